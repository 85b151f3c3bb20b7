/*
 * Keeps one order row's views so a recycled row is refilled without lookups.
 */
package com.privilin.payPlugin.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class OrderViewHolder
{
	TextView dateText;
	TextView contentText;
	TextView amountText;
	TextView payWayText;
	ImageView divider;
}
