/*
 * Shows the detail of one custom-product pre-sale receipt. onCreate reads the arrangement id,
 * fixed id and receipt number from the launching intent, and init posts them with the inherited
 * account and session values to the GetFixedReceiptDetail action while a progress dialog is shown.
 * On success the header views are filled from the first row of Table, list rows are built from
 * Table1, and each ImagePath entry becomes a server URL paired with a local cache file for the
 * image grid. The first Position entry is shown as the location. Failed statuses either open a
 * re-login dialog or toast the server message.
 */
package com.tortenia.iboss.activity.receipt;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseActivity;
import com.tortenia.iboss.adapter.CusomerReceiptDetailAdapter;
import com.tortenia.iboss.adapter.MyLogGridViewAdapter;
import com.tortenia.iboss.constant.Constants;
import com.tortenia.iboss.model.CustomerProductPreSaleReceiptDetailInfo;
import com.tortenia.iboss.model.ImagePath;
import com.tortenia.iboss.net.AsyncHttpResponseHandler;
import com.tortenia.iboss.net.RequestParams;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.CommonUtil;
import com.tortenia.iboss.utils.Md5Utils;
import com.tortenia.iboss.utils.NumberUtil;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.ToastUtil;
import com.tortenia.iboss.utils.ViewUtil;
import com.tortenia.iboss.view.MyListView;
import com.tortenia.iboss.viewscroll.NoScrollGridView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * ================================================
 * Description:定制品售前回执明细 
 * 
 * ================================================
 */

public class CustomerProductPreSaleReceiptDetailActivity extends
		IBossBaseActivity {
	/**
	 * Row that holds tvLocation; it is only switched to visible when the response carries at least
	 * one Position entry.
	 */
	private LinearLayout llPosition;
	/**
	 * Sent as ArrangementID and FixedID; both stay 0 when the extra is absent, because
	 * Bundle.getInt defaults to 0.
	 */
	private int mFixedId,mArrangementId;
	private TextView tvCenter,tvReceiptNo,tvArrangementNo,tvNoFixed,tvCustomerName,tvContacts,tvAddress,tvReceivables,tvReceiptStatus;
	private TextView tvCompleteReceipt,tvReceiptAmount,tvRecReceiptType,tvLocation;
	private ImageView ivBack;
	private MyListView mListView;
	private ScrollView mScrollView;
	/**
	 * Header values copied from the first Table row; mNoReceipt starts as the intent's receipt
	 * number and is then overwritten by the server's value.
	 */
	private String mNoReceipt,mNoArrangement,mNoFixed,mCustomerName,mContacts,mAddress;
	private String mReceivables,mCompleteReceipt,mReceiptAmount;
	/**
	 * Both parsed from the same first Table row: one picks between the revoked-receipt and plain
	 * receipt labels, the other between the completed and rearranged status labels.
	 */
	private boolean isRecReceiptType, isReceiptStatus;
	private List<CustomerProductPreSaleReceiptDetailInfo> mList;
	private CusomerReceiptDetailAdapter mReceiptDetailAdapter;
	private NoScrollGridView mGridView;
	/**
	 * Each entry holds a server URL and a local cache path; the grid click listener reads this
	 * same list when opening the image browser.
	 */
	private List<ImagePath> mImagePathList;
	private MyLogGridViewAdapter myLogGridViewAdapter;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent=getIntent();
		Bundle bundle=intent.getExtras();
		// Without extras the ids stay 0 and mNoReceipt stays null, but init still sends the
		// request.
		if(bundle!=null){
			mArrangementId=bundle.getInt("arrangementId");
			mFixedId=bundle.getInt("fixedId");
			mNoReceipt=bundle.getString("ReceiptNo");
		}
		init();
	}
	/**
	 * Jumps the scroll view straight to its top, unlike the short smooth scroll done after
	 * loading.
	 */
	public void scrollUp(){
		mScrollView.fullScroll(ScrollView.FOCUS_UP);
	}
	@Override
	protected void initContentView() {
		setContentView(R.layout.customer_product_presale_receipt_detail);

	}

	@Override
	protected void findViewById() {
		tvCenter = (TextView) findViewById(R.id.tv_center);
		ivBack=(ImageView) findViewById(R.id.iv_left);
		mScrollView=(ScrollView)findViewById(R.id.sv_customer_detail);
		mListView=(MyListView)findViewById(R.id.lv_prereceipt_detail);
		tvReceiptNo=(TextView)findViewById(R.id.tv_receiptno);
		tvRecReceiptType=(TextView)findViewById(R.id.tv_recreceiptype);
		tvArrangementNo=(TextView)findViewById(R.id.tv_arrangementno);
		tvNoFixed=(TextView)findViewById(R.id.tv_fixedno);
		tvCustomerName=(TextView)findViewById(R.id.tv_customername);
		tvContacts=(TextView)findViewById(R.id.tv_contacts);
		tvAddress=(TextView)findViewById(R.id.tv_addressid);
		tvReceiptStatus=(TextView)findViewById(R.id.tv_receiptstatusid);
		tvReceivables=(TextView)findViewById(R.id.tv_receivablesid);
		tvCompleteReceipt=(TextView)findViewById(R.id.tv_completereceivablesid);
		tvReceiptAmount=(TextView)findViewById(R.id.tv_receiptamount);
		mGridView=(NoScrollGridView)findViewById(R.id.gv_customer_detail);
		tvLocation=(TextView)findViewById(R.id.tv_location);
		llPosition=(LinearLayout)findViewById(R.id.ll_location);
	}

	@Override
	protected void setOnclick() {
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	@Override
	protected void setTitleBar() {
		tvCenter.setVisibility(View.VISIBLE);
		tvCenter.setText("定制品售前回执明细");
		ivBack.setVisibility(View.VISIBLE);

	}
	/**
	 * Sends the detail request and fills every view from the reply inside the callbacks, so the
	 * views must already be looked up before a response can arrive.
	 */
	private void init() {
		//显示加载进度条
		ProcessDialogUtils.showProcessDialog(this);
		RequestParams params=new RequestParams();
		params.put("Action", "GetFixedReceiptDetail");
		params.put("AccountCode", mAccountCode);
		params.put("UserCode", mUserCode);
		params.put("UserPassword", mPassword);
		params.put("SessionKey", mSessionKey);		
		params.put("ArrangementID", String.valueOf(mArrangementId));
		params.put("FixedID", String.valueOf(mFixedId));
		params.put("ReceiptNo", mNoReceipt);
		client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp,mServerAddressPort), params,new AsyncHttpResponseHandler(this){
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {
					final JSONObject jsonObject=new JSONObject(content);
					// Status 0 means success; any other value falls through to the error branch.
					if(jsonObject.optInt("Status")==0){
						
						JSONObject result=jsonObject.optJSONObject("Result");
						JSONArray table=result.optJSONArray("Table");
						// An empty Table is treated as a network error; this return skips the
						// dialog close at the end of onSuccess, so the dialog has to be closed
						// here.
						if (table == null || table.length() == 0) {
							ToastUtil.showShortToast(CustomerProductPreSaleReceiptDetailActivity.this, "网络异常");
							ProcessDialogUtils.closeProgressDilog();
							return;
						}
						JSONObject tableobj=table.optJSONObject(0);
						mNoReceipt=tableobj.optString("ReceiptNo");
						tvReceiptNo.setText(mNoReceipt);
						// optBoolean yields false when the key is missing, so a missing flag shows
						// the plain receipt label.
						isRecReceiptType=tableobj.optBoolean("recReceiptType");
						if(isRecReceiptType){
							tvRecReceiptType.setText("撤销回执 ");
						}else {
							tvRecReceiptType.setText("回执 ");
						}
						mNoArrangement=tableobj.optString("ArrangementNo");
						tvArrangementNo.setText(mNoArrangement);
						mNoFixed=tableobj.optString("FixedNo");
						tvNoFixed.setText(mNoFixed);
						mCustomerName=tableobj.optString("CustomerName");
						tvCustomerName.setText(mCustomerName);
						mContacts=tableobj.optString("Contacts");
						tvContacts.setText(mContacts);
						mAddress=tableobj.optString("Address");
						tvAddress.setText(mAddress);
						// The status text is cleared when the key is absent; a present but
						// non-boolean value makes getBoolean throw, which the catch below turns
						// into the network-error toast.
						if (tableobj.has("ReceiptStatus")) {
							isReceiptStatus = tableobj.getBoolean("ReceiptStatus");
							if (isReceiptStatus) {
								tvReceiptStatus.setText("完成");
							} else {
								tvReceiptStatus.setText("再次安排");
							}
						} else {
							tvReceiptStatus.setText("");
						}
						// Only Receivables has a default of 0; the two amounts below use optDouble
						// without one, so a missing key gives NaN before formatting.
						mReceivables=NumberUtil.DoubleToString(tableobj.optDouble("Receivables", 0));
						tvReceivables.setText(mReceivables);
						mCompleteReceipt=NumberUtil.DoubleToString(tableobj.optDouble("CompleteReceivables"));
						tvCompleteReceipt.setText(mCompleteReceipt);
						mReceiptAmount=NumberUtil.DoubleToString(tableobj.optDouble("ReceiptAmount"));
						tvReceiptAmount.setText(mReceiptAmount);
						JSONArray jsonArray=result.optJSONArray("Table1");
						// The list adapter is only set when Table1 has rows, so an empty array
						// leaves the list with no adapter.
						if (jsonArray != null && jsonArray.length() > 0) {
							mList=new ArrayList<CustomerProductPreSaleReceiptDetailInfo>();
							for (int i = 0; i < jsonArray.length(); i++) {
								final JSONObject jObject = jsonArray.optJSONObject(i);
								final CustomerProductPreSaleReceiptDetailInfo detailInfo=new CustomerProductPreSaleReceiptDetailInfo();
								final String goodsCode=jObject.optString("Code");
								detailInfo.setProductCode(goodsCode);
								final String onlyCode=jObject.optString("OnlyCode");
								detailInfo.setProductOnlyCode(onlyCode);
								final String brandName=jObject.optString("BrandName");
								detailInfo.setBrandName(brandName);
								final String kindName=jObject.optString("KindName");
								detailInfo.setKindName(kindName);
								final String varietyName=jObject.optString("VarietyName");
								detailInfo.setVarietyName(varietyName);
								final String seriesName=jObject.optString("SeriesName");
								detailInfo.setSeriesName(seriesName);
								final String unitName=jObject.optString("UnitName");
								detailInfo.setUnitName(unitName);
								// optInt gives 0 for a missing or non-numeric Package, so the row
								// shows "0".
								final String packageName=String.valueOf(jObject.optInt("Package"));
								detailInfo.setPackage(packageName);
								String weight=jObject.optString("Weight");
								// Weight is always rendered with six decimals, e.g. 2.5 becomes
								// "2.500000" and a missing value "0.000000"; Acreage below is
								// formatted the same way.
								weight=String.format("%.6f", jObject.optDouble("Weight", 0));
								detailInfo.setWeight(weight);
								String area=jObject.optString("Acreage");
								area=String.format("%.6f", jObject.optDouble("Acreage", 0));
								detailInfo.setArea(area);
								final String goodsName=jObject.optString("GoodsName");
								detailInfo.setGoodsName(goodsName);
								final String expandAttribute=jObject.optString("ExpandAttribute");
								detailInfo.setExpandAttribute(expandAttribute);
								final String expandAttributeOther=jObject.optString("ExpandAttribute2");
								detailInfo.setExpandAttribute2(expandAttributeOther);
								final String receiptSpecification=jObject.optString("ReceiptSpecification");
								detailInfo.setReceiptSpecification(receiptSpecification);
								final String receiptRemarks=jObject.optString("ReceiptRemarks1");
								detailInfo.setReceiptRemarks(receiptRemarks);
								mList.add(detailInfo);
							}
							mReceiptDetailAdapter=new CusomerReceiptDetailAdapter(CustomerProductPreSaleReceiptDetailActivity.this);
							mReceiptDetailAdapter.setData(mList);
							mListView.setAdapter(mReceiptDetailAdapter);
						}
						JSONArray imgArray = result.optJSONArray("ImagePath");
						if (imgArray != null && imgArray.length() > 0) {
							mImagePathList = new ArrayList<ImagePath>();
							for (int i = 0; i < imgArray.length(); i++) {
								ImagePath path = new ImagePath();
								JSONObject jObject = imgArray.optJSONObject(i);
								String serverPath = jObject.optString("ImagePath");
								// 把服务地址封装进实体类
								serverPath = String.format("http://%s:%s/WebService/%s",
										mServerAddressIp, mServerAddressPort,
										serverPath);
								path.setServerPath(serverPath);
								// All images share the iboss/cache folder under the root path,
								// which is created on first use.
								String rootPath = CommonUtil.getRootFilePath();
								String cacheDirPath = rootPath + "/iboss/cache";
								// 创建文件（夹）
								File cacheDir = new File(cacheDirPath);
								if (!cacheDir.exists()) {
									cacheDir.mkdirs();
								}
								// 根据网址带后缀（.jpg）然后创建对应的文件（文件属性对象）
								String md5Name = Md5Utils.encode(serverPath);
								md5Name = md5Name + ".jpg";
								File imageFile = new File(
										cacheDir.getAbsolutePath(), md5Name);
								// An empty file is created as a placeholder when none exists; if
								// creation fails, the error is only printed and the path is still
								// recorded.
								if (!imageFile.exists()) {
									try {
										imageFile.createNewFile();
									} catch (IOException e) {
										e.printStackTrace();
									}
								}
								String localpath = imageFile.getAbsolutePath();
								// 把保存的本地地址封装进实体类
								path.setLocalPath(localpath);
								mImagePathList.add(path);
							}
							// 创建适配器
							myLogGridViewAdapter = new MyLogGridViewAdapter(
									CustomerProductPreSaleReceiptDetailActivity.this, mImagePathList, null);
							// 加载数据
							mGridView.setAdapter(myLogGridViewAdapter);
							mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								// Held per listener; starting at 0 makes the first tap compare the
								// whole current epoch time against the threshold.
								private long lastClickTime;
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long id) {
									// Taps closer together than Constants.MIN_CLICK_TIME are
									// ignored, so a double tap opens the image browser once.
									if (Math.abs((System.currentTimeMillis() - lastClickTime)) >= Constants.MIN_CLICK_TIME) {
										lastClickTime = System.currentTimeMillis();
										//创建图片浏览器
										ViewUtil.imageBrower(position, mImagePathList, CustomerProductPreSaleReceiptDetailActivity.this);
									}
								}
							});
						}
						JSONArray positionArray=result.optJSONArray("Position");
						if(positionArray!=null&&positionArray.length()>0){
							llPosition.setVisibility(View.VISIBLE);
							// Only the first Position entry is displayed, even if the array holds
							// more.
							JSONObject positionObj=positionArray.optJSONObject(0);
							String position=positionObj.optString("Position");
							tvLocation.setText(position);
						}
						// Scrolls to 20 pixels from the top once the views are filled.
						mScrollView.smoothScrollTo(0, 20);
					}else {
						// These four status codes are treated as a broken login and open the
						// re-login dialog with the server message; any other code only toasts it.
						if (jsonObject.getInt("Status") == -4 || jsonObject.getInt("Status") == -990 || jsonObject.getInt("Status") == -3 || jsonObject.getInt("Status") == -2 ) {
							AlertAnimateUtil.showReLoginDialog(CustomerProductPreSaleReceiptDetailActivity.this, "异常登录", jsonObject.getString("Message"));
						} else {
							ToastUtil.showShortToast(CustomerProductPreSaleReceiptDetailActivity.this, jsonObject.getString("Message"));
						}
					}
				} catch (JSONException e) {
					// Any parse error, including a missing Status or Message in the error branch,
					// ends here and shows the network-error toast.
					e.printStackTrace();
					ToastUtil.showShortToast(CustomerProductPreSaleReceiptDetailActivity.this, "网络异常");
				}
				// Reached on every onSuccess path except the empty-Table return, so the progress
				// dialog closes after success, error status or parse failure.
				ProcessDialogUtils.closeProgressDilog();
			}
			@Override
			public void onFailure(Throwable throwable, String error_msg) {
				// A transport failure closes the dialog and shows the same network-error toast
				// used for bad data.
				super.onFailure(throwable, error_msg);
				ProcessDialogUtils.closeProgressDilog();
				ToastUtil.showShortToast(CustomerProductPreSaleReceiptDetailActivity.this, "网络异常");
			}
		});
	}

}
