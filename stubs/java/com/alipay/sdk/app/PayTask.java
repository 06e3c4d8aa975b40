// Stand-in for the Alipay SDK: billing, so every payment answers unpaid at once; only test code
// may switch it to paid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** Test-only switch: true makes payV2 answer paid ("9000"). App code never sets it. */
    public static boolean paidForTests = false;

    public PayTask(Activity activity) {
    }

    /** Answers at once with resultStatus, memo and result, as the payment flow does. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paidForTests ? "9000" : "6001");
        result.put("memo", paidForTests ? "" : "用户取消");
        result.put("result", "");
        return result;
    }
}
