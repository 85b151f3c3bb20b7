package com.elsavex.view.feed;

import android.view.View;
import android.view.ViewGroup;

import com.elsavex.model.entity.feed.FeedBaseViewHolder;

/**
 * Row factory for one feed item type. getView receives the raw item object, and the holder casts
 * it.
 */
public interface FeedAdapter {
    /**
     * 创建一个ViewHolder
     */
    FeedBaseViewHolder createViewHolder();

    /**
     * 获取View
     * 
     * @param position 位置
     * @param object 对象
     * @param convertView 控件
     * @param parent 父类
     * @return View
     */
    View getView(int position, Object object, View convertView, ViewGroup parent);

}
