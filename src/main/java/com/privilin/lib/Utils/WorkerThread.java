/*
 * Background thread tied to one AsyncTask. run calls doInBackground with the task's param and
 * turns any exception into a failed ResponseResult. Then, under the task's lock, it either drops
 * the result because the task cleared running, or stores the result, sets OptSuccess or OptFailed
 * and notifies each listener's onTaskCompleted. The running flag links it to AsyncTask.stop: start
 * sets the flag, and stop or the end of run clears it.
 */
package com.privilin.lib.Utils;

import com.privilin.loginplugin.constants.ErrorCodes;
import com.privilin.loginplugin.constants.ErrorMessages;

import java.util.Iterator;

/**
 * 内部的工作线程.
 */
final class WorkerThread extends Thread {
    /**
     * 宿主异步任务对象.
     */
    private AsyncTask task;
    boolean running;

    private WorkerThread(AsyncTask paramAsyncTask) {
        this.running = false;
        this.task = paramAsyncTask;
    }

    WorkerThread(AsyncTask paramAsyncTask, byte unused) {
        this(paramAsyncTask);
    }

    @Override
    public final void run() {
        ResponseResult localResponseResult;
        try {
            localResponseResult = this.task.doInBackground(this.task.param);
        } catch (Exception localException) {
            localException.printStackTrace();
            // The failure result carries the task-failed code and message, so listeners still
            // receive onTaskCompleted with an OptFailed status.
            localResponseResult = new ResponseResult();
            localResponseResult.success = false;
            localResponseResult.code = ErrorCodes.TASK_FAILED;
            localResponseResult.message = ErrorMessages.TASK_FAILED;
        }
        // Listeners run while the task lock is held, so other threads calling stop or changing
        // listeners wait until every onTaskCompleted call has returned.
        synchronized (this.task) {
            if (!this.running) {
                // 如果运行状态为否，则退出.
                return;
            }
            // 更新设置结果.
            this.task.setResult(localResponseResult);
            // 更新状态.
            if (localResponseResult.success) {
                this.task.status = AsyncTask$EStatus.OptSuccess;
            } else {
                this.task.status = AsyncTask$EStatus.OptFailed;
            }
            // 通知完成.
            try {
                Iterator localIterator = this.task.listeners.iterator();
                while (localIterator.hasNext()) {
                    // 所有的侦听者.
                    AsyncTaskListener listener = (AsyncTaskListener) localIterator.next();
                    try {
                        listener.onTaskCompleted(this.task, this.task.result);
                    } catch (Exception localException2) {
                        localException2.printStackTrace();
                    }
                }
            } catch (Exception localException1) {
                localException1.printStackTrace();
            }
        }
        this.running = false;
    }

    @Override
    public final void start() {
        // While running is set, a second start does nothing instead of reaching Thread.start
        // again.
        if (!this.running) {
            this.running = true;
            super.start();
        }
    }

}
