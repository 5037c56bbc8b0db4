/*
 * Checks under Robolectric that DeviceInfo, with no mobile network and a connected, active Wi-Fi
 * network, reports itself connected with network type "3". Its methods are private static, so call
 * reaches them by reflection.
 */
package com.billing.sdkplusdemo.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {
    @Test
    public void wifiOnlyDeviceCountsAsConnectedOverWifi() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        // The arguments are the detailed state, type TYPE_WIFI, subtype 0, available true and
        // state CONNECTED.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // A null mobile entry models a Wi-Fi-only device, so DeviceInfo must cope with a missing
        // mobile NetworkInfo.
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        // Both the per-type entry and the active network are set, so the check holds whichever of
        // the two DeviceInfo reads.
        connectivity.setActiveNetworkInfo(wifi);
        assertEquals(true, call("isNetworkConnected", context));
        assertEquals("3", call("getNetworkType", context));
    }

    private static Object call(String name, Context context) throws Exception {
        // getDeclaredMethod finds private methods of DeviceInfo itself with exactly one Context
        // parameter; invoke(null, ...) works only because they are static.
        Method method = DeviceInfo.class.getDeclaredMethod(name, Context.class);
        method.setAccessible(true);
        return method.invoke(null, context);
    }
}
