/*
 * Shows one approval document and lets the user approve or reject it. Header values come from the
 * launching intent and fill a header view added to the list. The detail lines are fetched from the
 * server with the flow code and invoice ID, split into display text, stored locally and in the
 * shared Comment.approveDetailInfos, and shown through an inline adapter. Agree or reject opens a
 * popup with a prefilled opinion. Confirming posts the result with the stored step and status,
 * then closes the screen without waiting for the reply; on success the reply handler broadcasts a
 * refresh.
 */
package com.tortenia.iboss.activity.approve;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseActivity;
import com.tortenia.iboss.constant.Comment;
import com.tortenia.iboss.model.ApproveDetailInfo;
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

public class ApproveDetailsActivity extends IBossBaseActivity {

    /** 单据号 */
    private TextView mBillsId;
    /** 单据类型 */
    private TextView mBillsType;
    /** 客户名称 */
    private TextView mClientName;
    /** 客户地址 */
    private TextView mClientAddress;
    /** 审批原因 */
    private TextView mApproveCause;
    /** 制单人 */
    private TextView mCreateName;
    /** 制单时间 */
    private TextView mCreateTime;
    /** 备注 */
    private TextView mRemark;
    /** 请购人名称栏 */
    private TextView mSalesman;
    /** 请购人姓名编辑框 */
    private TextView mSalesmanEdit;
    /** 单据详情列表 */
    private ListView mApproveList;
    /** 底部拒绝按钮 */
    private Button mBottomReject;
    /** 底部同意按钮 */
    private Button mBottomConsent;
    /** 审批标题 */
    private TextView mApproveTitle;
    /** 审批返回 */
    private ImageView mApproveReturn;
    /** 弹框窗口 */
    private PopupWindow mPopupWindow;
    /** 审批备注 */
    private EditText mApproveOpinion;
    /** 流水号 */
    private String mFlowCode;
    /** 结果 */
    private String mResult = "1";
    /** 传递过来的InvoiceID */
    private String mInvoiceID;
    /** 传递过来的审批步骤和单据状态 */
    private String mStepNo;
    /**
     * Read from the intent in setHeaderView and used only as a parameter in submitRequest,
     * together with mStepNo.
     */
    private String mStatus;
    /** 传递过来的一些信息 */
    private String mAuditTypeName;
    private String mInvoiceNo;
    private String mCreateUserName;
    private String CreateTime;
    private String Remarks;
    private String mAuditReason;
    private String mCustomerAddress;
    private String mCustomerName;

    /** 列表头部布局 */
    private View mHeaderView;
    /** 服务端每条之间的分隔符 */
    private static final String SERVER_SEPARATOR = "!-#@%&";
    /** 本地使用换行代替 */
    private static final String NATIVE_SEPARATOR = "\n";
    /** 存放网络获取后的数据*/
    private List<ApproveDetailInfo> mDetailInfo;

    /**
     * Read from the intent; when it is empty, its header row is hidden.
     */
    private String mIntermediateCustomers;
    private TextView tvIntermediateCustomers;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_approve_details);
    }

    @Override
    protected void findViewById() {
    	// The header is inflated before any lookups, so the widgets below are found inside it and
    	// not in the activity layout. setHeaderView later attaches it to the list.
    	mHeaderView = View.inflate(getApplicationContext(),R.layout.approve_details_list_item_head,null);
    	/***********************    头部item内的控件    ***********************/
        // 单据号
    	mBillsId = (TextView)mHeaderView.findViewById(R.id.tv_approve_details_list_head__bills_id);
        // 单据类型
    	mBillsType = (TextView)mHeaderView.findViewById(R.id.tv_approve_details_list_head_bills_type_edit);
        // 客户名称
    	mClientName = (TextView)mHeaderView.findViewById(R.id.tv_approve_details_list_head_client_name_edit);
        // 客户地址
    	mClientAddress = (TextView)mHeaderView.findViewById(R.id.tv_approve_details_list_head_client_address_edit);
        // 审批原因
    	mApproveCause = (TextView)mHeaderView.findViewById(R.id.tv_approve_details_list_head_approve_cause_edit);
        // 制单人
    	mCreateName = (TextView)mHeaderView.findViewById(R.id.tv_approve_details_list_head_create_name_edit);
        // 制单时间
    	mCreateTime = (TextView)mHeaderView.findViewById(R.id.tv_approve_details_list_head_create_time_edit);
        // 备注
    	mRemark = (TextView)mHeaderView.findViewById(R.id.tv_approve_details_list_head_Remark_edit);
        // 请购人名称栏
    	mSalesman = (TextView)mHeaderView.findViewById(R.id.tv_approve_details_list_head_salesman);
        // 请购人姓名编辑框
    	mSalesmanEdit = (TextView) mHeaderView.findViewById(R.id.tv_approve_details_list_head_salesman_edit);

        tvIntermediateCustomers = (TextView) mHeaderView.findViewById(R.id.tv_intermediatecustomers);

    	// 审批标题
    	mApproveTitle = (TextView)this.findViewById(R.id.tv_center);
    	// 审批返回
    	mApproveReturn = (ImageView)this.findViewById(R.id.iv_left);
    	// 商品列表
    	mApproveList = (ListView)this.findViewById (R.id.lv_approve_details_commodity_list);
    	// 底部拒绝按钮
    	mBottomReject = (Button)this.findViewById (R.id.btn_approve_details_bottom_reject);
    	// 底部同意按钮
    	mBottomConsent = (Button)this.findViewById (R.id.btn_approve_details_bottom_consent);

        // Runs only after every header and activity view is bound, because setHeaderView writes
        // into them and adds the header to the list.
        initData();

    }

    @Override
    protected void setOnclick() {
        // 返回
    	mApproveReturn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 同意点击监听
    	mBottomConsent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position extra defaults to 0 when the launching intent lacks it, and is
                // passed on to the popup.
                int position = getIntent().getIntExtra("position",0);
                showPopupWindow(true,position);
            }
        });

        // 拒绝点击监听
    	mBottomReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = getIntent().getIntExtra("position",0);
                showPopupWindow(false,position);
            }
        });
    }

    @Override
    protected void setTitleBar() {
    	mApproveTitle.setText("审批");
    	mApproveTitle.setVisibility(View.VISIBLE);
    	mApproveReturn.setVisibility(View.VISIBLE);
    }

    private void initData(){
        // Runs first because it reads FlowCode and InvoiceID from the intent, and requestData
        // sends both.
        setHeaderView();
        requestData();
    }

    /**
     * 网络请求
     */
    private void requestData() {
        // Each call starts from a new list, so a repeat request does not append to earlier
        // results. The progress dialog shown next is closed in both the success and failure
        // callbacks.
        mDetailInfo = new ArrayList<>();
        ProcessDialogUtils.showProcessDialog(this);
    	RequestParams requestParams = new RequestParams();

        requestParams.put("Action", "GetNewAuditDetail");
        requestParams.put("AccountCode", mAccountCode);
        requestParams.put("UserCode", mUserCode);
        requestParams.put("UserPassword", mPassword);
        requestParams.put("SessionKey", mSessionKey);
        requestParams.put("FlowCode",mFlowCode);
        requestParams.put("InvoiceID",mInvoiceID);

        // Server address and port come from base-class fields, and the handler is bound to this
        // activity.
        client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx",mServerAddressIp,mServerAddressPort), requestParams, new AsyncHttpResponseHandler(ApproveDetailsActivity.this){
            @Override
            public void onSuccess(int statusCode, String res) {
                super.onSuccess(statusCode, res);
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("Status") == 0) {
                        JSONArray array = jsonObject.getJSONArray("Result");
                        for (int j = 0; j < array.length(); j++) {
                            ApproveDetailInfo item = new ApproveDetailInfo();
                            // String.split takes a regex, but none of the separator's characters
                            // is special, so it splits on the literal text. For example "A!-#@%&B"
                            // gives "A" and "B", rebuilt below as "A\nB\n". Trailing empty pieces
                            // are dropped by split.
                            String[] splitResult = array.getString(j).split(SERVER_SEPARATOR);
                            String s = "";
                            for (int i = 0; i < splitResult.length; i++) {
                                // Only the first entry (j == 0) is searched for a segment with
                                // either label. The text after the full-width colon becomes the
                                // name: a label followed by "abc" sets the edit view to "abc".
                                // Both header views become visible only when that text is
                                // non-empty.
                                if ((splitResult[i].contains("业务员：")||splitResult[i].contains("请购人："))&&j == 0) {
                                    int colonIndex = splitResult[i].indexOf("：");
                                    int length = splitResult[i].length();
                                    String substring = splitResult[i].substring(colonIndex + 1, length);
                                    if (!TextUtils.isEmpty(substring)) {
                                        mSalesman.setVisibility(View.VISIBLE);
                                        mSalesmanEdit.setVisibility(View.VISIBLE);
                                        mSalesmanEdit.setText(substring);
                                    }
                                }
                                    // Every segment, including a matched label segment, stays in
                                    // the display text, each followed by a line break.
                                    s += splitResult[i] + NATIVE_SEPARATOR;
                            }
                            item.setApproveDetail(s);
                            mDetailInfo.add(item);
                        }
                        // Only the reference is assigned, so the static field and mDetailInfo
                        // point to the same list.
                        Comment.approveDetailInfos = mDetailInfo;
                        // An empty result shows a prompt and sets no adapter, leaving the list
                        // with only its header.
                        if (!resultIsEmpty()) {
                            setListAdapter();
                        }
                        } else if (jsonObject.getInt("Status") == -4 || jsonObject.getInt("Status") == -990 || jsonObject.getInt("Status") == -3 || jsonObject.getInt("Status") == -2) {
                            // These four status values open the re-login dialog with the server
                            // message. Any other non-zero status is only shown as a toast.
                            AlertAnimateUtil.showReLoginDialog(ApproveDetailsActivity.this, "异常登录", jsonObject.getString("Message"));
                        } else {
                            ToastUtil.showShortToast(ApproveDetailsActivity.this, jsonObject.getString("Message"));
                        }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showShortToast(ApproveDetailsActivity.this, "数据解析异常");
                }
                // Placed after the try block, so the progress dialog closes even when parsing
                // fails.
                ProcessDialogUtils.closeProgressDilog();
            }

            @Override
            public void onFailure(Throwable t, String strMsg) {
                super.onFailure(t, strMsg);
                    ProcessDialogUtils.closeProgressDilog();
                // A non-empty failure message is shown as is; otherwise a generic network-error
                // toast appears.
                if (strMsg != null && strMsg.length() > 0) {
                    ToastUtil.showShortToast(ApproveDetailsActivity.this,strMsg);
                } else {
                    ToastUtil.showShortToast(ApproveDetailsActivity.this, "网络异常");
                }
            }
        });
    }

    /**
     * 设置头部标题
     */
    private void setHeaderView() {
        Intent intent = getIntent();
        // FlowCode, InvoiceID, StepNo and Status are kept for the two server calls. The remaining
        // extras only fill header text.
        mFlowCode = intent.getStringExtra("FlowCode");
        mInvoiceID = intent.getStringExtra("InvoiceID");
        mStepNo = intent.getStringExtra("StepNo");
        mStatus = intent.getStringExtra("Status");
        mAuditTypeName = intent.getStringExtra("AuditTypeName");
        mInvoiceNo = intent.getStringExtra("InvoiceNo");
        mCreateUserName = intent.getStringExtra("CreateUserName");
        CreateTime = intent.getStringExtra("CreateTime");
        Remarks = intent.getStringExtra("Remarks");
        mAuditReason = intent.getStringExtra("AuditReason");
        mCustomerAddress = intent.getStringExtra("CustomerAddress");
        mCustomerName = intent.getStringExtra("CustomerName");
        mIntermediateCustomers = intent.getStringExtra("IntermediateCustomers");
        mBillsId.setText("单据号：" + mInvoiceNo);
        mBillsType.setText(mAuditTypeName);
        mClientName.setText(mCustomerName);
        mClientAddress.setText(mCustomerAddress);
        mApproveCause.setText(mAuditReason);
        mCreateName.setText(mCreateUserName);
        mCreateTime.setText(CreateTime);
        mRemark.setText(Remarks);
        // GONE removes the row from layout when there is no value. The text set below then has no
        // visible effect.
        if (TextUtils.isEmpty(mIntermediateCustomers)) {
            tvIntermediateCustomers.setVisibility(View.GONE);
        }
         tvIntermediateCustomers.setText("中间客户：" + mIntermediateCustomers);
        // The header is added before any adapter is set, as older Android versions require for
        // header views. This runs before requestData can reach setListAdapter.
        mApproveList.addHeaderView(mHeaderView);
    }

    /**
     * 初始化list视图
     */
    private void setListAdapter() {
    	// The adapter reads mDetailInfo directly. Because the list has a header, ListView wraps
    	// this adapter, and the index i passed here already excludes the header row.
    	mApproveList.setAdapter(new BaseAdapter() {
            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {
                ViewHolder holder;
            	// Rows are recycled. A row is inflated and its text view cached in a ViewHolder
            	// tag only when no old row is passed in.
            	if (view == null) {
                    view = View.inflate(getApplicationContext(), R.layout.approve_details_list_item_change, null);
                    holder = new ViewHolder();
                    holder.listItemChange = (TextView)view.findViewById(R.id.tv_approve_details_list_item_change);
                    view.setTag(holder);
                } else {
                    holder = (ViewHolder)view.getTag();
                }
                    holder.listItemChange.setText(mDetailInfo.get(i).getApproveDetail().toString());
                return view;
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public Object getItem(int i) {
                return null;
            }

            @Override
            public int getCount() {
                return mDetailInfo.size();
            }
        });
    }
    /**
     * 判断从服务器中得到的结果是否为空
     * @return 是否为空
     */
    private boolean resultIsEmpty() {
        boolean resultFlag = false;
        // Reads the shared static list, which requestData has just pointed at mDetailInfo, so it
        // checks the same data.
        if (Comment.approveDetailInfos.size() == 0) {
            AlertAnimateUtil.alertShow(this, "提示", "未找到匹配结果");
            resultFlag = true;
            return resultFlag;
        }
        return resultFlag;
    }
    /**
     * 弹框提醒是否同意
     */
    private void showPopupWindow(final boolean isAgreeApprove,final int position) {

        View pw = View.inflate(getApplicationContext(),R.layout.approve_opinion_popup_window,null);
        // The popup is full-screen and focusable so the edit box can take keyboard input. The
        // empty bitmap background set below lets outside touches and the back key dismiss it on
        // older Android versions.
        mPopupWindow = new PopupWindow(pw,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        // The list serves only as the anchor for the window token; CENTER with zero offsets
        // centres the popup on screen.
        mPopupWindow.showAtLocation(mApproveList,Gravity.CENTER,0,0);

        /***************     弹框中的控件    **************/
        /** 弹框窗口背景 */
        View approveOpinionPopupWindowBackground  = pw.findViewById(R.id.rl_approve_opinion_popup_window);
        /** 输入批注的编辑框 */
        mApproveOpinion = (EditText) pw.findViewById(R.id.et_approve_opinion);
        /** 弹框取消按钮 */
        RelativeLayout cancel = (RelativeLayout) pw.findViewById(R.id.btn_approve_opinion_cancel);
        /** 弹框确认按钮 */
        RelativeLayout submit = (RelativeLayout) pw.findViewById(R.id.btn_approve_opinion_confirm);

        // The result and default opinion follow the button pressed: agree gives "1" with an
        // agreeing text, reject gives "0" with a disagreeing one. The cursor is moved to the end
        // so the user can append text.
        mResult = isAgreeApprove ? "1" : "0";
        mApproveOpinion.setText(isAgreeApprove ? "同意" : "不同意");
        mApproveOpinion.setSelection(mApproveOpinion.getText().length());
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank or whitespace-only opinion blocks submission, because getSuggestion
                // trims the text.
                if (TextUtils.isEmpty(getSuggestion())) {
                    ToastUtil.showShortToast(getApplicationContext(),"请输入审批意见!");
                } else {
                    // The request is sent and the screen closes at once, before any reply. This is
                    // why the response handler in submitRequest uses the application context, not
                    // this activity.
                    submitRequest(position);
                    mPopupWindow.dismiss();
                    finish();
                }

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();

            }
        });

        // Tapping the background view dismisses the popup without submitting, the same as cancel.
        approveOpinionPopupWindowBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
            }
        });
    }

    /**
     * 提交网络请求
     */
    private void submitRequest(final int position) {
        // Sends the result and trimmed opinion with the stored flow code, invoice, status and
        // step. The license code is sent only here, not with the detail request.
        RequestParams requestParams = new RequestParams();

        requestParams.put("Action", "AuditInvoiceInfo");
        requestParams.put("AccountCode", mAccountCode);
        requestParams.put("UserCode", mUserCode);
        requestParams.put("UserPassword", mPassword);
        requestParams.put("SessionKey", mSessionKey);
        requestParams.put("AuditResult",mResult);
        requestParams.put("Suggestion",getSuggestion());
        requestParams.put("FlowCode",mFlowCode);
        requestParams.put("InvoiceID",mInvoiceID);
        requestParams.put("Status",mStatus);
        requestParams.put("StepNo",mStepNo);
        requestParams.put("LicenseCode", mLicenseCode);
        client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx",mServerAddressIp,mServerAddressPort), requestParams, new AsyncHttpResponseHandler(getApplicationContext()){
            @Override
            public void onSuccess(int statusCode, String res) {
                super.onSuccess(statusCode, res);
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("Status") == 0) {
                        ToastUtil.showShortToast(getApplicationContext(), "审批成功");
                        // 审批完成后再通知待审列表刷新
                        Intent intent = new Intent("android.intent.action.WAIT_APPROVE");
                        sendBroadcast(intent);
                    } else if (jsonObject.getInt("Status") == -4 || jsonObject.getInt("Status") == -990 || jsonObject.getInt("Status") == -3 || jsonObject.getInt("Status") == -2) {
                        AlertAnimateUtil.showReLoginDialog(getApplicationContext(), "异常登录", jsonObject.getString("Message"));
                    } else {
                        ToastUtil.showShortToast(getApplicationContext(), jsonObject.getString("Message"));
                    }
                } catch (JSONException e) {
                    // A parse error is only logged, with no message to the user.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, String strMsg) {
                super.onFailure(t, strMsg);
                if (strMsg != null && strMsg.length() > 0) {
                    ToastUtil.showShortToast(getApplicationContext(),strMsg);
                } else {
                    ToastUtil.showShortToast(getApplicationContext(), "网络异常");
                }
            }
        });
    }

    /**
     * 获取到的批示意见
     * @return String
     */
    private String getSuggestion() {
        // Reads the popup's edit box, so it is valid only after showPopupWindow has run. Leading
        // and trailing spaces are removed.
        return mApproveOpinion.getText().toString().trim();
    }

    /**
     * 显示审批详情的Item
     *
     */
    private static class ViewHolder {
        public TextView listItemChange;

    }
}
