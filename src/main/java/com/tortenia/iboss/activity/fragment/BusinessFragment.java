/*
 * Builds the business home screen: a grid of tiles, one for each business function that the user's
 * rights string allows, where each tile opens its own activity when tapped. initData builds the
 * tile list and wires up taps. It relies on the grid, text views, HTTP client and saved login
 * settings that findViewById sets up, so it must run after findViewById. When the audit right is
 * present, a worker HandlerThread runs the audit-list POST request. The result goes back as a
 * Message to a handler created with the fragment, which writes the item count onto the approval
 * tile and sends a broadcast. Coming back from the approval screen with result 101 rebuilds the
 * grid and fetches the count again.
 */
package com.tortenia.iboss.activity.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.approve.ApproveChangeActivity;
import com.tortenia.iboss.activity.auditing.AuditingActivity;
import com.tortenia.iboss.activity.common.IBossBaseFragment;
import com.tortenia.iboss.activity.filling.ReportListActivity;
import com.tortenia.iboss.activity.filling.ReviewandreviewActivity;
import com.tortenia.iboss.activity.inventory.InventoryFrozenFragmentActivity;
import com.tortenia.iboss.activity.inventory.InventoryUnfreezeFragmentActivity;
import com.tortenia.iboss.activity.log.LogActivity;
import com.tortenia.iboss.activity.order.OrderFragmentActivity;
import com.tortenia.iboss.activity.prestorageaudit.PreStoreageAuditActivity;
import com.tortenia.iboss.activity.report.StockingCheckedSearchActivity;
import com.tortenia.iboss.activity.salesnew.SaleListActivity;
import com.tortenia.iboss.activity.salesorder.OrderListActivity;
import com.tortenia.iboss.activity.salesorderoccupy.SalesOrderOperationListActivity;
import com.tortenia.iboss.adapters.FragmentImageGridAdapter;
import com.tortenia.iboss.constant.Constants;
import com.tortenia.iboss.model.FragmentGridViewModel;
import com.tortenia.iboss.net.AsyncHttpCilentUtil;
import com.tortenia.iboss.net.AsyncHttpClient;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class BusinessFragment extends IBossBaseFragment {
    private GridView gv;
    /**
     * Time of the last accepted tile tap in milliseconds; it starts at 0, so the first tap passes
     * the debounce check.
     */
    private long lastClickTime;
    /**
     * Tiles in display order; the grid position indexes straight into this list, and the handler
     * below writes the audit count into index 1.
     */
    List<FragmentGridViewModel> lists;
    private FragmentImageGridAdapter adapter;
    private TextView tvTitle, tvNoBus;
    private SharedPreferences preferences;
    /**
     * Credentials, session key and server address are filled from preferences in findViewById and
     * sent with each audit-list request.
     */
    private String mAccountCode;
    private String mUserCode;
    private String mPassword;
    private String mSessionKey;
    private AsyncHttpClient client;
    private String mIp;
    private String mPort;
    /**
     * Rebuilt from scratch on every SearchRunnable run, so parameters never pile up across
     * repeated fetches.
     */
    private List<NameValuePair> requestParam;
    /**
     * Worker thread and its Handler for the network call; both are replaced every time initData
     * posts a new fetch.
     */
    private Handler mHandler;
    private HandlerThread mHandlerThread;
    /**
     * Action string of the broadcast sent each time a fresh audit count arrives.
     */
    private String ActionName = "intent.approve";


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 100 is the one used to start ApproveChangeActivity; only a return with
        // result 101 rebuilds the grid and fetches the count again.
        if (requestCode == 100 && resultCode == 101)
            initData();
    }

    @Override
    protected void initData() {
        // A fresh adapter and list on each call, so a rebuild replaces the old tiles instead of
        // adding duplicates.
        adapter = new FragmentImageGridAdapter(getActivity());
        lists = new ArrayList<FragmentGridViewModel>();
        // The work-log tile is added without any rights check and always comes first, so the
        // approval tile, when present, sits at index 1.
        FragmentGridViewModel m = new FragmentGridViewModel();
        m.setImageID(R.drawable.business_log);
        m.setImageTitle("工作日志");
        m.setSize("0");
        lists.add(m);
        // An empty rights string shows every tile guarded this way. Otherwise a tile appears only
        // if the rights string contains its function code as a substring.
        if (mRights.equals("") || mRights.contains(Constants.FUNCTION_INTELLIGENT_ANDROIDPHONE_AUDIT)) {
            FragmentGridViewModel m1 = new FragmentGridViewModel();
            m1.setImageID(R.drawable.business_approve);
            m1.setImageTitle("审批");
            m1.setSize("0");
            lists.add(m1);
        }
        if (mRights.equals("") || mRights.contains(Constants.FUNCTION_CUSTOMER_CUSTOMERSFILING_ANDROID)) {
            FragmentGridViewModel m2 = new FragmentGridViewModel();
            m2.setImageID(R.drawable.business_filling);
            m2.setSize("0");
            m2.setImageTitle("客户报备");
            lists.add(m2);
        }
        if (mRights.equals("") || mRights.contains(Constants.FUNCTION_CUSTOMER_FILINGFOLLOW_ANDROID)) {
            FragmentGridViewModel m3 = new FragmentGridViewModel();
            m3.setImageID(R.drawable.business_follow);
            m3.setImageTitle("报备跟进");
            m3.setSize("0");
            lists.add(m3);
        }
        if (mRights.equals("") || mRights.contains(Constants.FUNCTION_ORDER_ANDROID)) {
            FragmentGridViewModel m4 = new FragmentGridViewModel();
            m4.setImageID(R.drawable.business_order);
            m4.setImageTitle("手机开单");
            m4.setSize("0");
            lists.add(m4);
            adapter.setData(lists);
        }
        if (mRights.equals("") || mRights.contains(Constants.FUNCTION_CUSTOMERS_FILING_CHECK_ANDROID)) {
            FragmentGridViewModel m8 = new FragmentGridViewModel();
            m8.setImageID(R.drawable.review);
            m8.setImageTitle("报备审核");
            m8.setSize("0");
            lists.add(m8);
        }
        if (mRights.equals("") || mRights.contains(Constants.ORDER_AUDITING_ANDROID)) {
            FragmentGridViewModel m9 = new FragmentGridViewModel();
            m9.setImageID(R.drawable.review);
            m9.setImageTitle("订单审核");
            m9.setSize("0");
            lists.add(m9);
        }
        if (mRights.equals("") || mRights.contains(Constants.FUNCTION_STOCKING_ANDROID)) {
            FragmentGridViewModel m7 = new FragmentGridViewModel();
            m7.setImageID(R.drawable.report_purchase);
            m7.setImageTitle("库存盘点");
            lists.add(m7);
        }
        if (mRights.equals("") || mRights.contains(Constants.FUNCTION_ORDER_OCCUPY_ANDROID)) {
            FragmentGridViewModel m11 = new FragmentGridViewModel();
            m11.setImageID(R.drawable.orderoccupy);
            m11.setImageTitle("订单占库");
            m11.setSize("0");
            lists.add(m11);
        }
        if (mRights.equals("") || mRights.contains(Constants.FUNCTION_INVENTORY_FREEZE_ANDROID)) {
            FragmentGridViewModel minven = new FragmentGridViewModel();
            minven.setImageID(R.drawable.freeze);
            minven.setImageTitle("库存冻结");
            minven.setSize("0");
            lists.add(minven);
        }
        if (mRights.equals("") || mRights.contains(Constants.FUNCTION_INVENTORY_UNFREEZE_ANDROID)) {
            FragmentGridViewModel minven = new FragmentGridViewModel();
            minven.setImageID(R.drawable.unfreeze);
            minven.setImageTitle("库存解冻");
            minven.setSize("0");
            lists.add(minven);
        }
        if (mRights.equals("") || mRights.contains(Constants.FUNCTION_SALES_ORDER_ANDROID)) {
            FragmentGridViewModel mSaleControl = new FragmentGridViewModel();
            mSaleControl.setImageID(R.drawable.salesorder);
            mSaleControl.setImageTitle("销售订单");
            mSaleControl.setSize("0");
            lists.add(mSaleControl);
        }

        if (mRights.equals("") || mRights.contains(Constants.FUNCTION_PRE_STORAGE_AUDIT_ANDROID)) {
            FragmentGridViewModel minven = new FragmentGridViewModel();
            minven.setImageID(R.drawable.pre_storage_audit);
            minven.setImageTitle("预存审核");
            minven.setSize("0");
            lists.add(minven);
        }
        if (mRights.equals("") || mRights.contains(Constants.FUNCTION_SALES_SALE_ANDROID)) {
            FragmentGridViewModel manufinish = new FragmentGridViewModel();
            manufinish.setImageID(R.drawable.manufinish);
            manufinish.setImageTitle("加工确认");
            manufinish.setSize("0");
            lists.add(manufinish);
        }
        // The grid is bound only after all rights checks, so the adapter holds the final list.
        adapter.setData(lists);
        gv.setAdapter(adapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Taps closer together than MIN_CLICK_TIME are dropped without updating
                // lastClickTime. For example, if MIN_CLICK_TIME is 500 ms, a tap 300 ms after the
                // last accepted one is ignored. Math.abs also lets a tap through if the clock
                // moved backwards.
                if (Math.abs(System.currentTimeMillis() - lastClickTime) >= Constants.MIN_CLICK_TIME) {
                    lastClickTime = System.currentTimeMillis();
                    FragmentGridViewModel m = lists.get(position);
                    // Dispatch goes by title text, so each title compared here must match exactly
                    // the title set when the tile was built in initData.
                    String title = m.getImageTitle();
                    if (title.equals("审批")) {
                        Intent intent = new Intent(getActivity(), ApproveChangeActivity.class);
                        // Started for result with request code 100, which onActivityResult checks
                        // before it rebuilds the grid.
                        startActivityForResult(intent, 100);
                    } else if (title.equals("手机开单")) {
                        Intent intent = new Intent(getActivity(), OrderFragmentActivity.class);
                        startActivity(intent);
                    } else if (title.equals("客户报备")) {
                        Intent intent = new Intent(getActivity(), ReportListActivity.class);
                        // Both filing tiles open ReportListActivity; the "flag" extra, "filling"
                        // here and "follow" for the follow-up tile, picks the list's mode.
                        Bundle b = new Bundle();
                        b.putString("flag", "filling");
                        intent.putExtras(b);
                        startActivity(intent);
                    } else if (title.equals("库存盘点")) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), StockingCheckedSearchActivity.class);
                        startActivity(intent);

                    } else if (title.equals("工作日志")) {
                        Intent intent = new Intent(getActivity(), LogActivity.class);
                        startActivity(intent);
                    } else if (title.equals("报备跟进")) {
                        Intent intent = new Intent(getActivity(), ReportListActivity.class);
                        Bundle b = new Bundle();
                        b.putString("flag", "follow");
                        intent.putExtras(b);
                        startActivity(intent);
                    } else if (title.equals("报备审核")) {
                        Intent intent = new Intent(getActivity(), ReviewandreviewActivity.class);
                        startActivity(intent);
                    } else if (title.equals("订单审核")) {
                        Intent intent = new Intent(getActivity(), AuditingActivity.class);
                        startActivity(intent);
                    } else if (title.equals("订单占库")) {
                        Intent intent = new Intent(getActivity(), SalesOrderOperationListActivity.class);
                        startActivity(intent);
                    } else if (title.equals("库存冻结")) {
                        Intent intent = new Intent(getActivity(), InventoryFrozenFragmentActivity.class);
                        startActivity(intent);
                    } else if (title.equals("库存解冻")) {
                        Intent intent = new Intent(getActivity(), InventoryUnfreezeFragmentActivity.class);
                        startActivity(intent);
                    } else if (title.equals("销售订单")) {
                        Intent intent = new Intent(getActivity(), OrderListActivity.class);
                        startActivity(intent);
                    } else if (title.equals("预存审核")) {
                        Intent intent = new Intent(getActivity(), PreStoreageAuditActivity.class);
                        startActivity(intent);
                    } else if (title.equals("加工确认")) {
                        Intent intent = new Intent(getActivity(), SaleListActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });

        if (mRights.equals("") || mRights.contains(Constants.FUNCTION_INTELLIGENT_ANDROIDPHONE_AUDIT)) {
            // Quit the worker thread left by an earlier initData before starting a new one, so a
            // rebuild does not leave an extra looper running.
            if (mHandlerThread != null)
                mHandlerThread.quit();
            mHandlerThread = new HandlerThread("uploadLogThread", Thread.NORM_PRIORITY);
            mHandlerThread.start();
            // The Handler is bound to the worker's looper, so SearchRunnable's blocking POST runs
            // off the thread that calls initData.
            mHandler = new Handler(mHandlerThread.getLooper());
            mHandler.post(new SearchRunnable());
        }
        // The empty-state text is shown only when no tile ended up in the list.
        if (lists.size() == 0)
            tvNoBus.setVisibility(View.VISIBLE);
    }

    /**
     * Runs on the worker thread. It posts the saved credentials to the audit-list action and, when
     * Status is 0, passes the length of the Result array to the handler below as a string.
     */
    private class SearchRunnable implements Runnable {

        @Override
        public void run() {
            requestParam = new ArrayList<NameValuePair>();
            requestParam.add(new BasicNameValuePair("Action", "GetAuditList"));
            requestParam.add(new BasicNameValuePair("AccountCode", mAccountCode));

            requestParam.add(new BasicNameValuePair("UserCode", mUserCode));
            requestParam.add(new BasicNameValuePair("UserPassword", mPassword));
            requestParam.add(new BasicNameValuePair("SessionKey", mSessionKey));
            // Host and port come from the preferences read in findViewById and are formatted into
            // a plain http URL.
            final String url = String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mIp, mPort);

            try {
                // The return value of client.post is parsed at once as a JSON object with an
                // integer Status field.
                String result = client.post(url, requestParam, getActivity());
                JSONObject jsonObject = new JSONObject(result);
                int status = jsonObject.getInt("Status");
                // A non-zero Status sends no message, so the approval tile keeps its previous
                // count.
                if (status == 0) {
                    JSONArray array = jsonObject.getJSONArray("Result");
                    int size = array.length();
                    Bundle b = new Bundle();
                    Message m = new Message();
                    m.what = 0;
                    b.putString("size", String.valueOf(size));
                    m.setData(b);
                    // The count travels in a Bundle, so the views and adapter are only touched in
                    // handleMessage, on the handler's own thread.
                    handler.sendMessage(m);
                }
            } catch (Exception e) {
                // Network, JSON or missing-key failures are only printed; no message is sent and
                // the tile count stays as it was.
                e.printStackTrace();
            }
        }

    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // The fragment may be detached by the time the request finishes; this check
                    // stops the getActivity() calls below from running on null.
                    if (getActivity() == null)
                        break;
                    String size = msg.getData().getString("size");
                    // The broadcast goes out before the tile is updated, to any receiver
                    // registered for the intent.approve action.
                    Intent mIntent = new Intent(ActionName);
                    getActivity().sendBroadcast(mIntent);
                    // Index 1 is the approval tile: this message is produced only when the audit
                    // right put that tile straight after the work-log tile.
                    lists.get(1).setSize(size);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    @Override
    protected void setOnClick() {

    }

    @Override
    protected int initContentView() {
        return R.layout.fragment_business;
    }

    @Override
    protected void findViewById() {
        // The banner image and its container are resized together below, so both keep the same
        // height.
        ImageView iv = (ImageView) findView(R.id.iv_fragement_business_title);
        iv.setBackgroundResource(R.drawable.business_title);
        DisplayMetrics metric = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        // Only screens wider than 1080 px are resized, and the height keeps a 1080:467 ratio to
        // the width. For example, a width of 1440 gives 1440 * 467 / 1080 = 622 px after integer
        // division.
        if (metric.widthPixels > 1080) {

            LinearLayout llImage = (LinearLayout) findView(R.id.ll_fragement_business_title);
            llImage.setLayoutParams(new LinearLayout.LayoutParams(metric.widthPixels, metric.widthPixels * 467 / 1080));
            iv.setLayoutParams(new LinearLayout.LayoutParams(metric.widthPixels, metric.widthPixels * 467 / 1080));
        }

        tvNoBus = (TextView) findView(R.id.tv_no_bus);
        tvTitle = (TextView) findView(R.id.tv_center);
        gv = (GridView) findView(R.id.gv_fragement_business);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("iBOSS");
        // Credentials, session key and server address are read once here from the private "user"
        // preferences; a missing key becomes an empty string.
        preferences = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
        mAccountCode = preferences.getString("AccountCode", "");
        mUserCode = preferences.getString("UserCode", "");
        mPassword = preferences.getString("UserPassword", "");
        mSessionKey = preferences.getString("SessionKey", "");
        mIp = preferences.getString("ServerAddressIp", "");
        mPort = preferences.getString("ServerAddressPort", "");
        // The shared HTTP client is fetched here, before initData needs it for the background
        // request.
        client = AsyncHttpCilentUtil.getInstance(getActivity());
    }

    @Override
    protected void setTitleBar() {

    }

}
