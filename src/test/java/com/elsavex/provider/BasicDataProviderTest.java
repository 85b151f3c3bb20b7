/*
 * Exercises the channels content provider through a ContentResolver. Inserts return item URIs
 * numbered from 1, and the directory URI reports its MIME type. Queries come back sorted by
 * channel name, and an item URI updates, reads and deletes just its row. A second test expects a
 * path other than channels to be refused with IllegalArgumentException.
 */
package com.elsavex.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BasicDataProviderTest {

    /**
     * Inserts one channel row with version 1.0.0 and returns the URI the provider gives back,
     * which the test then uses to address that row.
     */
    static Uri add(ContentResolver resolver, Uri channels, String channel) {
        ContentValues values = new ContentValues();
        values.put("channel", channel);
        values.put("version", "1.0.0");
        return resolver.insert(channels, values);
    }

    /** Channels and versions stored and read through the provider's authority, in channel order; an item URI reaches one row. */
    @Test
    public void channelsByAuthority() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri channels = Uri.parse("content://me.privilin.www.cloudplay.provider/channels");
        // The first insert into the empty table gets id 1, so its URI is the channels URI with 1
        // appended.
        assertEquals(Uri.withAppendedPath(channels, "1"), add(resolver, channels, "web"));
        Uri store = add(resolver, channels, "store");
        assertEquals("vnd.android.cursor.dir/vnd.privilin.channels", resolver.getType(channels));
        try (Cursor all = resolver.query(channels, new String[]{"channel", "version"}, null, null, null)) {
            // The web row was inserted first, yet store is read first, so the cursor follows
            // channel order rather than insertion order.
            assertTrue(all.moveToFirst());
            assertEquals("store", all.getString(0));
            assertTrue(all.moveToNext());
            assertEquals("web", all.getString(0));
        }
        ContentValues newer = new ContentValues();
        newer.put("version", "1.0.1");
        // Updating through the item URI touches exactly one row, and reading that URI back returns
        // only that row with the new version.
        assertEquals(1, resolver.update(store, newer, null, null));
        try (Cursor one = resolver.query(store, new String[]{"channel", "version"}, null, null, null)) {
            assertEquals(1, one.getCount());
            one.moveToFirst();
            assertEquals("1.0.1", one.getString(1));
        }
        assertEquals(1, resolver.delete(store, null, null));
        assertEquals(1, resolver.query(channels, null, null, null, null).getCount());
    }

    /** An unknown path is refused. */
    @Test(expected = IllegalArgumentException.class)
    public void unknownUriRefused() {
        RuntimeEnvironment.getApplication().getContentResolver().delete(Uri.parse("content://me.privilin.www.cloudplay.provider/versions"), null, null);
    }
}
