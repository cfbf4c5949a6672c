/*
 * Lists CartInfoModel rows with goods code, supplier, sales quantity and price, and passes taps to
 * an OnItemClick that the caller sets. A row tap records its index before calling onItemClick, so
 * the handler can read that index back through getPosition. A tap on tv_delete only reports the
 * index, leaving removal and refresh to the handler. calculate forwards to the hosting
 * NewOrderActivity.
 */
package com.tortenia.iboss.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.salesorder.NewOrderActivity;
import com.tortenia.iboss.model.CartInfoModel;

import java.util.List;

/**
 * 外协商品列表：点一行修改，点删除删去该行
 */
public class ExternalCoordinateAdapter extends BaseAdapter {

	public interface OnItemClick {
		void onItemClick(CartInfoModel model);

		void deleteItem(int position);
	}

	private Context mContext;
	private List<CartInfoModel> mList;
	private OnItemClick mOnItemClick;
	/** 最近一次点击修改的行 */
	private int mPosition = -1;

	public ExternalCoordinateAdapter(Context context, List<CartInfoModel> list) {
		mContext = context;
		mList = list;
	}

	public void setOnItemClick(OnItemClick onItemClick) {
		mOnItemClick = onItemClick;
	}

	/**
	 * Returns -1 until a row has been tapped.
	 */
	public int getPosition() {
		return mPosition;
	}

	@Override
	public int getCount() {
		return mList.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Every call inflates a new row, so the listeners below always hold this call's position
		// and model.
		View view = LayoutInflater.from(mContext).inflate(R.layout.external_coordinate_item, null);
		TextView tvGoodsCode = (TextView) view.findViewById(R.id.tv_goods_code);
		TextView tvSupplier = (TextView) view.findViewById(R.id.tv_supplier);
		TextView tvQuantity = (TextView) view.findViewById(R.id.tv_quantity);
		TextView tvPrice = (TextView) view.findViewById(R.id.tv_price);
		TextView tvDelete = (TextView) view.findViewById(R.id.tv_delete);
		final CartInfoModel model = mList.get(position);
		tvGoodsCode.setText(model.getGoodsCode());
		tvSupplier.setText(model.getSupplier());
		tvQuantity.setText(model.getSalesQuantity());
		tvPrice.setText(model.getSalesPrice());
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPosition = position;
				// With no listener set, a tap still updates mPosition but does nothing else.
				if (mOnItemClick != null) {
					mOnItemClick.onItemClick(model);
				}
			}
		});
		tvDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnItemClick != null) {
					mOnItemClick.deleteItem(position);
				}
			}
		});
		return view;
	}

	/**
	 * The context is cast here, so this works only when the adapter was built with a
	 * NewOrderActivity. It passes "externalCoordinate" to that activity's calculate.
	 */
	public void calculate() {
		((NewOrderActivity) mContext).calculate("externalCoordinate");
	}
}
