/*
 * Loads the stock records that match a code passed in the launching intent and lets the user pick
 * one to send back to the caller. During view lookup the code is read from the "OnlyCode" extra,
 * and the request starts only when that code is non-empty. The response handler turns each JSON
 * result into a StockChecksInfo and fills mListDatas. It then switches between the list and an
 * empty-state layout and binds the adapter. Tapping a row returns that record under "stockchecks"
 * with RESULT_OK. The progress dialog opened before the request is closed in the success,
 * parse-error, failure and send-error paths.
 */
package com.tortenia.iboss.activity.report;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseActivity;
import com.tortenia.iboss.adapters.StockChecksAdapter;
import com.tortenia.iboss.model.StockChecksInfo;
import com.tortenia.iboss.net.AsyncHttpResponseHandler;
import com.tortenia.iboss.net.RequestParams;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.StringUtils;
import com.tortenia.iboss.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StockingChecksListActivity extends IBossBaseActivity {
	private TextView tvTitle;
	private ImageView ivBack;
	private ListView mListView;
	private RelativeLayout mRelativeLayout;
	private StockChecksAdapter mChecksAdapter;
	/**
	 * Replaced by a new list on each successful response; the row click handler indexes it by
	 * position.
	 */
	private List<StockChecksInfo> mListDatas;
	/**
	 * An empty default means no request is sent when the extra is absent.
	 */
	private String mOnlyCode = "";

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_stock_check_list);
	}

	@Override
	protected void findViewById() {
		tvTitle = (TextView) findViewById(R.id.tv_center);
		ivBack = (ImageView) findViewById(R.id.iv_left);
		mListView = (ListView) findViewById(R.id.listview_stock_check);
		mRelativeLayout = (RelativeLayout) findViewById(R.id.framestockcheck);

		// Extras may be missing when the activity is started without a bundle; mOnlyCode then
		// keeps its empty default.
		Bundle b = this.getIntent().getExtras();
		if (b != null) {
			mOnlyCode = b.getString("OnlyCode");
		}
		if (!StringUtils.isEmpty(mOnlyCode)) {
			getInventoryListbyCode();
		}
	}

	@Override
	protected void setOnclick() {
		// 返回按钮
		ivBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				StockingChecksListActivity.this.finish();
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// The row position is used directly as an index into mListDatas, matching the list
				// handed to the adapter.
				bundle.putSerializable("stockchecks",
						mListDatas.get(position));
				intent.putExtras(bundle);
				// RESULT_OK lets the caller tell a pick apart from the back button, which finishes
				// without setting a result.
				setResult(RESULT_OK, intent);
				StockingChecksListActivity.this.finish();
			}
		});
	}

	@Override
	protected void setTitleBar() {
		tvTitle.setVisibility(View.VISIBLE);
		tvTitle.setText("库存商品一览");
		ivBack.setVisibility(View.VISIBLE);
	}

	private void getInventoryListbyCode() {
		ProcessDialogUtils.showProcessDialog(this);
		// The account, user, password and session values are inherited fields of IBossBaseActivity
		// and go with every request.
		RequestParams params = new RequestParams();
		params.put("Action", "GetInventoryByOnlyCode");
		params.put("AccountCode", mAccountCode);
		params.put("UserCode", mUserCode);
		params.put("UserPassword", mPassword);
		params.put("SessionKey", mSessionKey);
		params.put("OnlyCode", mOnlyCode);
		try {
			// The endpoint URL is built from the inherited server host and port fields.
			client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx",
					mServerAddressIp, mServerAddressPort), params,
					new AsyncHttpResponseHandler(this) {
						@Override
						public void onSuccess(int statusCode, String content) {
							super.onSuccess(statusCode, content);
							try {
								JSONObject jo = new JSONObject(content);
								// The list is created before Status is checked, so it is non-null
								// even when the server reports an error.
								mListDatas = new ArrayList<StockChecksInfo>();
								if (jo.getInt("Status") == 0) {
									JSONArray array = jo.getJSONArray("Result");
									for (int i = 0; i < array.length(); i++) {
										JSONObject jsonObject = array
												.getJSONObject(i);
										StockChecksInfo info = new StockChecksInfo();
										// Each field is set only when its key is present; a value
										// of the wrong type makes getInt or getDouble throw, which
										// ends in the generic network toast below.
										if (jsonObject.has("InventoryID")) {
											info.setInventoryID(jsonObject
													.getInt("InventoryID"));
										}
										if (jsonObject.has("CodeID")) {
											info.setCodeID(jsonObject
													.getInt("CodeID"));
										}
										if (jsonObject.has("Code")) {
											info.setCode(jsonObject
													.getString("Code"));
										}
										if (jsonObject.has("OnlyCode")) {
											info.setOnlyCode(jsonObject
													.getString("OnlyCode"));
										}
										if (jsonObject.has("GradeID")) {
											info.setGradeID(jsonObject
													.getInt("GradeID"));
										}
										if (jsonObject.has("Specification")) {
											info.setSpecification(jsonObject
													.getString("Specification"));
										}
										if (jsonObject.has("ColorNumber")) {
											info.setColorNumber(jsonObject
													.getString("ColorNumber"));
										}
										if (jsonObject.has("WarehouseID")) {
											info.setWarehouseID(jsonObject
													.getInt("WarehouseID"));
										}
										if (jsonObject.has("PositionNumber")) {
											info.setPositionNumber(jsonObject
													.getString("PositionNumber"));
										}
										// Quantities become six-decimal strings, for example 12.5
										// becomes "12.500000", using the default locale's decimal
										// separator.
										if (jsonObject.has("InventoryQuantity")) {
											info.setInventoryQuantity(String
													.format("%.6f", jsonObject
															.getDouble("InventoryQuantity")));
										}
										// The server's BalanceQuantity is stored through
										// setSaleQuantity.
										if (jsonObject.has("BalanceQuantity")) {
											info.setSaleQuantity(String
													.format("%.6f", jsonObject
															.getDouble("BalanceQuantity")));
										}
										if (jsonObject.has("GradeName")) {
											info.setGradeName(jsonObject
													.getString("GradeName"));
										}
										if (jsonObject.has("WarehouseName")) {
											info.setWarehouseName(jsonObject
													.getString("WarehouseName"));
										}
										mListDatas.add(info);
									}
									if (mListDatas != null
											&& mListDatas.size() <= 0) {
										mRelativeLayout
												.setVisibility(View.VISIBLE);
										mListView.setVisibility(View.GONE);
									} else {
										mRelativeLayout
												.setVisibility(View.GONE);
										mListView.setVisibility(View.VISIBLE);
									}
									// The adapter is created once on the first response; later
									// responses only notify it.
									if (mChecksAdapter == null) {
										mChecksAdapter = new StockChecksAdapter(
												StockingChecksListActivity.this,
												mListDatas);
										mListView.setAdapter(mChecksAdapter);
									} else {
										mChecksAdapter.notifyDataSetChanged();
									}
									// An empty result both shows the empty-state layout and pops
									// an alert.
									if (mListDatas.size() == 0) {
										AlertAnimateUtil.alertShow(
												StockingChecksListActivity.this,
												"提示：", "未找到匹配结果");
									}
								} else {
									// These Status values open the re-login dialog with the
									// server's message; any other non-zero status only shows that
									// message as a toast.
									if (jo.getInt("Status") == -4
											|| jo.getInt("Status") == -990
											|| jo.getInt("Status") == -3
											|| jo.getInt("Status") == -2) {
										AlertAnimateUtil
												.showReLoginDialog(
														StockingChecksListActivity.this,
														"异常登录",
														jo.getString("Message"));
									} else {
										ToastUtil.showShortToast(
												StockingChecksListActivity.this,
												jo.getString("Message"));
									}
								}
								ProcessDialogUtils.closeProgressDilog();
							} catch (Exception e) {
								ToastUtil
										.showShortToast(
												StockingChecksListActivity.this,
												"网络异常");
								ProcessDialogUtils.closeProgressDilog();
							}
						}

						@Override
						public void onFailure(Throwable error, String content) {
							super.onFailure(error, content);
							ProcessDialogUtils.closeProgressDilog();
							ToastUtil.showShortToast(
									StockingChecksListActivity.this, "网络异常");
						}

					});
		} catch (Exception e) {
			ProcessDialogUtils.closeProgressDilog();
			ToastUtil.showShortToast(this, "网络异常");
		}
	}
}
