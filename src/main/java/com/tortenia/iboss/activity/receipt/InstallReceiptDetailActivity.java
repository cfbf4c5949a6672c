/*
 * Loads and shows the details of one installation receipt. onCreate reads the server address from
 * the "user" shared preferences and the receipt keys from the launching Intent, then binds the
 * views. init posts one request, and its callback fills the header fields, a list of detail rows,
 * an image grid and a position line from the JSON reply. serverAddressIP and serverAddressPort
 * build both the request URL and each image URL. imgpathLists is filled in the callback and read
 * by the grid click listener. The progress dialog opened in init is closed once the reply has been
 * handled or the request fails.
 */
package com.tortenia.iboss.activity.receipt;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.SystemBarTintManager;
import com.tortenia.iboss.adapter.DetailImgAdapter;
import com.tortenia.iboss.adapter.InstallReceiptDetailAdapyer;
import com.tortenia.iboss.model.ImagePath;
import com.tortenia.iboss.model.InstallReceiptDetailInfo;
import com.tortenia.iboss.net.AsyncHttpCilentUtil;
import com.tortenia.iboss.net.AsyncHttpClient;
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

public class InstallReceiptDetailActivity extends Activity {
	private TextView title;
	private ImageView back;
	private TextView ReceiptNo;
	private TextView recReceiptType;
	private TextView TCustomerName;
	private TextView ReceiptDate;
	private TextView InstallNo;
	private TextView arrangementNo;
	private TextView InstallAddress;
	private TextView Receivables;
	private TextView CompleteReceivables;
	private TextView ReceiptAmount;
	private TextView ReceivablesType;
	private TextView ReceiptFlag;
	private TextView ReceiptType;
	private ListView receiptlist;
	private List<InstallReceiptDetailInfo> list;
	private TextView NextInstallDate;
	private InstallReceiptDetailAdapyer adapter;
	private GridView gview;//图片目录
	private DetailImgAdapter imgadapter;
	/**
	 * Installation ID taken from the "InstallationID" extra and sent unchanged as a request
	 * parameter; it stays null when the Intent carries no extras.
	 */
	private String ID;
	private String arrangementID;
	private SharedPreferences preferences;
	private AsyncHttpClient client;
	private ScrollView scrollView;

	/**
	 * Starts as "", but Bundle.getString replaces it with null when extras exist and the
	 * "RecReceiptNo" key is absent.
	 */
	private String recReceiptNo = "";
	private String serverAddressIP = "";
	private String serverAddressPort = "";
	
	/**
	 * Stays null until a reply has a non-empty image array. Grid items share its indices because
	 * the grid adapter is built from this same list.
	 */
	private List<ImagePath> imgpathLists;
	private LinearLayout InstallGridview;
	private TextView location;
	private LinearLayout layoutlocation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_install_receipt_detail);
		// The translucent status flag exists only from API 19. On those versions the tint manager
		// paints the status bar area with the given color.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.oldred);
		}
		// The same "user" preferences also supply the account, user, password and session fields
		// that init sends with the request.
		preferences = this.getSharedPreferences("user", Context.MODE_PRIVATE);
		serverAddressIP = preferences.getString("ServerAddressIp", "");
		serverAddressPort = preferences.getString("ServerAddressPort", "");
		client = AsyncHttpCilentUtil.getInstance(this);
		// Must run before the title and back views are touched below and before init and
		// setonclick, which both use the bound fields.
		findviewbyid();// 通过Id找到控件
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			ID = bundle.getString("InstallationID");
			arrangementID = bundle.getString("ArrangementID");
			recReceiptNo = bundle.getString("RecReceiptNo");
		}
		title.setVisibility(View.VISIBLE);
		title.setText("安装回执明细");
		back.setVisibility(View.VISIBLE);
		init();
		setonclick();
	}

	/**
	 * Changes only the translucent-status bit. OR sets it and AND-with-complement clears it, so
	 * every other window flag is kept.
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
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

	private void findviewbyid() {
		title = (TextView) findViewById(R.id.tv_center);
		back = (ImageView) findViewById(R.id.iv_left);
		ReceiptNo = (TextView) findViewById(R.id.ReceiptNo);
		recReceiptType = (TextView) findViewById(R.id.recReceiptType);
		TCustomerName = (TextView) findViewById(R.id.CustomerNameid);
		ReceiptDate = (TextView) findViewById(R.id.ReceiptDate);
		InstallNo = (TextView) findViewById(R.id.installNoid);
		arrangementNo = (TextView) findViewById(R.id.arrangementNo);
		InstallAddress = (TextView) findViewById(R.id.intstallAddressid);
		Receivables = (TextView) findViewById(R.id.Receivablesid);
		CompleteReceivables = (TextView) findViewById(R.id.CompleteReceivablesid);
		ReceiptAmount = (TextView) findViewById(R.id.ReceiptAmountsid);
		ReceivablesType = (TextView) findViewById(R.id.ReceivablesTypeid);
		ReceiptFlag = (TextView) findViewById(R.id.ReceiptFlagid);
		ReceiptType = (TextView) findViewById(R.id.ReceiptTypeid);
		NextInstallDate = (TextView) findViewById(R.id.NextinstallDateid);
		receiptlist = (ListView) findViewById(R.id.receiptitem);
		scrollView = (ScrollView) findViewById(R.id.sv_activity_install_receipt_detail_scrollView);
		InstallGridview=(LinearLayout) findViewById(R.id.installgridview);
		gview = (GridView) findViewById(R.id.installdetailview);
		location = (TextView) findViewById(R.id.mlocation);
		layoutlocation = (LinearLayout) findViewById(R.id.layoutlocation);
	}

	private void setonclick() {
		// Detail rows take clicks, but the handler does nothing.
		receiptlist.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
			}
		});

		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				InstallReceiptDetailActivity.this.finish();
			}
		});

		// Because the grid adapter is built from imgpathLists, a tapped position indexes that list
		// directly when the image browser opens.
		gview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ViewUtil.imageBrower(position, imgpathLists, InstallReceiptDetailActivity.this);
			}
		});
	}

	/**
	 * Shows the progress dialog before posting, so every completion path below has to close it.
	 */
	private void init() {
		ProcessDialogUtils.showProcessDialog(this);
		RequestParams params = new RequestParams();
		params.put("Action", "GetInstallationReceiptDetail");
		params.put("AccountCode", preferences.getString("AccountCode", ""));
		params.put("UserCode", preferences.getString("UserCode", ""));
		params.put("UserPassword", preferences.getString("UserPassword", ""));
		params.put("SessionKey", preferences.getString("SessionKey", ""));
		params.put("InstallationID", ID);
		params.put("ArrangementID", arrangementID);
		params.put("RecReceiptNo", recReceiptNo);
		// The server address and port come from preferences. Image URLs in the callback are built
		// from the same parts.
		String path = "http://" + serverAddressIP + ":" + serverAddressPort + "/WebService/SMD/DKSMD.aspx";
		client.post(path, params, new AsyncHttpResponseHandler(this) {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {
					JSONObject jsonObject = new JSONObject(content);
					// Status 0 renders the data. -4, -990, -3 and -2 open the re-login dialog. Any
					// other value only toasts the server's Message.
					int status = jsonObject.getInt("Status");
					if (status == 0) {// 查询成功后
						// 获取json对象中名为"Result"的json对象
						JSONObject js = jsonObject.getJSONObject("Result");
						// 获取json对象js中名为"Table"的json数组
						JSONArray arraytableHead = js.getJSONArray("Table");
						// 获取json对象js中名为"Table1"的json数组
						JSONArray arraytableNoDetail = js.getJSONArray("Table1");
						//获取json对象js中名为"ImagePath"的json数组
						JSONArray arrayPhotos=js.getJSONArray("ImagePath");
						// getJSONArray throws JSONException when any of these four keys is
						// missing. That jumps to the catch before any view is filled.
						JSONArray arrayPosition=js.getJSONArray("Position");
						// Each header row writes to the same views, so with several rows the last
						// one's values remain.
						for (int i = 0; i < arraytableHead.length(); i++) {
							// 获取json数组arraytableHead中的第i条记录
							JSONObject json = arraytableHead.getJSONObject(i);
							if (json.has("ReceiptNo")) {
								ReceiptNo.setText(json.getString("ReceiptNo"));
							}
							if (json.has("ArrangementNo")) {
								arrangementNo.setText(json.getString("ArrangementNo"));
							}
							if (json.has("recReceiptType")) {
								String type = json.getString("recReceiptType");
								// Accepts both boolean and numeric forms. Any other value leaves
								// the text as it was.
								if("false".equals(type) || "0".equals(type)) {
									recReceiptType.setText("回执");
								}
								if("true".equals(type) || "1".equals(type)) {
									recReceiptType.setText("撤销回执");
								}
							}
							if (json.has("CustomerName")) {
								TCustomerName.setText(json.getString("CustomerName"));
							}
							if (json.has("ReceiptTime")) {
								ReceiptDate.setText(FormatDate(json.getString("ReceiptTime")));
							}
							if (json.has("InstallationNo")) {
								InstallNo.setText(json.getString("InstallationNo"));
							}
							if (json.has("Address")) {
								InstallAddress.setText(json.getString("Address"));
							}
							// isNull is true for a missing key or JSON null, which guards the
							// getString call. A value such as "1234.5" becomes a Double before
							// NumberUtil formats it.
							if (!json.isNull("Receivables") && !StringUtils.isEmpty(json.getString("Receivables"))) {
								Receivables.setText(NumberUtil
										.DoubleToString(new Double(json
												.getString("Receivables"))));
							}
							if (!json.isNull("CompleteReceivables") && !StringUtils.isEmpty(json.getString("CompleteReceivables"))) {
								CompleteReceivables.setText(NumberUtil
										.DoubleToString(new Double(json
												.getString("CompleteReceivables"))));
							}
							if (!json.isNull("ReceiptAmount") && !StringUtils.isEmpty(json.getString("ReceiptAmount"))) {
								ReceiptAmount.setText(NumberUtil
										.DoubleToString(new Double(json
												.getString("ReceiptAmount"))));
							}
							if (json.has("ReceivablesType")) {
								ReceivablesType.setText(String.valueOf(json
										.getInt("ReceivablesType")));
							}
							// optBoolean gives false for a missing or non-boolean value, so such
							// rows show 否.
							if (json.optBoolean("ReceiptFlag")) {
								ReceiptFlag.setText("是");
							} else {
								ReceiptFlag.setText("否");
							}
							// Defaults to 0 when the key is absent. Only 1 and 3 set a text, so
							// other values leave ReceiptType as laid out. A next install date is
							// shown only for type 3.
							int flagReceiptType = 0;
							if (json.has("ReceiptType")) {
								flagReceiptType = json.getInt("ReceiptType");
							}
							if (flagReceiptType == 1) {
								ReceiptType.setText("完成");
							}
							if (flagReceiptType == 3) {
								ReceiptType.setText("推迟安装");
							}
							if (flagReceiptType == 3) {
								if (json.has("NextInstallDate")) {
									NextInstallDate.setText(FormatDate(json.getString("NextInstallDate")));
								}
							}
						}
						list = new ArrayList<InstallReceiptDetailInfo>();
						for (int j = 0; j < arraytableNoDetail.length(); j++) {
							JSONObject jsonObjectDetail = arraytableNoDetail
									.getJSONObject(j);
							InstallReceiptDetailInfo info = new InstallReceiptDetailInfo();
							info.setDetailID(jsonObjectDetail.optInt("DetailID"));
							info.setInstallID(jsonObjectDetail.optInt("InstallationDetailID"));
							if (jsonObjectDetail.has("SourceFromName")) {
								info.setSourceFromName(jsonObjectDetail.getString("SourceFromName"));
							}
							if (jsonObjectDetail.has("SourceFrom")) {
								info.setSourceFrom(jsonObjectDetail.getInt("SourceFrom"));
							}
							// Missing DecimalPlaces gives 0. With 0 a quantity of "12.75" is cut
							// to "12" by intValue. With 2 it prints "12.75", and "3" becomes
							// "3.00". String.format uses the device's default locale.
							int decimalPlaces = jsonObjectDetail.optInt("DecimalPlaces");
							if (jsonObjectDetail.has("InvoiceNo")) {
								info.setInvoiceNo(jsonObjectDetail.getString("InvoiceNo"));
							}
							if (jsonObjectDetail.has("InvoiceID")) {
								info.setInvoiceID(jsonObjectDetail.getInt("InvoiceID"));
							}
							if (jsonObjectDetail.has("InvoiceDetailID")) {
								info.setInvoiceDetailID(jsonObjectDetail.getInt("InvoiceDetailID"));
							}
							if (jsonObjectDetail.has("InstallationQuantity")) {
								String installationQuantity = jsonObjectDetail.getString("InstallationQuantity");
								// The length check skips empty strings, so the quantity setter is
								// not called for them.
								if(installationQuantity != null && installationQuantity.length() > 0) {
									if(decimalPlaces == 0) {
										info.setInstallQuantity(String.valueOf(new Double(installationQuantity).intValue()));
									} else {
										installationQuantity = String.format("%." + decimalPlaces + "f", Double.parseDouble(installationQuantity));
										info.setInstallQuantity(installationQuantity);
									}
								}
							}
							if (jsonObjectDetail.has("ReceiptQuantity")) {
								String receiptQuantity = jsonObjectDetail.getString("ReceiptQuantity");
								if(receiptQuantity != null && receiptQuantity.length() > 0) {
									if(decimalPlaces == 0) {
										info.setReceiptQuantity(String.valueOf(new Double(receiptQuantity).intValue()));
									} else {
										receiptQuantity = String.format("%." + decimalPlaces + "f", Double.parseDouble(receiptQuantity));
										info.setReceiptQuantity(receiptQuantity);
									}
								}
							}
							if (jsonObjectDetail.has("ReceiptRemarks")) {
								info.setReceiptRemarks(jsonObjectDetail.getString("ReceiptRemarks"));
							}
							if (jsonObjectDetail.has("SalesNo")) {
								info.setSalesNo(jsonObjectDetail.getString("SalesNo"));
							}
							if (jsonObjectDetail.has("ReceiptType")) {
								info.setReceiptType(jsonObjectDetail.getInt("ReceiptType"));
							}
							if (jsonObjectDetail.has("Code")) {
								info.setCode(jsonObjectDetail.getString("Code"));
							}
							if (jsonObjectDetail.has("OnlyCode")) {
								info.setOnlyCode(jsonObjectDetail.getString("OnlyCode"));
							}
							if (jsonObjectDetail.has("GoodsName")) {
								info.setGoodsName(jsonObjectDetail.getString("GoodsName"));
							}
							if (jsonObjectDetail.has("ExpandAttribute")) {
								info.setExpandAttribute(jsonObjectDetail.getString("ExpandAttribute"));
							}
							if (jsonObjectDetail.has("ExpandAttribute2")) {
								info.setExpandAttributeTwo(jsonObjectDetail.getString("ExpandAttribute2"));
							}
							if (jsonObjectDetail.has("BrandName")) {
								info.setBrandName(jsonObjectDetail.getString("BrandName"));
							}
							if (jsonObjectDetail.has("KindName")) {
								info.setKindName(jsonObjectDetail.getString("KindName"));
							}
							if (jsonObjectDetail.has("VarietyName")) {
								info.setVarietyName(jsonObjectDetail.getString("VarietyName"));
							}
							if (jsonObjectDetail.has("SeriesName")) {
								info.setSeriesName(jsonObjectDetail.getString("SeriesName"));
							}
							if (jsonObjectDetail.has("UnitName")) {
								info.setUnitName(jsonObjectDetail.getString("UnitName"));
							}
							if (jsonObjectDetail.has("Package")) {
								info.setPackage(jsonObjectDetail.getString("Package"));
							}
							if (jsonObjectDetail.has("Weight")) {
								String weight = jsonObjectDetail.getString("Weight");
								if(weight != null && weight.length() > 0) {
									// Weight and area always get six decimals whatever
									// DecimalPlaces says: "1.5" becomes "1.500000".
									weight = String.format("%.6f", Double.parseDouble(weight));
									info.setWeight(weight);
								}
							}
							if (jsonObjectDetail.has("Acreage")) {
								String acreage = jsonObjectDetail.getString("Acreage");
								if(acreage != null && acreage.length()	> 0) {
									acreage = String.format("%.6f", Double.parseDouble(acreage));
									info.setAcreage(acreage);
								}
							}
							if(jsonObjectDetail.has("CirculateType")) {
								info.setCirculateType(jsonObjectDetail.getString("CirculateType"));
							}
							if(jsonObjectDetail.has("Box")) {
								info.setBox(jsonObjectDetail.getString("Box"));
							}
							if(jsonObjectDetail.has("Piece")) {
								info.setPiece(jsonObjectDetail.getString("Piece"));
							}
							if(jsonObjectDetail.has("M2")) {
								info.setSquare(jsonObjectDetail.getString("M2"));
							}
							if(jsonObjectDetail.has("OtherContact")) {
								info.setOtherContact(jsonObjectDetail.getString("OtherContact"));
							}
							// Inserting at index 0 puts each new row in front, so the list shows
							// rows in reverse of the server's order.
							list.add(0, info);
						}
						adapter = new InstallReceiptDetailAdapyer(InstallReceiptDetailActivity.this,list);
						// Rows are drawn without divider lines.
						receiptlist.setDividerHeight(0);
						receiptlist.setAdapter(adapter);
						
						if (arrayPhotos!=null&&arrayPhotos.length()>0) {
							imgpathLists=new ArrayList<ImagePath>();
							for (int i = 0; i < arrayPhotos.length(); i++) {
								JSONObject jo=arrayPhotos.optJSONObject(i);
								// optString returns "" for a missing key, and such entries are
								// skipped without adding a path.
								String sourcepath=jo.optString("ImagePath");
								if (sourcepath==null||sourcepath.length()==0) {
									continue;
								}
								ImagePath imagePath=new ImagePath();
								// The image's relative path is appended under /WebService/ on the
								// same host and port as the request.
								String serverPath="http://"+serverAddressIP+":"+serverAddressPort+"/WebService/"+sourcepath;
								imagePath.setServerPath(serverPath);
								// Cache folder under the root path returned by CommonUtil. It is
								// created, with any missing parents, on first use.
								String rootPath = CommonUtil.getRootFilePath();
								String fileDir = rootPath + "/iboss/cache";
								File cacheDir = new File(fileDir);
								if (!cacheDir.exists()) {
									cacheDir.mkdirs();
								}
								// The name is the MD5 of the relative path plus ".jpg", so the
								// same source always maps to the same cache file. createNewFile
								// leaves an empty file when none exists, and a failure is only
								// logged.
								String imgName = Md5Utils.encode(sourcepath) + ".jpg";
								File imageFile = new File(cacheDir.getAbsolutePath(),imgName);
								if (!imageFile.exists()) {
									try {
										imageFile.createNewFile();
									} catch (IOException e) {
										e.printStackTrace();
									}
								}
								String localpath=imageFile.getAbsolutePath();
								imagePath.setLocalPath(localpath);
								imgpathLists.add(imagePath);
							}
						}
						// The grid is hidden first and shown only when at least one image path was
						// collected, so a reply without images keeps it hidden.
						InstallGridview.setVisibility(View.GONE);
						if (imgpathLists!=null&&imgpathLists.size()>0) {
							imgadapter=new DetailImgAdapter(imgpathLists,InstallReceiptDetailActivity.this);
							gview.setAdapter(imgadapter);
							InstallGridview.setVisibility(View.VISIBLE);
						}
						
						// Hidden unless some entry has a non-empty Position. With several entries
						// the last non-empty one is the text left showing.
						layoutlocation.setVisibility(View.GONE);
						if (arrayPosition!=null&&arrayPosition.length()>0) {
							for (int i = 0; i < arrayPosition.length(); i++) {
								JSONObject jsonpos=arrayPosition.getJSONObject(i);
								if (jsonpos.has("Position")&&!StringUtils.isEmpty(jsonpos.getString("Position"))) {
									location.setText(jsonpos.getString("Position"));
									layoutlocation.setVisibility(View.VISIBLE);
								}
							}
						}
						//设置滚动至顶部
						scrollView.smoothScrollTo(0, 20);
					} else if (jsonObject.getInt("Status") == -4 ||  jsonObject.getInt("Status") == -990 ||jsonObject.getInt("Status") == -3 || jsonObject.getInt("Status") == -2) {
						// The progress dialog is still open here. Execution falls through to the
						// close call after the try block.
						AlertAnimateUtil.showReLoginDialog(InstallReceiptDetailActivity.this, "异常登录", jsonObject.getString("Message"));
					} else {
						// This branch closes the dialog itself and returns, skipping the shared
						// close call after the try block.
						ToastUtil.showShortToast(InstallReceiptDetailActivity.this, jsonObject.getString("Message"));
						ProcessDialogUtils.closeProgressDilog();
						return;
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtil.showShortToast(InstallReceiptDetailActivity.this, "数据解析失败");
				}
				ProcessDialogUtils.closeProgressDilog();
			}

			@Override
			public void onFailure(Throwable error, String content) {
				// The network or HTTP failure path. It closes the dialog and shows a generic
				// network error.
				super.onFailure(error, content);
				ProcessDialogUtils.closeProgressDilog();
				ToastUtil.showShortToast(
						InstallReceiptDetailActivity.this, "网络异常");
			}
		});
	}

	// 时间格式转换
	private String FormatDate(String datestring) {
		// Returns "" for an empty input. Otherwise it parses the leading yyyy-MM-dd part of the
		// text and formats it back, so any time part after the day is dropped. Text that does not
		// start with that pattern is returned unchanged.
		String returnDate = "";
		if (!datestring.equals("")) {
			// This placeholder value is always replaced by the parse result or skipped by the
			// early return.
			Date parsedDate = new Date();
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
					"yyyy-MM-dd");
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
