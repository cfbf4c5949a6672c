/*
 * Loads and shows the goods lines of one sales invoice, whose number arrives in the launching
 * intent's "InvoiceNo" extra. initData starts a worker thread, and that thread runs requestData to
 * post the request to the server. The reply, or a network-failure text, comes back through the
 * handler as message 0 or 1. On the UI side the handler parses each JSON row into a
 * SalesOrderGoodsDetail, collects them in salesOrderGoodsDetailList and calls setAdapter, whose
 * adapter draws each row from that list by position. setTitleBar uses views bound in findViewById,
 * so the base class must call findViewById first.
 */
package com.tortenia.iboss.activity.sales.order;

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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseActivity;
import com.tortenia.iboss.model.SalesOrderGoodsDetail;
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
 * @Description: (销售单商品列表详细界面)
 */
public class SalesOrderCommodityDetailActivity extends IBossBaseActivity {

	private ListView mListView;

	/**
	 * Filled only by the handler and read by the adapter by position. It is recreated in initData
	 * before the worker thread starts, so the handler never sees it null.
	 */
	private List<SalesOrderGoodsDetail> salesOrderGoodsDetailList;

	private ImageView mBack;
	private TextView mTitle;

	/**
	 * Rebuilt from scratch on every requestData call, so parameters never pile up across requests.
	 */
	private List<NameValuePair> requestParam;
	/**
	 * Stays null when the intent carries no extras; it is sent as the "InvoiceNo" request
	 * parameter.
	 */
	private String invoiceNo;
	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_sales_order_commodity_detail);
	}

	@Override
	protected void findViewById() {
		mTitle = (TextView) findViewById(R.id.tv_center);
		mBack = (ImageView) findViewById(R.id.iv_left);

		mListView = (ListView) findViewById(R.id.lv_sales_order_commodity_detail_list);
	}

	@Override
	protected void setOnclick() {
		// The left title-bar image acts as the back button and simply closes the screen.
		mBack.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void setTitleBar() {
		mTitle.setText("订单销售单商品详细");
		mTitle.setVisibility(View.VISIBLE);
		mBack.setVisibility(View.VISIBLE);

		// Loading starts here, so the data request is tied to title-bar setup rather than to a
		// separate lifecycle hook.
		initData();
	}

	private void initData() {
		Bundle b = getIntent().getExtras();
		if (b != null) {
			invoiceNo = b.getString("InvoiceNo");
		}
		// The list must exist before the thread starts, because the handler appends to it when the
		// reply arrives.
		salesOrderGoodsDetailList = new ArrayList<SalesOrderGoodsDetail>();
		// The progress dialog opened here is closed in both handler branches, on success and on
		// network failure alike.
		ProcessDialogUtils.showProcessDialog(this);
		// The network call runs off the UI thread. Its only way back to the UI is
		// handler.sendMessage in requestData.
		new Thread() {
			public void run() {
				requestData();
			}
		}.start();
	}

	/**
	 * Created in a field initializer, so it is bound to the looper of the thread that constructs
	 * the activity, which is the main thread. Message 0 carries the raw response body and message
	 * 1 carries the error text built in requestData.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				Bundle bundle = msg.getData();
				String result = bundle.getString("result");
				// The dialog is closed before parsing, so a JSONException below still leaves the
				// screen usable.
				ProcessDialogUtils.closeProgressDilog();
				try {
					JSONObject obj = new JSONObject(result);
					// optInt returns 0 when "Status" is missing, so a reply without that key takes
					// the success branch.
					int status = obj.optInt("Status");
					String message = obj.optString("Message");
					if (status == 0) {
						JSONArray jarray = obj.optJSONArray("Result");
						// A missing or empty "Result" array shows a "无数据" alert whose button
						// closes the activity, instead of an empty list.
						if(jarray != null && jarray.length() > 0){
							for (int i = 0; i < jarray.length(); i++) {
								JSONObject jobj = jarray.optJSONObject(i);
								// This local shadows the invoiceNo field. Each row stores its own
								// "DetailInvoiceNo", and the field that was sent in the request is
								// left unchanged.
								String invoiceNo = jobj.optString("DetailInvoiceNo");
								String invoiceType = jobj.optString("InvoiceTypeName");
								String salesDetailType = jobj.optString("SalesDetailTypeName");
								String orderSalesTypeName = jobj.optString("OrderSalesTypeName");
								// A missing "DecimalPlaces" yields 0 and selects the integer
								// formatting below.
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
								// optDouble returns NaN for a missing or non-numeric value. A NaN
								// SalesPrice is what later hides the price and amount rows in
								// getView.
								double orderQuantity = jobj.optDouble("OrderQuantity");
								double salesQuantity = jobj.optDouble("SalesQuantity");
								double salesPrice = jobj.optDouble("SalesPrice");
								double goodsSettlementPrice = jobj.optDouble("GoodsSettlementPrice");
								double goodsSettlementAmount = jobj.optDouble("GoodsSettlementAmount");
								double amount = jobj.optDouble("Amount");
								double markedPrice = jobj.optDouble("MarkedPrice");
								double discount = jobj.optDouble("Discount");
								// These two values are kept as raw strings and shown unformatted,
								// and only for the "销售单" invoice type.
								String OutQuantity = jobj.optString("OutQuantity");
								String OutAmount = jobj.optString("OutAmount");

								SalesOrderGoodsDetail goodsDetail = new SalesOrderGoodsDetail();
								// The flag records whether the key is present, and getView uses it
								// to show or hide the promotion row. If the key is present but not
								// numeric, optDouble gives NaN, and the row then shows the text
								// "NaN".
								if (jobj.has("PromotionOrderSalesPrice")){
									goodsDetail.setPromotionOrderSalesPriceFlag(true);
									goodsDetail.setPromotionOrderSalesPrice(String.valueOf(jobj.optDouble("PromotionOrderSalesPrice")));
								}else {
									goodsDetail.setPromotionOrderSalesPriceFlag(false);
								}
								if (jobj.has("PromotionRate")){
									goodsDetail.setPromotionRateFlag(true);
									goodsDetail.setPromotionRate(String.valueOf(jobj.optDouble("PromotionRate")));
								}else {
									goodsDetail.setPromotionRateFlag(false);
								}

								goodsDetail.setInvoiceNo(invoiceNo);
								goodsDetail.setOutAmount(OutAmount);
								goodsDetail.setOutQuantity(OutQuantity);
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

								goodsDetail.setStatusName(jobj.optString("StatusDetail"));

								goodsDetail.setSpecification(specification);
								goodsDetail.setGradeName(gradeName);
								goodsDetail.setColorNumber(colorNumber);


								// With 0 places the cast truncates, so 12.7 shows as "12", and a
								// NaN from a missing value casts to 0. With 2 places, 3.5 becomes
								// "3.50" through the "%.2f" pattern.
								if(decimalPlaces == 0){
									goodsDetail.setOrderQuantity(String.valueOf((int)orderQuantity));
								}else{
									goodsDetail.setOrderQuantity(String.format("%." + decimalPlaces + "f", orderQuantity));
								}
								if(decimalPlaces == 0){
									goodsDetail.setSalesQuantity(String.valueOf((int)salesQuantity));
								}else{
									goodsDetail.setSalesQuantity(String.format("%." + decimalPlaces + "f", salesQuantity));
								}
								// Sales price and amount stay doubles, unlike the other prices,
								// which are turned into strings now. This lets getView test the
								// price for NaN.
								goodsDetail.setSalesPrice(salesPrice);
								goodsDetail.setGoodsSettlementPrice(NumberUtil.DoubleToString(goodsSettlementPrice));
								goodsDetail.setGoodsSettlementAmount(NumberUtil.DoubleToString(goodsSettlementAmount));
								goodsDetail.setAmount(amount);
								goodsDetail.setMarkedPrice(NumberUtil.DoubleToString(markedPrice));
								goodsDetail.setDiscount(discount);
								salesOrderGoodsDetailList.add(goodsDetail);
							}
							// The adapter is installed once, after every row has been parsed, so
							// it never sees a half-filled list.
							setAdapter();
						}else{
							new AlertDialog.Builder(SalesOrderCommodityDetailActivity.this).setTitle("任务").setMessage("无数据").setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									SalesOrderCommodityDetailActivity.this.finish();
								}
							}).create().show();
						}
					} else if (status == -4||status == -990||status == -3||status == -2) {
						ProcessDialogUtils.showReLoginDialog(SalesOrderCommodityDetailActivity.this, message);
					} else {
						ToastUtil.showShortToast(getApplicationContext(), message);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtil.showShortToast(getApplicationContext(), "数据解析异常");
				}

				break;
			// Sent only from requestData's catch block. The payload is a fixed text that is shown
			// as a toast.
			case 1:
				Bundle bundleone = msg.getData();
				String resultone = bundleone.getString("result");
				ProcessDialogUtils.closeProgressDilog();
				ToastUtil.showShortToast(getApplicationContext(), resultone);
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Runs on the worker thread. The credentials and session key come from the base activity's
	 * fields. Any exception during the post is reported as message 1, so the dialog is always
	 * closed afterwards.
	 */
	private void requestData() {
		requestParam = new ArrayList<NameValuePair>();
		requestParam.add(new BasicNameValuePair("Action", "GetOrderSalesReportListDetail"));
		requestParam.add(new BasicNameValuePair("AccountCode", mAccountCode));
		requestParam.add(new BasicNameValuePair("UserCode", mUserCode));
		requestParam.add(new BasicNameValuePair("UserPassword", mPassword));
		requestParam.add(new BasicNameValuePair("SessionKey", mSessionKey));
		requestParam.add(new BasicNameValuePair("InvoiceNo", invoiceNo));
		try {
			// The endpoint URL is built from the configured server IP and port over plain http.
			// The "Action" parameter selects the server operation.
			String result = client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort), requestParam, this);
			Bundle b = new Bundle();
			b.putString("result", result);
			Message m = new Message();
			m.what = 0;
			m.setData(b);
			// Only the raw body is handed over. Parsing happens in the handler on the UI thread,
			// where the list and views may be touched.
			handler.sendMessage(m);
		} catch (Exception e) {
			e.printStackTrace();
			Bundle b = new Bundle();
			b.putString("result", "网络连接异常");
			Message m = new Message();
			m.what = 1;
			m.setData(b);
			handler.sendMessage(m);
		}
	}

	/**
	 * Dividers and the scroll bar are turned off before the adapter is attached, so they apply
	 * from the first layout.
	 */
	private void setAdapter() {
		mListView.setDividerHeight(0);
		mListView.setVerticalScrollBarEnabled(false);
		mListView.setAdapter(new BaseAdapter() {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// The inflater is obtained again on each call. The row's data is read straight
				// from the list by position, not through getItem.
				LayoutInflater layoutInflater = LayoutInflater.from(SalesOrderCommodityDetailActivity.this);
				SalesOrderGoodsDetail goodsDetail = salesOrderGoodsDetailList.get(position);
				ViewHold viewhold;
				// View-holder pattern: the findViewById lookups happen only when a row view is
				// first inflated. Recycled views get their holder back from the tag.
				if (convertView == null) {
					viewhold = new ViewHold();
					convertView = layoutInflater.inflate(R.layout.activity_sales_order_commodity_detail_list_item, null);
					viewhold.invoiceNoTxt = (TextView) convertView.findViewById(R.id.tv_sales_order_commodity_detail_list_item_invoiceNo);
					viewhold.invoiceTypeTxt = (TextView) convertView.findViewById(R.id.tv_sales_order_commodity_detail_list_item_invoiceType);
					viewhold.statusNameTxt = (TextView) convertView.findViewById(R.id.tv_Status_Name);
					viewhold.orderSalesTypeNameTxt = (TextView) convertView.findViewById(R.id.tv_sales_order_commodity_detail_list_item_saleOrderTypeName);
					viewhold.salesDetailTypeTxt = (TextView) convertView.findViewById(R.id.tv_sales_order_commodity_detail_list_item_salesDetailType);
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
					viewhold.orderQuantityTxt = (TextView) convertView.findViewById(R.id.tv_sales_order_commodity_detail_list_item_orderQuantity);
					viewhold.salesQuantityTxt = (TextView) convertView.findViewById(R.id.tv_sales_order_commodity_detail_list_item_salesQuantity);
					viewhold.salesPriceTxt = (TextView) convertView.findViewById(R.id.tv_sales_order_commodity_detail_list_item_salesPrice);
					viewhold.goodsSettlementPriceTxt = (TextView) convertView.findViewById(R.id.tv_sales_order_commodity_detail_list_item_goodsSettlementPrice);
					viewhold.goodsSettlementAmountTxt = (TextView) convertView.findViewById(R.id.tv_sales_order_commodity_detail_list_item_goodsSettlementAmount);
					viewhold.amountTxt = (TextView) convertView.findViewById(R.id.tv_sales_order_commodity_detail_list_item_amount);
					viewhold.markedPriceTxt = (TextView) convertView.findViewById(R.id.tv_sales_order_commodity_detail_list_item_markedPrice);
					viewhold.discountTxt = (TextView) convertView.findViewById(R.id.tv_sales_order_commodity_detail_list_item_discount);
					viewhold.salesPriceLin = (LinearLayout) convertView.findViewById(R.id.ll_sales_price);
					viewhold.amountLin = (LinearLayout) convertView.findViewById(R.id.ll_amount);
					viewhold.OutAmount = (TextView) convertView.findViewById(R.id.OutAmount);
					viewhold.OutQuantity = (TextView) convertView.findViewById(R.id.OutQuantity);
					viewhold.ll_OutQuantity = (LinearLayout) convertView.findViewById(R.id.ll_OutQuantity);
					viewhold.ll_OutAmount = (LinearLayout) convertView.findViewById(R.id.ll_OutAmount);
					viewhold.ll_PromotionOrderSalesPrice = (LinearLayout) convertView.findViewById(R.id.ll_PromotionOrderSalesPrice);
					viewhold.promotionOrderSalesPriceTxt = (TextView) convertView.findViewById(R.id.tvPromotionOrderSalesPrice);
					viewhold.ll_PromotionRate = (LinearLayout) convertView.findViewById(R.id.ll_PromotionRate);
					viewhold.PromotionRateTxt = (TextView) convertView.findViewById(R.id.tvPromotionRate);
					convertView.setTag(viewhold);
				} else {
					viewhold = (ViewHold) convertView.getTag();
				}

				// invoiceType comes from optString, which falls back to an empty string when the
				// key is missing, so equals is safe here. Visibility is set in both branches
				// because row views are recycled, and a reused row would otherwise keep the
				// previous row's state.
				if(goodsDetail.getInvoiceType().equals("销售单")){
					viewhold.ll_OutAmount.setVisibility(View.VISIBLE);
					viewhold.ll_OutQuantity.setVisibility(View.VISIBLE);
					viewhold.OutAmount.setText(goodsDetail.getOutAmount());
					viewhold.OutQuantity.setText(goodsDetail.getOutQuantity());
				}else{
					viewhold.ll_OutAmount.setVisibility(View.GONE);
					viewhold.ll_OutQuantity.setVisibility(View.GONE);
				}

				// The promotion rows follow the flags set during parsing, and are shown only when
				// the key existed in that JSON row.
				if(goodsDetail.isPromotionOrderSalesPriceFlag()){
					viewhold.ll_PromotionOrderSalesPrice.setVisibility(View.VISIBLE);
					viewhold.promotionOrderSalesPriceTxt.setText(goodsDetail.getPromotionOrderSalesPrice());
				}else{
					viewhold.ll_PromotionOrderSalesPrice.setVisibility(View.GONE);
				}
				if(goodsDetail.isPromotionRateFlag()){
					viewhold.ll_PromotionRate.setVisibility(View.VISIBLE);
					viewhold.PromotionRateTxt.setText(goodsDetail.getPromotionRate());
				}else{
					viewhold.ll_PromotionRate.setVisibility(View.GONE);
				}

				viewhold.invoiceNoTxt.setText(goodsDetail.getInvoiceNo());
				viewhold.invoiceTypeTxt.setText(goodsDetail.getInvoiceType());
				viewhold.statusNameTxt.setText(goodsDetail.getStatusName());
				viewhold.orderSalesTypeNameTxt.setText(goodsDetail.getOrderSalesTypeName());
				viewhold.salesDetailTypeTxt.setText(goodsDetail.getSalesDetailType());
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
				// Quantities were already formatted by DecimalPlaces while parsing; here they are
				// only placed in the views.
				viewhold.orderQuantityTxt.setText(goodsDetail.getOrderQuantity() + "");
				viewhold.salesQuantityTxt.setText(goodsDetail.getSalesQuantity() + "");

				double salesPrice = goodsDetail.getSalesPrice();
				// A NaN price means "SalesPrice" was missing or non-numeric. In that case both the
				// price row and the amount row are hidden, even if the amount itself is present.
				if (Double.isNaN(salesPrice)) {
					viewhold.salesPriceLin.setVisibility(View.GONE);
					viewhold.amountLin.setVisibility(View.GONE);
				} else {
					viewhold.salesPriceLin.setVisibility(View.VISIBLE);
					viewhold.amountLin.setVisibility(View.VISIBLE);
					viewhold.salesPriceTxt.setText(NumberUtil.DoubleToString(goodsDetail.getSalesPrice()));
					viewhold.amountTxt.setText(NumberUtil.DoubleToString(goodsDetail.getAmount()));
				}
				// These were already formatted by NumberUtil while parsing; the empty-string
				// concatenation only supplies the text.
				viewhold.goodsSettlementPriceTxt.setText(goodsDetail.getGoodsSettlementPrice() + "");
				viewhold.goodsSettlementAmountTxt.setText(goodsDetail.getGoodsSettlementAmount() + "");
				viewhold.markedPriceTxt.setText(goodsDetail.getMarkedPrice() + "");
				// The discount stays a double, so it prints in Java's default double form: 0.95
				// shows as "0.95", 1 shows as "1.0", and a missing value shows as "NaN".
				viewhold.discountTxt.setText(goodsDetail.getDiscount() + "");
				return convertView;
			}

			// The row id is simply the position, because the rows are not stored by any other key.
			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public Object getItem(int position) {
				return null;
			}

			@Override
			public int getCount() {
				// The count follows the list, which stays empty until a successful reply has been
				// parsed.
				return salesOrderGoodsDetailList.size();
			}
		});
	}

	/**
	 * Caches one row view's child views. It is stored as that view's tag in getView so a recycled
	 * row can skip its lookups.
	 */
	private	static class ViewHold {
		private TextView invoiceNoTxt;
		private TextView invoiceTypeTxt;
		private TextView statusNameTxt;
		private TextView orderSalesTypeNameTxt;
		private TextView salesDetailTypeTxt;
		private TextView onlyCodeTxt;
		private TextView goodsCodeTxt;
		private TextView brandNameTxt;
		private TextView kindNameTxt;
		private TextView varietyNameTxt;
		private TextView seriesNameTxt;
		private TextView unitNameTxt;
		private TextView specificationTxt;
		private TextView gradeNameTxt;
		private TextView colorNumberTxt;
		private TextView orderQuantityTxt;
		private TextView salesQuantityTxt;
		private TextView salesPriceTxt;
		private TextView goodsSettlementPriceTxt;
		private TextView goodsSettlementAmountTxt;
		private TextView amountTxt;
		private TextView markedPriceTxt;
		private TextView discountTxt;
		private LinearLayout salesPriceLin;
		private LinearLayout amountLin;
		//退货出货数量与金额
		private TextView OutQuantity;
		private TextView OutAmount;
		//退货出货数量与金额
		private LinearLayout ll_OutQuantity;
		private LinearLayout ll_OutAmount;
		//促销
		private LinearLayout ll_PromotionOrderSalesPrice;
		private TextView promotionOrderSalesPriceTxt;
		private LinearLayout ll_PromotionRate;
		private TextView PromotionRateTxt;
	}
}
