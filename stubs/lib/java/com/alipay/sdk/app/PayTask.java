// Stand-in for the Alipay SDK: a small working replacement written for this project from its call sites.
// Billing stand-in: payV2 never reaches a payment service and answers UNPAID, resultStatus "6001"
// (user cancelled), memo "stand-in: payment not available", result "".
// TEST-ONLY: setNextResultForTest(resultStatus) makes the next payV2 call answer that
// resultStatus instead (used once, then reset). Only a test's own call may use it.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static final String UNPAID_STATUS = "6001";
    private static String nextResultForTest;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Test-only: the resultStatus of the next payV2 call. */
    public static synchronized void setNextResultForTest(String resultStatus) {
        nextResultForTest = resultStatus;
    }

    private static synchronized String takeResultStatus() {
        String status = nextResultForTest;
        nextResultForTest = null;
        return status != null ? status : UNPAID_STATUS;
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        String status = takeResultStatus();
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", UNPAID_STATUS.equals(status) ? "stand-in: payment not available" : "");
        return result;
    }
}
