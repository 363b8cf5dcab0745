/*
 * Models a response with a code, a message and one ContentListDTO, which carries paging numbers
 * and a list of ListDTO entries, giving three levels: ParkBean, then ContentListDTO, then ListDTO.
 * Every class is a plain holder: setters store the given references, getters return them
 * unchanged, and each toString concatenates all fields, with the outer toString delegating to the
 * nested ones. Nothing checks that the paging numbers agree with each other or with the size of
 * the list.
 */
package com.tordator.user.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of a ParkBean also writes contentList and its list, which works because
 * ContentListDTO and ListDTO both implement Serializable; the List instance itself must also be a
 * serializable implementation such as ArrayList.
 */
public class ParkBean implements Serializable {

    private String code;
    private String message;
    /**
     * A single object, not a list; it stays null until set, and toString then prints
     * contentList=null.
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
        // Renders code and message in single quotes and contentList through
        // ContentListDTO.toString, so one call prints the whole nested structure, including every
        // list entry.
        return "ParkBean{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                ", contentList=" + contentList +
                '}';
    }

    /**
     * Static nested, so it can be built and filled without a ParkBean instance.
     */
    public static class ContentListDTO implements Serializable {

        /**
         * All counters are Integer rather than int, so a value that was never set stays null
         * instead of 0, and unboxing it, as in int n = getPageCount(), throws
         * NullPointerException.
         */
        private Integer end;
        private Integer mysqlStart;
        private Integer oracleStart;
        private Integer pageCount;
        private Integer pageNum;
        private Integer row;
        private Integer totalCount;
        /**
         * Null until set; setList keeps the caller's reference, so later changes to that list show
         * through getList.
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

        @Override
        public String toString() {
            // Prints end first, then list, then the remaining numbers in alphabetical order rather
            // than declaration order, so a long list appears in the middle of the printed numbers.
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
         * One entry of the list. UPDATETIME, CREATETIME and F_RELEASETIME are stored as String, so
         * sorting by time or doing date arithmetic needs the caller to parse them.
         */
        public static class ListDTO implements Serializable {

            private String UPDATETIME;
            private String CREATETIME;
            /**
             * Integer fields such as this one are mixed with String ones; each Integer getter can
             * return null, so check for null before unboxing or compare with Objects.equals.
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
            /**
             * Like the other Integer fields, R stays null until set.
             */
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

            /**
             * The parameter is lowercase r and the field uppercase R, so the plain assignment
             * reaches the field without this.
             */
            public void setR(Integer r) {
                R = r;
            }

            public String getJOUPURL() {
                return JOUPURL;
            }

            public void setJOUPURL(String JOUPURL) {
                this.JOUPURL = JOUPURL;
            }

            @Override
            public String toString() {
                // String fields are wrapped in single quotes and Integer fields printed bare, so
                // an unset entry shows F_TITLE='null' but F_SORT=null.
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
