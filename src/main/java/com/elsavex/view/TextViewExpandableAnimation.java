/*
 * Shows text limited to a set number of lines and expands or collapses it with an animated height
 * change when tapped. readAttributes reads the line count, colour and size before initView
 * inflates the layout and applies them. setText registers a PreDrawLineCounter built with this
 * view, to run before the next draw. toggle derives start and end heights from line counts and
 * flips isCollapsed. animateHeight then drives a HeightAnimatorListener over a 1 to 100 range,
 * with an ExpandAnimatorListener attached. updateToggleState sets the gradient, the icon and
 * clickability to match isCollapsed and hasOverflow.
 */
package com.elsavex.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsavex.CustomAttrs;
import com.elsavex.R;

/**
 * 用途：带动画效果的可展开与折叠的 TextView
 */
public class TextViewExpandableAnimation extends LinearLayout implements View.OnClickListener {
    /**
     * Lines shown when collapsed. Read from attribute index 0, with a default of 5.
     */
    int collapsedLines;
    /**
     * Line count used by toggle for the expanded height.
     */
    int fullLines;
    /**
     * When false, updateToggleState hides the gradient and icon and removes the click listener.
     */
    boolean hasOverflow = false;
    boolean isCollapsed = false;
    private ImageView toggleImage;
    TextView contentText;
    private View gradientView;
    /**
     * Animation length in ms. At 0 the height change completes immediately.
     */
    int animDuration = 0;
    private int textColor;
    private float textSize;

    public TextViewExpandableAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initView(context);
        bindClick();
    }

    private void bindClick() {
        setOnClickListener(this);
    }

    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_textview_expand_animation, this);
        contentText = (TextView) findViewById(R.id.contentTV);
        contentText.setTextColor(textColor);
        // The size is set on the paint directly, in the raw pixels that getDimension returns.
        contentText.getPaint().setTextSize(textSize);
        toggleImage = (ImageView) findViewById(R.id.toggleIV);
        gradientView = findViewById(R.id.gradientView);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Indexes 0, 1 and 2 below follow the order of the CustomAttrs.TextViewExpandableAnimation
        // array.
        TypedArray attributes = context.obtainStyledAttributes(attrs, CustomAttrs.TextViewExpandableAnimation);

        collapsedLines = attributes.getInteger(0, 5);
        textColor = attributes.getColor(1, ContextCompat.getColor(context, R.color.red));
        // The default 14f is in pixels, because getDimension returns pixels.
        textSize = attributes.getDimension(2, 14f);

        // The TypedArray must not be read after recycle.
        attributes.recycle();
    }

    /**
     * 带动画变化View高度
     *
     * @param aView
     * @param start
     * @param end
     */
    private void animateHeight(final View aView, int start, int end) {
        // Animates a value from 1 to 100. HeightAnimatorListener receives the target view together
        // with the start and end heights.
        ValueAnimator animator = ValueAnimator.ofInt(1, 100);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new HeightAnimatorListener(this,aView,start,end));
        animator.addListener(new ExpandAnimatorListener(this));
        animator.setDuration(this.animDuration).start();
    }

    /**
     * 收缩/展开
     */
    final void toggle() {
        // Heights are line count times line height. For example, 5 collapsed and 12 full lines at
        // 40 px give 200 and 480 px.
        int lineHeight = contentText.getLineHeight();

        int start, end;
        if (isCollapsed) {
            start = collapsedLines * lineHeight;
            end = fullLines * lineHeight;

            // The flag is flipped before the animation plays, so during the animation it already
            // names the target state.
            isCollapsed = false;
        } else {
            start = fullLines * lineHeight;
            end = collapsedLines * lineHeight;

            isCollapsed = true;
        }

        animateHeight(contentText, start, end);
    }

    /**
     * 描述：是否展开，更新管理状态
     */
    final void updateToggleState() {
        // The listener is set again in both overflow branches because the no-overflow branch
        // removes it.
        if (!hasOverflow) {
            gradientView.setVisibility(GONE);
            toggleImage.setVisibility(GONE);
            setOnClickListener(null);
        } else if (isCollapsed) {
            gradientView.setVisibility(VISIBLE);
            toggleImage.setBackgroundResource(R.mipmap.textview_expand);
            setOnClickListener(this);
        } else {
            gradientView.setVisibility(GONE);
            toggleImage.setBackgroundResource(R.mipmap.textview_shrink);
            setOnClickListener(this);
        }
    }

    /**
     * 控件点击事件
     *
     * @param v  被点击的view
     */
    @Override
    public void onClick(View v) {
        toggle();
    }

    /**
     * 描述：设置文字并添加绘制前监听
     *
     * @param text String 需要显示的文字
     */
    public void setText(String text) {
        contentText.setText(text);
        // The listener runs before the next draw, after the new text has been laid out, so line
        // counts are available there.
        contentText.getViewTreeObserver().addOnPreDrawListener(new PreDrawLineCounter(this));
    }
}
