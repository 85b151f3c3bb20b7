/*
 * Row view for an app whose updates are ignored. initView inflates the layout and routes clicks on
 * the content area and the restore label to onClick; bindData fills the icon, title, size and
 * category line and version text. Tapping the row opens the detail screen for the app id, and
 * tapping restore removes the package from the ignored list and posts a restore message, leaving
 * any redraw to whoever handles that message.
 */
package com.elsavex.view.download;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsavex.R;
import com.elsavex.manager.MessagePoster;
import com.elsavex.model.entity.HMAppInfoBean;
import com.elsavex.ui.activity.app.AppDetailActivity;
import com.elsavex.util.AppListManager;
import com.elsavex.util.ImageLoaderUtils;
import com.elsavex.util.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class IgnoreItemView extends LinearLayout implements View.OnClickListener {
    private Context context;
    private ImageView appIcon;
    private TextView appTitle;
    private TextView appDescription;
    private TextView statusText;
    private LinearLayout contentLayout;
    private TextView restoreText;
    /**
     * Null until bindData receives a non-null bean; onClick reads it without checking.
     */
    private HMAppInfoBean appInfo;

    public IgnoreItemView(Context context) {
        super(context);
        initView(context);
    }

    public IgnoreItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public IgnoreItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.item_ignore_view, this);
        contentLayout = (LinearLayout) findViewById(R.id.ignore_ll_content);
        appIcon = (ImageView) findViewById(R.id.ignore_iv_app_icon);
        appTitle = (TextView) findViewById(R.id.ignore_tv_app_title);
        appDescription = (TextView) findViewById(R.id.ignore_tv_app_description);
        restoreText = (TextView) findViewById(R.id.ignore_tv_restore);
        statusText = (TextView) findViewById(R.id.ignore_tv_status);

        // Only the content area and restore label are clickable; the icon has no listener of its
        // own here.
        contentLayout.setOnClickListener(this);
        restoreText.setOnClickListener(this);

    }

    /**
     * A null appInfo is ignored. When the icon URL is blank the icon is cleared, so a reused row
     * does not keep the previous app's image.
     */
    public void bindData(HMAppInfoBean appInfo, int position) {
        if (appInfo != null) {
            this.appInfo = appInfo;
            if (!StringUtils.isBlank(appInfo.getIconUrl())) {
                ImageLoader.getInstance().displayImage(appInfo.getIconUrl(), appIcon,
                        ImageLoaderUtils.getRoundedOptions(10));
            } else {
                ImageLoader.getInstance().cancelDisplayTask(appIcon);
                appIcon.setImageDrawable(null);
            }
            appTitle.setText(appInfo.getAppName());
            appDescription.setText(StringUtils.joinNonEmpty(context, appInfo.getSize(), appInfo.getCateName()));
            // Status shows the app's version in the same format the download rows use.
            statusText.setText(String.format(context.getString(R.string.download_update_version_format), appInfo.getVersion()));
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are matched by identity against the two wired children; any other view does
        // nothing.
        if (v.equals(contentLayout)) {
            Intent i = new Intent(context, AppDetailActivity.class);
            // The app id is passed as a string extra under the same key the download rows use.
            i.putExtra("appId", String.valueOf(appInfo.getAppId()));
            context.startActivity(i);
        } else if (v.equals(restoreText)) {
            AppListManager.getInstance().removeIgnoredApp(appInfo.getPkg());
            // The row itself is not redrawn; the posted message carries the bean to its
            // subscribers.
            MessagePoster.postRestoreUpdate(appInfo);
        }
    }

}
