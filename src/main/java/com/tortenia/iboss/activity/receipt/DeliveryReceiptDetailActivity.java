/*
 * Shows the detail of one delivery receipt, which it fetches from the server when the screen is
 * created. onCreate copies the delivery ID, the arrangement ID and the receipt number from the
 * launching Intent into fields. init then posts them, together with the inherited account and
 * session values, to the GetIntelligentReceiptDetail action. The success callback fills the header
 * views from the "Table" rows and builds the goods list from "Table1". It also pairs each
 * "ImagePath" and "HandWriteSign" entry with a server URL and a local cache file, and shows the
 * last non-empty "Position". The photo grid and the signature image open the image browser from
 * lists that this callback builds, so they hold data only after a successful response.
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
import com.tortenia.iboss.adapter.DeliveryReceiptDetailAdapyer;
import com.tortenia.iboss.adapter.DetailImgAdapter;
import com.tortenia.iboss.adapter.ImageLoader;
import com.tortenia.iboss.model.DeliveryReceiptDetailInfo;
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

/**
 * One receipt's screen. Its views are bound in findViewById and filled only inside the network
 * callback that init sets up.
 */
public class DeliveryReceiptDetailActivity extends IBossBaseActivity {
	
	/**
	 * Delivery ID from the "ID" extra, sent as the DeliveryID parameter. It stays null when the
	 * Intent has no extras.
	 */
	private String ID;
	private String mArrangementID;
	/**
	 * Starts empty, so the request still carries a RecReceiptNo value when the Intent has no
	 * extras.
	 */
	private String mRecReceiptNo="";
	/**
	 * Goods rows parsed from "Table1", held in the reverse of their response order.
	 */
	private List<DeliveryReceiptDetailInfo> mList;
	private DeliveryReceiptDetailAdapyer mAdapyer;
	private TextView tvCenter,
					 tvReceiptNo,
					 tvRecReceiptType,
					 tvCustomerName,
					 tvContacts,
					 tvTelephone,
					 tvDeliveryDate,
					 tvReceiptDate,
					 tvDeliveryNo,
					 tvArrangementNo,
					 tvDeliveryAddress,
					 tvReceivables,
					 tvCompleteReceivables,
					 tvReceiptAmount,
					 tvReceivablesType,
					 tvReceiptFlag,
					 tvReceiptType,
					 tvNextDeliveryDate,
					 tvRecoverFlag,
					 tvSendAttributeName,
					 tvGoodsAttributeName,
					 tvIsSign,
					 tvLocation;
	
	private ImageView ivBack,
					  mHandWriteSign;
	private ListView lvReceipt;
	private ScrollView mScrollView;
	private LinearLayout ll_Delivery,llHandWriteSign,llLocation;
	private GridView mGridView;
	/**
	 * Photo entries for the grid. Stays null when the response has no photo entries.
	 */
	private List<ImagePath> mImgpathList;
	/**
	 * Signature entries. Only the first is drawn, but all of them go to the image browser when the
	 * signature is tapped.
	 */
	private List<ImagePath> mLocalImagePathList;
	private DetailImgAdapter mImgAdapter;
	private ImageLoader mImageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			ID = bundle.getString("ID");
			mArrangementID = bundle.getString("ArrangementID");	
			// StringBuilder.append turns a missing extra into the four-character text "null"
			// rather than a null reference, so this field is never null once extras exist.
			mRecReceiptNo=new StringBuilder().append(bundle.getString("RecReceiptNo")).toString();
		}
		// The loader must exist before init runs, because the success callback uses it to draw the
		// signature.
		mImageLoader=ImageLoader.getInstance(this);
		// init runs after the extras are read, because the request sends ID, mArrangementID and
		// mRecReceiptNo.
		init();
	}
	
	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_delivery_receipt_detail);
	}

	@Override
	protected void findViewById() {
		tvCenter = (TextView) findViewById(R.id.tv_center);
		ivBack = (ImageView) findViewById(R.id.iv_left);
		tvReceiptNo = (TextView) findViewById(R.id.tv_receiptno);
		tvRecReceiptType=(TextView)findViewById(R.id.tv_recreceipt_type);
		tvCustomerName = (TextView) findViewById(R.id.tv_customer_name);
		tvContacts = (TextView) findViewById(R.id.tv_contacts);
		tvTelephone = (TextView) findViewById(R.id.tv_telephone);
		tvDeliveryDate = (TextView) findViewById(R.id.tv_delivery_date);
		tvReceiptDate = (TextView) findViewById(R.id.tv_receipt_date);
		tvDeliveryNo = (TextView) findViewById(R.id.tv_deliveryno);
		tvArrangementNo = (TextView) findViewById(R.id.tv_arrangementno);
		tvDeliveryAddress = (TextView) findViewById(R.id.tv_delivery_address);
		tvReceivables = (TextView) findViewById(R.id.tv_receivables);
		tvCompleteReceivables = (TextView) findViewById(R.id.tv_complete_receivables);
		tvReceiptAmount = (TextView) findViewById(R.id.tv_receipt_amounts);
		tvReceivablesType = (TextView) findViewById(R.id.tv_receivables_type);
		tvReceiptFlag = (TextView) findViewById(R.id.tv_receipt_flag);
		tvReceiptType = (TextView) findViewById(R.id.tv_receipt_type);
		tvNextDeliveryDate = (TextView) findViewById(R.id.tv_next_delivery_date);
		tvRecoverFlag = (TextView) findViewById(R.id.tv_recover_flag);
		lvReceipt = (ListView) findViewById(R.id.lv_delivery_detail);
		mScrollView = (ScrollView) findViewById(R.id.sv_delivery_detail);		
		ll_Delivery=(LinearLayout)findViewById(R.id.ll_delivery_gridview);
		mGridView=(GridView)findViewById(R.id.gv_delivery_detail);
		tvLocation=(TextView)findViewById(R.id.tv_location);
		llLocation=(LinearLayout)findViewById(R.id.ll_location);
		llHandWriteSign=(LinearLayout)findViewById(R.id.ll_handwritesign);
		mHandWriteSign=(ImageView)findViewById(R.id.iv_handwritesign);
    	tvSendAttributeName = (TextView) findViewById(R.id.tv_send_attribute_name);
		tvGoodsAttributeName = (TextView) findViewById(R.id.tv_good_attribute_name);
		tvIsSign = (TextView) findViewById(R.id.tv_sign);	  
	}

	@Override
	protected void setOnclick() {
		mHandWriteSign.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens the browser at index 0 of the signature list. That list is filled only
				// when the response carried a non-empty HandWriteSign array.
				ViewUtil.imageBrower(0, mLocalImagePathList, DeliveryReceiptDetailActivity.this);				
			}
		});
		lvReceipt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
			}
		});
		ivBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DeliveryReceiptDetailActivity.this.finish();
				
			}
		});
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Grid positions line up with mImgpathList because the grid adapter is built from
				// that same list.
				ViewUtil.imageBrower(position, mImgpathList, DeliveryReceiptDetailActivity.this);
			}
		});
		
	}
	
	@Override
	protected void setTitleBar() {
		tvCenter.setVisibility(View.VISIBLE);
		tvCenter.setText("配送回执明细");
		ivBack.setVisibility(View.VISIBLE);
	}
	
	private void init() {
		// Every exit from the callbacks closes this dialog: onFailure, the toast error branch
		// before its return, and the end of onSuccess in all other cases, including parse errors.
		ProcessDialogUtils.showProcessDialog(this);
		RequestParams params = new RequestParams();
		params.put("Action", "GetIntelligentReceiptDetail");
		params.put("AccountCode", mAccountCode);
		params.put("UserCode", mUserCode);
		params.put("UserPassword", mPassword);
		params.put("SessionKey", mSessionKey);
		params.put("DeliveryID", ID);
		params.put("ArrangementID", mArrangementID);
		params.put("RecReceiptNo", mRecReceiptNo);
		client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp,
				mServerAddressPort), params, new AsyncHttpResponseHandler(this) {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {
					JSONObject jsonObject = new JSONObject(content);
					// Status 0 means success. Any other value goes to the error branch below,
					// which shows the server's Message.
					if (jsonObject.getInt("Status") == 0) {
						JSONObject js = jsonObject.getJSONObject("Result");
						// getJSONArray throws JSONException if Table, Table1, ImagePath or
						// Position is missing, which sends the whole parse to the catch.
						// HandWriteSign is read with optJSONArray instead, so it may be absent and
						// then gives null.
						JSONArray arrInfo = js.getJSONArray("Table");
						JSONArray arrDetailsArray = js.getJSONArray("Table1");
						JSONArray arrayPhotos = js.getJSONArray("ImagePath");
						JSONArray arrayPosition = js.getJSONArray("Position");
						JSONArray arrHandWriteSign = js.optJSONArray("HandWriteSign");
						boolean handWriteSignFlag = arrHandWriteSign != null;
						// Every row in Table writes to the same views, so with several rows the
						// last row's values win. A key missing from a later row leaves the earlier
						// row's text in place.
						for (int i = 0; i < arrInfo.length(); i++) {
							JSONObject json = arrInfo.getJSONObject(i);
							if (json.has("ReceiptNo")) {
								tvReceiptNo.setText(json.getString("ReceiptNo"));
							}

							if (json.has("ArrangementNo")) {
								tvArrangementNo.setText(json
										.getString("ArrangementNo"));
							}
							if (json.has("recReceiptType")) {
								String type=json.getString("recReceiptType");
								// Both boolean and numeric spellings are accepted: "false" or "0"
								// shows receipt (回执), and "true" or "1" shows revoked receipt
								// (撤销回执). Any other value leaves the view unchanged.
								if("false".equals(type)||"0".equals(type)){
									tvRecReceiptType.setText("回执");
								}
								if("true".equals(type)||"1".equals(type)){
									tvRecReceiptType.setText("撤销回执");							
								}
							}
							
							if (json.has("CustomerName")) {
								tvCustomerName.setText(json
										.getString("CustomerName"));
							}

							if (json.has("Contacts")) {
								tvContacts.setText(json.getString("Contacts"));
							}

							if (json.has("Telephone")) {
								tvTelephone.setText(json.getString("Telephone"));
							}

							if (json.has("ReceiptTime")) {
								tvReceiptDate.setText(FormatDate(json
										.getString("ReceiptTime")));
							}

							if (json.has("DeliveryDate")) {
								tvDeliveryDate.setText(FormatDate(json
										.getString("DeliveryDate")));
							}

							if (json.has("DeliveryNo")) {
								tvDeliveryNo.setText(json.getString("DeliveryNo"));
							}

							if (json.has("DeliveryAddress")) {
								tvDeliveryAddress.setText(json
										.getString("DeliveryAddress"));
							}
							
							// optString gives an empty string for a missing key, so these three
							// views are cleared rather than left as they were when the key is
							// absent.
							tvIsSign.setText(json.optString("IsSign"));
							tvSendAttributeName.setText(json
									.optString("SendAttributeName"));
							tvGoodsAttributeName.setText(json
									.optString("GoodsAttributeName"));

							if (json.has("Receivables")) {
								// Amounts arrive as strings and go through new Double. A
								// non-numeric value throws NumberFormatException, which the catch
								// below handles with the same parse-error toast.
								tvReceivables.setText(NumberUtil
										.DoubleToString(new Double(json
												.getString("Receivables"))));
							}

							if (json.has("CompleteReceivables")) {
									tvCompleteReceivables.setText(NumberUtil
											.DoubleToString(new Double(json
													.getString("CompleteReceivables"))));
								
							}

							if (json.has("ReceiptAmount")) {
								tvReceiptAmount.setText(NumberUtil
										.DoubleToString(new Double(json
												.getString("ReceiptAmount"))));
							}

							if (json.has("ReceivablesType")) {
								tvReceivablesType.setText(String.valueOf(json
										.getInt("ReceivablesType")));

							}

							// getBoolean throws when ReceiptFlag is missing or is not a
							// boolean-like value, and the JSONException catch then skips the rest
							// of the parse.
							if (json.getBoolean("ReceiptFlag")) {
								tvReceiptFlag.setText("是");
							} else {
								tvReceiptFlag.setText("否");
							}
							// Defaults to 0 when ReceiptType is absent. 0 matches neither case
							// below, so the type text stays unchanged.
							int flagReceiptType=0;
							if (json.has("ReceiptType")) {
								flagReceiptType=json.getInt("ReceiptType");
							}
							// 1 shows completed (完成). 2 shows postponed delivery (推迟送货) and also
							// requires NextDeliveryDate, whose absence throws JSONException.
							if (flagReceiptType == 1) {
								tvReceiptType.setText("完成");
							}
							if (flagReceiptType == 2) {
								tvReceiptType.setText("推迟送货");
							}
							if (flagReceiptType == 2) {
								tvNextDeliveryDate.setText(FormatDate(json
										.getString("NextDeliveryDate")));
							}
							// RecoverFlag is read with getInt, so it must be present. 1 shows yes,
							// 0 shows no, and any other value leaves the view unchanged.
							int flagRecover=json.getInt("RecoverFlag");
							if (flagRecover == 1) {
								tvRecoverFlag.setText("是");

							}

							if (flagRecover == 0) {
								tvRecoverFlag.setText("否");

							}
						}

						// A fresh list is built for each response. Below, optInt and optString
						// give 0 or an empty string for absent keys, while setters guarded by has
						// are skipped and those properties keep the model's defaults.
						mList = new ArrayList<DeliveryReceiptDetailInfo>();

						for (int i = 0; i < arrDetailsArray.length(); i++) {
							JSONObject jsonData = arrDetailsArray
									.getJSONObject(i);
							DeliveryReceiptDetailInfo info = new DeliveryReceiptDetailInfo();
							info.setDetailID(jsonData.optInt("DetailID"));
							info.setDeliveryID(jsonData.optInt("DeliveryID"));
							info.setSourceFromName(jsonData
									.optString("SourceFromName"));
							info.setSourceFrom(jsonData.optInt("SourceFrom"));
							info.setInvoiceNo(jsonData.optString("InvoiceNo"));
							info.setInvoiceID(jsonData.optInt("InvoiceID"));
							info.setInvoiceDetailID(jsonData
									.optInt("InvoiceDetailID"));
							info.setDeliveryQuantity(jsonData
									.optString("DeliveryQuantity"));
							info.setOutQuantity(jsonData
									.optString("OutQuantity"));
							info.setReceiptQuantity(jsonData
									.optString("ReceiptQuantity"));

							if (jsonData.has("ReceiptRemarks")) {
								info.setReceiptRemarks(jsonData
										.getString("ReceiptRemarks"));
							}
							if (jsonData.has("ReceiptType")) {
								info.setReceiptType(jsonData.getInt("ReceiptType"));
							}

							info.setCode(jsonData.optString("Code"));
							if (jsonData.has("OnlyCode")) {
								info.setOnlyCode(jsonData.getString("OnlyCode"));
							}
							if (jsonData.has("GoodsName")) {
								info.setGoodsName(jsonData
										.getString("GoodsName"));
							}

							if (jsonData.has("ExpandAttribute")) {
								info.setExpandAttribute(jsonData
										.getString("ExpandAttribute"));
							}
							if (jsonData.has("ExpandAttribute2")) {
								info.setExpandAttribute2(jsonData
										.getString("ExpandAttribute2"));
							}
							if (jsonData.has("BrandName")) {
								info.setBrandName(jsonData
										.getString("BrandName"));
							}
							if (jsonData.has("KindName")) {
								info.setKindName(jsonData.getString("KindName"));
							}
							if (jsonData.has("VarietyName")) {
								info.setVarietyName(jsonData
										.getString("VarietyName"));
							}
							if (jsonData.has("SeriesName")) {
								info.setSeriesName(jsonData
										.getString("SeriesName"));
							}
							if (jsonData.has("UnitName")) {
								info.setUnitName(jsonData.getString("UnitName"));
							}
							if (jsonData.has("DecimalPlaces")) {
								info.setDecimalPlaces(jsonData
										.getString("DecimalPlaces"));
							}
							if (jsonData.has("Package")) {
								info.setPackage(jsonData.getString("Package"));
							}
							if (jsonData.has("Weight")) {
								info.setWeight(jsonData.getString("Weight"));
							}
							if (jsonData.has("Acreage")) {
								info.setAcreage(jsonData.getString("Acreage"));
							}
							if (jsonData.has("GradeName")) {
								info.setGradeName(jsonData
										.getString("GradeName"));
							}
							if (jsonData.has("Specification")) {
								info.setSpecification(jsonData
										.getString("Specification"));
							}
							if (jsonData.has("ColorNumber")) {
								info.setColorNumber(jsonData
										.getString("ColorNumber"));
							}
							if (jsonData.has("WarehouseName")) {
								info.setWarehouseName(jsonData
										.getString("WarehouseName"));
							}
							if (jsonData.has("PositionNumber")) {
								info.setPositionNumber(jsonData
										.getString("PositionNumber"));
							}
							if (jsonData.has("SalesDetailType")) {
								info.setSalesDetailType(jsonData
										.getString("SalesDetailType"));
							}
							// Inserting at index 0 reverses the order: rows A, B, C in Table1
							// appear as C, B, A in the list.
							mList.add(0, info);
						}
						mAdapyer = new DeliveryReceiptDetailAdapyer(
								DeliveryReceiptDetailActivity.this);
						mAdapyer.setData(mList);
						lvReceipt.setAdapter(mAdapyer);

						     //获取图片路径			
						if (arrayPhotos != null && arrayPhotos.length() > 0) {
							mImgpathList = new ArrayList<ImagePath>();
							for (int j = 0; j < arrayPhotos.length(); j++) {
								JSONObject jo = arrayPhotos.optJSONObject(j);
								String sourcepath = jo.optString("ImagePath");
								
								if (sourcepath == null
										|| sourcepath.length() == 0)
									continue;
								ImagePath imagePath = new ImagePath();
								String serverPath = String.format(
										"http://%s:%s/WebService/%s",
										mServerAddressIp, mServerAddressPort,
										sourcepath);
								imagePath.setServerPath(serverPath);			
								String rootPath = CommonUtil.getRootFilePath();
								// The cache directory is <root>/iboss/cache and is created the
								// first time it is missing.
								String fileDir =rootPath+ "/iboss/cache";											
								File cacheDir = new File(fileDir);
								if (!cacheDir.exists()) {
									cacheDir.mkdirs();
								}
								// The cache file name comes from the relative path alone, through
								// Md5Utils.encode plus ".jpg". The server address and port play no
								// part in it.
								String imgName = Md5Utils.encode(sourcepath) + ".jpg";
								File imageFile = new File(cacheDir.getAbsolutePath(),imgName);
								// An empty placeholder file is created when none exists. An
								// IOException is only logged, and the path is recorded either way.
								if(!imageFile.exists()){
									try {
										imageFile.createNewFile();
									} catch (IOException e) {
										e.printStackTrace();
									}
								}
								String localpath=imageFile.getAbsolutePath();
								imagePath.setLocalPath(localpath);
							    
								mImgpathList.add(imagePath);
							}
						}

						// The grid section is hidden first and shown only when at least one photo
						// had a non-empty path.
						ll_Delivery.setVisibility(View.GONE);
						if (mImgpathList != null && mImgpathList.size() > 0) {
							mImgAdapter = new DetailImgAdapter(mImgpathList,
									DeliveryReceiptDetailActivity.this);
							mGridView.setAdapter(mImgAdapter);
							ll_Delivery.setVisibility(View.VISIBLE);
						}					
						// The section becomes visible as soon as the array is non-empty, even if
						// every entry's path later turns out blank.
						if(handWriteSignFlag&&arrHandWriteSign.length()>0){
							llHandWriteSign.setVisibility(View.VISIBLE);
							mLocalImagePathList = new ArrayList<ImagePath>();
							for (int j = 0; j < arrHandWriteSign.length(); j++) {
								JSONObject jObject = arrHandWriteSign
										.optJSONObject(j);
								String sourcepath = jObject.optString("ImagePath");

								if (sourcepath == null
										|| sourcepath.length() == 0)
									continue;
								ImagePath imagePath = new ImagePath();
								String serverPath = String.format(
										"http://%s:%s/WebService/%s",
										mServerAddressIp, mServerAddressPort,
										sourcepath);
								imagePath.setServerPath(serverPath);
								String rootPath = CommonUtil.getRootFilePath();
								String fileDir =rootPath+ "/iboss/cache";											
								File cacheDir = new File(fileDir);
								if (!cacheDir.exists()) {
									cacheDir.mkdirs();
								}
								String imgName = Md5Utils.encode(sourcepath) + ".jpg";
								File imageFile = new File(cacheDir.getAbsolutePath(),imgName);
								if(!imageFile.exists()){
									try {
										imageFile.createNewFile();
									} catch (IOException e) {
										e.printStackTrace();
									}
								}
								String localpath=imageFile.getAbsolutePath();
								imagePath.setLocalPath(localpath);
								mLocalImagePathList.add(imagePath);
							}
							// Only the first signature is drawn. The emptiness check covers the
							// case where every entry was skipped for a blank path.
							String serverPath=mLocalImagePathList.isEmpty()?null:mLocalImagePathList.get(0).getServerPath();
							if(!TextUtils.isEmpty(serverPath)){
								// The current time in milliseconds is set as the view's tag and is
								// also passed to the loader.
								String  timetemp=String.valueOf(new Date().getTime());
								mHandWriteSign.setTag(timetemp);
								String localpath=mLocalImagePathList.get(0).getLocalPath();
								mImageLoader.displayImage(0, null, DeliveryReceiptDetailActivity.this, null, null, null, null, serverPath, timetemp, serverPath, mHandWriteSign, false, 0, localpath, new ImageLoader.OnImageLoadListener() {
									
									@Override
									public void onImageLoad(int flag, View view, Integer obj, String path,
											Bitmap bitmap) {
										if (view != null) {
											ImageView imageView=(ImageView)view;
											if (bitmap != null) {
												imageView.setImageBitmap(bitmap);
											} else {
												// When the loader delivers no bitmap, the
												// default_img drawable is shown in its place.
												imageView
														.setImageDrawable(getResources()
																.getDrawable(
																		R.drawable.default_img));
											}
										}									
									}
									
									@Override
									public void onError(Integer obj) {
										
									}
								});

							}
						}
						// The location row is hidden first. Each non-empty Position overwrites the
						// text, so the last non-empty entry is shown, and the row stays hidden
						// when none is non-empty.
						llLocation.setVisibility(View.GONE);
						if(arrayPosition!=null&&arrayPosition.length()>0){
							for (int position = 0; position < arrayPosition.length(); position++) {
								JSONObject jsonpos = arrayPosition
										.getJSONObject(position);
								if (jsonpos.has("Position")) {
									if (!StringUtils.isEmpty(jsonpos.getString("Position"))) {
										tvLocation.setText(jsonpos
												.getString("Position"));
										llLocation.setVisibility(View.VISIBLE);
									}
								}
							}
						}
						
						// Scrolls to a vertical offset of 20 pixels once all content is filled.
						mScrollView.smoothScrollTo(0, 20);

					} else {
						// Statuses -4, -990, -3 and -2 count as a login problem and open the
						// re-login dialog (异常登录, abnormal login) with the server message. The
						// progress dialog then closes at the end of onSuccess. Any other status
						// shows the message as a toast, closes the dialog and returns early.
						if(jsonObject.getInt("Status") == -4||jsonObject
								.getInt("Status") == -990||jsonObject.getInt("Status") == -3||jsonObject.getInt("Status") == -2){
							AlertAnimateUtil.showReLoginDialog(DeliveryReceiptDetailActivity.this, "异常登录", jsonObject.getString("Message"));

						}else{
							ToastUtil.showShortToast(DeliveryReceiptDetailActivity.this,
									jsonObject.getString("Message"));
							ProcessDialogUtils.closeProgressDilog();						
							return;
						}
					}
				} catch (JSONException e) {
					// Views filled before the failing key keep their new values. Only the steps
					// after it are skipped, and a parse-error toast (数据解析异常) is shown.
					e.printStackTrace();
					ToastUtil.showShortToast(DeliveryReceiptDetailActivity.this,
							"数据解析异常");
				} catch (NumberFormatException e) {
					e.printStackTrace();
					ToastUtil.showShortToast(DeliveryReceiptDetailActivity.this,
							"数据解析异常");
				}
				ProcessDialogUtils.closeProgressDilog();

			}			

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				// On a network failure the dialog is closed first, then 网络异常 (network error) is
				// shown.
				ProcessDialogUtils.closeProgressDilog();
				ToastUtil.showShortToast(DeliveryReceiptDetailActivity.this,
						"网络异常");
			}
		});

	}
	
	/**
	 * Rewrites a server date string as yyyy-MM-dd. SimpleDateFormat.parse(String) reads from the
	 * start and ignores trailing text, so a value with a time part comes back as its date part
	 * only. Text that cannot be parsed is returned unchanged, and an empty string returns empty. A
	 * null argument throws NullPointerException at the equals call.
	 */
	@SuppressLint("SimpleDateFormat")
	private String FormatDate(String datestring) {
		String returnDate = "";
		if (!datestring.equals("")) {
			// This initial Date is never formatted: parse replaces it, or the method returns
			// early.
			Date parsedDate = new Date();
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
			try {
				parsedDate = simpleDateFormat.parse(datestring);
			} catch (ParseException e) {
				e.printStackTrace();
				return datestring;
			}
			returnDate = simpleDateFormat.format(parsedDate);
		}
		return returnDate;
	}

}
