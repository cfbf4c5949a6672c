/*
 * Shows the goods that belong to one promotion, lets the user check some of them, and hands the
 * checked goods back to the calling screen. Query conditions, order totals, the current order
 * lines and the promotion are read from the intent extras in initContentView. The eligibility flag
 * is computed there once, then passed to the list adapter after loadGoodsDetail fills
 * orderGoodsDetailList from the server response. On confirm, the promotion type decides which
 * checks run on the checked rows. If they pass, the rows go back under result code 102 with the
 * promotion ids, gift discount and gift amount.
 */
package com.tortenia.iboss.activity.salesorder;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseActivity;
import com.tortenia.iboss.adapters.SalesOrderSinglePromotionGoodsListAdapter;
import com.tortenia.iboss.model.OrderGoodsDetailModel;
import com.tortenia.iboss.model.PromotionOrderModel;
import com.tortenia.iboss.net.AsyncHttpResponseHandler;
import com.tortenia.iboss.net.RequestParams;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.CommonUtil;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单商品促销信息
 *
 */
public class OrderGoodsSinglePromotionDetailActivity extends IBossBaseActivity {

    /**
     * List that gets its adapter only after a successful load that returns at least one row.
     */
    private ListView resultLst;

    private TextView tvTitle;
    private ImageView iv_left;
    private Button btnSubmit;

    /**
     * The empty defaults are overwritten in initContentView by Bundle.getString, which gives null
     * for any key the caller did not put. The values are forwarded unchanged as request parameters
     * in loadGoodsDetail.
     */
    private String code = "", specification = "", onlyCode = "", kindCode = "", colorNumber = "", promotionTypeId = "",
            warehouseId = "", brandId = "", seriesId = "", varietyId = "", gradeIds = "", promotionName = "",
            promotionDetailName = ""; // 存放查询条件

    /**
     * Rows parsed from the server response. The adapter shows them, and the submit handler reads
     * each row's check status from this same list.
     */
    private List<OrderGoodsDetailModel> orderGoodsDetailList;

    private SalesOrderSinglePromotionGoodsListAdapter adapter;

    /**
     * Order totals passed in as text and parsed with Double.parseDouble. The checks replace an
     * empty goodsAmount or markPriceAmount with "0", but fullDiscount is parsed as it arrives.
     */
    private String goodsAmount, markPriceAmount, fullDiscount;

    /**
     * Promotion being applied; it supplies the type id, thresholds (reach amount, reach discount),
     * gift limits and the detail id sent to the server.
     */
    private PromotionOrderModel promotionOrderModel;

    /**
     * Rebuilt on every confirm click from the checked rows of orderGoodsDetailList, and returned
     * to the caller as the result.
     */
    private List<OrderGoodsDetailModel> submitGoodsDetailList;

    /**
     * Lines already on the order, passed in by the caller. A line with a non-empty promotion
     * detail id counts as a promotion good and is left out of the threshold sums.
     */
    public List<OrderGoodsDetailModel> goodsDetailList;

    private String detailId;

    private String organizationCode;

    /**
     * Set once in initContentView by isCanChooseFullGift and handed to the adapter when the list
     * is built, so later changes to the order are not reflected.
     */
    public boolean isCanChoose;

    private boolean isCanChooseDiscount() {
        double promotionAmount = 0;
        boolean isCanChoose = true;
        List<OrderGoodsDetailModel> promotionOrderList = new ArrayList<OrderGoodsDetailModel>();
        if (promotionOrderModel.isReachAmountFlag()) {
            for (int i = 0; i < goodsDetailList.size(); i++) {
                OrderGoodsDetailModel detailModel = goodsDetailList.get(i);
                if (!TextUtils.isEmpty(detailModel.getPromotionDetailId())) {
                    promotionOrderList.add(detailModel);
                }
            }
            // 促销品总金额
            if (promotionOrderList != null && promotionOrderList.size() > 0) {
                for (int i = 0; i < promotionOrderList.size(); i++) {
                    OrderGoodsDetailModel promotionDetailModel = promotionOrderList.get(i);
                    promotionAmount += Double.parseDouble(promotionDetailModel.getSalesPrice()) * Double.parseDouble(promotionDetailModel.getSalesQuantity());
                }
            }
            if (TextUtils.isEmpty(goodsAmount)) {
                goodsAmount = "0";
            }
            // Only the non-promotion part of the order counts towards the reach amount.
            double factGoodsAmount = Double.parseDouble(goodsAmount) - promotionAmount;
            if (promotionOrderModel.getReachAmount() != 0 && factGoodsAmount < promotionOrderModel.getReachAmount())
                isCanChoose = false;
            if (isCanChoose) {
                // With the reach-discount flag on, the discount rate is worked out from the
                // non-promotion part of the order. With the flag off, the fullDiscount value
                // passed in is compared directly.
                if (promotionOrderModel.isReachDiscountFlag()) {
                    List<OrderGoodsDetailModel> promotionGoodsList = new ArrayList<OrderGoodsDetailModel>();
                    for (int i = 0; i < goodsDetailList.size(); i++) {
                        OrderGoodsDetailModel detailModel = goodsDetailList.get(i);
                        if (!TextUtils.isEmpty(detailModel.getPromotionDetailId())) {
                            promotionGoodsList.add(detailModel);
                        }
                    }
                    // Marked-price and sales-price totals of the promotion lines, used to take
                    // those lines out of both sides of the rate.
                    double factMarkAmount = 0;
                    promotionAmount = 0;
                    for (int i = 0; i < promotionGoodsList.size(); i++) {
                        OrderGoodsDetailModel goodsDetailModel = promotionGoodsList.get(i);
                        factMarkAmount += Double.parseDouble(goodsDetailModel.getSalesQuantity()) * Double.parseDouble(goodsDetailModel.getMarkedPrice());
                        promotionAmount += Double.parseDouble(goodsDetailModel.getSalesQuantity()) * Double.parseDouble(goodsDetailModel.getSalesPrice());
                    }
                    if (TextUtils.isEmpty(markPriceAmount))
                        markPriceAmount = "0";
                    // 计算扣率
                    double discountRate = Double.parseDouble(markPriceAmount) - factMarkAmount == 0 ? 0
                            : (Double.parseDouble(goodsAmount) - promotionAmount) * 100 / (Double.parseDouble(markPriceAmount) - factMarkAmount);
                    // A reach discount above the computed rate means the order is not discounted
                    // enough to qualify, e.g. 85 > 79.6 fails.
                    if (promotionOrderModel.getReachDiscount() > discountRate)
                        isCanChoose = false;
                } else {
                    if (promotionOrderModel.getReachDiscount() > Double.parseDouble(fullDiscount))
                        return false;
                }
            }
        }

        return isCanChoose;
    }

    /**
     * Same amount test as isCanChooseDiscount, but it returns true when the reach-amount flag is
     * off or the order has no lines. After the amount test, a non-zero reach discount is checked
     * line by line against each line's own discount rather than an overall rate.
     */
    private boolean isCanChooseFullGift() {
        double promotionAmount = 0;
        boolean isCanChoose = true;
        List<OrderGoodsDetailModel> promotionOrderList = new ArrayList<OrderGoodsDetailModel>();
        if (promotionOrderModel.isReachAmountFlag() && (goodsDetailList != null && goodsDetailList.size() > 0)) {
            for (int i = 0; i < goodsDetailList.size(); i++) {
                OrderGoodsDetailModel detailModel = goodsDetailList.get(i);
                if (!TextUtils.isEmpty(detailModel.getPromotionDetailId())) {
                    promotionOrderList.add(detailModel);
                }
            }
            // 促销品总金额
            if (promotionOrderList != null && promotionOrderList.size() > 0) {
                for (int i = 0; i < promotionOrderList.size(); i++) {
                    OrderGoodsDetailModel promotionDetailModel = promotionOrderList.get(i);
                    promotionAmount += Double.parseDouble(promotionDetailModel.getSalesPrice()) * Double.parseDouble(promotionDetailModel.getSalesQuantity());
                }
            }
            if (TextUtils.isEmpty(goodsAmount)) {
                goodsAmount = "0";
            }
            double factGoodsAmount = Double.parseDouble(goodsAmount) - promotionAmount;
            if (promotionOrderModel.getReachAmount() != 0 && factGoodsAmount < promotionOrderModel.getReachAmount())
                isCanChoose = false;
            if (isCanChoose) {
                // With the reach-discount flag on, every order line is checked; otherwise only
                // lines without a promotion detail id are. Any checked line with an empty
                // discount, or a discount below the reach discount, rejects the whole promotion at
                // once.
                if (promotionOrderModel.getReachDiscount() != 0) {
                    double detailDiscount;
                    for (int i = 0; i < goodsDetailList.size(); i++) {
                        OrderGoodsDetailModel detailModel = goodsDetailList.get(i);
                        if (promotionOrderModel.isReachDiscountFlag() || TextUtils.isEmpty(detailModel.getPromotionDetailId())) {
                            if (TextUtils.isEmpty(detailModel.getDiscount())) {
                                return false;//有未设置折扣的商品.
                            }
                            detailDiscount = Double.parseDouble(detailModel.getDiscount());
                            if (detailDiscount < promotionOrderModel.getReachDiscount())
                                return false;
                        }
                    }
                }
                return isCanChoose;
            }
        }
        return isCanChoose;
    }

    /**
     * Pulls every query condition and order value out of the extras. These fields must be set
     * before loadGoodsDetail runs, because it sends them and reads promotionOrderModel.
     */
    @Override
    protected void initContentView() {
        // 得到参数传过来的查询条件
        setContentView(R.layout.activity_order_goods_single_promotion_detail);
        Bundle b = getIntent().getExtras();
        code = b.getString("code");
        specification = b.getString("specification");
        onlyCode = b.getString("onlyCode");
        goodsAmount = b.getString("goodsAmount");
        markPriceAmount = b.getString("markPriceAmount");
        fullDiscount = b.getString("fullDiscount");
        promotionName = b.getString("promotionName"); // 促销主题全名
        promotionDetailName = b.getString("promotionDetailName"); // 促销明细全名
        colorNumber = b.getString("colorNumber");
        gradeIds = b.getString("gradeIds");
        brandId = b.getString("brandId");
        kindCode = b.getString("kindCode");
        warehouseId = b.getString("warehouseId");
        varietyId = b.getString("varietyId");
        seriesId = b.getString("seriesId");
        // The promotion type travels under the key "promotionsType", not "promotionTypeId".
        promotionTypeId = b.getString("promotionsType");
        organizationCode = b.getString("organizationCode");
        // Both objects arrive as Serializable extras and are cast back to their model types.
        goodsDetailList = (List<OrderGoodsDetailModel>) b.getSerializable("goodsDetailList");
        promotionOrderModel = (PromotionOrderModel) b.getSerializable("orderModel");
        orderGoodsDetailList = new ArrayList<>();
        // Evaluated here, before the server list exists, using only the caller's order lines and
        // totals.
        isCanChoose = isCanChooseFullGift();
    }


    /**
     * Posts the query conditions and the session credentials to the server's SMD web service at
     * the configured address and port, then turns each row of Result.Table into an
     * OrderGoodsDetailModel. A busy dialog is shown first and closed on every outcome, including a
     * JSON parse failure.
     */
    private void loadGoodsDetail() {
        ProcessDialogUtils.showProcessDialog(this);
        RequestParams params = new RequestParams();
        params.put("Action", "GetPromotionDetailData");
        params.put("AccountCode", mAccountCode);
        params.put("UserCode", mUserCode);
        params.put("UserPassword", mPassword);
        params.put("SessionKey", mSessionKey);
        params.put("Code", code);
        params.put("BrandID", brandId);
        params.put("KindCode", kindCode);
        params.put("WarehouseID", warehouseId);
        params.put("VarietyID", varietyId);
        params.put("SeriesID", seriesId);
        params.put("Specification", specification);
        params.put("OnlyCode", onlyCode);
        params.put("ColorNumber", colorNumber);
        params.put("GradeIDs", gradeIds);
        params.put("PromotionsType", promotionTypeId);
        params.put("PromotionDetailName", promotionDetailName);
        params.put("PromotionName", promotionName);
        params.put("OrganizationCode", organizationCode);
        // The detail id comes from the promotion model rather than from the query fields read
        // earlier.
        params.put("DetailID", promotionOrderModel.getDetailId());

        client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort), params,
                new AsyncHttpResponseHandler(this) {

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        super.onSuccess(statusCode, content);
                        ProcessDialogUtils.closeProgressDilog();
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            // Status 0 is success. The statuses -2, -3, -4 and -990 open the
                            // re-login dialog, and any other status shows the server's Message as
                            // a toast.
                            if (jsonObject.getInt("Status") == 0) {
                                JSONObject resultObj = (JSONObject) jsonObject.get("Result");
                                JSONArray resultArray = (JSONArray) resultObj.opt("Table");
                                if (resultArray != null && resultArray.length() > 0) {
                                    // optInt returns 0 and optDouble returns NaN for a missing
                                    // field, so absent numbers show up as "0" or "NaN" after
                                    // String.valueOf below.
                                    for (int i = 0; i < resultArray.length(); i++) {
                                        JSONObject goodsObject = resultArray.optJSONObject(i);
                                        int promotionGoodsId = goodsObject.optInt("PromotionGoodsID");
                                        int promotionDetailId = goodsObject.optInt("PromotionDetailID");
                                        int codeId = goodsObject.optInt("CodeID");
                                        String code = goodsObject.optString("Code");
                                        String onlyCode = goodsObject.optString("OnlyCode");
                                        String specification = goodsObject.optString("Specification");
                                        String brandId = goodsObject.optString("BrandID");
                                        String brandName = goodsObject.optString("BrandName");
                                        int gradeId = goodsObject.optInt("GradeID");
                                        String gradeName = goodsObject.optString("GradeName");
                                        String kindId = goodsObject.optString("KindID");
                                        String kindName = goodsObject.optString("KindName");
                                        String seriesId = goodsObject.optString("SeriesID");
                                        String seriesName = goodsObject.optString("SeriesName");
                                        String varietyId = goodsObject.optString("VarietyID");
                                        String varietyName = goodsObject.optString("VarietyName");
                                        String unitId = goodsObject.optString("UnitID");
                                        String unitName = goodsObject.optString("UnitName");
                                        String warehouseId = goodsObject.optString("WarehouseID");
                                        String warehouseName = goodsObject.optString("WarehouseName");
                                        String positionNumber = goodsObject.optString("PositionNumber");
                                        double salesPrice = goodsObject.optDouble("SalsePrice");
                                        boolean isGiftFlag = goodsObject.optBoolean("GiftGoodsFlag");
                                        int goodsQuantity = goodsObject.optInt("GoodsNumber");
                                        String colorNumber = goodsObject.optString("ColorNumber");
                                        double acreage = goodsObject.optDouble("Acreage");
                                        double weight = goodsObject.optDouble("Weight");
                                        double volume = goodsObject.optDouble("Volume");
                                        int decimalPlaces = goodsObject.optInt("DecimalPlaces");
                                        int promotionTypeDetailId = goodsObject.optInt("PromotionTypeDetailID");
                                        int circulateType = goodsObject.optInt("CirculateType");
                                        int packageValue = goodsObject.optInt("Package");
                                        String goodsName = goodsObject.optString("GoodsName");
                                        double markedPrice = goodsObject.optDouble("MarkedPrice");
                                        int inventoryQuantity = goodsObject.optInt("InventoryQuantity");
                                        int salesQuantity = goodsObject.optInt("salesQuantity");
                                        boolean acreageFlag = goodsObject.optBoolean("AcreageFlag");
                                        String inventoryId = goodsObject.optString("InventoryID");
                                        double goodsQuantityHide = goodsObject.optDouble("GoodsNumberHide");
                                        double minimumPurchaseQuantity = goodsObject.optDouble("MinimPurchaseQuantity");
                                        String priceSource = goodsObject.optString("PriceSource");
                                        boolean installationFlag = goodsObject.optBoolean("InstallationFlag");
                                        OrderGoodsDetailModel detailModel = new OrderGoodsDetailModel();

                                        detailModel.setPromotionGoodsId(String.valueOf(promotionGoodsId));
                                        // String.valueOf of an int, so this id is never empty; a
                                        // missing field gives "0".
                                        detailModel.setPromotionDetailId(String.valueOf(promotionDetailId));
                                        detailModel.setCodeId(codeId);
                                        detailModel.setGoodsCode(code);
                                        detailModel.setGoodsName(goodsName);
                                        detailModel.setOnlyCode(onlyCode);
                                        detailModel.setSpecification(specification);
                                        detailModel.setInstallationFlag(installationFlag);
                                        detailModel.setBrandId(brandId);
                                        detailModel.setBrandName(brandName);
                                        detailModel.setGradeId(gradeId);
                                        detailModel.setPriceSource(priceSource);
                                        detailModel.setGradeName(gradeName);
                                        detailModel.setKindId(kindId);
                                        detailModel.setKindName(kindName);
                                        detailModel.setSeriesId(seriesId);
                                        detailModel.setSeriesName(seriesName);
                                        detailModel.setVarietyId(varietyId);
                                        detailModel.setVarietyName(varietyName);
                                        detailModel.setUnitId(unitId);
                                        detailModel.setUnitName(unitName);
                                        detailModel.setWarehouseAreaId(warehouseId);
                                        detailModel.setWarehouseAreaName(warehouseName);
                                        detailModel.setPositionNumber(positionNumber);
                                        detailModel.setSalesPrice(String.valueOf(salesPrice));
                                        detailModel.setGiftFlag(isGiftFlag);
                                        detailModel.setColorNumber(colorNumber);
                                        detailModel.setAcreage(acreage);
                                        detailModel.setWeight(String.valueOf(weight));
                                        detailModel.setVolumn(String.valueOf(volume));
                                        // Starts at "0"; the confirm handler for type 2 reads it
                                        // back from the row.
                                        detailModel.setCombinationQuantity("0");
                                        detailModel.setDecimalPlaces(decimalPlaces);
                                        detailModel.setPromotionTypeDetailId(String.valueOf(promotionTypeDetailId));
                                        detailModel.setCirculateType(circulateType);
                                        detailModel.setPackageValue(String.valueOf(packageValue));
                                        detailModel.setGoodsName(goodsName);
                                        detailModel.setMarkedPrice(String.valueOf(markedPrice));
                                        // The row's default sales quantity is the server's
                                        // GoodsNumber. The server's salesQuantity field becomes
                                        // the can-sales quantity on the next lines.
                                        detailModel.setSalesQuantity(String.valueOf(goodsQuantity));
                                        detailModel.setInventoryQuantity(String.valueOf(inventoryQuantity));
                                        detailModel.setCanSalesQuantity(String.valueOf(salesQuantity));
                                        detailModel.setAcreageFlag(acreageFlag);
                                        detailModel.setInventoryId(inventoryId);
                                        detailModel.setGoodsQuantityHide(String.valueOf(goodsQuantityHide));
                                        detailModel.setMinimumPurchaseQuantity(String.valueOf(minimumPurchaseQuantity));
                                        // Must run after setSalesQuantity, since box and piece
                                        // counts are derived from that quantity.
                                        CommonUtil.calculateBoxAndPiece(detailModel.getSalesQuantity(), detailModel);
                                        // Rows are appended, so each call to this method adds to
                                        // whatever the list already holds.
                                        orderGoodsDetailList.add(detailModel);
                                    }
                                    // The adapter is built only when the table has rows; an empty
                                    // result leaves the list without an adapter.
                                    adapter = new SalesOrderSinglePromotionGoodsListAdapter(
                                            OrderGoodsSinglePromotionDetailActivity.this, orderGoodsDetailList, isCanChoose);
                                    resultLst.setAdapter(adapter);
                                }
                            } else if (jsonObject.getInt("Status") == -4 || jsonObject.getInt("Status") == -3
                                    || jsonObject.getInt("Status") == -990
                                    || jsonObject.getInt("Status") == -2) {
                                ProcessDialogUtils.closeProgressDilog();
                                AlertAnimateUtil.showReLoginDialog(OrderGoodsSinglePromotionDetailActivity.this, "异常登录",
                                        jsonObject.getString("Message"));
                            } else {
                                ToastUtil.showShortToast(OrderGoodsSinglePromotionDetailActivity.this,
                                        jsonObject.getString("Message"));
                            }
                            ProcessDialogUtils.closeProgressDilog();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Closing here as well covers the JSON exception path, which skips the
                        // closes inside the try.
                        ProcessDialogUtils.closeProgressDilog();
                    }

                    // Shows the response body when there is one, otherwise a generic network-error
                    // text, and closes the busy dialog.
                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        if (content != null && content.length() > 0)
                            ToastUtil.showShortToast(OrderGoodsSinglePromotionDetailActivity.this, content);
                        else
                            ToastUtil.showShortToast(OrderGoodsSinglePromotionDetailActivity.this, "网络异常");
                        ProcessDialogUtils.closeProgressDilog();
                    }
                });
    }

    @Override
    protected void setTitleBar() {
    }

    /**
     * Sets the title and back icon, binds the list and confirm button, and then starts the server
     * load. The load therefore runs each time this setup runs.
     */
    @Override
    protected void findViewById() {
        tvTitle = (TextView) findViewById(R.id.tv_center);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("促销品详细");
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setVisibility(View.VISIBLE);

        resultLst = (ListView) findViewById(R.id.result_listview);
        btnSubmit = (Button) findViewById(R.id.btnSure);

        loadGoodsDetail();
    }

    @Override
    protected void setOnclick() {
        // Back closes the screen without setting a result.
        iv_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                OrderGoodsSinglePromotionDetailActivity.this.finish();
            }
        });

        // Validates the checked rows for the promotion type and, if they pass, returns them with
        // result code 102. Type ids are parsed as doubles, so "3" and "3.0" compare equal.
        btnSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Types 3 and 4 must meet the order thresholds before any selection is looked at.
                if (Double.parseDouble(promotionOrderModel.getPromotionsTypeId()) == 4
                        || Double.parseDouble(promotionOrderModel.getPromotionsTypeId()) == 3) {
                    if (!isCanChooseDiscount()) {
                        Toast.makeText(getApplicationContext(), "不满足该促销条件", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                submitGoodsDetailList = new ArrayList<OrderGoodsDetailModel>();
                double giftAmount = 0;
                double num;
                // If the server returned no rows, all checks are skipped and an empty selection
                // with a gift amount of 0 is returned.
                if (orderGoodsDetailList != null && orderGoodsDetailList.size() > 0) {
                    for (int i = 0; i < orderGoodsDetailList.size(); i++) {
                        OrderGoodsDetailModel detailModel = orderGoodsDetailList.get(i);
                        if (detailModel.isCheckStatus()) {
                            submitGoodsDetailList.add(detailModel);
                        }
                    }
                    if (submitGoodsDetailList != null && submitGoodsDetailList.size() > 0) {
                        // Type 2 counts checked gift rows, one per row whatever the quantity.
                        // Example: a gift limit of 2 with three gift rows checked is rejected.
                        if (Double.parseDouble(promotionOrderModel.getPromotionsTypeId()) == 2) {
                            int giftNum = 0, noGiftNum = 0;
                            for (int i = 0; i < submitGoodsDetailList.size(); i++) {
                                OrderGoodsDetailModel goodsDetailModel = submitGoodsDetailList.get(i);
                                if (!goodsDetailModel.isGiftFlag()) {
                                    if (noGiftNum == 0) {
                                        noGiftNum = (int) Double.parseDouble(goodsDetailModel.getCombinationQuantity());
                                    }
                                } else {
                                    giftNum++;
                                }
                            }
                            if (giftNum > promotionOrderModel.getGiftGoodsNumber()) {
                                Toast.makeText(getApplicationContext(), "赠品选择个数大于促销赠品可选个数", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        } else if (Double.parseDouble(promotionOrderModel.getPromotionsTypeId()) == 3) {
                            int giftNum = 0;
                            for (int i = 0; i < submitGoodsDetailList.size(); i++) {
                                OrderGoodsDetailModel goodsDetailModel = submitGoodsDetailList.get(i);
                                giftNum += Double.parseDouble(goodsDetailModel.getSalesQuantity());
                            }
                            if (giftNum > promotionOrderModel.getGiftGoodsNumber()) {
                                Toast.makeText(getApplicationContext(), "满再送促销赠品数量选择不符", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                    } else {
                        // With nothing checked, only types 3 and 4 may continue; type 4 then
                        // returns an empty list with no gift amount.
                        if (Double.parseDouble(promotionOrderModel.getPromotionsTypeId()) == 3 || Double.parseDouble(promotionOrderModel.getPromotionsTypeId()) == 4) {
                            if (Double.parseDouble(promotionOrderModel.getPromotionsTypeId()) == 3) {//满再送
                                double promotionAmount = 0;
                                // Type 3 with the reach-amount flag turns the non-promotion amount
                                // into a cash gift instead of chosen goods.
                                if (promotionOrderModel.isReachAmountFlag()) {
                                    List<OrderGoodsDetailModel> promotionOrderList = new ArrayList<OrderGoodsDetailModel>();
                                    for (int i = 0; i < goodsDetailList.size(); i++) {
                                        OrderGoodsDetailModel detailModel = goodsDetailList.get(i);
                                        if (!TextUtils.isEmpty(detailModel.getPromotionDetailId())) {
                                            promotionOrderList.add(detailModel);
                                        }
                                    }
                                    // 促销品总金额
                                    if (promotionOrderList != null && promotionOrderList.size() > 0) {
                                        for (int i = 0; i < promotionOrderList.size(); i++) {
                                            OrderGoodsDetailModel promotionDetailModel = promotionOrderList.get(i);
                                            promotionAmount += Double.parseDouble(promotionDetailModel.getSalesPrice()) * Double.parseDouble(promotionDetailModel.getSalesQuantity());
                                        }
                                    }
                                    double factGoodsAmount = Double.parseDouble(goodsAmount) - promotionAmount;
                                    // 满再送赠送金额
                                    num = promotionOrderModel.getReachAmount() == 0 ? 0 : Math.floor(factGoodsAmount / promotionOrderModel.getReachAmount());
                                    giftAmount = promotionOrderModel.getGiftAmount() * num;
                                }
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "没有选择任何数据", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }
                // The caller receives the promotion detail and type ids, the checked rows, the
                // promotion's gift discount and the computed gift amount under result code 102.
                Intent intent = new Intent();
                Bundle b = new Bundle();
                b.putString("promotionDetailId", promotionOrderModel.getDetailId());
                b.putString("promotionTypeId", promotionOrderModel.getPromotionsTypeId());
                b.putSerializable("goodsDetailList", (Serializable) submitGoodsDetailList);
                b.putDouble("giftDiscount", promotionOrderModel.getGiftDiscount());
                b.putDouble("giftAmount", giftAmount);
                intent.putExtras(b);
                setResult(102, intent);
                OrderGoodsSinglePromotionDetailActivity.this.finish();
            }
        });

    }
}
