/*
 * Shows the detail of a pick-your-own combination promotion on two tabs and returns the promotion
 * rows to the caller. initContentView copies the query criteria and the serialized
 * PromotionOrderModel from the launching intent. findViewById then builds the title, the two-page
 * ViewPager with its indicator and the two fragments, and starts loadGoodsDetail. That request
 * posts the criteria with session credentials, turns the Table rows into promotion goods for the
 * first tab, and sends the second tab only the Table1 rows that share the first row's combination
 * ID. The Apply button reads the first tab's list back from its fragment, packs it into result
 * extras with code 102 and finishes.
 */
package com.tortenia.iboss.activity.salesorder;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.approve.ViewPagerIndicator;
import com.tortenia.iboss.activity.common.IBossBaseFragementActivity;
import com.tortenia.iboss.model.OrderGoodsDetailModel;
import com.tortenia.iboss.model.PromotionOrderModel;
import com.tortenia.iboss.net.AsyncHttpResponseHandler;
import com.tortenia.iboss.net.RequestParams;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.CommonUtil;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *   自选组合促销明细页
 */
public class OptionCombinationPromotionDetailHomeActivity extends IBossBaseFragementActivity {
	// 标题
	private TextView tvCenter;
	// 应用
	private Button btnSave;
	//左侧图标
	private ImageView ivLeft;
	// 查询条件
	private String code = "";
	/**
	 * These criteria start as empty strings, but initContentView overwrites them with
	 * Bundle.getString, which gives null for any absent key, so after setup any of them may be
	 * null and is posted as such.
	 */
	private String specification = "";
	private String onlyCode = "";
	private String kindCode = "";
	private String colorNumber = "";
	private String promotionTypeId = "";
	private String warehouseId = "";
	private String brandId = "";
	private String seriesId = "";
	private String varietyId = "";
	private String gradeIds = "";
	private String promotionName = "";
	private String promotionDetailName = "";

	/**
	 * Also read from the intent in initContentView; organizationCode is forwarded as
	 * OrganizationCode in the detail request.
	 */
	private String goodsAmount;
	private String markPriceAmount;
	private String fullDiscount;
	private String organizationCode;
	
	// ViewPagerIndicator 页面
	private ViewPagerIndicator mIndicator;
	private ViewPager mViewPager;
	/**
	 * Index 0 holds the promotion detail fragment and index 1 the combination detail fragment, the
	 * same order as the tab titles added in findViewById.
	 */
	private ArrayList<Fragment> mListFragment;
	private FragmentPagerAdapter mAdapter;

	/**
	 * Read from the "orderModel" extra. Its detail ID is sent as DetailID and keys the result map,
	 * so it must be set before loadGoodsDetail or the Apply handler runs.
	 */
	private PromotionOrderModel promotionOrderModel;
	// 数据List
	private List<OrderGoodsDetailModel> orderGoodsDetailList;
	// 组合Code 对应的 Fragment
	public OptionCombinationPromotionGoodsDetailFragment promotionGoodsDetailFragment;
	/**
	 * Created in findViewById and filled by the response handler through loadData once the reply
	 * is parsed.
	 */
	public OptionCombinationDetailFragment combinationDetailFragment;
	// 组合Code 对应的 List
	public List<OrderGoodsDetailModel> combinationGoodsDetailList;

	private String detailId;

	/**
	 * Inflates the layout and copies the extras into fields. getExtras must return a bundle here.
	 * This must run before findViewById, because loadGoodsDetail reads promotionOrderModel.
	 */
	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_option_combination_promotion_detail_home);

		Bundle b = getIntent().getExtras();
		code = b.getString("code");
		specification = b.getString("specification");
		onlyCode = b.getString("onlyCode");
		goodsAmount = b.getString("goodsAmount");
		markPriceAmount = b.getString("markPriceAmount");
		fullDiscount = b.getString("fullDiscount");

		promotionName = b.getString("promotionName");
		promotionDetailName = b.getString("promotionDetailName");
		colorNumber = b.getString("colorNumber");
		gradeIds = b.getString("gradeIds");
		brandId = b.getString("brandId");
		kindCode = b.getString("kindCode");
		warehouseId = b.getString("warehouseId");
		varietyId = b.getString("varietyId");
		seriesId = b.getString("seriesId");
		// The promotion type arrives under the extra key "promotionsType" and is posted back as
		// PromotionsType.
		promotionTypeId = b.getString("promotionsType");
		organizationCode = b.getString("organizationCode");

		// The cast assumes the "orderModel" extra holds a PromotionOrderModel; an absent key
		// leaves the field null.
		promotionOrderModel = (PromotionOrderModel) b.getSerializable("orderModel");
	}

	@Override
	protected void setTitleBar() {
		
	}
	
	/**
	 * Builds the title bar, the two tabs and their fragments, then creates the two empty lists and
	 * starts the request. The lists must exist before loadGoodsDetail, since the response handler
	 * appends to them.
	 */
	@Override
	protected void findViewById() {
		tvCenter = (TextView) findViewById(R.id.tv_center);//标题
		tvCenter.setVisibility(View.VISIBLE);
		tvCenter.setText("自选组合促销明细");
		ivLeft = (ImageView) this.findViewById(R.id.iv_left);//左侧"<"
		ivLeft.setVisibility(View.VISIBLE);
		mIndicator = (ViewPagerIndicator) findViewById(R.id.vpi_merger);
		mViewPager = (ViewPager) findViewById(R.id.vp_nav);
		btnSave = (Button) findViewById(R.id.btn_save);
		//添加二级分页标题
		List<String> tabTitles = new ArrayList<String>();
		tabTitles.add("促销明细");
		tabTitles.add("组合明细");
		mIndicator.setTabItemTitles(tabTitles);
		// 设置二级页面的Fragment
		mListFragment = new ArrayList<Fragment>();
		// The null checks reuse an instance that already exists instead of creating a second
		// fragment for the same tab.
		if (promotionGoodsDetailFragment == null) {
			promotionGoodsDetailFragment = new OptionCombinationPromotionGoodsDetailFragment();
		}
		mListFragment.add( promotionGoodsDetailFragment);
		if (combinationDetailFragment == null) {
			combinationDetailFragment = new OptionCombinationDetailFragment();
		}
		mListFragment.add( combinationDetailFragment);
		// getItem hands back the prebuilt instances instead of creating new ones, and getCount is
		// the list size, so the pager only asks for positions 0 and 1.
		mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

			@Override
			public int getCount() {
				return mListFragment.size();
			}

			@Override
			public Fragment getItem(int position) {
				return mListFragment.get(position);
			}
		};
		mViewPager.setAdapter(mAdapter);
		// 自定义 ViewPagerIndicator 的位置
		mIndicator.setViewPager(mViewPager, 0);
		mIndicator.setOnPageChangeListener(new ViewPagerIndicator.PageChangeListener() {

			@Override
			public void onPageSelected(int position) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		// Created fresh just before the request. The response handler only appends, so a second
		// call to loadGoodsDetail without recreating them would add duplicate rows.
		orderGoodsDetailList = new ArrayList<OrderGoodsDetailModel>();
		combinationGoodsDetailList = new ArrayList<OrderGoodsDetailModel>();
		// 加载数据
		loadGoodsDetail();
	}

	/**
	 * Shows the progress dialog and posts the search criteria together with the base activity's
	 * account, user, password and session key as form parameters. It then parses the JSON reply
	 * into the two lists and hands them to the fragments. The success path and the failure path
	 * both close the dialog.
	 */
	private void loadGoodsDetail() {
		ProcessDialogUtils.showProcessDialog(this);

		RequestParams params = new RequestParams();
		params.put("Action", "GetPromotionDetailData");
		params.put("AccountCode", mAccountCode);
		params.put("UserCode", mUserCode);
		params.put("UserPassword", mPassword);
		params.put("SessionKey", mSessionKey);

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
		// promotionOrderModel must already be set here; the call happens before any request is
		// sent.
		params.put("DetailID", promotionOrderModel.getDetailId());

		// The URL is assembled from the base activity's server address and port fields, with a
		// fixed service path.
		client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort),
				params, new AsyncHttpResponseHandler(this) {

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						ProcessDialogUtils.closeProgressDilog();
						try {
							JSONObject jsonObject = new JSONObject(content);
							// Status 0 means success, and Result holds two arrays: Table for the
							// promotion goods tab and Table1 for the combination rows. A
							// JSONException from parsing, or from a missing Status or Message,
							// goes to the catch block and shows a parse-error toast.
							if (jsonObject.getInt("Status") == 0) {
								JSONObject object = (JSONObject) jsonObject.get("Result");
								// table
								JSONArray array = (JSONArray) object.opt("Table");
								// table1
								JSONArray array1 = (JSONArray) object.opt("Table1");

								// JSONObject.opt returns null for an absent key, so a missing or
								// empty Table skips this block and the first fragment receives no
								// data.
								if (array != null && array.length() > 0) {
									for (int i = 0; i < array.length(); i++) {
										JSONObject goodsJson = array.optJSONObject(i);
										// The opt getters do not throw on absent keys. Missing
										// integers and booleans become 0 and false, missing
										// strings become "", and missing doubles become NaN, so
										// setters fed by String.valueOf can receive "NaN".
										int promotionGoodsId = goodsJson.optInt("PromotionGoodsID");
										int promotionDetailId = goodsJson.optInt("PromotionDetailID");
										int codeId = goodsJson.optInt("CodeID");
										String code = goodsJson.optString("Code");
										String onlyCode = goodsJson.optString("OnlyCode");
										String specification = goodsJson.optString("Specification");
										String brandId = goodsJson.optString("BrandID");
										String brandName = goodsJson.optString("BrandName");
										int gradeId = goodsJson.optInt("GradeID");
										String gradeName = goodsJson.optString("GradeName");
										String kindId = goodsJson.optString("KindID");
										String kindName = goodsJson.optString("KindName");
										String seriesId = goodsJson.optString("SeriesID");
										String seriesName = goodsJson.optString("SeriesName");
										String varietyId = goodsJson.optString("VarietyID");
										String varietyName = goodsJson.optString("VarietyName");
										String unitId = goodsJson.optString("UnitID");
										String unitName = goodsJson.optString("UnitName");
										String warehouseId = goodsJson.optString("WarehouseID");
										String warehouseName = goodsJson.optString("WarehouseName");
										String positionNumber = goodsJson.optString("PositionNumber");
										double salesPrice = goodsJson.optDouble("SalsePrice");
										boolean isGiftFlag = goodsJson.optBoolean("GiftGoodsFlag");
										int goodsQuantity = goodsJson.optInt("GoodsNumber");
										String colorNumber = goodsJson.optString("ColorNumber");
										double acreage = goodsJson.optDouble("Acreage");
										double weight = goodsJson.optDouble("Weight");
										double volume = goodsJson.optDouble("Volume");
										int decimalPlaces = goodsJson.optInt("DecimalPlaces");
										goodsJson.optInt("PromotionTypeDetailID");
										int circulateType = goodsJson.optInt("CirculateType");
										int packageValue = goodsJson.optInt("Package");
										String goodsName = goodsJson.optString("GoodsName");
										String goodsCateName = goodsJson.optString("GoodsCateName");
										double markedPrice = goodsJson.optDouble("MarkedPrice");
										// 添加的字段
										int inventoryQuantity = goodsJson.optInt("InventoryQuantity");
										int salesQuantity = goodsJson.optInt("salesQuantity");
										int promotionsTypeId = goodsJson.optInt("PromotionsTypeID");
										boolean acreageFlag = goodsJson.optBoolean("AcreageFlag");
										String inventoryId = goodsJson.optString("InventoryID");
										double goodsQuantityHide = goodsJson.optDouble("GoodsNumberHide");
										double minimumPurchaseQuantity = goodsJson.optDouble("MinimPurchaseQuantity");
		                                int combinationId = goodsJson.optInt("CombinationID");

										// 实例化数据Model
										OrderGoodsDetailModel model = new OrderGoodsDetailModel();
										
										// Only the first promotion row starts checked. It is also
										// the row whose combination ID selects the Table1 rows
										// shown on the second tab.
										if (i == 0) {
											model.setChecked (true);
										} else {
											model.setChecked (false);
										}
										
										model.setPromotionGoodsId(String.valueOf(promotionGoodsId));
										model.setPromotionDetailId(String.valueOf(promotionDetailId));
										model.setCombinationId(String.valueOf(combinationId));
										model.setCodeId(codeId);
										model.setGoodsCode(code);
										model.setGoodsName(goodsName);
										model.setGoodsCateName(goodsCateName);
										model.setOnlyCode(onlyCode);
										model.setSpecification(specification);
										model.setBrandId(brandId);
										model.setBrandName(brandName);
										model.setGradeId(gradeId);
										model.setGradeName(gradeName);
										model.setKindId(kindId);
										model.setKindName(kindName);
										model.setSeriesId(seriesId);
										model.setSeriesName(seriesName);
										model.setVarietyId(varietyId);
										model.setVarietyName(varietyName);
										model.setUnitId(unitId);
										model.setUnitName(unitName);
										model.setWarehouseAreaId(warehouseId);
										model.setWarehouseAreaName(warehouseName);
										model.setPositionNumber(positionNumber);
										// Price, weight and volume are stored as strings, so a
										// value of 12.5 becomes "12.5" and a whole value of 3
										// becomes "3.0".
										model.setSalesPrice(String.valueOf(salesPrice));
										model.setGiftFlag(isGiftFlag);
										model.setColorNumber(colorNumber);
										model.setAcreage(acreage);
										model.setWeight(String.valueOf(weight));
										model.setVolumn(String.valueOf(volume));

										// 自选组合没有数量
										model.setCombinationQuantity("" + 0);
										model.setDecimalPlaces(decimalPlaces);
										model.setCirculateType(circulateType);
										model.setPackageValue(String.valueOf(packageValue));
										model.setGoodsName(goodsName);
										model.setMarkedPrice(String.valueOf(markedPrice));

										// GoodsNumber becomes the sales quantity, while the
										// separate key "salesQuantity" becomes the can-sell
										// quantity.
										model.setSalesQuantity(String.valueOf(goodsQuantity));
										// 添加的字段
										model.setInventoryQuantity(String.valueOf(inventoryQuantity));
										model.setCanSalesQuantity(String.valueOf(salesQuantity));
										model.setPromotionTypeDetailId(String.valueOf(promotionsTypeId));
										model.setAcreageFlag(acreageFlag);
										model.setInventoryId(inventoryId);
										model.setGoodsQuantityHide(String.valueOf(goodsQuantityHide));
										// After this row's fields are set, its sales quantity goes
										// through the box and piece conversion. Table1 rows do not
										// go through that conversion.
										model.setMinimumPurchaseQuantity(String.valueOf(minimumPurchaseQuantity));

										// 设置当前的 数量 转成箱数、件数
										CommonUtil.calculateBoxAndPiece(model.getSalesQuantity(), model);

										// 添加到List列表中
										orderGoodsDetailList.add(model);
									}
									// 加载页面
									promotionGoodsDetailFragment.loadData(orderGoodsDetailList);
								}

								// Table1 rows use the same field mapping. None of them is
								// pre-checked, and every row is collected here; filtering by
								// combination happens afterwards.
								if (array1 != null && array1.length() > 0) {
									for (int i = 0; i < array1.length(); i++) {
										JSONObject goodsJson = (JSONObject) array1.opt(i);

										int promotionGoodsId = goodsJson.optInt("PromotionGoodsID");
										int promotionDetailId = goodsJson.optInt("PromotionDetailID");
										int codeId = goodsJson.optInt("CodeID");
										String code = goodsJson.optString("Code");
										String onlyCode = goodsJson.optString("OnlyCode");
										String specification = goodsJson.optString("Specification");
										String brandId = goodsJson.optString("BrandID");
										String brandName = goodsJson.optString("BrandName");
										int gradeId = goodsJson.optInt("GradeID");
										String gradeName = goodsJson.optString("GradeName");
										String kindId = goodsJson.optString("KindID");
										String kindName = goodsJson.optString("KindName");
										String seriesId = goodsJson.optString("SeriesID");
										String seriesName = goodsJson.optString("SeriesName");
										String varietyId = goodsJson.optString("VarietyID");
										String varietyName = goodsJson.optString("VarietyName");
										String unitId = goodsJson.optString("UnitID");
										String unitName = goodsJson.optString("UnitName");
										String warehouseId = goodsJson.optString("WarehouseID");
										String warehouseName = goodsJson.optString("WarehouseName");
										String positionNumber = goodsJson.optString("PositionNumber");
										double salesPrice = goodsJson.optDouble("SalsePrice");
										boolean isGiftFlag = goodsJson.optBoolean("GiftGoodsFlag");
										int goodsQuantity = goodsJson.optInt("GoodsNumber");
										String colorNumber = goodsJson.optString("ColorNumber");
										double acreage = goodsJson.optDouble("Acreage");
										double weight = goodsJson.optDouble("Weight");
										double volume = goodsJson.optDouble("Volume");
										int decimalPlaces = goodsJson.optInt("DecimalPlaces");
										int circulateType = goodsJson.optInt("CirculateType");
										int packageValue = goodsJson.optInt("Package");
										String goodsName = goodsJson.optString("GoodsName");
										String goodsCateName = goodsJson.optString("GoodsCateName");
										double markedPrice = goodsJson.optDouble("MarkedPrice");
										// 添加的字段
										int inventoryQuantity = goodsJson.optInt("InventoryQuantity");
										int salesQuantity = goodsJson.optInt("salesQuantity");
										int promotionsTypeId = goodsJson.optInt("PromotionsTypeID");
										boolean acreageFlag = goodsJson.optBoolean("AcreageFlag");
										String inventoryId = goodsJson.optString("InventoryID");
										double goodsQuantityHide = goodsJson.optDouble("GoodsNumberHide");
										double minimumPurchaseQuantity = goodsJson.optDouble("MinimPurchaseQuantity");
		                                int combinationId = goodsJson.optInt("CombinationID");

										// 实例化model
										OrderGoodsDetailModel model = new OrderGoodsDetailModel();
										
										model.setPromotionGoodsId(String.valueOf(promotionGoodsId));
										model.setPromotionDetailId(String.valueOf(promotionDetailId));
										
										model.setCombinationId(String.valueOf(combinationId));
										
										model.setCodeId(codeId);
										model.setGoodsCode(code);
										model.setGoodsName(goodsName);
										model.setGoodsCateName(goodsCateName);
										
										model.setOnlyCode(onlyCode);
										model.setSpecification(specification);
										model.setBrandId(brandId);
										model.setBrandName(brandName);
										model.setGradeId(gradeId);
										model.setGradeName(gradeName);
										model.setKindId(kindId);
										model.setKindName(kindName);
										model.setSeriesId(seriesId);
										model.setSeriesName(seriesName);
										model.setVarietyId(varietyId);
										model.setVarietyName(varietyName);
										model.setUnitId(unitId);
										model.setUnitName(unitName);
										model.setWarehouseAreaId(warehouseId);
										model.setWarehouseAreaName(warehouseName);
										model.setPositionNumber(positionNumber);
										model.setSalesPrice(String.valueOf(salesPrice));
										model.setGiftFlag(isGiftFlag);
										model.setColorNumber(colorNumber);
										model.setAcreage(acreage);
										model.setAcreageFlag(acreageFlag);
										model.setWeight(String.valueOf(weight));
										model.setVolumn(String.valueOf(volume));

										// 自选组合没有数量
										model.setCombinationQuantity("" + 0);
										model.setDecimalPlaces(decimalPlaces);
										model.setCirculateType(circulateType);
										model.setPackageValue(String.valueOf(packageValue));
										model.setGoodsName(goodsName);
										model.setMarkedPrice(String.valueOf(markedPrice));
										
										model.setSalesQuantity(String.valueOf(goodsQuantity));
										// 添加的字段
										model.setInventoryQuantity(String.valueOf(inventoryQuantity));
										model.setCanSalesQuantity(String.valueOf(salesQuantity));
										model.setPromotionTypeDetailId(String.valueOf(promotionsTypeId));
										model.setInventoryId(inventoryId);
										model.setGoodsQuantityHide(String.valueOf(goodsQuantityHide));
										model.setMinimumPurchaseQuantity(String.valueOf(minimumPurchaseQuantity));

										// 添加到list中
										combinationGoodsDetailList.add(model);
									}
								}

								// The second tab shows only the combination rows tied to the first
								// promotion row. Example: the first row has CombinationID 5 and
								// Table1 rows carry 5, 6 and 5. The two rows with 5 pass, the
								// first of them gets its check status set, and the pair goes to
								// the combination fragment.
								if (orderGoodsDetailList != null && orderGoodsDetailList.size() > 0) {
									// 获取第一个组合明细Code
									OrderGoodsDetailModel orderGoodsDetailModel = orderGoodsDetailList.get(0);
									String goodsDetailCombinationId = orderGoodsDetailModel.getCombinationId();
									// 筛选出匹配的数据
									List<OrderGoodsDetailModel> combinationGoodsFilterList = new ArrayList<OrderGoodsDetailModel>();
									for (int i = 0; i < combinationGoodsDetailList.size(); i++) {
										OrderGoodsDetailModel model = combinationGoodsDetailList.get(i);
										// 所有的ID相同的
										if (Double.parseDouble(goodsDetailCombinationId) == Double.parseDouble(model.getCombinationId())) {
											combinationGoodsFilterList.add(model);
										}
									}
									// When nothing matches, the combination fragment is never
									// given data and keeps whatever it showed before.
									if (combinationGoodsFilterList != null && combinationGoodsFilterList.size() > 0) {
										// 设置选中状态
										combinationGoodsFilterList.get(0).setCheckStatus(true);
										// 加载数据
										combinationDetailFragment.loadData(combinationGoodsFilterList);
									}
								}
							} else if (jsonObject.getInt("Status") == -4 || jsonObject.getInt("Status") == -3 
									|| jsonObject.getInt("Status") == -990 || jsonObject.getInt("Status") == -2) {
								// These four status codes are handled as a login or session
								// problem and open the re-login dialog with the server's message.
								// Any other non-zero status only shows that message as a toast.
								ProcessDialogUtils.closeProgressDilog();
								AlertAnimateUtil.showReLoginDialog(OptionCombinationPromotionDetailHomeActivity.this,
										"异常登录", jsonObject.getString("Message"));
							} else {
								ToastUtil.showShortToast(OptionCombinationPromotionDetailHomeActivity.this,
										jsonObject.getString("Message"));
							}
							ProcessDialogUtils.closeProgressDilog();
						} catch (JSONException e) {
							e.printStackTrace();
							ToastUtil.showShortToast(OptionCombinationPromotionDetailHomeActivity.this, "数据解析异常");
						}

						// This runs after the try block on both the normal path and the
						// JSONException path, so the dialog is closed even when parsing fails.
						ProcessDialogUtils.closeProgressDilog();
					}

					@Override
					public void onFailure(Throwable error, String content) {
						// Shows the response body when there is one, otherwise a generic
						// network-error message, and closes the dialog opened by loadGoodsDetail.
						super.onFailure(error, content);
						if (content != null && content.length() > 0) {
							ToastUtil.showShortToast(OptionCombinationPromotionDetailHomeActivity.this, content);
						} else {
							ToastUtil.showShortToast(OptionCombinationPromotionDetailHomeActivity.this, "网络异常");
						}
						ProcessDialogUtils.closeProgressDilog();
					}
				});

	}

	/**
	 * The back arrow finishes without calling setResult, so the caller receives the default
	 * canceled result and no extras.
	 */
	@Override
	protected void setOnClick() {
		//"<"点击事件
		ivLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				OptionCombinationPromotionDetailHomeActivity.this.finish();
			}
		});
		//"应用"点击事件
		btnSave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// 促销商品列表
				List<OrderGoodsDetailModel> orderGoodsDetailList = promotionGoodsDetailFragment.orderGoodsDetailList;
				// The list is read from the fragment's own field, not from this activity's list,
				// so whatever that fragment holds at click time is what gets checked and returned.
				// Apply needs at least one row with its check status set; otherwise a toast
				// explains and the activity stays open.
				boolean isChecked = false;
				if (orderGoodsDetailList != null && orderGoodsDetailList.size()!=0) {
					for (int i = 0; i < orderGoodsDetailList.size(); i++) {
						OrderGoodsDetailModel orderGoodsDetailModel = orderGoodsDetailList.get(i);
						if(orderGoodsDetailModel.isCheckStatus()){
							isChecked = true;
							break;
						}
					}
					if(!isChecked){
						Toast.makeText(getApplicationContext(), "不允许进行该操作,原因:没有选择任何数据", Toast.LENGTH_SHORT).show();
						return;
					}
					// The ID of every row, checked or not, is joined into one flag string keyed by
					// the promotion detail ID. Example: detail ID 7 and rows with IDs 11 and 12
					// give "11,12,", then "7-11,12,", and dropping the last character leaves
					// "7-11,12".
					Map<String, String> goodsDetailMap = new HashMap<>();
					if (orderGoodsDetailList != null && orderGoodsDetailList.size() > 0) {
						StringBuilder orderGoodsModelStringBuilder = new StringBuilder();
						for (int i = 0; i < orderGoodsDetailList.size(); i++) {
							OrderGoodsDetailModel orderGoodsDetailModel = orderGoodsDetailList.get(i);
							String promotionGoodsId = orderGoodsDetailModel.getPromotionGoodsId();
							orderGoodsModelStringBuilder.append(promotionGoodsId + ",");
						}
						String opCombinationPromotionFlag = orderGoodsModelStringBuilder.toString();
						
						opCombinationPromotionFlag = promotionOrderModel.getDetailId() + "-" + opCombinationPromotionFlag;
						// Removing the last character is safe here because this branch only runs
						// on a non-empty list, so the builder always ends with a comma.
						opCombinationPromotionFlag = opCombinationPromotionFlag.substring(0, opCombinationPromotionFlag.length() - 1);
						goodsDetailMap.put(promotionOrderModel.getDetailId(), opCombinationPromotionFlag);
					}

					// The result extras carry the detail ID, the full row list, the promotion type
					// and the one-entry map. HashMap is Serializable; the list cast succeeds only
					// if the fragment's list type is serializable. The caller has to match result
					// code 102 to read these extras.
					Intent intent = new Intent();
					Bundle b = new Bundle();
					b.putString("promotionDetailId", promotionOrderModel.getDetailId());
					b.putSerializable("goodsDetailList", (Serializable) orderGoodsDetailList);
					b.putString("promotionTypeId", promotionOrderModel.getPromotionsTypeId());
					b.putSerializable("goodsDetailMap", (Serializable) goodsDetailMap);
					intent.putExtras(b);
					setResult(102, intent);
					finish();
				} else {
					// Reached when the fragment's list is null or empty. Only a toast is shown; no
					// result is set and the activity stays open.
					Toast.makeText(getApplicationContext(), "不允许进行该操作,原因:没有任何数据", Toast.LENGTH_SHORT).show();
					
				}
			}

		});
	}
}
