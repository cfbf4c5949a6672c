/*
 * Shows a paged list of sales orders fetched from the server, with a slide-in drawer of search
 * filters and per-row actions for editing, reversal, detail, photos and digital invoices. loadData
 * posts the committed filter fields plus pageNum and appends each parsed OrderModel to mList,
 * which the adapter reads and the row callbacks index by position. Refresh, search, a successful
 * reversal and a 321 result from a child screen all reset pageNum to 1 and replace mList before
 * reloading. Load-more increments pageNum and appends instead. Each successful list load also
 * refetches the invoice styles that decide how the digital-invoice action behaves.
 */
package com.tortenia.iboss.activity.salesorder;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseActivity;
import com.tortenia.iboss.activity.common.IBossBasePopupWindow;
import com.tortenia.iboss.adapter.InvoiceStyleAdapter;
import com.tortenia.iboss.adapters.OrderListAdapter;
import com.tortenia.iboss.model.InvoiceStyleModel;
import com.tortenia.iboss.model.OrderModel;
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
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 销售订单列表
 */
public class OrderListActivity extends IBossBaseActivity implements XListViewNew.IXListViewListener {
	
	// 输入框：订单编号
	private EditText etOrderCode;
	// 输入框：客户名称
	private EditText etCustomerName;
	// 开始日期
	private RelativeLayout rlStartDate;
	// 结束日期
	private RelativeLayout rlEndDate;
	// 输入框：商品编号
	private EditText etGoodsCode;
	// 输入框：客户编号
	private EditText etCustomerCode;
	// 输入框：配送地址
	private EditText etAddress;
	// 选择：开始日期
	private TextView tvStartDate;
	// 选择：结束日期
	private TextView tvEndDate;
	// 选项：确认
	private TextView tvSure;
	/**
	 * Status toggle; when its tag is "1" at search time it adds 7 to the invoice status filter.
	 */
	private TextView tvComplete;
	/**
	 * Status toggle; when its tag is "1" at search time it adds 5 to the invoice status filter.
	 */
	private TextView tvUnComplete;
	// 选项：冲正
	private TextView tvCorrect;
	// 按钮：关闭
	private TextView btnClose;
	// 按钮：确认
	private TextView btnSure;
	// 按钮：重置
	private TextView btnReset;
	// 标题
	private TextView titleTxt;
	// 容器
	private LinearLayout llSearch;
	// 左图标
	private ImageView iv_left;
	// 右图标
	private ImageView ivRight;
	// 无数据
	private LinearLayout llNoData;
	// 当前页
	private int pageNum = 1;

	// 主页面
	private GenericDrawerLayout mDrawerLayout;
	// 查询表单
	private View mDrawerLayoutView;
	// 查询表单抽屉是否打开
	private Boolean mDrawerLayoutStatus = false;
	// 是否是开始日期
	private boolean isStartDate = false;
	// 时间弹窗
	private TimePickerInfo mTimePickerInfo;
	// 列表视图
	private XListViewNew mListView;
	// 订单列表
	private ArrayList<OrderModel> mList;
	// 订单列表适配器
	private OrderListAdapter mAdapter;
	// 开始时间
	private String mTempStartDate;
	// 结束时间
	private String mTempEndDate = "";
	// 地址
	private String mAddress = "";
	// 客户编号
	private String mCustomerCode = "";
	// 客户名称
	private String mCustomerName = "";
	// 商品编号
	private String mGoodsCode = "";
	// 订单编号
	private String mOrderCode = "";
	// 开始时间
	private String mStartDate = "";
	// 结束时间
	private String mEndDate = "";
	// 单据状态
	private String mInvoiceStatus = "";

	/**
	 * Inflates the list screen and restarts paging at the first page.
	 */
	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_order);
		pageNum = 1;
	}

	/**
	 * Looks up the title bar and list views in the activity layout, wires the row action callbacks
	 * and inflates the search form. The form is inflated on its own, so its fields are found on
	 * mDrawerLayoutView rather than on the activity. initDrawerLayout and initTimePickerInfo run
	 * last because they use the views found here.
	 */
	@Override
	protected void findViewById() {
		titleTxt = (TextView) findViewById(R.id.tv_center);
		iv_left = (ImageView) findViewById(R.id.iv_left);
		ivRight = (ImageView) findViewById(R.id.iv_right);
		llNoData = (LinearLayout) findViewById(R.id.ll_no_data);

		mListView = (XListViewNew) findViewById(R.id.report_listview);
		mAdapter = new OrderListAdapter(this);
		// Every callback receives an adapter position and reads mList at that index, which works
		// because the adapter is given the same mList object in loadData.
		mAdapter.setOnClickListener(new OrderListAdapter.onClickListener() {

			@Override
			public void goEdit(int position) {
				// Opens the order editor for this row with flag true, using request code 123 so
				// that a 321 result reloads the list from page 1.
				Intent intent = new Intent(OrderListActivity.this, NewOrderActivity.class);
				intent.putExtra("OrderID", mList.get(position).getOrderID());
				intent.putExtra("flag", true);
				startActivityForResult(intent, 123);
			}

			// Asks for confirmation in a reusable popup before reversing the order. The position
			// is captured as final so the OK handler, which runs later, can read the same row.
			@Override
			public void goCorrect(final int position) {

				final IBossBasePopupWindow reversalConfirmWindow = new IBossBasePopupWindow(OrderListActivity.this,
						R.layout.popup_window_exit);
				reversalConfirmWindow.setPopUpWindowCallBack(new IBossBasePopupWindow.IPopUpWindowCallBack() {

					@Override
					public void popUpWindowCallBack(View view) {
						TextView tvPopupWindowMessage = (TextView) view.findViewById(R.id.tv_popup_window_message);
						TextView tvPopupWindowTitle = (TextView) view.findViewById(R.id.tv_popup_window_title);
						tvPopupWindowTitle.setText("提示");
						try {
							tvPopupWindowMessage.setText("确定要冲正吗？");
						} catch (Exception e) {
							e.printStackTrace();
						}
						RelativeLayout llCancel = (RelativeLayout) view.findViewById(R.id.ll_cancel);
						llCancel.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								reversalConfirmWindow.dismiss();
							}
						});
						RelativeLayout llOK = (RelativeLayout) view.findViewById(R.id.ll_ok);
						llOK.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// Status is sent as text because toCorrect puts it straight into
								// the string request parameters.
								toCorrect(mList.get(position).getOrderID(),
										mList.get(position).getStatus() + "",
										mList.get(position).getOrderNo());
								reversalConfirmWindow.dismiss();
							}
						});
					}
				});
				// The popup is anchored to the activity's content layout at offset 0,0.
				reversalConfirmWindow.show(false, findViewById(R.id.layout_content), 0, 0);
			}

			@Override
			public void goDetail(int position) {
				// Opens the goods list for this order. Status and CustomerID go with it so the
				// next screen can act on the same order.
				Intent intent = new Intent(OrderListActivity.this, OrderGoodsListActivity.class);
				intent.putExtra("OrderID", mList.get(position).getOrderID());
				intent.putExtra("CustomerID", mList.get(position).getCustomerID());
				// Rows whose status name is complete (完成) or reversed (冲正) get flag false, and
				// every other row gets flag true.
				if (mList.get(position).getInvoiceStatusName().equals("完成")
						|| mList.get(position).getInvoiceStatusName().equals("冲正")) {
					intent.putExtra("flag", false);
				} else {
					intent.putExtra("flag", true);
				}
				intent.putExtra("Status", mList.get(position).getStatus());
				startActivityForResult(intent, 123);
			}

			// Chooses the invoice style. With no loaded styles it shows a toast. With exactly one
			// style it opens the digital invoice screen directly. With two or more it lets the
			// user pick from the bottom popup.
			@Override
			public void goDigitalInvoice(int position) {
				 OrderModel orderModel = mList.get(position);
				 String orderId = orderModel.getOrderID();
				 String orderNo = orderModel.getOrderNo();
				 // invoiceStyleList stays null until loadImageStyle has received a non-empty
				 // result, so the null check covers a tap made before that response arrives.
				 if (invoiceStyleList == null || invoiceStyleList.size() == 0) {
						ToastUtil.showShortToast(getApplicationContext(), "没有设置相关的票据样式");
					}else{
						if(invoiceStyleList.size() == 1){
				    		Bundle bundle = new Bundle();
				    		InvoiceStyleModel invoiceStyleModel = invoiceStyleList.get(0);
				    		bundle.putString("salesId",orderId);
				    		bundle.putString("salesNo",orderNo);
				    		bundle.putString("invoiceStyleId",invoiceStyleModel.getInvoiceStyleId());	 
				    		// invoiceFlag "order" is sent to DigitalInvoiceActivity, and the sales
				    		// id and number come from this order row.
				    		bundle.putString("invoiceFlag","order");
				    		Intent intent=new Intent();  
				        	intent.putExtras(bundle);
				        	intent.setClass(OrderListActivity.this,DigitalInvoiceActivity.class);
				        	startActivity(intent);
				    	}else{
				    		showPopupWindow(position);
				    	}
					}
			}

			@Override
			public void goPhoto(int position) {
				// Opens the photo screen for this order. It uses startActivity, so closing that
				// screen does not trigger a reload.
				Intent intent = new Intent(OrderListActivity.this, PhotoActivity.class);
				intent.putExtra("OrderID", mList.get(position).getOrderID());
				startActivity(intent);
			}
		});
		mListView.setAdapter(mAdapter);
		
		mDrawerLayout = (GenericDrawerLayout) findViewById(R.id.filing_list_activity_drawerlayout);

		// Passing a null parent leaves the form detached. initDrawerLayout later hands it to the
		// drawer as content.
		mDrawerLayoutView = View.inflate(OrderListActivity.this, R.layout.order_list_drawerlayout, null);
		etOrderCode = (EditText) mDrawerLayoutView.findViewById(R.id.et_order_code);
		etCustomerName = (EditText) mDrawerLayoutView.findViewById(R.id.et_customer_name);
		rlStartDate = (RelativeLayout) mDrawerLayoutView.findViewById(R.id.rl_start_date);
		rlEndDate = (RelativeLayout) mDrawerLayoutView.findViewById(R.id.rl_end_date);
		tvStartDate = (TextView) mDrawerLayoutView.findViewById(R.id.tv_start_date);
		tvEndDate = (TextView) mDrawerLayoutView.findViewById(R.id.tv_end_date);
		etGoodsCode = (EditText) mDrawerLayoutView.findViewById(R.id.et_goods_code);
		etCustomerCode = (EditText) mDrawerLayoutView.findViewById(R.id.et_customer_code);
		etAddress = (EditText) mDrawerLayoutView.findViewById(R.id.et_address);
		tvSure = (TextView) mDrawerLayoutView.findViewById(R.id.tv_sure);
		tvComplete = (TextView) mDrawerLayoutView.findViewById(R.id.tv_complete);
		tvUnComplete = (TextView) mDrawerLayoutView.findViewById(R.id.tv_uncomplete);
		tvCorrect = (TextView) mDrawerLayoutView.findViewById(R.id.tv_correct);
		btnClose = (TextView) mDrawerLayoutView.findViewById(R.id.btn_close);
		btnSure = (TextView) mDrawerLayoutView.findViewById(R.id.btn_sure);
		btnReset = (TextView) mDrawerLayoutView.findViewById(R.id.btn_reset);
		// Unlike the form fields, the search trigger lives in the activity layout.
		llSearch = (LinearLayout) findViewById(R.id.ll_search);
		initDrawerLayout();
		initTimePickerInfo();

	}
	/**
	 * Slide-up animation, rebuilt every time the style picker is shown.
	 */
	private TranslateAnimation animation;
	/**
	 * Invoice styles from the last non-empty GetInvoiceLayoutsForInvoice result. It is null until
	 * then, and an empty result leaves the previous list in place.
	 */
	private List<InvoiceStyleModel> invoiceStyleList;
	private InvoiceStyleAdapter adapter;
	private ListView invoiceStyleLst;
	/**
	 * Bottom popup for choosing an invoice style. It is created once and reused.
	 */
	private PopupWindow popupWindow;
	private View popupView;
	/**
	 * Shows the invoice style picker for one order row. Tapping a style opens
	 * DigitalInvoiceActivity with that style and the row's order id and number, then closes the
	 * picker. While the picker is open the window is dimmed to half opacity, and the dismiss
	 * listener restores it.
	 */
	private void showPopupWindow(final int position){
		// The view and window are created lazily and kept, so later calls reuse them. Only the
		// list adapter and listeners are rebuilt, so the list shows the current invoiceStyleList.
		if (popupView == null) {
			popupView = View.inflate(this,
					R.layout.activity_image_style, null);
		}
		if (popupWindow == null) {
			// Full width and a fixed height of 600 pixels, not dp, so its physical size depends on
			// screen density.
			popupWindow = new PopupWindow(popupView,
					ViewGroup.LayoutParams.MATCH_PARENT, 600);
		}
		//票据样式列表
  		invoiceStyleLst = (ListView) popupView.findViewById(R.id.invoice_style_lst);
  		adapter = new InvoiceStyleAdapter(this, invoiceStyleList);
  		invoiceStyleLst.setAdapter(adapter);
  		invoiceStyleLst.setOnItemClickListener(new AdapterView.OnItemClickListener() {

  			@Override
  			public void onItemClick(AdapterView<?> parent, View view,
  					int pos, long id) {
  				// pos indexes the style list, while position is the captured order row in mList.
  				InvoiceStyleModel invoiceStyleModel = invoiceStyleList.get(pos);
  				OrderModel orderModel = mList.get(position);
  				String orderId = orderModel.getOrderID();
  	 		    String orderNo = orderModel.getOrderNo();
  				Bundle bundle = new Bundle();
  				bundle.putString("salesId",orderId);
  				bundle.putString("salesNo",orderNo);
  				bundle.putString("invoiceStyleId",invoiceStyleModel.getInvoiceStyleId());
  				bundle.putString("invoiceFlag","order");
  				Intent intent=new Intent();  
  	        	intent.putExtras(bundle);
  	        	intent.setClass(OrderListActivity.this,DigitalInvoiceActivity.class);
  	        	startActivity(intent);
  				if (popupWindow.isShowing()) {
  					popupWindow.dismiss();
  				}
  			}
  		});
	    
		// A background drawable together with focusable and outside-touchable lets a touch outside
		// the popup or the back key dismiss it, which in turn fires the alpha reset below.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// The Y delta runs from 1.0 to 0.0 of the parent's height, so the content slides up from
		// below into place. The accelerate interpolator makes it speed up as it arrives.
		animation = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		animation.setInterpolator(new AccelerateInterpolator());
		// Dims the whole activity window while the picker is open. The OnDismissListener sets it
		// back to 1.
		setBackgroundAlpha(0.5f);
		animation.setDuration(200);
		// 设置显示的位置
		popupWindow.showAtLocation((View) findViewById(R.id.report_listview), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		
		// The animation runs on the content view after showAtLocation has attached it.
		popupView.startAnimation(animation);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				setBackgroundAlpha(1f);
			}
		});
	}
	/**
	 * 设置添加屏幕的背景透明度
	 * @param bgAlpha
	 */
	public void setBackgroundAlpha(float bgAlpha) {
		// Changes the alpha of the activity's own window, not the popup's. 1 is fully opaque and
		// 0.5 is half transparent.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha; // 0.0-1.0
		getWindow().setAttributes(lp);
	}
	/**
	 * 加载单据样式信息
	 */
	private void loadImageStyle(){
		// Fetches the invoice layouts for business type ORD001 and the current organization.
		// loadData calls it after every successful list load. It does not open the progress dialog
		// itself, but it closes it when its response arrives.
		RequestParams params = new RequestParams();
		params.put("Action", "GetInvoiceLayoutsForInvoice");
		params.put("AccountCode", mAccountCode);
		params.put("UserCode", mUserCode);
		params.put("UserPassword", mPassword);
		params.put("SessionKey", mSessionKey);
		params.put("BusinessType", "ORD001");
		params.put("OrgID", mOrganizationId);

		client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort), params,
				new AsyncHttpResponseHandler(OrderListActivity.this) {
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode,content);
						try {
							//把请求返回来的数据转为json
							JSONObject jsonObject = new JSONObject(content);
							// Status 0 means success. Any other value is handled as an error
							// branch with a server message.
							if (jsonObject.getInt("Status") == 0) {
								//取json数据集合
								JSONArray jsonArray = jsonObject.optJSONArray("Result");
								//如果json数组不为null
				    			if(jsonArray != null && jsonArray.length() > 0){
				    				//创建集合
				    				invoiceStyleList = new ArrayList<InvoiceStyleModel>();
					    			//遍历json数据记录集合
					    			for (int i = 0; i < jsonArray.length(); i++) {
					    				// opt returns null for an index out of range. Inside this
					    				// loop every index is in range, so the cast result depends
					    				// only on the element's type.
					    				JSONObject jObject = (JSONObject)jsonArray.opt(i);
					    				InvoiceStyleModel invoiceStyleModel = new InvoiceStyleModel();
					    				int invoiceLayoutId = jObject.optInt("InvoiceLayoutID");
					    				String invoiceLayoutName = jObject.optString("InvoiceLayoutName");
					    				// The numeric layout id is stored as text. A missing
					    				// InvoiceLayoutID becomes "0", because optInt defaults to
					    				// 0.
					    				invoiceStyleModel.setInvoiceStyleId(String.valueOf(invoiceLayoutId));
					    				invoiceStyleModel.setInvoiceStyleName(invoiceLayoutName);
					    				invoiceStyleList.add(invoiceStyleModel);
									}
				    			}
							}else{
								// Statuses -4, -3, -2 and -990 open the re-login dialog with the
								// server's message. Any other non-zero status only shows a toast.
								if (jsonObject.getInt("Status") == -4 || jsonObject.getInt("Status") == -3
										|| jsonObject.getInt("Status") == -2|| jsonObject.getInt("Status") == -990) {
									AlertAnimateUtil.showReLoginDialog(OrderListActivity.this, "异常登录",
											jsonObject.getString("Message"));
								}else {
									ToastUtil.showShortToast(
											OrderListActivity.this,
											jsonObject.getString("Message"));
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Runs after a parse failure as well, because the catch only logs the
						// error.
						ProcessDialogUtils.closeProgressDilog();
					}
					
					@Override
					public void onFailure(Throwable error, String content) {
						// Shows the server's response text when it has any, and a generic network
						// error message otherwise.
						super.onFailure(error, content);
						if (content != null && content.length() > 0) {
							ToastUtil.showShortToast(OrderListActivity.this,
									content);
						} else {
							ToastUtil.showShortToast(OrderListActivity.this,
									"网络异常");
						}
						ProcessDialogUtils.closeProgressDilog();
					};
				});
	}
	/**
	 * Wires the title bar, the filter form, the date pickers, the list paging and the row taps.
	 * The status toggles read getTag().toString(), so their tags must already hold "0" or "1"
	 * before the first tap or search.
	 */
	@Override
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
	protected void setOnclick() {

		ivRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Opens an empty order editor. Request code 123 lets a 321 result reload the list.
				Intent intent = new Intent(OrderListActivity.this, NewOrderActivity.class);
				startActivityForResult(intent, 123);
			}
		});

		btnReset.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("NewApi")
			@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
			@Override
			public void onClick(View arg0) {
				// Clears the form and the committed filters but does not reload. The list keeps
				// its current rows until the next search or refresh.
				etAddress.setText("");
				etCustomerCode.setText("");
				etCustomerName.setText("");
				etGoodsCode.setText("");
				etOrderCode.setText("");
				etAddress.setText("");
				// Each toggle's tag is forced to "1" and then its click handler runs, which flips
				// it to "0" and paints it gray. All four toggles end deselected, whatever their
				// state was before.
				tvSure.setTag("1");
				tvSure.callOnClick();
				tvUnComplete.setTag("1");
				tvUnComplete.callOnClick();
				tvCorrect.setTag("1");
				tvCorrect.callOnClick();
				tvComplete.setTag("1");
				tvComplete.callOnClick();
				tvStartDate.setText("");
				tvEndDate.setText("");
				mStartDate = "";
				mEndDate = "";
				mAddress = "";
				mCustomerCode = "";
				mCustomerName = "";
				mGoodsCode = "";
				mOrderCode = "";
				mTempEndDate = "";
				mTempStartDate = "";
				mInvoiceStatus = "";
			}
		});

		btnSure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Commits the form into the fields that loadData sends. The dates come from the
				// picker's temporary values, not from the text views.
				pageNum = 1;
				mStartDate = mTempStartDate;
				mEndDate = mTempEndDate;
				mAddress = etAddress.getText().toString();
				mCustomerCode = etCustomerCode.getText().toString();
				mCustomerName = etCustomerName.getText().toString();
				mGoodsCode = etGoodsCode.getText().toString();
				mOrderCode = etOrderCode.getText().toString();
				String invoiceStatus = "";
				// Builds a comma-separated list of status codes. For example, with tvSure and
				// tvComplete selected the string becomes "4,7,", and the step below turns it into
				// ",4,7,". With nothing selected it stays empty, and no status filter is sent.
				if (tvSure.getTag().toString().equals("1")) {
					invoiceStatus += "4,";
				}
				if (tvCorrect.getTag().toString().equals("1")) {
					invoiceStatus += "10,";
				}
				if (tvUnComplete.getTag().toString().equals("1")) {
					invoiceStatus += "5,";
				}
				if (tvComplete.getTag().toString().equals("1")) {
					invoiceStatus += "7,";
				}
				if (invoiceStatus.length() != 0) {
					invoiceStatus = "," + invoiceStatus.substring(0, invoiceStatus.length());
				}
				mInvoiceStatus = invoiceStatus;
				// A new list is created so the search results replace the old rows instead of
				// being appended to them.
				mList = new ArrayList<OrderModel>();
				loadData();
				// Toggles the drawer, which closes it after a search started from the open form.
				mDrawerLayout.switchStatus();
			}
		});

		btnClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mDrawerLayout.switchStatus();
			}
		});

		// Each status toggle flips its tag between "0" and "1" and shows red when selected and
		// gray when not. The tag, not the color, is what btnSure reads.
		tvSure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (tvSure.getTag().toString().equals("0")) {
					tvSure.setTag("1");
					tvSure.setTextColor(Color.RED);
					tvSure.setBackgroundResource(R.drawable.btn_red_corner_shape);
				} else {
					tvSure.setTag("0");
					tvSure.setTextColor(Color.GRAY);
					tvSure.setBackgroundResource(R.drawable.btn_gray_corner_shape);
				}
			}
		});

		tvComplete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (tvComplete.getTag().toString().equals("0")) {
					tvComplete.setTag("1");
					tvComplete.setTextColor(Color.RED);
					tvComplete.setBackgroundResource(R.drawable.btn_red_corner_shape);
				} else {
					tvComplete.setTag("0");
					tvComplete.setTextColor(Color.GRAY);
					tvComplete.setBackgroundResource(R.drawable.btn_gray_corner_shape);
				}
			}
		});

		tvUnComplete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (tvUnComplete.getTag().toString().equals("0")) {
					tvUnComplete.setTag("1");
					tvUnComplete.setTextColor(Color.RED);
					tvUnComplete.setBackgroundResource(R.drawable.btn_red_corner_shape);
				} else {
					tvUnComplete.setTag("0");
					tvUnComplete.setTextColor(Color.GRAY);
					tvUnComplete.setBackgroundResource(R.drawable.btn_gray_corner_shape);
				}
			}
		});

		tvCorrect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (tvCorrect.getTag().toString().equals("0")) {
					tvCorrect.setTag("1");
					tvCorrect.setTextColor(Color.RED);
					tvCorrect.setBackgroundResource(R.drawable.btn_red_corner_shape);
				} else {
					tvCorrect.setTag("0");
					tvCorrect.setTextColor(Color.GRAY);
					tvCorrect.setBackgroundResource(R.drawable.btn_gray_corner_shape);
				}
			}
		});

		// 日期
		rlEndDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// One picker serves both dates, so this flag tells onTimeSelect which field to
				// fill. The picker opens at today.
				isStartDate = false;
				mTimePickerInfo.show(new Date());
			}
		});
		rlStartDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isStartDate = true;
				mTimePickerInfo.show(new Date());
			}
		});

		// 刷新加载
		mListView.setXListViewListener(this);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Passes the tapped OrderModel from the adapter to the info screen with request
				// code 123.
				Intent intent = new Intent(OrderListActivity.this, SalesOrderInfoActivity.class);
				intent.putExtra("OrderModel", (OrderModel) parent.getItemAtPosition(position));
				startActivityForResult(intent, 123);
			}
		});

		iv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		llSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The drawer is opened here through switchStatus. initDrawerLayout disables
				// opening it by gesture.
				mDrawerLayout.switchStatus();
			}
		});
		// Turns on the footer load-more, which calls onLoadMore.
		mListView.setPullLoadEnable(true);
	}

	@Override
	protected void setTitleBar() {
		// Shows the title bar controls and starts the unfiltered first page with an empty list.
		ivRight.setVisibility(View.VISIBLE);
		titleTxt.setVisibility(View.VISIBLE);
		titleTxt.setText("销售订单列表");
		iv_left.setVisibility(View.VISIBLE);
		mList = new ArrayList<OrderModel>();
		loadData();
	}

	/**
	 * 重写物理返回键返回函数
	 */
	@Override
	public void onBackPressed() {
		// Back first closes an open date picker, then an open drawer, and only after that leaves
		// the screen. mDrawerLayoutStatus is kept up to date by the drawer callbacks.
		if (!mTimePickerInfo.isShowing()) {
			if (!mDrawerLayoutStatus) {
				super.onBackPressed();
			} else {
				mDrawerLayout.switchStatus();
			}
		} else {
			mTimePickerInfo.dismiss();
		}
	}

	// 刷新
	@Override
	public void onRefresh() {
		// Restarts paging with a new list. stopRefresh runs as soon as the request is sent, so the
		// pull header closes before the response arrives.
		pageNum = 1;
		mListView.setRefreshTime(CommonUtil.getCurrentDateTime());
		mList = new ArrayList<OrderModel>();
		loadData();
		mListView.stopRefresh();
	}

	// 加载
	@Override
	public void onLoadMore() {
		// Requests the next 20-row page, which the response handler appends to the existing mList.
		pageNum++;
		loadData();
		mListView.stopLoadMore();
	}

	/**
	 * 初始化查询表单抽屉
	 */
	private void initDrawerLayout() {
		// 查询表单
		mDrawerLayout.setContentLayout(mDrawerLayoutView);
		// Sizes are converted from dp. For example, at density 2.0 the 500 dp opened touch size
		// becomes (int)(1000 + 0.5) = 1000 pixels, and the closed touch size is 0.
		mDrawerLayout.setTouchSizeOfOpened(dip2px(OrderListActivity.this, 500));
		mDrawerLayout.setTouchSizeOfClosed(dip2px(OrderListActivity.this, 0));
		mDrawerLayout.setOpaqueWhenTranslating(true);
		mDrawerLayout.setOpennable(false);
		// Converts 50 dp to pixels with rounding. At density 3.0 this gives 150.5, which is cast
		// to 150.
		float emptySize = 50.0f;
		float density = this.getResources().getDisplayMetrics().density;
		emptySize = emptySize * density + 0.5f;
		mDrawerLayout.setDrawerEmptySize((int) emptySize);
		mDrawerLayout.setDrawerCallback(new GenericDrawerLayout.DrawerCallback() {
			@Override
			public void onStartOpen() {

			}

			@Override
			public void onPreOpen() {

			}

			@Override
			public void onEndOpen() {
				// The open flag is set only when an open or close animation finishes, so during
				// the animation it still shows the previous state.
				mDrawerLayoutStatus = true;

			}

			@Override
			public void onEndClose() {
				mDrawerLayoutStatus = false;
				// Gesture opening is disabled again after every close, matching the setting made
				// at setup.
				mDrawerLayout.setOpennable(false);
			}

			@Override
			public void onStartClose() {

			}

			@Override
			public void onTranslating(int orientation, float translation, float scaling) {

			}
		});
	}

	private void initTimePickerInfo() {
		// 时间选择器
		mTimePickerInfo = new TimePickerInfo(this, TimePickerInfo.Type.YEAR_MONTH_DAY);
		// Day, month and year fields wrap around, and the dialog can be cancelled without choosing
		// a date.
		mTimePickerInfo.setCyclic(true);
		mTimePickerInfo.setCancelable(true);

		// 时间选择后回调
		mTimePickerInfo.setOnTimeSelectListener(new TimePickerInfo.OnTimeSelectListener() {

			@SuppressLint("SimpleDateFormat")
			@Override
			public void onTimeSelect(Date date) {
				// A chosen date fills only the temporary value and its label in yyyy-MM-dd form.
				// It is not used as a filter until btnSure copies it.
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

	private void loadData() {
		// Posts the committed filters with page size 20 and the current pageNum. Unset filters are
		// sent as empty strings. Parsed rows are appended to whatever mList holds, so callers that
		// want a fresh result must replace mList first.
		ProcessDialogUtils.showProcessDialog(this);
		RequestParams params = new RequestParams();
		params.put("Action", "GetSalesOrderListAndroid");
		params.put("AccountCode", mAccountCode);
		params.put("UserCode", mUserCode);
		params.put("UserPassword", mPassword);
		params.put("SessionKey", mSessionKey);
		params.put("OrderNo", mOrderCode);
		params.put("Code", mGoodsCode);
		params.put("CustomerName", mCustomerName);
		params.put("CustomerCode", mCustomerCode);
		params.put("AccountDateFrom", mStartDate);
		params.put("Address", mAddress);
		params.put("AccountDateTo", mEndDate);
		params.put("InvoiceStatus", mInvoiceStatus);
		params.put("PageSize", "20");
		params.put("PageNum", pageNum + "");
		client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort),
				params, new AsyncHttpResponseHandler(this) {
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						try {
							// 将请求返回来的数组转为json
							JSONObject jsonObject = new JSONObject(content);

							if (jsonObject.getInt("Status") == 0) {
								// 取出json数组
								JSONArray array = jsonObject.getJSONArray("Result");
								if (array != null && array.length() > 0) {
									for (int i = 0; i < array.length(); i++) {
										JSONObject jb = array.getJSONObject(i);
										OrderModel model = new OrderModel();
										model.setStatus(jb.optInt("Status"));
										model.setCustomerID(jb.optString("CustomerID"));
										model.setInvoiceStatusName(jb.optString("InvoiceStatusName"));
										model.setCustomerName(jb.optString("CustomerName"));
										model.setContractNumber(jb.optString("ContractNumber"));
										// optString returns an empty string for a missing key, so
										// this check treats a missing value the same as an empty
										// one and falls back to "0.00".
										if (!jb.optString("ToSalesAmount").equals("")) {
											// Amounts are formatted to four decimals with the
											// default locale. For example, 12.5 becomes "12.5000".
											model.setToOrderAmount(String.format("%.4f", jb.optDouble("ToSalesAmount")));
										} else {
											model.setToOrderAmount("0.00");
										}
										if (!jb.optString("MarkedPriceAmount").equals("")) {
											model.setPriceTotal(String.format("%.4f", jb.optDouble("MarkedPriceAmount")));
										} else {
											model.setPriceTotal("0.00");
										}
										model.setContactsInfo(jb.optString("OtherContact"));
										model.setIntermediateCustomersName(jb.optString("IntermediateCustomersName"));
										model.setCustomerCode(jb.optString("CustomerCode"));
										if (jb.optString("TotalAmount").equals("")) {
											model.setTotalAmount("0.00");
										} else {
											model.setTotalAmount(String.format("%.4f", jb.optDouble("TotalAmount")));
										}

										model.setOrderID(jb.optString("OrderID"));
										model.setChannelName(jb.optString("ChannelName"));
										model.setDeliveryFlag(jb.optBoolean("DeliveryFlag"));
										model.setInstallationFlag(jb.optBoolean("InstallationFlag"));
										// Non-empty date values must be at least ten characters
										// long, because only the first ten characters are kept.
										// CreateTime below is the only date that checks its length
										// first.
										if (!jb.optString("EstimateDeliveryDate").equals("")) {
											model.setEstimateDeliveryDate(jb.optString("EstimateDeliveryDate").substring(
													0, 10));
										} else {
											model.setEstimateDeliveryDate("");
										}
										if (!jb.optString("EstimateInstallationDate").equals("")) {
											model.setEstimateInstallationDate(jb.optString("EstimateInstallationDate").substring(
													0, 10));
										} else {
											model.setEstimateInstallationDate("");
										}
										model.setDeliveryAreaName(jb.optString("DeliveryAreaName"));
										model.setFloorsName(jb.optString("FloorsName"));
										model.setReversedOrderNo(jb.optString("ReversedOrderNo"));
										model.setCreateUser(jb.optString("CreateUser"));
										model.setUpdateUser(jb.optString("UpdateUser"));
										if (!jb.optString("CreateTime").equals("")) {
											String createTime = jb.optString("CreateTime");
											model.setCreateTime(createTime.length() > 10 ? createTime.substring(0, 10) : createTime);
										} else {
											model.setCreateTime("");
										}
										if (!jb.optString("UpdateTime").equals("")) {
											model.setUpdateTime(jb.optString("UpdateTime").substring(0, 10));
										} else {
											model.setUpdateTime("");
										}
										model.setRemarks(jb.optString("Remarks"));
										model.setWeight(jb.optString("Weight"));
										model.setVolume(String.format("%.6f", jb.optDouble("TotalVolume")));
										model.setContacts(jb.optString("Contacts"));
										model.setOrderTypeName(jb.optString("OrderTypeName"));
										model.setOrderType(jb.optInt("OrderType"));
										model.setTelephone(jb.optString("Telephone"));
										model.setCustomerTypeName(jb.optString("CustomerTypeName"));
										model.setOrderNo(jb.optString("OrderNo"));
										if (!jb.optString("OrderEarnestSum").equals("")) {
											// Locale.US is used here because Double.valueOf only
											// accepts a dot as the decimal separator. For example,
											// 3.456 becomes "3.46" and then 3.46.
											model.setUseEarnest(Double.valueOf(String.format(Locale.US, "%.2f",
													jb.optDouble("OrderEarnestSum"))));
										} else {
											model.setUseEarnest(0.00);
										}
										model.setChannelName(jb.optString("ChannelName"));
										if (!jb.optString("GoodsAmount").equals("")) {
											model.setGoodsAmount(Double.valueOf(String.format(Locale.US, "%.2f",
													jb.optDouble("GoodsAmount"))));
										} else {
											model.setGoodsAmount(0.00);
										}
										if (jb.optString("DiscountAmount").equals("")) {
											model.setDiscountAmount("0.00");
										} else {
											model.setDiscountAmount(String.format("%.4f",
													jb.optDouble("DiscountAmount")));
										}
										if (jb.optString("EarnestAmount").equals("")) {
											model.setEarnestAmount("0.00");
										} else {
											model.setEarnestAmount(String.format("%.2f",
													jb.optDouble("EarnestAmount")));
										}
										if (jb.optString("TotalEarnestAmount").equals("")) {
											model.setSurplusEarnest("0.00");
										} else {
											model.setSurplusEarnest(String.format("%.4f",
													jb.optDouble("TotalEarnestAmount")));
										}
										if (jb.optString("EarnestRate").equals("")) {
											model.setEarnestRate("0.00%");
										} else {
											// The rate is rounded to two decimals and given a
											// percent sign. For example, 12.345 becomes "12.35%"
											// under a locale that uses a dot.
											model.setEarnestRate(String.format("%.2f", jb.optDouble("EarnestRate"))
													+ "%");
										}
										if (jb.optString("TotalEarnestRate").equals("")) {
											model.setSurplusEarnestRate("0.00%");
										} else {
											model.setSurplusEarnestRate(String.format("%.2f",
													jb.optDouble("TotalEarnestRate"))
													+ "%");
										}
										
										model.setDiscount(String.format("%.2f", jb.optDouble("Discount")));
										model.setGoodsCount(jb.optString("GoodsCount"));
										model.setOrganizationName(jb.optString("OrganizationName"));
										model.setStaffName(jb.optString("StaffName"));
										model.setCreateUser(jb.optString("CreateUser"));
										if (!jb.optString("AccountDate").equals("")) {
											model.setAccountDate(jb.optString("AccountDate").substring(0, 10));
										} else {
											model.setAccountDate("");
										}
										model.setAddress(jb.optString("Address"));
										mList.add(model);
									}

								}
								// The empty-state view depends on the whole accumulated mList, so
								// a load-more page with no rows keeps the earlier rows on screen.
								if (mList.size() == 0) {
									llNoData.setVisibility(View.VISIBLE);
									mListView.setVisibility(View.GONE);
								} else {
									llNoData.setVisibility(View.GONE);
									mListView.setVisibility(View.VISIBLE);
								}
								mAdapter.setData(mList);
								// Refreshes the invoice styles in the background, so
								// goDigitalInvoice uses whatever the latest style response stored.
								loadImageStyle();
								mAdapter.notifyDataSetChanged();
								
							}else{
								// Uses the same status handling as loadImageStyle: four codes open
								// the re-login dialog, and any other code shows the server
								// message.
								if (jsonObject.getInt("Status") == -4
										|| jsonObject.getInt("Status") == -3
										|| jsonObject.getInt("Status") == -2 || jsonObject.getInt("Status") == -990) {
									AlertAnimateUtil.showReLoginDialog(
											OrderListActivity.this, "异常登录",
											jsonObject.getString("Message"));
								}else {
									ToastUtil.showShortToast(OrderListActivity.this,
										jsonObject.getString("Message"));
								}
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
							ToastUtil.showShortToast(OrderListActivity.this, content);
						} else {
							ToastUtil.showShortToast(OrderListActivity.this, "网络异常");
						}
						ProcessDialogUtils.closeProgressDilog();
					};
				});
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public int dip2px(Context context, float dpValue) {
		// Rounds to the nearest pixel by adding 0.5 before truncating. For example, 10 dp at
		// density 1.5 gives 15.5, which becomes 15.
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 订单冲正
	 */
	private void toCorrect(String orderID, String status, String orderNo) {

		// Posts a reversal request for one order with ApplyID "0". On success it reloads the list
		// from page 1 with a new mList.
		ProcessDialogUtils.showProcessDialog(this);

		RequestParams params = new RequestParams();
		params.put("Action", "SaveReverseOrderAndroid");
		params.put("AccountCode", mAccountCode);
		params.put("UserCode", mUserCode);
		params.put("UserPassword", mPassword);
		params.put("SessionKey", mSessionKey);
		params.put("OrderID", orderID);
		params.put("Status", status);
		params.put("OrderNo", orderNo);
		params.put("ApplyID", "0");

		try {
			client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort), params,
					new AsyncHttpResponseHandler(this) {

						@Override
						public void onSuccess(int statusCode, String content) {
							super.onSuccess(statusCode, content);

							try {
								// 把请求返回来的数组转为json
								JSONObject jo = new JSONObject(content);
								if (jo.getInt("Status") == 0) {
									// The reload opens its own progress dialog, and the close call
									// just below may run before that reload's response arrives.
									pageNum = 1;
									mList = new ArrayList<OrderModel>();
									loadData();
									ToastUtil.showShortToast(OrderListActivity.this, "冲正成功");
								}else{
									if (jo.getInt("Status") == -4
											|| jo.getInt("Status") == -3
											|| jo.getInt("Status") == -2 || jo.getInt("Status") == -990) {
										AlertAnimateUtil.showReLoginDialog(
												OrderListActivity.this, "异常登录",
												jo.getString("Message"));
									}else {
										ToastUtil.showShortToast(OrderListActivity.this,
												jo.getString("Message"));
									}
								}
								ProcessDialogUtils.closeProgressDilog();
							} catch (Exception e) {
								// Catches any exception from parsing or from the reload, and shows
								// the same failure toast used for network errors.
								ToastUtil.showShortToast(OrderListActivity.this, "加载数据失败");
								ProcessDialogUtils.closeProgressDilog();
							}
						}

						@Override
						public void onFailure(Throwable error, String content) {
							super.onFailure(error, content);
							ProcessDialogUtils.closeProgressDilog();
							ToastUtil.showShortToast(OrderListActivity.this, "加载数据失败");
						}
					});
		} catch (Exception e) {
			// Covers exceptions thrown while the request is being sent, as opposed to failures
			// that are reported later through onFailure.
			ProcessDialogUtils.closeProgressDilog();
			ToastUtil.showShortToast(OrderListActivity.this, "加载数据失败");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only screens started here with request code 123 and returning 321 trigger a full reload
		// from page 1.
		if (requestCode == 123 && resultCode == 321) {
			pageNum = 1;
			mList = new ArrayList<OrderModel>();
			loadData();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
