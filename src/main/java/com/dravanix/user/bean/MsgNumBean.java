/*
 * Count reply: data is a plain int, so a missing count reads as 0 and cannot be told apart from a
 * real zero.
 */
package com.dravanix.user.bean;

import java.io.Serializable;

public class MsgNumBean implements Serializable {

    private int code;
    private String message;
    private int data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getData() {
        return data;
    }

    @Override
    public String toString() {
        return "MsgNumBean{" +
            "code=" + code +
            ", message=" + message +
            ", data=" + data +
            '}';
    }
}
