/*
 * Provides an overlay that shows one of three states over a region (a loading animation, an error
 * or no data) and is hidden otherwise. initView inflates view_load into this layout, loads the
 * animated loading drawable with Glide and leaves the view GONE. Callers then switch states with
 * showLoading, showError, showNoData or hide. Each state method also makes the view focusable and
 * clickable. The no-data image is held in noDataId and can be replaced with setNoDataId before
 * showNoData runs.
 */
package com.elsavex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.elsavex.R;
import com.elsavex.util.StringUtils;

/**
 * 用途：加载视图
 */
public class LoadView extends LinearLayout {
    private Context context;
    private ImageView statusImage;
    private TextView statusText;
    private ImageView progressBar;
    /**
     * Image resource for the no-data state. It defaults to the same image the error state uses.
     */
    private int noDataId;

    public LoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public LoadView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    /**
     * Both constructors assign context before calling this, which Glide needs below.
     */
    public void initView() {
        setFocusable(true);
        setFocusableInTouchMode(true);
        setClickable(true);
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.view_load, this);
        progressBar = (ImageView) view.findViewById(R.id.progressBar);
        // DiskCacheStrategy.SOURCE keeps the source data of the loading drawable in Glide's disk
        // cache.
        Glide.with(context)
                .load(R.drawable.loading)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(progressBar);

        statusImage = (ImageView) view.findViewById(R.id.statusIV);
        statusText = (TextView) view.findViewById(R.id.statusTV);
        // Starts hidden until one of the show methods is called.
        setVisibility(View.GONE);
        noDataId = R.mipmap.load_embarrassed;
    }

    /**
     * 显示加载异常
     * @param message 显示的异常信息
     */
    public void showError(String message) {
        setFocusable(true);
        setFocusableInTouchMode(true);
        setClickable(true);
        // A blank message falls back to the load_error string, so callers can pass an empty string
        // to get the default text.
        if (StringUtils.isBlank(message)) {
            message = context.getString(R.string.load_error);
        }
        setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        statusText.setVisibility(View.VISIBLE);
        statusImage.setVisibility(View.VISIBLE);
        statusText.setText(message);
        // The error image is fixed. Unlike showNoData, this ignores noDataId.
        statusImage.setBackgroundResource(R.mipmap.load_embarrassed);
    }

    /**
     * 显示加载
     */
    public void showLoading() {
        setFocusable(true);
        setFocusableInTouchMode(true);
        setClickable(true);
        setVisibility(View.VISIBLE);
        statusImage.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        statusText.setVisibility(View.VISIBLE);
        statusText.setText(context.getString(R.string.loading));
        // Clears any listener set through setClickListener, so a retry handler from an error state
        // does not fire while loading.
        setOnClickListener(null);
    }

    /**
     * 显示没有数据
     * @param message 显示的没有数据信息
     */
    public void showNoData(String message) {
        setFocusable(true);
        setFocusableInTouchMode(true);
        setClickable(true);
        if (StringUtils.isBlank(message)) {
            message = context.getString(R.string.load_no_data);
        }
        setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        statusText.setVisibility(View.VISIBLE);
        statusImage.setVisibility(View.VISIBLE);
        statusText.setText(message);
        // Uses noDataId, which setNoDataId may have replaced.
        statusImage.setBackgroundResource(noDataId);
    }

    /**
     * 隐藏视图
     */
    public void hide() {
        setFocusable(true);
        setFocusableInTouchMode(true);
        progressBar.setVisibility(View.GONE);
        setClickable(true);
        // Leaves the click listener in place. A later showError keeps it, while showLoading
        // removes it.
        setVisibility(GONE);
    }

    /**
     * 设置点击监听
     */
    public void setClickListener(OnClickListener onClickListener) {
        // The listener stays set until showLoading clears it.
        setOnClickListener(onClickListener);
    }

    public void setNoDataId(int noDataId) {
        this.noDataId = noDataId;
    }
}
