/*
 * Shows the goods lines of one sales order fetched from a web service, and lets the user reserve
 * stock for lines that still need it or release the reservation of one checked line. setTitleBar
 * starts the first load, and each of the three requests posts to the same endpoint with the stored
 * account, user, password and session values while a progress dialog is shown. mList is shared
 * state: each load replaces it, and the select-all box and both action buttons read it. The
 * adapter reports row check changes back through CheckChange, and a successful save reloads the
 * whole list.
 */
package com.tortenia.iboss.activity.salesnew;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseActivity;
import com.tortenia.iboss.adapters.SaleGoodsListAdapter;
import com.tortenia.iboss.model.OrderGoodsListModel;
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

/**
 * Implements the adapter's check listener so that the adapter can push a check state back into the
 * select-all box through CheckChange.
 */
public class SalesGoodsListActivity extends IBossBaseActivity implements SaleGoodsListAdapter.onCheckListener {
    /**
     * Select-all box: a click copies its state into every loaded row model, and CheckChange sets
     * it from the adapter without firing that click listener.
     */
    private CheckBox mCheckbox;
    private ImageView iv_left;
    private TextView titleTxt, tvOccupy, tvNoccupy, tvToSales;
    private LinearLayout llNoData;

    //列表控件
    private ListView mListView;
    //列表适配器
    private SaleGoodsListAdapter mAdapter;
    //列表数据
    private ArrayList<OrderGoodsListModel> mList;


    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_sale_goods);
    }

    @Override
    protected void findViewById() {

        titleTxt = (TextView) findViewById(R.id.tv_center);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        llNoData = (LinearLayout) findViewById(R.id.ll_no_data);
        mListView = (ListView) findViewById(R.id.listview);
        tvOccupy = (TextView) findViewById(R.id.tv_occupy);
        tvNoccupy = (TextView) findViewById(R.id.tv_no_occupy);
        tvToSales = (TextView) findViewById(R.id.tv_tosales);
        // The "flag" extra defaults to true. When it is false, the occupy, release and to-sales
        // buttons are greyed out and disabled, so the list can only be viewed.
        if (!getIntent().getBooleanExtra("flag", true)) {
            tvOccupy.setBackgroundResource(R.drawable.btn_gray_corner_shape);
            tvNoccupy.setBackgroundResource(R.drawable.btn_gray_corner_shape);
            tvNoccupy.setTextColor(Color.parseColor("#EBEBEB"));
            tvOccupy.setTextColor(Color.parseColor("#EBEBEB"));
            tvOccupy.setEnabled(false);
            tvNoccupy.setEnabled(false);
            tvToSales.setEnabled(false);
            tvToSales.setTextColor(Color.parseColor("#EBEBEB"));
            tvToSales.setBackgroundResource(R.drawable.btn_gray_corner_shape);
        }
        mCheckbox = (CheckBox) findViewById(R.id.checkbox);
        mCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes the box's new checked state into every model in the current list and
                // redraws the rows from those models.
                for (OrderGoodsListModel orderModel : mList) {
                    orderModel.setIsCheck(mCheckbox.isChecked());
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        mAdapter = new SaleGoodsListAdapter(this);
        // The "Status" extra defaults to 4. The same value goes to the adapter here and is also
        // sent as the Status parameter when saving an occupation.
        mAdapter.setStatus(getIntent().getIntExtra("Status", 4));
        mAdapter.setOnCheckListener(this);
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void setOnclick() {
        //释放占库
        tvNoccupy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Release works on checked rows only, so it first gathers every model whose check
                // flag is set.
                List<OrderGoodsListModel> list = new ArrayList<OrderGoodsListModel>();
                for (OrderGoodsListModel model : mList) {
                    if (model.getIsCheck()) {
                        list.add(model);
                    }
                }
                // Exactly one checked row may be released, and only if its occupied quantity is
                // above zero. Two checked rows give the "only one" toast, one row with
                // FactOccupyQuantity 0 gives the "quantity is 0" toast, and no checked row asks
                // the user to check one.
                if (list.size() > 1) {
                    ToastUtil.showShortToast(SalesGoodsListActivity.this, "最多只能一个商品释放占库");
                } else if (list.size() == 1) {
                    if (list.get(0).getFactOccupyQuantity() > 0) {
                        saveNoOccupy(list.get(0).getDetailID());
                    } else {
                        ToastUtil.showShortToast(SalesGoodsListActivity.this, "该商品占库数量为0,不能释放占库");
                    }

                } else {
                    ToastUtil.showShortToast(SalesGoodsListActivity.this, "请勾选释放占库商品");
                }
            }
        });
        tvOccupy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike release, occupy ignores the check boxes: every row in mList is copied,
                // and rows are filtered only by their quantities.
                List<OrderGoodsListModel> list = new ArrayList<OrderGoodsListModel>();
                List<OrderGoodsListModel> occupyList = new ArrayList<OrderGoodsListModel>();
                for (OrderGoodsListModel model : mList) {
                    list.add(model);
                }
                if (list.size() > 0) {
                    for (OrderGoodsListModel occupyModel : list) {
                        // Rows of SalesDetailType 2 are skipped. Any other row qualifies when its
                        // ordered quantity exceeds occupied plus to-sales quantity. Ordered 10,
                        // occupied 4 and to-sales 3 gives 10 > 7, so the row qualifies. Ordered
                        // 10, occupied 6 and to-sales 4 gives 10 > 10, which is false, so the row
                        // is left out.
                        if (occupyModel.getSalesDetailType() != 2) {
                            if (occupyModel.getFactOrderQuantity() > occupyModel.getFactOccupyQuantity() + occupyModel.getFactToSalesQuantity()) {
                                occupyList.add(occupyModel);
                            }
                        }
                    }
                    // If every row is already fully covered, the user is told so and no request is
                    // sent.
                    if (occupyList.size() == 0) {
                        ToastUtil.showShortToast(SalesGoodsListActivity.this, "当前订单明细已经全部占库，无需再次占库");
                        return;
                    }
                    // Builds a parenthesised, comma-separated ID list. With IDs 12 and 15 the loop
                    // yields "(12,15," and the next line cuts the trailing comma and closes it,
                    // giving "(12,15)". occupyList has at least one entry at this point, so there
                    // is always a comma to cut.
                    String detailIDList = "(";
                    for (OrderGoodsListModel orderGoodsListModel : occupyList) {
                        detailIDList += orderGoodsListModel.getDetailID() + ",";
                    }
                    detailIDList = detailIDList.substring(0, (detailIDList.length() - 1)) + ")";
                    saveOrderOccupy(detailIDList);
                    return;
                }
                // Reached only when mList holds no rows at all.
                ToastUtil.showShortToast(SalesGoodsListActivity.this, "请勾选占库商品");
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
            }
        });
        iv_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The back arrow just closes the screen and sets no result.
                finish();
            }
        });
    }

    @Override
    protected void setTitleBar() {
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("商品列表信息");
        iv_left.setVisibility(View.VISIBLE);
        // The first fetch of the order lines happens here, once the title bar is set up.
        loadData(false);
    }

    private void loadData(final boolean flag) {
        // mList is swapped for a new empty list before the request is sent. Until the response
        // arrives, the select-all box and both buttons act on no rows, while the adapter still
        // holds the previous list.
        mList = new ArrayList<OrderGoodsListModel>();
        ProcessDialogUtils.showProcessDialog(this);
        RequestParams params = new RequestParams();
        params.put("Action", "GetSalesDetail");
        params.put("AccountCode", mAccountCode);
        params.put("UserCode", mUserCode);
        params.put("UserPassword", mPassword);
        params.put("SessionKey", mSessionKey);
        // The "SalesID" extra names the order. Both save requests send the same extra as OrderID.
        params.put("SalesID", getIntent().getStringExtra("SalesID"));
        client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort), params,
                new AsyncHttpResponseHandler(this) {
                    public void onSuccess(int statusCode, String content) {
                        super.onSuccess(statusCode, content);
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            // Status 0 means success, with the order lines in the "Result" array.
                            // Any other status is handled by the branches below.
                            if (jsonObject.getInt("Status") == 0) {
                                // 获得JSONArray
                                JSONArray jb = jsonObject.getJSONArray("Result");

                                for (int i = 0; i < jb.length(); i++) {
                                    JSONObject jObject = jb.getJSONObject(i);// 得到每个对象
                                    OrderGoodsListModel model = new OrderGoodsListModel();
                                    // Missing or empty DecimalPlaces falls back to "0", so every
                                    // model has a value.
                                    if (!TextUtils.isEmpty(jObject.optString("DecimalPlaces"))) {
                                        model.setDecimalPlaces(jObject.optString("DecimalPlaces"));
                                    } else {
                                        model.setDecimalPlaces("0");
                                    }
                                    model.setSalesDetailType(jObject.optInt("SalesDetailType"));
                                    model.setID(jObject.optString("ID"));
                                    model.setDetailID(jObject.optString("DetailID"));
                                    model.setOrderID(jObject.optString("SalesID"));
                                    model.setOrderNo(jObject.optString("SalesNo"));
                                    model.setOnlyCode(jObject.optString("OnlyCode"));
                                    model.setSalesDetailTypeName(jObject.optString("SalesDetailTypeName"));
                                    model.setCode(jObject.optString("Code"));
                                    model.setBrandName(jObject.optString("BrandName"));
                                    model.setKindName(jObject.optString("KindName"));
                                    // SalesQuantity is stored as the ordered quantity that the
                                    // occupy filter compares. org.json's optDouble returns NaN for
                                    // a missing key, and any comparison with NaN is false, so such
                                    // a row neither qualifies for occupy nor passes the release
                                    // check.
                                    model.setFactOrderQuantity(jObject.optDouble("SalesQuantity"));
                                    model.setBox(jObject.optString("Box"));
                                    model.setPiece(jObject.optString("Piece"));
                                    model.setUnitName(jObject.optString("UnitName"));
                                    model.setSpecification(jObject.optString("Specification"));
                                    model.setWarehouseCode(jObject.optString("WarehouseCode"));
                                    model.setWarehouseName(jObject.optString("WarehouseName"));
                                    model.setPositionNumber(jObject.optString("PositionNumber"));
                                    model.setGradeName(jObject.optString("GradeName"));
                                    model.setColorNumber(jObject.optString("ColorNumber"));
                                    model.setFactToSalesQuantity(jObject.optDouble("FactToSalesQuantity"));
                                    model.setFactOccupyQuantity(jObject.optDouble("FactOccupyQuantity"));
                                    model.setCirculateType(jObject.optString("CirculateType"));
                                    model.setGoodsCirculateTypeName(jObject.optString("GoodsCirculateTypeName"));
                                    model.setPackager(jObject.optString("Package"));
                                    // Acreage, volume, M2 and M3 are kept as strings with six
                                    // decimals, formatted with the default locale. For example,
                                    // 1.5 becomes "1.500000", and a missing value becomes "NaN".
                                    model.setAcreage(String.format("%.6f", jObject.optDouble("Acreage")));
                                    model.setVolume(String.format("%.6f", jObject.optDouble("Volume")));
                                    model.setMarkedPrice(jObject.optString("MarkedPrice"));
                                    model.setDiscount(jObject.optString("Discount"));
                                    model.setUsePositionName(jObject.optString("UsePositionName"));
                                    model.setVarietyName(jObject.optString("VarietyName"));
                                    model.setSeriesName(jObject.optString("SeriesName"));
                                    model.setGoodsName(jObject.optString("GoodsName"));
                                    model.setExpandAttribute(jObject.optString("ExpandAttribute"));
                                    model.setExpandAttribute2(jObject.optString("ExpandAttribute2"));
                                    model.setCodeRemarks(jObject.optString("CodeRemarks"));
                                    model.setRemarks(jObject.optString("Remarks"));
                                    model.setSupplier(jObject.optString("SupplierName"));
                                    model.setM2(String.format("%.6f", jObject.optDouble("M2")));
                                    model.setM3(String.format("%.6f", jObject.optDouble("M3")));
                                    model.setOrderPrice(jObject.optString("OrderPrice"));

                                    mList.add(model);

                                }
                                // An empty result shows the no-data panel in place of the list.
                                // Otherwise the list is shown and the panel is hidden.
                                if (mList.size() == 0) {
                                    llNoData.setVisibility(View.VISIBLE);
                                    mListView.setVisibility(View.GONE);
                                } else {
                                    llNoData.setVisibility(View.GONE);
                                    mListView.setVisibility(View.VISIBLE);
                                }
                                // The adapter receives the newly built list, so the rows show new
                                // models with their default check state.
                                mAdapter.setData(mList);
                                mAdapter.notifyDataSetChanged();
                            } else if (jsonObject.getInt("Status") == -4 || jsonObject.getInt("Status") == -3
                                    ||jsonObject.getInt("Status") ==-990 || jsonObject.getInt("Status") == -2) {

                                // Statuses -2, -3, -4 and -990 are treated as login or session
                                // problems: the server message is shown in a re-login dialog
                                // instead of a toast.
                                AlertAnimateUtil.showReLoginDialog(SalesGoodsListActivity.this, "异常登录", jsonObject.getString("Message"));

                            } else {
                                // Any other non-zero status shows the server's message as a toast.
                                ToastUtil.showShortToast(SalesGoodsListActivity.this, jsonObject.getString("Message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A response that is not valid JSON, or lacks Status or Message, shows
                            // a parse-error toast. Execution then falls through, so the dialog
                            // below still closes.
                            ToastUtil.showShortToast(SalesGoodsListActivity.this, "数据解析异常");
                        }
                        // Closes the progress dialog on every success path, including the catch
                        // above.
                        ProcessDialogUtils.closeProgressDilog();
                    }

                    ;

                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        // A non-empty failure body is shown as is. Otherwise a generic
                        // network-error toast is shown, and the dialog is closed either way.
                        if (content != null && content.length() > 0) {
                            ToastUtil.showShortToast(SalesGoodsListActivity.this, content);
                        } else {
                            ToastUtil.showShortToast(SalesGoodsListActivity.this, "网络异常");
                        }
                        ProcessDialogUtils.closeProgressDilog();
                    }

                    ;
                });
    }

    ;

    @Override
    public void CheckChange(boolean check) {
        // setChecked changes only the box's display and does not trigger its OnClickListener, so
        // the row models are not overwritten here.
        mCheckbox.setChecked(check);
    }

    private void saveOrderOccupy(String detailIDList) {
        ProcessDialogUtils.showProcessDialog(this);
        RequestParams params = new RequestParams();
        params.put("Action", "SaveOrderOccupyAndroid");
        params.put("AccountCode", mAccountCode);
        params.put("UserCode", mUserCode);
        params.put("UserPassword", mPassword);
        params.put("SessionKey", mSessionKey);
        params.put("OrderID", getIntent().getStringExtra("SalesID"));
        // The ID list must have the "(id1,id2)" form built in the occupy click handler.
        params.put("DetailIDList", detailIDList);
        // Sent as a string built from the same defaulted Status extra that the adapter received.
        params.put("Status", getIntent().getIntExtra("Status", 4) + "");
        client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort), params,
                new AsyncHttpResponseHandler(this) {
                    public void onSuccess(int statusCode, String content) {
                        super.onSuccess(statusCode, content);
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            if (jsonObject.getInt("Status") == 0) {
                                // On success the select-all box is cleared and the list is
                                // reloaded, so the rows show fresh quantities and new models
                                // before the toast appears.
                                mCheckbox.setChecked(false);
                                loadData(true);
                                ToastUtil.showShortToast(SalesGoodsListActivity.this, "占库成功");
                            } else if (jsonObject.getInt("Status") == -4 || jsonObject.getInt("Status") == -3
                                    ||jsonObject.getInt("Status") ==-990 || jsonObject.getInt("Status") == -2) {

                                // The same login-problem statuses as in loadData open the re-login
                                // dialog.
                                AlertAnimateUtil.showReLoginDialog(SalesGoodsListActivity.this, "异常登录", jsonObject.getString("Message"));

                            } else {
                                ToastUtil.showShortToast(SalesGoodsListActivity.this, jsonObject.getString("Message"));
                            }
                        } catch (JSONException e) {
                            // Unlike loadData, a parse failure here is only logged and shows no
                            // toast, but the dialog is still closed below.
                            e.printStackTrace();
                        }
                        ProcessDialogUtils.closeProgressDilog();
                    }

                    ;

                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        // Same failure handling as in loadData: the server body if present,
                        // otherwise a generic message.
                        if (content != null && content.length() > 0) {
                            ToastUtil.showShortToast(SalesGoodsListActivity.this, content);
                        } else {
                            ToastUtil.showShortToast(SalesGoodsListActivity.this, "网络异常");
                        }
                        ProcessDialogUtils.closeProgressDilog();
                    }

                    ;
                });
    }

    ;

    private void saveNoOccupy(String detailID) {
        ProcessDialogUtils.showProcessDialog(this);
        RequestParams params = new RequestParams();
        // Release sends one DetailID, not a list, which matches the single-row rule in its click
        // handler.
        params.put("Action", "SaveReleaseOccupyAndroid");
        params.put("AccountCode", mAccountCode);
        params.put("UserCode", mUserCode);
        params.put("UserPassword", mPassword);
        params.put("SessionKey", mSessionKey);
        params.put("OrderID", getIntent().getStringExtra("SalesID"));
        params.put("DetailID", detailID);
        client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort), params,
                new AsyncHttpResponseHandler(this) {
                    public void onSuccess(int statusCode, String content) {
                        super.onSuccess(statusCode, content);
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            if (jsonObject.getInt("Status") == 0) {
                                // After a successful release the select-all box is cleared and the
                                // list is reloaded, so the released row shows its new occupied
                                // quantity.
                                mCheckbox.setChecked(false);
                                loadData(false);
                                ToastUtil.showShortToast(SalesGoodsListActivity.this, "释放占库成功");
                            } else if (jsonObject.getInt("Status") == -4 || jsonObject.getInt("Status") == -3
                                    ||jsonObject.getInt("Status") ==-990 || jsonObject.getInt("Status") == -2) {

                                // Login-problem statuses lead to the re-login dialog here as well.
                                AlertAnimateUtil.showReLoginDialog(SalesGoodsListActivity.this, "异常登录", jsonObject.getString("Message"));

                            } else {
                                ToastUtil.showShortToast(SalesGoodsListActivity.this, jsonObject.getString("Message"));
                            }
                        } catch (JSONException e) {
                            // A parse failure is only logged, and the dialog is still closed
                            // below.
                            e.printStackTrace();
                        }
                        ProcessDialogUtils.closeProgressDilog();
                    }

                    ;

                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        if (content != null && content.length() > 0) {
                            ToastUtil.showShortToast(SalesGoodsListActivity.this, content);
                        } else {
                            ToastUtil.showShortToast(SalesGoodsListActivity.this, "网络异常");
                        }
                        ProcessDialogUtils.closeProgressDilog();
                    }

                    ;
                });
    }

    ;

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // When a screen started for result with request code 201 returns 321, this screen passes
        // 321 on to its own caller and closes. Any other result goes to the base class handler.
        if (requestCode == 201 && resultCode == 321) {
            setResult(321);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
