package com.elsavex.util;

/**
 * 事件回调函数
 *
 */
public interface ExtractListener {

    /**开始解压*/
    void onStart(long totalSize);

    /**
     * 解压进度
     *
     * @param taskId
     * @param totalSize
     * @param progress
     */
    void onProgress(long taskId, long progress, long totalSize);

    /**
     * 解压完成
     * @param success
     * @param taskId
     */
    void onFinish(boolean success, long taskId, String filePath);
}
