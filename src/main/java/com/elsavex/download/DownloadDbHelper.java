/*
 * Creates and versions the SQLite file that holds download tasks, with a single table. The default
 * constructor fixes the file name to "download.db" and the schema version to 1. Any change of
 * version drops the table and builds it again, so stored tasks are lost rather than migrated.
 */
package com.elsavex.download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DownloadDbHelper extends SQLiteOpenHelper {

    /**
     * download_id is the key that DownloadTaskDao looks rows up by; _id is SQLite's own row key
     * and is never written by that DAO.
     */
    private final String createTableSql = "create table hm_cp_download_task("
            + "_id  INTEGER PRIMARY KEY,download_id"
            + " integer,appName"
            + " varchar(512),appSize"
            + " varchar(512),packageName"
            + " TEXT,ranking"
            + " TEXT,icon"
            + " varchar(512),version"
            + " varchar(256),downUrl"
            + " varchar(512),status"
            + " integer,pauseSource"
            + " integer,total"
            + " integer,current_size"
            + " integer,bigGame"
            + " integer,path"
            + " varchar(512))";

    public DownloadDbHelper(Context context) {
        // A null cursor factory makes SQLite use its default cursors.
        this(context, "download.db", null,
                1);
    }

    public DownloadDbHelper(Context context, String name,
                            SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL(createTableSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion,
                          int newVersion) {
        // A downgrade also passes this check, so any version mismatch rebuilds the table.
        if (oldVersion != newVersion) {
            try {
                database.beginTransaction();
                database.execSQL("DROP TABLE IF EXISTS "
                        + "hm_cp_download_task");
                // Reuses the create statement so that the rebuilt table has the same columns as a
                // fresh install.
                onCreate(database);
                database.setTransactionSuccessful();
            } catch (Exception e) {
                // upgrade failure leaves the transaction uncommitted
            } finally {
                database.endTransaction();
            }
        }
    }

}
