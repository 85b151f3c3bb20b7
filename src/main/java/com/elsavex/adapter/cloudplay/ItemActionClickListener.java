/*
 * Forwards a tap on a row's delete button to the adapter's ItemActionListener with the row's bean
 * and position; when no listener was given, the tap is ignored.
 */
package com.elsavex.adapter.cloudplay;

import android.view.View;

import com.elsavex.model.entity.HMAppInfoBean;

class ItemActionClickListener implements View.OnClickListener {

    final CloudPlayAdapter adapter;
    final HMAppInfoBean bean;
    final int position;


    ItemActionClickListener(CloudPlayAdapter cloudPlayAdapter, HMAppInfoBean hmAppInfoBean, int currentPosition) {
        adapter = cloudPlayAdapter;
        bean = hmAppInfoBean;
        position = currentPosition;
    }

    @Override
    public void onClick(View view) {
        if (adapter.itemListener != null) {
            adapter.itemListener.onItemAction(bean, position);
        }
    }
}
