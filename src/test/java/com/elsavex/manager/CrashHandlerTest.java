/*
 * Checks that CrashHandler is the default uncaught-exception handler. It must write one crash
 * report with device and version details plus the exception and its cause, then exit with status
 * 1.
 */
package com.elsavex.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Environment;

import com.elsavex.util.StorageUtils;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    /** An uncaught exception is written with the device's details to a crash report before the process ends. */
    @Test
    @SuppressWarnings("removal")
    public void crashWritesReportThenExits() throws Exception {
        // The report is expected in the log directory, so external storage is reported as mounted
        // first.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertSame(CrashHandler.getInstance(), handler);
        // checkPermission allows everything, while checkExit throws instead of exiting, so the
        // handler's System.exit reaches the test as a SecurityException that carries the status.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            handler.uncaughtException(Thread.currentThread(), new IllegalStateException("boom", new ArithmeticException("cause")));
            // Reaching this line means the handler returned without exiting.
            fail();
        } catch (SecurityException e) {
            assertEquals("exit 1", e.getMessage());
        } finally {
            // Removed even on failure, so later code is not left with exit blocked.
            System.setSecurityManager(null);
        }
        File[] reports = new File(StorageUtils.getLogDir(RuntimeEnvironment.getApplication()), "crash").listFiles();
        assertEquals(1, reports.length);
        // The name is crash-, then four digits, then five dash-led two-digit groups, then a dash,
        // a number and .log; exactly one such file must exist.
        assertTrue(reports[0].getName().matches("crash-\\d{4}(-\\d\\d){5}-\\d+\\.log"));
        String report = new String(Files.readAllBytes(reports[0].toPath()), "UTF-8");
        assertTrue(report.contains("versionName=1.0.0") && report.contains("MODEL=") && report.contains("boom") && report.contains("cause"));
    }
}
