/*
 * Loads and shows the day-end reconciliation detail rows for the date range, organization and
 * business type passed in the launching Intent. onCreate reads those extras, shows a progress
 * dialog and calls init(), which posts one request to the server. On success each result string is
 * split into fields, stored in a DayAccountDetailInfo, and collected into a list. That list is
 * published to the shared static Comment.dayAccountDetailInfos, bound to the ListView through
 * DayAccountDetailAdapter, and checked for emptiness. Every response path, success or failure,
 * closes the progress dialog.
 */
package com.tortenia.iboss.activity.report;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseActivity;
import com.tortenia.iboss.adapter.DayAccountDetailAdapter;
import com.tortenia.iboss.constant.Comment;
import com.tortenia.iboss.model.DayAccountDetailInfo;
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
 * 日结对账明细
 */

public class DayAccountDetailActivity extends IBossBaseActivity implements View.OnClickListener {

    private TextView tvCenter;
    private ImageView ivLeft;
    private ListView lvDetail;

    /**
     * Filter values taken from Intent extras in onCreate and forwarded unchanged as request
     * parameters; a missing extra stays null.
     */
    private String mAccountDate;
    private String mAccountDateFr;
    private String mAccountDateTo;
    private String mOrganizationID;
    private String BusinessType;

    /**
     * Rows parsed from the current response; a fresh list is created on each init() call.
     */
    private List<DayAccountDetailInfo> mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The extras must be read before init() runs, because init() copies these fields straight
        // into the request.
        Intent intent = getIntent();
        mAccountDate = intent.getStringExtra("AccountDate");
        mAccountDateFr = intent.getStringExtra("AccountDateFr");
        mAccountDateTo = intent.getStringExtra("AccountDateTo");
        mOrganizationID = intent.getStringExtra("OrganizationID");
        BusinessType = intent.getStringExtra("BusinessType");

        // The dialog opened here is closed only inside the response callbacks in init(), so every
        // path through them has to close it.
        ProcessDialogUtils.showProcessDialog(this);
        //调用方法，并设置适配器
        init();
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_day_account_detail);
    }

    @Override
    protected void findViewById() {
        tvCenter = (TextView) findViewById(R.id.tv_center);
        ivLeft = (ImageView) findViewById(R.id.iv_left);
        lvDetail = (ListView) findViewById(R.id.result1_listview);
    }

    @Override
    protected void setOnclick() {
        ivLeft.setOnClickListener(this);
    }

    @Override
    protected void setTitleBar() {
        tvCenter.setText("日结对账表详细");
        tvCenter.setVisibility(View.VISIBLE);
        ivLeft.setVisibility(View.VISIBLE);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }

    /**
     * Reads the shared static list, which the success handler assigns just before calling this,
     * and shows a "no matching result" alert when it holds no rows.
     */
    private void resultIsEmpty() {
        if (Comment.dayAccountDetailInfos.size() == 0) {
            AlertAnimateUtil.alertShow(DayAccountDetailActivity.this, "提示", "未找到匹配结果");
        }
    }

    /**
     * Builds the request from the login fields (mAccountCode, mUserCode, mPassword, mSessionKey)
     * and the server address inherited from IBossBaseActivity plus this screen's filters, then
     * posts it asynchronously with the inherited client.
     */
    private void init() {
        mList = new ArrayList<DayAccountDetailInfo>();
        RequestParams params = new RequestParams();
        params.put("Action", "GetNewDailyReconciliationDetail");
        params.put("AccountCode", mAccountCode);
        params.put("UserCode", mUserCode);
        params.put("UserPassword", mPassword);
        params.put("SessionKey", mSessionKey);
        params.put("OrganizationID", mOrganizationID);
        params.put("AccountDate", mAccountDate);
        params.put("AccountDateFr", mAccountDateFr);
        params.put("AccountDateTo", mAccountDateTo);
        params.put("BusinessType", BusinessType);

        // The URL is formed from the configured server IP and port. The anonymous handler runs
        // onSuccess or onFailure when the post completes.
        client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort), params, new AsyncHttpResponseHandler(this) {
                    @Override
                    public void onSuccess(int statusCode, String results) {
                        super.onSuccess(statusCode, results);
                        try {
                            JSONObject obj = new JSONObject(results);
                            // Only Status 0 carries rows in "Result"; other values fall through to
                            // the login or message branches below.
                            if (obj.getInt("Status") == 0) {
                                JSONArray resultArray = obj.getJSONArray("Result");
                                for (int i = 0; i < resultArray.length(); i++) {
                                    DayAccountDetailInfo model = new DayAccountDetailInfo();
                                    // Each array element is taken as text and split on single
                                    // spaces. Index 0 is never read; indexes 1 to 3 are fixed
                                    // positions.
                                    String line = resultArray.get(i).toString();
                                    String tokens[] = line.split(" ");
                                    // 单据类型、业务单号、单据操作
                                    if (tokens.length > 3) {
                                        // Reached only when there are at least four tokens.
                                        // Shorter entries are skipped and never added to mList.
                                        model.setTypeDocument(tokens[1]);
                                        model.setbusinessnumber(tokens[2]);
                                        model.setBillOperation(tokens[3]);
                                        // Walks the tokens backwards from the last one down to
                                        // index 4. For example, with 8 tokens j runs 0..3, giving
                                        // k = 7, 6, 5, 4. Because the walk is backwards, when two
                                        // tokens share a label the lower index is set last and
                                        // wins.
                                        for (int j = 0; j < tokens.length - 3 - 1; j++) {
                                            int k = tokens.length - j - 1;
                                            //设置参数
                                            if (tokens[k].contains("销售货款总额：")) {
                                                model.setReceivableAmount(tokens[k]);
                                            } else if (tokens[k].contains("结算方式：")) {
                                                model.setJiesuanWay(tokens[k]);
                                            } else if (tokens[k].contains("收款额：")) {
                                                model.setReceiptAmount(tokens[k]);
                                            } else if (tokens[k].contains("使用定金：")) {
                                                model.setEarnestAmount(tokens[k]);
                                            } else {
                                                // These checks are separate ifs rather than
                                                // else-ifs, so one token containing several of these
                                                // labels sets each matching field.
                                                if (tokens[k].contains("使用预存：")) {
                                                    model.setDepositAmount(tokens[k]);
                                                }
                                                if (tokens[k].contains("对象编码：")) {
                                                    model.setCustomerCode(tokens[k]);
                                                }
                                                if (tokens[k].contains("对象名称：")) {
                                                    model.setCustomerName(tokens[k]);
                                                }
                                                if (tokens[k].contains("联系电话：")) {
                                                    model.setTelephone(tokens[k]);
                                                }
                                                if (tokens[k].contains("客户地址：")) {
                                                    model.setCustomerAddress(tokens[k]);
                                                }
                                                if (tokens[k].contains("账务日期：")) {
                                                    model.setAccountDate(tokens[k]);
                                                }
                                            }
                                        }
                                        // Added only for entries that passed the length check, so
                                        // mList can be shorter than the result array.
                                        mList.add(model);
                                    }
                                }

                                // 赋值
                                Comment.dayAccountDetailInfos = mList;

                                // The adapter and resultIsEmpty() both read the static list
                                // assigned just above, so they see the same rows.
                                DayAccountDetailAdapter adapter = new DayAccountDetailAdapter(DayAccountDetailActivity.this);
                                adapter.setData(Comment.dayAccountDetailInfos);
                                lvDetail.setAdapter(adapter);
                                resultIsEmpty();
                            } else if (obj.getInt("Status") == -4 || obj.getInt("Status") == -990
                                    || obj.getInt("Status") == -3 || obj.getInt("Status") == -2) {
                                // Statuses -4, -990, -3 and -2 open the re-login dialog with the
                                // server message. Any other non-zero status only shows that
                                // message as a toast.
                                AlertAnimateUtil.showReLoginDialog(DayAccountDetailActivity.this, "异常登录", obj.getString("Message"));
                            } else {
                                ToastUtil.showShortToast(DayAccountDetailActivity.this, obj.getString("Message"));
                            }
                        } catch (JSONException e) {
                            // On a parse error the static list is not reassigned and no adapter is
                            // set; only a toast is shown.
                            e.printStackTrace();
                            ToastUtil.showShortToast(DayAccountDetailActivity.this, "数据解析异常");
                        }
                        // Runs after every branch, including the JSONException catch, so the
                        // dialog opened in onCreate is dismissed.
                        ProcessDialogUtils.closeProgressDilog();
                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        // Shows the failure body when it is non-empty, otherwise a generic
                        // network-error text.
                        if (content != null && content.length() > 0) {
                            ToastUtil.showShortToast(DayAccountDetailActivity.this, content);
                        } else {
                            ToastUtil.showShortToast(DayAccountDetailActivity.this, "网络异常");
                        }
                        ProcessDialogUtils.closeProgressDilog();
                    }
                }
        );
    }
}
