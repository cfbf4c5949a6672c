/*
 * Shows an inventory age report: a slide-out filter drawer collects goods name, OnlyCode,
 * specification, warehouse and an age value, and confirming it posts them to the server's report
 * action. The full result is parsed into models and kept whole, then handed to the list one page
 * at a time through a PageModel. Pulling up appends the next page and pulling down re-runs the
 * query. The warehouse field is filled from a second request whose rows appear in a searchable
 * pick dialog backed by static lists on Comment. mPage, isLastPage and the two result lists are
 * shared by the query, refresh and load-more paths.
 */
package com.tortenia.iboss.activity.report;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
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
import com.tortenia.iboss.adapter.InventoryAdapter;
import com.tortenia.iboss.adapters.WarehouseAgeAdapter;
import com.tortenia.iboss.constant.Comment;
import com.tortenia.iboss.constant.Constants;
import com.tortenia.iboss.model.InventoryInfo;
import com.tortenia.iboss.model.PageModel;
import com.tortenia.iboss.model.WarehouseAgeAnalysisModel;
import com.tortenia.iboss.net.AsyncHttpResponseHandler;
import com.tortenia.iboss.net.RequestParams;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.CommonUtil;
import com.tortenia.iboss.utils.NumberUtil;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.ToastUtil;
import com.tortenia.iboss.utils.XListViewNew;
import com.tortenia.iboss.view.GenericDrawerLayout;
import com.tortenia.iboss.view.GenericDrawerLayout.DrawerCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the XListViewNew listener, so pull-down and pull-up gestures on the report
 * list arrive at onRefresh and onLoadMore.
 */
public class WarehouseAgeAnalysisActivity extends IBossBaseActivity implements
		XListViewNew.IXListViewListener {

	/**
	 * Created once on the first warehouse pick and reused; showDialog only refills its content on
	 * later calls.
	 */
	private AlertDialog mDialog;
	/**
	 * One-based page number passed to pm.getObjects. Confirm and refresh reset it to 1; each
	 * load-more pull increments it.
	 */
	private int mPage = 1;
	private int pageSize;
	private String goodsName;
	private String onlyCode;
	private String specification;
	private String warehouseAge;
	/**
	 * Set once the shown rows reach the end of warehouseAgeList, so further pulls only stop the
	 * spinner and append nothing.
	 */
	private boolean isLastPage;
	private String warehouseAreaId;
	private PageModel pm;
	private ListView lvDialogSelect;
	private List<InventoryInfo> areaList = new ArrayList<InventoryInfo>();
	/**
	 * Every row returned by the last successful query. It is replaced on each non-empty response
	 * and cleared in place before a new query.
	 */
	private List<WarehouseAgeAnalysisModel> warehouseAgeList;
	/**
	 * Rows currently bound to the adapter, which grows page by page. The adapter holds this same
	 * list, so clearing or appending it followed by notifyDataSetChanged updates the screen.
	 */
	private List<WarehouseAgeAnalysisModel> warehouseAgePagingList;
	private List<InventoryInfo> warehouseAreaList;
	/**
	 * Mirrors the drawer state through the onEndOpen and onEndClose callbacks. onKeyDown reads it
	 * to decide whether Back closes the drawer.
	 */
	private boolean isOpen;
	private TextView tvTitle;
	private TextView tvNoData;
	private TextView tvWarehouseArea;// 仓库
	private EditText edtOnlyCode;// 唯一码
	private EditText edtGoodsName;// 货品名称
	private EditText edtSpecification;// 货品规格
	private EditText edtWarehouseAge;// 库龄
	private EditText etDialogSearch;
	private TextView btnSure;// 确定按钮
	private TextView btnReset;// 重置按钮
	private TextView btnClose;// 关闭按钮
	private RelativeLayout rlNoData;
	private XListViewNew ageAnalysisLst;
	private LinearLayout llRight;
	private ImageView ivLeft;
	private GenericDrawerLayout mDrawerLayout;
	/**
	 * Rebuilt around a new warehouseAgePagingList on each non-empty response. Until the first one
	 * arrives it is null, hence the null checks before notifying.
	 */
	private WarehouseAgeAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_warehouse_age_analysis);
		// Load-more compares row counts and page numbers against this value.
		pageSize = Constants.PAGE_SIZE;
	}

	@Override
	protected void findViewById() {
		tvTitle = (TextView) findViewById(R.id.tv_center);
		tvTitle.setVisibility(View.VISIBLE);
		tvTitle.setText("库龄分析");
		llRight = (LinearLayout) findViewById(R.id.ll_right);
		ivLeft = (ImageView) findViewById(R.id.iv_left);
		ivLeft.setVisibility(View.VISIBLE);
		mDrawerLayout = (GenericDrawerLayout) findViewById(R.id.drawerlayout);
		ageAnalysisLst = (XListViewNew) findViewById(R.id.ageAnalysisLst);
		rlNoData = (RelativeLayout) findViewById(R.id.rl_no_data);
		// Needed for onRefresh and onLoadMore to fire; pull-up loading is enabled from the start.
		ageAnalysisLst.setXListViewListener(this);
		ageAnalysisLst.setPullLoadEnable(true);
		tvNoData = (TextView) findViewById(R.id.tv_nodata);
		// The filter form is inflated without a parent, because initDrawerLayout hands it to the
		// drawer as its content.
		View view = LayoutInflater.from(this).inflate(R.layout.warehouse_age_analysis_search, null);
		edtOnlyCode = (EditText) view.findViewById(R.id.et_only_code);
		edtGoodsName = (EditText) view.findViewById(R.id.et_goods_name);
		edtSpecification = (EditText) view.findViewById(R.id.et_specification);
		tvWarehouseArea = (TextView) view.findViewById(R.id.tv_warehouse_area);
		edtWarehouseAge = (EditText) view.findViewById(R.id.et_warehouse_age);
		btnClose = (TextView) view.findViewById(R.id.tv_close);
		btnSure = (TextView) view.findViewById(R.id.btn_sure);
		btnReset = (TextView) view.findViewById(R.id.btn_reset);
		initDrawerLayout(view);
		onlyCode = "";
		goodsName = "";
		specification = "";
		warehouseAreaId = "";
		// Default age filter. The reset button restores the same value, so both places must change
		// together.
		warehouseAge = "720";
		edtWarehouseAge.setText(warehouseAge);
		// Before any query the list is hidden and the no-data panel shows a prompt to filter
		// first.
		rlNoData.setVisibility(View.VISIBLE);
		tvNoData.setText("请筛选后查询");
		ageAnalysisLst.setVisibility(View.GONE);
	}

	@Override
	protected void setOnclick() {
		tvWarehouseArea.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the warehouse data source is requested here, and only that code is handled
				// in the response and dialog code.
				loadWarehouseAreaData("T_MST_Warehouse");
			}
		});
		ivLeft.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		llRight.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles the filter drawer. Touch opening is disabled in initDrawerLayout, so
				// this button and Close are the only ways to toggle it.
				mDrawerLayout.switchStatus();
			}
		});
		// Clears every filter and its widget, but runs no query. The current results stay on
		// screen until Confirm is pressed.
		btnReset.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				edtGoodsName.setText("");
				goodsName = "";
				edtOnlyCode.setText("");
				onlyCode = "";
				edtSpecification.setText("");
				specification = "";
				warehouseAge = "720";
				edtWarehouseAge.setText(warehouseAge);
				// The shown name and the warehouseAreaId sent to the server are cleared together,
				// so the filter cannot keep an ID the user no longer sees.
				tvWarehouseArea.setText("");
				warehouseAreaId = "";
			}
		});
		btnClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mDrawerLayout.switchStatus();
			}
		});
		btnSure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The text filters are read here. warehouseAreaId is not read from a widget,
				// because the pick dialog already set it.
				goodsName = edtGoodsName.getText().toString();
				onlyCode = edtOnlyCode.getText().toString();
				specification = edtSpecification.getText().toString();
				warehouseAge = edtWarehouseAge.getText().toString();
				// Paging restarts at page 1 and the old rows are cleared and redrawn as empty
				// before the request, so stale rows never mix with the new result.
				mPage = 1;
				isLastPage = false;
				if (null != warehouseAgePagingList && warehouseAgePagingList.size() > 0) {
					warehouseAgePagingList.clear();
				}
				if (null != warehouseAgeList && warehouseAgeList.size() > 0) {
					warehouseAgeList.clear();
				}
				if (null != adapter) {
					adapter.notifyDataSetChanged();
				}
				// initData closes this progress dialog on every success and failure path through
				// closeProgressDilog.
				ProcessDialogUtils.showProcessDialog(WarehouseAgeAnalysisActivity.this);
				mDrawerLayout.switchStatus();
				initData();
			}
		});
	}

	@Override
	protected void setTitleBar() {
	}

	@Override
	public void onRefresh() {
		// Same reset as Confirm, but the filters from the last Confirm are kept. Pull-down
		// therefore repeats the current query from page 1.
		if (null != warehouseAgePagingList && warehouseAgePagingList.size() > 0) {
			warehouseAgePagingList.clear();
		}
		if (null != warehouseAgeList && warehouseAgeList.size() > 0) {
			warehouseAgeList.clear();
		}
		if (null != adapter) {
			adapter.notifyDataSetChanged();
		}
		ProcessDialogUtils.showProcessDialog(WarehouseAgeAnalysisActivity.this);
		mPage = 1;
		isLastPage = false;
		initData();
	}

	@Override
	public void onLoadMore() {
		// With no result yet, or with all rows fitting on one page, there is nothing to add. The
		// pull is only acknowledged and the last-page flag is set.
		if (warehouseAgeList == null || warehouseAgeList.size() <= pageSize) {
			isLastPage = true;
			onLoad();
		} else {
			// The page number moves forward before the last-page check. For example, with a page
			// size of 10 and 25 rows, the first pull sets mPage to 2, and 20 < 25 keeps loading
			// open. The next pull sets 3, and 30 >= 25 marks the last page while appending rows 21
			// to 25.
			mPage++;
			if (isLastPage) {
				onLoad();
			} else {
				if (mPage * pageSize >= warehouseAgeList.size()) {
					isLastPage = true;
				} else {
					isLastPage = false;
				}
				// The returned list is raw-typed. It is assumed to hold WarehouseAgeAnalysisModel
				// rows from warehouseAgeList.
				List pagingList = pm.getObjects(mPage);
				warehouseAgePagingList.addAll(pagingList);
				onLoad();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * 按返回键关闭抽屉
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed only while the drawer is open, closing it instead of leaving the
		// screen. Every other key and Back with the drawer closed go to the default handling.
		boolean isProcess = false;
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				if (isOpen) {
					mDrawerLayout.switchStatus();
					isProcess = true;
				}
				break;

			default:
				break;
		}
		if (isProcess) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void initDrawerLayout(View view) {

		// The drawer responds to touches across 500 dip while open and has no touch edge while
		// closed. Together with setOpennable(false), this keeps it from opening by swipe.
		mDrawerLayout.setTouchSizeOfOpened(dip2px(this, 500));
		mDrawerLayout.setTouchSizeOfClosed(dip2px(this, 0));
		mDrawerLayout.setOpaqueWhenTranslating(true);
		mDrawerLayout.setOpennable(false);
		// The same dp-to-pixel rounding as dip2px. At density 3.0, 50 dp gives 150.5, which
		// truncates to 150 pixels left uncovered beside the drawer.
		float emptySize = 50 * this.getResources().getDisplayMetrics().density + 0.5f;
		int fillSpaceViewWidth = (int) emptySize;
		mDrawerLayout.setDrawerEmptySize(fillSpaceViewWidth);
		mDrawerLayout.setDrawerCallback(new DrawerCallback() {

			@Override
			public void onTranslating(int gravity, float rate, float offset) {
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
				// Set only when the open animation ends, so a Back press during the animation
				// still falls through to the default handling.
				isOpen = true;
			}

			@Override
			public void onEndClose() {
				isOpen = false;
			}
		});
		mDrawerLayout.setContentLayout(view);
	}

	private int dip2px(Context context, float dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel. At density 2.0, 500 dip
		// gives 1000.5, which becomes 1000.
		return (int) (dipValue * scale + 0.5f);
	}

	private void loadWarehouseAreaData(final String dataSourceCode) {
		ProcessDialogUtils.showProcessDialog(this);
		RequestParams params = new RequestParams();
		// Sends the same account and session fields as the report request. Only DataSourceCode
		// selects which list the server returns.
		params.put("Action", "GetDataSource");
		params.put("AccountCode", mAccountCode);
		params.put("UserCode", mUserCode);
		params.put("UserPassword", mPassword);
		params.put("SessionKey", mSessionKey);
		params.put("DataSourceCode", dataSourceCode);
		String url = String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort);
		client.post(url, params, new AsyncHttpResponseHandler(this) {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {
					InventoryInfo info;
					JSONObject jsonObject = new JSONObject(content);
					if (jsonObject.getInt("Status") == 0) {
						// Result is read as text and parsed as an array. Each element is read as
						// text too and parsed into its own object.
						JSONArray array = new JSONArray(jsonObject.getString("Result"));
						if (dataSourceCode.equals("T_MST_Warehouse")) {
							// Cleared first, so repeated taps on the warehouse field do not stack
							// duplicate entries.
							areaList.clear();
							for (int i = 0; i < array.length(); i++) {
								JSONObject jsonObjectWarehouse = new JSONObject(array
										.getString(i));
								info = new InventoryInfo();
								info.setWarehouseID(jsonObjectWarehouse.getString("WarehouseID"));
								info.setWarehouseName(jsonObjectWarehouse.getString("WarehouseName"));
								areaList.add(info);
							}
							// The shared list is published before the dialog opens, because
							// showDialog and its search filter read Comment.list rather than
							// areaList.
							Comment.list = areaList;
							showDialog(dataSourceCode);
						}
					} else if (jsonObject.getInt("Status") == -4 || jsonObject.getInt("Status") == -990 || jsonObject.getInt("Status") == -3 || jsonObject.getInt("Status") == -2) {
						AlertAnimateUtil.showReLoginDialog(WarehouseAgeAnalysisActivity.this, "异常登录", jsonObject.getString("Message"));
					} else {
						ToastUtil.showShortToast(WarehouseAgeAnalysisActivity.this, jsonObject.getString("Message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Sits outside the try, so the progress dialog also closes when parsing throws.
				ProcessDialogUtils.closeProgressDilog();
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				// A non-empty response body is shown as the message; otherwise a generic network
				// error text is shown.
				if (content != null && content.length() > 0) {
					ToastUtil.showShortToast(WarehouseAgeAnalysisActivity.this, content);
				} else {
					ToastUtil.showShortToast(WarehouseAgeAnalysisActivity.this, "网络异常");
				}
				ProcessDialogUtils.closeProgressDilog();
			}
		});
	}

	private void showDialog(final String dataSourceCode) {
		if (mDialog == null) {
			mDialog = new AlertDialog.Builder(this).create();
		}
		mDialog.setCanceledOnTouchOutside(false);
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_choose, null);
		// setContentView follows show(), so the custom layout replaces the content the dialog sets
		// up when it is first shown.
		mDialog.show();
		mDialog.setContentView(view);
		mDialog.getWindow().setGravity(Gravity.CENTER);
		// Sized to the full display width and height, so the picker covers the screen.
		mDialog.getWindow().setLayout(getWindowManager().getDefaultDisplay().getWidth(), getWindowManager().getDefaultDisplay().getHeight());
		mDialog.getWindow().setWindowAnimations(R.style.bottom_up_animation);
		// Clearing this flag lets the search box in the dialog bring up the soft keyboard.
		mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		mDialog.setCanceledOnTouchOutside(true);
		InventoryAdapter adapter;
		// The adapter and the click handler both index Comment.inventoryInfos. Starting it as the
		// full list keeps positions aligned before any search is typed.
		Comment.inventoryInfos = Comment.list;
		Comment.brandLists = Comment.brandInfos;
		lvDialogSelect = (ListView) view.findViewById(R.id.select_list);
		etDialogSearch = (EditText) view.findViewById(R.id.et_search);
		adapter = new InventoryAdapter(Comment.inventoryInfos, Comment.brandLists, null, this, dataSourceCode);
		lvDialogSelect.setAdapter(adapter);
		etDialogSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Each edit rebuilds the filtered list from the full Comment.list by substring
				// match on the warehouse name. An empty search text matches every entry, because
				// indexOf of "" is 0.
				warehouseAreaList = new ArrayList<InventoryInfo>();
				InventoryAdapter adapter2;
				if (dataSourceCode.equals("T_MST_Warehouse")) {
					for (int i = 0; i < Comment.list.size(); i++) {
						if (Comment.list.get(i).getWarehouseName().toString().indexOf(etDialogSearch.getText().toString()) >= 0) {
							warehouseAreaList.add(Comment.list.get(i));
						}
					}
					// The filtered list replaces Comment.inventoryInfos, so a tap on row 0 after
					// filtering selects the first match, not the first warehouse overall.
					Comment.inventoryInfos = warehouseAreaList;
					adapter2 = new InventoryAdapter(Comment.inventoryInfos, Comment.brandLists, null, WarehouseAgeAnalysisActivity.this, dataSourceCode);
					lvDialogSelect.setAdapter(adapter2);
				}
			}
		});

		lvDialogSelect.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (dataSourceCode.equals("T_MST_Warehouse")) {
					tvWarehouseArea.setText(Comment.inventoryInfos.get(position).getWarehouseName().toString());
					// The chosen ID is stored here and sent as WarehouseID on the next Confirm.
					warehouseAreaId = Comment.inventoryInfos.get(position).getWarehouseID();
					tvWarehouseArea.setTextColor(Color.parseColor("#000000"));
				}
				mDialog.dismiss();
			}
		});
	}

	private void initData() {
		RequestParams params = new RequestParams();
		params.put("Action", "InventoryAgeReportAndroid");
		params.put("AccountCode", mAccountCode);
		params.put("UserCode", mUserCode);
		params.put("UserPassword", mPassword);
		params.put("SessionKey", mSessionKey);
		params.put("GoodsName", goodsName);
		params.put("OnlyCode", onlyCode);
		// ColorNumber is always sent empty, since the form has no field for it.
		params.put("ColorNumber", "");
		params.put("Specification", specification);
		params.put("WarehouseID", warehouseAreaId);
		params.put("InventoryAge", warehouseAge);
		String url = String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort);
		client.post(url, params, new AsyncHttpResponseHandler(this) {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {
					JSONObject jsonObject = new JSONObject(content);
					if (jsonObject.getInt("Status") == 0) {
						JSONArray array = jsonObject.getJSONArray("Result");
						if (array != null && array.length() > 0) {
							// A new list object replaces the old one, so the earlier clear by the
							// caller only affects the outgoing list.
							warehouseAgeList = new ArrayList<WarehouseAgeAnalysisModel>();
							JSONObject jobj;
							WarehouseAgeAnalysisModel model;
							for (int i = 0; i < array.length(); i++) {
								jobj = array.optJSONObject(i);
								// These locals shadow the filter fields of the same names, so
								// parsing rows never changes the filters sent on the next request.
								String goodsName = jobj.optString("GoodsName");
								String onlyCode = jobj.optString("OnlyCode");
								// optDouble yields NaN for a missing key and optLong yields 0, so
								// absent amounts and quantities still produce a row.
								double inventoryAge = jobj.optDouble("InventoryAge");
								String gradeName = jobj.optString("GradeName");
								String colorNumber = jobj.optString("ColorNumber");
								String specification = jobj.optString("Specification");
								String warehouseName = jobj.optString("WarehouseName");
								long inventoryQuantity = jobj.optLong("InventoryQuantity");
								long quantityOne = jobj.optLong("Quantityone");
								long quantityTwo = jobj.optLong("Quantitytwo");
								long quantityThree = jobj.optLong("Quantitythree");
								long quantityFour = jobj.optLong("Quantityfour");
								long quantityFive = jobj.optLong("Quantityfive");
								long quantitySix = jobj.optLong("Quantitysix");
								double amountOne = jobj.optDouble("Amountone");
								double amountTwo = jobj.optDouble("Amounttwo");
								double amountThree = jobj.optDouble("Amountthree");
								double amountFour = jobj.optDouble("Amountfour");
								double amountFive = jobj.optDouble("Amountfive");
								double amountSix = jobj.optDouble("Amountsix");
								model = new WarehouseAgeAnalysisModel();
								model.setGoodsName(goodsName);
								model.setOnlyCode(onlyCode);
								model.setInventoryAge(NumberUtil.DoubleToString(inventoryAge));
								model.setGradeName(gradeName);
								model.setColorNumber(colorNumber);
								model.setSpecification(specification);
								model.setWarehouseName(warehouseName);
								model.setInventoryQuantity(String.valueOf(inventoryQuantity));
								model.setQuantityOne(String.valueOf(quantityOne));
								model.setQuantityTwo(String.valueOf(quantityTwo));
								model.setQuantityThree(String.valueOf(quantityThree));
								model.setQuantityFour(String.valueOf(quantityFour));
								model.setQuantityFive(String.valueOf(quantityFive));
								model.setQuantitySix(String.valueOf(quantitySix));
								model.setAmountOne(NumberUtil.DoubleToString(amountOne));
								model.setAmountTwo(NumberUtil.DoubleToString(amountTwo));
								model.setAmountThree(NumberUtil.DoubleToString(amountThree));
								model.setAmountFour(NumberUtil.DoubleToString(amountFour));
								model.setAmountFive(NumberUtil.DoubleToString(amountFive));
								model.setAmountSix(NumberUtil.DoubleToString(amountSix));
								warehouseAgeList.add(model);
							}
							// Paging is done on the device: the whole result is kept and the slice
							// for mPage is shown. mPage is 1 here after Confirm or refresh.
							pm = new PageModel(warehouseAgeList, pageSize);
							List subList = pm.getObjects(mPage);
							warehouseAgePagingList = new ArrayList<WarehouseAgeAnalysisModel>();
							warehouseAgePagingList.addAll(subList);
							adapter = new WarehouseAgeAdapter(WarehouseAgeAnalysisActivity.this, warehouseAgePagingList);
							ageAnalysisLst.setAdapter(adapter);
							rlNoData.setVisibility(View.GONE);
							ageAnalysisLst.setVisibility(View.VISIBLE);
						} else {
							rlNoData.setVisibility(View.VISIBLE);
							tvNoData.setText("无数据");
							ageAnalysisLst.setVisibility(View.GONE);
						}
					} else if (jsonObject.getInt("Status") == -4 || jsonObject.getInt("Status") == -990 || jsonObject.getInt("Status") == -3 || jsonObject.getInt("Status") == -2) {
						AlertAnimateUtil.showReLoginDialog(WarehouseAgeAnalysisActivity.this, "异常登录", jsonObject.getString("Message"));
					} else {
						ToastUtil.showShortToast(getApplicationContext(), jsonObject.getString("Message"));
						ProcessDialogUtils.closeProgressDilog();
						onLoad();
						// Returns early because the dialog and indicators were already closed in
						// this branch.
						return;
					}
					ProcessDialogUtils.closeProgressDilog();
					onLoad();
				} catch (JSONException e) {
					// Malformed JSON closes the progress dialog, shows a data-error toast and
					// stops the indicators, leaving the list as it was.
					e.printStackTrace();
					ProcessDialogUtils.closeProgressDilog();
					ToastUtil.showShortToast(getApplicationContext(), "数据异常");
					onLoad();
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				// Any transport failure shows a fixed network-error text, whatever the response
				// content.
				ProcessDialogUtils.closeProgressDilog();
				ToastUtil.showShortToast(getApplicationContext(), "网络异常");
				onLoad();
			}
		});
	}

	private void onLoad() {
		// Both indicators are stopped whichever gesture started the request, and the list's
		// refresh time is set to the current date and time.
		ageAnalysisLst.stopRefresh();
		ageAnalysisLst.stopLoadMore();
		String mCurrentDate = CommonUtil.getCurrentDateTime();
		ageAnalysisLst.setRefreshTime(mCurrentDate);
	}
}
