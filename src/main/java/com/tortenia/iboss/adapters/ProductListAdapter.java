/*
 * Backs an order-entry list in which each row shows one ProductItemModel and lets the user edit
 * its order quantity and add it to a shopping cart. getView inflates a new row, fills in its
 * fields and attaches listeners bound to that row's position. The plus, minus and focus listeners
 * write the adjusted quantity back into the model and into productList, so the quantity survives
 * the row being rebuilt. Tapping the cart icon checks the quantity, shows a progress dialog and
 * posts a JoinCartRunnable onto a new HandlerThread, which sends a one-item JSON cart to the
 * server. The reply returns through handler or exceptionHandler, which stop that thread and show a
 * popup, a re-login dialog or a toast; mCurrentIndex, set on touch, returns focus to the last
 * touched row when rows are rebuilt.
 */
package com.tortenia.iboss.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBasePopupWindow;
import com.tortenia.iboss.activity.order.CartActivity;
import com.tortenia.iboss.activity.order.GoodsDetailActivity;
import com.tortenia.iboss.constant.Constants;
import com.tortenia.iboss.model.ProductItemModel;
import com.tortenia.iboss.net.AsyncHttpCilentUtil;
import com.tortenia.iboss.net.AsyncHttpClient;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.CommonUtil;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 订货列表页面适配器
 */
@SuppressLint({ "ViewHolder", "HandlerLeak" })
public class ProductListAdapter extends BaseAdapter {

	// Held by reference from the constructor, so quantity edits made by the listeners are seen by
	// the caller's list.
	private List<ProductItemModel> productList;

	private Context mContext;

	private SharedPreferences preferences;

	// The server host and port and the login values below are read once in the constructor and
	// sent with every cart request; values saved to preferences later are not seen by an existing
	// adapter.
	private String mServerAddressIp;

	private String mServerAddressPort;

	private String mAccountCode;

	private String mPassword;

	private String mUserCode;

	private String mSessionKey;

	// Assigned inside JoinCartRunnable.run on the worker thread, not in the constructor.
	private AsyncHttpClient mClient;

	public View view;

	// Points at the worker thread of the most recent cart tap; it is replaced on each tap, and the
	// result handlers quit its looper once a reply arrives.
	private Handler commonHandler;

	// Position of the row whose quantity field was last touched; -1 means no row. getView gives
	// that row's field focus again when the row is rebuilt.
	private int mCurrentIndex = -1;

	// Shared by the plus, minus and focus listeners; each one reloads it from productList before
	// using it.
	private ProductItemModel bean;

	// Created on the first successful add and reused after that; its callback is replaced on every
	// success.
	private IBossBasePopupWindow iBossBasePopupWindowJoinCart;

	// mContext must be an Activity, because the result handler casts it to one to build the
	// success popup.
	public ProductListAdapter(Context context, List<ProductItemModel> productList) {
		this.productList = productList;
		mContext = context;

		// 初始化 服务器IP和port
		preferences = mContext.getSharedPreferences(Constants.STR_SHARED_PRE_KEYS, Context.MODE_PRIVATE);
		mServerAddressIp = preferences.getString("ServerAddressIp", "");
		mServerAddressPort = preferences.getString("ServerAddressPort", "");
		mAccountCode = preferences.getString("AccountCode", "");
		mUserCode = preferences.getString("UserCode", "");
		mPassword = preferences.getString("UserPassword", "");
		mSessionKey = preferences.getString("SessionKey", "");
	}


	@Override
	public int getCount() {
		// productList must not be null, here and in getItem.
		return productList.size();
	}

	@Override
	public Object getItem(int position) {
		return productList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it does not stay with an item when the list changes.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = LayoutInflater.from(mContext);
		final ViewHolder viewhold = new ViewHolder();
		// convertView is ignored and a new row is inflated every time, so every call gets fresh
		// views and fresh listeners tied to this position.
		View view = inflater.inflate(R.layout.adapter_product_list_item, null);

		// 初始化控件
		viewhold.llContent = (LinearLayout) view.findViewById(R.id.ll_content);
		viewhold.tvProductCode = (TextView) view.findViewById(R.id.tvProductCode);

		viewhold.ivCart = (ImageView) view.findViewById(R.id.ivcart);
		// The position tags let the plus and minus listeners check that the quantity field still
		// belongs to the row they were built for.
		viewhold.ivCart.setTag(position);

		// 颜色
		viewhold.tvColorNumber = (TextView) view.findViewById(R.id.tvColorNumber);
		viewhold.tvOnlyCode = (TextView) view.findViewById(R.id.tvOnlyCode); // 唯一码
		viewhold.tvWarehouseArea = (TextView) view.findViewById(R.id.tvWarehouseArea);// 仓库库区
		viewhold.tvBrandName = (TextView) view.findViewById(R.id.tvBrandCode); // 品牌
		viewhold.tvLevel = (TextView) view.findViewById(R.id.tvLevel);
		viewhold.etSalesQuantity = (EditText) view.findViewById(R.id.edtQuantity);
		// Digits and a decimal point are allowed, so a lone "." can be typed; the minus and focus
		// listeners check for it, and the plus listener catches the parse failure.
		viewhold.etSalesQuantity.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		viewhold.etSalesQuantity.setTag(position);// 给数量设置tag
		viewhold.btnAdd = (Button) view.findViewById(R.id.btnadd);
		viewhold.btnAdd.setTag(position);// 给加按钮设置tag
		viewhold.btnSub = (Button) view.findViewById(R.id.btnsub);
		viewhold.btnSub.setTag(position);
		viewhold.tvSpecification = (TextView) view.findViewById(R.id.tvSpecification);
		viewhold.tvQuantity = (TextView) view.findViewById(R.id.tv_quantity);
		// 当edittext获取或失去焦点后
		viewhold.etSalesQuantity.setOnFocusChangeListener(new QuantityEditTextListener(position, viewhold.etSalesQuantity));
		viewhold.btnSub.setOnClickListener(new BtnSubClickListener(position, viewhold.etSalesQuantity));
		viewhold.btnAdd.setOnClickListener(new BtnAddClickListener(position, viewhold.etSalesQuantity));
		viewhold.etSalesQuantity.setOnTouchListener(new OnEditTextTouched(position));

		// When rows are rebuilt, this gives focus back to the row the user last touched.
		if (mCurrentIndex != -1 && position == mCurrentIndex) {
			// 获取焦点
			viewhold.etSalesQuantity.requestFocus();
			viewhold.etSalesQuantity.setSelection(viewhold.etSalesQuantity.getText().toString().length());
		}

		final ProductItemModel productItemModel = productList.get(position);
		String productCode = productItemModel.getProductCode();
		viewhold.tvProductCode.setText(productCode);

		String colorNumber = productItemModel.getColorNumber();
		viewhold.tvColorNumber.setText(colorNumber);

		viewhold.etSalesQuantity.setText(productItemModel.getQuantity());
		// 设置光标跟随到后面
		viewhold.etSalesQuantity.setSelection(productItemModel.getQuantity().length());

		String onlyCode = productItemModel.getOnlyCode();
		viewhold.tvOnlyCode.setText(onlyCode);

		String warehouseArea = productItemModel.getWarehouseName();
		viewhold.tvWarehouseArea.setText(warehouseArea);

		String brandName = productItemModel.getBrandName();
		viewhold.tvBrandName.setText(brandName);

		String level = productItemModel.getGradeName();
		viewhold.tvLevel.setText(level);

		String specification = productItemModel.getSpecification();
		viewhold.tvSpecification.setText(specification);

		// Shows the saleable quantity and the stock balance together in one label.
		viewhold.tvQuantity.setText("可售量:" + productItemModel.getBalanceQuantity() + "  结存量:" + productItemModel.getInventoryQuantity());

		// 更多信息按钮点击监听事件
		viewhold.llContent.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (productList != null && productList.size() > 0) {
					// The item is read from the list at click time, and only its InventoryID is
					// passed to the detail screen.
					ProductItemModel item = productList.get(position);
					Bundle b = new Bundle();
					b.putString("InventoryID", item.getInventoryId());
					Intent i = new Intent(mContext, GoodsDetailActivity.class);
					i.putExtras(b);
					mContext.startActivity(i);
				}
			}
		});

		// 加入购物车按钮监听事件
		viewhold.ivCart.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// 清除焦点
				viewhold.etSalesQuantity.clearFocus();

				// 商品数量
				String quantity = productItemModel.getQuantity();

				// 判断quanttity
				if (!TextUtils.isEmpty(quantity)) {
					// Focus was cleared just above, so the lost-focus listener has already written
					// the cleaned-up text into the model, and this parses that stored value. An
					// empty quantity skips both checks and is sent as it is.
					double salesQuantity = Double.parseDouble(quantity);
					// A zero quantity and a quantity above Constants.MAXIMUM_QUANTITY are both
					// refused with a toast before any request is made.
					if (salesQuantity == 0) {
						ToastUtil.showShortToast(mContext, "商品的数量不能为0");
						return;
					} else if (salesQuantity > Constants.MAXIMUM_QUANTITY) {
						ToastUtil.showShortToast(mContext, "商品的数量不能超过9999999999.999999");
						return;
					}
				}

				// 在子线程中"加入购物车".这里不处理异常了..跟着走到UI线程中处理一次了
				ProcessDialogUtils.showProcessDialog(mContext);
				// Each tap starts its own worker thread, and the result handler that runs later
				// quits its looper.
				HandlerThread handlerThread = new HandlerThread("joinCartThread", 1);
				handlerThread.start();
				commonHandler = new Handler(handlerThread.getLooper());
				JoinCartRunnable joinCartRunnable = new JoinCartRunnable(productItemModel, viewhold);
				// The runnable keeps this row's model and ViewHolder, so the reply can be tied
				// back to the row that was tapped.
				commonHandler.post(joinCartRunnable);// 执行任务
			}
		});

		return view;
	}

	/**
	 * 加入购物车的请求任务
	 * 
	 */
	private class JoinCartRunnable implements Runnable {

		ProductItemModel productItemModel;

		ViewHolder viewhold;

		public JoinCartRunnable(ProductItemModel productItemModel, ViewHolder viewhold) {
			this.productItemModel = productItemModel;
			this.viewhold = viewhold;
		}

		@Override
		public void run() {
			// The client's post is called synchronously below and its return value is used as the
			// response, which is why the work runs on this worker thread.
			mClient = AsyncHttpCilentUtil.getInstance(mContext);

			List<NameValuePair> requestParam = new ArrayList<NameValuePair>();
			requestParam.add(new BasicNameValuePair("Action", "SaveOrderShoppingCartAndroid"));
			requestParam.add(new BasicNameValuePair("AccountCode", mAccountCode));
			requestParam.add(new BasicNameValuePair("UserCode", mUserCode));
			requestParam.add(new BasicNameValuePair("UserPassword", mPassword));
			requestParam.add(new BasicNameValuePair("SessionKey", mSessionKey));
			requestParam.add(new BasicNameValuePair("SaveFlag", "1"));

			JSONArray array;
			try {
				// The array always holds exactly one object, built from the tapped row's model.
				array = new JSONArray();
				String productCode = productItemModel.getProductCode();
				String onlyCode = productItemModel.getOnlyCode();
				String brandName = productItemModel.getBrandName();
				String gradeName = productItemModel.getGradeName();
				String specification = productItemModel.getSpecification();
				String colorNumber = productItemModel.getColorNumber();
				String warehouseName = productItemModel.getWarehouseName();
				String positionNumber = productItemModel.getPositionNumber();
				String balanceQuantity = productItemModel.getBalanceQuantity();
				String inventoryId = productItemModel.getInventoryId();
				String quantity = productItemModel.getQuantity();
				String remark = productItemModel.getRemark();
				String salesPrice = productItemModel.getSalesPrice();

				// 商品code
				JSONObject jobj = new JSONObject();
				jobj.put("Code", productCode);

				// 唯一码
				jobj.put("OnlyCode", onlyCode);
				// 品牌名
				jobj.put("BrandName", brandName);
				// 等级名
				jobj.put("GradeName", gradeName);
				// 规格
				jobj.put("Specification", specification);
				// 颜色
				jobj.put("ColorNumber", colorNumber);
				// 库区
				jobj.put("WarehouseName", warehouseName);

				// 库位
				jobj.put("PositionNumber", positionNumber);

				// 可用量
				jobj.put("BalanceQuantity", balanceQuantity);

				// 存货OID
				jobj.put("InventoryID", inventoryId);

				// 数量
				jobj.put("SalesQuantity", quantity);

				// 单价
				jobj.put("SalesPrice", salesPrice);
				// 备注
				jobj.put("Remarks", remark);

				array.put(jobj);

				// The whole cart array goes as a single form parameter in text form.
				requestParam.add(new BasicNameValuePair("ShoppingCartData", array.toString()));
				// 访问服务器
				String result = mClient.post("http://" + mServerAddressIp + ":" + mServerAddressPort + "/WebService/SMD/DKSMD.aspx", requestParam,
						mContext);
				// The ViewHolder is stored as a Serializable so the result handler can hide the
				// keyboard and anchor the popup on the tapped row's cart icon.
				Bundle b = new Bundle();
				b.putString("result", result);
				b.putSerializable("viewhold", viewhold);
				Message m = new Message();
				m.what = 0;
				m.setData(b);
				// handler was created on the thread that built the adapter, so handleMessage runs
				// on that thread and not on the worker.
				handler.sendMessage(m);
			} catch (Exception e) {

				// Any exception, whether from building the JSON or from the request, is reported
				// with the same fixed network-error message.
				Bundle b = new Bundle();
				b.putString("message", "网络异常");
				Message m = new Message();
				m.what = 0;
				m.setData(b);
				exceptionHandler.sendMessage(m);
				e.printStackTrace();
			}
		}

	}

	@SuppressLint("HandlerLeak")
	Handler exceptionHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				ProcessDialogUtils.closeProgressDilog();
				if (commonHandler != null) {
					// Drops anything still queued on the worker, then quits its loop so the thread
					// can end.
					commonHandler.removeCallbacksAndMessages(null);
					commonHandler.getLooper().quit();
				}
				// 经过解析得到内容
				Bundle b = msg.getData();
				String message = b.getString("message");
				ToastUtil.showShortToast(mContext, message);
				break;

			default:
				break;
			}
		}
	};

	/**
	 * 加入购物车请求结果的处理
	 */
	Handler handler = new Handler() {
		// Handles the server reply. It closes the progress dialog, stops the worker thread, parses
		// the JSON and chooses between the success popup, the re-login dialog and a toast.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				ProcessDialogUtils.closeProgressDilog();
				if (commonHandler != null) {
					commonHandler.removeCallbacksAndMessages(null);
					commonHandler.getLooper().quit();
				}
				// 经过解析得到内容
				Bundle b = msg.getData();
				String result = b.getString("result");
				// This is the ViewHolder of the row whose cart icon was tapped, taken from the
				// Bundle.
				final ViewHolder viewhold = (ViewHolder) b.getSerializable("viewhold");

				// 把软键盘下去
				CommonUtil.hideSoftInput(viewhold.etSalesQuantity);

				JSONObject jo;
				try {
					// A result that is not valid JSON falls through to the catch and shows the
					// network-error toast.
					jo = new JSONObject(result);
					// optInt returns 0 when Status is missing, so a reply with no Status is
					// handled as a success.
					int status = jo.optInt("Status");
					ProcessDialogUtils.closeProgressDilog();
					String message = jo.optString("Message");
					if (status == 0) {
						if (iBossBasePopupWindowJoinCart == null) {
							iBossBasePopupWindowJoinCart = new IBossBasePopupWindow((Activity) mContext, R.layout.popup_window_exit);
						}
						// The popup's content is set up again on every success: a fixed title and
						// message, "继续操作" to close it, and "去购物车" to open CartActivity.
						iBossBasePopupWindowJoinCart.setPopUpWindowCallBack(new IBossBasePopupWindow.IPopUpWindowCallBack() {
							@Override
							public void popUpWindowCallBack(View popView) {

								TextView tvPopupWindowMessage = (TextView) popView.findViewById(R.id.tv_popup_window_message);
								TextView tvPopupWindowTitle = (TextView) popView.findViewById(R.id.tv_popup_window_title);
								tvPopupWindowTitle.setText("提示");
								try {
									tvPopupWindowMessage.setText("操作成功 ");
								} catch (Exception e) {
									e.printStackTrace();
								}
								// 继续操作
								RelativeLayout llCancel = (RelativeLayout) popView.findViewById(R.id.ll_cancel);
								TextView tvCancel = (TextView) llCancel.findViewById(R.id.tv_popup_window_cancel);
								tvCancel.setText("继续操作");
								llCancel.setOnClickListener(new android.view.View.OnClickListener() {

									@Override
									public void onClick(View v) {

										iBossBasePopupWindowJoinCart.dismiss();
									}
								});
								// 去购物车
								RelativeLayout llOK = (RelativeLayout) popView.findViewById(R.id.ll_ok);
								TextView tvOk = (TextView) llOK.findViewById(R.id.tv_popup_window_ok);
								tvOk.setText("去购物车");
								llOK.setOnClickListener(new android.view.View.OnClickListener() {

									@Override
									public void onClick(View v) {

										// 打开购物车activity
										Intent intent = new Intent();
										intent.setClass(mContext, CartActivity.class);
										mContext.startActivity(intent);

										iBossBasePopupWindowJoinCart.dismiss();
									}
								});
							}
						});
						// The popup is anchored on the cart icon of the row that made the request.
						iBossBasePopupWindowJoinCart.show(false, viewhold.ivCart, 0, 0);
					} else if (status == -4 || status == -990 || status == -3 || status == -2) {
						// Each of these four status codes opens the re-login dialog with the
						// server's message; any other non-zero status only shows that message as a
						// toast.
						AlertAnimateUtil.showReLoginDialog(mContext, "异常登录", message);
					} else {
						ToastUtil.showShortToast(mContext, message);
					}
				} catch (Exception e) {
					ToastUtil.showShortToast(mContext, "网络异常");
					e.printStackTrace();
				}

				break;
			}
		}
	};

	// Holds one row's views. It implements Serializable so it can be carried in the result Bundle,
	// and it is not stored as a view tag.
	public class ViewHolder implements Serializable {

		private static final long serialVersionUID = 1L;

		LinearLayout llContent;

		TextView tvProductCode;

		TextView tvColorNumber;

		TextView tvSpecification;

		TextView tvOnlyCode;

		TextView tvWarehouseArea;

		TextView tvBrandName;

		TextView tvLevel;

		TextView tvQuantity;

		ImageView ivCart;

		EditText etSalesQuantity;

		Button btnAdd;

		Button btnSub;
	}

	/**
	 * 订货数量的附加按钮
	 * 
	 */
	private class BtnAddClickListener implements View.OnClickListener {

		private EditText edtQuantity;

		private int position;

		public BtnAddClickListener(int position, EditText edtQuantity) {
			this.position = position;
			this.edtQuantity = edtQuantity;
		}

		@Override
		public void onClick(View v) {
			// The tag was set to the row position in getView, so the quantity only changes when
			// this field still belongs to this listener's row.
			int quantityPosition = (Integer) edtQuantity.getTag();
			if (position == quantityPosition) {
				String quantity = edtQuantity.getText().toString();
				if (!TextUtils.isEmpty(quantity)) {
					// 传过来的数量
					double quan;
					try {
						// Text that cannot be parsed, such as a lone ".", is ignored without any
						// message.
						quan = Double.parseDouble(quantity);
					} catch (NumberFormatException e) {
						return;
					}
					bean = productList.get(position);
					// 单位
					int circulateType = bean.getCirculateType();
					// 小数点位数
					int decimalPlaces = bean.getDecimalPlaces();
					// 运算数
					double acreage = bean.getAcreage();
					// Items with circulate type 2 take only typed quantities, so the button only
					// shows a hint for them.
					if (circulateType == 2) {// 此流通方式下数量需手动输入
						ToastUtil.showShortToast(mContext, "请手动输入商品数量");
					} else {
						quan++;
						// For example, "3" parses to 3.0, becomes 4.0 after the increment and is
						// passed as "4.0" with the decimal places as a string; the returned text
						// is stored in the model and shown.
						String orderQuantity = CommonUtil.calculateOrderQuantity(circulateType, String.valueOf(decimalPlaces), String.valueOf(quan), acreage);
						bean.setQuantity(orderQuantity);
						edtQuantity.setText(orderQuantity);
						// The model was already changed in place; writing it back keeps the list
						// entry and the field in step.
						productList.set(position, bean);
					}
				}
			}
		}
	}

	/**
	 * 订货数量的减少按钮
	 * 
	 */
	private class BtnSubClickListener implements View.OnClickListener {

		private EditText edtQuantity;

		private int position;

		public BtnSubClickListener(int position, EditText edtQuantity) {
			this.position = position;
			this.edtQuantity = edtQuantity;
		}

		@Override
		public void onClick(View v) {
			int quantityPosition = (Integer) edtQuantity.getTag();
			if (position == quantityPosition) {
				String quantity = edtQuantity.getText().toString();
				// Empty text and a lone "." are skipped before parsing.
				if (!TextUtils.isEmpty(quantity) && !".".equals(quantity)) {
					double quan = Double.parseDouble(quantity);
					bean = productList.get(position);
					int circulateType = bean.getCirculateType();
					int decimalPlaces = bean.getDecimalPlaces();
					double acreage = bean.getAcreage();
					if (circulateType == 2) {
						// 此流通方式下数量需手动输入
						ToastUtil.showShortToast(mContext, "请手动输入商品数量");
					} else {
						quan--;
						// The quantity is never allowed below zero: "0.5" becomes -0.5 and is
						// clamped to 0.0 before it is recalculated.
						if (quan < 0) {
							quan = 0.0;
						}
						String orderQuantity = CommonUtil.calculateOrderQuantity(circulateType, String.valueOf(decimalPlaces), String.valueOf(quan), acreage);
						bean.setQuantity(orderQuantity);
						edtQuantity.setText(orderQuantity);
						productList.set(position, bean);
					}
				}
			}
		}
	}

	/**
	 * 当数量edittext获取或失去焦点监听事件
	 * 
	 */
	private class QuantityEditTextListener implements View.OnFocusChangeListener {

		private int position;

		private EditText edtQuantity;

		public QuantityEditTextListener(int position, EditText edtQuantity) {
			this.position = position;
			this.edtQuantity = edtQuantity;
		}

		// true获取焦点后，false失去焦点后
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// Losing focus commits the typed text; this also runs when the cart tap clears focus.
			if (!hasFocus) {
				String text = edtQuantity.getText().toString();
				// If the list is empty, nothing is written back.
				if (productList.size() > 0) {
					bean = productList.get(position);
					if (TextUtils.isEmpty(text) || ".".equals(text)) {
						// Empty text or a lone "." is replaced with 1.0 and is not recalculated.
						text = "1.0";
					} else {
						// 单位
						int circulateType = bean.getCirculateType();
						// 小数点位数
						int decimalPlaces = bean.getDecimalPlaces();
						// 运算数
						double acreage = bean.getAcreage();
						// Any other text is passed through the same quantity calculation the plus
						// and minus buttons use.
						text = CommonUtil.calculateOrderQuantity(circulateType, String.valueOf(decimalPlaces), text, acreage);
					}
					double orderQuantity = Double.parseDouble(text);
					// A negative result is reset to 1.0 and reported to the user as exceeding the
					// maximum.
					if (orderQuantity < 0) {
						text = "1.0";
						ToastUtil.showShortToast(mContext, "已超出最大数量");
					}
					bean.setQuantity(text);
					edtQuantity.setText(text);
					productList.set(position, bean);
				}
			} else {
				// 获取焦点
				edtQuantity.requestFocus();
				String text = edtQuantity.getText().toString();
				if (!TextUtils.isEmpty(text)) {
					edtQuantity.setSelection(edtQuantity.getText().length());
				}

			}
		}
	}

	/**
	 * Editext触摸事件
	 * 
	 */
	private class OnEditTextTouched implements View.OnTouchListener {

		private int position;

		public OnEditTextTouched(int position) {
			this.position = position;
		}

		@SuppressLint("ClickableViewAccessibility")
		@Override
		public boolean onTouch(View v, MotionEvent event) {

			if (event.getAction() == MotionEvent.ACTION_UP) {

				// The position is recorded when the finger lifts, so getView can give focus back
				// to this row after a rebuild.
				mCurrentIndex = position;
			}

			// Returning false lets the EditText handle the touch normally, including focus and
			// cursor placement.
			return false;
		}

	}
}
