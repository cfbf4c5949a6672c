/*
 * Collects one performance entry: department, staff, user, intermediary customer and its staff,
 * deposit amount, estimated transaction date and amount, filling fee and discussion result. Each
 * chosen name goes into a TextView and each id into a public field. Each picker row posts an
 * Action and the session credentials to the DKSMD.aspx service, parses the Result array into
 * AchievementInfo objects, stores them in the static Comment.achievementInfos and opens a
 * full-screen searchable list dialog. The code "1" to "4" passed through baseinfo and showltDialog
 * picks the request, the parsed fields, the adapter, the search keys and the field a click fills,
 * so the four branches must stay aligned. Deposit amounts come from settlement types loaded at
 * startup, are edited in DepositAmountActivity and are summed when that screen returns.
 */
package com.tortenia.iboss.activity.filling;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseFragment;
import com.tortenia.iboss.adapter.AchievementAdapter;
import com.tortenia.iboss.adapter.CounterManAdapter;
import com.tortenia.iboss.adapter.CustomersygAdapter;
import com.tortenia.iboss.adapter.IntCustomerAdapter;
import com.tortenia.iboss.adapter.UserAdapter;
import com.tortenia.iboss.constant.Comment;
import com.tortenia.iboss.constant.Constants;
import com.tortenia.iboss.model.AchievementInfo;
import com.tortenia.iboss.model.FeeAmountModel;
import com.tortenia.iboss.model.TimePickerInfo;
import com.tortenia.iboss.net.AsyncHttpResponseHandler;
import com.tortenia.iboss.net.RequestParams;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.ToastUtil;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 业绩录入信息fragment
 */
public class AchievementInfoFragment extends IBossBaseFragment {

    // 部门
    public TextView tvDepartmentTitle;
    public TextView tvDepartment;
    private LinearLayout llDepartment;
    // 营业员
    public TextView tvStaff;
    public TextView tvStaffTitle;
    // 用户
    public TextView tvUser;
    public TextView tvUserTitle;
    private LinearLayout llUser;
    private LinearLayout llStaff;
    // 中介客户
    public TextView tvIntermidiateCustomer;
    public TextView tvIntermidiateCustomerTitle;
    private LinearLayout llIntermidiateCustomer;
    // 中介客户营业员
    public TextView tvIntermidiateCustomerStaff;
    public TextView tvIntermidiateCustomerStaffTitle;
    private LinearLayout llIntermidiateCustomerStaff;
    // 存入金额
    public TextView tvDepositAmount;
    public TextView tvDepositAmountTitle;
    private LinearLayout llDepositAmount;
    //预估成交日期
    public TextView tvTransactionDate;
    public TextView tvTransactionDateTitle;
    private LinearLayout llTransactionDate;
    //预估成交金额
    public EditText edtTransactionAmount;
    public TextView tvTransactionAmountTitle;
    //定金
    public EditText edtFillingFees;
    public TextView tvFillingFeesTitle;
    //商谈结果
    public EditText edtDiscussResult;
    public TextView tvDiscussResultTitle;

    /**
     * List of whichever selection dialog is open; it is reassigned each time showltDialog or
     * showltUserDialog inflates a new dialog layout, so listeners attached earlier belong to views
     * that are no longer shown.
     */
    private ListView lvSelect;
    /**
     * Created lazily by whichever dialog method runs first and then reused by both; each opening
     * replaces its content view with a freshly inflated layout.
     */
    private AlertDialog mDialog;
    /**
     * Last date returned by the date picker, kept alongside its formatted text in
     * mTransactionDate; null until the user picks a date.
     */
    public Date mDateStart;

    /**
     * Fresh list built on every search keystroke from the full Comment.achievementInfos, then
     * published as Comment.achievementInfoLists so list positions match the adapter.
     */
    private List<AchievementInfo> achievementList;
    /**
     * List built by the most recent successful baseinfo or baseUserinfo response; it stays null
     * until one of those responses arrives.
     */
    private List<AchievementInfo> listDataAchievementInfos;
    /**
     * Ids are stored as decimal strings made with String.valueOf from the int ids in
     * AchievementInfo; they stay null until the matching dialog row is clicked.
     */
    public String mDepartmentId;
    public String mDepartmentName;
    public String muserId;
    public String muserName;
    public String mStaffId;
    public String mStaffName;
    /**
     * Set either by picking an intermediary customer or, as the parent customer, by picking an
     * intermediary customer staff member; baseinfo("4") sends it as FatherCustomerID.
     */
    public String mIntermediateCustomerId;
    public String mIntermediateCustomer;
    public String mIntermediateCustomerStaffId;
    public String mIntermediateCustomerStaff;
    /**
     * Estimated transaction date as "yyyy-MM-dd" text, written together with mDateStart by the
     * date picker listener.
     */
    public String mTransactionDate;
    /**
     * SettingValues read from setting SS_CTM_12 by ShowUser; "1" turns the user title red. It
     * starts as an empty string, so it counts as off until that response arrives.
     */
    public   String showUserValue ="";


    public RelativeLayout relDepositAmount;//整个存入金额布局
    /**
     * Search box of the currently open dialog, reassigned together with lvSelect each time a
     * dialog is built.
     */
    private EditText edtSearch;
    /**
     * Code ("1" to "4") of the dialog opened last by showltDialog; the search and click listeners
     * read this field when they fire, not when they were attached.
     */
    private String name;
    /**
     * Settlement types, each with a FeeItemSum text; filled by DepositAmountDataSource with every
     * sum set to "0" and replaced by the list DepositAmountActivity returns. It stays null when
     * that request fails or returns an empty array.
     */
    public List<FeeAmountModel> depositAmountList;
    /**
     * Entries from the last returned deposit list whose sum parses to a value above zero, rebuilt
     * on every return.
     */
    public List<FeeAmountModel> depositAmountSelectedList;
    /**
     * OrganizationID values as strings from staffLoad; a picked staff member's department is
     * copied into the form only if its id is in this list.
     */
    private ArrayList<String> departmentList;
    private String appName;
    /**
     * Date picker built once in initDate; the transaction date row opens it.
     */
    private TimePickerInfo mTimePickerInfo;
    /**
     * Moment captured in initDate; the picker always opens at that day, not at the last chosen
     * date.
     */
    private long timeMillis;
    private RelativeLayout relUser;

    @Override
    protected int initContentView() {
        return R.layout.activity_achivevementinfo;
    }

    /**
     * Besides binding views, this hook reads rights and preferences to set visibility, builds the
     * date picker and starts the settlement-type request. The deposit list may therefore still be
     * loading when the user first taps its row.
     */
    @Override
    protected void findViewById() {

        tvDepartmentTitle = (TextView) findView(R.id.departmentTitle);
        tvDepartment = (TextView) findView(R.id.tv_department);
        llDepartment = (LinearLayout) findView(R.id.departmentLin);
        tvStaff = (TextView) findView(R.id.tv_staff);
        tvStaffTitle = (TextView) findView(R.id.staffTitle);
        tvStaffTitle.setTextColor(Color.RED);//必填项显示为红色
        tvUser = (TextView) findView(R.id.tv_user);
        tvUserTitle = (TextView) findView(R.id.userTitle);
        llUser = (LinearLayout) findView(R.id.userLin);
        llStaff = (LinearLayout) findView(R.id.staffLin);
        tvIntermidiateCustomer = (TextView) findView(R.id.tv_middle_customer);
        tvIntermidiateCustomerTitle = (TextView) findView(R.id.middleCustomerTitle);
        llIntermidiateCustomer = (LinearLayout) findView(R.id.middleCustomerLin);
        tvIntermidiateCustomerStaff = (TextView) findView(R.id.tv_middle_customer_staff);
        tvIntermidiateCustomerStaffTitle = (TextView) findView(R.id.middleCustomerStaffTitle);
        llIntermidiateCustomerStaff = (LinearLayout) findView(R.id.middleCustomerStaffLin);
        llDepositAmount = (LinearLayout) findView(R.id.depositAmountLin);
        tvDepositAmount = (TextView) findView(R.id.tv_deposit_amount);
        tvDepositAmountTitle = (TextView) findView(R.id.depositAmountTitleTv);

        tvTransactionDate = (TextView) findView(R.id.tv_transaction_date);
        tvTransactionDateTitle = (TextView) findView(R.id.estimateTransactionDateTitle);
        llTransactionDate = (LinearLayout) findView(R.id.estimateTransactionDateLin);
        tvTransactionAmountTitle = (TextView) findView(R.id.estimateTransactionAmountTitle);
        edtTransactionAmount = (EditText) findView(R.id.estimateTransactionAmountEdt);

        edtFillingFees = (EditText) findView(R.id.fillingFeesEdt);
        tvFillingFeesTitle = (TextView)findView(R.id.fillingFeesTitle);
        edtDiscussResult = (EditText) findView(R.id.discussResultEdt);
        tvDiscussResultTitle = (TextView) findView(R.id.discussResultTitle);


        relDepositAmount = (RelativeLayout) findView(R.id.depositAmountRel);
        // Falls back to an empty string when the preference is absent, which takes the else branch
        // below.
        appName = mPreferences.getString("appName", "");
        //是否启用结算方式
        if(mRights.contains(Constants.FUNCTION_SAVEPRESTORE_ANDROID)){
            // The whole deposit block is shown only when the rights contain
            // FUNCTION_SAVEPRESTORE_ANDROID; otherwise it is GONE and takes no layout space.
            relDepositAmount.setVisibility(View.VISIBLE);
        }else {
            relDepositAmount.setVisibility(View.GONE);
        }

        /**
         * 门店显示与否；
         * 默认显示；
         */
        relUser = (RelativeLayout) findView(R.id.relUser);

        // With a non-empty appName, the user row is hidden only for one specific name and
        // otherwise keeps the visibility the layout gives it; an empty appName forces it visible.
        if(!TextUtils.isEmpty(appName)){
            if (appName.equals("顺城")) {
                relUser.setVisibility(View.GONE);
            }
        }else {
            relUser.setVisibility(View.VISIBLE);
        }

        // mTimePickerInfo is created here; the date row's click handler dereferences it.
        initDate();

        //查询存入金额的数据源
        DepositAmountDataSource();
    }

    //查询存入金额的数据源
    private void DepositAmountDataSource() {
        // Closed again at the end of both callbacks, whatever the response status.
        ProcessDialogUtils.showProcessDialog(getActivity());
        // Requests in this class send the same four session fields plus an Action to the
        // DKSMD.aspx endpoint, built over HTTP from the configured server address and port.
        RequestParams params = new RequestParams();
        params.put("Action", "GetSettlementType");
        params.put("AccountCode", mAccountCode);
        params.put("UserCode", mUserCode);
        params.put("UserPassword", mPassword);
        params.put("SessionKey", mSessionKey);
        client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort), params, new AsyncHttpResponseHandler(getActivity()) {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);

                try {
                    JSONObject jsonObject = new JSONObject(content);
                    // Status 0 means success; Result holds a JSON array encoded as text, so it is
                    // read with getString and parsed a second time.
                    if (jsonObject.getInt("Status") == 0) {
                        JSONArray array = new JSONArray(jsonObject.getString("Result"));
                        // An empty array leaves depositAmountList as it was, which is null on the
                        // first load.
                        if (array != null && array.length() > 0) {
                            depositAmountList = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {

                                JSONObject jObject = array.optJSONObject(i);
                                // optInt and optString return 0 and an empty string for missing
                                // keys instead of throwing, so an incomplete entry still produces
                                // a model.
                                int feeItemId = jObject.optInt("SettlementType");
                                String feeItemName = jObject.optString("SettlementTypeName");
                                FeeAmountModel model = new FeeAmountModel();
                                model.setFeeItemId(feeItemId);
                                model.setFeeItemName(feeItemName);
                                // Every type starts at "0", so onActivityResult counts only the
                                // types the user gave a positive amount.
                                model.setFeeItemSum("0");
                                depositAmountList.add(model);
                            }

                        }
                    } else {
                        // Any non-zero status just shows the server Message; this request has no
                        // re-login branch, unlike the picker requests.
                        ToastUtil.showShortToast(getActivity(), jsonObject.optString("Message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showShortToast(getActivity(), "网络异常");
                }
                // Runs after both the success and the JSON-error paths, so the dialog closes even
                // when parsing fails.
                ProcessDialogUtils.closeProgressDilog();
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                ProcessDialogUtils.closeProgressDilog();
                ToastUtil.showShortToast(getActivity(), "网络异常");
            }
        });

    }


    //查询系统设置SS_CTM_12，值为1时用户标题显示为红色
    private void ShowUser(){
        // Sends no progress dialog. Only the first Result element is read, and an empty array
        // makes getJSONObject(0) throw a JSONException that is printed and otherwise ignored.
        RequestParams params = new RequestParams();
        params.put("Action", "GetSystemSettingValues");
        params.put("AccountCode", mAccountCode);
        params.put("UserCode", mUserCode);
        params.put("UserPassword", mPassword);
        params.put("SessionKey", mSessionKey);
        params.put("SettingType", "SS_CTM_12");
        client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx",
                mServerAddressIp, mServerAddressPort), params,
                new AsyncHttpResponseHandler(getActivity()) {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        super.onSuccess(statusCode, content);
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            if(jsonObject.getInt("Status")==0){
                                JSONArray array = new JSONArray(jsonObject.getString("Result"));
                                JSONObject jo = array.getJSONObject(0);
                                // getString throws when SettingValues is missing, which lands in
                                // the same catch and leaves showUserValue unchanged.
                                showUserValue = jo.getString("SettingValues");
                                if("1".equals(showUserValue)){
                                    tvUserTitle.setTextColor(Color.RED);//必填项显示为红色
                                }

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onFailure(Throwable error, String content) {
                        // A failed request changes nothing, so the user title keeps its layout
                        // color.
                        super.onFailure(error, content);
                    }
                });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setTitleBar() {

    }

    @Override
    protected void setOnClick() {


        // Opens DepositAmountActivity with the current settlement list; the result comes back
        // through onActivityResult.
        llDepositAmount.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                //进入选择付款方式页面
                showDepositAmountDialog();
            }
        });
        llUser.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Unlike the other rows, this one does not hide the soft keyboard before loading
                // users.
                baseUserinfo();
            }
        });
        llDepartment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closes any soft keyboard still open from the amount fields, using the tapped
                // row's window token, before the list dialog appears.
                InputMethodManager im = (InputMethodManager) tvDepartment.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);

                im.hideSoftInputFromWindow(v.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                // Code "1" loads organizations and opens the department picker.
                baseinfo("1");
            }
        });
        llStaff.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                InputMethodManager im = (InputMethodManager) tvStaff.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(v.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                // When no department is shown yet, the organization ids are also fetched so a
                // picked staff member can fill the department. The two requests run in parallel;
                // if the staff click arrives before this response, departmentList is still null or
                // holds the previous load.
                if (tvDepartment.getText().toString().length() == 0) {
                    staffLoad();

                }
                // Code "2" loads staff for the staff picker; it runs on every click, whether or
                // not staffLoad was started.
                baseinfo("2");
            }

            // Sends the same organization query as baseinfo("1"), but keeps only the ids and opens
            // no dialog.
            private void staffLoad() {
                RequestParams params = new RequestParams();
                params.put("Action", "GetOrganizationDataSource");
                params.put("AccountCode", mAccountCode);
                params.put("UserCode", mUserCode);
                params.put("UserPassword", mPassword);
                params.put("SessionKey", mSessionKey);
                params.put("OrganizationName", "");
                params.put("OrganizationCode", "");
                params.put("IsOnlyDisplayEnd", "true");

                client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort), params, new AsyncHttpResponseHandler(getActivity()) {


                    @Override
                    public void onSuccess(int statusCode, String content) {
                        super.onSuccess(statusCode, content);
                        // Reset before parsing, so a non-zero status or a JSON error leaves an
                        // empty list rather than stale ids.
                        departmentList = new ArrayList<>();
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            if (jsonObject.getInt("Status") == 0) {

                                JSONArray array = new JSONArray(jsonObject.getString("Result"));

                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject jsonData = new JSONObject(array.getString(i));
                                    // Ids are stored with String.valueOf, the same form the staff
                                    // click handler builds for its contains check.
                                    departmentList.add(String.valueOf(jsonData.getInt("OrganizationID")));
                                }
                            } else if (jsonObject.getInt("Status") == -4 || jsonObject.getInt("Status") == -990 || jsonObject.getInt("Status") == -3 || jsonObject.getInt("Status") == -2) {
                                AlertAnimateUtil.showReLoginDialog(getActivity(), "异常登录", jsonObject.getString("Message"));
                            } else {
                                ToastUtil.showShortToast(getActivity(), jsonObject.getString("Message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        ProcessDialogUtils.closeProgressDilog();
                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        ToastUtil.showShortToast(getActivity(), "网络异常");
                        ProcessDialogUtils.closeProgressDilog();
                    }
                });

            }
        });

        llIntermidiateCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager im = (InputMethodManager) tvIntermidiateCustomer.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(v.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                // Code "3" loads intermediary customers.
                baseinfo("3");
            }
        });

        llIntermidiateCustomerStaff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager im = (InputMethodManager) tvIntermidiateCustomerStaff.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(v.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);

                // Code "4" loads intermediary customer staff filtered by the customer id picked so
                // far, through FatherCustomerID.
                baseinfo("4");

            }
        });

        llTransactionDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Always opens at the day captured in initDate, not at the previously selected
               // date.
               mTimePickerInfo.show(new Date(timeMillis));
            }
        });

        /**
         * 定金限制长度
         */
        edtFillingFees.addTextChangedListener(new TextWatcher(){

            // Every setText below fires this same watcher again, synchronously, with the new text;
            // each correction is written so that the nested call finds nothing left to change.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Values above this bound are replaced by the text "9999999999.999999"; for
                // example, typing "12345678901" parses to about 1.23E10, exceeds it and is
                // replaced.
                double maxvalue = 9999999999.999998d;//最大值
                // Reads the EditText rather than s; inside onTextChanged both already hold the new
                // text.
                if(!TextUtils.isEmpty(edtFillingFees.getText().toString())){
                    // Formate accepts anything Double.parseDouble takes, such as "1e5" or
                    // "Infinity". Text it rejects, such as "1.2." or "-", is cleared, and that
                    // nested call stops at the empty check.
                    if(!Formate(s.toString())){
                        edtFillingFees.setText("");
                    }else{
                        //输入数字内容，判断是否有小数点
                        if(s.toString().contains(".")){
                            // 存在小数点
                            //输入的最大存在6位数
                            if (s.length() - 1 - s.toString().indexOf(".") > 6) {//输入内容长度大于小数点后6位长度
                                //截取输入内容
                                s = s.toString().subSequence(0,
                                        s.toString().indexOf(".") + 7);
                                //赋值截取后的内容
                                edtFillingFees.setText(s);
                                //输入光标移动到最后
                                edtFillingFees.setSelection(s.length());
                            }
                        }
                        //只输入小数点时补0
                        if (s.toString().trim().substring(0).equals(".")) {
                            s = "0" + s;
                            edtFillingFees.setText(s);//补齐“0”
                            edtFillingFees.setSelection(2);
                        }

                        // A leading zero may be followed only by a dot: "05" is cut back to "0"
                        // and the method returns, while "0.5" passes. Because s was reassigned
                        // above, this check sees the truncated or zero-padded text.
                        if (s.toString().startsWith("0")
                                && s.toString().trim().length() > 1) {//0开头长度大于1
                            if (!s.toString().substring(1, 2).equals(".")) {
                                edtFillingFees.setText(s.subSequence(0, 1));
                                edtFillingFees.setSelection(1);
                                return;
                            }
                        }
                        // Parses the EditText again instead of s, since the steps above may have
                        // rewritten the field.
                        Double value = Double.valueOf(edtFillingFees.getText().toString());
                        if(value > maxvalue){
                           edtFillingFees.setText("9999999999.999999");
                           edtFillingFees.setSelection(edtFillingFees.length());
                           ToastUtil.showShortToast(getActivity(),"输入的最大值为"+ "9999999999.999999");
                        }
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        /**
         * 预估成交金额限制长度
         */
        edtTransactionAmount.addTextChangedListener(new TextWatcher() {
            // Same rules as the filling-fee watcher (six decimals, leading zero, padding a lone
            // dot, upper bound); changes to one must be copied to the other.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                double maxvalue = 9999999999.999998d;//最大值
                if (!TextUtils.isEmpty(edtTransactionAmount.getText().toString())) {
                    if (!Formate(s.toString())) {
                        edtTransactionAmount.setText("");
                    } else {
                        //输入数字内容，判断是否有小数点
                        if (s.toString().contains(".")) {
                            // 存在小数点
                            //输入的最大存在6位数
                            if (s.length() - 1 - s.toString().indexOf(".") > 6) {//输入内容长度大于小数点后6位长度
                                //截取输入内容
                                s = s.toString().subSequence(0,
                                        s.toString().indexOf(".") + 7);
                                //赋值截取后的内容
                                edtTransactionAmount.setText(s);
                                //输入光标移动到最后
                                edtTransactionAmount.setSelection(s.length());
                            }
                        }
                        //只输入小数点时补0
                        if (s.toString().trim().substring(0).equals(".")) {
                            s = "0" + s;
                            edtTransactionAmount.setText(s);//补齐“0”
                            edtTransactionAmount.setSelection(2);
                        }

                        if (s.toString().startsWith("0")
                                && s.toString().trim().length() > 1) {//0开头长度大于1
                            if (!s.toString().substring(1, 2).equals(".")) {
                                edtTransactionAmount.setText(s.subSequence(0, 1));
                                edtTransactionAmount.setSelection(1);
                                return;
                            }
                        }
                        Double value = Double.valueOf(edtTransactionAmount.getText().toString());
                        if (value > maxvalue) {
                            edtTransactionAmount.setText("9999999999.999999");
                            edtTransactionAmount.setSelection(edtTransactionAmount.length());
                            ToastUtil.showShortToast(getActivity(),"输入的最大值为"+ "9999999999.999999");
                        }
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void showDepositAmountDialog() {
        // The list is passed as a Serializable extra under "depositAmountList", the same key
        // onActivityResult reads back. Request code 104 is matched there together with result code
        // 105.
        Intent intent = new Intent();
        intent.setClass(getActivity(), DepositAmountActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("depositAmountList", (Serializable) depositAmountList);
        intent.putExtras(bundle);
        startActivityForResult(intent, 104);
    }

    /**
     * 判断数字格式输入是否正确
     */
    public boolean Formate(String s) {
        // Returns true only when Double.parseDouble accepts s. On any exception it shows its own
        // format toast and returns false, so callers only clear the field. An empty string also
        // returns false, which is why callers check emptiness first.
        boolean b = false;
        try {
            Double.parseDouble(s);
            b = true;
        } catch (Exception e) {
            ToastUtil.showShortToast(getActivity(), "数字格式错误，请重新输入");
            b = false;
        }
        return b;
    }

    private void initDate() {
        // Captured once; the date row later opens the picker at this moment's day.
        timeMillis = System.currentTimeMillis();
        mTimePickerInfo = new TimePickerInfo(getActivity(), TimePickerInfo.Type.YEAR_MONTH_DAY);
        //设置是否循环滚动
        mTimePickerInfo.setCyclic(true);
        //设置是否可取消
        mTimePickerInfo.setCancelable(true);
        //时间选择监听
        mTimePickerInfo.setOnTimeSelectListener(new TimePickerInfo.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // Formats with a four-digit year and a two-digit month and day joined by hyphens,
                // using the default locale.
                SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd");
                mDateStart = date;
                mTransactionDate = dateFormater.format(mDateStart);
                tvTransactionDate.setText(mTransactionDate);
            }
        });
    }

    private void showltDialog(String string) {
        // Stored in a field because the search and click listeners read the code later, when they
        // fire.
        name = string;
        // The same dialog object is reused; only its content view is replaced below.
        if (mDialog == null) {
            mDialog = new android.app.AlertDialog.Builder(getActivity()).create();
        }
        mDialog.setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_choose, null);
        // setContentView comes after show() so the inflated layout replaces the content the
        // AlertDialog sets up when it is first shown.
        mDialog.show();
        mDialog.setContentView(view);
        mDialog.getWindow().setGravity(Gravity.CENTER);
        // Sized to the full display width and height, so the picker covers the screen.
        mDialog.getWindow().setLayout(getActivity().getWindowManager()
                .getDefaultDisplay().getWidth(), getActivity()
                .getWindowManager().getDefaultDisplay().getHeight());
        // Overrides the false set before show(), so touching outside the dialog does close it.
        mDialog.setCanceledOnTouchOutside(true);
        lvSelect = (ListView) view.findViewById(R.id.select_list);
        edtSearch = (EditText) view.findViewById(R.id.et_search);
        mDialog.getWindow().setWindowAnimations(
                R.style.bottom_up_animation);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the search EditText inside the AlertDialog bring up
        // the soft keyboard.
        mDialog.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Both static fields refer to the same list object until the first search keystroke
        // assigns a new filtered list.
        Comment.achievementInfoLists = Comment.achievementInfos;
        // Adapter by code: "1" department, "2" staff, "3" intermediary customer, "4" intermediary
        // customer staff, matching the fields each branch of baseinfo parsed.
        if (name.equals("1")) {
            AchievementAdapter adapter = new AchievementAdapter(getActivity(), Comment.achievementInfoLists);
            lvSelect.setAdapter(adapter);
        }
        if (name.equals("2")) {
            CounterManAdapter adapter = new CounterManAdapter(getActivity(), Comment.achievementInfoLists);
            lvSelect.setAdapter(adapter);
        }
        if (name.equals("3")) {
            IntCustomerAdapter adapter = new IntCustomerAdapter(getActivity(), Comment.achievementInfoLists);
            lvSelect.setAdapter(adapter);
        }
        if (name.equals("4")) {
            CustomersygAdapter adapter = new CustomersygAdapter(getActivity(), Comment.achievementInfoLists);
            lvSelect.setAdapter(adapter);
        }
        // Added to the newly inflated search box, so each dialog opening has exactly one such
        // watcher.
        edtSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // Each keystroke filters the full Comment.achievementInfos, not the previous
                // result, so deleting characters widens the list again. indexOf is case-sensitive,
                // and empty text matches every entry because indexOf("") is 0.
                achievementList = new ArrayList<>();
                if (name.equals("1")) {

                    for (int i = 0; i < Comment.achievementInfos.size(); i++) {
                        // Matches against organization name, full name and code joined with no
                        // separator. For example, name "AB" and code "CD" give "AB...CD", so a
                        // search for a fragment that spans a boundary can match.
                        if ((Comment.achievementInfos.get(i).getOrganizationName()
                                .toString() + Comment.achievementInfos.get(i)
                                .getOrganizationFullName().toString() + Comment.achievementInfos
                                .get(i).getOrganizationCode().toString()).indexOf(edtSearch
                                .getText().toString()) >= 0) {
                            achievementList.add(Comment.achievementInfos.get(i));
                        }
                    }
                    // A new adapter is set instead of notifying the old one; the click handler
                    // indexes Comment.achievementInfoLists, which must be the list this adapter
                    // shows.
                    Comment.achievementInfoLists = achievementList;
                    AchievementAdapter adapter = new AchievementAdapter(getActivity(), Comment.achievementInfoLists);
                    lvSelect.setAdapter(adapter);
                }
                if (name.equals("2")) {

                    for (int i = 0; i < Comment.achievementInfos.size(); i++) {
                        // The staff search covers staff name, staff code and organization name.
                        if ((Comment.achievementInfos.get(i).getStaffName().toString() + Comment.achievementInfos.get(i).getStaffCode() + Comment
                                .achievementInfos.get(i).getOrganizationName()).indexOf
                                (edtSearch.getText()
                                .toString()) >= 0) {
                            achievementList.add(Comment.achievementInfos.get(i));
                        }
                    }
                    Comment.achievementInfoLists = achievementList;
                    CounterManAdapter adapter = new CounterManAdapter(getActivity(), Comment.achievementInfoLists);
                    lvSelect.setAdapter(adapter);
                }
                if (name.equals("3")) {

                    for (int i = 0; i < Comment.achievementInfos.size(); i++) {
                        // The intermediary customer search covers customer name and code.
                        if ((Comment.achievementInfos.get(i).getIntCustomerName().toString() + Comment.achievementInfos
                                .get(i).getIntCustomerCode()).indexOf(edtSearch.getText().toString()) >= 0) {
                            achievementList.add(Comment.achievementInfos.get(i));
                        }
                    }
                    Comment.achievementInfoLists = achievementList;
                    IntCustomerAdapter adapter = new IntCustomerAdapter(getActivity(), Comment.achievementInfoLists);
                    lvSelect.setAdapter(adapter);
                }
                if (name.equals("4")) {
                    for (int i = 0; i < Comment.achievementInfos.size(); i++) {
                        // The intermediary customer staff search covers the staff name only.
                        if ((Comment.achievementInfos.get(i).getIntCustomerStaffName().toString()).indexOf(edtSearch
                                .getText().toString()) >= 0) {
                            achievementList.add(Comment.achievementInfos.get(i));
                        }
                    }
                    Comment.achievementInfoLists = achievementList;
                    CustomersygAdapter adapter = new CustomersygAdapter(getActivity(), Comment.achievementInfoLists);
                    lvSelect.setAdapter(adapter);
                }
            }
        });
        lvSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {

                // arg2 is the clicked position, valid for Comment.achievementInfoLists because
                // that list always backs the adapter currently set.
                if (name.equals("1")) {
                    tvDepartment.setText(Comment.achievementInfoLists.get(arg2).getOrganizationName().toString());
                    mDepartmentName = Comment.achievementInfoLists.get(arg2).getOrganizationName().toString();//部门名称
                    mDepartmentId = String.valueOf(Comment.achievementInfoLists.get(arg2).getOrganizationID());//部门id
                    // After a department pick, the shared baseInfos list and the last fetched list
                    // are emptied before the dialog closes.
                    Comment.baseInfos.clear();
                    listDataAchievementInfos.clear();
                    mDialog.dismiss();
                } else if (name.equals("2")) {
                    tvStaff.setText(Comment.achievementInfoLists.get(arg2)
                            .getStaffName().toString());
                    mStaffName = Comment.achievementInfoLists.get(arg2)
                            .getStaffName().toString();//营业员名称
                    mStaffId = String.valueOf(Comment.achievementInfoLists.get(arg2).getStaffID());//营业员id

                    //营业员选择后，部门名称和部门ID为空，且营业员部门是自己的部门，则营业员的部门名称和id默认为该营业员的部门名称和ID;
                    if (TextUtils.isEmpty(mDepartmentName) && TextUtils.isEmpty(mDepartmentId)) {
                        if (departmentList != null && departmentList.contains(String.valueOf(Comment.achievementInfoLists.get(arg2).getOrganizationID()))) {
                            mDepartmentName = Comment.achievementInfoLists.get(arg2).getOrganizationName().toString();
                            mDepartmentId = String.valueOf(Comment.achievementInfoLists.get(arg2).getOrganizationID());
                            tvDepartment.setText(Comment.achievementInfoLists.get(arg2).getOrganizationName().toString());
                        }
                    }
                    // Emptied after the pick; while no search has been typed this is the same
                    // object as Comment.achievementInfos.
                    Comment.achievementInfoLists.clear();
                    mDialog.dismiss();
                } else if (name.equals("3")) {
                    tvIntermidiateCustomer.setText(Comment.achievementInfoLists.get(arg2).getIntCustomerName().toString());//中介客户
                    mIntermediateCustomer = Comment.achievementInfoLists.get(arg2).getIntCustomerName().toString();
                    mIntermediateCustomerId = String.valueOf(Comment.achievementInfoLists.get(arg2).getIntCustomer());
                    Comment.achievementInfoLists.clear();
                    mDialog.dismiss();
                } else if (name.equals("4")) {
                    tvIntermidiateCustomerStaff.setText(Comment.achievementInfoLists
                            .get(arg2).getIntCustomerStaffName().toString());//中介客户营业员
                    mIntermediateCustomerStaff = Comment.achievementInfoLists.get(arg2).getIntCustomerStaffName().toString();
                    mIntermediateCustomerStaffId = String.valueOf(Comment.achievementInfoLists.get(arg2).getIntCustomerStaff());
                    // The parent customer of the picked staff member overwrites the intermediary
                    // customer name and id, whatever was chosen before.
                    tvIntermidiateCustomer.setText(Comment.achievementInfoLists.get(arg2).getFatherCustomerName().toString());//中介客户营业员选择后，中介客户和中介客户id将会根据中介客户营业员所对应中介客户带出
                    mIntermediateCustomer = Comment.achievementInfoLists.get(arg2).getFatherCustomerName().toString();
                    mIntermediateCustomerId = String.valueOf(Comment.achievementInfoLists.get(arg2).getFatherCustomerID());
                    Comment.achievementInfoLists.clear();
                    mDialog.dismiss();
                }
            }
        });
    }

    private void showltUserDialog() {
        // Builds the same full-screen dialog as showltDialog but always with UserAdapter, and
        // leaves the name field untouched.
        if (mDialog == null) {
            mDialog = new android.app.AlertDialog.Builder(getActivity()).create();
        }
        mDialog.setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_choose, null);
        mDialog.show();
        mDialog.setContentView(view);
        mDialog.getWindow().setGravity(Gravity.CENTER);
        mDialog.getWindow().setLayout(getActivity().getWindowManager()
                .getDefaultDisplay().getWidth(), getActivity()
                .getWindowManager().getDefaultDisplay().getHeight());
        mDialog.setCanceledOnTouchOutside(true);
        lvSelect = (ListView) view.findViewById(R.id.select_list);
        edtSearch = (EditText) view.findViewById(R.id.et_search);
        mDialog.getWindow().setWindowAnimations(
                R.style.bottom_up_animation);
        mDialog.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Aliases the freshly loaded user list until the first search keystroke replaces it.
        Comment.achievementInfoLists = Comment.achievementInfos;
        UserAdapter adapter = new UserAdapter(getActivity(), Comment.achievementInfoLists);
        lvSelect.setAdapter(adapter);
        edtSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {

                achievementList = new ArrayList<>();
                // Searches the user's name, code and organization, which baseUserinfo stored in
                // the staff fields of AchievementInfo.
                for (int i = 0; i < Comment.achievementInfos.size(); i++) {
                    if ((Comment.achievementInfos.get(i)
                            .getStaffName().toString() + Comment.achievementInfos.get(i)
                            .getStaffCode() + Comment
                            .achievementInfos.get(i).getOrganizationName())
                            .indexOf(edtSearch.getText().toString()) >= 0) {
                        achievementList.add(Comment.achievementInfos.get(i));
                    }
                }
                Comment.achievementInfoLists = achievementList;
                UserAdapter adapter = new UserAdapter(getActivity(), Comment.achievementInfoLists);
                lvSelect.setAdapter(adapter);

            }
        });
        lvSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {

                // Fills only the user row and the muserName and muserId fields; the user fields
                // are read back through the staff getters.
                tvUser.setText(Comment.achievementInfoLists.get(arg2).getStaffName().toString());
                muserName = Comment.achievementInfoLists.get(arg2).getStaffName().toString();//用户名称
                muserId = String.valueOf(Comment.achievementInfoLists.get(arg2).getStaffID());//用户ID
                Comment.achievementInfoLists.clear();
                mDialog.dismiss();
            }
        });
    }

    private void baseUserinfo() {

        // Loads users with GetUserByCondition and maps UserCode, UserID and UserName into the
        // staff fields, so the user dialog can reuse the staff getters.
        ProcessDialogUtils.showProcessDialog(getActivity());
        RequestParams params = new RequestParams();
        params.put("Action", "GetUserByCondition");
        params.put("AccountCode", mAccountCode);
        params.put("UserCode", mUserCode);
        params.put("UserPassword", mPassword);
        params.put("SessionKey", mSessionKey);
        String url = String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort);
        client.post(url, params, new AsyncHttpResponseHandler(getActivity()) {

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // Reset at the start of each response, before the status is checked.
                listDataAchievementInfos = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    if (jsonObject.getInt("Status") == 0) {

                        JSONArray array = new JSONArray(jsonObject.getString("Result"));

                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jsonData = new JSONObject(array.getString(i));
                            AchievementInfo info = new AchievementInfo();
                            info.setStaffCode(jsonData.getString("UserCode"));//用户编号
                            info.setStaffID(jsonData.getInt("UserID"));//用户id
                            info.setOrganizationName(jsonData.getString("OrganizationName"));//部门
                            info.setOrganizationID(jsonData.getInt("OrganizationID"));
                            info.setOrganizationCode(jsonData.getString("OrganizationCode"));
                            info.setStaffName(jsonData.getString("UserName"));//用户名
                            listDataAchievementInfos.add(info);
                        }
                        // Published before the dialog opens, because showltUserDialog reads
                        // Comment.achievementInfos.
                        Comment.achievementInfos = listDataAchievementInfos;
                        showltUserDialog();
                    } else if (jsonObject.getInt("Status") == -4 || jsonObject.getInt("Status") == -990 || jsonObject.getInt("Status") == -3 || jsonObject.getInt("Status") == -2) {
                        AlertAnimateUtil.showReLoginDialog(getActivity(), "异常登录", jsonObject.getString("Message"));
                    } else {
                        ToastUtil.showShortToast(getActivity(), jsonObject.getString("Message"));
                    }
                } catch (JSONException e) {
                    // A parse error only prints a stack trace; the dialog call comes after the
                    // loop, so nothing opens with a partial list.
                    e.printStackTrace();
                }
                ProcessDialogUtils.closeProgressDilog();
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                ToastUtil.showShortToast(getActivity(), "网络异常");
                ProcessDialogUtils.closeProgressDilog();
            }
        });

    }

    private void baseinfo(final String string) {
        // Builds the request for the picker code, then, on success, parses the matching fields and
        // opens showltDialog with the same code; codes "1" to "4" select exactly one branch each.
        ProcessDialogUtils.showProcessDialog(getActivity());
        RequestParams params = new RequestParams();
        if (string.equals("1")) {
            params.put("Action", "GetOrganizationDataSource");
            params.put("AccountCode", mAccountCode);
            params.put("UserCode", mUserCode);
            params.put("UserPassword", mPassword);
            params.put("SessionKey", mSessionKey);
            params.put("OrganizationName", "");
            params.put("OrganizationCode", "");
            params.put("IsOnlyDisplayEnd", "true");
        }
        if (string.equals("2")) {
            params.put("Action", "GetStaffDataSource");
            params.put("AccountCode", mAccountCode);
            params.put("UserCode", mUserCode);
            params.put("UserPassword", mPassword);
            params.put("SessionKey", mSessionKey);
            params.put("StaffCode", "");
            params.put("StaffName", "");
            params.put("InvoiceType", "CTM00102");
        }
        if (string.equals("3")) {
            params.put("Action", "GetDataSource");
            params.put("AccountCode", mAccountCode);
            params.put("UserCode", mUserCode);
            params.put("UserPassword", mPassword);
            params.put("SessionKey", mSessionKey);
            params.put("DataSourceCode", "IntCustomer");
        }
        if (string.equals("4")) {
            params.put("Action", "GetDataSource");
            params.put("AccountCode", mAccountCode);
            params.put("UserCode", mUserCode);
            params.put("UserPassword", mPassword);
            params.put("SessionKey", mSessionKey);
            params.put("DataSourceCode", "IntCustomerStaff");
            // Uses the customer id currently picked; a later customer pick changes which staff the
            // next load returns.
            params.put("FatherCustomerID", mIntermediateCustomerId);
        }

        // The code parameter is final so the response callbacks can branch on it.
        client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort), params, new AsyncHttpResponseHandler(getActivity()) {


            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // New list for every response; it becomes Comment.achievementInfos only in the
                // branch for the requested code.
                listDataAchievementInfos = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    if (jsonObject.getInt("Status") == 0) {

                        JSONArray array = new JSONArray(jsonObject.getString("Result"));

                        // Each branch copies a different set of JSON fields; getInt and getString
                        // throw on a missing key, which aborts the whole list and skips the
                        // dialog.
                        if (string.equals("1")) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonData = new JSONObject(array.getString(i));
                                AchievementInfo info = new AchievementInfo();
                                info.setOrganizationID(jsonData.getInt("OrganizationID"));
                                info.setOrganizationCode(jsonData.getString("OrganizationCode"));
                                info.setOrganizationName(jsonData.getString("OrganizationName"));
                                info.setOrganizationFullName(jsonData.getString("OrganizationFullName"));
                                listDataAchievementInfos.add(info);
                            }
                            Comment.achievementInfos = listDataAchievementInfos;
                            showltDialog(string);
                        }
                        if (string.equals("2")) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonData = new JSONObject(array.getString(i));
                                AchievementInfo info = new AchievementInfo();
                                info.setStaffCode(jsonData.getString("StaffCode"));
                                info.setStaffID(jsonData.getInt("StaffID"));
                                info.setOrganizationName(jsonData.getString("OrganizationName"));
                                info.setOrganizationID(jsonData.getInt("OrganizationID"));
                                info.setOrganizationCode(jsonData.getString("OrganizationCode"));
                                info.setStaffName(jsonData.getString("StaffName"));//营业员名称
                                listDataAchievementInfos.add(info);
                            }
                            Comment.achievementInfos = listDataAchievementInfos;
                            showltDialog(string);

                        }
                        // Code "3" maps IntCustomer to the id, IntCustomerCode to the code and
                        // IntCustomerName to the name.
                        if (string.equals("3")) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonData = new JSONObject(array.getString(i));
                                AchievementInfo info = new AchievementInfo();
                                info.setIntCustomer(jsonData.getInt("IntCustomer"));
                                info.setIntCustomerCode(jsonData.getString("IntCustomerCode"));
                                info.setIntCustomerName(jsonData.getString("IntCustomerName"));
                                listDataAchievementInfos.add(info);
                            }
                            Comment.achievementInfos = listDataAchievementInfos;
                            showltDialog(string);
                        }
                        // Code "4" also keeps each staff member's parent customer so a click can
                        // fill the customer row.
                        if (string.equals("4")) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonData = new JSONObject(array.getString(i));
                                AchievementInfo info = new AchievementInfo();
                                info.setIntCustomerStaff(jsonData.getInt("IntCustomerStaff"));
                                info.setIntCustomerStaffName(jsonData.getString("IntCustomerStaffName"));
                                info.setFatherCustomerID(jsonData.getInt("FatherCustomerID"));
                                info.setFatherCustomerName(jsonData.getString("FatherCustomerName"));
                                info.setFatherCustomerCode(jsonData.getString("FatherCustomerCode"));
                                listDataAchievementInfos.add(info);
                            }
                            Comment.achievementInfos = listDataAchievementInfos;
                            showltDialog(string);
                        }
                    } else if (jsonObject.getInt("Status") == -4 || jsonObject.getInt("Status") == -990 || jsonObject.getInt("Status") == -3 || jsonObject.getInt("Status") == -2) {
                        AlertAnimateUtil.showReLoginDialog(getActivity(), "异常登录", jsonObject.getString("Message"));
                    } else {
                        ToastUtil.showShortToast(getActivity(), jsonObject.getString("Message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Closes the progress dialog after every success callback, including error
                // statuses and parse failures.
                ProcessDialogUtils.closeProgressDilog();
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                ToastUtil.showShortToast(getActivity(), "网络异常");
                ProcessDialogUtils.closeProgressDilog();
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reacts only to the deposit screen's request code 104 returned with result code 105; any
        // other result leaves the amount unchanged.
        if (requestCode == 104 && resultCode == 105) {
            if (data != null) {
                // Replaces the stored list, so the next opening of the deposit screen starts from
                // the amounts just entered.
                depositAmountList = (List<FeeAmountModel>) data.getExtras().get("depositAmountList");

                //存入金额累加
                double sum = 0.0;
                // Rebuilt on every return, holding only the entries counted in the sum.
                depositAmountSelectedList = new ArrayList<>();
                for (FeeAmountModel model : depositAmountList) {
                    String feeItemSum = model.getFeeItemSum();
                    // Empty sums are skipped and only positive values count. Example: sums "100",
                    // "0" and "50.5" give 150.5, and the selected list holds two models.
                    if (!TextUtils.isEmpty(feeItemSum)) {
                        double feeSumValue = Double.parseDouble(feeItemSum);
                        if (feeSumValue > 0) {
                            sum += feeSumValue;
                            depositAmountSelectedList.add(model);
                        }
                    }
                }
                // Always shows four decimals; DecimalFormat rounds half-even by default, so 150.5
                // becomes "150.5000".
                DecimalFormat df = new DecimalFormat("0.0000");
                String depositAmount = df.format(sum);
                tvDepositAmount.setText(depositAmount);
            }
        }
    }
}
