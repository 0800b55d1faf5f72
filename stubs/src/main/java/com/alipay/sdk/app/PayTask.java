// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app): there is no Alipay app or server here,
// so every payment ends unpaid, answered as Alipay answers a payment the user left:
// resultStatus "6001" with an empty result.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户中途取消");
        return result;
    }
}
