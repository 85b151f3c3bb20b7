/*
 * Draws three layered, filled cosine waves that drift sideways. start() creates the paints and
 * paths, reads the measured size, applies any XML attributes, sets running and invalidates the
 * view. Each onDraw then paints the back, middle and front paths and posts a WaveDrawer 4 ms
 * later, which advances the phases, rebuilds the paths and invalidates again. stop() ends this
 * loop by clearing running. WaveDrawer reads and writes these package-private fields directly.
 */
package com.elsavex.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.elsavex.CustomAttrs;
import com.elsavex.util.DeviceUtils;

/**
 * 水波纹动画
 */
public class WaveView extends View {
	// 前排播放的相位初始角度
	float frontPhase = 0;
	// 中间播放的相位初始角度
	float midPhase = 0;
	// 后排播放的相位初始角度
	float backPhase = 0;
	// 前排速度
	float frontSpeed = 3;
	// 中间速度
	float midSpeed = 5;
	// 后排的速度
	float backSpeed = 7;

	// 水波纹的高度
	int height;
	// 水波纹的宽度
	int width;
	// 前排水波纹振幅
	int frontAmplitude = 50;
	// 中间水波纹振幅
	int midAmplitude = 40;
	// 后排水波纹振幅
	int backAmplitude = 60;

	// 前排波纹颜色
	Paint whitePaint;
	// 中间波纹颜色
	Paint midPaint;
	// 后部分波纹颜色
	Paint deepPaint;

	/**
	 * These paths are rebuilt every frame by WaveDrawer. They are null until start(); onDraw does
	 * not touch them before then only because running is still false.
	 */
	Path frontPath;
	Path midPath;
	Path backPath;

	// 是否继续播放的flag
	boolean running = false;
	// 起始时间
	double startTime;

	/**
	 * Created in start(); onDraw reposts this same instance after every frame.
	 */
	WaveDrawer drawer;

	Context context;
	/**
	 * Set only by the two constructors that receive an AttributeSet; start() reads it.
	 */
	TypedArray styledAttributes;

	public WaveView(Context context) {
		super(context);
		this.context = context;
	}

	public WaveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		styledAttributes = context.obtainStyledAttributes(attrs,
				CustomAttrs.WaveView);
	}

	public WaveView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		styledAttributes = context.obtainStyledAttributes(attrs,
				CustomAttrs.WaveView);
	}

	public void start() {
		drawer = new WaveDrawer(this);
		whitePaint = new Paint();
		midPaint = new Paint();
		deepPaint = new Paint();
		frontPath = new Path();
		midPath = new Path();
		backPath = new Path();

		// The size is read only here, so start() should run after the view has been measured; a
		// later resize is not picked up until start() is called again.
		width = getMeasuredWidth();
		height = getMeasuredHeight();

		whitePaint.setAntiAlias(true);
		midPaint.setAntiAlias(true);
		deepPaint.setAntiAlias(true);

		whitePaint.setColor(Color.WHITE);
		midPaint.setColor(0xffbb2727);
		deepPaint.setColor(0xffca2a2a);
		// 开始记时
		startTime = System.currentTimeMillis();

		/* 获取用户自定义属性 */
		if (styledAttributes != null) {
			// This block is only reached when styled attributes exist, that is, only for views
			// built with an AttributeSet.
			int indexCount = styledAttributes.getIndexCount();
			for (int i = 0; i < indexCount; i++) {
				int attr = styledAttributes.getIndex(i);
				// Each index is a position in CustomAttrs.WaveView: 0–2 set the amplitudes, 3–5
				// the speeds and 6–8 the colours. Speeds are read through getDimension, so they
				// come out in pixels and advance the phase by that much each frame.
				switch (attr) {
				case 0:
					frontAmplitude = (int) styledAttributes
							.getDimension(attr, 18.18f);
					break;
				case 1:
					midAmplitude = (int) styledAttributes
							.getDimension(attr, 14.55f);
					break;
				case 2:
					backAmplitude = (int)
							styledAttributes.getDimension(attr, 21.82f);
					break;
				case 3:
					frontSpeed =
							styledAttributes.getDimension(attr, 1.09f);
					break;
				case 4:
					midSpeed =
							styledAttributes.getDimension(attr, 1.82f);
					break;
				case 5:
					backSpeed =
							styledAttributes.getDimension(attr, 5.55f);
					break;
				case 6:
					whitePaint.setColor(styledAttributes.getColor(attr,
							0xffffffff));
					break;
				case 7:
					midPaint.setColor(styledAttributes.getColor(attr,
							0xffbb2727));
					break;
				case 8:
					deepPaint.setColor(styledAttributes.getColor(attr,
							0xffca2a2a));
					break;
				default:
					break;
				}
			}
		}
		// 设置状态为可播放
		running = true;
		// 绘制
		invalidate();
	}

	/**
	 * After this, the next onDraw paints no waves and schedules no further frame, so the waves
	 * vanish instead of freezing.
	 */
	public void stop() {
		running = false;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The back wave is painted first and the front wave last, so the front wave covers the
		// others where they overlap.
		if (running){
			// 画出后部分水波纹
			canvas.drawPath(backPath, deepPaint);
			// 画出中间水波纹
			canvas.drawPath(midPath, midPaint);
			// 画出前部分水波纹
			canvas.drawPath(frontPath, whitePaint);
			// 延时4毫秒再次绘制，达到动态效果
			postDelayed(drawer, 4);
		}
	}
}
