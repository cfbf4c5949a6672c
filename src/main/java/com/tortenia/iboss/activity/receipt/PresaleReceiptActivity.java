/*
 * Shows two presale receipt list fragments on a non-swipeable pager under a two-tab indicator,
 * with a title bar whose left icon closes the screen. The base activity's hooks set the layout,
 * look up views and build the fragment list, then wire the indicator, adapter and listeners.
 * setOnClick relies on findViewById having already filled the view fields and mListFragment.
 * Changing tab or pressing back switches an open fragment back.
 */
package com.tortenia.iboss.activity.receipt;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.approve.ViewPagerIndicator;
import com.tortenia.iboss.activity.common.IBossBaseFragementActivity;
import com.tortenia.iboss.photo.util.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class PresaleReceiptActivity extends IBossBaseFragementActivity{
	
	private ImageView ivLeft;
	private TextView tvCenter;
	private ViewPagerIndicator mIndicator;
	public NoScrollViewPager mViewPager;
	private FragmentPagerAdapter mAdapter;
	/**
	 * Insertion order fixes page positions: index 0 is the no-receipt list and index 1 the
	 * registered list, and onPageSelected's cases depend on it.
	 */
	private ArrayList<Fragment> mListFragment;
	private PresaleNoReceiptListFragment presaleNoReceiptListFragment;
	private PresaleRegisterReceiptListFragment presaleRegisterReceiptListFragment;
	
	@Override
	protected void initContentView() {
		setContentView(R.layout.acitivity_deliveryreceiptmerge);
	}

	@Override
	protected void findViewById() {
		tvCenter = (TextView)findViewById(R.id.tv_center);
		
		ivLeft = (ImageView)findViewById(R.id.iv_left);
		mIndicator = (ViewPagerIndicator)findViewById(R.id.vpi_merger);
		mViewPager = (NoScrollViewPager)findViewById(R.id.vp_merger);
		
		List<String> mDatas = new ArrayList<String>();
		mDatas.add("未回执");
        mDatas.add("已回执");
       
        // Titles are added in the same order as the fragments below, so tab i labels page i.
        mIndicator.setTabItemTitles(mDatas);
        mIndicator.setQuadrangle(false);
        
        mListFragment =new ArrayList<Fragment>();
		presaleNoReceiptListFragment = new PresaleNoReceiptListFragment();
		mListFragment.add(presaleNoReceiptListFragment);
		
		presaleRegisterReceiptListFragment = new PresaleRegisterReceiptListFragment();
		mListFragment.add(presaleRegisterReceiptListFragment);

	}

	@Override
	protected void setOnClick() {
		
		// The indicator is bound with start page 0 before the adapter is attached at the end of
		// this method.
		mIndicator.setViewPager(mViewPager,0);
		ivLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// getItem hands out the instances already held in mListFragment rather than creating new
		// ones.
		mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

			@Override
			public int getCount() {
				return mListFragment.size();
			}

			@Override
			public Fragment getItem(int position) {
				return mListFragment.get(position);
			}
		};
		mIndicator.setOnPageChangeListener(new ViewPagerIndicator.PageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Selecting page 0 switches back page 1's fragment if it is open, and selecting
				// page 1 does the same for page 0's.
				switch(position){
				case 0:
					if(presaleRegisterReceiptListFragment.isOpen()){
						presaleRegisterReceiptListFragment.switchStatus();
					}
					break;
				case 1:
					if(presaleNoReceiptListFragment.isOpen()){
						presaleNoReceiptListFragment.switchStatus();
					}
					break;
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
		mViewPager.setAdapter(mAdapter);
	}

	@Override
	protected void setTitleBar() {
		tvCenter.setVisibility(View.VISIBLE);
		tvCenter.setText("售前回执一览");
		
		ivLeft.setVisibility(View.VISIBLE);
	}
	/**
	 * 如有列表处于展开状态则先切换回去，否则执行默认返回
	 */
	@Override
	public void onBackPressed() {
		// The registered list is checked first, so if both are open, one press switches only that
		// one, the next press the other, and a third leaves.
		if(presaleRegisterReceiptListFragment.isOpen()){
			presaleRegisterReceiptListFragment.switchStatus();
		}else if(presaleNoReceiptListFragment.isOpen()){
			presaleNoReceiptListFragment.switchStatus();
		}else {
			super.onBackPressed();
		}
	}
}
