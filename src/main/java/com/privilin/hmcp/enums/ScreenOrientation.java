/*
 * Screen orientations; the request manager sends LANDSCAPE as 0, PORTRAIT as 1.
 */
package com.privilin.hmcp.enums;

public enum ScreenOrientation {
    LANDSCAPE, PORTRAIT
}
