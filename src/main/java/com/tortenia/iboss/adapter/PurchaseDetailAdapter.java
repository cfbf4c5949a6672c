/*
 * Shows the body lines of a purchase adjustment, one PurchaseDetailBean per row, with goods,
 * warehouse, approval and quantity fields. The list is fixed in the constructor. getView inflates
 * or reuses a row, binds text straight from the bean, and derives boxes, pieces and square metres
 * from the approved quantity, the pack size and the area per piece. How these are derived depends
 * on the bean's circulate type: "1" counts units directly, "2" first converts the approved
 * quantity into pieces through the area, and any other value shows one piece.
 */
package com.tortenia.iboss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.model.PurchaseDetailBean;
import com.tortenia.iboss.utils.CostUtils;
import com.tortenia.iboss.utils.CommonUtil;

import java.util.ArrayList;

/**
 * 
 *          采购调剂表体：数据展示
 */
public class PurchaseDetailAdapter extends BaseAdapter {
	private ArrayList<PurchaseDetailBean> list;
	private Context context;
	/**
	 * One holder shared by all getView calls; it only points at the row currently being bound.
	 */
	ViewHolder holder = null;

	/**
	 * The list is held by reference; a null list gives zero rows.
	 */
	public PurchaseDetailAdapter(ArrayList<PurchaseDetailBean> list,
			Context context) {
		super();
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = LayoutInflater.from(context);
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.item_purchase_detaile, null);
			holder = new ViewHolder();
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Views are looked up again on every bind, recycled rows included.
		holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
		holder.tv_InvoiceNo = (TextView) convertView
				.findViewById(R.id.tv_InvoiceNo);
		holder.tv_CreateUser = (TextView) convertView
				.findViewById(R.id.tv_CreateUser);
		holder.tv_ResultName = (TextView) convertView
				.findViewById(R.id.tv_ResultName);
		holder.tv_Suggestion = (TextView) convertView
				.findViewById(R.id.tv_Suggestion);
		holder.tv_CreateTime = (TextView) convertView
				.findViewById(R.id.tv_CreateTime);
		holder.tv_onlycode = (TextView) convertView
				.findViewById(R.id.tv_onlycode);
		holder.tv_goods_code = (TextView) convertView
				.findViewById(R.id.tv_goods_code);
		holder.tv_CeaseFlag = (TextView) convertView
				.findViewById(R.id.tv_CeaseFlag);
		holder.tv_GoodsName = (TextView) convertView
				.findViewById(R.id.tv_GoodsName);
		holder.tv_brandname = (TextView) convertView
				.findViewById(R.id.tv_brandname);
		holder.tv_kindname = (TextView) convertView
				.findViewById(R.id.tv_kindname);
		holder.tv_seriesname = (TextView) convertView
				.findViewById(R.id.tv_seriesname);
		holder.tv_specification = (TextView) convertView
				.findViewById(R.id.tv_specification);
		holder.tv_UnitName = (TextView) convertView
				.findViewById(R.id.tv_UnitName);
		holder.tv_gradename = (TextView) convertView
				.findViewById(R.id.tv_gradename);
		holder.tv_colornumber = (TextView) convertView
				.findViewById(R.id.tv_colornumber);
		holder.tv_warehousecode = (TextView) convertView
				.findViewById(R.id.tv_warehousecode);
		holder.tv_warehousename = (TextView) convertView
				.findViewById(R.id.tv_warehousename);
		holder.tv_sositionnumber = (TextView) convertView
				.findViewById(R.id.tv_sositionnumber);
		holder.tv_box = (TextView) convertView.findViewById(R.id.tv_box);
		holder.tv_piece = (TextView) convertView.findViewById(R.id.tv_piece);
		holder.tv_Acreage = (TextView) convertView
				.findViewById(R.id.tv_Acreage);
		holder.tv_Package = (TextView) convertView
				.findViewById(R.id.tv_Package);
		holder.tv_m2 = (TextView) convertView.findViewById(R.id.tv_m2);
		holder.tv_ApprovedQuantity = (TextView) convertView
				.findViewById(R.id.tv_ApprovedQuantity);
		holder.tv_ProcurementPrice = (TextView) convertView
				.findViewById(R.id.tv_ProcurementPrice);
		holder.tv_ExpandAttribute = (TextView) convertView
				.findViewById(R.id.tv_ExpandAttribute);
		holder.tv_CustomerCode = (TextView) convertView
				.findViewById(R.id.tv_CustomerCode);
		holder.tv_address = (TextView) convertView
				.findViewById(R.id.tv_address);
		holder.tv_Remarks = (TextView) convertView
				.findViewById(R.id.tv_Remarks);

		PurchaseDetailBean bean = list.get(position);

		holder.tv_type.setText(bean.getBusinessFunctionName());
		holder.tv_InvoiceNo.setText(bean.getInvoiceNo());
		holder.tv_CreateUser.setText(bean.getCreateUserName());
		holder.tv_ResultName.setText(bean.getResultName());
		holder.tv_Suggestion.setText(bean.getSuggestion());
		holder.tv_CreateTime.setText(bean.getCreateTime());
		holder.tv_onlycode.setText(bean.getOnlyCode());
		holder.tv_goods_code.setText(bean.getCode());

		// A CeaseFlag of "0" shows as still in production; any other value shows as discontinued.
		if (bean.getCeaseFlag().equals("0")) {
			holder.tv_CeaseFlag.setText("未停产");
		} else {
			holder.tv_CeaseFlag.setText("停产");
		}
		holder.tv_GoodsName.setText(bean.getGoodsName());
		holder.tv_brandname.setText(bean.getBrandName());
		holder.tv_kindname.setText(bean.getKindName());
		holder.tv_seriesname.setText(bean.getSeriesName());
		holder.tv_specification.setText(bean.getSpecification());
		holder.tv_UnitName.setText(bean.getUnitName());
		holder.tv_gradename.setText(bean.getGradeName());
		holder.tv_colornumber.setText(bean.getColorNumber());
		holder.tv_warehousecode.setText(bean.getWarehouseCode());
		holder.tv_warehousename.setText(bean.getWarehouseName());
		holder.tv_sositionnumber.setText(bean.getPositionNumber());

		double box = 0;
		double piece = 0;
		// Package, ApprovedQuantity and Acreage must be numeric strings, or parseDouble throws
		// before the row is bound.
		double Package = Double.parseDouble((list.get(position).getPackage()));
		double ApprovedQuantity = Double.parseDouble((list.get(position)
				.getApprovedQuantity()));
		double acreage = Double.parseDouble(list.get(position).getAcreage());

		// If Package is not positive, box and piece stay 0. Example with Package 10 and
		// ApprovedQuantity 23: box is floor(2.3) = 2 and piece is 23 % 10 = 3. With -23, box is
		// ceil(-2.3) = -2, and because Java's % keeps the sign, piece is -3.
		if (list.get(position).getCirculateType().equals("1")) {
			// 数量，单位是卷 ， 1 是数量类型
			if (Package > 0) {
				// 箱
				if (ApprovedQuantity >= 0) {
					// Rounding toward zero in both branches keeps box and piece the same sign, so
					// box * Package + piece equals the approved quantity.
					box = Math.floor(ApprovedQuantity / Package);
				} else {
					box = Math.ceil(ApprovedQuantity / Package);
				}
				// 件
				piece = ApprovedQuantity % Package;
			}
		} else if (list.get(position).getCirculateType().equals("2")) {
			// 单位是箱 ，面积类型
			if (Package > 0 && acreage > 0) {
				// Both Package and acreage must be positive, otherwise box and piece stay 0.
				double totalPieces;
				// The quotient from CommonUtil.pieceQuotient is rounded away from zero to whole
				// pieces, then split like type 1. For example, a quotient of 23.4 with Package 10
				// gives 24 pieces, which is 2 boxes and 4 pieces. A quotient of -23.4 gives -24
				// pieces, which is -2 boxes and -4 pieces.
				double quotient = CommonUtil.pieceQuotient(ApprovedQuantity, acreage);
				// 箱
				if (ApprovedQuantity >= 0) {
					totalPieces = Math.ceil(quotient);
					box = Math.floor(totalPieces / Package);
				} else {
					totalPieces = Math.floor(quotient);
					box = Math.ceil(totalPieces / Package);
				}
				// 件
				piece = totalPieces % Package;
			}

		} else {
			// Any circulate type other than "1" or "2" shows zero boxes and one piece.
			piece = 1;
		}
		// The doubles become strings such as "2.0" before CostUtils.AwayDot formats them.
		holder.tv_box.setText(CostUtils.AwayDot(String.valueOf(box)));
		holder.tv_piece.setText(CostUtils.AwayDot(String.valueOf(piece)));
		holder.tv_Acreage.setText(bean.getAcreage());
		holder.tv_Package.setText(bean.getPackage());
		// For type "1", square metres are the area per piece times the approved quantity; for
		// example, 0.5 and 20 give "10.0". For every other type, the approved quantity string is
		// shown unchanged.
		Double acreageValue = Double.parseDouble(bean.getAcreage());
		Double quantityValue = Double.parseDouble(bean.getApprovedQuantity());
		if (bean.getAcreage() != null) {
			if (bean.getCirculateType().equals("1")) {
				holder.tv_m2.setText(String.valueOf(acreageValue * quantityValue));
			} else {
				holder.tv_m2.setText(bean.getApprovedQuantity());
			}
		}
		holder.tv_ApprovedQuantity.setText(bean.getApprovedQuantity());
		holder.tv_ProcurementPrice.setText(bean.getProcurementPrice());
		holder.tv_ExpandAttribute.setText(bean.getExpandAttribute());
		holder.tv_CustomerCode.setText(bean.getCustomerCode());
		holder.tv_address.setText(bean.getAddress());
		holder.tv_Remarks.setText(bean.getRemarks());
		return convertView;
	}

	class ViewHolder {
		public TextView tv_type;
		public TextView tv_InvoiceNo;
		public TextView tv_CreateUser;
		public TextView tv_ResultName;
		public TextView tv_Suggestion;
		public TextView tv_CreateTime;
		public TextView tv_onlycode;
		public TextView tv_goods_code;
		public TextView tv_CeaseFlag;
		public TextView tv_GoodsName;
		public TextView tv_brandname;
		public TextView tv_kindname;
		public TextView tv_seriesname;
		public TextView tv_specification;
		public TextView tv_UnitName;
		public TextView tv_gradename;
		public TextView tv_colornumber;
		public TextView tv_warehousecode;
		public TextView tv_warehousename;
		public TextView tv_sositionnumber;
		public TextView tv_box;
		public TextView tv_piece;
		public TextView tv_Acreage;
		public TextView tv_Package;
		public TextView tv_m2;
		public TextView tv_ApprovedQuantity;
		public TextView tv_ProcurementPrice;
		public TextView tv_ExpandAttribute;
		public TextView tv_CustomerCode;
		public TextView tv_address;
		public TextView tv_Remarks;
	}
}
