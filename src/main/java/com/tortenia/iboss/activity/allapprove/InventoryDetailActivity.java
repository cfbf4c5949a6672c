/*
 * Shows one inventory approval document as two swipeable pages, one for stock lines and one for
 * fee lines, and fetches both from the server in a single request. findViewById reads the selected
 * InventoryBean and the list filters from the launching Intent, sets up the tab titles and then
 * calls loadData. loadData posts the query and parses the reply's Table rows into
 * InventoryDetailBean objects and its Table1 rows into PayDetailBean objects. Only after that does
 * it create both fragments, give them one shared argument Bundle and attach the pager adapter. The
 * progress dialog opened at the start of loadData is closed on the success, parse-error and
 * failure paths.
 */
package com.tortenia.iboss.activity.allapprove;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.approve.ViewPagerIndicator;
import com.tortenia.iboss.activity.common.IBossBaseFragementActivity;
import com.tortenia.iboss.model.InventoryBean;
import com.tortenia.iboss.model.InventoryDetailBean;
import com.tortenia.iboss.model.PayDetailBean;
import com.tortenia.iboss.net.AsyncHttpResponseHandler;
import com.tortenia.iboss.net.RequestParams;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 审批库存视图
 */
public class InventoryDetailActivity extends IBossBaseFragementActivity {

	private ImageView ivLeft;// 左边图标
	private TextView tvCenter;// 标题
	private ViewPagerIndicator mIndicator;// 导航栏
	private ViewPager mViewPager;// 滑动栏
	private PagerAdapter mAdapter;// 适配器
	private ArrayList<Fragment> mListFragment;// 碎片集合
	/**
	 * Filled by loadData from the reply's Table array and passed whole to both fragments under
	 * "list".
	 */
	private ArrayList<InventoryDetailBean> list;// 库存明细数据
	/**
	 * Fee rows from the reply's Table1 array, passed under "paylist" in the same Bundle.
	 */
	private ArrayList<PayDetailBean> paylist;
	private String InvoiceID;// 单据ID（以主表id为主）
	/**
	 * Summary row taken from the Intent; it supplies InvoiceID and DocumentType and is forwarded
	 * to the fragments as "bean" for their header.
	 */
	private InventoryBean bean;

	/**
	 * Created inside the success callback, so both fragment fields stay null until a reply with
	 * Status 0 arrives.
	 */
	private InventoryDetailFragment inventoryDetailFragment;// 库存明细碎片
	private CostDetailFragment costDetailFragment;// 费用明细碎片

	private String DocumentType = "";// 业务类型编码
	private String DocumentNo = "";// 单号
	private String ReviewerName = "";// 申请人姓名
	private String Suggestion = "";// 审批意见
	/**
	 * The Intent values read in findViewById replace these initial values.
	 */
	private String Result = "2";// 审核结果 0 不通过 1 通过 2 待审 3作废
	private String mStartDate = "";// 开始日期
	private String mEndDate = "";// 结束日期

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_inventory_detail);

		// Allocated here so loadData can append to them; the same list objects are later put into
		// the fragments' Bundle.
		list = new ArrayList<InventoryDetailBean>();
		paylist = new ArrayList<PayDetailBean>();
	}

	@Override
	protected void findViewById() {
		// Requires the Intent to carry extras with a Serializable InventoryBean under "bean"; that
		// bean fixes the invoice ID and business function code used in the request.
		bean = (InventoryBean) getIntent().getExtras().getSerializable("bean");

		InvoiceID = bean.getInvoiceID();
		DocumentType = bean.getBusinessFunctionCode();
		// getStringExtra returns null for any key the caller did not put, so in that case these
		// fields hold null rather than their initial values.
		DocumentNo = getIntent().getStringExtra("DocumentNo");
		ReviewerName = getIntent().getStringExtra("ReviewerName");
		Suggestion = getIntent().getStringExtra("Suggestion");
		Result = getIntent().getStringExtra("Result");
		mStartDate = getIntent().getStringExtra("AccountDateFrom");
		mEndDate = getIntent().getStringExtra("AccountDateTo");

		tvCenter = (TextView) findViewById(R.id.tv_center);
		ivLeft = (ImageView) findViewById(R.id.iv_left);
		mIndicator = (ViewPagerIndicator) findViewById(R.id.vpi_merger);
		mViewPager = (ViewPager) findViewById(R.id.vp_nav);
		// 缓存碎片
		mViewPager.setOffscreenPageLimit(2);

		List<String> mDatas = new ArrayList<String>();
		// The tab order must match the order in which loadData adds fragments to mListFragment:
		// index 0 is stock, index 1 is fees.
		mDatas.add("库存明细");
		mDatas.add("费用明细");
		mIndicator.setTabItemTitles(mDatas);
		mListFragment = new ArrayList<Fragment>();
		// Called last, after the pager and indicator views are found, because the success callback
		// uses them.
		loadData();// 加载数据
	}

	@Override
	protected void setTitleBar() {
		tvCenter.setVisibility(View.VISIBLE);
		ivLeft.setVisibility(View.VISIBLE);

		tvCenter.setText("库存明细");
	}

	@Override
	protected void setOnClick() {
		// 返回
		ivLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	// 加载库存明细和费用明细
	public void loadData() {

		// Opened here and closed at the end of both onSuccess and onFailure.
		ProcessDialogUtils.showProcessDialog(this); // 调用显示dialog
		RequestParams params = new RequestParams();
		params.put("Action", "GetAuditSummaryAndroid");
		// The credentials, the session key and the server address are fields inherited from the
		// base activity; this class does not set them.
		params.put("AccountCode", mAccountCode);
		params.put("UserCode", mUserCode);
		params.put("UserPassword", mPassword);
		params.put("SessionKey", mSessionKey);
		params.put("OperateType", "3");// OperateType
		params.put("DocumentType", DocumentType);// 单据类型
		params.put("DocumentNo", DocumentNo);// 单号
		params.put("ReviewerName", ReviewerName);// 申请人姓名
		params.put("Suggestion", Suggestion);// 审批意见
		params.put("Result", Result);// 审核结果 0 不通过 1 通过 2 待审 3作废
		params.put("AccountDateFrom", mStartDate);// 开始时间
		params.put("AccountDateTo", mEndDate);// 结束时间
		params.put("SearchType", "1");// 查询类型
		params.put("InvoiceID", InvoiceID);
		// Only the first page, with a page size of 20, is requested; no further pages are fetched
		// here.
		params.put("PageSize", "20");
		params.put("PageNum", "1");

		// The inherited server IP and port fill the two %s placeholders of the endpoint URL in
		// that order.
		client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx",
				mServerAddressIp, mServerAddressPort), params,
				new AsyncHttpResponseHandler(this) {
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						try {
							JSONObject jsonObject = new JSONObject(content);
							// Result is read before Status is checked, so a reply without a Result
							// object goes straight to the catch block and shows the parse-error
							// toast, whatever its Status.
							JSONObject result = jsonObject
									.getJSONObject("Result");
							// Status 0 means success. The specific negative codes below lead to a
							// re-login dialog, and any other value shows the server's Message.
							if (jsonObject.getInt("Status") == 0) {

								JSONArray array = result.getJSONArray("Table");
								for (int i = 0; i < array.length(); i++) {
									JSONObject jb = array.getJSONObject(i);
									// Inside this loop, bean refers to the new row object and
									// hides the activity's summary bean field.
									InventoryDetailBean bean = new InventoryDetailBean();
									bean.setInvoiceNo(jb.optString("InvoiceNo"));
									bean.setBusinessFunctionCode(jb
											.optString("BusinessFunctionCode"));
									bean.setBusinessFunctionName(jb
											.optString("BusinessFunctionName"));
									bean.setInvoiceStatusName(jb
											.optString("InvoiceStatusName"));
									bean.setSuggestion(jb
											.optString("Suggestion"));
									bean.setResult(jb.optString("Result"));
									bean.setAuditRemarks(jb
											.optString("AuditRemarks"));
									// optString returns an empty string for a missing key, so the
									// length check also covers absent dates. For example, a
									// 19-character timestamp keeps its first 10 characters, and a
									// value shorter than 10 is kept whole.
									String auditDate = jb.optString("AuditDate");
									bean.setAuditDate(auditDate.length() >= 10 ? auditDate
											.substring(0, 10) : auditDate);
									bean.setOnlyCode(jb.optString("OnlyCode"));
									bean.setCode(jb.optString("Code"));
									bean.setBrandName(jb.optString("BrandName"));
									bean.setKindName(jb.optString("KindName"));
									bean.setVarietyName(jb
											.optString("VarietyName"));
									bean.setSeriesName(jb
											.optString("SeriesName"));
									bean.setSpecification(jb
											.optString("Specification"));
									bean.setUnitName(jb.optString("UnitName"));
									bean.setOriginalColorNumbe(jb
											.optString("OriginalColorNumbe"));
									bean.setGradeName(jb.optString("GradeName"));
									bean.setColorNumber(jb
											.optString("ColorNumber"));
									bean.setWeight(jb.optString("Weight"));
									bean.setCirculateType(jb
											.optString("CirculateType"));
									bean.setAcreage(jb.optString("Acreage"));
									bean.setPackage(jb.optString("Package"));
									bean.setM2(jb.optString("M2"));
									bean.setPiece(jb.optString("Piece"));
									bean.setBox(jb.optString("Box"));
									bean.setGoodsName(jb.optString("GoodsName"));
									bean.setExpandAttribute(jb
											.optString("ExpandAttribute"));
									bean.setExpandAttribute2(jb
											.optString("ExpandAttribute2"));
									bean.setRemarks(jb.optString("Remarks"));
									bean.setGoodsRemarks(jb
											.optString("GoodsRemarks"));
									bean.setDecimalPlaces(jb
											.optString("DecimalPlaces"));
									bean.setWarehouseID(jb
											.optString("WarehouseID"));
									bean.setWarehouseCode(jb
											.optString("WarehouseCode"));
									bean.setWarehouseName(jb
											.optString("WarehouseName"));
									bean.setWarehouseFullName(jb
											.optString("WarehouseFullName"));
									bean.setPositionNumber(jb
											.optString("PositionNumber"));

									// Each quantity key is checked on its own and sets both a
									// caption and the number, so when a row carries several of
									// these keys the last match in this order wins. For example, a
									// row with both TransferQuantity and CheckQuantity ends with
									// caption 盘点数量 and the CheckQuantity value. If none of the
									// keys is present, title and number are not set here.
									if (jb.has("ExchangeQuantity")) {
										bean.setTitle("调整数量");
										bean.setNumber(jb
												.optString("ExchangeQuantity"));
									}
									if (jb.has("TransferQuantity")) {
										bean.setTitle("调动数量");
										bean.setNumber(jb
												.optString("TransferQuantity"));
									}
									if (jb.has("TransferOutQuantity")) {
										bean.setTitle("调出数量");
										bean.setNumber(jb
												.optString("TransferOutQuantity"));
									}
									if (jb.has("TransferInQuantity")) {
										bean.setTitle("调入数量");
										bean.setNumber(jb
												.optString("TransferInQuantity"));
									}
									if (jb.has("DeliveryQuantity")) {
										bean.setTitle("送货数量");
										bean.setNumber(jb
												.optString("DeliveryQuantity"));
									}
									if (jb.has("AllocateQuantity")) {
										bean.setTitle("申请数量");
										bean.setNumber(jb
												.optString("AllocateQuantity"));
									}
									if (jb.has("FreezeQuantity")) {
										bean.setTitle("冻结数量");
										bean.setNumber(jb
												.optString("FreezeQuantity"));
									}
									if (jb.has("UnFreezeQuantity")) {
										bean.setTitle("解冻数量");
										bean.setNumber(jb
												.optString("UnFreezeQuantity"));
									}
									if (jb.has("CheckQuantity")) {
										bean.setTitle("盘点数量");
										bean.setNumber(jb
												.optString("CheckQuantity"));
									}
									if (jb.has("InventoryQuantity")) {
										bean.setTitle("库存数量");
										bean.setNumber(jb
												.optString("InventoryQuantity"));
									}
									if (jb.has("BreakageQuantity")) {
										bean.setTitle("破损数量");
										bean.setNumber(jb
												.optString("BreakageQuantity"));
									}
									if (jb.has("SalesQuantity")) {
										bean.setTitle("销售数量");
										bean.setNumber(jb
												.optString("SalesQuantity"));
									}
									if (jb.has("ReturnQuantity")) {
										bean.setTitle("退回数量");
										bean.setNumber(jb
												.optString("ReturnQuantity"));
									}
									if (jb.has("RecoverQuantity")) {
										bean.setTitle("回收数量");
										bean.setNumber(jb
												.optString("RecoverQuantity"));
									}
									if (jb.has("AssembleSplitQuantity")) {
										bean.setTitle("组合拆分前数量");
										bean.setNumber(jb
												.optString("AssembleSplitQuantity"));
									}
									if (jb.has("ComponentQuantity")) {
										bean.setTitle("组件数量");
										bean.setNumber(jb
												.optString("ComponentQuantity"));
									}
									// Read for every row whatever the document type; missing keys
									// give empty strings.
									bean.setBreakagePrice(jb
											.optString("BreakagePrice"));
									bean.setBreakageReason(jb
											.optString("BreakageReason"));
									bean.setResponsiblePerson(jb
											.optString("ResponsiblePerson"));
									bean.setReturnPrice(jb
											.optString("ReturnPrice"));
									list.add(bean);
								}
								
								// Table1 must exist as an array. If it does not, getJSONArray
								// throws into the catch block after the stock rows have already
								// been added to list, and no pages are attached.
								JSONArray array1 = result.getJSONArray("Table1");
								for (int i = 0; i < array1.length(); i++) {
									JSONObject jb = array1.getJSONObject(i);
									PayDetailBean bean = new PayDetailBean();
									bean.setFeeSum(jb.optString("FeeSum"));
									bean.setFeeItemName(jb.optString("FeeItemName"));
									bean.setRemarks(jb.optString("Remarks"));
									paylist.add(bean);
								}

								// The null checks keep a single instance in each fragment field.
								if (inventoryDetailFragment == null) {
									inventoryDetailFragment = new InventoryDetailFragment();
								}
								if (costDetailFragment == null) {
									costDetailFragment = new CostDetailFragment();
								}
								
								// 传递数据给fagment
								Bundle bundle = new Bundle();
								bundle.putSerializable("list", list);
								bundle.putSerializable("paylist", paylist);
								bundle.putSerializable("bean", InventoryDetailActivity.this.bean);
								inventoryDetailFragment.setArguments(bundle);
								costDetailFragment.setArguments(bundle);
								// 集合
								mListFragment.add(inventoryDetailFragment);
								mListFragment.add(costDetailFragment);
								
								// 新建适配器
								mAdapter = new FragmentPagerAdapter(
										getSupportFragmentManager()) {
									@Override
									public int getCount() {
										return mListFragment.size();
									}

									@Override
									public Fragment getItem(int position) {
										return mListFragment.get(position);
									}
								};
								// 缓存碎片
								mViewPager.setOffscreenPageLimit(2);
								mViewPager.setAdapter(mAdapter);
								// Links the indicator to the pager, starting at position 0, the
								// stock-detail tab.
								mIndicator.setViewPager(mViewPager, 0);
							} else if (jsonObject.getInt("Status") == -4
									|| jsonObject.getInt("Status") == -3
									|| jsonObject.getInt("Status") == -2
									|| jsonObject.getInt("Status") == -990) {
								AlertAnimateUtil
										.showReLoginDialog(
												InventoryDetailActivity.this,
												"异常登录",
												jsonObject.getString("Message"));
							} else {
								ToastUtil.showShortToast(
										InventoryDetailActivity.this,
										jsonObject.getString("Message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
							ToastUtil.showShortToast(
									InventoryDetailActivity.this, "数据解析异常");
						}
						// Placed after the try/catch so the dialog closes whether parsing
						// succeeded or failed.
						ProcessDialogUtils.closeProgressDilog(); // 关闭进度条
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						// Uses the failure body as the toast text when it is non-empty, and
						// otherwise a generic network-error message.
						if (content != null && content.length() > 0) {
							ToastUtil.showShortToast(
									InventoryDetailActivity.this, content);
						} else {
							ToastUtil.showShortToast(
									InventoryDetailActivity.this, "网络异常");
						}
						ProcessDialogUtils.closeProgressDilog(); // 关闭进度条
					}
				});
	}
}
