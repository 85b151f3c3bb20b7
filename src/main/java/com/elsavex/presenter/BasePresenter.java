/*
 * Minimal presenter contract with a view type parameter and a detach call.
 */
package com.elsavex.presenter;

public interface BasePresenter<V> {
    void detach();
}
