// Stand-in for the Alipay payment SDK: no payment service is reached here, so every payment ends unpaid
// (resultStatus 6001, cancelled). Only a test may change the answer, through setTestAnswer.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static final String UNPAID = "6001";

    private static volatile String testAnswer;

    public PayTask(Activity activity) {
    }

    /** For tests only (nothing in the app calls it): the resultStatus later payments answer; null restores 6001. */
    public static void setTestAnswer(String resultStatus) {
        testAnswer = resultStatus;
    }

    /** Answers as the payment flow would when it ends: resultStatus, result and memo. */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        // Ignores both arguments; the real payV2 blocks while paying.
        String status = testAnswer != null ? testAnswer : UNPAID;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", UNPAID.equals(status) ? "支付未完成" : "");
        return result;
    }
}
