package com.elsavex.model.message;

/**
 * Message when download number changes. It has no content, just tells that the
 * download number changed.
 */
public class DownloadNumberChangeMessage {
}
