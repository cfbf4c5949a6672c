/*
 * Shows a paged list of pre-stored records awaiting audit, lets the user tick rows and submit them
 * for audit, and offers a slide-out filter panel. Each server call posts form parameters,
 * including the session credentials from the base activity, to the same web-service URL and
 * branches on the JSON Status field. getPrestoreList appends each returned page to the shared list
 * field. Refresh, filter confirmation and a successful audit therefore each replace list and set
 * pageNum to 1 before calling it. Filter text stays in the drawer's views until the confirm button
 * copies it into the fields the request sends. The type dialog decides whether the customer or
 * organization picker row is visible, and the organization picker fetches its options through
 * baseinfo before showDialog lists them.
 */
package com.tortenia.iboss.activity.prestorageaudit;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseActivity;
import com.tortenia.iboss.activity.order.SubmitOrderSearchActivity;
import com.tortenia.iboss.adapter.AchievementAdapter;
import com.tortenia.iboss.adapter.AnalysisTypeAdapter;
import com.tortenia.iboss.adapter.CustomerInfoAdapter;
import com.tortenia.iboss.constant.Comment;
import com.tortenia.iboss.model.AchievementInfo;
import com.tortenia.iboss.model.AnalysisTypeModel;
import com.tortenia.iboss.model.NonBusinessAccount;
import com.tortenia.iboss.model.OrderSearchInfoModel;
import com.tortenia.iboss.model.TimePickerInfo;
import com.tortenia.iboss.net.AsyncHttpResponseHandler;
import com.tortenia.iboss.net.RequestParams;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.CommonUtil;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.ToastUtil;
import com.tortenia.iboss.utils.XListViewNew;
import com.tortenia.iboss.view.GenericDrawerLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the list view's listener so pull-down calls onRefresh and pull-up calls onLoadMore.
 */
public class PreStoreageAuditActivity extends IBossBaseActivity implements XListViewNew.IXListViewListener {

	private XListViewNew listview;// 列表
	/**
	 * Rows shown by the adapter; getPrestoreList appends to it, and several handlers replace it
	 * with a new empty list, so each new instance must be handed to the adapter through setList.
	 */
	private List<NonBusinessAccount> list;// 集合
	private PreStoreageAuditingAdapter adapter;// 适配器
	public CheckBox checkboxAll;
	/**
	 * Shows the ticked-row count as 共N条; it is recomputed by counting checked rows in list rather
	 * than kept as a running total.
	 */
	private TextView checknum;
	private Button btn_auditing;// 审核按钮
	private ImageView iv_left;
	private ArrayList<AchievementInfo> achievementList;
	private TextView tv_center;
	private LinearLayout ll_right;
	/**
	 * One dialog shared by the type chooser and the lookup chooser; each opening inflates a fresh
	 * content view and sets it on this same dialog.
	 */
	private AlertDialog mDialog;
	// 组织结构列表
	private List<AchievementInfo> listDataAchievementInfos;
	/**
	 * Holds the customers parsed in baseinfo, and is reused for the filtered matches in
	 * showDialog's search.
	 */
	private List<OrderSearchInfoModel> orderSearchList;

	private RelativeLayout nodata;// 暂无数据

	// 筛选侧滑布局
	private GenericDrawerLayout mDrawerLayout;
	private View mDrawerLayoutView;
	// 选择开始日期
	private RelativeLayout rlStartDate;

	// 选择结束日期
	private RelativeLayout rlEndDate;
	/**
	 * Set by whichever date row was tapped just before the picker opens; the picker callback reads
	 * it to decide which date text to fill.
	 */
	private boolean isStartDate = false;

	private TextView tvStartDate;
	private TextView tvEndDate;
	/**
	 * Last formatted picks; requests read the date text views instead, and only when the filter is
	 * confirmed.
	 */
	private String mTempStartDate = "";
	private String mTempEndDate = "";

	private TimePickerInfo mTimePickerInfo;

	/**
	 * String form of the chosen type id (0, 1 or 2 from ShowDialog), or empty after reset.
	 */
	private String accountTypeId;

	// 组织结构
	private RelativeLayout rlDepartment;

	// 客户
	private RelativeLayout rlCustomer;

	/**
	 * Chosen type label, sent as ObjectTypeName; the empty label means no type filter and hides
	 * both picker rows.
	 */
	private String accountTypeName;
	/**
	 * Dates actually sent as CreateDateFrom and CreateDateTo, copied from the date text views only
	 * on confirm; empty means no bound.
	 */
	private String mStartDate = "";
	private String mEndDate = "";

	/**
	 * Incremented by load more, reset to 1 by refresh, filter confirm and a successful audit, and
	 * rolled back by one when a page request fails.
	 */
	private int pageNum = 1;// 当前页码
	/**
	 * The three fixed type options rebuilt by ShowDialog.
	 */
	private List<AnalysisTypeModel> analysisTypeList;
	/**
	 * What the type dialog currently displays and what its item clicks index; it is the full list
	 * when the search box is empty.
	 */
	private List<AnalysisTypeModel> analysisTypeResultList;
	/**
	 * Built on each search keystroke to hold the matching type options.
	 */
	private List<AnalysisTypeModel> analysisTypeTempList;

	private ListView lvSelect;
	private EditText edtSearch;
	private TextView tvAccountType;
	private EditText edtCode, edtCustomerName, edtTelephone, edtAddress;
	/**
	 * Snapshots of the drawer text fields taken on confirm, so typing without confirming leaves
	 * requests unchanged.
	 */
	private String OrderNo="",Telephone="",Address="";
	private TextView btnClose;
	private TextView btnReset;
	private TextView btnSure;

	private TextView tvDepartment;

	private TextView tvCustomer;
	/**
	 * Customer id sent as CustomerID; set by the customer picker and cleared when the type is
	 * reset to empty.
	 */
	private String mCustomerid = "";// 客户id

	/**
	 * Organization id sent as OrganizationID; set from the organization chooser.
	 */
	private String mTempOrganizationid = "";
	
	/**
	 * Bottom button bar, hidden while the filter drawer is open.
	 */
	private LinearLayout ll_button;

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_pre_storeage_audit);
	}

	@Override
	protected void findViewById() {
		// Besides binding views, this creates the empty list and adapter, inflates the drawer
		// content, hides both picker rows until a type is chosen, and sets up the drawer and date
		// picker before requesting the first page with every filter empty.
		list = new ArrayList<NonBusinessAccount>();
		checknum = (TextView) findViewById(R.id.checknum);
		checknum.setText("共" + 0 + "条");
		checkboxAll = (CheckBox) findViewById(R.id.btnCheckall);
		btn_auditing = (Button) findViewById(R.id.btn_auditing);
		adapter = new PreStoreageAuditingAdapter(this);
		tv_center = (TextView) findViewById(R.id.tv_center);
		iv_left = (ImageView) findViewById(R.id.iv_left);
		ll_right = (LinearLayout) findViewById(R.id.ll_right);
		listview = (XListViewNew) findViewById(R.id.listview);
		listview.setDividerHeight(0);
		listview.setAdapter(adapter);

		// Load more is enabled from the start, so pulling up asks for the next page straight away.
		listview.setXListViewListener(this);
		listview.setPullLoadEnable(true);

		nodata = (RelativeLayout) findViewById(R.id.framekuchun);
		// 筛选
		mDrawerLayout = (GenericDrawerLayout) findViewById(R.id.drawerlayout);
		// The drawer content is inflated separately and attached in initDrawerLayout, so its views
		// are looked up on mDrawerLayoutView and not on the activity.
		mDrawerLayoutView = View.inflate(this, R.layout.prestorage_auditing_drawerlayout, null);
		btnClose = (TextView) mDrawerLayoutView.findViewById(R.id.btn_close);
		btnSure = (TextView) mDrawerLayoutView.findViewById(R.id.btn_sure);
		btnReset = (TextView) mDrawerLayoutView.findViewById(R.id.btn_reset);
		rlStartDate = (RelativeLayout) mDrawerLayoutView.findViewById(R.id.rl_start_date);
		rlEndDate = (RelativeLayout) mDrawerLayoutView.findViewById(R.id.rl_end_date);
		tvStartDate = (TextView) mDrawerLayoutView.findViewById(R.id.tv_start_date);
		tvEndDate = (TextView) mDrawerLayoutView.findViewById(R.id.tv_end_date);

		edtCode = (EditText) mDrawerLayoutView.findViewById(R.id.et_code);
		edtCustomerName = (EditText) mDrawerLayoutView.findViewById(R.id.et_customer_name);
		edtTelephone = (EditText) mDrawerLayoutView.findViewById(R.id.et_telephone);
		edtAddress = (EditText) mDrawerLayoutView.findViewById(R.id.et_address);
		
		tvAccountType = ((TextView) mDrawerLayoutView.findViewById(R.id.tv_account_type));
		tvDepartment = (TextView) mDrawerLayoutView.findViewById(R.id.tv_department);

		tvCustomer = (TextView) mDrawerLayoutView.findViewById(R.id.tv_customer);
		
		tvDepartmentTitle = (TextView) mDrawerLayoutView.findViewById(R.id.tv_department_title);
		tvCustomerTitle = (TextView) mDrawerLayoutView.findViewById(R.id.tv_customer_title);

		rlDepartment = (RelativeLayout) mDrawerLayoutView.findViewById(R.id.rl_department);
		rlCustomer = (RelativeLayout) mDrawerLayoutView.findViewById(R.id.rl_customer);
		
		// Starts empty so the first request carries no type filter.
		accountTypeName = "";
		 ll_button = (LinearLayout)findViewById(R.id.ll_button);
		analysisTypeList = new ArrayList<AnalysisTypeModel>();
		rlCustomer.setVisibility(View.GONE);
		rlDepartment.setVisibility(View.GONE);
		
		tvCustomerTitle.setVisibility(View.GONE);
		tvDepartmentTitle.setVisibility(View.GONE);
		
		tvCustomer.setText("");
		tvDepartment.setText("");
		
		initDrawerLayout();
		initTimePickerInfo();

		// First load: pageNum is still 1, so this fetches page one.
		getPrestoreList();
	}

	@Override
	protected void setOnclick() {
		// 全选反选按钮的监听
		checkboxAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// isChecked already reflects the click, and that state is copied to every row;
				// with 3 rows, ticking shows 共3条 and unticking 共0条.
				boolean checkflag = checkboxAll.isChecked();
				if (adapter != null) {
					if (list != null && list.size() > 0) {
						for (NonBusinessAccount infoModel : list) {
							infoModel.setCheck(checkflag);
						}
					}
					adapter.notifyDataSetChanged();
				}
				// Re-derives the count from the rows instead of assuming all or none, which also
				// covers an empty list (共0条).
				int j = 0;
				for (int i = 0; i < list.size(); i++) {
					if (list.get(i).isCheck())
						j++;
				}
				checknum.setText("共" + j + "条");// 选中显示
			}
		});
		// 审核按钮
		btn_auditing.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Collects one object per ticked row with its id as a string; ticked ids 7 and 9
				// give [{"PrestoreID":"7"},{"PrestoreID":"9"}], which Auditing sends as
				// PrestoreIDs.
				JSONArray jsarray = new JSONArray();

				for (int i = 0; i < list.size(); i++) {
					if (list.get(i).isCheck()) {
						JSONObject jsonObject = new JSONObject();
						try {
							jsonObject.put("PrestoreID", list.get(i).getPrestoreID() + "");

							jsarray.put(jsonObject);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
				// With nothing ticked, only a toast appears and no request is made.
				if (jsarray.length() == 0) {
					ToastUtil.showShortToast(PreStoreageAuditActivity.this, "至少选择1条");

				} else {
					Auditing(jsarray.toString());
				}

			}
		});
		// 返回按钮
		iv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 筛选
		ll_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// switchStatus toggles the drawer; the drawer callbacks in initDrawerLayout also
				// toggle the bottom bar when the slide ends.
				mDrawerLayout.switchStatus();
				ll_button.setVisibility(View.GONE);
			}
		});

		// 关闭侧滑布局
		btnClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mDrawerLayout.switchStatus();
				ll_button.setVisibility(View.VISIBLE);

			}
		});

		// 选择结束日期
		rlEndDate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The flag must be set before show so the callback writes the end date; the picker
				// opens on today.
				isStartDate = false;
				mTimePickerInfo.show(new Date());
			}
		});

		// 选择开始日期

		rlStartDate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The flag must be set before show so the callback writes the start date.
				isStartDate = true;
				mTimePickerInfo.show(new Date());
			}
		});

		// 重置
		btnReset.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("NewApi")
			@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
			@Override
			public void onClick(View v) {

				// getPrestoreList reads the type, customer and organization fields directly, so
				// clearing them here affects the next load-more even without pressing Sure. The
				// text fields and dates take effect only after Sure copies them.
				edtAddress.setText("");
				edtCode.setText("");
				edtCustomerName.setText("");
				edtTelephone.setText("");

				tvStartDate.setText("");
				tvEndDate.setText("");

				tvAccountType.setText("");
				accountTypeId = "";
				accountTypeName = "";
			
				
				rlCustomer.setVisibility(View.GONE);
				rlDepartment.setVisibility(View.GONE);
				
				tvCustomerTitle.setVisibility(View.GONE);
				tvDepartmentTitle.setVisibility(View.GONE);

				tvCustomer.setText("");
				mCustomerid = "";
				tvDepartment.setText("");
				mTempOrganizationid = "";

			}
		});
		// 组织结构
		tvDepartment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// "2" selects the organization lookup; baseinfo opens the chooser only after the
				// list has loaded.
				baseinfo("2");
			}
		});
		// 客户名称
		tvCustomer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Request code 1 pairs with the check in onActivityResult.
				Intent intent = new Intent(PreStoreageAuditActivity.this, SubmitOrderSearchActivity.class);
				startActivityForResult(intent, 1);
			}
		});
		// 类型
		tvAccountType.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ShowDialog();

			}
		});
		// 确定
		btnSure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Order matters: list is replaced and handed to the adapter before the request,
				// because getPrestoreList appends to list. pageNum returns to 1, and the tick
				// state resets because the old rows are gone.
				list = new ArrayList<NonBusinessAccount>();
				adapter.setList(list);
				adapter.notifyDataSetChanged();
				OrderNo = edtCode.getText().toString();
				Telephone = edtTelephone.getText().toString();
				Address = edtAddress.getText().toString();
				mStartDate = tvStartDate.getText().toString();
				mEndDate = tvEndDate.getText().toString();

				pageNum=1;
				checkboxAll.setChecked(false);
				checknum.setText("共0条");// 选中显示

				// Uses the values just copied, together with the type, customer and organization
				// fields as they stand.
				getPrestoreList();

				mDrawerLayout.switchStatus();
				ll_button.setVisibility(View.VISIBLE);

			}
		});
		// 勾选后更新选中条数
		adapter.setOnClickListener(new PreStoreageAuditingAdapter.onClickListener() {
			
			@Override
			public void goCheck(int position) {
				// Recounts every ticked row instead of adjusting the count by the row at position.
				int j = 0;
				for (int i = 0; i < list.size(); i++) {
					if (list.get(i).isCheck())
						j++;
				}
				checknum.setText("共" + j + "条");// 选中显示
			}
		});
		// 列表点击事件
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(PreStoreageAuditActivity.this,PreStoreageAuditDetailActivity.class);
				Bundle bundle = new Bundle();
				// The click position is shifted down by one before indexing list, so the first
				// data row is reached at position 1.
				bundle.putSerializable("bean", list.get(position-1));
				intent.putExtras(bundle);
				startActivity(intent);
				
			}
		});
	}

	@Override
	protected void setTitleBar() {
		tv_center.setVisibility(View.VISIBLE);
		tv_center.setText("预存审核");
		iv_left.setVisibility(View.VISIBLE);
	}

	@Override
	public void onRefresh() {
		// Same reset as the filter confirm but keeps the current filters; stopRefresh runs as soon
		// as the request is posted, not when its response arrives.
		listview.setRefreshTime(CommonUtil.getCurrentDateTime());
		list = new ArrayList<NonBusinessAccount>();
		adapter.setList(list);
		adapter.notifyDataSetChanged();
		pageNum = 1;
		checkboxAll.setChecked(false);
		checknum.setText("共0条");// 选中显示
		getPrestoreList();
		listview.stopRefresh();

	}

	@Override
	public void onLoadMore() {
		// If this page fails, getPrestoreList's failure handler steps pageNum back so the next
		// pull asks for the same page.
		pageNum++;
		getPrestoreList();
		listview.stopLoadMore();
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the customer search started with code 1 and returning result code 100 is accepted;
		// any other result leaves the customer unchanged.
		if (requestCode == 1 && resultCode == 100) {
			if (data != null) {
				OrderSearchInfoModel searchInfoModel = (OrderSearchInfoModel) data.getExtras().getSerializable("SearchInfoModel");
				tvCustomer.setText(searchInfoModel.getCustomerName());
				mCustomerid = String.valueOf(searchInfoModel.getCustomerId());

			}

		}
	}

	private void ShowDialog() {

		// Created once and reused; later calls only replace its content.
		if (mDialog == null) {
			mDialog = new AlertDialog.Builder(this).create();
		}
		mDialog.setCanceledOnTouchOutside(false);

		// -------关键在下面的两行,使用window.setContentView,替换整个对话框窗口的布局
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_choose, null);
		// show comes before setContentView so the dialog's own layout, built when it first shows,
		// does not replace the custom view.
		mDialog.show();
		mDialog.setContentView(view);
		mDialog.getWindow().setGravity(Gravity.CENTER);// dialog出现在正中间
		// Makes the dialog window as large as the default display.
		mDialog.getWindow().setLayout(this.getWindowManager().getDefaultDisplay().getWidth(), this.getWindowManager().getDefaultDisplay().getHeight());
		mDialog.setCanceledOnTouchOutside(true);// 点击外面消失
		lvSelect = (ListView) view.findViewById(R.id.select_list);
		edtSearch = (EditText) view.findViewById(R.id.et_search);
		mDialog.getWindow().setWindowAnimations(R.style.bottom_up_animation);

		// Clearing this flag lets the search box inside the dialog bring up the soft keyboard.
		mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

		// Clearing first means each opening has exactly three options, never duplicates.
		if (analysisTypeList.size() > 0)
			analysisTypeList.clear();
		// 类型
		AnalysisTypeModel analysisModel1 = new AnalysisTypeModel();
		analysisModel1.setAnalysisTypeName("");
		analysisModel1.setAnalysisTypeId(0);
		analysisTypeList.add(analysisModel1);
		AnalysisTypeModel analysisModel2 = new AnalysisTypeModel();
		analysisModel2.setAnalysisTypeName("客户");
		analysisModel2.setAnalysisTypeId(1);
		analysisTypeList.add(analysisModel2);
		AnalysisTypeModel analysisModel3 = new AnalysisTypeModel();
		analysisModel3.setAnalysisTypeName("组织结构");
		analysisModel3.setAnalysisTypeId(2);
		analysisTypeList.add(analysisModel3);

		// Until the user types, the displayed list is the same object as the full list.
		analysisTypeResultList = analysisTypeList;
		AnalysisTypeAdapter adapter = new AnalysisTypeAdapter(this, analysisTypeResultList);
		lvSelect.setAdapter(adapter);
		edtSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {
				analysisTypeTempList = new ArrayList<AnalysisTypeModel>();

				// Matches the typed text anywhere in the label followed by its id. The entries
				// read "0", "客户1" and "组织结构2", so typing 2 keeps only 组织结构, and typing 客 keeps
				// only 客户.
				if (edtSearch.getText().toString().length() != 0) {
					for (int i = 0; i < analysisTypeList.size(); i++) {
						if ((analysisTypeList.get(i).getAnalysisTypeName() + "" + analysisTypeList.get(i).getAnalysisTypeId()).indexOf(edtSearch.getText().toString()) >= 0)
							analysisTypeTempList.add(analysisTypeList.get(i));
					}

					analysisTypeResultList = analysisTypeTempList;
					AnalysisTypeAdapter adapter = new AnalysisTypeAdapter(PreStoreageAuditActivity.this, analysisTypeResultList);
					lvSelect.setAdapter(adapter);
				} else {
					analysisTypeResultList = analysisTypeList;
					AnalysisTypeAdapter adapter = new AnalysisTypeAdapter(PreStoreageAuditActivity.this, analysisTypeResultList);
					lvSelect.setAdapter(adapter);
				}
			}
		});

		lvSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Indexes the displayed list, so a position in the filtered view picks the
				// matching option.
				accountTypeName = analysisTypeResultList.get(position).getAnalysisTypeName();
				tvAccountType.setText(accountTypeName);
				accountTypeId = String.valueOf(analysisTypeResultList.get(position).getAnalysisTypeId());
				mDialog.dismiss();
				// The empty choice hides both picker rows and clears any picked customer or
				// organization. 组织结构 shows only the organization row, and 客户 shows only the
				// customer row. In the last two cases earlier picks are kept.
				if (accountTypeName.equals("")) 
				{
					rlCustomer.setVisibility(View.GONE);
					rlDepartment.setVisibility(View.GONE);
					
					tvCustomerTitle.setVisibility(View.GONE);
					tvDepartmentTitle.setVisibility(View.GONE);

					tvCustomer.setText("");
					mCustomerid = "";
					tvDepartment.setText("");
					mTempOrganizationid = "";
				} else if (accountTypeName.equals("组织结构")) 
				{
					rlCustomer.setVisibility(View.GONE);
					rlDepartment.setVisibility(View.VISIBLE);
					
					tvCustomerTitle.setVisibility(View.GONE);
					tvDepartmentTitle.setVisibility(View.VISIBLE);
				} else if (accountTypeName.equals("客户")) 
				{
					rlCustomer.setVisibility(View.VISIBLE);
					rlDepartment.setVisibility(View.GONE);

					tvCustomerTitle.setVisibility(View.VISIBLE);
					tvDepartmentTitle.setVisibility(View.GONE);
				}

			}
		});
	}

	private void baseinfo(final String lookupType)
	{
		// The progress dialog opened here is closed by both the success and the failure handler.
		ProcessDialogUtils.showProcessDialog(this);
		RequestParams params = new RequestParams();
		// "2" posts the organization lookup and "1" the customer lookup, each with the session
		// credentials.
		if (lookupType.equals("2")) 
		{
			params.put("Action", "GetOrganizationPrestore");
			params.put("AccountCode", mAccountCode);
			params.put("UserCode", mUserCode);
			params.put("UserPassword", mPassword);
			params.put("SessionKey", mSessionKey);
		}
		if (lookupType.equals("1")) 
		{
			params.put("Action", "GetCustomersByChannel");
			params.put("AccountCode", mAccountCode);
			params.put("UserCode", mUserCode);
			params.put("UserPassword", mPassword);
			params.put("SessionKey", mSessionKey);
		}
		client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort), params, new AsyncHttpResponseHandler(this) {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {
					JSONObject jsonObject = new JSONObject(content);
					if (jsonObject.getInt("Status") == 0) 
					{
						// Result holds the array as a JSON-encoded string, so it is parsed a
						// second time.
						JSONArray array = new JSONArray(jsonObject.getString("Result"));
						if (lookupType.equals("2")) 
						{
							listDataAchievementInfos = new ArrayList<AchievementInfo>();
							for (int i = 0; i < array.length(); i++) 
							{
								// Organization fields use getInt and getString, so a missing key
								// throws. The rest of the parsing is then skipped, no chooser
								// opens, and the spinner still closes.
								JSONObject jsonData = new JSONObject(array.getString(i));
								AchievementInfo info = new AchievementInfo();
								info.setOrganizationID(jsonData.getInt("OrganizationID"));
								info.setOrganizationCode(jsonData.getString("OrganizationCode"));
								info.setOrganizationName(jsonData.getString("OrganizationName"));
								info.setOrganizationFullName(jsonData.getString("OrganizationFullName"));
								listDataAchievementInfos.add(info);
							}
							// Stored in the shared Comment lists that showDialog and its search
							// read.
							Comment.achievementInfos = listDataAchievementInfos;
						}
						if (lookupType.equals("1")) 
						{
							orderSearchList = new ArrayList<OrderSearchInfoModel>();
							for (int i = 0; i < array.length(); i++) 
							{
								JSONObject jsonData = new JSONObject(array.getString(i));
								OrderSearchInfoModel info = new OrderSearchInfoModel();
								// Customer fields use opt getters that default to empty or 0,
								// except the two organization fields, which throw if missing.
								info.setCustomerName(jsonData.optString("CustomerName"));
								info.setCustomerCode(jsonData.optString("CustomerCode"));
								info.setCustomerId(jsonData.optInt("CustomerID"));
								info.setTelephone(jsonData.optString("Telephone"));
								info.setAddress(jsonData.optString("Address"));
								info.setOrganizationCode(jsonData.getString("OrganizationCode"));
								info.setOrganizationName(jsonData.getString("OrganizationName"));
								orderSearchList.add(info);
							}
							Comment.customerNameInfos = orderSearchList;
						}
						// Opens the chooser only after a Status 0 reply has been parsed without
						// error.
						showDialog(lookupType);
					} else if (jsonObject.getInt("Status") == -4 || jsonObject.getInt("Status") == -990 || jsonObject.getInt("Status") == -3 || jsonObject.getInt("Status") == -2) 
					{
						AlertAnimateUtil.showReLoginDialog(PreStoreageAuditActivity.this, "异常登录", jsonObject.getString("Message"));

					} else 
					{
						ToastUtil.showShortToast(PreStoreageAuditActivity.this, jsonObject.getString("Message"));
					}
				} catch (JSONException e) 
				{
					e.printStackTrace();
				}
				// Placed after the try/catch so the spinner closes even when parsing fails.
				ProcessDialogUtils.closeProgressDilog();
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				ToastUtil.showShortToast(PreStoreageAuditActivity.this, "网络异常");

				ProcessDialogUtils.closeProgressDilog();
			}
		});	
	}
	
	@SuppressLint("InflateParams")
	private void showDialog(final String lookupType) {

		if (mDialog == null) {
			mDialog = new AlertDialog.Builder(this).create();
		}
		mDialog.setCanceledOnTouchOutside(false);

		// -------关键在下面的两行,使用window.setContentView,替换整个对话框窗口的布局
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_choose, null);
		mDialog.show();
		mDialog.setContentView(view);
		mDialog.getWindow().setGravity(Gravity.CENTER);// dialog出现在正中间
		mDialog.getWindow().setLayout(this.getWindowManager().getDefaultDisplay().getWidth(), this.getWindowManager().getDefaultDisplay().getHeight());
		mDialog.setCanceledOnTouchOutside(true);// 点击外面消失
		// Local views for this dialog, separate from the type chooser's fields of the same names.
		final ListView lvSelect = (ListView) view.findViewById(R.id.select_list);
		final EditText edtSearch = (EditText) view.findViewById(R.id.et_search);
		mDialog.getWindow().setWindowAnimations(R.style.bottom_up_animation);
		mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

		if (lookupType.equals("2")) 
		{
			// achievementInfoLists is what item clicks index; it starts as the full list, and each
			// search replaces it with the matches.
			Comment.achievementInfoLists = Comment.achievementInfos;
			AchievementAdapter adapter = new AchievementAdapter(this, Comment.achievementInfoLists);
			lvSelect.setAdapter(adapter);
		}
		if (lookupType.equals("1")) 
		{
			Comment.customerNameLists = Comment.customerNameInfos;
			CustomerInfoAdapter adapter = new CustomerInfoAdapter(this, Comment.customerNameLists);
			lvSelect.setAdapter(adapter);
		}
		
		
		edtSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {

				if (lookupType.equals("2")) {
					achievementList = new ArrayList<AchievementInfo>();
					for (int i = 0; i < Comment.achievementInfos.size(); i++) {
						// Matches the typed text against name, full name and code joined together;
						// name A, full name B and code 01 give AB01, so typing B01 also matches.
						// Empty text matches every row.
						if ((Comment.achievementInfos.get(i).getOrganizationName().toString() + Comment.achievementInfos.get(i).getOrganizationFullName().toString() + Comment.achievementInfos
								.get(i).getOrganizationCode().toString()).indexOf(edtSearch.getText().toString()) >= 0) {
							achievementList.add(Comment.achievementInfos.get(i));
						}
					}
					Comment.achievementInfoLists = achievementList;
					AchievementAdapter adapter = new AchievementAdapter(PreStoreageAuditActivity.this, Comment.achievementInfoLists);
					lvSelect.setAdapter(adapter);
				}
				if (lookupType.equals("1")) {
					orderSearchList = new ArrayList<OrderSearchInfoModel>();
					// Customers match on name, code and telephone joined in that order.
					for (int i = 0; i < Comment.customerNameInfos.size(); i++) {
						if ((Comment.customerNameInfos.get(i).getCustomerName().toString() + Comment.customerNameInfos.get(i).getCustomerCode().toString() + Comment.customerNameInfos.get(i)
								.getTelephone().toString()).indexOf(edtSearch.getText().toString()) >= 0) {
							orderSearchList.add(Comment.customerNameInfos.get(i));
						}
					}

					Comment.customerNameLists = orderSearchList;
					AchievementAdapter adapter = new AchievementAdapter(PreStoreageAuditActivity.this, Comment.achievementInfoLists);
					lvSelect.setAdapter(adapter);
				}
			}
		});

		lvSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
				if (lookupType.equals("1")) 
				{
					// Both branches store the display name in the text view and the id as a string
					// for the next request, then close the dialog.
					tvCustomer.setText(Comment.customerNameLists.get(position).getCustomerName().toString());
					mCustomerid = Comment.customerNameLists.get(position).getCustomerId() + "";
					mDialog.dismiss();
				} else if (lookupType.equals("2")) 
				{
					tvDepartment.setText(Comment.achievementInfoLists.get(position).getOrganizationName().toString());
					mTempOrganizationid = Comment.achievementInfoLists.get(position).getOrganizationID() + "";
					mDialog.dismiss();
				}
				
			}
		});
	}
	
	/**
	 * 获取列表信息
	 */
	public void getPrestoreList() {
		// Sends each filter as it currently stands in the fields; unset filters go as empty
		// strings.
		ProcessDialogUtils.showProcessDialog(this);
		RequestParams params = new RequestParams();
		params.put("Action", "GetPrestoreManager");
		params.put("AccountCode", mAccountCode);
		params.put("UserCode", mUserCode);
		params.put("UserPassword", mPassword);
		params.put("SessionKey", mSessionKey);
		params.put("PrestoreNo", OrderNo);
		params.put("Telephone", Telephone);
		
		params.put("Address", Address);
		params.put("CreateDateFrom", mStartDate);
		params.put("CreateDateTo", mEndDate);
		params.put("ObjectTypeName", accountTypeName);
		params.put("OrganizationID", mTempOrganizationid);
		params.put("CustomerID", mCustomerid);
	
		// Fixed page size of 20; pageNum 3 asks for the third page.
		params.put("PageSize", "20");
		params.put("PageNum", pageNum + "");

		client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort), params, new AsyncHttpResponseHandler(this) {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {
					JSONObject result = new JSONObject(content);
					if (result.getInt("Status") == 0) {
						// Unlike baseinfo, Result here is a JSON object whose Table key holds the
						// rows.
						JSONObject value = (JSONObject) result.get("Result");
						JSONArray array = value.getJSONArray("Table");
						for (int i = 0; i < array.length(); i++) {
							JSONObject jb = array.getJSONObject(i);
							NonBusinessAccount bean = new NonBusinessAccount();

							// Missing keys fall back to the opt defaults: empty strings, 0 for
							// ids, NaN for AccountSum and false for CheckFlag.
							bean.setTelephone(jb.optString("Telephone"));
							bean.setPrestoreID(jb.optInt("PrestoreID"));
							bean.setPrestoreNo(jb.optString("PrestoreNo"));
							bean.setCustomerCode(jb.optString("CustomerCode"));
							bean.setCustomerName(jb.optString("CustomerName"));
							bean.setAddress(jb.optString("Address"));
							bean.setObjectTypeName(jb.optString("ObjectTypeName"));

							bean.setObjectName(jb.optString("ObjectName"));
							bean.setObjectCode(jb.optString("ObjectCode"));

							bean.setChannelID(jb.optInt("ChannelID"));
							bean.setChannelName(jb.optString("ChannelName"));
							bean.setPrestoreTypeName(jb.optString("PrestoreTypeName"));

							bean.setAccountSum(jb.optDouble("AccountSum"));
							bean.setCheckFlag(jb.optBoolean("CheckFlag"));
							bean.setCheckFlagName(jb.optString("CheckFlagName"));

							bean.setRemarks(jb.optString("Remarks"));

							// Appended to the existing rows, so load-more pages accumulate.
							list.add(bean);
						}
						// The empty view depends on the whole accumulated list, so an empty later
						// page keeps earlier rows visible.
						if (list.size() == 0) {
							nodata.setVisibility(View.VISIBLE);
							listview.setVisibility(View.GONE);
						} else {
							nodata.setVisibility(View.GONE);
							listview.setVisibility(View.VISIBLE);
						}
						adapter.setList(list);
						adapter.notifyDataSetChanged();
					} else if (result.getInt("Status") == -4 || result.getInt("Status") == -3 || result.getInt("Status") == -2 || result.getInt("Status") == -990) {
						AlertAnimateUtil.showReLoginDialog(PreStoreageAuditActivity.this, "异常登录", result.getString("Message"));

					} else {
						ToastUtil.showShortToast(PreStoreageAuditActivity.this, result.getString("Message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				ProcessDialogUtils.closeProgressDilog();
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				// Rolls back the increment from onLoadMore so a retry asks for the same page; page
				// 1 is never taken below 1.
				if (pageNum > 1) {
					pageNum--;
				}
				// Shows the response text when there is any, otherwise a generic network message.
				if (content != null && content.length() > 0) {
					ToastUtil.showShortToast(PreStoreageAuditActivity.this, content);
				} else {
					ToastUtil.showShortToast(PreStoreageAuditActivity.this, "网络异常");
				}
				ProcessDialogUtils.closeProgressDilog();
			}
		});
	}

	/**
	 * 审核接口
	 */
	public void Auditing(String OrderID) {
		// OrderID is the JSON array string built by the audit button, posted as PrestoreIDs.
		ProcessDialogUtils.showProcessDialog(this);
		RequestParams params = new RequestParams();
		params.put("Action", "SavePrestoreAudit");
		params.put("AccountCode", mAccountCode);
		params.put("UserCode", mUserCode);
		params.put("UserPassword", mPassword);
		params.put("SessionKey", mSessionKey);
		params.put("PrestoreIDs", OrderID);
		client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort), params, new AsyncHttpResponseHandler(this) {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {
					JSONObject result = new JSONObject(content);
					if (result.getInt("Status") == 0) {

						ToastUtil.showShortToast(PreStoreageAuditActivity.this, "审核成功");
						// On success the list is cleared and page one reloaded, so the audited
						// rows are refreshed from the server.
						pageNum =1;
						list = new ArrayList<NonBusinessAccount>();
						adapter.setList(list);
						adapter.notifyDataSetChanged();
						getPrestoreList();
						checknum.setText("共0条");// 选中显示

					} else if (result.getInt("Status") == -4 || result.getInt("Status") == -3 || result.getInt("Status") == -2 || result.getInt("Status") == -990) 
					{
						AlertAnimateUtil.showReLoginDialog(PreStoreageAuditActivity.this, "异常登录", result.getString("Message"));
					} else 
					{
						ToastUtil.showShortToast(PreStoreageAuditActivity.this, result.getString("Message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				ProcessDialogUtils.closeProgressDilog();
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				if (content != null && content.length() > 0) {
					ToastUtil.showShortToast(PreStoreageAuditActivity.this, content);
				} else {
					ToastUtil.showShortToast(PreStoreageAuditActivity.this, "网络异常");
				}
				ProcessDialogUtils.closeProgressDilog();
			}
		});
	}

	private void initDrawerLayout() {

		// Attaches the drawer content inflated in findViewById.
		mDrawerLayout.setContentLayout(mDrawerLayoutView);

		// Touch areas are converted from dp: 500dp while open and 0dp while closed.
		mDrawerLayout.setTouchSizeOfOpened(dip2px(this, 500f));
		mDrawerLayout.setTouchSizeOfClosed(dip2px(this, 0f));
		mDrawerLayout.setOpaqueWhenTranslating(true);

		// With opening by gesture turned off, the filter button is the way to open the panel.
		mDrawerLayout.setOpennable(false);
		// Same dp-to-pixel rounding as dip2px: at density 3.0, 50 × 3 + 0.5 = 150.5, truncated to
		// 150 px.
		float scale = getResources().getDisplayMetrics().density;
		float drawerSize = 50.0f * scale + 0.5f;
		mDrawerLayout.setDrawerEmptySize((int) drawerSize);

		mDrawerLayout.setDrawerCallback(new GenericDrawerLayout.DrawerCallback() {

			@Override
			public void onTranslating(int gravity, float translation, float fraction) {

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
				// The bottom bar stays hidden while the panel is fully open.
				ll_button.setVisibility(View.GONE);

			}

			@Override
			public void onEndClose() {
				// Turns gesture opening off again after each close and shows the bottom bar once
				// the panel is gone.
				mDrawerLayout.setOpennable(false);

				ll_button.setVisibility(View.VISIBLE);

			}
		});

	}

	/**
	 * Converts dp to pixels, rounding by adding 0.5 before truncating; 500dp at density 2.0 gives
	 * 1000.5, so 1000, and at 1.5 gives 750.5, so 750.
	 */
	public int dip2px(Context context, float dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	/**
	 * Bound in findViewById; these titles are shown or hidden together with their picker rows.
	 */
	private TextView tvDepartmentTitle;

	private TextView tvCustomerTitle;

	private void initTimePickerInfo() {

		// Picks year, month and day only; the wheels scroll cyclically, and the picker can be
		// dismissed without choosing.
		mTimePickerInfo = new TimePickerInfo(this, TimePickerInfo.Type.YEAR_MONTH_DAY);
		// 循环滚动
		mTimePickerInfo.setCyclic(true);
		mTimePickerInfo.setCancelable(true);
		// 时间选择后回调
		mTimePickerInfo.setOnTimeSelectListener(new TimePickerInfo.OnTimeSelectListener() {

			@SuppressLint("SimpleDateFormat")
			@Override
			public void onTimeSelect(Date date) {
				// Formats as a four-digit year, two-digit month and two-digit day joined by
				// hyphens; this text is what the filter later sends as a date bound.
				SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd");

				// Routes the pick to the start or end date according to which row opened the
				// picker.
				if (isStartDate) {
					mTempStartDate = dateFormater.format(date);
					tvStartDate.setText(mTempStartDate);
				} else {
					mTempEndDate = dateFormater.format(date);
					tvEndDate.setText(mTempEndDate);
				}

			}
		});

	}

}
