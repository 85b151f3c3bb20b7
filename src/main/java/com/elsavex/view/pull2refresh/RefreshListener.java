/*
 * Callbacks an owner implements to refresh content or to load more items.
 */
package com.elsavex.view.pull2refresh;

public interface RefreshListener {

    /**
     * Refresh
     */
    public void onRefresh();

    /**
     * Load More
     */
    public void onLoadMore();
}
