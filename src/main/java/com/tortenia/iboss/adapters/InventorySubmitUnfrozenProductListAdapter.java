/*
 * Binds a list of unfrozen-goods models to list rows. Each row shows read-only product fields and
 * four editable fields: unfreeze quantity, box count, piece count and remarks. When a numeric
 * field loses focus, its listener parses the text and passes it to CommonUtil with that row's
 * model. It then copies the model's box, piece, unfreeze quantity and m2 back into the row, and
 * remarks are written straight to the model. A touch listener records the row and field touched
 * last in shared adapter state. getView reads that state on the next bind to put focus back on
 * that field.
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
import android.widget.EditText;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.model.InventoryUnfrozenGoodsModel;
import com.tortenia.iboss.utils.CommonUtil;

import java.io.Serializable;
import java.util.List;

@SuppressLint({ "ViewHolder", "HandlerLeak" })
public class InventorySubmitUnfrozenProductListAdapter extends BaseAdapter
{
	public View view;
	// Kept by reference, not copied, so the focus listeners' writes land in the caller's model
	// objects.
	private List<InventoryUnfrozenGoodsModel> productList;
	private Context mContext;
	// Position of the row whose editable field was touched last, set on ACTION_UP by
	// OnEditTextTouched; -1 until the first touch.
	private int mCurrentIndex = -1;
	// Id of the field touched last in that row; -1 means none.
	private int mCurrentFieldId = -1;

	// The list must be non-null, because getCount calls size() on it with no check.
	public InventorySubmitUnfrozenProductListAdapter(Context context, List<InventoryUnfrozenGoodsModel> productList)
	{
		this.productList = productList;
		this.mContext = context;
	}

	@Override
	public int getCount()
	{
		return productList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return productList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Ids are plain positions, so they change when items are inserted or removed before a row.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		// convertView is never used, so every call inflates a fresh row with fresh listeners.
		// Inflating with a null parent means the layout_* attributes on the item layout's root are
		// not applied.
		LayoutInflater layoutInflater = LayoutInflater.from(mContext);
		// A new holder is made on each call and never stored on the row, so it only groups the
		// lookups for this bind.
		final ViewHolder viewHolder = new ViewHolder();
		View view = layoutInflater.inflate(R.layout.adapter_submit_inventory_unfrozen_item, null);
		viewHolder.tvCode = (TextView) view.findViewById(R.id.tvCode);//编码
		viewHolder.tvBrandName = (TextView) view.findViewById(R.id.tvBrand);//品牌
		viewHolder.tvColorNumber = (TextView) view.findViewById(R.id.tvColorNumber);//颜色编号
		viewHolder.tvOnlyCode = (TextView) view.findViewById(R.id.tvOnlyCode);//唯一编码
		viewHolder.tvWarehouseArea = (TextView) view.findViewById(R.id.tv_warehouse_area);//仓区
		viewHolder.tvLevel = (TextView) view.findViewById(R.id.tvLevel);//等级
		viewHolder.tvSpecification = (TextView) view.findViewById(R.id.tvSpecification);//规格
		viewHolder.tvKind = (TextView) view.findViewById(R.id.tvKind);//花色
		viewHolder.tvVariety = (TextView) view.findViewById(R.id.tvVariety);//品种
		viewHolder.tvSeries = (TextView) view.findViewById(R.id.tvSeries);//系列
		viewHolder.tvPositionNumber = (TextView) view.findViewById(R.id.tvPositionNumber);//货位号
		viewHolder.tvUnit = (TextView) view.findViewById(R.id.tvUnit);//单位
		viewHolder.tvWeight = (TextView) view.findViewById(R.id.tvWeight);//重量
		viewHolder.tvInventoryQuantity = (TextView) view.findViewById(R.id.tvInventoryQuantity);//库存数量
		viewHolder.tvBalanceQuantity = (TextView) view.findViewById(R.id.tvBalanceQuantity);//结存数量
		viewHolder.edtFreezeQuantity = (EditText) view.findViewById(R.id.edt_freeze_quantity);//解冻数量

		// The number input type with the decimal flag still allows a lone "." or an empty field.
		// The focus listeners turn both into "0" before parsing.
		viewHolder.edtFreezeQuantity.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		//INPUT_TYPE_NUMBER_FLAG_DECIMAL:表示可以输入小数点的数字类型

		viewHolder.edtBoxQuantity = (EditText) view.findViewById(R.id.edt_box_quantity);//箱数
		viewHolder.edtBoxQuantity.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		viewHolder.edtPiece = (EditText) view.findViewById(R.id.edt_piece);//片数
		viewHolder.edtPiece.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

		viewHolder.tvM2 = (TextView) view.findViewById(R.id.tvM2);//M2
		// The m2 view is tagged with its row, and each numeric focus listener checks this tag
		// along with the three field tags before writing anything.
		viewHolder.tvM2.setTag(position);

		viewHolder.tvAcreage = (TextView) view.findViewById(R.id.tv_acreage);//m2/件
		viewHolder.edtRemarks = (EditText) view.findViewById(R.id.edt_remarks);//备注
		viewHolder.edtRemarks.setTag(position);

		viewHolder.tvFreezedQuantity = (TextView) view.findViewById(R.id.tv_freezed_quantity);//已冻结数量

		// Position comes from the list widget and stays within 0..getCount()-1, so get() does not
		// go out of range here.
		InventoryUnfrozenGoodsModel unfrozenModel = productList.get(position);

		String productCode = unfrozenModel.getCode();
		viewHolder.tvCode.setText(productCode);

		String brandName = unfrozenModel.getBrandName();
		viewHolder.tvBrandName.setText(brandName);

		String onlyCode = unfrozenModel.getOnlyCode();
		viewHolder.tvOnlyCode.setText(onlyCode);

		String colorNumber = unfrozenModel.getColorNumber();
		viewHolder.tvColorNumber.setText(colorNumber);

		String gradeName = unfrozenModel.getGradeName();
		viewHolder.tvLevel.setText(gradeName);

		String specification = unfrozenModel.getSpecification();
		viewHolder.tvSpecification.setText(specification);

		String kindName = unfrozenModel.getKindName();
		viewHolder.tvKind.setText(kindName);

		String varietyName = unfrozenModel.getVarietyName();
		viewHolder.tvVariety.setText(varietyName);

		String seriesName = unfrozenModel.getSeriesName();
		viewHolder.tvSeries.setText(seriesName);

		String positionNumber = unfrozenModel.getPositionNumber();
		viewHolder.tvPositionNumber.setText(positionNumber);

		String unit = unfrozenModel.getUnitName();
		viewHolder.tvUnit.setText(unit);

		String weight = unfrozenModel.getWeight();
		viewHolder.tvWeight.setText(weight);

		String warehouseArea = unfrozenModel.getWarehouseArea();
		viewHolder.tvWarehouseArea.setText(warehouseArea);

		String inventoryQuantity = unfrozenModel.getInventoryQuantity();
		viewHolder.tvInventoryQuantity.setText(inventoryQuantity);

		String balanceQuantity = unfrozenModel.getBalanceQuantity();
		viewHolder.tvBalanceQuantity.setText(balanceQuantity);

		String acreage = unfrozenModel.getAcreage();
		viewHolder.tvAcreage.setText(acreage);

		viewHolder.edtFreezeQuantity.setText(unfrozenModel.getUnFreezeQuantity());
		viewHolder.edtFreezeQuantity.setSelection(unfrozenModel.getUnFreezeQuantity().length());

		viewHolder.tvFreezedQuantity.setText(unfrozenModel.getFreezeQuantity());
		viewHolder.edtBoxQuantity.setText(unfrozenModel.getBox());
		// TextUtils.isEmpty is true for both null and "", so length() is only called on a non-null
		// value; the same guard is used for piece and remarks.
		if (!TextUtils.isEmpty(unfrozenModel.getBox()))
		{
			viewHolder.edtBoxQuantity.setSelection(unfrozenModel.getBox().length());
		}

		viewHolder.edtPiece.setText(unfrozenModel.getPiece());
		if (!TextUtils.isEmpty(unfrozenModel.getPiece()))
		{
			viewHolder.edtPiece.setSelection(unfrozenModel.getPiece().length());
		}

		viewHolder.edtRemarks.setText(unfrozenModel.getRemarks());
		if (!TextUtils.isEmpty(unfrozenModel.getRemarks()))
		{
			viewHolder.edtRemarks.setSelection(unfrozenModel.getRemarks().length());
		}

		viewHolder.tvM2.setText(unfrozenModel.getM2());


		//为三个EditText输入框标记所在行
		viewHolder.edtFreezeQuantity.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		// The focus listeners compare these tags with the position they captured and skip the
		// write-back on any mismatch.
		viewHolder.edtFreezeQuantity.setTag(position);
		viewHolder.edtBoxQuantity.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		viewHolder.edtBoxQuantity.setTag(position);
		viewHolder.edtPiece.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		viewHolder.edtPiece.setTag(position);


		//editText选择当前索引
		viewHolder.edtFreezeQuantity.setOnTouchListener(new OnEditTextTouched(position));
		// Each field gets its own touch listener holding this row's position.
		viewHolder.edtBoxQuantity.setOnTouchListener(new OnEditTextTouched(position));
		viewHolder.edtPiece.setOnTouchListener(new OnEditTextTouched(position));
		viewHolder.edtRemarks.setOnTouchListener(new OnEditTextTouched(position));

		// In the row touched last, the field touched last asks for focus with the cursor at the end;
		// every other field clears focus. -1 means no row has been touched yet.
		if (mCurrentIndex != -1 && position == mCurrentIndex && mCurrentFieldId == R.id.edt_freeze_quantity)
		{
			// 如果当前的行正好是触摸的行，请求焦点，点击的是哪一行，当前item可输入的框就显示该行相关的数据
			viewHolder.edtFreezeQuantity.requestFocus();
			// Puts the cursor at the end of the restored field. For example, after ACTION_UP on
			// the unfreeze field of row 3, mCurrentIndex is 3 and mCurrentFieldId is
			// R.id.edt_freeze_quantity, so only this branch requests focus, and only for position
			// 3.
			viewHolder.edtFreezeQuantity.setSelection(viewHolder.edtFreezeQuantity.getText().toString().length());
		} else
		{
			// Fields that are not the recorded field clear focus, so at most one of the four
			// fields in the adapter asks for focus during a bind.
			viewHolder.edtFreezeQuantity.clearFocus();
		}

		if (mCurrentIndex != -1 && position == mCurrentIndex && mCurrentFieldId == R.id.edt_box_quantity)
		{
			// 如果当前的行正好是触摸的行，请求焦点
			viewHolder.edtBoxQuantity.requestFocus();
			viewHolder.edtBoxQuantity.setSelection(viewHolder.edtBoxQuantity.getText().toString().length());
		} else
		{
			viewHolder.edtBoxQuantity.clearFocus();
		}

		if (mCurrentIndex != -1 && position == mCurrentIndex && mCurrentFieldId == R.id.edt_piece)
		{
			// 如果当前的行正好是触摸的行，请求焦点
			viewHolder.edtPiece.requestFocus();
			viewHolder.edtPiece.setSelection(viewHolder.edtPiece.getText().toString().length());
		} else
		{
			viewHolder.edtPiece.clearFocus();
		}

		if (mCurrentIndex != -1 && position == mCurrentIndex && mCurrentFieldId == R.id.edt_remarks)
		{
			// 如果当前的行正好是触摸的行，请求焦点
			viewHolder.edtRemarks.requestFocus();
			viewHolder.edtRemarks.setSelection(viewHolder.edtRemarks.getText().toString().length());
		} else
		{
			viewHolder.edtRemarks.clearFocus();
		}


		// Listeners are attached only after the focus is restored or cleared above, so those
		// requestFocus and clearFocus calls on the new row do not fire a write-back with the
		// freshly bound text.
		viewHolder.edtFreezeQuantity.setOnFocusChangeListener(new FreezeQuantityEditTextListener(position,viewHolder.edtFreezeQuantity,viewHolder.edtBoxQuantity,viewHolder.edtPiece,viewHolder.tvM2));
		viewHolder.edtBoxQuantity.setOnFocusChangeListener(new BoxQuantityEditTextListener(position,viewHolder.edtBoxQuantity,viewHolder.edtPiece,viewHolder.edtFreezeQuantity,viewHolder.tvM2));
		viewHolder.edtPiece.setOnFocusChangeListener(new OddQuantityEditTextListener(position,viewHolder.edtBoxQuantity,viewHolder.edtPiece,viewHolder.edtFreezeQuantity,viewHolder.tvM2));
		viewHolder.edtRemarks.setOnFocusChangeListener(new RemarksEditTextListener(position,viewHolder.edtRemarks));

		return view;
	}

	// Handles focus loss on the unfreeze quantity field by handing the parsed quantity and the
	// row's model to CommonUtil.SetUnfreezeBoxAndPiece. It then shows the model's box, piece,
	// quantity and m2 in the row.
	private class FreezeQuantityEditTextListener implements View.OnFocusChangeListener
	{
		private int position;
		private EditText edtQuantity;
		private EditText edtBoxQuantity;
		private EditText edtPieceQuantity;
		private TextView tvM2;

		public FreezeQuantityEditTextListener(int position, EditText edtQuantity, EditText edtBoxQuantity, EditText edtPieceQuantity , TextView tvM2)
		{
			this.position = position;
			this.edtQuantity = edtQuantity;
			this.edtBoxQuantity = edtBoxQuantity;
			this.edtPieceQuantity = edtPieceQuantity;
			this.tvM2 = tvM2;
		}

		@Override
		public void onFocusChange(View v, boolean hasFocus)
		{
			// Reads the field's own focus state rather than the hasFocus argument; the block runs
			// only once the field has lost focus.
			if (!edtQuantity.hasFocus())
			{
				int boxPosition = (int)edtBoxQuantity.getTag();
				int piecePosition = (int)edtPieceQuantity.getTag();
				int calcPosition = (int) edtQuantity.getTag();
				int m2Position = (int) tvM2.getTag();

				// All four tags must match the captured row. Any other case does nothing and
				// leaves the model unchanged.
				if (boxPosition == position && piecePosition == position && calcPosition == position && m2Position == position)
				{
					String unFrozenQuantity = edtQuantity.getText().toString();
					// Empty text and a lone "." both become "0", because Double.parseDouble throws
					// NumberFormatException on either. For example, "." is parsed as 0.0.
					if (TextUtils.isEmpty(unFrozenQuantity) || ".".equals(unFrozenQuantity))
					{
						unFrozenQuantity = "0";
					}
					// Guards against a list that has become empty or shorter since this row was
					// bound, which would otherwise make get(position) throw.
					if (productList.size() >0 && position < productList.size())
					{
						// The model is updated first and every field is then refreshed from it, so
						// the row shows the values the model holds after the call, not the raw
						// text typed.
						CommonUtil.SetUnfreezeBoxAndPiece(Double.parseDouble(unFrozenQuantity),productList.get(position));

						edtBoxQuantity.setText(productList.get(position).getBox());
						edtPieceQuantity.setText(productList.get(position).getPiece());
						edtQuantity.setText(productList.get(position).getUnFreezeQuantity());
						edtQuantity.setSelection(productList.get(position).getUnFreezeQuantity().length());

						tvM2.setText(productList.get(position).getM2());
					}
				}
			}
		}
	}

	// Handles focus loss on the box field. It parses both box and piece text and passes them with
	// the row's model to CommonUtil.SetOrderQuantityByBoxOrPiece, then refreshes piece, unfreeze
	// quantity, box and m2 from the model.
	private class BoxQuantityEditTextListener implements View.OnFocusChangeListener
	{
		private int position;
		private EditText edtBoxQuantity;
		private EditText edtPieceQuantity;
		private EditText edtFreezeQuantity;
		private TextView tvM2;

		public BoxQuantityEditTextListener(int position, EditText edtBoxQuantity, EditText edtPieceQuantity, EditText edtFreezeQuantity , TextView tvM2)
		{
			this.position = position;
			this.edtBoxQuantity = edtBoxQuantity;
			this.edtPieceQuantity = edtPieceQuantity;
			this.edtFreezeQuantity = edtFreezeQuantity;
			this.tvM2 = tvM2;

		}

		@Override
		public void onFocusChange(View v, boolean hasFocus)
		{
			if (!edtBoxQuantity.hasFocus())
			{
				int boxPosition = (int) edtBoxQuantity.getTag();
				int piecePosition = (int) edtPieceQuantity.getTag();
				int calcPosition = (int) edtFreezeQuantity.getTag();
				int m2Position = (int) tvM2.getTag();

				if (boxPosition == position && piecePosition == position && calcPosition == position && m2Position == position)
				{

					String boxNumber = edtBoxQuantity.getText().toString();

					String pieceNumber = edtPieceQuantity.getText().toString();
					// Each value defaults to "0" on its own. For example, an empty box field with
					// piece "5" passes 0.0 and 5.0.
					if (TextUtils.isEmpty(boxNumber) || ".".equals(boxNumber))
					{
						boxNumber = "0";
					}
					if (TextUtils.isEmpty(pieceNumber) || ".".equals(pieceNumber))
					{
						pieceNumber = "0";
					}
					// Same bounds guard as the unfreeze listener, so a row outside the current
					// list is ignored.
					if (productList.size() >0 && position < productList.size())
					{
						//计算m2
						CommonUtil.SetOrderQuantityByBoxOrPiece(Double.parseDouble(boxNumber),Double.parseDouble(pieceNumber),productList.get(position));
						edtPieceQuantity.setText(productList.get(position).getPiece());
						edtFreezeQuantity.setText(productList.get(position).getUnFreezeQuantity());
						edtBoxQuantity.setText(productList.get(position).getBox());
						// The cursor goes to the end of the box field, the one that just lost
						// focus, after its text is replaced.
						edtBoxQuantity.setSelection(productList.get(position).getBox().length());
						tvM2.setText(productList.get(position).getM2());
					}
				}

			}
		}
	}

	// Same as the box listener but fires when the piece field loses focus. It makes the same
	// CommonUtil call with the same two values, so editing either field recomputes the row the
	// same way; only the cursor placement differs.
	private class OddQuantityEditTextListener implements View.OnFocusChangeListener
	{
		private int position;
		private EditText edtBoxQuantity;
		private EditText edtPieceQuantity;
		private EditText edtFreezeQuantity;
		private TextView tvM2;

		public OddQuantityEditTextListener(int position, EditText edtBoxQuantity, EditText edtPieceQuantity, EditText edtFreezeQuantity, TextView tvM2)
		{
			this.position = position;
			this.edtBoxQuantity = edtBoxQuantity;
			this.edtPieceQuantity = edtPieceQuantity;
			this.edtFreezeQuantity = edtFreezeQuantity;
			this.tvM2 = tvM2;
		}

		@Override
		public void onFocusChange(View v, boolean hasFocus)
		{
			if (!edtPieceQuantity.hasFocus())
			{
				int boxPosition = (int) edtBoxQuantity.getTag();
				int piecePosition = (int) edtPieceQuantity.getTag();
				int calcPosition = (int) edtFreezeQuantity.getTag();
				int m2Position = (int) tvM2.getTag();

				// The same four-tag check as the other numeric listeners, so a write-back happens
				// only when every view still carries this row's position.
				if (boxPosition == position && piecePosition == position && calcPosition == position && m2Position == position)
				{
					String boxNumber = edtBoxQuantity.getText().toString();
					String pieceNumber = edtPieceQuantity.getText().toString();
					if (TextUtils.isEmpty(boxNumber) || ".".equals(boxNumber))
					{
						boxNumber = "0";
					}
					if (TextUtils.isEmpty(pieceNumber) || ".".equals(pieceNumber))
					{
						pieceNumber = "0";
					}
					if (productList.size() >0 && position < productList.size())
					{
						//计算m2
						CommonUtil.SetOrderQuantityByBoxOrPiece(Double.parseDouble(boxNumber),Double.parseDouble(pieceNumber),productList.get(position));
						edtBoxQuantity.setText(productList.get(position).getBox());
						edtPieceQuantity.setText(productList.get(position).getPiece());
						edtFreezeQuantity.setText(productList.get(position).getUnFreezeQuantity());
						// The cursor goes to the end of the piece field, the one that just lost
						// focus.
						edtPieceQuantity.setSelection(productList.get(position).getPiece().length());
						tvM2.setText(productList.get(position).getM2());
					}
				}
			}
		}
	}

	// Copies the remarks text into the row's model when the field loses focus. Nothing is parsed
	// or normalized, and an empty field stores an empty string.
	private class RemarksEditTextListener implements View.OnFocusChangeListener
	{
		private int position;
		private EditText edtRemarks;

		public RemarksEditTextListener(int position, EditText edtRemarks)
		{
			this.position = position;
			this.edtRemarks = edtRemarks;
		}

		@Override
		public void onFocusChange(View v, boolean hasFocus)
		{
			if (!edtRemarks.hasFocus())
			{
				int calcPosition = (int) edtRemarks.getTag();
				// Only the remarks view's own tag is checked, since no other view is updated here.
				if (calcPosition == position)
				{
					String remarks = edtRemarks.getText().toString();
					if (productList.size() >0 && position < productList.size())
					{
						// Remarks is the only value this adapter writes without a CommonUtil call,
						// so the stored text is exactly what was typed.
						productList.get(position).setRemarks(remarks);
					}
				}
			}
		}
	}

	/**
	 * 触摸抬起时记录当前行索引
	 */
	private class OnEditTextTouched implements View.OnTouchListener
	{
		private int position;
		public OnEditTextTouched(int position)
		{
			this.position = position;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event)
		{
			// The row and field are recorded only when the finger lifts, not on press or move.
			if (event.getAction() == MotionEvent.ACTION_UP)
			{
				mCurrentIndex = position;
				// The view id is one of the four edit field ids set in getView, and getView
				// matches it against those ids to decide which field gets focus back.
				mCurrentFieldId = v.getId();
			}
			// Returning false leaves the event unconsumed, so the EditText still handles the touch
			// and takes focus as usual.
			return false;
		}
	}

	// Groups the row's view references for one getView call. The fields are filled in getView and
	// read there and by the listeners built in the same call.
	public class ViewHolder implements Serializable
	{
		private static final long serialVersionUID = 1L;

		/**编码*/
		TextView tvCode;
		/**品牌*/
		TextView tvBrandName;
		/** 花色*/
		TextView tvKind;
		/** 等级*/
		TextView tvLevel;
		/** 规格*/
		TextView tvSpecification;
		/** 仓区*/
		TextView tvWarehouseArea;
		/** 冻结数量*/
		TextView tvFreezedQuantity;
		/** 库存数量*/
		TextView tvInventoryQuantity;
		/** 结存数量 */
		TextView tvBalanceQuantity;
		/**解冻数量*/
		EditText edtFreezeQuantity;
		/**品种*/
		TextView tvVariety;
		/**系列*/
		TextView tvSeries;
		/**颜色编号*/
		TextView tvColorNumber;
		/**货位号*/
		TextView tvPositionNumber;
		/**唯一编码*/
		TextView tvOnlyCode;
		/**单位*/
		TextView tvUnit;
		/**m2*/
		TextView tvM2;
		/**箱数*/
		EditText edtBoxQuantity;
		/**片数*/
		EditText edtPiece;
		/**备注*/
		EditText edtRemarks;
		/**重量*/
		TextView tvWeight;
		/**m2/件*/
		TextView tvAcreage;
	}
}
