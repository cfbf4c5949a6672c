/*
 * Records a delivery-and-installation receipt for one delivery order and sends it to the server.
 * The order is found by typing its number (with server suggestions), by scanning it, or from
 * DeliveryID and ArrangementID intent extras. Each server call posts a Runnable on a fresh
 * HandlerThread whose Handler is kept in mHandler, sends the raw reply as a what=0 Message to a
 * main-thread Handler that parses the JSON status and updates the views, and quits that worker's
 * looper. The save button validates every detail row before SaveRunnable uploads the photos, then
 * the signature, then the receipt itself. Photos live in the shared static Bimp.tempSelectBitmap
 * list, which this screen clears when it first resumes, after a successful save and when it is
 * destroyed.
 */
package com.tortenia.iboss.activity.receipt;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseActivity;
import com.tortenia.iboss.activity.photo.AlbumActivity;
import com.tortenia.iboss.activity.photo.CaptureActivity;
import com.tortenia.iboss.activity.photo.GalleryActivity;
import com.tortenia.iboss.adapter.NewDeliveryReceiptGrideViewAdapter;
import com.tortenia.iboss.adapter.NewDeliveryReceiptRequirementAdapter;
import com.tortenia.iboss.adapter.PayTypeInfoAdapter;
import com.tortenia.iboss.adapter.ReadStateAdapter;
import com.tortenia.iboss.constant.Comment;
import com.tortenia.iboss.map.NoMapLocationActivity;
import com.tortenia.iboss.model.NewDeliveryRequirementListInfo;
import com.tortenia.iboss.model.PayTypeInfo;
import com.tortenia.iboss.model.StateInfo;
import com.tortenia.iboss.model.TimePickerInfo;
import com.tortenia.iboss.photo.util.Bimp;
import com.tortenia.iboss.photo.util.ImageItem;
import com.tortenia.iboss.photo.util.Res;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.BitmapUtils;
import com.tortenia.iboss.utils.CameraImage;
import com.tortenia.iboss.utils.CommonUtil;
import com.tortenia.iboss.utils.DialogListener;
import com.tortenia.iboss.utils.FileUtil;
import com.tortenia.iboss.utils.NumberUtil;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.SignatureDialog;
import com.tortenia.iboss.utils.StringUtils;
import com.tortenia.iboss.utils.ToastUtil;

import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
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
 * @类描述：新增回执
 */
@SuppressLint({ "HandlerLeak", "ShowToast" })
public class NewDeliveryRequirementActivity extends IBossBaseActivity {
	// Matched in the request-code switch at the end of onActivityResult, where the scanned text is
	// read from the "result" extra; the scan button itself launches with RESULT_SCAN_BARCODE.
	private static final int SCANNING_REQUEST_CODE = 1;
	// Request code for AlbumActivity; onActivityResult also checks it with result code 103 (a
	// picked date) and with RESULT_CAPTURE_IMAGE used as a result code (signature removal).
	private static final int RESULT_LOAD_IMAGE = 100;// 相册
	private static final int RESULT_CAPTURE_IMAGE = 101; // 照相
	// Request code for CaptureActivity; its reply carries the delivery number in the "SCAN_RESULT"
	// extra, which is then loaded at once.
	private static final int RESULT_SCAN_BARCODE = 102; // 扫描
	private ImageView ivBack;// 返回按钮
	private TextView tvCenter;// 标题
	// Typing here fetches suggestions once the text is longer than five characters, and pressing
	// Done loads the order; both are disabled when the screen is opened with a DeliveryID extra.
	public AutoCompleteTextView tvDeliveryNO;// 送货单号
	private LinearLayout llScan;// 扫描
	private TextView tvCostomerName;// 客户名称
	private EditText etRemarks;// 备注
	private TextView tvTelephone;// 联系电话
	private TextView tvAddress;// 客户地址
	private TextView tvCompleteReceivables;// 已回执金额
	private TextView tvDeliveryDate;// 送货日期
	private TextView tvStaffName;// 送货员
	private TextView tvArrangement;// 安排单号
	private TextView tvDeliveryState;// 回执状态
	private TextView tvAmountReceivable;// 应收金额
	private TextView tvPayMentType;// 收款方式
	private EditText etReturnReceipt;// 回执金额
	private TextView tvDelayDate;// 推迟日期
	private ListView mListView;// 回执单明细
	private ImageView btsure;// 确定按钮
	private ImageView ivState;// 回执状态
	private ImageView ivPayMentType;// 收款方式
	private ImageView ivDate;// 日期
	private LinearLayout llState;// 回执状态
	private LinearLayout llNumber;// 收款方式
	private LinearLayout llDate;// 日期
	// Created only after a successful load, bound to infoList; the save checks and SaveRunnable
	// read the edited rows through getmList(), so while it is null the save shows the empty-detail
	// message.
	private NewDeliveryReceiptRequirementAdapter newDeliveryReceiptAdapter;// 初次进入时adapter
	// Built once in onResume over the static Bimp.tempSelectBitmap list, so calling
	// notifyDataSetChanged is enough to show photos added to that list.
	private NewDeliveryReceiptGrideViewAdapter adapter;// gridview用于拍照和显示照片的adapter
	private GridView mGridView;// 照相按钮和显示照片的gridview
	private LinearLayout llCamera;// 照相按钮
	private LinearLayout llPicture;// 相册按钮
	private LinearLayout imLayout;// 照片区域布局
	private AlertDialog mDialog;// 触发setOnclick时显示弹框
	private TextView position;// 定位信息
	private LinearLayout llPosition;// 定位
	private LinearLayout positionLin;
	private ImageView ivSignature;// 签名
	private ImageView ivSignatureDisplay;// 显示签名
	private LinearLayout llSignature;// 显示签名区域
	private LinearLayout llClickSignature;// 签名
	public SignatureDialog mSignatureDialog;// 签名引用
	private Bitmap mSignBitmap;// 签名位图
	// Becomes non-null once a signature bitmap is written to a file; SaveRunnable uploads the file
	// only when this is set, and a successful save or the signature-removal result sets it back to
	// null.
	private String mSignPath = null;// 签名图片路径
	// "1" means completed and "2" means postponed, matching the state ids built in the state
	// picker; "" means no state, and the text watchers, the picker guards and the save rules all
	// branch on this value.
	private String mReceiptStateId = "";// 回执状态
	private String mRemarks;// 备注文字
	private String mReceivables = "";// 应收款
	private String mCompleteReceivables = "";// 已收款
	// Snapshot of the amount field taken when save is pressed, defaulting to "0"; SaveRunnable
	// parses it with Double.valueOf to decide whether to send earnest data.
	private String receiptAmount = "";// 回执金额
	private String mNextDeliveryDate = "";// 下次送货日期
	// Settlement code of the chosen payment row; tapping the payment field empties it first, and
	// it must be empty together with a non-positive amount for ReceiptEarnestData to be sent as an
	// empty string.
	private String mSettlementType = "";// 收款方式
	private String SettlementTypeName = "";// 收款方式文字
	// Holds the chosen payment row's ReceivableSum after a pick, and is overwritten with the typed
	// amount (or "0") during the save checks.
	private String mReceivableSum = "";// 回执金额double
	private String mExistsHandlingFee = "";// 是否计入上交款
	private String earnestFee = "";// 定金
	private String mSecoundRemark = "";// 回执金额备注
	// True while the photo grid shows delete badges; a long press toggles it, opening the album or
	// camera resets it, and the back key clears it before anything else happens.
	private boolean isShowDelete = false;// 是否显示拍照列表删除图片
	private String mArrangementID;// 安排单ID
	private List<StateInfo> mStateList;// 回执状态下拉显示框
	private List<PayTypeInfo> mTypeInfos;// 收款方式下拉显示框
	private List<PayTypeInfo> mPayTypeInfos;// 收款方式下拉显示框（用于查询）
	private ListView lvDailog;
	private EditText etText;
	// Delivery-number fragment written by GetJson on the main thread and read by GetJsonRunnable
	// on the worker thread as the DeliveryNo field.
	String getPlanCode;// 安排单获取送货单
	// Shared by SaveRunnable, PayRunnable and DataRunnable, each of which replaces it with a new
	// list before filling it; GetJsonRunnable builds a local list instead.
	private List<NameValuePair> requestParam;
	private HandlerThread mScanThread;
	// Always points at the Handler of the worker thread started most recently; every result
	// handler and exceptionHandler drop its pending work and quit its looper so that thread can
	// end.
	private Handler mHandler;
	// Detail rows behind newDeliveryReceiptAdapter; a new list is made before each load and
	// cleared again when the reply arrives, and it stays null when the screen opens without a
	// DeliveryID, which the save check rejects.
	private List<NewDeliveryRequirementListInfo> infoList;
	private String mOrganizationID;
	private String mOrganizationCode;
	private String mDeliveryReceivable;// 应收配送费
	private String mInstallationReceivable;// 应收安装费
	private EditText focusEdt;
	// Last date chosen in the picker, used as the picker's starting date next time; null until the
	// first pick.
	private Date mDeliveryDate;// 送货日期
	private TimePickerInfo mTimePickerInfo;// 时间控件
	private String name;// 弹框标志
	private String mDeliveryID;// 送货ID
	// Set only in onCreate when a DeliveryID extra is present; the postponed-date check compares
	// the chosen date against it.
	private String currentDate;// 系统时间
	private HandlerThread handlerThread;
	private HandlerThread saveThread;
	// Intent extras; when non-null, a successful save returns RESULT_CODE to the caller and closes
	// the screen instead of leaving an empty form.
	private Bundle bundle = null;
	// Sent back both as the activity result code and as the string extra "RESULT_CODE" after a
	// successful save.
	private int RESULT_CODE = 60;
	/* 按条码获取数据 */
	private Runnable GetJsonRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				// Asks the server for delivery numbers matching getPlanCode, using the login
				// fields from the base class; the reply goes to handlerScan and any exception
				// becomes a network-error message for exceptionHandler.
				List<NameValuePair> requestParam = new ArrayList<NameValuePair>();
				requestParam.add(new BasicNameValuePair("Action",
						"GetDeliveryNo"));
				requestParam.add(new BasicNameValuePair("AccountCode",
						mAccountCode));
				requestParam.add(new BasicNameValuePair("UserCode", mUserCode));
				requestParam
						.add(new BasicNameValuePair("UserPassword", mPassword));
				requestParam.add(new BasicNameValuePair("SessionKey",
						mSessionKey));
				requestParam
						.add(new BasicNameValuePair("DeliveryNo", getPlanCode));
				// Blocks this worker thread until the reply arrives; the endpoint is built from
				// the configured server address and port.
				String result = client.post(
						String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp,
								mServerAddressPort), requestParam,
						NewDeliveryRequirementActivity.this);
				Bundle b = new Bundle();
				b.putString("Result", result);
				Message m = new Message();
				m.what = 0;
				m.setData(b);
				handlerScan.sendMessage(m);
			} catch (Exception e) {
				e.printStackTrace();
				Bundle bundle = new Bundle();
				bundle.putString("message", "网络异常");
				Message msg = new Message();
				msg.what = 0;
				msg.setData(bundle);
				exceptionHandler.sendMessage(msg);
			}
		}
	};
	// Created on the main thread, so every worker can report failures here; it closes the progress
	// dialog, stops the current worker looper and shows the message text it was given.
	private Handler exceptionHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				String message = msg.getData().getString("message");
				ProcessDialogUtils.closeProgressDilog();
				// Quitting the looper ends the current HandlerThread; without it each request
				// would leave an idle thread behind.
				if (mHandler != null) {
					mHandler.removeCallbacksAndMessages(null);
					mHandler.getLooper().quit();
				}
				ToastUtil.showShortToast(NewDeliveryRequirementActivity.this,
						message);
				break;
			}
		}
	};
	// Shows no progress dialog on success because GetJson never opens one; status 0 fills the
	// suggestion list, the four login codes open the re-login dialog, and any other status shows
	// the server message.
	private Handler handlerScan = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				String result = msg.getData().getString("Result");
				if (mHandler != null) {
					mHandler.removeCallbacksAndMessages(null);
					mHandler.getLooper().quit();
				}
				try {
					// "Message" is read with getString, so a reply without it throws and lands in
					// the catch that shows the network-error toast.
					JSONObject jo = new JSONObject(result);
					int status = jo.optInt("Status");
					String message = jo.getString("Message");
					switch (status) {
					case 0:
						JSONArray array = jo.getJSONArray("Result");
						// Each element supplies one suggestion, so a Result of two objects with
						// DeliveryNo values gives a drop-down of two entries in server order.
						mStringList = new ArrayList<String>();
						for (int i = 0; i < array.length(); i++) {
							mStringList.add(array.getJSONObject(i).getString("DeliveryNo"));
						}
						mStringAdapter = new ArrayAdapter<String>(
								getApplicationContext(),
								R.layout.autocompeltetextview_item, mStringList);
						tvDeliveryNO.setAdapter(mStringAdapter);
						mStringAdapter.notifyDataSetChanged();
						break;
					// These four status codes are treated as an invalid session by every handler
					// here, which sends the user to log in again.
					case -4:
					case -990:
					case -3:
					case -2:
						AlertAnimateUtil
								.showReLoginDialog(
										NewDeliveryRequirementActivity.this,
										"异常登录", message);
						break;
					default:
						ToastUtil.showShortToast(
								NewDeliveryRequirementActivity.this, message);
						break;
					}
				} catch (Exception e) {
					ProcessDialogUtils.closeProgressDilog();
					e.printStackTrace();
					ToastUtil.showShortToast(
							NewDeliveryRequirementActivity.this, "网络异常");
				}
				break;
			}
		}
	};
	public ArrayAdapter<String> mStringAdapter;
	public List<String> mStringList;
	/* 保存数据 */
	private Runnable SaveRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				// Builds the save request: the login and licence fields, the DeliveryID, the
				// location text, then one header array, one detail array and the optional earnest
				// array, each sent as a JSON string.
				requestParam = new ArrayList<NameValuePair>();
				requestParam.add(new BasicNameValuePair("Action",
						"SaveDeliveryReceiptData"));
				requestParam.add(new BasicNameValuePair("AccountCode",
						mAccountCode));
				requestParam.add(new BasicNameValuePair("UserCode", mUserCode));
				requestParam
						.add(new BasicNameValuePair("UserPassword", mPassword));
				requestParam.add(new BasicNameValuePair("SessionKey",
						mSessionKey));
				requestParam
						.add(new BasicNameValuePair("DeliveryID", mDeliveryID));

				// Empty unless a location was returned from the location screen and written into
				// this view.
				requestParam.add(new BasicNameValuePair("Position", position
						.getText().toString()));
				requestParam.add(new BasicNameValuePair("LicenseCode",
						mLicenseCode));
				// ReceiptData is a one-element array holding the header values that the load step
				// and the save click stored in fields.
				JSONArray jsonArray = new JSONArray();
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("ArrangementID", mArrangementID);// 安排单ID
				jsonObject.put("ReceiptType", mReceiptStateId + "");// 回执状态
				jsonObject.put("ReceivableSum", receiptAmount);// 回执金额
				jsonObject.put("DeliveryReceivable", mDeliveryReceivable);// 应收配送费
				jsonObject.put("InstallationReceivable",
						mInstallationReceivable);// 应收安装费
				jsonObject.put("NextDeliveryDate", mNextDeliveryDate);// 下次送货日期
				jsonObject.put("Remarks", mRemarks);// 备注
				jsonObject.put("OrganizationID", mOrganizationID);
				jsonObject.put("OrganizationCode", mOrganizationCode);
				jsonObject.put("Receivables", mReceivables);// 应收款，deliveryreceivable+installatereceivable
				jsonObject.put("CompleteReceivables", mCompleteReceivables); // 已回执金额
				jsonArray.put(jsonObject);
				String ReceiptData = jsonArray.toString();
				requestParam.add(new BasicNameValuePair("ReceiptData",
						ReceiptData));
				// One object per adapter row, carrying the quantities the user edited in the list
				// along with the server ids read during the load.
				JSONArray aJsonArray = new JSONArray();
				for (NewDeliveryRequirementListInfo item : newDeliveryReceiptAdapter
						.getmList()) {
					JSONObject aJsonObject = new JSONObject();
					aJsonObject.put("DetailID", item.getDetailID());
					aJsonObject.put("DeliveryQuantity",
							item.getDeliveryQuantity());// 送货数量
					aJsonObject.put("DeliveryReceiptQuantity",
							item.getDeliveryReceiptQuantity());// 配送明细数量
					aJsonObject.put("InstallationReceiptQuantity",
							item.getInstallationReceiptQuantity());// 安装明细数量
					aJsonObject.put("InstallationQuantity",
							item.getInstallationQuantity());// 应安装数量
					aJsonObject.put("DeliveryReceiptType",
							item.getDeliveryReceiptType()); // 配送明细类型
					aJsonObject.put("InstallationReceiptType",
							item.getInstallationReceiptType());// 安装明细类型
					aJsonObject.put("InvoiceID", item.getInvoiceID());// 送货ID
					aJsonObject.put("InvoiceDetailID",
							item.getInvoiceDetailID()); // 送货单明细
					// Appending an empty string turns the remark into a String; a null remark
					// becomes the text "null".
					aJsonObject.put("ReceiptRemarks", (item.getReceiptRemarks())
							+ "");
					aJsonObject.put("DeliveryID", mDeliveryID);
					aJsonArray.put(aJsonObject);
				}
				String ReceiptDetailData = aJsonArray.toString();
				requestParam.add(new BasicNameValuePair("ReceiptDetailData",
						ReceiptDetailData));
				// Example: no payment method and amount "0" sends an empty ReceiptEarnestData;
				// method "3" with amount "0" still sends one object, because either condition
				// alone is enough to send it.
				if ((mSettlementType == null || mSettlementType.length() == 0)
						&& Double.valueOf(receiptAmount) <= 0) {
					requestParam
							.add(new BasicNameValuePair("ReceiptEarnestData",
									""));

				} else {
					JSONArray jArray = new JSONArray();
					JSONObject jObject = new JSONObject();
					jObject.put("SettlementType", mSettlementType);// 支付方式代码
					jObject.put("SalesID", mDeliveryID);// 送货单ID
					jObject.put("ReceivableSum", receiptAmount);// 实收总额
					jObject.put("EarnestFee", earnestFee + "");// 金额
					jObject.put("Remarks", mSecoundRemark + "");// 备注
					jArray.put(jObject);
					String ReceiptEarnestData = jArray.toString();
					requestParam.add(new BasicNameValuePair("ReceiptEarnestData",
							ReceiptEarnestData));
				}
				// Photos are uploaded one after another before the receipt; UploadImg sets
				// imagePathBufferList to null after it has already reported the failure, so this
				// run ends without posting the receipt.
				if (Bimp.tempSelectBitmap != null
						&& Bimp.tempSelectBitmap.size() > 0) {
					// 上传图片
					UploadImg();
					if (imagePathBufferList == null)
						return;
					// 照片路径传给后台
					String imageList = imagePathBufferList.toString();
					// Drops the trailing comma UploadImg adds after every path, so "a,b," becomes
					// "a,b".
					imageList = imageList.substring(0,
							imageList.length() - 1);
					requestParam.add(new BasicNameValuePair("ImagePath",
							imageList));
				}
				// 上传签名并返回路径
				if (mSignPath != null) {
					// The signature file is uploaded as it is, unlike photos, which are compressed
					// first; a null reply leaves HandWriteSign out and the save goes on, while a
					// non-zero status stops the save with an upload-failure message.
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("Action", "SaveImg");
					map.put("AccountCode", mAccountCode);
					map.put("UserCode", mUserCode);
					map.put("UserPassword", mPassword);
					map.put("SessionKey", mSessionKey);
					String jsonstr = client
							.postFile(
									mSignPath,
									String.format("http://%s:%s/WebService/SMD/DKSMD.aspx",
											mServerAddressIp,
											mServerAddressPort),
									NewDeliveryRequirementActivity.this, map);
					if (jsonstr != null) {
						JSONObject jo = new JSONObject(jsonstr);
						int status = jo.optInt("Status");
						if (status == 0) {
							// 服务器端签名路径
							String serverSignaturePath = jo.optString("Result");
							requestParam.add(new BasicNameValuePair(
									"HandWriteSign", serverSignaturePath));
						} else {
							Bundle bundle = new Bundle();
							bundle.putString("message", "图片上传失败");
							Message m = new Message();
							m.what = 0;
							m.setData(bundle);
							exceptionHandler.sendMessage(m);
							return;
						}
					}
				}
				// Final post of the whole receipt; the reply goes to handlerSave on the main
				// thread.
				String result = client.post(
						String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp,
								mServerAddressPort), requestParam,
						NewDeliveryRequirementActivity.this);
				Bundle bundle = new Bundle();
				bundle.putString("Result", result);
				Message m = new Message();
				m.what = 0;
				m.setData(bundle);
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
		};
	};
	// Status 0 empties the form, the static photo list and the shared state list, then either
	// returns to the calling screen (when opened with extras) or stays ready for the next order;
	// the server message is shown in every status branch.
	private Handler handlerSave = new Handler() {
		@SuppressLint({ "HandlerLeak", "ShowToast" })
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				ProcessDialogUtils.closeProgressDilog();
				String result = msg.getData().getString("Result");
				if (mHandler != null) {
					mHandler.removeCallbacksAndMessages(null);
					mHandler.getLooper().quit();
				}
				try {
					JSONObject jsonObject = new JSONObject(result);
					int status = jsonObject.optInt("Status");
					String message = jsonObject.getString("Message");
					switch (status) {
					case 0:
						// Resetting mDeliveryID and mReceiptStateId makes the payment and state
						// pickers refuse to open until another order is loaded.
						imLayout.setVisibility(View.GONE);
						positionLin.setVisibility(View.GONE);
						position.setText("");
						tvDeliveryNO.setText("");// 送货单号
						ivSignatureDisplay.setImageBitmap(null);
						mSignPath = null;
						llSignature.setVisibility(View.GONE);
						mDeliveryID = "";// 送货ID
						infoList.clear();
						tvCostomerName.setText("");// 客户名称
						etRemarks.setText("");// 备注
						tvAmountReceivable.setText("");// 应收金额
						tvDeliveryState.setText("");// 回执状态
						mReceiptStateId = ""; // 回执状态ID
						Comment.readStateFilterInfos.clear();
						mListView.setVisibility(View.GONE);// 回执单明细
						tvPayMentType.setText("");// 收款方式
						etReturnReceipt.setText("");// 回执金额
						tvDelayDate.setText("");// 推迟日期
						// The photo list is static and shared with the picture screens, so it must
						// be emptied here or the next receipt would resend these photos.
						if (Bimp.tempSelectBitmap != null
								&& Bimp.tempSelectBitmap.size() > 0) {
							Bimp.tempSelectBitmap.clear();
							adapter.notifyDataSetChanged();
						}
						// The inner bundle shadows the field; the field check tells whether the
						// screen was opened with extras.
						if (bundle != null) {
							tvDeliveryNO.setEnabled(true);
							Intent intent = new Intent();
							Bundle bundle = new Bundle();
							bundle.putString("RESULT_CODE", String.valueOf(RESULT_CODE));
							intent.putExtras(bundle);
							NewDeliveryRequirementActivity.this.setResult(
									RESULT_CODE, intent);
							finish();
						}
						ToastUtil.showShortToast(
								NewDeliveryRequirementActivity.this, message);
						break;
					case -4:
					case -990:
					case -3:
					case -2:
						AlertAnimateUtil
								.showReLoginDialog(
										NewDeliveryRequirementActivity.this,
										"异常登录", message);
						break;
					default:
						ToastUtil.showShortToast(
								NewDeliveryRequirementActivity.this, message);
						break;
					}
				} catch (Exception e) {
					ProcessDialogUtils.closeProgressDilog();
					e.printStackTrace();
					ToastUtil.showShortToast(
							NewDeliveryRequirementActivity.this, "网络异常");
				}
				break;
			}
		}
	};
	// Fetches the payment options (action GetReceivableWay) needed by the payment picker; the
	// reply goes to handlerPay.
	private Runnable PayRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				requestParam = new ArrayList<NameValuePair>();
				requestParam.add(new BasicNameValuePair("Action",
						"GetReceivableWay"));
				requestParam.add(new BasicNameValuePair("AccountCode",
						mAccountCode));
				requestParam.add(new BasicNameValuePair("UserCode", mUserCode));
				requestParam
						.add(new BasicNameValuePair("UserPassword", mPassword));
				requestParam.add(new BasicNameValuePair("SessionKey",
						mSessionKey));
				String result = client.post(
						String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp,
								mServerAddressPort), requestParam,
						NewDeliveryRequirementActivity.this);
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
	private HandlerThread mPayThread;
	// Turns each Result row into a PayTypeInfo; getInt, getDouble and getBoolean throw on a
	// missing or mistyped key, so one bad row drops the whole list and shows the network-error
	// toast.
	private Handler handlerPay = new Handler() {
		@SuppressLint("HandlerLeak")
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				ProcessDialogUtils.closeProgressDilog();
				String result = msg.getData().getString("Result");
				if (mHandler != null) {
					mHandler.removeCallbacksAndMessages(null);
					mHandler.getLooper().quit();
				}
				try {
					JSONObject jObject = new JSONObject(result);
					int status = jObject.optInt("Status");
					String message = jObject.getString("Message");
					switch (status) {
					case 0:
						JSONArray array = jObject.getJSONArray("Result");
						mTypeInfos = new ArrayList<PayTypeInfo>();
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
							mTypeInfos.add(info);
						}
						// The picker dialog reads this static list, and picking a row clears it,
						// so every tap on the payment field fetches the list again.
						Comment.payTypeInfoLists = mTypeInfos;
						showltDialog();
						break;
					case -4:
					case -990:
					case -3:
					case -2:
						AlertAnimateUtil
								.showReLoginDialog(
										NewDeliveryRequirementActivity.this,
										"异常登录", message);
						break;
					default:
						ToastUtil.showShortToast(
								NewDeliveryRequirementActivity.this, message);
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtil.showShortToast(
							NewDeliveryRequirementActivity.this, "网络异常");
				}
				break;
			}
		}
	};
	// Loads header and detail data for mDeliveryID and mArrangementID (action
	// GetDeliveryRequirementForNewReceipt); the reply is parsed by handler.
	private Runnable DataRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				requestParam = new ArrayList<NameValuePair>();
				requestParam.add(new BasicNameValuePair("Action",
						"GetDeliveryRequirementForNewReceipt"));
				requestParam.add(new BasicNameValuePair("AccountCode",
						mAccountCode));
				requestParam.add(new BasicNameValuePair("UserCode", mUserCode));
				requestParam.add(new BasicNameValuePair("UserPassword",
						mPassword));
				requestParam.add(new BasicNameValuePair("SessionKey",
						mSessionKey));
				requestParam.add(new BasicNameValuePair("DeliveryID",
						mDeliveryID));
				requestParam.add(new BasicNameValuePair("ArrangementID",
						mArrangementID));
				String result = client.post(
						String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp,
								mServerAddressPort), requestParam,
						NewDeliveryRequirementActivity.this);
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
	// Parses the load reply: Result is a JSON string holding "Table" (header rows) and "Table1"
	// (detail rows), each also a JSON string. Missing headers or a non-zero status call clearData,
	// while the login codes only open the re-login dialog.
	private Handler handler = new Handler() {
		@SuppressLint({ "HandlerLeak", "UseValueOf" })
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				ProcessDialogUtils.closeProgressDilog();
				Bundle b = msg.getData();
				String result = b.getString("Result");
				if (mHandler != null) {
					mHandler.removeCallbacksAndMessages(null);
					mHandler.getLooper().quit();
				}
				try {
					JSONObject jo = new JSONObject(result);
					int status = jo.optInt("Status");
					// Cleared before the status is checked, so a failed reply also leaves no rows
					// for the save.
					infoList.clear();
					String message = jo.getString("Message");
					switch (status) {
					case 0:
						JSONObject js = new JSONObject(jo.getString("Result"));
						String firstTable = js.getString("Table");
						String secoundTable = js.getString("Table1");
						JSONArray arrayHead = new JSONArray(firstTable);
						JSONArray arrayDetail = new JSONArray(secoundTable);
						if (arrayHead == null || arrayHead.length() == 0) {
							ToastUtil.showShortToast(
									NewDeliveryRequirementActivity.this,
									"该送货单未建安排单，请新建安排单");
							clearData();
							return;
						}
						// Every header field is overwritten on each pass, so with several header
						// rows the last one wins.
						for (int i = 0; i < arrayHead.length(); i++) {
							JSONObject json = arrayHead.getJSONObject(i);
							tvCostomerName.setText(json
									.getString("CustomerName"));// 客户名称
							tvAmountReceivable.setText(NumberUtil
									.DoubleToString(new Double(json
											.getString("Receivables"))));// 应收金额
							// Only "2" means postponed; any other value, including a missing one,
							// means completed.
							if (json.optString("DeliveryReceiptType").equals(
									"2"))// 回执状态
							{
								tvDeliveryState.setText("推迟送安");
								tvDelayDate.setText(json
										.optString("NextDeliveryDate"));// 推迟日期
								mReceiptStateId = String.valueOf(2);
							} else {
								tvDeliveryState.setText("完成");
								mReceiptStateId = String.valueOf(1);
							}
							// Payment and amount are editable only when the receivable is above
							// zero; for example "0.00" disables both.
							if (tvAmountReceivable.getText().toString() != null
									&& Double
											.parseDouble(tvAmountReceivable
													.getText().toString()) > 0) {
								tvPayMentType.setEnabled(true);
								etReturnReceipt.setEnabled(true);
							} else {
								tvPayMentType.setEnabled(false);
								etReturnReceipt.setEnabled(false);
							}

							if (json.has("Receivables")) {
								mReceivables = NumberUtil
										.DoubleToString(new Double(json
												.optString("Receivables")));// 应收款
							}
							// Defaults to "0" so the save check that subtracts it from the
							// receivable can always parse it.
							if (json.has("CompleteReceivables")) {
								mCompleteReceivables = json
										.optString("CompleteReceivables");// 已收款
							} else {
								mCompleteReceivables = "0";
							}
							tvCompleteReceivables
									.setText(mCompleteReceivables);
							mOrganizationID = json.optString("OrganizationID");// 机构ID
							mOrganizationCode = json
									.optString("OrganizationCode");// 机构代码
							mDeliveryReceivable = json
									.optString("DeliveryReceivables");// 应收配送费
							mInstallationReceivable = json
									.optString("InstallationReceivables");// 应收安装费
							tvDeliveryNO.setText(json.optString("DeliveryNo"));// 送货单号
							// getInt throws when DeliveryID is missing, which sends the whole
							// reply to the catch.
							mDeliveryID = String.valueOf(json.getInt("DeliveryID"));// 送货单ID
							tvArrangement.setText(json.optString("ArrangementNo"));// 安排单号
							tvTelephone
									.setText(json.optString("Telephone"));// 客户电话
							tvAddress.setText(json
									.optString("DeliveryAddress"));
							tvStaffName.setText(json
									.optString("ServiceStaffName"));// 送货员
							tvDeliveryDate.setText(FormatDate(json
									.optString("DeliveryDate")));// 送货日期
							// Each load resets the amount to "0.00", and setting the text runs the
							// amount watcher.
							receiptAmount = "0.00";
							etReturnReceipt.setText(receiptAmount);
						}
						imLayout.setVisibility(View.VISIBLE);
						for (int i = 0; i < arrayDetail.length(); i++) {
							JSONObject jsonData = arrayDetail.getJSONObject(i);
							NewDeliveryRequirementListInfo info = new NewDeliveryRequirementListInfo();
							info.setCode(jsonData.optString("Code"));
							// optInt gives 0 when DecimalPlaces is missing. At 0, quantities are
							// cut with intValue ("3.7" becomes "3"); otherwise they are rounded
							// with "%.nf" (2 places turns "3.456" into "3.46").
							int decimalPlaces = jsonData
									.optInt("DecimalPlaces");
							int circulateType = jsonData
									.optInt("CirculateType");
							info.setCirculateType(circulateType);
							info.setAcreage(jsonData.optString("Acreage"));
							int salesDetailType = jsonData
									.optInt("SalesDetailType");
							info.setSalesDetailType(salesDetailType);
							info.setDeliveryReceiptType(jsonData
									.getInt("DeliveryReceiptType"));// 状态为不可修改，由服务器端传入
							String deliveryQuantity = jsonData
									.optString("DeliveryQuantity");// 送货数量
							if (deliveryQuantity != null
									&& deliveryQuantity.length() > 0) {
								if (decimalPlaces == 0) {
									info.setDeliveryQuantity(String
											.valueOf(new Double(
													deliveryQuantity).intValue()));
								} else {
									deliveryQuantity = String.format("%."
											+ decimalPlaces + "f",
											Double.parseDouble(deliveryQuantity));
									info.setDeliveryQuantity(deliveryQuantity);
								}
							}
							info.setReceiptRemarks(jsonData
									.getString("ReceiptRemarks"));// 回执备注
							String outQuantity = jsonData
									.optString("OutQuantity");// 出库数量
							if (outQuantity != null && outQuantity.length() > 0) {
								if (decimalPlaces == 0) {
									info.setOutQuantity(String
											.valueOf(new Double(outQuantity)
													.intValue()));
								} else {
									outQuantity = String.format("%."
											+ decimalPlaces + "f",
											Double.parseDouble(outQuantity));
									info.setOutQuantity(outQuantity);
								}
							}
							int sourceFrom = jsonData.optInt("SourceFrom");
							info.setSourceFrom(sourceFrom);
							// optDouble yields NaN for a missing key, and NaN carries through
							// every subtraction and comparison below.
							double mnfManufactureQuantity = jsonData
									.optDouble("MNFManufactureQuantity");
							double receiptNotInQuantity = jsonData
									.optDouble("ReceiptNotInQuantity");
							double completeReceiptQuantity = jsonData
									.optDouble("CompleteReceiptQuantity");
							// Uses "%.0f" when decimalPlaces is 0, which rounds half up (2.5 gives
							// "3"), unlike the intValue cut used for the other quantities.
							info.setCompleteReceiptQuantity(String.format("%."
									+ decimalPlaces + "f",
									completeReceiptQuantity));
							double returnQuantity = jsonData
									.optDouble("ReturnQuantity");
							double sourceFromQuantity = jsonData
									.optDouble("SourceFromQuantity");
							double noOutReturnQuantity = jsonData
									.optDouble("NoOutReturnQuantity");
							double maximumPermitReceiptQuantity = 0.00;
							double permitReceiptedQuantity = 0.00;
							// 最大可配送回执数量===制造出库数量-未入库金额-完成配送数量-可退数量
							if (sourceFrom == 1) {
								if (Double.parseDouble(info
										.getOutQuantity()) < mnfManufactureQuantity) {
									permitReceiptedQuantity = Double
											.parseDouble(info
													.getOutQuantity())
											- receiptNotInQuantity
											- completeReceiptQuantity
											- returnQuantity;
								} else {
									permitReceiptedQuantity = Double
											.parseDouble(info
													.getOutQuantity())
											- mnfManufactureQuantity
											- receiptNotInQuantity
											- completeReceiptQuantity
											- returnQuantity;
								}
								// Non-type-2 details are clamped so the maximum is never negative;
								// the type-2 branch takes min(delivery, source-from − completed −
								// no-out-return) without clamping.
								if (info.getSalesDetailType() != 2) {
									maximumPermitReceiptQuantity = Double
											.parseDouble(info
													.getDeliveryQuantity()) < permitReceiptedQuantity ? Double
											.parseDouble(info
													.getDeliveryQuantity())
											: permitReceiptedQuantity;
									// 最终结果重新赋值，有效避免最终取值出现负数的情况
									if (maximumPermitReceiptQuantity < 0) {
										maximumPermitReceiptQuantity = 0;
									}
								} else {
									// 临采单最大可回执数量
									permitReceiptedQuantity = sourceFromQuantity
											- completeReceiptQuantity
											- noOutReturnQuantity;
									maximumPermitReceiptQuantity = Double
											.parseDouble(info
													.getDeliveryQuantity()) < permitReceiptedQuantity ? Double
											.parseDouble(info
													.getDeliveryQuantity())
											: permitReceiptedQuantity;
								}
							} else {
								// 最大可配送回执数量取送货数量与出库数量的较小值
								maximumPermitReceiptQuantity = Double
										.parseDouble(info
												.getDeliveryQuantity()) < Double
										.parseDouble(info
												.getOutQuantity()) ? Double
										.parseDouble(info
												.getDeliveryQuantity())
										: Double.parseDouble(info
												.getOutQuantity());
							}

							// 依照流通方式判断值类型
							if (info.getCirculateType() == 1) {
								// CirculateType 1 keeps whole numbers with Math.round (2.5 gives
								// "3"); other types keep six decimals (2.5 gives "2.500000").
								info.setMaxDeliveryReceiptQuantity(Math
										.round(maximumPermitReceiptQuantity)
										+ "");
							} else {
								DecimalFormat dFormat = new DecimalFormat(
										"0.000000");
								String maximumPermitQuan = dFormat
										.format(maximumPermitReceiptQuantity);
								info.setMaxDeliveryReceiptQuantity(maximumPermitQuan);
							}
							// The receipt quantity starts at its maximum, so the user only lowers
							// it in the list.
							info.setDeliveryReceiptQuantity(info
									.getMaxDeliveryReceiptQuantity());
							info.setDetailID(jsonData.optInt("DetailID"));
							info.setInvoiceID(jsonData.optInt("InvoiceID"));
							info.setInvoiceDetailID(jsonData
									.optInt("InvoiceDetailID"));
							// Thousands commas are removed before parsing, so "1,234.5" with 2
							// places becomes "1234.50"; an empty value is shown as zero at the
							// row's precision.
							if (jsonData.has("InstallationQuantity")) {
								String quantity = jsonData
										.getString("InstallationQuantity");
								if (StringUtils.isEmpty(quantity)) {
									info.setInstallationQuantity(setMaximumFractionDigits(
											decimalPlaces, 0));
								} else {
									info.setInstallationQuantity(setMaximumFractionDigits(
											decimalPlaces,
											Double.valueOf(quantity.replace(",",
													""))));
								}
							}
							// The installation maximum is taken from the server as given, with the
							// same circulate-type rounding as the delivery maximum.
							double maxReceiptQuantity = jsonData
									.optDouble("MaxInstallationReceiptQuantity");
							if (info.getCirculateType() == 1) {
								long maximumPermitQuantity = Math
										.round(maxReceiptQuantity);
								info.setMaxInstallationReceiptQuantity(maximumPermitQuantity
										+ "");
							} else {
								DecimalFormat dFormat = new DecimalFormat(
										"0.000000");
								String maximumPermitQuan = dFormat
										.format(maxReceiptQuantity);
								info.setMaxInstallationReceiptQuantity(maximumPermitQuan);
							}

							if (jsonData.has("FinishQuantity")) {
								String finishQuantity = jsonData
										.getString("FinishQuantity");
								if (finishQuantity != null
										&& finishQuantity.length() > 0) {
									if (decimalPlaces == 0) {
										info.setFinishQuantity(String
												.valueOf(new Double(
														finishQuantity)
														.intValue()));
									} else {
										finishQuantity = String.format("%."
												+ decimalPlaces + "f",
												Double.parseDouble(finishQuantity));
										info.setFinishQuantity(finishQuantity);
									}
								}
							}
							// The installation receipt quantity likewise starts at its maximum.
							info.setInstallationReceiptQuantity(info
									.getMaxInstallationReceiptQuantity());
							infoList.add(info);
						}
						mListView.setVisibility(View.VISIBLE);
						// A new adapter over infoList is made after each successful load; the save
						// reads its rows back through getmList.
						newDeliveryReceiptAdapter = new NewDeliveryReceiptRequirementAdapter(
								NewDeliveryRequirementActivity.this, infoList);
						mListView.setAdapter(newDeliveryReceiptAdapter);
						break;
					case -4:
					case -990:
					case -3:
					case -2:
						AlertAnimateUtil
								.showReLoginDialog(
										NewDeliveryRequirementActivity.this,
										"异常登录", message);
						break;
					default:
						ToastUtil.showShortToast(
								NewDeliveryRequirementActivity.this, message);
						// Any other status shows the server message and empties the header fields
						// and IDs so the old order cannot be saved.
						clearData();
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtil.showShortToast(
							NewDeliveryRequirementActivity.this, "网络异常");
				}
				break;
			}
		}
	};

	// When a DeliveryID extra is present, the number field and scan button are locked, currentDate
	// is captured for the postponed-date check, and the order loads at once using the extras'
	// delivery and arrangement ids.
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		bundle = intent.getExtras();
		if (bundle != null && bundle.getString("DeliveryID") != null) {
			mArrangementID = bundle.getString("ArrangementID");
			tvDeliveryNO.setEnabled(false);
			llScan.setEnabled(false);
			infoList = new ArrayList<NewDeliveryRequirementListInfo>();
			mDeliveryID = bundle.getString("DeliveryID");
			currentDate = CommonUtil.getCurrentDate();
			loadData();
		}
	}

	/* 构造 */
	protected void initContentView() {
		// Layout used by every findViewById lookup below.
		setContentView(R.layout.activity_new_delivery_requirement);
		Res.init(this);
	};

	protected void findViewById() {
		ivBack = (ImageView) findViewById(R.id.iv_left);
		tvCenter = (TextView) findViewById(R.id.tv_center);
		tvDeliveryNO = (AutoCompleteTextView) findViewById(R.id.tv_anpaicode);
		llScan = (LinearLayout) findViewById(R.id.ll_scan);
		tvCostomerName = (TextView) findViewById(R.id.tv_costome_name);
		etRemarks = (EditText) findViewById(R.id.et_remarks);
		tvTelephone = (TextView) findViewById(R.id.tv_telephone);
		tvAddress = (TextView) findViewById(R.id.tv_address);
		tvCompleteReceivables = (TextView) findViewById(R.id.tv_complete_receivables);
		tvDeliveryDate = (TextView) findViewById(R.id.tv_delivery_date);
		tvStaffName = (TextView) findViewById(R.id.tv_staffname);
		tvArrangement = (TextView) findViewById(R.id.tv_arrangement);
		tvDeliveryState = (TextView) findViewById(R.id.tv_delivery_state);
		tvAmountReceivable = (TextView) findViewById(R.id.tv_amount_receivable);
		tvPayMentType = (TextView) findViewById(R.id.tv_payment_type);
		etReturnReceipt = (EditText) findViewById(R.id.et_return_receipt);
		tvDelayDate = (TextView) findViewById(R.id.tv_delaydate);
		mListView = (ListView) findViewById(R.id.lv_new_delivery);
		btsure = (ImageView) findViewById(R.id.btnsure);
		ivState = (ImageView) findViewById(R.id.iv_right);
		ivPayMentType = (ImageView) findViewById(R.id.iv_gather_right);
		ivDate = (ImageView) findViewById(R.id.iv_date_right);
		llState = (LinearLayout) findViewById(R.id.ll_clear_receipt_type);
		llNumber = (LinearLayout) findViewById(R.id.ll_clear_gather_way);
		llDate = (LinearLayout) findViewById(R.id.ll_clear_date);
		mGridView = (GridView) findViewById(R.id.gv_new_delivery);
		llCamera = (LinearLayout) findViewById(R.id.ll_receipt_camera);
		llPicture = (LinearLayout) findViewById(R.id.ll_receipt_pic);
		imLayout = (LinearLayout) findViewById(R.id.receiptlayout);
		llPosition = (LinearLayout) findViewById(R.id.ll_position);
		positionLin = (LinearLayout) findViewById(R.id.ll_body);
		position = (TextView) findViewById(R.id.tv_position);
		ivSignature = (ImageView) findViewById(R.id.iv_signature);
		ivSignatureDisplay = (ImageView) findViewById(R.id.iv_sign);
		llSignature = (LinearLayout) findViewById(R.id.ll_signature);
		llClickSignature = (LinearLayout) findViewById(R.id.ll_click_signature);
		// Save requests focus on this view before reading the form, which moves focus away from
		// whatever field held it.
		focusEdt = (EditText) findViewById(R.id.focus);

	}

	protected void setOnclick() {
		// Empty text swaps in an empty suggestion adapter; more than five characters starts a
		// lookup with spaces removed, so "AB 1234" (seven characters) is sent as "AB1234". Each
		// keystroke past five starts a new lookup.
		tvDeliveryNO.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.toString() == null
						|| s.toString().length() == 0) {
					mStringAdapter = new ArrayAdapter<String>(
							getApplicationContext(),
							R.layout.autocompeltetextview_item,
							new ArrayList<String>());
					tvDeliveryNO.setAdapter(mStringAdapter);
					mStringAdapter.notifyDataSetChanged();
				}
				if (s.toString() != null
						&& s.toString().length() > 5) {
					String newtextString = s.toString();
					newtextString = newtextString.trim().replace(" ", "");
					GetJson(newtextString);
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
		// 相册选取
		llPicture.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the album with position 8 and hides the delete badges so the grid shows
				// plain thumbnails on return.
				Intent intent = new Intent(
						NewDeliveryRequirementActivity.this,
						AlbumActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("position", 8);
				intent.putExtras(bundle);
				startActivityForResult(intent, RESULT_LOAD_IMAGE);
				overridePendingTransition(R.anim.activity_translate_in,
						R.anim.activity_translate_out);
				isShowDelete = false;
				adapter.setIsShowDelete(isShowDelete);
			}
		});
		// 定位
		llPosition.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(
						NewDeliveryRequirementActivity.this,
						NoMapLocationActivity.class);
				// Request code 10 is handled in onActivityResult's switch, which shows the
				// returned location text.
				startActivityForResult(intent, 10);
			}
		});
		// 拍照选择包括已有数据和新添加的数据
		llCamera.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The photo itself is collected in onActivityResult under RESULT_CAPTURE_IMAGE.
				CameraImage.imageCaptureAction(
						NewDeliveryRequirementActivity.this,
						RESULT_CAPTURE_IMAGE);
				isShowDelete = false;
				adapter.setIsShowDelete(isShowDelete);
			}
		});
		// 点击查看大图
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The gallery gets position 4 and the tapped index as "ID" so it can open on that
				// photo.
				Intent intent = new Intent(
						NewDeliveryRequirementActivity.this,
						GalleryActivity.class);
				Bundle b = new Bundle();
				b.putInt("position", 4);
				b.putInt("ID", position);
				intent.putExtras(b);
				startActivity(intent);
			}
		});
		// 长按删除
		mGridView
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, int position, long id) {
						// Returning true consumes the long press so the item click does not also
						// open the gallery.
						isShowDelete = !isShowDelete;
						adapter.setIsShowDelete(isShowDelete);
						adapter.shakeAnimation(view);
						return true;
					}
				});
		// 回执状态为推迟时可点击
		tvDelayDate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The date picker opens only in the postponed state, starting from the last chosen
				// date.
				if ("2".equals(mReceiptStateId))
					mTimePickerInfo.show(mDeliveryDate);
			}
		});
		// 推迟日期改变
		tvDelayDate.addTextChangedListener(new TextWatcher() {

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
				// Any change to the date text resets the date arrow icon.
				ivDate.setImageResource(R.drawable.right);
			}
		});
		// 收款方式改变
		tvPayMentType.addTextChangedListener(new TextWatcher() {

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
				ivPayMentType.setImageResource(R.drawable.right);
			}
		});
		// 选择收款方式
		tvPayMentType.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping always discards the previous choice; the list is fetched only when an
				// order is loaded and the state is not postponed.
				mSettlementType = "";
				tvPayMentType.setText("");
				if (mDeliveryID == null || mDeliveryID.length() == 0
						|| "2".equals(mReceiptStateId))
					return;
				Payinfo();
			}
		});
		// 回执状态改变
		tvDeliveryState.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			// Shows the clear icon while a state is set. Postponed forces the amount to "0",
			// clears and disables payment, puts the list in delay mode and enables the date;
			// otherwise the date is cleared and locked, and amount and payment open only for a
			// receivable above zero.
			@Override
			public void afterTextChanged(Editable s) {
				// 非空
				if (!tvDeliveryState.getText().toString().equals(""))
					ivState.setImageResource(R.drawable.cleardata);
				else
					ivState.setImageResource(R.drawable.right);
				Comment.readStateInfos.clear();
				// 回执状态为“推迟送安”时明细中的实收数量=0，不能再进行回执，回执金额=0
				if (mReceiptStateId.equals("2")) {
					// Setting "0" and "" here also runs the amount and payment watchers.
					etReturnReceipt.setEnabled(false);
					etReturnReceipt.setText("0");
					tvPayMentType.setText("");
					tvPayMentType.setEnabled(false);
					if (newDeliveryReceiptAdapter != null) {
						newDeliveryReceiptAdapter.setDelay(true);
						newDeliveryReceiptAdapter.notifyDataSetChanged();
					}
					tvDelayDate.setEnabled(true);
				} else {
					tvDelayDate.setText("");
					tvDelayDate.setEnabled(false);
					// The empty check keeps parseDouble from running on the blank receivable left
					// by clearData.
					if (tvAmountReceivable.getText().toString() != null
							&& !"".equals(tvAmountReceivable.getText()
									.toString())
							&& Double.parseDouble(tvAmountReceivable.getText()
									.toString()) > 0) {
						etReturnReceipt.setEnabled(true);
						tvPayMentType.setEnabled(true);
					} else {
						tvPayMentType.setEnabled(false);
						etReturnReceipt.setEnabled(false);
					}
					if (newDeliveryReceiptAdapter != null) {
						newDeliveryReceiptAdapter.setDelay(false);
						newDeliveryReceiptAdapter.notifyDataSetChanged();
					}

				}
			}

		});
		// 回执状态
		tvDeliveryState.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// Nothing opens before an order is loaded; the two options get ids 1 and 2, which
				// become mReceiptStateId.
				if (mDeliveryID == null || mDeliveryID.length() == 0)
					return;
				String[] data = { "完成", "推迟送安" };
				mStateList = new ArrayList<StateInfo>();
				for (int i = 0; i < data.length; i++) {
					StateInfo info = new StateInfo();
					info.setState(data[i]);
					info.setStateid(i + 1);
					mStateList.add(info);
				}
				Comment.readStateFilterInfos = mStateList;
				showltDialog("1");
			}
		});
		// 状态为完成
		llState.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// This button sets the completed state; setting the text runs the state watcher,
				// which re-enables the amount when the receivable allows it.
				mReceiptStateId = String.valueOf(1);
				tvDeliveryState.setText("完成");
			}
		});
		// 点击清除收款方式
		llNumber.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				tvPayMentType.setText("");
				etReturnReceipt.setText("");
			}
		});
		// 取消推迟日期
		llDate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				tvDelayDate.setText("");
			}
		});
		// 回执金额控件
		etReturnReceipt.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Runs on every change and corrects the text in place; each setText below runs
				// this watcher again with the corrected text, until a pass leaves it unchanged.
				double maxValue = 9999999999.999998;
				// 限制回执金额数据
				if (!(etReturnReceipt.getText().toString()).equals("")) {
					// A lone "." is let through so a decimal can be started; anything parseDouble
					// rejects, such as "1a", clears the field and Formate shows a toast.
					if (!s.toString().trim().equals(".") && !Formate(s.toString())) {
						etReturnReceipt.setText("");
					} else {
						// 判断小数点后是6位
						if (s.toString().contains(".")) {
							// Decimals = length − 1 − dot index; "1.1234567" has 9 − 1 − 1 = 7, so
							// it is cut to dot index + 7 characters, "1.123456".
							if (s.length() - 1 - s.toString().indexOf(".") > 6) {
								s = s.toString().subSequence(0,
										s.toString().indexOf(".") + 7);
								etReturnReceipt.setText(s);
								etReturnReceipt.setSelection(s.length());
							}
						}
						// 判断第一位不能输入.
						if (s.toString().trim().substring(0).equals(".")) {
							// A leading "." becomes "0." with the cursor placed after the dot.
							s = "0" + s;
							etReturnReceipt.setText(s);
							etReturnReceipt.setSelection(2);
						}
						// 以0开头时第二位必须为小数点，否则检查最大值
						if (s.toString().startsWith("0")
								&& s.toString().trim().length() > 1
								&& !s.toString().substring(1, 2).equals(".")) {
							// A leading zero must be followed by a dot: "05" becomes "0", while
							// "0.5" goes on to the maximum check.
							etReturnReceipt.setText(s.subSequence(0, 1));
							etReturnReceipt.setSelection(1);
						} else {
							// Reads the field again rather than s, so it sees any text the steps
							// above wrote.
							Double value = Double
									.valueOf(etReturnReceipt.getText()
											.toString());
							if (value > maxValue) {
								etReturnReceipt.setText("9999999999.999999");// 最大限制提示
								etReturnReceipt
										.setSelection(etReturnReceipt
												.length());
								ToastUtil
										.showShortToast(
												NewDeliveryRequirementActivity.this,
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
		// 保存
		btsure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Values are read once here; an empty amount is saved as "0" and written back to
				// the field.
				mRemarks = etRemarks.getText().toString();// 备注
				receiptAmount = etReturnReceipt.getText().toString();// 回执金额
				mNextDeliveryDate = tvDelayDate.getText().toString();// 配送日期
				focusEdt.requestFocus();
				// 判断是否未输入回执金额，如果未输入则默认为0
				if (TextUtils.isEmpty(receiptAmount)) {
					receiptAmount = "0";
					etReturnReceipt.setText("0");
				}

				// The reference comparison with "" is backed by the equals check that follows it.
				if (tvDeliveryNO.getText().toString() == ""
						|| tvDeliveryNO.getText().toString().equals("")) {
					ToastUtil.showShortToast(
							NewDeliveryRequirementActivity.this, "请输入或扫描条码");
					return;
				}
				// 加载出来的
				if (infoList == null) {
					// Rows exist only after a load started by Enter, a scan or the intent extras.
					ToastUtil.showShortToast(
							NewDeliveryRequirementActivity.this,
							"请按回车加载条码数据！！！");
					return;
				} else if (infoList.size() <= 0) {
					ToastUtil.showShortToast(
							NewDeliveryRequirementActivity.this,
							"请按回车加载条码数据！！！");
					return;
				}
				// 回执金额不能大于应收金额减已回执金额
				if (!TextUtils.isEmpty(etReturnReceipt.getText().toString())
						&& !TextUtils.isEmpty(tvAmountReceivable.getText()
								.toString())) {
					// Example: receivable 500 and already received 200 allow at most 300, so 350
					// is rejected.
					if (Double.valueOf(etReturnReceipt.getText().toString()) > Double
							.valueOf(tvAmountReceivable.getText().toString())
							- Double.valueOf(mCompleteReceivables)) {
						ToastUtil.showShortToast(
								NewDeliveryRequirementActivity.this,
								"回执金额不能大于应收金额-已回执金额");
						return;
					}
				}
				if (etReturnReceipt.getText().toString() != null
						&& etReturnReceipt.getText().toString().length() != 0) {
					mReceivableSum = etReturnReceipt.getText().toString();
				} else {
					mReceivableSum = "0";
				}

				// Postponed saves need a date, and CompareDate(currentDate, date) must return
				// true; completed saves send an empty next-delivery date.
				if (mReceiptStateId.equals("2")
						&& (tvDelayDate.getText().toString() == null || tvDelayDate
								.getText().toString().length() == 0)) {
					ToastUtil.showShortToast(
							NewDeliveryRequirementActivity.this, "请输入推迟日期");
					return;
				}
				if (mReceiptStateId.equals("2")) {
					// 加入推迟日期判断，推迟日期不能小于系统时间，不能为空
					mNextDeliveryDate = tvDelayDate.getText().toString();
					boolean compareResult = CommonUtil.CompareDate(currentDate,
							mNextDeliveryDate);
					if (!compareResult) {
						ToastUtil
								.showShortToast(
										NewDeliveryRequirementActivity.this,
										"推迟日期不能小于当前日期");
						return;
					}
				} else {
					mNextDeliveryDate = "";
				}
				// Rows are checked in list order and the first failure shows its message (with the
				// row code) and stops the save; SaveInfo runs only after every row passes.
				if (newDeliveryReceiptAdapter != null) {
					if (newDeliveryReceiptAdapter.getmList() != null
							&& newDeliveryReceiptAdapter.getmList().size() > 0) {
						for (NewDeliveryRequirementListInfo item : newDeliveryReceiptAdapter
								.getmList()) {
							// 判断回执、安装数量不能为空
							if (item.getDeliveryReceiptQuantity() == null
									|| "".equals(item
											.getDeliveryReceiptQuantity())) {

								// Both receipt quantities start filled with their maxima, so an
								// empty value means the user erased it.
								ToastUtil
										.showShortToast(
												NewDeliveryRequirementActivity.this,
												"请输入配送回执数量");
								return;
							}
							if (item.getInstallationReceiptQuantity() == null
									|| "".equals(item
											.getInstallationReceiptQuantity())) {
								ToastUtil
										.showShortToast(
												NewDeliveryRequirementActivity.this,
												"请输入安装回执数量");
								return;
							}

							// 判断如果回执状态为完成时，回执类型为完成，且安装类型也是完成的情况下，数量不能为0
							// 服务安排单明细不考虑
							if (mReceiptStateId.equals("1")
									&& item.getDeliveryReceiptType() == 1
									&& item.getInstallationReceiptType() == 1
									&& item.getSalesDetailType() != 2) {
								// For completed rows whose delivery and installation types are
								// both 1 and that are not type-2 details, the two quantities may
								// not add up to zero: 0 + 0 is rejected, 0 + 1 is accepted.
								String receiptQuantity = item
										.getDeliveryReceiptQuantity();
								String installationQuantity = item
										.getInstallationReceiptQuantity();
								if (Double.parseDouble(receiptQuantity)
										+ Double.parseDouble(installationQuantity) == 0) {
									ToastUtil
											.showShortToast(
													NewDeliveryRequirementActivity.this,
													item.getCode()
															+ "配送回执明细类型为完成，最大允许回执数量为零，请核对数据");
									return;
								}
							}
							// 出库数量不能小于送货数量
							if ((item.getDeliveryReceiptType() == 1 || item
									.getDeliveryReceiptType() == 2)
									&& Double.valueOf(item.getOutQuantity()) < Double
											.valueOf(item.getDeliveryQuantity())
									&& item.getSalesDetailType() != 2) {
								// 获取出库数量
								double outQuantityValue = Double
										.parseDouble(item.getOutQuantity());
								// 添加出库数量不能小于送货数量进行判断，当出库数量大于0时时提示
								if (outQuantityValue == 0) {
									// Reached only when out < delivery, so a non-zero out always
									// gets the second message; e.g. out 3 and delivery 5 is
									// rejected, and out 0 gets the zero message instead.
									ToastUtil
											.showShortToast(
													NewDeliveryRequirementActivity.this,
													item.getCode() + "出库数量不能为0");
									return;
								} else if (outQuantityValue < Double
										.parseDouble(item.getDeliveryQuantity())) {
									ToastUtil
											.showShortToast(
													NewDeliveryRequirementActivity.this,
													item.getCode()
															+ "出库数量小于送货数量不能保存,建议冲正对应送货单，按照出库数量重新开送货单");
									return;
								}

							}
							// 如果状态为完成时因为只能进行实收数量的编辑，所以通过此方法来判断可编译性，如果等于本身，则表示可含义编辑
							if (mReceiptStateId.equals("1")
									&& item.getDeliveryReceiptType() == 2) {
								// Redelivery rows in the completed state: delivery may not be
								// negative, the receipt must be below delivery unless SourceFrom
								// is 4, and it must be below the maximum; delivery 5, maximum 3,
								// receipt 3 fails the last rule.
								if (Double.valueOf(item.getDeliveryQuantity()) < 0) {
									ToastUtil
											.showShortToast(
													NewDeliveryRequirementActivity.this,
													item.getCode() + "配送回执数量不能小于0");
									return;
								} else if (item.getSourceFrom() != 4
										&& Double
												.valueOf(item
														.getDeliveryReceiptQuantity()) >= Double
												.valueOf(item
														.getDeliveryQuantity())) {
									ToastUtil
											.showShortToast(
													NewDeliveryRequirementActivity.this,
													item.getCode() + "回执数量不能大于或等于送货数量");
									return;
								} else if (Double.valueOf(item
										.getMaxDeliveryReceiptQuantity()) <= Double
										.valueOf(item
												.getDeliveryReceiptQuantity())) {
									ToastUtil
											.showShortToast(
													NewDeliveryRequirementActivity.this,
													item.getCode()
															+ "配送明细类型为再送，送货量已超出最大允许配送回执量，请核对数据");
									return;
								}
							}
							// 回执数量不大于出库数量 只限于制造工单
							// sourceForm： 订单(包含直销，临采)=2,采购入库 3，服务安排单4 =4
							if (item.getSourceFrom() != 4
									&& Double.valueOf(item
											.getDeliveryReceiptQuantity()) > Double
											.valueOf(item.getOutQuantity())) {
								// Except for SourceFrom 4, no row may report more received than
								// was shipped out.
								ToastUtil.showShortToast(
										NewDeliveryRequirementActivity.this,
										item.getCode() + "回执数量不能大于出库量");
								return;
							}
							// 如果状态为完成时因为只能进行实收数量的编辑，所以通过此方法来判断可编译性，如果等于本身，则表示可含义编辑
							if (mReceiptStateId.equals("1")
									&& item.getInstallationReceiptType() == 5
									&& Double
											.valueOf(item
													.getMaxInstallationReceiptQuantity()) <= Double
											.valueOf(item
													.getInstallationReceiptQuantity())) {
								// For installation type 5 in the completed state, the receipt must
								// stay strictly below the installation maximum; e.g. a maximum of
								// 2 rejects 2.
								ToastUtil.showShortToast(
										NewDeliveryRequirementActivity.this,
										item.getCode()
												+ "再安装时回执数量不能大于或等于(安装数量或出库量的最小值)");
								return;
							}

							// 配送明细为再送类型时，配送量已超出最大允许配送量 不考虑服务安排单
							if (item.getSalesDetailType() != 2) {
								if (item.getSourceFrom() != 4) {
									// Non-type-2 rows not from SourceFrom 4: the receipt may not
									// exceed out, and when delivery exceeds out it also may not
									// exceed delivery.
									if (Double.valueOf(item
											.getDeliveryReceiptQuantity()) > Double
											.valueOf(item.getOutQuantity())) {
										ToastUtil
												.showShortToast(
														NewDeliveryRequirementActivity.this,
														item.getCode()
																+ "回执数量不能大于出库量");
										return;
									}
									if (Double.valueOf(item
											.getDeliveryQuantity()) > Double
											.valueOf(item.getOutQuantity())) {
										if (Double.valueOf(item
												.getDeliveryReceiptQuantity()) > Double
												.valueOf(item.getOutQuantity())) {
											ToastUtil
													.showShortToast(
															NewDeliveryRequirementActivity.this,
															item.getCode()
																	+ "回执数量不能大于出库量");
											return;
										} else if (Double.valueOf(item
												.getDeliveryReceiptQuantity()) > Double
												.valueOf(item
														.getDeliveryQuantity())) {
											ToastUtil
													.showShortToast(
															NewDeliveryRequirementActivity.this,
															item.getCode()
																	+ "回执数量不能大于送货数量");
											return;
										}
									}
								}
							}

							// 如果状态为完成时因为只能进行实收数量的编辑，所以通过此方法来判断可编译性，如果等于本身，则表示可含义编辑
							if (mReceiptStateId.equals("1")
									&& item.getInstallationReceiptType() == 5) {
								// Installation type 5 in the completed state also rejects negative
								// quantities, with the same strict upper bound as before.
								if (Double.valueOf(item
										.getInstallationReceiptQuantity()) < 0) {
									ToastUtil.showShortToast(
											NewDeliveryRequirementActivity.this,
											item.getCode() + "回执数量不能小于0");
									return;
								} else if (Double.valueOf(item
										.getInstallationReceiptQuantity()) >= Double
										.valueOf(item
												.getMaxInstallationReceiptQuantity())) {
									ToastUtil.showShortToast(
											NewDeliveryRequirementActivity.this,
											item.getCode()
													+ "回执数量不能大于或等于最大允许回执数量");
									return;
								}
							}
						}
					}
					SaveInfo();
				} else {
					ToastUtil.showShortToast(
							NewDeliveryRequirementActivity.this, "回执单明细不能为空");
				}
			}
		});
		// 返回渲染界面
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 送货单回车加载数据
		tvDeliveryNO.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Enter with text present starts a fresh load into a new list; returning false
				// lets the keyboard run its own handling of the action.
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					if (tvDeliveryNO.getText().toString() == ""
							|| tvDeliveryNO.getText().toString().equals("")) {
						ToastUtil.showShortToast(
								NewDeliveryRequirementActivity.this,
								"请输入或扫描条码");
						return false;
					} else {
						infoList = new ArrayList<NewDeliveryRequirementListInfo>();
						loadData();
					}
				}
				return false;
			}
		});

		// 扫描送货单
		llScan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The scanned number comes back under RESULT_SCAN_BARCODE.
				Intent intent = new Intent();
				intent.setClass(NewDeliveryRequirementActivity.this,
						CaptureActivity.class);
				startActivityForResult(intent, RESULT_SCAN_BARCODE);
			}
		});

		// 签名
		llClickSignature.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The callback shows the signature, saves it to a file whose path is kept for
				// upload, and closes the dialog; tapping the preview then opens it full screen.
				mSignatureDialog = new SignatureDialog(NewDeliveryRequirementActivity.this,
						new DialogListener() {
							@Override
							public void refreshActivity(Object object) {
								mSignBitmap = (Bitmap) object;
								llSignature.setVisibility(View.VISIBLE);
								ivSignatureDisplay.setImageBitmap(mSignBitmap);
								mSignPath = FileUtil.createFile(
										NewDeliveryRequirementActivity.this,
										mSignBitmap);
								mSignatureDialog.dismiss();
								ivSignatureDisplay
										.setOnClickListener(new View.OnClickListener() {
											private PopupWindow mPopup;

											@Override
											public void onClick(View v) {
												View include = findViewById(R.id.include_fragment_title);
												View mView = View
														.inflate(
																NewDeliveryRequirementActivity.this,
																R.layout.show_signature,
																null);
												ImageView mImageView = (ImageView) mView
														.findViewById(R.id.show_signature);
												Button mButton = (Button) mView
														.findViewById(R.id.send_button);
												mButton.setOnClickListener(new View.OnClickListener() {
													@Override
													public void onClick(
															View v) {
														mPopup.dismiss();
													}
												});
												mImageView
														.setImageBitmap(mSignBitmap);
												// A focusable full-screen popup placed at the title
												// view's top edge by offsetting it by the title
												// height; its button closes it.
												mPopup = new PopupWindow(mView,
														ViewGroup.LayoutParams.MATCH_PARENT,
														ViewGroup.LayoutParams.MATCH_PARENT,
														true);
												mPopup.showAsDropDown(include,
														0, -include.getHeight());
											}
										});
							}
						});
				mSignatureDialog.show();
			}
		});
	}

	/* 设置标题 */
	protected void setTitleBar() {
		// Hides the photo area until an order loads, and creates the date picker that the date
		// field and onBackPressed rely on.
		tvCenter.setVisibility(View.VISIBLE);
		tvCenter.setText("新增送安回执");
		ivBack.setVisibility(View.VISIBLE);
		imLayout.setVisibility(View.GONE);
		initDate();
	}

	/* 时间 */
	private void initDate() {
		// A cyclic, cancelable year-month-day picker; the chosen date is kept for the next opening
		// and written to the date field as yyyy-MM-dd.
		mTimePickerInfo = new TimePickerInfo(this,
				TimePickerInfo.Type.YEAR_MONTH_DAY);
		mTimePickerInfo.setCyclic(true);
		mTimePickerInfo.setCancelable(true);
		mTimePickerInfo.setOnTimeSelectListener(new TimePickerInfo.OnTimeSelectListener() {
			@SuppressLint("SimpleDateFormat")
			@Override
			public void onTimeSelect(Date date) {
				SimpleDateFormat dateFormater = new SimpleDateFormat(
						"yyyy-MM-dd");
				mDeliveryDate = date;
				tvDelayDate.setText(dateFormater.format(mDeliveryDate));
			}
		});
	}

	@SuppressLint("ShowToast")
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A scanned number replaces the field text and starts a fresh load.
		if (requestCode == RESULT_SCAN_BARCODE && resultCode == RESULT_OK) {
			if (data != null) {
				String code = data.getStringExtra("SCAN_RESULT");
				tvDeliveryNO.setText(code);
				infoList = new ArrayList<NewDeliveryRequirementListInfo>();
				loadData();
			}
		} else if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK) {
			if (data != null) {
				// From the album only the delete mode is reset; the grid refreshes in onResume.
				if (adapter != null) {
					isShowDelete = false;
					adapter.setIsShowDelete(isShowDelete);
				}
			}
		} else if (requestCode == RESULT_CAPTURE_IMAGE && resultCode == RESULT_OK) {
			// With nine photos already present the new one is refused. After adding, the total
			// file size is summed, and above 30 × 1024 × 1024 = 31,457,280 bytes the last entry is
			// removed.
			imLayout.setVisibility(View.VISIBLE);
			if (adapter != null) {
				isShowDelete = false;
				adapter.setIsShowDelete(isShowDelete);
			}
			File file = CameraImage.onActivityResult(
					NewDeliveryRequirementActivity.this, 4);
			mPicturePath = file.getAbsolutePath();
			if (Bimp.tempSelectBitmap.size() >= 9) {
				ToastUtil.showShortToast(NewDeliveryRequirementActivity.this,
						"最多添加9张图片！！");
				return;
			}
			if (!TextUtils.isEmpty(mPicturePath)) {
				ImageItem item = new ImageItem();
				item.setImagePath(mPicturePath);
				Bimp.tempSelectBitmap.add(item);
			}
			long sum = 0;
			for (ImageItem item : Bimp.tempSelectBitmap) {
				String path = item.getImagePath();
				File tFile = new File(path);
				long fileSize = tFile.length();
				sum += fileSize;
			}
			if (sum > 30 * 1024 * 1024) {
				Bimp.tempSelectBitmap.remove(Bimp.tempSelectBitmap.size() - 1);
				ToastUtil.showShortToast(NewDeliveryRequirementActivity.this,
						"图片尺寸不能超过30Mb");
				return;
			}
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		} else if (requestCode == RESULT_LOAD_IMAGE
				&& resultCode == RESULT_CAPTURE_IMAGE) {
			// The album screen returning RESULT_CAPTURE_IMAGE as its result code removes the
			// signature file and hides its preview.
			if (mSignPath != null) {
				File f = new File(mSignPath);
				f.delete();
			}
			mSignPath = null;
			llSignature.setVisibility(View.GONE);
			ivSignatureDisplay.setImageBitmap(null);

		}
		// This switch runs after the if chain above, so RESULT_LOAD_IMAGE can be handled in both
		// places; result code 103 carries a date in "selectedDate".
		switch (requestCode) {
		case SCANNING_REQUEST_CODE:
			if (resultCode == RESULT_OK) {
				Bundle bundle = data.getExtras();
				tvDeliveryNO.setText(bundle.getString("result")); // 显示扫描到的内容
				infoList = new ArrayList<NewDeliveryRequirementListInfo>();
				loadData();
			}
			break;
		case RESULT_LOAD_IMAGE:
			if (resultCode == 103) {
				String selectedDate = data.getExtras().getString("selectedDate");
				tvDelayDate.setText(selectedDate);

			}
			break;
		case 10:
			// 定位
			if (resultCode == RESULT_OK) {
				// The location row stays hidden until the location screen returns a "location"
				// value.
				positionLin.setVisibility(View.VISIBLE);
				Bundle bundle = data.getExtras();
				position.setText(bundle.getString("location"));
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The first resume empties the static photo list and binds the grid; later resumes only
		// refresh it to show photos added by other screens.
		if (adapter == null) {
			Bimp.tempSelectBitmap.clear();
			adapter = new NewDeliveryReceiptGrideViewAdapter(
					NewDeliveryRequirementActivity.this,
					Bimp.tempSelectBitmap);
			mGridView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		mPicturePath = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bReturn = false;
		// Back in delete mode only leaves that mode and consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK && isShowDelete) {
			isShowDelete = false;
			adapter.setIsShowDelete(isShowDelete);
			bReturn = true;
		} else {
			bReturn = super.onKeyDown(keyCode, event);
		}
		return bReturn;
	}

	@Override
	protected void onDestroy() {
		// The photo list is static, so it is emptied here so the next screen that uses it starts
		// without these photos.
		Bimp.tempSelectBitmap.clear();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// An open date picker is closed first instead of leaving the screen.
		if (mTimePickerInfo.isShowing())
			mTimePickerInfo.dismiss();
		else
			super.onBackPressed();
	}

	// ----------------------------------自定义函数----------------------------
	/**
	 * 输入条码获取匹配的送货单号
	 */
	private void GetJson(String newText) {
		// Quitting the previous lookup thread leaves at most one lookup thread alive; no progress
		// dialog is shown, so typing is not blocked.
		getPlanCode = newText;
		if (mScanThread != null)
			mScanThread.quit();
		mScanThread = new HandlerThread("SaveThread", 3);
		mScanThread.start();// 创建一个HandlerThread并启动它
		mHandler = new Handler(mScanThread.getLooper());
		mHandler.post(GetJsonRunnable);
	}

	// Accepts anything Double.parseDouble accepts, including forms like "1e3"; otherwise it shows
	// a format-error toast and returns false.
	private boolean Formate(String s) {
		try {
			Double.parseDouble(s);
			return true;
		} catch (Exception ex) {
			ToastUtil.showShortToast(NewDeliveryRequirementActivity.this,
					"数字格式错误，请重新输入");
			return false;
		}
	}

	// 保存执行，调用保存RUN
	private void SaveInfo() {
		// Each save gets its own thread; the progress dialog is closed by handlerSave or
		// exceptionHandler.
		saveThread = new HandlerThread("SaveThread", 2);
		saveThread.start();// 创建一个HandlerThread并启动它
		mHandler = new Handler(saveThread.getLooper());
		ProcessDialogUtils.showProcessDialog(NewDeliveryRequirementActivity.this);
		mHandler.post(SaveRunnable);
	}

	private void Payinfo() {
		// The progress dialog opened here is closed by handlerPay or exceptionHandler.
		mPayThread = new HandlerThread("PayThread", 6);
		mPayThread.start();// 创建一个HandlerThread并启动它
		mHandler = new Handler(mPayThread.getLooper());
		ProcessDialogUtils.showProcessDialog(NewDeliveryRequirementActivity.this);
		mHandler.post(PayRunnable);
	}

	private String mPicturePath;// 照片路径
	// Comma-terminated server paths of the uploaded photos; null means an upload failed and was
	// already reported.
	private StringBuffer imagePathBufferList;

	private void UploadImg() {
		// Runs on the save worker thread. Each photo is compressed and then uploaded; a null reply
		// skips that photo, status 0 appends its server path and a comma, and a bad status or
		// exception nulls the buffer, reports it and stops the loop.
		imagePathBufferList = new StringBuffer();
		for (ImageItem imageItem : Bimp.tempSelectBitmap) {
			String localpath = imageItem.getImagePath();
			try {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("Action", "SaveImg");
				map.put("AccountCode", mAccountCode);
				map.put("UserCode", mUserCode);
				map.put("UserPassword", mPassword);
				map.put("SessionKey", mSessionKey);
				String jsonstr = client
						.postFile(
								BitmapUtils.compressImage(localpath)
										.getAbsolutePath(),
								String.format("http://%s:%s/WebService/SMD/DKSMD.aspx",
										mServerAddressIp, mServerAddressPort),
								NewDeliveryRequirementActivity.this, map);
				if (jsonstr == null)
					continue;
				JSONObject jo = new JSONObject(jsonstr);
				int status = jo.optInt("Status");
				if (status == 0) {
					String imgpath = jo.optString("Result");
					if (imgpath != null) {
						imagePathBufferList.append(imgpath);
						imagePathBufferList.append(",");
					}
				} else {
					imagePathBufferList = null;
					Bundle b = new Bundle();
					b.putString("message", "图片上传失败");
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
				imagePathBufferList = null;
				exceptionHandler.sendMessage(m);
				break;
			}
		}
	}

	/**
	 * 显示收款列表
	 */
	private void showltDialog() {
		// The same dialog object is reused for both pickers, with new content inflated each time.
		if (mDialog == null) {
			mDialog = new AlertDialog.Builder(this).create();
		}
		mDialog.setCanceledOnTouchOutside(false);
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_choose,
				null);
		mDialog.show();
		mDialog.setContentView(view);
		// 控制对话框宽高
		mDialog.getWindow().setGravity(Gravity.CENTER);
		// Sizes the dialog to the whole display.
		mDialog.getWindow().setLayout(
				getWindowManager().getDefaultDisplay().getWidth(),
				getWindowManager().getDefaultDisplay().getHeight());
		mDialog.setCanceledOnTouchOutside(true);
		lvDailog = (ListView) view.findViewById(R.id.select_list);
		etText = (EditText) view.findViewById(R.id.et_search);
		mDialog.getWindow().setWindowAnimations(R.style.bottom_up_animation);
		// Clearing this flag lets the soft keyboard appear for the search box.
		mDialog.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		// The list view shows Comment.payTypeInfos, which the search replaces with a filtered list
		// without touching the full list.
		Comment.payTypeInfos = Comment.payTypeInfoLists;
		PayTypeInfoAdapter adapter = new PayTypeInfoAdapter(
				NewDeliveryRequirementActivity.this, Comment.payTypeInfos);
		lvDailog.setAdapter(adapter);
		// 文字输入改变时刷新adapter的值
		etText.addTextChangedListener(new TextWatcher() {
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
				// Keeps rows whose joined name, remarks, amount and earnest fee contain the search
				// text; "Cash" with empty remarks, 100.0 and 0.0 joins to "Cash100.00.0", so "100"
				// matches, and an empty search keeps every row.
				mPayTypeInfos = new ArrayList<PayTypeInfo>();
				for (int i = 0; i < Comment.payTypeInfoLists.size(); i++) {
					String string = Comment.payTypeInfoLists.get(i)
							.getSettlementTypeName().toString()
							+ Comment.payTypeInfoLists.get(i).getRemarks()
									.toString()
							+ Comment.payTypeInfoLists.get(i)
									.getReceivableSum().toString()
							+ Comment.payTypeInfoLists.get(i).getEarnestFee()
									.toString();
					if (string.indexOf(etText.getText().toString()) >= 0) {
						mPayTypeInfos.add(Comment.payTypeInfoLists.get(i));
					}
				}
				Comment.payTypeInfos = mPayTypeInfos;
				PayTypeInfoAdapter adapter = new PayTypeInfoAdapter(
						NewDeliveryRequirementActivity.this, Comment.payTypeInfos);
				lvDailog.setAdapter(adapter);
			}
		});
		lvDailog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// 点击时，调用此方法------收款方式
				mSettlementType = String.valueOf(Comment.payTypeInfos.get(
						position).getSettlementType());
				// Indexes the filtered list, so the position matches what is on screen.
				SettlementTypeName = Comment.payTypeInfos.get(position)
						.getSettlementTypeName();
				tvPayMentType.setText(SettlementTypeName);
				mReceivableSum = String.valueOf(Comment.payTypeInfos.get(
						position).getReceivableSum());// 回执金额
				mExistsHandlingFee = String.valueOf(Comment.payTypeInfos
						.get(position).isExistsHandlingFee()); // 是否计入上交款
				earnestFee = String.valueOf(Comment.payTypeInfos
						.get(position).getEarnestFee());// 定金
				mSecoundRemark = Comment.payTypeInfos.get(position)
						.getRemarks();// 备注
				// Clears the list shared with mTypeInfos, so the next pick needs a new fetch,
				// which the payment field's tap performs.
				Comment.payTypeInfoLists.clear();
				mDialog.dismiss();
			}
		});
	}

	/* 获取送货单 */
	private void loadData() {
		// Each load gets its own thread; handler or exceptionHandler later closes the progress
		// dialog and quits the looper.
		handlerThread = new HandlerThread("DataThread", 1);
		handlerThread.start();// 创建一个HandlerThread并启动它
		mHandler = new Handler(handlerThread.getLooper());
		ProcessDialogUtils.showProcessDialog(NewDeliveryRequirementActivity.this);
		mHandler.post(DataRunnable);
	}

	private void clearData() {
		// Clearing both IDs makes the state and payment pickers refuse to open until another order
		// loads.
		mDeliveryID = "";// 送货ID
		mArrangementID = "";// 安排单ID
		tvDeliveryNO.setText("");// 送货单号
		tvCostomerName.setText("");// 客户名称
		etRemarks.setText("");// 备注
		tvAmountReceivable.setText("");// 应收金额
		tvDeliveryState.setText("");// 回执状态
		tvPayMentType.setText("");// 收款方式
		etReturnReceipt.setText("");// 回执金额
		tvDelayDate.setText("");// 推迟日期
		mListView.setVisibility(View.GONE);// 回执单明细
		imLayout.setVisibility(View.GONE);
		position.setText("");
		positionLin.setVisibility(View.GONE);
	}

	/* 回执状态 */
	private void showltDialog(String string) {
		// Only "1", the state list, is handled; the list is filled before this call by the state
		// field's click.
		name = string;
		if (mDialog == null) {
			mDialog = new AlertDialog.Builder(this).create();
		}
		mDialog.setCanceledOnTouchOutside(false);
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_choose,
				null);
	    mDialog.show();
		mDialog.setContentView(view);
		// 控制对话框宽高
		mDialog.getWindow().setGravity(Gravity.CENTER);
		mDialog.getWindow().setLayout(
				getWindowManager().getDefaultDisplay().getWidth(),
				getWindowManager().getDefaultDisplay().getHeight());
		mDialog.setCanceledOnTouchOutside(true);
		mDialog.getWindow().setWindowAnimations(R.style.bottom_up_animation);
		LinearLayout layoutbusiness = (LinearLayout) view
				.findViewById(R.id.ll_bussiness);
		lvDailog = (ListView) view.findViewById(R.id.select_list);
		etText = (EditText) view.findViewById(R.id.et_search);
		etText.setVisibility(View.GONE);
		layoutbusiness.setVisibility(View.GONE);
		if (name.equals("1")) {
			ReadStateAdapter adapter = new ReadStateAdapter(
					NewDeliveryRequirementActivity.this, Comment.readStateFilterInfos);
			lvDailog.setAdapter(adapter);
		}
		lvDailog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				if (name.equals("1")) {
					// 状态ID大于2时清空，否则取所选状态ID
					if (Comment.readStateFilterInfos.get(position).getStateid() > 2) {
						mReceiptStateId = "";
					} else {
						mReceiptStateId = String.valueOf(Comment.readStateFilterInfos.get(position).getStateid());
					}
					tvDeliveryState.setText(Comment.readStateFilterInfos.get(position)
							.getState().toString());
					mDialog.dismiss();
				}
			}
		});
	}

	/**
	 * 设置显示的小数位数
	 * @param decimalDigit 小数点后的位数
	 * @param d 需要精确的值
	 */
	public String setMaximumFractionDigits(int decimalDigit, double d) {

		// Formats with exactly decimalDigit decimals and no grouping using the default-locale
		// number format: (2, 3.14159) gives "3.14" and (0, 3.7) gives "4"; a formatting exception
		// yields "".
		NumberFormat numberFormat = NumberFormat.getNumberInstance();
		numberFormat.setGroupingUsed(false);
		numberFormat.setMinimumFractionDigits(decimalDigit);
		numberFormat.setMaximumFractionDigits(decimalDigit);
		String deval = "";
		try {
			deval = numberFormat.format(d);
		} catch (Exception e) {
		}
		return deval;
	}

	@SuppressLint("SimpleDateFormat")
	private String FormatDate(String datestring) {
		String returnDate = "";
		// Reads a leading yyyy-MM-dd and writes it back in the same pattern, so a trailing time of
		// day is dropped; text that does not parse is returned unchanged, and empty input gives
		// "".
		if (!datestring.equals("")) {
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
