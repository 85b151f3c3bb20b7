/*
 * Serializable typed message with an image-and-text body. Both levels are Serializable, so the
 * objects can be put in Intent extras or written to streams.
 */
package com.privilin.loginplugin.bean;

import java.io.Serializable;

/**
 * 推送给用户的图文消息
 */
public class ZHMessageInfo implements Serializable {
    private int type;
    private ImageAndTextMessage imageAndTextMessage;

    public ZHMessageInfo(int type, ImageAndTextMessage message) {
        this.type = type;
        this.imageAndTextMessage = message;
    }

    public int getType() { return type; }
    public ImageAndTextMessage getImageAndTextMessage() { return imageAndTextMessage; }

    /**
     * Immutable body, fixed in the constructor: an id and two picture URLs, kept under their h and
     * v names.
     */
    public static class ImageAndTextMessage implements Serializable {
        private final String id;
        private final String hPictrueUrl;
        private final String vPictrueUrl;

        public ImageAndTextMessage(String id, String hPictrueUrl, String vPictrueUrl) {
            this.id = id;
            this.hPictrueUrl = hPictrueUrl;
            this.vPictrueUrl = vPictrueUrl;
        }

        public String getId() { return id; }
        public String gethPictrueUrl() { return hPictrueUrl; }
        public String getvPictrueUrl() { return vPictrueUrl; }
    }
}
