/*
 * Builds one equally wide TextView tab per page of the pager's adapter, titled with getPageTitle,
 * and clicking a tab moves the pager to that page. A listener on the pager keeps currentPosition
 * in step and recolours the tabs: oldred for the current one, darkgray for the rest. setViewPager
 * needs the adapter to be set on the pager before it is called.
 */
package com.tortenia.iboss.activity.log;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortenia.iboss.R;

/**
 * ViewPager上方的标签条：一页一个标签（页标题），点标签翻到那页；currentPosition是当前页
 */
public class PagerSlidingTabStrip extends LinearLayout {
	public int currentPosition = 0;
	private ViewPager pager;

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		// Clears tabs from any earlier call, so the tab count matches the adapter's count at the
		// time of this call.
		removeAllViews();
		int count = pager.getAdapter().getCount();
		for (int i = 0; i < count; i++) {
			TextView tab = new TextView(getContext());
			tab.setText(pager.getAdapter().getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			final int position = i;
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					PagerSlidingTabStrip.this.pager.setCurrentItem(position);
				}
			});
			addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				currentPosition = position;
				updateTabs();
			}
		});
		// Starts on the pager's current page, not on page 0.
		currentPosition = pager.getCurrentItem();
		updateTabs();
	}

	private void updateTabs() {
		for (int i = 0; i < getChildCount(); i++) {
			// The cast holds because setViewPager adds only TextViews.
			TextView tab = (TextView) getChildAt(i);
			tab.setTextColor(getResources().getColor(i == currentPosition ? R.color.oldred : R.color.darkgray));
		}
	}
}
