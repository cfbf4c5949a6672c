/*
 * Shows one sales document and its line items. The header comes straight from the
 * SalerAndOrderBean passed in the launching Intent under "bean"; only the line items are fetched
 * from the server. findViewById copies the Intent's filter extras into fields, fills the header
 * TextViews and keeps InvoiceID. setTitleBar then calls loadData, which posts those values with
 * session fields not declared in this class (mAccountCode, mUserCode, mPassword, mSessionKey). On
 * success, each row of the response's Table array becomes a SalesOrderDetailBean appended to list
 * and shown on the MyListView through a SalesOrderDetailAdapter.
 */
package com.tortenia.iboss.activity.allapprove;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseActivity;
import com.tortenia.iboss.view.MyListView;
import com.tortenia.iboss.adapter.SalesOrderDetailAdapter;
import com.tortenia.iboss.constant.Constants;
import com.tortenia.iboss.model.SalerAndOrderBean;
import com.tortenia.iboss.model.SalesOrderDetailBean;
import com.tortenia.iboss.net.AsyncHttpResponseHandler;
import com.tortenia.iboss.net.RequestParams;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.ToastUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The header views are filled once from the Intent, while mListview is filled asynchronously by
 * loadData's callback.
 */
public class SalesOrderDetailActivity extends IBossBaseActivity {
    private TextView tv_center;
    private ImageView iv_left;
    private TextView mTv_type;
    private TextView mTv_code;
    private TextView mTv_document_status;
    private TextView mTv_result;
    private TextView mTv_customer_code;
    private TextView mTv_customer_address;
    private TextView mTv_Suggestion;
    private TextView mTv_CreateTime;
    private TextView mTv_CreateUser;
    private TextView mTv_buission;

    /**
     * These defaults hold only until findViewById, which overwrites every one with getStringExtra;
     * that returns null when the launcher did not supply the extra, and the value is then sent
     * as-is in loadData.
     */
    private String DocumentType="";
    private String DocumentNo="";
    private String ReviewerName="";
    private String Suggestion="";
    private String Result ="2";
    private String mStartDate="";
    private String mEndDate="";
    /**
     * Created in initContentView and only ever appended to by the success callback, which hands
     * the same instance to a new adapter.
     */
    private ArrayList<SalesOrderDetailBean> list;
    private SalesOrderDetailAdapter adapter;
    /**
     * Taken from the passed bean rather than from an extra; it is the value loadData sends so the
     * server returns the lines of this one document.
     */
    private String InvoiceID;

    private TextView mTv_Contacts;
    private TextView mTv_Telephone;
    private TextView mTv_OtherContact;
    private TextView mTv_CustomerName;
    private TextView mTv_OtherInvoiceNo;
    private TextView mTv_GoodsAmount;
    private TextView mTv_Discount;
    private TextView mTv_InvoiceCreateUser;
    private TextView mTv_InvoiceCreateTime;
    private TextView mTv_ContractNumber;
    private TextView mTv_Remarks;

    private MyListView mListview;
    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_sales_order_detail);
        // list must exist before loadData's callback runs, because onSuccess adds to it without a
        // null check.
        list=new ArrayList<SalesOrderDetailBean>();
    }

    @Override
    protected void findViewById() {
        // These seven extras are not shown on screen; they are only forwarded as request
        // parameters in loadData.
        DocumentType=getIntent().getStringExtra("DocumentType");
        DocumentNo=getIntent().getStringExtra("DocumentNo");
        ReviewerName=getIntent().getStringExtra("ReviewerName");
        Suggestion=getIntent().getStringExtra("Suggestion");
        Result=getIntent().getStringExtra("Result");
        mStartDate=getIntent().getStringExtra("AccountDateFrom");
        mEndDate=getIntent().getStringExtra("AccountDateTo");

        // The launcher must put a SalerAndOrderBean under "bean"; if it is absent, bean is null
        // and the next line throws before any view is set up.
        SalerAndOrderBean bean= (SalerAndOrderBean) getIntent().getExtras().getSerializable("bean");
        InvoiceID=bean.getInvoiceID();

        tv_center= (TextView) findViewById(R.id.tv_center);
        iv_left= (ImageView) findViewById(R.id.iv_left);
        mTv_type= (TextView) findViewById(R.id.tv_type);
        mTv_code= (TextView) findViewById(R.id.tv_code);
        // All header text from here down comes from the passed bean, so it shows what the previous
        // screen had and is not refreshed by the server response.
        mTv_code.setText(bean.getInvoiceNo());

        mTv_document_status= (TextView) findViewById(R.id.tv_document_status);
        mTv_document_status.setText(bean.getSalesFunctionTypeName());

        mTv_CreateUser= (TextView) findViewById(R.id.tv_CreateUser);
        mTv_CreateUser.setText(bean.getCreateUser());

        mTv_result= (TextView) findViewById(R.id.tv_result);
        mTv_result.setText(bean.getResult());

        mTv_customer_code= (TextView) findViewById(R.id.tv_customer_code);
        mTv_customer_code.setText(bean.getCustomerCode());

        mTv_customer_address= (TextView) findViewById(R.id.tv_customer_address);
        mTv_customer_address.setText(bean.getAddress());

        mTv_Suggestion= (TextView) findViewById(R.id.tv_Suggestion);
        mTv_Suggestion.setText(bean.getSuggestion());

        mTv_CreateTime= (TextView) findViewById(R.id.tv_CreateTime);
        mTv_CreateTime.setText(bean.getCreateTime());

        mTv_buission= (TextView) findViewById(R.id.tv_buission);
        mTv_buission.setText(bean.getOrganizationName());


        mTv_Contacts= (TextView) findViewById(R.id.tv_Contacts);
        mTv_Contacts.setText(bean.getContacts());
        mTv_Telephone= (TextView) findViewById(R.id.tv_Telephone);
        mTv_Telephone.setText(bean.getTelephone());
        mTv_OtherContact= (TextView) findViewById(R.id.tv_OtherContact);
        mTv_OtherContact.setText(bean.getOtherContact());
        mTv_CustomerName= (TextView) findViewById(R.id.tv_CustomerName);
        mTv_CustomerName.setText(bean.getCustomerName());
        mTv_OtherInvoiceNo= (TextView) findViewById(R.id.tv_OtherInvoiceNo);
        mTv_OtherInvoiceNo.setText(bean.getOtherInvoiceNo());
        mTv_GoodsAmount= (TextView) findViewById(R.id.tv_GoodsAmount);
        mTv_GoodsAmount.setText(bean.getGoodsAmount());
        mTv_Discount= (TextView) findViewById(R.id.tv_Discount);
        mTv_Discount.setText(bean.getDiscount());
        mTv_InvoiceCreateUser= (TextView) findViewById(R.id.tv_InvoiceCreateUser);
        mTv_InvoiceCreateUser.setText(bean.getInvoiceCreateUser());
        mTv_InvoiceCreateTime= (TextView) findViewById(R.id.tv_InvoiceCreateTime);
        mTv_InvoiceCreateTime.setText(bean.getInvoiceCreateTime());
        mTv_ContractNumber= (TextView) findViewById(R.id.tv_ContractNumber);
        mTv_ContractNumber.setText(bean.getContractNumber());
        mTv_Remarks= (TextView) findViewById(R.id.tv_Remarks);
        mTv_Remarks.setText(bean.getRemarks());

        mListview= (MyListView) findViewById(R.id.listview);
        // A divider height of 0 removes the list's built-in separators between rows.
        mListview.setDividerHeight(0);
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
        // tv_center and iv_left are assigned in findViewById, so that method must have run before
        // this one or these calls throw.
        tv_center.setVisibility(View.VISIBLE);
        tv_center.setText("订单明细");
        iv_left.setVisibility(View.VISIBLE);
        // Starting the request here means it begins once the title bar is set up; the request
        // reads fields filled in findViewById.
        loadData();
    }

    public void loadData(){
        // The dialog opened here is closed in both onSuccess and onFailure.
        ProcessDialogUtils.showProcessDialog(this);
        RequestParams params = new RequestParams();
        params.put("Action", "GetAuditSummaryAndroid");
        params.put("AccountCode", mAccountCode);
        params.put("UserCode", mUserCode);
        params.put("UserPassword", mPassword);
        params.put("SessionKey", mSessionKey);
        // OperateType and SearchType are fixed values. PageSize and PageNum ask only for the first
        // page of up to 20 rows, and this class never requests another page.
        params.put("OperateType", "2");
        params.put("DocumentType", DocumentType);
        params.put("DocumentNo",DocumentNo);
        params.put("ReviewerName", ReviewerName);
        params.put("Suggestion",Suggestion);
        params.put("Result",  Result);
        params.put("AccountDateFrom", mStartDate);
        params.put("AccountDateTo", mEndDate);
        params.put("SearchType", "1");
        params.put("InvoiceID", InvoiceID);
        params.put("PageSize", "20");
        params.put("PageNum", "1");

        // The host and port come from fields not declared in this class, and the request is sent
        // over plain http to the DKSMD.aspx endpoint.
        String url = String.format("http://%s:%s/WebService/SMD/DKSMD.aspx",
                mServerAddressIp, mServerAddressPort);
        client.post(url, params, new AsyncHttpResponseHandler(this) {

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    // "Result" is read before Status is checked. A reply without a Result object
                    // therefore throws JSONException even when it carries an error status,
                    // skipping both the re-login dialog and the toast.
                    JSONObject result = jsonObject.getJSONObject("Result");
                    if (jsonObject.getInt("Status") == 0) {

                        // Each element of Table is one line item of the document.
                        JSONArray array = result.getJSONArray("Table");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jb = array.getJSONObject(i);
                            SalesOrderDetailBean bean = new SalesOrderDetailBean();

                            // optString returns an empty string for a missing key, so an absent
                            // field becomes "" on the bean instead of failing the whole row.
                            bean.setOrganizationName(jb.optString("OrganizationName"));
                            bean.setStaffName(jb.optString("StaffName"));
                            bean.setDetailID(jb.optString("DetailID"));
                            bean.setInvoiceNo(jb.optString("InvoiceNo"));
                            bean.setSalesFunctionID(jb.optString("SalesFunctionID"));
                            bean.setSalesFunctionTypeName(jb.optString("SalesFunctionTypeName"));
                            bean.setInvoiceStatusName(jb.optString("InvoiceStatusName"));
                            bean.setSuggestion(jb.optString("Suggestion"));
                            // The server's ResultName text, not a code, is what the bean stores as
                            // its result.
                            bean.setResult(jb.optString("ResultName"));
                            // When hideSettingCode is "1", every row's customer code is replaced
                            // by Constants.HITESETTING and the server's CustomerCode is not shown.
                            if(hideSettingCode.equals("1")){
                                bean.setCustomerCode(Constants.HITESETTING);
                            }else{
                                bean.setCustomerCode(jb.optString("CustomerCode"));
                            }
                            bean.setCustomerName(jb.optString("CustomerName"));
                            String createTime = jb.optString("CreateTime");
                            // The value is cut to its first 10 characters only when longer. A
                            // 19-character timestamp keeps characters 0 to 9, while a value of 10
                            // or fewer characters, including "", is kept whole.
                            bean.setCreateTime(createTime.length() > 10 ? createTime.substring(0, 10) : createTime);
                            bean.setCreateUserID(jb.optString("CreateUserID"));
                            bean.setCreateUser(jb.optString("CreateUser"));
                            bean.setSupplier(jb.optString("Supplier"));
                            bean.setSupplierName(jb.optString("SupplierName"));
                            bean.setOnlyCode(jb.optString("OnlyCode"));
                            bean.setCode(jb.optString("Code"));
                            bean.setBrandID(jb.optString("BrandID"));
                            bean.setBrandName(jb.optString("BrandName"));
                            bean.setKindID(jb.optString("KindID"));
                            bean.setKindName(jb.optString("KindName"));
                            bean.setVarietyID(jb.optString("VarietyID"));
                            bean.setVarietyName(jb.optString("VarietyName"));
                            bean.setSeriesID(jb.optString("SeriesID"));
                            bean.setSeriesName(jb.optString("SeriesName"));
                            bean.setSpecification(jb.optString("Specification"));
                            bean.setUnitName(jb.optString("UnitName"));
                            bean.setGradeID(jb.optString("GradeID"));
                            bean.setGradeName(jb.optString("GradeName"));
                            bean.setColorNumber(jb.optString("ColorNumber"));
                            bean.setWeight(jb.optString("Weight"));
                            bean.setCirculateType(jb.optString("CirculateType"));
                            bean.setAcreage(jb.optString("Acreage"));
                            bean.setPackage(jb.optString("Package"));
                            bean.setGoodsName(jb.optString("GoodsName"));
                            bean.setExpandAttribute(jb.optString("ExpandAttribute"));
                            bean.setExpandAttribute2(jb.optString("ExpandAttribute2"));
                            bean.setDecimalPlaces(jb.optString("DecimalPlaces"));
                            bean.setDetailRemarks(jb.optString("DetailRemarks"));
                            bean.setGoodsRemarks(jb.optString("GoodsRemarks"));
                            bean.setWarehouseID(jb.optString("WarehouseID"));
                            bean.setWarehouseCode(jb.optString("WarehouseCode"));
                            bean.setWarehouseName(jb.optString("WarehouseName"));
                            bean.setWarehouseFullName(jb.optString("WarehouseFullName"));
                            bean.setPositionNumber(jb.optString("PositionNumber"));
                            bean.setAmount(jb.optString("Amount"));
                            bean.setDiscount(jb.optString("Discount"));

                            // Rows are appended and list is never cleared in this class, so a
                            // second successful load would add its rows after the first.
                            list.add(bean);
                        }
                        // A new adapter over the same list is built on each successful load and
                        // attached to the list view.
                        adapter=new SalesOrderDetailAdapter(list,SalesOrderDetailActivity.this);
                        mListview.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else if (jsonObject.getInt("Status") == -4
                            || jsonObject.getInt("Status") == -3
                            || jsonObject.getInt("Status") == -2
                            || jsonObject.getInt("Status") == -990) {
                        // Status -4, -3, -2 and -990 all open the re-login dialog with the
                        // server's Message; any other non-zero status falls through to a short
                        // toast.
                        AlertAnimateUtil.showReLoginDialog(SalesOrderDetailActivity.this, "异常登录",
                                jsonObject.getString("Message"));
                    } else {
                        ToastUtil.showShortToast(SalesOrderDetailActivity.this,
                                jsonObject.getString("Message"));
                    }
                } catch (JSONException e) {
                    // A parse error is only printed, so the user sees no message and the list
                    // stays as it was.
                    e.printStackTrace();
                }
                // Placed after the try/catch so the dialog also closes when parsing fails.
                ProcessDialogUtils.closeProgressDilog();
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // The failure text from the handler is shown when it is non-empty; a null or empty
                // text falls back to the fixed network-error message.
                if (content != null && content.length() > 0) {
                    ToastUtil.showShortToast(SalesOrderDetailActivity.this, content);
                } else {
                    ToastUtil.showShortToast(SalesOrderDetailActivity.this, "网络异常");
                }
                ProcessDialogUtils.closeProgressDilog();
            }
        });
    }
}
