/*
 * Numeric code and message of a reply; toString shows both and prints null for a missing message.
 */
package com.dravanix.user.bean;

import java.io.Serializable;

public class CodeBean implements Serializable {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "CodeBean{" +
            "code=" + code +
            ", message=" + message +
            '}';
    }
}
