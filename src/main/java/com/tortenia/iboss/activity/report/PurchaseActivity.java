/*
 * Shows a paged report of purchase requests from the server, with filters set in a slide-out
 * drawer, and opens detail screens for chosen rows. findViewById builds the views, drawer and date
 * picker, setOnclick wires the listeners, and setTitleBar issues the first request. Filter values
 * live in fields that loadData posts together with pageNum. Each response row becomes a
 * PurchaseBean appended to list, which is then handed to the adapter. Branch and applicant filters
 * are picked from a searchable dialog that getSource fills. The category filter comes back from
 * SortTypeActivity through onActivityResult.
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
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseActivity;
import com.tortenia.iboss.adapter.PurchaseAdapter;
import com.tortenia.iboss.adapter.PurchaseAdapter.onClickListener;
import com.tortenia.iboss.adapters.SubOrderOrganizationAdapter;
import com.tortenia.iboss.adapters.SubOrderStaffAdapter;
import com.tortenia.iboss.model.PurchaseBean;
import com.tortenia.iboss.model.SubOrderBaseInfo;
import com.tortenia.iboss.model.TimePickerInfo;
import com.tortenia.iboss.net.AsyncHttpResponseHandler;
import com.tortenia.iboss.net.RequestParams;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.CommonUtil;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.ToastUtil;
import com.tortenia.iboss.utils.XListViewNew;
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
 * 请购总表
 */

public class PurchaseActivity extends IBossBaseActivity implements
		XListViewNew.IXListViewListener {

	private TextView tv_center;
	private LinearLayout ll_right;
	private RelativeLayout nodata;
	/**
	 * Pull-to-refresh and load-more list; this activity is its listener, so onRefresh and
	 * onLoadMore drive paging.
	 */
	private XListViewNew listView;
	private ImageView iv_left;

// 抽屉控件
	private GenericDrawerLayout mDrawerLayout;
	/**
	 * Drawer content inflated on its own and handed to mDrawerLayout; every filter control is
	 * looked up inside this view, not the activity layout.
	 */
	private View mDrawerLayoutView;
	private RelativeLayout rlStartDate;
	private RelativeLayout rlEndDate;

	private RelativeLayout rlBranch;// 分支机构
	private RelativeLayout rlApplicant;// 申请人


	private TextView tvStartDate;
	private TextView btnClose;
	private TextView btnSure;
	private TextView btnReset;
	private TextView tvEndDate;
	private TextView tvBranch;// 分支机构
	private TextView tvApplicant;// 申请人
	private RelativeLayout rlType;// 请购类别
	private TextView tvType;// 请购类别

	private EditText edtCode;// 请购单号
	private EditText edtName;// 请购标题
	private EditText edtCustomerCode;// 供应商编号
	private EditText edtCustomerName;// 供应商名称

	/**
	 * Set by the drawer callbacks when opening or closing finishes.
	 */
	private Boolean mDrawerLayoutStatus = false;
	/**
	 * Tells the shared date picker callback which of the two date fields the selected date belongs
	 * to.
	 */
	private boolean isStartDate = false;// 是否为开始日期选择框
	/**
	 * Dates actually sent as AccountDateFrom/To. They stay empty until a date is picked or Sure is
	 * pressed, so the first load sends an empty range even though the text views show last month
	 * to today.
	 */
	private String mTempStartDate = "";
	private String mTempEndDate = "";
	private TimePickerInfo mTimePickerInfo;

	// 下拉数据
	private AlertDialog mDialog;
	private ListView selectList;

	/**
	 * Trimmed source key of the open picker dialog, "OrganizationName" or "StaffName"; the search
	 * and click handlers branch on it.
	 */
	private String name;
	/**
	 * Static lists are shared by every instance of this activity. infolist holds the full picker
	 * source, showlist is what the dialog currently shows, and cachelist is the latest search
	 * result.
	 */
	public static List<SubOrderBaseInfo> cachelist;
	private static List<SubOrderBaseInfo> showlist;
	private static List<SubOrderBaseInfo> infolist;
	/**
	 * Built fresh for each picker response and then assigned to infolist, so both names point to
	 * the same list.
	 */
	private List<SubOrderBaseInfo> baseinfolist;
	// 搜索
	private EditText edtSearch;

	/** list集合 */
	private ArrayList<PurchaseBean> list;
	private PurchaseAdapter adapter;

	// 查询条件
	private String ApplyNo = "";// 单据编号
	private String ApplyTitle = "";// 请购标题
	private String CustomerCode = "";// 供应商编号
	private String CustomerName = "";// 供应商名称
	/**
	 * Organization code and staff ID chosen in the picker dialog, kept as strings because they are
	 * sent as request parameters.
	 */
	private String ApplyOrganizationCode = "";// 申请单位编号
	private String Applicant = "";// 申请人编号
	/**
	 * Category id from SortTypeActivity as a string; it is also passed on to the detail screen.
	 */
	private String SortType = "";// 类别编号
	/**
	 * 1-based page sent as PageNum. onLoadMore increments it, while onRefresh and Reset set it
	 * back to 1.
	 */
	private int pageNum = 1;

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_purchase);
	}

	@Override
	protected void findViewById() {

		list = new ArrayList<PurchaseBean>();

		tv_center = (TextView) findViewById(R.id.tv_center);

		iv_left = (ImageView) findViewById(R.id.iv_left);

		ll_right = (LinearLayout) findViewById(R.id.ll_right);

		listView = (XListViewNew) findViewById(R.id.listview);
		listView.setDividerHeight(0);
		nodata = (RelativeLayout) findViewById(R.id.framekuchun);
		// The no-data view starts visible and the list stays empty until the first response
		// decides which of the two to show.
		nodata.setVisibility(View.VISIBLE);

		// 抽屉控件
		mDrawerLayout = (GenericDrawerLayout) findViewById(R.id.drawerlayout);
		mDrawerLayoutView = View.inflate(this,
				R.layout.item_purchase_drawerlayout, null);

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
		// Default filter range runs from one month ago to today, both as yyyy-MM-dd.
		tvStartDate.setText(getMonthAgo());
		tvEndDate.setText(getDate());

		// 初始化输入数据
		edtCode = (EditText) mDrawerLayoutView.findViewById(R.id.et_code);// 请购单号
		edtName = (EditText) mDrawerLayoutView.findViewById(R.id.et_name);// 请购标题
		edtCustomerCode = (EditText) mDrawerLayoutView
				.findViewById(R.id.et_customer_code);// 供应商编号
		edtCustomerName = (EditText) mDrawerLayoutView
				.findViewById(R.id.et_customer_name);// 供应商名称

		rlBranch = (RelativeLayout) mDrawerLayoutView
				.findViewById(R.id.rl_branch);// 分支机构
		tvBranch = (TextView) mDrawerLayoutView.findViewById(R.id.tv_branch);//分支机构名称
		rlApplicant = (RelativeLayout) mDrawerLayoutView
				.findViewById(R.id.rl_applicant);// 申请人
		tvApplicant = (TextView) mDrawerLayoutView
				.findViewById(R.id.tv_applicant);//申请人名称
		rlType = (RelativeLayout) mDrawerLayoutView
				.findViewById(R.id.rl_type);// 请购类别
		tvType = (TextView) mDrawerLayoutView.findViewById(R.id.tv_type);//请购类别名称

		// Both helpers use views looked up above, so they must run after the drawer view is
		// inflated.
		initDrawerLayout();
		initTimePickerInfo();

		// 初始化请购总表
		adapter = new PurchaseAdapter(this);
		listView.setAdapter(adapter);
		listView.setXListViewListener(this);
		// Enables the load-more footer that triggers onLoadMore.
		listView.setPullLoadEnable(true);
	}

	// 请购总表点击进入详情
	@Override
	protected void setOnclick() {

		adapter.setOnClickListener(new onClickListener() {

			@Override
			public void goDetail(int position) {

				Intent intent = new Intent(PurchaseActivity.this,
						PurchaseDetailListActivity.class);
				// The adapter's detail callback opens the request's line list using its ApplyID
				// and the current category filter.
				intent.putExtra("ApplyID", list.get(position).getApplyID());
				intent.putExtra("SortType",SortType);
				startActivity(intent);
			}
		});

		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Intent intent = new Intent(PurchaseActivity.this,
						PurchaseInfoActivity.class);
				Bundle bundle = new Bundle();
				// Indexes list with position - 1, so clicked position 1 maps to the first bean.
				bundle.putSerializable("bean", list.get(position - 1));
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

		// 头标题点击事件
		iv_left.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// drawer点击事件
		ll_right.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The title-bar button and the drawer's close button both just toggle the drawer.
				mDrawerLayout.switchStatus();
			}
		});

		// 抽屉相关点击事件
		btnClose.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mDrawerLayout.switchStatus();
			}
		});

		rlEndDate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				isStartDate = false;
				// The picker opens on today regardless of the date already shown.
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
// 分支机构 申请人 请购类别 筛选条件
		rlBranch.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				InputMethodManager im = (InputMethodManager) tvBranch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE); 
				// Hides the soft keyboard, which may be up from the drawer's text fields, before
				// the picker dialog appears.
				im.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				// The trailing space is removed by trim in getSource and showltDialog, so this
				// still selects the organization branch there.
				getSource("OrganizationName ");
			}
		});
		
		rlApplicant.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				InputMethodManager im = (InputMethodManager) tvApplicant.getContext().getSystemService(Context.INPUT_METHOD_SERVICE); 
				im.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				getSource("StaffName");
			}
		});
		
		rlType.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(PurchaseActivity.this,SortTypeActivity.class);
				// Request code 200 is matched in onActivityResult together with result code 301.
				startActivityForResult(intent, 200);
			}
		});
		// 重置与确定
		btnReset.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Reset clears the drawer fields and the picked codes and restores the default
				// date range. It does not reload, and the text inputs only reach the query fields
				// when Sure is pressed.
				edtCode.setText("");// 请购单号
				edtName.setText("");// 请购标题
				edtCustomerCode.setText("");// 供应商编号
				edtCustomerName.setText("");// 供应商名称
				ApplyOrganizationCode = "";//申请单位编号
				Applicant = "";//申请人编号
				tvBranch.setText("");
				tvApplicant.setText("");
				tvType.setText("");
				SortType = "";
				pageNum = 1;

				tvStartDate.setText(getMonthAgo());
				tvEndDate.setText(getDate());
			}
		});

		btnSure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Copies the drawer inputs into the query fields that loadData reads.
				ApplyNo = edtCode.getText().toString();// 单据编号
				ApplyTitle = edtName.getText().toString();// 请购标题
				CustomerCode = edtCustomerCode.getText().toString();// 供应商代码
				CustomerName = edtCustomerName.getText().toString();// 供应商名称
				
				mTempStartDate = tvStartDate.getText().toString();
				mTempEndDate = tvEndDate.getText().toString();

				// A fresh list keeps the new results from being appended to the old ones; pageNum
				// is sent as it currently stands.
				list = new ArrayList<PurchaseBean>();
				loadData();

				mDrawerLayout.switchStatus();
			}
		});

	}

	@Override
	protected void setTitleBar() {

		tv_center.setVisibility(View.VISIBLE);
		tv_center.setText("请购总表");

		iv_left.setVisibility(View.VISIBLE);
		// First load of the report, made with the default empty filters.
		loadData();
	}

	/**
	 * Posts the filters to the web service, parses the Result.Table rows into beans and appends
	 * them to list. Callers decide on paging: they reset list for a fresh query or keep it to
	 * append the next page.
	 */
	private void loadData() {

		// 加载Dialog
		ProcessDialogUtils.showProcessDialog(this);

		// 请求参数
		RequestParams params = new RequestParams();

		// 参数
		params.put("Action", "GetProcurementApplyReportAndroid");
		params.put("AccountCode", mAccountCode);
		params.put("UserCode", mUserCode);
		params.put("UserPassword", mPassword);
		params.put("SessionKey", mSessionKey);
		params.put("ApplyNo", ApplyNo);// 单据编号
		params.put("ApplyTitle", ApplyTitle);// 标题
		params.put("CustomerCode", CustomerCode);
		params.put("CustomerName", CustomerName);
		params.put("ApplyOrganizationCode", ApplyOrganizationCode);// 申请单位编号
		params.put("Applicant", Applicant);// 申请人编号
		params.put("AccountDateFrom", mTempStartDate);// 账单开始日期
		params.put("AccountDateTo", mTempEndDate);// 账单结束日期
		params.put("SortType", SortType);// 类别编号
		params.put("PageNum", pageNum + "");
		// Twenty rows are requested per page, so page 3 covers rows 41 to 60.
		params.put("PageSize", "20");// 每页显示条数

		// IP地址请求路径
		String url = String.format("http://%s:%s/WebService/SMD/DKSMD.aspx",
				mServerAddressIp, mServerAddressPort);
		client.post(url, params, new AsyncHttpResponseHandler(this) {

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);

				try {
					JSONObject jsonObject = new JSONObject(content);

					// 判断接口是否有错误
					if ((jsonObject.getInt("Status")) == 0) {

						// 接口有数据,则取出来
						JSONObject result = jsonObject.getJSONObject("Result");

						// Table arrives as a string field of Result and is parsed again into an
						// array.
						JSONArray array = new JSONArray(result
								.getString("Table"));

						for (int i = 0; i < array.length(); i++) {

							JSONObject jsonObj = new JSONObject(array
									.getString(i));

							PurchaseBean bean = new PurchaseBean();

							bean.setApplyNo(jsonObj.optString("ApplyNo"));// 采购申请编号
							bean.setRowNum(jsonObj.optString("RowNum"));
							bean.setUpdateTime(jsonObj.optString("UpdateTime"));
							bean.setOrganizationName(jsonObj
									.optString("OrganizationName"));
							bean.setStatus(jsonObj.optString("Status"));
							bean.setCreateUser(jsonObj.optString("CreateUser"));
							bean.setStepNo(jsonObj.optString("StepNo"));
							bean.setApplyTitle(jsonObj.optString("ApplyTitle"));
							bean.setApplyID(jsonObj.optString("ApplyID"));
							bean.setPrintTimes(jsonObj.optString("PrintTimes"));
							// ArrivalDate and AccountDate keep only their first ten characters,
							// the length of a yyyy-MM-dd date. The substring call requires each
							// value to have at least ten characters.
							bean.setArrivalDate(jsonObj.optString("ArrivalDate").substring(0, 10));
							bean.setCreateTime(jsonObj.optString("CreateTime"));
							bean.setOrganizationFullName(jsonObj
									.optString("OrganizationFullName"));
							bean.setInvoiceStatusName(jsonObj
									.optString("InvoiceStatusName"));
							bean.setAccountDate(jsonObj.optString("AccountDate").substring(0, 10));
							bean.setValueFlag(jsonObj.optString("ValueFlag"));
							bean.setApplicantName(jsonObj
									.optString("ApplicantName"));// 申请人
							bean.setUpdateUser(jsonObj.optString("UpdateUser"));
							bean.setOrderNo(jsonObj.optString("OrderNo"));// 订单号
							bean.setCustomerCode(jsonObj
									.optString("CustomerCode"));// 客户编码
							bean.setCustomerName(jsonObj
									.optString("CustomerName"));// 供应商名称
							bean.setContractNumber(jsonObj
									.optString("ContractNumber"));
							bean.setRemarks(jsonObj.optString("Remarks"));
							bean.setReviewerName(jsonObj
									.optString("ReviewerName"));
							bean.setReversedApplyID(jsonObj
									.optString("ReversedApplyID"));
							bean.setReversedApply(jsonObj
									.optString("ReversedApply"));
							bean.setInvoiceLayoutID(jsonObj
									.optString("InvoiceLayoutID"));
							bean.setDistrictName(jsonObj
									.optString("DistrictName"));
							bean.setSourceNo(jsonObj.optString("SourceNo"));

							// Appending rather than replacing is what lets load-more pages build
							// up in one list.
							list.add(bean);
						}

						// 判断显示
						if (list.size() == 0) {

							nodata.setVisibility(View.VISIBLE);
							listView.setVisibility(View.GONE);

						} else {

							nodata.setVisibility(View.GONE);
							listView.setVisibility(View.VISIBLE);
						}
						adapter.setList(list);
						adapter.notifyDataSetChanged();

					}

					// 如果账号或session出错
					else if (jsonObject.getInt("Status") == -4
							|| jsonObject.getInt("Status") == -3
							|| jsonObject.getInt("Status") == -2
							|| jsonObject.getInt("Status") == -990) {
						AlertAnimateUtil.showReLoginDialog(
								PurchaseActivity.this, "异常登录",
								jsonObject.getString("Message"));
					}
					// 其它状态的错误
					else {
						ToastUtil.showShortToast(PurchaseActivity.this,
								jsonObject.getString("Message"));
					}
				} catch (JSONException e) {
					// A parse failure skips the remaining rows and the UI update, but the progress
					// dialog below is still closed.
					e.printStackTrace();
				}
				ProcessDialogUtils.closeProgressDilog();
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				// 服务器返回的数据存在,并且数据长度大于0
				if (content != null && content.length() > 0) {
					ToastUtil.showShortToast(PurchaseActivity.this, content);
				} else {
					ToastUtil.showShortToast(PurchaseActivity.this, "网络异常");
				}
				ProcessDialogUtils.closeProgressDilog();
			}
		});
	}

	// 初始化抽屉控件
	private void initDrawerLayout() {
		// The drawer can only be opened by the switchStatus calls. It is made non-openable here,
		// and again each time it finishes closing, so a gesture cannot open it.
		mDrawerLayout.setContentLayout(mDrawerLayoutView);
		// Touch areas are given in dip and converted; with density 2.0, 500 dip becomes 1000 px.
		mDrawerLayout.setTouchSizeOfOpened(dip2px(this, 500f));
		mDrawerLayout.setTouchSizeOfClosed(dip2px(this, 0));
		mDrawerLayout.setOpaqueWhenTranslating(true);
		mDrawerLayout.setOpennable(false);
		// Same rounding as dip2px: 50 dip at density 1.5 gives 75.5, which truncates to 75 px.
		int size = (int) (getResources().getDisplayMetrics().density * 50 + 0.5f);
		mDrawerLayout.setDrawerEmptySize(size);
		mDrawerLayout.setDrawerCallback(new GenericDrawerLayout.DrawerCallback() {
					@Override
					public void onStartClose() {
					}

					@Override
					public void onEndOpen() {
						mDrawerLayoutStatus = true;
					}

					@Override
					public void onEndClose() {
						mDrawerLayoutStatus = false;
						mDrawerLayout.setOpennable(false);
					}

					@Override
					public void onStartOpen() {
					}

					@Override
					public void onPreOpen() {
					}

					@Override
					public void onTranslating(int gravity, float translation,
							float fraction) {
					}
				});
	}

	/**
	 * Scales by screen density and adds 0.5 so the int cast rounds to the nearest pixel; with
	 * density 3.0 and 0 dip it returns 0.
	 */
	public int dip2px(Context context, float dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	private void initTimePickerInfo() {
		// One picker serves both date fields; the onTimeSelect callback routes the result using
		// isStartDate.
		mTimePickerInfo = new TimePickerInfo(this, TimePickerInfo.Type.YEAR_MONTH_DAY);
		mTimePickerInfo.setCyclic(true);
		mTimePickerInfo.setCancelable(true);
		mTimePickerInfo
				.setOnTimeSelectListener(new TimePickerInfo.OnTimeSelectListener() {

					@SuppressLint("SimpleDateFormat")
					@Override
					public void onTimeSelect(Date date) {
						SimpleDateFormat dateFormater = new SimpleDateFormat(
								"yyyy-MM-dd");
						if (isStartDate) {
							// Updates both the query value and the shown text, so a picked date
							// takes effect even before Sure copies the text back.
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
	 * 获取当前日期的yyyy-MM-dd
	 * 
	 * @return
	 */
	public String getDate() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		return formatter.format(curDate);
	}

	public String getMonthAgo() {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(curDate);
		// Calendar clamps the day when the previous month is shorter, so the 31st after a 30-day
		// month becomes the 30th.
		calendar.add(Calendar.MONTH, -1);
		return simpleDateFormat.format(calendar.getTime());
	}

	// refresh和LoadMore的实现
	@Override
	public void onRefresh() {

		// Refresh starts a new list from page 1. stopRefresh is called right after the request is
		// issued, not from the response handler.
		pageNum = 1;
		listView.setRefreshTime(CommonUtil.getCurrentDateTime());
		list = new ArrayList<PurchaseBean>();
		loadData();
		listView.stopRefresh();

	}

	@Override
	public void onLoadMore() {

		// Asks for the next page; the response appends to the current list.
		pageNum++;
		loadData();
		listView.stopLoadMore();

	}

	// 请求获取下拉数据
	public void getSource(final String string) {
		
		// Trimmed key selecting the request action and the parser; a key other than the two
		// handled ones sends only the credentials.
		final String falgString = string.trim();
		// 加载Dialog
		ProcessDialogUtils.showProcessDialog(this);

		// 请求参数
		RequestParams params = new RequestParams();
		
		if (falgString.equals("StaffName")) {
			// 参数
			params.put("Action", "GetStaffDataSource");
			// Empty name and code parameters leave the server's staff or organization list
			// unfiltered by this request.
			params.put("StaffName", "");
			params.put("StaffCode", "");
			
		}else if (falgString.equals("OrganizationName")){
			// 参数
			params.put("Action", "GetOrganizationDataSource");
			params.put("OrganizationName", "");
			params.put("OrganizationCode", "");
		}
		
		params.put("AccountCode", mAccountCode);
		params.put("UserCode", mUserCode);
		params.put("UserPassword", mPassword);
		params.put("SessionKey", mSessionKey);

		// IP地址请求路径
		String url = String.format("http://%s:%s/WebService/SMD/DKSMD.aspx",
				mServerAddressIp, mServerAddressPort);
		client.post(url, params, new AsyncHttpResponseHandler(this) {

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);

				// Lists are replaced before parsing, so a failed response leaves infolist empty
				// rather than holding the previous source.
				baseinfolist = new ArrayList<SubOrderBaseInfo>();
				infolist = new ArrayList<SubOrderBaseInfo>();
				try {
					JSONObject jsonObject = new JSONObject(content);

					// 判断接口是否有错误
					if ((jsonObject.getInt("Status")) == 0) {

						// 接口有数据,则取出来
						JSONArray array = new JSONArray(jsonObject
								.getString("Result"));

						if (falgString.equals("OrganizationName")) {
							for (int i = 0; i < array.length(); i++) {
								JSONObject jsonObj = new JSONObject(
										array.getString(i));

								SubOrderBaseInfo info = new SubOrderBaseInfo();

								// Id, name and code are read with getInt/getString, so a row
								// missing any of them throws JSONException. The catch then skips
								// the dialog. Only the full name is optional.
								info.setOrganizationID(jsonObj
										.getInt("OrganizationID"));
								info.setOrganizationName(jsonObj
										.getString("OrganizationName"));
								info.setOrganizationCode(jsonObj
										.getString("OrganizationCode"));
								info.setOrganizationFullName(jsonObj
										.optString("OrganizationFullName"));

								baseinfolist.add(info);
							}
							infolist = baseinfolist;
							// The raw key is passed on; showltDialog trims it again before
							// comparing.
							showltDialog(string);
						}

						if (falgString.equals("StaffName")) {
							for (int i = 0; i < array.length(); i++) {
								JSONObject jsonObj = new JSONObject(
										array.getString(i));

								SubOrderBaseInfo info = new SubOrderBaseInfo();

								info.setStaffID(jsonObj.getInt("StaffID"));
								info.setStaffName(jsonObj.getString("StaffName"));
								info.setOrganizationName(jsonObj
										.getString("OrganizationName"));
								info.setStaffCode(jsonObj.getString("StaffCode"));
								info.setOrganizationFullName(jsonObj
										.optString("OrganizationFullName"));

								baseinfolist.add(info);
							}
							infolist = baseinfolist;

							showltDialog(string);
						}
					}

					// 如果账号或session出错
					else if (jsonObject.getInt("Status") == -4
							|| jsonObject.getInt("Status") == -3
							|| jsonObject.getInt("Status") == -2
							|| jsonObject.getInt("Status") == -990) {
						AlertAnimateUtil.showReLoginDialog(
								PurchaseActivity.this, "异常登录",
								jsonObject.getString("Message"));
					}
					// 其它状态的错误
					else {
						ToastUtil.showShortToast(PurchaseActivity.this,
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
				// 服务器返回的数据存在,并且数据长度大于0
				if (content != null && content.length() > 0) {
					ToastUtil.showShortToast(PurchaseActivity.this, content);
				} else {
					ToastUtil.showShortToast(PurchaseActivity.this, "网络异常");
				}
				ProcessDialogUtils.closeProgressDilog();
			}
		});
	}

	// 点击后提示对话框进入填值
	public void showltDialog(String string) {
		// Reuses one AlertDialog across calls but inflates a new content view each time, so every
		// opening gets its own list and search box.
		name = string.trim();
		if (mDialog == null) {
			mDialog = new AlertDialog.Builder(this).create();
		}
		// 设置触摸屏幕不自动退出
		mDialog.setCanceledOnTouchOutside(false);
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_choose,
				null);
		mDialog.getWindow().setWindowAnimations(R.style.bottom_up_animation);
		mDialog.show();
		mDialog.setContentView(view);
		mDialog.getWindow().setGravity(Gravity.CENTER);
		// Stretches the dialog window to the full display width and height.
		mDialog.getWindow().setLayout(
				getWindowManager().getDefaultDisplay().getWidth(),
				getWindowManager().getDefaultDisplay().getHeight());
		mDialog.setCanceledOnTouchOutside(true);
		// 允许对话框中的输入框弹出软键盘
		mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		showlist = new ArrayList<SubOrderBaseInfo>();
		// showlist becomes the same list object as infolist; the new list created just before is
		// discarded.
		showlist = infolist;
		selectList = (ListView) view.findViewById(R.id.select_list);
		edtSearch = (EditText) view.findViewById(R.id.et_search);

		// 添加对应源数据点击选择源数据适配器
		if (name.equals("OrganizationName")) {

			 SubOrderOrganizationAdapter adapter = new SubOrderOrganizationAdapter(PurchaseActivity.this,showlist);
			 selectList.setAdapter(adapter);
		}

		if (name.equals("StaffName")) {
			
			 SubOrderStaffAdapter adapter1 = new SubOrderStaffAdapter(PurchaseActivity.this,showlist);
			 selectList.setAdapter(adapter1);
		}

		// 添加弹出框搜索功能
		edtSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {

			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {

				// Rebuilds the match list on every edit by substring-matching the typed text
				// against name plus code. For example, "12" matches a name "Sales" with code
				// "0123". Matching is case-sensitive, and empty text matches every entry.
				cachelist = new ArrayList<SubOrderBaseInfo>();

				for (int i = 0; i < infolist.size(); i++) {
					if (name.equals("OrganizationName")) {

						String organizationname = infolist.get(i)
								.getOrganizationName().toString()
								+ infolist.get(i).getOrganizationCode()
										.toString();
						if (organizationname.indexOf(edtSearch.getText()
								.toString()) >= 0) {
							cachelist.add(infolist.get(i));
						}
						showlist = cachelist;
						SubOrderOrganizationAdapter adapter = new SubOrderOrganizationAdapter(
								PurchaseActivity.this, showlist);
						// The adapter is replaced on each loop pass, so the list shown ends as the
						// full filtered result. If infolist is empty, the loop does not run and
						// the previous adapter stays.
						selectList.setAdapter(adapter);
					}
					if (name.equals("StaffName")) {
						String staffname = infolist.get(i).getStaffName()
								.toString()
								+ infolist.get(i).getStaffCode().toString();
						if (staffname.indexOf(edtSearch.getText().toString()) >= 0) {
							cachelist.add(infolist.get(i));
						}
						showlist = cachelist;
						SubOrderStaffAdapter adapter1 = new SubOrderStaffAdapter(
								PurchaseActivity.this, showlist);
						selectList.setAdapter(adapter1);
					}
				}
			}
		});

		// 列表单击获取数据并关闭
		selectList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				if (name.equals("StaffName")) {

					tvApplicant.setText(showlist.get(arg2).getStaffName()
							.toString());
					
					// The applicant filter takes the staff ID, while the branch filter below takes
					// the organization code.
					Applicant = ""+showlist.get(arg2).getStaffID();

					// Without a search, showlist is infolist itself, so this clear also empties
					// infolist until the next getSource call.
					showlist.clear();
					mDialog.dismiss();
				}else if (name.equals("OrganizationName")) {

					tvBranch.setText(showlist.get(arg2).getOrganizationName().toString());
					ApplyOrganizationCode = ""+showlist.get(arg2).getOrganizationCode();
					mDialog.dismiss();
					
				}

			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 200 with result 301 is handled. A missing check extra gives SortType "0",
		// not an empty filter.
		if (requestCode == 200 && resultCode == 301) {
			tvType.setText(data.getStringExtra("type"));
			SortType = data.getIntExtra("check", 0)+"";
		}
	}
	
}
