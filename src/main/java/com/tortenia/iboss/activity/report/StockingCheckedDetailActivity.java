/*
 * Shows one stock-check record, found by the DetailID extra that StockingCheckedDataListActivity
 * passes in. findViewById binds the text views, sets the title and, only when a DetailID is
 * present, calls getDetailDatabyID. That method posts the same GetInventoryCheckData action as the
 * list screen, keyed by DetailID instead of the list filters and without paging. The success
 * callback writes each field it finds straight into its view. Error statuses and failures are
 * handled the same way as on the list screen, with a re-login dialog or a toast.
 */
package com.tortenia.iboss.activity.report;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseActivity;
import com.tortenia.iboss.net.AsyncHttpResponseHandler;
import com.tortenia.iboss.net.RequestParams;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.StringUtils;
import com.tortenia.iboss.utils.ToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class StockingCheckedDetailActivity extends IBossBaseActivity{
	private ImageView ivBack;
	private TextView tvTitle;
	private TextView tvOnlyCode;
	private TextView gradeName;
	private TextView tvCheckno;
	private TextView tvSpecification;
	private TextView tvColorNumber;
	private TextView tvWarehouseName;
	private TextView tvPositionNumber;
	private TextView tvInventoryQuantity;
	private TextView tvStockCheckQuantity;
	private TextView tvReason;
	private TextView tvPersonName;
	private TextView tvKindName;
	private TextView tvBrandName;
	private TextView tvSeriesName;
	private TextView tvVarietyName;
	private TextView tvUsertime;
	private TextView tvUserName;

	/**
	 * Null when the Intent has no extras.
	 */
	private String mDetailID;
	
	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_stocking_checked_detail);
	}

	@Override
	protected void findViewById() {
		ivBack = (ImageView) findViewById(R.id.iv_left);
		tvTitle = (TextView) findViewById(R.id.tv_center);
		tvCheckno = (TextView)findViewById(R.id.checkno);
		tvOnlyCode = (TextView)findViewById(R.id.onlycode);
		gradeName = (TextView)findViewById(R.id.gradeName);
		tvSpecification = (TextView)findViewById(R.id.specification);
		tvColorNumber = (TextView)findViewById(R.id.colorNumber);
		tvWarehouseName = (TextView)findViewById(R.id.warehouseName);
		tvPositionNumber = (TextView)findViewById(R.id.positionNumber);
		tvInventoryQuantity = (TextView)findViewById(R.id.inventoryQuantity);
		tvPersonName = (TextView)findViewById(R.id.personName);
		tvStockCheckQuantity = (TextView)findViewById(R.id.stockCheckQuantity);
		tvReason = (TextView)findViewById(R.id.reason);
		tvKindName= (TextView)findViewById(R.id.kindName);
		tvBrandName = (TextView)findViewById(R.id.brandName);
		tvSeriesName = (TextView)findViewById(R.id.seriesName);
		tvVarietyName = (TextView)findViewById(R.id.varietyName);
		tvUsertime =(TextView)findViewById(R.id.tv_create_time);
		tvUserName = (TextView)findViewById(R.id.tv_user_name);

		// The title is set here, which is why setTitleBar below is empty.
		tvTitle.setVisibility(View.VISIBLE);
		tvTitle.setText("库存盘点详细");
		ivBack.setVisibility(View.VISIBLE);
		Bundle b = getIntent().getExtras();
		if (b != null) {
			mDetailID = b.getString("DetailID");
		}
		// No request is sent when StringUtils.isEmpty reports the ID empty, and the views then
		// keep their layout contents.
		if (!StringUtils.isEmpty(mDetailID)) {
			getDetailDatabyID();
		}
	}

	@Override
	protected void setOnclick() {
		ivBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				StockingCheckedDetailActivity.this.finish();
			}

		});
	}

	@Override
	protected void setTitleBar() {
		
	}
	/**
	 * 调用接口查询详细信息
	 */
	private void getDetailDatabyID() {
		ProcessDialogUtils.showProcessDialog(this);

		RequestParams params = new RequestParams();
		params.put("Action", "GetInventoryCheckData");
		params.put("AccountCode", mAccountCode);
		params.put("UserCode", mUserCode);
		params.put("UserPassword", mPassword);
		params.put("SessionKey", mSessionKey);
		// Only DetailID selects the record; no PageSize or PageNum is sent.
		params.put("DetailID", mDetailID);
		
		try {
			client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx",
					mServerAddressIp, mServerAddressPort), params,
					new AsyncHttpResponseHandler(this) {
						@Override
						public void onSuccess(int statusCode, String content) {
							super.onSuccess(statusCode, content);
							try {
								JSONObject jo = new JSONObject(content);
								if (jo.getInt("Status") == 0) {
									JSONArray array = jo
											.getJSONArray("Result");
									// Every row writes into the same views, so with several rows
									// the last row that holds a key decides what that view shows.
									for (int i = 0; i < array.length(); i++) {
										JSONObject jsonObject = array
												.getJSONObject(i);
										
										if (jsonObject.has("OnlyCode")) {
											tvOnlyCode.setText(jsonObject.getString("OnlyCode"));
										}
										if (jsonObject.has("ShortageReasonName")) {
											tvReason.setText(jsonObject.getString("ShortageReasonName"));
										}
										if (jsonObject.has("Specification")) {
											tvSpecification.setText(jsonObject.getString("Specification"));
										}
										if (jsonObject.has("ColorNumber")) {
											tvColorNumber.setText(jsonObject
													.getString("ColorNumber"));
										}
										if (jsonObject.has("PositionNumber")) {
											tvPositionNumber.setText(jsonObject
													.getString("PositionNumber"));
										}
										if (jsonObject.has("InventoryQuantity")) {
											// optDouble yields NaN for a value that is not
											// numeric, so the view shows "NaN" instead of the
											// parse failing; 3 becomes "3.000000".
											double inventoryQuantity = jsonObject.optDouble("InventoryQuantity");
											tvInventoryQuantity.setText(String.format("%.6f",inventoryQuantity));
										}
										if (jsonObject.has("CheckQuantity")) {
											// The checked quantity is formatted the same way, so
											// the two quantities line up at six decimal places.
											double checkQuantity = jsonObject.optDouble("CheckQuantity");
											tvStockCheckQuantity.setText(String.format("%.6f",checkQuantity));
										}
										if (jsonObject.has("GradeName")) {
											gradeName.setText(jsonObject
													.getString("GradeName"));
										}
										if (jsonObject.has("WarehouseName")) {
											tvWarehouseName.setText(jsonObject
													.getString("WarehouseName"));
										}
										if (jsonObject.has("CheckNo")) {
											tvCheckno.setText(jsonObject.getString("CheckNo"));
										}
										// StaffName fills the person field, while UserName below
										// fills a separate user field.
										if (jsonObject.has("StaffName")) {
											tvPersonName.setText(jsonObject.getString("StaffName"));
										}
										if (jsonObject.has("KindName")) {
											tvKindName.setText(jsonObject.getString("KindName"));
										}
										if (jsonObject.has("BrandName")) {
											tvBrandName.setText(jsonObject.getString("BrandName"));
										}
										if (jsonObject.has("SeriesName")) {
											tvSeriesName.setText(jsonObject.getString("SeriesName"));
										}
										if (jsonObject.has("VarietyName")) {
											tvVarietyName.setText(jsonObject.getString("VarietyName"));
										}
										if (jsonObject.has("UserName")) {
											tvUserName.setText(jsonObject.getString("UserName"));
										}
										if (jsonObject.has("CreateTime")) {
											tvUsertime.setText(jsonObject.getString("CreateTime"));
										}
									}
								} else {
									// These four status codes open the re-login dialog; other
									// failures show the server message as a toast.
									if (jo.getInt("Status") == -4
											|| jo.getInt("Status") == -990
											|| jo.getInt("Status") == -3
											|| jo.getInt("Status") == -2) {
										AlertAnimateUtil.showReLoginDialog(
												StockingCheckedDetailActivity.this,
												"异常登录", jo.getString("Message"));
									} else {
										ToastUtil
												.showShortToast(
														StockingCheckedDetailActivity.this,
														jo.getString("Message"));
									}

								}
								ProcessDialogUtils.closeProgressDilog();
							} catch (Exception e) {
								
								ToastUtil.showShortToast(
										StockingCheckedDetailActivity.this,
										"网络异常");
								ProcessDialogUtils.closeProgressDilog();
							}
						}

						@Override
						public void onFailure(Throwable error, String content) {
							// On a transport failure the progress dialog is closed and the same
							// network error toast is shown.
							super.onFailure(error, content);
							ProcessDialogUtils.closeProgressDilog();
							ToastUtil
									.showShortToast(
											StockingCheckedDetailActivity.this,
											"网络异常");
						}

					});
		} catch (Exception e) {
			// Covers a failure while the request is being issued, where neither callback may run.
			ProcessDialogUtils.closeProgressDilog();
			ToastUtil.showShortToast(this, "网络异常");
		}
	}
}
