/*
 * Holds the settings for one QR code as a plain value object: its type, validity count and time,
 * user type, floor permissions, SDK keys, an encryption string and a timestamp. The four shorter
 * constructors forward down to the ten-argument one and fill what they omit with fixed defaults.
 * After construction only userType, encryptStr and timestamp can change, through their setters;
 * the rest is read through getters.
 */
package com.ralrelia.qr.handler;

import java.util.ArrayList;
import java.util.List;

public class QrConfig {
    /**
     * 动态门禁二维码
     */
    public static final int QR_TYPE_DOOR_ONLINE = 1;
    /**
     * 静态电梯二维码
     */
    public static final int QR_TYPE_ELEVATOR_OFFLINE = 2;
    /**
     * 动态电梯二维码
     */
    public static final int QR_TYPE_ELEVATOR_ONLINE = 3;
    /**
     * 静态门禁二维码
     */
    public static final int QR_TYPE_DOOR_OFFLINE = 0;
    /**
     * 业主用户类型
     */
    public static final int USER_TYPE_OWNER = 0;
    /**
     * 一般二维码
     */
    public static final int QR_TYPE_SIMPLE = 8;
    /**
     * The ten-argument constructor overwrites these initial values for each field it takes;
     * timestamp is not among them and stays 0 until setTimestamp is called.
     */
    private String llId = "";
    private int qrType = 0;//二维码类型
    private int validCount = 0;
    private int validTime = 0;
    private int userType = 0; //用户类型 0：业主
    private int projectId = 0;//项目id
    /**
     * authFloorList and sdkKey keep the list objects passed in rather than copies, so later
     * changes by the caller show through the getters.
     */
    private List authFloorList;//已认证楼层集合
    private int authFloor;//期望认证楼层
    private int baseFloor;//基站所在楼层
    private List sdkKey;
    private String encryptStr = "12341234";
    private long timestamp = 0;

    public QrConfig(String llId, int qrType, int validCount, int validTime, List sdkKey) {
        // Defaults are userType 0 (USER_TYPE_OWNER), an empty floor list, and authFloor and
        // baseFloor both 1.
        this(llId, qrType, 0, validCount, validTime, new ArrayList(), 1, 1, sdkKey);
    }

    public QrConfig(String llId, int qrType, int userType, int validCount, int validTime, List authFloorList, int authFloor, int baseFloor, List sdkKey) {
        // Supplies the same default encryptStr literal as the field initializer.
        this(llId, qrType, userType, validCount, validTime, authFloorList, authFloor, baseFloor, sdkKey, "12341234");
    }

    public QrConfig(String llId, int qrType, int validCount, int validTime, List authFloorList, int authFloor, int baseFloor, List sdkKey) {
        // Fixes userType at 0. This form differs from the nine-argument one only by arity, so the
        // argument count decides which is called.
        this(llId, qrType, 0, validCount, validTime, authFloorList, authFloor, baseFloor, sdkKey);
    }

    public QrConfig(String llId, int qrType, List sdkKey) {
        // On top of the five-argument defaults, fixes validCount at 1 and validTime at 1000.
        this(llId, qrType, 0, 1, 1000, new ArrayList(), 1, 1, sdkKey);
    }

    public QrConfig(String llId, int qrType, int userType, int validCount, int validTime, List authFloorList, int authFloor, int baseFloor, List sdkKey, String encryptStr) {
        this.llId = llId;
        this.qrType = qrType;
        this.validCount = validCount;
        this.validTime = validTime;
        this.authFloorList = authFloorList;
        this.authFloor = authFloor;
        this.baseFloor = baseFloor;
        this.sdkKey = sdkKey;
        this.userType = userType;
        this.encryptStr = encryptStr;
    }

    public int getAuthFloor() {
        return authFloor;
    }

    public List getAuthFloorList() {
        return authFloorList;
    }

    public int getBaseFloor() {
        return baseFloor;
    }

    public String getEncryptStr() {
        return encryptStr;
    }

    public String getLlId() {
        return llId;
    }

    public int getProjectId() {
        return projectId;
    }

    public int getQrType() {
        return qrType;
    }

    public List getSdkKey() {
        return sdkKey;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getUserType() {
        return userType;
    }

    public int getValidCount() {
        return validCount;
    }

    public int getValidTime() {
        return validTime;
    }

    public void setEncryptStr(String encryptStr) {
        this.encryptStr = encryptStr;
    }

    /**
     * No constructor sets timestamp, so callers that need it must call this after construction.
     */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    @Override
    public String toString() {
        return "QrConfig{" +
                "llId='" + llId + '\'' +
                ", qrType=" + qrType +
                ", validCount=" + validCount +
                ", validTime=" + validTime +
                ", userType=" + userType +
                ", projectId=" + projectId +
                ", authFloorList=" + authFloorList +
                ", authFloor=" + authFloor +
                ", baseFloor=" + baseFloor +
                ", sdkKey=" + sdkKey +
                ", encryptStr='" + encryptStr + '\'' +
                ", timestamp=" + timestamp +
                '}';
    }
}
