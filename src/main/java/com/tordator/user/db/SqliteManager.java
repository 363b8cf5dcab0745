/*
 * Creates the SQLite schema for the locally cached user record: a single user table whose columns
 * mirror the fields UserDao writes and reads.
 */
package com.tordator.user.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SqliteManager extends SQLiteOpenHelper {
    public SqliteManager(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }
 
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every column is varchar and there is no key or constraint, so repeated inserts add
        // duplicate rows. This runs only when the database file is first created.
        String sql = "create table user(password varchar, address varchar,shId varchar,stName varchar,stId varchar,itemId varchar,itemNum varchar,itemName varchar,shNum varchar,phone varchar,loginName varchar,guid varchar,userType varchar,shName varchar,chName varchar,email varchar, fileName varchar,pictureId varchar,fileUrl varchar,userItems varchar,isService varchar,serviceItemId varchar)";
        db.execSQL(sql);
    }
 
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
 
    }
}
