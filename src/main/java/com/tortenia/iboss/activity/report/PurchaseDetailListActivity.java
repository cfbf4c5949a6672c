/*
 * Shows the line items of one purchase request as a list. The screen reads the request ID and sort
 * type from the launching intent, posts them with the stored login values to the report web
 * service, and turns each row of the returned Table array into a PurchaseDetailListBean. While
 * parsing, it sums the applied and approved quantities of every row that is not a subtotal row. It
 * hands both formatted sums to the adapter along with the list. Tapping a non-subtotal row opens
 * PurchaseDetailActivity with that row's bean, and the back arrow closes the screen.
 */
package com.tortenia.iboss.activity.report;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseActivity;
import com.tortenia.iboss.adapter.PurchaseDetailListAdapter;
import com.tortenia.iboss.model.PurchaseDetailListBean;
import com.tortenia.iboss.net.AsyncHttpResponseHandler;
import com.tortenia.iboss.net.RequestParams;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.CostUtils;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.ToastUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 请购明细表
 */
public class PurchaseDetailListActivity extends IBossBaseActivity {
	/**
	 * Request ID from the launching intent, sent unchanged as the ApplyID parameter by loadData.
	 */
	private String ApplyID;
	private String SortType;
	
	/**
	 * Rows parsed from the latest response with Status 0; null until such a response arrives, and
	 * the item click handler indexes into it.
	 */
	private ArrayList<PurchaseDetailListBean> list;

	private ListView listView;
	private PurchaseDetailListAdapter adapter;
	
	private ImageView iv_left;
	private TextView tv_center;
	
	//数量相加
	private double ApplyQuantity = 0.0;
	/**
	 * Running totals of ApplyQuantity and ApprovedQuantity over non-subtotal rows; both start at
	 * zero and each parsed row that is not a subtotal adds its value.
	 */
	private double ApprovedQuantity = 0.0;

	// 初始化UI，加载布局
	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_purchase_detail_list);

	}

	// 查找布局
	@Override
	protected void findViewById() {
		// Read here because loadData, started from setTitleBar, sends these values; an extra that
		// was not supplied arrives as null.
		ApplyID = getIntent().getStringExtra("ApplyID");
		SortType = getIntent().getStringExtra("SortType");
		
		tv_center = (TextView) findViewById(R.id.tv_center);
		iv_left = (ImageView) findViewById(R.id.iv_left);
		
		listView = (ListView) findViewById(R.id.listview);
		listView.setDividerHeight(0);
	}

	// 设置布局监听
	@Override
	protected void setOnclick() {

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Row 0 has no entry in list: the handler ignores it and maps every other position
				// p to list index p - 1, so position 3 opens list.get(2).
				if(position != 0){
					// Subtotal rows, whose OrderNo holds the subtotal label, have no detail
					// screen, so taps on them do nothing.
					if(!list.get(position-1).getOrderNo().equals("小计")){
						Intent intent = new Intent(PurchaseDetailListActivity.this, PurchaseDetailActivity.class);
						Bundle bundle = new Bundle();
						// The whole bean is passed as a Serializable extra under the key bean.
						bundle.putSerializable("bean", list.get(position - 1));
						intent.putExtras(bundle);
						startActivity(intent);
					}
				}
			}
		});
		
		iv_left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	// 设置通用标题栏类
	@Override
	protected void setTitleBar() {
		tv_center.setVisibility(View.VISIBLE);
		tv_center.setText("请购明细表");
		iv_left.setVisibility(View.VISIBLE);
		
		// The request starts once the title bar is set up, so ApplyID and SortType must already
		// hold the intent extras read in findViewById.
		loadData();
	}
	
	// 请求数据
	private void loadData() {
		// The progress dialog opened here is closed at the end of both onSuccess and onFailure,
		// including after a JSONException.
		ProcessDialogUtils.showProcessDialog(this);
		RequestParams params = new RequestParams();
		params.put("Action", "GetProcurementApplyReportDetailAndroid");
		params.put("AccountCode", mAccountCode);
		params.put("UserCode", mUserCode);
		params.put("UserPassword", mPassword);
		params.put("SessionKey", mSessionKey);
		params.put("ApplyID", ApplyID);
		params.put("SortType", SortType);
		// The URL is built from the configured server address and port, and the Action parameter
		// selects this report on that endpoint.
		client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx",mServerAddressIp,mServerAddressPort), params, new AsyncHttpResponseHandler(this) {
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						try {
							JSONObject jsonObject = new JSONObject(content);
							// Status 0 means success. The rows sit in Result.Table, which is read
							// as a string and then parsed again as a JSON array.
							if (jsonObject.getInt("Status") == 0) {
								JSONObject result = jsonObject
										.getJSONObject("Result");
								JSONArray array = new JSONArray(result
										.getString("Table"));
								// A new list replaces the previous one, so the click handler and
								// the new adapter both see only this response's rows.
								list = new ArrayList<PurchaseDetailListBean>();
								for (int i = 0; i < array.length(); i++) {
									JSONObject jsonObj = new JSONObject(array
											.getString(i));
									PurchaseDetailListBean bean = new PurchaseDetailListBean();
									bean.setUnitName(jsonObj
											.optString("UnitName"));
									bean.setDetailID(jsonObj
											.optString("DetailID"));
									bean.setApplyNo(jsonObj
											.optString("ApplyNo"));
									bean.setOrderNo(jsonObj
											.optString("OrderNo"));
									bean.setApplyID(jsonObj
											.optString("ApplyID"));
									bean.setOrganizationName(jsonObj
											.optString("OrganizationName"));
									bean.setKindName(jsonObj
											.optString("KindName"));
									bean.setApplyQuantity(jsonObj.optString("ApplyQuantity"));
									// Only non-subtotal rows count toward the totals, so a
									// subtotal does not double-count its group: rows of 2 and 3.5
									// plus a subtotal row of 5.5 add 5.5, not 11. Both fields must
									// hold numeric text for Double.parseDouble.
									if(!jsonObj.optString("OrderNo").equals("小计")){
										ApplyQuantity = ApplyQuantity + Double.parseDouble(jsonObj.optString("ApplyQuantity"));
										ApprovedQuantity = ApprovedQuantity + Double.parseDouble(jsonObj.optString("ApprovedQuantity"));
									}
									bean.setSpecification(jsonObj
											.optString("Specification"));
									bean.setCode(jsonObj.optString("Code"));
									bean.setM2(jsonObj.optString("M2"));
									bean.setApplicant(jsonObj
											.optString("Applicant"));
									bean.setToOrderQuantity(jsonObj
											.optString("ToOrderQuantity"));
									bean.setStaffName(jsonObj
											.optString("StaffName"));
									bean.setWeight(jsonObj.optString("Weight"));
									bean.setPiece(jsonObj.optString("Piece"));
									bean.setAcreage(jsonObj
											.optString("Acreage"));
									bean.setPackage(jsonObj
											.optString("Package"));
									bean.setApprovedQuantity(jsonObj
											.optString("ApprovedQuantity"));
									bean.setCirculateType(jsonObj
											.optString("CirculateType"));
									bean.setGradeName(jsonObj
											.optString("GradeName"));
									bean.setSortNo(jsonObj.optString("SortNo"));
									bean.setBox(jsonObj.optString("Box"));
									bean.setColorNo(jsonObj
											.optString("ColorNo"));
									bean.setVarietyName(jsonObj
											.optString("VarietyName"));
									bean.setSeriesName(jsonObj
											.optString("SeriesName"));
									bean.setDecimalPlaces(jsonObj
											.optString("DecimalPlaces"));
									bean.setVerificationQuantity(jsonObj
											.optString("VerificationQuantity"));
									bean.setOnlyCode(jsonObj.optString("OnlyCode"));
									bean.setValueFlag(jsonObj
											.optString("ValueFlag"));
									bean.setApplicantName(jsonObj
											.optString("ApplicantName"));
									bean.setBrandName(jsonObj
											.optString("BrandName"));
									bean.setContractNumber(jsonObj
											.optString("ContractNumber"));
									bean.setGoodsRemarks(jsonObj
											.optString("GoodsRemarks"));
									bean.setRemarks(jsonObj
											.optString("Remarks"));
									bean.setGoodsName(jsonObj
											.optString("GoodsName"));
									list.add(bean);
								}
								adapter = new PurchaseDetailListAdapter(list,PurchaseDetailListActivity.this);
								// The totals are turned into strings and formatted by
								// CostUtils.stringSpiltadd before the adapter receives them.
								adapter.setData(CostUtils.stringSpiltadd(String.valueOf(ApplyQuantity)), CostUtils.stringSpiltadd(String.valueOf(ApprovedQuantity)));
								listView.setAdapter(adapter);
								adapter.notifyDataSetChanged();
							} else if(jsonObject.getInt("Status") == -4 || 
									jsonObject.getInt("Status") == -3 || 
									jsonObject.getInt("Status") == -2 || 
									jsonObject.getInt("Status") == -990){
								// Status -4, -3, -2 or -990 is handled as a login problem and
								// opens the re-login dialog with the server's Message. Any other
								// nonzero status only shows Message as a toast.
								AlertAnimateUtil.showReLoginDialog(PurchaseDetailListActivity.this, "异常登录", jsonObject.getString("Message"));
							} else {
								ToastUtil.showShortToast(PurchaseDetailListActivity.this,jsonObject.getString("Message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						ProcessDialogUtils.closeProgressDilog();
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						// The failure body is shown when it has text; otherwise a generic network
						// error toast is shown.
						if (null != content && content.length() > 0) {
							ToastUtil.showShortToast(
									PurchaseDetailListActivity.this, content);
						} else {
							ToastUtil.showShortToast(
									PurchaseDetailListActivity.this, "网络异常");
						}
						ProcessDialogUtils.closeProgressDilog();
					}
				});
	}
}
