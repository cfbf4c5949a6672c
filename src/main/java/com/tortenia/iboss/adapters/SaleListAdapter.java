/*
 * Binds each sale order record to one row of the sale list, filling the row's text fields from the
 * model and passing taps on to a listener supplied by the host. The base adapter provides mData,
 * the view holder and the layout lookup, and this class declares one row type with one layout.
 * setOnClickListener must be called before any row button is tapped, because the click handlers
 * call the listener directly.
 */
package com.tortenia.iboss.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.model.SaleModel;

public class SaleListAdapter extends IBossBaseAdapter<SaleModel> {

	private onClickListener onClickListener;

	public void setOnClickListener(onClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	public SaleListAdapter(Context context) {
		super(context);
	}

	@Override
	public int getItemViewType(int position) {
		// Every row reports type 0, which matches the single layout returned by getItemLayoutId.
		return 0;
	}

	@Override
	public int getItemLayoutId(int itemType) {
		return R.layout.sale_adapter_item;
	}

	@Override
	public void handleItem(final int itemType, final int position, SaleModel item, ViewHolder holder, boolean isRecycle) {
		TextView textCode = holder.get(R.id.tv_code);
		textCode.setText(mData.get(position).getOrderNo());

		TextView textState = holder.get(R.id.tv_state);
		textState.setText(mData.get(position).getInvoiceStatusName());
		// Only the exact status name "冲正" turns the text red. Both branches set a colour, so a row
		// view that is bound again never keeps the colour from its earlier item.
		if ("冲正".equals(item.getInvoiceStatusName())) {
			textState.setTextColor(Color.RED);
		} else {
			textState.setTextColor(Color.BLACK);
		}

		TextView textCustomerName = holder.get(R.id.tv_customer_name);
		textCustomerName.setText(mData.get(position).getCustomerName());

		TextView textTelephone = holder.get(R.id.tv_telephone);
		textTelephone.setText(mData.get(position).getTelephone());

		TextView textCustomerCode = holder.get(R.id.tv_customer_code);
		textCustomerCode.setText(mData.get(position).getCustomerCode());

		TextView textChannel = holder.get(R.id.tv_channel);
		textChannel.setText(mData.get(position).getChannelName());

		TextView textBusinessDepartment = holder.get(R.id.tv_business_department);
		textBusinessDepartment.setText(mData.get(position).getOrganizationName());

		TextView textSalesman = holder.get(R.id.tv_salesman);
		textSalesman.setText(mData.get(position).getStaffName());

		TextView textCreator = holder.get(R.id.tv_creator);
		textCreator.setText(mData.get(position).getCreateUser());

		TextView textTime = holder.get(R.id.tv_time);
		// Only the first ten characters of a non-empty creation time are shown, so a non-empty
		// value shorter than ten characters makes substring throw. Empty or null shows blank text,
		// which clears any older value.
		if (!TextUtils.isEmpty(mData.get(position).getCreateTime())) {
			textTime.setText(mData.get(position).getCreateTime().substring(0, 10));
		} else {
			textTime.setText("");
		}

		TextView textAddress = holder.get(R.id.tv_address);
		textAddress.setText(mData.get(position).getAddress());

		TextView tvManufinishFlag = holder.get(R.id.tv_manufinishflag);
		tvManufinishFlag.setText(mData.get(position).getMenuFinishFlag());

		TextView tvManuProcessTime = holder.get(R.id.tv_manuprocesstime);
		tvManuProcessTime.setText(mData.get(position).getManuFinishTime());

		TextView tvManuProcessName = holder.get(R.id.tv_ManuProcessName);
		tvManuProcessName.setText(mData.get(position).getManuProcessName());

		TextView tvManufinish = holder.get(R.id.tv_manufinish);
		// The button label depends on the finish flag being exactly "是". Any other value,
		// including null, gets the "确认加工" label.
		if ("是".equals(mData.get(position).getMenuFinishFlag())) {
			tvManufinish.setText("取消加工");
		} else {
			tvManufinish.setText("确认加工");
		}

		TextView tvDetail = holder.get(R.id.tv_detail);

		TextView textEposit = holder.get(R.id.tv_eposit);
		textEposit.setText("定金:￥" + mData.get(position).getEarnestAmount());

		TextView tvTotalAmount = holder.get(R.id.tv_total_amount);
		// The goods amount is printed with two decimals in the default locale, so 12.5 shows as
		// "货物总额:￥12.50".
		tvTotalAmount.setText("货物总额:￥" + String.format("%.2f", Double.valueOf(mData.get(position).getGoodsAmount())));

		// Each handler captures this binding's position and hands it to the listener. The
		// processing button calls goDigitalInvoice and the detail label calls goDetail.
		tvManufinish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickListener.goDigitalInvoice(position);
			}
		});
		tvDetail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClickListener.goDetail(position);
			}
		});
	}

	/**
	 * Switches a button between an enabled red look and a grey disabled look, and sets its enabled
	 * state to match.
	 */
	private void setEnabled(TextView view, boolean enabled) {
		if (enabled) {
			view.setTextColor(Color.RED);
			view.setBackgroundResource(R.drawable.btn_red_corner_shape);

		} else {
			view.setTextColor(Color.parseColor("#EBEBEB"));
			view.setBackgroundResource(R.drawable.btn_gray_corner_shape);
		}

		view.setEnabled(enabled);
	}

	private void setEditEnabled(TextView view, boolean enabled) {
		if (enabled) {
			view.setTextColor(Color.BLACK);
			view.setBackgroundResource(R.drawable.btn_black_corner_shape);

		} else {
			view.setTextColor(Color.parseColor("#EBEBEB"));
			view.setBackgroundResource(R.drawable.btn_gray_corner_shape);
		}

		view.setEnabled(enabled);
	}

	/**
	 * Every callback receives the adapter position of the tapped row. Of the five callbacks,
	 * handleItem wires only goDetail and goDigitalInvoice.
	 */
	public interface onClickListener {
		void goDetail(int position);

		void goPhoto(int position);

		void goEdit(int position);

		void goCorrect(int position);

		void goDigitalInvoice(int position);
	}
}
