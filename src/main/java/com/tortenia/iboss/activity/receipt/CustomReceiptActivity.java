/*
 * Hosts the two receipt tabs in a NoScrollViewPager driven by a ViewPagerIndicator: unreceipted
 * (CustomNoReceiptFragment) at index 0 and receipted (CustomReceiptFragment) at index 1. Both
 * fragments are created once in findViewById and handed to the pager adapter through
 * mListFragment. When a tab is selected or back is pressed, the activity asks the fragments
 * whether a search drawer or date picker is open and closes one open layer first.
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
 * 回执
 */
public class CustomReceiptActivity extends IBossBaseFragementActivity
{

    private TextView tvCenter;

    private ImageView ivLeft;

    private ViewPagerIndicator mIndicator;

    /**
     * Public so CustomNoReceiptFragment can disable swiping while its drawer is open.
     */
    public NoScrollViewPager mViewPager;

    private FragmentPagerAdapter mAdapter;

    private ArrayList<Fragment> mListFragment;

    private CustomNoReceiptFragment customNoReceiptFragment;

    private CustomReceiptFragment customReceiptFragment;

    @Override
    protected void initContentView()
    {
        setContentView(R.layout.acitivity_deliveryreceiptmerge);
    }

    @Override
    protected void findViewById()
    {
        tvCenter = (TextView) findViewById(R.id.tv_center);
        ivLeft = (ImageView) findViewById(R.id.iv_left);
        mIndicator = (ViewPagerIndicator) findViewById(R.id.vpi_merger);
        mViewPager = (NoScrollViewPager) findViewById(R.id.vp_merger);
        // Titles follow the same order as mListFragment, so tab i shows fragment i.
        List<String> mDatas = new ArrayList<>();
        mDatas.add("未回执");
        mDatas.add("已回执");
        mIndicator.setTabItemTitles(mDatas);
        mIndicator.setQuadrangle(false);
        mListFragment = new ArrayList<Fragment>();
        customNoReceiptFragment = new CustomNoReceiptFragment();
        mListFragment.add(customNoReceiptFragment);
        customReceiptFragment = new CustomReceiptFragment();
        mListFragment.add(customReceiptFragment);
    }

    @Override
    protected void setOnClick()
    {

        mIndicator.setViewPager(mViewPager, 0);

        ivLeft.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager())
        {

            @Override
            public Fragment getItem(int position)
            {
                // Returns the instances built in findViewById instead of creating new ones.
                return mListFragment.get(position);
            }

            @Override
            public int getCount()
            {
                return mListFragment.size();
            }
        };

        mIndicator.setOnPageChangeListener(new ViewPagerIndicator.PageChangeListener()
        {

            @Override
            public void onPageSelected(int position)
            {
                // Selecting a tab closes the other tab's open drawer or picker: position 0 closes
                // the receipted tab's, and position 1 closes the unreceipted tab's.
                switch (position)
                {
                    case 0:
                        if (customReceiptFragment.isOpen()) {
                            customReceiptFragment.switchStatus();
                        }
                        break;
                    case 1:
                        if (customNoReceiptFragment.isOpen()) {
                            customNoReceiptFragment.switchStatus();
                        }
                        break;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {

            }

            @Override
            public void onPageScrollStateChanged(int state)
            {

            }
        });
        mViewPager.setAdapter(mAdapter);

    }

    @Override
    protected void setTitleBar()
    {
        tvCenter.setVisibility(View.VISIBLE);
        tvCenter.setText("定制品回执一览");
        ivLeft.setVisibility(View.VISIBLE);
    }

    /**
     * 返回按钮
     */
    @Override
    public void onBackPressed()
    {
        // Back closes one open layer, checking the receipted tab first, and finishes the activity
        // only when neither fragment has anything open.
        if (customReceiptFragment.isOpen())
        {
            customReceiptFragment.switchStatus();
        }
        else if (customNoReceiptFragment.isOpen())
        {
            customNoReceiptFragment.switchStatus();
        }
        else
        {
            super.onBackPressed();
        }
    }

}
