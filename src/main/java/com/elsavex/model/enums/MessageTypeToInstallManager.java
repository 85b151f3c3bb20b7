/*
 * Two plain constants, INSTALL_APP and ROOT_RESULT, with no numeric codes.
 */
package com.elsavex.model.enums;

public enum MessageTypeToInstallManager {
    INSTALL_APP,
    ROOT_RESULT
}
