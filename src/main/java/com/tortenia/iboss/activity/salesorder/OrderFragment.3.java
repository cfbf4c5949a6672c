package com.tortenia.iboss.activity.salesorder;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import com.tortenia.iboss.activity.common.IBossBaseFragment;
import com.tortenia.iboss.activity.order.SubmitOrderSearchActivity;
import com.tortenia.iboss.model.DragItemInfo;
import com.tortenia.iboss.model.EarnestModel;
import com.tortenia.iboss.model.OrderSearchInfoModel;
import com.tortenia.iboss.net.AsyncHttpResponseHandler;
import com.tortenia.iboss.net.RequestParams;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.ToastUtil;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新建销售订单
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
public class OrderFragment extends IBossBaseFragment {

    private HandlerThread handlerThread;
    private Handler mHandler;

    // 延时后通知 handler 结束底部加载进度
    private Runnable progressRunnable = new Runnable() {

        @Override
        public void run() {
            try {
                Thread.sleep(500);
                handler.sendEmptyMessage(0);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    };


    public LinearLayout customerPropertyLin, paymentLin, llCustomerCodeRightArrow, decorationProgressLin,
            intermediateCustomerStaffLin, deliveryDateLin, installDateLin, floorLin;
    private LinearLayout salesmanLin, channelLin, customerAreaLin, businessDeptLin, moreInfoLin;

    public EditText etCustomerCode,addressEdt,etCustomerName,etTelephone;
    public TextView deliveryDateTxt,installDateTxt;
    public TextView goodsAmountTxt, totalAmountTxt,weightTxt,volumnTxt, fullDiscountTxt, toSalesAmountTxt,feeAmountTxt;
    private ScrollView parentScroll;

    public static ProgressBar progress;


    private TextView  editSortTxt;
    private TextView moreInfoTxt;
    public ArrayList<DragItemInfo> topData = new ArrayList<>();
    public ArrayList<DragItemInfo> bottomData = new ArrayList<>();

    //拖拽排序中acitivity传入的值
    public String customerCode, customerName, telephone, customerAddress, remarks, goodsAmount, totalAmount, weight,volumn,
            fullDiscount, toSalesAmount,feeAmount,installDate, deliveryDate,v;
    public String contractNo, contacts;

    public String channelId = "";
    public String filingId,channelName;
    public String customerTypeName;
    public String organizationId;
    public String organizationName, organizationCode;


    //按客户编码查询到的客户列表
    private List<OrderSearchInfoModel> orderSearchList;

    public EditText contractNoEdt, memoEdt, contactEdt, contactWayEdt;
    public TextView paymentRateTv, markPriceAmountTv, orderNoTv;

    /**
     * 设置提交状态
     */
    public void refreshStatus() {
        if (((NewOrderActivity) getActivity()).mStatus == 5 || ((NewOrderActivity) getActivity()).mStatus == 4) {
            etCustomerName.setEnabled(false);
            etCustomerCode.setEnabled(false);
            etCustomerCode.setOnFocusChangeListener(null);
            llCustomerCodeRightArrow.setEnabled(false);
            etTelephone.setEnabled(false);
            businessDeptLin.setEnabled(false);
            salesmanLin.setEnabled(false);
            channelLin.setEnabled(false);
            paymentLin.setEnabled(false);
            intermediateCustomerStaffLin.setEnabled(false);
            goodsAmountTxt.setEnabled(false);
            totalAmountTxt.setEnabled(false);
            contractNoEdt.setEnabled(false);
            fullDiscountTxt.setEnabled(false);
            toSalesAmountTxt.setEnabled(false);
            weightTxt.setEnabled(false);
            volumnTxt.setEnabled(false);
            paymentRateTv.setEnabled(false);
            markPriceAmountTv.setEnabled(false);
            orderNoTv.setEnabled(false);

        } else if (((NewOrderActivity) getActivity()).mStatus == 7) {
            llCustomerCodeRightArrow.setEnabled(false);
            etCustomerName.setEnabled(false);
            etCustomerCode.setEnabled(false);
            etCustomerCode.setOnFocusChangeListener(null);
            etTelephone.setEnabled(false);
            businessDeptLin.setEnabled(false);
            salesmanLin.setEnabled(false);
            channelLin.setEnabled(false);
            customerAreaLin.setEnabled(false);
            addressEdt.setEnabled(false);
            ((NewOrderActivity) getActivity()).goodsDetailFragment.llSearch.setEnabled(false);
            customerPropertyLin.setEnabled(false);
            paymentLin.setEnabled(false);
            intermediateCustomerStaffLin.setEnabled(false);
            goodsAmountTxt.setEnabled(false);
            totalAmountTxt.setEnabled(false);
            contractNoEdt.setEnabled(false);
            contactEdt.setEnabled(false);
            contactWayEdt.setEnabled(false);
            fullDiscountTxt.setEnabled(false);
            toSalesAmountTxt.setEnabled(false);
            installDateLin.setEnabled(false);
            deliveryDateLin.setEnabled(false);
            floorLin.setEnabled(false);
            decorationProgressLin.setEnabled(false);
            weightTxt.setEnabled(false);
            volumnTxt.setEnabled(false);
            paymentRateTv.setEnabled(false);
            markPriceAmountTv.setEnabled(false);
            orderNoTv.setEnabled(false);
        } else if (((NewOrderActivity) getActivity()).mStatus == 10) {
            etCustomerName.setEnabled(false);
            etCustomerCode.setEnabled(false);
            etCustomerCode.setOnFocusChangeListener(null);
            llCustomerCodeRightArrow.setEnabled(false);
            etTelephone.setEnabled(false);
            businessDeptLin.setEnabled(false);
            salesmanLin.setEnabled(false);
            channelLin.setEnabled(false);
            customerAreaLin.setEnabled(false);
            addressEdt.setEnabled(false);
            memoEdt.setEnabled(false);
            customerPropertyLin.setEnabled(false);
            paymentLin.setEnabled(false);
            intermediateCustomerStaffLin.setEnabled(false);
            goodsAmountTxt.setEnabled(false);
            totalAmountTxt.setEnabled(false);
            contractNoEdt.setEnabled(false);
            contactEdt.setEnabled(false);
            contactWayEdt.setEnabled(false);
            fullDiscountTxt.setEnabled(false);
            ((NewOrderActivity) getActivity()).goodsDetailFragment.llSearch.setEnabled(false);
            toSalesAmountTxt.setEnabled(false);
            installDateLin.setEnabled(false);
            deliveryDateLin.setEnabled(false);
            floorLin.setEnabled(false);
            decorationProgressLin.setEnabled(false);
            weightTxt.setEnabled(false);
            volumnTxt.setEnabled(false);
            paymentRateTv.setEnabled(false);
            markPriceAmountTv.setEnabled(false);
            orderNoTv.setEnabled(false);
        }
    }

    private void Load(String customerCode) {
        ProcessDialogUtils.showProcessDialog(getActivity());
        RequestParams params = new RequestParams();
        params.put("Action", "SearchCustomerAndroid");
        params.put("AccountCode", mAccountCode);
        params.put("UserCode", mUserCode);
        params.put("UserPassword", mPassword);
        params.put("SessionKey", mSessionKey);
        params.put("CustomerCode", customerCode);
        String url = String.format("http://%s:%s/WebService/SMD/DKSMD.aspx",
                mServerAddressIp, mServerAddressPort);
        client.post(url, params, new AsyncHttpResponseHandler(getActivity()) {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    if (jsonObject.getInt("Status") == 0) {

                        String customerName = "";
                        int customerId = 0;
                        String customerCode = "";
                        int channelId = 0;
                        String channelName = "";

                        String districtCode = "";
                        String districtName = "";
                        String telephone = "";
                        String address = "";

                        int staffId = 0;
                        String staffName = "";
                        int customerType = 0;
                        String customerTypeName = "";
                        int organizationId = 0;
                        String organizationCode = "";
                        String organizationName = "";
                        int purviewFlag = 0;

                        JSONArray array = new JSONArray(jsonObject.getString("Result"));
                        if (array != null && array.length() > 0) {
                            JSONObject jsonObj;
                            OrderSearchInfoModel info;
                            orderSearchList = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                jsonObj = new JSONObject(array.getString(i));
                                info = new OrderSearchInfoModel();
                                customerName = jsonObj.optString("CustomerName");
                                info.setCustomerName(customerName);

                                customerCode = jsonObj.optString("CustomerCode");
                                info.setCustomerCode(customerCode);

                                customerId = jsonObj.optInt("CustomerID");
                                channelId = jsonObj.optInt("ChannelID");
                                info.setChannelId(channelId);

                                int filingId = jsonObj.optInt("FilingID");
                                info.setFilingId(filingId + "");

                                channelName = jsonObj.optString("ChannelName");
                                info.setChannelName(channelName);

                                districtCode = jsonObj.optString("DistrictCode");


                                info.setDistrictId(jsonObj.optInt("DistrictID") + "");

                                info.setDistrictCode(districtCode);

                                districtName = jsonObj.optString("DistrictName");
                                info.setDistrictName(districtName);

                                telephone = jsonObj.optString("Telephone");
                                info.setTelephone(telephone);

                                address = jsonObj.optString("Address");
                                info.setAddress(address);

                                staffId = jsonObj.optInt("StaffID");
                                info.setStaffId(staffId);

                                staffName = jsonObj.optString("StaffName");
                                info.setStaffName(staffName);

                                customerType = jsonObj.optInt("CustomerType");
                                info.setCustomerType(customerType);

                                customerTypeName = jsonObj.optString("CustomerTypeName");
                                info.setCustomerTypeName(customerTypeName);

                                organizationId = jsonObj.optInt("OrganizationID");
                                info.setOrganizationId(organizationId);

                                organizationCode = jsonObj.optString("OrganizationCode");
                                info.setOrganizationCode(organizationCode);

                                organizationName = jsonObj.optString("OrganizationName");
                                info.setOrganizationName(organizationName);

                                info.setCustomerId(customerId);

                                purviewFlag = jsonObj.optInt("PurviewFlag");
                                info.setPurviewFlag(purviewFlag);

                                orderSearchList.add(info);
                            }
                            OrderSearchInfoModel searchInfoModel;

                            int totalCount = 0;

                            for (int i = 0; i < orderSearchList.size(); i++) {
                                OrderSearchInfoModel model = orderSearchList.get(i);
                                int purviewFlag1 = model.getPurviewFlag();
                                if (purviewFlag1 == 0) {
                                    totalCount++;
                                }
                            }
                            if (totalCount == orderSearchList.size()) {
                                ToastUtil.showShortToast(getActivity(), "此客户编码无访问权限");
                                ProcessDialogUtils.closeProgressDilog();
                                return;
                            }
                            searchInfoModel = GetSearchInfoModel(orderSearchList);
                            if (searchInfoModel != null) {
                                showData(searchInfoModel);
                                setTextEnabled(false);
                            }
                        }
                    } else if (jsonObject.getInt("Status") == -4
                            || jsonObject.getInt("Status") == -3
                            || jsonObject.getInt("Status") == -990
                            || jsonObject.getInt("Status") == -2) {//异常登录
                        AlertAnimateUtil.showReLoginDialog(getActivity(),
                                "异常登录", jsonObject.getString("Message"));
                        ProcessDialogUtils.closeProgressDilog();
                        setTextEnabled(true);
                    } else {
                        setTextEnabled(true);
                        ProcessDialogUtils.closeProgressDilog();
                    }
                } catch (JSONException e) {
                    setTextEnabled(true);
                }
                ProcessDialogUtils.closeProgressDilog();
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                setTextEnabled(true);
                if (content != null && content.length() > 0) {
                    ToastUtil.showShortToast(getActivity(), content);
                } else {
                    ToastUtil.showShortToast(getActivity(), "网络异常");
                }
                ProcessDialogUtils.closeProgressDilog();
            }
        });
    }

    private OrderSearchInfoModel GetSearchInfoModel(List<OrderSearchInfoModel> searchList) {
        OrderSearchInfoModel model = null;
        for (OrderSearchInfoModel mo : searchList) {
            if (mo.getPurviewFlag() == 1) {
                model = mo;
                break;
            }
        }
        return model;
    }

    @Override
    protected void setTitleBar() {

    }

    public String contactWay;

    @Override
    protected void setOnClick() {
        etCustomerCode.setOnFocusChangeListener(customerCodeFocusChangeListener);

        businessDeptLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showltDialog("1");
            }
        });

        parentScroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    View view = ((ScrollView) v).getChildAt(0);
                    // 滑动到底部时显示加载进度
                    if (view.getMeasuredHeight() == v.getScrollY() + v.getHeight()) {
                        progress.setVisibility(View.VISIBLE);
                        handlerThread = new HandlerThread("progressThread",
                                Thread.MIN_PRIORITY);
                        handlerThread.start();
                        mHandler = new Handler(handlerThread.getLooper());
                        mHandler.post(progressRunnable);
                    }
                }
                return false;
            }
        });

        customerPropertyLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //客户性质
                DataSource("CustomerType");
            }
        });


        salesmanLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //业务员
                showltDialog("2");
            }
        });

        channelLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //渠道
                DataSource("T_MST_Channel");
            }
        });

        llCustomerCodeRightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SubmitOrderSearchActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", "");
                intent.putExtras(bundle);
                startActivityForResult(intent, 2);
            }
        });

        customerAreaLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //客户区域
                DataSource("T_MST_District");
            }
        });

        moreInfoTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (moreInfoLin.getVisibility() == View.VISIBLE) {
                    moreInfoLin.setVisibility(View.GONE);
                } else {
                    moreInfoLin.setVisibility(View.VISIBLE);
                }
            }
        });

        editSortTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customerCode = etCustomerCode.getText().toString();
                customerName = etCustomerName.getText().toString();
                telephone = etTelephone.getText().toString();
                customerAddress = addressEdt.getText().toString();
                remarks = memoEdt.getText().toString();
                goodsAmount = goodsAmountTxt.getText().toString();
                totalAmount = totalAmountTxt.getText().toString();
                contractNo = contractNoEdt.getText().toString();
                contacts = contactEdt.getText().toString();
                contactWay = contactWayEdt.getText().toString();
                fullDiscount = fullDiscountTxt.getText().toString();
                toSalesAmount = toSalesAmountTxt.getText().toString();
                feeAmount = feeAmountTxt.getText().toString();
                installDate = installDateTxt.getText().toString();
                deliveryDate = deliveryDateTxt.getText().toString();
                weight = weightTxt.getText().toString();
                volumn = volumnTxt.getText().toString();

                Bundle bundle = new Bundle();
                bundle.putSerializable("topData", topData);
                bundle.putSerializable("bottomData", bottomData);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                intent.putExtra("flag", "SalesOrder");
                intent.setClass(getActivity(), DragSortActivity.class);
                startActivityForResult(intent, 100);
            }
        });

    }



    private List<EarnestModel> earnestTempList;
    public List<EarnestModel> earnestList;
    private void EarnestAmountDataSource() {
        ProcessDialogUtils.showProcessDialog(getActivity());
        RequestParams params = new RequestParams();
        params.put("Action", "GetEarnestAmountDataAndroid");
        params.put("AccountCode", mAccountCode);
        params.put("UserCode", mUserCode);
        params.put("UserPassword", mPassword);
        params.put("SessionKey", mSessionKey);
        String url = String.format("http://%s:%s/WebService/SMD/DKSMD.aspx",
                mServerAddressIp, mServerAddressPort);
        client.post(url, params, new AsyncHttpResponseHandler(getActivity()) {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    if (jsonObject.getInt("Status") == 0) {
                        JSONArray array = new JSONArray(jsonObject.getString("Result"));
                        if (array != null && array.length() > 0) {
                            earnestList = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jObject = array.optJSONObject(i);
                                int settlementTypeId = jObject.optInt("SettlementTypeID");
                                String settlementTypeName = jObject.optString("SettlementTypeName");
                                double earnestSum = jObject.optDouble("EarnestSum");
                                DecimalFormat df = new DecimalFormat("0.0000");
                                String earnestSumStr = df.format(earnestSum);
                                String remarks = jObject.optString("Remarks");
                                int valueFlag = jObject.optInt("ValueFlag");

                                EarnestModel earnestModel = new EarnestModel();
                                earnestModel.setValueFlag(valueFlag);
                                earnestModel.setRemarks(remarks);
                                earnestModel.setSettlementTypeId(settlementTypeId);
                                earnestModel.setSettlementTypeName(settlementTypeName);
                                earnestModel.setEarnestSum(earnestSumStr);
                                earnestList.add(earnestModel);
                            }
                            earnestTempList = earnestList;
                        }
                    } else if (jsonObject.getInt("Status") == -4
                            || jsonObject.getInt("Status") == -3
                            || jsonObject.getInt("Status") == -990
                            || jsonObject.getInt("Status") == -2) {//异常登录
                        AlertAnimateUtil.showReLoginDialog(getActivity(),
                                "异常登录", jsonObject.getString("Message"));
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

}
