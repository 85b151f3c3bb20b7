/*
 * Writes a one-entry archive named game.hpk with GBK-encoded entry names, then extracts it into an
 * Android folder beside it with task id 7. Each finish callback is recorded as "success taskId
 * name". The list is read right after extract returns, so the assertions expect onFinish to have
 * been called by then.
 */
package com.elsavex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZipExtractorTest {

    /**
     * Each call rewrites game.hpk in dir with a single entry holding the bytes "apk", so later
     * calls in the same directory do not carry earlier entries.
     */
    static List<String> extract(File dir, String entry) throws Exception {
        File zip = new File(dir, "game.hpk");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip), Charset.forName("GBK"))) {
            out.putNextEntry(new ZipEntry(entry));
            out.write("apk".getBytes());
        }
        List<String> results = new ArrayList<>();
        // The task id 7 given here is echoed back in every finish report.
        new ZipExtractor(null, 7, zip.getPath(), new File(dir, "Android").getPath()).extract(new ExtractListener() {
            public void onStart(long totalSize) {}

            public void onProgress(long taskId, long progress, long totalSize) {}

            public void onFinish(boolean success, long taskId, String name) {
                results.add(success + " " + taskId + " " + name);
            }
        });
        return results;
    }

    /** Big game: a GBK-named entry unpacks into the target; an entry escaping it fails the unzip and is not written. */
    @Test
    public void unpacksInsideTargetOnly() throws Exception {
        File dir = Files.createTempDirectory("unzip").toFile();
        // A success reports the name "game", the archive's name without .hpk, and the GBK entry
        // name must come out on disk as 游戏.apk.
        assertEquals("[true 7 game]", extract(dir, "游戏.apk").toString());
        assertEquals("apk", new String(Files.readAllBytes(new File(dir, "Android/游戏.apk").toPath())));
        // The entry ../evil.apk would resolve to dir/evil.apk, outside the Android target; the
        // unzip must report failure with a null name and leave that file absent.
        assertEquals("[false 7 null]", extract(dir, "../evil.apk").toString());
        assertFalse(new File(dir, "evil.apk").exists());
    }
}
