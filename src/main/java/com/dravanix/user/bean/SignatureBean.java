/*
 * Serializable holder for one data string, read through getData alone.
 */
package com.dravanix.user.bean;

import java.io.Serializable;

public class SignatureBean implements Serializable {

    private String data;

    public String getData() {
        return data;
    }
}
