/*
 * Shows a paged list of orders awaiting audit, lets the user select orders and approve or withdraw
 * them in one batch, and narrows the list with a side-drawer filter. Each page comes from an HTTP
 * POST whose parameters are the login fields plus the filter fields stored on this activity, and
 * each result page is appended to the shared list field that the adapter displays.
 * Pull-to-refresh, applying the filter and a successful audit all reset pageNum to 1 and give
 * getList a fresh list; load-more raises pageNum instead. The drawer's toggle views keep their
 * on/off state as "0"/"1" tags, which become the Status and CheckFlag request values only when the
 * filter is applied.
 */
package com.tortenia.iboss.activity.auditing;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.auditing.AuditingAdapter.onClickListener;
import com.tortenia.iboss.activity.common.IBossBaseActivity;
import com.tortenia.iboss.model.TimePickerInfo;
import com.tortenia.iboss.net.AsyncHttpResponseHandler;
import com.tortenia.iboss.net.RequestParams;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.CommonUtil;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.ToastUtil;
import com.tortenia.iboss.utils.XListViewNew;
import com.tortenia.iboss.utils.XListViewNew.IXListViewListener;
import com.tortenia.iboss.view.GenericDrawerLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单审核
 */
public class AuditingActivity extends IBossBaseActivity implements
		IXListViewListener {

	/** 全选/全取消 */
	CheckBox checkboxAll;
	// 列表下方按钮集合
	private LinearLayout ll_button;
	// 列表下方审核按钮
	private Button btn_auditing;
	// 列表下方放弃审核按钮
	private Button btn_giveup_auditing;
	// 顶部标题
	private TextView tv_center;
	// 左边返回
	private ImageView iv_left;
	//已选数量
	private TextView checknum;
	// 筛选按钮
	private LinearLayout ll_right;
	// 侧边栏
	private GenericDrawerLayout mDrawerLayout;
	// 侧边栏内容 布局view
	private View mDrawerLayoutView;
	// 控件
	private TextView btnClose;
	/**
	 * Drawer widgets: the two date rows open the date picker, the text fields and toggle views
	 * hold filter input, and the close, sure and reset views act on the whole drawer.
	 */
	private TextView btnSure;
	private TextView btnReset;
	private RelativeLayout rlStartDate;
	private RelativeLayout rlEndDate;
	private TextView tvStartDate;
	private TextView tvEndDate;
	private TextView tvConfirm;
	private TextView tvHanginair;
	private TextView tvComplete;
	/**
	 * Text inputs whose contents are copied into OrderNo, CustomerCode, CustomerName, Telephone
	 * and Address only when the filter's sure button is pressed.
	 */
	private EditText edtCode;
	private EditText edtCustomerCode;
	private EditText edtCustomerName;
	private EditText edtTelephone;
	private EditText edtAddress;
	/**
	 * Toggles for the CheckFlag filter: tv_adopt_yes and tv_adopt_no each keep a "0"/"1" tag that
	 * the sure handler reads in combination.
	 */
	private TextView tv_adopt_yes;
	private TextView tv_adopt_no;
	// 侧边栏开关标志
	private Boolean mDrawerLayoutStatus = false;

	// 时间 dialog
	private TimePickerInfo mTimePickerInfo;
	// 是否是开始时间选择
	private boolean isStartDate = false;
	// startDate 临时
	private String mTempStartDate = "";
	// endDate 临时
	private String mTempEndDate = "";
	// 日期 起始时间
	private String mStartDate = "";
	// 日期 结束时间
	private String mEndDate = "";

	/**
	 * Empty-state view, shown in place of the list when a successful load leaves the list empty.
	 */
	private RelativeLayout nodata;
	// 显示list
	private XListViewNew listview;
	// 适配器
	private AuditingAdapter adapter;
	// 数据集合
	private List<AuditingBean> list;
	/**
	 * 1-based page index sent as PageNum; it is reset to 1 for a new query and raised by
	 * load-more.
	 */
	private int pageNum = 1;

	/** 调取接口所用参数 */
	private String OrderNo = "";
	/**
	 * Filter values sent with every getList call; they keep their last applied values between
	 * pages, so load-more continues the same query.
	 */
	private String CustomerCode = "";
	private String CustomerName = "";
	private String Telephone = "";
	private String Address = "";
	/**
	 * Comma-separated status codes taken from the three status toggles; "4" is both the starting
	 * value and what the sure handler sends when no status toggle is on.
	 */
	private String Status = "4";
	/**
	 * "1", "0" or "2" from the two CheckFlag toggles: yes only gives "1", no only gives "0", both
	 * or neither give "2".
	 */
	private String CheckFlag = "0";

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_auditing);
	}

	/**
	 * Looks up every view, inflates the drawer content so its children can be found, then sets up
	 * the drawer and date picker and starts the first page load; the listeners set in setOnclick
	 * rely on these fields being assigned.
	 */
	@Override
	protected void findViewById() {
		// The list must exist before getList runs, because the response handler appends parsed
		// orders to it.
		list = new ArrayList<AuditingBean>();
		checknum = (TextView) findViewById(R.id.checknum);
		checknum.setText("共0条");
		checkboxAll = (CheckBox) findViewById(R.id.btnCheckall);
		btn_auditing = (Button) findViewById(R.id.btn_auditing);
		btn_giveup_auditing = (Button) findViewById(R.id.btn_no_auditing);
		adapter = new AuditingAdapter(this);
		tv_center = (TextView) findViewById(R.id.tv_center);
		iv_left = (ImageView) findViewById(R.id.iv_left);
		ll_right = (LinearLayout) findViewById(R.id.ll_right);
		listview = (XListViewNew) findViewById(R.id.listview);
		listview.setDividerHeight(0);
		listview.setAdapter(adapter);

		listview.setXListViewListener(this);
		// Enables the footer pull-up gesture that calls onLoadMore.
		listview.setPullLoadEnable(true);
		nodata = (RelativeLayout) findViewById(R.id.framekuchun);

		mDrawerLayout = (GenericDrawerLayout) findViewById(R.id.drawerlayout);
		mDrawerLayoutView = View.inflate(this, R.layout.auditing_drawerlayout,
				null);
		btnClose = (TextView) mDrawerLayoutView.findViewById(R.id.btn_close);
		btnSure = (TextView) mDrawerLayoutView.findViewById(R.id.btn_sure);
		btnReset = (TextView) mDrawerLayoutView.findViewById(R.id.btn_reset);
		rlStartDate = (RelativeLayout) mDrawerLayoutView
				.findViewById(R.id.rl_start_date);
		rlEndDate = (RelativeLayout) mDrawerLayoutView
				.findViewById(R.id.rl_end_date);
		tvStartDate = (TextView) mDrawerLayoutView
				.findViewById(R.id.tv_start_date);
		tvEndDate = (TextView) mDrawerLayoutView.findViewById(R.id.tv_end_date);
		tvConfirm = (TextView) mDrawerLayoutView.findViewById(R.id.tv_confirm);
		tvHanginair = (TextView) mDrawerLayoutView
				.findViewById(R.id.tv_hanginair);
		tvComplete = (TextView) mDrawerLayoutView.findViewById(R.id.tv_complete);
		edtCode = (EditText) mDrawerLayoutView.findViewById(R.id.et_code);
		edtCustomerCode = (EditText) mDrawerLayoutView
				.findViewById(R.id.et_customer_code);
		edtCustomerName = (EditText) mDrawerLayoutView
				.findViewById(R.id.et_customer_name);
		edtTelephone = (EditText) mDrawerLayoutView
				.findViewById(R.id.et_telephone);
		edtAddress = (EditText) mDrawerLayoutView.findViewById(R.id.et_address);
		tv_adopt_yes = (TextView) mDrawerLayoutView
				.findViewById(R.id.tv_adopt_yes);
		tv_adopt_no = (TextView) mDrawerLayoutView
				.findViewById(R.id.tv_adopt_no);
		ll_button = (LinearLayout) findViewById(R.id.ll_button);
		// The drawer content view was inflated detached, so initDrawerLayout is what attaches it
		// to the drawer.
		initDrawerLayout();
		initTimePickerInfo();
		// The first page uses the default filter: empty text fields, Status "4", CheckFlag "0".
		getList();
	}

	@Override
	protected void setOnclick() {
		// 全选/全取消
		checkboxAll.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				/** 全选/全取消 */
				boolean checkflag = checkboxAll.isChecked();
				// Marks every loaded order with the check-all box's new state, then recounts the
				// checked orders so the counter matches what the adapter now shows.
				if (adapter != null) {
					if (list != null && list.size() > 0) {
						for (AuditingBean infoModel : list) {
							infoModel.setCheck(checkflag);
						}
					}
					adapter.notifyDataSetChanged();
				}
				// Counts checked items rather than using list.size(), so the counter matches the
				// beans' state; for example 5 loaded orders with the box unticked give "共0条".
				int j = 0;
				for (int i = 0; i < list.size(); i++) {
					if (list.get(i).isCheck()) {
						j++;
					}
				}
				checknum.setText("共" + j + "条");
			}
		});
		// 列表下方审核按钮
		btn_auditing.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Builds the ID list with a leading comma on each item; for checked IDs 12 and 35
				// this yields ",12,35".
				String OrderId = "";
				for (int i = 0; i < list.size(); i++) {
					if (list.get(i).isCheck()) {
						OrderId = OrderId + "," + list.get(i).getOrderID();
					}
				}
				// An empty string means no order was checked, so no request is sent.
				if (OrderId.equals("")) {
					ToastUtil.showShortToast(AuditingActivity.this, "至少选择1条");
				} else {
					// Drops the leading comma, turning ",12,35" into "12,35" for the OrderID
					// parameter.
					OrderId = OrderId.substring(1, OrderId.length());
					// "1" passed as IsAudits approves the selected orders; the handler below
					// passes "0" for the same ID list.
					Auditing("1", OrderId);
				}
			}
		});
		// 列表下方放弃审核按钮
		btn_giveup_auditing.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String OrderId = "";
				for (int i = 0; i < list.size(); i++) {
					if (list.get(i).isCheck()) {
						OrderId = OrderId + "," + list.get(i).getOrderID();
					}
				}
				if (OrderId.equals("")) {
					ToastUtil.showShortToast(AuditingActivity.this, "至少选择1条");
				} else {
					OrderId = OrderId.substring(1, OrderId.length());
					Auditing("0", OrderId);
				}
			}
		});
		//返回键
		iv_left.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		ll_right.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens or closes the filter drawer and hides the bottom buttons so they do not
				// sit over it; the drawer's close callback makes them visible again.
				mDrawerLayout.switchStatus();
				ll_button.setVisibility(View.GONE);
			}
		});

		// 关闭筛选抽屉
		btnClose.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				mDrawerLayout.switchStatus();
				ll_button.setVisibility(View.VISIBLE);
			}
		});

		// 选择时间范围-结束日期
		rlEndDate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// The picker is shared by both date rows; this flag tells onTimeSelect which text
				// view receives the chosen date.
				isStartDate = false;
				mTimePickerInfo.show(new Date());
			}
		});

		// 选择时间范围-开始日期
		rlStartDate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				isStartDate = true;
				mTimePickerInfo.show(new Date());
			}
		});

		// Each toggle flips its tag between "0" and "1" and shows red for "1", gray for "0";
		// getTag().toString() expects the tag to hold "0" or "1" before the first click.
		tv_adopt_yes.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// Any tag whose text is not "0" is treated as on, so a click turns it off.
				if (tv_adopt_yes.getTag().toString().equals("0")) {
					tv_adopt_yes.setTag("1");
					tv_adopt_yes.setTextColor(Color.RED);
					tv_adopt_yes
							.setBackgroundResource(R.drawable.btn_red_corner_shape);
				} else {
					tv_adopt_yes.setTag("0");
					tv_adopt_yes.setTextColor(Color.GRAY);
					tv_adopt_yes
							.setBackgroundResource(R.drawable.btn_gray_corner_shape);
				}
			}
		});
		tv_adopt_no.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				if (tv_adopt_no.getTag().toString().equals("0")) {
					tv_adopt_no.setTag("1");
					tv_adopt_no.setTextColor(Color.RED);
					tv_adopt_no
							.setBackgroundResource(R.drawable.btn_red_corner_shape);
				} else {
					tv_adopt_no.setTag("0");
					tv_adopt_no.setTextColor(Color.GRAY);
					tv_adopt_no
							.setBackgroundResource(R.drawable.btn_gray_corner_shape);
				}

			}
		});
		tvConfirm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				if (tvConfirm.getTag().toString().equals("0")) {
					tvConfirm.setTag("1");
					tvConfirm.setTextColor(Color.RED);
					tvConfirm
							.setBackgroundResource(R.drawable.btn_red_corner_shape);
				} else {
					tvConfirm.setTag("0");
					tvConfirm.setTextColor(Color.GRAY);
					tvConfirm
							.setBackgroundResource(R.drawable.btn_gray_corner_shape);
				}

			}
		});
		tvComplete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				if (tvComplete.getTag().toString().equals("0")) {
					tvComplete.setTag("1");
					tvComplete.setTextColor(Color.RED);
					tvComplete
							.setBackgroundResource(R.drawable.btn_red_corner_shape);
				} else {
					tvComplete.setTag("0");
					tvComplete.setTextColor(Color.GRAY);
					tvComplete
							.setBackgroundResource(R.drawable.btn_gray_corner_shape);
				}

			}
		});
		tvHanginair.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				if (tvHanginair.getTag().toString().equals("0")) {
					tvHanginair.setTag("1");
					tvHanginair.setTextColor(Color.RED);
					tvHanginair
							.setBackgroundResource(R.drawable.btn_red_corner_shape);
				} else {
					tvHanginair.setTag("0");
					tvHanginair.setTextColor(Color.GRAY);
					tvHanginair
							.setBackgroundResource(R.drawable.btn_gray_corner_shape);
				}

			}
		});

		// 重置
		btnReset.setOnClickListener(new OnClickListener() {

			@SuppressLint("NewApi")
			@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
			@Override
			public void onClick(View v) {
				// 重置
				edtAddress.setText("");
				edtCode.setText("");
				edtCustomerCode.setText("");
				edtCustomerName.setText("");
				edtTelephone.setText("");
				tvStartDate.setText("");
				tvEndDate.setText("");
				// Sets a tag and then fires a click to reach a chosen state: tag 1 makes the click
				// see "1" and switch to "0" (gray), tag 0 makes it switch to "1" (red).
				tv_adopt_yes.setTag(1);
				tv_adopt_yes.callOnClick();
				// After the reset, tv_adopt_no and tvConfirm are on and the others off, which the
				// sure handler maps to CheckFlag "0" and Status "4", the field defaults.
				tv_adopt_no.setTag(0);
				tv_adopt_no.callOnClick();
				tvConfirm.setTag(0);
				tvConfirm.callOnClick();
				// Integer tags given here are replaced by String tags inside the click handlers,
				// so the sure handler's plain equals("0") checks still match.
				tvHanginair.setTag(1);
				tvHanginair.callOnClick();
				tvComplete.setTag(1);
				tvComplete.callOnClick();
			}
		});
		btnSure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Gives the adapter a new empty list before reloading, so results from the old
				// filter disappear at once and the new page does not append to them.
				list = new ArrayList<AuditingBean>();
				adapter.setList(list);
				adapter.notifyDataSetChanged();

				// Copies the drawer inputs into the request fields; the dates are read from the
				// text views, so a cleared text view sends an empty date.
				OrderNo = edtCode.getText().toString();
				CustomerCode = edtCustomerCode.getText().toString();
				CustomerName = edtCustomerName.getText().toString();
				Telephone = edtTelephone.getText().toString();
				Address = edtAddress.getText().toString();
				mStartDate = tvStartDate.getText().toString();
				mEndDate = tvEndDate.getText().toString();

				// Maps the two CheckFlag toggles to a code; for example yes tag "1" and no tag "0"
				// gives CheckFlag "1".
				if (tv_adopt_yes.getTag().toString().equals("1")
						&& tv_adopt_no.getTag().equals("0")) {
					CheckFlag = "1";
				} else if (tv_adopt_yes.getTag().toString().equals("0")
						&& tv_adopt_no.getTag().equals("1")) {
					CheckFlag = "0";
				} else if (tv_adopt_yes.getTag().toString().equals("1")
						&& tv_adopt_no.getTag().equals("1")) {
					CheckFlag = "2";

				} else if (tv_adopt_yes.getTag().toString().equals("0")
						&& tv_adopt_no.getTag().equals("0")) {
					CheckFlag = "2";
				}

				// Maps the three status toggles to codes 4, 5 and 7, joined by commas when more
				// than one is on; for example confirm "1", hang "0", complete "1" gives "4,7".
				if (tvConfirm.getTag().toString().equals("1")
						&& tvHanginair.getTag().equals("0")
						&& tvComplete.getTag().equals("0")) {
					Status = "4";
				} else if (tvConfirm.getTag().toString().equals("0")
						&& tvHanginair.getTag().equals("1")
						&& tvComplete.getTag().equals("0")) {
					Status = "5";
				} else if (tvConfirm.getTag().toString().equals("0")
						&& tvHanginair.getTag().equals("0")
						&& tvComplete.getTag().equals("1")) {
					Status = "7";
				} else if (tvConfirm.getTag().toString().equals("0")
						&& tvHanginair.getTag().equals("0")
						&& tvComplete.getTag().equals("0")) {
					Status = "4";
				} else if (tvConfirm.getTag().toString().equals("1")
						&& tvHanginair.getTag().equals("1")
						&& tvComplete.getTag().equals("1")) {
					Status = "4,5,7";
				} else if (tvConfirm.getTag().toString().equals("1")
						&& tvHanginair.getTag().equals("1")
						&& tvComplete.getTag().equals("0")) {
					Status = "4,5";
				} else if (tvConfirm.getTag().toString().equals("1")
						&& tvHanginair.getTag().equals("0")
						&& tvComplete.getTag().equals("1")) {
					Status = "4,7";
				} else if (tvConfirm.getTag().toString().equals("0")
						&& tvHanginair.getTag().equals("1")
						&& tvComplete.getTag().equals("1")) {
					Status = "5,7";
				}

				// A new filter always starts again at the first page.
				pageNum=1;
				getList();
				// Closes the drawer after sending the request; the buttons are shown directly here
				// as well as in the drawer's close callback.
				mDrawerLayout.switchStatus();
				ll_button.setVisibility(View.VISIBLE);
			}
		});
		adapter.setOnClickListener(new onClickListener() {

			@Override
			public void goCheck(int position) {
				// Called by the adapter when a row's check changes; recounts all checked orders in
				// the shared list to refresh the counter.
				int j = 0;
				for (int i = 0; i < list.size(); i++) {
					if (list.get(i).isCheck()) {
						j++;
					}
				}
				checknum.setText("共" + j + "条");

			}
		});
		// 点击列表项进入详情
		listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Intent intent = new Intent(AuditingActivity.this,
						AuditingDetailActivity.class);
				// Passes the tapped order to the detail screen as a Serializable extra under the
				// key "bean".
				Bundle bundle = new Bundle();
				// 列表带表头，位置需减1
				bundle.putSerializable("bean", list.get(position - 1));
				intent.putExtras(bundle);

				startActivity(intent);

			}
		});
	}

	/**
	 * Shows the title text and the back arrow; iv_left's click handler finishes the activity.
	 */
	@Override
	protected void setTitleBar() {
		tv_center.setVisibility(View.VISIBLE);
		tv_center.setText("订单审核");
		iv_left.setVisibility(View.VISIBLE);
	}

	// 下拉刷新
	@Override
	public void onRefresh() {
		// Resets to page 1 with an empty list handed to the adapter so the reload replaces the
		// rows instead of appending to them.
		listview.setRefreshTime(CommonUtil.getCurrentDateTime());
		pageNum = 1;
		list = new ArrayList<AuditingBean>();
		adapter.setList(list);
		adapter.notifyDataSetChanged();
		getList();
		// Called right after the request is sent, not when its response arrives, so the refresh
		// header closes before the data loads.
		listview.stopRefresh();
	}

	// 上拉加载
	@Override
	public void onLoadMore() {
		// Raises the page before requesting it; on a failed request getList's failure handler
		// lowers it again so the same page can be retried.
		pageNum++;
		getList();
		// As with refresh, the footer stops as soon as the request is sent.
		listview.stopLoadMore();
	}

	/**
	 * 获取订单审核列表
	 */
	public void getList() {
		// Sends one page request with the current filter fields and pageNum; its success handler
		// appends the parsed orders to whichever list the list field holds when the response
		// arrives.
		ProcessDialogUtils.showProcessDialog(this);

		RequestParams params = new RequestParams();
		params.put("Action", "GetExamineListAndroid");
		params.put("AccountCode", mAccountCode);
		params.put("UserCode", mUserCode);
		params.put("UserPassword", mPassword);
		params.put("SessionKey", mSessionKey);
		params.put("OrderNo", OrderNo);
		params.put("CustomerCode", CustomerCode);
		params.put("CustomerName", CustomerName);
		params.put("Telephone", Telephone);
		params.put("Address", Address);
		params.put("AccountDateFrom", mStartDate);
		params.put("AccountDateEnd", mEndDate);
		params.put("Status", Status);
		params.put("CheckFlag", CheckFlag);
		// Pages are fixed at 20 orders; PageNum is sent as a string.
		params.put("PageSize", "20");
		params.put("PageNum", pageNum + "");
		// Keeps the page this request asked for, so the failure handler can tell whether pageNum
		// has since moved on.
		final int requestedPage = pageNum;
		client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx",
				mServerAddressIp, mServerAddressPort), params,
				new AsyncHttpResponseHandler(this) {

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);

						try {
							JSONObject result = new JSONObject(content);
							// Status 0 means success; -4, -3, -2 and -990 open the re-login
							// dialog; any other value shows the server's Message as a toast.
							if (result.getInt("Status") == 0) {
								JSONArray array = result.getJSONArray("Result");
								for (int i = 0; i < array.length(); i++) {
									JSONObject jb = array.getJSONObject(i);
									AuditingBean bean = new AuditingBean();
									// optString, optDouble, optInt and optBoolean return "", NaN,
									// 0 and false for a missing key, so a missing field does not
									// stop parsing of the rest.
									bean.setAccountCategory(jb
											.optString("AccountCategory"));
									bean.setOrderNo(jb.optString("OrderNo"));
									bean.setCheckFlag((jb
											.optBoolean("CheckFlag")));
									bean.setTelephone(jb
											.optString("Telephone"));

									bean.setOrderID(jb.optInt("OrderID"));
									bean.setGoodsAmount((jb
											.optDouble("GoodsAmount")));
									bean.setCustomerCode(jb
											.optString("CustomerCode"));
									bean.setDiscountAmount((jb
											.optDouble("DiscountAmount")));
									bean.setCustomerName(jb
											.optString("CustomerName"));
									bean.setOrderEarnestSum((jb
											.optDouble("OrderEarnestSum")));
									bean.setAddress(jb.optString("Address"));
									bean.setGiveMarkedPriceAmount((jb
											.optDouble("GiveMarkedPriceAmount")));
									bean.setTotalEarnestRate((jb
											.optDouble("TotalEarnestRate")));
									bean.setContacts(jb.optString("Contacts"));
									bean.setTotalEarnestAmount((jb
											.optDouble("TotalEarnestAmount")));
									bean.setTotalAmount((jb
											.optDouble("TotalAmount")));
									bean.setInvoiceStatusName(jb
											.optString("InvoiceStatusName"));
									bean.setEarnestRate((jb
											.optDouble("EarnestRate")));
									bean.setMarkedPriceAmount((jb
											.optDouble("MarkedPriceAmount")));
									bean.setEarnestAmount((jb
											.optDouble("EarnestAmount")));
									bean.setFeeAmount((jb.optDouble("FeeAmount")));
									bean.setOrderTypeName(jb
											.optString("OrderTypeName"));
									bean.setOtherContact(jb
											.optString("OtherContact"));
									bean.setCustomerTypeName(jb
											.optString("CustomerTypeName"));
									bean.setOrganizationName(jb
											.optString("OrganizationName"));
									bean.setStaffName(jb.optString("StaffName"));
									bean.setSubSalesMan(jb
											.optString("SubSalesMan"));
									bean.setAccountCategoryName(jb
											.optString("AccountCategoryName"));
									bean.setChannelName(jb
											.optString("ChannelName"));
									bean.setContractNumber(jb
											.optString("ContractNumber"));
									bean.setOtherInvoiceNo(jb
											.optString("OtherInvoiceNo"));
									bean.setDeliveryFlag(jb
											.optString("DeliveryFlag"));
									bean.setOriFactGoodsMount(jb
											.optString("OriFactGoodsMount"));
									bean.setInstallationFlag(jb
											.optString("InstallationFlag"));
									bean.setExistPromotionFlag(jb
											.optString("ExistPromotionFlag"));
									bean.setEstimateDeliveryDate(jb
											.optString("EstimateDeliveryDate"));
									bean.setDiscount(jb.optString("Discount"));
									bean.setDecorationProcessName(jb
											.optString("DecorationProcessName"));
									bean.setWeight(jb.optString("Weight"));
									bean.setEstimateInstallationDate(jb
											.optString("EstimateInstallationDate"));
									bean.setDeliveryAreaName(jb
											.optString("DeliveryAreaName"));
									bean.setFloorsName(jb
											.optString("FloorsName"));
									bean.setStepNo(jb.optString("StepNo"));
									bean.setReviewerName(jb
											.optString("ReviewerName"));
									bean.setAuditReason(jb
											.optString("AuditReason"));
									bean.setDocumentaryOrderNo(jb
											.optString("DocumentaryOrderNo"));
									bean.setReversedOrderNo(jb
											.optString("ReversedOrderNo"));
									bean.setAccountDate(jb
											.optString("AccountDate"));
									bean.setDocumentationClerk(jb
											.optString("DocumentationClerk"));
									bean.setAttachmentCount(jb
											.optString("AttachmentCount"));
									bean.setCreateUser(jb
											.optString("CreateUser"));
									bean.setCreateTime(jb
											.optString("CreateTime"));

									bean.setTotalVolume(jb
											.optString("TotalVolume"));
									bean.setUpdateUser(jb
											.optString("UpdateUser"));
									bean.setRemarks(jb.optString("Remarks"));
									bean.setUpdateTime(jb
											.optString("UpdateTime"));
									bean.setPriceDecimal((jb
											.optInt("PriceDecimal")));
									bean.setWeightDecimal(jb
											.optString("WeightDecimal"));

									// Appends rather than replaces; callers that need a fresh
									// result give the list field a new empty list first.
									list.add(bean);
								}
								// The empty-state view depends on the whole accumulated list, so a
								// later empty page after earlier results keeps the list visible.
								if (list.size() == 0) {
									nodata.setVisibility(View.VISIBLE);
									listview.setVisibility(View.GONE);
								} else {
									nodata.setVisibility(View.GONE);
									listview.setVisibility(View.VISIBLE);
								}
								// Hands the adapter the current list, needed because refresh,
								// filter and audit may have replaced the list field after the
								// adapter last received it.
								adapter.setList(list);
								adapter.notifyDataSetChanged();
							} else if (result.getInt("Status") == -4
									|| result.getInt("Status") == -3
									|| result.getInt("Status") == -2
									|| result.getInt("Status") == -990) {
								AlertAnimateUtil
										.showReLoginDialog(
												AuditingActivity.this,
												"异常登录",
												result.getString("Message"));

							} else {
								ToastUtil.showShortToast(AuditingActivity.this,
										result.getString("Message"));
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

						// Runs after the try/catch, so the progress dialog also closes when the
						// response is not valid JSON.
						ProcessDialogUtils.closeProgressDilog();
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						if (content != null && content.length() > 0) {
							ToastUtil.showShortToast(AuditingActivity.this,
									content);
						} else {
							ToastUtil.showShortToast(AuditingActivity.this,
									"网络异常");
						}
						// Rolls back a failed load-more: if page 3 fails while pageNum is still 3,
						// it returns to 2, so the next pull asks for 3 again. Page 1, or a pageNum
						// already reset by a refresh, is left alone.
						if (requestedPage > 1 && pageNum == requestedPage) {
							pageNum--;
						}
						ProcessDialogUtils.closeProgressDilog();
					}
				});
	}

	/**
	 * 订单审核
	 */
	public void Auditing(String IsAudits, String OrderID) {
		// Sends the approve ("1") or withdraw ("0") decision for the comma-separated order IDs,
		// then reloads the list from page 1 when the server accepts it.
		ProcessDialogUtils.showProcessDialog(this);

		RequestParams params = new RequestParams();
		params.put("Action", "SaveOrderCheckAndroid");
		params.put("AccountCode", mAccountCode);
		params.put("UserCode", mUserCode);
		params.put("UserPassword", mPassword);
		params.put("SessionKey", mSessionKey);
		// OrderID carries every selected ID in one string, such as "12,35", so one request covers
		// the batch.
		params.put("OrderID", OrderID);
		params.put("IsAudits", IsAudits);

		client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx",
				mServerAddressIp, mServerAddressPort), params,
				new AsyncHttpResponseHandler(this) {

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);

						try {
							JSONObject result = new JSONObject(content);
							if (result.getInt("Status") == 0) {
								// Reloads from the first page into a new list, so audited orders
								// are not shown next to stale rows.
								pageNum = 1;
								list = new ArrayList<AuditingBean>();
								getList();
								// The previous selection belonged to the replaced list, so the
								// counter goes back to zero.
								checknum.setText("共0条");

							} else if (result.getInt("Status") == -4
									|| result.getInt("Status") == -3
									|| result.getInt("Status") == -2
									|| result.getInt("Status") == -990) {
								AlertAnimateUtil
										.showReLoginDialog(
												AuditingActivity.this,
												"异常登录",
												result.getString("Message"));

							} else {
								ToastUtil.showShortToast(AuditingActivity.this,
										result.getString("Message"));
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
							ToastUtil.showShortToast(AuditingActivity.this,
									content);
						} else {
							ToastUtil.showShortToast(AuditingActivity.this,
									"网络异常");
						}
						ProcessDialogUtils.closeProgressDilog();
					}
				});
	}

	// 初始化 筛选器
	private void initDrawerLayout() {
		// Attaches the inflated filter view as the drawer's content; the widget lookups in
		// findViewById already point into this view.
		mDrawerLayout.setContentLayout(mDrawerLayoutView);

		// A wide touch area once open and none when closed, so the drawer can be dragged shut but
		// not swiped open from the edge.
		mDrawerLayout.setTouchSizeOfOpened(dip2px(this, 500));// 展开时的touch范围
		mDrawerLayout.setTouchSizeOfClosed(dip2px(this, 0));// 关闭时的touch范围
		mDrawerLayout.setOpaqueWhenTranslating(true);
		// Swipe-opening is off; the drawer opens through switchStatus from the filter button.
		mDrawerLayout.setOpennable(false);
		final float scale = getResources().getDisplayMetrics().density;// 密度
		// 50dp converted to pixels with rounding, for example density 2.0 gives 50 × 2 + 0.5 =
		// 100.5, cast to 100 px.
		final int drawerEmptySize = (int) (50 * scale + 0.5f);
		mDrawerLayout.setDrawerEmptySize(drawerEmptySize);

		mDrawerLayout
				.setDrawerCallback(new GenericDrawerLayout.DrawerCallback() {
					@Override
					public void onPreOpen() {
					}

					@Override
					public void onEndOpen() {
						// Records that the drawer is open and keeps the bottom buttons hidden,
						// however the drawer was opened.
						mDrawerLayoutStatus = true;
						ll_button.setVisibility(View.GONE);
					}

					@Override
					public void onEndClose() {
						mDrawerLayoutStatus = false;
						// Disables swipe-opening again after every close and brings back the
						// bottom buttons, whether the drawer was closed by the close button, sure,
						// or a drag.
						mDrawerLayout.setOpennable(false);
						ll_button.setVisibility(View.VISIBLE);
					}

					@Override
					public void onTranslating(int gravity, float translation,
							float fraction) {

					}

					@Override
					public void onStartOpen() {
					}

					@Override
					public void onStartClose() {
					}

				});

	}

	/**
	 * Converts density-independent pixels to whole pixels, rounding to nearest: 500 dip at density
	 * 1.5 is 750.5, which becomes 750.
	 */
	public int dip2px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	// 初始化时间选择器
	private void initTimePickerInfo() {
		// One day-precision picker serves both date rows; isStartDate, set by the row that opened
		// it, decides the target.
		mTimePickerInfo = new TimePickerInfo(this, TimePickerInfo.Type.YEAR_MONTH_DAY);
		mTimePickerInfo.setCyclic(true);
		mTimePickerInfo.setCancelable(true);
		mTimePickerInfo
				.setOnTimeSelectListener(new TimePickerInfo.OnTimeSelectListener() {

					@SuppressLint("SimpleDateFormat")
					@Override
					public void onTimeSelect(Date date) {
						// Dates are written as yyyy-MM-dd into the text view; the sure handler
						// later reads that text into mStartDate or mEndDate for the request.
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
	 * 获取当前日期
	 */
	public String getDate() {
		// The pattern ends with a space, so the result has a space after the day.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd ");
		Date curDate = new Date(System.currentTimeMillis());
		return formatter.format(curDate);
	}

	/**
	 * 获取一个月前日期
	 */
	public String getMonthAgo() {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = new Date(System.currentTimeMillis());
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(curDate);
		// Calendar.add clamps the day to the shorter month, so the 31st of a month whose previous
		// month has 30 days becomes the 30th.
		calendar.add(Calendar.MONTH, -1);
		return simpleDateFormat.format(calendar.getTime());
	}

}
