/*
 * Hosts two pages in a non-swiping pager under a tab indicator, the first for searching goods and
 * the second for frozen orders, and keeps public references to both fragment instances so other
 * code can reach them. findViewById builds the tab titles, the fragments and an adapter over them,
 * then wires the indicator, whose page-change callback closes the drawer of the page being left.
 * setOnClick makes the back arrow finish the activity.
 */
package com.tortenia.iboss.activity.inventory;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.approve.ViewPagerIndicator;
import com.tortenia.iboss.activity.common.IBossBaseFragementActivity;
import com.tortenia.iboss.photo.util.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 库存冻结
 */
public class InventoryFrozenFragmentActivity extends IBossBaseFragementActivity {
	private ImageView ivLeft;
	private TextView tvCenter;

	private ViewPagerIndicator mIndicator;
	public NoScrollViewPager mViewPager;
	@SuppressWarnings("unused")
	private ImageView ivRight;
	/**
	 * Holds the pages in tab order; index 0 must be the goods-search fragment and index 1 the
	 * frozen-order fragment, because instantiateItem casts by position.
	 */
	private ArrayList<Fragment> mListFragment;
	private FragmentPagerAdapter mAdapter;
	public InventoryFrozenOrderSearchFragment frozenOrderSearchFragment;
	public InventoryUnfrozenGoodsSearchFragment unFrozenGoodsSearchFragment;
	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_inventory_frozen_home);
	}

	@Override
	protected void findViewById() {
		ivLeft = (ImageView) findViewById(R.id.iv_left);
		ivLeft.setVisibility(View.VISIBLE);
		tvCenter = (TextView) findViewById(R.id.tv_center);
		tvCenter.setVisibility(View.VISIBLE);

		tvCenter.setText("库存冻结");
		mIndicator = (ViewPagerIndicator) findViewById(R.id.vpi_merger);
		mViewPager = (NoScrollViewPager) findViewById(R.id.vp_nav);

		List<String> mDatas = new ArrayList<String>();
		mDatas.add("商品查询");
		mDatas.add("冻结订单");
		mIndicator.setTabItemTitles(mDatas);

		mListFragment = new ArrayList<Fragment>();
		unFrozenGoodsSearchFragment = new InventoryUnfrozenGoodsSearchFragment();
		mListFragment.add(unFrozenGoodsSearchFragment);
		frozenOrderSearchFragment = new InventoryFrozenOrderSearchFragment();
		mListFragment.add(frozenOrderSearchFragment);

		mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

			@Override
			public int getCount() {
				return mListFragment.size();
			}

			@Override
			public Fragment getItem(int position) {
				return mListFragment.get(position);
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// After the activity is recreated, the FragmentManager can hand back fragments it
				// restored instead of calling getItem, so the list and the public fields are
				// re-pointed at the instances actually shown; without this they would refer to
				// detached copies.
				Fragment fragment = (Fragment) super.instantiateItem(container, position);
				mListFragment.set(position, fragment);
				if (position == 0) {
					unFrozenGoodsSearchFragment = (InventoryUnfrozenGoodsSearchFragment) fragment;
				} else {
					frozenOrderSearchFragment = (InventoryFrozenOrderSearchFragment) fragment;
				}
				return fragment;
			}

			@Override
			public void setPrimaryItem(ViewGroup container, int position,
					Object object) {
				super.setPrimaryItem(container, position, object);
			}
		};
		// With only two pages, a limit of 2 keeps both fragments created, so the listener below
		// can reach the page that is not shown.
		mViewPager.setOffscreenPageLimit(2);
		mViewPager.setAdapter(mAdapter);
		mIndicator.setViewPager(mViewPager, 0);
		mIndicator.setOnPageChangeListener(
				new ViewPagerIndicator.PageChangeListener() {

					@Override
					public void onPageSelected(int position) {
						// close the other page's open drawer
						switch (position) {
						case 0:
							if (frozenOrderSearchFragment.mDrawerLayout
									.isOpened())
								frozenOrderSearchFragment.mDrawerLayout.switchStatus();
							break;
						case 1:
							if (unFrozenGoodsSearchFragment.mDrawerLayout
									.isOpened())
								unFrozenGoodsSearchFragment.mDrawerLayout.switchStatus();
						default:
							break;
						}
					}

					@Override
					public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

					}

					@Override
					public void onPageScrollStateChanged(int state) {

					}
				}
		);

	}

	@Override
	protected void setTitleBar() {

	}

	@Override
	protected void setOnClick() {
		ivLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Finishes without setting a result.
				finish();
			}
		});
	}
}
