/*
 * Keeps one recharge row's views so a recycled row is refilled without lookups.
 */
package com.privilin.payPlugin.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class RechargeViewHolder
{
	TextView dateText;
	TextView rechargeText;
	TextView payTypeText;
	TextView rewardText;
	TextView payWayText;
	ImageView divider;
}
