/*
 * Searches stock goods on the server one page at a time and lets the user pick some to return to
 * the caller. findViewById reads the search filters from the intent extras and calls init. init
 * posts a GetNewInventoryList request and turns each row of the result into an
 * OrderGoodsDetailModel, which it appends to inventoryGoodsList. Scrolling to the end calls
 * onLoadMore, which advances page and mCurrentPage and then calls init again, so all pages build
 * up in one list behind one adapter. The check-all box and its label mark every item, and the
 * confirm button returns the checked items with result code 101.
 */
package com.tortenia.iboss.activity.salesorder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseActivity;
import com.tortenia.iboss.adapters.InventoryGoodsSearchAdapter;
import com.tortenia.iboss.constant.Constants;
import com.tortenia.iboss.model.OrderGoodsDetailModel;
import com.tortenia.iboss.net.AsyncHttpResponseHandler;
import com.tortenia.iboss.net.RequestParams;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.CommonUtil;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.ToastUtil;
import com.tortenia.iboss.utils.XListViewNew;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InventoryGoodsSearchListActivity extends IBossBaseActivity implements XListViewNew.IXListViewListener {

    private XListViewNew inventoryLstView;
    private String commodityCode;
    private String strGoodsName;
    private String onlyCode;
    private String BrandID;
    /**
     * Set after a page returns rows and cleared after an empty page; onLoadMore fetches only while
     * it is true.
     */
    private boolean IsLoadMore;
    private List<OrderGoodsDetailModel> inventoryGoodsList;
    private InventoryGoodsSearchAdapter adapter;
    private List<OrderGoodsDetailModel> submitGoodsList;
    public CheckBox btnCheckAll;
    public Button btnSure;
    private TextView tvCheckAll;
    private ImageView ivLeft;
    private String WarehouseCode;
    private boolean isFilterQuantityEqZero;
    private TextView tvTitle;
    /**
     * When true, init asks for page 1 and drops the adapter so it is rebuilt; every response path
     * resets it to false, and onLoadMore also sets it to false.
     */
    private boolean mRefresh;
    /**
     * Page number sent as PageNum, kept in step with page by geneItems and by the rollback in
     * onFailure.
     */
    private String mCurrentPage = "1";
    private LinearLayout mFrameLayout;


    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_inventory_goods_search);
    }

    @Override
    protected void findViewById() {
        tvTitle = (TextView) findViewById(R.id.tv_center);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("库存商品");
        ivLeft = (ImageView) findViewById(R.id.iv_left);
        ivLeft.setVisibility(View.VISIBLE);
        btnSure = (Button) findViewById(R.id.btnSure);
        btnCheckAll = (CheckBox) findViewById(R.id.btnCheckall);
        tvCheckAll = (TextView) findViewById(R.id.btnCheckalltext);
        inventoryLstView = (XListViewNew) findViewById(R.id.inventory_lstview);
        inventoryLstView.setXListViewListener(this);
        // Only paging forward is offered; onRefresh is empty.
        inventoryLstView.setPullRefreshEnable(false);
        inventoryGoodsList = new ArrayList<>();
        mFrameLayout = (LinearLayout) findViewById(R.id.ll_no_data);
        // Filters sent with each request; a missing string extra stays null, and the
        // isFilterQuantityEqZero flag defaults to false.
        Bundle bundle = getIntent().getExtras();
        commodityCode = bundle.getString("goodsCode");
        strGoodsName = bundle.getString("goodsName");
        onlyCode = bundle.getString("onlyCode");
        BrandID = bundle.getString("brandId");
        WarehouseCode = bundle.getString("warehouseCode");
        isFilterQuantityEqZero = bundle.getBoolean("isFilterQuantityEqZero");
        // The first page is fetched as soon as the views and filters are ready.
        init();
    }

    /**
     * Posts one page request; the progress dialog shown here is closed by whichever callback
     * handles the response.
     */
    private void init() {
        ProcessDialogUtils.showProcessDialog(this);
        String size = String.valueOf(Constants.PAGE_SIZE);
        String numberPage = mCurrentPage;
        // A refresh restarts at page 1 and clears the adapter so a new one is set on the list;
        // mCurrentPage and page keep their values.
        if (mRefresh) {
            numberPage = "1";
            adapter = null;
        }
        RequestParams params = new RequestParams();
        params.put("Action", "GetNewInventoryList");
        // The account, credentials and session key come from the base activity and go with every
        // request.
        params.put("AccountCode", mAccountCode);
        params.put("UserCode", mUserCode);
        params.put("UserPassword", mPassword);
        params.put("SessionKey", mSessionKey);
        params.put("GoodsCode", commodityCode);
        params.put("OnlyCode", onlyCode);
        params.put("GoodsName", strGoodsName);
        params.put("WarehouseCode", WarehouseCode);
        params.put("BrandID", BrandID);
        params.put("PageSize", size);
        params.put("PageNum", numberPage);
        // Sent as the text "true" or "false".
        params.put("isfilterQuantityEqZero", String.valueOf(isFilterQuantityEqZero));
        // The address is built from the server IP and port fields inherited from the base
        // activity.
        client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort), params, new AsyncHttpResponseHandler(this) {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    // Status 0 is success; the rows are in Result, and an empty array means this
                    // page had nothing more.
                    if (jsonObject.getInt("Status") == 0) {
                        JSONArray array = jsonObject.getJSONArray("Result");
                        if (array != null && array.length() > 0) {
                            JSONObject goodsObject;
                            for (int i = 0; i < array.length(); i++) {
                                goodsObject = array.getJSONObject(i);

                                // Each row becomes a new model. Identity, warehouse, grade, unit,
                                // variety, series, brand and kind come from the row, and a missing
                                // numeric key reads as 0 through optInt, so an absent ID becomes
                                // "0". Order-side values start at defaults, such as sales quantity
                                // "1", original order quantity "0" and an empty detail ID.
                                OrderGoodsDetailModel info = new OrderGoodsDetailModel();
                                // 商品编号
                                info.setGoodsCode(goodsObject.optString("Code"));
                                // CodeID
                                info.setCodeId(goodsObject.optInt("CodeID"));
                                // 是否含有合同价
                                info.setContractPrice(false);
                                // InventoryID
                                int inventoryId = goodsObject.optInt("InventoryID");
                                info.setInventoryId(String.valueOf(inventoryId));
                                // 唯一码
                                info.setOnlyCode(goodsObject.optString("OnlyCode"));
                                // 库存区域
                                info.setWarehouseAreaName(goodsObject.optString("WarehouseName"));
                                // 库存区域ID
                                info.setWarehouseAreaId(String.valueOf(goodsObject.optInt("WarehouseID")));
                                // 库存区域编号
                                info.setWarehouseAreaCode(goodsObject.optString("WarehouseCode"));
                                // 规格
                                info.setSpecification(goodsObject.optString("Specification"));
                                // 是否含有面积
                                info.setAcreageFlag(goodsObject.optBoolean("AcreageFlag"));
                                // 订单明细ID
                                info.setDetailID("");
                                // 等级
                                info.setGradeName(goodsObject.optString("GradeName"));
                                // 等级ID
                                info.setGradeId(goodsObject.optInt("GradeID"));
                                // 原订单数量
                                info.setOrginalOrderQuantity("0");
                                // 件入数
                                info.setPackageValue(String.valueOf(goodsObject.optInt("Package")));
                                // 色号
                                info.setColorNumber(goodsObject.optString("ColorNumber"));
                                // 使用部位ID
                                info.setUsePositionId("0");
                                // 使用部位名称
                                info.setUsePosition("");
                                // 备注
                                info.setRemarks("");
                                // UnitID
                                info.setUnitId(String.valueOf(goodsObject.optInt("UnitID")));
                                // 单位
                                info.setUnitName(goodsObject.optString("UnitName"));
                                // VarietyID
                                info.setVarietyId(String.valueOf(goodsObject.optInt("VarietyID")));
                                // VarietyName
                                info.setVarietyName(goodsObject.optString("VarietyName"));
                                // SeriesID
                                info.setSeriesId(String.valueOf(goodsObject.optInt("SeriesID")));
                                // SeriesName
                                info.setSeriesName(goodsObject.optString("SeriesName"));
                                // 库存数量
                                info.setInventoryQuantity(goodsObject.optString("InventoryQuantity"));
                                // 销售数量
                                info.setSalesQuantity("1");
                                // CanSaleQuantity
                                info.setCanSalesQuantity(goodsObject.optString("CanSaleQuantity"));
                                // PositionNumber
                                info.setPositionNumber(goodsObject.optString("PositionNumber"));
                                // 商品名称
                                info.setGoodsName(goodsObject.optString("GoodsName"));
                                // CirculateType
                                int circulateType = goodsObject.optInt("CirculateType");
                                // Acreage
                                double acreage = goodsObject.optDouble("Acreage");
                                // AcreageFlag
                                boolean acreageFlag = goodsObject.optBoolean("AcreageFlag");
                                info.setAcreageFlag(acreageFlag);
                                // BrandID
                                int brandId = goodsObject.optInt("BrandID");
                                info.setBrandId(String.valueOf(brandId));
                                // BrandName
                                String brandName = goodsObject.optString("BrandName");
                                // KindID
                                int kindId = goodsObject.optInt("KindID");
                                // KindName
                                String kindName = goodsObject.optString("KindName");
                                info.setKindId(String.valueOf(kindId));
                                info.setKindName(kindName);
                                // FactOccupyQuantity
                                info.setFactOccupyQuantity("0");
                                info.setBrandName(brandName);
                                // 小数位数
                                int decimalPlaces = goodsObject.optInt("DecimalPlaces");
                                // CirculateType
                                info.setCirculateType(circulateType);
                                // DecimalPlaces
                                info.setDecimalPlaces(decimalPlaces);
                                // Acreage
                                info.setAcreage(acreage);
                                // 保留六位小数
                                DecimalFormat df = new DecimalFormat("0.000000");
                                // Weight
                                double weight = goodsObject.optDouble("Weight");
                                // Volumn
                                double volumn = goodsObject.optDouble("Volume");
                                // Weight and volume are stored as text with six decimals; for
                                // example, 2.5 becomes "2.500000".
                                info.setWeight(df.format(weight));
                                info.setVolumn(df.format(volumn));
                                // When the row has a jzj value, it is used as both the marked
                                // price and the sales price; otherwise both start at "0.0". The
                                // discount then starts at 100.
                                if (goodsObject.has("jzj")) {
                                    String markPrice = goodsObject.optString("jzj");
                                    info.setMarkedPrice(markPrice);
                                    info.setSalesPrice(markPrice);
                                } else {
                                    info.setMarkedPrice("0.0");
                                    info.setSalesPrice("0.0");
                                }
                                // 折扣率
                                info.setDiscount("100");
                                // 计算件和只
                                CommonUtil.calculateBoxAndPiece(info.getSalesQuantity(), info);
                                // Each row is appended after the rows of earlier pages, so the
                                // list grows with every page loaded.
                                inventoryGoodsList.add(info);
                            }
                            // The first page with rows creates the adapter over
                            // inventoryGoodsList; later pages only notify it, because it holds
                            // that same list.
                            if (adapter == null) {
                                adapter = new InventoryGoodsSearchAdapter(InventoryGoodsSearchListActivity.this,
                                        inventoryGoodsList);
                                inventoryLstView.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                            // A page with rows keeps loading enabled and hides the no-data view.
                            IsLoadMore = true;
                            inventoryLstView.setPullLoadEnable(true);
                            mFrameLayout.setVisibility(View.GONE);
                            // Reset so that the next request continues paging instead of
                            // restarting at page 1.
                            mRefresh = false;
                            onLoad();
                        } else {
                            // An empty page stops further loading; the no-data view and the alert
                            // appear only when nothing has been loaded at all.
                            mRefresh = false;
                            onLoad();
                            IsLoadMore = false;
                            inventoryLstView.setPullLoadEnable(false);
                            if (inventoryGoodsList != null && inventoryGoodsList.size() == 0) {
                                mFrameLayout.setVisibility(View.VISIBLE);
                                AlertAnimateUtil.alertShow(InventoryGoodsSearchListActivity.this, "提示", "未找到匹配结果");
                                ProcessDialogUtils.closeProgressDilog();
                                // Returns early because the dialog has already been closed here.
                                return;
                            }
                        }
                    } else if (jsonObject.getInt("Status") == -4 || jsonObject.getInt("Status") == -3 || jsonObject.getInt("Status") == -990 || jsonObject.getInt("Status") == -2) {
                        // Statuses -4, -3, -990 and -2 lead to the re-login dialog with the server
                        // message; any other nonzero status only shows the message as a toast.
                        mRefresh = false;
                        onLoad();
                        AlertAnimateUtil.showReLoginDialog(InventoryGoodsSearchListActivity.this, "异常登录", jsonObject.getString("Message"));
                    } else {
                        mRefresh = false;
                        onLoad();
                        ToastUtil.showShortToast(InventoryGoodsSearchListActivity.this, jsonObject.getString("Message"));
                    }
                } catch (JSONException e) {
                    // Malformed JSON, or a missing Status, Result or Message key, ends in a
                    // generic data error toast.
                    e.printStackTrace();
                    mRefresh = false;
                    onLoad();
                    ToastUtil.showShortToast(InventoryGoodsSearchListActivity.this, "数据异常");
                }
                ProcessDialogUtils.closeProgressDilog();
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // Shows the response body when there is one, otherwise a network error text.
                if (content != null && content.length() > 0) {
                    ToastUtil.showShortToast(InventoryGoodsSearchListActivity.this, content);
                } else {
                    ToastUtil.showShortToast(InventoryGoodsSearchListActivity.this, "网络异常");
                }
                // Undoes the page advance made by geneItems. For example, if page 3 fails, page
                // goes back to 2, and the next onLoadMore asks for 3 again. Page 1 is never rolled
                // back.
                if (page > 1) {
                    page -= 1;
                    mCurrentPage = String.valueOf(page);
                }
                mRefresh = false;
                onLoad();
                ProcessDialogUtils.closeProgressDilog();
            }
        });
    }

    /**
     * 条目加载完成或刷新完成
     */
    private  String currentDate;
    /**
     * Stops both the refresh and the load-more indicators and stamps the list with the current
     * time; every response path calls it.
     */
    private void onLoad() {
        inventoryLstView.stopRefresh();
        inventoryLstView.stopLoadMore();
        currentDate = CommonUtil.getCurrentDateTime();
        inventoryLstView.setRefreshTime(currentDate);
    }

    @Override
    protected void setOnclick() {
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens until a page with rows has created the adapter.
                if (adapter != null) {
                    int count = inventoryGoodsList.size();
                    if (count != 0) {
                        // Counts the checked items first so that an empty selection can be refused
                        // before the result is built.
                        int num = 0;
                        for (int j = 0; j < count; j++) {
                            if (inventoryGoodsList.get(j).isCheckStatus()) {
                                num++;
                            }
                        }
                        if (num == 0) {
                            ToastUtil.showShortToast(InventoryGoodsSearchListActivity.this, "至少选择一种商品！");
                            return;
                        } else {
                            // Collects only the checked items, in list order, and returns them
                            // under "submitGoodsList" with result code 101.
                            submitGoodsList = new ArrayList<>();
                            for (int i = 0; i < count; i++) {
                                if (inventoryGoodsList.get(i).isCheckStatus()) {
                                    submitGoodsList.add(inventoryGoodsList.get(i));
                                }
                            }
                            Intent i = new Intent();
                            Bundle b = new Bundle();
                            b.putSerializable("submitGoodsList", (Serializable) submitGoodsList);
                            i.putExtras(b);
                            setResult(101, i);
                            finish();
                        }
                    } else {
                        ToastUtil.showShortToast(InventoryGoodsSearchListActivity.this, "没有选择商品！");
                    }
                }

            }
        });
        btnCheckAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box's new state is applied to every loaded item, and the confirm text shows
                // either the full list size or 0 to match.
                boolean checkflag = btnCheckAll.isChecked();
                if (checkflag) {
                    btnSure.setText("确定(" + inventoryGoodsList.size() + ")");
                } else
                    btnSure.setText("确定(0)");
                if (adapter != null) {
                    if (inventoryGoodsList != null && inventoryGoodsList.size() > 0) {
                        for (OrderGoodsDetailModel infoModel : inventoryGoodsList) {
                            infoModel.setCheckStatus(checkflag);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
        // 文字部分的支持全选
        tvCheckAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves the box unchanged if the list has not been created yet.
                if (InventoryGoodsSearchListActivity.this.inventoryGoodsList == null) {
                    return;
                }
                // Tapping the label flips the box in code, and setChecked does not fire the box's
                // click listener, so the marking and the count update are repeated here.
                boolean checkflag = !btnCheckAll.isChecked();
                btnCheckAll.setChecked(checkflag);
                if (checkflag) {
                    btnSure.setText("确定(" + inventoryGoodsList.size() + ")");
                } else
                    btnSure.setText("确定(0)");
                if (adapter != null) {
                    if (inventoryGoodsList != null && inventoryGoodsList.size() > 0) {
                        for (OrderGoodsDetailModel infoModel : inventoryGoodsList) {
                            infoModel.setCheckStatus(checkflag);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void setTitleBar() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Continues from mCurrentPage rather than restarting at page 1, and does nothing once an
        // empty page has cleared IsLoadMore.
        mRefresh = false;
        if (IsLoadMore) {
            geneItems();
            init();
        }

    }


    private int page = 1;

    /**
     * Advances to the next page before init reads mCurrentPage; for example, from page 1 the next
     * request asks for page 2.
     */
    private void geneItems() {
        page += 1;
        mCurrentPage = String.valueOf(page);
    }
}
