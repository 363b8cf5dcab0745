/*
 * Reply with only a numeric code and a message; toString lists both.
 */
package com.dravanix.user.bean;

import java.io.Serializable;

public class MessageBean2 implements Serializable {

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
        return "MessageBean2{" +
            "code=" + code +
            ", message=" + message +
            '}';
    }
}
