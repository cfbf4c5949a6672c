/*
 * Builds the report home screen: a grid of tiles, each opening one report screen, filtered by the
 * user's rights string. findViewById creates one FragmentGridViewModel per permitted report, keeps
 * them in the shared lists field in a fixed order, and hands the same list to the grid adapter.
 * onItemClick reads the clicked tile back from lists by position and picks the screen to start by
 * comparing its title text against a chain of literal strings. Each title set in findViewById
 * therefore has to match the string its branch in onItemClick compares against, or the tile opens
 * nothing.
 */
package com.tortenia.iboss.activity.fragment;

import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.allapprove.AllApproveActivity;
import com.tortenia.iboss.activity.common.IBossBaseFragment;
import com.tortenia.iboss.activity.report.AmoebaActivity;
import com.tortenia.iboss.activity.report.AveragePriceMonitoringActivity;
import com.tortenia.iboss.activity.report.CustomerCurrentBalanceReportActivity;
import com.tortenia.iboss.activity.report.CustomerFillingListReportActivity;
import com.tortenia.iboss.activity.report.CustomerTraceActivity;
import com.tortenia.iboss.activity.report.DailyActivity;
import com.tortenia.iboss.activity.report.FeesDetailReportActivity;
import com.tortenia.iboss.activity.report.GoodsSalesWellUnsalableAnalysisReportActivity;
import com.tortenia.iboss.activity.report.InventoryAnalysisActivity;
import com.tortenia.iboss.activity.report.InventoryCostListActivity;
import com.tortenia.iboss.activity.report.InventoryListActivity;
import com.tortenia.iboss.activity.report.MonthlySalesAmountAnalysisReportActivity;
import com.tortenia.iboss.activity.report.OrderAuditActivity;
import com.tortenia.iboss.activity.report.PerItemProfitReportActivity;
import com.tortenia.iboss.activity.report.ProfitAnalysisActivity;
import com.tortenia.iboss.activity.report.PurchaseActivity;
import com.tortenia.iboss.activity.report.SalesCollectActivity;
import com.tortenia.iboss.activity.report.SalesPaymentRankActivity;
import com.tortenia.iboss.activity.report.SalesPerformanceActivity;
import com.tortenia.iboss.activity.report.SalesProfitActivity;
import com.tortenia.iboss.activity.report.StaffAchievementActivity;
import com.tortenia.iboss.activity.report.WarehouseAgeAnalysisActivity;
import com.tortenia.iboss.activity.sales.order.SalesOrderActivity;
import com.tortenia.iboss.adapters.FragmentImageGridAdapter;
import com.tortenia.iboss.constant.Constants;
import com.tortenia.iboss.model.FragmentGridViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own grid click listener, so the tile data built in findViewById and the click
 * dispatch both live in this class and share the lists field.
 */
public class ReportFragment extends IBossBaseFragment implements AdapterView.OnItemClickListener {
    /**
     * Tiles in the order they appear in the grid; onItemClick indexes it by the clicked position,
     * which works because this same list is the adapter's data.
     */
    List<FragmentGridViewModel> lists;

    private TextView tvNoReport;
    private TextView tvTitle;

    /**
     * Time of the last accepted click in milliseconds; it starts at 0, so the first click always
     * passes the throttle check.
     */
    private long lastClickTime;

    /**
     * Opens the report screen for the tapped tile; taps inside the throttle window are dropped,
     * and a tile whose title matches no branch does nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Fetched before the throttle check, so lists must already be filled by findViewById when
        // a click arrives.
        FragmentGridViewModel model = lists.get(position);
        // Ignore clicks that come within one second of the previous one
        if (Math.abs(System.currentTimeMillis() - lastClickTime) >= Constants.MIN_CLICK_TIME) {
            // The stamp is taken before the screen is launched, so a second tap during the launch
            // falls inside the window and is ignored. Math.abs in the check above also lets a
            // click through if the clock has moved backwards.
            lastClickTime = System.currentTimeMillis();
            // Dispatch goes by display title, not by position, so reordering or skipping tiles in
            // findViewById does not change which screen a tile opens; renaming a title in only one
            // of the two places does.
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
            } else if (model.getImageTitle().equals("客户往来余额")) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), CustomerCurrentBalanceReportActivity.class);
                startActivity(intent);
            } else if (model.getImageTitle().equals("每单利润表")) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), PerItemProfitReportActivity.class);
                startActivity(intent);
            } else if (model.getImageTitle().equals("费用明细表")) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), FeesDetailReportActivity.class);
                startActivity(intent);
            } else if (model.getImageTitle().equals("月销售额分析")) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), MonthlySalesAmountAnalysisReportActivity.class);
                startActivity(intent);
            } else if (model.getImageTitle().equals("商品畅滞销")) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), GoodsSalesWellUnsalableAnalysisReportActivity.class);
                startActivity(intent);
            } else if (model.getImageTitle().equals("库龄分析")) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), WarehouseAgeAnalysisActivity.class);
                startActivity(intent);
            } else if (model.getImageTitle().equals("销售回款排行")) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), SalesPaymentRankActivity.class);
                startActivity(intent);
            } else if (model.getImageTitle().equals("销售业绩排行")) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), SalesPerformanceActivity.class);
                startActivity(intent);
            } else if (model.getImageTitle().equals("均价监控表")) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), AveragePriceMonitoringActivity.class);
                startActivity(intent);
            } else if (model.getImageTitle().equals("库存分析表")) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), InventoryAnalysisActivity.class);
                startActivity(intent);
            }
            else if (model.getImageTitle().equals("审批汇总表")) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), AllApproveActivity.class);
                startActivity(intent);
            } else if (model.getImageTitle().equals("阿米巴利润报表")) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), AmoebaActivity.class);
                startActivity(intent);
            } else if (model.getImageTitle().equals("销售汇总报表")) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), SalesCollectActivity.class);
                startActivity(intent);
            } else if (model.getImageTitle().equals("销售利润报表")) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), SalesProfitActivity.class);
                startActivity(intent);
            } else if (model.getImageTitle().equals("业务员业绩报表")) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), StaffAchievementActivity.class);
                startActivity(intent);
            } else if (model.getImageTitle().equals("采购请购报表")) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), PurchaseActivity.class);
                startActivity(intent);
            } else if (model.getImageTitle().equals("客户跟踪表")) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), CustomerTraceActivity.class);
                startActivity(intent);
            } else if (model.getImageTitle().equals("每单利润分析")) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), ProfitAnalysisActivity.class);
                startActivity(intent);
            } else if (model.getImageTitle().equals("订单销售审批报表")) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), OrderAuditActivity.class);
                startActivity(intent);
            } else if (model.getImageTitle().equals("库存即时成本")){
                Intent intent =new Intent();
                intent.setClass(getActivity(),InventoryCostListActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * Layout resource whose views findViewById looks up by id.
     */
    @Override
    protected int initContentView() {
        return R.layout.fragment_report;
    }

    /**
     * Besides binding views, this builds the whole tile list from mRights, so mRights must be
     * non-null when it runs, since equals is called on it.
     */
    @Override
    protected void findViewById() {
        tvNoReport = (TextView) findView(R.id.tv_no_report);
        final ImageView iv = (ImageView) findView(R.id.iv_fragement_report_title);
        // The banner is set as the background rather than the image source, so it stretches to
        // whatever size the view is given below.
        iv.setBackgroundResource(R.drawable.report_title);

        // Reads the physical display width to size the banner against it.
        DisplayMetrics metric = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);

        // Only screens wider than 1080 pixels get resized; at 1080 or less the sizes from the
        // layout resource are kept.
        if (metric.widthPixels > 1080) {
            LinearLayout llImage = (LinearLayout) findView(R.id.ll_fragement_report_title);
            // Height keeps a 1080:467 ratio, using integer math with the multiply first; for a
            // 1440-pixel-wide screen, 1440 * 467 = 672480, and 672480 / 1080 = 622.67, truncated
            // to 622. Both the container and the image get the same size so the image fills it.
            llImage.setLayoutParams(new LinearLayout.LayoutParams(metric.widthPixels, metric.widthPixels * 467 / 1080));
            iv.setLayoutParams(new LinearLayout.LayoutParams(metric.widthPixels, metric.widthPixels * 467 / 1080));
        }

        // Reuses the shared centre title view and makes it visible, since it may be hidden by
        // default.
        tvTitle = (TextView) findView(R.id.tv_center);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("iBOSS");

        GridView gv = (GridView) findView(R.id.gv_fragement_report);
        FragmentImageGridAdapter adapter = new FragmentImageGridAdapter(getActivity());
        // A new list on each call, so running this again rebuilds the tiles instead of adding
        // duplicates.
        lists = new ArrayList<>();
        FragmentGridViewModel model = new FragmentGridViewModel();
        // For the tiles guarded this way, an empty rights string shows the tile without any right
        // being checked; otherwise the right's constant must occur somewhere in mRights as a
        // substring.
        if (mRights.equals("") || mRights.contains(Constants.FUNCTION_INTELLIGENT_ANDROIDPHONE_DAILYREPORT)) {
            model = new FragmentGridViewModel();
            model.setImageID(R.drawable.report_daily_account);
            model.setImageTitle("日结对账表");
            lists.add(model);
        }

        // Each tile gets its own new model object, so no two entries in lists share state.
        if (mRights.equals("") || mRights.contains(Constants.FUNCTION_INTELLIGENT_ANDROIDPHONE_IVTSEARCH)) {
            model = new FragmentGridViewModel();
            model.setImageID(R.drawable.report_inventory);
            model.setImageTitle("库存明细表");
            lists.add(model);
        }
        if (mRights.equals("") || mRights.contains(Constants.FUNCTION_ORDER_SALE_REPORT_ANDROID)) {
            model = new FragmentGridViewModel();
            model.setImageID(R.drawable.report_order);
            model.setImageTitle("订单销售单");
            lists.add(model);
        }
        if (mRights.equals("") || mRights.contains(Constants.FUNCTION_CUSTOMER_FILLING_REPORT_ANDROID)) {
            model = new FragmentGridViewModel();
            model.setImageID(R.drawable.report_filing);
            model.setImageTitle("报备明细表");
            lists.add(model);
        }
        if (mRights.equals("") || mRights.contains(Constants.FUNCTION_CUSTOMER_BALANCE_REPORT_ANDROID)) {
            model = new FragmentGridViewModel();
            model.setImageID(R.drawable.currentbalance);
            model.setImageTitle("客户往来余额");
            lists.add(model);
        }
        if (mRights.equals("") || mRights.contains(Constants.FUNCTION_SINGLE_PROFIT_REPORT_ANDROID)) {
            model = new FragmentGridViewModel();
            model.setImageID(R.drawable.peritemprofit);
            model.setImageTitle("每单利润表");
            lists.add(model);
        }
        if (mRights.equals("") || mRights.contains(Constants.FUNCTION_EXPENSE_DETAIL_REPORT_ANDROID)) {
            model = new FragmentGridViewModel();
            model.setImageID(R.drawable.feesdetail);
            model.setImageTitle("费用明细表");
            lists.add(model);
        }
        // From here through the amoeba profit tile, the guard has no empty-string check, so these
        // tiles appear only when mRights actually contains the right's constant.
        if (mRights.contains(Constants.FUNCTION_SALES_ANALYSIS_BYMONTH_REPORT_ANDROID)) {
            model = new FragmentGridViewModel();
            model.setImageID(R.drawable.monthly_sales);
            model.setImageTitle("月销售额分析");
            lists.add(model);
        }
        if (mRights.contains(Constants.FUNCTION_BEST_SELLERS_ANALYSIS_REPORT_ANDROID)) {
            model = new FragmentGridViewModel();
            model.setImageID(R.drawable.best_sellers);
            model.setImageTitle("商品畅滞销");
            lists.add(model);
        }
        if (mRights.contains(Constants.FUNCTION_INVENTORY_AGE_REPORT_ANDROID)) {
            model = new FragmentGridViewModel();
            model.setImageID(R.drawable.inventory_age);
            model.setImageTitle("库龄分析");
            lists.add(model);
        }
        if (mRights.contains(Constants.FUNCTION_SALES_BACKAMOUNT_RANKING_REPORT_ANDROID)) {
            model = new FragmentGridViewModel();
            model.setImageID(R.drawable.sales_backamount);
            model.setImageTitle("销售回款排行");
            lists.add(model);
        }
        if (mRights.contains(Constants.FUNCTION_SALES_PERFORMANCE_RANKING_REPORT_ANDROID)) {
            model = new FragmentGridViewModel();
            model.setImageID(R.drawable.sales_performance);
            model.setImageTitle("销售业绩排行");
            lists.add(model);
        }
        if (mRights.contains(Constants.FUNCTION_ORDER_SALE_MONITOR_REPORT_ANDROID)) {
            model = new FragmentGridViewModel();
            model.setImageID(R.drawable.order_sale_monitor);
            model.setImageTitle("均价监控表");
            lists.add(model);
        }
        if (mRights.contains(Constants.FUNCTION_INVENTORY_STATISTICS_ANDROID)) {
            model = new FragmentGridViewModel();
            model.setImageID(R.drawable.icon_inventoryanalysis);
            model.setImageTitle("库存分析表");
            lists.add(model);
        }
        if (mRights.contains(Constants.FUNCTION_AUDIT_SUMMARY_ANDROID)) {
            model = new FragmentGridViewModel();
            model.setImageID(R.drawable.approvesummary);
            model.setImageTitle("审批汇总表");
            lists.add(model);
        }
        if (mRights.contains(Constants.FUNCTION_AMIBA_ANALYSIS_ANDROID)) {
            model = new FragmentGridViewModel();
            model.setImageID(R.drawable.amibaprofit);
            model.setImageTitle("阿米巴利润报表");
            lists.add(model);
        }
        // The empty-string fallback applies again from here to the end of the list.
        if (mRights.equals("") || mRights.contains(Constants.FUNCTION_SALES_SUMMARYS_DATA_ANDROID)) {
            model = new FragmentGridViewModel();
            model.setImageID(R.drawable.salessummary);
            model.setImageTitle("销售汇总报表");
            lists.add(model);
        }
        if (mRights.equals("") || mRights.contains(Constants.FUNCTION_SALES_PROFIT_ANDROID)) {
            model = new FragmentGridViewModel();
            model.setImageID(R.drawable.salesprofit);
            model.setImageTitle("销售利润报表");
            lists.add(model);
        }
        if (mRights.equals("") || mRights.contains(Constants.FUNCTION_PERFORMANCE_DATA_ANDROID)) {
            model = new FragmentGridViewModel();
            model.setImageID(R.drawable.staffperformance);
            model.setImageTitle("业务员业绩报表");
            lists.add(model);
        }
        if (mRights.equals("") || mRights.contains(Constants.FUNCTION_PROCUREMENT_APPLY_REPORT_ANDROID)) {
            model = new FragmentGridViewModel();
            model.setImageID(R.drawable.purchase_title);
            model.setImageTitle("采购请购报表");
            lists.add(model);
        }
        if (mRights.equals("") || mRights.contains(Constants.FUNCTION_CUSTOMER_TRACE_REPORT_ANDROID)) {
            model = new FragmentGridViewModel();
            model.setImageID(R.drawable.customer_trace);
            model.setImageTitle("客户跟踪表");
            lists.add(model);
        }
        if (mRights.equals("") || mRights.contains(Constants.FUNCTION_PROFIT_ANALYSIS_REPORT_ANDROID)) {
            model = new FragmentGridViewModel();
            model.setImageID(R.drawable.profit_analysis);
            model.setImageTitle("每单利润分析");
            lists.add(model);
        }
        if (mRights.equals("") || mRights.contains(Constants.FUNCTION_ORDER_AUDIT_REPORT_ANDROID)) {
            model = new FragmentGridViewModel();
            model.setImageID(R.drawable.sales_approve);
            model.setImageTitle("订单销售审批报表");
            lists.add(model);
        }

        // Shown under the inventory cost right. It reuses the inventory detail
        // icon, so the two tiles differ only by title.
        if (mRights.equals("") || mRights.contains(Constants.FUNCTION_INVENTORY_COST_ANDROID)) {
            model = new FragmentGridViewModel();
            model.setImageID(R.drawable.report_inventory);
            model.setImageTitle("库存即时成本");
            lists.add(model);
        }

        // The adapter and the click handler read the same list, so a grid position and a list
        // index always name the same tile.
        adapter.setData(lists);
        gv.setAdapter(adapter);
        gv.setOnItemClickListener(this);
        // The empty-state text is only ever made visible here, never hidden again, so it relies on
        // the layout resource for its initial state.
        if (lists.size() == 0) {
            tvNoReport.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Left empty because the only click handling, the grid item listener, is registered in
     * findViewById.
     */
    @Override
    protected void setOnClick() {
    }

    /**
     * Left empty; all the data this screen shows is built from mRights in findViewById, with no
     * loading step.
     */
    @Override
    protected void initData() {
    }

    /**
     * Left empty; the title bar text is set in findViewById through the centre title view.
     */
    @Override
    protected void setTitleBar() {

    }
}
