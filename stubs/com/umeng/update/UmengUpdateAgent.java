/* Stand-in for Umeng's update agent, not the real SDK: it checks nothing and prints the call. */
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
    public static void update(Context context) {
        System.out.println("[umeng] update check");
    }
}
