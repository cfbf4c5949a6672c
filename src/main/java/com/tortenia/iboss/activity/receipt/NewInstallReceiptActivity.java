/*
 * Lets a user pick an installation order by number (typed with server suggestions, scanned, or
 * passed in the launch Intent), loads its header and detail lines, and records a receipt for it.
 * The receipt carries a state (complete or delayed with a date), a settlement method and amount,
 * up to nine photos and an optional location. Each server call runs on a new HandlerThread whose
 * Handler is kept in mHandlerSave. The runnable posts the JSON reply to a main-thread Handler, or
 * sends failures to exceptionHandler, and those handlers quit the worker looper before parsing.
 * The string fields below carry the loaded order and the chosen payment between the dialogs, the
 * validation on submit and SaveRunnable. Static lists on Comment and Bimp.tempSelectBitmap are
 * shared with the dialogs and photo screens and are cleared on destroy. A load must succeed
 * (loadcheck false) before submit will save.
 */
package com.tortenia.iboss.activity.receipt;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.SystemBarTintManager;
import com.tortenia.iboss.activity.photo.AlbumActivity;
import com.tortenia.iboss.activity.photo.CaptureActivity;
import com.tortenia.iboss.activity.photo.GalleryActivity;
import com.tortenia.iboss.adapter.NewInstallReceiptAdapter;
import com.tortenia.iboss.adapter.NewInstallReceiptGridViewAdapter;
import com.tortenia.iboss.adapter.PayTypeInfoAdapter;
import com.tortenia.iboss.adapter.ReadStateAdapter;
import com.tortenia.iboss.constant.Comment;
import com.tortenia.iboss.map.NoMapLocationActivity;
import com.tortenia.iboss.model.NewInstallReceiptInfo;
import com.tortenia.iboss.model.PayTypeInfo;
import com.tortenia.iboss.model.StateInfo;
import com.tortenia.iboss.model.TimePickerInfo;
import com.tortenia.iboss.net.AsyncHttpCilentUtil;
import com.tortenia.iboss.net.AsyncHttpClient;
import com.tortenia.iboss.photo.util.Bimp;
import com.tortenia.iboss.photo.util.ImageItem;
import com.tortenia.iboss.photo.util.Res;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.BitmapUtils;
import com.tortenia.iboss.utils.CameraImage;
import com.tortenia.iboss.utils.CommonUtil;
import com.tortenia.iboss.utils.NumberUtil;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.StringUtils;
import com.tortenia.iboss.utils.ToastUtil;

import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @describe 新增安装回执单类
 */
public class NewInstallReceiptActivity extends Activity {

	// 文件操作
	// 打开图库的请求码
	private static final int RESULT_LOAD_IMAGE = 100;
	// 打开相机的请求码
	private static final int RESULT_CAPTURE_IMAGE = 101;
	// 扫描条码的请求码
	private static final int RESULT_SCAN_BARCODE = 102;
	// 地图的请求码
	private static final int MAP_REQUEST_CODE = 10;

	/**
	 * Login details and server address, read from the "user" preferences in onCreate; every
	 * request below sends these credentials and builds its URL from this IP and port.
	 */
	private String serverAddressIp = "";// 服务器Ip
	private String serverAddressPort = "";// 端口号
	private String accountCode = "";// 账套
	public String userCode = "";// 用户
	private String password = "";// 密码
	private String sessionKey = "";// session
	private String licenseCode;// 许可
	/**
	 * Text handed to scanRunnable for suggestions; Scan sets it just before starting the lookup
	 * thread.
	 */
	private String getplancode = "";// 单号
	/**
	 * "1" means complete and "3" means delayed; "" means none. It decides whether the date picker
	 * opens, whether payment can be chosen, which checks submit runs and what ReceiptType is sent.
	 */
	private String receipt_stateid = "";// 回执状态ID
	private String nextInstallDate = "";// 推迟日期
	/**
	 * The order number committed for loading. It is empty when nothing is loaded, and the state,
	 * payment and clear taps do nothing while it is empty.
	 */
	private String splancode = "";
	/**
	 * Filled by the payment dialog. An empty SettlementType makes SaveRunnable send an empty
	 * ReceiptEarnestData, and tapping the payment field empties it before the dialog opens.
	 */
	private String SettlementType = "";// 结算方式ID
	private String SettlementTypeName = "";// 结算方式名称
	/**
	 * Set from the picked payment method, then overwritten on submit by the amount typed in
	 * paymentnumber ("0" when blank).
	 */
	private String ReceivableSum = "";// 应收金额
	private String ExistsHandlingFee = "";// 是否有手续费
	private String earnestFee = "";// 定金
	/**
	 * Filled from the loaded order header when present, and replaced by the remarks of the picked
	 * payment method.
	 */
	private String Remarks = "";// 备注
	/**
	 * Installation ID taken from the loaded header row; it is sent in the request, the header,
	 * every detail object and the earnest object.
	 */
	private String InstallID = "";// 安装ID
	private String BusinessOrganization = "";// 业务组织
	private String SalesMan = "";// 业务员
	private String CustomerID = "";// 客户ID

	private List<NameValuePair> requestParam;
	/**
	 * Suggestion strings from the last successful number lookup; they back aAdapterScan.
	 */
	public List<String> listScan;
	private SharedPreferences preferences;
	private GridView receiptimgrid;// 图片控件
	private ImageView btsure;// 提交

	// 标题
	private TextView title;// 标题
	private ImageView imback;// 返回
	private LinearLayout imLayout;// 图片布局
	// 业务详细信息
	public AutoCompleteTextView plancode;// 单号
	private LinearLayout imlin;// 条码的LinearLayout
	private TextView costomername;// 客户名
	private EditText remarks;// 客户备注
	private TextView cast;// 应收金额
	private TextView mServicePeople;// 服务员
	private TextView installstate;// 安装状态
	private TextView paymenttype;// 结算方式
	private EditText paymentnumber;// 回执金额
	private TextView delaydate;// 推迟日期
	private ListView receiptitemlist;// 回执明细
	/**
	 * Location button, the row that shows the picked location, and its text; the text is sent as
	 * Position on save.
	 */
	private View positionImg;
	private LinearLayout positionLin;
	private TextView position;

	/**
	 * Icons beside state, payment and delay date; the text watchers switch each one between the
	 * clear icon and the arrow, depending on whether its field has text.
	 */
	private ImageView imone;
	private ImageView imtwo;
	private ImageView imthree;
	private LinearLayout clearone;
	private LinearLayout cleartwo;
	private LinearLayout clearthree;

	// 选择图片
	private View camera;// 打开相机
	// 打开照片
	private View mPicture;

	// 日期
	private Date mArrangeDate;
	/**
	 * Year-month-day picker for the delay date; it is created in initDate, which must run before
	 * onBackPressed can query it.
	 */
	private TimePickerInfo mTimePickerInfo;
	// 时间
	private String currentDate;

	/**
	 * Null until the first successful load with detail rows. Its list is the one that submit
	 * validates and SaveRunnable serializes, and each load replaces it.
	 */
	private NewInstallReceiptAdapter adapterDetail;

	/**
	 * Created on the first onResume over the shared Bimp.tempSelectBitmap list, so the grid shows
	 * whatever that list holds.
	 */
	private NewInstallReceiptGridViewAdapter adapterPhoto;// 图片

	private String picturePath;// 图片路径

	/**
	 * Submit moves focus here before it reads any field, which takes focus off the field being
	 * edited.
	 */
	private EditText focusEdt;// 获取焦点

	/**
	 * Result code returned to the launching screen after a successful save, when this screen was
	 * started with extras.
	 */
	private int RESULT_CODE = 60;// 结果码
	/**
	 * The launch extras. When non-null, a successful save returns a result and finishes instead of
	 * staying open for another order.
	 */
	private Bundle bundle = null;// 启动参数

	/**
	 * Delete mode for the photo grid. A long press toggles it, the back key turns it off first,
	 * and opening the album or camera resets it.
	 */
	private boolean isShowDelete = false;// 是否显示删除

	private AsyncHttpClient client;

	/**
	 * The outstanding amount shown in cast is receivables minus receiptedAmount; for example 1000
	 * and 400 leave 600.
	 */
	private double receivables;// 应收
	private double receiptedAmount;// 已经回执金额

	/**
	 * Stays true until a load reply with status 0 arrives, and is set back to true after a
	 * successful save; while true, submit refuses to save.
	 */
	private boolean loadcheck = true;// 是否尚未加载数据

	/**
	 * Server paths of uploaded images, each followed by a comma; SaveRunnable drops the last comma
	 * before sending.
	 */
	private StringBuffer imagePathBufferList;// 图片路径

	/**
	 * Set by UploadImg when any image fails; SaveRunnable then stops without posting the receipt.
	 */
	private boolean uploadFailed = false;// 图片上传是否失败

	// 下拉动态查询
	public ArrayAdapter<String> aAdapterScan;

	/**
	 * Handler of the most recently started worker thread. Each new request overwrites it, and
	 * every result or failure handler empties its queue and quits its looper.
	 */
	private Handler mHandlerSave;

	/**
	 * 更新GridView的Handler
	 */
	@SuppressLint("HandlerLeak")
	Handler hand = new Handler() {
		// Refreshes the photo grid when a message with what 1 arrives; other values are ignored.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				adapterPhoto.notifyDataSetChanged();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	// 扫描程序
	private Runnable scanRunnable = new Runnable() {

		// Runs on the scanThread. It asks the server for order numbers matching getplancode, then
		// posts the raw reply to handlerScan, or a network-error message to exceptionHandler.
		public void run() {
			try {
				List<NameValuePair> requestParam = new ArrayList<NameValuePair>();
				requestParam.add(new BasicNameValuePair("Action",
						"GetInstallationNo"));
				requestParam.add(new BasicNameValuePair("AccountCode",
						accountCode));
				requestParam.add(new BasicNameValuePair("UserCode", userCode));
				requestParam.add(new BasicNameValuePair("UserPassword",
						password));
				requestParam.add(new BasicNameValuePair("SessionKey", sessionKey));
				requestParam.add(new BasicNameValuePair("InstallationNo",
						getplancode));
				String result = client
						.post("http://" + serverAddressIp + ":"
								+ serverAddressPort + "/WebService/SMD/DKSMD.aspx",
								requestParam, NewInstallReceiptActivity.this);
				Bundle b = new Bundle();
				b.putString("Result", result);
				Message m = new Message();
				m.what = 0;
				m.setData(b);
				handlerScan.sendMessage(m);
			} catch (Exception e) {
				e.printStackTrace();
				Bundle b = new Bundle();
				b.putString("message", "网络异常");
				Message m = new Message();
				m.what = 0;
				m.setData(b);
				exceptionHandler.sendMessage(m);
			}
			// Looper.myLooper() here is the worker's own looper, because run executes on that
			// thread; quitting it ends the thread.
			Looper.myLooper().quit();
		}
	};

	/**
	 * 扫描 Handler
	 */
	@SuppressLint("HandlerLeak")
	Handler handlerScan = new Handler() {

		// Handles the number-lookup reply. Status 0 rebuilds the suggestion adapter from each
		// InstallationNo; statuses -4, -990, -3 and -2 open the re-login dialog; any other status
		// toasts the server message.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				String result = msg.getData().getString("Result");
				// Stops the worker thread before parsing, so a failure while parsing does not
				// leave it running.
				if (mHandlerSave != null) {
					mHandlerSave.removeCallbacksAndMessages(null);
					mHandlerSave.getLooper().quit();
				}
				try {
					// A null or non-JSON reply throws here, and the catch below shows the
					// network-error toast.
					JSONObject jo = new JSONObject(result);
					int status = jo.optInt("Status");
					String message = jo.getString("Message");
					if (status == 0) {
						JSONArray array = jo.getJSONArray("Result");
						listScan = new ArrayList<String>();
						for (int i = 0; i < array.length(); i++) {
							JSONObject jsonObject = array.getJSONObject(i);
							listScan.add(jsonObject.getString("InstallationNo"));
						}
						aAdapterScan = new ArrayAdapter<String>(
								getApplicationContext(),
								R.layout.autocompeltetextview_item, listScan);
						plancode.setAdapter(aAdapterScan);
						aAdapterScan.notifyDataSetChanged();
					} else if (status == -4 || status == -990 || status == -3
							|| status == -2) {
						AlertAnimateUtil.showReLoginDialog(
								NewInstallReceiptActivity.this, "异常登录",
								message);
					} else {
						ToastUtil.showShortToast(
								NewInstallReceiptActivity.this, message);
					}
				} catch (Exception e) {
					ProcessDialogUtils.closeProgressDilog();
					e.printStackTrace();
					ToastUtil.showShortToast(NewInstallReceiptActivity.this,
							"网络异常");
				}
				break;

			default:
				break;
			}
		}

	};

	// 弹出回执时获取结算方式
	private Runnable PayRunnable = new Runnable() {

		// Fetches the settlement methods available to the user on the PayThread; the reply goes to
		// handlerPay.
		public void run() {
			try {
				List<NameValuePair> requestParam = new ArrayList<NameValuePair>();
				requestParam.add(new BasicNameValuePair("Action",
						"GetReceivableWay"));
				requestParam.add(new BasicNameValuePair("AccountCode",
						accountCode));
				requestParam.add(new BasicNameValuePair("UserCode", userCode));
				requestParam.add(new BasicNameValuePair("UserPassword",
						password));
				requestParam.add(new BasicNameValuePair("SessionKey", sessionKey));

				String result = client
						.post("http://" + serverAddressIp + ":"
								+ serverAddressPort + "/WebService/SMD/DKSMD.aspx",
								requestParam, NewInstallReceiptActivity.this);
				Bundle b = new Bundle();
				b.putString("Result", result);
				Message m = new Message();
				m.what = 0;
				m.setData(b);
				handlerPay.sendMessage(m);
			} catch (Exception e) {
				e.printStackTrace();
				Bundle b = new Bundle();
				b.putString("message", "网络异常");
				Message m = new Message();
				m.what = 0;
				m.setData(b);
				exceptionHandler.sendMessage(m);
			}
		}
	};

	/**
	 * 结算方式 Handler
	 */
	@SuppressLint("HandlerLeak")
	Handler handlerPay = new Handler() {

		// Turns each payment row into a PayTypeInfo, stores the list in Comment.payTypeInfoLists
		// and opens the picker dialog. Any missing field makes getInt or getString throw, and the
		// whole reply is then reported as a network error.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				ProcessDialogUtils.closeProgressDilog();
				String result = msg.getData().getString("Result");
				if (mHandlerSave != null) {
					mHandlerSave.removeCallbacksAndMessages(null);
					mHandlerSave.getLooper().quit();
				}
				try {
					JSONObject jo = new JSONObject(result);
					int status = jo.optInt("Status");
					String message = jo.getString("Message");
					if (status == 0) {
						JSONArray array = jo.getJSONArray("Result");

						List<PayTypeInfo> list = new ArrayList<PayTypeInfo>();
						for (int i = 0; i < array.length(); i++) {
							JSONObject json = array.getJSONObject(i);
							PayTypeInfo info = new PayTypeInfo();
							info.setSettlementType(json
									.getInt("SettlementType"));
							info.setSettlementTypeName(json
									.getString("SettlementTypeName"));
							info.setReceivableSum(json
									.getDouble("ReceivableSum"));
							info.setEarnestFee(json.getDouble("EarnestFee"));
							info.setExistsHandlingFee(json
									.getBoolean("ExistsHandlingFee"));
							info.setRemarks(json.getString("Remarks"));
							info.setSalesID(json.getInt("SalesID"));
							info.setValueFlag(json.getInt("ValueFlag"));
							list.add(info);
						}
						// showltDialog reads this list and filters it; picking an item clears it
						// again.
						Comment.payTypeInfoLists = list;
						showltDialog();
					} else if (status == -4 || status == -990 || status == -3
							|| status == -2) {
						AlertAnimateUtil.showReLoginDialog(
								NewInstallReceiptActivity.this, "异常登录",
								message);
					} else {
						ToastUtil.showShortToast(
								NewInstallReceiptActivity.this, message);
					}
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtil.showShortToast(NewInstallReceiptActivity.this,
							"网络异常");
				}
				break;

			default:
				break;
			}
		}

	};

	// 保存信息
	private Runnable SaveRunnable = new Runnable() {

		// Builds and sends the receipt on the SaveThread. The header array holds one object, the
		// detail array holds one object per line in adapterDetail, and the earnest array is sent
		// only when a method was picked. Photos are uploaded first on this same thread, and their
		// returned paths are sent as ImagePath.
		public void run() {
			try {
				List<NameValuePair> requestParam = new ArrayList<NameValuePair>();
				requestParam.add(new BasicNameValuePair("Action",
						"SaveInstallationReceipt"));
				requestParam.add(new BasicNameValuePair("AccountCode",
						accountCode));
				requestParam.add(new BasicNameValuePair("UserCode", userCode));
				requestParam.add(new BasicNameValuePair("UserPassword",
						password));
				requestParam.add(new BasicNameValuePair("SessionKey", sessionKey));
				requestParam.add(new BasicNameValuePair("InstallationID", InstallID));
				requestParam.add(new BasicNameValuePair("Position", position.getText().toString()));
				requestParam.add(new BasicNameValuePair(
						"LicenseCode", licenseCode));

				JSONArray jsarrayHead = new JSONArray();
				JSONObject jsonHead = new JSONObject();
				// Appending "" turns each value into a string, so the server receives text in
				// these fields.
				jsonHead.put("ReceiptType", receipt_stateid + "");
				jsonHead.put("NextInstallDate", nextInstallDate);
				jsonHead.put("InstallationID", InstallID);
				jsonHead.put("CustomerID", CustomerID);
				jsonHead.put("ReceivableSum", ReceivableSum + "");
				jsonHead.put("BusinessOrganization", BusinessOrganization);
				jsonHead.put("SalesMan", SalesMan);
				jsarrayHead.put(jsonHead);
				String ReceiptData = jsarrayHead.toString();
				requestParam
						.add(new BasicNameValuePair("ReceiptData", ReceiptData));

				// 安装明细表
				JSONArray jsarrayDetail = new JSONArray();
				// Each line's ReceiptQuantity was already normalized by the submit handler to the
				// line's decimal places before SaveInfo started this thread.
				for (NewInstallReceiptInfo item : adapterDetail.getmList()) {
					JSONObject jsonDetail = new JSONObject();
					jsonDetail.put("DetailID", item.getDetailID());
					jsonDetail.put("InstallationID", InstallID);
					// Lines without a sales detail send an empty string for SalesDetailID.
					if (StringUtils.isEmpty(item
							.getSalesDetailID())) {
						jsonDetail.put("SalesDetailID", "");
					} else {
						jsonDetail.put("SalesDetailID",
								item.getSalesDetailID());
					}
					jsonDetail.put("PaveStyle", item.getPaveStyle());
					jsonDetail.put("InstallationQuantity",
							item.getInstallQuantity());
					jsonDetail.put("SourceFrom", item.getSourceFrom());
					jsonDetail.put("ReceiptQuantity",
							item.getReceiptQuantity());
					jsonDetail.put("ReceiptType", item.getReceipstate());
					jsonDetail.put("ReceiptRemarks",
							item.getReceipremark() + "");
					jsarrayDetail.put(jsonDetail);
				}
				String ReceiptDetailData = jsarrayDetail.toString();
				requestParam.add(new BasicNameValuePair("ReceiptDetailData",
						ReceiptDetailData));

				// With no method picked, the earnest data parameter is still sent, as an empty
				// string.
				if (SettlementType == null || SettlementType.length() == 0) {
					requestParam.add(new BasicNameValuePair(
							"ReceiptEarnestData", ""));
				} else {
					// 收款明细表
					JSONArray jsarrayEarnestData = new JSONArray();
					JSONObject jsonEarnestData = new JSONObject();
					jsonEarnestData.put("InstallationID", InstallID);
					jsonEarnestData.put("SettlementType", SettlementType);
					jsonEarnestData.put("SettlementTypeName",
							SettlementTypeName);
					jsonEarnestData.put("ReceivableSum", ReceivableSum + "");
					jsonEarnestData.put("EarnestFee", earnestFee + "");
					jsonEarnestData.put("ExistsHandlingFee",
							ExistsHandlingFee + "");
					jsonEarnestData.put("Remarks", Remarks + "");
					jsarrayEarnestData.put(jsonEarnestData);
					String ReceiptEarnestData = jsarrayEarnestData.toString();
					requestParam.add(new BasicNameValuePair(
							"ReceiptEarnestData", ReceiptEarnestData));
				}

				// Only when photos are selected. UploadImg runs synchronously here, so every image
				// is posted before the receipt.
				if (Bimp.tempSelectBitmap != null
						&& Bimp.tempSelectBitmap.size() > 0) {
					UploadImg();
					// On failure UploadImg has already messaged exceptionHandler, which closes the
					// progress dialog and quits this thread, so this runnable returns without
					// posting.
					if (uploadFailed) {
						return;
					}
					String imageList = imagePathBufferList.toString();
					if (imageList.length() > 0) {
						// Drops the trailing comma; for example "a.jpg,b.jpg," becomes
						// "a.jpg,b.jpg".
						imageList = imageList.substring(0, imageList.length() - 1);
					}
					requestParam.add(new BasicNameValuePair("ImagePath",
							imageList));
				}

				String result = client
						.post("http://" + serverAddressIp + ":"
								+ serverAddressPort + "/WebService/SMD/DKSMD.aspx",
								requestParam, NewInstallReceiptActivity.this);
				Bundle b = new Bundle();
				b.putString("Result", result);
				Message m = new Message();
				m.what = 0;
				m.setData(b);
				handlerSave.sendMessage(m);
			} catch (Exception e) {
				e.printStackTrace();
				Bundle b = new Bundle();
				b.putString("message", "网络异常");
				Message m = new Message();
				m.what = 0;
				m.setData(b);
				exceptionHandler.sendMessage(m);
			}
		}
	};

	/**
	 * 保存 Handler
	 */
	@SuppressLint("HandlerLeak")
	Handler handlerSave = new Handler() {

		// Handles the save reply. Status 0 resets the form, sets loadcheck so a new load is
		// needed, and clears the state lists and selected photos. If the screen was launched with
		// extras, it returns RESULT_CODE and finishes; in every status-0 case the server message
		// is toasted.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				ProcessDialogUtils.closeProgressDilog();
				String result = msg.getData().getString("Result");
				if (mHandlerSave != null) {
					mHandlerSave.removeCallbacksAndMessages(null);
					mHandlerSave.getLooper().quit();
				}
				try {
					JSONObject jo = new JSONObject(result);
					int status = jo.optInt("Status");
					String message = jo.getString("Message");
					if (status == 0) {
						loadcheck = true;
						imLayout.setVisibility(View.GONE);
						positionLin.setVisibility(View.GONE);
						position.setText("");
						plancode.setText("");
						splancode = "";
						costomername.setText("");
						remarks.setText("");
						cast.setText("");
						installstate.setText("");
						receipt_stateid = "";
						Comment.readStateFilterInfos.clear();
						Comment.readStateInfos.clear();
						receiptitemlist.setVisibility(View.GONE);
						paymenttype.setText("");
						paymentnumber.setText("");
						delaydate.setText("");

						if (Bimp.tempSelectBitmap != null
								&& Bimp.tempSelectBitmap.size() > 0) {
							Bimp.tempSelectBitmap.clear();
							adapterPhoto.notifyDataSetChanged();
						}

						// This tests the field. The Bundle declared inside this block shadows it
						// only within the block and carries the result back.
						if (bundle != null) {
							plancode.setEnabled(true);
							Intent intent = new Intent();
							Bundle bundle = new Bundle();
							bundle.putString("RESULT_CODE", String
									.valueOf(RESULT_CODE));
							intent.putExtras(bundle);
							setResult(RESULT_CODE, intent);
							finish();
						}
						ToastUtil.showShortToast(NewInstallReceiptActivity.this,
								message);
					} else if (status == -4 || status == -990 || status == -3
							|| status == -2) {
						AlertAnimateUtil.showReLoginDialog(
								NewInstallReceiptActivity.this, "异常登录",
								message);
					} else {
						ToastUtil.showShortToast(
								NewInstallReceiptActivity.this, message);
					}
				} catch (Exception e) {
					ProcessDialogUtils.closeProgressDilog();
					e.printStackTrace();
					ToastUtil.showShortToast(NewInstallReceiptActivity.this,
							"网络异常");
				}
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Loads the order named by splancode on the DataThread; the reply goes to handler.
	 */
	private Runnable DataRunnable = new Runnable() {

		public void run() {
			try {
				List<NameValuePair> requestParam = new ArrayList<NameValuePair>();
				requestParam.add(new BasicNameValuePair("Action",
						"GetInstallationForNewReceipt"));
				requestParam.add(new BasicNameValuePair("AccountCode",
						accountCode));
				requestParam.add(new BasicNameValuePair("UserCode", userCode));
				requestParam.add(new BasicNameValuePair("UserPassword",
						password));
				requestParam.add(new BasicNameValuePair("SessionKey", sessionKey));
				requestParam.add(new BasicNameValuePair("InstallationNo",
						splancode));
				String result = client
						.post("http://" + serverAddressIp + ":"
								+ serverAddressPort + "/WebService/SMD/DKSMD.aspx",
								requestParam, NewInstallReceiptActivity.this);
				Bundle b = new Bundle();
				b.putString("Result", result);
				Message m = new Message();
				m.what = 0;
				m.setData(b);
				handler.sendMessage(m);
			} catch (Exception e) {
				e.printStackTrace();
				Bundle b = new Bundle();
				b.putString("message", "网络异常");
				Message m = new Message();
				m.what = 0;
				m.setData(b);
				exceptionHandler.sendMessage(m);
			}
		}
	};

	/**
	 * Common failure path for every worker. It closes the progress dialog, stops the current
	 * worker thread and toasts the text stored under "message".
	 */
	@SuppressLint("HandlerLeak")
	Handler exceptionHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				String message = msg.getData().getString("message");
				ProcessDialogUtils.closeProgressDilog();
				if (mHandlerSave != null) {
					mHandlerSave.removeCallbacksAndMessages(null);
					mHandlerSave.getLooper().quit();
				}
				ToastUtil.showShortToast(NewInstallReceiptActivity.this, message);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 获取安装单信息 Handler
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {

		// Parses the order-load reply, whose Result is a JSON string holding Table (header rows)
		// and Table1 (detail lines). Header rows fill the form; if any row is flagged as already
		// receipted, the form is cleared instead. Otherwise the detail lines become a new
		// NewInstallReceiptAdapter.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				ProcessDialogUtils.closeProgressDilog();
				Bundle b = msg.getData();
				String result = b.getString("Result");
				if (mHandlerSave != null) {
					mHandlerSave.removeCallbacksAndMessages(null);
					mHandlerSave.getLooper().quit();
				}
				try {
					JSONObject jo = new JSONObject(result);
					int status = jo.optInt("Status");
					String ReceiptFlag = "";
					String message = jo.getString("Message");
					if (status == 0) {
						// Set as soon as status is 0, before the tables are checked.
						loadcheck = false;
						// 返回的整条数据
						JSONObject js = new JSONObject(jo.getString("Result"));
						// 返回的Table数据
						String tbone = js.getString("Table");
						// 返回的Table1数据
						String tbtwo = js.getString("Table1");

						JSONArray arraytable = new JSONArray(tbone);
						JSONArray arraytableDetail = new JSONArray(tbtwo);
						// No header rows means the order has no arrangement yet; the user is told
						// and the form is cleared.
						if (arraytable == null || arraytable.length() == 0) {
							ToastUtil.showShortToast(NewInstallReceiptActivity.this,
									"该安装单未建安排单，请新建安排单");
							clearData();
						}else{
							// Each unflagged row writes over the form, so the last such row wins.
							// The first row with ReceiptFlag true stops the loop and marks the
							// order as already receipted.
							for (int i = 0; i < arraytable.length(); i++) {
								JSONObject json = arraytable.getJSONObject(i);
								if (!json.has("ReceiptFlag")
										|| !json.getBoolean("ReceiptFlag")) {
									ReceiptFlag = String.valueOf(0);
									receipt_stateid = String.valueOf(json
											.getInt("ReceiptType"));
									if (json.has("Remarks")) {
										Remarks = json.getString("Remarks");
									}
									costomername.setText(json
											.getString("CustomerName"));
									// Both amounts arrive as strings; new Double throws on an
									// empty or non-numeric value, which ends in the catch below.
									receivables = new Double(json
											.getString("Receivables"));
									receiptedAmount = new Double(json
											.getString("ReceiptedAmount"));
									cast.setText(NumberUtil
											.DoubleToString(receivables
													- receiptedAmount));
									mServicePeople.setText(json.optString("ServiceStaffName"));
									// A ReceiptType of "3" shows the delayed state with the next
									// install date; any other value shows complete with state "1".
									if ("3".equals(json.getString("ReceiptType"))) {
										installstate.setText("推迟安装");
										delaydate.setText(json.getString("NextinstallDate"));
										receipt_stateid = String.valueOf(3);
									} else {
										installstate.setText("完成");
										receipt_stateid = String.valueOf(1);
									}

									// The amount and method can be entered only while the
									// outstanding amount is above zero; for example "0" disables
									// both.
									if (cast.getText().toString() != null
											&& Double.valueOf(cast.getText()
													.toString()) > 0) {
										paymenttype.setEnabled(true);
										paymentnumber.setEnabled(true);
									} else {
										paymenttype.setEnabled(false);
										paymentnumber.setEnabled(false);
									}
									
									// Starts each loaded order with a zero receipt amount.
									paymentnumber.setText("0.00");
									
									InstallID = String.valueOf(json
											.getInt("InstallationID"));
									if (json.has("BusinessOrganization")) {
										BusinessOrganization = json
												.getString("BusinessOrganization");
									}
									if (json.has("SalesMan")) {
										SalesMan = json.getString("SalesMan");
									}
									if (json.has("CustomerID")) {
										CustomerID = json.getString("CustomerID");
									}
								} else {
									ReceiptFlag = String.valueOf(1);
									break;
								}
							}
							if (String.valueOf(1).equals(ReceiptFlag)) {
								ToastUtil.showShortToast(NewInstallReceiptActivity.this,
										"该安装单已经回执");
								clearData();
							} else {
								// Shows the photo area and builds one NewInstallReceiptInfo per
								// detail line.
								imLayout.setVisibility(View.VISIBLE);
								// 返回的安装单明细信息
								List<NewInstallReceiptInfo> listinfo = new ArrayList<NewInstallReceiptInfo>();
								for (int i = 0; i < arraytableDetail.length(); i++) {
									JSONObject json = arraytableDetail
											.getJSONObject(i);
									NewInstallReceiptInfo info = new NewInstallReceiptInfo();
									info.setOnlyCode(json.getString("OnlyCode"));
									info.setDetailID(json.getString("DetailID"));
									info.setInstallationID(json.getString("InstallationID"));
									info.setSourceFrom(json.getString("SourceFrom"));
									if (json.has("SalesDetailID")) {
										info.setSalesDetailID(json.getString("SalesDetailID"));
									}else{
										info.setSalesDetailID("");
									}
									if (json.has("InvoiceID")) {
										info.setInvoiceID(json.getString("InvoiceID"));
									}
									if (json.has("InvoiceDetailID")) {
										info.setInvoiceDetailID(json.getString("InvoiceDetailID"));
									}
									// Defaults to 0 when the line has no DecimalPlaces; it sets
									// how every quantity below is formatted.
									int decimalPlaces = 0;
									if(json.has("DecimalPlaces")){
										decimalPlaces = json.getInt("DecimalPlaces");
										info.setDecimalPlaces(decimalPlaces);
									}
									String circulateType = json.optString("CirculateType");
									info.setCirculateType(circulateType);
									// optDouble gives NaN for a missing Acreage, so this holds
									// "NaN" unless the Acreage key is read again further down.
									info.setAcreage(String.valueOf(json.optDouble("Acreage")));
									if (json.has("InstallationQuantity")) {
										String quantity = json.getString("InstallationQuantity");
										if (StringUtils.isEmpty(quantity)) {
											// Commas are stripped before parsing. For example,
											// with 2 places "1,234.5" becomes "1234.50", using the
											// default locale's decimal mark.
											info.setInstallQuantity(setMaximumFractionDigits(decimalPlaces, 0));
										}else{
											info.setInstallQuantity(setMaximumFractionDigits(decimalPlaces, Double.valueOf(quantity.replace(",", ""))));
										}
									}
									// Lines with CirculateType "1" get a rounded whole number, for
									// example 12.6 becomes "13". The rest get six decimals, for
									// example 12.6 becomes "12.600000".
									double maxReceiptQuantity = json.optDouble("MaxReceiptQuantity");
									if (info.getCirculateType().equals("1")) {
										long maximumPermitQuantity = Math.round(maxReceiptQuantity); 
										info.setMaximumReceiptQuantity(maximumPermitQuantity + "");
									} else {
										DecimalFormat dFormat = new DecimalFormat(
												"0.000000");
										String maximumPermitQuan = dFormat.format(maxReceiptQuantity);
										info.setMaximumReceiptQuantity(maximumPermitQuan);
									}
									if (json.has("FinishQuantity")) {
										String finishQuantity = json
												.getString("FinishQuantity");
										if (finishQuantity != null
												&& finishQuantity.length() > 0) {
											// With 0 places the value is truncated by intValue, so
											// "3.9" becomes "3". Otherwise it is rounded by
											// String.format, so with 2 places "3.456" becomes
											// "3.46".
											if (decimalPlaces == 0) {
												info.setInstallOkQuantity(String
														.valueOf(new Double(
																finishQuantity)
																.intValue()));
											} else {
												finishQuantity = String
														.format("%."+ decimalPlaces + "f",
																Double.parseDouble(finishQuantity));
												info.setInstallOkQuantity(finishQuantity);
											}
										}
									}
									if (json.has("OutQuantity")) {
										String outQuantity = json
												.optString("OutQuantity");
										if (outQuantity != null
												&& outQuantity.length() > 0) {
											if (decimalPlaces == 0) {
												info.setOutQuantity(String
														.valueOf(new Double(
																outQuantity)
																.intValue()));
											} else {
												outQuantity = String
														.format("%."+ decimalPlaces + "f",
																Double.parseDouble(outQuantity));
												info.setOutQuantity(outQuantity);
											}
										}
									}

									// The receipt quantity starts at the maximum the server allows
									// for this line.
									info.setReceiptQuantity(info
											.getMaximumReceiptQuantity());

									String salesDetailType = json
											.optString("SalesDetailType");
									info.setSalesDetailType(salesDetailType);

									if (json.has("ReceiptRemarks")) {
										info.setReceipremark(json
												.getString("ReceiptRemarks"));
									}
									if (json.has("Code")) {
										info.setProductCode(json
												.getString("Code"));
									}
									if (json.has("GoodsName")) {
										info.setProductName(json
												.getString("GoodsName"));
									}
									if (json.has("UnitName")) {
										info.setUnitName(json
												.getString("UnitName"));
									}
									if (json.has("Package")) {
										info.setPackage(json
												.getString("Package"));
									}
									if (json.has("Weight")) {
										info.setWeight(json
												.getString("Weight"));
									}
									if (json.has("Acreage")) {
										info.setAcreage(json
												.getString("Acreage"));
									}
									if (json.has("Box")) {
										info.setReceiptBox(json.getString("Box"));
									}
									if (json.has("Piece")) {
										info.setReceiptPiece(json
												.getString("Piece"));
									}
									if (json.has("CirculateType")) {
										info.setCirculateType(json
												.getString("CirculateType"));
									}
									// Line state taken from ReceiptType; submit applies its
									// stricter checks only to lines whose state is 5.
									if (json.has("ReceiptType")) {// 回执状态 1：完成
																	// 3:推迟安装
										info.setReceipstate(json
												.getInt("ReceiptType"));
									}
									if(json.has("PaveStyle")){
										info.setPaveStyle(json.getInt("PaveStyle"));
									}
									if(json.has("SourceFrom")){
										info.setSourceFrom(json.getString("SourceFrom"));
									}
									listinfo.add(info);
								}
								// A new adapter replaces any earlier one, so lines from a previous
								// order are dropped.
								receiptitemlist.setVisibility(View.VISIBLE);
								adapterDetail = new NewInstallReceiptAdapter(
										NewInstallReceiptActivity.this,
										listinfo);
								receiptitemlist.setAdapter(adapterDetail);
							}
						}
					} else if (status == -4 || status == -990 || status == -3
							|| status == -2) {
						AlertAnimateUtil.showReLoginDialog(
								NewInstallReceiptActivity.this, "异常登录",
								message);
					} else {
						ToastUtil.showShortToast(
								NewInstallReceiptActivity.this, message);
						clearData();
					}
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtil.showShortToast(NewInstallReceiptActivity.this,
							"网络异常");
				}
				break;

			default:
				break;
			}
		}

	};

	/**
	 * Preferences are read before any load, because the runnables send these credentials. An
	 * InstallationNo extra locks the number field and starts a load at once. The text listeners
	 * are attached later, in setonclick, so the prefilled number does not trigger a suggestion
	 * lookup.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_install_receipt);
		Res.init(this);// 初始化资源
		// Translucent, tinted status bar on KitKat and later only.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// 透明状态栏
			setTranslucentStatus(true);
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			// 设置状态栏颜色使用
			tintManager.setStatusBarTintEnabled(true);
			// 使用颜色资源
			tintManager.setStatusBarTintResource(R.color.oldred);
		}

		client = AsyncHttpCilentUtil.getInstance(this);

		preferences = getSharedPreferences("user", MODE_PRIVATE);
		userCode = preferences.getString("UserCode", "");
		accountCode = preferences.getString("AccountCode", "");
		password = preferences.getString("UserPassword", "");
		sessionKey = preferences.getString("SessionKey", "");
		serverAddressIp = preferences.getString("ServerAddressIp", "");
		serverAddressPort = preferences.getString("ServerAddressPort", "");
		licenseCode = preferences.getString("LicenseCode", "");
		findviewbyid();

		title.setVisibility(View.VISIBLE);
		title.setText("新增安装回执");

		imback.setVisibility(View.VISIBLE);
		// 开始隐藏图片布局
		imLayout.setVisibility(View.GONE);
		// 当前日期
		currentDate = CommonUtil.getCurrentDate();

		// 获取安排单号
		Intent intent = this.getIntent();
		bundle = intent.getExtras();
		if (bundle != null) {
			if (bundle.getString("InstallationNo") != null) {
				plancode.setText(bundle.getString("InstallationNo"));
				plancode.setEnabled(false);
				imlin.setEnabled(false);
				splancode = plancode.getText().toString();
				loaddata();
			}
		}
		initDate();
		setonclick();
	}

	/**
	 * The picker formats the chosen day as yyyy-MM-dd into delaydate; submit later compares that
	 * text with currentDate.
	 */
	private void initDate() {
		mTimePickerInfo = new TimePickerInfo(this, TimePickerInfo.Type.YEAR_MONTH_DAY);
		mTimePickerInfo.setCyclic(true);
		mTimePickerInfo.setCancelable(true);
		mTimePickerInfo.setOnTimeSelectListener(new TimePickerInfo.OnTimeSelectListener() {

			@SuppressLint("SimpleDateFormat")
			public void onTimeSelect(Date date) {
				SimpleDateFormat dateFormater = new SimpleDateFormat(
						"yyyy-MM-dd");
				mArrangeDate = date;
				delaydate.setText(dateFormater.format(mArrangeDate));
			}
		});
	}

	/**
	 * Sets or clears only the translucent-status bit and leaves the other window flags as they
	 * were.
	 */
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

	// id查找控件
	private void findviewbyid() {

		// Binds every view field; it must run before any code that touches them.
		imback = (ImageView) findViewById(R.id.iv_left);
		title = (TextView) findViewById(R.id.tv_center);
		plancode = (AutoCompleteTextView) findViewById(R.id.anpaicode);
		imlin = (LinearLayout) findViewById(R.id.ll_scan);
		costomername = (TextView) findViewById(R.id.kehuname);
		remarks = (EditText) findViewById(R.id.installremark);
		cast = (TextView) findViewById(R.id.needcast);
		mServicePeople = (TextView) findViewById(R.id.tv_service_people);
		installstate = (TextView) findViewById(R.id.deiverierstate);
		paymenttype = (TextView) findViewById(R.id.paymenttype);
		paymentnumber = (EditText) findViewById(R.id.paymentnumber);
		delaydate = (TextView) findViewById(R.id.delaydate);// 推迟日期
		receiptitemlist = (ListView) findViewById(R.id.receiptitemlist);// 明细列表

		btsure = (ImageView) findViewById(R.id.btsure);

		positionImg = findViewById(R.id.position);
		positionLin = (LinearLayout) findViewById(R.id.ll_body);
		position = (TextView) findViewById(R.id.positionEdt);

		// 完成回执
		imone = (ImageView) findViewById(R.id.iv_delim_one);
		// 结算方式
		imtwo = (ImageView) findViewById(R.id.iv_delim_two);
		// 推迟日期
		imthree = (ImageView) findViewById(R.id.iv_delim_three);

		clearone = (LinearLayout) findViewById(R.id.ll_clear_one);
		cleartwo = (LinearLayout) findViewById(R.id.ll_clear_two);
		clearthree = (LinearLayout) findViewById(R.id.ll_clear_three);

		// 显示选择图片
		receiptimgrid = (GridView) findViewById(R.id.receiptgrid);
		camera = findViewById(R.id.receiptCamera);// 相机
		mPicture = findViewById(R.id.receiptPic);// 照片
		imLayout = (LinearLayout) findViewById(R.id.receiptlayout);
		focusEdt = (EditText) findViewById(R.id.focus);
	}

	/**
	 * Wires every listener on the screen. The text watchers keep the icons, enabled states and
	 * amount format in step with the fields, and the submit button validates and then starts
	 * SaveInfo.
	 */
	private void setonclick() {

		// 扫描信息下拉数据
		plancode.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable editable) {
				if (editable.toString() != null || editable.toString().length() == 0) {
					aAdapterScan = new ArrayAdapter<String>(
							getApplicationContext(),
							R.layout.autocompeltetextview_item,
							new ArrayList<String>());
					plancode.setAdapter(aAdapterScan);
					aAdapterScan.notifyDataSetChanged();
				}
				if (editable.toString() != null && editable.toString().length() > 5) {
					String newText = editable.toString();
					newText = newText.trim().replace(" ", "");
					Scan(newText);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

		});

		// 照片
		mPicture.setOnClickListener(new OnClickListener() {
			// Opens the album with position 3; the selected images land in the shared photo list
			// shown by the grid.
			@Override
			public void onClick(View v) {
				//打开相册
				Intent intent = new Intent(NewInstallReceiptActivity.this,
						AlbumActivity.class);
				Bundle b = new Bundle();
				b.putInt("position", 3);
				intent.putExtras(b);
				startActivityForResult(intent, RESULT_LOAD_IMAGE);
				overridePendingTransition(R.anim.activity_translate_in,
						R.anim.activity_translate_out);
				isShowDelete = false;
				adapterPhoto.setIsShowDelete(isShowDelete);
			}
		});

		// 地图定位
		positionImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(NewInstallReceiptActivity.this, NoMapLocationActivity.class);
				startActivityForResult(intent, MAP_REQUEST_CODE);
			}
		});

		// 相机
		camera.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				CameraImage.imageCaptureAction(NewInstallReceiptActivity.this,
						RESULT_CAPTURE_IMAGE);

				isShowDelete = false;
				adapterPhoto.setIsShowDelete(isShowDelete);
			}
		});

		// 图片展示
		receiptimgrid.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int itemPosition,
					long id) {
				// 查看大图
				Intent intent = new Intent(NewInstallReceiptActivity.this,
						GalleryActivity.class);
				Bundle b = new Bundle();
				b.putInt("position", 3);
				b.putInt("ID", itemPosition);
				intent.putExtras(b);
				startActivity(intent);
			}
		});

		// 长按删除图片
		receiptimgrid
				.setOnItemLongClickListener(new OnItemLongClickListener() {

					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, int itemPosition, long id) {
						isShowDelete = !isShowDelete;
						adapterPhoto.setIsShowDelete(isShowDelete);
						adapterPhoto.shakeAnimation(view);
						return true;
					}
				});

		// 日期
		delaydate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (String.valueOf(3).equals(receipt_stateid)) {
					mTimePickerInfo.show(mArrangeDate);
				}
			}
		});

		delaydate.addTextChangedListener(new TextWatcher() {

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
				if (!delaydate.getText().toString().equals("")) {
					imthree.setImageResource(R.drawable.cleardata);
				} else {
					imthree.setImageResource(R.drawable.right);
				}
			}
		});

		paymenttype.addTextChangedListener(new TextWatcher() {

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
				if (!paymenttype.getText().toString().equals("")) {
					imtwo.setImageResource(R.drawable.cleardata);
				} else {
					imtwo.setImageResource(R.drawable.right);
				}

			}
		});

		// 结算方式
		paymenttype.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				SettlementType = "";
				if (splancode == null || splancode.length() == 0) {
				} else {
					if (String.valueOf(3).equals(receipt_stateid)) {
					} else {
						Payinfo();
					}
				}
			}
		});

		installstate.addTextChangedListener(new TextWatcher() {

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
				if (!installstate.getText().toString().equals("")) {
					imone.setImageResource(R.drawable.cleardata);
				} else {
					imone.setImageResource(R.drawable.right);
				}

				Comment.readStateInfos.clear();
				if (String.valueOf(3).equals(receipt_stateid)) {
					paymentnumber.setEnabled(false);
					paymentnumber.setText("0.00");
					paymenttype.setText("");
					if (adapterDetail != null) {
						adapterDetail.setDelay(true);
						adapterDetail.notifyDataSetChanged();
					}
				} else {
					delaydate.setText("");
					if (cast.getText().toString() != null
							&& !"".equals(cast.getText().toString())
							&& Double.valueOf(cast.getText().toString()) > 0) {
						paymentnumber.setEnabled(true);
					} else {
						paymentnumber.setEnabled(false);
					}
					if (adapterDetail != null) {
						adapterDetail.setDelay(false);
						adapterDetail.notifyDataSetChanged();
					}
				}

			}
		});

		// 状态
		installstate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (splancode == null || splancode.length() == 0) {
				} else {
					String[] data = { "完成", "推迟安装" };
					Integer[] datakey = { 1, 3 };

					List<StateInfo> statelist = new ArrayList<StateInfo>();
					for (int i = 0; i < data.length; i++) {
						StateInfo info = new StateInfo();
						info.setState(data[i]);
						info.setStateid(datakey[i]);
						statelist.add(info);
					}
					Comment.readStateFilterInfos = statelist;
					showltDialog("1");
				}
			}
		});

		// 完成回执
		clearone.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (splancode == null || splancode.length() == 0) {
				} else {
					receipt_stateid = String.valueOf(1);
					installstate.setText("完成");
				}
			}
		});

		// 结算方式
		cleartwo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (splancode == null || splancode.length() == 0) {
				} else {
					paymenttype.setText("");
					paymentnumber.setText("0.00");
				}
			}
		});

		// 推迟日期
		clearthree.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				delaydate.setText("");
			}
		});

		paymentnumber.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				double maxvalueone = 9999999999.999998;
				if (!paymentnumber.getText().toString().equals("")) {
					if (!s.toString().trim().equals(".") && !Formate(s.toString())) {
						paymentnumber.setText("");
					} else {

						// 判断小数点后是否大于6位
						if (s.toString().contains(".")
								&& s.length() - 1 - s.toString().indexOf(".") > 6) {
							// s is replaced with the cut text, so the checks below see the
							// shortened value.
							s = s.toString().subSequence(0,
									s.toString().indexOf(".") + 6 + 1);
							paymentnumber.setText(s);
							paymentnumber.setSelection(s.length());
						}

						// 首位为“.”时前面要加入“0”
						if (s.toString().trim().substring(0).equals(".")) {
							s = "0" + s;
							paymentnumber.setText(s);
							paymentnumber.setSelection(2);
						}

						// “0”后面第二位不是“.”时只保留“0”
						if (s.toString().startsWith("0")
								&& s.toString().trim().length() > 1) {
							if (!s.toString().substring(1, 2).equals(".")) {
								paymentnumber.setText(s.subSequence(0, 1));
								paymentnumber.setSelection(1);
							} else {

							}
						} else {

							// Reached only when the text does not start with 0, or is just "0".
							Double value = Double.valueOf(paymentnumber
									.getText().toString());
							if (value > maxvalueone) {
								paymentnumber.setText("9999999999.999999");
								paymentnumber.setSelection(paymentnumber.length());
								ToastUtil.showShortToast(NewInstallReceiptActivity.this,
										"输入的最大值为9999999999.999999");
							}
						}
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}

		});


		btsure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				nextInstallDate = delaydate.getText().toString();
				// 先获取焦点
				focusEdt.requestFocus();

				if (plancode.getText().toString() == ""
						|| plancode.getText().toString().equals("")) {
					ToastUtil.showShortToast(NewInstallReceiptActivity.this,
							"请输入或扫描条码");
				} else {
					if (loadcheck) {
						ToastUtil.showShortToast(NewInstallReceiptActivity.this,
								"请按回车加载条码数据！！！");
					} else {
						// A blank amount is written back as "0" and sent as "0".
						if (paymentnumber.getText().toString() == null
								|| paymentnumber.getText().toString().length() == 0) {
							paymentnumber.setText("0");
							ReceivableSum = "0";
						} else {
							ReceivableSum = paymentnumber.getText().toString();
						}
						// For example, with 600 outstanding an amount of 700 is refused, while 600
						// passes.
						if (!TextUtils.isEmpty(paymentnumber.getText()
								.toString())
								&& !TextUtils.isEmpty(cast.getText()
										.toString())
								&& Double.valueOf(paymentnumber.getText()
										.toString()) > Double.valueOf(cast
										.getText().toString())) {
							ToastUtil.showShortToast(NewInstallReceiptActivity.this,
									"回执金额不能大于应收金额");
						} else if (String.valueOf(3).equals(receipt_stateid)
								&& (delaydate.getText().toString() == null
										|| delaydate.getText().toString()
												.length() == 0)) {
							ToastUtil.showShortToast(
									NewInstallReceiptActivity.this,
									"请输入推迟日期");
						} else {
							// Only the delayed state sends a next install date; every other state
							// sends "".
							if (String.valueOf(3).equals(receipt_stateid)) {
								nextInstallDate = delaydate.getText()
										.toString();
								boolean compareResult = CommonUtil
										.CompareDate(currentDate,nextInstallDate);
								if (compareResult == false) {
									ToastUtil.showShortToast(
											NewInstallReceiptActivity.this,
											"推迟日期不能小于当前日期");
									return;
								}
							} else {
								nextInstallDate = "";
							}
							// With no adapter, the line checks are skipped.
							if (adapterDetail != null) {
								if (adapterDetail.getmList() == null
										|| adapterDetail.getmList().size() <= 0) {
									ToastUtil.showShortToast(
											NewInstallReceiptActivity.this,
											"回执单明细不能为空");
									return;
								} else {
									for (NewInstallReceiptInfo item : adapterDetail
											.getmList()) {
										if (StringUtils.isEmpty(item
												.getReceiptQuantity())) {
											ToastUtil.showShortToast(
													NewInstallReceiptActivity.this,
													"输入回执数量");
											return;
										}
										if (!(item.getSalesDetailType()
												.equals("2"))
												|| TextUtils.isEmpty(item
														.getSalesDetailType())) {
											if (Double.parseDouble(item
													.getOutQuantity()) <= 0) {
												ToastUtil.showShortToast(
														NewInstallReceiptActivity.this,
														"出库数量不能小于等于0");
												return;
											}
										}

										if (StringUtils.isEmpty(item
												.getInstallOkQuantity())) {
											item.setInstallOkQuantity("0");
										}

										if (StringUtils.isEmpty(item
												.getInstallQuantity())) {
											item.setInstallQuantity("0");
										}
										// Normalizes each line's quantity in place; for example,
										// with 2 places "1,234.567" becomes "1234.57".
										// SaveRunnable sends this normalized value.
										String quantity = item
												.getReceiptQuantity()
												.replace(",", "");
										int decimalPlaces = item
												.getDecimalPlaces();
										String result = setMaximumFractionDigits(decimalPlaces, Double.valueOf(quantity.replace(",", "")));
										item.setReceiptQuantity(result);
										
										// For complete receipts on lines in state 5, the quantity
										// must stay below both min(install, out) and the maximum.
										// For example, install 10 and out 8 give a limit of 8, so
										// 8 is refused and 7.5 passes if the maximum is above 7.5.
										if (receipt_stateid.equals("1")
												&& item.getReceipstate() == 5) {// 完成回执
											String receiptQuantity = item.getReceiptQuantity();
											if (Double.parseDouble(receiptQuantity) < 0) {
												ToastUtil.showShortToast(
														NewInstallReceiptActivity.this,
														"回执数量不能小于等于0");
												return;
											}

											double installQuantity = Double.parseDouble(item.getInstallQuantity());
											double outQuantity = Double.parseDouble(item.getOutQuantity());
											double minimumValue = 0;
											if (installQuantity < outQuantity) {
												minimumValue = installQuantity;
											} else {
												minimumValue = outQuantity;
											}

											// 回执数量不能大于或等于安装数量或出库量的最小值
											if (Double.parseDouble(receiptQuantity) >= minimumValue) {
												ToastUtil.showShortToast(
														NewInstallReceiptActivity.this,
														"回执数量不能大于或等于安装数量或出库量的最小值");
												return;
											}

											// 回执数量不能大于最大允许回执数量
											if (Double
													.parseDouble(item
															.getReceiptQuantity()) >= Double
													.parseDouble(item
															.getMaximumReceiptQuantity())) {
												ToastUtil.showShortToast(
														NewInstallReceiptActivity.this,
														"回执数量不能大于或等于最大允许回执数量");
												return;
											}
										}
										// The same ceiling as the amount field applies to each
										// line quantity.
										if (Double.valueOf(item.getReceiptQuantity()) > 9999999999.999998) {
											ToastUtil.showShortToast(
													NewInstallReceiptActivity.this,
													"回执数量最大值为9999999999.999999");
											return;
										}
									}
								}
							}
							SaveInfo();
						}
					}
				}
			}
		});

		// 返回
		imback.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 按回车 加载安装单数据
		plancode.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					if (plancode.getText().toString() == null
							|| plancode.getText().toString().equals("")) {
						ToastUtil.showShortToast(NewInstallReceiptActivity.this,
								"请输入或扫描条码");
					} else {
						splancode = plancode.getText().toString();
						loaddata();// 获取数据信息;
					}
				}
				return false;
			}
		});

		// 扫描
		imlin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(NewInstallReceiptActivity.this,
						CaptureActivity.class);
				startActivityForResult(intent, RESULT_SCAN_BARCODE);
			}
		});
	}

	/**
	 * While photos are in delete mode, back only leaves that mode and consumes the key.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bool;
		if (keyCode == KeyEvent.KEYCODE_BACK && isShowDelete) {
			isShowDelete = false;
			adapterPhoto.setIsShowDelete(isShowDelete);
			bool = true;
		} else {
			bool = super.onKeyDown(keyCode, event);
		}
		return bool;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (adapterPhoto == null) {
			// 绑定上下文和图片列表
			Bimp.tempSelectBitmap.clear();
			adapterPhoto = new NewInstallReceiptGridViewAdapter(this,
					Bimp.tempSelectBitmap);
			receiptimgrid.setAdapter(adapterPhoto);
		} else {
			adapterPhoto.notifyDataSetChanged();
		}
		picturePath = null;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Comment.readStateFilterInfos.clear();
		Comment.readStateInfos.clear();
		Bimp.tempSelectBitmap.clear();
	}

	// 返回键先关闭日期选择
	public void onBackPressed() {
		if (mTimePickerInfo.isShowing()) {
			mTimePickerInfo.dismiss();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == RESULT_SCAN_BARCODE && resultCode == RESULT_OK) {
			if (data != null) {
				String code = data.getStringExtra("SCAN_RESULT");
				plancode.setText(code);
				splancode = code;
				loaddata();// 获取数据信息;
			}
		} else if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK) {
			// 打开相册
			if (data != null) {
				if (adapterPhoto != null) {
					isShowDelete = false;
					adapterPhoto.setIsShowDelete(isShowDelete);
				}
			}
		} else if (requestCode == RESULT_CAPTURE_IMAGE
				&& resultCode == RESULT_OK) {
			// 打开相机
			imLayout.setVisibility(View.VISIBLE);
			if (adapterPhoto != null) {
				isShowDelete = false;
				adapterPhoto.setIsShowDelete(isShowDelete);
			}

			File f = CameraImage.onActivityResult(this, 4);
			picturePath = f.getAbsolutePath();
			// Checked after the camera file is fetched, so with nine photos already present the
			// tenth is refused.
			if (Bimp.tempSelectBitmap.size() >= 9) {
				ToastUtil.showShortToast(NewInstallReceiptActivity.this,
						"最多添加9张图片！！");
				return;
			}

			if (!TextUtils.isEmpty(picturePath)) {
				ImageItem item = new ImageItem();
				item.setImagePath(picturePath);
				Bimp.tempSelectBitmap.add(item);
			}

			// 判断图片大小
			long sum = 0;
			for (ImageItem item : Bimp.tempSelectBitmap) {
				String path = item.getImagePath();
				File file = new File(path);
				long filesize = file.length();
				sum += filesize;
			}
			if (sum > 30 * 1024 * 1024) {
				Bimp.tempSelectBitmap.remove(Bimp.tempSelectBitmap.size() - 1);
				ToastUtil.showShortToast(NewInstallReceiptActivity.this,
						"图片尺寸不能超过30Mb");
				return;
			}
			if (adapterPhoto != null) {
				adapterPhoto.notifyDataSetChanged();
			}
		}

		switch (requestCode) {
		case MAP_REQUEST_CODE:
			if (resultCode == RESULT_OK) {
				positionLin.setVisibility(View.VISIBLE);
				// data is read without a null check; this branch runs only when the map returned
				// RESULT_OK.
				Bundle bundle = data.getExtras();
				position.setText(bundle.getString("location"));
			}
			break;

		case RESULT_LOAD_IMAGE:
			if (resultCode == 103) {
				String selectedDate = data.getExtras().getString("selectedDate");
				delaydate.setText(selectedDate);
			}
			break;
		}
	}

	/**
	 * Each call starts its own HandlerThread and replaces mHandlerSave; scanRunnable quits that
	 * thread itself when it finishes.
	 */
	public void Scan(String newText) {
		// 获取单号
		getplancode = newText;
		HandlerThread htScan = new HandlerThread("scanThread", 4);
		htScan.start();
		mHandlerSave = new Handler(htScan.getLooper());
		mHandlerSave.post(scanRunnable);
	}

	// 弹出回执时获取付款信息
	protected void Payinfo() {
		// Shows the progress dialog before posting; handlerPay or exceptionHandler closes it.
		HandlerThread htPay = new HandlerThread("PayThread", 6);
		htPay.start();
		mHandlerSave = new Handler(htPay.getLooper());
		ProcessDialogUtils.showProcessDialog(this);
		mHandlerSave.post(PayRunnable);
	}

	// 保存数据信息
	protected void SaveInfo() {
		// Runs SaveRunnable, including the image uploads, off the main thread; handlerSave or
		// exceptionHandler closes the progress dialog.
		HandlerThread htSave = new HandlerThread("SaveThread", 2);
		htSave.start();
		mHandlerSave = new Handler(htSave.getLooper());
		ProcessDialogUtils.showProcessDialog(this);
		mHandlerSave.post(SaveRunnable);
	}

	// 获取数据信息
	private void loaddata() {
		// Uses splancode, so callers set it before calling; the reply arrives in handler.
		HandlerThread htLoad = new HandlerThread("DataThread", 1);
		htLoad.start();
		mHandlerSave = new Handler(htLoad.getLooper());
		ProcessDialogUtils.showProcessDialog(this);
		mHandlerSave.post(DataRunnable);
	}
	
	/**
	 * Formats with exactly `digits` decimals and no grouping, in the default locale, with
	 * NumberFormat's half-even rounding. For example, 3.14159 with 2 gives "3.14", and 2.5 with 0
	 * gives "2". If formatting throws, it returns "".
	 */
	public String setMaximumFractionDigits(int digits, double number) {
		NumberFormat format = NumberFormat.getNumberInstance();
		format.setGroupingUsed(false);
		format.setMinimumFractionDigits(digits);
		format.setMaximumFractionDigits(digits);
		String result = "";
		try {
			result = format.format(number);
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Runs on the save thread. Each photo is compressed and posted, and a status 0 reply appends
	 * the returned path and a comma. A null reply skips that photo. A non-zero status or an
	 * exception sets uploadFailed, messages exceptionHandler and stops the loop. For example,
	 * three successful uploads leave "p1,p2,p3,".
	 */
	protected void UploadImg() {
		imagePathBufferList = new StringBuffer();
		uploadFailed = false;
		for (ImageItem imageItem : Bimp.tempSelectBitmap) {
			String localpath = imageItem.getImagePath();
			try {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("Action", "SaveImg");
				map.put("AccountCode", accountCode);
				map.put("UserCode", userCode);
				map.put("UserPassword", password);
				map.put("SessionKey", sessionKey);
				String jsonstr = client.postFile(BitmapUtils.compressImage(localpath)
						.getAbsolutePath(), "http://" + serverAddressIp + ":"
						+ serverAddressPort + "/WebService/SMD/DKSMD.aspx",
						NewInstallReceiptActivity.this, map);
				if (jsonstr == null) {
					continue;
				}
				JSONObject jo = new JSONObject(jsonstr);
				int status = jo.optInt("Status");
				if (status == 0) {
					String imgpath = jo.optString("Result");
					if (imgpath != null) {
						imagePathBufferList.append(imgpath);
						imagePathBufferList.append(",");
					}
				} else {
					Bundle b = new Bundle();
					b.putString("message", "图片上传失败");
					uploadFailed = true;
					Message m = new Message();
					m.what = 0;
					m.setData(b);
					exceptionHandler.sendMessage(m);
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
				Bundle b = new Bundle();
				b.putString("message", "网络异常");
				Message m = new Message();
				m.what = 0;
				m.setData(b);
				exceptionHandler.sendMessage(m);
				uploadFailed = true;
				break;
			}
		}
	}

	// 清空信息
	private void clearData() {
		// Resetting these texts fires their watchers; the empty state text switches the icon back,
		// and the empty number text resets the suggestions.
		splancode = "";
		plancode.setText("");
		costomername.setText("");
		remarks.setText("");
		cast.setText("");
		installstate.setText("");
		paymenttype.setText("");
		paymentnumber.setText("");
		delaydate.setText("");
		receiptitemlist.setVisibility(View.GONE);
		imLayout.setVisibility(View.GONE);
		position.setText("");
		positionLin.setVisibility(View.GONE);
	}

	/**
	 * Returns whether s parses as a double, and shows the format-error toast when it does not.
	 */
	private boolean Formate(String s) {
		boolean bool = true;
		try {
			Double.valueOf(s);
		} catch (Exception e) {
			ToastUtil.showShortToast(NewInstallReceiptActivity.this,
					"数字格式错误，请重新输入");
			bool = false;
		}
		return bool;
	}

	/**
	 * 弹出列表选择控件
	 */
	private void showltDialog() {
		// Full-screen picker for payment methods. The search box keeps the methods whose name,
		// remarks, receivable sum and earnest fee, joined into one string, contain the typed text;
		// for example "10" matches a sum of 100.0. Picking one copies its fields into the
		// settlement fields.
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.setCanceledOnTouchOutside(false);
		View view = LayoutInflater.from(this)
				.inflate(R.layout.dialog_choose, null);

		dialog.getWindow().setWindowAnimations(
				R.style.bottom_up_animation);// 设置弹出动画
		dialog.show();// 显示对话框
		dialog.setContentView(view);
		dialog.getWindow().setGravity(Gravity.CENTER);
		dialog.getWindow().setLayout(
				getWindowManager().getDefaultDisplay().getWidth(),
				getWindowManager().getDefaultDisplay().getHeight());
		// Called after show, so a touch outside the dialog does close it.
		dialog.setCanceledOnTouchOutside(true);

		final ListView selectList = (ListView) view.findViewById(R.id.select_list);
		final EditText editText = (EditText) view.findViewById(R.id.et_search);
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

		// payTypeInfos is the list on screen. Item positions index into it, so every filter pass
		// replaces it along with the adapter.
		Comment.payTypeInfos = Comment.payTypeInfoLists;
		final PayTypeInfoAdapter adapter = new PayTypeInfoAdapter(
				NewInstallReceiptActivity.this, Comment.payTypeInfos);
		selectList.setAdapter(adapter);

		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				List<PayTypeInfo> listPay = new ArrayList<PayTypeInfo>();
				for (int i = 0; i < Comment.payTypeInfoLists.size(); i++) {
					String filterStr = Comment.payTypeInfoLists.get(i).getSettlementTypeName().toString()
							+ Comment.payTypeInfoLists.get(i).getRemarks().toString()
							+ Comment.payTypeInfoLists.get(i).getReceivableSum().toString()
							+ Comment.payTypeInfoLists.get(i).getEarnestFee().toString();
					if ((filterStr).indexOf(editText.getText().toString()) >= 0) {
						listPay.add(Comment.payTypeInfoLists.get(i));
					}
				}
				Comment.payTypeInfos = listPay;
				final PayTypeInfoAdapter adapter = new PayTypeInfoAdapter(
						NewInstallReceiptActivity.this, Comment.payTypeInfos);
				selectList.setAdapter(adapter);
			}
		});

		selectList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int itemPosition,
					long id) {

				// Reads from the filtered list, so the position matches the row the user tapped.
				SettlementType = String.valueOf(Comment.payTypeInfos.get(itemPosition)
						.getSettlementType());
				SettlementTypeName = Comment.payTypeInfos.get(itemPosition).getSettlementTypeName();

				paymenttype.setText(SettlementTypeName);

				ReceivableSum = String.valueOf(Comment.payTypeInfos.get(itemPosition).getReceivableSum());

				ExistsHandlingFee = String.valueOf(Comment.payTypeInfos.get(itemPosition).isExistsHandlingFee());

				earnestFee = String.valueOf(Comment.payTypeInfos.get(itemPosition).getEarnestFee());

				Remarks = Comment.payTypeInfos.get(itemPosition).getRemarks();

				// Empties the master list after a pick; handlerPay fills it again the next time
				// the method field is tapped.
				Comment.payTypeInfoLists.clear();
				dialog.dismiss();

			}
		});
	}

	/**
	 * List picker without search; only name "1", the install-state list, is filled and handled.
	 */
	private void showltDialog(final String name) {

		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.setCanceledOnTouchOutside(false);
		View view = LayoutInflater.from(this)
				.inflate(R.layout.dialog_choose, null);

		dialog.getWindow().setWindowAnimations(R.style.bottom_up_animation);// 设置弹出动画
		dialog.show();// 显示对话框
		dialog.setContentView(view);
		dialog.getWindow().setGravity(Gravity.CENTER);
		dialog.getWindow().setLayout(
				getWindowManager().getDefaultDisplay().getWidth(),
				getWindowManager().getDefaultDisplay().getHeight());
		dialog.setCanceledOnTouchOutside(true);

		LinearLayout layoutbusiness = (LinearLayout) view.findViewById(R.id.ll_bussiness);
		ListView selectList = (ListView) view.findViewById(R.id.select_list);
		EditText editText = (EditText) view.findViewById(R.id.et_search);

		editText.setVisibility(View.GONE);
		layoutbusiness.setVisibility(View.GONE);

		if (name.equals("1")) {
			final ReadStateAdapter adapter = new ReadStateAdapter(
					NewInstallReceiptActivity.this,
					Comment.readStateFilterInfos);
			selectList.setAdapter(adapter);
		}

		selectList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int itemPosition,
					long id) {
				if (name.equals("1")) {

					// A state ID above 3 is stored as "" and an ID of 3 or below as its number;
					// the shown text changes after the ID, so the state watcher reads the new
					// value.
					if (Comment.readStateFilterInfos.get(itemPosition).getStateid() > 3) {
						receipt_stateid = "";
					} else {
						receipt_stateid = String.valueOf(Comment.readStateFilterInfos.get(itemPosition).getStateid());
					}
					installstate.setText(Comment.readStateFilterInfos.get(itemPosition).getState().toString());
					dialog.dismiss();
				}

			}
		});
	}
}
