/*
 * Serves one SQLite table of channel and version rows to other components through content URIs. A
 * URI ending in channels acts on the whole table, and one ending in channels/<number> acts on the
 * row with that _id, which delete, query and update add to the caller's selection. onCreate must
 * run first, since it opens the writable database every other method uses. Writes notify the
 * content resolver so observers of the URI refresh.
 */
package com.elsavex.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

public class BasicDataProvider extends ContentProvider {

    private SQLiteDatabase database;
    /**
     * Matches code 1 for the whole table and 2 for one row; anything else gives NO_MATCH.
     */
    private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    private static final Uri CHANNELS_URI = Uri
            .parse("content://me.privilin.www.cloudplay.provider/channels");

    static {
        URI_MATCHER.addURI("me.privilin.www.cloudplay.provider", "channels", 1);
        URI_MATCHER.addURI("me.privilin.www.cloudplay.provider", "channels/#", 2);
    }

    /**
     * Package-visible so the helper can run it on first creation; _id autoincrements while channel
     * and version must be non-null.
     */
    static String CREATE_TABLE_SQL =
            "create table channels(_id integer primary key autoincrement,"
                    + "channel text not null,version text not null" + ");";

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {

        int rsltCount = 0;
        String id = null;

        switch (URI_MATCHER.match(uri)) {
            case 1:
                rsltCount = database.delete("channels", selection, selectionArgs);
                break;

            case 2:
                // Path segment 1 is the number after channels, e.g. channels/7 gives 7.
                id = uri.getPathSegments().get(1);
                // The caller's selection, if any, is wrapped in parentheses so an OR inside it
                // cannot escape the _id match.
                rsltCount = database.delete("channels", "_id=" + id
                        + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : ""),
                        selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Unkown URI" + uri);
        }
        getContext().getContentResolver().notifyChange(uri, null);

        return rsltCount;
    }

    @Override
    public String getType(Uri uri) {

        switch (URI_MATCHER.match(uri)) {

            case 1:
                return "vnd.android.cursor.dir/vnd.privilin.channels";

            case 2:
                return "vnd.android.cursor.item/vnd.privilin.channels";
            default:
                throw new IllegalArgumentException("Unkown URI" + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {

        // insert returns -1 on failure, so only a positive rowId counts as success.
        long rowId = database.insert("channels", "", values);
        if (rowId > 0) {
            // The new row's URI is built from the fixed table URI, e.g. row 12 gives channels/12,
            // and that URI is the one notified.
            Uri categoryUri = ContentUris.withAppendedId(CHANNELS_URI, rowId);
            getContext().getContentResolver().notifyChange(categoryUri, null);
            return categoryUri;
        }

        throw new SQLException("Failed to insert row into " + uri);
    }

    @Override
    public boolean onCreate() {

        Context context = getContext();
        database = new BasicDatabaseHelper(context).getWritableDatabase();
        // Returning false tells the platform the provider failed to start.
        return (database == null) ? false : true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {

        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables("channels");

        // For a single-row URI the id becomes a WHERE term that the builder joins with any
        // selection.
        if (URI_MATCHER.match(uri) == 2) {
            qb.appendWhere("_id=" + uri.getPathSegments().get(1));
        }
        // 当sortOrder为空时,默认
        String order = TextUtils.isEmpty(sortOrder) ? "channel" : sortOrder;

        Cursor cursor = qb.query(database, projection, selection, selectionArgs, null, null, order);

        // Lets the returned cursor learn of later changes notified on this URI.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);

        // Wrapped so the result still exposes CrossProcessCursor when passed to another process.
        return new BasicCrossProcessCursor(cursor);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = 0;
        String id = null;
        switch (URI_MATCHER.match(uri)) {
            case 1:
                count = database.update("channels", values, selection, selectionArgs);
                break;
            case 2:
                id = uri.getPathSegments().get(1);

                count = database.update("channels", values, "_id=" + id
                        + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : ""),
                        selectionArgs);
                break;
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return count;

    }

}
