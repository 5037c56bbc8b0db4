/*
 * Wraps a game payment SDK behind one shared object that moves its state through the "active_type"
 * preference group and the static payCallback. init copies channel settings from ChannelConfig
 * into preferences, reports a launch statistic and initialises MiCommplatform. doPay saves the pay
 * code and price, reports a pay-start statistic and starts an SDK login. A LoginListener then
 * launches the offline purchase with this object as the pay listener. finishPayProcess turns the
 * SDK's pay result into a DoPayCallback call, and on success it first reports a pay-success
 * statistic built from the ids and values that init and doPay stored.
 */
package com.billing.sdkplusdemo.plus;

import android.app.Activity;
import android.content.Context;

import com.billing.sdkplusdemo.callback.DoPayCallback;
import com.billing.sdkplusdemo.config.ChannelConfig;
import com.billing.sdkplusdemo.store.PreferenceStore;
import com.billing.sdkplusdemo.task.StatisticsTask;
import com.billing.sdkplusdemo.util.Logger;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiGameType;

/**
 * Implements OnPayProcessListener so the SDK reports each purchase outcome back to this same
 * singleton through finishPayProcess.
 */
public class BillingPlus implements OnPayProcessListener {
    private static final String TAG = "BillingPlus";
    private Activity activity;
    /**
     * Package-private so LoginListener can set it just before each purchase; it keeps the last
     * product chosen across calls.
     */
    String productCode = "";
    private static BillingPlus instance = null;
    /**
     * Static and replaced on every doPay, so the most recent caller's callback receives all later
     * login and pay results, including those reported by LoginListener.
     */
    public static DoPayCallback payCallback;

    /**
     * Creates the instance lazily under a lock on the class, checking null again inside the lock,
     * and returns that same instance on every later call.
     */
    public static BillingPlus getInstance() {
        try {
            if (null == instance)
                synchronized (BillingPlus.class) {
                    if (null == instance)
                        instance = new BillingPlus();
                }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return instance;
    }

    /**
     * 执行计费方法
     *
     * @param activity
     * @param payCode     计费点
     * @param payPrice    计费价格
     * @param payCallback
     */
    public void doPay(Activity activity, String payCode, String payPrice, DoPayCallback payCallback) {
        try {
            // Set before anything else so LoginListener and finishPayProcess can reach the caller
            // even if the steps below fail.
            BillingPlus.payCallback = payCallback;
            // Kept because finishPayProcess has no activity argument but needs a context to read
            // preferences.
            this.activity = activity;
            // This inner try keeps a failure in preference access or statistics from stopping the
            // login below.
            try {
                String pcId = PreferenceStore.get(activity, "pcId", "active_type");
                String channelId = PreferenceStore.get(activity, "mmCode", "active_type");
                String sdkId = PreferenceStore.get(activity, "sdkId", "active_type");
                // Pay code and price are persisted so finishPayProcess and staticsExtrasEvents can
                // report them after the SDK returns.
                PreferenceStore.put(activity, "mPaycode", payCode, "active_type");
                PreferenceStore.put(activity, "payPrice", payPrice, "active_type");
                // Event type "3" marks a pay attempt; init sends "1" or "2", a successful payment
                // "4", and staticsExtrasEvents "5".
                StatisticsTask task = new StatisticsTask("3", pcId, channelId, payCode, payPrice, "0", sdkId, "0", activity);
                task.execute(new Integer[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The purchase is not started here; the listener starts it only when login reports
            // code 0, using the pay code and activity captured now.
            MiCommplatform.getInstance().miLogin(activity, new LoginListener(this, payCode, activity));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finishPayProcess(int code) {
        // Maps the SDK pay code to the first callback argument: -18006 gives "3", -18004 gives
        // "2", 0 gives "0", and -18003 or any unlisted code gives "1". For example, code -18004
        // calls doPaycallback("2", "", "", "", "", "0").
        switch (code) {
            case -18006:
                if (payCallback != null) {
                    payCallback.doPaycallback("3", "", "", "", "", "0");
                }
                break;
            case -18004:
                if (payCallback != null) {
                    payCallback.doPaycallback("2", "", "", "", "", "0");
                }
                break;
            case -18003:
                if (payCallback != null) {
                    payCallback.doPaycallback("1", "", "", "", "", "0");
                }
                break;
            // Success reads back the pay code and price that doPay stored and sends statistic "4"
            // before notifying the caller.
            case 0: {
                String pcId = PreferenceStore.get(this.activity, "pcId", "active_type");
                String channelId = PreferenceStore.get(this.activity, "mmCode", "active_type");
                String payCode = PreferenceStore.get(this.activity, "mPaycode", "active_type");
                String payPrice = PreferenceStore.get(this.activity, "payPrice", "active_type");
                String sdkId = PreferenceStore.get(this.activity, "sdkId", "active_type");
                StatisticsTask task = new StatisticsTask("4", pcId, channelId, payCode, payPrice, "0", sdkId, "0", this.activity);
                task.execute(new Integer[0]);
                if (payCallback != null) {
                    payCallback.doPaycallback("0", "", "", "", "", "0");
                }
                break;
            }
            default:
                if (payCallback != null) {
                    payCallback.doPaycallback("1", "", "", "", "", "0");
                }
                break;
        }
    }

    /**
     * Values from ChannelConfig are written first and then read back, so the logged and reported
     * ids are the ones now stored in preferences.
     */
    public void init(Context context, boolean debug) {
        Logger.setDebug(debug);
        ChannelConfig config = new ChannelConfig(context);
        String channelCode = config.getChannelCode();
        String configPcId = config.getPcId();
        String sdkId = config.getSdkId();
        PreferenceStore.put(context, "pcId", configPcId, "active_type");
        PreferenceStore.put(context, "sdkId", sdkId, "active_type");
        PreferenceStore.put(context, "mmCode", channelCode, "active_type");
        String type = PreferenceStore.get(context, "type", "active_type");
        String pcId = PreferenceStore.get(context, "pcId", "active_type");
        Logger.log(TAG, "pcId-->" + pcId);
        String channelId = PreferenceStore.get(context, "mmCode", "active_type");
        Logger.log(TAG, "channelId-->" + channelId);
        Logger.log(TAG, "sdkId-->" + sdkId);
        // The "type" flag decides the launch statistic. When it is absent or not "1", this is
        // treated as the first init: the flag is set to "1" and type "1" is sent. Every later init
        // sends "2".
        if ("1".equals(type)) {
            new StatisticsTask("2", pcId, channelId, "0", "0", "0", sdkId, "0", context).execute(new Integer[0]);
        } else {
            PreferenceStore.put(context, "type", "1", "active_type");
            Logger.log(TAG, "type=" + type);
            new StatisticsTask("1", pcId, channelId, "0", "0", "0", sdkId, "0", context).execute(new Integer[0]);
        }

        // 初始化支付sdk
        try {
            // SDK setup runs last in its own try, so an SDK failure is only printed and init still
            // returns normally after the statistics have been sent.
            MiAppInfo appInfo = new MiAppInfo();
            appInfo.setAppId(0); //设置appId
            appInfo.setAppKey("YOUR_APP_KEY"); //设置appKey
            appInfo.setAppType(MiGameType.offline);//设置appType
            MiCommplatform.Init(context, appInfo);//调用该sdk的初始化接口，传入appInfo
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends statistic "5" with the caller's event and extra, together with the pay code and price
     * most recently saved by doPay, or whatever the preferences hold if doPay never ran.
     */
    public void staticsExtrasEvents(Activity activity, String event, String extra) {
        try {
            String pcId = PreferenceStore.get(activity, "pcId", "active_type");
            String channelId = PreferenceStore.get(activity, "mmCode", "active_type");
            String payCode = PreferenceStore.get(activity, "mPaycode", "active_type");
            String payPrice = PreferenceStore.get(activity, "payPrice", "active_type");
            String sdkId = PreferenceStore.get(activity, "sdkId", "active_type");
            Logger.log(TAG, "event=" + event);
            StatisticsTask task = new StatisticsTask("5", pcId, channelId, payCode, payPrice, event, sdkId, extra, activity);
            task.execute(new Integer[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
