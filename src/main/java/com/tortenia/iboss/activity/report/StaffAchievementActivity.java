/*
 * Shows salesperson performance records fetched from the server as a list with summed totals,
 * filtered through a form in a side drawer. Touch opening of the drawer is switched off, so the
 * title-bar button and the close button toggle it with switchStatus. The confirm button copies the
 * form into the request fields and calls loadData, whose response becomes StaffAchievementBean
 * rows plus amount totals for StaffAchievementAdapter. The performance type comes back from
 * PerformanceTypeActivity through onActivityResult. A staff member or intermediate customer is
 * picked in a searchable dialog that baseinfo fills, and that pick sets ObjectID. Tapping a row
 * opens StaffAchievementDetailActivity with that row's bean.
 */
package com.tortenia.iboss.activity.report;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.tortenia.iboss.adapter.AchievementAdapter;
import com.tortenia.iboss.adapter.CounterManAdapter;
import com.tortenia.iboss.adapter.IntCustomerAdapter;
import com.tortenia.iboss.adapter.StaffAchievementAdapter;
import com.tortenia.iboss.constant.Comment;
import com.tortenia.iboss.constant.Constants;
import com.tortenia.iboss.model.AchievementInfo;
import com.tortenia.iboss.model.StaffAchievementBean;
import com.tortenia.iboss.model.TimePickerInfo;
import com.tortenia.iboss.model.TimePickerInfo.OnTimeSelectListener;
import com.tortenia.iboss.model.TimePickerInfo.Type;
import com.tortenia.iboss.net.AsyncHttpResponseHandler;
import com.tortenia.iboss.net.RequestParams;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.CostUtils;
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
 * 业务员业绩
 * 
 */
public class StaffAchievementActivity extends IBossBaseActivity {

	private TextView tv_center;
	private ImageView iv_left;
	private LinearLayout ll_right;
	private ListView listView;
	/**
	 * Empty-state panel. findViewById makes it visible, and each successful loadData swaps it with
	 * listView depending on whether any rows came back.
	 */
	private RelativeLayout nodata;

	private GenericDrawerLayout mDrawerLayout;
	/**
	 * The filter form, inflated on its own and handed to mDrawerLayout as content, so every filter
	 * widget is looked up on this view rather than on the activity.
	 */
	private View mDrawerLayoutView;

	private TextView tvStartDate;
	private TextView tvEndDate;
	private RelativeLayout rlStartDate;
	private RelativeLayout rlEndDate;
	private EditText mEt_code;

	/**
	 * Label of the chosen performance type. Its text, not PerformanceType, decides whether the
	 * staff row or the intermediate-customer row responds to taps.
	 */
	private TextView mTv_type;

	private TextView mTv_StaffName;
	private TextView mTv_ObjectID;

	/**
	 * The order and sales buttons form a toggle pair whose tags hold "1" for the selected one and
	 * "0" for the other; btnSure reads the tags to set InvoiceType.
	 */
	private TextView mTv_order;
	private TextView mTv_sales;
	private TextView btnClose, btnSure, btnReset;

	// 中间客户
	private EditText mEt_customer_code;
	private EditText mEt_customer_name;
	private EditText mEt_customer_address;
	private RelativeLayout mRl_type;
	private RelativeLayout mRl_StaffName;
	private RelativeLayout mRl_ObjectID;

	/**
	 * 业绩类型
	 */
	private String PerformanceType = "2";

	/**
	 * 单据类型
	 */
	private String InvoiceType = "";

	/**
	 * 编号
	 */
	private String OrderOrSalesNo = "";

	/**
	 * 对象
	 */
	private String ObjectID = "";

	/**
	 * 开始日期
	 */
	private String AccountDateFrom = "";

	/**
	 * 结束日期
	 */
	private String AccountDateTo = "";

	/**
	 * 中间客户代码
	 */
	private String CustomerCode = "";

	/**
	 * 中间客户名称
	 */
	private String CustomerName = "";

	/**
	 * 联系地址
	 */
	private String Address = "";

	/**
	 * DrawerLayout的打开或关闭状态
	 */
	private Boolean mDrawerLayoutStatus = false;

	/**
	 * Rows from the last successful loadData; the list's row-click listener reads beans from it
	 * with an offset of one.
	 */
	private ArrayList<StaffAchievementBean> staffAchievementList;

	private StaffAchievementAdapter adapter;

	/**
	 * 时间选择器
	 */
	private TimePickerInfo mTimePickerInfo;

	/**
	 * 是否开始时间
	 */
	private boolean isStartDate = false;

	/**
	 * 临时存储开始时间
	 */
	private String mTempStartDate = "";

	/**
	 * 临时存储结束时间
	 */
	private String mTempEndDate = "";

	// dialog
	private AlertDialog mDialog;
	private ListView lvSelect;
	/**
	 * Rebuilt on every change to the dialog's search text, holding only the items that match it.
	 */
	private List<AchievementInfo> achievementList;
	/**
	 * Full result of the last baseinfo call, also published as Comment.achievementInfos for the
	 * dialog and its search filter.
	 */
	private List<AchievementInfo> listDataAchievementInfos;

	/**
	 * List type the open dialog shows, as passed to showltDialog; the search and item-click
	 * listeners branch on it.
	 */
	private String name;

	private EditText edtSearch;

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_staff_achievement);

	}

	/**
	 * Finds the title bar and list in the activity layout and the filter widgets in the inflated
	 * drawer view, then sets their starting state: staff type label, order button selected, and a
	 * date range from one month ago to today. setOnclick attaches listeners to these fields, so
	 * they must be set first.
	 */
	@Override
	protected void findViewById() {
		tv_center = (TextView) findViewById(R.id.tv_center);
		iv_left = (ImageView) findViewById(R.id.iv_left);
		ll_right = (LinearLayout) findViewById(R.id.ll_right);
		listView = (ListView) findViewById(R.id.listview);
		nodata = (RelativeLayout) findViewById(R.id.framekuchun);
		nodata.setVisibility(View.VISIBLE);

		mDrawerLayout = (GenericDrawerLayout) findViewById(R.id.drawerlayout);
		mDrawerLayoutView = View.inflate(this, R.layout.staff_achievement_drawerlayout, null);
		btnClose = (TextView) mDrawerLayoutView.findViewById(R.id.btn_close);
		btnSure = (TextView) mDrawerLayoutView.findViewById(R.id.btn_sure);
		btnReset = (TextView) mDrawerLayoutView.findViewById(R.id.btn_reset);

		mEt_code = (EditText) mDrawerLayoutView.findViewById(R.id.et_code);

		mRl_type = (RelativeLayout) mDrawerLayoutView.findViewById(R.id.rl_type);
		mTv_type = (TextView) mDrawerLayoutView.findViewById(R.id.tv_type);
		// Default type label. PerformanceType's default "2" is the matching code, and the reset
		// button restores the two together.
		mTv_type.setText("业务员");

		mRl_StaffName = (RelativeLayout) mDrawerLayoutView.findViewById(R.id.rl_StaffName);
		mTv_StaffName = (TextView) mDrawerLayoutView.findViewById(R.id.tv_StaffName);

		mRl_ObjectID = (RelativeLayout) mDrawerLayoutView.findViewById(R.id.rl_ObjectID);
		mTv_ObjectID = (TextView) mDrawerLayoutView.findViewById(R.id.tv_ObjectID);

		mTv_order = (TextView) mDrawerLayoutView.findViewById(R.id.tv_order);
		// Only the order button is tagged here, so it starts as the selected half of the pair.
		mTv_order.setTag("1");
		mTv_order.setTextColor(Color.RED);
		mTv_order.setBackgroundResource(R.drawable.btn_red_corner_shape);
		mTv_sales = (TextView) mDrawerLayoutView.findViewById(R.id.tv_sales);

		// 中间客户
		mEt_customer_code = (EditText) mDrawerLayoutView.findViewById(R.id.et_customer_code);
		mEt_customer_name = (EditText) mDrawerLayoutView.findViewById(R.id.et_customer_name);
		mEt_customer_address = (EditText) mDrawerLayoutView.findViewById(R.id.et_customer_address);

		rlStartDate = (RelativeLayout) mDrawerLayoutView.findViewById(R.id.rl_start_date);
		rlEndDate = (RelativeLayout) mDrawerLayoutView.findViewById(R.id.rl_end_date);
		tvStartDate = (TextView) mDrawerLayoutView.findViewById(R.id.tv_start_date);
		// Start defaults to the same day one month back and end to today, both as yyyy-MM-dd text
		// that btnSure later sends as-is.
		tvStartDate.setText(getMonthAgo());
		tvEndDate = (TextView) mDrawerLayoutView.findViewById(R.id.tv_end_date);
		tvEndDate.setText(getDate());

		// The drawer is configured only after mDrawerLayoutView and its widgets exist, since
		// initDrawerLayout installs that view as its content.
		initDrawerLayout();

		initTimePickerInfo();
	}

	@Override
	protected void setOnclick() {
		iv_left.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();

			}
		});

		ll_right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mDrawerLayout.switchStatus();
			}
		});

		btnClose.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mDrawerLayout.switchStatus();
			}
		});

		rlEndDate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// isStartDate tells the single picker callback which label to fill. The picker
				// always opens on today, not on the date already shown.
				isStartDate = false;
				mTimePickerInfo.show(new Date());

			}
		});

		rlStartDate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				isStartDate = true;
				mTimePickerInfo.show(new Date());
			}
		});

		mRl_type.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(StaffAchievementActivity.this, PerformanceTypeActivity.class);
				// Request code 100 is matched in onActivityResult, which accepts result code 102
				// carrying the chosen type's name and id.
				startActivityForResult(intent, 100);
			}
		});

		mRl_StaffName.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The staff list is offered only while the type label shows the default staff
				// type; under any other type this row ignores taps. The keyboard is hidden first
				// so it does not cover the dialog.
				if (mTv_type.getText().toString().trim().equals("业务员")) {
					InputMethodManager im = (InputMethodManager) mTv_StaffName.getContext().getSystemService(
							Context.INPUT_METHOD_SERVICE);
					im.hideSoftInputFromWindow(v.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
					// Fetches the staff list; the pick dialog opens only after the response
					// arrives.
					baseinfo("2");
				}

			}
		});

		mRl_ObjectID.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Offered only while the type label reads the intermediate-customer type returned
				// from the type picker; otherwise taps do nothing.
				if (mTv_type.getText().toString().trim().equals("中间客户")) {
					InputMethodManager im = (InputMethodManager) mTv_ObjectID.getContext().getSystemService(
							Context.INPUT_METHOD_SERVICE);
					im.hideSoftInputFromWindow(v.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
					baseinfo("3");
				}

			}
		});

		// 按订单
		mTv_order.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the unselected order button selects it and grays out sales. Tapping it
				// while already selected hands the selection to sales instead, so a tap always
				// leaves one of the pair selected.
				if (mTv_order.getTag().toString().equals("0")) {
					if (mTv_sales.getTag().toString().equals("1")) {
						mTv_sales.setTag("0");
						mTv_sales.setTextColor(Color.GRAY);
						mTv_sales.setBackgroundResource(R.drawable.btn_gray_corner_shape);
					}
					mTv_order.setTag("1");
					mTv_order.setTextColor(Color.RED);
					mTv_order.setBackgroundResource(R.drawable.btn_red_corner_shape);

				} else {

					mTv_sales.setTag("1");
					mTv_sales.setTextColor(Color.RED);
					mTv_sales.setBackgroundResource(R.drawable.btn_red_corner_shape);
					mTv_order.setTag("0");
					mTv_order.setTextColor(Color.GRAY);
					mTv_order.setBackgroundResource(R.drawable.btn_gray_corner_shape);
				}

			}
		});

		// 按销售
		mTv_sales.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Mirror of the order button: an unselected tap selects sales, and a tap on the
				// selected sales button hands the selection back to order.
				if (mTv_sales.getTag().toString().equals("0")) {
					if (mTv_order.getTag().toString().equals("1")) {
						mTv_order.setTag("0");
						mTv_order.setTextColor(Color.GRAY);
						mTv_order.setBackgroundResource(R.drawable.btn_gray_corner_shape);
					}
					mTv_sales.setTag("1");
					mTv_sales.setTextColor(Color.RED);
					mTv_sales.setBackgroundResource(R.drawable.btn_red_corner_shape);

				} else {

					mTv_order.setTag("1");
					mTv_order.setTextColor(Color.RED);
					mTv_order.setBackgroundResource(R.drawable.btn_red_corner_shape);
					mTv_sales.setTag("0");
					mTv_sales.setTextColor(Color.GRAY);
					mTv_sales.setBackgroundResource(R.drawable.btn_gray_corner_shape);
				}

			}
		});

		// 确定刷新数据
		btnSure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 编号
				OrderOrSalesNo = mEt_code.getText().toString().trim();
				// 中间客户代码
				CustomerCode = mEt_customer_code.getText().toString().trim();
				// 中间客户名称
				CustomerName = mEt_customer_name.getText().toString().trim();
				// 联系地址
				Address = mEt_customer_address.getText().toString().trim();

				// Sales is checked second, so its value wins if both tags read "1". If neither
				// does, InvoiceType keeps its previous value, which is empty before the first
				// confirm.
				if (mTv_order.getTag().toString().equals("1")) {
					// 单据类型 0：订单 1：销售单
					InvoiceType = "0";
				}

				if (mTv_sales.getTag().toString().equals("1")) {
					// 单据类型 0：订单 1：销售单
					InvoiceType = "1";
				}
				// Dates are read from the labels, so the defaults (one month ago to today) are
				// sent even when the picker was never used.
				AccountDateFrom = tvStartDate.getText().toString();
				AccountDateTo = tvEndDate.getText().toString();

				// loadData only starts the request, so the drawer closes right away without
				// waiting for the response.
				loadData();

				mDrawerLayout.switchStatus();

			}
		});

		// 重置
		btnReset.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Resets the widgets plus PerformanceType and ObjectID, but not the other request
				// fields or the list. Those are overwritten from the widgets at the next confirm,
				// so the shown data stays as it was until then.
				mEt_code.setText("");
				mEt_customer_code.setText("");
				mEt_customer_name.setText("");
				mEt_customer_address.setText("");
				mTv_type.setText("业务员");
				PerformanceType = "2";
				mTv_StaffName.setText("");
				mTv_ObjectID.setText("");
				ObjectID = "";
				tvStartDate.setText(getMonthAgo());
				tvEndDate.setText(getDate());
				mTempStartDate = "";
				mTempEndDate = "";
				// The tags are set as integers here; the listeners compare getTag().toString(),
				// which yields "1" and "0" for these values just as for strings.
				mTv_order.setTag(1);
				mTv_order.setTextColor(Color.RED);
				mTv_order.setBackgroundResource(R.drawable.btn_red_corner_shape);
				mTv_sales.setTag(0);
				mTv_sales.setTextColor(Color.GRAY);
				mTv_sales.setBackgroundResource(R.drawable.btn_gray_corner_shape);

			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 does not map to a bean; row n shows staffAchievementList index n-1.
				// For example, tapping position 3 passes the bean at index 2.
				if (position != 0) {
					Intent intent = new Intent(StaffAchievementActivity.this, StaffAchievementDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("bean", staffAchievementList.get(position - 1));
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});

	}

	@Override
	protected void setTitleBar() {
		tv_center.setVisibility(View.VISIBLE);
		tv_center.setText("业务员业绩");
		iv_left.setVisibility(View.VISIBLE);
	}

	/**
	 * Installs the filter form as drawer content, with touch sizes of 500dp when opened and 0dp
	 * when closed, converted through dip2px. Touch opening is turned off, so the drawer moves only
	 * through switchStatus.
	 */
	private void initDrawerLayout() {

		mDrawerLayout.setContentLayout(mDrawerLayoutView);
		mDrawerLayout.setTouchSizeOfOpened(dip2px(this, 500));
		mDrawerLayout.setTouchSizeOfClosed(dip2px(this, 0));
		// 当正在滑动的时候，背景是否保持不动
		mDrawerLayout.setOpaqueWhenTranslating(true);
		// 是否响应touch事件
		mDrawerLayout.setOpennable(false);
		// 设置手势滑动区域，还剩多少点的时候拉出
		float emptySize = (50 * getResources().getDisplayMetrics().density) + (float) 0.5;
		mDrawerLayout.setDrawerEmptySize((int) emptySize);
		// 拉出的layout回调状态变化
		mDrawerLayout.setDrawerCallback(new DrawerCallback() {

			@Override
			public void onTranslating(int arg0, float arg1, float arg2) {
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
				// Status flag kept in step with the drawer by this callback and onEndClose.
				mDrawerLayoutStatus = true;
			}

			@Override
			public void onEndClose() {
				mDrawerLayoutStatus = false;
				// Touch opening is switched off again after every close, keeping the drawer
				// reachable only through switchStatus.
				mDrawerLayout.setOpennable(false);
			}
		});
	}

	/**
	 * Converts dp to pixels, adding 0.5 so the int cast rounds to nearest. At density 2.0, 500dp
	 * gives 1000.5, which becomes 1000.
	 */
	public int dip2px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	/**
	 * One year-month-day picker serves both date fields; its single listener uses isStartDate to
	 * decide which label to fill.
	 */
	private void initTimePickerInfo() {
		mTimePickerInfo = new TimePickerInfo(this, Type.YEAR_MONTH_DAY);
		// 循环滚动
		mTimePickerInfo.setCyclic(true);
		mTimePickerInfo.setCancelable(true);
		// 时间选择后回调
		mTimePickerInfo.setOnTimeSelectListener(new OnTimeSelectListener() {
			@SuppressLint("SimpleDateFormat")
			@Override
			public void onTimeSelect(Date date) {
				// Uses the same yyyy-MM-dd pattern as getDate and getMonthAgo, so defaults and
				// picked dates reach the server in one shape.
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

	/**
	 * 加载数据
	 */
	public void loadData() {
		// Posts the current filter fields together with the account, user, password and session
		// values from the base activity. The progress dialog opened here is closed at the end of
		// onSuccess and in onFailure.
		ProcessDialogUtils.showProcessDialog(this);
		RequestParams params = new RequestParams();
		params.put("Action", "GetPerformanceDataAndroid");
		params.put("AccountCode", mAccountCode);
		params.put("UserCode", mUserCode);
		params.put("UserPassword", mPassword);
		params.put("SessionKey", mSessionKey);
		// 业绩类型
		params.put("PerformanceType", PerformanceType);
		// 单据类型
		params.put("InvoiceType", InvoiceType);
		// 订单编号或销售编号
		params.put("OrderOrSalesNo", OrderOrSalesNo);
		// 对象
		params.put("ObjectID", ObjectID);
		// 开始日期
		params.put("AccountDateFrom", AccountDateFrom);
		// 结束日期
		params.put("AccountDateTo", AccountDateTo);
		// 中间客户代码
		params.put("CustomerCode", CustomerCode);
		// 中间客户名称
		params.put("CustomerName", CustomerName);
		// 联系地址
		params.put("Address", Address);

		// The endpoint is built from the configured server IP and port; baseinfo posts to the same
		// address with a different Action.
		client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort), params,
				new AsyncHttpResponseHandler(this) {

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						try {

							JSONObject jsonObject = new JSONObject(content);

							// Running totals over all returned rows, later passed to the adapter
							// as its summary figures.
							double GoodsAmount = 0;
							double PrimeCost = 0;
							double SalProfit = 0;

							if (jsonObject.getInt("Status") == 0) {
								// On status 0, rows are read from the Table array inside the
								// Result object.
								JSONArray array = jsonObject.getJSONObject("Result").getJSONArray("Table");
								// A new list replaces the previous one on each load, and the
								// row-click listener reads from whichever list is current.
								staffAchievementList = new ArrayList<StaffAchievementBean>();
								for (int i = 0; i < array.length(); i++) {
									JSONObject jsonObj = new JSONObject(array.getString(i));
									StaffAchievementBean bean = new StaffAchievementBean();
									bean.setInvoiceType(jsonObj.optString("InvoiceType"));
									bean.setMappingNo(jsonObj.optString("MappingNo"));
									bean.setInvoiceStatus(jsonObj.optString("InvoiceStatus"));
									bean.setCustomerName(jsonObj.optString("CustomerName"));

									// When a hide flag equals "1", the field is replaced with
									// Constants.HITESETTING instead of the server value; the code,
									// address and telephone each have their own flag.
									if (hideSettingCode.equals("1")) {
										bean.setCustomerCode(Constants.HITESETTING);
									} else {
										bean.setCustomerCode(jsonObj.optString("CustomerCode"));
									}
									if (hideSettingAddress.equals("1")) {
										bean.setCustomerAddress(Constants.HITESETTING);
									} else {
										bean.setCustomerAddress(jsonObj.optString("CustomerAddress"));
									}

									if (hideSettingTel.equals("1")) {
										bean.setTelephone(Constants.HITESETTING);
									} else {
										bean.setTelephone(jsonObj.optString("Telephone"));
									}

									bean.setPerformanceTypeName(jsonObj.optString("PerformanceTypeName"));
									bean.setPerformanceObjectName(jsonObj.optString("PerformanceObjectName"));
									// Beans get amounts passed through CostUtils.stringSpilt,
									// while the totals add the raw strings. For example,
									// GoodsAmount "10.5" and "4.5" sum to 15.0, which
									// String.valueOf turns into "15.0" before formatting.
									bean.setMarkedPriceAmount(CostUtils.stringSpilt(jsonObj.optString("MarkedPriceAmount")));
									bean.setGoodsAmount(CostUtils.stringSpilt(jsonObj.optString("GoodsAmount")));
									GoodsAmount += Double.parseDouble(jsonObj.optString("GoodsAmount"));
									bean.setPrimeCost(CostUtils.stringSpilt(jsonObj.optString("PrimeCost")));
									PrimeCost += Double.parseDouble(jsonObj.optString("PrimeCost"));
									bean.setSalProfit(CostUtils.stringSpilt(jsonObj.optString("SalProfit")));
									SalProfit += Double.parseDouble(jsonObj.optString("SalProfit"));
									bean.setDiscount(jsonObj.optString("Discount"));
									bean.setPromotion(jsonObj.optString("Promotion"));
									bean.setEarnestAmount(CostUtils.stringSpilt(jsonObj.optString("EarnestAmount")));
									bean.setReceiveAmount(CostUtils.stringSpilt(jsonObj.optString("ReceiveAmount")));
									bean.setCommission(jsonObj.optString("Commission"));
									bean.setDiscountAmount(CostUtils.stringSpilt(jsonObj.optString("DiscountAmount")));
									bean.setRemark(jsonObj.optString("Remark"));
                                    bean.setSettlementStatusName(jsonObj.optString("SettlementStatusName"));

									staffAchievementList.add(bean);
								}
								// An empty Table shows the empty-state panel and hides the list;
								// any rows reverse that.
								if (staffAchievementList.size() == 0) {
									nodata.setVisibility(View.VISIBLE);
									listView.setVisibility(View.GONE);
								} else {
									listView.setVisibility(View.VISIBLE);
									nodata.setVisibility(View.GONE);
								}
								// A fresh adapter is built on each load so the list and the three
								// totals always match the latest response.
								adapter = new StaffAchievementAdapter(staffAchievementList, StaffAchievementActivity.this);
								adapter.setData(CostUtils.stringSpilt(String.valueOf(GoodsAmount)),
										CostUtils.stringSpilt(String.valueOf(PrimeCost)), CostUtils.stringSpilt(String.valueOf(SalProfit)));
								listView.setAdapter(adapter);
							} else if (jsonObject.getInt("Status") == -4 || jsonObject.getInt("Status") == -3
									|| jsonObject.getInt("Status") == -2 || jsonObject.getInt("Status") == -990) {
								// Statuses -4, -3, -2 and -990 open the re-login dialog with the
								// server's Message; any other nonzero status just shows the
								// Message as a toast.
								AlertAnimateUtil.showReLoginDialog(StaffAchievementActivity.this, "异常登录",
										jsonObject.getString("Message"));
							} else {
								ToastUtil.showShortToast(StaffAchievementActivity.this, jsonObject.getString("Message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
							// Malformed JSON shows a generic data error toast, and the progress
							// dialog is still closed below.
							ToastUtil.showShortToast(StaffAchievementActivity.this, "数据异常");
						}
						ProcessDialogUtils.closeProgressDilog();
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						// Shows the failure body when there is one, otherwise a generic network
						// error.
						if (content != null && content.length() > 0) {
							ToastUtil.showShortToast(StaffAchievementActivity.this, content);
						} else {
							ToastUtil.showShortToast(StaffAchievementActivity.this, "网络异常");
						}
						ProcessDialogUtils.closeProgressDilog();
					}
				});
	}

	/**
	 * 基础信息
	 */
	private void baseinfo(final String type) {
		// Builds the pick-list request: type "2" asks for staff with empty code and name filters,
		// type "3" for the IntCustomer data source. On success the parsed AchievementInfo items
		// become Comment.achievementInfos and showltDialog opens with the same type.
		ProcessDialogUtils.showProcessDialog(this);
		RequestParams params = new RequestParams();

		if (type.equals("2")) {
			params.put("Action", "GetStaffDataSource");
			params.put("AccountCode", mAccountCode);
			params.put("UserCode", mUserCode);
			params.put("UserPassword", mPassword);
			params.put("SessionKey", mSessionKey);
			params.put("StaffCode", "");
			params.put("StaffName", "");

		}

		if (type.equals("3")) {
			params.put("Action", "GetDataSource");
			params.put("AccountCode", mAccountCode);
			params.put("UserCode", mUserCode);
			params.put("UserPassword", mPassword);
			params.put("SessionKey", mSessionKey);
			params.put("DataSourceCode", "IntCustomer");

		}

		client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort), params,
				new AsyncHttpResponseHandler(this) {

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						// A new list is made for every response, so items from an earlier pick
						// list never mix in.
						listDataAchievementInfos = new ArrayList<AchievementInfo>();
						try {
							JSONObject jsonObject = new JSONObject(content);
							if (jsonObject.getInt("Status") == 0) {
								// Here Result is parsed as a JSON array string, unlike loadData
								// where Result is an object holding Table.
								JSONArray array = new JSONArray(jsonObject.getString("Result"));
								if (type.equals("1")) {

									for (int i = 0; i < array.length(); i++) {
										JSONObject organizationJson = new JSONObject(array.getString(i));
										AchievementInfo info = new AchievementInfo();
										info.setOrganizationID(organizationJson.getInt("OrganizationID"));
										info.setOrganizationCode(organizationJson.getString("OrganizationCode"));
										info.setOrganizationName(organizationJson.getString("OrganizationName"));
										info.setOrganizationFullName(organizationJson.getString("OrganizationFullName"));
										listDataAchievementInfos.add(info);
									}

									Comment.achievementInfos = listDataAchievementInfos;

									showltDialog(type);
								}

								if (type.equals("2")) {
									for (int i = 0; i < array.length(); i++) {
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
									// The shared list is published before showltDialog, which
									// reads Comment.achievementInfos instead of taking the list as
									// an argument.
									Comment.achievementInfos = listDataAchievementInfos;
									showltDialog(type);
								}

								if (type.equals("3")) {
									for (int i = 0; i < array.length(); i++) {
										JSONObject jsonData = new JSONObject(array.getString(i));
										AchievementInfo info = new AchievementInfo();
										info.setIntCustomer(jsonData.getInt("IntCustomer"));
										info.setIntCustomerCode(jsonData.getString("IntCustomerCode"));
										info.setIntCustomerName(jsonData.getString("IntCustomerName"));
										listDataAchievementInfos.add(info);
									}
									Comment.achievementInfos = listDataAchievementInfos;
									showltDialog(type);
								}

								if (type.equals("4")) {
									for (int i = 0; i < array.length(); i++) {
										JSONObject jsonData = new JSONObject(array.getString(i));
										AchievementInfo info = new AchievementInfo();
										info.setIntCustomerStaff(jsonData.getInt("IntCustomerStaff"));
										info.setIntCustomerStaffName(jsonData.getString("IntCustomerStaffName"));
										info.setFatherCustomerID(jsonData.getInt("FatherCustomerID"));
										info.setFatherCustomerName(jsonData.getString("FatherCustomerName"));
										info.setFatherCustomerCode(jsonData.getString("FatherCustomerCode"));
										listDataAchievementInfos.add(info);
									}
									Comment.achievementInfos = listDataAchievementInfos;
									showltDialog(type);
								}

							} else if (jsonObject.getInt("Status") == -4 || jsonObject.getInt("Status") == -990
									|| jsonObject.getInt("Status") == -3 || jsonObject.getInt("Status") == -2) {
								AlertAnimateUtil.showReLoginDialog(StaffAchievementActivity.this, "异常登录",
										jsonObject.getString("Message"));
							} else {
								ToastUtil.showShortToast(StaffAchievementActivity.this, jsonObject.getString("Message"));
							}

						} catch (JSONException e) {
							// JSON errors are only logged: no dialog opens and no toast is shown,
							// though the progress dialog below is still closed.
							e.printStackTrace();
						}
						ProcessDialogUtils.closeProgressDilog();

					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						ToastUtil.showShortToast(StaffAchievementActivity.this, "网络异常");
						ProcessDialogUtils.closeProgressDilog();
					}
				});
	}

	/**
	 * Shows the pick list for the given type in a full-screen dialog with a search box. The search
	 * filter and the item-click handler read the shared Comment lists and the name field. Picking
	 * a staff member or intermediate customer sets the matching label and ObjectID, then dismisses
	 * the dialog.
	 */
	private void showltDialog(String type) {
		name = type;
		// One dialog instance is reused across opens; each call inflates a new content view and
		// search box, so listeners from earlier opens are not kept on the new widgets.
		if (mDialog == null) {
			mDialog = new AlertDialog.Builder(this).create();
		}

		mDialog.setCanceledOnTouchOutside(false);
		View view = LayoutInflater.from(StaffAchievementActivity.this).inflate(R.layout.dialog_choose, null);
		mDialog.show();

		// Content is set after show(), so it replaces the layout AlertDialog installs when it is
		// shown.
		mDialog.setContentView(view);
		mDialog.getWindow().setGravity(Gravity.CENTER);
		// Sizes the dialog window to the full display width and height.
		mDialog.getWindow().setLayout(getWindowManager().getDefaultDisplay().getWidth(),
				getWindowManager().getDefaultDisplay().getHeight());

		mDialog.setCanceledOnTouchOutside(true);

		lvSelect = (ListView) view.findViewById(R.id.select_list);
		edtSearch = (EditText) view.findViewById(R.id.et_search);

		mDialog.getWindow().setWindowAnimations(R.style.bottom_up_animation);
		// Clearing this flag lets the search EditText inside the AlertDialog bring up the soft
		// keyboard.
		mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

		// The displayed list starts as the same object as the full list; typing in the search box
		// later points it at a filtered copy.
		Comment.achievementInfoLists = Comment.achievementInfos;
		if (name.equals("2")) {
			CounterManAdapter adapter = new CounterManAdapter(this, Comment.achievementInfoLists);
			lvSelect.setAdapter(adapter);
		}

		if (name.equals("3")) {
			IntCustomerAdapter adapter = new IntCustomerAdapter(this, Comment.achievementInfoLists);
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

				// Filters the full list by substring over the concatenated fields,
				// case-sensitively. Empty text matches every item, because indexOf("") is 0.
				// Concatenation can also match across fields: a name ending in "A" and a code
				// starting with "B" match "AB".
				achievementList = new ArrayList<AchievementInfo>();

				if (name.equals("1")) {
					for (int i = 0; i < Comment.achievementInfos.size(); i++) {
						if ((Comment.achievementInfos.get(i).getOrganizationName().toString()
								+ Comment.achievementInfos.get(i).getOrganizationFullName().toString()
								+ Comment.achievementInfos.get(i).getOrganizationCode().toString()).indexOf(edtSearch.getText()
								.toString()) >= 0) {
							achievementList.add(Comment.achievementInfos.get(i));
						}
					}

					// The filtered list becomes the shared displayed list so item clicks index
					// into the same rows the adapter shows.
					Comment.achievementInfoLists = achievementList;
					AchievementAdapter adapter = new AchievementAdapter(StaffAchievementActivity.this, Comment.achievementInfoLists);
					lvSelect.setAdapter(adapter);
				}

				if (name.equals("2")) {
					for (int i = 0; i < Comment.achievementInfos.size(); i++) {
						if ((Comment.achievementInfos.get(i).getStaffName().toString()
								+ Comment.achievementInfos.get(i).getStaffCode()
								+ Comment.achievementInfos.get(i).getOrganizationName()).indexOf(edtSearch.getText().toString()) >= 0) {
							achievementList.add(Comment.achievementInfos.get(i));
						}
					}

					Comment.achievementInfoLists = achievementList;
					CounterManAdapter adapter = new CounterManAdapter(StaffAchievementActivity.this, Comment.achievementInfoLists);
					lvSelect.setAdapter(adapter);
				}

				if (name.equals("3")) {
					for (int i = 0; i < Comment.achievementInfos.size(); i++) {
						if ((Comment.achievementInfos.get(i).getIntCustomerName().toString() + Comment.achievementInfos
								.get(i).getIntCustomerCode()).indexOf(edtSearch.getText().toString()) >= 0) {
							achievementList.add(Comment.achievementInfos.get(i));
						}
					}

					Comment.achievementInfoLists = achievementList;
					IntCustomerAdapter adapter = new IntCustomerAdapter(StaffAchievementActivity.this, Comment.achievementInfoLists);
					lvSelect.setAdapter(adapter);
				}
			}
		});
		// arg2 indexes Comment.achievementInfoLists, which holds exactly the rows currently shown,
		// filtered or not.
		lvSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

				if (name.equals("2")) {
					mTv_StaffName.setText(Comment.achievementInfoLists.get(arg2).getStaffName().toString());
					ObjectID = String.valueOf(Comment.achievementInfoLists.get(arg2).getStaffID());
					// Before any search, this list is the same object as Comment.achievementInfos
					// and listDataAchievementInfos, so clearing it empties those too. The next
					// open calls baseinfo again and refills them.
					Comment.achievementInfoLists.clear();
					mDialog.dismiss();
				} else if (name.equals("3")) {
					mTv_ObjectID.setText(Comment.achievementInfoLists.get(arg2).getIntCustomerName().toString());
					ObjectID = String.valueOf(Comment.achievementInfoLists.get(arg2).getIntCustomer());
					Comment.achievementInfoLists.clear();
					mDialog.dismiss();
				}
			}
		});
	}

	// RequestCode=100
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Only result code 102 from the type picker changes anything; any other result code or
		// request code is ignored.
		case 100: {
			switch (resultCode) {
			case 102: {
				if (null != data) {
					// 业绩类型
					mTv_type.setText(data.getStringExtra("name"));
					// A result without an "id" extra makes PerformanceType "-1".
					PerformanceType = String.valueOf(data.getIntExtra("id", -1));
					// The staff or customer chosen under the previous type is cleared, since
					// ObjectID must refer to an object of the current type.
					mTv_ObjectID.setText("");
					mTv_StaffName.setText("");
					ObjectID = "";
				}
				break;
			}
			default: {
				break;
			}
			}
			break;
		}
		default: {
			break;
		}
		}
	}

	/**
	 * Today's date as yyyy-MM-dd, used as the default end date.
	 */
	public String getDate() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		return formatter.format(curDate);
	}

	public String getMonthAgo() {

		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");// 设置日期格式
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(curDate);
		// Calendar clamps the day when the previous month is shorter: the 31st of a month that
		// follows a 30-day month becomes the 30th.
		calendar.add(Calendar.MONTH, -1);
		return simpleDateFormat.format(calendar.getTime());
	}
}
