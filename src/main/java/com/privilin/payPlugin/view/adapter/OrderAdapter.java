/*
 * Shows a list of OrderInfo records as rows built entirely in code, with no XML layout. getView
 * builds a row's view tree only when the list offers no recycled view, keeps its text views in an
 * OrderViewHolder set as the row's tag, and on every call fills them from the item at that
 * position. The adapter holds the list passed to its constructor by reference, so getCount and
 * getView read whatever that list holds at the time.
 */
package com.privilin.payPlugin.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.privilin.loginplugin.util.ContextHolder;
import com.privilin.payPlugin.ParamUtils;
import com.privilin.payPlugin.protocol.order.OrderInfo;

import java.util.ArrayList;

/**
 * 消费记录列表
 */
public final class OrderAdapter extends BaseAdapter
{
	/**
	 * Replaced by the constructor argument; a null argument makes getCount throw
	 * NullPointerException.
	 */
	private ArrayList items = new ArrayList();
	private Context context;

	public OrderAdapter(Context context, ArrayList orderInfos)
	{
		this.context = context;
		items = orderInfos;
		ContextHolder.init(context);
	}

	public final int getCount()
	{
		return items.size();
	}

	public final Object getItem(int position)
	{
		return items.get(position);
	}

	public final long getItemId(int position)
	{
		// The id is just the position, so an item's id changes when items before it are inserted
		// or removed.
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent)
	{
		OrderViewHolder viewHolder;
		// A recycled view is assumed to come from this adapter and carry the OrderViewHolder tag
		// set when it was built; reusing it skips the whole construction below.
		if (convertView != null)
			viewHolder = (OrderViewHolder) convertView.getTag();
		else
		{
			viewHolder = new OrderViewHolder();
			
			LinearLayout item=new LinearLayout(context);
			convertView=item;
			// The 58dp row holds the 53dp text block plus the 1dp divider, 54dp in all.
			AbsListView.LayoutParams ap=new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, ParamUtils.dip2px(58,context));
			item.setLayoutParams(ap);
			Drawable bg=ParamUtils.createBackground(Color.WHITE, Paint.Style.FILL,context);
			item.setBackgroundDrawable(bg);
			item.setOrientation(LinearLayout.VERTICAL);
			
			
			LinearLayout left=new LinearLayout(context);
			LayoutParams lp=new LayoutParams(LayoutParams.MATCH_PARENT, ParamUtils.dip2px(53,context));
			// The 28dp side margins match the divider's margins, so text and divider start and end
			// at the same x positions.
			lp.leftMargin=ParamUtils.dip2px(28,context);lp.rightMargin=ParamUtils.dip2px(28,context);
			left.setLayoutParams(lp);
			left.setOrientation(LinearLayout.VERTICAL);
			// Centres the three text lines vertically inside the 53dp block.
			left.setGravity(Gravity.CENTER_VERTICAL);
			item.addView(left);
			
			
			TextView date=new TextView(context);
			lp=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			date.setLayoutParams(lp);
			date.setTextColor(Color.rgb(90, 90, 90));
			date.setTextSize(ParamUtils.scaleTextSize(8, context));
			date.setText("2012.03.03");
			left.addView(date);
			viewHolder.dateText=date;
			
			TextView content=new TextView(context);
			lp=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			content.setLayoutParams(lp);
			content.setTextColor(Color.rgb(90, 90, 90));
			content.setTextSize(ParamUtils.scaleTextSize(8, context));
			content.setText("消费内容:1 元");
			// A fixed 15-ems width, one line and END ellipsizing cut a long subject and body down
			// to one line ending in an ellipsis.
			content.setMaxEms(15);
			content.setEms(15);
			content.setSingleLine();
			content.setEllipsize(TextUtils.TruncateAt.END);
			left.addView(content);
			viewHolder.contentText=content;
			
			LinearLayout llbottom=new LinearLayout(context);
			lp=new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			llbottom.setLayoutParams(lp);
			llbottom.setOrientation(LinearLayout.HORIZONTAL);
			left.addView(llbottom);
			
			TextView amount=new TextView(context);
			lp=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// Weight 1 gives the amount all spare width, which pushes the pay-way text to the
			// right end of the line.
			lp.weight=1f;
			amount.setLayoutParams(lp);
			amount.setTextColor(Color.rgb(90, 90, 90));
			amount.setTextSize(ParamUtils.scaleTextSize(8, context));
			amount.setText("获赠金额:0.0 元");
			llbottom.addView(amount);
			viewHolder.amountText=amount;
			
			TextView payway=new TextView(context);
			lp=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			payway.setLayoutParams(lp);
			payway.setTextColor(Color.rgb(90, 90, 90));
			payway.setTextSize(ParamUtils.scaleTextSize(8, context));
			payway.setText("支付方式:支付宝");
			llbottom.addView(payway);
			viewHolder.payWayText=payway;
			
			ImageView divider=new ImageView(context);
			lp=new LayoutParams(LayoutParams.MATCH_PARENT, ParamUtils.dip2px(1,context));
			lp.leftMargin=ParamUtils.dip2px(28,context);lp.rightMargin=ParamUtils.dip2px(28,context);
			divider.setLayoutParams(lp);
			divider.setBackgroundColor(Color.rgb(238, 238, 238));
			item.addView(divider);
			viewHolder.divider=divider;
			
			convertView.setTag(viewHolder);
		}
		// Every list element must be an OrderInfo, or the cast throws ClassCastException.
		viewHolder.dateText.setText(((OrderInfo) items.get(position)).getDate());
		// Subject and body are joined with two spaces; a null subject or body shows as the text
		// null through string concatenation.
		viewHolder.contentText.setText("消费内容: " + ((OrderInfo) items.get(position)).getSubject()+"  "+((OrderInfo) items.get(position)).getBody());
		viewHolder.amountText.setText("消费金额: " + ((OrderInfo) items.get(position)).getAmount());
		// This view shows the order status.
		viewHolder.payWayText.setText(((OrderInfo) items.get(position)).getStatus());
		// Status must be non-null. Only an exact match on the unpaid text gives orange, and every
		// other value gives green. Both branches set a colour because a recycled row keeps the
		// colour of the item it last showed.
		if (((OrderInfo) items.get(position)).getStatus().equals("未支付"))
			viewHolder.payWayText.setTextColor(Color.rgb(254, 143, 0));
		else
			viewHolder.payWayText.setTextColor(Color.rgb(70, 185, 94));
		return convertView;
	}

}
