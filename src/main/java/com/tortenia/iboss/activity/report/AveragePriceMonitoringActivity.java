/*
 * Shows a report of sales amount, average price, cost, cost average and profit per department and
 * goods kind for a chosen date range, with the filters kept in a slide-in drawer. setTitleBar
 * fills in the default filters and runs the first query. The drawer's confirm button checks the
 * dates and reruns init, which posts every filter to the server and stores all returned rows in
 * mSearchInfoList. Rows are then paged on the device: each load-more appends one slice to
 * mCurrentList without a new request. The department and goods-kind rows each fetch a flat list,
 * rebuild a child-to-parent code map in the shared hashMaps and show it as a selectable tree,
 * whose confirm stores the comma-joined ids used by the next query.
 */
package com.tortenia.iboss.activity.report;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseActivity;
import com.tortenia.iboss.adapter.AveragePriceAdapter;
import com.tortenia.iboss.adapter.ReadStateAdapter;
import com.tortenia.iboss.constant.Comment;
import com.tortenia.iboss.constant.Constants;
import com.tortenia.iboss.model.AchievementInfo;
import com.tortenia.iboss.model.AveragePriceModel;
import com.tortenia.iboss.model.KindNameModel;
import com.tortenia.iboss.model.StateInfo;
import com.tortenia.iboss.model.TimePickerInfo;
import com.tortenia.iboss.model.TimePickerInfo.OnTimeSelectListener;
import com.tortenia.iboss.net.AsyncHttpResponseHandler;
import com.tortenia.iboss.net.RequestParams;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.CommonUtil;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.ToastUtil;
import com.tortenia.iboss.utils.XListViewNew;
import com.tortenia.iboss.utils.XListViewNew.IXListViewListener;
import com.tortenia.iboss.view.GenericDrawerLayout;
import com.tortenia.iboss.view.Node;
import com.tortenia.iboss.view.NodeResource;
import com.tortenia.iboss.view.TreeAdapter;
import com.tortenia.iboss.view.TreeListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 功能：云报表中的均价监控界面
 * 
 */
@SuppressLint("InflateParams")
public class AveragePriceMonitoringActivity extends IBossBaseActivity
		implements OnClickListener, IXListViewListener {

	//筛选界面中的控件
	private RelativeLayout rlZeroInventory;//货品包含其他收入和出库
	private TextView tvZeroInventory;// 货品包含其他收入和出库显示
	private RelativeLayout rlTransferSale;//结果是否包含调拨出库和零售
	private TextView tvTransferSale;//结果包含调拨和零售的显示
	private TextView tvBusinessDepartment;// 部门筛选显示部门
	private RelativeLayout rlBusinessDepartment;// 部门筛选
	private TextView tvKindName;//货品类别名
	private RelativeLayout rlKindName;// 按货品类别名筛选
	private RelativeLayout rlEndDate, rlStartDate;//结束时间布局，开始时间布局
	//筛选中日期期间的控件
	private TextView tvCenter, tvEndDate, tvStartDate;//中间标题显示，结束日期显示，开始时间显示
	private RelativeLayout mFrameLayout;//查询不到时
	private ImageView ivLeft;//左边返回
	private RelativeLayout rlDocumentType;//筛选单据类型
	private TextView tvDocumentType;//筛选单据类型的显示
	private LinearLayout llRight;//右边筛选
	/**
	 * Hosts the filter panel held in view; opening it by gesture stays off except just after the
	 * filter button is tapped.
	 */
	private GenericDrawerLayout mDrawerLayout;
	/**
	 * Shared by the department and goods-kind tree dialogs: it is created once and reused, while
	 * the document-type chooser builds its own local dialog.
	 */
	private AlertDialog mDialog;
	/**
	 * The drawer's content; every filter control is looked up inside it rather than in the
	 * activity layout.
	 */
	private View view;
	private TextView btnReset, btnSure, tvClose;//重置，筛选，关闭
	private TreeListView listView = null;//货品部门树
	private TreeListView kindNodeListView = null;//货品类别树

	/**
	 * Flat department list from the last fetch; addHashMapData and initNodeTree both search it by
	 * organization code.
	 */
	private ArrayList<AchievementInfo> listDataAchievementInfos;//获取部门信息
	/**
	 * Flat goods-kind list from the last fetch; it is also used on confirm to turn a selected kind
	 * code back into its KindID.
	 */
	private ArrayList<KindNameModel> listDataKindNameModel;//获取货品类别所有的信息

	private TimePickerInfo mTimePickerInfo;//自定义的一个时间挑选器

	private String mStrDocumentType;//单据类型
	/**
	 * Set once in initDate, so the date picker always opens at that moment, not at a date already
	 * chosen.
	 */
	private long mCurrentTimeMillis;
	private XListViewNew lvResult;
	/**
	 * Number of rows per page when the cached result is paged on the device.
	 */
	private int pageSize = Constants.PAGE_SIZE;
	/**
	 * True only between the drawer's end-open and end-close callbacks; the back key and
	 * switchStatus rely on it.
	 */
	private boolean isOpen = false;
	private boolean isGift;//筛选中货物清单是否过滤零库存和赠品
	private boolean isTransferSale;//筛选中是否包含调拨出库和零售
	/**
	 * Maps each child code to its parent code, with "-1" for three-character roots; insertion
	 * order is kept, so each root comes before its descendants. Both trees share it and each fetch
	 * clears it, so it holds only the tree fetched last.
	 */
	private LinkedHashMap<String, String> hashMaps = new LinkedHashMap<String, String>();
	/**
	 * Every row of the last query; paging slices are cut from it.
	 */
	private List<AveragePriceModel> mSearchInfoList;//接收的数据
	/**
	 * Index of the next slice to append; init resets it to 0 and onLoadMore advances it.
	 */
	private int mPageNumber = 0;//分页
	/**
	 * Rows shown so far, growing by one slice per load-more.
	 */
	private List<AveragePriceModel> mCurrentList;//过滤出的数据
	private AveragePriceAdapter mAveragePriceAdapter;
	private String mBeginTime;//开始日期
	private String mEndTime;//结束日期
	/**
	 * Comma-joined KindIDs set by the kind tree confirm; empty after a reset.
	 */
	private String mStrKindID;//货品类别名ID
	/**
	 * Comma-joined organization codes set by the department tree confirm; empty after a reset.
	 */
	private String mStrOrganizationCode;//部门ID
	/**
	 * Together with isEndDate, tells the picker callback which date text view to fill; the row
	 * clicks set exactly one of the two.
	 */
	private boolean isStartDate;
	private boolean isEndDate;

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_average_price);

	}

	@Override
	protected void findViewById() {
		// Inflated without a parent and handed to the drawer below as its content.
		view = View.inflate(this, R.layout.drawerlayout_average_price, null);
		btnReset = (TextView) view.findViewById(R.id.btn_reset);
		btnSure = (TextView) view.findViewById(R.id.btn_sure);
		tvClose = (TextView) view.findViewById(R.id.tv_close);

		llRight = (LinearLayout) findViewById(R.id.ll_right);

		lvResult = (XListViewNew) findViewById(R.id.result_listview2);
		tvCenter = (TextView) findViewById(R.id.tv_center);
		tvCenter.setText("均价监控表");
		tvCenter.setVisibility(View.VISIBLE);

		ivLeft = (ImageView) findViewById(R.id.iv_left);
		//筛选中控件
		rlZeroInventory = (RelativeLayout) view
				.findViewById(R.id.rl_zero_inventory);
		tvZeroInventory = (TextView) view.findViewById(R.id.tv_zero_inventory);
		rlTransferSale = (RelativeLayout) view
				.findViewById(R.id.rl_transfer_sale);
		tvTransferSale = (TextView) view.findViewById(R.id.tv_transfer_sale);
		tvBusinessDepartment = (TextView) view
				.findViewById(R.id.tv_business_department);
		rlBusinessDepartment = (RelativeLayout) view
				.findViewById(R.id.rl_business_department);
		tvKindName = (TextView) view.findViewById(R.id.tv_kind_name);
		rlKindName = (RelativeLayout) view.findViewById(R.id.rl_kind_name);
		rlEndDate = (RelativeLayout) view.findViewById(R.id.rl_end_date);
		tvEndDate = (TextView) view.findViewById(R.id.tv_end_date);
		rlStartDate = (RelativeLayout) view.findViewById(R.id.rl_start_date);
		tvStartDate = (TextView) view.findViewById(R.id.tv_start_date);
		rlDocumentType = (RelativeLayout) view
				.findViewById(R.id.rl_document_type);
		tvDocumentType = (TextView) view.findViewById(R.id.tv_document_type);

		ivLeft.setVisibility(View.VISIBLE);
		mFrameLayout = (RelativeLayout)findViewById(R.id.framekuchun);

		mDrawerLayout = (GenericDrawerLayout) findViewById(R.id.drawerlayout);
		mDrawerLayout.setContentLayout(view);
		// Converts dp to pixels for this screen; for example, at density 2 the 500 dp opened size
		// becomes 1000 px.
		mDrawerLayout.setTouchSizeOfOpened(dip2px(
				AveragePriceMonitoringActivity.this, 500));
		mDrawerLayout.setTouchSizeOfClosed(dip2px(
				AveragePriceMonitoringActivity.this, 0));
		mDrawerLayout.setOpaqueWhenTranslating(true);
		// Gesture opening starts disabled; the filter button enables it just before switching, and
		// onEndClose turns it off again.
		mDrawerLayout.setOpennable(false);
		// 设置右边收起来之后不遮挡标题栏
		float density = getResources().getDisplayMetrics().density;
		int gapDp = 50;
		// Rounds to pixels, e.g. at density 3: 50 × 3 + 0.5 = 150.5, cast down to 150.
		float actualGap = gapDp * density + 0.5f;
		mDrawerLayout.setDrawerEmptySize((int) actualGap);

		mDrawerLayout.setDrawerCallback(new GenericDrawerLayout.DrawerCallbackAdapter() {

			@Override
			public void onStartOpen() {
			}

			@Override
			public void onStartClose() {
			}

			@Override
			public void onTranslating(int gravity, float translation,
					float fraction) {
			}

			@Override
			public void onPreOpen() {
			}

			@Override
			public void onEndOpen() {
				// Marks the drawer as open only when the open animation finishes.
				isOpen = true;
			}

			@Override
			public void onEndClose() {
				// Turns gesture opening off again, so only the filter button can reopen the
				// drawer.
				mDrawerLayout.setOpennable(false);
				isOpen = false;
			}
		});
	}
	@Override
	protected void setOnclick() {

		rlTransferSale.setOnClickListener(this);
		ivLeft.setOnClickListener(this);
		lvResult.setXListViewListener(this);
		// Load-more starts enabled; notifyDataSetChanged turns it off once the last slice is
		// shown.
		lvResult.setPullLoadEnable(true);
		// Fetches all departments, builds the code tree and opens the department selection dialog.
		rlBusinessDepartment.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ProcessDialogUtils
						.showProcessDialog(AveragePriceMonitoringActivity.this);
				RequestParams params = new RequestParams();
				params.put("Action", "GetOrganizationDataSource");
				params.put("AccountCode", mAccountCode);
				params.put("UserCode", mUserCode);
				params.put("UserPassword", mPassword);
				params.put("SessionKey", mSessionKey);

				// Both filters are sent empty, so the request carries no name or code restriction.
				params.put("OrganizationName", "");
				params.put("OrganizationCode", "");
				client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx",
						mServerAddressIp, mServerAddressPort), params,
						new AsyncHttpResponseHandler(
								AveragePriceMonitoringActivity.this) {
							@Override
							public void onSuccess(int statusCode, String content) {
								super.onSuccess(statusCode, content);
								// The list and map are rebuilt on each response; clearing hashMaps
								// also drops any goods-kind tree built earlier.
								listDataAchievementInfos = new ArrayList<AchievementInfo>();
								hashMaps.clear();
								try {
									JSONObject jsonObject = new JSONObject(
											content);
									if (jsonObject.getInt("Status") == 0) {// 成功状态
										JSONArray array = new JSONArray(
												jsonObject.getString("Result"));
										JSONObject organizationJson;
										for (int i = 0; i < array.length(); i++) {
											organizationJson = new JSONObject(
													array.getString(i));
											AchievementInfo info = new AchievementInfo();
											info.setOrganizationID(organizationJson.getInt("OrganizationID"));
											info.setOrganizationCode(organizationJson.getString("OrganizationCode"));
											info.setOrganizationName(organizationJson.getString("OrganizationName"));
											info.setOrganizationFullName(organizationJson.getString("OrganizationFullName"));
											listDataAchievementInfos.add(info);
										}
										AchievementInfo info;
										ArrayList<String> codeList = new ArrayList<String>();
										for (int j = 0; j < listDataAchievementInfos.size(); j++) {
											info = listDataAchievementInfos.get(j);
											// Only three-character organization codes become
											// roots; longer codes are attached under them by
											// addHashMapData.
											switch (info.getOrganizationCode().length()) {
											case 3:
												codeList.add(info.getOrganizationCode());
												break;
											default:
												break;
											}
										}
										for (int i = 0; i < codeList.size(); i++) {
											String dString = codeList.get(i);
											// A root goes in with "-1" before its descendants are
											// added, so map order is the root followed by its
											// subtree, depth first.
											hashMaps.put(dString, "-1");
											addHashMapData(dString);
										}
										showltDialog();
									}else {
										// These listed status values open the re-login dialog; any
										// other non-zero status only shows the server's message as
										// a toast.
										if(jsonObject.getInt("Status") == -4 || jsonObject.getInt("Status") == -990 || jsonObject.getInt("Status") == -3 || jsonObject.getInt("Status") == -2){
											AlertAnimateUtil.showReLoginDialog(AveragePriceMonitoringActivity.this, "异常登录", jsonObject.getString("Message"));
										}else{
											ToastUtil.showShortToast(AveragePriceMonitoringActivity.this,
													jsonObject.getString("Message"));
										}
									}
								} catch (JSONException e) {
									// A parse error is only logged; the progress dialog is still
									// closed just below.
									e.printStackTrace();
								}
								// Runs after success, a server error status or a parse error
								// alike.
								ProcessDialogUtils.closeProgressDilog();
							}

							@Override
							public void onFailure(Throwable error,
												  String content) {
								super.onFailure(error, content);
								ToastUtil.showShortToast(AveragePriceMonitoringActivity.this, "网络异常");
								ProcessDialogUtils.closeProgressDilog();
							}
						});
			}
		});
		rlKindName.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ProcessDialogUtils
						.showProcessDialog(AveragePriceMonitoringActivity.this);
				RequestParams params = new RequestParams();
				// Same request as the department list, but a data source code selects the
				// goods-kind table.
				params.put("Action", "GetDataSource");
				params.put("AccountCode", mAccountCode);
				params.put("UserCode", mUserCode);
				params.put("UserPassword", mPassword);
				params.put("SessionKey", mSessionKey);

				params.put("DataSourceCode", "T_MST_Goods_Kind");
				params.put("IsShowTwoLevelCode", "");
				client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx",
						mServerAddressIp, mServerAddressPort), params,
						new AsyncHttpResponseHandler(
								AveragePriceMonitoringActivity.this) {
							@Override
							public void onSuccess(int statusCode, String content) {
								super.onSuccess(statusCode, content);
								listDataKindNameModel = new ArrayList<KindNameModel>();
								hashMaps.clear();
								try {
									JSONObject jsonObject = new JSONObject(
											content);
									if (jsonObject.getInt("Status") == 0) {// 成功状态
										JSONArray array = new JSONArray(
												jsonObject.getString("Result"));
										JSONObject organizationJson;
										for (int i = 0; i < array.length(); i++) {
											organizationJson = new JSONObject(
													array.getString(i));
											KindNameModel info = new KindNameModel();
											// optString lets a missing KindID become an empty
											// string, while getString for a missing KindCode or
											// KindName throws JSONException and ends the parse.
											info.setKindID(organizationJson
													.optString("KindID"));//货品类别ID
											info.setKindCode(organizationJson
													.getString("KindCode"));//货品类别代号
											info.setKindName(organizationJson
													.getString("KindName"));//货品类别名称
											listDataKindNameModel.add(info);
										}
										KindNameModel info;
										ArrayList<String> codeList = new ArrayList<String>();
										for (int j = 0; j < listDataKindNameModel
												.size(); j++) {
											info = listDataKindNameModel.get(j);
											// Only three-character kind codes become roots; longer
											// codes are attached under them by addKindHashMapData.
											switch (info.getKindCode()
													.length()) {
											case 3:
												codeList.add(info.getKindCode());
												break;

											default:
												break;
											}
										}
										for (int i = 0; i < codeList.size(); i++) {
											String dString = codeList.get(i);
											// The root is entered with "-1" before its subtree,
											// the same as for departments.
											hashMaps.put(dString, "-1");
											addKindHashMapData(dString);
										}
										showKindDialog();
									}else {
										if(jsonObject.getInt("Status") == -4 || jsonObject.getInt("Status") == -990 || jsonObject.getInt("Status") == -3 || jsonObject.getInt("Status") == -2){
											AlertAnimateUtil.showReLoginDialog(AveragePriceMonitoringActivity.this, "异常登录", jsonObject.getString("Message"));
										}else{
											ToastUtil.showShortToast(AveragePriceMonitoringActivity.this,
													jsonObject.getString("Message"));
										}
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
								ProcessDialogUtils.closeProgressDilog();
							}

							@Override
							public void onFailure(Throwable error,
									String content) {
								super.onFailure(error, content);
								ToastUtil.showShortToast(AveragePriceMonitoringActivity.this, "网络异常");
								ProcessDialogUtils.closeProgressDilog();
							}
						});
			}
		});
		lvResult.setOnItemClickListener(new OnItemClickListener() {

			private long lastClickTime;

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// XListView有HeaderView，所以position=1才是第一个item
				if (position == 0) {
					;
				} else {
					// 防止重复点击
					long timeD = System.currentTimeMillis() - lastClickTime;
					// Clicks closer together than MIN_CLICK_TIME are ignored; abs also covers a
					// clock that moved backwards.
					if (Math.abs(timeD) < Constants.MIN_CLICK_TIME)
						return;
					lastClickTime = System.currentTimeMillis();
				}
			}
		});
		tvClose.setOnClickListener(this);
		btnReset.setOnClickListener(this);
		btnSure.setOnClickListener(this);
		rlZeroInventory.setOnClickListener(this);
		llRight.setOnClickListener(this);
		rlStartDate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Marks the start date as the picker's target before the picker opens.
				isStartDate = true;
				isEndDate = false;
				mTimePickerInfo.show(new Date(mCurrentTimeMillis));
			}
		});
		rlEndDate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Marks the end date as the picker's target before the picker opens.
				isEndDate = true;
				isStartDate = false;
				mTimePickerInfo.show(new Date(mCurrentTimeMillis));
			}
		});
		rlDocumentType.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Choices get stateid 1 and 2 by position; the chosen id becomes the OperateType
				// query value.
				String[] data = new String[] { "订单", "销售单" };
				final ArrayList<StateInfo> stateList = new ArrayList<StateInfo>();
				for (int i = 0; i < data.length; i++) {
					StateInfo info = new StateInfo();
					info.setState(data[i]);
					info.setStateid(i + 1);
					stateList.add(info);
				}
				showltDialog(stateList);
			}
		});
	}

	@Override
	protected void setTitleBar() {
		// Order matters: initDate creates the picker the date rows use, and initPargms sets the
		// default dates and filters that init sends.
		initDate();
		initPargms();
		init();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the shared Comment.searchInfos list as well as this screen's cached rows.
		Comment.searchInfos.clear();
		mSearchInfoList.clear();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left:// 返回
			finish();
			break;
		case R.id.ll_right: // 右边筛选
			// Enabling comes first so the switch can actually open the drawer.
			mDrawerLayout.setOpennable(true);
			mDrawerLayout.switchStatus();
			break;
		case R.id.btn_reset: // 重置按钮
			// Resets the filter controls and stored values only; no query runs until confirm.
			initPargms();
			break;
		case R.id.btn_sure: // 筛选的确定按钮
			// Dates are read from the text views only here, so a picked date has no effect until
			// confirm.
			mBeginTime = tvStartDate.getText().toString();
			mEndTime = tvEndDate.getText().toString();
			// The order check runs only when both dates are present.
			if (!TextUtils.isEmpty(mBeginTime) && !TextUtils.isEmpty(mEndTime)) {
				boolean compareResult = CommonUtil.CompareDate(mBeginTime,
						mEndTime);// 结束日期是否大于开始日期
				if (!compareResult) {
					ToastUtil.showShortToast(AveragePriceMonitoringActivity.this, "开始日期不能大于结束日期");
					return;
				}
			}
			// 判断开始日期和结束日期之间的间隔天数，不能大于31天
			if(CommonUtil.getIntervalDays(mBeginTime, mEndTime)>31){
				ToastUtil.showShortToast(this, "日期间隔天数不能大于31天");
				return;
			}
			// init also recreates this list and resets paging before posting.
			mSearchInfoList = new ArrayList<AveragePriceModel>();
			init();
			// Closes the drawer while the query is in flight.
			mDrawerLayout.switchStatus();
			break;
		case R.id.tv_close://取消
			mDrawerLayout.switchStatus();
			break;

		case R.id.rl_zero_inventory:// 过滤零库存的（false该货品过滤，true显示）
			// Flips the flag along with its label, color and border; init sends it as
			// SalesDetailType "1" or "0".
			if (isGift == true) {
				tvZeroInventory.setText("不包含");
				tvZeroInventory.setTextColor(Color.parseColor("#808080"));
				isGift = false;
				rlZeroInventory
						.setBackgroundResource(R.drawable.background_line_shape);
			} else {
				isGift = true;
				tvZeroInventory.setText("包含");
				tvZeroInventory.setTextColor(Color.parseColor("#ff0000"));
				rlZeroInventory
						.setBackgroundResource(R.drawable.background_line_red_shape);
			}
			break;
		case R.id.rl_transfer_sale:
			// Flips the flag along with its label, color and border; init sends it as IsToSales.
			// The row is only enabled for document type 2.
			if (isTransferSale == true) {
				tvTransferSale.setText("不包含");
				tvTransferSale.setTextColor(Color.parseColor("#808080"));
				isTransferSale = false;
				rlTransferSale
						.setBackgroundResource(R.drawable.background_line_shape);
			} else {
				isTransferSale = true;
				tvTransferSale.setText("包含");
				tvTransferSale.setTextColor(Color.parseColor("#ff0000"));
				rlTransferSale
						.setBackgroundResource(R.drawable.background_line_red_shape);
			}
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back first closes the picker or the drawer; it only leaves the screen when the drawer is
		// closed.
		if (this.isOpen) {
			switchStatus();
		} else {
			super.onBackPressed();
		}
	}

	private void init() {
		// A new query restarts paging at the first slice and empties the shown rows.
		mPageNumber = 0;
		mCurrentList = new ArrayList<AveragePriceModel>();
		mSearchInfoList = new ArrayList<AveragePriceModel>();
		ProcessDialogUtils.showProcessDialog(AveragePriceMonitoringActivity.this);
		RequestParams params = new RequestParams();
		params.put("Action", "GetOrderSaleMonitorDataAndroid");
		params.put("AccountCode", mAccountCode);
		params.put("UserCode", mUserCode);
		params.put("UserPassword", mPassword);
		params.put("SessionKey", mSessionKey);
		params.put("AccountDateFrom", mBeginTime);
		params.put("AccountDateTo", mEndTime);
		// "1" or "2", from the document-type chooser; defaults to "1".
		params.put("OperateType", mStrDocumentType);
		if(isGift){
			params.put("SalesDetailType", "1");
		}else{
			params.put("SalesDetailType", "0");
		}
		if(isTransferSale){
			params.put("IsToSales", "1");
		}else{
			params.put("IsToSales", "0");
		}
		// Always sent as "false" by this screen.
		params.put("IsOnlySearchDetail", "false");
		// Comma-joined ids from the tree dialogs; both are empty strings after a reset.
		params.put("KindList", mStrKindID);
		params.put("OrganizationCodeList", mStrOrganizationCode);

		client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp,
				mServerAddressPort), params,
				new AsyncHttpResponseHandler(AveragePriceMonitoringActivity.this) {
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						try {
							JSONObject jsonObject = new JSONObject(content);
							if (jsonObject.getInt("Status") == 0) {// 成功状态
								JSONArray array = jsonObject.getJSONArray("Result");
								if(array != null && array.length()>0){
									for (int i = 0; i < array.length(); i++) {
										JSONObject jsonObject1 = array.getJSONObject(i);

										AveragePriceModel info = new AveragePriceModel();
										info.setOrganizationID(jsonObject1.optString("OrganizationID"));
										info.setOrganizationCode(jsonObject1.optString("OrganizationCode"));
										info.setOrganizationName(jsonObject1.optString("OrganizationName"));
										info.setKindID(jsonObject1.optString("KindID"));
										info.setKindName(jsonObject1.optString("KindName"));
										info.setQuantity(jsonObject1.optString("Quantity"));
										// Amounts are rounded to two decimals; optDouble gives NaN
										// for an absent field, which formats as "NaN".
										info.setGoodsAmount(String.format("%.2f", jsonObject1.optDouble("GoodsAmount")));
										info.setAveragePrice(String.format("%.2f", jsonObject1.optDouble("AveragePrice")));
										info.setCostAmount(String.format("%.2f", jsonObject1.optDouble("CostAmount")));
										info.setCostAveragePrice(String.format("%.2f", jsonObject1.optDouble("CostAveragePrice")));
										info.setProfit(String.format("%.2f", jsonObject1.optDouble("Profit")));
										mSearchInfoList.add(info);
									}
									// The adapter is created lazily on the first non-empty result
									// and kept for later queries.
									if(mAveragePriceAdapter == null){
										mAveragePriceAdapter = new AveragePriceAdapter(AveragePriceMonitoringActivity.this);
										lvResult.setAdapter(mAveragePriceAdapter);
									}
									// Shows the first slice, since init reset mPageNumber to 0.
									notifyDataSetChanged();
									mFrameLayout.setVisibility(View.GONE);
								}else{
									// Empty result: load-more is disabled and the list is pointed
									// at the freshly emptied mCurrentList.
									lvResult.setPullLoadEnable(false);
									lvResult.stopRefresh();
									if(mAveragePriceAdapter != null){
										mAveragePriceAdapter.setData(mCurrentList);
										mAveragePriceAdapter.notifyDataSetChanged();
									}
									// init recreated mSearchInfoList and nothing was added, so
									// this branch always shows the placeholder and the alert, then
									// returns early after refresh has already been stopped.
									if(mSearchInfoList != null && mSearchInfoList.size() == 0){
										mFrameLayout.setVisibility(View.VISIBLE);
										AlertAnimateUtil.alertShow(AveragePriceMonitoringActivity.this, "提示", "未找到匹配结果");
										ProcessDialogUtils.closeProgressDilog();
										return;
									}
								}
							} else {
								if(jsonObject.getInt("Status") == -4 || jsonObject.getInt("Status") == -990 || jsonObject.getInt("Status") == -3 || jsonObject.getInt("Status") == -2){
									AlertAnimateUtil.showReLoginDialog(AveragePriceMonitoringActivity.this, "异常登录", jsonObject.getString("Message"));
								}else{
									ToastUtil.showShortToast(AveragePriceMonitoringActivity.this,
											jsonObject.getString("Message"));
								}
							}
						} catch (JSONException e) {
							// A malformed response shows a toast and redraws the list with the
							// current rows.
							e.printStackTrace();
							ToastUtil.showShortToast(AveragePriceMonitoringActivity.this, "数据异常");
							if(mAveragePriceAdapter != null){
								mAveragePriceAdapter.setData(mCurrentList);
								mAveragePriceAdapter.notifyDataSetChanged();
							}
						}
						// Ends the pull-to-refresh state for every path that does not return
						// early.
						lvResult.stopRefresh();
						ProcessDialogUtils.closeProgressDilog();
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						lvResult.stopRefresh();
						// The handler's content text is shown when present; otherwise a generic
						// network message is shown.
						if(content != null && content.length()>0){
							ToastUtil.showShortToast(AveragePriceMonitoringActivity.this, content);
						}else{
							ToastUtil.showShortToast(AveragePriceMonitoringActivity.this, "网络异常");
						}
						ProcessDialogUtils.closeProgressDilog();
					}
				});
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh turns both gestures back on and reruns the full query with the stored
		// filters.
		lvResult.setPullRefreshEnable(true);
		lvResult.setPullLoadEnable(true);
		init();
		String currentDate = CommonUtil.getCurrentDateTime();
		lvResult.setRefreshTime(currentDate);
	}

	@Override
	public void onLoadMore() {
		// No request is sent; the next slice is taken from the cached mSearchInfoList and
		// appended.
		mPageNumber++;
		notifyDataSetChanged();
		lvResult.stopLoadMore();
	}

	/**
	 * 初始化时间选择器
	 */
	public void initDate() {
		// Captured once here and used later as the picker's opening date.
		mCurrentTimeMillis = System.currentTimeMillis();
		mTimePickerInfo = new TimePickerInfo(this,
				TimePickerInfo.Type.YEAR_MONTH_DAY);
		mTimePickerInfo.setCyclic(true);
		mTimePickerInfo.setCancelable(true);
		// 时间选择后回调
		mTimePickerInfo.setOnTimeSelectListener(new OnTimeSelectListener() {

			@Override
			public void onTimeSelect(Date date) {
				// Same yyyy-MM-dd format that initPargms writes and that init sends as
				// AccountDateFrom and AccountDateTo.
				SimpleDateFormat dateFormater = new SimpleDateFormat(
						"yyyy-MM-dd");
				String strDate = dateFormater.format(date);
				if(isStartDate){
					tvStartDate.setText(strDate);
				}
				if(isEndDate){
					tvEndDate.setText(strDate);
				}
			}
		});
	}
	
	/**
	 * 初始化一些默认数据
	 */
	private void initPargms() {
		// 1.默认31天前到今天
		Calendar cal = Calendar.getInstance();// 初始化时间
		// The end date is today, and the start date is taken 31 days earlier by the Calendar
		// arithmetic below.
		cal.setTime(new Date());
		Date start = cal.getTime();
		mEndTime = new SimpleDateFormat("yyyy-MM-dd").format(start);
		cal.add(Calendar.DATE, -31);// 减31天
		mBeginTime = new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
		tvStartDate.setText(mBeginTime);
		tvEndDate.setText(mEndTime);

		//部门
		tvBusinessDepartment.setText("");
		//货品类别
		tvKindName.setText("");
		// Clearing the ids means the next query has no kind or department filter.
		mStrKindID = "";
		mStrOrganizationCode = "";
		//过滤零库存
		isGift = false;
		tvZeroInventory.setText("不包含");
		tvZeroInventory.setTextColor(Color.parseColor("#808080"));
		rlZeroInventory.setBackgroundResource(R.drawable.background_line_shape);
		//结果是否包含调拨和零售
		isTransferSale = false;
		tvTransferSale.setText("不包含");
		tvTransferSale.setTextColor(Color.parseColor("#808080"));
		rlTransferSale.setBackgroundResource(R.drawable.background_line_shape);
		//单据类型
		tvDocumentType.setText("订单");
		// The default type is "1", so the transfer-sale toggle starts disabled, matching the rule
		// in the document-type chooser.
		mStrDocumentType = "1";
		rlTransferSale.setEnabled(false);
	}
	
	private void notifyDataSetChanged() {
		try{
			// size / pageSize is integer division before ceil, so maxPages counts full pages only.
			// With 45 rows and a page size of 20, maxPages is 2 and numberOfLastPage is 5: pages 0
			// and 1 take rows 0–19 and 20–39, and page 2 takes rows 40–44 and disables load-more.
			int maxPages = (int) Math.ceil(mSearchInfoList.size() / pageSize);
			int numberOfLastPage = mSearchInfoList.size() - pageSize * maxPages;
			List<AveragePriceModel> list = null;
			// A full page: load-more stays on.
			if (mPageNumber < maxPages) {
				list = mSearchInfoList.subList(pageSize * mPageNumber, pageSize
						* (mPageNumber + 1));
				lvResult.setPullLoadEnable(true);
			} else if (mPageNumber == maxPages) {
				list = mSearchInfoList.subList(pageSize * mPageNumber, pageSize
						* maxPages + numberOfLastPage);
				// 设置上拉加载为可用,false为不可用
				lvResult.setPullLoadEnable(false);
			}

			// Past the last page list stays null, so nothing is appended.
			if (list != null) {
				mCurrentList.addAll(list);
			}
			// The document type is handed to the adapter along with the rows, on every redraw.
			mAveragePriceAdapter.setFlag(mStrDocumentType);
			mAveragePriceAdapter.setData(mCurrentList);
			mAveragePriceAdapter.notifyDataSetChanged();
			lvResult.stopRefresh();
		}catch(Exception e){
			e.printStackTrace();
			lvResult.stopRefresh();
		}
	}
	private void showltDialog() {
		// Reuses the shared dialog but inflates a fresh layout each time, so each display gets a
		// newly built tree.
		if (mDialog == null) {
			mDialog = new AlertDialog.Builder(this).create();
		}
		mDialog.setCanceledOnTouchOutside(false);
		View view = LayoutInflater.from(this).inflate(R.layout.group_dialog,
				null);
		mDialog.show();
		mDialog.setContentView(view);
		mDialog.getWindow().setGravity(Gravity.CENTER);
		// Sizes the dialog window to the full display width and height.
		mDialog.getWindow().setLayout(
				getWindowManager().getDefaultDisplay().getWidth(),
				getWindowManager().getDefaultDisplay().getHeight());
		mDialog.setCanceledOnTouchOutside(true);

		TextView tvSure = (TextView) view.findViewById(R.id.dialog_select_right);
		RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.main_relative_layout);
		RelativeLayout rl = new RelativeLayout(this);
		rl.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT));

		// Builds the nodes from hashMaps, which the department fetch has just filled.
		List<NodeResource> list = initNodeTree();
		if (list != null && list.size() > 0) {
			listView = new TreeListView(this, list);
			relativeLayout.addView(listView);
			TreeAdapter adapter_ = (TreeAdapter) listView.getAdapter();
			// Expands the first node so its children show when the dialog opens.
			adapter_.ExpandOrCollapse(0);
		}
		mDialog.getWindow().setWindowAnimations(R.style.bottom_up_animation);
		// Clearing this flag lets the dialog window interact with the soft keyboard.
		mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		tvSure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mDialog.dismiss();
				if (listView != null) {
					List<Node> list = listView.get();
					String name = "";
					mStrOrganizationCode = "";
					// Joins the selected nodes' ids and titles with commas, e.g. ids 001 and 002
					// give "001,002"; with nothing selected both stay empty.
					for (int i = 0; i < list.size(); i++) {
						if (i == 0) {
							name = list.get(i).getTitle();
							mStrOrganizationCode = list.get(i).getCurId()+"";
						} else {
							mStrOrganizationCode = mStrOrganizationCode+","+list.get(i).getCurId()+"";
							name = name + "," + list.get(i).getTitle();
						}
					}
					tvBusinessDepartment.setText(name);
				}
			}
		});
	}
	
	@SuppressLint("InflateParams") 
	private void showKindDialog() {
		if (mDialog == null) {
			mDialog = new AlertDialog.Builder(this).create();
		}
		mDialog.setCanceledOnTouchOutside(false);
		View view = LayoutInflater.from(this).inflate(R.layout.group_dialog,
				null);
		mDialog.show();
		mDialog.setContentView(view);
		mDialog.getWindow().setGravity(Gravity.CENTER);
		mDialog.getWindow().setLayout(
				getWindowManager().getDefaultDisplay().getWidth(),
				getWindowManager().getDefaultDisplay().getHeight());
		mDialog.setCanceledOnTouchOutside(true);

		TextView tvSure = (TextView) view.findViewById(R.id.dialog_select_right);
		RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.main_relative_layout);
		RelativeLayout rl = new RelativeLayout(this);
		rl.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT));

		// Builds the nodes from hashMaps, which the goods-kind fetch has just filled.
		List<NodeResource> list = initKindNodeTree();
		if (list != null && list.size() > 0) {
			kindNodeListView = new TreeListView(this, list);
			relativeLayout.addView(kindNodeListView);
			TreeAdapter adapter_ = (TreeAdapter) kindNodeListView.getAdapter();
			adapter_.ExpandOrCollapse(0);
		}
		mDialog.getWindow().setWindowAnimations(R.style.bottom_up_animation);
		mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		tvSure.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
				if (kindNodeListView != null) {
					List<Node> list = kindNodeListView.get();
					List<String> listID = new ArrayList<String>();
					// Each selected node's id is matched against KindCode to collect its KindID,
					// scanning the whole kind list for every node.
					for (int i = 0; i < list.size(); i++) {
						String code = list.get(i).getCurId();
						String kindID;
						KindNameModel model;
						for (int j = 0; j < listDataKindNameModel.size(); j++) {
							model = listDataKindNameModel.get(j);
							if(code.equals(model.getKindCode())){
								kindID = model.getKindID();
								listID.add(kindID);
							}
						}
					}
					String name = "";
					mStrKindID = "";
					// Joins the collected KindIDs and the node titles with commas, in selection
					// order, as the KindList filter and its label.
					for (int i = 0; i < list.size(); i++) {
						if (i == 0) {
							name = list.get(i).getTitle();
							mStrKindID = listID.get(i);
						} else {
							mStrKindID = mStrKindID+","+listID.get(i);
							name = name + "," + list.get(i).getTitle();
						}
					}
					tvKindName.setText(name);
				}
			}
		});
	}

	/**
	 * 单据中筛选单据类型的动态显示
	 *
	 * @param stateList
	 */
	@SuppressLint("InflateParams")
	private void showltDialog(final ArrayList<StateInfo> stateList) {
		// A local dialog that hides the field, so the shared tree dialog is left untouched.
		final AlertDialog mDialog = new AlertDialog.Builder(this).create();
		mDialog.setCanceledOnTouchOutside(false);
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_choose,
				null);
		mDialog.show();
		mDialog.setContentView(view);
		mDialog.getWindow().setGravity(Gravity.CENTER);
		mDialog.getWindow().setLayout(
				getWindowManager().getDefaultDisplay().getWidth(),
				getWindowManager().getDefaultDisplay().getHeight());
		mDialog.setCanceledOnTouchOutside(true);
		mDialog.getWindow().setWindowAnimations(R.style.bottom_up_animation);// 设置窗口弹出动画
		LinearLayout layoutbusiness = (LinearLayout) view
				.findViewById(R.id.ll_bussiness);
		ListView listBusiness = (ListView) view.findViewById(R.id.select_list);
		EditText etSearch = (EditText) view.findViewById(R.id.et_search);
		// The search box and business header of the shared chooser layout are hidden for this
		// short list.
		etSearch.setVisibility(View.GONE);// 隐藏搜索框
		layoutbusiness.setVisibility(View.GONE);
		
		ReadStateAdapter adapter = new ReadStateAdapter(this, stateList);
		listBusiness.setAdapter(adapter);
		listBusiness.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position indexes stateList directly, so the stored type is "1" or "2".
				mStrDocumentType = String.valueOf(stateList
						.get(position).getStateid());
				tvDocumentType.setText(stateList.get(position)
						.getState().toString());
				// Transfer-sale filtering can only be toggled for type 2.
				if (mStrDocumentType.equals("1")) {
					rlTransferSale.setEnabled(false);
				} else {
					rlTransferSale.setEnabled(true);
				}
				mDialog.dismiss();
			}
		});
	}
	/**
	 * Recursively records every organization whose code is the given code plus exactly three more
	 * characters, then does the same for that child. For example, "001" adds "001002", which then
	 * adds "001002003", each mapped to its parent.
	 */
	private void addHashMapData(String code){
		int x;
		String code1;
		for (x=0; x<listDataAchievementInfos.size(); x++) {
			code1 = listDataAchievementInfos.get(x).getOrganizationCode();
			if(code1.length() == code.length()+3 && code1.substring(0, code.length()).equals(code)){
				hashMaps.put(code1, code);
				addHashMapData(code1);
			}
		}
	}
	/**
	 * Same recursion as addHashMapData, applied to goods-kind codes.
	 */
	private void addKindHashMapData(String code){
		int x;
		String code1;
		for (x=0; x<listDataKindNameModel.size(); x++) {
			code1 = listDataKindNameModel.get(x).getKindCode();
			if(code1.length() == code.length()+3 && code1.substring(0, code.length()).equals(code)){
				hashMaps.put(code1, code);
				addKindHashMapData(code1);
			}
		}
	}
	/**
	 * Makes one node per map entry that matches an organization code, in map order. Each node gets
	 * the parent code (value), its own code (key) and the name.
	 */
	public List<NodeResource> initNodeTree() {
		List<NodeResource> list = new ArrayList<NodeResource>();
		Iterator<Map.Entry<String, String>> iterator = hashMaps.entrySet()
				.iterator();
		while (iterator.hasNext()) {
			Map.Entry<String, String> entity = iterator.next();
			String key = entity.getKey();
			String value = entity.getValue();
			for (AchievementInfo info : listDataAchievementInfos) {
				if(key.equals(info.getOrganizationCode())){
					NodeResource n1 = new NodeResource(value,
							key,
							info.getOrganizationName(),
							"dfs");
					list.add(n1);
				}
			}
		}
		return list;
	}
	/**
	 * Same as initNodeTree, but matches goods-kind codes and uses the kind names.
	 */
	public List<NodeResource> initKindNodeTree() {
		// 添加分类
		List<NodeResource> list = new ArrayList<NodeResource>();
		Iterator<Map.Entry<String, String>> iterator = hashMaps.entrySet()
				.iterator();
		while (iterator.hasNext()) {
			Map.Entry<String, String> entity = iterator.next();
			String key = entity.getKey();
			String value = entity.getValue();
			for (KindNameModel info : listDataKindNameModel) {
				if(key.equals(info.getKindCode())){
					NodeResource n1 = new NodeResource(value,
							key,
							info.getKindName(),
							"dfs");
					list.add(n1);
				}
			}
		}
		return list;
	}
	/**
	 * Rounds dp to whole pixels; for example, 10 dp at density 1.5 gives 15.5, cast down to 15.
	 */
	private int dip2px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	/**
	 * 关闭抽屉
	 */
	public void switchStatus() {
		// The picker is closed first if it is showing; only otherwise is an open drawer closed.
		if (mTimePickerInfo.isShowing()) {
			mTimePickerInfo.dismiss();
		} else if (isOpen) {
			mDrawerLayout.switchStatus();
		}
	}
}
