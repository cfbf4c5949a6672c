/*
 * Shows the goods lines of one customer filing. The filing id arrives as the intent extra
 * "filingId". findViewById wires the title bar and list, then calls init, which posts a
 * GetCustomersFilingDetailReport request with the base activity's account, user, password and
 * session values. The asynchronous reply is parsed into PreOrderInfo rows and bound to a
 * CustomerFilingDetailListAdapter. An empty result, a login-related status, any other non-zero
 * status, a parse error or a network failure each ends in an alert or toast instead, and both
 * callbacks close the progress dialog opened by init.
 */
package com.tortenia.iboss.activity.report;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseActivity;
import com.tortenia.iboss.adapter.CustomerFilingDetailListAdapter;
import com.tortenia.iboss.model.PreOrderInfo;
import com.tortenia.iboss.net.AsyncHttpCilentUtil;
import com.tortenia.iboss.net.AsyncHttpClient;
import com.tortenia.iboss.net.AsyncHttpResponseHandler;
import com.tortenia.iboss.net.RequestParams;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.NumberUtil;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 描述：客户报备商品信息页面
 */
public class CustomerFillingDetailReportActivity extends IBossBaseActivity {
	private TextView titleTxt;
	private ImageView imback;
	private ListView detailLstView;
	/**
	 * Built anew on each non-empty successful reply; stays null when the result is empty or the
	 * request fails.
	 */
	private List<PreOrderInfo> preOrderList;
	private AsyncHttpClient client;
	/**
	 * Taken from the launching intent's extras and sent as the FilingID parameter; null when no
	 * extras were supplied.
	 */
	private String filingId;
	private CustomerFilingDetailListAdapter adapter;

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_customer_filling_detail_report);
		// Both filingId and client must be set here before findViewById, because that method calls
		// init, which reads them at once.
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			filingId = bundle.getString("filingId");
		}
		client = AsyncHttpCilentUtil.getInstance(this);
	}

	@Override
	protected void findViewById() {
		titleTxt = (TextView) findViewById(R.id.tv_center);
		titleTxt.setVisibility(View.VISIBLE);
		titleTxt.setText("商品信息");
		imback = (ImageView) findViewById(R.id.iv_left);
		imback.setVisibility(View.VISIBLE);
		detailLstView = (ListView) this.findViewById(R.id.detail_listview);
		// Starts the request only after detailLstView is assigned, since the success callback sets
		// its adapter.
		init();
	}

	@Override
	protected void setOnclick() {
		imback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Left empty; the title text and back arrow are configured in findViewById instead.
	 */
	@Override
	protected void setTitleBar() {

	}

	/**
	 * 
	 * 描述： 初始化网络获取数据
	 */
	private void init() {
		// Opened before posting; the success and failure callbacks both close it.
		ProcessDialogUtils.showProcessDialog(this);
		RequestParams params = new RequestParams();
		params.put("Action", "GetCustomersFilingDetailReport");
		params.put("AccountCode", mAccountCode);
		params.put("UserCode", mUserCode);
		params.put("UserPassword", mPassword);
		params.put("SessionKey", mSessionKey);
		params.put("FilingID", filingId);
		// The URL is assembled from the base activity's server address and port fields, so both
		// must be set before this runs.
		client.post("http://" + mServerAddressIp + ":" + mServerAddressPort
				+ "/WebService/SMD/DKSMD.aspx", params,
				new AsyncHttpResponseHandler(this) {
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						try {
							JSONObject contentObj = new JSONObject(content);
							int status = contentObj.optInt("Status");
							String message = contentObj.optString("Message");
							// Status 0 means success; the Result array then holds one object per
							// goods line.
							if (status == 0) {
								JSONArray jarray = contentObj
										.optJSONArray("Result");
								// A missing or empty Result is not an error: it shows a notice
								// that the customer has no ordered goods.
								if (jarray != null && jarray.length() > 0) {
									preOrderList = new ArrayList<PreOrderInfo>();
									for (int i = 0; i < jarray.length(); i++) {
										JSONObject obj = jarray.optJSONObject(i);
										PreOrderInfo orderInfo = new PreOrderInfo();
										String onlyCode = obj
												.optString("OnlyCode");
										orderInfo.setOnlyCode(onlyCode);
										double applyQuantity = obj
												.optDouble("ApplyQuantity");
										// Quantities are fixed to six decimals, e.g. 2.5 becomes
										// 2.500000; optDouble yields NaN for an absent key, which
										// formats as NaN.
										orderInfo.setApplyQuantity(String
												.format("%.6f", applyQuantity));
										double orderPrice = obj
												.optDouble("OrderPrice");
										orderInfo.setOrderPrice(NumberUtil.DoubleToString(orderPrice));
										// 返回数据中可能没有该字段
										if(obj.has("ToOrderQuantity")){
											double toOrderQuantity = obj
													.optDouble("ToOrderQuantity");
											orderInfo.setToOrderQuantity(String
													.format("%.6f", toOrderQuantity));
										}else{
											// An empty string, not NaN, marks a row whose reply
											// lacks ToOrderQuantity.
											orderInfo.setToOrderQuantity("");
										}
										preOrderList.add(orderInfo);
									}
									adapter = new CustomerFilingDetailListAdapter(
											CustomerFillingDetailReportActivity.this,
											preOrderList);
									detailLstView.setAdapter(adapter);
								} else {
									AlertAnimateUtil
											.alertShowBack(
													CustomerFillingDetailReportActivity.this,
													"提示", "客户无订购商品");
								}
							} else if (status == -4 || status == -990
									|| status == -3 || status == -2) {
								// These four status codes open the re-login dialog with the
								// server's message; any other non-zero status only toasts that
								// message.
								AlertAnimateUtil.showReLoginDialog(
										CustomerFillingDetailReportActivity.this,
										"异常登录", message);
							} else {
								ToastUtil.showShortToast(
										getApplicationContext(), message);
							}
						} catch (JSONException e) {
							// A malformed reply still reaches the dialog close below, so the
							// spinner disappears.
							e.printStackTrace();
							ToastUtil.showShortToast(getApplicationContext(),
									"数据解析异常");
						}
						ProcessDialogUtils.closeProgressDilog();
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						// Uses the response body as the toast text when it has content; a null or
						// empty body shows a generic network error.
						if (content != null && content.length() > 0) {
							Toast.makeText(
									CustomerFillingDetailReportActivity.this,
									content, Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(
									CustomerFillingDetailReportActivity.this,
									"网络异常", Toast.LENGTH_SHORT).show();
						}
						ProcessDialogUtils.closeProgressDilog();
					}

				});

	}
}
