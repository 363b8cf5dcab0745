/*
 * Sign-in reply: a numeric code, a message, a JWT string and a success flag, all read-only.
 */
package com.dravanix.user.bean;

import java.io.Serializable;

public class LoginBean implements Serializable {

    private int code;
    private String message;
    private String jwtToken;
    /**
     * An unset boolean defaults to false, so isSuccess reads false unless it was set.
     */
    private boolean success;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getJwtToken() {
        return jwtToken;
    }

    public boolean isSuccess() {
        return success;
    }

    @Override
    public String toString() {
        return "LoginBean{" +
            "code=" + code +
            ", message=" + message +
            ", jwtToken=" + jwtToken +
            ", success=" + success +
            '}';
    }
}
