/*
 * Shows the repair receipt list as two tabs in a view pager: not receipted first, receipted
 * second, under a title bar whose left icon closes the screen. findViewById builds the tab titles
 * and the two fragments. setOnClick then binds the indicator, listeners and adapter, so
 * findViewById must have run before it. Page changes and the back key both call switchStatus on a
 * fragment that reports isOpen before anything else happens.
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

/**
 * 维修回执一览
 */
public class RepairReceiptMergeAcitivity extends IBossBaseFragementActivity {
    /**
     * Tab strip. setViewPager binds it to mViewPager at page 0, and it passes page selections to
     * the listener set in setOnClick.
     */
    private ViewPagerIndicator mIndicator;
    private ArrayList<Fragment> mListFragment;
    public NoScrollViewPager mViewPager;
    /**
     * Kept as fields as well as in the list, so the page listener and onBackPressed can query and
     * switch each fragment directly.
     */
    private RepairNoReceiptFragment repairNoReceiptFragment;
    private RepairReceiptFragment repairReceiptFragment;
    private FragmentPagerAdapter mAdapter;

    private TextView tvCenter;
    private ImageView ivLeft;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_repair_receipt_merge);
    }

    @Override
    protected void findViewById() {
        tvCenter = (TextView) findViewById(R.id.tv_center);
        ivLeft = (ImageView) findViewById(R.id.iv_left);

        mIndicator = (ViewPagerIndicator) findViewById(R.id.vpi_repair_receipt_merger);
        mViewPager = (NoScrollViewPager) findViewById(R.id.vp_repair_receipt_merger);

        // 标题
        List<String> mDatas = new ArrayList<>();
        // Title order must match the fragment order below: index 0 is the not-receipted list and
        // index 1 the receipted list.
        mDatas.add("未回执");
        mDatas.add("已回执");
        mIndicator.setTabItemTitles(mDatas);
        mIndicator.setQuadrangle(false);

        // 内容
        mListFragment = new ArrayList<>();
        repairNoReceiptFragment = new RepairNoReceiptFragment();
        mListFragment.add(repairNoReceiptFragment);
        repairReceiptFragment = new RepairReceiptFragment();
        mListFragment.add(repairReceiptFragment);
    }

    @Override
    protected void setOnClick() {
        mIndicator.setViewPager(mViewPager, 0);
        // 左键
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Serves the same fragment instances held in mListFragment, so a page position equals a
        // list index.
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
                // On entering a page, the fragment on the other page gets switchStatus if it
                // reports isOpen. For example, selecting position 1 checks
                // repairNoReceiptFragment.
                switch (position) {
                    case 0:
                        if (repairReceiptFragment.isOpen()) {
                            repairReceiptFragment.switchStatus();
                        }
                        break;
                    case 1:
                        if (repairNoReceiptFragment.isOpen()) {
                            repairNoReceiptFragment.switchStatus();
                        }
                        break;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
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
        tvCenter.setText("维修回执一览");

        ivLeft.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Back checks the receipted fragment first and then the not-receipted one. Only when
        // neither reports isOpen does super close the activity.
        if (repairReceiptFragment.isOpen()) {
            repairReceiptFragment.switchStatus();
        } else if (repairNoReceiptFragment.isOpen()) {
            repairNoReceiptFragment.switchStatus();
        } else {
            super.onBackPressed();
        }
    }
}
