/*
 * Serializable holder of one image URL, exposed through a getter only.
 */
package com.elsavex.model.entity;

import java.io.Serializable;

public class HMImageInfoBean implements Serializable {
    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }
}
