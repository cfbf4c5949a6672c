package com.tortenia.iboss.adapters;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.model.FeeAmountModel;

import java.util.List;

/**
 * 费用项目列表：每个费用项目一行，填本次金额和备注
 */
public class FeeAmountAdapter extends BaseAdapter {

	private Context mContext;
	private List<FeeAmountModel> mList;

	public FeeAmountAdapter(Context context, List<FeeAmountModel> list) {
		mContext = context;
		mList = list;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.fee_amount_item, null);
		TextView tvName = (TextView) view.findViewById(R.id.tv_fee_item);
		EditText etSum = (EditText) view.findViewById(R.id.et_sum);
		EditText etRemarks = (EditText) view.findViewById(R.id.et_remarks);
		final FeeAmountModel model = mList.get(position);
		tvName.setText(model.getFeeItemName());
		etSum.setText(model.getFeeItemSum());
		etRemarks.setText(model.getRemarks());
		etSum.addTextChangedListener(new SimpleWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				// 清空时按 0 计
				model.setFeeItemSum(TextUtils.isEmpty(s) ? "0" : s.toString());
			}
		});
		etRemarks.addTextChangedListener(new SimpleWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				model.setRemarks(s.toString());
			}
		});
		return view;
	}

	static abstract class SimpleWatcher implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
	}
}
