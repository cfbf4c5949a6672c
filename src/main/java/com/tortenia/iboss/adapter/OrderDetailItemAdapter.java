/*
 * Feeds a list view with one row per sales order record, each row showing the record's identifying
 * text and a set of amounts. The list view calls getCount and getView. getView inflates a row only
 * when no recycled row is passed in, keeps the row's text views in a ViewHold stored as the row's
 * tag, and then copies every field of the record at that position into those views. The adapter
 * holds the caller's list reference, so the list must be non-null, and changes to it appear only
 * after the list view is told to refresh.
 */
package com.tortenia.iboss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.model.SaleOrderDetail;

import java.util.List;

/**
 * @Description 订单简要信息适配器
 * 
 */
public class OrderDetailItemAdapter extends BaseAdapter
{

	/**
	 * Used only to obtain a LayoutInflater for building new rows.
	 */
	private Context mContext;
	/**
	 * Records read by row position; this is the same reference the caller passed in, not a copy.
	 */
	private List<SaleOrderDetail> mList;

	public OrderDetailItemAdapter(Context pContext, List<SaleOrderDetail> pList)
	{
		mContext = pContext;
		mList = pList;
	}

	public int getCount()
	{
		// The row count is the list size, so an empty list gives no rows.
		return mList.size();
	}

	public Object getItem(int position)
	{
		// Returns the record itself; a position outside 0..size-1 makes List.get throw
		// IndexOutOfBoundsException.
		return mList.get(position);
	}

	public long getItemId(int position)
	{
		// The row id is just the position, so ids shift when records are inserted or removed ahead
		// of a row.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHold viewhold = null;
		// Obtained on every call, although it is needed only when a new row is inflated.
		LayoutInflater inflater = LayoutInflater.from(mContext);

		// A null convertView means the list view has no recycled row to offer, so a new one is
		// built. Otherwise the recycled row's cached holder is reused and only its texts change.
		if (convertView == null)
		{
			viewhold = new ViewHold();

			// A null root inflates the row unattached; the list view attaches it later and
			// supplies its layout parameters.
			convertView = inflater.inflate(R.layout.order_detail_list_item, null);

			viewhold.invoiceNo = (TextView) convertView.findViewById(R.id.invoiceNo);// 单据编号
			viewhold.invoiceType = (TextView) convertView.findViewById(R.id.invoiceType);// 单据类型
			viewhold.customerName = (TextView) convertView.findViewById(R.id.customerName);// 客户名称
			viewhold.saleOrderTypeName = (TextView) convertView.findViewById(R.id.saleOrderTypeName);// 销货单类型
			viewhold.customerCode = (TextView) convertView.findViewById(R.id.customerCode);// 客户编码
			viewhold.contacts = (TextView) convertView.findViewById(R.id.contacts);// 客户联系人
			viewhold.telephone = (TextView) convertView.findViewById(R.id.telephone);// 客户联系电话
			viewhold.goodsAmount = (TextView) convertView.findViewById(R.id.goodsAmountTxt);// 销售金额
			viewhold.discountAmount = (TextView) convertView.findViewById(R.id.discountAmountTxt);// 优惠金额
			viewhold.markedPriceAmount = (TextView) convertView.findViewById(R.id.markedPriceAmountTxt);// 代金券金额
			viewhold.feeAmount = (TextView) convertView.findViewById(R.id.feeAmountTxt);// 费用金额
			viewhold.depositReceivedAmount = (TextView) convertView.findViewById(R.id.depositReceivedAmountTxt);// 定金抵扣金额
			viewhold.receivableAmount = (TextView) convertView.findViewById(R.id.receivableAmountTxt);// 金额
			viewhold.totalAmount = (TextView) convertView.findViewById(R.id.totalAmountTxt);// 销售金额
			viewhold.accountReceivableAmount = (TextView) convertView.findViewById(R.id.accountReceivableAmountTxt);// 挂账金额
			viewhold.toSalesAmount = (TextView) convertView.findViewById(R.id.toSalesAmountTxt);// 应收金额
			viewhold.toFactSalesAmount = (TextView) convertView.findViewById(R.id.toFactSalesAmountTxt);// 实收金额
			viewhold.useEarnestAmount = (TextView) convertView.findViewById(R.id.useEarnestAmountTxt);// 使用定金额
			viewhold.totalEarnestAmount = (TextView) convertView.findViewById(R.id.totalEarnestAmountTxt);// 剩余定金额
			viewhold.accountDate = (TextView) convertView.findViewById(R.id.accountDateTxt);// 挂账期限
			viewhold.receivableSum = (TextView) convertView.findViewById(R.id.receivableSumTxt);// 合计金额
			// Keeping the holder as the tag lets later calls skip these 21 findViewById lookups.
			convertView.setTag(viewhold);
		}
		else
		{
			// Any recycled row must have come from this adapter's layout, because the tag is cast
			// to ViewHold without a check.
			viewhold = (ViewHold) convertView.getTag();
		}

		// Every view below is rewritten on each bind, so a recycled row never keeps values from
		// its earlier record. A new field needs both a lookup above and a setText here.
		SaleOrderDetail detailItem = mList.get(position);
		viewhold.invoiceNo.setText(detailItem.getInvoiceNo());
		viewhold.invoiceType.setText(detailItem.getInvoiceType());
		viewhold.saleOrderTypeName.setText(detailItem.getOrderSalesTypeName());
		viewhold.customerCode.setText(detailItem.getCustomerCode());
		viewhold.customerName.setText(detailItem.getCustomerName());
		viewhold.contacts.setText(detailItem.getContacts());
		viewhold.telephone.setText(detailItem.getTelephone());
		// Concatenating with an empty string turns the amount into text with Java's default
		// conversion. If a getter returned an int, passing it directly would select setText(int),
		// which reads the value as a resource id.
		viewhold.goodsAmount.setText("" + detailItem.getGoodsAmount());
		viewhold.discountAmount.setText("" + detailItem.getDiscountAmount());
		viewhold.markedPriceAmount.setText("" + detailItem.getMarkedPriceAmount());
		viewhold.feeAmount.setText("" + detailItem.getFeeAmount());
		viewhold.depositReceivedAmount.setText("" + detailItem.getDepositReceivedAmount());
		viewhold.receivableAmount.setText("" + detailItem.getReceivableAmount());
		viewhold.totalAmount.setText("" + detailItem.getTotalAmount());
		viewhold.accountReceivableAmount.setText("" + detailItem.getAccountReceivableAmount());
		viewhold.toSalesAmount.setText("" + detailItem.getToSalesAmount());
		viewhold.toFactSalesAmount.setText("" + detailItem.getToFactSalesAmount());
		viewhold.useEarnestAmount.setText("" + detailItem.getUseEarnestAmount());
		viewhold.totalEarnestAmount.setText("" + detailItem.getTotalEarnestAmount());
		viewhold.receivableSum.setText("" + detailItem.getReceivableSum());
		// The date text is shown exactly as returned, with no formatting.
		viewhold.accountDate.setText(detailItem.getAccountDate());

		return convertView;
	}

	/**
	 * Caches one row's text views so a recycled row is rebound without lookups. The fields are
	 * private, but the enclosing adapter can still read and write them directly.
	 */
	public static class ViewHold
	{
		private TextView invoiceNo; // 单据编号
		private TextView invoiceType; // 单据类型
		private TextView customerName; // 客户名称
		private TextView saleOrderTypeName; // 销货单类型
		private TextView customerCode; // 客户编码
		private TextView contacts; // 客户联系人
		private TextView telephone; // 客户联系电话
		private TextView goodsAmount; // 销售金额
		private TextView discountAmount; // 优惠金额
		private TextView markedPriceAmount; // 代金券金额
		private TextView feeAmount; // 费用金额
		private TextView depositReceivedAmount; // 定金抵扣金额
		private TextView receivableAmount; // 金额
		private TextView totalAmount; // 销售金额
		private TextView accountReceivableAmount; // 挂账金额
		private TextView toSalesAmount; // 应收金额
		private TextView toFactSalesAmount; // 实收金额
		private TextView useEarnestAmount; // 使用定金额
		private TextView totalEarnestAmount; // 剩余定金额
		private TextView accountDate; // 挂账期限
		private TextView receivableSum; // 合计金额
	}

}
