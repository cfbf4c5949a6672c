/*
 * Draws an on/off switch as a rounded bar with a white knob, green when on and grey when off.
 * setToggleOn and setToggleOff are the only ways the state changes here, and each redraws at once.
 */
package com.tortenia.iboss.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关按钮：开时绿色，关时灰色，圆钮在开的一侧。
 */
public class SwitchButton extends View {

	private boolean toggleOn = false;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF rect = new RectF();

	public SwitchButton(Context context) {
		super(context);
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public boolean isToggleOn() {
		return toggleOn;
	}

	/** 打开；animate 为是否动画（此处直接重绘） */
	public void setToggleOn(boolean animate) {
		// The animate argument is not used.
		toggleOn = true;
		invalidate();
	}

	/** 关闭 */
	public void setToggleOff(boolean animate) {
		toggleOn = false;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float w = getWidth();
		float h = getHeight();
		// Half the height serves as both the corner radius and the knob radius, so the ends are
		// semicircles.
		float r = h / 2;
		paint.setColor(toggleOn ? 0xFF4CD964 : 0xFFCCCCCC);
		rect.set(0, 0, w, h);
		canvas.drawRoundRect(rect, r, r, paint);
		paint.setColor(0xFFFFFFFF);
		// The knob is inset by 2 px and centred one radius from the chosen end. A 100×40 switch
		// that is on centres it at (80, 20) with radius 18.
		canvas.drawCircle(toggleOn ? w - r : r, r, r - 2, paint);
	}
}
