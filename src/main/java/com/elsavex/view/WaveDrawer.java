/*
 * Rebuilds the three wave paths of a WaveView for one animation frame and invalidates the view.
 * WaveView.onDraw posts this runnable again after each draw, so the two form a loop that lasts
 * while the view is running. It reads and writes the view's phase and path fields directly.
 */
package com.elsavex.view;

/**
 * 计算水波纹路径并触发重绘
 */
public class WaveDrawer implements Runnable {

	final WaveView view;

	protected WaveDrawer(WaveView view) {
		this.view = view;
	}

	@Override
	public void run() {
		/* path清零 */
		view.frontPath.reset();
		view.midPath.reset();
		view.backPath.reset();

		/* 移动到起始位置 */
		view.frontPath.moveTo(0, view.height + 3);
		// The front wave starts, and later ends, 3 px below the bottom edge.
		view.midPath.moveTo(0, view.height);
		view.backPath.moveTo(0, view.height);

		/* 移动到相应的高度 */
		view.frontPath.lineTo(0, view.height - view.frontAmplitude);
		view.midPath.lineTo(0, view.height - view.midAmplitude);
		view.backPath.lineTo(0, view.height - view.backAmplitude);
		// 水波纹移动的速度，数字越大，移动的越快
		view.frontPhase += view.frontSpeed;
		view.midPhase += view.midSpeed;
		view.backPhase += view.backSpeed;

		// Only the front phase wraps, once it reaches twice the width.
		if (view.frontPhase >= view.width * 2) {
			view.frontPhase = 0;
		}

		for (int x = 0; x < view.width; x++) {
			// The curve is y = height − A − A·cos((x + phase)/(width − 5)·π). With width 405, x +
			// phase = 0 gives height − 2A and x + phase = 400 gives height, so each wave swings
			// between the bottom edge and 2A above it.
			view.frontPath.lineTo(
					x,
					(float) (view.height
							- view.frontAmplitude
							- view.frontAmplitude
							* Math.cos((x + view.frontPhase)
									/ (view.width - 5) * Math.PI)));
			view.midPath.lineTo(
					x,
					(float) (view.height
							- view.midAmplitude
							- view.midAmplitude
							* Math.cos((x + view.midPhase)
									/ (view.width - 5) * Math.PI)));
			view.backPath.lineTo(
					x,
					(float) (view.height
							- view.backAmplitude
							- view.backAmplitude
							* Math.cos((x + view.backPhase)
									/ (view.width - 5) * Math.PI)));
		}

		/* 移动到相应高度 */
		view.frontPath.lineTo(view.width, view.height + 3);
		// Closing each path back down at the bottom edge turns it into a filled region under its
		// curve.
		view.midPath.lineTo(view.width, view.height);
		view.backPath.lineTo(view.width, view.height);
		view.frontPath.close();
		view.midPath.close();
		view.backPath.close();
		
		/* 使重绘生效 */
		view.invalidate();
	}
}
