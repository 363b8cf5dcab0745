// Stand-in for RxPermissions 3's Permission (not served by the registry): a permission (or several, combined) and whether it is granted.
package com.tbruyelle.rxpermissions3;

public class Permission {

    public final String name;
    public final boolean granted;

    public Permission(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }
}
