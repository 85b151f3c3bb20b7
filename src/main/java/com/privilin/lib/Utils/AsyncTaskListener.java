/*
 * Callbacks for a task's start, cancellation and completion with result.
 */
package com.privilin.lib.Utils;

/**
 * 异步任务侦听者
 */
public interface AsyncTaskListener {
    void onTaskStarted();

    void onTaskCancelled();

    void onTaskCompleted(AsyncTask task, ResponseResult result);
}
