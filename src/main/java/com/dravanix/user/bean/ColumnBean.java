/*
 * Holds a reply with string msg, code and state, plus a list of DataDTO entries. Each DataDTO
 * carries its own list of ContentInfoListDTO entries, giving a three-level tree that callers read
 * top-down through getData and then getContentInfoList. All three classes implement Serializable,
 * so a whole reply can be serialized when the list objects placed in it are themselves
 * serializable. The accessors store and return references as given, with no copying or null
 * handling. A list returned by a getter is therefore the same object held inside, and changes to
 * it show in the bean.
 */
package com.dravanix.user.bean;

import java.io.Serializable;
import java.util.List;

public class ColumnBean implements Serializable {

    private String msg;
    /**
     * code is a String here, so compare it with equals. Calling code.equals(...) on a null code
     * throws NullPointerException; calling equals on a literal with code as the argument does not.
     */
    private String code;
    private String state;
    private List<DataDTO> data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Returns null when no list was set. A null list and an empty list are distinct states, so
     * check for null before iterating.
     */
    public List<DataDTO> getData() {
        return data;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ColumnBean{" +
                "msg='" + msg + '\'' +
                ", code='" + code + '\'' +
                ", state='" + state + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Static nested and Serializable. Its contentInfoList field serializes only if the concrete
     * list object does.
     */
    public static class DataDTO implements Serializable{

        private String columnUrl;
        private String detailTemplate;
        private String guid;
        private String id;
        /**
         * level and sort are Integer wrappers, so assigning either to an int unboxes it and throws
         * NullPointerException when it was never set.
         */
        private Integer level;
        private String name;
        private String picture;
        private Integer sort;
        private String supColumn;
        private List<ContentInfoListDTO> contentInfoList;

        public String getColumnUrl() {
            return columnUrl;
        }

        public void setColumnUrl(String columnUrl) {
            this.columnUrl = columnUrl;
        }

        public String getDetailTemplate() {
            return detailTemplate;
        }

        public void setDetailTemplate(String detailTemplate) {
            this.detailTemplate = detailTemplate;
        }

        public String getGuid() {
            return guid;
        }

        public void setGuid(String guid) {
            this.guid = guid;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public Integer getLevel() {
            return level;
        }

        public void setLevel(Integer level) {
            this.level = level;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public Integer getSort() {
            return sort;
        }

        public void setSort(Integer sort) {
            this.sort = sort;
        }

        public String getSupColumn() {
            return supColumn;
        }

        public void setSupColumn(String supColumn) {
            this.supColumn = supColumn;
        }

        /**
         * This is the second level of the tree. It may be null or empty no matter what the entry's
         * other fields hold.
         */
        public List<ContentInfoListDTO> getContentInfoList() {
            return contentInfoList;
        }

        public void setContentInfoList(List<ContentInfoListDTO> contentInfoList) {
            this.contentInfoList = contentInfoList;
        }

        /**
         * Includes contentInfoList, whose toString prints every ContentInfoListDTO in turn, so the
         * output grows with the size of the list.
         */
        @Override
        public String toString() {
            return "DataDTO{" +
                    "columnUrl='" + columnUrl + '\'' +
                    ", detailTemplate='" + detailTemplate + '\'' +
                    ", guid='" + guid + '\'' +
                    ", id='" + id + '\'' +
                    ", level=" + level +
                    ", name='" + name + '\'' +
                    ", picture='" + picture + '\'' +
                    ", sort=" + sort +
                    ", supColumn='" + supColumn + '\'' +
                    ", contentInfoList=" + contentInfoList +
                    '}';
        }

        /**
         * Fields keep their upper-case names with underscores, and most accessors follow them, as
         * getF_TITLE does for F_TITLE.
         */
        public static class ContentInfoListDTO implements Serializable{

            private String GUID;
            private String F_TITLE;
            private String F_NARROWIMG;
            private String F_TITLEDESC;
            private Integer F_SORT;
            private String STATUS;
            private String CREATETIME;

            private String F_CONTENTLABEL;
            private String url;

            public String getF_CONTENTLABEL() {
                return F_CONTENTLABEL;
            }

            public void setF_CONTENTLABEL(String f_CONTENTLABEL) {
                F_CONTENTLABEL = f_CONTENTLABEL;
            }

            public String getGUID() {
                return GUID;
            }

            public void setGUID(String GUID) {
                this.GUID = GUID;
            }

            public String getCREATETIME() {
                return CREATETIME;
            }

            public void setCREATETIME(String CREATETIME) {
                this.CREATETIME = CREATETIME;
            }

            public String getF_TITLE() {
                return F_TITLE;
            }

            /**
             * This setter's name has no underscore, while its getter is getF_TITLE; setFNARROWIMG
             * and getF_NARROWIMG differ the same way. Call these two setters by these exact names.
             */
            public void setFTITLE(String f_TITLE) {
                F_TITLE = f_TITLE;
            }

            public String getF_NARROWIMG() {
                return F_NARROWIMG;
            }

            public void setFNARROWIMG(String f_NARROWIMG) {
                F_NARROWIMG = f_NARROWIMG;
            }

            public String getF_TITLEDESC() {
                return F_TITLEDESC;
            }

            public void setF_TITLEDESC(String f_TITLEDESC) {
                F_TITLEDESC = f_TITLEDESC;
            }

            public Integer getF_SORT() {
                return F_SORT;
            }

            public void setF_SORT(Integer f_SORT) {
                F_SORT = f_SORT;
            }

            public String getSTATUS() {
                return STATUS;
            }

            public void setSTATUS(String STATUS) {
                this.STATUS = STATUS;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            /**
             * Prints CREATETIME second and F_CONTENTLABEL last, an order unlike the field
             * declarations. All values are raw fields, so unset ones print as null.
             */
            @Override
            public String toString() {
                return "ContentInfoListDTO{" +
                        "GUID='" + GUID + '\'' +
                        ", CREATETIME='" + CREATETIME + '\'' +
                        ", F_TITLE='" + F_TITLE + '\'' +
                        ", F_NARROWIMG='" + F_NARROWIMG + '\'' +
                        ", F_TITLEDESC='" + F_TITLEDESC + '\'' +
                        ", F_SORT=" + F_SORT +
                        ", STATUS='" + STATUS + '\'' +
                        ", url='" + url + '\'' +
                        ", F_CONTENTLABEL='" + F_CONTENTLABEL + '\'' +
                        '}';
            }
        }
    }
}
