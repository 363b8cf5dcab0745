/*
 * Describes the splash banner reply: a code held as a String and a list of entries. Each entry
 * holds a picture, a link, a position value and a first-popup value, all as Strings.
 */
package com.dravanix.user.bean;

import java.io.Serializable;
import java.util.List;

public class BannerBean implements Serializable {

    private String code;
    private List<DataDTO> data;

    public String getCode() {
        return code;
    }

    public List<DataDTO> getData() {
        return data;
    }

    @Override
    public String toString() {
        // The nested entries have no toString of their own, so data prints as a list of default
        // object identity strings.
        return "BannerBean{" +
            "code=" + code +
            ", data=" + data +
            '}';
    }

    public static class DataDTO {

        private String pic;
        private String linkUrl;
        private String positionnum;
        private String firstPopup;

        public String getPic() {
            return pic;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public String getPositionnum() {
            return positionnum;
        }

        public String getFirstPopup() {
            return firstPopup;
        }
    }
}
