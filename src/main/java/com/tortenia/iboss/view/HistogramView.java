/*
 * Draws one bar of a chart as a filled rectangle whose length is progress, clamped to 0–1, times
 * the view's width or height. Each setter stores its value and invalidates, and onDraw rebuilds
 * the rectangle and a three-color gradient from the current state each time.
 */
package com.tortenia.iboss.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * 柱状图中的一条：按比例(0~1)填充的横条或竖条
 */
public class HistogramView extends View {
	private double progress;//填充比例
	/**
	 * Three gradient stops spread evenly across the bar's thickness, because no positions are
	 * passed.
	 */
	private int[] rateBackgroundColor = new int[] { 0xFFEC8628, 0x7FEC8628, 0xFFEC8628 };
	/**
	 * Any value other than 0 draws a vertical bar.
	 */
	private int orientation = 0;//0横向，1竖向
	private boolean isRightAnim;//横条从右边开始填充
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public HistogramView(Context context) {
		super(context);
	}

	public HistogramView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setProgress(double progress) {
		this.progress = progress;
		invalidate();
	}

	public void setRateBackgroundColor(int[] rateBackgroundColor) {
		this.rateBackgroundColor = rateBackgroundColor;
		invalidate();
	}

	public void setOrientation(int orientation) {
		this.orientation = orientation;
		invalidate();
	}

	public void setIsRightAnim(boolean isRightAnim) {
		this.isRightAnim = isRightAnim;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		int height = getHeight();
		// Progress outside 0–1 is clamped, so 1.3 fills the whole view and a negative value draws
		// nothing.
		double rate = Math.max(0, Math.min(1, progress));
		float left, top, right, bottom;
		if (orientation == 0) {
			float length = (float) (width * rate);
			// Example: width 200 and rate 0.25 give length 50. Filled from the right the bar spans
			// 150–200, otherwise it spans 0–50.
			left = isRightAnim ? width - length : 0;
			right = left + length;
			top = 0;
			bottom = height;
			// The gradient runs across the bar (top to bottom here), so its colors do not shift as
			// progress changes.
			paint.setShader(new LinearGradient(0, 0, 0, height, rateBackgroundColor, null, Shader.TileMode.CLAMP));
		} else {
			float length = (float) (height * rate);
			left = 0;
			right = width;
			// Vertical bars always grow upward from the bottom edge.
			top = height - length;
			bottom = height;
			paint.setShader(new LinearGradient(0, 0, width, 0, rateBackgroundColor, null, Shader.TileMode.CLAMP));
		}
		canvas.drawRect(left, top, right, bottom, paint);
	}
}
