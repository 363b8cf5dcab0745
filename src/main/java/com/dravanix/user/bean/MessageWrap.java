/*
 * Each constructor fills msg plus one group of fields and leaves the rest null, so a receiver
 * should read only the getters that match the event.
 */
package com.dravanix.user.bean;

import android.graphics.Bitmap;

/**
 * EventBus 消息: msg names the event, the other fields carry its data.
 */
public class MessageWrap {
    private String msg;
    private String msg2;
    private Bitmap bitmap;
    private String url;
    private String title;
    private String message;
    private String flag;
    private String img;

    public MessageWrap(String msg) {
        this.msg = msg;
    }

    /**
     * A literal null as the second argument matches both this constructor and the Bitmap one, and
     * does not compile without a cast.
     */
    public MessageWrap(String msg, String msg2) {
        this.msg = msg;
        this.msg2 = msg2;
    }

    /**
     * A wrap made with a name and a bitmap has only msg and bitmap set; getMsg2, getUrl and the
     * other share getters return null.
     */
    public MessageWrap(String msg, Bitmap bitmap) {
        this.msg = msg;
        this.bitmap = bitmap;
    }

    /**
     * 分享: url, title, message (content), flag (type), img
     */
    public MessageWrap(String msg, String url, String title, String message, String flag, String img) {
        this.msg = msg;
        this.url = url;
        this.title = title;
        this.message = message;
        this.flag = flag;
        this.img = img;
    }

    public String getMsg() {
        return msg;
    }

    public String getMsg2() {
        return msg2;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getFlag() {
        return flag;
    }

    public String getImg() {
        return img;
    }
}
