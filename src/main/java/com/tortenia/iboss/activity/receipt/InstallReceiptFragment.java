/*
 * Shows a paged list of installation receipts fetched by POSTing to a web service, with a
 * slide-out drawer that holds the filters: install number, customer name, address and phone,
 * receipt type and a date range. initData creates the shared list and asks for the first page. The
 * drawer's confirm button copies the inputs into fields, clears the list, resets to page 1 and
 * requests again. Pull-to-refresh and load-more move a shared page counter, which rollbackPage
 * steps back when a request fails. Each successful page is appended to mList, which the adapter is
 * built over once and then only notified.
 */
package com.tortenia.iboss.activity.receipt;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseFragment;
import com.tortenia.iboss.adapter.InstallReceiptListAdapter;
import com.tortenia.iboss.adapter.ReadStateAdapter;
import com.tortenia.iboss.constant.Comment;
import com.tortenia.iboss.constant.Constants;
import com.tortenia.iboss.model.InstallReceiptInfo;
import com.tortenia.iboss.model.StateInfo;
import com.tortenia.iboss.model.TimePickerInfo;
import com.tortenia.iboss.net.AsyncHttpResponseHandler;
import com.tortenia.iboss.net.RequestParams;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.CommonUtil;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.StringUtils;
import com.tortenia.iboss.utils.ToastUtil;
import com.tortenia.iboss.utils.XListViewNew;
import com.tortenia.iboss.view.GenericDrawerLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 安装工单
 * 
 */
public class InstallReceiptFragment extends IBossBaseFragment implements
		XListViewNew.IXListViewListener {

	/**
	 * Pull-to-refresh list whose row clicks treat position 0 as a non-data row, so row n maps to
	 * mList index n-1.
	 */
	private XListViewNew mListViewNew;
	private FrameLayout mFrameLayout;
	private EditText edtInstallNo;// 安装单号

	/**
	 * Start and end dates in yyyy-MM-dd form, copied from the drawer only on confirm and sent only
	 * when non-empty.
	 */
	private String mSdateEnd;
	private String mSdateStart;
	private String mInstallNo;// 安装单号
	private String mCurrentDate; // 刷新时间
	
	/**
	 * Customer filters captured on confirm; unlike the other filters they are put into every
	 * request, even before the first confirm.
	 */
	private String mCustomerName;//客户名
	private String mCustomerAddress;//客户地址
	private String mCustomerTele;//客户电话
	
	private EditText etCustomerName;//客户名输入框
	private EditText etCustomerAddress;//客户地址输入框
	private EditText etCustomerTelephone;//客户电话输入框
	
	/**
	 * True once the drawer has fully opened and false once it has fully closed, as set by the
	 * drawer callback.
	 */
	public boolean mDrawerLayoutStatus;

	public GenericDrawerLayout mDrawerLayout;
	private LinearLayout installDrawer;
	private TextView tvCancel;
	private TextView tvReset;
	private TextView tvSure;
	private TextView tvReceiptType;
	private TextView tvStartDate;
	private TextView tvEndDate;
	private EditText etText;
	private ListView lvDailog;
	private RelativeLayout relStartDate;
	private RelativeLayout relEndDate;

	/**
	 * An empty string means no receipt-type filter; choosing "全部" (id 4) also maps to empty.
	 */
	private String mStateid;
	/**
	 * Integer page counter kept in step with mPageNum, its string form that is sent as PageNum.
	 */
	private int mCountNum = 1;
	private String mPageNum = "1";

	/**
	 * Captured once in initDate, so the picker always opens at that moment rather than at the last
	 * chosen date.
	 */
	private long mCurrentTimeMillis;
	private TimePickerInfo mTimePickerInfo;

	/**
	 * Tells the picker callback which date label to fill; each date row sets one true and the
	 * other false.
	 */
	private boolean isStartDate;
	private boolean isEndDate;

	private List<StateInfo> mStateList;

	private InstallReceiptListAdapter mAdapter;
	private AlertDialog mDialog;
	private List<InstallReceiptInfo> mList;

	/**
	 * Inflated in findViewById and handed to the drawer in initDrawerLayout, which relies on it
	 * existing already.
	 */
	private View mDrawerLayoutView;
	/**
	 * True while a pull-to-refresh request is pending; it blocks overlapping refreshes and forces
	 * page 1 and a new adapter.
	 */
	private boolean mIsRefresh = false;
	/**
	 * Load-more requests go out only while this is true.
	 */
	private boolean mIsLoadMore = true;
	
	@Override
	protected int initContentView() {
		return R.layout.activity_install_receipt_list;
	}

	@Override
	protected void findViewById() {
		mListViewNew = (XListViewNew) findView(R.id.install_receipt_listview);
		mFrameLayout = (FrameLayout) findView(R.id.frameinstallreceipt);
		installDrawer = (LinearLayout) findView(R.id.installReceiptSearchLin);
		mDrawerLayout = (GenericDrawerLayout) findView(R.id.install_receipt_fragment_drawerlayout);
		// Inflated without a parent, so the drawer controls below are looked up in this view and
		// not in the fragment's layout.
		mDrawerLayoutView = View.inflate(getActivity(),
				R.layout.fragment_install_receipt_drawer_layout, null);
		tvCancel = (TextView) mDrawerLayoutView
				.findViewById(R.id.tv_install_receipt_drawer_layout_close);
		tvReset = (TextView) mDrawerLayoutView
				.findViewById(R.id.tv_install_receipt_drawer_layout_btn_reset);
		tvSure = (TextView) mDrawerLayoutView
				.findViewById(R.id.tv_install_receipt_drawer_layout_btn_sure);
		tvReceiptType = (TextView) mDrawerLayoutView
				.findViewById(R.id.tv_receiptType);
		tvStartDate = (TextView) mDrawerLayoutView
				.findViewById(R.id.tv_startDate);
		tvEndDate = (TextView) mDrawerLayoutView.findViewById(R.id.tv_endDate);
		relStartDate = (RelativeLayout) mDrawerLayoutView
				.findViewById(R.id.rel_startDate);
		relEndDate = (RelativeLayout) mDrawerLayoutView
				.findViewById(R.id.rel_endDate);
		edtInstallNo = (EditText) mDrawerLayoutView
				.findViewById(R.id.et_install_no);
		
		etCustomerName = (EditText) mDrawerLayoutView
				.findViewById(R.id.et_customer_name);
		etCustomerAddress = (EditText) mDrawerLayoutView
				.findViewById(R.id.et_customer_address);
		etCustomerTelephone = (EditText) mDrawerLayoutView
				.findViewById(R.id.et_customer_telephone);
		// Builds the date picker now, so it exists before the date rows can be tapped.
		initDate();
	}

	@Override
	protected void setOnClick() {
		installDrawer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// initDrawerLayout makes the drawer non-openable, so the search bar enables
				// opening before it toggles the drawer.
				mDrawerLayout.setOpennable(true);
				mDrawerLayout.switchStatus();
				mDrawerLayout.requestDisallowInterceptTouchEvent(true);
			}
		});
		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDrawerLayout.switchStatus();
			}
		});
		tvSure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mSdateStart = tvStartDate.getText().toString();
				mSdateEnd = tvEndDate.getText().toString();
				// The order check runs only when both dates are set; if CompareDate rejects them,
				// a toast is shown and the drawer stays open with no request.
				if (!TextUtils.isEmpty(mSdateStart)
						&& !TextUtils.isEmpty(mSdateEnd)) {
					boolean compareResult = CommonUtil.CompareDate(mSdateStart,
							mSdateEnd);
					if (!compareResult) {
						ToastUtil.showShortToast(getActivity(), "开始日期不能大于结束日期");
						return;
					}
				}
				mInstallNo = edtInstallNo.getText().toString();
				mDrawerLayout.switchStatus();
				// Old rows are dropped so the filtered results replace them instead of being
				// appended.
				if (mList != null && mList.size() > 0) {
					mList.clear();
					if (mAdapter != null) {
						mAdapter.notifyDataSetChanged();
					}
				}
				// Back to page 1 so that requestData asks for the first page of the new result
				// set.
				mPageNum = "1";
				mCountNum = 1;
				mCustomerName = etCustomerName.getText().toString();
				mCustomerAddress = etCustomerAddress.getText().toString();
				mCustomerTele = etCustomerTelephone.getText().toString();
				requestData();
			}
		});
		tvReset.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears only the inputs; the text filters change when confirm copies them, but
				// mStateid is cleared at once.
				edtInstallNo.setText("");
				tvStartDate.setText("");
				tvEndDate.setText("");
				tvReceiptType.setText("");
				mStateid = "";
				etCustomerName.setText("");
				etCustomerAddress.setText("");
				etCustomerTelephone.setText("");
			}
		});
		relStartDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isStartDate = true;
				isEndDate = false;
				mTimePickerInfo.show(new Date(mCurrentTimeMillis));
			}
		});
		relEndDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isEndDate = true;
				isStartDate = false;
				mTimePickerInfo.show(new Date(mCurrentTimeMillis));
			}
		});
		tvReceiptType.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Rebuilt on each tap with ids 1, 3 and 4 and published through
				// Comment.readStateFilterInfos, which showDialog reads.
				mStateList = new ArrayList<StateInfo>();
				StateInfo info = new StateInfo();
				info.setState("完成");
				info.setStateid(1);
				mStateList.add(info);
				StateInfo info1 = new StateInfo();
				info1.setState("推迟安装");
				info1.setStateid(3);
				mStateList.add(info1);
				StateInfo info2 = new StateInfo();
				info2.setState("全部");
				info2.setStateid(4);
				mStateList.add(info2);
				Comment.readStateFilterInfos = mStateList;
				showDialog();
			}
		});

		mListViewNew.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (position != 0) {
					// Passes the row's installation id, arrangement id and receipt number as
					// strings to the detail screen.
					Intent i = new Intent();
					Bundle b = new Bundle();
					b.putString("InstallationID", String.valueOf(mList.get(
							position - 1).getInstallID()));
					b.putString("ArrangementID",
							String.valueOf(mList.get(position - 1)
									.getArrangementID()));
					b.putString("RecReceiptNo",
							String.valueOf(mList.get(position - 1)
									.getRecReceiptNo()));
					i.putExtras(b);
					i.setClass(InstallReceiptFragment.this.getActivity(),
							InstallReceiptDetailActivity.class);
					startActivity(i);
				}
			}
		});
	}

	@Override
	protected void setTitleBar() {
		initDrawerLayout();
	}

	@Override
	protected void initData() {
		// Null or empty filters become empty strings before the first request.
		if (StringUtils.isEmpty(mInstallNo)) {
			mInstallNo = "";
		}
		if (StringUtils.isEmpty(mStateid)) {
			mStateid = "";
		}
		// Created here, and onRefresh and the list callbacks expect it to exist from now on.
		mList = new ArrayList<InstallReceiptInfo>();
		mListViewNew.setXListViewListener(this);
		requestData();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mList != null) {
			mList.clear();
		}
	}

	@Override
	public void onRefresh() {
		// A refresh that arrives while one is pending is ignored; load-more stays off until a
		// non-empty page turns it back on.
		if (!mIsRefresh) {
			mCountNum = 1;
			mListViewNew.setPullLoadEnable(false);
			mIsRefresh = true;
			mList.clear();
			if (mAdapter != null) {
				mAdapter.notifyDataSetChanged();
			}
			requestData();
		}
	}

	@Override
	public void onLoadMore() {
		// The page number is raised before the request, and rollbackPage undoes it if the request
		// fails.
		mIsRefresh = false;
		if (mIsLoadMore) {
			addItems();
			requestData();
		}
	}

	/**
	 * Shows a progress dialog, builds the request from the current filters and page, and posts it;
	 * the callbacks parse the rows into mList and restore the list state.
	 */
	private void requestData() {
		ProcessDialogUtils.showProcessDialog(getActivity());
		String size = String.valueOf(Constants.PAGE_SIZE);
		String num = mPageNum;
		// A refresh always asks for page 1 and drops the adapter, so the success branch builds a
		// new one.
		if (mIsRefresh) {
			num = "1";
			mAdapter = null;
		}
		// Keeps the page actually sent, so a failure rolls back only that page.
		final String requestedNum = num;
		RequestParams params = new RequestParams();
		params.put("Action", "GetInstallationReceipt");
		params.put("AccountCode", mAccountCode);
		params.put("UserCode", mUserCode);
		params.put("UserPassword", mPassword);
		params.put("SessionKey", mSessionKey);
		params.put("CustomerName", mCustomerName);
		params.put("Address", mCustomerAddress);
		params.put("Telephone", mCustomerTele);
		// Optional filters are left out of the request when they are empty.
		if (!StringUtils.isEmpty(mInstallNo)) {
			params.put("InstallationNo", mInstallNo);
		}
		if (!StringUtils.isEmpty(mStateid)) {
			params.put("ReceiptType", mStateid);
		}
		if (!StringUtils.isEmpty(mSdateStart)) {
			params.put("BeginTime", mSdateStart);
		}
		if (!StringUtils.isEmpty(mSdateEnd)) {
			params.put("endTime", mSdateEnd);
		}
		params.put("PageSize", size);
		params.put("PageNum", num);
		client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp,
				mServerAddressPort), params, new AsyncHttpResponseHandler(
				getActivity()) {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {
					JSONObject jo = new JSONObject(content);
					// A Status of 0 means success, with the rows in "Result".
					if (jo.getInt("Status") == 0) {
						JSONArray array = jo.getJSONArray("Result");
						if (array != null && array.length() > 0) {
							for (int i = 0; i < array.length(); i++) {
								JSONObject jsonObject = array.getJSONObject(i);
								InstallReceiptInfo info = new InstallReceiptInfo();
								// Each field is copied only when its key is present; missing keys
								// leave the model's default value.
								if (jsonObject.has("ReceiptNo")) {
									info.setRecReceiptNo(jsonObject
											.getString("ReceiptNo"));
								}
								if (jsonObject.has("Telephone")) {
									info.setTelephone(jsonObject
											.getString("Telephone"));
								}
								if (jsonObject.has("address")) {
									info.setAddress(jsonObject
											.getString("address"));
								}
								if (jsonObject.has("recReceiptType")) {
									info.setRecReceiptType(jsonObject
											.getString("recReceiptType"));
								}
								if (jsonObject.has("InstallationID")) {
									info.setInstallID(jsonObject
											.getInt("InstallationID"));
								}
								if (jsonObject.has("InstallationNo")) {
									info.setInstallNo(jsonObject
											.getString("InstallationNo"));
								}
								if (jsonObject.has("ArrangementID")) {
									info.setArrangementID(jsonObject
											.getInt("ArrangementID"));
								}
								if (jsonObject.has("ArrangementNo")) {
									info.setArrangementNo(jsonObject
											.getString("ArrangementNo"));
								}
								if (jsonObject.has("Receivables")) {
									info.setReceivables(jsonObject
											.getDouble("Receivables"));
								}
								if (jsonObject.has("CompleteReceivables")) {
									info.setCompleteReceivables(jsonObject
											.getDouble("CompleteReceivables"));
								}
								if (jsonObject.has("ReceiptAmount")) {
									info.setReceiptAmount(jsonObject
											.getDouble("ReceiptAmount"));
								}
								if (jsonObject.has("CustomerName")) {
									info.setCustomerName(jsonObject
											.getString("CustomerName"));
								}
								if (jsonObject.has("ReceiptFlag")) {
									info.setReceiptFlag(jsonObject
											.getBoolean("ReceiptFlag"));
								}
								if (jsonObject.has("ReceiptType")) {
									info.setReceiptType(jsonObject
											.getInt("ReceiptType"));
								}
								if (jsonObject.has("NextInstallDate")) {
									info.setNextInstallDate(jsonObject
											.getString("NextInstallDate"));
								}
								if (jsonObject.has("ReceiptTime")) {
									info.setReceiptTime(jsonObject
											.getString("ReceiptTime"));
								}
								mList.add(info);
							}
							// The adapter is created once over mList, so later pages only need a
							// notify.
							if (mAdapter == null) {
								mAdapter = new InstallReceiptListAdapter(
										getActivity(), mAccountCode,
										mUserCode, mPassword, mSessionKey,
										mServerAddressIp, mServerAddressPort,
										client);
								mAdapter.setData(mList);
								mListViewNew.setAdapter(mAdapter);
							} else {
								mAdapter.notifyDataSetChanged();
							}
							mIsRefresh = false;
							onLoad();
							mFrameLayout.setVisibility(View.GONE);
							// A non-empty page turns load-more back on, which also ends the lock
							// set by onRefresh.
							mListViewNew.setPullLoadEnable(true);
						} else {
							mIsRefresh = false;
							onLoad();
							// An empty page with no rows so far shows the empty view and a "no
							// match" alert; otherwise it just marks the end of the data. Either
							// way load-more is disabled.
							if (mList.size() == 0) {
								mFrameLayout.setVisibility(View.VISIBLE);
								AlertAnimateUtil.alertShow(getActivity(),
										"提示", "未找到匹配结果");
							}
							mListViewNew.setPullLoadEnable(false);
						}
					} else {
						// Any non-zero status undoes the page step; statuses -4, -990, -3 and -2
						// open a re-login dialog, and others show the server message.
						rollbackPage(requestedNum);
						if (jo.getInt("Status") == -4
								|| jo.getInt("Status") == -990
								|| jo.getInt("Status") == -3
								|| jo.getInt("Status") == -2) {
							mIsRefresh = false;
							onLoad();
							AlertAnimateUtil.showReLoginDialog(getActivity(),
									"异常登录", jo.getString("Message"));
						} else {
							mIsRefresh = false;
							onLoad();
							ToastUtil.showShortToast(getActivity(),
									jo.getString("Message"));
							// The early return skips the close at the end, so the progress dialog
							// is closed here.
							ProcessDialogUtils.closeProgressDilog();
							return;
						}
					}
				} catch (JSONException e) {
					// A malformed reply is handled like a failed request: the page is rolled back
					// and the list stops its loading state.
					e.printStackTrace();
					rollbackPage(requestedNum);
					mIsRefresh = false;
					onLoad();
					ToastUtil.showShortToast(getActivity(), "数据解析异常");
				}
				// Closes the progress dialog for every path that does not return early.
				ProcessDialogUtils.closeProgressDilog();
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				ProcessDialogUtils.closeProgressDilog();
				// On a network failure the page is rolled back and the list's loading indicators
				// are stopped.
				ToastUtil.showShortToast(getActivity(), "网络异常");
				rollbackPage(requestedNum);
				mIsRefresh = false;
				onLoad();
			}
		});
	}

	/**
	 * 初始化日期选择器
	 */
	public void initDate() {
		mCurrentTimeMillis = System.currentTimeMillis();
		mTimePickerInfo = new TimePickerInfo(getActivity(),
				TimePickerInfo.Type.YEAR_MONTH_DAY);
		mTimePickerInfo.setCyclic(true);
		mTimePickerInfo.setCancelable(true);
		mTimePickerInfo.setOnTimeSelectListener(new TimePickerInfo.OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date) {
				// This yyyy-MM-dd form is what CompareDate compares and what BeginTime and endTime
				// send.
				SimpleDateFormat dateFormater = new SimpleDateFormat(
						"yyyy-MM-dd");
				String strDate = dateFormater.format(date);
				if (isStartDate) {
					tvStartDate.setText(strDate);
				}
				if (isEndDate) {
					tvEndDate.setText(strDate);
				}
			}
		});
	}

	/**
	 * 初始化抽屉
	 */
	private void initDrawerLayout() {
		mDrawerLayout.setContentLayout(mDrawerLayoutView);
		// Touch areas are given in dp and converted to pixels by dip2px.
		mDrawerLayout.setTouchSizeOfOpened(dip2px(getActivity(), 500f));
		mDrawerLayout.setTouchSizeOfClosed(dip2px(getActivity(), 0f));
		mDrawerLayout.setOpaqueWhenTranslating(true);
		mDrawerLayout.setOpennable(false);
		// A 50dp gap rounded to pixels: at density 2.0, 100 + 0.5 = 100.5, which is cast to 100.
		float emptySize = getResources().getDisplayMetrics().density * 50f + 0.5f;
		mDrawerLayout.setDrawerEmptySize((int) emptySize);
		mDrawerLayout.setDrawerCallback(new GenericDrawerLayout.DrawerCallback() {
			@Override
			public void onTranslating(int gravity, float translation,
					float fraction) {
			}

			@Override
			public void onStartOpen() {// 开始打开
			}

			@Override
			public void onStartClose() {// 开始关闭
			}

			@Override
			public void onPreOpen() {// 事先打开
			}

			@Override
			public void onEndOpen() {// 完全打开
				mDrawerLayoutStatus = true;
			}

			@Override
			public void onEndClose() {// 完全关闭
				mDrawerLayoutStatus = false;
			}
		});
	}

	/**
	 * Rounds dp to pixels: 500dp at density 3.0 gives 1500.5, which is cast to 1500.
	 */
	private int dip2px(Context context, float dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	/*
	 * 设置筛选项
	 */
	private void showDialog() {
		// One dialog is reused, but each call inflates a fresh view and a new adapter for it.
		if (mDialog == null) {
			mDialog = new AlertDialog.Builder(getActivity()).create();
		}
		mDialog.setCanceledOnTouchOutside(false);
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.dialog_choose, null);
		mDialog.show();
		// The view is set after show because the AlertDialog installs its own layout when first
		// shown, which would replace a view set earlier.
		mDialog.setContentView(view);
		mDialog.getWindow().setGravity(Gravity.CENTER);
		mDialog.getWindow().setLayout(
				getActivity().getWindowManager().getDefaultDisplay().getWidth(),
				getActivity().getWindowManager().getDefaultDisplay()
						.getHeight());
		mDialog.setCanceledOnTouchOutside(true);
		mDialog.getWindow().setWindowAnimations(R.style.bottom_up_animation);
		LinearLayout layoutbusiness = (LinearLayout) view
				.findViewById(R.id.ll_bussiness);
		lvDailog = (ListView) view.findViewById(R.id.select_list);
		etText = (EditText) view.findViewById(R.id.et_search);
		etText.setVisibility(View.GONE);
		layoutbusiness.setVisibility(View.GONE);
		ReadStateAdapter adapter = new ReadStateAdapter(getActivity(),
				Comment.readStateFilterInfos);
		lvDailog.setAdapter(adapter);
		lvDailog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// An id above 3 means "全部", which sends no type filter.
				if (Comment.readStateFilterInfos.get(position).getStateid() > 3) {
					mStateid = "";
				}else{
					mStateid = String.valueOf(Comment.readStateFilterInfos
							.get(position).getStateid());
				}
				tvReceiptType.setText(Comment.readStateFilterInfos
						.get(position).getState().toString());
				mDialog.dismiss();
			}
		});
	}

	// 更新Item
	private void addItems() {
		// Moves the counter and its string form to the next page before load-more requests it.
		mCountNum++;
		mPageNum = String.valueOf(mCountNum);
	}

	// 请求失败时回退页码
	private void rollbackPage(String num) {
		// Steps back only when the failed page was not 1 and is still the current page; for
		// example, if page "3" fails, the counter becomes 2 and mPageNum becomes "2".
		if (!"1".equals(num) && num.equals(mPageNum)) {
			mCountNum--;
			mPageNum = String.valueOf(mCountNum);
		}
	}

	// 刷新完毕
	private void onLoad() {
		// Ends both loading indicators and stamps the list with the current time as its refresh
		// time.
		mListViewNew.stopRefresh();
		mListViewNew.stopLoadMore();
		mCurrentDate = CommonUtil.getCurrentDateTime();
		mListViewNew.setRefreshTime(mCurrentDate);
	}
}
