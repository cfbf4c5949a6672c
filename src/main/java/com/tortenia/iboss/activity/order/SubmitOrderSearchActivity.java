/*
 * Lets the user look up a customer by code or name, optionally narrowed by a channel and a
 * customer type, and hands the tapped customer back to the calling screen as a result. The search
 * fields sit in a list header above the results. The search icon posts a query to the server, and
 * the rows that come back are appended to searchResultList, which the result adapter also wraps.
 * Tapping the channel or type row fetches a pick list into baseinfolist and opens a filterable
 * dialog. The chosen ID is stored in ChannelID or CustomerType and sent with the next search. The
 * dialog listeners share name, baseinfolist and the static cachelist.
 */
package com.tortenia.iboss.activity.order;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseActivity;
import com.tortenia.iboss.adapters.SubOrderChannelAdapter;
import com.tortenia.iboss.adapters.SubOrderCustomerTypeAdapter;
import com.tortenia.iboss.adapters.SubmitOrderSearchAdapter;
import com.tortenia.iboss.model.OrderSearchInfoModel;
import com.tortenia.iboss.model.SubOrderBaseInfo;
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

public class SubmitOrderSearchActivity extends IBossBaseActivity {
    private TextView searchCustomer,searchCustomerCode;
    private TextView searchChannel, searchCustomerType;
    private ListView searchlist;
    private SubmitOrderSearchAdapter adapter;
    private ImageView ivLeft, ivSearch;
    private List<OrderSearchInfoModel> searchResultList;
    /**
     * These four filter fields start empty, so any filter the user has not filled in is posted as
     * an empty string. They change only when a search runs or a dialog pick is made.
     */
    private String CustomerCode = "";
    private String CustomerName = "";
    private String ChannelID = "";
    private String CustomerType = "";
    /**
     * Result code passed to setResult together with the chosen customer. The caller tells this
     * screen's result apart by this value.
     */
    private int RESULT_CODE = 100;
    private TextView tvCenter;
    private LinearLayout llSearchChannel, customerTypeLin;
    private AlertDialog mDialog;
    private List<SubOrderBaseInfo> baseinfolist;
    /**
     * Holds the dialog rows that match the current filter text, or null when no filter has been
     * typed since the dialog opened or since the last pick. The dialog's item click reads
     * positions against this list whenever it is non-empty.
     */
    public static List<SubOrderBaseInfo> cachelist;
    private ListView lstSelect;
    private EditText edtSearch;
    /**
     * Data source code of the dialog that is open or was opened last. The dialog's click and text
     * listeners branch on it long after showltDialog returns.
     */
    private String name;


    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_submit_order_search);
        // The same list instance is wrapped by the adapter created in setOnclick and filled in
        // place by Load, so it must exist before that adapter is built.
        searchResultList = new ArrayList<OrderSearchInfoModel>();
    }

    @Override
    protected void setTitleBar() {

    }

    @Override
    protected void findViewById() {
        // 加载head
        View head = android.view.View.inflate(this, R.layout.submit_order_search_head, null);
        ivLeft = (ImageView) findViewById(R.id.iv_left);
        tvCenter = (TextView) findViewById(R.id.tv_center);

        // The search inputs live in the inflated header view, not the activity layout, so they are
        // looked up on head.
        searchCustomerCode = (EditText) head.findViewById(R.id.searchcustomercode);
        searchCustomer = (EditText) head.findViewById(R.id.etCustomerName);
        searchChannel = (TextView) head.findViewById(R.id.tvChannel);
        llSearchChannel = (LinearLayout) head.findViewById(R.id.channelLin);
        searchCustomerType = (TextView) head.findViewById(R.id.CustomerType);
        customerTypeLin = (LinearLayout) head.findViewById(R.id.customerTypeLin);
        searchlist = (ListView) findViewById(R.id.searchlist);
        searchlist.setDividerHeight(0);
        ivSearch = (ImageView) findViewById(R.id.searchc);
        tvCenter.setVisibility(View.VISIBLE);
        tvCenter.setText("客户编码");
        ivLeft.setVisibility(View.VISIBLE);

        // Because the search form is added as a list header, it scrolls with the results, and
        // every list position is shifted by the header count. On older Android versions a header
        // must be added before setAdapter, which happens in setOnclick.
        searchlist.addHeaderView(head);
    }

    @Override
    protected void setOnclick() {
        ivLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        llSearchChannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseinfo("T_MST_Channel");
            }
        });
        customerTypeLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseinfo("CustomerType");
            }
        });
        // Returns the tapped customer to the caller as a serializable extra under
        // "SearchInfoModel", then closes the screen.
        searchlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                Bundle b = new Bundle();
                // A tap on the header itself carries no customer, so it is ignored.
                if (position < searchlist.getHeaderViewsCount()) {
                    return;
                }
                // Converts the list position to a data index. With one header, a tap at position 1
                // reads searchResultList index 0.
                OrderSearchInfoModel searchInfoModel = searchResultList.get(position - searchlist.getHeaderViewsCount());
                b.putSerializable("SearchInfoModel", searchInfoModel);
                intent.putExtras(b);
                setResult(RESULT_CODE, intent);
                finish();
            }
        });
        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomerCode = searchCustomerCode.getText().toString();
                CustomerName = searchCustomer.getText().toString();
                // A search needs at least a code or a name. The channel and type filters alone are
                // not enough to send a request.
                if (TextUtils.isEmpty(CustomerCode) && TextUtils.isEmpty(CustomerName)) {
                    ToastUtil.showShortToast(getApplicationContext(), "客户编码与客户名称不能同时为空");
                } else {
                    /**
                     * 隐藏软键盘
                     */
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    // Load appends to searchResultList, so old results are cleared first. Without
                    // this, a second search would show the earlier rows followed by the new ones.
                    if (searchResultList != null && searchResultList.size() > 0) {
                        searchResultList.clear();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                    Load();
                }

            }
        });
        adapter = new SubmitOrderSearchAdapter(this, searchResultList);
        searchlist.setAdapter(adapter);
    }

    /**
     * Posts the current filters to the "GetCutomersDataSource" action using the session
     * credentials from the base activity. Each returned row becomes an OrderSearchInfoModel
     * appended to searchResultList, and the progress dialog stays up until the response is
     * handled.
     */
    private void Load() {

        ProcessDialogUtils.showProcessDialog(this);

        RequestParams params = new RequestParams();
        params.put("Action", "GetCutomersDataSource");
        params.put("AccountCode", mAccountCode);// 帐套编码
        params.put("UserCode", mUserCode);// 操作员编码
        params.put("UserPassword", mPassword);// 密码
        params.put("SessionKey", mSessionKey);
        params.put("CustomerCode", CustomerCode);// 客户编号
        params.put("CustomerName", CustomerName);// 客户名称
        params.put("ChannelID", ChannelID);// 渠道ID
        params.put("CustomerType", CustomerType);// 客户类型


        // Both requests in this screen go to the same endpoint, built from the configured server
        // address and port. The Action parameter selects the operation.
        String url = String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort);

        client.post(url, params, new AsyncHttpResponseHandler(this) {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    if (jsonObject.getInt("Status") == 0) {
                        // "Result" is read as a string and parsed again as an array, and each
                        // element is read as a string and parsed again as an object.
                        JSONArray array = new JSONArray(jsonObject.getString("Result"));
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jsonObj = new JSONObject(array.getString(i));
                            OrderSearchInfoModel info = new OrderSearchInfoModel();
                            info.setCustomerName(jsonObj.optString("CustomerName"));
                            info.setCustomerCode(jsonObj.optString("CustomerCode"));
                            // optInt and optString give 0 and "" for a missing key, so an
                            // incomplete row is still added with default values instead of failing
                            // the whole parse.
                            final int customerId = jsonObj.optInt("CustomerID");
                            final int channelId = jsonObj.optInt("ChannelID");
                            final String filingID = jsonObj.optString("FilingID");
                            info.setChannelId(channelId);
                            info.setFilingId(filingID);
                            final String channelName = jsonObj.optString("ChannelName");
                            info.setChannelName(channelName);
                            final int districtId = jsonObj.optInt("District");
                            final String districtName = jsonObj.optString("DistrictName");
                            // The district arrives as a number but is stored as text. A missing
                            // District therefore becomes "0".
                            info.setDistrictId(String.valueOf(districtId));
                            info.setDistrictName(districtName);
                            final String telephone = jsonObj.optString("Telephone");
                            info.setTelephone(telephone);
                            final String address = jsonObj.optString("Address");
                            info.setAddress(address);
                            final int staffId = jsonObj.optInt("StaffID");
                            info.setStaffId(staffId);
                            final String staffName = jsonObj.optString("StaffName");
                            info.setStaffName(staffName);
                            //客户类型
                            final int customerType = jsonObj.optInt("CustomerType");
                            info.setCustomerType(customerType);
                            final String customerTypeName = jsonObj.optString("CustomerTypeName");
                            info.setCustomerTypeName(customerTypeName);
                            //组织机构信息
                            final int organizationId = jsonObj.optInt("OrganizationID");
                            info.setOrganizationId(organizationId);
                            final String organizationCode = jsonObj.optString("OrganizationCode");
                            info.setOrganizationCode(organizationCode);
                            final String organizationName = jsonObj.optString("OrganizationName");
                            info.setOrganizationName(organizationName);

                            info.setCustomerId(customerId);
                            searchResultList.add(info);
                        }
                        // An empty result shows a notice and returns before setData. The list was
                        // already cleared before the request, so it stays empty. The early return
                        // skips the final close at the end of the method, so the progress dialog
                        // is closed here.
                        if (searchResultList.size() == 0) {
                            ToastUtil.showShortToast(getApplicationContext(), "当前没有数据");
                            ProcessDialogUtils.closeProgressDilog();
                            return;
                        }
                        adapter.setData(searchResultList);
                    } else if (jsonObject.getInt("Status") == -4 || jsonObject.getInt("Status") == -990 || jsonObject.getInt("Status") == -3 || jsonObject.getInt("Status") == -2) {
                        AlertAnimateUtil.showReLoginDialog(SubmitOrderSearchActivity.this, "异常登录", jsonObject.getString("Message"));
                        ProcessDialogUtils.closeProgressDilog();
                    } else {
                        ToastUtil.showShortToast(getApplicationContext(), jsonObject.getString("Message"));
                        ProcessDialogUtils.closeProgressDilog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed response keeps any rows parsed before the error in
                    // searchResultList, but setData is not called for them.
                    ToastUtil.showShortToast(getApplicationContext(), "数据解析异常");
                }
                // Closes the progress dialog on every path that reaches the end of the method:
                // success with rows, error statuses and parse failures.
                ProcessDialogUtils.closeProgressDilog();
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // The server's error body is shown when there is one. Otherwise a generic network
                // message is used.
                if (content != null && content.length() > 0) {
                    ToastUtil.showShortToast(getApplicationContext(), content);
                } else {
                    ToastUtil.showShortToast(getApplicationContext(), "网络异常");
                }
                ProcessDialogUtils.closeProgressDilog();
            }
        });


    }

    /**
     * Fetches one pick list from the "GetDataSource" action and opens the selection dialog for it.
     * Only "T_MST_Channel" and "CustomerType" are turned into rows. Any other code gets a response
     * but no dialog.
     */
    private void baseinfo(final String dataSourceCode) {

        ProcessDialogUtils.showProcessDialog(this);

        RequestParams params = new RequestParams();
        params.put("Action", "GetDataSource");
        params.put("DataSourceCode", dataSourceCode);
        params.put("AccountCode", mAccountCode);// 帐套编码
        params.put("UserCode", mUserCode);// 操作员编码
        params.put("UserPassword", mPassword);// 密码
        params.put("SessionKey", mSessionKey);


        String url = String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort);

        client.post(url, params, new AsyncHttpResponseHandler(this) {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // A fresh list replaces the previous pick list on every response. The dialog
                // adapters and the click fallback in showltDialog read whatever this field holds.
                baseinfolist = new ArrayList<SubOrderBaseInfo>();
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    if (jsonObject.getInt("Status") == 0) {
                        JSONArray array = new JSONArray(jsonObject.getString("Result"));
                        if (dataSourceCode.equals("T_MST_Channel")) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonObj = new JSONObject(array.getString(i));
                                SubOrderBaseInfo info = new SubOrderBaseInfo();
                                // Unlike Load, this uses getInt and getString, so a row missing a
                                // key throws. The catch below then skips the dialog entirely, and
                                // only the progress dialog is closed.
                                info.setChannelID(jsonObj.getInt("ChannelID"));
                                info.setChannelName(jsonObj.getString("ChannelName"));
                                baseinfolist.add(info);
                            }
                            showltDialog(dataSourceCode);
                        }
                        if (dataSourceCode.equals("CustomerType")) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonObj = new JSONObject(array.getString(i));
                                SubOrderBaseInfo info = new SubOrderBaseInfo();
                                info.setCustomerType(jsonObj.getInt("CustomerType"));
                                info.setCustomerTypeName(jsonObj.getString("CustomerTypeName"));
                                baseinfolist.add(info);
                            }
                            showltDialog(dataSourceCode);
                        }
                    } else if (jsonObject.getInt("Status") == -4 || jsonObject.getInt("Status") == -990 || jsonObject.getInt("Status") == -3 || jsonObject.getInt("Status") == -2) {
                        AlertAnimateUtil.showReLoginDialog(SubmitOrderSearchActivity.this, "异常登录", jsonObject.getString("Message"));
                    } else {
                        ToastUtil.showShortToast(getApplicationContext(), jsonObject.getString("Message"));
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
                    ToastUtil.showShortToast(getApplicationContext(), content);
                } else {
                    ToastUtil.showShortToast(getApplicationContext(), "网络异常");
                }
                ProcessDialogUtils.closeProgressDilog();
            }
        });


    }

    /**
     * Builds and shows the selection dialog over baseinfolist for the given data source. It wires
     * item taps to write the chosen name into the header field and the chosen ID into ChannelID or
     * CustomerType. It also wires the search box to rebuild the filtered cachelist.
     */
    private void showltDialog(String dataSourceName) {
        name = dataSourceName;
        // 清除上次弹窗遗留的筛选结果
        cachelist = null;
        // The dialog object is created once and reused. Each call inflates a new content view, so
        // listeners from the previous opening go with the old view.
        if (mDialog == null) {
            mDialog = new AlertDialog.Builder(this).create();
        }
        mDialog.setCanceledOnTouchOutside(false);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_choose, null);
        mDialog.getWindow().setWindowAnimations(R.style.bottom_up_animation);
        // The content view is set after show(), because an AlertDialog installs its own layout
        // when it is first shown. A view set earlier would be replaced.
        mDialog.show();
        mDialog.setContentView(view);
        mDialog.getWindow().setGravity(Gravity.CENTER);
        // Sizes the window to the full display width and height, so the chooser fills the screen.
        mDialog.getWindow().setLayout(getWindowManager().getDefaultDisplay().getWidth(), getWindowManager().getDefaultDisplay().getHeight());
        mDialog.setCanceledOnTouchOutside(true);
        // 允许弹窗内的输入框弹出软键盘
        Window window = mDialog.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);


        lstSelect = (ListView) view.findViewById(R.id.select_list);
        edtSearch = (EditText) view.findViewById(R.id.et_search);

        if (name.equals("T_MST_Channel")) {
            SubOrderChannelAdapter adapter = new SubOrderChannelAdapter(this, baseinfolist);
            lstSelect.setAdapter(adapter);
        }
        if (name.equals("CustomerType")) {
            SubOrderCustomerTypeAdapter adapter = new SubOrderCustomerTypeAdapter(this, baseinfolist);
            lstSelect.setAdapter(adapter);
        }
        lstSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // When a filter has produced rows, the tapped position indexes cachelist.
                // Otherwise it indexes the full baseinfolist. Clearing cachelist after a filtered
                // pick keeps a later tap from reading stale filter results.
                if (cachelist != null && cachelist.size() > 0) {
                    if (name.equals("T_MST_Channel")) {
                        searchChannel.setText(cachelist.get(position).getChannelName().toString());
                        // IDs are kept as strings because Load posts them directly as request
                        // parameters. For example, channel ID 3 is sent as "3".
                        ChannelID = String.valueOf(cachelist.get(position).getChannelID());
                        cachelist = null;
                        mDialog.dismiss();
                    } else if (name.equals("CustomerType")) {
                        searchCustomerType.setText(cachelist.get(position).getCustomerTypeName().toString());
                        CustomerType = String.valueOf(cachelist.get(position).getCustomerType());
                        cachelist = null;
                        mDialog.dismiss();
                    }
                } else {
                    if (name.equals("T_MST_Channel")) {
                        searchChannel.setText(baseinfolist.get(position).getChannelName().toString());
                        ChannelID = String.valueOf(baseinfolist.get(position).getChannelID());
                        mDialog.dismiss();
                    } else if (name.equals("CustomerType")) {
                        searchCustomerType.setText(baseinfolist.get(position).getCustomerTypeName().toString());
                        CustomerType = String.valueOf(baseinfolist.get(position).getCustomerType());
                        mDialog.dismiss();
                    }
                }
            }
        });
        edtSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Rebuilds the matches from the full list on every edit, using a plain substring
                // test on the display name. If the names are "North" and "South", typing "th"
                // keeps both and typing "No" keeps only "North". Deleting all text matches every
                // row, since indexOf("") is 0.
                cachelist = new ArrayList<SubOrderBaseInfo>();
                for (int i = 0; i < baseinfolist.size(); i++) {
                    if (name.equals("CustomerType")) {
                        if (baseinfolist.get(i).getCustomerTypeName().toString().indexOf(edtSearch.getText().toString()) >= 0) {
                            cachelist.add(baseinfolist.get(i));
                        }
                        // A new adapter is set on each pass through the loop. After the last pass,
                        // the list shows the complete filtered set. If baseinfolist is empty, the
                        // loop never runs and the previous adapter stays in place.
                        SubOrderCustomerTypeAdapter adapter = new SubOrderCustomerTypeAdapter(SubmitOrderSearchActivity.this, cachelist);
                        lstSelect.setAdapter(adapter);
                    }
                    // This branch matches on the channel name, while the one above matches on the
                    // customer type name. Which branch runs depends on name, so only one of the
                    // two matches in any dialog.
                    if (name.equals("T_MST_Channel")) {
                        if (baseinfolist.get(i).getChannelName().toString().indexOf(edtSearch.getText().toString()) >= 0) {
                            cachelist.add(baseinfolist.get(i));
                        }
                        SubOrderChannelAdapter adapter = new SubOrderChannelAdapter(SubmitOrderSearchActivity.this, cachelist);
                        lstSelect.setAdapter(adapter);
                    }
                }


            }
        });


    }
}
