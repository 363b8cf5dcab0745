/*
 * Holds a reply made of a numeric code, a success flag, a message and one nested DataDTO of
 * fifteen string fields. Each field is set and read through plain accessors that do no validation,
 * and no field depends on another, so the setters and getters can be called in any order. Ten
 * DataDTO getters turn a null field into an empty string. getUname, getItemname, getCompanyName,
 * getMoiblephone and getGuid return the stored value, null included. Both toString methods read
 * the fields directly, so they print null where a getter would return an empty string.
 */
package com.dravanix.user.bean;

import java.io.Serializable;

public class BusinesscardBean implements Serializable {

    /**
     * Integer wrapper, so it is null until set. Comparing two Integers with == compares references
     * outside the cached range of -128 to 127, so compare values with equals or intValue.
     */
    private Integer code;
    private DataDTO data;
    private Boolean success;
    private String message;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    /**
     * Returns the Boolean wrapper unchanged. When success was never set this is null, and writing
     * if (bean.isSuccess()) then throws NullPointerException on unboxing.
     * Boolean.TRUE.equals(bean.isSuccess()) treats null as false.
     */
    public Boolean isSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Calls DataDTO.toString through data, or prints null when data is unset.
     */
    @Override
    public String toString() {
        return "BusinesscardBean{" +
                "code=" + code +
                ", data=" + data +
                ", success=" + success +
                ", message='" + message + '\'' +
                '}';
    }

    /**
     * A static nested class, so instances exist without an outer BusinesscardBean and are attached
     * to one only through setData.
     */
    public static class DataDTO {

        private String uname;
        private String itemname;
        private String companyName;
        private String moiblephone;
        private String postisopen;
        private String emailisopen;
        private String itemaddr;
        private String mailin;
        private String post;
        private String phone;
        private String addressisopen;
        private String companyAddress;
        private String guid;
        private String phoneisopen;
        private String telephoneisopen;

        public String getUname() {
            return uname;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        public String getItemname() {
            return itemname;
        }

        public void setItemname(String itemname) {
            this.itemname = itemname;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getMoiblephone() {
            return moiblephone;
        }

        public void setMoiblephone(String moiblephone) {
            this.moiblephone = moiblephone;
        }

        /**
         * Maps null to an empty string, so an unset value and an explicitly empty one look the
         * same to callers. For example, setPostisopen(null) followed by getPostisopen() yields ""
         * rather than null.
         */
        public String getPostisopen() {
            return postisopen==null?"":postisopen;
        }

        public void setPostisopen(String postisopen) {
            this.postisopen = postisopen;
        }

        public String getEmailisopen() {
            return emailisopen==null?"":emailisopen;
        }

        public void setEmailisopen(String emailisopen) {
            this.emailisopen = emailisopen;
        }

        public String getItemaddr() {
            return itemaddr==null?"":itemaddr;
        }

        public void setItemaddr(String itemaddr) {
            this.itemaddr = itemaddr;
        }

        public String getMailin() {
            return mailin==null?"":mailin;
        }

        public void setMailin(String mailin) {
            this.mailin = mailin;
        }

        public String getPost() {
            return post==null?"":post;
        }

        public void setPost(String post) {
            this.post = post;
        }

        public String getPhone() {
            return phone==null?"":phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getAddressisopen() {
            return addressisopen==null?"":addressisopen;
        }

        public void setAddressisopen(String addressisopen) {
            this.addressisopen = addressisopen;
        }

        public String getCompanyAddress() {
            return companyAddress==null?"":companyAddress;
        }

        public void setCompanyAddress(String companyAddress) {
            this.companyAddress = companyAddress;
        }

        /**
         * Unlike the ten null-to-empty getters, this one returns null when unset, so check the
         * result before calling methods on it.
         */
        public String getGuid() {
            return guid;
        }

        public void setGuid(String guid) {
            this.guid = guid;
        }

        public String getPhoneisopen() {
            return phoneisopen==null?"":phoneisopen;
        }

        public void setPhoneisopen(String phoneisopen) {
            this.phoneisopen = phoneisopen;
        }

        public String getTelephoneisopen() {
            return telephoneisopen==null?"":telephoneisopen;
        }

        public void setTelephoneisopen(String telephoneisopen) {
            this.telephoneisopen = telephoneisopen;
        }

        /**
         * Reads the raw fields rather than the getters, so an unset postisopen prints as
         * postisopen='null' even though getPostisopen returns "". Here post and companyAddress are
         * printed without quotes.
         */
        @Override
        public String toString() {
            return "DataDTO{" +
                    "uname='" + uname + '\'' +
                    ", itemname='" + itemname + '\'' +
                    ", companyName='" + companyName + '\'' +
                    ", moiblephone='" + moiblephone + '\'' +
                    ", postisopen='" + postisopen + '\'' +
                    ", emailisopen='" + emailisopen + '\'' +
                    ", itemaddr='" + itemaddr + '\'' +
                    ", mailin='" + mailin + '\'' +
                    ", post=" + post +
                    ", phone='" + phone + '\'' +
                    ", addressisopen='" + addressisopen + '\'' +
                    ", companyAddress=" + companyAddress +
                    ", guid='" + guid + '\'' +
                    ", phoneisopen='" + phoneisopen + '\'' +
                    ", telephoneisopen='" + telephoneisopen + '\'' +
                    '}';
        }
    }
}
