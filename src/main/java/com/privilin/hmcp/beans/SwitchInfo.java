/*
 * Holds one named switch; handleConfigureMetaInfo maps name to enable.
 */
package com.privilin.hmcp.beans;

public class SwitchInfo {
    public String name, enable;
}
