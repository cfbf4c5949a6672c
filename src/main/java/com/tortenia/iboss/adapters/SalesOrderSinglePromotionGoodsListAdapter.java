/*
 * Adapter that draws one row per promotion order line, shows or hides parts of each row by the
 * line's promotion type, and writes the user's edits straight back into the shared
 * OrderGoodsDetailModel objects. getView builds a fresh row each time and attaches listeners bound
 * to that row's position. Touch listeners record which quantity box was last tapped. Focus-loss
 * listeners parse the typed quantity into sales quantity and check status. Picking a row's radio
 * button marks only that line as chosen, then filters the host activity's combination goods by the
 * same combination id and hands them to its detail fragment, so the Context given must be an
 * OptionCombinationPromotionDetailHomeActivity or the cast there throws ClassCastException.
 */
package com.tortenia.iboss.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.salesorder.OptionCombinationPromotionDetailHomeActivity;
import com.tortenia.iboss.model.OrderGoodsDetailModel;
import com.tortenia.iboss.utils.CommonUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SalesOrderSinglePromotionGoodsListAdapter extends BaseAdapter {
	private Context mContext;
	private List<OrderGoodsDetailModel> promotionGoodsList;
	/**
	 * When false, type 3 rows show their promotion checkbox disabled; other promotion types ignore
	 * this flag.
	 */
	private boolean isCanChoose;
	/**
	 * Position of the row whose goods-quantity box was last tapped, or -1 before any tap; getView
	 * uses it to move the cursor to the end of that row's box when the row is drawn again.
	 */
	private int mCurrentIndex = -1;
	/**
	 * Same as mCurrentIndex, but for the combination-quantity box.
	 */
	private int mCurrentCombinationIndex = -1;

	public SalesOrderSinglePromotionGoodsListAdapter(Context context,
			List<OrderGoodsDetailModel> promotionGoodsList, boolean isCanChoose) {
		super();
		this.promotionGoodsList = promotionGoodsList;
		mContext = context;
		this.isCanChoose = isCanChoose;
	}

	@Override
	public int getCount() {
		return promotionGoodsList.size();
	}

	
	public Object getItem(int position) {
		return promotionGoodsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public View view;

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		// 获得ViewHolder 实例
		ViewHolder holder = new ViewHolder();
		View view = inflater.inflate(R.layout.adapter_order_goods_single_promotion_list_item, null);
		// 初始化View
		//赠品组合数量布局
		holder.llCombinationQuantity = (LinearLayout) view.findViewById(R.id.llCombinationQuantity);
		//商品类别布局
		holder.llGoodsCate = (LinearLayout) view.findViewById(R.id.llGoodsCate);
		// 初始化控件

		holder.cbPromotion = (CheckBox) view.findViewById(R.id.promotionCheck);// 组合促销是否选非或者不选
		holder.tvGiftFlag = (TextView) view.findViewById(R.id.tvGiftFlag);// 是否赠品的标记
		holder.tvCode = (TextView) view.findViewById(R.id.tvCode);
		holder.tvGoodsCate = (TextView) view.findViewById(R.id.tvGoodsCateName);
		holder.tvCodeName = (TextView) view.findViewById(R.id.tvCodeName);
		holder.rlChecked = (RelativeLayout) view.findViewById(R.id.rlChecked);
		holder.rbChecked = (RadioButton) view.findViewById(R.id.rbCheckedStatus);
		holder.tvVariety = (TextView) view.findViewById(R.id.tvVariety);
		holder.tvOnlyCode = (TextView) view.findViewById(R.id.tvOnlyCode);
		holder.tvBrand = (TextView) view.findViewById(R.id.tvBrand);
		holder.edtCombinationQuantity = (EditText) view.findViewById(R.id.edtCombinationQuantity);
		holder.edtCombinationQuantity.setInputType(InputType.TYPE_CLASS_NUMBER);
		// The position tags let the focus listeners check that a box still belongs to the row they
		// were made for before they touch the list.
		holder.edtCombinationQuantity.setTag(Integer.valueOf(position));
		holder.tvTitleGoodsQuantity = (TextView) view.findViewById(R.id.tvTitleGoodsQuantity);
		holder.edtGoodsQuantity = (EditText) view.findViewById(R.id.edtGoodsQuantity);
		holder.edtGoodsQuantity.setInputType(InputType.TYPE_CLASS_NUMBER);
		holder.edtGoodsQuantity.setTag(Integer.valueOf(position));
		holder.tvColorNumber = (TextView) view.findViewById(R.id.tvColorNumber);
		holder.tvSpecification = (TextView) view.findViewById(R.id.tvSpecification);
		holder.tvLevel = (TextView) view.findViewById(R.id.tvLevel);
		holder.tvWarehouseArea = (TextView) view.findViewById(R.id.tvWarehouseArea);
		holder.tvKind = (TextView) view.findViewById(R.id.tvKind);
		holder.tvSeries = (TextView) view.findViewById(R.id.tvSeries);
		holder.tvPromotionPrice = (TextView) view.findViewById(R.id.tvPromotionPrice);
		holder.tvMarkedPrice = (TextView) view.findViewById(R.id.tvMarkedPrice);
		holder.tvInventoryQuantity = (TextView) view.findViewById(R.id.tvInventoryQuantity);
		holder.tvSalesQuantity = (TextView) view.findViewById(R.id.tvSalesQuantity);
		holder.cbPromotion.setTag(Integer.valueOf(position));
		// The listeners below capture this same model object, so their edits change the list entry
		// in place.
		final OrderGoodsDetailModel detailModel = promotionGoodsList.get(position);
		if (mCurrentIndex!=-1&&position==mCurrentIndex) {
			holder.edtGoodsQuantity.setSelection(holder.edtGoodsQuantity.getText().toString().length());
		}
		if (mCurrentCombinationIndex!=-1&&position==mCurrentCombinationIndex) {
			holder.edtCombinationQuantity.setSelection(holder.edtCombinationQuantity.getText().toString().length());
		}
		// Copies the checkbox state into the model; the list already holds this same object at
		// position, so the set call leaves the list contents unchanged.
		holder.cbPromotion.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					detailModel.setCheckStatus(isChecked);
					promotionGoodsList.set(position,detailModel);
				}
		});
		holder.rbChecked.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The checked state is read after the click has applied it.
				boolean isChecked = holder.rbChecked.isChecked();
				if (isChecked) {
					// Clears every other line's chosen flag and redraws the list, so only this
					// line shows as picked.
					checkPosition(position);
					List<OrderGoodsDetailModel> combinationGoodsList = ((OptionCombinationPromotionDetailHomeActivity)mContext).combinationGoodsDetailList;
					List<OrderGoodsDetailModel> combinationGoodsFilterList = new ArrayList<OrderGoodsDetailModel>();
					for (int i=0;i<combinationGoodsList.size();i++) {
						OrderGoodsDetailModel combinationModel = combinationGoodsList.get(i);
						// Ids are compared as numbers, so "3" and "3.0" match; a non-numeric id
						// throws NumberFormatException.
						if (Double.parseDouble(detailModel.getCombinationId())==Double.parseDouble(combinationModel.getCombinationId())) {
							combinationGoodsFilterList.add(combinationModel);
						}
					}
					if (combinationGoodsFilterList!=null&&combinationGoodsFilterList.size()>0) {
						// The first matching combination line is pre-checked before the filtered
						// list is handed to the detail fragment; with no match the fragment is not
						// reloaded.
						combinationGoodsFilterList.get(0).setCheckStatus(true);
						((OptionCombinationPromotionDetailHomeActivity)mContext).combinationDetailFragment.loadData(combinationGoodsFilterList);
					}
				}
			}
		});
		//组合赠品的编辑框
		holder.edtCombinationQuantity.setOnTouchListener(new OnCombinationEditTextTouched(position, holder.edtCombinationQuantity));
		// Touch listeners only record the tapped row and move the cursor; the typed quantities are
		// parsed when a box loses focus.
		holder.edtGoodsQuantity.setOnTouchListener(new OnEditTextTouched(position, holder.edtGoodsQuantity));
		holder.edtGoodsQuantity.setOnFocusChangeListener(new GoodsQuantityEditTextListener(position, holder.edtGoodsQuantity, holder.cbPromotion));
		String promotionTypeId = detailModel.getPromotionTypeDetailId();
		// Type 1 lets the user tick the line and type its quantity; types 2 and 5 lock both and
		// show the combination-quantity box, and type 5 also shows the goods category and the
		// radio button; type 3 locks the quantity and leaves ticking to isCanChoose. Other values
		// keep the layout's defaults, and a non-numeric type id throws NumberFormatException.
		if (Integer.parseInt(promotionTypeId)==1) {
			holder.llCombinationQuantity.setVisibility(View.GONE);
			holder.cbPromotion.setEnabled(true);
			holder.llGoodsCate.setVisibility(View.GONE);
			holder.rlChecked.setVisibility(View.GONE);
		}else if (Integer.parseInt(promotionTypeId)==2) {
			holder.rlChecked.setVisibility(View.GONE);
			holder.llCombinationQuantity.setVisibility(View.VISIBLE);
			holder.cbPromotion.setEnabled(false);
			holder.edtGoodsQuantity.setEnabled(false);
			//商品类别隐藏
			holder.llGoodsCate.setVisibility(View.GONE);
		}else if (Integer.parseInt(promotionTypeId)==5) {
			holder.llCombinationQuantity.setVisibility(View.VISIBLE);
			holder.cbPromotion.setEnabled(false);
			holder.edtGoodsQuantity.setEnabled(false);
			holder.rbChecked.setEnabled(true);
			//商品类别显示
			holder.llGoodsCate.setVisibility(View.VISIBLE);
			holder.rlChecked.setVisibility(View.VISIBLE);
		}else if (Integer.parseInt(promotionTypeId)==3) {
			holder.llCombinationQuantity.setVisibility(View.GONE);
			if (isCanChoose) {
				holder.cbPromotion.setEnabled(true);
			}else {
				holder.cbPromotion.setEnabled(false);
			}
			holder.rlChecked.setVisibility(View.GONE);
			holder.edtGoodsQuantity.setEnabled(false);
			//商品类别隐藏
			holder.llGoodsCate.setVisibility(View.GONE);
		}
		//赠品个数编辑框
		holder.edtCombinationQuantity.setOnFocusChangeListener(new CombinationQuantityEditTextListener(position, holder.edtCombinationQuantity, holder.edtGoodsQuantity, holder.cbPromotion));
		// The change listener is already attached, so setting the box here may call it, but it
		// only writes the model's own value back.
		holder.cbPromotion.setChecked(detailModel.isCheckStatus());
		holder.tvCode.setText(detailModel.getGoodsCode());
		holder.rbChecked.setChecked(detailModel.isChecked());
		holder.tvGoodsCate.setText(detailModel.getGoodsCateName());
		holder.tvCodeName.setText(detailModel.getGoodsName());
		holder.tvVariety.setText(detailModel.getVarietyName());
		holder.tvOnlyCode.setText(detailModel.getOnlyCode());
		if (detailModel.isGiftFlag()) {
			holder.tvGiftFlag.setText("是");
		} else {
			holder.tvGiftFlag.setText("否");
		}
		holder.tvBrand.setText(detailModel.getBrandName());
		//编辑框显示原来的值
		holder.edtCombinationQuantity.setText(detailModel.getCombinationQuantity()+"");
		if (mCurrentCombinationIndex!=-1&&position==mCurrentCombinationIndex) {
			holder.edtCombinationQuantity.setSelection(holder.edtCombinationQuantity.getText().toString().length());
		}
		holder.edtGoodsQuantity.setText(detailModel.getSalesQuantity());
		// Puts the cursor at the end of the restored sales quantity.
		holder.edtGoodsQuantity.setSelection(detailModel.getSalesQuantity().length());
		holder.tvColorNumber.setText(detailModel.getColorNumber());
		holder.tvSpecification.setText(detailModel.getSpecification());
		holder.tvLevel.setText(detailModel.getGradeName());
		holder.tvWarehouseArea.setText(detailModel.getWarehouseAreaName());
		holder.tvKind.setText(detailModel.getKindName());
		holder.tvSeries.setText(detailModel.getSeriesName());
		holder.tvPromotionPrice.setText(detailModel.getSalesPrice());
		holder.tvMarkedPrice.setText(detailModel.getMarkedPrice());
		holder.tvInventoryQuantity.setText(detailModel.getInventoryQuantity());
		holder.tvSalesQuantity.setText(detailModel.getCanSalesQuantity());
		return view;
	}
	/**
	 * 只选中指定位置的条目
	 * @param position
	 */
	private void checkPosition(int position) {
		// Sets the chosen flag on the item at position and clears it on all others, then
		// notifyDataSetChanged redraws the rows so each radio button shows its item's flag; a
		// position outside the list clears every item.
		for (int i=0;i<promotionGoodsList.size();i++) {
			OrderGoodsDetailModel detailModel = promotionGoodsList.get(i);
			if (position==i) {
				detailModel.setChecked(true);
			}else {
				detailModel.setChecked(false);
			}
		}
		notifyDataSetChanged();
	}
	

	/**
	 * Holds the views of one row; getView makes a new one for each row it draws and keeps it only
	 * inside that call and its listeners.
	 */
	public class ViewHolder implements Serializable {
		LinearLayout llCombinationQuantity;
		LinearLayout llGoodsCate;
		CheckBox cbPromotion;
		RelativeLayout rlChecked;
		RadioButton rbChecked;
		TextView tvTitleGoodsQuantity;
		TextView tvGoodsCate;
		TextView tvGiftFlag;
		TextView tvCode;
		TextView tvCodeName;
		TextView tvVariety;
		TextView tvOnlyCode;
		TextView tvBrand;
		EditText edtCombinationQuantity;
		EditText edtGoodsQuantity;
		TextView tvColorNumber;
		TextView tvSpecification;
		TextView tvLevel;
		TextView tvWarehouseArea;
		TextView tvKind;
		TextView tvSeries;
		TextView tvPromotionPrice;
		TextView tvMarkedPrice;
		TextView tvInventoryQuantity;
		TextView tvSalesQuantity;
	}
	/**
	 * Records which row's goods-quantity box was tapped and puts the cursor at the end of its
	 * text; returning false lets the EditText still handle the touch itself.
	 */
	private class OnEditTextTouched implements View.OnTouchListener {
		private EditText edtQuantity;
		private int position;

		public OnEditTextTouched(int position, EditText edtQuantity) {
			super();
			this.position = position;
			this.edtQuantity = edtQuantity;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				mCurrentIndex = position;
				edtQuantity.setSelection(edtQuantity.getText().toString().length());
			}
			return false;
		}
	}
	/**
	 * Same as OnEditTextTouched for the combination-quantity box, recording
	 * mCurrentCombinationIndex instead.
	 */
	private class OnCombinationEditTextTouched implements View.OnTouchListener {
		private EditText edtQuantity;
		private int position;

		public OnCombinationEditTextTouched(int position, EditText edtQuantity) {
			super();
			this.position = position;
			this.edtQuantity = edtQuantity;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				mCurrentCombinationIndex = position;
				edtQuantity.setSelection(edtQuantity.getText().toString().length());
			}
			return false;
		}
	}
	/**
	 * On focus loss, saves the typed goods quantity into the row's model and ticks the line only
	 * when the amount is above zero.
	 */
	private class GoodsQuantityEditTextListener implements View.OnFocusChangeListener {
		private EditText edtQuantity;
		private int position;
		private CheckBox cbChecked;

		public GoodsQuantityEditTextListener(int position,
				EditText edtQuantity, CheckBox cbChecked) {
			super();
			this.position = position;
			this.edtQuantity = edtQuantity;
			this.cbChecked = cbChecked;
		}

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (!hasFocus) {
				// Both tags must match the position this listener was built with before the list
				// is read.
				int pos = ((Integer) edtQuantity.getTag()).intValue();
				int cbPos = ((Integer) cbChecked.getTag()).intValue();
				if ((pos == position) && (cbPos == position)) {
					String goodsQuantity = edtQuantity.getText().toString();
					// Skips the update when the list no longer reaches this position.
					if (promotionGoodsList.size()>0&&position < promotionGoodsList.size()) {
						OrderGoodsDetailModel bean = promotionGoodsList.get(position);
						//更新销售数量
						bean.setSalesQuantity(goodsQuantity);
						edtQuantity.setText(goodsQuantity);
						if (!TextUtils.isEmpty(goodsQuantity)) {
							edtQuantity.setSelection(goodsQuantity.length());
							//box和piece的计算
							CommonUtil.calculateBoxAndPiece(goodsQuantity, bean);
							// Example: "3" ticks the line, while "0" or an empty box clears it;
							// the checkbox and the model's check status are always changed
							// together.
							if (Double.parseDouble(goodsQuantity)>0) {
								cbChecked.setChecked(true);
								bean.setCheckStatus(true);
							}else {
								cbChecked.setChecked(false);
								bean.setCheckStatus(false);
							}
						}else {
							cbChecked.setChecked(false);
							bean.setCheckStatus(false);
						}
					}
				}
			}
		}
	}
	/**
	 * On focus loss, turns the typed number of combinations into sales quantities: each quantity
	 * is the line's base quantity from getGoodsQuantityHide times the combination count, formatted
	 * to that line's decimal places.
	 */
	private class CombinationQuantityEditTextListener implements View.OnFocusChangeListener {
		EditText edtCombinationQuantity;
		EditText edtGoodsQuantity;
		int position;
		CheckBox cbChecked;

		public CombinationQuantityEditTextListener(int position,
				EditText edtCombinationQuantity, EditText edtGoodsQuantity, CheckBox cbChecked) {
			super();
			this.position = position;
			this.edtCombinationQuantity = edtCombinationQuantity;
			this.edtGoodsQuantity = edtGoodsQuantity;
			this.cbChecked = cbChecked;
		}


		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (!hasFocus) {
				// All three tags must match this listener's position before any model is changed.
				int pos = ((Integer) edtGoodsQuantity.getTag()).intValue();
				int cbPos = ((Integer) cbChecked.getTag()).intValue();
				int combinationPos = ((Integer) edtCombinationQuantity.getTag()).intValue();
				if ((pos == position) && (cbPos == position)&&(combinationPos==position)){
					String combinationQuantity = edtCombinationQuantity.getText().toString();
					OrderGoodsDetailModel promotionDetailModel = promotionGoodsList.get(position);
					// An empty box counts as zero combinations, which clears the check status
					// below.
					if (TextUtils.isEmpty(combinationQuantity)) {
						combinationQuantity = "0";
					}
					// A count typed on a non-gift line is applied to every non-gift line in the
					// list, so those lines always share one combination count; a count typed on a
					// gift line changes only that line.
					if (!promotionDetailModel.isGiftFlag()) {
						for (int i = 0; i <promotionGoodsList.size(); i++){
							OrderGoodsDetailModel detailModel = promotionGoodsList.get(i);
							if (!detailModel.isGiftFlag()) {
								String goodsQuantityHide = detailModel.getGoodsQuantityHide();//用于计算的基本数量或者赠品的基础数量
								int decimalPlaces = detailModel.getDecimalPlaces();
								double goodsQuantity = Double.parseDouble(goodsQuantityHide)*Double.parseDouble(combinationQuantity);
								// Example: base quantity "2", count "3" and two decimal places
								// give 6.0, formatted as "6.00".
								String goodsQuantityStr = String.format("%." + decimalPlaces + "f", goodsQuantity);
								detailModel.setSalesQuantity(goodsQuantityStr);
								detailModel.setCombinationQuantity(combinationQuantity);
								// A line counts as checked only while the combination count is
								// above zero.
								if (Double.parseDouble(combinationQuantity)>0) {
									detailModel.setCheckStatus(true);
								}else {
									detailModel.setCheckStatus(false);
								}
							}
						}
					}else {
						String goodsQuantityHide = promotionDetailModel.getGoodsQuantityHide();
						//赠品
						double goodsQuantityValue = Double.parseDouble(goodsQuantityHide)*Double.parseDouble(combinationQuantity);
							
						int decimalPlaces = promotionDetailModel.getDecimalPlaces();
						String goodsQuantity = String.format("%." + decimalPlaces + "f", goodsQuantityValue);
						promotionDetailModel.setSalesQuantity(goodsQuantity);
						promotionDetailModel.setCombinationQuantity(combinationQuantity);
						if (Double.parseDouble(combinationQuantity)>0) {
							promotionDetailModel.setCheckStatus(true);
						}else {
							promotionDetailModel.setCheckStatus(false);
						}
					}
					// Moves the cursor to the end of the text; the box itself is not rewritten, so
					// an empty box stays empty while the models hold "0".
					if (!TextUtils.isEmpty(edtCombinationQuantity.getText().toString())) {
						edtCombinationQuantity.setSelection(edtCombinationQuantity.getText().toString().length());
					}
				}
			}
		}
	}
}
