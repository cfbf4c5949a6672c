/*
 * Shows one delivery-and-installation receipt as a read-only screen. On creation it takes the
 * delivery ID, receipt ID and receipt number from the launching intent, posts them with the
 * session credentials to the DKSMD web service, and fills the screen from the JSON reply. The
 * reply's "Table" rows fill the header text views, "Table1" rows become detail objects for the
 * list adapter, "ImagePath" and "HandWriteSign" entries become server-URL and local-cache-file
 * pairs, and "Position" entries fill the location line. The two image path lists built in the
 * response callback are the same lists the click listeners later hand to the image browser, so
 * what a tap opens depends on the last successful load. A progress dialog is shown before the
 * request and closed in the success and failure callbacks.
 */
package com.tortenia.iboss.activity.receipt;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseActivity;
import com.tortenia.iboss.adapter.DeliveryRequirementReceiptDetailAdapyer;
import com.tortenia.iboss.adapter.DetailImgAdapter;
import com.tortenia.iboss.adapter.ImageLoader;
import com.tortenia.iboss.model.DeliveryReceiptRequirementDetailInfo;
import com.tortenia.iboss.model.ImagePath;
import com.tortenia.iboss.net.AsyncHttpResponseHandler;
import com.tortenia.iboss.net.RequestParams;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.CommonUtil;
import com.tortenia.iboss.utils.Md5Utils;
import com.tortenia.iboss.utils.NumberUtil;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.StringUtils;
import com.tortenia.iboss.utils.ToastUtil;
import com.tortenia.iboss.utils.ViewUtil;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeliveryRequirementReceiptDetailActivity extends IBossBaseActivity {
	private TextView tvCenter;
	private ImageView ivBack;
	private TextView tvReceiptNo;//回执单号
	private TextView tvRecReceiptType;//回执类型 0 回执 1 撤销回执
	private TextView tvCustomerName;//客户名称
	private TextView tvContacts;//联系人
	private TextView tvTelephone;//联系电话
	private TextView tvDeliveryDate;//送安日期
	private TextView tvDeliveryNo;//送安单号
	private TextView tvArrangementNo;//安排单号
	private TextView tvDeliveryAddress;//送安地址
	private TextView tvReceivables;//应收款
	private TextView tvCompleteReceivables;//完成款(开单金额)
	private TextView tvReceiptAmount;//回执金额
	private TextView tvReceivablesType;//收款方式
	private TextView tvReceiptType;//回执类型
	private TextView tvNextDeliveryDate;//下次送安日期
	private TextView tvRecoverFlag; // 是否勾选
	private TextView tvCreatetime;//制单时间
	private LinearLayout llHandWriteSign,llLocation;
	private ImageView mHandWriteSign;
	private TextView tvLocation;
	
	private ListView lvReceipt; //工程安装回执
	private ScrollView mScrollView; //表格全部外部包的ScrollView  滚动view到顶部

	/**
	 * Delivery ID from the intent extra "ID", sent as DeliveryID; stays null if the intent carried
	 * no extras.
	 */
	private String ID;
	/**
	 * Detail rows from "Table1", held in reverse of server order because each row is inserted at
	 * index 0.
	 */
	private List<DeliveryReceiptRequirementDetailInfo> mList;
	private DeliveryRequirementReceiptDetailAdapyer mAdapyer;

	private String mReceiptID;
	

	private TextView tvAccountDate,
				     tvServiceStaffName,
				     tvRemarks;

	/**
	 * Starts empty so the request carries "" when the intent has no extras at all.
	 */
	private String mRecReceiptNo="";
	private ImageLoader mImageLoader; // 图片加载器
	
	private DetailImgAdapter mImgAdapter;
	private GridView mGridView;
	private LinearLayout ll_Delivery; // 回执照片区域
	/**
	 * Receipt photos for the grid; stays null when the reply has no usable photo entries, which
	 * keeps the photo area hidden.
	 */
	private List<ImagePath> mImgpathList;
	/**
	 * Signature images; only the first entry is drawn into mHandWriteSign, but the whole list goes
	 * to the image browser when the signature is tapped.
	 */
	private List<ImagePath> mLocalImagePathList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Without extras the three identifiers keep their defaults (null, null, "") and the
		// request is still sent.
		if(bundle != null){
			ID = bundle.getString("ID");
			
			mReceiptID = bundle.getString("ReceiptID");
			// Concatenating with "" turns a missing key into the text "null", so mRecReceiptNo is
			// never a null reference after this line.
			mRecReceiptNo = ""+bundle.getString("RecReceiptNo");
		}

		// The loader is used only for the handwritten signature, which is drawn inside the
		// response callback.
		mImageLoader = ImageLoader.getInstance(this);  // 初始化图片加载器
		// The request is asynchronous; views are touched only inside its response callbacks.
		init();  // 加载数据
	}
	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_delivery_requirement_receipt_detail);
		
	}
	@Override
	protected void findViewById() {
		tvCenter = (TextView) findViewById(R.id.tv_center);
		ivBack = (ImageView) findViewById(R.id.iv_left);
		tvReceiptNo = (TextView) findViewById(R.id.tv_receiptno);
		tvRecReceiptType = (TextView) findViewById(R.id.tv_recreceipt_type);
		tvCustomerName = (TextView) findViewById(R.id.tv_customer_name);
		tvContacts = (TextView) findViewById(R.id.tv_contacts);
		tvTelephone = (TextView) findViewById(R.id.tv_telephone);
		tvDeliveryDate = (TextView) findViewById(R.id.tv_delivery_date);
		tvDeliveryNo = (TextView) findViewById(R.id.tv_deliveryno);
		tvArrangementNo = (TextView) findViewById(R.id.tv_arrangementno);
		tvDeliveryAddress = (TextView) findViewById(R.id.tv_delivery_address);
		tvReceivables = (TextView) findViewById(R.id.tv_receivables);
		tvCompleteReceivables = (TextView) findViewById(R.id.tv_complete_receivables);
		tvReceiptAmount = (TextView) findViewById(R.id.tv_receipt_amounts);
		tvReceivablesType = (TextView) findViewById(R.id.tv_receivables_type);
		tvReceiptType = (TextView) findViewById(R.id.tv_receipt_type);
		tvNextDeliveryDate = (TextView) findViewById(R.id.tv_next_delivery_date);
		tvRecoverFlag = (TextView) findViewById(R.id.tv_recover_flag); 
		lvReceipt = (ListView) findViewById(R.id.lv_delivery_detail);
		mScrollView = (ScrollView) findViewById(R.id.sv_delivery_detail);
		ll_Delivery = (LinearLayout) findViewById(R.id.ll_delivery_gridview);
		mGridView=(GridView) findViewById(R.id.gv_delivery_detail);
		tvLocation = (TextView) findViewById(R.id.tv_location);
		llLocation = (LinearLayout) findViewById(R.id.ll_location);
		llHandWriteSign = (LinearLayout) findViewById(R.id.ll_handwritesign);
		mHandWriteSign = (ImageView) findViewById(R.id.iv_handwritesign);
		tvAccountDate = (TextView) findViewById(R.id.tv_account_date);
		tvServiceStaffName = (TextView) findViewById(R.id.tv_service_staff_name);
		tvRemarks = (TextView) findViewById(R.id.tv_remarks);
		tvCreatetime = (TextView) findViewById(R.id.tv_createtime);
	}
	@Override
	protected void setOnclick() {
		// Tapping the signature opens the browser at position 0 of the signature list built by the
		// last load.
		mHandWriteSign.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ViewUtil.imageBrower(0,
						mLocalImagePathList,
						DeliveryRequirementReceiptDetailActivity.this);
			}
		});

		// List rows have no tap action; this listener does nothing.
		lvReceipt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The grid position matches the index in mImgpathList because the grid adapter is
				// built from that same list.
				ViewUtil.imageBrower(position, mImgpathList,DeliveryRequirementReceiptDetailActivity.this);
			}
		});

	}
	@Override
	protected void setTitleBar() {
		tvCenter.setVisibility(View.VISIBLE);
		tvCenter.setText("送安回执明细");
		ivBack.setVisibility(View.VISIBLE);
	}
	
	private void init() {
		ProcessDialogUtils.showProcessDialog(this);
		RequestParams params = new RequestParams();
		// "Action" selects the server operation; the other keys are the session credentials and
		// the three identifiers read in onCreate.
		params.put("Action", "GetDeliveryRequirementReceiptDetail");
		params.put("AccountCode", mAccountCode);
		params.put("UserCode", mUserCode);
		params.put("UserPassword", mPassword);
		params.put("SessionKey", mSessionKey);
		params.put("DeliveryID", ID);
		params.put("ReceiptID", mReceiptID);
		params.put("ReceiptNo", mRecReceiptNo);  // 回执单号
		
		client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx",
						mServerAddressIp, mServerAddressPort), params,
				new AsyncHttpResponseHandler(this) {
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						JSONArray arrInfo,arrDetailsArray;
						JSONArray arrayPhotos;
						JSONArray arrayPosition;
						try {
							JSONObject jsonObject = new JSONObject(content);
							// Status 0 means success; -4, -990, -3 and -2 lead to the re-login
							// dialog; any other status shows the server's Message as a toast.
							if (jsonObject.getInt("Status") == 0) {
								JSONObject js = jsonObject.getJSONObject("Result");
								// getJSONArray throws JSONException when any of these four keys is
								// missing, which aborts the whole display with the data-error
								// toast; HandWriteSign is read with opt so it may be absent.
								arrInfo = js.getJSONArray("Table");
								arrDetailsArray = js.getJSONArray("Table1");
								arrayPhotos = js.getJSONArray("ImagePath");
								arrayPosition = js.getJSONArray("Position");
								
								JSONArray arrHandWriteSign = js.optJSONArray("HandWriteSign");
								// The flag only marks that the array exists; an empty array still
								// gives 1 and is filtered later by a length check.
								int handWriteSignFlag = arrHandWriteSign == null ? 0 : 1;
								// Every header row writes into the same views, so when Table holds
								// several rows the values of the last one remain.
								for (int i = 0; i < arrInfo.length(); i++) {
									JSONObject json = arrInfo.getJSONObject(i);
									if (json.has("ReceiptNo")) {
										tvReceiptNo.setText(json.getString("ReceiptNo"));
									}
									if (json.has("ArrangementNo")) {
										tvArrangementNo.setText(json.getString("ArrangementNo"));
									}
									if (json.has("RecReceiptType")) {
										// getString renders a JSON boolean as "true" or "false",
										// so both boolean and numeric forms map: false or 0 give
										// 回执, true or 1 give 撤销回执, and any other value leaves the
										// view unchanged.
										String type = json.getString("RecReceiptType");
										//0表示没撤销，1为撤销，
										if("false".equals(type) || "0".equals(type)){
											tvRecReceiptType.setText("回执");
										}
										if("true".equals(type) || "1".equals(type)){
											tvRecReceiptType.setText("撤销回执");
										}
									}
									if (json.has("CustomerName")) {
										tvCustomerName.setText(json.getString("CustomerName"));
									}
									if (json.has("Contacts")) {
										tvContacts.setText(json.getString("Contacts"));
									}
									if (json.has("Telephone")) {
										tvTelephone.setText(json.getString("Telephone"));
									}
									if (json.has("DeliveryDate")) {
										tvDeliveryDate.setText(FormatDate(json.getString("DeliveryDate")));
									}
									if (json.has("DeliveryNo")) {
										tvDeliveryNo.setText(json.getString("DeliveryNo"));
									}
									if (json.has("DeliveryAddress")) {
										tvDeliveryAddress.setText(json.getString("DeliveryAddress"));
									}
									// isNull covers both a missing key and JSON null, and empty
									// text is skipped too. A non-numeric amount makes new Double
									// throw NumberFormatException, which the catch below turns
									// into the data-error toast, leaving the remaining fields
									// unfilled.
									if (!json.isNull("Receivables") && !TextUtils.isEmpty(json.getString("Receivables"))) {
										tvReceivables.setText(NumberUtil.DoubleToString(new Double(json.getString("Receivables"))));
									}
									if (!json.isNull("DeliveryReceiptAmount") && !TextUtils.isEmpty(json.getString("DeliveryReceiptAmount"))) {
										tvCompleteReceivables.setText(NumberUtil.DoubleToString(new Double(json.getString("DeliveryReceiptAmount"))));
									}
									if (json.has("ReceivablesType")) {
										// The receivables type is shown as its bare integer code,
										// e.g. 2 becomes "2".
										tvReceivablesType.setText(String.valueOf(json.getInt("ReceivablesType")));
									}
									// optString gives "" for a missing key, which FormatDate
									// returns unchanged.
									tvAccountDate.setText(FormatDate(json.optString("AccountDate")));
									tvServiceStaffName.setText(json.optString("ServiceStaffName"));
									
									// Defaults to 0 when the key is absent; only 1 and 2 set a
									// label, so any other value leaves the view as it was.
									int flagReceiptType = 0;
									if (json.has("DeliveryReceiptType")) {
										flagReceiptType = json.getInt("DeliveryReceiptType");
									}
									tvRemarks.setText(json.optString("Remarks"));
									if(flagReceiptType == 1){
										tvReceiptType.setText("完成");
									}
									if(flagReceiptType == 2){
										tvReceiptType.setText("推迟送安");
									}
									tvNextDeliveryDate.setText(FormatDate(json.optString("NextDeliveryDate")));
									tvCreatetime.setText(FormatDate(json.optString("CreateTime")));
								}
								// A fresh list per response, so a repeated load replaces the rows
								// instead of appending to them.
								mList = new ArrayList<>();
								for (int i = 0; i < arrDetailsArray.length(); i++) {
									JSONObject jsonData = arrDetailsArray.getJSONObject(i);
									DeliveryReceiptRequirementDetailInfo info = new DeliveryReceiptRequirementDetailInfo();
									// The opt getters give 0, "" or false for an absent key
									// instead of throwing, so a partial detail row still becomes a
									// list entry.
									info.setDetailID(jsonData.optInt("DetailID"));
									info.setReceiptID(jsonData.optInt("ReceiptID"));
									info.setDeliveryID(jsonData.optInt("DeliveryID"));
									info.setDeliveryNo(jsonData.optString("DeliveryNo"));

									info.setSourceFrom(jsonData.optInt("SourceFrom"));
									info.setSourceFromName(jsonData.optString("SourceFromName"));
									info.setInvoiceDetailID(jsonData.optInt("InvoiceDetailID"));

									info.setDeliveryQuantity(jsonData.optString("DeliveryQuantity"));
									info.setOutQuantity(jsonData.optString("OutQuantity"));
									info.setDeliveryReceiptQuantity(jsonData.optString("DeliveryReceiptQuantity"));
									info.setDeliveryReceiptFlag(jsonData.optBoolean("DeliveryReceiptFlag"));
									info.setDeliveryReceiptType(jsonData.optInt("DeliveryReceiptType"));

									info.setInstallationQuantity(jsonData.optString("InstallationQuantity"));
									info.setInstallationReceiptQuantity(jsonData.optString("InstallationReceiptQuantity"));
									info.setInstallationReceiptFlag(jsonData.optBoolean("InstallationReceiptFlag"));
									info.setInstallationReceiptType(jsonData.optInt("InstallationReceiptType"));
									info.setRecoverQuantity(jsonData.optString("RecoverQuantity"));
									info.setReturnQuantity(jsonData.optString("ReturnQuantity"));
									info.setRemarks(jsonData.optString("Remarks"));
									info.setCode(jsonData.optString("Code"));
									info.setOnlyCode(jsonData.optString("OnlyCode"));
									info.setGoodsName(jsonData.optString("GoodsName"));
									info.setBrandName(jsonData.optString("BrandName"));
									info.setKindName(jsonData.optString("KindName"));
									info.setVarietyName(jsonData.optString("VarietyName"));
									info.setSeriesName(jsonData.optString("SeriesName"));
									info.setGradeName(jsonData.optString("GradeName"));
									info.setCirculateType(jsonData.optInt("CirculateType"));
									info.setDecimalPlaces(jsonData.optInt("DecimalPlaces"));
									info.setPackage(jsonData.optInt("Package"));
									// optDouble returns NaN for a missing or non-numeric value,
									// which formats as "NaN"; otherwise two decimals in the
									// default locale, e.g. 3.5 becomes "3.50".
									info.setAcreage(String.format("%.2f", jsonData.optDouble("Acreage")));
									info.setWeight(String.format("%.2f", jsonData.optDouble("Weight")));
									info.setSpecification(jsonData.optString("Specification"));
									info.setColorNumber(jsonData.optString("ColorNumber"));
									info.setWarehouseName(jsonData.optString("WarehouseName"));
									info.setPositionNumber(jsonData.optString("PositionNumber"));
									
									info.setDetailDeliveryReceiptTypeName(jsonData.optString("DetailDeliveryReceiptTypeName"));
									info.setDetailInstallationReceiptTypeName(jsonData.optString("DetailInstallationReceiptTypeName"));
									info.setDeliveryReceiptType1(jsonData.optString("DeliveryReceiptType1"));
									info.setInstallationReceiptType1(jsonData.optString("InstallationReceiptType1"));
									info.setCustomerName(jsonData.optString("CustomerName"));
									info.setContacts(jsonData.optString("Contacts"));
									info.setTelephone(jsonData.optString("Telephone"));
									info.setDeliveryAddress(jsonData.optString("DeliveryAddress"));
									// Inserting at index 0 reverses the order: server rows A, B, C
									// end up as C, B, A in the list.
									mList.add(0, info);
								}
								mAdapyer = new DeliveryRequirementReceiptDetailAdapyer(
										DeliveryRequirementReceiptDetailActivity.this);
								mAdapyer.setData(mList);
								lvReceipt .setAdapter(mAdapyer);

								//加载回执照片
								if (arrayPhotos != null && arrayPhotos.length() > 0) {
									mImgpathList = new ArrayList<>();
									for (int i = 0; i < arrayPhotos.length(); i++) {
										JSONObject jo = arrayPhotos.optJSONObject(i);
										// Entries without an ImagePath are skipped, so indexes in
										// mImgpathList can be lower than the server's indexes.
										final String sourcepath = jo.optString("ImagePath");
										if (sourcepath == null || sourcepath.length() == 0)
											continue;
										final ImagePath imagePath = new ImagePath();
										final String serverPath = String.format("http://%s:%s/WebService/%s",
												mServerAddressIp, mServerAddressPort, sourcepath);
										imagePath.setServerPath(serverPath);
										String rootPath=CommonUtil.getRootFilePath();
										String fileDir = rootPath+"/iboss/cache";
										File cacheDir = new File(fileDir);
										if (!cacheDir.exists()) {
											cacheDir.mkdirs();
										}
										// The cache file is named by the MD5 encoding of the
										// relative path, so the same server path maps to the same
										// local file on every load.
										String imgName = Md5Utils.encode(sourcepath) + ".jpg";
										File imageFile = new File(cacheDir.getAbsolutePath(),imgName);
										// An empty placeholder file is created when absent; an
										// IOException is only printed, and the path is recorded
										// either way.
										if (!imageFile.exists()) {
											try {
												imageFile.createNewFile();
											} catch (IOException e) {
												e.printStackTrace();
											}
										}
										String localpath = imageFile.getAbsolutePath();
										imagePath.setLocalPath(localpath);
										mImgpathList.add(imagePath);
									}
                                     
								}
								
								// Hidden first, so the area shows only when at least one photo
								// path survived the filtering above.
								ll_Delivery.setVisibility(View.GONE);
								if (mImgpathList != null && mImgpathList.size() > 0) {
									mImgAdapter = new DetailImgAdapter(mImgpathList,DeliveryRequirementReceiptDetailActivity.this);
									 mGridView.setAdapter(mImgAdapter);
									 ll_Delivery.setVisibility(View.VISIBLE);
								}
								// 默认手写签名没有
								if (handWriteSignFlag != 0) {
									// The length check keeps an empty HandWriteSign array from
									// showing the signature row.
									if (arrHandWriteSign.length() > 0) {
										// The row becomes visible even if every entry has an empty
										// path; then serverPath below is null and no image is
										// loaded.
										llHandWriteSign.setVisibility(View.VISIBLE);
										mLocalImagePathList = new ArrayList<ImagePath>();
										for (int i = 0; i < arrHandWriteSign.length(); i++) {
											JSONObject jObject = arrHandWriteSign.optJSONObject(i);
											final String sourcepath = jObject.optString("ImagePath");
											if (sourcepath == null || sourcepath.length() == 0)
												continue;

											ImagePath imagePath = new ImagePath();
											final String serverPath = String.format("http://%s:%s/WebService/%s",
													mServerAddressIp, mServerAddressPort, sourcepath);
											imagePath.setServerPath(serverPath);
											String rootPath=CommonUtil.getRootFilePath();
											String fileDir = rootPath+"/iboss/cache";
											File cacheDir = new File(fileDir);
											if (!cacheDir.exists()) {
												cacheDir.mkdirs();
											}
											String imgName = Md5Utils.encode(sourcepath) + ".jpg";
											File imageFile = new File(cacheDir.getAbsolutePath(),
													imgName);
											if (!imageFile.exists()) {
												try {
													imageFile.createNewFile();
												} catch (IOException e) {
													e.printStackTrace();
												}
											}
											String localpath = imageFile.getAbsolutePath();
											imagePath.setLocalPath(localpath);
											mLocalImagePathList.add(imagePath);
										}
										// Only the first signature image is drawn; null when every
										// entry was skipped.
										String serverPath = mLocalImagePathList.isEmpty() ? null : mLocalImagePathList.get(0).getServerPath();

										if (!TextUtils.isEmpty(serverPath)) {
											// A millisecond timestamp is set as the view's tag and
											// the same value is passed to the loader with the
											// view.
											String timetemp = String.valueOf(new Date().getTime());
											mHandWriteSign.setTag(timetemp);
											String localpath = mLocalImagePathList.get(0).getLocalPath();

											mImageLoader.displayImage(0, null,
													DeliveryRequirementReceiptDetailActivity.this,
													null,
													null,
													null,
													null,
													serverPath,
													timetemp,
													serverPath,
													mHandWriteSign,
													false,0,
													localpath,
													new ImageLoader.OnImageLoadListener() {
														@Override
														public void onImageLoad(int t, View view,Integer dep, String url, Bitmap bitmap) {
															// A null view means nothing to draw; a null bitmap
															// falls back to the default_img placeholder.
															if(view== null)
																return;
															ImageView imageView = (ImageView)view;
															if (bitmap != null) {
																imageView.setImageBitmap(bitmap);
															} else {
																imageView.setImageDrawable(getResources()
																	.getDrawable(R.drawable.default_img));
															}
														}

														@Override
														public void onError(Integer dep) {

														}
													});
										}
									}
								}

								// Hidden by default and shown when any Position entry has
								// non-empty text; with several such entries the last one's text
								// remains.
								llLocation.setVisibility(View.GONE);
								if(arrayPosition != null && arrayPosition.length()>0){
									for(int i=0; i<arrayPosition.length();i++){
										JSONObject jsonpos = arrayPosition.getJSONObject(i);
										if(jsonpos.has("Position") && !StringUtils.isEmpty(jsonpos.getString("Position"))){
											tvLocation.setText(jsonpos.getString("Position"));
											llLocation.setVisibility(View.VISIBLE);
										}
									}
								}
								// Scrolls back near the top, 20 pixels down, after the list and
								// grid have been filled.
								mScrollView.smoothScrollTo(0, 20);
							} else if (jsonObject.getInt("Status") == -4
									|| jsonObject.getInt("Status") == -990
									|| jsonObject.getInt("Status") == -3
									|| jsonObject.getInt("Status") == -2) {
								AlertAnimateUtil.showReLoginDialog(DeliveryRequirementReceiptDetailActivity.this, "异常登录", jsonObject.getString("Message"));
							} else {
								ToastUtil.showShortToast(DeliveryRequirementReceiptDetailActivity.this,jsonObject.getString("Message"));
							}
						} catch (JSONException | NumberFormatException e) {
							e.printStackTrace();
							ToastUtil.showShortToast(DeliveryRequirementReceiptDetailActivity.this, "数据异常");
						}
						ProcessDialogUtils.closeProgressDilog();
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						ProcessDialogUtils.closeProgressDilog();
						ToastUtil.showShortToast(DeliveryRequirementReceiptDetailActivity.this, "网络异常");
					}
				});
	}

	@SuppressLint("SimpleDateFormat")
	private String FormatDate(String datestring) {
		String returnDate = "";
		if (!datestring.equals("")) {
			// This initial value is always replaced by the parse result or the method returns
			// before using it.
			Date parsedDate = new Date();
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
					"yyyy-MM-dd");
			try {
				parsedDate = simpleDateFormat.parse(datestring);
			} catch (ParseException e) {
				e.printStackTrace();
				return returnDate;
			}
			returnDate = simpleDateFormat.format(parsedDate);
		}
		return returnDate;
	}
}
