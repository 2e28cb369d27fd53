/*
 * Splits Alipay's raw result string on semicolons and keeps only the resultStatus and result
 * values; other fields such as memo are dropped. Both stay null for empty input or a missing key.
 */
package com.app.huole.model.pay;

import android.text.TextUtils;

/**
 * The result string that Alipay's PayTask returns:
 * resultStatus={9000};memo={...};result={...}
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String resultParam : rawResult.split(";")) {
            // resultStatus has to be tested first, because it also starts with "result".
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = getValue(resultParam, "resultStatus");
            } else if (resultParam.startsWith("result")) {
                result = getValue(resultParam, "result");
            }
        }
    }

    private String getValue(String content, String key) {
        String prefix = key + "={";
        int start = content.indexOf(prefix) + prefix.length();
        int end = content.lastIndexOf("}");
        // For "resultStatus={9000}" this returns "9000". A missing prefix makes indexOf return -1,
        // so start falls below prefix.length() and the method returns "".
        return start < prefix.length() || end < start ? "" : content.substring(start, end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
