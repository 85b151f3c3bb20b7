/*
 * Backs the ignore list: it keeps its own copy of the given items and binds each one to an
 * IgnoreItemView, passing only the item and its position, so all row rendering lives in that view.
 */
package com.elsavex.adapter.manage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elsavex.model.entity.HMAppInfoBean;
import com.elsavex.view.download.IgnoreItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 忽略列表适配器
 */
public class IgnoreListAdapter extends BaseAdapter {

    private Context context;

    /**
     * Filled from a copy in the constructor. getItems returns this list itself, so entries removed
     * through it change what the adapter shows after a redraw.
     */
    private List<HMAppInfoBean> items;

    public IgnoreListAdapter(Context context, List<HMAppInfoBean> items) {
        this.context = context;
        this.items = new ArrayList<HMAppInfoBean>();
        if (items != null) {
            this.items.addAll(items);
        }
    }

    /**
     * 获取adapter的数据
     *
     * @return
     */
    public List<HMAppInfoBean> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final HMAppInfoBean data = items.get(position);
        if (data == null) {
            return null;
        }
        if (convertView == null) {
            // Views are created only here, so a recycled convertView is an IgnoreItemView and the
            // cast holds.
            convertView = new IgnoreItemView(context);
        }
        ((IgnoreItemView)convertView).bindData(data, position);
        return convertView;
    }

}
