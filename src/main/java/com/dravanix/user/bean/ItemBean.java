/*
 * Holds a response made of a code, a message and a list of entries, each entry a DataDTO of eight
 * String fields. Values are stored and handed back as set, except that two DataDTO getters swap a
 * null for a default. Both classes implement Serializable, and the outer toString prints each
 * entry through DataDTO's own toString.
 */
package com.dravanix.user.bean;

import java.io.Serializable;
import java.util.List;

public class ItemBean implements Serializable {

    private String code;
    private String message;
    /**
     * May be null if never set; serializing the outer object needs a serializable List
     * implementation, and its DataDTO elements already qualify.
     */
    private List<DataDTO> data;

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

    public List<DataDTO> getData() {
        return data;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Keys are wrapped in double quotes but joined with = and values sit in single quotes, so
        // the result looks like JSON without being parseable as it; a null field prints as the
        // word null.
        return "{" +
                "\"code\"='" + code + '\'' +
                ", \"message\"='" + message + '\'' +
                ", \"data\"=" + data +
                '}';
    }

    public static class DataDTO implements Serializable{

        private String GUID;
        private String F_ITEM_NAME;
        private String F_ITEM_ADDR;
        private String F_PHONE;
        private String F_LAT;
        private String F_LONG;
        private String F_NO_MENU;
        private String F_ACCESS_CONTROL;

        public DataDTO() {
        }

        /**
         * Arguments fill GUID, F_ITEM_NAME, F_ITEM_ADDR, F_PHONE, F_LAT, F_LONG, F_NO_MENU and
         * F_ACCESS_CONTROL in that order; since all eight are Strings, two swapped arguments still
         * compile.
         */
        public DataDTO(String GUID, String f_ITEM_NAME, String f_ITEM_ADDR, String f_PHONE, String f_LAT, String f_LONG, String f_NO_MENU, String f_ACCESS_CONTROL) {
            this.GUID = GUID;
            F_ITEM_NAME = f_ITEM_NAME;
            F_ITEM_ADDR = f_ITEM_ADDR;
            F_PHONE = f_PHONE;
            F_LAT = f_LAT;
            F_LONG = f_LONG;
            F_NO_MENU = f_NO_MENU;
            F_ACCESS_CONTROL = f_ACCESS_CONTROL;
        }

        // Defaults to "0" when the server sends no value
        public String getF_ACCESS_CONTROL() {
            if (F_ACCESS_CONTROL == null){
                return "0";
            }
            return F_ACCESS_CONTROL;
        }

        public void setF_ACCESS_CONTROL(String f_ACCESS_CONTROL) {
            F_ACCESS_CONTROL = f_ACCESS_CONTROL;
        }

        /**
         * A missing value comes back as an empty string rather than null, so callers can call
         * String methods on it directly; every getter other than this one and getF_ACCESS_CONTROL
         * returns null unchanged.
         */
        public String getF_NO_MENU() {
            if (F_NO_MENU == null){
                return "";
            }
            return F_NO_MENU;
        }

        public void setF_NO_MENU(String f_NO_MENU) {
            F_NO_MENU = f_NO_MENU;
        }

        public String getGUID() {
            return GUID;
        }

        public void setGUID(String GUID) {
            this.GUID = GUID;
        }

        public String getF_ITEM_NAME() {
            return F_ITEM_NAME;
        }

        public void setF_ITEM_NAME(String F_ITEM_NAME) {
            this.F_ITEM_NAME = F_ITEM_NAME;
        }

        public String getF_ITEM_ADDR() {
            return F_ITEM_ADDR;
        }

        public void setF_ITEM_ADDR(String F_ITEM_ADDR) {
            this.F_ITEM_ADDR = F_ITEM_ADDR;
        }

        public String getF_PHONE() {
            return F_PHONE;
        }

        public void setF_PHONE(String F_PHONE) {
            this.F_PHONE = F_PHONE;
        }

        public String getF_LAT() {
            return F_LAT;
        }

        public void setF_LAT(String F_LAT) {
            this.F_LAT = F_LAT;
        }

        public String getF_LONG() {
            return F_LONG;
        }

        public void setF_LONG(String F_LONG) {
            this.F_LONG = F_LONG;
        }

        @Override
        public String toString() {
            // Reads the raw fields, not the getters, so a null F_NO_MENU or F_ACCESS_CONTROL shows
            // as null here even though its getter returns a default.
            return "{" +
                    " \"GUID\" ='" + GUID + '\'' +
                    ", \"F_ITEM_NAME\"='" + F_ITEM_NAME + '\'' +
                    ", \"F_ITEM_ADDR\"='" + F_ITEM_ADDR + '\'' +
                    ", \"F_PHONE\"='" + F_PHONE + '\'' +
                    ", \"F_LAT\"='" + F_LAT + '\'' +
                    ", \"F_LONG\"='" + F_LONG + '\'' +
                    ", \"F_NO_MENU\"='" + F_NO_MENU + '\'' +
                    ", \"F_ACCESS_CONTROL\"='" + F_ACCESS_CONTROL + '\'' +
                    '}';
        }
    }
}
