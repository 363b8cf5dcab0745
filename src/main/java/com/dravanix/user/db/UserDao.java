/*
 * Stores a user's profile as rows of the user table in user.db and reads fields back from it.
 * insert flattens a UserBean.DataDTO into columns, turning userItems and userComp into strings.
 * The single-field getters scan every row and return the value from the last one, or null when the
 * table is empty. query rebuilds DTOs from most of the columns, while update and delete act on all
 * rows at once.
 */
package com.dravanix.user.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dravanix.user.bean.UserBean;

import java.util.ArrayList;
import java.util.List;

public class UserDao {
    private SQLiteDatabase db;
    /**
     * Passed to SqliteManager. Raising it triggers onUpgrade for databases made at a lower
     * version, and that method only alters a version-3 database.
     */
    private int version = 4;

    public UserDao(Context context) {
        // SqliteManager also creates an item table in this file, though this class only touches
        // user.
        db = new SqliteManager(context, "user.db", null, version).getReadableDatabase();
    }

    /**
     * 插入数据
     */
    public void insert(UserBean.DataDTO dataDTO) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("address", dataDTO.getAddress());
        contentValues.put("shId", dataDTO.getShId());
        contentValues.put("stName", dataDTO.getStName());
        contentValues.put("stId", dataDTO.getStId());
        contentValues.put("itemId", dataDTO.getItemId());
        contentValues.put("itemNum", dataDTO.getItemNum());
        contentValues.put("itemName", dataDTO.getItemName());
        contentValues.put("shNum", dataDTO.getShNum());
        contentValues.put("phone", dataDTO.getPhone());
        contentValues.put("loginName", dataDTO.getLoginName());
        contentValues.put("guid", dataDTO.getGuid());
        contentValues.put("userType", dataDTO.getUserType());
        contentValues.put("shName", dataDTO.getShName());
        contentValues.put("chName", dataDTO.getChName());
        contentValues.put("email", dataDTO.getEmail());
        contentValues.put("fileName", dataDTO.getFileName());
        contentValues.put("pictureId", dataDTO.getPictureId());
        contentValues.put("fileUrl", dataDTO.getFileUrl());
        // toString is called directly, so a null userItems throws NullPointerException before
        // anything is written; the same holds for userComp below. The stored text is whatever that
        // object's toString produces, and getUserItems and getUserComp return it as that raw
        // string.
        contentValues.put("userItems", dataDTO.getUserItems().toString());
        contentValues.put("isService", dataDTO.getIsService());
        contentValues.put("serviceItemId", dataDTO.getServiceItemId());
        contentValues.put("allItem", dataDTO.getAllItem());
        contentValues.put("carduid", dataDTO.getCarduid());
        //userComp
        contentValues.put("userComp", dataDTO.getUserComp().toString());
        // Adds a row without removing earlier ones. Because the getters report the last row read,
        // repeated inserts leave older profiles in the table.
        db.insert("user", null, contentValues);
    }

    /**
     * 查询数据
     */
    public String getUserComp() {
        Cursor cursor = db.query("user", null, null, null, null, null, null);
        String useComp = null;
        // Keeps the value from the last row read. For example, with two stored profiles whose
        // userComp values are A and B, B is returned when the rows come back in insertion order.
        while (cursor.moveToNext()) {
            useComp = cursor.getString(cursor.getColumnIndex("userComp"));
        }
        cursor.close();
        return useComp;
    }

    public String getUserItems() {
        Cursor cursor = db.query("user", null, null, null, null, null, null);
        String userItems = null;
        while (cursor.moveToNext()) {
            userItems = cursor.getString(cursor.getColumnIndex("userItems"));
        }
        cursor.close();
        return userItems;
    }

    public String getCarduid() {
        Cursor cursor = db.query("user", null, null, null, null, null, null);
        String carduid = null;
        // Same last-row scan as getUserComp, here for carduid; it returns null when no rows exist.
        while (cursor.moveToNext()) {
            carduid = cursor.getString(cursor.getColumnIndex("carduid"));
        }
        cursor.close();
        return carduid;
    }

    /**
     * 查询数据
     */
    public List<UserBean.DataDTO> query() {
        // An empty table gives an empty list, never null.
        List<UserBean.DataDTO> list = new ArrayList<>();
        Cursor cursor = db.query("user", null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            String address = cursor.getString(cursor.getColumnIndex("address"));
            String shId = cursor.getString(cursor.getColumnIndex("shId"));
            String stName = cursor.getString(cursor.getColumnIndex("stName"));
            String stId = cursor.getString(cursor.getColumnIndex("stId"));
            String itemId = cursor.getString(cursor.getColumnIndex("itemId"));
            String itemNum = cursor.getString(cursor.getColumnIndex("itemNum"));
            String itemName = cursor.getString(cursor.getColumnIndex("itemName"));
            String shNum = cursor.getString(cursor.getColumnIndex("shNum"));
            String phone = cursor.getString(cursor.getColumnIndex("phone"));
            String loginName = cursor.getString(cursor.getColumnIndex("loginName"));
            String userId = cursor.getString(cursor.getColumnIndex("guid"));
            // userType is read as an int even though the column is declared varchar. SQLite
            // converts the stored text, so a non-numeric value comes back as 0.
            int userType = cursor.getInt(cursor.getColumnIndex("userType"));
            String shName = cursor.getString(cursor.getColumnIndex("shName"));
            String chName = cursor.getString(cursor.getColumnIndex("chName"));
            String email = cursor.getString(cursor.getColumnIndex("email"));
            String fileName = cursor.getString(cursor.getColumnIndex("fileName"));
            String pictureId = cursor.getString(cursor.getColumnIndex("pictureId"));
            String fileUrl = cursor.getString(cursor.getColumnIndex("fileUrl"));
            String isService = cursor.getString(cursor.getColumnIndex("isService"));
            String serviceItemId = cursor.getString(cursor.getColumnIndex("serviceItemId"));
            String allItem = cursor.getString(cursor.getColumnIndex("allItem"));
            String carduid = cursor.getString(cursor.getColumnIndex("carduid"));

            // userItems and userComp are not passed to this constructor. Callers needing them read
            // them through getUserItems or getUserComp.
            UserBean.DataDTO dataDTO = new UserBean.DataDTO(address, shId, stName, stId, itemId, itemNum, itemName, allItem, shNum, phone, loginName, userId, userType, shName, chName, email, fileName, pictureId, fileUrl, isService, serviceItemId, carduid);
            list.add(dataDTO);
        }
        cursor.close();
        return list;
    }

    /**
     * 修改数据
     */
    public void update(String item) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("itemId", item);
        // There is no where clause, so the new itemId is written into every user row.
        db.update("user", contentValues, null, null);
    }

    /**
     * 删除数据
     */
    public void delete() {
        // Removes all rows but keeps the table, so later inserts need no schema work.
        db.execSQL("delete from user");
    }
}
