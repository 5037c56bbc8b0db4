/*
 * Handles the login result that BillingPlus.doPay requested and, only on success, starts the
 * offline purchase. Each instance carries the pay code and activity of one doPay call plus the
 * shared BillingPlus. It updates that object's productCode and hands the object to miUniPayOffline
 * as pay listener, so the purchase outcome arrives in BillingPlus.finishPayProcess. Every login
 * result is first reported through the static BillingPlus.payCallback, with an empty first
 * argument and a status in the last argument.
 */
package com.billing.sdkplusdemo.plus;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfoOffline;

final class LoginListener
        implements OnLoginProcessListener {
    private BillingPlus billing;
    private String payCode;
    private Activity activity;

    LoginListener(BillingPlus billing, String payCode, Activity activity) {
        this.billing = billing;
        this.payCode = payCode;
        this.activity = activity;
    }

    /**
     * 结果回调
     *
     * @param code        结果
     * @param accountInfo 账户信息
     */
    @Override
    public final void finishLoginProcess(int code, MiAccountInfo accountInfo) {
        // Login codes map to the last callback argument: 0 gives "0" and continues to purchase,
        // -12 gives "2", -18006 gives "3", and -102 or any other code gives "1". For example, -12
        // calls doPaycallback("", "", "", "", "", "2").
        switch (code) {
            case 0:
                try {
                    if (BillingPlus.payCallback != null) {
                        // On success the caller hears once now with an empty result; the payment
                        // result comes later from finishPayProcess. A throwing callback is caught
                        // so the purchase still starts.
                        BillingPlus.payCallback.doPaycallback("", "", "", "", "", "0");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                MiBuyInfoOffline offLineInfo = new MiBuyInfoOffline();//创建用户购买信息实例

                // The order id is the current time in milliseconds as text, so two purchases
                // started in the same millisecond share an id.
                offLineInfo.setCpOrderId(String.valueOf(System.currentTimeMillis()));

                // Only pay codes "1" to "5" pick a product; any other value keeps the productCode
                // already on the shared BillingPlus, which starts as "".
                if (this.payCode.equals("1"))
                    this.billing.productCode = "xiaomihuangjin400";
                else if (this.payCode.equals("2"))
                    this.billing.productCode = "xiaomihuangjin700";
                else if (this.payCode.equals("3"))
                    this.billing.productCode = "xiaomihuangjin1300";
                else if (this.payCode.equals("4"))
                    this.billing.productCode = "xiaomihuangjin2000";
                else if (this.payCode.equals("5"))
                    this.billing.productCode = "xiaomihuangjin4250";

                // Exactly one unit of the chosen product is bought; passing billing here is what
                // routes the result to finishPayProcess.
                offLineInfo.setProductCode(this.billing.productCode);//设置对应的计费点
                offLineInfo.setCount(1);//设置购买的数量
                MiCommplatform.getInstance().miUniPayOffline(this.activity, offLineInfo, this.billing);//执行小米支付接口，传入创建的用户购买信息实例
                break;
            case -102:
                try {
                    if (BillingPlus.payCallback != null) {
                        BillingPlus.payCallback.doPaycallback("", "", "", "", "", "1");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case -18006:
                try {
                    if (BillingPlus.payCallback != null) {
                        BillingPlus.payCallback.doPaycallback("", "", "", "", "", "3");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case -12:
                try {
                    if (BillingPlus.payCallback != null) {
                        BillingPlus.payCallback.doPaycallback("", "", "", "", "", "2");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                try {
                    if (BillingPlus.payCallback != null) {
                        BillingPlus.payCallback.doPaycallback("", "", "", "", "", "1");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
