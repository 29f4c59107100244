// Stand-in for the Alipay SDK's PayTask (payment is not rebuilt here), written from this app's
// calls: only the members the app calls. It answers unpaid (cancelled by the user); only a test's
// own call to setNextResultForTest() makes the next payment answer another status.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static String nextResultStatus;

    public PayTask(Activity activity) {
    }

    /**
     * Test hook: the next payV2() call, and only that one, answers this resultStatus ("9000" =
     * paid). Afterwards payments answer unpaid again.
     */
    public static synchronized void setNextResultForTest(String resultStatus) {
        nextResultStatus = resultStatus;
    }

    private static synchronized String takeNextResultStatus() {
        String status = nextResultStatus;
        nextResultStatus = null;
        return status;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        String status = takeNextResultStatus();
        if (status == null) {
            status = "6001";
        }
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", status);
        // When status is 9000 the result here just echoes orderInfo, where Alipay's SDK returns
        // its own signed response. No memo key is put either.
        result.put("result", "9000".equals(status) ? orderInfo : "");
        return result;
    }
}
