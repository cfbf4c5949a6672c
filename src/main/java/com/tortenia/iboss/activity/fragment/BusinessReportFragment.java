/*
 * Shows a grid of report tiles filtered by the user's rights string and opens the matching report
 * activity when a tile is tapped. The whole list is built and bound in findViewById, while
 * initData does nothing. Each accepted tap first hands the tapped tile's model to an optional
 * OnDataSendListener, then starts the activity chosen by the tile's title.
 */
package com.tortenia.iboss.activity.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseFragment;
import com.tortenia.iboss.activity.report.AveragePriceMonitoringActivity;
import com.tortenia.iboss.activity.report.CustomerFillingListReportActivity;
import com.tortenia.iboss.activity.report.FeesDetailReportActivity;
import com.tortenia.iboss.activity.report.InventoryListActivity;
import com.tortenia.iboss.adapters.FragmentImageGridAdapter;
import com.tortenia.iboss.constant.Constants;
import com.tortenia.iboss.model.FragmentGridViewModel;

import java.util.ArrayList;
import java.util.List;

public class BusinessReportFragment extends IBossBaseFragment implements AdapterView.OnItemClickListener{
	private GridView gridView;
	private TextView tvNoReport;
	List<FragmentGridViewModel> lists;
	private OnDataSendListener mListener;
	private long lastClickTime;
	
	@Override
	protected int initContentView() {
		return R.layout.business_report_fragment;
	}

	@Override
	protected void findViewById() {
		// Views are looked up through the hosting activity, so the fragment's layout must already
		// be in the activity's view hierarchy when this runs.
		gridView = (GridView) getActivity().findViewById(R.id.gv_fragement_report_bus);
		tvNoReport = (TextView) getActivity().findViewById(R.id.tv_no_report);
		FragmentImageGridAdapter adapter = new FragmentImageGridAdapter(getActivity());
		lists = new ArrayList<FragmentGridViewModel>();
		FragmentGridViewModel model = new FragmentGridViewModel();
		// An empty rights string shows this tile; otherwise the rights string must contain the
		// function code.
		if(mRights.equals("") || mRights.contains(Constants.FUNCTION_INTELLIGENT_ANDROIDPHONE_IVTSEARCH)){
			model = new FragmentGridViewModel();
			model.setImageID(R.drawable.report_inventory);
			model.setImageTitle("库存明细表");
			lists.add(model);
		}
		if(mRights.equals("") || mRights.contains(Constants.FUNCTION_CUSTOMER_FILLING_REPORT_ANDROID)){
			model = new FragmentGridViewModel();
			model.setImageID(R.drawable.report_filing);
			model.setImageTitle("报备明细表");
			lists.add(model);
		}
		if(mRights.equals("") || mRights.contains(Constants.FUNCTION_EXPENSE_DETAIL_REPORT_ANDROID)){
			model = new FragmentGridViewModel();
			model.setImageID(R.drawable.feesdetail);
			model.setImageTitle("费用明细表");
			lists.add(model);
		}
		// This tile has no empty-string shortcut: it appears only when the rights string contains
		// the monitor code, so an empty rights string hides it.
		if(mRights.contains(Constants.FUNCTION_ORDER_SALE_MONITOR_REPORT_ANDROID)) {
			model = new FragmentGridViewModel();
			model.setImageID(R.drawable.order_sale_monitor);
			model.setImageTitle("均价监控表");
			lists.add(model);
		}
		adapter.setData(lists);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
		// The empty-state text appears only when every rights check failed.
		if(lists.size() == 0)
			tvNoReport.setVisibility(View.VISIBLE);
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
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		FragmentGridViewModel m = lists.get(position);
		// Debounce as in the business grid: a tap within MIN_CLICK_TIME of the last accepted tap
		// neither notifies the listener nor opens anything.
		if(Math.abs(System.currentTimeMillis() - lastClickTime) >= Constants.MIN_CLICK_TIME){
			lastClickTime = System.currentTimeMillis();
			// A registered listener hears about the tile before its activity starts; with no
			// listener, only the activity is opened.
			if(mListener != null){
				mListener.setData(m);
			}
			// The activity is chosen by comparing titles, which must match the titles set in
			// findViewById exactly.
			if(m.getImageTitle().equals("库存明细表")){
				Intent intent = new Intent();
				intent.setClass(getActivity(), InventoryListActivity.class);
				startActivity(intent);

			}else if(m.getImageTitle().equals("报备明细表")){
				Intent intent = new Intent();
				intent.setClass(getActivity(), CustomerFillingListReportActivity.class);
				startActivity(intent);

			}else if(m.getImageTitle().equals("费用明细表")){
				Intent intent = new Intent();
				intent.setClass(getActivity(), FeesDetailReportActivity.class);
				startActivity(intent);

			} else if(m.getImageTitle().equals("均价监控表")) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), AveragePriceMonitoringActivity.class);
				startActivity(intent);
			}
		}

	}
	
	/**
	 * Callback that tells a host which tile was tapped; it receives the tile's model object
	 * itself.
	 */
	public interface OnDataSendListener
	{
		void setData(FragmentGridViewModel m);
	}
	
	/**
	 * Replaces any earlier listener; passing null turns notification off, since onItemClick checks
	 * for null.
	 */
	public void setOnDataSendListener(OnDataSendListener mListener)
    {
		this.mListener = mListener;   
    }
	
}
