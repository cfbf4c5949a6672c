/*
 * Install receipt overview screen with two tabs, unreceipted and receipted, each showing its own
 * fragment in a ViewPager that a ViewPagerIndicator controls. findViewById builds the tab titles
 * and the fragment list, and setOnClick then wires the adapter, so the list must exist before the
 * adapter reads it. The selected tab index is kept in position, and both tab switches and the back
 * key close whichever fragment drawer is open.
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
 * 安装回执一览
 *
 */
public class InstallReceiptMergeAcitivity extends IBossBaseFragementActivity {

    private TextView tvCenter;
    private ImageView ivLeft;

    private ViewPagerIndicator mIndicator;
    private ViewPager mViewPager;
    private ArrayList<Fragment> mListFragment;
    private FragmentPagerAdapter mAdapter;

    private InstallNoReceiptFragment installNoReceiptFragment;
    private InstallReceiptFragment installReceiptFragment;

    /**
     * Index of the selected tab, 0 for unreceipted and 1 for receipted; it starts at 0 to match
     * the initial tab and is written by onPageSelected and read by onKeyDown.
     */
    private int position;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_install_receipt_merge);
    }

    @Override
    protected void findViewById() {
        tvCenter = (TextView) findViewById(R.id.tv_center);
        ivLeft = (ImageView) findViewById(R.id.iv_left);

        mIndicator = (ViewPagerIndicator) findViewById(R.id.vpi_install_receipt_merger);
        mViewPager = (ViewPager) findViewById(R.id.vp_install_receipt_merger);

        // Title order must match the fragment order in mListFragment, so index 0 is unreceipted
        // and index 1 is receipted in both lists.
        List<String> mDatas = new ArrayList<String>();
        mDatas.add("未回执");
        mDatas.add("已回执");

        mIndicator.setTabItemTitles(mDatas);
        mIndicator.setQuadrangle(false);


        mListFragment = new ArrayList<Fragment>();
        installNoReceiptFragment = new InstallNoReceiptFragment();
        mListFragment.add(installNoReceiptFragment);


        installReceiptFragment = new InstallReceiptFragment();
        mListFragment.add(installReceiptFragment);

    }

    @Override
    protected void setOnClick() {
        mIndicator.setViewPager(mViewPager, 0);

        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // getCount and getItem read mListFragment, so the page count is the number of fragments
        // added in findViewById, which is two.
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
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                // After the activity is recreated, FragmentPagerAdapter can return a fragment the
                // FragmentManager restored instead of calling getItem. The list entry and the
                // typed field are replaced with that shown instance so that drawer checks act on
                // the visible fragment rather than an unattached new one.
                mListFragment.set(position, fragment);
                if (fragment instanceof InstallNoReceiptFragment) {
                    installNoReceiptFragment = (InstallNoReceiptFragment) fragment;
                } else if (fragment instanceof InstallReceiptFragment) {
                    installReceiptFragment = (InstallReceiptFragment) fragment;
                }
                return fragment;
            }
        };

        mViewPager.setAdapter(mAdapter);

        mIndicator.setOnPageChangeListener(new ViewPagerIndicator.PageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                InstallReceiptMergeAcitivity.this.position = position;

                // On a tab change, an open drawer in either fragment is closed, so a page is never
                // left with its drawer open when the user returns to it.
                if (installNoReceiptFragment.mDrawerLayout!=null && installNoReceiptFragment.mDrawerLayoutStatus){
                    installNoReceiptFragment.mDrawerLayout.switchStatus();
                }
                if (installReceiptFragment.mDrawerLayout!=null && installReceiptFragment.mDrawerLayoutStatus){
                    installReceiptFragment.mDrawerLayout.switchStatus();
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    protected void setTitleBar() {
        tvCenter.setVisibility(View.VISIBLE);
        tvCenter.setText("安装回执一览");
        ivLeft.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first closes the drawer of the visible tab and consumes the event. For example,
            // on tab 1 with its drawer open, a back press only closes that drawer and the screen
            // stays; if no drawer is open, the press goes on to the default handling.
            if (position==0 && installNoReceiptFragment.mDrawerLayout != null && installNoReceiptFragment.mDrawerLayoutStatus) {
                installNoReceiptFragment.mDrawerLayout.switchStatus();
                return true;
            }

            if (position==1 && installReceiptFragment.mDrawerLayout != null && installReceiptFragment.mDrawerLayoutStatus) {
                installReceiptFragment.mDrawerLayout.switchStatus();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
