/*
 * Three plain constants, DELETE_ITEM, IGNORE_UPDATE and RESTORE_UPDATE, with no numeric codes.
 */
package com.elsavex.model.enums;

public enum MessageTypeFromDownloadItemView {
    DELETE_ITEM,
    IGNORE_UPDATE,
    RESTORE_UPDATE;
}
