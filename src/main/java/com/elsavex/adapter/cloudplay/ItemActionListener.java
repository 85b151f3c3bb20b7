/*
 * Callback that receives the bean and list index of a row's delete tap.
 */
package com.elsavex.adapter.cloudplay;

import com.elsavex.model.entity.HMAppInfoBean;

public interface ItemActionListener {
    void onItemAction(HMAppInfoBean bean, int index);
}
