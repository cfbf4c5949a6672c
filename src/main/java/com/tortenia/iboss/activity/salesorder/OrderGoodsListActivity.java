/*
 * Shows the line items of one sales order, loaded from the server by the order ID in the launching
 * intent, and lets the user reserve stock for them or release the reserved stock of a single item.
 * `findViewById` builds the views and the adapter. `setOnclick` wires the buttons. `setTitleBar`
 * fills the title and starts the first `loadData`. The click handlers read `mList`, which only
 * `loadData` fills. Each successful reserve or release clears the header checkbox and calls
 * `loadData` again, which replaces `mList` and hands it to `OrderGoodsListAdapter`. The intent
 * extras "flag" and "Status" decide whether the action buttons are usable and which status value
 * the adapter, the detail screen and the reserve request get.
 */
package com.tortenia.iboss.activity.salesorder;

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
import com.tortenia.iboss.adapters.OrderGoodsListAdapter;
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
 * 订单商品列表信息
 */
public class OrderGoodsListActivity extends IBossBaseActivity implements OrderGoodsListAdapter.onCheckListener {

    private TextView titleTxt;
    private ImageView iv_left;

    private LinearLayout llNoData;
    private ListView mListView;
    private TextView tvOccupy, tvNoccupy, tvToSales;

    /**
     * Replaced by a new empty list at the start of every `loadData` call, before the request is
     * sent, so the handlers see an empty list until the response arrives; the adapter is given
     * this same instance.
     */
    private ArrayList<OrderGoodsListModel> mList;
    private OrderGoodsListAdapter mAdapter;
    /**
     * Header "select all" box: clicking it pushes its state into every item, and the adapter
     * pushes state back through `CheckChange`.
     */
    private CheckBox mCheckbox;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_order_goods);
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
        // "flag" defaults to true, so the reserve, release and to-sales buttons stay usable unless
        // the caller passes false explicitly.
        boolean editable = getIntent().getBooleanExtra("flag", true);
        if (!editable) {
            // When not editable, all three buttons get the gray background and gray text and are
            // disabled, so their click listeners never fire.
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
        // An OnClickListener rather than a checked-change listener, so programmatic `setChecked`
        // calls from `CheckChange` or after a save do not re-run this loop.
        mCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the header's new checked state into every loaded item, then the adapter
                // redraws the rows.
                for (OrderGoodsListModel orderModel : mList) {
                    orderModel.setIsCheck(mCheckbox.isChecked());
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        mAdapter = new OrderGoodsListAdapter(OrderGoodsListActivity.this);
        // Status defaults to 4; the item click and the reserve request use the same default, so
        // all three agree when the extra is missing.
        mAdapter.setStatus(getIntent().getIntExtra("Status", 4));
        // The adapter reports row check changes back through `CheckChange` on this activity.
        mAdapter.setOnCheckListener(this);
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void setOnclick() {
        tvNoccupy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Release works on checked items only: exactly one must be checked. For example,
                // two checked rows give the "at most one" toast and none gives the "please check"
                // toast.
                List<OrderGoodsListModel> list = new ArrayList<OrderGoodsListModel>();
                for (OrderGoodsListModel model : mList) {
                    if (model.getIsCheck()) {
                        list.add(model);
                    }
                }
                if (list.size() > 1) {
                    ToastUtil.showShortToast(OrderGoodsListActivity.this, "最多只能一个商品释放占库");
                } else if (list.size() == 1) {
                    // A single checked item is released only if it has stock reserved; with an
                    // occupied quantity of 0 the toast appears and no request is sent.
                    if (list.get(0).getFactOccupyQuantity() > 0) {
                        saveNoOccupy(list.get(0).getDetailID());
                    } else {
                        ToastUtil.showShortToast(OrderGoodsListActivity.this, "该商品占库数量为0,不能释放占库");
                    }

                } else {
                    ToastUtil.showShortToast(OrderGoodsListActivity.this, "请勾选释放占库商品");
                }
            }
        });
        tvOccupy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reserve ignores the checkboxes: every loaded item is copied and then filtered,
                // so the final else only runs when `mList` is empty.
                List<OrderGoodsListModel> list = new ArrayList<OrderGoodsListModel>();
                List<OrderGoodsListModel> occupyList = new ArrayList<>();
                for (OrderGoodsListModel model : mList) {
                    list.add(model);
                }
                if (list.size() > 0) {
                    for (OrderGoodsListModel m : list) {
                        // Items of SalesDetailType 2 are never reserved. Others qualify while the
                        // ordered quantity exceeds reserved plus already-converted quantity:
                        // ordered 10, reserved 4, to-sales 3 gives 10 > 7, so it qualifies;
                        // ordered 10, reserved 6, to-sales 4 gives 10 > 10, which is false, so it
                        // is skipped.
                        if (m.getSalesDetailType() != 2) {
                            if (m.getFactOrderQuantity() > (m.getFactOccupyQuantity() + m.getFactToSalesQuantity())) {
                                occupyList.add(m);
                            }
                        }

                    }
                    // Returning here guarantees `occupyList` has at least one ID below, so the
                    // substring step always strips a trailing comma and never the opening bracket.
                    if (occupyList.size() == 0) {
                        ToastUtil.showShortToast(OrderGoodsListActivity.this, "当前订单明细已经全部占库，无需再次占库");
                        return;
                    }
                    // Builds a bracketed, comma-separated ID list: for IDs 11 and 12 it goes "(" →
                    // "(11,12," → "(11,12" → "(11,12)".
                    String detailIDList = "(";
                    for (OrderGoodsListModel orderGoodsListModel : occupyList) {
                        detailIDList += orderGoodsListModel.getDetailID() + ",";
                    }
                    detailIDList = detailIDList.substring(0, detailIDList.length() - 1);
                    detailIDList += ")";
                    saveOrderOccupy(detailIDList);
                } else {
                    ToastUtil.showShortToast(OrderGoodsListActivity.this, "请勾选占库商品");
                }

            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent = new Intent(OrderGoodsListActivity.this, OrderGoodsDetailActivity.class);
                // The clicked row's model is passed whole as an extra, together with the same
                // Status value the adapter was given.
                OrderGoodsListModel model = (OrderGoodsListModel) parent.getItemAtPosition(position);
                intent.putExtra("OrderGoodsListModel", model);
                intent.putExtra("Status", getIntent().getIntExtra("Status", 4));
                startActivity(intent);
            }
        });
        // The left title-bar image acts as a back button and just closes this screen.
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderGoodsListActivity.this.finish();
            }
        });

    }

    @Override
    protected void setTitleBar() {
        // Needs `titleTxt` and `iv_left` already found by `findViewById`.
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("订单商品列表信息");

        iv_left.setVisibility(View.VISIBLE);
        // The first load of the order lines starts here, not in `findViewById`.
        loadData(false);
    }

    @Override
    public void CheckChange(boolean check) {
        mCheckbox.setChecked(check);
    }

    //获取订单明细列表
    private void loadData(boolean flag) {
        // A fresh list per call means a reload never mixes old and new model objects.
        mList = new ArrayList<>();
        // The progress dialog shown here is closed at the end of both `onSuccess` and `onFailure`.
        ProcessDialogUtils.showProcessDialog(this);
        RequestParams params = new RequestParams();
        // "Action" picks the server operation; the account code, user code, password and session
        // key are sent with every request in this class.
        params.put("Action", "GetSalesOrderDetailListAndroid");
        params.put("AccountCode", mAccountCode);
        params.put("UserCode", mUserCode);
        params.put("UserPassword", mPassword);
        params.put("SessionKey", mSessionKey);
        params.put("OrderID", getIntent().getStringExtra("OrderID"));
        // Posts to the configured server IP and port; the handler runs the callbacks below when
        // the response arrives.
        client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort), params, new AsyncHttpResponseHandler(this) {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    // Status 0 means "Result" holds one JSON object per order line; other codes
                    // are handled below.
                    if (jsonObject.getInt("Status") == 0) {
                        JSONArray jb = jsonObject.getJSONArray("Result");
                        for (int i = 0; i < jb.length(); i++) {
                            JSONObject jObject = jb.getJSONObject(i);
                            OrderGoodsListModel model = new OrderGoodsListModel();
                            // A missing or empty DecimalPlaces is stored as "0" rather than as an
                            // empty string.
                            if (!TextUtils.isEmpty(jObject.optString("DecimalPlaces"))) {
                                model.setDecimalPlaces(jObject.optString("DecimalPlaces"));
                            } else {
                                model.setDecimalPlaces("0");
                            }
                            model.setSalesDetailType(jObject.optInt("SalesDetailType"));
                            model.setID(jObject.optString("ID"));
                            model.setDetailID(jObject.optString("DetailID"));
                            model.setOrderID(jObject.optString("OrderID"));
                            model.setOrderNo(jObject.optString("OrderNo"));
                            model.setOnlyCode(jObject.optString("OnlyCode"));
                            model.setSalesDetailTypeName(jObject.optString("SalesDetailTypeName"));
                            model.setCode(jObject.optString("Code"));
                            model.setBrandName(jObject.optString("BrandName"));
                            model.setKindName(jObject.optString("KindName"));
                            // `optDouble` without a fallback yields NaN for a missing key, and NaN
                            // fails every > test, so such an item is never chosen for reserving or
                            // releasing.
                            model.setFactOrderQuantity(jObject.optDouble("OrderQuantity"));
                            model.setBox(jObject.optString("Box"));
                            model.setPiece(jObject.optString("Piece"));
                            model.setUnitName(jObject.optString("UnitName"));
                            model.setSpecification(jObject.optString("Specification"));
                            model.setWarehouseCode(jObject.optString("WarehouseCode"));
                            model.setWarehouseName(jObject.optString("WarehouseName"));
                            model.setPositionNumber(jObject.optString("PositionNumber"));
                            model.setGradeName(jObject.optString("GradeName"));
                            model.setColorNumber(jObject.optString("ColorNumber"));
                            //已转销售数量
                            model.setFactToSalesQuantity(jObject.optDouble("FactToSalesQuantity"));
                            //已占库数量
                            model.setFactOccupyQuantity(jObject.optDouble("FactOccupyQuantity"));
                            //请购数量
                            model.setApplyQuantity(jObject.optDouble("ApplyQuantity", 0));
                            //商品流通类型
                            model.setCirculateType(jObject.optString("CirculateType"));
                            //商品流通类型名称
                            model.setGoodsCirculateTypeName(jObject.optString("GoodsCirculateTypeName"));
                            model.setPackager(jObject.optString("Package"));
                            //面积
                            model.setAcreage(String.format("%.6f", jObject.optDouble("Acreage")));
                            //体积
                            model.setVolume(String.format("%.6f", jObject.optDouble("Volume")));
                            //标签价
                            model.setMarkedPrice(jObject.optString("MarkedPrice"));
                            //折扣
                            model.setDiscount(jObject.optString("Discount"));
                            //用途
                            model.setUsePositionName(jObject.optString("UsePositionName"));
                            //品种名称
                            model.setVarietyName(jObject.optString("VarietyName"));
                            //系列名称
                            model.setSeriesName(jObject.optString("SeriesName"));
                            //商品名称
                            model.setGoodsName(jObject.optString("GoodsName"));
                            //扩展属性
                            model.setExpandAttribute(jObject.optString("ExpandAttribute"));
                            //扩展属性2
                            model.setExpandAttribute2(jObject.optString("ExpandAttribute2"));
                            //证号备注
                            model.setCodeRemarks(jObject.optString("CodeRemarks"));
                            //备注
                            model.setRemarks(jObject.optString("Remarks"));
                            //供应商
                            model.setSupplier(jObject.optString("SupplierName"));
                            //M2
                            model.setM2(String.format("%.6f", jObject.optDouble("M2")));
                            //M3
                            model.setM3(String.format("%.6f",jObject.optDouble("M3")));
                            //订货价格
                            model.setOrderPrice(jObject.optString("OrderPrice"));
                            mList.add(model);
                        }
                        // With no lines the no-data panel replaces the list; otherwise the list is
                        // shown again after any earlier empty result.
                        if (mList.size() == 0) {
                            llNoData.setVisibility(View.VISIBLE);
                            mListView.setVisibility(View.GONE);
                        } else {
                            llNoData.setVisibility(View.GONE);
                            mListView.setVisibility(View.VISIBLE);
                        }
                        // The adapter gets the new list instance, so the rows and `mList` refer to
                        // the same models that the click handlers inspect.
                        mAdapter.setData(mList);
                        mAdapter.notifyDataSetChanged();
                    } else if (jsonObject.getInt("Status") == -4 ||
                            jsonObject.getInt("Status") == -3 ||
                            jsonObject.getInt("Status") == -990 || (jsonObject.getInt("Status") == -2)) {
                        //登录信息过期被挤下线
                        AlertAnimateUtil.showReLoginDialog(OrderGoodsListActivity.this, "异常登录", jsonObject.getString("Message"));
                    } else {
                        // Any other nonzero status shows the server's Message text as a toast.
                        ToastUtil.showShortToast(OrderGoodsListActivity.this, jsonObject.getString("Message"));
                    }
                } catch (JSONException e) {
                    // A parse error, including a missing "Status" or "Message" key, is only
                    // printed; the list keeps whatever was added before the failure.
                    e.printStackTrace();
                }
                // Reached after every status branch and after a caught JSONException, so the
                // dialog closes on each successful HTTP response.
                ProcessDialogUtils.closeProgressDilog();
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // The failure body is shown when it has text; otherwise a generic network-error
                // toast appears.
                if (content != null && content.length() > 0) {
                    ToastUtil.showShortToast(OrderGoodsListActivity.this, content);
                } else {
                    ToastUtil.showShortToast(OrderGoodsListActivity.this, "网络异常");
                }
                ProcessDialogUtils.closeProgressDilog();
            }
        });
    }

    //占库
    private void saveOrderOccupy(String detailIDList) {
        // Sends the bracketed ID list built in the reserve click handler, along with the order ID;
        // success triggers a full reload so the quantities used by the next reserve filter are
        // fresh.
        ProcessDialogUtils.showProcessDialog(this);
        RequestParams params = new RequestParams();
        params.put("Action", "SaveOrderOccupyAndroid");
        params.put("AccountCode", mAccountCode);
        params.put("UserCode", mUserCode);
        params.put("UserPassword", mPassword);
        params.put("SessionKey", mSessionKey);
        params.put("OrderID", getIntent().getStringExtra("OrderID"));
        params.put("DetailIDList", detailIDList);

        // Status is taken from the same extra and default as the adapter and sent as its decimal
        // text, e.g. "4".
        params.put("Status", getIntent().getIntExtra("Status", 4)+"");
        client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort), params, new AsyncHttpResponseHandler(this) {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    if (jsonObject.getInt("Status") == 0) {
                        // The reload replaces every item, so the header box is cleared before the
                        // new rows appear.
                        mCheckbox.setChecked(false);
                        loadData(true);
                        ToastUtil.showShortToast(OrderGoodsListActivity.this, "占库成功");
                    } else if (jsonObject.getInt("Status") == -4 ||
                            jsonObject.getInt("Status") == -3 ||
                            jsonObject.getInt("Status") == -990 || (jsonObject.getInt("Status") == -2)) {
                        //登录信息过期被挤下线
                        AlertAnimateUtil.showReLoginDialog(OrderGoodsListActivity.this, "异常登录", jsonObject.getString("Message"));
                    } else {
                        // Non-login errors report the server's Message, and the list is left as it
                        // was.
                        ToastUtil.showShortToast(OrderGoodsListActivity.this, jsonObject.getString("Message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ProcessDialogUtils.closeProgressDilog();
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                if (content != null && content.length() > 0) {
                    ToastUtil.showShortToast(OrderGoodsListActivity.this, content);
                } else {
                    ToastUtil.showShortToast(OrderGoodsListActivity.this, "网络异常");
                }
                ProcessDialogUtils.closeProgressDilog();
            }
        });
    }

    //释放占库
    private void saveNoOccupy(String detailID) {
        // Releases exactly one line, identified by `detailID`; unlike the reserve request, no
        // Status value is sent.
        ProcessDialogUtils.showProcessDialog(this);
        RequestParams params = new RequestParams();
        params.put("Action", "SaveReleaseOccupyAndroid");
        params.put("AccountCode", mAccountCode);
        params.put("UserCode", mUserCode);
        params.put("UserPassword", mPassword);
        params.put("SessionKey", mSessionKey);
        params.put("OrderID", getIntent().getStringExtra("OrderID"));
        params.put("DetailID", detailID);
        client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort), params, new AsyncHttpResponseHandler(this) {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    if (jsonObject.getInt("Status") == 0) {
                        // Same follow-up as after reserving: clear the header box and reload the
                        // lines.
                        mCheckbox.setChecked(false);
                        loadData(false);
                        ToastUtil.showShortToast(OrderGoodsListActivity.this, "释放占库成功");
                    } else if (jsonObject.getInt("Status") == -4 ||
                            jsonObject.getInt("Status") == -3 ||
                            jsonObject.getInt("Status") == -990 || (jsonObject.getInt("Status") == -2)) {
                        //登录信息过期被挤下线
                        AlertAnimateUtil.showReLoginDialog(OrderGoodsListActivity.this, "异常登录", jsonObject.getString("Message"));
                    } else {
                        ToastUtil.showShortToast(OrderGoodsListActivity.this, jsonObject.getString("Message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ProcessDialogUtils.closeProgressDilog();
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                if (content != null && content.length() > 0) {
                    ToastUtil.showShortToast(OrderGoodsListActivity.this, content);
                } else {
                    ToastUtil.showShortToast(OrderGoodsListActivity.this, "网络异常");
                }
                ProcessDialogUtils.closeProgressDilog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the pair 201/321 is acted on: this screen hands result 321 on to its own caller and
        // closes. Every other pair just reaches the base class.
        if (requestCode == 201 && resultCode == 321) {
            setResult(321);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
