/*
 * Shows a paged list of filing records for review, lets the user narrow it with a slide-in filter
 * drawer, and submits the checked rows as one batch review. findViewById wires the views, builds
 * the drawer and the shared date picker, then calls requestFlag; both outcomes of that request
 * call loadData, so the first page loads only after the phone-permission answer arrives.
 * reportInfosList is the one list shared by every loader and by ReviewAdapter, and nu/num hold the
 * page number sent with each request. Confirming the filter, pulling to refresh and a successful
 * save each clear the list and restart at page 1, while load-more advances the page and appends.
 */
package com.tortenia.iboss.activity.filling;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseActivity;
import com.tortenia.iboss.adapter.LogAddAuthorityAdapter;
import com.tortenia.iboss.adapter.ReviewAdapter;
import com.tortenia.iboss.constant.Constants;
import com.tortenia.iboss.model.LogAddAuthorityInfo;
import com.tortenia.iboss.model.ReportlistInfo;
import com.tortenia.iboss.model.TimePickerInfo;
import com.tortenia.iboss.model.TimePickerInfo.Type;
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
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The list view calls onRefresh and onLoadMore through IXListViewListener; credential fields, the
 * server address fields and client come from IBossBaseActivity and feed every request built here.
 */
public class ReviewandreviewActivity extends IBossBaseActivity implements
		IXListViewListener {
	private TextView tvTitle;
	private ImageView ivLeft;
	private XListViewNew listview;
	private ReviewAdapter adapter;
	/**
	 * True while a pull-to-refresh load is pending; it blocks repeated onRefresh calls and makes
	 * loadData drop the adapter so the response builds a new one.
	 */
	private boolean refresh = false;
	private String currentDate;
	public CheckBox btnCheckAll;
	public Button btnSure;
	/**
	 * Cleared when a page comes back with no rows; onLoadMore does nothing while it is false.
	 */
	private boolean IsLoadMore = true;
	/**
	 * String form of nu, the 1-based page sent as PageNum; every path that changes nu also
	 * rewrites num.
	 */
	private String num = "1";
	private int nu = 1;
	private View mDrawerLayoutView;
	private GenericDrawerLayout mDrawerLayout;
	private EditText etSearch;
	private ListView lvSelect;
	private String mCustomer;
	private String mPhoneNumber;
	private String mStartDate;
	private String mEndDate;
	private String mCustomerAddress;
	private String createUserId;
	/**
	 * Holds the rows of all pages loaded so far, and the same instance is handed to ReviewAdapter,
	 * so clearing it and notifying empties the screen.
	 */
	private List<ReportlistInfo> reportInfosList;

	/**
	 * Flipped on each end of open and end of close, so it is true while the drawer is open;
	 * onBackPressed reads it.
	 */
	private boolean mDrawerLayoutStatus = false;
	private EditText customerEdt;
	private EditText etPhoneNumber;
	private EditText etCustomerAddress;
	private EditText etIntermediateCustomer;
	private TextView startDateTxtView;
	private TextView endDateTxtView;
	private ListView select_list;
	/**
	 * Comma-joined ids of the checked rows, built by the batch-review button, sent by saveData and
	 * emptied after a successful save.
	 */
	private String FilingIDs = "";
	/**
	 * "1", "0" or "" depending on the two status toggles at filter confirm; sent as CheckStatus.
	 */
	private String CheckStatus = "";
	private TimePickerInfo mTimePickerInfo;
	/**
	 * Last picked dates, reused as the picker's start value when it reopens for the same field.
	 */
	private Date mDateStart;
	private Date mDateEnd;
	/**
	 * Tells the single shared picker callback whether to fill the start date (true) or the end
	 * date (false).
	 */
	private boolean mStartOrEndDate;
	/**
	 * Time captured in initDate; the picker opens on it when no date has been picked yet.
	 */
	private long mTimeMillis;
	private TextView tvCreater;
	private RelativeLayout rlCustomer;
	private RelativeLayout rlCustomerPhone;
	private RelativeLayout rlCustomerAddress;
	private RelativeLayout rlStartDate;
	private RelativeLayout rlEndDate;
	private TextView tvReset;
	private TextView tvSure;
	/**
	 * Rebuilt on each search keystroke from the entries that match.
	 */
	private List<LogAddAuthorityInfo> listThree;
	/**
	 * The full creator list from the last creator request; searches filter this list.
	 */
	private List<LogAddAuthorityInfo> filterList;
	/**
	 * The creator list currently shown in the dialog; item clicks index into it.
	 */
	private List<LogAddAuthorityInfo> resultList;
	private AlertDialog mDialog;
	private LinearLayout llSearch;
	private LogAddAuthorityAdapter authorityAdapter;
	private TextView tvCancel;
	private String intermediateCustomer;
	private List<LogAddAuthorityInfo> createrList;
	private TextView tvTrue;
	private TextView tvFalse;
	private String key;
	/**
	 * Set by requestFlag and passed to the detail screen with each item tap.
	 */
	private boolean telePhoneFlag;

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_reviewandreview);
	}

	@Override
	protected void findViewById() {
		tvTitle = (TextView) findViewById(R.id.tv_center);
		ivLeft = (ImageView) findViewById(R.id.iv_left);
		listview = (XListViewNew) findViewById(R.id.listview);
		listview.setDividerHeight(0);
		btnSure = (Button) findViewById(R.id.btnSure);
		btnCheckAll = (CheckBox) findViewById(R.id.btnCheckall);
		mDrawerLayout = (GenericDrawerLayout) findViewById(R.id.filing_list_activity_drawerlayout);
		// The drawer content is inflated on its own, so its child views are looked up on
		// mDrawerLayoutView, not on the activity.
		mDrawerLayoutView = View.inflate(this, R.layout.reviewandreview_draw, null);
		customerEdt = (EditText) mDrawerLayoutView.findViewById(R.id.et_customer);
		rlCustomer = (RelativeLayout) mDrawerLayoutView.findViewById(R.id.rl_customer_name);
		rlCustomerPhone = (RelativeLayout) mDrawerLayoutView.findViewById(R.id.rl_customer_phone);
		rlCustomerAddress = (RelativeLayout) mDrawerLayoutView.findViewById(R.id.rl_customer_address);
		etPhoneNumber = (EditText) mDrawerLayoutView.findViewById(R.id.customer_phone);
		etPhoneNumber.setInputType(InputType.TYPE_CLASS_NUMBER);
		etCustomerAddress = (EditText) mDrawerLayoutView.findViewById(R.id.customer_address);
		tvCreater = (TextView) mDrawerLayoutView.findViewById(R.id.tv_creater);
		etIntermediateCustomer = (EditText) mDrawerLayoutView.findViewById(R.id.intermediate_customer);
		startDateTxtView = (TextView) mDrawerLayoutView.findViewById(R.id.tv_Start_Date);
		endDateTxtView = (TextView) mDrawerLayoutView.findViewById(R.id.tv_End_Date);
		rlEndDate = (RelativeLayout) mDrawerLayoutView.findViewById(R.id.rl_end_date);
		rlStartDate = (RelativeLayout) mDrawerLayoutView.findViewById(R.id.rl_start_date);
		tvReset = (TextView) mDrawerLayoutView.findViewById(R.id.tv_filing_list_drawer_layout_btn_reset);
		tvSure = (TextView) mDrawerLayoutView.findViewById(R.id.tv_filing_list_drawer_layout_btn_sure);
		tvCancel = (TextView) mDrawerLayoutView.findViewById(R.id.tv_filing_list_cancel);
		tvTrue = (TextView) mDrawerLayoutView.findViewById(R.id.tv_true);
		tvFalse = (TextView) mDrawerLayoutView.findViewById(R.id.tv_flase);
		mDrawerLayout = (GenericDrawerLayout) findViewById(R.id.filing_list_activity_drawerlayout);
		llSearch = (LinearLayout) findViewById(R.id.ll_search);
		// Must exist before any response or click handler adds to or clears it.
		reportInfosList = new ArrayList<ReportlistInfo>();
		listview.setXListViewListener(this);
		// Order matters: the drawer is set up before its buttons are used, initDate creates
		// mTimePickerInfo that the date rows and onBackPressed need, and requestFlag starts the
		// first data load.
		initDrawerLayout();
		initDate();
		requestFlag();
	}

	@Override
	protected void setOnclick() {
		rlStartDate.setOnClickListener(new OnClickListener() {
			private long lastClickTime;

			@Override
			public void onClick(View v) {
				// Debounce: a click within Constants.MIN_CLICK_TIME ms of the last accepted one is
				// ignored, and abs keeps a backwards clock from blocking clicks; each listener
				// keeps its own lastClickTime.
				if (Math.abs(System.currentTimeMillis() - lastClickTime) < Constants.MIN_CLICK_TIME) {
					return;
				}
				lastClickTime = System.currentTimeMillis();
				// Records which field the shared picker callback should fill before showing it.
				mStartOrEndDate = true;
				// With no earlier pick, the picker starts on the time taken in initDate.
				if (mDateStart == null) {
					mTimePickerInfo.show(new Date(mTimeMillis));
				} else {
					mTimePickerInfo.show(mDateStart);
				}
			}
		});
		rlEndDate.setOnClickListener(new OnClickListener() {
			private long lastClickTime;

			@Override
			public void onClick(View v) {
				if (Math.abs(System.currentTimeMillis() - lastClickTime) < Constants.MIN_CLICK_TIME) {
					return;
				}
				lastClickTime = System.currentTimeMillis();
				// Marks the end-date field for the shared callback.
				mStartOrEndDate = false;
				if (mDateEnd == null) {
					mTimePickerInfo.show(new Date(mTimeMillis));
				} else {
					mTimePickerInfo.show(mDateEnd);
				}
			}
		});
		llSearch.setOnClickListener(new OnClickListener() {
			private long lastClickTime;

			@Override
			public void onClick(View v) {
				if (Math.abs(System.currentTimeMillis() - lastClickTime) < Constants.MIN_CLICK_TIME) {
					return;
				}
				lastClickTime = System.currentTimeMillis();
				// Gestures cannot open the drawer (opennable is false after setup and after each
				// close), so the search button enables it just before toggling.
				mDrawerLayout.setOpennable(true);
				mDrawerLayout.switchStatus();
			}
		});

		ivLeft.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btnCheckAll.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The checkbox has already toggled when onClick runs, so isChecked is the new
				// state; with two pages of 10 rows loaded, checking shows a count of 20.
				boolean checkflag = btnCheckAll.isChecked();
				if (checkflag) {
					btnSure.setText("审核(" + reportInfosList.size() + ")");
				} else {
					btnSure.setText("审核(0)");
				}
				if (adapter != null) {
					if (reportInfosList != null && reportInfosList.size() > 0) {

						// Sets the flag on every loaded row, not only visible ones, then redraws
						// through the adapter.
						for (ReportlistInfo infoModel : reportInfosList) {
							infoModel.setIschecked(checkflag);
						}

					}
					adapter.notifyDataSetChanged();
				}
			}
		});
		btnSure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});

		// 客户名称
		rlCustomer.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Tapping the whole row focuses its field and toggles the soft keyboard.
				customerEdt.requestFocus();
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
			}
		});
		// 创建人
		tvCreater.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The creator list is fetched again on every tap, and the dialog opens only from a
				// successful response.
				createrInfo();
			}
		});

		// 联系电话
		rlCustomerPhone.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				etPhoneNumber.requestFocus();
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
			}
		});
		// 客户地址
		rlCustomerAddress.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				etCustomerAddress.requestFocus();
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
			}
		});

		// 取消
		tvCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closes the drawer without applying anything; typed values stay in the views and
				// are read at the next confirm.
				mDrawerLayout.switchStatus();
			}
		});

		tvTrue.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The tag string "0" or "1" is the selection state; a tag must already be set,
				// since toString on a null tag throws.
				if (tvTrue.getTag().toString().equals("0")) {
					tvTrue.setTag("1");
					tvTrue.setTextColor(Color.RED);
					tvTrue.setBackgroundResource(R.drawable.btn_red_corner_shape);
				} else {
					tvTrue.setTag("0");
					tvTrue.setTextColor(Color.GRAY);
					tvTrue.setBackgroundResource(R.drawable.btn_gray_corner_shape);
				}
			}
		});

		tvFalse.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Same toggle as the other status button, tracked in its own tag.
				if (tvFalse.getTag().toString().equals("0")) {
					tvFalse.setTag("1");
					tvFalse.setTextColor(Color.RED);
					tvFalse.setBackgroundResource(R.drawable.btn_red_corner_shape);
				} else {
					tvFalse.setTag("0");
					tvFalse.setTextColor(Color.GRAY);
					tvFalse.setBackgroundResource(R.drawable.btn_gray_corner_shape);
				}

			}
		});

		tvReset.setOnClickListener(new OnClickListener() {

			@SuppressLint("NewApi")
			@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
			@Override
			public void onClick(View v) {

				// Clears both the view text and the stored filter value, so a pull-to-refresh
				// before the next confirm also sends empty filters.
				customerEdt.setText("");
				mCustomer = "";
				etPhoneNumber.setText("");
				mPhoneNumber = "";
				startDateTxtView.setText("");
				mStartDate = "";
				endDateTxtView.setText("");
				mEndDate = "";
				etCustomerAddress.setText("");
				mCustomerAddress = "";
				etIntermediateCustomer.setText("");
				intermediateCustomer = "";
				createUserId = "";
				tvCreater.setText("");

				// Forcing the tag to "1" and simulating a click runs the else branch, leaving the
				// button at tag "0" with the gray style, whatever its state was.
				tvTrue.setTag("1");
				tvTrue.callOnClick();

				tvFalse.setTag("1");
				tvFalse.callOnClick();
			}
		});

		// 确定
		tvSure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the first toggle on gives "1", only the second gives "0"; both on or both
				// off give "", which sends no status filter.
				if (tvTrue.getTag().equals("1") && tvFalse.getTag().equals("0")) {
					CheckStatus = "1";
				} else if (tvTrue.getTag().equals("0") && tvFalse.getTag().equals("1")) {
					CheckStatus = "0";

				} else {
					CheckStatus = "";
				}
				// Filter values are copied from the views only here, so edits made in the drawer
				// affect requests only after confirm.
				mCustomer = customerEdt.getText().toString();
				mPhoneNumber = etPhoneNumber.getText().toString();
				mCustomerAddress = etCustomerAddress.getText().toString();
				mStartDate = startDateTxtView.getText().toString();
				mEndDate = endDateTxtView.getText().toString();
				intermediateCustomer = etIntermediateCustomer.getText().toString();
				// Compared only when both dates are set; when CommonUtil.CompareDate returns false
				// a toast is shown and the drawer stays open with nothing reloaded.
				if (!TextUtils.isEmpty(mStartDate) && !TextUtils.isEmpty(mEndDate)) {
					boolean compareResult = CommonUtil.CompareDate(mStartDate, mEndDate);
					if (!compareResult) {
						ToastUtil.showShortToast(ReviewandreviewActivity.this, "开始日期不能大于结束日期");
						return;
					}
				}
				// Closes the drawer, empties the shown list, then restarts from page 1 with the
				// new filters.
				mDrawerLayout.switchStatus();
				reportInfosList.clear();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				nu = 1;
				num = "1";
				loadData();
			}
		});
		// Batch review: collects the checked rows and submits them through saveData.
		btnSure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// With no rows loaded there is nothing to submit and no request is sent.
				if (reportInfosList.isEmpty()) {
					return;
				}

				FilingIDs = "";
				String filterCustomer = mCustomer;
				String checkedCustomer = null;
				// Each checked id gets a leading comma, so checked ids 12 and 35 give ",12,35",
				// and the substring below makes "12,35"; the first checked row's customer name is
				// kept.
				for (int i = 0; i < reportInfosList.size(); i++) {
					if (reportInfosList.get(i).isIschecked()) {
						FilingIDs += "," + reportInfosList.get(i).getFilingID();
						if (checkedCustomer == null) {
							checkedCustomer = reportInfosList.get(i).getCustomerName();
						}
					}
				}
				if (FilingIDs.length() != 0) {
					FilingIDs = FilingIDs.substring(1, FilingIDs.length());
				}
				// saveData reads mCustomer while it builds its parameters, before the async post
				// returns, so the field is swapped to the first checked row's name (or row 0's
				// when none is checked) and restored at once, leaving the filter unchanged.
				mCustomer = checkedCustomer != null ? checkedCustomer : reportInfosList.get(0).getCustomerName();
				saveData();
				mCustomer = filterCustomer;
			}
		});
		// 列表item点击事件
		listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// The clicked position is one more than the row's index in reportInfosList, so
				// list position 1 opens element 0.
				ReportlistInfo info = reportInfosList.get(position - 1);
				int filingId = info.getFilingID();
				String flag = info.getFlag();
				Intent intent = new Intent(ReviewandreviewActivity.this, ReportDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("FilingID", filingId);
				bundle.putString("flag", flag);
				// The phone flag goes in as a plain extra and the id and flag through the bundle;
				// both end up in the same intent extras.
				intent.putExtra("telePhoneFlag", telePhoneFlag);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void setTitleBar() {
		tvTitle.setVisibility(View.VISIBLE);
		tvTitle.setText("报备审核");
		ivLeft.setVisibility(View.VISIBLE);
	}

	@Override
	public void onRefresh() {
		// Ignored while a refresh is pending. The list is cleared right after loadData starts the
		// async post, before any response can add rows, so the new first page lands in an empty
		// list.
		if (!refresh) {
			refresh = true;
			IsLoadMore = true;
			nu = 1;
			num = String.valueOf(nu);
			loadData();
			// Load-more stays off until a non-empty page arrives.
			listview.setPullLoadEnable(false);
			reportInfosList.clear();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onLoadMore() {
		// Clearing refresh keeps the current adapter in loadData, so the next page is appended to
		// it.
		refresh = false;
		if (IsLoadMore) {
			geneItems();
			loadData();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Advances the page number before the next request, e.g. page 2 becomes 3.
	 */
	private void geneItems() {
		nu++;
		num = String.valueOf(nu);
	}

	private void loadData() {
		String size = String.valueOf(Constants.PAGE_SIZE);
		// On refresh the adapter is dropped so the success handler binds a fresh ReviewAdapter
		// over the shared list.
		if (refresh) {
			adapter = null;
		}
		// Each exit path of the handlers below closes this progress dialog.
		ProcessDialogUtils.showProcessDialog(this);
		RequestParams params = new RequestParams();
		params.put("Action", "GetCustomersFilingCheckList");
		params.put("AccountCode", mAccountCode);
		params.put("UserCode", mUserCode);
		params.put("UserPassword", mPassword);
		params.put("SessionKey", mSessionKey);
		params.put("CustomerName", mCustomer);
		params.put("Telephone", mPhoneNumber);
		params.put("Address", mCustomerAddress);
		params.put("CreateTimeFrom", mStartDate);
		params.put("CreateTimeTo", mEndDate);
		params.put("PageSize", size);
		params.put("CreateUserID", createUserId);
		params.put("IntCustomerName", intermediateCustomer);
		params.put("CheckStatus", CheckStatus);
		params.put("IsSearchForFilingFollow", "false");
		params.put("PageNum", num);
		// Every request in this class posts to this same endpoint built from the server address
		// and port.
		String url = String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort);
		client.post(url, params, new AsyncHttpResponseHandler(this) {

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {
					JSONObject jsonObject = new JSONObject(content);
					// Status 0 is success; -4, -990, -3 and -2 open the re-login dialog; any other
					// status shows the server's Message.
					if (jsonObject.getInt("Status") == 0) {
						JSONArray array = jsonObject.getJSONArray("Result");
						// A non-empty page appends rows; an empty page ends paging.
						if (array != null && array.length() > 0) {
							for (int i = 0; i < array.length(); i++) {
								JSONObject jsonObj = array.getJSONObject(i);
								ReportlistInfo info = new ReportlistInfo();
								// Optional fields are set only when present. FilingID is read with
								// getInt, so a row without it throws into the catch below, and
								// rows parsed before it stay in the list.
								if (jsonObj.has("CustomerName")) {
									info.setCustomerName(jsonObj.getString("CustomerName"));
								}
								if (jsonObj.has("DetailAddress")) {
									info.setAddress(jsonObj.getString("DetailAddress"));
								}
								if (jsonObj.has("Telephone")) {
									info.setTelephone(jsonObj.getString("Telephone"));
								}
								String createTime = jsonObj.optString("CreateTime");
								String reporter = jsonObj.optString("CreateUserName");
								info.setReporter(reporter);
								// CreateTime is converted through CommonUtil only when non-empty,
								// otherwise the report date stays unset.
								if (!TextUtils.isEmpty(createTime)) {
									String reportDate = CommonUtil.commonDateConverter(createTime);
									info.setReportDate(reportDate);
								}
								info.setIsFollow(jsonObj.optInt("IsFollow"));
								info.setFilingID(jsonObj.getInt("FilingID"));
								if (jsonObj.has("CheckStatus")) {
									info.setCheckStatus(jsonObj.optBoolean("CheckStatus"));
								}

								reportInfosList.add(info);
							}
							// Any non-empty page re-enables load-more, so the end of the data is
							// found by one extra request that returns no rows.
							IsLoadMore = true;
							// The first page after a refresh or the first load binds a new
							// adapter; later pages only notify the existing one.
							if (adapter == null) {
								adapter = new ReviewAdapter(ReviewandreviewActivity.this, reportInfosList);
								listview.setAdapter(adapter);
							} else {
								adapter.notifyDataSetChanged();
							}
							listview.setPullLoadEnable(true);
							refresh = false;
							onLoad();
						} else {
							// Disables further load-more; the no-match alert appears only when
							// nothing at all has been loaded.
							IsLoadMore = false;
							listview.setPullLoadEnable(false);

							if (reportInfosList != null && reportInfosList.size() == 0) {
								AlertAnimateUtil.alertShow(ReviewandreviewActivity.this, "提示", "未找到匹配结果");
								ProcessDialogUtils.closeProgressDilog();
								refresh = false;
								onLoad();
								return;
							}

						}

					} else if (jsonObject.getInt("Status") == -4 || jsonObject.getInt("Status") == -990 || jsonObject.getInt("Status") == -3 || jsonObject.getInt("Status") == -2) {
						// Session problems clear the refresh state and stop the list indicators
						// before asking the user to log in again.
						refresh = false;
						onLoad();
						ProcessDialogUtils.closeProgressDilog();
						AlertAnimateUtil.showReLoginDialog(ReviewandreviewActivity.this, "异常登录",
								jsonObject.getString("Message"));
					} else {
						refresh = false;
						onLoad();
						ToastUtil.showShortToast(getApplicationContext(), jsonObject.getString("Message"));
						ProcessDialogUtils.closeProgressDilog();
						return;
					}
					ProcessDialogUtils.closeProgressDilog();
				} catch (JSONException e) {
					// A malformed response still clears refresh so the next pull can start a load.
					e.printStackTrace();
					ProcessDialogUtils.closeProgressDilog();
					refresh = false;
					onLoad();
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				ProcessDialogUtils.closeProgressDilog();
				// On network failure the rows already loaded stay; only the indicators and refresh
				// state are reset.
				refresh = false;
				onLoad();
				ToastUtil.showShortToast(getApplicationContext(), "网络异常");
			}
		});
	}

	/**
	 * Stops both the pull and load-more indicators and stamps the current time as the last refresh
	 * time.
	 */
	private void onLoad() {
		listview.stopRefresh();
		listview.stopLoadMore();
		currentDate = CommonUtil.getCurrentDateTime();
		listview.setRefreshTime(currentDate);
	}

	/**
	 * 创建人获取
	 */
	private void createrInfo() {
		// Fetches the creator candidates for the filter drawer, then shows the picker dialog from
		// the response.
		ProcessDialogUtils.showProcessDialog(this);
		RequestParams params = new RequestParams();
		params.put("Action", "GetDailyRecordReplyAndComment");
		params.put("AccountCode", mAccountCode);
		params.put("UserCode", mUserCode);
		params.put("UserPassword", mPassword);
		params.put("SessionKey", mSessionKey);
		String url = String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort);
		client.post(url, params, new AsyncHttpResponseHandler(this) {

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				// A new list on each response, so an earlier dialog's data is replaced rather than
				// added to.
				createrList = new ArrayList<LogAddAuthorityInfo>();
				try {
					JSONObject jsonObject = new JSONObject(content);
					if (jsonObject.getInt("Status") == 0) {
						// Result is read as a string and parsed again, and so is each element.
						JSONArray array = new JSONArray(jsonObject.getString("Result"));
						for (int i = 0; i < array.length(); i++) {
							JSONObject jsonObject2 = new JSONObject(array.getString(i));
							LogAddAuthorityInfo info = new LogAddAuthorityInfo();
							// optString yields "" for missing fields, so the search concatenation
							// later meets no null names.
							info.setUserName(jsonObject2.optString("UserName"));
							info.setUserID(jsonObject2.optString("UserID"));
							info.setUserCode(jsonObject2.optString("UserCode"));
							info.setOrganizationID(jsonObject2.optString("OrganizationID"));
							info.setOrganizationCode(jsonObject2.optString("OrganizationCode"));
							info.setOrganizationName(jsonObject2.optString("OrganizationName"));
							info.setOrganizationFullName(jsonObject2.optString("OrganizationFullName"));
							createrList.add(info);
						}
						// filterList points to the same list object as createrList.
						filterList = createrList;
						// 展示弹出框
						showCreaterDialog();

					} else if (jsonObject.getInt("Status") == -4 || jsonObject.getInt("Status") == -990 || jsonObject.getInt("Status") == -3 || jsonObject.getInt("Status") == -2) {
						ProcessDialogUtils.showReLoginDialog(ReviewandreviewActivity.this, jsonObject.getString("Message"));
					} else {
						Toast.makeText(ReviewandreviewActivity.this, jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Reached after every branch, including a parse error, so the progress dialog
				// closes in each case.
				ProcessDialogUtils.closeProgressDilog();
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);

				if (content != null && content.length() > 0) {
					Toast.makeText(ReviewandreviewActivity.this, content, Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(ReviewandreviewActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
				}
				ProcessDialogUtils.closeProgressDilog();
			}
		});
	}

	/**
	 * 展示创建人
	 */
	private void showCreaterDialog() {
		// Builds a full-screen picker dialog over filterList with a live search box; a tap fills
		// the creator filter.
		mDialog = new AlertDialog.Builder(this).create();
		mDialog.setCanceledOnTouchOutside(false);
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_select, null);
		// The custom layout is set after show(), so it replaces the dialog's built content, and
		// the window is then sized to the full display.
		mDialog.show();
		mDialog.setContentView(view);
		mDialog.getWindow().setGravity(Gravity.CENTER);
		mDialog.getWindow().setLayout(getWindowManager().getDefaultDisplay().getWidth(), getWindowManager().getDefaultDisplay().getHeight());
		mDialog.setCanceledOnTouchOutside(true);
		TextView selectRight = (TextView) view.findViewById(R.id.dialog_select_right);
		selectRight.setVisibility(View.GONE);
		select_list = (ListView) view.findViewById(R.id.lv_dialog_select_list);
		etSearch = (EditText) view.findViewById(R.id.et_dialog_select_search);
		// Clearing this flag lets the soft keyboard open for the search field inside the dialog.
		mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		// The dialog starts with the unfiltered list.
		resultList = filterList;
		authorityAdapter = new LogAddAuthorityAdapter(this, resultList);
		select_list.setAdapter(authorityAdapter);
		authorityAdapter.setCheckview(true);
		etSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
				// An entry matches when user name, organization name and user code joined together
				// contain the typed text, case-sensitive; empty text matches all, since
				// indexOf("") is 0.
				listThree = new ArrayList<LogAddAuthorityInfo>();
				for (int i = 0; i < filterList.size(); i++) {
					if ((filterList.get(i).getUserName().toString() + filterList.get(i).getOrganizationName().toString() + filterList.get(i).getUserCode().toString()).indexOf(etSearch.getText().toString()) >= 0) {
						listThree.add(filterList.get(i));
					}
					// resultList is replaced so item taps index the filtered list the user sees.
					resultList = listThree;
					authorityAdapter = new LogAddAuthorityAdapter(ReviewandreviewActivity.this, resultList);
					select_list.setAdapter(authorityAdapter);
					authorityAdapter.setCheckview(true);
				}
			}
		});

		select_list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

				// arg2 indexes the list currently shown; the chosen id is kept until reset and
				// goes out with each later loadData.
				tvCreater.setText(resultList.get(arg2).getUserName().toString());
				createUserId = resultList.get(arg2).getUserID();
				mDialog.dismiss();
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Back closes the open date picker first, then the drawer, and leaves the screen only when
		// the drawer is closed.
		if (mDrawerLayoutStatus) {
			if (mTimePickerInfo.isShowing()) {
				mTimePickerInfo.dismiss();
			} else {
				mDrawerLayout.switchStatus();
			}
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Rounds to the nearest pixel: at density 2.0, 500 dp gives 1000.5, which casts to 1000.
	 */
	public int dip2px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	private OnFocusChangeListener mOnFocusChangeListener = new OnFocusChangeListener() {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			EditText textView = (EditText) v;
			if (hasFocus) {
				String hint = textView.getHint().toString();
				textView.setTag(hint);
				textView.setHint("");
			} else {
				String hint = textView.getTag().toString();
				textView.setHint(hint);
			}
		}
	};

	/**
	 * Sets up the filter drawer: a wide touch area when open, none when closed, and gesture
	 * opening off until the search button enables it.
	 */
	private void initDrawerLayout() {
		mDrawerLayout.setContentLayout(mDrawerLayoutView);
		mDrawerLayout.setTouchSizeOfOpened(dip2px(this, 500));
		mDrawerLayout.setTouchSizeOfClosed(dip2px(this, 0));
		mDrawerLayout.setOpaqueWhenTranslating(true);
		mDrawerLayout.setOpennable(false);

		// The same dp-to-px rule inline: at density 3.0, 50 dp gives 150.5, which becomes 150 px.
		float v = getResources().getDisplayMetrics().density * 50 + 0.5f;
		mDrawerLayout.setDrawerEmptySize((int) v);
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
				// Toggled rather than set, so it stays right only while each open is matched by
				// one close.
				mDrawerLayoutStatus = !mDrawerLayoutStatus;
			}

			@Override
			public void onEndClose() {
				mDrawerLayoutStatus = !mDrawerLayoutStatus;
				// Turns gesture opening off again and hides the keyboard for the customer name,
				// phone and address fields.
				mDrawerLayout.setOpennable(false);
				InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				mInputMethodManager.hideSoftInputFromWindow(etCustomerAddress.getWindowToken(), 0);

				mInputMethodManager.hideSoftInputFromWindow(etPhoneNumber.getWindowToken(), 0);
				mInputMethodManager.hideSoftInputFromWindow(customerEdt.getWindowToken(), 0);
			}
		});

	}

	/**
	 * Submits FilingIDs with one customer name; on success it resets to page 1, clears the list
	 * and reloads it.
	 */
	private void saveData() {
		ProcessDialogUtils.showProcessDialog(this);
		RequestParams params = new RequestParams();
		params.put("Action", "SaveCustomersFilingCheck");
		params.put("AccountCode", mAccountCode);
		params.put("UserCode", mUserCode);
		params.put("UserPassword", mPassword);
		params.put("SessionKey", mSessionKey);
		params.put("CustomerName", mCustomer);
		params.put("FilingIDs", FilingIDs);
		String url = String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort);
		client.post(url, params, new AsyncHttpResponseHandler(this) {

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {
					JSONObject jsonObject = new JSONObject(content);
					if (jsonObject.getInt("Status") == 0) {
						// Emptied so a later submit does not resend the ids just saved.
						FilingIDs = "";
						nu = 1;
						num = "1";
						// reload the first page from scratch so rows are not appended twice
						reportInfosList.clear();
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}
						loadData();
						ToastUtil.showShortToast(ReviewandreviewActivity.this, "审核成功");

					} else if (jsonObject.getInt("Status") == -4 || jsonObject.getInt("Status") == -990 || jsonObject.getInt("Status") == -3 || jsonObject.getInt("Status") == -2) {
						// Session problems close the progress dialog and ask the user to log in
						// again.
						ProcessDialogUtils.closeProgressDilog();
						AlertAnimateUtil.showReLoginDialog(ReviewandreviewActivity.this, "异常登录",
								jsonObject.getString("Message"));
					} else {
						ToastUtil.showShortToast(getApplicationContext(), jsonObject.getString("Message"));
						ProcessDialogUtils.closeProgressDilog();
						return;
					}
					ProcessDialogUtils.closeProgressDilog();
				} catch (JSONException e) {
					e.printStackTrace();
					// A malformed save response closes the progress dialog with no message and no
					// reload.
					ProcessDialogUtils.closeProgressDilog();
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				ProcessDialogUtils.closeProgressDilog();
				ToastUtil.showShortToast(getApplicationContext(), "网络异常");
			}
		});
	}

	/**
	 * One year-month-day picker serves both date fields; mStartOrEndDate picks the target when a
	 * date is chosen.
	 */
	private void initDate() {
		mTimeMillis = System.currentTimeMillis();
		mTimePickerInfo = new TimePickerInfo(this, Type.YEAR_MONTH_DAY);
		mTimePickerInfo.setCyclic(true);
		mTimePickerInfo.setCancelable(true);
		mTimePickerInfo.setOnTimeSelectListener(new TimePickerInfo.OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date) {
				// Stores the Date for reopening the picker and writes the "yyyy-MM-dd" text that
				// confirm later reads from the view.
				SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd");
				if (mStartOrEndDate) {
					mDateStart = date;
					mStartDate = dateFormater.format(mDateStart);
					startDateTxtView.setText(mStartDate);
				} else {
					mDateEnd = date;
					mEndDate = dateFormater.format(mDateEnd);
					endDateTxtView.setText(mEndDate);
				}
			}
		});
	}

	/**
	 * 获取显示电话的权限
	 */
	private void requestFlag() {
		// Decides whether phone numbers may be shown on the detail screen, then starts the first
		// list load.
		String url = "http://" + mServerAddressIp + ":" + mServerAddressPort + "/WebService/SMD/DKSMD.aspx";
		RequestParams telePhoneFlagParam = new RequestParams();
		telePhoneFlagParam.put("Action", "GetRoleMoneyHideItemTel");
		telePhoneFlagParam.put("AccountCode", mAccountCode);
		telePhoneFlagParam.put("UserCode", mUserCode);
		telePhoneFlagParam.put("UserPassword", mPassword);
		telePhoneFlagParam.put("SessionKey", mSessionKey);

		client.post(url, telePhoneFlagParam, new AsyncHttpResponseHandler(this) {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {
					JSONObject jsonObject = new JSONObject(content);
					// Any non-empty Result turns the flag on; a non-zero status, an empty result
					// or a parse error turn it off.
					if (jsonObject.getInt("Status") == 0) {
						JSONArray array = jsonObject.getJSONArray("Result");
						if (array != null && array.length() > 0) {
							telePhoneFlag = true;
						} else {
							telePhoneFlag = false;
						}

					} else {
						telePhoneFlag = false;
					}

				} catch (JSONException e) {
					telePhoneFlag = false;
				}
				// Called on success and on failure, so the list loads whatever happens to this
				// request.
				loadData();
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				// On failure the flag keeps its earlier value, false unless set before.
				loadData();
			}
		});
	}
}
