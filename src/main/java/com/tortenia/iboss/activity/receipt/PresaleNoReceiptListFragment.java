/*
 * Shows a paged list of records returned by the server's GetPreSaleNoReceipt action, with filters
 * set in a slide-in search drawer. initData builds a request from the filter fields and the page
 * counters. Its success handler turns each Result entry into a PreSaleNoReceiptInfo, appends it to
 * mList (which the adapter shares), and switches load-more and the no-result view on or off. Pull
 * to refresh, load more, the drawer's confirm button and result code 60 from the detail screen all
 * end in initData. Tapping a row or scanning a code opens NewPreSaleRegisterReceiptActivity with a
 * PreSaleNo extra.
 */
package com.tortenia.iboss.activity.receipt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseFragment;
import com.tortenia.iboss.activity.photo.CaptureActivity;
import com.tortenia.iboss.adapter.PreSaleNoReceiptAdapter;
import com.tortenia.iboss.constant.Constants;
import com.tortenia.iboss.model.PreSaleNoReceiptInfo;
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
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PresaleNoReceiptListFragment extends IBossBaseFragment implements XListViewNew.IXListViewListener {
	/**
	 * String copy of mPage that initData sends as PageNum; geneItems, the failure rollback and the
	 * confirm button keep the two in step.
	 */
	private String mCurrentPage = "1";
	private int mPage = 1;
	private List<PreSaleNoReceiptInfo> mList;
	private XListViewNew mListView;
	private PreSaleNoReceiptAdapter mNoReceiptAdapter;
	private RelativeLayout mFrameLayout;
	/**
	 * True while a pull-to-refresh request is running. initData then asks for page 1 and drops the
	 * adapter, and onRefresh ignores further pulls until a response resets this flag.
	 */
	private boolean refresh = false;
	/**
	 * Request code for the detail screen; onActivityResult refreshes the list when that screen
	 * returns result code 60.
	 */
	private int requestCode = 50;
	private GenericDrawerLayout mDrawerLayout;
	/**
	 * Set by the drawer callbacks once the drawer has fully opened or closed, not while it is
	 * moving.
	 */
	private boolean isOpen;
	private LinearLayout llSearch;
	private ImageView ivScan;
	// 当前时间
	private long mCurrentTimeMillis;
	private TextView tvStartDate;
	private TextView tvEndDate;
	private TimePickerInfo mTimePickerInfo;
	/**
	 * These two flags are always set as a pair, so the date picker's callback writes the chosen
	 * date into exactly one of the two date fields.
	 */
	private boolean isStartDate;
	private boolean isEndDate;
	private String mPreSaleNo;
	private String mBeginTime;
	private String mEndTime;
	private String mArrangementNo;
	private String mCustomerName;
	// 是否可以加载更多
	private boolean IsLoadMore = true;

	@Override
	protected int initContentView() {

		// Filters start as empty strings rather than null, so the first request sends every filter
		// key with an empty value.
		mPreSaleNo = "";
		mBeginTime = "";
		mEndTime = "";
		mArrangementNo = "";
		mCustomerName = "";

		return R.layout.activity_presale_noreceipt_list;

	}

	@Override
	protected void findViewById() {
		ivScan = (ImageView) findView(R.id.ivScan);
		llSearch = (LinearLayout) findView(R.id.ll_Search);
		mListView = (XListViewNew)findView(R.id.lv_pre_noreceipt);
        mFrameLayout = (RelativeLayout)findView(R.id.fl_pre_noreceipt);
		// The drawer is built here, so the date fields and mTimePickerInfo exist before any click
		// handler can use them.
		initDrawerLayout();
	}

	@Override
	protected void setOnClick() {

		ivScan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), CaptureActivity.class);
				// Result code 102 is handled in onActivityResult, which reads the scanned text as
				// a presale number.
				startActivityForResult(intent, 102);

			}

		});

		llSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The drawer is normally locked against swiping; the search button unlocks it and
				// toggles it, and onEndClose locks it again.
				mDrawerLayout.setOpennable(true);
				mDrawerLayout.requestDisallowInterceptTouchEvent(true);
				mDrawerLayout.switchStatus();
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			private long lastClickTime;

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 is not a data row, so positions map to mList index position-1; for
				// example, position 3 opens mList.get(2).
				if(position == 0){
					return;
				}
				// Ignores a tap that comes within Constants.MIN_CLICK_TIME of the last accepted
				// tap, so the detail screen is not started twice. Math.abs also covers a clock
				// that moves backwards.
				if (Math.abs(System.currentTimeMillis() - lastClickTime) < Constants.MIN_CLICK_TIME) {
					return;
				}
				lastClickTime = System.currentTimeMillis();
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("PreSaleNo", String.valueOf(mList.get(position-1).getPreSaleNo()));
				intent.putExtras(bundle);
				intent.setClass(getActivity(), NewPreSaleRegisterReceiptActivity.class);
				startActivityForResult(intent, requestCode);
			}
		});

		// mList is created here, before any request can run, because the success handler and
		// onRefresh use it without a null check.
		mList = new ArrayList<PreSaleNoReceiptInfo>();
		mListView.setXListViewListener(this);

	}

	@Override
	protected void setTitleBar() {
	}

	private void initDrawerLayout() {
		mDrawerLayout = (GenericDrawerLayout)findView(R.id.drawerlayout);
		// 添加content 布局
		View contentView = null;
		contentView = View.inflate(getActivity(), R.layout.drawerlayout_no_reciept_search, null);

		TextView title = (TextView) contentView.findViewById(R.id.title);
		final EditText etOrder = (EditText) contentView.findViewById(R.id.et_order_no);
		etOrder.setHint("请输入安排单号");
		title.setText("安排单号");
		TextView two_title = (TextView) contentView.findViewById(R.id.two_title);
		two_title.setText("售前单号");
		final EditText etTwoOrderNo = (EditText) contentView.findViewById(R.id.et_two_order_no);
		etTwoOrderNo.setHint("请输入售前单号");

		final EditText etCustomerName = (EditText) contentView.findViewById(R.id.et_customer_name);
		etTwoOrderNo.setHint("请输入售前单号");

		RelativeLayout llEndDate = (RelativeLayout) contentView.findViewById(R.id.rl_end_date);
		tvEndDate = (TextView) contentView.findViewById(R.id.tv_end_date);
		tvEndDate.setHint("请选择服务结束日期");

		RelativeLayout llStartDate = (RelativeLayout) contentView.findViewById(R.id.rl_start_date);
		tvStartDate = (TextView) contentView.findViewById(R.id.tv_start_date);
		tvStartDate.setHint("请选择服务开始日期");

		TextView btnReset = (TextView) contentView.findViewById(R.id.btn_reset);
		TextView btnSure = (TextView) contentView.findViewById(R.id.btn_sure);
		TextView btnCancel = (TextView) contentView.findViewById(R.id.tv_close);

		btnReset.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) { 
				 // Clears both the stored filters and their inputs. No request is sent; the list
				 // changes only after confirm.
				 mArrangementNo = "";
	             etOrder.setText("");
	             mPreSaleNo = "";
	             etTwoOrderNo.setText("");
	             mCustomerName = "";
	             etCustomerName.setText("");
	             mEndTime = "";
	             mBeginTime = "";
	             tvEndDate.setText("");
	             tvStartDate.setText("");
			}
		});
		
    	btnCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) { 
				mDrawerLayout.switchStatus(); 
			}
		});

		btnSure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) { 
				// Reads every filter from the drawer inputs at confirm time, so text typed without
				// confirming is never sent.
				mBeginTime = tvStartDate.getText().toString();
				mEndTime = tvEndDate.getText().toString();
				mArrangementNo = etOrder.getText().toString();
				mPreSaleNo = etTwoOrderNo.getText().toString();
				mCustomerName = etCustomerName.getText().toString();

				// The dates are compared only when both are set. If CommonUtil.CompareDate rejects
				// the pair, a toast is shown and the drawer stays open with no request.
				if (!TextUtils.isEmpty(mBeginTime) && !TextUtils.isEmpty(mEndTime)) {
					boolean compareDate = CommonUtil.CompareDate(mBeginTime, mEndTime);
					if (!compareDate) {
						com.tortenia.iboss.utils.ToastUtil.showShortToast(getActivity(), "开始日期不能大于结束日期");
						return;
					}
				}

				mDrawerLayout.switchStatus();
				// Resetting to page 1 makes the success handler clear mList before adding the
				// filtered results. refresh stays false, so the existing adapter is reused.
				mPage = 1;
				mCurrentPage = "1";
				initData();

			}
		});
		llStartDate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) { 
				isStartDate = true;
				isEndDate = false;
				// The picker always opens at the time saved in initDate, not at the date already
				// shown in the field.
				mTimePickerInfo.show(new Date(mCurrentTimeMillis));
			}
		});
		llEndDate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) { 
				isEndDate = true;
				isStartDate = false;
				mTimePickerInfo.show(new Date(mCurrentTimeMillis));
			}
		});


		mDrawerLayout.setContentLayout(contentView);

		// 左右切换的距离
		mDrawerLayout.setTouchSizeOfOpened(dip2px(getActivity(),500));
		mDrawerLayout.setTouchSizeOfClosed(dip2px(getActivity(),0));

		// 透底模式
		mDrawerLayout.setOpaqueWhenTranslating(true);

		// 不可滑动
		mDrawerLayout.setOpennable(false);

		// 抽屉部分露出的宽度
		int dimenDrawerCollapse = (int) (50f * getResources().getDisplayMetrics().density + 0.5f);
		mDrawerLayout.setDrawerEmptySize(dimenDrawerCollapse);

		mDrawerLayout.setDrawerCallback(new GenericDrawerLayout.DrawerCallbackAdapter() {

			@Override
			public void onPreOpen() {   
			}

			@Override
			public void onEndOpen() { 
				isOpen = true; 
				// Assumes the host activity is a PresaleReceiptActivity; its pager is frozen while
				// the drawer is open so swipes do not change pages.
				PresaleReceiptActivity activity = (PresaleReceiptActivity) getActivity();
				activity.mViewPager.setNoScroll(true); 
			}

			@Override
			public void onStartOpen() { 
			}

			@Override
			public void onTranslating(int gravity, float translation, float fraction) {
			}

			@Override
			public void onEndClose() { 
				mDrawerLayout.setOpennable(false); 
				isOpen = false; 
				PresaleReceiptActivity activity = (PresaleReceiptActivity) getActivity();
				activity.mViewPager.setNoScroll(false); 
			}

			@Override
			public void onStartClose() { 
			}
		});
		initDate();
	}

	public void initDate(){
		// Saved once, so every later picker opens at the time this fragment built its drawer.
		mCurrentTimeMillis = System.currentTimeMillis();
        mTimePickerInfo = new TimePickerInfo(getActivity(), TimePickerInfo.Type.YEAR_MONTH_DAY);  
		//滚轮循环滚动
		mTimePickerInfo.setCyclic(true);
		//可取消
		mTimePickerInfo.setCancelable(true);
		//弹出窗体监听
        mTimePickerInfo.setOnTimeSelectListener(new TimePickerInfo.OnTimeSelectListener() {

			@Override
			@SuppressLint("SimpleDateFormat")
			public void onTimeSelect(Date date) {
				// Formats the picked date as yyyy-MM-dd; this is the text sent as BeginTime or
				// EndTime and compared on confirm.
				SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd");  
				String strDate =  dateFormater.format(date);
				if(isStartDate){
					tvStartDate.setText(strDate);
				}
				if(isEndDate){
					tvEndDate.setText(strDate);
				}
			}
		});


	}

	/**
	 * Closes the innermost open layer: a showing date picker is dismissed first, otherwise the
	 * drawer closes if it is open, otherwise nothing happens.
	 */
	public void switchStatus() {
		if(mTimePickerInfo.isShowing()){
			mTimePickerInfo.dismiss();
		}else{
			if(isOpen){
				mDrawerLayout.switchStatus();
				}
		}
	}

	public boolean isOpen() {
		// True while either the drawer or the date picker is open, which matches the cases where
		// switchStatus has something to close.
		return isOpen || mTimePickerInfo.isShowing();
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	private int dip2px(Context context, float dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel; for example, 10dp at density
		// 1.5 gives (int)(15.5) = 15.
		return (int) (dipValue * scale + 0.5f);
	}

	@Override
	protected void initData() {
		ProcessDialogUtils.showProcessDialog(getActivity());
		String pageSize = String.valueOf(Constants.PAGE_SIZE);
		String pageNum = mCurrentPage;

		// A pull-to-refresh always requests page 1 and drops the adapter, so the success handler
		// builds a new adapter and attaches it to the list.
		if(refresh){    
			pageNum = "1";
			mNoReceiptAdapter = null;
		}
		RequestParams params = new RequestParams();
		params.put("Action", "GetPreSaleNoReceipt");
		params.put("AccountCode", mAccountCode);
		params.put("UserCode", mUserCode);
		params.put("UserPassword", mPassword);
		params.put("SessionKey", mSessionKey);
		params.put("PreSaleNo", mPreSaleNo);
		params.put("BeginTime", mBeginTime);
		params.put("EndTime", mEndTime);
		params.put("ArrangementNo", mArrangementNo);
		params.put("CustomerName", mCustomerName);
		params.put("PageSize", pageSize);
		params.put("PageNum", pageNum);
		client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort), params,new AsyncHttpResponseHandler(getActivity()) {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {
					JSONObject jObject = new JSONObject(content);
					if (jObject.optInt("Status") == 0) {
						// Only a page-1 request clears the accumulated rows; later pages are
						// appended to what is already shown.
						if ((mCurrentPage.equals("1"))) {
							mList.removeAll(mList);
							if (mNoReceiptAdapter != null) {
								mNoReceiptAdapter.notifyDataSetChanged();
							}
						}
						JSONArray array = jObject.getJSONArray("Result");
						if (array != null) {
							if (array.length() > 0) {
								for (int i = 0; i < array.length(); i++) {
									JSONObject jsonObject = array.getJSONObject(i);
									PreSaleNoReceiptInfo info = new PreSaleNoReceiptInfo();
									info.setCustomerCode(jsonObject.optString("CustomerCode"));
									info.setContacts(jsonObject.optString("Contacts"));
									info.setTelephone(jsonObject.optString("Telephone"));
									info.setPreSaleDate(jsonObject.optString("PreSaleDate"));
									info.setAddress(jsonObject.optString("Address"));
									info.setPreSaleID(jsonObject.optString("PreSaleID"));
									info.setAccountDate(jsonObject.optString("AccountDate"));
									info.setRemarks(jsonObject.optString("Remarks"));
									// PreSaleNo uses getString and so is required: a missing value
									// throws JSONException and jumps to the catch block, while the
									// other fields fall back to empty strings.
									info.setPreSaleNo(jsonObject.getString("PreSaleNo"));
									info.setArrangementID(jsonObject.optString("ArrangementID"));
									info.setArrangementNo(jsonObject.optString("ArrangementNo"));
									info.setCustomerName(jsonObject.optString("CustomerName"));
									mList.add(info);
								}

								// The adapter is created lazily on the first non-empty page and
								// then only notified, because it is given mList itself rather than
								// a copy.
								if (mNoReceiptAdapter == null) {
									mNoReceiptAdapter = new PreSaleNoReceiptAdapter(getActivity());
									mNoReceiptAdapter.setData(mList);
									mListView.setAdapter(mNoReceiptAdapter);
								} else {
									mNoReceiptAdapter.notifyDataSetChanged();
								}

								// 开启加载更多
								mListView.setPullLoadEnable(true); 
								//隐藏无结果提示
								mFrameLayout.setVisibility(View.GONE); 

								IsLoadMore = true;
								// 加载完数据设置为不刷新状态，将下拉刷新的布局隐藏
								refresh = false;
								onLoad();
							} else {
								// An empty page ends paging. The no-result view and alert appear
								// only when nothing has been loaded at all; otherwise the rows
								// already shown stay.
								mListView.setPullLoadEnable(false); 
								IsLoadMore = false;
								refresh = false;
								onLoad();
								if(mList != null && mList.size() == 0){
									mFrameLayout.setVisibility(View.VISIBLE); 
									AlertAnimateUtil.alertShow(getActivity(),"提示","未找到匹配结果");
									ProcessDialogUtils.closeProgressDilog();
									return;
								}
							}
						}
					} else if (jObject.getInt("Status") == -4
							|| jObject.getInt("Status") == -990
							|| jObject.getInt("Status") == -3
							|| jObject.getInt("Status") == -2) {
						refresh = false;
						onLoad();
						AlertAnimateUtil.showReLoginDialog(getActivity(), "异常登录", jObject.getString("Message"));
					} else {
						refresh = false;
						onLoad();
						ToastUtil.showShortToast(getActivity(), jObject.getString("Message"));
						ProcessDialogUtils.closeProgressDilog();
						return;
					}
				} catch (JSONException e) {
					// For a malformed response the pull indicators still stop; the progress dialog
					// is closed after the catch.
					refresh = false;
					onLoad();
					e.printStackTrace();
				}
				ProcessDialogUtils.closeProgressDilog();
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				// Undoes the page step from geneItems, so a retry asks for the same page; for
				// example, a failed page 3 sets both counters back to 2. Refreshes and page 1 are
				// never rolled back.
				if (!refresh && mPage > 1) {
					mPage--;
					mCurrentPage = String.valueOf(mPage);
				}
				refresh = false;
				onLoad();
				ProcessDialogUtils.closeProgressDilog();
				ToastUtil.showShortToast(getActivity(), "网络异常");
			}
		});

	}

	@Override
	public void onRefresh() {
		// 避免正在刷新时再次下拉能触发刷新操作
		if (!refresh) {
			mPage = 1;
			refresh = true;
			mListView.setPullLoadEnable(false); 
			// The list is emptied before the request, so the rows disappear at once, and load-more
			// is off until a non-empty page turns it back on.
			mList.clear();
			if(mNoReceiptAdapter != null){
				mNoReceiptAdapter.notifyDataSetChanged();
			}
			initData();
		}

	}

	@Override
	public void onLoadMore() {
		// Clearing refresh makes initData use mCurrentPage, which geneItems has just increased,
		// instead of forcing page 1.
		refresh = false; 
		if(IsLoadMore){
			geneItems(); 
			initData();
			if(mNoReceiptAdapter != null){
				mNoReceiptAdapter.notifyDataSetChanged();
			}
		}
	}

	private void geneItems() {
		// Moves to the next page ahead of the request; onFailure moves it back if the request
		// fails.
		mPage++;
		mCurrentPage = String.valueOf(mPage);

	}

	private void onLoad() {
		// Stops both the refresh and the load-more indicators, whichever was active, and stamps
		// the current time as the last refresh.
		mListView.stopRefresh(); 
		mListView.stopLoadMore();
		mListView.setRefreshTime(CommonUtil.getCurrentDateTime()); 
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) { 
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 102:
			// The scanned text is used directly as the PreSaleNo extra. This screen is started
			// without a result, so returning from it never refreshes the list.
			if (resultCode == getActivity().RESULT_OK) {
				String id = data.getStringExtra("SCAN_RESULT");
				Intent intent = new Intent(getActivity(), NewPreSaleRegisterReceiptActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("PreSaleNo", id);
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;
		case 50:
			// Result code 60 from the detail screen reloads the list from page 1 through
			// onRefresh.
			if(resultCode == 60){
				onRefresh();
			}
			break;
		}
	}
}
