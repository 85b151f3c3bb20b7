/*
 * Serializable, write-only pair of an integer error code and its description, both stored exactly
 * as given.
 */
package com.elsavex.model.entity.cloudplay;

import java.io.Serializable;

public class HMPayErrorInfo implements Serializable {
    private int code;
    private String desc;

    public void setCode(int code) {
        this.code = code;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
