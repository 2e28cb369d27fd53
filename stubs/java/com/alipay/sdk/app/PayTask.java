// A plain stand-in for Alipay's PayTask (no Alipay and no billing here): every payment answers
// "user cancelled", resultStatus 6001. Nothing makes it pay; only code in this package (a test)
// may change resultStatus.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    /** The status every payment answers with: 6001, the user cancelled. */
    static String resultStatus = "6001";

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    public String pay(String payInfo, boolean showLoading) {
        String memo = "6001".equals(resultStatus) ? "用户取消" : "";
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={}";
    }
}
