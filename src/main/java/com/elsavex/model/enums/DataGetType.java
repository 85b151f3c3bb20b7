/*
 * Two data fetch modes, each carrying the fixed string that getType returns.
 */
package com.elsavex.model.enums;

public enum DataGetType {
    UPDATE("update"), PAGE_DOWN("pageDown");
    private String type;

    DataGetType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

}
