/*
 * Shows the goods lines of one repair receipt, one repair_receipt_detail_item row per
 * RepairReceiptDetailInfo in the caller's list. getView inflates a row only when none is offered
 * for recycling and caches its TextViews in a ViewHold stored as the view's tag. It then copies
 * every detail field of the record at that position into the row. The list is held by reference,
 * so changes to it show up after notifyDataSetChanged.
 */
package com.tortenia.iboss.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.model.RepairReceiptDetailInfo;

import java.util.List;

@SuppressLint("DefaultLocale")
public class RepairReceiptDetailAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * The caller's list itself, not a copy; getCount, getItem and getView read it directly.
	 */
	private List<RepairReceiptDetailInfo> mList;
	
	public RepairReceiptDetailAdapter(Context pContext, List<RepairReceiptDetailInfo> list) {
		this.mContext = pContext;
		this.mList = list;		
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
		// Item ids are positions, so they shift when the list changes.
		return position;
	}
	
	@SuppressLint("SimpleDateFormat")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {	
		ViewHold holder;
		// Lookups by id happen only for freshly inflated rows; a recycled row gets its holder back
		// from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.repair_receipt_detail_item, null);
			holder = new ViewHold();
			//控件绑定			
			holder.SalesNo = (TextView) convertView.findViewById(R.id.SalesNodetail);	
			holder.ReceiptQuantitydetail = (TextView) convertView.findViewById(R.id.ReceiptQuantitydetail);
			holder.RepairQuantitydetail = (TextView) convertView.findViewById(R.id.RepairQuantitydetail);
			holder.OnlyCodedetail = (TextView) convertView.findViewById(R.id.OnlyCodedetail);
			holder.BrandNamedetail = (TextView) convertView.findViewById(R.id.BrandNamedetail);
			holder.VarietyName = (TextView) convertView.findViewById(R.id.VarietyName);
			holder.Piecedetail = (TextView) convertView.findViewById(R.id.Piecedetail);
			holder.GoodsNamedetail = (TextView) convertView.findViewById(R.id.GoodsNamedetail);
			holder.SeriesName = (TextView) convertView.findViewById(R.id.SeriesNamedetail);
			holder.UnitName = (TextView) convertView.findViewById(R.id.UnitNamedetail);
			holder.Specification = (TextView) convertView.findViewById(R.id.Specificationdetail);
			holder.ColorNumber = (TextView) convertView.findViewById(R.id.ColorNumberdetail);
			holder.Package = (TextView) convertView.findViewById(R.id.Packagedetail);
			holder.Weight = (TextView) convertView.findViewById(R.id.Weightdetail);
			holder.Acreage = (TextView) convertView.findViewById(R.id.Acreagedetail);
			holder.Box = (TextView) convertView.findViewById(R.id.Boxdetail);	
			holder.square = (TextView) convertView.findViewById(R.id.tv_square_detail);	
			holder.WarrantyDate = (TextView) convertView.findViewById(R.id.WarrantyDatedetail);	
			holder.ExpandAttribute = (TextView) convertView.findViewById(R.id.ExpandAttributedetail);
			holder.ExpandAttributeTwo = (TextView) convertView.findViewById(R.id.ExpandAttribute_two_detail);
			holder.ReceiptRemarks = (TextView) convertView.findViewById(R.id.ReceiptRemarksdetail);				
			holder.Remarks = (TextView) convertView.findViewById(R.id.Remarksdetail);
			holder.FinishQuantity = (TextView) convertView.findViewById(R.id.FinishQuantitydetail);
			convertView.setTag(holder);
		}else {
			holder = (ViewHold) convertView.getTag();
		}	
		
		//赋值			
		holder.SalesNo.setText(mList.get(position).getSalesNo());		
		// Values wrapped in String.valueOf reach setText as text; an int passed straight to
		// TextView.setText would be taken as a string resource id.
		holder.ReceiptQuantitydetail.setText(String.valueOf(mList.get(position).getReceiptQuantity()));
		holder.RepairQuantitydetail.setText(mList.get(position).getRepairQuantity());
		holder.OnlyCodedetail.setText(mList.get(position).getOnlyCode());
		holder.BrandNamedetail.setText(mList.get(position).getBrandName());
		holder.VarietyName.setText(mList.get(position).getVarietyName());
		holder.Piecedetail.setText(String.valueOf(mList.get(position).getPiece()));
		holder.GoodsNamedetail.setText(mList.get(position).getGoodsName());
		holder.SeriesName.setText(mList.get(position).getSeriesName());
		holder.UnitName.setText(mList.get(position).getUnitName());
		holder.Specification.setText(mList.get(position).getSpecification());
		holder.ColorNumber.setText(mList.get(position).getColorNumber());
		holder.Package.setText(String.valueOf(mList.get(position).getPackage()));
		holder.Weight.setText(String.valueOf(mList.get(position).getWeight()));
		holder.Acreage.setText(String.valueOf(mList.get(position).getAcreage()));
		holder.Box.setText(String.valueOf(mList.get(position).getBox()));
		holder.square.setText(String.valueOf(mList.get(position).getSquare()));
	    // These values go to setText unconverted; TextView shows a null CharSequence as empty
	    // text.
	    holder.WarrantyDate.setText(mList.get(position).getWarrantyDate());
	    holder.ExpandAttribute.setText(mList.get(position).getExpandAttribute());
	    holder.ExpandAttributeTwo.setText(mList.get(position).getExpandAttributeTwo());
	    holder.ReceiptRemarks.setText(mList.get(position).getReceiptRemarks());
	    holder.Remarks.setText(mList.get(position).getRemarks()); 
	    // All fields are rewritten on each call, so a recycled row never shows data from its
	    // previous position.
	    holder.FinishQuantity.setText(mList.get(position).getFinishQuantity());
		
		return convertView;
	}
	
	/**
	 * Per-row cache of looked-up views. Its private fields are still reachable from getView
	 * because Java lets an enclosing class access a nested class's private members.
	 */
	public static class ViewHold {
		private TextView square;
		private TextView SalesNo;
		private TextView ReceiptQuantitydetail;
		private TextView RepairQuantitydetail;
		private TextView OnlyCodedetail;
		private TextView BrandNamedetail;
		private TextView GoodsNamedetail;
		private TextView SeriesName;
		private TextView UnitName;
		private TextView Specification;
		private TextView ColorNumber;
		private TextView Piecedetail;
		private TextView VarietyName;
		private TextView Package;
		private TextView Weight;
		private TextView Acreage;
		private TextView Box;
		private TextView WarrantyDate;
		private TextView ExpandAttribute;
		private TextView ExpandAttributeTwo;
		private TextView ReceiptRemarks;
		private TextView Remarks;
		private TextView DecimalPlaces;
		private TextView FinishQuantity;		
	}
	
}
