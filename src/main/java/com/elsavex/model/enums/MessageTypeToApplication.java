/*
 * Single constant SHOW_PAUSE_DIALOG, with no code or behavior attached.
 */
package com.elsavex.model.enums;

public enum MessageTypeToApplication {
    SHOW_PAUSE_DIALOG;
}
