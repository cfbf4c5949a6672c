/*
 * Shows a paged list of stock-check records that match the OnlyCode, WarehouseName and CheckNo
 * extras of the launching Intent, and opens StockingCheckedDetailActivity for a tapped row. Every
 * load goes through getInventoryListbyCode, which posts to the DKSMD web service and appends the
 * parsed rows to mListDatas in its success callback. The fields page, stringPage and refresh are
 * shared by onRefresh, onLoadMore and the callbacks, and together they choose the PageSize and
 * PageNum of each request. The adapter is built on the first successful response, and after that
 * it is only notified of changes.
 */
package com.tortenia.iboss.activity.report;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseActivity;
import com.tortenia.iboss.adapters.StockingCheckedAdapter;
import com.tortenia.iboss.constant.Constants;
import com.tortenia.iboss.model.StockChecksInfo;
import com.tortenia.iboss.net.AsyncHttpResponseHandler;
import com.tortenia.iboss.net.RequestParams;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.CommonUtil;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.ToastUtil;
import com.tortenia.iboss.utils.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;


/**
 * 库存盘点数据一览
 *
 */
public class StockingCheckedDataListActivity extends IBossBaseActivity implements XListView.IXListViewListener {
	private TextView tvTitle;
	private ImageView ivBack;
	private XListView mListview;
	private StockingCheckedAdapter mCheckedAdapter;
	private List<StockChecksInfo> mListDatas;
	private RelativeLayout mRelativeLayout;
	
	/**
	 * These defaults hold only when the Intent has no extras; if a bundle exists but lacks a key,
	 * Bundle.getString returns null and that null is sent as the parameter.
	 */
	private String mOnlyCode = "";
	private String mWarehouseName = "";
	private String mStockingCheckNo = "";
	/**
	 * Kept in step with page and sent as PageNum for normal and load-more requests.
	 */
	private String stringPage = "1";
	
	private int page = 1;
	/**
	 * True from the moment a pull-to-refresh starts until a response or failure resets it;
	 * onRefresh ignores new pulls while it is set.
	 */
	private boolean refresh = false;
	private String currentDate;

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_stocking_checked_list);
	}

	@Override
	protected void findViewById() {
		tvTitle = (TextView) findViewById(R.id.tv_center);
		ivBack = (ImageView) findViewById(R.id.iv_left);
		mListview = (XListView) findViewById(R.id.listview_stock_check);
		mRelativeLayout = (RelativeLayout)findViewById(R.id.framestockcheck);
		
		Bundle b = getIntent().getExtras();
		if (b != null) {
			mOnlyCode = b.getString("OnlyCode");
			mWarehouseName = b.getString("WarehouseName");
			mStockingCheckNo = b.getString("CheckNo");
		}
		
		mListview.setPullLoadEnable(true);
		mListview.setXListViewListener(this);
		
		mListDatas = new ArrayList<>();
		// The first load runs with page 1 and refresh false, so it asks for one page of PAGE_SIZE
		// rows with PageNum "1".
		getInventoryListbyCode();
	}

	@Override
	protected void setOnclick() {
		ivBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				StockingCheckedDataListActivity.this.finish();
			}

		});

		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// position 0 is the list header
				if (arg2 != 0) {
					Intent i = new Intent();
					Bundle b = new Bundle();
					// Subtracting one turns the list position into the data index, because the
					// header takes position 0; for example, position 3 maps to mListDatas index 2.
					b.putString("DetailID", String.valueOf(mListDatas.get(arg2 - 1).getDetailID()));
					i.putExtras(b);
					i.setClass(StockingCheckedDataListActivity.this,
							StockingCheckedDetailActivity.class);
					startActivity(i);
				}
			}
		});

	}

	@Override
	protected void setTitleBar() {
		tvTitle.setVisibility(View.VISIBLE);
		tvTitle.setText("库存盘点一览");
		ivBack.setVisibility(View.VISIBLE);
	}

	/**
	 * 调用接口查询盘点数据列表
	 */
	private void getInventoryListbyCode() {
		ProcessDialogUtils.showProcessDialog(this);

		String pageSize = String.valueOf(Constants.PAGE_SIZE);
		String pageNum = stringPage;

		// A refresh reloads every row seen so far in one request from page 1. With a PAGE_SIZE of
		// 10 and page 3, it asks for PageSize 30 and PageNum 1.
		if (refresh) {
			pageSize = String.valueOf(page * Constants.PAGE_SIZE);
			// When that size is over MAX_REFRESH_PAGE_SIZE, only the maximum is fetched and page
			// is reset to 2, so the next load-more moves on to page 3.
			if (page * Constants.PAGE_SIZE > Constants.MAX_REFRESH_PAGE_SIZE) {
				pageSize = String.valueOf(Constants.MAX_REFRESH_PAGE_SIZE);
				page = 2;
				stringPage = String.valueOf(page);
			}
			pageNum = "1";
			// Dropping the adapter makes the success path build a new one and attach it with
			// setAdapter instead of only notifying the old one.
			mCheckedAdapter = null;
		}
		RequestParams params = new RequestParams();
		params.put("Action", "GetInventoryCheckData");
		params.put("AccountCode", mAccountCode);
		params.put("UserCode", mUserCode);
		params.put("UserPassword", mPassword);
		params.put("SessionKey", mSessionKey);
		params.put("OnlyCode", mOnlyCode);
		params.put("WarehouseName", mWarehouseName);
		params.put("CheckNo", mStockingCheckNo);
		params.put("PageSize", pageSize);
		params.put("PageNum", pageNum);
		// Captured before the request so onFailure can tell a failed load-more (page already
		// advanced by addItems) from a first load or refresh.
		final boolean isLoadMore = !refresh && page > 1;

		try {
			client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx",
					mServerAddressIp, mServerAddressPort), params,
					new AsyncHttpResponseHandler(this) {
						@Override
						public void onSuccess(int statusCode, String content) {
							super.onSuccess(statusCode, content);
							try {
								JSONObject jo = new JSONObject(content);
								// Status 0 means success, and the rows in Result are appended to
								// mListDatas; a refresh has already cleared the list in onRefresh.
								if (jo.getInt("Status") == 0) {
									JSONArray array = jo
											.getJSONArray("Result");
									for (int i = 0; i < array.length(); i++) {
										JSONObject jsonObject = array
												.getJSONObject(i);
										StockChecksInfo info = new StockChecksInfo();

										// Each field is copied only when the key is present, so a
										// missing key leaves the StockChecksInfo default rather
										// than throwing.
										if (jsonObject.has("DetailID")) {
											info.setDetailID(jsonObject.getInt("DetailID"));
										}
										if (jsonObject.has("InventoryID")) {
											info.setInventoryID(jsonObject.getInt("InventoryID"));
										}
										if (jsonObject.has("CodeID")) {
											info.setCodeID(jsonObject.getInt("CodeID"));
										}
										if (jsonObject.has("Code")) {
											info.setCode(jsonObject.getString("Code"));
										}
										if (jsonObject.has("OnlyCode")) {
											info.setOnlyCode(jsonObject.getString("OnlyCode"));
										}
										if (jsonObject.has("GradeID")) {
											info.setGradeID(jsonObject.getInt("GradeID"));
										}
										if (jsonObject.has("Specification")) {
											info.setSpecification(jsonObject.getString("Specification"));
										}
										if (jsonObject.has("ColorNumber")) {
											info.setColorNumber(jsonObject.getString("ColorNumber"));
										}
										if (jsonObject.has("WarehouseID")) {
											info.setWarehouseID(jsonObject.getInt("WarehouseID"));
										}
										if (jsonObject.has("PositionNumber")) {
											info.setPositionNumber(jsonObject
													.getString("PositionNumber"));
										}
										if (jsonObject.has("InventoryQuantity")) {
											// Quantities are read with getDouble, which throws on
											// non-numeric text and lands in the catch below, and
											// are kept as six-decimal strings, so 12.5 becomes
											// "12.500000".
											info.setInventoryQuantity(String.format("%.6f",jsonObject.getDouble("InventoryQuantity")));
										}
										if (jsonObject.has("SaleQuantity")) {
											info.setSaleQuantity(String.format("%.6f",jsonObject.getDouble("SaleQuantity")));
										}
										if (jsonObject.has("GradeName")) {
											info.setGradeName(jsonObject
													.getString("GradeName"));
										}
										if (jsonObject.has("WarehouseName")) {
											info.setWarehouseName(jsonObject
													.getString("WarehouseName"));
										}
										if (jsonObject.has("CheckNo")) {
											info.setCheckNo(jsonObject.getString("CheckNo"));
										}
										if (jsonObject.has("UserName")) {
											info.setUserName(jsonObject.getString("UserName"));
										}
										if (jsonObject.has("CreateTime")) {
											// CreateTime is stored through setUserTime.
											info.setUserTime(jsonObject.getString("CreateTime"));
										}
										mListDatas.add(info);
									}
									
									// An empty result shows the placeholder layout and hides the
									// list; any rows bring the list back.
									if (mListDatas!=null&&mListDatas.size()<=0) {
										mRelativeLayout.setVisibility(View.VISIBLE);
										mListview.setVisibility(View.GONE);
									} else {
										mRelativeLayout.setVisibility(View.GONE);
										mListview.setVisibility(View.VISIBLE);
									}
									
									if (mCheckedAdapter == null) {

										mCheckedAdapter = new StockingCheckedAdapter(
												StockingCheckedDataListActivity.this,
												mListDatas);
										mListview.setAdapter(mCheckedAdapter);
									} else {
										mCheckedAdapter.notifyDataSetChanged();
									}
									// Clears the refresh flag and stops both pull indicators so
									// the list accepts the next gesture.
									refresh = false;
									onLoad();
									// The empty-result alert is shown after the placeholder layout
									// is already visible.
									if (mListDatas.size() == 0) {
										AlertAnimateUtil.alertShow(
												StockingCheckedDataListActivity.this,
												"提示", "未找到匹配结果");
									}
								} else {
									// These four status codes open the re-login dialog with the
									// server message; any other non-zero status only shows the
									// message as a toast.
									if (jo.getInt("Status") == -4
											|| jo.getInt("Status") == -990
											|| jo.getInt("Status") == -3
											|| jo.getInt("Status") == -2) {
										AlertAnimateUtil.showReLoginDialog(
												StockingCheckedDataListActivity.this,
												"异常登录", jo.getString("Message"));
									} else {
										refresh = false;
										onLoad();
										ToastUtil
												.showShortToast(
														StockingCheckedDataListActivity.this,
														jo.getString("Message"));
									}

								}
								ProcessDialogUtils.closeProgressDilog();
							} catch (Exception e) {
								refresh = false;
								onLoad();
								ToastUtil
										.showShortToast(
												StockingCheckedDataListActivity.this,
												"网络异常");
								ProcessDialogUtils.closeProgressDilog();
							}
						}

						@Override
						public void onFailure(Throwable error, String content) {
							super.onFailure(error, content);
							// A failed load-more steps page back, so the next pull-up asks for the
							// same page again instead of skipping it.
							if (isLoadMore) {
								page--;
								stringPage = String.valueOf(page);
							}
							refresh = false;
							onLoad();
							ProcessDialogUtils.closeProgressDilog();
							ToastUtil.showShortToast(
									StockingCheckedDataListActivity.this,
									"网络异常");
						}

					});
		} catch (Exception e) {
			// Covers a failure while the request is being issued, where neither callback may run;
			// the dialog is closed and an error toast is shown.
			ProcessDialogUtils.closeProgressDilog();
			ToastUtil.showShortToast(this, "网络异常");
		}
	}

	@Override
	public void onRefresh() {
		// Clearing the data and notifying the adapter empties the visible list at once, before the
		// reload arrives.
		if (!refresh) {
			refresh = true;
			mListDatas.clear();
			if (mCheckedAdapter != null) {
				mCheckedAdapter.notifyDataSetChanged();
			}
			getInventoryListbyCode();
		}

	}

	@Override
	public void onLoadMore() {
		// Forcing refresh to false makes the request use stringPage as PageNum and the plain
		// PAGE_SIZE.
		refresh = false;
		addItems();
		getInventoryListbyCode();
		if (mCheckedAdapter != null) {
			mCheckedAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Advances page by one and keeps stringPage in step; onFailure undoes this for a failed
	 * load-more.
	 */
	private void addItems() {
		page = page + 1;
		stringPage = String.valueOf(page);

	}

	/**
	 * Stops both the header and footer indicators and shows the current time as the last refresh
	 * time.
	 */
	private void onLoad() {
		mListview.stopRefresh();
		mListview.stopLoadMore();
		currentDate = CommonUtil.getCurrentDateTime();
		mListview.setRefreshTime(currentDate);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mListDatas.clear();
	}
}
