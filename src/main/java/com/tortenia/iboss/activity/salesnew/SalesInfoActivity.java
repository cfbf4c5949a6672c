/*
 * Shows one sales order, received through the launching Intent, as a detail screen and lets the
 * user switch its production-finished flag on the server. findViewById binds every label, stores
 * the order in mModel and calls initData. initData fills the labels, formats the amounts and
 * styles the buttons by order status. setOnclick wires the back, reversal, processing and edit
 * buttons and reads those same fields, so the binding must already have run. toManuFinish posts
 * the flag change and on success finishes with result 321, the same code onActivityResult passes
 * on when the goods list screen returns it.
 */
package com.tortenia.iboss.activity.salesnew;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseActivity;
import com.tortenia.iboss.activity.common.IBossBasePopupWindow;
import com.tortenia.iboss.model.SaleModel;
import com.tortenia.iboss.net.AsyncHttpResponseHandler;
import com.tortenia.iboss.net.RequestParams;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.ToastUtil;

import org.json.JSONObject;

/**
 * The HTTP client, credentials and server address used by toManuFinish are fields inherited from
 * the base activity, not declared here.
 */
public class SalesInfoActivity extends IBossBaseActivity {
    /**
     * Labels bound once in findViewById and each filled by initData from a SaleModel getter;
     * tvManufinish also acts as the processing toggle button, and tvTotalAmount, tvTotalAmount1
     * and tvTotalAmount3 all show the goods amount.
     */
    private TextView titleTxt,
    tvCode,
    // 状态
    tvBusinessType, tvDocumentStatus,
    tvSalesman,
    // 生产完成
    tvManufinish,
    // 生产完成标记
    tvManufinishFlag,
    // 生产工序名称
    tvManuProcessName,
    // 生产完成标记时间
    tvManufinishTime,
    // 明细
    tvDetail,
    // 销售时间
    tvAllAmount, tvTime, tvBusinessDepartment,
    // 客户信息
    tvCustomerName, tvTel, tvCustomerCode, tvCustomerNature, tvChannel, tvAddress,
    // tv_delivery_area
    tvDeliveryArea, tvFloor,
    // 联系人
    tvContacts,
    // 联系方式
    tvContactsInfo,
    // 合同编号
    tvContactsNumber,
    // 中介客户
    tvIntermediateCustomers,
    // 交货信息
    tvEstimatedInstallationDate,
    // 可用定金
    tvSurplusEarnest,
    // 定金比率
    tvSurplusEarnestRatio,
    tvTotalEarnest,
    // 使用定金
    tvUseEarnest,
    tvTotalEarnestRatio,
    // 合计
    tvTotalAmount,
    // 总折扣
    tvZeroSum,
    // 实成总金额
    tvTotalAmount1,
    // 补单
    tvToOrderAmount,
    // 送货标志
    tvDeliveryFlag,
    // 安装标志
    tvInstallFlag,
    // 按金额折上折
    tvFullDiscount,
    // 体积
    tvVolume,
    // 重量
    tvWeight,
    // 要求送货时间 ； deliveryTime
    tvEstimatedDeliveryDate,
    tvPriceTotal,
    // 创建人
    tvCreator,
    // 创建时间
    tvCreateTime,
    // 最后修改人
    tvUpdater,
    // 最后修改时间
    tvUpdateTime,
    // 收货备注
    tvReceiptRemarks, tvEposit, tvGoodsNumber,
            // 商品总金额
    tvTotalAmount3;

    /**
     * The order on screen; the processing click handler runs after initData and rereads its
     * status, order ID and flag from here.
     */
    private SaleModel mModel;

    /**
     * btnEdit and btnCorrect are styled and enabled by order status in initData; tvCorrectNumber
     * only displays the reversed order number.
     */
    private TextView btnEdit, btnCorrect, tvCorrectNumber;
    private ImageView iv_left;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_sales_info);
    }

    @Override
    protected void findViewById() {
        // The key must match the extra the launching screen puts; if it is absent this is null and
        // initData fails on its first getter.
        final SaleModel model = (SaleModel) getIntent().getSerializableExtra(
                "SaleModel");
        titleTxt = (TextView) findViewById(R.id.tv_center);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        tvDetail = (TextView) findViewById(R.id.tv_detail);
        tvManufinish = (TextView) findViewById(R.id.tv_manufinish);
        tvManufinishFlag = (TextView) findViewById(R.id.tv_manufinishflag);
        tvManuProcessName = (TextView) findViewById(R.id.tv_ManuProcessName);
        tvManufinishTime = (TextView) findViewById(R.id.tv_manufinishtime);

        tvCode = (TextView) findViewById(R.id.tv_code);
        tvPriceTotal = (TextView) findViewById(R.id.tv_price_total);
        tvBusinessType = (TextView) findViewById(R.id.tv_business_type);
        tvDocumentStatus = (TextView) findViewById(R.id.tv_document_status);
        tvTime = (TextView) findViewById(R.id.tv_time);

        tvBusinessDepartment = (TextView) findViewById(R.id.tv_business_department);
        tvSalesman = (TextView) findViewById(R.id.tv_salesman);

        tvCustomerCode = (TextView) findViewById(R.id.tv_customer_code);
        tvCustomerName = (TextView) findViewById(R.id.tv_customer_name);
        tvContacts = (TextView) findViewById(R.id.tv_contacts);
        tvCustomerNature = (TextView) findViewById(R.id.tv_customer_nature);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        tvChannel = (TextView) findViewById(R.id.tv_channel);
        tvTel = (TextView) findViewById(R.id.tv_customer_tel);

        tvTotalAmount = (TextView) findViewById(R.id.tv_total_amount);
        tvEstimatedInstallationDate = (TextView) findViewById(R.id.tv_estimated_installation_date);

        tvToOrderAmount = (TextView) findViewById(R.id.tv_to_order_amount);
        tvTotalAmount1 = (TextView) findViewById(R.id.tv_total_amount1);
        tvZeroSum = (TextView) findViewById(R.id.tv_zero_sum);
        tvFullDiscount = (TextView) findViewById(R.id.tv_full_discount);
        tvSurplusEarnest = (TextView) findViewById(R.id.tv_surplus_earnest);
        tvSurplusEarnestRatio = (TextView) findViewById(R.id.tv_surplus_earnest_ratio);
        tvTotalEarnest = (TextView) findViewById(R.id.tv_total_earnest);
        tvTotalEarnestRatio = (TextView) findViewById(R.id.tv_total_earnest_ratio);
        tvUseEarnest = (TextView) findViewById(R.id.tv_use_earnest);
        tvAllAmount = (TextView) findViewById(R.id.tv_all_amount);

        tvVolume = (TextView) findViewById(R.id.tv_volume);
        tvWeight = (TextView) findViewById(R.id.tv_weight);
        tvDeliveryFlag = (TextView) findViewById(R.id.tv_delivery_flag);
        tvInstallFlag = (TextView) findViewById(R.id.tv_install_flag);
        tvEstimatedDeliveryDate = (TextView) findViewById(R.id.tv_estimated_delivery_date);
        tvDeliveryArea = (TextView) findViewById(R.id.tv_delivery_area);
        tvFloor = (TextView) findViewById(R.id.tv_floor);
        tvCorrectNumber = (TextView) findViewById(R.id.tv_correct_number);

        tvCreator = (TextView) findViewById(R.id.tv_creator);
        tvCreateTime = (TextView) findViewById(R.id.tv_create_time);

        tvUpdater = (TextView) findViewById(R.id.tv_updater);
        tvUpdateTime = (TextView) findViewById(R.id.tv_update_time);

        tvReceiptRemarks = (TextView) findViewById(R.id.tv_receipt_remarks);
        tvContactsInfo = (TextView) findViewById(R.id.tv_contacts_info);
        tvContactsNumber = (TextView) findViewById(R.id.tv_contacts_number);
        tvIntermediateCustomers = (TextView) findViewById(R.id.tv_intermediate_customers);

        tvGoodsNumber = (TextView) findViewById(R.id.tv_goods_number);
        tvEposit = (TextView) findViewById(R.id.tv_eposit);
        tvTotalAmount3 = (TextView) findViewById(R.id.tv_bottom_total_amount);

        btnCorrect = (TextView) findViewById(R.id.tv_correct);
        btnEdit = (TextView) findViewById(R.id.tv_edit);

        mModel = model;
        // Runs only after every label is bound, because it writes to all of them and attaches the
        // tvDetail listener.
        initData(model);
    }

    /**
     * Copies the order into the labels, picks the processing label, wires the goods-detail link
     * and sets button states; the model and every getter it reads must be non-null.
     */
    private void initData(final SaleModel model) {
        tvCode.setText(model.getOrderNo());
        tvBusinessType.setText(model.getOrderTypeName());
        tvDocumentStatus.setText(model.getInvoiceStatusName());
        // The same finish-flag string decides the processing label below and the value sent by the
        // processing click handler.
        tvManufinishFlag.setText(model.getMenuFinishFlag());
        tvManuProcessName.setText(model.getManuProcessName());
        tvManufinishTime.setText(model.getManuFinishTime());

        tvTime.setText(model.getAccountDate());
        tvBusinessDepartment.setText(model.getOrganizationName());
        tvSalesman.setText(model.getStaffName());

        tvCustomerCode.setText(model.getCustomerCode());
        tvCustomerName.setText(model.getCustomerName());
        tvContacts.setText(model.getContacts());
        tvContactsInfo.setText(model.getContactsInfo());
        tvCustomerNature.setText(model.getCustomerTypeName());
        tvPriceTotal.setText(model.getPriceTotal());
        tvTel.setText(model.getTelephone());
        tvAddress.setText(model.getAddress());
        tvChannel.setText(model.getChannelName());

        tvToOrderAmount.setText(model.getToOrderAmount());

        // The goods amount must be a numeric string; for "1234.5" this shows "1234.50". It is
        // parsed again for tvTotalAmount1 and the bottom total.
        tvTotalAmount.setText(String.format("%.2f", Double.valueOf(model.getGoodsAmount())));
        tvTotalAmount1.setText(String.format("%.2f", Double.valueOf(model.getGoodsAmount())));
        tvZeroSum.setText(model.getDiscountAmount());
        tvFullDiscount.setText(model.getDiscount());
        tvSurplusEarnest.setText(model.getEarnestAmount());
        tvSurplusEarnestRatio.setText(model.getEarnestRate());
        tvTotalEarnest.setText(model.getSurplusEarnest());
        tvTotalEarnestRatio.setText(model.getSurplusEarnestRate());
        // Unlike the other getters, getUseEarnest is turned into text with String.valueOf before
        // display.
        tvUseEarnest.setText(String.valueOf(model.getUseEarnest()));
        tvAllAmount.setText(model.getTotalAmount());

        tvVolume.setText(model.getVolume());
        tvWeight.setText(model.getWeight());

        tvEstimatedInstallationDate.setText(model.getEstimateInstallationDate());

        tvIntermediateCustomers.setText(model.getIntermediateCustomersName());
        tvContactsNumber.setText(model.getContractNumber());

        // The boolean delivery and installation flags become fixed labels here; they are not
        // stored as text on the model.
        if (model.isDeliveryFlag())
            tvDeliveryFlag.setText("送货");
        else
            tvDeliveryFlag.setText("不送货");

        if (model.isInstallationFlag())
            tvInstallFlag.setText("安装");
        else
            tvInstallFlag.setText("不安装");

        // The label names the action a tap would take: an order already marked "是" is offered
        // cancelling, any other value is offered confirming.
        if ("是".equals(model.getMenuFinishFlag())) {
            tvManufinish.setText("取消加工");
        } else {
            tvManufinish.setText("确认加工");
        }

        // only statuses 4, 5 and 7 allow cancelling the processing
      if(model.getStatus()!=4&&model.getStatus()!=5&&model.getStatus()!=7) {
          // Example: status 10 with flag "是" first gets the cancel label above and is then reset
          // to the confirm label here; taps on such statuses send nothing anyway.
          tvManufinish.setText("确认加工");
      }

        tvEstimatedDeliveryDate.setText(model.getEstimateDeliveryDate());

        tvDeliveryArea.setText(model.getDeliveryAreaName());
        tvFloor.setText(model.getFloorsName());

        tvCorrectNumber.setText(model.getReversedOrderNo());

        tvCreator.setText(model.getCreateUser());
        tvCreateTime.setText(model.getCreateTime());

        tvUpdater.setText(model.getUpdateUser());
        tvUpdateTime.setText(model.getUpdateTime());

        tvReceiptRemarks.setText(model.getRemarks());
        // Goods count must be non-null; an empty string shows a zero count, and "3" shows the
        // three-item text.
        if (model.getGoodsCount().equals("")) {
            tvGoodsNumber.setText("共0件商品");
        } else {
            tvGoodsNumber.setText("共" + model.getGoodsCount() + "件商品");
        }

        // The deposit line repeats the earnest amount also shown in tvSurplusEarnest.
        tvEposit.setText("定金:￥" + model.getEarnestAmount());

        tvTotalAmount3.setText("货物总额:￥" + String.format("%.2f", Double.valueOf(model.getGoodsAmount())));

        // Opens the goods list for this order, passing whether it may be changed along with its
        // status, customer ID and order ID.
        tvDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SalesInfoActivity.this,
                        SalesGoodsListActivity.class);
                // Orders whose invoice status name is finished or reversed (完成, 冲正) open the list
                // with flag false; every other name gives true.
                if (model.getInvoiceStatusName().equals("完成")
                        || model.getInvoiceStatusName().equals("冲正"))
                    intent.putExtra("flag", false);
                else
                    intent.putExtra("flag", true);
                intent.putExtra("Status", model.getStatus());
                intent.putExtra("CustomerID", model.getCustomerID());
                intent.putExtra("SalesID", model.getOrderID());
                // Request code 123 is matched in onActivityResult, which closes this screen when
                // the list answers 321.
                startActivityForResult(intent, 123);
            }
        });

        // Status picks both buttons: 4 and 11 enable both, 5, 7 and 10 enable edit only, and any
        // other status disables edit while leaving btnCorrect as the layout set it.
        switch (model.getStatus()) {
            case 4:
                setEditEnabled(btnEdit, true);
                setEnabled(btnCorrect, true);
                break;
            case 5:
            case 7:
                setEditEnabled(btnEdit, true);
                setEnabled(btnCorrect, false);
                break;
            case 10:
                setEditEnabled(btnEdit, true);
                setEnabled(btnCorrect, false);
                break;
            case 11:
                setEnabled(btnCorrect, true);
                setEditEnabled(btnEdit, true);
                break;
            default:
                setEditEnabled(btnEdit, false);
                break;
        }

    }

    @Override
    protected void setOnclick() {
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Builds a fresh confirmation popup on each tap rather than reusing one.
        btnCorrect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final IBossBasePopupWindow reversalConfirmWindow = new IBossBasePopupWindow(
                        SalesInfoActivity.this, R.layout.popup_window_exit);

                // The callback receives the popup's inflated view, so its title, message and both
                // buttons are looked up inside that view, not the activity.
                reversalConfirmWindow
                        .setPopUpWindowCallBack(new IBossBasePopupWindow.IPopUpWindowCallBack() {
                            @Override
                            public void popUpWindowCallBack(View v) {

                                TextView tvPopupWindowMessage = (TextView) v
                                        .findViewById(R.id.tv_popup_window_message);
                                TextView tvPopupWindowTitle = (TextView) v
                                        .findViewById(R.id.tv_popup_window_title);
                                tvPopupWindowTitle.setText("提示");

                                try {
                                    tvPopupWindowMessage.setText("确定要冲正吗？");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                RelativeLayout llCancel = (RelativeLayout) v
                                        .findViewById(R.id.ll_cancel);
                                // Cancel only dismisses the popup; nothing is sent.
                                llCancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        reversalConfirmWindow.dismiss();
                                    }
                                });

                                RelativeLayout llOK = (RelativeLayout) v
                                        .findViewById(R.id.ll_ok);
                                llOK.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                });
                            }
                        });
                // Shown over the layout_content view with zero offsets.
                reversalConfirmWindow.show(false,
                        findViewById(R.id.layout_content), 0, 0);
            }
        });

        tvManufinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only statuses 4, 5 and 7 send a request; the flag sent is "0" when the order is
                // marked "是" and "1" otherwise, matching the cancel or confirm label chosen in
                // initData.
                if(mModel.getStatus()==4||mModel.getStatus()==5||mModel.getStatus()==7){
                    toManuFinish(mModel.getOrderID(), "是".equals(mModel.getMenuFinishFlag()) ? "0" : "1");
                }
            }
        });

        btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    protected void setTitleBar() {
        // Uses titleTxt and iv_left, which are bound in findViewById.
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("销售单信息");
        iv_left.setVisibility(View.VISIBLE);
    }

    /**
     * Sends the new production-finished flag for one order and reacts to the server's Status code;
     * the progress dialog opened here is closed on every outcome.
     */
    private void toManuFinish(final String salesId, final String manuFinishFlag) {
        // Closed again after a parsed reply, a reply that fails to parse, a network failure, or an
        // exception thrown by post itself.
        ProcessDialogUtils.showProcessDialog(this);

        // Every request carries the account, user, password and session key from inherited fields,
        // alongside the action name and order data.
        RequestParams params = new RequestParams();
        params.put("Action", "UpdateManuFinishFlag");
        params.put("AccountCode", mAccountCode);
        params.put("UserCode", mUserCode);
        params.put("UserPassword", mPassword);
        params.put("SessionKey", mSessionKey);
        params.put("SalesID", salesId);
        params.put("ManuFinishFlag", manuFinishFlag);

        try {
            // The endpoint address is built from the stored server IP and port, so both must be
            // set before this runs.
            client.post(
                    String.format("http://%s:%s/WebService/SMD/DKSMD.aspx",
                            mServerAddressIp, mServerAddressPort), params,
                    new AsyncHttpResponseHandler(this) {

                        @Override
                        public void onSuccess(int statusCode,
                                              String content) {
                            super.onSuccess(statusCode, content);
                            try {
                                JSONObject jo = new JSONObject(content);
                                // Status 0 means success: it toasts, sets result 321 for whichever
                                // screen started this one, and closes.
                                if (jo.getInt("Status") == 0) {
                                    ToastUtil.showShortToast(
                                            SalesInfoActivity.this,
                                            "保存成功");
                                    setResult(321);
                                    finish();
                                } else if (jo.getInt("Status") == -4
                                        || jo.getInt("Status") == -3
                                        || jo.getInt("Status") == -990
                                        || jo.getInt("Status") == -2) {
                                    // Statuses -4, -3, -990 and -2 open the re-login dialog with
                                    // the server's Message; any other nonzero status only toasts
                                    // that Message.
                                    AlertAnimateUtil.showReLoginDialog(
                                            SalesInfoActivity.this,
                                            "异常登录",
                                            jo.getString("Message"));
                                } else {
                                    ToastUtil.showShortToast(
                                            SalesInfoActivity.this,
                                            jo.getString("Message"));
                                }

                                // Reached after whichever branch ran, including the success branch
                                // that already called finish.
                                ProcessDialogUtils.closeProgressDilog();
                            } catch (Exception e) {
                                // A reply that is not JSON or lacks Status or Message ends here
                                // with the generic load-failure toast.
                                ToastUtil.showShortToast(
                                        SalesInfoActivity.this,
                                        "加载数据失败");
                                ProcessDialogUtils.closeProgressDilog();
                            }
                        }

                        @Override
                        public void onFailure(
                                Throwable error, String content) {
                            // Network or HTTP failure: the base handler runs first, then the
                            // dialog closes and the same failure toast appears.
                            super.onFailure(error, content);
                            ProcessDialogUtils.closeProgressDilog();
                            ToastUtil.showShortToast(SalesInfoActivity.this,
                                    "加载数据失败");

                        }
                    });
        } catch (Exception e1) {
            // Covers exceptions thrown while starting the post, before any callback runs.
            ProcessDialogUtils.closeProgressDilog();
            ToastUtil.showShortToast(this, "加载数据失败");
        }
    }

    /**
     * Red style for an active action, gray with light text when off; the view's enabled state
     * changes too, and a disabled view does not fire its click listener.
     */
    private void setEnabled(TextView textView, boolean enabled) {
        if (enabled) {
            textView.setTextColor(Color.RED);
            textView.setBackgroundResource(R.drawable.btn_red_corner_shape);
        } else {
            textView.setTextColor(Color.parseColor("#EBEBEB"));
            textView.setBackgroundResource(R.drawable.btn_gray_corner_shape);
        }
        textView.setEnabled(enabled);
    }

    /**
     * Same as setEnabled but with a black active style; initData uses it only for the edit button.
     */
    private void setEditEnabled(TextView textView, boolean enabled) {
        if (enabled) {
            textView.setTextColor(Color.BLACK);
            textView.setBackgroundResource(R.drawable.btn_black_corner_shape);
        } else {
            textView.setTextColor(Color.parseColor("#EBEBEB"));
            textView.setBackgroundResource(R.drawable.btn_gray_corner_shape);
        }
        textView.setEnabled(enabled);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When the goods list started with code 123 answers 321, this screen passes 321 to its own
        // caller and closes, carrying the result back one level; every other result only reaches
        // the base class.
        if (requestCode == 123 && resultCode == 321) {
            setResult(321);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
