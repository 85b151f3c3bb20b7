/*
 * Backs a download list whose rows are DownloadItemView instances. Each bind passes the item, its
 * position and the adapter's showActions and editMode flags to the view, which does all the
 * rendering.
 */
package com.elsavex.adapter.manage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elsavex.model.entity.HMAppInfoBean;
import com.elsavex.view.download.DownloadItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 下载列表适配器
 */
public class DownloadListAdapter extends BaseAdapter {

    private Context context;

    /**
     * Filled from a copy made in the constructor, so later changes to the caller's list do not
     * reach the adapter. getItems hands back this same list, so edits made through it do.
     */
    private List<HMAppInfoBean> items;

    private boolean showActions;

    private boolean editMode;

    public DownloadListAdapter(Context context, List<HMAppInfoBean> items, boolean showActions) {
        this.context = context;
        this.showActions = showActions;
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

    /**
     * 设置编辑模式
     * @param editMode
     */
    public void setEditMode(boolean editMode) {
        // Only stores the flag and requests no redraw; rows pick it up on their next bind.
        this.editMode = editMode;
    }

    public boolean getEditMode() {
        return editMode;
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
            // Every row this adapter creates is a DownloadItemView, which is why the recycled view
            // can be cast below.
            convertView = new DownloadItemView(context);
        }
        ((DownloadItemView)convertView).bindData(data, position, showActions, editMode);
        return convertView;
    }

}
