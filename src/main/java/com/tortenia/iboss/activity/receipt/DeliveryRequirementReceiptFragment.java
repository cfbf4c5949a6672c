/*
 * Shows a paged list of delivery requirement receipts loaded from a server, with a slide-out
 * drawer for filtering by delivery number, date range and receipt type. The filter values live in
 * fields that init() reads each time it posts a request. A search resets paging to page 1 and
 * calls init(), and pull-to-refresh and load-more drive the same method through mRefresh, page and
 * currentPage. Each successful response appends parsed rows to mDeliveryReceiptInfosList, creating
 * the adapter on first use and otherwise notifying it. Tapping a row opens a detail activity, and
 * the adapter's revoke callback asks for confirmation before posting a cancel request and
 * refreshing.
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
import com.tortenia.iboss.activity.common.IBossBasePopupWindow;
import com.tortenia.iboss.adapter.DeliveryRequirementReceiptAdapter;
import com.tortenia.iboss.adapter.ReadStateAdapter;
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
 * Acts as the list's refresh/load-more listener and as the adapter's callback for row taps and
 * revoke actions.
 */
public class DeliveryRequirementReceiptFragment extends IBossBaseFragment implements XListViewNew.IXListViewListener
  ,DeliveryRequirementReceiptAdapter.onRevokeClick{

	/**
	 * Accumulates rows across pages; a new search or a refresh clears it before init() appends the
	 * next response.
	 */
	private List<DeliveryReceiptInfo> mDeliveryReceiptInfosList;
	private DeliveryRequirementReceiptAdapter mReceiptAdapter;
	private LinearLayout deliveryDrawer;
	// time of the last item click, used to ignore quick repeated clicks
	private long lastClickTime;

	/**
	 * Created non-openable; only the search button's click makes it openable before toggling it.
	 */
	public GenericDrawerLayout mDrawerLayout;
	private View mDrawerLayoutView;
	/**
	 * Set true when the drawer finishes opening and false when it finishes closing, through the
	 * callback registered in initDrawerLayout.
	 */
	public boolean mDrawerLayoutStatus;
	private TextView tvCancel;
	private TextView tvStartDate;
	private TextView tvEndDate;
	private TextView tvSure;
	private TextView tvReset;
	private TextView tvReceiptType;
	private EditText edtDeliveryNo;
	private RelativeLayout relStartDate;
	private RelativeLayout relEndDate;
	private AlertDialog mDialog;
	private ListView lvDailog;
	private EditText etText;
	private List<StateInfo> mStateList;
	/**
	 * Sent as ReceiptType: "1" or "2" for the first two options, empty after a reset, at start, or
	 * when the third option (id 3) is chosen.
	 */
	private String mStateid;
	private TimePickerInfo mTimePickerInfo;
	private boolean isStartDate;// whether the start date was clicked
	private boolean isEndDate;// whether the end date was clicked
	/**
	 * Captured once in initDate, so both pickers open at the moment the views were set up, not at
	 * the last chosen date.
	 */
	private long mCurrentTimeMillis;
	/**
	 * yyyy-MM-dd strings copied from the date text views only when the search button is pressed,
	 * then sent as BeginTime and EndTime.
	 */
	private String mStaDateString;
	private String mEndDateString;
	private RelativeLayout mFrameLayout;

	/**
	 * Delivery number filter, read from the edit text when the search button is pressed.
	 */
	private String DeliveryNo;

	private String currentDate;

	/**
	 * String form of page that init() sends as PageNum; geneItems and onFailure keep the two in
	 * step.
	 */
	private String currentPage = "1";
	private int page = 1;
	/**
	 * True while a pull refresh is in flight; it blocks overlapping refreshes and makes init()
	 * send page "1" and drop the adapter.
	 */
	private boolean mRefresh = false;
	/**
	 * Cleared when a page comes back empty, so later load-more gestures send no request.
	 */
	private boolean IsLoadMore = true;
	
	/**
	 * Created on the first revoke and reused; its callback is replaced on every revoke so the OK
	 * button acts on the latest row.
	 */
	private IBossBasePopupWindow iBossBasePopupWindowDelete;
	private List<StateInfo> invoiceRecycleFlagList;
	
	private XListViewNew lvDelivery;

	@Override
	protected int initContentView() {
		return R.layout.fragment_delivery_requirement_receipt;
	}

	/**
	 * List views come from the fragment layout, while the filter controls come from a separately
	 * inflated drawer view that initDrawerLayout later installs. initDate runs here so the picker
	 * exists before either date row can be clicked.
	 */
	@Override
	protected void findViewById() {
		lvDelivery = (XListViewNew) findView(R.id.receipt_listview);
		mFrameLayout = (RelativeLayout) findView(R.id.framereceipt);
		deliveryDrawer = (LinearLayout) findView(R.id.deliveryReceiptSearchLin);
		
		
		mDrawerLayout = (GenericDrawerLayout) findView(R.id.delivery_receipt_fragment_drawerlayout);
		
		// Inflated without a parent; it is attached to the drawer only in initDrawerLayout.
		mDrawerLayoutView = View.inflate(getActivity(),
				R.layout.drawerlayout_delivery_requirement_receipt, null);
		edtDeliveryNo = (EditText) mDrawerLayoutView.findViewById(R.id.et_delivery_no);
		relStartDate = (RelativeLayout) mDrawerLayoutView.findViewById(R.id.rel_startDate);
		relEndDate = (RelativeLayout) mDrawerLayoutView.findViewById(R.id.rel_endDate);
		tvStartDate = (TextView) mDrawerLayoutView.findViewById(R.id.tv_startDate);
		tvEndDate = (TextView) mDrawerLayoutView.findViewById(R.id.tv_endDate);
		tvCancel = (TextView) mDrawerLayoutView
				.findViewById(R.id.tv_delivery_receipt_drawer_layout_close);
		tvReset = (TextView) mDrawerLayoutView
				.findViewById(R.id.tv_delivery_receipt_drawer_layout_btn_reset);
		tvSure = (TextView) mDrawerLayoutView
				.findViewById(R.id.tv_delivery_receipt_drawer_layout_btn_sure);
		tvReceiptType = (TextView) mDrawerLayoutView.findViewById(R.id.tv_receiptType);
		initDate();
	}

	@Override
	protected void setOnClick() {
		deliveryDrawer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opening has to be enabled first because initDrawerLayout starts the drawer
				// non-openable. Disallowing intercept keeps parent views from taking the touch
				// stream.
				mDrawerLayout.setOpennable(true);
				mDrawerLayout.switchStatus();
				mDrawerLayout.requestDisallowInterceptTouchEvent(true);
			}
		});

		tvCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only toggles the drawer; values typed so far stay in the views and take effect
				// on the next search.
				mDrawerLayout.switchStatus();
			}
		});

		tvReset.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clears the visible fields and the type id. The stored date strings and
				// DeliveryNo keep their old values until the search button copies the fields
				// again.
				edtDeliveryNo.setText("");
				tvStartDate.setText("");
				tvEndDate.setText("");
				tvReceiptType.setText("");
				mStateid = "";
			}
		});
		relStartDate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The two flags tell the shared picker's callback which text view to fill; exactly
				// one of them is true after either row is clicked.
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

		tvReceiptType.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The options are rebuilt on every click and published through the static
				// Comment.readStateFilterInfos, which showltDialog reads for both its adapter and
				// its click handler. Ids 1 and 2 are sent to the server, and id 3 clears the
				// filter.
				mStateList = new ArrayList<StateInfo>();
				StateInfo info = new StateInfo();
				info.setState("完成");
				info.setStateid(1);
				mStateList.add(info);

				StateInfo info1 = new StateInfo();
				info1.setState("推迟送安");
				info1.setStateid(2);
				mStateList.add(info1);

				StateInfo info2 = new StateInfo();
				info2.setState("全部");
				info2.setStateid(3);
				mStateList.add(info2);

				Comment.readStateFilterInfos = mStateList;

				showltDialog();
			}
		});
		tvSure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mStaDateString = tvStartDate.getText().toString();
				mEndDateString = tvEndDate.getText().toString();
				// The order of the dates is checked only when both are set. If CompareDate returns
				// false, a toast is shown and the drawer stays open with nothing sent.
				if (!TextUtils.isEmpty(mStaDateString)
						&& !TextUtils.isEmpty(mEndDateString)) {
					boolean compareResult = CommonUtil.CompareDate(
							mStaDateString, mEndDateString);
					if (!compareResult) {
						ToastUtil.showShortToast(getActivity(), "开始日期不能大于结束日期");
						return;
					}
				}
				DeliveryNo = edtDeliveryNo.getText().toString();
				// Closes the drawer, empties the list and resets both page fields so init()
				// fetches page 1 with the new filters. mRefresh is not touched, so an existing
				// adapter is reused and notified.
				mDrawerLayout.switchStatus();
				if (mDeliveryReceiptInfosList != null
						&& mDeliveryReceiptInfosList.size() > 0) {
					mDeliveryReceiptInfosList.clear();
					if (mReceiptAdapter != null) {
						mReceiptAdapter.notifyDataSetChanged();
					}
				}
				currentPage = "1";
				page = 1;
				init();
			}
		});
		lvDelivery.setXListViewListener(this);
	}

	@Override
	protected void setTitleBar() {

		initDrawerLayout();
	}

	/**
	 * Starts with every filter empty so the first request is unfiltered. The list is created
	 * before init() appends to it, and the progress dialog shown here is closed by the response
	 * handler.
	 */
	@Override
	protected void initData() {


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
	public void onRefresh()  {
		// Only one refresh runs at a time: while mRefresh is set, further pulls are ignored.
		// currentPage is left alone because init() sends "1" whenever mRefresh is set, and the
		// next load-more rewrites it from page.
		if (!mRefresh) {
			mRefresh = true;
			// Load-more stays off until a non-empty page arrives and the success branch re-enables
			// it.
			lvDelivery.setPullLoadEnable(false);
			page = 1;
			mDeliveryReceiptInfosList.clear();
			if (mReceiptAdapter != null) {
				mReceiptAdapter.notifyDataSetChanged();
			}
			init();
		}
	}

	@Override
	public void onLoadMore() {
		mRefresh = false;
		if (IsLoadMore) {
			geneItems();
			init();
		}
	}

	/**
	 * Dropping the adapter makes the next successful response build a new one and attach it to the
	 * recreated list view, rather than notifying one bound to the old view.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mReceiptAdapter = null;
	}

	/**
	 * Posts the current filters and page. The handler parses each element of Result into a
	 * DeliveryReceiptInfo, appends it, and updates the list and the empty-state view.
	 */
	private void init() {
		String size = String.valueOf(Constants.PAGE_SIZE);
		String pageNum = currentPage;
		// During a refresh the adapter is discarded, so the success branch creates a new one and
		// sets it on the list.
		if (mRefresh) {
			pageNum = "1";
			mReceiptAdapter = null;
		}
		RequestParams params = new RequestParams();

		params.put("Action", "GetDeliveryRequirementReceipt");
		params.put("AccountCode", mAccountCode);
		params.put("UserCode", mUserCode);
		params.put("UserPassword", mPassword);
		params.put("SessionKey", mSessionKey);
		params.put("DeliveryNo", DeliveryNo);
		params.put("ReceiptType", mStateid);
		
		params.put("BeginTime", mStaDateString);
		params.put("EndTime", mEndDateString);
		
		params.put("PageSize", size);
		params.put("PageNum", pageNum);

		// The request is asynchronous; the callbacks run later and read mRefresh, page and the
		// list as they stand at that time.
		client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx",
				mServerAddressIp, mServerAddressPort), params,
				new AsyncHttpResponseHandler(getActivity()) {

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						try {
							JSONObject jsonObject = new JSONObject(content);

							// Status 0 carries data; a missing Result key throws a JSONException
							// and ends up in the catch below.
							if (jsonObject.getInt("Status") == 0) {

								JSONArray array = jsonObject
										.getJSONArray("Result");
								if (array != null && array.length() > 0) {
									for (int i = 0; i < array.length(); i++) {
										JSONObject jObject = array
												.getJSONObject(i);
										DeliveryReceiptInfo info = new DeliveryReceiptInfo();
										// These three keys are set only when present, so the model
										// keeps its own values otherwise. The opt getters return
										// an empty string or 0 for missing keys.
										if (jObject.has("ReceiptNo")) {
											info.setRecReceiptNo(jObject.getString("ReceiptNo"));
										}
										if (jObject.has("recReceiptType")) {
											info.setRecReceiptType(jObject.getString("recReceiptType"));
										}
										info.setReceiptID(jObject.optString("ReceiptID"));
										info.setDeliveryID(jObject.optInt("DeliveryID"));
										info.setArrangementID(jObject.optInt("ArrangementID"));
										info.setArrangementNo(jObject.optString("ArrangementNo"));
										info.setDeliveryNo(jObject.optString("DeliveryNo"));
										info.setCustomerName(jObject.optString("CustomerName"));
										info.setContacts(jObject.optString("Contacts"));
										info.setTelephone(jObject.optString("Telephone"));
										info.setDeliveryDate(jObject.optString("DeliveryDate"));
										info.setDeliveryAddress(jObject.optString("DeliveryAddress"));
										if (jObject.has("DeliveryReceiptType")) {
											info.setReceiptType(jObject.getInt("DeliveryReceiptType"));
										}
										info.setNextDeliveryDate(jObject.optString("NextDeliveryDate"));
										info.setAccountDate(jObject.optString("AccountDate"));
										info.setReceiptTime(jObject.optString("ReceiptTime"));
										mDeliveryReceiptInfosList.add(info);
									}
									// A non-empty page turns load-more back on, ends any refresh
									// and hides the empty-state layout.
									IsLoadMore = true;
									mRefresh = false;
									onLoad();
									mFrameLayout.setVisibility(View.GONE);
									if (mReceiptAdapter == null) {
										mReceiptAdapter = new DeliveryRequirementReceiptAdapter(
												getActivity());
										mReceiptAdapter
												.setClick(DeliveryRequirementReceiptFragment.this);
										mReceiptAdapter
												.setData(mDeliveryReceiptInfosList);
										lvDelivery
												.setAdapter(mReceiptAdapter);
									} else {
										mReceiptAdapter
												.notifyDataSetChanged();
									}
									lvDelivery.setPullLoadEnable(true);
								} else {
									// An empty page ends paging. The alert and the empty-state
									// view appear only when the list is also empty, which means
									// the first page returned nothing. An empty later page falls
									// through to the dialog close at the end.
									IsLoadMore = false;
									lvDelivery.setPullLoadEnable(false);
									if (mDeliveryReceiptInfosList != null
											&& mDeliveryReceiptInfosList
													.size() == 0) {
										mFrameLayout
												.setVisibility(View.VISIBLE);
										AlertAnimateUtil.alertShow(
												getActivity(), "提示：",
												"未找到匹配结果");
										ProcessDialogUtils.closeProgressDilog();
										mRefresh = false;
										onLoad();
										return;
									}
								}
							} else if (jsonObject.getInt("Status") == -4
									|| jsonObject.getInt("Status") == -990
									|| jsonObject.getInt("Status") == -3
									|| jsonObject.getInt("Status") == -2) {
								mRefresh = false;
								onLoad();
								// The listed negative status codes open a re-login dialog showing
								// the server's message instead of a toast.
								AlertAnimateUtil.showReLoginDialog(
										getActivity(), "异常登录",
										jsonObject.getString("Message"));
							} else {
								// Any other status shows the server's message. The return skips
								// the trailing close because the dialog is already closed here.
								mRefresh = false;
								onLoad();
								ToastUtil.showShortToast(getActivity(),
										jsonObject.getString("Message"));

								ProcessDialogUtils.closeProgressDilog();
								return;
							}
						} catch (JSONException e) {
							e.printStackTrace();
							ToastUtil.showShortToast(getActivity(), "加载数据失败");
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
						if (!mRefresh && DeliveryRequirementReceiptFragment.this.page > 1) {
							DeliveryRequirementReceiptFragment.this.page--;
							currentPage = String.valueOf(DeliveryRequirementReceiptFragment.this.page);
						}
						mRefresh = false;
						onLoad();
					}
				});
	}

	@SuppressLint("InflateParams")
	private void showRecycleFlagDialog() {
		// One AlertDialog is shared with showltDialog; each call inflates a new content view into
		// it.
		if (mDialog == null) {
			mDialog = new AlertDialog.Builder(getActivity()).create();
		}
		mDialog.setCanceledOnTouchOutside(false);
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.dialog_choose, null);
		mDialog.getWindow().setWindowAnimations(R.style.bottom_up_animation);
		// The content view is set after show(), and the window is then centered and sized to the
		// full display.
		mDialog.show();
		mDialog.setContentView(view);
		mDialog.getWindow().setGravity(Gravity.CENTER);
		mDialog.getWindow()
				.setLayout(
						getActivity().getWindowManager().getDefaultDisplay()
								.getWidth(),
						getActivity().getWindowManager().getDefaultDisplay()
								.getHeight());
		mDialog.setCanceledOnTouchOutside(true);
		LinearLayout layoutbusiness = (LinearLayout) view
				.findViewById(R.id.ll_bussiness);
		lvDailog = (ListView) view.findViewById(R.id.select_list);
		EditText etSearch = (EditText) view.findViewById(R.id.et_search);
		etSearch.setVisibility(View.GONE);
		layoutbusiness.setVisibility(View.GONE);
		ReadStateAdapter adapter = new ReadStateAdapter(getActivity(),
				invoiceRecycleFlagList);
		lvDailog.setAdapter(adapter);
		lvDailog.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				StateInfo stateInfo = invoiceRecycleFlagList.get(position);
				int stateId = stateInfo.getStateid();
				String name = stateInfo.getState();
				mDialog.dismiss();

			}
		});
	}

	/**
	 * Shows the receipt-type options from Comment.readStateFilterInfos in a full-screen chooser,
	 * with the search box and the business row hidden.
	 */
	private void showltDialog() {
		if (mDialog == null) {
			mDialog = new AlertDialog.Builder(getActivity()).create();
		}
		mDialog.setCanceledOnTouchOutside(false);
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.dialog_choose, null);
		mDialog.show();
		mDialog.setContentView(view);
		mDialog.getWindow().setGravity(Gravity.CENTER);
		mDialog.getWindow()
				.setLayout(
						getActivity().getWindowManager().getDefaultDisplay()
								.getWidth(),
						getActivity().getWindowManager().getDefaultDisplay()
								.getHeight());
		mDialog.setCanceledOnTouchOutside(true);
		mDialog.getWindow().setWindowAnimations(R.style.bottom_up_animation);
		LinearLayout layoutbusiness = (LinearLayout) view
				.findViewById(R.id.ll_bussiness);
		lvDailog = (ListView) view.findViewById(R.id.select_list);
		etText = (EditText) view.findViewById(R.id.et_search);
		etText.setVisibility(View.GONE);
		layoutbusiness.setVisibility(View.GONE);
		ReadStateAdapter adapter = new ReadStateAdapter(getActivity(),
				Comment.readStateFilterInfos);
		lvDailog.setAdapter(adapter);
		lvDailog.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Ids above 2 (the third option) clear the filter, and 1 or 2 are sent as text.
				// For example, picking id 2 sets mStateid to "2" and shows that option's label.
				if (Comment.readStateFilterInfos.get(position).getStateid() > 2) {
					mStateid = "";
				} else {
					mStateid = String.valueOf(Comment.readStateFilterInfos
							.get(position).getStateid());
				}
				tvReceiptType.setText(Comment.readStateFilterInfos.get(position)
						.getState().toString());

				mDialog.dismiss();
			}
		});
	}

	/**
	 * Builds one cyclic, cancelable year-month-day picker shared by both date rows. Its selection
	 * is formatted as yyyy-MM-dd, the form the search button copies into BeginTime and EndTime.
	 */
	public void initDate() {
		mCurrentTimeMillis = System.currentTimeMillis();
		mTimePickerInfo = new TimePickerInfo(getActivity(), TimePickerInfo.Type.YEAR_MONTH_DAY);
		mTimePickerInfo.setCyclic(true);
		mTimePickerInfo.setCancelable(true);
		mTimePickerInfo.setOnTimeSelectListener(new TimePickerInfo.OnTimeSelectListener() {

			@Override
			public void onTimeSelect(Date date) {
				SimpleDateFormat dateFormater = new SimpleDateFormat(
						"yyyy-MM-dd");
				String strDate = dateFormater.format(date);
				// Only one flag is set at a time, so only the row that opened the picker is
				// filled.
				if (isStartDate) {
					tvStartDate.setText(strDate);
				}
				if (isEndDate) {
					tvEndDate.setText(strDate);
				}
			}
		});

	}

	/**
	 * Installs the inflated filter view as drawer content and starts it non-openable, so it opens
	 * only through the search button. Touch sizes are converted from dp by dip2px.
	 */
	private void initDrawerLayout() {
		mDrawerLayout.setContentLayout(mDrawerLayoutView);
		mDrawerLayout.setTouchSizeOfOpened(dip2px(getActivity(), 500));
		mDrawerLayout.setTouchSizeOfClosed(dip2px(getActivity(), 0));
		mDrawerLayout.setOpaqueWhenTranslating(true);
		mDrawerLayout.setOpennable(false);
		float scale = getResources().getDisplayMetrics().density;
		// Uses the same rounding as dip2px: at density 2.0, 50 dp gives 100 px.
		int emptySize = (int) (50.0f * scale + 0.5f);
		mDrawerLayout.setDrawerEmptySize(emptySize);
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
				mDrawerLayoutStatus = true;
			}
			
			@Override
			public void onEndClose() {
				mDrawerLayoutStatus = false;
			}
		});
	}

	/**
	 * Adding 0.5 before truncating rounds to the nearest pixel: 50 dp at density 1.33 gives 66.5 +
	 * 0.5 = 67 px.
	 */
	private int dip2px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	/**
	 * Advances page and mirrors it into currentPage, which init() sends as PageNum.
	 */
	private void geneItems() {
		page++;

		currentPage = String.valueOf(page);
	}

	/**
	 * Stops both the refresh and load-more indicators and stamps the header with the current time;
	 * the response handlers call it once a request settles.
	 */
	private void onLoad() {
		lvDelivery.stopRefresh();
		lvDelivery.stopLoadMore();
		currentDate = CommonUtil.getCurrentDateTime();
		lvDelivery.setRefreshTime(currentDate);
	}
	
	@Override
	public void clickRevoke(final DeliveryReceiptInfo item) {

		if (iBossBasePopupWindowDelete == null) {
			iBossBasePopupWindowDelete = new IBossBasePopupWindow(getActivity(),
					R.layout.popup_window_exit);
		}
		iBossBasePopupWindowDelete
				.setPopUpWindowCallBack(new IBossBasePopupWindow.IPopUpWindowCallBack() {

					@Override
					public void popUpWindowCallBack(View view) {
						TextView tvPopupWindowMessage = (TextView) view
								.findViewById(R.id.tv_popup_window_message);
						TextView tvPopupWindowTitle = (TextView) view
								.findViewById(R.id.tv_popup_window_title);
						tvPopupWindowTitle.setText("提示");
						try {
							tvPopupWindowMessage
									.setText("是否要撤销回执？ ");
						} catch (Exception e) {
							e.printStackTrace();
						}

						RelativeLayout llCancel = (RelativeLayout) view
								.findViewById(R.id.ll_cancel);
						llCancel.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								iBossBasePopupWindowDelete.dismiss();
							}
						});

						RelativeLayout llOK = (RelativeLayout) view
								.findViewById(R.id.ll_ok);
						llOK.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								requestCancelDeliveryReceipt(item);
								iBossBasePopupWindowDelete.dismiss();
							}
						});

					}
				});
		// Anchored to the fragment's R.id.content view.
		iBossBasePopupWindowDelete.show(false, findView(R.id.content), 0, 0);
	
		
	}

	@Override
	public void onItemClick(int position) {
		// Clicks closer than Constants.MIN_CLICK_TIME to the last accepted click are ignored;
		// Math.abs also accepts a click when the clock has moved backwards by at least that gap.
		if (Math.abs(System.currentTimeMillis() - lastClickTime) >= Constants.MIN_CLICK_TIME) {
			lastClickTime = System.currentTimeMillis();
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("ID",
					String.valueOf(mDeliveryReceiptInfosList
							.get(position).getDeliveryID()));
			// String.valueOf turns a null receipt id or receipt number into the text "null" in the
			// extras.
			bundle.putString("ReceiptID",String.valueOf(mDeliveryReceiptInfosList
					.get(position).getReceiptID()));
			bundle.putString("RecReceiptNo",String.valueOf(mDeliveryReceiptInfosList
					.get(position).getRecReceiptNo()));
			
			intent.putExtras(bundle);
			intent.setClass(getActivity(),
					DeliveryRequirementReceiptDetailActivity.class);

			startActivity(intent);
		}
	}

	/**
	 * Posts CancelDeliveryReceipt with the row's ReceiptID. On success it calls onRefresh to
	 * reload page 1, which does nothing if a refresh is already running. Each handler path closes
	 * the progress dialog.
	 */
	private void requestCancelDeliveryReceipt(final DeliveryReceiptInfo item) {
		ProcessDialogUtils.showProcessDialog(getActivity());
		RequestParams params = new RequestParams();
		params.put("Action", "CancelDeliveryReceipt");
		params.put("AccountCode", mAccountCode);
		params.put("UserCode", mUserCode);
		params.put("UserPassword", mPassword);
		params.put("SessionKey", mSessionKey);
		params.put("ReceiptID", item.getReceiptID());
		try {

			client.post(String.format(
							"http://%s:%s/WebService/SMD/DKSMD.aspx",
							mServerAddressIp, mServerAddressPort), params,
					new AsyncHttpResponseHandler(getActivity()) {

						@Override
						public void onSuccess(int statusCode, String content) {
							super.onSuccess(statusCode, content);
							try {
								JSONObject jo = new JSONObject(content);
								if (jo.getInt("Status") == 0) {
									ToastUtil.showShortToast(getActivity(),
											"撤销成功");
									onRefresh();
								}else if (jo.getInt("Status") == -4||jo.getInt("Status") == -3||jo.getInt("Status") == -2) {
									AlertAnimateUtil.showReLoginDialog(
											getActivity(), "异常登录",
											jo.getString("Message"));
								}else {
									ToastUtil.showShortToast(getActivity(),
											jo.getString("Message"));
								}
								ProcessDialogUtils.closeProgressDilog();
							} catch (Exception e) {
								ToastUtil.showShortToast(getActivity(),
										"加载数据失败");
								ProcessDialogUtils.closeProgressDilog();
							}
						}

						@Override
						public void onFailure(Throwable error, String content) {
							super.onFailure(error, content);
							ProcessDialogUtils.closeProgressDilog();
							ToastUtil.showShortToast(getActivity(), "加载数据失败");
						}
					});
		} catch (Exception e) {
			ProcessDialogUtils.closeProgressDilog();
			ToastUtil.showShortToast(getActivity(), "加载数据失败");
		}
	
		
	}
	
}
