/*
 * Holds the presenter's view through a WeakReference, so a presenter that outlives its view does
 * not keep it reachable. Subclasses and callbacks read the view through getView and guard with
 * isViewAttached.
 */
package com.elsavex.helper.impl;

import com.elsavex.presenter.BasePresenter;
import com.elsavex.ui.callback.base.BaseView;

import java.lang.ref.WeakReference;

public class BasePresenterImpl<V extends BaseView> implements BasePresenter<V> {

    private WeakReference<V> viewRef;

    public BasePresenterImpl(V mView) {
        viewRef = new WeakReference<>(mView);
    }

    @Override
    public void detach() {
        // After detach, viewRef is null, so getView returns null and isViewAttached returns false.
        // A second detach does nothing.
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

    public V getView() {
		return viewRef == null ? null : viewRef.get();
    }

    public boolean isViewAttached() {
        return (viewRef != null && viewRef.get() != null);
    }
}
