package com.elsavex.model.entity.feed;

public class StyleEntities {
    /**
     * Only ITEM_FEED ids become ITEM_YUNWAN_HISTORY plus the style; any other id is returned
     * unchanged.
     */
    public static int getKey(int id, int style) {
        return id == ItemEntities.ITEM_FEED ? ItemEntities.ITEM_YUNWAN_HISTORY + style : id;
    }
}
