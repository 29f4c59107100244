/*
 * Splits the result string of an authorisation reply into the two codes it carries, once, in the
 * constructor; the getters only return what was found.
 */
package com.telterix.nanrenzhuangandroid.entity;

import android.text.TextUtils;

import java.util.Map;

/**
 * The authorisation result map: "resultStatus", "result" (key=value pairs joined by '&', among
 * them result_code and auth_code), "memo".
 */
public class AuthResult {
    private String resultStatus;
    private String result;
    private String resultCode;
    private String authCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        // With no result text, both codes stay null.
        if (TextUtils.isEmpty(result)) {
            return;
        }
        for (String value : result.split("&")) {
            if (value.startsWith("result_code=")) {
                resultCode = getValue("result_code=", value, removeBrackets);
            } else if (value.startsWith("auth_code=")) {
                authCode = getValue("auth_code=", value, removeBrackets);
            }
        }
    }

    private String getValue(String header, String data, boolean removeBrackets) {
        String value = data.substring(header.length());
        // The length test guards a value made of one double-quote character, which both starts and
        // ends with a quote. With removeBrackets, auth_code="abc" yields abc; without it, the
        // quotes are kept.
        if (removeBrackets && value.startsWith("\"") && value.endsWith("\"") && value.length() > 1) {
            value = value.substring(1, value.length() - 1);
        }
        return value;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
