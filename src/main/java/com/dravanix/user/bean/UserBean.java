/*
 * Models a JSON reply as plain objects that Gson fills by reflection, matching each JSON key to
 * the field carrying the same @SerializedName string. UserBean is the outer envelope with a
 * numeric code, a success flag, a message and one DataDTO. DataDTO holds flat string attributes
 * plus three lists of nested entries: UserItemsDTO, SpInfosDTO and UserCompDTO. Some getters turn
 * a missing value into an empty string while the rest return the raw field, so callers must know
 * which is which. The toString methods read fields directly, and two of the nested types print
 * JSON-like text.
 */
package com.dravanix.user.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Outer envelope of the reply; every class here implements Serializable so a parsed object graph
 * can go through Java serialization as long as the list implementations it holds can too.
 */
public class UserBean implements Serializable {
    /**
     * Boxed so that a reply without a "code" key leaves null rather than 0, which lets callers
     * tell a missing code apart from a zero code.
     */
    @SerializedName("code")
    private Integer code;
    /**
     * Stays null when the reply has no "data" object, so callers must check before reading the
     * nested fields.
     */
    @SerializedName("data")
    private DataDTO data;
    /**
     * Boxed Boolean: it stays null when the key is absent, and Gson sets it only from a JSON true
     * or false.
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
     * Returns the boxed field, so using it directly in a condition throws NullPointerException
     * through auto-unboxing when the reply had no "success" key.
     */
    public Boolean isSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    /**
     * Gson maps fields by reflection, so declaring this field after the accessors has no effect on
     * parsing or on the key it binds to.
     */
    @SerializedName("message")
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        // Wraps only message in single quotes and prints the nested data through DataDTO.toString,
        // giving the text "null" when data is absent.
        return "UserBean{" +
                "code=" + code +
                ", data=" + data +
                ", success=" + success +
                ", message='" + message + '\'' +
                '}';
    }

    /**
     * Payload object; Gson fills each field from the JSON key in its annotation, and a key missing
     * from the reply leaves that field null.
     */
    public static class DataDTO implements Serializable {


        /**
         * This field and the other fields the constructor leaves out (tState, essId, tValidate,
         * password, cardNum, uState, enterpriseId and the three lists) can be filled only by Gson
         * or by their setters.
         */
        @SerializedName("uValidate")
        private String uValidate;
        @SerializedName("fileName")
        private String fileName;
        @SerializedName("tState")
        private String tState;
        @SerializedName("essId")
        private String essId;
        @SerializedName("stName")
        private String stName;
        @SerializedName("tValidate")
        private String tValidate;
        @SerializedName("itemNum")
        private String itemNum;
        @SerializedName("password")
        private String password;
        @SerializedName("cardNum")
        private String cardNum;
        @SerializedName("itemName")
        private String itemName;
        @SerializedName("allItem")
        private String allItem;
        @SerializedName("pictureId")
        private String pictureId;
        @SerializedName("loginName")
        private String loginName;
        @SerializedName("fileUrl")
        private String fileUrl;
        @SerializedName("shName")
        private String shName;
        @SerializedName("chName")
        private String chName;
        @SerializedName("email")
        private String email;
        @SerializedName("address")
        private String address; // 住址
        @SerializedName("shId")
        private String shId;
        @SerializedName("stId")
        private String stId;
        @SerializedName("itemId")
        private String itemId;
        @SerializedName("uState")
        private String uState;
        @SerializedName("shNum")
        private String shNum;
        @SerializedName("phone")
        private String phone;
        @SerializedName("guid")
        private String guid;
        /**
         * Boxed here although the constructor takes a primitive int, so an object built by the
         * constructor never holds null in this field, while one built by Gson can.
         */
        @SerializedName("userType")
        private Integer userType;
        @SerializedName("enterpriseId")
        private String enterpriseId;
        /**
         * Kept as a String, not a Boolean, so whatever text the reply sends is stored unchanged
         * and callers compare strings.
         */
        @SerializedName("isService")
        private String isService;
        @SerializedName("serviceItemId")
        private String serviceItemId;
        /**
         * The JSON key is all lower case, and Gson matching is case-sensitive, so a reply spelling
         * it differently leaves this field null.
         */
        @SerializedName("carduid")
        private String carduid;
        /**
         * Gson builds each of these lists from a JSON array; when the array key is absent the list
         * stays null, not empty.
         */
        @SerializedName("userComp")
        private List<UserCompDTO> userComp;
        @SerializedName("spInfos")
        private List<SpInfosDTO> spInfos;
        @SerializedName("userItems")
        private List<UserItemsDTO> userItems;

        public List<UserCompDTO> getUserComp() {
            return userComp;
        }

        public void setUserComp(List<UserCompDTO> userComp) {
            this.userComp = userComp;
        }

        /**
         * This is the only constructor, so Gson cannot call a no-argument one and instead
         * allocates the object without running any constructor. Field values then come only from
         * the JSON. Callers building a DataDTO by hand get every field listed in the paragraph
         * above left null.
         */
        public DataDTO(String address, String shId, String stName, String stId, String itemId, String itemNum, String itemName, String allItem, String shNum, String phone, String loginName, String guid, int userType, String shName, String chName, String email, String fileName, String pictureId, String fileUrl, String isService, String serviceItemId, String carduid ) {
            this.address = address;
            this.shId = shId;
            this.stName = stName;
            this.stId = stId;
            this.itemId = itemId;
            this.itemNum = itemNum;
            this.itemName = itemName;
            this.allItem = allItem;
            this.shNum = shNum;
            this.phone = phone;
            this.loginName = loginName;
            this.guid = guid;
            // The int argument is auto-boxed into the Integer field, so passing 3 stores
            // Integer.valueOf(3).
            this.userType = userType;
            this.shName = shName;
            this.chName = chName;
            this.email = email;
            this.fileName = fileName;
            this.pictureId = pictureId;
            this.fileUrl = fileUrl;
            this.isService = isService;
            this.serviceItemId = serviceItemId;
            this.carduid = carduid;

        }

        /**
         * Returns "" for a null field so callers can concatenate or compare without a null check;
         * the same pattern is used for carduid, password, itemName, fileUrl, phone and guid.
         */
        public String getAllItem() {
            return allItem == null ? "" : allItem;
        }

        public String getCarduid() {
            // With carduid null this returns "", yet toString still prints null because it reads
            // the field directly.
            return carduid == null ? "" : carduid;
        }

        public void setCarduid(String carduid) {
            this.carduid = carduid;
        }

        public String getIsService() {
            // Unlike the getters that return "" for a null field, this one hands back null when
            // the key was absent.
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

        public String getPassword() {
            // Substitutes "" for a missing value, so a caller cannot tell an absent password from
            // an empty one.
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

        public String getItemName() {
            // Null becomes "", which keeps display code from printing the word null.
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

        public String getFileUrl() {
            // An absent fileUrl returns "", so callers checking for a usable address should test
            // isEmpty rather than null.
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

        public String getPhone() {
            // Same null-to-"" rule as the other defaulting getters; the setter still stores null
            // unchanged.
            return phone == null ? "" : phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getGuid() {
            // Returns "" for a missing guid, so code using it as a map key should treat "" as no
            // value.
            return guid == null ? "" : guid;
        }

        public void setGuid(String guid) {
            this.guid = guid;
        }

        public Integer getUserType() {
            // May return null for a Gson-built object even though the constructor always sets it,
            // so unboxing at the call site needs a null check.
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

        public List<SpInfosDTO> getSpInfos() {
            // Returns the stored list itself rather than a copy, so changes made through it show
            // up in this object.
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
            // Reads raw fields, not the defaulting getters, so absent values print as null. The
            // three lists print through each element's toString, which for SpInfosDTO is the
            // default Object text.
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
                    ", allItem='" + allItem + '\'' +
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
                    ", userComp=" + userComp +
                    ", spInfos=" + spInfos +
                    ", userItems=" + userItems +
                    ", isService='" + isService + '\'' +
                    ", serviceItemId='" + serviceItemId + '\'' +
                    ", carduid='" + carduid + '\'' +
                    '}';
        }

        /**
         * One entry of the "userItems" array; the fields map one-to-one to JSON keys, and the
         * getters return them unchanged, null included.
         */
        public static class UserItemsDTO implements Serializable {

            @SerializedName("buildingName")
            private String buildingName;
            @SerializedName("sdkKey")
            private String sdkKey;
            @SerializedName("remark")
            private String remark;
            @SerializedName("deviceCode")
            private String deviceCode;
            @SerializedName("deviceId")
            private String deviceId;
            @SerializedName("deviceName")
            private String deviceName;
            @SerializedName("buildingId")
            private String buildingId;
            @SerializedName("buildingSM")
            private String buildingSM;
            /**
             * The JSON key uses underscores, so the field and its accessors keep the same spelling
             * to match the annotation.
             */
            @SerializedName("f_item_id")
            private String f_item_id;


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

            @Override
            public String toString() {
                // Builds JSON-like text by hand, quoting every value without escaping. For
                // buildingName "A" with all else null it gives {"buildingName":"A",
                // "sdkKey":"null", … , "f_item_id":"null"}, so null values come out as the quoted
                // text null. Key order follows this method, not the field order.
                return "{" +
                        "\"buildingName\":" + "\"" + buildingName + "\"" +
                        ", \"sdkKey\":" + "\"" + sdkKey + "\"" +
                        ", \"remark\":" + "\"" + remark + "\"" +
                        ", \"deviceCode\":" + "\"" + deviceCode + "\"" +
                        ", \"deviceId\":" + "\"" + deviceId + "\"" +
                        ", \"deviceName\":" + "\"" + deviceName + "\"" +
                        ", \"buildingId\":" + "\"" + buildingId + "\"" +
                        ", \"buildingSM\":" + "\"" + buildingSM + "\"" +
                        ", \"f_item_id\":" + "\"" + f_item_id + "\"" +
                        '}';
            }
        }

        /**
         * One entry of the "spInfos" array. It declares no toString, so DataDTO.toString shows
         * these elements as class name plus hash code.
         */
        public static class SpInfosDTO implements Serializable {

            @SerializedName("spNum")
            private String spNum;
            @SerializedName("buildingNum")
            private String buildingNum;
            @SerializedName("spId")
            private String spId;
            @SerializedName("floorNum")
            private String floorNum;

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

        /**
         * One entry of the "userComp" array. Its keys ISSERVICE and SHID are upper case, unlike
         * isService and shId in DataDTO, and Gson matches case-sensitively, so each class reads
         * only its own spelling.
         */
        public static class UserCompDTO implements Serializable {

            @SerializedName("ISSERVICE")
            private String ISSERVICE;
            @SerializedName("buildingName")
            private String buildingName;
            @SerializedName("compNum")
            private String compNum;
            @SerializedName("buildingNum")
            private String buildingNum;
            @SerializedName("SHID")
            private String SHID;
            @SerializedName("buildingId")
            private String buildingId;

            public String getBuildingName() {
                return buildingName;
            }

            public void setBuildingName(String buildingName) {
                this.buildingName = buildingName;
            }

            public String getCompNum() {
                return compNum;
            }

            public void setCompNum(String compNum) {
                this.compNum = compNum;
            }

            public String getBuildingNum() {
                return buildingNum;
            }

            public void setBuildingNum(String buildingNum) {
                this.buildingNum = buildingNum;
            }

            public String getSHID() {
                return SHID;
            }

            public void setSHID(String SHID) {
                this.SHID = SHID;
            }

            public String getBuildingId() {
                return buildingId;
            }

            public void setBuildingId(String buildingId) {
                this.buildingId = buildingId;
            }

            public String getISSERVICE() {
                return ISSERVICE;
            }

            public void setISSERVICE(String ISSERVICE) {
                this.ISSERVICE = ISSERVICE;
            }

            @Override
            public String toString() {
                // Same hand-built quoted format as UserItemsDTO. ISSERVICE is printed last
                // although it is declared first, so text from this method lists keys in this
                // order, not field order.
                return "{" +
                        "\"buildingName\":" + "\"" + buildingName + "\"" +
                        ", \"compNum\":" + "\"" + compNum + "\"" +
                        ", \"buildingNum\":" + "\"" + buildingNum + "\"" +
                        ", \"SHID\":" + "\"" + SHID + "\"" +
                        ", \"buildingId\":" + "\"" + buildingId + "\"" +
                        ", \"ISSERVICE\":" + "\"" + ISSERVICE + "\"" +
                        '}';
            }
        }
    }
}
