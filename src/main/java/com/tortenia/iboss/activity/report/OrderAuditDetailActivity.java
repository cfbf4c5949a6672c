/*
 * Shows one sales order under audit: header fields come from the SaleOrderAudit passed in the
 * Intent, and its goods lines are fetched from the server. setTitleBar calls initData, which fills
 * the header views, shows a progress dialog and starts a worker thread running requestData.
 * requestData posts the request and hands the response string to handler as a Message with what 0
 * on success or 1 on failure. handler runs on the main thread, parses the JSON into
 * salesOrderAuditGoodsDetailList and then calls setAdapter, whose adapter reads that same list to
 * draw each row under the header view.
 */
package com.tortenia.iboss.activity.report;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseActivity;
import com.tortenia.iboss.model.SaleOrderAudit;
import com.tortenia.iboss.model.SaleOrderAuditDetail;
import com.tortenia.iboss.utils.NumberUtil;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 销售单审批商品详细
 * 
 */

public class OrderAuditDetailActivity extends IBossBaseActivity {

	// 标题头的titlebar控件
	private TextView mApproveTitle;
	/**
	 * Back arrow in the title bar; its click listener from setOnclick closes the activity.
	 */
	private ImageView mApproveReturn;
	
	// 列表
	private ListView mListView;

	// 传递参数
	private String invoiceID;
	/**
	 * Rebuilt from scratch on each requestData call on the worker thread, so parameters never pile
	 * up across requests.
	 */
	private List<NameValuePair> requestParam;

	// 单据头部内容
	private TextView tvInvoiceNo;
	/**
	 * These views live inside mSalesOrderDetailHead, not the activity layout, so they only appear
	 * once setAdapter adds that header to the list.
	 */
	private TextView tvSalesFunctionTypeName;
	private TextView tvOrganizationName;
	private TextView tvInvoiceStatusName;
	private TextView tvStaff;
	private TextView tvSuggestion;
	private TextView tvCreateUser;
	private TextView tvAuditReason;
	private TextView tvResult;
	private TextView tvCustomerName;
	private TextView tvAddress;
	private TextView tvGoodsAmount;
	private TextView tvFeeAmount;
	private TextView tvDiscount;
	private TextView tvCreateTime;
	
	// 保存货物的信息
	private List<SaleOrderAuditDetail> salesOrderAuditGoodsDetailList;
	
	// listview头部视图
	private View mSalesOrderDetailHead;

	@Override
	protected void initContentView() {
		// Must run before findViewById, because the title bar and list ids are looked up in this
		// layout.
		setContentView(R.layout.activity_order_audti_detail);
	}

	@Override
	protected void findViewById() {
		// Title bar and list come from the activity layout set in initContentView.
		mApproveTitle = (TextView) findViewById(R.id.tv_center);
		mApproveReturn = (ImageView) findViewById(R.id.iv_left);
		mListView = (ListView) findViewById(R.id.lv_detail_list);

		// 初始化listview头部视图
		mSalesOrderDetailHead = View.inflate(this,
				R.layout.activity_order_audit_detail_head, null);

		// 获取listview头部视图中的组件
		tvInvoiceNo = (TextView) mSalesOrderDetailHead
				.findViewById(R.id.tv_InvoiceNo);
		// Each header view is looked up on the inflated header itself; the header is not attached
		// yet, so the activity's own findViewById would not reach these ids.
		tvSalesFunctionTypeName = (TextView) mSalesOrderDetailHead
				.findViewById(R.id.tv_SalesFunctionTypeName);
		tvOrganizationName = (TextView) mSalesOrderDetailHead
				.findViewById(R.id.tv_OrganizationName);
		tvInvoiceStatusName = (TextView) mSalesOrderDetailHead
				.findViewById(R.id.tv_InvoiceStatusName);
		tvStaff = (TextView) mSalesOrderDetailHead.findViewById(R.id.tv_Staff);
		tvSuggestion = (TextView) mSalesOrderDetailHead
				.findViewById(R.id.tv_Suggestion);
		tvCreateUser = (TextView) mSalesOrderDetailHead
				.findViewById(R.id.tv_CreateUser);
		tvAuditReason = (TextView) mSalesOrderDetailHead
				.findViewById(R.id.tv_AuditReason);
		tvResult = (TextView) mSalesOrderDetailHead.findViewById(R.id.tv_Result);
		tvCustomerName = (TextView) mSalesOrderDetailHead
				.findViewById(R.id.tv_CustomerName);
		tvAddress = (TextView) mSalesOrderDetailHead.findViewById(R.id.tv_Address);
		tvGoodsAmount = (TextView) mSalesOrderDetailHead
				.findViewById(R.id.tv_GoodsAmount);
		tvFeeAmount = (TextView) mSalesOrderDetailHead.findViewById(R.id.tv_FeeAmount);
		tvDiscount = (TextView) mSalesOrderDetailHead.findViewById(R.id.tv_Discount);
		tvCreateTime = (TextView) mSalesOrderDetailHead
				.findViewById(R.id.tv_CreateTime);
	}

	@Override
	protected void setOnclick() {
		// The return icon just finishes the activity, so any running request's later message is
		// handled after the screen is closed.
		mApproveReturn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OrderAuditDetailActivity.this.finish();
			}
		});
	}

	@Override
	protected void setTitleBar() {
		// Title text is fixed; both title and return views are made visible here.
		mApproveTitle.setText("订单销售审批商品详细");
		mApproveTitle.setVisibility(View.VISIBLE);
		mApproveReturn.setVisibility(View.VISIBLE);
		// initData writes to the header views, so this method relies on findViewById having
		// already run.
		initData();
	}

	// 初始化数据
	private void initData() {
		// 获取跳转过来的数据
		SaleOrderAudit saleOrderAudit = (SaleOrderAudit) getIntent().getSerializableExtra(
				"SaleOrderAudit");
		// 绑定单据头部数据
		invoiceID = new StringBuilder(String.valueOf(saleOrderAudit.getInvoiceId())).toString();
		// Header fields are copied straight from the passed object; nothing here waits for the
		// network.
		tvInvoiceNo.setText(saleOrderAudit.getInvoiceNo());
		tvSalesFunctionTypeName.setText(saleOrderAudit.getInvoiceType());
		tvOrganizationName.setText(saleOrderAudit.getOrganizationName());
		tvInvoiceStatusName.setText(saleOrderAudit.getInvoiceStatusName());
		tvCreateUser.setText(saleOrderAudit.getCreateUser());
		tvAuditReason.setText(saleOrderAudit.getAuditReason());
		tvResult.setText(saleOrderAudit.getResult());
		tvCustomerName.setText(saleOrderAudit.getCustomerName());
		tvAddress.setText(saleOrderAudit.getAddress());
		// Numeric header values go through String.valueOf, so the text is whatever that yields for
		// the getter's type.
		tvGoodsAmount.setText(new StringBuilder(String.valueOf(saleOrderAudit.getGoodsAmount())).toString());
		tvFeeAmount.setText(new StringBuilder(String.valueOf(saleOrderAudit.getFeeAmount())).toString());
		tvDiscount.setText(new StringBuilder(String.valueOf(saleOrderAudit.getDiscount())).toString());
		tvCreateTime.setText(saleOrderAudit.getCreateTime());
		tvStaff.setText(saleOrderAudit.getStaffName());
		tvSuggestion.setText(saleOrderAudit.getSuggestion());
		
		// 初始化集合
		salesOrderAuditGoodsDetailList = new ArrayList<SaleOrderAuditDetail>();

		// 联网请求货物信息
		ProcessDialogUtils.showProcessDialog(this);
		// The network call runs off the main thread; its result comes back only through handler,
		// which also closes the progress dialog shown just above.
		new Thread() {
			public void run() {
				requestData();
			}
		}.start();

	}

	/**
	 * Runs on the worker thread: it builds the form parameters and posts them, reporting back only
	 * by sending a Message and never touching views.
	 */
	private void requestData() {
		requestParam = new ArrayList<NameValuePair>();
		// Action selects the server operation; the account, user, password and session key fields
		// come from the base activity, and InvoiceID identifies the order.
		requestParam.add(new BasicNameValuePair("Action", "GetOrderSalesAuditDetailAndroid"));
		requestParam.add(new BasicNameValuePair("AccountCode", mAccountCode));
		requestParam.add(new BasicNameValuePair("UserCode", mUserCode));
		requestParam.add(new BasicNameValuePair("UserPassword", mPassword));
		requestParam.add(new BasicNameValuePair("SessionKey", mSessionKey));
		requestParam.add(new BasicNameValuePair("InvoiceID", invoiceID));
		try {
			// The address is built from the configured server IP and port; any exception from the
			// post, including a failed connection, falls into the catch below.
			String result = client.post(String.format(
					"http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp,
					mServerAddressPort), requestParam,this);
			// The raw response is passed under the key "result"; what 0 tells handler to parse it
			// as JSON.
			Bundle b = new Bundle();
			b.putString("result", result);
			Message m = new Message();
			m.what = 0;
			m.setData(b);
			handler.sendMessage(m);
		} catch (Exception e) {
			e.printStackTrace();
			// Failure path: what 1 carries a fixed network-error text that handler shows as a
			// toast.
			Bundle b = new Bundle();
			b.putString("result", "网络连接异常");
			Message m = new Message();
			m.what = 1;
			m.setData(b);
			handler.sendMessage(m);
		}
	}

	/**
	 * Created with the activity on the main thread, so handleMessage runs there and may update
	 * views and show dialogs.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Bundle bundle = msg.getData();
				String result = bundle.getString("result");
				// The progress dialog is closed first, so it closes even when parsing fails below.
				ProcessDialogUtils.closeProgressDilog();
				JSONObject obj;
				try {
					obj = new JSONObject(result);
					// optInt gives 0 when "Status" is missing, so a reply without a status is
					// treated as success.
					int status = obj.optInt("Status");
					String message = obj.optString("Message");
					if (status == 0) {
						// A missing or empty "Result" array takes the else branch: a "no data"
						// dialog whose button closes the activity.
						JSONArray jarray = obj.optJSONArray("Result");
						if (jarray != null && jarray.length() > 0) {
							// Each array element becomes one SaleOrderAuditDetail; missing string
							// keys read as "" from optString and missing numbers as NaN from
							// optDouble.
							for (int i = 0; i < jarray.length(); i++) {
								JSONObject jobj = jarray.optJSONObject(i);
								String invoiceNo = jobj.optString("InvoiceNo");
								String invoiceType = jobj.optString("InvoiceTypeName");
								String salesDetailType = jobj.optString("SalesDetailTypeName");
								String orderSalesTypeName = jobj.optString("OrderSalesTypeName");
								int decimalPlaces = jobj.optInt("DecimalPlaces");
								String onlyCode = jobj.optString("OnlyCode");
								String goodsCode = jobj.optString("Code");
								String brandName = jobj.optString("BrandName");
								String kindName = jobj.optString("KindName");
								String varietyName = jobj.optString("VarietyName");
								String seriesName = jobj.optString("SeriesName");
								String unitName = jobj.optString("UnitName");
								String specification = jobj.optString("Specification");
								String gradeName = jobj.optString("GradeName");
								String colorNumber = jobj.optString("ColorNumber");
								String goodsName = jobj.optString("GoodName");
								double salesPrice = jobj.optDouble("SalesPrice");
								double goodsSettlementPrice = jobj.optDouble("GoodsSettlementPrice");
								double goodsSettlementAmount = jobj.optDouble("GoodsSettlementAmount");
								double amount = jobj.optDouble("Amount");
								double markedPrice = jobj.optDouble("MarkedPrice");
								double discount = jobj.optDouble("Discount");
								String quantity = jobj.optString("OutQuantity");
								
								SaleOrderAuditDetail goodsDetail = new SaleOrderAuditDetail();
								goodsDetail.setInvoiceNo(invoiceNo);
								goodsDetail.setInvoiceType(invoiceType);
								goodsDetail.setSalesDetailType(salesDetailType);
								goodsDetail.setOrderSalesTypeName(orderSalesTypeName);
								goodsDetail.setOnlyCode(onlyCode);
								goodsDetail.setGoodsCode(goodsCode);
								goodsDetail.setBrandName(brandName);
								goodsDetail.setKindName(kindName);
								goodsDetail.setVarietyName(varietyName);
								goodsDetail.setSeriesName(seriesName);
								goodsDetail.setUnitName(unitName);
								goodsDetail.setSpecification(specification);
								goodsDetail.setGradeName(gradeName);
								goodsDetail.setGoodName(goodsName);
								goodsDetail.setColorNumber(colorNumber);
								goodsDetail.setExpandAttribute(jobj.optString("ExpandAttribute"));
								goodsDetail.setExpandAttribute2(jobj.optString("ExpandAttribute2"));
								goodsDetail.setSalesPrice(salesPrice);
								// Settlement price, settlement amount and marked price are stored
								// as text formatted by NumberUtil.DoubleToString, while sales
								// price, amount and discount stay doubles.
								goodsDetail.setGoodsSettlementPrice(NumberUtil.DoubleToString(goodsSettlementPrice));
								goodsDetail.setGoodsSettlementAmount(NumberUtil.DoubleToString(goodsSettlementAmount));
								goodsDetail.setAmount(amount);
								goodsDetail.setMarkedPrice(NumberUtil.DoubleToString(markedPrice));
								goodsDetail.setDiscount(discount);

								// This is the list the adapter reads in getCount and getView, and
								// it is only filled here on the main thread.
								salesOrderAuditGoodsDetailList.add(goodsDetail);
							}
							// The adapter is set only after all rows are in the list, so the list
							// draws once with the full data.
							setAdapter();
						} else {
							// Title "任务", message "无数据"; confirming finishes the screen, as there
							// is nothing to show.
							new AlertDialog.Builder(OrderAuditDetailActivity.this).setTitle("任务")
									.setMessage("无数据")
									.setPositiveButton("确定", new DialogInterface.OnClickListener() {
										
										@Override
										public void onClick(DialogInterface dialog,
												int which) {
											OrderAuditDetailActivity.this.finish();
										}
									}).create().show();
						}
					} else {
						// Status -4, -990, -3 or -2 opens the re-login dialog with the server
						// message; any other non-zero status only shows that message as a toast.
						if(status == -4 || status == -990 || status == -3 || status == -2){
							ProcessDialogUtils.showReLoginDialog(OrderAuditDetailActivity.this,message);
						}else{
							ToastUtil.showShortToast(getApplicationContext(), message);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// Reached when the response is not valid JSON; the list and header keep their
					// current state.
					ToastUtil.showShortToast(getApplicationContext(), "数据解析异常");
				}
				break;
			// Network failure: the progress dialog is closed and the error text from requestData
			// is shown.
			case 1:
				Bundle bundleone = msg.getData();
				String resultone = bundleone.getString("result");
				ProcessDialogUtils.closeProgressDilog();
				ToastUtil.showShortToast(getApplicationContext(),resultone);
				break;
			default:
				break;
			}
		}
	};

	// 绑定显示数据
	private void setAdapter() {
		// The header is added before setAdapter, which older Android versions require; the
		// ListView then offsets positions so getView still indexes the goods list from 0.
		mListView.addHeaderView(mSalesOrderDetailHead);
		// 去掉分割线
		mListView.setDividerHeight(0);
		// Divider height is zero and the scroll bar is hidden so the header and rows read as one
		// continuous form.
		mListView.setVerticalScrollBarEnabled(false);
		mListView.setAdapter(new BaseAdapter() {

			// Rows are recycled: a new row layout is inflated only when convertView is null,
			// otherwise the ViewHold stored in its tag is reused.
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// 引入布局文件
				LayoutInflater inflater = LayoutInflater
						.from(OrderAuditDetailActivity.this);
				// 获取货物详情对象
				SaleOrderAuditDetail goodsDetail = salesOrderAuditGoodsDetailList
						.get(position);
				ViewHold viewhold;
				// First use of a row view: inflate it and cache every TextView in a ViewHold so
				// later binds skip the findViewById calls.
				if (convertView == null) {
					viewhold = new ViewHold();
					// 导入布局文件
					convertView = inflater.inflate(R.layout.activity_order_audit_detail_item,
							null);
					viewhold.onlyCodeTxt = (TextView) convertView.findViewById(R.id.tv_sales_order_commodity_detail_list_item_onlyCode);
					viewhold.goodsCodeTxt = (TextView) convertView.findViewById(R.id.tv_sales_order_commodity_detail_list_item_goodsCode);
					viewhold.brandNameTxt = (TextView) convertView.findViewById(R.id.tv_sales_order_commodity_detail_list_item_brandName);
					viewhold.kindNameTxt = (TextView) convertView.findViewById(R.id.tv_sales_order_commodity_detail_list_item_kindName);
					viewhold.varietyNameTxt = (TextView) convertView.findViewById(R.id.tv_sales_order_commodity_detail_list_item_varietyName);
					viewhold.seriesNameTxt = (TextView) convertView.findViewById(R.id.tv_sales_order_commodity_detail_list_item_seriesName);
					viewhold.unitNameTxt = (TextView) convertView.findViewById(R.id.tv_sales_order_commodity_detail_list_item_unitName);
					viewhold.specificationTxt = (TextView) convertView.findViewById(R.id.tv_sales_order_commodity_detail_list_item_specification);
					viewhold.gradeNameTxt = (TextView) convertView.findViewById(R.id.tv_sales_order_commodity_detail_list_item_grade);
					viewhold.colorNumberTxt = (TextView) convertView.findViewById(R.id.tv_sales_order_commodity_detail_list_item_colorNumber);
					viewhold.amountTxt = (TextView) convertView.findViewById(R.id.tv_sales_order_commodity_detail_list_item_amount);
					viewhold.discountTxt = (TextView) convertView.findViewById(R.id.tv_sales_order_commodity_detail_list_item_discount);
					viewhold.goodsNameTxt = (TextView) convertView.findViewById(R.id.tv_GoodsName);
					viewhold.expandAttributeTxt = (TextView) convertView.findViewById(R.id.tv_ExpandAttribute);
					viewhold.expandAttribute2Txt = (TextView) convertView.findViewById(R.id.tv_ExpandAttributetwo);
					convertView.setTag(viewhold);
				} else {
					viewhold = (ViewHold) convertView.getTag();
				}
				// Every field is set on each call, so a recycled row never keeps text from the
				// item it showed before.
				viewhold.onlyCodeTxt.setText(goodsDetail.getOnlyCode());
				viewhold.goodsCodeTxt.setText(goodsDetail.getGoodsCode());
				viewhold.brandNameTxt.setText(goodsDetail.getBrandName());
				viewhold.kindNameTxt.setText(goodsDetail.getKindName());
				viewhold.varietyNameTxt.setText(goodsDetail.getVarietyName());
				viewhold.seriesNameTxt.setText(goodsDetail.getSeriesName());
				viewhold.unitNameTxt.setText(goodsDetail.getUnitName());
				viewhold.specificationTxt.setText(goodsDetail.getSpecification());
				viewhold.gradeNameTxt.setText(goodsDetail.getGradeName());
				viewhold.colorNumberTxt.setText(goodsDetail.getColorNumber());
				// Discount and amount are doubles shown with String.valueOf, e.g. 0.95 shows
				// "0.95" and 12 shows "12.0".
				viewhold.discountTxt.setText(String.valueOf(goodsDetail.getDiscount()));
				viewhold.amountTxt.setText(String.valueOf(goodsDetail.getAmount()));
				viewhold.goodsNameTxt.setText(goodsDetail.getGoodName());
				viewhold.expandAttributeTxt.setText(goodsDetail.getExpandAttribute());
				viewhold.expandAttribute2Txt.setText(goodsDetail.getExpandAttribute2());
				return convertView;
			}

			@Override
			public long getItemId(int position) {
				// The row id is just its position in the goods list.
				return position;
			}

			@Override
			public Object getItem(int position) {
				return null;
			}

			@Override
			public int getCount() {
				// Count comes from the shared list, which already holds every row by the time
				// setAdapter runs.
				return salesOrderAuditGoodsDetailList.size();
			}
		});
	}

	// 列表项控件缓存
	private static class ViewHold {
		/**
		 * Holds one row's TextViews; an instance is kept as the tag of each inflated row view.
		 */
		private TextView onlyCodeTxt, goodsCodeTxt, brandNameTxt, kindNameTxt,
		varietyNameTxt, seriesNameTxt,unitNameTxt, specificationTxt,
		gradeNameTxt,colorNumberTxt, amountTxt, discountTxt, goodsNameTxt, expandAttributeTxt, expandAttribute2Txt;
	}
}
