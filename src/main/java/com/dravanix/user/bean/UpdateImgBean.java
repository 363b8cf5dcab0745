/*
 * Serializable result of a numeric code and a message, both readable through getters only.
 */
package com.dravanix.user.bean;

import java.io.Serializable;

public class UpdateImgBean implements Serializable {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
