/*
 * Serializable bean that exposes two text fields through getters only; both are null until
 * something outside these methods sets them.
 */
package com.elsavex.model.entity;

import java.io.Serializable;

public class HMAppCommentBean implements Serializable {
    private String content;
    private String source;

    public String getContent() {
        return content;
    }

    public String getSource() {
        return source;
    }
}
