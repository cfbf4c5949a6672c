/*
 * Builds a per-document profit report screen: a slide-out filter drawer collects department,
 * staff, date range, customer fields and a business type, and the confirm button sends them to the
 * DKSMD web service with the inherited session fields. Rows with a nonzero InvoiceID in the reply
 * become PerItemProfitInfo items in a ListView whose header shows summed income, cost and margin.
 * Tapping a row opens the detail screen with that item. The department and staff pickers load
 * choices over the same endpoint, hold them in shared static lists on Comment, and show them in a
 * searchable full-screen dialog whose choice feeds back into the filter fields.
 */
package com.tortenia.iboss.activity.report;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseActivity;
import com.tortenia.iboss.adapter.AchievementAdapter;
import com.tortenia.iboss.adapter.CounterManAdapter;
import com.tortenia.iboss.adapters.ProfitListItemAdapter;
import com.tortenia.iboss.constant.Comment;
import com.tortenia.iboss.model.AchievementInfo;
import com.tortenia.iboss.model.PerItemProfitInfo;
import com.tortenia.iboss.model.TimePickerInfo;
import com.tortenia.iboss.net.AsyncHttpResponseHandler;
import com.tortenia.iboss.net.RequestParams;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.CommonUtil;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.ToastUtil;
import com.tortenia.iboss.view.GenericDrawerLayout;
import com.tortenia.iboss.view.GenericDrawerLayout.DrawerCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 每单利润表页面的逻辑代码
 *
 */
public class PerItemProfitReportActivity extends IBossBaseActivity{

	private ImageView ivReturn;
	private TextView tvTitle;
	private LinearLayout llFilter;
	private ProfitListItemAdapter adapter;
	/**
	 * Holds mDrawerLayoutView, which initDrawerLayout installs as its content. Its open and closed
	 * state is mirrored in mDrawerLayoutStatus through the drawer callback.
	 */
	private GenericDrawerLayout mDrawerLayout;
	private View mDrawerLayoutView;
	private TextView tvBusinessDept;
	private TextView tvStaff;
	private TextView tvStartDate;
	private TextView tvEndDate;
	private EditText etCustomerName;//客户简称
	private EditText etCustomerCode;//客户代码
	private EditText etCustomerAddress;//客户地址
	private RadioGroup rgType;
	private RadioButton rbSalesId;//按销售单号
	private RadioButton rbOrderId;//按商品入库单号
	
	private RelativeLayout rlNoData;
	private TextView tvDrawerClose;
	private TextView tvDrawerReset;
	private TextView tvDrawerSure;
	private ListView lvSelect;
	/**
	 * Latest department or staff list parsed in baseinfo. It is replaced on every lookup and
	 * cleared when a department is chosen.
	 */
	private List<AchievementInfo> listDataAchievementInfos;
	private EditText edtSearch;
	/**
	 * Filtered subset built on each keystroke in the picker's search box.
	 */
	private List<AchievementInfo> achievementList;//搜索结果存放集合
	private AlertDialog mDialog;
	/**
	 * Picker mode: "1" for department and "2" for staff. The search and item-click handlers read
	 * it, so it must be set before the dialog is shown.
	 */
	private String name;
	/**
	 * Backing list of the report adapter. Its index plus one is the ListView position, because a
	 * header view sits at position 0.
	 */
	private List<PerItemProfitInfo> perItemProfitInfoList;
	private String bType;//业务类型
	//负责人
	private String mStaffName ;
	//部门Code
	private String mDepartmentCode;
	//客户名称
	private String mCustomerName;
	//客户地址
	private String mAddress;
	//客户代码
	private String mCustomerCode;
	private ListView lstProfit;
	private View mProfitListHead;
	
	/**
	 * True only between the drawer's onEndOpen and onEndClose callbacks. onBackPressed reads it to
	 * decide whether Back closes the drawer or leaves the screen.
	 */
	private boolean mDrawerLayoutStatus = false;
	/**
	 * Default range bounds, computed in setTitleBar and reused by the reset button.
	 */
	private String todayDate;
	private String yearAgoDate;
	
	//时间控件
	/** 选择日期相关 */
	private TimePickerInfo mTimePickerInfo;
	/**
	 * Captured once in initDate, so both date pickers always open on that moment, not on the date
	 * currently shown.
	 */
	private long timeMillis;
	/**
	 * These literals are overwritten by setTitleBar and by the confirm handler before any request
	 * is built.
	 */
	public String mStartDate = "2017-02-15";
	public String mEndDate = "2017-03-08";
	/**
	 * Exactly one of these two flags is set by the date field that opened the picker. The
	 * selection callback then writes only that field and clears the flag.
	 */
	private boolean startDateFlag;
	private boolean endDateFlag;
	private TextView tvIncome;
	private TextView tvCost;
	private TextView tvMargin;
	private TextView tvNodata;
	
	@Override
	protected void initContentView() {
		// Only sets the layout. All view lookups happen later in findViewById.
		setContentView(R.layout.activity_per_item_profit_report);
		
		
	}
	@SuppressLint("SimpleDateFormat")
	@Override
	protected void findViewById() {
		
		tvTitle = (TextView) findViewById(R.id.tv_center);
		ivReturn = (ImageView) findViewById(R.id.iv_left);
		// Neither view is attached yet. The drawer view is installed by initDrawerLayout, and the
		// header is added to the list only after a successful query.
		mDrawerLayoutView = View.inflate(this, R.layout.activity_profit_list_drawer_layout, null);
		mProfitListHead = View.inflate(this, R.layout.activity_profit_list_head, null);
		tvNodata= (TextView) findViewById(R.id.tv_nodata);
		tvNodata.setText("请筛选后查询");
		tvIncome=(TextView) mProfitListHead.findViewById(R.id.tv_profit);
		tvCost=(TextView) mProfitListHead.findViewById(R.id.tv_cost);
		tvMargin=(TextView) mProfitListHead.findViewById(R.id.tv_margin);
		
		mDrawerLayout = (GenericDrawerLayout) findViewById(R.id.profit_drawerlayout);
		// Must follow the inflate above, because initDrawerLayout hands mDrawerLayoutView to the
		// drawer.
		initDrawerLayout();
		tvTitle.setVisibility(View.VISIBLE);
		ivReturn.setVisibility(View.VISIBLE);
		tvTitle.setText("每单利润表");
		llFilter = (LinearLayout) findViewById(R.id.ll_right);
		// The filter widgets live in the inflated drawer view, so they are looked up there and not
		// on the activity.
		tvBusinessDept = (TextView) mDrawerLayoutView.findViewById(R.id.tv_business_dept);
		tvStaff = (TextView) mDrawerLayoutView.findViewById(R.id.tv_staff);
		tvStartDate = (TextView) mDrawerLayoutView.findViewById(R.id.tv_account_start_date);
		tvEndDate = (TextView) mDrawerLayoutView.findViewById(R.id.tv_account_end_date);
		etCustomerName = (EditText) mDrawerLayoutView.findViewById(R.id.et_customer_name);
		etCustomerAddress = (EditText) mDrawerLayoutView.findViewById(R.id.et_customer_address);
		etCustomerCode = (EditText) mDrawerLayoutView.findViewById(R.id.et_customer_code);
		
		rlNoData=(RelativeLayout) findViewById(R.id.rl_pofit_activity_frame);
		rlNoData.setVisibility(View.VISIBLE);
		lstProfit = (ListView) findViewById(R.id.lv_profit_activity_list);
		tvDrawerClose = (TextView) findViewById(R.id.tv_profit_list_drawer_layout_close);
		tvDrawerReset = (TextView) findViewById(R.id.tv_profit_drawer_layout_btn_reset);
		tvDrawerSure = (TextView) findViewById(R.id.tv_profit_drawer_layout_btn_sure);
		rgType = (RadioGroup) findViewById(R.id.rg_Type);
		rbSalesId = (RadioButton) findViewById(R.id.rbSalesid);
		rbOrderId = (RadioButton) findViewById(R.id.rbOrderid);
		// The picker needs tvStartDate and tvEndDate already assigned, because its callback writes
		// to them.
		initDate();
		perItemProfitInfoList = new ArrayList<PerItemProfitInfo>();
		
		//默认为按销售单号
		bType="7";
	}
	
	private void initDate() {
		timeMillis = System.currentTimeMillis();
		mTimePickerInfo = new TimePickerInfo(this, TimePickerInfo.Type.YEAR_MONTH_DAY);
		// 设置是否循环滚动
		mTimePickerInfo.setCyclic(true);
		mTimePickerInfo.setCancelable(true);
		// 时间选择后回调
		mTimePickerInfo.setOnTimeSelectListener(new TimePickerInfo.OnTimeSelectListener() {

			@SuppressLint("SimpleDateFormat")
			@Override
			public void onTimeSelect(Date date) {
				// A new formatter is made on each selection, producing the same yyyy-MM-dd text
				// that the request and CompareDate receive.
				SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd");

				// The two checks are independent, but the click handlers never set both flags, so
				// one selection fills one field.
				if (startDateFlag) {
					mStartDate = dateFormater.format(date);
					tvStartDate.setText(mStartDate);
					startDateFlag = false;
				}
				if (endDateFlag) {
					mEndDate = dateFormater.format(date);
					tvEndDate.setText(mEndDate);
					endDateFlag = false;
				}
			}
		});
	}
	
	/**
	 * 获取页面数据    GetSingleProfitAndroid
	 */
	private void init() {
		// Sends the current filter fields to GetSingleProfitAndroid. It appends any returned rows
		// to perItemProfitInfoList, so the caller must clear that list first. The confirm handler
		// does this and also shows the progress dialog that every path below closes.
		RequestParams params = new RequestParams();
		
		params.put("Action", "GetSingleProfitAndroid");
		params.put("AccountCode", mAccountCode);
		params.put("UserCode", mUserCode);
		params.put("UserPassword", mPassword);
		params.put("SessionKey", mSessionKey);
		params.put("OrganizationCode", mDepartmentCode);
		params.put("StaffName", mStaffName);
		params.put("AccountDateFrom", mStartDate);
		params.put("AccountDateTo", mEndDate);
		params.put("CustomerName", mCustomerName);
		params.put("Address", mAddress);
		params.put("CustomerCode", mCustomerCode);
		// Set by the radio group listener and reset to the sales-number value by the reset button.
		params.put("BusinessType", bType);

		// Same endpoint as baseinfo. The Action parameter selects the operation.
		String url = String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort);
		
		client.post(url, params, new AsyncHttpResponseHandler(this) {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {
					JSONObject jsonObject = new JSONObject(content);
					// getInt throws JSONException when Status is absent, which lands in the catch
					// below and only closes the progress dialog.
					if (jsonObject.getInt("Status") == 0) {
						double totalIncome = 0.00;
						double totalCost = 0.00;
						double totalMargin = 0.00;

						JSONArray jarray = jsonObject.optJSONArray("Result");
						
						// An empty or missing Result array shows the no-data text and an alert,
						// and leaves the list untouched.
						if (jarray != null && jarray.length() > 0) {
							for (int i = 0; i < jarray.length(); i++) {
								JSONObject jobj = jarray.optJSONObject(i);
								// optInt returns 0 when InvoiceID is missing, so such rows are
								// skipped and also left out of the three totals.
								if(jobj.optInt("InvoiceID") != 0){
									PerItemProfitInfo info = new PerItemProfitInfo();
									String invoiceType = jobj.optString("InvoiceTypeName");//单据类型
									info.setInvoiceType(invoiceType);
									String departmentName = jobj.optString("OrganizationName");//部门名称
									info.setOrganizationName(departmentName);
									String staffName = jobj.optString("StaffName");//业务员名称
									info.setStaffName(staffName);
									String customerName = jobj.optString("CustomerName");//客户名称
									String accountDate = jobj.optString("AccountDate");//账务日期
									String strtemp = "";
										if (!TextUtils.isEmpty(accountDate)) {
											strtemp = CommonUtil.commonDateConverter(accountDate);
										}
									info.setAccountDate(strtemp);
									info.setCustomerName(customerName);
									// optDouble gives NaN for a missing or non-numeric field, and
									// that NaN is added to the running total as-is.
									double income = jobj.optDouble("Amount");//收入
									String incomeAmount = CommonUtil.totalMoney(income);
									totalIncome += income;
									info.setIncomeAmount(incomeAmount);
									
									double cost = jobj.optDouble("CostAmount");//成本
									totalCost += cost;
									String costAmount = CommonUtil.totalMoney(cost);
									info.setCostAmount(costAmount);
									
									double margin = jobj.optDouble("MarginAmount");//毛利
									totalMargin += margin;
									String marginAmount = CommonUtil.totalMoney(margin);
									info.setMarginAmount(marginAmount);
									
									//所有的 小数位都为两位  以下同
									String customerAmountStr = CommonUtil.totalMoney(jobj.optDouble("CustomerAmount"));
									info.setCustomerAmount(customerAmountStr);
									String profitAmountStr = CommonUtil.totalMoney(jobj.optDouble("ProfitAmount"));
									info.setProfitAmount(profitAmountStr);//利润
									String telephone = jobj.optString("Telephone");//客户电话
									info.setTelephone(telephone);
									String customerCode = jobj.optString("CustomerCode");//客户代码
									info.setCustomerCode(customerCode);
									String remarks = jobj.optString("Remarks");//备注
									info.setRemarks(remarks);
									String serviceAmountStr = CommonUtil.totalMoney(jobj.optDouble("ServiceAmount"));
									info.setServiceAmount(serviceAmountStr);//服务费
									String feeAmountStr = CommonUtil.totalMoney(jobj.optDouble("FeeAmount"));
									info.setFeesAmount(feeAmountStr);//费用
									String channelName = jobj.optString("ChannelName");//渠道
									info.setChannelName(channelName);
									
									String organizationCode = jobj.optString("OrganizationCode");//部门代码
									info.setOrganizationCode(organizationCode);
									String customerAddress = jobj.optString("CustomerAddress");//客户地址
									info.setCustomerAddress(customerAddress);
									String invoiceNo = jobj.optString("InvoiceNo");//单据号
									info.setInvoiceNo(invoiceNo);
									String staffAmountStr = CommonUtil.totalMoney(jobj.optDouble("StaffAmount"));
									info.setStaffAmount(staffAmountStr);//酬金
									String customerTypeName = jobj.optString("CustomerTypeName");//客户分类
									info.setCustomerTypeName(customerTypeName);
									
									// Each kept row is both displayed and counted. With two rows
									// of Amount 100 and 50.5, totalIncome becomes 150.5.
									perItemProfitInfoList.add(info);	
								}
							}
							
							// 显示毛利 收入 成本三个合计值
							String income = CommonUtil.format("###,###.##",totalIncome);
							tvIncome.setText("¥"+income);
							String cost = CommonUtil.format("###,###.##",totalCost);
							tvCost.setText("¥"+cost);
							String margin = CommonUtil.format("###,###.##",totalMargin);
							tvMargin.setText("¥"+margin);
							// A new adapter and header are attached on each successful query. The
							// confirm handler removes the old header before the next query, so
							// only one is present at a time.
							adapter = new ProfitListItemAdapter(PerItemProfitReportActivity.this, perItemProfitInfoList);
							lstProfit.addHeaderView(mProfitListHead);
							lstProfit.setDividerHeight(0);
							lstProfit.setVerticalScrollBarEnabled(false);
							lstProfit.setAdapter(adapter);
							
						} else {
							rlNoData.setVisibility(View.VISIBLE);
							tvNodata.setText("无数据");
							AlertAnimateUtil.alertShow(PerItemProfitReportActivity.this, "提示", "未找到匹配结果");
						}

					} else if (jsonObject.getInt("Status") == -4 || jsonObject.getInt("Status") == -990
							|| jsonObject.getInt("Status") == -3 || jsonObject.getInt("Status") == -2) {
						// Status codes -4, -990, -3 and -2 lead to the re-login dialog. Any other
						// nonzero status only toasts the server message.
						AlertAnimateUtil.showReLoginDialog(PerItemProfitReportActivity.this, "异常登录",
								jsonObject.getString("Message"));
					} else {
						ToastUtil.showShortToast(getApplicationContext(), jsonObject.getString("Message"));
					}
					// Reached after every parsed reply, including the no-data and error branches,
					// so the dialog never stays open.
					ProcessDialogUtils.closeProgressDilog();
				} catch (JSONException e) {
					e.printStackTrace();
					// A malformed reply is only logged, with no message shown to the user.
					ProcessDialogUtils.closeProgressDilog();
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				// Network failure closes the dialog and toasts a generic message.
				ProcessDialogUtils.closeProgressDilog();
				ToastUtil.showShortToast(getApplicationContext(), "网络异常");
			}
		});
	}
	
	@Override
	protected void setOnclick() {
		llFilter.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The filter button toggles the drawer, and the drawer's own close button toggles
				// it back.
				mDrawerLayout.switchStatus();
			}
		});
		lstProfit.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// Position 0 is the header view, so it is ignored. Tapping position 3, for
				// example, opens perItemProfitInfoList.get(2).
				if(position>0){
					PerItemProfitInfo info=perItemProfitInfoList.get(position-1);
					Bundle b=new Bundle();
					b.putSerializable("info", info);
					Intent intent=new Intent();
					intent.setClass(PerItemProfitReportActivity.this, PerItemProfitReportDetailActivity.class);
					intent.putExtras(b);
					PerItemProfitReportActivity.this.startActivity(intent);
				}
				
			}
		});
		tvDrawerSure.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The query dates are read back from the text fields, which are filled by
				// setTitleBar, the picker or reset.
				mStartDate = tvStartDate.getText().toString();
				if(TextUtils.isEmpty(mStartDate)){
					ToastUtil.showShortToast(PerItemProfitReportActivity.this, "账务开始日期不能为空");
					return;
				}
				mEndDate = tvEndDate.getText().toString();
				if(TextUtils.isEmpty(mEndDate)){
					ToastUtil.showShortToast(PerItemProfitReportActivity.this, "账务结束日期不能为空");
					return;
				}
				// A false result from CompareDate is treated as the start date lying after the end
				// date, and the query stops.
				if(!TextUtils.isEmpty(mStartDate) && !TextUtils.isEmpty(mEndDate)){
					boolean compareResult = CommonUtil.CompareDate(mStartDate, mEndDate);
					if(!compareResult){
						ToastUtil.showShortToast(PerItemProfitReportActivity.this, "账务开始日期不能大于结束日期");
						return;
					}
				}
				mAddress = etCustomerAddress.getText().toString();
				mCustomerCode = etCustomerCode.getText().toString();
				
				// adapter is null until the first successful query. After that, the old rows and
				// header are cleared before new ones are appended.
				if(adapter!=null){
					perItemProfitInfoList.clear();
					lstProfit.removeHeaderView(mProfitListHead);
				    adapter.notifyDataSetChanged();
				 }
				

				// The drawer is closed and the no-data frame hidden before the request goes out.
				mDrawerLayout.switchStatus();
				rlNoData.setVisibility(View.GONE);
				mCustomerName = etCustomerName.getText().toString();
				// The progress dialog opened here is closed inside init's handlers.
				ProcessDialogUtils.showProcessDialog(PerItemProfitReportActivity.this);
				init();
				
			}

			
		});
		
		tvDrawerClose.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mDrawerLayout.switchStatus();
			}
		});
		tvDrawerReset.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Restores the defaults: empty department, staff and customer fields, and the
				// one-year range from setTitleBar. The current list is left as it is.
				tvBusinessDept.setText("");
				tvStaff.setText("");
				etCustomerName.setText("");
				tvStartDate.setText(yearAgoDate);
				tvEndDate.setText(todayDate);
				
				
				mDepartmentCode = "";
				mStaffName = "" ;
				mStartDate = yearAgoDate;
				mEndDate = todayDate;
				//客户名称
				mCustomerName = ""; 
				//客户地址
				etCustomerAddress.setText("");
				etCustomerCode.setText("");
				mAddress = "";
				//客户代码
				mCustomerCode = "";
				// bType is also set directly, so it is correct even if the sales button was
				// already checked and no change event fires.
				rbSalesId.setChecked(true);
				bType = "7";
			}
		});
		ivReturn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
		//业务部门
		tvBusinessDept.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The code picks the lookup mode: "1" for departments and "2" for staff.
				baseinfo("1");
			}
		});
		//负责人
		tvStaff.setOnClickListener(new OnClickListener() {
	
			@Override
			public void onClick(View v) {
				baseinfo("2");
			}
		});
		tvStartDate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				//账务开始日期
				startDateFlag = true;
				// Clearing the other flag ensures the selection callback updates only the start
				// field.
				endDateFlag = false;
				// The picker opens at timeMillis, not at the date shown in the field.
				mTimePickerInfo.show(new Date(timeMillis));
			}
		});
		//账务结束日期
		tvEndDate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startDateFlag = false;
				endDateFlag = true;
				mTimePickerInfo.show(new Date(timeMillis));
			}
		});
		rgType.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Keeps bType in step with the checked button. Any other id leaves it unchanged.
				switch (checkedId) {
				case R.id.rbSalesid://按销售单号 （默认）
					bType = "7";
					break;
				case R.id.rbOrderid://按商品入库单号
					bType = "6";
					break;
				}
			}
		});
		
	}
	
	/**
	 * @param string :1门店，2员工 
	 */
	private void baseinfo(final String string) {
		// Fetches department or staff choices and opens the picker dialog. The progress dialog is
		// closed after the try block on every success path, including JSON errors.
		ProcessDialogUtils.showProcessDialog(PerItemProfitReportActivity.this);
		RequestParams params = new RequestParams();
		// Both branches send the same session fields with empty name and code filters, so the full
		// list is requested.
		if (string.equals("1")) {
			params.put("Action", "GetOrganizationDataSource");
			params.put("AccountCode", mAccountCode);
			params.put("UserCode", mUserCode);
			params.put("UserPassword", mPassword);
			params.put("SessionKey", mSessionKey);
			params.put("OrganizationName", "");
			params.put("OrganizationCode", "");
		}
		if (string.equals("2")) {
			params.put("Action", "GetStaffDataSource");
			params.put("AccountCode", mAccountCode);
			params.put("UserCode", mUserCode);
			params.put("UserPassword", mPassword);
			params.put("SessionKey", mSessionKey);
			params.put("StaffCode", "");
			params.put("StaffName", "");
		}
		String url = String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort);
		client.post(url, params, new AsyncHttpResponseHandler(this) {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				// A fresh list is created per reply, and Comment.achievementInfos is pointed at it
				// below.
				listDataAchievementInfos = new ArrayList<AchievementInfo>();
				try {
					JSONObject jsonObject = new JSONObject(content);
					if (jsonObject.getInt("Status") == 0) {
						// Result is read as a string and parsed again as an array, so a missing
						// Result throws JSONException.
						JSONArray array = new JSONArray(jsonObject.getString("Result"));
						// 业务部门
						if (string.equals("1")) {
							for (int i = 0; i < array.length(); i++) {
								JSONObject organizationJson = new JSONObject(array.getString(i));
								AchievementInfo info = new AchievementInfo();
								info.setOrganizationID(organizationJson.getInt("OrganizationID"));//门店ID
								info.setOrganizationCode(organizationJson.getString("OrganizationCode"));//门店编号
								info.setOrganizationName(organizationJson.getString("OrganizationName"));//门店名称
								info.setOrganizationFullName(organizationJson.getString("OrganizationFullName"));//门店全称
								listDataAchievementInfos.add(info);
							}
							// Publishes the list through the static Comment fields that showDialog
							// and its filter read.
							Comment.achievementInfos = listDataAchievementInfos;
							showDialog(string);
						}
						// 负责人
						if (string.equals("2")) {
							for (int i = 0; i < array.length(); i++) {
								JSONObject jsonData = new JSONObject(array.getString(i));
								AchievementInfo info = new AchievementInfo();
								info.setStaffCode(jsonData.getString("StaffCode"));//负责人编码
								info.setStaffID(jsonData.getInt("StaffID"));//员工ID
								info.setOrganizationName(jsonData.getString("OrganizationName"));//所属机构
								info.setOrganizationID(jsonData.getInt("OrganizationID"));//机构ID
								info.setOrganizationCode(jsonData.getString("OrganizationCode"));//机构编号
								info.setStaffName(jsonData.getString("StaffName"));//负责人
								listDataAchievementInfos.add(info);
							}
							Comment.achievementInfos = listDataAchievementInfos;
							showDialog(string);
						}
					} else if (jsonObject.getInt("Status") == -4 || jsonObject.getInt("Status") == -990
							|| jsonObject.getInt("Status") == -3 || jsonObject.getInt("Status") == -2) {
						AlertAnimateUtil.showReLoginDialog(PerItemProfitReportActivity.this, "异常登录",
								jsonObject.getString("Message"));
					} else {
						ToastUtil.showShortToast(PerItemProfitReportActivity.this, jsonObject.getString("Message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Runs after the try/catch, so the progress dialog closes on parsed and
				// unparseable replies alike.
				ProcessDialogUtils.closeProgressDilog();
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				ToastUtil.showShortToast(PerItemProfitReportActivity.this, "网络异常");
				ProcessDialogUtils.closeProgressDilog();

			}
		});

	}
	
	@Override
	protected void setTitleBar() {
		// Must run after findViewById, because it writes into tvStartDate and tvEndDate. It sets
		// the default range, from one year ago to today.
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date());
		Date today = cal.getTime();
		
		todayDate = new SimpleDateFormat("yyyy-MM-dd").format(today);
		
		// Calendar.add on the YEAR field moves back one calendar year and keeps the month and day
		// where that date exists.
		cal.add(Calendar.YEAR, -1);
		
		Date yearAgo = cal.getTime();
		
		yearAgoDate = new SimpleDateFormat("yyyy-MM-dd").format(yearAgo.getTime());
		
		
		// These values replace the field initializers and become the defaults restored by reset.
		mEndDate = todayDate;
		mStartDate = yearAgoDate;
		tvEndDate.setText(todayDate);
		tvStartDate.setText(yearAgoDate);
	}
	
	@SuppressLint("InflateParams")
	private void showDialog(String string) {
		// The mode is stored in a field so the search and item-click listeners see the current
		// one.
		name = string;
		// One dialog instance is reused. A new content view, adapter and listeners are attached on
		// each call.
		if (mDialog == null) {
			mDialog = new AlertDialog.Builder(PerItemProfitReportActivity.this).create();
		}
		mDialog.setCanceledOnTouchOutside(false);
		View view = LayoutInflater.from(PerItemProfitReportActivity.this)
				.inflate(R.layout.dialog_choose, null);
		// The dialog is shown before its content and window settings are applied.
		mDialog.show();
		mDialog.setContentView(view);
		mDialog.getWindow().setGravity(Gravity.CENTER);
		// Sized to the full display width and height.
		mDialog.getWindow().setLayout(getWindowManager().getDefaultDisplay().getWidth(),
				getWindowManager().getDefaultDisplay().getHeight());
		mDialog.setCanceledOnTouchOutside(true);
		lvSelect = (ListView) view.findViewById(R.id.select_list);
		edtSearch = (EditText) view.findViewById(R.id.et_search);
		mDialog.getWindow().setWindowAnimations(R.style.bottom_up_animation);
		// Clearing this flag lets the search EditText inside the dialog bring up the soft
		// keyboard.
		mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		// The displayed list starts as the full list. The filter and the item-click handler both
		// use achievementInfoLists, so a clicked index always matches what is shown.
		Comment.achievementInfoLists = Comment.achievementInfos;
		if (name.equals("1")) {
			AchievementAdapter adapter = new AchievementAdapter(PerItemProfitReportActivity.this,
					Comment.achievementInfoLists);
			lvSelect.setAdapter(adapter);
		}
		if (name.equals("2")) {
			CounterManAdapter adapter = new CounterManAdapter(PerItemProfitReportActivity.this,
					Comment.achievementInfoLists);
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

				// Rebuilds the shown list from the full list on each edit. An empty search string
				// matches every entry, because indexOf returns 0.
				achievementList = new ArrayList<AchievementInfo>();
				if (name.equals("1")) {
					for (int i = 0; i < Comment.achievementInfos.size(); i++) {
						// Department entries match when the typed text appears in the name, full
						// name and code joined together.
						if ((Comment.achievementInfos.get(i).getOrganizationName().toString()
								+ Comment.achievementInfos.get(i).getOrganizationFullName().toString()
								+ Comment.achievementInfos.get(i).getOrganizationCode().toString()).indexOf(
										edtSearch.getText().toString()) >= 0) {
							achievementList.add(Comment.achievementInfos.get(i));
						}
					}
					// The filtered list replaces achievementInfoLists, so later clicks index into
					// it.
					Comment.achievementInfoLists = achievementList;
					AchievementAdapter adapter = new AchievementAdapter(PerItemProfitReportActivity.this,
							Comment.achievementInfoLists);
					lvSelect.setAdapter(adapter);
				}
				if (name.equals("2")) {
					for (int i = 0; i < Comment.achievementInfos.size(); i++) {
						if ((Comment.achievementInfos.get(i).getStaffName().toString()
								+ Comment.achievementInfos.get(i).getStaffCode()
								+ Comment.achievementInfos.get(i).getOrganizationName()).indexOf(
										edtSearch.getText().toString()) >= 0) {
							achievementList.add(Comment.achievementInfos.get(i));
						}
					}
					Comment.achievementInfoLists = achievementList;
					CounterManAdapter adapter = new CounterManAdapter(PerItemProfitReportActivity.this,
							Comment.achievementInfoLists);
					lvSelect.setAdapter(adapter);
				}
			}
		});
		lvSelect.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

				// arg2 is the position in the currently shown, possibly filtered list.
				if (name.equals("1")) {
					tvBusinessDept.setText(Comment.achievementInfoLists.get(arg2).getOrganizationName().toString());
					// The department filter is sent to the server as a code, while the field shows
					// the name.
					mDepartmentCode  = Comment.achievementInfoLists.get(arg2).getOrganizationCode();
					Comment.baseInfos.clear();
					listDataAchievementInfos.clear();
					mDialog.dismiss();
				} else if (name.equals("2")) {
					tvStaff.setText(Comment.achievementInfoLists.get(arg2).getStaffName().toString());//负责人姓名
					// The staff filter is sent as the staff name, matching the StaffName request
					// parameter.
					mStaffName = Comment.achievementInfoLists.get(arg2).getStaffName().toString();
					Comment.achievementInfoLists.clear();
					mDialog.dismiss();
				}

			}
		});
	}
	
	private void initDrawerLayout() {
		// 已经创建好了DrawerLayout
		mDrawerLayout.setContentLayout(mDrawerLayoutView);
		// 调整拖动响应区域的开放大小
		mDrawerLayout.setTouchSizeOfOpened(dip2px(this, 500f));
		// A closed-state touch size of zero combined with setOpennable(false) means the drawer is
		// opened through switchStatus from the filter button.
		mDrawerLayout.setTouchSizeOfClosed(dip2px(this, 0f));
		// 设置图像显示模式
		mDrawerLayout.setOpaqueWhenTranslating(true);
		mDrawerLayout.setOpennable(false);
		// 设置抽屉内容与滑屏边沿的空隙大小
		float density = getResources().getDisplayMetrics().density;
		// Converts 50 dp to pixels with rounding. At density 3 this gives (int)150.5, which is
		// 150.
		int emptySize = (int) (50f * density + 0.5f);
		mDrawerLayout.setDrawerEmptySize(emptySize);
		mDrawerLayout.setDrawerCallback(new DrawerCallback() {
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
				// The only writers of mDrawerLayoutStatus are onEndOpen and onEndClose, so it
				// reflects completed animations only.
				mDrawerLayoutStatus = true;
			}

			@Override
			public void onEndClose() {
				mDrawerLayoutStatus = false;
			}
		});
	}
	
	// 根据手机分辨率从dp转成px
	private int dip2px(Context context, float dipValue) {
		// Adding 0.5 before truncating rounds to the nearest pixel. For example, 500 dp at density
		// 1.5 gives 750.5, which is 750.
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}
	
	/**
	 * 如何响应返回事件
	 */
	@Override
	public void onBackPressed() {
		// While the drawer is open, Back only closes it. Otherwise the default behavior finishes
		// the screen.
		if (mDrawerLayoutStatus) {
			mDrawerLayout.close();
		} else {
			super.onBackPressed();
		}
	}
}
