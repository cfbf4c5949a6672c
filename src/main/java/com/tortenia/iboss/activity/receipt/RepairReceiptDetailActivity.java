/*
 * Shows the detail page for one repair receipt, using the IDs passed in the launching Intent's
 * extras. onCreate sets up the status bar, reads the server address and login values from the
 * "user" preferences, binds the views and then calls init. init posts a GetRepairReceiptDetail
 * request to the DKSMD.aspx service and, on success, fills the views from the response's Result
 * object. Result holds four arrays: Table (header fields), Table1 (line items, built into a list
 * adapter), ImagePath (photos shown in a grid) and Position (location text). A progress dialog is
 * shown before the request and closed on every path of both callbacks.
 */
package com.tortenia.iboss.activity.receipt;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.SystemBarTintManager;
import com.tortenia.iboss.adapter.DetailImgAdapter;
import com.tortenia.iboss.adapter.RepairReceiptDetailAdapter;
import com.tortenia.iboss.model.ImagePath;
import com.tortenia.iboss.model.RepairReceiptDetailInfo;
import com.tortenia.iboss.net.AsyncHttpCilentUtil;
import com.tortenia.iboss.net.AsyncHttpClient;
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

public class RepairReceiptDetailActivity extends Activity {
	/**
	 * Header text views, filled from the Table rows in onSuccess; several also get their
	 * visibility changed there.
	 */
	private TextView title,repaircodedetail,RepairNodetail,ArrangementNodetail,ReceiptFlag,
					RepairAddressdetail,CustomerNamedetail,repairReceiptTypeDetail,
					ServiceStaffNamedetail,ReceiptTimedetail,CompleteReceivablesdetail,
					NextInstallDatedetail,ReceiptAmountdetail,receiptstatedetail;
	/**
	 * Repairgridview wraps the photo grid, locationlindetail wraps Locationdetail, and textlin is
	 * hidden along with NextInstallDatedetail.
	 */
	private LinearLayout Repairgridview,locationlindetail,textlin;
	private MyListView repairlist;
	private List<RepairReceiptDetailInfo> list;
	private RepairReceiptDetailAdapter adapter;
	private ImageView imback;
	private GridView gview;
	private SharedPreferences preferences;
	/**
	 * The server address parts come from preferences and build both the request URL and every
	 * photo URL; ID, ArrangementID and RecReceiptNo come from the Intent extras and are sent as
	 * RepairID, ArrangementID and ReceiptNo.
	 */
	private String serverAddressIp, serverAddressPort,ID,ArrangementID,RecReceiptNo;
	/**
	 * Stays null until the response has at least one photo entry; the grid's click handler passes
	 * this list to the image browser.
	 */
	private List<ImagePath> imgpathLists;
	private DetailImgAdapter imgadapter;
	private ScrollView scrollView;
	private AsyncHttpClient client;
	private TextView Locationdetail;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_repair_receipt_detail);
		// Translucent status bars and the tint manager are only applied from KitKat up; older
		// devices keep the default bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.oldred);
		}
		// preferences must be set before init runs, because init reads the account and session
		// values from it again for the request.
		preferences = getSharedPreferences("user", Context.MODE_PRIVATE);
		serverAddressIp=preferences.getString("ServerAddressIp", "");
		serverAddressPort=preferences.getString("ServerAddressPort", "");
		client = AsyncHttpCilentUtil.getInstance(this);
		// Views have to be bound before the code below sets title, imback and locationlindetail,
		// and before setonclick and init use them.
		findviewbyid();
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Without extras the three IDs stay null and are still put into the request.
		if(bundle!=null){
			ID=bundle.getString("ID");
			ArrangementID=bundle.getString("ArrangementID");
			RecReceiptNo=bundle.getString("RecReceiptNo");
		}
		title.setVisibility(View.VISIBLE);
		title.setText("维修回执明细");
		imback.setVisibility(View.VISIBLE);
		// Stays hidden unless a Position entry in the response shows it.
		locationlindetail.setVisibility(View.GONE);
		setonclick();
		// Runs last, after the IDs, the preferences and the client have all been set up.
		init();
	}

	@SuppressLint("InlinedApi")
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}
	
	private void setonclick() {
		imback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The clicked position is used as an index into imgpathLists. It lines up with the grid
		// because the grid's adapter is built from that same list.
		gview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				//进入图片浏览器             
				ViewUtil.imageBrower(position, imgpathLists, RepairReceiptDetailActivity.this);
			}
		});
	}

	/**
	 * Only looks up views from the inflated layout, so it must run after setContentView.
	 */
	private void findviewbyid(){
		title=(TextView) findViewById(R.id.tv_center);
		imback=(ImageView) findViewById(R.id.iv_left);
		gview=(GridView) findViewById(R.id.repairdetailview);
		scrollView=(ScrollView) findViewById(R.id.repairscrollView);
		repairlist=(MyListView) findViewById(R.id.repairitem);
		repaircodedetail=(TextView) findViewById(R.id.repaircodedetail);
		RepairNodetail=(TextView) findViewById(R.id.RepairNodetail);
		ArrangementNodetail=(TextView) findViewById(R.id.ArrangementNodetail);
		RepairAddressdetail=(TextView) findViewById(R.id.RepairAddressdetail);
		CustomerNamedetail=(TextView) findViewById(R.id.CustomerNamedetail);
		ServiceStaffNamedetail=(TextView) findViewById(R.id.ServiceStaffNamedetail);
		repairReceiptTypeDetail=(TextView) findViewById(R.id.repairReceiptTypeDetail);
		ReceiptTimedetail=(TextView) findViewById(R.id.ReceiptTimedetail);
		ReceiptAmountdetail=(TextView) findViewById(R.id.ReceiptAmountdetail);
		CompleteReceivablesdetail=(TextView) findViewById(R.id.CompleteReceivablesdetail);
		NextInstallDatedetail=(TextView) findViewById(R.id.NextInstallDatedetail);
		textlin=(LinearLayout) findViewById(R.id.textlin);
		ReceiptFlag=(TextView) findViewById(R.id.ReceiptFlagdetail);
		Repairgridview=(LinearLayout) findViewById(R.id.Repairgridview);
		locationlindetail=(LinearLayout) findViewById(R.id.locationlindetail);
		Locationdetail=(TextView) findViewById(R.id.Locationdetail);
		receiptstatedetail=(TextView) findViewById(R.id.receiptstatedetail);
	}
	private void init() {
		// The dialog opened here is closed in onSuccess or onFailure; each branch of onSuccess
		// reaches closeProgressDilog exactly once.
		ProcessDialogUtils.showProcessDialog(RepairReceiptDetailActivity.this);
		RequestParams params=new RequestParams();
		params.put("Action", "GetRepairReceiptDetail");
		params.put("AccountCode", preferences.getString("AccountCode", ""));
		params.put("UserCode", preferences.getString("UserCode", ""));
		params.put("UserPassword", preferences.getString("UserPassword", ""));
		params.put("SessionKey", preferences.getString("SessionKey", ""));
		params.put("RepairID", ID);
		params.put("ArrangementID", ArrangementID);
		params.put("ReceiptNo", RecReceiptNo);
		
		// The URL is assembled from the stored IP and port, and photo URLs later use the same base
		// followed by /WebService/.
		client.post("http://" + serverAddressIp + ":" + serverAddressPort + "/WebService/SMD/DKSMD.aspx",params,new AsyncHttpResponseHandler(RepairReceiptDetailActivity.this){
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				
				try {
					JSONObject jsonObject=new JSONObject(content);
					int status=jsonObject.getInt("Status");
					// Status 0 means success and fills the page; four other codes open the
					// re-login dialog; any other status shows the server Message as a toast.
					if(status==0){
						JSONObject js = jsonObject.getJSONObject("Result");
						JSONArray arrInfo=js.getJSONArray("Table");
						JSONArray arrayDetails=js.getJSONArray("Table1");
						JSONArray arrayPhotos=js.getJSONArray("ImagePath");
						JSONArray arraylocation=js.getJSONArray("Position");
						// Each Table row overwrites the same views, so with several rows the last
						// row's values stay on screen; keys that are missing leave the layout text
						// unchanged.
						for(int i=0;i<arrInfo.length();i++){
							JSONObject json=arrInfo.getJSONObject(i);
							if(json.has("ReceiptNo")){
								repaircodedetail.setText(json.getString("ReceiptNo"));
							}
							if(json.has("RepairNo")){
								RepairNodetail.setText(json.getString("RepairNo"));
							}
							if(json.has("ArrangementNo")){
								ArrangementNodetail.setText(json.getString("ArrangementNo"));
							}
							if(json.has("Address")){
								RepairAddressdetail.setText(json.getString("Address"));
							}
							if(json.has("CustomerName")){
								CustomerNamedetail.setText(json.getString("CustomerName"));
							}
							if(json.has("ServiceStaffName")){
								ServiceStaffNamedetail.setText(json.getString("ServiceStaffName"));
							}
							if(json.has("ReceiptTime")){
								ReceiptTimedetail.setText(FormatDate(json.getString("ReceiptTime")));
							}
							// The isNull check skips JSON null. The string is parsed into a Double
							// and passed to NumberUtil for display.
							if(json.has("ReceiptAmount")&&!json.isNull("ReceiptAmount")){
								ReceiptAmountdetail.setText(NumberUtil.DoubleToString(new Double(json.getString("ReceiptAmount"))));
							}
							if(json.has("CompleteReceivables")&&!json.isNull("CompleteReceivables")){
								CompleteReceivablesdetail.setText(NumberUtil.DoubleToString(new Double(json.getString("CompleteReceivables"))));
							}
							// Holds the recReceiptType flag. It stays false when the key is
							// absent, and the NextInstallDate step below reads it.
							boolean isRecReceiptType=false;
							if(json.has("recReceiptType")){
								isRecReceiptType=json.getBoolean("recReceiptType");
								if(isRecReceiptType){
									repairReceiptTypeDetail.setText("撤销回执");
								}else{
									repairReceiptTypeDetail.setText("回执");
								}
							}
							if(json.has("ReceiptFlag")){
								boolean isReceiptFlag=json.getBoolean("ReceiptFlag");
								if(isReceiptFlag){
									ReceiptFlag.setText("是");
								}else{
									ReceiptFlag.setText("否");
								}
							}
							// The date is only left visible when the row has NextInstallDate and
							// recReceiptType is true. In every other case the text may still be
							// set, but NextInstallDatedetail and textlin are hidden.
							if(json.has("NextInstallDate")&&isRecReceiptType){
								NextInstallDatedetail.setText(FormatDate(json.getString("NextInstallDate")));
							}else{
								if(json.has("NextInstallDate")){
									NextInstallDatedetail.setText(FormatDate(json.getString("NextInstallDate")));
								}
								NextInstallDatedetail.setVisibility(View.GONE);
								textlin.setVisibility(View.GONE);
							}
							
							// Only codes 0, 1 and 2 set a label; any other value leaves
							// receiptstatedetail as it was.
							if(json.has("ReceiptStatus")){
								int states=json.getInt("ReceiptStatus");
								switch (states) {
								case 0:
									receiptstatedetail.setText("再安排");
									break;
								case 1:
									receiptstatedetail.setText("完成");
									break;
								case 2:
									receiptstatedetail.setText("部分完成");
									break;
								default:
									break;
								}
							}
						}
						// A new list is built on each successful response and handed to a new
						// adapter, so nothing carries over from earlier data.
						list = new ArrayList<RepairReceiptDetailInfo>();
						for(int j = 0; j < arrayDetails.length(); j++){
							JSONObject jsonObjectone =arrayDetails.getJSONObject(j);
							RepairReceiptDetailInfo info = new RepairReceiptDetailInfo();
							if (jsonObjectone.has("DetailID")) {
								info.setDetailID(jsonObjectone.getInt("DetailID"));
							}
							if (jsonObjectone.has("ReceiptID")) {
								info.setReceiptID(jsonObjectone.getInt("ReceiptID"));
							}
							if (jsonObjectone.has("RepairDetailID")) {
								info.setRepairDetailID(jsonObjectone.getInt("RepairDetailID"));
							}
							if (jsonObjectone.has("SalesNo")) {
								info.setSalesNo(jsonObjectone.getString("SalesNo"));
							}
							// optInt returns 0 when DecimalPlaces is missing, so rows without it
							// are shown as whole numbers.
							int decimalPlaces=jsonObjectone.optInt("DecimalPlaces");
							if (jsonObjectone.has("CustomerCode")) {
								info.setCustomerCode(jsonObjectone.getString("CustomerCode"));
							}
							if (jsonObjectone.has("RepairNo")) {
								info.setRepairNo(jsonObjectone.getString("RepairNo"));
							}
							if (jsonObjectone.has("CodeID")) {
								info.setCodeID(jsonObjectone.getInt("CodeID"));
							}
							if(jsonObjectone.has("RepairQuantity")){
								String repairQuantity=jsonObjectone.getString("RepairQuantity");
								if (repairQuantity != null && repairQuantity.length() > 0) {
									// With 0 decimals the value is cut to an int, not rounded:
									// "3.7" becomes "3". With 2 decimals it becomes "%.2f", giving
									// "3.70".
									if(decimalPlaces==0){
										info.setRepairQuantity(String.valueOf(new Double(repairQuantity).intValue()));
									}else{
										repairQuantity = String.format("%." + decimalPlaces + "f",
												Double.parseDouble(repairQuantity));
										info.setRepairQuantity(repairQuantity);
									}
								}
							}
							if (jsonObjectone.has("Address")) {
								info.setAddress(jsonObjectone.getString("Address"));
							}
							if(jsonObjectone.has("ReceiptQuantity")){
								// optDouble yields NaN for a null or non-numeric value. (int)NaN
								// gives "0", while the formatted branch gives "NaN".
								double receiptQuantity=jsonObjectone.optDouble("ReceiptQuantity");
								if(decimalPlaces==0){
									info.setReceiptQuantity(String.valueOf((int)receiptQuantity));
								}else{
									String receiptQuan=String.format("%." + decimalPlaces + "f", receiptQuantity);
									info.setReceiptQuantity(receiptQuan);
								}
								
							}
							if (jsonObjectone.has("Code")) {
								info.setCode(jsonObjectone.getString("Code"));
							}
							if (jsonObjectone.has("OnlyCode")) {
								info.setOnlyCode(jsonObjectone.getString("OnlyCode"));
							}
							if (jsonObjectone.has("GoodsName")) {
								info.setGoodsName(jsonObjectone.getString("GoodsName"));
							}
							if (jsonObjectone.has("ExpandAttribute")) {
								info.setExpandAttribute(jsonObjectone.getString("ExpandAttribute"));
							}
							if (jsonObjectone.has("ExpandAttribute2")) {
								info.setExpandAttributeTwo(jsonObjectone.getString("ExpandAttribute2"));
							}
							if (jsonObjectone.has("BrandName")) {
								info.setBrandName(jsonObjectone.getString("BrandName"));
							}
							if (jsonObjectone.has("KindName")) {
								info.setKindName(jsonObjectone.getString("KindName"));
							}
							if (jsonObjectone.has("VarietyName")) {
								info.setVarietyName(jsonObjectone.getString("VarietyName"));
							}
							if (jsonObjectone.has("SeriesName")) {
								info.setSeriesName(jsonObjectone.getString("SeriesName"));
							}
							if (jsonObjectone.has("UnitName")) {
								info.setUnitName(jsonObjectone.getString("UnitName"));
							}
							if (jsonObjectone.has("DecimalPlaces")) {
								info.setDecimalPlaces(jsonObjectone.getInt("DecimalPlaces"));
							}
							if (jsonObjectone.has("Package")) {
								info.setPackage(jsonObjectone.getInt("Package"));
							}
							if (jsonObjectone.has("Weight")) {
								// Always six decimals no matter what DecimalPlaces says, e.g. 1.5
								// becomes "1.500000"; a value that is not numeric falls back to 0.
								double weight=jsonObjectone.optDouble("Weight", 0);
								String weightStr=String.format("%.6f", weight);
								info.setWeight(weightStr);
							}
							if (jsonObjectone.has("Acreage")) {
								double acreage=jsonObjectone.optDouble("Acreage", 0);
								String  acreageStr=String.format("%.6f", acreage);
								info.setAcreage(acreageStr);
							}
							if (jsonObjectone.has("Specification")) {
								info.setSpecification(jsonObjectone.getString("Specification"));
							}
							if (jsonObjectone.has("ColorNumber")) {
								info.setColorNumber(jsonObjectone.getString("ColorNumber"));
							}
							if (jsonObjectone.has("WarrantyDate")) {
								info.setWarrantyDate(FormatDate(jsonObjectone.getString("WarrantyDate")));
							}
							if (jsonObjectone.has("ReceiptRemarks")) {
								info.setReceiptRemarks(jsonObjectone.getString("ReceiptRemarks"));
							}
							if (jsonObjectone.has("M2")) {
								info.setSquare(jsonObjectone.getDouble("M2"));
							}
							if (jsonObjectone.has("Box")) {
								info.setBox(jsonObjectone.getDouble("Box"));
							}
							if (jsonObjectone.has("Remarks")) {
								info.setRemarks(jsonObjectone.getString("Remarks"));
							}
							if(jsonObjectone.has("CirculateType")){
								info.setCirculateType(String.valueOf(jsonObjectone.getInt("CirculateType")));
							}
							if(jsonObjectone.has("FinishQuantity")){
								double finishQuantity=jsonObjectone.optDouble("FinishQuantity");
								if(decimalPlaces==0){
									info.setFinishQuantity(String.valueOf((int)finishQuantity));
								}else{
									String finishQuantityStr=String.format("%." + decimalPlaces + "f", finishQuantity);
									info.setFinishQuantity(finishQuantityStr);
								}
							}
							list.add(info);
						}
						adapter=new RepairReceiptDetailAdapter(RepairReceiptDetailActivity.this,list);
						repairlist.setDividerHeight(0);
						repairlist.setAdapter(adapter);
						
						// Entries whose ImagePath is empty are skipped, so imgpathLists can end up
						// empty even when the array is not.
						if(arrayPhotos!=null&&arrayPhotos.length()>0){
							imgpathLists=new ArrayList<ImagePath>();
							for(int j=0;j<arrayPhotos.length();j++){
								JSONObject jo=arrayPhotos.optJSONObject(j);
								String sourcepath=jo.optString("ImagePath");
								if(sourcepath!=null&&sourcepath.length()!=0){
									ImagePath imagePath=new ImagePath();
									// Each photo keeps two paths: the server URL built from the
									// relative path, and a local cache file path.
									String serverPath="http://"+serverAddressIp+":"+serverAddressPort+"/WebService/"+sourcepath;
									imagePath.setServerPath(serverPath);
									String rootPath=CommonUtil.getRootFilePath();
									String fileDir=rootPath+"/iboss/cache";
									File cacheDir=new File(fileDir);
									if(!cacheDir.exists()){
										cacheDir.mkdirs();
									}
									// The cache file name is the MD5 of the relative server path
									// plus ".jpg", so the same photo always maps to the same file
									// in the iboss/cache folder.
									String imgName = Md5Utils.encode(sourcepath) + ".jpg";
									File imageFile = new File(cacheDir.getAbsolutePath(), imgName);
									// Creates an empty placeholder file when none exists. An
									// IOException is only printed, and the path is still recorded.
									if (!imageFile.exists()) {
										try {
											imageFile.createNewFile();
										} catch (IOException e) {
											e.printStackTrace();
										}
									}
									String localpath = imageFile.getAbsolutePath();
									imagePath.setLocalPath(localpath);
									imgpathLists.add(imagePath);
								}
							}
						}
						// The grid is hidden first and only shown again when at least one photo
						// path was collected.
						Repairgridview.setVisibility(View.GONE);
						if(imgpathLists!=null&&imgpathLists.size()>0){
							imgadapter=new DetailImgAdapter(imgpathLists,RepairReceiptDetailActivity.this);
							gview.setAdapter(imgadapter);
							Repairgridview.setVisibility(View.VISIBLE);
						}
						// Each entry that has Position shows the location row and overwrites the
						// text, so the last such entry is what remains.
						for(int k=0;k<arraylocation.length();k++){
							JSONObject jsonData=arraylocation.getJSONObject(k);
							if(jsonData.has("Position")){
								locationlindetail.setVisibility(View.VISIBLE);
								Locationdetail.setText(jsonData.getString("Position"));
							}
						}
						// Called only after all views are filled, so the scroll works on the final
						// layout.
						scrollView.smoothScrollTo(0, 20);
					}else if(jsonObject.getInt("Status") == -4 || jsonObject.getInt("Status") == -990||jsonObject.getInt("Status") == -3|| jsonObject.getInt("Status") == -2){
						AlertAnimateUtil.showReLoginDialog(RepairReceiptDetailActivity.this,"异常登录",jsonObject.getString("Message"));
					}else{
						ToastUtil.showShortToast(RepairReceiptDetailActivity.this,jsonObject.getString("Message"));
						ProcessDialogUtils.closeProgressDilog();
						return;
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtil.showShortToast(RepairReceiptDetailActivity.this, "数据异常");
				}
				// Closes the dialog for the success, re-login and JSON-error paths.
				ProcessDialogUtils.closeProgressDilog();
			}
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				ProcessDialogUtils.closeProgressDilog();
				ToastUtil.showShortToast(RepairReceiptDetailActivity.this, "网络异常");
			}
		});
		
	}
	/**
	 * 回滚到顶部
	 */
	public void scrollUp(){
		scrollView.fullScroll(ScrollView.FOCUS_UP);
	}
	
	@SuppressLint("SimpleDateFormat")
	private String FormatDate(String datestring){
		String returnDate = "";
		if (!datestring.equals("")) {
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
