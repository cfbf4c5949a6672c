/*
 * Renders warehouse age analysis rows, each with product identity columns, stock quantity and six
 * numbered quantity/amount pairs. getView inflates adapter_warehouse_age_analysis_item only when
 * no recycled view is passed. It looks up 20 TextViews into a ViewHolder stored as the row's tag.
 * It then fills every view from the model at that position. The list is read in place, so the
 * caller's changes appear on the next redraw after the adapter is refreshed.
 */
package com.tortenia.iboss.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.model.WarehouseAgeAnalysisModel;

import java.io.Serializable;
import java.util.List;

/**
 * Silences lint warnings about the holder pattern and handler leaks.
 */
@SuppressLint({"ViewHolder", "HandlerLeak"})
public class WarehouseAgeAdapter extends BaseAdapter {
	private List<WarehouseAgeAnalysisModel> warehouseAgeList;
	public View view;
	private Context mContext;

	public WarehouseAgeAdapter(Context context, List<WarehouseAgeAnalysisModel> list) {

		// Kept by reference, not copied; a null list would fail in getCount.
		warehouseAgeList = list;
		mContext = context;
	}

	@Override
	public int getCount() {
		return warehouseAgeList.size();
	}

	@Override
	public Object getItem(int position) {
		return warehouseAgeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Position doubles as the id, so ids are not stable across reordering.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The inflater is fetched from the context on every call, including calls that reuse a
		// recycled row.
		LayoutInflater inflater = LayoutInflater.from(mContext);
		ViewHolder viewhold; // listitem item 容器
		if (convertView == null) {
			viewhold = new ViewHolder();
			// The null parent matches the InflateParams suppression above: root layout parameters
			// are not applied against the list.
			convertView = inflater.inflate(R.layout.adapter_warehouse_age_analysis_item, null);
			viewhold.tvProductName = (TextView) convertView.findViewById(R.id.tvProductName);
			viewhold.tvWarehouseAge = (TextView) convertView.findViewById(R.id.tvWarehouseAge);
			viewhold.tvOnlyCode = (TextView) convertView.findViewById(R.id.tvOnlyCode);
			viewhold.tvGrade = (TextView) convertView.findViewById(R.id.tvGrade);
			viewhold.tvColorNumber = (TextView) convertView.findViewById(R.id.tvColorNumber);
			viewhold.tvSpecification = (TextView) convertView.findViewById(R.id.tvSpecification);
			viewhold.tvWarehouseArea = (TextView) convertView.findViewById(R.id.tvWarehouseArea);
			viewhold.tvInventoryQuantity = (TextView) convertView.findViewById(R.id.tvInventoryQuantity);
			viewhold.tvQuantityOne = (TextView) convertView.findViewById(R.id.tvQuantityOne);
			viewhold.tvAmountOne = (TextView) convertView.findViewById(R.id.tvAmountOne);
			viewhold.tvQuantityTwo = (TextView) convertView.findViewById(R.id.tvQuantityTwo);
			viewhold.tvAmountTwo = (TextView) convertView.findViewById(R.id.tvAmountTwo);
			viewhold.tvQuantityThree = (TextView) convertView.findViewById(R.id.tvQuantityThree);
			viewhold.tvAmountThree = (TextView) convertView.findViewById(R.id.tvAmountThree);
			viewhold.tvQuantityFour = (TextView) convertView.findViewById(R.id.tvQuantityFour);
			viewhold.tvAmountFour = (TextView) convertView.findViewById(R.id.tvAmountFour);
			viewhold.tvQuantityFive = (TextView) convertView.findViewById(R.id.tvQuantityFive);
			viewhold.tvAmountFive = (TextView) convertView.findViewById(R.id.tvAmountFive);
			viewhold.tvQuantitySix = (TextView) convertView.findViewById(R.id.tvQuantitySix);
			viewhold.tvAmountSix = (TextView) convertView.findViewById(R.id.tvAmountSix);
			// Storing the holder as the tag lets recycled rows skip all 20 lookups.
			convertView.setTag(viewhold);
		} else {
			// Reuse assumes the view came from this adapter, whose tag is always a ViewHolder.
			viewhold = (ViewHolder) convertView.getTag();
		}
		// Reads the list directly, giving the same element getItem would.
		WarehouseAgeAnalysisModel model = warehouseAgeList.get(position);
		// Every view is rewritten on each bind so a recycled row drops the previous record's
		// values.
		viewhold.tvProductName.setText(model.getGoodsName());
		viewhold.tvWarehouseAge.setText(model.getInventoryAge());
		viewhold.tvOnlyCode.setText(model.getOnlyCode());
		viewhold.tvGrade.setText(model.getGradeName());
		viewhold.tvColorNumber.setText(model.getColorNumber());
		viewhold.tvSpecification.setText(model.getSpecification());
		viewhold.tvWarehouseArea.setText(model.getWarehouseName());
		viewhold.tvInventoryQuantity.setText(model.getInventoryQuantity());
		// Each numbered quantity/amount pair from the model goes to the matching numbered column,
		// One through Six.
		viewhold.tvQuantityOne.setText(model.getQuantityOne());
		viewhold.tvAmountOne.setText(model.getAmountOne());
		viewhold.tvQuantityTwo.setText(model.getQuantityTwo());
		viewhold.tvAmountTwo.setText(model.getAmountTwo());
		viewhold.tvQuantityThree.setText(model.getQuantityThree());
		viewhold.tvAmountThree.setText(model.getAmountThree());
		viewhold.tvQuantityFour.setText(model.getQuantityFour());
		viewhold.tvAmountFour.setText(model.getAmountFour());
		viewhold.tvQuantityFive.setText(model.getQuantityFive());
		viewhold.tvAmountFive.setText(model.getAmountFive());
		viewhold.tvQuantitySix.setText(model.getQuantitySix());
		viewhold.tvAmountSix.setText(model.getAmountSix());
		return convertView;
	}

	// Plain holder whose package-private fields getView assigns directly. It is Serializable with
	// a fixed serialVersionUID.
	public class ViewHolder implements Serializable {
		private static final long serialVersionUID = 1L;

		TextView tvProductName;
		TextView tvWarehouseAge;
		TextView tvOnlyCode;
		TextView tvColorNumber;
		TextView tvGrade;
		TextView tvSpecification;
		TextView tvWarehouseArea;
		TextView tvInventoryQuantity;
		TextView tvQuantityOne;
		TextView tvAmountOne;
		TextView tvQuantityTwo;
		TextView tvAmountTwo;
		TextView tvQuantityThree;
		TextView tvAmountThree;
		TextView tvQuantityFour;
		TextView tvAmountFour;
		TextView tvQuantityFive;
		TextView tvAmountFive;
		TextView tvQuantitySix;
		TextView tvAmountSix;

	}
}
