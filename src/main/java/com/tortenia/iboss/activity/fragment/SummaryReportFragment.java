/*
 * Builds a grid of report tiles, filtered by the user's rights string mRights, and opens the
 * matching report screen when a tile is tapped. findViewById fills lists with
 * FragmentGridViewModel entries (icon and title), hands the list to FragmentImageGridAdapter and
 * registers this fragment as the grid's click listener. onItemClick reads the same list by
 * position, notifies an optional OnDataSummarySendListener, then starts an activity chosen by
 * comparing the tile's title string. The titles written in findViewById and those compared in
 * onItemClick must stay identical, since the title is the only link between a tile and its screen.
 */
package com.tortenia.iboss.activity.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.allapprove.AllApproveActivity;
import com.tortenia.iboss.activity.common.IBossBaseFragment;
import com.tortenia.iboss.activity.report.GoodsSalesWellUnsalableAnalysisReportActivity;
import com.tortenia.iboss.activity.report.SalesCollectActivity;
import com.tortenia.iboss.activity.report.SalesProfitActivity;
import com.tortenia.iboss.activity.report.StaffAchievementActivity;
import com.tortenia.iboss.activity.sales.order.SalesOrderActivity;
import com.tortenia.iboss.adapters.FragmentImageGridAdapter;
import com.tortenia.iboss.constant.Constants;
import com.tortenia.iboss.model.FragmentGridViewModel;

import java.util.ArrayList;
import java.util.List;

public class SummaryReportFragment extends IBossBaseFragment implements AdapterView.OnItemClickListener{
	
	/**
	 * Optional callback set through setOnDataSendListener; it stays null until then and is skipped
	 * while null.
	 */
	private OnDataSummarySendListener mListener;
	private GridView gridView;
	private TextView tvNoReport;
	/**
	 * Time of the last accepted tap in milliseconds; it starts at 0, so the first tap always
	 * passes the debounce check.
	 */
	private long lastClickTime;
	/**
	 * Tiles in display order; onItemClick indexes it with the grid position, so it must be the
	 * same list that was given to the adapter.
	 */
	List<FragmentGridViewModel> lists;
	
	/**
	 * Lets the host receive the tapped tile's model before the report screen is started.
	 */
	public interface OnDataSummarySendListener {
		public void setSummaryData(FragmentGridViewModel model);
	}
	
	@Override
	protected int initContentView() {
		return R.layout.summary_report_fragment;
	}
	
	@Override
	protected void setTitleBar() {
		
	}

	@Override
	protected void findViewById() {
		// Looks views up in the host activity's view tree, so these ids must be present there once
		// the fragment's layout is attached.
		this.gridView = (GridView)getActivity().findViewById(R.id.gv_fragement_report_sum);
		this.tvNoReport = (TextView)getActivity().findViewById(R.id.tv_no_report);
		FragmentImageGridAdapter adapter = new FragmentImageGridAdapter(getActivity());
		
		lists = new ArrayList<FragmentGridViewModel>();
		
		FragmentGridViewModel model = new FragmentGridViewModel();
		
		
		// An empty rights string shows this tile and the sales summary, profit and staff
		// performance tiles, while the best-seller and approval tiles appear only when their codes
		// are in mRights. Rights are matched as substrings by contains; an empty mRights gives
		// four tiles, in the order added below.
		if (mRights.equals("")||mRights.contains(Constants.FUNCTION_ORDER_SALE_REPORT_ANDROID)) {
			//订单销售单
			model.setImageID(R.drawable.report_order);
			model.setImageTitle("订单销售单");
			lists.add(model);
		}
		
		
		// A fresh model is made for each tile so each list entry is its own object; reusing one
		// instance would make every tile show the last title set.
		if (mRights.contains(Constants.FUNCTION_BEST_SELLERS_ANALYSIS_REPORT_ANDROID)) {
			//商品畅滞销
			model = new FragmentGridViewModel();
			model.setImageID(R.drawable.best_sellers);
			model.setImageTitle("商品畅滞销");
			lists.add(model);
		}
		
		if (mRights.contains(Constants.FUNCTION_AUDIT_SUMMARY_ANDROID)) {
			//审批汇总表
			model = new FragmentGridViewModel();
			model.setImageID(R.drawable.approvesummary);
			model.setImageTitle("审批汇总表");
			lists.add(model);
			
			
		}
		
		if (mRights.equals("")||mRights.contains(Constants.FUNCTION_SALES_SUMMARYS_DATA_ANDROID)) {
			//销售汇总报表
			model = new FragmentGridViewModel();
			model.setImageID(R.drawable.salessummary);
			model.setImageTitle("销售汇总报表");
			lists.add(model);
			
		}
		
		if (mRights.equals("")||mRights.contains(Constants.FUNCTION_SALES_PROFIT_ANDROID)) {
			//销售利润报表
			model = new FragmentGridViewModel();
			model.setImageID(R.drawable.salesprofit);
			model.setImageTitle("销售利润报表");
			lists.add(model);
		}
		
		if (mRights.equals("")||mRights.contains(Constants.FUNCTION_PERFORMANCE_DATA_ANDROID)) {
			//业务员业绩报表
			model = new FragmentGridViewModel();
			model.setImageID(R.drawable.staffperformance);
			model.setImageTitle("业务员业绩报表");
			lists.add(model);
		}
		
		adapter.setData(lists);
		this.gridView.setAdapter(adapter);
		this.gridView.setOnItemClickListener(this);
		
		// With no permitted tile the empty-state text is shown; nothing here hides it again, as
		// the list is built once.
		if (lists.size() == 0) {
			tvNoReport.setVisibility(View.VISIBLE);
		}
		
	}
	
	

	@Override
	protected void setOnClick() {
		
	}

	@Override
	protected void initData() {
		
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Read before the debounce check; the position comes from the grid, which shows exactly
		// the entries of lists.
		FragmentGridViewModel model = lists.get(position);
		
		// ignore repeated taps within one second
		if (Math.abs((System.currentTimeMillis() - lastClickTime)) >= Constants.MIN_CLICK_TIME) {
			lastClickTime = System.currentTimeMillis();
			
			//启动接口
			if(mListener != null) {
				// Fires before the title dispatch, so the listener hears of every accepted tap,
				// including one whose title matches no branch below.
				mListener.setSummaryData(model);
			}
			
			// Dispatch is by exact title text; a title added in findViewById without a branch here
			// reaches the listener but opens no screen.
			if(model.getImageTitle().equals("订单销售单")) {
			//订单销售单
				Intent intent = new Intent();
				intent.setClass(getActivity(), SalesOrderActivity.class);
				startActivity(intent);
			} else if(model.getImageTitle().equals("商品畅滞销")) {
				//商品畅滞销
				Intent intent = new Intent();
				intent.setClass(getActivity(), GoodsSalesWellUnsalableAnalysisReportActivity.class);
				startActivity(intent);
				
			} else if(model.getImageTitle().equals("审批汇总表")) {
				//审批汇总表
				Intent intent = new Intent();
				intent.setClass(getActivity(), AllApproveActivity.class);//审批汇总
				startActivity(intent);
				
			} else if(model.getImageTitle().equals("销售汇总报表")) {
				//销售汇总报表
				Intent intent = new Intent();
				intent.setClass(getActivity(), SalesCollectActivity.class);
				startActivity(intent);
			} else if(model.getImageTitle().equals("销售利润报表")) {
				//销售利润报表
				Intent intent = new Intent();
				intent.setClass(getActivity(), SalesProfitActivity.class);
				startActivity(intent);
			} else if(model.getImageTitle().equals("业务员业绩报表")) {
				//业务员业绩报表
				Intent intent = new Intent();
				intent.setClass(getActivity(), StaffAchievementActivity.class);
				startActivity(intent);
			} 
			
		}
	}

	/**
	 * Set this before the user can tap a tile; taps made earlier reach no listener.
	 */
	public void setOnDataSendListener(OnDataSummarySendListener listener) {
		this.mListener = listener;
	}

}
