package com.elsavex.ui.fragment.base;

import android.os.Bundle;
import android.view.View;

import com.nostra13.universalimageloader.core.g;
import com.shizhefei.fragment.LazyFragment;

/**
 * 描述：    Fragment的装载类
 */
public class BaseFragment extends LazyFragment implements View.OnClickListener {

    /**
     * Null until a(Bundle) has run, so subclasses must not use it before that point.
     */
    public g imageLoader; //图片加载类

    @Override
    protected void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        // Set after super.a so the base class finishes its own work first.
        imageLoader = g.a();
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
