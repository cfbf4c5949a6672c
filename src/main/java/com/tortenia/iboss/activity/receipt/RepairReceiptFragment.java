/*
 * Shows a paged, pull-to-refresh list of repair receipts fetched from a web service, with a
 * slide-out drawer of search filters. findViewById builds the drawer and date picker, and initData
 * resets the filters and requests the first page. onRefresh, onLoadMore and the drawer's confirm
 * button all lead to requestData, which posts the filters and a page number and fills the shared
 * mList. mCountNum and mPageNum hold the paging state: addItems moves it forward and rollbackPage
 * moves it back when a request fails. Tapping a row opens the detail screen, and switchStatus and
 * isOpen let callers close an open picker or drawer.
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
import com.tortenia.iboss.adapter.ReadStateAdapter;
import com.tortenia.iboss.adapter.RepairReceiptFragmentListAdapter;
import com.tortenia.iboss.constant.Constants;
import com.tortenia.iboss.model.RepairRceiptListInfo;
import com.tortenia.iboss.model.StateInfo;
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

public class RepairReceiptFragment extends IBossBaseFragment implements XListViewNew.IXListViewListener{
	/**
	 * Page number sent as PageNum; it is kept equal to mCountNum as a string by addItems and
	 * rollbackPage.
	 */
	private String mPageNum = "1";
	private int mCountNum = 1;
	/**
	 * True while a pull-to-refresh request is pending, so a second pull is ignored and requestData
	 * asks for page 1 and rebuilds the adapter.
	 */
	private boolean mIsRefresh = false;
	/**
	 * Set false after an empty page so further load-more gestures do nothing until a later
	 * response returns rows.
	 */
	private boolean mIsLoadMore = true;
	private String mCurrentDate;
	private XListViewNew mListView;
	private RepairReceiptFragmentListAdapter mAdapter;
	private List<RepairRceiptListInfo> mList;
	/**
	 * Empty-state view, shown only when a request returns no rows and mList is empty, and hidden
	 * whenever rows arrive.
	 */
	private FrameLayout mFrameLayout;
	
	/****Drawerlayout****/
	private GenericDrawerLayout mDrawerLayout;
	private TextView tvStartDate,tvEndDate,tvReceiptType;
	private LinearLayout llSearch;
	/**
	 * mBeginTime and mEndTime start as "" because requestData calls equals on them before any
	 * search has run.
	 */
	private String mBeginTime = "", mEndTime = "",mStateId,mRepairNo;
	private EditText etCustomerName,etCustomerAddress,etCustomerTelephone;
	private String mCustomerName, mCustomerAddress, mCustomerTele;
	/**
	 * Captured once in initDate, so every picker opens at the moment the fragment was set up, not
	 * at the previous choice.
	 */
	private long mCurrentTimeMillis;
	private TimePickerInfo mTimePickerInfo;
	/**
	 * Tell the shared date-picker callback which TextView receives the chosen date; exactly one is
	 * set before each show.
	 */
	private boolean isEndDate,isStartDate;
	/**
	 * Mirrors the drawer's state, updated only in the onEndOpen and onEndClose callbacks.
	 */
	private boolean isOpen;
	
	@Override
	protected int initContentView() {
		return R.layout.activity_repair_receipt_list;
	}

	@Override
	protected void findViewById() {
		llSearch = (LinearLayout)findView(R.id.ll_Search);
		mListView= (XListViewNew)findView(R.id.xlv_repair_receipt_listview);
		mFrameLayout = (FrameLayout)findView(R.id.fl_repair_receipt_frameLayout);
		
		initDrawerLayout();
		
	}

	@Override
	protected void setOnClick() {
		// The drawer is kept non-openable (set in initDrawerLayout and again in onEndClose), so it
		// must be made openable before switchStatus can slide it out.
		llSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDrawerLayout.setOpennable(true);
				mDrawerLayout.requestDisallowInterceptTouchEvent(true);
				mDrawerLayout.switchStatus();
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// List positions are offset by one from mList: position 0 is ignored and position
				// 1 opens mList.get(0).
				if (position!=0){
					Intent intent= new Intent();
					Bundle b = new Bundle();
					b.putString("ID", String.valueOf(mList.get(position-1).getRepairID()));
					b.putString("ArrangementID", String.valueOf(mList.get(position-1).getArrangementID()));
					b.putString("RecReceiptNo", String.valueOf(mList.get(position-1).getReceiptNo()));
					intent.putExtras(b);
					intent.setClass(getActivity(), RepairReceiptDetailActivity.class);
					startActivity(intent);
				}
			}
		});
	}

	@Override
	protected void setTitleBar() {
		
	}
	/***
	 * 初始化drawerlayout
	 */
	private void initDrawerLayout(){
		mDrawerLayout = (GenericDrawerLayout)findView(R.id.drawerlayout);
		View view = View.inflate(getActivity(), R.layout.drawerlayout_reciept_search, null);
		etCustomerName = (EditText)view.findViewById(R.id.et_customer_name);
		etCustomerAddress = (EditText)view.findViewById(R.id.et_customer_address);
		etCustomerTelephone = (EditText)view.findViewById(R.id.et_customer_telephone);
		TextView title=(TextView)view.findViewById(R.id.title);
		final EditText etOrder = (EditText)view.findViewById(R.id.et_order_no);
		etOrder.setHint("请输入维修单号");
		title.setText("维修单号");
		RelativeLayout rlEndDate = (RelativeLayout)view.findViewById(R.id.rl_end_date);
		tvEndDate = (TextView)view.findViewById(R.id.tv_end_date);
		RelativeLayout rlStartDate = (RelativeLayout)view.findViewById(R.id.rl_start_date);
		tvStartDate=(TextView)view.findViewById(R.id.tv_start_date);
		tvEndDate.setHint("请选择回执结束日期");
		tvStartDate.setHint("请选择回执开始日期");
		TextView tvReset = (TextView)view.findViewById(R.id.btn_reset);
		TextView tvSure = (TextView)view.findViewById(R.id.btn_sure);
		TextView tvCancel=(TextView)view.findViewById(R.id.tv_close);
		RelativeLayout rlReceiptType = (RelativeLayout)view.findViewById(R.id.rl_receiptType);
		tvReceiptType=(TextView)view.findViewById(R.id.tv_receiptType);

		rlReceiptType.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog stores each label's index as its state id, so picking these entries
				// sends ReceiptType "0", "1" or "2" respectively.
				String[] data={"再次安排","完成","全部"};
				final ArrayList<StateInfo> stateList=new ArrayList<StateInfo>();
				for (int i =0;i<data.length;i++){
					StateInfo info = new StateInfo();
					info.setState(data[i]);
					info.setStateid(i);
					stateList.add(info);
				}
				showltDialog(stateList);
			}
		});
		tvReset.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears only the form and the stored repair number, state and dates; the customer
				// fields are re-read on confirm, and no request is sent until confirm is pressed.
				mRepairNo = "";
				etOrder.setText("");
				mEndTime = "";
				tvReceiptType.setText("");
				mStateId="";
				mBeginTime="";
				tvEndDate.setText("");
				tvStartDate.setText("");
				etCustomerName.setText("");
				etCustomerAddress.setText("");
				etCustomerTelephone.setText("");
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
				mBeginTime = tvStartDate.getText().toString();
				mEndTime = tvEndDate.getText().toString();
				// The order check runs only when both dates are filled; if CommonUtil.CompareDate
				// returns false, the toast appears and the drawer stays open with nothing sent.
				if(!TextUtils.isEmpty(mBeginTime)&&!TextUtils.isEmpty(mEndTime)){
					boolean compareResult = CommonUtil.CompareDate(mBeginTime,mEndTime);
					if (!compareResult){
						ToastUtil.showShortToast(getActivity(), "开始日期不能大于结束日期");
						return ;
					}
				}
				mRepairNo = etOrder.getText().toString();
				mDrawerLayout.switchStatus();
				// A new search starts again at page 1. Because mPageNum is "1", onSuccess empties
				// mList before adding the results.
				mPageNum = "1";
				mCountNum = 1;
				mCustomerName = etCustomerName.getText().toString();
				mCustomerAddress = etCustomerAddress.getText().toString();
				mCustomerTele = etCustomerTelephone.getText().toString();
				requestData();
			}
		});
		rlStartDate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isStartDate = true; isEndDate = false;
				mTimePickerInfo.show(new Date(mCurrentTimeMillis));
			}
		});
		rlEndDate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isEndDate = true; isStartDate = false;
				mTimePickerInfo.show(new Date(mCurrentTimeMillis));
			}
		});
		
		mDrawerLayout.setContentLayout(view);
		// Touch sizes are converted from dp. At density 2, 500dp becomes (int)(1000 + 0.5) = 1000
		// px.
		mDrawerLayout.setTouchSizeOfOpened(dip2px(getActivity(), 500));
		mDrawerLayout.setTouchSizeOfClosed(dip2px(getActivity(), 0));
		mDrawerLayout.setOpaqueWhenTranslating(true);
		mDrawerLayout.setOpennable(false);
		float density = getResources().getDisplayMetrics().density;
		// Same rounding as dip2px: at density 3, 50dp gives 150.5, which is truncated to 150 px.
		float emptySize = 50.0f * density + 0.5f;
		mDrawerLayout.setDrawerEmptySize((int) emptySize);
		mDrawerLayout.setDrawerCallback(new GenericDrawerLayout.DrawerCallbackAdapter() {
			@Override
			public void onStartOpen() {}

			@Override
			public void onTranslating(int gravity, float translation, float fraction) {}

			@Override
			public void onEndOpen() {
				isOpen = true;
				// The cast requires the hosting activity to be RepairReceiptMergeAcitivity.
				// Locking its pager keeps horizontal swipes inside the open drawer from switching
				// pages.
				RepairReceiptMergeAcitivity activity=(RepairReceiptMergeAcitivity)getActivity();
				activity.mViewPager.setNoScroll(true);
			}

			@Override
			public void onStartClose() {

			}

			@Override
			public void onEndClose() {
				// Makes the drawer non-openable again, so only the search button can reopen it.
				mDrawerLayout.setOpennable(false);
				isOpen = false;
				RepairReceiptMergeAcitivity activity =(RepairReceiptMergeAcitivity)getActivity();
				activity.mViewPager.setNoScroll(false);
			}

			@Override
			public void onPreOpen() {

			}
		});
		initDate();
	}
	public void initDate(){
		// initDate runs at the end of initDrawerLayout, after tvStartDate and tvEndDate exist,
		// because the listener writes to them.
		mCurrentTimeMillis = System.currentTimeMillis();
		mTimePickerInfo = new TimePickerInfo(getActivity(), TimePickerInfo.Type.YEAR_MONTH_DAY);
		mTimePickerInfo.setCyclic(true);
		mTimePickerInfo.setCancelable(true);
		//设置时间选择接口
		mTimePickerInfo.setOnTimeSelectListener(new TimePickerInfo.OnTimeSelectListener() {

			@Override
			public void onTimeSelect(Date date) {
				// Formats the picked date as yyyy-MM-dd, the same text later read back from the
				// TextViews and sent as BeginTime or endTime.
				SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd");
				String strDate = dateFormater.format(date);
				if (isStartDate){
					tvStartDate.setText(strDate);
				}
				if (isEndDate){
					tvEndDate.setText(strDate);
				}
			}
		});
	}

		private void showltDialog(final ArrayList<StateInfo> stateList){
			final AlertDialog mDialog=new AlertDialog.Builder(getActivity()).create();
			mDialog.setCanceledOnTouchOutside(false);
			View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_choose, null);
			// setContentView is called after show() here, and the window is then stretched to the
			// full display width and height.
			mDialog.show();
			mDialog.setContentView(view);
			mDialog.getWindow().setGravity(Gravity.CENTER);
			mDialog.getWindow().setLayout(getActivity().getWindowManager().getDefaultDisplay().getWidth(),getActivity().getWindowManager().getDefaultDisplay().getHeight());
			mDialog.setCanceledOnTouchOutside(true);
			mDialog.getWindow().setWindowAnimations(R.style.bottom_up_animation);
			LinearLayout layoutbusiness=(LinearLayout)view.findViewById(R.id.ll_bussiness);
			ListView listSearch = (ListView) view.findViewById(R.id.select_list);
			EditText etSearch=(EditText)view.findViewById(R.id.et_search);
			etSearch.setVisibility(View.GONE);
			layoutbusiness.setVisibility(View.GONE);
			 ReadStateAdapter adapter=new ReadStateAdapter(getActivity(),stateList);
			listSearch.setAdapter(adapter);
			listSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Stores the position in the list built by the type click handler, which
					// equals the id set there, as a string that requestData sends as ReceiptType.
					mStateId = String.valueOf(stateList.get(position).getStateid());
					tvReceiptType.setText(stateList.get(position).getState().toString());
					mDialog.dismiss();
				}
			});
		}
	public void switchStatus(){
		// Closes whichever layer is on top: the date picker first, and otherwise the drawer, and
		// the drawer only if it is fully open.
		if(mTimePickerInfo.isShowing()){
			mTimePickerInfo.dismiss();
		}else{
				/* 当打开时按返回键，就关闭 */
			if(isOpen){
				mDrawerLayout.switchStatus();
			}
		}
	}

	//手动关闭时间控件是isOpen方法改变
	public boolean isOpen(){
		// True when switchStatus would close something, so callers can check this first and call
		// switchStatus only when it returns true.
		return isOpen || mTimePickerInfo.isShowing();
	}
	/***
	 * 将dp单位转换为px单位
	 * @param context
	 * @param dipValue
	 * @return
	 */
	private int dip2px(Context context, float dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adds 0.5 before truncating so the result is rounded. For example, 1dp at density 1.5
		// gives 2 px instead of 1.
		return (int) (dipValue * scale + 0.5f);
	}

	@Override
	protected void initData() {
		// Must be non-null before the first requestData, which calls equals on both. "" means "no
		// filter", so the parameter is left out.
		mRepairNo = "";
		mStateId = "";
		mList =new ArrayList<RepairRceiptListInfo>();
		mListView.setXListViewListener(this);
		requestData();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Empties the list that the adapter was given, without dropping the reference.
		if (mList !=null){
			mList.clear();
		}
	}

	@Override
	public void onRefresh() {
		if (mIsRefresh == false) {
			mCountNum = 1;
			mIsRefresh = true;
			// Load-more stays off during a refresh and is turned back on only when the refresh
			// returns rows.
			mListView.setPullLoadEnable(false);
			// The list is emptied before the request returns, so a failed refresh leaves the list
			// blank. mPageNum is not reset here; requestData sends page 1 because mIsRefresh is
			// set.
			mList.clear();
			if (mAdapter != null) {
				mAdapter.notifyDataSetChanged();
			}
			requestData();
		}
	}
	@Override
	public void onLoadMore() {
		mIsRefresh = false;
		// addItems advances the page before sending. If the request fails, rollbackPage undoes it,
		// so the same page is asked for next time.
		if (mIsLoadMore) {
			addItems();
			requestData();
		}
	}
	/***
	 * 加载数据
	 */
	private void requestData(){
		// Each path through the response handlers below ends by closing this progress dialog.
		ProcessDialogUtils.showProcessDialog(getActivity());
		String pagesize = String.valueOf(Constants.PAGE_SIZE);
		String pagenum = mPageNum;
		if (mIsRefresh) {
			pagenum = "1";
			// Dropping the adapter makes onSuccess build a new adapter and attach it, instead of
			// notifying the old one.
			mAdapter = null;
		}
		// Stores the page actually sent, so the handlers compare against it even if mPageNum
		// changes before the reply.
		final String requestPage = pagenum;
		RequestParams params = new RequestParams();
		params.put("Action", "GetRepairReceipt");
		params.put("AccountCode", mAccountCode);
		params.put("UserCode", mUserCode);
		params.put("UserPassword", mPassword);
		params.put("SessionKey", mSessionKey);
		params.put("CustomerName", mCustomerName);
		params.put("Address", mCustomerAddress);
		params.put("Telephone",mCustomerTele);
		// Optional filters are sent only when non-empty. The end date goes under the lower-case
		// key endTime, unlike BeginTime.
		if (!mRepairNo.equals("")){
			params.put("RepairNo", mRepairNo);
		}
		if (!mStateId.equals("")){
			params.put("ReceiptType", mStateId);
		}
		if (!mBeginTime.equals("")){
			params.put("BeginTime", mBeginTime);
		}
		if (!mEndTime.equals("")){
			params.put("endTime", mEndTime);
		}
		params.put("PageSize", pagesize);
		params.put("PageNum", pagenum);
		client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort), params, new AsyncHttpResponseHandler(getActivity()) {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {
					JSONObject jsonObject = new JSONObject(content);
					if (jsonObject.getInt("Status") == 0) {
						// On page 1 the previous rows are removed before the new ones are added.
						// Later pages are appended.
						if (mPageNum.equals("1")) {
							mList.removeAll(mList);
						}
						RepairRceiptListInfo info;
						JSONArray array = jsonObject.getJSONArray("Result");
						// A non-empty array leads to append, enable load-more and hide the empty
						// view. An empty one disables load-more and, if nothing is listed, shows
						// the empty view and a "no match" alert.
						if (array != null && array.length() > 0) {
							for (int i = 0; i < array.length(); i++) {
								JSONObject jsonObjecti = array.getJSONObject(i);
								info = new RepairRceiptListInfo();
								if (jsonObjecti.has("ReceiptID")) {
									info.setReceiptID(jsonObjecti.getInt("ReceiptID"));
								}
								if (jsonObjecti.has("Telephone")) {
									info.setTelephone(jsonObjecti.getString("Telephone"));
								}
								if (jsonObjecti.has("Address")) {
									info.setAddress(jsonObjecti.getString("Address"));
								}
								if (jsonObjecti.has("ReceiptNo")) {
									info.setReceiptNo(jsonObjecti.getString("ReceiptNo"));
								}
								if (jsonObjecti.has("ArrangementID")) {
									info.setArrangementID(jsonObjecti.getInt("ArrangementID"));
								}
								if (jsonObjecti.has("ArrangementNo")) {
									info.setArrangementNo(jsonObjecti.getString("ArrangementNo"));
								}
								if (jsonObjecti.has("RepairID")) {
									info.setRepairID(jsonObjecti.getInt("RepairID"));
								}
								if (jsonObjecti.has("RepairNo")) {
									info.setRepairNo(jsonObjecti.getString("RepairNo"));
								}
								if (jsonObjecti.has("CustomerName")) {
									info.setCustomerName(jsonObjecti.getString("CustomerName"));
								}
								if (jsonObjecti.has("ServiceStaffName")) {
									info.setServiceStaffName(jsonObjecti.getString("ServiceStaffName"));
								}else{
									info.setServiceStaffName("");
								}
								if (jsonObjecti.has("ReceiptTime")) {
									info.setReceiptTime(jsonObjecti.getString("ReceiptTime"));
								}
								if (jsonObjecti.has("recReceiptType")) {
									info.setRecReceiptType(jsonObjecti.getInt("recReceiptType"));
								}
							   mList.add(info);
							}
							// The adapter is created once per refresh or first load. After that,
							// new rows are appended to mList and the existing adapter is notified.
							if (mAdapter == null) {
								mAdapter = new RepairReceiptFragmentListAdapter(getActivity());
								mAdapter.setData(mList);
								mListView.setAdapter(mAdapter);
							} else {
								mAdapter.notifyDataSetChanged();
							}
							mListView.setPullLoadEnable(true);
							mIsLoadMore = true;
							mIsRefresh = false;
							onLoad();
							mFrameLayout.setVisibility(View.GONE);
						} else {
							if (mAdapter != null) {
								mAdapter.notifyDataSetChanged();
							}
							mListView.setPullLoadEnable(false);
							mIsLoadMore = false;
							mIsRefresh = false;
							onLoad();
							if (mList.size()==0){
								mFrameLayout.setVisibility(View.VISIBLE);
								AlertAnimateUtil.alertShow(getActivity(), "提示",
										"未找到匹配结果");
							}
						}
					} else if (jsonObject.getInt("Status") == -4
							|| jsonObject.getInt("Status") == -990
							|| jsonObject.getInt("Status") == -3
							|| jsonObject.getInt("Status") == -2) {// 异常登录
						// These four statuses are treated as a login error: the page advance is
						// undone and a re-login dialog shows the server's Message.
						rollbackPage(requestPage);
						mIsRefresh = false;
						onLoad();
						AlertAnimateUtil.showReLoginDialog(getActivity(), "异常登录",
								jsonObject.getString("Message"));
					} else {
						rollbackPage(requestPage);
						mIsRefresh = false;
						onLoad();
						ToastUtil.showShortToast(getActivity(),
								jsonObject.getString("Message"));
						// This branch closes the dialog itself and returns, skipping the shared
						// close at the end of onSuccess.
						ProcessDialogUtils.closeProgressDilog();
						return;
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// A malformed response is handled like a failed request, and control then
					// reaches the shared dialog close below.
					rollbackPage(requestPage);
					mIsRefresh = false;
					onLoad();
				}
				ProcessDialogUtils.closeProgressDilog();
			}
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				// A network failure undoes the page advance, stops both list indicators and shows
				// a toast.
				rollbackPage(requestPage);
				mIsRefresh = false;
				onLoad();
				ProcessDialogUtils.closeProgressDilog();
				ToastUtil.showShortToast(getActivity(), "网络异常");
			}
		});
	}
	private void addItems(){
		// Advances the counter and its string copy together. For example, mCountNum 2 becomes 3
		// and mPageNum becomes "3".
		mCountNum++;
		mPageNum = String.valueOf(mCountNum);
	}
	private void rollbackPage(String requestPage){
		// Steps back only when the failed request was the current page and the page is past the
		// first. For example, a failed load of page 3 sets mCountNum to 2 and mPageNum to "2", so
		// the next load-more asks for page 3 again.
		if (requestPage.equals(mPageNum) && mCountNum > 1) {
			mCountNum--;
			mPageNum = String.valueOf(mCountNum);
		}
	}
	/**
	 * 加载完数据
	 */
	private void onLoad() {
		// Stops both the refresh and the load-more indicators, because the caller does not say
		// which gesture started the request, and records the time of the update.
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mCurrentDate = CommonUtil.getCurrentDateTime();
		mListView.setRefreshTime(mCurrentDate);
	}
}
