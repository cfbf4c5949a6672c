/*
 * Shows a sales profit report. It fetches line records from the server over HTTP POST, lists them
 * with a summary of total quantity, total sales amount and overall margin, and opens a detail
 * screen when a row is tapped. A side drawer holds the filter form: date range, order number,
 * business type, sort type, organization, staff, and customer code and name. The Sure button
 * copies that form into plain request fields, and loadData reads only those fields. setTitleBar
 * starts getType, whose template list feeds the business type picker and the default all-types
 * filter, while getSource fills the static infolist for the searchable organization or staff
 * dialog that showltDialog opens.
 */
package com.tortenia.iboss.activity.report;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.tortenia.iboss.adapter.SalesProfigAdapter;
import com.tortenia.iboss.adapters.SubOrderOrganizationAdapter;
import com.tortenia.iboss.adapters.SubOrderStaffAdapter;
import com.tortenia.iboss.constant.Constants;
import com.tortenia.iboss.model.BussinessDepartmentInfo;
import com.tortenia.iboss.model.SalesProfigBean;
import com.tortenia.iboss.model.SubOrderBaseInfo;
import com.tortenia.iboss.model.TemplateBean;
import com.tortenia.iboss.model.TimePickerInfo;
import com.tortenia.iboss.net.AsyncHttpResponseHandler;
import com.tortenia.iboss.net.RequestParams;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.CostUtils;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.ToastUtil;
import com.tortenia.iboss.view.GenericDrawerLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 销售利润报表
 */
public class SalesProfitActivity extends IBossBaseActivity {

    private ImageView iv_left;
    private TextView tv_center;
    private LinearLayout ll_right;
    private ListView listView;
    private RelativeLayout nodata;
    /**
     * Rows from the last successful loadData, rebuilt on each success. A tapped row is looked up
     * here by position, so this list must stay in the same order as the one handed to the adapter.
     */
    private ArrayList<SalesProfigBean> salesProfigList;
    private SalesProfigAdapter adapter;

    private GenericDrawerLayout mDrawerLayout;
    private View mDrawerLayoutView;
    private TextView btnClose;
    private TextView btnSure;
    private TextView btnReset;

    private RelativeLayout rlStartDate;
    private RelativeLayout rlEndDate;
    private TextView tvStartDate;
    private TextView tvEndDate;
    /**
     * One date picker serves both date rows. isStartDate is set just before show and tells the
     * picker's callback which text view to fill.
     */
    private TimePickerInfo mTimePickerInfo;
    private EditText mEt_code;
    private RelativeLayout mRl_business_type;
    private TextView mTv_bussion_type;
    private RelativeLayout mRl_bill_type;
    private TextView mTv_bill_type;
    private RelativeLayout mRl_OrganizationName;
    private TextView mTv_OrganizationName;
    private RelativeLayout mRl_StaffName;
    private TextView mTv_StaffName;
    private EditText mEt_customer_name;
    private EditText mEt_customer_code;

    /**
     * A fresh list is built in each getSource success callback, and infolist is then pointed at
     * this same list object.
     */
    private List<SubOrderBaseInfo> baseinfolist;
    private String name;
    /**
     * The full list for the open picker dialog, which the search box filters against. It is
     * static, so every instance of this activity shares it.
     */
    private static List<SubOrderBaseInfo> infolist;
    /**
     * The list the picker adapter currently shows. Item clicks index into it, so it has to match
     * what the list view displays.
     */
    private static List<SubOrderBaseInfo> showlist;
    /**
     * Search results, rebuilt on every change of the search text and then assigned to showlist.
     */
    public static List<SubOrderBaseInfo> cachelist;

    /**
     * The drawer callback sets this to true when the drawer finishes opening and to false when it
     * finishes closing.
     */
    private Boolean mDrawerLayoutStatus = false;
    /**
     * The date row clicks set this before opening the picker, and onTimeSelect reads it to choose
     * between the start and end labels.
     */
    private boolean isStartDate = false;
    private AlertDialog mDialog;
    private ListView selectList;
    private EditText edtSearch;
    /**
     * The last dates picked in the dialog. Reset empties both of them, while the shown dates fall
     * back to a month ago and today.
     */
    private String mTempStartDate = "";
    private String mTempEndDate = "";

    /**
     * Business types from getType, each marked as checked. It stays null until that request
     * succeeds. It is passed to TypeActivity and used to build the all-types SalesType string.
     */
    private ArrayList<TemplateBean> templateList;
    /**
     * The comma-separated template IDs sent as the SalesType request field. An empty string sends
     * no IDs.
     */
    private String SalesType = "";
    /**
     * Set from the bill type picker's result id, or to "0" when no bill type is chosen at the
     * moment Sure is pressed.
     */
    private String SortType = "";  //排序方式
    /**
     * Filled only by the organization picker and cleared by reset. loadData sends it unchanged.
     */
    private String OrganizationCode = "";
    /**
     * Filled only by the staff picker with the staff name itself, not a code, and cleared by
     * reset.
     */
    private String StaffName = "";
    /**
     * Stays null until the Sure button copies the date texts in. loadData is only called from that
     * button, so both dates are set whenever it runs.
     */
    private String AccountDateFrom;
    private String AccountDateTo;
    private String SalesNo = "";  //单号
    private String CustomerCode = "";  //客户编码
    private String CustomerName = "";  //客户名称

    private ArrayList<BussinessDepartmentInfo> organizationList;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_sales_profit);
    }

    /**
     * Binds the title bar and the list from the activity layout. It then inflates the drawer
     * layout on its own and finds each filter widget inside that view, which joins the screen only
     * once initDrawerLayout attaches it.
     */
    @Override
    protected void findViewById() {
        tv_center = (TextView) findViewById(R.id.tv_center); // 中间的标题
        iv_left = (ImageView) findViewById(R.id.iv_left); // 左边的返回按钮
        ll_right = (LinearLayout) findViewById(R.id.ll_right); // 右边的筛选按钮
        listView = (ListView) findViewById(R.id.listview);  // 产品列表
        nodata = (RelativeLayout) findViewById(R.id.framekuchun);  // 没有数据时显示
        // The empty view stays visible until a load returns at least one row.
        nodata.setVisibility(View.VISIBLE);
        mDrawerLayout = (GenericDrawerLayout) findViewById(R.id.drawerlayout);  // 抽屉
        mDrawerLayoutView = View.inflate(this, R.layout.sales_profit_drawerlayout, null);
        btnClose = (TextView) mDrawerLayoutView.findViewById(R.id.btn_close); // 关闭抽屉的按钮
        btnSure = (TextView) mDrawerLayoutView.findViewById(R.id.btn_sure); // 确认按钮
        btnReset = (TextView) mDrawerLayoutView.findViewById(R.id.btn_reset);
        rlStartDate = (RelativeLayout) mDrawerLayoutView.findViewById(R.id.rl_start_date);
        rlEndDate = (RelativeLayout) mDrawerLayoutView.findViewById(R.id.rl_end_date);
        tvStartDate = (TextView) mDrawerLayoutView.findViewById(R.id.tv_start_date);
        // The default range starts one calendar month before today.
        tvStartDate.setText(getMonthAgo());
        tvEndDate = (TextView) mDrawerLayoutView.findViewById(R.id.tv_end_date);
        // getDate's pattern ends in a space, so this text carries a trailing blank. The Sure
        // handler trims it before sending, and getStringToDate ignores text after the day.
        tvEndDate.setText(getDate());
        mEt_code = (EditText) mDrawerLayoutView.findViewById(R.id.et_code);
        mRl_business_type = (RelativeLayout) mDrawerLayoutView.findViewById(R.id.rl_business_type);
        mTv_bussion_type = (TextView) mDrawerLayoutView.findViewById(R.id.tv_bussion_type);
        mRl_bill_type = (RelativeLayout) mDrawerLayoutView.findViewById(R.id.rl_bill_type);
        mTv_bill_type = (TextView) mDrawerLayoutView.findViewById(R.id.tv_bill_type);
        mRl_OrganizationName = (RelativeLayout) mDrawerLayoutView.findViewById(R.id.rl_OrganizationName);
        mTv_OrganizationName = (TextView) mDrawerLayoutView.findViewById(R.id.tv_OrganizationName);
        mRl_StaffName = (RelativeLayout) mDrawerLayoutView.findViewById(R.id.rl_StaffName);
        mTv_StaffName = (TextView) mDrawerLayoutView.findViewById(R.id.tv_StaffName);
        mEt_customer_code = (EditText) mDrawerLayoutView.findViewById(R.id.et_customer_code);
        mEt_customer_name = (EditText) mDrawerLayoutView.findViewById(R.id.et_customer_name);
        // This label text also works as a flag: Sure checks for this exact string to decide
        // whether to send every template ID, and reset writes it back.
        mTv_bussion_type.setText("全部类型");

        initDrawerLayout();
        initTimePickerInfo();
    }

    @Override
    protected void setOnclick() {
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ll_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.switchStatus(); // 开关抽屉
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.switchStatus(); // 开关抽屉
            }
        });

        rlEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isStartDate = false;
                // The picker always opens at today, not at the date currently shown.
                mTimePickerInfo.show(new Date());
            }
        });

        rlStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isStartDate = true;
                mTimePickerInfo.show(new Date());
            }
        });

        mRl_OrganizationName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard that the drawer's text fields may have left open, before
                // the picker dialog appears.
                InputMethodManager im = (InputMethodManager) mTv_OrganizationName.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // The trailing space in this argument is removed by trim in getSource and in
                // showltDialog, so it still matches "OrganizationName".
                getSource("OrganizationName ");
            }
        });
        mRl_StaffName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager im = (InputMethodManager) mTv_StaffName.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                getSource("StaffName");
            }
        });
        mRl_bill_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the bill (sort) type picker. Its answer comes back in onActivityResult
                // under request code 100 with result code 102.
                Intent intent = new Intent(SalesProfitActivity.this, CollectTypeActivity.class);
                startActivityForResult(intent, 100);
            }
        });
        mRl_business_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the business type picker with the current template list, which is still
                // null if getType has not succeeded yet. Its answer returns with result code 101.
                Intent intent = new Intent(SalesProfitActivity.this, TypeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("list", templateList);
                intent.putExtras(bundle);
                startActivityForResult(intent, 100);
            }
        });
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each date is turned into a whole day count by dividing epoch milliseconds by
                // 86,400,000. For example, end day 20032 minus start day 20000 gives 32, which is
                // over 31, so the search is refused and the drawer stays open. An end date before
                // the start gives a negative difference and passes this check.
                long endday = getStringToDate(tvEndDate.getText().toString()) / (24 * 60 * 60 * 1000);//算出两个选择日期相减结果是多少天
                long startday = getStringToDate(tvStartDate.getText().toString()) / (24 * 60 * 60 * 1000);
                if ((endday - startday) > 31) {//当结束日期 减去开始日期的值大于31，提示消息
                    ToastUtil.showShortToast(SalesProfitActivity.this, "结束时间距开始时间不能大于31天");
                } else {
                    // The form values are copied into the fields loadData sends only when the
                    // range is accepted. Until then the previous request values stay.
                    SalesNo = mEt_code.getText().toString();
                    CustomerCode = mEt_customer_code.getText().toString();
                    CustomerName = mEt_customer_name.getText().toString();
                    AccountDateFrom = tvStartDate.getText().toString().trim();
                    AccountDateTo = tvEndDate.getText().toString().trim();
                    // While the label still reads all types, SalesType is rebuilt from every
                    // template ID. Otherwise it keeps the ID string stored by onActivityResult.
                    if (mTv_bussion_type.getText().toString().trim().equals("全部类型")) {
                        SalesType = "";
                        // Each ID gets a leading comma, and the first comma is dropped below. For
                        // example, IDs 3, 5 and 8 give ",3,5,8" and then "3,5,8". With a null or
                        // empty template list the string stays empty and the substring step is
                        // skipped.
                        for (int i = 0; templateList != null && i < templateList.size(); i++) {
                            SalesType += "," + templateList.get(i).getTemplateID();
                        }
                        if (SalesType.length() != 0) {
                            SalesType = SalesType.substring(1, SalesType.length());
                        }
                    }

                    // An empty bill type label sends sort type "0". A label set by the picker
                    // keeps the id that onActivityResult stored.
                    if (mTv_bill_type.getText().toString().trim().equals("")) {
                        SortType = "0";
                    }
                    // The request runs asynchronously, so the drawer closes right away while the
                    // progress dialog covers the load.
                    loadData();
                    mDrawerLayout.switchStatus(); // 开关抽屉
                }
            }
        });
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset clears the form and the organization and staff request fields. SalesType,
                // SortType, the dates and the other request fields keep their values until the
                // next Sure press, which recomputes them from the reset form.
                mEt_code.setText("");
                mTv_bill_type.setText("");
                mTv_bussion_type.setText("全部类型");
                mTv_OrganizationName.setText("");
                OrganizationCode = "";
                mTv_StaffName.setText("");
                StaffName = "";
                mEt_customer_code.setText("");
                mEt_customer_name.setText("");
                tvStartDate.setText(getMonthAgo());
                tvEndDate.setText(getDate());
                mTempStartDate = "";
                mTempEndDate = "";
            }
        });
    }

    /**
     * Parses a yyyy-MM-dd text to epoch milliseconds in the default time zone. If parsing fails,
     * the stack trace is printed and the current time is returned, because date starts as now.
     * parse reads only from the start of the text, so extra characters after the day, such as a
     * trailing space, are ignored.
     */
    public static long getStringToDate(String time) { //将 yyyy-MM-dd 格式的日期转换为毫秒数
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        try {
            date = sf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    @Override
    protected void setTitleBar() {
        tv_center.setVisibility(View.VISIBLE);
        tv_center.setText("销售利润报表");
        iv_left.setVisibility(View.VISIBLE);
        // Besides setting the title, starts the business type request, so templateList gets filled
        // once the screen is set up.
        getType();
    }

    private void initDrawerLayout() {
        // Sets up the drawer with the inflated filter view as its content: a touch size of 500 dp
        // when open, 0 when closed, and an empty size of 50 dp. The drawer is opened through
        // switchStatus from the filter button.
        mDrawerLayout.setContentLayout(mDrawerLayoutView);
        //设置抽屉打开和关闭时的边缘触摸范围
        mDrawerLayout.setTouchSizeOfOpened(dip2px(this, 500));
        mDrawerLayout.setTouchSizeOfClosed(dip2px(this, 0));
        mDrawerLayout.setOpaqueWhenTranslating(true);
        mDrawerLayout.setOpennable(false);
        float scale = getResources().getDisplayMetrics().density;
        // The same dp-to-pixel rounding as dip2px: 50 dp at density 3.0 is 150.5, which the cast
        // turns into 150.
        float emptySize = 50 * scale + 0.5f;
        mDrawerLayout.setDrawerEmptySize((int) emptySize);
        mDrawerLayout.setDrawerCallback(new GenericDrawerLayout.DrawerCallback() {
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
                // Re-applies the non-openable setting each time the drawer finishes closing, so
                // the drawer keeps the state set in initDrawerLayout.
                mDrawerLayout.setOpennable(false);
            }

            @Override
            public void onTranslating(int direction, float offset, float ratio) {
            }
        });
    }

    // dip转换为px
    public int dip2px(Context context, float dipValue) {
        // Adds 0.5 before the int cast so the result rounds to the nearest pixel instead of being
        // cut off. For example, 33 dp at density 1.5 is 49.5, plus 0.5 is 50.0, giving 50 rather
        // than 49.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    private void initTimePickerInfo() {
        // A year-month-day picker that wraps cyclically through its values and can be cancelled.
        mTimePickerInfo = new TimePickerInfo(this, TimePickerInfo.Type.YEAR_MONTH_DAY);
        mTimePickerInfo.setCyclic(true);
        mTimePickerInfo.setCancelable(true);
        mTimePickerInfo.setOnTimeSelectListener(new TimePickerInfo.OnTimeSelectListener() {
            @SuppressLint("SimpleDateFormat")
            @Override
            public void onTimeSelect(Date date) {
                // Formats the picked day with no trailing space, unlike getDate. The temp field
                // and the label are updated together for whichever end isStartDate names.
                SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd");
                if (isStartDate) {
                    mTempStartDate = dateFormater.format(date);
                    tvStartDate.setText(mTempStartDate);
                } else {
                    mTempEndDate = dateFormater.format(date);
                    tvEndDate.setText(mTempEndDate);
                }
            }
        });
    }


    public void loadData() {
        // Shows the progress dialog and posts the session credentials together with the filter
        // fields that Sure last set. Each handler path ends by closing the progress dialog,
        // including when the JSON fails to parse.
        ProcessDialogUtils.showProcessDialog(this);
        RequestParams params = new RequestParams();
        params.put("Action", "GetSalesProfitAndroid");
        params.put("AccountCode", mAccountCode);
        params.put("UserCode", mUserCode);
        params.put("UserPassword", mPassword);
        params.put("SessionKey", mSessionKey);//以上是请求接口所带的参数
        params.put("SalesType", SalesType);  //类型
        params.put("SortType", SortType);  //排序方式
        params.put("OrganizationCode", OrganizationCode);  // 组织
        params.put("StaffName", StaffName);  //员工
        params.put("AccountDateFrom", AccountDateFrom);
        params.put("AccountDateTo", AccountDateTo);
        params.put("SalesNo", SalesNo);
        params.put("CustomerCode", CustomerCode);
        params.put("CustomerName", CustomerName);

        // The endpoint is built from the server address and port that the base class holds. All
        // three requests in this activity post to it.
        String url = String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort);
        client.post(url, params, new AsyncHttpResponseHandler(this) {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    // Status 0 means success, and the rows sit in the Table array under Result.
                    if (jsonObject.getInt("Status") == 0) {
                        JSONObject resultJsonObject = jsonObject.getJSONObject("Result");
                        // The list is replaced only on success, so an error status keeps the
                        // previous rows and adapter on screen.
                        salesProfigList = new ArrayList<SalesProfigBean>();
                        JSONArray array = resultJsonObject.getJSONArray("Table");
                        double SalesQuantity = 0.0;
                        double SalesAmount = 0.0;
                        double CostAmount = 0.0;
                        for (int i = 0; i < array.length(); i++) {
                            // Each array element is read as a string and parsed again into its own
                            // object.
                            JSONObject jsonObj = new JSONObject(array.getString(i));
                            SalesProfigBean bean = new SalesProfigBean();
                            bean.setSortNo(jsonObj.optString("SortNo"));  //记录类型
                            // Only rows whose SortNo is "0" add to the three totals. Other rows
                            // are still listed but are left out of the sums. A missing or
                            // non-numeric amount counts as 0.
                            if (jsonObj.optString("SortNo").equals("0")) {
                                SalesQuantity += jsonObj.optDouble("SalesQuantity", 0);  // 销售数量
                                SalesAmount += jsonObj.optDouble("SalesAmount", 0);  //销售金额
                                CostAmount += jsonObj.optDouble("CostAmount", 0);// 成本金额
                            }
                            bean.setBox(jsonObj.optString("Box"));
                            bean.setPiece(jsonObj.optString("Piece"));
                            bean.setDetailID(jsonObj.optString("DetailID"));  //明细ID
                            bean.setSalesID(jsonObj.optString("SalesID"));  //销售单ID
                            bean.setSalesNo(jsonObj.optString("SalesNo"));  //销售单号
                            bean.setCustomerID(jsonObj.optString("CustomerID"));  //客户ID
                            // When the base-class hide flag is "1", a constant placeholder
                            // replaces the server's customer code. The address further down
                            // follows the same rule with its own flag.
                            if (hideSettingCode.equals("1")) {
                                bean.setCustomerCode(Constants.HITESETTING);
                            } else {
                                bean.setCustomerCode(jsonObj.optString("CustomerCode"));  //客户编号
                            }
                            bean.setCustomerName(jsonObj.optString("CustomerName"));  //客户名称
                            bean.setChannelID(jsonObj.optString("ChannelID"));  //渠道ID
                            bean.setChannelName(jsonObj.optString("ChannelName"));  //渠道名
                            bean.setOrganizationID(jsonObj.optString("OrganizationID"));  //组织ID
                            bean.setOrganizationName(jsonObj.optString("OrganizationName"));  //组织名称
                            bean.setStaffID(jsonObj.optString("StaffID"));  //员工ID
                            bean.setStaffName(jsonObj.optString("StaffName"));  //员工名称
                            bean.setRemarks(jsonObj.optString("Remarks"));  //备注
                            bean.setInventoryID(jsonObj.optString("InventoryID"));  //商品ID
                            bean.setCodeID(jsonObj.optString("CodeID"));  //编号ID
                            bean.setCode(jsonObj.optString("Code"));  //商品编号
                            bean.setOnlyCode(jsonObj.optString("OnlyCode"));  //唯一码
                            bean.setBrandID(jsonObj.optString("BrandID")); //品牌ID
                            bean.setBrandName(jsonObj.optString("BrandName"));  //品牌
                            bean.setKindID(jsonObj.optString("KindID"));  //种类ID
                            bean.setKindName(jsonObj.optString("KindName"));  //品种
                            bean.setVarietyID(jsonObj.optString("VarietyID"));  //型号ID
                            bean.setVarietyName(jsonObj.optString("VarietyName"));  //型号
                            bean.setSeriesID(jsonObj.optString("SeriesID"));  //分类ID
                            bean.setSeriesName(jsonObj.optString("SeriesName"));  //型号分类
                            bean.setUnitID(jsonObj.optString("UnitID"));  //单位ID
                            bean.setUnitName(jsonObj.optString("UnitName"));  //单位
                            bean.setPackage(jsonObj.optString("Package"));  //规格
                            bean.setWeight(jsonObj.optString("Weight"));  //重量
                            bean.setAcreage(jsonObj.optString("Acreage"));  //面数
                            bean.setCirculateType(jsonObj.optString("CirculateType"));  //流通类商品
                            bean.setVolume(jsonObj.optString("Volume"));  //体积
                            bean.setM2(jsonObj.optString("M2"));  //张数
                            bean.setGradeID(jsonObj.optString("GradeID"));  //商品等级ID
                            bean.setGradeName(jsonObj.optString("GradeName"));  //商品等级
                            bean.setSpecification(jsonObj.optString("Specification"));  //规格型号
                            bean.setColorNumber(jsonObj.optString("ColorNumber"));  //色号
                            bean.setDecimalPlaces(jsonObj.optString("DecimalPlaces"));  //客户订货多少位小数点
                            bean.setWarehouseID(jsonObj.optString("WarehouseID"));  //仓库ID
                            bean.setWarehouseCode(jsonObj.optString("WarehouseCode"));  //仓库编号
                            bean.setWarehouseName(jsonObj.optString("WarehouseName"));  //仓库名
                            bean.setWarehouseFullName(jsonObj.optString("WarehouseFullName"));  //整个仓库名
                            bean.setPositionNumber(jsonObj.optString("PositionNumber"));  //仓库位置
                            bean.setSalesQuantity(jsonObj.optString("SalesQuantity"));  //销售数量
                            bean.setSalesPrice(jsonObj.optString("SalesPrice"));  //销售单价
                            bean.setMarkedPrice(jsonObj.optString("MarkedPrice"));  //标价
                            // Money and ratio fields pass through CostUtils.stringSpilt before
                            // they are stored. The remaining fields keep the raw strings, with
                            // optString giving "" for a missing key.
                            bean.setSalesAmount(CostUtils.stringSpilt(jsonObj.optString("SalesAmount")));//销售金额
                            bean.setCostPrice(CostUtils.stringSpilt(jsonObj.optString("CostPrice")));//成本单价
                            bean.setCostAmount(CostUtils.stringSpilt(jsonObj.optString("CostAmount")));//成本金额
                            bean.setProfitAmount(CostUtils.stringSpilt(jsonObj.optString("ProfitAmount")));//利润金额
                            bean.setProfitMargin(CostUtils.stringSpilt(jsonObj.optString("ProfitMargin")));//利润率
                            bean.setSalesType(jsonObj.optString("SalesType"));  //销售业务类型
                            bean.setSalesTypeName(jsonObj.optString("SalesTypeName"));  //销售类型名称
                            bean.setSalesDetailType(jsonObj.optString("SalesDetailType"));  //销售单明细类型
                            bean.setSalesDetailTypeName(jsonObj.optString("SalesDetailTypeName"));  //销售单名称
                            bean.setAccountDate(jsonObj.optString("AccountDate"));  //账务日期
                            bean.setCreateTime(jsonObj.optString("CreateTime"));  //创建时间
                            bean.setContractNumber(jsonObj.optString("ContractNumber"));  //合同编号
                            bean.setDistrictCode(jsonObj.optString("DistrictCode"));  //区域编号
                            bean.setDistrictName(jsonObj.optString("DistrictName"));  //区域名称
                            bean.setOutStatus(jsonObj.optString("OutStatus"));  //出库状态
                            bean.setGoodsSettlementPrice(CostUtils.stringSpilt(jsonObj.optString("GoodsSettlementPrice")));  //成品收购价
                            bean.setGoodsSettlementPrice2(CostUtils.stringSpilt(jsonObj.optString("GoodsSettlementPrice2")));  //成品收购价 2
                            bean.setPriceMarginSalesPrice(CostUtils.stringSpilt(jsonObj.optString("PriceMarginSalesPrice")));  //差价销售单价
                            bean.setPriceMarginSalesAmount(CostUtils.stringSpilt(jsonObj.optString("PriceMarginSalesAmount")));  //差价销售金额
                            bean.setIntermediateCustomer(jsonObj.optString("IntermediateCustomer"));  //中间商
                            bean.setIntermediateCustomerName(jsonObj.optString("IntermediateCustomerName"));  //中间商名称
                            bean.setSubOrganizationName(jsonObj.optString("SubOrganizationName"));  //签订部门
                            bean.setSubSalesMan(jsonObj.optString("SubSalesMan"));  //签订业务员
                            if (hideSettingAddress.equals("1")) {
                                bean.setAddress(Constants.HITESETTING);
                            } else {
                                bean.setAddress(jsonObj.optString("Address"));  //地址
                            }
                            bean.setGoodsSettlementAmount(CostUtils.stringSpilt(jsonObj.optString("GoodsSettlementAmount")));  //成品收购金额
                            bean.setGoodsSettlementAmount2(CostUtils.stringSpilt(jsonObj.optString("GoodsSettlementAmount2")));  //成品收购金额2
                            bean.setPriceMargin(CostUtils.stringSpilt(jsonObj.optString("PriceMargin")));  //产品差价
                            bean.setPriceMargin2(CostUtils.stringSpilt(jsonObj.optString("PriceMargin2")));  //产品差价2
                            bean.setFactProfitAmount(CostUtils.stringSpilt(jsonObj.optString("FactProfitAmount")));  //实现利润金额
                            bean.setContacts(jsonObj.optString("Contacts"));  //联系人
                            bean.setOtherContact(jsonObj.optString("OtherContact"));  //联系电话
                            salesProfigList.add(bean);
                        }
                        // An empty result switches back to the empty view and hides the list.
                        if (salesProfigList.size() == 0) {
                            nodata.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                        } else {
                            listView.setVisibility(View.VISIBLE);
                            nodata.setVisibility(View.GONE);
                        }
                        // The overall margin comes from the summed rows, with zero sales giving 0
                        // instead of dividing by zero. For example, sales of 300 and cost of 200
                        // give 0.3333…
                        double SalesMargins = SalesAmount == 0 ? 0 : (SalesAmount - CostAmount) / SalesAmount;
                        // Percent text is cut to five characters, not rounded. For example,
                        // 33.33333333333333 becomes "33.33", and 123.456 becomes "123.4". A short
                        // value such as 25.0 is kept as it is.
                        String SalesMarginsString = String.valueOf(SalesMargins * 100);
                        if (SalesMarginsString.length() >= 6) {
                            SalesMarginsString = SalesMarginsString.substring(0, 5);
                        }
                        // A new adapter is built on every load with the list and the summary
                        // texts. The quantity total is sent as plain text, while the amount total
                        // goes through stringSpilt.
                        adapter = new SalesProfigAdapter(salesProfigList, SalesProfitActivity.this);
                        adapter.setData(String.valueOf(SalesQuantity), CostUtils.stringSpilt(String.valueOf(SalesAmount)), SalesMarginsString);
                        listView.setAdapter(adapter);
                        adapter.setOnClickListener(new SalesProfigAdapter.onClickListener() {
                            @Override
                            public void goDetail(int position) {
                                Intent intent = new Intent(SalesProfitActivity.this, SalesProfigDetailActivity.class);
                                Bundle mBundle = new Bundle();
                                // The adapter reports a position into salesProfigList, and that
                                // row is passed whole to the detail screen.
                                mBundle.putSerializable("bean", salesProfigList.get(position));
                                intent.putExtras(mBundle);
                                startActivity(intent);
                            }
                        });
                    } else if (jsonObject.getInt("Status") == -4 || jsonObject.getInt("Status") == -3 || jsonObject.getInt("Status") == -2 || jsonObject.getInt("Status") == -990) {
                        AlertAnimateUtil.showReLoginDialog(SalesProfitActivity.this, "异常登录", jsonObject.getString("Message"));
                    } else {
                        ToastUtil.showShortToast(SalesProfitActivity.this, jsonObject.getString("Message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ProcessDialogUtils.closeProgressDilog();
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // Shows the server's text when there is any, and otherwise a generic network error
                // message.
                if (content != null && content.length() > 0) {
                    ToastUtil.showShortToast(SalesProfitActivity.this, content);
                } else {
                    ToastUtil.showShortToast(SalesProfitActivity.this, "网络异常");
                }
                ProcessDialogUtils.closeProgressDilog();
            }
        });
    }

    public void getSource(final String SourceType) {
        // The trimmed type picks both the request action and the parser. The untrimmed argument is
        // passed on to showltDialog, which trims it again. Any other type sends only the
        // credentials, with no Action.
        final String falgString = SourceType.trim();
        ProcessDialogUtils.showProcessDialog(this);
        RequestParams params = new RequestParams();
        if (falgString.equals("StaffName")) {
            params.put("Action", "GetStaffDataSource");
            // Empty search terms, so the server returns the whole staff set and filtering happens
            // locally in the dialog.
            params.put("StaffName", "");
            params.put("StaffCode", "");
        } else if (falgString.equals("OrganizationName")) {
            params.put("Action", "GetAMBOrganizationDataSource");
            params.put("OrganizationName", "");
            params.put("OrganizationCode", "");
            // Asks for organizations with IsOnlyDisplayEnd set to true and empty search terms.
            params.put("IsOnlyDisplayEnd", "true");
        }
        params.put("AccountCode", mAccountCode);
        params.put("UserCode", mUserCode);
        params.put("UserPassword", mPassword);
        params.put("SessionKey", mSessionKey);
        String url = String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort);
        client.post(url, params, new AsyncHttpResponseHandler(this) {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // Both lists are replaced before parsing. A success callback whose content fails
                // to parse therefore leaves infolist empty instead of holding the previous source,
                // and no dialog opens.
                baseinfolist = new ArrayList<>();
                infolist = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    if (jsonObject.getInt("Status") == 0) {
                        // Unlike the report response, Result here is the array itself.
                        JSONArray array = new JSONArray(jsonObject.getString("Result"));

                        if (falgString.equals("OrganizationName")) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonObj = new JSONObject(array.getString(i));
                                SubOrderBaseInfo info = new SubOrderBaseInfo();
                                // getInt and getString throw on a missing key, so a single row
                                // without these fields aborts the whole list and no dialog opens.
                                // OrganizationFullName is optional and defaults to "".
                                info.setOrganizationID(jsonObj.getInt("OrganizationID"));
                                info.setOrganizationName(jsonObj.getString("OrganizationName"));
                                info.setOrganizationCode(jsonObj.getString("OrganizationCode"));
                                info.setOrganizationFullName(jsonObj.optString("OrganizationFullName"));
                                baseinfolist.add(info);
                            }
                            // infolist and baseinfolist are now the same list object, and the
                            // dialog opens only once parsing has finished.
                            infolist = baseinfolist;
                            showltDialog(SourceType);
                        }

                        if (falgString.equals("StaffName")) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonObj = new JSONObject(array.getString(i));
                                SubOrderBaseInfo info = new SubOrderBaseInfo();
                                // The same required-key rule applies to staff rows: StaffID,
                                // StaffName, OrganizationName and StaffCode must all be present.
                                info.setStaffID(jsonObj.getInt("StaffID"));
                                info.setStaffName(jsonObj.getString("StaffName"));
                                info.setOrganizationName(jsonObj.getString("OrganizationName"));
                                info.setStaffCode(jsonObj.getString("StaffCode"));
                                info.setOrganizationFullName(jsonObj.optString("OrganizationFullName"));
                                baseinfolist.add(info);
                            }
                            infolist = baseinfolist;
                            showltDialog(SourceType);
                        }
                    } else if (jsonObject.getInt("Status") == -4 || jsonObject.getInt("Status") == -3 || jsonObject.getInt("Status") == -2 || jsonObject.getInt("Status") == -990) {
                        AlertAnimateUtil.showReLoginDialog(SalesProfitActivity.this, "异常登录", jsonObject.getString("Message"));
                    } else {
                        ToastUtil.showShortToast(SalesProfitActivity.this, jsonObject.getString("Message"));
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
                    ToastUtil.showShortToast(SalesProfitActivity.this, content);
                } else {
                    ToastUtil.showShortToast(SalesProfitActivity.this, "网络异常");
                }
                ProcessDialogUtils.closeProgressDilog();
            }
        });
    }

    public void showltDialog(String sourceType) {
        // dialog参数设置
        name = sourceType.trim();
        if (mDialog == null) {
            mDialog = new AlertDialog.Builder(this).create(); // 先得到构造器
        }
        mDialog.setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_choose, null);
        mDialog.getWindow().setWindowAnimations(R.style.bottom_up_animation);
        // The dialog is shown first, and then its content view, gravity and size are set on its
        // window.
        mDialog.show();
        // 设置对话框布局
        mDialog.setContentView(view);
        mDialog.getWindow().setGravity(Gravity.CENTER);//设置对话框位置
        // 设置宽高
        mDialog.getWindow().setLayout(getWindowManager().getDefaultDisplay().getWidth(), getWindowManager().getDefaultDisplay().getHeight());
        // Outside touches end up allowed to cancel the dialog, which overrides the earlier false
        // setting.
        mDialog.setCanceledOnTouchOutside(true);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the search EditText bring up the soft keyboard
        // inside this dialog.
        mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        showlist = new ArrayList<>();
        // showlist becomes the same object as infolist, and the new empty list from the line above
        // is discarded.
        showlist = infolist;
        selectList = (ListView) view.findViewById(R.id.select_list);
        edtSearch = (EditText) view.findViewById(R.id.et_search);

        // name picks the adapter. A name that matches neither source leaves the list without an
        // adapter.
        if (name.equals("OrganizationName")) {
            SubOrderOrganizationAdapter adapter = new SubOrderOrganizationAdapter(this, showlist);
            selectList.setAdapter(adapter);
        }
        if (name.equals("StaffName")) {
            SubOrderStaffAdapter adapter = new SubOrderStaffAdapter(this, showlist);
            selectList.setAdapter(adapter);
        }

        // 设置搜索界面搜索的响应事件
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filters by plain substring match on the name and code joined together. For
                // example, name "Sales" and code "S01" give "SalesS01", so typing "sS0" matches.
                // Empty search text matches every item, since indexOf("") is 0. If infolist is
                // empty the loop never runs and the previous adapter stays in place.
                cachelist = new ArrayList<>();
                for (int i = 0; i < infolist.size(); i++) {
                    if (name.equals("OrganizationName")) {
                        if ((infolist.get(i).getOrganizationName().toString() + infolist.get(i).getOrganizationCode().toString()).indexOf(edtSearch.getText().toString()) >= 0) {
                            cachelist.add(infolist.get(i));
                        }
                        // showlist is reassigned together with the adapter, so click positions
                        // keep pointing into the filtered results.
                        showlist = cachelist;
                        SubOrderOrganizationAdapter adapter = new SubOrderOrganizationAdapter(SalesProfitActivity.this, showlist);
                        selectList.setAdapter(adapter);
                    }
                    if (name.equals("StaffName")) {
                        if ((infolist.get(i).getStaffName().toString() + infolist.get(i).getStaffCode().toString()).indexOf(edtSearch.getText().toString()) >= 0) {
                            cachelist.add(infolist.get(i));
                        }
                        showlist = cachelist;
                        SubOrderStaffAdapter adapter = new SubOrderStaffAdapter(SalesProfitActivity.this, showlist);
                        selectList.setAdapter(adapter);
                    }
                }
            }
        });

        selectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // The staff choice stores the name for the request, while the organization choice
                // stores the code. position indexes showlist, which follows the adapter currently
                // set.
                if (name.equals("StaffName")) {
                    mTv_StaffName.setText(showlist.get(position).getStaffName().toString());
                    StaffName = String.valueOf(showlist.get(position).getStaffName());
                    showlist.clear();
                    mDialog.dismiss();
                } else if (name.equals("OrganizationName")) {
                    mTv_OrganizationName.setText(showlist.get(position).getOrganizationName().toString());
                    OrganizationCode = String.valueOf(showlist.get(position).getOrganizationCode());
                    mDialog.dismiss();
                }

            }
        });
    }

    //获取业务类型
    public void getType() {
        // Fetches the order sales types and marks each one checked, so TypeActivity starts with
        // all of them selected. templateList is replaced only on status 0, so an error keeps any
        // earlier list.
        ProcessDialogUtils.showProcessDialog(this);
        RequestParams params = new RequestParams();
        params.put("Action", "GetOrderSalesType");
        params.put("AccountCode", mAccountCode);
        params.put("UserCode", mUserCode);
        params.put("UserPassword", mPassword);
        params.put("SessionKey", mSessionKey);
        // Sends a fixed order type of "1".
        params.put("OrderSalesType", "1");///订单类型
        String url = String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort);
        client.post(url, params, new AsyncHttpResponseHandler(this) {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    if (jsonObject.getInt("Status") == 0) {
                        templateList = new ArrayList<>();
                        JSONArray array = new JSONArray(jsonObject.getString("Result"));
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jsonObj = new JSONObject(array.getString(i));
                            TemplateBean bean = new TemplateBean();
                            bean.setTemplateID(jsonObj.optString("TypeID"));
                            bean.setTemplateName(jsonObj.optString("TypeName"));
                            bean.setCheckBoolean(true);
                            templateList.add(bean);
                        }
                    } else if (jsonObject.getInt("Status") == -4 || jsonObject.getInt("Status") == -3 || jsonObject.getInt("Status") == -2 || jsonObject.getInt("Status") == -990) {
                        AlertAnimateUtil.showReLoginDialog(SalesProfitActivity.this, "异常登录", jsonObject.getString("Message"));
                    } else {
                        ToastUtil.showShortToast(SalesProfitActivity.this, jsonObject.getString("Message"));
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
                    ToastUtil.showShortToast(SalesProfitActivity.this, content);
                } else {
                    ToastUtil.showShortToast(SalesProfitActivity.this, "网络异常");
                }
                ProcessDialogUtils.closeProgressDilog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both pickers use request code 100, and the result code tells them apart: 102 is the bill
        // type and 101 is the business types. A missing "id" extra on 102 yields -1, so SortType
        // becomes "-1".
        if (requestCode == 100 && resultCode == 102 && data != null) {
            mTv_bill_type.setText(data.getStringExtra("name"));
            SortType = String.valueOf(data.getIntExtra("id", -1));
        }
        if (requestCode == 100 && resultCode == 101 && data != null) {
            ArrayList<TemplateBean> sendList = new ArrayList<>();
            sendList = (ArrayList<TemplateBean>) data.getExtras().getSerializable("sendlist");
            // When the returned selection has as many entries as templateList, the label reverts
            // to all types, and Sure then rebuilds SalesType from the full list. Otherwise the
            // picker's name and ID string are used.
            if (sendList.size() == templateList.size()) {
                mTv_bussion_type.setText("全部类型");
            } else {
                mTv_bussion_type.setText(data.getStringExtra("name"));
            }
            SalesType = data.getStringExtra("id");
        }
    }

    public String getDate() {
        // Today's date with a trailing space in the pattern. The Sure handler trims it, and
        // getStringToDate ignores it.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd ");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        return formatter.format(curDate);
    }

    public String getMonthAgo() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd");

        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(curDate);
        // Today minus one calendar month using Calendar, which clamps the day to the length of the
        // earlier month. For example, the 31st becomes the last day of a 30-day month.
        calendar.add(Calendar.MONTH, -1);
        return simpleDateFormat.format(calendar.getTime());
    }
}
