/*
 * Builds the screen for entering a repair receipt. The user types or scans a repair number, and
 * the screen loads that repair's header and line items from a web service. The user then picks a
 * receipt type, an optional payment type, photos and a map location, and the screen validates the
 * form and posts the receipt. Each request runs on a new HandlerThread reached through the shared
 * mHandler field. A main-thread Handler parses the JSON reply and quits that worker's looper.
 * Chooser lists pass through static fields in Comment, and selected photos sit in the static
 * Bimp.tempSelectBitmap list, which this screen clears on entry and exit.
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
import com.tortenia.iboss.adapter.NewRepairLoadDataAdapter;
import com.tortenia.iboss.adapter.NewRepairReceiptGrideViewAdapter;
import com.tortenia.iboss.adapter.PayTypeInfoAdapter;
import com.tortenia.iboss.adapter.ReadStateAdapter;
import com.tortenia.iboss.constant.Comment;
import com.tortenia.iboss.map.NoMapLocationActivity;
import com.tortenia.iboss.model.NewRepairListDataInfo;
import com.tortenia.iboss.model.PayTypeInfo;
import com.tortenia.iboss.model.StateInfo;
import com.tortenia.iboss.model.TimePickerInfo;
import com.tortenia.iboss.model.TimePickerInfo.OnTimeSelectListener;
import com.tortenia.iboss.model.TimePickerInfo.Type;
import com.tortenia.iboss.net.AsyncHttpCilentUtil;
import com.tortenia.iboss.net.AsyncHttpClient;
import com.tortenia.iboss.photo.util.Bimp;
import com.tortenia.iboss.photo.util.ImageItem;
import com.tortenia.iboss.photo.util.Res;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.BitmapUtils;
import com.tortenia.iboss.utils.CameraImage;
import com.tortenia.iboss.utils.NumberUtil;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.ToastUtil;
import com.tortenia.iboss.view.MyListView;

import java.io.File;
import java.text.DecimalFormat;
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
 * Activity holding all form state in fields that the click listeners, background runnables and
 * main-thread result handlers read and write.
 */
public class NewRepairReceiptActivity extends Activity {

	/**
	 * Repair number input. Typing more than five characters fetches autocomplete suggestions, and
	 * the keyboard's done action loads the full repair.
	 */
	private AutoCompleteTextView repaircode;
	private LinearLayout Scanlin;
	private SharedPreferences preferences;
	private AsyncHttpClient client;
	/**
	 * Line items built by the last successful load. The list is replaced on each load, and
	 * newRepairListDataInfos is then pointed at the same list object.
	 */
	private List<NewRepairListDataInfo> listinfo;
	private NewRepairLoadDataAdapter adapterone;
	private TextView CustomerServiceStaffName, RepairDate, receiptcast,
			achievereceiptcast;
	private TextView question;
	private TextView needcast, repairtpaytype, repairttype, againreceiptdate;
	private MyListView listdata;
	private GridView photodata;
	private View takephoto, photoview, locationview;
	private ImageView btsure, imageOne, dateImage, typeImage;
	private LinearLayout paytypeLayout, dateLayout, locationLin, llquestion;
	private LinearLayout typeLayout;
	private EditText repairpayment;
	/**
	 * Code that GetJson hands to GetJsonRunnable; the worker thread reads it when the runnable
	 * runs.
	 */
	String getplancode;
	/**
	 * Stays empty until the map screen returns a result, and is sent as the Position parameter on
	 * save.
	 */
	private String location = "";
	private String name;
	/**
	 * Shared by every runnable; each one assigns a fresh list before adding its own parameters, so
	 * two requests running at once would write to the same field.
	 */
	private List<NameValuePair> requestParam;
	private String password, accountCode, licenseCode, sessionKey,
			serverAddressIp, serverAddressPort;
	public String userCode;
	AlertDialog mdAlertDialog;
	public ArrayAdapter<String> aAdapter;
	public List<String> suggest;
	private ListView chooseListView;
	private EditText searchEditText;
	private TextView locationtext;
	private LinearLayout repairviewlayout;
	public String data;
	/**
	 * Null until a repair loads with line items; the submit button refuses to save while it is
	 * null or empty.
	 */
	public List<NewRepairListDataInfo> newRepairListDataInfos;
	/**
	 * Delete mode for the photo grid. A long press toggles it; opening the album or camera, a
	 * returning photo result and the back key all reset it to false.
	 */
	private boolean isShowDelete = false;
	private List<PayTypeInfo> payTypeInfos, payTypeInfoLists;
	/**
	 * Receipt state sent on save. srepairttype is "1" for the finished state and "0" for arranging
	 * again, and only "0" opens the date picker. The settlement fields stay empty until a payment
	 * type is picked, and an empty SettlementType makes the save send an empty earnest payload.
	 */
	private String RepairID, ArrangementID, SettlementType = "",
			SettlementTypeName = "", ReceivableSum = "",
			ExistsHandlingFee = "", earnestFee = "", mRemarks = "",
			BusinessOrganization, CustomerID, srepairttype = "1", sreceiptcast,
			srepaircode, sagainreceiptdate, SalesMan;
	/**
	 * Set true only after a load that returned header rows, and gates the receipt-type chooser so
	 * it cannot open before line items exist.
	 */
	private boolean bload = false;
	/**
	 * Sent back to the caller both as the result code and as a string extra when a save succeeds
	 * on a screen launched with extras.
	 */
	private int RESULT_CODE = 60;
	/**
	 * Extras from the launching intent; when non-null, a successful save finishes the screen
	 * instead of leaving it open.
	 */
	private Bundle bundle = null;
	private HandlerThread payThread, saveThread,
			scanThread, handlerThread;
	/**
	 * Handler on the worker thread of the most recent request. Each starter method replaces it,
	 * and the result handlers remove its callbacks and quit its looper.
	 */
	private Handler mHandler;
	private ImageView btback;
	private static final int RESULT_LOAD_IMAGE = 100;
	private static final int RESULT_CAPTURE_IMAGE = 101;
	private static final int MAP_REQUEST_CODE = 10;
	private static final int RESULT_SCAN_BARCODE = 102;
	private TextView title;
	/**
	 * Comma-joined server paths of uploaded photos; UploadImg sets it to null to tell SaveRunnable
	 * that an upload failed.
	 */
	private StringBuffer imagePathBufferList;
	private String picturePath;
	private TimePickerInfo mTimePickerInfo;
	/**
	 * Last date picked; stays null until the first pick and is passed to the picker as its
	 * starting value.
	 */
	private Date mRepairDate;
	/**
	 * Photo grid adapter, created on the first onResume and backed directly by
	 * Bimp.tempSelectBitmap.
	 */
	private NewRepairReceiptGrideViewAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_repair_receipt_activity);
		Res.init(this);
		// Translucent status bar with a tinted background, applied only from KitKat on, where
		// FLAG_TRANSLUCENT_STATUS exists.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.oldred);// 通知栏所需颜色
		}
		client = AsyncHttpCilentUtil.getInstance(this);
		// Server address, credentials and session key come from the "user" preferences; every
		// request below sends them with each call.
		preferences = this.getSharedPreferences("user", MODE_PRIVATE);
		userCode = preferences.getString("UserCode", "");
		accountCode = preferences.getString("AccountCode", "");
		password = preferences.getString("UserPassword", "");
		sessionKey = preferences.getString("SessionKey", "");
		serverAddressIp = preferences.getString("ServerAddressIp", "");
		serverAddressPort = preferences.getString("ServerAddressPort", "");
		licenseCode = preferences.getString("LicenseCode", "");
		// Must run before any view is touched; the title, back button and every listener set in
		// setonclick depend on these lookups.
		findviewbyid();
		title.setVisibility(View.VISIBLE);
		title.setText("新增维修回执");
		btback.setVisibility(View.VISIBLE);
		// Details stay hidden until a load succeeds or a photo is captured.
		repairviewlayout.setVisibility(View.GONE);
		listinfo = new ArrayList<NewRepairListDataInfo>();
		Intent intent = getIntent();
		bundle = intent.getExtras();
		// When launched with a RepairNo extra, the number is locked in (field and scan button
		// disabled) and the repair loads at once, without needing the done key.
		if (bundle != null) {
			if (bundle.getString("RepairNo") != null) {
				repaircode.setText(bundle.getString("RepairNo"));
				repaircode.setEnabled(false);
				Scanlin.setEnabled(false);
				listinfo = new ArrayList<NewRepairListDataInfo>();
				srepaircode = repaircode.getText().toString();
				loaddata();
			}
		}

		// Listeners are registered after the views exist; they reach mTimePickerInfo only when
		// clicked, by which time initDate has created it.
		setonclick();
		initDate();
	}

	/**
	 * Creates the year-month-day picker. A selection stores the Date in mRepairDate and shows it
	 * as yyyy-MM-dd in againreceiptdate, which is the value the save sends as NextRepairDate.
	 */
	private void initDate() {
		mTimePickerInfo = new TimePickerInfo(this, Type.YEAR_MONTH_DAY);
		mTimePickerInfo.setCyclic(true);
		mTimePickerInfo.setCancelable(true);
		mTimePickerInfo.setOnTimeSelectListener(new OnTimeSelectListener() {
			@Override
			@SuppressLint("SimpleDateFormat")
			public void onTimeSelect(Date date) {
				SimpleDateFormat dateFormater = new SimpleDateFormat(
						"yyyy-MM-dd");
				NewRepairReceiptActivity.this.mRepairDate = date;
				againreceiptdate.setText(dateFormater.format(mRepairDate));
			}
		});
	}

	/**
	 * Sets or clears FLAG_TRANSLUCENT_STATUS on the window attributes and writes them back, since
	 * changing the attributes object alone has no effect.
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

	/**
	 * Starts a suggestion lookup for newText. The previous scan thread is quit first, so rapid
	 * typing does not leave one lookup thread running per keystroke; the new thread gets priority
	 * 3.
	 */
	public void GetJson(String newText) {
		getplancode = newText;
		if (scanThread != null) {
			scanThread.quit();
		}
		scanThread = new HandlerThread("SaveThread", 3);
		scanThread.start();
		mHandler = new Handler(scanThread.getLooper());
		mHandler.post(GetJsonRunnable);
	}

	/**
	 * Wires every click, text and editor listener; called once from onCreate after the views are
	 * found.
	 */
	private void setonclick() {

		btback.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clears the static photo selection before leaving so the next screen that shares
				// Bimp starts empty.
				Bimp.tempSelectBitmap.clear();
				finish();
			}
		});

		locationview.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(NewRepairReceiptActivity.this,
						NoMapLocationActivity.class);
				startActivityForResult(intent, MAP_REQUEST_CODE);
			}
		});

		repaircode.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The length test runs on the raw text, before trimming. For example, "AB 1234" (7
				// chars) passes and is sent as "AB1234", while a five-character entry fetches
				// nothing.
				if (s.toString().length() > 5) {
					String newText = s.toString();
					newText = newText.trim().replace(" ", "");
					GetJson(newText);
				}
			}
		});

		repaircode.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Only the done action loads data. Returning false lets the default editor action
				// run as well.
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					if (repaircode.getText().toString() != null
							&& !repaircode.getText().toString().equals("")) {
						srepaircode = repaircode.getText().toString();
						loaddata();
					} else {
						ToastUtil.showShortToast(NewRepairReceiptActivity.this,
								"请输入或扫描条码");
					}
				}
				return false;
			}
		});

		Scanlin.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(NewRepairReceiptActivity.this,
						CaptureActivity.class);
				startActivityForResult(intent, RESULT_SCAN_BARCODE);
			}
		});

		againreceiptdate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The date picker opens only for the arrange-again state "0"; in the finished
				// state a click does nothing.
				if (srepairttype.equals("0")) {
					mTimePickerInfo.show(mRepairDate);
				}
			}
		});

		typeLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Builds two states whose ids equal their index (0 and 1) and publishes them
				// through the static Comment list that showltDialog("1") reads. The chooser stays
				// closed until data has loaded.
				if (bload) {
					String[] data = { "再次安排", "完成" };
					List<StateInfo> statelist = new ArrayList<StateInfo>();
					for (int i = 0; i < data.length; i++) {
						StateInfo info = new StateInfo();
						info.setState(data[i]);
						info.setStateid(i);
						statelist.add(info);
					}
					Comment.readStateFilterInfos = statelist;

					showltDialog("1");
				}
			}
		});

		// Same chooser as typeLayout, so tapping the text itself or its surrounding row behaves
		// identically.
		repairttype.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (bload) {
					String[] data = { "再次安排", "完成" };
					List<StateInfo> statelist = new ArrayList<StateInfo>();
					for (int i = 0; i < data.length; i++) {
						StateInfo info = new StateInfo();
						info.setState(data[i]);
						info.setStateid(i);
						statelist.add(info);
					}
					Comment.readStateFilterInfos = statelist;

					showltDialog("1");
				}
			}
		});

		photoview.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(NewRepairReceiptActivity.this,
						AlbumActivity.class);
				Bundle b = new Bundle();
				// Sends the same "position" extra value that the gallery tap uses; delete mode is
				// switched off so the grid is not left in delete mode behind the album.
				b.putInt("position", 5);
				intent.putExtras(b);
				startActivityForResult(intent, RESULT_LOAD_IMAGE);
				overridePendingTransition(R.anim.activity_translate_in,
						R.anim.activity_translate_out);
				isShowDelete = false;
				adapter.setIsShowDelete(isShowDelete);
			}
		});

		takephoto.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				CameraImage.imageCaptureAction(NewRepairReceiptActivity.this,
						RESULT_CAPTURE_IMAGE);
				isShowDelete = false;
				adapter.setIsShowDelete(isShowDelete);
			}
		});

		// A tap opens the gallery at the tapped index, passed as the "ID" extra.
		photodata.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(NewRepairReceiptActivity.this,
						GalleryActivity.class);
				Bundle b = new Bundle();
				b.putInt("position", 5);
				b.putInt("ID", position);
				intent.putExtras(b);
				startActivity(intent);
			}
		});

		photodata.setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A long press flips delete mode for the whole grid and shakes the pressed cell;
				// returning true stops the normal click from firing too.
				isShowDelete = !isShowDelete;
				adapter.setIsShowDelete(isShowDelete);
				adapter.shakeAnimation(view);
				return true;
			}
		});

		repairtpaytype.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The payment chooser opens only when the receipt amount is non-zero, a repair
				// code is set and the charge amount has been filled in by a load.
				if (Double.parseDouble(receiptcast.getText().toString()) != 0
						&& srepaircode != null
						&& !needcast.getText().toString().equals("")) {
					Payinfo();
				}
			}
		});

		repairttype.addTextChangedListener(new TextWatcher() {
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
				// Runs whenever the type label changes, after srepairttype has been updated.
				// Finished clears the date and enables payment only when the charge is non-zero;
				// any other type zeroes the receipt amount and locks payment, so no payment is
				// sent for arrange-again receipts.
				if ("1".equals(srepairttype)) {
					againreceiptdate.setText("");
					if (Double.parseDouble(needcast.getText().toString()) == 0) {
						receiptcast.setEnabled(false);
						repairtpaytype.setEnabled(false);
						paytypeLayout.setEnabled(false);
					} else {
						receiptcast.setEnabled(true);
						paytypeLayout.setEnabled(true);
						repairtpaytype.setEnabled(true);
					}
				} else {
					receiptcast.setText("0");
					repairtpaytype.setText("");
					receiptcast.setEnabled(false);
					repairtpaytype.setEnabled(false);
					paytypeLayout.setEnabled(false);
				}

			}
		});

		paytypeLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Double.parseDouble(receiptcast.getText().toString()) != 0
						&& srepaircode != null
						&& !needcast.getText().toString().equals("")) {
					Payinfo();
				}
			}
		});

		dateLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (srepairttype.equals("0")) {
					mTimePickerInfo.show(mRepairDate);
				}
			}
		});

		btsure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checks run in this order, and each failure shows a toast and stops: repair code
				// present; type "0" needs a type label; type "0" needs a date; items loaded; each
				// receipt quantity no greater than its repair quantity; in the finished state each
				// receipt quantity above zero; receipt amount no greater than the charge.
				srepaircode = repaircode.getText().toString();
				sreceiptcast = receiptcast.getText().toString();
				// An empty amount counts as "0" so the numeric comparison below can parse it.
				if (sreceiptcast.equals("")) {
					sreceiptcast = "0";
				}
				sagainreceiptdate = againreceiptdate.getText().toString();
				if (srepaircode == null || srepaircode.length() == 0) {
					ToastUtil.showShortToast(NewRepairReceiptActivity.this,
							"请输入或扫描条码");
				} else if (String.valueOf(0).equals(srepairttype)
						&& (repairttype.getText().toString() == null || repairttype
								.getText().toString().length() == 0)) {
					ToastUtil.showShortToast(NewRepairReceiptActivity.this,
							"请输入推迟日期");
				} else if (againreceiptdate.getText().toString().equals("")
						&& String.valueOf(0).equals(srepairttype)) {
					ToastUtil.showShortToast(NewRepairReceiptActivity.this,
							"请输入安排日期");
				} else if (newRepairListDataInfos == null
						|| newRepairListDataInfos.size() == 0) {
					ToastUtil.showShortToast(NewRepairReceiptActivity.this,
							"请按回车加载条码数据！！！");
				} else {
					for (NewRepairListDataInfo info : newRepairListDataInfos) {
						// Compared as doubles, not as strings. For example, receipt "6" against
						// repair "5" is rejected, while "5.00" against "5" passes.
						if (Double.valueOf(info.getRepairreceiptnum()) > Double
								.valueOf(info.getReapirnumber())) {
							ToastUtil
									.showShortToast(
											NewRepairReceiptActivity.this,
											"回执数量不能大于维修数量！！！");
							return;
						}
					}
					if (srepairttype.equals("1")) {
						for (NewRepairListDataInfo info : newRepairListDataInfos) {
							if (Double.valueOf(info.getRepairreceiptnum()) <= 0) {
								ToastUtil
										.showShortToast(
												NewRepairReceiptActivity.this,
												"完成状态回执数量必须大于0！！！");
								return;
							}
						}
					}
					// For example, receipt "120" against a charge of "100.00" is rejected; equal
					// amounts pass and go on to SaveInfo.
					if (Double.valueOf(sreceiptcast) > Double
							.valueOf(needcast.getText().toString())
							&& !sreceiptcast.equals("")) {
						ToastUtil.showShortToast(NewRepairReceiptActivity.this,
								"回执金额不能大于收费金额");
					} else {
						SaveInfo();
					}
				}
			}
		});
	}

	/**
	 * Fetches the payment types on a new thread while a progress dialog blocks the screen;
	 * handlerPay closes the dialog and opens the chooser.
	 */
	protected void Payinfo() {
		payThread = new HandlerThread("PayThread", 6);
		payThread.start();
		mHandler = new Handler(payThread.getLooper());
		ProcessDialogUtils.showProcessDialog(this);
		mHandler.post(PayRunnable);
	}

	/**
	 * Payment type chooser. It lists Comment.payTypeInfoLists, narrows the list as the user types,
	 * and copies the tapped entry into the settlement fields that SaveRunnable sends.
	 */
	@SuppressLint("InflateParams")
	private void showltDialog() {
		if (mdAlertDialog == null) {
			mdAlertDialog = new AlertDialog.Builder(NewRepairReceiptActivity.this)
					.create();
		}
		mdAlertDialog.setCanceledOnTouchOutside(false);
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_choose,
				null);
		mdAlertDialog.getWindow().setWindowAnimations(
				R.style.bottom_up_animation);
		mdAlertDialog.show();
		mdAlertDialog.setContentView(view);
		mdAlertDialog.getWindow().setGravity(Gravity.CENTER);
		mdAlertDialog.getWindow().setLayout(
				getWindowManager().getDefaultDisplay().getWidth(),
				getWindowManager().getDefaultDisplay().getHeight());
		mdAlertDialog.setCanceledOnTouchOutside(true);
		chooseListView = (ListView) view.findViewById(R.id.select_list);
		searchEditText = (EditText) view.findViewById(R.id.et_search);
		mdAlertDialog.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

		// The displayed list starts as the full list; the click handler reads positions from
		// Comment.payTypeInfos, so that field must always match what the adapter shows.
		Comment.payTypeInfos = Comment.payTypeInfoLists;
		PayTypeInfoAdapter adapter = new PayTypeInfoAdapter(
				NewRepairReceiptActivity.this, Comment.payTypeInfos);
		chooseListView.setAdapter(adapter);
		searchEditText.addTextChangedListener(new TextWatcher() {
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
				// Keeps the entries whose name, remarks, receivable sum and earnest fee, joined
				// into one string, contain the search text. For example, typing "50" keeps an
				// entry whose ReceivableSum is 50.0. Empty text keeps every entry, because
				// indexOf("") is 0.
				payTypeInfoLists = new ArrayList<PayTypeInfo>();
				for (int i = 0; i < Comment.payTypeInfoLists.size(); i++) {
					if ((Comment.payTypeInfoLists.get(i).getSettlementTypeName()
							.toString()
							+ Comment.payTypeInfoLists.get(i).getRemarks()
									.toString()
							+ Comment.payTypeInfoLists.get(i).getReceivableSum()
									.toString()
							+ Comment.payTypeInfoLists.get(i).getEarnestFee()
									.toString()).indexOf(
							searchEditText.getText().toString()) >= 0) {
						payTypeInfoLists.add(Comment.payTypeInfoLists.get(i));
					}
				}
				Comment.payTypeInfos = payTypeInfoLists;
				PayTypeInfoAdapter adapter = new PayTypeInfoAdapter(
						NewRepairReceiptActivity.this, Comment.payTypeInfos);
				chooseListView.setAdapter(adapter);
			}
		});
		chooseListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// 位置对应当前（可能已过滤的）列表
				SettlementType = String.valueOf(Comment.payTypeInfos.get(
						position).getSettlementType());
				SettlementTypeName = Comment.payTypeInfos.get(position)
						.getSettlementTypeName();
				repairtpaytype.setText(SettlementTypeName);
				ReceivableSum = String.valueOf(Comment.payTypeInfos.get(position)
						.getReceivableSum());
				ExistsHandlingFee = String.valueOf(Comment.payTypeInfos.get(
						position).isExistsHandlingFee());
				earnestFee = String.valueOf(Comment.payTypeInfos.get(position)
						.getEarnestFee());
				mRemarks = Comment.payTypeInfos.get(position).getRemarks();
				repairpayment.setEnabled(true);
				// The shared list is emptied once a choice is made. It is the same object as
				// payTypeInfos, since handlerPay assigned both, so the next open relies on Payinfo
				// fetching again.
				Comment.payTypeInfoLists.clear();
				mdAlertDialog.dismiss();
			}
		});
	}

	/**
	 * Starts the save on a new thread with the progress dialog shown; handlerSave or
	 * exceptionHandler closes the dialog.
	 */
	protected void SaveInfo() {
		saveThread = new HandlerThread("SaveThread", 2);
		saveThread.start();
		mHandler = new Handler(saveThread.getLooper());
		ProcessDialogUtils.showProcessDialog(this);
		mHandler.post(SaveRunnable);
	}

	/**
	 * 压缩后逐张上传已选图片，服务器返回的路径以逗号拼接
	 * 
	 */
	protected void UploadImg() {
		// Runs on the save worker thread. Photos upload one at a time, and each success appends
		// the returned path plus a comma.
		imagePathBufferList = new StringBuffer();
		for (ImageItem imageItem : Bimp.tempSelectBitmap) {
			String localpath = imageItem.getImagePath();
			String jsonstr;

			try {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("Action", "SaveImg");
				map.put("AccountCode", accountCode);
				map.put("UserCode", userCode);
				map.put("UserPassword", password);
				map.put("SessionKey", sessionKey);
				// Each image is compressed to a new file and that file is uploaded, not the
				// original path.
				File imgUrl = BitmapUtils.compressImage(localpath);
				// 压缩式上传
				jsonstr = client.postFile(
						imgUrl.getAbsolutePath(),
						"http://" + serverAddressIp + ":" + serverAddressPort
								+ "/WebService/SMD/DKSMD.aspx",
						NewRepairReceiptActivity.this, map);
				// A null response skips that photo without counting as a failure, so the save can
				// go ahead with fewer paths.
				if (jsonstr == null) {
					continue;
				}
				JSONObject jo = new JSONObject(jsonstr);
				int status = jo.optInt("Status");
				// Status 0 means success. For example, two good uploads leave "p1,p2," in the
				// buffer, and SaveRunnable trims the last comma.
				if (status == 0) {
					String imgpath = jo.optString("Result");
					if (imgpath != null) {
						imagePathBufferList.append(imgpath);
						imagePathBufferList.append(",");
					}
					continue;
				}
				// A non-zero status falls through to the reset below, so one rejected photo stops
				// the rest of the uploads.
				ToastUtil.showShortToast(NewRepairReceiptActivity.this,
						"图片上传失败");
				ProcessDialogUtils.closeProgressDilog();
			} catch (Exception e) {
				e.printStackTrace();
				Bundle b = new Bundle();
				b.putString("message", "网络异常");
				Message m = new Message();
				m.what = 0;
				m.setData(b);
				exceptionHandler.sendMessage(m);
			}
			// Reached only after a failure, because every success path continues the loop. A null
			// buffer makes SaveRunnable abort without saving.
			imagePathBufferList = null;
			break;
		}
	}

	/**
	 * Posts a GetRepairNo lookup with the credentials and the code set by GetJson, then hands the
	 * raw reply to handlerScan on the main thread.
	 */
	private Runnable GetJsonRunnable = new Runnable() {

		@Override
		public void run() {
			try {
				requestParam = new ArrayList<NameValuePair>();
				requestParam.add(new BasicNameValuePair("Action", "GetRepairNo"));
				requestParam.add(new BasicNameValuePair("AccountCode",
						accountCode));
				requestParam.add(new BasicNameValuePair("UserCode", userCode));
				requestParam.add(new BasicNameValuePair("UserPassword", password));
				requestParam.add(new BasicNameValuePair("SessionKey", sessionKey));
				requestParam.add(new BasicNameValuePair("RepairNo", getplancode));
				String result = client.post("http://" + serverAddressIp + ":"
						+ serverAddressPort
						+ "/WebService/SMD/DKSMD.aspx", requestParam,
						NewRepairReceiptActivity.this);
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
		}
	};

	/**
	 * Main-thread error path for every runnable. It closes the progress dialog, stops the current
	 * worker thread and shows the message from the bundle.
	 */
	@SuppressLint("HandlerLeak")
	Handler exceptionHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Bundle b = msg.getData();
				String message = b.getString("message");
				ProcessDialogUtils.closeProgressDilog();
				if (mHandler != null) {
					mHandler.removeCallbacksAndMessages(null);
					mHandler.getLooper().quit();
				}
				ToastUtil.showShortToast(NewRepairReceiptActivity.this, message);
				break;
			}
		}
	};

	@SuppressLint("HandlerLeak")
	Handler handlerScan = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Bundle b = msg.getData();
				String result = b.getString("Result");
				try {
					JSONObject jo = new JSONObject(result);
					int Status = jo.optInt("Status");
					// getString throws when "Message" is missing, so a reply without it lands in
					// the catch block even when Status is 0.
					String message = jo.getString("Message");
					// The lookup thread is stopped before the reply is handled, so each request's
					// thread ends once its answer arrives.
					if (mHandler != null) {
						mHandler.removeCallbacksAndMessages(null);
						mHandler.getLooper().quit();
					}
					if (Status == 0) {
						JSONArray jsonArray = jo.getJSONArray("Result");
						suggest = new ArrayList<String>();
						for (int i = 0; i < jsonArray.length(); i++) {
							// Each suggestion is the RepairNo of one result object; a new adapter
							// is set on every reply.
							suggest.add(jsonArray.getJSONObject(i).getString("RepairNo"));
						}
						aAdapter = new ArrayAdapter<String>(
								getApplicationContext(),
								R.layout.autocompeltetextview_item, suggest);
						repaircode.setAdapter(aAdapter);
						aAdapter.notifyDataSetChanged();
					} else if (Status == -4 || Status == -990 || Status == -3
							|| Status == -2) {
						AlertAnimateUtil.showReLoginDialog(
								NewRepairReceiptActivity.this, "异常登录", message);
					} else {
						ToastUtil.showShortToast(NewRepairReceiptActivity.this,
								message);
					}

				} catch (Exception e) {
					ProcessDialogUtils.closeProgressDilog();
					e.printStackTrace();
					ToastUtil.showShortToast(NewRepairReceiptActivity.this, "网络异常");
				}

				break;
			default:
				break;
			}
		}
	};

	/**
	 * Asks the service for the available payment types (GetReceivableWay) and passes the reply to
	 * handlerPay.
	 */
	private Runnable PayRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				requestParam = new ArrayList<NameValuePair>();
				requestParam.add(new BasicNameValuePair("Action",
						"GetReceivableWay"));
				requestParam.add(new BasicNameValuePair("AccountCode",
						accountCode));
				requestParam.add(new BasicNameValuePair("UserCode", userCode));
				requestParam.add(new BasicNameValuePair("UserPassword", password));
				requestParam.add(new BasicNameValuePair("SessionKey", sessionKey));
				String result = client.post("http://" + serverAddressIp + ":"
						+ serverAddressPort
						+ "/WebService/SMD/DKSMD.aspx", requestParam,
						NewRepairReceiptActivity.this);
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

	@SuppressLint("HandlerLeak")
	Handler handlerPay = new Handler() {
		@Override
		public void handleMessage(Message msg) {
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
					int Status = jo.optInt("Status");
					String message = jo.getString("Message");
					if (Status == 0) {
						JSONArray array = jo.getJSONArray("Result");
						payTypeInfos = new ArrayList<PayTypeInfo>();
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
							payTypeInfos.add(info);
						}
						Comment.payTypeInfoLists = payTypeInfos;
						showltDialog();
					} else if (Status == -4 || Status == -990 || Status == -3
							|| Status == -2) {
						AlertAnimateUtil.showReLoginDialog(
								NewRepairReceiptActivity.this, "异常登录", message);
					} else {
						ToastUtil.showShortToast(NewRepairReceiptActivity.this,
								message);
					}
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtil.showShortToast(NewRepairReceiptActivity.this, "网络异常");
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Builds and posts the SaveRepairReceipt request. ReceiptData is an array holding one header
	 * object, ReceiptDetailData holds one object per loaded line, and ReceiptEarnestData carries
	 * the chosen payment or an empty string. Photos are uploaded first so their paths can be sent
	 * as ImagePath.
	 */
	private Runnable SaveRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				requestParam = new ArrayList<NameValuePair>();
				requestParam
						.add(new BasicNameValuePair("Action", "SaveRepairReceipt"));
				requestParam.add(new BasicNameValuePair("AccountCode",
						accountCode));
				requestParam.add(new BasicNameValuePair("UserCode", userCode));
				requestParam.add(new BasicNameValuePair("UserPassword", password));
				requestParam.add(new BasicNameValuePair("SessionKey", sessionKey));
				requestParam.add(new BasicNameValuePair("RepairID", RepairID));
				requestParam.add(new BasicNameValuePair("ArrangementID",
						ArrangementID));
				requestParam.add(new BasicNameValuePair("LicenseCode",
						licenseCode));
				JSONArray jsarray = new JSONArray();
				JSONObject json = new JSONObject();
				json.put("RepairNo", srepaircode + "");
				json.put("RepairID", RepairID);
				json.put("SalesMan", SalesMan);
				json.put("ReceivableSum", sreceiptcast);
				json.put("CustomerID", CustomerID);
				json.put("BusinessOrganization", BusinessOrganization);
				json.put("CreateUserID", 0);
				json.put("ReceiptType", srepairttype);
				// Empty in the finished state, because choosing "1" clears the date field before
				// the save reads it.
				json.put("NextRepairDate", sagainreceiptdate);
				jsarray.put(json);
				String ReceiptData = jsarray.toString();
				requestParam.add(new BasicNameValuePair("ReceiptData",
						ReceiptData));
				JSONArray jsonDetails = new JSONArray();
				// Sends each line's repair, receipt and finish quantities as the strings currently
				// held by the items, including any edits made through the list adapter.
				for (NewRepairListDataInfo item : newRepairListDataInfos) {
					JSONObject jsonData = new JSONObject();
					jsonData.put("RepairQuantity", item.getReapirnumber());
					jsonData.put("RepairDetailID", item.getRepairDetailID());
					jsonData.put("ReceiptQuantity", item.getRepairreceiptnum());
					jsonData.put("ReceiptRemarks", item.getRepairremark());
					jsonData.put("FinishQuantity", item.getFinishQuantity());
					jsonDetails.put(jsonData);
				}
				String ReceiptDetailData = jsonDetails.toString();
				requestParam.add(new BasicNameValuePair("ReceiptDetailData",
						ReceiptDetailData));

				// No payment type chosen sends an empty string rather than leaving the parameter
				// out.
				if (SettlementType == null || SettlementType.length() == 0) {
					requestParam.add(new BasicNameValuePair("ReceiptEarnestData",
							""));
				} else {
					JSONArray jsarray3 = new JSONArray();
					JSONObject jsonData = new JSONObject();
					jsonData.put("SettlementType", SettlementType);
					jsonData.put("SettlementTypeName", SettlementTypeName);
					jsonData.put("ReceivableSum", ReceivableSum + "");
					jsonData.put("EarnestFee", earnestFee + "");
					jsonData.put("ExistsHandlingFee", ExistsHandlingFee + "");
					jsonData.put("Remarks", mRemarks + "");
					jsarray3.put(jsonData);
					String ReceiptEarnestData = jsarray3.toString();
					requestParam.add(new BasicNameValuePair("ReceiptEarnestData",
							ReceiptEarnestData));
				}

				// Uploading runs first, on this same worker thread. When it fails, this thread's
				// looper is quit and nothing is posted, and the error has already been shown by
				// UploadImg or exceptionHandler.
				if (Bimp.tempSelectBitmap != null
						&& Bimp.tempSelectBitmap.size() > 0) {
					UploadImg();
					if (imagePathBufferList == null) {
						Looper.myLooper().quit();
						return;
					}
					String imageList = imagePathBufferList.toString();
					// Drops the trailing comma, for example "p1,p2," becomes "p1,p2"; an empty
					// buffer is sent as is.
					if (imageList.length() > 0) {
						imageList = imageList.substring(0, imageList.length() - 1);
					}
					requestParam.add(new BasicNameValuePair("ImagePath",
							imageList));
				}
				requestParam.add(new BasicNameValuePair("Position", location));

				String result = client.post("http://" + serverAddressIp + ":"
						+ serverAddressPort
						+ "/WebService/SMD/DKSMD.aspx", requestParam,
						NewRepairReceiptActivity.this);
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

	@SuppressLint("HandlerLeak")
	Handler handlerSave = new Handler() {
		@Override
		public void handleMessage(Message msg) {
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
					int Status = jo.optInt("Status");
					String message = jo.getString("Message");
					if (Status == 0) {
						if (bundle != null) {
							repaircode.setEnabled(true);
							Intent intent = new Intent();
							// This local bundle shadows the field of the same name, so the field
							// checked above is not changed.
							Bundle bundle = new Bundle();
							bundle.putString("RESULT_CODE",
									String.valueOf(RESULT_CODE));
							intent.putExtras(bundle);
							setResult(RESULT_CODE, intent);
							finish();
						}
						adapterone.notifyDataSetChanged();
						ToastUtil.showShortToast(NewRepairReceiptActivity.this,
								message);
					} else if (Status == -4 || Status == -990 || Status == -3
							|| Status == -2) {
						AlertAnimateUtil.showReLoginDialog(
								NewRepairReceiptActivity.this, "异常登录", message);
					} else {
						ToastUtil.showShortToast(NewRepairReceiptActivity.this,
								message);
					}
				} catch (Exception e) {
					ProcessDialogUtils.closeProgressDilog();
					e.printStackTrace();
					ToastUtil.showShortToast(NewRepairReceiptActivity.this, "网络异常");
				}
				break;
			default:
				break;
			}
		}
	};

	@SuppressLint("InflateParams")
	private void showltDialog(String string) {
		name = string;
		if (mdAlertDialog == null) {
			mdAlertDialog = new AlertDialog.Builder(NewRepairReceiptActivity.this)
					.create();
		}
		mdAlertDialog.setCanceledOnTouchOutside(false);
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_choose,
				null);
		mdAlertDialog.getWindow().setWindowAnimations(
				R.style.bottom_up_animation);
		mdAlertDialog.show();
		mdAlertDialog.setContentView(view);
		mdAlertDialog.getWindow().setGravity(Gravity.CENTER);
		mdAlertDialog.getWindow().setLayout(
				getWindowManager().getDefaultDisplay().getWidth(),
				getWindowManager().getDefaultDisplay().getHeight());
		mdAlertDialog.setCanceledOnTouchOutside(true);
		LinearLayout layoutbusiness = (LinearLayout) view
				.findViewById(R.id.ll_bussiness);
		chooseListView = (ListView) view.findViewById(R.id.select_list);
		searchEditText = (EditText) view.findViewById(R.id.et_search);
		searchEditText.setVisibility(View.GONE);
		layoutbusiness.setVisibility(View.GONE);
		if (name.equals("1")) {
			ReadStateAdapter adapter = new ReadStateAdapter(
					NewRepairReceiptActivity.this, Comment.readStateFilterInfos);
			chooseListView.setAdapter(adapter);
		}
		chooseListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				if (name.equals("1")) {
					// Ids 0 and 1 become the type strings "0" and "1"; any higher id would leave
					// the type empty.
					if (Comment.readStateFilterInfos.get(position).getStateid() > 1) {
						srepairttype = "";
					} else {
						srepairttype = String.valueOf(Comment.readStateFilterInfos
								.get(position).getStateid());
					}
					// Finished: the follow-up date is cleared and locked, and every line is
					// flagged finish=true, finishTwo=false before the list refreshes.
					if (srepairttype.equals("1")) {
						againreceiptdate.setText("");
						sagainreceiptdate = "";
						againreceiptdate.setEnabled(false);
						if (adapterone != null) {
							for (int i = 0; i < newRepairListDataInfos.size(); i++) {
								NewRepairListDataInfo bean = newRepairListDataInfos
										.get(i);
								bean.setFinish(true);
								bean.setFinishTwo(false);
								newRepairListDataInfos.set(i, bean);
							}
							adapterone.notifyDataSetChanged();
						}
					}
					// Arrange again: the date can be picked, and every line gets the opposite
					// flags.
					if (srepairttype.equals("0")) {
						againreceiptdate.setEnabled(true);
						if (adapterone != null) {
							for (int i = 0; i < newRepairListDataInfos.size(); i++) {
								NewRepairListDataInfo bean = newRepairListDataInfos
										.get(i);
								bean.setFinish(false);
								bean.setFinishTwo(true);
								newRepairListDataInfos.set(i, bean);
							}
							adapterone.notifyDataSetChanged();
						}
					}
					// The label is set after srepairttype, because the label's TextWatcher reads
					// srepairttype to decide which payment controls to enable.
					repairttype.setText(Comment.readStateFilterInfos.get(position)
							.getState().toString());
					mdAlertDialog.dismiss();
				}
			}
		});
	}

	/**
	 * Loads the repair for srepaircode on a new thread while a progress dialog shows; the reply
	 * goes to handler.
	 */
	private void loaddata() {
		handlerThread = new HandlerThread("DataThread", 1);
		handlerThread.start();
		mHandler = new Handler(handlerThread.getLooper());
		ProcessDialogUtils.showProcessDialog(this);
		mHandler.post(DataRunnable);
	}

	/**
	 * Sends GetRepairForNewReceipt with the credentials and the repair number, then passes the raw
	 * reply to handler.
	 */
	private Runnable DataRunnable = new Runnable() {

		@Override
		public void run() {
			try {
				requestParam = new ArrayList<NameValuePair>();
				requestParam
						.add(new BasicNameValuePair("Action",
								"GetRepairForNewReceipt"));
				requestParam.add(new BasicNameValuePair("AccountCode",
						accountCode));
				requestParam.add(new BasicNameValuePair("UserCode", userCode));
				requestParam.add(new BasicNameValuePair("UserPassword", password));
				requestParam.add(new BasicNameValuePair("SessionKey", sessionKey));
				requestParam.add(new BasicNameValuePair("RepairNo", srepaircode));
				String result = client.post("http://" + serverAddressIp + ":"
						+ serverAddressPort + "/WebService/SMD/DKSMD.aspx",
						requestParam, NewRepairReceiptActivity.this);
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

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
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
					int Status = jo.optInt("Status");
					String message = jo.getString("Message");
					if (Status == 0) {
						repairviewlayout.setVisibility(View.VISIBLE);
						JSONObject js = new JSONObject(jo.getString("Result"));
						String tbone = js.getString("Table");
						String tbtwo = js.getString("Table1");
						JSONArray arraytableone = new JSONArray(tbone);
						JSONArray arraytabletwo = new JSONArray(tbtwo);
						// No header rows means no arrangement exists yet; only a toast is shown,
						// and bload stays unchanged.
						if (arraytableone == null
								|| arraytableone.length() == 0) {
							ToastUtil.showShortToast(
									NewRepairReceiptActivity.this, "该送货单未建安排单，请新建安排单");
						} else {
							// Every header row overwrites the same views and fields, so with
							// several rows the last one wins.
							for (int i = 0; i < arraytableone.length(); i++) {
								JSONObject json = arraytableone.getJSONObject(i);

								// The charge is shown with two decimals, for example 12.5 becomes
								// "12.50".
								DecimalFormat df = new DecimalFormat("0.00");
								String string = "";
								Double dou = json.optDouble("Receivables");
								if (!TextUtils.isEmpty(dou + "")) {
									string = df.format(dou);
								}
								needcast.setText(string);

								receiptcast.setText(NumberUtil.DoubleToString(new Double(json.optString("ReceivableSum"))));

								sreceiptcast = NumberUtil.DoubleToString(new Double(json
										.optString("ReceivableSum")));

								achievereceiptcast
										.setText(NumberUtil.DoubleToString(new Double(
												json.optString("ReceiptedAmount"))));

								// 去掉客服人员名单末尾的逗号
								String str = json.optString("CustomerServiceStaffName");
								if (!TextUtils.isEmpty(str)) {
									char charAt = str.charAt(str.length() - 1);
									if (",".equals(charAt + "")) {
										str = str.substring(0, str.length() - 1);
									}
								}
								CustomerServiceStaffName.setText(str);

								String Question = json.optString("Question");
								if (!TextUtils.isEmpty(Question)) {
									question.setText(Question);
								} else {
									// With no question text, the whole question row is hidden.
									llquestion.setVisibility(View.GONE);
								}

								RepairDate
										.setText(FormatDate(json
												.optString("RepairDate")));
								// optInt gives 0 when the key is missing, so RepairID becomes "0"
								// instead of staying null.
								RepairID = json.optInt("RepairID") + "";
								CustomerID = json.optString("CustomerID");
								BusinessOrganization = json
										.optString("BusinessOrganization");
								SalesMan = json.optString("SalesMan");

								ArrangementID = json.optString("ArrangementID");
							}
							listinfo = new ArrayList<NewRepairListDataInfo>();
							for (int i = 0; i < arraytabletwo.length(); i++) {
								JSONObject json = arraytabletwo
										.getJSONObject(i);
								NewRepairListDataInfo info = new NewRepairListDataInfo();
								if (json.has("OnlyCode")) {
									info.setRepaironlycode(json
											.getString("OnlyCode"));
								} else {
									info.setRepaironlycode("");
								}
								// Sets how quantities are shown. With 0, a value is truncated to
								// an integer, so "3.7" becomes "3"; with 2, it becomes "3.70".
								int decimalPlaces = json.optInt("DecimalPlaces");
								// Goodcode
								if (json.has("Code")) {
									info.setGoodcode(json.getString("Code"));
								} else {
									info.setGoodcode("");
								}

									if (json.has("BrandName")) {
										info.setBrand(json
												.getString("BrandName"));
									} else {
										info.setBrand("");
									}

								if (json.has("Package")) {
									info.setMpackage(json.getString("Package"));
								} else {
									info.setMpackage("");
								}
								if (json.has("RepairQuantity")) {
									String repairQuantity = json
											.getString("RepairQuantity");
									if (repairQuantity != null && repairQuantity.length() > 0) {
										if (decimalPlaces == 0) {
											repairQuantity = (new Double(repairQuantity).intValue()) + "";
										} else {
											repairQuantity = String.format("%."+decimalPlaces+"f", Double.parseDouble(repairQuantity));
										}
										info.setReapirnumber(repairQuantity);
									}
								} else {
									info.setReapirnumber("");
								}
								if (json.has("ReceiptQuantity")) {
									String receiptQuantity = json
											.getString("ReceiptQuantity");
									if (receiptQuantity != null && receiptQuantity.length() > 0) {
										if (decimalPlaces == 0) {
											receiptQuantity = (new Double(receiptQuantity).intValue()) + "";
										} else {
											receiptQuantity = String.format("%."+decimalPlaces+"f", Double.parseDouble(receiptQuantity));
										}
										info.setRepairreceiptnum(receiptQuantity);
									}
								} else {
									info.setRepairreceiptnum("");
								}
								if (json.has("Box")) {
									info.setRepairreceiptbox(json
											.getString("Box"));
								} else {
									info.setRepairreceiptbox("");
								}
								if (json.has("ReturnQuantity")) {
									String returnQuantity = json
											.getString("ReturnQuantity");
									if (returnQuantity != null && returnQuantity.length() > 0) {
										if (decimalPlaces == 0) {
											returnQuantity = (new Double(returnQuantity).intValue()) + "";
										} else {
											returnQuantity = String.format("%."+decimalPlaces+"f", Double.parseDouble(returnQuantity));
										}
										info.setRepairnum(returnQuantity);
									}
								} else {
									info.setRepairnum("");
								}
								if (json.has("DetailID")) {
									info.setRepairDetailID(json
											.getString("DetailID"));
								} else {
									info.setRepairDetailID("");
								}

								if (json.has("FinishQuantity")) {
									String finishQuantity = json.getString("FinishQuantity");
									if (finishQuantity != null && finishQuantity.length() > 0) {
										if (decimalPlaces == 0) {
											finishQuantity = (new Double(finishQuantity).intValue()) + "";
										} else {
											finishQuantity = String.format("%."+decimalPlaces+"f", Double.parseDouble(finishQuantity));
										}
										info.setFinishQuantity(finishQuantity);
									}
								} else {
									info.setFinishQuantity("");
								}

								if (json.has("M2")) {
									info.setSquare(json.getString("M2"));
								} else {
									info.setSquare("");
								}
								if (json.has("Acreage")) {
									String acreage = json.getString("Acreage");
									if (acreage != null && acreage.length() > 0) {
										// Area per unit always keeps six decimals, whatever
										// decimalPlaces is.
										acreage = String.format("%.6f", Double.parseDouble(acreage));
										info.setAcreage(acreage);
									}
								} else {
									info.setAcreage("");
								}
								if (json.has("CirculateType")) {
									info.setCirculateType(json
											.getInt("CirculateType"));
								} else {
									info.setCirculateType(3);
								}

								// These are parsed again, with "0" when the key is missing, so the
								// default receipt below can be computed even for items without
								// quantities.
								String RepairQuantity = null;
								String FinishQuantity = null;

								if (json.has("RepairQuantity")) {
									RepairQuantity = json.getString("RepairQuantity");
									RepairQuantity = String.format("%."+decimalPlaces+"f", Double.parseDouble(RepairQuantity));
								}else {
									RepairQuantity = "0";
								}
								if (json.has("FinishQuantity")) {
									FinishQuantity = json.getString("FinishQuantity");
									FinishQuantity = String.format("%."+decimalPlaces+"f", Double.parseDouble(FinishQuantity));

								}else {
									FinishQuantity = "0";
								}

								if (json.has("ReceiptRemarks")) {
									info.setRepairremark(json.getString("ReceiptRemarks"));
								}else {
									info.setRepairremark("");
								}

								// 默认回执数量 = 维修数量 - 已完成数量
								String str = "";
								// For example, repair 10 with 4 finished and 0 decimals gives "6";
								// repair 10.5 with 4 finished and 2 decimals gives "6.50".
								if (decimalPlaces == 0) {

									str = String.valueOf((int) (Double.valueOf(RepairQuantity) -  Double.valueOf(FinishQuantity)));
								}else {
									str = String.format("%."+decimalPlaces+"f", Double.valueOf(RepairQuantity) -  Double.valueOf(FinishQuantity));
								}


								 // The receipt quantity and its "Two" copy start equal; the
								 // server's ReceiptQuantity set earlier is overwritten here.
								 info.setRepairreceiptnum(str);
								 info.setRepairreceiptnumTwo(str);

								 // Splits the default receipt into whole packages and a remainder.
								 // For example, 6 units with Package 4 gives box "1.0" and
								 // remainder "2.0".
								 if (json.has("Package")) {
									 info.setRepairreceiptbox(String.valueOf(Math.floor(Double.valueOf(str)/Double.valueOf(json.getString("Package")) )));
									 info.setRepairnum(String.valueOf((Double.valueOf(str)%Double.valueOf(json.getString("Package")))));
									 info.setRepairreceiptboxTwo(String.valueOf(Math.floor(Double.valueOf(str)/Double.valueOf(json.getString("Package")) )));
									 info.setRepairnumTwo(String.valueOf((Double.valueOf(str)%Double.valueOf(json.getString("Package")))));
								}else {
									info.setRepairnum("0");
									info.setRepairreceiptbox("0");
									info.setRepairnumTwo("0");
									info.setRepairreceiptboxTwo("0");
								 }
								 String Acreage = "0";

								 if (json.has("Acreage")) {
									 Acreage = json.getString("Acreage");
								}

								 // Area is receipt quantity times area per unit. For example, 6 ×
								 // 0.5 gives "3.0", and a missing Acreage gives "0.0".
								 info.setSquare(String.valueOf(Double.valueOf(str) * Double.valueOf(Acreage)));
								 info.setSquareTwo(String.valueOf(Double.valueOf(str) * Double.valueOf(Acreage)));

								 listinfo.add(info);

							}
							newRepairListDataInfos = new ArrayList<NewRepairListDataInfo>();

							// Both fields now point to one list, so changes made through either
							// are seen by the save.
							newRepairListDataInfos = listinfo;
							listdata.setVisibility(View.VISIBLE);

							adapterone = new NewRepairLoadDataAdapter(
									NewRepairReceiptActivity.this);

							// Marks the screen as loaded and resets the type to finished. Setting
							// the label triggers its watcher, which enables or locks payment based
							// on the charge just shown.
							bload = true;
							listdata.setAdapter(adapterone);
							srepairttype = "1";

							repairttype.setText("完成");
							srepairttype.equals("1");
							adapterone.notifyDataSetChanged();
						}
					} else if (Status == -4 || Status == -990 || Status == -3
							|| Status == -2) {
						AlertAnimateUtil.showReLoginDialog(
								NewRepairReceiptActivity.this, "异常登录", message);
					} else {
						ToastUtil.showShortToast(NewRepairReceiptActivity.this,
								message);
						// Any other failure status also wipes the form, so a bad code does not
						// leave old values behind.
						clearData();
					}
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtil.showShortToast(NewRepairReceiptActivity.this, "网络异常");
				}
				break;
			default:
				break;
			}
		}
	};

	@SuppressLint("HandlerLeak")
	Handler hand = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				adapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Resets the repair code, amounts, type, date and payment fields and their views, and clears
	 * selected photos only when there are some. The line list and the bload flag are not touched.
	 */
	private void clearData() {
		srepaircode = "";
		repaircode.setText("");
		sreceiptcast = "";
		srepairttype = "";
		sagainreceiptdate = "";
		RepairID = "";
		needcast.setText("");
		receiptcast.setText("");
		achievereceiptcast.setText("");
		repairttype.setText("");
		againreceiptdate.setText("");
		CustomerServiceStaffName.setText("");
		RepairDate.setText("");
		repairtpaytype.setText("");
		repairpayment.setText("");
		SettlementType = "";
		SettlementTypeName = "";
		ReceivableSum = "";
		ExistsHandlingFee = "";
		earnestFee = "";
		mRemarks = "";
		if (Bimp.tempSelectBitmap != null && Bimp.tempSelectBitmap.size() > 0) {
			Bimp.tempSelectBitmap.clear();
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Binds every view field to the layout; it must run before setonclick or any use of the views.
	 */
	private void findviewbyid() {
		locationLin = (LinearLayout) findViewById(R.id.locationlin);
		locationtext = (TextView) findViewById(R.id.locationtext);
		btback = (ImageView) findViewById(R.id.iv_left);
		title = (TextView) findViewById(R.id.tv_center);
		repaircode = (AutoCompleteTextView) findViewById(R.id.repaircode);
		Scanlin = (LinearLayout) findViewById(R.id.repair_scan);
		needcast = (TextView) findViewById(R.id.repairneedcast);
		receiptcast = (TextView) findViewById(R.id.receiptcast);
		achievereceiptcast = (TextView) findViewById(R.id.achievereceiptcast);
		repairttype = (TextView) findViewById(R.id.repairttype);
		againreceiptdate = (TextView) findViewById(R.id.againreceiptdate);
		question = (TextView) findViewById(R.id.tv_question);
		llquestion = (LinearLayout) findViewById(R.id.ll_question);
		CustomerServiceStaffName = (TextView) findViewById(R.id.CustomerServiceStaffName);
		RepairDate = (TextView) findViewById(R.id.RepairDate);
		repairtpaytype = (TextView) findViewById(R.id.repairtpaytype);
		repairpayment = (EditText) findViewById(R.id.repairpayment);
		listdata = (MyListView) findViewById(R.id.repairlistdata);
		photodata = (GridView) findViewById(R.id.repairptotodata);
		takephoto = findViewById(R.id.repairtakephoto);
		photoview = findViewById(R.id.repairphotoview);
		locationview = findViewById(R.id.repairlocation);
		btsure = (ImageView) findViewById(R.id.repairbtsure);
		imageOne = (ImageView) findViewById(R.id.repairdelim_one);
		dateImage = (ImageView) findViewById(R.id.repairdelim_two);
		typeImage = (ImageView) findViewById(R.id.repairdelim_zero);
		paytypeLayout = (LinearLayout) findViewById(R.id.ll_repaircleard_one);
		dateLayout = (LinearLayout) findViewById(R.id.ll_repaircleard_two);
		typeLayout = (LinearLayout) findViewById(R.id.ll_repaircleard_zero);
		repairviewlayout = (LinearLayout) findViewById(R.id.repairlayout);
	}

	/**
	 * Reports whether s parses as a double and shows a format error toast when it does not.
	 */
	public boolean Formate(String s) {
		try {
			Double.parseDouble(s);
			return true;
		} catch (Exception e) {
			ToastUtil.showShortToast(this, "数字格式错误，请重新输入");
			return false;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (adapter == null) {
			Bimp.tempSelectBitmap.clear();
			adapter = new NewRepairReceiptGrideViewAdapter(this,
					Bimp.tempSelectBitmap);
			photodata.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		picturePath = null;
	}

	@SuppressLint("SimpleDateFormat")
	private String FormatDate(String datestring) {
		String returnDate = "";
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

	/**
	 * 监听返回按钮
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && isShowDelete) {
			isShowDelete = false;
			adapter.setIsShowDelete(isShowDelete);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		Bimp.tempSelectBitmap.clear();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		if(mTimePickerInfo.isShowing()){
			mTimePickerInfo.dismiss();
		}else{
			super.onBackPressed();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == RESULT_SCAN_BARCODE && resultCode == RESULT_OK) {
			if (data != null) {
				String code = data.getStringExtra("SCAN_RESULT");
				repaircode.setText(code);
				srepaircode = code;
				loaddata();
			}
		} else if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK) {
			if (data != null) {
				if (adapter != null) {
					isShowDelete = false;
					adapter.setIsShowDelete(isShowDelete);
				}
			}
		} else if (requestCode == RESULT_CAPTURE_IMAGE && resultCode == RESULT_OK) {
			repairviewlayout.setVisibility(View.VISIBLE);
			if (adapter != null) {
				isShowDelete = false;
				adapter.setIsShowDelete(isShowDelete);
			}
			// The captured file is taken from the camera helper, and its path is kept in
			// picturePath, which onResume clears.
			File f = CameraImage.onActivityResult(this, 4);
			picturePath = f.getAbsolutePath();
			// The count is checked before adding, so with 9 photos already selected the new
			// capture is dropped.
			if (Bimp.tempSelectBitmap.size() >= 9) {
				ToastUtil.showShortToast(NewRepairReceiptActivity.this, "最多添加9张图片！！");
				return;
			}
			if (!TextUtils.isEmpty(picturePath)) {
				ImageItem takePhoto = new ImageItem();
				takePhoto.setImagePath(picturePath);
				Bimp.tempSelectBitmap.add(takePhoto);
				adapter.notifyDataSetChanged();
			}

			// Adds up the file sizes of all selected photos. Over 30 × 1024 × 1024 = 31457280
			// bytes, the photo just added, which is the last in the list, is removed again.
			long sum = 0;
			for (ImageItem item : Bimp.tempSelectBitmap) {
				String path = item.getImagePath();
				File file = new File(path);
				long filesize = file.length();
				sum += filesize;
			}
			if (sum > 30 * 1024 * 1024) {
				Bimp.tempSelectBitmap.remove(Bimp.tempSelectBitmap.size() - 1);
				ToastUtil.showShortToast(NewRepairReceiptActivity.this,
						"图片尺寸不能超过30Mb");
				return;
			}
			if(adapter != null){
				adapter.notifyDataSetChanged();
			}

		}
		// Runs after the branches above. A map result shows and stores the returned location; an
		// album request that returns code 103 sets the follow-up date from the "selectedDate"
		// extra.
		switch (requestCode) {
		case MAP_REQUEST_CODE:
			if (resultCode == RESULT_OK) {
				locationLin.setVisibility(View.VISIBLE);
				Bundle bundle = data.getExtras();
				locationtext.setText(bundle.getString("location"));
				location = locationtext.getText().toString();
			}
			break;
		case RESULT_LOAD_IMAGE:
			if (resultCode == 103) {
				String selectedDate = data.getExtras().getString("selectedDate");
				againreceiptdate.setText(selectedDate);
			}
			break;
		default:
			break;
		}
	}

}
