package com.elsavex.provider;

import static org.junit.Assert.assertEquals;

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

    /** J51: the channel and version are stored, read back by the authority, updated and deleted; an unknown path is refused. */
    @Test
    public void storesChannels() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri channels = Uri.parse("content://me.privilin.www.cloudplay.provider/channels");
        ContentValues values = new ContentValues();
        values.put("channel", "store");
        values.put("version", "1.0");
        Uri row = resolver.insert(channels, values);
        assertEquals(channels + "/1", row.toString());
        assertEquals("vnd.android.cursor.dir/vnd.privilin.channels", resolver.getType(channels));
        values.put("version", "1.1");
        assertEquals(1, resolver.update(row, values, null, null));
        try (Cursor c = resolver.query(channels, null, null, null, null)) {
            c.moveToFirst();
            assertEquals("1.1", c.getString(c.getColumnIndex("version")));
        }
        assertEquals(1, resolver.delete(row, null, null));
        try {
            resolver.delete(Uri.parse("content://me.privilin.www.cloudplay.provider/other"), null, null);
        } catch (IllegalArgumentException expected) {
            return;
        }
        throw new AssertionError("unknown uri accepted");
    }
}
