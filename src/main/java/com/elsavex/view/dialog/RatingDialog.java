/*
 * Star-rating popup placed beside an anchor view. onCreate inflates the layout and resets the
 * rating to zero, and callers reach the bar and commit view through getters. showAt uses top
 * gravity to pin the window at or above the anchor and switches which of two images is visible. It
 * reads upView and downView, so the dialog must already be created.
 */
package com.elsavex.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.elsavex.R;
import com.elsavex.util.DeviceUtils;

public class RatingDialog extends Dialog {
	private RatingBar rankRatingBar;
	private TextView commitView;
	private Context context;

	private ImageView upView;
	private ImageView downView;

	public RatingDialog(Context context, int style) {
		super(context, style);
		this.context = context;
	}

	private void initViews() {
		upView = (ImageView) findViewById(R.id.upView);
		downView = (ImageView) findViewById(R.id.downView);
		rankRatingBar = (RatingBar) findViewById(R.id.rank4InputRB);
		commitView = (TextView) findViewById(R.id.commitTV);
		rankRatingBar.setRating(0);
	}

	public RatingBar getRatingBar() {
		return rankRatingBar;
	}

	public void showAt(View anchor){
	    Window window = getWindow();
	    WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.TOP);
	    int[] location = new int[2];
	    anchor.getLocationOnScreen(location);
	    // On a 1920-high screen, an anchor at y 1600 leaves 320, under 500, so the down image
	    // shows and the window top moves to 1200. An anchor at y 300 leaves 1620, so the up image
	    // shows and the top stays at 300.
	    if(DeviceUtils.getScreenHeight(context)-location[1]<500){
	        upView.setVisibility(View.GONE);
	        downView.setVisibility(View.VISIBLE);
	        lp.y = location[1]-400;
	    }else{
	        upView.setVisibility(View.VISIBLE);
	        downView.setVisibility(View.GONE);
	        lp.y = location[1];
	    }
	    window.setAttributes(lp);
	}

	public TextView getCommitView() {
		return commitView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_dialog_rating_star);
		initViews();
	}
}
