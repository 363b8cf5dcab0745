/*
 * Holds a response of an int code, msg and message text, an untyped data payload and a success
 * flag; with no accessors here, toString is the one member that reads them.
 */
package com.dravanix.user.bean;

import java.io.Serializable;

public class StatisticsBean implements Serializable {

    private int code;
    private String msg;
    private String message;
    private Object data;
    private boolean success;

    @Override
    public String toString() {
        return "StatisticsBean{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", message='" + message + '\'' +
                ", data=" + data +
                ", success=" + success +
                '}';
    }
}
