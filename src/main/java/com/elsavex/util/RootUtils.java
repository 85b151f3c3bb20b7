/*
 * Runs a command by writing it to a spawned process and reports 0 only when the whole output is
 * "Success" and the exit code is 0; otherwise it reports -1. Separately, it probes a fixed list of
 * system directories and caches whether any of them exists. That cache is a static field, so only
 * the first probe in a process touches the file system.
 */
package com.elsavex.util;

import android.text.TextUtils;

import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.LineNumberReader;

/**
 * root工具类
 */
public class RootUtils {
    /**
     * Three states: -1 until hasSuBinary has run, then 0 or 1 for the rest of the process.
     */
    private static int rootCheckResult = -1;//-1=尚未检查，0=未root，1=已经root

    /**
     * 执行命令
     */
    public static int runCommand(String command) {
        // Stays -1 unless the success check below passes, and also when any exception is caught.
        int result = -1;
        DataOutputStream dos = null;
        try {
            Process process = Runtime.getRuntime().exec("");
            dos = new DataOutputStream(process.getOutputStream());
            // The command goes to the process's stdin, followed by "exit" so the process ends and
            // waitFor can return.
            dos.writeBytes(command + "\n");
            dos.flush();
            dos.writeBytes("exit\n");
            dos.flush();
            process.waitFor();

            //获取命令执行返回的信息
            InputStreamReader isr = new InputStreamReader(process.getInputStream());
            LineNumberReader lnr = new LineNumberReader(isr);
            StringBuffer sb = new StringBuffer();
            String line = "";
            // Lines are joined with no separator, so the check below matches only when "Success"
            // is the sole output line; "Success" plus any other line gives -1.
            while (null != (line = lnr.readLine())) {
                sb.append(line);
            }
            String data = sb.toString();

            // 获取命令执行结果
            int value = process.exitValue();
            // The output text and the exit value must both match; an exit value of 0 with other
            // output still returns -1.
            if (!TextUtils.isEmpty(data) && "Success".equals(data) && value == 0) {
                result = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 判断是否有root权限
     */
    public static boolean hasSuBinary() {
        // A cached answer skips the directory scan.
        if (1 == rootCheckResult) {
            return true;
        } else if (0 == rootCheckResult) {
            return false;
        }
        String[] pathArr = {"/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/"};
        try {
            // Stops at the first path that exists; if every path is missing, or an exception ends
            // the scan, 0 is recorded.
            for (int i = 0; i < pathArr.length; i++) {
                String path = pathArr[i] + "";
                File su = new File(path);
                if (su != null && su.exists()) {
                    rootCheckResult = 1;
                    return true;
                }
            }
        } catch (Exception e) {

        }
        rootCheckResult = 0;
        return false;
    }
}
