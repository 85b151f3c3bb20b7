/*
 * Shows the fullscreen guide as two swipeable pages above a row of dot indicators. It marks the
 * guide as seen in preferences as soon as it opens. The enterType and appId extras are kept in
 * package-visible fields. The first dot starts with the selected image, and
 * GuidePageChangeListener receives the dot array.
 */
package com.elsavex.ui.activity.system;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsavex.R;
import com.elsavex.ui.activity.base.BaseActivity;
import com.elsavex.util.DeviceUtils;
import com.elsavex.util.PrefsManager;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {
	
	private ViewPager viewPager;
	private LinearLayout indicatorLayout;
	TextView skipView;
	Long appId;
	String enterType = "1";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The title and fullscreen settings come before super.onCreate and setContentView, since
		// window features must be requested before content is added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_guide);
		// The seen flag is saved on every open, including when the about screen opens this with
		// enterType "2".
		PrefsManager.getInstance().setShowGuide(false);
		// When the extra is missing, the default "1" is kept. appId is 0 when
		// absent.
		String extraEnterType = getIntent().getStringExtra("enterType");
		if (extraEnterType != null) enterType = extraEnterType;
		appId = getIntent().getLongExtra("appId", 0);
		initViews();
		initPages();
	}

	@Override
	protected void initStatusBar() {
		DeviceUtils.setTranslucentStatusBar(this);
	}

	private void initViews() {
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		indicatorLayout = (LinearLayout) findViewById(R.id.layout);
	}

	private void initPages() {
		List<GuidePage> pages = new ArrayList<GuidePage>();
		GuidePage page1 = new GuidePage(this, R.layout.activity_view1, null);
		pages.add(page1);
		GuidePage page2 = new GuidePage(this, R.layout.activity_view2, null);
		pages.add(page2);
		GuidePagerAdapter adapter = new GuidePagerAdapter(this, pages);
		viewPager.setAdapter(adapter);// 设置适配器
		// There is one dot per page. Its size and padding are raw pixel values, not scaled for
		// screen density.
		ImageView[] imageViews = new ImageView[pages.size()];
		for (int i = 0; i < imageViews.length; i++) {
			ImageView imageView = new ImageView(this);
			// 设置指示点的坐标大小
			imageView.setLayoutParams(new ViewGroup.LayoutParams(30, 30));
			// 边距
			imageView.setPadding(40, 0, 20, 0);
			imageViews[i] = imageView;
			if (i == 0) {
				imageViews[i].setBackgroundResource(R.mipmap.guide_is);
			} else {
				imageViews[i].setBackgroundResource(R.mipmap.guide_no);
			}
			indicatorLayout.addView(imageViews[i]);
		}
		viewPager.setOnPageChangeListener(new GuidePageChangeListener(this, imageViews));
	}

}
