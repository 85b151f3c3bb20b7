/*
 * Opens database basic_db at version 1, creating the channels table the first time it is opened.
 */
package com.elsavex.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

class BasicDatabaseHelper extends SQLiteOpenHelper {
    public BasicDatabaseHelper(Context context) {
        super(context, "basic_db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(BasicDataProvider.CREATE_TABLE_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w("BasicDataProvider", "updating database from version" + oldVersion + " to "
                + newVersion + ", which will destroy all old data");
        // Any version change drops the table and rebuilds it empty, so every stored row is lost.
        db.execSQL("DROP TABLE IF EXISTS " + "channels");
        onCreate(db);
    }
}
