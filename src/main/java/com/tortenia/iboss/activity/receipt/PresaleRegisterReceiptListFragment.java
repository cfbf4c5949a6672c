/*
 * Shows a paged list of presale receipts loaded from the server, with a slide-out search drawer
 * that holds the filter inputs. Confirming the drawer copies its inputs into the filter fields,
 * resets paging to page 1 and calls initData. initData posts the filters, credentials and page
 * number, then fills mList from the JSON reply. Pull-to-refresh and load-more arrive through the
 * XListViewNew listener: refresh makes the request ask for page 1 and rebuild the adapter, while
 * load-more raises mPage and mCurrentPage first. A failed load-more rolls the page back, and every
 * reply ends with onLoad stopping both list indicators.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseFragment;
import com.tortenia.iboss.adapter.PresaleRegisterReceiptAdapter;
import com.tortenia.iboss.adapter.ReadStateAdapter;
import com.tortenia.iboss.constant.Constants;
import com.tortenia.iboss.model.PresaleRegisterReceiptInfo;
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

public class PresaleRegisterReceiptListFragment extends IBossBaseFragment implements
		XListViewNew.IXListViewListener {

	private GenericDrawerLayout mDrawerLayout;
	private LinearLayout llSearch;
	/**
	 * Filter values read by initData; an empty string leaves its parameter out of the request.
	 * They change only when the drawer is confirmed or reset, or when a status is picked.
	 */
	private String mPresaleRegisterNo;
	private String mStateid;
	private String mDateStart;
	private String mDateEnd;
	/**
	 * mPage and mCurrentPage hold the same page number as an int and as a string; geneItems, the
	 * confirm button and onFailure update both together, and the request and the page-1 check on
	 * success read the string form.
	 */
	private String mCurrentPage = "1";
	private int mPage = 1;
	/**
	 * True while a pull-to-refresh request is pending: it blocks a second refresh in onRefresh,
	 * makes initData ask for page 1, and stops onFailure from rolling the page back; every reply
	 * path sets it false again.
	 */
	private boolean refresh = false;
	private boolean isLoadMore = true;
	private TimePickerInfo mTimePickerInfo;
	private XListViewNew mListView;
	private List<PresaleRegisterReceiptInfo> mList;
	private PresaleRegisterReceiptAdapter mAdapter;
	private TextView tvEndDate, tvReceiptType, tvStartDate;
	/**
	 * isStartDate and isEndDate tell the shared date picker which text view gets the chosen date;
	 * isOpen is set when the drawer finishes opening and cleared when it finishes closing.
	 */
	private boolean isStartDate, isEndDate, isOpen;
	/**
	 * Captured once in initDate; both date rows open the picker at this moment rather than at the
	 * time of the click.
	 */
	private long mCurrentTimeMillis;
	private RelativeLayout mFrameLayout;
	private EditText etCustomerName, etCustomerAddress, etCustomerTelephone;
	private String mCustomerName, mCustomerAddress, mCustomerTele;

	@Override
	protected int initContentView() {
		// Clears the order, status and date filters before the layout id is returned.
		mPresaleRegisterNo = "";
		mStateid = "";
		mDateStart = "";
		mDateEnd = "";
		mPresaleRegisterNo = "";
		mStateid = "";
		return R.layout.activity_presale_register_receipt_list;
	}

	@Override
	protected void findViewById() {
		llSearch = (LinearLayout) findView(R.id.ll_Search);
		mListView = (XListViewNew) findView(R.id.receipt_listview);
		mFrameLayout = (RelativeLayout) findView(R.id.framereceipt);
		// The drawer is built here because its inputs and the date picker it creates are used by
		// the click handlers and by initData.
		initDrawerLayout();
	}

	@Override
	protected void setOnClick() {
		llSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The drawer is set not openable by swipe; the search button enables it just
				// before toggling, and onEndClose disables it again once it has closed.
				mDrawerLayout.setOpennable(true);
				mDrawerLayout.requestDisallowInterceptTouchEvent(true);
				mDrawerLayout.switchStatus();
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// Held by this one listener instance, so the debounce covers every row of the list
			// together rather than each row separately.
			private long lastClickTime;

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// position 0 is the list header; clicks within one second are ignored
				if (position == 0) {
				}else{
					if ((Math.abs(System.currentTimeMillis() - lastClickTime) < Constants.MIN_CLICK_TIME)) {
					} else {
						lastClickTime = System.currentTimeMillis();
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						// Rows are shifted by one because of the header, so list position 1 maps
						// to mList index 0; the three values are passed to the detail activity as
						// strings.
						bundle.putString("PresaleRegisterID", String.valueOf(mList.get(position-1).getPresaleRegisterID()));
						bundle.putString("ArrangementID", String.valueOf(mList.get(position-1).getArrangementID()));
						bundle.putString("RecReceiptNo", String.valueOf(mList.get(position-1).getRecReceiptNo()));
						intent.putExtras(bundle);
						intent.setClass(getActivity(), PresaleRegisterReceiptDetailActivity.class);
						startActivity(intent);
					}
				}
				
			}
		});
	}

	@Override
	protected void setTitleBar() {
		// Registers the refresh and load-more callbacks and creates the backing list; mList must
		// exist before any row click or server reply uses it.
		mListView.setXListViewListener(this);
		mList = new ArrayList<PresaleRegisterReceiptInfo>();
	}

	private void initDrawerLayout() {
		mDrawerLayout = (GenericDrawerLayout) findView(R.id.drawerlayout);
		// The drawer content is a separate layout inflated without a parent and attached with
		// setContentLayout further down.
		View view = View.inflate(getActivity(),
				R.layout.drawerlayout_reciept_search, null);
		TextView title = (TextView) view.findViewById(R.id.title);
		etCustomerName = (EditText) view.findViewById(R.id.et_customer_name);
		etCustomerAddress = (EditText) view.findViewById(R.id.et_customer_address);
		etCustomerTelephone = (EditText) view.findViewById(R.id.et_customer_telephone);
		final EditText etOrder = (EditText) view.findViewById(R.id.et_order_no);
		etOrder.setHint("请输入售前单号");
		title.setText("售前单号");
		RelativeLayout rlEndDate = (RelativeLayout) view
				.findViewById(R.id.rl_end_date);
		tvEndDate = (TextView) view.findViewById(R.id.tv_end_date);
		tvEndDate.setHint("请选择回执结束日期");
		RelativeLayout rlStartDate = (RelativeLayout) view
				.findViewById(R.id.rl_start_date);
		tvStartDate = (TextView) view.findViewById(R.id.tv_start_date);
		tvStartDate.setHint("请选择回执开始日期");
		TextView tvReset = (TextView) view.findViewById(R.id.btn_reset);
		TextView tvSure = (TextView) view.findViewById(R.id.btn_sure);
		TextView tvCancel = (TextView) view.findViewById(R.id.tv_close);
		RelativeLayout rlReceiptType = (RelativeLayout) view
				.findViewById(R.id.rl_receiptType);
		tvReceiptType = (TextView) view.findViewById(R.id.tv_receiptType);
		rlReceiptType.setOnClickListener(new View.OnClickListener() {// 回执状态
			@Override
			public void onClick(View v) {
				// Each label's array index becomes its stateid, so the entries carry 0, 1 and 2,
				// and the chosen number is sent as ReceiptStatus on the next search.
				String[] data = { "再次安排", "完成", "全部" };
				ArrayList<StateInfo> stateList = new ArrayList<StateInfo>();
				for (int i = 0; i < data.length; i++) {
					StateInfo info = new StateInfo();
					info.setState(data[i]);
					info.setStateid(i);
					stateList.add(info);
				}
				showltDialog(stateList);
			}
		});
		tvReset.setOnClickListener(new View.OnClickListener() {// 重置
			@Override
			public void onClick(View v) {
				// Clears the inputs plus the order, status and date filters; the customer name,
				// address and phone filters keep their last confirmed values until the drawer is
				// confirmed again.
				mPresaleRegisterNo = "";
				etOrder.setText("");
				
				mDateEnd = "";
				tvReceiptType.setText("");
				mDateStart = "";
				mStateid = "";
				tvEndDate.setText("");
				tvStartDate.setText("");
				etCustomerName.setText("");
				etCustomerAddress.setText("");
				etCustomerTelephone.setText("");
			}
		});
		tvCancel.setOnClickListener(new View.OnClickListener() {// 关闭侧栏
			@Override
			public void onClick(View v) {
				mDrawerLayout.switchStatus();
			}
		});
		tvSure.setOnClickListener(new View.OnClickListener() {// 确定
			@Override
			public void onClick(View v) {
				mDateStart = tvStartDate.getText().toString(); // 回执开始日期
				mDateEnd = tvEndDate.getText().toString(); // 回执结束日期
				// Date order is checked only when both dates are filled. A failed check returns
				// with the drawer still open and no request sent, though the two date fields have
				// already been updated above.
				if (!TextUtils.isEmpty(mDateStart)&& !TextUtils.isEmpty(mDateEnd)) {
					boolean compareResult = CommonUtil.CompareDate(mDateStart,mDateEnd);
					if (!compareResult) {
						ToastUtil.showShortToast(getActivity(), "开始日期不能大于结束日期");
						return;
					}
				}
				mPresaleRegisterNo = etOrder.getText().toString();
				mDrawerLayout.switchStatus();
				// Paging restarts at 1, so the success handler removes the old rows before adding
				// the new results.
				mPage = 1;
				mCurrentPage = "1";
				mCustomerName = etCustomerName.getText().toString();
				mCustomerAddress = etCustomerAddress.getText().toString();
				mCustomerTele = etCustomerTelephone.getText().toString();
				initData();
			}
		});
		rlStartDate.setOnClickListener(new View.OnClickListener() {// 开始时间
			@Override
			public void onClick(View v) {
				// Only one flag is set at a time, so the picker's single listener writes to the
				// row that opened it.
				isStartDate = true;
				isEndDate = false;
				mTimePickerInfo.show(new Date(mCurrentTimeMillis));
			}
		});
		rlEndDate.setOnClickListener(new View.OnClickListener() {// 结束时间
			@Override
			public void onClick(View v) {
				isEndDate = true;
				isStartDate = false;
				mTimePickerInfo.show(new Date(mCurrentTimeMillis));
			}
		});
		mDrawerLayout.setContentLayout(view);
		// dip2px rounds to the nearest pixel: 500dp at density 2.0 gives 1000.5, which is cut to
		// 1000.
		mDrawerLayout.setTouchSizeOfOpened(dip2px(getActivity(), 500));// 设置手势触发拉开的区域大小
																		// 设置关闭状态移动偏移边界， 0表示在width基础上移动，为负数表示会在widht基础上再移动绝对值的距离
		mDrawerLayout.setTouchSizeOfClosed(dip2px(getActivity(), 0));
		mDrawerLayout.setOpaqueWhenTranslating(true);
		mDrawerLayout.setOpennable(false);// 侧栏不能滑出
		float density = getResources().getDisplayMetrics().density;
		// Same rounding as dip2px: at density 3.0 this is 150.5, stored as 150.
		mDrawerLayout.setDrawerEmptySize((int) (density * 50 + 0.5f));
		mDrawerLayout.setDrawerCallback(new GenericDrawerLayout.DrawerCallbackAdapter() {

			@Override
			public void onStartOpen() {
			}

			@Override
			public void onEndOpen() {
				isOpen = true;
				// The host must be a PresaleReceiptActivity; its pager stops paging while the
				// drawer is open and is switched back on in onEndClose.
				PresaleReceiptActivity activity = (PresaleReceiptActivity) getActivity();
				activity.mViewPager.setNoScroll(true);
			}

			@Override
			public void onStartClose() {
			}

			@Override
			public void onEndClose() {
				mDrawerLayout.setOpennable(false);
				isOpen = false;
				PresaleReceiptActivity activity = (PresaleReceiptActivity) getActivity();
				activity.mViewPager.setNoScroll(false);
			}

			@Override
			public void onTranslating(int gravity, float translation,
					float fraction) {
			}

			@Override
			public void onPreOpen() {
			}
		});
		// Creates the shared date picker once the drawer rows that open it are set up.
		initDate();
	}

	public void initDate() {
		mCurrentTimeMillis = System.currentTimeMillis(); // 当前时间
		mTimePickerInfo = new TimePickerInfo(getActivity(),
				TimePickerInfo.Type.YEAR_MONTH_DAY);
		mTimePickerInfo.setCyclic(true);
		mTimePickerInfo.setCancelable(true);
		mTimePickerInfo.setOnTimeSelectListener(new TimePickerInfo.OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date) {
				// Dates are written as yyyy-MM-dd; the confirm button later reads these texts back
				// as BeginTime and EndTime.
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
	private void showltDialog(final ArrayList<StateInfo> stateList) {
		final AlertDialog mDialog = new AlertDialog.Builder(getActivity())
				.create();
		mDialog.setCanceledOnTouchOutside(false);
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.dialog_choose, null);
		// The dialog is shown before its content and window layout are set; the window is then
		// sized to the full display width and height.
		mDialog.show();
		mDialog.setContentView(view);
		mDialog.getWindow().setGravity(Gravity.CENTER);
		mDialog.getWindow().setLayout(
				getActivity().getWindowManager().getDefaultDisplay().getWidth(),
				getActivity().getWindowManager().getDefaultDisplay()
						.getHeight());// 设置全屏
		mDialog.setCanceledOnTouchOutside(true);
		mDialog.getWindow().setWindowAnimations(R.style.bottom_up_animation); // 设置窗口弹出动画
		LinearLayout layoutbusiness = (LinearLayout) view
				.findViewById(R.id.ll_bussiness);
		ListView listSearch = (ListView) view.findViewById(R.id.select_list);
		EditText etSearch = (EditText) view.findViewById(R.id.et_search);
		etSearch.setVisibility(View.GONE);
		layoutbusiness.setVisibility(View.GONE);
		ReadStateAdapter adapter = new ReadStateAdapter(getActivity(), stateList);
		listSearch.setAdapter(adapter);
		listSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Picking only stores the status and shows its label; nothing is sent until the
				// drawer is confirmed.
				mStateid = String.valueOf(stateList.get(position).getStateid());
				tvReceiptType.setText(stateList.get(position).getState().toString());
				mDialog.dismiss();
			}
		});
	}

	/**
	 * Closes whichever overlay is on top: a showing date picker is dismissed first. Only when no
	 * picker is showing is an open drawer toggled shut, and with neither open it does nothing.
	 */
	public void switchStatus() {
		if (mTimePickerInfo.isShowing()) {
			mTimePickerInfo.dismiss();
		} else {
			if (isOpen) {
				mDrawerLayout.switchStatus();
			}
		}
	}

	/**
	 * True while the drawer is open or the picker is showing, which are the cases switchStatus
	 * handles.
	 */
	public boolean isOpen() {
		return (isOpen || mTimePickerInfo.isShowing());
	}

	private int dip2px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive values to the nearest pixel; 0dp stays 0.
		return (int) (dipValue * scale + 0.5f);
	}

	@Override
	protected void initData() {
		ProcessDialogUtils.showProcessDialog(getActivity());
		String size = String.valueOf(Constants.PAGE_SIZE);
		String pageNum = mCurrentPage;
		// A refresh always asks for page 1 and drops the adapter, so the success handler builds a
		// new adapter and sets it on the list instead of notifying the old one.
		if (refresh) {
			pageNum = "1";
			mAdapter = null;
		}
		RequestParams params = new RequestParams();
		params.put("Action", "GetPreSaleReceipt");
		params.put("AccountCode", mAccountCode);
		params.put("UserCode", mUserCode);
		params.put("UserPassword", mPassword);
		params.put("SessionKey", mSessionKey);
		// Optional filters are added only when non-empty; the three customer fields below are
		// always put, even before the drawer was ever confirmed.
		if (!StringUtils.isEmpty(mPresaleRegisterNo)) {
			params.put("PreSaleNo", mPresaleRegisterNo);
		}
		if (!StringUtils.isEmpty(mStateid)) {
			params.put("ReceiptStatus", mStateid);
		}
		if (!StringUtils.isEmpty(mDateStart)) {
			params.put("BeginTime", mDateStart);
		}
		if (!StringUtils.isEmpty(mDateEnd)) {
			params.put("EndTime", mDateEnd);
		}
		params.put("CustomerName", mCustomerName);
		params.put("Address", mCustomerAddress);
		params.put("Telephone", mCustomerTele);
		params.put("PageSize", size);
		params.put("PageNum", pageNum);
		// The endpoint is built from the configured server address and port.
		client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp,
				mServerAddressPort), params, new AsyncHttpResponseHandler(
				getActivity()) {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {
					JSONObject jObject = new JSONObject(content);
					// Status 0 means success; any other value goes to the error branch, which
					// shows the server's Message.
					if (jObject.optInt("Status") == 0) {
						// On page 1 the old rows are removed before the new ones are added; later
						// pages append to the list.
						if (mCurrentPage.equals("1")) {
							mList.removeAll(mList);
							if (mAdapter != null) {
								mAdapter.notifyDataSetChanged();
							}
						}
						// getJSONArray throws when Result is missing or not an array, and that
						// lands in the catch block.
						JSONArray array = jObject.getJSONArray("Result");
						if (array != null && array.length() > 0) {
							for (int i = 0; i < array.length(); i++) {
								JSONObject jsonObject = array.getJSONObject(i);
								PresaleRegisterReceiptInfo info = new PresaleRegisterReceiptInfo();
								if (jsonObject.has("ReceiptNo")) {
									info.setRecReceiptNo(jsonObject
											.getString("ReceiptNo"));
								}
								if (jsonObject.has("Telephone")) {
									info.setTelephone(jsonObject
											.getString("Telephone"));
								}
								if (jsonObject.has("Address")) {
									info.setAddress(jsonObject
											.getString("Address"));
								}
								// ReceiptStatus comes as a boolean and is stored as "1" for true
								// and "0" for false. A value JSONObject cannot read as a boolean
								// throws into the catch, with the rows parsed so far already in
								// mList.
								if (jsonObject.has("ReceiptStatus")) {
									if (jsonObject.getBoolean("ReceiptStatus")) {
										info.setReceiptStatus("1");
									} else {
										info.setReceiptStatus("0");
									}
								}
								if (jsonObject.has("PreSaleID")) {
									info.setPresaleRegisterID(jsonObject
											.getInt("PreSaleID"));
								}
								if (jsonObject.has("PreSaleNo")) {
									info.setPresaleRegisterNo(jsonObject
											.getString("PreSaleNo"));
								}
								if (jsonObject.has("ArrangementID")) {
									info.setArrangementID(jsonObject.getInt("ArrangementID"));
								}
								if (jsonObject.has("ArrangementNo")) {
									info.setArrangementNo(jsonObject.getString("ArrangementNo"));
								}
								if (jsonObject.has("CustomerName")) {
									info.setCustomerName(jsonObject.getString("CustomerName"));
								}
								if (jsonObject.has("ReceiptTime")) {
									info.setReceiptTime(jsonObject.getString("ReceiptTime"));
								}
								mList.add(info);
							}
							// The adapter is created on the first page that returns rows, or after
							// a refresh set it to null; otherwise the existing one is notified.
							if (mAdapter == null) {
								mAdapter = new PresaleRegisterReceiptAdapter(
										getActivity());
								mAdapter.setData(mList);
								mListView.setAdapter(mAdapter);
							} else {
								mAdapter.notifyDataSetChanged();
							}
							mFrameLayout.setVisibility(View.GONE);
							mListView.setPullLoadEnable(true);
							isLoadMore = true;
							refresh = false;
							onLoad();
						} else {
							// An empty page turns off load-more; if the list is also empty, the
							// empty-state frame and a no-match alert are shown.
							mListView.setPullLoadEnable(false);
							isLoadMore = false;
							refresh = false;
							onLoad();
							if (mList != null && mList.size() == 0) {
								mFrameLayout.setVisibility(View.VISIBLE);
								AlertAnimateUtil.alertShow(getActivity(),"提示", "未找到匹配结果");
								// Early returns close the progress dialog themselves because they
								// skip the close at the end of onSuccess.
								ProcessDialogUtils.closeProgressDilog();
								return;
							}
						}
					} else {
						// These four codes show the re-login dialog; this branch does not return,
						// so the final progress-dialog close still runs.
						if(jObject.getInt("Status")==-4||jObject.getInt("Status")==-990||jObject.getInt("Status")==-3||jObject.getInt("Status")==-2){
							refresh = false;
							onLoad();
							AlertAnimateUtil.showReLoginDialog(getActivity(),"异常登录", jObject.getString("Message"));
						}else{
							refresh = false;
							onLoad();
							ToastUtil.showShortToast(getActivity(),jObject.getString("Message"));
							ProcessDialogUtils.closeProgressDilog();
							return;
						}
					}
				} catch (JSONException e) {
					refresh = false;
					onLoad();
					if (mAdapter != null) {
						mAdapter.notifyDataSetChanged();
					}
					ToastUtil.showShortToast(getActivity(), "数据解析异常");
					e.printStackTrace();
				}
				ProcessDialogUtils.closeProgressDilog();
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				// A failed load-more undoes its page increment: if page 3 fails, mPage goes back
				// to 2, so the next load-more asks for page 3 again. Refreshes and page 1 are left
				// alone.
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
		// Ignored while a refresh is pending. Load-more is switched off and the rows cleared at
		// once; the success handler turns load-more back on when rows arrive.
		if (!refresh) {
			mPage = 1;
			this.refresh = true;
			mListView.setPullLoadEnable(false);
			mList.clear();
			if (null != mAdapter) {
				mAdapter.notifyDataSetChanged();
			}
			initData();
		}
	}

	@Override
	public void onLoadMore() {
		refresh = false;
		// The page number is raised before the request so that initData sends the next page.
		geneItems();
		initData();
		if (null != mAdapter) {
			mAdapter.notifyDataSetChanged();
		}
	}

	private void geneItems() {
		mPage++;
		mCurrentPage = String.valueOf(mPage);
	}

	private void onLoad() {
		// Runs after every reply to end both the refresh and load-more indicators and to stamp the
		// refresh time.
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime(CommonUtil.getCurrentDateTime());
	}
}
