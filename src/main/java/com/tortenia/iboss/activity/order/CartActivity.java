/*
 * Shows the user's shopping cart. It posts a GetShoppingCartListAndroid request with the stored
 * account, user, password and session values, turns each JSON row of the Result array into a
 * CartInfoModel in cartlist, and binds that list to a CartListAdapter on the ListView. Every
 * loaded row starts checked. The select-all checkbox and its label set the checked state of every
 * row at once and rewrite the count on the checkout button. The checkout button copies the checked
 * rows into the static submitcartlist, refuses an empty selection or any quantity at or below
 * zero, and opens SubmitOrderActivity with request code 100; a return with result 101 clears the
 * list and loads it again.
 */
package com.tortenia.iboss.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseActivity;
import com.tortenia.iboss.adapters.CartListAdapter;
import com.tortenia.iboss.model.CartInfoModel;
import com.tortenia.iboss.net.AsyncHttpResponseHandler;
import com.tortenia.iboss.net.RequestParams;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.NumberUtil;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车
 */

public class CartActivity extends IBossBaseActivity {
    private ImageView ivLeft;
    private TextView tvCenter;
    private ListView carRecyclerview;
    /**
     * Filled only by the checkout handler with the rows that are checked at that moment. Because
     * it is static it keeps the last selection after this activity is gone, and it is the same
     * list sent as the cartList extra.
     */
    public static List<CartInfoModel> submitcartlist;
    /**
     * Holds the rows from server loads. init only appends to it, so it must be emptied before init
     * runs again, as onActivityResult does.
     */
    private List<CartInfoModel> cartlist;
    /**
     * Stays null until a load returns at least one row. The click handlers skip their list work
     * while it is null.
     */
    private CartListAdapter adapter;
    public CheckBox btnCheckall;
    private TextView btnCheckalltext;
    public Button submitOrder;
    /**
     * Receives focus when checkout is tapped, before the checked rows and quantities are read.
     */
    private EditText focusEdt;
    /**
     * Static handle to the empty-cart view. It is shown when the server returns no rows and hidden
     * once rows are bound.
     */
    public static LinearLayout llnodata;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_cart);
        // Created empty here; rows are added only by the response handler in init.
        cartlist = new ArrayList<>();
    }

    @Override
    protected void findViewById() {
        ivLeft = (ImageView) findViewById(R.id.iv_left);
        tvCenter = (TextView) findViewById(R.id.tv_center);
        carRecyclerview = (ListView) findViewById(R.id.car_recyclerview);
        btnCheckall = (CheckBox) findViewById(R.id.btnCheckall);
        btnCheckalltext = (TextView) findViewById(R.id.btnCheckalltext);
        submitOrder = (Button) findViewById(R.id.submitOrder);
        focusEdt = (EditText) findViewById(R.id.focus);
        tvCenter.setVisibility(View.VISIBLE);
        tvCenter.setText("购物车");
        ivLeft.setVisibility(View.VISIBLE);
        llnodata = (LinearLayout) findViewById(R.id.ll_no_data);
        // Starts the cart request only after all views are bound, because the response handler
        // writes into them.
        init();
    }

    @Override
    protected void setTitleBar() {


    }

    @Override
    protected void setOnclick() {
        //返回
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cartlist != null && cartlist.size() > 0) {
                    cartlist.clear();
                }
                finish();
            }
        });
        //全选
        btnCheckall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time onClick runs the checkbox has already toggled itself, so isChecked
                // gives the new state. With 4 rows, checking shows a count of 4 and unchecking
                // shows 0.
                boolean checkflag = btnCheckall.isChecked();
                if (checkflag) {
                    submitOrder.setText("去结算(" + cartlist.size() + ")");
                } else {
                    submitOrder.setText("去结算(0)");
                }
                if (adapter != null) {
                    if (cartlist != null && cartlist.size() > 0) {
                        for (CartInfoModel infoModel : cartlist) {
                            infoModel.setCheckedStatus(checkflag);
                        }
                    }
                    // Redraws the rows so their check marks follow the new state.
                    adapter.notifyDataSetChanged();
                }
            }
        });
        //全选
        btnCheckalltext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cartlist != null) {
                    // Tapping the label does not toggle the checkbox, so the new state is the
                    // inverse of the current one and is set by hand. setChecked does not fire the
                    // checkbox's click listener, so the same button text and row updates are
                    // repeated here.
                    boolean checkflag = !btnCheckall.isChecked();
                    btnCheckall.setChecked(checkflag);
                    if (checkflag) {
                        submitOrder.setText("去结算(" + cartlist.size() + ")");
                    } else {
                        submitOrder.setText("去结算(0)");
                    }
                    if (adapter != null) {
                        if (cartlist != null && cartlist.size() > 0) {
                            for (CartInfoModel infoModel : cartlist) {
                                infoModel.setCheckedStatus(checkflag);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
        //提交订单
        submitOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                focusEdt.requestFocus();
                if (adapter != null) {
                    int count = cartlist.size();
                    if (count != 0) {
                        //判断购物车是否有数据 获取选中的商品 保存到静态List中
                        int num = 0;
                        // The first pass only counts checked rows, so an empty selection is
                        // refused before the static list is replaced.
                        for (int j = 0; j < count; j++) {
                            if (cartlist.get(j).isCheckedStatus()) {
                                num += 1;
                            }
                        }
                        if (num == 0) {
                            ToastUtil.showShortToast(CartActivity.this, "至少选择一种商品！");
                            return;
                        } else {
                            // A new list is made on each valid tap, so the previous selection is
                            // dropped.
                            submitcartlist = new ArrayList<CartInfoModel>();
                            for (int i = 0; i < count; i++) {
                                if (cartlist.get(i).isCheckedStatus()) {
                                    submitcartlist.add(cartlist.get(i));
                                }
                            }
                        }
                        if (submitcartlist != null && submitcartlist.size() > 0) {
                            for (CartInfoModel cinfo : submitcartlist) {
                                // Quantities are stored as strings, so each one is parsed. A value
                                // such as "0" or "-1" stops the checkout.
                                if (Double.valueOf(cinfo.getSalesQuantity()) <= 0) {
                                    submitcheck = true;
                                    break;
                                }
                            }
                        }
                        if (submitcheck) {
                            ToastUtil.showShortToast(CartActivity.this, "每件商品的数量不能为0！");
                            // The flag is a field, so it is reset here; without the reset every
                            // later tap would be refused, even after the quantity is corrected.
                            submitcheck = false;
                            return;
                        }
                        Intent i = new Intent();
                        i.setClass(CartActivity.this, SubmitOrderActivity.class);
                        Bundle b = new Bundle();
                        // The list is sent under the key cartList. Request code 100 is the value
                        // onActivityResult matches on return.
                        b.putSerializable("cartList", (Serializable) submitcartlist);
                        i.putExtras(b);
                        startActivityForResult(i, 100);
                    } else {
                        ToastUtil.showShortToast(CartActivity.this, "没有提交商品！");
                    }
                }
            }
        });
    }

    /**
     * Loads the cart from the server into cartlist and binds it. On a reload, the caller must
     * empty cartlist first.
     */
    private void init() {
        // The dialog opened here is closed at the end of onSuccess, after the catch, or in
        // onFailure, so every outcome closes it.
        ProcessDialogUtils.showProcessDialog(CartActivity.this);
        RequestParams params = new RequestParams();
        params.put("Action", "GetShoppingCartListAndroid");
        params.put("AccountCode", mAccountCode);
        params.put("UserCode", mUserCode);
        params.put("UserPassword", mPassword);
        params.put("SessionKey", mSessionKey);
        // The endpoint is built over plain http from the configured server host and port.
        String url = String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort);
        client.post(url, params, new AsyncHttpResponseHandler(CartActivity.this) {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    // On status 0, Result is read as a string and parsed again into an array.
                    if (jsonObject.getInt("Status") == 0) {
                        String result = jsonObject.getString("Result");
                        JSONArray array = new JSONArray(result);
                        if (array != null && array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonObj = array.getJSONObject(i);
                                CartInfoModel info = new CartInfoModel();
                                info.setCartID(jsonObj.getInt("CartID"));
                                info.setInventoryID(jsonObj.getInt("InventoryID"));
                                //小数位数
                                int decimalPlaces = jsonObj.optInt("DecimalPlaces");
                                info.setDecimalPlaces(decimalPlaces);
                                //售货数量
                                if (jsonObj.optDouble("SalesQuantity") != 0.00) {
                                    double salesQuantity = jsonObj.optDouble("SalesQuantity");
                                    if (decimalPlaces == 0) {
                                        info.setSalesQuantity(String.valueOf((int) salesQuantity));
                                    } else {
                                        String salesQuantityStr = String.format("%." + decimalPlaces + "f", salesQuantity);
                                        info.setSalesQuantity(salesQuantityStr);
                                    }
                                } else {
                                    info.setSalesQuantity("1.00");
                                }
                                //售货单价
                                if (jsonObj.optDouble("SalesPrice", 0) != 0) {
                                    info.setSalesPrice(NumberUtil.DoubleToString(jsonObj.optDouble("SalesPrice")));
                                } else {
                                    info.setSalesPrice("0.00");
                                }
                                //零售价
                                if (jsonObj.optDouble("MarkedPrice", 0) != 0) {
                                    info.setMarkedPrice(NumberUtil.DoubleToString(jsonObj.optDouble("MarkedPrice")));
                                } else {
                                    info.setMarkedPrice("0.00");
                                }
                                info.setRemarks("");
                                //流通方式
                                int circulateType = jsonObj.optInt("CirculateType");
                                info.setCirculateType(circulateType);

                                info.setFlag(false);
                                info.setSpecification(jsonObj.optString("Specification"));
                                info.setAcreage(jsonObj.optDouble("Acreage"));
                                info.setVolume(String.valueOf(jsonObj.optDouble("Volume")));

                                info.setCodeID(jsonObj.optInt("CodeID"));
                                info.setCode(jsonObj.optString("Code"));
                                info.setOnlyCode(jsonObj.optString("OnlyCode"));

                                info.setGradeID(jsonObj.optInt("GradeID"));
                                info.setGradeName(jsonObj.optString("GradeName"));
                                info.setColorNumber(jsonObj.optString("ColorNumber"));

                                info.setWarehouseID(jsonObj.optInt("WarehouseID"));
                                info.setPositionNumber(jsonObj.optString("PositionNumber"));
                                info.setWarehouseName(jsonObj.optString("WarehouseName"));
                                info.setBalanceQuantity(jsonObj.optString("BalanceQuantity"));
                                info.setBrandID(jsonObj.optInt("BrandID"));
                                info.setBrandName(jsonObj.optString("BrandName"));
                                info.setKindID(jsonObj.optInt("KindID"));
                                info.setKindName(jsonObj.optString("KindName"));
                                info.setVarietyID(jsonObj.optInt("VarietyID"));
                                info.setVarietyName(jsonObj.optString("VarietyName"));
                                info.setSeriesID(jsonObj.optInt("SeriesID"));
                                info.setSeriesName(jsonObj.optString("SeriesName"));
                                info.setUnitID(jsonObj.optInt("UnitID"));
                                info.setUnitName(jsonObj.optString("UnitName"));
                                info.setPackage(jsonObj.optString("Package"));
                                info.setWeight(jsonObj.optDouble("Weight"));
                                // Every loaded row starts checked, which matches the select-all
                                // box set after the loop.
                                info.setCheckedStatus(true);
                                info.setDiscount(jsonObj.optString("Discount"));
                                // Rows are appended and never replaced, so calling init again
                                // without clearing would duplicate them.
                                cartlist.add(info);
                            }
                            // A new adapter is created on every load that returns rows.
                            adapter = new CartListAdapter(CartActivity.this, cartlist);
                            carRecyclerview.setAdapter(adapter);
                            btnCheckall.setChecked(true);
                            llnodata.setVisibility(View.GONE);
                        } else {
                            llnodata.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // These four statuses open the re-login dialog with the server's message.
                        // Any other non-zero status only shows the message as a toast.
                        if (jsonObject.getInt("Status") == -4 || jsonObject.getInt("Status") == -990 || jsonObject.getInt("Status") == -3 || jsonObject.getInt("Status") == -2) {
                            AlertAnimateUtil.showReLoginDialog(CartActivity.this, "异常登录", jsonObject.getString("Message"));
                        } else {
                            ToastUtil.showShortToast(CartActivity.this, jsonObject.getString("Message"));
                        }
                    }
                    // Runs for both success and error statuses. The button shows the full row
                    // count, or 0 when nothing was loaded.
                    submitOrder.setText("去结算(" + cartlist.size() + ")");
                } catch (JSONException e) {
                    // Rows added before a parse error stay in cartlist but are not bound to the
                    // list view, and the count update above is skipped. The dialog is still closed
                    // below.
                    e.printStackTrace();
                    ToastUtil.showShortToast(CartActivity.this, "数据解析异常");
                }
                ProcessDialogUtils.closeProgressDilog();
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                ProcessDialogUtils.closeProgressDilog();
                // A non-empty response body is shown as it is; otherwise a generic network error
                // message is shown.
                if (content != null && content.length() > 0) {
                    ToastUtil.showShortToast(CartActivity.this, content);
                } else {
                    ToastUtil.showShortToast(CartActivity.this, "网络异常");
                }
            }
        });
    }

    /**
     * Set during the checkout scan when a quantity is zero or below, and read right after the
     * scan.
     */
    private Boolean submitcheck = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a return from SubmitOrderActivity with result 101 reloads. Any other result leaves
        // the current rows and their checks as they are.
        if (requestCode == 100 && resultCode == 101) {
            if (adapter != null) {
                // The list is cleared first because init appends, and clearing avoids duplicate
                // rows. The adapter is dropped because the next load builds a new one.
                cartlist.clear();
                adapter.notifyDataSetChanged();
                adapter = null;
            }
            init();
        }
    }
}
