/*
 * Each getInstance call builds a new wrapper around the context's TelephonyManager. Both getters
 * pass straight through to it on every call, with no caching, so they always reflect the current
 * SIM.
 */
package com.miterix.util;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Reads the SIM's state and operator code from the TelephonyManager.
 */
public class SIMCardInfo {
    private final TelephonyManager telephonyManager;

    private SIMCardInfo(Context context) {
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static SIMCardInfo getInstance(Context context) {
        return new SIMCardInfo(context);
    }

    /** TelephonyManager.SIM_STATE_READY means a usable SIM. */
    public int getSIMCardState() {
        return telephonyManager.getSimState();
    }

    /** The SIM operator's MCC+MNC code, e.g. "46000". */
    public String getProvidersID() {
        // Usable only once getSIMCardState reports SIM_STATE_READY; FishTest sets both values
        // before it expects 46000.
        return telephonyManager.getSimOperator();
    }
}
