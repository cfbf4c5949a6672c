/*
 * Shows a paged list of deliveries that have no receipt yet, loaded from a web service, with a
 * side drawer of search filters, a scan button and item taps that open the receipt screen.
 * findViewById finds the views, including the separately inflated drawer content, and builds the
 * date picker; setTitleBar attaches that content to the drawer; setOnClick wires the controls;
 * initData resets the filters and calls init for the first page. init posts the filters and a page
 * number, appends the parsed rows to mList, and creates or notifies the adapter. mPage,
 * mCurrentPage, isRefresh and isLoadMore are shared by pull-to-refresh, load-more, the search
 * button and the response handlers to decide which page to ask for and whether to page further.
 */
package com.tortenia.iboss.activity.receipt;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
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
import com.tortenia.iboss.adapter.NoReceiptAdapter;
import com.tortenia.iboss.constant.Constants;
import com.tortenia.iboss.model.IntelligentNoReceiptInfo;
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

/**
 * 智能回单的未回单
 */
public class DeliveryNoReceiptFragment extends IBossBaseFragment implements XListViewNew.IXListViewListener{

	private View contentView;
	public GenericDrawerLayout mDrawerLayout;               //侧边栏布局
	private View mDrawerLayoutView;
	private LinearLayout deliveryDrawer;                     //打开抽屉的搜索布局
	private ImageView ivScan;                                //扫描二维码图片
	private EditText edtArrangementNo;                       //调度单号
	private EditText edtDeliveryNo;                          //配送单号
	private TextView tvStartDate;                            //开始日期
	private TextView tvEndDate;                              //结束日期
	private EditText edtCustomerName;                       //客户名称
	private EditText edtCustomerAddress;                     //收货地址
	private TextView tvCancel;                               //取消
	private TextView tvReset;                                //重置
	private TextView tvSure;                                 //确定
	private TimePickerInfo mTimePickerInfo;                 //时间选择器
	private XListViewNew mListView;
	private List<IntelligentNoReceiptInfo> mList;
	private NoReceiptAdapter mNoReceiptAdapter;
    private long mCurrentTimeMillis;                        //当前时间
	private String mStartDate;                               //开始时间
	private String mEndDate;                                 //结束时间
	private String mDeliveryNo;                              //配送单号
	private String mReceiptArrangementNo;                   //调度单号
	private String mReceiptCustomer;                        //客户名称
	private String mCustomerAddress;                        //客户收货地址
	/**
	 * String form of mPage, sent as PageNum; geneItems and rollbackPage keep it in step with
	 * mPage.
	 */
	private String mCurrentPage = "1";			            //请求第几页
	private int    mPage = 1;			                    //当前页码
	private String mCurrentDate;			    			//当前日期
	public boolean mDrawerLayoutStatus;                    //侧边栏状态
	/**
	 * True while a pull-to-refresh request is in flight; it blocks a second refresh, makes init
	 * send page 1 and drop the adapter, and every response path clears it.
	 */
	private boolean isRefresh = false;
	private RelativeLayout relStartDate;                   //开始时间布局
	private RelativeLayout relEndDate;                     //结束时间布局
	private RelativeLayout mFrameLayout;                   //无数据提示布局
	/**
	 * Request code for the receipt screen opened from a list item; onActivityResult refreshes the
	 * list when that screen returns result code 60.
	 */
	private int requestCode = 50;
	/**
	 * Set false when a page comes back empty, so onLoadMore stops requesting pages until a
	 * non-empty page sets it true again.
	 */
	private boolean isLoadMore = true;

	/**
	 * Tells the shared date picker's listener which TextView to fill; each date row's click
	 * handler sets exactly one of these two flags true.
	 */
	private boolean isStartDate;
	private boolean isEndDate;

	@Override
	protected int initContentView() {
		return R.layout.fragment_delivery_noreceipt;

	}
	@Override
	protected void findViewById() {
		ivScan = (ImageView) findView(R.id.ivScan);
		deliveryDrawer= (LinearLayout) findView(R.id.deliveryUnreceiptSearchLin);
		mListView = (XListViewNew) findView(R.id.receipt_task_listview);
		mFrameLayout = (RelativeLayout) findView(R.id.frametaskreceipt);

		//侧边栏内容
		mDrawerLayoutView = View.inflate(getActivity(), R.layout.fragment_delivery_unreceipt_drawer_layout,null);

		//侧边拦布局
		mDrawerLayout = (GenericDrawerLayout) findView(R.id.delivery_unreceipt_fragment_drawerlayout);

		edtArrangementNo = (EditText) mDrawerLayoutView.findViewById(R.id.et_arrangement_no);
		edtDeliveryNo = (EditText) mDrawerLayoutView.findViewById(R.id.et_deliveryNo);
		edtCustomerAddress = (EditText) mDrawerLayoutView.findViewById(R.id.et_customerAddress);
		relStartDate = (RelativeLayout) mDrawerLayoutView.findViewById(R.id.rel_startDate);
		relEndDate = (RelativeLayout) mDrawerLayoutView.findViewById(R.id.rel_endDate);
		tvStartDate = (TextView) mDrawerLayoutView.findViewById(R.id.tv_startDate);
		tvEndDate = (TextView) mDrawerLayoutView.findViewById(R.id.tv_endDate);
		edtCustomerName = (EditText) mDrawerLayoutView.findViewById(R.id.et_customerName);
		tvCancel = (TextView) mDrawerLayoutView.findViewById(R.id.tv_delivery_unreceipt_drawer_layout_close);
		tvReset = (TextView) mDrawerLayoutView.findViewById(R.id.tv_delivery_unreceipt_drawer_layout_btn_reset);
		tvSure = (TextView) mDrawerLayoutView.findViewById(R.id.tv_delivery_unreceipt_drawer_layout_btn_sure);
        // Runs after tvStartDate and tvEndDate are found, because the picker's select listener
        // writes into them.
        initDate();
	}

	@Override
	protected void setOnClick() {
		//扫描进入到扫描界面
		ivScan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(),CaptureActivity.class);
				// Code 102 is matched in onActivityResult, which opens the receipt screen for the
				// scanned number.
				startActivityForResult(intent, 102);
				
			}
		});
		
		deliveryDrawer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// initDrawerLayout makes the drawer non-openable, so it is enabled here before
				// toggling; disallowing intercept asks the parent views not to take over the touch
				// stream.
				mDrawerLayout.setOpennable(true);
				mDrawerLayout.switchStatus();
				mDrawerLayout.requestDisallowInterceptTouchEvent(true);
			}
		});
		//抽拦关闭
		tvCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
		    	mDrawerLayout.switchStatus();
				
			}
		});
		//重置
		tvReset.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				edtArrangementNo.setText("");
				edtDeliveryNo.setText("");
				// Only clears the inputs; the stored filter fields keep their old values until the
				// confirm button copies the inputs into them.
				tvStartDate.setText("");
				tvEndDate.setText("");
				edtCustomerName.setText("");
				edtCustomerAddress.setText("");
			}
		});
		//确定
		tvSure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
                mStartDate = tvStartDate.getText().toString();
                mEndDate = tvEndDate.getText().toString();
                // The range is checked only when both dates are set; a false result from
                // CompareDate is treated as the start coming after the end, and the search is
                // aborted with the drawer still open.
                if(!TextUtils.isEmpty(mStartDate) && !TextUtils.isEmpty(mEndDate) && CommonUtil.CompareDate(mStartDate,mEndDate) == false){
                	ToastUtil.showShortToast(getActivity(), "开始日期不能大于结束日期");
                	return;
                }
                mReceiptArrangementNo = edtArrangementNo.getText().toString();
                mReceiptCustomer = edtCustomerName.getText().toString();
                mDeliveryNo = edtDeliveryNo.getText().toString();
                mCustomerAddress = edtCustomerAddress.getText().toString();
                // Closes the drawer, then empties the list and resets paging so the new filters
                // start from page 1; the adapter is kept, so init only notifies it.
                mDrawerLayout.switchStatus();
                if(null != mList && mList.size() > 0){
                	mList.clear();
                	if(mNoReceiptAdapter != null){
                		mNoReceiptAdapter.notifyDataSetChanged();
                	}
                }
                mPage = 1;
                mCurrentPage = "1";
                init();
			}
		});
		
		//开始时间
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
		
		//listview列表的点击事件
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Time of the last accepted click for this listener; a tap that comes sooner than
            // Constants.MIN_CLICK_TIME after it is ignored, so a double tap opens one screen.
            private long lastClickTime;

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is skipped and the data index is position minus one; for example,
                // tapping position 3 reads mList.get(2).
                if(position != 0 ){
                	   if(Math.abs(System.currentTimeMillis() - lastClickTime) >= Constants.MIN_CLICK_TIME){
                	   lastClickTime = System.currentTimeMillis();
                	Intent intent = new Intent();
                	Bundle bundle = new Bundle();
                	bundle.putString("DeliveryID", String.valueOf(mList.get(position - 1).getDeliveryID()));
                	bundle.putString("DeliveryNo", mList.get(position - 1).getDeliveryNo());
                	intent.putExtras(bundle);
                	intent.setClass(getActivity(), NewDeliveryReceiptActivity.class);
                	  // Started for a result so that a return with code 60 refreshes the list
                	  // through onActivityResult.
                	  startActivityForResult(intent, requestCode);
                	   }
                	}
				
			}
		});
		
		
	}

	@Override
	protected void setTitleBar() {
	    //侧边栏
		initDrawerLayout();
	}

	@Override
	protected void initData() {
		// Clears the filters before the first request; mCustomerAddress is not reset here.
		mStartDate = "";
		mEndDate = "";
		mDeliveryNo = "";
		mReceiptArrangementNo ="";
		mReceiptCustomer = "";
		mList = new ArrayList<IntelligentNoReceiptInfo>();
		// Registers this fragment for onRefresh and onLoadMore before the first fetch starts.
		mListView.setXListViewListener(this);

	    init();
		
	}
	//下拉刷新
	@Override
	public void onRefresh() {
		// Ignores a pull while a refresh is already running and disables load-more until it ends;
		// mCurrentPage is left alone because init sends page 1 whenever isRefresh is set.
		if(!isRefresh){
			mPage = 1;
			isRefresh = true;
            mListView.setPullLoadEnable(false);
			mList.clear();
			if(null != mNoReceiptAdapter){
				mNoReceiptAdapter.notifyDataSetChanged();
			}
			init();
		}
		
	}
	//上拉加载
	@Override
	public void onLoadMore() {
		// Clearing isRefresh makes init send mCurrentPage. geneItems advances the page first, and
		// a failed request undoes that through rollbackPage; for example, mPage 2 goes to 3 and
		// then back to 2 on failure.
		isRefresh = false;
		if(isLoadMore){
			geneItems();
			init();
			// Only redraws the current rows; the new page arrives later in the asynchronous
			// response.
			if(null != mNoReceiptAdapter){
				mNoReceiptAdapter.notifyDataSetChanged();
			}
		}
		
	}
    //初始化时间
	public void initDate(){  
		mCurrentTimeMillis = System.currentTimeMillis();
		mTimePickerInfo = new TimePickerInfo(getActivity(), TimePickerInfo.Type.YEAR_MONTH_DAY);
		mTimePickerInfo.setCyclic(true);
		mTimePickerInfo.setCancelable(true);
		mTimePickerInfo.setOnTimeSelectListener(new TimePickerInfo.OnTimeSelectListener() {

			@Override
			public void onTimeSelect(Date date) {
			// The yyyy-MM-dd text set here is what the confirm button sends as BeginTime and
			// EndTime and passes to CompareDate.
			SimpleDateFormat dateFormater=new SimpleDateFormat("yyyy-MM-dd");
			String strDate = dateFormater.format(date);
			if(isStartDate){
				tvStartDate.setText(strDate);
			   }
			if(isEndDate){
				tvEndDate.setText(strDate);
				}
			}
		});
		
	}


	//请求未回单列表
	private void init() {

			// The response paths below each close this dialog, on success, error status, parse
			// error or network failure.
			ProcessDialogUtils.showProcessDialog(getActivity());

			String pageSize = String.valueOf(Constants.PAGE_SIZE);
			String pageNum = mCurrentPage;
			// A refresh always asks for page 1 and drops the adapter, so the success path builds a
			// new adapter and sets it on the list.
			if(isRefresh){
				pageNum = "1";
				mNoReceiptAdapter = null;
			}
			
			RequestParams params = new RequestParams();
			params.put("Action", "GetIntelligentNoReceipt");
			params.put("AccountCode", mAccountCode);
			params.put("UserCode", mUserCode);
			params.put("UserPassword", mPassword);
			params.put("SessionKey", mSessionKey);
			params.put("DeliveryNo",mDeliveryNo);
			params.put("ArrangementNo",mReceiptArrangementNo);
			params.put("CustomerName", mReceiptCustomer);
			params.put("Address",mCustomerAddress);
			params.put("BeginTime", mStartDate);
			params.put("EndTime", mEndDate);
			params.put("PageSize",pageSize);
			params.put("PageNum", pageNum);

			// Posts to the service at the server address and port held in the base fragment; the
			// result comes back through the handler callbacks below.
			client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx",
					mServerAddressIp, mServerAddressPort), params,
					new AsyncHttpResponseHandler(getActivity()) {
						@Override
						public void onSuccess(int statusCode, String content) {
							super.onSuccess(statusCode, content);
							try {
								JSONObject jsonObject = new JSONObject(content);
								// Status 0 means rows were returned; -4, -990, -3 and -2 show the
								// re-login dialog; any other status shows the server's Message as
								// a toast.
								if (jsonObject.getInt("Status") == 0) {
									// 获取结果列表
									JSONArray array = jsonObject.getJSONArray("Result");
									if(null != array && array.length() > 0){
										for(int i = 0; i < array.length(); i++){
											JSONObject jObject = array.getJSONObject(i);
											IntelligentNoReceiptInfo info = new IntelligentNoReceiptInfo();

											// The opt getters give 0 or an empty string for
											// missing keys, so a record with absent fields is
											// still added.
											info.setDeliveryID(jObject.optInt("DeliveryID"));
											info.setCustomerCode(jObject.optString("CustomerCode"));
											info.setArrangementNo(jObject.optString("ArrangementNo"));
											info.setArrangementID(jObject.optString("ArrangementID"));
											info.setDeliveryNo(jObject.optString("DeliveryNo"));
											info.setCustomerName(jObject.optString("CustomerName"));
											info.setContacts(jObject.optString("Contacts"));
											info.setTelephone(jObject.optString("Telephone"));
											info.setDeliveryDate(jObject.optString("DeliveryDate"));
											info.setDeliveryAddress(jObject.optString("DeliveryAddress"));
											info.setAccountDate(jObject.optString("AccountDate"));
											info.setRemarks(jObject.optString("Remarks"));
											//车辆信息
											info.setTruckID(jObject.optString("TruckID"));
											info.setTruckName(jObject.optString("TruckName"));
											info.setOrganizationName(jObject.optString("OrganizationName"));
											info.setStaffName(jObject.optString("StaffName"));
											mList.add(info);
										}
										//判断适配器是否为空，为空时，需要重新加载适配器
										if(mNoReceiptAdapter == null){
											mNoReceiptAdapter = new NoReceiptAdapter(getActivity());
											mNoReceiptAdapter.setData(mList);
											mListView.setAdapter(mNoReceiptAdapter);
										}else{
											mNoReceiptAdapter.notifyDataSetChanged();
										}
										mListView.setPullLoadEnable(true);
										isLoadMore = true;
										mFrameLayout.setVisibility(RelativeLayout.GONE);
										isRefresh = false;
										onLoad();
						  }else{
							  // An empty page ends paging; the no-data layout and alert appear
							  // only when mList is empty as well, which means no rows were found
							  // at all.
							  isLoadMore = false;
							  mListView.setPullLoadEnable(false);
							  //未能返回集合并且集合信息为空
							  if(null != mList && mList.size() == 0){
								  mFrameLayout.setVisibility(RelativeLayout.VISIBLE);
								  AlertAnimateUtil.alertShow(getActivity(), "提示", "未找到匹配结果");
								  ProcessDialogUtils.closeProgressDilog();
                                    isRefresh = false;
                                    onLoad();
								  return;
								  }
							  
						  }
								} else if (jsonObject.getInt("Status") == -4 || jsonObject.getInt("Status") == -990
										|| jsonObject.getInt("Status") == -3
										|| jsonObject.getInt("Status") == -2) {
									isRefresh = false;
									onLoad();
									AlertAnimateUtil.showReLoginDialog(getActivity(),
											"异常登录", jsonObject.getString("Message"));
								} else {
									isRefresh = false;
									onLoad();
									ToastUtil.showShortToast(getActivity(), jsonObject
											.getString("Message"));
									ProcessDialogUtils.closeProgressDilog();
									return;
								}
							} catch (JSONException e) {
								e.printStackTrace();
								// A malformed response steps the page back so the next load-more
								// asks for the same page again.
								rollbackPage();
								isRefresh = false;
								onLoad();
							}
							ProcessDialogUtils.closeProgressDilog();
						}

						@Override
						public void onFailure(Throwable error, String content) {
							super.onFailure(error, content);
							ProcessDialogUtils.closeProgressDilog();
							ToastUtil.showShortToast(getActivity(), "网络异常");
							rollbackPage();
							isRefresh = false;
							onLoad();
						}
					});
	}
	//初始化侧边拦
	private void initDrawerLayout() {
		mDrawerLayout.setContentLayout(mDrawerLayoutView);
		// 500dp of touch area while open and none while closed, so the drawer cannot be swiped
		// open from the edge and opens only from the search layout click.
		mDrawerLayout.setTouchSizeOfOpened(dip2px(getActivity(), 500));
		mDrawerLayout.setTouchSizeOfClosed(dip2px(getActivity(), 0));
		mDrawerLayout.setOpaqueWhenTranslating(true);
		mDrawerLayout.setOpennable(false);
		//抽屉留空宽度50dp
		float emptySize =(getResources().getDisplayMetrics().density * 50.0f) + 0.5f;
		mDrawerLayout.setDrawerEmptySize((int)emptySize);
		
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
				// Public flag that records whether the drawer is open, set only after the open or
				// close animation ends.
				mDrawerLayoutStatus = true;
				
			}
			
			@Override
			public void onEndClose() {
				mDrawerLayoutStatus = false;
			}
		});
		
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// With the adapter dropped, the next successful fetch builds a new one for the recreated
		// list view.
		mNoReceiptAdapter = null;
	}


    
    /**
     * Moves to the next page for load-more and keeps the string page number in step.
     */
    private void geneItems() {
		++mPage;
		mCurrentPage = String.valueOf(mPage);
	}

	/**
	 * Undoes only a load-more advance: nothing changes during a refresh or on page 1. For example,
	 * mPage 3 becomes 2, while mPage 1 stays 1.
	 */
	private void rollbackPage() {
		if(!isRefresh && mPage > 1){
			--mPage;
			mCurrentPage = String.valueOf(mPage);
		}
	}

	//dp转换为像素
	private int dip2px(Context context, float dipValue) { 
        // Adds 0.5 so the cast rounds to the nearest pixel; 500dp at density 3.0 gives 1500.
        final float scale = context.getResources().getDisplayMetrics().density; 
        return (int) (dipValue * scale + 0.5f); 
    }
    
    /**
     * Returns true only for the back key, consuming that key wherever this listener is set; other
     * keys pass through.
     */
    private View.OnKeyListener backlistener = new View.OnKeyListener() {  
        @Override  
        public boolean onKey(View v, int keyCode, KeyEvent event) {  
            if (keyCode == KeyEvent.KEYCODE_BACK) {  
                return true;  
            }  
            return false;  
        }  
    };  
    //结束刷新和加载，更新刷新时间
    private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mCurrentDate = CommonUtil.getCurrentDateTime();
		mListView.setRefreshTime(mCurrentDate);
	}
    //扫描后做相应跳转
    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	switch (requestCode) {
		case 102:
			// The scanned text is passed as DeliveryNo alone, without the DeliveryID that a list
			// tap also sends, and the screen is started without a result, so returning from it
			// does not refresh the list.
			if(resultCode==getActivity().RESULT_OK){ 
				String id =data.getStringExtra("SCAN_RESULT");
				Intent intent = new Intent(getActivity(),NewDeliveryReceiptActivity.class);
				Bundle  bundle=new Bundle();
				bundle.putString("DeliveryNo", id);
				intent.putExtras(bundle);
				startActivity(intent);
				
			} 
			break;
		case 50:
			// Only result code 60 from the receipt screen reloads the list from page 1.
			if(resultCode == 60){
				onRefresh();
			}
			break;
		default:
			break;
		}
    }
}
