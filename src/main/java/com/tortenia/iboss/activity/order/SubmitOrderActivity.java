/*
 * Collects customer details for an order built from cart items passed in the launching intent,
 * shows a running total, and sends the order to the web service. A customer comes either from the
 * search activity or from a code typed into CustomerCode, which Load fetches. Both paths end in
 * showData, which fills the form and chains LoadData and then UpdateMarkedPrice to refresh each
 * cart line's prices. Channel, customer type, organization and staff are picked in a searchable
 * dialog that baseinfo fills through the static infolist, showlist and cachelist fields. On submit
 * the form is validated, then saveRunnable posts the order on a HandlerThread and hands the reply
 * to handler or exceptionHandler on the main thread.
 */
package com.tortenia.iboss.activity.order;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseActivity;
import com.tortenia.iboss.adapters.SubOrderChannelAdapter;
import com.tortenia.iboss.adapters.SubOrderCustomerTypeAdapter;
import com.tortenia.iboss.adapters.SubOrderOrganizationAdapter;
import com.tortenia.iboss.adapters.SubOrderStaffAdapter;
import com.tortenia.iboss.adapters.SubmitOrderListAdapter;
import com.tortenia.iboss.model.CartInfoModel;
import com.tortenia.iboss.model.OrderSearchInfoModel;
import com.tortenia.iboss.model.SubOrderBaseInfo;
import com.tortenia.iboss.net.AsyncHttpResponseHandler;
import com.tortenia.iboss.net.RequestParams;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.NumberUtil;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.ToastUtil;
import com.tortenia.iboss.viewscroll.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubmitOrderActivity extends IBossBaseActivity {

    /**
     * Form inputs. On submit the text of CustomerCode, CustomerName and Telephone and of the
     * selector labels is checked for emptiness. The selector labels and their rows open choice
     * dialogs when tapped.
     */
    private EditText Telephone;
    private EditText CustomerCode;
    private LinearLayout customerSearchLin;
    private EditText CustomerName;
    private EditText Address;
    private TextView tvCenter;
    private TextView Channel;
    private LinearLayout staffLin;
    private LinearLayout channelLin;
    private LinearLayout organizationLin;
    private LinearLayout customerTypeLin;
    private TextView CustomerType;
    private TextView Organization;
    private TextView Staff;
    private NoScrollListView suOrderRecyclerview;
    private Button submitOrder;

    /**
     * Shows the goods total minus the rounding amount as two-decimal text. On submit this text is
     * parsed again to range-check the total.
     */
    public TextView totalTv;

    /**
     * Amount subtracted from the goods total. An empty field or a lone "." counts as 0.
     */
    private EditText roundEdt;
    private EditText remarkEdt;
    /**
     * Given focus on submit so that focus leaves whatever row field of the order list is being
     * edited.
     */
    private EditText focusEdt;

    private SubmitOrderListAdapter adapter;

    /**
     * Cart lines taken from the intent extra "cartList" and shown by the adapter. LoadData and
     * UpdateMarkedPrice overwrite SalesPrice and MarkedPrice in these same objects.
     */
    private List<CartInfoModel> orderlist;

    /**
     * Rebuilt on each successful baseinfo reply and then aliased by infolist.
     */
    private List<SubOrderBaseInfo> baseinfolist;

    /**
     * Full choice list for the selector dialog that is currently open. Being static, it is shared
     * by every instance of this activity and outlives any one of them.
     */
    private static List<SubOrderBaseInfo> infolist;

    /**
     * List behind the adapter currently set on selectList. Item clicks index into it, so it must
     * always match what the list displays.
     */
    private static List<SubOrderBaseInfo> showlist;

    /**
     * Filter result rebuilt on each keystroke in the dialog search box and then assigned to
     * showlist.
     */
    public static List<SubOrderBaseInfo> cachelist;

    /**
     * Created once and reused for every selector; showltDialog inflates fresh content into it each
     * time.
     */
    private AlertDialog mDialog;
    private EditText edtSearch;
    private ListView selectList;

    /**
     * Data source code of the dialog that is open. The search filter and the item click listener
     * branch on it.
     */
    private String name;

    /**
     * Header values sent with the save request. They are filled from the form at submit time or by
     * showData after a customer lookup. IDs are held as text produced by String.valueOf on the
     * model's ints.
     */
    private String strCustomerCode;
    private String strCustomerName;
    private String strTelephone;
    private String strCustomerType;
    private String strChannelID;
    private String strOrganizationID;
    private String strStaffID;
    private String strAddress;
    private String strRemarks;
    /**
     * Set only by showData and cleared when Load hits a JSON error. Sent both to the price lookup
     * and with the save.
     */
    private String strCustomerID;
    /**
     * Filing ID from the customer record, sent as FilingID with the save.
     */
    private String mFilngID;

    private ImageView ivLeft;

    /**
     * Request code for the customer search activity. onActivityResult compares against the literal
     * 1, so the two must stay equal.
     */
    private int request = 1;

    /**
     * Background thread and its handler, used only by SaveInfo. Each save creates a new thread,
     * and handler or exceptionHandler quits its looper afterwards.
     */
    private HandlerThread handlerThread;

    private Handler mHandler;

    /**
     * Form pairs for the blocking save post, rebuilt on each run of saveRunnable.
     */
    private List<NameValuePair> requestParam;

    /**
     * Goods total minus rounding, as last computed by calculate.
     */
    private double totalDiscount = 0F;
    /**
     * Two-decimal text of the total. It is shown in totalTv and sent as the Discount parameter of
     * the save request.
     */
    private String totalItemDiscount;

    /**
     * Set while SubmitCheck finds a line with quantity ≤ 0. SubmitCheck resets it to false after
     * reporting.
     */
    private Boolean ordercheck = false;
    /**
     * Per-line prices parsed from the GetOrderPriceAndroid reply.
     */
    private List<CartInfoModel> orderPriceList;
    /**
     * 0 allows saving, 1 marks a line quantity above the bound and 2 a line price above it. The
     * loop keeps the last hit, so one line whose quantity and price are both too large ends at 2.
     * Each switch branch leaves it at 0 again.
     */
    private int SaveStatus = 0;

    /**
     * Organization code sent to UpdateMarkedPrice, set by showData or the organization selector.
     */
    private String strOrganizationCode;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_submit_order);
    }

    /**
     * The title is set in findViewById instead.
     */
    @Override
    protected void setTitleBar() {

    }

    /**
     * Binds the views, sets numeric input types and the screen title, then loads the cart through
     * init. Views must be bound before init runs, because init attaches the adapter to
     * suOrderRecyclerview and calculate reads roundEdt and writes totalTv.
     */
    @Override
    protected void findViewById() {
        focusEdt = (EditText) findViewById(R.id.focus);
        ivLeft = (ImageView) findViewById(R.id.iv_left);
        ivLeft.setVisibility(View.VISIBLE);
        tvCenter = (TextView) findViewById(R.id.tv_center);
        Telephone = (EditText) findViewById(R.id.Telephone);
        // Limits the phone field to the numeric keyboard.
        Telephone.setInputType(InputType.TYPE_CLASS_NUMBER);
        CustomerCode = (EditText) findViewById(R.id.CustomerCode);
        customerSearchLin = (LinearLayout) findViewById(R.id.customerCodeLin);
        CustomerName = (EditText) findViewById(R.id.CustomerName);
        Address = (EditText) findViewById(R.id.Address);
        Channel = (TextView) findViewById(R.id.tvChannel);
        channelLin = (LinearLayout) findViewById(R.id.channelLin);
        staffLin = (LinearLayout) findViewById(R.id.staffLin);
        CustomerType = (TextView) findViewById(R.id.CustomerType);
        Organization = (TextView) findViewById(R.id.Organization);
        organizationLin = (LinearLayout) findViewById(R.id.organizationLin);
        Staff = (TextView) findViewById(R.id.Staff);
        suOrderRecyclerview = (NoScrollListView) findViewById(R.id.su_order_recyclerview);
        totalTv = (TextView) findViewById(R.id.Discount);
        submitOrder = (Button) findViewById(R.id.submitOrder);
        customerTypeLin = (LinearLayout) findViewById(R.id.customerTypeLin);
        roundEdt = (EditText) findViewById(R.id.etRound);
        // Decimal input is allowed so rounding amounts like 0.5 can be typed.
        roundEdt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        remarkEdt = (EditText) findViewById(R.id.Remarks);
        tvCenter.setText("提交订单");
        tvCenter.setVisibility(View.VISIBLE);
        init();
        calculate();
    }

    /**
     * Attaches the listeners for customer lookup, the rounding field, back navigation, the four
     * selectors and the submit button.
     */
    @Override
    protected void setOnclick() {
        CustomerCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Looks the customer up only when the code field loses focus with text in it; an
                // empty field triggers no request.
                if (!hasFocus && !CustomerCode.getText().toString().isEmpty()) {
                    Load(CustomerCode.getText().toString().toString());
                }
            }
        });

        roundEdt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String round = s.toString();
                // parseDouble would throw on "" or ".", so both count as 0. Partial input such as
                // "1." parses normally as 1.0.
                double roundAmount = TextUtils.isEmpty(round) || ".".equals(round) ? 0 : Double.parseDouble(round);
                double discountAmount = 0F;
                for (int i = 0; i < orderlist.size(); i++) {
                    double salesPrice = Double.parseDouble(orderlist.get(i).getSalesPrice());
                    discountAmount += new Double(orderlist.get(i).getSalesQuantity()) * salesPrice;
                }
                discountAmount = discountAmount - roundAmount;
                // Unlike calculate, this path never shows a negative total.
                discountAmount = discountAmount < 0 ? 0 : discountAmount;
                totalItemDiscount = String.format("%.2f", discountAmount);
                totalTv.setText(totalItemDiscount);
            }
        });

        ivLeft.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                SubmitOrderActivity.this.finish();
            }
        });
        // Opens customer search. The chosen customer comes back through onActivityResult with
        // result code 100.
        customerSearchLin.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(SubmitOrderActivity.this, SubmitOrderSearchActivity.class);
                Bundle b = new Bundle();
                b.putSerializable("data", "");
                i.putExtras(b);
                startActivityForResult(i, request);
            }
        });

        // Each selector hides the keyboard before requesting its list. The channel and customer
        // type handlers take the window token from getCurrentFocus(); the organization and staff
        // handlers take it from the clicked view.
        channelLin.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                InputMethodManager im = (InputMethodManager) Channel.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(SubmitOrderActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                baseinfo("T_MST_Channel");
            }
        });

        // The label and its enclosing row both open the same channel dialog.
        Channel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                InputMethodManager im = (InputMethodManager) Channel.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(SubmitOrderActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                baseinfo("T_MST_Channel");
            }
        });

        // Customer type rows and labels use the GetDataSource action with code "CustomerType".
        customerTypeLin.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                InputMethodManager im = (InputMethodManager) CustomerType.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(SubmitOrderActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                baseinfo("CustomerType");
            }
        });

        CustomerType.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                InputMethodManager im = (InputMethodManager) CustomerType.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(SubmitOrderActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                baseinfo("CustomerType");
            }
        });

        // Organization uses its own server action in baseinfo.
        organizationLin.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                InputMethodManager im = (InputMethodManager) Organization.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                baseinfo("OrganizationName");
            }
        });

        Organization.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                InputMethodManager im = (InputMethodManager) Organization.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                baseinfo("OrganizationName");
            }
        });

        // Staff uses its own server action in baseinfo.
        staffLin.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                InputMethodManager im = (InputMethodManager) Staff.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                baseinfo("StaffName");
            }
        });

        Staff.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                InputMethodManager im = (InputMethodManager) Staff.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                baseinfo("StaffName");
            }
        });

        // Validates in a fixed order and stops with a toast at the first empty required field:
        // customer code, name, telephone, customer type, channel, organization, staff. After that
        // it checks line quantities and prices against the bound, then the total's range, then for
        // positive quantities, and only then saves.
        submitOrder.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Turned back on before focus moves off the rows. LoadData and UpdateMarkedPrice
                // turn it off after they replace prices.
                adapter.setSavePriceOnFocusLoss(true);
                focusEdt.requestFocus();
                if (CustomerCode.getText().toString().equals("")) {
                    ToastUtil.showShortToast(SubmitOrderActivity.this, "客户编码不能为空！");
                } else {
                    // Taking the code from the field here overrides any value showData stored
                    // earlier.
                    strCustomerCode = CustomerCode.getText().toString();
                    if (CustomerName.getText().toString().equals("")) {
                        ToastUtil.showShortToast(SubmitOrderActivity.this, "客户名称不能为空！");
                    } else {
                        strCustomerName = CustomerName.getText().toString();
                        strTelephone = Telephone.getText().toString();
                        if (TextUtils.isEmpty(strTelephone)) {
                            ToastUtil.showShortToast(SubmitOrderActivity.this, "联系电话不能为空！");
                        } else {
                            if (CustomerType.getText().toString().equals("")) {
                                ToastUtil.showShortToast(SubmitOrderActivity.this, "客户性质不能为空！");
                            } else {
                                if (Channel.getText().toString().equals("")) {
                                    ToastUtil.showShortToast(SubmitOrderActivity.this, "客户渠道不能为空！");
                                } else {
                                    if (Organization.getText().toString().equals("")) {
                                        ToastUtil.showShortToast(SubmitOrderActivity.this, "业务部门不能为空！");
                                    } else {
                                        if (Staff.getText().toString().equals("")) {
                                            ToastUtil.showShortToast(SubmitOrderActivity.this, "业务员不能为空！");
                                        } else {
                                            // Every line is scanned and SaveStatus records the
                                            // last out-of-range quantity or price found.
                                            for (CartInfoModel item : orderlist) {
                                                if (new Double(item.getSalesQuantity()) > 9999999999.999998)
                                                    SaveStatus = 1;
                                                if (Double.parseDouble(item.getSalesPrice()) > 9999999999.999998)
                                                    SaveStatus = 2;
                                            }
                                            switch (SaveStatus) {
                                                case 0:
                                                    strAddress = Address.getText().toString();
                                                    strRemarks = remarkEdt.getText().toString();
                                                    // The total is read back from the label rather than
                                                    // recomputed, so it reflects whichever of calculate
                                                    // or the rounding watcher ran last.
                                                    String totalAmount = totalTv.getText().toString();
                                                    if (!TextUtils.isEmpty(totalAmount)) {
                                                        // Either range failure returns without saving and
                                                        // leaves SaveStatus at 0. A negative total can only
                                                        // come from calculate, which does not clamp.
                                                        if (Double.parseDouble(totalAmount) > 9999999999.999998) {
                                                            SaveStatus = 3;
                                                            ToastUtil.showShortToast(SubmitOrderActivity.this, "货物金额不能超过9999999999.999999！");
                                                            SaveStatus = 0;
                                                            return;
                                                        } else if (Double.parseDouble(totalAmount) < 0) {
                                                            ToastUtil.showShortToast(getApplicationContext(), "货物金额不能小于零");
                                                            return;
                                                        }
                                                    }
                                                    // SubmitCheck returns true when it has already
                                                    // reported a problem, so saving proceeds only on
                                                    // false.
                                                    if (!SubmitCheck()) {
                                                        InputMethodManager imm = (InputMethodManager) getSystemService(
                                                                Context.INPUT_METHOD_SERVICE);
                                                        imm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(),
                                                                InputMethodManager.HIDE_NOT_ALWAYS);
                                                        SaveInfo();
                                                    }
                                                    break;
                                                case 1:
                                                    ToastUtil.showShortToast(SubmitOrderActivity.this, "订单数量不能超过9999999999.999999");
                                                    SaveStatus = 0;
                                                    break;
                                                case 2:
                                                    ToastUtil.showShortToast(SubmitOrderActivity.this, "订单价格不能超过9999999999.999999");
                                                    SaveStatus = 0;
                                                    break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Reads the cart from the launching intent's "cartList" extra; getExtras() is dereferenced
     * directly, so the extras must be present. The adapter is created only once, and a later call
     * only refreshes the list display.
     */
    private void init() {
        orderlist = new ArrayList<>();
        orderlist = (List<CartInfoModel>) getIntent().getExtras().getSerializable("cartList");
        if (adapter == null) {
            adapter = new SubmitOrderListAdapter(this, orderlist);
            suOrderRecyclerview.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // Turns price saving on as soon as the list is shown.
        adapter.setSavePriceOnFocusLoss(true);
        calculate();
    }

    /**
     * Sums price × quantity over orderlist, subtracts the rounding field without clamping, and
     * writes two-decimal text into totalTv and totalItemDiscount. Example: prices 3.333 and 2 with
     * quantities 3 and 1.5 give 9.999 + 3 = 12.999, shown as 13.00. With rounding 20 it shows
     * −7.01, which the submit check rejects as below zero. Does nothing until the adapter exists.
     */
    public void calculate() {
        if (adapter != null) {
            Double goodsAmount = 0.0;
            String round = roundEdt.getText().toString();
            double roundAmount = TextUtils.isEmpty(round) || ".".equals(round) ? 0 : Double.parseDouble(round);
            for (int i = 0; i < orderlist.size(); i++) {
                goodsAmount += new Double(orderlist.get(i).getSalesPrice()) * new Double(orderlist.get(i).getSalesQuantity());
            }
            totalDiscount = goodsAmount - roundAmount;
            totalItemDiscount = String.format("%.2f", totalDiscount);
            totalTv.setText(totalItemDiscount);
        }
    }
    /**
     * Returns true after a toast when any line has quantity ≤ 0; the scan stops at the first such
     * line. A null or empty list passes. ordercheck is reset before returning so the next submit
     * starts clean.
     */
    private boolean SubmitCheck() {
        if (orderlist != null && orderlist.size() > 0){
            for (CartInfoModel cinfo : orderlist) {
                if (Double.valueOf(cinfo.getSalesQuantity()) <= 0) {
                    ordercheck = true;
                    break;
                }
            }
        }
        if (ordercheck) {
            ToastUtil.showShortToast(SubmitOrderActivity.this, "每件商品的数量不能为0！");
            ordercheck = false;
            return true;
        }
        return false;
    }
    /**
     * Shows the progress dialog, then runs saveRunnable on a new HandlerThread so the blocking
     * client.post stays off the main thread. handler or exceptionHandler closes the dialog and
     * quits the looper.
     */
    private void SaveInfo() {
        ProcessDialogUtils.showProcessDialog(this);
        handlerThread = new HandlerThread("saveThread", 1);
        handlerThread.start();
        mHandler = new Handler(handlerThread.getLooper());
        mHandler.post(saveRunnable);
    }

    /**
     * Requests the choice list for one selector. Staff and organization have their own actions
     * with empty name and code filters; any other code goes through GetDataSource with the code as
     * DataSourceCode. On Status 0 the Result array becomes SubOrderBaseInfo items in infolist,
     * shown by showltDialog. Statuses −4, −990, −3 and −2 show the re-login dialog; any other
     * status toasts the server message.
     */
    private void baseinfo(final String dataSourceCode) {
        ProcessDialogUtils.showProcessDialog(this);
        RequestParams params = new RequestParams();
        if (dataSourceCode.equals("StaffName")) {
            params.put("Action", "GetStaffDataSource");
            params.put("StaffName", "");
            params.put("StaffCode", "");
        } else if (dataSourceCode.equals("OrganizationName")) {
            params.put("Action", "GetOrganizationDataSource");
            params.put("OrganizationName", "");
            params.put("OrganizationCode", "");
            params.put("IsOnlyDisplayEnd", "true");
        } else {
            params.put("Action", "GetDataSource");
            params.put("DataSourceCode", dataSourceCode);
        }

        // The account and session credentials are added to every request in this file.
        params.put("AccountCode", mAccountCode);
        params.put("UserCode", mUserCode);
        params.put("UserPassword", mPassword);
        params.put("SessionKey", mSessionKey);

        // Every action in this file posts to this same endpoint, built from the configured server
        // address and port.
        String url = String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort);

        client.post(url, params, new AsyncHttpResponseHandler(this) {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // infolist is replaced with an empty list on every reply, before the status is
                // even checked.
                baseinfolist = new ArrayList<>();
                infolist = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    if (jsonObject.getInt("Status") == 0) {
                        // Result arrives as JSON text and is parsed a second time as an array.
                        JSONArray array = new JSONArray(jsonObject.getString("Result"));
                        // Only the branch whose code matches parses the array. A code other than
                        // the four opens no dialog, but the progress dialog still closes.
                        if (dataSourceCode.equals("T_MST_Channel")) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonObj = new JSONObject(array.getString(i));
                                SubOrderBaseInfo info = new SubOrderBaseInfo();
                                info.setChannelID(jsonObj.getInt("ChannelID"));
                                info.setChannelName(jsonObj.getString("ChannelName"));
                                baseinfolist.add(info);
                            }
                            infolist = baseinfolist;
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
                            infolist = baseinfolist;
                            showltDialog(dataSourceCode);
                        }
                        if (dataSourceCode.equals("OrganizationName")) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonObj = new JSONObject(array.getString(i));
                                SubOrderBaseInfo info = new SubOrderBaseInfo();
                                info.setOrganizationID(jsonObj.getInt("OrganizationID"));
                                info.setOrganizationName(jsonObj.getString("OrganizationName"));
                                info.setOrganizationCode(jsonObj.getString("OrganizationCode"));
                                // optString gives "" when the full name is absent, while the
                                // getInt and getString calls above throw if their field is
                                // missing.
                                info.setOrganizationFullName(jsonObj.optString("OrganizationFullName"));
                                baseinfolist.add(info);
                            }
                            infolist = baseinfolist;
                            showltDialog(dataSourceCode);
                        }
                        if (dataSourceCode.equals("StaffName")) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonObj = new JSONObject(array.getString(i));
                                SubOrderBaseInfo info = new SubOrderBaseInfo();
                                info.setStaffID(jsonObj.getInt("StaffID"));
                                info.setStaffName(jsonObj.getString("StaffName"));
                                info.setOrganizationName(jsonObj.getString("OrganizationName"));
                                info.setStaffCode(jsonObj.getString("StaffCode"));
                                info.setOrganizationFullName(jsonObj.optString("OrganizationFullName"));
                                baseinfolist.add(info);
                            }
                            infolist = baseinfolist;
                            showltDialog(dataSourceCode);
                        }
                    } else if (jsonObject.getInt("Status") == -4 || jsonObject.getInt("Status") == -990 || jsonObject.getInt("Status") == -3
                            || jsonObject.getInt("Status") == -2) {
                        AlertAnimateUtil.showReLoginDialog(SubmitOrderActivity.this, "异常登录", jsonObject.getString("Message"));
                    } else {
                        ToastUtil.showShortToast(SubmitOrderActivity.this, jsonObject.getString("Message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached on every success path, including after a JSON error, so the progress
                // dialog always closes.
                ProcessDialogUtils.closeProgressDilog();
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // Shows the failure body when there is one, otherwise a generic network message.
                if (content != null && content.length() > 0) {
                    ToastUtil.showShortToast(SubmitOrderActivity.this, content);
                } else {
                    ToastUtil.showShortToast(SubmitOrderActivity.this, "网络异常");
                }
                ProcessDialogUtils.closeProgressDilog();
            }
        });
    }

    /**
     * Requests customer-specific prices for every cart line, identified by CodeID and GradeID, for
     * strCustomerID. Lines with a returned price get their SalesPrice replaced, then the total is
     * recomputed. UpdateMarkedPrice is chained only when the Result array is non-empty.
     */
    private void LoadData() {
        ProcessDialogUtils.showProcessDialog(this);
        RequestParams params = new RequestParams();
        params.put("Action", "GetOrderPriceAndroid");
        params.put("AccountCode", mAccountCode);
        params.put("UserCode", mUserCode);
        params.put("UserPassword", mPassword);
        params.put("SessionKey", mSessionKey);
        params.put("CustomerID", strCustomerID);
        // Request body: a JSON array with one {CodeID, GradeID} pair per cart line, sent as a
        // string parameter.
        JSONArray jarray = new JSONArray();
        for (CartInfoModel info : orderlist) {
            JSONObject object = new JSONObject();
            try {
                object.put("CodeID", info.getCodeID());
                object.put("GradeID", info.getGradeID());
                jarray.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        params.put("OrderDetail", jarray.toString());
        String url = String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort);
        client.post(url, params, new AsyncHttpResponseHandler(this) {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    int status = jsonObject.getInt("Status");
                    if (status == 0) {
                        JSONArray array = new JSONArray(jsonObject.getString("Result"));
                        if (array != null && array.length() > 0) {
                            orderPriceList = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jobj = (JSONObject) array.opt(i);
                                CartInfoModel model = new CartInfoModel();
                                int codeId = jobj.optInt("CodeID");
                                model.setCodeID(codeId);
                                int gradeId = jobj.optInt("GradeID");
                                model.setGradeID(gradeId);
                                // A missing OrderPrice becomes 0. UpdateMarkedPrice later replaces
                                // a zero sales price with the line's marked price.
                                double orderPrice = jobj.has("OrderPrice") ? jobj.optDouble("OrderPrice") : 0;
                                // String.valueOf on a double gives text such as "12.5" or "0.0",
                                // which later parses back without loss.
                                model.setSalesPrice(String.valueOf(orderPrice));
                                orderPriceList.add(model);
                            }
                            // Nested match on CodeID and GradeID. Every cart line sharing a
                            // returned pair gets that price; lines with no returned pair keep the
                            // price they had.
                            for (int i = 0; i < orderPriceList.size(); i++) {
                                CartInfoModel infoModel = orderPriceList.get(i);
                                for (int j = 0; j < orderlist.size(); j++) {
                                    if (orderlist.get(j).getCodeID() == infoModel.getCodeID() && orderlist.get(j).getGradeID() == infoModel.getGradeID()) {
                                        CartInfoModel cartInfo = orderlist.get(j);
                                        cartInfo.setSalesPrice(infoModel.getSalesPrice());
                                        orderlist.set(j, cartInfo);
                                    }
                                }
                            }
                            calculate();
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                                // Turned off after the server prices are in place.
                                adapter.setSavePriceOnFocusLoss(false);
                            }
                            // Marked prices are refreshed only here, after a non-empty price
                            // reply.
                            UpdateMarkedPrice();
                        }
                    } else if (status == -4 || jsonObject.getInt("Status") == -990 || status == -3 || status == -2) {
                        AlertAnimateUtil.showReLoginDialog(SubmitOrderActivity.this, "异常登录", jsonObject.getString("Message"));
                    } else {
                        ToastUtil.showShortToast(SubmitOrderActivity.this, jsonObject.getString("Message"));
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
                    ToastUtil.showShortToast(SubmitOrderActivity.this, content);
                } else {
                    ToastUtil.showShortToast(SubmitOrderActivity.this, "网络异常");
                }
                ProcessDialogUtils.closeProgressDilog();
            }
        });
    }

    /**
     * Fetches list prices per line for the chosen organization and channel. Each matching cart
     * line takes ChannelPrice as MarkedPrice if present, else BasePrice, else StandardPrice, else
     * "0.00". Example: a reply row with only BasePrice 8 sets the line's MarkedPrice to
     * NumberUtil's text for 8; if the line's SalesPrice is zero, it becomes that same text.
     */
    private void UpdateMarkedPrice() {
        ProcessDialogUtils.showProcessDialog(this);
        RequestParams params = new RequestParams();
        params.put("Action", "GetMarkedPriceAndroid");
        params.put("AccountCode", mAccountCode);
        params.put("UserCode", mUserCode);
        params.put("UserPassword", mPassword);
        params.put("SessionKey", mSessionKey);
        // Uses the organization code and channel ID last set by showData or by the selectors.
        params.put("OrganizationCode", strOrganizationCode);
        params.put("ChannelID", strChannelID);
        JSONArray jarray = new JSONArray();
        for (CartInfoModel info : orderlist) {
            JSONObject object = new JSONObject();
            try {
                object.put("CodeID", info.getCodeID());
                object.put("GradeID", info.getGradeID());
                jarray.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        params.put("OrderDetail", jarray.toString());
        String url = String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort);
        client.post(url, params, new AsyncHttpResponseHandler(this) {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    int status = jsonObject.getInt("Status");
                    if (status == 0) {
                        JSONArray array = new JSONArray(jsonObject.getString("Result"));
                        if (array != null && array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jobj = (JSONObject) array.opt(i);
                                int codeId = jobj.optInt("CodeID");
                                int gradeId = jobj.optInt("GradeID");
                                for (int j = 0; j < orderlist.size(); j++) {
                                    if (orderlist.get(j).getCodeID() == codeId && orderlist.get(j).getGradeID() == gradeId) {
                                        if (jobj.has("ChannelPrice")) {
                                            orderlist.get(j).setMarkedPrice(NumberUtil.DoubleToString(jobj.getDouble("ChannelPrice")));
                                        } else if (jobj.has("BasePrice")) {
                                            orderlist.get(j).setMarkedPrice(NumberUtil.DoubleToString(jobj.getDouble("BasePrice")));
                                        } else if (jobj.has("StandardPrice")) {
                                            orderlist.get(j).setMarkedPrice(NumberUtil.DoubleToString(jobj.getDouble("StandardPrice")));
                                        } else {
                                            orderlist.get(j).setMarkedPrice("0.00");
                                        }
                                        // "0" and "0.0" both parse as zero and trigger the
                                        // fallback; a nonzero price set by LoadData is kept.
                                        if (new Double(orderlist.get(j).getSalesPrice()) == 0) {
                                            orderlist.get(j).setSalesPrice(orderlist.get(j).getMarkedPrice());
                                        }
                                    }
                                }
                            }
                            // Recomputes the total because sales prices may have changed in the
                            // loop above.
                            calculate();
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                                adapter.setSavePriceOnFocusLoss(false);
                            }
                        }
                    } else if (status == -4 || jsonObject.getInt("Status") == -990 || status == -3 || status == -2) {
                        AlertAnimateUtil.showReLoginDialog(SubmitOrderActivity.this, "异常登录", jsonObject.getString("Message"));
                    } else {
                        ToastUtil.showShortToast(SubmitOrderActivity.this, jsonObject.getString("Message"));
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
                    ToastUtil.showShortToast(SubmitOrderActivity.this, content);
                } else {
                    ToastUtil.showShortToast(SubmitOrderActivity.this, "网络异常");
                }
                ProcessDialogUtils.closeProgressDilog();
            }
        });
    }

    /**
     * Shows the shared selector dialog at full display size with the list for dataSourceName, adds
     * a search filter, and on item click stores the chosen ID and label. The adapter class is
     * chosen by the same four codes baseinfo handles.
     */
    @SuppressLint("InflateParams")
    private void showltDialog(String dataSourceName) {// 弹出选择的方法
        name = dataSourceName;
        // Only the dialog object is reused; a new content view is inflated on every call, so the
        // search field and list start fresh each time.
        if (mDialog == null) {
            mDialog = new AlertDialog.Builder(this).create();
        }
        mDialog.setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_choose, null);
        mDialog.getWindow().setWindowAnimations(R.style.bottom_up_animation);
        mDialog.show();
        // The content view is set after show() because an AlertDialog installs its own layout when
        // first shown, which would replace a view set earlier.
        mDialog.setContentView(view);
        mDialog.getWindow().setGravity(Gravity.CENTER);
        mDialog.getWindow().setLayout(getWindowManager().getDefaultDisplay().getWidth(), getWindowManager().getDefaultDisplay().getHeight());
        mDialog.setCanceledOnTouchOutside(true);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard appear for the search field inside
        // the AlertDialog.
        mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        showlist = new ArrayList<>();
        // showlist becomes the same object as infolist, not a copy, until a search replaces it
        // with cachelist.
        showlist = infolist;
        selectList = (ListView) view.findViewById(R.id.select_list);
        edtSearch = (EditText) view.findViewById(R.id.et_search);
        SubOrderChannelAdapter channelAdapter = null;
        SubOrderCustomerTypeAdapter customerTypeAdapter = null;
        SubOrderOrganizationAdapter organizationAdapter = null;
        SubOrderStaffAdapter staffAdapter = null;
        if (name.equals("T_MST_Channel")) {
            channelAdapter = new SubOrderChannelAdapter(SubmitOrderActivity.this, showlist);
            selectList.setAdapter(channelAdapter);
        }
        if (name.equals("CustomerType")) {
            customerTypeAdapter = new SubOrderCustomerTypeAdapter(SubmitOrderActivity.this, showlist);
            selectList.setAdapter(customerTypeAdapter);
        }
        if (name.equals("OrganizationName")) {
            organizationAdapter = new SubOrderOrganizationAdapter(SubmitOrderActivity.this, showlist);
            selectList.setAdapter(organizationAdapter);
        }
        if (name.equals("StaffName")) {
            staffAdapter = new SubOrderStaffAdapter(SubmitOrderActivity.this, showlist);
            selectList.setAdapter(staffAdapter);
        }

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            // Filters infolist by case-sensitive substring match on each edit. Organization and
            // staff entries match against name and code joined with no separator; type and channel
            // entries match against the name only. Example: name "AB" with code "S01" forms
            // "ABS01", which the query "BS0" matches. An empty query keeps every entry.
            @Override
            public void afterTextChanged(Editable arg0) {
                cachelist = new ArrayList<>();
                for (int i = 0; i < infolist.size(); i++) {
                    if (name.equals("OrganizationName")) {
                        if ((new StringBuilder(String.valueOf(
                                (infolist.get(i).getOrganizationName().toString()))).append(infolist.get(i).getOrganizationCode().toString())
                                .toString()).indexOf(edtSearch.getText().toString()) >= 0) {
                            cachelist.add(infolist.get(i));
                        }
                        // The adapter is rebuilt on every pass of the loop. When infolist is empty
                        // the loop does not run, so showlist and the displayed list stay as they
                        // were.
                        showlist = cachelist;
                        SubOrderOrganizationAdapter organizationAdapter = new SubOrderOrganizationAdapter(SubmitOrderActivity.this, showlist);
                        selectList.setAdapter(organizationAdapter);
                    }
                    if (name.equals("CustomerType")) {
                        if (infolist.get(i).getCustomerTypeName().toString().indexOf(edtSearch.getText().toString()) >= 0) {
                            cachelist.add(infolist.get(i));
                        }
                        showlist = cachelist;
                        SubOrderCustomerTypeAdapter customerTypeAdapter = new SubOrderCustomerTypeAdapter(SubmitOrderActivity.this, showlist);
                        selectList.setAdapter(customerTypeAdapter);
                    }
                    if (name.equals("T_MST_Channel")) {
                        if (infolist.get(i).getChannelName().toString().indexOf(edtSearch.getText().toString()) >= 0) {
                            cachelist.add(infolist.get(i));
                        }
                        showlist = cachelist;
                        SubOrderChannelAdapter channelAdapter = new SubOrderChannelAdapter(SubmitOrderActivity.this, showlist);
                        selectList.setAdapter(channelAdapter);
                    }
                    if (name.equals("StaffName")) {
                        if ((new StringBuilder(String.valueOf((infolist.get(i).getStaffName().toString())))
                                .append(infolist.get(i).getStaffCode().toString())).toString().indexOf(edtSearch.getText().toString()) >= 0) {
                            cachelist.add(infolist.get(i));
                        }
                        showlist = cachelist;
                        SubOrderStaffAdapter staffAdapter = new SubOrderStaffAdapter(SubmitOrderActivity.this, showlist);
                        selectList.setAdapter(staffAdapter);
                    }
                }
            }
        });

        // position indexes showlist, which is the list behind the current adapter after any
        // filtering.
        selectList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (name.equals("T_MST_Channel")) {
                    // The channel ID is stored as text for the save and price requests.
                    strChannelID = String.valueOf(showlist.get(position).getChannelID());
                    Channel.setText(showlist.get(position).getChannelName().toString());
                    mDialog.dismiss();
                } else if (name.equals("CustomerType")) {
                    CustomerType.setText(showlist.get(position).getCustomerTypeName().toString());
                    strCustomerType = String.valueOf(showlist.get(position).getCustomerType());
                    mDialog.dismiss();
                } else if (name.equals("StaffName")) {
                    Staff.setText(showlist.get(position).getStaffName().toString());
                    strStaffID = String.valueOf(showlist.get(position).getStaffID());
                    // Until a search has run, showlist is the same object as infolist, so this
                    // clear empties infolist too.
                    showlist.clear();
                    mDialog.dismiss();
                } else if (name.equals("OrganizationName")) {
                    Organization.setText(showlist.get(position).getOrganizationName().toString());
                    strOrganizationID = String.valueOf(showlist.get(position).getOrganizationID());
                    strOrganizationCode = showlist.get(position).getOrganizationCode();
                    mDialog.dismiss();

                    // Writes each element back to its own index, so the list is left unchanged.
                    for (int i = 0; i < orderlist.size(); i++) {
                        CartInfoModel infoModel = orderlist.get(i);
                        orderlist.set(i, infoModel);

                    }
                    LoadData();
                }
            }
        });
    }

    /**
     * Runs on the save HandlerThread. It builds form pairs for SaveIOrderAndroid from the header
     * values captured at submit and one JSON object per cart line, posts them with the blocking
     * client.post overload, and passes the raw reply to handler. Any exception, including a number
     * that fails to parse in a line, goes to exceptionHandler with the network error text.
     */
    private Runnable saveRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                requestParam = new ArrayList<>();
                requestParam.add(new BasicNameValuePair("Action", "SaveIOrderAndroid"));
                requestParam.add(new BasicNameValuePair("AccountCode", mAccountCode));
                requestParam.add(new BasicNameValuePair("UserCode", mUserCode));
                requestParam.add(new BasicNameValuePair("UserPassword", mPassword));
                requestParam.add(new BasicNameValuePair("SessionKey", mSessionKey));
                requestParam.add(new BasicNameValuePair("LicenseCode", mLicenseCode));
                requestParam.add(new BasicNameValuePair("Telephone", strTelephone));
                requestParam.add(new BasicNameValuePair("CustomerCode", strCustomerCode));
                requestParam.add(new BasicNameValuePair("CustomerName", strCustomerName));
                requestParam.add(new BasicNameValuePair("ChannelID", strChannelID));
                requestParam.add(new BasicNameValuePair("CustomerType", strCustomerType));
                requestParam.add(new BasicNameValuePair("OrganizationID", strOrganizationID));
                requestParam.add(new BasicNameValuePair("StaffID", strStaffID));
                // The Discount parameter carries totalItemDiscount, the two-decimal total shown on
                // screen.
                requestParam.add(new BasicNameValuePair("Discount", totalItemDiscount));
                requestParam.add(new BasicNameValuePair("Address", strAddress));
                requestParam.add(new BasicNameValuePair("Remarks", strRemarks));
                requestParam.add(new BasicNameValuePair("CustomerID", strCustomerID));
                requestParam.add(new BasicNameValuePair("FilingID", mFilngID));

                JSONArray jsarray = new JSONArray();
                for (CartInfoModel item : orderlist) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("CartID", item.getCartID());
                    jsonObject.put("Code", item.getCode());
                    jsonObject.put("OnlyCode", item.getOnlyCode());
                    jsonObject.put("BrandName", item.getBrandName());
                    jsonObject.put("GradeName", item.getGradeName());
                    jsonObject.put("Specification", item.getSpecification());
                    jsonObject.put("ColorNumber", item.getColorNumber());
                    jsonObject.put("WarehouseName", item.getWarehouseName());
                    jsonObject.put("PositionNumber", item.getPositionNumber());
                    // Numeric text fields are converted to Double so they are sent as JSON
                    // numbers. Null or non-numeric text throws and ends in the catch below.
                    jsonObject.put("BalanceQuantity", new Double(item.getBalanceQuantity()));
                    jsonObject.put("InventoryID", item.getInventoryID());
                    jsonObject.put("SalesQuantity", new Double(item.getSalesQuantity()));
                    jsonObject.put("SalesPrice", new Double(item.getSalesPrice()));
                    // Null line remarks are sent as an empty string.
                    jsonObject.put("Remarks", item.getRemarks() == null ? "" : item.getRemarks());// 明细备注
                    jsonObject.put("Acreage", item.getAcreage());
                    jsonObject.put("Volume", Double.parseDouble(item.getVolume()));
                    jsonObject.put("CodeID", item.getCodeID());
                    jsonObject.put("GradeID", item.getGradeID());
                    jsonObject.put("WarehouseID", item.getWarehouseID());
                    jsonObject.put("BrandID", item.getBrandID());
                    jsonObject.put("KindID", item.getKindID());
                    jsonObject.put("KindName", item.getKindName());
                    jsonObject.put("VarietyID", item.getVarietyID());
                    jsonObject.put("VarietyName", item.getVarietyName());
                    jsonObject.put("SeriesID", item.getSeriesID());
                    jsonObject.put("SeriesName", item.getSeriesName());
                    jsonObject.put("UnitID", item.getUnitID());
                    jsonObject.put("UnitName", item.getUnitName());
                    jsonObject.put("MarkedPrice", new Double(item.getMarkedPrice()));
                    jsonObject.put("Weight", item.getWeight());
                    jsonObject.put("Package", item.getPackage());
                    jsonObject.put("Discount", item.getDiscount());
                    jsarray.put(jsonObject);
                }

                // The whole cart array is sent as a single string parameter.
                requestParam.add(new BasicNameValuePair("ShoppingCartData", jsarray.toString()));
                String url = String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort);
                String result = client.post(url, requestParam, SubmitOrderActivity.this);
                Bundle b = new Bundle();
                b.putString("Result", result);
                Message m = new Message();
                m.what = 0;
                m.setData(b);
                // handler was created on the main thread, so the reply is processed there.
                handler.sendMessage(m);
            } catch (Exception e) {
                e.printStackTrace();
                Bundle b = new Bundle();
                b.putString("message", "网络异常");
                Message m = new Message();
                m.what = 0;
                m.setData(b);
                exceptionHandler.sendMessage(m);
            }
        }
    };

    /**
     * Main-thread handler for a save that threw. It closes the progress dialog, stops the save
     * thread's looper and toasts the text stored under "message".
     */
    @SuppressLint("HandlerLeak")
    Handler exceptionHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 0:
                    String message = msg.getData().getString("message");
                    ProcessDialogUtils.closeProgressDilog();
                    if (mHandler != null) {
                        // Clearing pending work and quitting the looper lets the save
                        // HandlerThread end.
                        mHandler.removeCallbacksAndMessages(null);
                        mHandler.getLooper().quit();
                    }
                    ToastUtil.showShortToast(SubmitOrderActivity.this, message);
                    break;
            }
        }
    };

    /**
     * Main-thread handler for a save reply. Status 0 returns result code 101 to the caller,
     * finishes and toasts the server message; −4, −990, −3 and −2 show the re-login dialog; other
     * statuses toast the message. A reply that is not JSON, or that has no Message, falls into the
     * catch and shows the network error toast.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 0:
                    ProcessDialogUtils.closeProgressDilog();
                    String result = msg.getData().getString("Result");
                    if (mHandler != null) {
                        mHandler.removeCallbacksAndMessages(null);
                        mHandler.getLooper().quit();
                    }
                    try {
                        JSONObject jo = new JSONObject(result);
                        // optInt returns 0 when Status is absent, and 0 is the success code here.
                        int status = jo.optInt("Status");
                        String message = jo.getString("Message");
                        if (status == 0) {
                            Intent intent = new Intent();
                            Bundle bun = new Bundle();
                            intent.putExtras(bun);
                            // The caller receives result code 101 with an empty bundle.
                            setResult(101, intent);
                            SubmitOrderActivity.this.finish();
                            ToastUtil.showShortToast(SubmitOrderActivity.this, message);
                        } else if (status == -4 || status == -990 || status == -3 || status == -2) {//需要注销，重新登录
                            AlertAnimateUtil.showReLoginDialog(SubmitOrderActivity.this, "异常登录", message);
                        } else {
                            ToastUtil.showShortToast(SubmitOrderActivity.this, message);
                        }
                    } catch (Exception e) {
                        ProcessDialogUtils.closeProgressDilog();
                        e.printStackTrace();
                        ToastUtil.showShortToast(SubmitOrderActivity.this, "网络异常");
                        return;
                    }
                    break;
            }
        }
    };


    /**
     * Accepts only the search activity's reply (request 1, result 100). It reads an
     * OrderSearchInfoModel from "SearchInfoModel", fills the form from it and locks the name, type
     * and channel fields.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == 100) {
            if (data != null) {
                OrderSearchInfoModel searchInfoModel = (OrderSearchInfoModel) (data.getExtras().getSerializable("SearchInfoModel"));
                showData(searchInfoModel);
                setTextEnabled(false);
            }

        }
    }

    /**
     * Looks up one customer by code through GetCutomersDataSource. On Status 0 it builds an
     * OrderSearchInfoModel from the first Result element and passes it to showData, which also
     * starts the price refresh. Every failure path unlocks the name, type and channel fields so
     * they can be filled by hand.
     */
    private void Load(String customerCode) {
        ProcessDialogUtils.showProcessDialog(this);
        RequestParams params = new RequestParams();
        params.put("Action", "GetCutomersDataSource");
        params.put("AccountCode", mAccountCode);
        params.put("UserCode", mUserCode);
        params.put("UserPassword", mPassword);
        params.put("SessionKey", mSessionKey);
        params.put("CustomerCode", customerCode);
        params.put("CustomerName", "");
        params.put("ChannelID", "");
        params.put("CustomerType", "");

        String url = String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort);

        client.post(url, params, new AsyncHttpResponseHandler(SubmitOrderActivity.this) {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);

                try {
                    JSONObject jsonObject = new JSONObject(content);
                    if (jsonObject.getInt("Status") == 0) {
                        JSONArray array = new JSONArray(jsonObject.getString("Result"));
                        // Only element 0 is read. An empty array throws JSONException, which lands
                        // in the catch that clears the customer and filing IDs.
                        JSONObject jsonObj = new JSONObject(array.getString(0));
                        OrderSearchInfoModel info = new OrderSearchInfoModel();
                        info.setCustomerName(jsonObj.getString("CustomerName"));
                        info.setCustomerCode(jsonObj.getString("CustomerCode"));
                        // optInt and optString give 0 or "" for absent fields; showData then
                        // stores "0" for a missing ID.
                        int customerId = jsonObj.optInt("CustomerID");
                        int channelId = jsonObj.optInt("ChannelID");
                        String filingID = jsonObj.optString("FilingID");
                        info.setChannelId(channelId);
                        info.setFilingId(filingID);
                        String channelName = jsonObj.optString("ChannelName");
                        info.setChannelName(channelName);
                        String telephone = jsonObj.optString("Telephone");
                        info.setTelephone(telephone);
                        String address = jsonObj.optString("Address");
                        info.setAddress(address);
                        int staffId = jsonObj.optInt("StaffID");
                        info.setStaffId(staffId);
                        String staffName = jsonObj.optString("StaffName");
                        info.setStaffName(staffName);
                        int customerType = jsonObj.optInt("CustomerType");
                        info.setCustomerType(customerType);
                        String customerTypeName = jsonObj.optString("CustomerTypeName");
                        info.setCustomerTypeName(customerTypeName);
                        int organizationId = jsonObj.optInt("OrganizationID");
                        info.setOrganizationId(organizationId);
                        String organizationCode = jsonObj.optString("OrganizationCode");
                        info.setOrganizationCode(organizationCode);
                        String organizationName = jsonObj.optString("OrganizationName");
                        info.setOrganizationName(organizationName);
                        info.setCustomerId(customerId);
                        showData(info);
                        setTextEnabled(false);
                    } else if (jsonObject.getInt("Status") == -4 || jsonObject.getInt("Status") == -990 || jsonObject.getInt("Status") == -3
                            || jsonObject.getInt("Status") == -2) {
                        AlertAnimateUtil.showReLoginDialog(SubmitOrderActivity.this, "异常登录", jsonObject.getString("Message"));
                        ProcessDialogUtils.closeProgressDilog();
                        setTextEnabled(true);
                    } else {
                        setTextEnabled(true);
                        ToastUtil.showShortToast(getApplicationContext(), jsonObject.getString("Message"));
                        ProcessDialogUtils.closeProgressDilog();
                    }
                } catch (JSONException e) {
                    // Clears IDs left by an earlier lookup, so a later price request or save does
                    // not reuse them.
                    strCustomerID = null;
                    mFilngID = null;
                    setTextEnabled(true);
                    ToastUtil.showShortToast(getApplicationContext(), "客户信息获取失败");
                }
                ProcessDialogUtils.closeProgressDilog();
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                setTextEnabled(true);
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
     * Copies the looked-up customer into the form and into the str* fields the save request uses.
     * IDs pass through String.valueOf, so a missing ID becomes "0". Ends by calling LoadData,
     * which refreshes prices for this customer and then marked prices for its organization and
     * channel.
     */
    private void showData(OrderSearchInfoModel searchInfoModel) {
        strCustomerCode = searchInfoModel.getCustomerCode();
        CustomerCode.setText(strCustomerCode);
        mFilngID = searchInfoModel.getFilingId();
        strCustomerName = searchInfoModel.getCustomerName();
        CustomerName.setText(strCustomerName);
        strChannelID = String.valueOf(searchInfoModel.getChannelId());
        strCustomerType = String.valueOf(searchInfoModel.getCustomerType());
        strCustomerID = String.valueOf(searchInfoModel.getCustomerId());
        strAddress = searchInfoModel.getAddress();
        strTelephone = searchInfoModel.getTelephone();
        Telephone.setText(strTelephone);
        Address.setText(strAddress);
        String channelName = searchInfoModel.getChannelName();
        strChannelID = String.valueOf(searchInfoModel.getChannelId());
        Channel.setText(channelName);
        strCustomerType = String.valueOf(searchInfoModel.getCustomerType());
        CustomerType.setText(searchInfoModel.getCustomerTypeName());
        strOrganizationID = String.valueOf(searchInfoModel.getOrganizationId());
        strOrganizationCode = searchInfoModel.getOrganizationCode();
        Organization.setText(searchInfoModel.getOrganizationName());
        strStaffID = String.valueOf(searchInfoModel.getStaffId());
        Staff.setText(searchInfoModel.getStaffName());

        // Writes each element back to its own index, so the list is left unchanged.
        for (int i = 0; i < orderlist.size(); i++) {
            CartInfoModel infoModel = orderlist.get(i);
            orderlist.set(i, infoModel);
        }
        LoadData();
    }

    /**
     * Disabled after a successful lookup so name, type and channel stay as the customer record
     * gave them; re-enabled when a lookup fails.
     */
    private void setTextEnabled(boolean isEnabled) {
        Channel.setEnabled(isEnabled);
        CustomerName.setEnabled(isEnabled);
        CustomerType.setEnabled(isEnabled);
    }

}
