/*
 * Shows a customer trace report: one web-service request returns every row matching the filters
 * from a right-side drawer, and the rows are then paged into the pull list on the device.
 * setTitleBar runs initDate, initPargms and init in that order, and init posts the query and
 * parses the rows into mSearchInfoList. notifyDataSetChanged then appends one pageSize slice at a
 * time to mCurrentList, and onLoadMore asks for the next slice. Tapping the department row fetches
 * organizations into shared Comment lists and opens a searchable dialog, and the chosen code feeds
 * the next query. The four date rows share one picker and mark which field it fills.
 */
package com.tortenia.iboss.activity.report;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseActivity;
import com.tortenia.iboss.adapter.AchievementAdapter;
import com.tortenia.iboss.adapter.CustomerTraceAdapter;
import com.tortenia.iboss.constant.Comment;
import com.tortenia.iboss.constant.Constants;
import com.tortenia.iboss.model.AchievementInfo;
import com.tortenia.iboss.model.CustomerTraceModel;
import com.tortenia.iboss.model.TimePickerInfo;
import com.tortenia.iboss.model.TimePickerInfo.OnTimeSelectListener;
import com.tortenia.iboss.net.AsyncHttpResponseHandler;
import com.tortenia.iboss.net.RequestParams;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.CommonUtil;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.ToastUtil;
import com.tortenia.iboss.utils.XListViewNew;
import com.tortenia.iboss.utils.XListViewNew.IXListViewListener;
import com.tortenia.iboss.view.GenericDrawerLayout;
import com.tortenia.iboss.view.GenericDrawerLayout.DrawerCallbackAdapter;
import com.tortenia.iboss.view.TreeListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description：客户跟踪表
 */
public class CustomerTraceActivity extends IBossBaseActivity implements
		OnClickListener, IXListViewListener {
	/**
	 * Number of rows each load-more step appends from mSearchInfoList to mCurrentList; no page
	 * number is sent to the server.
	 */
	private int pageSize = Constants.PAGE_SIZE;
	private TextView btnReset;
	private TextView btnSure;
	private TextView tvClose;
	private ListView lvSelect;
	private EditText edtSearch;
	private RelativeLayout mFrameLayout;
	/**
	 * Organizations parsed from the latest department request; addHashMapData walks it, and it is
	 * cleared when a department is picked.
	 */
	private ArrayList<AchievementInfo> listDataAchievementInfos;
	/**
	 * Set only by the drawer callbacks once an open or close animation ends; onBackPressed and
	 * switchStatus read it to decide what back does.
	 */
	private boolean isOpen = false;
	private ImageView ivLeft;
	private TextView tvCenter;
	/**
	 * Drawer content inflated on its own, so every filter control is looked up through this view
	 * and not through the activity layout.
	 */
	private View view;
	private LinearLayout llRight;
	private XListViewNew lvResult;
	/**
	 * Full result set of the latest query; notifyDataSetChanged copies slices of it into
	 * mCurrentList.
	 */
	private List<CustomerTraceModel> mSearchInfoList;
	/**
	 * Maps a child organization code to its parent code; addHashMapData fills it and each
	 * department fetch clears it.
	 */
	private LinkedHashMap<String, String> hashMaps = new LinkedHashMap<String, String>();
	private TreeListView listView = null;
	/** 右滑动菜单界面 */
	private GenericDrawerLayout mDrawerLayout;
	/** 业务部门 */
	private RelativeLayout rlBusinessDepartment;
	private TextView tvBusinessDepartment;
	/** 截止日期 */
	private RelativeLayout rlEndDate;
	private TextView tvEndDate;
	/** 开始日期 */
	private RelativeLayout rlStartDate;
	private TextView tvStartDate;
	/** 建档截止日期 */
	private RelativeLayout rlEndCreateDate;
	private TextView tvEndCreateDate;
	/** 建档开始日期 */
	private RelativeLayout rlStartCreateDate;
	private TextView tvStartCreateDate;
	/**
	 * Each date row click sets exactly one of these so the shared picker's callback knows which
	 * text view to fill.
	 */
	private boolean isStartDate, isEndDate, isStartCreateDate, isEndCreateDate;

	/** 年月日选择器 */
	private TimePickerInfo mTimePickerInfo;
	/**
	 * Captured once in initDate, so the picker always opens at the moment the screen was created,
	 * not at a previously chosen date.
	 */
	private long mCurrentTimeMillis;
	/** 业务开始日期 */
	private String mBeginTime;
	/** 业务截止日期 */
	private String mEndTime;
	/** 建档开始日期 */
	private String mBeginCreateTime;
	/** 建档截止日期 */
	private String mEndCreateTime;
	/** 业务部门编号 */
	private String mStrOrganizationCode;

	/**
	 * Created lazily on the first non-empty result and reused after that.
	 */
	private CustomerTraceAdapter mCustomerTraceAdapter;
	/** 数据集合 */
	private List<CustomerTraceModel> mCurrentList;
	/** 页码 */
	private int mPageNumber = 0;

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_customer_trace);
	}

	/**
	 * 初始化view
	 */
	@Override
	protected void findViewById() {
		// The drawer content comes from a separate layout and is handed to mDrawerLayout below;
		// its views must be found through this view.
		view = View.inflate(this, R.layout.drawerlayout_cumtomertrace, null);
		btnReset = (TextView) view.findViewById(R.id.btn_reset);
		btnSure = (TextView) view.findViewById(R.id.btn_sure);
		tvClose = (TextView) view.findViewById(R.id.tv_close);
		llRight = (LinearLayout) findViewById(R.id.ll_right);
		lvResult = (XListViewNew) findViewById(R.id.result_listview2);
		tvCenter = (TextView) findViewById(R.id.tv_center);
		tvCenter.setText("客户跟踪表");
		tvCenter.setVisibility(View.VISIBLE);
		ivLeft = (ImageView) findViewById(R.id.iv_left);

		tvBusinessDepartment = (TextView) view
				.findViewById(R.id.tv_business_department);
		rlBusinessDepartment = (RelativeLayout) view
				.findViewById(R.id.rl_business_department);

		rlEndDate = (RelativeLayout) view.findViewById(R.id.rl_end_date);
		tvEndDate = (TextView) view.findViewById(R.id.tv_end_date);
		rlStartDate = (RelativeLayout) view.findViewById(R.id.rl_start_date);
		tvStartDate = (TextView) view.findViewById(R.id.tv_start_date);
		rlEndCreateDate = (RelativeLayout) view
				.findViewById(R.id.rl_end_createdate);
		tvEndCreateDate = (TextView) view.findViewById(R.id.tv_end_createdate);
		rlStartCreateDate = (RelativeLayout) view
				.findViewById(R.id.rl_sta_createdate);
		tvStartCreateDate = (TextView) view.findViewById(R.id.tv_sta_createdate);
		ivLeft.setVisibility(View.VISIBLE);

		// frame布局
		mFrameLayout = (RelativeLayout) findViewById(R.id.framekuchun);
		mDrawerLayout = (GenericDrawerLayout) findViewById(R.id.drawerlayout);
		mDrawerLayout.setContentLayout(view);
		// Touch areas: 500 dp while open, so a drag closes it from a wide area, and 0 while
		// closed, so a swipe can't open it and only the ll_right click can.
		mDrawerLayout.setTouchSizeOfOpened(dip2px(
				CustomerTraceActivity.this, 500));
		mDrawerLayout.setTouchSizeOfClosed(dip2px(
				CustomerTraceActivity.this, 0));
		mDrawerLayout.setOpaqueWhenTranslating(true);
		// The drawer starts non-openable; onEndClose turns this off again after every close, so
		// each opening needs the ll_right click.
		mDrawerLayout.setOpennable(false);// 初始不打开
		final float scale = this.getResources().getDisplayMetrics().density;
		// Same rounding as dip2px; at density 2.0, 50 dp gives 100.5, which truncates to 100 px.
		int drawerEmptySize = (int) (50 * scale + 0.5f);
		mDrawerLayout.setDrawerEmptySize(drawerEmptySize);

		mDrawerLayout.setDrawerCallback(new DrawerCallbackAdapter() {
			@Override
			public void onStartOpen() {
			}

			@Override
			public void onEndOpen() {
				isOpen = true;
			}

			@Override
			public void onStartClose() {
			}

			@Override
			public void onEndClose() {
				mDrawerLayout.setOpennable(false);
				isOpen = false;
			}

			@Override
			public void onPreOpen() {
			}

			@Override
			public void onTranslating(int gravity, float translation,
					float fraction) {
			}
		});
	}

	/**
	 * 设置事件的监听
	 */
	@Override
	protected void setOnclick() {
		ivLeft.setOnClickListener(this);
		lvResult.setXListViewListener(this);
		lvResult.setPullLoadEnable(true);
		// Each tap posts a fresh organization request with empty name and code filters, then opens
		// the chooser once the list is parsed.
		rlBusinessDepartment.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ProcessDialogUtils.showProcessDialog(CustomerTraceActivity.this);
				RequestParams params = new RequestParams();
				params.put("Action", "GetOrganizationDataSource");
				params.put("AccountCode", mAccountCode);
				params.put("UserCode", mUserCode);
				params.put("UserPassword", mPassword);
				params.put("SessionKey", mSessionKey);
				params.put("OrganizationName", "");
				params.put("OrganizationCode", "");
				client.post(String.format(
						"http://%s:%s/WebService/SMD/DKSMD.aspx",
						mServerAddressIp, mServerAddressPort), params,
						new AsyncHttpResponseHandler(CustomerTraceActivity.this) {
							@Override
							public void onSuccess(int statusCode, String content) {
								super.onSuccess(statusCode, content);
								// A new list per response, so the dialog never mixes rows from an
								// earlier fetch; hashMaps is reset along with it.
								listDataAchievementInfos = new ArrayList<AchievementInfo>();
								hashMaps.clear();
								try {
									JSONObject jsonObject = new JSONObject(content);
									// Status 0 is success; -4, -990, -3 and -2 open the re-login
									// dialog; any other status shows the server's message.
									if (jsonObject.getInt("Status") == 0) {
										JSONArray array = new JSONArray(
												jsonObject.getString("Result"));
										for (int i = 0; i < array.length(); i++) {
											JSONObject organizationJson = new JSONObject(
													array.getString(i));
											AchievementInfo mAchievementInfo = new AchievementInfo();
											mAchievementInfo
													.setOrganizationID(organizationJson
															.getInt("OrganizationID"));
											mAchievementInfo
													.setOrganizationCode(organizationJson
															.getString("OrganizationCode"));
											mAchievementInfo
													.setOrganizationName(organizationJson
															.getString("OrganizationName"));
											mAchievementInfo
													.setOrganizationFullName(organizationJson
															.getString("OrganizationFullName"));
											listDataAchievementInfos
													.add(mAchievementInfo);
										}
										// Shared through Comment with showDialog and its filter;
										// it is the same object as listDataAchievementInfos, so
										// clearing either empties both.
										Comment.achievementInfos = listDataAchievementInfos;
										showDialog();
									} else if (jsonObject.getInt("Status") == -4
											|| jsonObject.getInt("Status") == -990
											|| jsonObject.getInt("Status") == -3
											|| jsonObject.getInt("Status") == -2) {
										AlertAnimateUtil.showReLoginDialog(
												CustomerTraceActivity.this, "异常登录",
												jsonObject.getString("Message"));
									} else {
										ToastUtil.showShortToast(
												CustomerTraceActivity.this,
												jsonObject.getString("Message"));
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
								// Reached after every branch, including a JSONException, so the
								// progress dialog is always dismissed on success.
								ProcessDialogUtils.closeProgressDilog();
							}

							@Override
							public void onFailure(Throwable error, String content) {
								super.onFailure(error, content);
								ToastUtil.showShortToast(CustomerTraceActivity.this,
										"调用接口数据异常");
								ProcessDialogUtils.closeProgressDilog();
							}
						});
			}
		});
		lvResult.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position,
					long id) {
				// List positions are one ahead of adapter indexes, so position 0 is ignored and
				// position - 1 picks the row passed to the detail screen.
				if (position > 0) {
					Intent intent = new Intent(CustomerTraceActivity.this,
							CustomerTraceDetailActivity.class);
					intent.putExtra("CustomerTraceModel",
							mCustomerTraceAdapter.getItem(position - 1));
					startActivity(intent);
				}
			}
		});
		tvClose.setOnClickListener(this);
		btnReset.setOnClickListener(this);
		btnSure.setOnClickListener(this);
		llRight.setOnClickListener(this);
		rlStartDate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Marks the start business date as the picker's target; the other three flags are
				// cleared so only one field gets the chosen date.
				isStartDate = true;
				isEndDate = false;
				isStartCreateDate = false;
				isEndCreateDate = false;
				mTimePickerInfo.show(new Date(mCurrentTimeMillis));
			}
		});
		rlEndDate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				isEndDate = true;
				isStartDate = false;
				isStartCreateDate = false;
				isEndCreateDate = false;
				mTimePickerInfo.show(new Date(mCurrentTimeMillis));
			}
		});
		rlStartCreateDate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				isStartCreateDate = true;
				isEndCreateDate = false;
				isEndDate = false;
				isStartDate = false;
				mTimePickerInfo.show(new Date(mCurrentTimeMillis));
			}
		});
		rlEndCreateDate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				isEndCreateDate = true;
				isStartCreateDate = false;
				isEndDate = false;
				isStartDate = false;
				mTimePickerInfo.show(new Date(mCurrentTimeMillis));
			}
		});
	}

	/**
	 * 初始化日期选择器、筛选条件及数据
	 */
	@Override
	protected void setTitleBar() {
		// initDate must create the picker before any date row is tapped, and initPargms sets
		// mStrOrganizationCode to "" before init puts it in the first request.
		initDate();
		initPargms();
		init();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the shared search list and the current result set when the screen goes away.
		Comment.searchInfos.clear();
		mSearchInfoList.clear();
	}

	/**
	 * 所有的点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left:
			CustomerTraceActivity.this.finish();
			break;
		case R.id.ll_right:
			// Opening has to be allowed first, because the drawer is kept non-openable between
			// uses.
			mDrawerLayout.setOpennable(true);
			mDrawerLayout.switchStatus();
			break;
		case R.id.btn_reset:
			// Clears the filter views and the organization code; the stored date strings change
			// only when Sure copies the views again.
			initPargms();
			break;
		case R.id.btn_sure:

			// 读取筛选日期
			mBeginTime = tvStartDate.getText().toString();
			mEndTime = tvEndDate.getText().toString();
			mBeginCreateTime = tvStartCreateDate.getText().toString();
			mEndCreateTime = tvEndCreateDate.getText().toString();
			mSearchInfoList = new ArrayList<CustomerTraceModel>();
			init();
			// Closes the drawer once the new query has started.
			mDrawerLayout.switchStatus();

			break;
		case R.id.tv_close:
			mDrawerLayout.switchStatus();
			break;
		default:
			break;
		}
	}

	/**
	 * back事件
	 */
	@Override
	public void onBackPressed() {
		// Back first dismisses the date picker or closes the drawer; it leaves the screen only
		// when neither is showing.
		if (isOpen) {
			switchStatus();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * 初始化数据
	 */
	private void init() {
		// Each query restarts at slice 0 with fresh lists, so results from an earlier filter are
		// never mixed in.
		mPageNumber = 0;
		mCurrentList = new ArrayList<CustomerTraceModel>();
		mSearchInfoList = new ArrayList<CustomerTraceModel>();
		ProcessDialogUtils.showProcessDialog(CustomerTraceActivity.this);
		RequestParams params = new RequestParams();
		params.put("Action", "GetCustomerTrackingAndroid");
		params.put("AccountCode", mAccountCode);
		params.put("UserCode", mUserCode);
		params.put("UserPassword", mPassword);
		params.put("SessionKey", mSessionKey);
		params.put("AccountDateFrom", mBeginTime);
		params.put("AccountDateTo", mEndTime);
		params.put("CreateDateFrom", mBeginCreateTime);
		params.put("CreateDateTo", mEndCreateTime);
		params.put("OrganizationCode", mStrOrganizationCode);
		client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx",
				mServerAddressIp, mServerAddressPort), params,
				new AsyncHttpResponseHandler(CustomerTraceActivity.this) {

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						try {
							JSONObject jsonObject = new JSONObject(content);
							if (jsonObject.getInt("Status") == 0) {
								JSONArray array = jsonObject.getJSONArray("Result");
								// optDouble yields NaN for a missing key, which formats as "NaN";
								// a present value such as 1234.5 becomes "1234.50".
								if ((array != null) && (array.length() > 0)) {
									for (int i = 0; i < array.length(); i++) {
										JSONObject jsonObjectitem = array
												.getJSONObject(i);
										CustomerTraceModel mCustomerTraceModel = new CustomerTraceModel();
										mCustomerTraceModel
												.setOrganizationName(jsonObjectitem
														.optString("OrganizationNameZ"));
										mCustomerTraceModel
												.setEstimateAmount(String
														.format("%.2f",
																jsonObjectitem
																		.optDouble("EstimateAmountZ")));
										mCustomerTraceModel
												.setManufactureSum(String
														.format("%.2f",
																jsonObjectitem
																		.optDouble("ManufactureSumZ")));
										mCustomerTraceModel.setSalesSum(String
												.format("%.2f", jsonObjectitem
														.optDouble("SalesSumZ")));
										mCustomerTraceModel.setOutSum(String.format(
												"%.2f",
												jsonObjectitem.optDouble("OutSumZ")));
										mCustomerTraceModel
												.setReceivableAccountSum(String
														.format("%.2f",
																jsonObjectitem
																		.optDouble("ReceivableAccountSumZ")));
										mCustomerTraceModel
												.setReturnMoneySum(String
														.format("%.2f",
																jsonObjectitem
																		.optDouble("ReturnMoneySumZ")));
										mCustomerTraceModel
												.setOrderGoodsSum(String
														.format("%.2f",
																jsonObjectitem
																		.optDouble("OrderGoodsSumZ")));
										mCustomerTraceModel
												.setOrderNoSalesSum(String
														.format("%.2f",
																jsonObjectitem
																		.optDouble("OrderNoSalesSumZ")));
										mCustomerTraceModel.setSalesCostSum(String
												.format("%.2f", jsonObjectitem
														.optDouble("SalesCostSumZ")));
										mCustomerTraceModel
												.setSalesProfitSum(String
														.format("%.2f",
																jsonObjectitem
																		.optDouble("SalesProfitSumZ")));
										mCustomerTraceModel
												.setSalesNotOutSum(String
														.format("%.2f",
																jsonObjectitem
																		.optDouble("SalesNotOutSumZ")));
										mCustomerTraceModel.setSubtractSum(String
												.format("%.2f", jsonObjectitem
														.optDouble("SubtractSumZ")));
										mCustomerTraceModel.setOutCostSum(String
												.format("%.2f", jsonObjectitem
														.optDouble("OutCostSumZ")));
										mCustomerTraceModel.setOutProfitSum(String
												.format("%.2f", jsonObjectitem
														.optDouble("OutProfitSumZ")));
										mCustomerTraceModel
												.setSalesNotReturnMoneySum(String
														.format("%.2f",
																jsonObjectitem
																		.optDouble("SalesNotReturnMoneySumZ")));
										mCustomerTraceModel
												.setOutNotReturnMoneySum(String
														.format("%.2f",
																jsonObjectitem
																		.optDouble("OutNotReturnMoneySumZ")));

										mSearchInfoList.add(mCustomerTraceModel);
									}
									// The adapter must exist before notifyDataSetChanged, which
									// calls it without a null check.
									if (mCustomerTraceAdapter == null) {
										mCustomerTraceAdapter = new CustomerTraceAdapter(
												CustomerTraceActivity.this);
										lvResult.setAdapter(mCustomerTraceAdapter);
									}
									// Appends the first slice (mPageNumber is 0) and sets
									// load-more from the row count.
									notifyDataSetChanged();
									// 隐藏无数据提示布局
									mFrameLayout.setVisibility(View.GONE);
								} else {
									// Empty result: load-more is disabled and the adapter gets the
									// freshly emptied mCurrentList, so rows from the previous
									// query disappear.
									lvResult.setPullLoadEnable(false);
									if (mCustomerTraceAdapter != null) {
										mCustomerTraceAdapter.setData(mCurrentList);
										mCustomerTraceAdapter.notifyDataSetChanged();
									}
									// With no rows the no-data layout and a "no match" alert are
									// shown, and the method returns after doing the same cleanup
									// as the normal end.
									if ((mSearchInfoList != null)
											&& (mSearchInfoList.size() == 0)) {
										mFrameLayout.setVisibility(View.VISIBLE);
										AlertAnimateUtil.alertShow(
												CustomerTraceActivity.this, "提示",
												"未找到匹配结果");
										lvResult.stopRefresh();
										ProcessDialogUtils.closeProgressDilog();
										return;
									}
								}
							} else if (jsonObject.getInt("Status") == -4
									|| jsonObject.getInt("Status") == -990
									|| jsonObject.getInt("Status") == -3
									|| jsonObject.getInt("Status") == -2) {
								AlertAnimateUtil
										.showReLoginDialog(CustomerTraceActivity.this,
												"异常登录",
												jsonObject.getString("Message"));
							} else {
								ToastUtil.showShortToast(CustomerTraceActivity.this,
										jsonObject.getString("Message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
							ToastUtil.showShortToast(CustomerTraceActivity.this,
									"调用接口数据异常");
						}
						// Every path that doesn't return early ends here, so the refresh header
						// and the progress dialog are always closed.
						lvResult.stopRefresh();
						ProcessDialogUtils.closeProgressDilog();
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						// Uses the failure body as the toast text when there is one, otherwise a
						// generic message.
						if ((content != null) && (content.length() > 0)) {
							ToastUtil.showShortToast(CustomerTraceActivity.this,
									content);
						} else {
							ToastUtil.showShortToast(CustomerTraceActivity.this,
									"调用接口数据异常");
						}
						lvResult.stopRefresh();
						ProcessDialogUtils.closeProgressDilog();
					}
				});
	}

	@Override
	public void onRefresh() {
		// A pull-to-refresh reruns the whole query; the refresh time is stamped when the request
		// is sent, not when it returns.
		lvResult.setPullRefreshEnable(true);
		lvResult.setPullLoadEnable(true);
		init();
		// 设置最后刷新时间
		String currentDate = CommonUtil.getCurrentDateTime();
		lvResult.setRefreshTime(currentDate);
	}

	@Override
	public void onLoadMore() {
		// No network call: the next slice is appended from the rows already fetched, and the
		// footer is stopped right away.
		mPageNumber++;
		notifyDataSetChanged();
		lvResult.stopLoadMore();
	}

	@SuppressLint("SimpleDateFormat")
	public void initDate() {
		mCurrentTimeMillis = System.currentTimeMillis();
		mTimePickerInfo = new TimePickerInfo(this,
				TimePickerInfo.Type.YEAR_MONTH_DAY);
		mTimePickerInfo.setCyclic(true);
		mTimePickerInfo.setCancelable(true);
		mTimePickerInfo.setOnTimeSelectListener(new OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date) {
				// Formats the date as yyyy-MM-dd and writes it to whichever field's flag the last
				// row click set; a tap on rlEndDate, for example, fills tvEndDate.
				SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd");
				String strDate = dateFormater.format(date);
				if (isStartDate) {
					tvStartDate.setText(strDate);
				}
				if (isEndDate) {
					tvEndDate.setText(strDate);
				}
				if (isStartCreateDate) {
					tvStartCreateDate.setText(strDate);
				}
				if (isEndCreateDate) {
					tvEndCreateDate.setText(strDate);
				}
			}
		});
	}

	// 重置筛选条件
	private void initPargms() {
		// Clears every filter the drawer shows; the empty organization code sends no department to
		// the next query.
		tvStartDate.setText("");
		tvEndDate.setText("");
		tvStartCreateDate.setText("");
		tvEndCreateDate.setText("");
		tvBusinessDepartment.setText("");
		mStrOrganizationCode = "";
	}

	private void notifyDataSetChanged() {
		try {
			// With 25 rows and a page size of 10: pageNum is 2 and lastPageSize is 5; slices 0 and
			// 1 append rows 0–9 and 10–19 and keep load-more on, slice 2 appends 20–24 and turns
			// it off, and a later slice matches neither branch, so it appends nothing.
			int pageNum = mSearchInfoList.size() / pageSize;
			int lastPageSize = mSearchInfoList.size() - (pageSize * pageNum);
			int maxPage;
			maxPage = pageNum;
			List<CustomerTraceModel> list = null;
			if (mPageNumber < maxPage) {
				list = mSearchInfoList.subList((pageSize * mPageNumber), pageSize
						* (mPageNumber + 1));
				// 设置是否可上拉加载
				lvResult.setPullLoadEnable(true);
			} else if (mPageNumber == maxPage) {
				// When the row count is an exact multiple, say 20 rows, slice 2 is subList(20,
				// 20): it appends nothing but still turns load-more off.
				list = mSearchInfoList.subList(pageSize * mPageNumber, (pageSize * pageNum)
						+ lastPageSize);
				// 设置是否可上拉加载
				lvResult.setPullLoadEnable(false);
			}
			if (list != null) {
				mCurrentList.addAll(list);
			}
			mCustomerTraceAdapter.setData(mCurrentList);
			mCustomerTraceAdapter.notifyDataSetChanged();
			lvResult.stopRefresh();
		} catch (Exception E) {
			E.printStackTrace();
			lvResult.stopRefresh();
		}
	}

	/**
	 * Adding 0.5 before truncating rounds to the nearest pixel for positive values; 500 dp at
	 * density 1.5 is 750.5, which becomes 750.
	 */
	private int dip2px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	/**
	 * Walks the organization tree by code: a child's code is its parent's code plus three
	 * characters. For "001", an entry "001002" is recorded with parent "001", and the walk then
	 * recurses into "001002".
	 */
	private void addHashMapData(String code) {
		for (int x = 0; x < listDataAchievementInfos.size(); x++) {
			String code1 = listDataAchievementInfos.get(x).getOrganizationCode();
			if (code1.length() == code.length() + 3
					&& code1.substring(0, code.length()).equals(code)) {
				hashMaps.put(code1, code);
				addHashMapData(code1);
			}
		}
	}

	/**
	 * The picker takes priority: if it is showing, only it is dismissed and the drawer stays as it
	 * is.
	 */
	private void switchStatus() {
		if (mTimePickerInfo.isShowing()) {
			mTimePickerInfo.dismiss();
		} else if (isOpen) {
			mDrawerLayout.switchStatus();
		}
	}

	private AlertDialog mDialog;

	@SuppressLint("InflateParams")
	private void showDialog() {
		// One dialog is kept and reused, but the content view is inflated again on each call, so
		// the list and search box are always new.
		if (mDialog == null) {
			mDialog = new AlertDialog.Builder(this).create();
		}
		mDialog.setCanceledOnTouchOutside(false);
		View view = LayoutInflater.from(this)
				.inflate(R.layout.dialog_choose, null);
		mDialog.show();
		mDialog.setContentView(view);
		mDialog.getWindow().setGravity(Gravity.CENTER);
		// Sized to the full display width and height.
		mDialog.getWindow().setLayout(
				getWindowManager().getDefaultDisplay().getWidth(),
				getWindowManager().getDefaultDisplay().getHeight());
		mDialog.setCanceledOnTouchOutside(true);
		lvSelect = (ListView) view.findViewById(R.id.select_list);
		edtSearch = (EditText) view.findViewById(R.id.et_search);
		mDialog.getWindow().setWindowAnimations(R.style.bottom_up_animation);
		// Clearing this flag lets the search box inside the AlertDialog bring up the soft
		// keyboard.
		mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		// achievementInfoLists always holds the list the dialog is currently showing, so a clicked
		// position indexes the right entry after filtering.
		Comment.achievementInfoLists = Comment.achievementInfos;
		AchievementAdapter adapter = new AchievementAdapter(this,
				Comment.achievementInfoLists);
		lvSelect.setAdapter(adapter);
		edtSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				// A row matches when its name, full name and code, joined together, contain the
				// typed text; empty text matches every row. Each keystroke builds a new adapter.
				List<AchievementInfo> achievementList = new ArrayList<AchievementInfo>();
				for (int i = 0; i < Comment.achievementInfos.size(); i++) {
					if ((new StringBuilder(String.valueOf(
							Comment.achievementInfos.get(i).getOrganizationName()
									.toString()))
							.append(Comment.achievementInfos.get(i)
									.getOrganizationFullName().toString()).append(
									Comment.achievementInfos.get(i)
											.getOrganizationCode().toString()))
							.toString().indexOf(edtSearch.getText().toString()) >= 0) {

						achievementList.add(Comment.achievementInfos.get(i));
					}
				}
				Comment.achievementInfoLists = achievementList;
				AchievementAdapter adapter = new AchievementAdapter(
						CustomerTraceActivity.this, achievementList);
				lvSelect.setAdapter(adapter);
			}
		});
		lvSelect.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Stores the chosen name and code for the next query, then empties the shared
				// lists and listDataAchievementInfos, so the next tap on the row fetches again.
				tvBusinessDepartment
						.setText(Comment.achievementInfoLists
								.get(position).getOrganizationName()
								.toString());
				mStrOrganizationCode = Comment.achievementInfoLists
						.get(position).getOrganizationCode();
				Comment.achievementInfoLists.clear();
				Comment.achievementInfos.clear();
				listDataAchievementInfos.clear();
				mDialog.dismiss();
			}
		});
	}
}
