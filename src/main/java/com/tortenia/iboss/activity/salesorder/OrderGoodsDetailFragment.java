/*
 * Fragment inside NewOrderActivity that holds the goods picked for an order and a slide-out filter
 * panel for searching inventory. When the confirm button is pressed, the filter inputs (goods
 * code, unique code, name, warehouse area, brand, zero-stock filter) are read into fields and sent
 * to InventoryGoodsSearchListActivity. The goods that activity returns arrive in onActivityResult,
 * where they are merged into the static detail list: a repeated inventory id raises the existing
 * row's quantity instead of adding a row. Warehouse-area and brand options come from a server
 * data-source request in loadData, which fills a list and opens a searchable picker in
 * showltDialog; the picked item writes its code back into the filter fields. A barcode scan asks
 * the server for a unique code and launches the same search activity with the last confirmed
 * filters.
 */
package com.tortenia.iboss.activity.salesorder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseFragment;
import com.tortenia.iboss.activity.photo.CaptureActivity;
import com.tortenia.iboss.adapter.InventoryAdapter;
import com.tortenia.iboss.adapters.OrderGoodsDetailAdapter;
import com.tortenia.iboss.constant.Comment;
import com.tortenia.iboss.model.BrandInfo;
import com.tortenia.iboss.model.InventoryInfo;
import com.tortenia.iboss.model.OrderGoodsDetailModel;
import com.tortenia.iboss.net.AsyncHttpResponseHandler;
import com.tortenia.iboss.net.RequestParams;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.CommonUtil;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.ToastUtil;
import com.tortenia.iboss.view.GenericDrawerLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 新建订单商品选择页面 */
public class OrderGoodsDetailFragment extends IBossBaseFragment {
    private ImageView ivScan;
    private ListView goodsDetailList;
    /**
     * Tapping this view is the only place here that re-enables the drawer before toggling it open.
     */
    public LinearLayout llSearch;
    /** 侧滑菜单 */
    public GenericDrawerLayout mDrawerLayout;
    /** 商品编号 */
    private EditText etGoodsCode;
    /** 唯一码 */
    private EditText etOnlyCode;
    /** 商品名称 */
    private EditText etGoodsName;
    /** 库区 */
    private TextView tvWarehouseArea;
    /** 品牌 */
    private TextView tvBrand;
    /** 零库存过滤 */
    private RelativeLayout rlZeroInventory;
    private TextView tvZeroInventory;
    /** 确定 */
    private TextView tvSure;
    /** 重置 */
    private TextView tvReset;
    /** 取消 */
    private TextView tvCancel;

    /**
     * Filter values sent to the search activity; they change only on confirm, on scan (onlyCode)
     * or on a picker choice or reset (brandId, warehouseCode), so a scan reuses whatever was last
     * confirmed.
     */
    private String goodsCode;
    private String goodsName;
    private String onlyCode;
    /**
     * Stays null until a picker choice, a reset, or a confirm with an empty label sets it, and is
     * put into the Bundle as it stands.
     */
    private String brandId;
    private String warehouseCode;
    /** 是否过滤-库存数量等于零的商品 */
    private boolean isFilterQuantityEqZero;

    /** 对话框 */
    private AlertDialog mDialog;
    /** 对话框的列表 */
    private List<InventoryInfo> listData;
    /**
     * Same as listData but for brands, rebuilt on every keystroke when the picker is not showing
     * warehouses.
     */
    private List<BrandInfo> brandListFilters;

    private ListView lvDialogSelect;
    /** 搜索库区、品牌框 */
    private EditText etDialogSearch;

    /**
     * Static, so the adapter and the list it shows are shared by every instance of this class;
     * findViewById replaces both each time it runs.
     */
    public static OrderGoodsDetailAdapter adapter;
    /**
     * Rows removed from the order; the adapter gets the same list, and onActivityResult moves a
     * row back out of it when that product is picked again while the flag extra is true.
     */
    public List<OrderGoodsDetailModel> orderGoodsDeleteList;
    public static List<OrderGoodsDetailModel> orderGoodsDetailList;
    /**
     * Cleared before each warehouse load and appended to by loadData; then published through
     * Comment.list by reference, not copied.
     */
    private List<InventoryInfo> areaList = new ArrayList<InventoryInfo>();
    private List<BrandInfo> brandInfosList = new ArrayList<BrandInfo>();

    @Override
    protected int initContentView() {
        return R.layout.fragment_order_goods_detail;
    }

    @Override
    protected void findViewById() {
        ivScan = (ImageView) findView(R.id.ivScan);
        goodsDetailList = (ListView) findView(R.id.goodsDetailList);
        llSearch = (LinearLayout) findView(R.id.ll_search);
        /** 侧滑栏搜索层 */
        View view = View.inflate(getActivity(), R.layout.drawerlayout_order_goods_detail_search, null);
        // These views belong to the separately inflated drawer layout, so they are looked up on
        // that view rather than through findView.
        etGoodsCode = (EditText) view.findViewById(R.id.et_goods_code);
        etOnlyCode = (EditText) view.findViewById(R.id.et_only_code);
        etGoodsName = (EditText) view.findViewById(R.id.et_goods_name);
        tvWarehouseArea = (TextView) view.findViewById(R.id.tv_warehouse_area);
        tvBrand = (TextView) view.findViewById(R.id.tv_brand);
        rlZeroInventory = (RelativeLayout) view.findViewById(R.id.rl_zero_inventory);
        tvZeroInventory = (TextView) view.findViewById(R.id.tv_zero_inventory);
        isFilterQuantityEqZero = true;
        tvSure = (TextView) view.findViewById(R.id.btn_sure);
        tvReset = (TextView) view.findViewById(R.id.btn_reset);
        tvCancel = (TextView) view.findViewById(R.id.tv_close);

        /** 侧滑栏搜索 */
        mDrawerLayout = (GenericDrawerLayout) findView(R.id.drawerlayout);
        mDrawerLayout.setContentLayout(view);
        // The touch size is 500 dp when open and 0 dp when closed, and opening is switched off at
        // 131, so only the llSearch click can turn opening back on.
        mDrawerLayout.setTouchSizeOfOpened(CommonUtil.dip2px(getActivity(), 500));
        mDrawerLayout.setTouchSizeOfClosed(CommonUtil.dip2px(getActivity(), 0));
        mDrawerLayout.setOpaqueWhenTranslating(true);
        mDrawerLayout.setOpennable(false);
        float scale = getResources().getDisplayMetrics().density;
        // Manual dp-to-pixel conversion rounded to the nearest pixel, e.g. 50 dp at density 2.0
        // gives 100.5, truncated to 100 px.
        int drawerEmptySize = (int) ((50 * scale) + 0.5f);
        mDrawerLayout.setDrawerEmptySize(drawerEmptySize);
        // Only onEndOpen and onEndClose do anything; the other callbacks are empty.
        mDrawerLayout.setDrawerCallback(new GenericDrawerLayout.DrawerCallback() {

            @Override
            public void onTranslating(int drawerSize, float ofsetX, float ofsetY) {
            }

            @Override
            public void onStartOpen() {
            }

            @Override
            public void onPreOpen() {
            }

            // Hides the host's bottom bar once the drawer is fully open; the cast requires the
            // fragment to be attached to a NewOrderActivity.
            @Override
            public void onEndOpen() {
                /** 完整显示之后隐藏底层的添加商品,生成订单,清空购物车*/
                ((NewOrderActivity) getActivity()).llBottom.setVisibility(View.GONE);
            }

            @Override
            public void onStartClose() {
            }

            // Locks the drawer again after every full close, so llSearch must call
            // setOpennable(true) before each later opening.
            @Override
            public void onEndClose() {
                /** 完整关闭之后禁止再开启侧滑栏*/
                mDrawerLayout.setOpennable(false);
                /** 显示底部按钮 */
                ((NewOrderActivity) getActivity()).llBottom.setVisibility(View.VISIBLE);
            }
        });

        // 删除了商品的集合
        orderGoodsDeleteList = new ArrayList<OrderGoodsDetailModel>();
        // 添加商品到列表
        orderGoodsDetailList = new ArrayList<OrderGoodsDetailModel>();
        // The adapter shows orderGoodsDetailList and gets the delete list that onActivityResult
        // draws restored rows from.
        adapter = new OrderGoodsDetailAdapter(getActivity(), orderGoodsDetailList);
        adapter.setDeleteList(orderGoodsDeleteList);
        goodsDetailList.setAdapter(adapter);
    }

    @Override
    protected void setTitleBar() {
    }

    @Override
    protected void setOnClick() {
        // Request code 102 is what onActivityResult matches to handle the scan result.
        ivScan.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), CaptureActivity.class);
                // 通过intent来启动Activity
                startActivityForResult(intent, 102);
            }
        });

        // 零库存过滤
        rlZeroInventory.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The flag, the label text, the text color and the background change together, so
                // the row always shows the current filter state.
                if (isFilterQuantityEqZero) {
                    tvZeroInventory.setText("未过滤");
                    tvZeroInventory.setTextColor(Color.parseColor("#808080"));
                    isFilterQuantityEqZero = false;
                    rlZeroInventory.setBackgroundResource(R.drawable.background_line_shape);
                } else {
                    isFilterQuantityEqZero = true;
                    tvZeroInventory.setText("已过滤");
                    tvZeroInventory.setTextColor(Color.parseColor("#ff0000"));
                    rlZeroInventory.setBackgroundResource(R.drawable.background_line_red_shape);
                }
            }
        });

        // 开启搜索层
        llSearch.setOnClickListener(new OnClickListener() {

            // setOpennable(true) has to run before switchStatus because onEndClose turned opening
            // off.
            @Override
            public void onClick(View v) {
                // 恢复可开启
                mDrawerLayout.setOpennable(true);
                // 开启关闭
                mDrawerLayout.switchStatus();

            }
        });

        // 重置按钮
        tvReset.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reset clears the inputs and the two picker codes but leaves the zero-stock flag
                // alone; goodsCode, goodsName and onlyCode keep their last confirmed values until
                // the next confirm.
                etGoodsCode.setText("");
                etOnlyCode.setText("");
                etGoodsName.setText("");

                tvBrand.setHint("请选择品牌");
                tvBrand.setText("");
                tvBrand.setTextColor(Color.parseColor("#808080"));
                brandId = "";

                warehouseCode = "";
                tvWarehouseArea.setHint("请选择库区");
                tvWarehouseArea.setText("");
                tvWarehouseArea.setTextColor(Color.parseColor("#808080"));
            }
        });

        // 取消按钮
        tvCancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closes the drawer without reading any input, so the fields keep their previous
                // confirmed values.
                mDrawerLayout.switchStatus();

            }
        });

        // 确定按钮
        tvSure.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Every text input is trimmed; an input holding only spaces becomes an empty
                // string.
                goodsName = etGoodsName.getText().toString().trim();

                if (etGoodsCode.getText().toString().trim().length() == 0) {
                    goodsCode = "";
                } else {
                    goodsCode = etGoodsCode.getText().toString().trim();
                }

                if (etOnlyCode.getText().toString().trim().length() == 0) {
                    onlyCode = "";
                } else {
                    onlyCode = etOnlyCode.getText().toString().trim();
                }

                // If a picker label is empty, for example after reset, its code is cleared so a
                // stale code is not sent without a visible label.
                if (TextUtils.isEmpty(tvBrand.getText().toString())) {
                    brandId = "";
                }
                if (TextUtils.isEmpty(tvWarehouseArea.getText().toString())) {
                    warehouseCode = "";
                }
                /** 点击确认按钮跳转到选择商品结果列表界面 */
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("goodsCode", goodsCode);
                bundle.putString("onlyCode", onlyCode);
                bundle.putString("brandId", brandId);
                bundle.putString("warehouseCode", warehouseCode);
                bundle.putString("goodsName", goodsName);
                bundle.putBoolean("isFilterQuantityEqZero", isFilterQuantityEqZero);
                intent.setClass(getActivity(), InventoryGoodsSearchListActivity.class);
                intent.putExtras(bundle);
                // Request code 100, together with result code 101, is what onActivityResult checks
                // before merging the returned goods.
                startActivityForResult(intent, 100);
                // Closes the drawer right after the search activity is launched.
                mDrawerLayout.switchStatus();
            }
        });

        // 库区选择事件
        tvWarehouseArea.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cleared before reloading because loadData only appends; without this, each tap
                // would add the warehouses again.
                if (areaList != null) {
                    areaList.clear();
                }
                // 加载库区数据
                loadData("T_MST_Warehouse");

            }
        });

        // 品牌选择事件
        tvBrand.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same reason as the warehouse list: loadData appends brands, so old entries must
                // be removed first.
                if (brandInfosList != null) {
                    brandInfosList.clear();
                }

                // 加载品牌数据
                loadData("T_MST_Goods_Brand");

            }
        });

    }

    @Override
    protected void initData() {
    }

    /***
     * 从服务器加载数据 工作流程 1、拿到 dataSourceCode 的值 2、根据dataSourceCode判断是那个对话框的数据
     * 3、动态创建的数据array = new JSONArray(jsonObject.getString("Result"));
     * 4、通过for循环遍历集合，利用当前JSONObejct类封装到对应的实体类 5、添加到对应的集合
     * 6、判断dataSourceCode打开对应的对话框showltDialog()
     */
    private void loadData(final String dataSourceCode) {

        // The progress dialog opened here is closed at the end of both onSuccess and onFailure
        // below.
        ProcessDialogUtils.showProcessDialog(getActivity());

        // The session values come from the base fragment; DataSourceCode selects which option
        // table the server returns.
        RequestParams params = new RequestParams();
        params.put("Action", "GetDataSource");
        params.put("AccountCode", mAccountCode);
        params.put("UserCode", mUserCode);
        params.put("UserPassword", mPassword);
        params.put("SessionKey", mSessionKey);
        params.put("DataSourceCode", dataSourceCode);

        // Posted to the service at the configured server IP and port; the handler runs the
        // callbacks below on completion.
        client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort), params,
                new AsyncHttpResponseHandler(getActivity()) {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        super.onSuccess(statusCode, content);
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            // Status 0 means success; Result holds a JSON array encoded as a
                            // string, so it is parsed a second time.
                            if (jsonObject.getInt("Status") == 0) {
                                JSONArray array = new JSONArray(jsonObject.getString("Result"));
                                // The two codes are distinct, so at most one branch runs; for any
                                // other code nothing is parsed and no dialog opens.
                                if (dataSourceCode.equals("T_MST_Warehouse")) {
                                    for (int i = 0; i < array.length(); i++) {
                                        // Each element is read as a string and parsed again, which
                                        // works whether the element is an object or a JSON string.
                                        JSONObject jsonObjectWarehouse = new JSONObject(array.getString(i));
                                        InventoryInfo info = new InventoryInfo();
                                        info.setWarehouseID(jsonObjectWarehouse.getString("WarehouseCode"));
                                        info.setWarehouseName(jsonObjectWarehouse.getString("WarehouseName"));
                                        areaList.add(info);
                                    }
                                    // showltDialog reads only from the Comment statics, so they
                                    // must be assigned before it is called.
                                    Comment.list = areaList;
                                    showltDialog(dataSourceCode);
                                }
                                if (dataSourceCode.equals("T_MST_Goods_Brand")) {
                                    for (int i = 0; i < array.length(); i++) {

                                        JSONObject jsonObjectBrand = new JSONObject(array.getString(i));
                                        BrandInfo info = new BrandInfo();
                                        info.setBrandID(jsonObjectBrand.getString("BrandID"));
                                        info.setBrandName(jsonObjectBrand.getString("BrandName"));
                                        brandInfosList.add(info);
                                    }
                                    Comment.brandInfos = brandInfosList;
                                    showltDialog(dataSourceCode);

                                }
                            } else if (jsonObject.getInt("Status") == -4 || jsonObject.getInt("Status") == -3
                                    || jsonObject.getInt("Status") == -990 || jsonObject.getInt("Status") == -2) {
                                // These four status values open the re-login dialog with the
                                // server message; any other non-zero status only shows a toast.
                                AlertAnimateUtil.showReLoginDialog(getActivity(), "异常登录", jsonObject.getString("Message"));
                            } else {
                                ToastUtil.showShortToast(getActivity(), jsonObject.getString("Message"));

                            }
                        } catch (JSONException e) {
                            // getInt and getString also throw JSONException when a key is missing,
                            // so a malformed response ends here with a toast.
                            e.printStackTrace();
                            ToastUtil.showShortToast(getActivity(), "数据解析异常");
                        }
                        ProcessDialogUtils.closeProgressDilog();
                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);

                        // Shows the server's failure text if there is any, otherwise a generic
                        // network message.
                        if (content != null && content.length() > 0) {
                            ToastUtil.showShortToast(getActivity(), content);
                        } else {
                            ToastUtil.showShortToast(getActivity(), "网络异常");
                        }

                        ProcessDialogUtils.closeProgressDilog();

                    }
                });
    }

    /***
     * 动态创建对话框 工作流程：1、建立dialog对象
     * 2、View view =LayoutInflater.from(getActivity()).inflate(R.layout
     * .dialog_choose, null);把布局文件找出来 3、给对话框设置样式 4、动态创建选择列表
     * 5、对edittext进行addTextChangedListener 6，setOnItemClickListener
     */
    private void showltDialog(final String dataSourceCode) {
        // The dialog object is created once and reused, but each call inflates a new content view
        // and attaches new listeners to it.
        if (mDialog == null) {
            mDialog = new AlertDialog.Builder(getActivity()).create();
        }
        mDialog.setCanceledOnTouchOutside(false);

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_choose, null);

        // show() comes before setContentView because AlertDialog sets up its own content when
        // first shown, which would replace a view set earlier.
        mDialog.show();

        mDialog.setContentView(view);
        mDialog.getWindow().setGravity(Gravity.CENTER);
        // Sizes the dialog window to the full width and height of the default display.
        mDialog.getWindow().setLayout(getActivity().getWindowManager().getDefaultDisplay().getWidth(),
                getActivity().getWindowManager().getDefaultDisplay().getHeight());// 设置对话框的大小
        mDialog.getWindow().setWindowAnimations(R.style.bottom_up_animation);// 设置动画
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the dialog's search EditText bring up the soft
        // keyboard.
        mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);// 将属性设置给窗体
        // This overrides the false set at 425, so touching outside cancels the dialog.
        mDialog.setCanceledOnTouchOutside(true);
        // Resets the filtered lists to the full lists, so each new dialog opens unfiltered even
        // after an earlier search.
        Comment.inventoryInfos = Comment.list;
        Comment.brandLists = Comment.brandInfos;
        lvDialogSelect = (ListView) view.findViewById(R.id.select_list);
        etDialogSearch = (EditText) view.findViewById(R.id.et_search);
        // The adapter receives both lists and dataSourceCode; Comment.varietyInfos is not assigned
        // anywhere here.
        InventoryAdapter adapter = new InventoryAdapter(Comment.inventoryInfos, Comment.brandLists,
                Comment.varietyInfos, getActivity(), dataSourceCode);
        lvDialogSelect.setAdapter(adapter);

        // 给搜索框设置文本变化监听事件，实现边输入边搜索
        etDialogSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Both lists are fresh on each change, so filtering always starts from the full
                // data in Comment.list or Comment.brandInfos, not from the previous result.
                listData = new ArrayList<InventoryInfo>();
                brandListFilters = new ArrayList<BrandInfo>();

                if (dataSourceCode.equals("T_MST_Warehouse")) {

                    /** 筛选的对话框 */
                    for (int i = 0; i < Comment.list.size(); i++) {
                        // Case-sensitive substring match; an empty query matches everything
                        // because indexOf("") is 0, e.g. a query of "A" keeps a name where "A" is
                        // found at index 2.
                        if (Comment.list.get(i).getWarehouseName().toString().indexOf(etDialogSearch.getText().toString()) >= 0) {
                            listData.add(Comment.list.get(i));
                        }

                    }
                    // The filtered list replaces Comment.inventoryInfos, so onItemClick positions
                    // refer to it: with [X, Y, Z] filtered to [Z], tapping position 0 selects Z.
                    Comment.inventoryInfos = listData;
                    InventoryAdapter adapter = new InventoryAdapter(Comment.inventoryInfos, Comment.brandLists,
                            Comment.varietyInfos, getActivity(), dataSourceCode);
                    lvDialogSelect.setAdapter(adapter);

                } else {

                    /** 筛选的对话框 */
                    for (int i = 0; i < Comment.brandInfos.size(); i++) {
                        if (Comment.brandInfos.get(i).getBrandName().toString().indexOf(etDialogSearch.getText().toString()) >= 0) {
                            brandListFilters.add(Comment.brandInfos.get(i));
                        }

                    }
                    // Like the warehouse branch, this keeps click positions in line with what the
                    // list shows.
                    Comment.brandLists = brandListFilters;
                    InventoryAdapter adapter = new InventoryAdapter(Comment.inventoryInfos, Comment.brandLists,
                            Comment.varietyInfos, getActivity(), dataSourceCode);
                    lvDialogSelect.setAdapter(adapter);
                }

            }
        });

        // 点击事件
        lvDialogSelect.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Sets the label, the code sent on confirm, and a black text color that stands
                // apart from the grey placeholder color set on reset.
                if (dataSourceCode.equals("T_MST_Warehouse")) {
                    tvWarehouseArea.setText(Comment.inventoryInfos.get(position).getWarehouseName().toString());
                    warehouseCode = Comment.inventoryInfos.get(position).getWarehouseID();
                    tvWarehouseArea.setTextColor(Color.parseColor("#000000"));
                } else {
                    tvBrand.setTextColor(Color.parseColor("#000000"));
                    tvBrand.setText(Comment.brandLists.get(position).getBrandName().toString());
                    brandId = Comment.brandLists.get(position).getBrandID();
                }
                // Dismisses without destroying the dialog, so the next showltDialog call reuses
                // it.
                mDialog.dismiss();

            }
        });

    }

    /**
     * Handles two requests: 100 merges the goods returned by the search activity, and 102 turns a
     * scanned barcode into a new search.
     */
    @SuppressWarnings({"unchecked"})
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 根据上面发送过去的请求码来区别
        if (requestCode == 100 && resultCode == 101) {
            Bundle bundle = data.getExtras();
            // The selected goods arrive as one serialized list under "submitGoodsList".
            List<OrderGoodsDetailModel> list = (List<OrderGoodsDetailModel>) bundle.getSerializable("submitGoodsList");

            // When the host activity's intent has the extra "flag" set to true, the merge also
            // checks the delete list and marks rows "1" or "2"; otherwise it only merges.
            if (getActivity().getIntent().getBooleanExtra("flag", false)) {

                for (int i = 0; i < list.size(); i++) {
                    // 获取添加的商品
                    OrderGoodsDetailModel submitGoodsModel = list.get(i);
                    boolean exist = false;
                    boolean restored = false;

                    // Rows match by inventory id and the loop never stops early, so every matching
                    // row gets one more unit.
                    for (int k = 0; k < orderGoodsDetailList.size(); k++) {
                        // 获取集合中的商品
                        OrderGoodsDetailModel detailModel = orderGoodsDetailList.get(k);
                        // 比较集合里是否有添加的商品
                        if (submitGoodsModel.getInventoryId().equals(detailModel.getInventoryId())) {
                            // 有就把集合中的该商品的数量增加1
                            detailModel.setSalesQuantity((Double.valueOf(detailModel.getSalesQuantity()) + 1) + "");
                            // Recomputes the row's box and piece split from the new quantity.
                            CommonUtil.calculateBoxAndPiece(detailModel.getSalesQuantity(), detailModel);
                            exist = true;
                        }

                    }
                    // 集合里不包含该商品
                    if (!exist) {
                        // Runs backwards so remove(k) cannot shift any index not yet visited.
                        for (int k = orderGoodsDeleteList.size() - 1; k >= 0; k--) {
                            OrderGoodsDetailModel detailModel = orderGoodsDeleteList.get(k);

                            // A previously deleted row is reused: flag "2", price taken from the
                            // new pick, quantity reset to 1, then moved from the delete list to
                            // the detail list.
                            if (submitGoodsModel.getInventoryId().equals(detailModel.getInventoryId())) {

                                // 把删除集合里的数据标志改变
                                orderGoodsDeleteList.get(k).setFlag("2");
                                // 修改单价
                                orderGoodsDeleteList.get(k).setSalesPrice(submitGoodsModel.getSalesPrice());
                                // 修改数量
                                orderGoodsDeleteList.get(k).setSalesQuantity("1");
                                CommonUtil.calculateBoxAndPiece(orderGoodsDeleteList.get(k).getSalesQuantity(), orderGoodsDeleteList.get(k));
                                // 添加到添加列表
                                orderGoodsDetailList.add(orderGoodsDeleteList.get(k));
                                // 从删除列表移除
                                orderGoodsDeleteList.remove(k);
                                restored = true;

                            }

                        }
                        // Found in neither list, so the row is marked "1" and appended.
                        if (!restored) {
                            // 标记为添加
                            submitGoodsModel.setFlag("1");
                            // 集合里没有商品就添加
                            orderGoodsDetailList.add(submitGoodsModel);

                        }

                    }

                }
            } else {

                // Without the flag extra, the merge does the same quantity bump but never uses the
                // delete list and sets no flag.
                for (int i = 0; i < list.size(); i++) {
                    // 获取添加的商品
                    OrderGoodsDetailModel submitGoodsModel = list.get(i);
                    boolean exist = false;
                    for (int k = 0; k < orderGoodsDetailList.size(); k++) {
                        // 获取集合中的商品
                        OrderGoodsDetailModel detailModel = orderGoodsDetailList.get(k);
                        // 比较集合里是否有添加的商品
                        if (submitGoodsModel.getInventoryId().equals(detailModel.getInventoryId())) {
                            // 有就把集合中的该商品的数量增加1
                            detailModel.setSalesQuantity((Double.valueOf(detailModel.getSalesQuantity()) + 1) + "");
                            CommonUtil.calculateBoxAndPiece(detailModel.getSalesQuantity(), detailModel);
                            exist = true;
                        }

                    }
                    // 集合里不包含该商品
                    if (!exist) {

                        // 集合里没有商品就添加
                        orderGoodsDetailList.add(submitGoodsModel);
                    }
                }
            }
            // The order fragment is reloaded only when at least one row exists.
            if (orderGoodsDetailList != null && orderGoodsDetailList.size() > 0) {
                /** 更新orderFragment的数据 */
                ((NewOrderActivity) getActivity()).orderFragment.LoadData();

            }
            // 改变列表数据
            adapter.setOrderGoodsDetailList(orderGoodsDetailList);

            // 刷新listView的ui
            adapter.notifyDataSetChanged();
            ((NewOrderActivity) getActivity()).calculate("orderDetail");
        }
        // Only a RESULT_OK result with non-null data starts the barcode lookup.
        if (requestCode == 102) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    // 扫描到的内容
                    String scanResult = data.getStringExtra("SCAN_RESULT");
                    // 调取扫码后的商品接口
                    ProcessDialogUtils.showProcessDialog(getActivity());
                    RequestParams params = new RequestParams();
                    // Barcode carries the raw scanned text to the server.
                    params.put("Action", "GettOrderSalesInventoryGoodsByScan");// 获取商品接口
                    params.put("AccountCode", mAccountCode);
                    params.put("UserCode", mUserCode);
                    params.put("UserPassword", mPassword);
                    params.put("SessionKey", mSessionKey);
                    params.put("Barcode", scanResult);// 扫描到的条码

                    client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort), params,
                            new AsyncHttpResponseHandler(getActivity()) {
                                @Override
                                public void onSuccess(int statusCode, String content) {
                                    super.onSuccess(statusCode, content);
                                    try {
                                        JSONObject jsonObject = new JSONObject(content);
                                        if (jsonObject.getInt("Status") == 0) {

                                            // The server's Result becomes onlyCode, replacing any
                                            // unique code typed earlier; the other filters keep
                                            // their last confirmed values.
                                            onlyCode = jsonObject.getString("Result");
                                            // 更多筛选条件的最终方法
                                            Intent intent = new Intent();
                                            Bundle bundle = new Bundle();
                                            bundle.putString("goodsCode", goodsCode);
                                            bundle.putString("onlyCode", onlyCode);
                                            bundle.putString("brandId", brandId);
                                            bundle.putString("warehouseCode", warehouseCode);
                                            bundle.putString("goodsName", goodsName);
                                            bundle.putBoolean("isFilterQuantityEqZero", isFilterQuantityEqZero);
                                            intent.setClass(getActivity(), InventoryGoodsSearchListActivity.class);
                                            intent.putExtras(bundle);
                                            // Uses request code 100, so the chosen goods go
                                            // through the same merge as a manual search.
                                            startActivityForResult(intent, 100);
                                        } else if (jsonObject.getInt("Status") == -4
                                                || jsonObject.getInt("Status") == -3
                                                || jsonObject.getInt("Status") == -990
                                                || jsonObject.getInt("Status") == -2) {
                                            AlertAnimateUtil.showReLoginDialog(getActivity(), "异常登录",
                                                    jsonObject.getString("Message"));
                                        } else {
                                            ToastUtil.showShortToast(getActivity(), jsonObject.getString("Message"));

                                        }
                                    } catch (JSONException e) {
                                        // Unlike loadData, a parse failure here only prints the
                                        // stack trace and shows no toast; the progress dialog
                                        // still closes below.
                                        e.printStackTrace();
                                    }
                                    ProcessDialogUtils.closeProgressDilog();
                                }

                                @Override
                                public void onFailure(Throwable error, String content) {
                                    super.onFailure(error, content);

                                    // Same failure handling as loadData: the server text if any,
                                    // otherwise a generic network message.
                                    if (content != null && content.length() > 0) {
                                        ToastUtil.showShortToast(getActivity(), content);
                                    } else {
                                        ToastUtil.showShortToast(getActivity(), "网络异常");
                                    }

                                    ProcessDialogUtils.closeProgressDilog();

                                }
                            });
                }
            }
        }
    }

}
