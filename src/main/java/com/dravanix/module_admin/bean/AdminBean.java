package com.dravanix.module_admin.bean;

/**
 * Element type of AdminFragment's list; it holds no fields.
 */
public class AdminBean {
}
