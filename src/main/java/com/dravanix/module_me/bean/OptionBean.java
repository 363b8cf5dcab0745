package com.dravanix.module_me.bean;

/**
 * One cell of the order grid: a string resource for its name and a mipmap for its icon.
 */
public class OptionBean {
    private int name;
    private int img;

    public OptionBean(int name, int img) {
        this.name = name;
        this.img = img;
    }

    public int getName() {
        return name;
    }

    public int getImg() {
        return img;
    }
}
