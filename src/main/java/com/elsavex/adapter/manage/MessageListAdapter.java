/*
 * Shows system messages in the message center. setMessages replaces the list and triggers a
 * redraw, and getView inflates message_center_item once per row, caching its views in a
 * MessageViewHolder kept in the row's tag. Each bind copies the title, summary and time into text
 * views and toggles the unread marker from the message's read flag.
 */
package com.elsavex.adapter.manage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elsavex.R;
import com.elsavex.model.entity.system.HMSystemMessage;
import com.elsavex.model.enums.MessageReadType;
import com.elsavex.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 消息中心列表适配器
 */
public class MessageListAdapter extends BaseAdapter {

	private Context context;

	/**
	 * Never null, since the constructor and setMessages both substitute an empty list. A non-null
	 * list passed to setMessages is kept by reference.
	 */
	private List<HMSystemMessage> messages;

	public MessageListAdapter(Context context) {
		super();
		this.context = context;
		messages = new ArrayList<HMSystemMessage>();
	}

	public void setMessages(List<HMSystemMessage> messageList) {
		if (null == messageList) {
			messages = new ArrayList<HMSystemMessage>();
		} else {
			messages = messageList;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageViewHolder messageViewHolder;
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.message_center_item, null);
			messageViewHolder = new MessageViewHolder(this);
			messageViewHolder.itemLayout = (RelativeLayout) convertView
					.findViewById(R.id.messageItem);
			messageViewHolder.readIcon = (ImageView) convertView
					.findViewById(R.id.item_message_isread);
			messageViewHolder.titleView = (TextView) convertView
					.findViewById(R.id.item_message_title);
			messageViewHolder.contentView = (TextView) convertView
					.findViewById(R.id.item_message_content);
			messageViewHolder.timeView = (TextView) convertView
					.findViewById(R.id.item_message_time);
			convertView.setTag(messageViewHolder);
		} else {
			messageViewHolder = (MessageViewHolder) convertView.getTag();
		}
		// Values that StringUtils.isNotBlank rejects are shown as an empty string, which also
		// overwrites text left over from a recycled row.
		messageViewHolder.titleView.setText(StringUtils.isNotBlank(messages.get(position)
				.getShortTitle()) ? messages.get(position).getShortTitle() : "");
		messageViewHolder.contentView.setText(StringUtils.isNotBlank(messages.get(position)
				.getLongTitle()) ? messages.get(position).getLongTitle() : "");
		messageViewHolder.timeView.setText(StringUtils.isNotBlank(messages.get(position)
				.getCreateTime()) ? messages.get(position).getCreateTime() : "");
		// The marker shows only when getIsRead equals MessageReadType.READ_NO's type, and every
		// other value hides it. Both branches set the visibility because rows are reused.
		if (MessageReadType.READ_NO.getType() == messages.get(position)
				.getIsRead()) {
			messageViewHolder.readIcon.setVisibility(View.VISIBLE);
		} else {
			messageViewHolder.readIcon.setVisibility(View.GONE);
		}
		return convertView;
	}

}
