// Stand-in for the Alipay SDK: billing, so every payment answers unpaid at once; only test code
// may switch it to paid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.Collections;
import java.util.Map;

public class PayTask {
    /** Test-only switch: true makes payV2 answer paid ("9000"). App code never sets it. */
    public static boolean paidForTests = false;

    public PayTask(Activity activity) {
    }

    /** Answers at once with the resultStatus, as the payment flow does. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        return Collections.singletonMap("resultStatus", paidForTests ? "9000" : "6001");
    }
}
