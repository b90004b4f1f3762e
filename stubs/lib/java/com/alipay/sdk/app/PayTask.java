// Stand-in for the Alipay SDK: a small working replacement written for this project from its call sites.
// Billing stand-in: payV2 never reaches a payment service and answers UNPAID, resultStatus "6001"
// (user cancelled), memo "stand-in: payment not available", result "".
// A test-set "9000" answers as a paid order does: result holds alipay_trade_app_pay_response with
// the order string's out_trade_no and a trade number.
// TEST-ONLY: setNextResultForTest(resultStatus) makes the next payV2 call answer that
// resultStatus instead (used once, then reset). Only a test's own call may use it.
package com.alipay.sdk.app;

import android.app.Activity;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
        result.put("result", "9000".equals(status) ? paidResponse(orderInfo) : "");
        result.put("memo", UNPAID_STATUS.equals(status) ? "stand-in: payment not available" : "");
        return result;
    }

    private static String paidResponse(String orderInfo) {
        Matcher outTradeNo = Pattern.compile("\"out_trade_no\":\"([^\"]*)\"").matcher(URLDecoder.decode(orderInfo));
        return "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\",\"msg\":\"Success\",\"out_trade_no\":\""
                + (outTradeNo.find() ? outTradeNo.group(1) : "") + "\",\"trade_no\":\"" + System.currentTimeMillis() + "\"}}";
    }
}
