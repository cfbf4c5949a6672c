/*
 * Lays out a row of equal-width page titles above a ViewPager, with a bar drawn under the current
 * title. setTabItemTitles builds one TextView per title, and clicking a title moves the bound
 * pager to that index. setViewPager registers a page listener that keeps mPosition, mOffset and
 * the highlighted title in step with the pager, and forwards each callback to the optional
 * PageChangeListener. dispatchDraw reads mPosition and mOffset after the titles are drawn to place
 * the bar. Titles and pager can be set in either order, since both calls re-highlight from
 * mPosition.
 */
package com.tortenia.iboss.activity.approve;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * ViewPager上方的标签栏：每页一个标题，点标题翻到该页，当前页标题高亮，下面一条指示线。
 */
public class ViewPagerIndicator extends LinearLayout {

	private static final int COLOR_TEXT_NORMAL = Color.parseColor("#333333");
	private static final int COLOR_TEXT_HIGHLIGHT = Color.parseColor("#C0392B");

	/**
	 * Fills the bar under the current title, in the highlight colour.
	 */
	private final Paint mPaint;
	/**
	 * Bar thickness is 2dp turned into pixels, for example 6 px on a screen of density 3.
	 */
	private final int mIndicatorHeight;
	private ViewPager mViewPager;
	private PageChangeListener mPageChangeListener;
	// 指示线是否随翻页滑动
	private boolean mQuadrangle = true;
	/**
	 * The page the bar starts on; mOffset is the fraction, 0 to 1, of the way toward the next
	 * page.
	 */
	private int mPosition;
	private float mOffset;

	public ViewPagerIndicator(Context context) {
		this(context, null);
	}

	public ViewPagerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setWillNotDraw(false);
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setColor(COLOR_TEXT_HIGHLIGHT);
		mIndicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
				getResources().getDisplayMetrics());
	}

	/**
	 * 各页的标题
	 */
	public void setTabItemTitles(List<String> titles) {
		removeAllViews();
		for (int i = 0; i < titles.size(); i++) {
			final int index = i;
			TextView tv = new TextView(getContext());
			// Zero width with weight 1 gives every title an equal share of the row.
			tv.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
			tv.setGravity(Gravity.CENTER);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			tv.setText(titles.get(i));
			tv.setTextColor(COLOR_TEXT_NORMAL);
			tv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mViewPager != null) {
						mViewPager.setCurrentItem(index);
					}
				}
			});
			addView(tv);
		}
		// Reapplies the highlight to the new children, so titles set after setViewPager still mark
		// the current page.
		highLightTextView(mPosition);
	}

	/**
	 * 切换页时指示线是否跟着滑动，否则直接跳到选中的页
	 */
	public void setQuadrangle(boolean quadrangle) {
		mQuadrangle = quadrangle;
	}

	public void setOnPageChangeListener(PageChangeListener listener) {
		mPageChangeListener = listener;
	}

	/**
	 * 关联ViewPager，并显示第 pos 页
	 */
	public void setViewPager(ViewPager viewPager, int pos) {
		mViewPager = viewPager;
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// With mQuadrangle off, the bar stays put during a drag and only jumps when
				// onPageSelected runs.
				if (mQuadrangle) {
					mPosition = position;
					mOffset = positionOffset;
					invalidate();
				}
				if (mPageChangeListener != null) {
					mPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
				}
			}

			@Override
			public void onPageSelected(int position) {
				mPosition = position;
				// Clears the offset so the bar sits exactly under the selected page.
				mOffset = 0;
				highLightTextView(position);
				invalidate();
				if (mPageChangeListener != null) {
					mPageChangeListener.onPageSelected(position);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				if (mPageChangeListener != null) {
					mPageChangeListener.onPageScrollStateChanged(state);
				}
			}
		});
		viewPager.setCurrentItem(pos);
		// Position and highlight are set here as well, not left only to the listener.
		mPosition = pos;
		highLightTextView(pos);
	}

	private void highLightTextView(int position) {
		for (int i = 0; i < getChildCount(); i++) {
			View view = getChildAt(i);
			// Only TextView children are coloured; a position outside the children leaves every
			// title in the normal colour.
			if (view instanceof TextView) {
				((TextView) view).setTextColor(i == position ? COLOR_TEXT_HIGHLIGHT : COLOR_TEXT_NORMAL);
			}
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		int count = getChildCount();
		// With no titles there is no width to divide, and the division by count is avoided.
		if (count == 0) {
			return;
		}
		float tabWidth = (float) getWidth() / count;
		// For example, width 900 with 3 titles gives tabWidth 300; at position 1 with offset 0.5
		// the bar spans 450 to 750.
		float left = (mPosition + mOffset) * tabWidth;
		canvas.drawRect(left, getHeight() - mIndicatorHeight, left + tabWidth, getHeight(), mPaint);
	}

	/**
	 * 翻页的回调
	 */
	public interface PageChangeListener {
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

		public void onPageSelected(int position);

		public void onPageScrollStateChanged(int state);
	}
}
