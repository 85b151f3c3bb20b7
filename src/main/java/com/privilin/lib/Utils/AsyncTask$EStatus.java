/*
 * States of an async task: stopped, running, succeeded or failed.
 */
package com.privilin.lib.Utils;

public enum AsyncTask$EStatus {
    Stop, Running, OptSuccess, OptFailed
}
