/*
 * Shows one order's header fields and its goods lines. The header values come from an
 * OrderListModel passed in the intent extras under "orderDetail" and are copied into string fields
 * inside findViewById. After the views are bound, initDetailData posts the order ID with the
 * account and session values to the server. A response with Status 0 fills the header text views
 * and turns the "Result" array into GoodsDetailModel rows for an OrderGoodsListItemAdapter. A
 * progress dialog is shown before the post and closed on the error-status, parse-error, success
 * and network-failure paths.
 */
package com.tortenia.iboss.activity.order;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseActivity;
import com.tortenia.iboss.adapters.OrderGoodsListItemAdapter;
import com.tortenia.iboss.model.GoodsDetailModel;
import com.tortenia.iboss.model.OrderListModel;
import com.tortenia.iboss.net.AsyncHttpResponseHandler;
import com.tortenia.iboss.net.RequestParams;
import com.tortenia.iboss.utils.NumberUtil;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情
 */
@SuppressLint("UseValueOf")
public class OrderDetailActivity extends IBossBaseActivity{
	private ImageView ivBack;
	private TextView tvTitle;
	private ListView resultListView;
	private List<GoodsDetailModel> resultList;
	private TextView tvOrderCode;
	private TextView tvMarkedPriceAmount;
	private TextView tvCustomerName;
	private TextView tvGoodsAmount;
	private TextView tvChannelName;
	private TextView tvStaffName;
	private TextView tvCustomerAddress;
	private TextView tvOrganizationName;
	private TextView tvCreateTime;
	
	/**
	 * 传过来的Bean
	 */
	private String orderId, mOrderCode, mMarkedPriceAmount, mCustomerName, mCustomerCode,
					mGoodsAmount, mChannelName, mStaffName, mCustomerAddress,
					mOrganizationName,mCustomerType, mTelephone, mRemarks, mCreateTime;

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_order_detail);
	}

	@Override
	protected void findViewById() {
		ivBack = (ImageView) findViewById(R.id.iv_left);
		tvTitle = (TextView) findViewById(R.id.tv_center);
		tvOrderCode = (TextView) findViewById(R.id.tvOrderCode);
		tvMarkedPriceAmount = (TextView) findViewById(R.id.tvMarkedPriceAmount);
		tvCustomerName = (TextView) findViewById(R.id.tvCustomerName);
		tvCreateTime = (TextView) findViewById(R.id.tv_create_time);
		tvGoodsAmount = (TextView) findViewById(R.id.tvGoodsAmount);
		tvChannelName = (TextView) findViewById(R.id.tvChannelName);
		tvStaffName = (TextView) findViewById(R.id.tvStaffName);
		tvCustomerAddress = (TextView) findViewById(R.id.tvCustomerAddress);
		tvOrganizationName = (TextView) findViewById(R.id.tvOrganizationName);
		resultListView = (ListView) findViewById(R.id.resultListView);
		
		// The model is read here rather than in initContentView so that the fields are set before
		// initDetailData, called at the end of this method, sends orderId.
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			// The key "orderDetail" must match the one used by whoever started this activity with
			// a serialized OrderListModel.
			OrderListModel listModel = (OrderListModel) bundle.getSerializable("orderDetail");
			orderId = listModel.getOrderID();
			mOrderCode = listModel.getOrderNo();
			// The model's amount is boxed and formatted into a string here, and initDetailData
			// parses this string back into a Double. It must therefore stay a value that new
			// Double can read.
			mMarkedPriceAmount = NumberUtil.DoubleToString(new Double(listModel.getMarkedPriceAmount()));
			mCustomerName = listModel.getCustomerName();
			mCustomerCode = listModel.getCustomerCode();
			mGoodsAmount = NumberUtil.DoubleToString(new Double(listModel.getGoodsAmount()));
			mChannelName = listModel.getChannelName();
			mStaffName = listModel.getStaffName();
			mCustomerAddress = listModel.getAddress();
			mOrganizationName = listModel.getOrganizationName();
			mCustomerType = listModel.getCustomerTypeName();
			mTelephone = listModel.getTelephone();
			mRemarks = listModel.getRemarks();
			mCreateTime = listModel.getCreateTime();
		}
		
		// Runs last, after every view above is bound, because the response callback writes into
		// these views.
		initDetailData();
	}

	@Override
	protected void setOnclick() {
		ivBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				finish();
			}
		});
		
		resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
			}
		});
	}

	@Override
	protected void setTitleBar() {
		// The title bar shares the iv_left/tv_center views bound in findViewById, so those must
		// already be set when this runs.
		ivBack.setVisibility(View.VISIBLE);
		tvTitle.setVisibility(View.VISIBLE);
		tvTitle.setText(getResources().getString(R.string.title_order_detail_activity));
	}
	
	/**
	 * Sends the detail request and fills the screen from its answer. The header stays unfilled
	 * unless the server returns Status 0, so the order's fields are only shown together with its
	 * goods list.
	 */
	private void initDetailData(){
		ProcessDialogUtils.showProcessDialog(this);
		RequestParams params = new RequestParams();
		params.put("Action", "GetIOrderDetailSourceAndroid");
		params.put("AccountCode", mAccountCode);
		params.put("UserCode", mUserCode);
		params.put("UserPassword", mPassword);
		params.put("SessionKey", mSessionKey);
		params.put("OrderID", orderId);
		// The endpoint is built from the server address and port fields held by the base activity;
		// the action name in the params selects the operation.
		String url = "http://" + mServerAddressIp + ":" + mServerAddressPort + "/WebService/SMD/DKSMD.aspx";
		client.post(url, params, new AsyncHttpResponseHandler(this) {

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {
					JSONObject jsonObject = new JSONObject(content);
					// Any non-zero Status is treated as a server-side refusal. Its Message is
					// shown, and the dialog is closed before returning because the closing call at
					// the end is skipped.
					if(jsonObject.getInt("Status") != 0){
						ToastUtil.showShortToast(OrderDetailActivity.this, jsonObject.getString("Message"));
						ProcessDialogUtils.closeProgressDilog();
						return;
					}
					JSONArray arrayBaseData = jsonObject.getJSONArray("Result");
					tvOrderCode.setText(mOrderCode);
					// The stored amount string is parsed and formatted once more before display,
					// while mGoodsAmount is shown as already formatted.
					tvMarkedPriceAmount.setText(NumberUtil.DoubleToString(new Double(mMarkedPriceAmount)));
					tvCustomerName.setText(mCustomerName);
					tvGoodsAmount.setText(mGoodsAmount);
					tvChannelName.setText(mChannelName);
					tvStaffName.setText(mStaffName);
					tvCreateTime.setText(mCreateTime);
					tvCustomerAddress.setText(mCustomerAddress);
					tvOrganizationName.setText(mOrganizationName);
					
					// A new list is built on each successful response. An empty "Result" array
					// leaves the list empty while the header still shows.
					resultList = new ArrayList<GoodsDetailModel>();
					for(int i = 0; i < arrayBaseData.length(); i++){
			 			GoodsDetailModel info = new GoodsDetailModel();
			 			// The outer response object is no longer needed after "Result" was read,
			 			// so the variable is reused for each row.
			 			jsonObject = arrayBaseData.getJSONObject(i);
			 			info.setmId(jsonObject.getString("InventoryID"));
			 			// Each line item carries the order ID in its cart-ID slot, since these
			 			// rows belong to an order, not a cart.
			 			info.setmCartID(orderId);
			 			info.setmSalesPrice(NumberUtil.DoubleToString(new Double(jsonObject.getString("SalesPrice"))));
			 			info.setmMarkedPrice(NumberUtil.DoubleToString(new Double(jsonObject.getString("MarkedPrice"))));
			 			info.setmQuantity(jsonObject.getString("SalesQuantity"));
			 			info.setmSpecification(jsonObject.getString("Specification"));
			 			info.setmAcreage(jsonObject.getString("Acreage"));
			 			info.setmVolume(jsonObject.getString("Volume"));
			 			info.setmCode(jsonObject.getString("Code"));
			 			info.setmOnlyCode(jsonObject.getString("OnlyCode"));
			 			info.setmColorNumber(jsonObject.getString("ColorNumber"));
			 			info.setmPositionNumber(jsonObject.getString("PositionNumber"));
			 			info.setmWarehouseName(jsonObject.getString("WarehouseName"));
			 			info.setmBrandName(jsonObject.getString("BrandName"));
			 			info.setmKindName(jsonObject.getString("KindName"));
			 			info.setmVarietyName(jsonObject.getString("VarietyName"));
			 			info.setmSeriesName(jsonObject.getString("SeriesName"));
			 			info.setmUnitName(jsonObject.getString("UnitName"));
			 			info.setmGradeName(jsonObject.getString("GradeName"));
			 			info.setmPackage(jsonObject.getString("Package"));
			 			info.setmWeight(jsonObject.getString("Weight"));
			 			// Only "Remarks" is optional. Any other missing key makes getString throw
			 			// a JSONException, which skips the adapter and shows the parse-error
			 			// toast.
			 			if(jsonObject.has("Remarks")){
			 				info.setmRemark(jsonObject.getString("Remarks"));
			 			}
			 			resultList.add(info);
			 		}
					
					// A fresh adapter replaces any earlier one, so the list always reflects the
					// latest response.
					OrderGoodsListItemAdapter adapter = new OrderGoodsListItemAdapter(OrderDetailActivity.this, resultList);
					resultListView.setAdapter(adapter);
					
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtil.showShortToast(OrderDetailActivity.this, "数据解析异常");
				}
				
				// Reached after both a normal parse and a caught JSONException, so the dialog
				// closes in either case.
				ProcessDialogUtils.closeProgressDilog();
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				ProcessDialogUtils.closeProgressDilog();
				ToastUtil.showShortToast(OrderDetailActivity.this, "网络异常");
			}
			
		} );
	    
	}
	
	
}
