/*
 * Pairs an Android Notification with an int id through plain getters and setters; the id is 0
 * until set.
 */
package com.elsavex.model.entity.download;

import android.app.Notification;

public class NotificationBean {
    private int id;
    private Notification notification;

    public int getId() {
        return id;
    }

    public Notification getNotification() {
        return notification;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNotification(Notification notification) {
        this.notification = notification;
    }
}
