/*
 * Draws a circular progress indicator. It paints a white ring, then a coloured arc from the top, a
 * filled inner disc and the percentage as text. Colours and sizes come from the RingView styled
 * attributes at construction. Geometry is computed in onSizeChanged, which must run before onDraw
 * can use mRectF. setProgress stores the value and asks for a redraw.
 */
package com.tortenia.iboss.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.tortenia.iboss.R;

public class RingView extends View {
	private float mRoundWidth ;// 环形的宽度
	private int mBgColor;// 环形的背景颜色
	private int mRoundColor;// 环形进度的颜色
	private float mTextSize ;// 文字的大小
	private int mTextColor;// 文字的颜色
	private int mCenterX;// 绘制时的中心x坐标
	private int mCenterY;// 绘制时的中心y坐标
	private float mRadius;// 半径
	private double mProgress = 0;// 进度
	private Paint mPaint;// 用于定义的画笔
	private RectF mRectF;// 用于定义的圆弧的形状和大小的界限

	private static final int DEFAULT_BG_COLOR = Color.GRAY;
	private static final int DEFAULT_ROUND_COLOR = Color.RED;
	private static final int DEFAULT_TEXT_COLOR = Color.BLACK;

	private static final float DEFAULT_ROUND_WIDTH = 10f;
	private static final float DEFAULT_TEXT_SIZE = 16f;

	public RingView(Context context) {
		this(context, null);
	}

	public RingView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.RingView);
		// The indices are positions in the R.styleable.RingView array, so index 2 is the ring
		// width and index 3 the text size. getDimension returns pixels, and the defaults are taken
		// as raw pixels.
		mBgColor = ta.getColor(0, DEFAULT_BG_COLOR);
		mRoundColor = ta.getColor(1, DEFAULT_ROUND_COLOR);
		mTextSize = ta.getDimension(3, DEFAULT_TEXT_SIZE);
		mRoundWidth = ta.getDimension(2, DEFAULT_ROUND_WIDTH);
		mTextColor = ta.getColor(4, DEFAULT_TEXT_COLOR);
		ta.recycle();
		init();
	}

	/**
	 * 参数初始化
	 */
	private void init() {
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setStyle(Paint.Style.STROKE);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		mCenterX = w / 2;
		mCenterY = h / 2;
		int currentXY = Math.min(mCenterX, mCenterY);
		// The stroke is centred on the radius, so half its width is subtracted to keep it inside
		// the view. For example, 200x300 gives a centre of (100,150) and min 100; a width of 10
		// gives radius 95.
		mRadius = currentXY - (mRoundWidth / 2);
		mRectF = new RectF(mCenterX - mRadius, mCenterY - mRadius, mCenterX
				+ mRadius, mCenterY + mRadius);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// 外层的白色环形线条
		mPaint.setStrokeWidth(mRoundWidth);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setColor(Color.WHITE);
		canvas.drawCircle(mCenterX, mCenterY, mRadius, mPaint);
		
		// 进度的圆形线条
		mPaint.setColor(mRoundColor);
		// -90 degrees is twelve o'clock. The sweep is 3.6 per unit, so progress 25 sweeps 90
		// degrees to three o'clock and 100 makes a full circle.
		canvas.drawArc(mRectF, -90, (float)(3.6 * mProgress), false, mPaint);
		
		// 内层的填充实心圆
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(Color.parseColor("#6acb9a"));
		// The disc is 8 pixels smaller in radius than the ring centre line.
		canvas.drawCircle(mCenterX, mCenterY, mRadius-8, mPaint);

		// 绘制文字
		mPaint.setColor(mTextColor);
		// The style stays FILL from the disc step, so the text is drawn filled.
		mPaint.setStrokeWidth(0);
		mPaint.setTextSize(mTextSize);
		// The double is concatenated as-is, so 25 prints as "25.0%".
		float textWidth = mPaint.measureText(mProgress + "%");
		// Half the text width is subtracted to centre horizontally. The baseline sits half a text
		// size below the centre to approximate vertical centring.
		canvas.drawText(mProgress + "%", mCenterX - (textWidth / 2), mCenterY
				+ (mTextSize / 2), mPaint);

	}

	/**
	 * 设置进度
	 */
	public void setProgress(double progress) {
		this.mProgress = progress;
		// postInvalidate queues the redraw, so progress can be set from a thread other than the UI
		// thread.
		postInvalidate();
	}

}
