/*
 * Lists frozen inventory records, filtered through a slide-out drawer. The drawer holds free-text
 * fields for customer name, contacts and telephone, plus a salesman and a freeze reason that are
 * each picked from a searchable list dialog. Tapping either picker posts a request for its
 * choices, stores the parsed list in static fields on Comment, then opens showDialog in mode "2"
 * (staff) or "1" (reason). A pick writes mStaffName or mFrozenReason, and the sure button sends
 * these with the text fields in a GetFreezeData request. All three requests post to the same
 * DKSMD.aspx endpoint with the account, user, password and session values inherited from
 * IBossBaseActivity.
 */
package com.tortenia.iboss.activity.inventory;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseActivity;
import com.tortenia.iboss.adapter.CounterManAdapter;
import com.tortenia.iboss.adapter.FrozenReasonAdapter;
import com.tortenia.iboss.constant.Comment;
import com.tortenia.iboss.model.AchievementInfo;
import com.tortenia.iboss.model.FrozenReasonModel;
import com.tortenia.iboss.model.UnfrozenInfoModel;
import com.tortenia.iboss.net.AsyncHttpResponseHandler;
import com.tortenia.iboss.net.RequestParams;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.CommonUtil;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.ToastUtil;
import com.tortenia.iboss.view.GenericDrawerLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InventoryFrozenActivity extends IBossBaseActivity {
	private GenericDrawerLayout mDrawerLayout;// 滑动框
	/**
	 * Inflated on its own and handed to the drawer as content, so every filter control is looked
	 * up inside this view rather than in the activity layout.
	 */
	private View mDrawerLayoutView;
	private TextView mDrawerLayoutClose, mBtnReset, mBtnSure;
	private ListView unFrozenLst;
	private LinearLayout noData;
	private TextView tvTitle;
	private ImageView ivLeft;

	private ImageView ivRight;
	private TextView tvRight;

	private EditText edtCustomerName;
	private EditText edtContacts;
	private EditText edtTelephone;
	private TextView tvSalesMan;
	private TextView tvFrozenReason;
	/**
	 * Rebuilt on each keystroke in the staff search box to hold the staff entries that match the
	 * query.
	 */
	private ArrayList<AchievementInfo> achievementList;
	/** 查询出来的业务员基础信息 */
	private List<AchievementInfo> listDataAchievementInfos;
	/**
	 * Rebuilt on each keystroke in the reason search box to hold the reasons that match the query.
	 */
	private ArrayList<FrozenReasonModel> frozenList;
	/** 查询出来的冻结原因基础信息 */
	private List<FrozenReasonModel> frozenReasonList;
	private TextView tvCenter;
	/** 冻结信息列表 */
	private List<UnfrozenInfoModel> unFrozenInfoList;
	/**
	 * Stays empty until a salesman is picked, and loadData sends it as SalesmanName either way.
	 */
	private String mStaffName = "";
	/**
	 * Stays empty until a reason is picked, and loadData sends it as FreezeReason either way.
	 */
	private String mFrozenReason = "";
	/** 弹出框 */
	private AlertDialog mDialog;

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_inventory_frozen);
	}

	@Override
	protected void findViewById() {
		ivLeft = (ImageView) findViewById(R.id.iv_left);

		tvCenter = (TextView) findViewById(R.id.tv_center);
		unFrozenLst = (ListView) findViewById(R.id.lv_inventory_frozen_list);
		noData = (LinearLayout) findViewById(R.id.ll_no_data);
		// 冻结资料
		mDrawerLayoutView = View.inflate(this,
				R.layout.activity_inventory_frozen_drawer_layout, null);
		// The drawer widget comes from the activity layout, while its content comes from the
		// separately inflated mDrawerLayoutView.
		mDrawerLayout = (GenericDrawerLayout) findViewById(R.id.inventory_frozen_drawerlayout);
		mDrawerLayoutClose = (TextView) mDrawerLayoutView
				.findViewById(R.id.tv_inventory_frozen_list_drawer_layout_close);
		mBtnReset = (TextView) mDrawerLayoutView
				.findViewById(R.id.tv_inventory_frozen_list_drawer_layout_btn_reset);
		mBtnSure = (TextView) mDrawerLayoutView
				.findViewById(R.id.tv_inventory_frozen_list_drawer_layout_btn_sure);

		edtCustomerName = (EditText) mDrawerLayoutView
				.findViewById(R.id.et_inventory_frozen_list_drawer_layout_customerName);
		edtContacts = (EditText) mDrawerLayoutView
				.findViewById(R.id.et_inventory_frozen_list_drawer_layout_contacts);

		edtTelephone = (EditText) mDrawerLayoutView
				.findViewById(R.id.et_inventory_frozen_list_drawer_layout_contactTelephone);
		tvSalesMan = (TextView) mDrawerLayoutView
				.findViewById(R.id.tv_inventory_frozen_list_drawer_layout_salesman);
		tvFrozenReason = (TextView) mDrawerLayoutView
				.findViewById(R.id.tv_inventory_frozen_list_drawer_layout_frozen_reason);

		unFrozenLst = (ListView) mDrawerLayoutView
				.findViewById(R.id.lv_inventory_frozen_list);

		ivLeft.setVisibility(View.VISIBLE);
		// Looks up the same tv_center view already held in tvCenter.
		tvTitle = (TextView) findViewById(R.id.tv_center);
		ivRight = (ImageView) findViewById(R.id.iv_right);
		tvRight = (TextView) findViewById(R.id.tv_right);
		ivRight.setBackgroundResource(R.drawable.filter);
		ivRight.setVisibility(View.VISIBLE);
		tvTitle.setText("库存冻结列表");
		tvTitle.setVisibility(View.VISIBLE);
		unFrozenInfoList = new ArrayList<UnfrozenInfoModel>();
		// 初始化右侧滑出控件
		initDrawerLayout();
	}

	/**
	 * 初始化右侧滑出控件
	 */
	private void initDrawerLayout() {
		mDrawerLayout.setContentLayout(mDrawerLayoutView);
		// A touch area of 500dp when open and none when closed; the title-bar buttons open and
		// close it through switchStatus.
		mDrawerLayout.setTouchSizeOfOpened(dip2px(this, 500));
		mDrawerLayout.setTouchSizeOfClosed(dip2px(this, 0));
		mDrawerLayout.setOpaqueWhenTranslating(true);
		mDrawerLayout.setOpennable(false);
		// 抽屉左侧留空 50dp
		float density = getResources().getDisplayMetrics().density;
		// Converts 50dp to pixels with rounding, e.g. at density 2.0 it gives 50 * 2.0 + 0.5 =
		// 100.5, truncated to 100 px.
		int drawerEmptySize = (int) (50f * density + 0.5f);
		mDrawerLayout.setDrawerEmptySize(drawerEmptySize);
		// Every callback is empty, so opening and closing trigger no extra work.
		mDrawerLayout.setDrawerCallback(new GenericDrawerLayout.DrawerCallback() {

			@Override
			public void onTranslating(int where, float translation,
					float scale) {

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

			}

			@Override
			public void onEndClose() {
			}
		});
	}

	/**
	 * Adding 0.5 before the int cast rounds positive values to the nearest pixel, e.g. 500dp at
	 * density 1.5 gives 750.5, which becomes 750.
	 */
	private int dip2px(Context context, float dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	/**
	 * 获取冻结原因
	 */
	private void frozenReason() {
		// The progress dialog is closed in both the success and the failure callback.
		ProcessDialogUtils.showProcessDialog(this);
		RequestParams params = new RequestParams();
		params.put("Action", "GetFreezeReason");
		params.put("AccountCode", mAccountCode);
		params.put("UserCode", mUserCode);
		params.put("UserPassword", mPassword);
		params.put("SessionKey", mSessionKey);

		String url = String.format("http://%s:%s/WebService/SMD/DKSMD.aspx",
				mServerAddressIp, mServerAddressPort);

		client.post(url, params, new AsyncHttpResponseHandler(this) {

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				// A new list is made for each response, so reasons from an earlier fetch are
				// dropped.
				frozenReasonList = new ArrayList<FrozenReasonModel>();
				// Closed before parsing, so a parse error that ends in the catch below leaves no
				// spinner behind.
				ProcessDialogUtils.closeProgressDilog();
				try {
					JSONObject jsonObject = new JSONObject(content);
					String message = jsonObject.optString("Message");
					// getInt throws when Status is absent; the catch then swallows it and nothing
					// is shown.
					if (jsonObject.getInt("Status") == 0) {
						JSONObject result = jsonObject.optJSONObject("Result");
						// The reasons sit in the Table array inside the Result object.
						JSONArray table = (JSONArray) result.opt("Table");
						// An empty or missing table opens no dialog and shows no message.
						if (table != null && table.length() > 0) {
							for (int i = 0; i < table.length(); i++) {
								JSONObject tableInfo = table.optJSONObject(i);
								int frozenReasonaId = tableInfo
										.optInt("DictionaryID");
								String frozenReasonaName = tableInfo
										.optString("DictionaryValue");
								FrozenReasonModel frozenReasonModel = new FrozenReasonModel();
								frozenReasonModel
										.setFrozenReasonaId(frozenReasonaId);
								frozenReasonModel
										.setFrozenReasonaName(frozenReasonaName);

								frozenReasonList.add(frozenReasonModel);
							}
							// Published statically because showDialog and its search filter read
							// the reasons from Comment, not from this field.
							Comment.frozenReason = frozenReasonList;
							// Mode "1" makes showDialog use the reason adapter and write the pick
							// to tvFrozenReason.
							showDialog("1");
						}
					} else if (jsonObject.getInt("Status") == -4
							|| jsonObject.getInt("Status") == -990
							|| jsonObject.getInt("Status") == -3
							|| jsonObject.getInt("Status") == -2) {
						// Statuses -4, -990, -3 and -2 bring up the re-login dialog; any other
						// nonzero status only shows the server message as a toast.
						AlertAnimateUtil.showReLoginDialog(
								InventoryFrozenActivity.this, "异常登录", message);
					} else {
						ToastUtil.showShortToast(
								InventoryFrozenActivity.this, message);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				ToastUtil.showShortToast(InventoryFrozenActivity.this,
						"网络异常");
				ProcessDialogUtils.closeProgressDilog();
			}
		});
	}

	/**
	 * 获取基础资料
	 * 
	 * @param type
	 */
	private void baseinfo(final String type) {
		ProcessDialogUtils.showProcessDialog(this);
		RequestParams params = new RequestParams();
		// Only type "2" fills in the parameters; any other type posts an empty parameter set.
		if (type.equals("2")) {
			params.put("Action", "GetStaffDataSource");
			params.put("AccountCode", mAccountCode);
			params.put("UserCode", mUserCode);
			params.put("UserPassword", mPassword);
			params.put("SessionKey", mSessionKey);
			params.put("StaffCode", "");
			params.put("StaffName", "");
		}
		String url = String.format("http://%s:%s/WebService/SMD/DKSMD.aspx",
				mServerAddressIp, mServerAddressPort);

		client.post(url, params, new AsyncHttpResponseHandler(this) {

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				listDataAchievementInfos = new ArrayList<AchievementInfo>();
				try {
					JSONObject jsonObject = new JSONObject(content);
					if (jsonObject.getInt("Status") == 0) {
						// Result is fetched as a string and parsed again into an array, so each
						// element is read as one staff record.
						JSONArray result = new JSONArray(jsonObject
								.getString("Result"));
						if (type.equals("2")) {
							for (int i = 0; i < result.length(); i++) {
								JSONObject json = new JSONObject(result
										.getString(i));
								AchievementInfo achievementInfo = new AchievementInfo();
								achievementInfo
										.setStaffCode(json.getString
												("StaffCode"));
								achievementInfo
										.setStaffID(json.getInt("StaffID"));
								achievementInfo.setOrganizationName(json
										.getString("OrganizationName"));
								achievementInfo
										.setOrganizationID(json
												.getInt("OrganizationID"));
								achievementInfo.setOrganizationCode(json
										.getString("OrganizationCode"));
								achievementInfo.setStaffName(json
										.getString("StaffName"));
								listDataAchievementInfos.add(achievementInfo);
							}

						}
						// Published even when type is not "2", in which case the list is empty.
						Comment.achievementInfos = listDataAchievementInfos;
						showDialog(type);
					} else if (jsonObject.getInt("Status") == -4
							|| jsonObject.getInt("Status") == -990
							|| jsonObject.getInt("Status") == -3
							|| jsonObject.getInt("Status") == -2) {
						AlertAnimateUtil.showReLoginDialog(
								InventoryFrozenActivity.this, "异常登录",
								jsonObject.getString("Message"));
					} else {
						ToastUtil.showShortToast(
								InventoryFrozenActivity.this,
								jsonObject.getString("Message"));
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Placed after the try, so the spinner also closes when a JSONException was
				// caught.
				ProcessDialogUtils.closeProgressDilog();
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				ToastUtil.showShortToast(InventoryFrozenActivity.this,
						"网络异常");
				ProcessDialogUtils.closeProgressDilog();
			}

		});

	}

	/**
	 * 列弹出框
	 */
	@SuppressLint("InflateParams")
	private void showDialog(final String type) {
		// One dialog instance is reused across opens, but each open inflates a fresh content view
		// with new listeners.
		if (mDialog == null) {
			mDialog = new AlertDialog.Builder(this).create();
		}
		mDialog.setCanceledOnTouchOutside(false);
		LayoutInflater inflater = LayoutInflater.from(this);
		View source = inflater.inflate(R.layout.dialog_choose, null);
		// setContentView runs after show so the custom view replaces the content the dialog
		// installs when it is shown.
		mDialog.show();
		mDialog.setContentView(source);
		mDialog.getWindow().setGravity(Gravity.CENTER);
		// Sizes the dialog window to the full display width and height.
		mDialog.getWindow().setLayout(getWindowManager().getDefaultDisplay().getWidth(),getWindowManager().getDefaultDisplay().getHeight());
		// This later call decides the behaviour, so a touch outside does dismiss the dialog.
		mDialog.setCanceledOnTouchOutside(true);
		final ListView lvSelect = (ListView) source
				.findViewById(R.id.select_list);
		final EditText edtSearch = (EditText) source
				.findViewById(R.id.et_search);
		mDialog.getWindow().setWindowAnimations(R.style.bottom_up_animation);
		// Clearing this flag lets the search EditText bring up the soft keyboard inside an
		// AlertDialog.
		mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		// The working lists start as the full master lists; the search swaps in filtered copies,
		// and clicks index these working lists so positions match what the adapter shows.
		Comment.achievementInfoLists = Comment.achievementInfos;
		Comment.frozenReasonList = Comment.frozenReason;
		if (type.equals("1")) {
			FrozenReasonAdapter adapter = new FrozenReasonAdapter(this,
					Comment.frozenReasonList);
			lvSelect.setAdapter(adapter);
		}

		if (type.equals("2")) {
			CounterManAdapter adapter = new CounterManAdapter(this,
					Comment.achievementInfoLists);
			lvSelect.setAdapter(adapter);
		}

		edtSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Each change rebuilds the matches from the master list, so deleting characters
				// brings entries back, and an empty query matches everything because indexOf("")
				// is 0.
				achievementList = new ArrayList<AchievementInfo>();
				frozenList = new ArrayList<FrozenReasonModel>();
				if (type.equals("1")) {
					// Matching is a case-sensitive substring test on the reason name.
					for (int i = 0; i < Comment.frozenReason.size(); i++) {
						if (Comment.frozenReason.get(i).getFrozenReasonName()
								.indexOf(edtSearch.getText().toString()) >= 0) {
							frozenList.add(Comment.frozenReason.get(i));
						}
					}
					Comment.frozenReasonList = frozenList;
					FrozenReasonAdapter adapter = new FrozenReasonAdapter(
							InventoryFrozenActivity.this,
							Comment.frozenReasonList);
					lvSelect.setAdapter(adapter);
				}

				if (type.equals("2")) {
					for (int i = 0; i < Comment.achievementInfos.size(); i++) {
						// Matching runs on name, code and organization joined with no separator,
						// e.g. "Li" + "S01" + "East" gives "LiS01East", so "S01" matches and so
						// does "iS0", which spans two fields.
						if ((Comment.achievementInfos.get(i).getStaffName()
								.toString()
								+ Comment.achievementInfos.get(i).getStaffCode()
								+ Comment.achievementInfos.get(i)
										.getOrganizationName())
								.indexOf(edtSearch.getText().toString()) >= 0) {
							achievementList.add(Comment.achievementInfos
									.get(i));
						}
					}
					// A new adapter is set on every keystroke, which repopulates the list from the
					// filtered copy.
					Comment.achievementInfoLists = achievementList;
					CounterManAdapter adapter = new CounterManAdapter(
							InventoryFrozenActivity.this,
							Comment.achievementInfoLists);
					lvSelect.setAdapter(adapter);
				}

			}
		});

		lvSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				if (type.equals("1")) {
					// position indexes the working list, which is the filtered copy whenever a
					// search has run.
					tvFrozenReason.setText(Comment.frozenReasonList.get(
							position).getFrozenReasonName());
					mFrozenReason = Comment.frozenReasonList.get(position)
							.getFrozenReasonName();
					// Both lists are emptied after the pick, so the next open relies on a fresh
					// fetch from frozenReason.
					Comment.frozenReasonList.clear();
					frozenReasonList.clear();
					mDialog.dismiss();
				} else if (type.equals("2")) {
					tvSalesMan.setText(Comment.achievementInfoLists.get(
							position).getStaffName());
					mStaffName = Comment.achievementInfoLists.get(position)
							.getStaffName();
					// Both lists are emptied after the pick, so the next open relies on a fresh
					// fetch from baseinfo.
					Comment.achievementInfoLists.clear();
					listDataAchievementInfos.clear();
					mDialog.dismiss();
				}
			}

		});
	}

	@Override
	protected void setOnclick() {
		ivLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 选择销售人员
		tvSalesMan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Mode "2" loads staff and then opens the dialog in staff mode.
				baseinfo("2");
			}
		});

		// 筛选确认按钮
		mBtnSure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sends whatever filter values the drawer currently holds, including empty ones.
				loadData();
			}
		});

		// 筛选重置按钮
		mBtnReset.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		tvFrozenReason.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Fetches reasons from the server on every tap before the dialog opens.
				frozenReason();
			}
		});
		ivRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The icon and the text on the right of the title bar both toggle the drawer.
				mDrawerLayout.switchStatus();
			}
		});
		tvRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDrawerLayout.switchStatus();
			}
		});

	}

	private void loadData() {
		ProcessDialogUtils.showProcessDialog(this);
		RequestParams params = new RequestParams();
		params.put("Action", "GetFreezeData");
		params.put("AccountCode", mAccountCode);
		params.put("UserCode", mUserCode);
		params.put("UserPassword", mPassword);
		params.put("SessionKey", mSessionKey);
		// Text fields are sent exactly as typed, and an empty field is sent as an empty string.
		params.put("Contacts", edtContacts.getText().toString());
		params.put("Telephone", edtTelephone.getText().toString());
		params.put("CustomerName", edtCustomerName.getText().toString());
		// Values chosen in the dialogs, not read from the views.
		params.put("SalesmanName", mStaffName);
		params.put("FreezeReason", mFrozenReason);
		String url = String.format("http://%s:%s/WebService/SMD/DKSMD.aspx",
				mServerAddressIp, mServerAddressPort);

		client.post(url, params, new AsyncHttpResponseHandler(this) {

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				// Closed before parsing, so any later exception is caught without a spinner left
				// on screen.
				ProcessDialogUtils.closeProgressDilog();
				try {
					JSONObject obj = new JSONObject(content);
					// optInt gives 0 when Status is absent, so such a reply goes down the success
					// branch.
					int status = obj.optInt("Status");
					if (status == 0) {
						// optJSONArray returns null when Result is not an array, which skips the
						// loop.
						JSONArray resultJSonArray = obj.optJSONArray("Result");
						if (resultJSonArray != null
								&& resultJSonArray.length() > 0) {
							for (int i = 0; i < resultJSonArray.length(); i++) {
								JSONObject resultJSonobj = resultJSonArray
										.optJSONObject(i);
								String freezeNo = resultJSonobj
										.optString("FreezeNo");
								int customerId = resultJSonobj
										.optInt("CustomerID");
								String customerCode = resultJSonobj
										.optString("CustomerCode");
								String customerName = resultJSonobj
										.optString("CustomerName");
								int salesmanId = resultJSonobj
										.optInt("Salesman");
								String salesmanName = resultJSonobj
										.optString("StaffName");
								String freezePeriod = resultJSonobj
										.optString("FreezePeriod");

								// Dates pass through CommonUtil.commonDateConverter before they
								// are stored on the model.
								freezePeriod = CommonUtil
										.commonDateConverter(freezePeriod);
								String unFreezeStatusName = resultJSonobj
										.optString("UnFreezeStatusName");
								String accountDate = resultJSonobj
										.optString("AccountDate");
								accountDate = CommonUtil
										.commonDateConverter(accountDate);

								String frozenReason = resultJSonobj
										.optString("FreezeReason");

								// Each row is copied field by field into a fresh
								// UnfrozenInfoModel.
								UnfrozenInfoModel unfrozenInfoModel = new UnfrozenInfoModel();
								unfrozenInfoModel.setFreezeNo(freezeNo);
								unfrozenInfoModel.setCustomerId(customerId);
								unfrozenInfoModel.setCustomerCode(customerCode);
								unfrozenInfoModel.setCustomerName(customerName);
								unfrozenInfoModel.setSalesmanId(salesmanId);
								unfrozenInfoModel.setSalesmanName(salesmanName);
								unfrozenInfoModel.setFreezePeriod(freezePeriod);
								unfrozenInfoModel
										.setUnFreezeStatusName(unFreezeStatusName);
								unfrozenInfoModel.setAccountDate(accountDate);
								unfrozenInfoModel.setFreezeReason(frozenReason);
							}
						}
					} else if (status == -4 || status == -990 || status == -3
							|| status == -2) {
						// The same four statuses as in the other requests bring up the re-login
						// dialog.
						AlertAnimateUtil.showReLoginDialog(
								InventoryFrozenActivity.this, "异常登录",
								obj.optString("Message"));
					} else {
						ToastUtil.showShortToast(
								InventoryFrozenActivity.this,
								obj.optString("Message"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				ToastUtil.showShortToast(InventoryFrozenActivity.this,
						"网络异常");
				// A network failure clears the spinner and shows a generic toast, leaving the
				// drawer values unchanged.
				ProcessDialogUtils.closeProgressDilog();
			}

		});
	}

	@Override
	protected void setTitleBar() {
	}

}
