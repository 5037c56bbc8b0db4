/*
 * Stand-in for Umeng's game analytics agent, not the real SDK: it sends nothing, prints each call
 * and keeps it in calls.
 */
package com.umeng.analytics.game;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class UMGameAgent {
    public static final List<String> calls = new ArrayList<>();

    private static void record(String call) {
        System.out.println("[umeng] " + call);
        calls.add(call);
    }

    public static void init(Context context) {
        record("init");
    }

    public static void onPause(Context context) {
        record("onPause");
    }

    public static void onResume(Context context) {
        record("onResume");
    }

    public static void onKillProcess(Context context) {
        record("onKillProcess");
    }

    public static void pay(double money, double coin, int source) {
        record("pay " + money + " " + coin + " " + source);
    }

    public static void onEvent(Context context, String eventId, String label) {
        record("onEvent " + eventId + " " + label);
    }
}
