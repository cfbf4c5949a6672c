/*
 * Lets the user create or edit an inventory freeze record: picking a customer, end date, invoice
 * layout, salesman and freeze reason, checking each goods line's quantity, then saving everything
 * in one request. In new mode the goods list comes from the launching Intent; in edit mode
 * initDetailData loads the header and lines from the server. Each lookup follows the same path: a
 * row click posts a request, the parsed list is stored in a static Comment field, and
 * showDialog("1"/"2"/"3") shows that list for searching and picking. Saving runs saveRunnable on a
 * fresh HandlerThread, and the main-thread handler reads the reply.
 */
package com.tortenia.iboss.activity.inventory;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseActivity;
import com.tortenia.iboss.activity.order.SubmitOrderSearchActivity;
import com.tortenia.iboss.adapter.CounterManAdapter;
import com.tortenia.iboss.adapter.FrozenReasonAdapter;
import com.tortenia.iboss.adapter.InvoiceStyleAdapter;
import com.tortenia.iboss.adapters.InventorySubmitUnfrozenProductListAdapter;
import com.tortenia.iboss.constant.Comment;
import com.tortenia.iboss.model.AchievementInfo;
import com.tortenia.iboss.model.FrozenReasonModel;
import com.tortenia.iboss.model.InventoryUnfrozenGoodsModel;
import com.tortenia.iboss.model.InvoiceStyleModel;
import com.tortenia.iboss.model.OrderSearchInfoModel;
import com.tortenia.iboss.model.TimePickerInfo;
import com.tortenia.iboss.net.AsyncHttpResponseHandler;
import com.tortenia.iboss.net.RequestParams;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.CommonUtil;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.ToastUtil;
import com.tortenia.iboss.viewscroll.NoScrollListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交解冻
 * 
 */
public class SubmitInventoryUnfrozenActivity extends IBossBaseActivity {
	private ImageView ivLeft;
	private TextView tvCenter, tvCustomerCode, tvFreezeDate, tvInvoiceStyle, tvFreezeReason,
 tvEndDate, tvStaff;
	private LinearLayout llCustomerCode, llInvoiceStyle, llFreezeReason, llEndDate, llStaff;
	private EditText edtTelephone, edtContacts, edtRemarks;
	private Button btnSave;
	/** 选择弹窗 */
	private AlertDialog mDialog;
	/**
	 * Staff rows that match the current search text; rebuilt on every keystroke in the picker
	 * dialog.
	 */
	protected List<AchievementInfo> achievementList;
	/**
	 * Invoice layouts that match the current search text; rebuilt on every keystroke.
	 */
	private List<InvoiceStyleModel> invoiceStyleFilterList;
	private InventorySubmitUnfrozenProductListAdapter adapter;
	/**
	 * Form fields for SaveFreezeData, rebuilt from scratch by saveRunnable on the worker thread on
	 * each save.
	 */
	private List<NameValuePair> requestParam;
	/**
	 * frozenList holds the reasons that match the search text; frozenReasonList holds the full
	 * list from the last GetFreezeReason reply.
	 */
	protected ArrayList<FrozenReasonModel> frozenList, frozenReasonList;
	private TimePickerInfo mTimePickerInfo;
	private List<InvoiceStyleModel> invoiceStyleList;
	private List<AchievementInfo> listDataAchievementInfos;
	/**
	 * Goods lines shown by the adapter and posted on save. In new mode they come from the
	 * "unfrozenGoodsList" extra; in edit mode they come from Table1 of GetFreezeAll. It stays null
	 * if neither source supplies rows, and saving then reports "请选择货品".
	 */
	private List<InventoryUnfrozenGoodsModel> submitUnfrozenGoodsList;
	private NoScrollListView submitLst;
	/** 是否编辑 */
	private  boolean editFlag;
	/**
	 * freezeId is set only in edit mode and statusId only from the loaded header; saveRunnable
	 * sends both back only when editFlag is true.
	 */
	private String freezeId,statusId;
	/**
	 * Time captured once in initDate; the end-date row uses it as the base for its fallback picker
	 * date.
	 */
	private long mTimeMillis;
	private String customerId, customerCode, customerName, mStaffId;
	/**
	 * Empty until a layout is picked or loaded in edit mode; it is posted as InvoiceLayoutID, so
	 * an unpicked layout is sent as an empty string.
	 */
	private String mInvoiceStyleId = "";
	/**
	 * Holds the reason's display text, not its DictionaryID, and that text is what gets posted as
	 * FreezeReason.
	 */
	protected String mFrozenReason = "";
	/**
	 * Created anew on each save click; its looper is quit in saveRunnable's finally block and
	 * again by handler when the reply arrives.
	 */
	private HandlerThread handlerThread;
	private Handler mHandler;
	/**
	 * mFreezeEndDate is the yyyy-MM-dd text shown and posted, and mFreezeDateEnd is the Date the
	 * picker opens on. initDetailData replaces only the text, so in edit mode the picker still
	 * opens on the one-year default until a date is picked.
	 */
	private String mFreezeEndDate;
	private Date mFreezeDateEnd;

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_submit_inventory_unfrozen);
	}

	/**
	 * Left empty; the title text is set in findViewById once editFlag is known.
	 */
	@Override
	protected void setTitleBar() {

	}

	@Override
	protected void findViewById() {
		ivLeft = (ImageView) findViewById(R.id.iv_left);
		tvCenter = (TextView) findViewById(R.id.tv_center);
		ivLeft.setVisibility(View.VISIBLE);
		tvCenter.setVisibility(View.VISIBLE);
		tvCustomerCode = (TextView) findViewById(R.id.tvCustomerCode);
		llCustomerCode = (LinearLayout) findViewById(R.id.customerCodeLin);
		tvFreezeDate = (TextView) findViewById(R.id.tvFreezeDate);
		llInvoiceStyle = (LinearLayout)findViewById(R.id.llInvoiceStyle);
		tvInvoiceStyle = (TextView) findViewById(R.id.tvInvoiceStyle);
		llFreezeReason = (LinearLayout) findViewById(R.id.freezeReasonLin);
		tvFreezeReason = (TextView) findViewById(R.id.tvFreezeReason);
		llEndDate=(LinearLayout)findViewById(R.id.llFreezeEndDate);
		btnSave=(Button)findViewById(R.id.submitOrder);
		tvStaff = (TextView) findViewById(R.id.tvStaff);
		llStaff = (LinearLayout) findViewById(R.id.staffLin);
		edtTelephone=(EditText)findViewById(R.id.edtTelephone);
		edtContacts=(EditText)findViewById(R.id.edtContacts);
		edtRemarks=(EditText)findViewById(R.id.edtRemarks);
		submitLst=(NoScrollListView)findViewById(R.id.submit_orderLst);
		//默认日期
		Calendar ca = Calendar.getInstance();
		ca.setTime(new Date());
		ca.add(Calendar.YEAR, 1);
		// 结束日期
		mFreezeDateEnd = ca.getTime();
		// 转换成指定格式
		mFreezeEndDate = new SimpleDateFormat("yyyy-MM-dd").format(mFreezeDateEnd);
		tvFreezeDate.setText(mFreezeEndDate);
		// Must run before setOnclick wires llEndDate, because that listener calls
		// mTimePickerInfo.show.
		initDate();
		
		
		//数据
		Bundle b=getIntent().getExtras();
		// A missing "editFlag" key reads as false, so the screen opens in new mode.
		editFlag=b.getBoolean("editFlag");
		if(editFlag){
			tvCenter.setText("编辑库存冻结");
			freezeId=b.getString("freezeId");
			initDetailData();	
		}else{
			tvCenter.setText("新建库存冻结");
			// Unchecked cast of the Serializable extra; if the key is absent the list stays null
			// and the adapter is built on a null list.
			submitUnfrozenGoodsList=(List<InventoryUnfrozenGoodsModel>)b.getSerializable("unfrozenGoodsList");
			// adapter is null on this first pass, so a new adapter is bound; the else branch only
			// refreshes an existing adapter.
			if (adapter==null) {
				adapter=new InventorySubmitUnfrozenProductListAdapter(this, submitUnfrozenGoodsList);
				submitLst.setAdapter(adapter);
			}else {
				adapter.notifyDataSetChanged();
			}
		}
		
	}

	/**
	 * 日期设置
	 */
	private void initDate() {

		// Read once here rather than on each click, so the fallback date in the end-date listener
		// is measured from when the screen was set up.
		mTimeMillis = System.currentTimeMillis();

		// 时间选择器
		mTimePickerInfo = new TimePickerInfo(this, TimePickerInfo.Type.YEAR_MONTH_DAY);
		// 是否循环滚动
		mTimePickerInfo.setCyclic(true);
		// 是否可以取消
		mTimePickerInfo.setCancelable(true);
		// 确认监听
		mTimePickerInfo.setOnTimeSelectListener(new TimePickerInfo.OnTimeSelectListener() {

			// Updates the Date and the text together, so the next picker opens on the chosen day
			// and the save button reads the new label.
			@Override
			public void onTimeSelect(Date date) {
				SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd");
				mFreezeDateEnd = date;
				mFreezeEndDate = dateFormater.format(mFreezeDateEnd);
				tvFreezeDate.setText(mFreezeEndDate);
				
			}
		});
	}
	
	/**
	 * 获取解冻数据
	 */
	private void initDetailData(){
		// Called only in edit mode. It posts GetFreezeAll with the session fields and FreezeID;
		// Result.Table holds the header and Result.Table1 holds the detail rows.
		ProcessDialogUtils.showProcessDialog(this);
		RequestParams params = new RequestParams();
		params.put("Action", "GetFreezeAll");
		params.put("AccountCode", mAccountCode);
		params.put("UserCode", mUserCode);
		params.put("UserPassword", mPassword);
		params.put("SessionKey", mSessionKey);
		params.put("FreezeID", freezeId);
		// Each request in this screen goes to the same endpoint built from the stored server IP
		// and port, over plain HTTP; only the Action and extra fields differ.
		String url = String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort);
		client.post(url, params, new AsyncHttpResponseHandler(SubmitInventoryUnfrozenActivity.this) {

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				// The progress dialog is closed before parsing, so a parse error inside the try
				// cannot leave it open.
				ProcessDialogUtils.closeProgressDilog();
				try {
					JSONObject obj = new JSONObject(content);
					// optInt gives 0 when Status is absent, which is the same value as success.
					int status = obj.optInt("Status");
					String message = obj.optString("Message");
					// Status 0 means success; -4, -990, -3 and -2 open the re-login dialog; any
					// other value shows the server Message as a toast. The other request callbacks
					// use the same mapping.
					if (status == 0) {
						JSONObject resultObj = (JSONObject) obj.opt("Result");
						JSONArray headArray = (JSONArray) resultObj.opt("Table");
						JSONArray detailArray = (JSONArray) resultObj.opt("Table1");
						if (headArray != null && headArray.length() > 0) {
							// 初始化表头
							JSONObject headObj = headArray.getJSONObject(0);
							customerId = headObj.optString("CustomerID");
							customerCode = headObj.optString("CustomerCode");
							customerName = headObj.optString("CustomerName");
							statusId = headObj.optString("StatusID");
							mFreezeEndDate = headObj.optString("FreezePeriod");
							// The server's FreezePeriod passes through
							// CommonUtil.commonDateConverter before it reaches the label that the
							// save button later reads.
							mFreezeEndDate = CommonUtil.commonDateConverter(mFreezeEndDate);
							mInvoiceStyleId = headObj.optString("InvoiceLayoutID");
							String invoiceLayoutName = headObj.optString("InvoiceLayoutName");
							String telephone = headObj.optString("Telephone");
							String contacts = headObj.optString("Contacts");
							// The salesman id comes from the header's Salesman field and is later
							// posted as StaffID.
							mStaffId = headObj.optString("Salesman");
							String staffName = headObj.optString("StaffName");
							mFrozenReason = headObj.optString("FreezeReason");
							String remarks = headObj.optString("Remarks");
							tvCustomerCode.setText(customerCode);
							tvFreezeDate.setText(mFreezeEndDate);
							// Empty server values leave the view's existing text or hint
							// unchanged. tvStaff is the exception: it is set unconditionally, so
							// an empty StaffName blanks it and saving stops at "请选择业务员".
							if (!TextUtils.isEmpty(invoiceLayoutName)) {
								tvInvoiceStyle.setText(invoiceLayoutName);
							}
							if (!TextUtils.isEmpty(telephone)) {
								edtTelephone.setText(telephone);
							}
							if (!TextUtils.isEmpty(contacts)) {
								edtContacts.setText(contacts);
							}
							tvStaff.setText(staffName);
							if (!TextUtils.isEmpty(mFrozenReason)) {
								tvFreezeReason.setText(mFrozenReason);
							}
							if (!TextUtils.isEmpty(remarks)) {
								edtRemarks.setText(remarks);
							}
						}
						// 初始化明细
						if (detailArray != null && detailArray.length() > 0) {
							// A fresh list replaces the field only when Table1 has rows; otherwise
							// the field keeps its earlier value, which is null in edit mode.
							submitUnfrozenGoodsList = new ArrayList<InventoryUnfrozenGoodsModel>();
							for (int i = 0; i < detailArray.length(); i++) {
								JSONObject detailObj = detailArray.optJSONObject(i);
								String inventoryId = detailObj.optString("InventoryID");
								String detailId = detailObj.optString("DetailID");
								// 货品ID
								String codeId = detailObj.optString("CodeID");
								// 货品编码
								String code = detailObj.optString("Code");
								// 唯一码
								String onlyCode = detailObj.optString("OnlyCode");
								// 品牌名称
								String brandName = detailObj.optString("BrandName");
								// 品牌ID
								String brandId = detailObj.optString("BrandID");
								// 种类ID
								String kindId = detailObj.optString("KindID");
								// 类别
								String kindName = detailObj.optString("KindName");
								// 品种ID
								String varietyId = detailObj.optString("VarietyID");
								// 品种
								String varietyName = detailObj.optString("VarietyName");
								// 系列ID
								String seriesId = detailObj.optString("SeriesID");
								// 系列
								String seriesName = detailObj.optString("SeriesName");
								// 单位ID
								String unitId = detailObj.optString("UnitID");
								// 单位
								String unitName = detailObj.optString("UnitName");
								// 颜色
								String colorNumber = detailObj.optString("ColorNumber");
								// 包装
								int packageValue = detailObj.optInt("Package");
								// 状态
								int statusValue = detailObj.optInt("Status");
								// 重量
								double weight = detailObj.optDouble("Weight");
								// 体积
								double volume = detailObj.optDouble("Volume");
								// 流通类型
								int circulateType = detailObj.optInt("CirculateType");
								// 流通类型名称
								String circulateTypeName = detailObj.optString("GoodsCirculateTypeName");
								// 等级ID
								String gradeId = detailObj.optString("GradeID");
								// 等级名称
								String gradeName = detailObj.optString("GradeName");
								// 规格
								String specification = detailObj.optString("Specification");
								// 仓库ID
								String warehouseId = detailObj.optString("WarehouseID");
								// 仓库名称
								String warehouseName = detailObj.optString("WarehouseName");
								// 仓库区位
								String positionNumber = detailObj.optString("PositionNumber");
								// 解冻量
								double freezeQuantitys = detailObj.optDouble("FreezeQuantitys");
								//冻结量
								double freezeQuantity = detailObj.optDouble("FreezeQuantity");
								//解冻量
								double unfreezeQuantity = detailObj.optDouble("UnFreezeQuantity");
								// 小数点
								int decimalPlaces = detailObj.optInt("DecimalPlaces");
								// 面积
								double acreage = detailObj.optDouble("Acreage");
								// 扩展属性
								String expandAttribute = detailObj.optString("ExpandAttribute");
								// 扩展属性二
								String expandAttribute2 = detailObj.optString("ExpandAttribute2");
								// 货品库存量
								double inventoryQuantity = detailObj.optDouble("InventoryQuantity");
								// 余量
								double balanceQuantity = detailObj.optDouble("BalanceQuantity");
								//冻结量原始值
								double freezeQuantityDataSource = detailObj.optDouble("FreezeQuantitysDataSoure");
								// The quantity setters cross over: UnFreezeQuantity goes into
								// setUnFrozenQuantity and FreezeQuantitys into
								// setUnFreezeQuantity. saveRunnable reverses this when it builds
								// the JSON, so each value goes back under its original key.
								InventoryUnfrozenGoodsModel unfrozenGoodsModel = new InventoryUnfrozenGoodsModel();
								unfrozenGoodsModel.setInventoryId(inventoryId);
								unfrozenGoodsModel.setDetailId(detailId);
								unfrozenGoodsModel.setCodeId(codeId);
								unfrozenGoodsModel.setCode(code);
								unfrozenGoodsModel.setStatus(String.valueOf(statusValue));
								unfrozenGoodsModel.setUnFrozenQuantity(String.valueOf(unfreezeQuantity));
								unfrozenGoodsModel.setOnlyCode(onlyCode);
								unfrozenGoodsModel.setBrandId(brandId);
								unfrozenGoodsModel.setBrandName(brandName);
								unfrozenGoodsModel.setKindId(kindId);
								unfrozenGoodsModel.setKindName(kindName);
								unfrozenGoodsModel.setVarietyId(varietyId);
								unfrozenGoodsModel.setVarietyName(varietyName);
								unfrozenGoodsModel.setSeriesId(seriesId);
								unfrozenGoodsModel.setSeriesName(seriesName);
								unfrozenGoodsModel.setUnitId(unitId);
								unfrozenGoodsModel.setUnitName(unitName);
								unfrozenGoodsModel.setColorNumber(colorNumber);
								unfrozenGoodsModel.setPackageValue(String.valueOf(packageValue));
								// optDouble returns NaN for a missing key, so absent numbers are
								// stored as the string "NaN". Double.parseDouble accepts that
								// string again.
								unfrozenGoodsModel.setWeight(String.valueOf(weight));
								unfrozenGoodsModel.setVolume(String.valueOf(volume));
								unfrozenGoodsModel.setCirculateType(circulateType);
								unfrozenGoodsModel.setCirculateTypeName(circulateTypeName);
								unfrozenGoodsModel.setGradeId(gradeId);
								unfrozenGoodsModel.setGradeName(gradeName);
								unfrozenGoodsModel.setVolume(String.valueOf(volume));
								unfrozenGoodsModel.setAcreage(String.valueOf(acreage));
								unfrozenGoodsModel.setSpecification(specification);
								unfrozenGoodsModel.setWarehouseId(warehouseId);
								// The warehouse name is kept through setWarehouseArea; only
								// WarehouseID is posted on save.
								unfrozenGoodsModel.setWarehouseArea(warehouseName);
								unfrozenGoodsModel.setPositionNumber(positionNumber);
								unfrozenGoodsModel.setInventoryQuantity(String.valueOf(inventoryQuantity));
								unfrozenGoodsModel.setBalanceQuantity(String.valueOf(balanceQuantity));
								unfrozenGoodsModel.setFreezeQuantity(String.valueOf(freezeQuantity));
								unfrozenGoodsModel.setUnFreezeQuantity(String.valueOf(freezeQuantitys));
								unfrozenGoodsModel.setFreezeQuantityDataSource(String.valueOf(freezeQuantityDataSource));
								unfrozenGoodsModel.setDecimalPlaces(decimalPlaces);
								unfrozenGoodsModel.setExpandAttribute(expandAttribute);
								unfrozenGoodsModel.setExpandAttribute2(expandAttribute2);
								// 设置冻结的箱数和尾数
								CommonUtil.SetUnfreezeBoxAndPiece(Double.parseDouble(unfrozenGoodsModel.getFreezeQuantity()), unfrozenGoodsModel);
								submitUnfrozenGoodsList.add(unfrozenGoodsModel);
							}
							// 初始化明细
							if (adapter == null) {
								adapter = new InventorySubmitUnfrozenProductListAdapter(SubmitInventoryUnfrozenActivity.this,submitUnfrozenGoodsList);
								submitLst.setAdapter(adapter);
							} else {
								adapter.notifyDataSetChanged();
							}
						}
					} else if (status == -4 || status == -990 || status == -3 || status == -2) {
						AlertAnimateUtil.showReLoginDialog(SubmitInventoryUnfrozenActivity.this, "异常登录", message);
					} else {
						ToastUtil.showShortToast(SubmitInventoryUnfrozenActivity.this, message);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				ToastUtil.showShortToast(SubmitInventoryUnfrozenActivity.this, "网络异常");
				ProcessDialogUtils.closeProgressDilog();
			}

		});
	}

	/**
	 * 获取冻结原因
	 */
	private void initFrozenReason() {
		// Runs on each click of the reason row, so the list is fetched fresh every time the picker
		// opens.
		ProcessDialogUtils.showProcessDialog(this);
		RequestParams params = new RequestParams();
		params.put("Action", "GetFreezeReason");
		params.put("AccountCode", mAccountCode);
		params.put("UserCode", mUserCode);
		params.put("UserPassword", mPassword);
		params.put("SessionKey", mSessionKey);

		String url = String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort);

		client.post(url, params, new AsyncHttpResponseHandler(SubmitInventoryUnfrozenActivity.this) {

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				// The list is replaced before parsing, so after an error reply frozenReasonList is
				// empty.
				frozenReasonList = new ArrayList<FrozenReasonModel>();
				ProcessDialogUtils.closeProgressDilog();
				try {
					JSONObject jsonObject = new JSONObject(content);
					String message = jsonObject.optString("Message");
					// getInt throws when Status is missing, and the catch below only logs it.
					if (jsonObject.getInt("Status") == 0) {
						// 获取Result节点
						JSONObject result = jsonObject.optJSONObject("Result");
						// 获取表Table的值
						JSONArray listTable = (JSONArray) result.opt("Table");
						if (listTable != null && listTable.length() > 0) {
							for (int i = 0; i < listTable.length(); i++) {
								JSONObject TableJO = listTable.optJSONObject(i);
								int reasonId = TableJO.optInt("DictionaryID");
								String reasonName = TableJO.optString("DictionaryValue");
								FrozenReasonModel reasonModel = new FrozenReasonModel();
								reasonModel.setFrozenReasonaId(reasonId);
								reasonModel.setFrozenReasonaName(reasonName);
								frozenReasonList.add(reasonModel);
							}
							// The picker opens only when the table has at least one row; an empty
							// table shows nothing and no message.
							Comment.frozenReason = frozenReasonList;
							showDialog("3");
						}

					} else if(jsonObject.getInt("Status")==-4||jsonObject.getInt("Status")==-990||jsonObject.getInt("Status")==-3||jsonObject.getInt("Status")==-2){
						AlertAnimateUtil.showReLoginDialog(SubmitInventoryUnfrozenActivity.this, "异常登录", message);
					}else {
						ToastUtil.showShortToast(SubmitInventoryUnfrozenActivity.this, message);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				ToastUtil.showShortToast(SubmitInventoryUnfrozenActivity.this, "网络异常");
				ProcessDialogUtils.closeProgressDilog();
			}
		});
	}

	/**
	 * 获取发票样式
	 */
	private void initInvoiceStyle() {

		// Same flow as initFrozenReason, but the progress dialog is closed after parsing, at the
		// end of onSuccess.
		ProcessDialogUtils.showProcessDialog(this);
		RequestParams params = new RequestParams();
		params.put("Action", "GetInvoiceLayout");
		params.put("AccountCode", mAccountCode);
		params.put("UserCode", mUserCode);
		params.put("UserPassword", mPassword);
		params.put("SessionKey", mSessionKey);

		String url = String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort);

		client.post(url, params, new AsyncHttpResponseHandler(SubmitInventoryUnfrozenActivity.this) {

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				invoiceStyleList = new ArrayList<InvoiceStyleModel>();
				try {
					JSONObject jsonObject = new JSONObject(content);
					if (jsonObject.getInt("Status") == 0) {
						// 获取Result节点
						JSONObject result = (JSONObject) jsonObject.opt("Result");
						// 获取表Table的值
						JSONArray listTable = (JSONArray) result.opt("Table");
						if (listTable != null && listTable.length() > 0) {
							for (int i = 0; i < listTable.length(); i++) {
								JSONObject TableJO = listTable.optJSONObject(i);
								int invoiceLayoutId = TableJO.optInt("InvoiceLayoutID");
								String invoiceLayoutName = TableJO.optString("InvoiceLayoutName");
								InvoiceStyleModel invoiceStyleModel = new InvoiceStyleModel();
								// The integer layout id is kept as a string because
								// mInvoiceStyleId is posted as text.
								invoiceStyleModel.setInvoiceStyleId(String.valueOf(invoiceLayoutId));
								invoiceStyleModel.setInvoiceStyleName(invoiceLayoutName);
								invoiceStyleList.add(invoiceStyleModel);
							}
							// Publishing to Comment.invoiceStyle is what showDialog("1") reads;
							// showDialog does not take the list as an argument.
							Comment.invoiceStyle = invoiceStyleList;
							showDialog("1");
						}
					} else if(jsonObject.getInt("Status")==-4||jsonObject.getInt("Status")==-990||jsonObject.getInt("Status")==-3||jsonObject.getInt("Status")==-2){
						AlertAnimateUtil.showReLoginDialog(SubmitInventoryUnfrozenActivity.this, "异常登录", jsonObject.getString("Message"));
					}else {
						ToastUtil.showShortToast(SubmitInventoryUnfrozenActivity.this,
								jsonObject.getString("Message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				ProcessDialogUtils.closeProgressDilog();
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);

				ToastUtil.showShortToast(SubmitInventoryUnfrozenActivity.this, "网络异常");
				ProcessDialogUtils.closeProgressDilog();
			}
		});
	}
	
	/**
	 * 
	 * 获取基础信息
	 * @param
	 * 
	 * type  2.员工
	 */
	private void baseinfo(final String type) {
		// Only type "2" (staff) is handled; it asks for all staff by sending empty StaffCode and
		// StaffName filters.
		ProcessDialogUtils.showProcessDialog(this);

		RequestParams params = new RequestParams();

		if (type.equals("2")) {
			params.put("Action", "GetStaffDataSource");
			params.put("AccountCode", mAccountCode);
			params.put("UserCode", mUserCode);
			params.put("UserPassword", mPassword);
			params.put("SessionKey", mSessionKey);
			params.put("StaffCode", "");
			params.put("StaffName", "");
		}

		String url = String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort);

		client.post(url, params, new AsyncHttpResponseHandler(SubmitInventoryUnfrozenActivity.this) {

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				listDataAchievementInfos = new ArrayList<AchievementInfo>();
				try {
					JSONObject jsonObject = new JSONObject(content);
					if (jsonObject.getInt("Status") == 0) {

						// Unlike the other replies, Result here is read as a JSON array string
						// directly, not as an object with a Table.
						JSONArray array = new JSONArray(jsonObject.getString("Result"));
						if (type.equals("2")) {
							for (int i = 0; i < array.length(); i++) {
								// Each element is re-parsed from its string form. getString/getInt
								// throw if a field is missing, which drops the whole list through
								// the catch.
								JSONObject jsonData = new JSONObject(array.getString(i));
								AchievementInfo info = new AchievementInfo();
								info.setStaffCode(jsonData.getString("StaffCode"));
								info.setStaffID(jsonData.getInt("StaffID"));
								info.setOrganizationName(jsonData.getString("OrganizationName"));
								info.setOrganizationID(jsonData.getInt("OrganizationID"));
								info.setOrganizationCode(jsonData.getString("OrganizationCode"));
								info.setStaffName(jsonData.getString("StaffName"));
								listDataAchievementInfos.add(info);
							}
						}
						
						// No row-count check here, so the staff picker opens even when the server
						// returns an empty array.
						Comment.achievementInfos = listDataAchievementInfos;
						showDialog(type); 
					} else if(jsonObject.getInt("Status")==-4||jsonObject.getInt("Status")==-990||jsonObject.getInt("Status")==-3||jsonObject.getInt("Status")==-2){
						AlertAnimateUtil.showReLoginDialog(SubmitInventoryUnfrozenActivity.this, "异常登录", jsonObject.getString("Message"));
					}else {
						ToastUtil.showShortToast(SubmitInventoryUnfrozenActivity.this,
								jsonObject.getString("Message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				ProcessDialogUtils.closeProgressDilog();
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);

				ToastUtil.showShortToast(SubmitInventoryUnfrozenActivity.this, "网络异常");
				ProcessDialogUtils.closeProgressDilog();
			}
		});
	}

	/**
	 * 
	 * @param type 1.发票样式 2. 员工 3.冻结原因
	 */
	@SuppressLint("InflateParams")
	private void showDialog(final String type) {
		// One AlertDialog is reused across pickers, but a new content view is inflated on each
		// call.
		if (mDialog == null) {
			mDialog = new AlertDialog.Builder(this).create();
		}
		mDialog.setCanceledOnTouchOutside(false);
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_choose, null);

		// setContentView comes after show() so that the custom layout replaces the content
		// AlertDialog builds when first shown.
		mDialog.show();
		mDialog.setContentView(view);
		mDialog.getWindow().setGravity(Gravity.CENTER);
		// Sizes the dialog to the full display width and height.
		mDialog.getWindow().setLayout(getWindowManager().getDefaultDisplay().getWidth(), getWindowManager().getDefaultDisplay().getHeight());

		// This second call wins, so tapping outside does cancel the dialog.
		mDialog.setCanceledOnTouchOutside(true);
		final ListView lvSelect = (ListView) view.findViewById(R.id.select_list);
		final EditText edtSearch = (EditText) view.findViewById(R.id.et_search);

		mDialog.getWindow().setWindowAnimations(R.style.bottom_up_animation);
		// Clearing FLAG_ALT_FOCUSABLE_IM lets the search EditText inside the AlertDialog bring up
		// the soft keyboard.
		mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

		// Resets each displayed list to the full cached list, so a filter from an earlier dialog
		// session is not carried into this one.
		Comment.achievementInfoLists = Comment.achievementInfos;
		Comment.invoiceStyleList = Comment.invoiceStyle;
		Comment.frozenReasonList = Comment.frozenReason;

		if (type.equals("1")) {
			InvoiceStyleAdapter invoiceAdapter = new InvoiceStyleAdapter(SubmitInventoryUnfrozenActivity.this, Comment.invoiceStyleList);
			lvSelect.setAdapter(invoiceAdapter);
		}
		if (type.equals("2")) {
			CounterManAdapter adapter = new CounterManAdapter(SubmitInventoryUnfrozenActivity.this, Comment.achievementInfoLists);
			lvSelect.setAdapter(adapter);
		}
		if (type.equals("3")) {
			FrozenReasonAdapter adapter = new FrozenReasonAdapter(SubmitInventoryUnfrozenActivity.this, Comment.frozenReasonList);
			lvSelect.setAdapter(adapter);
		}

		// afterTextChanged filters the full cached list for the current type by plain substring
		// (case-sensitive indexOf). Empty text matches every entry, since indexOf("") is 0. The
		// filtered list is stored in the Comment *List field that the click handler indexes.
		edtSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				achievementList = new ArrayList<AchievementInfo>();
				invoiceStyleFilterList = new ArrayList<InvoiceStyleModel>();
				frozenList = new ArrayList<FrozenReasonModel>();

				if (type.equals("1")) {

					for (int i = 0; i < Comment.invoiceStyle.size(); i++) {

						if (Comment.invoiceStyle.get(i).getInvoiceStyleName().indexOf(edtSearch.getText().toString()) >= 0)
							invoiceStyleFilterList.add(Comment.invoiceStyle.get(i));
					}

					Comment.invoiceStyleList = invoiceStyleFilterList;
					InvoiceStyleAdapter invoiceAdapter = new InvoiceStyleAdapter(SubmitInventoryUnfrozenActivity.this, Comment.invoiceStyleList);
					lvSelect.setAdapter(invoiceAdapter);
				}
				if (type.equals("2")) {
					for (int i = 0; i < Comment.achievementInfos.size(); i++) {
						// Staff match on name+code+organization joined with no separator. For
						// example, "A"+"01"+"B" gives "A01B", so the query "1B" matches across the
						// code/organization boundary.
						if ((Comment.achievementInfos.get(i).getStaffName().toString() + Comment.achievementInfos.get(i).getStaffCode() + Comment.achievementInfos.get(i).getOrganizationName()).indexOf(edtSearch.getText().toString()) >= 0) {

							achievementList.add(Comment.achievementInfos.get(i));
						}
					}
					Comment.achievementInfoLists = achievementList;
					CounterManAdapter adapter = new CounterManAdapter(SubmitInventoryUnfrozenActivity.this, Comment.achievementInfoLists);
					lvSelect.setAdapter(adapter);
				}
				if (type.equals("3")) {
					for (int i = 0; i < Comment.frozenReason.size(); i++) {
						if (Comment.frozenReason.get(i).getFrozenReasonName().indexOf(edtSearch.getText().toString()) >= 0) {

							frozenList.add(Comment.frozenReason.get(i));
						}
					}
					Comment.frozenReasonList = frozenList;
					FrozenReasonAdapter adapter = new FrozenReasonAdapter(SubmitInventoryUnfrozenActivity.this, Comment.frozenReasonList);
					lvSelect.setAdapter(adapter);
				}
			}
		});

		// position indexes the same Comment *List the current adapter was built from, which the
		// reassignments above keep in step.
		lvSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

				// Without a search, Comment.invoiceStyleList, Comment.invoiceStyle and
				// invoiceStyleList are one shared list, so these clears empty the cache too. The
				// next click refetches it anyway.
				if (type.equals("1")) {
					tvInvoiceStyle.setText(Comment.invoiceStyleList.get(position).getInvoiceStyleName());
					// 获取发票样式的id，提交的时候要用到
					mInvoiceStyleId = Comment.invoiceStyleList.get(position).getInvoiceStyleId();
					Comment.invoiceStyleList.clear();
					invoiceStyleList.clear();
					mDialog.dismiss();
				} else if (type.equals("2")) {
					tvStaff.setText(Comment.achievementInfoLists.get(position).getStaffName());
					// The int staff id is stored as text because it is posted as StaffID.
					mStaffId = Integer.toString(Comment.achievementInfoLists.get(position).getStaffID());
					Comment.achievementInfoLists.clear();
					listDataAchievementInfos.clear();
					mDialog.dismiss();
				} else if (type.equals("3")) {
					tvFreezeReason.setText(Comment.frozenReasonList.get(position).getFrozenReasonName());
					// The reason's name, not its id, becomes the value saved as FreezeReason.
					mFrozenReason = Comment.frozenReasonList.get(position).getFrozenReasonName();
					Comment.frozenReasonList.clear();
					frozenReasonList.clear();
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
		llFreezeReason.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				initFrozenReason();
			}
		});
		
		// Checks run in order and the first failure stops with a toast: customer, end date and
		// salesman are read from their labels, then each goods line is checked.
		btnSave.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Re-read from the label so that a customer picked in onActivityResult or loaded
				// in edit mode is what gets validated and posted.
				customerCode = tvCustomerCode.getText().toString();
				if (TextUtils.isEmpty(customerCode)) {
					Toast.makeText(getApplicationContext(), "请选择客户编码", Toast.LENGTH_SHORT).show();
					return;
				}
				mFreezeEndDate = tvFreezeDate.getText().toString();
				if (TextUtils.isEmpty(mFreezeEndDate)) {
					Toast.makeText(getApplicationContext(), "请选择截止日期", Toast.LENGTH_SHORT).show();
					return;
				}
				String staffName = tvStaff.getText().toString();
				if (TextUtils.isEmpty(staffName)) {
					Toast.makeText(getApplicationContext(), "请选择业务员", Toast.LENGTH_SHORT).show();
					return;
				}
				
				// An empty or null list skips these checks; saveRunnable then reports "请选择货品"
				// instead.
				if (submitUnfrozenGoodsList != null && submitUnfrozenGoodsList.size() > 0) {
					for (int i = 0; i < submitUnfrozenGoodsList.size(); i++) {
						InventoryUnfrozenGoodsModel unfrozenGoodsModel = submitUnfrozenGoodsList.get(i);
						String unfreezeQuantity = unfrozenGoodsModel.getUnFreezeQuantity();
						// New lines have no original frozen amount, so "0" is used and the limit
						// becomes just the balance.
						String freezeQuantityDataSource = "0";
						if (unfrozenGoodsModel.getFreezeQuantityDataSource() != null && !unfrozenGoodsModel.getFreezeQuantityDataSource().equals("")) {
							freezeQuantityDataSource = unfrozenGoodsModel.getFreezeQuantityDataSource();
						}
						
						// The value checked is the FreezeQuantitys figure (see the setter
						// crossover in initDetailData); exactly zero is rejected.
						if (Double.parseDouble(unfreezeQuantity) == 0.00) {
							Toast.makeText(getApplicationContext(), "冻结量不能小于等于0", Toast.LENGTH_SHORT).show();
							return;
						}
						
						// The limit is balance plus the line's original frozen amount. With
						// balance 5 and original 3 the limit is 8, so 8 passes and 9 is rejected.
						if (Double.parseDouble(unfreezeQuantity) > (Double.parseDouble(unfrozenGoodsModel.getBalanceQuantity()) + Double.parseDouble(freezeQuantityDataSource))) {
							Toast.makeText(getApplicationContext(), "冻结量不能大于可售量", Toast.LENGTH_SHORT).show();
							return;
						}
					}
				}
				
				// A new HandlerThread with thread priority 1 is started per save. The network call
				// in saveRunnable blocks, so it runs on this thread's looper instead of the main
				// thread.
				ProcessDialogUtils.showProcessDialog(SubmitInventoryUnfrozenActivity.this);
				handlerThread = new HandlerThread("saveThread", 1);
				handlerThread.start();
				mHandler = new Handler(handlerThread.getLooper());
				mHandler.post(saveRunnable);
			}
		});
		
		llCustomerCode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Request code 1 is matched in onActivityResult, which expects result code 100
				// from the search screen.
				Intent intent = new Intent(SubmitInventoryUnfrozenActivity.this, SubmitOrderSearchActivity.class);
				startActivityForResult(intent, 1);
			}
		});
		llEndDate.setOnClickListener(new View.OnClickListener() {
			
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View arg0) {
				// The fallback opens 31536000000 ms after mTimeMillis, which is 365×24×3600×1000,
				// exactly 365 days.
				if (mFreezeDateEnd == null) {
					mTimePickerInfo.show(new Date(mTimeMillis + 31536000000L));
				} else {
					mTimePickerInfo.show(mFreezeDateEnd);
				}
			}
		});
		
		llInvoiceStyle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				initInvoiceStyle();
			}
		});
		
		//业务员
		llStaff.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				baseinfo("2");
			}
		});
		
	}
	
	/**
	 * 提交
	 */
	private Runnable saveRunnable=new Runnable() {
		
		@SuppressWarnings("rawtypes")
		@Override
		public void run() {
			// Runs on the save HandlerThread and reads the EditText contents from there.
			try {
				requestParam = new ArrayList<NameValuePair>();
				requestParam.add(new BasicNameValuePair("Action", "SaveFreezeData"));
				requestParam.add(new BasicNameValuePair("AccountCode", mAccountCode));
				requestParam.add(new BasicNameValuePair("UserCode", mUserCode));
				requestParam.add(new BasicNameValuePair("UserPassword", mPassword));
				requestParam.add(new BasicNameValuePair("SessionKey", mSessionKey));
				requestParam.add(new BasicNameValuePair("Telephone", edtTelephone
						.getText().toString()));
				requestParam.add(new BasicNameValuePair("Contacts", edtContacts
						.getText().toString()));
				requestParam.add(new BasicNameValuePair("Remarks", edtRemarks
						.getText().toString()));
				requestParam.add(new BasicNameValuePair("FreezeReason",
						mFrozenReason));
				requestParam.add(new BasicNameValuePair("CustomerID",
						customerId));
				requestParam.add(new BasicNameValuePair("CustomerCode",
						customerCode));
				requestParam.add(new BasicNameValuePair("CustomerName",
						customerName));
				requestParam.add(new BasicNameValuePair("StaffID",
						mStaffId));
				requestParam.add(new BasicNameValuePair("FreezePeriod", mFreezeEndDate));
				requestParam.add(new BasicNameValuePair("InvoiceLayoutID",
						mInvoiceStyleId));
				// Edit mode adds the record id (under the lowercase key "freezeID") and the header
				// status; new mode omits both.
				if (editFlag) {
					requestParam.add(new BasicNameValuePair("freezeID",freezeId));
					requestParam.add(new BasicNameValuePair("StatusID",statusId));
				}
				JSONArray jsarray = new JSONArray();
				if (submitUnfrozenGoodsList != null
						&& submitUnfrozenGoodsList.size() > 0) {

					for (int i = 0; i < submitUnfrozenGoodsList.size(); i++) {
						// 获取单条数据
						InventoryUnfrozenGoodsModel unfrozenGoodsModel = submitUnfrozenGoodsList
								.get(i);
						JSONObject jsonObject = new JSONObject();
						
						String detailId = unfrozenGoodsModel.getDetailId();
						// 货品ID
						String codeId = unfrozenGoodsModel.getCodeId();
						// 货品编码
						String code = unfrozenGoodsModel.getCode();
						String inventoryId = unfrozenGoodsModel.getInventoryId();
						// 唯一码
						String onlyCode = unfrozenGoodsModel.getOnlyCode();
						// 品牌ID
						String brandId = unfrozenGoodsModel.getBrandId();
						// 品牌名称
						String brandName = unfrozenGoodsModel.getBrandName();
						// 种类ID
						String kindId = unfrozenGoodsModel.getKindId();
						// 种类名称
						String kindName = unfrozenGoodsModel.getKindName();
						// 品种ID
						String varietyId = unfrozenGoodsModel.getVarietyId();
						// 品种名称
						String varietyName = unfrozenGoodsModel
								.getVarietyName();
						// 系列ID
						String seriesId = unfrozenGoodsModel.getSeriesId();
						// 系列名称
						String seriesName = unfrozenGoodsModel.getSeriesName();
						// 单位ID
						String unitId = unfrozenGoodsModel.getUnitId();
						// 单位名称
						String unitName = unfrozenGoodsModel.getUnitName();
						// 包装
						String packageStr = unfrozenGoodsModel.getPackageValue();
						// 重量
						String weight = unfrozenGoodsModel.getWeight();
						// 等级ID
						String gradeId = unfrozenGoodsModel.getGradeId();
						// 等级名称
						String gradeName = unfrozenGoodsModel.getGradeName();
						// 规格
						String specification = unfrozenGoodsModel
								.getSpecification();
						// 颜色编号
						String colorNumber = unfrozenGoodsModel.getColorNumber();
						// 仓库ID
						String warehouseId = unfrozenGoodsModel.getWarehouseId();
						// 仓位编号
						String positionNumber = unfrozenGoodsModel.getPositionNumber();
						// 解冻量
						String unfreezeQuantity = unfrozenGoodsModel.getUnFreezeQuantity();
						String unfrozenQuantity = unfrozenGoodsModel.getUnFrozenQuantity();
						// 冻结量
						String freezeQuantity = unfrozenGoodsModel.getFreezeQuantity();
						String remarks = unfrozenGoodsModel.getRemarks();
						String status = unfrozenGoodsModel.getStatus();
						// The key keeps the server's spelling "FreezeQuantitysDataSoure", matching
						// the field initDetailData read; null or empty becomes "".
						jsonObject.put("FreezeQuantitysDataSoure",(unfrozenGoodsModel.getFreezeQuantityDataSource()==null||unfrozenGoodsModel.getFreezeQuantityDataSource().equals(""))?"":unfrozenGoodsModel.getFreezeQuantityDataSource());
						// JSONObject.put replaces existing keys, and "Status" is put again below,
						// so every row gets a Status while DetailID is sent only in edit mode.
						if (editFlag) {
							jsonObject.put("DetailID", detailId);
							jsonObject.put("Status", status);
						}
						jsonObject.put("CodeID", codeId);
						jsonObject.put("Code", code);
						jsonObject.put("InventoryID", inventoryId);
						jsonObject.put("OnlyCode", onlyCode);
						jsonObject.put("BrandID", brandId);
						jsonObject.put("BrandName", brandName);
						jsonObject.put("KindID", kindId);
						jsonObject.put("KindName", kindName);
						jsonObject.put("VarietyID", varietyId);
						jsonObject.put("VarietyName", varietyName);
						jsonObject.put("SeriesID", seriesId);
						jsonObject.put("SeriesName", seriesName);
						jsonObject.put("UnitID", unitId);
						jsonObject.put("UnitName", unitName);
						jsonObject.put("Package", packageStr);
						jsonObject.put("Weight", weight);
						jsonObject.put("GradeID", gradeId);
						jsonObject.put("GradeName", gradeName);
						jsonObject.put("Specification", specification);
						jsonObject.put("ColorNumber", colorNumber);
						jsonObject.put("WarehouseID", warehouseId);
						jsonObject.put("PositionNumber", positionNumber);
						// These three keys restore the values exactly as initDetailData read them,
						// undoing the crossed setter names.
						jsonObject.put("FreezeQuantitys", unfreezeQuantity);
						jsonObject.put("UnFreezeQuantity", unfrozenQuantity);
						jsonObject.put("FreezeQuantity", freezeQuantity);
						jsonObject.put("Status", unfrozenGoodsModel.getStatus());
						if (remarks == null) {
							remarks = "";
						}
						jsonObject.put("Remarks", remarks);
						jsarray.put(jsonObject);
					}

					
					// All lines travel as one JSON array string in a single form field.
					String freezeDetailData = jsarray.toString();
					requestParam.add(new BasicNameValuePair(
							"FreezeDetailDataTable", freezeDetailData));
					
					String url = String.format(
							"http://%s:%s/WebService/SMD/DKSMD.aspx",
							mServerAddressIp, mServerAddressPort);

					// A blocking post whose String result is handed to the main-thread handler as
					// "Result".
					String result = client.post(url, requestParam,SubmitInventoryUnfrozenActivity.this);

					Bundle b = new Bundle();
					b.putString("Result", result);
					Message m = new Message();
					m.what = 0;
					m.setData(b);
					handler.sendMessage(m);
				} else {
					// Posted to the main handler because progress and toast calls must run on the
					// UI thread.
					handler.post(new Runnable() {
						@Override
						public void run() {
							ProcessDialogUtils.closeProgressDilog();
							ToastUtil.showShortToast(SubmitInventoryUnfrozenActivity.this, "请选择货品");
						}
					});
				}

			} catch (Exception e) {
				e.printStackTrace();
				Bundle b = new Bundle();
				b.putString("message", "网络异常");
				Message m = new Message();
				m.what = 0;
				m.setData(b);
				exceptionHandler.sendMessage(m);
			} finally {
				// Looper.myLooper() is the save thread's looper here, so quitting it ends the
				// HandlerThread after this single task.
				Looper.myLooper().quit();
			}
		}
	};
	
	/**
	 * Created with the no-argument constructor while the activity is constructed, so it runs on
	 * the main looper and can touch views.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				ProcessDialogUtils.closeProgressDilog();
				String result = msg.getData().getString("Result");
				// Drops any pending work on the save thread's looper and quits it; this is safe
				// even after saveRunnable's finally block has already quit it.
				if (mHandler != null) {
					mHandler.removeCallbacksAndMessages(null);
					mHandler.getLooper().quit();
				}
				try {
					// A null or malformed result, or a missing Message key, lands in the catch
					// below and shows "网络异常".
					JSONObject jo = new JSONObject(result);
					int status = jo.optInt("Status");
                    String message = jo.getString("Message");
                    
					if (status == 0) {
						Intent intent = new Intent();
						// Result code 101 with an empty Intent tells the caller the save
						// succeeded.
						setResult(101, intent);
						finish();
						ToastUtil.showShortToast(SubmitInventoryUnfrozenActivity.this, "保存成功");
					}else if (status == -4 || status == -990 || status == -3 || status == -2) {
						AlertAnimateUtil.showReLoginDialog(SubmitInventoryUnfrozenActivity.this, "异常登录", message);
					} else {
						ToastUtil.showShortToast(SubmitInventoryUnfrozenActivity.this, message);
					}
				} catch (Exception e) {
					ProcessDialogUtils.closeProgressDilog();
					e.printStackTrace();
					ToastUtil.showShortToast(SubmitInventoryUnfrozenActivity.this, "网络异常");
				}
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a reply to request 1 with result code 100 and non-null data updates the customer;
		// cancelling leaves the earlier choice in place.
		if (requestCode == 1 && resultCode == 100) {
			if (data != null) {
				OrderSearchInfoModel searchInfoModel = (OrderSearchInfoModel) data.getExtras().getSerializable("SearchInfoModel");
				// The id is stored as text because it is posted as CustomerID; customerName is
				// posted too but never shown.
				customerId = String.valueOf(searchInfoModel.getCustomerId());
				customerCode = searchInfoModel.getCustomerCode();
				customerName = searchInfoModel.getCustomerName();
				tvCustomerCode.setText(customerCode);
			}
		}
	}

}
