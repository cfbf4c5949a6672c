/*
 * Shows the detail of one profit report. The header amounts and staff figures come straight from
 * the launching Intent, while the line items are fetched from the web service and split into three
 * lists. findViewById reads the extras and binds the views, and setTitleBar sets the title and
 * then calls loadData. The response handler fills three MyListView sections, each with its own
 * AmoebaDetailAdapter. loadData relies on findViewById having run first, because both the request
 * parameters and the rendering use fields that findViewById sets.
 */
package com.tortenia.iboss.activity.report;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseActivity;
import com.tortenia.iboss.adapter.AmoebaDetailAdapter;
import com.tortenia.iboss.model.AmoebaDetailBean;
import com.tortenia.iboss.net.AsyncHttpResponseHandler;
import com.tortenia.iboss.net.RequestParams;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.CostUtils;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.ToastUtil;
import com.tortenia.iboss.view.MyListView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 阿米巴利润报表详细：按收入合计、成本&费用合计、固定&摊销费用合计分组显示后台返回的明细
 */


public class AmoebaDetailActivity extends IBossBaseActivity {
    private TextView mTv_TotalInAmount;
    private TextView mTv_TotalCostAndFee;
    private TextView mTv_TotalFixedAndAmortization;
    private TextView mTv_Breakeven;
    private TextView mTv_profig_count;
    private TextView tv_center;
    private ImageView iv_left;
    private MyListView mListview_TotalInAmount;
    private MyListView mListview_TotalCostAndFee;
    private MyListView mListview_TotalFixedAndAmortization;
    /**
     * Every row parsed from the last successful response, before filtering; it is rebuilt on each
     * success.
     */
    private ArrayList<AmoebaDetailBean> amoebaDetailList;
    /**
     * Filtered rows whose total label is 收入合计; the next two lists hold the 成本&费用合计 and 固定&摊销费用合计
     * rows.
     */
    private ArrayList<AmoebaDetailBean> TotalInAmountlist;
    private ArrayList<AmoebaDetailBean> TotalCostAndFeelist;
    private ArrayList<AmoebaDetailBean> TotalFixedAndAmortizationlist;
    /**
     * Request keys taken from the Intent and passed unchanged to the web service.
     */
    private String OrganizationCode;
    private String ItemOrganizationCode;
    private String StartDate;
    private String EndDate;
    /**
     * Header totals from the Intent, shown with a ¥ prefix and never recomputed from the fetched
     * rows.
     */
    private String TotalInAmount;
    private String TotalCostAndFee;
    private String TotalFixedAndAmortization;
    private String Breakeven;
    /**
     * Containers for the three sections; each is hidden when its filtered list comes out empty.
     */
    private View view_TotalInAmount;
    private View view_TotalCostAndFee;
    private View view_TotalFixedAndAmortization;

    /**
     * Profit and staff rows whose text comes from the OrgProfit, OrgStaffCount and OrgStaffProfit
     * extras; the LinearLayout handles are looked up but not changed in this class.
     */
    private TextView mTv_OrgStaffCount;
    private TextView mTv_staffprofit;
    private LinearLayout mLl_profig_count;
    private LinearLayout mLl_OrgStaffCount;
    private LinearLayout mLl_staffprofit;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_amoeba_detail);
    }

    @Override
    protected void findViewById() {
        view_TotalInAmount = findViewById(R.id.view_TotalInAmount);
        view_TotalCostAndFee = findViewById(R.id.view_TotalCostAndFee);
        view_TotalFixedAndAmortization = findViewById(R.id.view_TotalFixedAndAmortization);
        // All Intent extras are read here, so loadData must not run before this method.
        OrganizationCode = getIntent().getStringExtra("OrganizationCode");
        ItemOrganizationCode = getIntent().getStringExtra("ItemOrganizationCode");
        StartDate = getIntent().getStringExtra("StartDate");
        EndDate = getIntent().getStringExtra("EndDate");
        TotalInAmount = getIntent().getStringExtra("TotalInAmount");
        TotalCostAndFee = getIntent().getStringExtra("TotalCostAndFee");
        TotalFixedAndAmortization = getIntent().getStringExtra("TotalFixedAndAmortization");
        Breakeven = getIntent().getStringExtra("Breakeven");


        tv_center = (TextView) findViewById(R.id.tv_center);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        mTv_TotalInAmount = (TextView) findViewById(R.id.tv_TotalInAmount);
        mListview_TotalInAmount = (MyListView) findViewById(R.id.listview_TotalInAmount);
        // Zero divider height removes the separators, so rows sit directly against each other in
        // all three sections.
        mListview_TotalInAmount.setDividerHeight(0);
        mTv_TotalCostAndFee = (TextView) findViewById(R.id.tv_TotalCostAndFee);
        mListview_TotalCostAndFee = (MyListView) findViewById(R.id.listview_TotalCostAndFee);
        mListview_TotalCostAndFee.setDividerHeight(0);
        mTv_TotalFixedAndAmortization = (TextView) findViewById(R.id.tv_TotalFixedAndAmortization);
        mListview_TotalFixedAndAmortization = (MyListView) findViewById(R.id.listview_TotalFixedAndAmortization);
        mListview_TotalFixedAndAmortization.setDividerHeight(0);
        mTv_Breakeven = (TextView) findViewById(R.id.tv_Breakeven);

        mLl_profig_count = (LinearLayout) findViewById(R.id.ll_profig_count);
        mTv_profig_count = (TextView) findViewById(R.id.tv_profig_count);
        mLl_OrgStaffCount = (LinearLayout) findViewById(R.id.ll_OrgStaffCount);
        mTv_OrgStaffCount = (TextView) findViewById(R.id.tv_OrgStaffCount);
        mLl_staffprofit = (LinearLayout) findViewById(R.id.ll_staffprofit);
        mTv_staffprofit = (TextView) findViewById(R.id.tv_staffprofit);

        // The amounts are shown as received with only a ¥ prefix; no parsing or number formatting
        // is applied.
        mTv_TotalInAmount.setText("¥" + TotalInAmount);
        mTv_TotalCostAndFee.setText("¥" + TotalCostAndFee);
        mTv_TotalFixedAndAmortization.setText("¥" + TotalFixedAndAmortization);
        mTv_Breakeven.setText("¥" + Breakeven);

        mTv_profig_count.setText("¥" + getIntent().getStringExtra("OrgProfit"));
        // The staff count is a plain number, so unlike the two profit figures it gets no ¥ prefix.
        mTv_OrgStaffCount.setText(getIntent().getStringExtra("OrgStaffCount"));
        mTv_staffprofit.setText("¥" + getIntent().getStringExtra("OrgStaffProfit"));


    }

    @Override
    protected void setOnclick() {
        iv_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void setTitleBar() {
        tv_center.setVisibility(View.VISIBLE);
        tv_center.setText("阿米巴利润报表详细");
        iv_left.setVisibility(View.VISIBLE);
        // The fetch starts here, after the title views are set up, and uses the Intent values and
        // views bound in findViewById.
        loadData();
    }


    public void loadData() {
        // The dialog opened here is closed only at the end of onSuccess or onFailure, so every
        // path through those callbacks must reach closeProgressDilog.
        ProcessDialogUtils.showProcessDialog(this);
        RequestParams params = new RequestParams();
        // Action names the server operation. The account, user, password and session key come from
        // base-class fields and identify the signed-in user.
        params.put("Action", "GetAmibaAnalysisDetailReportAndroid");
        params.put("AccountCode", mAccountCode);
        params.put("UserCode", mUserCode);
        params.put("UserPassword", mPassword);
        params.put("SessionKey", mSessionKey);
        params.put("OrganizationCode", OrganizationCode);
        params.put("StartDate", StartDate);
        params.put("EndDate", EndDate);
        params.put("ItemOrganizationCode", ItemOrganizationCode);
        // The endpoint is built from the base-class server address and port fields, so the same
        // path is used on whichever server is configured.
        client.post(
                String.format("http://%s:%s/WebService/SMD/DKSMD.aspx",
                        mServerAddressIp, mServerAddressPort), params,
                new AsyncHttpResponseHandler(this) {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        super.onSuccess(statusCode, content);
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            // Status 0 means success. getInt throws JSONException when Status is
                            // missing or not numeric, which drops into the catch below.
                            if (jsonObject.getInt("Status") == 0) {
                                amoebaDetailList = new ArrayList<AmoebaDetailBean>();
                                JSONArray array2 = jsonObject.getJSONArray("Result");
                                for (int i = 0; i < array2.length(); i++) {
                                    // Each element is read as a string and parsed again, so an
                                    // element may be a JSON object or a string holding JSON.
                                    JSONObject jsonObj = new JSONObject(array2.getString(i));
                                    // optString gives an empty string for an absent key, so a row
                                    // without total matches none of the three sections and is
                                    // dropped later.
                                    AmoebaDetailBean bean = new AmoebaDetailBean();
                                    bean.setTotal(jsonObj.optString("total"));//	收入合计/成本&费用合计/固定&摊销费用合计
                                    bean.setRproject(jsonObj.optString("Rproject"));
                                    bean.setOrganization(CostUtils.stringSpilt(jsonObj.optString("Organization")));
                                    bean.setRsubject(jsonObj.optString("Rsubject"));
                                    bean.setNumber(jsonObj.optString("Number"));
                                    amoebaDetailList.add(bean);
                                }
                                // New lists are made on every response, so a repeated load
                                // replaces the earlier rows instead of appending to them.
                                TotalInAmountlist = new ArrayList<AmoebaDetailBean>();
                                TotalCostAndFeelist = new ArrayList<AmoebaDetailBean>();
                                TotalFixedAndAmortizationlist = new ArrayList<AmoebaDetailBean>();

                                // 过滤掉金额为空或为零的行
                                ArrayList<AmoebaDetailBean> templist = new ArrayList<AmoebaDetailBean>();
                                // A row stays only if its Organization value is non-null, is not
                                // .00 and is not 0.00. URL encoding leaves digits and dots
                                // unchanged, so the encoded test matches only the literal .00; for
                                // example, .00 and 0.00 are dropped, while 12.50 and 0 are kept.
                                int size = amoebaDetailList.size();
                                for (int i = 0; i < size; i++) {
                                    if (amoebaDetailList.get(i).getOrganization() != null && !(AmoebaDetailActivity.urlEncodeUtf8(amoebaDetailList.get(i).getOrganization())
                                            .equals(".00")) && !(amoebaDetailList.get(i).getOrganization().equals("0.00"))) {
                                        templist.add(amoebaDetailList.get(i));
                                    }
                                }
                                for (int i = 0; i < templist.size(); i++) {
                                    // Labels are compared exactly. The three labels differ, so a
                                    // row goes to at most one list, and a row matching none is
                                    // discarded.
                                    if (templist.get(i).getTotal().equals("收入合计")) {
                                        TotalInAmountlist.add(templist.get(i));
                                    }
                                    if (templist.get(i).getTotal().equals("成本&费用合计")) {
                                        TotalCostAndFeelist.add(templist.get(i));
                                    }
                                    if (templist.get(i).getTotal().equals("固定&摊销费用合计")) {
                                        TotalFixedAndAmortizationlist.add(templist.get(i));
                                    }
                                }
                                // Sections are only ever hidden here and are never set visible
                                // again in this class.
                                if (TotalInAmountlist.size() == 0) {
                                    view_TotalInAmount.setVisibility(View.GONE);
                                }
                                if (TotalCostAndFeelist.size() == 0) {
                                    view_TotalCostAndFee.setVisibility(View.GONE);
                                }
                                if (TotalFixedAndAmortizationlist.size() == 0) {
                                    view_TotalFixedAndAmortization.setVisibility(View.GONE);
                                }
                                // Adapters are attached even for empty lists, so each list view
                                // always shows this response's rows.
                                mListview_TotalInAmount.setAdapter(
                                        new AmoebaDetailAdapter(TotalInAmountlist, AmoebaDetailActivity.this));
                                mListview_TotalCostAndFee.setAdapter(
                                        new AmoebaDetailAdapter(TotalCostAndFeelist, AmoebaDetailActivity.this));
                                mListview_TotalFixedAndAmortization.setAdapter(
                                        new AmoebaDetailAdapter(TotalFixedAndAmortizationlist, AmoebaDetailActivity.this));


                            } else if (jsonObject.getInt("Status") == -4 || jsonObject.getInt("Status") == -3
                                    || jsonObject.getInt("Status") == -2 || jsonObject.getInt("Status") == -990) {
                                AlertAnimateUtil.showReLoginDialog(AmoebaDetailActivity.this, "异常登录", jsonObject.getString("Message"));
                            } else {
                                ToastUtil.showShortToast(AmoebaDetailActivity.this, jsonObject.getString("Message"));
                            }
                        } catch (JSONException e) {
                            // A parse error leaves the adapters that were set before this response
                            // in place and shows a generic parse-failure toast.
                            e.printStackTrace();
                            ToastUtil.showShortToast(AmoebaDetailActivity.this, "数据解析异常");
                        }
                        // Runs after both the success and error branches and closes the dialog
                        // opened in loadData.
                        ProcessDialogUtils.closeProgressDilog();
                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        // Failure text from the server is preferred; a null or empty body falls
                        // back to a generic network message.
                        if (content != null && content.length() > 0) {
                            ToastUtil.showShortToast(AmoebaDetailActivity.this, content);
                        } else {
                            ToastUtil.showShortToast(AmoebaDetailActivity.this, "网络异常");
                        }

                        ProcessDialogUtils.closeProgressDilog();
                    }
                });
    }

    /**
     * 将文本按UTF-8进行URL编码
     */
    public static String urlEncodeUtf8(String string) {
        // Turns the text into UTF-8 bytes, decodes them with the platform default charset, then
        // URL-encodes the result as UTF-8. Letters, digits, dot, hyphen, asterisk and underscore
        // pass through, a space becomes +, and other characters become %XX, so 0.00 stays 0.00. A
        // null argument is appended as the text null.
        StringBuffer sb = new StringBuffer();
        sb.append(string);
        String xmString = "";
        String xmlUTF8 = "";
        try {
            xmString = new String(sb.toString().getBytes("UTF-8"));
            xmlUTF8 = URLEncoder.encode(xmString, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return xmlUTF8;
    }
}
