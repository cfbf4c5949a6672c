/*
 * Loads and lists per-order profit-analysis detail rows from the server. initData reads the filter
 * values from the launching Intent, shows a progress dialog and starts a worker thread running
 * requestData. requestData posts those filters together with the session credentials inherited
 * from IBossBaseActivity, then passes either the response text or an error text to handler.
 * handler runs on the main thread, where it closes the dialog, parses the JSON, appends rows to
 * profitAnalysisDetailInfos and binds the ListView through setAdapter. The list is created before
 * the thread starts, and rows are added to it only inside handler.
 */
package com.tortenia.iboss.activity.report;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseActivity;
import com.tortenia.iboss.model.PerProfitAnalysisDetailInfo;
import com.tortenia.iboss.utils.CommonUtil;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.StringUtils;
import com.tortenia.iboss.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfitAnalysisDetailActivity extends IBossBaseActivity {
    private TextView mApproveTitle;
    private ImageView mApproveReturn;
    private ListView mListView;
    /**
     * Filter values are copied from the launching Intent extras in initData and sent unchanged as
     * request parameters; a missing extra gives null.
     */
    private String mOrganizationCode;
    private String mAccountDateFrom;
    private String mAccountDateTo;
    private String mBusinessType;
    /**
     * Rows parsed from the Result array. The adapter reads this field for both the count and each
     * row's data, so whatever is in the list at call time is what the ListView shows.
     */
    private List<PerProfitAnalysisDetailInfo> profitAnalysisDetailInfos;
    /**
     * Rebuilt on every requestData call on the worker thread; only the post call reads it.
     */
    private List<NameValuePair> requestParam;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_profitanalysis_detail);
    }

    @Override
    protected void findViewById() {
        // setOnclick and setTitleBar dereference these views, so this lookup must run before them
        // or they fail with a NullPointerException.
        mApproveTitle = (TextView) findViewById(R.id.tv_center);
        mApproveReturn = (ImageView) findViewById(R.id.iv_left);
        mListView = (ListView) findViewById(R.id.lv_profitnanlysis_detail_list);
    }

    @Override
    protected void setOnclick() {
        // Back simply finishes the activity; a request already in flight is not cancelled.
        mApproveReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void setTitleBar() {
        mApproveTitle.setText("每单利润分析商品详细");
        mApproveTitle.setVisibility(View.VISIBLE);
        mApproveReturn.setVisibility(View.VISIBLE);
        // Loading starts here, at the end of the title-bar setup, so by this point the ListView
        // has already been looked up for the later setAdapter call.
        initData();
    }

    /**
     * Captures the filters, prepares an empty result list and starts the fetch. The list must
     * exist before the worker starts, because handler appends to it when the reply arrives.
     */
    private void initData() {
        Intent intent = getIntent();
        mOrganizationCode = intent.getStringExtra("OrganizationCode");
        mAccountDateFrom = intent.getStringExtra("AccountDateFrom");
        mAccountDateTo = intent.getStringExtra("AccountDateTo");
        mBusinessType = intent.getStringExtra("BusinessType");

        profitAnalysisDetailInfos = new ArrayList<>();
        // The dialog is closed only in handler, for both message kinds, so each path through
        // requestData must send exactly one message.
        ProcessDialogUtils.showProcessDialog(this);
        // The post call blocks, so it runs on a plain background thread; nothing keeps a reference
        // to this thread.
        new Thread(){
            @Override
            public void run() {
                requestData();
            }
        }.start();
    }

    /**
     * Builds the parameter list, posts it and reports the outcome to handler as a Message whose
     * "result" Bundle entry holds text. what 0 carries the raw reply for parsing; what 1 carries
     * an error text for a toast.
     */
    private void requestData() {
        requestParam = new ArrayList<>();
        requestParam.add(new BasicNameValuePair("Action", "GetSingleProfitOrgAndroid"));
        requestParam.add(new BasicNameValuePair("AccountCode", mAccountCode));
        requestParam.add(new BasicNameValuePair("UserCode", mUserCode));
        requestParam.add(new BasicNameValuePair("UserPassword", mPassword));
        requestParam.add(new BasicNameValuePair("SessionKey", mSessionKey));
        requestParam.add(new BasicNameValuePair("OrganizationCode", mOrganizationCode));
        requestParam.add(new BasicNameValuePair("AccountDateFrom", mAccountDateFrom));
        requestParam.add(new BasicNameValuePair("AccountDateTo", mAccountDateTo));
        requestParam.add(new BasicNameValuePair("BusinessType", mBusinessType));
        // The fixed IsSearchDetail flag is the only parameter that does not come from the Intent
        // or from the base class fields.
        requestParam.add(new BasicNameValuePair("IsSearchDetail", "1"));

        try {
            // Plain http, with the stored server address and port substituted into the format; the
            // whole reply comes back as one string.
            String result = client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort), requestParam, this);
            Bundle b = new Bundle();
            b.putString("result", result);
            Message m = new Message();
            m.what = 0;
            m.setData(b);
            handler.sendMessage(m);
        }catch (Exception e) {
            e.printStackTrace();
            Bundle b = new Bundle();
            b.putString("result", "网络连接异常");
            Message m = new Message();
            m.what = 1;
            m.setData(b);
            handler.sendMessage(m);
        }

    }

    /**
     * A Handler created with the no-argument constructor binds to the looper of the thread that
     * builds the activity, the main thread. That is why parsing and view updates are done here
     * rather than in requestData.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    String result = msg.getData().getString("result");
                    // Closed before parsing, so the dialog goes away even when parsing fails or no
                    // rows come back.
                    ProcessDialogUtils.closeProgressDilog();
                    try {
                        JSONObject obj = new JSONObject(result);
                        // optInt yields 0 when Status is absent or not numeric, so such a reply is
                        // treated as success.
                        int status = obj.optInt("Status");
                        String message = obj.optString("Message");
                        if (status == 0) {
                            // optJSONArray gives null when Result is missing or is not an array.
                            // That case and an empty array both show the no-data dialog, whose
                            // button finishes the activity.
                            JSONArray jarray = obj.optJSONArray("Result");
                            if (jarray != null && jarray.length() > 0) {
                                for (int i = 0; i < jarray.length(); i++) {
                                    JSONObject jobj = jarray.optJSONObject(i);
                                    PerProfitAnalysisDetailInfo detailInfo = new PerProfitAnalysisDetailInfo();
                                    detailInfo.setInvoiceTypeName(jobj.optString("InvoiceTypeName"));
                                    detailInfo.setOrganizationName(jobj.optString("OrganizationName"));
                                    // optDouble returns NaN for a missing or non-numeric value,
                                    // and that NaN is what CommonUtil.totalMoney then receives;
                                    // each money field is stored as totalMoney's result.
                                    detailInfo.setAmount(CommonUtil.totalMoney(jobj.optDouble("Amount")));
                                    detailInfo.setCostAmount(CommonUtil.totalMoney(jobj.optDouble("CostAmount")));
                                    detailInfo.setMarginAmount(CommonUtil.totalMoney(jobj.optDouble("MarginAmount")));
                                    detailInfo.setStaffAmount(CommonUtil.totalMoney(jobj.optDouble("StaffAmount")));
                                    detailInfo.setServiceAmount(CommonUtil.totalMoney(jobj.optDouble("ServiceAmount")));
                                    // The JSON keys do not match the setter names here:
                                    // CustomerRebateAmount fills customerAmount, and RebatesSum
                                    // below fills rebateSum.
                                    detailInfo.setCustomerAmount(CommonUtil.totalMoney(jobj.optDouble("CustomerRebateAmount")));
                                    detailInfo.setFeeAmount(CommonUtil.totalMoney(jobj.optDouble("FeeAmount")));
                                    detailInfo.setProfitAmount(CommonUtil.totalMoney(jobj.optDouble("ProfitAmount")));
                                    detailInfo.setRebateSum(CommonUtil.totalMoney(jobj.optDouble("RebatesSum")));
                                    detailInfo.setRateOfMargin(CommonUtil.totalMoney(jobj.optDouble("RateOfMargin")));
                                    detailInfo.setInvoiceNo(jobj.optString("InvoiceNo"));
                                    detailInfo.setOrganizationCode(jobj.optString("OrganizationCode"));
                                    detailInfo.setStaffName(jobj.optString("StaffName"));
                                    String accountdate = jobj.optString("AccountDate");
                                    // Only a non-empty date is cut to its first ten characters;
                                    // otherwise the row's account date is left unset.
                                    if(!StringUtils.isEmpty(accountdate)) {
                                        detailInfo.setAccountDate(accountdate.substring(0,10));
                                    }
                                    detailInfo.setCustomerName(jobj.optString("CustomerName"));
                                    detailInfo.setCustomerCode(jobj.optString("CustomerCode"));
                                    detailInfo.setTelephone(jobj.optString("Telephone"));
                                    detailInfo.setCustomerTypeName(jobj.optString("CustomerTypeName"));
                                    detailInfo.setCustomerAddress(jobj.optString("CustomerAddress"));
                                    detailInfo.setChannelName(jobj.optString("ChannelName"));
                                    detailInfo.setStaff(jobj.optString("Staff"));
                                    detailInfo.setIntermediateStaff(jobj.optString("IntermediateStaff"));

                                    // Rows are only appended; nothing here clears the list first.
                                    profitAnalysisDetailInfos.add(detailInfo);
                                }
                                // Installs a new adapter over the filled list; it needs mListView
                                // from findViewById.
                                setAdapter();
                            }else {
                                new AlertDialog.Builder(ProfitAnalysisDetailActivity.this).setTitle("任务").setMessage("无数据").
                                        setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                finish();
                                            }
                                        }).create().show();
                            }
                        } else if (status == -4 || status == -990 || status == -3 || status == -2) {
                            // These four status values open the re-login dialog with the server's
                            // message. Any other non-zero status only shows the message as a
                            // toast.
                            ProcessDialogUtils.showReLoginDialog(ProfitAnalysisDetailActivity.this, message);
                        } else {
                            ToastUtil.showShortToast(getApplicationContext(), message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtil.showShortToast(getApplicationContext(), "数据解析异常");
                    }
                    break;
                case 1:
                    // The text here is the fixed connection-error message from requestData's catch
                    // block.
                    String resultone = msg.getData().getString("result");
                    ProcessDialogUtils.closeProgressDilog();
                    ToastUtil.showShortToast(getApplicationContext(), resultone);
                    break;
            }
        }
    };

    /**
     * Turns off dividers and the scroll bar, then attaches an anonymous adapter backed directly by
     * profitAnalysisDetailInfos.
     */
    private void setAdapter() {
        mListView.setDividerHeight(0);
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setAdapter(new BaseAdapter() {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Rows are recycled with a ViewHold. A new row is inflated and its views are
                // looked up once, then the holder is stored as the row's tag; a recycled
                // convertView gets its holder back from that tag.
                LayoutInflater inflater = LayoutInflater.from(ProfitAnalysisDetailActivity.this);
                ViewHold viewhold;
                PerProfitAnalysisDetailInfo detailInfo = profitAnalysisDetailInfos.get(position);
                if (convertView == null) {
                    viewhold = new ViewHold();
                    // Inflated with a null parent, so the item root's layout_ attributes are not
                    // applied against the ListView.
                    convertView = inflater.inflate(R.layout.activity_profitanalysis_detail_list_item, null);
                    viewhold.tvInvoiceTypeName = (TextView) convertView.findViewById(R.id.tv_InvoiceTypeName);
                    viewhold.tvOrganizationName = (TextView) convertView.findViewById(R.id.tv_OrganizationName);
                    viewhold.tvAmount = (TextView) convertView.findViewById(R.id.tv_Amount);
                    viewhold.tvCostAmount = (TextView) convertView.findViewById(R.id.tv_CostAmount);
                    viewhold.tvMarginAmount = (TextView) convertView.findViewById(R.id.tv_MarginAmount);
                    viewhold.tvStaffAmount = (TextView) convertView.findViewById(R.id.tv_StaffAmount);
                    viewhold.tvServiceAmount = (TextView) convertView.findViewById(R.id.tv_ServiceAmount);
                    viewhold.tvCustomerAmount = (TextView) convertView.findViewById(R.id.tv_CustomerAmount);
                    viewhold.tvFeeAmount = (TextView) convertView.findViewById(R.id.tv_FeeAmount);
                    viewhold.tvProfitAmount = (TextView) convertView.findViewById(R.id.tv_ProfitAmount);
                    viewhold.tvRebatesSum = (TextView) convertView.findViewById(R.id.tv_RebatesSum);
                    viewhold.tvRateOfMargin = (TextView) convertView.findViewById(R.id.tv_RateOfMargin);
                    viewhold.tvInvoiceNo = (TextView) convertView.findViewById(R.id.tv_InvoiceNo);
                    viewhold.tvOrganizationCode = (TextView) convertView.findViewById(R.id.tv_OrganizationCode);
                    viewhold.tvStaffName = (TextView) convertView.findViewById(R.id.tv_StaffName);
                    viewhold.tvAccountDate = (TextView) convertView.findViewById(R.id.tv_AccountDate);
                    viewhold.tvCustomerName = (TextView) convertView.findViewById(R.id.tv_CustomerName);
                    viewhold.tvCustomerCode = (TextView) convertView.findViewById(R.id.tv_CustomerCode);
                    viewhold.tvTelephone = (TextView) convertView.findViewById(R.id.tv_Telephone);
                    viewhold.tvCustomerTypeName = (TextView) convertView.findViewById(R.id.tv_CustomerTypeName);
                    viewhold.tvCustomerAddress = (TextView) convertView.findViewById(R.id.tv_CustomerAddress);
                    viewhold.tvChannelName = (TextView) convertView.findViewById(R.id.tv_ChannelName);
                    viewhold.tvStaff = (TextView) convertView.findViewById(R.id.tv_Staff);
                    viewhold.tvIntermediateStaff = (TextView) convertView.findViewById(R.id.tv_IntermediateStaff);
                    convertView.setTag(viewhold);
                } else {
                    viewhold = (ViewHold) convertView.getTag();
                }

                // Every field is set on each call. This is required because a recycled row still
                // shows the previous row's text.
                viewhold.tvInvoiceTypeName.setText(detailInfo.getInvoiceTypeName());
                viewhold.tvOrganizationName.setText(detailInfo.getOrganizationName());
                viewhold.tvAmount.setText(detailInfo.getAmount());
                viewhold.tvCostAmount.setText(detailInfo.getCostAmount());
                viewhold.tvMarginAmount.setText(detailInfo.getMarginAmount());
                viewhold.tvStaffAmount.setText(detailInfo.getStaffAmount());
                viewhold.tvServiceAmount.setText(detailInfo.getServiceAmount());
                viewhold.tvCustomerAmount.setText(detailInfo.getCustomerAmount());
                viewhold.tvFeeAmount.setText(detailInfo.getFeeAmount());
                viewhold.tvProfitAmount.setText(detailInfo.getProfitAmount());
                viewhold.tvRebatesSum.setText(detailInfo.getRebateSum());
                viewhold.tvRateOfMargin.setText(detailInfo.getRateOfMargin());
                viewhold.tvInvoiceNo.setText(detailInfo.getInvoiceNo());
                viewhold.tvOrganizationCode.setText(detailInfo.getOrganizationCode());
                viewhold.tvStaffName.setText(detailInfo.getStaffName());
                viewhold.tvAccountDate.setText(detailInfo.getAccountDate());
                viewhold.tvCustomerName.setText(detailInfo.getCustomerName());
                viewhold.tvCustomerCode.setText(detailInfo.getCustomerCode());
                viewhold.tvTelephone.setText(detailInfo.getTelephone());
                viewhold.tvCustomerTypeName.setText(detailInfo.getCustomerTypeName());
                viewhold.tvCustomerAddress.setText(detailInfo.getCustomerAddress());
                viewhold.tvChannelName.setText(detailInfo.getChannelName());
                viewhold.tvStaff.setText(detailInfo.getStaff());
                viewhold.tvIntermediateStaff.setText(detailInfo.getIntermediateStaff());


                return convertView;
            }

            @Override
            public long getItemId(int position) {
                // Ids are just the positions.
                return position;
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public int getCount() {
                // The count follows the list size at call time.
                return profitAnalysisDetailInfos.size();
            }
        });
    }

    /**
     * Caches one row's TextViews so getView avoids repeated findViewById lookups; it is kept as
     * the row view's tag.
     */
    private static class ViewHold {
        private TextView tvInvoiceID;
        private TextView tvInvoiceTypeName;
        private TextView tvOrganizationName;
        private TextView tvAmount;
        private TextView tvCostAmount;
        private TextView tvMarginAmount;
        private TextView tvStaffAmount;
        private TextView tvServiceAmount;
        private TextView tvCustomerAmount;
        private TextView tvFeeAmount;
        private TextView tvProfitAmount;
        private TextView tvRebatesSum;
        private TextView tvRateOfMargin;
        private TextView tvInvoiceNo;
        private TextView tvOrganizationCode;
        private TextView tvStaffName;
        private TextView tvAccountDate;
        private TextView tvCustomerName;
        private TextView tvCustomerCode;
        private TextView tvTelephone;
        private TextView tvCustomerTypeName;
        private TextView tvCustomerAddress;
        private TextView tvChannelName;
        private TextView tvStaff;
        private TextView tvIntermediateStaff;
    }
}
