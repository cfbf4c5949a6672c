/*
 * Searches inventory by a unique code and lists the matching items, with the code either typed and
 * confirmed with the keyboard's Go action or returned from CaptureActivity under request code 102.
 * Each search shows a progress dialog, quits the previous background looper, starts a fresh
 * HandlerThread and posts an OrderSearchRunnable that form-posts the code and the inherited
 * account fields to the server. The runnable hands the raw reply to `handler` (what 1) or a
 * network-error text to `exceptionHandler` (what 0). Both handlers run on the main thread, close
 * the dialog and quit the worker looper. `handler` then parses the JSON into ProductItemModel rows
 * and installs a new ProductListAdapter.
 */
package com.tortenia.iboss.activity.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseActivity;
import com.tortenia.iboss.activity.photo.CaptureActivity;
import com.tortenia.iboss.adapters.ProductListAdapter;
import com.tortenia.iboss.model.ProductItemModel;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.CommonUtil;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class OrderSearchActivity extends IBossBaseActivity {

	private ListView mLstView;
	private LinearLayout llnodata;  //无数据
	private ImageView ivLeft, ivScan, ivRight;
	private TextView tvTitle;
	private EditText edtSearch;
	/**
	 * Replaced by a new list on each non-empty result; the adapter wraps this same list, so
	 * clearing it and calling notifyDataSetChanged empties the visible rows.
	 */
	private List<ProductItemModel> productList;
	private ProductListAdapter productListAdapter;
	/**
	 * Bound to the looper of the most recent search thread; quitting it drops that thread's
	 * pending posts, but a request already inside run() still finishes and sends its message.
	 */
	private Handler commonHandler;
	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_order_search);
	}

	@Override
	protected void findViewById() {
		tvTitle = (TextView) findViewById(R.id.tv_center);
		tvTitle.setVisibility(View.VISIBLE);
		tvTitle.setText("订单商品检索");

		ivLeft = (ImageView) findViewById(R.id.iv_left);
		ivLeft.setVisibility(View.VISIBLE);
		edtSearch = (EditText) findViewById(R.id.edtOnlyCode);
		mLstView = (ListView) findViewById(R.id.orderList);
		ivScan = (ImageView) findViewById(R.id.ivScan);
		
		ivRight = (ImageView) findViewById(R.id.iv_right);
		ivRight.setVisibility(View.VISIBLE);
		ivRight.setBackgroundResource(R.drawable.gocart);	
		llnodata = (LinearLayout) findViewById(R.id.ll_no_data);
	}

	@Override
	protected void setTitleBar() {

	}

	@Override
	protected void setOnclick() {
		ivLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		ivRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(OrderSearchActivity.this, CartActivity.class);
                startActivity(intent);
			}
		});

		ivScan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(OrderSearchActivity.this, CaptureActivity.class);
				// 102 is the request code that onActivityResult checks before reading the
				// SCAN_RESULT extra.
				startActivityForResult(intent, 102);
			}
		});

		edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the Go action starts a search and is consumed by returning true; any other
				// action returns false so the default editor handling still runs.
				if (actionId == EditorInfo.IME_ACTION_GO) {
					//回车搜索
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(OrderSearchActivity.this.getCurrentFocus()
									.getApplicationWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
					String onlyCode = edtSearch.getText().toString();
					// An empty field only shows a toast, so no dialog or thread is started.
					if (TextUtils.isEmpty(onlyCode)) {
						ToastUtil.showShortToast(OrderSearchActivity.this,
								"唯一编码不能为空！");
					} else {

						//清空数据
						if (OrderSearchActivity.this.productListAdapter != null && OrderSearchActivity.this.productList != null) {
							OrderSearchActivity.this.productList.clear();
							OrderSearchActivity.this.productListAdapter.notifyDataSetChanged();
						}

						//显示进度条
						ProcessDialogUtils.showProcessDialog(OrderSearchActivity.this);
						// Quitting the old looper first means repeated searches do not leave idle
						// threads behind; without it every search would keep one more looper
						// thread alive.
						if (commonHandler != null) {
							commonHandler.removeCallbacksAndMessages(null);
							commonHandler.getLooper().quit();
						}
						HandlerThread productListThread = new HandlerThread("productListThread", Thread.MIN_PRIORITY); // 后台线程
						productListThread.start();
						// The handler is tied to the new thread's looper, so the posted runnable
						// and its blocking HTTP call run off the UI thread.
						commonHandler = new Handler(productListThread.getLooper());
						OrderSearchActivity.OrderSearchRunnable productListRunnable = new OrderSearchActivity.OrderSearchRunnable(onlyCode);
						commonHandler.post(productListRunnable);
					}
					return true;
				}
				return false;
			}
		});
		
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 102
				&& resultCode == RESULT_OK) {
			if (data != null) {
				String onlyCode = data.getStringExtra("SCAN_RESULT");
				// The scanned code is copied into the field and the cursor is moved to its end.
				// Unlike the typed path, there is no empty check here and the old list is not
				// cleared before the new request.
				edtSearch.setText(onlyCode);
				edtSearch.setSelection(onlyCode.length());

				//显示进度条
				ProcessDialogUtils.showProcessDialog(OrderSearchActivity.this);
				if (commonHandler != null) {
					commonHandler.removeCallbacksAndMessages(null);
					commonHandler.getLooper().quit();
				}
				HandlerThread productListThread = new HandlerThread("productListThread", Thread.MIN_PRIORITY); // 后台线程
				productListThread.start();
				commonHandler = new Handler(productListThread.getLooper());
				OrderSearchActivity.OrderSearchRunnable productListRunnable = new OrderSearchActivity.OrderSearchRunnable(onlyCode);
				commonHandler.post(productListRunnable);
			}
		}
	}

	/**
	 * Carries one search code into the worker thread and reports the outcome to the main thread
	 * only through messages, never by touching views itself.
	 */
	private class OrderSearchRunnable implements Runnable {

		String onlyCode;

		public OrderSearchRunnable(String onlyCode) {
			this.onlyCode = onlyCode;
		}

		@Override
		public void run() {
			List<NameValuePair> requestParam = new ArrayList<NameValuePair>();
			requestParam.add(new BasicNameValuePair("Action",
					"GetInventoryAndroid"));
			requestParam.add(new BasicNameValuePair("AccountCode",
					mAccountCode));
			requestParam.add(new BasicNameValuePair("UserCode",
					mUserCode));
			requestParam.add(new BasicNameValuePair("UserPassword",
					mPassword));
			requestParam.add(new BasicNameValuePair("SessionKey",
					mSessionKey));
			// The other filter fields are sent as empty strings; only OnlyCode carries the
			// searched value.
			requestParam.add(new BasicNameValuePair("Code", ""));
			requestParam.add(new BasicNameValuePair("OnlyCode", onlyCode));
			requestParam.add(new BasicNameValuePair("ColorNumber", ""));
			requestParam.add(new BasicNameValuePair("WarehouseCode", ""));
			requestParam.add(new BasicNameValuePair("Specification", ""));
			try {
				String result = client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort), requestParam, OrderSearchActivity.this);
				Bundle b = new Bundle();
				b.putString("result", result);
				Message m = new Message();
				m.what = 1;
				m.setData(b);
				// `handler` is created by a field initializer while the activity is constructed on
				// the main thread, so handleMessage runs on the UI thread and may update views.
				handler.sendMessage(m);
			} catch (Exception e) {
				//异常提示信息
				Bundle b = new Bundle();
				b.putString("message", "网络异常");
				Message m = new Message();
				m.what = 0;
				m.setData(b);
				// Every exception thrown by the post lands here and shows the same fixed
				// network-error text.
				exceptionHandler.sendMessage(m);

				e.printStackTrace();
			}
		}

	}

	// 响应方法主线程。自己定义标志相应处理
	@SuppressLint("HandlerLeak")
	Handler exceptionHandler = new Handler() {
		@SuppressLint("HandlerLeak")
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case 0:
					// Both outcomes close the dialog and stop the worker looper, so each search
					// ends through exactly one of the two handlers.
					ProcessDialogUtils.closeProgressDilog();
					if (commonHandler != null) {
						commonHandler.removeCallbacksAndMessages(null);
						commonHandler.getLooper().quit();
					}
					String message = msg.getData().getString("message");
					ToastUtil.showShortToast(getApplicationContext(), message);
					break;
			}
		}
	};

	// 响应方法主线程。自己定义标志相应处理
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case 1:
					Bundle b = msg.getData();
					// The raw reply string is parsed below; a null or non-JSON reply throws into
					// the catch block at the end.
					String orderResult = b.getString("result");
					ProcessDialogUtils.closeProgressDilog();
					if (commonHandler != null) {
						commonHandler.removeCallbacksAndMessages(null);
						commonHandler.getLooper().quit();
					}
					try {
						JSONObject resultObj = new JSONObject(orderResult);
						// optInt returns 0 when Status is absent, so a reply without Status is
						// handled as success.
						int status = resultObj.optInt("Status");
						String message = resultObj.optString("Message");
						JSONArray resultArray = resultObj.optJSONArray("Result");

						if (status == 0) {
							// A missing or empty Result array falls through to the no-data branch.
							if (resultArray != null && resultArray.length() > 0) {
								productList = new ArrayList<>();
								for (int i = 0; i < resultArray.length(); i++) {
									JSONObject obj = resultArray.optJSONObject(i);
									String productCode = obj.optString("Code");
									String onlyCode = obj.optString("OnlyCode");
									String gradeName = obj.optString("GradeName");
									String brandName = obj.optString("BrandName");
									String specification = obj.optString("Specification");
									String colorNumber = obj.optString("ColorNumber");
									String warehouseName = obj.optString("WarehouseName");
									String positionNumber = obj.optString("PositionNumber");
									// optDouble returns NaN for missing keys, and String.valueOf
									// then stores "NaN"; a present value such as 12 is stored as
									// "12.0".
									double balanceQuantity = obj.optDouble("BalanceQuantity");
									double inventoryQuantity = obj.optDouble("InventoryQuantity");
									int circulateType = obj.optInt("CirculateType");
									double acreage = obj.optDouble("Acreage");
									int decimalPlaces = obj.optInt("DecimalPlaces");
									// A missing InventoryID becomes 0 and is stored as the string
									// "0".
									int inventoryId = obj.optInt("InventoryID");

									ProductItemModel productModel = new ProductItemModel();
									productModel.setProductCode(productCode);
									productModel.setOnlyCode(onlyCode);
									productModel.setAcreage(acreage);
									productModel.setInventoryQuantity(String.valueOf(inventoryQuantity));
									productModel.setCirculateType(circulateType);
									productModel.setDecimalPlaces(decimalPlaces);
									productModel.setGradeName(gradeName);
									productModel.setBrandName(brandName);
									productModel.setSpecification(specification);
									productModel.setColorNumber(colorNumber);
									productModel.setWarehouseName(warehouseName);
									productModel.setPositionNumber(positionNumber);
									productModel.setBalanceQuantity(String.valueOf(balanceQuantity));
									productModel.setInventoryId(String.valueOf(inventoryId));
									// Every new row starts unchecked with zero prices and an empty
									// remark.
									productModel.setCheckStatus(false);
									productModel.setSalesPrice("0");
									productModel.setMarkedPrice("0");
									String quantity = "1";
									// The default order quantity is derived from one unit using
									// the row's circulate type, decimal places and acreage, and it
									// is stored as text.
									String orderQuantity = CommonUtil.calculateOrderQuantity(circulateType, String.valueOf(decimalPlaces), quantity, acreage);
									productModel.setQuantity(orderQuantity);
									productModel.setRemark("");
									productList.add(productModel);
								}
								//设置列表
								productListAdapter = new ProductListAdapter(OrderSearchActivity.this, productList);
								mLstView.setAdapter(productListAdapter);

								//监听滚动事件(隐藏键盘)
								mLstView.setOnScrollListener(new AbsListView.OnScrollListener() {
									@Override
									public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

									}

									@Override
									public void onScrollStateChanged(AbsListView view, int scrollState) {
										// Dragging the list hides the soft keyboard; other scroll
										// states and onScroll do nothing.
										if (AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState) { //拖动列表
											CommonUtil.hideSoftInput(mLstView);
										}
									}
								});
								llnodata.setVisibility(View.GONE);
							} else {
								// The list cleared here is the one from the previous search, so
								// stale rows disappear under the no-match alert.
								if (productListAdapter != null && productList != null) {
									productList.clear();
									productListAdapter.notifyDataSetChanged();
								}
								AlertAnimateUtil.alertShow(OrderSearchActivity.this,
										"提示", "未找到匹配结果");
								llnodata.setVisibility(View.VISIBLE);
							}
						} else {
							// These four status values open the re-login dialog with the server's
							// message; any other non-zero status only shows that message as a
							// toast.
							if (status == -4 || status == -990 || status == -3 || status == -2) //需要重新登录
								AlertAnimateUtil.showReLoginDialog(OrderSearchActivity.this, "异常登录", message);
							else
								ToastUtil.showShortToast(OrderSearchActivity.this, message);
						}
					} catch (Exception e) {
						// Only parsing failures reach this toast, because network errors are
						// reported through exceptionHandler instead.
						ToastUtil.showShortToast(OrderSearchActivity.this, "数据解析异常");
						e.printStackTrace();
					}

					break;
			}
		}
	};
}
