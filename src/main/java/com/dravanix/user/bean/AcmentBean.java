/*
 * Holds one page of a list result: code and message at the top, then data with pageCount and this
 * page's items. Each item has title, ftitle, type, fpic and linkurl as Strings. No class here has
 * setters, so the object is read-only through these getters.
 */
package com.dravanix.user.bean;

import java.io.Serializable;
import java.util.List;

public class AcmentBean implements Serializable {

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

    public static class DataDTO {

        /**
         * A primitive int, so an absent value reads as 0.
         */
        private int pageCount;
        /**
         * getList returns null when no list was set, so check for null before iterating.
         */
        private List<ListDTO> list;

        public int getPageCount() {
            return pageCount;
        }

        public List<ListDTO> getList() {
            return list;
        }

        public static class ListDTO {

            private String title;
            private String ftitle;
            private String type;
            private String fpic;
            private String linkurl;

            public String getTitle() {
                return title;
            }

            public String getFtitle() {
                return ftitle;
            }

            public String getType() {
                return type;
            }

            public String getFpic() {
                return fpic;
            }

            public String getLinkurl() {
                return linkurl;
            }
        }
    }
}
