/*
 * Service column tree: a String code and a list of data entries. Each entry holds columns with a
 * name, a picture and a url, and each column holds sub-columns with the same three fields.
 * Sub-columns have no list of their own, so the tree stops two levels below data.
 */
package com.dravanix.user.bean;

import java.io.Serializable;
import java.util.List;

public class ServiceBean implements Serializable {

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
        // Entries print as default object identity strings, because the nested classes do not
        // override toString.
        return "ServiceBean{" +
            "code=" + code +
            ", data=" + data +
            '}';
    }

    public static class DataDTO {

        private List<ColumnListDTO> columnList;

        public List<ColumnListDTO> getColumnList() {
            return columnList;
        }

        public static class ColumnListDTO {

            private String name;
            private String picture;
            private String url;
            /**
             * Any list in the tree may be null when absent, so walking data, columnList and
             * sonColumnList each needs its own null check.
             */
            private List<ColumnListBean> sonColumnList;

            public String getName() {
                return name;
            }

            public String getPicture() {
                return picture;
            }

            public String getUrl() {
                return url;
            }

            public List<ColumnListBean> getSonColumnList() {
                return sonColumnList;
            }

            public static class ColumnListBean {

                private String name;
                private String picture;
                private String url;

                public String getName() {
                    return name;
                }

                public String getPicture() {
                    return picture;
                }

                public String getUrl() {
                    return url;
                }
            }
        }
    }
}
