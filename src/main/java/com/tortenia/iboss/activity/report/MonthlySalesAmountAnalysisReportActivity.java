/*
 * Shows a monthly sales amount report. A slide-in drawer form collects a year-month, an analysis
 * type (department or salesperson) and an optional department or staff name, and the query button
 * posts them to the server's web service through init(). A successful reply is summed into three
 * totals: last month, the chosen month, and the same month last year. These totals feed the
 * summary row and a histogram header built by LoadHistogram(), and the rows are paged into a
 * pull-to-refresh list held in memory. Department and staff options come from the same service
 * through baseinfo(), and their picker shares one dialog with the analysis type picker. The
 * drawer's choices (mYear, mMonth, analysisTypeId, mTempOrganizationName, mStaffName) are the
 * shared state that init() reads when it builds its request.
 */
package com.tortenia.iboss.activity.report;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseActivity;
import com.tortenia.iboss.adapter.AchievementAdapter;
import com.tortenia.iboss.adapter.AnalysisTypeAdapter;
import com.tortenia.iboss.adapter.CounterManAdapter;
import com.tortenia.iboss.adapter.MonthlySalesAnalysisReportAdapter;
import com.tortenia.iboss.constant.Comment;
import com.tortenia.iboss.constant.Constants;
import com.tortenia.iboss.model.AchievementInfo;
import com.tortenia.iboss.model.AnalysisTypeModel;
import com.tortenia.iboss.model.MonthlySalesAmountAnalysisModel;
import com.tortenia.iboss.model.PageModel;
import com.tortenia.iboss.model.TimePickerInfo;
import com.tortenia.iboss.net.AsyncHttpResponseHandler;
import com.tortenia.iboss.net.RequestParams;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.CommonUtil;
import com.tortenia.iboss.utils.NumberUtil;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.ToastUtil;
import com.tortenia.iboss.utils.XListViewNew;
import com.tortenia.iboss.view.GenericDrawerLayout;
import com.tortenia.iboss.view.HistogramView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 月销售额分析
 * 
 */
public class MonthlySalesAmountAnalysisReportActivity extends
		IBossBaseActivity implements XListViewNew.IXListViewListener {
	/**
	 * Summary labels inside llTop; init() fills them with the formatted totals once a non-empty
	 * result arrives.
	 */
	private TextView tvTitle, tvSalesAmount, tvLastMonthSalesAmount,
			tvLastYearSalesAmount;
	// 分析年份
	private TextView tvYear;
	// 月份
	private TextView tvMonth;
	/**
	 * List view of the analysis type picker only; showDialog uses its own local list view for
	 * department and staff choices.
	 */
	private ListView lvSelect;
	private ImageView ivLeft;
	// 合计
	private LinearLayout llTop;
	// 结果Lst
	private XListViewNew monthlySalesLst;
	/**
	 * Rows per page, taken from Constants.PAGE_SIZE in initContentView(); onLoadMore() compares it
	 * with reportList's size to decide whether more pages remain.
	 */
	private int pageSize;
	/**
	 * Looked up from the same R.id.ll_right view as llDrawer; clicks on that view are handled
	 * through llDrawer, which toggles the drawer.
	 */
	private LinearLayout llRight;
	// 无数据
	private TextView tvNodata;
	private RelativeLayout rlNoData;
	/**
	 * Every row of the latest successful query, built in init(); pm pages over it, while the list
	 * itself shows only reportLoadList.
	 */
	private List<MonthlySalesAmountAnalysisModel> reportList;
	/**
	 * Recreated by init() for each non-empty result and bound to reportLoadList, so
	 * notifyDataSetChanged() after appending to that list shows the new rows.
	 */
	private MonthlySalesAnalysisReportAdapter adapter;
	// 集合分页
	private PageModel pm;
	/**
	 * One-based page index; reset to 1 before each query and advanced by onLoadMore().
	 */
	private int mPage = 1;
	/**
	 * Rows currently on screen: the first page after init(), then each later page appended by
	 * onLoadMore().
	 */
	private List<MonthlySalesAmountAnalysisModel> reportLoadList;
	/**
	 * Set once the last page has been appended, so further load-more gestures only stop the footer
	 * spinner.
	 */
	private boolean isLastPage;
	// 侧边栏
	private LinearLayout llDrawer;
	/**
	 * Histogram header, inflated anew by LoadHistogram() for each non-empty result; the attached
	 * instance is removed from the list before this field is overwritten, so headers don't pile
	 * up.
	 */
	private View monthlySalesAmountHead;
	/**
	 * One dialog shared by the analysis type picker and the department/staff picker; each opening
	 * inflates a new content view into it.
	 */
	private AlertDialog mDialog;
	private GenericDrawerLayout mDrawerlayout;
	/**
	 * Whether the drawer has finished opening, set only by the drawer callbacks; onKeyDown() uses
	 * it so Back closes the drawer instead of leaving the screen.
	 */
	private boolean isOpen;
	// 筛选条件
	// 年月
	private TextView tvDate;
	// 分析类型
	private TextView tvAnalysisType;
	// 部门
	private TextView tvDepartment;
	/**
	 * Salesperson field; enabled only when the analysis type is salesperson, and the department
	 * field is enabled otherwise.
	 */
	private TextView tvSalesMan;
	// 高度
	private final int mDrawerHeight = 500;
	// 关闭
	private TextView tvClose;
	// 查询
	private TextView btnSure;
	// 重置
	private TextView btnReset;
	/**
	 * Month picker result after CommonUtil's conversions; it is split on "-" into mYear and mMonth
	 * and shown in tvDate.
	 */
	private String mStartDate;
	private TimePickerInfo mTimePickerInfo;
	/**
	 * Year and month sent by init(); they start at the current month and change only through the
	 * month picker or reset.
	 */
	private String mYear;
	private String mMonth;
	// 分析类型
	private List<AnalysisTypeModel> analysisTypeList;
	/**
	 * Options the type picker currently shows, either all of them or the filtered ones; item
	 * clicks index into this list so positions match the visible rows.
	 */
	private List<AnalysisTypeModel> analysisTypeResultList;
	/**
	 * "1" selects department analysis and "2" salesperson analysis; init() sends it as ObjectType.
	 */
	private String analysisTypeId;
	private String analysisTypeName;
	private EditText edtSearch;
	/**
	 * Filtered analysis type options, rebuilt on each keystroke in the type picker's search box.
	 */
	private List<AnalysisTypeModel> analysisTypeTempList;
	/**
	 * Filtered department or staff entries, rebuilt on each keystroke in showDialog's search box.
	 */
	private ArrayList<AchievementInfo> achievementList;
	/**
	 * Entries parsed from the last department or staff lookup, also published through
	 * Comment.achievementInfos for the picker.
	 */
	private List<AchievementInfo> listDataAchievementInfos;
	/**
	 * Staff and organization name filters sent by init(); choosing an analysis type clears the one
	 * it disables, so at most one is set, and both are empty until a name is picked.
	 */
	private String mStaffName = "";
	private String mTempOrganizationName = "";
	/**
	 * Largest of the three totals; LoadHistogram() compares each total with it to choose which bar
	 * is drawn full length.
	 */
	private double maxValue;
	private TextView histogramLastMonthSalesAmount;
	private TextView histogramSalesAmount;
	private TextView histogramLastYearSalesAmount;
	/**
	 * Running sums over all result rows, reset when a non-empty result arrives; they drive both
	 * the summary labels and the histogram.
	 */
	private double totalLastMonthSalesSum;
	private double totalSalesSum;
	private double totalLastYearSalesSum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_monthly_sales_amount_analysis_report);
		// Department analysis is the starting type, matching the label set in findViewById() and
		// the value restored by reset.
		analysisTypeId = "1";
		pageSize = Constants.PAGE_SIZE;
	}

	@Override
	protected void findViewById() {
		tvTitle = (TextView) findViewById(R.id.tv_center);
		tvTitle.setVisibility(View.VISIBLE);
		tvTitle.setText("月销售额分析");
		llRight = (LinearLayout) findViewById(R.id.ll_right);
		ivLeft = (ImageView) findViewById(R.id.iv_left);
		ivLeft.setVisibility(View.VISIBLE);
		tvYear = (TextView) findViewById(R.id.tvYear);
		tvMonth = (TextView) findViewById(R.id.tvMonth);
		llTop = (LinearLayout) findViewById(R.id.ll_top);
		// The totals row stays hidden until a query succeeds, and the no-data panel prompts the
		// user to filter first.
		llTop.setVisibility(View.GONE);
		tvSalesAmount = (TextView) findViewById(R.id.tvSalesAmount);
		tvLastMonthSalesAmount = (TextView) findViewById(R.id.tvLastMonthAmount);
		tvLastYearSalesAmount = (TextView) findViewById(R.id.tvLastYearSalesAmount);
		tvNodata = (TextView) findViewById(R.id.tv_nodata);
		tvNodata.setText("请筛选后查询");
		rlNoData = (RelativeLayout) findViewById(R.id.rl_no_data);
		rlNoData.setVisibility(View.VISIBLE);
		llDrawer = (LinearLayout) findViewById(R.id.ll_right);
		monthlySalesLst = (XListViewNew) findViewById(R.id.monthlySalesLst);
		// Pull-to-refresh calls onRefresh() and scrolling to the footer calls onLoadMore().
		monthlySalesLst.setXListViewListener(this);
		monthlySalesLst.setPullLoadEnable(true);
		mDrawerlayout = (GenericDrawerLayout) findViewById(R.id.drawerlayout);
		// The search form is inflated on its own and handed to the drawer in initDrawerLayout(),
		// so its views are looked up on this view, not on the activity.
		View view = LayoutInflater.from(this).inflate(
				R.layout.monthly_sales_amount_search, null);
		tvDate = (TextView) view.findViewById(R.id.tv_date);
		tvAnalysisType = (TextView) view.findViewById(R.id.tv_analysis_type);
		tvAnalysisType.setText("业务部门");
		// The name is read back from the label so the enable rule below and the type picker's
		// click handler compare against the same string.
		analysisTypeName = tvAnalysisType.getText().toString();
		tvDepartment = (TextView) view.findViewById(R.id.tv_department);
		tvSalesMan = (TextView) view.findViewById(R.id.tv_sales_man);
		initDrawerLayout(view);
		tvClose = (TextView) view.findViewById(R.id.tv_close);
		btnSure = (TextView) view.findViewById(R.id.btn_sure);
		btnReset = (TextView) view.findViewById(R.id.btn_reset);
		// 默认取当前年月
		Calendar c = Calendar.getInstance();
		mYear = String.valueOf(c.get(Calendar.YEAR));
		// Calendar.MONTH is zero-based, so March yields 2 and mMonth becomes "3".
		mMonth = String.valueOf(c.get(Calendar.MONTH) + 1);
		tvYear.setText(mYear + "年");
		tvMonth.setText(mMonth + "月");
		String currentDate = CommonUtil.getCurrentMonth();
		tvDate.setText(currentDate);
		// The picker must exist before tvDate's click handler calls show() on it.
		initDate();
		// 基础数据
		analysisTypeList = new ArrayList<AnalysisTypeModel>();
		// Since the type was just set to department, this enables the department field and
		// disables and clears the salesperson field, the same rule the type picker applies on
		// selection.
		if (analysisTypeName.equals("业务部门")) {
			tvDepartment.setEnabled(true);
			tvSalesMan.setEnabled(false);
			tvSalesMan.setText("");
			mStaffName = "";
		} else {
			tvDepartment.setEnabled(false);
			tvSalesMan.setEnabled(true);
			tvDepartment.setText("");
			mTempOrganizationName = "";
		}

	}

	@Override
	protected void setTitleBar() {

	}

	@Override
	protected void setOnclick() {
		ivLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 选择月。年
		tvDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picker always opens on today's date, not on the month already chosen.
				mTimePickerInfo.show(new Date(System.currentTimeMillis()));
			}
		});
		tvClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDrawerlayout.switchStatus();
			}
		});
		btnReset.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reset returns the form to its start state: current month, department analysis
				// with id "1", department field enabled and both name filters cleared. It neither
				// runs a query nor closes the drawer.
				String currentDate = CommonUtil.getCurrentMonth();
				tvDate.setText(currentDate);
				Calendar c = Calendar.getInstance();
				mYear = String.valueOf(c.get(Calendar.YEAR));
				mMonth = String.valueOf(c.get(Calendar.MONTH) + 1);
				tvAnalysisType.setText("业务部门");
				analysisTypeId = "1";
				tvDepartment.setEnabled(true);
				tvSalesMan.setEnabled(false);
				tvSalesMan.setText("");
				mStaffName = "";
				tvDepartment.setText("");
				mTempOrganizationName = "";
			}
		});
		tvDepartment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// "1" fetches organizations and "2" fetches staff; the picker opens only after the
				// reply arrives.
				baseinfo("1");
			}
		});
		tvSalesMan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				baseinfo("2");
			}
		});
		btnSure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Old rows are cleared and the old header detached before querying, so the list
				// stays empty until the new reply arrives. Paging restarts at page 1 and the
				// drawer closes while the request runs.
				rlNoData.setVisibility(View.GONE);
				if (reportLoadList != null && reportLoadList.size() > 0) {
					reportLoadList.clear();
				}
				if (reportList != null && reportList.size() > 0) {
					reportList.clear();
				}
				if (adapter != null) {
					monthlySalesLst.removeHeaderView(monthlySalesAmountHead);
					adapter.notifyDataSetChanged();
				}
				ProcessDialogUtils.showProcessDialog(MonthlySalesAmountAnalysisReportActivity.this);
				mPage = 1;
				isLastPage = false;
				init();
				mDrawerlayout.switchStatus();
			}
		});
		tvAnalysisType.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowDialog();
			}
		});
		llDrawer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDrawerlayout.switchStatus();
			}
		});
	}

	/*** 部门/业务员信息查询 ***/
	private void baseinfo(final String type) {
		// Requests department ("1") or staff ("2") options with empty name and code filters and
		// the login fields from the base class. The reply is parsed into AchievementInfo entries,
		// stored in Comment.achievementInfos, and then shown through showDialog(type).
		ProcessDialogUtils.showProcessDialog(this);
		RequestParams params = new RequestParams();
		if (type.equals("1")) {
			params.put("Action", "GetOrganizationDataSource");
			params.put("AccountCode", mAccountCode);
			params.put("UserCode", mUserCode);
			params.put("UserPassword", mPassword);
			params.put("SessionKey", mSessionKey);
			params.put("OrganizationName", "");
			params.put("OrganizationCode", "");
		}
		if (type.equals("2")) {
			params.put("Action", "GetStaffDataSource");
			params.put("AccountCode", mAccountCode);
			params.put("UserCode", mUserCode);
			params.put("UserPassword", mPassword);
			params.put("SessionKey", mSessionKey);
			params.put("StaffCode", "");
			params.put("StaffName", "");
		}
		client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx",
				mServerAddressIp, mServerAddressPort), params,
				new AsyncHttpResponseHandler(this) {
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						// A fresh list for each reply; the static copy is replaced only after
						// parsing succeeds.
						listDataAchievementInfos = new ArrayList<AchievementInfo>();

						try {
							JSONObject jsonObject = new JSONObject(content);
							if (jsonObject.getInt("Status") == 0) {

								// Here Result is read as a string holding a JSON array, and each
								// element is read as a string and parsed again; init() instead
								// reads Result directly as an array.
								JSONArray array = new JSONArray(jsonObject
										.getString("Result"));
								if (type.equals("1")) {

									for (int i = 0; i < array.length(); i++) {
										JSONObject organizationJson = new JSONObject(
												array.getString(i));
										AchievementInfo info = new AchievementInfo();
										// getInt and getString throw JSONException on a missing
										// key, which abandons the whole loop into the catch below,
										// so no picker opens.
										info.setOrganizationID(organizationJson
												.getInt("OrganizationID"));
										info.setOrganizationCode(organizationJson
												.getString("OrganizationCode"));
										info.setOrganizationName(organizationJson
												.getString("OrganizationName"));
										info.setOrganizationFullName(organizationJson
												.getString("OrganizationFullName"));
										listDataAchievementInfos.add(info);
									}

								}
								if (type.equals("2")) {
									for (int i = 0; i < array.length(); i++) {

										JSONObject jsonData = new JSONObject(
												array.getString(i));
										AchievementInfo info = new AchievementInfo();
										info.setStaffCode(jsonData
												.getString("StaffCode"));
										info.setStaffID(jsonData
												.getInt("StaffID"));
										info.setOrganizationName(jsonData
												.getString("OrganizationName"));
										info.setOrganizationID(jsonData
												.getInt("OrganizationID"));
										info.setOrganizationCode(jsonData
												.getString("OrganizationCode"));
										info.setStaffName(jsonData
												.getString("StaffName"));
										listDataAchievementInfos.add(info);

									}
								}
								// showDialog filters from this static list, so it must be assigned
								// before the picker opens.
								Comment.achievementInfos = listDataAchievementInfos;
								showDialog(type);

							} else {
								// Statuses -4, -990, -3 and -2 open the re-login dialog with the
								// server's message; any other nonzero status only shows that
								// message as a toast.
								if (jsonObject.getInt("Status") == -4
										|| jsonObject.getInt("Status") == -990
										|| jsonObject.getInt("Status") == -3
										|| jsonObject.getInt("Status") == -2) {
									AlertAnimateUtil
											.showReLoginDialog(
													MonthlySalesAmountAnalysisReportActivity.this,
													"异常登录",
													jsonObject
															.getString("Message"));
								} else {
									ToastUtil
											.showShortToast(MonthlySalesAmountAnalysisReportActivity.this,
													jsonObject
															.getString("Message"));
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Placed after the try, so the progress dialog closes on success, on an
						// error status and on a parse failure alike.
						ProcessDialogUtils.closeProgressDilog();
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						ToastUtil.showShortToast(MonthlySalesAmountAnalysisReportActivity.this, "网络异常");
						ProcessDialogUtils.closeProgressDilog();
					}
				});
	}

	@SuppressLint("InflateParams")
	private void showDialog(final String type) {
		// Created lazily on first use and reused by both pickers afterwards.
		if (mDialog == null) {
			mDialog = new AlertDialog.Builder(this).create();
		}

		mDialog.setCanceledOnTouchOutside(false);
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_choose,
				null);
		mDialog.show();
		mDialog.setContentView(view);
		mDialog.getWindow().setGravity(Gravity.CENTER);
		// The dialog is stretched to the full display width and height, with a bottom-up animation
		// set below.
		mDialog.getWindow().setLayout(
				getWindowManager().getDefaultDisplay().getWidth(),
				getWindowManager().getDefaultDisplay().getHeight());
		mDialog.setCanceledOnTouchOutside(true);
		ListView lvSelect = (ListView) view.findViewById(R.id.select_list);
		EditText edtSearch = (EditText) view.findViewById(R.id.et_search);
		mDialog.getWindow().setWindowAnimations(R.style.bottom_up_animation);
		mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		// The displayed list starts as the full lookup result. Filtering replaces it, and item
		// clicks read from it so a clicked position maps to the visible row.
		Comment.achievementInfoLists = Comment.achievementInfos;
		if (type.equals("1")) {
			AchievementAdapter adapter = new AchievementAdapter(
					MonthlySalesAmountAnalysisReportActivity.this, Comment.achievementInfoLists);
			lvSelect.setAdapter(adapter);
		}
		if (type.equals("2")) {
			CounterManAdapter adapter = new CounterManAdapter(
					MonthlySalesAmountAnalysisReportActivity.this, Comment.achievementInfoLists);
			lvSelect.setAdapter(adapter);
		}
		edtSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {

				// Each keystroke filters the full Comment.achievementInfos again, not the previous
				// result, so deleting characters widens the list. The test is a substring search
				// on name, full name and code joined together; empty text matches every entry
				// because indexOf("") is 0. Joining can match across fields: name "North" with
				// full name "Region" matches "thRe".
				achievementList = new ArrayList<AchievementInfo>();
				if (type.equals("1")) {
					for (int i = 0; i < Comment.achievementInfos.size(); i++) {
						if ((Comment.achievementInfos.get(i)
								.getOrganizationName().toString()
								+ Comment.achievementInfos.get(i)
										.getOrganizationFullName().toString()
								+ Comment.achievementInfos.get(i)
										.getOrganizationCode().toString())
								.indexOf(edtSearch.getText().toString()) >= 0) {
							achievementList.add(Comment.achievementInfos
									.get(i));
						}
					}
					Comment.achievementInfoLists = achievementList;
					AchievementAdapter adapter = new AchievementAdapter(
							MonthlySalesAmountAnalysisReportActivity.this, Comment.achievementInfoLists);
					lvSelect.setAdapter(adapter);
				}
				if (type.equals("2")) {
					// Staff entries are filtered the same way, on staff name, staff code and
					// organization name joined together.
					for (int i = 0; i < Comment.achievementInfos.size(); i++) {
						if ((Comment.achievementInfos.get(i).getStaffName()
								.toString()
								+ Comment.achievementInfos.get(i)
										.getStaffCode()
								+ Comment.achievementInfos.get(i)
										.getOrganizationName()).indexOf(edtSearch
								.getText().toString()) >= 0) {
							achievementList.add(Comment.achievementInfos
									.get(i));
						}
					}
					Comment.achievementInfoLists = achievementList;
					CounterManAdapter adapter = new CounterManAdapter(
							MonthlySalesAmountAnalysisReportActivity.this, Comment.achievementInfoLists);
					lvSelect.setAdapter(adapter);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}
		});

		lvSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,
					int position, long id) {
				// The chosen name becomes the filter init() sends. The lookup lists are then
				// cleared and the dialog dismissed; a new lookup runs on the next tap.
				if (type.equals("1")) {

					tvDepartment.setText(Comment.achievementInfoLists.get(
							position).getOrganizationName().toString());
					mTempOrganizationName = Comment.achievementInfoLists.get(
							position).getOrganizationName().toString();
					Comment.baseInfos.clear();
					listDataAchievementInfos.clear();
					mDialog.dismiss();
				} else if (type.equals("2")) {
					String staffName = Comment.achievementInfoLists.get(
							position).getStaffName();
					tvSalesMan.setText(staffName);
					mStaffName = staffName;
					Comment.achievementInfoLists.clear();
					listDataAchievementInfos.clear();
					mDialog.dismiss();
				}
			}
		});
	}

	@Override
	public void onRefresh() {
		// Repeats the current query with the filters already chosen, starting again from page 1.
		if (reportLoadList != null && reportLoadList.size() > 0) {
			reportLoadList.clear();
		}
		if (reportList != null && reportList.size() > 0) {
			reportList.clear();
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		rlNoData.setVisibility(View.GONE);
		ProcessDialogUtils.showProcessDialog(this);
		mPage = 1;
		isLastPage = false;
		init();
	}

	@Override
	public void onLoadMore() {
		// Paging runs over reportList in memory and makes no request. With a page size of 10 and
		// 25 rows: the first call moves mPage to 2, and 20 < 25, so page 2 is appended; the next
		// moves to 3, where 30 >= 25 marks the last page and page 3 is appended; later calls only
		// stop the footer. A result of pageSize rows or fewer counts as a single page.
		if (reportList == null || reportList.size() <= pageSize) {
			isLastPage = true;
			onLoad();
		} else {
			mPage++;
			if (isLastPage) {
				onLoad();
			} else {
				if ((mPage * pageSize) >= reportList.size()) {
					isLastPage = true;
				} else {
					isLastPage = false;
				}
				List<MonthlySalesAmountAnalysisModel> sublist = pm
						.getObjects(mPage);
				// The footer spinner stops before the page is appended and the adapter notified.
				onLoad();
				reportLoadList.addAll(sublist);
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the drawer is open, Back closes it and consumes the key; otherwise the default
		// handling applies.
		if (keyCode == android.view.KeyEvent.KEYCODE_BACK && isOpen) {
			mDrawerlayout.switchStatus();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/*** 月销售额数据加载 ****/
	private void init() {
		// Sends the analysis type, year, month and the name filters from the drawer, plus the
		// login fields from the base class.
		RequestParams params = new RequestParams();
		params.put("Action", "SalesAnalysisByMonthAndroid");
		params.put("AccountCode", mAccountCode);
		params.put("UserCode", mUserCode);
		params.put("UserPassword", mPassword);
		params.put("SessionKey", mSessionKey);
		params.put("ObjectType", analysisTypeId);
		params.put("Year", mYear);
		params.put("Month", mMonth);
		params.put("OrganizationName", mTempOrganizationName);
		params.put("StaffName", mStaffName);
		String url = String.format("http://%s:%s/WebService/SMD/DKSMD.aspx",
				mServerAddressIp, mServerAddressPort);
		client.post(url, params, new AsyncHttpResponseHandler(this) {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {
					// Closed first so the dialog goes away even if parsing below throws; the later
					// close calls repeat it.
					ProcessDialogUtils.closeProgressDilog();
					JSONObject jsonObject = new JSONObject(content);
					if (jsonObject.getInt("Status") == 0) {
						// Status 0 means success; the totals row becomes visible even when the
						// result turns out empty.
						llTop.setVisibility(View.VISIBLE);
						reportList = new ArrayList<MonthlySalesAmountAnalysisModel>();
						JSONArray array = jsonObject.getJSONArray("Result");
						if (array != null && array.length() > 0) {
							totalLastMonthSalesSum = 0;
							totalSalesSum = 0;
							totalLastYearSalesSum = 0;
							for (int i = 0; i < array.length(); i++) {
								JSONObject jobj = array.getJSONObject(i);
								// optDouble returns NaN for a missing or non-numeric field, and a
								// NaN carries into the running total.
								double lastMonthSalesSum = jobj
										.optDouble("LastMonthSalesSum");
								totalLastMonthSalesSum += lastMonthSalesSum;
								double salesSum = jobj.optDouble("SalesSum");
								totalSalesSum += salesSum;
								double lastSalesSum = jobj.optDouble("LastSalesSum");
								totalLastYearSalesSum += lastSalesSum;
								String objectName = jobj.optString("ObjectName");
								double proportion = jobj.optDouble("Proportion");
								MonthlySalesAmountAnalysisModel model = new MonthlySalesAmountAnalysisModel();
								model.setLastMonthSalesAmount(NumberUtil
										.DoubleToString(lastMonthSalesSum));
								model.setCurrentSalesAmount(NumberUtil
										.DoubleToString(salesSum));
								model.setLastYearSalesAmount(NumberUtil
										.DoubleToString(lastSalesSum));
								model.setSaler(objectName);
								model.setProportion(NumberUtil
										.DoubleToString(proportion));

								reportList.add(model);
							}
							tvYear.setText(mYear + "年");
							tvMonth.setText(mMonth + "月");
							tvLastMonthSalesAmount
									.setText(NumberUtil
											.DoubleToString(Double.valueOf(totalLastMonthSalesSum)));
							tvSalesAmount.setText(NumberUtil
									.DoubleToString(Double.valueOf(totalSalesSum)));
							tvLastYearSalesAmount
									.setText(NumberUtil
											.DoubleToString(Double.valueOf(totalLastYearSalesSum)));
							// Example: totals 200, 150 and 50 give maxValue 200, so the last-month
							// bar is drawn at full length in LoadHistogram().
							double[] salesAmountList = new double[] {
									totalLastMonthSalesSum, totalSalesSum, totalLastYearSalesSum };
							maxValue = getMaxValue(salesAmountList);
							// Removed before LoadHistogram() reassigns monthlySalesAmountHead,
							// since afterwards the field no longer refers to the attached header.
							monthlySalesLst
									.removeHeaderView(monthlySalesAmountHead);
							LoadHistogram();
							reportLoadList = new ArrayList<MonthlySalesAmountAnalysisModel>();
							// Only the first page is shown now; onLoadMore() appends the rest from
							// pm.
							pm = new PageModel(reportList, pageSize);
							List<MonthlySalesAmountAnalysisModel> sublist = pm
									.getObjects(mPage);
							reportLoadList.addAll(sublist);
							adapter = new MonthlySalesAnalysisReportAdapter(
									MonthlySalesAmountAnalysisReportActivity.this,
									reportLoadList);
							// The header is added before setAdapter(), the order older ListView
							// versions require.
							monthlySalesLst
									.addHeaderView(monthlySalesAmountHead);
							monthlySalesLst.setAdapter(adapter);
						} else {
							// reportList was just created empty, so an empty result always shows
							// the no-data panel with its text.
							if (reportList != null && reportList.size() == 0) {
								rlNoData.setVisibility(View.VISIBLE);
								tvNodata.setText("无数据");
							}
						}
						// onLoad() stops the refresh and load-more indicators on every reply path,
						// including error statuses and failures.
						onLoad();
					} else {
						if (jsonObject.getInt("Status") == -4
								|| jsonObject.getInt("Status") == -990
								|| jsonObject.getInt("Status") == -3
								|| jsonObject.getInt("Status") == -2) {
							onLoad();
							ProcessDialogUtils.closeProgressDilog();
							AlertAnimateUtil.showReLoginDialog(
									MonthlySalesAmountAnalysisReportActivity.this, "异常登录",
									jsonObject.getString("Message"));
						} else {
							onLoad();
							ToastUtil.showShortToast(getApplicationContext(),
									jsonObject.getString("Message"));
							ProcessDialogUtils.closeProgressDilog();
						}
					}
					ProcessDialogUtils.closeProgressDilog();
				} catch (JSONException e) {
					e.printStackTrace();
					ProcessDialogUtils.closeProgressDilog();
					onLoad();
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				ProcessDialogUtils.closeProgressDilog();
				onLoad();
				ToastUtil.showShortToast(getApplicationContext(), "网络异常");
			}
		});
	}

	/*** 取最大值 **/
	private double getMaxValue(double[] arry) {
		// Starts from the first element, so the array must not be empty; the only caller passes
		// the three totals. Because the test is "not less than", a later equal value also replaces
		// num, which leaves the result unchanged. Example: {200, 150, 50} returns 200.
		double num = arry[0];
		for (int i = 0; i < arry.length; i++) {
			if (!(arry[i] < num)) {
				num = arry[i];
			}
		}
		return num;
	}

	/*** 图形化 **/
	private void LoadHistogram() {
		// A fresh header is inflated and three bars are sized against the largest total. The
		// largest bar gets 0.7 (0 when that total is zero), and each other bar gets 0.7 × its
		// total ÷ the largest, rounded up to two places. Example: last month 200, current 150,
		// last year 50 give 0.7 for last month, about 0.525 raised to 0.53 for current, and about
		// 0.175 raised to 0.18 for last year. Branches are tested last month, current, then last
		// year, so a tie goes to the earlier bar.
		monthlySalesAmountHead = View.inflate(MonthlySalesAmountAnalysisReportActivity.this,R.layout.monthly_sales_amount_analysis_head, null);
		if (totalLastMonthSalesSum == maxValue) {
			double maxWidthPercent = 0;
			if (maxValue == 0) {
				maxWidthPercent = 0;
			} else {
				maxWidthPercent = 0.7;
			}
			HistogramView hvLastMonthSalesAmount = (HistogramView) monthlySalesAmountHead
					.findViewById(R.id.hvLastMonthSalesAmount);
			hvLastMonthSalesAmount.setProgress(maxWidthPercent);
			histogramLastMonthSalesAmount = (TextView) monthlySalesAmountHead
					.findViewById(R.id.histoLastMonthSalesAmount);
			histogramLastMonthSalesAmount.setText(NumberUtil
					.DoubleToString(Double.valueOf(totalLastMonthSalesSum)));
			// Each bar gets one color as solid, half-transparent and solid again (alpha 0xFF,
			// 0x7F, 0xFF); last month, current and last year each use their own shade.
			hvLastMonthSalesAmount
					.setRateBackgroundColor(new int[] {
							Color.argb(0xFF, 253, 153, 38),
							Color.argb(0x7F, 253, 153, 38),
							Color.argb(0xFF, 253, 153, 38), });
			hvLastMonthSalesAmount
					.setOrientation(0);

			double currentMonthProgress = 0;
			// A zero divisor leaves the bar at 0 instead of dividing by zero.
			if (totalLastMonthSalesSum == 0) {
				currentMonthProgress = 0;
			} else {
				double currentMonthSalesAmountProgress = maxWidthPercent
						* totalSalesSum / totalLastMonthSalesSum;
				// new BigDecimal(double) keeps the exact binary value, and RoundingMode.UP rounds
				// away from zero, so any excess past two places raises the last digit.
				BigDecimal currentMonthSalesAmountProgressData = new BigDecimal(
						currentMonthSalesAmountProgress).setScale(2,
						RoundingMode.UP);
				currentMonthProgress = currentMonthSalesAmountProgressData
						.doubleValue();
			}
			HistogramView hvCurrentMonthSalesAmount = (HistogramView) monthlySalesAmountHead
					.findViewById(R.id.hvCurrentMonthSalesAmount);
			hvCurrentMonthSalesAmount.setProgress(currentMonthProgress);
			histogramSalesAmount = (TextView) monthlySalesAmountHead
					.findViewById(R.id.histoCurrentMonthSalesAmount);
			histogramSalesAmount
					.setText(NumberUtil.DoubleToString(Double.valueOf(totalSalesSum)));

			hvCurrentMonthSalesAmount
					.setRateBackgroundColor(new int[] {
							Color.argb(0xFF, 253, 153, 106),
							Color.argb(0x7F, 253, 153, 106),
							Color.argb(0xFF, 253, 153, 106), });
			hvCurrentMonthSalesAmount
					.setOrientation(0);

			double lastYearProgress = 0;
			if (totalLastMonthSalesSum == 0) {
				lastYearProgress = 0;
			} else {
				double lastYearSalesAmountProgress = maxWidthPercent
						* totalLastYearSalesSum / totalLastMonthSalesSum;
				BigDecimal lastYearSalesAmountProgressData = new BigDecimal(
						lastYearSalesAmountProgress).setScale(2,
						RoundingMode.UP);
				lastYearProgress = lastYearSalesAmountProgressData
						.doubleValue();
			}

			HistogramView hvLastYearSalesAmount = (HistogramView) monthlySalesAmountHead
					.findViewById(R.id.hvLastYearSalesAmount);
			hvLastYearSalesAmount.setProgress(lastYearProgress);
			histogramLastYearSalesAmount = (TextView) monthlySalesAmountHead
					.findViewById(R.id.histoLastYearSalesAmount);
			histogramLastYearSalesAmount.setText(NumberUtil
					.DoubleToString(Double.valueOf(totalLastYearSalesSum)));
			hvLastYearSalesAmount
					.setRateBackgroundColor(new int[] {
							Color.argb(0xFF, 255, 203, 46),
							Color.argb(0x7F, 255, 203, 46),
							Color.argb(0xFF, 255, 203, 46), });
			hvLastYearSalesAmount
					.setOrientation(0);
		} else if (totalSalesSum == maxValue) {
			double maxWidthPercent = 0;
			if (maxValue == 0) {
				maxWidthPercent = 0;
			} else {
				maxWidthPercent = 0.7;
			}

			HistogramView hvLastMonthSalesAmount = (HistogramView) monthlySalesAmountHead
					.findViewById(R.id.hvLastMonthSalesAmount);
			double lastMonthProgress = 0;
			if (totalSalesSum == 0) {
				lastMonthProgress = 0;
			} else {
				double lastMonthSalesAmountProgress = maxWidthPercent
						* totalLastMonthSalesSum / totalSalesSum;
				BigDecimal lastMonthSalesAmountProgressData = new BigDecimal(
						lastMonthSalesAmountProgress).setScale(2,
						RoundingMode.UP);
				lastMonthProgress = lastMonthSalesAmountProgressData
						.doubleValue();
			}
			hvLastMonthSalesAmount.setProgress(lastMonthProgress);
			histogramLastMonthSalesAmount = (TextView) monthlySalesAmountHead
					.findViewById(R.id.histoLastMonthSalesAmount);
			histogramLastMonthSalesAmount.setText(NumberUtil
					.DoubleToString(Double.valueOf(totalLastMonthSalesSum)));
			hvLastMonthSalesAmount
					.setRateBackgroundColor(new int[] {
							Color.argb(0xFF, 253, 153, 38),
							Color.argb(0x7F, 253, 153, 38),
							Color.argb(0xFF, 253, 153, 38), });
			hvLastMonthSalesAmount
					.setOrientation(0);

			HistogramView hvCurrentMonthSalesAmount = (HistogramView) monthlySalesAmountHead
					.findViewById(R.id.hvCurrentMonthSalesAmount);
			hvCurrentMonthSalesAmount.setProgress(maxWidthPercent);
			histogramSalesAmount = (TextView) monthlySalesAmountHead
					.findViewById(R.id.histoCurrentMonthSalesAmount);
			histogramSalesAmount
					.setText(NumberUtil.DoubleToString(Double.valueOf(totalSalesSum)));
			hvCurrentMonthSalesAmount
					.setRateBackgroundColor(new int[] {
							Color.argb(0xFF, 253, 153, 106),
							Color.argb(0x7F, 253, 153, 106),
							Color.argb(0xFF, 253, 153, 106), });
			hvCurrentMonthSalesAmount
					.setOrientation(0);

			double lastYearProgress = 0;
			if (totalSalesSum == 0) {
				lastYearProgress = 0;
			} else {
				double lastYearSalesAmountProgress = maxWidthPercent
						* totalLastYearSalesSum / totalSalesSum;
				BigDecimal lastYearSalesAmountProgressData = new BigDecimal(
						lastYearSalesAmountProgress).setScale(2,
						RoundingMode.UP);
				lastYearProgress = lastYearSalesAmountProgressData
						.doubleValue();
			}
			HistogramView hvLastYearSalesAmount = (HistogramView) monthlySalesAmountHead
					.findViewById(R.id.hvLastYearSalesAmount);
			hvLastYearSalesAmount.setProgress(lastYearProgress);
			histogramLastYearSalesAmount = (TextView) monthlySalesAmountHead
					.findViewById(R.id.histoLastYearSalesAmount);
			histogramLastYearSalesAmount.setText(NumberUtil
					.DoubleToString(Double.valueOf(totalLastYearSalesSum)));
			hvLastYearSalesAmount
					.setRateBackgroundColor(new int[] {
							Color.argb(0xFF, 255, 203, 46),
							Color.argb(0x7F, 255, 203, 46),
							Color.argb(0xFF, 255, 203, 46), });
			hvLastYearSalesAmount
					.setOrientation(0);
		} else if (totalLastYearSalesSum == maxValue) {
			double maxWidthPercent = 0;
			if (maxValue == 0) {
				maxWidthPercent = 0;
			} else {
				maxWidthPercent = 0.7;
			}
			HistogramView hvLastMonthSalesAmount = (HistogramView) monthlySalesAmountHead
					.findViewById(R.id.hvLastMonthSalesAmount);
			double lastMonthProgress = 0;
			if (totalLastYearSalesSum == 0) {
				lastMonthProgress = 0;
			} else {
				double lastMonthSalesAmountProgress = maxWidthPercent
						* totalLastMonthSalesSum / totalLastYearSalesSum;
				BigDecimal lastMonthSalesAmountProgressData = new BigDecimal(
						lastMonthSalesAmountProgress).setScale(2,
						RoundingMode.UP);
				lastMonthProgress = lastMonthSalesAmountProgressData
						.doubleValue();
			}
			hvLastMonthSalesAmount.setProgress(lastMonthProgress);
			histogramLastMonthSalesAmount = (TextView) monthlySalesAmountHead
					.findViewById(R.id.histoLastMonthSalesAmount);
			histogramLastMonthSalesAmount.setText(NumberUtil
					.DoubleToString(Double.valueOf(totalLastMonthSalesSum)));
			hvLastMonthSalesAmount
					.setRateBackgroundColor(new int[] {
							Color.argb(0xFF, 253, 153, 38),
							Color.argb(0x7F, 253, 153, 38),
							Color.argb(0xFF, 253, 153, 38), });
			hvLastMonthSalesAmount
					.setOrientation(0);

			HistogramView hvCurrentMonthSalesAmount = (HistogramView) monthlySalesAmountHead
					.findViewById(R.id.hvCurrentMonthSalesAmount);
			double currentMonthProgress = 0;
			if (totalLastYearSalesSum == 0) {
				currentMonthProgress = 0;
			} else {
				double currentMonthSalesAmountProgress = maxWidthPercent
						* totalSalesSum / totalLastYearSalesSum;
				BigDecimal currentMonthSalesAmountProgressData = new BigDecimal(
						currentMonthSalesAmountProgress).setScale(2,
						RoundingMode.UP);
				currentMonthProgress = currentMonthSalesAmountProgressData
						.doubleValue();
			}
			hvCurrentMonthSalesAmount.setProgress(currentMonthProgress);
			histogramSalesAmount = (TextView) monthlySalesAmountHead
					.findViewById(R.id.histoCurrentMonthSalesAmount);
			histogramSalesAmount
					.setText(NumberUtil.DoubleToString(Double.valueOf(totalSalesSum)));

			hvCurrentMonthSalesAmount
					.setRateBackgroundColor(new int[] {
							Color.argb(0xFF, 253, 153, 106),
							Color.argb(0x7F, 253, 153, 106),
							Color.argb(0xFF, 253, 153, 106), });
			hvCurrentMonthSalesAmount
					.setOrientation(0);

			HistogramView hvLastYearSalesAmount = (HistogramView) monthlySalesAmountHead
					.findViewById(R.id.hvLastYearSalesAmount);
			hvLastYearSalesAmount.setProgress(maxWidthPercent);
			histogramLastYearSalesAmount = (TextView) monthlySalesAmountHead
					.findViewById(R.id.histoLastYearSalesAmount);
			histogramLastYearSalesAmount.setText(NumberUtil
					.DoubleToString(Double.valueOf(totalLastYearSalesSum)));
			hvLastYearSalesAmount
					.setRateBackgroundColor(new int[] {
							Color.argb(0xFF, 255, 203, 46),
							Color.argb(0x7F, 255, 203, 46),
							Color.argb(0xFF, 255, 203, 46), });
			hvLastYearSalesAmount
					.setOrientation(0);
		}
		// Month-over-month change in percent. Example: current 150 against last month 200 gives
		// (150 - 200) / 200 × 100 = -25, shown in red with a down arrow. A zero last-month total
		// or a negative current total gives 0, and 0 falls into the red branch here.
		double lastMonthPercent = 0;
		if (totalLastMonthSalesSum == 0 || totalSalesSum < 0) {
			lastMonthPercent = 0;
		} else {
			lastMonthPercent = (totalSalesSum - totalLastMonthSalesSum) / totalLastMonthSalesSum * 100;
		}
		ImageView lastMonthSalesImg = (ImageView) monthlySalesAmountHead.findViewById(R.id.lastMonthSalesImg);
		TextView tvLastMonthPercent = (TextView) monthlySalesAmountHead
				.findViewById(R.id.tvLastMonthSalesAmount);
		TextView tvTitleLastMonthPercent = (TextView) monthlySalesAmountHead
				.findViewById(R.id.tvTitleLastMonthSalesAmount);
		// Only positive changes get a "+" prefix; everything else is shown as formatted, with no
		// prefix.
		if (lastMonthPercent > 0) {
			tvTitleLastMonthPercent.setTextColor(getResources().getColor(
					R.color.green));
			tvLastMonthPercent.setText("+"
					+ NumberUtil.DoubleToString(Double.valueOf(lastMonthPercent)) + "%");
			tvLastMonthPercent.setTextColor(getResources().getColor(
					R.color.green));
			lastMonthSalesImg.setBackgroundResource(R.drawable.green_uparrow);
		} else {
			tvTitleLastMonthPercent.setTextColor(getResources().getColor(
					R.color.oldred));
			tvLastMonthPercent.setText(NumberUtil
					.DoubleToString(Double.valueOf(lastMonthPercent)) + "%");
			tvLastMonthPercent.setTextColor(getResources().getColor(
					R.color.oldred));
			lastMonthSalesImg.setBackgroundResource(R.drawable.red_downarrow);
		}
		TextView tvLastYearPercent = (TextView) monthlySalesAmountHead
				.findViewById(R.id.tvCurrentMonthSales);
		TextView tvTitleLastYearPercent = (TextView) monthlySalesAmountHead
				.findViewById(R.id.tvTitleCurrentMonthSales);
		// Year-over-year change: current 150 against last year 50 gives (150 - 50) / 50 × 100 =
		// 200, shown green with "+". Here 0 counts as green, so a zero last-year total also shows
		// "+" with an up arrow.
		double lastYearCurrentPercent = 0;
		if (totalLastYearSalesSum == 0 || totalSalesSum < 0) {
			lastYearCurrentPercent = 0;
		}else {
			lastYearCurrentPercent = (totalSalesSum - totalLastYearSalesSum)
					/ totalLastYearSalesSum * 100;
		}
		 ImageView lastYearSalesImg = (ImageView)
		monthlySalesAmountHead.findViewById(R.id.lastYearSalesImg);
		if (lastYearCurrentPercent >= 0) {
			tvTitleLastYearPercent.setTextColor(getResources().getColor(
					R.color.green));
			tvLastYearPercent.setText("+"
					+ NumberUtil.DoubleToString(Double.valueOf(lastYearCurrentPercent)) + "%");
			tvLastYearPercent.setTextColor(getResources()
					.getColor(R.color.green));
			lastYearSalesImg.setBackgroundResource(R.drawable.green_uparrow);
		} else {
			tvLastYearPercent.setText(NumberUtil
					.DoubleToString(Double.valueOf(lastYearCurrentPercent)) + "%");
			tvLastYearPercent.setTextColor(getResources().getColor(
					R.color.oldred));
			tvTitleLastYearPercent.setTextColor(getResources().getColor(R.color.oldred));
			lastYearSalesImg.setBackgroundResource(R.drawable.red_downarrow);
		}
	}

	/** 分析类型选择 */
	private void ShowDialog() {
		// Analysis type picker; it shares mDialog and the dialog layout with showDialog().
		if (mDialog == null) {
			mDialog = new AlertDialog.Builder(this).create();
		}
		mDialog.setCanceledOnTouchOutside(false);
		View view = LayoutInflater.from(this)
				.inflate(R.layout.dialog_choose, null);
		mDialog.show();
		mDialog.setContentView(view);
		mDialog.getWindow().setGravity(Gravity.CENTER);
		mDialog.getWindow().setLayout(
				getWindowManager().getDefaultDisplay().getWidth(),
				getWindowManager().getDefaultDisplay().getHeight());
		mDialog.setCanceledOnTouchOutside(true);
		lvSelect = (ListView) view.findViewById(R.id.select_list);
		edtSearch = (EditText) view.findViewById(R.id.et_search);
		mDialog.getWindow().setWindowAnimations(R.style.bottom_up_animation);
		mDialog.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		// Cleared before refilling, so repeated openings don't add duplicate options.
		if (analysisTypeList.size() > 0) {
			analysisTypeList.clear();
		}
		// Ids 1 and 2 become analysisTypeId "1" and "2" on selection, matching the default from
		// initContentView().
		AnalysisTypeModel analysisModel = new AnalysisTypeModel();
		analysisModel.setAnalysisTypeName("业务部门");
		analysisModel.setAnalysisTypeId(1);
		analysisTypeList.add(analysisModel);
		AnalysisTypeModel analysisModel1 = new AnalysisTypeModel();
		analysisModel1.setAnalysisTypeName("业务员");
		analysisModel1.setAnalysisTypeId(2);
		analysisTypeList.add(analysisModel1);
		analysisTypeResultList = analysisTypeList;
		AnalysisTypeAdapter adapter = new AnalysisTypeAdapter(this,
				analysisTypeResultList);
		lvSelect.setAdapter(adapter);
		edtSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				// Matches on name and id joined together: typing "2" keeps only the salesperson
				// option, whose joined text is "业务员2". Empty text restores both options.
				analysisTypeTempList = new ArrayList<AnalysisTypeModel>();
				if (edtSearch.getText().toString().length() != 0) {
					for (int i = 0; i < analysisTypeList.size(); i++) {
						if ((analysisTypeList.get(i).getAnalysisTypeName()
								+ analysisTypeList.get(i).getAnalysisTypeId())
								.indexOf(edtSearch.getText().toString()) >= 0) {
							analysisTypeTempList.add(analysisTypeList.get(i));
						}
					}
					analysisTypeResultList = analysisTypeTempList;
					AnalysisTypeAdapter adapter = new AnalysisTypeAdapter(
							MonthlySalesAmountAnalysisReportActivity.this, analysisTypeResultList);
					lvSelect.setAdapter(adapter);
				} else {
					analysisTypeResultList = analysisTypeList;
					AnalysisTypeAdapter adapter = new AnalysisTypeAdapter(
							MonthlySalesAmountAnalysisReportActivity.this, analysisTypeResultList);
					lvSelect.setAdapter(adapter);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}
		});
		lvSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,
					int position, long id) {
				// Read from analysisTypeResultList so the position matches the filtered rows.
				analysisTypeName = analysisTypeResultList.get(position).getAnalysisTypeName();
				tvAnalysisType.setText(analysisTypeName);
				analysisTypeId = String.valueOf(analysisTypeResultList.get(position).getAnalysisTypeId());
				mDialog.dismiss();
				// Applies the same rule as findViewById(): the field for the other type is
				// disabled and its text and filter cleared, so init() never sends both names.
				if (analysisTypeName.equals("业务部门")) {
					tvDepartment.setEnabled(true);
					tvSalesMan.setEnabled(false);
					tvSalesMan.setText("");
					mStaffName = "";
				} else {
					tvDepartment.setEnabled(false);
					tvSalesMan.setEnabled(true);
					tvDepartment.setText("");
					mTempOrganizationName = "";
				}
			}
		});

	}

	/** 侧滑 */
	private void initDrawerLayout(View view) {
		// Touch areas are given in dp and converted: 500 dp at density 2.0 becomes 1000 px. The
		// closed touch size is 0.
		mDrawerlayout.setTouchSizeOfOpened(dip2px(
				MonthlySalesAmountAnalysisReportActivity.this, mDrawerHeight));
		mDrawerlayout.setTouchSizeOfClosed(dip2px(
				MonthlySalesAmountAnalysisReportActivity.this, 0));
		mDrawerlayout.setOpaqueWhenTranslating(true);
		mDrawerlayout.setOpennable(false);
		final float scale = getResources().getDisplayMetrics().density;
		// Same dp conversion done inline: 50 dp at density 3.0 gives (int)(150 + 0.5) = 150 px.
		final int emptySize = (int) (50f * scale + 0.5f);
		mDrawerlayout.setDrawerEmptySize(emptySize);
		mDrawerlayout.setDrawerCallback(new GenericDrawerLayout.DrawerCallback() {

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
				// isOpen becomes true only once opening has finished, and false only once closing
				// has finished.
				isOpen = true;
			}

			@Override
			public void onEndClose() {
				isOpen = false;
			}
		});
		// The inflated search form becomes the drawer's content.
		mDrawerlayout.setContentLayout(view);
	}

	// 选择月份
	@SuppressLint("SimpleDateFormat")
	private void initDate() {
		// Year-month picker; a selection updates mYear, mMonth and tvDate only, and no query runs
		// until the query button is pressed.
		mTimePickerInfo = new TimePickerInfo(this, TimePickerInfo.Type.YEAR_MONTH);
		mTimePickerInfo.setCyclic(true);
		mTimePickerInfo.setCancelable(true);
		mTimePickerInfo.setOnTimeSelectListener(new TimePickerInfo.OnTimeSelectListener() {

			public void onTimeSelect(Date date) {
				SimpleDateFormat dateFormater = new SimpleDateFormat(
						"yyyy-MM-dd");
				mStartDate = dateFormater.format(date);
				mStartDate = CommonUtil.commonMonthConverter(CommonUtil
						.getSpecifiedDayAfter(mStartDate));
				// The converted string is expected to start with the year and then the month,
				// separated by "-".
				String[] dateArray = mStartDate.split("-");
				mYear = dateArray[0];
				mMonth = dateArray[1];
				tvDate.setText(mStartDate);
			}
		});
	}

	/**
	 * 根据手机的分辨率从dip的单位转成px(像素)
	 */
	private int dip2px(Context context, float dpValue) {
		// Adding 0.5 before the int cast rounds positive results to the nearest pixel: 7 dp at
		// density 1.5 gives 10.5 + 0.5 = 11.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	private void onLoad() {
		// Stops both the header refresh and the footer load-more spinners, whichever is running,
		// and shows the current time as the last refresh time.
		monthlySalesLst.stopRefresh();
		monthlySalesLst.stopLoadMore();
		String mCurrentDate = CommonUtil.getCurrentDateTime();
		monthlySalesLst.setRefreshTime(mCurrentDate);
	}

}
