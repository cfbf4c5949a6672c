package com.tortenia.iboss.activity.notice;

import android.widget.ListView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseFragment;
import com.tortenia.iboss.adapter.BacklogAdapter;
import com.tortenia.iboss.model.BackLogBean;
import com.tortenia.iboss.net.AsyncHttpResponseHandler;
import com.tortenia.iboss.net.RequestParams;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.ToastUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackLogFragment extends IBossBaseFragment {
    private ListView listView;
    private BacklogAdapter adapter;
    private ArrayList<BackLogBean> list;

    @Override
    protected int initContentView() {
        return R.layout.backlog_fragment;
    }

    @Override
    protected void findViewById() {
        list = new ArrayList<>();
        listView = (ListView) findView(R.id.listview);
        listView.setDividerHeight(0);
        adapter = new BacklogAdapter(getActivity());
        listView.setAdapter(adapter);
    }

    @Override
    protected void setTitleBar() {

    }

    @Override
    protected void setOnClick() {
    }

    @Override
    protected void initData() {
        getBackLogData();
    }

    public void getBackLogData(){
        ProcessDialogUtils.showProcessDialog(getActivity());
        RequestParams params = new RequestParams();
        params.put("Action", "GetOrderForDeliveryAndroid");
        params.put("AccountCode", mAccountCode);
        params.put("UserCode", mUserCode);
        params.put("UserPassword", mPassword);
        params.put("SessionKey", mSessionKey);
        params.put("arrangeDateSetting","1");
        params.put("isLoadOverdue","0");
        params.put("overdueFrom","0");
        params.put("overdueTo","0");
        client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort), params, new AsyncHttpResponseHandler(getActivity()) {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    if (jsonObject.getInt("Status")==0){
                        JSONObject result=jsonObject.getJSONObject("Result");
                        JSONArray tableArray=result.getJSONArray("Table");
                        JSONObject jb;
                        for (int i=0;i<tableArray.length();i++){
                            jb=tableArray.getJSONObject(i);
                            BackLogBean bean=new BackLogBean();
                            bean.setType("订单");
                            bean.setID(jb.optString("OrderID"));
                            bean.setNO(jb.optString("OrderNo"));
                            bean.setOrganizationName(jb.optString("OrganizationName"));
                            bean.setTypeName(jb.optString("OrderTypeName"));
                            bean.setInvoiceStatusName(jb.optString("InvoiceStatusName"));
                            bean.setCustomerCode(jb.optString("CustomerCode"));
                            bean.setCustomerName(jb.optString("CustomerName"));
                            bean.setAddress(jb.optString("Address"));
                            bean.setContacts(jb.optString("Contacts"));
                            bean.setEstimateDeliveryDate(jb.optString("EstimateDeliveryDate"));
                            bean.setDistanceDeliveryDate(jb.optString("DistanceDeliveryDate"));
                            bean.setDeliveryDescription(jb.optString("DeliveryDescription"));
                            bean.setDeliveryArea(jb.optString("DeliveryArea"));
                            bean.setFloors(jb.optString("Floors"));
                            bean.setRemarks(jb.optString("Remarks"));
                            list.add(bean);

                        }

                        JSONArray table1Array=result.getJSONArray("Table1");
                        for (int i=0;i<table1Array.length();i++){
                            jb=table1Array.getJSONObject(i);
                            BackLogBean bean=new BackLogBean();
                            bean.setType("销售单");
                            bean.setID(jb.optString("SalesID"));
                            bean.setNO(jb.optString("SalesNo"));
                            bean.setOrganizationName(jb.optString("OrganizationName"));
                            bean.setTypeName(jb.optString("SalesTypeName"));
                            bean.setInvoiceStatusName(jb.optString("InvoiceStatusName"));
                            bean.setCustomerCode(jb.optString("CustomerCode"));
                            bean.setCustomerName(jb.optString("CustomerName"));
                            bean.setAddress(jb.optString("Address"));
                            bean.setContacts(jb.optString("Contacts"));
                            bean.setEstimateDeliveryDate(jb.optString("EstimateDeliveryDate"));
                            bean.setDistanceDeliveryDate(jb.optString("DistanceDeliveryDate"));
                            bean.setDeliveryDescription(jb.optString("DeliveryDescription"));
                            bean.setDeliveryArea(jb.optString("DeliveryArea"));
                            bean.setFloors(jb.optString("Floors"));
                            bean.setRemarks(jb.optString("Remarks"));
                            list.add(bean);
                        }

                        adapter.setData(list);
                        adapter.notifyDataSetChanged();

                    }else if (jsonObject.getInt("Status") == -4 || jsonObject.getInt("Status") == -3 || jsonObject.getInt("Status") == -2 || jsonObject.getInt("Status") == -990) {
                        AlertAnimateUtil.showReLoginDialog(getActivity(), "异常登录", jsonObject.getString("Message"));
                    } else {
                        ToastUtil.showShortToast(getActivity(), jsonObject.getString("Message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showShortToast(getActivity(), "数据解析异常");
                }
                ProcessDialogUtils.closeProgressDilog();
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                if (content != null && content.length() > 0) {
                    ToastUtil.showShortToast(getActivity(), content);
                } else {
                    ToastUtil.showShortToast(getActivity(), "网络异常");
                }
                ProcessDialogUtils.closeProgressDilog();
            }
        });
    }
}
