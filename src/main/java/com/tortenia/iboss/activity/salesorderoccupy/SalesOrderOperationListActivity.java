/*
 * Shows a filterable, paged list of sales orders and opens the stock-occupy, release-occupy or
 * goods-detail screen for a chosen order. At startup a HandlerThread fetches three system settings
 * into organizationAuditFlag, occupyFlag and toSalesFlag, and these later decide whether an order
 * must be approved before its stock can be occupied. A confirmed drawer search, a pull-to-refresh
 * or a load-more each start a plain Thread that calls requestSaleOrderList, which posts the raw
 * reply to mHandler on the main thread; mHandler appends the rows to orderList behind one shared
 * adapter. The organization and staff pickers and the occupy actions use asynchronous callbacks
 * instead. Paging state lives in mPage and its string copy mCurrentPage, and the page is rolled
 * back when a list request fails.
 */
package com.tortenia.iboss.activity.salesorderoccupy;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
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
import android.widget.Toast;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseActivity;
import com.tortenia.iboss.activity.salesorder.OrderGoodsListActivity;
import com.tortenia.iboss.adapter.AchievementAdapter;
import com.tortenia.iboss.adapter.CounterManAdapter;
import com.tortenia.iboss.adapter.SalesOrderListAdapter;
import com.tortenia.iboss.constant.Comment;
import com.tortenia.iboss.constant.Constants;
import com.tortenia.iboss.model.AchievementInfo;
import com.tortenia.iboss.model.SaleOrderDetail;
import com.tortenia.iboss.model.SalesOrderNoOccupyModel;
import com.tortenia.iboss.model.TimePickerInfo;
import com.tortenia.iboss.net.AsyncHttpResponseHandler;
import com.tortenia.iboss.net.RequestParams;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.CommonUtil;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.ToastUtil;
import com.tortenia.iboss.utils.XListViewNew;
import com.tortenia.iboss.view.GenericDrawerLayout;

import java.io.Serializable;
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
 * Registered as the list's IXListViewListener so that pull gestures reach onRefresh and
 * onLoadMore. The session fields used in every request (mAccountCode, mUserCode, mPassword,
 * mSessionKey, mServerAddressIp, mServerAddressPort) and the client object are inherited rather
 * than declared here.
 */
public class SalesOrderOperationListActivity extends IBossBaseActivity implements XListViewNew.IXListViewListener
{
    /**
     * Drawer that hosts the search form; every caller toggles it with switchStatus, so the same
     * call both opens and closes it.
     */
    private GenericDrawerLayout mDrawerLayout;
    /**
     * Search form inflated separately from the content layout. Every filter view is looked up
     * inside it rather than in the activity layout, and initDrawerLayout later installs it as the
     * drawer content.
     */
    private View mDrawerLayoutView;
    private TextView mDrawerLayoutClose;
    private TextView mBtnReset;
    private TextView mBtnSure;
    private ImageView ivLeft;
    private TextView tvTitle;
    private ImageView ivRight;
    private TextView tvRight;
    private RelativeLayout mFrameLayout;
    private TextView tvNodata;
    private EditText mCustomerNameEdt;
    private EditText mCustomerAddressEdt;
    private EditText mContactTelephoneEdt;
    private TextView mAccountStartDateTxt;
    private TextView mAccountEndDateTxt;
    private TextView mCreateStartDateTxt;
    private TextView mCreateEndDateTxt;
    private EditText mContractNoEdt;
    private EditText mOrderNoEdt;
    private TextView mStaffNameTv;
    private LinearLayout mStaffNameLl;
    private TextView tvOrganization;

    /**
     * Written true by onEndOpen and false by onEndClose of the drawer callback; the code shown
     * here only writes it.
     */
    private boolean mDrawerLayoutStatus = false;
    /**
     * Organization filter actually sent with list requests. It is copied from mTempOrganizationId
     * only when the search is confirmed, so an organization picked but not yet confirmed does not
     * affect refresh or load-more.
     */
    private String mOrganizationId = "";
    private String mStaffId = "";
    /**
     * True while a pull-to-refresh request is in flight. It makes requestSaleOrderList ask for
     * page "1" and stops onRefresh from starting a second request; each outcome of a list reply in
     * mHandler sets it back to false.
     */
    private boolean isRefresh = false;
    /**
     * Cleared when a page comes back empty, so onLoadMore stops requesting; set again whenever a
     * page returns rows.
     */
    private boolean isLoadMore = true;

    private XListViewNew salesOrderLst;
    /**
     * Background looper used only for the settings fetch. mHandler quits it once the settings
     * result or any failure arrives.
     */
    private HandlerThread handlerThread;
    private Handler handler;

    private AlertDialog mDialog;

    /**
     * Time text shown in the list header as the last refresh time; onLoad sets it.
     */
    private String mCurrentDate;

    /**
     * Picker rows from the latest baseinfo reply. The same list object is assigned to
     * Comment.achievementInfos, so clearing it after a selection also empties that shared list.
     */
    private List<AchievementInfo> listDataAchievementInfos;

    /**
     * Rebuilt on every keystroke in the picker's search box and holds only the rows that match.
     */
    private ArrayList<AchievementInfo> achievementList;
    private List<SalesOrderNoOccupyModel> occupyList;
    private List<SalesOrderNoOccupyModel> releaseOccupyList;
    /**
     * Accumulates every loaded page. The adapter holds this same list object, so rows must be
     * added and cleared in place, never reassigned, for notifyDataSetChanged to show them.
     */
    private List<SaleOrderDetail> orderList;
    private SalesOrderListAdapter adapter;

    /**
     * One date picker shared by all four date fields of the drawer.
     */
    private TimePickerInfo mTimePickerInfo;
    /**
     * Captured once in initDate. The default picker positions are computed from this instant, not
     * from the time of the click.
     */
    private long mTimeMillis;
    /**
     * Dates last picked for each field, used to reopen the picker at the previous choice. The
     * reset button does not clear them.
     */
    private Date mCreateDateStart;
    private Date mCreateDateEnd;
    private Date mAccountDateStart;
    private Date mAccountDateEnd;
    /**
     * yyyy-MM-dd strings sent as date filters. The confirm button reloads them from their text
     * views, so the text views are what count at search time.
     */
    private String mAccountStartDate;
    private String mAccountEndDate;
    private String mCreateStartDate;
    private String mCreateEndDate;
    /**
     * Decides which pair a picked date goes to: true for the creation dates, false for the account
     * dates. The two StartOrEnd flags then choose the start (true) or the end (false) of that
     * pair.
     */
    private boolean createDateFlag;
    private boolean mCreateStartOrEndDate;
    private boolean mAccountStartOrEndDate;

    /**
     * Settings flags, all 0 until SystemSettingRunnable fills them. goOccupy consults the audit
     * flag only when occupyFlag and toSalesFlag are both 1.
     */
    private int organizationAuditFlag = 0;
    private int occupyFlag = 0;
    private int toSalesFlag = 0;

    /**
     * Organization chosen in the picker. It stays pending until the confirm button copies it into
     * mOrganizationId.
     */
    private String mTempOrganizationId = "";
    /**
     * String copy of mPage, sent as PageNum. Both start at 1, and geneItems and the failure branch
     * keep them in step; onRefresh resets only mPage and relies on isRefresh to send "1".
     */
    private String mCurrentPage = "1";
    private int mPage = 1;

    /**
     * Parameters of the latest list request, rebuilt on the worker thread for each call.
     */
    private List<NameValuePair> mRequestParam;

    /**
     * Parameters for the settings calls, replaced by a fresh list before each of the three
     * requests.
     */
    private List<NameValuePair> requestParam;

    @Override
    protected void initContentView()
    {
        setContentView(R.layout.activity_sales_order_operation_list);
    }

    @Override
    protected void findViewById()
    {

        // The form is inflated with no parent, so it is visible only after initDrawerLayout hands
        // it to mDrawerLayout.
        mDrawerLayoutView = View.inflate(this,
                R.layout.activity_sales_order_search_drawer, null);
        mDrawerLayoutClose = (TextView) mDrawerLayoutView
                .findViewById(R.id.tv_sales_order_list_drawer_layout_close);
        mBtnReset = (TextView) mDrawerLayoutView
                .findViewById(R.id.tv_sales_order_list_drawer_layout_btn_reset);
        mBtnSure = (TextView) mDrawerLayoutView
                .findViewById(R.id.tv_sales_order_list_drawer_layout_btn_sure);
        tvOrganization = (TextView) mDrawerLayoutView
                .findViewById(R.id.tv_organization);

        mStaffNameTv = (TextView) mDrawerLayoutView
                .findViewById(R.id.staff_name_tv);


        ivLeft = (ImageView) findViewById(R.id.iv_left);
        ivLeft.setVisibility(View.VISIBLE);
        tvTitle = (TextView) findViewById(R.id.tv_center);
        mFrameLayout = (RelativeLayout) findViewById(R.id.rl_sales_order_frame);

        mStaffNameLl = (LinearLayout) mDrawerLayoutView
                .findViewById(R.id.staff_name_ll);


        mCustomerNameEdt = (EditText) mDrawerLayoutView
                .findViewById(R.id.et_sales_order_list_drawer_layout_customerName);
        mCustomerAddressEdt = (EditText) mDrawerLayoutView
                .findViewById(R.id.et_sales_order_list_drawer_layout_customerAddress);
        mContactTelephoneEdt = (EditText) mDrawerLayoutView
                .findViewById(R.id.et_sales_order_list_drawer_layout_contactTelephone);

        mAccountStartDateTxt = (TextView) mDrawerLayoutView
                .findViewById(R.id.tv_sales_order_list_drawer_layout_account_startDate);
        mAccountEndDateTxt = (TextView) mDrawerLayoutView
                .findViewById(R.id.tv_sales_order_list_drawer_layout_account_endDate);
        mCreateStartDateTxt = (TextView) mDrawerLayoutView
                .findViewById(R.id.tv_sales_order_list_drawer_layout_create_startDate);
        mCreateEndDateTxt = (TextView) mDrawerLayoutView
                .findViewById(R.id.tv_sales_order_list_drawer_layout_create_endDate);

        mContractNoEdt = (EditText) mDrawerLayoutView
                .findViewById(R.id.et_sales_order_list_drawer_layout_contractNumber);
        mOrderNoEdt = (EditText) mDrawerLayoutView
                .findViewById(R.id.et_sales_order_list_drawer_layout_orderNo);

        tvNodata = (TextView) findViewById(R.id.tv_nodata);
        // Placeholder shown before the first search ("please filter, then query"). The list
        // handler replaces it with "无数据" (no data) when a search returns nothing.
        tvNodata.setText("请筛选后查询");

        ivRight = (ImageView) findViewById(R.id.iv_right);
        tvRight = (TextView) findViewById(R.id.tv_right);
        // The filter icon opens the drawer; in setOnclick both ivRight and tvRight toggle it.
        ivRight.setBackgroundResource(R.drawable.filter);
        ivRight.setVisibility(View.VISIBLE);

        tvTitle.setText("销售订单列表");
        tvTitle.setVisibility(View.VISIBLE);

        salesOrderLst = (XListViewNew) findViewById(R.id.lv_sales_order_list);
        // Routes the list's pull-down and pull-up gestures to onRefresh and onLoadMore.
        salesOrderLst.setXListViewListener(this);
        // Created once here and never reassigned, so the adapter built later can share this same
        // list object.
        orderList = new ArrayList<>();

        mDrawerLayout = (GenericDrawerLayout) findViewById(R.id.sales_order_drawerlayout);

        // The settings fetch starts before the filter setup. initDateDefaultData must run after
        // the creation-date views are looked up because it writes into them, and initDrawerLayout
        // needs mDrawerLayoutView to be inflated already.
        initSystemSetting();

        initDateDefaultData();
        initDate();
        initDrawerLayout();
    }

    /**
     * Shows the progress dialog, starts a minimum-priority HandlerThread and posts
     * SystemSettingRunnable to it, so the three blocking HTTP calls stay off the main thread.
     * mHandler closes the dialog in case 2 on success or in case 1 on failure.
     */
    private void initSystemSetting()
    {
        ProcessDialogUtils.showProcessDialog(this);
        handlerThread = new HandlerThread("settingThread", Thread.MIN_PRIORITY);
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());

        handler.post(SystemSettingRunnable);
    }

    // 依次读取组织审核、占库、转销售三个系统参数
    private Runnable SystemSettingRunnable = new Runnable()
    {

        @Override
        public void run()
        {
            // The three requests run one after another inside one try. Any exception skips the
            // remaining requests and posts what 1 instead of 2: a network error, a reply that is
            // not JSON, a missing Status, or a SettingValues that is not an integer. For example,
            // if the second reply cannot be parsed, organizationAuditFlag keeps its new value
            // while occupyFlag and toSalesFlag stay 0.
            try
            {
                requestParam = new ArrayList<NameValuePair>();
                requestParam.add(new BasicNameValuePair("Action",
                        "GetSystemSettingValues"));
                requestParam
                        .add(new BasicNameValuePair("AccountCode", mAccountCode));
                requestParam.add(new BasicNameValuePair("UserCode", mUserCode));
                requestParam.add(new BasicNameValuePair("UserPassword",
                        mPassword));
                requestParam
                        .add(new BasicNameValuePair("SessionKey", mSessionKey));
                requestParam.add(new BasicNameValuePair("SettingType",
                        "SS_ORD_57"));

                // Every request in this activity goes to this same endpoint; only the Action
                // parameter differs.
                String url = String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp,
                        mServerAddressPort);
                // This client.post overload takes a pair list and the activity and blocks: it
                // returns the reply body directly on the settings thread.
                String result = client.post(url, requestParam,
                        SalesOrderOperationListActivity.this);

                JSONObject jsonObject = new JSONObject(result);
                // A non-zero Status forces the flag to 0. Status 0 with a missing or empty Result
                // leaves the flag at its previous value, which is 0 at startup.
                if (jsonObject.getInt("Status") == 0)
                {
                    JSONArray resultArray = (JSONArray) jsonObject
                            .opt("Result");
                    if (resultArray != null && resultArray.length() > 0)
                    {
                        JSONObject resultObj = resultArray.optJSONObject(0);
                        // Only the first element of Result is read, and its SettingValues text
                        // must be a plain integer such as "1".
                        organizationAuditFlag = Integer.parseInt(resultObj
                                .optString("SettingValues"));
                    }
                }
                else
                {
                    organizationAuditFlag = 0;
                }

                // A fresh list for each request so the second call does not also carry the
                // SettingType of the first.
                requestParam = new ArrayList<NameValuePair>();
                requestParam.add(new BasicNameValuePair("Action",
                        "GetSystemSettingValues"));
                requestParam
                        .add(new BasicNameValuePair("AccountCode", mAccountCode));
                requestParam.add(new BasicNameValuePair("UserCode", mUserCode));
                requestParam.add(new BasicNameValuePair("UserPassword",
                        mPassword));
                requestParam
                        .add(new BasicNameValuePair("SessionKey", mSessionKey));
                requestParam.add(new BasicNameValuePair("SettingType",
                        "SS_ORD_61"));

                String url1 = String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp,
                        mServerAddressPort);
                String result1 = client.post(url1, requestParam,
                        SalesOrderOperationListActivity.this);

                JSONObject jsonObject1 = new JSONObject(result1);
                if (jsonObject1.getInt("Status") == 0)
                {
                    JSONArray resultArray1 = (JSONArray) jsonObject1
                            .opt("Result");
                    if (resultArray1 != null && resultArray1.length() > 0)
                    {
                        JSONObject resultObj1 = resultArray1.optJSONObject(0);
                        occupyFlag = Integer.parseInt(resultObj1.optString("SettingValues"));
                    }
                }
                else
                {
                    occupyFlag = 0;
                }

                requestParam = new ArrayList<NameValuePair>();
                requestParam.add(new BasicNameValuePair("Action",
                        "GetSystemSettingValues"));
                requestParam
                        .add(new BasicNameValuePair("AccountCode", mAccountCode));
                requestParam.add(new BasicNameValuePair("UserCode", mUserCode));
                requestParam.add(new BasicNameValuePair("UserPassword",
                        mPassword));
                requestParam
                        .add(new BasicNameValuePair("SessionKey", mSessionKey));
                requestParam.add(new BasicNameValuePair("SettingType",
                        "SS_ORD_14"));

                String url2 = String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp,
                        mServerAddressPort);
                String result2 = client.post(url2, requestParam,
                        SalesOrderOperationListActivity.this);

                JSONObject jsonObject2 = new JSONObject(result2);
                if (jsonObject2.getInt("Status") == 0)
                {
                    JSONArray resultArray2 = (JSONArray) jsonObject2
                            .opt("Result");
                    if (resultArray2 != null && resultArray2.length() > 0)
                    {
                        JSONObject resultObj2 = resultArray2.optJSONObject(0);
                        toSalesFlag = Integer.parseInt(resultObj2
                                .optString("SettingValues"));
                    }
                }
                else
                {
                    toSalesFlag = 0;
                }

                // what 2 tells mHandler that all three flags are in place; it then closes the
                // progress dialog and stops this thread's looper.
                mHandler.sendEmptyMessage(2);

            }
            catch (Exception e)
            {
                // Failures are reported as what 1 with a "message" bundle. requestSaleOrderList
                // uses the same shape, so case 1 serves both.
                Bundle b = new Bundle();
                b.putString("message", "网络连接异常");
                Message m = new Message();
                m.what = 1;
                m.setData(b);
                mHandler.sendMessage(m);
                e.printStackTrace();
            }
        }
    };

    /**
     * Built during field initialization on the main thread, so the default constructor binds it to
     * the main looper and handleMessage may touch views. what 0 carries a list reply, 1 a failure
     * text, and 2 the end of the settings fetch.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler()
    {

        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 0:
                {
                    // Cases 0 and 1 also stop the settings looper, so whichever message arrives
                    // first ends that thread.
                    ProcessDialogUtils.closeProgressDilog();

                    if (handler != null)
                    {
                        handler.removeCallbacksAndMessages(null);
                        handler.getLooper().quit();
                    }

                    Bundle b = msg.getData();
                    String result = b.getString("result");

                    try
                    {
                        // optInt returns 0 when Status is absent, so a reply without Status takes
                        // the success branch.
                        JSONObject resultObj = new JSONObject(result);
                        int status = resultObj.optInt("Status");
                        String message = resultObj.optString("Message");
                        if (status == 0)
                        {
                            JSONArray resultArray = (JSONArray) resultObj
                                    .opt("Result");
                            if (resultArray != null && resultArray.length() > 0)
                            {
                                for (int i = 0; i < resultArray.length(); i++)
                                {
                                    JSONObject orderObj = resultArray
                                            .optJSONObject(i);

                                    // The opt getters fill absent fields with defaults: 0 for
                                    // ints, "" for strings, false for CheckFlag and NaN for the
                                    // amounts.
                                    int orderId = orderObj.optInt("OrderID");
                                    String orderNo = orderObj
                                            .optString("OrderNo");

                                    String customerCode = orderObj
                                            .optString("CustomerCode");
                                    String customerName = orderObj
                                            .optString("CustomerName");
                                    String address = orderObj
                                            .optString("Address");
                                    String channelName = orderObj
                                            .optString("ChannelName");
                                    String organizationName = orderObj
                                            .optString("OrganizationName");
                                    String organizationCode = orderObj
                                            .optString("OrganizationCode");

                                    boolean checkFlag = orderObj.optBoolean("CheckFlag");

                                    String staffName = orderObj
                                            .optString("StaffName");

                                    double goodsAmount = orderObj
                                            .optDouble("GoodsAmount");
                                    double totalEarnestAmount = orderObj
                                            .optDouble("TotalEarnestAmount");
                                    double markedPriceAmount = orderObj
                                            .optDouble("MarkedPriceAmount");
                                    double totalAmount = orderObj
                                            .optDouble("TotalAmount");
                                    int orderStatus = orderObj.optInt("Status");
                                    SaleOrderDetail detail = new SaleOrderDetail();
                                    detail.setInvoiceId(orderId);
                                    detail.setInvoiceNo(orderNo);
                                    detail.setCustomerCode(customerCode);
                                    detail.setCustomerName(customerName);
                                    detail.setCustomerAddress(address);
                                    detail.setChannelName(channelName);
                                    detail.setOrganizationName(organizationName);
                                    detail.setStaffName(staffName);
                                    detail.setGoodsAmount(goodsAmount);
                                    detail.setTotalEarnestAmount(totalEarnestAmount);
                                    detail.setMarkedPriceAmount(markedPriceAmount);
                                    detail.setTotalAmount(totalAmount);
                                    detail.setStatus(orderStatus);
                                    detail.setCheckFlag(checkFlag);
                                    detail.setOrganizationCode(organizationCode);

                                    // Rows are appended, not replaced: page 2 follows page 1.
                                    // Refresh and a new search empty the list before requesting.
                                    orderList.add(detail);
                                }

                                // The first non-empty reply builds the adapter over orderList
                                // itself; later replies only notify it.
                                if (adapter == null)
                                {
                                    adapter = new SalesOrderListAdapter(SalesOrderOperationListActivity.this);
                                    adapter.setData(orderList);
                                    salesOrderLst.setAdapter(adapter);
                                }
                                else
                                {
                                    adapter.notifyDataSetChanged();
                                }

                                // Set again after every non-empty page, replacing the previous
                                // listener. It routes the three row actions: release, occupy and
                                // detail.
                                adapter.setOnClickListener(new SalesOrderListAdapter.onClickListener()
                                {

                                    @Override
                                    public void goReleaseOccupy(int orderId)
                                    {
                                        initReleaseOccupyData(orderId);
                                    }

                                    @Override
                                    public void goOccupy(int orderId, int status, boolean checkFlag, String organizationCode)
                                    {
                                        // When both occupyFlag and toSalesFlag are 1, the server
                                        // decides per organization if organizationAuditFlag is 1;
                                        // otherwise the order needs checkFlag true. Any other flag
                                        // combination occupies directly. For example, occupyFlag 1
                                        // with toSalesFlag 0 calls initOccupyData whatever
                                        // checkFlag is. With the audit flag at 1, an empty
                                        // organizationCode leads to no call at all.
                                        if (occupyFlag == 1 && toSalesFlag == 1) {
                                            if (organizationAuditFlag == 1) {
                                                if (!TextUtils.isEmpty(organizationCode)) {
                                                    getOrganizationAudit(organizationCode, checkFlag, orderId, status);
                                                }
                                            } else {
                                                if (!checkFlag) {
                                                    // Toast text: the order must pass review before
                                                    // stock can be occupied.
                                                    Toast.makeText(getApplicationContext(), "订单审核通过才允许占库", Toast.LENGTH_SHORT).show();
                                                } else {
                                                    initOccupyData(orderId, status);
                                                }
                                            }
                                        } else {
                                            initOccupyData(orderId, status);
                                        }
                                    }

                                    @Override
                                    public void goGoodsDetail(String orderId, int status)
                                    {
                                        // OrderID travels as a String extra, as the adapter
                                        // supplies it, and Status as an int.
                                        Intent intent = new Intent();
                                        intent.putExtra("OrderID", orderId);
                                        intent.putExtra("Status", status);
                                        intent.setClass(SalesOrderOperationListActivity.this, OrderGoodsListActivity.class);
                                        startActivity(intent);
                                    }
                                });

                                // A page with rows keeps load-more available, hides the no-data
                                // panel and stops both pull indicators through onLoad.
                                salesOrderLst.setPullLoadEnable(true);
                                isLoadMore = true;
                                isRefresh = false;
                                mFrameLayout.setVisibility(View.GONE);
                                onLoad();
                            }
                            else
                            {
                                // An empty page ends paging. Only when nothing was loaded at all
                                // does it show the "无数据" panel and the "未找到匹配结果" (no matching
                                // result) alert; an empty later page only disables load-more.
                                isLoadMore = false;
                                salesOrderLst.setPullLoadEnable(false);
                                if (orderList != null && orderList.size() == 0)
                                {
                                    mFrameLayout.setVisibility(View.VISIBLE);
                                    tvNodata.setText("无数据");
                                    AlertAnimateUtil.alertShow(SalesOrderOperationListActivity.this, "提示", "未找到匹配结果");

                                    ProcessDialogUtils.closeProgressDilog();
                                    isRefresh = false;
                                    onLoad();
                                }
                            }
                        }
                        else
                        {
                            // Statuses -4, -990, -3 and -2 are treated as session problems and
                            // open the re-login dialog titled "异常登录". Any other non-zero status
                            // shows the server's Message as a toast. Every reply handler in this
                            // activity checks the same set.
                            if (resultObj.getInt("Status") == -4 || resultObj.getInt("Status") == -990 ||
                                    resultObj.getInt("Status") == -3 || resultObj.getInt("Status") == -2)
                            {
                                isRefresh = false;
                                onLoad();
                                AlertAnimateUtil.showReLoginDialog(SalesOrderOperationListActivity.this, "异常登录", message);
                            }
                            else
                            {
                                isRefresh = false;
                                onLoad();
                                ToastUtil.showShortToast(
                                        SalesOrderOperationListActivity.this, message);
                                ProcessDialogUtils.closeProgressDilog();
                            }
                        }
                    }
                    catch (JSONException e)
                    {
                        // On malformed JSON the indicators stop and a "数据异常" (data error) toast
                        // appears; rows already listed are kept.
                        e.printStackTrace();
                        isRefresh = false;
                        onLoad();
                        ToastUtil.showShortToast(SalesOrderOperationListActivity.this, "数据异常");
                    }
                    break;
                }
                case 1:
                {
                    ProcessDialogUtils.closeProgressDilog();

                    // 退出线程,移除消息队列
                    if (handler != null)
                    {
                        handler.removeCallbacksAndMessages(null);
                        handler.getLooper().quit();
                    }

                    isRefresh = false;
                    onLoad();
                    // A failed load-more rolls the page back so the next pull-up retries the same
                    // page. If page 3 failed, mPage returns to 2 and the next onLoadMore asks for
                    // 3 again. Page 1 is never decremented, which also covers a settings failure
                    // at startup.
                    if (mPage > 1)
                    {
                        mPage--;
                        mCurrentPage = String.valueOf(mPage);
                    }

                    Bundle b1 = msg.getData();
                    String message = b1.getString("message");
                    ToastUtil.showShortToast(SalesOrderOperationListActivity.this,
                            message);
                    break;
                }
                case 2:
                {
                    // The flags were already written by the runnable, so only the dialog and
                    // thread teardown remain.
                    ProcessDialogUtils.closeProgressDilog();

                    // 退出线程,移除消息队列
                    if (handler != null)
                    {
                        handler.removeCallbacksAndMessages(null);
                        handler.getLooper().quit();
                    }
                    break;
                }
            }

        }
    };

    /**
     * Asynchronous. The progress dialog shown here is closed in both callbacks. On success it
     * collects the order's not-yet-occupied details and opens OrderOccupyActivity with them.
     */
    private void initOccupyData(int orderId, int statusValue)
    {

        ProcessDialogUtils.showProcessDialog(SalesOrderOperationListActivity.this);
        RequestParams params = new RequestParams();
        params.put("Action", "GetOrderOccupy");
        params.put("AccountCode", mAccountCode);
        params.put("UserCode", mUserCode);
        params.put("UserPassword", mPassword);
        params.put("SessionKey", mSessionKey);
        params.put("OrderID", String.valueOf(orderId));

        String url = String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp,
                mServerAddressPort);
        client.post(url, params, new AsyncHttpResponseHandler(this)
                {
                    @Override
                    public void onSuccess(int statusCode, String content)
                    {
                        ProcessDialogUtils.closeProgressDilog();
                        super.onSuccess(statusCode, content);

                        try
                        {
                            JSONObject jobj = new JSONObject(content);
                            int status = jobj.optInt("Status");
                            String message = jobj.optString("Message");

                            if (status == 0)
                            {
                                JSONArray resultArray = jobj.optJSONArray("Result");
                                if (resultArray != null && resultArray.length() > 0)
                                {
                                    occupyList = new ArrayList<SalesOrderNoOccupyModel>();
                                    for (int i = 0; i < resultArray.length(); i++)
                                    {
                                        JSONObject resultObj = resultArray
                                                .optJSONObject(i);

                                        String onlyCode = resultObj.optString("OnlyCode");
                                        String code = resultObj.optString("Code");
                                        double noOccupyQuantity = resultObj.optDouble("NoOccupyQuantity");
                                        int detailId = resultObj.optInt("DetailID");
                                        int inventoryId = resultObj.optInt("InventoryID");
                                        String colorNumber =resultObj.optString("ColorNumber");

                                        SalesOrderNoOccupyModel occupyModel = new SalesOrderNoOccupyModel();
                                        occupyModel.setOnlyCode(onlyCode);
                                        occupyModel.setCode(code);
                                        occupyModel.setDetailId(detailId);
                                        occupyModel.setInventoryId(inventoryId);
                                        // The quantity is passed through String.valueOf(double),
                                        // so 5 arrives as "5.0" and a missing quantity as "NaN".
                                        occupyModel.setNoOccupyQuantity(String.valueOf(noOccupyQuantity));
                                        occupyModel.setColorNumber(colorNumber);

                                        occupyList.add(occupyModel);
                                    }

                                    // The next screen receives orderId, status and the detail
                                    // list, the list as a Serializable extra.
                                    Bundle b = new Bundle();
                                    b.putInt("orderId", orderId);
                                    b.putInt("status", statusValue);
                                    b.putSerializable("occupyList", (Serializable) occupyList);
                                    Intent intent = new Intent();
                                    intent.putExtras(b);
                                    intent.setClass(SalesOrderOperationListActivity.this, OrderOccupyActivity.class);
                                    startActivity(intent);
                                } else {
                                    // An empty Result means every detail is already occupied, and
                                    // only a toast saying so appears.
                                    Toast.makeText(getApplicationContext(), "当前订单明细已经全部占库,无需再次占库", Toast.LENGTH_SHORT).show();
                                }
                            }
                            else
                            {
                                if (jobj.getInt("Status") == -4 || jobj.getInt("Status") == -990
                                        || jobj.getInt("Status") == -3 || jobj.getInt("Status") == -2)
                                {
                                    AlertAnimateUtil.showReLoginDialog(SalesOrderOperationListActivity.this,
                                            "异常登录", message);
                                }
                                else
                                {
                                    ToastUtil.showShortToast(SalesOrderOperationListActivity.this,
                                            message);
                                }
                            }

                        }
                        catch (JSONException e)
                        {
                            // Parse errors are only printed; the dialog was already closed at the
                            // top of onSuccess.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Throwable error, String content)
                    {
                        super.onFailure(error, content);
                        ToastUtil.showShortToast(SalesOrderOperationListActivity.this,
                                "网络异常");
                        ProcessDialogUtils.closeProgressDilog();
                    }

                });
    }

    /**
     * Counterpart of initOccupyData. It fetches the occupied quantities and opens
     * OrderReleaseOccupyActivity; the order status is not forwarded.
     */
    private void initReleaseOccupyData(int orderId)
    {

        ProcessDialogUtils.showProcessDialog(SalesOrderOperationListActivity.this);
        RequestParams params = new RequestParams();
        params.put("Action", "GetOrderReleaseOccupy");
        params.put("AccountCode", mAccountCode);
        params.put("UserCode", mUserCode);
        params.put("UserPassword", mPassword);
        params.put("SessionKey", mSessionKey);
        params.put("OrderID", String.valueOf(orderId));

        String url = String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp,
                mServerAddressPort);
        client.post(url, params, new AsyncHttpResponseHandler(this)
                {
                    @Override
                    public void onSuccess(int statusCode, String content)
                    {
                        ProcessDialogUtils.closeProgressDilog();
                        super.onSuccess(statusCode, content);

                        try
                        {
                            JSONObject jobj = new JSONObject(content);
                            int status = jobj.optInt("Status");
                            String message = jobj.optString("Message");

                            if (status == 0)
                            {
                                JSONArray resultArray = jobj.optJSONArray("Result");
                                if (resultArray != null && resultArray.length() > 0)
                                {
                                    releaseOccupyList = new ArrayList<SalesOrderNoOccupyModel>();
                                    for (int i = 0; i < resultArray.length(); i++)
                                    {
                                        JSONObject resultObj = resultArray
                                                .optJSONObject(i);

                                        String onlyCode = resultObj.optString("OnlyCode");
                                        String code = resultObj.optString("Code");
                                        double factOccupyQuantity = resultObj.optDouble("FactOccupyQuantity");
                                        int detailId = resultObj.optInt("DetailID");
                                        int inventoryId = resultObj.optInt("InventoryID");
                                        int decimalPlaces = resultObj.optInt("DecimalPlaces");

                                        SalesOrderNoOccupyModel occupyModel = new SalesOrderNoOccupyModel();
                                        occupyModel.setOnlyCode(onlyCode);
                                        occupyModel.setCode(code);
                                        occupyModel.setDetailId(detailId);
                                        occupyModel.setDecimalPlaces(decimalPlaces);
                                        occupyModel.setInventoryId(inventoryId);

                                        // The pattern is built from the server's DecimalPlaces.
                                        // With 2 and 3.456 it becomes "%.2f" and yields "3.46";
                                        // with 0 it becomes "%.0f" and yields "3".
                                        String factOccupyQuantityStr = String.format("%." + decimalPlaces + "f", factOccupyQuantity);

                                        occupyModel.setFactOccupyQuantity(factOccupyQuantityStr);
                                        // The same formatted text is stored as both the occupied
                                        // and the not-occupied quantity, so the release screen
                                        // starts with the full occupied amount in both.
                                        occupyModel.setNoOccupyQuantity(factOccupyQuantityStr);

                                        releaseOccupyList.add(occupyModel);
                                    }

                                    Bundle b = new Bundle();
                                    b.putInt("orderId", orderId);
                                    b.putSerializable("releaseOccupyList", (Serializable) releaseOccupyList);
                                    Intent intent = new Intent();
                                    intent.putExtras(b);
                                    intent.setClass(SalesOrderOperationListActivity.this, OrderReleaseOccupyActivity.class);
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(getApplicationContext(), "当前订单明细已经全部释放占库,无需再次释放占库", Toast.LENGTH_SHORT).show();
                                }
                            }
                            else
                            {
                                if (jobj.getInt("Status") == -4 || jobj.getInt("Status") == -990
                                        || jobj.getInt("Status") == -3 || jobj.getInt("Status") == -2)
                                {
                                    AlertAnimateUtil.showReLoginDialog(SalesOrderOperationListActivity.this,
                                            "异常登录", message);
                                }
                                else
                                {
                                    ToastUtil.showShortToast(SalesOrderOperationListActivity.this,
                                            message);
                                }
                            }

                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Throwable error, String content)
                    {
                        super.onFailure(error, content);
                        ToastUtil.showShortToast(SalesOrderOperationListActivity.this,
                                "网络异常");
                        ProcessDialogUtils.closeProgressDilog();
                    }

                });
    }

    /**
     * Sets the default creation range to end today and start 31 calendar days earlier, in text
     * views and strings alike. The reset button calls it too. Account dates are left untouched.
     */
    private void initDateDefaultData()
    {
        Calendar cal1 =  Calendar.getInstance();
        cal1.setTime(new Date());
        Date createEnd = cal1.getTime();
        mCreateEndDate = new SimpleDateFormat("yyyy-MM-dd"). format(createEnd);
        // Calendar.add borrows across month and year ends, so stepping back 31 days from early in
        // a month lands correctly in the previous month.
        cal1.add(Calendar.DATE, -31);
        Date createStart = cal1.getTime();
        mCreateStartDate = new SimpleDateFormat("yyyy-MM-dd"). format(createStart);

        mCreateStartDateTxt.setText(mCreateStartDate);
        mCreateEndDateTxt.setText(mCreateEndDate);
    }

    /**
     * Creates the single picker shared by all four date fields. Its listener reads createDateFlag
     * and the StartOrEnd flags set by the click that opened it.
     */
    private void initDate()
    {
        mTimeMillis = System.currentTimeMillis();
        mTimePickerInfo = new TimePickerInfo(this, TimePickerInfo.Type.YEAR_MONTH_DAY);
        mTimePickerInfo.setCyclic(true);
        mTimePickerInfo.setCancelable(true);
        mTimePickerInfo.setOnTimeSelectListener(new TimePickerInfo.OnTimeSelectListener()
        {
            @Override
            public void onTimeSelect(Date date)
            {
                SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd");

                // Two separate ifs on createDateFlag act as an if/else. Each pick stores both the
                // Date and its formatted text.
                if (!createDateFlag) {

                    if (mAccountStartOrEndDate) {
                        mAccountDateStart = date;
                        mAccountStartDate = dateFormater.format(mAccountDateStart);
                        mAccountStartDateTxt.setText(mAccountStartDate);
                    } else {
                        mAccountDateEnd = date;
                        mAccountEndDate = dateFormater.format(mAccountDateEnd);
                        mAccountEndDateTxt.setText(mAccountEndDate);
                    }
                }

                if (createDateFlag) {

                    if (mCreateStartOrEndDate) {
                        mCreateDateStart = date;
                        mCreateStartDate = dateFormater.format(mCreateDateStart);
                        mCreateStartDateTxt.setText(mCreateStartDate);
                    } else {
                        mCreateDateEnd = date;
                        mCreateEndDate = dateFormater.format(mCreateDateEnd);
                        mCreateEndDateTxt.setText(mCreateEndDate);
                    }
                }
            }
        });
    }

    @Override
    protected void setOnclick()
    {
        ivLeft.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        ivRight.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mDrawerLayout.switchStatus();
            }
        });

        tvRight.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mDrawerLayout.switchStatus();
            }
        });

        tvOrganization.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View arg0)
            {
                // "1" loads organizations and "2" loads staff; both fetch the list first, then
                // open the picker dialog.
                baseinfo("1");
            }
        });

        mStaffNameLl.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View arg0)
            {
                baseinfo("2");
            }
        });

        mCreateStartDateTxt.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The flags are set before show so the listener knows the target. With nothing
                // picked yet, start fields open 29 days before mTimeMillis. The L suffix matters:
                // 29*24*3600*1000 = 2,505,600,000 exceeds the int maximum of 2,147,483,647. The
                // text default is 31 days back while this picker default is 29.
                createDateFlag = true;
                closeInputMethod();
                mCreateStartOrEndDate = true;
                if (mCreateDateStart == null) {
                    mTimePickerInfo.show(new Date(mTimeMillis - 29L*24*3600* 1000));
                } else {
                    mTimePickerInfo.show(mCreateDateStart);
                }
            }
        });

        mCreateEndDateTxt.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                createDateFlag = true;
                closeInputMethod();
                mCreateStartOrEndDate = false;
                if (mCreateDateEnd == null) {
                    // End fields with nothing picked open at the instant captured in initDate.
                    mTimePickerInfo.show(new Date(mTimeMillis));
                } else {
                    mTimePickerInfo.show(mCreateDateEnd);
                }
            }
        });

        mAccountStartDateTxt.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The account pair follows the creation-date pattern with createDateFlag false.
                createDateFlag = false;
                closeInputMethod();
                mAccountStartOrEndDate = true;
                if (mAccountDateStart == null) {
                    mTimePickerInfo.show(new Date(mTimeMillis - 29L*24*3600* 1000));
                } else {
                    mTimePickerInfo.show(mAccountDateStart);
                }
            }
        });

        mAccountEndDateTxt.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                createDateFlag = false;
                closeInputMethod();
                mAccountStartOrEndDate = false;
                if (mAccountDateEnd == null) {
                    mTimePickerInfo.show(new Date(mTimeMillis));
                } else {
                    mTimePickerInfo.show(mAccountDateEnd);
                }

            }
        });

        mDrawerLayoutClose.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Hides the keyboard before toggling the drawer closed.
                closeInputMethod();
                mDrawerLayout.switchStatus();
            }
        });

        mBtnReset.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Clears the text filters, the account dates, and the staff and organization
                // filters, both pending and committed, then restores the creation defaults. It
                // does not start a search, and the picked Date objects stay.
                mCustomerNameEdt.setText("");
                mCustomerAddressEdt.setText("");
                mContactTelephoneEdt.setText("");
                mContractNoEdt.setText("");
                mOrderNoEdt.setText("");
                mAccountStartDateTxt.setText("");
                mAccountEndDateTxt.setText("");
                mAccountStartDate = "";
                mAccountEndDate = "";
                mCreateStartDateTxt.setText("");
                mCreateEndDateTxt.setText("");
                mCreateStartDate = "";
                mCreateEndDate = "";
                mStaffNameTv.setText("");
                mStaffId = "";
                tvOrganization.setText("");
                mTempOrganizationId = "";
                mOrganizationId = "";

                initDateDefaultData();
                closeInputMethod();

            }
        });

        mBtnSure.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                closeInputMethod();
                // The strings are taken from the text views, so a date set through either the
                // picker or the reset is what gets sent.
                mAccountStartDate = mAccountStartDateTxt.getText().toString();
                mAccountEndDate = mAccountEndDateTxt.getText().toString();

                mCreateStartDate = mCreateStartDateTxt.getText().toString();
                mCreateEndDate = mCreateEndDateTxt.getText().toString();

                    // Only the creation dates are required. Account dates may be blank and are
                    // then sent as empty strings.
                    if(TextUtils.isEmpty(mCreateStartDate)) {
                        ToastUtil.showShortToast(getApplicationContext(), "请选择创建开始日期");
                    } else if(TextUtils.isEmpty(mCreateEndDate)) {
                        ToastUtil.showShortToast(getApplicationContext(), "请选择创建结束日期");
                    } else {
                        // A false result from CommonUtil.CompareDate is treated as the start
                        // falling after the end, and the search is blocked.
                        boolean  compareResult = CommonUtil.CompareDate(mCreateStartDate,mCreateEndDate);
                        if (!compareResult) {
                            ToastUtil.showShortToast(getApplicationContext(), "创建开始日期不能大于结束日期");
                        } else {
                            // Commits the picked organization and restarts at page 1. isRefresh is
                            // not touched, so PageNum comes from mCurrentPage, now "1".
                            mOrganizationId = String.valueOf(mTempOrganizationId);
                            mCurrentPage = "1";
                            mPage = 1;
                            mDrawerLayout.switchStatus();
                            // Old rows are cleared in place so the list shows empty while the
                            // request runs.
                            if (orderList != null && orderList.size() > 0)
                            {
                                orderList.clear();
                                if (adapter != null)
                                {
                                    adapter.notifyDataSetChanged();
                                }
                            }

                            ProcessDialogUtils.showProcessDialog(SalesOrderOperationListActivity.this);

                            // The request blocks, so it runs on a worker thread and its result
                            // returns through mHandler.
                            new Thread()
                            {
                                @Override
                                public void run()
                                {
                                    requestSaleOrderList();
                                }
                            }.start();
                        }
                    }

            }
        });
    }

    /**
     * Runs on a worker thread. It builds a GetNewOrderList request from the current filter fields
     * and page, posts it with the blocking client, and forwards the body as what 0 or an error as
     * what 1. Page size comes from Constants.PAGE_SIZE.
     */
    private void requestSaleOrderList()
    {

        String pageSize = String.valueOf(Constants.PAGE_SIZE);
        String pageNum = mCurrentPage;
        // A refresh always asks for the first page, because onRefresh resets mPage but not
        // mCurrentPage.
        if (isRefresh)
        {
            pageNum = "1";
        }

        mRequestParam = new ArrayList<NameValuePair>();
        mRequestParam.add(new BasicNameValuePair("Action", "GetNewOrderList"));
        mRequestParam.add(new BasicNameValuePair("AccountCode", mAccountCode));
        mRequestParam.add(new BasicNameValuePair("UserCode", mUserCode));
        mRequestParam.add(new BasicNameValuePair("UserPassword", mPassword));
        mRequestParam.add(new BasicNameValuePair("SessionKey", mSessionKey));
        mRequestParam.add(new BasicNameValuePair("CustomerName",
                mCustomerNameEdt.getText().toString()));
        mRequestParam.add(new BasicNameValuePair("Address",
                mCustomerAddressEdt.getText().toString()));
        mRequestParam.add(new BasicNameValuePair("Telephone",
                mContactTelephoneEdt.getText().toString()));
        // Unset filters go out as empty strings rather than being left out.
        mRequestParam.add(new BasicNameValuePair("AccountDateFrom",
                mAccountStartDate));
        mRequestParam.add(new BasicNameValuePair("AccountDateTo",
                mAccountEndDate));
        mRequestParam.add(new BasicNameValuePair("CreateDateFrom",
                mCreateStartDate));
        mRequestParam.add(new BasicNameValuePair("CreateDateTo", mCreateEndDate));
        mRequestParam.add(new BasicNameValuePair("OrganizationID",
                mOrganizationId));
        mRequestParam.add(new BasicNameValuePair("StaffID", mStaffId));
        mRequestParam.add(new BasicNameValuePair("OrderNo", mOrderNoEdt.getText()
                .toString()));
        mRequestParam.add(new BasicNameValuePair("ContractNumber", mContractNoEdt
                .getText().toString()));
        mRequestParam.add(new BasicNameValuePair("PageSize", pageSize));
        mRequestParam.add(new BasicNameValuePair("PageNum", pageNum));

        try
        {
            String result = client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx",
                    mServerAddressIp, mServerAddressPort), mRequestParam,
                    SalesOrderOperationListActivity.this);

            // The body is passed on unparsed; parsing happens on the main thread in case 0.
            Bundle b = new Bundle();
            b.putString("result", result);
            Message m = new Message();
            m.what = 0;
            m.setData(b);
            mHandler.sendMessage(m);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Bundle b = new Bundle();
            b.putString("message", "网络连接异常");
            Message m = new Message();
            m.what = 1;
            m.setData(b);
            mHandler.sendMessage(m);
        }
    }

    /**
     * Asks the server whether the order's organization requires review. A Result of 1 means the
     * order also needs checkFlag true; any other Result occupies directly. For example, Result 0
     * with checkFlag false still calls initOccupyData.
     */
    private void getOrganizationAudit(String organizationCode, final boolean checkFlag, final int orderId, final int statusValue)
    {
        RequestParams params = new RequestParams();
        params.put("Action", "GetOrganizationAudit");
        params.put("AccountCode", mAccountCode);
        params.put("UserCode", mUserCode);
        params.put("UserPassword", mPassword);
        params.put("SessionKey", mSessionKey);
        params.put("OrganizationCode", organizationCode);

        String url = String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp,
                mServerAddressPort);
        client.post(url, params, new AsyncHttpResponseHandler(
                SalesOrderOperationListActivity.this)
                {
                    @Override
                    public void onSuccess(int statusCode, String content)
                    {
                        // Closes any open progress dialog before initOccupyData may show its own.
                        ProcessDialogUtils.closeProgressDilog();

                        super.onSuccess(statusCode, content);

                        try
                        {
                            JSONObject jobj = new JSONObject(content);
                            int status = jobj.optInt("Status");

                            if (status == 0)
                            {
                                // optInt yields 0 when Result is missing or not numeric, so such a
                                // reply counts as no review required.
                                if (jobj.optInt("Result") == 1) {
                                    if (!checkFlag) {
                                        Toast.makeText(getApplicationContext(), "订单审核通过才允许占库", Toast.LENGTH_SHORT).show();
                                    } else {
                                        initOccupyData(orderId, statusValue);
                                    }
                                } else {
                                    initOccupyData(orderId, statusValue);
                                }
                            }
                            else
                            {
                                String message = jobj.optString("Message");
                                if (status == -4 || status == -990 || status == -3 || status == -2)
                                {
                                    AlertAnimateUtil.showReLoginDialog(SalesOrderOperationListActivity.this,
                                            "异常登录", message);
                                }
                                else
                                {
                                    ToastUtil.showShortToast(SalesOrderOperationListActivity.this, message);
                                }
                            }
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Throwable error, String content)
                    {
                        super.onFailure(error, content);
                        ToastUtil.showShortToast(
                                SalesOrderOperationListActivity.this, "网络异常");
                        ProcessDialogUtils.closeProgressDilog();
                    }
                });
    }

    /**
     * Stops both the pull-down and the pull-up indicators and stamps the current time as the last
     * refresh.
     */
    private void onLoad()
    {

        salesOrderLst.stopRefresh();
        salesOrderLst.stopLoadMore();
        mCurrentDate = CommonUtil.getCurrentDateTime();
        salesOrderLst.setRefreshTime(mCurrentDate);

    }

    /**
     * Converts dp to pixels using the display density, adding 0.5 to round to nearest. At density
     * 2.0, 500 dp gives 1000.5, which truncates to 1000; 0 dp gives 0.
     */
    private int dip2px(Context context, float dipValue)
    {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * dataSourceId "1" requests organizations and "2" requests staff, with empty name and code
     * filters. The reply is stored in Comment.achievementInfos and shown in the picker dialog.
     */
    private void baseinfo(final String dataSourceId)
    {
        ProcessDialogUtils.showProcessDialog(SalesOrderOperationListActivity.this);
        RequestParams params = new RequestParams();

        if (dataSourceId.equals("1"))
        {
            params.put("Action", "GetOrganizationDataSource");
            params.put("AccountCode", mAccountCode);
            params.put("UserCode", mUserCode);
            params.put("UserPassword", mPassword);
            params.put("SessionKey", mSessionKey);
            params.put("OrganizationName", "");
            params.put("OrganizationCode", "");
        }
        if (dataSourceId.equals("2"))
        {
            params.put("Action", "GetStaffDataSource");
            params.put("AccountCode", mAccountCode);
            params.put("UserCode", mUserCode);
            params.put("UserPassword", mPassword);
            params.put("SessionKey", mSessionKey);
            params.put("StaffCode", "");
            params.put("StaffName", "");
        }

        client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp,
                mServerAddressPort), params, new AsyncHttpResponseHandler(this)
        {
            @Override
            public void onSuccess(int statusCode, String content)
            {
                super.onSuccess(statusCode, content);
                // A new list for each reply, so the picker never mixes organization and staff
                // rows.
                listDataAchievementInfos = new ArrayList<AchievementInfo>();

                try
                {

                    JSONObject jsonObject = new JSONObject(content);
                    if (jsonObject.getInt("Status") == 0)
                    {
                        // Result is read as text and parsed again. getInt and getString are
                        // strict: one row missing a key throws JSONException, the picker does not
                        // open, and the catch only prints. The progress dialog is closed after the
                        // try either way.
                        JSONArray array = new JSONArray(
                                jsonObject.getString("Result"));
                        JSONObject organizationJson;

                        if (dataSourceId.equals("1"))
                        {
                            for (int i = 0; i < array.length(); i++)
                            {
                                organizationJson = new JSONObject(array.getString(i));
                                AchievementInfo info = new AchievementInfo();
                                info.setOrganizationID(organizationJson
                                        .getInt("OrganizationID"));
                                info.setOrganizationCode(organizationJson
                                        .getString("OrganizationCode"));
                                info.setOrganizationName(organizationJson
                                        .getString("OrganizationName"));
                                info.setOrganizationFullName(organizationJson
                                        .getString("OrganizationFullName"));

                                listDataAchievementInfos.add(info);
                            }

                        }
                        if (dataSourceId.equals("2"))
                        {
                            for (int i = 0; i < array.length(); i++)
                            {
                                JSONObject jsonData = new JSONObject(
                                        array.getString(i));
                                AchievementInfo info = new AchievementInfo();
                                info.setStaffCode(jsonData.getString("StaffCode"));
                                info.setStaffID(jsonData.getInt("StaffID"));
                                info.setOrganizationName(jsonData
                                        .getString("OrganizationName"));
                                info.setOrganizationID(jsonData
                                        .getInt("OrganizationID"));
                                info.setOrganizationCode(jsonData
                                        .getString("OrganizationCode"));
                                info.setStaffName(jsonData.getString("StaffName"));

                                listDataAchievementInfos.add(info);
                            }
                        }
                        // The static Comment fields carry the picker data to showDialog and its
                        // adapters.
                        Comment.achievementInfos = listDataAchievementInfos;

                        showDialog(dataSourceId);
                    }
                    else
                    {
                        if (jsonObject.getInt("Status") == -4 || jsonObject.getInt("Status") == -990
                                || jsonObject.getInt("Status") == -3 || jsonObject.getInt("Status") == -2)
                        {
                            AlertAnimateUtil.showReLoginDialog(SalesOrderOperationListActivity.this,
                                    "异常登录", jsonObject.getString("Message"));
                        }
                        else
                        {
                            ToastUtil.showShortToast(SalesOrderOperationListActivity.this,
                                    jsonObject.getString("Message"));
                        }
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
                ProcessDialogUtils.closeProgressDilog();
            }

            @Override
            public void onFailure(Throwable error, String content)
            {
                super.onFailure(error, content);
                ToastUtil.showShortToast(SalesOrderOperationListActivity.this,
                        "网络异常");
                ProcessDialogUtils.closeProgressDilog();
            }
        });
    }

    /**
     * Opens a full-screen picker over Comment.achievementInfos with a search box. Tapping a row
     * writes the organization or staff filter.
     */
    @SuppressLint("InflateParams")
    private void showDialog(final String dataSourceId)
    {

        // The dialog object is reused across opens, but a new view is inflated each time, so old
        // listeners do not carry over.
        if (mDialog == null)
        {
            mDialog = new AlertDialog.Builder(this).create();
        }
        mDialog.setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_choose,
                null);
        // show comes before setContentView because AlertDialog installs its own layout when first
        // shown. Setting the content afterwards is what makes dialog_choose appear.
        mDialog.show();
        mDialog.setContentView(view);
        mDialog.getWindow().setGravity(Gravity.CENTER);
        // Sizes the window to the display's full width and height in pixels.
        mDialog.getWindow().setLayout(this.getWindowManager().getDefaultDisplay().getWidth(),
                this.getWindowManager().getDefaultDisplay().getHeight());
        // This later call wins, so a touch outside the dialog does cancel it.
        mDialog.setCanceledOnTouchOutside(true);
        ListView lvSelect = (ListView) view.findViewById(R.id.select_list);
        EditText edtSearch = (EditText) view.findViewById(R.id.et_search);

        mDialog.getWindow().setWindowAnimations(R.style.bottom_up_animation);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the search EditText bring up the soft keyboard,
        // which AlertDialog blocks when its own content has no text field.
        mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        // Starts unfiltered. achievementInfoLists always holds the list currently shown, so click
        // positions match the adapter.
        Comment.achievementInfoLists = Comment.achievementInfos;

        if (dataSourceId.equals("1"))
        {
            AchievementAdapter adapter = new AchievementAdapter(this,
                    Comment.achievementInfoLists);
            lvSelect.setAdapter(adapter);
        }
        if (dataSourceId.equals("2"))
        {
            CounterManAdapter adapter = new CounterManAdapter(this,
                    Comment.achievementInfoLists);
            lvSelect.setAdapter(adapter);
        }

        edtSearch.addTextChangedListener(new TextWatcher()
        {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3)
            {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3)
            {
            }

            @Override
            public void afterTextChanged(Editable arg0)
            {
                // Each keystroke filters the full list again. The match is a case-sensitive
                // substring test on joined fields, and empty text matches every row because
                // indexOf("") is 0. For an organization named "East", full name "East Region" and
                // code "E01", the joined text is "EastEast RegionE01", so typing "nE0" matches
                // across the join.
                achievementList = new ArrayList<AchievementInfo>();
                if (dataSourceId.equals("1"))
                {
                    for (int i = 0; i < Comment.achievementInfos.size(); i++)
                    {

                        String strSearch = Comment.achievementInfos.get(i)
                                .getOrganizationName().toString();
                        String strSearch1 = Comment.achievementInfos.get(i)
                                .getOrganizationFullName().toString();
                        String strSearch2 = Comment.achievementInfos.get(i)
                                .getOrganizationCode().toString();
                        strSearch = strSearch + strSearch1 + strSearch2;

                        if (strSearch.indexOf(edtSearch.getText().toString()) >= 0)
                        {

                            achievementList.add(Comment.achievementInfos.get(i));
                        }
                    }
                    Comment.achievementInfoLists = achievementList;
                    AchievementAdapter adapter = new AchievementAdapter(
                            SalesOrderOperationListActivity.this,
                            Comment.achievementInfoLists);
                    lvSelect.setAdapter(adapter);
                }
                if (dataSourceId.equals("2"))
                {

                    for (int i = 0; i < Comment.achievementInfos.size(); i++)
                    {

                        // Staff rows are matched on staff name, staff code and organization name
                        // joined together.
                        String strSearch = Comment.achievementInfos.get(i)
                                .getStaffName().toString();
                        String strSearch1 = Comment.achievementInfos.get(i)
                                .getStaffCode();
                        String strSearch2 = Comment.achievementInfos.get(i)
                                .getOrganizationName();
                        strSearch = strSearch + strSearch1 + strSearch2;
                        if (strSearch.indexOf(edtSearch.getText().toString()) >= 0)
                        {

                            achievementList.add(Comment.achievementInfos.get(i));
                        }
                    }
                    Comment.achievementInfoLists = achievementList;
                    CounterManAdapter adapter = new CounterManAdapter(
                            SalesOrderOperationListActivity.this,
                            Comment.achievementInfoLists);
                    lvSelect.setAdapter(adapter);

                }
            }
        });

        // Reads the row from achievementInfoLists, the possibly filtered list, so position matches
        // what the adapter shows.
        lvSelect.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id)
            {
                if (dataSourceId.equals("1"))
                {
                    tvOrganization.setText(Comment.achievementInfoLists.get(position)
                            .getOrganizationName().toString());
                    // The organization is kept pending in mTempOrganizationId and applies only
                    // after the confirm button.
                    mTempOrganizationId = String.valueOf(Comment.achievementInfoLists.get(position)
                            .getOrganizationID());
                    // Clears Comment.baseInfos and the fetched list. When no search text was
                    // typed, Comment.achievementInfos and achievementInfoLists are the same object
                    // as listDataAchievementInfos, so they empty too.
                    Comment.baseInfos.clear();
                    listDataAchievementInfos.clear();
                    mDialog.dismiss();
                }
                else if (dataSourceId.equals("2"))
                {
                    mStaffNameTv.setText(Comment.achievementInfoLists.get(position)
                            .getStaffName().toString());
                    // The staff ID goes straight into mStaffId and is used by the next list
                    // request, even without confirming.
                    mStaffId = Integer.toString(Comment.achievementInfoLists
                            .get(position).getStaffID());
                    Comment.achievementInfoLists.clear();
                    listDataAchievementInfos.clear();
                    mDialog.dismiss();
                }

            }
        });
    }

    /**
     * Installs the inflated form as the drawer content and sets the touch sizes: 500 dp when
     * opened, 0 when closed. drawerEmptySize is 50 dp rounded, e.g. 50 × 3.0 + 0.5 = 150.5, cast
     * to 150 px. Only the end-of-open and end-of-close callbacks do work.
     */
    private void initDrawerLayout()
    {

        mDrawerLayout.setContentLayout(mDrawerLayoutView);
        mDrawerLayout.setTouchSizeOfOpened(dip2px(this, 500.0f));
        mDrawerLayout.setTouchSizeOfClosed(dip2px(this, 0.0f));
        mDrawerLayout.setOpaqueWhenTranslating(true);
        mDrawerLayout.setOpennable(false);
        float drawerEmptySize = 50 * getResources().getDisplayMetrics().density + 0.5f;
        mDrawerLayout.setDrawerEmptySize((int) drawerEmptySize);
        mDrawerLayout.setDrawerCallback(new GenericDrawerLayout.DrawerCallback()
        {
            @Override
            public void onTranslating(int gravity, float translation, float fraction)
            {

            }

            @Override
            public void onStartOpen()
            {

            }

            @Override
            public void onStartClose()
            {

            }

            @Override
            public void onPreOpen()
            {

            }

            @Override
            public void onEndOpen()
            {
                mDrawerLayoutStatus = true;
            }

            @Override
            public void onEndClose()
            {
                mDrawerLayoutStatus = false;
            }
        });

    }

    /**
     * Hides the soft keyboard through the window's decor-view token, so it works whichever field
     * has focus. HIDE_NOT_ALWAYS keeps the keyboard if it was forced open.
     */
    private void closeInputMethod()
    {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(
                getWindow().getDecorView().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    protected void setTitleBar()
    {

    }

    @Override
    public void onRefresh()
    {
        // Ignored while a refresh is pending. Otherwise it resets mPage, disables load-more during
        // the refresh, empties the list and requests page 1 on a worker thread.
        if (!isRefresh)
        {
            mPage = 1;
            isRefresh = true;
            salesOrderLst.setPullLoadEnable(false);
            if (orderList != null && orderList.size() > 0)
            {
                orderList.clear();
                if (adapter != null)
                {
                    adapter.notifyDataSetChanged();
                }
            }
            ProcessDialogUtils.showProcessDialog(SalesOrderOperationListActivity.this);

            new Thread()
            {
                @Override
                public void run()
                {
                    requestSaleOrderList();
                }
            }.start();
        }
    }

    @Override
    public void onLoadMore()
    {
        // Clears isRefresh so requestSaleOrderList uses mCurrentPage. While isLoadMore is false,
        // pull-ups send no request.
        isRefresh = false;
        if (isLoadMore)
        {
            // The page is advanced before the request; case 1 of mHandler undoes the step if the
            // request fails.
            geneItems();
            ProcessDialogUtils.showProcessDialog(SalesOrderOperationListActivity.this);

            new Thread()
            {
                @Override
                public void run()
                {
                    requestSaleOrderList();
                }
            }.start();
        }
    }

    /**
     * Advances to the next page and keeps the string copy in step: mPage 1 becomes 2 and
     * mCurrentPage "2".
     */
    private void geneItems()
    {
        mPage++;
        mCurrentPage = String.valueOf(mPage);
    }
}
