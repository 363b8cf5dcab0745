/*
 * Maps a JSON response using Gson annotations: UserBean holds code, success, message and one
 * DataDTO, and DataDTO holds many String fields, an Integer userType and two lists of UserItemsDTO
 * and SpInfosDTO. Each @SerializedName key equals its field's Java name, so incoming keys must
 * match those names exactly, including the case of tState or f_item_id. Five DataDTO getters
 * (password, itemName, fileUrl, phone, guid) turn null into an empty string, while the others
 * return null as stored. UserBean.toString nests DataDTO.toString, which in turn prints each
 * UserItemsDTO as JSON-like text.
 */
package com.tordator.user.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing a UserBean also writes data, its lists and their elements, all of which implement
 * Serializable; no serialVersionUID is declared, so Java derives one from the class structure.
 */
public class UserBean implements Serializable {

    /**
     * The annotation fixes the JSON key, so renaming the Java field keeps the wire name, while
     * changing the annotation value changes it.
     */
    @SerializedName("code")
    private Integer code;
    @SerializedName("data")
    private DataDTO data;
    @SerializedName("message")
    private String message;
    /**
     * Boolean rather than boolean, so a response without a "success" key leaves it null.
     */
    @SerializedName("success")
    private Boolean success;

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
     * Returns the wrapper, so if (bean.isSuccess()) throws NullPointerException when success is
     * null; Boolean.TRUE.equals(bean.isSuccess()) avoids that.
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

    @Override
    public String toString() {
        // Prints success before message, out of declaration order, and data expands to the full
        // DataDTO text, including its nested lists.
        return "UserBean{" +
                "code=" + code +
                ", data=" + data +
                ", success=" + success +
                ", message='" + message + '\'' +
                '}';
    }

    /**
     * Declares only the 21-argument constructor and no no-arg one, so code that creates a DataDTO
     * directly must supply every one of those values.
     */
    public static class DataDTO implements Serializable {

        @SerializedName("cardNum")
        private String cardNum;
        @SerializedName("enterpriseId")
        private String enterpriseId;
        @SerializedName("essId")
        private String essId;
        @SerializedName("spInfos")
        private List<SpInfosDTO> spInfos;
        @SerializedName("tState")
        private String tState;
        @SerializedName("tValidate")
        private String tValidate;
        @SerializedName("uState")
        private String uState;
        @SerializedName("uValidate")
        private String uValidate;
        @SerializedName("userItems")
        private List<UserItemsDTO> userItems;
        @SerializedName("password")
        private String password;
        @SerializedName("address")
        private String address;
        @SerializedName("shId")
        private String shId;
        @SerializedName("stName")
        private String stName;
        @SerializedName("stId")
        private String stId;
        @SerializedName("itemId")
        private String itemId;
        @SerializedName("itemNum")
        private String itemNum;
        @SerializedName("itemName")
        private String itemName;
        @SerializedName("shNum")
        private String shNum;
        @SerializedName("phone")
        private String phone;
        @SerializedName("loginName")
        private String loginName;
        @SerializedName("guid")
        private String guid;
        /**
         * Integer, so it may be null unless the constructor set it.
         */
        @SerializedName("userType")
        private Integer userType;
        @SerializedName("shName")
        private String shName;
        @SerializedName("chName")
        private String chName;
        @SerializedName("email")
        private String email;
        @SerializedName("fileName")
        private String fileName;
        @SerializedName("pictureId")
        private String pictureId;
        @SerializedName("fileUrl")
        private String fileUrl;
        /**
         * isService is a String, not a boolean, so checks on it compare text.
         */
        @SerializedName("isService")
        private String isService;
        @SerializedName("serviceItemId")
        private String serviceItemId;

        /**
         * Sets 21 of the 30 fields. cardNum, enterpriseId, essId, spInfos, tState, tValidate,
         * uState, uValidate and userItems are not parameters and stay null until their setters
         * run.
         */
        public DataDTO(String password, String address, String shId, String stName, String stId, String itemId, String itemNum, String itemName, String shNum, String phone, String loginName, String guid, int userType, String shName, String chName, String email, String fileName, String pictureId, String fileUrl, String isService, String serviceItemId) {
            this.password = password;
            this.address = address;
            this.shId = shId;
            this.stName = stName;
            this.stId = stId;
            this.itemId = itemId;
            this.itemNum = itemNum;
            this.itemName = itemName;
            this.shNum = shNum;
            this.phone = phone;
            this.loginName = loginName;
            this.guid = guid;
            // userType arrives as int and is autoboxed, so the constructor can never leave it
            // null, unlike setUserType(null).
            this.userType = userType;
            this.shName = shName;
            this.chName = chName;
            this.email = email;
            this.fileName = fileName;
            this.pictureId = pictureId;
            this.fileUrl = fileUrl;
            this.isService = isService;
            this.serviceItemId = serviceItemId;
        }

        public String getIsService() {
            return isService;
        }

        public void setIsService(String isService) {
            this.isService = isService;
        }

        public String getServiceItemId() {
            return serviceItemId;
        }

        public void setServiceItemId(String serviceItemId) {
            this.serviceItemId = serviceItemId;
        }

        /**
         * Accessor names capitalise the first letter after get, as in getUValidate for uValidate;
         * the JSON key still comes from the annotation, not from these names.
         */
        public String getUValidate() {
            return uValidate;
        }

        public void setUValidate(String uValidate) {
            this.uValidate = uValidate;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getTState() {
            return tState;
        }

        public void setTState(String tState) {
            this.tState = tState;
        }

        public String getEssId() {
            return essId;
        }

        public void setEssId(String essId) {
            this.essId = essId;
        }

        public String getStName() {
            return stName;
        }

        public void setStName(String stName) {
            this.stName = stName;
        }

        public String getTValidate() {
            return tValidate;
        }

        public void setTValidate(String tValidate) {
            this.tValidate = tValidate;
        }

        public String getItemNum() {
            return itemNum;
        }

        public void setItemNum(String itemNum) {
            this.itemNum = itemNum;
        }

        /**
         * Returns "" instead of null, so callers can call methods on the result without a null
         * check.
         */
        public String getPassword() {
            return password == null ? "" : password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getCardNum() {
            return cardNum;
        }

        public void setCardNum(String cardNum) {
            this.cardNum = cardNum;
        }

        /**
         * Same null-to-empty rule as getPassword; getItemNum returns its field as stored, null
         * included.
         */
        public String getItemName() {
            return itemName == null ? "" : itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public String getPictureId() {
            return pictureId;
        }

        public void setPictureId(String pictureId) {
            this.pictureId = pictureId;
        }

        public String getLoginName() {
            return loginName;
        }

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }

        /**
         * An unset fileUrl comes back as "", so a caller checking for a missing file should test
         * isEmpty() rather than null.
         */
        public String getFileUrl() {
            return fileUrl == null ? "" : fileUrl;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }

        public String getShName() {
            return shName;
        }

        public void setShName(String shName) {
            this.shName = shName;
        }

        public String getChName() {
            return chName;
        }

        public void setChName(String chName) {
            this.chName = chName;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getShId() {
            return shId;
        }

        public void setShId(String shId) {
            this.shId = shId;
        }

        public String getStId() {
            return stId;
        }

        public void setStId(String stId) {
            this.stId = stId;
        }

        public String getItemId() {
            return itemId;
        }

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

        public String getUState() {
            return uState;
        }

        public void setUState(String uState) {
            this.uState = uState;
        }

        public String getShNum() {
            return shNum;
        }

        public void setShNum(String shNum) {
            this.shNum = shNum;
        }

        /**
         * Likewise returns "" for a null phone.
         */
        public String getPhone() {
            return phone == null ? "" : phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        /**
         * An unset guid also returns "", so callers cannot tell it from an empty one.
         */
        public String getGuid() {
            return guid == null ? "" : guid;
        }

        public void setGuid(String guid) {
            this.guid = guid;
        }

        /**
         * Returns null when setUserType(null) was called or the key was missing from the response.
         */
        public Integer getUserType() {
            return userType;
        }

        public void setUserType(Integer userType) {
            this.userType = userType;
        }

        public String getEnterpriseId() {
            return enterpriseId;
        }

        public void setEnterpriseId(String enterpriseId) {
            this.enterpriseId = enterpriseId;
        }

        /**
         * Both list getters return the stored reference or null; unlike the String getters above,
         * there is no empty default.
         */
        public List<SpInfosDTO> getSpInfos() {
            return spInfos;
        }

        public void setSpInfos(List<SpInfosDTO> spInfos) {
            this.spInfos = spInfos;
        }

        public List<UserItemsDTO> getUserItems() {
            return userItems;
        }

        public void setUserItems(List<UserItemsDTO> userItems) {
            this.userItems = userItems;
        }

        @Override
        public String toString() {
            // Reads the raw fields, not the getters, so a null prints as 'null' even where the
            // getter would return ""; spInfos elements print in Object's default
            // class-name-and-hash form because SpInfosDTO has no toString.
            return "DataDTO{" +
                    "uValidate='" + uValidate + '\'' +
                    ", fileName='" + fileName + '\'' +
                    ", tState='" + tState + '\'' +
                    ", essId='" + essId + '\'' +
                    ", stName='" + stName + '\'' +
                    ", tValidate='" + tValidate + '\'' +
                    ", itemNum='" + itemNum + '\'' +
                    ", password='" + password + '\'' +
                    ", cardNum='" + cardNum + '\'' +
                    ", itemName='" + itemName + '\'' +
                    ", pictureId='" + pictureId + '\'' +
                    ", loginName='" + loginName + '\'' +
                    ", fileUrl='" + fileUrl + '\'' +
                    ", shName='" + shName + '\'' +
                    ", chName='" + chName + '\'' +
                    ", email='" + email + '\'' +
                    ", address='" + address + '\'' +
                    ", shId='" + shId + '\'' +
                    ", stId='" + stId + '\'' +
                    ", itemId='" + itemId + '\'' +
                    ", uState='" + uState + '\'' +
                    ", shNum='" + shNum + '\'' +
                    ", phone='" + phone + '\'' +
                    ", guid='" + guid + '\'' +
                    ", userType=" + userType +
                    ", enterpriseId='" + enterpriseId + '\'' +
                    ", spInfos=" + spInfos +
                    ", userItems=" + userItems +
                    '}';
        }

        /**
         * One element of userItems; all nine fields are Strings keyed by their own names,
         * including snake-case f_item_id.
         */
        public static class UserItemsDTO implements Serializable {

            @SerializedName("buildingId")
            private String buildingId;
            @SerializedName("buildingName")
            private String buildingName;
            @SerializedName("buildingSM")
            private String buildingSM;
            @SerializedName("deviceCode")
            private String deviceCode;
            @SerializedName("deviceId")
            private String deviceId;
            @SerializedName("deviceName")
            private String deviceName;
            @SerializedName("f_item_id")
            private String f_item_id;
            @SerializedName("remark")
            private String remark;
            @SerializedName("sdkKey")
            private String sdkKey;

            public String getBuildingSM() {
                return buildingSM;
            }

            public void setBuildingSM(String buildingSM) {
                this.buildingSM = buildingSM;
            }

            public String getF_item_id() {
                return f_item_id;
            }

            public void setF_item_id(String f_item_id) {
                this.f_item_id = f_item_id;
            }

            public String getBuildingName() {
                return buildingName;
            }

            public void setBuildingName(String buildingName) {
                this.buildingName = buildingName;
            }

            public String getSdkKey() {
                return sdkKey;
            }

            public void setSdkKey(String sdkKey) {
                this.sdkKey = sdkKey;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getDeviceCode() {
                return deviceCode;
            }

            public void setDeviceCode(String deviceCode) {
                this.deviceCode = deviceCode;
            }

            public String getDeviceId() {
                return deviceId;
            }

            public void setDeviceId(String deviceId) {
                this.deviceId = deviceId;
            }

            public String getDeviceName() {
                return deviceName;
            }

            public void setDeviceName(String deviceName) {
                this.deviceName = deviceName;
            }

            public String getBuildingId() {
                return buildingId;
            }

            public void setBuildingId(String buildingId) {
                this.buildingId = buildingId;
            }

            // Renders the item as a JSON-like object string
            @Override
            public String toString() {
                // Each value is placed between double quotes without escaping, so a null deviceId
                // prints as "deviceId":"null" rather than a JSON null.
                return "{" +
                        "\"buildingName\":\"" + buildingName + '\"' +
                        ", \"sdkKey\":\"" + sdkKey + '\"' +
                        ", \"remark\":\"" + remark + '\"' +
                        ", \"deviceCode\":\"" + deviceCode + '\"' +
                        ", \"deviceId\":\"" + deviceId + '\"' +
                        ", \"deviceName\":\"" + deviceName + '\"' +
                        ", \"buildingId\":\"" + buildingId + '\"' +
                        ", \"buildingSM\":\"" + buildingSM + '\"' +
                        ", \"f_item_id\":\"" + f_item_id +'\"'+
                        '}';
            }
        }

        /**
         * Four String fields and no toString override, so printing an instance gives the default
         * class name and hash code.
         */
        public static class SpInfosDTO implements Serializable {

            @SerializedName("buildingNum")
            private String buildingNum;
            @SerializedName("floorNum")
            private String floorNum;
            @SerializedName("spId")
            private String spId;
            @SerializedName("spNum")
            private String spNum;

            public String getSpNum() {
                return spNum;
            }

            public void setSpNum(String spNum) {
                this.spNum = spNum;
            }

            public String getBuildingNum() {
                return buildingNum;
            }

            public void setBuildingNum(String buildingNum) {
                this.buildingNum = buildingNum;
            }

            public String getSpId() {
                return spId;
            }

            public void setSpId(String spId) {
                this.spId = spId;
            }

            public String getFloorNum() {
                return floorNum;
            }

            public void setFloorNum(String floorNum) {
                this.floorNum = floorNum;
            }

        }
    }
}
