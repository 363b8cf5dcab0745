/*
 * Builds an authorisation result from the raw key-value map the payment SDK returns. It keeps
 * status, result and memo, and parses result_code out of the result string. Only the status and
 * the parsed code have getters, while toString shows the three raw fields.
 */
package com.dravanix.user.zhifubao;

import java.util.Map;

/**
 * 支付宝授权结果：resultStatus、memo，以及 result 中 key="value"&... 形式的 result_code
 */
public class AuthResult {
    private String resultStatus;
    private String result;
    private String memo;
    private String resultCode;

    /**
     * rawResult must not be null; a missing key leaves its field null, and a null result leaves
     * resultCode null.
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");

        if (result != null) {
            // If several pairs begin with result_code=, the last one is kept; for example
            // result_code="200"&x=1 yields 200 with removeBrackets true and "200" with its quotes
            // when false.
            for (String value : result.split("&")) {
                if (value.startsWith("result_code=")) {
                    resultCode = value.substring("result_code=".length());
                    //去掉值两边的引号
                    if (removeBrackets && resultCode.length() >= 2 && resultCode.startsWith("\"") && resultCode.endsWith("\"")) {
                        resultCode = resultCode.substring(1, resultCode.length() - 1);
                    }
                }
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
