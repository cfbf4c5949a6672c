/*
 * Shows a paged, filterable list of customer filing records fetched from a web service, with
 * followed and unfollowed counters and a slide-out filter drawer. Each load is a chain of three
 * POSTs: getFillingCount fetches the totals, then requestFlag fetches the phone-visibility flag
 * (unless isOnlyNumber is set), then init fetches one page of rows and appends them to
 * reportInfosList. The filter fields, such as mCustomer, the dates, createUserId, the attachment
 * and overdue toggles and cbSearchWhether, are shared state read by both the count request and the
 * page request. They must therefore be set before getFillingCount starts. Paging state lives in
 * nu/num, refresh and IsLoadMore, and results from child screens update rows and counters in
 * onActivityResult.
 */
package com.tortenia.iboss.activity.filling;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseActivity;
import com.tortenia.iboss.adapter.LogAddAuthorityAdapter;
import com.tortenia.iboss.adapter.ReportlistAdapter;
import com.tortenia.iboss.adapter.ReportlistAdapter.NotificationDataListener;
import com.tortenia.iboss.adapter.ValueFlagAdapter;
import com.tortenia.iboss.constant.Constants;
import com.tortenia.iboss.model.FeeAmountModel;
import com.tortenia.iboss.model.LogAddAuthorityInfo;
import com.tortenia.iboss.model.ReportlistInfo;
import com.tortenia.iboss.model.TimePickerInfo;
import com.tortenia.iboss.model.TimePickerInfo.OnTimeSelectListener;
import com.tortenia.iboss.model.ValueFlagInfo;
import com.tortenia.iboss.net.AsyncHttpResponseHandler;
import com.tortenia.iboss.net.RequestParams;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.CommonUtil;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.ToastUtil;
import com.tortenia.iboss.utils.XListViewNew;
import com.tortenia.iboss.utils.XListViewNew.IXListViewListener;
import com.tortenia.iboss.view.GenericDrawerLayout;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Supplies the list's pull-to-refresh and load-more callbacks, and the adapter's notification
 * callback that adjusts the counters when a row reports its status.
 */
public class ReportListActivity extends IBossBaseActivity implements IXListViewListener,NotificationDataListener {

    private ListView select_list;
    private AlertDialog mDialog;
    private EditText customerEdt,etPhoneNumber,etCustomerAddress,etSearch;
    private RelativeLayout rlCustomer,rlCustomerPhone,rlCustomerAddress,rlOverdueStatus,rlSearchWhether,rlStartDate,rlEndDate;
    private TextView tvReset,tvSure,tvCreater,tvSearchWhether,startDateTxtView,endDateTxtView,tvCancel,tvOverdueStatus,tvOverdueStatusTitle;
    private TextView tvAllFollowCount,tvFollowedCount,tvNoFollowedCount,tvTitle;
    private ImageView iv_right,ivBack;
    public static LinearLayout llNoData;

    /**
     * resultList is what the creator picker's item clicks index into. filterList holds the full
     * creator list that the search box filters from. listThree is the filtered copy rebuilt on
     * each edit.
     */
    private List<LogAddAuthorityInfo> resultList,listThree,createrList,filterList;
    private LogAddAuthorityAdapter authorityAdapter;
    private Date mDateStart, mDateEnd;
    /**
     * flag is re-read from the launching Intent's "flag" extra in several methods. "filling"
     * selects the filing mode: the add button, the overdue filter and extra request parameters.
     * Any other value selects the follow-up mode.
     */
    private String mCustomer, mPhoneNumber, mCustomerAddress, mStartDate, mEndDate, intermediateCustomer,flag;

    public static XListViewNew reportlistview;
    /**
     * Rows accumulate here across pages. The adapter is built over this exact list, so replacing
     * the reference needs a new adapter, which the refresh flag in init provides.
     */
    private List<ReportlistInfo> reportInfosList;

    /**
     * True while a full reload is in flight. onRefresh ignores further pulls while it is set, and
     * init discards the adapter so a fresh one is built. It is reset to false when init's response
     * is handled.
     */
    private boolean refresh = false;
    /**
     * Becomes false once a page comes back empty. This stops onLoadMore from requesting further
     * pages until a refresh or a new filing sets it again.
     */
    private boolean IsLoadMore = true;
    private TimePickerInfo mTimePickerInfo;
    private long mTimeMillis;
    /**
     * num is the page number sent as "PageNum" and always mirrors nu as text. key records which
     * choice list showDialog is displaying.
     */
    private String num = "1", key;
    private int nu = 1;

    private ListView lvSelect;
    private List<ValueFlagInfo> valueflaglist;
    /**
     * mStartOrEndDate tells the shared date picker's listener which field to fill: true for the
     * start date, false for the end date. telePhoneFlag is handed to the adapter only when the
     * adapter is created.
     */
    private boolean mStartOrEndDate,telePhoneFlag;
    /**
     * When true, the next successful count response updates only the counters and skips the list
     * reload. It is cleared after that response.
     */
    public boolean isOnlyNumber;
    /**
     * Flipped at the end of every drawer open and every drawer close. It therefore reads true
     * while the drawer is open, as long as those callbacks alternate.
     */
    private boolean mDrawerLayoutStatus = false;
    private GenericDrawerLayout mDrawerLayout;
    private ReportlistAdapter reportlistAdapter;
    private View mDrawerLayoutView;
    private String currentDate="";
    private LinearLayout llSearch;

    /**
     * Set by the creator picker and sent as "CreateUserID". A reset empties it.
     */
    private String createUserId;
    private EditText etIntermediateCustomer;

    private RelativeLayout rlSceneAttachment,rlDrawingAttachment;//现场附件,图纸附件
    private TextView tvSceneAttachment,tvDrawingAttachment;//现场附件,图纸附件
    private boolean isExistsSceneAttachment = false;
    private boolean isExistsDrawingAttachment = false;
    private boolean isOverdue = false;//逾期状态筛选
    /**
     * Counter values behind the three tabs. They are kept in fields so notification and
     * onActivityResult can move them by one without a reload.
     */
    private int allFollowCount,followedCount,noFollowedCount;

    /*
     * 查询电话权限标志，然后加载列表
     */
    private void requestFlag() {

        // Only whether the returned Result array is non-empty matters to this request.
        RequestParams params = new RequestParams();
        params.put("Action", "GetRoleMoneyHideItemTel");
        params.put("AccountCode", mAccountCode);
        params.put("UserCode", mUserCode);
        params.put("UserPassword", mPassword);
        params.put("SessionKey", mSessionKey);

        String url = String.format("http://%s:%s/WebService/SMD/DKSMD.aspx",
                mServerAddressIp, mServerAddressPort);

        client.post(url, params, new AsyncHttpResponseHandler(this) {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);

                try {
                    JSONObject jsonObject = new JSONObject(content);
                    // telePhoneFlag becomes true only for Status 0 with a non-empty Result. Any
                    // other status, or an unparseable body, makes it false.
                    if (jsonObject.getInt("Status") == 0) {
                        JSONArray array = jsonObject.getJSONArray("Result");
                        if (array != null && array.length() > 0) {
                            telePhoneFlag = true;
                        } else {
                            telePhoneFlag = false;
                        }
                    } else {
                        telePhoneFlag = false;
                    }
                } catch (JSONException e) {
                    telePhoneFlag = false;
                }

                // The page request runs however the flag request ended, so the list still loads.
                // On a network failure telePhoneFlag keeps its previous value.
                init();
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);

                init();
            }
        });
    }


    /**
     * Requests one page of rows using the current filters, with PageNum taken from num and
     * PageSize from Constants.PAGE_SIZE, and appends them to reportInfosList. In this class it is
     * reached only through requestFlag.
     */
    private void init() {
        String size = String.valueOf(Constants.PAGE_SIZE);

        // After a refresh the list has been cleared or replaced. Dropping the adapter makes the
        // success handler build a new one bound to the current reportInfosList and the current
        // telePhoneFlag.
        if(refresh) {
            reportlistAdapter = null;
        }
        RequestParams params = new RequestParams();
        params.put("Action", "GetCustomersFilingList");
        params.put("AccountCode", mAccountCode);
        params.put("UserCode", mUserCode);
        params.put("UserPassword", mPassword);
        params.put("SessionKey", mSessionKey);
        params.put("CustomerName", mCustomer);
        params.put("Telephone", mPhoneNumber);
        params.put("Address", mCustomerAddress);
        params.put("CreateTimeFrom", mStartDate);
        params.put("CreateTimeTo", mEndDate);
        params.put("PageSize", size);
        params.put("CreateUserID", createUserId);
        params.put("IntCustomerName", intermediateCustomer);
        params.put("PageNum", num);
        // Sent as the text "true" or "false" from the valid/invalid choice, and defaults to
        // "true".
        params.put("ValueFlag", String.valueOf(cbSearchWhether));

        // Each attachment filter sends "1" only when its toggle is on, and an empty value
        // otherwise.
        if (isExistsSceneAttachment) {//存在现场附件
            params.put("SceneAttached", "1");
        } else {//不存在现场附件
            params.put("SceneAttached", "");
        }

        if (isExistsDrawingAttachment) {//存在图纸附件
            params.put("DrawAttached", "1");
        } else {//不存在图纸附件
            params.put("DrawAttached", "");
        }

        // In filling mode the request also carries IsSearchForFilingFollow=false. With isOverdue
        // off it sends NoOverdue "0" and Overdue "1"; with it on it sends only NoOverdue "0".
        // Other modes send only NoOverdue "0". getFillingCount builds the same parameter set, so
        // the totals cover the same filter as the rows.
        flag = getIntent().getExtras().getString("flag");
        if (flag.equals("filling")) {
            params.put("IsSearchForFilingFollow", "false");
            if (isOverdue) {
                params.put("NoOverdue", "0");
            } else {
                params.put("NoOverdue", "0");
                params.put("Overdue", "1");
            }
        } else {
            params.put("NoOverdue", "0");
        }

        String url = String.format("http://%s:%s/WebService/SMD/DKSMD.aspx",
                mServerAddressIp, mServerAddressPort);

        client.post(url, params, new AsyncHttpResponseHandler(this) {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // onDestroy sets the list to null, so a response that arrives after the screen is
                // gone is dropped here.
                if (reportInfosList == null) {
                    return;
                }
                try {
                    Log.e("content", content);

                    JSONObject jsonObject = new JSONObject(content);
                    if (jsonObject.getInt("Status") == 0) {
                        JSONArray array = jsonObject.getJSONArray("Result");
                        if (array != null && array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonObj = array.getJSONObject(i);
                                ReportlistInfo info = new ReportlistInfo();

                                if (jsonObj.has("CustomerName")) {
                                    info.setCustomerName(jsonObj.getString("CustomerName"));
                                }
                                info.setFlag(flag);
                                if (jsonObj.has("Address")) {
                                    info.setAddress(jsonObj.getString("Address"));
                                }
                                if (jsonObj.has("Telephone")) {
                                    info.setTelephone(jsonObj.getString("Telephone"));
                                }

                                // CreateTime is converted with CommonUtil.commonDateConverter only
                                // when it is non-empty. Otherwise the row gets no report date.
                                String createTime = jsonObj.optString("CreateTime");
                                String reporter;
                                // The reporter name prefers Filinger and falls back to
                                // CreateUserName when that key is absent.
                                if (jsonObj.has("Filinger")) {
                                    reporter = jsonObj.optString("Filinger");
                                } else {
                                    reporter = jsonObj.optString("CreateUserName");
                                }

                                String organizationId = jsonObj.optString("OrganizationID");
                                String salesmanId = jsonObj.optString("SalesMan");
                                info.setOrganizationId(organizationId);
                                info.setSalesmanId(salesmanId);

                                info.setReporter(reporter);

                                String userId = jsonObj.optString("SelectUserID");
                                info.setUserId(userId);

                                String user = jsonObj.optString("SelectUserName");
                                info.setUser(user);

                                if (jsonObj.has("DetailSum")) {
                                    double detailSum = jsonObj.optDouble("DetailSum");
                                    // Formats the deposit sum with two decimals; for example,
                                    // 1234.5 becomes "1234.50".
                                    DecimalFormat df = new DecimalFormat("#.00");
                                    String detailSumStr = df.format(detailSum);
                                    info.setDepositAmount(detailSumStr);
                                }

                                if (!TextUtils.isEmpty(createTime)) {
                                    String reportDate = CommonUtil.commonDateConverter(createTime);
                                    info.setReportDate(reportDate);
                                }

                                info.setIsFollow(jsonObj.optInt("IsFollow"));

                                // getInt throws if FilingID is missing or not numeric. The catch
                                // below then ends this page, and the rows parsed before it stay
                                // added.
                                info.setFilingID(jsonObj.getInt("FilingID"));
                                reportInfosList.add(info);
                            }
                            IsLoadMore = true;
                            // The first page, or the first page after a refresh, creates the
                            // adapter and registers this activity for its notifications. Later
                            // pages only notify the adapter, because the rows were appended to the
                            // same list.
                            if (reportlistAdapter == null) {
                                reportlistAdapter = new ReportlistAdapter(ReportListActivity.this, reportInfosList, telePhoneFlag);
                                reportlistAdapter.setNotificationDataListener(ReportListActivity.this);
                                reportlistview.setAdapter(reportlistAdapter);
                            } else {
                                reportlistAdapter.notifyDataSetChanged();
                            }
                            reportlistview.setPullLoadEnable(true);
                            refresh = false;
                            onLoad();
                        } else {
                            // An empty page ends paging. If the whole list is still empty, the
                            // no-match alert is shown and the indicators stop; otherwise the
                            // earlier pages stay on screen.
                            IsLoadMore = false;
                            reportlistview.setPullLoadEnable(false);

                            if (reportInfosList != null && reportInfosList.size() == 0) {
                                AlertAnimateUtil.alertShow(ReportListActivity.this, "提示", "未找到匹配结果");
                                ProcessDialogUtils.closeProgressDilog();
                                refresh = false;
                                onLoad();
                                return;
                            }
                        }
                    } else {
                        // These four status values open the re-login dialog. Any other non-zero
                        // status shows the server's Message as a toast.
                        if (jsonObject.getInt("Status") == -4
                                || jsonObject.getInt("Status") == -990
                                || jsonObject.getInt("Status") == -3
                                || jsonObject.getInt("Status") == -2) {
                            refresh = false;
                            onLoad();
                            ProcessDialogUtils.closeProgressDilog();
                            AlertAnimateUtil.showReLoginDialog(ReportListActivity.this, "异常登录", jsonObject.getString("Message"));
                        } else {
                            refresh = false;
                            onLoad();
                            ToastUtil.showShortToast(getApplicationContext(), jsonObject.getString("Message"));
                            ProcessDialogUtils.closeProgressDilog();
                            return;
                        }
                    }

                    // Reached after a non-empty page, after an empty page on a non-empty list, or
                    // after the re-login dialog.
                    ProcessDialogUtils.closeProgressDilog();

                } catch (JSONException e) {
                    e.printStackTrace();
                    ProcessDialogUtils.closeProgressDilog();
                    refresh = false;
                    onLoad();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                ProcessDialogUtils.closeProgressDilog();
                refresh = false;
                onLoad();
                ToastUtil.showShortToast(getApplicationContext(), "网络异常");
            }
        });

    }

    /**
     * Advances to the next page; for example, nu 2 becomes 3 and num becomes "3".
     */
    private void geneItems() {
        nu = nu + 1;
        num = String.valueOf(nu);
    }

    /**
     * Stops both the refresh and the load-more indicators, whichever is running, and stamps the
     * header with the current time.
     */
    private void onLoad() {
        reportlistview.stopRefresh();
        reportlistview.stopLoadMore();
        currentDate = CommonUtil.getCurrentDateTime();
        reportlistview.setRefreshTime(currentDate);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Nulling the list makes any page response still in flight return early.
        reportInfosList.clear();
        reportInfosList = null;
    }

    @Override
    public void onRefresh() {
        // Resets to page 1 and empties the list, so the adapter shows nothing meanwhile. It then
        // restarts the count, flag and page chain.
        if (!refresh) {

            refresh = true;
            IsLoadMore = true;
            nu = 1;
            num = String.valueOf(nu);
            reportlistview.setPullLoadEnable(false);
            reportInfosList.clear();
            if (reportlistAdapter != null) {
                reportlistAdapter.notifyDataSetChanged();
            }

            getFillingCount();
        }
    }

    @Override
    public void onLoadMore() {

        // Each load-more restarts the whole chain with the next page number, so the counters are
        // fetched again before each page. The adapter is kept because refresh is false. When
        // IsLoadMore is false, nothing is requested.
        refresh = false;
        if (IsLoadMore) {

            geneItems();
            getFillingCount();

            if(reportlistAdapter != null){
                reportlistAdapter.notifyDataSetChanged();
            }

        }

    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_reportlist);
    }

    @Override
    protected void findViewById() {
        iv_right = (ImageView) findViewById(R.id.iv_right);

        llNoData = (LinearLayout) findViewById(R.id.ll_no_data);

        tvTitle = (TextView) findViewById(R.id.tv_center);
        ivBack = (ImageView) findViewById(R.id.iv_left);

        tvAllFollowCount = (TextView) findViewById(R.id.tv_all_follow);
        tvFollowedCount = (TextView) findViewById(R.id.tv_followed);
        tvNoFollowedCount = (TextView) findViewById(R.id.tv_unfollow);
        reportlistview = (XListViewNew) findViewById(R.id.report_listview);
        // The filter form is inflated on its own and handed to the drawer in initDrawerLayout. All
        // filter views are looked up in this inflated view, not in the activity layout.
        mDrawerLayoutView = View.inflate(this, R.layout.fragment_customer, null);
        customerEdt = (EditText) mDrawerLayoutView.findViewById(R.id.et_customer);
        rlCustomer = (RelativeLayout)mDrawerLayoutView.findViewById(R.id.rl_customer_name);
        rlCustomerPhone = (RelativeLayout)mDrawerLayoutView.findViewById(R.id.rl_customer_phone);
        rlCustomerAddress = (RelativeLayout)mDrawerLayoutView.findViewById(R.id.rl_customer_address);

        etPhoneNumber = (EditText) mDrawerLayoutView.findViewById(R.id.customer_phone);
        // Restricts the phone filter to digit input.
        etPhoneNumber.setInputType(InputType.TYPE_CLASS_NUMBER);
        etCustomerAddress = (EditText) mDrawerLayoutView.findViewById(R.id.customer_address);
        tvCreater = (TextView) mDrawerLayoutView.findViewById(R.id.tv_creater);
        etIntermediateCustomer = (EditText) mDrawerLayoutView.findViewById(R.id.intermediate_customer);
        tvSearchWhether = (TextView) mDrawerLayoutView.findViewById(R.id.tv_valid_flag);
        rlSearchWhether = (RelativeLayout) mDrawerLayoutView.findViewById(R.id.rl_valid_flag);
        rlSceneAttachment = (RelativeLayout) mDrawerLayoutView.findViewById(R.id.rl_scene_attachment);
        tvSceneAttachment = (TextView) mDrawerLayoutView.findViewById(R.id.tv_scene_attachment);
        rlOverdueStatus = (RelativeLayout) mDrawerLayoutView.findViewById(R.id.rl_overdue_status);
        tvOverdueStatusTitle = (TextView) mDrawerLayoutView.findViewById(R.id.txt_overdue_status_title);

        tvOverdueStatus = (TextView) mDrawerLayoutView.findViewById(R.id.tv_overdue_status);
        // The overdue filter row is shown only in filling mode.
        flag = getIntent().getExtras().getString("flag");
        //逾期状态仅在客户报备中显示
        if (flag.equals("filling")) {
            rlOverdueStatus.setVisibility(View.VISIBLE);
            tvOverdueStatusTitle.setVisibility(View.VISIBLE);
            tvOverdueStatus.setVisibility(View.VISIBLE);
        } else {
            rlOverdueStatus.setVisibility(View.GONE);
            tvOverdueStatusTitle.setVisibility(View.GONE);
            tvOverdueStatus.setVisibility(View.GONE);
        }

        tvDrawingAttachment = (TextView) mDrawerLayoutView.findViewById(R.id.tv_drawing_attachment);
        rlDrawingAttachment = (RelativeLayout) mDrawerLayoutView.findViewById(R.id.rl_drawing_attachment);
        startDateTxtView = (TextView) mDrawerLayoutView.findViewById(R.id.tv_Start_Date);
        endDateTxtView = (TextView) mDrawerLayoutView.findViewById(R.id.tv_End_Date);
        rlEndDate = (RelativeLayout) mDrawerLayoutView.findViewById(R.id.rl_end_date);
        rlStartDate = (RelativeLayout) mDrawerLayoutView.findViewById(R.id.rl_start_date);
        tvReset = (TextView)mDrawerLayoutView.findViewById(R.id.tv_filing_list_drawer_layout_btn_reset);
        tvSure = (TextView)mDrawerLayoutView.findViewById(R.id.tv_filing_list_drawer_layout_btn_sure);
        tvCancel = (TextView)mDrawerLayoutView.findViewById(R.id.tv_filing_list_cancel);

        mDrawerLayout = (GenericDrawerLayout) findViewById(R.id.filing_list_activity_drawerlayout);
        llSearch = (LinearLayout) findViewById(R.id.ll_search);

        // The list must exist before getFillingCount runs, because that chain ends in init, which
        // appends to it.
        reportInfosList = new ArrayList<>();
        reportlistview.setXListViewListener(this);

        initDrawerLayout();

        // The first load uses whatever text the date fields hold from the layout.
        mStartDate = startDateTxtView.getText().toString();
        mEndDate = endDateTxtView.getText().toString();

        // First load of the screen: totals, then the flag, then page 1.
        getFillingCount();

    }


    @Override
    protected void setTitleBar() {
        tvTitle.setVisibility(View.VISIBLE);
        flag = getIntent().getExtras().getString("flag");
        // Only filling mode shows the add button that opens the new-filing screen.
        if (flag.equals("filling")) {
            iv_right.setVisibility(View.VISIBLE);
            tvTitle.setText("客户报备");
        } else {
            tvTitle.setText("报备跟进");
        }
        ivBack.setVisibility(View.VISIBLE);
    }
    @Override
    protected void setOnclick() {

        // The date picker must exist before the date rows' click handlers can show it.
        initDate();// 日期控件初始化

        // Each of these three fields hides its hint while focused; see mOnFocusChangeListener.
        customerEdt.setOnFocusChangeListener(mOnFocusChangeListener);
        etPhoneNumber.setOnFocusChangeListener(mOnFocusChangeListener);
        etCustomerAddress.setOnFocusChangeListener(mOnFocusChangeListener);

        //逾期状态
        rlOverdueStatus.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Each toggle row flips its boolean and swaps the label, text color and
                // background. The new value applies from the next count and page request, not
                // immediately. The scene and drawing attachment rows below work the same way.
                if (isOverdue) {
                    tvOverdueStatus.setText("全部");
                    tvOverdueStatus.setTextColor(Color.parseColor("#808080"));
                    isOverdue = false;
                    rlOverdueStatus.setBackgroundResource(R.drawable.background_line_shape);

                } else {
                    isOverdue = true;
                    tvOverdueStatus.setText("未过期");
                    tvOverdueStatus.setTextColor(Color.parseColor("#ff0000"));
                    rlOverdueStatus.setBackgroundResource(R.drawable.background_line_red_shape);
                }
            }
        });

        //现场附件
        rlSceneAttachment.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if (isExistsSceneAttachment) {
                    tvSceneAttachment.setText("全部");
                    tvSceneAttachment.setTextColor(Color.parseColor("#808080"));
                    isExistsSceneAttachment = false;
                    rlSceneAttachment.setBackgroundResource(R.drawable.background_line_shape);

                } else {
                    isExistsSceneAttachment = true;
                    tvSceneAttachment.setText("存在");
                    tvSceneAttachment.setTextColor(Color.parseColor("#ff0000"));
                    rlSceneAttachment.setBackgroundResource(R.drawable.background_line_red_shape);
                }
            }
        });

        //图纸附件
        rlDrawingAttachment.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if (isExistsDrawingAttachment) {
                    tvDrawingAttachment.setText("全部");
                    tvDrawingAttachment.setTextColor(Color.parseColor("#808080"));
                    isExistsDrawingAttachment = false;
                    rlDrawingAttachment.setBackgroundResource(R.drawable.background_line_shape);

                } else {
                    isExistsDrawingAttachment = true;
                    tvDrawingAttachment.setText("存在");
                    tvDrawingAttachment.setTextColor(Color.parseColor("#ff0000"));
                    rlDrawingAttachment.setBackgroundResource(R.drawable.background_line_red_shape);
                }
            }
        });

        rlCustomer.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Tapping anywhere on the row focuses the field and asks the input method to show
                // the keyboard. The phone and address rows do the same.
                customerEdt.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.SHOW_IMPLICIT);
            }
        });

        tvCreater.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Fetches the user list and opens the creator picker when it arrives.
                createrInfo();
            }
        });

        rlCustomerPhone.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                etPhoneNumber.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.SHOW_IMPLICIT);
            }
        });

        rlCustomerAddress.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                etCustomerAddress.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.SHOW_IMPLICIT);
            }
        });

        iv_right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the new-filing screen with request code 100. A result code of 101 from it
                // triggers a full reload in onActivityResult.
                Intent intent = new Intent();
                Bundle b = new Bundle();
                b.putString("flag", "0");
                intent.putExtras(b);
                intent.setClass(ReportListActivity.this, NewFillingActivity.class);
                startActivityForResult(intent, 100);
            }
        });

        tvCancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closes the drawer without copying the edited form into the request fields.
                mDrawerLayout.switchStatus();
            }
        });

        tvReset.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Clears the text filters, dates, valid flag and creator, both on screen and in
                // the fields the requests read. A pull-to-refresh without pressing confirm
                // therefore already uses the cleared values. The attachment and overdue toggles
                // are left as they are, and no reload starts here.
                customerEdt.setText("");
                mCustomer = "";
                etPhoneNumber.setText("");
                mPhoneNumber = "";
                startDateTxtView.setText("");
                mStartDate = "";
                endDateTxtView.setText("");
                mEndDate = "";
                etCustomerAddress.setText("");
                mCustomerAddress = "";
                tvSearchWhether.setText("");
                // The valid-flag label is blanked, and the value goes back to its default of true.
                cbSearchWhether = true;

                etIntermediateCustomer.setText("");
                intermediateCustomer = "";
                createUserId = "";
                tvCreater.setText("");
            }
        });

        tvSure.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Copies the form into the request fields. When both dates are set,
                // CommonUtil.CompareDate checks their order; a failed check shows a toast, keeps
                // the drawer open and reloads nothing.
                mCustomer = customerEdt.getText().toString();
                mPhoneNumber = etPhoneNumber.getText().toString();
                mCustomerAddress = etCustomerAddress.getText().toString();
                mStartDate = startDateTxtView.getText().toString();
                mEndDate = endDateTxtView.getText().toString();
                intermediateCustomer = etIntermediateCustomer.getText().toString();
                if (!TextUtils.isEmpty(mStartDate) && !TextUtils.isEmpty(mEndDate)) {
                    boolean compareResult = CommonUtil.CompareDate(mStartDate, mEndDate);
                    if (!compareResult) {
                        ToastUtil.showShortToast(ReportListActivity.this, "开始日期不能大于结束日期");
                        return;
                    }
                }
                mDrawerLayout.switchStatus();
                // The list is cleared in place, so the existing adapter stays bound to it and only
                // needs notifying. Paging restarts at page 1.
                reportInfosList.clear();
                if(reportlistAdapter != null){
                    reportlistAdapter.notifyDataSetChanged();
                }
                nu = 1;
                num = "1";
                ProcessDialogUtils.showProcessDialog(ReportListActivity.this);
                //加载报备单总数
                getFillingCount();
            }
        });


        rlStartDate.setOnClickListener(new RelativeLayout.OnClickListener() {

            private long lastClickTime;

            @Override
            public void onClick(View v) {
                      /* 判断是否为重复点击，如果不是1秒内的重复点击，则执行方法体 */
                if (Math.abs(System.currentTimeMillis() - lastClickTime) >= Constants.MIN_CLICK_TIME) {
                    // lastClickTime starts at 0, so the first tap always passes, and Math.abs also
                    // lets a tap through if the clock moved backwards. The picker opens at the
                    // chosen start date or, before any choice, at the time taken in initDate.
                    lastClickTime = System.currentTimeMillis();
                    mStartOrEndDate = true;
                    if (mDateStart == null) {
                        mTimePickerInfo.show(new Date(mTimeMillis));
                    } else {
                        mTimePickerInfo.show(mDateStart);

                    }
                }
            }
        });

        rlEndDate.setOnClickListener(new RelativeLayout.OnClickListener() {

            private long lastClickTime;

            @Override
            public void onClick(View v) {
                      /* 判断是否为重复点击，如果不是1秒内的重复点击，则执行方法体 */
                if (Math.abs(System.currentTimeMillis() - lastClickTime) >= Constants.MIN_CLICK_TIME) {
                    lastClickTime = System.currentTimeMillis();
                    // Same debounce as the start row; setting the flag to false routes the picked
                    // date to the end field.
                    mStartOrEndDate = false;
                    if (mDateEnd == null) {
                        mTimePickerInfo.show(new Date(mTimeMillis));
                    } else {
                        mTimePickerInfo.show(mDateEnd);

                    }
                }
            }
        });

        rlSearchWhether.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The list is rebuilt on every tap, and each item's id is its index. showDialog
                // maps id 0 to cbSearchWhether true and id 1 to false.
                String[] data = {"有效", "无效"};
                valueflaglist = new ArrayList<>();
                for (int i = 0; i < data.length; i++) {
                    ValueFlagInfo info = new ValueFlagInfo();
                    info.setValuename(data[i]);
                    info.setValueid(i);
                    valueflaglist.add(info);
                }
                showDialog("1");
            }
        });

        llSearch.setOnClickListener(new LinearLayout.OnClickListener() {

            private long lastClickTime;

            @Override
            public void onClick(View v) {
                      /* 判断是否为重复点击，如果不是1秒内的重复点击，则执行方法体 */
                if (Math.abs(System.currentTimeMillis() - lastClickTime) >= Constants.MIN_CLICK_TIME) {
                    lastClickTime = System.currentTimeMillis();
                    // The drawer is made openable only here and is locked again when it closes, so
                    // it opens through this button rather than by swiping.
                    mDrawerLayout.setOpennable(true);
                    mDrawerLayout.switchStatus();
                }
            }
        });

        ivBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ReportListActivity.this.finish();
            }
        });

    }

    private void createrInfo() {
        // Loads the users that can be picked as creator. On success it parses them and opens the
        // picker; the progress dialog is closed on every path.
        ProcessDialogUtils.showProcessDialog(this);
        RequestParams params = new RequestParams();
        params.put("Action", "GetDailyRecordReplyAndComment");
        params.put("AccountCode", mAccountCode);
        params.put("UserCode", mUserCode);
        params.put("UserPassword", mPassword);
        params.put("SessionKey", mSessionKey);

        String url = String.format("http://%s:%s/WebService/SMD/DKSMD.aspx",
                mServerAddressIp, mServerAddressPort);
        client.post(url, params, new AsyncHttpResponseHandler(this) {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);

                createrList = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    if (jsonObject.getInt("Status") == 0) {

                        // Result is read as text and parsed again, and each element likewise. The
                        // rows are handled whether the server sends them as nested JSON or as JSON
                        // text.
                        JSONArray array = new JSONArray(jsonObject.getString("Result"));
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jsonObject2 = new JSONObject(array.getString(i));
                            LogAddAuthorityInfo info = new LogAddAuthorityInfo();
                            info.setUserName(jsonObject2.optString("UserName"));
                            info.setUserID(jsonObject2.optString("UserID"));
                            info.setUserCode(jsonObject2.optString("UserCode"));
                            info.setOrganizationID(jsonObject2.optString("OrganizationID"));
                            info.setOrganizationCode(jsonObject2.optString("OrganizationCode"));
                            info.setOrganizationName(jsonObject2.optString("OrganizationName"));
                            info.setOrganizationFullName(jsonObject2.optString("OrganizationFullName"));

                            createrList.add(info);
                        }

                        // filterList and createrList are the same list. The search box filters
                        // from it without changing it.
                        filterList = createrList;

                        showCreaterDialog();

                    } else {
                        if (jsonObject.getInt("Status") == -4 || jsonObject.getInt("Status") == -990 || jsonObject.getInt("Status") == -3 || jsonObject.getInt("Status") == -2) {
                            ProcessDialogUtils.showReLoginDialog(ReportListActivity.this, jsonObject.getString("Message"));
                        } else {
                            Toast.makeText(ReportListActivity.this, jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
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

                // A non-empty failure body is shown to the user as it is; otherwise a generic
                // network-error toast appears.
                if (content != null && content.length() > 0) {
                    Toast.makeText(ReportListActivity.this, content, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ReportListActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                }

                ProcessDialogUtils.closeProgressDilog();
            }
        });

    }

    private void showCreaterDialog() {
        TextView selectRight;

        // A new dialog is created on each call and stored in mDialog, which showDialog later
        // reuses instead of creating its own.
        mDialog = new AlertDialog.Builder(ReportListActivity.this).create();
        mDialog.setCanceledOnTouchOutside(false);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_select, null);
        // The custom layout is set after show() so it replaces the AlertDialog's own content. The
        // window is then stretched to the full display size.
        mDialog.show();
        mDialog.setContentView(view);
        mDialog.getWindow().setGravity(Gravity.CENTER);

        mDialog.getWindow().setLayout(getWindowManager().getDefaultDisplay().getWidth(), getWindowManager().getDefaultDisplay().getHeight());
        mDialog.setCanceledOnTouchOutside(true);

        selectRight = (TextView) view.findViewById(R.id.dialog_select_right);

        selectRight.setVisibility(View.GONE);

        select_list = (ListView) view.findViewById(R.id.lv_dialog_select_list);
        etSearch = (EditText) view.findViewById(R.id.et_dialog_select_search);

        // Clearing this flag lets the search field inside the dialog bring up the soft keyboard.
        mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        resultList = filterList;

        authorityAdapter = new LogAddAuthorityAdapter(this, resultList);
        select_list.setAdapter(authorityAdapter);

        authorityAdapter.setCheckview(true);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {

                // Rebuilds the filtered list on each edit by substring match against the user
                // name, organization name and user code joined together. An empty query matches
                // every user. resultList is switched to the filtered list because item clicks
                // index into it.
                listThree = new ArrayList<>();
                for (int i = 0; i < filterList.size(); i++) {
                    String string = filterList.get(i).getUserName().toString() + filterList.get(i).getOrganizationName().toString() +
                            filterList.get(i).getUserCode().toString();
                    if (string.indexOf(etSearch.getText().toString()) >= 0) {
                        listThree.add(filterList.get(i));
                    }
                    resultList = listThree;
                    authorityAdapter = new LogAddAuthorityAdapter(ReportListActivity.this, resultList);
                    select_list.setAdapter(authorityAdapter);
                    authorityAdapter.setCheckview(true);
                }
            }
        });

        select_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                // The picked user's name is shown in the form, and the ID goes to createUserId for
                // the next confirm or refresh.
                tvCreater.setText(resultList.get(arg2).getUserName().toString());
                createUserId = resultList.get(arg2).getUserID();
                mDialog.dismiss();
            }

        });
    }


    /**
     * 加载报备单总数
     *
     */
    public void getFillingCount() {

        // Start of every load chain. It posts the same filters as init, without paging, and
        // updates the three counters before it asks for the flag and the rows.
        ProcessDialogUtils.showProcessDialog(ReportListActivity.this);
        RequestParams params = new RequestParams();
        params.put("Action", "GetCustomersFilingListTotalCount");
        params.put("AccountCode", mAccountCode);
        params.put("UserCode", mUserCode);
        params.put("UserPassword", mPassword);
        params.put("SessionKey", mSessionKey);
        params.put("CustomerName", mCustomer);
        params.put("Telephone", mPhoneNumber);
        params.put("Address", mCustomerAddress);
        params.put("CreateTimeFrom", mStartDate);
        params.put("CreateTimeTo", mEndDate);
        params.put("CreateUserID", createUserId);
        params.put("IntCustomerName", intermediateCustomer);
        params.put("ValueFlag", String.valueOf(cbSearchWhether));


        if (isExistsSceneAttachment) {//存在现场附件
            params.put("SceneAttached", "1");
        } else {//不存在现场附件
            params.put("SceneAttached", "");
        }

        if (isExistsDrawingAttachment) {//存在图纸附件
            params.put("DrawAttached", "1");
        } else {//不存在图纸附件
            params.put("DrawAttached", "");
        }


        flag = getIntent().getExtras().getString("flag");
        if (flag.equals("filling")) {
            params.put("IsSearchForFilingFollow", "false");
            if (isOverdue) {
                params.put("NoOverdue", "0");
            } else {
                params.put("NoOverdue", "0");
                params.put("Overdue", "1");
            }
        } else {
            params.put("NoOverdue", "0");
        }

        String url = String.format("http://%s:%s/WebService/SMD/DKSMD.aspx",
                mServerAddressIp, mServerAddressPort);
        client.post(url, params, new AsyncHttpResponseHandler(this) {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);

                try {
                    JSONObject jsonObject = new JSONObject(content);
                    if (jsonObject.getInt("Status") == 0) {

                        JSONArray jarray = jsonObject.optJSONArray("Result");
                        if ((jarray != null) && (jarray.length() > 0)) {
                            JSONObject jobj = jarray.optJSONObject(0);
                            // A missing counter key reads as 0 through optInt.
                            int total = jobj.optInt("Total");
                            int followed = jobj.optInt("IsFollowed");
                            int noFollowed = jobj.optInt("NoFollowed");

                            //三个标签的基数
                            followedCount = followed;
                            noFollowedCount = noFollowed;
                            allFollowCount = total;


                            tvAllFollowCount.setText("(" + total + ")");
                            tvFollowedCount.setText("(" + followed + ")");
                            tvNoFollowedCount.setText("(" + noFollowed + ")");

                            reportlistview.setVisibility(View.VISIBLE);
                            llNoData.setVisibility(View.GONE);

                            // requestFlag leads on to init, so skipping it here updates only the
                            // counters.
                            if (!isOnlyNumber) {
                                requestFlag();
                            }
                            isOnlyNumber = false;
                        } else {
                            // A response with no totals row means no matches. The counters are
                            // zeroed, the list is hidden behind the no-data view, and no page is
                            // requested.
                            ProcessDialogUtils.closeProgressDilog();
                            llNoData.setVisibility(View.VISIBLE);
                            AlertAnimateUtil.alertShow(ReportListActivity.this, "提示", "未找到匹配结果");
                            reportlistview.setVisibility(View.GONE);

                            tvAllFollowCount.setText("(" + 0 + ")");
                            tvFollowedCount.setText("(" + 0 + ")");
                            tvNoFollowedCount.setText("(" + 0 + ")");
                        }
                    } else {
                        // Status values other than these four show the server's message; the four
                        // open the re-login dialog.
                        if (jsonObject.getInt("Status") != -4 && jsonObject.getInt("Status") != -990 && jsonObject.getInt("Status") != -3 && jsonObject.getInt("Status") != -2) {
                            ProcessDialogUtils.closeProgressDilog();
                            ToastUtil.showShortToast(ReportListActivity.this, jsonObject.getString("Message"));

                        } else {
                            ProcessDialogUtils.closeProgressDilog();
                            AlertAnimateUtil.showReLoginDialog(ReportListActivity.this, "异常登录", jsonObject.getString("Message"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed reply also ends any running pull-to-refresh, so the list can be
                    // pulled again.
                    refresh = false;
                    ProcessDialogUtils.closeProgressDilog();
                    onLoad();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                ProcessDialogUtils.closeProgressDilog();
                ToastUtil.showShortToast(ReportListActivity.this, "网络异常");
            }
        });
    }

    /**
     * 现场预存款添加接口
     *
     * @param reportInfo
     */
    private void SaveDepositAmount(ReportlistInfo reportInfo, List<FeeAmountModel> depositAmountList) {

        // Saves the deposit lines entered for one filing row. The row's identity comes from the
        // ReportlistInfo, and each fee item becomes one object in the SettlementTable JSON array.
        ProcessDialogUtils.showProcessDialog(ReportListActivity.this);

        RequestParams params = new RequestParams();
        params.put("Action", "FilingCustomerSavePreStore");
        params.put("AccountCode", mAccountCode);
        params.put("UserCode", mUserCode);
        params.put("UserPassword", mPassword);
        params.put("SessionKey", mSessionKey);
        params.put("OrganizationID", reportInfo.getOrganizationId());// 组织ID
        params.put("FilingID", reportInfo.getFilingID() + "");
        params.put("SalesMan", reportInfo.getSalesmanId());
        params.put("CustomerName", reportInfo.getCustomerName());// 客户名
        params.put("Telephone", reportInfo.getTelephone()); // 电话

        try {
            JSONArray depositAmountArray = new JSONArray();
            // SettlementTable is sent only when there is at least one line. With a null or empty
            // list the parameter is left out.
            if (depositAmountList != null && depositAmountList.size() > 0) {
                for (int i = 0; i < depositAmountList.size(); i++) {
                    FeeAmountModel feeAmountModel = depositAmountList.get(i);
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("SettlementType", feeAmountModel.getFeeItemId());
                    jsonObject.put("EarnestSum", feeAmountModel.getFeeItemSum());
                    jsonObject.put("Remarks", feeAmountModel.getRemarks());
                    depositAmountArray.put(jsonObject);
                }
                params.put("SettlementTable", depositAmountArray.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String url = String.format("http://%s:%s/WebService/SMD/DKSMD.aspx",
                mServerAddressIp, mServerAddressPort);
        client.post(url, params, new AsyncHttpResponseHandler(this) {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                ProcessDialogUtils.closeProgressDilog();

                try {
                    JSONObject jsonObject = new JSONObject(content);
                    if (jsonObject.getInt("Status") == 0) {
                        Toast.makeText(ReportListActivity.this, "预存款保存成功", Toast.LENGTH_SHORT).show();
                    } else {
                        if (jsonObject.getInt("Status") == -4 || jsonObject.getInt("Status") == -990 || jsonObject.getInt("Status") == -3 || jsonObject.getInt("Status") == -2) {
                            ProcessDialogUtils.showReLoginDialog(ReportListActivity.this, jsonObject.getString("Message"));
                        } else {
                            Toast.makeText(ReportListActivity.this, jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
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

                if (content != null && content.length() > 0) {
                    Toast.makeText(ReportListActivity.this, content, Toast.LENGTH_SHORT)
                            .show();
                } else {
                    Toast.makeText(ReportListActivity.this, "网络异常", Toast.LENGTH_SHORT)
                            .show();
                }
                ProcessDialogUtils.closeProgressDilog();
            }
        });
    }

    private void initDate() {
        // The time the picker is set up becomes its starting date until the user picks one.
        mTimeMillis = System.currentTimeMillis();
        mTimePickerInfo = new TimePickerInfo(this, TimePickerInfo.Type.YEAR_MONTH_DAY);
        mTimePickerInfo.setCyclic(true);
        mTimePickerInfo.setCancelable(true);

        mTimePickerInfo.setOnTimeSelectListener(new OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {
                // The picked date is stored both as a Date, used to reopen the picker at it, and
                // as yyyy-MM-dd text, which goes into the field and the request.
                SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd");
                if (mStartOrEndDate) {
                    mDateStart = date;
                    mStartDate = dateFormater.format(mDateStart);
                    startDateTxtView.setText(mStartDate);
                } else {
                    mDateEnd = date;
                    mEndDate = dateFormater.format(mDateEnd);
                    endDateTxtView.setText(mEndDate);
                }
            }
        });
    }

    /**
     * The valid-flag filter value, true by default, sent as "ValueFlag".
     */
    private boolean cbSearchWhether = true;
    /**
     * 显示选择对话框
     */
    private void showDialog(final String string) {
        // key records which list the dialog shows; only "1", the valid/invalid choice, is handled.
        // An existing dialog object is reused, but its content view is replaced on each call.
        key = string;
        if (mDialog == null) {
            mDialog = new AlertDialog.Builder(ReportListActivity.this).create();
        }

        mDialog.setCanceledOnTouchOutside(false);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_choose, null);
        mDialog.show();
        mDialog.setContentView(view);

        mDialog.getWindow().setGravity(Gravity.CENTER);

        mDialog.getWindow().setLayout(getWindowManager().getDefaultDisplay().getWidth(), getWindowManager().getDefaultDisplay().getHeight());
        mDialog.setCanceledOnTouchOutside(true);

        mDialog.getWindow().setWindowAnimations(R.style.bottom_up_animation);

        lvSelect = (ListView) view.findViewById(R.id.select_list);

        mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        if (key.equals("1")) {
            ValueFlagAdapter adapter = new ValueFlagAdapter(ReportListActivity.this, valueflaglist);
            lvSelect.setAdapter(adapter);
        }

        lvSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                if (key.equals("1")) {
                    tvSearchWhether.setText(valueflaglist.get(arg2).getValuename().toString());
                    int flagid = valueflaglist.get(arg2).getValueid();
                    // Maps the choice index to the filter value: index 0 gives true and index 1
                    // gives false.
                    if (flagid == 0) {
                        cbSearchWhether = true;
                    } else if (flagid == 1) {
                        cbSearchWhether = false;
                    }
                    mDialog.dismiss();
                }

            }
        });
    }

    @Override
    public void onBackPressed() {
        // While the drawer is open, back first closes the date picker if it is showing and
        // otherwise closes the drawer. The activity finishes only when the drawer is closed.
        if (mDrawerLayoutStatus) {
            if (mTimePickerInfo.isShowing()) {
                mTimePickerInfo.dismiss();
            } else {
                mDrawerLayout.switchStatus();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Converts dp to pixels, rounding to the nearest pixel. At density 2.0, 500 dp gives 1000.5,
     * which truncates to 1000; at density 1.5, 7 dp gives 10.5 + 0.5 = 11.
     */
    public int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    private void initDrawerLayout() {
        mDrawerLayout.setContentLayout(mDrawerLayoutView);
        // The touch sizes are given in dp and converted with dip2px.
        mDrawerLayout.setTouchSizeOfOpened(dip2px(this, 500));
        mDrawerLayout.setTouchSizeOfClosed(dip2px(this, 0));
        mDrawerLayout.setOpaqueWhenTranslating(true);
        mDrawerLayout.setOpennable(false);
        // The same rounding as dip2px, done inline: at density 2.0, 50 dp gives 100.5, which
        // becomes 100 px.
        float v = this.getResources().getDisplayMetrics().density * 50 + 0.5f;
        mDrawerLayout.setDrawerEmptySize((int) v);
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
                // The open flag is toggled here rather than set, so it tracks the drawer's state
                // only if every open is followed by a close.
                mDrawerLayoutStatus = !mDrawerLayoutStatus;
            }

            @Override
            public void onEndClose() {
                // On close the drawer is locked again, and the keyboard is hidden for the three
                // text filters.
                mDrawerLayoutStatus = !mDrawerLayoutStatus;
                mDrawerLayout.setOpennable(false);

                InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                mInputMethodManager.hideSoftInputFromWindow(etCustomerAddress.getWindowToken(), 0);// 隐藏软键盘
                mInputMethodManager.hideSoftInputFromWindow(etPhoneNumber.getWindowToken(), 0);// 隐藏软键盘
                mInputMethodManager.hideSoftInputFromWindow(customerEdt.getWindowToken(), 0);// 隐藏软键盘
            }
        });
    }

    private OnFocusChangeListener mOnFocusChangeListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Moves the hint into the view's tag on focus and back on blur, so the field shows no
            // hint while the user types. Only EditTexts with a hint fit this listener, and a blur
            // relies on an earlier focus having stored the tag.
            EditText textView = (EditText) v;
            if (hasFocus) {
                String hint = textView.getHint().toString();
                textView.setTag(hint);
                textView.setHint("");
            } else {
                String hint = textView.getTag().toString();
                textView.setHint(hint);
            }
        }
    };

    @Override
    public void notification(int status) {
        // The adapter calls this with a row's follow status. The total drops by one, and status 0
        // also lowers the unfollowed count while status 1 lowers the followed count. For example,
        // 10/4/6 with status 0 becomes 9/4/5; any other status changes only the total.
        tvAllFollowCount.setText("("+(--allFollowCount)+")");
        switch (status){
            case 0:
                tvNoFollowedCount.setText("("+(--noFollowedCount)+")");
                break;
            case 1:
                tvFollowedCount.setText("("+(--followedCount)+")");
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        //跟进页面
        if (requestCode == 103 && resultCode == 104 && data != null) {

            // Result from the follow-up screen for the row at the adapter's current position. The
            // counters move only when the follow state changes. An unfollowed row that comes back
            // with isFollow other than "0" becomes followed, so followed 4 and unfollowed 6 become
            // 5 and 5; a followed row that comes back "0" moves the other way.
            switch (reportInfosList.get(reportlistAdapter.getPosition()).getIsFollow()){
                case 0:
                    if (!data.getStringExtra("isFollow").equals("0")){
                        reportInfosList.get(reportlistAdapter.getPosition()).setIsFollow(1);
                        tvFollowedCount.setText("("+(++followedCount)+")");
                        tvNoFollowedCount.setText("("+(--noFollowedCount)+")");
                    }
                    break;
                case 1:
                    if (data.getStringExtra("isFollow").equals("0")){
                        reportInfosList.get(reportlistAdapter.getPosition()).setIsFollow(0);
                        tvFollowedCount.setText("("+(--followedCount)+")");
                        tvNoFollowedCount.setText("("+(++noFollowedCount)+")");
                    }
                    break;
            }
            reportlistAdapter.notifyDataSetChanged();


        } else if (requestCode == 100 && resultCode == 101 && data != null) {  //报备页面提交成功

            // After a new filing is submitted, the list is replaced by a new one and refresh is
            // set, so init builds an adapter over it. The whole chain reloads from page 1.
            refresh = true;
            IsLoadMore = true;
            nu = 1;
            num = String.valueOf(nu);
            reportInfosList = new ArrayList<>();
            getFillingCount();

        } else if (requestCode == 101 && resultCode == 202 && data != null) {  //修改报备页面传回的数据

            // The edit screen returns the changed row as "bean". Only the phone, address and
            // customer name are copied into the row at the adapter's position.
            ReportlistInfo reportlistData = (ReportlistInfo) data.getSerializableExtra("bean");
            reportInfosList.get(reportlistAdapter.getPosition()).setTelephone(reportlistData.getTelephone());
            reportInfosList.get(reportlistAdapter.getPosition()).setAddress(reportlistData.getAddress());
            reportInfosList.get(reportlistAdapter.getPosition()).setCustomerName(reportlistData.getCustomerName());

            reportlistAdapter.notifyDataSetChanged();
        }else if (requestCode == 104 && resultCode == 105 && data != null){
            Bundle bundle = data.getExtras();
            // The deposit screen returns all fee items and the row position. Only items whose sum
            // is non-empty and above zero are saved; for example, sums "", "0" and "150" leave
            // just "150".
            List<FeeAmountModel> depositAmountList = (List<FeeAmountModel>)bundle.get("depositAmountList");
            int position = bundle.getInt("position");
            ReportlistInfo reportInfo = reportInfosList.get(position);

            List<FeeAmountModel> depositAmountSelectedList = new ArrayList<>();
            for (FeeAmountModel model : depositAmountList){
                String feeItemSum = model.getFeeItemSum();
                if (!TextUtils.isEmpty(feeItemSum) && Double.parseDouble(feeItemSum) > 0.0){
                    depositAmountSelectedList.add(model);
                }
            }
            SaveDepositAmount(reportInfo, depositAmountSelectedList);
        }

    }
}
