/*
 * Builds the report home screen: a four-tab pager of report-category fragments plus a horizontal
 * strip of recently opened reports. findViewById restores the recent list from the "List"
 * preferences file as JSON, reverses it so the newest entry shows first, and registers this class
 * as the listener of each child fragment. When a child reports a pick through setData,
 * setSummaryData, setCurrentData or setDecisionData, addToRecentReports moves that report to the
 * end of showList, caps it at eight, rebuilds the reversed list and saves showList. Tapping a
 * strip item opens the activity matched by its title, with a minimum gap between accepted taps.
 */
package com.tortenia.iboss.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.allapprove.AllApproveActivity;
import com.tortenia.iboss.activity.approve.ViewPagerIndicator;
import com.tortenia.iboss.activity.common.IBossBaseFragment;
import com.tortenia.iboss.activity.report.AmoebaActivity;
import com.tortenia.iboss.activity.report.AveragePriceMonitoringActivity;
import com.tortenia.iboss.activity.report.CustomerCurrentBalanceReportActivity;
import com.tortenia.iboss.activity.report.CustomerFillingListReportActivity;
import com.tortenia.iboss.activity.report.DailyActivity;
import com.tortenia.iboss.activity.report.FeesDetailReportActivity;
import com.tortenia.iboss.activity.report.GoodsSalesWellUnsalableAnalysisReportActivity;
import com.tortenia.iboss.activity.report.InventoryAnalysisActivity;
import com.tortenia.iboss.activity.report.InventoryListActivity;
import com.tortenia.iboss.activity.report.MonthlySalesAmountAnalysisReportActivity;
import com.tortenia.iboss.activity.report.PerItemProfitReportActivity;
import com.tortenia.iboss.activity.report.SalesCollectActivity;
import com.tortenia.iboss.activity.report.SalesPaymentRankActivity;
import com.tortenia.iboss.activity.report.SalesPerformanceActivity;
import com.tortenia.iboss.activity.report.SalesProfitActivity;
import com.tortenia.iboss.activity.report.StaffAchievementActivity;
import com.tortenia.iboss.activity.report.StockingCheckedSearchActivity;
import com.tortenia.iboss.activity.report.WarehouseAgeAnalysisActivity;
import com.tortenia.iboss.activity.sales.order.SalesOrderActivity;
import com.tortenia.iboss.adapter.HorizontalListViewAdapter;
import com.tortenia.iboss.constant.Constants;
import com.tortenia.iboss.model.FragmentGridViewModel;
import com.tortenia.iboss.view.HorizontalListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 报表fragment
 *
 */

public class NewReportFragment extends IBossBaseFragment implements BusinessReportFragment.OnDataSendListener
		, SummaryReportFragment.OnDataSummarySendListener, CurrentStatementFragment.OnDataCurrentSendListener,
		DecisionAnalysisFragment.OnDataDecisionSendListener {

	private ViewPagerIndicator mIndicator;
	private ViewPager mViewPager;// 页卡内容
	private PagerAdapter mAdapter;
	private ArrayList<Fragment> mListFragment;
	private BusinessReportFragment businessReportFragment = null;
	private CurrentStatementFragment currentStatementFragment = null;
	private SummaryReportFragment summaryReportFragment = null;
	private DecisionAnalysisFragment decisionAnalysisFragment = null;
	private ImageView iv;
	/**
	 * Time of the last accepted tap on the recent strip, in milliseconds; taps closer than
	 * Constants.MIN_CLICK_TIME to it are ignored.
	 */
	private long lastClickTime;
	/**
	 * Private "List" preferences file whose "list" key holds showList as JSON.
	 */
	private SharedPreferences spPreferences;
	/**
	 * showList in reverse order, newest first; this is what the strip adapter is given, so click
	 * positions index into it.
	 */
	private ArrayList<FragmentGridViewModel> list;
	private HorizontalListView listView;
	private HorizontalListViewAdapter adapter;
	/**
	 * Recent reports oldest first, the order that is saved as JSON; addToRecentReports keeps it at
	 * eight entries or fewer.
	 */
	private ArrayList<FragmentGridViewModel> showList;
	private LinearLayout ll_lately;
	private TextView tvTitle;

	@Override
	protected int initContentView() {
		return R.layout.newreport_fragment;
	}

	@Override
	protected void findViewById() {
		spPreferences = getActivity().getSharedPreferences("List",Context.MODE_PRIVATE);
		// The empty default means nothing has been saved yet.
		String listString = spPreferences.getString("list", "");

		// Looked up through the host activity rather than findView, so these ids must exist in the
		// activity's view hierarchy.
		ll_lately = (LinearLayout) getActivity().findViewById(R.id.ll_lately);

		iv = (ImageView) findView(R.id.iv_fragement_report_title);
		iv.setBackgroundResource(R.drawable.report_title);
		showList = new ArrayList<FragmentGridViewModel>();
		listView = (HorizontalListView) getActivity().findViewById(R.id.HorizontalListView);
		adapter = new HorizontalListViewAdapter(getActivity());
		listView.setAdapter(adapter);

		Gson gson = new Gson();

		// Parse only when something was saved; otherwise showList stays the new empty list and the
		// header image stays visible.
		if (!listString.equals("")) {
			showList = gson.fromJson(listString,
					new TypeToken<ArrayList<FragmentGridViewModel>>() {
					}.getType());

		}

		// With saved entries, hide the header image and show the strip. Example: saved [A, B, C]
		// becomes list [C, B, A].
		if (showList.size() > 0) {
			iv.setVisibility(View.GONE);
			ll_lately.setVisibility(View.VISIBLE);
			list = new ArrayList<FragmentGridViewModel>();
			for (int i = showList.size(); i > 0; i--) {
				list.add(showList.get(i - 1));
			}
			adapter.setData(list);
			adapter.notifyDataSetChanged();
		}

		tvTitle = (TextView) findView(R.id.tv_center);
		tvTitle.setVisibility(View.VISIBLE);
		tvTitle.setText("iBOSS");

		mIndicator = (ViewPagerIndicator) getActivity().findViewById(R.id.vpi_merger);
		mViewPager = (ViewPager) getActivity().findViewById(R.id.vp_nav);
		// With four pages, no page is ever more than three away, so all of them stay created while
		// swiping.
		mViewPager.setOffscreenPageLimit(4);
		List<String> mDatas = new ArrayList<String>();
		mDatas.add("业务报表");
		mDatas.add("往来报表");
		mDatas.add("汇总报表");
		mDatas.add("决策分析");
		// The order of these titles must match the order in which the fragments are added to
		// mListFragment below.
		mIndicator.setTabItemTitles(mDatas);
		mListFragment = new ArrayList<Fragment>();
		// The fields start null, so each child fragment is created once and reused if this method
		// runs again; each one reports picks back through this class.
		if (businessReportFragment == null) {
			businessReportFragment = new BusinessReportFragment();
			businessReportFragment.setOnDataSendListener(this);
		}
		if (currentStatementFragment == null) {
			currentStatementFragment = new CurrentStatementFragment();
			currentStatementFragment.setOnDataSendListener(this);
		}
		if (summaryReportFragment == null) {
			summaryReportFragment = new SummaryReportFragment();
			summaryReportFragment.setOnDataSendListener(this);
		}
		if (decisionAnalysisFragment == null) {
			decisionAnalysisFragment = new DecisionAnalysisFragment();
			decisionAnalysisFragment.setOnDataSendListener(this);
		}
		mListFragment.add(businessReportFragment);
		mListFragment.add(currentStatementFragment);
		mListFragment.add(summaryReportFragment);
		mListFragment.add(decisionAnalysisFragment);

		// Uses the child fragment manager because the pages are nested inside this fragment;
		// getItem hands back the stored instances rather than new ones.
		mAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
			@Override
			public int getCount() {
				return mListFragment.size();
			}

			@Override
			public Fragment getItem(int position) {
				return mListFragment.get(position);
			}
		};
		mViewPager.setAdapter(mAdapter);
		mIndicator.setViewPager(mViewPager, 0);
	}

	@Override
	protected void setOnClick() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes list, the newest-first copy the adapter shows.
				FragmentGridViewModel model = list.get(position);
				// Taps within Constants.MIN_CLICK_TIME of the last accepted one are dropped;
				// because of the absolute value, a clock set back far enough still lets a tap
				// through.
				if ((Math.abs(System.currentTimeMillis() - lastClickTime) >= Constants.MIN_CLICK_TIME)) {
					lastClickTime = System.currentTimeMillis();
					// The target is chosen by exact title match; a title with no branch does
					// nothing, though lastClickTime has already been updated.
					if (model.getImageTitle().equals("日结对账表")) {
						Intent intent = new Intent();
						intent.setClass(getActivity(), DailyActivity.class);
						startActivity(intent);
					} else if (model.getImageTitle().equals("库存明细表")) {
						Intent intent = new Intent();
						intent.setClass(getActivity(), InventoryListActivity.class);
						startActivity(intent);
					} else if (model.getImageTitle().equals("订单销售单")) {
						Intent intent = new Intent();
						intent.setClass(getActivity(), SalesOrderActivity.class);
						startActivity(intent);
					} else if (model.getImageTitle().equals("报备明细表")) {
						Intent intent = new Intent();
						intent.setClass(getActivity(), CustomerFillingListReportActivity.class);
						startActivity(intent);
					} else if (model.getImageTitle().equals("库存盘点")) {
						Intent intent = new Intent();
						intent.setClass(getActivity(), StockingCheckedSearchActivity.class);
						startActivity(intent);
					} else if (model.getImageTitle().equals("客户往来余额")) {
						Intent intent = new Intent();
						intent.setClass(getActivity(), CustomerCurrentBalanceReportActivity.class);
						startActivity(intent);
					} else if (model.getImageTitle().equals("每单利润表")) { // 每单利润表
						Intent intent = new Intent();
						intent.setClass(getActivity(), PerItemProfitReportActivity.class);
						startActivity(intent);
					} else if (model.getImageTitle().equals("费用明细表")) { // 费用明细表
						Intent intent = new Intent();
						intent.setClass(getActivity(), FeesDetailReportActivity.class);
						startActivity(intent);
					} else if (model.getImageTitle().equals("月销售额分析")) { // 月销售额分析
						Intent intent = new Intent();
						intent.setClass(getActivity(), MonthlySalesAmountAnalysisReportActivity.class);
						startActivity(intent);
					} else if (model.getImageTitle().equals("商品畅滞销")) { // 商品畅滞销
						Intent intent = new Intent();
						intent.setClass(getActivity(), GoodsSalesWellUnsalableAnalysisReportActivity.class);
						startActivity(intent);
					} else if (model.getImageTitle().equals("库龄分析")) { // 库龄分析
						Intent intent = new Intent();
						intent.setClass(getActivity(), WarehouseAgeAnalysisActivity.class);
						startActivity(intent);
					} else if (model.getImageTitle().equals("销售回款排行")) { // 销售回款排行
						Intent intent = new Intent();
						intent.setClass(getActivity(), SalesPaymentRankActivity.class);
						startActivity(intent);
					} else if (model.getImageTitle().equals("销售业绩排行")) { // 销售业绩排行
						Intent intent = new Intent();
						intent.setClass(getActivity(), SalesPerformanceActivity.class);
						startActivity(intent);
					} else if (model.getImageTitle().equals("均价监控表")) { // 均价监控表
						Intent intent = new Intent();
						intent.setClass(getActivity(), AveragePriceMonitoringActivity.class);
						startActivity(intent);
					} else if (model.getImageTitle().equals("库存分析表")) { // 库存分析表
						Intent intent = new Intent();
						intent.setClass(getActivity(), InventoryAnalysisActivity.class);
						startActivity(intent);
					} else if (model.getImageTitle().equals("审批汇总表")) { // 审批汇总表
						Intent intent = new Intent();
						intent.setClass(getActivity(), AllApproveActivity.class);
						startActivity(intent);
					} else if (model.getImageTitle().equals("阿米巴利润报表")) { // 阿米巴利润报表
						Intent intent = new Intent();
						intent.setClass(getActivity(), AmoebaActivity.class);
						startActivity(intent);
					} else if (model.getImageTitle().equals("销售汇总报表")) { // 销售汇总报表
						Intent intent = new Intent();
						intent.setClass(getActivity(), SalesCollectActivity.class);
						startActivity(intent);
					} else if (model.getImageTitle().equals("销售利润报表")) { // 销售利润报表
						Intent intent = new Intent();
						intent.setClass(getActivity(), SalesProfitActivity.class);
						startActivity(intent);
					} else if (model.getImageTitle().equals("业务员业绩报表")) { // 业务员业绩报表
						Intent intent = new Intent();
						intent.setClass(getActivity(), StaffAchievementActivity.class);
						startActivity(intent);
					}

				}
			}
		});
	}

	@Override
	protected void setTitleBar() {

	}

	@Override
	protected void initData() {

	}

	/**
	 * Callback from BusinessReportFragment; the three methods below do the same for the other
	 * tabs' listeners.
	 */
	@Override
	public void setData(FragmentGridViewModel model) {
		addToRecentReports(model);
		// addToRecentReports replaces list with a new object, so the adapter must be handed the
		// new reference before it is notified.
		adapter.setData(list);
		adapter.notifyDataSetChanged();

	}

	/**
	 * Summary tab callback; same steps as setData.
	 */
	@Override
	public void setSummaryData(FragmentGridViewModel model) {
		addToRecentReports(model);
		adapter.setData(list);
		adapter.notifyDataSetChanged();

	}

	/**
	 * Current-statement tab callback; same steps as setData.
	 */
	@Override
	public void setCurrentData(FragmentGridViewModel model) {
		addToRecentReports(model);
		adapter.setData(list);
		adapter.notifyDataSetChanged();

	}

	/**
	 * Decision-analysis tab callback; same steps as setData.
	 */
	@Override
	public void setDecisionData(FragmentGridViewModel model) {
		addToRecentReports(model);
		adapter.setData(list);
		adapter.notifyDataSetChanged();

	}

	public void addToRecentReports(FragmentGridViewModel model) {
		for (int i = 0; i < showList.size(); i++) {
			if (model.getImageTitle().equals(showList.get(i).getImageTitle())) {
				showList.remove(i);

			}
		}
		showList.add(model);
		if (showList.size() > 8) {
			// Index 0 holds the oldest entry, because new ones are appended at the end.
			showList.remove(0);
		}
		list = new ArrayList<FragmentGridViewModel>();
		for (int i = showList.size(); i > 0; i--) {
			list.add(showList.get(i - 1));
		}

		// The model was just added, so list is non-empty here; the strip replaces the header image
		// and showList is saved oldest first, which findViewById's reversal depends on.
		if (list.size() > 0) {
			iv.setVisibility(View.GONE);
			ll_lately.setVisibility(View.VISIBLE);
			Gson gson = new Gson();
			String json = gson.toJson(showList);
			SharedPreferences.Editor editor = spPreferences.edit();
			editor.putString("list", json);
			// commit writes synchronously on the calling thread before returning.
			editor.commit();

		}
	}
}
