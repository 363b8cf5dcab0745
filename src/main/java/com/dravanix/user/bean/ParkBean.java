/*
 * Holds a paged response: a code and message around a ContentListDTO, which carries paging
 * counters and a list of ListDTO rows. Data passes only through plain getters and setters, from
 * ParkBean to ContentListDTO to each ListDTO, with no defaults, parsing or checks at any level.
 * Numeric fields use Integer, so an absent value stays null rather than becoming zero, and callers
 * that unbox them must check first. Each level's toString calls the next level's, so printing a
 * ParkBean prints every row.
 */
package com.dravanix.user.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Top level of the response; code and message are both Strings here, so any status check on them
 * compares text.
 */
public class ParkBean implements Serializable {

    private String code;
    private String message;
    /**
     * Null until set; getContentList hands back this same object, so changes made through it show
     * up in this bean.
     */
    private ContentListDTO contentList;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ContentListDTO getContentList() {
        return contentList;
    }

    public void setContentList(ContentListDTO contentList) {
        this.contentList = contentList;
    }

    /**
     * Unlike ItemBean's output this one uses the class name and unquoted keys, and contentList
     * prints through ContentListDTO.toString, which in turn prints every ListDTO.
     */
    @Override
    public String toString() {
        return "ParkBean{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                ", contentList=" + contentList +
                '}';
    }

    /**
     * Paging fields are stored exactly as given; nothing here derives pageCount from totalCount
     * and row, or end from a start value, so keeping them consistent is up to whoever fills them.
     */
    public static class ContentListDTO implements Serializable {

        private Integer end;
        private Integer mysqlStart;
        private Integer oracleStart;
        private Integer pageCount;
        private Integer pageNum;
        private Integer row;
        private Integer totalCount;
        /**
         * Stored by reference, not copied, so edits to the list passed to setList also change this
         * object.
         */
        private List<ListDTO> list;

        public Integer getEnd() {
            return end;
        }

        public void setEnd(Integer end) {
            this.end = end;
        }

        /**
         * Returns the stored reference, which may be null when the response had no rows, so
         * iterate only after a null check.
         */
        public List<ListDTO> getList() {
            return list;
        }

        public void setList(List<ListDTO> list) {
            this.list = list;
        }

        /**
         * mysqlStart and oracleStart are separate fields with no link between them; setting one
         * leaves the other unchanged.
         */
        public Integer getMysqlStart() {
            return mysqlStart;
        }

        public void setMysqlStart(Integer mysqlStart) {
            this.mysqlStart = mysqlStart;
        }

        public Integer getOracleStart() {
            return oracleStart;
        }

        public void setOracleStart(Integer oracleStart) {
            this.oracleStart = oracleStart;
        }

        /**
         * Returned boxed; auto-unboxing a null result into an int throws NullPointerException, and
         * the same holds for every Integer getter here.
         */
        public Integer getPageCount() {
            return pageCount;
        }

        public void setPageCount(Integer pageCount) {
            this.pageCount = pageCount;
        }

        public Integer getPageNum() {
            return pageNum;
        }

        public void setPageNum(Integer pageNum) {
            this.pageNum = pageNum;
        }

        public Integer getRow() {
            return row;
        }

        public void setRow(Integer row) {
            this.row = row;
        }

        public Integer getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(Integer totalCount) {
            this.totalCount = totalCount;
        }

        @Override
        public String toString() {
            // Fields print in alphabetical order rather than declaration order, with list second,
            // so the row dump sits in the middle of the paging values.
            return "ContentListDTO{" +
                    "end=" + end +
                    ", list=" + list +
                    ", mysqlStart=" + mysqlStart +
                    ", oracleStart=" + oracleStart +
                    ", pageCount=" + pageCount +
                    ", pageNum=" + pageNum +
                    ", row=" + row +
                    ", totalCount=" + totalCount +
                    '}';
        }

        /**
         * One row of the list; text and number fields are kept exactly as received, and the time
         * fields stay Strings that are not parsed here.
         */
        public static class ListDTO implements Serializable {

            /**
             * Held as an unparsed String; sorting by it orders rows by text, which matches time
             * order only when every value uses one fixed-width format.
             */
            private String UPDATETIME;
            private String CREATETIME;
            /**
             * Like every Integer field in this row, it stays null rather than 0 when no value was
             * set.
             */
            private Integer F_SORT;
            private String F_RELEASETIME;
            private String F_TITLE;
            private String F_TITLEDESC;
            private String F_TYPE;
            private String F_TYPEID;
            private String F_NARROWIMG;
            private String F_STATU;
            private Integer F_PINGLUNNUM;
            private Integer F_ZANNUM;
            private Integer F_LIULANNUM;
            private Integer F_ISPL;
            private String F_AUTHOR;
            private String F_CONTENTTYPE;
            private Integer F_ISYK;
            private String GUID;
            private String JOUPURL;
            private Integer R;

            public String getUPDATETIME() {
                return UPDATETIME;
            }

            public void setUPDATETIME(String UPDATETIME) {
                this.UPDATETIME = UPDATETIME;
            }

            public String getCREATETIME() {
                return CREATETIME;
            }

            public void setCREATETIME(String CREATETIME) {
                this.CREATETIME = CREATETIME;
            }

            public Integer getF_SORT() {
                return F_SORT;
            }

            public void setF_SORT(Integer F_SORT) {
                this.F_SORT = F_SORT;
            }

            public String getF_RELEASETIME() {
                return F_RELEASETIME;
            }

            public void setF_RELEASETIME(String F_RELEASETIME) {
                this.F_RELEASETIME = F_RELEASETIME;
            }

            public String getF_TITLE() {
                return F_TITLE;
            }

            public void setF_TITLE(String F_TITLE) {
                this.F_TITLE = F_TITLE;
            }

            public String getF_TITLEDESC() {
                return F_TITLEDESC;
            }

            public void setF_TITLEDESC(String F_TITLEDESC) {
                this.F_TITLEDESC = F_TITLEDESC;
            }

            public String getF_TYPE() {
                return F_TYPE;
            }

            public void setF_TYPE(String F_TYPE) {
                this.F_TYPE = F_TYPE;
            }

            public String getF_TYPEID() {
                return F_TYPEID;
            }

            public void setF_TYPEID(String F_TYPEID) {
                this.F_TYPEID = F_TYPEID;
            }

            public String getF_NARROWIMG() {
                return F_NARROWIMG;
            }

            public void setF_NARROWIMG(String F_NARROWIMG) {
                this.F_NARROWIMG = F_NARROWIMG;
            }

            public String getF_STATU() {
                return F_STATU;
            }

            public void setF_STATU(String F_STATU) {
                this.F_STATU = F_STATU;
            }

            public Integer getF_PINGLUNNUM() {
                return F_PINGLUNNUM;
            }

            public void setF_PINGLUNNUM(Integer F_PINGLUNNUM) {
                this.F_PINGLUNNUM = F_PINGLUNNUM;
            }

            public Integer getF_ZANNUM() {
                return F_ZANNUM;
            }

            public void setF_ZANNUM(Integer F_ZANNUM) {
                this.F_ZANNUM = F_ZANNUM;
            }

            public Integer getF_LIULANNUM() {
                return F_LIULANNUM;
            }

            public void setF_LIULANNUM(Integer F_LIULANNUM) {
                this.F_LIULANNUM = F_LIULANNUM;
            }

            public Integer getF_ISPL() {
                return F_ISPL;
            }

            public void setF_ISPL(Integer F_ISPL) {
                this.F_ISPL = F_ISPL;
            }

            public String getF_AUTHOR() {
                return F_AUTHOR;
            }

            public void setF_AUTHOR(String F_AUTHOR) {
                this.F_AUTHOR = F_AUTHOR;
            }

            public String getF_CONTENTTYPE() {
                return F_CONTENTTYPE;
            }

            public void setF_CONTENTTYPE(String F_CONTENTTYPE) {
                this.F_CONTENTTYPE = F_CONTENTTYPE;
            }

            public Integer getF_ISYK() {
                return F_ISYK;
            }

            public void setF_ISYK(Integer F_ISYK) {
                this.F_ISYK = F_ISYK;
            }

            public String getGUID() {
                return GUID;
            }

            public void setGUID(String GUID) {
                this.GUID = GUID;
            }

            public Integer getR() {
                return R;
            }

            public void setR(Integer R) {
                this.R = R;
            }

            public String getJOUPURL() {
                return JOUPURL;
            }

            public void setJOUPURL(String JOUPURL) {
                this.JOUPURL = JOUPURL;
            }

            /**
             * Prints every field in declaration order; String values are wrapped in single quotes
             * and Integer ones are not, so a null shows as 'null' for text and as bare null for
             * numbers.
             */
            @Override
            public String toString() {
                return "ListDTO{" +
                        "UPDATETIME='" + UPDATETIME + '\'' +
                        ", CREATETIME='" + CREATETIME + '\'' +
                        ", F_SORT=" + F_SORT +
                        ", F_RELEASETIME='" + F_RELEASETIME + '\'' +
                        ", F_TITLE='" + F_TITLE + '\'' +
                        ", F_TITLEDESC='" + F_TITLEDESC + '\'' +
                        ", F_TYPE='" + F_TYPE + '\'' +
                        ", F_TYPEID='" + F_TYPEID + '\'' +
                        ", F_NARROWIMG='" + F_NARROWIMG + '\'' +
                        ", F_STATU='" + F_STATU + '\'' +
                        ", F_PINGLUNNUM=" + F_PINGLUNNUM +
                        ", F_ZANNUM=" + F_ZANNUM +
                        ", F_LIULANNUM=" + F_LIULANNUM +
                        ", F_ISPL=" + F_ISPL +
                        ", F_AUTHOR='" + F_AUTHOR + '\'' +
                        ", F_CONTENTTYPE='" + F_CONTENTTYPE + '\'' +
                        ", F_ISYK=" + F_ISYK +
                        ", GUID='" + GUID + '\'' +
                        ", JOUPURL='" + JOUPURL + '\'' +
                        ", R=" + R +
                        '}';
            }
        }
    }
}
