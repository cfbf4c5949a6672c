/*
 * Feeds a ViewPager from a list of fragments given by the caller: page i is list.get(i), and the
 * page count is the list's size. The adapter keeps the caller's list reference.
 */
package com.tortenia.iboss.activity.notice;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 公告界面的三页：资讯、服务通知、待办
 */
public class TabFragmentPagerAdapter extends FragmentPagerAdapter {
	private List<Fragment> list;

	public TabFragmentPagerAdapter(FragmentManager fm, List<Fragment> list) {
		super(fm);
		this.list = list;
	}

	@Override
	public Fragment getItem(int position) {
		return list.get(position);
	}

	@Override
	public int getCount() {
		return list.size();
	}
}
