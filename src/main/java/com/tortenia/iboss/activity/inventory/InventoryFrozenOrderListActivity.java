/*
 * Lists freeze orders matching filter values passed in by the caller and returns the ids of the
 * one the user taps. findViewById binds the views, reads contacts, telephone, customer code, staff
 * name and freeze reason from the extras, and calls loadData, which posts them as search
 * parameters with the session credentials. Each Result element is mapped into an UnfrozenInfoModel
 * and shown through UnfreezeListAdapter. Tapping a row finishes the activity with result code 101
 * carrying that row's freeze and unfreeze ids.
 */
package com.tortenia.iboss.activity.inventory;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseActivity;
import com.tortenia.iboss.adapters.UnfreezeListAdapter;
import com.tortenia.iboss.model.UnfrozenInfoModel;
import com.tortenia.iboss.net.AsyncHttpResponseHandler;
import com.tortenia.iboss.net.RequestParams;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.CommonUtil;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 冻结订单列表
 */
public class InventoryFrozenOrderListActivity extends IBossBaseActivity {
	/**
	 * 联系人
	 */
	private String contacts;
	/**
	 * 电话
	 */
	private String telephone;
	/**
	 * 终端编号
	 */
	private String customerCode;
	/**
	 * 员工
	 */
	private String staffName;
	
	private ListView frozenOrderLst;
	private FrameLayout llNoData;
	private TextView tvTitle;
	private ImageView ivLeft;
	// 传递数据适配器
	private UnfreezeListAdapter adapter;
	// 数据集合
	private List<UnfrozenInfoModel> unFreezeInfoList;
	//冻结理由
	private String freezeReason;
	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_inventory_frozen_order_list);
	}

	@Override
	protected void findViewById() {
		frozenOrderLst = (ListView) findViewById(R.id.inventory_frozen_lst);
		llNoData = (FrameLayout) findViewById(R.id.frmNoData);
		tvTitle = (TextView) findViewById(R.id.tv_center);
		ivLeft = (ImageView) findViewById(R.id.iv_left);

		tvTitle.setVisibility(View.VISIBLE);
		tvTitle.setText("冻结订单列表");
		ivLeft.setVisibility(View.VISIBLE);
		
        // The list is created before loadData so the callback can append to it, and loading starts
        // only after the views above are bound, so the callback can use llNoData and
        // frozenOrderLst.
        unFreezeInfoList = new ArrayList<UnfrozenInfoModel>();
        // The caller must supply extras; any filter key absent from them reads as null here.
        Bundle b = getIntent().getExtras();
        contacts = b.getString("contacts");
        telephone = b.getString("telephone");
        customerCode = b.getString("customerCode");
        staffName = b.getString("staffName");
        freezeReason = b.getString("freezeReason");
        loadData();
	}

	@Override
	protected void setTitleBar() {

	}

	// 加载数据
	private void loadData() {
		ProcessDialogUtils.showProcessDialog(InventoryFrozenOrderListActivity.this);

		RequestParams params = new RequestParams();
		params.put("Action", "GetFreezeDataSearch");
		params.put("AccountCode", mAccountCode);
		params.put("UserCode", mUserCode);
		params.put("UserPassword", mPassword);
		params.put("SessionKey", mSessionKey);
		params.put("Contacts", contacts);
		params.put("Telephone", telephone);
		params.put("CustomerCode", customerCode);
		params.put("SalesmanName", staffName);
		params.put("FreezeReason", freezeReason);

		client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort), params, new AsyncHttpResponseHandler(InventoryFrozenOrderListActivity.this) {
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

						// A missing, non-array or empty Result shows the no-data frame and
						// registers no adapter or click listener.
						if (!(jsonArray != null && jsonArray.length() > 0)) {
							llNoData.setVisibility(View.VISIBLE);
						} else {
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject obj2 = jsonArray.optJSONObject(i);
								String freezeNo = obj2.optString("FreezeNo");
								int customerId = obj2.optInt("CustomerID");
								String freezeId = obj2.optString("FreezeID");
								String unfreezeId = obj2.optString("UnFreezeID");
								String customerCode = obj2.optString("CustomerCode");
								String customerName = obj2.optString("CustomerName");
								int salesmanId = obj2.optInt("Salesman");
								String salesmanName = obj2.optString("StaffName");
								// FreezePeriod and AccountDate go through commonDateConverter
								// before they are stored; the raw strings are not kept.
								String freezePeriod = CommonUtil.commonDateConverter(obj2.optString("FreezePeriod"));
								String unFreezeStatusName = obj2.optString("UnFreezeStatusName");
								String accountDate = CommonUtil.commonDateConverter(obj2.optString("AccountDate"));
								String frozenReason = obj2.optString("FreezeReason");
								String invoiceStatusName = obj2.optString("InvoiceStatusName");
								// This per-row Status is stored as the invoice status and is
								// separate from the top-level Status read above.
								int invoiceStatus = obj2.optInt("Status");
								UnfrozenInfoModel unFrozenInfo = new UnfrozenInfoModel();
								unFrozenInfo.setFreezeNo(freezeNo);
								unFrozenInfo.setFreezeId(freezeId);
								unFrozenInfo.setUnfreezeId(unfreezeId);
								unFrozenInfo.setCustomerId(customerId);
								unFrozenInfo.setCustomerCode(customerCode);
								unFrozenInfo.setCustomerName(customerName);
								unFrozenInfo.setSalesmanId(salesmanId);
								unFrozenInfo.setSalesmanName(salesmanName);
								unFrozenInfo.setFreezePeriod(freezePeriod);
								unFrozenInfo.setUnFreezeStatusName(unFreezeStatusName);
								unFrozenInfo.setAccountDate(accountDate);
								unFrozenInfo.setFreezeReason(frozenReason);
								unFrozenInfo.setInvoiceStatusName(invoiceStatusName);
								unFrozenInfo.setInvoiceStatus(invoiceStatus);
								unFreezeInfoList.add(unFrozenInfo);
								
							}
							adapter = new UnfreezeListAdapter(InventoryFrozenOrderListActivity.this, unFreezeInfoList);
							frozenOrderLst.setAdapter(adapter);
							frozenOrderLst.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long id) {
									// The tapped position indexes unFreezeInfoList directly.
									UnfrozenInfoModel unFreezeInfo = unFreezeInfoList.get(position);
									Bundle b = new Bundle();
									b.putString("freezeId", unFreezeInfo.getFreezeId());
									b.putString("unfreezeId", unFreezeInfo.getUnfreezeId());
									Intent intent = new Intent();
									intent.putExtras(b);
									// The starting activity receives code 101 with "freezeId" and
									// "unfreezeId" extras in onActivityResult.
									setResult(101, intent);
									InventoryFrozenOrderListActivity.this.finish();
								}
								
								
							});
						}
					} else if (status == -990
							|| status == -4
							|| status == -3
							|| status == -2) {
						AlertAnimateUtil.showReLoginDialog(
								InventoryFrozenOrderListActivity.this,
								"异常登录", message);
					} else {
						ToastUtil.showShortToast(
								InventoryFrozenOrderListActivity.this,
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
						InventoryFrozenOrderListActivity.this, "网络异常");
				ProcessDialogUtils.closeProgressDilog();
			}
		});
	
	}

	@Override
	protected void setOnclick() {
		ivLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Finishing here without setResult gives the caller the default canceled result,
				// so only a row tap returns ids.
				finish();
			}
		});
	}
}
