/*
 * Builds an approval summary report screen with five report kinds: purchase, sales order,
 * inventory, processing and cost. A slide-out drawer collects the filters: business type, bill
 * type, document number, reviewer, opinion, date range and adopted/not-adopted flags. The confirm
 * button copies them into fields and calls GetAuditSummary, which posts them with a page number
 * and parses the JSON reply into the bean list for the chosen type. It then shows only that type's
 * XListViewNew and feeds its adapter. Pull-to-refresh resets to page 1, while load-more asks for
 * the next page and appends to the current list. On start, GetSystemBusinessFunction fetches the
 * bill-type lists that the bill-type picker needs.
 */
package com.tortenia.iboss.activity.allapprove;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseActivity;
import com.tortenia.iboss.adapter.AuditSummaryAdapter;
import com.tortenia.iboss.adapter.CostAdapter;
import com.tortenia.iboss.adapter.InventoryAudioAdapter;
import com.tortenia.iboss.adapter.SalesandOrderAdapter;
import com.tortenia.iboss.adapter.WorkingAdapter;
import com.tortenia.iboss.constant.Constants;
import com.tortenia.iboss.model.AuditSummaryBean;
import com.tortenia.iboss.model.CostBean;
import com.tortenia.iboss.model.CostTypeBean;
import com.tortenia.iboss.model.InventoryBean;
import com.tortenia.iboss.model.InventoryTypeBean;
import com.tortenia.iboss.model.PurchaseTypeBean;
import com.tortenia.iboss.model.SalerAndOrderBean;
import com.tortenia.iboss.model.SalesTypeBean;
import com.tortenia.iboss.model.TimePickerInfo;
import com.tortenia.iboss.model.WorkingBean;
import com.tortenia.iboss.model.WorkingTypeBean;
import com.tortenia.iboss.net.AsyncHttpResponseHandler;
import com.tortenia.iboss.net.RequestParams;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.CommonUtil;
import com.tortenia.iboss.utils.CostUtils;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.ToastUtil;
import com.tortenia.iboss.utils.XListViewNew;
import com.tortenia.iboss.view.GenericDrawerLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 审批汇总报表
 */
public class AllApproveActivity extends IBossBaseActivity implements
		XListViewNew.IXListViewListener {
	/**
	 * Bill-type lists, one per business type, rebuilt from Table to Table4 each time
	 * GetSystemBusinessFunction succeeds; they stay null until then, and the bill-type click
	 * handler passes whichever one matches the chosen business type.
	 */
	private ArrayList<PurchaseTypeBean> purchaseList;
	private ArrayList<SalesTypeBean> salesList;
	private ArrayList<InventoryTypeBean> inventoryList;
	private ArrayList<WorkingTypeBean> workingList;
	private ArrayList<CostTypeBean> costList;
	/**
	 * One list view per business type; every successful query response makes the matching one
	 * visible and hides the other four.
	 */
	private XListViewNew purchase_listview;
	private XListViewNew sales_listview;
	private XListViewNew inventory_listview;
	private XListViewNew working_listview;
	private XListViewNew cost_listview;

	/**
	 * Empty-state panel, shown at start and whenever the current type's result list has no rows.
	 */
	private RelativeLayout nodata;
	/**
	 * Each adapter is attached to its list view once in findViewById; later queries only push new
	 * data through setList or setData and notify.
	 */
	private AuditSummaryAdapter asAdapter;
	private SalesandOrderAdapter soAdapter;
	private InventoryAudioAdapter iaAdapter;
	private WorkingAdapter wiAdapter;
	private CostAdapter costAdapter;
	private GenericDrawerLayout mDrawerLayout;
	private View mDrawerLayoutView;
	private TextView btnClose, btnSure, btnReset;
	private EditText etCode;
	private TextView tv_bussion_type, tv_bill_type;// 业务类型
	private RelativeLayout rl_business_type;
	private RelativeLayout rl_bill_type;

	private ImageView iv_left;
	private LinearLayout ll_right;
	private TextView tv_center;
	private EditText et_opinion, et_opinion_person;
	private RelativeLayout rlStartDate, rlEndDate;
	private TextView tvStartDate, tvEndDate;
	private TextView tv_adopt_yes, tv_adopt_no;
	/**
	 * Set to true when the drawer finishes opening and to false when it finishes closing, by the
	 * callbacks registered in initDrawerLayout.
	 */
	private Boolean mDrawerLayoutStatus = false;
	/**
	 * Tells the shared time-picker callback which date label to fill; each date row sets it just
	 * before showing the picker.
	 */
	private boolean isStartDate = false;// 当前选择的是否为开始时间
	private String mTempStartDate = "", mTempEndDate = "";// 储存所选时间中间变量
	private TimePickerInfo mTimePickerInfo;

	/**
	 * These labels are both the text shown for the chosen business type and the values it is
	 * compared against when building requests, so changing one changes the matching in btnSure,
	 * the bill-type click handler and onActivityResult.
	 */
	public static String PURCHASE = "采购审批报表";
	public static String SALES = "订单销售单报表";
	public static String INVENTORY = "库存审批报表";
	public static String WORKING = "加工审批报表";
	public static String COST = "费用审批报表";

	/**
	 * Set to "1" to "5" by the confirm button. Until the first query it stays empty: onRefresh
	 * then does nothing, and onLoadMore still sends a request whose reply matches no branch.
	 */
	private String OperateType = "";// 所选业务类型
	/**
	 * Filled only from the bill-type picker result (code 201), and cleared when the business type
	 * changes or the filters are reset.
	 */
	private String DocumentType = ""; // 单据类型ID
	private String DocumentNo = ""; // 单据编号
	private String ReviewerName = ""; // 审批人
	private String Suggestion = ""; // 审批意见
	/**
	 * Derived in the confirm handler from the two adopt-flag tags; "2" means neither or both flags
	 * are set.
	 */
	private String Result = "2"; // 0不同意 1通过 2全部
	private String mStartDate = "";// 开始日期
	private String mEndDate = "";// 结束日期
	/**
	 * Starts at 1 on each new query or refresh and is incremented by onLoadMore; sent as PageNum.
	 */
	private int pageNum = 1;// 记录加载更多时的页数
	/**
	 * Result lists. A new query or refresh replaces them with empty lists; load-more keeps them,
	 * so the next page's rows are appended.
	 */
	private ArrayList<AuditSummaryBean> auditSummarylist;
	private ArrayList<SalerAndOrderBean> salesandorderlist;
	private ArrayList<InventoryBean> inventorylist;
	private ArrayList<WorkingBean> workinglist;
	private ArrayList<CostBean> costlist;
	/**
	 * Totals read from Table1, but only when pageNum is 1; later pages reuse the stored values so
	 * the adapters keep showing the same totals while rows are appended.
	 */
	private String goodstotal, costtotal, costtotal_inventory,
			costtotal_working, costtotal_cost, suretotal;// 各报表的合计金额

	@Override
	protected void initContentView() {
		// The lists and adapters are created here because findViewById attaches these adapters to
		// the list views and relies on them existing.
		setContentView(R.layout.activity_all_approve);
		auditSummarylist = new ArrayList<AuditSummaryBean>();
		asAdapter = new AuditSummaryAdapter(this);
		salesandorderlist = new ArrayList<SalerAndOrderBean>();
		soAdapter = new SalesandOrderAdapter(this);
		inventorylist = new ArrayList<InventoryBean>();
		iaAdapter = new InventoryAudioAdapter(this);
		workinglist = new ArrayList<WorkingBean>();
		wiAdapter = new WorkingAdapter(this);
		costlist = new ArrayList<CostBean>();
		costAdapter = new CostAdapter(this);
	}

	@Override
	protected void findViewById() {
		tv_center = (TextView) findViewById(R.id.tv_center);
		iv_left = (ImageView) findViewById(R.id.iv_left);
		ll_right = (LinearLayout) findViewById(R.id.ll_right);

		// Each list view gets its adapter, this activity as refresh/load-more listener, and
		// pull-to-load enabled; they all share onRefresh and onLoadMore, which use OperateType to
		// pick the one in play.
		purchase_listview = (XListViewNew) findViewById(R.id.purchase_listview);
		purchase_listview.setDividerHeight(0);
		purchase_listview.setAdapter(asAdapter);
		purchase_listview.setXListViewListener(this);
		purchase_listview.setPullLoadEnable(true);
		sales_listview = (XListViewNew) findViewById(R.id.sales_listview);
		sales_listview.setDividerHeight(0);
		sales_listview.setAdapter(soAdapter);
		sales_listview.setXListViewListener(this);
		sales_listview.setPullLoadEnable(true);
		inventory_listview = (XListViewNew) findViewById(R.id.inventory_listview);
		inventory_listview.setDividerHeight(0);
		inventory_listview.setAdapter(iaAdapter);
		inventory_listview.setXListViewListener(this);
		inventory_listview.setPullLoadEnable(true);
		working_listview = (XListViewNew) findViewById(R.id.working_listview);
		working_listview.setDividerHeight(0);
		working_listview.setAdapter(wiAdapter);
		working_listview.setXListViewListener(this);
		working_listview.setPullLoadEnable(true);
		cost_listview = (XListViewNew) findViewById(R.id.cost_listview);
		cost_listview.setDividerHeight(0);
		cost_listview.setAdapter(costAdapter);
		cost_listview.setXListViewListener(this);
		cost_listview.setPullLoadEnable(true);
		// 设置没有数据显示页面
		nodata = (RelativeLayout) findViewById(R.id.framekuchun);
		// Nothing has been queried yet, so the empty state is shown first.
		nodata.setVisibility(View.VISIBLE);

		mDrawerLayout = (GenericDrawerLayout) findViewById(R.id.drawerlayout);
		// The filter panel is inflated on its own and only becomes the drawer content in
		// initDrawerLayout, which is why its child views are looked up on mDrawerLayoutView and
		// not on the activity.
		mDrawerLayoutView = View.inflate(this, R.layout.allapprove_drawerlayout,
				null);
		btnClose = (TextView) mDrawerLayoutView.findViewById(R.id.btn_close);
		btnSure = (TextView) mDrawerLayoutView.findViewById(R.id.btn_sure);
		btnReset = (TextView) mDrawerLayoutView.findViewById(R.id.btn_reset);
		etCode = (EditText) mDrawerLayoutView.findViewById(R.id.et_code);
		tv_bussion_type = (TextView) mDrawerLayoutView
				.findViewById(R.id.tv_bussion_type);
		tv_bill_type = (TextView) mDrawerLayoutView
				.findViewById(R.id.tv_bill_type);
		rl_bill_type = (RelativeLayout) mDrawerLayoutView
				.findViewById(R.id.rl_bill_type);
		rl_business_type = (RelativeLayout) mDrawerLayoutView
				.findViewById(R.id.rl_business_type);
		et_opinion = (EditText) mDrawerLayoutView
				.findViewById(R.id.et_opinion);
		et_opinion_person = (EditText) mDrawerLayoutView
				.findViewById(R.id.et_opinion_person);
		rlStartDate = (RelativeLayout) mDrawerLayoutView
				.findViewById(R.id.rl_start_date);
		rlEndDate = (RelativeLayout) mDrawerLayoutView
				.findViewById(R.id.rl_end_date);
		tvStartDate = (TextView) mDrawerLayoutView
				.findViewById(R.id.tv_start_date);
		tvEndDate = (TextView) mDrawerLayoutView.findViewById(R.id.tv_end_date);
		// The default date range runs from one month before today to today, in yyyy-MM-dd form;
		// these label texts are what the confirm button later sends.
		tvStartDate.setText(getMonthAgo());
		tvEndDate.setText(getDate());
		tv_adopt_yes = (TextView) mDrawerLayoutView
				.findViewById(R.id.tv_adopt_yes);
		tv_adopt_no = (TextView) mDrawerLayoutView
				.findViewById(R.id.tv_adopt_no);

		// initDrawerLayout needs mDrawerLayoutView, inflated above, and initTimePickerInfo's
		// callback writes into tvStartDate and tvEndDate, so both must run after the lookups.
		initDrawerLayout();
		initTimePickerInfo();

	}

	@Override
	protected void setOnclick() {
		// Tapping a purchase row opens its detail screen with the row bean plus the current filter
		// values. Position p maps to list index p - 1, so position 1 opens
		// auditSummarylist.get(0).
		purchase_listview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent(AllApproveActivity.this,
								PurchaseDetaileActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("bean",
								auditSummarylist.get(position - 1));
						intent.putExtras(bundle);
						intent.putExtra("DocumentType", DocumentType);
						intent.putExtra("DocumentNo", DocumentNo);
						intent.putExtra("ReviewerName", ReviewerName);
						intent.putExtra("Suggestion", Suggestion);
						intent.putExtra("Result", Result);
						intent.putExtra("AccountDateFrom", mStartDate);
						intent.putExtra("AccountDateTo", mEndDate);
						startActivity(intent);
					}
				});

		sales_listview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// For the sales list, position 1 is ignored and position p maps to index p
						// - 2, so position 2 opens salesandorderlist.get(0); the same offset
						// applies to the inventory, processing and cost lists below.
						if (position != 1) {
							Intent intent = new Intent(AllApproveActivity.this,
									SalesOrderDetailActivity.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("bean",
									salesandorderlist.get(position - 2));
							intent.putExtras(bundle);
							// The filters passed on are the ones saved by the last confirm, not
							// whatever is currently typed into the drawer.
							intent.putExtra("DocumentType", DocumentType);
							intent.putExtra("DocumentNo", DocumentNo);
							intent.putExtra("ReviewerName", ReviewerName);
							intent.putExtra("Suggestion", Suggestion);
							intent.putExtra("Result", Result);
							intent.putExtra("AccountDateFrom", mStartDate);
							intent.putExtra("AccountDateTo", mEndDate);
							startActivity(intent);
						}
					}
				});

		// Inventory rows use the same offset as sales (position 2 opens index 0) and pass the same
		// filter extras.
		inventory_listview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						if (position != 1) {
							Intent intent = new Intent(AllApproveActivity.this,
									InventoryDetailActivity.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("bean",
									inventorylist.get(position - 2));
							intent.putExtras(bundle);
							intent.putExtra("DocumentType", DocumentType);
							intent.putExtra("DocumentNo", DocumentNo);
							intent.putExtra("ReviewerName", ReviewerName);
							intent.putExtra("Suggestion", Suggestion);
							intent.putExtra("Result", Result);
							intent.putExtra("AccountDateFrom", mStartDate);
							intent.putExtra("AccountDateTo", mEndDate);
							startActivity(intent);
						}
					}
				});

		// Processing rows use the same offset but pass only the bean, with none of the filter
		// extras the other detail screens receive.
		working_listview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						if (position != 1) {
							Intent intent = new Intent(AllApproveActivity.this,
									WorkingDetailActivity.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("bean",
									workinglist.get(position - 2));
							intent.putExtras(bundle);
							startActivity(intent);
						}
					}
				});

		// Cost rows also pass only the bean; position 1 is ignored and position p opens
		// costlist.get(p - 2).
		cost_listview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						if (position != 1) {
							Intent intent = new Intent(AllApproveActivity.this,
									CostDetailActivity.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("bean",
									costlist.get(position - 2));
							intent.putExtras(bundle);
							startActivity(intent);
						}
					}
				});

		iv_left.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		// The title-bar right button and the drawer's close button both just toggle the drawer, so
		// each press flips it between open and closed.
		ll_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDrawerLayout.switchStatus();
			}
		});
		btnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDrawerLayout.switchStatus();
			}
		});

		// Both date rows open the same picker preset to today; isStartDate must be set before
		// show() because the single callback in initTimePickerInfo reads it to decide which label
		// to update.
		rlEndDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isStartDate = false;
				mTimePickerInfo.show(new Date());
			}
		});
		rlStartDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isStartDate = true;
				mTimePickerInfo.show(new Date());
			}
		});

		// Each adopt flag is a toggle whose state lives in the view tag as the string "0" or "1";
		// the confirm handler reads these tags to compute Result, so text colour and background
		// only mirror the tag.
		tv_adopt_yes.setOnClickListener(new View.OnClickListener() {// 审批已采纳
					@Override
					public void onClick(View v) {
						// 根据 tag状态去选择是否选中！
						if (tv_adopt_yes.getTag().toString().equals("0")) {// 当前状态为没选中
							tv_adopt_yes.setTag("1");// 改标记为选中（1）
							tv_adopt_yes.setTextColor(Color.RED);// 设置文字颜色为红色
							tv_adopt_yes
									.setBackgroundResource(R.drawable.btn_red_corner_shape);// 设置当前状态为选中效果
						} else {
							tv_adopt_yes.setTag("0");// 改标记为未选中（0）
							tv_adopt_yes.setTextColor(Color.GRAY);// 设置文字颜色为灰色
							tv_adopt_yes
									.setBackgroundResource(R.drawable.btn_gray_corner_shape);
						}
					}
				});

		tv_adopt_no.setOnClickListener(new View.OnClickListener() {// 审批未采纳
					@Override
					public void onClick(View v) {
						// 根据 tag状态去选择是否选中！
						if (tv_adopt_no.getTag().toString().equals("0")) {// 当前状态为没选中
							tv_adopt_no.setTag("1");// 改标记为选中（1）
							tv_adopt_no.setTextColor(Color.RED);// 设置文字颜色为红色
							tv_adopt_no
									.setBackgroundResource(R.drawable.btn_red_corner_shape);// 设置当前状态为选中效果
						} else {
							tv_adopt_no.setTag("0");// 改标记为未选中（0）
							tv_adopt_no.setTextColor(Color.GRAY);// 设置文字颜色为灰色
							tv_adopt_no
									.setBackgroundResource(R.drawable.btn_gray_corner_shape);
						}
					}
				});

		// 选择业务类型
		rl_business_type.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AllApproveActivity.this,
						BussionTypeActivity.class);
				startActivityForResult(intent, 100);
			}
		});
		// A bill type can only be picked after a business type. The picker gets the matching type
		// list under its own key (for example "purchaseList") plus a "type" extra equal to the
		// business-type label.
		rl_bill_type.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (tv_bussion_type.getText().toString().equals("")) {
					ToastUtil.showShortToast(AllApproveActivity.this, "请选择业务类型");
				} else {
					Intent intent = new Intent(AllApproveActivity.this,
							BusinessFunctionActivity.class);
					Bundle bundle = new Bundle();
					// At most one of these label checks matches, since the labels differ; if the
					// type lists have not arrived yet, the value passed is null.
					if (tv_bussion_type.getText().toString().equals(PURCHASE)) {
						bundle.putSerializable("purchaseList", purchaseList);
						intent.putExtra("type", PURCHASE);
						intent.putExtras(bundle);
					}
					if (tv_bussion_type.getText().toString().equals(SALES)) {
						bundle.putSerializable("salesList", salesList);
						intent.putExtra("type", SALES);
						intent.putExtras(bundle);
					}
					if (tv_bussion_type.getText().toString().equals(INVENTORY)) {
						bundle.putSerializable("inventoryList", inventoryList);
						intent.putExtra("type", INVENTORY);
						intent.putExtras(bundle);
					}
					if (tv_bussion_type.getText().toString().equals(WORKING)) {
						bundle.putSerializable("workingList", workingList);
						intent.putExtra("type", WORKING);
						intent.putExtras(bundle);
					}
					if (tv_bussion_type.getText().toString().equals(COST)) {
						bundle.putSerializable("costList", costList);
						intent.putExtra("type", COST);
						intent.putExtras(bundle);
					}
					// Request code 200 is matched in onActivityResult, where result code 201
					// returns the bill type's name and id.
					startActivityForResult(intent, 200);
				}
			}
		});

		btnReset.setOnClickListener(new View.OnClickListener() {// 重置
					@SuppressLint("NewApi")
					@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
					@Override
					public void onClick(View v) {

						// Reset only clears the drawer's inputs and DocumentType; the other query
						// fields keep their last confirmed values until the next confirm.
						etCode.setText("");
						tv_bussion_type.setText("");
						tv_bill_type.setText("");
						DocumentType = "";
						et_opinion.setText("");
						et_opinion_person.setText("");
						tvStartDate.setText(getMonthAgo());
						tvEndDate.setText(getDate());
						// The integer tag 1 forces the toggle into its "selected" branch check:
						// getTag().toString() gives "1", which is not "0", so callOnClick runs the
						// else branch and leaves the tag "0" with grey styling, whatever the
						// flag's state was before.
						tv_adopt_yes.setTag(1);// 点击后“已采纳”恢复为未选中
						tv_adopt_yes.callOnClick();
						tv_adopt_no.setTag(1);// 点击后“未采纳”恢复为未选中
						tv_adopt_no.callOnClick();

					}
				});

		btnSure.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A new search always starts from the first page, so load-more counting restarts.
				pageNum = 1;// 每次重新查询时，重置页数

				if (tv_bussion_type.getText().toString().equals("")) {
					ToastUtil.showShortToast(AllApproveActivity.this, "请选择业务类型");
				} else {
					// Maps the business-type label to the OperateType code sent to the server:
					// purchase 1, sales 2, inventory 3, processing 4, cost 5. A label matching
					// none leaves the previous code in place.
					if (tv_bussion_type.getText().toString().equals(PURCHASE))// 采购
						OperateType = "1";
					else if (tv_bussion_type.getText().toString()
							.equals(SALES))// 销售
						OperateType = "2";
					else if (tv_bussion_type.getText().toString()
							.equals(INVENTORY))// 库存
						OperateType = "3";
					else if (tv_bussion_type.getText().toString()
							.equals(WORKING))// 加工
						OperateType = "4";
					else if (tv_bussion_type.getText().toString().equals(COST))// 费用
						OperateType = "5";
					// Snapshots the drawer inputs into fields; GetAuditSummary, refresh, load-more
					// and the detail intents all read these snapshots, so later edits in the
					// drawer have no effect until confirm is pressed again.
					DocumentNo = etCode.getText().toString();
					ReviewerName = et_opinion_person.getText().toString();
					Suggestion = et_opinion.getText().toString();
					mStartDate = tvStartDate.getText().toString();
					mEndDate = tvEndDate.getText().toString();
					// Example: only "adopted" selected gives tags yes="1" and no="0", so Result =
					// "1"; only "not adopted" gives "0"; both selected or neither gives "2",
					// meaning all.
					if (tv_adopt_yes.getTag().toString().equals("1")
							&& tv_adopt_no.getTag().equals("0"))
						Result = "1";// 通过
					else if (tv_adopt_yes.getTag().toString().equals("0")
							&& tv_adopt_no.getTag().equals("1"))
						Result = "0";// 不通过
					else if (tv_adopt_yes.getTag().toString().equals("1")
							&& tv_adopt_no.getTag().equals("1"))
						Result = "2";// 全部
					else if ((tv_adopt_yes.getTag().toString().equals("0") && tv_adopt_no
							.getTag().equals("0")))
						Result = "2";// 全部

					// All five lists are replaced, not just the active one, so switching business
					// type never shows rows left over from an earlier type.
					auditSummarylist = new ArrayList<AuditSummaryBean>();
					salesandorderlist = new ArrayList<SalerAndOrderBean>();
					inventorylist = new ArrayList<InventoryBean>();
					workinglist = new ArrayList<WorkingBean>();
					costlist = new ArrayList<CostBean>();
					GetAuditSummary();

					// The drawer is toggled closed right after the request is sent; the reply
					// updates the list later through the handler callbacks.
					mDrawerLayout.switchStatus();
				}

			}
		});
	}

	@Override
	protected void setTitleBar() {
		// Fetching the bill-type lists starts here, so they are ready by the time the user opens
		// the bill-type picker.
		tv_center.setVisibility(View.VISIBLE);
		tv_center.setText("审批汇总表");
		iv_left.setVisibility(View.VISIBLE);
		GetSystemBusinessFunction();
	}

	/**
	 * 初始化抽屉
	 */
	private void initDrawerLayout() {
		// Installs the inflated filter panel as drawer content and configures touch areas and
		// behaviour before any toggle can happen.
		mDrawerLayout.setContentLayout(mDrawerLayoutView);
		// Touch size when open is 500dp converted to pixels, and 0 when closed, so no edge drag
		// area is given for opening the drawer.
		mDrawerLayout.setTouchSizeOfOpened(dip2px(this, 500));
		mDrawerLayout.setTouchSizeOfClosed(dip2px(this, 0));
		mDrawerLayout.setOpaqueWhenTranslating(true);
		mDrawerLayout.setOpennable(false);
		float density = getResources().getDisplayMetrics().density;
		// Same rounding as dip2px: at density 3.0, 50dp gives 150.5 and is stored as 150 pixels.
		int drawerEmptySize = (int) (50 * density + 0.5f);
		mDrawerLayout.setDrawerEmptySize(drawerEmptySize);
		mDrawerLayout
				.setDrawerCallback(new GenericDrawerLayout.DrawerCallback() {

					@Override
					public void onTranslating(int gravity, float translation,
							float fraction) {
					}

					@Override
					public void onStartOpen() {
					}

					@Override
					public void onStartClose() {
					}

					@Override
					public void onPreOpen() {
					}

					@Override
					public void onEndOpen() {
						mDrawerLayoutStatus = true;

					}

					@Override
					public void onEndClose() {
						// Opening by drag is switched off again after every close, keeping it in
						// the same state initDrawerLayout set.
						mDrawerLayoutStatus = false;
						mDrawerLayout.setOpennable(false);
					}
				});
	}

	/**
	 * Converts dp to pixels using the screen density, rounding by adding 0.5 before truncating;
	 * for example, 500dp at density 1.5 gives 750.5, returned as 750.
	 */
	public int dip2px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	/**
	 * 初始化 时间选择器
	 */
	private void initTimePickerInfo() {
		// One picker shows year, month and day with wrapping wheels and can be dismissed; it is
		// shared by both date rows.
		mTimePickerInfo = new TimePickerInfo(this, TimePickerInfo.Type.YEAR_MONTH_DAY);
		mTimePickerInfo.setCyclic(true);
		mTimePickerInfo.setCancelable(true);
		// 时间选择后回调
		mTimePickerInfo.setOnTimeSelectListener(new TimePickerInfo.OnTimeSelectListener() {

			@SuppressLint("SimpleDateFormat")
			@Override
			public void onTimeSelect(Date date) {
				// Dates are stored in the same yyyy-MM-dd form that getDate and getMonthAgo
				// produce, and the label text is what confirm later sends as
				// AccountDateFrom/AccountDateTo.
				SimpleDateFormat yearDf = new SimpleDateFormat("yyyy-MM-dd");
				if (isStartDate) {
					mTempStartDate = yearDf.format(date);
					tvStartDate.setText(mTempStartDate);
				} else {
					mTempEndDate = yearDf.format(date);
					tvEndDate.setText(mTempEndDate);
				}
			}
		});
	}

	@Override
	public void onRefresh() {
		// Refresh re-runs the last confirmed query from page 1, clearing only the active type's
		// list so the reply replaces its rows instead of appending.
		pageNum = 1;// 下拉刷新提交为第一页数据
		if (OperateType.equals("1")) {// 采购
			purchase_listview.setRefreshTime(CommonUtil.getCurrentDateTime());
			auditSummarylist = new ArrayList<AuditSummaryBean>();
			GetAuditSummary();
			// stopRefresh is called straight after the request is issued, so the pull header is
			// dismissed without waiting for the reply.
			purchase_listview.stopRefresh();

		}
		if (OperateType.equals("2")) {// 销售
			sales_listview.setRefreshTime(CommonUtil.getCurrentDateTime());
			salesandorderlist = new ArrayList<SalerAndOrderBean>();
			GetAuditSummary();
			sales_listview.stopRefresh();

		}
		if (OperateType.equals("3")) {// 库存
			inventory_listview.setRefreshTime(CommonUtil.getCurrentDateTime());
			inventorylist = new ArrayList<InventoryBean>();
			GetAuditSummary();
			inventory_listview.stopRefresh();

		}
		if (OperateType.equals("4")) {// 加工
			working_listview.setRefreshTime(CommonUtil.getCurrentDateTime());
			workinglist = new ArrayList<WorkingBean>();
			GetAuditSummary();
			working_listview.stopRefresh();

		}
		if (OperateType.equals("5")) {// 费用
			cost_listview.setRefreshTime(CommonUtil.getCurrentDateTime());
			costlist = new ArrayList<CostBean>();
			GetAuditSummary();
			cost_listview.stopRefresh();

		}

	}

	@Override
	public void onLoadMore() {
		// The page counter goes up before the request, and the list is not recreated, so the next
		// page's rows are appended after the existing ones.
		pageNum++;
		GetAuditSummary();
		
		// Only the active list's load-more footer is stopped, chosen by OperateType just like in
		// onRefresh.
		if (OperateType.equals("1")){// 采购
			purchase_listview.stopLoadMore();
		}
		if (OperateType.equals("2")){
			sales_listview.stopLoadMore();
		}
		if (OperateType.equals("3")){
			inventory_listview.stopLoadMore();
		}
		if (OperateType.equals("4")){
			working_listview.stopLoadMore();
		}
		if (OperateType.equals("5")){
			cost_listview.stopLoadMore();
		}
		

	}

	/**
	 * Posts the saved filters with credentials inherited from the base activity, shows a progress
	 * dialog and closes it on every reply path. On status 0, it picks the parsing branch by the
	 * current OperateType, fills the matching list, toggles the empty state and updates that
	 * adapter.
	 */
	public void GetAuditSummary() {
		ProcessDialogUtils.showProcessDialog(AllApproveActivity.this);
		RequestParams params = new RequestParams();
		params.put("Action", "GetAuditSummaryAndroid");
		params.put("AccountCode", mAccountCode);
		params.put("UserCode", mUserCode);
		params.put("UserPassword", mPassword);
		params.put("SessionKey", mSessionKey);

		params.put("OperateType", OperateType);// 与按钮对应
		params.put("DocumentType", DocumentType); // 单据类型ID
		params.put("DocumentNo", DocumentNo); // 单据编号
		params.put("ReviewerName", ReviewerName); // 审批人
		params.put("Suggestion", Suggestion); // 审批意见
		params.put("Result", Result); // 0不同意 1通过 2全部
		params.put("AccountDateFrom", mStartDate);
		params.put("AccountDateTo", mEndDate);
		// SearchType and InvoiceID are fixed for this screen; PageSize 20 together with PageNum
		// asks the server for one block of 20 rows per call.
		params.put("SearchType", "0");
		params.put("InvoiceID", "");
		params.put("PageSize", "20");
		params.put("PageNum", "" + pageNum);

		// The endpoint host and port come from the server address fields, so every action shares
		// one URL and is told apart by the Action parameter.
		client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp,
				mServerAddressPort), params, new AsyncHttpResponseHandler(
				AllApproveActivity.this) {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);

				try {
					JSONObject result = new JSONObject(content);
					// Only status 0 carries a Result object; the other status values are handled
					// after all the type branches.
					if (result.getInt("Status") == 0) {

						JSONObject jsonObject = (JSONObject) result.get("Result");
					// OperateType is read when the reply arrives, not when the request was sent,
					// so the branch follows whatever code the field holds at that moment.
					if (OperateType.equals("1")) {
						tv_center.setText( "采购审批报表");
						purchase_listview.setVisibility(View.VISIBLE);
						sales_listview.setVisibility(View.GONE);
						inventory_listview.setVisibility(View.GONE);
						working_listview.setVisibility(View.GONE);
						cost_listview.setVisibility(View.GONE);

							// Each Table row becomes one purchase bean; optString returns an empty
							// string for a missing key, so a missing field leaves a blank value
							// instead of failing the whole parse.
							JSONArray array = jsonObject.getJSONArray("Table");
							for (int i = 0; i < array.length(); i++) {
								JSONObject jb = array.getJSONObject(i);
								AuditSummaryBean bean = new AuditSummaryBean();
								bean.setBusinessFunction(jb.optString("BusinessFunction"));
								bean.setBusinessFunctionName(jb.optString("BusinessFunctionName"));
								bean.setInvoiceID(jb.optString("InvoiceID"));
								bean.setInvoiceNo(jb.optString("InvoiceNo"));
								bean.setSuggestion(jb.optString("Suggestion"));
								bean.setResultName(jb.optString("ResultName"));
								bean.setResult(jb.optString("ResultName"));
								bean.setRemarks(jb.optString("Remarks"));
								String createTime = jb.optString("CreateTime");
								// CreateTime keeps only its first 10 characters when longer, so a
								// value in yyyy-MM-dd HH:mm:ss form shows as yyyy-MM-dd; 10
								// characters or fewer are kept as is.
								bean.setCreateTime(createTime.length() > 10 ? createTime.substring(0, 10) : createTime);
								bean.setCreateUserID(jb.optString("CreateUserID"));
								bean.setCreateUserName(jb.optString("CreateUserName"));
								bean.setSupplierName(jb.optString("SupplierName"));
								bean.setInvoiceStatusName(jb.optString("InvoiceStatusName"));
								bean.setInvoiceCreateUserName(jb.optString("InvoiceCreateUserName"));
								bean.setInvoiceCreateTime(jb.optString("InvoiceCreateTime"));
								bean.setInvoiceRemarks(jb.optString("InvoiceRemarks"));
								// When the hide setting for a field is "1", the real value is
								// replaced by Constants.HITESETTING before it reaches the adapter.
								if (hideSettingCode.equals("1"))
									bean.setCustomerCode(Constants.HITESETTING);
								else
									bean.setCustomerCode(jb.optString("CustomerCode"));
								if (hideSettingAddress.equals("1"))
									bean.setAddress(Constants.HITESETTING);
								else
									bean.setAddress(jb.optString("Address"));
									bean.setContractNumber(jb.optString("ContractNumber"));
								auditSummarylist.add(bean);

							}
							// The empty state follows the list's total size, so on load-more it
							// only shows if there were no rows on earlier pages either.
							if (auditSummarylist.size() == 0) {
								nodata.setVisibility(View.VISIBLE);// 界面显示为没有数据形式
								purchase_listview.setVisibility(View.GONE);// 上面listview隐藏

							} else {
								nodata.setVisibility(View.GONE);
								purchase_listview.setVisibility(View.VISIBLE);
							}

							asAdapter.setList(auditSummarylist);
							asAdapter.notifyDataSetChanged();

					}

					if (OperateType.equals("2")) {
						// The title set here for the sales report differs from the SALES label
						// used in the filter.
						tv_center.setText("订单销售单审批报表");	
										purchase_listview.setVisibility(View.GONE);
										sales_listview.setVisibility(View.VISIBLE);
										inventory_listview.setVisibility(View.GONE);
										working_listview.setVisibility(View.GONE);
										cost_listview.setVisibility(View.GONE);
										// Sales totals come from Table1 only on the first page; if
										// Table1 has several rows, the last one wins because each
										// pass overwrites the fields.
										if (pageNum == 1) {
											JSONArray array = jsonObject.getJSONArray("Table1");
											for (int i = 0; i < array.length(); i++) {
												JSONObject jb = array.getJSONObject(i);
												goodstotal = jb.optString("GoodsAmountTotal");
												costtotal = jb.optString("FeeAmountTotal");
										}
									}

							// The page's row array is named Table in every branch, while totals
							// come from Table1.
							JSONArray array = jsonObject.getJSONArray("Table");
							for (int i = 0; i < array.length(); i++) {
								JSONObject jb = array.getJSONObject(i);
								SalerAndOrderBean bean = new SalerAndOrderBean();
								bean.setInvoiceID(jb.optString("InvoiceID"));
								bean.setInvoiceNo(jb.optString("InvoiceNo"));
								bean.setSalesFunctionID(jb.optString("SalesFunctionID"));
								bean.setSalesFunctionTypeName(jb.optString("SalesFunctionTypeName"));
								bean.setStatus(jb.optString("Status"));
								bean.setInvoiceStatusName(jb.optString("InvoiceStatusName"));
								bean.setSuggestion(jb.optString("Suggestion"));
								bean.setResult(jb.optString("Result"));
								bean.setCustomerID(jb.optString("CustomerID"));
								if (hideSettingCode.equals("1"))
									bean.setCustomerCode(Constants.HITESETTING);
								else
									bean.setCustomerCode(jb.optString("CustomerCode"));
								bean.setCustomerName(jb.optString("CustomerName"));
								bean.setContacts(jb.optString("Contacts"));
								// Telephone is masked by its own hide flag, in addition to the
								// code and address masking used in the purchase branch.
								if (hideSettingTel.equals("1"))
									bean.setTelephone(Constants.HITESETTING);
								else
									bean.setTelephone(jb.optString("Telephone"));
								bean.setOtherContact(jb.optString("OtherContact"));
								if (hideSettingAddress.equals("1"))
									bean.setAddress(Constants.HITESETTING);
								else
									bean.setAddress(jb.optString("Address"));
								bean.setContractNumber(jb.optString("ContractNumber"));
								bean.setOtherInvoiceNo(jb.optString("OtherInvoiceNo"));
								bean.setGoodsAmount(jb.optString("GoodsAmount"));
								bean.setFeeAmount(jb.optString("FeeAmount"));
								bean.setAccountDate(jb.optString("AccountDate"));
								bean.setRemarks(jb.optString("Remarks"));
								String createTime = jb.optString("CreateTime");
								bean.setCreateTime(createTime.length() > 10 ? createTime.substring(0, 10) : createTime);
								bean.setCreateUserID(jb.optString("CreateUserID"));
								bean.setCreateUser(jb.optString("CreateUser"));
								bean.setInvoiceCreateTime(jb.optString("InvoiceCreateTime"));
								bean.setInvoiceCreateUserID(jb.optString("InvoiceCreateUserID"));
								bean.setInvoiceCreateUser(jb.optString("InvoiceCreateUser"));
								bean.setAuditReason(jb.optString("AuditReason"));
								bean.setDiscount(jb.optString("Discount"));
								bean.setSalesType(jb.optString("SalesType"));
								bean.setStaffName(jb.optString("StaffName"));
								bean.setOrganizationName(jb.optString("OrganizationName"));
								bean.setOrganizationCode(jb.optString("OrganizationCode"));
										salesandorderlist.add(bean);
									}

									if (salesandorderlist.size() == 0) {
										nodata.setVisibility(View.VISIBLE);// 界面显示为没有数据形式
										sales_listview.setVisibility(View.GONE);// 上面listview隐藏
									} else {
										nodata.setVisibility(View.GONE);
										sales_listview.setVisibility(View.VISIBLE);
									}

									// The sales adapter takes the rows plus the goods total and
									// fee total, both run through CostUtils.stringSpilt before
									// display.
									soAdapter.setData(salesandorderlist,
											CostUtils.stringSpilt(goodstotal),
											CostUtils.stringSpilt(costtotal));
									soAdapter.notifyDataSetChanged();

								}
								if (OperateType.equals("3")) {
										tv_center.setText("库存审批报表");								
										
										purchase_listview.setVisibility(View.GONE);
										sales_listview.setVisibility(View.GONE);
										inventory_listview.setVisibility(View.VISIBLE);
										working_listview.setVisibility(View.GONE);
										cost_listview.setVisibility(View.GONE);

										// The inventory total is the FeeAmountTotal of the last
										// Table1 row, read only on page 1.
										if (pageNum == 1) {
											JSONArray array = jsonObject.getJSONArray("Table1");
											for (int i = 0; i < array.length(); i++) {
												JSONObject jb = array.getJSONObject(i);
												costtotal_inventory = jb.optString("FeeAmountTotal");
											}
										}

							JSONArray array = jsonObject.getJSONArray("Table");
							for (int i = 0; i < array.length(); i++) {
								JSONObject jb = array.getJSONObject(i);
								InventoryBean bean = new InventoryBean();
								bean.setInvoiceID(jb.optString("InvoiceID"));
								bean.setInvoiceNo(jb.optString("InvoiceNo"));
								bean.setBusinessFunctionCode(jb.optString("BusinessFunctionCode"));
								bean.setBusinessFunctionName(jb.optString("BusinessFunctionName"));
								bean.setReviewer(jb.optString("Reviewer"));
								bean.setReviewerName(jb.optString("ReviewerName"));
								bean.setResult(jb.optString("Result"));
								bean.setSuggestion(jb.optString("Suggestion"));
								bean.setAuditRemarks(jb.optString("AuditRemarks"));
								bean.setStatus(jb.optString("Status"));
								bean.setInvoiceStatusName(jb.optString("InvoiceStatusName"));
								// AuditDate and AccountDate are cut to their first 10 characters
								// when they have 11 or more, the same effect as the CreateTime
								// rule; inventory CreateTime itself is kept whole.
								if (jb.optString("AuditDate").length() >= 11)
									bean.setAuditDate(jb.optString("AuditDate").substring(0, 10));
								else
									bean.setAuditDate(jb
											.optString("AuditDate"));
								if (jb.optString("AccountDate").length() >= 11)
									bean.setAccountDate(jb.optString("AccountDate").substring(0, 10));
								else
									bean.setAccountDate(jb.optString("AccountDate"));
								bean.setFeeAmount(jb.optString("FeeAmount"));
								bean.setCreateUserName(jb.optString("CreateUserName"));
								bean.setCreateTime(jb.optString("CreateTime"));
								bean.setRemarks(jb.optString("Remarks"));
								inventorylist.add(bean);
							}
							if (inventorylist.size() == 0) {
								nodata.setVisibility(View.VISIBLE);// 界面显示为没有数据形式
								inventory_listview.setVisibility(View.GONE);// 上面listview隐藏
							} else {
								nodata.setVisibility(View.GONE);
								inventory_listview.setVisibility(View.VISIBLE);
							}

							// The inventory adapter receives the rows and one formatted fee total.
							iaAdapter.setData(
									inventorylist,
									CostUtils.stringSpilt(costtotal_inventory));
							iaAdapter.notifyDataSetChanged();
						}
						if (OperateType.equals("4")) {
							tv_center.setText("加工审批报表");							
							purchase_listview.setVisibility(View.GONE);
							sales_listview.setVisibility(View.GONE);
							inventory_listview.setVisibility(View.GONE);
							working_listview.setVisibility(View.VISIBLE);
							cost_listview.setVisibility(View.GONE);
							// For processing, the stored total is the SumTotal field of Table1,
							// read only on page 1.
							if (pageNum == 1) {
								JSONArray array = jsonObject.getJSONArray("Table1");
								for (int i = 0; i < array.length(); i++) {
									JSONObject jb = array.getJSONObject(i);
									costtotal_working = jb.optString("SumTotal");
								}
							}

							JSONArray array = jsonObject.getJSONArray("Table");
							for (int i = 0; i < array.length(); i++) {
								JSONObject jb = array.getJSONObject(i);
								WorkingBean bean = new WorkingBean();
								bean.setManufactureNo(jb.optString("ManufactureNo"));
								bean.setManufactureTypeName(jb.optString("ManufactureTypeName"));
								bean.setCreateUser(jb.optString("CreateUser"));
								bean.setManufactureID(jb.optString("ManufactureID"));
								bean.setSalesFunctionTypeName(jb.optString("SalesFunctionTypeName"));
								bean.setInvoiceID(jb.optString("InvoiceID"));
								bean.setInvoiceNo(jb.optString("InvoiceNo"));
								bean.setSuggestion(jb.optString("Suggestion"));
								bean.setInvoiceStatusName(jb.optString("InvoiceStatusName"));
								bean.setResult(jb.optString("Result"));
								bean.setReviewer(jb.optString("Reviewer"));
								bean.setRowNum(jb.optString("RowNum"));
								bean.setOrderNo(jb.optString("OrderNo"));
								bean.setCompanyName(jb.optString("CompanyName"));
								bean.setManufactureSum(jb.optString("ManufactureSum"));
								bean.setEstimateFinishDate(jb.optString("EstimateFinishDate"));
								bean.setFactFinishDate(jb.optString("FactFinishDate"));
								bean.setFeeSettledFlag(jb.optString("FeeSettledFlag"));
								bean.setPaySum(jb.optString("PaySum"));
								bean.setFeePayFlag(jb.optString("FeePayFlag"));
								bean.setAccountDate(jb.optString("AccountDate"));
								String createTime = jb.optString("CreateTime");
								bean.setCreateTime(createTime.length() > 10 ? createTime.substring(0, 10) : createTime);
								bean.setCreateUserID(jb.optString("CreateUserID"));
								bean.setInvoiceCreateUserName(jb.optString("InvoiceCreateUserName"));
								bean.setInvoiceCreateTime(jb.optString("InvoiceCreateTime"));
								bean.setUpdateUser(jb.optString("UpdateUser"));
								bean.setUpdateTime(jb.optString("UpdateTime"));
								bean.setRemarks(jb.optString("Remarks"));
								workinglist.add(bean);
								}
							if (workinglist.size() == 0) {
								nodata.setVisibility(View.VISIBLE);// 界面显示为没有数据形式
								working_listview.setVisibility(View.GONE);// 上面listview隐藏
							} else {
								nodata.setVisibility(View.GONE);
								working_listview.setVisibility(View.VISIBLE);
							}

							// The processing adapter receives the rows and the SumTotal value from
							// the first page.
							wiAdapter.setData(
									workinglist,
									CostUtils.stringSpilt(costtotal_working));
							wiAdapter.notifyDataSetChanged();
						}

						if (OperateType.equals("5")) {
							tv_center.setText( "费用审批报表");
							purchase_listview.setVisibility(View.GONE);
							sales_listview.setVisibility(View.GONE);
							inventory_listview.setVisibility(View.GONE);					
							working_listview.setVisibility(View.GONE);
							cost_listview.setVisibility(View.VISIBLE);

							// The cost report keeps two totals from page 1: FeeSumTotal and
							// ConfirmFeeSumTotal.
							if (pageNum == 1) {
								JSONArray array = jsonObject.getJSONArray("Table1");
								for (int i = 0; i < array.length(); i++) {
									JSONObject jb = array.getJSONObject(i);
									costtotal_cost = jb.optString("FeeSumTotal");
									suretotal= jb.optString("ConfirmFeeSumTotal");
								}
							}

							JSONArray array = jsonObject.getJSONArray("Table");
							for (int i = 0; i < array.length(); i++) {
								JSONObject jb = array.getJSONObject(i);
								CostBean bean = new CostBean();
								bean.setBusinessFeeID(jb.optString("BusinessFeeID"));
								bean.setBusinessFeeNo(jb.optString("BusinessFeeNo"));
								bean.setSuggestion(jb.optString("Suggestion"));
								bean.setResultName(jb.optString("ResultName"));
								bean.setResult(jb.optString("Result"));
								String createTime = jb.optString("CreateTime");
								bean.setCreateTime(createTime.length() > 10 ? createTime.substring(0, 10) : createTime);
								bean.setCreateUserID(jb.optString("CreateUserID"));
								bean.setCreateUserName(jb.optString("CreateUserName"));
								bean.setObjectType(jb.optString("ObjectType"));
								bean.setObjectTypeName(jb.optString("ObjectTypeName"));
								bean.setObjectID(jb.optString("ObjectID"));
								bean.setObjectName(jb.optString("ObjectName"));
								bean.setAccountOrganization(jb.optString("AccountOrganization"));
								bean.setAccountOrganizationCode(jb.optString("AccountOrganizationCode"));
								bean.setAccountOrganizationName(jb.optString("AccountOrganizationName"));
								bean.setBusinessFunction(jb.optString("BusinessFunction"));
								bean.setBusinessFunctionName(jb.optString("BusinessFunctionName"));
								bean.setInvoiceNo(jb.optString("InvoiceNo"));
								bean.setFeeItemID(jb.optString("FeeItemID"));
								bean.setFeeItemName(jb.optString("FeeItemName"));
								bean.setFeeSum(jb.optString("FeeSum"));
								bean.setConfirmFeeSum(jb.optString("ConfirmFeeSum"));
								bean.setFeeDirection(jb.optString("FeeDirection"));
								bean.setFeeDirectionName(jb.optString("FeeDirectionName"));
								bean.setCheckUser(jb.optString("CheckUser"));
								bean.setCheckUserName(jb.optString("CheckUserName"));
								bean.setCheckTime(jb.optString("CheckTime"));
								bean.setOrganizationID(jb.optString("OrganizationID"));
								bean.setOrganizationName(jb.optString("OrganizationName"));
								bean.setSalesman(jb.optString("Salesman"));
								bean.setSalesmanName(jb.optString("SalesmanName"));
								bean.setStatus(jb.optString("Status"));
								bean.setInvoiceStatusName(jb.optString("InvoiceStatusName"));
								bean.setStepNo(jb.optString("StepNo"));
								bean.setRemarks(jb.optString("Remarks"));
								bean.setBrandName(jb.optString("BrandName"));
								bean.setKindName(jb.optString("KindName"));
								bean.setSeriesName(jb.optString("SeriesName"));
								bean.setFeeAuditFlag(jb.optString("FeeAuditFlag"));
								bean.setToFinanceFlag(jb.optString("ToFinanceFlag"));
								bean.setReceivablesFlag(jb.optString("ReceivablesFlag"));
								bean.setFeePayFlag(jb.optString("FeePayFlag"));
								bean.setReceivablesSum(jb.optString("ReceivablesSum"));
								costlist.add(bean);
							}
							if (costlist.size() == 0) {
								nodata.setVisibility(View.VISIBLE);// 界面显示为没有数据形式
								cost_listview.setVisibility(View.GONE);// 上面listview隐藏
							} else {
								nodata.setVisibility(View.GONE);
								cost_listview.setVisibility(View.VISIBLE);
							}

							// Argument order matters: the confirmed-fee total goes before the fee
							// total.
							costAdapter.setData(
									costlist,
									CostUtils.stringSpilt(suretotal),
									CostUtils.stringSpilt(costtotal_cost));
							costAdapter.notifyDataSetChanged();

						}

					} else if(result.getInt("Status") == -4
									|| result.getInt("Status") == -3
									|| result.getInt("Status") == -2
									|| result.getInt("Status") == -990) {
					// Status -4, -3, -2 and -990 open the re-login dialog with the server message;
					// any other non-zero status only shows the message as a toast.
					AlertAnimateUtil.showReLoginDialog(
							AllApproveActivity.this, "异常登录",
							result.getString("Message"));
					} else
					ToastUtil.showShortToast(AllApproveActivity.this,
									result.getString("Message"));
				} catch (JSONException e) {
					// A malformed reply only prints the stack trace; the list keeps its old
					// contents, and the progress dialog is still closed by the next statement.
					e.printStackTrace();
				}
				// Runs after both the normal path and the JSON error path, so the dialog opened at
				// the start of the call is dismissed either way.
				ProcessDialogUtils.closeProgressDilog();
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				// On a transport failure, the server's body text is shown when present; otherwise
				// a generic network-error toast is shown.
				if (content != null && content.length() > 0) {
					ToastUtil.showShortToast(AllApproveActivity.this, content);
				} else {
					ToastUtil.showShortToast(AllApproveActivity.this, "网络异常");
				}
				ProcessDialogUtils.closeProgressDilog();
			}
		});
	}

	/**
	 * Fetches the bill-type choices for all five business types in one call, using the same
	 * credentials and endpoint as GetAuditSummary with a different Action.
	 */
	public void GetSystemBusinessFunction() {
		ProcessDialogUtils.showProcessDialog(AllApproveActivity.this);
		RequestParams params = new RequestParams();
		params.put("Action", "GetSystemBusinessFunctionAndroid");
		params.put("AccountCode", mAccountCode);
		params.put("UserCode", mUserCode);
		params.put("UserPassword", mPassword);
		params.put("SessionKey", mSessionKey);
		client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp,
				mServerAddressPort), params, new AsyncHttpResponseHandler(
				AllApproveActivity.this) {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {
					JSONObject jsonObject = new JSONObject(content);
					if (jsonObject
							.getInt("Status") == 0) {
						JSONObject result = jsonObject.getJSONObject("Result");

						// 采购
						JSONArray array1 = result.getJSONArray("Table");
						// Each list is rebuilt from scratch on success; Table to Table4 map in
						// order to purchase, sales, inventory, processing and cost.
						purchaseList = new ArrayList<PurchaseTypeBean>();
						for (int i = 0; i < array1.length(); i++) {
							JSONObject jb = array1.getJSONObject(i);
							PurchaseTypeBean purchaseTypeBean = new PurchaseTypeBean();
							purchaseTypeBean.setDisplayNo(jb
									.optString("DisplayNo"));
							purchaseTypeBean.setBusinessFunctionCode(jb
									.optString("BusinessFunctionCode"));
							purchaseTypeBean.setBusinessFunctionName(jb
									.optString("BusinessFunctionName"));
							purchaseList.add(purchaseTypeBean);

						}
						// 销售
						JSONArray array2 = result.getJSONArray("Table1");
						// Sales types are keyed by SalesFunctionID and SalesFunctionName, unlike
						// the other types, which use BusinessFunctionCode and
						// BusinessFunctionName.
						salesList = new ArrayList<SalesTypeBean>();
						for (int i = 0; i < array2.length(); i++) {
							JSONObject jb = array2.getJSONObject(i);
							SalesTypeBean salesTypeBean = new SalesTypeBean();
							salesTypeBean
									.setDisplayNo(jb.optString("DisplayNo"));
							salesTypeBean.setSalesFunctionName(jb
									.optString("SalesFunctionName"));
							salesTypeBean.setSalesFunctionID(jb
									.optString("SalesFunctionID"));
							salesList.add(salesTypeBean);
						}

						// 库存
						JSONArray array3 = result.getJSONArray("Table2");
						inventoryList = new ArrayList<InventoryTypeBean>();
						for (int i = 0; i < array3.length(); i++) {
							JSONObject jb = array3.getJSONObject(i);
							InventoryTypeBean inventoryTypeBean = new InventoryTypeBean();
							inventoryTypeBean.setDisplayNo(jb
									.optString("DisplayNo"));
							inventoryTypeBean.setBusinessFunctionCode(jb
									.optString("BusinessFunctionCode"));
							inventoryTypeBean.setBusinessFunctionName(jb
									.optString("BusinessFunctionName"));
							inventoryList.add(inventoryTypeBean);
						}

						// 加工
						JSONArray array4 = result.getJSONArray("Table3");
						workingList = new ArrayList<WorkingTypeBean>();
						for (int i = 0; i < array4.length(); i++) {
							JSONObject jb = array4.getJSONObject(i);
							WorkingTypeBean workingTypeBean = new WorkingTypeBean();
							workingTypeBean.setDisplayNo(jb
									.optString("DisplayNo"));
							workingTypeBean.setBusinessFunctionCode(jb
									.optString("BusinessFunctionCode"));
							workingTypeBean.setBusinessFunctionName(jb
									.optString("BusinessFunctionName"));
							workingList.add(workingTypeBean);
						}

						// 费用
						JSONArray array5 = result.getJSONArray("Table4");
						// Cost types carry FeeDirections in place of the DisplayNo that the other
						// type lists store.
						costList = new ArrayList<CostTypeBean>();
						for (int i = 0; i < array5.length(); i++) {
							JSONObject jb = array5.getJSONObject(i);
							CostTypeBean costTypeBean = new CostTypeBean();
							costTypeBean
									.setFeeDirections(jb.optString("FeeDirections"));
							costTypeBean.setBusinessFunctionName(jb
									.optString("BusinessFunctionName"));
							costTypeBean.setBusinessFunctionCode(jb
									.optString("BusinessFunctionCode"));
							costList.add(costTypeBean);
						}

					} else if (jsonObject.getInt("Status") == -4
							|| jsonObject.getInt("Status") == -3
							|| jsonObject.getInt("Status") == -2
							|| jsonObject.getInt("Status") == -990) {
						// The same status codes as in GetAuditSummary trigger the re-login dialog;
						// failures here leave the type lists as they were.
						AlertAnimateUtil.showReLoginDialog(
								AllApproveActivity.this, "异常登录",
								jsonObject.getString("Message"));
					} else
						ToastUtil
								.showShortToast(AllApproveActivity.this,
										jsonObject
												.getString("Message"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				ProcessDialogUtils.closeProgressDilog();
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				if (content != null && content.length() > 0) {
					ToastUtil.showShortToast(AllApproveActivity.this, content);
				} else {
					ToastUtil.showShortToast(AllApproveActivity.this, "网络异常");
				}
				ProcessDialogUtils.closeProgressDilog();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A business-type result sets the matching label and clears any bill type already chosen,
		// because bill types belong to one business type; only result codes 101 to 105 under
		// request 100 are handled.
		if (requestCode == 100 && resultCode == 101) {// 第一个业务类型，采购
			tv_bussion_type.setText(PURCHASE);
			tv_bill_type.setText(""); // 单据类型为空
			DocumentType = "";

		}
		if (requestCode == 100 && resultCode == 102) {// 销售
			tv_bussion_type.setText(SALES);
			tv_bill_type.setText(""); // 单据类型为空
			DocumentType = "";

		}

		if (requestCode == 100 && resultCode == 103) {// 库存
			tv_bussion_type.setText(INVENTORY);
			tv_bill_type.setText(""); // 单据类型为空
			DocumentType = "";

		}

		if (requestCode == 100 && resultCode == 104) {// 加工
			tv_bussion_type.setText(WORKING);
			tv_bill_type.setText(""); // 单据类型为空
			DocumentType = "";

		}

		if (requestCode == 100 && resultCode == 105) {// 费用
			tv_bussion_type.setText(COST);
			tv_bill_type.setText(""); // 单据类型为空
			DocumentType = "";

		}

		// Code 201 is the only bill-type result handled, and it must carry the display name and id
		// extras; the id becomes DocumentType for the next query.
		if (requestCode == 200 && resultCode == 201) {// 选择的单据类型

			tv_bill_type.setText(data.getStringExtra("name"));
			DocumentType = data.getStringExtra("id");
		}
	}

	// 获取当前日期
	public String getDate() {
		// Today's date in yyyy-MM-dd, used as the default end date.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		return formatter.format(curDate);
	}

	// 获取一个月前的日期
	public String getMonthAgo() {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = new Date(System.currentTimeMillis());
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(curDate);
		// Calendar rolls the month back and clamps the day when needed: day 31 of a month whose
		// previous month has 30 days becomes day 30 of that month.
		calendar.add(Calendar.MONTH, -1);
		return simpleDateFormat.format(calendar.getTime());
	}
}
