/*
 * Shows purchase-adjustment lines grouped by order and customer, with a summary header in front.
 * Row 0 is a header carrying the two totals passed to setData. Rows 1 onward map to list entries
 * at position - 1, so the row count is one more than the list size. An entry whose order number is
 * "小计" is shown as a subtotal row, with only its two quantities passed through
 * CostUtils.stringSpiltadd; every other entry shows its full detail. Each getView call inflates a
 * fresh row of the matching type.
 */
package com.tortenia.iboss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.model.PurchaseDetailListBean;
import com.tortenia.iboss.utils.CostUtils;

import java.util.ArrayList;

/**
 * 
 *          采购调剂：分组展示（订单，客户）
 */
public class PurchaseDetailListAdapter extends BaseAdapter {
	private ArrayList<PurchaseDetailListBean> list;
	private Context context;
	ViewHolder holder = null;
	/**
	 * Shared holder for the header row, rebuilt on each header bind.
	 */
	HeaderViewHolder headerhoder = null;
	private LayoutInflater mLayoutInflater;
	/**
	 * Header totals shown in row 0; both stay null until setData is called.
	 */
	private String ApplyQuantity;
	private String ApprovedQuantity;

	public PurchaseDetailListAdapter(ArrayList<PurchaseDetailListBean> list,
			Context context) {
		super();
		this.list = list;
		this.context = context;
		mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Stores the header totals without refreshing the view. Call it before the list is shown, or
	 * call notifyDataSetChanged afterwards, so the header picks them up.
	 */
	public void setData(String ApplyQuantity, String ApprovedQuantity) {
		this.ApplyQuantity = ApplyQuantity;
		this.ApprovedQuantity = ApprovedQuantity;

	}

	@Override
	public int getCount() {
		// One extra row holds the header: 5 entries give 6 rows. A null list gives no rows at all,
		// header included.
		return list == null ? 0 : list.size() + 1;
	}

   @Override  
    public int getViewTypeCount() {        
        //标题部分0和数据部分1           
        return 2;         
    } 
	/** 
	               获取当前数据的类型
	 * @param position 数据位置
	 * @return 当前数据对应的类型，0是表头，1是数据 
	 */
   @Override  
   public int getItemViewType(int position) {     
       // Two view types keep header rows and data rows apart when the list view recycles them.
       return position == 0 ? 0 : 1;        
   }
	@Override
	public Object getItem(int position) {
		// Position 0 is the header, which has no bean behind it.
		return position == 0 ? null : list.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// convertView is ignored and a new row is inflated for every position, so a header view is
		// never reused as a data row.
		switch (getItemViewType(position)) {
		case 0:
			{
				convertView = mLayoutInflater.inflate(
						R.layout.item_header_purchase, null);
				headerhoder = new HeaderViewHolder();

				convertView.setTag(headerhoder);

				headerhoder.tv_ApplyQuantityl = (TextView) convertView
						.findViewById(R.id.tv_ApplyQuantityl);
				headerhoder.tv_ApprovedQuantity = (TextView) convertView
						.findViewById(R.id.tv_ApprovedQuantity);

				headerhoder.tv_ApplyQuantityl
						.setText(ApplyQuantity);
				headerhoder.tv_ApprovedQuantity.setText(ApprovedQuantity);
			}
			break;
		case 1:
			{
				convertView = mLayoutInflater.inflate(
						R.layout.item_purchase_detail_list, null);
				holder = new ViewHolder();

				convertView.setTag(holder);

				holder.ll_list = (LinearLayout) convertView
						.findViewById(R.id.ll_list);
				holder.tv_ordercode = (TextView) convertView
						.findViewById(R.id.tv_ordercode);
				holder.tv_goods_code = (TextView) convertView
						.findViewById(R.id.tv_goods_code);
				holder.tv_onlycode = (TextView) convertView
						.findViewById(R.id.tv_onlycode);
				holder.tv_specification = (TextView) convertView
						.findViewById(R.id.tv_specification);
				holder.tv_gradename = (TextView) convertView
						.findViewById(R.id.tv_gradename);
				holder.tv_organizationname = (TextView) convertView
						.findViewById(R.id.tv_organizationname);
				holder.tv_applyquantity = (TextView) convertView
						.findViewById(R.id.tv_applyquantity);
				holder.tv_approvedquantity = (TextView) convertView
						.findViewById(R.id.tv_approvedquantity);
				holder.ll_total = (LinearLayout) convertView
					.findViewById(R.id.ll_total);
				holder.tv_applyquantity_total = (TextView) convertView
					.findViewById(R.id.tv_applyquantity_total);
				holder.tv_approvedquantity_total = (TextView) convertView
						.findViewById(R.id.tv_approvedquantity_total);
			
				// Shifted by one to skip the header: position 1 reads entry 0.
				PurchaseDetailListBean bean = list.get(position - 1);
				// Subtotal rows and detail rows share one layout, so each bind sets the visibility
				// of both containers. getOrderNo must not return null here.
				if(bean.getOrderNo().equals("小计")){
					holder.ll_total.setVisibility(View.VISIBLE);
					holder.ll_list.setVisibility(View.GONE);
					holder.tv_applyquantity_total.setText(CostUtils.stringSpiltadd(bean.getApplyQuantity()));
					holder.tv_approvedquantity_total
					.setText(CostUtils.stringSpiltadd(bean.getApprovedQuantity()));
				}
				else{
					holder.ll_total.setVisibility(View.GONE);
					holder.ll_list.setVisibility(View.VISIBLE);
					holder.tv_ordercode.setText(bean.getOrderNo());
					holder.tv_goods_code.setText(bean.getCode());
					holder.tv_onlycode.setText(bean.getOnlyCode());
					holder.tv_specification.setText(bean.getSpecification());
					holder.tv_gradename.setText(bean.getGradeName());
					holder.tv_organizationname.setText(bean
							.getOrganizationName());
					holder.tv_applyquantity.setText(bean.getApplyQuantity());
					holder.tv_approvedquantity
							.setText(bean.getApprovedQuantity());
				}		
			}
			break;
		}
		return convertView;
	}

	class ViewHolder {
		public TextView tv_ordercode; // 订单单号
		public TextView tv_goods_code; // 货号
		public TextView tv_onlycode; // 唯一码
		public TextView tv_specification; // 规格

		public TextView tv_gradename; // 等级
		public TextView tv_organizationname; // 组织名称
		public TextView tv_applyquantity; // 申请数量

		public TextView tv_approvedquantity; // 批准数量
		public LinearLayout ll_list;
		
		public LinearLayout ll_total;
		public TextView tv_applyquantity_total;
		public TextView tv_approvedquantity_total;
	}

	class HeaderViewHolder {
		public TextView tv_ApplyQuantityl; // 申请数量
		public TextView tv_ApprovedQuantity; // 批准数量
	}
}
