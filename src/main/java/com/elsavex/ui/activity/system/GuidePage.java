/*
 * Holds one guide page's layout and image resource ids; GuidePagerAdapter inflates each page from
 * the layout id it gets through getLayoutId.
 */
package com.elsavex.ui.activity.system;

class GuidePage {

    final GuideActivity activity;

    private Integer layoutId, imageId;

    public GuidePage(GuideActivity activity, Integer layoutId, Integer imageId) {
        this.activity = activity;
        this.layoutId = layoutId;
        this.imageId = imageId;
    }

    public Integer getLayoutId() {
        return layoutId;
    }
}
