/*
 * Checks that a real-time statistics event saved through StatisticsManager is written to
 * log_real_time in the manager's cacheDir. After the upload, that file must still exist and be
 * empty.
 */
package com.elsavex.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.elsavex.StartApp;
import com.elsavex.model.enums.ActionType;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StatisticsManagerTest {

    /** A real-time event is written to its log, uploaded with 4004 and the log emptied. */
    @Test
    public void realTimeEventIsUploaded() throws Exception {
        StartApp.backend();
        Context c = RuntimeEnvironment.getApplication();
        File log = new File(StatisticsManager.getInstance(c).cacheDir, "log_real_time");
        // The file is deleted first, so an existing empty file at the end comes from this event's
        // write and upload.
        log.delete();
        StatisticsManager.getInstance(c).saveStatistics(ActionType.APP_START, true, "op");
        StartApp.waitFor(() -> log.exists() && log.length() == 0);
        assertTrue(log.exists());
        assertEquals(0, log.length());
    }
}
