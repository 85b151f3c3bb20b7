/*
 * Shows a list of RechargeInfo records as rows built in code, with the same pattern as the order
 * list: build the view tree once per new row, then refill it on every call. Each row has a date
 * line and two two-column lines: amount with pay type, then reward with status. The pay type is
 * stored as an index and resolved through PayType when the row is bound. The constructor's list is
 * held by reference.
 */
package com.privilin.payPlugin.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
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
import com.privilin.payPlugin.protocol.recharge.RechargeInfo;
import com.privilin.payPlugin.utils.PayType;
import com.privilin.payPlugin.ParamUtils;

import java.util.ArrayList;

/**
 * 充值记录列表
 */
public final class RechargeAdapter extends BaseAdapter
{
	/**
	 * Replaced by the constructor argument; a null argument makes getCount throw
	 * NullPointerException.
	 */
	private ArrayList items = new ArrayList();
	private Context context;

	public RechargeAdapter(Context context, ArrayList rechargeInfos)
	{
		this.context = context;
		items = rechargeInfos;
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
		// The id is the position, so an item's id shifts when earlier items are inserted or
		// removed.
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent)
	{
		RechargeViewHolder viewHolder;
		// A recycled view must carry the RechargeViewHolder tag set when this adapter built it;
		// reusing it skips all construction below.
		if (convertView != null)
			viewHolder = (RechargeViewHolder) convertView.getTag();
		else
		{
			viewHolder = new RechargeViewHolder();
			
			LinearLayout item=new LinearLayout(context);
			convertView=item;
			// The 58dp row fits the 53dp text block plus the 1dp divider.
			AbsListView.LayoutParams ap=new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, ParamUtils.dip2px(58,context));
			item.setLayoutParams(ap);
			Drawable bg=ParamUtils.createBackground(Color.WHITE, Paint.Style.FILL,context);
			item.setBackgroundDrawable(bg);
			item.setOrientation(LinearLayout.VERTICAL);
			
			
			LinearLayout left=new LinearLayout(context);
			LayoutParams lp=new LayoutParams(LayoutParams.MATCH_PARENT, ParamUtils.dip2px(53,context));
			// These 28dp side margins match the divider's, so text and divider line up.
			lp.leftMargin=ParamUtils.dip2px(28,context);lp.rightMargin=ParamUtils.dip2px(28,context);
			left.setLayoutParams(lp);
			left.setOrientation(LinearLayout.VERTICAL);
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
			
			LinearLayout llrecharge=new LinearLayout(context);
			lp=new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			llrecharge.setLayoutParams(lp);
			llrecharge.setOrientation(LinearLayout.HORIZONTAL);
			left.addView(llrecharge);
			
			TextView recharge=new TextView(context);
			lp=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// Weight 1 on the left text of each two-column line makes the right-hand text sit
			// flush with the right edge.
			lp.weight=1f;
			recharge.setLayoutParams(lp);
			recharge.setTextColor(Color.rgb(90, 90, 90));
			recharge.setTextSize(ParamUtils.scaleTextSize(8, context));
			recharge.setText("充值金额:1 元");
			llrecharge.addView(recharge);
			viewHolder.rechargeText=recharge;
			
			TextView paytype=new TextView(context);
			lp=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			paytype.setLayoutParams(lp);
			paytype.setTextColor(Color.rgb(90, 90, 90));
			paytype.setTextSize(ParamUtils.scaleTextSize(8, context));
			paytype.setText("支付方式:支付宝");
			llrecharge.addView(paytype);
			viewHolder.payTypeText=paytype;
			
			LinearLayout llpaway=new LinearLayout(context);
			lp=new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			llpaway.setLayoutParams(lp);
			llpaway.setOrientation(LinearLayout.HORIZONTAL);
			left.addView(llpaway);
			
			TextView reward=new TextView(context);
			lp=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.weight=1f;
			reward.setLayoutParams(lp);
			reward.setTextColor(Color.rgb(90, 90, 90));
			reward.setTextSize(ParamUtils.scaleTextSize(8, context));
			reward.setText("获赠金额:&#160;0.0 元");
			llpaway.addView(reward);
			viewHolder.rewardText=reward;
			
			TextView payway=new TextView(context);
			
			// Uses the same LayoutParams object as paytype, not a copy, so a later change to it
			// affects both views.
			payway.setLayoutParams(paytype.getLayoutParams());
			payway.setTextColor(Color.rgb(90, 90, 90));
			payway.setTextSize(ParamUtils.scaleTextSize(8, context));
			payway.setText("支付方式:&#160;支付宝");
			llpaway.addView(payway);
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
		// Every list element must be a RechargeInfo, or the cast throws ClassCastException.
		viewHolder.dateText.setText(((RechargeInfo) items.get(position)).getDate());
		// When getPayTypeByIndex returns null for an index, the label shows only its prefix
		// followed by an empty string.
		PayType payType = PayType.getPayTypeByIndex(((RechargeInfo) items.get(position)).getPayTypeIndex());
		viewHolder.payTypeText.setText("支付方式: " + (payType == null ? "" : payType.getSimpleName()));
		// Reward and amount are appended to their prefixes through string concatenation, so a null
		// value shows as the text null.
		viewHolder.rewardText.setText("获赠金额: " + ((RechargeInfo) items.get(position)).getReward());
		viewHolder.rechargeText.setText("充值金额: " + ((RechargeInfo) items.get(position)).getAmount());
		// This view shows the recharge status.
		viewHolder.payWayText.setText(((RechargeInfo) items.get(position)).getStatus());
		// Status must be non-null. Only an exact match on the unpaid text gives orange, and all
		// other values give green. Both branches set a colour because a recycled row keeps its
		// previous item's colour.
		if (((RechargeInfo) items.get(position)).getStatus().equals("未支付"))
			viewHolder.payWayText.setTextColor(Color.rgb(254, 143, 0));
		else
			viewHolder.payWayText.setTextColor(Color.rgb(70, 185, 94));
		return convertView;
	}

}
