package com.tortenia.iboss.activity.notice;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseFragementActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @类名:NoticeActivity
 * @功能:日程公告
 */
public class NoticeActivity extends IBossBaseFragementActivity {


    private ViewPager viewPager;
    private TextView titleTxt, informationTextView, servicenoticeTextView, backlogTextView;
    private List<Fragment> list;
    private TabFragmentPagerAdapter adapter;
    private InformationFragment informationFragment;
    private ServiceNotificationFragment serviceNotificationFragment;
    private BackLogFragment backLogFragment;
    private RelativeLayout.LayoutParams layoutParams;
    private View login_view_divider1, login_view_divider2, login_view_divider3;
    public ImageView imageView_information, imageView_servicenotice;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_notice);

    }

    @Override
    protected void findViewById() {
        titleTxt = (TextView) findViewById(R.id.tv_center);
        informationTextView = (TextView) findViewById(R.id.login_tab_name1);
        servicenoticeTextView = (TextView) findViewById(R.id.login_tab_name2);
        backlogTextView = (TextView) findViewById(R.id.login_tab_name3);
        viewPager = (ViewPager) findViewById(R.id.login_vp_content);

        imageView_information = (ImageView) findViewById(R.id.image_one);
        imageView_servicenotice = (ImageView) findViewById(R.id.image_two);
        imageView_servicenotice.setVisibility(View.GONE);

        login_view_divider1 = findViewById(R.id.login_view_divider1);
        login_view_divider2 = findViewById(R.id.login_view_divider2);
        login_view_divider3 = findViewById(R.id.login_view_divider3);

        list = new ArrayList<Fragment>();
        informationFragment = new InformationFragment();
        serviceNotificationFragment = new ServiceNotificationFragment();
        backLogFragment = new BackLogFragment();
        list.add(informationFragment);
        list.add(serviceNotificationFragment);
        list.add(backLogFragment);

        adapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), list);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        viewPager.setOffscreenPageLimit(3);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                switch (arg0) {
                    case 0:
                        login_view_divider1.setVisibility(View.VISIBLE);
                        login_view_divider2.setVisibility(View.GONE);
                        login_view_divider3.setVisibility(View.GONE);
                        break;
                    case 1:
                        login_view_divider1.setVisibility(View.GONE);
                        login_view_divider2.setVisibility(View.VISIBLE);
                        login_view_divider3.setVisibility(View.GONE);
                        break;
                    case 2:
                        login_view_divider1.setVisibility(View.GONE);
                        login_view_divider2.setVisibility(View.GONE);
                        login_view_divider3.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    @Override
    protected void setTitleBar() {
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("iBOSS");
    }

    @Override
    protected void setOnClick() {
        informationTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(0);
            }
        });

        servicenoticeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
            }
        });

        backlogTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(2);
            }
        });

    }
}
