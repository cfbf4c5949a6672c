/*
 * Looks up inventory records by a unique code, either typed into the search box or returned from
 * the scan screen, and lists them. Both triggers show a progress dialog, stop any earlier worker
 * looper, then post an OrderSearchRunnable to a fresh HandlerThread. The runnable sends the form
 * request and hands the raw response to handler (what 1) or an error text to exceptionHandler
 * (what 0). Both run on the main thread. They close the dialog and quit the worker, then either
 * rebuild the list from the JSON, show the no-data layout, or show the server message.
 * commonHandler is the shared state that lets a new or finished search quit the current worker.
 */
package com.tortenia.iboss.activity.order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseFragment;
import com.tortenia.iboss.activity.photo.CaptureActivity;
import com.tortenia.iboss.adapters.ProductListAdapter;
import com.tortenia.iboss.model.ProductItemModel;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.CommonUtil;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>
 * 标题：OrderSearchFragment
 * </p>
 * <p>
 * 描述：订单查找
 * </p>
 * */
public class OrderSearchFragment extends IBossBaseFragment {
    /**
     * 唯一码搜索框
     */
    private EditText edtSearch;
    /**
     * 产品列表集合对象
     */
    private List<ProductItemModel> productList;
    /**
     * 产品列表适配器对象
     */
    private ProductListAdapter productListAdapter;
    /**
     * 产品列表
     */
    private ListView mLstView;
    /**
     * 扫描唯一码的图标
     */
    private ImageView ivScan;
    /**
     * 没有数据时的提示布局
     */
    private LinearLayout llnodata;

    /**
     * Bound to the looper of the worker thread of the latest search; null until the first search,
     * replaced by every new search, and its looper is quit when another search starts or when a
     * result or error arrives.
     */
    private Handler commonHandler;

    /**
     * 设置Fragment要显示的布局
     *
     *
     * @return 布局的id
     */
    @Override
    protected int initContentView() {
        return R.layout.activity_order_search;
    }

    /**
     * 得到当前界面的控件
     */
    @Override
    protected void findViewById() {
        edtSearch = (EditText) findView(R.id.edtOnlyCode);
        mLstView = (ListView) findView(R.id.orderList);
        ivScan = (ImageView) findView(R.id.ivScan);
        llnodata = (LinearLayout) findView(R.id.ll_no_data);

    }

    /**
     * 给当前界面的控件绑定事件
     */
    @Override
    protected void setOnClick() {
        // Launches the scan screen with request code 102; the scanned text comes back through
        // onActivityResult, which checks the same number before searching.
        ivScan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), CaptureActivity.class);
                startActivityForResult(intent, 102);
            }
        });
        edtSearch
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId,
                                                  KeyEvent event) {
                        // Only the keyboard Go action starts a search and returns true to consume
                        // it; every other action returns false so the default handling still runs.
                        if (actionId == EditorInfo.IME_ACTION_GO) {
                            InputMethodManager imm = (InputMethodManager) getActivity()
                                    .getSystemService(
                                            Context.INPUT_METHOD_SERVICE);
                            // Uses the window token of whatever view has focus to close the soft
                            // keyboard before the dialog appears.
                            imm.hideSoftInputFromWindow(
                                    getActivity().getCurrentFocus()
                                            .getApplicationWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);

                            String onlyCode = edtSearch.getText().toString();
                            if (TextUtils.isEmpty(onlyCode)) {
                                ToastUtil.showShortToast(getActivity(), "唯一编码不能为空！");
                            } else {
                                // Empties the rows from an earlier search so they don't stay
                                // visible while waiting; the list and adapter exist only after a
                                // search that returned rows.
                                if (productListAdapter != null && productList != null) {
                                    productList.clear();
                                    productListAdapter.notifyDataSetChanged();
                                }
                                ProcessDialogUtils
                                        .showProcessDialog(getActivity());
                                // Dropping pending work and quitting the old looper means at most
                                // one worker queue stays alive; a request already inside run()
                                // still finishes and posts its result to handler.
                                if (commonHandler != null) {
                                    commonHandler.removeCallbacksAndMessages(null);
                                    commonHandler.getLooper().quit();
                                }
                                // Each search gets its own low-priority thread; its looper must
                                // exist before the Handler below can bind to it, hence start()
                                // first.
                                HandlerThread handlerThread = new HandlerThread("productListThread", Thread.MIN_PRIORITY);
                                handlerThread.start();
                                commonHandler = new Handler(handlerThread.getLooper());
                                // Typed codes use the action GetInventoryAndroid, while scanned
                                // codes in onActivityResult use GetInventoryByScanAndroid; the
                                // rest of the request is the same.
                                OrderSearchRunnable productListRunnable = new OrderSearchRunnable("GetInventoryAndroid", onlyCode);
                                commonHandler.post(productListRunnable);

                            }
                            return true;
                        }
                        return false;
                    }
                });
    }

    /**
     * 设置标题栏
     */
    @Override
    protected void setTitleBar() {

    }

    /**
     * 当前界面的数据初始化
     */
    @Override
    protected void initData() {

    }

    /**
     * Created without a looper argument, so it binds to the thread that constructs the fragment
     * and runs its switch there; it only reacts to what 1, whose bundle carries the raw response
     * under "result".
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @SuppressWarnings("static-access")
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    Bundle bundle = msg.getData();
                    String orderResult = bundle.getString("result");
                    // The dialog is closed and the worker stopped before parsing, so both happen
                    // even when the parse below throws.
                    ProcessDialogUtils.closeProgressDilog();
                    if (commonHandler != null) {
                        commonHandler.removeCallbacksAndMessages(null);
                        commonHandler.getLooper().quit();
                    }
                    try {
                        JSONObject resultObj = new JSONObject(orderResult);
                        // optInt yields 0 when Status is missing, so a reply without that key
                        // follows the success branch.
                        int status = resultObj.optInt("Status");
                        String message = resultObj.optString("Message");
                        JSONArray resultArray = resultObj
                                .optJSONArray("Result");
                        if (status == 0) {
                            // A missing or empty Result array both lead to the no-match branch
                            // further down.
                            if (resultArray != null && resultArray.length() > 0) {
                                // A new list replaces the old one on every hit, and a new adapter
                                // is built over it after the loop.
                                productList = new ArrayList<>();
                                for (int i = 0; i < resultArray.length(); i++) {
                                    // A non-object element gives null here, and the next call then
                                    // throws into the catch block, which shows the parse-error
                                    // toast.
                                    JSONObject obj = resultArray
                                            .optJSONObject(i);
                                    String productCode = obj.optString("Code");
                                    String onlyCode = obj.optString("OnlyCode");
                                    String gradeName = obj
                                            .optString("GradeName");
                                    String brandName = obj.optString("BrandName");
                                    String specification = obj
                                            .optString("Specification");
                                    String colorNumber = obj
                                            .optString("ColorNumber");
                                    String warehouseName = obj
                                            .optString("WarehouseName");
                                    // optDouble gives NaN for a missing key and optString gives an
                                    // empty string; quantities are stored as text via
                                    // String.valueOf, so 12 becomes "12.0".
                                    double inventoryQuantity = obj
                                            .optDouble("InventoryQuantity");
                                    String positionNumber = obj
                                            .optString("PositionNumber");
                                    double balanceQuantity = obj
                                            .optDouble("BalanceQuantity");
                                    int circulateType = obj
                                            .optInt("CirculateType");
                                    double acreage = obj.optDouble("Acreage");
                                    int decimalPlaces = obj
                                            .optInt("DecimalPlaces");
                                    int inventoryId = obj.optInt("InventoryID");

                                    ProductItemModel productModel = new ProductItemModel();
                                    productModel.setProductCode(productCode);
                                    productModel.setOnlyCode(onlyCode);
                                    productModel.setAcreage(acreage);
                                    productModel.setCirculateType(circulateType);
                                    productModel.setDecimalPlaces(decimalPlaces);
                                    productModel
                                            .setInventoryQuantity(String
                                                    .valueOf(inventoryQuantity));
                                    productModel.setGradeName(gradeName);
                                    productModel.setBrandName(brandName);
                                    productModel.setSpecification(specification);
                                    productModel.setColorNumber(colorNumber);
                                    productModel.setWarehouseName(warehouseName);
                                    productModel.setPositionNumber(positionNumber);
                                    productModel
                                            .setBalanceQuantity(String
                                                    .valueOf(balanceQuantity));
                                    productModel.setInventoryId(String
                                            .valueOf(inventoryId));
                                    // Every row starts unchecked, with both prices at "0.00" and
                                    // an empty remark.
                                    productModel.setCheckStatus(false);
                                    productModel.setSalesPrice("0.00");
                                    productModel.setMarkedPrice("0.00");
                                    String quantity = "1.00";
                                    // The starting order quantity for each row is derived by
                                    // CommonUtil from a base of "1.00" together with the row's
                                    // circulate type, decimal places passed as text, and acreage.
                                    String orderQuantity =
                                            CommonUtil
                                                    .calculateOrderQuantity(
                                                            circulateType,
                                                            String.valueOf(decimalPlaces),
                                                            quantity,
                                                            acreage);
                                    productModel.setQuantity(orderQuantity);
                                    productModel.setRemark("");
                                    productList.add(productModel);
                                }
                                productListAdapter = new ProductListAdapter(getActivity(), productList);
                                mLstView.setAdapter(productListAdapter);
                                // The listener is attached again after each successful search,
                                // together with the new adapter.
                                mLstView
                                        .setOnScrollListener(new OnScrollListener() {
                                            @Override
                                            public void onScrollStateChanged(AbsListView view, int scrollState) {
                                                // Hides the keyboard only when the user starts
                                                // dragging the list, not during fling or idle
                                                // states.
                                                if (AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState) {
                                                    CommonUtil.hideSoftInput(mLstView);
                                                }
                                            }

                                            @Override
                                            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                                            }
                                        });
                                llnodata.setVisibility(View.GONE);

                            } else {
                                // Clears any earlier rows so the no-data layout and alert are not
                                // shown over stale results.
                                if (productListAdapter != null && productList != null) {
                                    productList.clear();
                                    productListAdapter.notifyDataSetChanged();
                                }
                                AlertAnimateUtil.alertShow(getActivity(), "提示",
                                        "未找到匹配结果");
                                llnodata.setVisibility(View.VISIBLE);
                            }

                        } else if (status == -4
                                || status == -990
                                || status == -3
                                || status == -2) {
                            // These four status values open the re-login dialog with the server's
                            // message; any other nonzero status only shows that message as a
                            // toast.
                            AlertAnimateUtil.showReLoginDialog(getActivity(),
                                    "异常登录", message);
                        } else {
                            ToastUtil.showShortToast(getActivity(), message);
                        }

                    } catch (Exception e) {
                        // Reached when the response is not valid JSON, is null, or an element is
                        // missing; the list is left as it was.
                        e.printStackTrace();
                        ToastUtil.showShortToast(getActivity(), "数据解析异常");
                    }

                    break;
            }
        }

        ;
    };

    /**
     * Receives what 0 from the worker when the request throws; it closes the dialog, stops the
     * worker and toasts the text stored under "message".
     */
    @SuppressLint("HandlerLeak")
    Handler exceptionHandler = new Handler() {
        @SuppressLint("HandlerLeak")
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    ProcessDialogUtils.closeProgressDilog();
                    if (commonHandler != null) {
                        commonHandler.removeCallbacksAndMessages(null);
                        commonHandler.getLooper().quit();
                    }
                    String message = msg.getData().getString("message");
                    ToastUtil.showShortToast(getActivity(), message);
                    break;
            }

        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a completed scan launched with request code 102 triggers a search; cancelled scans
        // and null data are ignored.
        if (requestCode == 102 && resultCode == getActivity().RESULT_OK) {
            if (data != null) {
                String code = data.getStringExtra("SCAN_RESULT");
                edtSearch.setText(code);
                // Places the cursor after the scanned text so further typing appends to it.
                edtSearch.setSelection(code.length());
                ProcessDialogUtils.showProcessDialog(getActivity());
                if (commonHandler != null) {
                    commonHandler.removeCallbacksAndMessages(null);
                    commonHandler.getLooper().quit();
                }

                // Same worker setup as the typed search: stop the old looper, start a new thread,
                // bind commonHandler, post the runnable.
                HandlerThread handlerThread = new HandlerThread("productListThread", Thread.MIN_PRIORITY);
                handlerThread.start();
                commonHandler = new Handler(handlerThread.getLooper());
                OrderSearchRunnable productListRunnable = new OrderSearchRunnable("GetInventoryByScanAndroid", code);
                commonHandler.post(productListRunnable);

            }
        }
    }

    /**
     * Runs on the worker thread; it carries only the action name and code, and reads the account
     * fields, client and server settings from the enclosing fragment.
     */
    private class OrderSearchRunnable implements Runnable {
        String onlyCode;
        String action;

        public OrderSearchRunnable(String action, String onlyCode) {
            this.onlyCode = onlyCode;
            this.action = action;
        }

        public void run() {
            // Form fields are the action, the account and session credentials from the base
            // fragment, and the search filters, of which only OnlyCode carries a value.
            List<NameValuePair> requestParam = new ArrayList<NameValuePair>();
            requestParam
                    .add(new BasicNameValuePair("Action", action));
            requestParam
                    .add(new BasicNameValuePair("AccountCode", mAccountCode));
            requestParam
                    .add(new BasicNameValuePair("UserCode", mUserCode));
            requestParam
                    .add(new BasicNameValuePair("UserPassword", mPassword));
            requestParam
                    .add(new BasicNameValuePair("SessionKey", mSessionKey));
            requestParam.add(new BasicNameValuePair("Code", ""));
            requestParam.add(new BasicNameValuePair("OnlyCode", onlyCode));
            requestParam.add(new BasicNameValuePair("ColorNumber", ""));
            requestParam.add(new BasicNameValuePair("WarehouseCode", ""));
            requestParam.add(new BasicNameValuePair("Specification", ""));
            try {
                // A blocking call on the worker thread; the whole response string is passed
                // unparsed to the main thread.
                String result = client
                        .post(String
                                        .format("http://%s:%s/WebService/SMD/DKSMD.aspx",
                                                mServerAddressIp,
                                                mServerAddressPort), requestParam,
                                getActivity());
                Bundle b = new Bundle();
                b.putString("result", result);
                // The what value picks the receiver's case: 1 is handled by handler, 0 by
                // exceptionHandler; each handler ignores other values.
                Message m = new Message();
                m.what = 1;
                m.setData(b);
                handler.sendMessage(m);
            } catch (Exception e) {
                // Any failure of the request, whatever its cause, reaches the user as the same
                // network-error text.
                Bundle b = new Bundle();
                b.putString("message", "网络异常");
                Message m = new Message();
                m.what = 0;
                m.setData(b);
                exceptionHandler.sendMessage(m);
                e.printStackTrace();
            }
        }
    }
}
