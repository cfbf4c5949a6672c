/*
 * Shows a paged inventory report fetched from a web service, with a slide-in filter panel over the
 * list. The panel's fields and picker dialogs collect the filters. Pressing confirm copies them
 * into string fields, resets paging and calls init. init posts the filters with a page number and
 * appends the parsed rows to mSearchInfoList, which backs the list adapter; pull-to-refresh and
 * load-more call init again for page 1 or the next page. Warehouse, brand and position-number
 * options are loaded from the server, while cease-flag options are built locally. All four are
 * shared with the dialog through static lists on Comment, which keeps each full list apart from
 * the filtered list on display. A system setting fetched at creation is passed to the detail
 * screen when a row is tapped.
 */
package com.tortenia.iboss.activity.report;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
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
import com.tortenia.iboss.adapter.CeaseFlagAdapter;
import com.tortenia.iboss.adapter.InventoryAdapter;
import com.tortenia.iboss.adapter.InventorysearchAdapter;
import com.tortenia.iboss.adapter.PositionNumberAdapter;
import com.tortenia.iboss.constant.Comment;
import com.tortenia.iboss.constant.Constants;
import com.tortenia.iboss.model.BrandInfo;
import com.tortenia.iboss.model.CeaseFlagModel;
import com.tortenia.iboss.model.InventoryInfo;
import com.tortenia.iboss.model.PositionNumber;
import com.tortenia.iboss.model.SearchInfo;
import com.tortenia.iboss.net.AsyncHttpResponseHandler;
import com.tortenia.iboss.net.RequestParams;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.CommonUtil;
import com.tortenia.iboss.utils.NumberUtil;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.ToastUtil;
import com.tortenia.iboss.utils.XListViewNew;
import com.tortenia.iboss.utils.XListViewNew.IXListViewListener;
import com.tortenia.iboss.view.GenericDrawerLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 库存明细表
 *
 */

public class InventoryListActivity extends IBossBaseActivity implements OnClickListener, IXListViewListener {
	// 左上角箭头
	private ImageView ivLeft;
	// 标题
	private TextView tvCenter;
	// 右上角筛选按钮
	private LinearLayout llRight;
	/**
	 * Drawer that slides the filter panel over the list; the callback set in findViewById copies
	 * its open state into isOpen.
	 */
	private GenericDrawerLayout mDrawerLayout;
	/**
	 * Filter panel inflated from its own layout and handed to mDrawerLayout as content, so every
	 * filter widget is looked up in it rather than in the activity layout.
	 */
	private View view;
	// 商品编码
	private EditText etCommodityCode;
	// 商品名称
	private EditText goodsName;
	/**
	 * Specification filter; its text is sent as typed, without the trim used for the code fields.
	 */
	private EditText etSpecification;
	// 唯一编码
	private EditText etOnlyCode;
	// 最小可销售数量
	private EditText etMinimumCanSaleQuantity;
	// 最大可销售数量
	private EditText etMaximumCanSaleQuantity;

	/**
	 * Reset restores the panel widgets; sure commits the panel into the query fields and runs the
	 * search again.
	 */
	private TextView btnReset, btnSure;
	// 品牌
	private TextView tvBrand;
	// 库区
	private TextView tvReservoir;
	// 零库存状态text
	private TextView tvZeroInventory;
	// 仓位号数据
	private TextView tvPositionNumber;
	// 停产标志显示
	private TextView mTvDrawerLayoutCease;
	/**
	 * Clickable panel rows: the two code rows only move focus to their edit field, the others open
	 * pickers or toggle the zero-inventory flag.
	 */
	private RelativeLayout rlCommodityCode, rlOnlyCode, rlReservoir, rlBrand, rlZeroInventory;
	// 弹出筛选的返回
	private TextView tvClose;
	/**
	 * Search box inside the picker dialog, looked up again each time showltDialog inflates a new
	 * dialog view.
	 */
	private EditText etDialogSearch;

	// 自定义下拉刷新的listview
	private XListViewNew lvResult;

	// 筛选的对话框
	private AlertDialog mDialog;
	/**
	 * List inside the picker dialog; its adapter is replaced on every text change in
	 * etDialogSearch.
	 */
	private ListView lvDialogSelect;
	/**
	 * Warehouse entries kept by the dialog search; becomes Comment.inventoryInfos.
	 */
	private List<InventoryInfo> listData;
	/**
	 * Brand entries kept by the dialog search; becomes Comment.brandLists.
	 */
	private List<BrandInfo> brandListFilters;
	// 适配器
	private InventorysearchAdapter mInventorysearchAdapter;

	/**
	 * Query strings captured on confirm and sent by init; onCreate sets them to "" and confirm
	 * sets them to "" when the field is blank.
	 */
	private String commodityCode; // 商品编码
	private String onlyCode;// 辨识编码
	private String strGoodsName;// 商品名称
	private String specification = "";
	// 品牌ID
	private String BrandID;

	/**
	 * Code of the warehouse picked in the dialog; confirm clears it when the label still shows its
	 * placeholder.
	 */
	private String WarehouseCode;

	/**
	 * Time shown as the list's last refresh time, set by onLoad.
	 */
	private String currentDate;
	/**
	 * Sale-quantity bounds as typed; they are sent as text and never parsed here, so a blank field
	 * sends "".
	 */
	private String minimumCanSaleQuantity = "";
	private String maximumCanSaleQuantity = "";
	// 存放查询调用接口的result中所需要的值
	private List<SearchInfo> mSearchInfoList;
	// 当前页码
	private String mCurrentPage = "1";
	/**
	 * Numeric twin of mCurrentPage: geneItems increments it and writes its text into mCurrentPage,
	 * which init sends.
	 */
	private int page = 1;
	/**
	 * True while a pull-to-refresh request is running. It blocks a second refresh and makes init
	 * ask for page 1 and drop the adapter. Every response path of init sets it back to false.
	 */
	private boolean mRefresh = false;
	/**
	 * Cleared when a page comes back with no rows, so onLoadMore stops requesting; set again
	 * whenever a page has rows.
	 */
	private boolean IsLoadMore = true;
	/**
	 * Empty-result layout: visible at start and when a search finds nothing, hidden once rows
	 * arrive.
	 */
	private RelativeLayout mFrameLayout;
	/**
	 * Warehouse options from the server; cleared before each fetch because the response handler
	 * appends to it.
	 */
	private List<InventoryInfo> areaList = new ArrayList<InventoryInfo>();
	/**
	 * Brand options, kept the same way as areaList.
	 */
	private List<BrandInfo> brandInfosList = new ArrayList<BrandInfo>();

	// 是否过滤库存为0的
	private boolean isFilterQuantityEqZero;

	// 仓位号相关
	// 判断DrawerLayout是否是打开的
	private boolean isOpen = false;
	// Drawerlayout中有关仓位号的控件定义
	private RelativeLayout rlPositionNumber;
	/**
	 * Position numbers kept by the dialog search; becomes Comment.positionNumberInfoLists.
	 */
	private List<PositionNumber> positionNumberListFilter;
	/**
	 * Position-number options from the server, cleared before each fetch.
	 */
	private List<PositionNumber> positionNumberList = new ArrayList<PositionNumber>();
	/**
	 * Name of the picked position number, sent as PositionNumber; confirm clears it when the label
	 * still shows its placeholder.
	 */
	private String positionNumber;

	// Drawerlayout中有关停否标志的控件定义
	private RelativeLayout mRlDrawerLayoutCeaseFlag;
	// 零-未停产，1-已停产，2-全部，默认为2
	private int ceaseFlagId = 2;
	// 停产标志集合，默认保存【未停产】和【已停产】和【全部】
	private List<CeaseFlagModel> ceaseFlagList = new ArrayList<CeaseFlagModel>();
	/**
	 * Cease-flag entries kept by the dialog search; becomes Comment.ceaseFlagInfoList.
	 */
	private List<CeaseFlagModel> ceaseFlagFilterList;
	// 系统配置值，传给详情页
	public String settingValue = "0";

	/**
	 * Created lazily on the first click so every onClick branch can use it; onEndClose checks it
	 * for null because it exists only after a click.
	 */
	private InputMethodManager mInputMethodManager;
	/**
	 * Single click dispatcher for the title bar and panel, keyed by view id. Picker rows start a
	 * network load whose success handler opens the dialog, while the cease-flag row opens its
	 * local list at once.
	 */
	@Override
	public void onClick(View v) {
		if(mInputMethodManager == null) {
			mInputMethodManager =
					(InputMethodManager) getBaseContext().getSystemService(INPUT_METHOD_SERVICE);
		}
		switch (v.getId()) {
			case R.id.iv_left:
				finish();
				break;
			case R.id.ll_right:
				// The drawer is made openable before toggling; onEndClose turns this off again
				// after every close.
				mDrawerLayout.setOpennable(true);
				mDrawerLayout.switchStatus();
				break;
			// 重置
			case R.id.btn_reset:
				// Reset only restores widget text and the cease flag; the id fields keep their old
				// values until confirm sees the placeholder text and clears them, and the
				// zero-inventory toggle is left as it is.
				goodsName.setText("");
				etCommodityCode.setText("");
				etOnlyCode.setText("");
				etSpecification.setText("");
				etMinimumCanSaleQuantity.setText("");
				etMaximumCanSaleQuantity.setText("");
				// These placeholder strings are the exact ones confirm compares against to clear
				// BrandID, WarehouseCode and positionNumber; changing one side alone would leave a
				// stale id in the query.
				tvBrand.setText("请选择品牌");
				tvBrand.setTextColor(Color.parseColor("#808080"));
				tvReservoir.setText("请选择库区");
				tvReservoir.setTextColor(Color.parseColor("#808080"));
				mTvDrawerLayoutCease.setText("全部");
				mTvDrawerLayoutCease.setTextColor(Color.parseColor("#000000"));
				// Matches the first cease-flag entry built in initCeaseFlagData.
				ceaseFlagId = 2;//默认为全部
				mRlDrawerLayoutCeaseFlag.setBackgroundResource(R.drawable.background_line_shape);
				tvPositionNumber.setText("请选择仓位号");
				tvPositionNumber.setTextColor(Color.parseColor("#808080"));
				break;
			// 确定
			case R.id.btn_sure:
				// The name and both codes are trimmed, so text made only of spaces gives "".
				strGoodsName = goodsName.getText().toString().trim();
				if (etCommodityCode.getText().toString().trim().length()==0) {
					commodityCode ="";
				}else {
					commodityCode = etCommodityCode.getText().toString().trim();
				}
				
				if (etOnlyCode.getText().toString().trim().length()==0) {
					onlyCode ="";
				}else {
					onlyCode = etOnlyCode.getText().toString().trim();
				}
				
				specification = etSpecification.getText().toString();
				minimumCanSaleQuantity = etMinimumCanSaleQuantity.getText().toString();
				maximumCanSaleQuantity = etMaximumCanSaleQuantity.getText().toString();
				// Brand, warehouse and position number are cleared only when their label shows the
				// placeholder; otherwise they keep the value set by the dialog item click.
				if (tvBrand.getText().toString().equals("请选择品牌")) {
					BrandID = "";
				}
				if (tvReservoir.getText().toString().equals("请选择库区")) {
					WarehouseCode = "";
				}
				if(tvPositionNumber.getText().toString().equals("请选择仓位号")) {
				
					positionNumber = "";
				}
				
				// A fresh list, page 1 and a null adapter make the success path of init build a
				// new adapter over the new list instead of appending to old results. For example,
				// after paging to 3, confirm sends PageNum "1".
				mSearchInfoList = new ArrayList<SearchInfo>();
				mCurrentPage = "1";
				page = 1;
				mInventorysearchAdapter = null;
				// Detaching the adapter empties the list view while the new request is running.
				lvResult.setAdapter(null);
				init();
				// Closes the drawer after the search has been started.
				mDrawerLayout.switchStatus();
				break;
			// 关闭弹出框
			case R.id.tv_close:
				mDrawerLayout.switchStatus();
				// Hides the keyboard for both code fields; mInputMethodManager was set at the top
				// of onClick.
				mInputMethodManager.hideSoftInputFromWindow(etCommodityCode.getWindowToken(), 0);
				mInputMethodManager.hideSoftInputFromWindow(etOnlyCode.getWindowToken(), 0);

				break;
			// 零库存
			case R.id.rl_zero_inventory:
				// Flips the filter together with its label, color and row background; init sends
				// the flag as "true" or "false", and onCreate starts it at true.
				if(isFilterQuantityEqZero){
					tvZeroInventory.setText("未过滤");
					tvZeroInventory.setTextColor(Color.parseColor("#808080"));
					isFilterQuantityEqZero = false;
					rlZeroInventory.setBackgroundResource(R.drawable.background_line_shape);
				}else{
					isFilterQuantityEqZero = true;
					tvZeroInventory.setText("已过滤");
					tvZeroInventory.setTextColor(Color.parseColor("#ff0000"));
					rlZeroInventory.setBackgroundResource(R.drawable.background_line_red_shape);
				}
				break;
			// 唯一编码
			case R.id.rl_only_code:
				// Focusing the field and toggling the soft keyboard makes a tap anywhere on the
				// row act like a tap on the field.
				etOnlyCode.requestFocus();
				mInputMethodManager.toggleSoftInput(0,InputMethodManager.HIDE_IMPLICIT_ONLY);
				break;
			// 商品编码
			case R.id.rl_commodity_code:
				etCommodityCode.requestFocus();
				mInputMethodManager.toggleSoftInput(0,InputMethodManager.HIDE_IMPLICIT_ONLY);
				break;

			/*****************************
			 * 以下点击事件包括弹出对话框
			 **********************************************/
			// 库区
			case R.id.rl_reservoir:
				// The loader appends to areaList. After a first load Comment.list refers to the
				// same list object, so clearing here empties it too until the response refills it.
				if (areaList != null) {
					areaList.clear();

				}
				// The picker dialog opens only from the success handler of this request.
				loadData("T_MST_Warehouse");

				break;
			// 品牌
			case R.id.rl_brand:
				if (brandInfosList != null) {
					brandInfosList.clear();
				}
				loadData("T_MST_Goods_Brand");
				break;
			// Same pattern for position numbers, through a separate request with its own response
			// shape.
			case R.id.rl_positionNumber:
				if (positionNumberList != null) {
					positionNumberList.clear();
				}
			    loadPositionNumberData("PositionNumber");
				break;
			case R.id.rl_cease_flag:
			    // Cease-flag options are built locally, so no request is made.
			    showltDialog("CeaseFlag");
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BrandID = "";
		WarehouseCode = "";
		commodityCode = "";
		onlyCode = "";
		strGoodsName = "";
		isFilterQuantityEqZero = true;
		mSearchInfoList = new ArrayList<SearchInfo>();
		GetSystemSettingValues();
	
	}
    // 初始化停产标志
	private void initCeaseFlagData() {
		CeaseFlagModel ceaseModel = new CeaseFlagModel();
		ceaseModel.setCeaseFlagId(2);
		ceaseModel.setCeaseFlagValue("全部");
		ceaseFlagList.add(ceaseModel);

		CeaseFlagModel ceaseModel1 = new CeaseFlagModel();
		ceaseModel1.setCeaseFlagId(0);
		ceaseModel1.setCeaseFlagValue("未停产");
		ceaseFlagList.add(ceaseModel1);

		CeaseFlagModel ceaseModel2 = new CeaseFlagModel();
		ceaseModel2.setCeaseFlagId(1);
		ceaseModel2.setCeaseFlagValue("已停产");
		ceaseFlagList.add(ceaseModel2);

		Comment.ceaseFlagList = ceaseFlagList;

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Comment.searchInfos.clear();
		mSearchInfoList.clear();

	}

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_inventorysearchresult);

	}

	@Override
	protected void findViewById() {
		/************************************* 筛选的Drawerlayout的控件**************************************/
		// 引入筛选的布局文件
		view = View.inflate(this, R.layout.drawerlayout_item_inventory, null);
		// 重置按钮
		btnReset = (TextView) view.findViewById(R.id.btn_reset);
		// 确定按钮
		btnSure = (TextView) view.findViewById(R.id.btn_sure);
		// 关闭按钮
		tvClose = (TextView) view.findViewById(R.id.tv_close);
		// 品牌
		tvBrand = (TextView) view.findViewById(R.id.tv_brand);
		// 库区
		tvReservoir = (TextView) view.findViewById(R.id.tv_reservoir);
		// 仓位号
	    rlPositionNumber = (RelativeLayout) view.findViewById(R.id.rl_positionNumber);
	    tvPositionNumber = (TextView) view.findViewById(R.id.tv_positionNumber);
	    
		//停产标志
	    mRlDrawerLayoutCeaseFlag = (RelativeLayout) view.findViewById(R.id.rl_cease_flag);
	    mTvDrawerLayoutCease = (TextView) view.findViewById(R.id.tv_cease_flag);
		
		// 商品编码
		rlCommodityCode = (RelativeLayout) view.findViewById(R.id.rl_commodity_code);
		// 唯一编码
		rlOnlyCode = (RelativeLayout) view.findViewById(R.id.rl_only_code);
		// 库区
		rlReservoir = (RelativeLayout) view.findViewById(R.id.rl_reservoir);
		// 品牌
		rlBrand = (RelativeLayout) view.findViewById(R.id.rl_brand);
		// 筛选右上角按钮
		llRight = (LinearLayout) findViewById(R.id.ll_right);
	
		// 唯一编码
		etOnlyCode = (EditText) view.findViewById(R.id.et_only_code);
		// 商品名称
		goodsName = (EditText) view.findViewById(R.id.et_goods_name);
		// 商品规格
		etSpecification = (EditText) view.findViewById(R.id.et_goods_specification);
		
		// 最小可销售数量
		etMinimumCanSaleQuantity = (EditText) view.findViewById(R.id.et_minimum_can_sale_quantity);
		// Numeric keyboard with a decimal point; without the signed flag a minus sign cannot be
		// typed through it.
		etMinimumCanSaleQuantity.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		// 最大可销售数量
		etMaximumCanSaleQuantity = (EditText) view.findViewById(R.id.et_maximum_can_sale_quantity);
		etMaximumCanSaleQuantity.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		// 唯一编码
		etOnlyCode.setOnFocusChangeListener(mOnFocusChangeListener);
		// 商品编码
		etCommodityCode = (EditText) view.findViewById(R.id.et_commodity_code);
		etCommodityCode.setOnFocusChangeListener(mOnFocusChangeListener);
		// 商品名称
		goodsName.setOnFocusChangeListener(mOnFocusChangeListener);
		
		lvResult = (XListViewNew) findViewById(R.id.result_listview2);
		// 标题
		tvCenter = (TextView) findViewById(R.id.tv_center);
		tvCenter.setText("库存明细表");
		tvCenter.setVisibility(View.VISIBLE);
		// 左上角返回按钮
		ivLeft = (ImageView) findViewById(R.id.iv_left);
		//零库存
		rlZeroInventory = (RelativeLayout) view.findViewById(R.id.rl_zero_inventory);
		// 零库存状态
		tvZeroInventory = (TextView) view.findViewById(R.id.tv_zero_inventory);
		ivLeft.setVisibility(View.VISIBLE);
		//查询结果无数据时显示
		mFrameLayout = (RelativeLayout) findViewById(R.id.framekuchun);
		mFrameLayout.setVisibility(View.VISIBLE);
		//筛选界面
		mDrawerLayout = (GenericDrawerLayout) findViewById(R.id.drawerlayout);
		mDrawerLayout.setContentLayout(view);

		// dip2px at density 2.0 turns 500dp into 1000 px; the closed touch size is 0 px.
		mDrawerLayout.setTouchSizeOfOpened(dip2px(this, 500));
		mDrawerLayout.setTouchSizeOfClosed(dip2px(this, 0));
		// 实现半透明效果
		mDrawerLayout.setOpaqueWhenTranslating(true);
		// Starts closed to gestures; only the top-right button makes it openable.
		mDrawerLayout.setOpennable(false);
		// 设置菜单头部的高度
		int top = (int) (50 * getResources().getDisplayMetrics().density + 0.5f);
		mDrawerLayout.setDrawerEmptySize(top);
		
		// 增加菜单弹出退出时的回调
		mDrawerLayout.setDrawerCallback(new GenericDrawerLayout.DrawerCallbackAdapter() {

			@Override
			public void onStartOpen() {
			}

			@Override
			public void onPreOpen() {
			}

			@Override
			public void onEndOpen() {
				// Set only when opening has finished; onBackPressed relies on it to decide whether
				// back closes the drawer.
				isOpen = true;

			}

			@Override
			public void onStartClose() {
			}

			@Override
			public void onEndClose() {//关闭Drawerlayout后停止软键盘的业务
				// Undoes setOpennable(true) from the top-right button.
				mDrawerLayout.setOpennable(false);
				if(mInputMethodManager != null) {
					mInputMethodManager.hideSoftInputFromWindow(etCommodityCode.getWindowToken(), 0);
					mInputMethodManager.hideSoftInputFromWindow(etOnlyCode.getWindowToken(), 0);
				}
				
				isOpen = false;
				// Clearing focus fires mOnFocusChangeListener, which puts the hints back.
				etCommodityCode.clearFocus();
				etOnlyCode.clearFocus();
			}

			@Override
			public void onTranslating(int location, float top, float fraction) {
			}
		});
		
		// 初始化停产标志
		initCeaseFlagData();
		// Label matches the default ceaseFlagId of 2.
		mTvDrawerLayoutCease.setText("全部");
		mTvDrawerLayoutCease.setTextColor(Color.parseColor("#000000"));
		
	}
	
	 // 获取系统配置值
	  private void GetSystemSettingValues() {
	    	ProcessDialogUtils.showProcessDialog(this);
			RequestParams params = new RequestParams();
			params.put("Action","GetSystemSettingValues");
			params.put("AccountCode", mAccountCode);
			params.put("UserCode", mUserCode);
			params.put("UserPassword", mPassword);
			params.put("SessionKey", mSessionKey);
			params.put("SettingType", "SS_IVT_08");		
			client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort), params,
					new AsyncHttpResponseHandler(this) {
						@Override
						public void onSuccess(int statusCode, String content) {
							super.onSuccess(statusCode, content);
							try {
								JSONObject jsonObject = new JSONObject(content);

								int status = jsonObject.getInt("Status");

								if (status == 0) { // 获取成功
									// opt returns null when Result is absent, which the null check
									// below covers.
									JSONArray resultArray = (JSONArray)jsonObject.opt("Result");
									if(resultArray != null){
										if(resultArray.length() > 0) {
											JSONObject resultObj = resultArray.optJSONObject(0);
											 settingValue =  resultObj.optString("SettingValues");
										}
									}
								}else {
									settingValue =  "0";
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							ProcessDialogUtils.closeProgressDilog();
						}

						@Override
						public void onFailure(Throwable error, String content) {						
							super.onFailure(error, content);
							ToastUtil.showShortToast(InventoryListActivity.this, "网络异常");
							ProcessDialogUtils.closeProgressDilog();
						}

					});
	}

	@Override
	protected void setOnclick() {
		// 绑定按钮的点击事件
		ivLeft.setOnClickListener(this);
		lvResult.setXListViewListener(this);
		lvResult.setOnItemClickListener(new OnItemClickListener() {
			private long lastClickTime;
			@Override
			public void onItemClick(AdapterView<?> arg0,
					View arg1, int arg2, long arg3) {
				// Position 0 does nothing; other positions map to mSearchInfoList at position - 1,
				// so row 1 opens the first result.
				if (arg2==0) {
					
				}else{
					//防抖
					if(Math.abs(System.currentTimeMillis()-lastClickTime)<Constants.MIN_CLICK_TIME){
						return;
					}
					lastClickTime = System.currentTimeMillis();
					Intent intent = new Intent(InventoryListActivity.this,
							InventoryDetailActivity.class);
					// 传递对象
					intent.putExtra("bean", mSearchInfoList
							.get(arg2 - 1));
					intent.putExtra("settingValue", settingValue);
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
		// 是否查询0库存商品
		rlZeroInventory.setOnClickListener(this);
		llRight.setOnClickListener(this);
		rlPositionNumber.setOnClickListener(this);
		mRlDrawerLayoutCeaseFlag.setOnClickListener(this);

	}

	@Override
	protected void setTitleBar() {

	}

	/*******************************
	 * 上拉加载
	 *****************************************/
	@Override
	public void onLoadMore() {

		mRefresh = false;
		if (IsLoadMore) {
			geneItems();
			init();
			if (mInventorysearchAdapter != null) {
				mInventorysearchAdapter.notifyDataSetChanged();
			}
		}

	}

	/*********************************
	 * 下拉刷新
	 ***************************************/
	@Override
	public void onRefresh() {
		if (!mRefresh) {
			page = 1;
			lvResult.setPullLoadEnable(false);
			mRefresh = true;
			mSearchInfoList.clear();
			if (mInventorysearchAdapter != null) {
				mInventorysearchAdapter.notifyDataSetChanged();
			}
			init();
		}
	}

	/**
	 * dp转px
	 * */
	private int dip2px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	/******************* 弹出对话框的网络请求 ******************************/
	private void loadData(final String string) {
		
		ProcessDialogUtils.showProcessDialog(this);

		RequestParams params = new RequestParams();
		params.put("Action", "GetDataSource");
		params.put("AccountCode", mAccountCode);
		params.put("UserCode", mUserCode);
		params.put("UserPassword", mPassword);
		params.put("SessionKey", mSessionKey);
		params.put("DataSourceCode", string);
		client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort), params,
				new AsyncHttpResponseHandler(this) {
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						try {
							JSONObject jsonObject = new JSONObject(content);
							int status = jsonObject.getInt("Status");
							if (status == 0) {
								// getString converts the value to text, so Result is parsed both
								// when it is a nested array and when it is an array encoded as a
								// string.
								JSONArray array = new JSONArray(jsonObject.getString("Result"));

								// 库区集合返回
								if (string.equals("T_MST_Warehouse")) {
									for (int i = 0; i < array.length(); i++) {
										JSONObject jsonObjectWarehouse = new JSONObject(array.getString(i));
										InventoryInfo info = new InventoryInfo();
										info.setWarehouseID(jsonObjectWarehouse.getString("WarehouseCode"));
										info.setWarehouseName(jsonObjectWarehouse.getString("WarehouseName"));
										areaList.add(info);
									}
									// Publishes the full list; the dialog search filters from this
									// one and keeps its results apart.
									Comment.list = areaList;
									showltDialog(string);
								}

								// 品牌集合返回
								if (string.equals("T_MST_Goods_Brand")) {
									for (int i = 0; i < array.length(); i++) {

										JSONObject jsonObjectGoods = new JSONObject(array.getString(i));
										BrandInfo info = new BrandInfo();
										info.setBrandID(jsonObjectGoods.getString("BrandID"));
										info.setBrandName(jsonObjectGoods.getString("BrandName"));

										brandInfosList.add(info);
									}
									Comment.brandInfos = brandInfosList;
									showltDialog(string);
								}

							} else if (jsonObject.getInt("Status") == -4 || jsonObject.getInt("Status") == -990
									|| jsonObject.getInt("Status") == -3 || jsonObject.getInt("Status") == -2
									) {
								AlertAnimateUtil.showReLoginDialog(InventoryListActivity.this, "异常登录", jsonObject.getString("Message"));
							} else {
								ToastUtil.showShortToast(InventoryListActivity.this, jsonObject.getString("Message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						ProcessDialogUtils.closeProgressDilog();
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						// Shows the server's failure text when there is any, otherwise a generic
						// network message.
						if (content != null && content.length() > 0) {
							ToastUtil.showShortToast(InventoryListActivity.this, content);
						} else {
							ToastUtil.showShortToast(InventoryListActivity.this, "网络异常");
						}
						ProcessDialogUtils.closeProgressDilog();
					}

				});

	}

	/**
	 * 获取仓位号
	 */
	private void loadPositionNumberData(final String dataSource) {

		ProcessDialogUtils.showProcessDialog(this);

		RequestParams params = new RequestParams();
		params.put("Action",  "GetPositionNumber");
		params.put("AccountCode", mAccountCode);
		params.put("UserCode", mUserCode);
		params.put("UserPassword", mPassword);
		params.put("SessionKey", mSessionKey);
		client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort), params,
				new AsyncHttpResponseHandler(this) {
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						try {
							JSONObject jsonObject = new JSONObject(content);

							int status = jsonObject.getInt("Status");

							if (status == 0) { // 获取成功

								JSONObject jsonObject2 = new JSONObject(jsonObject.getString("Result"));

								JSONArray resultArray = (JSONArray) jsonObject2.opt("Table");

								if (resultArray != null) {
									if (resultArray.length() > 0) {
										for (int i = 0; i < resultArray.length(); i++) {
											JSONObject obj = resultArray.optJSONObject(i);
											// optInt gives 0 when DictionaryID is missing.
											int dictionaryId = obj.optInt("DictionaryID");

											String dictionaryValue = obj.optString("DictionaryValue");

											PositionNumber positionumber = new PositionNumber();
											positionumber.setPositionNumberId(String.valueOf(dictionaryId));
											positionumber.setPositionNumberName(dictionaryValue);
											positionNumberList.add(positionumber);

										}
										Comment.positionNumberLists = positionNumberList;
										showltDialog(dataSource);
									}
								}
							} else if (jsonObject.getInt("Status") == -4 || jsonObject.getInt("Status") == -990
									|| jsonObject.getInt("Status") == -3 || jsonObject.getInt("Status") == -2) {
								AlertAnimateUtil.showReLoginDialog(InventoryListActivity.this, "异常登录", jsonObject.getString("Message"));
							} else {
								ToastUtil.showShortToast(InventoryListActivity.this, jsonObject.getString("Message"));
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
							ToastUtil.showShortToast(InventoryListActivity.this, content);
						} else {
							ToastUtil.showShortToast(InventoryListActivity.this, "网络异常");
						}
						ProcessDialogUtils.closeProgressDilog();
					}

				});

	}

	/****************************************************** 弹出的对话框 ************************************************************/
	private void showltDialog(final String string) {
		if (mDialog == null) {
			mDialog = new AlertDialog.Builder(this).create();
		}
		mDialog.setCanceledOnTouchOutside(false);
		// 引入对话框的布局文件
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_choose, null);
		// 显示对话框
		mDialog.show();
		// The custom view is set only after show.
		mDialog.setContentView(view);
		// 居中显示
		mDialog.getWindow().setGravity(Gravity.CENTER);
		// 设置为屏幕的宽高
		mDialog.getWindow().setLayout(getWindowManager().getDefaultDisplay().getWidth(),
				getWindowManager().getDefaultDisplay().getHeight());
		// 设置动画效果
		mDialog.getWindow().setWindowAnimations(R.style.bottom_up_animation);
		// Clearing this flag lets the dialog's search field bring up the soft keyboard.
		mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		// This later call is the one in effect, so a touch outside cancels the dialog.
		mDialog.setCanceledOnTouchOutside(true);
		
		// Displayed lists are reset to the full lists, so each opening starts unfiltered; item
		// clicks index into these displayed lists.
		Comment.inventoryInfos = Comment.list;
		Comment.brandLists = Comment.brandInfos;
		Comment.positionNumberInfoLists = Comment.positionNumberLists;
		Comment.ceaseFlagInfoList = Comment.ceaseFlagList;

		lvDialogSelect = (ListView) view.findViewById(R.id.select_list);
		etDialogSearch = (EditText) view.findViewById(R.id.et_search);
		// 添加适配器
		if (string.equals("PositionNumber")) {
			PositionNumberAdapter positionNumberAdapter = new PositionNumberAdapter(Comment.positionNumberInfoLists, InventoryListActivity.this);
			lvDialogSelect.setAdapter(positionNumberAdapter);
		} else if (string.equals("CeaseFlag")) {
			CeaseFlagAdapter ceaseFlagAdapter = new CeaseFlagAdapter(Comment.ceaseFlagInfoList, InventoryListActivity.this);
			lvDialogSelect.setAdapter(ceaseFlagAdapter);
		} else {
			InventoryAdapter adapter = new InventoryAdapter(Comment.inventoryInfos, Comment.brandLists, null, InventoryListActivity.this,
					string);
			lvDialogSelect.setAdapter(adapter);
		}

		etDialogSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {


				// All four result lists are recreated on every change, though only the branch for
				// this dialog's type fills one.
				listData = new ArrayList<InventoryInfo>();
				brandListFilters = new ArrayList<BrandInfo>();
				positionNumberListFilter = new ArrayList<PositionNumber>();
				ceaseFlagFilterList = new ArrayList<CeaseFlagModel>();
				// 库区字符的过滤
				if (string.equals("T_MST_Warehouse")) {
					for (int i = 0; i < Comment.list.size(); i++) {
						if (Comment.list.get(i).getWarehouseName().toString()
								.indexOf(etDialogSearch.getText().toString()) >= 0) {
							listData.add(Comment.list.get(i));
						}
					}
					Comment.inventoryInfos = listData;
					InventoryAdapter adapter = new InventoryAdapter(Comment.inventoryInfos, Comment.brandLists, null,
							InventoryListActivity.this, string);
					lvDialogSelect.setAdapter(adapter);
				} else if (string.equals("PositionNumber")) {
					for (int i = 0; i < Comment.positionNumberLists.size(); i++) {
						if (Comment.positionNumberLists.get(i).getPositionNumberName().indexOf(etDialogSearch.getText().toString()) >= 0) {
							positionNumberListFilter.add(Comment.positionNumberLists.get(i));
						}
					}
					Comment.positionNumberInfoLists = positionNumberListFilter;
					PositionNumberAdapter adapter = new PositionNumberAdapter(Comment.positionNumberInfoLists, InventoryListActivity.this);
					lvDialogSelect.setAdapter(adapter);
					
				} else if (string.equals("CeaseFlag")) {
					for (int i = 0; i < Comment.ceaseFlagList.size(); i++) {
						if (Comment.ceaseFlagList.get(i).getCeaseFlagValue().indexOf(etDialogSearch.getText().toString()) >= 0) {
							ceaseFlagFilterList.add(Comment.ceaseFlagList.get(i));
						}
					}
					Comment.ceaseFlagInfoList = ceaseFlagFilterList;
					CeaseFlagAdapter ceaseFlagAdapter = new CeaseFlagAdapter(Comment.ceaseFlagInfoList, InventoryListActivity.this);
					lvDialogSelect.setAdapter(ceaseFlagAdapter);
					
				
				}

				else {
					for (int i = 0; i < Comment.brandInfos.size(); i++) {
						if (Comment.brandInfos.get(i).getBrandName().toString().indexOf(etDialogSearch.getText().toString()) >= 0) {
							brandListFilters.add(Comment.brandInfos.get(i));
						}
					}
					
					Comment.brandLists = brandListFilters;
					// The warehouse list is passed on unchanged, since only brands are filtered in
					// this branch.
					InventoryAdapter adapter = new InventoryAdapter(Comment.inventoryInfos, Comment.brandLists, null,
							InventoryListActivity.this, string);
					lvDialogSelect.setAdapter(adapter);
					
				}
			}
		});

		lvDialogSelect.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// arg2 indexes the displayed list, which matches the adapter rows because both
				// were set together.
				if (string.equals("T_MST_Warehouse")) {

					tvReservoir.setText(Comment.inventoryInfos.get(arg2).getWarehouseName().toString());
					// The name goes on the label and the code into the query.
					WarehouseCode = Comment.inventoryInfos.get(arg2).getWarehouseID();
					tvReservoir.setTextColor(Color.parseColor("#000000"));
				} else if(string.equals("PositionNumber")){
					tvPositionNumber.setText(Comment.positionNumberInfoLists.get(arg2).getPositionNumberName());
					// The name, not the id, is stored, and init sends it as PositionNumber.
					positionNumber = Comment.positionNumberInfoLists.get(arg2).getPositionNumberName();
					tvPositionNumber.setTextColor(Color.parseColor("#000000"));
					
				} else if(string.equals("CeaseFlag")){
					mTvDrawerLayoutCease.setText(Comment.ceaseFlagInfoList.get(arg2).getCeaseFlagValue());
				     // The label color is not changed here; reset and findViewById already set it
				     // to black.
				     ceaseFlagId = Comment.ceaseFlagInfoList.get(arg2).getCeaseFlagId();

				}
				else {
					tvBrand.setTextColor(Color.parseColor("#000000"));
					tvBrand.setText(Comment.brandLists.get(arg2).getBrandName().toString());
					BrandID = Comment.brandLists.get(arg2).getBrandID();
				}
				// Picking only updates the panel; the search runs when confirm is pressed.
				mDialog.dismiss();
			}
		});

	}

	@Override
	public void onBackPressed() {
		// When the drawer has finished opening, back closes it instead of leaving the screen.
		if(isOpen) {
			mDrawerLayout.switchStatus();
		} else {
			super.onBackPressed();
		}
	}



	/**
	 * Posts every filter plus paging. PageNum is mCurrentPage except during a refresh, when it is
	 * "1". Rows from the response are appended to mSearchInfoList, and the adapter is created once
	 * per search and notified on later pages. Every path through the response stops the list's
	 * refresh and load animations through onLoad.
	 */
	private void init() {
		
		ProcessDialogUtils.showProcessDialog(this);

		String pageSize = String.valueOf(Constants.PAGE_SIZE);
		String pageNum = mCurrentPage;
		// Dropping the adapter makes the success path build a new one over the list that onRefresh
		// cleared.
		if (mRefresh) {
			pageNum = "1";
			mInventorysearchAdapter = null;
		}
			
			RequestParams params = new RequestParams();
			params.put("Action", "GetNewInventoryList");
			params.put("AccountCode", mAccountCode);
			params.put("UserCode", mUserCode);
			params.put("UserPassword", mPassword);
			params.put("SessionKey", mSessionKey);
			// 商品编号
			params.put("GoodsCode", new StringBuilder().append(commodityCode).toString());
			// 唯一编码
			params.put("OnlyCode", new StringBuilder().append(onlyCode).toString());
			// 商品名称
			params.put("GoodsName", new StringBuilder().append(strGoodsName).toString());
			// 库区
			params.put("WarehouseCode", new StringBuilder().append(WarehouseCode).toString());
			// 品牌
			params.put("BrandID", new StringBuilder().append(BrandID).toString());
			//停产标志
			params.put("CeaseFlag", new StringBuilder().append(ceaseFlagId).toString());
			// 仓位号
			params.put("PositionNumber", positionNumber);
			
			//规格
			params.put("Specification", specification);
			// 最小可销售数量
			params.put("CanSaleQuantityBegin", minimumCanSaleQuantity);
			// 最大可销售数量
			params.put("CanSaleQuantityEnd", maximumCanSaleQuantity);
			params.put("PageSize", pageSize);
			params.put("PageNum", pageNum);
			params.put("isfilterQuantityEqZero", String.valueOf(isFilterQuantityEqZero));
		
		client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort), params,
                                                    new AsyncHttpResponseHandler(this) {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {

					JSONObject jsonObject = new JSONObject(content);
					int status = jsonObject.getInt("Status");
					if (status == 0) {
						// getJSONArray throws when Result is not an array, which ends in the catch
						// below.
						JSONArray array = jsonObject.getJSONArray("Result");

						if (array != null) {
							if (array.length() > 0) {
								for (int i = 0; i < array.length(); i++) {
									JSONObject jsonObject1 = array.getJSONObject(i);
									SearchInfo info = new SearchInfo();
									info.setInventoryID(jsonObject1.optString("InventoryID"));
									info.setCode(jsonObject1.optString("Code"));
									info.setOnlyCode(jsonObject1.optString("OnlyCode"));
									info.setWarehouseName(jsonObject1.optString("WarehouseName"));
									info.setSpecification(jsonObject1.optString("Specification"));
									// optInt gives 0 when DecimalPlaces is missing, which selects
									// whole-number display below.
									int decimalPlaces = jsonObject1.optInt("DecimalPlaces");
									info.setBrandName(jsonObject1.optString("BrandName"));
									info.setAcreage(String.valueOf(jsonObject1.optDouble("Acreage")));
									// 等级名称
									info.setGrade(jsonObject1.optString("GradeName"));
									// 色号
									info.setColorNumber(jsonObject1.optString("ColorNumber"));
									info.setPackage(jsonObject1.optString("Package"));
									//当CirculateType=1时直接取整数
									if(jsonObject1.has("CirculateType") && jsonObject1.optString("CirculateType").equals("1")) {
										info.setInventoryQuantity(String.valueOf(jsonObject1.optInt("InventoryQuantity")));
										
									} else {									
										String inventoryQuantity = jsonObject1.optString("InventoryQuantity");
										if(null != inventoryQuantity && inventoryQuantity.length() > 0){
											/**整数的结果不显示小数部分，否则按decimalPlaces位小数显示**/
											if(decimalPlaces == 0) {
												info.setInventoryQuantity(String.valueOf
														(new Double(inventoryQuantity).intValue()));
											}else{
												inventoryQuantity = String.format("%." + decimalPlaces + "f", Double.parseDouble(inventoryQuantity));
												info.setInventoryQuantity(inventoryQuantity);
											}
										}
									}
									
									// Without CanSaleQuantity no sale quantity is set and boxes
									// and pieces are not shown.
									if (jsonObject1.has("CanSaleQuantity")) {
										String canSalesQuantity ;
										//当CirculateType=1时直接取整数
										if(jsonObject1.has("CirculateType") && jsonObject1.optString("CirculateType").equals("1")) {
											info.setCanSaleQuantity(String.valueOf(jsonObject1.optInt("CanSaleQuantity")));
										} else {
											canSalesQuantity = jsonObject1.optString("CanSaleQuantity");
											// The text "null" is skipped as well, because
											// optString can return it for a JSON null.
											if(canSalesQuantity != null && canSalesQuantity.length() > 0 && !"null".equals(canSalesQuantity)){
												/**整数的结果不显示小数部分，否则按decimalPlaces位小数显示**/
												if(decimalPlaces == 0) {
													info.setCanSaleQuantity(String.valueOf
															(new Double(canSalesQuantity).intValue()));
												} else {
													canSalesQuantity = String.format("%." + decimalPlaces + "f", Double.parseDouble(canSalesQuantity));
													info.setCanSaleQuantity(canSalesQuantity);
												}
											}
										}
										
										
										// 如果有CirculateType则按照拆箱的规则算
										if (jsonObject1.has("CirculateType")) {
											canSalesQuantity = jsonObject1.optString("CanSaleQuantity");
											info.setBoxPieceFlag(true);
											if(jsonObject1.has("Package") && canSalesQuantity.length() > 0 && !"null".equals(canSalesQuantity)){
												double pack = jsonObject1.optDouble("Package");
												// Acreage is read back from the text stored earlier;
												// a missing value was stored as "NaN", which parses
												// to NaN and fails the acreage > 0 test below.
												double acreage = Double.parseDouble(info.getAcreage());
												//1是箱件；0是面积
												int circulateType = jsonObject1.optInt("CirculateType");
												//如果是箱件，则直接用套数计算箱、件
												if(circulateType == 1) {
													// Whole boxes round toward zero: 25 units with 10
													// per box gives 2 boxes, and -25 gives ceil(-2.5) =
													// -2.
													if(Double.parseDouble(canSalesQuantity) >= 0) {
														info.setBox(String.valueOf((long)Math.floor((Double.valueOf(canSalesQuantity) / pack))));
													} else { //如果是负数
														info.setBox(String.valueOf((long)Math.ceil((Double.valueOf(canSalesQuantity) / pack))));													
													}
													// Java's % keeps the dividend's sign, so 25 gives 5
													// pieces and -25 gives -5.
													info.setPiece(String.valueOf((long)(Double.valueOf
															(canSalesQuantity) % pack)));
												} else { //如果是面积
													// Pieces come from CommonUtil.pieceQuotient and
													// round away from zero: up for positive quantities,
													// down for negative ones. With 23 pieces and 10 per
													// box the result is 2 boxes and 3 pieces; with -23
													// it is -2 boxes and -3 pieces.
													if(pack > 0 && acreage > 0) { //包装数量和面积均大于0才计算
														long canSalesPieces;
														int canSalesBox, canSalesPiece;					
														double quotient = CommonUtil.pieceQuotient(Double.parseDouble(canSalesQuantity), acreage);
														if((Double.parseDouble(canSalesQuantity)) >= 0) { 
															canSalesPieces = (long)Math.ceil(quotient);
															canSalesBox = (int)Math.floor(canSalesPieces / pack);
														} else { //如果是负数
															canSalesPieces = (long)Math.floor(quotient);
															canSalesBox = (int)Math.ceil(canSalesPieces / pack);
														}
														canSalesPiece = (int)(canSalesPieces % pack);								
														
														info.setBox(String.valueOf(canSalesBox));
														info.setPiece(String.valueOf(canSalesPiece));
													}
												}	
											}else{
												// Missing Package or a blank or "null" quantity
												// shows 0 boxes and 0 pieces.
												info.setBox("0");
												info.setPiece("0");
											}
										} else { //没有CirculateType时不显示箱件
											info.setBoxPieceFlag(false);
										}
									} else {
										info.setBoxPieceFlag(false);
									}
									
									// 仓位号
									info.setPositionNumber(jsonObject1.optString("PositionNumber"));
									// 商品名称
									info.setGoodsName(jsonObject1.optString("GoodsName"));
									// The two prices are set only when their keys are present.
									if (jsonObject1.has("jzj")) {
										info.setKcprice(NumberUtil.DoubleToString(jsonObject1.optDouble("jzj")));
									}
									if (jsonObject1.has("EnterPrice")) {
										info.setCostPrice(NumberUtil.DoubleToString(jsonObject1.optDouble("EnterPrice")));
									}
									
									// 占用数量
									info.setOccupyQuantity(jsonObject1.optString("OccupyQuantity"));
									mSearchInfoList.add(info);
								}
								// The first page of a search creates the adapter; later pages only
								// notify it.
								if (mInventorysearchAdapter == null) {
									mInventorysearchAdapter = new InventorysearchAdapter(InventoryListActivity.this);
									mInventorysearchAdapter.setData(mSearchInfoList);
									lvResult.setAdapter(mInventorysearchAdapter);
								} else {
									mInventorysearchAdapter.notifyDataSetChanged();
								}
								// Rows arrived, so load-more is enabled again and the empty layout
								// is hidden.
								IsLoadMore = true;
								lvResult.setPullLoadEnable(true);
						        mFrameLayout.setVisibility(View.GONE);
								mRefresh = false;
								onLoad();

							} else {
								// 当没有数据时
								mRefresh = false;
								onLoad();
								IsLoadMore = false;
								lvResult.setPullLoadEnable(false);
								if (mSearchInfoList != null && mSearchInfoList.size() == 0) {
								
									// 列表为空时显示无数据布局
									    mFrameLayout.setVisibility(View.VISIBLE);
										AlertAnimateUtil.alertShow(InventoryListActivity.this, "提示","未找到匹配结果");
										ProcessDialogUtils.closeProgressDilog();
										return;
								}
							}
						}
					} else if (jsonObject.getInt("Status") == -4 || jsonObject.getInt("Status") == -990
							|| jsonObject.getInt("Status") == -3 || jsonObject.getInt("Status") == -2
							) {
						// Error statuses also reset mRefresh so a later pull-to-refresh is not
						// blocked.
						mRefresh = false;
						onLoad();
						AlertAnimateUtil.showReLoginDialog(InventoryListActivity.this, "异常登录", jsonObject.getString("Message"));
					} else {
						mRefresh = false;
						onLoad();
						ToastUtil.showShortToast(InventoryListActivity.this, jsonObject.getString("Message"));
					}

				} catch (JSONException e) {
					e.printStackTrace();
					// A parse error stops the list animations and clears the refresh flag.
					mRefresh = false;
					onLoad();
				}
				ProcessDialogUtils.closeProgressDilog();
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				// Shows the server's failure text when there is any, otherwise a generic network
				// message, then stops the list animations.
				if (content != null && content.length() > 0) {
					ToastUtil.showShortToast(InventoryListActivity.this, content);
				} else {
					ToastUtil.showShortToast(InventoryListActivity.this, "网络异常");
				}
				mRefresh = false;
				onLoad();
				ProcessDialogUtils.closeProgressDilog();
			}

		});
	}

	/**
	 * Moves to the next page: page 1 becomes mCurrentPage "2".
	 */
	private void geneItems() {
		page += 1;
		mCurrentPage = String.valueOf(page);
	}
	/**
	 * Ends both list animations and stamps the current time as the last refresh time.
	 */
	private void onLoad() {
		lvResult.stopRefresh();
		lvResult.stopLoadMore();
		currentDate = CommonUtil.getCurrentDateTime();
		lvResult.setRefreshTime(currentDate);
	}

	/**
	 * Hides a field's hint while it has focus by moving it into the view's tag, and puts it back
	 * from the tag when focus leaves. The field needs a hint when it first gains focus, and the
	 * tag is always written on gaining focus before it is read on losing it.
	 */
	private OnFocusChangeListener mOnFocusChangeListener = new OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			EditText textView = (EditText) v;
			if (hasFocus) {
				String hint = textView.getHint().toString();
				textView.setTag(hint);
				textView.setHint("");
			} else {
				String hint = textView.getTag().toString();
				textView.setHint(hint);
			}
		}
	};
}
