/*
 * Backs a pager with two parallel lists: page i shows fragments.get(i), with titles.get(i) as its
 * title.
 */
package com.tortenia.iboss.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 带标题的Fragment页：第i页是fragments第i个，标题是titles第i个
 */
public class TitleFragmentPagerAdapter extends FragmentPagerAdapter {
	private ArrayList<Fragment> fragments;
	private ArrayList<String> titles;

	public TitleFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, ArrayList<String> titles) {
		super(fm);
		this.fragments = fragments;
		this.titles = titles;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// The page count comes from fragments alone, so titles needs at least as many entries, or
		// this get throws IndexOutOfBoundsException.
		return titles.get(position);
	}
}
