/*
 * Three search triggers, each tied to a fixed integer value from 1 to 3.
 */
package com.elsavex.model.enums;

public enum SearchType {
    CLICK_BEGIN_SEARCH(1), CLICK_AUTOMATED_WORD(2), CLICK_HOT_KEY(3);
    private int value;

    SearchType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

}
