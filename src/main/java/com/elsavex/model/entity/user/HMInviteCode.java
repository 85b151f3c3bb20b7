/*
 * Serializable, read-only pair of an invite code string and an integer status, which default to
 * null and 0.
 */
package com.elsavex.model.entity.user;

import java.io.Serializable;

public class HMInviteCode implements Serializable {
    private String inviteCode;
    private int status;

    public String getInviteCode() {
        return inviteCode;
    }

    public int getStatus() {
        return status;
    }
}
