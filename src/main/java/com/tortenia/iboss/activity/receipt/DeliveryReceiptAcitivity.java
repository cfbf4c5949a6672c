/*
 * Shows receipts for delivery orders in two swipeable tabs, not yet receipted and receipted, with
 * one fragment per tab. findViewById builds the tab titles and both fragments. setOnClick reads
 * those fields, so it depends on findViewById having run first; it wires the indicator, the pager
 * adapter and the page listener. The selected tab index is kept in position so the back key can
 * close an open drawer on the visible tab instead of leaving the screen.
 */
package com.tortenia.iboss.activity.receipt;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.approve.ViewPagerIndicator;
import com.tortenia.iboss.activity.common.IBossBaseFragementActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 配送单回执界面
 */
public class DeliveryReceiptAcitivity extends IBossBaseFragementActivity {
    private FragmentPagerAdapter mAdapter;
    private ImageView ivLeft;
    private TextView tvCenter;
    private ViewPagerIndicator mIndicator;
    private ViewPager mViewPager;
    /**
     * Indexed by tab: 0 holds the not-receipted fragment and 1 the receipted one. The adapter
     * reads from it and overwrites entries with the fragments it actually attaches.
     */
    private ArrayList<Fragment> mListFragment;
    private DeliveryNoReceiptFragment deliveryNoReceiptFragment;
    private DeliveryReceiptFragment deliveryReceiptFragment;
    /**
     * Index of the selected tab, written only by onPageSelected; it starts at the default 0,
     * matching the first page passed to setViewPager.
     */
    private int position;
    @Override
    protected void initContentView() {
        setContentView(R.layout.acitivity_deliveryreceiptmerge);
    }

    @Override
    protected void findViewById() {
        tvCenter = (TextView) findViewById(R.id.tv_center);
        ivLeft = (ImageView) findViewById(R.id.iv_left);
        mIndicator = (ViewPagerIndicator) findViewById(R.id.vpi_merger);
        mViewPager = (ViewPager) findViewById(R.id.vp_merger);

        // Title order must match the order in which fragments are added below, because tab i and
        // page i share the same index.
        List<String> mDatas = new ArrayList<>();
        mDatas.add("未回执");
        mDatas.add("已回执");
        mIndicator.setTabItemTitles(mDatas);
        mIndicator.setQuadrangle(false);//下划线与字长度一样
        mListFragment=new ArrayList<>();
        deliveryNoReceiptFragment = new DeliveryNoReceiptFragment();
        mListFragment.add(deliveryNoReceiptFragment);
        deliveryReceiptFragment = new DeliveryReceiptFragment();
        mListFragment.add(deliveryReceiptFragment);

    }

    @Override
    protected void setOnClick() {
        // Opens on tab 0, so position is already correct for back-key handling before any page
        // change happens.
        mIndicator.setViewPager(mViewPager, 0);

        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Supplies the instances built in findViewById. instantiateItem keeps the fields pointing at
        // the fragments actually shown, including ones restored by the fragment manager.
        mAdapter=new FragmentPagerAdapter(getSupportFragmentManager()) {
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
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                mListFragment.set(position, fragment);
                // Any position other than 0 is treated as the receipted tab, which holds only
                // while getCount returns 2.
                if (position == 0) {
                    deliveryNoReceiptFragment = (DeliveryNoReceiptFragment) fragment;
                } else {
                    deliveryReceiptFragment = (DeliveryReceiptFragment) fragment;
                }
                return fragment;
            }
        };
        mViewPager.setAdapter(mAdapter);

        mIndicator.setOnPageChangeListener(new ViewPagerIndicator.PageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Stored so that onKeyDown knows which fragment's drawer to inspect.
                DeliveryReceiptAcitivity.this.position = position;
                //切换标签页时关闭已打开的抽屉
                if(deliveryNoReceiptFragment.mDrawerLayout != null&& deliveryNoReceiptFragment.mDrawerLayoutStatus)
                    deliveryNoReceiptFragment.mDrawerLayout.switchStatus();
                // Both fragments are checked, not only the one being left. The null check skips a
                // fragment whose mDrawerLayout has not been set yet.
                if(deliveryReceiptFragment.mDrawerLayout != null&&deliveryReceiptFragment.mDrawerLayoutStatus)
                    deliveryReceiptFragment.mDrawerLayout.switchStatus();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void setTitleBar() {
        tvCenter.setVisibility(View.VISIBLE);
        tvCenter.setText("配送回执一览");
        ivLeft.setVisibility(View.VISIBLE);

    }
    /**
     * 按下返回键，查询标签页是退出查询，还是返回标签页
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // For example, with position 1 and the receipted tab's drawer open, the second branch
            // closes that drawer and returns true, and a drawer open on tab 0 is ignored.
            if(position==0&&deliveryNoReceiptFragment.mDrawerLayout != null&& deliveryNoReceiptFragment.mDrawerLayoutStatus){
                deliveryNoReceiptFragment.mDrawerLayout.switchStatus();
                return true;
            }else if(position==1&&deliveryReceiptFragment.mDrawerLayout != null&&deliveryReceiptFragment.mDrawerLayoutStatus){
                deliveryReceiptFragment.mDrawerLayout.switchStatus();
                return true;
            }
        }
        // Reached for every other key, or when the visible tab has no open drawer, leaving the
        // event to the superclass.
        return super.onKeyDown(keyCode, event);
    }
}
