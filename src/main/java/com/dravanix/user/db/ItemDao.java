/*
 * Keeps a single item string in the item table of item.db, which is opened through SqliteManager
 * at schema version 4. Callers insert it, then update or delete it. query returns the value from
 * the last row read, or null when the table is empty.
 */
package com.dravanix.user.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class ItemDao {
    private SQLiteDatabase db;
    private int version=4;
    public ItemDao(Context context){
        db=new SqliteManager(context,"item.db",null,version).getReadableDatabase();
    }

    /**
     * 插入数据
     */
    public void insert (String item){
        ContentValues contentValues=new ContentValues();
        contentValues.put("item",item);
        db.insert("item",null,contentValues);
    }

    /**
     * 查询数据
     *
     */
    public String query (){
        Cursor cursor=db.query("item",null,null,null,null,null,null);
        String itemId=null;//项目ID
        // Walks every row and overwrites itemId each time, so when there are several rows the last
        // one read wins.
        while (cursor.moveToNext()) {
            itemId=cursor.getString(cursor.getColumnIndex("item"));
        }
        return itemId;
    }

    /**
     * 修改数据
     */
    public void update( String item) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("item", item);
        // There is no where clause, so every row in the table gets the new value.
        db.update("item", contentValues, null, null);
    }
    /**
     * 删除数据
     */
    public void delete() {
        db.execSQL("delete from item");
    }
}
