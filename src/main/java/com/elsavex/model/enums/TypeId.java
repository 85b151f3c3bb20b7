/*
 * Gives each search kind a fixed int through getValue: SEARCH_APP 1, SEARCH_FUZZY 2.
 */
package com.elsavex.model.enums;

public enum TypeId {
    SEARCH_APP(1), SEARCH_FUZZY(2);
    private int category;

    TypeId(int category) {
        this.category = category;

    }

    public int getValue() {
        return category;
    }

}
