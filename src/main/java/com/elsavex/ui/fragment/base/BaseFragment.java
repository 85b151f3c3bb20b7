package com.elsavex.ui.fragment.base;

import android.os.Bundle;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.shizhefei.fragment.LazyFragment;

/**
 * 描述：    Fragment的装载类
 */
public class BaseFragment extends LazyFragment implements View.OnClickListener {

    /**
     * Null until onCreateViewLazy has run, so subclasses must not use it before that point.
     */
    public ImageLoader imageLoader; //图片加载类

    private boolean contentCreated;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // Set after super.onCreateViewLazy so the base class finishes its own work first.
        imageLoader = ImageLoader.getInstance();
        contentCreated = true;
    }

    /**
     * Runs on each resume once the lazy content exists.
     */
    protected void onFragmentResume() {
    }

    /**
     * Runs on each pause once the lazy content exists.
     */
    protected void onFragmentPause() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (contentCreated) {
            onFragmentResume();
        }
    }

    /**
     * Content first created while already resumed gets its resume hook at once.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        boolean created = contentCreated;
        super.setUserVisibleHint(isVisibleToUser);
        if (!created && contentCreated && isResumed()) {
            onFragmentResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (contentCreated) {
            onFragmentPause();
        }
    }

    /**
     * view点击
     *
     * @param v
     */
    @Override
    public void onClick(View v) {

    }
}
