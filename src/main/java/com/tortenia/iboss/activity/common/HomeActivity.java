/*
 * Drives the app's main screen: a bottom bar of four tabs that swaps fragments in one content
 * area, plus a chain of server queries that starts when the screen is created. Each query runnable
 * is passed to the base class's setPostHandler, posts its parsed result to the handler as a
 * numbered message, and the handler updates the views and posts the next query: amounts (2 or 4),
 * then pending-approval count (0), then interface version (3), then birthday reminders (1). A
 * received approval broadcast restarts the chain from the approval count, so the version and
 * birthday queries run again too. Pressing back asks for confirmation, then logs out through the
 * same web service and exits the application.
 */
package com.tortenia.iboss.activity.common;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.fragment.BusinessFragment;
import com.tortenia.iboss.activity.fragment.ReceiptFragment;
import com.tortenia.iboss.activity.fragment.ReportFragment;
import com.tortenia.iboss.activity.fragment.SettingFragment;
import com.tortenia.iboss.activity.setting.BirthDayRemindActivity;
import com.tortenia.iboss.constant.Comment;
import com.tortenia.iboss.constant.Constants;
import com.tortenia.iboss.model.IntermediateStaffBean;
import com.tortenia.iboss.model.TabInfo;
import com.tortenia.iboss.net.AsyncHttpResponseHandler;
import com.tortenia.iboss.net.RequestParams;
import com.tortenia.iboss.utils.CommonUtil;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 根目录Activity
 * 
 */

public class HomeActivity extends IBossBaseFragementActivity implements View.OnClickListener {
    private ImageView ivBusiness, ivReceipt, ivReport, ivSet, ivDot;
    private TextView tvBuniness, tvReceipt, tvReport, tvSet;
    /**
     * Static, so it can be reached without a reference to this activity; findViewById assigns it
     * each time the layout is bound.
     */
    public static LinearLayout moduleTab;
    private LinearLayout llBusiness, llReceipt, llReport, llSet;
    public static RelativeLayout pinglunLay;
    public static EditText comment;
    public static Button sendBtn;
    /**
     * A new transaction is begun on every changeFragment call, so this field only holds the one
     * most recently begun.
     */
    private FragmentTransaction fTransaction;
    /**
     * 底部导航项选择之前的对象
     */
    private TabInfo lastTab;
    /**
     * 底部的四个导航，作用是为了切换之后不重新创建fragment，而是什么时候需要用到什么时候创建
     */
    private TabInfo[] tabInfos;
    private IBossBasePopupWindow iBossBasePopupWindowLogout;
    /**
     * Each query runnable replaces this shared list at the start of its run before filling it with
     * its own action and credentials.
     */
    private List<NameValuePair> requestParam;

    private SharedPreferences preferences;
    /**
     * Holds the date saved on the previous successful amount query until handler case 2 compares
     * it with today and then overwrites it.
     */
    private String currentDate;
    /**
     * Broadcast action the receiver below listens for; a match re-runs the approval count query.
     */
    private String ActionName = "intent.approve";

    /**
     * Static, so the count is kept across instances of this activity and only grows.
     */
    private static int count = 0; // 是为了关闭进度条
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            Bundle b = msg.getData();
            count++;
            switch (msg.what) {
            case 0:
                String size = b.getString("size");
                // The size string comes from String.valueOf of an array length, so it always
                // parses; zero pending approvals hides the dot and removes the business label's
                // margins, presumably room that was left for the dot.
                if (Integer.parseInt(size) == 0) {
                    ivDot.setVisibility(View.GONE);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tvBuniness
                            .getLayoutParams();
                    params.setMargins(0, 0, 0, 0);
                    tvBuniness.setLayoutParams(params);
                } else {
                    ivDot.setVisibility(View.VISIBLE);
                }
                // Next link in the chain: after the approval count, ask for the interface version.
                setPostHandler(new InterfaceVersionRunnable());
                break;
            case 1:
                @SuppressWarnings("unchecked")
                List<IntermediateStaffBean> list =
                        (List<IntermediateStaffBean>) b
                                .getSerializable("list");
                // The runnable sends this message even when the Table array is empty, so this
                // check is what keeps the reminder screen from opening with no entries.
                if (list != null && list.size() > 0) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("list", b.getSerializable("list"));
                    intent.putExtras(bundle);
                    intent.setClass(HomeActivity.this,
                            BirthDayRemindActivity.class);
                    startActivity(intent);
                }
                break;
            case 2:
                // Example: if the stored date was yesterday, the two differ and the settings tab
                // opens highlighted; on a first run the stored default is an empty string, which
                // also differs from today.
                String svalue = CommonUtil.getCurrentDate();

                if (currentDate.equals(svalue)) {// 与上次保存的日期相同则显示业务页，否则跳到设置页
                    changeFragment(tabInfos[0]);
                } else {
                    changeFragment(tabInfos[3]);
                    initImage();
                    ivSet.setImageResource(R.drawable.set_pressed);
                    tvSet.setTextColor(getResources().getColor(R.color.oldred));
                }
                // Updates only the in-memory copy; the stored CurrentDate was already written by
                // SearchAmountRunnable before this message was sent.
                currentDate = svalue;

                // Starts the approval count query once a tab is showing.
                setPostHandler(new SearchRunnable());
                break;
            case 3:
                String result = b.getString("result");
                // An empty result is stored here when the version query reports a non-zero Status.
                SharedPreferences.Editor editor = preferences.edit();

                editor.putString("appName",
                        result);

                editor.commit();
                // Last query in the chain; its reply (case 1) posts nothing further.
                setPostHandler(new SearchBirthDayRunnable());
                break;
            case 4:// 查询金额接口出错的时候
                // Amount query threw (network or JSON error): fall back to the business tab
                // without the date comparison and go on with the approval count.
                ProcessDialogUtils.closeProgressDilog();
                changeFragment(tabInfos[0]);
                setPostHandler(new SearchRunnable());
                break;
            default:
                break;
            }
            // count is incremented before this check and never decreases, so the condition holds
            // for every message and the progress dialog is closed after each one.
            if (count >= 1) {// 有接口返回后关闭进度条
                ProcessDialogUtils.closeProgressDilog();
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Shown before super.onCreate so the dialog is already up while the layout is built; it is
        // closed by the handler or by a failing query.
        ProcessDialogUtils.showProcessDialog(this);
        super.onCreate(savedInstanceState);
        SysApplication.getInstance().addActivity(this);
        preferences = getSharedPreferences(Constants.STR_SHARED_PRE_KEYS, 0);

        // Read before the amount query runs, because that query overwrites the stored value with
        // today's date.
        currentDate = preferences.getString("CurrentDate", "");

        // initTab fills only indexes 0 to 3, so index 4 stays null and no code here reads it.
        tabInfos = new TabInfo[5];

        initTab();

        // Starts the query chain; the first tab is chosen only when this query's message reaches
        // the handler.
        setPostHandler(new SearchAmountRunnable());

    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_home);
        // The receiver is registered here, when the content view is set.
        registerBoradcastReceiver();
    }

    @Override
    protected void findViewById() {
        ivBusiness = (ImageView) findViewById(R.id.iv_home_business);
        ivReceipt = (ImageView) findViewById(R.id.iv_home_receipt);
        ivReport = (ImageView) findViewById(R.id.iv_home_report);
        ivSet = (ImageView) findViewById(R.id.iv_home_set);

        tvBuniness = (TextView) findViewById(R.id.tv_home_business);
        tvReceipt = (TextView) findViewById(R.id.tv_home_receipt);
        tvReport = (TextView) findViewById(R.id.tv_home_report);
        tvSet = (TextView) findViewById(R.id.tv_home_set);
        llBusiness = (LinearLayout) findViewById(R.id.ll_home_business);
        llReceipt = (LinearLayout) findViewById(R.id.ll_home_receipt);
        llReport = (LinearLayout) findViewById(R.id.ll_home_report);
        llSet = (LinearLayout) findViewById(R.id.ll_home_set);
        moduleTab = (LinearLayout) findViewById(R.id.moduleTab);
        ivDot = (ImageView) findViewById(R.id.iv_home_dot);
        // The dot stays hidden until the approval count query reports a non-zero size.
        ivDot.setVisibility(View.GONE);
    }

    @Override
    protected void setOnClick() {
        llBusiness.setOnClickListener(this);
        llReceipt.setOnClickListener(this);
        llReport.setOnClickListener(this);
        llSet.setOnClickListener(this);
    }

    @Override
    protected void setTitleBar() {

    }

    @Override
    public void onBackPressed() {
        // Replaces the default back action: instead of finishing, a confirmation popup is shown
        // over the content area.
        iBossBasePopupWindowLogout =
                new IBossBasePopupWindow(HomeActivity.this,
                        R.layout.popup_window_exit);
        iBossBasePopupWindowLogout
                .setPopUpWindowCallBack(new IBossBasePopupWindow.IPopUpWindowCallBack() {

                    @Override
                    public void popUpWindowCallBack(View view) {
                        TextView tvPopupWindowMessage = (TextView) view
                                .findViewById(R.id.tv_popup_window_message);
                        TextView tvPopupWindowTitle = (TextView) view
                                .findViewById(R.id.tv_popup_window_title);
                        tvPopupWindowTitle.setText("退出程序");
                        try {
                            tvPopupWindowMessage.setText("是否要退出当前登录？");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        RelativeLayout llCancel = (RelativeLayout) view
                                .findViewById(R.id.ll_cancel);
                        llCancel.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                iBossBasePopupWindowLogout.dismiss();
                            }
                        });
                        RelativeLayout llOK = (RelativeLayout) view
                                .findViewById(R.id.ll_ok);
                        llOK.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Confirming starts the logout request; the popup is dismissed
                                // only in that request's callbacks.
                                logout();
                            }
                        });
                    }

                });
        iBossBasePopupWindowLogout.show(false, findViewById(R.id.layout_home_content), 0, 0);
    }

    @Override
    public void onClick(View v) {
        // Each branch resets all four tabs to their normal look via initImage and then marks the
        // chosen one; changeFragment does nothing when the chosen tab is already showing.
        if (v == llBusiness) {
            initImage();
            ivBusiness.setImageResource(R.drawable.business_pressed);
            tvBuniness.setTextColor(getResources().getColor(R.color.oldred));
            changeFragment(tabInfos[0]);
        } else if (v == llReceipt) {
            changeFragment(tabInfos[1]);
            initImage();
            ivReceipt.setImageResource(R.drawable.receipt_pressed);
            tvReceipt.setTextColor(getResources().getColor(R.color.oldred));
        } else if (v == llReport) {
            changeFragment(tabInfos[2]);
            initImage();
            ivReport.setImageResource(R.drawable.report_pressed);
            tvReport.setTextColor(getResources().getColor(R.color.oldred));
        } else if (v == llSet) {
            changeFragment(tabInfos[3]);
            initImage();
            ivSet.setImageResource(R.drawable.set_pressed);
            tvSet.setTextColor(getResources().getColor(R.color.oldred));
        }
    }

    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(ActionName);
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    /**
     * Puts every tab icon and label back to its unselected drawable and color, so only the one set
     * right after this call appears selected.
     */
    private void initImage() {
        ivBusiness.setImageResource(R.drawable.business_normal);
        tvBuniness.setTextColor(getResources().getColor(R.color.home_btn));
        ivReceipt.setImageResource(R.drawable.receipt_normal);
        tvReceipt.setTextColor(getResources().getColor(R.color.home_btn));
        ivReport.setImageResource(R.drawable.report_normal);
        tvReport.setTextColor(getResources().getColor(R.color.home_btn));
        ivSet.setImageResource(R.drawable.set_normal);
        tvSet.setTextColor(getResources().getColor(R.color.home_btn));
    }

    /**
     * 退出程序
     */
    private void logout() {
        // The dialog shown here is closed in both callbacks below.
        ProcessDialogUtils.showProcessDialog(this);
        RequestParams params = new RequestParams();
        params.put("Action", "SMDLogout");
        params.put("AccountCode", mAccountCode);
        params.put("UserCode", mUserCode);
        params.put("UserPassword", mPassword);
        params.put("SessionKey", mSessionKey);
        String url =
                String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort);

        client.post(url, params, new AsyncHttpResponseHandler(HomeActivity.this) {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                ProcessDialogUtils.closeProgressDilog();
                if (iBossBasePopupWindowLogout != null) {
                    iBossBasePopupWindowLogout.dismiss();
                }
                // Exits the whole application after a successful logout.
                SysApplication.getInstance().exit();
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                ProcessDialogUtils.closeProgressDilog();
                if (content != null && content.length() > 0) {
                    ToastUtil.showShortToast(HomeActivity.this, content);
                } else {
                    ToastUtil.showShortToast(HomeActivity.this, "网络异常");
                }
                if (iBossBasePopupWindowLogout != null) {
                    iBossBasePopupWindowLogout.dismiss();
                }
                // Exits the application on failure too, after showing the server's message or,
                // when it is empty, a network error message.
                SysApplication.getInstance().exit();
            }
        });
    }

    /**
     * 初期化底部的tab
     */
    private void initTab() {
        // Each TabInfo starts with no fragment; changeFragment creates it the first time its index
        // is selected.
        for (int i = 0; i < 4; i++) {
            TabInfo ti = new TabInfo();
            ti.setClss("HomeActivity");
            ti.setIndex(i);
            tabInfos[i] = ti;
        }
    }

    /**
     * 
     * 切换fragment
     * @param newTab
     */
    private void changeFragment(TabInfo newTab) {
        // The transaction is begun before the same-tab check, so selecting the current tab returns
        // with it never committed.
        fTransaction = getSupportFragmentManager().beginTransaction();
        if (lastTab != null) {
            // 如果点击的项是同一个则直接返回
            if (lastTab.getIndex() == newTab.getIndex()) {
                return;
            }
            // 如果不是同一个，切换到后一个
            fTransaction.detach(lastTab.getFragment());
        }

        onStart();
        if (newTab != null) {
            // The first visit to a tab creates its fragment by index and replaces the content area
            // with it; later visits take the else branch and attach the kept fragment.
            if (newTab.getFragment() == null) {
                switch (newTab.getIndex()) {
                case 0:
                    newTab.setFragment(new BusinessFragment());
                    break;
                case 1:
                    newTab.setFragment(new ReceiptFragment());
                    break;
                case 2:
                    newTab.setFragment(new ReportFragment());
                    break;
                case 3:
                    newTab.setFragment(new SettingFragment());

                    break;
                default:
                    break;
                }
                // Reached only for an index outside 0 to 3; returning here leaves lastTab
                // unchanged.
                if (newTab.getFragment() == null)
                    return;
                fTransaction.replace(R.id.layout_home_content,
                        newTab.getFragment());
                // Every first-time tab fragment is added to the back stack.
                fTransaction.addToBackStack(null);
            } else {
                fTransaction.attach(newTab.getFragment());
            }
        }
        // Recorded before committing so the next call detaches this tab's fragment.
        lastTab = newTab;
        // Commits even if the activity state was already saved, then runs the pending transaction
        // at once so the new fragment is in place when this method returns.
        fTransaction.commitAllowingStateLoss();
        getSupportFragmentManager().executePendingTransactions();
    }

    /**
     * 收到审批广播时重新查询审批个数
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        // context是接受广播的那个类
        public void onReceive(Context arg0, Intent intent) {
            String action = intent.getAction();
            // Only the approval action is handled; since case 0 posts the version query and case 3
            // posts the birthday query, each such broadcast also reruns those two.
            if (action.equals(ActionName)) {
                setPostHandler(new SearchRunnable());
            }
        }
    };

    /**
     * Asks for the pending approval list; only its length is used, passed to the handler as
     * message 0.
     */
    private class SearchRunnable implements Runnable { // 查询审批列表的个数
        @Override
        public void run() {
            requestParam = new ArrayList<NameValuePair>();
            requestParam.add(new BasicNameValuePair("Action", "GetAuditList"));
            requestParam.add(new BasicNameValuePair("AccountCode", mAccountCode));
            requestParam.add(new BasicNameValuePair("UserCode", mUserCode));
            requestParam.add(new BasicNameValuePair("UserPassword", mPassword));
            requestParam.add(new BasicNameValuePair("SessionKey", mSessionKey));
            String url =
                    String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp,
                            mServerAddressPort);
            try {
                String result =
                        client.post(url, requestParam, HomeActivity.this);
                JSONObject jsonObject = new JSONObject(result);
                int status = jsonObject.getInt("Status");
                // A non-zero Status sends no message, so the chain stops here and the dot keeps
                // its previous state.
                if (status == 0) {

                    JSONArray array = jsonObject.getJSONArray("Result");
                    int size = array.length();
                    Bundle b = new Bundle();
                    Message m = new Message();
                    m.what = 0;
                    b.putString("size",
                            String.valueOf(size));
                    m.setData(b);
                    handler.sendMessage(m);
                }
            } catch (Exception e) {
                // On any error the dialog is closed and no message is sent, which ends the chain.
                e.printStackTrace();
                ProcessDialogUtils.closeProgressDilog();
            }
        }
    }

    /**
     * Fetches birthday reminders; each row of Result.Table becomes an IntermediateStaffBean, and
     * the list goes to the handler as message 1.
     */
    private class SearchBirthDayRunnable implements Runnable { // 查询以客户为单位的生日提醒
        @Override
        public void run() {
            requestParam = new ArrayList<NameValuePair>();
            requestParam.add(new BasicNameValuePair("Action",
                    "GetHappyBrithIntermediateStaff"));
            requestParam.add(new BasicNameValuePair("AccountCode", mAccountCode));
            requestParam.add(new BasicNameValuePair("UserCode", mUserCode));
            requestParam.add(new BasicNameValuePair("UserPassword", mPassword));
            requestParam.add(new BasicNameValuePair("SessionKey", mSessionKey));
            // Empty staff code, name and telephone are sent as filters.
            requestParam.add(new BasicNameValuePair("StaffCode", ""));
            requestParam.add(new BasicNameValuePair("StaffName", ""));
            requestParam.add(new BasicNameValuePair("Telephone", ""));
            String url = String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort);
            try {
                String result = client.post(url, requestParam, HomeActivity.this);
                JSONObject jsonObject = new JSONObject(result);
                int status = jsonObject.getInt("Status");
                List<IntermediateStaffBean> list = new ArrayList<IntermediateStaffBean>();
                // Result is read as an object holding a Table array, unlike the other queries,
                // where Result is an array or a string.
                if (status == 0) {// 取Result下面的Table表
                    JSONObject jobj = jsonObject.getJSONObject("Result");
                    JSONArray array = jobj.getJSONArray("Table");

                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jb = array.getJSONObject(i);
                        IntermediateStaffBean bean = new IntermediateStaffBean();
                        // optInt gives 0 and optString an empty string for a missing field, so a
                        // row with missing fields still yields a bean.
                        bean.setStaffID(jb.optInt("StaffID"));
                        bean.setStaffName(jb.optString("StaffName"));
                        bean.setStaffCode(jb.optString("StaffCode"));
                        bean.setYelephone(jb.optString("Telephone"));
                        bean.setGender(jb.optString("Gender"));
                        bean.setiDCardNo(jb.optString("IDCardNo"));
                        bean.setBirthday(jb.optString("Birthday"));
                        bean.setOrganizationName(jb.optString("OrganizationName"));
                        bean.setSalesmanName(jb.optString("SalesmanName"));
                        bean.setCustomerID(jb.optInt("CustomerID"));
                        bean.setCustomerName(jb.optString("CustomerName"));
                        list.add(bean);
                    }
                    Bundle b = new Bundle();
                    Message m = new Message();
                    m.what = 1;
                    // The cast relies on ArrayList being Serializable so the list can travel in
                    // the Bundle.
                    b.putSerializable("list", (Serializable) list);
                    m.setData(b);
                    handler.sendMessage(m);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ProcessDialogUtils.closeProgressDilog();
            }
        }
    }

    /**
     * Fetches the prestored amounts into the static fields of Comment and always ends with message
     * 2, or message 4 if an exception is thrown.
     */
    private class SearchAmountRunnable implements Runnable { // 查询预存金额
        @Override
        public void run() {
            requestParam = new ArrayList<NameValuePair>();
            requestParam.add(new BasicNameValuePair("Action",
                    "GetUserStaffPrestoreMess"));
            requestParam.add(new BasicNameValuePair("AccountCode", mAccountCode));
            requestParam.add(new BasicNameValuePair("UserCode", mUserCode));
            requestParam.add(new BasicNameValuePair("UserPassword", mPassword));
            requestParam.add(new BasicNameValuePair("SessionKey", mSessionKey));

            String url =
                    String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp,
                            mServerAddressPort);
            try {
                String result =
                        client.post(url, requestParam, HomeActivity.this);
                JSONObject jsonObject = new JSONObject(result);

                // Today's date is saved as soon as the reply parses as JSON, before Status is
                // checked, so a non-zero Status still counts as a visit on this date.
                SharedPreferences.Editor editor = preferences.edit();
                String svalue = CommonUtil.getCurrentDate();

                editor.putString("CurrentDate",
                        svalue);

                editor.commit();

                int status = jsonObject.getInt("Status");
                if (status == 0) {
                    JSONArray array = jsonObject.getJSONArray("Result");
                    // With Status 0 but an empty Result, the two amounts keep whatever values they
                    // already had.
                    if (array != null && array.length() > 0) {
                        JSONObject jb = array.getJSONObject(0);

                        // optDouble gives NaN when the key is missing.
                        Comment.oldAmoutValue = jb.optDouble("OldReturn");
                        Comment.newAmoutValue = jb.optDouble("NewReturn");
                    }

                } else {
                    // A non-zero Status resets both amounts to zero.
                    Comment.oldAmoutValue = 0;
                    Comment.newAmoutValue = 0;
                }

                Message m = new Message();

                // Sent on every path that parses the reply, whatever the Status, so a tab is
                // always shown.
                m.what = 2;
                handler.sendMessage(m);

            } catch (Exception e) {
                // Message 4 makes the handler show the business tab and continue the chain without
                // the date comparison.
                Message m = new Message();
                m.what = 4;
                handler.sendMessage(m);
                e.printStackTrace();

            }
        }
    }

    /**
     * Queries the interface version; the Result string, or an empty string when Status is
     * non-zero, reaches the handler as message 3.
     */
    private class InterfaceVersionRunnable implements Runnable { // 查询接口版本
        @Override
        public void run() {
            requestParam = new ArrayList<NameValuePair>();
            requestParam.add(new BasicNameValuePair("Action",
                    "GetInterfaceVersion"));
            requestParam.add(new BasicNameValuePair("AccountCode", mAccountCode));

            requestParam.add(new BasicNameValuePair("UserCode", mUserCode));
            requestParam.add(new BasicNameValuePair("UserPassword", mPassword));
            requestParam.add(new BasicNameValuePair("SessionKey", mSessionKey));
            String url =
                    String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp,
                            mServerAddressPort);
            try {
                String result =
                        client.post(url, requestParam, HomeActivity.this);
                JSONObject jsonObject = new JSONObject(result);

                int status = jsonObject.getInt("Status");
                if (status == 0) {

                    String resultStr = jsonObject.optString("Result");
                    Bundle b = new Bundle();
                    b.putString("result", resultStr);
                    Message m = new Message();
                    m.what = 3;
                    m.setData(b);
                    handler.sendMessage(m);
                } else {
                    // A non-zero Status still sends message 3, so the birthday query runs anyway.
                    Bundle b = new Bundle();
                    b.putString("result", "");
                    Message m = new Message();
                    m.what = 3;
                    m.setData(b);
                    handler.sendMessage(m);
                }

            } catch (Exception e) {
                // Only an exception here ends the chain before the birthday query.
                e.printStackTrace();
                ProcessDialogUtils.closeProgressDilog();
            }
        }
    }

}
