/*
 * Shows the detail lines of one pre-store record that arrives in the launching intent as a
 * serialized NonBusinessAccount. Its PrestoreID is read while views are looked up, and a POST to
 * the DKSMD web service starts right away with session fields held by the base activity. On
 * success the JSON Table rows become PrestoreDetailInfo objects. They go to a new
 * PreStoreDetailAdapter, and either the list or a no-data panel is shown. Session errors open a
 * re-login dialog, and other errors show a toast.
 */
package com.tortenia.iboss.activity.prestorageaudit;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseFragementActivity;
import com.tortenia.iboss.adapter.PreStoreDetailAdapter;
import com.tortenia.iboss.model.NonBusinessAccount;
import com.tortenia.iboss.model.PrestoreDetailInfo;
import com.tortenia.iboss.net.AsyncHttpResponseHandler;
import com.tortenia.iboss.net.RequestParams;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreStoreageAuditDetailActivity extends IBossBaseFragementActivity {
	private TextView tvCenter;
	private ImageView ivLeft;
	private ListView mListView;
	private PreStoreDetailAdapter mAdapter;
	private LinearLayout llNoData;

	/**
	 * Rebuilt on each successful load, and only the adapter created in that load holds it.
	 */
	private List<PrestoreDetailInfo> prestoreDetailInfos;

	private NonBusinessAccount bean;
	/**
	 * Copied from bean before loadDetail runs, since the request needs it.
	 */
	private int intPrestoreID;

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_pre_storeage_audit_detail);
	}

	@Override
	protected void findViewById() {
		// Requires the launching intent to carry a NonBusinessAccount extra under "bean". With no
		// extras, or with a different type, this line throws.
		bean = (NonBusinessAccount) getIntent().getExtras().getSerializable("bean");
		intPrestoreID = bean.getPrestoreID();
		tvCenter = (TextView) findViewById(R.id.tv_center);
		ivLeft = (ImageView) findViewById(R.id.iv_left);
		llNoData = (LinearLayout) findViewById(R.id.ll_no_data);
		mListView = (ListView) findViewById(R.id.listview);
		// Called here so the request starts as soon as views exist. llNoData and mListView must be
		// assigned first, because the response handler toggles them.
		loadDetail();
	}

	@Override
	protected void setTitleBar() {
		// Uses tvCenter and ivLeft, so it must run after findViewById has assigned them.
		tvCenter.setVisibility(View.VISIBLE);
		ivLeft.setVisibility(View.VISIBLE);
		tvCenter.setText("审核详细");
	}

	@Override
	protected void setOnClick() {
		ivLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 
	 * 加载详细数据的方法
	 */
	public void loadDetail() {
		// Both onSuccess and onFailure close this dialog at their ends.
		ProcessDialogUtils.showProcessDialog(this);
		RequestParams params = new RequestParams();

		params.put("Action", "GetPrestoreManagerDetail");
		params.put("AccountCode", mAccountCode);
		params.put("UserCode", mUserCode);
		params.put("UserPassword", mPassword);
		params.put("SessionKey", mSessionKey);
		// Sent as a decimal string, so ID 42 becomes "42".
		params.put("PrestoreID", intPrestoreID+"");

		client.post("http://" + mServerAddressIp + ":" + mServerAddressPort + "/WebService/SMD/DKSMD.aspx",
				params, new AsyncHttpResponseHandler(this) {
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						try {
							JSONObject jsonObject = new JSONObject(content);
							// Status 0 means success, and the rows are under Result.Table.
							if (jsonObject.getInt("Status") == 0) {
								JSONArray array = jsonObject.getJSONObject("Result").getJSONArray("Table");
								prestoreDetailInfos = new ArrayList<PrestoreDetailInfo>();
								for (int i = 0; i < array.length(); i++) {
									// Each element is read as a string and then parsed again into
									// its own object.
									JSONObject jsonObj = new JSONObject(array.getString(i));
									PrestoreDetailInfo prestoreDetailInfo = new PrestoreDetailInfo();
									// optString gives an empty string for a missing key, so absent
									// fields show as blanks instead of failing the parse.
									prestoreDetailInfo.setPrestoreID(jsonObj.optString("PrestoreID"));
									prestoreDetailInfo.setFinacialID(jsonObj.optString("FinacialID"));
									prestoreDetailInfo.setAccountOrganization(jsonObj.optString("AccountOrganization"));
									prestoreDetailInfo.setAccountOrganizationCode(jsonObj.optString("AccountOrganizationCode"));
									prestoreDetailInfo.setAccountOrganizationName(jsonObj.optString("AccountOrganizationName"));
									prestoreDetailInfo.setSalesman(jsonObj.optString("Salesman"));
									prestoreDetailInfo.setStaffID(jsonObj.optString("StaffID"));
									prestoreDetailInfo.setOrganizationID(jsonObj.optString("OrganizationID"));
									prestoreDetailInfo.setOrganizationCode(jsonObj.optString("OrganizationCode"));
									prestoreDetailInfo.setOrganizationName(jsonObj.optString("OrganizationName"));
									prestoreDetailInfo.setOrganizationFullName(jsonObj.optString("OrganizationFullName"));
									prestoreDetailInfo.setSettlementType(jsonObj.optString("SettlementType"));
									prestoreDetailInfo.setSettlementTypeName(jsonObj.optString("SettlementTypeName"));
									// optDouble gives NaN for a missing or non-numeric value, so
									// the text becomes "NaN". A sum of 250 is stored as "250.0".
									prestoreDetailInfo.setAccountSum(jsonObj.optDouble("AccountSum") + "");
									prestoreDetailInfo.setRemarks(jsonObj.optString("Remarks"));
									
									prestoreDetailInfos.add(prestoreDetailInfo);
								}
								// An empty Table hides the list and shows the no-data panel.
								if (prestoreDetailInfos.size() == 0) {
									llNoData.setVisibility(View.VISIBLE);
									mListView.setVisibility(View.GONE);
								} else {
									llNoData.setVisibility(View.GONE);
									mListView.setVisibility(View.VISIBLE);
								}
								mAdapter = new PreStoreDetailAdapter(prestoreDetailInfos, PreStoreageAuditDetailActivity.this);
								mAdapter.notifyDataSetChanged();
								
								mListView.setAdapter(mAdapter);
							} else if (jsonObject.getInt("Status") == -4
									|| jsonObject.getInt("Status") == -3
									|| jsonObject.getInt("Status") == -2
									|| jsonObject.getInt("Status") == -990) {
								// These four status codes open a re-login dialog that shows the
								// server's Message.
								AlertAnimateUtil.showReLoginDialog(PreStoreageAuditDetailActivity.this, "异常登录", jsonObject.getString("Message"));
							} else {
								// Any other status shows the server's Message as a toast and
								// leaves list visibility as it was.
								ToastUtil.showShortToast(PreStoreageAuditDetailActivity.this, jsonObject.getString("Message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
							// Malformed JSON ends here with the no-data panel shown. So does a
							// missing Status, Result, Table or Message key.
							llNoData.setVisibility(View.VISIBLE);
							mListView.setVisibility(View.GONE);
							ToastUtil.showShortToast(PreStoreageAuditDetailActivity.this, "数据解析异常");
						}
						ProcessDialogUtils.closeProgressDilog();
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						// A non-empty response body is shown as it is. Otherwise a fixed
						// network-error text is shown.
						if (content != null && content.length() > 0) {
							ToastUtil.showShortToast(PreStoreageAuditDetailActivity.this, content);
						} else {
							ToastUtil.showShortToast(PreStoreageAuditDetailActivity.this, "网络异常");
						}
						ProcessDialogUtils.closeProgressDilog();
					}
				});
	}
}
