/*
 * Maps FeeAmountModel onto AmountRowAdapter. Rows use fee_amount_item, with the fee item name in
 * tv_fee_item. Typed amounts and remarks are stored through setFeeItemSum and setRemarks.
 */
package com.tortenia.iboss.adapters;

import android.content.Context;

import com.tortenia.iboss.R;
import com.tortenia.iboss.model.FeeAmountModel;

import java.util.List;

/**
 * 费用项目列表：每个费用项目一行，填本次金额和备注
 */
public class FeeAmountAdapter extends AmountRowAdapter<FeeAmountModel> {

	public FeeAmountAdapter(Context context, List<FeeAmountModel> list) {
		super(context, list, R.layout.fee_amount_item, R.id.tv_fee_item);
	}

	@Override
	protected String getName(FeeAmountModel model) {
		return model.getFeeItemName();
	}

	@Override
	protected String getSum(FeeAmountModel model) {
		return model.getFeeItemSum();
	}

	@Override
	protected void setSum(FeeAmountModel model, String sum) {
		model.setFeeItemSum(sum);
	}

	@Override
	protected String getRemarks(FeeAmountModel model) {
		return model.getRemarks();
	}

	@Override
	protected void setRemarks(FeeAmountModel model, String remarks) {
		model.setRemarks(remarks);
	}
}
