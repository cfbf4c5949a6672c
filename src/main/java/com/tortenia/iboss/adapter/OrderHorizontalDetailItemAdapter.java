/*
 * Supplies a list view with sales order rows that scroll sideways in step with a shared header.
 * The caller passes the row layout id and a header layout. Each newly inflated row finds its own
 * MyHScrollView and registers a listener on the header's MyHScrollView, so when the header
 * scrolls, that row is smoothly scrolled to the same offsets. Binding otherwise follows the usual
 * holder pattern: text views are looked up once per inflated row, kept in a ViewHold tag, and
 * rewritten from the record at each position on every call.
 */
package com.tortenia.iboss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.model.SaleOrderDetail;
import com.tortenia.iboss.view.MyHScrollView;

import java.util.List;

/**
 * @Description 订单详细列表
 * 
 */
public class OrderHorizontalDetailItemAdapter extends BaseAdapter {

	/**
	 * Used only to create the inflater for new rows.
	 */
	private Context mContext;
	/**
	 * Records shown by position, held as the caller's reference.
	 */
	private List<SaleOrderDetail> mList;
	/**
	 * Row layout chosen by the caller. It must contain a MyHScrollView with id
	 * horizontalScrollView and every text view id looked up below, or the casts or binding fail.
	 */
	private int id_row_layout;
	/**
	 * Header whose horizontalScrollView drives every row's horizontal position. It must already
	 * contain that view when the first row is built.
	 */
	private RelativeLayout mHead;

	/**
	 * Arguments are stored as given, with no null checks.
	 */
	public OrderHorizontalDetailItemAdapter(Context pContext, RelativeLayout mHead, int id_row_layout,
			List<SaleOrderDetail> pList) {
		mContext = pContext;
		mList = pList;
		this.id_row_layout = id_row_layout;
		this.mHead = mHead;
	}

	public int getCount() {
		// Row count is the list size; an empty list shows only the header.
		return mList.size();
	}

	public Object getItem(int position) {
		// An out-of-range position throws IndexOutOfBoundsException from List.get.
		return mList.get(position);
	}

	public long getItemId(int position) {
		// Ids are positions and change if records ahead of a row move.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHold viewhold = null;
		LayoutInflater inflater = LayoutInflater.from(mContext);

		// Scroll linking and view lookups happen only for a newly inflated row. A recycled row
		// keeps both through its tag and the listener registered when it was first built.
		if (convertView == null) {
			viewhold = new ViewHold();

			convertView = inflater.inflate(id_row_layout, null);
			// 滚动动作
			MyHScrollView scrollView = (MyHScrollView) convertView.findViewById(R.id.horizontalScrollView);
			// The header's scroller is looked up again for each new row. Registration is needed
			// once per row because each listener holds exactly one row scroller.
			MyHScrollView headSrcrollView = (MyHScrollView) mHead.findViewById(R.id.horizontalScrollView);
			headSrcrollView.AddOnScrollChangedListener(new OnScrollChangedListenerImp(scrollView));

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
			// The tag carries the holder to later calls that receive this row for reuse.
			convertView.setTag(viewhold);
		} else {
			// The cast assumes the recycled row came from this adapter's row layout.
			viewhold = (ViewHold) convertView.getTag();
		}

		// All text views are rewritten on every bind so a recycled row shows only the current
		// record. A new column needs both a lookup and a setText.
		SaleOrderDetail detailItem = mList.get(position);
		viewhold.invoiceNo.setText(detailItem.getInvoiceNo());
		viewhold.invoiceType.setText(detailItem.getInvoiceType());
		viewhold.saleOrderTypeName.setText(detailItem.getOrderSalesTypeName());
		viewhold.customerCode.setText(detailItem.getCustomerCode());
		viewhold.customerName.setText(detailItem.getCustomerName());
		viewhold.contacts.setText(detailItem.getContacts());
		viewhold.telephone.setText(detailItem.getTelephone());
		// Amounts become text through empty-string concatenation, which uses Java's default number
		// conversion.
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
		viewhold.accountDate.setText(detailItem.getAccountDate());

		return convertView;
	}

	/**
	 * Forwards header scroll changes to one row. onScrollChanged receives the header's new left
	 * and top offsets and smooth-scrolls the stored row scroller to them. For example, a header
	 * moved to l=240, t=0 brings that row to x=240 as well.
	 */
	class OnScrollChangedListenerImp implements MyHScrollView.OnScrollChangedListener {
		MyHScrollView mScrollViewArg;

		public OnScrollChangedListenerImp(MyHScrollView scrollView) {
			mScrollViewArg = scrollView;
		}

		@Override
		public void onScrollChanged(int l, int t, int oldl, int oldt) {
			mScrollViewArg.smoothScrollTo(l, t);
		}
	};

	/**
	 * Caches a row's text views so a recycled row is rebound without lookups.
	 */
	public static class ViewHold {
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
		HorizontalScrollView scrollView;// 滚动条
	}

}
