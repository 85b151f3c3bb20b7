/*
 * Small file helpers that swallow every exception and report the outcome through their return
 * value. readLines returns the lines read, which is an empty or partial list on error. writeFile
 * and appendLine create the folder and file when missing and return true only when writing and
 * closing complete.
 */
package com.elsavex.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

public class FileUtils {
    public static List<String> readLines(String fileName) {
        List<String> ret = new ArrayList<String>();
        try {
            File apks = new File(fileName);
            BufferedReader br = new BufferedReader(new FileReader(apks));
            String line = null;
            // readLine strips line terminators. If reading fails midway, the lines collected so
            // far are still returned.
            while ((line = br.readLine()) != null) {
                ret.add(line);
            }
            br.close();
        } catch (Exception e) {
        }
        return ret;
    }


    public static boolean writeFile(String folder, String fileName, String content, boolean append) {
        boolean saved = false;

        try {
            File dir = new File(folder);
            if (!dir.exists()) dir.mkdirs();

            File file = new File(dir, fileName);
            if (!file.exists()) file.createNewFile();

            // Content is encoded as UTF-8, and append set to false truncates any existing file.
            OutputStreamWriter outputWriter = new OutputStreamWriter(new FileOutputStream(file, append), "UTF-8");
            outputWriter.write(content);
            outputWriter.flush();
            outputWriter.close();

            saved = true;
        } catch (Exception e) {
        }
        return saved;
    }


    public static boolean appendLine(String folder, String fileName, String content, boolean append) {
        boolean saved = false;

        try {
            File dir = new File(folder);
            if (!dir.exists()) dir.mkdirs();

            File file = new File(dir, fileName);
            if (!file.exists()) file.createNewFile();

            // Unlike writeFile, FileWriter uses the platform default charset. A CRLF follows the
            // content, and append set to false overwrites the file despite the method name.
            FileWriter inputWriter = new FileWriter(file.getAbsolutePath(), append);
            inputWriter.write(content);
            inputWriter.write("\r\n");
            inputWriter.flush();
            inputWriter.close();

            saved = true;
        } catch (Exception e) {
        }
        return saved;
    }
}
