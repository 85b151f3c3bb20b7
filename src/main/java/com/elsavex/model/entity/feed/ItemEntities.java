/*
 * Int constants for item kinds and for feed layouts; the two groups reuse the values 1 to 4, so a
 * number only has meaning within the group it is compared against.
 */
package com.elsavex.model.entity.feed;

/**
 * 每种item对应的标识
 */
public class ItemEntities {
    public static final int ITEM_GAME = 1;
    public static final int ITEM_FEED = 2;
    public static final int ITEM_YUNWAN_HISTORY = 4;
    public static final int VIEWTYPE_ALL = 10;

    public static final int FEED_APP_S = 1;
    public static final int FEED_SECIAL_S = 2;
    public static final int FEED_SPECIAL_M = 3;
    public static final int FEED_GRAPHIC = 4 ;
}
