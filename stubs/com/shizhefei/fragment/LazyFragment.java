// Stands in for ViewPagerIndicator's LazyFragment (com.shizhefei): its content is created through onCreateViewLazy(Bundle) only
// once the page is shown to the user.
package com.shizhefei.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class LazyFragment extends Fragment {
    private LayoutInflater inflater;
    private FrameLayout root;
    private Bundle savedState;
    private boolean created;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        savedState = savedInstanceState;
        root = new FrameLayout(inflater.getContext());
        created = false;
        if (getUserVisibleHint()) {
            create();
        }
        return root;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && root != null && !created) {
            create();
        }
    }

    private void create() {
        created = true;
        onCreateViewLazy(savedState);
    }

    /**
     * This stub offers only this lazy hook, while the library's LazyFragment also has lazy
     * lifecycle hooks such as onResumeLazy and onPauseLazy, which nothing here calls.
     */
    protected void onCreateViewLazy(Bundle savedInstanceState) {
    }

    public void setContentView(int layoutId) {
        root.removeAllViews();
        inflater.inflate(layoutId, root, true);
    }

    public View findViewById(int id) {
        return root == null ? null : root.findViewById(id);
    }

    public Context getApplicationContext() {
        return getActivity().getApplicationContext();
    }
}
