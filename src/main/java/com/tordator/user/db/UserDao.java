/*
 * Stores and reads cached user profiles in the user table of user.db, which SqliteManager creates
 * at schema version 1. The constructor opens the database once, and every method uses that handle.
 * insert writes one row per call with no duplicate check. getUserItems and query read back every
 * row, update changes the password for rows matching a guid, and delete empties the table.
 */
package com.tordator.user.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tordator.user.bean.UserBean;

import java.util.ArrayList;
import java.util.List;

public class UserDao {
 
    private SQLiteDatabase db;
 
    public UserDao(Context context){
        SqliteManager sqliteManager = new SqliteManager(context,"user.db",null,1);
        // getReadableDatabase opens the database writable when it can, and insert, update and
        // delete write through this same handle.
        db = sqliteManager.getReadableDatabase();
    }
 
    public void insert(UserBean.DataDTO userBean){
        ContentValues values = new ContentValues();
        values.put("password",userBean.getPassword());
        values.put("address",userBean.getAddress());
        values.put("shId",userBean.getShId());
        values.put("stName",userBean.getStName());
        values.put("stId",userBean.getStId());
        values.put("itemId",userBean.getItemId());
        values.put("itemNum",userBean.getItemNum());
        values.put("itemName",userBean.getItemName());
        values.put("shNum",userBean.getShNum());
        values.put("phone",userBean.getPhone());
        values.put("loginName",userBean.getLoginName());
        values.put("guid",userBean.getGuid());
        values.put("userType",userBean.getUserType());
        values.put("shName",userBean.getShName());
        values.put("chName",userBean.getChName());
        values.put("email",userBean.getEmail());
        values.put("fileName",userBean.getFileName());
        values.put("pictureId",userBean.getPictureId());
        values.put("fileUrl",userBean.getFileUrl());
        // userItems is stored as the text of its toString(), so a null userItems throws
        // NullPointerException here.
        values.put("userItems",userBean.getUserItems().toString());
        values.put("isService",userBean.getIsService());
        values.put("serviceItemId",userBean.getServiceItemId());
        db.insert("user",null,values);
    }
    public String getUserItems(){
        String userItems = null;
        Cursor cursor = db.query("user",null,null,null,null,null,null);
        // Walks every row and keeps the value from the last row the cursor returns, so with
        // several rows only that one counts; returns null when the table is empty.
        while (cursor.moveToNext()){
            userItems = cursor.getString(cursor.getColumnIndex("userItems"));
        }
        cursor.close();
        return userItems;
    }
    public List<UserBean.DataDTO> query(){
        List<UserBean.DataDTO> list = new ArrayList<>();
        Cursor cursor = db.query("user",null,null,null,null,null,null);
        while (cursor.moveToNext()){
            String password = cursor.getString(cursor.getColumnIndex("password"));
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
            String guid = cursor.getString(cursor.getColumnIndex("guid"));
            // userType is stored as text but read with getInt, so SQLite converts it to a number;
            // text that is not numeric reads as 0.
            int userType = cursor.getInt(cursor.getColumnIndex("userType"));
            String shName = cursor.getString(cursor.getColumnIndex("shName"));
            String chName = cursor.getString(cursor.getColumnIndex("chName"));
            String email = cursor.getString(cursor.getColumnIndex("email"));
            String fileName = cursor.getString(cursor.getColumnIndex("fileName"));
            String pictureId = cursor.getString(cursor.getColumnIndex("pictureId"));
            String fileUrl = cursor.getString(cursor.getColumnIndex("fileUrl"));
            String isService = cursor.getString(cursor.getColumnIndex("isService"));
            String serviceItemId = cursor.getString(cursor.getColumnIndex("serviceItemId"));
            // userItems is not read back here; every other column goes into the DataDTO, and
            // userItems is read separately through getUserItems.
            UserBean.DataDTO dataDTO = new UserBean.DataDTO(password,address,shId,stName,stId,itemId,itemNum,itemName,shNum,phone,loginName,guid,userType,shName,chName,email,fileName,pictureId,fileUrl,isService,serviceItemId);
            list.add(dataDTO);
        }
        cursor.close();
        return list;
    }
 
    public void update(String guid,String password){
        ContentValues values = new ContentValues();
        values.put("password",password);
        // Matches by guid, so every row with that guid gets the new password; a null guid in the
        // argument array makes the bind throw.
        db.update("user",values,"guid=?",new String[]{guid});
    }
 
    public void delete() {
        // Removes all rows but keeps the table, so insert works afterwards without recreating the
        // schema.
        db.execSQL("delete from user");
    }
}
