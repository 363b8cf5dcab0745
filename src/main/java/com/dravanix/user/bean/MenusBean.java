/*
 * Menu list reply: a String code, a message and a list of entries, each with a name, a picture, a
 * jump type and a link.
 */
package com.dravanix.user.bean;

import java.io.Serializable;
import java.util.List;

public class MenusBean implements Serializable {

    private String code;
    private String message;
    private List<DataDTO> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO {

        private String name;
        private String pic;
        /**
         * The field and its getter getJump_type both keep the snake_case name.
         */
        private String jump_type;
        private String linkUrl;

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }

        public String getJump_type() {
            return jump_type;
        }

        public String getLinkUrl() {
            return linkUrl;
        }
    }
}
