/*
 * Serializable version response: a code and message plus a nested DataDTO holding version,
 * remarks, an update flag and a download URL, all as strings. Every field is read-only, and
 * toString prints data through DataDTO's inherited Object.toString.
 */
package com.dravanix.user.bean;

import java.io.Serializable;

public class VersionBean implements Serializable {

    private int code;
    private String message;
    private DataDTO data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataDTO getData() {
        return data;
    }

    @Override
    public String toString() {
        return "VersionBean{" +
            "code=" + code +
            ", message=" + message +
            ", data=" + data +
            '}';
    }

    public static class DataDTO {

        private String version;
        private String remarks;
        /**
         * The update flag is text, so callers compare its string value; there is no boolean form
         * here.
         */
        private String isUpdate;
        private String downloadUrl;

        public String getVersion() {
            return version;
        }

        public String getRemarks() {
            return remarks;
        }

        public String getIsUpdate() {
            return isUpdate;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }
    }
}
