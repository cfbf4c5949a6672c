/*
 * Lists the detail rows of an inventory gain/loss document, one InventoryDetailBean per row, taken
 * from the list given to the constructor with no header offset. getView first looks up every field
 * view and copies the bean's text fields. It then derives box and piece counts from the quantity,
 * package size and conversion value according to the circulate type. Finally it picks the
 * square-metre text by that same type.
 */
package com.tortenia.iboss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.model.InventoryDetailBean;
import com.tortenia.iboss.utils.CostUtils;
import com.tortenia.iboss.utils.CommonUtil;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 盘点单据详情--亏盈详情单据列表适配器
 */
public class InventoryDetailAdapter extends BaseAdapter {
	private ArrayList<InventoryDetailBean> list;
	private Context context;
	/**
	 * One holder instance is shared across calls and reassigned at the start of each getView.
	 */
	ViewHolder holder = null;
	
	public InventoryDetailAdapter(ArrayList<InventoryDetailBean> list,
			Context context) {
		super();
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list shows no rows.
		return list == null?0:list.size();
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
		// 获得容器
		 LayoutInflater inflater = LayoutInflater.from(context);
		// A recycled convertView carries its holder in the tag; a new view gets a fresh holder,
		// tagged before the lookups below.
		if (convertView==null) {
			convertView = inflater.inflate(R.layout.item_inventory_detail, null);
			// 初始化组件
			holder = new ViewHolder();
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// These lookups run on every call, for new and recycled views alike, so each holder field
		// always points into the current convertView.
		holder.tv_type=(TextView) convertView.findViewById(R.id.tv_type);//单据名称
		holder.tv_InvoiceNo=(TextView) convertView.findViewById(R.id.tv_InvoiceNo);//单号
		holder.tv_CreateUser=(TextView) convertView.findViewById(R.id.tv_CreateUser);//制单人
		holder.tv_ResultName=(TextView) convertView.findViewById(R.id.tv_ResultName);//审核结果
		holder.tv_Suggestion=(TextView) convertView.findViewById(R.id.tv_Suggestion);//审核意见
		holder.tv_CreateTime=(TextView) convertView.findViewById(R.id.tv_CreateTime);//制单日期
		holder.tv_InvoiceStatusName=(TextView) convertView.findViewById(R.id. tv_InvoiceStatusName);//单据状态
		holder.tv_goods_code=(TextView) convertView.findViewById(R.id.tv_goods_code);//商品编码
		holder.tv_onlycode=(TextView) convertView.findViewById(R.id.tv_onlycode);//唯一码
		holder.tv_GoodsName=(TextView) convertView.findViewById(R.id.tv_GoodsName);//商品名称
		holder.tv_brandname=(TextView) convertView.findViewById(R.id.tv_brandname);//品牌
		holder.tv_kindname=(TextView) convertView.findViewById(R.id.tv_kindname);//品类
		holder.tv_seriesname=(TextView) convertView.findViewById(R.id.tv_seriesname);//系列
		holder.tv_specification=(TextView) convertView.findViewById(R.id.tv_specification);//规格
		holder.tv_UnitName=(TextView) convertView.findViewById(R.id.tv_UnitName);//单位
		holder.tv_gradename=(TextView) convertView.findViewById(R.id.tv_gradename);//等级
		holder.tv_colornumber=(TextView) convertView.findViewById(R.id.tv_colornumber);//色号
		holder.tv_warehousecode=(TextView) convertView.findViewById(R.id.tv_warehousecode);//仓库代码
		holder.tv_warehousename=(TextView) convertView.findViewById(R.id.tv_warehousename);//仓库
		holder.tv_sositionnumber=(TextView) convertView.findViewById(R.id.tv_sositionnumber);//货位号
		holder.tv_Weight=(TextView) convertView.findViewById(R.id.tv_Weight);//重量
		holder.tv_title=(TextView) convertView.findViewById(R.id.tv_title);//颜色动态变化
		holder.tv_number=(TextView) convertView.findViewById(R.id.tv_number);//数量
		holder.tv_box=(TextView) convertView.findViewById(R.id.tv_box);//箱数
		holder.tv_piece=(TextView) convertView.findViewById(R.id.tv_piece);//件数
		holder.tv_Acreage=(TextView) convertView.findViewById(R.id.tv_Acreage);//转化关系
		holder.tv_Package=(TextView) convertView.findViewById(R.id.tv_Package);//箱装数量
		holder.tv_m2=(TextView) convertView.findViewById(R.id.tv_m2);//平米
		holder.tv_ExpandAttribute=(TextView) convertView.findViewById(R.id. tv_ExpandAttribute);//扩展属性
		holder.tv_GoodsRemarks=(TextView) convertView.findViewById(R.id.tv_GoodsRemarks);//商品备注
		holder.tv_Remarks=(TextView) convertView.findViewById(R.id.tv_Remarks);//备注（表体）

		InventoryDetailBean bean = list.get(position);
		
		// The title gets a full-width colon appended, so a title X shows as "X：".
		holder.tv_title.setText(bean.getTitle()+"：");
		holder.tv_number.setText(bean.getNumber());
		holder.tv_type.setText(bean.getBusinessFunctionName());
		holder.tv_InvoiceNo.setText(bean.getInvoiceNo());
		// The creator column is always cleared rather than filled from the bean.
		holder.tv_CreateUser.setText("");
		holder.tv_ResultName.setText(bean.getResult());
		holder.tv_Suggestion.setText(bean.getSuggestion());
		holder.tv_CreateTime.setText(bean.getAuditDate());
		holder.tv_InvoiceStatusName.setText(bean.getInvoiceStatusName());
		holder.tv_goods_code.setText(bean.getCode());
		holder.tv_onlycode.setText(bean.getOnlyCode());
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
		holder.tv_Weight.setText(bean.getWeight());

		// Both counts stay 0 when the branch below skips its calculation because the package size
		// or the conversion value is not positive.
		double boxes = 0;
		double pieces = 0;

		// 箱装数量
		double Package = Double.parseDouble(list.get(position).getPackage());
		// 数量
		double num = Double.parseDouble(list.get(position).getNumber());

		// Package, number and acreage must be numeric strings, because Double.parseDouble throws
		// on null and on text that is not a number.
		double acreage = Double.parseDouble(list.get(position).getAcreage());

		// 箱=数量/箱装数量 件=数量%箱装数量
		if (list.get(position).getCirculateType().equals("1")) {
			// Type "1" splits the quantity directly. Boxes truncate toward zero, and pieces keep
			// the sign of the quantity because Java's % takes the dividend's sign. For example, 25
			// with a package of 10 gives 2 boxes and 5 pieces, and -25 gives -2 and -5.
			if (Package > 0) {
				if (num >= 0) {
					boxes = Math.floor(num / Package);

				} else {
					boxes = Math.ceil(num / Package);
				}
				pieces = num % Package;
			}

		} else if (list.get(position).getCirculateType().equals("2")) {// 先按转化关系折算成件数，再分箱

			// Type "2" rounds the converted quantity away from zero before splitting, so a partial
			// piece counts as a whole one. For example, a quotient of 23.4 with a package of 10
			// becomes 24, giving 2 boxes and 4 pieces; -23.4 becomes -24, giving -2 and -4.
			if (Package > 0 && acreage > 0) {
				double quotient = CommonUtil.pieceQuotient(num, acreage);
				if (num >= 0) {
					double all = Math.ceil(quotient);
					boxes = Math.floor(all / Package);
					pieces = all % Package;
				} else {
					double all = Math.floor(quotient);
					boxes = Math.ceil(all / Package);
					pieces = all % Package;
				}

			}

		} else {
			// Any other circulate type shows 0 boxes and 1 piece, whatever the quantity.
			boxes = 0;
			pieces = 1;

		}

		// String.valueOf on a double gives text such as "2.0", which passes through
		// CostUtils.AwayDot before it is displayed.
		holder.tv_box.setText(CostUtils.AwayDot( String.valueOf(boxes )));
		holder.tv_piece.setText(CostUtils.AwayDot( String.valueOf(pieces) ));
	
		// BigDecimal.toPlainString writes the conversion value without exponent notation, so
		// "1E+1" is shown as "10".
		String Acreage = new BigDecimal(list.get(position).getAcreage())
				.toPlainString();

		holder.tv_Acreage.setText(Acreage);
		holder.tv_Package.setText(bean.getPackage());
		
		// 方数
		Double acreageValue = Double.parseDouble(Acreage);
		// 数量
		Double quantityValue = Double.parseDouble(list.get(position).getNumber());

		if (list.get(position).getAcreage() != null) {

			if (list.get(position).getCirculateType().equals("1")) {//如果是固定转换
				
				// For type "1" the square-metre text is the conversion value times the quantity as
				// a double, so 1.5 and 10 show "15.0".
				holder.tv_m2.setText(String.valueOf(acreageValue * quantityValue));
				
			} else {//如果不是固定转换
				
				// Other types show the bean's delivery quantity text unchanged.
				holder.tv_m2.setText(list.get(position).getDeliveryQuantity());
				
			}

		} 

		holder.tv_ExpandAttribute.setText(bean.getExpandAttribute());
		holder.tv_GoodsRemarks.setText(bean.getGoodsRemarks());
		holder.tv_Remarks.setText(bean.getRemarks());
		
		return convertView;
	}
	
	/**
	 * Holds every text view of one detail row; getView looks up and refills all of them on each
	 * call.
	 */
	class ViewHolder{
		public TextView tv_type;// 单据名称
		public TextView tv_InvoiceNo;// 单号
		public TextView tv_CreateUser;// 制单人
		public TextView tv_ResultName;// 审核结果
		public TextView tv_Suggestion;// 审核意见
		public TextView tv_CreateTime;// 制单日期
		public TextView tv_InvoiceStatusName;// 单据状态
		public TextView tv_goods_code;// 商品编码
		public TextView tv_onlycode;// 唯一码
		public TextView tv_GoodsName;// 商品名称
		public TextView tv_brandname;// 品牌
		public TextView tv_kindname;// 品类
		public TextView tv_seriesname;// 系列
		public TextView tv_specification;// 规格
		public TextView tv_UnitName;// 单位
		public TextView tv_gradename;// 等级
		public TextView tv_colornumber;// 色号
		public TextView tv_warehousecode;// 仓库代码
		public TextView tv_warehousename;// 仓库
		public TextView tv_sositionnumber;// 货位号
		public TextView tv_Weight;// 重量
		public TextView tv_title;// 颜色动态变化
		public TextView tv_number;// 数量
		public TextView tv_box;// 箱数
		public TextView tv_piece;// 件数
		public TextView tv_Acreage;// 转化关系
		public TextView tv_Package;// 箱装数量
		public TextView tv_m2;// 平米
		public TextView tv_ExpandAttribute;// 扩展属性
		public TextView tv_GoodsRemarks;// 商品备注
		public TextView tv_Remarks;// 备注（表体）

	}
}
