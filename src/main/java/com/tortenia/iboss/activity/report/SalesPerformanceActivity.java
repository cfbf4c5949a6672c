/*
 * Shows a sales-performance ranking for a date range, grouped by either the "1" or "2" sort type,
 * as a chart of the first ten rows and a full list in two pager tabs. A hidden drawer panel holds
 * the start date, end date and sort-type filters, filled by a date picker and a choice dialog.
 * Confirming the panel stores the filters in fields and calls initData. initData posts them with
 * the login fields to the server, builds one model per returned row, and refreshes both fragments
 * and the total label. The same query also runs once when the title bar is set up.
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
import com.tortenia.iboss.model.SalesPerformanceRankModel;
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
 * 销售业绩排行类
 */
@SuppressLint("SimpleDateFormat")
public class SalesPerformanceActivity extends IBossBaseFragementActivity {
    /**
     * 顶部标题
     */
    private TextView tvCenter;
    /**
     * 返回按钮
     */
    private ImageView ivLeft;
    /**
     * 右侧查询布局
     */
    private LinearLayout llRight;
    /**
     * 顶部指示器控件
     */
    private ViewPagerIndicator mIndicator;
    /**
     * ViewPager数据集合
     */
    private ArrayList<Fragment> mListFragment;
    /**
     * viewpager
     */
    private ViewPager mViewPager;
    /**
     * 展示图形的碎片
     */
    private SalesPerformanceChartViewFragment salesPerformanceChartViewFragment;
    /**
     * 展示列表数据的碎片
     */
    private SalesPerformanceDataListFragment salesPerformanceDataListFragment;
    /**
     * 左侧隐藏布局
     */
    private GenericDrawerLayout mDrawerLayout;
    /**
     * 左侧布局的标志
     */
    private boolean isOpen;
    /**
     * 起始日期输入框
     */
    private TextView tvStartDate;
    /**
     * 起始时间布局
     */
    private RelativeLayout rlStartDate;
    /**
     * 结束日期输入框
     */
    private TextView tvEndDate;
    /**
     * 结束时间布局
     */
    private RelativeLayout rlEndDate;
    /**
     * 时间选择器
     */
    private TimePickerInfo mTimePickerInfo;
    /**
     * 左侧布局的重置按钮
     */
    private TextView tvReset;
    /**
     * 左侧布局的确定按钮
     */
    private TextView tvSure;
    /**
     * 左侧布局的关闭按钮
     */
    private TextView tvCancel;
    /**
     * 设置开始日期和结束日期的标志
     */
    private boolean isStartDate, isEndDate;
    /**
     * 起始时间
     */
    private String mStaDate;
    /**
     * 结束时间
     */
    private String mEndDate;
    /***
     * 当前时间
     ***/
    private long mCurrentTimeMillis;
    /**
     * 销售金额
     ***/
    private TextView tvTotal;
    /**
     * 显示类型选择
     ***/
    private RelativeLayout rlSortType;
    /**
     * 显示类型展示
     ***/
    private TextView tvSortType;
    /**
     * 显示类型1代表业务部门
     2代表业务员
     ***/
    private String strSortType = "1";

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_salespaymentrank);
    }

    /**
     * Views in the hidden filter panel are looked up on the separately inflated view, not on the
     * activity, before that view is handed to the drawer. The drawer, pager, fragments and every
     * field bound here must exist before setOnClick and setTitleBar use them.
     */
    @Override
    protected void findViewById() {
        tvCenter = (TextView) findViewById(R.id.tv_center);
        ivLeft = (ImageView) findViewById(R.id.iv_left);
        llRight = (LinearLayout) findViewById(R.id.ll_right);
        mIndicator = (ViewPagerIndicator) findViewById(R.id.vpi_merger);
        mViewPager = (ViewPager) findViewById(R.id.vp_merger);
        tvTotal = (TextView) findViewById(R.id.tv_total);
        //隐藏的左侧布局
        View view = View.inflate(this, R.layout.drawerlayout_salespaymentrank, null);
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
        //设置drawerlayout触摸范围
        mDrawerLayout.setTouchSizeOfOpened(dip2px(this, 500));
        mDrawerLayout.setTouchSizeOfClosed(dip2px(this, 0));
        mDrawerLayout.setOpaqueWhenTranslating(true);
        mDrawerLayout.setOpennable(false);
        int height = dip2px(this, 50);
        mDrawerLayout.setDrawerEmptySize(height);
        mDrawerLayout.setDrawerCallback(new GenericDrawerLayout.DrawerCallbackAdapter() {

            @Override
            public void onTranslating(int type, float arg1, float arg2) {

            }

            @Override
            public void onStartOpen() {

            }

            @Override
            public void onStartClose() {
            }

            @Override
            public void onPreOpen() {
            }

            // isOpen changes only in these two end callbacks, so it becomes true only once opening
            // has finished. onBackPressed and switchStatus read it to decide whether a back press
            // closes the panel.
            @Override
            public void onEndOpen() {
                isOpen = true;
            }

            @Override
            public void onEndClose() {
                mDrawerLayout.setOpennable(false);
                isOpen = false;
            }
        });
        /**
         * 顶部指示器的标签集合
         */
        List<String> mDatas = new ArrayList<>();
        // Tab titles match mListFragment by position: index 0 is the chart fragment (first ten
        // rows) and index 1 is the full list, so adding or reordering tabs needs the same change
        // in both lists.
        mDatas.add("图形(前10条)");
        mDatas.add("全部列表数据");
        mIndicator.setTabItemTitles(mDatas);
        mIndicator.setQuadrangle(false);
        //设置Viewpager数据集合
        mListFragment = new ArrayList<>();

        //图形展示的碎片
        salesPerformanceChartViewFragment = new SalesPerformanceChartViewFragment();
        mListFragment.add(salesPerformanceChartViewFragment);
        //列表数据展示的碎片
        salesPerformanceDataListFragment = new SalesPerformanceDataListFragment();
        mListFragment.add(salesPerformanceDataListFragment);
        mIndicator.setViewPager(mViewPager, 0);
        // The adapter returns the pre-built fragment instances by position, and initData calls
        // refreshData directly on those same instances.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mListFragment.size();
            }

            @Override
            public Fragment getItem(int arg0) {
                return mListFragment.get(arg0);
            }
        });
    }

    @Override
    protected void setOnClick() {
        //重置按钮响应事件
        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset only restores the default range and sort type in the panel and fields;
                // nothing is queried until the confirm button runs initData.
                initPargms();
            }
        });

        //关闭按钮响应事件
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.switchStatus();
            }
        });
        //确认按钮响应事件
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dates are read back from the text views that the picker and initPargms
                // write. If either is empty, the order check is skipped and the request is still
                // sent with the text that was read.
                mStaDate = tvStartDate.getText().toString();
                mEndDate = tvEndDate.getText().toString();
                if (!TextUtils.isEmpty(mStaDate) && !TextUtils.isEmpty(mEndDate)) {
                    boolean compareResult = CommonUtil.CompareDate(mStaDate, mEndDate);
                    // A false result from CompareDate means the start date is after the end date,
                    // so the panel stays open and no request is made.
                    if (!compareResult) {
                        ToastUtil.showShortToast(SalesPerformanceActivity.this, "开始日期不能大于结束日期");
                        return;
                    }
                    CommonUtil.getIntervalDays(mStaDate, mEndDate);
                }
                // The panel is toggled shut before the new query starts, so the progress dialog
                // appears over the pages rather than the filters.
                mDrawerLayout.switchStatus();
                initData();
            }
        });
        /**
         * 开始时间点击响应事件
         */
        rlStartDate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The two flags are set as an exclusive pair, so onTimeSelect writes the picked
                // date into exactly one of the two date fields.
                isStartDate = true;
                isEndDate = false;
                // The picker always opens on the time captured once in initDate, not on the date
                // already shown in the field. initDate must have created mTimePickerInfo before
                // this click.
                mTimePickerInfo.show(new Date(mCurrentTimeMillis));
            }
        });
        /**
         * 结束时间点击响应事件
         */
        rlEndDate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                isEndDate = true;
                isStartDate = false;
                mTimePickerInfo.show(new Date(mCurrentTimeMillis));
            }
        });
        /** 显示类型点击事件 **/
        rlSortType.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                //显示类型选项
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
        //右侧查询按钮响应事件
        llRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                mDrawerLayout.switchStatus();
            }
        });
        //顶部返回键的响应事件
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
    }

    @Override
    protected void setTitleBar() {
        tvCenter.setText("销售业绩排行");
        tvCenter.setVisibility(View.VISIBLE);
        ivLeft.setVisibility(View.VISIBLE);

        // initPargms must run before initData, because initData reads mStaDate, mEndDate and
        // strSortType, which this call fills with defaults. initDate builds the picker the date
        // rows need.
        initPargms();
        initDate();
        initData();
    }

    /**
     * 初始化展示日期
     */
    private void initPargms() {
        // The range ends today and starts 31 days earlier, both formatted as yyyy-MM-dd. The text
        // views and the request fields are set together, so after a reset they agree.
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        Date start = cal.getTime();
        mEndDate = new SimpleDateFormat("yyyy-MM-dd").format(start);
        cal.add(Calendar.DAY_OF_MONTH, -31);
        mStaDate = new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
        tvStartDate.setText(mStaDate);
        tvEndDate.setText(mEndDate);
        /** 显示类型初始化 **/
        strSortType = "1";
        tvSortType.setText("业务部门");
    }

    /**
     * 侧栏打开时先关闭侧栏,否则执行默认返回
     */
    @Override
    public void onBackPressed() {
        // A back press first closes an open picker or panel through switchStatus, and only leaves
        // the activity when isOpen is false.
        if (isOpen) {
            switchStatus();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 获取销售排行数据
     **/
    @SuppressLint({"SimpleDateFormat", "InflateParams"})
    private void initData() {
        // A fresh list is built on every call, so earlier results are never merged with new ones.
        final List<SalesPerformanceRankModel> list = new ArrayList<>();
        //进度条
        ProcessDialogUtils.showProcessDialog(this);
        // The login and session values and the server address come from fields not declared in
        // this class. The filters are sent as the strings currently held in mStaDate, mEndDate and
        // strSortType.
        RequestParams params = new RequestParams();
        params.put("Action", "SalesPerformanceRankingAndroid");
        params.put("AccountCode", mAccountCode);
        params.put("UserCode", mUserCode);
        params.put("UserPassword", mPassword);
        params.put("SessionKey", mSessionKey);
        //开始日期
        params.put("AccountDateFrom", mStaDate);
        //结束日期
        params.put("AccountDateTo", mEndDate);
        //按部门  1   按员工 2
        params.put("SortType", strSortType);
        //请求接口
        client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort), params, new AsyncHttpResponseHandler(this) {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    Boolean isHavaNegative = false ;
                    // Status 0 carries the rows in "Result". The listed negative codes open a
                    // re-login dialog with the server message, and any other status shows that
                    // message as a toast.
                    if (jsonObject.getInt("Status") == 0) {
                        JSONArray array = new JSONArray(jsonObject.getString("Result"));
                        // The array is read in two passes: the first sums GoodsAmount so the
                        // second can give each row its share of the total.
                        double totalAmount = 0d;
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jObject = array.getJSONObject(i);
                            double amount =jObject.optDouble("GoodsAmount");
                            totalAmount += amount;
                        }
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jObject = array.getJSONObject(i);
                            SalesPerformanceRankModel model = new SalesPerformanceRankModel();
                            // 销售金额
                            double goodsAmount = jObject.optDouble("GoodsAmount");
                            model.setGoodsAmount(goodsAmount);
                            //计算占比
                            double proportion = totalAmount == 0d ? 0d : (goodsAmount / totalAmount) * 100;
                            model.setProportion(String.format("%.2f", proportion) + "%");
                            //  客户数
                            int objectCustomerCount = jObject.optInt("ObjectCustomerCount");
                            model.setObjectCustomerCount(String.valueOf(objectCustomerCount));
                            //计算平均值
                            model.setAverageValue(String.format("%.2f",  objectCustomerCount == 0 ? 0d : (goodsAmount / objectCustomerCount)));
                            //   名称
                            model.setObjectName(jObject.optString("ObjectName"));
                            //  单据数量
                            model.setObjectNoCount(String.valueOf(jObject.optInt("ObjectNoCount")));
                            //排名
                            model.setOrderSort(jObject.optString("OrderSort"));
                            //编码
                            model.setObjectCode(jObject.optString("ObjectCode"));
                            //全称
                            model.setObjectFullName(jObject.optString("ObjectFullName"));
                            model.setTotalAmount(jObject.optDouble("TotalAmount"));
                            list.add(model);
                        }
                        tvTotal.setText("销售金额(元) ￥" + String.format("%.2f", totalAmount));
                        List<SalesPerformanceRankModel> firsTenList ;
                        // The chart gets at most ten rows, taken in the order the server returned
                        // them. With 7 rows, subList(0, 7) is the whole list; with 25 rows, only
                        // indices 0 to 9 are used.
                        if(list.size()<10){
                            firsTenList = list.subList(0, list.size());
                        }else{
                            firsTenList = list.subList(0, 10);
                        }
                        //传递数据前十条
                        for (SalesPerformanceRankModel model : firsTenList) {
                            //  判断返回的数据是否有负值
                            if (model.getGoodsAmount() < 0d) {
                                // The negative flag is checked only over the chart rows, so a
                                // negative amount after the tenth row does not affect the chart
                                // fragment.
                                isHavaNegative = true;
                            }
                        }
                        salesPerformanceChartViewFragment.refreshData(firsTenList, isHavaNegative);
                        //列表展示全部的数据
                        salesPerformanceDataListFragment.refreshData(list);
                    } else if (jsonObject.getInt("Status") == -4 || jsonObject.getInt("Status") == -990 || jsonObject.getInt("Status") == -3 || jsonObject.getInt("Status") == -2) {
                        AlertAnimateUtil.showReLoginDialog(SalesPerformanceActivity.this, "异常登录", jsonObject.getString("Message"));
                    } else {
                        ToastUtil.showShortToast(SalesPerformanceActivity.this, jsonObject.getString("Message"));
                    }
                } catch (JSONException e) {
                    // A parse error falls through to the dialog-closing call below, so the
                    // progress dialog closes after a JSON failure as well as after success.
                    e.printStackTrace();
                    ToastUtil.showShortToast(SalesPerformanceActivity.this, "数据解析异常");
                }
                ProcessDialogUtils.closeProgressDilog();
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // A non-empty error body is shown as it is; a null or empty body falls back to a
                // generic network message. Either way the progress dialog is closed.
                if (content != null && content.length() > 0) {
                    ToastUtil.showShortToast(SalesPerformanceActivity.this, content);
                } else {
                    ToastUtil.showShortToast(SalesPerformanceActivity.this, "网络异常");
                }
                ProcessDialogUtils.closeProgressDilog();
            }
        });
    }

    public void initDate() {
        //初始化时间选择器
        mCurrentTimeMillis = System.currentTimeMillis();
        mTimePickerInfo = new TimePickerInfo(this, TimePickerInfo.Type.YEAR_MONTH_DAY);
        mTimePickerInfo.setCyclic(true);
        mTimePickerInfo.setCancelable(true);
        //时间选择后的回调
        mTimePickerInfo.setOnTimeSelectListener(new TimePickerInfo.OnTimeSelectListener() {
            @SuppressLint("SimpleDateFormat")
            @Override
            public void onTimeSelect(Date date) {
                SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd");
                String strDate = dateFormater.format(date);
                // Both flags are checked separately, and the row clicks set exactly one of them.
                // Before any row click both are false and nothing is written.
                if (isStartDate) {
                    tvStartDate.setText(strDate);
                }
                if (isEndDate) {
                    tvEndDate.setText(strDate);
                }
            }
        });
    }

    @SuppressLint("InflateParams")
    private void showltDialog(final ArrayList<StateInfo> stateList) {
        //加载列表的显示
        final AlertDialog mDialog = new AlertDialog.Builder(this).create();
        // The dialog is shown before its content view is set and then resized to the full display
        // width and height. The later setCanceledOnTouchOutside(true) replaces this false.
        mDialog.setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_choose, null);
        mDialog.show();
        mDialog.setContentView(view);
        mDialog.getWindow().setGravity(Gravity.CENTER);
        mDialog.getWindow().setLayout(getWindowManager().getDefaultDisplay().getWidth(), getWindowManager().getDefaultDisplay().getHeight());
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.getWindow().setWindowAnimations(R.style.bottom_up_animation);
        LinearLayout layoutbusiness = (LinearLayout) view.findViewById(R.id.ll_bussiness);
        ListView listSearch = (ListView) view.findViewById(R.id.select_list);
        EditText etSearch = (EditText) view.findViewById(R.id.et_search);
        // The search field and business row are hidden, so the dialog shows only the option list.
        etSearch.setVisibility(View.GONE);
        layoutbusiness.setVisibility(View.GONE);
        ReadStateAdapter adapter = new ReadStateAdapter(this, stateList);
        listSearch.setAdapter(adapter);
        listSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Position arg2 indexes stateList directly. The chosen id is stored as a string
                // and its label shown, but no request is sent until the confirm button is pressed.
                strSortType = stateList.get(arg2).getStateid() + "";
                tvSortType.setText(stateList.get(arg2).getState().toString());
                mDialog.dismiss();
            }

        });
    }

    private int dip2px(Context context, float dipValue) {
        // For example, density 2.0 and 50 dp give 100.5, which the cast truncates to 100 px.
        // Adding 0.5 before the cast rounds positive values to the nearest pixel.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * 状态切换
     */
    public void switchStatus() {
        // The picker takes priority: if it is showing, only the picker is dismissed and an open
        // panel stays open. Otherwise the panel is toggled only when isOpen is true.
        if (mTimePickerInfo.isShowing()) {
            mTimePickerInfo.dismiss();
            return;
        } else if (isOpen) {
            mDrawerLayout.switchStatus();
        }
    }
}
