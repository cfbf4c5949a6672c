/*
 * Shows the inventory real-time cost report as a paged, pull-to-refresh list, with a header row of
 * totals and a slide-out filter drawer. Confirming the drawer first requests the totals
 * (initTotalData); when that succeeds it requests the first page of rows (init), and load-more
 * then requests later pages with the same filters. Warehouse and brand choices come from a
 * data-source request (loadData) and are picked in a searchable dialog (showltDialog). The chosen
 * list is stored in static fields on Comment, and the dialog, its search filter and its item click
 * all read from there. Every request uses the same endpoint with the account, user, password and
 * session key.
 */
package com.tortenia.iboss.activity.report;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseActivity;
import com.tortenia.iboss.adapter.CeaseFlagAdapter;
import com.tortenia.iboss.adapter.InventoryAdapter;
import com.tortenia.iboss.adapter.InventoryCostsearchAdapter;
import com.tortenia.iboss.constant.Comment;
import com.tortenia.iboss.constant.Constants;
import com.tortenia.iboss.model.BrandInfo;
import com.tortenia.iboss.model.InventoryInfo;
import com.tortenia.iboss.model.SearchInfo;
import com.tortenia.iboss.net.AsyncHttpResponseHandler;
import com.tortenia.iboss.net.RequestParams;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.CommonUtil;
import com.tortenia.iboss.utils.NumberUtil;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.ToastUtil;
import com.tortenia.iboss.utils.XListViewNew;
import com.tortenia.iboss.view.GenericDrawerLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the title bar and for every drawer control, and as the
 * XListViewNew refresh and load-more listener.
 */
public class InventoryCostListActivity extends IBossBaseActivity implements
		View.OnClickListener, XListViewNew.IXListViewListener {
	private ImageView ivLeft;

	private XListViewNew lvResult;

	/**
	 * tvBrand and tvReservoir show either a chosen name or the placeholder text, and the confirm
	 * handler reads that text to decide whether a filter is set.
	 */
	private TextView tvCenter, tvInventoryQuantity, tvInventoryAmount,
			tvNodata, tvReservoir, tvClose, tvBrand, btnReset, btnSure, tvZeroInventory;

	private EditText etCommodityCode, etOnlyCode, etDialogSearch, etSpecification;

	private RelativeLayout rlCommodityCode, rlOnlyCode, rlReservoir, rlBrand,
			mFrameLayout;
	private RelativeLayout rlZeroInventory;

	private LinearLayout llRight;

	/** 候补dialog布局 */
	private ListView lvDialogSelect;

	/**
	 * Header view with the total quantity and total amount. It is removed before each new query
	 * and added again only when the totals request returns a row, so it never appears twice.
	 */
	private View mInventoryCostHead;//默认头部

	/**
	 * Created once and then reused for both the warehouse picker and the brand picker.
	 */
	private AlertDialog mDialog;

	private String currentDate;

	/** 库存即时成本查询adapter */
	private InventoryCostsearchAdapter mInventorysearchAdapter;

	/** 库存即时成本查询list */
	private List<SearchInfo> mSearchInfoList;

	/** 商品编号 */
	private String commodityCode;

	/** 唯一码 */
	private String onlyCode;

	// 规格
	private String specification = "";

	/** 品牌ID */
	private String BrandID;

	/** 库区ID */
	private String WarehouseCode;

	/** 当前页 */
	private String mCurrentPage = "1";

	/**
	 * Numeric page counter that backs mCurrentPage, the string sent as PageNum.
	 */
	private int page = 1;

	/**
	 * True while a refresh or filter query is in progress. It blocks a second onRefresh, and it
	 * makes init ask for page 1 and build a new adapter.
	 */
	private boolean mRefresh = false;

	/**
	 * Set to false when a page comes back empty, so later load-more calls send no request until a
	 * non-empty page arrives.
	 */
	private boolean IsLoadMore = true;

	/** 库区list */
	private List<InventoryInfo> areaList = new ArrayList<InventoryInfo>();

	/** 品牌list */
	private List<BrandInfo> brandInfosList = new ArrayList<BrandInfo>();

	/** 键盘 */
	private InputMethodManager mInputMethodManager;
	/**
	 * Warehouse rows that match the dialog search text. It is rebuilt on each edit and published
	 * as Comment.inventoryInfos.
	 */
	private List<InventoryInfo> listData;
	/**
	 * Brand rows that match the dialog search text. It is rebuilt on each edit and published as
	 * Comment.brandLists.
	 */
	private List<BrandInfo> brandListFilters;
	private GenericDrawerLayout mDrawerLayout;
	/** 筛选抽屉contentView */
	private View view;
	/**
	 * Tracks the drawer state from the drawer callbacks, so Back closes an open drawer instead of
	 * leaving the screen.
	 */
	private boolean isOpen = false;
	
	/**
	 * Sent as IsFilterZero ("1" or "0") with both the totals request and the page request.
	 */
	private boolean isFilterQuantityEqZero;//是否过滤数量为0

	/**
	 * Hides an EditText's hint while it has focus and brings it back on blur, using the view tag
	 * to hold the text in between.
	 */
	private View.OnFocusChangeListener mOnFocusChangeListener = new View.OnFocusChangeListener() {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {

			// Only attached to etOnlyCode and etCommodityCode, so the cast always holds. The hint
			// must not be null, or toString fails.
			EditText textView = (EditText) v;

			if (hasFocus) {
				String hint = textView.getHint().toString();
				textView.setTag(hint);
				textView.setHint("");
			} else {
				// The tag was set when focus was gained, so a blur always finds the saved hint.
				String hint = textView.getTag().toString();
				textView.setHint(hint);
			}
		}
	};

	@Override
	public void onClick(View v) {
		// Fetched lazily on the first click. The drawer-close callback checks for null because it
		// can run before any click has happened.
		if (mInputMethodManager == null) {
			mInputMethodManager = (InputMethodManager) getBaseContext()
			.getSystemService(
					Context.INPUT_METHOD_SERVICE);
		}
		switch (v.getId()) {
		case R.id.iv_left:
			finish();
			break;
		// Opening the drawer is only enabled here. onEndClose turns it off again after every
		// close.
		case R.id.ll_right:
			mDrawerLayout.setOpennable(true);
			mDrawerLayout.switchStatus();
			break;
		// Clears only the visible fields and labels. BrandID and WarehouseCode are cleared on
		// confirm, when the placeholder text is found again. The zero-quantity filter is left as
		// it is.
		case R.id.btn_reset:
			etCommodityCode.setText("");
			etOnlyCode.setText("");
			etSpecification.setText("");
			tvBrand.setText("请选择品牌");
			tvBrand.setTextColor(Color.parseColor("#808080"));
			tvReservoir.setText("请选择库区");
			tvReservoir.setTextColor(Color.parseColor("#808080"));

			break;
		// Commodity code and unique code are trimmed, and a blank value becomes an empty string.
		// Specification is sent untrimmed.
		case R.id.btn_sure:
			if(etCommodityCode.getText().toString().trim().length() == 0){
				commodityCode = "";
			}else{
				commodityCode = etCommodityCode.getText().toString().trim();
			}
			// 唯一码
			if(etOnlyCode.getText().toString().trim().length() == 0){
				onlyCode = "";
			}else{
				onlyCode = etOnlyCode.getText().toString().trim();
			}
			//规格
			specification = etSpecification.getText().toString();
			// A label still showing its placeholder means no choice was made, so the ID is
			// cleared. Otherwise the ID set in the picker's item click stays in place.
			if (tvBrand.getText().toString().equals("请选择品牌")) {
				BrandID = "";
			}
			// 库区
			if (tvReservoir.getText().toString().equals("请选择库区")) {
				WarehouseCode = "";
			}

			// Starts a new result set at page 1. Dropping the adapter makes init create a new one
			// bound to this new list.
			mSearchInfoList = new ArrayList<SearchInfo>();
			mCurrentPage = "1";
			page = 1;
			mInventorysearchAdapter = null;
			lvResult.setAdapter(null);
			// Removed here because initTotalData adds the header again on success, which would
			// otherwise stack duplicates.
			lvResult.removeHeaderView(mInventoryCostHead);
			// Totals come first. Their success handler then calls init for the first page of rows.
			initTotalData();
			mDrawerLayout.switchStatus();
			break;
		case R.id.tv_close:
			mDrawerLayout.switchStatus();
			mInputMethodManager.hideSoftInputFromWindow(etCommodityCode.getWindowToken(), 0);
			mInputMethodManager.hideSoftInputFromWindow(etOnlyCode.getWindowToken(), 0);

			break;
		// Each tap flips the filter and updates the label, its colour and the background. The
		// change only takes effect on the next query.
		case R.id.rl_zero_inventory://库存为零
			if (isFilterQuantityEqZero) {
				tvZeroInventory.setText("未过滤");
				tvZeroInventory.setTextColor(Color.parseColor("#808080"));
				isFilterQuantityEqZero = false;
				rlZeroInventory.setBackgroundResource(R.drawable.background_line_shape);
			} else {
				isFilterQuantityEqZero = true;
				tvZeroInventory.setText("已过滤");
				tvZeroInventory.setTextColor(Color.parseColor("#ff0000"));
				rlZeroInventory.setBackgroundResource(R.drawable.background_line_red_shape);

			}
			break;
		case R.id.rl_only_code://唯一码获取焦点
			etOnlyCode.requestFocus();
			// 打开键盘
			mInputMethodManager.toggleSoftInput(0,
					InputMethodManager.SHOW_IMPLICIT);
			break;
		case R.id.rl_commodity_code://商品编号获取焦点
			etCommodityCode.requestFocus();
			// 打开键盘
			mInputMethodManager.toggleSoftInput(0,
					InputMethodManager.SHOW_IMPLICIT);
			break;
		// The list is cleared before reloading so that opening the picker again does not append
		// duplicate warehouses.
		case R.id.rl_reservoir://库区
			if (areaList != null) {
				areaList.clear();
			}
			loadData("T_MST_Warehouse");
			break;
		// Same as for warehouses: the list is cleared first so repeated opens do not duplicate
		// brands.
		case R.id.rl_brand://品牌
			if (brandInfosList != null) {
				brandInfosList.clear();
			}
			loadData("T_MST_Goods_Brand");
			break;

		default:
			break;
		}
	}

	/**
	 * Before any query, all filters are empty and the zero-quantity filter is on.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BrandID = "";
		WarehouseCode = "";
		commodityCode = "";
		onlyCode ="";
		isFilterQuantityEqZero = true;

		mSearchInfoList = new ArrayList<SearchInfo>();

	}

	/**
	 * Clears the shared Comment.searchInfos list as well as this screen's own rows.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Comment.searchInfos.clear();
		mSearchInfoList.clear();
	}

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_inventory_cost_list);
	}

	@Override
	protected void findViewById() {
		// The drawer content is inflated on its own and handed to mDrawerLayout below, so its
		// controls are looked up on view rather than on the activity.
		view = View.inflate(this,
				R.layout.drawerlayout_item_inventory_cost, null);
		btnReset = (TextView) view.findViewById(R.id.btn_reset);
		btnSure = (TextView) view.findViewById(R.id.btn_sure);
		tvClose = (TextView) view.findViewById(R.id.tv_close);
		tvBrand = (TextView) view.findViewById(R.id.tv_brand);

		// Inflated here but not attached. initTotalData adds it as a list header only when totals
		// arrive.
		mInventoryCostHead = View.inflate(this, R.layout.activity_inventory_cost_head,null);
		tvInventoryQuantity = (TextView) mInventoryCostHead.findViewById(R.id.tv_inventory_quantity);
		tvInventoryAmount = (TextView) mInventoryCostHead.findViewById(R.id.tv_inventory_amount);

		tvReservoir = (TextView) view.findViewById(R.id.tv_reservoir);
		rlBrand = (RelativeLayout) view.findViewById(R.id.rl_brand);
		rlReservoir = (RelativeLayout) view.findViewById(R.id.rl_reservoir);
		rlOnlyCode = (RelativeLayout) view.findViewById(R.id.rl_only_code);
		rlCommodityCode = (RelativeLayout) view.findViewById(R.id.rl_commodity_code);
		llRight = (LinearLayout) findViewById(R.id.ll_right);

		etOnlyCode = (EditText) view.findViewById(R.id.et_only_code);
		etSpecification = (EditText) view.findViewById(R.id.et_goods_specification);

		etOnlyCode.setOnFocusChangeListener(mOnFocusChangeListener);
		etCommodityCode = (EditText) view.findViewById(R.id.et_commodity_code);
		etCommodityCode.setOnFocusChangeListener(mOnFocusChangeListener);
		lvResult = (XListViewNew) findViewById(R.id.result_listview2);
		tvCenter = (TextView) findViewById(R.id.tv_center);
		tvCenter.setText("库存即时成本明细表");
		tvCenter.setVisibility(View.VISIBLE);
		tvNodata = (TextView) findViewById(R.id.tv_nodata);
		ivLeft = (ImageView) findViewById(R.id.iv_left);
		rlZeroInventory = (RelativeLayout) view.findViewById(R.id.rl_zero_inventory);
		tvZeroInventory = (TextView) view.findViewById(R.id.tv_zero_inventory);
		ivLeft.setVisibility(View.VISIBLE);
		mFrameLayout = (RelativeLayout) findViewById(R.id.framekuchun);
		mFrameLayout.setVisibility(View.VISIBLE);

		mDrawerLayout = (GenericDrawerLayout) findViewById(R.id.drawerlayout);
		mDrawerLayout.setContentLayout(view);
		// Converts dip to pixels. For example, 500 dip at density 2.0 gives 1000 px.
		mDrawerLayout.setTouchSizeOfOpened(dip2px(this, 500));
		mDrawerLayout.setTouchSizeOfClosed(dip2px(this, 0));
		mDrawerLayout.setOpaqueWhenTranslating(true);
		// Starts non-openable. Only the ll_right click enables opening.
		mDrawerLayout.setOpennable(false);

		// A 50 dp gap rounded to pixels. At density 3.0, 50 × 3 + 0.5 = 150.5, which truncates to
		// 150 px.
		float density = getResources().getDisplayMetrics().density;
		int size = (int) (50.0f * density + 0.5f);
		mDrawerLayout.setDrawerEmptySize(size);

		mDrawerLayout.setDrawerCallback(new GenericDrawerLayout.DrawerCallbackAdapter() {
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

			// After the drawer closes, opening is disabled again, the keyboard is hidden if the
			// input manager exists, and both code fields lose focus so their hints come back.
			@Override
			public void onEndClose() {
				mDrawerLayout.setOpennable(false);
				if (mInputMethodManager != null) {
					mInputMethodManager.hideSoftInputFromWindow(etCommodityCode.getWindowToken(), 0);
					mInputMethodManager.hideSoftInputFromWindow(etOnlyCode.getWindowToken(), 0);
				}
				isOpen = false;
				etCommodityCode.clearFocus();
				etOnlyCode.clearFocus();
			}

			@Override
			public void onPreOpen() {
				// 这里可以实例化或者更新当前View，比如操作界面中的按钮的点击事件
			}

			@Override
			public void onTranslating(int gravity, float translation, float fraction) {
				// 这里可以动态操作当前的View，比如实现TranslationX或TranslationY(平移)，alpha(透明)，scale(缩放)属性，
				// translation参数为要平移的距离，fraction(分数，0~1)可以用来计算其他值
			}
		});

	}


	@Override
	protected void setOnclick() {
		ivLeft.setOnClickListener(this);
		lvResult.setXListViewListener(this);
		// Opens the detail screen for the tapped row, passing the SearchInfo as the "bean" extra.
		lvResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			private long lastClickTime;

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// List positions include header views, so they are shifted down to list indices.
				// With two headers, position 3 maps to index 1. Taps on headers give an index out
				// of range and are ignored.
				int index = arg2 - lvResult.getHeaderViewsCount();
				if (index >= 0 && index < mSearchInfoList.size()
						&& Math.abs(System.currentTimeMillis() - lastClickTime) >= Constants.MIN_CLICK_TIME) {
					lastClickTime = System.currentTimeMillis();
					Intent intent = new Intent(
							InventoryCostListActivity.this,
							InventoryCostDetailActivity.class);
					intent.putExtra("bean", mSearchInfoList.get(index));
					startActivity(intent);
				}

			}
		});
		tvClose.setOnClickListener(this);
		rlCommodityCode.setOnClickListener(this);
		rlOnlyCode.setOnClickListener(this);
		rlReservoir.setOnClickListener(this);
		rlBrand.setOnClickListener(this);
		btnReset.setOnClickListener(this);
		btnSure.setOnClickListener(this);
		rlZeroInventory.setOnClickListener(this);
		llRight.setOnClickListener(this);
	}

	@Override
	protected void setTitleBar() {
	}

	/**
	 * Clears mRefresh first so init uses mCurrentPage, then moves to the next page and requests
	 * it. The new rows are appended to mSearchInfoList.
	 */
	@Override
	public void onLoadMore() {
		mRefresh = false;
		if (IsLoadMore) {
			geneItems();
			init();
			if (mInventorysearchAdapter != null){
				mInventorysearchAdapter.notifyDataSetChanged();
			}
		}
	}	

	@Override
	public void onRefresh() {
		// The mRefresh guard drops pulls while a refresh is still running. Every response path
		// clears the flag.
		if(!mRefresh){
			page = 1;
			lvResult.setPullLoadEnable(false);
			// The old rows and header are dropped before the totals request runs again. Load-more
			// stays disabled until init gets a non-empty page.
			lvResult.removeHeaderView(mInventoryCostHead);
			mRefresh = true;
			mSearchInfoList.clear();
			if (mInventorysearchAdapter != null) {
				mInventorysearchAdapter.notifyDataSetChanged();
			}
			initTotalData();
		}
	}

	/**
	 * Adds 0.5 before truncating so the value rounds to the nearest pixel. For example, 1.5 dip at
	 * density 1.5 gives 2.75, which becomes 2.
	 */
	private int dip2px(Context context, float dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	/**
	 * 切换弹出框
	 *
	 */
	private void loadData(final String string) {
		// The DataSourceCode argument picks the list. The success handler only parses
		// "T_MST_Warehouse" and "T_MST_Goods_Brand".
		ProcessDialogUtils.showProcessDialog(this);
		RequestParams params = new RequestParams();
		params.put("Action", "GetDataSource");
		params.put("AccountCode", mAccountCode);
		params.put("UserCode", mUserCode);
		params.put("UserPassword", mPassword);
		params.put("SessionKey", mSessionKey);
		params.put("DataSourceCode", string);
		client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx",
				mServerAddressIp, mServerAddressPort), params,
				new AsyncHttpResponseHandler(this) {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {
					int i;
					JSONObject jsonObject = new JSONObject(content);
					// A Status of 0 means success, and Result then holds a JSON array string of
					// the rows.
					if (jsonObject.getInt("Status") == 0) {
						JSONArray array = new JSONArray(jsonObject.getString("Result"));
						// 库区载入列表
						if (string.equals("T_MST_Warehouse")) {
							for (i = 0; i < array.length(); i++) {
								JSONObject jsonObjectWarehouse = new JSONObject(array.getString(i));
								InventoryInfo inventoryInfo = new InventoryInfo();
								inventoryInfo.setWarehouseID(jsonObjectWarehouse.getString("WarehouseID"));
								inventoryInfo.setWarehouseName(jsonObjectWarehouse.getString("WarehouseName"));
								areaList.add(inventoryInfo);
							}
							// Publishes the same list object (a reference, not a copy) for the
							// picker dialog and its filter to read.
							Comment.list = areaList;
							showltDialog(string);
						}
						// 品牌载入列表
						if (string.equals("T_MST_Goods_Brand")) {
							for (i = 0; i < array.length(); i++) {
								JSONObject jsonObjectBrand = new JSONObject(
										array.getString(i));
								BrandInfo brandInfo = new BrandInfo();
								brandInfo.setBrandID(jsonObjectBrand
										.getString("BrandID"));
								brandInfo.setBrandName(jsonObjectBrand
										.getString("BrandName"));
								brandInfosList.add(brandInfo);
							}
							Comment.brandInfos = brandInfosList;
							showltDialog(string);
						}
					} else {
						// These four status codes open the re-login dialog. Any other non-zero
						// status only shows the server message.
						if (jsonObject.getInt("Status") == -4 || jsonObject.getInt("Status") == -990
								|| jsonObject.getInt("Status") == -3 || jsonObject.getInt("Status") == -2) {
							// 异常登录,重新登陆
							AlertAnimateUtil.showReLoginDialog(InventoryCostListActivity.this, "异常登录", jsonObject.getString("Message"));
						} else {
							ToastUtil.showShortToast(InventoryCostListActivity.this, jsonObject.getString("Message"));
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Also runs after a JSONException, so the progress dialog always closes on success
				// callbacks.
				ProcessDialogUtils.closeProgressDilog();
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				if (content != null && content.length() > 0) {
					ToastUtil.showShortToast(InventoryCostListActivity.this,
							content);
				} else {
					ToastUtil.showShortToast(InventoryCostListActivity.this,
							"网络异常");
				}
				ProcessDialogUtils.closeProgressDilog();
			}
		});

	}

	/**
	 * 弹出CeaseFlag的显示列表,品牌，库区
	 *
	 */
	private void showltDialog(final String string) {
		// The same dialog is reused for each picker. Every call inflates a fresh layout, with its
		// own list and search box.
		if (mDialog == null)
			mDialog = new AlertDialog.Builder(this).create();

		mDialog.setCanceledOnTouchOutside(false);
		View view = LayoutInflater.from(InventoryCostListActivity.this)
				.inflate(R.layout.dialog_choose, null);

		// The custom layout is set after show(), so it is the content that appears.
		mDialog.show();
		mDialog.setContentView(view);
		mDialog.getWindow().setGravity(Gravity.CENTER);
		mDialog.getWindow().setLayout(getWindowManager().getDefaultDisplay().getWidth(),
				getWindowManager().getDefaultDisplay().getHeight());
		mDialog.getWindow().setWindowAnimations(R.style.bottom_up_animation);
		// Clearing this flag lets the search EditText inside the dialog bring up the soft
		// keyboard.
		mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		mDialog.setCanceledOnTouchOutside(true);
		// Resets the shown lists to the full loaded lists, so a previous search filter does not
		// carry over into a new open.
		Comment.inventoryInfos = Comment.list;
		Comment.brandLists = Comment.brandInfos;

		lvDialogSelect = (ListView) view.findViewById(R.id.select_list);
		etDialogSearch = (EditText) view.findViewById(R.id.et_search);
		// Picks the adapter by data-source code. Anything other than "CeaseFlag" uses
		// InventoryAdapter, which is given both lists and the code string.
		if (string.equals("CeaseFlag")) {
			CeaseFlagAdapter ceaseFlagAdapter = new CeaseFlagAdapter(Comment.ceaseFlagInfoList, InventoryCostListActivity.this);
			lvDialogSelect.setAdapter(ceaseFlagAdapter);
		} else {
			InventoryAdapter inventoryAdapter = new InventoryAdapter(
					Comment.inventoryInfos, Comment.brandLists, null,
					InventoryCostListActivity.this, string);
			lvDialogSelect.setAdapter(inventoryAdapter);
		}
		etDialogSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {

			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			// Each edit rebuilds the filtered list with a case-sensitive substring match, so empty
			// text matches every row. The adapter is then replaced. Searching "A" over five names
			// where two contain "A" shows those two.
			@Override
			public void afterTextChanged(Editable arg0) {
				listData = new ArrayList<InventoryInfo>();
				brandListFilters = new ArrayList<BrandInfo>();
				// Only the filtered list for the open picker is replaced. The other Comment list
				// keeps its current value.
				if (string.equals("T_MST_Warehouse")) {
					for (int i = 0; i < Comment.list.size(); i++) {
						if (Comment.list.get(i).getWarehouseName().toString()
								.indexOf(etDialogSearch.getText().toString()) >= 0) {
							listData.add(Comment.list.get(i));
						}
					}
					Comment.inventoryInfos = listData;
					InventoryAdapter inventoryAdapter = new InventoryAdapter(
							Comment.inventoryInfos, Comment.brandLists, null,
							InventoryCostListActivity.this, string);
					lvDialogSelect.setAdapter(inventoryAdapter);
				} else {
					for (int i = 0; i < Comment.brandInfos.size(); i++) {
						if (Comment.brandInfos.get(i).getBrandName().toString()
								.indexOf(etDialogSearch.getText().toString()) >= 0) {
							brandListFilters.add(Comment.brandInfos.get(i));
						}
					}
					Comment.brandLists = brandListFilters;
					InventoryAdapter inventoryAdapter = new InventoryAdapter(
							Comment.inventoryInfos, Comment.brandLists, null,
							InventoryCostListActivity.this, string);
					lvDialogSelect.setAdapter(inventoryAdapter);
				}
			}
		});
		// Row positions index into the filtered lists in Comment, so the picked row is the one
		// shown even after a search.
		lvDialogSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The label goes black to mark a real choice, which the confirm handler tells
				// apart from the grey placeholder.
				if (string.equals("T_MST_Warehouse")) {
					tvReservoir.setText(Comment.inventoryInfos.get(arg2)
							.getWarehouseName().toString());
					WarehouseCode = Comment.inventoryInfos.get(arg2).getWarehouseID();
					tvReservoir.setTextColor(Color.parseColor("#000000"));
				} else {
					tvBrand.setTextColor(Color.parseColor("#000000"));
					tvBrand.setText(Comment.brandLists.get(arg2).getBrandName().toString());
					BrandID = Comment.brandLists.get(arg2).getBrandID();
				}
				mDialog.dismiss();
			}
		});

	}

	/**
	 * When the drawer is open, Back only closes it.
	 */
	@Override
	public void onBackPressed() {
		if (isOpen) {
			mDrawerLayout.switchStatus();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Requests the totals with the current filters. On status 0 it fills and adds the header, then
	 * always calls init to load the rows.
	 */
	private void initTotalData() {
		ProcessDialogUtils.showProcessDialog(this);
		RequestParams params = new RequestParams();
		params.put("Action", "GetInventoryCostSumData");
		params.put("AccountCode", mAccountCode);
		params.put("UserCode", mUserCode);
		params.put("UserPassword", mPassword);
		params.put("SessionKey", mSessionKey);
		params.put("GoodsName", "");
		params.put("Code", commodityCode + "");
		params.put("OnlyCode", onlyCode+"");
		params.put("WarehouseID", WarehouseCode + "");
		params.put("BrandID", BrandID + "");
		params.put("Specification", specification);
		// Matches the value sent by init, so the totals and the rows are filtered the same way.
		params.put("IsFilterZero", isFilterQuantityEqZero ? "1" : "0");
		client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort), params,
				new AsyncHttpResponseHandler(this) {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {

					JSONObject jsonObject = new JSONObject(content);
					if (jsonObject.getInt("Status") == 0) {

						JSONArray jsonArray = jsonObject.getJSONArray("Result");
						// With an empty Result the header is not added, but init still runs.
						if (jsonArray != null && jsonArray.length() > 0) {
							JSONObject totalInfo = jsonArray.getJSONObject(0);
							String inventoryQuantity = totalInfo.optString("InventoryQuantity");
							//总库存金额
							double inventoryAmount = totalInfo.optDouble("InventoryAmount");
							String inventoryAmountStr = CommonUtil.format("###,###.##", inventoryAmount);
							tvInventoryAmount.setText("¥" + inventoryAmountStr);
							if (!TextUtils.isEmpty(inventoryQuantity)) {
								//总库存
								BigDecimal inventoryQuantityBd = new BigDecimal(inventoryQuantity);
								tvInventoryQuantity.setText(inventoryQuantityBd.toPlainString());
							}

							lvResult.addHeaderView(mInventoryCostHead);

						}

						// Rows are requested only after the totals succeed. The non-zero and
						// failure branches just end the refresh.
						init();
					} else {
						mRefresh = false;
						onLoad();
						if (jsonObject.getInt("Status") == -4
								|| jsonObject.getInt("Status") == -990 || jsonObject.getInt("Status") == -3 || jsonObject.getInt("Status") == -2) {
							AlertAnimateUtil.showReLoginDialog(InventoryCostListActivity.this, "异常登录", jsonObject.getString("Message"));
						} else {
							ToastUtil.showShortToast(InventoryCostListActivity.this, jsonObject.getString("Message"));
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
					ToastUtil.showShortToast(InventoryCostListActivity.this, content);
				} else {
					ToastUtil.showShortToast(InventoryCostListActivity.this, "网络异常");
				}
				mRefresh = false;
				onLoad();
				ProcessDialogUtils.closeProgressDilog();
			}
		});
	}

	/**
	 * 获取listview的item数据
	 *
	 */
	private void init(){
		ProcessDialogUtils.showProcessDialog(this);
		String pagesize = String.valueOf(Constants.PAGE_SIZE);
		String pagenum = mCurrentPage;
		// During a refresh or filter query, page 1 is requested and the adapter is dropped.
		// Otherwise mCurrentPage, set by geneItems, is used.
		if (mRefresh) {
			pagenum = "1";
			mInventorysearchAdapter = null;
		}
		RequestParams params = new RequestParams();
		params.put("Action", "GetInventoryCostData");
		params.put("AccountCode", mAccountCode);
		params.put("UserCode", mUserCode);
		params.put("UserPassword", mPassword);
		params.put("SessionKey", mSessionKey);
		params.put("GoodsName", "");
		params.put("Code", commodityCode + "");
		params.put("OnlyCode", onlyCode+"");
		params.put("WarehouseID", WarehouseCode + "");
		params.put("BrandID", BrandID + "");
		params.put("Specification", specification);
		params.put("PageSize", pagesize);
		params.put("PageNum", pagenum);
		params.put("IsTotal", "0");
		params.put("IsFilterZero", isFilterQuantityEqZero ? "1" : "0");
		client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort), params,
				new AsyncHttpResponseHandler(this) {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {

					JSONObject jsonObject = new JSONObject(content);
					if (jsonObject.getInt("Status") == 0) {

						JSONArray jsonArray = jsonObject.getJSONArray("Result");
						if (jsonArray != null && jsonArray.length() > 0) {
							// Each row becomes one SearchInfo appended to mSearchInfoList, which
							// is the same list the adapter shows.
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject searchItemInfo = jsonArray.getJSONObject(i);
								SearchInfo searchInfo;
								searchInfo = new SearchInfo();
								searchInfo.setInventoryID(searchItemInfo.optString("InventoryID"));
								searchInfo.setCode(searchItemInfo.optString("Code"));
								searchInfo.setGoodsName(searchItemInfo.optString("GoodsName"));

								searchInfo.setOnlyCode(searchItemInfo.optString("OnlyCode"));
								searchInfo.setWarehouseName(searchItemInfo.optString("WarehouseName"));
								searchInfo.setSpecification(searchItemInfo.optString("Specification"));
								// Per-row number of decimals for the quantity fields. It is 0 when
								// missing, so quantities then print as whole numbers.
								int decimalPlaces = searchItemInfo.optInt("DecimalPlaces");

								searchInfo.setBrandName(searchItemInfo.optString("BrandName"));
								searchInfo.setAcreage(String.valueOf(searchItemInfo.optDouble("Acreage")));
								searchInfo.setGrade(searchItemInfo.optString("GradeName"));
								searchInfo.setKindName(searchItemInfo.optString("KindName"));
								searchInfo.setVarietyName(searchItemInfo.optString("VarietyName"));

								searchInfo.setSeriesName(searchItemInfo.optString("SeriesName"));
								searchInfo.setCostPrice(searchItemInfo.optString("CostPrice"));
								searchInfo.setInventoryAmount(searchItemInfo.optString("InventoryAmount"));
								searchInfo.setTimelyCost(searchItemInfo.optString("TimelyCost"));
								searchInfo.setInventoryTimelyAmount(searchItemInfo.optString("InventoryTimelyAmount"));

								//上期结存
								String LastInventoryQuantity = String.format("%." + decimalPlaces + "f",
										searchItemInfo.optDouble("LastInventoryQuantity", 0));
								// The quantity is formatted with decimalPlaces digits, and a
								// missing value counts as 0. For example, with decimalPlaces 2,
								// 12.5 becomes "12.50", and with 0, 7.0 becomes "7".
								searchInfo.setLastInventoryQuantity(LastInventoryQuantity);
								searchInfo.setLastInventoryAmount(searchItemInfo.optString("LastInventoryAmount"));

								//本期入库
								String ThisInventoryQuantity = String.format("%." + decimalPlaces + "f",
										searchItemInfo.optDouble("ThisInventoryQuantity", 0));
								searchInfo.setThisInventoryQuantity(ThisInventoryQuantity);
								searchInfo.setThisInventoryAmount(searchItemInfo.optString("ThisInventoryAmount"));

								String BalanceQuantity = String.format("%." + decimalPlaces + "f",
										searchItemInfo.optDouble("BalanceQuantity", 0));
								searchInfo.setBalanceQuantity(BalanceQuantity);
								searchInfo.setBalanceAmount(searchItemInfo.optString("BalanceAmount"));

								searchInfo.setLastCarryOverCost(searchItemInfo.optString("LastCarryoverCost"));
								searchInfo.setOccupyQuantityAmount(searchItemInfo.optString("OccupyQuantityAmount"));

								String noDeliveryQuantity = String.format("%." + decimalPlaces + "f",
										searchItemInfo.optDouble("NoDeliveryQuantity", 0));
								searchInfo.setNoDeliveryQuantity(noDeliveryQuantity);

								searchInfo.setNoDeliveryQuantityAmount(searchItemInfo.optString("NoDeliveryQuantityAmount"));

								String noBookOccupyQuantity = String.format("%." + decimalPlaces + "f",
										searchItemInfo.optDouble("NoBookOccupyQuantity", 0));
								searchInfo.setNoBookOccupyQuantity(noBookOccupyQuantity);

								searchInfo.setNoBookOccupyQuantityAmount(searchItemInfo.optString("NoBookOccupyQuantityAmount"));
								searchInfo.setColorNumber(searchItemInfo.optString("ColorNumber"));
								searchInfo.setExpandAttribute(searchItemInfo.optString("ExpandAttribute"));
								searchInfo.setExpandAttribute2(searchItemInfo.optString("ExpandAttribute2"));
								searchInfo.setStandardProcurementPrice(searchItemInfo.optString("StandardProcurementPrice"));

								String inventoryQuantity = String.format("%."+decimalPlaces+"f", searchItemInfo.optDouble("InventoryQuantity", 0));
								searchInfo.setInventoryQuantity(inventoryQuantity);
								searchInfo.setRemarks(searchItemInfo.optString("GoodsRemarks"));
								searchInfo.setPositionNumber(searchItemInfo.optString("PositionNumber"));
								String occupyQuantity = String.format("%."+decimalPlaces+"f", searchItemInfo.optDouble("OccupyQuantity", 0));
								searchInfo.setOccupyQuantity(occupyQuantity);
								// This overwrites the raw InventoryAmount string set above with
								// the NumberUtil form of the number.
								searchInfo.setInventoryCost(NumberUtil.DoubleToString(searchItemInfo.optDouble("CostPrice")));
								searchInfo.setInventoryAmount(NumberUtil.DoubleToString(searchItemInfo.optDouble("InventoryAmount")));
								mSearchInfoList.add(searchInfo);

							}
							// A new adapter is needed after a refresh or filter query, since those
							// set it to null. Otherwise the rows were appended to the list the
							// adapter already shows.
							if(mInventorysearchAdapter == null){
								mInventorysearchAdapter = new InventoryCostsearchAdapter(InventoryCostListActivity.this);
								mInventorysearchAdapter.setData(mSearchInfoList);
								lvResult.setAdapter(mInventorysearchAdapter);
							}else {
								mInventorysearchAdapter.notifyDataSetChanged();
							}

							// A non-empty page turns load-more back on and hides the empty-state
							// frame.
							IsLoadMore = true;
							lvResult.setPullLoadEnable(true);
							mFrameLayout.setVisibility(View.GONE);
							mRefresh = false;
							onLoad();
						} else {
							mRefresh = false;
							onLoad();
							IsLoadMore = false;
							lvResult.setPullLoadEnable(false);
							tvNodata.setText("无数据");
							if (mSearchInfoList != null && mSearchInfoList.size() == 0) {
								mFrameLayout.setVisibility(View.VISIBLE);
								AlertAnimateUtil.alertShow(
										InventoryCostListActivity.this, "提示",
										"未找到匹配结果");
								// The dialog is closed here because the return below skips the
								// close at the end of the handler.
								ProcessDialogUtils.closeProgressDilog();
								return;
							}
						}
					} else {
						mRefresh = false;
						onLoad();
						if (jsonObject.getInt("Status") == -4
								|| jsonObject.getInt("Status") == -990 || jsonObject.getInt("Status") == -3 || jsonObject.getInt("Status") == -2) {
							AlertAnimateUtil.showReLoginDialog(InventoryCostListActivity.this, "异常登录", jsonObject.getString("Message"));
						} else {
							ToastUtil.showShortToast(InventoryCostListActivity.this, jsonObject.getString("Message"));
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
					ToastUtil.showShortToast(InventoryCostListActivity.this, content);
				} else {
					ToastUtil.showShortToast(InventoryCostListActivity.this, "网络异常");
				}
				mRefresh = false;
				onLoad();
				ProcessDialogUtils.closeProgressDilog();
			}
		});
	}

	/**
	 * Moves to the next page. For example, page 1 becomes 2 and mCurrentPage becomes "2".
	 */
	private void geneItems() {
		page += 1;
		mCurrentPage = String.valueOf(page);
	}

	/**
	 * Ends both the pull-to-refresh and the load-more states, and stamps the list with the current
	 * time. Every response path calls this.
	 */
	private void onLoad() {
		lvResult.stopRefresh();
		lvResult.stopLoadMore();
		currentDate = CommonUtil.getCurrentDateTime();
		lvResult.setRefreshTime(currentDate);
	}
}
