/*
 * Hosts a two-tab pager, product search and history orders, with a ViewPagerIndicator for the tab
 * titles. A NoScrollViewPager lets swiping be locked while the history fragment is in its "open"
 * state. When the user moves to the first tab, the page listener records whether the history
 * fragment was open and closes it; returning to the second tab reopens it if it was. The back key
 * first closes an open history fragment before leaving, and the right title icon opens the cart.
 */
package com.tortenia.iboss.activity.order;

import android.content.Intent;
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
 * 此类用二级单据分页
 */
public class OrderFragmentActivity extends IBossBaseFragementActivity {
	private ImageView ivLeft;
	private ImageView ivRight;
	private TextView tvCenter;
	
	/**
	 * Kept as a field because the page listener and onBackPressed query and change its open state.
	 */
	private HistoryOrderSearchFragment historySearchFragment;     //显示历史单据列表

	private FragmentPagerAdapter mAdapter;
	private ViewPagerIndicator mIndicator;
	public NoScrollViewPager mViewPager;
	private ArrayList<Fragment> mListFragment;
	
	//判断是否在第一个页面滑动到第二个页面
	private boolean isOpen = false;

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_order_fragment);
	}

	@Override
	protected void findViewById() {
		ivLeft = (ImageView) findViewById(R.id.iv_left);
		ivLeft.setVisibility(View.VISIBLE);
		ivRight = (ImageView) findViewById(R.id.iv_right);
		ivRight.setVisibility(View.VISIBLE);
		ivRight.setBackgroundResource(R.drawable.gocart);
		tvCenter = (TextView) findViewById(R.id.tv_center);
		tvCenter.setVisibility(View.VISIBLE);
		tvCenter.setText("手机开单");
		mIndicator = (ViewPagerIndicator) findViewById(R.id.vpi_merger);
		mViewPager = (NoScrollViewPager) findViewById(R.id.vp_nav);
		List<String> tabTitles = new ArrayList<String>();
		tabTitles.add("商品查询");
		tabTitles.add("历史订单");
		mIndicator.setTabItemTitles(tabTitles);
		
		mListFragment = new ArrayList<Fragment>();
		OrderSearchFragment orderSearchFragment = new OrderSearchFragment();
		mListFragment.add(orderSearchFragment);
		historySearchFragment = new HistoryOrderSearchFragment();
		mListFragment.add(historySearchFragment);
		
		mAdapter=new FragmentPagerAdapter(getSupportFragmentManager()){
			
			@Override
			public int getCount() {
				return mListFragment.size();
			}

			@Override
			public Fragment getItem(int position) {
				return mListFragment.get(position);
			}
		
			// Called as the pager settles on a page. The search page always re-enables swiping.
			// Any other page can only be the history fragment, so the cast holds, and swiping is
			// locked while that fragment is open.
			public void setPrimaryItem(ViewGroup container, int position, Object object) {
				if(object instanceof OrderSearchFragment){
					mViewPager.setNoScroll(false);
				}else{
					HistoryOrderSearchFragment historyFragment = (HistoryOrderSearchFragment)object;
					if(historyFragment.isOpen){
						mViewPager.setNoScroll(true);
					}
				}
				super.setPrimaryItem(container, position, object);
			}
		};
		
        // With only two pages, this limit keeps both fragments alive, so the history fragment's
        // state survives tab switches.
        mViewPager.setOffscreenPageLimit(2);
		mViewPager.setAdapter(mAdapter);
		mIndicator.setViewPager(mViewPager,0);
		
		mIndicator.setOnPageChangeListener(new ViewPagerIndicator.PageChangeListener(){

			@Override
			public void onPageScrollStateChanged(int position) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {

			}
			
			@Override
			public void onPageSelected(int position) {
				// Example: with history open on tab 1, selecting tab 0 sets isOpen true and closes
				// the fragment, and selecting tab 1 again reopens it. If history was closed when
				// tab 1 was left, isOpen is false and it stays closed.
				switch (position) {
				case 0:
					if(historySearchFragment.isOpen()){
						isOpen = true;
						historySearchFragment.setOpen(false);
					}else{
						isOpen = false;
					}
					break;
				case 1:
					if(isOpen){
						historySearchFragment.setOpen(true);
					}else{
						historySearchFragment.setOpen(false);
					}
					
					break;
				default:
					break;
				}

			}
		});

	}

	@Override
	protected void setOnClick() {
		ivLeft.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		ivRight.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(OrderFragmentActivity.this, CartActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void setTitleBar() {
		
	}
	
	@Override
	public void onBackPressed() {
		// An open history fragment consumes the back key by switching its status, so the activity
		// finishes only when it is already closed.
		if(historySearchFragment.isOpen()){
			historySearchFragment.switchStatus();
		}else {
			super.onBackPressed();
		}
	}
}
