/*
 * Loads and lists the goods of one unfreeze order, which is identified by the "unfreezeId" extra
 * of the launching intent. initContentView sets the layout, creates the empty list and posts a
 * GetUnFreezeDetailData request to the DKSMD.aspx service. The request uses the session fields
 * (account, user, password, session key, server address) held by the base activity. The
 * asynchronous callback turns each element of the JSON "Result" array into an
 * InventoryUnfrozenGoodsModel and appends it to unfreezeGoodsList, then hands that list to an
 * InventoryUnfreezeProductHistoryListAdapter on the list view. An empty result or a parse error
 * shows llNoData instead, session-related status codes open a re-login dialog, and any other
 * status toasts the server message. The callback uses views that findViewById assigns.
 */
package com.tortenia.iboss.activity.inventory;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseActivity;
import com.tortenia.iboss.adapters.InventoryUnfreezeProductHistoryListAdapter;
import com.tortenia.iboss.model.InventoryUnfrozenGoodsModel;
import com.tortenia.iboss.net.AsyncHttpResponseHandler;
import com.tortenia.iboss.net.RequestParams;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.CommonUtil;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.ToastUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解冻产品明细Activity
 */
public class InventoryUnfreezeGoodsDetailActivity extends IBossBaseActivity {

    // 明细列表
    private ListView unfreezeGoodsDetailLst;
    // 没数据时页面
    private LinearLayout llNoData;
    // 标题，返回
    private TextView tvTitle;
    private ImageView ivLeft;

    // 解冻单号
    private String unfreezeId;
    // 存放解冻产品信息的列表
    private List<InventoryUnfrozenGoodsModel> unfreezeGoodsList;
    //适配器
    private InventoryUnfreezeProductHistoryListAdapter adapter;

    @Override
    protected void setTitleBar() {

    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_inventory_frozen_goods_detail);
        // Precondition: the intent must carry extras with the "unfreezeId" string, because
        // getExtras is dereferenced directly.
        unfreezeId = getIntent().getExtras().getString("unfreezeId");
        unfreezeGoodsList = new ArrayList<InventoryUnfrozenGoodsModel>();
        // The request starts here, right after the list exists, since the response callback
        // appends to unfreezeGoodsList.
        initDetailData();
    }

    @Override
    protected void findViewById() {
        unfreezeGoodsDetailLst = (ListView) findViewById(R.id.frozen_goods_detail_lst);
        llNoData = (LinearLayout) findViewById(R.id.ll_no_data);
        tvTitle = (TextView) findViewById(R.id.tv_center);
        ivLeft = (ImageView) findViewById(R.id.iv_left);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("解冻产品明细");
        ivLeft.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化产品明细
     */
    private void initDetailData() {
        /*
        Action			//请求方法名
		AccountCode		//请求人的AccountCode
		UserCode		//请求人的UserCode
		UserPassword	//请求人的UserPassword
		SessionKey		//请求人的SessionKey
		UnFreezeID		//解冻单号
         */

        ProcessDialogUtils.showProcessDialog(this);
        // The keys match the parameter names in the block comment above; UnFreezeID picks the
        // order whose goods are returned.
        RequestParams params = new RequestParams();
        params.put("Action", "GetUnFreezeDetailData");
        params.put("AccountCode", mAccountCode);
        params.put("UserCode", mUserCode);
        params.put("UserPassword", mPassword);
        params.put("SessionKey", mSessionKey);
        params.put("UnFreezeID", unfreezeId);

        String url = String.format("http://%s:%s/WebService/SMD/DKSMD.aspx",
                mServerAddressIp, mServerAddressPort);

        client.post(url, params, new AsyncHttpResponseHandler(
                InventoryUnfreezeGoodsDetailActivity.this) {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // The progress dialog is closed before parsing, so it is gone even when parsing
                // throws and the catch below runs.
                ProcessDialogUtils.closeProgressDilog();
                try {
                    JSONObject obj = new JSONObject(content);

                    // optInt returns 0 when "Status" is missing or not a number, and that value is
                    // treated as success below.
                    int status = obj.optInt("Status");
                    String message = obj.optString("Message");

                    if (status == 0) {
                        JSONArray resultArray = obj.optJSONArray("Result");

                        // A missing or empty "Result" array skips the adapter and shows the
                        // no-data layout.
                        if (resultArray != null && resultArray.length() > 0) {
                            for (int i = 0; i < resultArray.length(); i++) {
                                //单个对象
                                JSONObject resultObj = resultArray
                                        .optJSONObject(i);

                                // optString yields an empty string for absent keys, so every text
                                // field of the model is non-null.
                                String code = resultObj.optString("Code");
                                //商品编码
                                String onlyCode = resultObj
                                        .optString("OnlyCode");
                                //品牌名称
                                String brandName = resultObj
                                        .optString("BrandName");
                                //种类名称
                                String kindName = resultObj
                                        .optString("KindName");
                                String varietyName = resultObj
                                        .optString("VarietyName");
                                String seriesName = resultObj
                                        .optString("SeriesName");
                                String unitName = resultObj
                                        .optString("UnitName");
                                String colorNumber = resultObj
                                        .optString("ColorNumber");

                                // optInt gives 0 for a missing or non-numeric "Package", which is
                                // stored as the string "0".
                                int packageValue = resultObj
                                        .optInt("Package");
                                // optDouble gives NaN for a missing or non-numeric value, so
                                // Weight, Volume, the quantities and Acreage may all be NaN.
                                double weight = resultObj.optDouble("Weight");
                                double volume = resultObj.optDouble("Volume");
                                // NaN is passed through as "NaN" because new BigDecimal("NaN")
                                // would throw. Otherwise the value is re-rendered through
                                // BigDecimal to avoid scientific notation, e.g. 1.0E-4 becomes
                                // "0.00010".
                                String volumeStr = Double.isNaN(volume) ? String.valueOf(volume)
                                        : new BigDecimal(String.valueOf(volume)).toString();
                                int circulateType = resultObj
                                        .optInt("CirculateType");

                                String circulateTypeName = resultObj
                                        .optString("GoodsCirculateTypeName");
                                String gradeName = resultObj
                                        .optString("GradeName");
                                String specification = resultObj
                                        .optString("Specification");
                                double freezeQuantitys = resultObj
                                        .optDouble("FreezeQuantity");
                                double unfreezeQuantity = resultObj
                                        .optDouble("UnFreezeQuantity");
                                double allUnfreezeQuantity = resultObj
                                        .optDouble("ALLUnFreezeQuantity");
                                int decimalPlaces = resultObj
                                        .optInt("DecimalPlaces");
                                double acreage = resultObj.optDouble("Acreage");
                                // Same conversion as volumeStr, so a large or tiny acreage is
                                // shown in plain decimal form.
                                String acreageStr = Double.isNaN(acreage) ? String.valueOf(acreage)
                                        : new BigDecimal(String.valueOf(acreage)).toString();


                                String expandAttribute = resultObj
                                        .optString("ExpandAttribute");
                                String expandAttribute2 = resultObj
                                        .optString("ExpandAttribute2");
                                String remarks = resultObj.optString("Remarks");

                                InventoryUnfrozenGoodsModel unfrozenGoodsModel = new InventoryUnfrozenGoodsModel();
                                unfrozenGoodsModel.setCode(code);
                                unfrozenGoodsModel.setOnlyCode(onlyCode);
                                unfrozenGoodsModel.setBrandName(brandName);
                                unfrozenGoodsModel.setKindName(kindName);
                                unfrozenGoodsModel.setVarietyName(varietyName);
                                unfrozenGoodsModel.setSeriesName(seriesName);
                                unfrozenGoodsModel.setUnitName(unitName);
                                unfrozenGoodsModel.setColorNumber(colorNumber);
                                unfrozenGoodsModel
                                        .setPackageValue(String.valueOf(packageValue));
                                unfrozenGoodsModel.setWeight(String
                                        .valueOf(weight));
                                // This first setVolume is overwritten a few lines down by
                                // setVolume(volumeStr), so the stored volume is the
                                // BigDecimal-rendered form.
                                unfrozenGoodsModel.setVolume(String
                                        .valueOf(volume));
                                unfrozenGoodsModel.setCirculateType(circulateType);
                                unfrozenGoodsModel
                                        .setCirculateTypeName(circulateTypeName);
                                unfrozenGoodsModel.setGradeName(gradeName);
                                unfrozenGoodsModel.setVolume(volumeStr);
                                unfrozenGoodsModel.setAcreage(acreageStr);

                                unfrozenGoodsModel
                                        .setSpecification(specification);
                                // The server's ALLUnFreezeQuantity is stored as the model's
                                // OkUnfreezeQuantity.
                                unfrozenGoodsModel
                                        .setOkUnfreezeQuantity(String
                                                .valueOf(allUnfreezeQuantity));
                                unfrozenGoodsModel.setFreezeQuantity(String
                                        .valueOf(freezeQuantitys));
                                // Quantities are stored as Double.toString strings, e.g. 12.0
                                // becomes "12.0" and a missing value becomes "NaN".
                                unfrozenGoodsModel
                                        .setUnFreezeQuantity(String
                                                .valueOf(unfreezeQuantity));
                                unfrozenGoodsModel.setDecimalPlaces(decimalPlaces);
                                unfrozenGoodsModel
                                        .setExpandAttribute(expandAttribute);
                                unfrozenGoodsModel
                                        .setExpandAttribute2(expandAttribute2);
                                unfrozenGoodsModel.setRemarks(remarks);
                                // The unfreeze quantity string is parsed back to a double and
                                // passed with the model; "NaN" parses back to NaN rather than
                                // throwing.
                                CommonUtil.SetUnfreezeBoxAndPiece(Double
                                        .parseDouble(unfrozenGoodsModel
                                                .getUnFreezeQuantity()), unfrozenGoodsModel);
                                //循环拼好对象，存放到list里
                                unfreezeGoodsList.add(unfrozenGoodsModel);
                            }

                            //开始加载适配器
                            adapter = new InventoryUnfreezeProductHistoryListAdapter(
                                    InventoryUnfreezeGoodsDetailActivity.this, unfreezeGoodsList);
                            // The adapter is created only once, after all elements are added, so
                            // the list is filled in one step.
                            unfreezeGoodsDetailLst.setAdapter(adapter);
                        } else {
                            llNoData.setVisibility(View.VISIBLE);
                        }
                    } else if ((status == -4) || (status == -990)
                            || (status == -3) || (status == -2)) {
                        // Statuses -4, -990, -3 and -2 are handled as login or session problems
                        // and open a re-login dialog titled with the server message.
                        AlertAnimateUtil.showReLoginDialog(
                                InventoryUnfreezeGoodsDetailActivity.this,
                                "异常登录", message);
                    } else {

                        // Any other nonzero status only toasts the server message; the list and
                        // the no-data layout stay as they were.
                        ToastUtil
                                .showShortToast(
                                        InventoryUnfreezeGoodsDetailActivity.this,
                                        message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception during parsing shows the no-data layout, even if some models
                    // were already added to the list.
                    llNoData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // On a transport failure only a network-error toast is shown, and the progress
                // dialog is closed so the screen is not left blocked.
                ToastUtil.showShortToast(
                        InventoryUnfreezeGoodsDetailActivity.this, "网络异常");
                ProcessDialogUtils.closeProgressDilog();
            }
        });
    }

    @Override
    protected void setOnclick() {
        // The back icon just finishes this activity; an in-flight request is not cancelled here.
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
