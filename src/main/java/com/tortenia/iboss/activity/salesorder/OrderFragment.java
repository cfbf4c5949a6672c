/*
 * Drives the basic-information tab of a sales order entry screen. It builds the form rows, loads
 * the choice lists from a web service, and keeps the user's choices in public fields that the host
 * NewOrderActivity reads. findViewById seeds defaults from shared preferences, builds rows into
 * two containers from the ordered descriptor lists topData and bottomData, and sends eight
 * requests: fee items, earnest items and six base-information lists. The picker dialogs, and the
 * payment, fee, sort and customer-search screens whose results arrive in onActivityResult, write
 * chosen names, ids and commissions back into those fields. A customer found by code in Load, or
 * picked on the search screen, goes through showData; when goods lines exist, showData calls
 * LoadData, which then calls UpdateMarkedPrice to reprice the static goods and gift lists held by
 * the detail fragments.
 */
package com.tortenia.iboss.activity.salesorder;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseFragment;
import com.tortenia.iboss.constant.Constants;
import com.tortenia.iboss.model.AchievementInfo;
import com.tortenia.iboss.model.BaseInfo;
import com.tortenia.iboss.model.DragItemInfo;
import com.tortenia.iboss.model.EarnestModel;
import com.tortenia.iboss.model.FeeAmountModel;
import com.tortenia.iboss.model.OrderGoodsDetailModel;
import com.tortenia.iboss.model.OrderSearchInfoModel;
import com.tortenia.iboss.model.ProgressInfo;
import com.tortenia.iboss.model.StateAndRankInfo;
import com.tortenia.iboss.model.TimePickerInfo;
import com.tortenia.iboss.utils.CommonUtil;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import com.tortenia.iboss.activity.order.SubmitOrderSearchActivity;
import com.tortenia.iboss.net.AsyncHttpResponseHandler;
import com.tortenia.iboss.net.RequestParams;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.ToastUtil;
import java.text.DecimalFormat;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.AdapterView;
import com.tortenia.iboss.adapter.AeroAdapter;
import com.tortenia.iboss.adapter.BbaseAdapter;
import com.tortenia.iboss.adapter.PropertyAdapter;
import com.tortenia.iboss.constant.Comment;
import java.io.Serializable;
import android.text.TextUtils;
import android.content.DialogInterface;
import android.view.KeyEvent;
import com.tortenia.iboss.adapter.ProgressAdapter;
import com.tortenia.iboss.adapter.StateAdapter;
import com.tortenia.iboss.adapters.BusinessDepartmentAdapter;
import com.tortenia.iboss.adapters.IntermediateCustomerAdapter;
import com.tortenia.iboss.adapters.SalesmanMultiplAdapter;
import java.io.IOException;

/**
 * TargetApi tells lint the class is written for API 17, so it accepts calls such as setMarginStart
 * and View.setBackground in the row builders. It adds no check at run time, so those calls still
 * need a device at that level or above.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
public class OrderFragment extends IBossBaseFragment{

    /**
     * Row descriptors for the always-visible container dynamicLin. Each id picks one row builder
     * in initDynamicLayout, and list order is the order on screen. initData fills it only when
     * both descriptor lists are empty, and a DragSortActivity result replaces it outright.
     */
    public ArrayList<DragItemInfo> topData = new ArrayList<DragItemInfo>();   //上方拖拽数组
    /**
     * Row descriptors for the collapsible moreInfoLin container. They are built and replaced the
     * same way as topData, and by default they carry ids 1002 to 1022.
     */
    public ArrayList<DragItemInfo> bottomData = new ArrayList<DragItemInfo>();    //下方拖拽数组
    /**
     * Every entry that was checked when the salesman picker was last confirmed, the main salesman
     * included. Each tap on the confirm text rebuilds it from the checked flags in salesmanList.
     */
    public List<AchievementInfo> salesmanCheckedList;//业务员选择
    /**
     * Checked salesmen without the main flag, from the last confirmed salesman pick. It holds the
     * same objects as salesmanList, so a commission set on an entry here is also set on the picker
     * item. showData empties it when a customer is loaded.
     */
    public List<AchievementInfo> secondarySalesmanList;//第二业务员选择
    /**
     * Departments that were checked when the department picker was last confirmed. The confirm is
     * accepted only if this holds at least one entry and one of them has the main flag.
     */
    private List<AchievementInfo> departmentCheckedList;//业务部门选择
    /**
     * Deep-copied snapshot of listAchievementInfos, taken each time the department picker opens.
     * If it is non-empty, the back key puts it back as the picker's list, undoing checkbox changes
     * made in that session.
     */
    public List<AchievementInfo> businessDeptTempList;

    /**
     * After a successful fee load this points to the same list object as feeAmountList. It is not
     * a copy.
     */
    private List<FeeAmountModel> feeAmountTempList;//费用项目临时
    /**
     * Fee items from FeeAmountDataSource, each starting with sum "0". The list is handed to
     * FeeAmountActivity, and the list that activity returns with result 105 replaces it.
     */
    private List<FeeAmountModel> feeAmountList;//费用项目
    /**
     * Fee items whose returned sum is above zero. It is rebuilt on each fee result, and feeAmount
     * holds the total of these entries.
     */
    public ArrayList<FeeAmountModel> feeAmountSelectedList;
    /**
     * Main department of the order. It is rebuilt from the preference values after the
     * organization list loads, from a customer lookup in showData, or from the department picker.
     * mainDepartmentCommission is copied from it.
     */
    public AchievementInfo mainBusinessDepartment;//主业务部门
    /**
     * Main department of the order being edited. When the host's flag is true, the department
     * picker confirm and showData read its organization id without a null check, so it must be set
     * by then. A department chosen again as main keeps this commission; any other gets "100".
     */
    public AchievementInfo originalMainBusinessDepartment;//原始主业务部门
    /**
     * Main salesman of the order being edited. The rule is the same as for
     * originalMainBusinessDepartment: with the host flag true, the salesman confirm and showData
     * read its staff id directly, and a re-chosen main salesman keeps this commission.
     */
    public AchievementInfo originalMainStaff;//原始主业务员
    /**
     * Deep-copied snapshot of salesmanList, taken when the salesman picker opens. The back key
     * restores it when it is non-empty.
     */
    public List<AchievementInfo> staffTempList;
    /**
     * Secondary salesmen of the edited order. A secondary salesman chosen again keeps the
     * commission stored here; any other secondary gets "100".
     */
    public List<AchievementInfo> originalSecondaryStaffList;
    /**
     * Secondary departments of the edited order. They are used like originalSecondaryStaffList but
     * matched by organization id instead of staff id.
     */
    public List<AchievementInfo> originalSecondaryBusinessList;
    /**
     * Intermediate customers of the edited order. They are matched by IntCustomerStaff value to
     * restore both the checked state after loading and the commission on confirm.
     */
    public List<AchievementInfo> originalIntermediateCustomerList;
    /**
     * Checked departments other than the main one, from the last confirmed department pick.
     * showData empties it because it unchecks every department except the new main one.
     */
    public List<AchievementInfo> secondaryDepartmentList;//第二业务部门选择列表
    /**
     * Deep-copied snapshot of intermediateCustomerList, taken when picker "4" opens. The back key
     * restores it when it is non-empty.
     */
    public List<AchievementInfo> customerTempList;//客户联系人临时变量

    /**
     * Earnest entries from EarnestAmountDataSource, with sums formatted to four decimals. The list
     * goes to PaymentActivity and is replaced by the list that activity returns. It stays null if
     * the load returns no rows.
     */
    public List<EarnestModel> earnestList; //保证金集合
    /**
     * Earnest entries whose returned sum is above zero. paymentAmount is their total, and
     * clearAllData empties it.
     */
    public List<EarnestModel> earnestSelectedList;//保证金选中的结果
    /**
     * After a successful earnest load this is the same list object as earnestList, not a separate
     * copy.
     */
    private List<EarnestModel> earnestTempList;//保证金的临时的结果
    /**
     * Prices from the last LoadData response, one entry per returned code-and-grade pair. A price
     * missing from the response is stored as "0.0".
     */
    public ArrayList<OrderGoodsDetailModel> orderPriceList;//商品的集合



    //商家订单录入-基本信息
    public String organizationCode, organizationId, organizationName;
    public String channelName;
    /**
     * Channel id as text. It starts empty and is sent as ChannelID by LoadData and
     * UpdateMarkedPrice, so an empty value goes out until a channel comes from preferences, the
     * picker or a customer lookup.
     */
    public String channelId = "";
    public String customerCode;
    public String customerName;
    /**
     * Customer type label set by the CustomerType picker. showData writes only the label view and
     * customerTypeId, not this field.
     */
    public String customerTypeName;//客户性质
    /**
     * Customer type id as text. showData takes it from the search result, and the CustomerType
     * picker takes it from the chosen item's property id.
     */
    public String customerTypeId;//客户性质ID
    public String customerAreaName;
    /**
     * District id as text. It comes from preferences, the search result in showData, or the
     * district picker.
     */
    public String customerAreaId;
    public String customerAddress;
    public String telephone;
    public String contacts;

    /**
     * Dates as yyyy-MM-dd text. Both start at CommonUtil.getCurrentDate(), and afterwards change
     * only through the time picker or clearAllData.
     */
    public String installDate, deliveryDate;
    /**
     * Main department confirmed last in the department picker. The next confirm compares its id
     * with the new main id to decide whether promotion lines are dropped. When the host has a
     * promotionTypeId, showData uses these three values instead of the customer's department.
     */
    public String orgOrganizationCode, orgOrganizationId, orgOrganizationName;//原始组织
    public String contactWay;
    public String intermediateCustomerStaffName;//中间客户名称
    public String intermediateCustomerStaffId;//中间客户ID
    /**
     * Name and id of the performance accounting category, both written by picker "7" from the
     * chosen dictionary entry.
     */
    public String performanceAccoutingCategoryName;//业绩处理类型名称
    public String performanceAccoutingCategoryId;//业绩处理类型编号ID
    public String contractNo;
    public String goodsAmount;
    /**
     * Name and id of the decoration progress, written by picker "5"; the id is stored as text.
     */
    public String progressName;//进度名称
    public String progressId;//进度Id
    /**
     * FilingID of the customer last shown by showData, kept as text because the search model
     * stores it that way.
     */
    public String filingId;
    /**
     * Floor id and name, written by picker "6". That picker lists the dictionary loaded with
     * DATA_DICTIONARY_ID, so these values come from that dictionary's entries.
     */
    public String floorId;
    public String floorName;
    public String paymentRate;//回款率
    public String markPriceAmount;//标价金额
    public String toSalesAmount;//销售金额
    /**
     * Sum of the earnest amounts above zero from the last PaymentActivity result, formatted with
     * exactly four decimals. For example, 150.5 and 20 give "170.5000".
     */
    public String paymentAmount;//收款金额
    public String M2;


    public String weight;
    public String volumn;


    public String totalAmount;//总额
    /**
     * Sum of the fee amounts above zero from the last FeeAmountActivity result, with four
     * decimals. For example, amounts 30 and 0 give "30.0000".
     */
    public String feeAmount;//费用总额
    public String fullDiscount;//全场折扣

    /**
     * Commission of the main salesman. It is copied from mainSalesman after each accepted salesman
     * confirm and after showData.
     */
    public String mainStaffCommission;//业务员提成
    /**
     * Commission of the main department. It is copied from mainBusinessDepartment after a
     * department confirm and after showData.
     */
    public String mainDepartmentCommission;//部门提成
    /**
     * Main salesman of the order. For a new order it is built from the staff id stored in
     * preferences once the staff list arrives; otherwise it comes from the picker or from
     * showData.
     */
    public AchievementInfo mainSalesman;
    /**
     * Memo text. The reorder handler copies it from memoEdt first, because rebuilding the rows
     * reseeds the memo field from this value.
     */
    public String remarks;//备注
    public String orderNo;
    //基本信息
    public TextView businessDeptTv;


    public TextView channelTv;

    public TextView customerAreaTv;

    /**
     * List view of whichever picker dialog was opened last. Each open reassigns it from the
     * freshly inflated dialog layout.
     */
    private ListView lvSelect;

    public String v;


    /**
     * Customer code field. When it loses focus with text in it, customerCodeFocusChangeListener
     * starts a lookup, unless refreshStatus has removed that listener.
     */
    public EditText etCustomerCode;

    public EditText etCustomerName;

    public EditText etTelephone;

    public EditText contactEdt;

    public EditText contactWayEdt;

    public EditText addressEdt;

    public EditText memoEdt;

    /**
     * Search box of the open picker dialog. Its text watcher narrows the shown list to entries
     * whose name contains the typed text.
     */
    private EditText edtSearch;

    public TextView goodsAmountTxt;

    public TextView feeAmountTxt;

    public TextView totalAmountTxt;

    public TextView fullDiscountTxt;

    public TextView volumnTxt;

    public TextView weightTxt;

    public TextView markPriceAmountTv;//标价金额

    public TextView toSalesAmountTxt;

    public TextView paymentTxt;

    /**
     * Shows every checked salesman name separated by commas, while mStaffId and mStaffName hold
     * only the main salesman.
     */
    public TextView salesmanTv;


    public EditText contractNoEdt;

    public TextView orderNoTv;


    public TextView customerPropertyTxt;

    public TextView installDateTxt;

    public TextView deliveryDateTxt;

    public TextView intermediateCustomerStaffTxt;

    private TextView performanceAccoutingCategoryTv;

    public TextView paymentRateTv;

    public TextView M2Tv;

    public TextView floorTxt;

    public TextView decorationProgressTxt;

    //基本信息的项目标题

    private TextView contactTitleTv;

    private TextView contactWayTitleTv;

    private TextView addressTitleTv;

    private TextView memoTitleTv;

    private TextView goodsAmountTitleTv;

    private TextView feeAmountTitleTv;

    private LinearLayout salesmanLin;

    private TextView totalAmountTitleTv;

    private TextView fullDiscountTitleTv;

    private TextView volumnTitleTv;

    private TextView weightTitleTv;

    private TextView markPriceAmountTitleTv;

    private TextView toSalesAmountTitleTv;

    private TextView paymentTitleTv;

    private TextView contractNoTitleTv;

    private TextView orderNoTitleTv;

    private TextView tvRight;

    private TextView customerPropertyTitleTv;

    private TextView installDateTitleTv;

    private TextView deliveryDateTitleTv;

    private TextView intermediateCustomerStaffTitleTv;

    private TextView performanceAccoutingCategoryTitleTv;

    public TextView paymentRateTitleTv;

    private TextView MTitleTv;

    private TextView M2TitleTv;

    private TextView floorTitleTv;

    private TextView decorationProgressTitleTv;


    private LinearLayout llBusiness, channelLin;
    public LinearLayout customerPropertyLin;
    private LinearLayout customerAreaLin;  //客户区域

    private LinearLayout businessDeptLin;

    private LinearLayout performanceAccoutingCategoryLin;

    /**
     * Arrow next to the customer code. Tapping it opens the customer search screen, and
     * refreshStatus disables it for locked statuses.
     */
    public LinearLayout llCustomerCodeRightArrow;

    /**
     * Which list the shared dialog is showing: a data source code in showBaseInfoDialog, or "1" to
     * "7" in showltDialog. The dialog's key, search and click handlers all branch on it, so it
     * must be set before they run.
     */
    private String name;

    public LinearLayout installDateLin, deliveryDateLin;
    public LinearLayout floorLin;

    public LinearLayout intermediateCustomerStaffLin;//中间客户

    private List<AchievementInfo> intermediateCustomerList;
    public List<AchievementInfo> intermediateCustomerCheckedList;


    public LinearLayout decorationProgressLin;


    public LinearLayout paymentLin;//回款率

    private LinearLayout feeAmountLin;

    /**
     * Static, so the fragment instance that last ran findViewById owns it. It is shown when the
     * scroll view reaches its bottom and hidden by handler after the delay.
     */
    public static ProgressBar progress;

    private boolean isExpand = false;

    private TextView moreInfoTxt;

    /**
     * Container for the bottomData rows. moreInfoTxt toggles it, and it is forced visible once the
     * bottom-scroll delay finishes.
     */
    private LinearLayout moreInfoLin;

    /**
     * Container for the topData rows. It is emptied and rebuilt when a reorder result arrives.
     */
    private LinearLayout dynamicLin;

    private ScrollView parentScroll;

    /**
     * Main salesman id and name. Wherever mainSalesman is built from mStaffId, the text must parse
     * as an int.
     */
    public String mStaffId, mStaffName;

    private TextView editSortTxt;

    private List<BaseInfo> baseInfosList;

    private SharedPreferences preferences;

    /**
     * Tells onTimeSelect to write the delivery date. The delivery row sets it and clears
     * installDateFlag, and onTimeSelect resets it after use.
     */
    private boolean deliveryDateFlag;

    /**
     * Tells onTimeSelect to write the install date. It is set only by the install date row and
     * cleared after use.
     */
    private boolean installDateFlag;

    /**
     * Dates picked last. Each is null until its first pick, and until then the picker opens at
     * timeMillis.
     */
    private Date  mDeliveryDate, mInstallDate;

    /**
     * Organizations for the department picker, each with checked and main flags and a commission.
     * The organization response appends to this list, so clearAllData empties it before asking
     * again.
     */
    private List<AchievementInfo> listAchievementInfos;

    /**
     * Decoration progress entries from the latest response. They are published to
     * Comment.progressInfoList only when non-empty.
     */
    private List<ProgressInfo> listDecorationData;

    /**
     * Staff for the salesman picker. The staff response appends to it, and clearAllData empties it
     * before reloading.
     */
    private List<AchievementInfo> salesmanList;

    /**
     * Background thread that only waits for the progress-bar delay. A new thread replaces the
     * previous one on each bottom scroll.
     */
    private HandlerThread handlerThread;

    /**
     * Posts progressRunnable onto handlerThread's looper. handler quits that looper once the delay
     * message arrives.
     */
    private Handler mHandler;

    /**
     * Instant captured once in initDate. The date picker opens at it until a date has been picked
     * for that row.
     */
    private long timeMillis;

    /**
     * Decoration progress entries whose names contain the search text, rebuilt on each keystroke
     * in picker "5".
     */
    private ArrayList<ProgressInfo> progressInfos;

    /**
     * One AlertDialog reused by showBaseInfoDialog and showltDialog. Each open replaces its
     * content view, and the key listener set by showltDialog stays on it for later opens.
     */
    private AlertDialog mDialog;

    /**
     * Year-month-day picker shared by the install and delivery rows. initDate sets it up once.
     */
    private TimePickerInfo mTimePickerInfo;

    /**
     * Performance accounting categories from dictionary request 7. They are published to the
     * static Comment list used by picker "7" when the response has rows.
     */
    private List<StateAndRankInfo> performanceAccoutingCategoryList;
    private List<StateAndRankInfo> performanceAccoutingCategoryTemporaryList;

    /**
     * CustomerID of the loaded customer as text, sent to the order price service. It is empty
     * until a customer is loaded.
     */
    public String strCustomerID = "";

    /**
     * Request code for the customer search screen. Its result is handled only when it comes back
     * with result code 100 and data.
     */
    private static final int request = 2;

    /**
     * Every customer returned by the last code lookup in Load, including entries without access.
     */
    private List<OrderSearchInfoModel> orderSearchList;

    /**
     * Order-state entries whose names contain the search text in picker "6".
     */
    private List<StateAndRankInfo> stateTemporaryList;

    /**
     * Order-state dictionary from request 6. It is published to Comment.stateInfoLists when the
     * response has rows.
     */
    private List<StateAndRankInfo> stateList;



    //失去光标的监听事件
    public View.OnFocusChangeListener customerCodeFocusChangeListener= new View.OnFocusChangeListener() {
        // Focus-loss listener on the customer code field, attached in setOnClick and removed by
        // refreshStatus for locked statuses.
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Acts only when focus leaves the field and the field holds text. An empty field
            // leaves the current customer data as it is.
            if (!hasFocus) {
                if (!etCustomerCode.getText().toString().isEmpty()){
                    // The fields are reopened and the old customer is cleared before the lookup.
                    // If no permitted customer comes back, the form stays empty and editable
                    // instead of showing the previous customer.
                    setTextEnabled(true);
                    etCustomerName.setText("");
                    customerName = "";
                    customerTypeId = "";
                    strCustomerID = "";
                    customerAddress = "";
                    telephone = "";
                    etTelephone.setText(telephone);
                    addressEdt.setText(customerAddress);
                    customerPropertyTxt.setText("");
                    // Runs asynchronously. showData fills the form only if a returned customer has
                    // PurviewFlag 1.
                    Load(etCustomerCode.getText().toString());  //按客户编码加载客户信息
                }

            }
        }
    };

    //延时后通知隐藏进度条
    private Runnable progressRunnable = new Runnable() {
        // Runs on handlerThread, not the main thread, so it only sleeps and then messages handler,
        // which does the view work.
        @Override
        public void run() {
            try {
                // The 500 ms pause keeps the progress bar visible briefly before the extra section
                // appears.
                Thread.sleep(500L);
                handler.sendEmptyMessage(0);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    };

    //隐藏进度条并显示更多信息
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        // Created on the main thread, so its messages run there and may touch views.
        @Override
        public void handleMessage(Message msg) {
            // Only message 0 is handled, and only progressRunnable sends it.
            switch (msg.what) {
                case 0:
                    progress.setVisibility(View.GONE);
                    // Removing queued callbacks and quitting the looper ends handlerThread, whose
                    // only job was the delay.
                    if (mHandler != null) {
                        mHandler.removeCallbacksAndMessages(null);
                        mHandler.getLooper().quit();
                    }
                    // The section is only ever made visible here. A user who collapsed it sees it
                    // reopen after scrolling to the bottom.
                    if (moreInfoLin.getVisibility() == View.GONE) {
                        moreInfoLin.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected int initContentView() {
        // Layout holding the fixed customer fields plus the dynamicLin and moreInfoLin containers
        // that are filled at run time.
        return R.layout.fragment_new_order;
    }

    @Override
    protected void findViewById() {
        // Binds the fixed views, then seeds defaults, builds the dynamic rows and starts every
        // data request. The NewOrderActivity casts below require that activity as host.
        llCustomerCodeRightArrow = (LinearLayout) findView(R.id.ll_customer_code_right_arrow);
        parentScroll = (ScrollView) findView(R.id.parentScroll);
        progress = (ProgressBar) findView(R.id.progress);
        dynamicLin = (LinearLayout) findView(R.id.dynamicLin);
        moreInfoTxt = (TextView) findView(R.id.moreInfoTxt);//更多信息  底部的
        moreInfoLin = (LinearLayout) findView(R.id.moreInfoLin);//下半部分的布局的parent
        editSortTxt = (TextView) findView(R.id.editSortTxt);
        // These preferences hold the default organization, channel, staff and area used for new
        // orders. clearAllData reads the same keys.
        mPreferences = getActivity().getSharedPreferences(Constants.STR_SHARED_PRE_KEYS, Context.MODE_PRIVATE);
        businessDeptTv = (TextView) findView(R.id.tv_department);
        businessDeptLin = (LinearLayout) findView(R.id.departmentLin);
        salesmanLin = (LinearLayout) findView(R.id.salesmanLin);
        salesmanTv = (TextView) findView(R.id.tv_salesman);
        channelLin = (LinearLayout) findView(R.id.channelLin);
        channelTv = (TextView) findView(R.id.tv_channel);   //渠道选择
        customerPropertyLin = (LinearLayout) findView(R.id.customerTypeLin);
        customerPropertyTxt = (TextView) findView(R.id.tv_customer_type);
        customerAreaLin = (LinearLayout) findView(R.id.customerAreaLin);
        customerAreaTv = (TextView) findView(R.id.tv_customer_area);
        etCustomerCode = (EditText) findView(R.id.et_customerCode);
        etCustomerName = (EditText) findView(R.id.et_customerName);
        etTelephone = (EditText) findView(R.id.et_telephone);
        // Both dates default to today, so the date rows show a value before any pick.
        deliveryDate = CommonUtil.getCurrentDate();
        installDate = CommonUtil.getCurrentDate();

        // These lists must exist before the base-info responses arrive, because those responses
        // append to them.
        salesmanList = new ArrayList<AchievementInfo>();
        listAchievementInfos = new ArrayList<AchievementInfo>();
        intermediateCustomerList = new ArrayList<AchievementInfo>();
        // With the host's flag false, the organization, channel, staff and area defaults come from
        // preferences and are shown at once. With it true, those fields are left as they are.
        if (!((NewOrderActivity) getActivity()).flag) {
            organizationId = mPreferences.getString("OrganizationId", "");
            organizationCode = mPreferences.getString("OrganizationCode", "");
            organizationName = mPreferences.getString("OrganizationName", "");
            channelId = mPreferences.getString("channelId", "");
            channelName = mPreferences.getString("channelName", "");
            mStaffId = mPreferences.getString("staffId", "");
            mStaffName = mPreferences.getString("staffName", "");
            customerAreaId = mPreferences.getString("customerAreaId", "");
            customerAreaName = mPreferences.getString("customerAreaName", "");
            businessDeptTv.setText(organizationName);
            customerAreaTv.setText(customerAreaName);
            channelTv.setText(channelName);
            salesmanTv.setText(mStaffName);
        }
        // initData must run first. It fills topData and bottomData only when both are empty, and
        // the row builders read them.
        initData();
        initDynamicLayout(topData, dynamicLin);
        initDynamicLayout(bottomData, moreInfoLin);//初始化更多信息里面的界面
        // Eight requests follow, and each shows the shared progress dialog. Responses can arrive
        // in any order, and each closes the dialog when it is handled.
        FeeAmountDataSource();
        EarnestAmountDataSource();
        initDate();
        baseinfo(ORGANIZATION_DATA_SOURCE_ID);
        baseinfo(STAFF_DATA_SOURCE_ID);
        baseinfo(INTERMEDIATE_CUSTOMER_DATA_SOURCE_ID);
        baseinfo(DECORATION_PROGRESS_PROCESS_DATA_SOURCE_ID);
        // List "6" backs the floor picker and list "7" backs the performance category picker.
        baseinfo(DATA_DICTIONARY_ID);
        baseinfo(PERFORMANCE_ACCOUTING_CATEGORY_ID);
    }

    /**
     * 初始化时间选择器
     */
    public void initDate() {
        // One picker serves both date rows. The row that was tapped sets a flag telling
        // onTimeSelect where to store the chosen date.
        timeMillis = System.currentTimeMillis();

        //时间选择器
        mTimePickerInfo = new TimePickerInfo(getActivity(), TimePickerInfo.Type.YEAR_MONTH_DAY);
        //开启循环
        mTimePickerInfo.setCyclic(true);
        //允许取消
        mTimePickerInfo.setCancelable(true);
        //监听选择时间
        mTimePickerInfo.setOnTimeSelectListener(new TimePickerInfo.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {
                // Gives a four-digit year, then month and day each padded to two digits, joined by
                // hyphens.
                SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd");
                // Each row tap sets one flag and clears the other, and the flag is reset after
                // use, so one selection updates exactly one date.
                if (installDateFlag) {
                    mInstallDate = date;
                    //拿到规定格式的日期yyyy-MM-dd
                    installDate = dateFormater.format(mInstallDate);
                    installDateTxt.setText(installDate);
                    installDateFlag = false;
                }

                // Checked separately from the install flag. Since a tap leaves only one flag set,
                // only one of the two blocks runs.
                if (deliveryDateFlag) {
                    mDeliveryDate = date;
                    //拿到规定格式的日期yyyy-MM-dd
                    deliveryDate = dateFormater.format(mDeliveryDate);
                    deliveryDateTxt.setText(deliveryDate);
                    deliveryDateFlag = false;
                }
            }
        });
    }


    /**
     * 动态构建页面
     *
     * @param topData             指标数据
     * @param linearLayoutDynamic 容器
     */
    private void initDynamicLayout(final ArrayList<DragItemInfo> topData, LinearLayout linearLayoutDynamic) {
        // Each descriptor id picks one row builder; ids outside 1000 to 1022 match no case and add
        // nothing. Every row is a 50dp RelativeLayout with an 80dp title 15dp from the left, a
        // content strip 30dp to the right of the title, and a 1dp light-gray underline.
        // refreshStatus, clearAllData and the reorder handler call methods on the view fields
        // assigned here, so every id from 1000 to 1022 has to appear in one of the two lists.
        for (int i = 0; i < topData.size(); i++) {
            DragItemInfo bean = topData.get(i);
            // The descriptor id is reused as the title view's id so the RIGHT_OF rules in the row
            // can point at it. Rows have different ids, so no two titles in a container share one.
            int id = bean.id;
            switch (id) {
                // Customer address row: a single-line EditText seeded from customerAddress, so a
                // rebuild after reordering keeps the text saved before the sort screen opened.
                case 1000://客户地址
                    LinearLayout.LayoutParams addressRelLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(getActivity(), 50));
                    RelativeLayout addressRl = new RelativeLayout(getActivity());
                    // The empty row is attached first and then filled. RelativeLayout resolves its
                    // rules when it lays out, so the order of the addView calls inside the row
                    // does not matter.
                    linearLayoutDynamic.addView(addressRl, addressRelLp);
                    //标题
                    addressTitleTv = new TextView(getActivity());
                    RelativeLayout.LayoutParams addressTxtLp = new RelativeLayout.LayoutParams(CommonUtil.dip2px(getActivity(), 80), RelativeLayout.LayoutParams.WRAP_CONTENT);
                    addressTxtLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    addressTxtLp.setMarginStart(CommonUtil.dip2px(getActivity(), 15));
                    addressTitleTv.setText("客户地址");
                    addressTitleTv.setId(1000);
                    addressTitleTv.setTextColor(getActivity().getResources().getColor(R.color.black));
                    addressTitleTv.setTextSize(13);
                    addressRl.addView(addressTitleTv, addressTxtLp);
                    //内容容器
                    LinearLayout addressLin = new LinearLayout(getActivity());
                    addressLin.setOrientation(LinearLayout.HORIZONTAL);
                    RelativeLayout.LayoutParams addressLinLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    addressLinLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    // Without the setId call above, this rule would have no anchor and the content
                    // would overlap the title.
                    addressLinLp.addRule(RelativeLayout.RIGHT_OF, addressTitleTv.getId());
                    addressLinLp.leftMargin = CommonUtil.dip2px(getActivity(), 30);
                    addressLin.setLayoutParams(addressLinLp);
                    addressRl.addView(addressLin);
                    //内容
                    addressEdt = new EditText(getActivity());
                    LinearLayout.LayoutParams edtLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    addressEdt.setLayoutParams(edtLp);
                    addressEdt.setPadding(0, 0, 0, 0);
                    addressEdt.setGravity(Gravity.CENTER_VERTICAL);
                    // Removing the EditText background drops its own underline; the row's gray
                    // line replaces it.
                    addressEdt.setBackground(null);
                    addressEdt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
                    // Each setFilters call replaces the whole filter array, so only this
                    // 100-character limit applies to the address.
                    addressEdt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
                    addressEdt.setTextSize(13);
                    addressEdt.setTextColor(getResources().getColor(R.color.black));
                    addressEdt.setHint("请输入客户地址");
                    addressEdt.setSingleLine(true);
                    addressLin.addView(addressEdt);
                    // Seeding from the field, not from an older widget, is what carries the value
                    // across rebuilds.
                    addressEdt.setText(customerAddress);
                    //底部VIEW
                    LinearLayout addressBottomLineLin = new LinearLayout(getActivity());
                    addressBottomLineLin.setOrientation(LinearLayout.VERTICAL);
                    RelativeLayout.LayoutParams addressBottomLineLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // The underline sits at the bottom of the row and starts at the content
                    // column, so the title area has no line under it.
                    addressBottomLineLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    addressBottomLineLp.addRule(RelativeLayout.RIGHT_OF, addressTitleTv.getId());
                    addressBottomLineLp.leftMargin = CommonUtil.dip2px(getActivity(), 30);
                    addressBottomLineLin.setBackgroundColor(getResources().getColor(R.color.white));
                    addressRl.addView(addressBottomLineLin, addressBottomLineLp);
                    View addressV = new View(getActivity());
                    LinearLayout.LayoutParams addressVLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(getActivity(), 1));
                    addressV.setLayoutParams(addressVLp);
                    addressV.setBackgroundColor(getResources().getColor(R.color.lightgray));
                    addressBottomLineLin.addView(addressV);
                    break;
                // Memo row: a single-line EditText capped at 200 characters and seeded from
                // remarks. refreshStatus disables it only for status 10.
                case 1001://备注
                    LinearLayout.LayoutParams memoRelLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(getActivity(), 50));
                    RelativeLayout memoRl = new RelativeLayout(getActivity());
                    linearLayoutDynamic.addView(memoRl, memoRelLp);
                    //标题
                    memoTitleTv = new TextView(getActivity());
                    RelativeLayout.LayoutParams memoTxtLp = new RelativeLayout.LayoutParams(CommonUtil.dip2px(getActivity(), 80), RelativeLayout.LayoutParams.WRAP_CONTENT);
                    memoTxtLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    memoTxtLp.setMargins(CommonUtil.dip2px(getActivity(), 15), 0, 0, 0);
                    memoTitleTv.setText("备        注");
                    memoTitleTv.setId(1001);
                    memoTitleTv.setTextColor(getActivity().getResources().getColor(R.color.black));
                    memoTitleTv.setTextSize(13);
                    memoRl.addView(memoTitleTv, memoTxtLp);
                    //内容容器
                    LinearLayout memoLin = new LinearLayout(getActivity());
                    RelativeLayout.LayoutParams memoLinLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    memoLinLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    memoLinLp.addRule(RelativeLayout.RIGHT_OF, memoTitleTv.getId());
                    memoLinLp.setMargins(CommonUtil.dip2px(getActivity(), 30), 0, 0, 0);
                    memoLin.setOrientation(LinearLayout.HORIZONTAL);
                    memoRl.addView(memoLin, memoLinLp);
                    //内容
                    memoEdt = new EditText(getActivity());
                    LinearLayout.LayoutParams memoedtLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    memoEdt.setLayoutParams(memoedtLp);
                    memoEdt.setGravity(Gravity.CENTER_VERTICAL);
                    memoEdt.setPadding(0, 0, 0, 0);
                    memoEdt.setBackground(null);
                    memoEdt.setTextSize(13);
                    // The 200-character cap applies to typing and to setText, so a longer remarks
                    // value would be cut when the row is rebuilt.
                    memoEdt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
                    memoEdt.setTextColor(getResources().getColor(R.color.black));
                    memoEdt.setHint("请输入备注");
                    memoEdt.setSingleLine(true);
                    memoLin.addView(memoEdt);
                    memoEdt.setText(remarks);
                    //底部VIEW
                    LinearLayout memoBottomLineLin = new LinearLayout(getActivity());
                    RelativeLayout.LayoutParams memoBottomLineLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    memoBottomLineLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    memoBottomLineLp.addRule(RelativeLayout.RIGHT_OF, memoTitleTv.getId());
                    memoBottomLineLp.setMargins(CommonUtil.dip2px(getActivity(), 30), 0, 0, 0);
                    memoBottomLineLin.setOrientation(LinearLayout.VERTICAL);
                    memoBottomLineLin.setBackgroundColor(getResources().getColor(R.color.white));
                    memoRl.addView(memoBottomLineLin, memoBottomLineLp);
                    View memoV = new View(getActivity());
                    LinearLayout.LayoutParams memoVLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(getActivity(), 1));
                    memoV.setLayoutParams(memoVLp);
                    memoV.setBackgroundColor(getResources().getColor(R.color.lightgray));
                    memoBottomLineLin.addView(memoV);
                    break;
                // Performance accounting category row: read-only text that opens picker "7", which
                // lists the dictionary loaded by request PERFORMANCE_ACCOUTING_CATEGORY_ID. No
                // status in refreshStatus disables it.
                case 1002://业绩核算类别
                    LinearLayout.LayoutParams performanceAccountingCategotyRelLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(getActivity(), 50));
                    RelativeLayout performanceAccountingCategotyRl = new RelativeLayout(getActivity());
                    linearLayoutDynamic.addView(performanceAccountingCategotyRl, performanceAccountingCategotyRelLp);
                    //标题
                    performanceAccoutingCategoryTitleTv = new TextView(getActivity());
                    RelativeLayout.LayoutParams performanceAccoutingCategoryTxtLp = new RelativeLayout.LayoutParams(CommonUtil.dip2px(getActivity(), 80), RelativeLayout.LayoutParams.WRAP_CONTENT);
                    performanceAccoutingCategoryTxtLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    performanceAccoutingCategoryTxtLp.setMargins(CommonUtil.dip2px(getActivity(), 15), 0, 0, 0);
                    performanceAccoutingCategoryTitleTv.setText("业绩核算类别");
                    performanceAccoutingCategoryTitleTv.setId(1002);
                    performanceAccoutingCategoryTitleTv.setTextColor(getActivity().getResources().getColor(R.color.black));
                    performanceAccoutingCategoryTitleTv.setTextSize(13);
                    performanceAccountingCategotyRl.addView(performanceAccoutingCategoryTitleTv, performanceAccoutingCategoryTxtLp);
                    //内容容器
                    performanceAccoutingCategoryLin = new LinearLayout(getActivity());
                    RelativeLayout.LayoutParams performanceAccoutingCategoryLinLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    performanceAccoutingCategoryLinLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    performanceAccoutingCategoryLinLp.addRule(RelativeLayout.RIGHT_OF, performanceAccoutingCategoryTitleTv.getId());
                    performanceAccoutingCategoryLinLp.setMargins(CommonUtil.dip2px(getActivity(), 30), 0, 0, 0);
                    performanceAccoutingCategoryLin.setOrientation(LinearLayout.HORIZONTAL);
                    performanceAccountingCategotyRl.addView(performanceAccoutingCategoryLin, performanceAccoutingCategoryLinLp);
                    //内容
                    performanceAccoutingCategoryTv = new TextView(getActivity());
                    LinearLayout.LayoutParams performanceAccoutingCategoryLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    performanceAccoutingCategoryTv.setLayoutParams(performanceAccoutingCategoryLp);
                    performanceAccoutingCategoryTv.setGravity(Gravity.CENTER_VERTICAL);
                    performanceAccoutingCategoryTv.setPadding(0, 0, 0, 0);
                    performanceAccoutingCategoryTv.setBackground(null);
                    performanceAccoutingCategoryTv.setTextSize(13);
                    performanceAccoutingCategoryTv.setTextColor(getResources().getColor(R.color.black));
                    performanceAccoutingCategoryTv.setHint("请选择业绩核算类别");
                    performanceAccoutingCategoryTv.setSingleLine(true);
                    performanceAccoutingCategoryLin.addView(performanceAccoutingCategoryTv);
                    performanceAccoutingCategoryTv.setText(performanceAccoutingCategoryName);
                    // The listener is on the whole content strip, so taps on the text, the empty
                    // space or the arrow all open the picker.
                    performanceAccoutingCategoryLin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showltDialog("7");
                        }
                    });
                    //右箭头
                    LinearLayout performanceAccoutingCategoryRightArrowLin = new LinearLayout(getActivity());
                    // The arrow holder fills the rest of the strip and right-aligns its child,
                    // which puts the arrow 15dp in from the row's right edge.
                    LinearLayout.LayoutParams performanceAccoutingCategoryRightArrowLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    performanceAccoutingCategoryRightArrowLin.setLayoutParams(performanceAccoutingCategoryRightArrowLp);
                    performanceAccoutingCategoryRightArrowLin.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                    performanceAccoutingCategoryRightArrowLin.setOrientation(LinearLayout.HORIZONTAL);
                    performanceAccoutingCategoryLin.addView(performanceAccoutingCategoryRightArrowLin);
                    //箭头
                    ImageView performanceAccoutingCategoryRightArrowIv = new ImageView(getActivity());
                    LinearLayout.LayoutParams performanceAccoutingCategoryRightArrowIvLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    performanceAccoutingCategoryRightArrowIvLp.rightMargin = CommonUtil.dip2px(getActivity(), 15);
                    performanceAccoutingCategoryRightArrowIv.setLayoutParams(performanceAccoutingCategoryRightArrowIvLp);
                    performanceAccoutingCategoryRightArrowIv.setBackgroundResource(R.drawable.right);
                    performanceAccoutingCategoryRightArrowLin.addView(performanceAccoutingCategoryRightArrowIv);
                    //底部VIEW
                    LinearLayout performanceAccoutingCategoryBottomLineLin = new LinearLayout(getActivity());
                    RelativeLayout.LayoutParams performanceAccoutingCategoryBottomLineLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    performanceAccoutingCategoryBottomLineLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    performanceAccoutingCategoryBottomLineLp.addRule(RelativeLayout.RIGHT_OF, performanceAccoutingCategoryTitleTv.getId());
                    performanceAccoutingCategoryBottomLineLp.setMargins(CommonUtil.dip2px(getActivity(), 30), 0, 0, 0);
                    performanceAccoutingCategoryBottomLineLin.setOrientation(LinearLayout.VERTICAL);
                    performanceAccoutingCategoryBottomLineLin.setBackgroundColor(getResources().getColor(R.color.white));
                    performanceAccountingCategotyRl.addView(performanceAccoutingCategoryBottomLineLin, performanceAccoutingCategoryBottomLineLp);
                    View performanceAccountingCategotyV = new View(getActivity());
                    LinearLayout.LayoutParams performanceAccountingCategotyVLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(getActivity(), 1));
                    performanceAccountingCategotyV.setLayoutParams(performanceAccountingCategotyVLp);
                    performanceAccountingCategotyV.setBackgroundColor(getResources().getColor(R.color.lightgray));
                    performanceAccoutingCategoryBottomLineLin.addView(performanceAccountingCategotyV);
                    break;
                // Earnest amount row: shows paymentAmount, and a tap opens PaymentActivity with
                // earnestList under request code 102.
                case 1003://定金金额
                    LinearLayout.LayoutParams paymentRelLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(getActivity(), 50));
                    RelativeLayout paymentRl = new RelativeLayout(getActivity());
                    linearLayoutDynamic.addView(paymentRl, paymentRelLp);
                    //标题
                    paymentTitleTv = new TextView(getActivity());
                    RelativeLayout.LayoutParams paymentTxtLp = new RelativeLayout.LayoutParams(CommonUtil.dip2px(getActivity(), 80), RelativeLayout.LayoutParams.WRAP_CONTENT);
                    paymentTxtLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    paymentTxtLp.setMargins(CommonUtil.dip2px(getActivity(), 15), 0, 0, 0);
                    paymentTitleTv.setText("定金金额");
                    paymentTitleTv.setId(1003);
                    paymentTitleTv.setTextColor(getActivity().getResources().getColor(R.color.black));
                    paymentTitleTv.setTextSize(13);
                    paymentRl.addView(paymentTitleTv, paymentTxtLp);
                    //内容容器
                    paymentLin = new LinearLayout(getActivity());
                    RelativeLayout.LayoutParams paymentLinLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    paymentLinLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    paymentLinLp.addRule(RelativeLayout.RIGHT_OF, paymentTitleTv.getId());
                    paymentLinLp.setMargins(CommonUtil.dip2px(getActivity(), 30), 0, 0, 0);
                    paymentLin.setOrientation(LinearLayout.HORIZONTAL);
                    paymentRl.addView(paymentLin, paymentLinLp);
                    //内容
                    paymentTxt = new TextView(getActivity());
                    LinearLayout.LayoutParams paymentLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    paymentTxt.setLayoutParams(paymentLp);
                    paymentTxt.setGravity(Gravity.CENTER_VERTICAL);
                    paymentTxt.setPadding(0, 0, 0, 0);
                    paymentTxt.setBackground(null);
                    paymentTxt.setTextSize(13);
                    paymentTxt.setTextColor(getResources().getColor(R.color.black));
                    paymentTxt.setHint("请选择定金金额");
                    paymentTxt.setSingleLine(true);
                    paymentLin.addView(paymentTxt);
                    paymentTxt.setText(paymentAmount);
                    //右箭头
                    LinearLayout paymentRightArrowLin = new LinearLayout(getActivity());
                    LinearLayout.LayoutParams paymentRightArrowLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    paymentRightArrowLin.setLayoutParams(paymentRightArrowLp);
                    paymentRightArrowLin.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                    paymentRightArrowLin.setOrientation(LinearLayout.HORIZONTAL);
                    paymentLin.addView(paymentRightArrowLin);
                    // Opening is not guarded, so earnestList may be null here if the earnest load
                    // returned nothing.
                    paymentLin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showEarnestDialog();
                        }
                    });
                    //箭头
                    ImageView paymentIv = new ImageView(getActivity());
                    LinearLayout.LayoutParams paymentIvLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    paymentIvLp.rightMargin = CommonUtil.dip2px(getActivity(), 15);
                    paymentIv.setLayoutParams(paymentIvLp);
                    paymentIv.setBackgroundResource(R.drawable.right);
                    paymentRightArrowLin.addView(paymentIv);
                    //底部VIEW
                    LinearLayout paymentBottomLineLin = new LinearLayout(getActivity());
                    RelativeLayout.LayoutParams paymentBottomLineLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    paymentBottomLineLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    paymentBottomLineLp.addRule(RelativeLayout.RIGHT_OF, paymentTitleTv.getId());
                    paymentBottomLineLp.setMargins(CommonUtil.dip2px(getActivity(), 30), 0, 0, 0);
                    paymentBottomLineLin.setOrientation(LinearLayout.VERTICAL);
                    paymentBottomLineLin.setBackgroundColor(getResources().getColor(R.color.white));
                    paymentRl.addView(paymentBottomLineLin, paymentBottomLineLp);
                    View paymentV = new View(getActivity());
                    LinearLayout.LayoutParams paymentVLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(getActivity(), 1));
                    paymentV.setLayoutParams(paymentVLp);
                    paymentV.setBackgroundColor(getResources().getColor(R.color.lightgray));
                    paymentBottomLineLin.addView(paymentV);
                    break;
                // Intermediate customer row: opens picker "4". Its text changes only when at least
                // one customer is confirmed there.
                case 1004://中间客户
                    LinearLayout.LayoutParams intermediateCustomerStaffRelLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(getActivity(), 50));
                    RelativeLayout intermediateCustomerStaffRl = new RelativeLayout(getActivity());
                    linearLayoutDynamic.addView(intermediateCustomerStaffRl, intermediateCustomerStaffRelLp);
                    //标题
                    intermediateCustomerStaffTitleTv = new TextView(getActivity());
                    RelativeLayout.LayoutParams intermediateCustomerStaffTxtLp = new RelativeLayout.LayoutParams(CommonUtil.dip2px(getActivity(), 80), RelativeLayout.LayoutParams.WRAP_CONTENT);
                    intermediateCustomerStaffTxtLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    intermediateCustomerStaffTxtLp.setMargins(CommonUtil.dip2px(getActivity(), 15), 0, 0, 0);
                    intermediateCustomerStaffTitleTv.setText("中间客户");
                    intermediateCustomerStaffTitleTv.setId(1004);
                    intermediateCustomerStaffTitleTv.setTextColor(getActivity().getResources().getColor(R.color.black));
                    intermediateCustomerStaffTitleTv.setTextSize(13);
                    intermediateCustomerStaffRl.addView(intermediateCustomerStaffTitleTv, intermediateCustomerStaffTxtLp);
                    //内容容器
                    intermediateCustomerStaffLin = new LinearLayout(getActivity());
                    RelativeLayout.LayoutParams intermediateCustomerStaffLinLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    intermediateCustomerStaffLinLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    intermediateCustomerStaffLinLp.addRule(RelativeLayout.RIGHT_OF, intermediateCustomerStaffTitleTv.getId());
                    intermediateCustomerStaffLinLp.setMargins(CommonUtil.dip2px(getActivity(), 30), 0, 0, 0);
                    intermediateCustomerStaffLin.setOrientation(LinearLayout.HORIZONTAL);
                    intermediateCustomerStaffRl.addView(intermediateCustomerStaffLin, intermediateCustomerStaffLinLp);
                    //内容
                    intermediateCustomerStaffTxt = new TextView(getActivity());
                    LinearLayout.LayoutParams intermediateCustomerStaffLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    intermediateCustomerStaffTxt.setLayoutParams(intermediateCustomerStaffLp);
                    intermediateCustomerStaffTxt.setGravity(Gravity.CENTER_VERTICAL);
                    intermediateCustomerStaffTxt.setPadding(0, 0, 0, 0);
                    intermediateCustomerStaffTxt.setBackground(null);
                    intermediateCustomerStaffTxt.setTextSize(13);
                    intermediateCustomerStaffTxt.setTextColor(getResources().getColor(R.color.black));
                    intermediateCustomerStaffTxt.setHint("请选择中间客户");
                    intermediateCustomerStaffTxt.setSingleLine(true);
                    intermediateCustomerStaffLin.addView(intermediateCustomerStaffTxt);
                    intermediateCustomerStaffTxt.setText(intermediateCustomerStaffName);
                    // The picker is multi-select, and confirming writes every checked name into
                    // this row, separated by commas.
                    intermediateCustomerStaffLin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showltDialog("4");
                        }
                    });
                    //右箭头
                    LinearLayout intermediateCustomerStaffRightArrowLin = new LinearLayout(getActivity());
                    LinearLayout.LayoutParams intermediateCustomerStaffRightArrowLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    intermediateCustomerStaffRightArrowLin.setLayoutParams(intermediateCustomerStaffRightArrowLp);
                    intermediateCustomerStaffRightArrowLin.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                    intermediateCustomerStaffRightArrowLin.setOrientation(LinearLayout.HORIZONTAL);
                    intermediateCustomerStaffLin.addView(intermediateCustomerStaffRightArrowLin);
                    //箭头
                    ImageView intermediateCustomerStaffIv = new ImageView(getActivity());
                    LinearLayout.LayoutParams intermediateCustomerStaffIvLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    intermediateCustomerStaffIvLp.rightMargin = CommonUtil.dip2px(getActivity(), 15);
                    intermediateCustomerStaffIv.setLayoutParams(intermediateCustomerStaffIvLp);
                    intermediateCustomerStaffIv.setBackgroundResource(R.drawable.right);
                    intermediateCustomerStaffRightArrowLin.addView(intermediateCustomerStaffIv);
                    //底部VIEW
                    LinearLayout intermediateCustomerStaffBottomLineLin = new LinearLayout(getActivity());
                    RelativeLayout.LayoutParams intermediateCustomerStaffBottomLineLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    intermediateCustomerStaffBottomLineLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    intermediateCustomerStaffBottomLineLp.addRule(RelativeLayout.RIGHT_OF, intermediateCustomerStaffTitleTv.getId());
                    intermediateCustomerStaffBottomLineLp.setMargins(CommonUtil.dip2px(getActivity(), 30), 0, 0, 0);
                    intermediateCustomerStaffBottomLineLin.setOrientation(LinearLayout.VERTICAL);
                    intermediateCustomerStaffBottomLineLin.setBackgroundColor(getResources().getColor(R.color.white));
                    intermediateCustomerStaffRl.addView(intermediateCustomerStaffBottomLineLin, intermediateCustomerStaffBottomLineLp);
                    View intermediateCustomerStaffV = new View(getActivity());
                    LinearLayout.LayoutParams intermediateCustomerStaffVLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(getActivity(), 1));
                    intermediateCustomerStaffV.setLayoutParams(intermediateCustomerStaffVLp);
                    intermediateCustomerStaffV.setBackgroundColor(getResources().getColor(R.color.lightgray));
                    intermediateCustomerStaffBottomLineLin.addView(intermediateCustomerStaffV);
                    break;
                // Goods total row: a display-only TextView seeded from goodsAmount, with no click
                // handler.
                case 1005://货物总额
                    LinearLayout.LayoutParams goodsAmountRelLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(getActivity(), 50));
                    RelativeLayout goodsAmountRl = new RelativeLayout(getActivity());
                    linearLayoutDynamic.addView(goodsAmountRl, goodsAmountRelLp);
                    //标题
                    goodsAmountTitleTv = new TextView(getActivity());
                    RelativeLayout.LayoutParams goodsAmountTxtLp = new RelativeLayout.LayoutParams(CommonUtil.dip2px(getActivity(), 80), RelativeLayout.LayoutParams.WRAP_CONTENT);
                    goodsAmountTxtLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    goodsAmountTxtLp.setMargins(CommonUtil.dip2px(getActivity(), 15), 0, 0, 0);
                    goodsAmountTitleTv.setText("货物总额");
                    goodsAmountTitleTv.setId(1005);
                    goodsAmountTitleTv.setTextColor(getActivity().getResources().getColor(R.color.black));
                    goodsAmountTitleTv.setTextSize(13);
                    goodsAmountRl.addView(goodsAmountTitleTv, goodsAmountTxtLp);
                    //内容容器
                    LinearLayout goodsAmountLin = new LinearLayout(getActivity());
                    RelativeLayout.LayoutParams goodsAmountLinLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    goodsAmountLinLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    goodsAmountLinLp.addRule(RelativeLayout.RIGHT_OF, goodsAmountTitleTv.getId());
                    goodsAmountLinLp.setMargins(CommonUtil.dip2px(getActivity(), 30), 0, 0, 0);
                    goodsAmountLin.setOrientation(LinearLayout.HORIZONTAL);
                    goodsAmountRl.addView(goodsAmountLin, goodsAmountLinLp);
                    //内容
                    goodsAmountTxt = new TextView(getActivity());
                    LinearLayout.LayoutParams goodsAmountLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    goodsAmountTxt.setLayoutParams(goodsAmountLp);
                    goodsAmountTxt.setGravity(Gravity.CENTER_VERTICAL);
                    goodsAmountTxt.setPadding(0, 0, 0, 0);
                    goodsAmountTxt.setTextSize(13);
                    goodsAmountTxt.setTextColor(getResources().getColor(R.color.black));
                    goodsAmountTxt.setSingleLine(true);
                    goodsAmountLin.addView(goodsAmountTxt);
                    goodsAmountTxt.setText(goodsAmount);
                    //底部VIEW
                    LinearLayout goodsAmountBottomLineLin = new LinearLayout(getActivity());
                    RelativeLayout.LayoutParams goodsAmountBottomLineLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    goodsAmountBottomLineLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    goodsAmountBottomLineLp.addRule(RelativeLayout.RIGHT_OF, goodsAmountTitleTv.getId());
                    goodsAmountBottomLineLp.setMargins(CommonUtil.dip2px(getActivity(), 30), 0, 0, 0);
                    goodsAmountBottomLineLin.setOrientation(LinearLayout.VERTICAL);
                    goodsAmountBottomLineLin.setBackgroundColor(getResources().getColor(R.color.white));
                    goodsAmountRl.addView(goodsAmountBottomLineLin, goodsAmountBottomLineLp);
                    View goodsAmountV = new View(getActivity());
                    LinearLayout.LayoutParams goodsAmountVLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(getActivity(), 1));
                    goodsAmountV.setLayoutParams(goodsAmountVLp);
                    goodsAmountV.setBackgroundColor(getResources().getColor(R.color.lightgray));
                    goodsAmountBottomLineLin.addView(goodsAmountV);
                    break;
                // Total amount row, display only, seeded from totalAmount. The reorder handler
                // saves its text back into the field first.
                case 1006://合计总额
                    LinearLayout.LayoutParams totalAmountRelLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(getActivity(), 50));
                    RelativeLayout totalAmountRl = new RelativeLayout(getActivity());
                    linearLayoutDynamic.addView(totalAmountRl, totalAmountRelLp);
                    //标题
                    totalAmountTitleTv = new TextView(getActivity());
                    RelativeLayout.LayoutParams totalAmountTxtLp = new RelativeLayout.LayoutParams(CommonUtil.dip2px(getActivity(), 80), RelativeLayout.LayoutParams.WRAP_CONTENT);
                    totalAmountTxtLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    totalAmountTxtLp.setMargins(CommonUtil.dip2px(getActivity(), 15), 0, 0, 0);
                    totalAmountTitleTv.setText("合计总额");
                    totalAmountTitleTv.setId(1006);
                    totalAmountTitleTv.setTextColor(getActivity().getResources().getColor(R.color.black));
                    totalAmountTitleTv.setTextSize(13);
                    totalAmountRl.addView(totalAmountTitleTv, totalAmountTxtLp);
                    //内容容器
                    LinearLayout totalAmountLin = new LinearLayout(getActivity());
                    RelativeLayout.LayoutParams totalAmountLinLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    totalAmountLinLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    totalAmountLinLp.addRule(RelativeLayout.RIGHT_OF, totalAmountTitleTv.getId());
                    totalAmountLinLp.setMargins(CommonUtil.dip2px(getActivity(), 30), 0, 0, 0);
                    totalAmountLin.setOrientation(LinearLayout.HORIZONTAL);
                    totalAmountRl.addView(totalAmountLin, totalAmountLinLp);
                    //内容
                    totalAmountTxt = new TextView(getActivity());
                    LinearLayout.LayoutParams totalAmountLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    totalAmountTxt.setLayoutParams(totalAmountLp);
                    totalAmountTxt.setGravity(Gravity.CENTER_VERTICAL);
                    totalAmountTxt.setPadding(0, 0, 0, 0);
                    totalAmountTxt.setTextSize(13);
                    totalAmountTxt.setTextColor(getResources().getColor(R.color.black));
                    totalAmountTxt.setSingleLine(true);
                    totalAmountLin.addView(totalAmountTxt);
                    totalAmountTxt.setText(totalAmount);
                    //底部VIEW
                    LinearLayout totalAmountBottomLineLin = new LinearLayout(getActivity());
                    RelativeLayout.LayoutParams totalAmountBottomLineLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    totalAmountBottomLineLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    totalAmountBottomLineLp.addRule(RelativeLayout.RIGHT_OF, totalAmountTitleTv.getId());
                    totalAmountBottomLineLp.setMargins(CommonUtil.dip2px(getActivity(), 30), 0, 0, 0);
                    totalAmountBottomLineLin.setOrientation(LinearLayout.VERTICAL);
                    totalAmountBottomLineLin.setBackgroundColor(getResources().getColor(R.color.white));
                    totalAmountRl.addView(totalAmountBottomLineLin, totalAmountBottomLineLp);
                    View totalAmountV = new View(getActivity());
                    LinearLayout.LayoutParams totalAmountVLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(getActivity(), 1));
                    totalAmountV.setLayoutParams(totalAmountVLp);
                    totalAmountV.setBackgroundColor(getResources().getColor(R.color.lightgray));
                    totalAmountBottomLineLin.addView(totalAmountV);
                    break;
                // Contract number row: a single-line EditText capped at 50 characters.
                case 1007://合同
                    LinearLayout.LayoutParams contractNoRelLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(getActivity(), 50));
                    RelativeLayout contractNoRl = new RelativeLayout(getActivity());
                    linearLayoutDynamic.addView(contractNoRl, contractNoRelLp);
                    //标题
                    contractNoTitleTv = new TextView(getActivity());
                    RelativeLayout.LayoutParams contractNoTxtLp = new RelativeLayout.LayoutParams(CommonUtil.dip2px(getActivity(), 80), RelativeLayout.LayoutParams.WRAP_CONTENT);
                    contractNoTxtLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    contractNoTxtLp.setMargins(CommonUtil.dip2px(getActivity(), 15), 0, 0, 0);
                    contractNoTitleTv.setText("合  同  号");
                    // The title text is far shorter than 50 characters, so this filter leaves it
                    // unchanged.
                    contractNoTitleTv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});//编号限制
                    contractNoTitleTv.setId(1007);
                    contractNoTitleTv.setTextColor(getActivity().getResources().getColor(R.color.black));
                    contractNoTitleTv.setTextSize(13);
                    contractNoRl.addView(contractNoTitleTv, contractNoTxtLp);
                    //内容容器
                    LinearLayout contractNoLin = new LinearLayout(getActivity());
                    RelativeLayout.LayoutParams contractNoLinLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    contractNoLinLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    contractNoLinLp.addRule(RelativeLayout.RIGHT_OF, contractNoTitleTv.getId());
                    contractNoLinLp.setMargins(CommonUtil.dip2px(getActivity(), 30), 0, 0, 0);
                    contractNoLin.setOrientation(LinearLayout.HORIZONTAL);
                    contractNoRl.addView(contractNoLin, contractNoLinLp);
                    //内容
                    contractNoEdt = new EditText(getActivity());
                    LinearLayout.LayoutParams contractNoEdtLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    contractNoEdt.setLayoutParams(contractNoEdtLp);
                    contractNoEdt.setGravity(Gravity.CENTER_VERTICAL);
                    contractNoEdt.setPadding(0, 0, 0, 0);
                    contractNoEdt.setBackground(null);
                    contractNoEdt.setTextSize(13);
                    contractNoEdt.setTextColor(getResources().getColor(R.color.black));
                    contractNoEdt.setHint("请输入合同号");
                    // The 50-character cap on the content field limits both typing and the
                    // reseeding from contractNo.
                    contractNoEdt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});//编号限制
                    contractNoEdt.setSingleLine(true);
                    contractNoLin.addView(contractNoEdt);
                    contractNoEdt.setText(contractNo);
                    //底部VIEW
                    LinearLayout contractNoBottomLineLin = new LinearLayout(getActivity());
                    RelativeLayout.LayoutParams contractNoBottomLineLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    contractNoBottomLineLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    contractNoBottomLineLp.addRule(RelativeLayout.RIGHT_OF, contractNoTitleTv.getId());
                    contractNoBottomLineLp.setMargins(CommonUtil.dip2px(getActivity(), 30), 0, 0, 0);
                    contractNoBottomLineLin.setOrientation(LinearLayout.VERTICAL);
                    contractNoBottomLineLin.setBackgroundColor(getResources().getColor(R.color.white));
                    contractNoRl.addView(contractNoBottomLineLin, contractNoBottomLineLp);
                    View contractNoV = new View(getActivity());
                    LinearLayout.LayoutParams contractNoVLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(getActivity(), 1));
                    contractNoV.setLayoutParams(contractNoVLp);
                    contractNoV.setBackgroundColor(getResources().getColor(R.color.lightgray));
                    contractNoBottomLineLin.addView(contractNoV);
                    break;
                // Contact person row: an EditText capped at 50 characters and seeded from
                // contacts. Statuses 7 and 10 disable it.
                case 1008://联系人
                    LinearLayout.LayoutParams contactRelLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(getActivity(), 50));
                    RelativeLayout contactRl = new RelativeLayout(getActivity());
                    linearLayoutDynamic.addView(contactRl, contactRelLp);
                    //标题
                    contactTitleTv = new TextView(getActivity());
                    RelativeLayout.LayoutParams contactTxtLp = new RelativeLayout.LayoutParams(CommonUtil.dip2px(getActivity(), 80), RelativeLayout.LayoutParams.WRAP_CONTENT);
                    contactTxtLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    contactTxtLp.setMargins(CommonUtil.dip2px(getActivity(), 15), 0, 0, 0);
                    contactTitleTv.setText("联  系  人");
                    contactTitleTv.setId(1008);
                    contactTitleTv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});//长度限制
                    contactTitleTv.setTextColor(getActivity().getResources().getColor(R.color.black));
                    contactTitleTv.setTextSize(13);
                    contactRl.addView(contactTitleTv, contactTxtLp);
                    //内容容器
                    LinearLayout contactLin = new LinearLayout(getActivity());
                    RelativeLayout.LayoutParams contactLinLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    contactLinLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    contactLinLp.addRule(RelativeLayout.RIGHT_OF, contactTitleTv.getId());
                    contactLinLp.setMargins(CommonUtil.dip2px(getActivity(), 30), 0, 0, 0);
                    contactLin.setOrientation(LinearLayout.HORIZONTAL);
                    contactRl.addView(contactLin, contactLinLp);
                    //内容
                    contactEdt = new EditText(getActivity());
                    LinearLayout.LayoutParams contactEdtLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    contactEdt.setLayoutParams(contactEdtLp);
                    contactEdt.setGravity(Gravity.CENTER_VERTICAL);
                    contactEdt.setPadding(0, 0, 0, 0);
                    contactEdt.setBackground(null);
                    contactEdt.setTextSize(13);
                    contactEdt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});//长度限制
                    contactEdt.setTextColor(getResources().getColor(R.color.black));
                    contactEdt.setHint("请输入联系人");
                    contactEdt.setSingleLine(true);
                    contactLin.addView(contactEdt);
                    contactEdt.setText(contacts);
                    //底部VIEW
                    LinearLayout contactBottomLineLin = new LinearLayout(getActivity());
                    RelativeLayout.LayoutParams contactBottomLineLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    contactBottomLineLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    contactBottomLineLp.addRule(RelativeLayout.RIGHT_OF, contactTitleTv.getId());
                    contactBottomLineLp.setMargins(CommonUtil.dip2px(getActivity(), 30), 0, 0, 0);
                    contactBottomLineLin.setOrientation(LinearLayout.VERTICAL);
                    contactBottomLineLin.setBackgroundColor(getResources().getColor(R.color.white));
                    contactRl.addView(contactBottomLineLin, contactBottomLineLp);
                    View contactV = new View(getActivity());
                    LinearLayout.LayoutParams contactVLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(getActivity(), 1));
                    contactV.setLayoutParams(contactVLp);
                    contactV.setBackgroundColor(getResources().getColor(R.color.lightgray));
                    contactBottomLineLin.addView(contactV);
                    break;
                // Contact method row: an EditText capped at 100 characters and seeded from
                // contactWay.
                case 1009://联系方式
                    LinearLayout.LayoutParams contactWayRelLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(getActivity(), 50));
                    RelativeLayout contactWayRl = new RelativeLayout(getActivity());
                    linearLayoutDynamic.addView(contactWayRl, contactWayRelLp);
                    //标题
                    contactWayTitleTv = new TextView(getActivity());
                    RelativeLayout.LayoutParams contactWayTxtLp = new RelativeLayout.LayoutParams(CommonUtil.dip2px(getActivity(), 80), RelativeLayout.LayoutParams.WRAP_CONTENT);
                    contactWayTxtLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    contactWayTxtLp.setMargins(CommonUtil.dip2px(getActivity(), 15), 0, 0, 0);
                    contactWayTitleTv.setText("联系方式");
                    contactWayTitleTv.setId(1009);
                    contactWayTitleTv.setTextColor(getActivity().getResources().getColor(R.color.black));
                    contactWayTitleTv.setTextSize(13);
                    contactWayRl.addView(contactWayTitleTv, contactWayTxtLp);
                    //内容容器
                    LinearLayout contactWayLin = new LinearLayout(getActivity());
                    RelativeLayout.LayoutParams contactWayLinLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    contactWayLinLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    contactWayLinLp.addRule(RelativeLayout.RIGHT_OF, contactWayTitleTv.getId());
                    contactWayLinLp.setMargins(CommonUtil.dip2px(getActivity(), 30), 0, 0, 0);
                    contactWayLin.setOrientation(LinearLayout.HORIZONTAL);
                    contactWayRl.addView(contactWayLin, contactWayLinLp);
                    //内容
                    contactWayEdt = new EditText(getActivity());
                    LinearLayout.LayoutParams contactWayEdtLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    contactWayEdt.setLayoutParams(contactWayEdtLp);
                    contactWayEdt.setGravity(Gravity.CENTER_VERTICAL);
                    contactWayEdt.setPadding(0, 0, 0, 0);
                    contactWayEdt.setBackground(null);
                    contactWayEdt.setTextSize(13);
                    contactWayEdt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
                    contactWayEdt.setTextColor(getResources().getColor(R.color.black));
                    contactWayEdt.setHint("请输入联系方式");
                    contactWayEdt.setSingleLine(true);
                    contactWayLin.addView(contactWayEdt);
                    contactWayEdt.setText(contactWay);
                    //底部VIEW
                    LinearLayout contactWayBottomLineLin = new LinearLayout(getActivity());
                    RelativeLayout.LayoutParams contactWayBottomLineLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    contactWayBottomLineLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    contactWayBottomLineLp.addRule(RelativeLayout.RIGHT_OF, contactWayTitleTv.getId());
                    contactWayBottomLineLp.setMargins(CommonUtil.dip2px(getActivity(), 30), 0, 0, 0);
                    contactWayBottomLineLin.setOrientation(LinearLayout.VERTICAL);
                    contactWayBottomLineLin.setBackgroundColor(getResources().getColor(R.color.white));
                    contactWayRl.addView(contactWayBottomLineLin, contactWayBottomLineLp);
                    View contactWayV = new View(getActivity());
                    LinearLayout.LayoutParams contactWayVLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(getActivity(), 1));
                    contactWayV.setLayoutParams(contactWayVLp);
                    contactWayV.setBackgroundColor(getResources().getColor(R.color.lightgray));
                    contactWayBottomLineLin.addView(contactWayV);
                    break;
                // Whole-order discount row, display only, seeded from fullDiscount.
                case 1010://整单折扣
                    LinearLayout.LayoutParams fullDiscountRelLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(getActivity(), 50));
                    RelativeLayout fullDiscountRl = new RelativeLayout(getActivity());
                    linearLayoutDynamic.addView(fullDiscountRl, fullDiscountRelLp);
                    //标题
                    fullDiscountTitleTv = new TextView(getActivity());
                    RelativeLayout.LayoutParams fullDiscountTxtLp = new RelativeLayout.LayoutParams(CommonUtil.dip2px(getActivity(), 80), RelativeLayout.LayoutParams.WRAP_CONTENT);
                    fullDiscountTxtLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    fullDiscountTxtLp.setMargins(CommonUtil.dip2px(getActivity(), 15), 0, 0, 0);
                    fullDiscountTitleTv.setText("整单折扣");
                    fullDiscountTitleTv.setId(1010);
                    fullDiscountTitleTv.setTextColor(getActivity().getResources().getColor(R.color.black));
                    fullDiscountTitleTv.setTextSize(13);
                    fullDiscountRl.addView(fullDiscountTitleTv, fullDiscountTxtLp);
                    //内容容器
                    LinearLayout fullDiscountLin = new LinearLayout(getActivity());
                    RelativeLayout.LayoutParams fullDiscountLinLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    fullDiscountLinLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    fullDiscountLinLp.addRule(RelativeLayout.RIGHT_OF, fullDiscountTitleTv.getId());
                    fullDiscountLinLp.setMargins(CommonUtil.dip2px(getActivity(), 30), 0, 0, 0);
                    fullDiscountLin.setOrientation(LinearLayout.HORIZONTAL);
                    fullDiscountRl.addView(fullDiscountLin, fullDiscountLinLp);
                    //内容
                    fullDiscountTxt = new TextView(getActivity());
                    LinearLayout.LayoutParams fullDiscountLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    fullDiscountTxt.setLayoutParams(fullDiscountLp);
                    fullDiscountTxt.setGravity(Gravity.CENTER_VERTICAL);
                    fullDiscountTxt.setPadding(0, 0, 0, 0);
                    fullDiscountTxt.setTextSize(13);
                    fullDiscountTxt.setTextColor(getResources().getColor(R.color.black));
                    fullDiscountTxt.setSingleLine(true);
                    fullDiscountLin.addView(fullDiscountTxt);
                    fullDiscountTxt.setText(fullDiscount);
                    //底部VIEW
                    LinearLayout fullDiscountBottomLineLin = new LinearLayout(getActivity());
                    RelativeLayout.LayoutParams fullDiscountBottomLineLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    fullDiscountBottomLineLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    fullDiscountBottomLineLp.addRule(RelativeLayout.RIGHT_OF, fullDiscountTitleTv.getId());
                    fullDiscountBottomLineLp.setMargins(CommonUtil.dip2px(getActivity(), 30), 0, 0, 0);
                    fullDiscountBottomLineLin.setOrientation(LinearLayout.VERTICAL);
                    fullDiscountBottomLineLin.setBackgroundColor(getResources().getColor(R.color.white));
                    fullDiscountRl.addView(fullDiscountBottomLineLin, fullDiscountBottomLineLp);
                    View fullDiscountV = new View(getActivity());
                    LinearLayout.LayoutParams fullDiscountVLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(getActivity(), 1));
                    fullDiscountV.setLayoutParams(fullDiscountVLp);
                    fullDiscountV.setBackgroundColor(getResources().getColor(R.color.lightgray));
                    fullDiscountBottomLineLin.addView(fullDiscountV);
                    break;
                // Amount-to-sales row, display only, seeded from toSalesAmount.
                case 1011://转销售金额
                    LinearLayout.LayoutParams toSalesAmountRelLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(getActivity(), 50));
                    RelativeLayout toSalesAmountRl = new RelativeLayout(getActivity());
                    linearLayoutDynamic.addView(toSalesAmountRl, toSalesAmountRelLp);
                    //标题
                    toSalesAmountTitleTv = new TextView(getActivity());
                    RelativeLayout.LayoutParams toSalesAmountTxtLp = new RelativeLayout.LayoutParams(CommonUtil.dip2px(getActivity(), 80), RelativeLayout.LayoutParams.WRAP_CONTENT);
                    toSalesAmountTxtLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    toSalesAmountTxtLp.setMargins(CommonUtil.dip2px(getActivity(), 15), 0, 0, 0);
                    toSalesAmountTitleTv.setText("转销售金额");
                    toSalesAmountTitleTv.setId(1011);
                    toSalesAmountTitleTv.setTextColor(getActivity().getResources().getColor(R.color.black));
                    toSalesAmountTitleTv.setTextSize(13);
                    toSalesAmountRl.addView(toSalesAmountTitleTv, toSalesAmountTxtLp);
                    //内容容器
                    LinearLayout toSalesAmountLin = new LinearLayout(getActivity());
                    RelativeLayout.LayoutParams toSalesAmountLinLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    toSalesAmountLinLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    toSalesAmountLinLp.addRule(RelativeLayout.RIGHT_OF, toSalesAmountTitleTv.getId());
                    toSalesAmountLinLp.setMargins(CommonUtil.dip2px(getActivity(), 30), 0, 0, 0);
                    toSalesAmountLin.setOrientation(LinearLayout.HORIZONTAL);
                    toSalesAmountRl.addView(toSalesAmountLin, toSalesAmountLinLp);
                    //内容
                    toSalesAmountTxt = new TextView(getActivity());
                    LinearLayout.LayoutParams toSalesAmountLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    toSalesAmountTxt.setLayoutParams(toSalesAmountLp);
                    toSalesAmountTxt.setGravity(Gravity.CENTER_VERTICAL);
                    toSalesAmountTxt.setPadding(0, 0, 0, 0);
                    toSalesAmountTxt.setTextSize(13);
                    toSalesAmountTxt.setTextColor(getResources().getColor(R.color.black));
                    toSalesAmountTxt.setSingleLine(true);
                    toSalesAmountLin.addView(toSalesAmountTxt);
                    toSalesAmountTxt.setText(toSalesAmount);
                    //底部VIEW
                    LinearLayout toSalesAmountBottomLineLin = new LinearLayout(getActivity());
                    RelativeLayout.LayoutParams toSalesAmountBottomLineLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    toSalesAmountBottomLineLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    toSalesAmountBottomLineLp.addRule(RelativeLayout.RIGHT_OF, toSalesAmountTitleTv.getId());
                    toSalesAmountBottomLineLp.setMargins(CommonUtil.dip2px(getActivity(), 30), 0, 0, 0);
                    toSalesAmountBottomLineLin.setOrientation(LinearLayout.VERTICAL);
                    toSalesAmountBottomLineLin.setBackgroundColor(getResources().getColor(R.color.white));
                    toSalesAmountRl.addView(toSalesAmountBottomLineLin, toSalesAmountBottomLineLp);
                    View toSalesAmountV = new View(getActivity());
                    LinearLayout.LayoutParams toSalesAmountVLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(getActivity(), 1));
                    toSalesAmountV.setLayoutParams(toSalesAmountVLp);
                    toSalesAmountV.setBackgroundColor(getResources().getColor(R.color.lightgray));
                    toSalesAmountBottomLineLin.addView(toSalesAmountV);
                    break;
                // Install date row: shows installDate, and a tap opens the shared time picker set
                // up in initDate.
                case 1012://安装日期
                    LinearLayout.LayoutParams installDateRelLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(getActivity(), 50));
                    RelativeLayout installDateRl = new RelativeLayout(getActivity());
                    linearLayoutDynamic.addView(installDateRl, installDateRelLp);
                    //标题
                    installDateTitleTv = new TextView(getActivity());
                    RelativeLayout.LayoutParams installDateTxtLp = new RelativeLayout.LayoutParams(CommonUtil.dip2px(getActivity(), 80), RelativeLayout.LayoutParams.WRAP_CONTENT);
                    installDateTxtLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    installDateTxtLp.setMargins(CommonUtil.dip2px(getActivity(), 15), 0, 0, 0);
                    installDateTitleTv.setText("安装日期");
                    installDateTitleTv.setId(1012);
                    installDateTitleTv.setTextColor(getActivity().getResources().getColor(R.color.black));
                    installDateTitleTv.setTextSize(13);
                    installDateRl.addView(installDateTitleTv, installDateTxtLp);
                    //内容容器
                    installDateLin = new LinearLayout(getActivity());
                    RelativeLayout.LayoutParams installDateLinLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    installDateLinLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    installDateLinLp.addRule(RelativeLayout.RIGHT_OF, installDateTitleTv.getId());
                    installDateLinLp.setMargins(CommonUtil.dip2px(getActivity(), 30), 0, 0, 0);
                    installDateLin.setOrientation(LinearLayout.HORIZONTAL);
                    installDateRl.addView(installDateLin, installDateLinLp);
                    //内容
                    installDateTxt = new TextView(getActivity());
                    LinearLayout.LayoutParams installDateLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    installDateTxt.setLayoutParams(installDateLp);
                    installDateTxt.setGravity(Gravity.CENTER_VERTICAL);
                    installDateTxt.setPadding(0, 0, 0, 0);
                    installDateTxt.setBackground(null);
                    installDateTxt.setTextSize(13);
                    installDateTxt.setTextColor(getResources().getColor(R.color.black));
                    installDateTxt.setHint("请选择安装日期");
                    installDateTxt.setSingleLine(true);
                    installDateLin.addView(installDateTxt);
                    installDateTxt.setText(installDate);
                    installDateLin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Setting this flag and clearing the other makes onTimeSelect write
                            // only the install date.
                            installDateFlag = true;
                            deliveryDateFlag = false;
                            // Opens at the install date picked last, or at the time captured in
                            // initDate if none has been picked.
                            if (mInstallDate == null)
                                mTimePickerInfo.show(new Date(timeMillis));
                            else
                                mTimePickerInfo.show(mInstallDate);
                        }
                    });
                    //右箭头
                    LinearLayout installDateRightArrowLin = new LinearLayout(getActivity());
                    LinearLayout.LayoutParams installDateRightArrowLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    installDateRightArrowLin.setLayoutParams(installDateRightArrowLp);
                    installDateRightArrowLin.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                    installDateRightArrowLin.setOrientation(LinearLayout.HORIZONTAL);
                    installDateLin.addView(installDateRightArrowLin);
                    //箭头
                    ImageView installDateIv = new ImageView(getActivity());
                    LinearLayout.LayoutParams installDateIvLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    installDateIvLp.rightMargin = CommonUtil.dip2px(getActivity(), 15);
                    installDateIv.setLayoutParams(installDateIvLp);
                    installDateIv.setBackgroundResource(R.drawable.right);
                    installDateRightArrowLin.addView(installDateIv);
                    //底部VIEW
                    LinearLayout installDateBottomLineLin = new LinearLayout(getActivity());
                    RelativeLayout.LayoutParams installDateBottomLineLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    installDateBottomLineLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    installDateBottomLineLp.addRule(RelativeLayout.RIGHT_OF, installDateTitleTv.getId());
                    installDateBottomLineLp.setMargins(CommonUtil.dip2px(getActivity(), 30), 0, 0, 0);
                    installDateBottomLineLin.setOrientation(LinearLayout.VERTICAL);
                    installDateBottomLineLin.setBackgroundColor(getResources().getColor(R.color.white));
                    installDateRl.addView(installDateBottomLineLin, installDateBottomLineLp);
                    View installDateV = new View(getActivity());
                    LinearLayout.LayoutParams installDateVLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(getActivity(), 1));
                    installDateV.setLayoutParams(installDateVLp);
                    installDateV.setBackgroundColor(getResources().getColor(R.color.lightgray));
                    installDateBottomLineLin.addView(installDateV);
                    break;
                // Delivery date row. It mirrors the install date row but uses its own flag and its
                // own stored date.
                case 1013://配送日期
                    LinearLayout.LayoutParams deliveryDateRelLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(getActivity(), 50));
                    RelativeLayout deliveryDateRl = new RelativeLayout(getActivity());
                    linearLayoutDynamic.addView(deliveryDateRl, deliveryDateRelLp);
                    //标题
                    deliveryDateTitleTv = new TextView(getActivity());
                    RelativeLayout.LayoutParams deliveryDateTxtLp = new RelativeLayout.LayoutParams(CommonUtil.dip2px(getActivity(), 80), RelativeLayout.LayoutParams.WRAP_CONTENT);
                    deliveryDateTxtLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    deliveryDateTxtLp.setMargins(CommonUtil.dip2px(getActivity(), 15), 0, 0, 0);
                    deliveryDateTitleTv.setText("配送日期");
                    deliveryDateTitleTv.setId(1013);
                    deliveryDateTitleTv.setTextColor(getActivity().getResources().getColor(R.color.black));
                    deliveryDateTitleTv.setTextSize(13);
                    deliveryDateRl.addView(deliveryDateTitleTv, deliveryDateTxtLp);
                    //内容容器
                    deliveryDateLin = new LinearLayout(getActivity());
                    RelativeLayout.LayoutParams deliveryDateLinLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    deliveryDateLinLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    deliveryDateLinLp.addRule(RelativeLayout.RIGHT_OF, deliveryDateTitleTv.getId());
                    deliveryDateLinLp.setMargins(CommonUtil.dip2px(getActivity(), 30), 0, 0, 0);
                    deliveryDateLin.setOrientation(LinearLayout.HORIZONTAL);
                    deliveryDateRl.addView(deliveryDateLin, deliveryDateLinLp);
                    //内容
                    deliveryDateTxt = new TextView(getActivity());
                    LinearLayout.LayoutParams deliveryDateLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    deliveryDateTxt.setLayoutParams(deliveryDateLp);
                    deliveryDateTxt.setGravity(Gravity.CENTER_VERTICAL);
                    deliveryDateTxt.setPadding(0, 0, 0, 0);
                    deliveryDateTxt.setBackground(null);
                    deliveryDateTxt.setTextSize(13);
                    deliveryDateTxt.setTextColor(getResources().getColor(R.color.black));
                    deliveryDateTxt.setHint("请选择配送日期");
                    deliveryDateTxt.setSingleLine(true);
                    deliveryDateLin.addView(deliveryDateTxt);
                    deliveryDateTxt.setText(deliveryDate);
                    deliveryDateLin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Setting this flag and clearing the install flag keeps the pick from
                            // also overwriting the install date.
                            deliveryDateFlag = true;
                            installDateFlag = false;
                            if (mDeliveryDate == null)
                                mTimePickerInfo.show(new Date(timeMillis));
                            else
                                mTimePickerInfo.show(mDeliveryDate);
                        }
                    });
                    //右箭头
                    LinearLayout deliveryDateRightArrowLin = new LinearLayout(getActivity());
                    LinearLayout.LayoutParams deliveryDateRightArrowLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    deliveryDateRightArrowLin.setLayoutParams(deliveryDateRightArrowLp);
                    deliveryDateRightArrowLin.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                    deliveryDateRightArrowLin.setOrientation(LinearLayout.HORIZONTAL);
                    deliveryDateLin.addView(deliveryDateRightArrowLin);
                    //箭头
                    ImageView deliveryDateIv = new ImageView(getActivity());
                    LinearLayout.LayoutParams deliveryDateIvLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    deliveryDateIvLp.rightMargin = CommonUtil.dip2px(getActivity(), 15);
                    deliveryDateIv.setLayoutParams(deliveryDateIvLp);
                    deliveryDateIv.setBackgroundResource(R.drawable.right);
                    deliveryDateRightArrowLin.addView(deliveryDateIv);
                    //底部VIEW
                    LinearLayout deliveryDateBottomLineLin = new LinearLayout(getActivity());
                    RelativeLayout.LayoutParams deliveryDateBottomLineLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    deliveryDateBottomLineLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    deliveryDateBottomLineLp.addRule(RelativeLayout.RIGHT_OF, deliveryDateTitleTv.getId());
                    deliveryDateBottomLineLp.setMargins(CommonUtil.dip2px(getActivity(), 30), 0, 0, 0);
                    deliveryDateBottomLineLin.setOrientation(LinearLayout.VERTICAL);
                    deliveryDateBottomLineLin.setBackgroundColor(getResources().getColor(R.color.white));
                    deliveryDateRl.addView(deliveryDateBottomLineLin, deliveryDateBottomLineLp);
                    View deliveryDateV = new View(getActivity());
                    LinearLayout.LayoutParams deliveryDateVLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(getActivity(), 1));
                    deliveryDateV.setLayoutParams(deliveryDateVLp);
                    deliveryDateV.setBackgroundColor(getResources().getColor(R.color.lightgray));
                    deliveryDateBottomLineLin.addView(deliveryDateV);
                    break;
                // Floor row: opens picker "6", which lists the order-state dictionary; the chosen
                // entry's name and id become floorName and floorId.
                case 1014://楼层
                    LinearLayout.LayoutParams floorRelLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(getActivity(), 50));
                    RelativeLayout floorRl = new RelativeLayout(getActivity());
                    linearLayoutDynamic.addView(floorRl, floorRelLp);
                    //标题
                    floorTitleTv = new TextView(getActivity());
                    RelativeLayout.LayoutParams floorTxtLp = new RelativeLayout.LayoutParams(CommonUtil.dip2px(getActivity(), 80), RelativeLayout.LayoutParams.WRAP_CONTENT);
                    floorTxtLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    floorTxtLp.setMargins(CommonUtil.dip2px(getActivity(), 15), 0, 0, 0);
                    floorTitleTv.setText("楼        层");
                    floorTitleTv.setId(1014);
                    floorTitleTv.setTextColor(getActivity().getResources().getColor(R.color.black));
                    floorTitleTv.setTextSize(13);
                    floorRl.addView(floorTitleTv, floorTxtLp);
                    //内容容器
                    floorLin = new LinearLayout(getActivity());
                    RelativeLayout.LayoutParams floorLinLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    floorLinLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    floorLinLp.addRule(RelativeLayout.RIGHT_OF, floorTitleTv.getId());
                    floorLinLp.setMargins(CommonUtil.dip2px(getActivity(), 30), 0, 0, 0);
                    floorLin.setOrientation(LinearLayout.HORIZONTAL);
                    floorRl.addView(floorLin, floorLinLp);
                    //内容
                    floorTxt = new TextView(getActivity());
                    LinearLayout.LayoutParams floorLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    floorTxt.setLayoutParams(floorLp);
                    floorTxt.setGravity(Gravity.CENTER_VERTICAL);
                    floorTxt.setPadding(0, 0, 0, 0);
                    floorTxt.setBackground(null);
                    floorTxt.setTextSize(13);
                    floorTxt.setTextColor(getResources().getColor(R.color.black));
                    floorTxt.setHint("请选择楼层");
                    floorTxt.setSingleLine(true);
                    floorLin.addView(floorTxt);
                    floorTxt.setText(floorName);
                    // Disabled for statuses 7 and 10, which also stops this click from opening the
                    // picker.
                    floorLin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showltDialog("6");
                        }
                    });
                    //右箭头
                    LinearLayout floorRightArrowLin = new LinearLayout(getActivity());
                    LinearLayout.LayoutParams floorRightArrowLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    floorRightArrowLin.setLayoutParams(floorRightArrowLp);
                    floorRightArrowLin.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                    floorRightArrowLin.setOrientation(LinearLayout.HORIZONTAL);
                    floorLin.addView(floorRightArrowLin);
                    //箭头
                    ImageView floorIv = new ImageView(getActivity());
                    LinearLayout.LayoutParams floorIvLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    floorIvLp.rightMargin = CommonUtil.dip2px(getActivity(), 15);
                    floorIv.setLayoutParams(floorIvLp);
                    floorIv.setBackgroundResource(R.drawable.right);
                    floorRightArrowLin.addView(floorIv);
                    //底部VIEW
                    LinearLayout floorDateBottomLineLin = new LinearLayout(getActivity());
                    RelativeLayout.LayoutParams floorBottomLineLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    floorBottomLineLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    floorBottomLineLp.addRule(RelativeLayout.RIGHT_OF, floorTitleTv.getId());
                    floorBottomLineLp.setMargins(CommonUtil.dip2px(getActivity(), 30), 0, 0, 0);
                    floorDateBottomLineLin.setOrientation(LinearLayout.VERTICAL);
                    floorDateBottomLineLin.setBackgroundColor(getResources().getColor(R.color.white));
                    floorRl.addView(floorDateBottomLineLin, floorBottomLineLp);
                    View floorV = new View(getActivity());
                    LinearLayout.LayoutParams floorVLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(getActivity(), 1));
                    floorV.setLayoutParams(floorVLp);
                    floorV.setBackgroundColor(getResources().getColor(R.color.lightgray));
                    floorDateBottomLineLin.addView(floorV);
                    break;
                // Decoration progress row: opens picker "5" over the list loaded by the decoration
                // progress request. A tap on an entry sets progressName and progressId.
                case 1015://装修进度
                    LinearLayout.LayoutParams decorationProgressRelLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(getActivity(), 50));
                    RelativeLayout decorationProgressRl = new RelativeLayout(getActivity());
                    linearLayoutDynamic.addView(decorationProgressRl, decorationProgressRelLp);
                    //标题
                    decorationProgressTitleTv = new TextView(getActivity());
                    RelativeLayout.LayoutParams decorationProgressTxtLp = new RelativeLayout.LayoutParams(CommonUtil.dip2px(getActivity(), 80), RelativeLayout.LayoutParams.WRAP_CONTENT);
                    decorationProgressTxtLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    decorationProgressTxtLp.setMargins(CommonUtil.dip2px(getActivity(), 15), 0, 0, 0);
                    decorationProgressTitleTv.setText("装修进度");
                    decorationProgressTitleTv.setId(1015);
                    decorationProgressTitleTv.setTextColor(getActivity().getResources().getColor(R.color.black));
                    decorationProgressTitleTv.setTextSize(13);
                    decorationProgressRl.addView(decorationProgressTitleTv, decorationProgressTxtLp);
                    //内容容器
                    decorationProgressLin = new LinearLayout(getActivity());
                    RelativeLayout.LayoutParams decorationProgressLinLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    decorationProgressLinLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    decorationProgressLinLp.addRule(RelativeLayout.RIGHT_OF, decorationProgressTitleTv.getId());
                    decorationProgressLinLp.setMargins(CommonUtil.dip2px(getActivity(), 30), 0, 0, 0);
                    decorationProgressLin.setOrientation(LinearLayout.HORIZONTAL);
                    decorationProgressRl.addView(decorationProgressLin, decorationProgressLinLp);
                    //内容
                    decorationProgressTxt = new TextView(getActivity());
                    LinearLayout.LayoutParams decorationProgressLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    decorationProgressTxt.setLayoutParams(decorationProgressLp);
                    decorationProgressTxt.setGravity(Gravity.CENTER_VERTICAL);
                    decorationProgressTxt.setPadding(0, 0, 0, 0);
                    decorationProgressTxt.setBackground(null);
                    decorationProgressTxt.setTextSize(13);
                    decorationProgressTxt.setTextColor(getResources().getColor(R.color.black));
                    decorationProgressTxt.setHint("请选择装修进度");
                    decorationProgressTxt.setSingleLine(true);
                    decorationProgressLin.addView(decorationProgressTxt);
                    decorationProgressTxt.setText(progressName);
                    decorationProgressLin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showltDialog("5");
                        }
                    });
                    //右箭头
                    LinearLayout decorationProgressRightArrowLin = new LinearLayout(getActivity());
                    LinearLayout.LayoutParams decorationProgressRightArrowLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    decorationProgressRightArrowLin.setLayoutParams(decorationProgressRightArrowLp);
                    decorationProgressRightArrowLin.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                    decorationProgressRightArrowLin.setOrientation(LinearLayout.HORIZONTAL);
                    decorationProgressLin.addView(decorationProgressRightArrowLin);
                    //箭头
                    ImageView decorationProgressIv = new ImageView(getActivity());
                    LinearLayout.LayoutParams decorationProgressIvLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    decorationProgressIvLp.rightMargin = CommonUtil.dip2px(getActivity(), 15);
                    decorationProgressIv.setLayoutParams(decorationProgressIvLp);
                    decorationProgressIv.setBackgroundResource(R.drawable.right);
                    decorationProgressRightArrowLin.addView(decorationProgressIv);
                    //底部VIEW
                    LinearLayout decorationProgressBottomLineLin = new LinearLayout(getActivity());
                    RelativeLayout.LayoutParams decorationProgressBottomLineLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    decorationProgressBottomLineLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    decorationProgressBottomLineLp.addRule(RelativeLayout.RIGHT_OF, decorationProgressTitleTv.getId());
                    decorationProgressBottomLineLp.setMargins(CommonUtil.dip2px(getActivity(), 30), 0, 0, 0);
                    decorationProgressBottomLineLin.setOrientation(LinearLayout.VERTICAL);
                    decorationProgressBottomLineLin.setBackgroundColor(getResources().getColor(R.color.white));
                    decorationProgressRl.addView(decorationProgressBottomLineLin, decorationProgressBottomLineLp);
                    View decorationProgressV = new View(getActivity());
                    LinearLayout.LayoutParams decorationProgressVLp = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(getActivity(), 1));
                    decorationProgressV.setLayoutParams(decorationProgressVLp);
                    decorationProgressV.setBackgroundColor(getResources().getColor(R.color.lightgray));
                    decorationProgressBottomLineLin.addView(decorationProgressV);
                    break;
                // Weight row, display only, seeded from weight.
                case 1016://重量
                    LinearLayout.LayoutParams weightRelLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(getActivity(), 50));
                    RelativeLayout weightRl = new RelativeLayout(getActivity());
                    linearLayoutDynamic.addView(weightRl, weightRelLp);
                    //标题
                    weightTitleTv = new TextView(getActivity());
                    RelativeLayout.LayoutParams weightTxtLp = new RelativeLayout.LayoutParams(CommonUtil.dip2px(getActivity(), 80), RelativeLayout.LayoutParams.WRAP_CONTENT);
                    weightTxtLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    weightTxtLp.setMargins(CommonUtil.dip2px(getActivity(), 15), 0, 0, 0);
                    weightTitleTv.setText("重        量");
                    weightTitleTv.setId(1016);
                    weightTitleTv.setTextColor(getActivity().getResources().getColor(R.color.black));
                    weightTitleTv.setTextSize(13);
                    weightRl.addView(weightTitleTv, weightTxtLp);
                    //内容容器
                    LinearLayout weightLin = new LinearLayout(getActivity());
                    RelativeLayout.LayoutParams weightLinLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    weightLinLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    weightLinLp.addRule(RelativeLayout.RIGHT_OF, weightTitleTv.getId());
                    weightLinLp.setMargins(CommonUtil.dip2px(getActivity(), 30), 0, 0, 0);
                    weightLin.setOrientation(LinearLayout.HORIZONTAL);
                    weightRl.addView(weightLin, weightLinLp);
                    //内容
                    weightTxt = new TextView(getActivity());
                    LinearLayout.LayoutParams weightLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    weightTxt.setLayoutParams(weightLp);
                    weightTxt.setGravity(Gravity.CENTER_VERTICAL);
                    weightTxt.setPadding(0, 0, 0, 0);
                    weightTxt.setTextSize(13);
                    weightTxt.setTextColor(getResources().getColor(R.color.black));
                    weightTxt.setSingleLine(true);
                    weightLin.addView(weightTxt);
                    weightTxt.setText(weight);
                    //底部VIEW
                    LinearLayout weightBottomLineLin = new LinearLayout(getActivity());
                    RelativeLayout.LayoutParams weightBottomLineLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    weightBottomLineLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    weightBottomLineLp.addRule(RelativeLayout.RIGHT_OF, weightTitleTv.getId());
                    weightBottomLineLp.setMargins(CommonUtil.dip2px(getActivity(), 30), 0, 0, 0);
                    weightBottomLineLin.setOrientation(LinearLayout.VERTICAL);
                    weightBottomLineLin.setBackgroundColor(getResources().getColor(R.color.white));
                    weightRl.addView(weightBottomLineLin, weightBottomLineLp);
                    View weightV = new View(getActivity());
                    LinearLayout.LayoutParams weightVLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(getActivity(), 1));
                    weightV.setLayoutParams(weightVLp);
                    weightV.setBackgroundColor(getResources().getColor(R.color.lightgray));
                    weightBottomLineLin.addView(weightV);
                    break;
                // Total volume row, display only, seeded from volumn.
                case 1017://总体积
                    LinearLayout.LayoutParams volumnRelLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(getActivity(), 50));
                    RelativeLayout volumnRl = new RelativeLayout(getActivity());
                    linearLayoutDynamic.addView(volumnRl, volumnRelLp);
                    //标题
                    volumnTitleTv = new TextView(getActivity());
                    RelativeLayout.LayoutParams volumnTxtLp = new RelativeLayout.LayoutParams(CommonUtil.dip2px(getActivity(), 80), RelativeLayout.LayoutParams.WRAP_CONTENT);
                    volumnTxtLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    volumnTxtLp.setMargins(CommonUtil.dip2px(getActivity(), 15), 0, 0, 0);
                    volumnTitleTv.setText("总  体  积");
                    volumnTitleTv.setId(1017);
                    volumnTitleTv.setTextColor(getActivity().getResources().getColor(R.color.black));
                    volumnTitleTv.setTextSize(13);
                    volumnRl.addView(volumnTitleTv, volumnTxtLp);
                    //内容容器
                    LinearLayout volumnLin = new LinearLayout(getActivity());
                    RelativeLayout.LayoutParams volumnLinLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    volumnLinLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    volumnLinLp.addRule(RelativeLayout.RIGHT_OF, volumnTitleTv.getId());
                    volumnLinLp.setMargins(CommonUtil.dip2px(getActivity(), 30), 0, 0, 0);
                    volumnLin.setOrientation(LinearLayout.HORIZONTAL);
                    volumnRl.addView(volumnLin, volumnLinLp);
                    //内容
                    volumnTxt = new TextView(getActivity());
                    LinearLayout.LayoutParams volumnLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    volumnTxt.setLayoutParams(volumnLp);
                    volumnTxt.setGravity(Gravity.CENTER_VERTICAL);
                    volumnTxt.setPadding(0, 0, 0, 0);
                    volumnTxt.setTextSize(13);
                    volumnTxt.setTextColor(getResources().getColor(R.color.black));
                    volumnTxt.setSingleLine(true);
                    volumnLin.addView(volumnTxt);
                    volumnTxt.setText(volumn);
                    //底部VIEW
                    LinearLayout volumnBottomLineLin = new LinearLayout(getActivity());
                    RelativeLayout.LayoutParams volumnBottomLineLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    volumnBottomLineLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    volumnBottomLineLp.addRule(RelativeLayout.RIGHT_OF, volumnTitleTv.getId());
                    volumnBottomLineLp.setMargins(CommonUtil.dip2px(getActivity(), 30), 0, 0, 0);
                    volumnBottomLineLin.setOrientation(LinearLayout.VERTICAL);
                    volumnBottomLineLin.setBackgroundColor(getResources().getColor(R.color.white));
                    volumnRl.addView(volumnBottomLineLin, volumnBottomLineLp);
                    View volumnV = new View(getActivity());
                    LinearLayout.LayoutParams volumnVLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(getActivity(), 1));
                    volumnV.setLayoutParams(volumnVLp);
                    volumnV.setBackgroundColor(getResources().getColor(R.color.lightgray));
                    volumnBottomLineLin.addView(volumnV);
                    break;
                // Payment rate row, display only. paymentRateTv is public, so code outside this
                // class can write its text.
                case 1018://定金比率
                    LinearLayout.LayoutParams paymentRateRelLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(getActivity(), 50));
                    RelativeLayout paymentRateRl = new RelativeLayout(getActivity());
                    linearLayoutDynamic.addView(paymentRateRl, paymentRateRelLp);
                    //标题
                    paymentRateTitleTv = new TextView(getActivity());
                    RelativeLayout.LayoutParams paymentRateTxtLp = new RelativeLayout.LayoutParams(CommonUtil.dip2px(getActivity(), 80), RelativeLayout.LayoutParams.WRAP_CONTENT);
                    paymentRateTxtLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    paymentRateTxtLp.setMargins(CommonUtil.dip2px(getActivity(), 15), 0, 0, 0);
                    paymentRateTitleTv.setText("定金比率");
                    paymentRateTitleTv.setId(1018);
                    paymentRateTitleTv.setTextColor(getActivity().getResources().getColor(R.color.black));
                    paymentRateTitleTv.setTextSize(13);
                    paymentRateRl.addView(paymentRateTitleTv, paymentRateTxtLp);
                    //内容容器
                    LinearLayout paymentRateLin = new LinearLayout(getActivity());
                    RelativeLayout.LayoutParams paymentRateLinLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    paymentRateLinLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    paymentRateLinLp.addRule(RelativeLayout.RIGHT_OF, paymentRateTitleTv.getId());
                    paymentRateLinLp.setMargins(CommonUtil.dip2px(getActivity(), 30), 0, 0, 0);
                    paymentRateLin.setOrientation(LinearLayout.HORIZONTAL);
                    paymentRateRl.addView(paymentRateLin, paymentRateLinLp);
                    //内容
                    paymentRateTv = new TextView(getActivity());
                    LinearLayout.LayoutParams paymentRateLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    paymentRateTv.setLayoutParams(paymentRateLp);
                    paymentRateTv.setGravity(Gravity.CENTER_VERTICAL);
                    paymentRateTv.setPadding(0, 0, 0, 0);
                    paymentRateTv.setTextSize(13);
                    paymentRateTv.setTextColor(getResources().getColor(R.color.black));
                    paymentRateTv.setSingleLine(true);
                    paymentRateLin.addView(paymentRateTv);
                    paymentRateTv.setText(paymentRate);
                    //底部VIEW
                    LinearLayout paymentRateBottomLineLin = new LinearLayout(getActivity());
                    RelativeLayout.LayoutParams paymentRateBottomLineLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    paymentRateBottomLineLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    paymentRateBottomLineLp.addRule(RelativeLayout.RIGHT_OF, paymentRateTitleTv.getId());
                    paymentRateBottomLineLp.setMargins(CommonUtil.dip2px(getActivity(), 30), 0, 0, 0);
                    paymentRateBottomLineLin.setOrientation(LinearLayout.VERTICAL);
                    paymentRateBottomLineLin.setBackgroundColor(getResources().getColor(R.color.white));
                    paymentRateRl.addView(paymentRateBottomLineLin, paymentRateBottomLineLp);
                    View paymentRateV = new View(getActivity());
                    LinearLayout.LayoutParams paymentRateVLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(getActivity(), 1));
                    paymentRateV.setLayoutParams(paymentRateVLp);
                    paymentRateV.setBackgroundColor(getResources().getColor(R.color.lightgray));
                    paymentRateBottomLineLin.addView(paymentRateV);
                    break;
                // Marked price total row, display only, seeded from markPriceAmount.
                case 1019://标价总额
                    LinearLayout.LayoutParams markPriceAmountRelLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(getActivity(), 50));
                    RelativeLayout markPriceAmountRl = new RelativeLayout(getActivity());
                    linearLayoutDynamic.addView(markPriceAmountRl, markPriceAmountRelLp);
                    //标题
                    markPriceAmountTitleTv = new TextView(getActivity());
                    RelativeLayout.LayoutParams markPriceAmountTxtLp = new RelativeLayout.LayoutParams(CommonUtil.dip2px(getActivity(), 80), RelativeLayout.LayoutParams.WRAP_CONTENT);
                    markPriceAmountTxtLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    markPriceAmountTxtLp.setMargins(CommonUtil.dip2px(getActivity(), 15), 0, 0, 0);
                    markPriceAmountTitleTv.setText("标价总额");
                    markPriceAmountTitleTv.setId(1019);
                    markPriceAmountTitleTv.setTextColor(getActivity().getResources().getColor(R.color.black));
                    markPriceAmountTitleTv.setTextSize(13);
                    markPriceAmountRl.addView(markPriceAmountTitleTv, markPriceAmountTxtLp);
                    //内容容器
                    LinearLayout markPriceAmountLin = new LinearLayout(getActivity());
                    RelativeLayout.LayoutParams markPriceAmountLinLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    markPriceAmountLinLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    markPriceAmountLinLp.addRule(RelativeLayout.RIGHT_OF, markPriceAmountTitleTv.getId());
                    markPriceAmountLinLp.setMargins(CommonUtil.dip2px(getActivity(), 30), 0, 0, 0);
                    markPriceAmountLin.setOrientation(LinearLayout.HORIZONTAL);
                    markPriceAmountRl.addView(markPriceAmountLin, markPriceAmountLinLp);
                    //内容
                    markPriceAmountTv = new TextView(getActivity());
                    LinearLayout.LayoutParams markPriceAmountLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    markPriceAmountTv.setLayoutParams(markPriceAmountLp);
                    markPriceAmountTv.setGravity(Gravity.CENTER_VERTICAL);
                    markPriceAmountTv.setPadding(0, 0, 0, 0);
                    markPriceAmountTv.setTextSize(13);
                    markPriceAmountTv.setTextColor(getResources().getColor(R.color.black));
                    markPriceAmountTv.setSingleLine(true);
                    markPriceAmountLin.addView(markPriceAmountTv);
                    markPriceAmountTv.setText(markPriceAmount);
                    //底部VIEW
                    LinearLayout markPriceAmountBottomLineLin = new LinearLayout(getActivity());
                    RelativeLayout.LayoutParams markPriceAmountBottomLineLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    markPriceAmountBottomLineLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    markPriceAmountBottomLineLp.addRule(RelativeLayout.RIGHT_OF, markPriceAmountTitleTv.getId());
                    markPriceAmountBottomLineLp.setMargins(CommonUtil.dip2px(getActivity(), 30), 0, 0, 0);
                    markPriceAmountBottomLineLin.setOrientation(LinearLayout.VERTICAL);
                    markPriceAmountBottomLineLin.setBackgroundColor(getResources().getColor(R.color.white));
                    markPriceAmountRl.addView(markPriceAmountBottomLineLin, markPriceAmountBottomLineLp);
                    View markPriceAmountV = new View(getActivity());
                    LinearLayout.LayoutParams markPriceAmountVLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(getActivity(), 1));
                    markPriceAmountV.setLayoutParams(markPriceAmountVLp);
                    markPriceAmountV.setBackgroundColor(getResources().getColor(R.color.lightgray));
                    markPriceAmountBottomLineLin.addView(markPriceAmountV);
                    break;
                // Order number row, display only, seeded from orderNo. clearAllData empties both.
                case 1020://订单单号
                    LinearLayout.LayoutParams orderNoRelLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(getActivity(), 50));
                    RelativeLayout orderNoRl = new RelativeLayout(getActivity());
                    linearLayoutDynamic.addView(orderNoRl, orderNoRelLp);
                    //标题
                    orderNoTitleTv = new TextView(getActivity());
                    RelativeLayout.LayoutParams orderNoTxtLp = new RelativeLayout.LayoutParams(CommonUtil.dip2px(getActivity(), 80), RelativeLayout.LayoutParams.WRAP_CONTENT);
                    orderNoTxtLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    orderNoTxtLp.setMargins(CommonUtil.dip2px(getActivity(), 15), 0, 0, 0);
                    orderNoTitleTv.setText("订单单号");
                    orderNoTitleTv.setId(1020);
                    orderNoTitleTv.setTextColor(getActivity().getResources().getColor(R.color.black));
                    orderNoTitleTv.setTextSize(13);
                    orderNoRl.addView(orderNoTitleTv, orderNoTxtLp);
                    //内容容器
                    LinearLayout orderNoLin = new LinearLayout(getActivity());
                    RelativeLayout.LayoutParams orderNoLinLinLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    orderNoLinLinLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    orderNoLinLinLp.addRule(RelativeLayout.RIGHT_OF, orderNoTitleTv.getId());
                    orderNoLinLinLp.setMargins(CommonUtil.dip2px(getActivity(), 30), 0, 0, 0);
                    orderNoLin.setOrientation(LinearLayout.HORIZONTAL);
                    orderNoRl.addView(orderNoLin, orderNoLinLinLp);
                    //内容
                    orderNoTv = new TextView(getActivity());
                    LinearLayout.LayoutParams orderNoLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    orderNoTv.setLayoutParams(orderNoLp);
                    orderNoTv.setGravity(Gravity.CENTER_VERTICAL);
                    orderNoTv.setPadding(0, 0, 0, 0);
                    orderNoTv.setTextSize(13);
                    orderNoTv.setTextColor(getResources().getColor(R.color.black));
                    orderNoTv.setSingleLine(true);
                    orderNoLin.addView(orderNoTv);
                    orderNoTv.setText(orderNo);
                    //底部VIEW
                    LinearLayout orderNoBottomLineLin = new LinearLayout(getActivity());
                    RelativeLayout.LayoutParams orderNoBottomLineLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    orderNoBottomLineLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    orderNoBottomLineLp.addRule(RelativeLayout.RIGHT_OF, orderNoTitleTv.getId());
                    orderNoBottomLineLp.setMargins(CommonUtil.dip2px(getActivity(), 30), 0, 0, 0);
                    orderNoBottomLineLin.setOrientation(LinearLayout.VERTICAL);
                    orderNoBottomLineLin.setBackgroundColor(getResources().getColor(R.color.white));
                    orderNoRl.addView(orderNoBottomLineLin, orderNoBottomLineLp);
                    View orderNoV = new View(getActivity());
                    LinearLayout.LayoutParams orderNoVLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(getActivity(), 1));
                    orderNoV.setLayoutParams(orderNoVLp);
                    orderNoV.setBackgroundColor(getResources().getColor(R.color.lightgray));
                    orderNoBottomLineLin.addView(orderNoV);
                    break;
                // Fee amount row: a tap opens FeeAmountActivity under request code 104, and the
                // returned total becomes feeAmount.
                case 1021://费用金额
                    LinearLayout.LayoutParams feeAmountRelLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(getActivity(), 50));
                    RelativeLayout feeAmountRl = new RelativeLayout(getActivity());
                    linearLayoutDynamic.addView(feeAmountRl, feeAmountRelLp);
                    //标题
                    feeAmountTitleTv = new TextView(getActivity());
                    RelativeLayout.LayoutParams feeAmountTxtLp = new RelativeLayout.LayoutParams(CommonUtil.dip2px(getActivity(), 80), RelativeLayout.LayoutParams.WRAP_CONTENT);
                    feeAmountTxtLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    feeAmountTxtLp.setMargins(CommonUtil.dip2px(getActivity(), 15), 0, 0, 0);
                    feeAmountTitleTv.setText("费用金额");
                    feeAmountTitleTv.setId(1021);
                    feeAmountTitleTv.setTextColor(getActivity().getResources().getColor(R.color.black));
                    feeAmountTitleTv.setTextSize(13);
                    feeAmountRl.addView(feeAmountTitleTv, feeAmountTxtLp);
                    //内容容器
                    feeAmountLin = new LinearLayout(getActivity());
                    RelativeLayout.LayoutParams feeAmountLinLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    feeAmountLinLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    feeAmountLinLp.addRule(RelativeLayout.RIGHT_OF, feeAmountTitleTv.getId());
                    feeAmountLinLp.setMargins(CommonUtil.dip2px(getActivity(), 30), 0, 0, 0);
                    feeAmountLin.setOrientation(LinearLayout.HORIZONTAL);
                    feeAmountRl.addView(feeAmountLin, feeAmountLinLp);
                    //内容
                    feeAmountTxt = new TextView(getActivity());
                    LinearLayout.LayoutParams feeAmountLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    feeAmountTxt.setLayoutParams(feeAmountLp);
                    feeAmountTxt.setGravity(Gravity.CENTER_VERTICAL);
                    feeAmountTxt.setPadding(0, 0, 0, 0);
                    feeAmountTxt.setBackground(null);
                    feeAmountTxt.setTextSize(13);
                    feeAmountTxt.setTextColor(getResources().getColor(R.color.black));
                    feeAmountTxt.setHint("请选择费用金额");
                    feeAmountTxt.setSingleLine(true);
                    feeAmountLin.addView(feeAmountTxt);
                    feeAmountTxt.setText(feeAmount);
                    feeAmountLin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showFeeAmountDialog();
                        }
                    });
                    //右箭头
                    LinearLayout feeAmountRightArrowLin = new LinearLayout(getActivity());
                    LinearLayout.LayoutParams feeAmountRightArrowLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    feeAmountRightArrowLin.setLayoutParams(feeAmountRightArrowLp);
                    feeAmountRightArrowLin.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                    feeAmountRightArrowLin.setOrientation(LinearLayout.HORIZONTAL);
                    feeAmountLin.addView(feeAmountRightArrowLin);
                    //箭头
                    ImageView feeAmountIv = new ImageView(getActivity());
                    LinearLayout.LayoutParams feeAmountIvLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    feeAmountIvLp.rightMargin = CommonUtil.dip2px(getActivity(), 15);
                    feeAmountIv.setLayoutParams(feeAmountIvLp);
                    feeAmountIv.setBackgroundResource(R.drawable.right);
                    feeAmountRightArrowLin.addView(feeAmountIv);
                    //底部VIEW
                    LinearLayout feeAmountBottomLineLin = new LinearLayout(getActivity());
                    RelativeLayout.LayoutParams feeAmountBottomLineLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    feeAmountBottomLineLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    feeAmountBottomLineLp.addRule(RelativeLayout.RIGHT_OF, feeAmountTitleTv.getId());
                    feeAmountBottomLineLp.setMargins(CommonUtil.dip2px(getActivity(), 30), 0, 0, 0);
                    feeAmountBottomLineLin.setOrientation(LinearLayout.VERTICAL);
                    feeAmountBottomLineLin.setBackgroundColor(getResources().getColor(R.color.white));
                    feeAmountRl.addView(feeAmountBottomLineLin, feeAmountBottomLineLp);
                    View feeAmountV = new View(getActivity());
                    LinearLayout.LayoutParams feeAmountVLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(getActivity(), 1));
                    feeAmountV.setLayoutParams(feeAmountVLp);
                    feeAmountV.setBackgroundColor(getResources().getColor(R.color.lightgray));
                    feeAmountBottomLineLin.addView(feeAmountV);
                    break;
                // Display-only row for id 1022, showing the M2 field's text.
                case 1022://总平米
                    LinearLayout.LayoutParams M2RelLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(getActivity(), 50));
                    RelativeLayout M2Rl = new RelativeLayout(getActivity());
                    linearLayoutDynamic.addView(M2Rl, M2RelLp);
                    //标题
                    M2TitleTv = new TextView(getActivity());
                    RelativeLayout.LayoutParams M2TxtLp = new RelativeLayout.LayoutParams(CommonUtil.dip2px(getActivity(), 80), RelativeLayout.LayoutParams.WRAP_CONTENT);
                    M2TxtLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    M2TxtLp.setMargins(CommonUtil.dip2px(getActivity(), 15), 0, 0, 0);
                    M2TitleTv.setText("总  平  米");
                    M2TitleTv.setId(1022);
                    M2TitleTv.setTextColor(getActivity().getResources().getColor(R.color.black));
                    M2TitleTv.setTextSize(13);
                    M2Rl.addView(M2TitleTv, M2TxtLp);
                    //内容容器
                    LinearLayout M2Lin = new LinearLayout(getActivity());
                    RelativeLayout.LayoutParams M2LinLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    M2LinLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    M2LinLp.addRule(RelativeLayout.RIGHT_OF, M2TitleTv.getId());
                    M2LinLp.setMargins(CommonUtil.dip2px(getActivity(), 30), 0, 0, 0);
                    M2Lin.setOrientation(LinearLayout.HORIZONTAL);
                    M2Rl.addView(M2Lin, M2LinLp);
                    //内容
                    M2Tv = new TextView(getActivity());
                    LinearLayout.LayoutParams M2Lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    M2Tv.setLayoutParams(M2Lp);
                    M2Tv.setGravity(Gravity.CENTER_VERTICAL);
                    M2Tv.setPadding(0, 0, 0, 0);
                    M2Tv.setTextSize(13);
                    M2Tv.setTextColor(getResources().getColor(R.color.black));
                    M2Tv.setSingleLine(true);
                    M2Lin.addView(M2Tv);
                    M2Tv.setText(M2);
                    //底部VIEW
                    LinearLayout M2BottomLineLin = new LinearLayout(getActivity());
                    RelativeLayout.LayoutParams M2BottomLineLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    M2BottomLineLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    M2BottomLineLp.addRule(RelativeLayout.RIGHT_OF, M2TitleTv.getId());
                    M2BottomLineLp.setMargins(CommonUtil.dip2px(getActivity(), 30), 0, 0, 0);
                    M2BottomLineLin.setOrientation(LinearLayout.VERTICAL);
                    M2BottomLineLin.setBackgroundColor(getResources().getColor(R.color.white));
                    M2Rl.addView(M2BottomLineLin, M2BottomLineLp);
                    View M2V = new View(getActivity());
                    LinearLayout.LayoutParams M2VLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(getActivity(), 1));
                    M2V.setLayoutParams(M2VLp);
                    M2V.setBackgroundColor(getResources().getColor(R.color.lightgray));
                    M2BottomLineLin.addView(M2V);
                    break;
            }
        }
        // Runs after each container is built, so views created just now also get the lock for the
        // current status.
        refreshStatus();
    }

    /**
     * 设置提交状态
     */
    public void refreshStatus() {
        // This method only disables views. Status 4 or 5 locks customer identity, department,
        // salesman, channel, earnest, intermediate customer and the computed fields. Status 7 also
        // locks area, type, address, contacts, dates, floor, progress and the goods search. Status
        // 10 adds the memo. Other statuses change nothing, and no status touches the performance
        // category or fee rows.
        if (((NewOrderActivity) getActivity()).mStatus == 5 || ((NewOrderActivity) getActivity()).mStatus == 4) {
            etCustomerName.setEnabled(false);
            etCustomerCode.setEnabled(false);
            // Removing the listener stops the disabled code field from starting a lookup when
            // focus moves.
            etCustomerCode.setOnFocusChangeListener(null);
            llCustomerCodeRightArrow.setEnabled(false);
            etTelephone.setEnabled(false);
            businessDeptLin.setEnabled(false);
            salesmanLin.setEnabled(false);
            channelLin.setEnabled(false);
            paymentLin.setEnabled(false);
            intermediateCustomerStaffLin.setEnabled(false);
            goodsAmountTxt.setEnabled(false);
            totalAmountTxt.setEnabled(false);
            contractNoEdt.setEnabled(false);
            fullDiscountTxt.setEnabled(false);
            toSalesAmountTxt.setEnabled(false);
            weightTxt.setEnabled(false);
            volumnTxt.setEnabled(false);
            paymentRateTv.setEnabled(false);
            markPriceAmountTv.setEnabled(false);
            orderNoTv.setEnabled(false);

        } else if (((NewOrderActivity) getActivity()).mStatus == 7) {
            // Status 7 locks the arrow first, then the same identity fields as 4 and 5, plus every
            // editable row except memo, performance category and fee.
            llCustomerCodeRightArrow.setEnabled(false);
            etCustomerName.setEnabled(false);
            etCustomerCode.setEnabled(false);
            etCustomerCode.setOnFocusChangeListener(null);
            etTelephone.setEnabled(false);
            businessDeptLin.setEnabled(false);
            salesmanLin.setEnabled(false);
            channelLin.setEnabled(false);
            customerAreaLin.setEnabled(false);
            addressEdt.setEnabled(false);
            ((NewOrderActivity) getActivity()).goodsDetailFragment.llSearch.setEnabled(false);
            customerPropertyLin.setEnabled(false);
            paymentLin.setEnabled(false);
            intermediateCustomerStaffLin.setEnabled(false);
            goodsAmountTxt.setEnabled(false);
            totalAmountTxt.setEnabled(false);
            contractNoEdt.setEnabled(false);
            contactEdt.setEnabled(false);
            contactWayEdt.setEnabled(false);
            fullDiscountTxt.setEnabled(false);
            toSalesAmountTxt.setEnabled(false);
            installDateLin.setEnabled(false);
            deliveryDateLin.setEnabled(false);
            floorLin.setEnabled(false);
            decorationProgressLin.setEnabled(false);
            weightTxt.setEnabled(false);
            volumnTxt.setEnabled(false);
            paymentRateTv.setEnabled(false);
            markPriceAmountTv.setEnabled(false);
            orderNoTv.setEnabled(false);
        } else if (((NewOrderActivity) getActivity()).mStatus == 10) {
            etCustomerName.setEnabled(false);
            etCustomerCode.setEnabled(false);
            etCustomerCode.setOnFocusChangeListener(null);
            llCustomerCodeRightArrow.setEnabled(false);
            etTelephone.setEnabled(false);
            businessDeptLin.setEnabled(false);
            salesmanLin.setEnabled(false);
            channelLin.setEnabled(false);
            customerAreaLin.setEnabled(false);
            addressEdt.setEnabled(false);
            memoEdt.setEnabled(false);
            customerPropertyLin.setEnabled(false);
            paymentLin.setEnabled(false);
            intermediateCustomerStaffLin.setEnabled(false);
            goodsAmountTxt.setEnabled(false);
            totalAmountTxt.setEnabled(false);
            contractNoEdt.setEnabled(false);
            contactEdt.setEnabled(false);
            contactWayEdt.setEnabled(false);
            fullDiscountTxt.setEnabled(false);
            ((NewOrderActivity) getActivity()).goodsDetailFragment.llSearch.setEnabled(false);
            toSalesAmountTxt.setEnabled(false);
            installDateLin.setEnabled(false);
            deliveryDateLin.setEnabled(false);
            floorLin.setEnabled(false);
            decorationProgressLin.setEnabled(false);
            weightTxt.setEnabled(false);
            volumnTxt.setEnabled(false);
            paymentRateTv.setEnabled(false);
            markPriceAmountTv.setEnabled(false);
            orderNoTv.setEnabled(false);
        }
    }

    /**
     * Looks up customers by code with the SearchCustomerAndroid action and shows the first one the
     * user may access. If every result has PurviewFlag 0, a no-permission toast appears. Otherwise
     * GetSearchInfoModel takes the first entry with flag 1. For flags 0 and 2, one zero out of two
     * entries means no toast, but no entry has flag 1, so nothing is shown and the form stays
     * cleared.
     */
    private void Load(String customerCode) {
        // Every response path below closes this dialog, including the early return for missing
        // access.
        ProcessDialogUtils.showProcessDialog(getActivity());
        RequestParams params = new RequestParams();
        params.put("Action", "SearchCustomerAndroid");
        params.put("AccountCode", mAccountCode);
        params.put("UserCode", mUserCode);
        params.put("UserPassword", mPassword);
        params.put("SessionKey", mSessionKey);
        params.put("CustomerCode", customerCode);
        // The endpoint is built from the configured server address and port. Every request in this
        // class posts to it and differs only in Action and parameters.
        String url = String.format("http://%s:%s/WebService/SMD/DKSMD.aspx",
                mServerAddressIp, mServerAddressPort);
        client.post(url, params, new AsyncHttpResponseHandler(getActivity()) {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    // Status 0 is success. The four values tested next open the re-login dialog;
                    // any other status only reopens the fields, with no message.
                    if (jsonObject.getInt("Status") == 0) {

                        // These locals shadow fragment fields with the same names, and channelId
                        // is an int here, so parsing the list changes no form state. Only showData
                        // writes the fields.
                        String customerName = "";
                        int customerId = 0;
                        String customerCode = "";
                        int channelId = 0;
                        String channelName = "";

                        String districtCode = "";
                        String districtName = "";
                        String telephone = "";
                        String address = "";

                        int staffId = 0;
                        String staffName = "";
                        int customerType = 0;
                        String customerTypeName = "";
                        int organizationId = 0;
                        String organizationCode = "";
                        String organizationName = "";
                        int purviewFlag = 0;

                        JSONArray array = new JSONArray(jsonObject.getString("Result"));
                        // An empty Result skips everything, leaving the form cleared and editable
                        // without a message.
                        if (array != null && array.length() > 0) {
                            JSONObject jsonObj;
                            OrderSearchInfoModel info;
                            orderSearchList = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                // Each array item is parsed again from its text. optString and
                                // optInt return "" and 0 for missing keys, so absent values never
                                // abort the loop.
                                jsonObj = new JSONObject(array.getString(i));
                                info = new OrderSearchInfoModel();
                                customerName = jsonObj.optString("CustomerName");
                                info.setCustomerName(customerName);

                                customerCode = jsonObj.optString("CustomerCode");
                                info.setCustomerCode(customerCode);

                                customerId = jsonObj.optInt("CustomerID");
                                channelId = jsonObj.optInt("ChannelID");
                                info.setChannelId(channelId);

                                // The FilingID number is stored as text by appending an empty
                                // string; 0 when missing becomes "0".
                                int filingId = jsonObj.optInt("FilingID");
                                info.setFilingId(filingId + "");

                                channelName = jsonObj.optString("ChannelName");
                                info.setChannelName(channelName);

                                districtCode = jsonObj.optString("DistrictCode");


                                // The district id is stored as text too, which showData later
                                // copies into customerAreaId.
                                info.setDistrictId(jsonObj.optInt("DistrictID") + "");

                                info.setDistrictCode(districtCode);

                                districtName = jsonObj.optString("DistrictName");
                                info.setDistrictName(districtName);

                                telephone = jsonObj.optString("Telephone");
                                info.setTelephone(telephone);

                                address = jsonObj.optString("Address");
                                info.setAddress(address);

                                staffId = jsonObj.optInt("StaffID");
                                info.setStaffId(staffId);

                                staffName = jsonObj.optString("StaffName");
                                info.setStaffName(staffName);

                                customerType = jsonObj.optInt("CustomerType");
                                info.setCustomerType(customerType);

                                customerTypeName = jsonObj.optString("CustomerTypeName");
                                info.setCustomerTypeName(customerTypeName);

                                organizationId = jsonObj.optInt("OrganizationID");
                                info.setOrganizationId(organizationId);

                                organizationCode = jsonObj.optString("OrganizationCode");
                                info.setOrganizationCode(organizationCode);

                                organizationName = jsonObj.optString("OrganizationName");
                                info.setOrganizationName(organizationName);

                                info.setCustomerId(customerId);

                                purviewFlag = jsonObj.optInt("PurviewFlag");
                                info.setPurviewFlag(purviewFlag);

                                orderSearchList.add(info);
                            }
                            OrderSearchInfoModel searchInfoModel;

                            int totalCount = 0;

                            // Counts entries without access to decide whether the whole result
                            // must be refused.
                            for (int i = 0; i < orderSearchList.size(); i++) {
                                OrderSearchInfoModel model = orderSearchList.get(i);
                                if (model.getPurviewFlag() == 0) {
                                    totalCount++;
                                }
                            }
                            // Refusal happens only when every entry has flag 0. A mixed list gets
                            // through even if no entry has flag 1.
                            if (totalCount == orderSearchList.size()) {
                                ToastUtil.showShortToast(getActivity(), "此客户编码无访问权限");
                                ProcessDialogUtils.closeProgressDilog();
                                // The return skips the closing call at the end, so the dialog is
                                // closed just before it.
                                return;
                            }
                            searchInfoModel = GetSearchInfoModel(orderSearchList);
                            if (searchInfoModel != null) {
                                showData(searchInfoModel);
                                // Locks channel, type and name once a customer is shown. The
                                // failure paths below call setTextEnabled(true) instead.
                                setTextEnabled(false);
                            }
                        }
                    } else if (jsonObject.getInt("Status") == -4
                            || jsonObject.getInt("Status") == -3
                            || jsonObject.getInt("Status") == -990
                            || jsonObject.getInt("Status") == -2) {//异常登录
                        // The four statuses share the re-login dialog, which shows the server's
                        // message.
                        AlertAnimateUtil.showReLoginDialog(getActivity(),
                                "异常登录", jsonObject.getString("Message"));
                        ProcessDialogUtils.closeProgressDilog();
                        setTextEnabled(true);
                    } else {
                        setTextEnabled(true);
                        ProcessDialogUtils.closeProgressDilog();
                    }
                } catch (JSONException e) {
                    // A malformed response reopens the fields and shows nothing.
                    setTextEnabled(true);
                }
                // Closes the dialog on every success path that did not return early.
                ProcessDialogUtils.closeProgressDilog();
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                setTextEnabled(true);
                // On a transport failure the server-provided text is shown if there is any,
                // otherwise a generic network message.
                if (content != null && content.length() > 0) {
                    ToastUtil.showShortToast(getActivity(), content);
                } else {
                    ToastUtil.showShortToast(getActivity(), "网络异常");
                }
                ProcessDialogUtils.closeProgressDilog();
            }
        });
    }

    /**
     * Returns the first entry with PurviewFlag exactly 1, or null. Entries with other non-zero
     * flags are passed over.
     */
    private OrderSearchInfoModel GetSearchInfoModel(List<OrderSearchInfoModel> searchList) {
        OrderSearchInfoModel model = null;
        for (OrderSearchInfoModel mo : searchList) {
            // The exact check for 1 is why Load's zero count alone does not guarantee a result.
            if (mo.getPurviewFlag() == 1) {
                model = mo;
                break;
            }
        }
        return model;
    }

    @Override
    protected void setTitleBar() {

    }

    @Override
    protected void setOnClick() {
        // Attaches the lookup-on-blur listener defined above to the customer code field.
        etCustomerCode.setOnFocusChangeListener(customerCodeFocusChangeListener);

        businessDeptLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Department picker: multi-select with a required main department.
                showltDialog("1");
            }
        });

        parentScroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acts only when the finger lifts, so one drag triggers at most one check.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    View view = ((ScrollView) v).getChildAt(0);
                    // 滑动到底部时显示加载进度
                    if (view.getMeasuredHeight() == v.getScrollY() + v.getHeight()) {
                        // The bottom is reached when the child's height equals the scroll offset
                        // plus the visible height. For example, a 2000px child in an 800px view
                        // reaches it at scrollY 1200.
                        progress.setVisibility(View.VISIBLE);
                        // The previous thread is quit before a new one starts, so repeated bottom
                        // hits do not leave idle loopers running.
                        if (handlerThread != null) {
                            handlerThread.quit();
                        }
                        handlerThread = new HandlerThread("progressThread",
                                Thread.MIN_PRIORITY);
                        handlerThread.start();
                        // The handler is bound to the new thread's looper, so progressRunnable
                        // sleeps off the main thread.
                        mHandler = new Handler(handlerThread.getLooper());
                        mHandler.post(progressRunnable);
                    }
                }
                // Returning false lets the ScrollView still handle the touch and scroll normally.
                return false;
            }
        });

        // Customer type: a tap fetches the list each time and opens the dialog only when the
        // response arrives.
        customerPropertyLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //客户性质
                DataSource("CustomerType");
            }
        });


        // Salesman picker: multi-select that needs a main salesman and different duties between
        // main and secondary.
        salesmanLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //业务员
                showltDialog("2");
            }
        });

        // Channel list, fetched and shown the same way as customer type.
        channelLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //渠道
                DataSource("T_MST_Channel");
            }
        });

        llCustomerCodeRightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the customer search screen with an empty "data" extra. The chosen customer
                // returns with result 100 and goes through showData.
                Intent intent = new Intent(getActivity(), SubmitOrderSearchActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", "");
                intent.putExtras(bundle);
                startActivityForResult(intent, request);
            }
        });

        // District list, fetched on every tap; a pick sets customerAreaName and customerAreaId.
        customerAreaLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //客户区域
                DataSource("T_MST_District");
            }
        });

        moreInfoTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plain toggle of the extra section. handler can still force it visible after a
                // bottom scroll.
                if (moreInfoLin.getVisibility() == View.VISIBLE) {
                    moreInfoLin.setVisibility(View.GONE);
                } else {
                    moreInfoLin.setVisibility(View.VISIBLE);
                }
            }
        });

        editSortTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Widget values are saved into fields first, because a reorder result removes
                // every row view and rebuilds it from these fields. Anything kept only in a widget
                // would be lost.
                customerCode = etCustomerCode.getText().toString();
                customerName = etCustomerName.getText().toString();
                telephone = etTelephone.getText().toString();
                customerAddress = addressEdt.getText().toString();
                remarks = memoEdt.getText().toString();
                goodsAmount = goodsAmountTxt.getText().toString();
                totalAmount = totalAmountTxt.getText().toString();
                contractNo = contractNoEdt.getText().toString();
                contacts = contactEdt.getText().toString();
                contactWay = contactWayEdt.getText().toString();
                fullDiscount = fullDiscountTxt.getText().toString();
                toSalesAmount = toSalesAmountTxt.getText().toString();
                feeAmount = feeAmountTxt.getText().toString();
                installDate = installDateTxt.getText().toString();
                deliveryDate = deliveryDateTxt.getText().toString();
                weight = weightTxt.getText().toString();
                volumn = volumnTxt.getText().toString();

                Bundle bundle = new Bundle();
                // Both lists go to the sort screen. Result 101 for request 100 brings back the new
                // order.
                bundle.putSerializable("topData", topData);
                bundle.putSerializable("bottomData", bottomData);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                // The "SalesOrder" flag is passed with the lists so the sort screen receives both
                // in one intent.
                intent.putExtra("flag", "SalesOrder");
                intent.setClass(getActivity(), DragSortActivity.class);
                startActivityForResult(intent, 100);
            }
        });

    }
    /**
     * Loads earnest settlement types into earnestList. Each EarnestSum is turned into a
     * four-decimal string, so 12.5 becomes "12.5000". Remarks and ValueFlag are carried over
     * unchanged for PaymentActivity.
     */
    private void EarnestAmountDataSource() {
        ProcessDialogUtils.showProcessDialog(getActivity());
        RequestParams params = new RequestParams();
        params.put("Action", "GetEarnestAmountDataAndroid");
        params.put("AccountCode", mAccountCode);
        params.put("UserCode", mUserCode);
        params.put("UserPassword", mPassword);
        params.put("SessionKey", mSessionKey);
        String url = String.format("http://%s:%s/WebService/SMD/DKSMD.aspx",
                mServerAddressIp, mServerAddressPort);
        client.post(url, params, new AsyncHttpResponseHandler(getActivity()) {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    if (jsonObject.getInt("Status") == 0) {
                        JSONArray array = new JSONArray(jsonObject.getString("Result"));
                        // With an empty Result the list keeps its previous value, which is null on
                        // the first load.
                        if (array != null && array.length() > 0) {
                            earnestList = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jObject = array.optJSONObject(i);
                                int settlementTypeId = jObject.optInt("SettlementTypeID");
                                String settlementTypeName = jObject.optString("SettlementTypeName");
                                double earnestSum = jObject.optDouble("EarnestSum");
                                // The "0.0000" pattern gives exactly four decimals, at least one
                                // integer digit and no grouping. For example, 1234.5 becomes
                                // "1234.5000" and 0.5 becomes "0.5000".
                                DecimalFormat df = new DecimalFormat("0.0000");
                                String earnestSumStr = df.format(earnestSum);
                                String remarks = jObject.optString("Remarks");
                                int valueFlag = jObject.optInt("ValueFlag");

                                EarnestModel earnestModel = new EarnestModel();
                                earnestModel.setValueFlag(valueFlag);
                                earnestModel.setRemarks(remarks);
                                earnestModel.setSettlementTypeId(settlementTypeId);
                                earnestModel.setSettlementTypeName(settlementTypeName);
                                earnestModel.setEarnestSum(earnestSumStr);
                                earnestList.add(earnestModel);
                            }
                            // earnestTempList is pointed at the same list, so edits through either
                            // name affect both.
                            earnestTempList = earnestList;
                        }
                    } else if (jsonObject.getInt("Status") == -4
                            || jsonObject.getInt("Status") == -3
                            || jsonObject.getInt("Status") == -990
                            || jsonObject.getInt("Status") == -2) {//异常登录
                        AlertAnimateUtil.showReLoginDialog(getActivity(),
                                "异常登录", jsonObject.getString("Message"));
                    } else {
                        // Any other non-success status shows the server's message as a toast.
                        ToastUtil.showShortToast(getActivity(), jsonObject.getString("Message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ProcessDialogUtils.closeProgressDilog();
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                ToastUtil.showShortToast(getActivity(), "网络异常");
                ProcessDialogUtils.closeProgressDilog();
            }
        });
    }

	/**
	 * Loads fee item names for FeeAmountActivity. Every item starts with sum "0", which parses as
	 * zero in onActivityResult, so items left untouched stay out of the fee total.
	 */
	private void FeeAmountDataSource() {
		ProcessDialogUtils.showProcessDialog(getActivity());
		final RequestParams params = new RequestParams();
		params.put("Action", "GetFeeItemInfo");
		params.put("AccountCode", mAccountCode);
		params.put("UserCode", mUserCode);
		params.put("UserPassword", mPassword);
		params.put("SessionKey", mSessionKey);
		client.post(
				String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp,
						mServerAddressPort), params,
				new AsyncHttpResponseHandler(getActivity()) {
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						try {
							JSONObject jsonObject = new JSONObject(content);
							if (jsonObject.getInt("Status") == 0) {
								JSONArray array = new JSONArray(jsonObject
										.getString("Result"));
								if (array != null && array.length() > 0) {
									feeAmountList = new ArrayList<FeeAmountModel>();
									for (int i = 0; i < array.length(); i++) {
										JSONObject jObject = array
												.optJSONObject(i);
										int feeItemId = jObject
												.optInt("FeeItemID");
										String feeItemName = jObject
												.optString("FeeItemName");
										FeeAmountModel model = new FeeAmountModel();
										model.setFeeItemId(feeItemId);
										model.setFeeItemName(feeItemName);
										// The starting value has to parse as a number, since
										// onActivityResult parses every returned sum.
										model.setFeeItemSum("0");
										feeAmountList.add(model);
									}
									// The temp name refers to the same list object, not a copy.
									feeAmountTempList = feeAmountList;
								}
							} else if (jsonObject.getInt("Status") == -4
									|| jsonObject.getInt("Status") == -3
									|| jsonObject.getInt("Status") == -990
									|| jsonObject.getInt("Status") == -2) {
								AlertAnimateUtil.showReLoginDialog(
										getActivity(), "异常登录",
										jsonObject.getString("Message"));
							} else {
								ToastUtil.showShortToast(getActivity(),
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
						ToastUtil.showShortToast(getActivity(), "网络异常");
						ProcessDialogUtils.closeProgressDilog();
					}
				});
	}
	// 获取渠道/区域/客户类型 数据源
	private void DataSource(final String dataSourceCode) {
		// Fetches one choice list (T_MST_Channel, T_MST_District or CustomerType), stores it in
		// baseInfosList and in Comment.baseInfos, then opens showBaseInfoDialog. The dialog opens
		// only on a status-0 response. A row without a required key makes getInt or getString
		// throw, the error is printed, and no dialog appears.
		ProcessDialogUtils.showProcessDialog(getActivity());
		RequestParams params = new RequestParams();
		params.put("Action", "GetDataSource");
		params.put("AccountCode", mAccountCode);
		params.put("UserCode", mUserCode);
		params.put("UserPassword", mPassword);
		params.put("SessionKey", mSessionKey);
		params.put("DataSourceCode", dataSourceCode);
		client.post(
				String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp,
						mServerAddressPort), params,
				new AsyncHttpResponseHandler(getActivity()) {
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						try {
							JSONObject jsonObject = new JSONObject(content);
							if (jsonObject.getInt("Status") == 0) {
								JSONArray array = new JSONArray(jsonObject
										.getString("Result"));
								// Each code fills different BaseInfo fields: channel id and name;
								// district id, name and code; or customer type id and name. Only
								// the matching block runs, and an empty list still opens the
								// dialog.
								if (dataSourceCode.equals("T_MST_Channel")) {
									baseInfosList = new ArrayList<BaseInfo>();
									for (int i = 0; i < array.length(); i++) {
										JSONObject jsonData = new JSONObject(array.getString(i));
										BaseInfo info = new BaseInfo();
										info.setChannelId(jsonData.getInt("ChannelID"));
										info.setChannelName(jsonData.getString("ChannelName"));
										baseInfosList.add(info);
									}
									// Comment.baseInfos and baseInfosList are now one object.
									// showBaseInfoDialog aliases it again as
									// Comment.baseInfoLists.
									Comment.baseInfos = baseInfosList;

									showBaseInfoDialog(dataSourceCode);
								}
							    if (dataSourceCode.equals("T_MST_District")) {
									baseInfosList = new ArrayList<BaseInfo>();
									for (int i = 0; i < array.length(); i++) {
										JSONObject jsonData = new JSONObject(array.getString(i));
										BaseInfo info = new BaseInfo();
										info.setAeroId(jsonData.getInt("DistrictID"));
										info.setAeroName(jsonData.getString("DistrictName"));
										info.setDistrictCode(jsonData.getString("DistrictCode"));
										baseInfosList.add(info);
									}
									Comment.baseInfos = baseInfosList;
									showBaseInfoDialog(dataSourceCode);
							    }
								// Customer type ids go into the property fields of BaseInfo, which
								// PropertyAdapter and the item click read.
								if(dataSourceCode.equals("CustomerType")){
									baseInfosList = new ArrayList<BaseInfo>();
									for (int i = 0; i < array.length(); i++) {
										JSONObject jsonObjectCustomerType=new JSONObject(array.getString(i));
										BaseInfo info=new BaseInfo();
										info.setPropertyId(jsonObjectCustomerType.getInt("CustomerType"));
										info.setPropertyName(jsonObjectCustomerType.getString("CustomerTypeName"));
										baseInfosList.add(info);
									}
									Comment.baseInfos=baseInfosList;
								
									showBaseInfoDialog(dataSourceCode);
								}
							} else if (jsonObject.getInt("Status") == -4
									|| jsonObject.getInt("Status") == -3
									|| jsonObject.getInt("Status") == -990
									|| jsonObject.getInt("Status") == -2) {
								AlertAnimateUtil.showReLoginDialog(
										getActivity(), "异常登录",
										jsonObject.getString("Message"));
							} else {
								ToastUtil.showShortToast(getActivity(),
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
						ToastUtil.showShortToast(getActivity(), "网络异常");
						ProcessDialogUtils.closeProgressDilog();
					}
				});
	}
	
	/**
	 * Passes earnestList as a Serializable extra. Request 102 with result 103 brings back the
	 * edited list, which replaces earnestList.
	 */
	private void showEarnestDialog() {
		Intent intent = new Intent();
		intent.setClass(getActivity(), PaymentActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("paymentList", (Serializable) earnestList);
		intent.putExtras(bundle);
		startActivityForResult(intent, 102);
	}
	/**
	 * Same pattern for fees: request 104, answered with result 105 and the edited feeAmountList.
	 */
	private void showFeeAmountDialog() {
		Intent intent = new Intent();
		intent.setClass(getActivity(), FeeAmountActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("feeAmountList", (Serializable) feeAmountList);
		intent.putExtras(bundle);
		startActivityForResult(intent, 104);
	}
	/**
	 * Shows the shared dialog as a searchable single-choice list for the data source code just
	 * loaded. name records the code so the search watcher and click handler know which BaseInfo
	 * fields to read.
	 */
	private void showBaseInfoDialog(String dataSourceCode) {
		name = dataSourceCode;
		// The dialog object is created once and reused, while each open inflates a fresh layout
		// for it.
		if (mDialog == null){
			mDialog = new AlertDialog.Builder(getActivity()).create();
		}
		mDialog.setCanceledOnTouchOutside(false);
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.dialog_choose, null);
		// show() comes before setContentView because an AlertDialog installs its own layout when
		// first shown, which would replace a view set earlier.
		mDialog.show();
		mDialog.setContentView(view);
		mDialog.getWindow().setGravity(Gravity.CENTER);
		// Stretches the dialog window to the full display width and height.
		mDialog.getWindow().setLayout(getActivity().getWindowManager().getDefaultDisplay().getWidth(), getActivity().getWindowManager().getDefaultDisplay().getHeight());

		// 设置点击外围解散
		mDialog.setCanceledOnTouchOutside(true);
		// 清除该标志，使对话框中的输入框可以弹出软键盘
		mDialog.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		mDialog.getWindow().setWindowAnimations(R.style.bottom_up_animation);
		
		// Starts unfiltered: the shown list is the same object as Comment.baseInfos until the
		// first keystroke replaces it.
		Comment.baseInfoLists = Comment.baseInfos;
		lvSelect = (ListView) view.findViewById(R.id.select_list);
		edtSearch = (EditText) view.findViewById(R.id.et_search);

		// Each code has its own adapter over the same BaseInfo list, matching the fields filled in
		// DataSource.
		if (name.equals("T_MST_Channel")) {
			BbaseAdapter adapter = new BbaseAdapter(getActivity(), Comment.baseInfoLists);
			lvSelect.setAdapter(adapter);
		}
		if (name.equals("T_MST_District")) {
			AeroAdapter adapter = new AeroAdapter(getActivity(), Comment.baseInfoLists);
			lvSelect.setAdapter(adapter);
		}
		if (name.equals("CustomerType")) {
			PropertyAdapter adapter = new PropertyAdapter(getActivity(),	Comment.baseInfoLists);
			lvSelect.setAdapter(adapter);
		}
		// The watcher is added to the EditText of the layout just inflated, so watchers from
		// earlier opens do not pile up on it.
		edtSearch.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Builds a new list of items whose text contains the search string, using indexOf;
				// an empty string matches every item.
				baseInfosList = new ArrayList<BaseInfo>();
				for (int i = 0; i < Comment.baseInfos.size(); i++) {
					if (name.equals("T_MST_District")) {
						String aeroName = Comment.baseInfos.get(i).getAeroName().toString();
						String  districtCode = Comment.baseInfos.get(i).getDistrictCode().toString();
						// District items are matched against the name followed by the code. Part
						// of either matches, and so does text running across the join.
						if((aeroName+districtCode).indexOf(edtSearch.getText().toString()) >= 0){
							baseInfosList.add(Comment.baseInfos.get(i));
						}		
						// The adapter is reset on every pass of the loop, and the last pass leaves
						// the full filtered list shown. With no source items the loop does not run
						// and the list keeps its adapter.
						Comment.baseInfoLists = baseInfosList;
						AeroAdapter adapter = new AeroAdapter(getActivity(),Comment.baseInfoLists);
						lvSelect.setAdapter(adapter);
					}
					if (name.equals("CustomerType")) {
						String propertyName = Comment.baseInfos.get(i).getPropertyName().toString();
						if (propertyName.indexOf(edtSearch.getText().toString()) >= 0) {
							baseInfosList.add(Comment.baseInfos.get(i));
						}
						Comment.baseInfoLists = baseInfosList;
						PropertyAdapter adapter = new PropertyAdapter(getActivity(),Comment.baseInfoLists);
						lvSelect.setAdapter(adapter);
					}
					if (name.equals("T_MST_Channel")) {
						String channelName = Comment.baseInfos.get(i).getChannelName().toString();
						if (channelName.indexOf(edtSearch.getText().toString()) >= 0) {
							baseInfosList.add(Comment.baseInfos.get(i));
						}
						Comment.baseInfoLists = baseInfosList;
						BbaseAdapter adapter = new BbaseAdapter(getActivity(),Comment.baseInfoLists);
						lvSelect.setAdapter(adapter);
					}
				}
			}
		});
			
		lvSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					// position indexes Comment.baseInfoLists, the list currently shown, filtered
					// or not.
					if (name.equals("T_MST_Channel")) {
						channelName = Comment.baseInfoLists.get(position).getChannelName();
						channelTv.setText(channelName);
						channelId = String.valueOf(Comment.baseInfoLists.get(position).getChannelId());
						// Clearing after a pick empties the shown list. With no search text typed,
						// that list is also Comment.baseInfos and baseInfosList, so all three
						// empty together, and the next tap loads the list again through
						// DataSource.
						Comment.baseInfoLists.clear();
						OrderFragment.this.baseInfosList.clear();
						mDialog.dismiss();
					}else if (name.equals("CustomerType")) {
						customerPropertyTxt.setText(Comment.baseInfoLists.get(position).getPropertyName().toString());
						customerTypeName = Comment.baseInfoLists.get(position).getPropertyName().toString();
						customerTypeId = String.valueOf(Comment.baseInfoLists.get(position).getPropertyId());
						Comment.baseInfoLists.clear();
						OrderFragment.this.baseInfosList.clear();
						mDialog.dismiss();
					}else if (name.equals("T_MST_District")) {
						customerAreaName = Comment.baseInfoLists.get(position).getAeroName();
						customerAreaTv.setText(customerAreaName);
						customerAreaId = String.valueOf(Comment.baseInfoLists.get(position).getAeroId());
						Comment.baseInfoLists.clear();
						OrderFragment.this.baseInfosList.clear();
						mDialog.dismiss();
					}
				}
			});

	}

    /**
     * Title of the re-login dialog used by the base-info requests.
     */
    private static final String PARAMETER_ERROR = "异常登录";
    /**
     * Toast text for transport failures in the base-info requests.
     */
    private static final String NET_FAIL = "网络异常";
    /** 组织机构数据源Id */
    private static final String ORGANIZATION_DATA_SOURCE_ID = "1";
    /** 职员数据源Id */
    private static final String STAFF_DATA_SOURCE_ID = "2";
    /** 中间客户 */
    private static final String INTERMEDIATE_CUSTOMER_DATA_SOURCE_ID = "4";
    /** 装修进度 */
    private static final String DECORATION_PROGRESS_PROCESS_DATA_SOURCE_ID = "5";
    /** 订单状态/订单工程状况 */
    private static final String DATA_DICTIONARY_ID = "6";
    /** 业绩分类 */
    private static final String PERFORMANCE_ACCOUTING_CATEGORY_ID = "7";
    /**
     * 根据列表标识请求数据源
     *
     * @param flag 1：组织机构 2：职员 4：中间客户 5：装修进度 6：订单状态 7：业绩分类
     */
    private void baseinfo(String flag) {
        // Every call shows the shared progress dialog, and the response handler closes it on both
        // success and failure.
        ProcessDialogUtils.showProcessDialog(getActivity());
        RequestParams params = new RequestParams();
        // 组织机构数据源
        if (flag.equals(ORGANIZATION_DATA_SOURCE_ID)) {
            // Organization list for the department picker, with empty name and code parameters.
            params.put("Action", "GetOrganizationDataSource");
            params.put("AccountCode", mAccountCode);
            params.put("UserCode", mUserCode);
            params.put("UserPassword", mPassword);
            params.put("SessionKey", mSessionKey);
            params.put("OrganizationName", "");
            params.put("OrganizationCode", "");
            params.put("IsOnlyDisplayEnd", "true");
        }

        // 职员数据源
        if (flag.equals(STAFF_DATA_SOURCE_ID)) {
            // Staff list for the salesman picker, with empty code and name parameters.
            params.put("Action", "GetStaffDataSource");
            params.put("AccountCode", mAccountCode);
            params.put("UserCode", mUserCode);
            params.put("UserPassword", mPassword);
            params.put("SessionKey", mSessionKey);
            params.put("StaffCode", "");
            params.put("StaffName", "");
        }

        // 中间客户
        if (flag.equals(INTERMEDIATE_CUSTOMER_DATA_SOURCE_ID)) {
            // Intermediate customers use the generic data source action with an empty
            // FatherCustomerID.
            params.put("Action", "GetDataSource");
            params.put("AccountCode", mAccountCode);
            params.put("UserCode", mUserCode);
            params.put("UserPassword", mPassword);
            params.put("SessionKey", mSessionKey);
            params.put("DataSourceCode", "IntCustomerStaff");
            params.put("FatherCustomerID", "");
        }

        // 装修进度
        if (flag.equals(DECORATION_PROGRESS_PROCESS_DATA_SOURCE_ID)) {
            params.put("Action", "GetDataSource");
            params.put("AccountCode", mAccountCode);
            params.put("UserCode", mUserCode);
            params.put("UserPassword", mPassword);
            params.put("SessionKey", mSessionKey);
            params.put("DataSourceCode", "DecorationProcess");
        }

        // 订单状态/订单工程状况
        if (flag.equals(DATA_DICTIONARY_ID)) {
            // Requests 6 and 7 differ only in the dictionary type code. Both answers have the same
            // shape.
            params.put("Action", "GetDataDictionary");
            params.put("AccountCode", mAccountCode);
            params.put("UserCode", mUserCode);
            params.put("UserPassword", mPassword);
            params.put("SessionKey", mSessionKey);
            params.put("DictionaryType","LTC003");
        }

        // 业绩分类
        if (flag.equals(PERFORMANCE_ACCOUTING_CATEGORY_ID)) {
            params.put("Action", "GetDataDictionary");
            params.put("AccountCode", mAccountCode);
            params.put("UserCode", mUserCode);
            params.put("UserPassword", mPassword);
            params.put("SessionKey", mSessionKey);
            params.put("DictionaryType","SAL008");
        }
        // The handler captures flag, so each response is parsed for the list it was requested for,
        // even with several requests in flight.
        client.post(
                String.format("http://%s:%s/WebService/SMD/DKSMD.aspx",
                        mServerAddressIp,
                        mServerAddressPort),
                params, new AsyncHttpResponseHandler(getActivity()) {

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        super.onSuccess(statusCode, content);
                        try {
                            JSONObject jObject = new JSONObject(content);
                            if (jObject.getInt("Status") == 0) {

                                // 判断是否是组织机构数据源
                                if (flag.equals(ORGANIZATION_DATA_SOURCE_ID)) {
                                    JSONArray jsonArray = new JSONArray(jObject.getString("Result"));
                                    // Organizations are appended unchecked, not main, with
                                    // commission "100". The list is not cleared here, so
                                    // clearAllData empties it before calling again.
                                    if (jsonArray != null && jsonArray.length() > 0) {
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jsonObject = new JSONObject(jsonArray.getString(i));
                                            AchievementInfo achievementInfo = new AchievementInfo();
                                            achievementInfo.setOrganizationID(jsonObject.getInt("OrganizationID"));
                                            achievementInfo.setOrganizationCode(jsonObject.getString("OrganizationCode"));
                                            achievementInfo.setOrganizationName(jsonObject.getString("OrganizationName"));
                                            achievementInfo.setCommission("100");
                                            achievementInfo.setCheckedStatus(false);
                                            achievementInfo.setMainSalesManStatus(false);
                                            achievementInfo.setOrganizationFullName(jsonObject.getString("OrganizationFullName"));
                                            listAchievementInfos.add(achievementInfo);
                                        }
                                    }

                                    // 处理搜索返回之后接下来的逻辑
                                    if (((NewOrderActivity) getActivity()).flag) {
                                        // 有主营业部和辅营业部
                                        for (AchievementInfo achievementInfo : listAchievementInfos) {
                                            // For an edited order, rows matching the original main
                                            // department get its commission and both the checked
                                            // and main flags.
                                            if (originalMainBusinessDepartment != null) {
                                                if (achievementInfo.getOrganizationID() == originalMainBusinessDepartment.getOrganizationID()) {
                                                    achievementInfo.setCommission(originalMainBusinessDepartment.getCommission());
                                                    // 是否是主营业部
                                                    achievementInfo.setMainSalesManStatus(true);
                                                    achievementInfo.setCheckedStatus(true);

                                                }
                                            }

                                            // For each row, secondary departments are checked
                                            // after the main one. An id present in both ends up
                                            // checked, not main, with the secondary commission.
                                            if (originalSecondaryBusinessList != null && originalSecondaryBusinessList.size() > 0) {
                                                for (AchievementInfo info : originalSecondaryBusinessList) {
                                                    if (achievementInfo.getOrganizationID() == info.getOrganizationID()) {
                                                        achievementInfo.setCommission(info.getCommission());
                                                        achievementInfo.setMainSalesManStatus(false);
                                                        achievementInfo.setCheckedStatus(true);
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        // For a new order, the main department is rebuilt from the
                                        // organization fields when all three are non-empty.
                                        // organizationId must then parse as an int.
                                        if (!TextUtils.isEmpty(organizationId)
                                                && !TextUtils.isEmpty(organizationCode)
                                                && !TextUtils.isEmpty(organizationName)) {
                                            mainBusinessDepartment = new AchievementInfo();
                                            mainBusinessDepartment.setOrganizationID(Integer.parseInt(organizationId));
                                            mainBusinessDepartment.setOrganizationCode(organizationCode);
                                            mainBusinessDepartment.setOrganizationName(organizationName);
                                            mainBusinessDepartment.setCommission("100");
                                            mainBusinessDepartment.setCheckedStatus(true);
                                            mainBusinessDepartment.setMainSalesManStatus(true);
                                            for (AchievementInfo info : listAchievementInfos) {
                                                if (mainBusinessDepartment.getOrganizationID() == info.getOrganizationID()) {
                                                    info.setCheckedStatus(true);
                                                    info.setMainSalesManStatus(true);
                                                    info.setCommission("100");
                                                }
                                            }
                                        }
                                    }
                                }

                                // 判断是否是职员数据源
                                if (flag.equals(STAFF_DATA_SOURCE_ID)) {
                                    // Staff rows: getInt and getString throw on a missing key,
                                    // which ends the loop and keeps the rows parsed so far.
                                    // PositionName is optional and becomes the duties compared by
                                    // isHasSamePosition.
                                    JSONArray jsonArray = new JSONArray(jObject.getString("Result"));
                                    if (jsonArray != null && jsonArray.length() > 0) {
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jsonObject = new JSONObject(jsonArray.getString(i));
                                            AchievementInfo achievementInfo = new AchievementInfo();
                                            achievementInfo.setStaffCode(jsonObject.getString("StaffCode"));
                                            achievementInfo.setStaffID(jsonObject.getInt("StaffID"));
                                            achievementInfo.setOrganizationName(jsonObject.getString("OrganizationName"));
                                            achievementInfo.setOrganizationID(jsonObject.getInt("OrganizationID"));
                                            achievementInfo.setOrganizationCode(jsonObject.getString("OrganizationCode"));
                                            achievementInfo.setStaffName(jsonObject.getString("StaffName"));
                                            achievementInfo.setDuties(jsonObject.optString("PositionName"));
                                            achievementInfo.setCommission("100");
                                            achievementInfo.setCheckedStatus(false);
                                            achievementInfo.setMainSalesManStatus(false);
                                            salesmanList.add(achievementInfo);
                                        }
                                    }

                                    // Edited orders restore the original main and secondary
                                    // salesmen; new orders flag only the preference staff member.
                                    if (((NewOrderActivity) getActivity()).flag) {
                                        // 有主营业务员和辅助业务员
                                        for (AchievementInfo achievementInfo : salesmanList) {
                                            if (originalMainStaff != null) {
                                                if (achievementInfo.getStaffID() == originalMainStaff.getStaffID()) {
                                                    achievementInfo.setCommission(originalMainStaff.getCommission());
                                                    // 是否是主业务员
                                                    achievementInfo.setMainSalesManStatus(true);
                                                    achievementInfo.setCheckedStatus(true);

                                                }
                                            }

                                            if (originalSecondaryStaffList != null && originalSecondaryStaffList.size() > 0) {
                                                for (AchievementInfo info : originalSecondaryStaffList) {
                                                    if (achievementInfo.getStaffID() == info.getStaffID()) {
                                                        achievementInfo.setCommission(info.getCommission());
                                                        achievementInfo.setMainSalesManStatus(false);
                                                        achievementInfo.setCheckedStatus(true);
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        // For a new order, mainSalesman is built from the
                                        // preference id and name, and the matching staff row is
                                        // flagged checked and main at commission "100".
                                        if (!TextUtils.isEmpty(mStaffId)
                                                && !TextUtils.isEmpty(mStaffName)) {
                                            mainSalesman = new AchievementInfo();
                                            mainSalesman.setStaffID(Integer.parseInt(mStaffId));
                                            mainSalesman.setStaffName(mStaffName);
                                            for (AchievementInfo achievementInfo : salesmanList) {
                                                if (mainSalesman.getStaffID() == achievementInfo.getStaffID()) {
                                                    achievementInfo.setCommission("100");
                                                    achievementInfo.setMainSalesManStatus(true);
                                                    achievementInfo.setCheckedStatus(true);
                                                }
                                            }
                                        }
                                    }
                                }

                                // 判断是否是中间客户
                                if (flag.equals(INTERMEDIATE_CUSTOMER_DATA_SOURCE_ID)) {
                                    // Unlike the other lists, these rows get only a commission;
                                    // their checked flag is not set here.
                                    JSONArray jsonArray = new JSONArray(jObject.getString("Result"));
                                    if (jsonArray != null && jsonArray.length() > 0) {
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jsonObject = new JSONObject(jsonArray.getString(i));
                                            AchievementInfo achievementInfo = new AchievementInfo();
                                            achievementInfo.setIntCustomerStaff(jsonObject.getInt("IntCustomerStaff"));
                                            achievementInfo.setIntCustomerStaffName(jsonObject.getString("IntCustomerStaffName"));
                                            achievementInfo.setFatherCustomerID(jsonObject.getInt("FatherCustomerID"));
                                            achievementInfo.setFatherCustomerName(jsonObject.getString("FatherCustomerName"));
                                            achievementInfo.setFatherCustomerCode(jsonObject.getString("FatherCustomerCode"));
                                            achievementInfo.setCommission("100");
                                            intermediateCustomerList.add(achievementInfo);
                                        }
                                    }

                                    // Only edited orders restore intermediate selections; a new
                                    // order starts with none checked by this code.
                                    if (((NewOrderActivity) getActivity()).flag) {
                                        // 有中间客户
                                        for (AchievementInfo achievementInfo : intermediateCustomerList) {
                                            if (originalIntermediateCustomerList != null && originalIntermediateCustomerList.size() > 0) {
                                                for (AchievementInfo info : originalIntermediateCustomerList) {
                                                    if (achievementInfo.getIntCustomerStaff() == info.getIntCustomerStaff()) {
                                                        achievementInfo.setCommission(info.getCommission());
                                                        achievementInfo.setCheckedStatus(true);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                                // 判断是否是装修进度
                                if (flag.equals(DECORATION_PROGRESS_PROCESS_DATA_SOURCE_ID)) {
                                    JSONArray jsonArray = new JSONArray(jObject.getString("Result"));
                                    // The list is rebuilt on each response, but
                                    // Comment.progressInfoList is replaced only when rows came
                                    // back, so an empty answer leaves the previously published
                                    // list.
                                    listDecorationData = new ArrayList<ProgressInfo>();

                                    if (jsonArray != null && jsonArray.length() > 0) {
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jsonObject = new JSONObject(jsonArray.getString(i));
                                            ProgressInfo progressInfo = new ProgressInfo();
                                            progressInfo.setDecorationProcess(jsonObject.getInt("DecorationProcess"));
                                            progressInfo.setDecorationProcessName(jsonObject.getString("DecorationProcessName"));
                                            listDecorationData.add(progressInfo);
                                        }
                                        Comment.progressInfoList = listDecorationData;
                                    }
                                }

                                // 订单状态
                                if (flag.equals(DATA_DICTIONARY_ID)) {
                                    // For dictionary requests, Result is an object whose Table
                                    // member holds the rows, not an array text. A missing Table
                                    // leaves jsonArray null, so the list stays empty and is not
                                    // published.
                                    JSONArray jsonArray = (JSONArray) (((JSONObject) jObject.opt("Result")).opt("Table"));
                                    stateList = new ArrayList<StateAndRankInfo>();
                                    if (jsonArray != null && jsonArray.length() > 0) {
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jsonObject = jsonArray.optJSONObject(i);
                                            int dictionaryId = jsonObject.optInt("DictionaryID");
                                            String dictionaryValue = jsonObject.optString("DictionaryValue");
                                            StateAndRankInfo stateAndRankInfo = new StateAndRankInfo();
                                            stateAndRankInfo.setStateId(dictionaryId);
                                            stateAndRankInfo.setStateName(dictionaryValue);
                                            stateList.add(stateAndRankInfo);
                                        }
                                        // Published for the floor picker "6", which reads it when
                                        // opened and when filtering.
                                        Comment.stateInfoLists = stateList;
                                    }
                                }

                                // 业绩分类
                                if (flag.equals(PERFORMANCE_ACCOUTING_CATEGORY_ID)) {
                                    JSONArray jsonArray = (JSONArray) (((JSONObject) jObject.opt("Result")).opt("Table"));
                                    performanceAccoutingCategoryList = new ArrayList<StateAndRankInfo>();
                                    if (jsonArray != null && jsonArray.length() > 0) {
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jsonObject = jsonArray.optJSONObject(i);
                                            int dictionaryId = jsonObject.optInt("DictionaryID");
                                            String dictionaryValue = jsonObject.optString("DictionaryValue");
                                            StateAndRankInfo stateAndRankInfo = new StateAndRankInfo();
                                            stateAndRankInfo.setStateId(dictionaryId);
                                            stateAndRankInfo.setStateName(dictionaryValue);
                                            performanceAccoutingCategoryList.add(stateAndRankInfo);
                                        }
                                        // Published for picker "7" and for its search filter.
                                        Comment.performanceAccoutingCategoryInfoLists = performanceAccoutingCategoryList;
                                    }
                                }
                            } else if (jObject.getInt("Status") == -4 || jObject.getInt("Status") == -3 || jObject.getInt("Status") == -990 || jObject.getInt("Status") == -2) {
                                // The four re-login statuses use the same dialog title as the
                                // other requests.
                                AlertAnimateUtil.showReLoginDialog(getActivity(), PARAMETER_ERROR,
                                        jObject.getString("Message"));
                            } else {
                                ToastUtil.showShortToast(getActivity(), jObject.getString("Message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        ProcessDialogUtils.closeProgressDilog();
                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        ToastUtil.showShortToast(getActivity(), NET_FAIL);
                        ProcessDialogUtils.closeProgressDilog();
                    }
                });
    }

    /**
     * 判断业务员是否存在
     *
     * @param info            当前业务员
     * @param lastSalesmanList 集合中的业务员
     */
    private boolean isExistsSalesman(AchievementInfo info, List<AchievementInfo> lastSalesmanList) {
        boolean isExists = false;
        for (AchievementInfo achievementInfo : lastSalesmanList) {
            // Identity is the staff id alone; names and commissions play no part.
            if (info.getStaffID() == achievementInfo.getStaffID()) {
                isExists = true;
                break;
            }
        }
        return isExists;
    }

    /**
     * 判断中间客户是否存在
     *
     * @param info                    当前中间客户信息
     * @param intermediateCustomerList 集合中间客户
     */
    private boolean isExistsIntermediateCustomer(AchievementInfo info, List<AchievementInfo> intermediateCustomerList) {
        boolean isExists = false;
        for (AchievementInfo achievementInfo : intermediateCustomerList) {
            // Intermediate customers are compared only by their IntCustomerStaff value.
            if (info.getIntCustomerStaff() == achievementInfo.getIntCustomerStaff()) {
                isExists = true;
                break;
            }
        }
        return isExists;
    }

    /**
     * 判断营业部是否存在
     *
     * @param info                当前营业部
     * @param lastBusinessDepartment 集合中的营业部
     */
    private boolean isExistsBusinessDepartment(AchievementInfo info, List<AchievementInfo> lastBusinessDepartment) {
        boolean isExists = false;
        for (AchievementInfo achievementInfo : lastBusinessDepartment) {
            // Departments are compared only by organization id.
            if (info.getOrganizationID() == achievementInfo.getOrganizationID()) {
                isExists = true;
                break;
            }
        }
        return isExists;
    }

	// 显示选择对话框
		private void showltDialog(String string) {
			// name selects the list. "1" departments, "2" salesmen and "4" intermediate customers
			// are multi-select with a confirm text. "5", "6" and "7" are single-choice lists
			// picked by tapping an entry.
			name = string;									
			if (mDialog == null) {
				mDialog = new AlertDialog.Builder(getActivity()).create();
			}
			mDialog.setCanceledOnTouchOutside(false);
			// The listener stays on the shared dialog, so it also handles the back key later in
			// showBaseInfoDialog's lists. There name matches none of "1", "2" or "4", and the key
			// just dismisses.
			mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {					
					// The back key rolls the open dialog's list back to the snapshot taken when
					// it opened, discarding checkbox changes made inside it. A list is restored only
					// from a non-empty snapshot. Returning true consumes the key.
					if (keyCode == KeyEvent.KEYCODE_BACK) {// 监听返回键
						try {
							// Restoring assigns a new list object built from the snapshot; the
							// dialog is dismissed right after, so its adapter is not reused.
							if("1".equals(name)&&businessDeptTempList!=null&&businessDeptTempList.size()>0){
								listAchievementInfos=CommonUtil.deepCopy(businessDeptTempList);
							}
							if("2".equals(name)&&staffTempList!=null&&staffTempList.size()>0){
								salesmanList=CommonUtil.deepCopy(staffTempList);
							}
							if("4".equals(name)&&customerTempList!=null&&customerTempList.size()>0){
								intermediateCustomerList=CommonUtil.deepCopy(customerTempList);
							}
						} catch (ClassNotFoundException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}				
						dialog.dismiss();
						return true;
					} else {
						return false;
					}
				}
			});
			// A fresh layout each open, so every handler below is attached to new views.
			View view = LayoutInflater.from(getActivity()).inflate(
					R.layout.dialog_choose, null);
			mDialog.show();
			mDialog.setContentView(view);

			mDialog.getWindow().setGravity(Gravity.CENTER);
			mDialog.getWindow().setLayout(
					getActivity().getWindowManager().getDefaultDisplay().getWidth(),
					getActivity().getWindowManager().getDefaultDisplay().getHeight());
			// From here on an outside tap cancels the dialog. That path skips the back-key
			// listener, so changes made in the picker stay.
			mDialog.setCanceledOnTouchOutside(true);

			lvSelect = (ListView) view.findViewById(R.id.select_list);
			// llBusiness is hidden for the three multi-select pickers. The single-choice lists
			// leave it as the layout defines it.
			llBusiness=(LinearLayout)view.findViewById(R.id.ll_bussiness);
			edtSearch = (EditText) view.findViewById(R.id.et_search);
			tvRight = (TextView) view.findViewById(R.id.tv_right);

			mDialog.getWindow().setWindowAnimations(R.style.bottom_up_animation);
			mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			
			// Department picker: the snapshot is taken before the adapter gets the list, so it
			// reflects the state on opening.
			if (name.equals("1")) {
				llBusiness.setVisibility(View.GONE);
				tvRight.setText("确定");
				try {
					// The snapshot needs its own item objects, because the confirm reads the
					// checked and main flags from the items of listAchievementInfos. A failed copy
					// is only printed and leaves the previous snapshot.
					businessDeptTempList=CommonUtil.deepCopy(listAchievementInfos);
				} catch (ClassNotFoundException e1) {
					e1.printStackTrace();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				final BusinessDepartmentAdapter adapter = new BusinessDepartmentAdapter(getActivity(), listAchievementInfos);
				lvSelect.setAdapter(adapter);
				
				tvRight.setOnClickListener(new View.OnClickListener() {		
					@Override
					public void onClick(View v) {

						// Collected afresh from the current checkbox state each time the confirm
						// text is tapped.
						departmentCheckedList=new ArrayList<AchievementInfo>();
						
						for (AchievementInfo res : listAchievementInfos) {
							
							if(res.isCheckedStatus()){
								departmentCheckedList.add(res);
							}
						}
						
						// An empty selection keeps the dialog open with a prompt.
						if(departmentCheckedList!=null&&departmentCheckedList.size()==0){
							ToastUtil.showShortToast(getActivity(), "请选择业务部门");
						}else {
							// At least one checked entry must carry the main flag. getMainSalesman
							// then takes the first such entry.
							boolean checked=isMainSalesMan(departmentCheckedList);
							if(checked){
								mainBusinessDepartment=getMainSalesman(departmentCheckedList);
								secondaryDepartmentList=getSecondarySalesman(departmentCheckedList);
								// For edited orders, the original commission is kept when the same
								// department is chosen as main again; otherwise it resets to
								// "100".
								if (((NewOrderActivity) getActivity()).flag) {

									// 修改订单时,选中的主要业务部门的组织id和订单原先主要业务部门的组织id一样,佣金取原先的
									// 选中的不一样,重置为默认的100%
									if (mainBusinessDepartment.getOrganizationID() == originalMainBusinessDepartment
											.getOrganizationID()) {
										mainBusinessDepartment
												.setCommission(originalMainBusinessDepartment
														.getCommission());
									} else {
										mainBusinessDepartment.setCommission("100");
									}

									// 检查现在选中的次要业务部门是否有相同和原先编辑的一样,并且是
									//拥有相同的佣金
									for (AchievementInfo secondaryBusiness : secondaryDepartmentList) {
										// A secondary department found in the original list gets
										// its commission back; any other gets "100". With no
										// original list, every secondary gets "100".
										if (originalSecondaryBusinessList != null
												&& originalSecondaryBusinessList.size() > 0) {
											for (AchievementInfo orginalSecondaryBusiness : originalSecondaryBusinessList) {
												if (secondaryBusiness.getOrganizationID() == orginalSecondaryBusiness
														.getOrganizationID()) {
													secondaryBusiness
															.setCommission(orginalSecondaryBusiness
																	.getCommission());
												}
											}
											boolean existsFlag = isExistsBusinessDepartment(
													secondaryBusiness,
													originalSecondaryBusinessList);
											if (!existsFlag) {
												secondaryBusiness.setCommission("100");
											}
										} else {
											secondaryBusiness.setCommission("100");
										}
									}
								}
								/**
								 * 订单的主要业务部门所拥有的佣金
								 */
								mainDepartmentCommission=mainBusinessDepartment.getCommission();
								// Names of all checked departments, joined with commas, and the
								// trailing comma is cut, so "A,B," becomes "A,B". The list is
								// non-empty here, so there is always a comma to cut.
								StringBuilder organizationNameBuilder = new StringBuilder();
								for (AchievementInfo save : departmentCheckedList) {
									String organizationName = save.getOrganizationName();
									organizationNameBuilder.append(organizationName);
									organizationNameBuilder.append(",");
								}			
								String organizationNameStr = organizationNameBuilder.toString();
								organizationNameStr = organizationNameStr.substring(
										0, organizationNameStr.length() - 1);
								businessDeptTv.setText(organizationNameStr);
								// The organization fields take only the main department, which is
								// what LoadData and UpdateMarkedPrice send.
								organizationName=mainBusinessDepartment.getOrganizationName();
								organizationId=String.valueOf(mainBusinessDepartment.getOrganizationID());
								organizationCode=mainBusinessDepartment.getOrganizationCode();

								
								// Changing the main department away from the last confirmed one
								// drops promotion lines from both detail lists. On the first
								// confirm orgOrganizationId is empty, so nothing is dropped.
								if(!TextUtils.isEmpty(orgOrganizationId)&&!TextUtils.isEmpty(organizationId)){
									if(!orgOrganizationId.equals(organizationId)){//原先的主业务部门和现在选中的不一样
									
										   //清理订单买赠，促销的单据
						                  if(OrderGoodsDetailFragment.orderGoodsDetailList!=null){
                                            if(OrderGoodsDetailFragment.orderGoodsDetailList.size()>0){
                                            	// Walks backwards so that removing an entry does not
                                            	// shift entries still to be visited. Lines without
                                            	// PromotionTypeDetailId stay.
                                            	for (int i = OrderGoodsDetailFragment.orderGoodsDetailList.size()-1; i >= 0; i--) {						            	
                                            		OrderGoodsDetailModel entity = OrderGoodsDetailFragment.orderGoodsDetailList.get(i);
													     if(!TextUtils.isEmpty(entity.getPromotionTypeDetailId())){
													    	 OrderGoodsDetailFragment.orderGoodsDetailList.remove(i);
													     }
												}
                                            	OrderGoodsDetailFragment.adapter.notifyDataSetChanged();
                                            }
						                  }
						                  
						                  if(OrderGiftDetailFragment.orderGiftDetailList!=null){
						                	  if(OrderGiftDetailFragment.orderGiftDetailList.size()>0){
						                		   for (int i = OrderGiftDetailFragment.orderGiftDetailList.size()-1; i >= 0; i--) {						            	
						                			   OrderGoodsDetailModel entity = OrderGiftDetailFragment.orderGiftDetailList.get(i);
														     if(!TextUtils.isEmpty(entity.getPromotionTypeDetailId())){
														    	 OrderGiftDetailFragment.orderGiftDetailList.remove(i);
														     }
												  }
						                		   OrderGiftDetailFragment.adapter.notifyDataSetChanged();
						                	  }
						                  }
						                 
										
									}
								}
								
								// Stored after the comparison, so the next confirm compares
								// against this choice.
								orgOrganizationName=organizationName;
								//记录历史编辑的主业务部门的佣金
								mainDepartmentCommission=mainBusinessDepartment.getCommission();
								// 记录历史编辑的主业务部门的组织id
								orgOrganizationId = organizationId;
								// 记录历史编辑主业务部门的组织编码
								orgOrganizationCode = organizationCode;
								// The dialog closes before the reprice request starts.
								mDialog.dismiss();
							
								// 已有商品明细时重新加载数据
								if (OrderGoodsDetailFragment.orderGoodsDetailList != null) {
									if (OrderGoodsDetailFragment.orderGoodsDetailList
											.size() > 0) {
										// Existing goods are repriced for the new department
										// through LoadData, which then chains UpdateMarkedPrice.
										LoadData();
									}
								}

							}else {
								ToastUtil.showShortToast(getActivity(), "请选择主业务部门");
							}
						}
					}
				});
			}
		
			// Salesman picker: the snapshot and adapter use salesmanList.
			if (name.equals("2")) {
				llBusiness.setVisibility(View.GONE);
				try {
					// A deep copy for the same reason as the department snapshot: the checked
					// flags live on the items themselves.
					staffTempList=CommonUtil.deepCopy(salesmanList);
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			
				SalesmanMultiplAdapter adapter = new SalesmanMultiplAdapter(
						getActivity(), salesmanList);
				
				lvSelect.setAdapter(adapter);
				
				tvRight.setText("确定");
				tvRight.setOnClickListener(new View.OnClickListener() {		
					@Override
					public void onClick(View v) {
						// Rebuilt from the current checkbox state on each confirm tap.
						salesmanCheckedList=new ArrayList<AchievementInfo>();				
						for (AchievementInfo res : salesmanList) {
							if(res.isCheckedStatus()){
								salesmanCheckedList.add(res);
							}
						}
						
						if(salesmanCheckedList!=null&&salesmanCheckedList.size()==0){
							ToastUtil.showShortToast(getActivity(), "请选择业务员");
						}else {
							boolean checked=isMainSalesMan(salesmanCheckedList);
							// Without a main salesman among the checked entries, only a prompt is
							// shown.
							if(!checked){
								ToastUtil.showShortToast(getActivity(), "请选择主业务员");
							}
							else {
								mainSalesman=getMainSalesman(salesmanCheckedList);
								secondarySalesmanList=getSecondarySalesman(salesmanCheckedList);
								// For edited orders, the department commission rule applies, keyed
								// by staff id: the same main salesman keeps the original
								// commission, another gets "100".
								if (((NewOrderActivity) getActivity()).flag) {

									// 修改订单和以前一样,选中的主要业务员的staffId,订单原先主要业务员的staffId一样,业务员的佣金取原先
									// 选中的不一样,重置为默认的100%
									if (mainSalesman.getStaffID() == originalMainStaff
											.getStaffID()) {
										mainSalesman.setCommission(originalMainStaff
												.getCommission());
									} else {
										mainSalesman.setCommission("100");
									}

									// 检查现在选中的次要业务员否有相同和原先编辑的一样,并且是
									// 拥有相同的佣金
									if (secondarySalesmanList != null
											&& secondarySalesmanList.size() > 0) {
										// A secondary salesman who was on the edited order keeps
										// that commission; the others get "100".
										for (AchievementInfo secondaryStaff : secondarySalesmanList) {
											if (originalSecondaryStaffList != null
													&& originalSecondaryStaffList.size() > 0) {
												for (AchievementInfo orginalSecondaryStaff : originalSecondaryStaffList) {
													if (secondaryStaff.getStaffID() == orginalSecondaryStaff
															.getStaffID()) {
														secondaryStaff
																.setCommission(orginalSecondaryStaff
																		.getCommission());
													}
												}
												boolean existsFlag = isExistsSalesman(
														secondaryStaff,
														originalSecondaryStaffList);
												if (!existsFlag) {
													secondaryStaff.setCommission("100");
												}
											} else {
												secondaryStaff.setCommission("100");
											}
										}

									}
								}
								/**
								 * 订单的主要业务部门下，选中的业务员所拥有的佣金
								 */
								mainStaffCommission=mainSalesman.getCommission();
								// Refuses the pick when a secondary salesman has the same duties
								// as the main one, for example main "Manager" with secondaries
								// "Clerk" and "Manager". Commissions set above stay on the items
								// even when this check refuses.
								boolean hasSameSalesman=isHasSamePosition(mainSalesman, secondarySalesmanList);
								if(!hasSameSalesman){
									StringBuilder salesmanBuilder = new StringBuilder();
									for (AchievementInfo save : salesmanCheckedList) {
										String staffName = save.getStaffName();
										salesmanBuilder.append(staffName);
										salesmanBuilder.append(",");
									}			
									String salesmanStr = salesmanBuilder.toString();
									salesmanStr = salesmanStr.substring(0,salesmanStr.length() - 1);
									salesmanTv.setText(salesmanStr);
									mStaffName=mainSalesman.getStaffName();
									mainStaffCommission=mainSalesman.getCommission();
									// mStaffId holds only the main salesman's id, even when
									// several names are shown.
									mStaffId=String.valueOf(mainSalesman.getStaffID());
									mDialog.dismiss();
								}
								else {
									ToastUtil.showShortToast(getActivity(), "主业务员和从业务员不能有同样的职务");
								}
								
							}
						}
					}
				});
			}
			
			
			// Intermediate customers: confirming with none checked is allowed, and the row text is
			// then left as it was.
			if (name.equals("4")) {
				llBusiness.setVisibility(View.GONE);
				try {
					customerTempList=CommonUtil.deepCopy(intermediateCustomerList);
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}			
				IntermediateCustomerAdapter adapter = new IntermediateCustomerAdapter(getActivity(), intermediateCustomerList);
				lvSelect.setAdapter(adapter);	
				tvRight.setText("确定");
				tvRight.setOnClickListener(new View.OnClickListener() {		
					@Override
					public void onClick(View v) {
						
						intermediateCustomerCheckedList=new ArrayList<AchievementInfo>();
						for (AchievementInfo res : intermediateCustomerList) {
							if(res.isCheckedStatus()){
								intermediateCustomerCheckedList.add(res);
							}
						}
						
					
                       // For edited orders, commissions come back by IntCustomerStaff, with "100"
                       // for new picks. New orders keep whatever commission the items already
                       // hold.
                       if(((NewOrderActivity) getActivity()).flag){
                    	   //检查现在选中的间接客户的销售员是否有相同的和原先编辑的一样，并且拥有相同的佣金
                    	   if(intermediateCustomerCheckedList!=null&&intermediateCustomerCheckedList.size()>0){
   							for(AchievementInfo interCustomer:intermediateCustomerCheckedList){
   								if(originalIntermediateCustomerList!=null&&originalIntermediateCustomerList.size()>0){
   									for(AchievementInfo orginalInterCustomer:originalIntermediateCustomerList) {
   										if (interCustomer.getIntCustomerStaff()==orginalInterCustomer.getIntCustomerStaff()) {
											  interCustomer.setCommission(orginalInterCustomer.getCommission());
										}
   									}
   									boolean existsFlag=isExistsIntermediateCustomer(interCustomer, originalIntermediateCustomerList);
   									if(!existsFlag){
   										interCustomer.setCommission("100");
   									}
   								}
   								else {
								   interCustomer.setCommission("100");
							    }
   						}}
                       }
						StringBuilder customerNameBuilder = new StringBuilder();
                            // The text is written only for a non-empty selection. The name list is
                            // built the same way as for departments.
                            if(intermediateCustomerCheckedList!=null&&intermediateCustomerCheckedList.size()>0){
                            	for (AchievementInfo save : intermediateCustomerCheckedList) {
    								String staffName = save.getIntCustomerStaffName();
    								customerNameBuilder.append(staffName);
    								customerNameBuilder.append(",");
								}	
                            	
                            	String customerNames=customerNameBuilder.toString();
								customerNames=customerNames.substring(0, customerNames.length()-1);
								intermediateCustomerStaffTxt.setText(customerNames);
                            }
						// The dialog closes on every confirm, with or without a selection.
						mDialog.dismiss();
					}
				});
				
			}else {
				// This else belongs to the name "4" test, so it also runs for "1" and "2". For
				// those, the watcher and click listener below match no case, and the search box
				// has no effect.
				if (name.equals("5")) {
					// Starts with the shared list itself. The first keystroke replaces it with a
					// filtered copy.
					Comment.progressInfos=Comment.progressInfoList;
					ProgressAdapter adapter = new ProgressAdapter(getActivity(), Comment.progressInfos);
					lvSelect.setAdapter(adapter);
				}
				if (name.equals("6")) {
					// The floor picker shows the order-state dictionary from request 6.
					Comment.stateInfos=Comment.stateInfoLists;
					StateAdapter adapter = new StateAdapter(getActivity(), Comment.stateInfos);
					lvSelect.setAdapter(adapter);	
				}
				if (name.equals("7")) {
					// Category picker "7" shares StateAdapter with picker "6", since both hold
					// StateAndRankInfo rows.
					Comment.performanceAccoutingCategoryInfo=Comment.performanceAccoutingCategoryInfoLists;
					StateAdapter adapter = new StateAdapter(getActivity(), Comment.performanceAccoutingCategoryInfo);
					lvSelect.setAdapter(adapter);	
				}
				
				
				edtSearch.addTextChangedListener(new TextWatcher() {				
					@Override
					public void onTextChanged(CharSequence arg0, int arg1, int arg2,int arg3) {
						
					}
					
					@Override
					public void beforeTextChanged(CharSequence arg0, int arg1,int arg2, int arg3) {
						
					}
					
					@Override
					public void afterTextChanged(Editable arg0) {
						// The same substring filter as in showBaseInfoDialog; clearing the text
						// shows the whole list again.
						if (name.equals("5")) {
							progressInfos=new ArrayList<ProgressInfo>();	
                            for (int i = 0; i < Comment.progressInfoList.size(); i++) {
								if (Comment.progressInfoList.get(i).getDecorationProcessName().indexOf(edtSearch.getText().toString())>=0) {
									progressInfos.add(Comment.progressInfoList.get(i));
								}
							}					
							Comment.progressInfos=progressInfos;						
							ProgressAdapter adapter = new ProgressAdapter(
									getActivity(), Comment.progressInfos);
							lvSelect.setAdapter(adapter);
						}
						
						if (name.equals("6")) {
							stateTemporaryList=new ArrayList<StateAndRankInfo>();	
                            for (int i = 0; i < Comment.stateInfoLists.size(); i++) {
								if (Comment.stateInfoLists.get(i).getStateName().indexOf(edtSearch.getText().toString()) >= 0) {
								  stateTemporaryList.add(Comment.stateInfoLists.get(i));
								}
							}					
                            Comment.stateInfos=stateTemporaryList;						
							StateAdapter adapter = new StateAdapter(
									getActivity(),Comment.stateInfos);
							lvSelect.setAdapter(adapter);
						}
						
						if (name.equals("7")) {
							performanceAccoutingCategoryTemporaryList=new ArrayList<StateAndRankInfo>();	
                            for (int i = 0; i < Comment.performanceAccoutingCategoryInfoLists.size(); i++) {
								if (Comment.performanceAccoutingCategoryInfoLists.get(i).getStateName().indexOf(edtSearch.getText().toString()) >= 0) {
								  performanceAccoutingCategoryTemporaryList.add(Comment.performanceAccoutingCategoryInfoLists.get(i));
								}
							}					
                            Comment.performanceAccoutingCategoryInfo=performanceAccoutingCategoryTemporaryList;		
                            
							StateAdapter adapter = new StateAdapter(
									getActivity(), Comment.performanceAccoutingCategoryInfo);
							lvSelect.setAdapter(adapter);
						}
					}
				});
							
				lvSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {		
						// position indexes the list currently shown, which may be filtered,
						// not the full list.
						if (name.equals("5")) {
							// The progress id is stored as text for the order fields.
							progressName = Comment.progressInfos.get(position).getDecorationProcessName();
							decorationProgressTxt.setText(progressName);
							progressId = String.valueOf(Comment.progressInfos
							    .get(position).getDecorationProcess());
							mDialog.dismiss();
						} else if (name.equals("6")) {
							// Floor values come from the order-state entry's name and id.
							floorName = Comment.stateInfos.get(position).getStateName();
							floorTxt.setText(floorName);
							floorId = String.valueOf(Comment.stateInfos.get(position).getStateId());
							mDialog.dismiss();
						} else if (name.equals("7")) {
							// The category name and id come from the filtered or full dictionary
							// list currently shown.
							performanceAccoutingCategoryName = Comment.performanceAccoutingCategoryInfo.get(position).getStateName();
							performanceAccoutingCategoryTv.setText(performanceAccoutingCategoryName);
							performanceAccoutingCategoryId = String.valueOf(Comment.performanceAccoutingCategoryInfo.get(position).getStateId());
							mDialog.dismiss();
						} 
					}

				});
		}
			
	}
	/**
	 * 调用加载订货单价的接口
	 */
	public void LoadData(){
		// Asks the price service for every code-and-grade pair in the goods and gift lists, using
		// the current customer, main department and channel.
		ProcessDialogUtils.showProcessDialog(getActivity());
		RequestParams params = new RequestParams();
		// customer, organization and channel are sent as stored; empty strings go out if they are
		// not set yet.
		params.put("Action", "GetOrderPriceAndroid");
		params.put("AccountCode", mAccountCode);
		params.put("UserCode", mUserCode);
		params.put("UserPassword", mPassword);
		params.put("SessionKey", mSessionKey);
		params.put("CustomerID", strCustomerID);
		params.put("OrganizationID",organizationId);
		params.put("OrganizationCode",organizationCode);
		params.put("ChannelID",channelId);
		// Goods lines go first, then gift lines. An empty array is still sent when both lists are
		// empty.
		JSONArray jarray = new JSONArray();
		if(OrderGoodsDetailFragment.orderGoodsDetailList != null && 
				OrderGoodsDetailFragment.orderGoodsDetailList.size() > 0){
			for (OrderGoodsDetailModel goodsDetailModel : OrderGoodsDetailFragment.orderGoodsDetailList) {
				JSONObject object = new JSONObject();
				try {
					object.put("CodeID",goodsDetailModel.getCodeId());
					object.put("GradeID",goodsDetailModel.getGradeId()+"");
					jarray.put(object);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		if(OrderGiftDetailFragment.orderGiftDetailList != null && 
				OrderGiftDetailFragment.orderGiftDetailList.size() > 0){
			for (OrderGoodsDetailModel goodsDetailModel : OrderGiftDetailFragment.orderGiftDetailList) {
				JSONObject object = new JSONObject();
				try {
					object.put("CodeID",goodsDetailModel.getCodeId());
					object.put("GradeID",goodsDetailModel.getGradeId()+"");
					jarray.put(object);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		// GradeID is sent as text in this request, while UpdateMarkedPrice sends it as a number.
		params.put("OrderDetail",jarray.toString());
		String url = String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp,mServerAddressPort);
		
		client.post(url, params,new AsyncHttpResponseHandler(getActivity()) {

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {
					JSONObject jsonObject = new JSONObject(content);
					//Status为0表示成功
					int status = jsonObject.getInt("Status");
					if (status == 0) {
						JSONArray array = new JSONArray(jsonObject.getString("Result"));
						if (array != null && array.length() > 0) {
							// Filled only when prices came back. A missing OrderPrice gives 0,
							// stored as "0.0", and UpdateMarkedPrice later replaces a zero sales
							// price with the marked price.
							orderPriceList = new ArrayList<OrderGoodsDetailModel>();
							for (int i = 0; i < array.length(); i++) {
								JSONObject jobj = (JSONObject) array.opt(i);
								OrderGoodsDetailModel model = new OrderGoodsDetailModel();
								int codeId = jobj.optInt("CodeID");// 物料id
								model.setCodeId(codeId);
								int gradeId = jobj.optInt("GradeID");// 等级id
								model.setGradeId(gradeId);
								double orderPrice = 0;
								if(jobj.has("OrderPrice")){
									orderPrice = jobj.optDouble("OrderPrice");// 订货价格
								}
								model.setSalesPrice(String.valueOf(orderPrice));
								orderPriceList.add(model);
							}
							// For each returned price, every goods line is visited. Non-area lines
							// without a PromotionDetailId take the price of the matching code and
							// grade; promotion lines keep their own.
							for(int i = 0; i < orderPriceList.size(); i++){
								OrderGoodsDetailModel infoModel = orderPriceList.get(i);
									if (OrderGoodsDetailFragment.orderGoodsDetailList != null && 
											OrderGoodsDetailFragment.orderGoodsDetailList.size() > 0) {
										for (OrderGoodsDetailModel goodsDetailModel : OrderGoodsDetailFragment.orderGoodsDetailList) {
											// Area-priced lines (CirculateType 1 with the acreage
											// flag) are priced as AcreagePrice times Acreage with
											// six decimals, so "12.5" times 8.0 gives
											// "100.000000". The returned price is not used for
											// them.
											if (goodsDetailModel.getCirculateType() == 1 && 
												goodsDetailModel.getAcreageFlag()) {
												double orderPrice = Double
														.parseDouble(goodsDetailModel.getAcreagePrice())
														* goodsDetailModel.getAcreage();
												goodsDetailModel.setSalesPrice(String.format("%.6f",orderPrice));
											}else{
												// Lines tied to a promotion detail are left
												// untouched, so promotion pricing survives a
												// reprice.
												if(TextUtils.isEmpty(goodsDetailModel.getPromotionDetailId())){
													if (goodsDetailModel.getCodeId() == infoModel.getCodeId() &&
															goodsDetailModel.getGradeId() == infoModel.getGradeId()) {
														goodsDetailModel.setSalesPrice(infoModel.getSalesPrice());
													}
												}
											}
										}
									}
								}
								// Runs only when prices came back. Gift lines get no sales price
								// here, only marked prices in UpdateMarkedPrice.
								if(OrderGoodsDetailFragment.adapter != null)
								OrderGoodsDetailFragment.adapter.notifyDataSetChanged();
								((NewOrderActivity)getActivity()).calculate("orderDetail");
								// Chains the marked-price request, which derives discounts from
								// the sales prices just set.
								UpdateMarkedPrice();
						}
					} else if (status == -4 || jsonObject.getInt("Status") == -990 || status == -3 || status == -2) {
						AlertAnimateUtil.showReLoginDialog(getActivity(), "异常登录",jsonObject.getString("Message"));
					} else {
						ToastUtil.showShortToast(getActivity(),jsonObject.getString("Message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				ProcessDialogUtils.closeProgressDilog();
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				if(content != null && content.length() > 0){
					ToastUtil.showShortToast(getActivity(), content);
				}else{
					ToastUtil.showShortToast(getActivity(), "网络异常");
				}
				ProcessDialogUtils.closeProgressDilog();
			}

		});
	}
	
	/**
	 * 判断次要业务员中是否有与主营业务员职务相同的
	 */
	private boolean isHasSamePosition(AchievementInfo mainSalesman,List<AchievementInfo> list){
		boolean isHasSameDuties = false;
		for (AchievementInfo achievementInfo : list) {
			// The main salesman's duties are dereferenced, so they must not be null. An empty list
			// gives false.
			if(mainSalesman.getDuties().equals(achievementInfo.getDuties())){
				isHasSameDuties = true;
				break;
			}
		}
		return isHasSameDuties;
	}
	
	/**
	 * 是否含有主营业务员状态
	 */
	private boolean isMainSalesMan(List<AchievementInfo> salesmanList){
		boolean mainSalesManFlag = false;
		for (AchievementInfo salesManInfo : salesmanList) {
			// Stops at the first entry with the main flag; an empty list gives false.
			if(salesManInfo.isMainSalesManStatus()){
				mainSalesManFlag = true;
				break;
			}
		}
		return mainSalesManFlag;
	}
	
	/**
	 * 获得主营业务员
	 */
	private AchievementInfo getMainSalesman(List<AchievementInfo> salesmanList){
		// Returns the first entry with the main flag, or null. Both callers check isMainSalesMan
		// first.
		AchievementInfo salesman = null;
		for (AchievementInfo salesManInfo : salesmanList) {
			if(salesManInfo.isMainSalesManStatus()){
				salesman = salesManInfo;
				break;
			}
		}
		return salesman;
	}
	
	/**
	 * 获得次营业务员list
	 */
	private List<AchievementInfo> getSecondarySalesman(List<AchievementInfo> salesmanList){
		// Returns a new list holding the same objects, so commission changes on its entries also
		// change the picker items.
		List<AchievementInfo> secondarySalesmanList = new ArrayList<AchievementInfo>();
		for (AchievementInfo salesManInfo : salesmanList) {
			if(!salesManInfo.isMainSalesManStatus()){
				secondarySalesmanList.add(salesManInfo);
			}
		}
		return secondarySalesmanList;
	}
	
	@Override
	protected void initData() {
		// 初始化拖动textview的内容集合
		if(topData.size() == 0 && bottomData.size() == 0){
			// The default layout puts ids 1000 and 1001 in the top container and the other 21 ids,
			// 1002 to 1022, in the collapsible one. Lists already set by a sort result are left
			// alone.
			topData = new ArrayList<DragItemInfo>();
			DragItemInfo info1 = new DragItemInfo();
			info1.id = 1000;
			info1.obj = "客户地址";
			topData.add(info1);
			DragItemInfo info2 = new DragItemInfo();
			info2.id = 1001;
			info2.obj = "备注";
			topData.add(info2);
			
			bottomData = new ArrayList<DragItemInfo>();
			DragItemInfo info3 = new DragItemInfo();
			info3.id = 1002;
			info3.obj = "业绩核算类别";
			bottomData.add(info3);
			DragItemInfo info4 = new DragItemInfo();
			info4.id = 1003;
			info4.obj = "定金金额";
			bottomData.add(info4);
			DragItemInfo info5 = new DragItemInfo();
			info5.id = 1004;
			info5.obj = "中间客户";
			bottomData.add(info5);
			DragItemInfo info6 = new DragItemInfo();
			info6.id = 1005;
			info6.obj = "货物总额";
			bottomData.add(info6);
			DragItemInfo info7 = new DragItemInfo();
			info7.id = 1006;
			info7.obj = "合计总额";
			bottomData.add(info7);
			DragItemInfo info8 = new DragItemInfo();
			info8.id = 1007;
			info8.obj = "合同号";
			bottomData.add(info8);
			DragItemInfo info9 = new DragItemInfo();
			info9.id = 1008;
			info9.obj = "联系人";
			bottomData.add(info9);
			DragItemInfo info10 = new DragItemInfo();
			info10.id = 1009;
			info10.obj = "联系方式";
			bottomData.add(info10);
			DragItemInfo info11 = new DragItemInfo();
			info11.id = 1010;
			info11.obj = "整单折扣";
			bottomData.add(info11);
			DragItemInfo info12 = new DragItemInfo();
			info12.id = 1011;
			info12.obj = "转销售金额";
			bottomData.add(info12);
			DragItemInfo info13 = new DragItemInfo();
			info13.id = 1012;
			info13.obj = "安装日期";
			bottomData.add(info13);
			DragItemInfo info14 = new DragItemInfo();
			info14.id = 1013;
			info14.obj = "配送日期";
			bottomData.add(info14);
			DragItemInfo info15 = new DragItemInfo();
			info15.id = 1014;
			info15.obj = "楼层";
			bottomData.add(info15);
			DragItemInfo info16 = new DragItemInfo();
			info16.id = 1015;
			info16.obj = "装修进度";
			bottomData.add(info16);
			DragItemInfo info17 = new DragItemInfo();
			info17.id = 1016;
			info17.obj = "重量";
			bottomData.add(info17);
			DragItemInfo info18 = new DragItemInfo();
			info18.id = 1017;
			info18.obj = "总体积";
			bottomData.add(info18);
			DragItemInfo info19 = new DragItemInfo();
			info19.id = 1018;
			info19.obj = "定金比率";
			bottomData.add(info19);
			DragItemInfo info20 = new DragItemInfo();
			info20.id = 1019;
			info20.obj = "标价总额";
			bottomData.add(info20);
			DragItemInfo info21 = new DragItemInfo();
			info21.id = 1020;
			info21.obj = "订单单号";
			bottomData.add(info21);
			DragItemInfo info22 = new DragItemInfo();
			info22.id = 1021;
			info22.obj = "费用金额";
			bottomData.add(info22);
			DragItemInfo info23 = new DragItemInfo();
			info23.id = 1022;
			info23.obj = "总平米";
			bottomData.add(info23);
		}
	}

	private void showData(OrderSearchInfoModel searchInfoModel) {
		// Channel, department and staff are cleared first, so no value from the previous customer
		// survives when the search result leaves one out.
		channelId = "";
		channelName = "";
		channelTv.setText(channelName);
		organizationId = "";
		organizationCode = "";
		organizationName = "";
		businessDeptTv.setText("");
		mStaffId = "";
		salesmanTv.setText("");
			customerCode = searchInfoModel.getCustomerCode();
			telephone = searchInfoModel.getTelephone();
			filingId = searchInfoModel.getFilingId();
			// A customer without a code shows its telephone in the code field.
			if(TextUtils.isEmpty(customerCode)){
				  etCustomerCode.setText(telephone);
			}else{
				   etCustomerCode.setText(customerCode);
			}
			customerName = searchInfoModel.getCustomerName();
			etCustomerName.setText(customerName);
			// Numeric ids from the search model are turned into text by appending an empty string.
			customerTypeId = searchInfoModel.getCustomerType() + "";
			strCustomerID = searchInfoModel.getCustomerId() + "";
			customerAddress = searchInfoModel.getAddress();
			etTelephone.setText(telephone);
			addressEdt.setText(customerAddress);
			String channelName = searchInfoModel.getChannelName();
			channelId = searchInfoModel.getChannelId() + "";
			channelTv.setText(channelName);
			customerAreaId = searchInfoModel.getDistrictId();
			customerAreaName = searchInfoModel.getDistrictName();
			customerAreaTv.setText(customerAreaName);
			customerPropertyTxt.setText(searchInfoModel.getCustomerTypeName());
			
			// When the host has a promotionTypeId, the department confirmed last in the picker
			// stays in force instead of the customer's. orgOrganizationId must then hold a numeric
			// id for the parse below.
			if(TextUtils.isEmpty(((NewOrderActivity)getActivity()).promotionTypeId)){
				//业务部门
				organizationId = searchInfoModel.getOrganizationId() + "";
				organizationCode = searchInfoModel.getOrganizationCode();
				organizationName =searchInfoModel.getOrganizationName();
			}else{
				//业务部门
				organizationId = orgOrganizationId;
				organizationCode = orgOrganizationCode;
				organizationName =orgOrganizationName;
			}
			mStaffId = searchInfoModel.getStaffId() + "";
			mStaffName = searchInfoModel.getStaffName();
			
			// Rebuilt as checked and main at "100", then adjusted for edited orders below.
			mainBusinessDepartment = new AchievementInfo(); 
			mainBusinessDepartment.setOrganizationID(Integer.parseInt(organizationId));
			mainBusinessDepartment.setOrganizationCode(organizationCode);
			mainBusinessDepartment.setOrganizationName(organizationName);
			mainBusinessDepartment.setCommission("100");
			mainBusinessDepartment.setCheckedStatus(true);
			mainBusinessDepartment.setMainSalesManStatus(true);
			
			// For edited orders the original commission is kept when the main department is
			// unchanged. Both branches uncheck every other department, so earlier secondary picks
			// are dropped.
			if(((NewOrderActivity)getActivity()).flag){
				if(mainBusinessDepartment.getOrganizationID() == originalMainBusinessDepartment.getOrganizationID()){
					mainBusinessDepartment.setCommission(originalMainBusinessDepartment.getCommission());
				}else{
					mainBusinessDepartment.setCommission("100");
				}
				for (AchievementInfo info : listAchievementInfos) {
					if (mainBusinessDepartment.getOrganizationID() == info.getOrganizationID()) {
						info.setCheckedStatus(true);//设置为选中状态
						info.setMainSalesManStatus(true);
						info.setCommission(mainBusinessDepartment.getCommission());
					} else {
						info.setMainSalesManStatus(false);
						info.setCheckedStatus(false);
					}
				}
			}else{
				for (AchievementInfo info : listAchievementInfos) {
					if (mainBusinessDepartment.getOrganizationID() == info.getOrganizationID()) {
						info.setCheckedStatus(true);//设置为选中状态
						info.setMainSalesManStatus(true);
						info.setCommission("100");
					} else {
						info.setCheckedStatus(false);
						info.setMainSalesManStatus(false);
						info.setCommission("100");
					}
				}
			}
			businessDeptTv.setText(organizationName);
			mainDepartmentCommission = mainBusinessDepartment.getCommission();
			
			// The same treatment for the salesman; mStaffId must parse as an int.
			mainSalesman = new AchievementInfo();
			mainSalesman.setStaffID(Integer.parseInt(mStaffId));
			mainSalesman.setStaffName(mStaffName);
			// Edited orders compare with originalMainStaff by staff id without a null check, so
			// that field must already be set.
			if(((NewOrderActivity)getActivity()).flag){
				if(mainSalesman.getStaffID() == originalMainStaff.getStaffID()){
					mainSalesman.setCommission(originalMainStaff.getCommission());
				}else{
					mainSalesman.setCommission("100");
				}
				for (AchievementInfo info : salesmanList) {
					if (mainSalesman.getStaffID() == info.getStaffID()) {
						info.setCommission(mainSalesman.getCommission());
						info.setMainSalesManStatus(true);
						info.setCheckedStatus(true);
					} else {
						info.setCheckedStatus(false);
						info.setMainSalesManStatus(false);
					}
				}
			}else{
				for (AchievementInfo info : salesmanList) {
					if (mainSalesman.getStaffID() == info.getStaffID()) {
						info.setCheckedStatus(true);
						info.setCommission("100");
						info.setMainSalesManStatus(true);
					} else {
						info.setCheckedStatus(false);
						info.setCommission("100");
						info.setMainSalesManStatus(false);
					}
				}
			}
			mainStaffCommission = mainSalesman.getCommission();
			salesmanTv.setText(mStaffName);
			
			// Emptied to match the picker items that were just unchecked.
			if(secondaryDepartmentList != null && secondaryDepartmentList.size() > 0){
				secondaryDepartmentList.clear();
			}
			if(secondarySalesmanList != null && secondarySalesmanList.size() > 0){
				secondarySalesmanList.clear();
			}
		
			// 当商品明细不为空，才重新加载订货单价
			if (OrderGoodsDetailFragment.orderGoodsDetailList == null || 
					OrderGoodsDetailFragment.orderGoodsDetailList.size() == 0) {
			} else if(OrderGoodsDetailFragment.orderGoodsDetailList != null){
				// Prices are reloaded only when goods lines exist; setTextEnabled(false) then
				// locks the customer fields again.
				LoadData();
				 //订货客户编码等是否可以编辑
		       setTextEnabled(false);
			}
	}

	/**
	 * Fetches marked prices for goods and gift lines, writes them back, and derives each goods
	 * line's discount. The price used is ChannelPrice, else BasePrice, else StandardPrice, else
	 * "0.00". A goods line with a zero sales price takes the marked price. The discount is sales
	 * price times 100 over marked price, to two decimals, so 80 over 100 gives "80.00". A marked
	 * price of zero or below gives "100".
	 */
	private void UpdateMarkedPrice()
	{
		//标配价
		ProcessDialogUtils.showProcessDialog(getActivity());
		RequestParams params = new RequestParams();
		params.put("Action", "GetMarkedPriceAndroid");
		params.put("AccountCode", mAccountCode);
		params.put("UserCode", mUserCode);
		params.put("UserPassword", mPassword);
		params.put("SessionKey", mSessionKey);
		// Only the organization code and channel are sent; unlike LoadData there is no customer or
		// organization id.
		params.put("OrganizationCode", organizationCode);
		params.put("ChannelID", channelId);

		JSONArray jarray=new JSONArray();
		if (OrderGoodsDetailFragment.orderGoodsDetailList != null &&OrderGoodsDetailFragment.orderGoodsDetailList.size() > 0)
		{
			for (OrderGoodsDetailModel info : OrderGoodsDetailFragment.orderGoodsDetailList)
			{
				JSONObject object = new JSONObject();
					try {
						object.put("CodeID", info.getCodeId());
						object.put("GradeID", info.getGradeId());
						jarray.put(object);//添加进json数组中
					} catch (JSONException e) {
						e.printStackTrace();
					}
			}
		}
		if (OrderGiftDetailFragment.orderGiftDetailList!=null&&OrderGiftDetailFragment.orderGiftDetailList.size() >0)
		{
			for (OrderGoodsDetailModel info : OrderGiftDetailFragment.orderGiftDetailList) {
				JSONObject object = new JSONObject();
				try {
					object.put("CodeID", info.getCodeId());
					object.put("GradeID", info.getGradeId());
					jarray.put(object);//添加进json数组中
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		// OrderDetail is left out when there are no lines at all.
		if (jarray!=null && jarray.length()>0)
		{
			params.put("OrderDetail",jarray.toString());
		}
		String url = String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp,mServerAddressPort);
		client.post(url, params, new AsyncHttpResponseHandler(getActivity())
		{
			@Override
			public void onSuccess(int statusCode, String content)
			{
				super.onSuccess(statusCode, content);
				try
				{
					JSONObject jsonObject = new JSONObject(content);
					int status = jsonObject.getInt("Status");
					if (status == 0)
					{
						JSONArray array = new JSONArray(jsonObject.getString("Result"));
						if (array != null && array.length() > 0)
						{
							for (int i = 0; i < array.length(); i++)
							{
								JSONObject jobj = (JSONObject) array.opt(i);
								int codeId = jobj.optInt("CodeID");
								int gradeId = jobj.optInt("GradeID");

								if (OrderGoodsDetailFragment.orderGoodsDetailList!=null&&OrderGoodsDetailFragment.orderGoodsDetailList.size() > 0)
								{
									for (int j = 0; j < OrderGoodsDetailFragment.orderGoodsDetailList.size(); j++)
									{
										// Lines match on both code and grade, so several lines
										// with the same pair all get the same marked price.
										if (OrderGoodsDetailFragment.orderGoodsDetailList.get(j).getCodeId() == codeId && OrderGoodsDetailFragment.orderGoodsDetailList.get(j).getGradeId() == gradeId)
										{
											if (jobj.has("ChannelPrice"))
											{
												OrderGoodsDetailFragment.orderGoodsDetailList.get(j).setMarkedPrice(String.valueOf(jobj.getDouble("ChannelPrice")));
											}
											else if (jobj.has("BasePrice"))
											{
												OrderGoodsDetailFragment.orderGoodsDetailList.get(j).setMarkedPrice(String.valueOf(jobj.getDouble("BasePrice")));
											}
											else if (jobj.has("StandardPrice"))
											{
												OrderGoodsDetailFragment.orderGoodsDetailList.get(j).setMarkedPrice(String.valueOf(jobj.getDouble("StandardPrice")));
											}
											else{
												OrderGoodsDetailFragment.orderGoodsDetailList.get(j).setMarkedPrice("0.00");
									}
									//单价为0时取标配价
									if(Double.parseDouble( OrderGoodsDetailFragment.orderGoodsDetailList.get(j).getSalesPrice())==0)
									{
										// After this substitution a line with a positive marked
										// price works out to discount "100.00", for example 60
										// over 60.
										OrderGoodsDetailFragment.orderGoodsDetailList.get(j).setSalesPrice( OrderGoodsDetailFragment.orderGoodsDetailList.get(j).getMarkedPrice());
									}
											OrderGoodsDetailModel orderGoodsDetailModel = OrderGoodsDetailFragment.orderGoodsDetailList.get(j);
											double markPrice = Double.parseDouble(orderGoodsDetailModel.getMarkedPrice());//标配价格
								
											// Area-priced lines compute the discount from
											// AcreagePrice instead of the sales price, so 45 over
											// 60 gives "75.00".
											if (orderGoodsDetailModel.getCirculateType() == 1 && orderGoodsDetailModel.getAcreageFlag())
											{
												//按面积计价
												if (markPrice > 0)
												{
													//两位小数点
													double discount = 100 * Double.parseDouble(orderGoodsDetailModel.getAcreagePrice()) / markPrice;
													// String.format with "%.2f" rounds half up to two
													// decimals, so 66.666 gives "66.67".
													orderGoodsDetailModel.setDiscount(String.format("%.2f", discount));
												}
												else
												{
													//如果标配价为0，默认100
													orderGoodsDetailModel.setDiscount("100");
												}
											}
											else
											{
												//普通商品计价方式
												if (markPrice > 0)
												{
													//两位小数点
													double orderPrice = Double.parseDouble(orderGoodsDetailModel.getSalesPrice());//单价
													double discount = orderPrice * 100 / markPrice;
													orderGoodsDetailModel.setDiscount(String.format("%.2f", discount));
												}
												else
												{
													orderGoodsDetailModel.setDiscount("100");
												}
											}
										}
									}
								}

								// Gift lines get only the marked price, with no discount or sales
								// price change.
								if (OrderGiftDetailFragment.orderGiftDetailList!=null&&OrderGiftDetailFragment.orderGiftDetailList.size()>0) {
									for (int j = 0; j < OrderGiftDetailFragment.orderGiftDetailList.size(); j++) {
										if (OrderGiftDetailFragment.orderGiftDetailList.get(j).getCodeId() == codeId && OrderGiftDetailFragment.orderGiftDetailList.get(j).getGradeId() == gradeId) {
											if (jobj.has("ChannelPrice")) {
												OrderGiftDetailFragment.orderGiftDetailList.get(j).setMarkedPrice(String.valueOf(jobj.getDouble("ChannelPrice")));
											} else if (jobj.has("BasePrice")) {
												OrderGiftDetailFragment.orderGiftDetailList.get(j).setMarkedPrice(String.valueOf(jobj.getDouble("BasePrice")));
											} else if (jobj.has("StandardPrice")) {
												OrderGiftDetailFragment.orderGiftDetailList.get(j).setMarkedPrice(String.valueOf(jobj.getDouble("StandardPrice")));
											} else {
												OrderGiftDetailFragment.orderGiftDetailList.get(j).setMarkedPrice("0.00");
											}
										}
									}
								}
							}
						}


						// Any exception from the recalculation is swallowed, so both adapters
						// below are still refreshed.
						try
						{
							((NewOrderActivity) OrderFragment.this.getActivity()).calculate("orderDetail");

						}catch (Exception e)
						{

						}
						// Each adapter is checked for null, since a detail fragment may not have
						// built its list view yet.
						if (OrderGoodsDetailFragment.adapter != null)
						{
							OrderGoodsDetailFragment.adapter.notifyDataSetChanged();
						}
						if (OrderGiftDetailFragment.adapter != null)
						{
							OrderGiftDetailFragment.adapter.notifyDataSetChanged();
						}

					}
					else if (status == -4||status == -3||status == -990||status == -2)
					{
						AlertAnimateUtil.showReLoginDialog(OrderFragment.this.getActivity(), "异常登录", jsonObject.getString("Message"));
					}
					else
					{
						ToastUtil.showShortToast(OrderFragment.this.getActivity(), jsonObject.getString("Message"));
					}
				}
				catch (JSONException e)
				{
					// JSON解析异常
					e.printStackTrace();
				}
				ProcessDialogUtils.closeProgressDilog();
			}

			@Override
			public void onFailure(Throwable error, String content)
			{
				super.onFailure(error, content);
				if (content != null && content.length() > 0)
				{
					ToastUtil.showShortToast(OrderFragment.this.getActivity(), content);
				}
				else
				{
					ToastUtil.showShortToast(OrderFragment.this.getActivity(), "网络异常");
				}
				ProcessDialogUtils.closeProgressDilog();
			}
		});
	}

	/**
	 * Toggles only channel, customer type and customer name. The code field, telephone, area,
	 * department and salesman are left as they are.
	 */
	public void setTextEnabled(boolean isEnable){

		channelLin.setEnabled(isEnable);
		customerPropertyLin.setEnabled(isEnable);
		etCustomerName.setEnabled(isEnable);
	}

	/**
	 * 清空数据
	 */
	public void clearAllData(){
		// Resets the form to a new-order state. Fields and widgets are cleared in pairs, so a
		// later reorder rebuilds the rows empty too.
		etCustomerCode.setText("");
		customerCode = "";
		etCustomerName.setText("");
		customerName = "";
		strCustomerID = "";
		customerAddress = "";
		telephone ="";
		etTelephone.setText("");
		addressEdt.setText("");
		customerTypeId = "";
		customerTypeName = "";
		customerPropertyTxt.setText("");
		customerAreaTv.setText("");
		customerAreaName = "";
		memoEdt.setText("");
        remarks = "";
		//清空跟单人员
		listAchievementInfos.clear();
		//清空业务人员
		salesmanList.clear();
		//清空中间业务人员
		intermediateCustomerList.clear();

		// The three lists were emptied just above, so these responses rebuild them instead of
		// adding duplicates. The performance category list is not requested again and keeps its
		// entries.
		baseinfo(ORGANIZATION_DATA_SOURCE_ID);
		baseinfo(STAFF_DATA_SOURCE_ID);
		baseinfo(INTERMEDIATE_CUSTOMER_DATA_SOURCE_ID);
		baseinfo(DECORATION_PROGRESS_PROCESS_DATA_SOURCE_ID);
		baseinfo(DATA_DICTIONARY_ID);

		//业务部门
		organizationId = mPreferences.getString("OrganizationId", "");
		// The organization and staff response handlers read organizationId and mStaffId, which are
		// reset from preferences here.
		organizationCode = mPreferences.getString("OrganizationCode", "");
		organizationName = mPreferences.getString("OrganizationName", "");
		//默认渠道
		channelId = mPreferences.getString("channelId", "");
		channelName = mPreferences.getString("channelName", "");
		//业务员
		mStaffId = mPreferences.getString("staffId", "");
		mStaffName = mPreferences.getString("staffName", "");
		//部门，业务员
		businessDeptTv.setText(organizationName);
		salesmanTv.setText(mStaffName);
		channelTv.setText(channelName);
		//客户区域
		customerAreaId = mPreferences.getString("customerAreaId", "");
		customerAreaName = mPreferences.getString("customerAreaName", "");
		customerAreaTv.setText(customerAreaName);

		//货款为空
		paymentAmount = "";
		paymentTxt.setText("");
		// This clears the loaded earnest types themselves. They are not requested again here, so
		// PaymentActivity then receives an empty list.
		earnestList.clear();
		if (earnestSelectedList != null) {
			earnestSelectedList.clear();
		}

		//中间业务人员
		intermediateCustomerStaffTxt.setText("");
		if (intermediateCustomerCheckedList != null) {
			intermediateCustomerCheckedList.clear();
		}

		//货款金额
		goodsAmount = "";
		goodsAmountTxt.setText("");
		//合计金额
		totalAmount = "";
		totalAmountTxt.setText("");
		//合同编号
		contractNo = "";
		contractNoEdt.setText("");
		//收货人信息
		contacts = "";
		contactEdt.setText("");
		contactWay = "";
		contactWayEdt.setText("");


		//特批折扣率
		fullDiscount = "";
		fullDiscountTxt.setText("");
		//到账金额为空
		toSalesAmount = "";
		toSalesAmountTxt.setText("");
		//日期
		deliveryDate = CommonUtil.getCurrentDate();
		installDate = CommonUtil.getCurrentDate();
		installDateTxt.setText(installDate);
		deliveryDateTxt.setText(deliveryDate);
		floorId = "";
		floorName ="";
		floorTxt.setText("");
		progressId = "";
		progressName ="";
		decorationProgressTxt.setText("");

		weight = "";
		weightTxt.setText("");
		volumn = "" ;
		volumnTxt.setText("");
		paymentRate ="";
		paymentRateTv.setText("");
		markPriceAmount = "";
		markPriceAmountTv.setText("");
		orderNo="";
		orderNoTv.setText("");

		//清空圆整金额
		((NewOrderActivity) getActivity()).roundingAmount = "";
		((NewOrderActivity) getActivity()).roundingAmountEdt.setText("");

		//清空剩余应收
		((NewOrderActivity) getActivity()).remainderReceivables =0;
		((NewOrderActivity) getActivity()).remainderReceivablesTv.setText("");
		//清空商品列表
		if (OrderGoodsDetailFragment.orderGoodsDetailList!=null && OrderGoodsDetailFragment.orderGoodsDetailList.size()>0) {
			// Only goods lines are cleared; gift lines and fee selections are left as they are.
			OrderGoodsDetailFragment.orderGoodsDetailList.clear();
			OrderGoodsDetailFragment.adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Routes results by request and result code pairs: 100 with 101 for reordering, request with
	 * 100 for the customer search, 102 with 103 for earnest, and 104 with 105 for fees. Any other
	 * combination is ignored.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		/* 恢复预存动态布局 */
		if (requestCode ==100 && resultCode ==101) {
			// This branch reads data without a null check, so the sort screen must return extras
			// with result 101.
			Bundle bundle = data.getExtras();
			topData = (ArrayList<DragItemInfo>) bundle.getSerializable("topData");
			bottomData = (ArrayList<DragItemInfo>) bundle.getSerializable("bottomData");
			// Old rows are removed before rebuilding. The new views replace the field references,
			// and initDynamicLayout reapplies the status lock.
			dynamicLin.removeAllViews();
			initDynamicLayout(topData,dynamicLin);
			moreInfoLin.removeAllViews();
			initDynamicLayout(bottomData,moreInfoLin);
		}
		/*客户搜索页面 */
		if (requestCode == request && resultCode == 100 && data != null)
		{
			Bundle bundle = data.getExtras();
			OrderSearchInfoModel searchInfoModel = (OrderSearchInfoModel) bundle.getSerializable("SearchInfoModel");
			// showData replaces department and salesman with the chosen customer's and reprices
			// existing goods.
			showData(searchInfoModel);
           setTextEnabled(false);
		}

		// Earnest result: the returned list replaces earnestList, so later opens show the edited
		// sums.
		if (requestCode == 102 && resultCode == 103 && data != null) {
			earnestList = (List<EarnestModel>) data.getExtras().get("paymentList");//获取预收货款列表
			/*
			 * 统计预付货款
			 */
			double earnestTotalSum = 0;
			earnestSelectedList = new ArrayList<EarnestModel>();
			// Only sums above zero count. Zero or negative entries are left out of both the total
			// and the selection, so 0, 150.5 and 20 give 170.5, shown as "170.5000", with two
			// selected entries.
			for(EarnestModel model : earnestList){
				String earnestSum = model.getEarnestSum();
				double sum = Double.parseDouble(earnestSum);
				if(sum>0){
					earnestTotalSum =earnestTotalSum +  sum;
					earnestSelectedList.add(model);
				}
			}
			DecimalFormat df= new DecimalFormat("0.0000");
			// Formatted with the same four-decimal pattern as the loaded earnest sums.
			paymentAmount= df.format(earnestTotalSum);
			paymentTxt.setText(paymentAmount);
			((NewOrderActivity) getActivity()).calculate("orderDetail");
		}

		// Fee result: the same summing as earnest, using FeeItemSum and feeAmountSelectedList.
		if (requestCode == 104 && resultCode == 105 && data != null) {
			feeAmountList = (List<FeeAmountModel>) data.getExtras().get("feeAmountList");//获取费用列表
            /*
            * 统计费用金额
            */
			double feeAmountSum = 0;
			feeAmountSelectedList = new ArrayList<FeeAmountModel>();
			// Every returned sum must parse as a number; the starting value "0" set at load does.
			for(FeeAmountModel model : feeAmountList){
				String feeItemSum = model.getFeeItemSum();
				double sum = Double.parseDouble(feeItemSum);
				if(sum>0){
					feeAmountSum =feeAmountSum +  sum;
					feeAmountSelectedList.add(model);
				}
			}
			DecimalFormat df= new DecimalFormat("0.0000");
			feeAmount= df.format(feeAmountSum);
			feeAmountTxt.setText(feeAmount);
			((NewOrderActivity) getActivity()).calculate("orderDetail");
		}

	}

}
