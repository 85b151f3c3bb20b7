package com.elsavex.view.pull2refresh;

/**
 * Callbacks marking the start and end of a load.
 */
public interface LoadListener {

    /**
     * Load Start
     */
    public void onLoadStart();

    /**
     * Load End
     */
    public void onLoadEnd();
}
