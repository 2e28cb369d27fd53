// A plain stand-in for Alipay's PayTask (no Alipay and no billing here): every payment answers
// "user cancelled", resultStatus 6001.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public String pay(String payInfo, boolean showLoading) {
        return "resultStatus={6001};memo={用户取消};result={}";
    }
}
