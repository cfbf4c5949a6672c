/*
 * Maps EarnestModel onto AmountRowAdapter. Rows use earnest_item, with the settlement type name in
 * tv_settlement_type. Typed amounts and remarks are stored through setEarnestSum and setRemarks.
 */
package com.tortenia.iboss.adapters;

import android.content.Context;

import com.tortenia.iboss.R;
import com.tortenia.iboss.model.EarnestModel;

import java.util.List;

/**
 * 预收货款（定金）列表：每个结算方式一行，填本次金额和备注
 */
public class EarnestAdapter extends AmountRowAdapter<EarnestModel> {

	public EarnestAdapter(Context context, List<EarnestModel> list) {
		super(context, list, R.layout.earnest_item, R.id.tv_settlement_type);
	}

	@Override
	protected String getName(EarnestModel model) {
		return model.getSettlementTypeName();
	}

	@Override
	protected String getSum(EarnestModel model) {
		return model.getEarnestSum();
	}

	@Override
	protected void setSum(EarnestModel model, String sum) {
		model.setEarnestSum(sum);
	}

	@Override
	protected String getRemarks(EarnestModel model) {
		return model.getRemarks();
	}

	@Override
	protected void setRemarks(EarnestModel model, String remarks) {
		model.setRemarks(remarks);
	}
}
