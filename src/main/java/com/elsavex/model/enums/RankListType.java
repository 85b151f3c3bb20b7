/*
 * Ties each rank list kind to a fixed int code, read through getValue; BEST_SELLER yields 4.
 */
package com.elsavex.model.enums;

public enum RankListType {
    RECOMMEND(2), POPULAR_RANK(3), BEST_SELLER(4), BOUTIQUE_RANK(5);
    private int caterory;

    RankListType(int category) {
        this.caterory = category;
    }

    public int getValue() {
        return caterory;
    }

}
