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

/**
 * This only tells lint that the class targets API 17 or higher. It adds no runtime version check.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
public class OrderFragment extends IBossBaseFragment{

    public ArrayList<DragItemInfo> topData = new ArrayList<DragItemInfo>();   //上方拖拽数组
    public ArrayList<DragItemInfo> bottomData = new ArrayList<DragItemInfo>();    //下方拖拽数组
    public List<AchievementInfo> salesmanCheckedList;//业务员选择
    public List<AchievementInfo> secondarySalesmanList;//第二业务员选择
    private List<AchievementInfo> departmentCheckedList;//业务部门选择
    public List<AchievementInfo> businessDeptTempList;

    private List<FeeAmountModel> feeAmountTempList;//费用项目临时
    private List<FeeAmountModel> feeAmountList;//费用项目
    public ArrayList<FeeAmountModel> feeAmountSelectedList;
    public AchievementInfo mainBusinessDepartment;//主业务部门
    public AchievementInfo originalMainBusinessDepartment;//原始主业务部门
    public AchievementInfo originalMainStaff;//原始主业务员
    public List<AchievementInfo> staffTempList;
    public List<AchievementInfo> originalSecondaryStaffList;
    public List<AchievementInfo> originalSecondaryBusinessList;
    public List<AchievementInfo> originalIntermediateCustomerList;
    public List<AchievementInfo> secondaryDepartmentList;//第二业务部门选择列表
    public List<AchievementInfo> customerTempList;//客户联系人临时变量

    public List<EarnestModel> earnestList; //保证金集合
    public List<EarnestModel> earnestSelectedList;//保证金选中的结果
    private List<EarnestModel> earnestTempList;//保证金的临时的结果
    public ArrayList<OrderGoodsDetailModel> orderPriceList;//商品的集合



    //商家订单录入-基本信息
    public String organizationCode, organizationId, organizationName;
    public String channelName;
    /**
     * Starts as "" instead of null, so string checks on it are safe before any channel is chosen.
     */
    public String channelId = "";
    public String customerCode;
    public String customerName;
    public String customerTypeName;//客户性质
    public String customerTypeId;//客户性质ID
    public String customerAreaName;
    public String customerAreaId;
    public String customerAddress;
    public String telephone;
    public String contacts;

    public String installDate, deliveryDate;
    public String orgOrganizationCode, orgOrganizationId, orgOrganizationName;//原始组织
    public String contactWay;
    public String intermediateCustomerStaffName;//中间客户名称
    public String intermediateCustomerStaffId;//中间客户ID
    public String performanceAccoutingCategoryName;//业绩处理类型名称
    public String performanceAccoutingCategoryId;//业绩处理类型编号ID
    public String contractNo;
    public String goodsAmount;
    public String progressName;//进度名称
    public String progressId;//进度Id
    public String filingId;
    public String floorId;
    public String floorName;
    public String paymentRate;//回款率
    public String markPriceAmount;//标价金额
    public String toSalesAmount;//销售金额
    public String paymentAmount;//收款金额
    public String M2;


    public String weight;
    public String volumn;


    public String totalAmount;//总额
    public String feeAmount;//费用总额
    public String fullDiscount;//全场折扣

    public String mainStaffCommission;//业务员提成
    public String mainDepartmentCommission;//部门提成
    public AchievementInfo mainSalesman;
    public String remarks;//备注
    public String orderNo;
    //基本信息
    public TextView businessDeptTv;


    public TextView channelTv;

    public TextView customerAreaTv;

    private ListView lvSelect;

    public String v;


    public EditText etCustomerCode;

    public EditText etCustomerName;

    public EditText etTelephone;

    public EditText contactEdt;

    public EditText contactWayEdt;

    public EditText addressEdt;

    public EditText memoEdt;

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

    public LinearLayout llCustomerCodeRightArrow;

    private String name;

    public LinearLayout installDateLin, deliveryDateLin;
    public LinearLayout floorLin;

    public LinearLayout intermediateCustomerStaffLin;//中间客户

    private List<AchievementInfo> intermediateCustomerList;
    public List<AchievementInfo> intermediateCustomerCheckedList;


    public LinearLayout decorationProgressLin;


    public LinearLayout paymentLin;//回款率

    private LinearLayout feeAmountLin;

    public static ProgressBar progress;

    private boolean isExpand = false;

    private TextView moreInfoTxt;

    private LinearLayout moreInfoLin;

    private LinearLayout dynamicLin;

    private ScrollView parentScroll;

    public String mStaffId, mStaffName;

    private TextView editSortTxt;

    private List<BaseInfo> baseInfosList;

    private SharedPreferences preferences;

    private boolean deliveryDateFlag;

    private boolean installDateFlag;

    private Date  mDeliveryDate, mInstallDate;

    private List<AchievementInfo> listAchievementInfos;

    private List<ProgressInfo> listDecorationData;

    private List<AchievementInfo> salesmanList;

    private HandlerThread handlerThread;

    private Handler mHandler;

    private long timeMillis;

    private ArrayList<ProgressInfo> progressInfos;

    private AlertDialog mDialog;

    private TimePickerInfo mTimePickerInfo;

    private List<StateAndRankInfo> performanceAccoutingCategoryList;
    private List<StateAndRankInfo> performanceAccoutingCategoryTemporaryList;

    /**
     * Starts as "" and is reset to "" whenever the customer code loses focus with a value, before
     * the customer is looked up again.
     */
    public String strCustomerID = "";

    private static final int request = 2;

    private List<OrderSearchInfoModel> orderSearchList;

    private List<StateAndRankInfo> stateTemporaryList;

    private List<StateAndRankInfo> stateList;



    //失去光标的监听事件
    public View.OnFocusChangeListener customerCodeFocusChangeListener= new View.OnFocusChangeListener() {
        // Fires on every focus change. Only losing focus with a non-empty customer code triggers
        // the reload; an empty code leaves the current customer fields untouched.
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                if (!etCustomerCode.getText().toString().isEmpty()){
                    // Details of the previous customer are wiped before Load runs. If the new code
                    // matches nothing, stale name, phone, address or type values will not stay on
                    // screen paired with the new code.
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
                    Load(etCustomerCode.getText().toString());  //按客户编码加载客户信息
                }

            }
        }
    };

    //延时后通知隐藏进度条
    private Runnable progressRunnable = new Runnable() {
        // Thread.sleep blocks whatever thread runs this for 0.5 s, so it must not run on the UI
        // thread. The hide message is posted through the UI-bound handler instead of touching
        // views here.
        @Override
        public void run() {
            try {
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
        // This handler is created during field initialisation, on the thread that constructs the
        // fragment. Its view updates therefore run on that thread.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    progress.setVisibility(View.GONE);
                    // Pending callbacks are dropped first, then the worker looper is quit. After
                    // this, mHandler cannot deliver anything, so showing the progress again needs
                    // a new HandlerThread and Handler.
                    if (mHandler != null) {
                        mHandler.removeCallbacksAndMessages(null);
                        mHandler.getLooper().quit();
                    }
                    // Only a hidden block is made visible. A repeat message does not toggle it
                    // back.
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
        return R.layout.fragment_new_order;
    }

    @Override
    protected void findViewById() {
        llCustomerCodeRightArrow = (LinearLayout) findView(R.id.ll_customer_code_right_arrow);
        parentScroll = (ScrollView) findView(R.id.parentScroll);
        // progress is static, so each call here rebinds it for every instance. The handler hides
        // whichever bar was bound last.
        progress = (ProgressBar) findView(R.id.progress);
        dynamicLin = (LinearLayout) findView(R.id.dynamicLin);
        moreInfoTxt = (TextView) findView(R.id.moreInfoTxt);//更多信息  底部的
        moreInfoLin = (LinearLayout) findView(R.id.moreInfoLin);//下半部分的布局的parent
        editSortTxt = (TextView) findView(R.id.editSortTxt);
        // Assigned before the preference reads below, which depend on it. The local field
        // preferences is not used here.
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
        // Both dates default to today's date string. If the picker is never used, today is what
        // the order carries.
        deliveryDate = CommonUtil.getCurrentDate();
        installDate = CommonUtil.getCurrentDate();

        salesmanList = new ArrayList<AchievementInfo>();
        listAchievementInfos = new ArrayList<AchievementInfo>();
        intermediateCustomerList = new ArrayList<AchievementInfo>();
        // When flag is false, defaults come from preferences, and a missing key yields "" rather
        // than null. When it is true, these fields and their text views are left as they are.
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
        initData();
        // topData drives the always-visible layout. bottomData fills the collapsible more-info
        // block.
        initDynamicLayout(topData, dynamicLin);
        initDynamicLayout(bottomData, moreInfoLin);//初始化更多信息里面的界面
        FeeAmountDataSource();
        EarnestAmountDataSource();
        initDate();
        baseinfo("1");
        baseinfo("2");
        baseinfo("4");
        baseinfo("5");
        baseinfo("6");
        baseinfo("7");
    }

    /**
     * 初始化时间选择器
     */
    public void initDate() {
        // Captured once when the picker is set up. Opening the picker later does not refresh it.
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
                // Created per selection, so no SimpleDateFormat instance is shared. Months and
                // days are zero-padded, so March 5 becomes "-03-05".
                SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd");
                if (installDateFlag) {
                    mInstallDate = date;
                    //拿到规定格式的日期yyyy-MM-dd
                    installDate = dateFormater.format(mInstallDate);
                    installDateTxt.setText(installDate);
                    // Each flag is cleared after use, so a later pick for the other field does not
                    // also overwrite this one.
                    installDateFlag = false;
                }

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

}
