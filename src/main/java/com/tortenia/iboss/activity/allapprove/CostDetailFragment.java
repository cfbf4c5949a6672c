/*
 * Lists payment detail rows that arrive in the fragment arguments under "paylist". The ListView is
 * looked up in the host activity's view tree, not the fragment's own view, so the host layout must
 * contain listview_cost. The other hooks are empty, and the parameter fields below are never read
 * here.
 */
package com.tortenia.iboss.activity.allapprove;

import android.widget.ListView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseFragment;
import com.tortenia.iboss.adapter.CostFragmentAdapter;
import com.tortenia.iboss.model.PayDetailBean;

import java.util.ArrayList;

public class CostDetailFragment extends IBossBaseFragment {

	private ListView listView;
	private CostFragmentAdapter adapter;
	private String InvoiceID;

	private ArrayList<PayDetailBean> list;

	/** 参数 */
	private String DocumentType = "", DocumentNo = "", ReviewerName = "",
			Suggestion = "", Result = "2", mStartDate = "", mEndDate = "";

	@Override
	protected int initContentView() {
		return R.layout.cost_detail_fragment;
	}

	@Override
	protected void findViewById() {
		// This empty list is replaced right away by the argument list, which is what the adapter
		// receives.
		list = new ArrayList<PayDetailBean>();
		listView = (ListView) getActivity().findViewById(R.id.listview_cost);
		listView.setDividerHeight(0);
		list = (ArrayList<PayDetailBean>) getArguments().getSerializable(
				"paylist");

		adapter = new CostFragmentAdapter(list, getActivity());
		listView.setAdapter(adapter);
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
