/*
 * Shows a profit report with one row per organization, fetched from the server for a chosen
 * department and date range, and opens a detail screen for a tapped row. A side drawer holds the
 * filters: two date rows share one time picker, and the department row loads the department list
 * from the server into a searchable dialog that sets OrganizationCode and its label. Confirming
 * copies the date labels into mStartDate and mEndDate and calls loadData, whose response fills
 * list and the adapter. Row taps read list, so they can only happen after a successful load.
 */
package com.tortenia.iboss.activity.report;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseActivity;
import com.tortenia.iboss.adapter.AmoebaAdapter;
import com.tortenia.iboss.adapter.OrganizationAdapter;
import com.tortenia.iboss.model.AmoebaBean;
import com.tortenia.iboss.model.BussinessDepartmentInfo;
import com.tortenia.iboss.model.TimePickerInfo;
import com.tortenia.iboss.net.AsyncHttpResponseHandler;
import com.tortenia.iboss.net.RequestParams;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.CostUtils;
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
 * 阿米巴利润表
 */
public class AmoebaActivity extends IBossBaseActivity {
    private ImageView iv_left;
    private TextView tv_center;
    private ListView listview;
    private LinearLayout ll_right;
    private AmoebaAdapter adapter;
    /**
     * Rows from the last successful loadData response. It is replaced as a whole on each load and
     * read by position in the row click handler, so it must stay the list behind the current
     * adapter.
     */
    private ArrayList<AmoebaBean> list;
    private GenericDrawerLayout mDrawerLayout;
    private View mDrawerLayoutView;
    private Boolean mDrawerLayoutStatus = false;
    private TextView btnClose;
    private TextView btnSure;
    private TextView btnReset;

    private RelativeLayout nodata;
    /**
     * One picker serves both date rows; isStartDate, set just before show, decides which label
     * receives the selected date.
     */
    private TimePickerInfo mTimePickerInfo;
    // 开始时间是否点击
    private boolean isStartDate = false;

    private RelativeLayout rlStartDate;
    private RelativeLayout rlEndDate;

    private TextView tvStartDate;
    private TextView tvEndDate;
    /**
     * The last picked dates in yyyy-MM-dd form. Only the picker callback writes them; confirm
     * reads the label text instead.
     */
    private String mTempStartDate = "";
    private String mTempEndDate = "";

    private RelativeLayout rl_OrganizationCode;
    private TextView tv_OrganizationCode;
    /**
     * Set only when a department is picked in the dialog. It is sent by loadData and passed to the
     * detail screen. Reset clears the label but leaves this value.
     */
    private String OrganizationCode = ""; // 业务部门代码.

    /**
     * Both stay empty until confirm copies the drawer labels here, so they describe the filter of
     * the last requested load, not what the labels show now.
     */
    private String mStartDate = ""; // 开始日期.
    private String mEndDate = ""; // 结束日期.

    /**
     * The full department list from the last GetOrganizationDataSource response. The search filter
     * always scans this list, so clearing the search restores every entry.
     */
    private ArrayList<BussinessDepartmentInfo> organizationList;
    /**
     * showlist is what the dialog adapter currently shows and what its item clicks index into;
     * cachelist holds each search result before it becomes showlist.
     */
    private List<BussinessDepartmentInfo> cachelist;
    private List<BussinessDepartmentInfo> showlist;

    /**
     * Created once and reused; each showltDialog call inflates and installs a fresh content view.
     */
    private AlertDialog mDialog;
    private ListView selectList;
    private EditText edtSearch;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_amoeba);

    }

    /**
     * Besides looking up views, this seeds the drawer labels with a one-month range ending today
     * and sets up the drawer and picker. nodata starts visible because nothing is loaded yet, and
     * showlist gets an empty list so it is not null before the first department fetch.
     */
    @Override
    protected void findViewById() {
        showlist = new ArrayList<BussinessDepartmentInfo>();
        tv_center = (TextView) findViewById(R.id.tv_center);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        ll_right = (LinearLayout) findViewById(R.id.ll_right);
        listview = (ListView) findViewById(R.id.listview);
        nodata = (RelativeLayout) findViewById(R.id.framekuchun);
        nodata.setVisibility(View.VISIBLE);

        // 设置抽屉的内容
        mDrawerLayout = (GenericDrawerLayout) findViewById(R.id.drawerlayout);
        // The drawer content is inflated separately, so every filter control below is looked up on
        // this view rather than on the activity layout.
        mDrawerLayoutView = View
                .inflate(this, R.layout.amoeba_drawerlayout, null);

        btnClose = (TextView) mDrawerLayoutView.findViewById(R.id.btn_close);
        btnSure = (TextView) mDrawerLayoutView.findViewById(R.id.btn_sure);
        btnReset = (TextView) mDrawerLayoutView.findViewById(R.id.btn_reset);

        rlStartDate = (RelativeLayout) mDrawerLayoutView
                .findViewById(R.id.rl_start_date);
        rlEndDate = (RelativeLayout) mDrawerLayoutView
                .findViewById(R.id.rl_end_date);
        tvStartDate = (TextView) mDrawerLayoutView
                .findViewById(R.id.tv_start_date);
        tvStartDate.setText(getMonthAgo());

        tvEndDate = (TextView) mDrawerLayoutView
                .findViewById(R.id.tv_end_date);
        tvEndDate.setText(getDate());
        rl_OrganizationCode = (RelativeLayout) mDrawerLayoutView
                .findViewById(R.id.rl_OrganizationCode);
        tv_OrganizationCode = (TextView) mDrawerLayoutView
                .findViewById(R.id.tv_OrganizationCode);

        // Both setup calls need the views above: the drawer takes mDrawerLayoutView as its
        // content, and the picker callback writes into tvStartDate and tvEndDate.
        initDrawerLayout();
        initTimePickerInfo();
    }

    @Override
    protected void setOnclick() {
        iv_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AmoebaActivity.this.finish();

            }
        });
        // Gestures are disabled in initDrawerLayout, so this button and the drawer's close button
        // are the ways to toggle the drawer.
        ll_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDrawerLayout.switchStatus();
            }
        });

        // 点击侧滑 取消
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                mDrawerLayout.switchStatus();
            }
        });
        // 点击侧滑 结束日期
        rlEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The flag must be set before show so the shared picker callback writes the end
                // label. The picker always opens at today, not at the date the label holds.
                isStartDate = false;
                mTimePickerInfo.show(new Date());
            }
        });
        // 点击侧滑 开始日期
        rlStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Set to true so onTimeSelect writes the start label.
                isStartDate = true;
                mTimePickerInfo.show(new Date());
            }
        });

        // 点击侧滑 业务部门编号
        rl_OrganizationCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard before the department dialog appears. The department
                // list is fetched again on every tap.
                InputMethodManager im = (InputMethodManager) tv_OrganizationCode
                        .getContext().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(tv_OrganizationCode.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                GetOrganizationDataSource();
            }
        });

        // 侧滑 重置
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores the default one-month range and clears the department label.
                // OrganizationCode and the dates of the last load are left as they are, so the
                // list on screen stays unchanged until confirm.
                tv_OrganizationCode.setText("");
                tvStartDate.setText(getMonthAgo());
                tvEndDate.setText(getDate());
            }
        });

        // 点击侧滑 确定
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm checks the department label rather than OrganizationCode, so after a
                // reset a department must be picked again. Dates are taken as displayed, with no
                // check that the start comes before the end.
                if (tv_OrganizationCode.getText().toString().equals("")) {
                    ToastUtil.showShortToast(AmoebaActivity.this, "请选择业务部门");
                } else {
                    mStartDate = tvStartDate.getText().toString();
                    mEndDate = tvEndDate.getText().toString();
                    // loadData only starts the request; the drawer closes right away while the
                    // progress dialog covers the wait.
                    loadData();
                    mDrawerLayout.switchStatus();
                }

            }
        });

        // 点击listviewItem进入详情界面
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // The detail screen gets both the filter department and the tapped row's own code.
                // It also gets the dates of the last load and the row's figures as stored by
                // loadData.
                Intent intent = new Intent(AmoebaActivity.this,
                        AmoebaDetailActivity.class);
                intent.putExtra("OrganizationCode", OrganizationCode);

                intent.putExtra("ItemOrganizationCode", list.get(position)
                        .getOrganizationCode());
                intent.putExtra("StartDate", mStartDate);
                intent.putExtra("EndDate", mEndDate);
                intent.putExtra("TotalInAmount", list.get(position)
                        .getTotalInAmount());
                intent.putExtra("TotalCostAndFee", list.get(position)
                        .getTotalCostAndFee());
                intent.putExtra("TotalFixedAndAmortization", list.get(position)
                        .getTotalFixedAndAmortization());

                intent.putExtra("Breakeven", list.get(position).getBreakeven());
                intent.putExtra("OrgProfit", list.get(position).getOrgProfit());
                intent.putExtra("OrgStaffCount", list.get(position)
                        .getOrgStaffCount());
                intent.putExtra("OrgStaffProfit", list.get(position)
                        .getOrgStaffProfit());

                startActivity(intent);
            }
        });

    }

    @Override
    protected void setTitleBar() {
        tv_center.setVisibility(View.VISIBLE);
        tv_center.setText("阿米巴利润报表");
        iv_left.setVisibility(View.VISIBLE);

    }

    private void initDrawerLayout() {
        mDrawerLayout.setContentLayout(mDrawerLayoutView);
        // The open drawer accepts touches across 500dp, while 0dp is given for the closed state.
        // At density 2.0, dip2px turns 500 into 1000 px.
        mDrawerLayout.setTouchSizeOfOpened(dip2px(this, 500));
        mDrawerLayout.setTouchSizeOfClosed(dip2px(this, 0));
        mDrawerLayout.setOpaqueWhenTranslating(true);
        mDrawerLayout.setOpennable(false); // 禁用手势
        float density = this.getResources().getDisplayMetrics().density;
        float DEFAULT_DRAWER_EMPTY = 50;
        // Uses the same rounding as dip2px. At density 3.0, 50dp gives 150.5, which is truncated
        // to 150 px and passed as the drawer's empty size.
        int DRAWER_EMPTY = (int) (DEFAULT_DRAWER_EMPTY * density + 0.5f); // px
        mDrawerLayout.setDrawerEmptySize(DRAWER_EMPTY);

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
                // Gestures are switched off again on every close, so the drawer stays
                // button-driven.
                mDrawerLayoutStatus = false;
                mDrawerLayout.setOpennable(false); // 禁用手势
            }
        });
    }

    /**
     * Adding 0.5 before the int cast rounds instead of flooring. For example, 10dp at density 1.75
     * is 17.5, which becomes 18 rather than 17.
     */
    public int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * Sets up one YEAR_MONTH_DAY picker that both date rows share.
     */
    private void initTimePickerInfo() {
        mTimePickerInfo = new TimePickerInfo(this,
                TimePickerInfo.Type.YEAR_MONTH_DAY);
        mTimePickerInfo.setCyclic(true); // 是否循环滚动
        mTimePickerInfo.setCancelable(true);// 是否可以取消
        mTimePickerInfo
                .setOnTimeSelectListener(new TimePickerInfo.OnTimeSelectListener() {

                    @Override
                    @SuppressLint("SimpleDateFormat")
                    public void onTimeSelect(Date date) {
                        // Uses the same yyyy-MM-dd pattern as getDate and getMonthAgo, so default
                        // and picked labels share one format and are sent to the server as they
                        // are.
                        SimpleDateFormat dateFormater = new SimpleDateFormat(
                                "yyyy-MM-dd");

                        if (isStartDate) {// 开始时间
                            mTempStartDate = dateFormater.format(date);
                            tvStartDate.setText(mTempStartDate);
                        } else {// 结束时间
                            mTempEndDate = dateFormater.format(date);
                            tvEndDate.setText(mTempEndDate);
                        }
                    }
                });

    }

    /**
     * Posts the report request with the inherited session credentials plus the confirmed
     * department and dates. Status 0 rebuilds list and the adapter from Result. Statuses -4, -3,
     * -2 and -990 open the re-login dialog with the server message. Any other status shows that
     * message as a toast.
     */
    public void loadData() {
        ProcessDialogUtils.showProcessDialog(this);
        RequestParams params = new RequestParams();
        params.put("Action", "GetAmibaAnalysisReportAndroid");
        params.put("AccountCode", mAccountCode);
        params.put("UserCode", mUserCode);
        params.put("UserPassword", mPassword);
        params.put("SessionKey", mSessionKey);
        params.put("OrganizationCode",OrganizationCode);
        params.put("StartDate", mStartDate);
        params.put("EndDate", mEndDate);
        // The URL is built on each call from the inherited server host and port fields.
        client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx",
                mServerAddressIp, mServerAddressPort), params,
                new AsyncHttpResponseHandler(this) {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        super.onSuccess(statusCode, content);
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            if (jsonObject.getInt("Status") == 0) {
                                JSONArray array = jsonObject
                                        .getJSONArray("Result");
                                // A new list is built rather than the old one cleared, so the
                                // current adapter keeps its data until the new adapter is set
                                // below.
                                list = new ArrayList<AmoebaBean>();
                                for (int i = 0; i < array.length(); i++) {
                                    // Each element is read as a string and parsed again, so it
                                    // must be a JSON object. A non-object element throws and stops
                                    // parsing before the adapter is replaced.
                                    JSONObject jsonObj = new JSONObject(
                                            array.getString(i));
                                    AmoebaBean bean = new AmoebaBean();
                                   
                                    // optString yields an empty string for a missing field, so
                                    // partial rows still load. Money fields pass through
                                    // CostUtils.stringSpilt, while OrgStaffCount is stored as
                                    // received.
                                    bean.setOrganizationName(jsonObj
                                    		.optString("OrganizationName"));
                                    bean.setOrganizationID(jsonObj
                                    		.optString("OrganizationID"));
                                    bean.setOrganizationCode(jsonObj
                                    		.optString("OrganizationCode"));
                                    bean.setTotalInAmount(CostUtils
                                            .stringSpilt(jsonObj
                                                    .optString("TotalInAmount")));
                                    bean.setTotalCostAndFee(CostUtils
                                            .stringSpilt(jsonObj
                                                    .optString("TotalCostAndFee")));
                                    bean.setTotalFixedAndAmortization(CostUtils.stringSpilt(jsonObj
                                                    .optString("TotalFixedAndAmortization")));
                                    bean.setOrgProfit(CostUtils
                                            .stringSpilt(jsonObj
                                                    .optString("OrgProfit")));
                                    bean.setOrgStaffCount(jsonObj
                                    		.optString("OrgStaffCount"));
                                    bean.setOrgStaffProfit(CostUtils
                                            .stringSpilt(jsonObj
                                                    .optString("OrgStaffProfit")));
                                    bean.setBreakeven(CostUtils
                                            .stringSpilt(jsonObj
                                                    .optString("Breakeven")));
                                    list.add(bean);
                                }
                                // An empty Result shows the no-data view and hides the list,
                                // though an empty adapter is still installed.
                                if (list.size() == 0) {
                                    nodata.setVisibility(View.VISIBLE);
                                    listview.setVisibility(View.GONE);
                                } else {
                                    listview.setVisibility(View.VISIBLE);
                                    nodata.setVisibility(View.GONE);
                                }
                                adapter = new AmoebaAdapter(list,
                                        AmoebaActivity.this);
                                listview.setAdapter(adapter);
                            } else if (jsonObject.getInt("Status") == -4
                                    || jsonObject.getInt("Status") == -3
                                    || jsonObject.getInt("Status") == -2
                                    || jsonObject.getInt("Status") == -990) {
                                AlertAnimateUtil.showReLoginDialog(
                                        AmoebaActivity.this, "异常登录",
                                        jsonObject.getString("Message"));
                            } else {
                                ToastUtil.showShortToast(AmoebaActivity.this,
                                        jsonObject.getString("Message"));
                            }
                        } catch (JSONException e) {
                            // A parse error is only logged; the list and no-data view keep their
                            // previous state.
                            e.printStackTrace();
                        }
                        // This call sits after the catch so the progress dialog closes even when
                        // the response fails to parse.
                        ProcessDialogUtils.closeProgressDilog();
                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        // Shows the body sent with the failure when there is one, otherwise a
                        // generic network message.
                        if (content != null && content.length() > 0) {
                            ToastUtil.showShortToast(
                                    AmoebaActivity.this, content);
                        } else {
                            ToastUtil.showShortToast(
                                    AmoebaActivity.this, "网络异常");
                        }
                        ProcessDialogUtils.closeProgressDilog();
                    }
                });
    }

    /**
     * Fetches departments with empty name and code filters and IsOnlyDisplayEnd set. It rebuilds
     * organizationList, points showlist at it and opens the selection dialog. Status handling
     * matches loadData.
     */
    public void GetOrganizationDataSource() {
        ProcessDialogUtils.showProcessDialog(this);
        RequestParams params = new RequestParams();
        params.put("Action", "GetAMBOrganizationDataSource");
        params.put("AccountCode", mAccountCode);
        params.put("UserCode", mUserCode);
        params.put("UserPassword", mPassword);
        params.put("SessionKey", mSessionKey);
        params.put("OrganizationName", "");
        params.put("OrganizationCode", "");
        params.put("IsOnlyDisplayEnd", "true");

        client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx",
                mServerAddressIp, mServerAddressPort), params,
                new AsyncHttpResponseHandler(this) {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        super.onSuccess(statusCode, content);
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(content);
                            if (jsonObject.getInt("Status") == 0) {
                                organizationList = new ArrayList<BussinessDepartmentInfo>();

                                // Result is read with getString and parsed again, which accepts
                                // both a JSON array and a string holding one.
                                JSONArray array = new JSONArray(
                                        jsonObject.getString("Result"));

                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject jsonObj = new JSONObject(
                                            array.getString(i));
                                    BussinessDepartmentInfo info = new BussinessDepartmentInfo();
                                    // getString throws if OrganizationID, OrganizationName or
                                    // OrganizationCode is missing, which drops the whole list and
                                    // skips the dialog. Only OrganizationFullName may be absent.
                                    info.setOrganizationID(jsonObj
                                            .getString("OrganizationID"));
                                    info.setOrganizationName(jsonObj
                                            .getString("OrganizationName"));
                                    info.setOrganizationCode(jsonObj
                                            .getString("OrganizationCode"));
                                    info.setOrganizationFullName(jsonObj
                                            .optString("OrganizationFullName"));
                                    organizationList.add(info);
                                }
                                // showlist is the same object as organizationList here, so the
                                // dialog first shows every department until a search is typed.
                                showlist = organizationList;
                                showltDialog();
                            } else if (jsonObject.getInt("Status") == -4
                                    || jsonObject.getInt("Status") == -3
                                    || jsonObject.getInt("Status") == -2
                                    || jsonObject.getInt("Status") == -990) {
                                AlertAnimateUtil.showReLoginDialog(
                                        AmoebaActivity.this, "异常登录",
                                        jsonObject.getString("Message"));
                            } else {
                                ToastUtil.showShortToast(AmoebaActivity.this,
                                        jsonObject.getString("Message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        ProcessDialogUtils.closeProgressDilog();
                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        if (content != null && content.length() > 0) {
                            ToastUtil.showShortToast(
                                    AmoebaActivity.this, content);
                        } else {
                            ToastUtil.showShortToast(
                                    AmoebaActivity.this, "网络异常");
                        }
                        ProcessDialogUtils.closeProgressDilog();
                    }
                });
    }

    /**
     * Builds the department picker over showlist. The search field filters organizationList into
     * showlist, and tapping an entry copies its name to the drawer label and its code to
     * OrganizationCode, then dismisses the dialog.
     */
    public void showltDialog() {
        if (mDialog == null) {
            mDialog = new AlertDialog.Builder(this).create();

        }
        mDialog.setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_choose,
                null);
        mDialog.getWindow()
                .setWindowAnimations(R.style.bottom_up_animation);
        // show() runs before setContentView because AlertDialog installs its own content when
        // first shown, and that would otherwise replace the inflated layout.
        mDialog.show();
        mDialog.setContentView(view);
        mDialog.getWindow().setGravity(Gravity.CENTER);
        // Sizes the dialog window to the full display width and height.
        mDialog.getWindow().setLayout(
                this.getWindowManager().getDefaultDisplay().getWidth(),
                this.getWindowManager().getDefaultDisplay().getHeight());
        // This later call overrides the false set above, so touching outside does cancel the
        // dialog.
        mDialog.setCanceledOnTouchOutside(true); // 外部点击取消
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard appear for edtSearch inside the
        // dialog.
        mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // 核心部分搜索实现部分
        selectList = (ListView) view.findViewById(R.id.select_list);
        edtSearch = (EditText) view.findViewById(R.id.et_search);
        OrganizationAdapter adapter = new OrganizationAdapter(this, showlist);
        selectList.setAdapter(adapter);
        edtSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                    int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit rescans the full organizationList, not the current showlist, so
                // deleting characters widens the results again.
                cachelist = new ArrayList<BussinessDepartmentInfo>();
                for (int i = 0; i < organizationList.size(); i++) {

                    // Matches against the name and code joined with no separator,
                    // case-sensitively. Name Sales and code A01 give SalesA01, so sA0 matches
                    // across the join. Empty search text matches every entry because indexOf of an
                    // empty string is 0.
                    if ((new StringBuilder(organizationList.get(i)
                            .getOrganizationName().toString())).append(
                            organizationList.get(i).getOrganizationCode()
                                    .toString()).toString()
                            .indexOf(edtSearch.getText().toString()) >= 0) {
                        cachelist.add(organizationList.get(i));
                    }

                }
                // showlist is replaced together with the adapter because the item click handler
                // indexes showlist by the position in the filtered view.
                showlist = cachelist;
                OrganizationAdapter adapter = new OrganizationAdapter(
                        AmoebaActivity.this, showlist);
                selectList.setAdapter(adapter);

            }
        });

        selectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView,
                    int position, long id) {

                tv_OrganizationCode.setText(showlist.get(position)
                        .getOrganizationName().toString());
                // Only this handler sets OrganizationCode. The label shows the name, while the
                // code is what loadData sends.
                OrganizationCode = showlist.get(position).getOrganizationCode();
                mDialog.dismiss();
            }
        });

    }


    /**
     * Today's date in yyyy-MM-dd, used as the drawer's default end date.
     */
    public String getDate() {
        // 获取当前的系统时间
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());// 当前日期
        return formatter.format(curDate);
    }

    /**
     * The same day one month back, used as the default start date. Calendar clamps the day of
     * month, so the 31st of a month that follows a 30-day month becomes the 30th.
     */
    public String getMonthAgo() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());// 当前日期
        // 获取日历

        Calendar calendar = Calendar.getInstance();
        // 把日期设置为当前日期
        calendar.setTime(curDate);
        // 把月减1月
        calendar.add(calendar.MONTH, -1);
        return formatter.format(calendar.getTime());
    }
}
