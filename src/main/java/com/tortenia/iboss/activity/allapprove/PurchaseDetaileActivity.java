/*
 * Shows one purchase document under approval: its header fields are copied from an
 * AuditSummaryBean carried in the launching intent, and its detail lines are fetched from the
 * server and listed. findViewById reads the intent extras and fills the header views, setTitleBar
 * sets up the title bar and starts loadData, and loadData posts the query and turns each returned
 * row into a PurchaseDetailBean for a PurchaseDetailAdapter. The intent's filter strings and the
 * bean's InvoiceID and BusinessFunction are kept in fields so loadData can send them as request
 * parameters. The back arrow only finishes the activity.
 */
package com.tortenia.iboss.activity.allapprove;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseActivity;
import com.tortenia.iboss.view.MyListView;
import com.tortenia.iboss.adapter.PurchaseDetailAdapter;
import com.tortenia.iboss.constant.Constants;
import com.tortenia.iboss.model.AuditSummaryBean;
import com.tortenia.iboss.model.PurchaseDetailBean;
import com.tortenia.iboss.net.AsyncHttpResponseHandler;
import com.tortenia.iboss.net.RequestParams;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.ToastUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseDetaileActivity extends IBossBaseActivity {

	private ImageView iv_left;
	/**
	 * Header text views, each filled once in findViewById from the passed bean and not changed by
	 * the network load.
	 */
	private TextView tv_center,mTv_type, mTv_code,mTv_SupplierName,mTv_ContractNumber ,mTv_CreateTime, mTv_document_status, mTv_CreateUser, mTv_result, mTv_customer_code, mTv_customer_address, mTv_Suggestion,mTv_InvoiceCreateUserName,mTv_InvoiceCreateTime, mTv_InvoiceRemarks;
	/**
	 * DocumentType holds the bean's BusinessFunction and InvoiceID its invoice id; findViewById
	 * sets both, and loadData sends them as the DocumentType and InvoiceID parameters.
	 */
	private String DocumentType = "",InvoiceID;
	/**
	 * These initial values last only until findViewById, which overwrites each with the matching
	 * intent extra, so a missing extra leaves null here and loadData puts that null into the
	 * request.
	 */
	private String DocumentNo = "", ReviewerName = "", Suggestion = "", Result = "2", mStartDate = "",mEndDate = "";
	private MyListView listView;
	/**
	 * Rows backing the adapter; created in initContentView and appended to by the success handler
	 * in loadData.
	 */
	private ArrayList<PurchaseDetailBean> list;
	private PurchaseDetailAdapter adapter;
	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_purchase_detaile);
		// Created here so the list already exists when loadData adds rows to it.
		list = new ArrayList<PurchaseDetailBean>();
	}

	@Override
	protected void findViewById() {
		DocumentNo = getIntent().getStringExtra("DocumentNo");
		ReviewerName = getIntent().getStringExtra("ReviewerName");
		Suggestion = getIntent().getStringExtra("Suggestion");
		Result = getIntent().getStringExtra("Result");
		mStartDate = getIntent().getStringExtra("AccountDateFrom");
		mEndDate = getIntent().getStringExtra("AccountDateTo");
		tv_center = (TextView) this.findViewById(R.id.tv_center);
		iv_left = (ImageView) this.findViewById(R.id.iv_left);
		// The intent must carry a Serializable AuditSummaryBean under "bean"; if it has no extras
		// or no such key, getExtras() or the bean calls below throw a NullPointerException.
		AuditSummaryBean bean = (AuditSummaryBean) getIntent().getExtras().getSerializable("bean");
		InvoiceID = bean.getInvoiceID();
		DocumentType = bean.getBusinessFunction();
		mTv_type = (TextView) this.findViewById(R.id.tv_type);
		mTv_type.setText(bean.getBusinessFunctionName());
		mTv_code = (TextView) this.findViewById(R.id.tv_code);
		mTv_code.setText(bean.getInvoiceNo());
		mTv_document_status = (TextView) this.findViewById(R.id.tv_document_status);
		mTv_document_status.setText(bean.getInvoiceStatusName());
		mTv_CreateUser = (TextView) this.findViewById(R.id.tv_CreateUser);
		mTv_CreateUser.setText(bean.getCreateUserName());
		mTv_result = (TextView) this.findViewById(R.id.tv_result);
		mTv_result.setText(bean.getResult());
		mTv_customer_code = (TextView) this.findViewById(R.id.tv_customer_code);
		mTv_customer_code.setText(bean.getCustomerCode());
		mTv_customer_address = (TextView) this.findViewById(R.id.tv_customer_address);
		mTv_customer_address.setText(bean.getAddress());
		mTv_Suggestion = (TextView) this.findViewById(R.id.tv_Suggestion);
		mTv_Suggestion.setText(bean.getSuggestion());
		mTv_CreateTime = (TextView) this.findViewById(R.id.tv_CreateTime);
		mTv_CreateTime.setText(bean.getCreateTime());
		mTv_SupplierName = (TextView) this.findViewById(R.id.tv_SupplierName);
		mTv_SupplierName.setText(bean.getSupplierName());
		mTv_InvoiceCreateUserName = (TextView) this.findViewById(R.id.tv_InvoiceCreateUserName);
		mTv_InvoiceCreateUserName.setText(bean.getInvoiceCreateUserName());
		mTv_InvoiceCreateTime = (TextView) this.findViewById(R.id.tv_InvoiceCreateTime);
		mTv_InvoiceCreateTime.setText(bean.getInvoiceCreateTime());
		mTv_ContractNumber = (TextView) this.findViewById(R.id.tv_ContractNumber);
		mTv_ContractNumber.setText(bean.getContractNumber());
		mTv_InvoiceRemarks = (TextView) this.findViewById(R.id.tv_InvoiceRemarks);
		mTv_InvoiceRemarks.setText(bean.getInvoiceRemarks());

		listView = (MyListView) this.findViewById(R.id.listview);
		// A zero divider height removes the line drawn between rows.
		listView.setDividerHeight(0);
	}

	@Override
	protected void setOnclick() {
		iv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes the screen without setting a result.
				finish();
			}
		});
	}

	@Override
	protected void setTitleBar() {
		tv_center.setVisibility(View.VISIBLE);
		tv_center.setText("采购明细");
		iv_left.setVisibility(View.VISIBLE);
		// The fetch starts here, so findViewById must already have assigned tv_center, iv_left,
		// listView and the request fields, because loadData and its handler use all of them.
		loadData();
	}

	public void loadData() {
		// Both handlers close this dialog; onSuccess closes it after the try block, so a
		// JSONException still dismisses it.
		ProcessDialogUtils.showProcessDialog(this);
		RequestParams params = new RequestParams();
		params.put("Action", "GetAuditSummaryAndroid");
		params.put("AccountCode", mAccountCode);
		params.put("UserCode", mUserCode);
		params.put("UserPassword", mPassword);
		params.put("SessionKey", mSessionKey);
		// OperateType, SearchType, PageSize and PageNum are fixed, so each call asks for page 1
		// with a page size of 20.
		params.put("OperateType", "1");
		params.put("DocumentType", DocumentType);
		params.put("DocumentNo", DocumentNo);
		params.put("ReviewerName", ReviewerName);
		params.put("Suggestion", Suggestion);
		params.put("Result", Result);
		params.put("AccountDateFrom", mStartDate);
		params.put("AccountDateTo", mEndDate);
		params.put("SearchType", "1");
		params.put("InvoiceID", InvoiceID);
		params.put("PageSize", "20");
		params.put("PageNum", "1");

		// Host and port come from mServerAddressIp and mServerAddressPort, which fill the two %s
		// slots in order, and the handler is tied to this activity.
		client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort), params,
				new AsyncHttpResponseHandler(PurchaseDetaileActivity.this) {
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						try {
							JSONObject jsonObject = new JSONObject(content);
							// Status 0 means the rows are under Result.Table; if Status, Result or
							// Table is missing, getInt or getJSONObject throws a JSONException,
							// which the catch below handles.
							if (jsonObject.getInt("Status") == 0) {
								JSONArray array = jsonObject.getJSONObject("Result").getJSONArray("Table");
								// optString returns an empty string for an absent key, so a
								// missing column gives "" instead of aborting the row.
								for(int i=0;i<array.length();i++){
									JSONObject jb = array.getJSONObject(i);
									PurchaseDetailBean bean = new PurchaseDetailBean();
									bean.setBusinessFunction(jb.optString("BusinessFunction"));
									bean.setBusinessFunctionName(jb.optString("BusinessFunctionName"));
									bean.setInvoiceNo(jb.optString("InvoiceNo"));
									bean.setCreateUserName(jb.optString("CreateUserName"));
									bean.setResult(jb.optString("Result"));
									bean.setResultName(jb.optString("ResultName"));
									bean.setSuggestion(jb.optString("Suggestion"));
									String createTime = jb.optString("CreateTime");
									// Only the first 10 characters are kept. A 19-character
									// timestamp is cut to its first 10 characters, and a string of
									// 10 or fewer is kept whole, so substring never reads past the
									// end.
									bean.setCreateTime(createTime.length() > 10 ? createTime.substring(0, 10) : createTime);
									bean.setOnlyCode(jb.optString("OnlyCode"));
									bean.setCode(jb.optString("Code"));
									bean.setCeaseFlag(jb.optString("CeaseFlag"));
									bean.setBrandID(jb.optString("BrandID"));
									bean.setBrandName(jb.optString("BrandName"));
									bean.setKindID(jb.optString("KindID"));
									bean.setKindName(jb.optString("KindName"));
									bean.setVarietyID(jb.optString("VarietyID"));
									bean.setVarietyName(jb.optString("VarietyName"));
									bean.setSeriesID(jb.optString("SeriesID"));
									bean.setSeriesName(jb.optString("SeriesName"));
									bean.setSpecification(jb.optString("Specification"));
									bean.setUnitName(jb.optString("UnitName"));
									bean.setGradeID(jb.optString("GradeID"));
									bean.setGradeName(jb.optString("GradeName"));
									bean.setColorNumber(jb.optString("ColorNumber"));
									bean.setDetailWeight(jb.optString("DetailWeight"));
									bean.setCirculateType(jb.optString("CirculateType"));
									bean.setBox(jb.optString("Box"));
									bean.setPiece(jb.optString("Piece"));
									bean.setAcreage(jb.optString("Acreage"));
									bean.setPackage(jb.optString("Package"));
									bean.setM2(jb.optString("M2"));
									bean.setApprovedQuantity(jb.optString("ApprovedQuantity"));
									bean.setProcurementPrice(jb.optString("ProcurementPrice"));
									bean.setCheckPrice(jb.optString("CheckPrice"));
									bean.setGoodsName(jb.optString("GoodsName"));
									bean.setExpandAttribute(jb.optString("ExpandAttribute"));
									bean.setExpandAttribute2(jb.optString("ExpandAttribute2"));
									bean.setRemarks(jb.optString("Remarks"));
									bean.setDetailID(jb.optString("DetailID"));
									bean.setDecimalPlaces(jb.optString("DecimalPlaces"));
									bean.setWarehouseID(jb.optString("WarehouseID"));
									bean.setWarehouseCode(jb.optString("WarehouseCode"));
									bean.setWarehouseName(jb.optString("WarehouseName"));
									bean.setWarehouseFullName(jb.optString("WarehouseFullName"));
									bean.setPositionNumber(jb.optString("PositionNumber"));
									// When the hideSettingCode or hideSettingAddress flag equals
									// "1", the Constants.HITESETTING value replaces the real
									// customer code or address; equals is called on each flag, so
									// both must be non-null.
									bean.setCustomerCode(hideSettingCode.equals("1") ? Constants.HITESETTING : jb.optString("CustomerCode"));
									bean.setAddress(hideSettingAddress.equals("1") ? Constants.HITESETTING : jb.optString("Address"));
									bean.setContractNumber(jb.optString("ContractNumber"));
									list.add(bean);
								}
								// The adapter is built only after every row has been parsed; if a
								// JSONException stops the loop, rows already added stay in list
								// but no adapter is attached.
								adapter = new PurchaseDetailAdapter(list, PurchaseDetaileActivity.this);
								listView.setAdapter(adapter);
								adapter.notifyDataSetChanged();
							} else if (jsonObject.getInt("Status") == -4 || jsonObject.getInt("Status") == -3
									|| jsonObject.getInt("Status") == -2 || jsonObject.getInt("Status") == -990) {
								AlertAnimateUtil.showReLoginDialog(PurchaseDetaileActivity.this, "异常登录", jsonObject.getString("Message"));
							} else {
								ToastUtil.showShortToast(PurchaseDetaileActivity.this, jsonObject.getString("Message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						ProcessDialogUtils.closeProgressDilog();
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						// A non-empty response body is shown as the toast text; otherwise the
						// fixed network-error text is shown.
						if (content != null && content.length() > 0) {
							ToastUtil.showShortToast(PurchaseDetaileActivity.this, content);
						} else {
							ToastUtil.showShortToast(PurchaseDetaileActivity.this, "网络异常");
						}
						ProcessDialogUtils.closeProgressDilog();
					}
				});
	}
}
