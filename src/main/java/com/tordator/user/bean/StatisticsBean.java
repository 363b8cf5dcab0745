/*
 * Holds an int code, two message strings, an untyped data value and a success flag, readable only
 * through toString.
 */
package com.tordator.user.bean;

import java.io.Serializable;

public class StatisticsBean implements Serializable {

    /**
     * With no accessors, a fresh instance prints code=0 and success=false, with null strings and
     * data.
     */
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
