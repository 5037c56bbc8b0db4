/*
 * Reads device, SIM and network facts from Android system services and performs small string
 * checks and masking, all as private static helpers. Most readers reduce a system value to a short
 * code string, for example "1" to "4" for operator and network type or "1"/"2" for SIM readiness.
 * Helpers that can fail usually catch the exception and return null, "" or a default code instead
 * of throwing. getDeviceKey combines getMacAddress and getImei and passes the result to
 * KeyEncoder.
 */
package com.billing.sdkplusdemo.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DeviceInfo {
    private static String getDeviceModel() {
        return android.os.Build.MODEL;
    }

    /**
     * Formats as width first, then "*", then height in pixels of the default display, e.g.
     * "1080*1920".
     */
    private static String getScreenResolution(Activity activity) {
        String str = null;
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int numHeightPixels = metrics.heightPixels;
        int numWidthPixels = metrics.widthPixels;
        str = String.valueOf(numWidthPixels) + "*" + numHeightPixels;
        return str;
    }

    /**
     * String concatenation turns a null part into the text "null", so a missing MAC with IMEI
     * "123" gives "null123" before encoding. The method returns null if anything throws.
     */
    private static String getDeviceKey(Context context) {
        String str = null;
        try {
            // MAC address followed by IMEI, then encoded
            str = getMacAddress(context) + getImei(context);
            str = KeyEncoder.encode(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Prefixes "tel:" and starts a direct call; any exception, including a refused start, is shown
     * as a toast instead of propagating.
     */
    private static void callPhone(Context context, String phoneNumber) {
        try {
            phoneNumber = "tel:" + phoneNumber;
            Uri uri = Uri.parse(phoneNumber);
            Intent intent = new Intent(Intent.ACTION_CALL, uri);
            context.startActivity(intent);
        } catch (Exception e) {
            showToast(context, "手机号有误");
        }
    }

    /**
     * Matches the whole string: a prefix of 13x, 15x or 18 followed by 5 to 9 (5, 6, 7, 8 or 9),
     * then 4 to 8 digits, so 7 to 11 digits in total. "13812345678" matches; "12345678901" does
     * not.
     */
    private static boolean isMobileNumber(String phoneNumber) {
        boolean matches = Pattern.compile("^(13[0-9]|15[0-9]|18[78965])\\d{4,8}$").matcher(phoneNumber).matches();
        return matches;
    }

    /**
     * Compiles the regex on every call and requires the entire input to match; note the argument
     * order is regex first, unlike matchesRegex.
     */
    private static boolean matchesPattern(String regex, String input) {
        boolean matches = Pattern.compile(regex).matcher(input).matches();
        return matches;
    }

    /**
     * Returns the API level as a decimal string, e.g. "23".
     */
    private static String getSdkVersion() {
        return "" + android.os.Build.VERSION.SDK_INT;
    }

    /**
     * Returns null when the Wi-Fi service or its connection info cannot be read, since the
     * exception is caught.
     */
    private static String getMacAddress(Context context) {
        String str = null;
        try {
            WifiInfo wifiInfo = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
            str = wifiInfo.getMacAddress();
            return str;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    private static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Uses the same pattern as isMobileNumber, so both give identical results for any input.
     */
    private static boolean isMobilePhone(String phoneNumber) {
        boolean matches = Pattern.compile("^(13[0-9]|15[0-9]|18[78965])\\d{4,8}$").matcher(phoneNumber).matches();
        return matches;
    }

    /**
     * An invalid regex throws PatternSyntaxException, which the catch rethrows unchanged to the
     * caller.
     */
    private static boolean matchesRegex(String input, String regex) {
        try {
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(input);
            boolean res = matcher.matches();
            return res;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Joins model, SDK level, model again and release with no separators.
     */
    private static String getBuildInfo() {
        String res = Build.MODEL + Build.VERSION.SDK + Build.MODEL + Build.VERSION.RELEASE;
        return res;
    }

    /**
     * Returns null if the telephony lookup throws, for example when the permission is not granted.
     */
    private static String getImei(Context context) {
        String str = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            str = telephonyManager.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    private static boolean isEmail(String email) {
        boolean matches = Pattern.compile("\\w+@(\\w+\\.){1,3}\\w+").matcher(email).matches();
        return matches;
    }

    /**
     * An empty operator string and any code outside the four listed give "4"; two of the listed
     * codes share the result "1".
     */
    private static String getSimOperatorType(Context context) {
        String result = "";
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = telephonyManager.getSimOperator();
        int length = operator.length();
        if (length > 0) {
            if (operator.equals("46000")) {
                result = "1";
            } else if (operator.equals("46002")) {
                result = "1";
            } else if (operator.equals("46001")) {
                result = "2";
            } else if (operator.equals("46003")) {
                result = "3";
            } else {
                result = "4";
            }
        } else {
            result = "4";
        }
        return result;
    }

    /**
     * Only an 11-character number is masked, keeping the first 3 and last 4: "13812345678" becomes
     * "138****5678". Null, empty or other lengths give "".
     */
    private static String maskPhoneNumber(String phoneNum) {
        String res = "";
        try {
            if ((phoneNum == null) || ("".equals(phoneNum))) {
                res = "";
            } else {
                if (phoneNum.length() != 11) {
                    res = "";
                } else {
                    String beforeStr = phoneNum.substring(0, 3);
                    String afterStr = phoneNum.substring(7, 11);
                    res = beforeStr + "****" + afterStr;
                }
            }
        } catch (Exception ex) {
            return "";
        }
        return res;
    }

    /**
     * Gives "1" only for SIM_STATE_READY; every other state, and any exception, leaves "2".
     */
    private static String getSimStatus(Context context) {
        String str = "2";
        try {
            int state = ((TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE)).getSimState();
            if (TelephonyManager.SIM_STATE_READY == state) {
                str = "1";
            } else {
                str = "2";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    private static String maskEmail(String email) {
        String res = "";
        try {
            if ((email == null) || ("".equals(email))) {
                res = "";
            } else {
                String starLength = "";
                int start = email.indexOf("@") - 1;
                for (int i = 0; i < start; i++) {
                    starLength = starLength + "*";
                }
                res = email.substring(0, 1) + starLength
                        + email.substring(email.indexOf("@"));
            }
        } catch (Exception ex) {
            return "";
        }
        return res;
    }

    /**
     * Unlike getAppVersion, this variant passes NameNotFoundException to the caller instead of
     * returning null.
     */
    private static String getAppVersionName(Context context) throws PackageManager.NameNotFoundException {
        PackageInfo info = context.getPackageManager().getPackageInfo(
                context.getPackageName(), 0);
        return info.versionName;
    }

    /**
     * Returns true if either mobile or Wi-Fi is connected or still connecting; mobile is checked
     * first.
     */
    private static boolean isNetworkConnected(Context context) {
        ConnectivityManager conManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobileInfo = conManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // A Wi-Fi-only device has no mobile network info, so its state stays null.
        NetworkInfo.State mobile = mobileInfo == null ? null : mobileInfo.getState();
        NetworkInfo.State wifi = conManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                .getState();
        if ((mobile == NetworkInfo.State.CONNECTED) || (mobile == NetworkInfo.State.CONNECTING)) {
            return true;
        }
        if ((wifi == NetworkInfo.State.CONNECTED) || (wifi == NetworkInfo.State.CONNECTING)) {
            return true;
        }
        return false;
    }

    /**
     * Considers only the Wi-Fi network; a mobile connection alone gives false.
     */
    private static boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(
                ConnectivityManager.TYPE_WIFI);
        NetworkInfo.State state = networkInfo.getState();
        if ((state == NetworkInfo.State.CONNECTED) ||
                (state == NetworkInfo.State.CONNECTING)) {
            return true;
        }
        return false;
    }

    private static String getNetworkType(Context context) {
        String str = "";
        ConnectivityManager conManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo.State wifi;
        NetworkInfo.State mobile;
        int netType;
        NetworkInfo mobileInfo = conManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        mobile = mobileInfo == null ? null : mobileInfo.getState();
        wifi = conManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                .getState();

        // Mobile is checked before Wi-Fi, so when both are up the result is "1" or "2", never "3".
        // "1" covers only the listed 3G sub-types of the active network; "4" means neither is
        // connected or connecting.
        if (((mobile == NetworkInfo.State.CONNECTED)
                || (mobile == NetworkInfo.State.CONNECTING))) {
            // The subtype comes from the active network, not from the mobile info read above; an
            // LTE subtype is not in the list, so it gives "2".
            netType = conManager.getActiveNetworkInfo().getSubtype();
            if ((netType == TelephonyManager.NETWORK_TYPE_EVDO_0)
                    || (netType == TelephonyManager.NETWORK_TYPE_EVDO_A) || (netType == TelephonyManager.NETWORK_TYPE_EVDO_B)
                    || (netType == TelephonyManager.NETWORK_TYPE_HSDPA)
                    || (netType == TelephonyManager.NETWORK_TYPE_UMTS)) {
                str = "1";
            } else {
                str = "2";
            }
        } else if ((wifi == NetworkInfo.State.CONNECTED)
                || (wifi == NetworkInfo.State.CONNECTING)) {
            str = "3";
        } else {
            str = "4";
        }

        return str;
    }

    /**
     * Checks the operator name for three substrings in order, so the first match wins; no match
     * gives "4".
     */
    private static String getOperatorName(Context context) {
        String str = "";
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String operatorName = telephonyManager.getNetworkOperatorName();
        if (operatorName.indexOf("移动") != -1) {
            str = "1";
        } else if (operatorName.indexOf("联通") != -1) {
            str = "2";
        } else if (operatorName.indexOf("电信") != -1) {
            str = "3";
        } else {
            str = "4";
        }
        return str;

    }

    private static String getPhoneNumber(Context context) {
        String str = "";
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        str = telephonyManager.getLine1Number();
        return str;
    }

    /**
     * Returns null when the package cannot be found.
     */
    private static String getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Shows a toast whenever the result is false, so callers get a visible message as a side
     * effect; if an exception occurs, it is printed and false is returned.
     */
    private static boolean isNetworkAvailable(Context context) {
        boolean available = false;
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivity.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                available = activeNetworkInfo.isAvailable();
            }
            if (!available)
                showToast(context, "网络不可用");
        } catch (Exception e) {
            System.out.println("Common:networkIsAvaiable---->"
                    + e.getMessage());
        }

        return available;
    }
}
