/*
 * Opens a named SQLite database and, when the file is first created, defines both the user profile
 * table and the one-column item table, whatever file name the caller passes. The version the
 * caller gives decides whether onCreate or onUpgrade runs.
 */
package com.dravanix.user.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SqliteManager extends SQLiteOpenHelper {
    private int version;
    private Context mContext;
    /**
     * @param context:上下文
     * @param name:数据库名字
     * @param factory:一般为null
     * @param version:数据库版本号
     */
    public SqliteManager(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        mContext=context;
        this.version=version;
    }
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Every column is varchar and there is no primary key, so identical rows can be inserted
        // any number of times. These column names must match the ones UserDao reads and writes.
        sqLiteDatabase.execSQL("create table user(address varchar," +
                "shId varchar," +
                "stName varchar," +
                "stId varchar," +
                "itemId varchar," +
                "itemNum varchar,"+
                "itemName varchar," +
                "allItem varchar," +
                "shNum varchar,"+
                "phone varchar," +
                "loginName varchar," +
                "guid varchar," +
                "userType varchar," +
                "shName varchar," +
                "chName varchar," +
                "email varchar," +
                " fileName varchar," +
                "pictureId varchar," +
                "fileUrl varchar," +
                "userItems varchar," +
                "isService varchar," +
                "serviceItemId varchar," +
                "carduid varchar," +
                "userComp varchar" +
                ")");
        // This table is created alongside user in every database the helper opens, so item.db and
        // user.db both end up with both tables.
        sqLiteDatabase.execSQL("create table item(item varchar)");

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Only a database at version 3 is altered, by adding a userComp column with no declared
        // type; upgrades from any other old version leave the tables as they are. A fresh database
        // already has userComp from onCreate.
        if (oldVersion==3){
            sqLiteDatabase.execSQL("alter table user add userComp");
        }
    }
}
