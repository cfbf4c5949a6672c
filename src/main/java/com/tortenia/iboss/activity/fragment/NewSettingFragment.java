/*
 * Builds the settings tab: it shows the signed-in user, opens the ranking and system-settings
 * screens on tap, and fills a three-tab pager (last month, this month, this year) once a staff
 * list arrives from the server. findViewById sets up the titles and then calls loadStaff, which
 * posts a GetStaffRelations request using the inherited account and session fields. The pager
 * adapter and the three period fragments are attached only when the reply has Status 0 and a
 * Result array; when exactly one staff member comes back, that staff ID is passed to all three
 * pages. Other statuses show a re-login dialog or a toast, and a progress dialog covers the
 * request.
 */
package com.tortenia.iboss.activity.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.approve.ViewPagerIndicator;
import com.tortenia.iboss.activity.common.IBossBaseFragment;
import com.tortenia.iboss.activity.notice.PerformanceRankingsActivity;
import com.tortenia.iboss.model.StaffBean;
import com.tortenia.iboss.net.AsyncHttpResponseHandler;
import com.tortenia.iboss.net.RequestParams;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置fragment
 *
 */
public class NewSettingFragment extends IBossBaseFragment {


    private ImageView iv;
    private LinearLayout lin_rank, lin_setting;
    private ViewPagerIndicator mIndicator;
    private ViewPager mViewPager;// 页卡内容
    private PagerAdapter mAdapter;
    /**
     * Filled only in loadStaff's success path, so the pager has no adapter until a valid reply
     * arrives.
     */
    private ArrayList<Fragment> mListFragment;
    private LastMonthFragment lastMonthFragment;
    private ThisMonthFragment thisMonthFragment;
    private ThisYearFragment thisYearFragment;
    /**
     * Staff parsed from the latest Status 0 reply; a new list is created on each such reply.
     */
    private ArrayList<StaffBean> staffList;
    private TextView tvTitle, tvUser;

    @Override
    protected int initContentView() {
        return R.layout.new_setting_fragment;
    }

    @Override
    protected void findViewById() {
        lin_rank = (LinearLayout) findView(R.id.lin_rank);
        lin_setting = (LinearLayout) findView(R.id.lin_setting);
        tvTitle = (TextView) findView(R.id.tv_center);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("iBOSS");
        tvUser = (TextView) findView(R.id.tv_user);
        // mUserName and mUserCode are inherited fields and are not set in this class.
        tvUser.setText("用户名：" + mUserName + "(" + mUserCode + ")");

        iv = (ImageView) findView(R.id.iv_fragement_setting_title);
        iv.setBackgroundResource(R.drawable.setting_title);

        mIndicator = (ViewPagerIndicator) getActivity().findViewById(R.id.vpi_merger);
        mViewPager = (ViewPager) getActivity().findViewById(R.id.vp_nav);
        // With three pages, every page stays created while swiping.
        mViewPager.setOffscreenPageLimit(3);
        List<String> mDatas = new ArrayList<String>();
        mDatas.add("上月");
        mDatas.add("本月");
        mDatas.add("本年");
        // The order of these titles must match the order in which loadStaff adds the last-month,
        // this-month and this-year fragments.
        mIndicator.setTabItemTitles(mDatas);
        mListFragment = new ArrayList<Fragment>();


        // The tabs stay empty until this request succeeds.
        loadStaff();


    }

    @Override
    protected void setOnClick() {
        lin_rank.setOnClickListener(new View.OnClickListener() { // 绩效排行

                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(getActivity(), PerformanceRankingsActivity.class);
                                            startActivity(intent);
                                        }
                                    }
        );

        lin_setting.setOnClickListener(new View.OnClickListener() { // 系统设置

                                           @Override
                                           public void onClick(View v) {
                                               Intent intent = new Intent(getActivity(), NewSettingActivity.class);
                                               startActivity(intent);
                                           }
                                       }
        );
    }

    @Override
    protected void setTitleBar() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Shows a progress dialog and posts the credentials and session key as form parameters; the
     * handler closes the dialog after parsing, including when a JSONException is caught, and also
     * on failure.
     */
    public void loadStaff() {
        ProcessDialogUtils.showProcessDialog(getActivity());
        RequestParams params = new RequestParams();
        params.put("Action", "GetStaffRelations");
        params.put("AccountCode", mAccountCode);
        params.put("UserCode", mUserCode);
        params.put("UserPassword", mPassword);
        params.put("SessionKey", mSessionKey);
        AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler(
                getActivity()) {


            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {

                    JSONObject jsonBean = new JSONObject(content);

                    // Status 0 means success; any other value carries a Message to show the user.
                    if (jsonBean.getInt("Status") == 0) {


                        staffList = new ArrayList<StaffBean>();

                        // Without Result, the reply counts as success but the pager is never given
                        // an adapter.
                        if (jsonBean.has("Result")) {

                            JSONArray jsonList = jsonBean
                                    .getJSONArray("Result");

                            for (int i = 0; i < jsonList.length(); i++) {

                                // Each element is read as a string and parsed again as its own
                                // object.
                                JSONObject jsonObj = new JSONObject(jsonList.getString(i));

                                StaffBean sb = new StaffBean();

                                // optString yields an empty string when a key is missing, so
                                // absent fields do not throw.
                                sb.setStaffID(jsonObj
                                        .optString("StaffID"));

                                sb.setStaffName(
                                        jsonObj
                                                .optString("StaffName"));

                                sb.setStaffCode(
                                        jsonObj
                                                .optString("StaffCode"));

                                staffList.add(sb);
                            }

                            // The fragments are kept in fields and created only when still null.
                            if (lastMonthFragment == null) {
                                lastMonthFragment = new LastMonthFragment();
                            }

                            if (thisMonthFragment == null) {
                                thisMonthFragment = new ThisMonthFragment();
                            }

                            if (thisYearFragment == null) {
                                thisYearFragment = new ThisYearFragment();
                            }

                            mListFragment.add(lastMonthFragment);
                            mListFragment.add(thisMonthFragment);
                            mListFragment.add(thisYearFragment);

                            // The child fragment manager is used because the pages are nested in
                            // this fragment; getItem returns the stored instances.
                            mAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
                                @Override
                                public int getCount() {
                                    return mListFragment.size();
                                }

                                @Override
                                public Fragment getItem(int position) {
                                    return mListFragment.get(position);
                                }
                            };
                            mViewPager.setAdapter(mAdapter);
                            mIndicator.setViewPager(mViewPager, 0);
                            // setViewPager binds the indicator at tab 0, then the pager moves to
                            // tab 1, this month.
                            mViewPager.setCurrentItem(1);


                            // With exactly one staff member, the pages get that ID; with zero or
                            // several, no ID is set here.
                            if (staffList.size() == 1) {
                                lastMonthFragment.setStaffIDList(staffList.get(0).getStaffID());
                                thisMonthFragment.setStaffIDList(staffList.get(0).getStaffID());
                                thisYearFragment.setStaffIDList(staffList.get(0).getStaffID());
                            }
                        }
                    } else {
                        // These four statuses open a re-login dialog with the server's Message;
                        // any other non-zero status only shows it as a toast.
                        if (jsonBean.getInt("Status") == -4
                                || jsonBean.getInt("Status") == -3
                                || jsonBean.getInt("Status") == -2
                                || jsonBean.getInt("Status") == -990) {
                            AlertAnimateUtil.showReLoginDialog(
                                    getActivity(), "异常登录",
                                    jsonBean.getString("Message"));
                        } else {
                            ToastUtil.showShortToast(
                                    getActivity(),
                                    jsonBean.getString("Message"));
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ProcessDialogUtils.closeProgressDilog();
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // Shows the response body when there is one, otherwise a generic network-error
                // text.
                if (content != null && content.length() > 0)
                    ToastUtil.showShortToast(getActivity(),
                            content);
                else
                    ToastUtil.showShortToast(getActivity(),
                            "网络异常");
                ProcessDialogUtils.closeProgressDilog();
            }
        };
        // The URL is built from the inherited server address and port, and the reply goes to the
        // handler above.
        client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort), params, handler);

    }

}
