/*
 * Shows the approval history of one bill. Setup places the bill number and audit type from the
 * launching intent in a list header, then title-bar setup starts the request. requestJSON posts
 * the saved login values with the flow and invoice IDs to the server, turns the returned array
 * into ApproveInfo rows and shows them. On an empty result, an error status, a parse error or a
 * network failure, it hides the list and shows the no-data panel. The progress dialog opened
 * before the request is closed on every exit path of both callbacks.
 */
package com.tortenia.iboss.activity.approve;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseActivity;
import com.tortenia.iboss.adapters.BillApproveDetailAdapter;
import com.tortenia.iboss.model.ApproveInfo;
import com.tortenia.iboss.net.AsyncHttpResponseHandler;
import com.tortenia.iboss.net.RequestParams;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.ToastUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BillApproveDetailActivity extends IBossBaseActivity{
	private TextView mApproveTitle;
	private ImageView mApproveReturn;
	private RelativeLayout mWaitApproveNotData;
	private ListView mListView;
	/**
	 * Replaced with a fresh list on each request, so a repeated request never appends to old rows.
	 */
	private ArrayList<ApproveInfo> mListApprove;


	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_bill_approve_detail);
	}

	@Override
	protected void findViewById() {
		mApproveTitle = (TextView) findViewById(R.id.tv_center);
		mApproveReturn = (ImageView) findViewById(R.id.iv_left);
		mWaitApproveNotData = (RelativeLayout) findViewById(R.id.rl_WaitApprove_not_data);
		mListView = (ListView) findViewById(R.id.lv_WaitApprove_not_content);
		// The header is added here, before requestJSON sets the adapter, because older platform
		// versions reject header views added after setAdapter.
		View view = View.inflate(this, R.layout.activity_bill_approve_detail_head,null);
		TextView InvoiceNo = (TextView) view.findViewById(R.id.tv_invoiceno);
		InvoiceNo.setText(getIntent().getStringExtra("InvoiceNo"));
		TextView Type = (TextView) view.findViewById(R.id.tv_type);
		Type.setText(getIntent().getStringExtra("AuditTypeName"));
		mListView.addHeaderView(view);
	}

	@Override
	protected void setOnclick() {
		mApproveReturn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void setTitleBar() {
		mApproveTitle.setText("单据审批明细");
		mApproveTitle.setVisibility(View.VISIBLE);
		mApproveReturn.setVisibility(View.VISIBLE);
		// The request starts from title-bar setup, so the views from findViewById must already be
		// bound when this runs.
		requestJSON();
	}
	private void requestJSON() {
		// Resets to the list-visible state, because every failure branch below leaves the list
		// hidden.
		mWaitApproveNotData.setVisibility(View.GONE);
		mListView.setVisibility(View.VISIBLE);
		mListApprove = new ArrayList<ApproveInfo>();
		ProcessDialogUtils.showProcessDialog(this);
		RequestParams params = new RequestParams();
		params.put("Action", "GetNewAuditDetail");
		params.put("AccountCode", mPreferences.getString("AccountCode", ""));
		params.put("UserCode", mPreferences.getString("UserCode", ""));
		params.put("UserPassword", mPreferences.getString("UserPassword", ""));
		params.put("SessionKey", mPreferences.getString("SessionKey", ""));
		params.put("FlowCode", getIntent().getStringExtra("FlowCode"));
		params.put("InvoiceID", getIntent().getStringExtra("InvoiceID"));
		params.put("AuditDetailFlg", "true");
		// Server host and port come from base-class fields, and the shared client sends the params
		// as a POST.
		client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp,mServerAddressPort), params,
				new AsyncHttpResponseHandler(BillApproveDetailActivity.this) {
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						try {
							JSONObject jsonObject = new JSONObject(content);
							// Only status 0 parses the result. Any other status falls through to
							// one of the two message branches below.
							if (jsonObject.getInt("Status") == 0) {
								JSONArray jsonArray1=jsonObject.getJSONArray("Result");
								// Only the first element is checked. If it is a plain string, the
								// whole response is treated as an unsupported action.
								if (jsonArray1.length()>0) {
									// A plain string entry means the server does not support this action
									Object object = jsonArray1.get(0);
									if (object instanceof String) {
										AlertAnimateUtil.alertShow(BillApproveDetailActivity.this, "提示","没有相应操作，请更新后台程序");	
										ProcessDialogUtils.closeProgressDilog();
										return;
									}
								}
								// getJSONObject throws for a non-object element, which ends in the
								// parse-error branch. optString leaves a missing field empty
								// instead of failing.
								for (int i = 0; i < jsonArray1.length(); i++) {
									JSONObject jObject = jsonArray1.getJSONObject(i);
									ApproveInfo approveInfo = new ApproveInfo();
									approveInfo.setUserName(jObject.optString("UserName"));
									approveInfo.setSuggestion(jObject.optString("Suggestion"));
									approveInfo.setResult(jObject.optString("Result"));
									approveInfo.setCreateTime(jObject.optString("CreateTime"));
									approveInfo.setRemarks(jObject.optString("Remarks"));
									mListApprove.add(approveInfo);
								}
								// An empty Result array reaches this else branch and shows the
								// no-data panel.
								if (mListApprove.size()!=0) {
									BillApproveDetailAdapter adapter = new BillApproveDetailAdapter(BillApproveDetailActivity.this);
									adapter.setData(mListApprove);
									mListView.setAdapter(adapter);
								}else {
									AlertAnimateUtil.alertShow(BillApproveDetailActivity.this, "提示", "未找到匹配结果");
									mWaitApproveNotData.setVisibility(View.VISIBLE);
									mListView.setVisibility(View.GONE);
								}
							} else if (jsonObject.getInt("Status") == -4
									|| jsonObject.getInt("Status") == -990
									|| jsonObject.getInt("Status") == -3
									|| jsonObject.getInt("Status") == -2) {
								// These four statuses open the re-login dialog instead of a toast.
								// A missing Message field throws into the catch block.
								AlertAnimateUtil.showReLoginDialog(BillApproveDetailActivity.this, "异常登录",
										jsonObject.getString("Message"));
								mWaitApproveNotData.setVisibility(View.VISIBLE);
								mListView.setVisibility(View.GONE);
							} else {
								ToastUtil.showShortToast(BillApproveDetailActivity.this,
										jsonObject.getString("Message"));
								mWaitApproveNotData.setVisibility(View.VISIBLE);
								mListView.setVisibility(View.GONE);
							}
						} catch (JSONException e) {
							// Any missing Status, Result or Message key, or malformed JSON, ends
							// here, with the toast and the no-data panel.
							e.printStackTrace();
							ToastUtil.showShortToast(BillApproveDetailActivity.this, "数据解析异常");
							mWaitApproveNotData.setVisibility(View.VISIBLE);
							mListView.setVisibility(View.GONE);
						}
						// Closes the dialog for every branch except the unsupported-action return,
						// which closes it before returning.
						ProcessDialogUtils.closeProgressDilog();
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						ProcessDialogUtils.closeProgressDilog();
						// The server-supplied content is shown when present. A null or empty body
						// falls back to a fixed network-error toast.
						if (content != null && content.length() > 0) {
							ToastUtil.showShortToast(BillApproveDetailActivity.this, content);
						} else {
							ToastUtil.showShortToast(BillApproveDetailActivity.this, "网络异常");
						}
						mWaitApproveNotData.setVisibility(View.VISIBLE);
						mListView.setVisibility(View.GONE);
					}
				});
	}

}
