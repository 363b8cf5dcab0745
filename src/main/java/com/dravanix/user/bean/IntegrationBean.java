/*
 * Both the code and the data payload arrive as plain Strings with no nested structure.
 */
package com.dravanix.user.bean;

import java.io.Serializable;

public class IntegrationBean implements Serializable {

    private String code;
    private String data;

    public String getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
