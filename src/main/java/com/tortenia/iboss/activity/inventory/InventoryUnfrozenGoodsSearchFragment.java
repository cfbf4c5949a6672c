/*
 * Searches inventory goods and lets the user pick rows to unfreeze. findViewById builds a
 * slide-out search drawer and the result list. The drawer's confirm button checks that at least
 * one criterion is filled, closes the drawer, clears the list and calls loadData, which posts the
 * criteria with the session credentials and appends one model per JSON row to unfrozenGoodsList.
 * That same list backs the adapter, so the select-all and save handlers read and change it in
 * place. Save sends the checked rows to SubmitInventoryUnfrozenActivity with request code 100, and
 * a 101 result clears the list and reloads it.
 */
package com.tortenia.iboss.activity.inventory;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseFragment;
import com.tortenia.iboss.adapters.InventoryUnfrozenProductListAdapter;
import com.tortenia.iboss.model.InventoryUnfrozenGoodsModel;
import com.tortenia.iboss.net.AsyncHttpResponseHandler;
import com.tortenia.iboss.net.RequestParams;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.ToastUtil;
import com.tortenia.iboss.view.GenericDrawerLayout;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class InventoryUnfrozenGoodsSearchFragment extends IBossBaseFragment{
	public CheckBox btnCheckAll;
	public Button btnSave;
	private LinearLayout llOrderSearch;
	private EditText edtCode,edtOnlyCode,edtGoodsName;
	private TextView tvSure,tvCancel,tvReset;
	private View view;
	public GenericDrawerLayout mDrawerLayout;
	/**
	 * Set to true once the drawer finishes opening.
	 */
	protected boolean isOpen;
	private ListView resultLstView;
	/**
	 * unfrozenGoodsList is the same instance handed to the adapter, so changing it and calling
	 * notifyDataSetChanged redraws the rows; submitUnfrozenGoodsList is rebuilt on each save with
	 * only the checked rows.
	 */
	private List<InventoryUnfrozenGoodsModel> unfrozenGoodsList,submitUnfrozenGoodsList;
	/**
	 * Six decimals with US symbols keep the decimal separator a dot whatever the device locale,
	 * which the Double.parseDouble calls in select-all depend on; for example 12.5 becomes
	 * "12.500000".
	 */
	private DecimalFormat df = new DecimalFormat("0.000000", new DecimalFormatSymbols(Locale.US));
	private InventoryUnfrozenProductListAdapter adapter;

	@Override
	protected int initContentView() {
		return R.layout.fragment_inventory_unfrozen_goods;
	}

	@Override
	protected void initData() {
		
	}

	@Override
	protected void findViewById() {
		llOrderSearch = (LinearLayout) findView(R.id.orderSearchLin);
		// The search form is inflated on its own and placed in the drawer, so its fields are found
		// through view rather than findView.
		view = View.inflate(getActivity(), R.layout.drawerlayout_inventory_unfreeze_order_search, null);
		tvSure = (TextView) view.findViewById(R.id.btn_sure);
		tvReset = (TextView) view.findViewById(R.id.btn_reset);
		tvCancel = (TextView) view.findViewById(R.id.tv_close);
		edtCode = (EditText) view.findViewById(R.id.et_code);
		edtOnlyCode = (EditText) view.findViewById(R.id.et_only_code);
		edtGoodsName = (EditText) view.findViewById(R.id.et_goods_name);
		resultLstView = (ListView) findView(R.id.result_lstView);
		btnSave = (Button) findView(R.id.btnSave);	
		btnCheckAll = (CheckBox) findView(R.id.btnCheckall);	
		// Created empty here, before any adapter exists; loadData appends to it, and the first
		// non-empty result passes it to a new adapter.
		unfrozenGoodsList = new ArrayList<InventoryUnfrozenGoodsModel>();
		mDrawerLayout = (GenericDrawerLayout) findView(R.id.drawerlayout);
		mDrawerLayout.setContentLayout(view);
		// The drawer is opened and closed in code through switchStatus, from the search bar, the
		// close button and the confirm button.
		mDrawerLayout.setTouchSizeOfOpened(dip2px(getActivity(), 500));
		mDrawerLayout.setTouchSizeOfClosed(dip2px(getActivity(), 0));
		mDrawerLayout.setOpaqueWhenTranslating(true);
		mDrawerLayout.setOpennable(false);
		int emptySizeDp = 50;
		final float scale = getResources().getDisplayMetrics().density;
		// Same rounding as dip2px: at density 2.0, 50dp gives 100.5, which truncates to 100 px.
		int drawerEmptySize = (int) (emptySizeDp * scale + 0.5f);
		mDrawerLayout.setDrawerEmptySize(drawerEmptySize);
		mDrawerLayout.setDrawerCallback(new GenericDrawerLayout.DrawerCallbackAdapter() {
			
			@Override
			public void onEndOpen() {
				isOpen = true;
			}
			@Override
			public void onPreOpen() {
				
			}
			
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
			public void onEndClose() {
				
			}
		});
	}
	/**
	 * Multiplies by screen density and adds 0.5 before the int cast, which rounds positive values
	 * to the nearest pixel; for example 3dp at density 1.5 gives 4.5 + 0.5 = 5 px.
	 */
	private int dip2px(Context context, float dipValue) { 
	    final float scale = context.getResources().getDisplayMetrics().density; 
	    return (int) (dipValue * scale + 0.5f); 
	} 
	@Override
	protected void setOnClick() {
		
		tvCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mDrawerLayout.switchStatus();
				
			}
		});
		
		// 保存
		btnSave.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Nothing happens until a search has returned rows, because the adapter is only
				// created then.
				if(adapter != null){
					int count = unfrozenGoodsList.size();
					if(count == 0)
						ToastUtil.showShortToast(getActivity(), "没有可提交的商品！");
						else{
							// The first pass only counts checked rows, so an empty selection is
							// rejected before any list or intent is built.
							int num = 0;
							for(int j = 0; j < count; j++){
								boolean b =  unfrozenGoodsList.get(j).isChecked();
								if(b)
									num++;	
							} 
							if(num == 0){
								ToastUtil.showShortToast(getActivity(), "至少选择一种商品！");
								return;
							}
							submitUnfrozenGoodsList = new ArrayList<InventoryUnfrozenGoodsModel>(); 
							for(int i = 0; i < count; i++){
								boolean b =  unfrozenGoodsList.get(i).isChecked();
								if(b){
									submitUnfrozenGoodsList.add(unfrozenGoodsList.get(i));
								}
							}
							Intent intent = new Intent();
							Bundle b = new Bundle();
							// The ArrayList cast satisfies putSerializable, and the bundle can
							// only be written if the model elements are serializable too.
							b.putSerializable("unfrozenGoodsList", (Serializable)submitUnfrozenGoodsList);
							intent.putExtras(b);
							intent.setClass(getActivity(), SubmitInventoryUnfrozenActivity.class);
							// Request code 100 is the one onActivityResult checks before
							// reloading.
							startActivityForResult(intent, 100);
						}
				}
				
			}
		});
		
		// 重置
		tvReset.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only the inputs are cleared; the current results stay in the list.
				edtCode.setText("");
				edtOnlyCode.setText("");
				edtGoodsName.setText("");
				
			}
		});
		// 确定
		tvSure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String code = edtCode.getText().toString();
				String onlyCode = edtOnlyCode.getText().toString();
				String goodsName = edtGoodsName.getText().toString();
				// At least one of code, unique code or name must be filled before a request is
				// sent.
				if(TextUtils.isEmpty(code) && TextUtils.isEmpty(onlyCode) && TextUtils.isEmpty(goodsName)){
					Toast.makeText(getActivity(), "产品编码,唯一编码,产品名称至少输入一项", Toast.LENGTH_SHORT).show();
				}else{
					mDrawerLayout.switchStatus();
					
					// loadData only appends, so old rows are removed first and the new results
					// replace them instead of adding to them.
					if(unfrozenGoodsList != null && unfrozenGoodsList.size() > 0){
						unfrozenGoodsList.clear();
						if(adapter != null)
							adapter.notifyDataSetChanged();
					}
					loadData();
				}
				
			}
		});
		//全选
		btnCheckAll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Read inside the click handler, so this is the box's state after the click has
				// toggled it.
				final boolean checkflag = btnCheckAll.isChecked();
				
				if(unfrozenGoodsList != null && unfrozenGoodsList.size() > 0 && adapter != null){
					
					if(unfrozenGoodsList != null && unfrozenGoodsList.size() > 0){
						for(InventoryUnfrozenGoodsModel infoModel:unfrozenGoodsList){
							// A row whose freeze quantity equals its unfreeze quantity is always
							// unchecked; after a load the unfreeze quantity is "0", so a row
							// loaded with freeze quantity "0.000000" parses to 0 == 0 and stays
							// unchecked even on select-all.
							if(Double.parseDouble(infoModel.getFreezeQuantity()) == Double.parseDouble(infoModel.getUnFreezeQuantity()))
								infoModel.setChecked(false);
							else
								infoModel.setChecked(checkflag);
						}
					}
					adapter.notifyDataSetChanged();
					// Counts the rows actually checked, so the label can be lower than the list
					// size when rows were forced off above.
					if(checkflag){
						int checkedCount = 0;
						for(InventoryUnfrozenGoodsModel infoModel:unfrozenGoodsList){
							if(infoModel.isChecked())
								checkedCount++;
						}
						btnSave.setText("确定("+checkedCount+")");
					}else
						btnSave.setText("确定("+0+")");
				}
			}
		});
		llOrderSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mDrawerLayout.switchStatus();
			}
		});
	}

	@Override
	protected void setTitleBar() {
		
	}

	private void loadData(){
		// The dialog is closed inside onSuccess, before the response is parsed.
		ProcessDialogUtils.showProcessDialog(getActivity());
		RequestParams params = new RequestParams();
		params.put("Action", "GetInventoryGoods");
		params.put("AccountCode", mAccountCode);
		params.put("UserCode", mUserCode);
		params.put("UserPassword", mPassword);
		params.put("SessionKey", mSessionKey);
		params.put("Code", edtCode.getText().toString());
		params.put("OnlyCode", edtOnlyCode.getText().toString());
		params.put("GoodsName", edtGoodsName.getText().toString());
		// The address and port come from the stored server settings and are filled into the host
		// and port slots of the URL.
		String url = String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort);
		client.post(url, params, new AsyncHttpResponseHandler(getActivity()) {
			@Override
			public void onSuccess(int statusCode, String content) {
				// The dialog is closed before parsing, so a parse failure caught below leaves no
				// dialog open; the failure is only printed.
				super.onSuccess(statusCode, content);
				ProcessDialogUtils.closeProgressDilog();
				try {
					JSONObject jsonObject = new JSONObject(content);
					// getInt throws when Status is missing or not numeric, and the catch block at
					// the end takes the exception.
					int status = jsonObject.getInt("Status");
					String message = jsonObject.optString("Message");
					if(status == 0){
						// opt gives null when Result is absent, which the next check treats like
						// an empty array.
						JSONArray resultArray = (JSONArray)jsonObject.opt("Result");
						if(resultArray != null && resultArray.length() > 0){
							for(int i = 0; i < resultArray.length();i++){
								JSONObject resultObj = resultArray.optJSONObject(i);
								String codeId = resultObj.optString("CodeID");
								String code = resultObj.optString("Code");
								String onlyCode = resultObj.optString("OnlyCode");
								String brandId = resultObj.optString("BrandID");
								String brandName = resultObj.optString("BrandName");
								String colorNumber = resultObj.optString("ColorNumber");
								String specification = resultObj.optString("Specification");
								
								String gradeId = resultObj.optString("GradeID");
								String gradeName = resultObj.optString("GradeName");
								String kindId = resultObj.optString("KindID");
								String kindName = resultObj.optString("KindName");
								String varietyId = resultObj.optString("VarietyID");
								String varietyName = resultObj.optString("VarietyName");
								String seriesId = resultObj.optString("SeriesID");
								String seriesName = resultObj.optString("SeriesName");
								String warehouseId = resultObj.optString("WarehouseID");
								String warehouseName = resultObj.optString("WarehouseName");
								String positionNumber = resultObj.optString("PositionNumber");
								
								String unitId = resultObj.optString("UnitID");
								String unitName = resultObj.optString("UnitName");
								int packageValue = resultObj.optInt("Package");
								// For a missing key, optInt gives 0 and optDouble gives NaN.
								double weight = resultObj.optDouble("Weight");
								int circulateType = resultObj.optInt("CirculateType");
								int decimalPlaces = resultObj.optInt("DecimalPlaces");
								double acreage = resultObj.optDouble("Acreage");
								double volume = resultObj.optDouble("Volume");
								
								String inventoryId = resultObj.optString("InventoryID");
								double inventoryQuantity = resultObj.optDouble("InventoryQuantity");
								double balanceQuantity = resultObj.optDouble("BalanceQuantity");
								double freezeQuantity = resultObj.optDouble("FreezeQuantity");
								
								InventoryUnfrozenGoodsModel unfrozenGoodsModel = new InventoryUnfrozenGoodsModel();
								unfrozenGoodsModel.setInventoryId(inventoryId);
								unfrozenGoodsModel.setCodeId(codeId);
								// The "0" freeze quantity is a placeholder that the server value
								// overwrites further down; the unfreeze quantity, box, piece and
								// m2 start at "0".
								unfrozenGoodsModel.setFreezeQuantity("0");
								unfrozenGoodsModel.setUnFrozenQuantity("");
								unfrozenGoodsModel.setBox("0");
								unfrozenGoodsModel.setPiece("0");
								unfrozenGoodsModel.setM2("0");
								unfrozenGoodsModel.setCode(code);
								unfrozenGoodsModel.setOnlyCode(onlyCode);
								unfrozenGoodsModel.setBrandId(brandId);
								unfrozenGoodsModel.setBrandName(brandName);
								unfrozenGoodsModel.setUnFreezeQuantity("0");
								unfrozenGoodsModel.setColorNumber(colorNumber);
								unfrozenGoodsModel.setSpecification(specification);
								unfrozenGoodsModel.setGradeId(gradeId);
								unfrozenGoodsModel.setGradeName(gradeName);
								unfrozenGoodsModel.setKindId(kindId);
								unfrozenGoodsModel.setKindName(kindName);
								unfrozenGoodsModel.setVarietyId(varietyId);
								unfrozenGoodsModel.setVarietyName(varietyName);
								unfrozenGoodsModel.setSeriesId(seriesId);
								unfrozenGoodsModel.setSeriesName(seriesName);
								unfrozenGoodsModel.setUnitId(unitId);
								unfrozenGoodsModel.setUnitName(unitName);
								unfrozenGoodsModel.setPackageValue(String.valueOf(packageValue));
								unfrozenGoodsModel.setWeight(String.valueOf(weight));
								unfrozenGoodsModel.setCirculateType(circulateType);
								unfrozenGoodsModel.setDecimalPlaces(decimalPlaces);
								unfrozenGoodsModel.setAcreage(df.format(acreage));
								unfrozenGoodsModel.setVolume(df.format(volume));
								unfrozenGoodsModel.setInventoryId(inventoryId);
								unfrozenGoodsModel.setInventoryQuantity(df.format(inventoryQuantity));
								unfrozenGoodsModel.setBalanceQuantity(df.format(balanceQuantity));
								unfrozenGoodsModel.setFreezeQuantity(df.format(freezeQuantity));
								unfrozenGoodsModel.setWarehouseId(warehouseId);
								unfrozenGoodsModel.setWarehouseArea(warehouseName);
								unfrozenGoodsModel.setPositionNumber(positionNumber);
								unfrozenGoodsList.add(unfrozenGoodsModel);
								
							}
							// The adapter is created on the first non-empty result; after that the
							// shared list is only refreshed. An empty result leaves the list as
							// the caller cleared it.
							if(adapter == null){
								adapter = new InventoryUnfrozenProductListAdapter(getActivity(), unfrozenGoodsList);
								resultLstView.setAdapter(adapter);
							}else
								adapter.notifyDataSetChanged();
							
						}
						
						
					}else if(status == -990 || status == -4 || status == -3 || status == -2){
						// The listed status codes open a re-login dialog, and any other nonzero
						// status shows the server message as a toast.
						AlertAnimateUtil.showReLoginDialog(getActivity(), "异常登录", message);
					}else 
						ToastUtil.showShortToast(getActivity(), message);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The list is reloaded only when the save screen started with request code 100 returns
		// result code 101; it is cleared first because loadData appends.
		if (requestCode == 100 && resultCode == 101) {
			if(unfrozenGoodsList != null && unfrozenGoodsList.size() > 0){
				unfrozenGoodsList.clear();
				if(adapter != null)
					adapter.notifyDataSetChanged();
			}
			loadData();
		}
	}

}
