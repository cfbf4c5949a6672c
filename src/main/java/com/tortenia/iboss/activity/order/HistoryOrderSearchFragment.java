/*
 * Shows a list of past orders that is filtered through a search form held in a slide-in drawer.
 * findViewById inflates the form and configures the drawer and the date picker, and setTitleBar
 * then fills the form with a default 31-day date window. Tapping the search button opens the
 * drawer. Confirming checks the dates, copies the form into fields and closes the drawer.
 * getResultList then posts those fields to the server, parses the JSON reply into OrderListModel
 * objects and binds them to the result list. switchStatus and isOpen let outside code close the
 * picker or drawer, for example on a back press.
 */
package com.tortenia.iboss.activity.order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseFragment;
import com.tortenia.iboss.adapters.OrderListItemAdapter;
import com.tortenia.iboss.model.OrderListModel;
import com.tortenia.iboss.model.TimePickerInfo;
import com.tortenia.iboss.net.AsyncHttpResponseHandler;
import com.tortenia.iboss.net.RequestParams;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.CommonUtil;
import com.tortenia.iboss.utils.NumberUtil;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.ToastUtil;
import com.tortenia.iboss.view.GenericDrawerLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 历史订单查询
 */
@SuppressLint("SimpleDateFormat")
public class HistoryOrderSearchFragment extends IBossBaseFragment {

	/**
	 * Holds the search form inflated into `view`; it starts non-draggable and is opened only from
	 * the search button.
	 */
	private GenericDrawerLayout mDrawerLayout;// 抽屉控件

	private TextView tvSure;

	private TextView tvReset;

	private TextView tvCancel;

	private RelativeLayout rlStartDate;

	private RelativeLayout rlEndDate;

	private EditText etOrderCode;

	private EditText etCustomerName;

	private EditText etCustomerCode;

	private EditText etCustomerAddress;

	private TextView tvStartDate;

	private TextView tvEndDate;

	private LinearLayout llOrderSearch;// 订单查询按钮

	private ListView resultListView; // 查询结果列表

	/**
	 * Whichever of isStartDate and isEndDate is true decides which text view receives the picked
	 * date in onTimeSelect; each date row's click sets its own flag and clears the other.
	 */
	private boolean isStartDate;

	private boolean isEndDate;

	/**
	 * 当前系统的毫秒数
	 */
	private long mCurrentTimeMillis;

	/**
	 * 抽屉内容视图
	 */
	private View view;

	/**
	 * Built in initDate and shared by both date rows, so only one picker exists.
	 */
	private TimePickerInfo mTimePickerInfo;

	/**
	 * mOrderNo through mCustomerAddress are copied from the form only after the confirm checks
	 * pass, and are then sent by getResultList; reset and setTitleBar also write the two date
	 * fields.
	 */
	private String mOrderNo;

	private String mStartDate;

	private String mEndDate;

	private String mCustomerName;

	private String mCustomerCode;

	private String mCustomerAddress;

	/**
	 * Public, and nothing in this class sets it except setOpen, so it is only as accurate as the
	 * outside code that updates it.
	 */
	public boolean isOpen;

	private OrderListItemAdapter mOrderListItemAdapter;

	/**
	 * 历史订单查询对象
	 */
	private List<OrderListModel> mOrderResultList;
	
	/**
	 * Both are formatted as yyyy-MM-dd in setTitleBar and restored by the reset button.
	 */
	private String defaultEndDate;// 当前日期（默认结束日期）
	private String defaultStartDate;// 31天前的日期（默认开始日期）

	@Override
	protected int initContentView() {
		return R.layout.activity_history_order_search;
	}

	@Override
	protected void findViewById() {
		llOrderSearch = (LinearLayout) findView(R.id.orderSearchLin);
		resultListView = (ListView) findView(R.id.result_lstView);

		// 查询条件页面布局
		view = View.inflate(getActivity(),
				R.layout.drawerlayout_history_order_search, null);
		// The form controls are looked up in the inflated drawer view, while findView looks up
		// views in the fragment's own layout, such as the drawer and the list.
		etOrderCode = (EditText) view.findViewById(R.id.et_order_no);
		etCustomerName = (EditText) view.findViewById(R.id.et_customer_name);
		etCustomerCode = (EditText) view.findViewById(R.id.et_customer_code);
		etCustomerAddress = (EditText) view.findViewById(R.id.et_address);
		tvStartDate = (TextView) view.findViewById(R.id.tv_start_date);
		tvEndDate = (TextView) view.findViewById(R.id.tv_end_date);
		rlStartDate = (RelativeLayout) view.findViewById(R.id.rl_start_date);
		rlEndDate = (RelativeLayout) view.findViewById(R.id.rl_end_date);
		mDrawerLayout = (GenericDrawerLayout) findView(R.id.drawerlayout);
		tvSure = (TextView) view.findViewById(R.id.btn_sure);
		tvReset = (TextView) view.findViewById(R.id.btn_reset);
		tvCancel = (TextView) view.findViewById(R.id.tv_close);

		// 设置抽屉内容视图
		mDrawerLayout.setContentLayout(view);
		// 设置打开抽屉时所拖动的尺寸
		mDrawerLayout.setTouchSizeOfOpened(dip2px(getActivity(), 500));
		// 设置关闭抽屉时所拖动的尺寸
		mDrawerLayout.setTouchSizeOfClosed(dip2px(getActivity(), 0));
		// 抽屉移动时，透明度变化
		mDrawerLayout.setOpaqueWhenTranslating(true);
		// 是否可动
		mDrawerLayout.setOpennable(false);
		// 设置抽屉空出来的大小
		float density = getResources().getDisplayMetrics().density;
		// Converts 50 dp to pixels with rounding; at density 2.0, 50 * 2.0 + 0.5 = 100.5, which
		// truncates to 100.
		int drawerEmptySize = (int) (50 * density + 0.5f);
		mDrawerLayout.setDrawerEmptySize(drawerEmptySize);

		// Every callback is empty, so drawer movement triggers nothing here.
		mDrawerLayout.setDrawerCallback(new GenericDrawerLayout.DrawerCallbackAdapter() {
			@Override
			public void onStartOpen() {
			}

			@Override
			public void onTranslating(int gravity, float translation,
					float fraction) {
			}

			@Override
			public void onEndOpen() {
			}

			@Override
			public void onStartClose() {
			}

			@Override
			public void onEndClose() {
			}

			@Override
			public void onPreOpen() {
			}
		});

		// 初始化控件数据
		initDate();
	}

	/**
	 * 初始化控件数据
	 */
	public void initDate() {
		// Captured once, so the picker always opens at this moment rather than at the date already
		// shown in the field.
		mCurrentTimeMillis = System.currentTimeMillis();
		mTimePickerInfo = new TimePickerInfo(getActivity(), TimePickerInfo.Type.YEAR_MONTH_DAY);
		mTimePickerInfo.setCyclic(true);
		mTimePickerInfo.setCancelable(true);
		mTimePickerInfo.setOnTimeSelectListener(new TimePickerInfo.OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date) {
				// Uses the same pattern as setTitleBar, so CompareDate and getIntervalDays always
				// receive strings of one shape.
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

	@Override
	protected void setOnClick() {
		// 重置
		tvReset.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears the text filters and restores the default window, but leaves the drawer
				// open and sends no request.
				etOrderCode.setText("");
				etCustomerName.setText("");
				etCustomerCode.setText("");
				etCustomerAddress.setText("");
				mEndDate = defaultEndDate;
				mStartDate = defaultStartDate;
				tvEndDate.setText(defaultEndDate);
				tvStartDate.setText(defaultStartDate);
			}
		});
		// 取消按钮
		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDrawerLayout.switchStatus();
			}
		});
		// 确定按钮
		tvSure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dates are read from the text views, so picker choices take effect even
				// though the date fields were not updated when a date was picked.
				mStartDate = tvStartDate.getText().toString();
				mEndDate = tvEndDate.getText().toString();
				if(TextUtils.isEmpty(mStartDate)){
					ToastUtil.showShortToast(getActivity(), "请选择开始日期");
				}else if (TextUtils.isEmpty(mEndDate)) {
					ToastUtil.showShortToast(getActivity(), "请选择结束日期");
				} else{
					if(!TextUtils.isEmpty(mStartDate) && !TextUtils.isEmpty(mEndDate)){
						boolean compareResult = CommonUtil.CompareDate(mStartDate, mEndDate);
						if (!compareResult) {
							ToastUtil.showShortToast(getActivity(), "开始日期不能大于结束日期");
							return;
						}
					}
					// A span that getIntervalDays reports as 32 is refused; a span of 31 passes
					// because the test is strictly greater than 31.
					long calculationDate = CommonUtil.getIntervalDays(mStartDate, mEndDate);
					if (calculationDate > 31) {
						ToastUtil.showShortToast(getActivity(), "日期间隔天数不能大于31天");
					} else {
						mOrderNo = etOrderCode.getText().toString();
						mCustomerName = etCustomerName.getText().toString();
						mCustomerCode = etCustomerCode.getText().toString();
						mCustomerAddress = etCustomerAddress.getText()
								.toString();
						// The drawer closes before the request so the progress dialog and the
						// refreshed list are visible.
						mDrawerLayout.switchStatus();
						// 开启网络请求数据
						getResultList();
					}
				}
			}
		});

		// 单据查询
		llOrderSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Enables dragging before toggling; requestDisallowInterceptTouchEvent asks the
				// parent views not to take over the drawer's touch gestures.
				mDrawerLayout.setOpennable(true);
				mDrawerLayout.switchStatus();
				mDrawerLayout.requestDisallowInterceptTouchEvent(true);
			}
		});

		// 开始日期点击事件
		rlStartDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flags are set before show so that onTimeSelect knows which field to fill.
				isStartDate = true;
				isEndDate = false;
				mTimePickerInfo.show(new Date(mCurrentTimeMillis));
			}
		});

		// 结束日期点击事件
		rlEndDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isEndDate = true;
				isStartDate = false;
				mTimePickerInfo.show(new Date(mCurrentTimeMillis));
			}
		});
	}

	@Override
	protected void setTitleBar() {
		// Writes to tvStartDate and tvEndDate, so it needs findViewById to have run first or those
		// views are null. The start date is 31 calendar days before today.
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date());
		Date sd = cal.getTime();
		defaultEndDate = new SimpleDateFormat("yyyy-MM-dd").format(sd);
		cal.add(Calendar.DATE, -31);
		defaultStartDate = new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());

		mEndDate = defaultEndDate;
		mStartDate = defaultStartDate;
		tvEndDate.setText(defaultEndDate);
		tvStartDate.setText(defaultStartDate);
	}

	@Override
	protected void initData() {

	}

	
	/**
	 * 切换抽屉当前状态
	 */
	public void switchStatus() {
        // The picker is dismissed first so the top-most layer closes first; the drawer is toggled
        // only when isOpen says it is open, so a closed drawer is not opened here.
        if (mTimePickerInfo.isShowing()) {
        	mTimePickerInfo.dismiss();
        } else if (isOpen) {
	    	mDrawerLayout.switchStatus();
	    }
	}
	
	/**
	 * 返回当前抽屉或时间选择器是否处于打开状态
	 */
	 public boolean isOpen() {
		 // True when either the drawer or the picker is showing.
		 return isOpen || mTimePickerInfo.isShowing();
	 }

	
	
	/**
	 * 获取查询结果列表
	 */
	@SuppressWarnings("deprecation")
	private void getResultList() {
		// The dialog is closed on each response path: at the end of onSuccess, which also runs
		// after a caught exception, and in onFailure.
		ProcessDialogUtils.showProcessDialog(getActivity());
		RequestParams params = new RequestParams();
		params.put("Action", "GetOrderListAndroid");
		// The account, user, password, session and server values come from fields of
		// IBossBaseFragment.
		params.put("AccountCode", mAccountCode);
		params.put("UserCode", mUserCode);
		params.put("UserPassword", mPassword);
		params.put("SessionKey", mSessionKey);
		params.put("OrderNo", mOrderNo);
		params.put("CreateTimeFrom", mStartDate);
		params.put("CreateTimeTo", mEndDate);
		params.put("CustomerName", mCustomerName);
		params.put("CustomerCode", mCustomerCode);
		params.put("Address", mCustomerAddress);

		String url = String.format("http://%s:%s/WebService/SMD/DKSMD.aspx",
				mServerAddressIp, mServerAddressPort);

		// The reply is expected to be a JSON object with Status, a Result array on success, and a
		// Message otherwise.
		client.post(url, params, new AsyncHttpResponseHandler(getActivity()) {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {
					JSONObject jsonObject = new JSONObject(content);
					int status = jsonObject.getInt("Status");
					if (jsonObject.getInt("Status") == 0) {
						// A fresh list on each successful reply replaces the previous results
						// instead of adding to them.
						mOrderResultList = new ArrayList<OrderListModel>();
						JSONArray array = jsonObject.getJSONArray("Result");
						for (int i = 0; i < array.length(); i++) {
							// Reuses jsonObject for each array element, so it no longer refers to
							// the whole reply inside the loop.
							jsonObject = array.getJSONObject(i);
							OrderListModel orderListModel = new OrderListModel();
							// Required keys are read with getString and getDouble, which throw
							// JSONException when a key is missing; the catch below then ends
							// parsing before the adapter is set, so the old list stays on screen.
							orderListModel.setAddress(jsonObject
									.getString("Address"));
							orderListModel.setChannelName(jsonObject
									.getString("ChannelName"));
							orderListModel.setCustomerCode(jsonObject
									.getString("CustomerCode"));
							orderListModel.setCustomerName(jsonObject
									.getString("CustomerName"));
							orderListModel.setCustomerTypeName(jsonObject
									.getString("CustomerTypeName"));
							orderListModel.setDiscount(jsonObject
									.getString("Discount"));
							// The amounts are read as numbers and stored as strings formatted by
							// NumberUtil.DoubleToString.
							orderListModel.setGoodsAmount(NumberUtil
									.DoubleToString(jsonObject
											.getDouble("GoodsAmount")));
							orderListModel.setMarkedPriceAmount(NumberUtil
									.DoubleToString(jsonObject
											.getDouble("MarkedPriceAmount")));
							orderListModel
									.setOrderID(jsonObject.getString("OrderID"));
							orderListModel.setOrderNo(jsonObject
									.getString("OrderNo"));
							orderListModel.setOrganizationName(jsonObject
									.getString("OrganizationName"));
							orderListModel.setStaffName(jsonObject
									.getString("StaffName"));

							// Optional keys are checked with has and are left unset on the model
							// when absent.
							if (jsonObject.has("Telephone")) {
								orderListModel.setTelephone(jsonObject
										.getString("Telephone"));
							}
							if (jsonObject.has("Remarks")) {
								orderListModel.setRemarks(jsonObject
										.getString("Remarks"));
							}
							if (jsonObject.has("CreateTime")) {
								orderListModel.setCreateTime(jsonObject
										.getString("CreateTime"));
							}

							mOrderResultList.add(orderListModel);
						}
						// A new adapter is built for every reply rather than refreshing the
						// existing one.
						mOrderListItemAdapter = new OrderListItemAdapter(
										getActivity());
						mOrderListItemAdapter.setLists(mOrderResultList);
						resultListView.setAdapter(mOrderListItemAdapter);

						// An empty Result array still replaces the list, then shows a "no results"
						// alert.
						if (mOrderResultList != null
								&& mOrderResultList.size() == 0) {
							AlertAnimateUtil.alertShow(getActivity(),
	                                "提示",
									"未找到匹配结果");
							ProcessDialogUtils.closeProgressDilog();
						}

					} else if (status == -4 || jsonObject.getInt("Status") == -990 ||status == -3
							|| status == -2) {
						// Statuses -4, -990, -3 and -2 lead to a re-login dialog with the server's
						// Message; any other non-zero status only closes the progress dialog.
						AlertAnimateUtil.showReLoginDialog(getActivity(),
								"异常登录", jsonObject.getString("Message"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Runs after the try/catch, so the dialog closes whether parsing succeeded or
				// threw.
				ProcessDialogUtils.closeProgressDilog();
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				// On network failure the previous results stay in the list and only a toast is
				// shown.
				ToastUtil.showShortToast(getActivity(), "网络异常");
				ProcessDialogUtils.closeProgressDilog();
			}

		});
	}

	public void setOpen(boolean isOpen) {
		this.isOpen = isOpen;
	}
	
	/**
	 * Rounds to the nearest pixel for positive values; for example, 500 dp at density 3.0 gives
	 * 1500.5, which truncates to 1500.
	 */
	private int dip2px(Context context, float dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

}
