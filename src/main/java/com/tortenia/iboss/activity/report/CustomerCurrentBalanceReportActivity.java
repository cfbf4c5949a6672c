/*
 * Shows a customer balance report. A right-hand filter drawer collects a department, a salesman, a
 * summary type, several customer text fields and a filter toggle, and confirming it sends them to
 * the server on a worker thread. The worker passes the raw reply to mHandler on the UI thread,
 * which turns each row into a CustomerCurrentBalance, fills the list and writes column sums into
 * the list header. Department and salesman choices are fetched by baseinfo and picked in a
 * searchable dialog built by showltDialog, while summary types come from a fixed local list.
 * Selections move between these steps through activity fields and the static lists on Comment, so
 * dialog item positions must match whatever list Comment.achievementInfoLists holds at that
 * moment.
 */
package com.tortenia.iboss.activity.report;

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
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseActivity;
import com.tortenia.iboss.adapter.AchievementAdapter;
import com.tortenia.iboss.adapter.CounterManAdapter;
import com.tortenia.iboss.adapter.CustomerCurrentBalanceReportAdapter;
import com.tortenia.iboss.adapter.SummaryTypeAdapter;
import com.tortenia.iboss.constant.Comment;
import com.tortenia.iboss.model.AchievementInfo;
import com.tortenia.iboss.model.CustomerCurrentBalance;
import com.tortenia.iboss.model.SummaryTypeBean;
import com.tortenia.iboss.net.AsyncHttpResponseHandler;
import com.tortenia.iboss.net.RequestParams;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.CommonUtil;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.ToastUtil;
import com.tortenia.iboss.view.GenericDrawerLayout;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerCurrentBalanceReportActivity extends IBossBaseActivity {

	private ImageView ivLeft;
	private TextView tvCenter;
	private LinearLayout llRight;
	private GenericDrawerLayout mDrawerlayout;
	private ListView lvCustomer;
	private TextView tvClose, btnSure, btnReset, tvReceivables, tvPreCollection, tvDeposit, tvTotal, tvSalesman,
			tvBusinessDepartment, tvSummaryType, tvNoData;
	private RelativeLayout rlSalesman, rlBusinessDepartment, rlSummaryType, rlNoData;
	/**
	 * Rows from the latest query, in server order; the list's header view shifts list positions by
	 * one relative to this list.
	 */
	private ArrayList<CustomerCurrentBalance> arrayList;
	private EditText etCustomerAddress, etCustomerCode, etCustomerName, etSecondaryStaff;
	private CustomerCurrentBalanceReportAdapter mAdapter;
	/**
	 * Kept current by the drawer callback (onEndOpen/onEndClose) so onBackPressed can close the
	 * drawer instead of leaving the screen.
	 */
	private boolean isOpen = false;

	/**
	 * Filter values chosen in the drawer; they start empty and are sent to the server unchanged as
	 * SortType, OrganizationID, Reporter and IsBalanceFee.
	 */
	private String mSummaryType = "";
	private String mDepartmentId = "";
	private String mStaffId = "";
	private String mIsFiltration = "";
	private RelativeLayout mRlDrawerLayoutCorrectcheck;
	private TextView mTvDrawerLayoutCorrectcheck;

	/**
	 * Snapshot of the drawer's text fields, copied when the user confirms, because the worker
	 * thread in initData reads these fields rather than the EditTexts.
	 */
	private String customerAddress;
	private String customerCode;
	private String customerName;
	private String secondaryStaff;

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_customer_current_account_report);
	}

	@Override
	protected void findViewById() {
		mDrawerlayout = (GenericDrawerLayout) findViewById(R.id.drawerlayout);
		lvCustomer = (ListView) findViewById(R.id.lv_customer_current);
		tvCenter = (TextView) findViewById(R.id.tv_center);
		ivLeft = (ImageView) findViewById(R.id.iv_left);
		llRight = (LinearLayout) findViewById(R.id.ll_right);
		rlNoData = (RelativeLayout) findViewById(R.id.rl_no_data);
		// 添加header
		View lvCustomerHead = View.inflate(this, R.layout.lv_customer_head, null);
		lvCustomer.addHeaderView(lvCustomerHead);
		tvReceivables = (TextView) lvCustomerHead.findViewById(R.id.tv_receivables);
		tvPreCollection = (TextView) lvCustomerHead.findViewById(R.id.tv_collection);
		tvNoData = (TextView) findViewById(R.id.tv_nodata);
		// Initial prompt shown in the empty-state panel until a query has run.
		tvNoData.setText("请筛选后查询");
		tvDeposit = (TextView) lvCustomerHead.findViewById(R.id.tv_deposit);
		tvTotal = (TextView) lvCustomerHead.findViewById(R.id.tv_total);// 结余总额

		// 添加右边筛选布局去子布局
		View view = LayoutInflater.from(this).inflate(R.layout.customer_current_drawerlayout, null);
		// The drawer's content view is installed before its child views are looked up, and the
		// lookups below search this inflated view, not the activity layout.
		initDrawerLayout(view);
		tvClose = (TextView) view.findViewById(R.id.tv_close);
		btnSure = (TextView) view.findViewById(R.id.btn_sure);
		btnReset = (TextView) view.findViewById(R.id.btn_reset);
		rlBusinessDepartment = (RelativeLayout) view.findViewById(R.id.rl_business_department);
		tvBusinessDepartment = (TextView) view.findViewById(R.id.tv_business_department);
		etSecondaryStaff = (EditText) view.findViewById(R.id.et_secondaryStaff);
		mRlDrawerLayoutCorrectcheck = (RelativeLayout) view
				.findViewById(R.id.rl_customer_balance_drawer_layout_correctcheck);
		mTvDrawerLayoutCorrectcheck = (TextView) view.findViewById(R.id.tv_customer_balance_drawer_layout_correctcheck);
		etCustomerAddress = (EditText) view.findViewById(R.id.et_address);
		etCustomerCode = (EditText) view.findViewById(R.id.et_customer_code);
		etCustomerName = (EditText) view.findViewById(R.id.et_customer_name);
		rlSalesman = (RelativeLayout) view.findViewById(R.id.rl_salesman);
		tvSalesman = (TextView) view.findViewById(R.id.tv_salesman);
		rlSummaryType = (RelativeLayout) view.findViewById(R.id.rl_summary_type);
		tvSummaryType = (TextView) view.findViewById(R.id.tv_summary_type);

	}

	@Override
	protected void setOnclick() {
		// 业务部门
		rlBusinessDepartment.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each selector row calls baseinfo with its type code: "1" department, "2"
				// salesman, "3" summary type; the same code later drives showltDialog and its
				// listeners.
				baseinfo("1");
			}
		});
		// 业务员
		rlSalesman.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				baseinfo("2");
			}
		});
		// summaryType汇总方式
		rlSummaryType.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				baseinfo("3");
			}
		});

		mRlDrawerLayoutCorrectcheck.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles between "true" and empty; the value is sent as IsBalanceFee, and the
				// label, colour and border switch with it so the drawer shows the current state.
				if (TextUtils.isEmpty(mIsFiltration)) {
					mIsFiltration = "true"; // 选中时为"true"，未选中时为空
					mTvDrawerLayoutCorrectcheck.setText("已过滤");
					mTvDrawerLayoutCorrectcheck.setTextColor(Color.parseColor("#ff0000"));
					mRlDrawerLayoutCorrectcheck.setBackgroundResource(R.drawable.background_line_red_shape);
				} else {
					mTvDrawerLayoutCorrectcheck.setText("未过滤");
					mTvDrawerLayoutCorrectcheck.setTextColor(Color.parseColor("#808080"));
					mIsFiltration = "";
					mRlDrawerLayoutCorrectcheck.setBackgroundResource(R.drawable.background_line_shape);
				}
			}
		});

		tvClose.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mDrawerlayout.switchStatus();
			}
		});

		ivLeft.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		llRight.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mDrawerlayout.switchStatus();
			}
		});

		// 重置按钮功能
		btnReset.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Returns every drawer filter to its empty default. The text fields are re-read on
				// confirm, so clearing the EditTexts is what affects the next query.
				tvSalesman.setText("请选择业务员");
				tvBusinessDepartment.setText("请选择业务部门");
				tvSummaryType.setText("请选择汇总类型");
				mStaffId = "";
				mDepartmentId = "";
				mSummaryType = "";
				etCustomerAddress.setText("");
				etCustomerCode.setText("");
				etCustomerName.setText("");
				etSecondaryStaff.setText("");
				customerAddress = "";
				customerCode = "";
				customerName = "";
				mTvDrawerLayoutCorrectcheck.setText("未过滤");
				mTvDrawerLayoutCorrectcheck.setTextColor(Color.parseColor("#808080"));
				mIsFiltration = "";
				mRlDrawerLayoutCorrectcheck.setBackgroundResource(R.drawable.background_line_shape);
			}
		});

		btnSure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The fields must be captured before initData starts its thread, since the thread
				// reads them when it runs.
				customerAddress = etCustomerAddress.getText().toString();
				customerCode = etCustomerCode.getText().toString();
				customerName = etCustomerName.getText().toString();
				secondaryStaff = etSecondaryStaff.getText().toString();
				initData();
				mDrawerlayout.switchStatus();
			}
		});

		lvCustomer.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 is the header view, so row n of arrayList sits at list position n +
				// 1; rows without a CustomerID cannot open the detail screen.
				if (position != 0 && !TextUtils.isEmpty(arrayList.get(position - 1).getCustomerID())) {
					// 跳转到对应详情界面
					Intent intent = new Intent(CustomerCurrentBalanceReportActivity.this,
							CustomerBalanceReportDetailActivity.class);
					intent.putExtra("CustomerCurrentBalance", arrayList.get(position - 1));
					startActivity(intent);
				}
			}
		});

		// Until the first query returns, the empty-state panel is shown in place of the list.
		lvCustomer.setVisibility(View.GONE);
		rlNoData.setVisibility(View.VISIBLE);
	}

	@Override
	protected void setTitleBar() {
		tvCenter.setVisibility(View.VISIBLE);
		tvCenter.setText("客户往来余额表");
		ivLeft.setVisibility(View.VISIBLE);
	}

	private DecimalFormat mDecimalFormat;

	private void initData() {
		// US symbols force '.' as the decimal separator, so the two-decimal strings built from
		// this format can be parsed back with Double.valueOf when the totals are summed; for
		// example, 1234.5 becomes "1234.50".
		mDecimalFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));// 构造方法的字符格式这里如果小数不足2位,会以0补足.
		// The progress dialog opened here is closed on every path through mHandler: re-login,
		// success, no data, server message, parse error and network failure.
		ProcessDialogUtils.showProcessDialog(this);
		// A new list is created before each query so rows from an earlier query are never mixed
		// with new ones; the handler fills it on the UI thread.
		arrayList = new ArrayList<CustomerCurrentBalance>();
		// The blocking post runs off the UI thread; its outcome goes to mHandler with what = 0 for
		// a reply and what = 1 for any exception.
		Thread thread = new Thread(new Runnable() {

			private ArrayList<NameValuePair> mRequestParam;

			@Override
			public void run() {
				// The login and session fields come from the base activity; the filter values are
				// read from this activity's fields at the moment the thread runs.
				mRequestParam = new ArrayList<NameValuePair>();
				mRequestParam.add(new BasicNameValuePair("Action", "GetCustomerBalanceAndroid"));
				mRequestParam.add(new BasicNameValuePair("AccountCode", mAccountCode));
				mRequestParam.add(new BasicNameValuePair("UserCode", mUserCode));
				mRequestParam.add(new BasicNameValuePair("UserPassword", mPassword));
				mRequestParam.add(new BasicNameValuePair("SessionKey", mSessionKey));

				mRequestParam.add(new BasicNameValuePair("OrganizationID", mDepartmentId));
				mRequestParam.add(new BasicNameValuePair("Reporter", mStaffId));
				mRequestParam.add(new BasicNameValuePair("SortType", mSummaryType));

				mRequestParam.add(new BasicNameValuePair("Address", customerAddress));
				mRequestParam.add(new BasicNameValuePair("CustomerCode", customerCode));
				mRequestParam.add(new BasicNameValuePair("CustomerName", customerName));
				mRequestParam.add(new BasicNameValuePair("SecondaryStaff", secondaryStaff));
				mRequestParam.add(new BasicNameValuePair("IsBalanceFee", mIsFiltration));
				try {
					String result = CustomerCurrentBalanceReportActivity.this.client
							.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp,
									mServerAddressPort), mRequestParam, CustomerCurrentBalanceReportActivity.this);
					Bundle b = new Bundle();
					b.putString("result", result);
					Message m = new Message();
					m.what = 0;
					m.setData(b);
					// Passing the reply through the handler moves parsing and all view updates
					// onto the thread that owns mHandler.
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
		});
		thread.start();
	}

	/**
	 * Created as a field initializer while the activity is constructed on the main thread, so
	 * handleMessage runs on the UI thread and may touch views.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				try {
					String result = msg.getData().getString("result");
					JSONObject jsonObject = new JSONObject(result);
					// optInt returns 0 when Status is absent, so such a reply takes the success
					// branch and is judged by its Result array.
					int status = jsonObject.optInt("Status");
					String message = jsonObject.optString("Message");
					switch (status) {
					// These four status codes end in the re-login dialog with the server's message
					// rather than a toast.
					case -990:
					case -4:
					case -3:
					case -2:
						ProcessDialogUtils.closeProgressDilog();
						AlertAnimateUtil.showReLoginDialog(CustomerCurrentBalanceReportActivity.this, "异常登录", message);
						break;
					case 0:// status为0代表正常从服务器拿到json数据
						// optJSONArray returns null when Result is missing or is not an array;
						// that case and an empty array both go to the no-data branch.
						JSONArray jsonArray = jsonObject.optJSONArray("Result");
						if (jsonArray != null && jsonArray.length() > 0) {
							for (int i = 0; i < jsonArray.length(); i++) {
								CustomerCurrentBalance currentBalance = new CustomerCurrentBalance();
								// A non-object element throws ClassCastException here, which the
								// outer catch turns into the parse-error state.
								JSONObject jObject = (JSONObject) jsonArray.get(i);
								String customerName = "CustomerName";
								String branch = "OrganizationName";
								String salesMan = "SalesManName";
								String accountReceivable = "AccountReceivable";
								String advancesReceived = "DepositReceived";
								String handsel = "Earnest";
								String sortNo = "SortNo";
								String balance = "Balance";
								String customerCode = "CustomerCode";
								String finacialID = "FinacialID";
								String channelName = "ChannelName";
								String dictionaryValue = "DictionaryValue";
								String districtCode = "DistrictCode";
								String districtName = "DistrictName";
								String accountOrganizationName = "AccountOrganizationName";
								String organizationID = "OrganizationID";
								String creditLine = "CreditLine";
								String telephone = "Telephone";
								String address = "Address";
								String overdraftStatus = "OverdraftStatus";
								String SalesManID = "SalesMan";// 业务员ID;

								// Each optional field is copied only when its key is present, so
								// setters are skipped for missing keys instead of receiving a
								// placeholder.
								if (jObject.has(SalesManID)) {
									currentBalance.setSalesManID(jObject.getString(SalesManID));
								}
								if (jObject.has(overdraftStatus)) {
									currentBalance.setOverdraftStatus(jObject.getString(overdraftStatus));
								}

								if (jObject.has(address)) {
									currentBalance.setAddress(jObject.getString(address));
								}
								if (jObject.has(telephone)) {
									currentBalance.setTelephone(jObject.getString(telephone));
								}
								if (jObject.has(creditLine)) {
									currentBalance.setCreditLine(jObject.getString(creditLine));
								}
								if (jObject.has(organizationID)) {
									currentBalance.setOrganizationID(jObject.getString(organizationID));
								}
								if (jObject.has(accountOrganizationName)) {
									currentBalance.setAccountOrganizationName(
											jObject.getString(accountOrganizationName));
								}
								if (jObject.has(districtName)) {
									currentBalance.setDistrictName(jObject.getString(districtName));
								}
								if (jObject.has(districtCode)) {
									currentBalance.setDistrictCode(jObject.getString(districtCode));
								}
								if (jObject.has(dictionaryValue)) {
									currentBalance.setDictionaryValue(jObject.getString(dictionaryValue));
								}
								if (jObject.has(channelName)) {
									currentBalance.setChannelName(jObject.getString(channelName));
								}
								if (jObject.has(customerCode)) {
									currentBalance.setCustomerCode(jObject.getString(customerCode));
								}
								if (jObject.has(finacialID)) {
									currentBalance.setFinacialID((jObject.getString(finacialID)));
								}
								if (jObject.has(sortNo)) {
									currentBalance.setSortNo(jObject.getString(sortNo));
								}
								if (jObject.has(balance)) {
									currentBalance.setBalance(jObject.getString(balance));
								}

								if (jObject.has(customerName)) {
									currentBalance.setCustomerName(jObject.getString(customerName));
								}
								if (jObject.has(branch)) {
									currentBalance.setBranch(jObject.getString(branch));
								}
								if (jObject.has(salesMan)) {
									currentBalance.setSalesMan(jObject.getString(salesMan));
								}
								if (jObject.has("CustomerID")) {
									currentBalance.setCustomerID(jObject.getString("CustomerID"));
								}
								if (jObject.has(accountReceivable)) {
									// The three money fields are stored as "0.00"-style strings;
									// the header totals parse these strings back, so they must
									// stay in this format.
									currentBalance.setAccountReceivable(
											mDecimalFormat.format(jObject.getDouble(accountReceivable)));
								}
								if (jObject.has(advancesReceived)) {
									currentBalance.setAdvancesReceived(
											mDecimalFormat.format(jObject.getDouble(advancesReceived)));
								}
								if (jObject.has(handsel)) {
									currentBalance.setHandsel(mDecimalFormat.format(jObject.getDouble(handsel)));
								}
								// optString yields an empty string when SecondaryStaffArray is
								// absent.
								String secondaryStaffArray = jObject.optString("SecondaryStaffArray");
								currentBalance.setSeondaryStaff(secondaryStaffArray);

								// The row total is receivable minus advances minus deposit, e.g.
								// 100.00 - 30.00 - 20.00 = "50.00". Unlike the guarded reads
								// above, getDouble throws JSONException if any of the three keys
								// is missing, and that ends in the parse-error state.
								currentBalance.setTotal(mDecimalFormat.format(jObject.getDouble(accountReceivable)
										- jObject.getDouble(advancesReceived) - jObject.getDouble(handsel)));

								arrayList.add(currentBalance);
							}
							// A new adapter is built for each successful query rather than
							// updating the old one.
							mAdapter = new CustomerCurrentBalanceReportAdapter(CustomerCurrentBalanceReportActivity.this);
							mAdapter.setData(arrayList);
							lvCustomer.setAdapter(mAdapter);
							try {
								lvCustomer.setVisibility(View.VISIBLE);
								rlNoData.setVisibility(View.GONE);
							} catch (Exception e) {
							}
							// 计算合计总额
							Double accountReceivable = 0.00;

							for (int j = 0; j < arrayList.size(); j++) {
								if (!arrayList.get(j).getAccountReceivable().equals("")) {
									accountReceivable += Double.valueOf(arrayList.get(j).getAccountReceivable());
								}
							}
							tvReceivables.setText(
									CommonUtil.format("###,###.##", accountReceivable.doubleValue()));

							Double advancesReceived = 0.00;

							for (int j = 0; j < arrayList.size(); j++) {
								if (!arrayList.get(j).getAdvancesReceived().equals("")) {
									advancesReceived += Double.valueOf(arrayList.get(j).getAdvancesReceived());
								}
							}
							tvPreCollection.setText(
									CommonUtil.format("###,###.##", advancesReceived.doubleValue()));

							Double handsel = 0.00;

							for (int j = 0; j < arrayList.size(); j++) {
								if (!arrayList.get(j).getHandsel().equals("")) {
									handsel += Double.valueOf(arrayList.get(j).getHandsel());
								}
							}
							tvDeposit.setText(CommonUtil.format("###,###.##", handsel.doubleValue()));

							tvTotal.setText(CommonUtil.format("###,###.##",
									accountReceivable.doubleValue() - advancesReceived.doubleValue()
											- handsel.doubleValue()));

							ProcessDialogUtils.closeProgressDilog();
						} else {
							ProcessDialogUtils.closeProgressDilog();
							AlertAnimateUtil.alertShow(CustomerCurrentBalanceReportActivity.this, "提示", "未找到匹配结果");
							lvCustomer.setVisibility(View.GONE);
							rlNoData.setVisibility(View.VISIBLE);
							tvNoData.setText("无数据");
						}
						break;
					// Any other status shows the server's Message as a toast and leaves the list
					// unchanged.
					default:
						ToastUtil.showShortToast(CustomerCurrentBalanceReportActivity.this, message);
						ProcessDialogUtils.closeProgressDilog();
						break;
					}
				} catch (Exception e) {
					ProcessDialogUtils.closeProgressDilog();
					lvCustomer.setVisibility(View.GONE);
					rlNoData.setVisibility(View.VISIBLE);
					ToastUtil.showShortToast(CustomerCurrentBalanceReportActivity.this, "数据解析异常");
				}
				break;
			// The worker's error text in the bundle is not read; a fixed network-error toast is
			// shown instead.
			case 1:
				ProcessDialogUtils.closeProgressDilog();
				Toast.makeText(getApplicationContext(), "网络连接异常", Toast.LENGTH_SHORT).show();
				break;
			}
		}
		
	};

	private void initDrawerLayout(View view) {
		// Drawer touch areas are given in dp and converted to pixels; the closed-state touch size
		// is zero.
		mDrawerlayout.setTouchSizeOfOpened(dip2px(this, 500));
		mDrawerlayout.setTouchSizeOfClosed(dip2px(this, 0));
		mDrawerlayout.setOpaqueWhenTranslating(true);
		mDrawerlayout.setOpennable(false);

		// 50 dp to pixels with +0.5 so the int cast rounds to the nearest pixel; at density 2.0
		// this gives 100.5, truncated to 100.
		float emptySize = 50 * getResources().getDisplayMetrics().density + 0.5f;
		mDrawerlayout.setDrawerEmptySize((int) emptySize);
		mDrawerlayout.setDrawerCallback(new GenericDrawerLayout.DrawerCallback() {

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

			// Only the end-of-animation callbacks update isOpen, so a drawer still moving counts
			// as closed for the back button.
			@Override
			public void onEndOpen() {
				isOpen = true;

			}

			@Override
			public void onEndClose() {
				isOpen = false;
			}
		});
		mDrawerlayout.setContentLayout(view);
	}

	@Override
	public void onBackPressed() {
		// Back closes an open drawer first; only a closed drawer lets the screen finish.
		if (isOpen) {
			mDrawerlayout.switchStatus();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Converts dp to pixels and rounds to nearest by adding 0.5 before truncating; 500 dp at
	 * density 1.5 gives 750.5, returned as 750.
	 */
	private int dip2px(Context context, float dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	/**
	 * Most recent list parsed by baseinfo for departments or staff; it is also stored as
	 * Comment.achievementInfos, so both names refer to the same list object.
	 */
	private ArrayList<AchievementInfo> listDataAchievementInfos;
	private String name;
	private ListView lvSelect;
	private EditText edtSearch;
	private AlertDialog mDialog;
	private ArrayList<SummaryTypeBean> summaryTypeList;

	private void showltDialog(String type) {
		// The type is kept in a field because the search and click listeners registered below read
		// name when they fire, not when they are created.
		name = type;
		// One dialog instance is reused across openings; each opening inflates a new view and
		// rebinds lvSelect and edtSearch to it.
		if (mDialog == null) {
			mDialog = new AlertDialog.Builder(this).create();
		}
		mDialog.setCanceledOnTouchOutside(false);
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_choose, null);
		// The dialog is shown before the custom view and window settings are applied, and the
		// window is then sized to the full display.
		mDialog.show();
		mDialog.setContentView(view);
		mDialog.getWindow().setGravity(Gravity.CENTER);
		mDialog.getWindow().setLayout(getWindowManager().getDefaultDisplay().getWidth(),
				getWindowManager().getDefaultDisplay().getHeight());

		mDialog.setCanceledOnTouchOutside(true);
		lvSelect = (ListView) view.findViewById(R.id.select_list);
		edtSearch = (EditText) view.findViewById(R.id.et_search);
		mDialog.getWindow().setWindowAnimations(R.style.bottom_up_animation);
		// Clearing this flag lets the search EditText inside the AlertDialog bring up the soft
		// keyboard.
		mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

		// 赋值为整个列表然后在搜索那个方法里筛选 并且改变ComentachievementInfoList
		Comment.achievementInfoLists = Comment.achievementInfos;
		if (name.equals("1")) {
			AchievementAdapter adapter = new AchievementAdapter(this, Comment.achievementInfoLists);
			lvSelect.setAdapter(adapter);
		}
		if (name.equals("2")) {
			CounterManAdapter adapter = new CounterManAdapter(this, Comment.achievementInfoLists);
			lvSelect.setAdapter(adapter);
		}

		if (name.equals("3")) {
			SummaryTypeAdapter adapter = new SummaryTypeAdapter(this);
			adapter.setData(summaryTypeList);
			lvSelect.setAdapter(adapter);
		}

		edtSearch.addTextChangedListener(new TextWatcher() {

			private ArrayList<AchievementInfo> achievementList;
			private ArrayList<SummaryTypeBean> summaryList;

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			// 编辑栏的字体改变之后调用此方法
			@Override
			public void afterTextChanged(Editable s) {
				// Every keystroke rebuilds the result lists from the full source and installs a
				// new adapter, so filtering never narrows an already filtered list.
				achievementList = new ArrayList<AchievementInfo>();
				summaryList = new ArrayList<SummaryTypeBean>();

				if (name.equals("1")) {
					for (int i = 0; i < Comment.achievementInfos.size(); i++) {
						// A department matches when the search text occurs anywhere in its name,
						// full name and code joined together; indexOf("") is 0, so an empty search
						// keeps every entry.
						if ((Comment.achievementInfos.get(i).getOrganizationName().toString()
								+ Comment.achievementInfos.get(i).getOrganizationFullName().toString()
								+ Comment.achievementInfos.get(i).getOrganizationCode().toString())
										.indexOf(edtSearch.getText().toString()) >= 0)
							achievementList.add(Comment.achievementInfos.get(i));

					}
					Comment.achievementInfoLists = achievementList;
					AchievementAdapter adapter = new AchievementAdapter(CustomerCurrentBalanceReportActivity.this,
							Comment.achievementInfoLists);
					lvSelect.setAdapter(adapter);

				}
				if (name.equals("2")) {
					for (int i = 0; i < Comment.achievementInfos.size(); i++) {
						// A salesman matches on staff name, staff code and organization name
						// joined together, e.g. searching "01" finds code "S01".
						if ((Comment.achievementInfos.get(i).getStaffName().toString()
								+ Comment.achievementInfos.get(i).getStaffCode()
								+ Comment.achievementInfos.get(i).getOrganizationName()).indexOf(edtSearch.getText().toString()) >= 0)
							achievementList.add(Comment.achievementInfos.get(i));

					}
					Comment.achievementInfoLists = achievementList;
					CounterManAdapter adapter = new CounterManAdapter(CustomerCurrentBalanceReportActivity.this,
							Comment.achievementInfoLists);
					lvSelect.setAdapter(adapter);

				}

				if (name.equals("3")) {
					// 先一次性加载数据然后在搜索
					if (edtSearch.getText().toString().length() == 0) {
						SummaryTypeAdapter adapter = new SummaryTypeAdapter(CustomerCurrentBalanceReportActivity.this);
						adapter.setData(summaryTypeList);
						lvSelect.setAdapter(adapter);
					} else {
						for (int i = 0; i < summaryTypeList.size(); i++) {
							if ((summaryTypeList.get(i).getSummaryType() + summaryTypeList.get(i).getSummaryTypeID())
									.indexOf(edtSearch.getText().toString()) >= 0) {
								summaryList.add(summaryTypeList.get(i));
							}

						}
						SummaryTypeAdapter adapter = new SummaryTypeAdapter(CustomerCurrentBalanceReportActivity.this);
						adapter.setData(summaryList);
						lvSelect.setAdapter(adapter);

					}
				}

			}
		});

		lvSelect.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View clickedView, int position, long id) {
				if (name.equals("1")) {
					// Reading from Comment.achievementInfoLists, the list the current adapter
					// shows, makes a click on a filtered result pick the right entry.
					tvBusinessDepartment
							.setText(Comment.achievementInfoLists.get(position).getOrganizationName().toString());
					mDepartmentId = String.valueOf(Comment.achievementInfoLists.get(position).getOrganizationID());
					Comment.baseInfos.clear();
					// listDataAchievementInfos is the same object as Comment.achievementInfos, so
					// this also empties the cached source; baseinfo fetches a fresh list each time
					// the selector is opened.
					listDataAchievementInfos.clear();
					mDialog.dismiss();
				} else if (name.equals("2")) {
					tvSalesman.setText(Comment.achievementInfoLists.get(position).getStaffName().toString());
					mStaffId = String.valueOf(Comment.achievementInfoLists.get(position).getStaffID());
					// Without a search, achievementInfoLists is the same list as
					// Comment.achievementInfos, so clearing it empties that list too.
					Comment.achievementInfoLists.clear();
					mDialog.dismiss();
				} else if (name.equals("3")) {
					// The selection is read from the adapter now attached, which holds the
					// filtered list after a search, rather than from summaryTypeList.
					tvSummaryType.setText(
							((SummaryTypeAdapter) lvSelect.getAdapter()).getData().get(position).getSummaryType());
					mSummaryType = ((SummaryTypeAdapter) lvSelect.getAdapter()).getData().get(position)
							.getSummaryTypeID();
					// summaryTypeList is rebuilt by baseinfo("3") each time the summary selector
					// opens, so clearing it here is safe for the next opening.
					summaryTypeList.clear();
					mDialog.dismiss();
				}
			}

		});

	}

	/**
	 * Loads the choices for one selector type, then opens showltDialog. Types "1" and "2" post to
	 * the server and open the dialog from the success callback; type "3" builds its list locally
	 * and opens it at once.
	 */
	private void baseinfo(String type) {
		ProcessDialogUtils.showProcessDialog(this);
		RequestParams params = new RequestParams();
		if (type.equals("1")) {
			params.put("Action", "GetOrganizationDataSource");
			params.put("AccountCode", mAccountCode);
			params.put("UserCode", mUserCode);
			params.put("UserPassword", mPassword);
			params.put("SessionKey", mSessionKey);

			params.put("OrganizationName", "");
			params.put("OrganizationCode", "");
			// Department requests leave the name and code filters empty and ask for end-level
			// organizations only.
			params.put("IsOnlyDisplayEnd", "true");

			client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort),
					params, new AsyncHttpResponseHandler(CustomerCurrentBalanceReportActivity.this) {
						@Override
						public void onSuccess(int statusCode, String content) {
							super.onSuccess(statusCode, content);
							listDataAchievementInfos = new ArrayList<AchievementInfo>();
							try {
								JSONObject jsonObject = new JSONObject(content);
								// Status 0 parses Result as an array of departments; the type
								// check inside each callback keeps only the matching branch
								// active.
								if (jsonObject.getInt("Status") == 0) {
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
										// The parsed list becomes the static source that
										// showltDialog and its search listener read.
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
										Comment.achievementInfos = listDataAchievementInfos;
										showltDialog(type);

									}

								} else if (jsonObject.getInt("Status") == -4 || jsonObject.getInt("Status") == -990
										|| jsonObject.getInt("Status") == -3 || jsonObject.getInt("Status") == -2) {
									AlertAnimateUtil.showReLoginDialog(CustomerCurrentBalanceReportActivity.this,
											"异常登录", jsonObject.getString("Message"));
								} else {
									ToastUtil.showShortToast(CustomerCurrentBalanceReportActivity.this,
											jsonObject.getString("Message"));
								}
							} catch (JSONException e) {
								e.printStackTrace();
								ToastUtil.showShortToast(CustomerCurrentBalanceReportActivity.this, "数据解析异常");
							}
							// The progress dialog closes after every outcome of the response,
							// including a parse error.
							ProcessDialogUtils.closeProgressDilog();
						}

						@Override
						public void onFailure(Throwable error, String content) {
							super.onFailure(error, content);
							ToastUtil.showShortToast(CustomerCurrentBalanceReportActivity.this, "网络异常");
							ProcessDialogUtils.closeProgressDilog();
						}

					});

		}
		if (type.equals("2")) {
			params.put("Action", "GetStaffDataSource");
			params.put("AccountCode", mAccountCode);
			params.put("UserCode", mUserCode);
			params.put("UserPassword", mPassword);
			params.put("SessionKey", mSessionKey);

			// Staff requests send empty code and name filters to fetch every staff member.
			params.put("StaffCode", "");
			params.put("StaffName", "");

			client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort),
					params, new AsyncHttpResponseHandler(CustomerCurrentBalanceReportActivity.this) {
						@Override
						public void onSuccess(int statusCode, String content) {
							super.onSuccess(statusCode, content);
							listDataAchievementInfos = new ArrayList<AchievementInfo>();
							try {
								JSONObject jsonObject = new JSONObject(content);
								// Status 0 parses Result as an array of staff entries; a
								// JSONException in this callback is only logged before the
								// progress dialog closes.
								if (jsonObject.getInt("Status") == 0) {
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
										Comment.achievementInfos = listDataAchievementInfos;
										showltDialog(type);

									}

								} else if (jsonObject.getInt("Status") == -4 || jsonObject.getInt("Status") == -990
										|| jsonObject.getInt("Status") == -3 || jsonObject.getInt("Status") == -2) {
									AlertAnimateUtil.showReLoginDialog(CustomerCurrentBalanceReportActivity.this,
											"异常登录", jsonObject.getString("Message"));
								} else {
									ToastUtil.showShortToast(CustomerCurrentBalanceReportActivity.this,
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
							ToastUtil.showShortToast(CustomerCurrentBalanceReportActivity.this, "网络异常");
							ProcessDialogUtils.closeProgressDilog();
						}

					});

		}

		// Summary types are fixed locally; the ID of the chosen entry ("1", "2" or "3") is what
		// initData sends as SortType.
		if (type.equals("3")) {
			// summaryType
			summaryTypeList = new ArrayList<SummaryTypeBean>();
			SummaryTypeBean customer = new SummaryTypeBean("客户编码", "1");
			summaryTypeList.add(customer);
			SummaryTypeBean department = new SummaryTypeBean("业务部门", "2");
			summaryTypeList.add(department);
			SummaryTypeBean salesman = new SummaryTypeBean("业务员", "3");
			summaryTypeList.add(salesman);
			showltDialog(type);
			// No request is made, so the progress dialog opened at the start of baseinfo closes
			// straight after the dialog appears.
			ProcessDialogUtils.closeProgressDilog();
		}

	}
}
