/*
 * Fills the stock-detail page from the arguments Bundle that the hosting activity sets. It writes
 * the summary bean's header fields into TextViews and binds the stock rows to a list through
 * InventoryDetailAdapter. All setup happens in findViewById and the other overrides are empty. The
 * "paylist" entry in the shared Bundle is not read here.
 */
package com.tortenia.iboss.activity.allapprove;

import android.os.Bundle;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseFragment;
import com.tortenia.iboss.view.MyListView;
import com.tortenia.iboss.adapter.InventoryDetailAdapter;
import com.tortenia.iboss.model.InventoryBean;
import com.tortenia.iboss.model.InventoryDetailBean;

import java.util.ArrayList;

public class InventoryDetailFragment extends IBossBaseFragment {

	private TextView mTv_type;// 类型
	private TextView mTv_code;// 单据编码
	private TextView mTv_document_status;// 单据状态
	private TextView mTv_CreateUser;// 申请人
	private TextView mTv_result;// 审核结果
	private TextView mTv_Suggestion;// 审批意见
	private TextView mTv_AuditDate;// 审批日期
	private TextView mTv_FeeAmount;// 费用金额
	private TextView mTv_AccountDate;// 入账日期
	private TextView mTv_InvoiceCreateUserName;// 录单人
	private TextView mTv_InvoiceCreateTime;// 录单日期
	private TextView mTv_ContractNumber;// 合同号
	private TextView mTv_InvoiceRemarks;// 库存备注
	private ArrayList<InventoryDetailBean> list;// 库存明细数据
	private MyListView mListview;
	private InventoryDetailAdapter adapter;// 适配器
	private String InvoiceID;// 单据ID（以主表id为主）

	private String DocumentType = "";// 单据类型
	private String DocumentNo = "";// 单号
	private String ReviewerName = "";// 审批人
	private String Suggestion = "";// 审批建议
	private String Result = "2";// 审核结果 0 不通过 1 通过 2 待审 3作废
	private String mStartDate = "";// 开始日期
	private String mEndDate = "";// 结束日期

	@Override
	protected int initContentView() {
		return R.layout.inventory_detail_fragment;
	}

	@Override
	protected void findViewById() {
		list = new ArrayList<InventoryDetailBean>();
		Bundle bundle = getArguments();
		// Requires setArguments to have been called with a "list" entry; the adapter below is
		// built from this list.
		list = (ArrayList<InventoryDetailBean>) bundle.getSerializable("list");

		adapter = new InventoryDetailAdapter(list, getActivity());
		
		// The same summary bean the activity received in its Intent; every header field below
		// comes from it.
		InventoryBean bean = (InventoryBean) bundle.getSerializable("bean");

		// Views are looked up through the hosting activity's hierarchy rather than this fragment's
		// own view, so each id resolves to the first matching view anywhere in the activity.
		mTv_type = (TextView) getActivity().findViewById(R.id.tv_type);
		mTv_type.setText(bean.getBusinessFunctionName());
		
		mTv_code = (TextView) getActivity().findViewById(R.id.tv_code);
		mTv_code.setText(bean.getInvoiceNo());
		
		mTv_document_status = (TextView) getActivity().findViewById(R.id.tv_document_status);
		mTv_document_status.setText(bean.getInvoiceStatusName());
		
		mTv_CreateUser = (TextView) getActivity().findViewById(R.id.tv_CreateUser);
		mTv_CreateUser.setText(bean.getReviewerName());
		
		mTv_result = (TextView) getActivity().findViewById(R.id.tv_result);
		// Shows the bean's result string exactly as stored, with no mapping from code to label
		// here.
		mTv_result.setText(bean.getResult());
		
		mTv_Suggestion = (TextView) getActivity().findViewById(R.id.tv_Suggestion);
		mTv_Suggestion.setText(bean.getSuggestion());
		
		mTv_AuditDate = (TextView) getActivity().findViewById(R.id.tv_AuditDate);
		mTv_AuditDate.setText(bean.getAuditDate());
		
		mTv_FeeAmount = (TextView) getActivity().findViewById(R.id.tv_FeeAmount);
		mTv_FeeAmount.setText(bean.getFeeAmount());
		
		mTv_AccountDate = (TextView) getActivity().findViewById(R.id.tv_AccountDate);
		mTv_AccountDate.setText(bean.getAccountDate());
		
		mTv_InvoiceCreateUserName = (TextView) getActivity().findViewById(R.id.tv_InvoiceCreateUserName);
		mTv_InvoiceCreateUserName.setText(bean.getCreateUserName());
		
		mTv_InvoiceCreateTime = (TextView) getActivity().findViewById(R.id.tv_InvoiceCreateTime);
		mTv_InvoiceCreateTime.setText(bean.getCreateTime());
		
		mTv_ContractNumber = (TextView) getActivity().findViewById(R.id.tv_ContractNumber);
		// The contract number is always set to an empty string rather than taken from the bean.
		mTv_ContractNumber.setText("");
		
		mTv_InvoiceRemarks = (TextView) getActivity().findViewById(R.id.tv_InvoiceRemarks);
		mTv_InvoiceRemarks.setText(bean.getRemarks());
		
		mListview = (MyListView) getActivity().findViewById(R.id.listview);
		// 设置listview分割线高度
		mListview.setDividerHeight(0);
		// The adapter was built above from the argument list, so the rows appear as soon as it is
		// attached.
		mListview.setAdapter(adapter);
	}

	@Override
	protected void setOnClick() {

	}

	@Override
	protected void setTitleBar() {

	}

	@Override
	protected void initData() {
		
	}

}
