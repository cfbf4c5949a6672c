/*
 * Binds one daily settlement detail row per position across thirteen TextViews. Eight hold
 * document type, business number, bill operation, settlement method, and customer name, code,
 * telephone and address; the other five hold four amounts and the account date. Every field
 * follows the same rule: when StringUtils.isEmpty reports the value empty the view is hidden with
 * GONE, otherwise it is made visible and given the value as text. Amounts and the date are shown
 * as the strings the model holds. The current-balance adapter, by contrast, parses and formats its
 * amounts.
 */
package com.tortenia.iboss.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.adapters.IBossBaseAdapter;
import com.tortenia.iboss.model.DayAccountDetailInfo;
import com.tortenia.iboss.utils.StringUtils;

/**
 * 类描述：  日结详情适配器
 */
public class DayAccountDetailAdapter extends IBossBaseAdapter<DayAccountDetailInfo>{

    /**
     * Passes the context on to IBossBaseAdapter and keeps no state of its own.
     */
    public DayAccountDetailAdapter(Context context){super(context);}

    /**
     * There is only one row type, so the position is ignored.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * Every row inflates daily_detail_item, which must contain all thirteen ids looked up in
     * handleItem.
     */
    @Override
    public int getItemLayoutId(int itemViewType) {
        return R.layout.daily_detail_item;
    }

    @Override
    public void handleItem(int itemViewType, int position, DayAccountDetailInfo item, ViewHolder holder, boolean isRecycle) {
        // Every view is fetched through the holder by id before any field is bound.
        TextView tvDocumentTypes = holder.get(R.id.tv_document_types);//单据类型
        TextView tvBusinessNumber = holder.get(R.id.tv_business_number);//业务单据号
        TextView tvBillOperation = holder.get(R.id.tv_bill_operation);//单据操作
        TextView tvClearingForm = holder.get(R.id.tv_clearing_form);//结算方式
        TextView tvCustomerName = holder.get(R.id.tv_customer_name);//客户名称
        TextView tvCustomerCode = holder.get(R.id.tv_customer_code);//客户代码
        TextView tvTelephone = holder.get(R.id.tv_telephone);//电话
        TextView tvCustomerAddress = holder.get(R.id.tv_customer_address);//客户地址
        TextView tvReceivableAmount = holder.get(R.id.tv_receivableAmount);//应收金额
        TextView tvReceiptAmount = holder.get(R.id.receiptAmount);//实收金额
        TextView tvEarnestAmount = holder.get(R.id.earnestAmount);//定金冲销
        TextView tvDepositAmount = holder.get(R.id.depositAmount);//预收冲销
        TextView tvAccountDate = holder.get(R.id.accountDate);//对账日期

        // Setting VISIBLE in each else branch is needed because row views are reused. A view
        // hidden for an earlier row with an empty field would otherwise stay hidden when it is
        // bound to a row that has a value.
        if (StringUtils.isEmpty(mData.get(position).getTypeDocument())){
            // GONE rather than INVISIBLE, so an empty field takes no space and the remaining
            // fields close up.
            tvDocumentTypes.setVisibility(View.GONE);
        }else {
            tvDocumentTypes.setVisibility(View.VISIBLE);
            tvDocumentTypes.setText(mData.get(position).getTypeDocument());
        }

        if (StringUtils.isEmpty(mData.get(position).getBusinessNumber())){
            tvBusinessNumber.setVisibility(View.GONE);
        }else {
            tvBusinessNumber.setVisibility(View.VISIBLE);
            tvBusinessNumber.setText(mData.get(position).getBusinessNumber());
        }

        if (StringUtils.isEmpty(mData.get(position).getBillOperation())){
            tvBillOperation.setVisibility(View.GONE);
        }else {
            tvBillOperation.setVisibility(View.VISIBLE);
            tvBillOperation.setText(mData.get(position).getBillOperation());
        }

        tvBillOperation.setText(mData.get(position).getBillOperation());

        // The settlement method comes from getJiesuanWay and follows the same hide-or-show rule.
        if (StringUtils.isEmpty(mData.get(position).getJiesuanWay())){
            tvClearingForm.setVisibility(View.GONE);
        }else {
            tvClearingForm.setVisibility(View.VISIBLE);
            tvClearingForm.setText(mData.get(position).getJiesuanWay());
        }

        if (StringUtils.isEmpty(mData.get(position).getCustomerName())){
            tvCustomerName.setVisibility(View.GONE);
        }else {
            tvCustomerName.setVisibility(View.VISIBLE);
            tvCustomerName.setText(mData.get(position).getCustomerName());
        }

        if (StringUtils.isEmpty(mData.get(position).getCustomerCode())){
            tvCustomerCode.setVisibility(View.GONE);
        }else {
            tvCustomerCode.setVisibility(View.VISIBLE);
            tvCustomerCode.setText(mData.get(position).getCustomerCode());
        }

        if (StringUtils.isEmpty(mData.get(position).getTelephone())){
            tvTelephone.setVisibility(View.GONE);
        }else {
            tvTelephone.setVisibility(View.VISIBLE);
            tvTelephone.setText(mData.get(position).getTelephone());
        }

        if (StringUtils.isEmpty(mData.get(position).getCustomerAddress())){
            tvCustomerAddress.setVisibility(View.GONE);
        }else {
            tvCustomerAddress.setVisibility(View.VISIBLE);
            tvCustomerAddress.setText(mData.get(position).getCustomerAddress());
        }

        // Amounts are shown as raw strings. An empty amount hides its view instead of showing 0.00
        // as DayAccountAdapter does.
        if (StringUtils.isEmpty(mData.get(position).getReceivableAmount())){
            tvReceivableAmount.setVisibility(View.GONE);
        }else {
            tvReceivableAmount.setVisibility(View.VISIBLE);
            tvReceivableAmount.setText(mData.get(position).getReceivableAmount());
        }

        if (StringUtils.isEmpty(mData.get(position).getReceiptAmount())){
            tvReceiptAmount.setVisibility(View.GONE);
        }else {
            tvReceiptAmount.setVisibility(View.VISIBLE);
            tvReceiptAmount.setText(mData.get(position).getReceiptAmount());
        }

        if (StringUtils.isEmpty(mData.get(position).getEarnestAmount())){
            tvEarnestAmount.setVisibility(View.GONE);
        }else {
            tvEarnestAmount.setVisibility(View.VISIBLE);
            tvEarnestAmount.setText(mData.get(position).getEarnestAmount());
        }

        if (StringUtils.isEmpty(mData.get(position).getDepositAmount())){
            tvDepositAmount.setVisibility(View.GONE);
        }else {
            tvDepositAmount.setVisibility(View.VISIBLE);
            tvDepositAmount.setText(mData.get(position).getDepositAmount());
        }

        // The account date is shown as stored, with no date conversion, unlike the receipt
        // adapters.
        if (StringUtils.isEmpty(mData.get(position).getAccountDate())){
            tvAccountDate.setVisibility(View.GONE);
        }else {
            tvAccountDate.setVisibility(View.VISIBLE);
            tvAccountDate.setText(mData.get(position).getAccountDate());
        }

    }
}
