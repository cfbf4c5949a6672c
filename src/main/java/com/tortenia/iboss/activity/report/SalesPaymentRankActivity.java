/*
 * Shows a ranking of payments received, fetched from a web service, as a top-ten chart on one
 * ViewPager page and the full list on the other, with a slide-out drawer holding the filters. The
 * filters are kept in mStaDate, mEndDate and strSortType. setTitleBar fills them with defaults and
 * sends the first request. Confirming the drawer copies the shown dates back into those fields and
 * requests again. initData sums the rows, works out each row's share of the total, and hands the
 * first ten rows to the chart fragment and all rows to the list fragment.
 */
package com.tortenia.iboss.activity.report;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.approve.ViewPagerIndicator;
import com.tortenia.iboss.activity.common.IBossBaseFragementActivity;
import com.tortenia.iboss.adapter.ReadStateAdapter;
import com.tortenia.iboss.model.SalesPaymentRankModel;
import com.tortenia.iboss.model.StateInfo;
import com.tortenia.iboss.model.TimePickerInfo;
import com.tortenia.iboss.net.AsyncHttpResponseHandler;
import com.tortenia.iboss.net.RequestParams;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.CommonUtil;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.ToastUtil;
import com.tortenia.iboss.view.GenericDrawerLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 销售回款排行
 */
@SuppressLint({"SimpleDateFormat"})
public class SalesPaymentRankActivity extends IBossBaseFragementActivity {

    // 标题行控件
    private TextView tvCenter; // 标题title
    private ImageView ivLeft; // 标题返回按钮
    private LinearLayout llRight; // 右上按钮
    private ViewPagerIndicator mIndicator;
    private ViewPager mViewPager;
    private TextView tvTotal;

    // The two pages in tab order: index 0 is the chart and index 1 is the list. This must match
    // the titles given to mIndicator in findViewById.
    private ArrayList<Fragment> mListFragment;
    private SalesPaymentRankChartViewFragment salesPaymentRankChartViewFragment;
    private SalesPaymentRankDataListFragment salesPaymentRankDataListFragment;

    private RelativeLayout rlStartDate;
    private TextView tvStartDate;
    private RelativeLayout rlEndDate;
    private TextView tvEndDate;

    private RelativeLayout rlSortType;
    private TextView tvSortType;

    private TextView tvReset; // 重置按钮
    private TextView tvSure; // 确定按钮
    private TextView tvCancel; // 取消按钮
    private GenericDrawerLayout mDrawerLayout;

    // Query start date as "yyyy-MM-dd". Picking a date only changes tvStartDate; this field is
    // reassigned by initPargms or by the confirm button.
    private String mStaDate;

    // Query end date, in the same format and updated the same way as mStaDate.
    private String mEndDate;

    // Sent as SortType: "1" for department and "2" for salesperson, taken from the chosen
    // StateInfo's stateid in showltDialog.
    private String strSortType = "1"; // 排序类型

    private TimePickerInfo mTimePickerInfo;

    // Captured once in initDate, so the picker always opens on that moment rather than on the date
    // already shown.
    private long mCurrentTimeMillis;

    // isStartDate and isEndDate tell the shared picker callback which text view to fill; each row
    // click sets exactly one of them.
    private boolean isStartDate;
    private boolean isEndDate;
    // True from onEndOpen until onEndClose; onBackPressed uses it to decide whether back closes
    // the drawer or the activity.
    private boolean isOpen;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_salespaymentrank);
    }

    // setTitleBar fills tvStartDate, tvEndDate and tvSortType through initPargms, so this method
    // must run before it.
    @Override
    protected void findViewById() {
        tvCenter = (TextView) findViewById(R.id.tv_center);
        ivLeft = (ImageView) findViewById(R.id.iv_left);
        llRight = (LinearLayout) findViewById(R.id.ll_right);
        mIndicator = (ViewPagerIndicator) findViewById(R.id.vpi_merger);
        mViewPager = (ViewPager) findViewById(R.id.vp_merger);
        tvTotal = (TextView) findViewById(R.id.tv_total);

        // The filter panel is inflated without a parent, so its views are looked up on this view
        // rather than on the activity, and the view is then handed to the drawer by
        // setContentLayout.
        View view = View.inflate(this, R.layout.drawerlayout_salespaymentrank,
                null);

        rlSortType = (RelativeLayout) view.findViewById(R.id.rl_SortType);
        tvSortType = (TextView) view.findViewById(R.id.tv_SortType);

        mDrawerLayout = (GenericDrawerLayout) findViewById(R.id.drawerlayout);

        rlEndDate = (RelativeLayout) view.findViewById(R.id.rl_end_date);
        tvEndDate = (TextView) view.findViewById(R.id.tv_end_date);

        rlStartDate = (RelativeLayout) view.findViewById(R.id.rl_start_date);
        tvStartDate = (TextView) view.findViewById(R.id.tv_start_date);
        tvReset = (TextView) view.findViewById(R.id.btn_reset);
        tvSure = (TextView) view.findViewById(R.id.btn_sure);
        tvCancel = (TextView) view.findViewById(R.id.tv_close);
        mDrawerLayout.setContentLayout(view);
        // Touch sizes are converted from dp with dip2px; the closed size is zero.
        mDrawerLayout.setTouchSizeOfOpened(dip2px(this, 500));
        mDrawerLayout.setTouchSizeOfClosed(dip2px(this, 0));
        mDrawerLayout.setOpaqueWhenTranslating(true);
        mDrawerLayout.setOpennable(false);

        // Same rounding as dip2px: 50dp at density 2.0 gives 100.5, which is truncated to 100px.
        final float scale = getResources().getDisplayMetrics().density;
        // 设置抽屉把手的宽度
        mDrawerLayout.setDrawerEmptySize((int) (50 * scale + 0.5f));

        mDrawerLayout
                .setDrawerCallback(new GenericDrawerLayout.DrawerCallbackAdapter() {

                    @Override
                    public void onStartOpen() {

                    }

                    @Override
                    public void onEndOpen() {

                        isOpen = true;
                    }

                    @Override
                    public void onStartClose() {

                    }

                    @Override
                    public void onEndClose() {

                        // Openable is set back to false after every close, matching the state set
                        // up in findViewById.
                        mDrawerLayout.setOpennable(false);
                        isOpen = false;
                    }

                    @Override
                    public void onPreOpen() {

                    }

                    @Override
                    public void onTranslating(int gravity, float translation,
                                              float fraction) {

                    }

                });

        List<String> mDatas = new ArrayList<String>();
        mDatas.add("图形(前10条)");
        mDatas.add("全部列表数据");
        mIndicator.setTabItemTitles(mDatas);
        mIndicator.setQuadrangle(false);


        mListFragment = new ArrayList<>();

        salesPaymentRankChartViewFragment = new SalesPaymentRankChartViewFragment();
        mListFragment.add(salesPaymentRankChartViewFragment);
        salesPaymentRankDataListFragment = new SalesPaymentRankDataListFragment();
        mListFragment.add(salesPaymentRankDataListFragment);

        mIndicator.setViewPager(mViewPager, 0);

        // Each page returns the instance kept in mListFragment, so the fragment fields refreshed
        // by initData are the ones the adapter shows.
        mViewPager.setAdapter(new FragmentPagerAdapter(
                getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return mListFragment.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mListFragment.get(position);
            }

        });

    }

    @Override
    protected void setOnClick() {
        // Reset restores the default dates and sort type but sends no request; the user still has
        // to confirm.
        tvReset.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                initPargms();

            }
        });
        // Cancel only toggles the drawer. Edited text views keep their values, while the query
        // fields stay as they were until the next confirm.
        tvCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                mDrawerLayout.switchStatus();

            }
        });

        tvSure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // This is the only place the shown dates are copied into the query fields.
                mStaDate = tvStartDate.getText().toString();
                mEndDate = tvEndDate.getText().toString();

                // Dates are compared only when both are non-empty. When CompareDate returns false,
                // the start-after-end toast is shown and the method returns, so the drawer stays
                // open and no request is sent.
                if (!TextUtils.isEmpty(mStaDate)
                        && !TextUtils.isEmpty(mEndDate)) {
                    boolean compareResult = CommonUtil.CompareDate(mStaDate,
                            mEndDate);
                    if (!compareResult) {
                        ToastUtil.showShortToast(SalesPaymentRankActivity.this,
                                "开始日期不能大于结束日期");
                        return;
                    }

                    CommonUtil.getIntervalDays(mStaDate, mEndDate);
                }
                // The drawer is closed first, and then the request is sent with the new filters.
                mDrawerLayout.switchStatus();

                initData();

            }
        });

        // The date rows only set the target flags and open the picker; the text view is written
        // later by the picker callback.
        rlStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                isStartDate = true;
                isEndDate = false;

                mTimePickerInfo.show(new Date(mCurrentTimeMillis));
            }
        });
        rlEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                isEndDate = true;
                isStartDate = false;

                mTimePickerInfo.show(new Date(mCurrentTimeMillis));
            }
        });

        // Options are rebuilt on each click with stateid equal to index plus one, so department
        // maps to 1 and salesperson to 2, the SortType codes that initData sends.
        rlSortType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] data = {"业务部门", "业务员"};
                ArrayList<StateInfo> stateList = new ArrayList<StateInfo>();
                for (int i = 0; i < data.length; i++) {
                    StateInfo info = new StateInfo();
                    info.setState(data[i]);
                    info.setStateid(i + 1);
                    stateList.add(info);
                }
                showltDialog(stateList);

            }
        });

        // The title-bar right button toggles the filter drawer.
        llRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                mDrawerLayout.switchStatus();

            }
        });

        ivLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();

            }
        });

    }

    @Override
    protected void setTitleBar() {
        tvCenter.setText("销售回款排行");
        tvCenter.setVisibility(View.VISIBLE);
        ivLeft.setVisibility(View.VISIBLE);


        // Order matters: initPargms sets the default filters, initDate creates the picker used by
        // the date rows, and initData sends the first request with those defaults.
        initPargms();
        initDate();
        initData();


    }

    // The default window ends today and starts 31 calendar days earlier; for example, a day in the
    // middle of a month gives a start date in the previous month. Both the query fields and the
    // drawer views are updated.
    private void initPargms() {

        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());

        Date start = cal.getTime();


        // The end date is formatted before cal.add runs, because add changes cal in place.
        mEndDate = new SimpleDateFormat("yyyy-MM-dd").format(start);

        cal.add(Calendar.DATE, -31);
        mStaDate = new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
        tvStartDate.setText(mStaDate);
        tvEndDate.setText(mEndDate);

        strSortType = "1"; // 初始化默认排序类型
        tvSortType.setText("业务部门");


    }

    @Override
    public void onBackPressed() {
        // When the drawer is open, back goes to switchStatus. If the picker is showing over the
        // open drawer, the first back press closes the picker and the second closes the drawer.
        if (isOpen) {
            switchStatus();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 请求销售回款排行数据，刷新总额、图表和列表
     */
    @SuppressLint({"SimpleDateFormat", "InflateParams"})
    private void initData() {
        // Filled inside the success callback and passed to both fragments, so the rows are read
        // only after the response arrives.
        final List<SalesPaymentRankModel> list = new ArrayList<>();
        // The progress dialog is closed at the end of onSuccess, including after a parse failure,
        // and in onFailure.
        ProcessDialogUtils.showProcessDialog(SalesPaymentRankActivity.this);// 显示加载圈圈对话框
        RequestParams params = new RequestParams();
        // "Action" ---接口名称
        params.put("Action", "SalesBackAmountRankingAndroid");
        // "AccountCode" ---帐套代码
        params.put("AccountCode", mAccountCode);
        // "UserCode" ---当前用户名
        params.put("UserCode", mUserCode);
        // "UserPassword" ---当前用户密码
        params.put("UserPassword", mPassword);
        // "SessionKey" ---登录后的sessionKey
        params.put("SessionKey", mSessionKey);
        // "AccountDateFrom" ---开始日期，格式如：2015-01-02
        params.put("AccountDateFrom", mStaDate);
        // "AccountDateTo" ---结束日期，格式如：2015-01-02
        params.put("AccountDateTo", mEndDate);
        // "SortType" ---排序类型：1:业务部门 2 业务员
        params.put("SortType", strSortType);

        // The URL is built from the server address and port fields inherited by this activity.
        String serverUrl = String.format("http://%s:%s/WebService/SMD/DKSMD.aspx",
                mServerAddressIp, mServerAddressPort);
        client.post(serverUrl, params, new AsyncHttpResponseHandler(this) {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(content);

                    Boolean isHavaNegative = false;

                    // Status 0 means success; Result holds the rows as a JSON array string that is
                    // parsed a second time.
                    if (jsonObject.getInt("Status") == 0) {
                        JSONArray array = new JSONArray(
                                jsonObject.getString("Result"));

                        Double totalAmount = 0.0;

                        // The first pass only sums BackAmount, because the second pass needs the
                        // total to work out each row's share.
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jObject = array.getJSONObject(i);
                            Double backAmount = jObject.optDouble("BackAmount");

                            totalAmount += backAmount;

                        }

                        // Two decimals; for example, a total of 1234.5 is shown as "1234.50".
                        tvTotal.setText("回款总额(元) ￥" + String.format("%.2f", totalAmount));

                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jObject = array.getJSONObject(i);
                            SalesPaymentRankModel model = new SalesPaymentRankModel();
                            Double BackAmount = jObject.optDouble("BackAmount");
                            model.setBackAmount(BackAmount);
                            // Share of the total as a percentage; for example, 250 out of 1000
                            // gives "25.00%". A zero total gives 0.00% instead of dividing by
                            // zero.
                            Double proportion = totalAmount == 0 ? 0.0 : BackAmount / totalAmount * 100;
                            model.setProportion(String.format("%.2f", proportion) + "%");
                            model.setObjectName(jObject.optString("ObjectName"));
                            model.setOrderSort(jObject.optString("OrderSort"));
                            model.setObjectCode(jObject.optString("ObjectCode"));
                            model.setObjectFullName(jObject.optString("ObjectFullName"));
                            list.add(model);

                        }

                        // Takes the first ten rows in the order the server sent them. Both
                        // branches return a view over list; an empty result gives an empty view.
                        List<SalesPaymentRankModel> firsTenList;
                        if (list.size() < 10) {
                            firsTenList = list.subList(0, list.size());
                        } else {
                            firsTenList = list.subList(0, 10);

                        }

                        // The flag is set when any of the charted rows is negative, and it is
                        // passed to the chart fragment along with the rows.
                        for (SalesPaymentRankModel model : firsTenList) {
                            if (model.getBackAmount() < 0) {
                                isHavaNegative = true;
                            }
                        }

                        salesPaymentRankChartViewFragment.refreshData(firsTenList, isHavaNegative);

                        // The list page gets every row, not just the top ten.
                        salesPaymentRankDataListFragment.refreshData(list);


                    } else {

                        // Statuses -4, -990, -3 and -2 show the re-login dialog with the server
                        // message; any other non-zero status only shows the message as a toast.
                        if (jsonObject.getInt("Status") == -4
                                || jsonObject.getInt("Status") == -990
                                || jsonObject.getInt("Status") == -3
                                || jsonObject.getInt("Status") == -2) {
                            AlertAnimateUtil.showReLoginDialog(
                                    SalesPaymentRankActivity.this, "异常登录",
                                    jsonObject.getString("Message"));
                        } else {
                            ToastUtil.showShortToast(
                                    SalesPaymentRankActivity.this,
                                    jsonObject.getString("Message"));
                        }
                    }

                } catch (JSONException e) {
                    // A missing Status, Message or Result, or a malformed body, ends up here; the
                    // fragments keep their previous data.
                    e.printStackTrace();
                    ToastUtil.showShortToast(SalesPaymentRankActivity.this,
                            "数据解析失败");
                }

                ProcessDialogUtils.closeProgressDilog();// 关闭dialog
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // Shows the response body when there is one, and a generic network error toast
                // otherwise.
                if (content != null && content.length() > 0) {
                    ToastUtil.showShortToast(SalesPaymentRankActivity.this,
                            content);
                } else {
                    ToastUtil.showShortToast(SalesPaymentRankActivity.this,
                            "网络异常");
                }
                ProcessDialogUtils.closeProgressDilog();// 关闭dialog
            }

        });

    }

    public void initDate() {

        // Creates the single picker shared by both date rows; it must exist before either row is
        // clicked.
        mCurrentTimeMillis = System.currentTimeMillis();

        mTimePickerInfo = new TimePickerInfo(this,
                TimePickerInfo.Type.YEAR_MONTH_DAY);

        mTimePickerInfo.setCyclic(true);
        mTimePickerInfo.setCancelable(true);
        // 时间选择后回调
        mTimePickerInfo.setOnTimeSelectListener(new TimePickerInfo.OnTimeSelectListener() {

            @SuppressLint("SimpleDateFormat")
            @Override
            public void onTimeSelect(Date date) {

                // Uses the same "yyyy-MM-dd" pattern as initPargms, so CompareDate and the request
                // always receive one format.
                SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd");

                String strDate = dateFormater.format(date);

                // Only the text view changes here; the query uses the new date after the confirm
                // button copies it.
                if (isStartDate) {
                    tvStartDate.setText(strDate);

                }
                if (isEndDate) {
                    tvEndDate.setText(strDate);

                }
            }
        });

    }

    // Shows the sort options in a dialog sized to the whole display.
    @SuppressLint("InflateParams")
    private void showltDialog(final ArrayList<StateInfo> stateList) {
        final AlertDialog mDialog = new AlertDialog.Builder(this).create();
        mDialog.setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_choose,
                null);
        mDialog.show();
        mDialog.setContentView(view);
        mDialog.getWindow().setGravity(Gravity.CENTER);
        mDialog.getWindow().setLayout(getWindowManager().getDefaultDisplay().getWidth(), getWindowManager().getDefaultDisplay().getHeight());
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.getWindow().setWindowAnimations(R.style.bottom_up_animation); // 添加动画
        LinearLayout layoutbusiness = (LinearLayout) view
                .findViewById(R.id.ll_bussiness);
        ListView listSearch = (ListView) view.findViewById(R.id.select_list);
        EditText etSearch = (EditText) view.findViewById(R.id.et_search);
        // The search box and business row of the shared layout are hidden, so only the option list
        // is used.
        etSearch.setVisibility(View.GONE);
        layoutbusiness.setVisibility(View.GONE);
        ReadStateAdapter Adapter = new ReadStateAdapter(this, stateList);
        listSearch.setAdapter(Adapter);

        listSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View view,
                                    int position, long id) {

                // Stores the chosen stateid as a string and shows its label; like the dates, it
                // takes effect on the next confirm.
                strSortType = String.valueOf(stateList.get(position)
                        .getStateid());
                tvSortType.setText(stateList.get(position).getState()
                        .toString());
                mDialog.dismiss();

            }

        });
    }

    // Converts dp to px and rounds to nearest; for example, 500dp at density 1.5 gives 750.5,
    // which is truncated to 750.
    private int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    // Closes the picker first when it is showing. Otherwise the drawer is toggled only when it is
    // open, so this method never opens the drawer.
    public void switchStatus() {
        if (mTimePickerInfo.isShowing()) {
            mTimePickerInfo.dismiss();
        } else if (isOpen) {
            mDrawerLayout.switchStatus();

        }
    }


}
