/*
 * Builds a Toast whose view is the inflated view_toast layout, with its textView holding the given
 * text, and shows it at the centre of the screen. The two factories differ only in taking a string
 * resource or a ready CharSequence.
 */
package com.elsavex.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.elsavex.R;

public class CustomToast {

	private Toast toast;

	public static CustomToast fromResId(Context context, int resId, int duration) {
		Resources res = context.getResources();
		// getText keeps any styled spans in the resource string instead of flattening it to a
		// plain String.
		return new CustomToast(context, res.getText(resId), duration);
	}

	public static CustomToast fromText(Context context, CharSequence text, int duration) {
		return new CustomToast(context, text, duration);
	}

	private CustomToast(Context context, CharSequence text, int duration) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View layout = inflater.inflate(R.layout.view_toast, null);
		TextView textView = (TextView) layout.findViewById(R.id.textView);
		textView.setText(text);
		toast = new Toast(context);
		// The duration is passed straight through, so it should be Toast.LENGTH_SHORT or
		// Toast.LENGTH_LONG.
		toast.setDuration(duration);
		toast.setView(layout);
		toast.setGravity(Gravity.CENTER, 0, 0);
	}

	public void show() {
		if (toast != null)
			toast.show();
	}

}
