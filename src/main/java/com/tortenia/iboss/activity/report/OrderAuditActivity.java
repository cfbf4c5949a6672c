/*
 * Shows a filterable list of audited sales orders, with a right-hand drawer that collects the
 * search criteria. Confirming the drawer copies its inputs into member fields and runs
 * requestSaleOrderTotal on a new thread. That method makes a blocking post and hands the raw reply
 * to mHandler, which parses it on the main thread, sums goods and fee totals into a list header
 * and binds an inline adapter. The staff and organization pickers load their lists asynchronously
 * into the static Comment fields and show a searchable dialog. Those two pickers and the
 * business-type and result pickers all reuse the single mDialog instance.
 */
package com.tortenia.iboss.activity.report;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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
import com.tortenia.iboss.model.SaleOrderAudit;
import com.tortenia.iboss.model.StateInfo;
import com.tortenia.iboss.model.TimePickerInfo;
import com.tortenia.iboss.net.AsyncHttpResponseHandler;
import com.tortenia.iboss.net.RequestParams;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.CommonUtil;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.StringUtils;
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
 * 销售订单审核列表
 */
public class OrderAuditActivity extends IBossBaseActivity {

	private ImageView mApproveReturn, // 左边箭头
			mScreen;// 右边筛选图片
	private TextView mBtnReset,// 重置
			mBtnSure,// 确定
			mDrawerLayoutClose;// 关闭右边布局
	private EditText mCustomerNameEdt,// 客户名称
			mCustomerCodeEdt,// 客户编码
			mAuditPersonEdt,// 审核人
			mInvoiceNoEdt;// 订单编码
	private TextView mStartDateTxt,// 开始日期
			mEndDateTxt,// 结束日期
			mInvoiceTypeTxt, // 业务类型
			tvStaff, // 制单人
			tvGoodsAmount, // 货物总额
			tvFeeAmount;// 服务费总额
	private TextView tvNodata,// 无结果
			mResultTxt,// 审核结果
			mTvRight;// 筛选文字
	private View mDrawerLayoutView,// 右边打开布局
			mSalesOrderListHead;// 头部
	private String defaultStartDate, // 开始日期
			mStartDate,// 开始日期
			mEndDate,// 结束日期
			mCustomerName,// 客户名称
			mInvoiceNo,// 订单编码
			mAuditperson,// 审核人
			mCustomerCode,// 客户编码
			defaultEndDate;// 结束日期;
	/**
	 * Form pairs for the audit query; requestSaleOrderTotal builds a fresh list on every run, on
	 * the worker thread.
	 */
	private List<NameValuePair> mRequestParam;
	/**
	 * A business type of 0 is sent when no type is picked and matches the first ("全部") entry of
	 * the type picker.
	 */
	private int mInvoiceTypeId = 0,// 业务类型
			mResultId = 2;// 审核结果类型：全部：2,审批通过：1,审批未通过：0
	/**
	 * mStartOrEndDate is true while the start date is being picked, so the shared time picker's
	 * callback knows which field to fill.
	 */
	private boolean mStartOrEndDate, // 选择日期激活状态
			mDrawerLayoutStatus = false;// 侧滑打开状态值
	private ListView mSalesOrderList,// 列表
			mSelectList;
	private GenericDrawerLayout mDrawerLayout;// 侧滑布局
	/**
	 * Rows of the result list, rebuilt on each non-empty successful reply; list positions are
	 * offset by one because of the header view.
	 */
	private List<SaleOrderAudit> mSaleOrderAuditist;
	private RelativeLayout mRlSalesOrderFramekuchun;
	private TextView mApproveTitle;
	private Date mDateStart, // 开始日期
			mDateEnd, // 结束日期
			defaultStart, defaultEnd;// 中间值
	/**
	 * Base time for the picker's fallback dates, used only when no start or end Date has been set.
	 */
	private long mTimeMillis;
	private TimePickerInfo mTimePickerInfo; // 日期控件
	/**
	 * Recomputed from zero for every reply and shown in the list header.
	 */
	private double mGoodsAmountTotal = 0, // 货物费用总额
			mFeeAmountTotal; // 服务费总额
	/**
	 * mTempOrganizationCode holds the organization picked in the dialog and is copied to
	 * mOrganizationCode only when the query is confirmed, whereas mStaffId takes effect as soon as
	 * a staff member is picked; an empty string means no filter on either.
	 */
	private String mOrganizationCode = "", // 组织机构号
			mStaffId = "", mTempOrganizationCode = ""; // 制单人id

	private List<StateInfo> mInvoiceTypeList, // 业务类型
			mResultList;// 审核结果

	/**
	 * Staff rows from the most recent staff load; the staff picker clears it after a choice.
	 */
	private List<AchievementInfo> listDataAchievementInfos;

	private TextView tvOrganization;

	/**
	 * Always two decimals, for example 1234.5 becomes "1234.50" and 3 becomes "3.00".
	 */
	private DecimalFormat df = new DecimalFormat("0.00");// 格式化小数，不足的补0

	/**
	 * Created once and reused by the staff, organization, type and result pickers; each show
	 * inflates new content into it.
	 */
	private AlertDialog mDialog;

	/**
	 * Rows whose joined text contains the current search text, rebuilt on every edit in a picker.
	 */
	private ArrayList<AchievementInfo> achievementList;// 搜索筛选后的数据源

	@Override
	protected void initContentView() {
		this.setContentView(R.layout.activity_sales_order_audit_list);
	}

	/**
	 * Inflates the list header and the drawer content as separate views held in fields: the header
	 * is added to the list only when results arrive, and the drawer view is handed to the drawer
	 * layout in initDrawerLayout.
	 */
	@Override
	protected void findViewById() {
		// 货物费用总额
		mSalesOrderListHead = View.inflate(this, R.layout.activity_order_audit_list_head, null);
		tvGoodsAmount = (TextView) mSalesOrderListHead.findViewById(R.id.tv_GoodsAmount);
		tvFeeAmount = (TextView) mSalesOrderListHead.findViewById(R.id.tv_FeeAmount);
		// 侧边栏
		mDrawerLayoutView = View.inflate(this, R.layout.activity_sales_order_audit_drawer_layout, null);
		mDrawerLayoutClose = (TextView) mDrawerLayoutView.findViewById(R.id.tv_sales_order_list_drawer_layout_close);
		mBtnReset = (TextView) mDrawerLayoutView.findViewById(R.id.tv_sales_order_list_drawer_layout_btn_reset);
		mBtnSure = (TextView) mDrawerLayoutView.findViewById(R.id.tv_sales_order_list_drawer_layout_btn_sure);

		tvOrganization = (TextView) mDrawerLayoutView.findViewById(R.id.tv_organization);

		mAuditPersonEdt = (EditText) mDrawerLayoutView.findViewById(R.id.et_sales_order_list_drawer_auditperson);
		mInvoiceNoEdt = (EditText) mDrawerLayoutView.findViewById(R.id.et_sales_order_list_drawer_invoiceno);
		mCustomerNameEdt = (EditText) mDrawerLayoutView.findViewById(R.id.et_sales_order_list_drawer_layout_customerName);
		mCustomerCodeEdt = (EditText) mDrawerLayoutView.findViewById(R.id.et_sales_order_list_drawer_layout_customercode);
		mStartDateTxt = (TextView) mDrawerLayoutView.findViewById(R.id.tv_sales_order_list_drawer_layout_startDate);
		mEndDateTxt = (TextView) mDrawerLayoutView.findViewById(R.id.tv_sales_order_list_drawer_layout_endDate);
		mInvoiceTypeTxt = (TextView) mDrawerLayoutView.findViewById(R.id.tv_sales_order_list_drawer_layout_invoiceType);
		mResultTxt = (TextView) mDrawerLayoutView.findViewById(R.id.tv_sales_order_list_drawer_result);
		tvStaff = (TextView) mDrawerLayoutView.findViewById(R.id.tv_staff);

		mApproveTitle = (TextView) findViewById(R.id.tv_center);
		tvNodata = (TextView) findViewById(R.id.tv_nodata);
		// Initial prompt; an empty reply later replaces it with "无数据".
		tvNodata.setText("请筛选后查询");

		mApproveReturn = (ImageView) findViewById(R.id.iv_left);
		mScreen = (ImageView) findViewById(R.id.iv_right);
		mTvRight = (TextView) findViewById(R.id.tv_right);

		mScreen.setBackgroundResource(R.drawable.filter);
		mScreen.setVisibility(View.VISIBLE);
		mSalesOrderList = (ListView) findViewById(R.id.lv_sales_order_activity_list);
		mRlSalesOrderFramekuchun = (RelativeLayout) findViewById(R.id.rl_sales_order_activity_framekuchun);
		// The hint frame stays visible until the first reply, because mHandler hides it on every
		// message it handles.
		mRlSalesOrderFramekuchun.setVisibility(View.VISIBLE);// 显示无结果提示

		mDrawerLayout = (GenericDrawerLayout) findViewById(R.id.gdl_sales_order_activity_drawerlayout);
	}

	@Override
	protected void setOnclick() {
		// Both pickers fetch their list from the server again on every tap before the dialog
		// opens.
		tvOrganization.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				baseinfo();
			}
		});

		tvStaff.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				staffinfo();
			}
		});

		// 订单列表点击
		mSalesOrderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Position 0 is the header view added in setAdapter, so data rows start at
				// position 1.
				if (position != 0) {
					Intent intent = new Intent();
					// Subtracts the header to index the data list, so the second list row opens
					// the first order.
					SaleOrderAudit saleOrderAudit = mSaleOrderAuditist.get(position - 1);
					intent.putExtra("SaleOrderAudit", saleOrderAudit);
					intent.setClass(OrderAuditActivity.this, OrderAuditDetailActivity.class);
					startActivity(intent);
				}

			}

		});

		// 返回
		mApproveReturn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 屏幕
		mScreen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDrawerLayout.switchStatus(); // 切换打开嘎以关闭的状态
			}
		});

		// 屏幕筛选
		mTvRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDrawerLayout.switchStatus(); // 切换打开嘎以关闭的状态
			}
		});

		// 关闭筛选面板
		mDrawerLayoutClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDrawerLayout.switchStatus(); // 切换打开嘎以关闭的状态
			}
		});

		// 开始日期
		mStartDateTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sets the flag before showing the picker; the onTimeSelect callback reads it to
				// decide which date to update.
				mStartOrEndDate = true;
				if (mDateStart == null) {
					// Fallback of 29 days before mTimeMillis, used only while mDateStart is null.
					mTimePickerInfo.show(new Date(mTimeMillis - 86400000L * 29));
				} else {
					mTimePickerInfo.show(mDateStart);
				}
			}
		});

		// 结束日期
		mEndDateTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// False routes the picked date to the end fields.
				mStartOrEndDate = false;
				if (mDateEnd == null) {
					mTimePickerInfo.show(new Date(mTimeMillis));
				} else {
					mTimePickerInfo.show(mDateEnd);
				}
			}
		});

		// 业务类型
		mInvoiceTypeTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Rebuilt on every tap; the two arrays are paired by index, so each name must sit
				// at the same position as its id.
				mInvoiceTypeList = new ArrayList<StateInfo>();
				String invoiceTypeName[] = { "全部", "销售订单", "订单存定金", "订单取定金", "销售单", "订单申请", "订单占库", "退货登记" };
				Integer invoiceTypeId[] = { 0, 1, 2, 3, 5, 6, 7, 8 };
				for (int i = 0; i < invoiceTypeId.length; i++) {
					StateInfo invoiceType = new StateInfo();
					invoiceType.setStateid(invoiceTypeId[i]);
					invoiceType.setState(invoiceTypeName[i]);
					mInvoiceTypeList.add(invoiceType);
				}
				showltDialog("InvoiceType");
			}
		});

		// 审核结果
		mResultTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mResultList = new ArrayList<StateInfo>();
				String invoiceTypeName[] = { "全部", "审批未通过", "审批通过" };
				// Display order is all, not passed, passed, so the ids 2, 0, 1 follow that order
				// rather than numeric order.
				Integer invoiceTypeId[] = { 2, 0, 1 };
				for (int i = 0; i < invoiceTypeId.length; i++) {
					StateInfo s = new StateInfo();
					s.setStateid(invoiceTypeId[i]);
					s.setState(invoiceTypeName[i]);
					mResultList.add(s);
				}
				showltDialog("Result");
			}
		});

		// 重置
		mBtnReset.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 初始状态
				mCustomerNameEdt.setText("");
				mCustomerCodeEdt.setText("");
				mInvoiceNoEdt.setText("");
				mAuditPersonEdt.setText("");
				mStartDateTxt.setText(defaultStartDate);
				mEndDateTxt.setText(defaultEndDate);
				mInvoiceTypeTxt.setText("");
				mResultTxt.setText("");
				tvStaff.setText("");
				mStaffId = "";
				mInvoiceTypeId = 0;
				mResultId = 2;
				mCustomerName = "";
				mCustomerCode = "";
				mInvoiceNo = "";
				mAuditperson = "";
				mEndDate = defaultEndDate;
				mDateStart = defaultStart;
				mDateEnd = defaultEnd;
				mStartDate = defaultStartDate;

				tvOrganization.setText("");
				mTempOrganizationCode = "";
				mOrganizationCode = "";
			}
		});

		// 确定按钮
		mBtnSure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String startDate = mStartDateTxt.getText().toString();
				String endDate = mEndDateTxt.getText().toString();
				String customerName = mCustomerNameEdt.getText().toString();
				String code = mCustomerCodeEdt.getText().toString();

				// Both dates must be non-empty before the order of the range is checked.
				if (TextUtils.isEmpty(startDate)) {
					ToastUtil.showShortToast(getApplicationContext(), "请选择开始日期");
				} else if (TextUtils.isEmpty(endDate)) {
					ToastUtil.showShortToast(getApplicationContext(), "请选择结束日期");
				} else {
					// A false result is treated as the start coming after the end, and the query
					// is not sent.
					boolean compareResult = CommonUtil.CompareDate(startDate, endDate);
					if (!compareResult) {
						ToastUtil.showShortToast(getApplicationContext(), "开始日期不能大于结束日期");
					} else {
						// Criteria are copied into fields only after validation, so a rejected
						// attempt leaves the previous query's values in place for the worker
						// thread.
						mOrganizationCode = mTempOrganizationCode;
						mCustomerName = customerName;
						mStartDate = startDate;
						mEndDate = endDate;
						mCustomerCode = code;
						mInvoiceNo = mInvoiceNoEdt.getText().toString();
						mAuditperson = mAuditPersonEdt.getText().toString();

						mDrawerLayout.switchStatus();
						// Removes the header before the new query because setAdapter adds it
						// again; without this a second search would show two headers.
						mSalesOrderList.removeHeaderView(mSalesOrderListHead);
						if (mRequestParam != null) {
							mRequestParam.clear();
						} else {
							mRequestParam = new ArrayList<NameValuePair>();
						}
						// The progress dialog is closed by mHandler for both the success and the
						// failure message.
						ProcessDialogUtils.showProcessDialog(OrderAuditActivity.this);
						// requestSaleOrderTotal blocks on the network, so it runs off the main
						// thread and reports back through mHandler.
						new Thread() {
							public void run() {
								requestSaleOrderTotal();
							}
						}.start();

					}

				}
			}
		});
	}

	/**
	 * Loads every staff member (empty code and name filters) and opens the staff picker on
	 * success; Status 0 means success, four session-related codes open the re-login dialog, and
	 * any other status shows the server's Message.
	 */
	private void staffinfo() {
		ProcessDialogUtils.showProcessDialog(this);
		RequestParams params = new RequestParams();
		params.put("Action", "GetStaffDataSource");
		params.put("AccountCode", mAccountCode);
		params.put("UserCode", mUserCode);
		params.put("UserPassword", mPassword);
		params.put("SessionKey", mSessionKey);
		params.put("StaffCode", "");
		params.put("StaffName", "");
		client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort), params, new AsyncHttpResponseHandler(this) {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);

				// Replaced on every load, so the picker never mixes rows from two replies.
				listDataAchievementInfos = new ArrayList<AchievementInfo>();
				try {

					JSONObject jsonObject = new JSONObject(content);
					if (jsonObject.getInt("Status") == 0) {
						JSONArray array = new JSONArray(jsonObject.getString("Result"));
						for (int i = 0; i < array.length(); i++) {
							JSONObject jsonData = new JSONObject(array.getString(i));
							AchievementInfo info = new AchievementInfo();
							info.setStaffCode(jsonData.getString("StaffCode"));// 职员编号
							info.setStaffID(jsonData.getInt("StaffID"));// 职员id
							info.setOrganizationName(jsonData.getString("OrganizationName")); // 组织机构名称
							info.setOrganizationID(jsonData.getInt("OrganizationID")); // 组织机构id
							info.setOrganizationCode(jsonData.getString("OrganizationCode"));// 组织机构编码
							info.setStaffName(jsonData.getString("StaffName"));// 成员姓名

							listDataAchievementInfos.add(info);
						}
						// Published through the static field because showStaffDialog and its
						// search filter read the list from there.
						Comment.achievementInfos = listDataAchievementInfos;
						showStaffDialog();

					} else if (jsonObject.getInt("Status") == -4 || jsonObject.getInt("Status") == -990 || jsonObject.getInt("Status") == -3 || jsonObject.getInt("Status") == -2) {
						AlertAnimateUtil.showReLoginDialog(OrderAuditActivity.this, "异常登录", jsonObject.getString("Message"));
					} else {
						ToastUtil.showShortToast(OrderAuditActivity.this, jsonObject.getString("Message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Runs after the try block, so the progress dialog also closes when parsing
				// throws.
				ProcessDialogUtils.closeProgressDilog();

			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);

				ToastUtil.showShortToast(OrderAuditActivity.this, "网络异常");
				ProcessDialogUtils.closeProgressDilog();
			}
		});

	}

	/**
	 * Fills the shared dialog with a searchable staff list; each search edit rebuilds the filtered
	 * list in Comment.achievementInfoLists, and a tap writes the chosen name to tvStaff and its id
	 * to mStaffId.
	 */
	private void showStaffDialog() {
		// 创建dialog
		if (mDialog == null) {
			mDialog = new AlertDialog.Builder(this).create();// 创建窗口对象
		}
		// Superseded by the later call that sets true, so a tap outside does dismiss the dialog.
		mDialog.setCanceledOnTouchOutside(false);// 点击外部不可关闭dialog

		// 获得窗体的视图
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_choose, null);
		// setContentView comes after show() so that the custom layout replaces the content
		// AlertDialog installs when it is first shown.
		mDialog.show();// 显示dialog
		mDialog.setContentView(view);// 设置内容

		mDialog.getWindow().setGravity(Gravity.CENTER);
		// Stretches the dialog to the full width and height of the default display.
		mDialog.getWindow().setLayout(getWindowManager().getDefaultDisplay().getWidth(), getWindowManager().getDefaultDisplay().getHeight());
		// 设置点击弹窗就退出
		mDialog.setCanceledOnTouchOutside(true);

		// 初始化组件
		final ListView lvSelect = (ListView) view.findViewById(R.id.select_list);
		final EditText edtSearch = (EditText) view.findViewById(R.id.et_search);

		mDialog.getWindow().setWindowAnimations(R.style.bottom_up_animation);
		// AlertDialog sets this flag when its own content has no text field, which would keep the
		// search box from raising the keyboard.
		mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);// 允许弹出软键盘

		// The dialog opens on the full list; it is the same list object until a search replaces
		// it.
		Comment.achievementInfoLists = Comment.achievementInfos;
		final CounterManAdapter adapter = new CounterManAdapter(OrderAuditActivity.this, Comment.achievementInfoLists);
		lvSelect.setAdapter(adapter);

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
				for (int i = 0; i < Comment.achievementInfos.size(); i++) {
					// Matches the search text anywhere in name, code and organization joined
					// together, so an empty search keeps every row; for name "张三", code "001" and
					// organization "总部" the text "张三001总部" also matches "三0", which crosses the
					// field boundary.
					if ((Comment.achievementInfos.get(i).getStaffName().toString() + Comment.achievementInfos.get(i).getStaffCode() + Comment.achievementInfos.get(i).getOrganizationName()).indexOf(edtSearch.getText().toString()) >= 0) {
						achievementList.add(Comment.achievementInfos.get(i));
					}
				}
				Comment.achievementInfoLists = achievementList;
				final CounterManAdapter adapter = new CounterManAdapter(OrderAuditActivity.this, Comment.achievementInfoLists);
				lvSelect.setAdapter(adapter);

			}
		});

		lvSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Reads from the filtered list, because tap positions refer to what the adapter
				// currently shows.
				tvStaff.setText(Comment.achievementInfoLists.get(position).getStaffName().toString());
				mStaffId = Integer.toString(Comment.achievementInfoLists.get(position).getStaffID());

				// When no search was typed, Comment.achievementInfoLists, Comment.achievementInfos
				// and listDataAchievementInfos are one list object, so these calls empty the
				// stored staff list too; the next open fetches it again.
				Comment.achievementInfoLists.clear();
				listDataAchievementInfos.clear();

				mDialog.dismiss();// 关闭alertDialog
			}
		});

	}

	/**
	 * Loads every organization and opens the organization picker, with the same Status handling as
	 * staffinfo.
	 */
	private void baseinfo() {
		ProcessDialogUtils.showProcessDialog(this);
		RequestParams params = new RequestParams();
		params.put("Action", "GetOrganizationDataSource");
		params.put("AccountCode", mAccountCode);
		params.put("UserCode", mUserCode);
		params.put("UserPassword", mPassword);
		params.put("SessionKey", mSessionKey);
		params.put("OrganizationName", "");
		params.put("OrganizationCode", "");
		client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort), params, new AsyncHttpResponseHandler(this) {

			// This handler field shadows the activity's listDataAchievementInfos, so loading
			// organizations leaves the stored staff list untouched.
			private ArrayList<AchievementInfo> listDataAchievementInfos;

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);

				listDataAchievementInfos = new ArrayList<AchievementInfo>();
				try {

					JSONObject jsonObject = new JSONObject(content);
					if (jsonObject.getInt("Status") == 0) {
						JSONArray array = new JSONArray(jsonObject.getString("Result"));
						for (int i = 0; i < array.length(); i++) {
							JSONObject jsonData = new JSONObject(array.getString(i));
							AchievementInfo info = new AchievementInfo();
							info.setOrganizationID(jsonData.getInt("OrganizationID"));// 组织机构id
							info.setOrganizationCode(jsonData.getString("OrganizationCode"));// 组织机构代码
							info.setOrganizationName(jsonData.getString("OrganizationName")); // 组织机构名称
							info.setOrganizationFullName(jsonData.getString("OrganizationFullName")); // 组织机构全称

							listDataAchievementInfos.add(info);
						}
						// Overwrites the same static field the staff picker uses, so showDialog
						// filters organization rows.
						Comment.achievementInfos = listDataAchievementInfos;
						showDialog();

					} else if (jsonObject.getInt("Status") == -4 || jsonObject.getInt("Status") == -990 || jsonObject.getInt("Status") == -3 || jsonObject.getInt("Status") == -2) {
						AlertAnimateUtil.showReLoginDialog(OrderAuditActivity.this, "异常登录", jsonObject.getString("Message"));
					} else {
						ToastUtil.showShortToast(OrderAuditActivity.this, jsonObject.getString("Message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				ProcessDialogUtils.closeProgressDilog();

			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);

				ToastUtil.showShortToast(OrderAuditActivity.this, "网络异常");
				ProcessDialogUtils.closeProgressDilog();
			}
		});

	}

	/**
	 * Organization version of showStaffDialog: the search covers name, full name and code, and a
	 * tap stores only a pending code until the query is confirmed.
	 */
	@SuppressLint("InflateParams")
	private void showDialog() {

		// 创建dialog
		if (mDialog == null) {
			mDialog = new AlertDialog.Builder(this).create();// 创建窗口对象
		}
		mDialog.setCanceledOnTouchOutside(false);// 点击外部不可关闭dialog

		// 获得窗体的视图
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_choose, null);
		mDialog.show();// 显示dialog
		mDialog.setContentView(view);// 设置内容

		mDialog.getWindow().setGravity(Gravity.CENTER);
		mDialog.getWindow().setLayout(getWindowManager().getDefaultDisplay().getWidth(), getWindowManager().getDefaultDisplay().getHeight());
		// 设置点击弹窗就退出
		mDialog.setCanceledOnTouchOutside(true);

		// 初始化组件
		final ListView lvSelect = (ListView) view.findViewById(R.id.select_list);
		final EditText edtSearch = (EditText) view.findViewById(R.id.et_search);

		mDialog.getWindow().setWindowAnimations(R.style.bottom_up_animation);
		mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);// 允许弹出软键盘

		// Starts from the full organization list; searches swap in a filtered copy.
		Comment.achievementInfoLists = Comment.achievementInfos;
		final AchievementAdapter adapter = new AchievementAdapter(OrderAuditActivity.this, Comment.achievementInfoLists);
		lvSelect.setAdapter(adapter);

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
				for (int i = 0; i < Comment.achievementInfos.size(); i++) {
					// Substring match over name, full name and code joined together; an empty
					// search matches every row because indexOf of "" is 0.
					if ((Comment.achievementInfos.get(i).getOrganizationName().toString() + Comment.achievementInfos.get(i).getOrganizationFullName().toString() + Comment.achievementInfos.get(i).getOrganizationCode().toString()).indexOf(edtSearch.getText().toString()) >= 0) {
						achievementList.add(Comment.achievementInfos.get(i));
					}
				}
				Comment.achievementInfoLists = achievementList;
				final AchievementAdapter adapter = new AchievementAdapter(OrderAuditActivity.this, Comment.achievementInfoLists);
				lvSelect.setAdapter(adapter);

			}
		});

		lvSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				tvOrganization.setText(Comment.achievementInfoLists.get(position).getOrganizationName().toString());
				// Stored as pending; mBtnSure copies it into mOrganizationCode.
				mTempOrganizationCode = Comment.achievementInfoLists.get(position).getOrganizationCode();

				Comment.baseInfos.clear();
				mDialog.dismiss();// 关闭alertDialog
			}
		});

	}

	/**
	 * Sets the default range from 31 days before today to today in yyyy-MM-dd, the same format
	 * onTimeSelect produces and the query sends, then builds the time picker and the drawer.
	 */
	@Override
	protected void setTitleBar() {
		// 初始化默认时间范围
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date());
		defaultEnd = cal.getTime();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		defaultEndDate = sdf.format(defaultEnd);
		// Counts back from today's date, so the default start is 31 days before the default end.
		cal.add(Calendar.DATE, -31);
		defaultStart = cal.getTime();
		SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
		defaultStartDate = sdf2.format(cal.getTime());

		// Seeds both the strings sent to the server and the Date objects the picker opens on, so
		// the first query works without any date being picked.
		mEndDate = defaultEndDate;
		mDateStart = defaultStart;
		mDateEnd = defaultEnd;
		mStartDate = defaultStartDate;
		// 设置默认时间
		mEndDateTxt.setText(defaultEndDate);
		mStartDateTxt.setText(defaultStartDate);
		// 设置标题
		mApproveTitle.setText("订单销售审批列表");
		mApproveTitle.setVisibility(View.VISIBLE);
		mApproveReturn.setVisibility(View.VISIBLE);
		// initData must run before any date label is tapped, because those listeners use
		// mTimePickerInfo without a null check.
		initData();
		initDrawerLayout();
	}

	@Override
	public void onBackPressed() {
		// Back closes the open time picker first, then an open drawer, and only then leaves the
		// activity.
		if (mTimePickerInfo.isShowing()) {
			mTimePickerInfo.dismiss();
		} else if (mDrawerLayoutStatus) {
			mDrawerLayout.switchStatus();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Builds the year-month-day picker shared by both date labels; the selected date is stored
	 * both as a Date, which reopens the picker there, and as a yyyy-MM-dd string sent with the
	 * query.
	 */
	@SuppressLint("SimpleDateFormat")
	private void initData() {
		mTimePickerInfo = new TimePickerInfo(this, TimePickerInfo.Type.YEAR_MONTH_DAY);
		// 循环滚动
		mTimePickerInfo.setCyclic(true);
		mTimePickerInfo.setCancelable(true);
		// 时间选择后回调
		mTimePickerInfo.setOnTimeSelectListener(new TimePickerInfo.OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date) {
				SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd");
				// mStartOrEndDate was set by whichever label opened the picker.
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

	/**
	 * Attaches the filter view to the drawer and keeps mDrawerLayoutStatus in step with the
	 * drawer's open and close callbacks; the other callbacks do nothing.
	 */
	private void initDrawerLayout() {
		mDrawerLayout.setContentLayout(mDrawerLayoutView);
		// Converted through dip2px, so 500 dp becomes 1000 px at density 2.0.
		mDrawerLayout.setTouchSizeOfOpened(dip2px(this, 500));
		mDrawerLayout.setTouchSizeOfClosed(dip2px(this, 0));
		mDrawerLayout.setOpaqueWhenTranslating(true); // 拖动时保持不透明
		// 默认关闭
		mDrawerLayout.setOpennable(false);
		// Same rounding as dip2px(50): at density 2.0 this gives 100.5, cast to 100 px.
		float emptySize = getResources().getDisplayMetrics().density * 50 + 0.5f;
		mDrawerLayout.setDrawerEmptySize((int) emptySize);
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
				// onBackPressed reads this flag to decide whether back should close the drawer.
				mDrawerLayoutStatus = true;
			}

			@Override
			public void onEndClose() {
				mDrawerLayoutStatus = false;
			}
		});
	}

	/**
	 * Runs on the worker thread started by mBtnSure and reads the criteria fields it set; it
	 * returns nothing itself and reports through mHandler, what 2 carrying the reply text and what
	 * 1 carrying an error text.
	 */
	private void requestSaleOrderTotal() {
		mRequestParam = new ArrayList<NameValuePair>();
		mRequestParam.add(new BasicNameValuePair("Action", "GetOrderSalesAuditAndroid"));
		mRequestParam.add(new BasicNameValuePair("AccountCode", mAccountCode));
		mRequestParam.add(new BasicNameValuePair("UserCode", mUserCode));
		mRequestParam.add(new BasicNameValuePair("UserPassword", mPassword));
		mRequestParam.add(new BasicNameValuePair("SessionKey", mSessionKey));
		mRequestParam.add(new BasicNameValuePair("CustomerCode", mCustomerCode));
		mRequestParam.add(new BasicNameValuePair("CustomerName", mCustomerName));
		mRequestParam.add(new BasicNameValuePair("AccountDateFrom", mStartDate));
		mRequestParam.add(new BasicNameValuePair("AccountDateTo", mEndDate));
		mRequestParam.add(new BasicNameValuePair("InvoiceNo", mInvoiceNo));
		mRequestParam.add(new BasicNameValuePair("ReviewerName", mAuditperson));
		// Empty strings are sent for criteria that were not filled in, such as a staff member that
		// was never picked.
		mRequestParam.add(new BasicNameValuePair("StaffID", mStaffId));
		mRequestParam.add(new BasicNameValuePair("SalesFunctionID", String.valueOf(mInvoiceTypeId)));
		mRequestParam.add(new BasicNameValuePair("OrganizationCode", mOrganizationCode));
		mRequestParam.add(new BasicNameValuePair("Result", String.valueOf(mResultId)));

		try {
			// A blocking call, unlike the callback-based posts in staffinfo and baseinfo; this is
			// why the method runs off the main thread.
			String result = client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort), mRequestParam, this);
			Bundle b = new Bundle();
			b.putString("result", result);
			Message m = new Message();
			m.what = 2;
			m.setData(b);
			mHandler.sendMessage(m);
		} catch (Exception e) {
			e.printStackTrace();
			Bundle b = new Bundle();
			b.putString("result", "网络连接异常");
			Message m = new Message();
			// Any exception during the request becomes a what 1 message, so the toast shows a
			// fixed network error text instead of the reply.
			m.what = 1;
			m.setData(b);
			mHandler.sendMessage(m);
		}
	}

	/**
	 * Adds the totals header before setting the adapter and builds a new adapter over
	 * mSaleOrderAuditist on each call.
	 */
	private void setAdapter() {
		mSalesOrderList.setVisibility(View.VISIBLE);
		// mBtnSure removes this header before every query, which keeps exactly one header on the
		// list.
		mSalesOrderList.addHeaderView(mSalesOrderListHead);
		mSalesOrderList.setDividerHeight(0);
		mSalesOrderList.setVerticalScrollBarEnabled(false);
		mSalesOrderList.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				// The ListView wraps this adapter to place the header, so getView positions index
				// the data directly while click positions are one higher.
				return mSaleOrderAuditist.size();
			}

			@Override
			public Object getItem(int position) {
				return position;
			}

			@Override
			public long getItemId(int position) {
				return 0;
			}

			// Reuses row views through ViewHolder; every text is set on each call, so a recycled
			// row never keeps values from an earlier order.
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ViewHolder holder = null;
				// A null convertView means a new row must be inflated and its holder created and
				// tagged.
				if (null == convertView) {
					holder = new ViewHolder();
					convertView = View.inflate(OrderAuditActivity.this.getApplicationContext(), R.layout.activity_sales_order_audit_item, null);
					holder.tvInvoiceNo = (TextView) convertView.findViewById(R.id.tv_InvoiceNo);
					holder.tvSalesFunctionTypeName = (TextView) convertView.findViewById(R.id.tv_SalesFunctionTypeName);
					holder.tvOrganizationName = (TextView) convertView.findViewById(R.id.tv_OrganizationName);
					holder.tvInvoiceStatusName = (TextView) convertView.findViewById(R.id.tv_InvoiceStatusName);
					holder.tvCreateUser = (TextView) convertView.findViewById(R.id.tv_CreateUser);
					holder.tvAuditReason = (TextView) convertView.findViewById(R.id.tv_AuditReason);
					holder.tvResult = (TextView) convertView.findViewById(R.id.tv_Result);
					holder.tvCustomerName = (TextView) convertView.findViewById(R.id.tv_CustomerName);
					holder.tvStaff = (TextView) convertView.findViewById(R.id.tv_staff);
					holder.tvSuggestion = (TextView) convertView.findViewById(R.id.tv_Suggestion);
					holder.tvCount = (TextView) convertView.findViewById(R.id.tv_count);
					holder.tvDiscount = (TextView) convertView.findViewById(R.id.tv_Discount);
					holder.tvCreateTime = (TextView) convertView.findViewById(R.id.tv_CreateTime);
					holder.tvAddress = (TextView) convertView.findViewById(R.id.tv_Address);

					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}

				holder.tvInvoiceNo.setText(mSaleOrderAuditist.get(position).getInvoiceNo());
				holder.tvSalesFunctionTypeName.setText("" + mSaleOrderAuditist.get(position).getInvoiceType());
				holder.tvOrganizationName.setText("" + mSaleOrderAuditist.get(position).getOrganizationName());
				holder.tvInvoiceStatusName.setText("" + mSaleOrderAuditist.get(position).getInvoiceStatusName());
				holder.tvStaff.setText(mSaleOrderAuditist.get(position).getStaffName() + "");
				holder.tvSuggestion.setText(mSaleOrderAuditist.get(position).getSuggestion() + "");
				holder.tvCreateUser.setText(mSaleOrderAuditist.get(position).getCreateUser());
				holder.tvAuditReason.setText(mSaleOrderAuditist.get(position).getAuditReason());
				holder.tvResult.setText(mSaleOrderAuditist.get(position).getResult());
				holder.tvCustomerName.setText(mSaleOrderAuditist.get(position).getCustomerName());
				holder.tvDiscount.setText(mSaleOrderAuditist.get(position).getDiscount() + "");
				holder.tvCreateTime.setText(mSaleOrderAuditist.get(position).getCreateTime());
				holder.tvAddress.setText(mSaleOrderAuditist.get(position).getAddress());

				// Raw double values are joined here without df, so goods 100.5 and fee 0 show as
				// "货物总额：￥100.5;费用总额：￥0.0".
				holder.tvCount.setText("货物总额：￥" + mSaleOrderAuditist.get(position).getGoodsAmount() + ";" + "费用总额：￥" + mSaleOrderAuditist.get(position).getFeeAmount());

				return convertView;
			}
		});
	}

	/**
	 * Caches a row's TextViews in the view tag so recycled rows skip findViewById.
	 */
	private static class ViewHolder {
		public TextView tvOrganizationCode;
		public TextView tvCreateUser;
		public TextView tvInvoiceStatusName;
		public TextView tvInvoiceNo;
		public TextView tvCustomerCode;
		public TextView tvOrganizationName;
		public TextView tvFeeAmount;
		public TextView tvCreateTime;
		public TextView tvResult;
		public TextView tvCustomerName;
		public TextView tvSalesFunctionTypeName;
		public TextView tvAddress;
		public TextView tvGoodsAmount;
		public TextView tvAuditReason;
		public TextView tvStaff;
		public TextView tvSuggestion;
		public TextView tvCount;
		public TextView tvDiscount;

	}

	/**
	 * Shows a plain pick list in the shared dialog; name "Result" selects the audit-result list
	 * and any other value the business-type list, and the same test in the tap handler decides
	 * which id and label to update.
	 */
	@SuppressLint({ "InflateParams" })
	private void showltDialog(final String name) {
		// 创建dialog
		if (mDialog == null) {
			mDialog = new AlertDialog.Builder(this).create(); // 创建窗口对象
		}
		mDialog.setCanceledOnTouchOutside(false);// 点击外部不可关闭dialog

		// 获得窗体的视图
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_choose, null);
		mDialog.getWindow().setWindowAnimations(R.style.bottom_up_animation);
		mDialog.show();// 显示dialog
		mDialog.setContentView(view);// 设置内容

		mDialog.getWindow().setGravity(Gravity.CENTER);
		mDialog.getWindow().setLayout(getWindowManager().getDefaultDisplay().getWidth(), getWindowManager().getDefaultDisplay().getHeight());
		// 设置点击弹窗就退出
		mDialog.setCanceledOnTouchOutside(true);

		LinearLayout layoutbusiness = (LinearLayout) view.findViewById(R.id.ll_bussiness);

		// 初始化组件
		mSelectList = (ListView) view.findViewById(R.id.select_list);
		EditText etSearch = (EditText) view.findViewById(R.id.et_search);
		// The search box and the business section of the shared layout are hidden because these
		// short fixed lists need no filtering.
		etSearch.setVisibility(View.GONE);
		layoutbusiness.setVisibility(View.GONE);

		ReadStateAdapter adapter;
		// The list chosen here must match the one read in the tap handler below, or positions
		// would point into the wrong list.
		if ("Result".equals(name)) {
			adapter = new ReadStateAdapter(OrderAuditActivity.this, mResultList);
		} else {
			adapter = new ReadStateAdapter(OrderAuditActivity.this, mInvoiceTypeList);
		}
		mSelectList.setAdapter(adapter);
		mSelectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tap stores the id sent with the query and shows the name on the matching
				// label.
				if ("Result".equals(name)) {
					StateInfo stateInfo = mResultList.get(position);
					mResultId = stateInfo.getStateid();
					String resultName = stateInfo.getState();
					mResultTxt.setText(resultName);
					mDialog.dismiss();
				} else {
					StateInfo stateInfo = mInvoiceTypeList.get(position);
					mInvoiceTypeId = stateInfo.getStateid();
					String invoiceTypeName = stateInfo.getState();
					mInvoiceTypeTxt.setText(invoiceTypeName);
					mDialog.dismiss();
				}
			}
		});
	}

	/**
	 * Adds 0.5 before truncating, which rounds positive values: 500 dp at density 1.5 gives 750.5,
	 * cast to 750 px.
	 */
	private int dip2px(Context context, float dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	// 隐藏软键盘
	private void closeInputMethod() {
		// Hides the keyboard using the window token of the currently focused view.
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Created on the main thread with the activity, so replies posted from the worker thread are
	 * handled on the UI thread, where views may be touched.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The hint frame is hidden for every reply and shown again below only when the reply
			// holds no rows.
			mRlSalesOrderFramekuchun.setVisibility(View.GONE);
			switch (msg.what) {
			// The toast shows the error text put in the bundle by requestSaleOrderTotal.
			case 1:
				// 网络请求失败
				ToastUtil.showShortToast(getApplicationContext(), msg.getData().getString("result"));
				ProcessDialogUtils.closeProgressDilog();
				break;
			case 2:
				Bundle bundle = msg.getData();
				String result = bundle.getString("result");
				try {
					JSONObject jobj = new JSONObject(result);
					// optInt and optString return 0 and "" for missing keys, so a reply without
					// Status goes down the success path.
					int status = jobj.optInt("Status");
					String message = jobj.optString("Message");
					if (status == 0) {
						JSONArray jarray = jobj.optJSONArray("Result");
						// Rows and totals are replaced only when the array has entries; otherwise
						// the previous list stays but is hidden below.
						if (null != jarray && jarray.length() > 0) {
							mSaleOrderAuditist = new ArrayList<SaleOrderAudit>();
							// 每次查询重新统计总额
							mGoodsAmountTotal = 0;
							// Resetting before the loop keeps sums from earlier queries out of the
							// header.
							mFeeAmountTotal = 0;
							for (int i = 0; i < jarray.length(); i++) {
								JSONObject obj = jarray.optJSONObject(i);
								int invoiceId = obj.optInt("InvoiceID");
								SaleOrderAudit saleOrderAudit = new SaleOrderAudit();
								saleOrderAudit.setInvoiceId(invoiceId);
								saleOrderAudit.setInvoiceNo(obj.optString("InvoiceNo"));
								saleOrderAudit.setInvoiceType(obj.optString("SalesFunctionTypeName"));
								saleOrderAudit.setInvoiceStatusName(obj.optString("InvoiceStatusName"));
								saleOrderAudit.setCustomerName(obj.optString("CustomerName"));
								saleOrderAudit.setCustomerCode(obj.optString("CustomerCode"));
								saleOrderAudit.setOrganizationCode(obj.optString("OrganizationCode"));
								saleOrderAudit.setResult(obj.optString("Result"));
								// Each amount is added to the running total as the row is built,
								// so the header equals the sum of the listed rows: goods of 100.5
								// and 20.25 give "￥120.75".
								double goodsAmount = obj.optDouble("GoodsAmount");
								mGoodsAmountTotal += goodsAmount;
								saleOrderAudit.setGoodsAmount(goodsAmount);
								saleOrderAudit.setDiscount(obj.optDouble("Discount"));
								saleOrderAudit.setStaffName(obj.optString("StaffName"));
								saleOrderAudit.setSuggestion(obj.optString("Suggestion"));
								double feeAmount = obj.optDouble("FeeAmount");
								mFeeAmountTotal += feeAmount;
								saleOrderAudit.setFeeAmount(obj.optDouble("FeeAmount"));

								String time = obj.optString("CreateTime");
								if (!StringUtils.isEmpty(time)) {
									// Keeps the first ten characters; for a value shaped like
									// yyyy-MM-dd HH:mm:ss that leaves the yyyy-MM-dd date part.
									time = time.substring(0, 10);
								}
								saleOrderAudit.setCreateTime(time);
								saleOrderAudit.setAuditReason(obj.optString("AuditReason"));
								saleOrderAudit.setCreateUser(obj.optString("CreateUser"));
								saleOrderAudit.setOrganizationName(obj.optString("OrganizationName"));
								saleOrderAudit.setAddress(obj.optString("Address"));

								mSaleOrderAuditist.add(saleOrderAudit);
							}
							// df gives the header totals two decimals, unlike the per-row amounts.
							tvGoodsAmount.setText("￥" + df.format(mGoodsAmountTotal));
							tvFeeAmount.setText("￥" + df.format(mFeeAmountTotal));
							setAdapter();
						} else {
							// The empty case shows an alert, restores the hint frame with "无数据"
							// and hides the list.
							AlertAnimateUtil.alertShow(OrderAuditActivity.this, "提示", "未找到匹配结果");
							mRlSalesOrderFramekuchun.setVisibility(View.VISIBLE);
							tvNodata.setText("无数据");
							mSalesOrderList.setVisibility(View.GONE);
						}

					} else if (status == -4 || status == -990 || status == -3 || status == -2) {
						AlertAnimateUtil.showReLoginDialog(OrderAuditActivity.this, "异常登录", message);
					} else {
						ToastUtil.showShortToast(getApplicationContext(), message);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtil.showShortToast(getApplicationContext(), "数据解析异常");
				}
				// Runs after the try block, so the progress dialog closes on every outcome of a
				// what 2 message, parse errors included.
				ProcessDialogUtils.closeProgressDilog();
				break;
			}
		}
	};
}
