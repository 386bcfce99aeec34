/*
 * Stand-in for the Alipay payment SDK (com.alipay.sdk.app.PayTask): a billing service that can't
 * be had here. No payment is ever made: every order is answered unpaid, with result status 4000
 * (payment failed), an empty result and a memo that says why.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "no payment service");
        return result;
    }
}
