/*
 * Hands one doPay outcome back in a single call, with its pay code and the trade, order and user
 * ids.
 */
package com.billing.sdkplusdemo.callback;

/**
 * Receives every login and payment result of a doPay call: statusCode carries the payment result
 * and loginStatusCode the login result.
 */
public interface DoPayCallback {
    void doPaycallback(String statusCode, String payCode, String tradeid, String orderid,
                       String userid, String loginStatusCode);
}
