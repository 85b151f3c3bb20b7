/*
 * Process-wide singleton that holds the login token and the users who have logged in. It is
 * written with Java serialization to the file zh_session in the app's files directory. load needs
 * a Context, which file() uses to resolve the path. save falls back to ZHLoginSDK.application and
 * returns quietly when no context is available.
 */
package com.privilin.loginplugin;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 登录令牌与登录过的用户, 保存在应用目录的 zh_session 文件中
 */
public class UserSession implements Serializable {
    private static UserSession instance;

    private String token;
    private ArrayList<ZHUserInfo> users = new ArrayList<>();
    /**
     * Marked transient so the Context is never written into the session file.
     */
    private transient Context context;

    public static synchronized UserSession getInstance() {
        if (instance == null) instance = new UserSession();
        return instance;
    }

    public synchronized UserSession load(Context context) {
        this.context = context.getApplicationContext();
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file()))) {
            // Only the fields are copied, so callers keep the same singleton; a missing or
            // unreadable file leaves the current values in place.
            UserSession saved = (UserSession) in.readObject();
            token = saved.token;
            users = saved.users;
        } catch (Exception e) {
            com.privilin.lib.Utils.LogUtils.d("no saved session: " + e);
        }
        return this;
    }

    public synchronized void save() {
        if (context == null && ZHLoginSDK.application != null) context = ZHLoginSDK.application;
        if (context == null) return;
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file()))) {
            out.writeObject(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private File file() {
        return new File(context.getFilesDir(), "zh_session");
    }

    public synchronized void addUser(ZHUserInfo user) {
        // Walks backward so a removal does not shift indices still to be visited. Earlier entries
        // with the same userId are dropped, then the new user goes first, so the list runs from
        // most recent to oldest.
        for (int i = users.size() - 1; i >= 0; i--) {
            if (users.get(i).userId != null && users.get(i).userId.equals(user.userId)) users.remove(i);
        }
        users.add(0, user);
    }

    public List getUserList() {
        return users;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
