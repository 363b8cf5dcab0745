/*
 * Holds one reply with a string code and message and a single ContentListDTO. That ContentListDTO
 * pairs page bookkeeping numbers with a list of ListDTO rows, each row a flat record of
 * twenty-seven fields. Data flows top-down: getContentList, then getList, then the per-row
 * getters. Nothing here fills or derives any value, so callers read exactly what the setters
 * stored. All three classes implement Serializable and hold references as given, so the list
 * returned by getList is the live list inside the bean, and every Integer field stays null until
 * set.
 */
package com.dravanix.user.bean;

import java.io.Serializable;
import java.util.List;

public class ColumnListBean implements Serializable {

    /**
     * A String, as in ColumnBean and unlike the Integer code in BusinesscardBean, so compare it
     * with equals and guard against null.
     */
    private String code;
    private String message;
    /**
     * A single object rather than a list. It is null when unset, and getContentList().getList()
     * then throws NullPointerException.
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

    @Override
    public String toString() {
        return "ColumnListBean{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                ", contentList=" + contentList +
                '}';
    }

    /**
     * The page numbers sit beside the rows they describe, but no method checks them against each
     * other or against the list. pageCount, totalCount and list.size() can therefore disagree, and
     * callers should not assume the list size equals any of these counts.
     */
    public static class ContentListDTO implements Serializable {

        /**
         * Each count is an Integer wrapper, so reading a null one into an int throws
         * NullPointerException. Check for null first, or compare with equals.
         */
        private Integer end;
        /**
         * mysqlStart and oracleStart are stored as separate values. Nothing here computes either
         * one from pageNum or row.
         */
        private Integer mysqlStart;
        private Integer oracleStart;
        private Integer pageCount;
        private Integer pageNum;
        private Integer row;
        private Integer totalCount;
        /**
         * The rows of this page. The list may be null or empty whatever totalCount holds.
         */
        private List<ListDTO> list;

        public Integer getEnd() {
            return end;
        }

        public void setEnd(Integer end) {
            this.end = end;
        }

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

        public List<ListDTO> getList() {
            return list;
        }

        public void setList(List<ListDTO> list) {
            this.list = list;
        }

        /**
         * Reads the fields directly and includes the whole list, calling toString on each ListDTO.
         * Each row prints its F_CONTENT in full, so the output length grows with both the number
         * of rows and their content.
         */
        @Override
        public String toString() {
            return "ContentListDTO{" +
                    "end=" + end +
                    ", mysqlStart=" + mysqlStart +
                    ", oracleStart=" + oracleStart +
                    ", pageCount=" + pageCount +
                    ", pageNum=" + pageNum +
                    ", row=" + row +
                    ", totalCount=" + totalCount +
                    ", list=" + list +
                    '}';
        }

        /**
         * A flat row record in which every field is private and reached only through its getter
         * and setter. toString is declared before the accessors.
         */
        public static class ListDTO implements Serializable {

            /**
             * Time values are held as text, so nothing here parses or checks their format.
             * Ordering rows by them compares strings, which matches time order only when every
             * value uses one fixed-width layout.
             */
            private String UPDATETIME;
            private String CREATETIME;
            /**
             * An Integer wrapper, so unboxing it in a sort comparator throws NullPointerException
             * on any row where it was never set.
             */
            private Integer F_SORT;
            private String F_RELEASETIME;
            private String F_TITLE;
            private String F_TITLEDESC;
            private String F_TYPE;
            private String F_TYPEID;
            private String F_CONTENT;
            private String F_NARROWIMG;
            private String F_ARRIMG;
            private String F_STATU;
            /**
             * The counters F_PINGLUNNUM, F_ZANNUM and F_LIULANNUM are Integer wrappers. Arithmetic
             * such as getF_ZANNUM() + 1 unboxes the value and throws on null, so check for null
             * before arithmetic.
             */
            private Integer F_PINGLUNNUM;
            private Integer F_ZANNUM;
            private Integer F_LIULANNUM;
            /**
             * F_ISPL and F_ISYK are Integer while F_ISFX is a String, so each needs its own kind
             * of comparison: equals on a number versus equals on text.
             */
            private Integer F_ISPL;
            private String F_ISFX;
            private String F_AUTHOR;
            private String F_CONTENTTYPE;
            private String F_BUSINESS;
            private String F_BUSINESSID;
            private String F_CONTENTLABEL;
            private String F_SERVERIMG;
            private Integer F_ISYK;
            private String GUID;
            private String JOUPURL;
            /**
             * An Integer held and returned exactly as set, with no other use in this class.
             */
            private Integer R;

            /**
             * Prints every field raw, so unset fields appear as null. String fields are quoted and
             * Integer fields are not.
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
                        ", F_CONTENT='" + F_CONTENT + '\'' +
                        ", F_NARROWIMG='" + F_NARROWIMG + '\'' +
                        ", F_ARRIMG='" + F_ARRIMG + '\'' +
                        ", F_STATU='" + F_STATU + '\'' +
                        ", F_PINGLUNNUM=" + F_PINGLUNNUM +
                        ", F_ZANNUM=" + F_ZANNUM +
                        ", F_LIULANNUM=" + F_LIULANNUM +
                        ", F_ISPL=" + F_ISPL +
                        ", F_ISFX='" + F_ISFX + '\'' +
                        ", F_AUTHOR='" + F_AUTHOR + '\'' +
                        ", F_CONTENTTYPE='" + F_CONTENTTYPE + '\'' +
                        ", F_BUSINESS='" + F_BUSINESS + '\'' +
                        ", F_BUSINESSID='" + F_BUSINESSID + '\'' +
                        ", F_CONTENTLABEL='" + F_CONTENTLABEL + '\'' +
                        ", F_SERVERIMG='" + F_SERVERIMG + '\'' +
                        ", F_ISYK=" + F_ISYK +
                        ", GUID='" + GUID + '\'' +
                        ", JOUPURL='" + JOUPURL + '\'' +
                        ", R=" + R +
                        '}';
            }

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

            public String getF_CONTENT() {
                return F_CONTENT;
            }

            public void setF_CONTENT(String F_CONTENT) {
                this.F_CONTENT = F_CONTENT;
            }

            public String getF_NARROWIMG() {
                return F_NARROWIMG;
            }

            public void setF_NARROWIMG(String F_NARROWIMG) {
                this.F_NARROWIMG = F_NARROWIMG;
            }

            public String getF_ARRIMG() {
                return F_ARRIMG;
            }

            public void setF_ARRIMG(String F_ARRIMG) {
                this.F_ARRIMG = F_ARRIMG;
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

            public String getF_ISFX() {
                return F_ISFX;
            }

            public void setF_ISFX(String F_ISFX) {
                this.F_ISFX = F_ISFX;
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

            public String getF_BUSINESS() {
                return F_BUSINESS;
            }

            public void setF_BUSINESS(String F_BUSINESS) {
                this.F_BUSINESS = F_BUSINESS;
            }

            public String getF_BUSINESSID() {
                return F_BUSINESSID;
            }

            public void setF_BUSINESSID(String F_BUSINESSID) {
                this.F_BUSINESSID = F_BUSINESSID;
            }

            public String getF_CONTENTLABEL() {
                return F_CONTENTLABEL;
            }

            public void setF_CONTENTLABEL(String F_CONTENTLABEL) {
                this.F_CONTENTLABEL = F_CONTENTLABEL;
            }

            public String getF_SERVERIMG() {
                return F_SERVERIMG;
            }

            public void setF_SERVERIMG(String F_SERVERIMG) {
                this.F_SERVERIMG = F_SERVERIMG;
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

            /**
             * The accessors for R come before those for JOUPURL, while toString lists JOUPURL
             * first. Both orders can be changed freely, since nothing depends on them.
             */
            public Integer getR() {
                return R;
            }

            public void setR(Integer R) {
                this.R = R;
            }

            /**
             * Returned as stored, with no trimming or URL check applied.
             */
            public String getJOUPURL() {
                return JOUPURL;
            }

            public void setJOUPURL(String JOUPURL) {
                this.JOUPURL = JOUPURL;
            }
        }
    }
}
