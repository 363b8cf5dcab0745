/*
 * Serializable response with a numeric code, a message and a JWT string; the class itself never
 * assigns them, and toString prints all three, token included.
 */
package com.dravanix.user.bean;

import java.io.Serializable;

public class TokenBean implements Serializable {

    private int code;
    private String message;
    private String jwtToken;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getJwtToken() {
        return jwtToken;
    }

    @Override
    public String toString() {
        return "TokenBean{" +
            "code=" + code +
            ", message=" + message +
            ", jwtToken=" + jwtToken +
            '}';
    }
}
