package com.ixnevex.cloud.webtv.yunshang.utils;

import java.util.Map;

/**
 * The outcome of an Alipay payment: its result status ("9000" is paid) and result text.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
