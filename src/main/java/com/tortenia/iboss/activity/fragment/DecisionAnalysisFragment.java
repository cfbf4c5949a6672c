/*
 * Builds the decision-analysis tile grid from the user's rights and routes each tapped tile to its
 * report activity. findViewById appends up to seven FragmentGridViewModel entries to lists in a
 * fixed order, passes the list to a FragmentImageGridAdapter and registers this fragment as the
 * item click listener. onItemClick reads the tile back by position, reports it to the listener set
 * via setOnDataSendListener, and chooses the activity by comparing the tile's title with the
 * literals used when the tile was built.
 */
package com.tortenia.iboss.activity.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseFragment;
import com.tortenia.iboss.activity.report.AmoebaActivity;
import com.tortenia.iboss.activity.report.InventoryAnalysisActivity;
import com.tortenia.iboss.activity.report.MonthlySalesAmountAnalysisReportActivity;
import com.tortenia.iboss.activity.report.PerItemProfitReportActivity;
import com.tortenia.iboss.activity.report.SalesPaymentRankActivity;
import com.tortenia.iboss.activity.report.SalesPerformanceActivity;
import com.tortenia.iboss.activity.report.WarehouseAgeAnalysisActivity;
import com.tortenia.iboss.adapters.FragmentImageGridAdapter;
import com.tortenia.iboss.constant.Constants;
import com.tortenia.iboss.model.FragmentGridViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 决策分析
 */
public class DecisionAnalysisFragment extends IBossBaseFragment implements
		AdapterView.OnItemClickListener {
	private GridView gridView;
	private TextView tvNoReport;
	/**
	 * Shared by findViewById and onItemClick; a grid position is used directly as an index here,
	 * so the list order must match the adapter's data.
	 */
	List<FragmentGridViewModel> lists;
	private long lastClickTime;

	private OnDataDecisionSendListener mListener;

	@Override
	protected int initContentView() {
		return R.layout.decision_analysis_fragment;
	}

	@Override
	protected void findViewById() {
		gridView = (GridView) getActivity().findViewById(
				R.id.gv_fragement_report_dec);
		tvNoReport=(TextView)getActivity().findViewById(R.id.tv_no_report);
		FragmentImageGridAdapter figa = new FragmentImageGridAdapter(
				getActivity());

		lists = new ArrayList<FragmentGridViewModel>();
		FragmentGridViewModel model;

		model = new FragmentGridViewModel();
		
		// Only this first tile is shown when the rights string is empty. Each later tile needs its
		// own constant found in mRights. For example, if the rights contain the inventory-age and
		// sales-performance constants and none of the others, two tiles result: inventory age at
		// position 0 and sales performance at position 1.
		if(mRights.equals("") || mRights.contains(Constants.FUNCTION_SINGLE_PROFIT_REPORT_ANDROID)){
			model = new FragmentGridViewModel();
			model.setImageID(R.drawable.peritemprofit);
			model.setImageTitle("每单利润表");
			lists.add(model);
		}

		if(mRights.contains(Constants.FUNCTION_SALES_ANALYSIS_BYMONTH_REPORT_ANDROID)){
			model = new FragmentGridViewModel();
			model.setImageID(R.drawable.monthly_sales);
			model.setImageTitle("月销售额分析");
			lists.add(model);
		}
		
		if(mRights.contains(Constants.FUNCTION_INVENTORY_AGE_REPORT_ANDROID)){
			model = new FragmentGridViewModel();
			model.setImageID(R.drawable.inventory_age);
			model.setImageTitle("库龄分析");
			lists.add(model);
		}
		
		if(mRights.contains(Constants.FUNCTION_SALES_BACKAMOUNT_RANKING_REPORT_ANDROID)){
			model = new FragmentGridViewModel();
			model.setImageID(R.drawable.sales_backamount);
			model.setImageTitle("销售回款排行");
			lists.add(model);
		}
		
		if(mRights.contains(Constants.FUNCTION_SALES_PERFORMANCE_RANKING_REPORT_ANDROID)){
			model = new FragmentGridViewModel();
			model.setImageID(R.drawable.sales_performance);
			model.setImageTitle("销售业绩排行");
			lists.add(model);
		}
		
		if(mRights.contains(Constants.FUNCTION_INVENTORY_STATISTICS_ANDROID)){
			model = new FragmentGridViewModel();
			model.setImageID(R.drawable.icon_inventoryanalysis);
			model.setImageTitle("库存分析表");
			lists.add(model);
		}
		
		// Tiles are appended in this order, which fixes their grid positions.
		if(mRights.contains(Constants.FUNCTION_AMIBA_ANALYSIS_ANDROID)){
			model = new FragmentGridViewModel();
			model.setImageID(R.drawable.amibaprofit);
			model.setImageTitle("阿米巴利润报表");
			lists.add(model);
		}

		figa.setData(lists);
		gridView.setAdapter(figa);
		gridView.setOnItemClickListener(this);
		// If no right matched, the list is empty and the placeholder text is made visible.
		if(lists.size()==0){
			tvNoReport.setVisibility(View.VISIBLE);
		}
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

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		FragmentGridViewModel fgv = lists.get(position);

		// 防止重复点击
		if (Math.abs(System.currentTimeMillis() - lastClickTime) < Constants.MIN_CLICK_TIME) {
			return;
		}
		lastClickTime = System.currentTimeMillis();
		
		if (mListener != null) {
			// The listener hears about every accepted tap before any activity starts.
			mListener.setDecisionData(fgv);
		}

		// Each literal here must match the title set in findViewById. A tile whose title matches
		// no branch only notifies the listener.
		if (fgv.getImageTitle().equals("每单利润表")) {
			Intent intent = new Intent();
			intent.setClass(getActivity(),PerItemProfitReportActivity.class);
			startActivity(intent);
		} else if (fgv.getImageTitle().equals("月销售额分析")) {
			Intent intent = new Intent();
			intent.setClass(getActivity(),MonthlySalesAmountAnalysisReportActivity.class);
			startActivity(intent);
		} else if (fgv.getImageTitle().equals("库龄分析")) {
			Intent intent = new Intent();
			intent.setClass(getActivity(),WarehouseAgeAnalysisActivity.class);
			startActivity(intent);
		} else if (fgv.getImageTitle().equals("销售回款排行")) {
			Intent intent = new Intent();
			intent.setClass(getActivity(),SalesPaymentRankActivity.class);
			startActivity(intent);
		} else if (fgv.getImageTitle().equals("销售业绩排行")) {
			Intent intent = new Intent();
			intent.setClass(getActivity(),SalesPerformanceActivity.class);
			startActivity(intent);
		} else if (fgv.getImageTitle().equals("库存分析表")) {
			Intent intent = new Intent();
			intent.setClass(getActivity(),InventoryAnalysisActivity.class);
			startActivity(intent);
		}else if (fgv.getImageTitle().equals("阿米巴利润报表")) {
			Intent intent = new Intent();
			intent.setClass(getActivity(),AmoebaActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * 设置Fragment要传的数据
	 */
	public void setOnDataSendListener(OnDataDecisionSendListener listener) {
		mListener = listener;
	}

	/**
	 * 内部接口，用于Activity和Fragment之间的数据传递
	 */
	public interface OnDataDecisionSendListener {
		/**
		 * 设置从Fragment要传递给Activity的数据
		 */
		void setDecisionData(FragmentGridViewModel fragment);
	}

}
