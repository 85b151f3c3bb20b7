/*
 * Holds the views of one message-center row so MessageListAdapter can rebind a recycled row
 * without looking them up again. It is attached to the row as its tag.
 */
package com.elsavex.adapter.manage;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * @Description: 消息中心列表适配器使用的单个item view
 */
public class MessageViewHolder {

	RelativeLayout itemLayout;
	
	public TextView titleView;
	
	public TextView contentView;
	
	public TextView timeView;
	
	public ImageView readIcon;

	final MessageListAdapter adapter;

	public MessageViewHolder(MessageListAdapter adapter) {
		super();
		this.adapter = adapter;
	}
	
}
