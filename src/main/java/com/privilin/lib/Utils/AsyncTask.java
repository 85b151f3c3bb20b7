/*
 * Runs doInBackground on a separate WorkerThread for each accepted execute and reports to the
 * registered listeners. onTaskStarted fires during execute on the caller's thread, onTaskCompleted
 * fires from the worker, and onTaskCancelled fires from stop. The status moves from Stop to
 * Running on execute, then to OptSuccess or OptFailed when the worker finishes, or to Stop through
 * stop. The worker reads param and writes result and status. Listener changes, stop and the
 * worker's completion step all synchronize on the task object.
 */
package com.privilin.lib.Utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 异步任务类
 */
public abstract class AsyncTask {

    private WorkerThread worker;

    /**
     * Package-private because WorkerThread iterates it when reporting completion; setListener
     * keeps null and duplicate entries out of it.
     */
    ArrayList listeners;

    protected Object param;

    protected ResponseResult result;

    protected AsyncTask$EStatus status;

    public Context context;

    public AsyncTask(Context paramContext) {
        this.listeners = new ArrayList();
        this.status = AsyncTask$EStatus.Stop;
        this.context = paramContext;
    }

    protected abstract ResponseResult doInBackground(Object paramObject);

    protected final void setResult(ResponseResult paramResponseResult) {
        this.result = paramResponseResult;
    }

    public final synchronized void setListener(AsyncTaskListener paramAsyncTaskListener) {
        if ((paramAsyncTaskListener != null) && (!this.listeners.contains(paramAsyncTaskListener))) {
            this.listeners.add(paramAsyncTaskListener);
        }
    }

    /**
     * Returns false without changes while Running. Otherwise returns true, even when a listener
     * stopped the task in onTaskStarted and no worker was started.
     */
    public final boolean execute(Object paramObject) {
        boolean bool;
        // Only Running blocks a new run, so a task that has finished or been stopped can be
        // executed again.
        if (isRunning()) {
            bool = false;
        } else {
            this.param = paramObject;
            // Clearing the result before onTaskStarted means getResult returns null until the new
            // run completes.
            this.result = null;
            this.status = AsyncTask$EStatus.Running;
            try {
                Iterator localIterator1 = this.listeners.iterator();
                while (localIterator1.hasNext()) {
                    AsyncTaskListener localAsyncTaskListener1 = (AsyncTaskListener) localIterator1
                            .next();
                    // Each listener call is caught on its own, so one failing listener neither
                    // skips the others nor prevents the worker from starting.
                    try {
                        localAsyncTaskListener1.onTaskStarted();
                    } catch (Exception localException1) {
                        localException1.printStackTrace();
                    }
                }
            } catch (Exception localException2) {
                localException2.printStackTrace();
            }
            // 侦听者可能在onTaskStarted中停止了任务
            if (this.status == AsyncTask$EStatus.Running) {
                // The byte argument only selects the package-visible constructor. start sets the
                // worker's running flag, which stop clears.
                this.worker = new WorkerThread(this, (byte) 0);
                this.worker.start();
            }
            bool = true;
        }
        return bool;
    }

    public final synchronized void removeListener(
            AsyncTaskListener paramAsyncTaskListener) {
        if (paramAsyncTaskListener != null) {
            this.listeners.remove(paramAsyncTaskListener);
        }
    }

    public final Object getParams() {
        return this.param;
    }

    public final ResponseResult getResult() {
        return this.result;
    }

    public final AsyncTask$EStatus getStatus() {
        return this.status;
    }

    public final synchronized void clearListeners() {
        this.listeners.clear();
    }

    public final boolean isRunning() {
        return this.status == AsyncTask$EStatus.Running;
    }

    public final synchronized void stop() {
        // 终止worker线程
        if (this.worker != null) {
            // Clearing running first makes the worker discard any result it produces later, even
            // if doInBackground ignores the interrupt. Because stop holds the task lock, that
            // check cannot interleave with a completion already in progress.
            worker.running = false;
            try {
                if (this.worker.isAlive()) {
                    // 中断.
                    this.worker.interrupt();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            this.worker = null;
        }

        // onTaskCancelled fires on any move into Stop, including after a finished run (OptSuccess or
        // OptFailed). A repeated stop fires nothing.
        if (this.status != AsyncTask$EStatus.Stop) {
            this.status = AsyncTask$EStatus.Stop;
            try {
                Iterator<?> iterator = listeners.iterator();
                while (iterator.hasNext()) {
                    AsyncTaskListener listener = (AsyncTaskListener) iterator
                            .next();
                    try {
                        listener.onTaskCancelled();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
