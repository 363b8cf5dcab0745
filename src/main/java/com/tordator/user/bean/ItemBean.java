/*
 * Holds a response made of a string code, a message and a list of DataDTO records, each record
 * carrying six String fields. Nothing here validates or converts values, so getters return what
 * was set and toString prints it unchanged.
 */
package com.tordator.user.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable without declaring serialVersionUID, so Java derives the id from the
 * class structure, and adding or removing a field changes it.
 */
public class ItemBean implements Serializable {

    private String code;
    private String message;
    /**
     * Null until set, and toString then prints data=null; a non-null list prints each DataDTO
     * through that class's own toString.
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
        return "ItemBean{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Static nested class, so it can be created without an enclosing ItemBean, through either the
     * no-arg or the six-argument constructor.
     */
    public static class DataDTO implements Serializable {

        private String GUID;
        private String F_ITEM_NAME;
        private String F_ITEM_ADDR;
        private String F_PHONE;
        /**
         * F_LAT and F_LONG are kept as String, so any numeric use needs the caller to parse them.
         */
        private String F_LAT;
        private String F_LONG;

        public DataDTO() {
        }

        /**
         * Parameter names differ from the fields only in letter case, so the assignments below
         * reach the fields without a this prefix; only GUID shares its exact name and needs one.
         */
        public DataDTO(String GUID, String f_ITEM_NAME, String f_ITEM_ADDR, String f_PHONE, String f_LAT, String f_LONG) {
            this.GUID = GUID;
            F_ITEM_NAME = f_ITEM_NAME;
            F_ITEM_ADDR = f_ITEM_ADDR;
            F_PHONE = f_PHONE;
            F_LAT = f_LAT;
            F_LONG = f_LONG;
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
            return "DataDTO{" +
                    "GUID='" + GUID + '\'' +
                    ", F_ITEM_NAME='" + F_ITEM_NAME + '\'' +
                    ", F_ITEM_ADDR='" + F_ITEM_ADDR + '\'' +
                    ", F_PHONE='" + F_PHONE + '\'' +
                    ", F_LAT='" + F_LAT + '\'' +
                    ", F_LONG='" + F_LONG + '\'' +
                    '}';
        }
    }
}
