/*
 * Shows the goods lines of one sales or order invoice, whose number arrives in the starting
 * intent's extras under "InvoiceNo". Loading starts from setTitleBar, which dereferences the title
 * views, so the findViewById hook must have run before it. A worker thread posts the request and
 * passes the raw reply, or an error text, to a main-thread Handler through a Message. The handler
 * parses each element of the "Result" array into a SalesOrderGoodsDetail and appends it to the
 * shared list, then installs an adapter that reads that list, with a ViewHold caching each
 * recycled row's views.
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
 * Overrides the base activity's setup hooks; the credential, server address and HTTP client fields
 * used in requestData are not declared here and come from the superclass chain.
 */
public class SalesOrderCommodityDetailActivity extends IBossBaseActivity {

    private TextView mApproveTitle;

    private ImageView mApproveReturn;

    /**
     * Stays null when the intent carries no extras, and is then sent as the InvoiceNo parameter as
     * is.
     */
    private String invoiceNo; // 单据编号

    /**
     * Rebuilt from scratch on every requestData call, so repeated requests never accumulate
     * duplicate pairs.
     */
    private List<NameValuePair> requestParam; // 服务器请求参数

    private ListView mListView;

    /**
     * Created empty in initData before the worker starts; only the main-thread handler appends to
     * it, and the adapter reads the field directly, so its size is the row count.
     */
    private List<SalesOrderGoodsDetail> salesOrderGoodsDetailList; // 销售订单商品明细列表


    /**
     * Inflates the screen layout that holds the title bar views and the detail list looked up in
     * findViewById.
     */
    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_sales_order_commodity_detail);
    }

    /**
     * Caches the title text, back arrow and list view; setOnclick and setTitleBar dereference
     * these fields, so they fail with a null pointer if called before this.
     */
    @Override
    protected void findViewById() {
        mApproveTitle = (TextView) findViewById(R.id.tv_center);
        mApproveReturn = (ImageView) findViewById(R.id.iv_left);
        mListView = (ListView) findViewById(R.id.lv_sales_order_commodity_detail_list);
    }

    @Override
    protected void setOnclick() {
        // The back arrow closes the screen without setting a result.
        mApproveReturn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Besides showing the title and back arrow, this hook starts the data load, so each call to it
     * starts another request.
     */
    @Override
    protected void setTitleBar() {
        mApproveTitle.setText("订单销售单商品详细");
        mApproveTitle.setVisibility(View.VISIBLE);
        mApproveReturn.setVisibility(View.VISIBLE);

        initData();
    }

    /**
     * Reads the invoice number, resets the list, shows the progress dialog and starts the request
     * on a new thread, since requestData waits synchronously for the HTTP reply.
     */
    private void initData() {

        Bundle b = getIntent().getExtras();
        // Without extras, invoiceNo keeps its current value, null on first use.
        if (b != null) {
            // 获取来自上一个页面传过来的参数
            invoiceNo = b.getString("InvoiceNo");
        }

        // A fresh list on each load keeps rows from an earlier load from being listed twice.
        salesOrderGoodsDetailList = new ArrayList<SalesOrderGoodsDetail>();

        // The dialog stays up until the handler closes it in either message branch.
        ProcessDialogUtils.showProcessDialog(this);

        new Thread() {
            @Override
            public void run() {
                requestData();
            }
        }.start();
    }

    /**
     * Runs on the worker thread: builds the form parameters, posts them to the DKSMD.aspx endpoint
     * on the configured host and port, and hands the outcome to the handler without touching any
     * view itself.
     */
    private void requestData() {
        requestParam = new ArrayList<NameValuePair>();
        // The Action value selects which server operation answers; the remaining pairs carry the
        // account, user, password, session key and the invoice to look up.
        requestParam.add(new BasicNameValuePair("Action",
                "GetOrderSalesReportListDetail"));
        requestParam.add(new BasicNameValuePair("AccountCode", mAccountCode));
        requestParam.add(new BasicNameValuePair("UserCode", mUserCode));
        requestParam.add(new BasicNameValuePair("UserPassword", mPassword));
        requestParam.add(new BasicNameValuePair("SessionKey", mSessionKey));
        requestParam.add(new BasicNameValuePair("InvoiceNo", invoiceNo));

        try {
            // The server address and port fill the two %s slots of the endpoint format in that
            // order.
            String result = client.post(
                    String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp,
                            mServerAddressPort), requestParam,
                    SalesOrderCommodityDetailActivity.this);
            // The whole reply text travels in the message's data bundle under "result"; what 0
            // marks a reply that the handler parses as JSON.
            Bundle b = new Bundle();
            b.putString("result", result);

            Message m = new Message();
            m.what = 0;
            m.setData(b);
            handler.sendMessage(m);
        } catch (Exception e) {
            // Any exception from the post ends here, not only network errors, and is reported with
            // what 1 and a fixed network error text.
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
     * Created as a field while the activity is constructed on the main thread, so it binds to that
     * thread's looper and handleMessage runs where views and the list may be touched.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Message codes other than 0 and 1 are ignored.
            switch (msg.what) {

                case 0:
                    Bundle b = msg.getData();
                    String result = b.getString("result");
                    // The progress dialog is closed before parsing, so it goes away even when the
                    // JSON turns out to be malformed.
                    ProcessDialogUtils.closeProgressDilog();

                    try {
                        JSONObject obj = new JSONObject(result);
                        int status = obj.optInt("Status");
                        String message = obj.optString("Message");

                        // Status 0 means the rows are in Result; four negative codes lead to the
                        // re-login dialog; any other value shows the server's Message.
                        if (status == 0) {

                            JSONArray jarray = obj.optJSONArray("Result");

                            // A missing or empty Result array produces a "no data" dialog whose
                            // button closes the screen, so the adapter is never installed in that
                            // case.
                            if (jarray != null && jarray.length() > 0) {

                                for (int i = 0; i < jarray.length(); i++) {
                                    JSONObject jobj = jarray.optJSONObject(i);

                                    // Every field is read with an opt getter, so an absent key
                                    // gives a default value instead of throwing.
                                    String invoiceNo = jobj
                                            .optString("DetailInvoiceNo");
                                    String invoiceType = jobj
                                            .optString("InvoiceTypeName");
                                    String salesDetailType = jobj
                                            .optString("SalesDetailTypeName");
                                    String orderSalesTypeName = jobj
                                            .optString("OrderSalesTypeName");
                                    // DecimalPlaces comes with each row and sets how both
                                    // quantities are formatted below; optInt gives 0 when it is
                                    // missing.
                                    int decimalPlaces = jobj
                                            .optInt("DecimalPlaces");
                                    String onlyCode = jobj.optString("OnlyCode");
                                    String goodsCode = jobj.optString("Code");
                                    String brandName = jobj
                                            .optString("BrandName");
                                    String kindName = jobj.optString("KindName");
                                    String varietyName = jobj
                                            .optString("VarietyName");
                                    String seriesName = jobj
                                            .optString("SeriesName");
                                    String unitName = jobj.optString("UnitName");
                                    String specification = jobj
                                            .optString("Specification");
                                    String gradeName = jobj
                                            .optString("GradeName");
                                    String colorNumber = jobj
                                            .optString("ColorNumber");
                                    // optDouble returns NaN for a missing or non-numeric value;
                                    // for the sales price, getView checks for NaN to hide the
                                    // price and amount rows.
                                    double orderQuantity = jobj
                                            .optDouble("OrderQuantity");
                                    double salesQuantity = jobj
                                            .optDouble("SalesQuantity");
                                    double salesPrice = jobj
                                            .optDouble("SalesPrice");
                                    double goodsSettlementPrice = jobj
                                            .optDouble("GoodsSettlementPrice");
                                    double goodsSettlementAmount = jobj
                                            .optDouble("GoodsSettlementAmount");
                                    double amount = jobj.optDouble("Amount");
                                    double markedPrice = jobj.optDouble("MarkedPrice");
                                    double discount = jobj.optDouble("Discount");

                                    //出库数量，出库金额
                                    String OutQuantity = jobj.optString("OutQuantity");
                                    // Outbound quantity and amount are kept as the server's raw
                                    // text, with no decimal formatting, and shown only for rows of
                                    // the sales-invoice type.
                                    String OutAmount = jobj.optString("OutAmount");

                                    SalesOrderGoodsDetail goodsDetail = new SalesOrderGoodsDetail();
                                    goodsDetail.setInvoiceNo(invoiceNo);
                                    goodsDetail.setOutAmount(OutAmount);
                                    goodsDetail.setOutQuantity(OutQuantity);
                                    goodsDetail.setInvoiceType(invoiceType);
                                    goodsDetail
                                            .setSalesDetailType(salesDetailType);
                                    goodsDetail
                                            .setOrderSalesTypeName(orderSalesTypeName);
                                    goodsDetail.setOnlyCode(onlyCode);
                                    goodsDetail.setGoodsCode(goodsCode);
                                    goodsDetail.setBrandName(brandName);
                                    goodsDetail.setKindName(kindName);
                                    goodsDetail.setVarietyName(varietyName);
                                    goodsDetail.setSeriesName(seriesName);
                                    goodsDetail.setUnitName(unitName);
                                    goodsDetail.setSpecification(specification);
                                    goodsDetail.setGradeName(gradeName);
                                    goodsDetail.setColorNumber(colorNumber);

                                    // With 0 decimal places the value is truncated to an int, e.g.
                                    // 12.0 shows as "12" and 3.7 as "3"; a NaN quantity becomes
                                    // "0" because casting NaN to int yields 0.
                                    if (decimalPlaces == 0) {
                                        goodsDetail.setOrderQuantity(String
                                                .valueOf((int) orderQuantity));
                                    } else {
                                        // Otherwise the places build a format pattern: 2 gives
                                        // "%.2f", so 3.456 shows as "3.46", rounded and punctuated
                                        // by the default locale.
                                        goodsDetail
                                                .setOrderQuantity(String
                                                        .format("%."
                                                                        + decimalPlaces
                                                                        + "f",
                                                                orderQuantity));
                                    }

                                    // Sales quantity follows the same rule and the same
                                    // DecimalPlaces as order quantity.
                                    if (decimalPlaces == 0) {
                                        goodsDetail.setSalesQuantity(String
                                                .valueOf((int) salesQuantity));
                                    } else {
                                        goodsDetail.setSalesQuantity(String
                                                .format("%."
                                                        + decimalPlaces
                                                        + "f", salesQuantity));
                                    }

                                    // Sales price stays a double, possibly NaN, so getView can
                                    // decide whether to show the price and amount rows.
                                    goodsDetail.setSalesPrice(salesPrice);

                                    // Settlement price, settlement amount and marked price are
                                    // turned into text here by NumberUtil, while amount and
                                    // discount stay doubles until display.
                                    goodsDetail
                                            .setGoodsSettlementPrice(NumberUtil
                                                    .DoubleToString(goodsSettlementPrice));
                                    goodsDetail
                                            .setGoodsSettlementAmount(NumberUtil
                                                    .DoubleToString(goodsSettlementAmount));
                                    goodsDetail.setAmount(amount);
                                    goodsDetail.setMarkedPrice(NumberUtil.DoubleToString(markedPrice));
                                    goodsDetail.setDiscount(discount);

                                    salesOrderGoodsDetailList.add(goodsDetail);
                                }

                                // The adapter is installed only after every row is parsed; a JSON
                                // failure partway through leaves the adapter unset but keeps the
                                // rows already added.
                                setAdapter();
                            } else {
                                new AlertDialog.Builder(
                                        SalesOrderCommodityDetailActivity.this)
                                        .setTitle("任务")
                                        .setMessage("无数据")
                                        .setPositiveButton(
                                                "确定",
                                                new DialogInterface.OnClickListener() {

                                                    @Override
                                                    public void onClick(DialogInterface dialog,
                                                                        int which) {

                                                        // Confirming the dialog finishes the activity, since
                                                        // there is nothing to list.
                                                        finish();
                                                    }
                                                }).create().show();
                            }
                        } else if (status == -4
                                || status == -990
                                || status == -3
                                || status == -2) {
                            // These four codes go to the shared re-login dialog with the server's
                            // message instead of a toast.
                            ProcessDialogUtils.showReLoginDialog(
                                    SalesOrderCommodityDetailActivity.this,
                                    message);
                        } else {
                            // Any other status shows the server's Message briefly and leaves the
                            // list without an adapter.
                            ToastUtil.showShortToast(
                                    getApplicationContext(), message);
                        }
                    } catch (JSONException e) {
                        // A parse failure only shows a toast; the screen stays open.
                        e.printStackTrace();
                        ToastUtil.showShortToast(getApplicationContext(),
                                "数据解析异常");
                    }
                    break;
                // what 1 carries the fixed network error text from requestData's catch block.
                case 1:
                    Bundle bundleone = msg.getData();
                    String resultone = bundleone.getString("result");
                    ProcessDialogUtils.closeProgressDilog();
                    ToastUtil.showShortToast(getApplicationContext(),
                            resultone);
                    break;
            }
        }
    };

    /**
     * Styles the list and installs an adapter whose rows come from salesOrderGoodsDetailList; the
     * adapter reads the field on every call rather than holding its own copy.
     */
    private void setAdapter() {

        // Zero divider height and no scrollbar leave row spacing to the item layout.
        mListView.setDividerHeight(0);
        mListView.setVerticalScrollBarEnabled(false);

        mListView.setAdapter(new BaseAdapter() {

            @Override
            public int getCount() {
                return salesOrderGoodsDetailList.size();
            }

            @Override
            public Object getItem(int position) {
                // getItem returns null rather than the row object, so any caller needing the row
                // must index salesOrderGoodsDetailList by position itself.
                return null;
            }

            @Override
            public long getItemId(int position) {
                // The position doubles as the row id.
                return position;
            }

            @Override
            public View getView(final int position, View convertView,
                                ViewGroup parent) {

                ViewHold viewhold;

                // The inflater is fetched on every call but used only when no recycled view is
                // supplied.
                LayoutInflater inflater = LayoutInflater.from(SalesOrderCommodityDetailActivity.this);

                final SalesOrderGoodsDetail goodsDetail = salesOrderGoodsDetailList
                        .get(position);

                // A null convertView means no recycled row is available: inflate a new one and
                // cache its child views in a ViewHold tag; otherwise reuse the cached holder and
                // skip the findViewById lookups.
                if (convertView == null) {
                    viewhold = new ViewHold();

                    // With a null parent the row is not attached here; the ListView adds the
                    // returned view itself.
                    convertView = inflater
                            .inflate(
                                    R.layout.activity_sales_order_commodity_detail_list_item,
                                    null);

                    // 初始化视图
                    viewhold.invoiceNoTxt = (TextView) convertView
                            .findViewById(R.id.tv_sales_order_commodity_detail_list_item_invoiceNo);
                    viewhold.invoiceTypeTxt = (TextView) convertView
                            .findViewById(R.id.tv_sales_order_commodity_detail_list_item_invoiceType);
                    viewhold.orderSalesTypeNameTxt = (TextView) convertView
                            .findViewById(R.id.tv_sales_order_commodity_detail_list_item_saleOrderTypeName);
                    viewhold.salesDetailTypeTxt = (TextView) convertView
                            .findViewById(R.id.tv_sales_order_commodity_detail_list_item_salesDetailType);
                    viewhold.onlyCodeTxt = (TextView) convertView
                            .findViewById(R.id.tv_sales_order_commodity_detail_list_item_onlyCode);
                    viewhold.goodsCodeTxt = (TextView) convertView
                            .findViewById(R.id.tv_sales_order_commodity_detail_list_item_goodsCode);
                    viewhold.brandNameTxt = (TextView) convertView
                            .findViewById(R.id.tv_sales_order_commodity_detail_list_item_brandName);
                    viewhold.kindNameTxt = (TextView) convertView
                            .findViewById(R.id.tv_sales_order_commodity_detail_list_item_kindName);
                    viewhold.varietyNameTxt = (TextView) convertView
                            .findViewById(R.id.tv_sales_order_commodity_detail_list_item_varietyName);
                    viewhold.seriesNameTxt = (TextView) convertView
                            .findViewById(R.id.tv_sales_order_commodity_detail_list_item_seriesName);
                    viewhold.unitNameTxt = (TextView) convertView
                            .findViewById(R.id.tv_sales_order_commodity_detail_list_item_unitName);
                    viewhold.specificationTxt = (TextView) convertView
                            .findViewById(R.id.tv_sales_order_commodity_detail_list_item_specification);
                    viewhold.gradeNameTxt = (TextView) convertView
                            .findViewById(R.id.tv_sales_order_commodity_detail_list_item_grade);
                    viewhold.colorNumberTxt = (TextView) convertView
                            .findViewById(R.id.tv_sales_order_commodity_detail_list_item_colorNumber);
                    viewhold.orderQuantityTxt = (TextView) convertView
                            .findViewById(R.id.tv_sales_order_commodity_detail_list_item_orderQuantity);
                    viewhold.salesQuantityTxt = (TextView) convertView
                            .findViewById(R.id.tv_sales_order_commodity_detail_list_item_salesQuantity);
                    viewhold.salesPriceTxt = (TextView) convertView
                            .findViewById(R.id.tv_sales_order_commodity_detail_list_item_salesPrice);
                    viewhold.goodsSettlementPriceTxt = (TextView) convertView
                            .findViewById(R.id.tv_sales_order_commodity_detail_list_item_goodsSettlementPrice);
                    viewhold.goodsSettlementAmountTxt = (TextView) convertView
                            .findViewById(R.id.tv_sales_order_commodity_detail_list_item_goodsSettlementAmount);
                    viewhold.amountTxt = (TextView) convertView
                            .findViewById(R.id.tv_sales_order_commodity_detail_list_item_amount);

                    viewhold.markedPriceTxt = (TextView) convertView
                            .findViewById(R.id.tv_sales_order_commodity_detail_list_item_markedPrice);
                    viewhold.discountTxt = (TextView) convertView
                            .findViewById(R.id.tv_sales_order_commodity_detail_list_item_discount);
                    viewhold.salesPriceLin = (LinearLayout) convertView.findViewById(R.id.ll_sales_price);
                    viewhold.amountLin = (LinearLayout) convertView.findViewById(R.id.ll_amount);
                    viewhold.OutAmount = (TextView) convertView.findViewById(R.id.OutAmount);
                    viewhold.OutQuantity = (TextView) convertView.findViewById(R.id.OutQuantity);

                    viewhold.ll_OutQuantity = (LinearLayout) convertView.findViewById(R.id.ll_OutQuantity);
                    viewhold.ll_OutAmount = (LinearLayout) convertView.findViewById(R.id.ll_OutAmount);

                    // Later calls read this tag back when the view is recycled.
                    convertView.setTag(viewhold);
                } else {
                    viewhold = (ViewHold) convertView.getTag();
                }

                // Rows are recycled, so both branches set visibility explicitly; otherwise a
                // non-sales row could keep the outbound fields shown for an earlier sales row.
                if (goodsDetail.getInvoiceType().equals("销售单")) {
                    //如果是销售单
                    viewhold.ll_OutAmount.setVisibility(View.VISIBLE);
                    viewhold.ll_OutQuantity.setVisibility(View.VISIBLE);
                    viewhold.OutAmount.setText(goodsDetail.getOutAmount());
                    viewhold.OutQuantity.setText(goodsDetail.getOutQuantity());
                } else {
                    viewhold.ll_OutAmount.setVisibility(View.GONE);
                    viewhold.ll_OutQuantity.setVisibility(View.GONE);
                }

                // Every text field is reset on each bind for the same recycling reason.
                viewhold.invoiceNoTxt.setText(goodsDetail.getInvoiceNo());
                viewhold.invoiceTypeTxt.setText(goodsDetail.getInvoiceType());
                viewhold.orderSalesTypeNameTxt.setText(goodsDetail
                        .getOrderSalesTypeName());
                viewhold.salesDetailTypeTxt.setText(goodsDetail
                        .getSalesDetailType());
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
                // Quantities were already formatted to DecimalPlaces in the handler; the
                // concatenation only turns the value into text.
                viewhold.orderQuantityTxt.setText(goodsDetail
                        .getOrderQuantity() + "");
                viewhold.salesQuantityTxt.setText(goodsDetail
                        .getSalesQuantity() + "");

                // A NaN price means the server sent no usable SalesPrice, so the price and amount
                // rows are both hidden; a real price, including 0, shows both.
                double salesPrice = goodsDetail.getSalesPrice();

                if (Double.isNaN(salesPrice)) {
                    viewhold.salesPriceLin.setVisibility(View.GONE);
                    viewhold.amountLin.setVisibility(View.GONE);
                } else {
                    viewhold.salesPriceLin.setVisibility(View.VISIBLE);
                    viewhold.amountLin.setVisibility(View.VISIBLE);
                    viewhold.salesPriceTxt.setText(NumberUtil
                            .DoubleToString(goodsDetail.getSalesPrice()));
                    viewhold.amountTxt.setText(NumberUtil
                            .DoubleToString(goodsDetail.getAmount()));
                }

                // Settlement price, settlement amount and marked price were stored as NumberUtil
                // text and pass through unchanged; discount is a double and prints in Java's
                // default form, e.g. 0.85 or 1.0.
                viewhold.goodsSettlementPriceTxt.setText(goodsDetail
                        .getGoodsSettlementPrice() + "");
                viewhold.goodsSettlementAmountTxt.setText(goodsDetail
                        .getGoodsSettlementAmount() + "");
                viewhold.markedPriceTxt.setText(goodsDetail.getMarkedPrice() + "");
                viewhold.discountTxt.setText(goodsDetail.getDiscount() + "");
                // The same view is returned whether it was inflated or recycled.
                return convertView;
            }
        });
    }

    /**
     * Holds one row's view references so recycled rows skip the child lookups; being static, it
     * keeps no reference to the activity.
     */
    private static class ViewHold {

        private TextView invoiceNoTxt; // 单据编号

        private TextView invoiceTypeTxt; // 单据类型

        private TextView orderSalesTypeNameTxt; // 订货销售类型

        private TextView salesDetailTypeTxt; // 销售明细类型

        private TextView onlyCodeTxt; // 商品唯一标识码

        private TextView goodsCodeTxt; // 商品编号

        private TextView brandNameTxt; // 品牌

        private TextView kindNameTxt; // 类别

        private TextView varietyNameTxt; // 品种

        private TextView seriesNameTxt; // 系列

        private TextView unitNameTxt; // 计量单位

        private TextView specificationTxt; // 规格

        private TextView gradeNameTxt; // 等级

        private TextView colorNumberTxt; // 颜色号

        private TextView orderQuantityTxt; // 订货数量

        private TextView salesQuantityTxt; // 销货数量

        private TextView salesPriceTxt; // 销货单价

        private TextView goodsSettlementPriceTxt; // 商品结算单价

        private TextView goodsSettlementAmountTxt; // 商品结算金额

        private TextView amountTxt; // 金额

        /**
         * Hidden together with amountLin whenever the row's sales price is NaN.
         */
        private LinearLayout salesPriceLin; // 销货单价所在的Lin

        private LinearLayout amountLin; // 金额所在的Lin

        private TextView markedPriceTxt; // 吊牌价

        private TextView discountTxt; // 折扣率

        /**
         * Outbound quantity and amount texts, filled only for sales-invoice rows.
         */
        private TextView OutQuantity;
        private TextView OutAmount;
        /**
         * Containers whose visibility is toggled per row, hiding the outbound texts they hold
         * along with them.
         */
        private LinearLayout ll_OutQuantity;
        private LinearLayout ll_OutAmount;
    }
}
