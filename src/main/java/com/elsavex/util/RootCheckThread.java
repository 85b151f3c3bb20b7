/*
 * A background probe that starts a su shell, sends "id", and treats the device as rooted only if
 * the first output line contains "uid=0". The result is posted through MessagePoster from the
 * finally block, so every run posts one result. That result is false when su cannot be started or
 * an IOException occurs.
 */
package com.elsavex.util;

import com.elsavex.manager.MessagePoster;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

final class RootCheckThread extends Thread {
    @Override
    public void run() {
        boolean isRooted = false;
        Process mProcess = null;
        try {
            mProcess = Runtime.getRuntime().exec("su");
            OutputStream stdout = mProcess.getOutputStream();
            InputStream stdin = mProcess.getInputStream();

            if (null == stdout || null == stdin) {
                isRooted = false;
            } else {
                DataOutputStream os = new DataOutputStream(
                        mProcess.getOutputStream());

                DataInputStream is = new DataInputStream(
                        mProcess.getInputStream());

                os.writeBytes("id\n");
                os.flush();

                // Blocks until the shell prints a line or closes its output. A null means the
                // shell printed nothing.
                String str = is.readLine();

                if (str == null) {
                    isRooted = false;
                } else if (!str.toLowerCase().contains("uid=0")) {
                    isRooted = false;
                } else {
                    isRooted = true;
                }

                if (1 == 1) {
                    // Asks the shell to exit so the process can end on its own.
                    os.writeBytes("exit\n");
                    stdout.flush();
                }
                is.close();
                os.close();
            }
        } catch (IOException e) {
            // 出错时按未root处理
            isRooted = false;
        } finally {
            MessagePoster.postRootResult(isRooted);

            if (mProcess != null) {
                try {
                    // The process gets 3 seconds after the result is posted before it is
                    // destroyed. The wait blocks only this background thread.
                    Thread.sleep(3000);
                    mProcess.destroy();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
