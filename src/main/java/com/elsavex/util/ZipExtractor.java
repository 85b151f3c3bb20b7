/*
 * Extracts every entry of a zip archive into a target directory, reporting to an ExtractListener.
 * extract counts the entries, calls onStart with the archive's size on disk, then writes entries
 * in order, calling onProgress as bytes are written. It calls onFinish(true) once the number of
 * processed entries equals the count. Any exception ends extraction with onFinish(false, taskId,
 * null), and the streams and archive are closed in finally. Entry names are decoded as GBK, and
 * each resolved path must lie inside the target directory.
 */
package com.elsavex.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;

/**
 * 解压zip 文件
 */
public class ZipExtractor {
    private Context context;
    private File zipFile;// 压缩文件
    private File targetDir;// 解压目录
    private long totalSize;
    private long taskId;

    /**
     * Only records the paths and the task id; nothing is read until extract runs.
     */
    public ZipExtractor(Context context, long taskId, String filepath, String targetFilepath) {
        this.context = context;
        this.taskId = taskId;
        File file = new File(filepath);
        Logger.log("ExtractFile", "start unzip " + filepath + ":" + taskId);

        zipFile = file;
        targetDir = new File(targetFilepath);
    }

    public void extract(final ExtractListener extractListener) {
        long current = 0, progress = 0;
        ZipFile zin = null;
        InputStream read = null;
        OutputStream out = null;

            try {
                // Takes the archive's name without its last extension, so "data.zip" gives "data".
                // This base name, not a full path, is what onFinish receives on success. A name
                // with no dot makes substring throw, which reports failure.
                final String filePath = zipFile.getName().substring(0, zipFile.getName().lastIndexOf("."));
                if (targetDir == null) {// 如果目标目录为null，则放置在与zip文件同一目录下
                    targetDir = new File(zipFile.getParentFile(), filePath);
                }

                if (!targetDir.exists()) {
                    targetDir.mkdirs();
                }

                zin = new ZipFile(zipFile, "GBK");
                Enumeration<ZipEntry> enume = zin.getEntries();
                long fileCount = 0;
                while (enume.hasMoreElements()) {
                    enume.nextElement();
                    fileCount++;
                }

                // totalSize is the compressed archive length, while progress counts uncompressed
                // bytes. For this reason current is clamped to totalSize - 1 and never signals
                // completion by itself.
                totalSize = zipFile.length();
                extractListener.onStart(totalSize);

                // 已处理的条目数
                int extractedCount = 0;

                Enumeration<? extends ZipEntry> entries = zin.getEntries();

                while (entries.hasMoreElements()) {
                    ZipEntry zipEntry = entries.nextElement();
                    File file = new File(targetDir, zipEntry.getName());

                    Logger.log("ExtractFile", file.getAbsolutePath());
                    // 拒绝解压到目标目录之外的条目
                    if (!file.getCanonicalPath().startsWith(targetDir.getCanonicalPath() + File.separator)) {
                        throw new IOException("Illegal zip entry: " + zipEntry.getName());
                    }
                    // A name ending in "/" marks a directory entry, which still counts toward the
                    // processed total.
                    if (file.isDirectory()
                            || zipEntry.getName().substring(zipEntry.getName().length() - 1).equals("/")) {
                        file.mkdirs();
                        extractedCount++;

                        if (fileCount == extractedCount) {
                            extractListener.onFinish(true, taskId, filePath);
                        }
                    } else {
                        File parentFile = file.getParentFile();

                        if (!parentFile.exists() || parentFile.isFile()) {
                            parentFile.mkdirs();
                        }

                        read = zin.getInputStream(zipEntry);
                        out = new FileOutputStream(file);
                        // A 1 MB buffer is allocated for each file entry.
                        byte[] buffer = new byte[1024 * 1024];
                        int len = 0;
                        while ((len = read.read(buffer)) != -1) {
                            out.write(buffer, 0, len);

                            current += len;
                            if (current >= totalSize) {
                                current = totalSize - 1;
                            }

                            progress += len;
                            // onProgress fires each time more than 1% of totalSize has built up
                            // since the last report. With totalSize 10,000,000 the threshold is
                            // 100,000 bytes, and the counter restarts from 0 after each report.
                            if (progress > (totalSize / 100)) {
                                progress = 0;
                                extractListener.onProgress(taskId, current, totalSize);
                            }

                        }

                        if (out != null) {
                            out.close();
                            out = null;
                        }

                        if (read != null) {
                            read.close();
                            read = null;
                        }

                        extractedCount++;
                        // An extra report after each file means small files still advance the
                        // progress display.
                        extractListener.onProgress(taskId, current, totalSize);

                        // onFinish(true) fires only on the last entry, so an archive with no
                        // entries gets onStart but never onFinish.
                        if (fileCount == extractedCount) {
                            extractListener.onFinish(true, taskId, filePath);
                        }
                    }
                }

            } catch (Exception e) {
                // On failure the path passed to onFinish is null.
                extractListener.onFinish(false, taskId, null);
            } finally {
                if (out != null) {
                    try { out.close(); } catch (IOException ignored) { }
                }
                if (read != null) {
                    try { read.close(); } catch (IOException ignored) { }
                }
                if (zin != null) {
                    try { zin.close(); } catch (IOException ignored) { }
                }
            }


    }
}
