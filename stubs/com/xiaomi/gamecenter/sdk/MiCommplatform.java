/*
 * Stand-in for the Xiaomi game-center SDK's platform (sign-in and billing), not the real SDK: it
 * answers at once, login with success and pay with -18003 (unpaid). Only a test's own call to
 * setResults gives other codes.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfoOffline;

public class MiCommplatform {
    private static final MiCommplatform instance = new MiCommplatform();
    private static int loginCode = 0;
    private static int payCode = -18003;

    public static MiCommplatform getInstance() {
        return instance;
    }

    public static void Init(Context context, MiAppInfo appInfo) {
        System.out.println("[xiaomi] init");
    }

    /** For tests only: the codes the next logins and payments answer. */
    public static void setResults(int login, int pay) {
        loginCode = login;
        payCode = pay;
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        System.out.println("[xiaomi] login -> " + loginCode);
        listener.finishLoginProcess(loginCode, new MiAccountInfo());
    }

    public void miUniPayOffline(Activity activity, MiBuyInfoOffline info, OnPayProcessListener listener) {
        System.out.println("[xiaomi] pay " + info.getProductCode() + " x" + info.getCount() + " -> " + payCode);
        listener.finishPayProcess(payCode);
    }
}
