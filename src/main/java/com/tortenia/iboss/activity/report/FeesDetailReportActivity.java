/*
 * Shows a filtered expense detail report. A right-hand drawer collects the filters: two date
 * ranges, organization, staff, customer code and customer name. Its confirm button checks the date
 * order, copies the inputs into fields and fetches the report on a worker thread. The worker posts
 * either the raw response or an error text to mHandler, which parses it on the UI thread, sums
 * PaySum and FeeSum for the list header and fills the list through setAdapter. The organization
 * and staff pickers load their choices asynchronously in baseinfo, keep them in the static lists
 * of Comment, and show them in the searchable dialog built by showltDialog.
 */
package com.tortenia.iboss.activity.report;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseActivity;
import com.tortenia.iboss.adapter.AchievementAdapter;
import com.tortenia.iboss.adapter.CounterManAdapter;
import com.tortenia.iboss.constant.Comment;
import com.tortenia.iboss.model.AchievementInfo;
import com.tortenia.iboss.model.GsonFeesDetailReportBean;
import com.tortenia.iboss.model.TimePickerInfo;
import com.tortenia.iboss.net.AsyncHttpResponseHandler;
import com.tortenia.iboss.net.RequestParams;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.CommonUtil;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.ToastUtil;
import com.tortenia.iboss.view.GenericDrawerLayout;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The session and server fields used in both requests (mAccountCode, mUserCode, mPassword,
 * mSessionKey, mServerAddressIp, mServerAddressPort) and client are not declared here, so they
 * come from IBossBaseActivity.
 */
public class FeesDetailReportActivity extends IBossBaseActivity {

    private GenericDrawerLayout mDrawerLayout;
    private LinearLayout mLlRight;
    private ListView mFeesDetailList;
    private TextView mAbandonZeroMoney;
    private TextView mTotalMoney;
    /**
     * Header row holding the two totals. It is added to the list on each successful load, which
     * shifts every result row down by one position.
     */
    private View mFeesDetailListHead;
    /**
     * Drawer content, inflated apart from the activity layout and handed to mDrawerLayout in
     * initDrawerLayout. Most filter views are looked up in this tree rather than in the activity.
     */
    private View mDrawerLayoutView;
    private TextView mDrawerLayoutClose;
    private TextView mBtnReset;
    private TextView mBtnSure;
    private ImageView mApproveReturn;
    private TextView mOrganizationNameText;// 组织名称
    private TextView mStaffNameText;// 员工名称
    private RelativeLayout mRlFeesDetailFramekuchun;
    private TextView tvNoData;
    private AlertDialog mDialog;
    private ListView lvSelect;
    private EditText edtSearch;
    /**
     * Filter snapshot taken when confirm is pressed. The worker thread reads these fields instead
     * of the views, and they are written before Thread.start, so the worker sees the new values.
     */
    private String mStaDate = "";// 开始日期
    private RelativeLayout mStartRl;// 开始日期布局
    private RelativeLayout mEndRl;// 结束日期布局
    private TextView mStartTv;// 开始日期Text
    private TextView mEndTv;// 结束日期Text

    private RelativeLayout mCreateStartRl;//创建开始日期布局
    private RelativeLayout mCreateEndRl;//创建结束日期布局
    private TextView mCreateStartTv;//创建开始日期Text
    private TextView mCreateEndTv;//创建结束日期Text

    private String mEndDate = "";// 结束日期
    private String mCreateStaDate = "";//创建开始日期
    private String mCreateEndDate = "";//创建结束日期
    /**
     * Set only by picking an entry in the organization dialog and cleared by reset. It is sent as
     * OrganizationCode, while the text view shows only the name.
     */
    private String mOrganizationCode = "";// 组织编码
    private EditText edtCustomerCode;//客户编号
    private EditText edtCustomerName;//客户名称
    private String mCustomerCode;//客户编号
    private String mCustomerName;//客户名字
    private String mStaffName = "";// 员工名称
    private TimePickerInfo mTimePickerInfo;
    /**
     * Default window computed once in initTimerPicker. Reset restores these values without
     * recomputing them.
     */
    private String initStartDate;// 初始化开始时间
    private String initEndDate;// 初始化结束时间

    /**
     * Each date row's click handler sets exactly one of these four flags to true. The picker
     * listener reads them to decide which TextView receives the chosen date.
     */
    private boolean isAccountStartDate;// 开始时间日期条
    private boolean isAccountEndDate;// 结束时间日期条
    private boolean isCresteStartDate;//创建开始日期条
    private boolean isCreateEndDate;//创建结束日期条
    /**
     * Formats amounts with exactly two decimals, e.g. 5 becomes "5.00" and 3.456 becomes "3.46".
     */
    private DecimalFormat df = new DecimalFormat("0.00");// 金额格式
    /**
     * Both totals are reset to zero and re-summed by mHandler on every non-empty result, just
     * before setAdapter reads them.
     */
    private Double mPaySum;// 费用合计金额
    private Double mFeeSum;// 报销合计金额

    /**
     * Parsed report. The adapter's rows and the row click handler both read its result list, so a
     * row index maps into the same list.
     */
    private GsonFeesDetailReportBean fromJson;
    private List<AchievementInfo> achievementList;
    /**
     * Type of the open picker dialog, "1" for organization or "2" for staff. Read by the search
     * and item-click listeners that showltDialog creates.
     */
    private String name;
    /**
     * Built fresh for each picker response and also stored as Comment.achievementInfos, so
     * clearing one clears the other.
     */
    private List<AchievementInfo> listDataAchievementInfos;


    public String mDepartmentCode;// 部门编号
    /**
     * True from onEndOpen until onEndClose. onBackPressed reads it to decide whether back closes
     * the drawer or the screen.
     */
    private boolean mDrawerLayoutStatus = false;


    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_fees_detail_report);
    }

    @Override
    protected void findViewById() {
        // 费用结果组头
        mFeesDetailListHead = View
                .inflate(this,
                        R.layout.activity_fees_detail_report_list_head,
                        null);
        // The header and drawer views are not yet attached to any window, so their children must
        // be found in their own inflated trees.
        mAbandonZeroMoney = (TextView) mFeesDetailListHead
                .findViewById(R.id.tv_fees_detail_report_abandon_zero_money);
        mTotalMoney = (TextView) mFeesDetailListHead
                .findViewById(R.id.tv_fees_detail_report_total_money);

        mDrawerLayoutView = View
                .inflate(
                        this,
                        R.layout.activity_fees_detail_report_list_drawer_layout,
                        null);
        mDrawerLayoutClose = (TextView) mDrawerLayoutView
                .findViewById(R.id.tv_fees_detail_report_list_drawer_layout_close);

        mBtnReset = (TextView) mDrawerLayoutView
                .findViewById(R.id.tv_fees_detail_report_list_drawer_layout_btn_reset);

        mBtnSure = (TextView) mDrawerLayoutView
                .findViewById(R.id.tv_fees_detail_report_list_drawer_layout_btn_sure);

        mOrganizationNameText = (TextView) mDrawerLayoutView
                .findViewById(R.id.tv_fees_detail_report_list_drawer_layout_startDate);

        mStaffNameText = (TextView) mDrawerLayoutView
                .findViewById(R.id.tv_fees_detail_report_list_drawer_layout_endDate);

        edtCustomerCode= (EditText) mDrawerLayoutView.findViewById(R.id.et_customerCode);
        edtCustomerName= (EditText) mDrawerLayoutView.findViewById(R.id.et_customerName);
        // Placeholder prompt shown before the first query. It is replaced with "无数据" when a query
        // returns no rows.
        tvNoData=(TextView)findViewById(R.id.tv_nodata);
        tvNoData.setText("请筛选后查询");
        mApproveReturn = (ImageView) findViewById(R.id.iv_fees_detail_report_left);
        mFeesDetailList = (ListView) findViewById(R.id.lv_fees_detail_report_list);
        mRlFeesDetailFramekuchun = (RelativeLayout) findViewById(R.id.rl_fees_detail_report_framekuchun);


        mDrawerLayout = (GenericDrawerLayout) findViewById(R.id.gdl_fees_detail_report_drawerlayout);
        mLlRight = (LinearLayout) findViewById(R.id.ll_fees_detail_report_right);


        mStartTv = (TextView) mDrawerLayoutView.findViewById(R.id.tv_start_date);
        mEndTv = (TextView) mDrawerLayoutView.findViewById(R.id.tv_end_date);
        mCreateStartTv = (TextView) mDrawerLayoutView.findViewById(R.id.tv_create_start_date);
        mCreateEndTv = (TextView) mDrawerLayoutView.findViewById(R.id.tv_create_end_date);

        mStartRl = (RelativeLayout) mDrawerLayoutView.findViewById(R.id.rl_start_date);
        mEndRl = (RelativeLayout) mDrawerLayoutView.findViewById(R.id.rl_end_date);
        mCreateStartRl = (RelativeLayout) mDrawerLayoutView.findViewById(R.id.rl_create_start_date);
        mCreateEndRl = (RelativeLayout) mDrawerLayoutView.findViewById(R.id.rl_create_end_date);
    }


    @Override
    protected void setOnclick() {
        // 费用结果的条目点击事件
        mFeesDetailList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Position 0 is the totals header added in setAdapter, so the row at position n
                // maps to result index n-1; e.g. position 3 opens the entry at index 2. The list
                // becomes visible only after a successful load has set fromJson.
                if (position != 0) {
                    Intent intent = new Intent(FeesDetailReportActivity.this,
                            ParticularFeesDetailReportActivity.class);
                    // The chosen entry itself travels to the detail screen as an extra, so no
                    // second request is needed there.
                    intent.putExtra("GsonFeesDetailReportBean", fromJson.getResult().get((position-1)));
                    startActivity(intent);
                }
            }
        });

        // 返回的点击事件
        mApproveReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeesDetailReportActivity.this.finish();
            }
        });

        // 条件选择的点击事件
        mLlRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // switchStatus toggles the drawer, so this button both opens and closes it.
                mDrawerLayout.switchStatus();
            }
        });
        mDrawerLayoutClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.switchStatus();
            }
        });

        mOrganizationNameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "1" selects the organization data source in baseinfo and the AchievementAdapter
                // in the dialog; "2" selects staff and CounterManAdapter.
                baseinfo("1");
            }
        });
        mStaffNameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseinfo("2");
            }
        });

        // 重置点击事件
        mBtnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mOrganizationCode is cleared explicitly because it lives only in a field. The
                // staff filter needs no field reset, because confirm re-reads mStaffName from the
                // text view. Nothing is fetched until confirm is pressed.
                mOrganizationNameText.setText("");
                mStaffNameText.setText("");
                mOrganizationCode = "";

                // Both ranges go back to the default 31-day window computed when the screen was
                // built.
                mStartTv.setText(initStartDate);
                mEndTv.setText(initEndDate);
                mCreateEndTv.setText(initEndDate);
                mCreateStartTv.setText(initStartDate);

                edtCustomerCode.setText("");
                edtCustomerName.setText("");
            }
        });

        // 确定的点击事件
        mBtnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // All filter values are copied from the views here. A failed date check below
                // returns after this copy but before any request, so the stale fields are never
                // sent.
                mStaffName = mStaffNameText.getText().toString();
                mStaDate = mStartTv.getText().toString();
                mEndDate = mEndTv.getText().toString();
                mCreateStaDate=mCreateStartTv.getText().toString();
                mCreateEndDate=mCreateEndTv.getText().toString();

                // A pair is checked only when both ends are filled. If CommonUtil.CompareDate
                // reports false, a toast is shown and the method returns before the drawer closes,
                // so the user can correct the dates in place.
                if (!TextUtils.isEmpty(mStaDate) && !TextUtils.isEmpty(mEndDate)) {
                    boolean bool = CommonUtil.CompareDate(mStaDate, mEndDate);
                    if (!bool) {
                        ToastUtil.showShortToast(FeesDetailReportActivity.this, "开始日期不能大于结束日期");
                        return;
                    }
                }
                // Same rule for the creation date range, with the same message.
                if (!TextUtils.isEmpty(mCreateStaDate) && !TextUtils.isEmpty(mCreateEndDate)) {
                    boolean bool = CommonUtil.CompareDate(mCreateStaDate, mCreateEndDate);
                    if (!bool) {
                        ToastUtil.showShortToast(FeesDetailReportActivity.this, "开始日期不能大于结束日期");
                        return;
                    }
                }


                mCustomerCode=edtCustomerCode.getText().toString();
                mCustomerName=edtCustomerName.getText().toString();

                mDrawerLayout.switchStatus();

                // The header is removed so that setAdapter's addHeaderView does not stack a second
                // copy. After an empty, failed or unparsable response it stays removed until the
                // next successful load.
                mFeesDetailList.removeHeaderView(mFeesDetailListHead);

                // mHandler closes this progress dialog on every response path.
                ProcessDialogUtils.showProcessDialog(FeesDetailReportActivity.this);
                // requestFeesDetailData blocks on client.post, so it runs off the UI thread. Its
                // result comes back to the UI thread through mHandler.
                new Thread() {
                    @Override
                    public void run() {
                        requestFeesDetailData();
                    }
                }.start();


            }
        });

        // 开始日期点击事件
        mStartRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker always opens at the current time, not at the date already shown in
                // the row.
                long mCurrentTimeMillis = System.currentTimeMillis();

                // Only the start flag is true, so onTimeSelect writes the chosen date into the
                // account start row.
                isAccountStartDate = true;
                isAccountEndDate = false;
                isCresteStartDate=false;
                isCreateEndDate=false;
                mTimePickerInfo.show(new Date(mCurrentTimeMillis));
            }
        });

        // 结束日期点击事件
        mEndRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long mCurrentTimeMillis = System.currentTimeMillis();

                // Only the end flag is true, so the chosen date lands in the account end row.
                isAccountStartDate = false;
                isAccountEndDate = true;
                isCresteStartDate=false;
                isCreateEndDate=false;
                mTimePickerInfo.show(new Date(mCurrentTimeMillis));
            }
        });

        //创建日期开始点击事件
        mCreateStartRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long mCurrentTimeMillis = System.currentTimeMillis();

                // Only the creation start flag is true, so the chosen date lands in the creation
                // start row.
                isAccountStartDate = false;
                isAccountEndDate = false;
                isCresteStartDate=true;
                isCreateEndDate=false;
                mTimePickerInfo.show(new Date(mCurrentTimeMillis));
            }
        });
        //创建日期结束点击事件
        mCreateEndRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long mCurrentTimeMillis = System.currentTimeMillis();

                // Only the creation end flag is true, so the chosen date lands in the creation end
                // row.
                isAccountStartDate = false;
                isAccountEndDate = false;
                isCresteStartDate=false;
                isCreateEndDate=true;
                mTimePickerInfo.show(new Date(mCurrentTimeMillis));
            }
        });

    }

    @Override
    protected void setTitleBar() {
        // Both calls use views bound in findViewById. initTimerPicker also creates
        // mTimePickerInfo, which the four date rows need before they can open the picker.
        initDrawerLayout();
        initTimerPicker();

        // The placeholder is shown and the list hidden until a load returns rows.
        mRlFeesDetailFramekuchun.setVisibility(View.VISIBLE);
        mFeesDetailList.setVisibility(View.GONE);

    }

    @Override
    public void onBackPressed() {
        // When the drawer is fully open, back closes it instead of finishing the screen.
        if (mDrawerLayoutStatus) {
            mDrawerLayout.switchStatus();
        } else {
            super.onBackPressed();
        }
    }


    private void initTimerPicker() {
        // 以当前时间为结束时间
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        // Today is formatted as yyyy-MM-dd, the same pattern the picker listener uses, so
        // CompareDate always receives strings of one shape.
        initEndDate = new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());

        // 向前31天为开始时间
        cal.add(Calendar.DAY_OF_MONTH, -31);
        // Calendar.add rolls the month and year over when needed. Counting both ends, the default
        // window spans 32 calendar days.
        initStartDate = new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());

        // Both date ranges start with the same defaults.
        mStartTv.setText(initStartDate);
        mEndTv.setText(initEndDate);

        mCreateStartTv.setText(initStartDate);
        mCreateEndTv.setText(initEndDate);

        // One picker instance serves all four date rows; the flags route each selection to the
        // right row.
        mTimePickerInfo = new TimePickerInfo(
                FeesDetailReportActivity.this, TimePickerInfo.Type.YEAR_MONTH_DAY);

        mTimePickerInfo.setCyclic(true);// 循环
        mTimePickerInfo.setCancelable(true);// 可取消

        // 设置日期监听事件
        mTimePickerInfo
                .setOnTimeSelectListener(new TimePickerInfo.OnTimeSelectListener() {

                    @Override
                    public void onTimeSelect(Date date) {

                        SimpleDateFormat dateFormater = new SimpleDateFormat(
                                "yyyy-MM-dd");
                        // The flags are tested independently, but each row's click handler sets
                        // only one of them, so the date lands in exactly one row.
                        String strDate = dateFormater.format(date);

                        // 开始日期
                        if (isAccountStartDate) {
                            mStartTv.setText(strDate);
                        }
                        // 结束日期
                        if (isAccountEndDate) {
                            mEndTv.setText(strDate);
                        }


                        if(isCresteStartDate){
                            mCreateStartTv.setText(strDate);
                        }
                        if(isCreateEndDate){
                            mCreateEndTv.setText(strDate);
                        }

                    }
                });
    }

    // 初始化右侧的主视图和各种属性
    private void initDrawerLayout() {
        // The drawer shows the separately inflated filter view.
        mDrawerLayout.setContentLayout(mDrawerLayoutView);

        // 打开状态下的触摸范围
        mDrawerLayout.setTouchSizeOfOpened(dip2px(this, 500));
        // 关闭状态下的触摸范围
        mDrawerLayout.setTouchSizeOfClosed(dip2px(this, 0));

        mDrawerLayout.setOpaqueWhenTranslating(true);
        mDrawerLayout.setOpennable(false);

        // The empty margin is 50dp rounded to pixels, e.g. density 3.0 gives 150.5, cast to 150.
        float density = getResources().getDisplayMetrics().density;
        float emptySize = density * 50 + 0.5f;
        mDrawerLayout.setDrawerEmptySize((int) emptySize);

        // Only the end-of-animation callbacks are used, to keep mDrawerLayoutStatus in step with
        // the drawer.
        mDrawerLayout.setDrawerCallback(new GenericDrawerLayout.DrawerCallback() {

            @Override
            public void onTranslating(int gravity, float translation,
                                      float fraction) {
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

            @Override
            public void onEndOpen() {
                mDrawerLayoutStatus = true;
            }

            @Override
            public void onEndClose() {
                mDrawerLayoutStatus = false;
            }
        });
    }

    // 获取服务器数据
    private void requestFeesDetailData() {

        try {
            // Sent as form name/value pairs. The customer fields carry the EditText contents and
            // may be empty strings.
            List<NameValuePair> mRequestParam = new ArrayList<NameValuePair>();
            // 每个接口需要的参数都不一样，注意修改
            mRequestParam.add(new BasicNameValuePair("Action",
                    "GetExpenseDetailAndroid"));
            mRequestParam.add(new BasicNameValuePair("AccountCode",
                    mAccountCode));
            mRequestParam.add(new BasicNameValuePair("UserCode", mUserCode));
            mRequestParam.add(new BasicNameValuePair("UserPassword",
                    mPassword));
            mRequestParam.add(new BasicNameValuePair("SessionKey", mSessionKey));
            // The dates and other filters come from the snapshot taken on confirm, not from the
            // views.
            mRequestParam.add(new BasicNameValuePair("AccountDateFrom",
                    mStaDate));
            mRequestParam
                    .add(new BasicNameValuePair("AccountDateTo", mEndDate));
            mRequestParam.add(new BasicNameValuePair("OrganizationCode",
                    mOrganizationCode));
            mRequestParam.add(new BasicNameValuePair("CustomerCode",
                    mCustomerCode));
            mRequestParam.add(new BasicNameValuePair("CustomerName",
                    mCustomerName));
            mRequestParam
                    .add(new BasicNameValuePair("StaffName", mStaffName));

            // client.post returns the response body as a String and blocks until then. The URL is
            // built from the server IP and port. An exception thrown here skips straight to the
            // catch block.
            String result1 = client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx",
                            mServerAddressIp, mServerAddressPort), mRequestParam,
                    FeesDetailReportActivity.this);
            // what 0 carries the raw body under "result"; mHandler parses it on the UI thread.
            Bundle b = new Bundle();
            b.putString("result", result1);
            Message m = new Message();
            m.what = 0;
            m.setData(b);
            mHandler.sendMessage(m);
        } catch (Exception e) {
            // Any exception, whether from the request or from building the message, is reported as
            // what 1 with a fixed network error text that mHandler shows as a toast.
            e.printStackTrace();
            Bundle b = new Bundle();
            b.putString("result", "网络连接异常");
            Message m = new Message();
            m.what = 1;
            m.setData(b);
            mHandler.sendMessage(m);
        }
    }

    /**
     * A Handler built without a Looper binds to the thread that creates the activity, the main
     * thread, so handleMessage may update views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            // The placeholder is hidden first and re-shown only on an empty result or a parse
            // error. For other non-zero statuses it stays hidden and the list keeps its earlier
            // visibility.
            mRlFeesDetailFramekuchun.setVisibility(View.GONE);//隐藏
            switch (msg.what) {
                case 0:
                    Bundle b = msg.getData();
                    String result = b.getString("result");
                    JSONObject jobj;
                    try {
                        jobj = new JSONObject(result);
                        int status = jobj.optInt("Status");
                        String message = jobj.optString("Message");
                        if (status == 0) {
                            JSONArray array = jobj.optJSONArray("Result");
                            // A missing or empty Result array takes the no-match branch.
                            if (array != null && array.length() > 0) {
                                // The totals start at zero and add each row's amounts, e.g. PaySum
                                // 10.5 and 4.25 give 14.75, shown in the header as "¥14.75".
                                mPaySum=0.00;
                                mFeeSum=0.00;
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject jsonb = array.optJSONObject(i);
                                    Double paySum = jsonb.optDouble("PaySum");
                                    Double feeSum = jsonb.optDouble("FeeSum");
                                    mPaySum=mPaySum+paySum;
                                    mFeeSum=mFeeSum+feeSum;
                                }


                                // Gson parses the whole body again into the bean. The totals come
                                // from the JSONArray pass above, while the rows and click targets
                                // come from this bean.
                                Gson gson = new Gson();
                                fromJson = gson.fromJson(result,
                                        GsonFeesDetailReportBean.class);
                                mFeesDetailList
                                        .setVisibility(View.VISIBLE);


                                setAdapter(fromJson.getResult());

                            } else {
                                AlertAnimateUtil
                                        .alertShow(FeesDetailReportActivity.this,
                                                "提示", "未找到匹配结果");
                                mRlFeesDetailFramekuchun
                                        .setVisibility(View.VISIBLE);
                                tvNoData.setText("无数据");
                                mFeesDetailList.setVisibility(View.GONE);
                            }

                        } else if (status == -4 || status == -990
                                || status == -3 || status == -2) {
                            // These four statuses open the re-login dialog with the server's
                            // Message. Any other non-zero status only shows that message as a
                            // toast.
                            AlertAnimateUtil.showReLoginDialog(
                                    FeesDetailReportActivity.this, "异常登录",
                                    message);
                        } else {
                            ToastUtil.showShortToast(
                                    getApplicationContext(), message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // On a parse error the placeholder returns and the list is hidden. The
                        // header was already removed on confirm.
                        mRlFeesDetailFramekuchun.setVisibility(View.VISIBLE);
                        mFeesDetailList.setVisibility(View.GONE);
                        ToastUtil.showShortToast(getApplicationContext(),
                                "数据解析异常");
                    }
                    break;
                // 请求异常回调的方法
                case 1:
                    Bundle bundle = msg.getData();
                    String resultone = bundle.getString("result");
                    // A request failure closes the progress dialog and shows the error text from
                    // requestFeesDetailData.
                    ProcessDialogUtils.closeProgressDilog();

                    ToastUtil.showShortToast(getApplicationContext(),
                            resultone);
                    break;
            }
            // Runs after either case, so the progress dialog opened on confirm is closed whatever
            // the result.
            ProcessDialogUtils.closeProgressDilog();
        }
    };


    /**
     * 加载数据成功后给listView设置Adapter
     */
    private void setAdapter(final List<GsonFeesDetailReportBean.ResultBean> mList) {


        // Uses the totals mHandler computed just before calling this method.
        mAbandonZeroMoney.setText("¥" + df.format(mPaySum));
        mTotalMoney.setText("¥" + df.format(mFeeSum));

        // 添加表头，去掉分割线和滚动条
        mFeesDetailList.addHeaderView(mFeesDetailListHead);
        mFeesDetailList.setDividerHeight(0);
        mFeesDetailList.setVerticalScrollBarEnabled(false);

        mFeesDetailList.setAdapter(new BaseAdapter() {

            @Override
            public long getItemId(int position) {
                // getItemId and getItem are not used for lookups; the row click handler reads
                // fromJson directly.
                return 0;
            }

            @Override
            public Object getItem(int position) {
                return position;
            }

            @Override
            public int getCount() {
                // The header is not counted here; ListView adds it on top of these rows.
                return mList.size();
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder holder;
                // New rows are inflated once and their views found once. Recycled rows reuse the
                // ViewHolder stored in their tag.
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = View
                            .inflate(
                                    FeesDetailReportActivity.this
                                            .getApplicationContext(),
                                    R.layout.activity_fees_detail_report_detail_list_item_layout,
                                    null);
                    // 费用方向
                    holder.costOrientation = (TextView) convertView
                            .findViewById(R.id.tv_fees_detail_list_item_client_name);
                    // 费用项目
                    holder.costProject = (TextView) convertView
                            .findViewById(R.id.tv_fees_detail_list_item_date);
                    // 组织名称
                    holder.organizationName = (TextView) convertView
                            .findViewById(R.id.tv_fees_detail_list_item_department_edit);
                    // 员工名称
                    holder.staffName = (TextView) convertView
                            .findViewById(R.id.tv_fees_detail_list_item_salesman_edit);
                    // PaySum费用金额
                    holder.paySum = (TextView) convertView
                            .findViewById(R.id.tv_fees_detail_list_item_paySum);
                    // FeeSum报销金额
                    holder.feeSum = (TextView) convertView
                            .findViewById(R.id.tv_fees_detail_list_item_feeSum);
                    convertView.setTag(holder);

                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                // Every field is set on each call because a recycled row still holds the previous
                // row's text.
                holder.costOrientation.setText(mList.get(position)
                        .getFeeDirectionName());
                holder.costProject
                        .setText(mList.get(position).getFeeItemName());
                holder.organizationName.setText(mList.get(position)
                        .getOrganizationName());
                holder.staffName
                        .setText(mList.get(position).getStaffName());
                // Both amounts use the same two-decimal format as the header totals.
                holder.paySum
                        .setText("¥"
                                + df.format(mList.get(position).getPaySum()));
                holder.feeSum
                        .setText("¥"
                                + df.format(
                                mList.get(position).getFeeSum()));

                return convertView;
            }
        });

    }

    // 请求组织或员工数据
    private void baseinfo(final String type) {
        // The progress dialog is closed at the end of onSuccess, after parsing, or in onFailure.
        ProcessDialogUtils.showProcessDialog(FeesDetailReportActivity.this);

        RequestParams params = new RequestParams();
        // The type selects the Action and its filters. A type other than "1" or "2" leaves the
        // params without an Action.
        if (type.equals("1")) {
            params.put("Action", "GetOrganizationDataSource");
            params.put("AccountCode", mAccountCode);
            params.put("UserCode", mUserCode);
            params.put("UserPassword", mPassword);
            params.put("SessionKey", mSessionKey);
            params.put("OrganizationName", "");
            params.put("OrganizationCode", "");
        }

        if (type.equals("2")) {
            params.put("Action", "GetStaffDataSource");
            params.put("AccountCode", mAccountCode);
            params.put("UserCode", mUserCode);
            params.put("UserPassword", mPassword);
            params.put("SessionKey", mSessionKey);
            params.put("StaffCode", "");
            params.put("StaffName", "");
        }

        // Asynchronous post; the callbacks below update this activity when the response arrives.
        client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp,
                        mServerAddressPort), params,
                new AsyncHttpResponseHandler(FeesDetailReportActivity.this) {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        super.onSuccess(statusCode, content);
                        // A new list is built for each response, replacing the choices from any
                        // earlier picker load.
                        listDataAchievementInfos = new ArrayList<AchievementInfo>();
                        try {

                            JSONObject jsonObject = new JSONObject(content);
                            if (jsonObject.getInt("Status") == 0) {
                                // Result is read with getString and then parsed, so this works
                                // whether the server sends a JSON array or a string holding array
                                // text.
                                JSONArray array = new JSONArray(
                                        jsonObject.getString("Result"));


                                if (type.equals("1")) {
                                    // getInt and getString throw when a field is missing. That
                                    // jumps to the catch block, so no dialog opens and the partial
                                    // list is dropped, but the progress dialog is still closed.
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject organizationJson = new JSONObject(
                                                array.getString(i));
                                        AchievementInfo achievementInfo = new AchievementInfo();
                                        achievementInfo
                                                .setOrganizationID(organizationJson
                                                        .getInt("OrganizationID"));
                                        achievementInfo
                                                .setOrganizationCode(organizationJson
                                                        .getString("OrganizationCode"));
                                        achievementInfo
                                                .setOrganizationName(organizationJson
                                                        .getString("OrganizationName"));
                                        achievementInfo
                                                .setOrganizationFullName(organizationJson
                                                        .getString("OrganizationFullName"));
                                        listDataAchievementInfos.add(achievementInfo);
                                    }
                                    // Stored in the static Comment field so that showltDialog and
                                    // its filter read the same full list.
                                    Comment.achievementInfos = listDataAchievementInfos;
                                    showltDialog(type);
                                }
                                if (type.equals("2")) {
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject jsonData = new JSONObject(
                                                array.getString(i));
                                        AchievementInfo achievementInfo = new AchievementInfo();
                                        achievementInfo.setStaffCode(jsonData.getString("StaffCode"));
                                        achievementInfo.setStaffID(jsonData.getInt("StaffID"));
                                        achievementInfo
                                                .setOrganizationName(jsonData.getString("OrganizationName"));
                                        achievementInfo.setOrganizationID(jsonData
                                                .getInt("OrganizationID"));
                                        achievementInfo.setOrganizationCode(jsonData
                                                .getString("OrganizationCode"));
                                        achievementInfo.setStaffName(jsonData.getString("StaffName"));
                                        listDataAchievementInfos.add(achievementInfo);
                                    }
                                    // Same hand-off as for organizations; the staff adapter reads
                                    // the same static field.
                                    Comment.achievementInfos = listDataAchievementInfos;
                                    showltDialog(type);
                                }

                            } else if (jsonObject.getInt("Status") == -4
                                    || jsonObject.getInt("Status") == -990
                                    || jsonObject.getInt("Status") == -3
                                    || jsonObject.getInt("Status") == -2) {
                                AlertAnimateUtil.showReLoginDialog(FeesDetailReportActivity.this, "异常登录", jsonObject.getString("Message"));
                            } else {
                                ToastUtil.showShortToast(FeesDetailReportActivity.this, jsonObject.getString("Message"));
                            }
                        } catch (JSONException e) {
                            // A parse error is only logged; no message reaches the user.
                            e.printStackTrace();
                        }
                        ProcessDialogUtils.closeProgressDilog();
                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        // A network failure shows a short toast and leaves the filters unchanged.
                        ToastUtil.showShortToast(FeesDetailReportActivity.this,
                                "网络异常");
                        ProcessDialogUtils.closeProgressDilog();
                    }
                });

    }

    private void showltDialog(String type) {
        this.name = type;
        // One dialog instance is created lazily and reused; its content view is rebuilt on every
        // call.
        if (mDialog == null) {
            mDialog = new AlertDialog.Builder(this).create();
        }
        // The later call re-enables outside touch, so a touch outside the dialog closes it.
        mDialog.setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(this).inflate(
                R.layout.dialog_choose, null);
        // setContentView is called after show(), replacing the layout AlertDialog installs when it
        // is first shown.
        mDialog.show();
        mDialog.setContentView(view);
        mDialog.getWindow().setGravity(Gravity.CENTER);
        // The dialog window is sized to the full display width and height.
        mDialog.getWindow().setLayout(
                this.getWindowManager().getDefaultDisplay().getWidth(),
                this.getWindowManager().getDefaultDisplay().getHeight());
        mDialog.setCanceledOnTouchOutside(true);

        lvSelect = (ListView) view.findViewById(R.id.select_list);
        edtSearch = (EditText) view.findViewById(R.id.et_search);

        mDialog.getWindow().setWindowAnimations(R.style.bottom_up_animation);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard appear for the search field inside
        // the AlertDialog.
        mDialog.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        // achievementInfoLists is the list on screen and the one item clicks index into; it starts
        // as the full list.
        Comment.achievementInfoLists = Comment.achievementInfos;
        if (name.equals("1")) {
            AchievementAdapter adapter = new AchievementAdapter(this,
                    Comment.achievementInfoLists);
            lvSelect.setAdapter(adapter);
        }
        if (name.equals("2")) {
            CounterManAdapter adapter = new CounterManAdapter(this,
                    Comment.achievementInfoLists);
            lvSelect.setAdapter(adapter);
        }

        edtSearch.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void afterTextChanged(Editable s) {

                // Each edit rebuilds the filtered list from the full Comment.achievementInfos and
                // sets a new adapter, so deleting characters widens the match again.
                achievementList = new ArrayList<AchievementInfo>();
                if (name.equals("1")) {
                    for (int i = 0; i < Comment.achievementInfos.size(); i++) {
                        // The filter is a substring match on the concatenated name, full name and
                        // code. For example, "Sales", "East Sales" and "S01" give "SalesEast
                        // SalesS01", which matches "S01". Empty text matches every entry because
                        // indexOf("") is 0, and a match may span two fields.
                        if ((Comment.achievementInfos.get(i)
                                .getOrganizationName().toString()
                                + Comment.achievementInfos.get(i)
                                .getOrganizationFullName().toString()
                                + Comment.achievementInfos.get(i)
                                .getOrganizationCode().toString()).indexOf(edtSearch
                                .getText().toString()) >= 0) {
                            achievementList
                                    .add(Comment.achievementInfos.get(i));
                        }
                    }
                    // The filtered list becomes the displayed list, so a clicked position indexes
                    // into the filtered entries.
                    Comment.achievementInfoLists = achievementList;
                    AchievementAdapter adapter = new AchievementAdapter(
                            FeesDetailReportActivity.this,
                            Comment.achievementInfoLists);
                    lvSelect.setAdapter(adapter);
                }
                if (name.equals("2")) {
                    for (int i = 0; i < Comment.achievementInfos.size(); i++) {
                        // Staff entries match on staff name, staff code and organization name
                        // joined together, under the same substring rule.
                        if ((Comment.achievementInfos.get(i).getStaffName()
                                .toString()
                                + Comment.achievementInfos.get(i).getStaffCode()
                                + Comment.achievementInfos.get(i)
                                .getOrganizationName()).indexOf(edtSearch
                                .getText().toString()) >= 0) {
                            achievementList
                                    .add(Comment.achievementInfos.get(i));
                        }
                    }
                    Comment.achievementInfoLists = achievementList;
                    CounterManAdapter adapter = new CounterManAdapter(
                            FeesDetailReportActivity.this,
                            Comment.achievementInfoLists);
                    lvSelect.setAdapter(adapter);
                }

            }
        });

        lvSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView,
                                    int position, long id) {
                // The position indexes achievementInfoLists, the list currently shown, filtered or
                // not.
                if (name.equals("1")) {
                    mOrganizationNameText
                            .setText(Comment.achievementInfoLists
                                    .get(position).getOrganizationName()
                                    .toString());
                    // The code, not the shown name, is what requestFeesDetailData sends.
                    mOrganizationCode = Comment.achievementInfoLists.get(
                            position).getOrganizationCode().toString();
                    Comment.baseInfos.clear();
                    // listDataAchievementInfos is the same object as Comment.achievementInfos, so
                    // this empties the full list too. Each new picker opening refetches it in
                    // baseinfo.
                    listDataAchievementInfos.clear();
                    mDialog.dismiss();
                } else if (name.equals("2")) {
                    mStaffNameText.setText(Comment.achievementInfoLists
                            .get(position).getStaffName().toString());
                    // The field is set here as well, but confirm overwrites it from the text view
                    // anyway.
                    mStaffName = Comment.achievementInfoLists.get(position)
                            .getStaffName().toString();
                    // When no search text was typed, achievementInfoLists is the same object as
                    // the full list, so both are emptied.
                    Comment.achievementInfoLists.clear();
                    listDataAchievementInfos.clear();
                    mDialog.dismiss();
                }
            }
        });

    }

    // 费用明细列表的条目item
    private static class ViewHolder {
        // 费用方向
        public TextView costOrientation;
        // 费用项目
        public TextView costProject;
        // PaySum费用金额
        public TextView paySum;
        // FeeSum报销金额
        public TextView feeSum;
        // OrganizationName组织名称
        public TextView organizationName;
        // StaffName员工名称
        public TextView staffName;

    }

    /**
     * dip转pix
     */
    private int dip2px(Context context, float dipValue) {
        // Adding 0.5 before the cast rounds positive values to the nearest pixel, e.g. 500dp at
        // density 2.0 gives 1000.5, cast to 1000.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

}
