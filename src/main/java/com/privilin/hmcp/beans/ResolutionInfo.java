/*
 * Resolution entry strings; Serializable, so it can be put into a Bundle.
 */
package com.privilin.hmcp.beans;

import java.io.Serializable;

public class ResolutionInfo implements Serializable {
    public String id, name, peakBitRate, defaultChoice;
}
