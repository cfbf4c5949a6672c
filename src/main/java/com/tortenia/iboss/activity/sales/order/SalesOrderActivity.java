/*
 * Shows a report of orders and sales invoices, filtered through a slide-out panel by date range,
 * customer name, phone, address, invoice type, organization, staff and a filtered/unfiltered
 * switch. The confirm button copies the panel values into the query fields. It then runs two
 * blocking POSTs in turn on worker threads: a totals request, whose first result row fills the
 * list header, and a list request, whose rows become SaleOrderDetail items. Both requests hand the
 * raw reply to mHandler, which parses it on the main thread according to message what: 0 for
 * totals, 2 for the list and 1 for a network error. The organization and staff pickers fetch their
 * choices asynchronously and narrow them by substring in a shared dialog, keeping both the full
 * list and the shown list in static fields of Comment.
 */
package com.tortenia.iboss.activity.sales.order;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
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
import com.tortenia.iboss.adapter.ReadStateAdapter;
import com.tortenia.iboss.constant.Comment;
import com.tortenia.iboss.model.AchievementInfo;
import com.tortenia.iboss.model.SaleOrderDetail;
import com.tortenia.iboss.model.StateInfo;
import com.tortenia.iboss.model.TimePickerInfo;
import com.tortenia.iboss.net.AsyncHttpResponseHandler;
import com.tortenia.iboss.net.RequestParams;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.CommonUtil;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.ToastUtil;
import com.tortenia.iboss.view.GenericDrawerLayout;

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
 * Uses the inherited client, the account and session fields and the server address and port in
 * every request. setTitleBar reads the views looked up in findViewById, so findViewById must run
 * before it.
 */
public class SalesOrderActivity extends IBossBaseActivity {

    private GenericDrawerLayout mDrawerLayout;
    /**
     * Slide-out filter panel, inflated on its own and handed to mDrawerLayout in initDrawerLayout;
     * every filter widget is looked up inside it rather than in the activity layout.
     */
    private View mDrawerLayoutView;
    private TextView mDrawerLayoutClose;
    private TextView mBtnReset;
    /**
     * Label of the chosen organization; tapping it loads the organization list through
     * baseinfo("1").
     */
    private TextView tvOrganization;
    private TextView mStaffNameTv;
    private LinearLayout mStaffNameLl;
    private TextView mBtnSure;
    private ListView mSalesOrderList;
    private ListView mSelectList;
    /**
     * No-data overlay; hidden at the start of every handler message and shown again only when a
     * query finds no rows or its totals reply cannot be parsed.
     */
    private RelativeLayout mRlSalesOrderFramekuchun;
    private TextView mCargo;
    private TextView mAbandonZeroMoney;
    private TextView mTotalMoney;
    private TextView tvOut;
    /**
     * Header row holding the out amount; visible only for invoice types 0, 2 and 3.
     */
    private RelativeLayout rl;
    /**
     * List header with the totals; the confirm button removes it before each query and setAdapter
     * adds it back, so the ListView never carries it twice.
     */
    private View mSalesOrderListHead;
    /**
     * True once the drawer has finished opening; set only by the drawer callbacks and read by
     * onBackPressed.
     */
    private boolean mDrawerLayoutStatus = false;
    private RelativeLayout mRlDrawerLayoutCorrectcheck;
    private TextView mTvDrawerLayoutCorrectcheck;
    /**
     * Current state of the filter switch in the panel; it is copied into mCorrectCheck only when a
     * query is confirmed, so toggling without confirming changes nothing that is sent.
     */
    private boolean mIsFiltration = true;
    private EditText mCustomerNameEdt;//客户名称
    private EditText mContactTelephoneEdt;//联系电话
    private EditText mCustomerAddressEdt;//客户地址
    private TextView mStartDateTxt;
    private TextView mEndDateTxt;
    /**
     * Dates last chosen, used to preset the picker; mStartDate and mEndDate hold the same days as
     * yyyy-MM-dd strings for the requests.
     */
    private Date mDateStart;
    private Date mDateEnd;
    private TimePickerInfo mTimePickerInfo;
    private TextView mInvoiceTypeTxt;
    private List<StateInfo> mInvoiceTypeList;
    /**
     * Two fixed decimals for every amount shown, e.g. 12.5 becomes 12.50 and 3 becomes 3.00.
     */
    private DecimalFormat df = new DecimalFormat("0.00");
    /**
     * One dialog instance shared by the organization/staff picker and the invoice type picker;
     * each use inflates a fresh content view into it.
     */
    private AlertDialog mDialog;
    /**
     * Sent as InvoiceType, 0 to 3 as listed by the type picker; type 1 hides out amounts in both
     * the header and the rows.
     */
    private int mInvoiceTypeId = 0;
    private TextView mTitle;
    private TextView tvNodata;
    private ImageView mBack;
    private ImageView mScreen;
    private TextView mTvRight;
    /**
     * Sent as Status: 1 when true, 0 when false.
     */
    private boolean mCorrectCheck = true;// 状态   true -- > 已过滤

    /**
     * Query fields read by both request methods on worker threads; the confirm button writes them
     * only after its checks pass.
     */
    private String mStartDate;// 开始时间
    private String mEndDate;// 结束时间
    /**
     * Defaults computed once in setTitleBar and restored by the reset button.
     */
    private Date defaultStart;
    private Date defaultEnd;
    private String defaultStartDate;// 31天前的日期（默认开始日期）
    private String defaultEndDate;// 当前日期（默认结束日期）
    private String mCustomerName;// 客户名称
    private String mTelephone;// 联系电话
    private String mCustomerAddress;// 客户地址

    /**
     * 机构编码
     */
    private String mOrganizationCode = "";

    /**
     * 员工
     */
    private String mStaffId = "";
    /**
     * 选择开始日期或者结束日期（false：结束日期/true:开始日期）
     */
    private boolean mStartOrEndDate;

    /**
     *销售机构
     */
    private List<AchievementInfo> listDataAchievementInfos;
    /**
     * Filtered subset rebuilt from the full list on every keystroke in the picker search box.
     */
    private ArrayList<AchievementInfo> achievementList;
    /**
     * Organization picked in the dialog but not yet applied; the confirm button copies it into
     * mOrganizationCode, whereas a staff pick writes mStaffId at once.
     */
    private String mTempOrganizationCode = "";

    /**
     * Rows of the last non-empty list reply; replaced as a whole on each such reply and read by
     * the adapter and the item click by index.
     */
    private List<SaleOrderDetail> mSaleOrderDetailList;
    /**
     * Form parameters of the latest blocking POST; each request method assigns a new list before
     * filling it.
     */
    private List<NameValuePair> mRequestParam;
    /**
     * Base instant for the date picker when no date has been chosen yet.
     */
    private long mTimeMillis;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Clears the no-data overlay for every message; each branch that finds nothing shows
            // it again.
            mRlSalesOrderFramekuchun.setVisibility(View.GONE);
            switch (msg.what) {
                // Totals reply; on success it starts the list request instead of closing the
                // progress dialog.
                case 0:
                    Bundle b = msg.getData();
                    String result = b.getString("result");
                    try {
                        JSONObject jobj = new JSONObject(result);
                        int status = jobj.optInt("Status");
                        String message = jobj.optString("Message");
                        if (status == 0) {

                            JSONArray array = jobj.optJSONArray("Result");
                            // Only the first row is read for totals; an empty or absent Result
                            // array counts as no match.
                            if (array != null && array.length() > 0) {

                                JSONObject obj = (JSONObject) array.opt(0);

                                // Missing amounts default to 0, so the header shows 0.00 instead
                                // of the NaN that optDouble returns for a missing key.
                                double goodsAmount = 0;
                                if (obj.has("GoodsAmount")) {
                                    goodsAmount = obj.optDouble("GoodsAmount");
                                }

                                mCargo.setText("￥" + df.format(goodsAmount));

                                double discountAmount = 0;
                                if (obj.has("DiscountAmount")) {
                                    discountAmount = obj.optDouble("DiscountAmount");
                                }

                                mAbandonZeroMoney.setText("￥" + df.format(discountAmount));

                                double totalAmount = 0;
                                if (obj.has("TotalAmount")) {
                                    totalAmount = obj.optDouble("TotalAmount");
                                }
                                double OutAmount = 0;
                                if (obj.has("OutAmount")) {
                                    OutAmount = obj.optDouble("OutAmount");
                                }
                                mTotalMoney.setText("￥" + df.format(totalAmount));
                                // The out amount applies only to invoice types 0, 2 and 3; for
                                // type 1 its row is hidden.
                                if (mInvoiceTypeId == 0 || mInvoiceTypeId == 2 || mInvoiceTypeId==3) {
                                    rl.setVisibility(View.VISIBLE);
                                    tvOut.setText("￥" + df.format(OutAmount));
                                } else {
                                    rl.setVisibility(View.GONE);

                                }

                                // Chains the list request only after the totals succeed; the
                                // progress dialog stays open until the list reply closes it.
                                new Thread() {
                                    @Override
                                    public void run() {
                                        requestSaleOrderDetail();
                                    }
                                }.start();


                            } else {
                                // No rows: alert, show the overlay with the no-data text, hide the
                                // list, and end the progress here because no list request follows.
                                AlertAnimateUtil.alertShow(SalesOrderActivity.this, "提示", "未找到匹配结果");
                                mRlSalesOrderFramekuchun.setVisibility(View.VISIBLE);
                                tvNodata.setText("无数据");
                                mSalesOrderList.setVisibility(View.GONE);
                                ProcessDialogUtils.closeProgressDilog();
                            }
                        } else if (status == -4 || status == -990|| status == -3 || status == -2) {
                            AlertAnimateUtil.showReLoginDialog(SalesOrderActivity.this, "异常登录", message);
                            ProcessDialogUtils.closeProgressDilog();
                        } else {
                            ToastUtil.showShortToast(getApplicationContext(), message);
                            ProcessDialogUtils.closeProgressDilog();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtil.showShortToast(getApplicationContext(), "数据解析异常");
                        mRlSalesOrderFramekuchun.setVisibility(View.VISIBLE);
                        tvNodata.setText("无数据");
                        mSalesOrderList.setVisibility(View.GONE);
                        ProcessDialogUtils.closeProgressDilog();
                    }
                    break;
                // Network failure from either request; the text is the one the worker put into the
                // bundle.
                case 1:
                    Bundle bundle = msg.getData();
                    String resultone = bundle.getString("result");
                    ToastUtil.showShortToast(getApplicationContext(), resultone);
                    ProcessDialogUtils.closeProgressDilog();
                    break;
                // List reply: each element of Result becomes one SaleOrderDetail.
                case 2:
                    Bundle bundleTwo = msg.getData();
                    String resultTwo = bundleTwo.getString("result");
                    try {
                        JSONObject jobj = new JSONObject(resultTwo);
                        int status = jobj.optInt("Status");
                        String message = jobj.optString("Message");
                        if (status == 0) {
                            JSONArray jarray = jobj.optJSONArray("Result");

                            if (jarray != null && jarray.length() > 0) {
                                // A new list replaces the old rows only when the reply has rows;
                                // on an empty reply the old list stays in memory but the ListView
                                // is hidden.
                                mSaleOrderDetailList = new ArrayList<>();
                                for (int i = 0; i < jarray.length(); i++) {

                                    JSONObject obj = jarray.optJSONObject(i);
                                    // optInt and optString give 0 or an empty string for missing
                                    // keys, so incomplete rows are still added.
                                    int invoiceId = obj.optInt("InvoiceID");
                                    String invoiceNo = obj.optString("InvoiceNo");
                                    String invoiceTypeName = obj.optString("InvoicesTypeName");
                                    String orderSalesTypeName = obj.optString("OrderSalesTypeName");

                                    String customerName = obj.optString("CustomerName");
                                    String customerAddress = obj.optString("Address");
                                    String customerCode = obj.optString("CustomerCode");

                                    String contacts = obj.optString("Contacts");
                                    String telephone = obj.optString("Telephone");

                                    double goodsAmount = 0;
                                    if (obj.has("GoodsAmount")) {
                                        goodsAmount = obj.optDouble("GoodsAmount");
                                    }

                                    double discountAmount = 0;
                                    if (obj.has("DiscountAmount")) {
                                        discountAmount = obj.optDouble("DiscountAmount");
                                    }

                                    double markedPriceAmount = 0;
                                    if (obj.has("MarkedPriceAmount")) {
                                        markedPriceAmount = obj.optDouble("MarkedPriceAmount");
                                    }

                                    double feeAmount = 0;
                                    if (obj.has("FeeAmount")) {
                                        feeAmount = obj.optDouble("FeeAmount");
                                    }

                                    double depositReceivedAmount = 0;
                                    if (obj.has("DepositReceivedAmount")) {
                                        depositReceivedAmount = obj.optDouble("DepositReceivedAmount");
                                    }

                                    double receivableAmount = 0;
                                    if (obj.has("ReceivableAmount")) {
                                        receivableAmount = obj.optDouble("ReceivableAmount");
                                    }

                                    double totalAmount = 0;
                                    if (obj.has("TotalAmount")) {
                                        totalAmount = obj.optDouble("TotalAmount");
                                    }

                                    double accountReceivableAmount = 0;
                                    if (obj.has("AccountReceivableAmount")) {
                                        accountReceivableAmount = obj.optDouble("AccountReceivableAmount");
                                    }

                                    double toSalesAmount = 0;
                                    if (obj.has("ToSalesAmount")) {
                                        toSalesAmount = obj.optDouble("ToSalesAmount");
                                    }

                                    double toFactSalesAmount = 0;
                                    if (obj.has("ToFactSalesAmount")) {
                                        toFactSalesAmount = obj.optDouble("ToFactSalesAmount");
                                    }

                                    double useEarnestAmount = 0;
                                    if (obj.has("UseEarnestAmount")) {
                                        useEarnestAmount = obj.optDouble("UseEarnestAmount");
                                    }

                                    double totalEarnestAmount = 0;
                                    if (obj.has("TotalEarnestAmount")) {
                                        totalEarnestAmount = obj.optDouble("TotalEarnestAmount");
                                    }

                                    double receivableSum = 0;
                                    if (obj.has("ReceivableSum")) {
                                        receivableSum = obj.optDouble("ReceivableSum");
                                    }

                                    // AccountDate is converted for display only when present and
                                    // non-empty; otherwise the row shows an empty date.
                                    String accountDate = "";
                                    if (obj.has("AccountDate")) {
                                        accountDate = obj.optString("AccountDate");
                                        if (!TextUtils.isEmpty(accountDate)) {
                                            accountDate = CommonUtil.commonDateConverter(accountDate);
                                        }
                                    }

                                    String organizationName = "";
                                    if (obj.has("OrganizationName")) {
                                        organizationName = obj.optString("OrganizationName");
                                    }

                                    String staffName = "";
                                    if (obj.has("StaffName")) {
                                        staffName = obj.optString("StaffName");
                                    }

                                    double OutAmount = 0;
                                    if (obj.has("OutAmount")) {
                                        OutAmount = obj.optDouble("OutAmount");
                                    }

                                    // Every parsed field is stored in the model, though the row
                                    // view shows only some of them.
                                    SaleOrderDetail detail = new SaleOrderDetail();
                                    detail.setOutAmount(OutAmount);
                                    detail.setInvoiceId(invoiceId);
                                    detail.setInvoiceNo(invoiceNo);
                                    detail.setInvoiceType(invoiceTypeName);
                                    detail.setOrderSalesTypeName(orderSalesTypeName);
                                    detail.setCustomerName(customerName);
                                    detail.setCustomerAddress(customerAddress);
                                    detail.setCustomerCode(customerCode);
                                    detail.setContacts(contacts);
                                    detail.setTelephone(telephone);
                                    detail.setGoodsAmount(goodsAmount);
                                    detail.setDiscountAmount(discountAmount);
                                    detail.setMarkedPriceAmount(markedPriceAmount);
                                    detail.setFeeAmount(feeAmount);
                                    detail.setDepositReceivedAmount(depositReceivedAmount);
                                    detail.setReceivableAmount(receivableAmount);
                                    detail.setTotalAmount(totalAmount);
                                    detail.setAccountReceivableAmount(accountReceivableAmount);
                                    detail.setToSalesAmount(toSalesAmount);
                                    detail.setToFactSalesAmount(toFactSalesAmount);
                                    detail.setUseEarnestAmount(useEarnestAmount);
                                    detail.setTotalEarnestAmount(totalEarnestAmount);
                                    detail.setReceivableSum(receivableSum);
                                    detail.setAccountDate(accountDate);
                                    detail.setOrganizationName(organizationName);
                                    detail.setStaffName(staffName);
                                    // Read with optString directly, so a missing key gives an
                                    // empty status name.
                                    detail.setStatusName(obj.optString("InvoiceStatusName"));
                                    mSaleOrderDetailList.add(detail);
                                }

                                // Attaches the header and a new adapter over these rows.
                                setAdapter();
                            } else {
                                AlertAnimateUtil.alertShow(SalesOrderActivity.this, "提示", "未找到匹配结果");
                                mRlSalesOrderFramekuchun.setVisibility(View.VISIBLE);
                                tvNodata.setText("无数据");
                                mSalesOrderList.setVisibility(View.GONE);
                            }
                        } else if (status == -4 || status == -990|| status == -3 || status == -2) {
                            AlertAnimateUtil.showReLoginDialog(SalesOrderActivity.this, "异常登录", message);
                        } else {
                            ToastUtil.showShortToast(getApplicationContext(), message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Closed for every outcome of the list reply, including the re-login, error
                    // and no-data branches.
                    ProcessDialogUtils.closeProgressDilog();
                    break;
            }
        }
    };

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_sales_order_list);
    }

    @Override
    protected void findViewById() {
        // 内部listView头布局初始化
        mSalesOrderListHead = View.inflate(this, R.layout.activity_sales_order_list_head, null);
        // Looked up through the header root, not the activity, because the header is inflated
        // separately and is not yet attached.
        mCargo = (TextView) mSalesOrderListHead.findViewById(R.id.tv_sales_order_cargo);
        mAbandonZeroMoney = (TextView) mSalesOrderListHead.findViewById(R.id.tv_sales_order_abandon_zero_money);
        mTotalMoney = (TextView) mSalesOrderListHead.findViewById(R.id.tv_sales_order_total_money);
        tvOut = (TextView) mSalesOrderListHead.findViewById(R.id.tv_sales_order_out);
        rl = (RelativeLayout) mSalesOrderListHead.findViewById(R.id.rl);

        // 右侧拉出里面的内容初始化

        mDrawerLayoutView = View.inflate(this, R.layout.activity_sales_order_list_drawer_layout, null);
        // Drawer widgets likewise come from the separately inflated panel view.
        mDrawerLayoutClose = (TextView) mDrawerLayoutView.findViewById(R.id.tv_sales_order_list_drawer_layout_close);
        mBtnReset = (TextView) mDrawerLayoutView.findViewById(R.id.tv_sales_order_list_drawer_layout_btn_reset);
        mBtnSure = (TextView) mDrawerLayoutView.findViewById(R.id.tv_sales_order_list_drawer_layout_btn_sure);
        tvOrganization = (TextView) mDrawerLayoutView.findViewById(R.id.tv_organization);
        mStaffNameTv = (TextView) mDrawerLayoutView.findViewById(R.id.staff_name_tv);
        mStaffNameLl = (LinearLayout) mDrawerLayoutView.findViewById(R.id.staff_name_ll);
        mCustomerNameEdt = (EditText) mDrawerLayoutView.findViewById(R.id.et_sales_order_list_drawer_layout_customerName);
        mCustomerAddressEdt = (EditText) mDrawerLayoutView.findViewById(R.id.et_sales_order_list_drawer_layout_customerAddress);
        mContactTelephoneEdt = (EditText) mDrawerLayoutView.findViewById(R.id.et_sales_order_list_drawer_layout_contactTelephone);
        mStartDateTxt = (TextView) mDrawerLayoutView.findViewById(R.id.tv_sales_order_list_drawer_layout_startDate);
        mEndDateTxt = (TextView) mDrawerLayoutView.findViewById(R.id.tv_sales_order_list_drawer_layout_endDate);
        mInvoiceTypeTxt = (TextView) mDrawerLayoutView.findViewById(R.id.tv_sales_order_list_drawer_layout_invoiceType);
        mRlDrawerLayoutCorrectcheck = (RelativeLayout) mDrawerLayoutView.findViewById(R.id.rl_sales_order_list_drawer_layout_correctcheck);
        mTvDrawerLayoutCorrectcheck = (TextView) mDrawerLayoutView.findViewById(R.id.tv_sales_order_list_drawer_layout_correctcheck);
        // 标题
        mTitle = (TextView) findViewById(R.id.tv_center);
        // 暂无数据
        tvNodata = (TextView) findViewById(R.id.tv_nodata);
        // Initial prompt asking the user to filter before querying; replaced by the no-data text
        // when a query finds nothing.
        tvNodata.setText("请筛选后查询");
        // 退出
        mBack = (ImageView) findViewById(R.id.iv_left);
        // 筛选
        mScreen = (ImageView) findViewById(R.id.iv_right);
        mTvRight = (TextView) findViewById(R.id.tv_right);
        mScreen.setBackgroundResource(R.drawable.filter);
        mScreen.setVisibility(View.VISIBLE);
        // listView视图
        mSalesOrderList = (ListView) findViewById(R.id.lv_sales_order_activity_list);
        // Overlay starts visible, so the screen shows the prompt until the first query returns
        // rows.
        mRlSalesOrderFramekuchun = (RelativeLayout) findViewById(R.id.rl_sales_order_activity_framekuchun);
        // 显示无数据提示布局
        mRlSalesOrderFramekuchun.setVisibility(View.VISIBLE);
        // 右侧拉出控件
        mDrawerLayout = (GenericDrawerLayout) findViewById(R.id.gdl_sales_order_activity_drawerlayout);
    }

    @Override
    protected void setOnclick() {

        // 是否过滤监听
        mRlDrawerLayoutCorrectcheck.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Flips the panel switch between filtered (red text) and unfiltered (grey text);
                // only the local flag changes here.
                if (mIsFiltration) {
                    mTvDrawerLayoutCorrectcheck.setText("未过滤");
                    mTvDrawerLayoutCorrectcheck.setTextColor(Color.parseColor("#808080"));
                    mIsFiltration = false;
                    mRlDrawerLayoutCorrectcheck.setBackgroundResource(R.drawable.background_line_shape);
                } else {
                    mIsFiltration = true;
                    mTvDrawerLayoutCorrectcheck.setText("已过滤");
                    mTvDrawerLayoutCorrectcheck.setTextColor(Color.parseColor("#ff0000"));
                    mRlDrawerLayoutCorrectcheck.setBackgroundResource(R.drawable.background_line_red_shape);
                }
            }
        });

        tvOrganization.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // '1' selects the organization data source in baseinfo and showDialog; '2' selects
                // staff.
                baseinfo("1");
            }
        });

        mStaffNameLl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                baseinfo("2");
            }
        });

        mSalesOrderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Header rows shift positions, so their count is subtracted: with one header,
                // position 1 is the first order (index 0), and tapping the header gives -1, which
                // is ignored.
                int index = position - mSalesOrderList.getHeaderViewsCount();
                if (index >= 0) {
                    Intent intent = new Intent();
                    Bundle b = new Bundle();
                    // Only the invoice number is passed on to the commodity detail screen.
                    b.putString("InvoiceNo", mSaleOrderDetailList.get(index).getInvoiceNo());
                    intent.putExtras(b);
                    intent.setClass(SalesOrderActivity.this, SalesOrderCommodityDetailActivity.class);
                    startActivity(intent);
                }

            }
        });

        // 退出
        mBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 筛选
        mScreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the filter icon and the right-hand text toggle the drawer open or closed.
                mDrawerLayout.switchStatus();
            }
        });
        mTvRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.switchStatus();
            }
        });

        // 关闭拉出布局
        mDrawerLayoutClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard before closing so it does not stay over the list.
                closeInputMethod(v);
                mDrawerLayout.switchStatus();
            }
        });

        // 开始日期
        mStartDateTxt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeInputMethod(v);
                // Tells the shared picker callback which field the chosen date belongs to.
                mStartOrEndDate = true;
                if (mDateStart == null) {
                    // Without a previous choice the picker starts 29 days before mTimeMillis:
                    // 24*60*60*29*1000 is 2,505,600,000 ms, and the long literal keeps this
                    // product from overflowing int.
                    mTimePickerInfo.show(new Date(mTimeMillis - 24L * 60 * 60 * 29 * 1000));
                } else {
                    mTimePickerInfo.show(mDateStart);
                }


            }
        });

        // 结束日期
        mEndDateTxt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeInputMethod(v);
                mStartOrEndDate = false;
                if (mDateEnd == null) {
                    // The end picker starts at mTimeMillis when no end date has been chosen.
                    mTimePickerInfo.show(new Date(mTimeMillis));
                } else {
                    mTimePickerInfo.show(mDateEnd);
                }
            }
        });

        // 根据单据类型筛选
        mInvoiceTypeTxt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 单据类型 0--- 全部 1--- 订单 2--- 销售单 3--- 销售单(包含转单)
                mInvoiceTypeList = new ArrayList<>();
                String[] invoiceTypeName = {"全部", "订单", "销售单", "销售单(包含转单)"};
                Integer[] invoiceTypeId = {0, 1, 2, 3};
                for (int i = 0; i < invoiceTypeId.length; i++) {
                    StateInfo invoiceType = new StateInfo();
                    invoiceType.setStateid(invoiceTypeId[i]);
                    invoiceType.setState(invoiceTypeName[i]);
                    mInvoiceTypeList.add(invoiceType);
                }
                showltDialog();
            }
        });

        // 重置
        mBtnReset.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the text fields and restores the default range and type 0; the filter
                // switch keeps its state, and nothing is queried until confirm is pressed.
                mCustomerNameEdt.setText("");
                mCustomerAddressEdt.setText("");
                mContactTelephoneEdt.setText("");
                mStartDateTxt.setText(defaultStartDate);
                mEndDateTxt.setText(defaultEndDate);
                mInvoiceTypeTxt.setText("");
                mStaffNameTv.setText("");
                mInvoiceTypeId = 0;
                mCustomerName = "";
                mCustomerAddress = "";
                mStaffId = "";
                mEndDate = defaultEndDate;
                mDateStart = defaultStart;
                mDateEnd = defaultEnd;
                mStartDate = defaultStartDate;
                tvOrganization.setText("");
                // Both organization codes are cleared so an earlier pick cannot be applied by the
                // next confirm.
                mTempOrganizationCode = "";
                mOrganizationCode = "";
                closeInputMethod(v);
            }
        });

        // 确定
        mBtnSure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeInputMethod(v);
                // 开始时间
                String startDate = mStartDateTxt.getText().toString();
                // 结束时间
                String endDate = mEndDateTxt.getText().toString();


                String customerName = mCustomerNameEdt.getText().toString();
                String contactTelephone = mContactTelephoneEdt.getText().toString();
                String address = mCustomerAddressEdt.getText().toString();
                // The pending organization pick is applied before validation, so it is kept even
                // if the date checks then fail.
                mOrganizationCode = mTempOrganizationCode;
                // An empty start or end date stops the query with a toast.
                if (TextUtils.isEmpty(startDate)) {
                    ToastUtil.showShortToast(getApplicationContext(), "请选择开始日期");
                    return;
                }
                if (TextUtils.isEmpty(endDate)) {
                    ToastUtil.showShortToast(getApplicationContext(), "请选择结束日期");
                    return;
                }

                // CommonUtil.CompareDate compares the two yyyy-MM-dd strings; a false result is
                // reported as the start date being later than the end date.
                boolean compareResult = CommonUtil.CompareDate(startDate, endDate);

                if (!compareResult) {
                    ToastUtil.showShortToast(getApplicationContext(), "开始日期不能大于结束日期");
                    return;
                }
                // Filter fields are written only after all checks pass; the worker threads read
                // them afterwards.
                mCustomerName = customerName;
                mStartDate = startDate;
                mEndDate = endDate;
                mTelephone = contactTelephone;
                mCorrectCheck = mIsFiltration;
                mCustomerAddress = address;
                mDrawerLayout.switchStatus();

                // Removed here because setAdapter adds it back on success; after an empty or
                // failed reply the list has no header.
                mSalesOrderList.removeHeaderView(mSalesOrderListHead);


                if (mRequestParam != null) {
                    mRequestParam.clear();
                } else {
                    mRequestParam = new ArrayList<>();
                }
                // 显示请求进度条
                ProcessDialogUtils.showProcessDialog(SalesOrderActivity.this);

                // Network I/O runs off the main thread, and the result comes back through
                // mHandler.
                new Thread() {
                    @Override
                    public void run() {
                        requestSaleOrderTotal();
                    }
                }.start();
            }
        });

    }


    /**
     * Fetches organizations ('1') or staff ('2') with the account credentials and empty name and
     * code filters, then opens the picker dialog with the result.
     */
    private void baseinfo(final String dataSourceId) {
        ProcessDialogUtils.showProcessDialog(this);
        RequestParams params = new RequestParams();
        if (dataSourceId.equals("1")) {
            params.put("Action", "GetOrganizationDataSource");// Action
            params.put("AccountCode", mAccountCode);// 集团代码
            params.put("UserCode", mUserCode);// 帐号名称
            params.put("UserPassword", mPassword);// 帐号密码
            params.put("SessionKey", mSessionKey);// 标记
            params.put("OrganizationName", "");
            params.put("OrganizationCode", "");
        }

        if (dataSourceId.equals("2")) {
            params.put("Action", "GetStaffDataSource");// Action
            params.put("AccountCode", mAccountCode);// 集团代码
            params.put("UserCode", mUserCode);// 帐号名称
            params.put("UserPassword", mPassword);// 帐号密码
            params.put("SessionKey", mSessionKey);// 标记
            params.put("StaffCode", "");
            params.put("StaffName", "");
        }

        // Asynchronous post; both the success and the failure callbacks close the progress dialog.
        client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort), params, new AsyncHttpResponseHandler(this) {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);

                int i;
                // Reset before parsing, so a reply that fails to parse leaves an empty list.
                listDataAchievementInfos = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject(content);

                    // getInt and getString throw on missing keys, so a reply lacking any expected
                    // field ends in the catch and no dialog opens.
                    if (jsonObject.getInt("Status") == 0) {

                        // Result is read as a string and parsed again, so it must hold a JSON
                        // array.
                        JSONArray array = new JSONArray(jsonObject.getString("Result"));
                        if (dataSourceId.equals("1")) {
                            for (i = 0; i < array.length(); i++) {
                                JSONObject organizationJson = new JSONObject(array.getString(i));

                                AchievementInfo info = new AchievementInfo();
                                info.setOrganizationID(organizationJson.getInt("OrganizationID"));
                                info.setOrganizationCode(organizationJson.getString("OrganizationCode"));
                                info.setOrganizationName(organizationJson.getString("OrganizationName"));
                                info.setOrganizationFullName(organizationJson.getString("OrganizationFullName"));
                                listDataAchievementInfos.add(info);

                            }

                        }

                        if (dataSourceId.equals("2")) {
                            for (i = 0; i < array.length(); i++) {
                                JSONObject jsonData = new JSONObject(array.getString(i));

                                AchievementInfo info = new AchievementInfo();
                                info.setStaffCode(jsonData.getString("StaffCode"));
                                info.setStaffID(jsonData.getInt("StaffID"));
                                info.setOrganizationName(jsonData.getString("OrganizationName"));
                                info.setOrganizationID(jsonData.getInt("OrganizationID"));
                                info.setOrganizationCode(jsonData.getString("OrganizationCode"));
                                info.setStaffName(jsonData.getString("StaffName"));
                                listDataAchievementInfos.add(info);

                            }
                        }

                        // Stores the full list statically; showDialog and its search read it from
                        // there.
                        Comment.achievementInfos = listDataAchievementInfos;
                        showDialog(dataSourceId);
                    } else if (jsonObject.getInt("Status") == -4 || jsonObject.getInt("Status") == -990 || jsonObject.getInt("Status")== -3 || jsonObject.getInt("Status") ==-2) {
                        AlertAnimateUtil.showReLoginDialog(SalesOrderActivity.this, "异常登录", jsonObject.getString("Message"));
                    } else {
                        ToastUtil.showShortToast(SalesOrderActivity.this, jsonObject.getString("Message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Closed on every success callback, including when parsing failed above.
                ProcessDialogUtils.closeProgressDilog();
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // Network failure only; the progress dialog is closed here as well.
                ToastUtil.showShortToast(SalesOrderActivity.this, "网络异常");
                ProcessDialogUtils.closeProgressDilog();
            }
        });
    }

    @SuppressLint("InflateParams")
    private void showDialog(final String dataSourceId) {
        if (mDialog == null) {
            mDialog = new AlertDialog.Builder(this).create();
        }
        mDialog.setCanceledOnTouchOutside(false);
        LayoutInflater li = LayoutInflater.from(this);
        View view = li.inflate(R.layout.dialog_choose, null);
        // AlertDialog builds its own layout when first shown, so the custom view is set after
        // show() to replace it.
        mDialog.show();
        mDialog.setContentView(view);
        mDialog.getWindow().setGravity(Gravity.CENTER);
        // Sized to the whole display width and height.
        mDialog.getWindow().setLayout(getWindowManager().getDefaultDisplay().getWidth(), getWindowManager().getDefaultDisplay().getHeight());
        mDialog.setCanceledOnTouchOutside(true);
        final ListView lvSelect = (ListView) view.findViewById(R.id.select_list);
        final EditText edtSearch = (EditText) view.findViewById(R.id.et_search);
        mDialog.getWindow().setWindowAnimations(R.style.bottom_up_animation);
        // Cleared so the search box can bring up the soft keyboard inside the dialog.
        mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // The shown list starts as the full list; item clicks index achievementInfoLists, so it
        // must always be the list the adapter holds.
        Comment.achievementInfoLists = Comment.achievementInfos;

        if (dataSourceId.equals("1")) {
            AchievementAdapter adapter = new AchievementAdapter(this, Comment.achievementInfoLists);
            lvSelect.setAdapter(adapter);
        }
        if (dataSourceId.equals("2")) {
            CounterManAdapter adapter = new CounterManAdapter(this, Comment.achievementInfoLists);
            lvSelect.setAdapter(adapter);
        }

        edtSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                int i;
                // Rebuilt from the full list each time, so deleting search text widens the result
                // again.
                achievementList = new ArrayList<>();
                if (dataSourceId.equals("1")) {

                    for (i = 0; i < Comment.achievementInfos.size(); i++) {
                        // Matches a substring of name, full name and code joined together; an
                        // empty search matches every entry since indexOf of an empty string is 0.
                        // E.g. name A, full name AB and code 01 give AAB01, so B0 matches across
                        // two fields.
                        if ((Comment.achievementInfos.get(i).getOrganizationName().toString() + Comment.achievementInfos.get(i).getOrganizationFullName().toString()
                                + Comment.achievementInfos.get(i).getOrganizationCode().toString()).
                                indexOf(edtSearch.getText().toString()) >= 0) {
                            achievementList.add(Comment.achievementInfos.get(i));
                        }
                    }
                    Comment.achievementInfoLists = achievementList;
                    AchievementAdapter adapter = new AchievementAdapter(SalesOrderActivity.this, Comment.achievementInfoLists);
                    lvSelect.setAdapter(adapter);
                }
                if (dataSourceId.equals("2")) {

                    for (i = 0; i < Comment.achievementInfos.size(); i++) {
                        // Staff search works the same way over staff name, staff code and
                        // organization name.
                        if ((Comment.achievementInfos.get(i).getStaffName().toString() + Comment.achievementInfos.get(i).getStaffCode()
                                + Comment.achievementInfos.get(i).getOrganizationName()).
                                indexOf(edtSearch.getText().toString()) >= 0) {
                            achievementList.add(Comment.achievementInfos.get(i));
                        }
                    }
                    Comment.achievementInfoLists = achievementList;
                    CounterManAdapter adapter = new CounterManAdapter(SalesOrderActivity.this, Comment.achievementInfoLists);
                    lvSelect.setAdapter(adapter);
                }
            }
        });

        lvSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (dataSourceId.equals("1")) {
                    // An organization pick only updates the label and the pending code; it takes
                    // effect on confirm.
                    tvOrganization.setText(Comment.achievementInfoLists.get(position).getOrganizationName().toString());
                    mTempOrganizationCode = Comment.achievementInfoLists.get(position).getOrganizationCode().toString();
                    Comment.baseInfos.clear();
                    // The fetched list is cleared after a pick, and the next open fetches it again
                    // through baseinfo.
                    listDataAchievementInfos.clear();
                    mDialog.dismiss();

                } else if (dataSourceId.equals("2")) {
                    // A staff pick stores the numeric StaffID as text and applies at once.
                    mStaffNameTv.setText(Comment.achievementInfoLists.get(position).getStaffName().toString());
                    mStaffId = Integer.toString(Comment.achievementInfoLists.get(position).getStaffID());
                    Comment.achievementInfoLists.clear();
                    listDataAchievementInfos.clear();
                    mDialog.dismiss();

                }
            }
        });

    }

    @Override
    protected void setTitleBar() {

        // 获取系统当前时间
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        // The default end is now, formatted yyyy-MM-dd; the start is 31 calendar days earlier,
        // with Calendar carrying across month and year boundaries.
        defaultEnd = cal.getTime();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        defaultEndDate = f.format(defaultEnd);
        // 计算31天前的日期
        cal.add(Calendar.DATE, -31);
        defaultStart = cal.getTime();
        SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd");
        defaultStartDate = ft.format(cal.getTime());


        // The query fields start equal to the defaults, so a confirm without changes asks for the
        // last 31 days.
        mEndDate = defaultEndDate;
        mDateStart = defaultStart;
        mDateEnd = defaultEnd;
        mStartDate = defaultStartDate;
        mEndDateTxt.setText(defaultEndDate);
        mStartDateTxt.setText(defaultStartDate);

        mTitle.setText("订单销售单列表");
        mTitle.setVisibility(View.VISIBLE);
        mBack.setVisibility(View.VISIBLE);

        // The picker must exist before any date click or back press uses it.
        initData();

        // 初始化右侧拉出布局
        initDrawerLayout();

    }


    @Override
    public void onBackPressed() {
        // Back first closes the picker, then the drawer, and only then leaves the screen.
        if (mTimePickerInfo.isShowing()) {
            mTimePickerInfo.dismiss();
        } else if (mDrawerLayoutStatus) {
            mDrawerLayout.switchStatus();
        } else {
            super.onBackPressed();
        }

    }

    @SuppressLint("SimpleDateFormat")
    private void initData() {
        // 时间选择器
        mTimePickerInfo = new TimePickerInfo(this, TimePickerInfo.Type.YEAR_MONTH_DAY);
        mTimePickerInfo.setCyclic(true);
        mTimePickerInfo.setCancelable(true);
        // 时间选择后回调
        mTimePickerInfo.setOnTimeSelectListener(new TimePickerInfo.OnTimeSelectListener() {
            @SuppressLint("SimpleDateFormat")
            @Override
            public void onTimeSelect(Date date) {
                final SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd");
                // mStartOrEndDate, set by the tapped label, decides which date this fills; both
                // the Date and its string are kept.
                if (mStartOrEndDate) {
                    mDateStart = date;
                    mStartDate = dateFormater.format(mDateStart);
                    mStartDateTxt.setText(mStartDate);
                } else {
                    mDateEnd = date;
                    mEndDate = dateFormater.format(mDateEnd);
                    mEndDateTxt.setText(mEndDate);
                }
            }
        });
    }

    // 初始化右侧拉出布局
    private void initDrawerLayout() {
        // 填充内容布局

        mDrawerLayout.setContentLayout(mDrawerLayoutView);


        // 设置内容布局打开时允许触摸的View的大小是500dp
        mDrawerLayout.setTouchSizeOfOpened(dip2px(this, 500));
        // 设置内容布局关闭时允许触摸的View的大小是0dp
        mDrawerLayout.setTouchSizeOfClosed(dip2px(this, 0));
        // 开启/关闭过程中是否不透明
        mDrawerLayout.setOpaqueWhenTranslating(true);
        // 是否允许点击内容布局外关闭内容布局
        mDrawerLayout.setOpennable(false);
        // 设置内容布局偏移大小，这里是50dp
        final float scale = getResources().getDisplayMetrics().density;
        // 50dp in pixels with the same rounding as dip2px, e.g. at density 3 it is 150.5,
        // truncated to 150.
        final float pixels = 50 * scale + 0.5f;
        mDrawerLayout.setDrawerEmptySize((int) pixels);
        // 设置内容布局状态监听器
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
                // The open/closed state comes only from these end callbacks, so a drawer in motion
                // still counts as its previous state.
                mDrawerLayoutStatus = true;
            }

            @Override
            public void onEndClose() {
                mDrawerLayoutStatus = false;
            }
        });


    }

    /**
     * Blocking POST run on a worker thread: sends every current filter with IsTotalFlg 0 and posts
     * the raw reply as what 0, or as what 1 with a network-error text on any exception.
     */
    private void requestSaleOrderTotal() {
        mRequestParam = new ArrayList<>();
        mRequestParam.add(new BasicNameValuePair("Action", "GetOrderSalesReportTotal"));
        mRequestParam.add(new BasicNameValuePair("AccountCode", mAccountCode));
        mRequestParam.add(new BasicNameValuePair("UserCode", mUserCode));
        mRequestParam.add(new BasicNameValuePair("UserPassword", mPassword));
        mRequestParam.add(new BasicNameValuePair("SessionKey", mSessionKey));
        mRequestParam.add(new BasicNameValuePair("CustomerName", mCustomerName));
        mRequestParam.add(new BasicNameValuePair("BeginTime", mStartDate));
        mRequestParam.add(new BasicNameValuePair("EndTime", mEndDate));
        mRequestParam.add(new BasicNameValuePair("Telephone", mTelephone));
        mRequestParam.add(new BasicNameValuePair("Address", mCustomerAddress));
        mRequestParam.add(new BasicNameValuePair("InvoiceType", String.valueOf(mInvoiceTypeId)));
        mRequestParam.add(new BasicNameValuePair("OrganizationCode", mOrganizationCode));
        mRequestParam.add(new BasicNameValuePair("StaffID", mStaffId));


        // Apart from Action, IsTotalFlg (0 here, 1 in requestSaleOrderDetail) is the only
        // parameter that differs between the two requests.
        mRequestParam.add(new BasicNameValuePair("IsTotalFlg", String.valueOf(0)));

        // The filter switch is sent as Status 1 when filtered and 0 otherwise.
        int correctStatus = 0;
        if (mCorrectCheck) {
            correctStatus = 1;
        } else {
            correctStatus = 0;
        }

        mRequestParam.add(new BasicNameValuePair("Status", String.valueOf(correctStatus)));

        try {
            // client.post blocks until the reply arrives and returns its body, which is why this
            // runs off the main thread.
            String result = client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort), mRequestParam, this);


            Bundle b = new Bundle();
            b.putString("result", result);

            Message m = new Message();
            // what 0 routes the reply to the totals branch of mHandler.
            m.what = 0;
            m.setData(b);
            mHandler.sendMessage(m);
        } catch (Exception e) {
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
     * Shows the list with the totals header and a new adapter over mSaleOrderDetailList; the
     * header must have been removed first, as the confirm button does.
     */
    private void setAdapter() {
        mSalesOrderList.setVisibility(View.VISIBLE);
        mSalesOrderList.addHeaderView(mSalesOrderListHead);
        mSalesOrderList.setDividerHeight(0);
        mSalesOrderList.setVerticalScrollBarEnabled(false);
        mSalesOrderList.setAdapter(new BaseAdapter() {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder holder;
                // Rows are inflated once, with their views cached in a ViewHolder tag, and reused
                // when the list recycles convertView.
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = View.inflate(getApplicationContext(), R.layout.activity_sales_order_detail_list_item_layout, null);
                    holder.clientName = (TextView) convertView.findViewById(R.id.tv_sales_order_detail_list_item_client_name);
                    holder.address = (TextView) convertView.findViewById(R.id.tv_sales_order_detail_list_item_address);
                    holder.date = (TextView) convertView.findViewById(R.id.tv_sales_order_detail_list_item_date);
                    holder.department = (TextView) convertView.findViewById(R.id.tv_sales_order_detail_list_item_department_edit);
                    holder.salesman = (TextView) convertView.findViewById(R.id.tv_sales_order_detail_list_item_salesman_edit);
                    holder.billsType = (TextView) convertView.findViewById(R.id.tv_sales_order_detail_list_item_bills_type_edit);
                    holder.littleCount = (TextView) convertView.findViewById(R.id.tv_sales_order_detail_list_item_little_count_edit);
                    holder.mElse = (TextView) convertView.findViewById(R.id.tv_sales_order_detail_list_item_else);
                    holder.tvStatusName = (TextView) convertView.findViewById(R.id.tv_status_name);
                    holder.tvTelephone = (TextView) convertView.findViewById(R.id.tv_sales_order_telephone);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                // Joining with an empty string turns a null value into the text null instead of
                // failing.
                holder.clientName.setText("" + mSaleOrderDetailList.get(position).getCustomerName());
                holder.address.setText("" + mSaleOrderDetailList.get(position).getCustomerAddress());
                holder.tvTelephone.setText(mSaleOrderDetailList.get(position).getTelephone());
                holder.date.setText("" + mSaleOrderDetailList.get(position).getAccountDate());
                holder.department.setText("" + mSaleOrderDetailList.get(position).getOrganizationName());
                holder.salesman.setText("" + mSaleOrderDetailList.get(position).getStaffName());
                holder.tvStatusName.setText(mSaleOrderDetailList.get(position).getStatusName());
                holder.billsType.setText("" + mSaleOrderDetailList.get(position).getInvoiceType());
                holder.littleCount.setText("" + df.format(mSaleOrderDetailList.get(position).getTotalAmount()));


                // Same type rule as the header; mInvoiceTypeId is read at draw time, and the type
                // picker sets it at once rather than on confirm.
                if (mInvoiceTypeId == 0 || mInvoiceTypeId == 2 || mInvoiceTypeId==3) {
                    holder.mElse.setText("(舍零￥" + df.format(mSaleOrderDetailList.get(position).getDiscountAmount()) + ";货款￥" + df.format(mSaleOrderDetailList.get(position).getGoodsAmount())
                            + ";出库金额￥" + df.format(mSaleOrderDetailList.get(position).getOutAmount()) + ")");
                } else {
                    holder.mElse.setText("(舍零￥" + df.format(mSaleOrderDetailList.get(position).getDiscountAmount()) + ";货款￥" + df.format(mSaleOrderDetailList.get(position).getGoodsAmount()) + ")");
                }

                return convertView;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public Object getItem(int position) {
                return position;
            }

            @Override
            public int getCount() {
                // The count excludes the header; ListView adds header rows on its own.
                return mSaleOrderDetailList.size();
            }
        });

    }

    // 单据类型 0--- 全部 1--- 订单 2--- 销售单 3--- 销售单(包含转单)
    @SuppressLint("InflateParams")
    private void showltDialog() {
        // Reuses mDialog as a plain list of mInvoiceTypeList.
        if (mDialog == null) {
            mDialog = new AlertDialog.Builder(this).create();
        }
        mDialog.setCanceledOnTouchOutside(false);
        LayoutInflater li = LayoutInflater.from(this);
        View view = li.inflate(R.layout.dialog_choose, null);
        mDialog.getWindow().setWindowAnimations(R.style.bottom_up_animation);
        mDialog.show();
        mDialog.setContentView(view);
        mDialog.getWindow().setGravity(Gravity.CENTER);
        mDialog.getWindow().setLayout(getWindowManager().getDefaultDisplay().getWidth(), getWindowManager().getDefaultDisplay().getHeight());
        mDialog.setCanceledOnTouchOutside(true);
        LinearLayout layoutbusiness = (LinearLayout) view.findViewById(R.id.ll_bussiness);
        mSelectList = (ListView) view.findViewById(R.id.select_list);
        EditText etSearch = (EditText) view.findViewById(R.id.et_search);
        // Search box and ll_bussiness are hidden; the fixed type list is shown without filtering.
        etSearch.setVisibility(View.GONE);
        layoutbusiness.setVisibility(View.GONE);

        ReadStateAdapter adapter = new ReadStateAdapter(this, mInvoiceTypeList);
        mSelectList.setAdapter(adapter);

        mSelectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mInvoiceTypeList directly since this list has no header.
                StateInfo stateInfo = mInvoiceTypeList.get(position);
                // Applied at once, before confirm, and the label shows the chosen name.
                mInvoiceTypeId = stateInfo.getStateid();
                String invoiceTypeName = stateInfo.getState();
                mInvoiceTypeTxt.setText(invoiceTypeName);
                mDialog.dismiss();
            }
        });

    }

    // 单据类型 0--- 全部 1--- 订单 2--- 销售单 3--- 销售单(包含转单)
    private void requestSaleOrderDetail() {
        // Same filters as the totals request but with Action GetOrderSalesReportList and
        // IsTotalFlg 1; it starts only from the totals branch of mHandler.
        mRequestParam = new ArrayList<>();
        mRequestParam.add(new BasicNameValuePair("Action", "GetOrderSalesReportList"));
        mRequestParam.add(new BasicNameValuePair("AccountCode", mAccountCode));
        mRequestParam.add(new BasicNameValuePair("UserCode", mUserCode));
        mRequestParam.add(new BasicNameValuePair("UserPassword", mPassword));
        mRequestParam.add(new BasicNameValuePair("SessionKey", mSessionKey));
        mRequestParam.add(new BasicNameValuePair("CustomerName", mCustomerName));
        mRequestParam.add(new BasicNameValuePair("Address", mCustomerAddress));
        mRequestParam.add(new BasicNameValuePair("Telephone", mTelephone));
        mRequestParam.add(new BasicNameValuePair("BeginTime", mStartDate));
        mRequestParam.add(new BasicNameValuePair("EndTime", mEndDate));
        mRequestParam.add(new BasicNameValuePair("OrganizationCode", mOrganizationCode));
        mRequestParam.add(new BasicNameValuePair("StaffID", mStaffId));

        mRequestParam.add(new BasicNameValuePair("InvoiceType", String.valueOf(mInvoiceTypeId)));
        int correctStatus = 0;
        if (mCorrectCheck) {
            correctStatus = 1;
        } else {
            correctStatus = 0;
        }

        mRequestParam.add(new BasicNameValuePair("Status", String.valueOf(correctStatus)));
        mRequestParam.add(new BasicNameValuePair("IsTotalFlg", String.valueOf(1)));
        try {
            // Blocks like the totals request, so it too runs on a worker thread.
            String result = client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort), mRequestParam, this);

            Bundle b = new Bundle();
            b.putString("result", result);

            Message m = new Message();
            // what 2 routes the reply to the list branch, which builds the rows and closes the
            // progress dialog.
            m.what = 2;
            m.setData(b);
            mHandler.sendMessage(m);
        } catch (Exception e) {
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
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    private int dip2px(Context context, float dipValue) {
        // Adds 0.5 before truncating to round to the nearest pixel: 500dp at density 2 is 1000.5,
        // giving 1000, and 0dp gives 0.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    // 关闭软键盘
    private void closeInputMethod(View v) {
        // Uses the tapped view's window token; HIDE_NOT_ALWAYS leaves alone a keyboard that was
        // forced open.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // 关闭软键盘
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Cached row views for the list adapter, stored as each row's tag.
     */
    private static class ViewHolder {
        public TextView address;
        public TextView clientName;
        public TextView date;
        public TextView department;
        public TextView salesman;
        public TextView billsType;
        public TextView littleCount;
        public TextView mElse;
        public TextView tvStatusName;
        public TextView tvTelephone;
    }

}
