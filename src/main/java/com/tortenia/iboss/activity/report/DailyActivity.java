/*
 * Shows a daily reconciliation report: the user picks a start and end date in a slide-in filter
 * drawer and confirms, then the activity posts a query and fills two total labels and a list of
 * per-organization rows. Each date is kept twice: a Date that presets the picker, and a yyyy-MM-dd
 * string that is shown in the drawer labels and sent to the server, with mStartOrEndDate deciding
 * which one a picker result updates. Confirming checks the labels, closes the drawer and calls
 * init, which shows a progress dialog, resets the filters and runs loadData, whose handler either
 * installs a fresh adapter or shows the no-data placeholder. Tapping a row opens
 * DayAccountDetailActivity with the date range and that row's organization ID. findViewById must
 * run before setTitleBar, and setTitleBar must run before any date label is tapped, because it
 * creates the picker and sets up the drawer.
 */
package com.tortenia.iboss.activity.report;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseActivity;
import com.tortenia.iboss.adapter.DayAccountAdapter;
import com.tortenia.iboss.model.DayAccountSearchInfo;
import com.tortenia.iboss.model.KBCalendar.IKBAgendaEvent;
import com.tortenia.iboss.model.TimePickerInfo;
import com.tortenia.iboss.model.TimePickerInfo.OnTimeSelectListener;
import com.tortenia.iboss.net.AsyncHttpResponseHandler;
import com.tortenia.iboss.net.RequestParams;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.CommonUtil;
import com.tortenia.iboss.utils.NumberUtil;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.ToastUtil;
import com.tortenia.iboss.view.GenericDrawerLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Suppresses the lint warning about SimpleDateFormat created without a Locale; every formatter in
 * this class uses the default locale with the pattern yyyy-MM-dd.
 */
@SuppressLint("SimpleDateFormat")
public class DailyActivity extends IBossBaseActivity implements OnClickListener, IKBAgendaEvent {

    private ImageView ivLeft;
    private TextView tvCenter;
    private TextView tvNodata;
    /**
     * Both total labels live in the list header view, not the activity layout.
     */
    private TextView tvLoan;
    private TextView tvGether;

    private ListView lvAccount;
    private View lvHead;
    /**
     * Placeholder panel shown in place of the list before the first query and whenever a query
     * returns no rows.
     */
    private RelativeLayout mFrameLayout;
    private DayAccountAdapter mAccountAdapter;
    /**
     * Rows from the latest successful query; list position p maps to index p - 1 because of the
     * header view. Null until the first query succeeds.
     */
    private ArrayList<DayAccountSearchInfo> mAccountSearchInfos;
    private GenericDrawerLayout mDrawerLayout;
    private View mDrawerLayoutView;
    private ImageView mScreen;
    private TextView mTvRight;
    private TextView mDrawerLayoutClose;

    private TextView mBtnReset;
    private TextView mBtnSure;
    private TextView mStartDateTxt;
    private TextView mEndDateTxt;
    private TimePickerInfo mTimePickerInfo;
    /**
     * Last date picked for the start bound, used to preset the picker; null until the first pick,
     * and the reset button does not clear it.
     */
    private Date mDateStart;
    private Date mDateEnd;
    /**
     * True when the start label opened the picker, false for the end label; onTimeSelect reads it
     * to decide which date to update.
     */
    private boolean mStartOrEndDate;
    /**
     * Set only by the drawer callbacks onEndOpen and onEndClose, so it reflects a finished
     * animation rather than one in progress.
     */
    private boolean mDrawerLayoutStatus = false;

    /**
     * Query bounds as yyyy-MM-dd strings; loadData sends these fields, not the label texts, so
     * they must stay in step with mStartDateTxt and mEndDateTxt.
     */
    private String startDate;
    private String endDate;
    /**
     * Both are reset on every query by init: the organization filter to null and the business type
     * to "0".
     */
    private String OrganizationCode;
    private String BusinessType;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_daily);
    }

    @Override
    protected void findViewById() {
        // The header is inflated separately because addHeaderView below needs a detached view.
        lvHead = View.inflate(this, R.layout.daily_lv_head, null);
        tvCenter = (TextView) findViewById(R.id.tv_center);
        ivLeft = (ImageView) findViewById(R.id.iv_left);

        mScreen = (ImageView) findViewById(R.id.iv_right);
        mTvRight = (TextView) findViewById(R.id.tv_right);
        mScreen.setBackgroundResource(R.drawable.filter);
        mScreen.setVisibility(View.VISIBLE);
        mTvRight.setVisibility(View.VISIBLE);

        lvAccount = (ListView) findViewById(R.id.lv_result);
        mFrameLayout = (RelativeLayout) findViewById(R.id.rl_nodata);
        // The placeholder starts visible with a prompt to filter first, since nothing loads until
        // the user confirms a date range.
        mFrameLayout.setVisibility(View.VISIBLE);
        tvNodata = (TextView) findViewById(R.id.tv_nodata);
        tvNodata.setText("请筛选后查询");

        tvGether = (TextView) lvHead.findViewById(R.id.tv_day_report_loan);
        tvLoan = (TextView) lvHead.findViewById(R.id.tv_day_report_gethering);

        lvAccount.addHeaderView(lvHead);
        // 筛选布局设置
        mDrawerLayout = (GenericDrawerLayout) findViewById(R.id.gdl_daily_activity_drawerlayout);
        // The filter panel is inflated detached here and only attached to the drawer in
        // initDrawerLayout.
        mDrawerLayoutView = View.inflate(this, R.layout.activity_daily_drawer_layout, null);
        mDrawerLayoutClose = (TextView) mDrawerLayoutView.findViewById(R.id.tv_daily_drawer_layout_close);
        mBtnReset = (TextView) mDrawerLayoutView.findViewById(R.id.tv_daily_drawer_layout_btn_reset);
        mBtnSure = (TextView) mDrawerLayoutView.findViewById(R.id.tv_daily_drawer_layout_btn_sure);
        mStartDateTxt = (TextView) mDrawerLayoutView.findViewById(R.id.tv_start_date);
        mEndDateTxt = (TextView) mDrawerLayoutView.findViewById(R.id.tv_end_date);
    }

    @Override
    protected void setOnclick() {
        ivLeft.setOnClickListener(this);
        lvAccount.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header view added in findViewById, so it carries no row.
                if (position == 0) {
                    return;
                }
                // The empty catch covers taps made before any query has filled
                // mAccountSearchInfos, and any failure to start the detail screen.
                try {
                    Intent intent = new Intent(DailyActivity.this, DayAccountDetailActivity.class);
                    intent.putExtra("AccountDate", startDate);
                    intent.putExtra("AccountDateFr", startDate);
                    intent.putExtra("AccountDateTo", endDate);
                    // Subtract one to skip the header: position 3 reads
                    // mAccountSearchInfos.get(2).
                    intent.putExtra("OrganizationID", mAccountSearchInfos.get(position - 1).getOrganizationID());
                    intent.putExtra("BusinessType", BusinessType);
                    startActivity(intent);
                } catch (Exception e) {

                }
            }
        });

        // The filter icon and the text beside it both toggle the drawer.
        mScreen.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mDrawerLayout.switchStatus();
            }
        });

        mTvRight.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mDrawerLayout.switchStatus();
            }
        });

        // The close label hides the soft keyboard before toggling the drawer.
        mDrawerLayoutClose.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                closeInputMethod(v);
                mDrawerLayout.switchStatus();
            }
        });

        mStartDateTxt.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                closeInputMethod(v);
                mStartOrEndDate = true;
                // The first time a label is tapped, the picker opens on today; after that it
                // reopens on the last picked date.
                if (null == mDateStart) {
                    mTimePickerInfo.show(new Date());
                } else {
                    mTimePickerInfo.show(mDateStart);
                }
            }
        });

        mEndDateTxt.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                closeInputMethod(v);
                mStartOrEndDate = false;
                if (null == mDateEnd) {
                    mTimePickerInfo.show(new Date());
                } else {
                    mTimePickerInfo.show(mDateEnd);
                }
            }
        });

        // Resets both bounds to today's date in the fields and the labels, so they stay in step;
        // mDateStart and mDateEnd are left as they were.
        mBtnReset.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Calendar cal = Calendar.getInstance();
                cal.setTime(new Date());
                startDate = new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
                endDate = startDate;
                mStartDateTxt.setText(endDate);
                mEndDateTxt.setText(startDate);
                closeInputMethod(v);
            }
        });

        // Validates the labels, then queries; on any failure a toast is shown and the drawer stays
        // open.
        mBtnSure.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                closeInputMethod(v);
                // These locals shadow the fields; they are only used for validation, while
                // loadData sends the fields set by onTimeSelect or reset.
                String startDate = mStartDateTxt.getText().toString();
                String endDate = mEndDateTxt.getText().toString();
                if (TextUtils.isEmpty(startDate)) {
                    ToastUtil.showShortToast(getApplicationContext(), "请选择开始日期");
                } else if (TextUtils.isEmpty(endDate)) {
                    ToastUtil.showShortToast(getApplicationContext(), "请选择结束日期");
                } else {
                    // When CommonUtil.CompareDate returns false, the query is refused; for
                    // example, start 2 and end 1 of the same month should land here if the helper
                    // orders dates.
                    boolean compareResult = CommonUtil.CompareDate(startDate, endDate);
                    if (!compareResult) {
                        ToastUtil.showShortToast(getApplicationContext(), "开始日期不能大于结束日期");
                    } else {
                        // The drawer is toggled closed before the request starts so the progress
                        // dialog shows over the report.
                        mDrawerLayout.switchStatus();
                        init();
                    }

                }
            }
        });
    }

    /**
     * Shared listener for the views registered with this; only the back arrow is registered, and
     * it closes the activity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                DailyActivity.this.finish();
                break;
        }

    }

    /**
     * Seeds both bounds with today, so a user who confirms without picking queries a single day,
     * for example from today to today.
     */
    @Override
    protected void setTitleBar() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        startDate = new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
        endDate = startDate;
        mEndDateTxt.setText(startDate);
        mStartDateTxt.setText(endDate);
        tvCenter.setText("日结对账表");
        tvCenter.setVisibility(View.VISIBLE);
        ivLeft.setVisibility(View.VISIBLE);
        // The picker and drawer are configured here rather than in findViewById, so the click
        // handlers depend on this method having run.
        initDatePicker();
        initDrawerLayout();
    }

    /**
     * Back closes the innermost layer first: an open picker, then an open drawer, and only then
     * the activity.
     */
    @Override
    public void onBackPressed() {

        if (mTimePickerInfo != null) {
            if (mTimePickerInfo.isShowing()) {
                mTimePickerInfo.dismiss();
            } else if (mDrawerLayoutStatus) {
                mDrawerLayout.close();
            } else {
                super.onBackPressed();
            }
        } else if (mDrawerLayoutStatus) {
            mDrawerLayout.close();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Required by IKBAgendaEvent; this screen reacts to neither calendar event.
     */
    @Override
    public void onDateSelect(Date date) {

    }

    @Override
    public void onListScroll(Date date) {

    }

    /**
     * Builds one picker that both date labels share; the callback below routes each result using
     * mStartOrEndDate.
     */
    private void initDatePicker() {
        // 时间选择器
        mTimePickerInfo = new TimePickerInfo(this, TimePickerInfo.Type.YEAR_MONTH_DAY);

        // Cyclic lets the wheels wrap around, for example from December back to January.
        mTimePickerInfo.setCyclic(true);
        mTimePickerInfo.setCancelable(true);
        // 时间选择后回调
        mTimePickerInfo.setOnTimeSelectListener(new OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {

                SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd");
                // Updates the Date used to preset the picker, the string sent to the server and
                // the visible label together, keeping all three consistent.
                if (mStartOrEndDate) {
                    mDateStart = date;
                    startDate = dateFormater.format(mDateStart);
                    mStartDateTxt.setText(startDate);
                } else {
                    mDateEnd = date;
                    endDate = dateFormater.format(mDateEnd);
                    mEndDateTxt.setText(endDate);
                }
            }
        });
    }

    /**
     * Sets up the filter drawer to be opened only by the buttons: setOpennable(false) and a closed
     * touch size of 0 disable edge swipes, while a 500dp touch area lets it be dragged shut.
     */
    private void initDrawerLayout() {
        mDrawerLayout.setContentLayout(mDrawerLayoutView);
        mDrawerLayout.setTouchSizeOfOpened(dip2px(this, 500));
        mDrawerLayout.setTouchSizeOfClosed(dip2px(this, 0));
        mDrawerLayout.setOpaqueWhenTranslating(true);
        mDrawerLayout.setOpennable(false);
        final float scale = getResources().getDisplayMetrics().density;
        // Converts 50dp to pixels with rounding, for example 50 × 1.5 + 0.5 = 75.5, truncated to
        // 75; this gap stays uncovered by the open drawer.
        int emptySize = (int) (50 * scale + 0.5f);
        mDrawerLayout.setDrawerEmptySize(emptySize);
        // Only the end-of-animation callbacks matter here; they keep mDrawerLayoutStatus current
        // for onBackPressed.
        mDrawerLayout.setDrawerCallback(new GenericDrawerLayout.DrawerCallback() {

            @Override
            public void onTranslating(int gravity, float translation, float fraction) {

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

    /**
     * Converts density-independent pixels to pixels, rounding to nearest: at density 2.0, 500dp
     * gives 1000.5, which truncates to 1000.
     */
    private int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * 关闭软键盘
     *
     */
    private void closeInputMethod(View v) {
        // HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it explicitly; v only supplies
        // the window token.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Entry point for every query; the progress dialog opened here is closed in both branches of
     * the response handler.
     */
    private void init() {
        ProcessDialogUtils.showProcessDialog(this);
        BusinessType = "0";
        OrganizationCode = null;
        loadData();
    }

    /** 根据接口查询相关列表 */
    private void loadData() {
        // Credentials and session fields come from the base activity and are sent with every
        // request.
        RequestParams params = new RequestParams();
        params.put("Action", "GetNewDailyReconciliationList");
        params.put("AccountCode", mAccountCode);
        params.put("UserCode", mUserCode);
        params.put("UserPassword", mPassword);
        params.put("SessionKey", mSessionKey);
        params.put("OrganizationCode", OrganizationCode);
        params.put("AccountDateFrom", startDate);
        params.put("AccountDateTo", endDate);
        params.put("BusinessType", BusinessType);

        // The host and port come from the base activity's server settings; the handler runs the
        // callbacks below when the request ends.
        client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort), params,
                new AsyncHttpResponseHandler(this) {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        super.onSuccess(statusCode, content);
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            // A Status of 0 means success and carries a Result payload; the four
                            // listed negative statuses open the re-login dialog, and any other
                            // status shows the server's Message.
                            if (jsonObject.getInt("Status") == 0) {
                                mAccountSearchInfos = new ArrayList<DayAccountSearchInfo>();

                                // Result is read as a string and parsed again, so it works whether
                                // the server nests an object or a JSON-encoded string.
                                String result = jsonObject.getString("Result");
                                JSONObject resultJsonObject = new JSONObject(result);
                                String TotalTable = resultJsonObject.getString("TotalTable");
                                JSONArray TotalTableJsonArray = new JSONArray(TotalTable);
                                try {
                                    // Totals come from the first TotalTable row only;
                                    // optJSONObject returns null for an empty array instead of
                                    // throwing.
                                    JSONObject TotalTableJsonObject = TotalTableJsonArray.optJSONObject(0);

                                    if (TotalTableJsonObject == null) {
                                        tvLoan.setText("0");
                                        tvGether.setText("0");
                                        mFrameLayout.setVisibility(View.VISIBLE);
                                        lvAccount.setVisibility(View.GONE);
                                    }
                                    // The inner catch keeps any failure in the totals, such as a
                                    // missing key or a non-numeric amount, from stopping the row
                                    // parsing below.
                                    String receivableTotal = TotalTableJsonObject.getString("ReceivableAmount");
                                    // An empty amount string is shown as "0" rather than passed to
                                    // Double, which would throw NumberFormatException.
                                    if (receivableTotal.equals("")) {
                                        tvLoan.setText("0");
                                    } else {
                                        receivableTotal = NumberUtil.DoubleToString(new Double(receivableTotal));
                                        tvLoan.setText(receivableTotal);
                                    }

                                    String receiptTotal = TotalTableJsonObject.getString("ReceiptAmount");
                                    if (receiptTotal.equals("")) {
                                        tvGether.setText("0");
                                    } else {
                                        receiptTotal = NumberUtil.DoubleToString(new Double(receiptTotal));
                                        tvGether.setText(receiptTotal);
                                    }
                                } catch (Exception e) {

                                }

                                // Each PivotDataTable entry becomes one list row.
                                String PivotDataTable = resultJsonObject.getString("PivotDataTable");
                                JSONArray array = new JSONArray(PivotDataTable);
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject jObject = array.getJSONObject(i);
                                    DayAccountSearchInfo accountSearchInfo = new DayAccountSearchInfo();
                                    // Each field has its own try so a missing key, or a
                                    // non-numeric amount, sets just that field to "" and the row
                                    // is still added.
                                    try {
                                        accountSearchInfo.setAccountDate(jObject.getString("AccountDate"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        accountSearchInfo.setAccountDate("");
                                    }
                                    try {
                                        accountSearchInfo.setOrganizationID(jObject.getString("OrganizationID"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        accountSearchInfo.setOrganizationID("");
                                    }
                                    try {
                                        accountSearchInfo.setOrganizationName(jObject.getString("OrganizationName"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        accountSearchInfo.setOrganizationName("");
                                    }
                                    // Amounts are parsed to Double and reformatted by NumberUtil;
                                    // for example "abc" throws NumberFormatException and the
                                    // amount becomes "".
                                    try {
                                        String ReceivableAmount = jObject.getString("ReceivableAmount");
                                        ReceivableAmount = NumberUtil.DoubleToString(new Double(ReceivableAmount));
                                        accountSearchInfo.setReceivableAmount(ReceivableAmount);
                                    } catch (JSONException | NumberFormatException e) {
                                        e.printStackTrace();
                                        accountSearchInfo.setReceivableAmount("");
                                    }
                                    try {
                                        String ReceiptAmount = jObject.getString("ReceiptAmount");
                                        ReceiptAmount = NumberUtil.DoubleToString(new Double(ReceiptAmount));
                                        accountSearchInfo.setReceiptAmount(ReceiptAmount);
                                    } catch (JSONException | NumberFormatException e) {
                                        e.printStackTrace();
                                        accountSearchInfo.setReceiptAmount("");
                                    }
                                    try {
                                        String EarnestAmount = jObject.getString("EarnestAmount");
                                        EarnestAmount = NumberUtil.DoubleToString(new Double(EarnestAmount));
                                        accountSearchInfo.setEarnestAmount(EarnestAmount);
                                    } catch (JSONException | NumberFormatException e) {
                                        e.printStackTrace();
                                        accountSearchInfo.setEarnestAmount("");
                                    }
                                    try {
                                        String DepositAmount = jObject.getString("DepositAmount");
                                        DepositAmount = NumberUtil.DoubleToString(new Double(DepositAmount));
                                        accountSearchInfo.setDepositAmount(DepositAmount);
                                    } catch (JSONException | NumberFormatException e) {
                                        e.printStackTrace();
                                        accountSearchInfo.setDepositAmount("");
                                    }
                                    // Rows keep the server's order, which is the order the list
                                    // shows.
                                    mAccountSearchInfos.add(accountSearchInfo);
                                }
                                // With zero rows, the placeholder switches to the no-data text;
                                // otherwise a new adapter replaces the old one on each query.
                                if (mAccountSearchInfos != null && mAccountSearchInfos.size() == 0) {
                                    mFrameLayout.setVisibility(View.VISIBLE);
                                    tvNodata.setText("无数据");
                                    lvAccount.setVisibility(View.GONE);
                                } else {
                                    mFrameLayout.setVisibility(View.GONE);
                                    mAccountAdapter = new DayAccountAdapter(DailyActivity.this);
                                    mAccountAdapter.setData(mAccountSearchInfos);
                                    lvAccount.setAdapter(mAccountAdapter);
                                    lvAccount.setVisibility(View.VISIBLE);
                                }
                            } else if (jsonObject.getInt("Status") == -4 || jsonObject.getInt("Status") == -990 || jsonObject.getInt("Status") == -3 || jsonObject.getInt("Status") == -2) {

                                // The dialog shows the server's Message under a fixed title.
                                AlertAnimateUtil.showReLoginDialog(DailyActivity.this, "异常登录", jsonObject.getString("Message"));

                            } else {
                                ToastUtil.showShortToast(DailyActivity.this, jsonObject.getString("Message"));
                            }

                        } catch (JSONException e) {
                            // A malformed payload or a missing Status, Result or table key ends up
                            // here; the list stays as it was and the dialog is still closed below.
                            e.printStackTrace();
                            ToastUtil.showShortToast(DailyActivity.this, "数据异常");
                        }
                        // Reached after every JSON outcome so the dialog opened in init does not
                        // stay on screen.
                        ProcessDialogUtils.closeProgressDilog();
                    }

                    // Transport failure: shows the server-supplied text when non-empty, otherwise
                    // a generic network message, then closes the progress dialog.
                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        if (content != null && content.length() > 0) {
                            ToastUtil.showShortToast(DailyActivity.this, content);
                        } else {
                            ToastUtil.showShortToast(DailyActivity.this, "网络异常");
                        }
                        ProcessDialogUtils.closeProgressDilog();
                    }
                });
    }

}
