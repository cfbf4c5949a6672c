/*
 * Lists the promotions that match a set of filters and lets the user pick one to apply to an
 * order. The filters sit in a side drawer. Tapping a filter row makes loadData fetch that row's
 * options from the server, publish them on static lists in Comment, and open a searchable dialog
 * through showltDialog; the chosen id is then kept in a field. Grades are fetched once at start-up
 * and chosen in a multi-select dialog. Confirming the drawer needs at least one confirmed grade,
 * then searchData posts every filter and fills the list. Tapping a promotion opens a detail screen
 * picked by promotion type; when that screen returns result 102, the result is passed back to this
 * screen's caller as 103.
 */
package com.tortenia.iboss.activity.salesorder;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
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
import android.widget.Toast;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseActivity;
import com.tortenia.iboss.adapter.PromotionInventoryAdapter;
import com.tortenia.iboss.adapters.GradeMultipleAdapter;
import com.tortenia.iboss.adapters.PromotionOrderListAdapter;
import com.tortenia.iboss.constant.Comment;
import com.tortenia.iboss.model.BrandInfo;
import com.tortenia.iboss.model.GradeInfo;
import com.tortenia.iboss.model.InventoryInfo;
import com.tortenia.iboss.model.KindBean;
import com.tortenia.iboss.model.OrderGoodsDetailModel;
import com.tortenia.iboss.model.PromotionOrderModel;
import com.tortenia.iboss.model.PromotionTypeInfo;
import com.tortenia.iboss.model.SeriesInfo;
import com.tortenia.iboss.model.VarietyBean;
import com.tortenia.iboss.net.AsyncHttpResponseHandler;
import com.tortenia.iboss.net.RequestParams;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.CommonUtil;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.ToastUtil;
import com.tortenia.iboss.view.GenericDrawerLayout;
import com.tortenia.iboss.view.GenericDrawerLayout.DrawerCallback;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 促销订单列表
 */
public class PromotionOrderListActivity extends IBossBaseActivity {

	/**
	 * Result list; its adapter is replaced after each search that returns rows.
	 */
	private ListView orderLst;
	private TextView titleTxt;
	private LinearLayout llSearch;
	/**
	 * Tappable filter rows in the drawer; each one opens a selection dialog.
	 */
	private RelativeLayout rlWarehouse,rlBrand,rlSeries,rlVariety,rlKind;
	private RelativeLayout rlPromotionType,rlGrade;
    private TextView tvRight;
    /**
     * Labels that show the name chosen for each filter; the matching id is kept in the string
     * fields further down.
     */
    private TextView tvWarehouse,tvBrand,tvSeries,tvVariety,tvKind;
    private TextView tvPromotionType,tvGrade;
	private ImageView iv_left;
	private TextView tvCancel;
	private TextView tvReset,tvSure;
	private EditText edtGoodsCode,edtSpecification,edtOnlyCode,edtColorNumber;
	private EditText edtPromotionName,edtPromotionDetailName;
	/**
	 * 搜索出来的数据源
	 */
	private List<PromotionOrderModel> promotionOrderList;
	private PromotionOrderListAdapter adapter;
	/**
	 * Drawer that holds the search form; with gestures disabled, switchStatus is the only way it
	 * opens or closes.
	 */
	public GenericDrawerLayout mDrawerLayout;
	/**
	 * One dialog shared by the grade picker and the other pickers; each opening gives it a new
	 * content view.
	 */
	private AlertDialog mDialog;
	//选择对话框中的listview
	private ListView lvDialogSelect;
	/**
	 * 等级
	 */
	private List<GradeInfo> gradeList;
	/**
	 * Deep copy taken when grades first load, with every grade checked; reset restores gradeList
	 * from it.
	 */
	private List<GradeInfo> gradeTempList;//用于重置
    /**
     * Rebuilt from the checked entries of gradeList each time the grade dialog is confirmed.
     */
    public List<GradeInfo> gradeCheckedList;
    /**
     * 商品明细数据集合
     * */
    public List<OrderGoodsDetailModel> orderGoodsDetailList;
    private EditText etDialogSearch;
    /**
     * Per-keystroke filter results for the dialog search box; each list is created anew on every
     * text change.
     */
    private List<InventoryInfo> listData;
    private List<BrandInfo> brandListFilters;
    private List<SeriesInfo> seriesListFilters;
    private List<KindBean> kindListFilters;
    private List<VarietyBean> varietyListFilters;
    private List<PromotionTypeInfo> promotionListFilters;
  //仓库
    private List<InventoryInfo> areaList=new ArrayList<InventoryInfo>();
  //品牌信息
    private List<BrandInfo> brandInfosList=new ArrayList<BrandInfo>();
  //系列信息
    private List<SeriesInfo> seriesInfosList=new ArrayList<SeriesInfo>();
  //品种信息
    private List<VarietyBean> varietyInfosList=new ArrayList<VarietyBean>();
  //分类信息
    private List<KindBean> kindInfosList=new ArrayList<KindBean>();
  //促销类型信息
    private List<PromotionTypeInfo> promotionInfoList = new ArrayList<PromotionTypeInfo>();
    
    /**
     * Selected filter ids; an empty string means no selection, and it is sent to the server as is.
     * gradeIds holds grade ids joined with '^'.
     */
    private String warehouseId = "",brandId = "",seriesId = "",varietyId = "",gradeIds = "";
    /**
     * Text filters, copied from the drawer's EditTexts on confirm and on item click; kindCode and
     * promotionTypeId are set from the pickers.
     */
    private String promotionName = "",promotionDetailName = "",code = "",specification = "",onlyCode = "",kindCode = "",colorNumber = "",promotionTypeId = "";
    /**
     * Order context taken from the launching intent and passed on unchanged to the detail screens.
     */
    private String organizationCode,goodsAmount;//组织机构代码、商品金额
    private String markPriceAmount;//标价金额
    private String fullDiscount;//整单折扣
	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_promotion_order_list);
	}

	/**
	 * Left empty; the title text and the back icon are set up in findViewById.
	 */
	@Override
	protected void setTitleBar() {

	}

	@Override
	protected void findViewById() {
		// Besides binding views, this sets up the drawer, reads the order context from the intent
		// extras and starts the grade request, so it must run before any filter interaction.
		titleTxt = (TextView) findViewById(R.id.tv_center);
		titleTxt.setVisibility(View.VISIBLE);
		titleTxt.setText("促销订单列表");
		iv_left = (ImageView) findViewById(R.id.iv_left);
		iv_left.setVisibility(View.VISIBLE);
		llSearch = (LinearLayout) findViewById(R.id.ll_search);
		
		// The drawer's controls are looked up on this inflated view, not on the activity, because
		// the view only becomes part of the window when setContentLayout attaches it below.
		View view = View.inflate(this, R.layout.drawerlayout_promotion_order_search, null);
		mDrawerLayout = (GenericDrawerLayout) findViewById(R.id.drawerlayout);
		tvCancel = (TextView) view.findViewById(R.id.tv_close);
		//商品编码
		edtGoodsCode = (EditText) view.findViewById(R.id.et_goods_code);
		//唯一码
		edtOnlyCode = (EditText) view.findViewById(R.id.et_only_code);
		//促销明细名称
		edtPromotionDetailName = (EditText) view.findViewById(R.id.et_promotion_detail_name);
		//促销名称
		edtPromotionName = (EditText) view.findViewById(R.id.et_promotion_name);
		//规格
		edtSpecification = (EditText) view.findViewById(R.id.et_specification);
		//色号
		edtColorNumber = (EditText) view.findViewById(R.id.et_colorNumber);
		//仓库
		rlWarehouse = (RelativeLayout) view.findViewById(R.id.rl_warehouse_area);
		tvWarehouse = (TextView) view.findViewById(R.id.tv_warehouse_area);
		//品牌
		rlBrand = (RelativeLayout) view.findViewById(R.id.rl_brand);
		tvBrand = (TextView) view.findViewById(R.id.tv_brand);
		//系列
		rlSeries = (RelativeLayout) view.findViewById(R.id.rl_series);
		tvSeries = (TextView) view.findViewById(R.id.tv_series);
		//分类
		rlKind = (RelativeLayout) view.findViewById(R.id.rl_kind);
		tvKind = (TextView) view.findViewById(R.id.tv_kind);
		//品种
		rlVariety = (RelativeLayout) view.findViewById(R.id.rl_variety);
		tvVariety = (TextView) view.findViewById(R.id.tv_variety);
		
		orderLst = (ListView) findViewById(R.id.promotionLst);
		tvReset = (TextView) view.findViewById(R.id.btn_reset);
		tvSure = (TextView) view.findViewById(R.id.btn_sure);
		//等级
		rlGrade = (RelativeLayout) view.findViewById(R.id.rl_grade);
		tvGrade = (TextView) view.findViewById(R.id.tv_grade);
		//促销类型
		rlPromotionType = (RelativeLayout) view.findViewById(R.id.rl_promotion_type);
		tvPromotionType = (TextView) view.findViewById(R.id.tv_promotion_type);
		
		mDrawerLayout.setContentLayout(view);
		// 设置手势触发范围
		mDrawerLayout.setTouchSizeOfOpened(CommonUtil.dip2px(this, 500));
		mDrawerLayout.setTouchSizeOfClosed(CommonUtil.dip2px(this, 0));

		// Keeps the drawer opaque while it slides.
		mDrawerLayout.setOpaqueWhenTranslating(true);
		// 是否可打开Drawerlayout
		mDrawerLayout.setOpennable(false);
		// With a density of 2.0 this gives 100.5, which the int cast below cuts to 100 px; the
		// added 0.5 makes that cast round to the nearest pixel.
		float drawerEmptySize = 50 * getResources().getDisplayMetrics().density + 0.5f;// 将dp转换成px
		mDrawerLayout.setDrawerEmptySize((int) drawerEmptySize);

		// Every callback is empty, so opening and closing the drawer triggers no extra work.
		mDrawerLayout.setDrawerCallback(new DrawerCallback() {

			@Override
			public void onTranslating(int gravity, float translation, float fraction) {

			}

			@Override
			public void onStartOpen() {
			}

			@Override
			public void onPreOpen() {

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
		});
		
		// Both lists must exist before the grade request is sent, because its response appends to
		// gradeList and searchData appends to promotionOrderList.
		promotionOrderList = new ArrayList<PromotionOrderModel>();
		gradeList = new ArrayList<GradeInfo>();
		
		// getExtras is used without a null check, so the launching intent must carry extras; each
		// key that is absent reads as null.
		Bundle b = getIntent().getExtras();
		organizationCode = b.getString("organizationCode");
		goodsAmount = b.getString("goodsAmount");
		markPriceAmount = b.getString("markPriceAmount");
		fullDiscount = b.getString("fullDiscount");
		// Unchecked cast of the order's goods list; it is forwarded unchanged to the detail screen
		// on item click.
		orderGoodsDetailList = (List<OrderGoodsDetailModel>) b.getSerializable("goodsDetailList");
		
		/**
		 * 初始化时把等级查询出来
		 * */
		loadGradeDataSource("GetGradeDataSource");
	}

	@Override
	protected void setOnclick() {
		iv_left.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Leaves without setting a result, so the caller gets the default cancelled
				// result.
				finish();
			}
		});
		llSearch.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
                // Toggles the drawer; the search bar is the normal way to open it.
                mDrawerLayout.switchStatus();
			}
		});
		//仓库 onClick
		rlWarehouse.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// Options are fetched again on every tap, and the dialog opens only after the
				// response arrives.
				loadData("GetWareHouseDataByCondition");
			}
			
		});
		
		//确定
		tvSure.setOnClickListener(new OnClickListener() {
			@Override
            public void onClick(View arg0) {
				// Reads the current text of every text filter into the fields that searchData
				// sends.
				code = edtGoodsCode.getText().toString();
				specification = edtSpecification.getText().toString();
				onlyCode = edtOnlyCode.getText().toString();
				promotionName = edtPromotionName.getText().toString();
				promotionDetailName = edtPromotionDetailName.getText().toString();
				colorNumber = edtColorNumber.getText().toString();
				// gradeIds is filled only when the grade dialog is confirmed. All grades start
				// checked, but gradeIds stays empty until that first confirm, so a search is
				// blocked until then and also after a reset.
				if(TextUtils.isEmpty(gradeIds)){
					Toast.makeText(getApplicationContext(), "请选择等级", Toast.LENGTH_SHORT).show();
				}else {
					// Closes the drawer before the request goes out.
					mDrawerLayout.switchStatus();
					// Clears earlier results and refreshes the current adapter, so the list shows
					// empty if the new search returns no rows; searchData only swaps in a new
					// adapter when rows arrive.
					if((promotionOrderList != null) && (promotionOrderList.size()) > 0){
						promotionOrderList.clear();
						if(adapter != null){
							adapter.notifyDataSetChanged();
						}
					}
					//查询
					searchData();
				}
            }
        });
		//重置
		tvReset.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Clears every text filter and picker label, and sets each id back to empty; this
				// does not start a search.
				edtGoodsCode.setText("");
				edtOnlyCode.setText("");
				edtPromotionName.setText("");
				edtPromotionDetailName.setText("");
				edtSpecification.setText("");
				edtColorNumber.setText("");
				tvWarehouse.setText("");
				warehouseId = "";
				tvBrand.setText("");
				brandId = "";
				tvSeries.setText("");
				seriesId = "";
				tvKind.setText("");
				kindCode = "";
				tvVariety.setText("");
				varietyId = "";
				tvGrade.setText("");
				gradeIds = "";
				tvPromotionType.setText("");
				promotionTypeId = "";
				try {
					// Restores the all-checked snapshot taken at load. gradeList becomes a new
					// object, which the next grade dialog uses. If the copy throws, gradeList
					// keeps its current check states.
					gradeList = CommonUtil.deepCopy(gradeTempList);
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
		//关闭
		tvCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mDrawerLayout.switchStatus();
			}
		});
		//促销类型
		rlPromotionType.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Promotion types are fetched on every tap, the same way as the other pickers.
				loadData("GetPromotionsTypeDataSource");
			}
		});
		//等级
		rlGrade.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The grade dialog needs no request; it shows the gradeList that was loaded at
				// start-up.
				showGradeDialog("GetGradeDataSource");
			}
		});
		//品种
		rlVariety.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadData("GetVarietyDataSource");
			}
		});
		//系列
		rlSeries.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadData("GetSeriesDataSource");
			}
		});
		//品牌
		rlBrand.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadData("GetBrandDataSource");
			}
		});
		//分类
		rlKind.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadData("GetKindDataSource");
			}
		});
		//促销订单的ItemClick
		orderLst.setOnItemClickListener(new OnItemClickListener() {
			@Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//先保存用户输入的筛选条件
				code = edtGoodsCode.getText().toString();
				// The filters are read again here because the user may have edited the drawer
				// since the last search; the detail screen receives the same values the list was
				// searched with, unless they were edited afterwards.
				specification = edtSpecification.getText().toString();
				onlyCode = edtOnlyCode.getText().toString();
				promotionName = edtPromotionName.getText().toString();
				promotionDetailName = edtPromotionDetailName.getText().toString();
				colorNumber = edtColorNumber.getText().toString();
				//把用户选中的数据（决定跳哪个界面跳哪个）和筛选条件通过intent传给下一个活动
				Bundle b = new Bundle();
				// The row's model comes from the adapter at this position, which is an element of
				// promotionOrderList.
				PromotionOrderModel promotionOrderModel =  (PromotionOrderModel) parent.getItemAtPosition(position);
				b.putString("code", code);
				b.putString("specification", specification);
				b.putString("onlyCode", onlyCode);
				b.putString("promotionName", promotionName);
				b.putString("promotionDetailName", promotionDetailName);
				b.putString("colorNumber", colorNumber);
				// gradeIds is passed in its '^'-joined form, e.g. "1^3".
				b.putString("gradeIds", gradeIds);
				b.putString("brandId", brandId);
				b.putString("kindCode", kindCode);
				b.putString("warehouseId", warehouseId);
				b.putString("varietyId", varietyId);
				b.putString("seriesId", seriesId);
				// The promotion type filter is passed under the key promotionsType, matching the
				// server parameter name PromotionsType.
				b.putString("promotionsType", promotionTypeId);
				b.putString("organizationCode",organizationCode);
				b.putString("goodsAmount", goodsAmount);
				b.putString("markPriceAmount", markPriceAmount);
				b.putString("fullDiscount", fullDiscount);
				b.putSerializable("orderModel", promotionOrderModel);
				// The goods list received from the caller is passed on, cast back to Serializable
				// for the bundle.
				b.putSerializable("goodsDetailList", (Serializable)orderGoodsDetailList);
				// The type id was built from an int with String.valueOf, so parseDouble reads e.g.
				// "5" as 5.0 and picks the option-combination screen; every other type goes to the
				// single-promotion screen. Both use request code 101, which onActivityResult
				// checks.
				if(Double.parseDouble(promotionOrderModel.getPromotionsTypeId()) == 5){
					Intent intent = new Intent(PromotionOrderListActivity.this,OptionCombinationPromotionDetailHomeActivity.class);
					intent.putExtras(b);
					startActivityForResult(intent, 101);
				}else{
					Intent intent = new Intent(PromotionOrderListActivity.this,OrderGoodsSinglePromotionDetailActivity.class);
					intent.putExtras(b);
	                startActivityForResult(intent, 101);
				}
            }
        });
	}
	
	
	/**
	 * 查询促销信息
	 */
	private void searchData(){
		// Shows the progress dialog; both the success and failure handlers close it.
		ProcessDialogUtils.showProcessDialog(this);
		RequestParams params = new RequestParams();
		// Action selects the server operation; every request in this class also sends the account,
		// user, password and session fields from the base activity.
		params.put("Action", "GetPromotionDetailData");
		params.put("AccountCode", mAccountCode);
		params.put("UserCode", mUserCode);
		params.put("UserPassword", mPassword);
		params.put("SessionKey", mSessionKey);
		// Empty filters are sent as empty strings, not left out.
		params.put("Code", code);
		params.put("BrandID", brandId);
		params.put("KindCode", kindCode);
		params.put("WarehouseID", warehouseId);
		params.put("VarietyID", varietyId);
		params.put("SeriesID", seriesId);
		params.put("Specification", specification);
		params.put("OnlyCode", onlyCode);
		params.put("ColorNumber", colorNumber);
		params.put("GradeIDs", gradeIds);
		params.put("PromotionsType", promotionTypeId);
		params.put("PromotionDetailName", promotionDetailName);
		params.put("PromotionName", promotionName);
		params.put("OrganizationCode", organizationCode);
		// Endpoint built from the base activity's server address and port; all three request
		// methods in this class post to it.
		client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp,mServerAddressPort), params,
		        new AsyncHttpResponseHandler(PromotionOrderListActivity.this) {

			        @Override
			        public void onSuccess(final int statusCode, final String content) {
				        super.onSuccess(statusCode, content);
				        try {
					        JSONObject jsonObject = new JSONObject(content);
					        // Status 0 means success; the rows are in the Table array of the
					        // Result object.
					        if (jsonObject.getInt("Status") == 0) {
						        final JSONObject jsonObjectResult = (JSONObject) jsonObject.get("Result");
						        JSONArray resultArray = (JSONArray) jsonObjectResult.opt("Table");
						        // When there are no rows, the adapter is left as it is, and the
						        // list shows the empty promotionOrderList that tvSure cleared.
						        if (resultArray != null && resultArray.length() > 0) {
							        for (int i = 0; i < resultArray.length(); i++) {
								        JSONObject jobj = resultArray.optJSONObject(i);
	
								        int detailId = jobj.optInt("DetailID");
								        int promotionId = jobj.optInt("PromotionID");
								        // This local shadows the filter field of the same name; it
								        // only feeds the model, and the filter value stays
								        // unchanged.
								        String promotionDetailName = jobj.optString("PromotionDetailName");
								        int promotionsTypeId = jobj.optInt("PromotionsTypeID");
								        String promotionsTypeName = jobj.optString("PromotionsType");
								        boolean reachAmountFlag = jobj.optBoolean("ReachAmountFlag");
								        boolean reachDiscountFlag = jobj.optBoolean("ReachDiscountFlag");
								        int giftGoodsNumber = jobj.optInt("GiftGoodsNumber");
								        String auditFlag = jobj.optString("AuditFlags");
								        String remarks = jobj.optString("Remarks");
	
								        String promotionName = jobj.optString("PromotionName");
	
								        PromotionOrderModel promotionOrderModel = new PromotionOrderModel();
	
								        // Each amount is read only when its key is present,
								        // because optDouble returns NaN for an absent key; a
								        // missing amount becomes an explicit 0.
								        if (jobj.has("PromotionPrice")) {
									        double promotionPrice = jobj.optDouble("PromotionPrice");
									        promotionOrderModel.setPromotionPrice(promotionPrice);
								        } else {
									        promotionOrderModel.setPromotionPrice(0);
								        }
	
								        if (jobj.has("AddAmount")) {
									        double addAmount = jobj.optDouble("AddAmount");
									        promotionOrderModel.setAddAmount(addAmount);
								        } else {
									        promotionOrderModel.setAddAmount(0);
								        }
	
								        if (jobj.has("GiftAmount")) {
									        double giftAmount = jobj.optDouble("GiftAmount");
									        promotionOrderModel.setGiftAmount(giftAmount);
								        } else {
									        promotionOrderModel.setGiftAmount(0);
								        }
	
								        if (jobj.has("ReachAmount")) {
									        double reachAmount = jobj.optDouble("ReachAmount");
									        promotionOrderModel.setReachAmount(reachAmount);
								        } else {
									        promotionOrderModel.setReachAmount(0);
								        }
	
								        if (jobj.has("ReachDiscount")) {
									        double reachDiscount = jobj.optDouble("ReachDiscount");
									        promotionOrderModel.setReachDiscount(reachDiscount);
								        } else {
									        promotionOrderModel.setReachDiscount(0);
								        }
	
								        if (jobj.has("GiftDiscount")) {
									        double giftDiscount = jobj.optDouble("GiftDiscount");
									        promotionOrderModel.setGiftDiscount(giftDiscount);
								        } else {
									        promotionOrderModel.setGiftDiscount(0);
								        }
	
								        // Numeric ids are stored as strings; an absent id reads as
								        // 0 through optInt and becomes "0".
								        promotionOrderModel.setDetailId(String.valueOf(detailId));
								        promotionOrderModel.setPromotionId(String.valueOf(promotionId));
								        promotionOrderModel.setPromotionDetailName(promotionDetailName);
	
								        promotionOrderModel.setPromotionsTypeId(String.valueOf(promotionsTypeId));
								        promotionOrderModel.setPromotionsTypeName(promotionsTypeName);
	
								        promotionOrderModel.setReachAmountFlag(reachAmountFlag);
								        promotionOrderModel.setReachDiscountFlag(reachDiscountFlag);
								        promotionOrderModel.setGiftGoodsNumber(giftGoodsNumber);
								        promotionOrderModel.setAuditFlag(auditFlag);
								        promotionOrderModel.setRemarks(remarks);
								        promotionOrderModel.setPromotionName(promotionName);
	
								        promotionOrderList.add(promotionOrderModel);
							        }
							        // A new adapter is made over the same promotionOrderList
							        // instance each time rows arrive.
							        adapter = new PromotionOrderListAdapter(PromotionOrderListActivity.this,
							                promotionOrderList);
							        orderLst.setAdapter(adapter);
						        }
					        } else if (jsonObject.getInt("Status") == -4 || jsonObject.getInt("Status") == -3
					                || jsonObject.getInt("Status") == -990 || jsonObject.getInt("Status") == -2) {// 异常登录
						        AlertAnimateUtil.showReLoginDialog(PromotionOrderListActivity.this, "异常登录",
						                jsonObject.getString("Message"));
					        } else {
						        ToastUtil.showShortToast(PromotionOrderListActivity.this, jsonObject.getString("Message"));
					        }
					        // The progress dialog is closed here and again after the try block, so
					        // a JSONException still closes it.
					        ProcessDialogUtils.closeProgressDilog();
				        } catch (JSONException e) {
					        e.printStackTrace();
				        }
				        ProcessDialogUtils.closeProgressDilog();
			        }

			        @Override
			        public void onFailure(Throwable error, String content) {
				        super.onFailure(error, content);
				        if (content != null && content.length() > 0) {
					        ToastUtil.showShortToast(PromotionOrderListActivity.this, content);
				        } else {
					        ToastUtil.showShortToast(PromotionOrderListActivity.this, "网络异常");
				        }
				        ProcessDialogUtils.closeProgressDilog();
			        }
		        });
	}
	
	/**
	 * 查询等级信息
	 */
	private void loadGradeDataSource(final String dataSource){
		ProcessDialogUtils.showProcessDialog(this);
		RequestParams params = new RequestParams();
		params.put("Action", dataSource);
		params.put("AccountCode", mAccountCode);
		params.put("UserCode", mUserCode);
		params.put("UserPassword", mPassword);
		params.put("SessionKey", mSessionKey);
		client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp,mServerAddressPort), params,
		        new AsyncHttpResponseHandler(PromotionOrderListActivity.this) {

			        @Override
			        public void onSuccess(final int statusCode, final String content) {
				        super.onSuccess(statusCode, content);
				        try {
					        JSONObject jsonObject = new JSONObject(content);
					        if (jsonObject.getInt("Status") == 0) {
						        // Only the grade action is parsed; unlike searchData, Result here
						        // is the array itself.
						        if (dataSource.equals("GetGradeDataSource")) {// 等级信息
							        JSONArray resultArray = jsonObject.optJSONArray("Result");
							        if (resultArray != null && resultArray.length() > 0) {
								        for (int i = 0; i < resultArray.length(); i++) {
									        JSONObject resultObj = resultArray.optJSONObject(i);
									        String gradeId = resultObj.optString("GradeID");
									        String gradeName = resultObj.optString("GradeName");
									        GradeInfo grade = new GradeInfo();
										grade.setGradeId(gradeId);
										grade.setGradeName(gradeName);
										// Every grade starts checked, so a first confirm of the
										// dialog without changes selects all grades.
										grade.setCheckedStatus(true);
										gradeList.add(grade);
								        }
								        try {
									        // The snapshot is a deep copy, so later check changes
									        // in gradeList do not affect it; it is taken only when
									        // at least one grade was returned.
									        gradeTempList = CommonUtil.deepCopy(gradeList);
								        } catch (ClassNotFoundException e) {
									        e.printStackTrace();
								        } catch (IOException e) {
									        e.printStackTrace();
								        }
							        }
						        }
					        } else if (jsonObject.getInt("Status") == -4 || jsonObject.getInt("Status") == -3
					                || jsonObject.getInt("Status") == -990 || jsonObject.getInt("Status") == -2) {// 异常登录
						        AlertAnimateUtil.showReLoginDialog(PromotionOrderListActivity.this, "异常登录",
						                jsonObject.getString("Message"));
					        } else {
						        ToastUtil.showShortToast(PromotionOrderListActivity.this, jsonObject.getString("Message"));
					        }
					        ProcessDialogUtils.closeProgressDilog();
				        } catch (JSONException e) {
					        e.printStackTrace();
				        }
				        ProcessDialogUtils.closeProgressDilog();
			        }

			        @Override
			        public void onFailure(Throwable error, String content) {
				        super.onFailure(error, content);
				        if (content != null && content.length() > 0) {
					        ToastUtil.showShortToast(PromotionOrderListActivity.this, content);
				        } else {
					        ToastUtil.showShortToast(PromotionOrderListActivity.this, "网络异常");
				        }
				        ProcessDialogUtils.closeProgressDilog();
			        }
		        });
	}
	
	/**
	 * Fetches the options for one picker. Each action name is tested in turn and at most one
	 * branch matches; that branch rebuilds its member list, publishes it on a Comment static and
	 * opens showltDialog. An action matching no branch parses nothing and opens no dialog.
	 */
	private void loadData(final String dataSource) {
		ProcessDialogUtils.showProcessDialog(this);
		RequestParams params = new RequestParams();

		params.put("Action", dataSource);
		params.put("AccountCode", mAccountCode);
		params.put("UserCode", mUserCode);
		params.put("UserPassword", mPassword);
		params.put("SessionKey", mSessionKey);
		client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp,mServerAddressPort), params,
				new AsyncHttpResponseHandler(PromotionOrderListActivity.this) {
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						try {
							JSONObject jsonObject = new JSONObject(content);
							if (jsonObject.getInt("Status") == 0) {
								JSONArray array;
							
							JSONObject warehouseResult = null;
							// For warehouses, Result is turned into an object through getString,
							// so it works whether the server sends an object or its string form;
							// the rows are in Table.
							if (dataSource.equals("GetWareHouseDataByCondition")) {
								// The member list is cleared and refilled in place; Comment.list
								// refers to this same instance.
								areaList.clear();
								warehouseResult = new JSONObject(jsonObject.getString("Result"));
								array = (JSONArray) warehouseResult.opt("Table");
								for (int i = 0; i < array.length(); i++) {
									JSONObject jsonObjectWarehouse = new JSONObject(array.getString(i));
									InventoryInfo info = new InventoryInfo();
									info.setWarehouseID(jsonObjectWarehouse.getString("WarehouseID"));
									info.setWarehouseName(jsonObjectWarehouse.getString("WarehouseName"));
									areaList.add(info);
								}
								// showltDialog reads its options only from the Comment statics, so
								// they must be assigned before it is called.
								Comment.list = areaList;
								showltDialog(dataSource);
							} 
							
							//品种
							JSONArray jsonArrayVariety = null;
							if (dataSource.equals("GetVarietyDataSource")) {
								varietyInfosList.clear();
								// For varieties, brands, series, kinds and promotion types, Result
								// is the row array itself.
								jsonArrayVariety = (JSONArray) jsonObject.opt("Result");
								for (int i = 0; i < jsonArrayVariety.length(); i++) {
									JSONObject jsonObjectVariety = new JSONObject(
											jsonArrayVariety.getString(i));
									VarietyBean info = new VarietyBean();
									info.setVarietyID(jsonObjectVariety.getString("VarietyID"));
									info.setVarietyName(jsonObjectVariety.getString("VarietyName"));
									varietyInfosList.add(info);
								}
								Comment.varietyInfos = varietyInfosList;
								showltDialog(dataSource);
							}
							// 品牌
							JSONArray jsonArrayBrand = null;
							if (dataSource.equals("GetBrandDataSource")) {
								brandInfosList.clear();
								jsonArrayBrand = (JSONArray) jsonObject.opt("Result");
								for (int i = 0; i < jsonArrayBrand.length(); i++) {
									JSONObject jsonObjectBrand = new JSONObject(
											jsonArrayBrand.getString(i));
									BrandInfo info = new BrandInfo();
									info.setBrandID(jsonObjectBrand.getString("BrandID"));
									info.setBrandName(jsonObjectBrand.getString("BrandName"));
									brandInfosList.add(info);
								}
								Comment.brandInfos = brandInfosList;
								showltDialog(dataSource);
							}
							// 系列
							JSONArray jsonArraySeries = null;
							if (dataSource.equals("GetSeriesDataSource")) {
								seriesInfosList.clear();
								jsonArraySeries = (JSONArray) jsonObject.opt("Result");
								for (int i = 0; i < jsonArraySeries.length(); i++) {
									JSONObject jsonObjectSeries = new JSONObject(
											jsonArraySeries.getString(i));
									SeriesInfo info = new SeriesInfo();
									info.setSeriesId(jsonObjectSeries.getString("SeriesID"));
									info.setSeriesName(jsonObjectSeries.getString("SeriesName"));
									seriesInfosList.add(info);
								}
								Comment.seriesInfos = seriesInfosList;
								showltDialog(dataSource);
							}
							// 分类种类
							JSONArray jsonArrayKind = null;
							if (dataSource.equals("GetKindDataSource")) {
								kindInfosList.clear();
								jsonArrayKind = (JSONArray) jsonObject.opt("Result");
								for (int j = 0; j < jsonArrayKind.length(); j++) {
									JSONObject jsonObjectKind = new JSONObject(
											jsonArrayKind.getString(j));
									KindBean info = new KindBean();
										info.setKindId(jsonObjectKind.getString("KindID"));
										// Both id and code are stored for a kind; the picker saves
										// kindCode, which searchData sends as KindCode.
										info.setKindCode(jsonObjectKind.getString("KindCode"));
									info.setKindName(jsonObjectKind.getString("KindName"));
									kindInfosList.add(info);
								}
								Comment.kindInfos = kindInfosList;
								showltDialog(dataSource);
							}
							
							//促销类型
							JSONArray array_PromotionsType = null;
							if (dataSource.equals("GetPromotionsTypeDataSource")) {
								promotionInfoList.clear();
								array_PromotionsType = (JSONArray) jsonObject.opt("Result");
								for (int i = 0; i < array_PromotionsType.length(); i++) {
									// Promotion types are read with opt calls, so a missing field
									// becomes an empty string instead of throwing, while the other
									// branches use getString.
									JSONObject promotionTypeObj = array_PromotionsType.optJSONObject(i);
									PromotionTypeInfo info = new PromotionTypeInfo();
									String promotionTypeId = promotionTypeObj.optString("PromotionsTypeID");
									String promotionTypeName = promotionTypeObj.optString("PromotionsTypeName");
									info.setPromotionTypeId(promotionTypeId);
									info.setPromotionTypeName(promotionTypeName);
									promotionInfoList.add(info);
								}
								Comment.promotionInfos = promotionInfoList;
								showltDialog(dataSource);
							}
							} else if (jsonObject.getInt("Status") == -4 || jsonObject.getInt("Status") == -3
									|| jsonObject.getInt("Status") == -990 || jsonObject.getInt("Status") == -2) {// 异常登录
								AlertAnimateUtil.showReLoginDialog(PromotionOrderListActivity.this, "异常登录",
										jsonObject.getString("Message"));
							}  else {
								ToastUtil.showShortToast(PromotionOrderListActivity.this,
										jsonObject.getString("Message"));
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
							ToastUtil.showShortToast(PromotionOrderListActivity.this, content);
						} else {
							ToastUtil.showShortToast(PromotionOrderListActivity.this, "网络异常");
						}
						ProcessDialogUtils.closeProgressDilog();
					}
				});

	}
	/**
	 * 显示等级下拉框
	 */
	private void showGradeDialog(String dataSource) {
		// The shared dialog is created once and reused by both pickers.
		if (mDialog == null) {
			mDialog = new Builder(this).create();
		}
		mDialog.setCanceledOnTouchOutside(false);
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_choose, null);
		tvRight = (TextView) view.findViewById(R.id.tv_right);
		LinearLayout llBussi = (LinearLayout) view.findViewById(R.id.ll_bussiness);
		// The business row of the shared layout is hidden in the grade picker.
		llBussi.setVisibility(View.GONE);
		mDialog.show();
		// The content view is set after show so the custom layout replaces the AlertDialog's own
		// layout.
		mDialog.setContentView(view);
		mDialog.getWindow().setGravity(Gravity.CENTER);
		// Sizes the dialog window to the full display width and height.
		mDialog.getWindow().setLayout(getWindowManager().getDefaultDisplay().getWidth(),
				getWindowManager().getDefaultDisplay().getHeight());
		mDialog.getWindow().setWindowAnimations(R.style.bottom_up_animation);
		// Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard show for text fields inside the
		// dialog.
		mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		mDialog.setCanceledOnTouchOutside(true);
		lvDialogSelect = (ListView) view.findViewById(R.id.select_list);
		if (dataSource.equals("GetGradeDataSource")) {
			tvRight.setText("确定");
			// The adapter works directly on gradeList; the confirm handler reads the check states
			// back from that same list.
			GradeMultipleAdapter adapter = new GradeMultipleAdapter(this, gradeList);
			lvDialogSelect.setAdapter(adapter);
			//所点的确定
			tvRight.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Collects the grades currently checked in gradeList.
					gradeCheckedList = new ArrayList<GradeInfo>();
					for (GradeInfo info : gradeList) {
						if (info.isCheckedStatus()) {
							gradeCheckedList.add(info);
						}
					}
					
					StringBuilder gradeNameBuilder = new StringBuilder();
					StringBuilder gradeIdBuilder = new StringBuilder();
					// If nothing is checked, the handler does nothing: the dialog stays open and
					// gradeIds and the label keep their earlier values.
					if (gradeCheckedList != null && gradeCheckedList.size() > 0) {
						for (GradeInfo info : gradeCheckedList) {
                            String gradeName = info.getGradeName();
                            String gradeId = info.getGradeId();
                            gradeNameBuilder.append(gradeName);
                            gradeNameBuilder.append(",");
                            gradeIdBuilder.append(gradeId);
                            gradeIdBuilder.append("^");
                        }
						String gradeNameStr = gradeNameBuilder.toString();
						// Drops the trailing separator. For checked grades A (id 1) and B (id 3),
						// the builders hold "A," and "1^3^", which become the label "A,B" and
						// gradeIds "1^3".
						gradeNameStr = gradeNameStr.substring(0, gradeNameStr.length() - 1);
						tvGrade.setText(gradeNameStr);
						String gradeIdStr = gradeIdBuilder.toString();
						gradeIds = gradeIdStr.substring(0, gradeIdStr.length() - 1);
						mDialog.dismiss();
					}
				}
			});
		}
	}
	
	/**
	 * Opens the single-choice picker for one action. It shows the lists published by loadData,
	 * narrows them as the user types, and on a tap saves the chosen name and id into the matching
	 * filter.
	 */
	private void showltDialog(String dataSource) {
		if (mDialog == null) {
			mDialog = new Builder(this).create();
		}
		mDialog.setCanceledOnTouchOutside(false);
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_choose, null);
		tvRight = (TextView) view.findViewById(R.id.tv_right);
		mDialog.show();
		mDialog.setContentView(view);
		mDialog.getWindow().setGravity(Gravity.CENTER);
		mDialog.getWindow().setLayout(getWindowManager().getDefaultDisplay().getWidth(),
				getWindowManager().getDefaultDisplay().getHeight());
		mDialog.getWindow().setWindowAnimations(R.style.bottom_up_animation);
		mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);// ALT_FOCUSABLE_IM
		mDialog.setCanceledOnTouchOutside(true);
		// Resets every display list to its full list on each opening, so a filter typed in an
		// earlier dialog does not carry over.
		Comment.inventoryInfos = Comment.list;
		Comment.brandLists = Comment.brandInfos;
		Comment.seriesLists = Comment.seriesInfos;
		Comment.varietyLists = Comment.varietyInfos;
		Comment.promotionLists = Comment.promotionInfos;
		Comment.kindLists = Comment.kindInfos;
		
		lvDialogSelect = (ListView) view.findViewById(R.id.select_list);
		etDialogSearch = (EditText) view.findViewById(R.id.et_search);
		// The adapter gets all six display lists together with the action name.
		PromotionInventoryAdapter adapter = new PromotionInventoryAdapter(Comment.inventoryInfos,
				Comment.brandLists,Comment.varietyLists,
				Comment.seriesLists,Comment.promotionLists,Comment.kindLists, this,dataSource);
		lvDialogSelect.setAdapter(adapter);
		etDialogSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}
			@Override
			public void afterTextChanged(Editable arg0) {
				// Each keystroke starts from new, empty filter lists built from the full lists.
				listData = new ArrayList<InventoryInfo>();
				brandListFilters = new ArrayList<BrandInfo>();
				seriesListFilters = new ArrayList<SeriesInfo>();
				kindListFilters = new ArrayList<KindBean>();
				varietyListFilters = new ArrayList<VarietyBean>();
				promotionListFilters = new ArrayList<PromotionTypeInfo>();
				
				// Case-sensitive substring match on the name; empty search text keeps every item,
				// since indexOf("") returns 0.
				if (dataSource.equals("GetWareHouseDataByCondition")) {
					for (int i = 0; i < Comment.list.size(); i++) {
						if (Comment.list.get(i).getWarehouseName().toString()
								.indexOf(etDialogSearch.getText().toString()) >= 0) {
							listData.add(Comment.list.get(i));
						}
					}
					// The display list is replaced with the filtered list, so item positions in
					// the click handler refer to the filtered rows.
					Comment.inventoryInfos = listData;
					PromotionInventoryAdapter adapter = new PromotionInventoryAdapter(Comment.inventoryInfos,
							Comment.brandLists,Comment.varietyInfos,Comment.seriesLists,Comment.promotionLists,Comment.kindLists,PromotionOrderListActivity.this, dataSource);
					lvDialogSelect.setAdapter(adapter);
				} else if (dataSource.equals("GetSeriesDataSource")) {
					for (int i = 0; i < Comment.seriesInfos.size(); i++) {
						if (Comment.seriesInfos.get(i).getSeriesName().toString()
								.indexOf(etDialogSearch.getText().toString()) >= 0) {
							seriesListFilters.add(Comment.seriesInfos.get(i));
						}
					}
					Comment.seriesLists = seriesListFilters;
					PromotionInventoryAdapter adapter = new PromotionInventoryAdapter(Comment.inventoryInfos,
							Comment.brandLists,Comment.varietyInfos,Comment.seriesLists,Comment.promotionLists,Comment.kindLists,PromotionOrderListActivity.this, dataSource);
					lvDialogSelect.setAdapter(adapter);
				} else if (dataSource.equals("GetVarietyDataSource")) {
					for (int i = 0; i < Comment.varietyInfos.size(); i++) {
						if (Comment.varietyInfos.get(i).getVarietyName().toString()
								.indexOf(etDialogSearch.getText().toString()) >= 0) {
							varietyListFilters.add(Comment.varietyInfos.get(i));
						}
					}
					Comment.varietyLists = varietyListFilters;
					PromotionInventoryAdapter adapter = new PromotionInventoryAdapter(Comment.inventoryInfos,
							Comment.brandLists,Comment.varietyLists,Comment.seriesLists,Comment.promotionLists,Comment.kindLists,PromotionOrderListActivity.this, dataSource);
					lvDialogSelect.setAdapter(adapter);
				}else if (dataSource.equals("GetPromotionsTypeDataSource")) { //促销类型适配
					for (int i = 0; i < Comment.promotionInfos.size(); i++) {
						if (Comment.promotionInfos.get(i).getPromotionTypeName().toString()
								.indexOf(etDialogSearch.getText().toString()) >= 0) {
							promotionListFilters.add(Comment.promotionInfos.get(i));
						}
					}
					Comment.promotionLists = promotionListFilters;
					PromotionInventoryAdapter adapter = new PromotionInventoryAdapter(Comment.inventoryInfos,
							Comment.brandLists,Comment.varietyLists,Comment.seriesLists,Comment.promotionLists,Comment.kindLists,PromotionOrderListActivity.this, dataSource);
					lvDialogSelect.setAdapter(adapter);
				}else if (dataSource.equals("GetKindDataSource")) {
					for (int i = 0; i < Comment.kindInfos.size(); i++) {
						if (Comment.kindInfos.get(i).getKindName().toString()
								.indexOf(etDialogSearch.getText().toString()) >= 0) {
							kindListFilters.add(Comment.kindInfos.get(i));
						}
					}
					Comment.kindLists = kindListFilters;
					PromotionInventoryAdapter adapter = new PromotionInventoryAdapter(Comment.inventoryInfos,
							Comment.brandLists,Comment.varietyLists,Comment.seriesLists,Comment.promotionLists,Comment.kindLists,PromotionOrderListActivity.this, dataSource);
					lvDialogSelect.setAdapter(adapter);
				} 	else {
					for (int i = 0; i < Comment.brandInfos.size(); i++) {
						if (Comment.brandInfos.get(i).getBrandName().toString().indexOf(etDialogSearch.getText().toString()) >= 0) {
							brandListFilters.add(Comment.brandInfos.get(i));
						}
					}
					Comment.brandLists = brandListFilters;
					PromotionInventoryAdapter adapter = new PromotionInventoryAdapter(Comment.inventoryInfos,
							Comment.brandLists,Comment.varietyInfos,Comment.seriesLists,Comment.promotionLists, Comment.kindLists,PromotionOrderListActivity.this, dataSource);
					lvDialogSelect.setAdapter(adapter);
				}
			}
		});
		
		// position indexes the current display list for the action. After filtering, that is the
		// narrowed list, so the chosen row and its id stay in step.
		lvDialogSelect.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (dataSource.equals("GetWareHouseDataByCondition")) {
					tvWarehouse.setText(Comment.inventoryInfos.get(position).getWarehouseName().toString());
					warehouseId = Comment.inventoryInfos.get(position).getWarehouseID();
					// Selected values are shown in black.
					tvWarehouse.setTextColor(Color.parseColor("#000000"));
				} else if (dataSource.equals("GetSeriesDataSource")) {
					tvSeries.setText(Comment.seriesLists.get(position).getSeriesName());
					seriesId = Comment.seriesLists.get(position).getSeriesId();
					tvSeries.setTextColor(Color.parseColor("#000000"));
				} else if (dataSource.equals("GetVarietyDataSource")) {
					tvVariety.setText(Comment.varietyLists.get(position).getVarietyName());
					varietyId = Comment.varietyLists.get(position).getVarietyID();
					tvVariety.setTextColor(Color.parseColor("#000000"));
				} else if (dataSource.equals("GetPromotionsTypeDataSource")) {
					tvPromotionType.setText(Comment.promotionLists.get(position).getPromotionTypeName());
					tvPromotionType.setTextColor(Color.parseColor("#000000"));
					promotionTypeId = Comment.promotionLists.get(position).getPromotionTypeId();
				}else if (dataSource.equals("GetKindDataSource")) {
					tvKind.setText(Comment.kindLists.get(position).getKindName());
					tvKind.setTextColor(Color.parseColor("#000000"));
					kindCode = Comment.kindLists.get(position).getKindCode();
				} else {
					tvBrand.setTextColor(Color.parseColor("#000000"));
					tvBrand.setText(Comment.brandLists.get(position).getBrandName().toString());
					brandId = Comment.brandLists.get(position).getBrandID();
				}
				// Any choice closes the dialog; the drawer stays open.
				mDialog.dismiss();
			}
		});
	}
	
	/**
	 * Only request 101 with result 102 is handled. The chosen promotion's detail id, type, goods
	 * map and list, and gift discount and amount are copied into a new bundle and returned to this
	 * screen's caller as result 103, then this screen finishes. Any other result leaves the screen
	 * open.
	 */
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    switch (requestCode) {
			case 101:
				if(resultCode == 102){
					// Result 102 is assumed to come with extras.
					Bundle b = data.getExtras();
					List<OrderGoodsDetailModel> goodsDetailList = (List<OrderGoodsDetailModel>) b
							.getSerializable("goodsDetailList");
					String promotionDetailId = b.getString("promotionDetailId");
					String promotionTypeId = b.getString("promotionTypeId");
					double giftDiscount = b.getDouble("giftDiscount");
					double giftAmount = b.getDouble("giftAmount");
					Map<String,String> goodsDetailMap = (Map<String,String>)b.getSerializable("goodsDetailMap");
					Intent intent = new Intent();
					Bundle b1 = new Bundle();
					b1.putString("promotionDetailId", promotionDetailId);
					b1.putString("promotionTypeId", promotionTypeId);
					b1.putSerializable("goodsDetailMap", (Serializable)goodsDetailMap);
					b1.putSerializable("goodsDetailList", (Serializable) goodsDetailList);
					b1.putDouble("giftDiscount", giftDiscount);
					b1.putDouble("giftAmount", giftAmount);
					intent.putExtras(b1);
					setResult(103, intent);
					// Finishing here returns the user past this list straight to the screen that
					// opened it.
					finish();
				}
				break;
			
			default:
				break;
		}
	    
    }
}
