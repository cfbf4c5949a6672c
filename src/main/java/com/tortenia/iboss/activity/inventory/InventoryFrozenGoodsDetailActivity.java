/*
 * Shows the goods belonging to one freeze record, identified by the "freezeId" extra.
 * initContentView reads the id and starts a POST carrying the session credentials. On success each
 * element of the Result array becomes an InventoryUnfrozenGoodsModel, the box and piece split is
 * derived from its frozen quantity, and the filled list is bound to
 * InventoryFrozenProductListAdapter. The server status chooses between the list, a re-login dialog
 * and a toast, a network failure shows a toast, and the progress dialog is closed on both paths.
 */
package com.tortenia.iboss.activity.inventory;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseActivity;
import com.tortenia.iboss.adapters.InventoryFrozenProductListAdapter;
import com.tortenia.iboss.model.InventoryUnfrozenGoodsModel;
import com.tortenia.iboss.net.AsyncHttpResponseHandler;
import com.tortenia.iboss.net.RequestParams;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.CommonUtil;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.ToastUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 冻结产品明细
 *
 */
public class InventoryFrozenGoodsDetailActivity extends IBossBaseActivity {

	//冻结ID
	private String freezeId;
	
	
	private ListView frozenGoodsDetailLst;
	private LinearLayout llNoData;
	private TextView tvTitle;
	private ImageView ivLeft;
	//适配器
	private InventoryFrozenProductListAdapter adapter;
	// 数据集合
	private List<InventoryUnfrozenGoodsModel> unfrozenGoodsList;
	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_inventory_frozen_goods_detail);
		// The caller must start this activity with extras holding a "freezeId" string, since
		// getExtras returns null when none were passed.
		freezeId = getIntent().getExtras().getString("freezeId");
		unfrozenGoodsList = new ArrayList<InventoryUnfrozenGoodsModel>();

        // The request starts before findViewById binds the views; the callback that uses llNoData
        // and the list runs only when the response arrives, so it relies on binding having
        // happened by then.
        initDetailData();
	}

	@Override
	protected void findViewById() {
		frozenGoodsDetailLst = (ListView) findViewById(R.id.frozen_goods_detail_lst);
		llNoData = (LinearLayout) findViewById(R.id.ll_no_data);
		tvTitle = (TextView) findViewById(R.id.tv_center);
		ivLeft = (ImageView) findViewById(R.id.iv_left);

		tvTitle.setVisibility(View.VISIBLE);
		tvTitle.setText("冻结产品明细");
		ivLeft.setVisibility(View.VISIBLE);
	}

	@Override
	protected void setTitleBar() {

	}

	private void initDetailData() {
        // The dialog stays up until onSuccess or onFailure closes it.
        ProcessDialogUtils.showProcessDialog(InventoryFrozenGoodsDetailActivity.this);
		RequestParams params = new RequestParams();
		params.put("Action", "GetFreezeDetailData");
		params.put("AccountCode", mAccountCode);
		params.put("UserCode", mUserCode);
		params.put("UserPassword", mPassword);
		params.put("SessionKey", mSessionKey);
		params.put("FreezeID", freezeId);

		// The endpoint is built from the configured server ip and port, and the Action parameter
		// selects the operation on the shared DKSMD.aspx handler.
		client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort), params, new AsyncHttpResponseHandler(InventoryFrozenGoodsDetailActivity.this) {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
                // Closed before parsing, so an exception thrown while parsing below cannot leave
                // the dialog showing.
                ProcessDialogUtils.closeProgressDilog();
				try {
					JSONObject obj = new JSONObject(content);
					int status = obj.optInt("Status");
					String message = obj.optString("Message");
					if (status == 0) {
						JSONArray jsonArray = obj.optJSONArray("Result");

						// A missing Result, a value that is not an array, or an empty array all
						// show the no-data view and leave the list without an adapter.
						if (!(jsonArray != null && jsonArray.length() > 0)) {
							llNoData.setVisibility(View.VISIBLE);
						} else {
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject obj2 = jsonArray.optJSONObject(i);
								String code = obj2.optString("Code");				//商品编号
								String onlyCode = obj2.optString("OnlyCode");		//商品条码
								String brandName = obj2.optString("BrandName");		//品牌名称
								String kindName = obj2.optString("KindName");		//品类名称
								String varietyName = obj2.optString("VarietyName");	//品种名称
								String seriesName = obj2.optString("SeriesName");	//系列名称
								String unitName = obj2.optString("UnitName");		//单位名称
								String colorNumber = obj2.optString("ColorNumber");	//色号
								// optInt, optDouble and optString return 0, NaN and "" for absent
								// keys, so missing fields become those defaults instead of errors.
								int packageValue = obj2.optInt("Package");				//包装数量
								double weight = obj2.optDouble("Weight");			//重量
								double volume = obj2.optDouble("Volume");			//体积
								// NaN is kept as the text "NaN" because new BigDecimal("NaN")
								// throws; other values go through BigDecimal so that, for example,
								// 1.0E-4 is shown as "0.00010" instead of the scientific form
								// String.valueOf gives.
								String volumeStr = Double.isNaN(volume) ? String.valueOf(volume) : new BigDecimal(String.valueOf(volume)).toString();
								int circulateType = obj2.optInt("CirculateType"); 	// 商品流转
								String circulateTypeName = obj2.optString("GoodsCirculateTypeName"); 	// 商品流转名称
								String gradeName = obj2.optString("GradeName"); 	//等级
								String specification = obj2.optString("Specification"); //规格
								String warehouseName = obj2.optString("WarehouseName"); //所属仓库
								String positionNumber = obj2.optString("PositionNumber"); //所属仓位
								double freezeQuantitys = obj2.optDouble("FreezeQuantitys"); //冻结数量
								double unfreezeQuantity = obj2.optDouble("UnFreezeQuantity"); //可解冻数量
								int decimalPlaces = obj2.optInt("DecimalPlaces");	//小数位数
		                        double acreage = obj2.optDouble("Acreage");  		//面积
		                        String acreageStr = Double.isNaN(acreage) ? String.valueOf(acreage) : new BigDecimal(String.valueOf(acreage)).toString();
								String expandAttribute = obj2.optString("ExpandAttribute");	//扩展属性1
								String expandAttribute2 = obj2.optString("ExpandAttribute2");	//扩展属性2
								InventoryUnfrozenGoodsModel unfrozenGoodsModel = new InventoryUnfrozenGoodsModel();
								unfrozenGoodsModel.setCode(code);
								unfrozenGoodsModel.setOnlyCode(onlyCode);
								unfrozenGoodsModel.setBrandName(brandName);
								unfrozenGoodsModel.setKindName(kindName);
								unfrozenGoodsModel.setVarietyName(varietyName);
								unfrozenGoodsModel.setSeriesName(seriesName);
								unfrozenGoodsModel.setUnitName(unitName);
								unfrozenGoodsModel.setColorNumber(colorNumber);
								unfrozenGoodsModel.setPackageValue(String.valueOf(packageValue));
								unfrozenGoodsModel.setWeight(String.valueOf(weight));
								unfrozenGoodsModel.setVolume(String.valueOf(volume));
								unfrozenGoodsModel.setCirculateType(circulateType);
								unfrozenGoodsModel.setCirculateTypeName(circulateTypeName);
								unfrozenGoodsModel.setGradeName(gradeName);
								
								unfrozenGoodsModel.setVolume(volumeStr);	//体积
								unfrozenGoodsModel.setAcreage(acreageStr);   //面积
								unfrozenGoodsModel.setSpecification(specification); //规格
								unfrozenGoodsModel.setWarehouseArea(warehouseName);//所属仓库
								unfrozenGoodsModel.setPositionNumber(positionNumber); //所属仓位
								unfrozenGoodsModel.setFreezeQuantity(String.valueOf(freezeQuantitys));  //冻结数量
								unfrozenGoodsModel.setUnFreezeQuantity(String.valueOf(unfreezeQuantity));  //可解冻数量
								unfrozenGoodsModel.setDecimalPlaces(decimalPlaces);
								unfrozenGoodsModel.setExpandAttribute(expandAttribute);
								unfrozenGoodsModel.setExpandAttribute2(expandAttribute2);

								// The frozen quantity is parsed back from its stored string; a
								// missing FreezeQuantitys was stored as "NaN", which parses to NaN
								// without throwing.
								CommonUtil.SetBoxAndPiece(Double.parseDouble(unfrozenGoodsModel.getFreezeQuantity()),
										unfrozenGoodsModel);
								unfrozenGoodsList.add(unfrozenGoodsModel);
							}
							adapter = new InventoryFrozenProductListAdapter(InventoryFrozenGoodsDetailActivity.this, unfrozenGoodsList);
							frozenGoodsDetailLst.setAdapter(adapter);
						}
					} else if (status == -990
							|| status == -4
							|| status == -3
							|| status == -2) {
						AlertAnimateUtil.showReLoginDialog(
								InventoryFrozenGoodsDetailActivity.this,
								"异常登录", message);
					} else {
						ToastUtil.showShortToast(
								InventoryFrozenGoodsDetailActivity.this,
								message);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				ToastUtil.showShortToast(
						InventoryFrozenGoodsDetailActivity.this, "网络异常");
				ProcessDialogUtils.closeProgressDilog();
			}
		});
	}

	@Override
	protected void setOnclick() {
		ivLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

}
