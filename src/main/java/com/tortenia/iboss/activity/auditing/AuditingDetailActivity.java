/*
 * Shows the audit detail of one order across five swipeable tabs. The order comes in as a
 * serialized AuditingBean in the launching intent. Its order ID is posted, with the stored account
 * and session credentials, to the DKSMD web service as soon as the views are bound. A successful
 * reply carries four JSON tables. Each is parsed into a bean list and handed to its own fragment
 * through an argument bundle, and a ViewPager pages the fragments, with its tab titles and
 * indicator set up only after the data arrives. Login-type error statuses open a re-login dialog,
 * and other errors show a toast.
 */
package com.tortenia.iboss.activity.auditing;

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
import com.tortenia.iboss.net.AsyncHttpResponseHandler;
import com.tortenia.iboss.net.RequestParams;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AuditingDetailActivity extends IBossBaseFragementActivity {
	private TextView tvCenter;
	private ImageView ivLeft;
	private ViewPagerIndicator mIndicator;
	private ViewPager mViewPager;
	// 声明ViewPager适配器
	private PagerAdapter mAdapter;
	/**
	 * Order summary read from the intent extra "bean"; its order ID keys the request, and the same
	 * object is passed to the first tab.
	 */
	private AuditingBean bean;
	/**
	 * Pages in tab order; it is built inside the success callback, so the adapter that reads it
	 * exists only after a successful load.
	 */
	private ArrayList<Fragment> mListFragment;
	/**
	 * Each fragment is created on the first success and reused if loadDetail runs again, with its
	 * arguments replaced by fresh bundles.
	 */
	private DetailFragment detailFragment;
	private OrderDetailFragment orderDetailFragment;
	private WorkingDetailFragment workingDetailFragment;
	private OrderCostFragment orderCostFragment;
	private AttachmentFragment attachmentFragment;
	private int OrderId;
	/**
	 * Parsed lists from the reply; each is rebuilt from scratch on every success, so an empty
	 * table yields an empty list rather than null.
	 */
	private List<OrderDetailBean> orderDetailList;
	private List<WorkingDetailBean> workingDetailList;
	private List<OrderCostBean> orderCostList;
	private List<AttachmentBean> attachmentList;

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_auditing_detail);

	}

	@Override
	protected void findViewById() {
		// getExtras() returns null when the intent carries no extras, so the launcher has to
		// supply an AuditingBean under "bean" for this line and the next to succeed.
		bean = (AuditingBean) getIntent().getExtras().getSerializable("bean");
		OrderId = bean.getOrderID();
		tvCenter = (TextView) findViewById(R.id.tv_center);
		ivLeft = (ImageView) findViewById(R.id.iv_left);
		mIndicator = (ViewPagerIndicator) findViewById(R.id.vpi_merger);
		mViewPager = (ViewPager) findViewById(R.id.vp_nav);
		// With five pages and a limit of four, every page stays alive: from page 0, pages 1 to 4
		// are all within reach, so switching tabs does not recreate a fragment.
		mViewPager.setOffscreenPageLimit(4);
		// The request starts only after the views are bound, because the success callback writes
		// into mIndicator and mViewPager.
		loadDetail();
	}

	/**
	 * Reads tvCenter and ivLeft, so it depends on findViewById having assigned them first.
	 */
	@Override
	protected void setTitleBar() {
		tvCenter.setVisibility(View.VISIBLE);
		ivLeft.setVisibility(View.VISIBLE);
		tvCenter.setText("订单审核详细");
	}

	@Override
	protected void setOnClick() {
		ivLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Shows a progress dialog, posts the credentials and order ID as form parameters, and rebuilds
	 * all tabs from the reply; both callbacks close the dialog after their handling, including
	 * after a JSON parse error.
	 */
	public void loadDetail() {
		ProcessDialogUtils.showProcessDialog(this);
		RequestParams params = new RequestParams();
		params.put("Action", "GetExamineDetailAndroid");
		params.put("AccountCode", mAccountCode);
		params.put("UserCode", mUserCode);
		params.put("UserPassword", mPassword);
		params.put("SessionKey", mSessionKey);

		// Concatenating with an empty string turns the int ID into its decimal text, so 1234
		// becomes "1234".
		params.put("OrderID", "" + OrderId);

		client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx",
				mServerAddressIp, mServerAddressPort), params,
				new AsyncHttpResponseHandler(this) {
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						try {
							JSONObject jsonObject = new JSONObject(content);
							// Status 0 means success; any other value takes one of the two error
							// branches below, and a missing Status key throws into the catch.
							if (jsonObject.getInt("Status") == 0) {
								JSONObject result = jsonObject
										.getJSONObject("Result");
								// Tables are read by name, not position: Table holds order lines,
								// Table2 processing lines, Table1 costs and Table3 attachments.
								// getJSONArray throws if any of them is absent, which aborts the
								// whole update with the parse-error toast and leaves the pager as
								// it was.
								JSONArray orderDetailArray = result.getJSONArray("Table");
								orderDetailList = new ArrayList<OrderDetailBean>();
								for (int i = 0; i < orderDetailArray.length(); i++) {
									// Each element is reparsed from its string form; optString
									// yields an empty string for a missing field, so incomplete
									// rows still produce a bean.
									JSONObject jsonObj = new JSONObject(orderDetailArray.getString(i));
									OrderDetailBean bean = new OrderDetailBean();
									bean.setSalesDetailTypeName(jsonObj.optString("SalesDetailTypeName"));
									bean.setOnlyCode(jsonObj.optString("OnlyCode"));
									bean.setCode(jsonObj.optString("Code"));
									bean.setCeaseFlag(jsonObj.optString("CeaseFlag"));
									bean.setBrandName(jsonObj.optString("BrandName"));
									bean.setKindName(jsonObj.optString("KindName"));
									bean.setVarietyName(jsonObj.optString("VarietyName"));;
									bean.setSeriesName(jsonObj.optString("SeriesName"));
									bean.setUnitName(jsonObj.optString("UnitName"));
									bean.setGoodsCirculateTypeName(jsonObj.optString("GoodsCirculateTypeName"));;
									bean.setSpecification(jsonObj.optString("Specification"));;
									bean.setGradeName(jsonObj.optString("GradeName"));
									bean.setGoodsName(jsonObj.optString("GoodsName"));
									bean.setColorNumber(jsonObj.optString("ColorNumber"));
									bean.setOrderQuantity(jsonObj.optString("OrderQuantity"));
									bean.setM3(jsonObj.optString("M3"));
									bean.setFactOrderQuantity(jsonObj.optString("FactOrderQuantity"));
									bean.setToSalesQuantity(jsonObj.optString("ToSalesQuantity"));
									bean.setFactOccupyQuantity(jsonObj.optString("FactOccupyQuantity"));
									bean.setFactToSalesQuantity(jsonObj.optString("FactToSalesQuantity"));
									bean.setGoodsAmount(jsonObj.optString("GoodsAmount"));
									bean.setFactGoodsAmount(jsonObj.optString("FactGoodsAmount"));
									bean.setWarehouseCode(jsonObj.optString("WarehouseCode"));
									bean.setWarehouseName(jsonObj.optString("WarehouseName"));
									bean.setWarehouseFullName(jsonObj.optString("WarehouseFullName"));
									bean.setPositionNumber(jsonObj.optString("PositionNumber"));
									bean.setWeight(jsonObj.optString("Weight"));
									bean.setVolume(jsonObj.optString("Volume"));
									bean.setSupplierName(jsonObj.optString("SupplierName"));
									bean.setOrderPrice(jsonObj.optString("OrderPrice"));
									bean.setMarkedPrice(jsonObj.optString("MarkedPrice"));
									bean.setDiscount(jsonObj.optString("Discount"));
									bean.setCostPrice(jsonObj.optString("CostPrice"));
									bean.setUsePositionName(jsonObj.optString("UsePositionName"));
									bean.setExistPromotionFlagDetail(jsonObj.optString("ExistPromotionFlagDetail"));
									bean.setManuFlag(jsonObj.optString("ManuFlag"));
									bean.setManufactureStatus(jsonObj.optString("ManufactureStatus"));
									bean.setDeliveryFlag(jsonObj.optString("DeliveryFlag"));
									bean.setInstallationFlag(jsonObj.optString("InstallationFlag"));
									bean.setExpandAttribute(jsonObj.optString("ExpandAttribute"));
									bean.setExpandAttribute2(jsonObj.optString("ExpandAttribute2"));
									bean.setCodeRemarks(jsonObj.optString("CodeRemarks"));
									bean.setRemarks(jsonObj.optString("Remarks"));
									// PriceDecimal is the only integer read here; optInt turns a
									// missing or non-numeric value into 0.
									bean.setPriceDecimal(jsonObj.optInt("PriceDecimal"));
									orderDetailList.add(bean);
								}

								JSONArray workingDetailArray = result
										.getJSONArray("Table2");
								workingDetailList = new ArrayList<WorkingDetailBean>();
								for (int i = 0; i < workingDetailArray.length(); i++) {
									JSONObject jsonObj = new JSONObject(workingDetailArray.getString(i));
									WorkingDetailBean bean = new WorkingDetailBean();
									// Same rule as the order lines: a missing PriceDecimal becomes
									// 0 and missing text fields become empty strings.
									bean.setPriceDecimal(jsonObj.optInt("PriceDecimal"));
									bean.setAfterOnlyCode(jsonObj.optString("AfterOnlyCode"));
									bean.setAfterCode(jsonObj.optString("AfterCode"));
									bean.setAfterBrandName(jsonObj.optString("AfterBrandName"));
									bean.setAfterKindName(jsonObj.optString("AfterKindName"));
									bean.setAfterVarietyName(jsonObj.optString("AfterVarietyName"));
									bean.setAfterSeriesName(jsonObj.optString("AfterSeriesName"));
									bean.setAfterUnitName(jsonObj.optString("AfterUnitName"));
									bean.setAfterPackage(jsonObj.optString("AfterPackage"));
									bean.setAfterWeight(jsonObj.optString("AfterWeight"));
									bean.setAfterGradeName(jsonObj.optString("AfterGradeName"));
									bean.setAfterSpecification(jsonObj.optString("AfterSpecification"));
									bean.setAfterColorNumber(jsonObj.optString("AfterColorNumber"));
									bean.setAfterWarehouseName(jsonObj.optString("AfterWarehouseName"));
									bean.setAfterPositionNumber(jsonObj.optString("AfterPositionNumber"));
									bean.setAfterAcreage(jsonObj.optString("AfterAcreage"));
									bean.setAfterVolume(jsonObj.optString("AfterVolume"));
									bean.setEstimateAfterQuantity(jsonObj.optString("EstimateAfterQuantity"));
									bean.setFactAfterQuantity(jsonObj.optString("FactAfterQuantity"));
									bean.setManufactureItemName(jsonObj.optString("ManufactureItemName"));
									bean.setManufactureQuantity(jsonObj.optString("ManufactureQuantity"));
									bean.setManufactureSum(jsonObj.optString("ManufactureSum"));
									bean.setSellingSum(jsonObj.optString("SellingSum"));
									bean.setAfterGoodsName(jsonObj.optString("AfterGoodsName"));
									bean.setAfterExpandAttribute(jsonObj.optString("AfterExpandAttribute"));
									bean.setAfterExpandAttribute2(jsonObj.optString("AfterExpandAttribute2"));
									bean.setAfterRemarks(jsonObj.optString("AfterRemarks"));
									workingDetailList.add(bean);
								}
								JSONArray orderCostArray = result
										.getJSONArray("Table1");
								orderCostList = new ArrayList<OrderCostBean>();
								for (int i = 0; i < orderCostArray.length(); i++) {
									JSONObject jsonObj = new JSONObject(orderCostArray
											.getString(i));
									OrderCostBean bean = new OrderCostBean();
									// Cost rows carry their own PriceDecimal, read the same way,
									// so 0 stands in for a missing value.
									bean.setPriceDecimal(jsonObj
											.optInt("PriceDecimal"));
									bean.setFeeNo(jsonObj.optString("FeeNo"));
									bean.setObjectTypeName(jsonObj
											.optString("ObjectTypeName"));
									bean.setObjectName(jsonObj
											.optString("ObjectName"));
									bean.setFeeItemName(jsonObj
											.optString("FeeItemName"));
									bean.setFeeSum(jsonObj.optString("FeeSum"));
									bean.setConfirmFeeSum(jsonObj
											.optString("ConfirmFeeSum"));
									bean.setFactManufactureSum(jsonObj
											.optString("FactManufactureSum"));
									bean.setFeeAuditFlag(jsonObj
											.optString("FeeAuditFlag"));
									bean.setCheckUserName(jsonObj
											.optString("CheckUserName"));
									bean.setInvoiceStatusName(jsonObj
											.optString("InvoiceStatusName"));
									bean.setRemarks(jsonObj.optString("Remarks"));
									orderCostList.add(bean);
								}

								JSONArray attachmentArray = result.getJSONArray("Table3");
								attachmentList = new ArrayList<AttachmentBean>();
								for (int i = 0; i < attachmentArray.length(); i++) {
									JSONObject jsonObj = new JSONObject(attachmentArray.getString(i));
									AttachmentBean bean = new AttachmentBean();
									// Only the attachment's ID, invoice ID, file name and file
									// path are kept; the fragment gets nothing else about each
									// file.
									bean.setAttachmentID(jsonObj.optString("AttachmentID"));
									bean.setInvoiceID(jsonObj.optString("InvoiceID"));
									bean.setFileName(jsonObj.optString("FileName"));
									bean.setFilePath(jsonObj.optString("FilePath"));
									attachmentList.add(bean);
								}
								if (detailFragment == null) {
									detailFragment = new DetailFragment();
								}
								Bundle bundle = new Bundle();
								// The loop variables named bean are out of scope here, so this is
								// the activity's AuditingBean field, not a parsed row.
								bundle.putSerializable("bean", bean);
								detailFragment.setArguments(bundle);
								if (orderDetailFragment == null) {
									orderDetailFragment = new OrderDetailFragment();
								}
								Bundle bundle2 = new Bundle();
								// ArrayList implements Serializable, which is what lets this cast
								// and the three like it succeed.
								bundle2.putSerializable("orderdetaillist",
										(Serializable) orderDetailList);
								orderDetailFragment.setArguments(bundle2);
								if (workingDetailFragment == null) {
									workingDetailFragment = new WorkingDetailFragment();
								}
								Bundle bundle3 = new Bundle();
								bundle3.putSerializable("workingDetailList",
										(Serializable) workingDetailList);
								workingDetailFragment.setArguments(bundle3);
								if (orderCostFragment == null) {
									orderCostFragment = new OrderCostFragment();
								}
								Bundle bundle4 = new Bundle();
								bundle4.putSerializable("orderCostList",
										(Serializable) orderCostList);
								orderCostFragment.setArguments(bundle4);
								if (attachmentFragment == null) {
									attachmentFragment = new AttachmentFragment();
								}
								Bundle bundle5 = new Bundle();
								bundle5.putSerializable("attachmentList",
										(Serializable) attachmentList);
								attachmentFragment.setArguments(bundle5);

								// 设置选项卡的标题
								List<String> mDatas = new ArrayList<String>();
								// These titles follow the same order as mListFragment below; keep
								// both lists the same length and order so each title labels its
								// own page.
								mDatas.add("总单明细");
								mDatas.add("订单明细");
								mDatas.add("加工明细");
								mDatas.add("订单费用");
								mDatas.add("附件");
								mIndicator.setTabItemTitles(mDatas);
								// 装入fragment
								mListFragment = new ArrayList<Fragment>();
								mListFragment.add(detailFragment);
								mListFragment.add(orderDetailFragment);
								mListFragment.add(workingDetailFragment);
								mListFragment.add(orderCostFragment);
								mListFragment.add(attachmentFragment);
								// 初始化ViewPager适配器
								mAdapter = new FragmentPagerAdapter(
										getSupportFragmentManager()) {
									@Override
									public int getCount() {
										// Always five, since the list is filled with all five
										// fragments just above.
										return mListFragment.size();
									}

									@Override
									public Fragment getItem(int position) {
										return mListFragment.get(position);
									}
								};
								// A new adapter is set on every success, replacing any earlier
								// one.
								mViewPager.setAdapter(mAdapter);
								// Links the indicator to the pager and starts on the first tab,
								// page 0.
								mIndicator.setViewPager(mViewPager, 0);
							} else if (jsonObject.getInt("Status") == -4
									|| jsonObject.getInt("Status") == -3
									|| jsonObject.getInt("Status") == -2
									|| jsonObject.getInt("Status") == -990) {
								// Statuses -4, -3, -2 and -990 are treated as login problems and
								// show the server's Message in the re-login dialog; any other
								// non-zero status only shows that Message as a toast.
								AlertAnimateUtil.showReLoginDialog(
										AuditingDetailActivity.this, "异常登录",
										jsonObject.getString("Message"));
							} else {
								ToastUtil.showShortToast(AuditingDetailActivity.this,
										jsonObject.getString("Message"));
							}
						} catch (JSONException e) {
							// Any JSON error ends here, including a missing table or Message key;
							// the pager keeps whatever it showed before.
							e.printStackTrace();
							ToastUtil.showShortToast(AuditingDetailActivity.this, "数据解析异常");
						}
						// Reached after success, after an error status and after a parse failure
						// alike, so the dialog is dismissed on each of those paths.
						ProcessDialogUtils.closeProgressDilog();
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						// A non-empty response body is shown as it is; null or empty content falls
						// back to a generic network message.
						if (content != null && content.length() > 0) {
							ToastUtil.showShortToast(AuditingDetailActivity.this,
									content.toString());
						} else {
							ToastUtil.showShortToast(AuditingDetailActivity.this, "网络异常");
						}
						// Closes the dialog opened at the start of loadDetail, matching the
						// success path.
						ProcessDialogUtils.closeProgressDilog();
					}
				});
	}
}
