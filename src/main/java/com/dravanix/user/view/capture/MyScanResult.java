/*
 * Holds one decoded scan as a Serializable so it can travel in an Intent extra. type holds one of
 * the category constants, result holds the decoded text, and format holds the ZXing format name.
 */
package com.dravanix.user.view.capture;

import java.io.Serializable;

/**
 * 描述     ：扫码结果封装类
 */

public class MyScanResult implements Serializable {

    /**
     * -2 is used only as the accept-all setting, while -1 is the type given to formats that
     * getBarcodeType does not list.
     */
    public static final int BARCODE_TYPE_ALL = -2;
    public static final int BARCODE_TYPE_UNKNOW = -1;
    public static final int BARCODE_TYPE_OTHER = 0x00000000;//其他类型，PDF417条码，图文码等
    public static final int SCAN_RESULT_TYPE_BARCODE = 0x00000001;
    public static final int SCAN_RESULT_TYPE_QRCODE = 0x00000002;

    /**
     * 扫码结果 1:条码，2：二维码
     */
    public int type;
    /**
     * 扫码结果文本内容
     */
    public String result;
    /**
     * 扫码结果文本格式类型
     */
    public String format;
}
