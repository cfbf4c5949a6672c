/*
 * Builds a grid of real-time report tiles from the user's rights and opens the matching report
 * screen when a tile is tapped. findViewById fills lists with a FragmentGridViewModel for each
 * permitted report, gives it to a FragmentImageGridAdapter and makes this fragment the click
 * listener. onItemClick reads the tapped tile back by position, notifies any listener set through
 * setOnDataSendListener, and picks the activity by the tile's title.
 */
package com.tortenia.iboss.activity.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseFragment;
import com.tortenia.iboss.activity.report.CustomerCurrentBalanceReportActivity;
import com.tortenia.iboss.activity.report.DailyActivity;
import com.tortenia.iboss.adapters.FragmentImageGridAdapter;
import com.tortenia.iboss.constant.Constants;
import com.tortenia.iboss.model.FragmentGridViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 实时报表
 */
public class CurrentStatementFragment extends IBossBaseFragment implements
		AdapterView.OnItemClickListener {
	private GridView gridView;
	private TextView tvNoReport;
	/**
	 * Grid positions index straight into this list in onItemClick, so its order must match what
	 * was handed to the adapter.
	 */
	List<FragmentGridViewModel> lists;
	private long lastClickTime;
	
	private OnDataCurrentSendListener mListener;
	
	@Override
	protected int initContentView() {
		return R.layout.current_stateme_fragment;
	}

	@Override
	protected void findViewById() {
		gridView = (GridView) getActivity().findViewById(R.id.gv_fragement_report_cur);
		tvNoReport=(TextView)getActivity().findViewById(R.id.tv_no_report);

		FragmentImageGridAdapter figa = new FragmentImageGridAdapter(
				getActivity());
		
		lists = new ArrayList<FragmentGridViewModel>();
		FragmentGridViewModel model;
		
		model = new FragmentGridViewModel();
		// An empty rights string shows this tile; otherwise mRights must contain the daily-report
		// constant. The next tile follows the same rule.
		if(mRights.equals("") || mRights.contains(Constants.FUNCTION_INTELLIGENT_ANDROIDPHONE_DAILYREPORT)){
			model = new FragmentGridViewModel();
			model.setImageID(R.drawable.report_daily_account);
			// This title is also the dispatch key in onItemClick, so the two literals must stay
			// identical or the tap opens nothing.
			model.setImageTitle("日结对账表");
			lists.add(model);
		}
		
		if(mRights.equals("") || mRights.contains(Constants.FUNCTION_CUSTOMER_BALANCE_REPORT_ANDROID)){
			model = new FragmentGridViewModel();
			model.setImageID(R.drawable.currentbalance);
			model.setImageTitle("客户往来余额");
			lists.add(model);
		}
		
		figa.setData(lists);
		gridView.setAdapter(figa);
		gridView.setOnItemClickListener(this);
		// When neither report is permitted the list is empty and the placeholder text is shown
		// instead of tiles.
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
		
		if(mListener!=null){
			mListener.setCurrentData(fgv) ;
		}
		if (fgv.getImageTitle().equals("日结对账表")) {
			Intent intent = new Intent();
			intent.setClass(getActivity(), DailyActivity.class);
			startActivity(intent);
		}else if(fgv.getImageTitle().equals("客户往来余额")){
			Intent intent = new Intent();
			intent.setClass(getActivity(), CustomerCurrentBalanceReportActivity.class);
			startActivity(intent);
		}
	}
	
	/**
	 * 设置Fragment要传的数据
	 */
	public void setOnDataSendListener(OnDataCurrentSendListener listener) {
		mListener = listener;
	}
	
	/**
	 * 内部接口，用于Activity和Fragment之间的数据传递
	 */
	public interface OnDataCurrentSendListener {
		/**
		 * 设置从Fragment要传递给Activity的数据
		 */
		void setCurrentData(FragmentGridViewModel fragment);
	}
}
