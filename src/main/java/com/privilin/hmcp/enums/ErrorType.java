/*
 * NETWORK_ERROR marks failed connectivity checks; OTHER marks request or server failures.
 */
package com.privilin.hmcp.enums;

public enum ErrorType {
    NETWORK_ERROR, OTHER
}
