/*
 * Wraps the string map from a payment call, copying its resultStatus, result and memo entries into
 * fields that the getters and a one-line toString read.
 */
package com.brabevel.ywl.Alipay;

import java.util.Map;

/**
 * The map returned by the Alipay SDK's payV2.
 */
public class AlipayPayResult {
    private String resultStatus;
    private String result;
    private String memo;

    /**
     * A key missing from rawResult leaves its field null, which toString then prints as "null".
     */
    public AlipayPayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
