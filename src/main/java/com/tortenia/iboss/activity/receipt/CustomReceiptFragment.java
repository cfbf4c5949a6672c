/*
 * Shows customization-order receipts fetched page by page from a server, filtered by criteria
 * entered in a slide-out search drawer. Confirming the drawer copies its fields into the query
 * fields, restarts paging and calls initData. initData posts those fields with a page number and
 * size, and its response handler fills mList, which the adapter shares. Pull-to-refresh and
 * load-more go through the same request, steered by mPage/mCurrentPage and the
 * isRefresh/isLoadMore flags. Drawer callbacks cast the host to CustomReceiptActivity to lock and
 * unlock its view pager.
 */
package com.tortenia.iboss.activity.receipt;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseFragment;
import com.tortenia.iboss.adapter.CustomerProductPreSaleReceiptAdapter;
import com.tortenia.iboss.adapter.ReadStateAdapter;
import com.tortenia.iboss.constant.Constants;
import com.tortenia.iboss.model.CustomerProductPreSaleReceiptInfo;
import com.tortenia.iboss.model.StateInfo;
import com.tortenia.iboss.model.TimePickerInfo;
import com.tortenia.iboss.model.TimePickerInfo.OnTimeSelectListener;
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

/**
 * 定制单 回执查询
 * 
 * @ClassName: CustomReceiptFragment  
 */
@SuppressLint({ "SimpleDateFormat", "InflateParams" })
public class CustomReceiptFragment extends IBossBaseFragment implements XListViewNew.IXListViewListener {

	// Kept in step with mPage by geneItems and rollBackPage; the success handler compares it with
	// "1" to decide whether to clear mList before adding rows.
	private String mCurrentPage="1";//当前页
	private int mPage=1;
	// isRefresh marks a pull-to-refresh request and makes initData ask for page one; isLoadMore is
	// cleared when a request returns no rows, which stops onLoadMore from requesting again.
	private boolean isRefresh = false, isLoadMore = true;//刷新,加载更多
	private XListViewNew mListView;//xList控件
	private RelativeLayout mFrameLayout;//显示未找到结果
	private LinearLayout llSearch;//搜索
	private List<CustomerProductPreSaleReceiptInfo> mList;
	private CustomerProductPreSaleReceiptAdapter mReceiptAdapter;
	private String mCurrentDate;//当前加载时间
	private GenericDrawerLayout mDrawerLayout;		//drawerLayout布局
	private TimePickerInfo mTimePickerInfo;				//时间选择器
	private long mCurrentTimeMillis;							//当前时间
	private String mProductNo;//查询条件
	private TextView tvEndDate,  tvStartDate;
	// The start or end date row sets exactly one of these before opening the picker, so the picker
	// callback knows which text view receives the date.
	private boolean isStartDate, isEndDate;
	private String mStaDate,mEndDate;
	private String mStateid, mCustomerName, mCustomerAddress, mCustomerTele;// 回执状态及客户查询条件
	private EditText etCustomerName, etCustomerAddress, etCustomerTelephone;
	private TextView tvReceiptType;
	// Set when the drawer has fully opened and cleared when it has fully closed.
	private boolean isOpen;
	@Override
	protected int initContentView(){
		mProductNo="";
		mStateid="";
		mStaDate = "";
		mEndDate = "";
		mProductNo = "";
		mStateid = "";
		return R.layout.activity_product_receipt_list_activity;
	}
	@Override
	protected void findViewById() {
		llSearch = (LinearLayout) findView(R.id.ll_Search);
		mListView = (XListViewNew) findView(R.id.product_receipt_listview);
		mFrameLayout = (RelativeLayout) findView(R.id.frameproductreceipt);
		// Builds the search drawer and, through initDate, the time picker, so both exist before
		// the search button, date rows or switchStatus use them.
		initDrawerLayout();
	}
	@Override
	protected void setOnClick() {
		// mList is created here; the success handler, onRefresh and onDestroy all use it without a
		// null check.
		mList=new ArrayList<CustomerProductPreSaleReceiptInfo>();
		mListView.setXListViewListener(this);
		llSearch.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The drawer is kept non-openable by default (set in initDrawerLayout and again in
				// onEndClose), so the search button enables it before toggling it.
				mDrawerLayout.setOpennable(true);
				mDrawerLayout.requestDisallowInterceptTouchEvent(true); 
				mDrawerLayout.switchStatus();
			}
		});
		mListView.setOnItemClickListener(new OnItemClickListener() {
			private long lastClickTime;//防止重复点击
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// Row 0 is skipped and later rows map to mList at position-1; taps within
				// Constants.MIN_CLICK_TIME ms of the last accepted tap are ignored, so a double
				// tap opens the detail screen once.
				if (position!=0&&Math.abs((System.currentTimeMillis() - lastClickTime)) >= Constants.MIN_CLICK_TIME) {
					lastClickTime=System.currentTimeMillis();
					CustomerProductPreSaleReceiptInfo info = mList.get((position-1));
					int arrangementID=info.getArrangementId();
					int fixedID=info.getFixedId();
					Intent i=new Intent();
					Bundle b=new Bundle();
					b.putInt("arrangementId", arrangementID);
					b.putInt("fixedId", fixedID);
					b.putString("ReceiptNo", info.getReceiptNo());
					i.putExtras(b);
					i.setClass(getActivity(), CustomerProductPreSaleReceiptDetailActivity.class);
					startActivity(i);
				}
			}
		});
	}

	@Override
	protected void setTitleBar() {
		
	}
	// Inflates the filter panel, wires its reset, confirm, close, status and date controls,
	// installs it as drawer content with its touch and size settings, and finally creates the time
	// picker.
	private void initDrawerLayout() {
		mDrawerLayout = (GenericDrawerLayout) findView(R.id.drawerlayout);

		View view = View.inflate(getActivity(), R.layout.drawerlayout_reciept_search, null);
		
		// 查询控件
		final TextView title = (TextView) view.findViewById(R.id.title);
		final EditText etOrder = (EditText) view.findViewById(R.id.et_order_no);
		// The shared search layout is relabelled for this screen's order-number field.
		etOrder.setHint("请输入定制单号");
		title.setText("定制单号");
		
		etCustomerName=(EditText)view.findViewById(R.id.et_customer_name);
		etCustomerAddress=(EditText)view.findViewById(R.id.et_customer_address);
		etCustomerTelephone=(EditText)view.findViewById(R.id.et_customer_telephone);
		RelativeLayout rlEndDate = (RelativeLayout) view.findViewById(R.id.rl_end_date);
		tvEndDate = (TextView) view.findViewById(R.id.tv_end_date);
		RelativeLayout rlStartDate = (RelativeLayout) view.findViewById(R.id.rl_start_date);
		tvStartDate = (TextView) view.findViewById(R.id.tv_start_date);

		TextView tvReset = (TextView) view.findViewById(R.id.btn_reset);
		TextView tvSure = (TextView) view.findViewById(R.id.btn_sure);
		TextView tvCancel = (TextView) view.findViewById(R.id.tv_close);
		
		RelativeLayout rlReceiptType=(RelativeLayout)view.findViewById(R.id.rl_receiptType);
		tvReceiptType = (TextView) view.findViewById(R.id.tv_receiptType);
		
		
		rlReceiptType.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//回执状态信息
				String[] data={"再次安排","完成","全部"};
				ArrayList<StateInfo> stateList =new ArrayList<>(); 
				for (int i = 0; i < data.length; i++) {
		    		StateInfo info=new StateInfo();
		    		info.setState(data[i]);
		    		info.setStateid(i);
		    		stateList.add(info);
				}
				showltDialog(stateList);
			}
		});
		
		tvReset.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reset clears the stored order, status and date criteria and all on-screen fields
				// but runs no query; the stored customer criteria keep their values until confirm
				// reads the empty edit texts.
				mProductNo="";
				etOrder.setText("");
				mEndDate = "";
				mStateid = "";
				tvReceiptType.setText("");
				mStaDate = "";
				tvEndDate.setText("");
				tvStartDate.setText("");
				etCustomerName.setText("");
				etCustomerAddress.setText("");
				etCustomerTelephone.setText("");
			}
		});
		
		tvCancel.setOnClickListener(new OnClickListener() {
			
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				mDrawerLayout.switchStatus();
			}
		});
		
		tvSure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dates are stored before validation, so if the check below fails and returns,
				// mStaDate and mEndDate already hold the new text while the other criteria keep
				// their old values.
				mStaDate = tvStartDate
						.getText().toString();
				mEndDate = tvEndDate.getText()
						.toString();
				// The order check runs only when both dates are filled; a single empty date skips
				// it.
				if (!TextUtils.isEmpty(mStaDate) && !TextUtils.isEmpty(mEndDate)) {
					// 判断开始日期是否小于结束日期
					boolean compareResult = CommonUtil.CompareDate(mStaDate, mEndDate);
					if (!compareResult) {
						ToastUtil.showShortToast(getActivity(), "开始日期不能大于结束日期");
						return;
					}
				}
				// Confirm restarts paging at page 1, so the success handler clears mList before
				// adding the filtered results.
				mProductNo=etOrder.getText().toString();
				mCustomerName=etCustomerName.getText().toString();
				mCustomerAddress=etCustomerAddress.getText().toString();
				mCustomerTele=etCustomerTelephone.getText().toString();
				mDrawerLayout.switchStatus();
				mCurrentPage = "1";
				mPage = 1;
				initData();
			}
		});
		
		rlStartDate.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				isStartDate = true;
				isEndDate = false;
				// Both date rows open the picker at mCurrentTimeMillis, captured once in initDate,
				// not at the date already shown.
				mTimePickerInfo.show(new Date(mCurrentTimeMillis));
			}
		});
		
		rlEndDate.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				isEndDate = true;
				isStartDate = false;
				mTimePickerInfo.show(new Date(mCurrentTimeMillis));
			}
		});
		
		
		
		//设置内容
		mDrawerLayout.setContentLayout(view);
		//设置drawerLayout的触摸范围
		mDrawerLayout.setTouchSizeOfOpened(dip2px(getActivity(), 500));
		// With dip2px at density 2.0 the opened touch area is 500×2+0.5 = 1000 px; the closed one
		// is 0 px, so a closed drawer cannot be dragged open from its edge.
		mDrawerLayout.setTouchSizeOfClosed(dip2px(getActivity(), 0));
		//设置drawerLayout拖动时不透明
		mDrawerLayout.setOpaqueWhenTranslating(true);
		//不允许drawerLayout打开
		mDrawerLayout.setOpennable(false);
		//设置50dp露在外面
        final float scale = getResources().getDisplayMetrics().density;
        // Same rounding as dip2px: at density 3.0, 50×3+0.5 = 150.5, cast to 150 px.
        float emptySize=50 * scale + 0.5f;
		mDrawerLayout.setDrawerEmptySize((int)emptySize);
		//设置drawerlayout监听器
		mDrawerLayout.setDrawerCallback(new GenericDrawerLayout.DrawerCallbackAdapter(){
			@Override
			public void onStartOpen() {
			}
			@SuppressLint("NewApi")
			@Override
			public void onEndOpen() {
				isOpen = true;
				// A host that is not CustomReceiptActivity makes this cast throw
				// ClassCastException; while the drawer is open its view pager cannot scroll.
				CustomReceiptActivity activity = (CustomReceiptActivity) getActivity();
				activity.mViewPager.setNoScroll(true);
			}
			
			@Override
			public void onStartClose() {
			}
			
			@SuppressLint("NewApi")
			@Override
			public void onEndClose() {
				// Disabling the drawer after each close leaves the search button as the way to
				// reopen it.
				mDrawerLayout.setOpennable(false);
				isOpen = false;
				CustomReceiptActivity activity = (CustomReceiptActivity) getActivity();
				activity.mViewPager.setNoScroll(false);
			}
			@Override
			public void onPreOpen() {
			}
			@Override
			public void onTranslating(int gravity, float translation, float fraction) {
			}
		});
		initDate();
	}
	public void initDate() {
		// Captured once, so the picker's starting date does not move for the life of this picker.
		mCurrentTimeMillis = System.currentTimeMillis();
		mTimePickerInfo = new TimePickerInfo(getActivity(),TimePickerInfo.Type.YEAR_MONTH_DAY);
		mTimePickerInfo.setCyclic(true);
		mTimePickerInfo.setCancelable(true);
		mTimePickerInfo.setOnTimeSelectListener(new OnTimeSelectListener() {

			@Override
			public void onTimeSelect(Date date) {
				// The yyyy-MM-dd text written here is what confirm later passes to
				// CommonUtil.CompareDate and sends as BeginTime/endTime.
				SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd");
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
	
	@SuppressLint("InflateParams")
	private void showltDialog(final ArrayList<StateInfo> stateList) {
		final AlertDialog mDialog;
		mDialog = new AlertDialog.Builder(getActivity()).create();
		mDialog.setCanceledOnTouchOutside(false);
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_choose, null);
		mDialog.show();
		mDialog.setContentView(view);
		mDialog.getWindow().setGravity(Gravity.CENTER);
		mDialog.getWindow().setLayout(getActivity().getWindowManager().getDefaultDisplay().getWidth(),
				getActivity().getWindowManager().getDefaultDisplay().getHeight());
		// This later call overrides the earlier false, so the dialog can be dismissed by tapping
		// outside.
		mDialog.setCanceledOnTouchOutside(true);
		mDialog.getWindow().setWindowAnimations(R.style.bottom_up_animation);

		final LinearLayout layoutbusiness=(LinearLayout)view.findViewById(R.id.ll_bussiness);
		ListView listSearch = (ListView) view.findViewById(R.id.select_list);
		EditText etSearch = (EditText) view.findViewById(R.id.et_search);
		etSearch.setVisibility(View.GONE);
		layoutbusiness.setVisibility(View.GONE);
		ReadStateAdapter adapter = new ReadStateAdapter(getActivity(), stateList);
		listSearch.setAdapter(adapter);

		listSearch.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mStateid = String.valueOf(stateList.get(position).getStateid());
				tvReceiptType.setText(stateList.get(position).getState().toString());
				mDialog.dismiss();
			}
		});
	}
	// Closes one layer per call: the time picker first if it is showing, otherwise the drawer if
	// it is open.
	public void switchStatus() {
		if (mTimePickerInfo.isShowing()) {
			mTimePickerInfo.dismiss();
		}else if (isOpen) {
			mDrawerLayout.switchStatus();
		}
	}

	public boolean isOpen() {
		// True while either the drawer or the picker is showing, matching what switchStatus would
		// close.
		return isOpen || mTimePickerInfo.isShowing(); 
	}
	private int dip2px(Context context, float dipValue){
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel, e.g. 10 dp at density 1.5
		// gives 15.5, cast to 15.
		return (int) (dipValue * scale + 0.5f);
	}
	
	@Override
	protected void initData() {
		ProcessDialogUtils.showProcessDialog(getActivity());
		String size = String.valueOf(Constants.PAGE_SIZE);
		String page = mCurrentPage;
		if (isRefresh) {
			// For refresh the size is mPage pages, capped at MAX_REFRESH_PAGE_SIZE, from page "1";
			// onRefresh sets mPage to 1 first, so from there the size is one page unless the cap
			// is lower.
			size = String.valueOf(mPage * Constants.PAGE_SIZE);
			if ((mPage * Constants.PAGE_SIZE) > Constants.MAX_REFRESH_PAGE_SIZE) {
				size = String.valueOf(Constants.MAX_REFRESH_PAGE_SIZE);
			}
			page = "1";
			// Dropping the adapter makes the success path build a new one and set it on the list
			// view.
			mReceiptAdapter = null;
		}
		// Captured so rollBackPage can tell whether this response still belongs to the current
		// page.
		final String requestPage = page;
		RequestParams params = new RequestParams();
		params.put("Action", "GetFixedReceipt");
		params.put("AccountCode", mAccountCode);
		params.put("UserCode",mUserCode);
		params.put("UserPassword",mPassword);
		params.put("SessionKey", mSessionKey);
		
		params.put("FixedNo",mProductNo);
		params.put("ReceiptStatus",mStateid);
		params.put("BeginTime", mStaDate);
		params.put("endTime", mEndDate);
		params.put("CustomerName", mCustomerName);
		params.put("Address", mCustomerAddress);
		params.put("Telephone", mCustomerTele);
		params.put("PageSize", size);
		params.put("PageNum", page);
		
		client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx",
				mServerAddressIp, mServerAddressPort), params,
				new AsyncHttpResponseHandler(getActivity()) {

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						try {
							JSONObject jsonObject = new JSONObject(content);
							if (jsonObject.getInt("Status") == 0) {
								// 刷新加载之前 判断是第几页 如果是第一页 先移除所有数据 再加载
								if (mCurrentPage.equals("1")) {
									mList.removeAll(mList);
									if (mReceiptAdapter != null) {
										mReceiptAdapter.notifyDataSetChanged();
									}
								}	
							 	CustomerProductPreSaleReceiptInfo info; 
							 	JSONObject jsonData; 
								JSONArray array = jsonObject.getJSONArray("Result");
								if (array != null && array.length() > 0) {
									for (int i = 0; i < array.length(); i++) {										
										jsonData = array.getJSONObject(i);
										info = new CustomerProductPreSaleReceiptInfo();
										int fixedId=jsonData.optInt("FixedID");
										String fixedNo=jsonData.optString("FixedNo");
										String receiptNo=jsonData.optString("ReceiptNo");
										int arrangementId=jsonData.optInt("ArrangementID");
										String receiptTime=jsonData.optString("ReceiptTime");
										String customerName=jsonData.optString("CustomerName");
										String customerAddress=jsonData.optString("Address");
										String customerTelephone=jsonData.optString("Telephone");
										// ReceiptStatus true maps to "0", false to "1", and a
										// missing key to "-1".
										if(jsonData.has("ReceiptStatus")){
										boolean	receiptStatus=jsonData.getBoolean("ReceiptStatus");
										if(receiptStatus){
											info.setReceiptStatus("0");
										}else{
											info.setReceiptStatus("1");
										}
										}else{
											info.setReceiptStatus("-1");
										}
										
										info.setFixedId(fixedId);
										info.setFixedNo(fixedNo);
										info.setReceiptNo(receiptNo);
										info.setArrangementId(arrangementId);
										info.setReceiptTime(receiptTime);
										info.setCustomerName(customerName);
										info.setAddress(customerAddress);
										info.setTelephone(customerTelephone);
										mList.add(info);
									}
									// The first non-empty result creates the adapter over mList
									// itself; later results only notify it, since rows were added
									// to the same list.
									if (mReceiptAdapter == null) {
										mReceiptAdapter = new CustomerProductPreSaleReceiptAdapter(getActivity());
										mReceiptAdapter.setData(mList);
										mListView.setAdapter(mReceiptAdapter);
									} else {
										mReceiptAdapter.notifyDataSetChanged();
									}
									mListView.setPullLoadEnable(true);
									isLoadMore = true;
									isRefresh = false;
									mFrameLayout.setVisibility(View.GONE);
									onLoad();
								} else {
									// An empty page disables load-more; if rows are already shown
									// they stay and only the pull indicators stop.
									isLoadMore = false;
									isRefresh = false;
									mListView.setPullLoadEnable(false);
									onLoad();
									// The progress dialog is closed before the early return
									// because the return skips the closing call at the end.
									if (mList != null && mList.size() == 0) {
										mFrameLayout.setVisibility(View.VISIBLE);
										ProcessDialogUtils.closeProgressDilog();
										AlertAnimateUtil.alertShow(getActivity(), "提示", "未找到匹配结果");										
										return;
									} 
								}
							} else {
								// Any non-zero Status first undoes the page step taken by
								// onLoadMore, so retrying requests the same page.
								rollBackPage(requestPage);
								// These Status values open the re-login dialog with the server's
								// Message; other non-zero values show it as a toast.
								if (jsonObject.getInt("Status") == -4
										|| jsonObject.getInt("Status") == -990
										|| jsonObject.getInt("Status") == -3
										|| jsonObject.getInt("Status") == -2) {
									isRefresh = false;
									onLoad();
									AlertAnimateUtil.showReLoginDialog(getActivity(), "异常登录", jsonObject.getString("Message"));
								} else {
									isRefresh = false;
									onLoad();// 提示异常
									ToastUtil.showShortToast(getActivity(), jsonObject.getString("Message"));
								}
							}
						} catch (JSONException e) {
							// On a parse error only the stack trace is printed; the progress
							// dialog is still closed below, but onLoad is not called on this path.
							e.printStackTrace();
						}
						ProcessDialogUtils.closeProgressDilog();
					}

					@Override
					public void onFailure(Throwable error,String content) {
						super.onFailure(error, content);
						// A network failure undoes the page step, closes the progress dialog,
						// stops both pull indicators and shows a toast.
						rollBackPage(requestPage);
						ProcessDialogUtils.closeProgressDilog();
						isRefresh = false;
						onLoad();// 网络异常
						ToastUtil.showShortToast(getActivity(), "网络异常");
					}
				});

	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		mList.clear();
	}
	@Override
	public void onRefresh() {
		// A refresh already in progress is ignored; otherwise rows are cleared and the adapter
		// notified before the request, so old rows disappear at once.
		if (!isRefresh) {
			isRefresh = true;
			mPage = 1;
			mListView.setPullLoadEnable(false);
			mList.clear();
			if (mReceiptAdapter != null) {
				mReceiptAdapter.notifyDataSetChanged();
			}
			initData();
		}
	}
	@Override
	public void onLoadMore() {
		// isRefresh is cleared so initData uses mCurrentPage; when isLoadMore is false nothing is
		// requested.
		isRefresh = false;
		if (isLoadMore) {
			geneItems();
			initData();
		}
	}

	private void geneItems() {
		// Advances both page counters together, e.g. from 2 to 3 and "3".
		mPage++;
		mCurrentPage = String.valueOf(mPage);
	}

	private void rollBackPage(String page) {
		// Example: a load-more from page 2 to 3 fails, requestPage and mCurrentPage are both "3",
		// so both counters return to 2; page "1" is never rolled back, and a stale response whose
		// page no longer matches changes nothing.
		if (!"1".equals(page) && page.equals(mCurrentPage)) {
			mPage--;
			mCurrentPage = String.valueOf(mPage);
		}
	}

	private void onLoad() {
		// Stops both the refresh and load-more indicators, whichever was running, and stamps the
		// refresh time shown in the list header.
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mCurrentDate = CommonUtil.getCurrentDateTime();
		mListView.setRefreshTime(mCurrentDate);
	}
}
