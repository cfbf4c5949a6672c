/*
 * Shows a paged, filterable list of delivery receipts and opens a detail screen for a tapped row.
 * The list is loaded with a form-encoded POST to the server's DKSMD.aspx endpoint, built by init
 * from the filter fields and the page counters. A side drawer holds the filter form; its confirm
 * button copies the fields into the filter strings, clears the list and requests page 1 again.
 * Pull-to-refresh, load-more and the HTTP callbacks share page, currentPage, mRefresh and
 * IsLoadMore, so every response handler must reset mRefresh and call onLoad to stop the list's
 * spinners.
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
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseFragment;
import com.tortenia.iboss.adapter.ReadStateAdapter;
import com.tortenia.iboss.adapter.ReceiptAdapter;
import com.tortenia.iboss.constant.Comment;
import com.tortenia.iboss.constant.Constants;
import com.tortenia.iboss.model.DeliveryReceiptInfo;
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

/**
 * @Title: DeliveryReceiptFragment
 * @Description: 送货回执
 */
public class DeliveryReceiptFragment extends IBossBaseFragment implements XListViewNew.IXListViewListener {
	/**
	 * Tapping this bar is the only place that makes the drawer openable before toggling it.
	 */
	private LinearLayout deliveryDrawer; // ;筛选框;
	private RelativeLayout mFrameLayout;
	private XListViewNew lvDelivery;
	private ReceiptAdapter mReceiptAdapter;
	/**
	 * Backing list for the adapter; rows from each successful page are appended, and it is cleared
	 * in place on refresh or a new search.
	 */
	private List<DeliveryReceiptInfo> mDeliveryReceiptInfosList;
	private String currentDate;
	/**
	 * String form of page, sent as PageNum; geneItems and onFailure keep the two in step.
	 */
	private String currentPage = "1";
	private int page = 1;
	/**
	 * True while a pull-to-refresh request is in flight; it blocks a second refresh and makes init
	 * ask for page 1 and drop the adapter.
	 */
	private boolean mRefresh = false;
	/**
	 * Cleared when a page comes back empty, which stops onLoadMore from asking for more.
	 */
	private boolean IsLoadMore = true;
	/**
	 * One dialog shared by the recycle-flag and receipt-type choosers, created on first use and
	 * reused with new content each time.
	 */
	private AlertDialog mDialog;
	private ListView lvDailog;
	private List<StateInfo> mStateList;
	private View mDrawerLayoutView;
	private EditText edtDeliveryNo;
	private TextView tvReset, tvCancel, tvSure;
	private EditText etCustomerName;
	private EditText etCustomerAddress;
	private EditText etCustomerTelephone;
	public GenericDrawerLayout mDrawerLayout;
	/**
	 * Tracks whether the drawer is fully open, set only by the drawer callbacks in
	 * initDrawerLayout.
	 */
	public boolean mDrawerLayoutStatus;
	private TextView tvStartDate, tvEndDate, tvReceiptType, tvRecycleFlag;
	private EditText etText;
	private RelativeLayout relStartDate, relEndDate;
	private String mStaDateString, mEndDateString;
	/**
	 * Captured once in initDate, so the date picker always opens at the moment the view was built,
	 * not at the current time.
	 */
	private long mCurrentTimeMillis;
	/**
	 * Tell the shared picker callback which text view receives the chosen date; exactly one is
	 * true after either date row is tapped.
	 */
	private boolean isStartDate, isEndDate;
	private TimePickerInfo mTimePickerInfo;
	/**
	 * ReceiptType filter sent to the server; an empty string means no filter.
	 */
	private String mStateid;
	private List<StateInfo> invoiceRecycleFlagList; // 发票回收条件类;
	/**
	 * RecoverFlag filter sent to the server; an empty string means no filter.
	 */
	private String mRecycleFlagId;
	private String DeliveryNo;
	private String mCustomerName;
	private String mCustomerAddress;
	private String mCustomerTele;

	@Override
	protected int initContentView() {
		return R.layout.fragment_delivery_receipt;
	}

	@Override
	protected void findViewById() {
		lvDelivery = (XListViewNew) findView(R.id.receipt_listview);
		mFrameLayout = (RelativeLayout) findView(R.id.framereceipt);
		deliveryDrawer = (LinearLayout) findView(R.id.deliveryReceiptSearchLin);
		// 抽屉
		mDrawerLayout = (GenericDrawerLayout) findView(R.id.delivery_receipt_fragment_drawerlayout);
		// The drawer's filter form is inflated separately and only attached in initDrawerLayout,
		// so this method must run before setTitleBar.
		mDrawerLayoutView = View.inflate(getActivity(), R.layout.fragment_delivery_receipt_drawer_layout, null);
		etCustomerName = (EditText) mDrawerLayoutView.findViewById(R.id.et_customer_name);
		etCustomerAddress = (EditText) mDrawerLayoutView.findViewById(R.id.et_customer_address);
		etCustomerTelephone = (EditText) mDrawerLayoutView.findViewById(R.id.et_customer_telephone);
		edtDeliveryNo = (EditText) mDrawerLayoutView.findViewById(R.id.et_delivery_no);
		relStartDate = (RelativeLayout) mDrawerLayoutView.findViewById(R.id.rel_startDate);
		relEndDate = (RelativeLayout) mDrawerLayoutView.findViewById(R.id.rel_endDate);
		tvStartDate = (TextView) mDrawerLayoutView.findViewById(R.id.tv_startDate);
		tvEndDate = (TextView) mDrawerLayoutView.findViewById(R.id.tv_endDate);
		tvCancel = (TextView) mDrawerLayoutView.findViewById(R.id.tv_delivery_receipt_drawer_layout_close);
		tvReset = (TextView) mDrawerLayoutView.findViewById(R.id.tv_delivery_receipt_drawer_layout_btn_reset);
		tvSure = (TextView) mDrawerLayoutView.findViewById(R.id.tv_delivery_receipt_drawer_layout_btn_sure);
		tvReceiptType = (TextView) mDrawerLayoutView.findViewById(R.id.tv_receiptType);
		tvRecycleFlag = (TextView) mDrawerLayoutView.findViewById(R.id.tv_recycle_flag);
		// Creates the date picker that the start and end date rows depend on.
		initDate();
	}

	@Override
	protected void setOnClick() {
		deliveryDrawer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mDrawerLayout.setOpennable(true);
				mDrawerLayout.switchStatus();

				mDrawerLayout.requestDisallowInterceptTouchEvent(true);
			}
		});
		// 回收条件
		tvRecycleFlag.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 回收条件
				invoiceRecycleFlagList = new ArrayList<StateInfo>();

				// Names and ids are paired by index; id 2 is the "all" entry, which
				// showRecycleFlagDialog turns into an empty filter.
				String[] invoiceTypeName = {"全部", "未回收", "已回收"};
				Integer[] invoiceTypeId = {2, 0, 1};
				for (int i = 0; i < invoiceTypeId.length; i++) {
					StateInfo invoiceType = new StateInfo();
					invoiceType.setStateid(invoiceTypeId[i]);
					invoiceType.setState(invoiceTypeName[i]);
					invoiceRecycleFlagList.add(invoiceType);
				}
				showRecycleFlagDialog();
			}
		});
		// 取消
		tvCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mDrawerLayout.switchStatus();
			}
		});

		// 重置
		tvReset.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				edtDeliveryNo.setText("");
				tvStartDate.setText("");
				tvEndDate.setText("");
				tvReceiptType.setText("");
				// Only the on-screen fields and the two id filters are cleared here; the filter
				// strings used by init keep their old values until confirm copies the fields
				// again.
				mStateid = "";
				tvRecycleFlag.setText("");
				mRecycleFlagId = "";
				etCustomerName.setText("");
				etCustomerAddress.setText("");
				etCustomerTelephone.setText("");
			}
		});

		// 开始日期
		relStartDate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isStartDate = true;
				isEndDate = false;
				// Both rows open the same picker; the flags set just before decide which field
				// onTimeSelect fills.
				mTimePickerInfo.show(new Date(mCurrentTimeMillis));
			}
		});

		// 结束日期
		relEndDate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isEndDate = true;
				isStartDate = false;
				mTimePickerInfo.show(new Date(mCurrentTimeMillis));
			}
		});

		// 回执类型
		tvReceiptType.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mStateList = new ArrayList<StateInfo>();

				StateInfo info = new StateInfo();
				info.setState("完成");
				info.setStateid(1);
				mStateList.add(info);

				StateInfo info1 = new StateInfo();
				info1.setState("推迟送货");
				info1.setStateid(2);
				mStateList.add(info1);

				StateInfo info2 = new StateInfo();
				info2.setState("全部");
				// Id 3 is above 2, so showltDialog maps this "all" entry to an empty ReceiptType.
				info2.setStateid(3);
				mStateList.add(info2);

				// Stored in the shared static so showltDialog and its click handler read the list
				// from there.
				Comment.readStateFilterInfos = mStateList;
				showltDialog();
			}
		});

		// 确定
		tvSure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mStaDateString = tvStartDate.getText().toString();
				mEndDateString = tvEndDate.getText().toString();
				// The order check runs only when both dates are filled; if CommonUtil.CompareDate
				// returns false the toast shows and the drawer stays open with nothing reloaded.
				if (!TextUtils.isEmpty(mStaDateString) && !TextUtils.isEmpty(mEndDateString)) {
					boolean compareResult = CommonUtil.CompareDate(mStaDateString, mEndDateString);
					if (!compareResult) {
						ToastUtil.showShortToast(getActivity(), "开始日期不能大于结束日期");
						return;
					}
				}
				// 送货单号
				DeliveryNo = edtDeliveryNo.getText().toString();
				mDrawerLayout.switchStatus();
				// Old rows are cleared before the new search so results from page 1 replace, not
				// extend, the current list.
				if ((mDeliveryReceiptInfosList != null) && (mDeliveryReceiptInfosList.size() > 0)) {
					mDeliveryReceiptInfosList.clear();
					if (mReceiptAdapter != null)
						mReceiptAdapter.notifyDataSetChanged();
				}
				// Both counters go back to page 1 so a following load-more asks for page 2 of the
				// new search.
				currentPage = "1";
				page = 1;
				mCustomerName = etCustomerName.getText().toString();
				mCustomerAddress = etCustomerAddress.getText().toString();
				mCustomerTele = etCustomerTelephone.getText().toString();
				init();
			}
		});

		lvDelivery.setXListViewListener(this);

		lvDelivery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			private long lastClickTime;

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Data rows start at list position 1, so position 0 is skipped and row n reads
				// index n-1; the time gap, measured with Constants.MIN_CLICK_TIME, ignores
				// repeated taps that would open the detail screen twice.
				if ((position != 0) && (Math.abs(System.currentTimeMillis() - lastClickTime) >= Constants.MIN_CLICK_TIME)) {
					lastClickTime = System.currentTimeMillis();
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("ID", String.valueOf(mDeliveryReceiptInfosList.get(position - 1).getDeliveryID()));
					bundle.putString("ArrangementID",
							String.valueOf(mDeliveryReceiptInfosList.get(position - 1).getArrangementID()));
					bundle.putString("RecReceiptNo",
							String.valueOf(mDeliveryReceiptInfosList.get(position - 1).getRecReceiptNo()));
					intent.putExtras(bundle);
					intent.setClass(getActivity(), DeliveryReceiptDetailActivity.class);
					startActivity(intent);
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
		// Filters start as empty strings so the first request asks for all receipts; the progress
		// dialog shown here is closed by the response handlers.
		DeliveryNo = "";
		mStateid = "";
		mStaDateString = "";
		mEndDateString = "";
		mDeliveryReceiptInfosList = new ArrayList<DeliveryReceiptInfo>();
		lvDelivery.setXListViewListener(this);
		ProcessDialogUtils.showProcessDialog(getActivity());
		init();
	}

	@Override
	public void onRefresh() {
		// The guard ignores a second pull while one refresh is running; load-more is disabled
		// until a successful page re-enables it.
		if (!mRefresh) {
			mRefresh = true;
			lvDelivery.setPullLoadEnable(false);
			page = 1;
			mDeliveryReceiptInfosList.clear();
			if (mReceiptAdapter != null)
				mReceiptAdapter.notifyDataSetChanged();
			init();
		}
	}

	@Override
	public void onLoadMore() {
		// Clearing mRefresh here makes init use currentPage rather than forcing page 1.
		mRefresh = false;
		if (IsLoadMore) {
			// Advances the page first so init requests the next page, for example from 2 to 3.
			geneItems();
			init();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Dropping the adapter makes the next successful response build a new one and attach it to
		// the recreated list view.
		mReceiptAdapter = null;
	}

	private void init() {
		String size = String.valueOf(Constants.PAGE_SIZE);
		String pageNum = currentPage;
		// A refresh always asks for page 1, whatever currentPage holds, and nulls the adapter so
		// the success path creates and attaches a fresh one.
		if (mRefresh) {
			pageNum = "1"; // 下拉刷新重置页数为1;
			mReceiptAdapter = null; // 刷新时清空适配器,下次重新创建实例;
		}
		RequestParams params = new RequestParams();
		params.put("Action", "GetIntelligentReceipt");
		params.put("AccountCode", mAccountCode);
		params.put("UserCode", mUserCode);
		params.put("UserPassword", mPassword);
		params.put("SessionKey", mSessionKey);
		params.put("DeliveryNo", DeliveryNo);
		params.put("ReceiptType", mStateid);
		params.put("BeginTime", mStaDateString);
		params.put("RecoverFlag", mRecycleFlagId);
		params.put("endTime", mEndDateString);
		params.put("CustomerName", mCustomerName);
		params.put("Address", mCustomerAddress);
		params.put("Telephone", mCustomerTele);
		params.put("PageSize", size);
		params.put("PageNum", pageNum);
		// The URL is built from the stored server address and port; credentials and session key
		// travel with the filters in the same parameter set.
		client.post(
				String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp,
						mServerAddressPort), params, new AsyncHttpResponseHandler(getActivity()) {
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						try {
							JSONObject jsonObject = new JSONObject(content);
							if (jsonObject.getInt("Status") == 0) {
								JSONArray array = jsonObject.getJSONArray("Result");
								if ((array != null) && (array.length() > 0)) {
									for (int i = 0; i < array.length(); i++) {
										JSONObject jObject = array.getJSONObject(i);
										DeliveryReceiptInfo info = new DeliveryReceiptInfo();
										// These two keys are read only when present, since
										// getString would throw on a missing key; the other fields
										// use opt getters, which fall back to defaults instead.
										if (jObject.has("recReceiptNo"))
											info.setRecReceiptNo(jObject.getString("recReceiptNo"));
										if (jObject.has("recReceiptType"))
											info.setRecReceiptType(jObject.getString("recReceiptType"));
										info.setReceiptID(jObject.optString("ReceiptID"));
										info.setAddress(jObject.optString("Address"));
										info.setDeliveryID(jObject.optInt("DeliveryID")); // 送货单ID
										info.setArrangementID(jObject.optInt("ArrangementID")); // 送货安排单ID
										info.setArrangementNo(jObject.optString("ArrangementNo"));
										info.setDeliveryNo(jObject.optString("DeliveryNo"));
										info.setCustomerName(jObject.optString("CustomerName"));
										info.setContacts(jObject.optString("Contacts"));
										info.setTelephone(jObject.optString("Telephone"));
										info.setDeliveryDate(jObject.optString("DeliveryDate"));
										info.setDeliveryAddress(jObject.optString("DeliveryAddress"));
										info.setReceivables(jObject.optDouble("Receivables"));
										info.setCompleteReceivables(jObject.optDouble("CompleteReceivables"));
										info.setReceiptAmount(jObject.optDouble("ReceiptAmount"));
										info.setReceivablesType(jObject.optInt("ReceivablesType"));
										info.setReceiptFlag(jObject.optBoolean("ReceiptFlag"));
										if (jObject.has("ReceiptType"))
											info.setReceiptType(jObject.getInt("ReceiptType")); // 收据类型
										info.setNextDeliveryDate(jObject.optString("NextDeliveryDate")); // 下次送货的时间
										info.setRecoverFlag(jObject.optInt("RecoverFlag"));
										info.setAccountDate(jObject.optString("AccountDate")); // 业务日期
										info.setReceiptTime(jObject.optString("ReceiptTime")); // 送达时间
										mDeliveryReceiptInfosList.add(info);
									}
									// A non-empty page re-enables load-more and finishes any
									// refresh before the adapter is created or told the list
									// changed.
									IsLoadMore = true;
									mRefresh = false;
									onLoad();
									mFrameLayout.setVisibility(View.GONE);
									// The adapter is created only on the first successful page or
									// after a refresh nulled it; later pages just notify it of
									// appended rows.
									if (mReceiptAdapter == null) {
										mReceiptAdapter = new ReceiptAdapter(getActivity(), mAccountCode, mUserCode,
												mPassword, mSessionKey, mServerAddressIp, mServerAddressPort, client);
										mReceiptAdapter.setData(mDeliveryReceiptInfosList);
										lvDelivery.setAdapter(mReceiptAdapter);
									} else
										mReceiptAdapter.notifyDataSetChanged();
									lvDelivery.setPullLoadEnable(true);
								} else {
									// An empty page ends paging; the "no match" alert and the
									// overlay appear only when the list holds no rows at all,
									// otherwise the method only closes the progress dialog at the
									// end.
									IsLoadMore = false;
									lvDelivery.setPullLoadEnable(false);
									if ((mDeliveryReceiptInfosList != null)
											&& (mDeliveryReceiptInfosList.size() == 0)) {
										mFrameLayout.setVisibility(View.VISIBLE);
										AlertAnimateUtil.alertShow(getActivity(), "提示：", "未找到匹配结果");
										ProcessDialogUtils.closeProgressDilog();
										mRefresh = false;
										onLoad();
										return;
									}
								}
							} else if ((jsonObject.getInt("Status") == -4) || (jsonObject.getInt("Status") == -990)
									|| (jsonObject.getInt("Status") == -3) || (jsonObject.getInt("Status") == -2)) {
								mRefresh = false;
								onLoad();
								AlertAnimateUtil.showReLoginDialog(getActivity(), "异常登录", jsonObject.getString("Message"));
							} else {
								// Any other non-zero status shows the server message and returns
								// after closing the progress dialog itself.
								mRefresh = false;
								onLoad();
								ToastUtil.showShortToast(getActivity(), jsonObject.getString("Message"));
								ProcessDialogUtils.closeProgressDilog();
								return;
							}
						} catch (JSONException e) {
							// A malformed response still resets mRefresh and stops the spinners so
							// the list can be pulled again.
							e.printStackTrace();
							mRefresh = false;
							onLoad();
						}
						ProcessDialogUtils.closeProgressDilog();
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						ProcessDialogUtils.closeProgressDilog();
						ToastUtil.showShortToast(getActivity(), "网络异常");
						// A failed load-more rolls the page back so the next attempt retries the
						// same page; for example page 3 failing returns page and currentPage to 2.
						if (!mRefresh && DeliveryReceiptFragment.this.page > 1) {
							DeliveryReceiptFragment.this.page--;
							currentPage = String.valueOf(DeliveryReceiptFragment.this.page);
						}
						mRefresh = false;
						onLoad();
					}
				});
	}

	/**
	 * 展示回收条件;
	 */
	@SuppressLint("InflateParams")
	private void showRecycleFlagDialog() {
		// The dialog is shown before setContentView so the custom view replaces the default
		// content, then the window is sized to the full display.
		if (mDialog == null) {
			mDialog = new AlertDialog.Builder(getActivity()).create();
		}
		mDialog.setCanceledOnTouchOutside(false);
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_choose, null);
		mDialog.getWindow().setWindowAnimations(R.style.bottom_up_animation);
		mDialog.show();
		mDialog.setContentView(view);
		mDialog.getWindow().setGravity(Gravity.CENTER);
		mDialog.getWindow().setLayout(getActivity().getWindowManager().getDefaultDisplay().getWidth(), getActivity()
				.getWindowManager().getDefaultDisplay().getHeight());
		mDialog.setCanceledOnTouchOutside(true);
		LinearLayout layoutbusiness = (LinearLayout) view.findViewById(R.id.ll_bussiness);
		lvDailog = (ListView) view.findViewById(R.id.select_list);
		EditText etSearch = (EditText) view.findViewById(R.id.et_search);
		// The search box and business row of the shared chooser layout are hidden because this
		// list is fixed and short.
		etSearch.setVisibility(View.GONE);
		layoutbusiness.setVisibility(View.GONE);
		ReadStateAdapter adapter = new ReadStateAdapter(getActivity(), invoiceRecycleFlagList);
		lvDailog.setAdapter(adapter);
		lvDailog.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				StateInfo stateInfo = invoiceRecycleFlagList.get(position);
				mRecycleFlagId = String.valueOf(stateInfo.getStateid());
				// Id 2 is the "all" entry, so it is sent as an empty RecoverFlag rather than "2".
				if (stateInfo.getStateid() == 2) {
					mRecycleFlagId = "";
				}
				String recycleFlagName = stateInfo.getState();
				tvRecycleFlag.setText(recycleFlagName);
				mDialog.dismiss();
			}
		});
	}

	/**
	 * Builds the receipt-type chooser from Comment.readStateFilterInfos, so that static must be
	 * filled, as the receipt-type click does, before this runs.
	 */
	private void showltDialog() {
		if (mDialog == null) {
			mDialog = new AlertDialog.Builder(getActivity()).create();
		}
		mDialog.setCanceledOnTouchOutside(false);
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_choose, null);
		mDialog.show();
		mDialog.setContentView(view);
		mDialog.getWindow().setGravity(Gravity.CENTER);
		mDialog.getWindow().setLayout(getActivity().getWindowManager().getDefaultDisplay().getWidth(), getActivity()
				.getWindowManager().getDefaultDisplay().getHeight());
		mDialog.setCanceledOnTouchOutside(true);
		mDialog.getWindow().setWindowAnimations(R.style.bottom_up_animation);
		LinearLayout layoutbusiness = (LinearLayout) view.findViewById(R.id.ll_bussiness);
		lvDailog = (ListView) view.findViewById(R.id.select_list);
		etText = (EditText) view.findViewById(R.id.et_search);
		etText.setVisibility(View.GONE);
		layoutbusiness.setVisibility(View.GONE);
		ReadStateAdapter adapter = new ReadStateAdapter(getActivity(), Comment.readStateFilterInfos);
		lvDailog.setAdapter(adapter);
		lvDailog.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Ids above 2 mean "all" and clear the filter; ids 1 and 2 are sent as their
				// number.
				if (Comment.readStateFilterInfos.get(position).getStateid() > 2)
					mStateid = "";
				else
					mStateid = String.valueOf(Comment.readStateFilterInfos.get(position).getStateid());
				tvReceiptType.setText(Comment.readStateFilterInfos.get(position).getState().toString());
				mDialog.dismiss();
			}
		});
	}

	/**
	 * 初始化日期选择器;
	 */
	public void initDate() {
		mCurrentTimeMillis = System.currentTimeMillis();
		mTimePickerInfo = new TimePickerInfo(getActivity(), TimePickerInfo.Type.YEAR_MONTH_DAY);
		mTimePickerInfo.setCyclic(true);
		mTimePickerInfo.setCancelable(true);
		// 回调，根据所选日期填入开始或结束日期
		mTimePickerInfo.setOnTimeSelectListener(new TimePickerInfo.OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date) {
				// Formats with zero-padded year-month-day, the same text that tvSure passes to
				// CommonUtil.CompareDate and to init as BeginTime or endTime.
				SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd");
				String strDate = dateFormater.format(date);
				if (isStartDate)
					tvStartDate.setText(strDate);
				if (isEndDate)
					tvEndDate.setText(strDate);
			}
		});
	}

	/**
	 * @Title: initDrawerLayout
	 * @Description: 抽屉框初始化
	 * @return: void
	 */
	private void initDrawerLayout() {
		// Attaches the filter form inflated in findViewById and keeps the drawer closed to
		// gestures until the filter bar is tapped.
		mDrawerLayout.setContentLayout(mDrawerLayoutView);
		// A 500dp touch area when open and 0dp when closed means a swipe can close the drawer but
		// never open it.
		mDrawerLayout.setTouchSizeOfOpened(dip2px(getActivity(), 500)); // Dp
		mDrawerLayout.setTouchSizeOfClosed(dip2px(getActivity(), 0));
		mDrawerLayout.setOpaqueWhenTranslating(true);
		mDrawerLayout.setOpennable(false);

		final float scale = getResources().getDisplayMetrics().density;
		// Converts 50dp to pixels with rounding, for example 50 at density 3.0 gives 150.5, cast
		// to 150.
		int drawerEmptySize = (int) (50 * scale + 0.5f);
		mDrawerLayout.setDrawerEmptySize(drawerEmptySize);
		mDrawerLayout.setDrawerCallback(new GenericDrawerLayout.DrawerCallback() {
			@Override
			public void onPreOpen() {
			}

			@Override
			public void onStartOpen() {
				// 开始展开
			}

			@Override
			public void onTranslating(int gravity, float translation, float fraction) {
				// 正在移动
			}

			@Override
			public void onStartClose() {
				// 开始关闭
			}

			@Override
			public void onEndOpen() {
				// 完全打开
				mDrawerLayoutStatus = true; // 打开;
			}

			@Override
			public void onEndClose() {
				// 完全关闭
				mDrawerLayoutStatus = false; // 关闭;
			}

		});
	}

	/**
	 * @Title: dip2px
	 * @Description: dp转px;
	 * @param context
	 * @param dipValue
	 * @return: int
	 */
	private int dip2px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel; for example 500dp at density
		// 2.0 gives 1000.5, cast to 1000.
		return (int) (dipValue * scale + 0.5f);
	}

	/**
	 * Advances the numeric page and its string copy together; onFailure undoes this when a
	 * load-more request fails.
	 */
	private void geneItems() {
		page++;
		currentPage = String.valueOf(page);
	}

	/**
	 * Called on every finished request to stop both list spinners and stamp the refresh time with
	 * the current date and time.
	 */
	private void onLoad() {
		lvDelivery.stopRefresh();
		lvDelivery.stopLoadMore();
		currentDate = CommonUtil.getCurrentDateTime();
		lvDelivery.setRefreshTime(currentDate);
	}
}
