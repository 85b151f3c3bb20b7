/*
 * Shows a swipeable full-screen gallery of image addresses passed in the launching intent, opening
 * at a requested index. onCreate reads the extras, binds the views and builds the pager. The
 * adapter and the page listener both read this activity's imageList, so the list must be cleaned
 * before the adapter is set. A row of dot indicators tracks the current page, and a missing or
 * empty list closes the screen with a toast.
 */
package com.elsavex.ui.activity.base;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.elsavex.R;
import com.elsavex.util.StringUtils;
import com.elsavex.view.CustomToast;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>查看图片的Activity</p>
 */
public class ImageFullShowActivity extends BaseActivity {
    List<String> imageList;

    private int showPosition;
    private ViewPager viewPager;
    private LinearLayout layout;

    /********************************************************************************
     * OnCreate
     ********************************************************************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_full_show);

        // The unchecked cast expects the extra to be a serializable List of strings; a missing
        // extra leaves imageList null, which setupPager handles.
        imageList = (List<String>) getIntent().getSerializableExtra("imageList");
        showPosition = getIntent().getIntExtra("showPosition", 0);

        bindViews();
        setupPager();
    }

    /**
     * 绑定View
     */
    private void bindViews() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        layout = (LinearLayout) findViewById(R.id.layout);
    }

    /**
     * 设置ViewPager的adapter
     */
    private void setupPager() {

        // Blank entries are dropped so that every page has a usable address; for example [a, "",
        // b] becomes [a, b].
        if (imageList != null) {
            List<String> dataList = new ArrayList<String>();
            for (String str : imageList) {
                if (StringUtils.isNotBlank(str)) {
                    dataList.add(str);
                }
            }
            imageList = dataList;
        }

        if (imageList != null && imageList.size() != 0) {

            // A negative position falls back to the first page.
            showPosition = (showPosition < 0) ? 0 : showPosition;

            ImagePagerAdapter adapter = new ImagePagerAdapter(this);
            viewPager.setAdapter(adapter);

            ImageView[] guideViews = new ImageView[imageList.size()];

            for (int i = 0, length = guideViews.length; i < length; i++) {
                guideViews[i] = new ImageView(this);
                guideViews[i].setLayoutParams(new ViewGroup.LayoutParams(30, 30));
                guideViews[i].setPadding(40, 0, 20, 0);
                // Only the first dot starts selected; when showPosition is above zero, the
                // setCurrentItem call below fires onPageSelected and moves the highlight.
                if (i == 0) {
                    guideViews[i].setBackgroundResource(R.mipmap.guide_is);
                } else {
                    guideViews[i].setBackgroundResource(R.mipmap.guide_no);
                }
                layout.addView(guideViews[i]);
            }

            // The listener is attached before setCurrentItem so that the initial jump also updates
            // the dots.
            viewPager.setOnPageChangeListener(new IndicatorPageListener(this, guideViews));
            viewPager.setCurrentItem(showPosition);

        } else {
            CustomToast.fromText(getApplicationContext(), getString(R.string.load_no_data), Toast.LENGTH_SHORT).show();
            finish();
        }
    }
}
