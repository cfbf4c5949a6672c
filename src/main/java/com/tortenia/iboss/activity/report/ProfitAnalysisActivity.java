/*
 * Lets the user choose a department, an account date range and a summary mode in a side drawer,
 * posts those filters to the server, and lists one row per returned record under a header of
 * summed income, cost, margin and profit. The base class supplies the lifecycle hooks, the
 * credentials, the server address and the HTTP client that both requests use. The drawer's confirm
 * button calls init(), whose response handler fills perItemProfitInfoList and attaches the header
 * and adapter. Tapping a row opens the detail screen with that row's organization code and the
 * current filters. Tapping the department field calls baseinfo(), which loads organizations into
 * Comment's shared lists and then opens a searchable picker whose choice sets mDepartmentCode.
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
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseActivity;
import com.tortenia.iboss.adapter.AchievementAdapter;
import com.tortenia.iboss.adapters.ProfitAnalysisListItemAdapter;
import com.tortenia.iboss.constant.Comment;
import com.tortenia.iboss.model.AchievementInfo;
import com.tortenia.iboss.model.PerProfitAnalysisInfo;
import com.tortenia.iboss.model.TimePickerInfo;
import com.tortenia.iboss.net.AsyncHttpResponseHandler;
import com.tortenia.iboss.net.RequestParams;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.CommonUtil;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.ToastUtil;
import com.tortenia.iboss.view.GenericDrawerLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 每单利润分析
 */
public class ProfitAnalysisActivity extends IBossBaseActivity{
	//标题栏
	private TextView tvTitle;
	private ImageView ivReturn;
	//精确查询
	private LinearLayout llFilter;
	//汇总信息
	private TextView tvIncome;
	private TextView tvCost;
	private TextView tvMargin;
	private TextView tvProfitamount;
	
	//利润列表
	private ListView lstProfit;
	//每单利润列表适配器
	private ProfitAnalysisListItemAdapter adapter;
	//每单利润实体信息列表
	private List<PerProfitAnalysisInfo> perItemProfitInfoList;
	//侧滑	
	private GenericDrawerLayout mDrawerLayout;
	
	//筛选页面
	private View mDrawerLayoutView;
	//利润分析list的头部
	private View mProfitListHead;
	/**
	 * Set by the drawer's end-open and end-close callbacks; onBackPressed reads it so that back
	 * closes an open drawer before it leaves the screen.
	 */
	private boolean mDrawerLayoutStatus = false;
	private TextView tvDrawerClose;
	private TextView tvDrawerReset;
	private TextView tvDrawerSure;
	//无数据提示
	private TextView tvNodata;
	//精确查询业务部门
	private TextView tvBusinessDept;
	//精确查询开始时间，结束时间
	private TextView tvStartDate;
	private TextView tvEndDate;
	//汇总方式radioButton
	private RadioGroup rgType; 
	private RadioButton rbSalesId;	
	private RadioButton rbOrderId;
	//时间选择器
	private TimePickerInfo mTimePickerInfo;
	//记录当前选择的时间
	private long timeMillis;
	//筛选的科室编号，开始时间，结束时间，汇总方式
	private String mDepartmentCode;
	/**
	 * Date bounds sent to the server, in yyyy-MM-dd form from the picker callback; they are empty
	 * until chosen or after reset, and are also passed to the detail screen.
	 */
	public String mStartDate = "";
	public String mEndDate = "";
	//汇总方式代表字段
	private String bType;
	//精确筛选业务部门
	private List<AchievementInfo> listDataAchievementInfos;
	/**
	 * Filtered list, rebuilt on every change to the department search text.
	 */
	private List<AchievementInfo> achievementList;
	/**
	 * Created on the first showDialog call and reused for every later department pick.
	 */
	private AlertDialog mDialog;
	//选择哪个日期
	private boolean startDateFlag;
	/**
	 * The two date fields' clicks set at most one of these flags; the picker callback fills the
	 * matching field and clears its flag.
	 */
	private boolean endDateFlag;
	//科室列表
	private ListView lvSelect;
	//科室搜索框
	private EditText edtSearch;
	//无数据区域
	private RelativeLayout rlNoData;
	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_per_profit_analysis);
	}

	@Override
	@SuppressLint("SimpleDateFormat")
	protected void findViewById() {
		//标题栏
		tvTitle = (TextView) findViewById(R.id.tv_center);
		ivReturn = (ImageView) findViewById(R.id.iv_left);
		
		//筛选页面
		mDrawerLayoutView = View.inflate(this, R.layout.drawerlayout_profitanalysis, null);
		//利润页面
		mProfitListHead = View.inflate(this, R.layout.activity_profitanalysis_list_head, null);
		
		// Shows a prompt to filter first; after an empty or failed query the same view shows the
		// no-data text.
		tvNodata = (TextView) findViewById(R.id.tv_nodata);
		tvNodata.setText("请筛选后查询");
		
		//利润头部信息
		tvIncome = (TextView) mProfitListHead.findViewById(R.id.tv_profit);
		tvCost = (TextView) mProfitListHead.findViewById(R.id.tv_cost);
		tvMargin = (TextView) mProfitListHead.findViewById(R.id.tv_margin);
		tvProfitamount = (TextView) mProfitListHead.findViewById(R.id.tv_profitamount);
		
		//侧滑
		mDrawerLayout = (GenericDrawerLayout) findViewById(R.id.profit_drawerlayout);
		// Needs mDrawerLayoutView, inflated above, because it installs that view as the drawer
		// content.
		initDrawerLayout();
		
		tvTitle.setVisibility(View.VISIBLE);
		ivReturn.setVisibility(View.VISIBLE);
		tvTitle.setText("每单利润分析");
		
		llFilter = (LinearLayout) findViewById(R.id.ll_right);
		
		//精确查询业务部门
		tvBusinessDept = (TextView) mDrawerLayoutView.findViewById(R.id.tv_business_dept);
		//精确查询开始时间，结束时间
		tvStartDate = (TextView) mDrawerLayoutView.findViewById(R.id.tv_account_start_date);
		tvEndDate = (TextView) mDrawerLayoutView.findViewById(R.id.tv_account_end_date);
		
		rlNoData = (RelativeLayout) findViewById(R.id.rl_pofit_activity_frame);
		// Visible from the start because nothing is queried until the user confirms the filter.
		rlNoData.setVisibility(View.VISIBLE);
		
		//利润列表
		lstProfit = (ListView) findViewById(R.id.lv_profit_activity_list);
		
		//精确查询关闭、重置、查询
		tvDrawerClose = (TextView) findViewById(R.id.tv_profit_list_drawer_layout_close);
		tvDrawerReset = (TextView) findViewById(R.id.tv_profit_drawer_layout_btn_reset);
		tvDrawerSure = (TextView) findViewById(R.id.tv_profit_drawer_layout_btn_sure);
		
		//汇总方式
		rgType = (RadioGroup) findViewById(R.id.rg_Type);
		rbSalesId = (RadioButton) findViewById(R.id.rbSalesid);
		rbOrderId = (RadioButton) findViewById(R.id.rbOrderid);
		
		// The picker callback built here writes into tvStartDate and tvEndDate, which are looked
		// up above.
		initDate();
		//每单利润信息列表实体类
		perItemProfitInfoList = new ArrayList<PerProfitAnalysisInfo>();
		//默认按销售单汇总
		bType = "7";
	}
	//初始化时间选择器
	private void initDate()
	{
		//获得当前时间
		timeMillis = System.currentTimeMillis();
		//设置为年月日
		mTimePickerInfo = new TimePickerInfo(this, TimePickerInfo.Type.YEAR_MONTH_DAY);
		//是否循环
		mTimePickerInfo.setCyclic(true);
		//是否可以取消
		mTimePickerInfo.setCancelable(true);
		// One listener serves both date fields; the flags decide which one a picked date goes to,
		// and a pick with neither flag set changes nothing.
		mTimePickerInfo.setOnTimeSelectListener(new TimePickerInfo.OnTimeSelectListener() {
			
			@SuppressLint("SimpleDateFormat")
			@Override
			public void onTimeSelect(Date date) {
				//转换时间
				SimpleDateFormat dataFormater = new SimpleDateFormat("yyyy-MM-dd");
				//选择开始时间
				if (startDateFlag) {
					mStartDate = dataFormater.format(date);
					tvStartDate.setText(mStartDate);
					startDateFlag = false;
				}
					//选择的结束时间
				if (endDateFlag) {
					mEndDate = dataFormater.format(date);
					tvEndDate.setText(mEndDate);
					endDateFlag = false;
				}
			}
		});
	
	}
	//点击"查询"后的网络访问
	private void init()
	{
		// mDepartmentCode stays null until a department is picked or reset clears it, and the
		// dates may be empty strings; they are sent as they are.
		RequestParams params = new RequestParams();
		params.put("Action", "GetSingleProfitOrgAndroid");
		params.put("AccountCode", mAccountCode);
		params.put("UserCode", mUserCode);
		params.put("UserPassword", mPassword);
		params.put("SessionKey", mSessionKey);
		params.put("OrganizationCode", mDepartmentCode);
		params.put("AccountDateFrom", mStartDate);
		params.put("AccountDateTo", mEndDate);
		params.put("BusinessType", bType);
		params.put("IsSearchDetail", "0");
		// The endpoint is built from the base class's server address and port; baseinfo builds it
		// the same way.
		String url = String.format("http://%s:%s/WebService/SMD/DKSMD.aspx" , mServerAddressIp,mServerAddressPort);
		client.post(url, params, new AsyncHttpResponseHandler(ProfitAnalysisActivity.this)
		{
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				// 每单利润
				try {
					// The response must parse and contain Status, or getInt throws and the catch
					// below shows the no-data area. Rows are built only when Status is 0 and
					// Result is a non-empty array; a Status of 0 with an empty or missing Result
					// takes the no-data branch with an alert.
					JSONObject jsonObject =  new JSONObject(content);
				//成功的返回码
					if (jsonObject.getInt("Status") == 0 ) {
						//得到返回的值，json数组
						JSONArray jarray = jsonObject.optJSONArray("Result");
						//判断是否为空
						if (null != jarray && jarray.length() > 0) {
							///初始化显示的总额
							double totalIncome = 0.00;
							double totalCost = 0.00;
							double totalMargin = 0.00;
							double totalprofit = 0.00;
							// The totals add the raw doubles, and each sum is formatted once after
							// the loop. For example, rows of 10.004 and 20.004 total 30.008 before
							// formatting.
							for (int i = 0; i < jarray.length(); i++) {
								JSONObject jobj = jarray.optJSONObject(i);
								PerProfitAnalysisInfo info = new PerProfitAnalysisInfo();
								//Invoicetypename
								String invoiceTypeName = jobj.optString("InvoiceTypeName");
								info.setInvoiceTypeName(invoiceTypeName);
								//OrganizationCode
								String organizationCode = jobj.optString("OrganizationCode");
								info.setOrganizationCode(organizationCode);
								//OrganizationName
								String departmentName = jobj.optString("OrganizationName");
								info.setOrganizationName(departmentName);
								//AccountDate
								String accountDate = jobj.optString("AccountDate");
								if (!TextUtils.isEmpty(accountDate))
								{
									// Only non-empty dates are converted; an empty AccountDate is
									// stored as an empty string.
									accountDate = CommonUtil.commonDateConverter(accountDate);
								}
								info.setAccountDate(accountDate);
								//Amount
								double income = jobj.optDouble("Amount");
								String incomeAmount = CommonUtil.totalMoney(income);
								totalIncome = totalIncome + income;
								info.setAmount(incomeAmount);
								//costAmount
								double cost = jobj.optDouble("CostAmount");
								totalCost = totalCost + cost;
								String costAmount = CommonUtil.totalMoney(cost);
								info.setCostAmount(costAmount);
								//MarginAmount
								double margin = jobj.optDouble("MarginAmount");
								totalMargin = totalMargin + margin;
								String marginAmount = CommonUtil.totalMoney(margin);
								info.setMarginAmount(marginAmount);
								//CustomerAmount
								double customer = jobj.optDouble("CustomerRebateAmount");
								String customerAmountStr = CommonUtil.totalMoney(customer);
								info.setCustomerAmount(customerAmountStr);
								//ProfitAmount																																						
								double profitAmount = jobj.optDouble("ProfitAmount");
								totalprofit = totalprofit + profitAmount;
								String profitAmountStr = CommonUtil.totalMoney(profitAmount);
								info.setProfitAmount(profitAmountStr);
								//ServiceCharge
								double service = jobj.optDouble("ServiceAmount");
								String serviceAmountStr = CommonUtil.totalMoney(service);
								info.setServiceAmount(serviceAmountStr);
								//FeeAmount
								double feeAmount = jobj.optDouble("FeeAmount");
								String feeAmountStr = CommonUtil.totalMoney(feeAmount);
								info.setFeeAmount(feeAmountStr);
								//Staffamount
								double staffAmount = jobj.optDouble("StaffAmount");
								String staffAmountStr = CommonUtil.totalMoney(staffAmount);
								info.setStaffAmount(staffAmountStr);
								//rebatesSum
								double rebateSum = jobj.optDouble("RebatesSum");
								String rebatesSumstr = CommonUtil.totalMoney(rebateSum);
								info.setRebateSum(rebatesSumstr);
								//rateofmargin
								double rateOfmargin = jobj.optDouble("RateOfMargin");
								String rateOfMarginstr = CommonUtil.totalMoney(rateOfmargin);
								info.setRateOfMargin(rateOfMarginstr);
								
								// Rows are appended to the shared list, so the confirm button
								// clears it before each new query.
								perItemProfitInfoList.add(info);
							}
							
							String income = CommonUtil.totalMoney(totalIncome);
							tvIncome.setText("¥"+income);
							String cost = CommonUtil.totalMoney(totalCost);
							tvCost.setText("¥"+cost);
							
							String margin = CommonUtil.totalMoney(totalMargin);
							tvMargin.setText("¥"+margin);
							
							String profit = CommonUtil.totalMoney(totalprofit);
							tvProfitamount.setText("¥"+profit);
							
							// Each load wraps the same perItemProfitInfoList in a new adapter.
							adapter = new ProfitAnalysisListItemAdapter(ProfitAnalysisActivity.this, perItemProfitInfoList);
							// The header is added on every successful load, and the confirm button
							// removes it before the next query so the list keeps one header. It
							// sits at position 0, which is why row clicks subtract one.
							lstProfit.addHeaderView(mProfitListHead);
							lstProfit.setDividerHeight(0);
							
							lstProfit.setVerticalScrollBarEnabled(false);
							lstProfit.setAdapter(adapter);
						}
				else {
					//如果在筛选后，无数据，则显示无数据
					rlNoData.setVisibility(View.VISIBLE);
					tvNodata.setText("无数据");
					AlertAnimateUtil.alertShow(ProfitAnalysisActivity.this, "提示", "未找到匹配结果");
				}
			} else if (-4 == jsonObject.getInt("Status") || -990 == jsonObject.getInt("Status") || -3 == jsonObject.getInt("Status") || -2 == jsonObject.getInt("Status")) {
				// 提示：异常登录，需要重登
				AlertAnimateUtil.showReLoginDialog(ProfitAnalysisActivity.this, "异常登录", jsonObject.getString("Message"));
			}
					else
					{
						// Any other non-zero status shows the server's Message as a short toast.
						ToastUtil.showShortToast(getApplicationContext(), jsonObject.getString("Message"));
					}
					// Closes the progress dialog that the confirm button opened, whichever status
					// branch ran; the catch and onFailure close it as well.
					ProcessDialogUtils.closeProgressDilog();
				} catch (JSONException e) {
					e.printStackTrace();
					ProcessDialogUtils.closeProgressDilog();
					// A malformed response shows the no-data area again, which the confirm button
					// had hidden.
					rlNoData.setVisibility(View.VISIBLE);
					tvNodata.setText("无数据");
					ToastUtil.showShortToast(getApplicationContext(), "调用接口异常");
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				// A transport failure closes the dialog but leaves the no-data area hidden and the
				// list as the confirm button cleared it.
				ProcessDialogUtils.closeProgressDilog();
				ToastUtil.showShortToast(getApplicationContext(), "调用接口异常");
			}
		});
	}
	@Override
	protected void setOnclick() {
		//精确查询
		llFilter.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// switchStatus toggles the drawer; its end callbacks keep mDrawerLayoutStatus in
				// step.
				mDrawerLayout.switchStatus();
			}
		});
		lstProfit.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Once the summary header is added it occupies position 0, so data rows start at 1
				// and map to index position - 1. For example, tapping the first row gives position
				// 1 and reads item 0.
				if (position > 0) {
									
					PerProfitAnalysisInfo info = perItemProfitInfoList.get(position - 1);
					
                   Bundle bundle = new Bundle();
                   // The detail screen gets this row's organization code and the filters held here
                   // when the tap happens.
                   bundle.putString("OrganizationCode",info.getOrganizationCode() );
                   bundle.putString("AccountDateFrom",mStartDate );
                   bundle.putString("AccountDateTo",mEndDate );
                   bundle.putString("BusinessType",bType );
                   
                   Intent intent = new Intent();
                   intent.setClass(ProfitAnalysisActivity.this, ProfitAnalysisDetailActivity.class);
                   intent.putExtras(bundle);
                   startActivity(intent);
				}
			}
		});
		//查询按钮
		tvDrawerSure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//查询需要选择日期
			mStartDate = tvStartDate.getText().toString();
			// Dates are read back from the drawer fields, which the picker and reset keep equal to
			// mStartDate and mEndDate. The clearing block that follows stops a new response from
			// being appended to the old rows, and stops a second header from being added. It is
			// skipped before the first load, when adapter is still null.
			mEndDate = tvEndDate.getText().toString();
			// 先行清空
			if (adapter != null) {
				// 清空数据
				perItemProfitInfoList.clear();
				// 先移出head
				lstProfit.removeHeaderView(mProfitListHead);
				// 刷新界面
				adapter.notifyDataSetChanged();
			}
				// The confirm button sits inside the open drawer, so toggling here closes it.
				mDrawerLayout.switchStatus();
			//隐藏无数据区域
				rlNoData.setVisibility(View.GONE);
				// The no-data area is hidden while the request runs; the success path shows it
				// again when nothing matches.
				ProcessDialogUtils.showProcessDialog(ProfitAnalysisActivity.this);
				init();
			}
		});
		//精确筛选关闭
		tvDrawerClose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mDrawerLayout.switchStatus();  
			}
		});
		//精确筛选重置
		tvDrawerReset.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Reset clears both the displayed filters and the values init sends;
				// mDepartmentCode becomes an empty string rather than null.
				tvBusinessDept.setText("");
				tvStartDate.setText("");
				tvEndDate.setText("");
				mDepartmentCode = "";
				mStartDate = "";
				mEndDate = "";
				//重置按销售单显示
				rbSalesId.setChecked(true);
				// Checking the sales button also fires the radio group listener, which sets the
				// same "7".
				bType = "7";
			}
		});
		//返回按钮
		ivReturn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//业务部门的选择
		tvBusinessDept.setOnClickListener(new View.OnClickListener() {
			
			// Type "1" is the only type for which baseinfo builds parameters and parses results.
			@Override
			public void onClick(View v) {
				//1 科室查询
			baseinfo("1");
			}

		});
		//精确筛选开始时间
		tvStartDate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//开始时间的点击
					startDateFlag = true;
					// The picker always opens on the time captured in initDate, not on a date
					// chosen earlier.
					endDateFlag = false;
				mTimePickerInfo.show(new Date(timeMillis));	
			}
		});
		//结束时间的点击
		tvEndDate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					startDateFlag = false;
					endDateFlag = true;
				mTimePickerInfo.show(new Date(timeMillis));	
			}
		});
		//汇总方式按钮
		rgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			// Maps the checked radio id to the BusinessType that init sends: "7" for sales order
			// and "6" for order number. Any other id leaves bType unchanged.
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				 //选择的销售
			     switch(checkedId){

			     case R.id.rbSalesid:
			    	 //按销售单。7
			    	 bType = "7";
			    	 break;
			    	 //选择的销售单号
			     case R.id.rbOrderid:
			    	 //按销售单号查询6
			    	 bType = "6";
			    	 break;
			     }
			}
		});
	}
	//科室访问
	private void baseinfo(final String type)
	{
		// The dialog opened here is closed at the end of onSuccess, whichever path ran, and in
		// onFailure.
		ProcessDialogUtils.showProcessDialog(ProfitAnalysisActivity.this);
		RequestParams params = new RequestParams();
		// 科室查询
		if (type.equals("1")) {
			params.put("Action", "GetOrganizationDataSource");
			params.put("AccountCode", mAccountCode);
			params.put("UserCode", mUserCode);
			params.put("UserPassword", mPassword);
			params.put("SessionKey", mSessionKey);
			params.put("OrganizationName", "");
			params.put("OrganizationCode", "");
		}
		String url = String.format("http://%s:%s/WebService/SMD/DKSMD.aspx" , mServerAddressIp,mServerAddressPort);
		client.post(url, params, new AsyncHttpResponseHandler(ProfitAnalysisActivity.this) {

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				//初始化实体类
				listDataAchievementInfos = new ArrayList<AchievementInfo>();
				// A fresh list is made for each response, so reopening the picker never appends to
				// an earlier load.
				try {
					JSONObject jsonObject = new JSONObject(content);
					if (jsonObject.getInt("Status") == 0) {
						// Result is read as a string and parsed again, which accepts either a JSON
						// array or a string that holds one.
						JSONArray array = new JSONArray(jsonObject.getString("Result"));
						if (type.equals("1")) {
							for (int i = 0; i < array.length(); i++) {
								JSONObject organizationJson = new JSONObject(array.getString(i));

								AchievementInfo info = new AchievementInfo();
								// getInt and getString throw if any of these four keys is missing;
								// the catch then shows a toast and the picker is not opened.
								info.setOrganizationID(organizationJson.getInt("OrganizationID"));
								info.setOrganizationCode(organizationJson.getString("OrganizationCode"));
								info.setOrganizationName(organizationJson.getString("OrganizationName"));
								info.setOrganizationFullName(organizationJson.getString("OrganizationFullName"));
								
								listDataAchievementInfos.add(info);
							}
							// Published through Comment so the picker and its search can reach the
							// full list; showDialog runs only after this assignment.
							Comment.achievementInfos = listDataAchievementInfos;
							showDialog(type);
						}
					}else if (-4 == jsonObject.getInt("Status") || -990 == jsonObject.getInt("Status") || -3 == jsonObject.getInt("Status") || -2 == jsonObject.getInt("Status")) {
						// 提示：异常登录，需要重登
						AlertAnimateUtil.showReLoginDialog(ProfitAnalysisActivity.this, "异常登录", jsonObject.getString("Message"));
					}
					else {
						ToastUtil.showShortToast(ProfitAnalysisActivity.this, jsonObject.getString("Message"));
					}

				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtil.showShortToast(ProfitAnalysisActivity.this, "调用接口异常");
				}
				ProcessDialogUtils.closeProgressDilog();
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				ToastUtil.showShortToast(ProfitAnalysisActivity.this, "网络异常");
				ProcessDialogUtils.closeProgressDilog();
			}
		});
	}
	@Override
	protected void setTitleBar() {
		
		
	}
	
	@SuppressLint("InflateParams")
	private void showDialog(String type) {
		// The single dialog is reused, but each call inflates new content, so the list, search box
		// and their listeners are new each time.
		if (mDialog == null) {
			mDialog = new AlertDialog.Builder(ProfitAnalysisActivity.this).create();
		}
		mDialog.setCanceledOnTouchOutside(false);
		View view = LayoutInflater.from(ProfitAnalysisActivity.this).inflate(R.layout.dialog_choose, null);
		// The content view is set after show(), because an AlertDialog installs its own layout on
		// first show and would replace a view set earlier.
		mDialog.show();
		mDialog.setContentView(view);
		
		mDialog.getWindow().setGravity(Gravity.CENTER);
		WindowManager wManager = ProfitAnalysisActivity.this.getWindowManager();
		// Stretches the dialog window to the full display width and height.
		mDialog.getWindow().setLayout(wManager.getDefaultDisplay().getWidth(), wManager.getDefaultDisplay().getHeight());
		
		mDialog.setCanceledOnTouchOutside(true);
		lvSelect = (ListView) view.findViewById(R.id.select_list);
		edtSearch = (EditText) view.findViewById(R.id.et_search);
		mDialog.getWindow().setWindowAnimations(R.style.bottom_up_animation);
		// Clearing FLAG_ALT_FOCUSABLE_IM lets the search EditText bring up the soft keyboard
		// inside the dialog.
		mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		// Until the user types, the displayed list and the full list are the same object.
		Comment.achievementInfoLists = Comment.achievementInfos;
		AchievementAdapter adapter = new AchievementAdapter(ProfitAnalysisActivity.this, Comment.achievementInfoLists);
		lvSelect.setAdapter(adapter);

		// 监听EditText
		edtSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				achievementList = new ArrayList<AchievementInfo>();
				// Joins name, full name and code and keeps every entry whose joined text contains
				// the search text; empty text keeps all entries, since indexOf("") is 0. For
				// example, name "Sales", full name "Sales North" and code "A01" join to
				// "SalesSales NorthA01", which matches "North" or "A0".
				for (int i = 0; i < Comment.achievementInfos.size(); i++) {
					if ((Comment.achievementInfos.get(i).getOrganizationName().toString() + Comment.achievementInfos.get(i).getOrganizationFullName().toString()
							+ Comment.achievementInfos.get(i).getOrganizationCode().toString()).indexOf(edtSearch.getText().toString()) >= 0) {
						achievementList.add(Comment.achievementInfos.get(i));
					}
				}
				Comment.achievementInfoLists = achievementList;
				// A new adapter over the filtered list is set on each text change.
				AchievementAdapter adapter = new AchievementAdapter(ProfitAnalysisActivity.this, Comment.achievementInfoLists);

				lvSelect.setAdapter(adapter);

			}
		});

		// 点击
		lvSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			
					// position indexes the list on screen, which is the filtered list after a
					// search, so the choice is read from Comment.achievementInfoLists.
					tvBusinessDept.setText(Comment.achievementInfoLists.get(position).getOrganizationName().toString());
					mDepartmentCode = Comment.achievementInfoLists.get(position).getOrganizationCode();
				
				// Without a search all three names refer to one list, so these calls empty it. The
				// next department tap refetches through baseinfo before it shows the picker.
				Comment.achievementInfos.clear();
				Comment.achievementInfoLists.clear();
				listDataAchievementInfos.clear();
				mDialog.dismiss();
			}
		});
	}
	private void initDrawerLayout() {
		// The inflated filter view becomes the drawer's content.
		mDrawerLayout.setContentLayout(mDrawerLayoutView);
		// dip2px converts dp to pixels: 500 dp at density 2.0 gives 1000 px, and 0 dp gives 0.
		mDrawerLayout.setTouchSizeOfOpened(dip2px(this, 500));
		mDrawerLayout.setTouchSizeOfClosed(dip2px(this, 0));
		mDrawerLayout.setOpaqueWhenTranslating(true);
		mDrawerLayout.setOpennable(false);
		// 设置Backview可见部份(dp)
		float density = getResources().getDisplayMetrics().density;
		// Uses the same rounding as dip2px: 50 dp at density 3.0 gives (int)150.5, which is 150
		// px.
		int size = (int) (50 * density + 0.5f);
		mDrawerLayout.setDrawerEmptySize(size);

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
				// Only the end callbacks update the status, so during an open or close animation
				// it still holds the previous value.
				mDrawerLayoutStatus = true;
			}

			@Override
			public void onEndClose() {
				mDrawerLayoutStatus = false;
			}
		});
	}
	private int dip2px(Context context, float dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds positive values to the nearest pixel: 1.5 dp at
		// density 1.5 is 2.25, which becomes 2.
		return (int) (dipValue * scale + 0.5f);
	}

	@Override
	public void onBackPressed() {
		// Back closes an open drawer first, and leaves the screen only when the drawer is closed.
		if (mDrawerLayoutStatus) {
			mDrawerLayout.close();
		} else {
			super.onBackPressed();
		}
	}
}
