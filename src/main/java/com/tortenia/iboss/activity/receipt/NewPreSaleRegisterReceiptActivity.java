/*
 * Runs the screen for recording a receipt against a pre-sale order: the user types, picks or scans
 * an order number, the order's header and detail lines are loaded from the server, and the user
 * then sets a receipt status, payment method and amount, and optionally adds up to nine photos and
 * a location before saving. Each server call runs on a fresh HandlerThread reached through
 * mHandlerSave. Its reply goes back to a main-thread Handler: handlerScan, handlerPay, handler or
 * handlerSave, or to exceptionHandler on error. Fields filled by the load reply and by the two
 * choice dialogs are later read by SaveRunnable. loadcheck blocks saving until the number in the
 * field has been loaded. Static lists in Comment and Bimp.tempSelectBitmap are shared with the
 * adapters and photo screens, and are cleared in onDestroy.
 */
package com.tortenia.iboss.activity.receipt;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.photo.AlbumActivity;
import com.tortenia.iboss.activity.photo.CaptureActivity;
import com.tortenia.iboss.activity.photo.GalleryActivity;
import com.tortenia.iboss.adapter.NewPreSaleRegisterReceiptAdapter;
import com.tortenia.iboss.adapter.NewPreSaleRegisterReceiptGridViewAdapter;
import com.tortenia.iboss.adapter.PayTypeInfoAdapter;
import com.tortenia.iboss.adapter.ReadStateAdapter;
import com.tortenia.iboss.constant.Comment;
import com.tortenia.iboss.map.NoMapLocationActivity;
import com.tortenia.iboss.model.NewPreSaleRegisterReceiptInfo;
import com.tortenia.iboss.model.PayTypeInfo;
import com.tortenia.iboss.model.StateInfo;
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
import com.tortenia.iboss.utils.StringUtils;
import com.tortenia.iboss.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 新增售前回执界面
 */
public class NewPreSaleRegisterReceiptActivity extends Activity {

	/**
	 * Request code for NoMapLocationActivity; its result supplies the "location" extra shown in
	 * the position row.
	 */
	private static final int MAP_REQUEST_CODE = 10;
	// 相册
	private static final int RESULT_LOAD_IMAGE = 100;
	/**
	 * Passed to CameraImage.imageCaptureAction; its result adds the captured file to the shared
	 * photo list.
	 */
	private static final int RESULT_CAPTURE_IMAGE = 101;
	/**
	 * Handled in the switch at the end of onActivityResult, which reads the scanned number from
	 * the "result" extra rather than "SCAN_RESULT".
	 */
	private static final int SCANNING_REQUEST_CODE = 1;
	/**
	 * Request code for CaptureActivity; its result carries the number in the "SCAN_RESULT" extra
	 * and triggers an immediate load.
	 */
	private static final int RESULT_SCAN_BARCODE = 102;

	// 服务器ip地址
	private String serverAddressIp = "";
	// 服务器端口号
	private String serverAddressPort = "";
	// 账套编号
	private String accountCode = "";
	// 用户密码
	private String password = "";
	// 用户密钥
	private String sessionKey = "";
	// 用户编号
	public String userCode = "";

	/**
	 * Partial order number captured by Scan on the main thread and read by scanRunnable on the
	 * worker thread as the PreSaleNo query.
	 */
	private String getplancode = "";
	/**
	 * Receipt status as text: "0" locks the amount to zero and blocks the payment method list, "1"
	 * allows payment entry, "" means unset. Sent as ReceiptStatus in the save request.
	 */
	private String receipt_stateid = "";
	/**
	 * Order number most recently sent to loaddata; the code field's watcher compares the current
	 * text with it to decide whether a reload is needed.
	 */
	private String splancode = "";

	/**
	 * SettlementType and SettlementTypeName are filled by the payment method dialog; an empty
	 * SettlementType makes SaveRunnable send an empty ReceiptEarnestData.
	 */
	private String SettlementType = "";
	private String SettlementTypeName = "";
	/**
	 * Set by the payment dialog, but the save button always overwrites it with the typed amount,
	 * or "0" when the amount is empty, before SaveInfo runs.
	 */
	private String ReceivableSum = "";
	private String ExistsHandlingFee = "";
	private String earnestFee = "";
	private String Remarks = "";
	/**
	 * These four fields are copied from the loaded header row and sent with the receipt, so they
	 * hold the values from the last load.
	 */
	private String PreSaleRegisterID = "";
	private String BusinessOrganization = "";
	private String SalesMan = "";
	private String CustomerID = "";

	/**
	 * True while the photo grid shows delete badges; a long press toggles it, and the back key or
	 * any new photo action turns it off.
	 */
	private boolean isShowDelete = false;
	private String picturePath;
	private NewPreSaleRegisterReceiptGridViewAdapter adapterPhoto;

	private LinearLayout imLayout;

	private TextView title;
	private ImageView imback;
	public AutoCompleteTextView plancode;
	private LinearLayout imlin;
	private TextView costomername;
	private TextView ServiceStaffName;
	private EditText remarks;
	private TextView cast;
	private TextView preSaleRegisterstate;
	private TextView paymenttype;
	private EditText paymentnumber;
	private ListView receiptitemlist;

	private ImageView btsure;
	private LinearLayout positionImg;
	private LinearLayout positionLin;
	private TextView position;
	private LinearLayout cleartwo;
	private LinearLayout clearthree;
	private LinearLayout clearone;

	private ImageView imone;
	private ImageView imtwo;

	private GridView receiptimgrid;
	private LinearLayout camera, picture;

	private NewPreSaleRegisterReceiptAdapter adapterDetail;
	private SharedPreferences preferences;
	private AsyncHttpClient client;

	/**
	 * Server paths of the uploaded photos, each followed by a comma; SaveRunnable drops the
	 * trailing comma before sending them as ImagePath.
	 */
	private StringBuffer imagePathBufferList;

	private String licenseCode;

	/**
	 * Launch extras; when non-null, a successful save returns RESULT_CODE to the caller and
	 * finishes instead of leaving the emptied form open.
	 */
	private Bundle bundle = null;

	/**
	 * Sent back both as the activity result code and as the "RESULT_CODE" string extra.
	 */
	private int RESULT_CODE = 60;

	/**
	 * True while the number in the code field has not been loaded; the save button only shows a
	 * hint until a successful load sets it false.
	 */
	private boolean loadcheck = true;

	/**
	 * Set by UploadImg on the worker thread and checked right after it returns, so the save
	 * request is skipped once any photo fails.
	 */
	private boolean uploadFailed = false;

	@SuppressLint("HandlerLeak")
	Handler hand = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				adapterPhoto.notifyDataSetChanged();
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		};
	};

	/**
	 * Shared by PayRunnable, SaveRunnable and DataRunnable, each of which replaces it with a new
	 * list before filling it. scanRunnable uses its own local list.
	 */
	private List<NameValuePair> requestParam;

	/**
	 * Order numbers returned by the last autocomplete query; it backs aAdapterScan.
	 */
	public List<String> listScan;

	public ArrayAdapter<String> aAdapterScan;

	/**
	 * Handler on the most recently started worker thread. Each request replaces it, so the reply
	 * handlers and exceptionHandler can only stop the looper of the latest thread.
	 */
	private Handler mHandlerSave;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_presale_register_receipt);
		Res.init(this);
		// The HTTP client is obtained once here and used by every request runnable.
		client = AsyncHttpCilentUtil.getInstance(this);
		// SharedPreferences获取登录信息
		preferences = getSharedPreferences("user", MODE_PRIVATE);
		userCode = preferences.getString("UserCode", "");
		accountCode = preferences.getString("AccountCode", "");
		password = preferences.getString("UserPassword", "");
		sessionKey = preferences.getString("SessionKey", "");
		serverAddressIp = preferences.getString("ServerAddressIp", "");
		serverAddressPort = preferences.getString(
				"ServerAddressPort", "");
		licenseCode = preferences.getString("LicenseCode", "");

		// Views must be bound before anything below touches them.
		findviewbyid();

		title.setVisibility(View.VISIBLE);
		title.setText("新增售前回执");

		imback.setVisibility(View.VISIBLE);

		// The photo section stays hidden until an order loads without an existing receipt, or a
		// camera photo arrives.
		imLayout.setVisibility(View.GONE);

		Intent intent = getIntent();
		bundle = intent.getExtras();
		// When opened for a given order, the number is filled in and locked, the scan button is
		// disabled, and the load starts at once. The text watchers are attached only later in
		// setonclick, so this setText starts no autocomplete query.
		if (bundle != null && bundle.getString("PreSaleNo") != null) {
			plancode.setText(bundle.getString("PreSaleNo"));
			plancode.setEnabled(false);
			imlin.setEnabled(false);
			// DataRunnable sends splancode, so it must be set before loaddata.
			splancode = plancode.getText().toString();
			loaddata();
		}

		setonclick();
	}

	private void findviewbyid() {
		imback = (ImageView) findViewById(R.id.iv_left);
		title = (TextView) findViewById(R.id.tv_center);
		plancode = (AutoCompleteTextView) findViewById(R.id.code);
		imlin = (LinearLayout) findViewById(R.id.ll_pre_sale_scan);
		costomername = (TextView) findViewById(R.id.kehuname);
		ServiceStaffName = (TextView) findViewById(R.id.ServiceStaffName);
		remarks = (EditText) findViewById(R.id.remark);
		cast = (TextView) findViewById(R.id.needcast);
		preSaleRegisterstate = (TextView) findViewById(R.id.deiverierstate);
		paymenttype = (TextView) findViewById(R.id.paymenttype);
		paymentnumber = (EditText) findViewById(R.id.paymentnumber);
		receiptitemlist = (ListView) findViewById(R.id.receiptitemlist);
		btsure = (ImageView) findViewById(R.id.btsure);
		positionImg = (LinearLayout) findViewById(R.id.position);
		positionLin = (LinearLayout) findViewById(R.id.body7);
		position = (TextView) findViewById(R.id.positionEdt);

		imone = (ImageView) findViewById(R.id.delimone);
		imtwo = (ImageView) findViewById(R.id.delimtwo);

		clearone = (LinearLayout) findViewById(R.id.cleardone);
		cleartwo = (LinearLayout) findViewById(R.id.cleardtwo);
		clearthree = (LinearLayout) findViewById(R.id.cleardthree);

		receiptimgrid = (GridView) findViewById(R.id.receiptgrid);
		camera = (LinearLayout) findViewById(R.id.receiptCamera);
		picture = (LinearLayout) findViewById(R.id.receiptPic);

		imLayout = (LinearLayout) findViewById(R.id.receiptlayout);
	}

	/**
	 * Wires every input; it runs after the launch-time load is started, so its watchers react only
	 * to later changes.
	 */
	private void setonclick() {
		plancode.addTextChangedListener(new TextWatcher() {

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

				// Any text other than the last loaded number re-arms loadcheck. For example, after
				// "PS001" is loaded, typing "PS0012" means the user must press Done again before
				// saving.
				if (!s.toString().equals(splancode)) {
					loadcheck = true;
				}

				// Clearing the field installs an empty suggestion adapter so that old matches no
				// longer pop up.
				if (s.toString() == null || s.toString().length() == 0) {
					aAdapterScan = new ArrayAdapter<String>(
							getApplicationContext(),
							R.layout.autocompeltetextview_item,
							new ArrayList<String>());
					plancode.setAdapter(aAdapterScan);
					aAdapterScan.notifyDataSetChanged();
				}

				// More than five characters starts a server query for matching numbers, with
				// spaces removed first: "PS 12345" (8 chars) is sent as "PS12345". Each keystroke
				// past that length starts a new worker thread.
				if (s.toString() != null && s.toString().length() > 5) {
					String newText = s.toString();
					newText = newText.trim().replace(" ", "");
					Scan(newText);
				}
			}

		});

		// The album screen is told position 7 and edits the shared Bimp.tempSelectBitmap list; the
		// grid is refreshed in onResume. Delete mode is switched off.
		picture.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(
						NewPreSaleRegisterReceiptActivity.this,
						AlbumActivity.class);
				Bundle b = new Bundle();
				b.putInt("position", 7);
				intent.putExtras(b);
				startActivityForResult(intent, RESULT_LOAD_IMAGE);
				overridePendingTransition(R.anim.activity_translate_in,
						R.anim.activity_translate_out);
				isShowDelete = false;
				adapterPhoto.setIsShowDelete(isShowDelete);
			}
		});

		positionImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(
						NewPreSaleRegisterReceiptActivity.this,
						NoMapLocationActivity.class);
				startActivityForResult(intent, MAP_REQUEST_CODE);

			}
		});

		// The camera result is handled under RESULT_CAPTURE_IMAGE in onActivityResult.
		camera.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CameraImage.imageCaptureAction(
						NewPreSaleRegisterReceiptActivity.this,
						RESULT_CAPTURE_IMAGE);
				isShowDelete = false;
				adapterPhoto.setIsShowDelete(isShowDelete);
			}
		});

		// Opens the gallery at the tapped photo index (extra "ID"), using the same position tag 7
		// as the album.
		receiptimgrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(
						NewPreSaleRegisterReceiptActivity.this,
						GalleryActivity.class);
				Bundle b = new Bundle();
				b.putInt("position", 7);
				b.putInt("ID", position);
				intent.putExtras(b);
				startActivity(intent);
			}
		});

		// Returning true consumes the long press so the ordinary item click does not also open the
		// gallery.
		receiptimgrid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {

				isShowDelete = !isShowDelete;
				adapterPhoto.setIsShowDelete(isShowDelete);
				adapterPhoto.shakeAnimation(view);
				return true;
			}
		});

		// SettlementType is cleared before the list is fetched, so closing the dialog without a
		// choice leaves no payment method. With status "0" no list is fetched at all.
		paymenttype.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SettlementType = "";
				if (!String.valueOf(0).equals(receipt_stateid)) {
					Payinfo();
				}
			}
		});

		// Runs whenever the status label changes, whether from the status dialog or from the load
		// handler, and sets the amount field and the detail adapter's delay flag to match
		// receipt_stateid.
		preSaleRegisterstate.addTextChangedListener(new TextWatcher() {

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
				Comment.readStateInfos.clear();
				// Status "0" forces the amount to "0", disables it and clears the shown payment
				// method.
				if (String.valueOf(0).equals(receipt_stateid)) {
					paymentnumber.setEnabled(false);
					paymentnumber.setText("0");
					paymenttype.setText("");
					if (adapterDetail != null) {
						adapterDetail.setDelay(true);
						adapterDetail.notifyDataSetChanged();
					}
				} else {
					// Otherwise the amount can be edited only if the receivable amount parses as a
					// number above zero; an empty receivable keeps it disabled.
					if (cast.getText().toString() != null
							&& !"".equals(cast.getText().toString())
							&& Double.parseDouble(cast.getText().toString()) > 0) {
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

		// Builds the two status choices with ids 0 and 1, which match the "0"/"1" values of
		// receipt_stateid, and hands them to the chooser through Comment.readStateFilterInfos.
		preSaleRegisterstate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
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
		});

		// Same status chooser as tapping the status label.
		clearone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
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
		});

		// Same payment method fetch as tapping the payment label.
		cleartwo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SettlementType = "";
				if (!String.valueOf(0).equals(receipt_stateid)) {
					Payinfo();
				}
			}
		});

		clearthree.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		// All checks run in onTextChanged. Each setText inside it fires this watcher again, and
		// the new text is checked in that nested call.
		paymentnumber.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Upper bound just below the accepted maximum; anything above it is replaced with
				// 9999999999.999999.
				double maxvalue = 9999999999.999998;
				if (!paymentnumber.getText().toString().equals("")) {
					// Text that Double.parseDouble rejects is wiped. Formate also shows the error
					// toast.
					boolean bl = Formate(s.toString()); // 调用的是下面的方法
					if (!bl) {
						paymentnumber.setText("");
					} else {

						// Keeps at most six decimals: "1.1234567" has 9 - 1 - 1 = 7 decimals, so
						// it becomes substring(0, 8) = "1.123456" and the cursor moves to the end.
						if (s.toString().contains(".")) {
							if (s.length() - 1 - s.toString().indexOf(".") > 6) {
								s = s.toString().subSequence(0,
										s.toString().indexOf(".") + 7);
								paymentnumber.setText(s);
								paymentnumber.setSelection(s.length());
							}
						}

						if (s.toString().trim().substring(0).equals(".")) {
							s = "0" + s;
							paymentnumber.setText(s);
							paymentnumber.setSelection(2);
						}

						// A leading zero must be followed by a point: "05" is cut back to "0" and
						// the method returns, while "0.5" and "0.00" pass.
						if (s.toString().startsWith("0")
								&& s.toString().trim().length() > 1) {
							if (!s.toString().substring(1, 2).equals(".")) {
								paymentnumber.setText(s.subSequence(0, 1));
								paymentnumber.setSelection(1);
								return;
							}
						}

						// Parsed from the field rather than s, so it sees any truncation made
						// above.
						Double value = Double.valueOf(paymentnumber.getText()
								.toString());
						if (value > maxvalue) {
							paymentnumber.setText("9999999999.999999");
							paymentnumber.setSelection(paymentnumber.length());
							ToastUtil.showShortToast(
									NewPreSaleRegisterReceiptActivity.this,
									"输入的最大值为9999999999.999999");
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

		// Saving needs a non-empty number, a completed load of that number, and an amount not
		// above the receivable. For example, receivable 100 with amount 120 is refused. An empty
		// amount is saved as "0".
		btsure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (plancode.getText().toString() != ""
						&& !plancode.getText().toString().equals("")) {
					if (loadcheck) {
						ToastUtil
								.showShortToast(
										NewPreSaleRegisterReceiptActivity.this,
										"请按回车加载条码数据！！！");
					} else {
						if (!TextUtils.isEmpty(paymentnumber.getText()
								.toString())
								&& !TextUtils.isEmpty(cast.getText()
										.toString())
								&& Double.valueOf(paymentnumber.getText()
										.toString()) > Double.valueOf(cast
										.getText().toString())) {
							ToastUtil.showShortToast(
									NewPreSaleRegisterReceiptActivity.this,
									"回执金额不能大于应收金额");
						} else {
							if (paymentnumber.getText().toString() != null
									&& paymentnumber.getText().toString()
											.length() != 0) {
								ReceivableSum = paymentnumber.getText()
										.toString();
							} else {
								ReceivableSum = "0";
							}
							SaveInfo();
						}
					}
				} else {
					ToastUtil.showShortToast(
							NewPreSaleRegisterReceiptActivity.this, "请输入或扫描条码");
				}
			}
		});

		imback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Done on the soft keyboard records the number as splancode and loads it. Returning false
		// lets the default editor action run as well.
		plancode.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					if (plancode.getText().toString() != null
							&& !plancode.getText().toString().equals("")) {
						splancode = plancode.getText().toString();
						loaddata();
					} else {
						ToastUtil.showShortToast(
								NewPreSaleRegisterReceiptActivity.this,
								"请输入或扫描条码");
					}
				}
				return false;
			}

		});

		imlin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(NewPreSaleRegisterReceiptActivity.this,
						CaptureActivity.class);
				startActivityForResult(intent, RESULT_SCAN_BARCODE);
			}
		});

	}

	/**
	 * While delete badges are shown, the first back press only hides them; the next one leaves the
	 * screen.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && isShowDelete) {
			isShowDelete = false;
			adapterPhoto.setIsShowDelete(isShowDelete);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * The grid adapter is built once over the shared photo list. Later resumes refresh it, because
	 * the album and gallery screens may have changed that list.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (adapterPhoto == null) {
			adapterPhoto = new NewPreSaleRegisterReceiptGridViewAdapter(this,
					Bimp.tempSelectBitmap);
			receiptimgrid.setAdapter(adapterPhoto);
		} else {
			adapterPhoto.notifyDataSetChanged();
		}
		// Cleared on each resume so a stale path from an earlier capture is not kept.
		picturePath = null;
	}

	/**
	 * The static lists outlive this activity, so they are emptied here to keep the next screen
	 * from starting with this screen's states or photos.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 释放当前activity中集合
		Comment.readStateFilterInfos.clear();
		Comment.readStateInfos.clear();
		Bimp.tempSelectBitmap.clear();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/**
	 * The if-chain handles scanning, album and camera results; the switch then handles
	 * SCANNING_REQUEST_CODE and the map. The codes are distinct, so at most one branch acts on a
	 * result.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == RESULT_SCAN_BARCODE && resultCode == RESULT_OK) {
			if (data != null) {
				String code = data.getStringExtra("SCAN_RESULT");
				plancode.setText(code);
				splancode = code;
				loaddata();
			}
		} else if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK) {
			// The album has already updated the shared list, so only delete mode is reset here;
			// the grid refreshes in onResume.
			if (data != null) {
				if (adapterPhoto == null) {
					return;
				}
				isShowDelete = false;
				adapterPhoto.setIsShowDelete(isShowDelete);
			}
		} else if (requestCode == RESULT_CAPTURE_IMAGE && resultCode == RESULT_OK) {
			// 调用相机拍摄
			imLayout.setVisibility(View.VISIBLE);
			if (adapterPhoto != null) {
				isShowDelete = false;
				adapterPhoto.setIsShowDelete(isShowDelete);
			}
			// 调用相机拍照
			File f = CameraImage.onActivityResult(this, 4);
			picturePath = f.getAbsolutePath();
			// The limit is checked before adding, so with nine photos already present the new one
			// is dropped.
			if (Bimp.tempSelectBitmap.size() >= 9) {
				ToastUtil.showShortToast(this, "最多添加9张图片！！");
				return;
			}
			if (!TextUtils.isEmpty(picturePath)) {
				ImageItem item = new ImageItem();
				item.setImagePath(picturePath);
				Bimp.tempSelectBitmap.add(item);
			}
			// Sums the byte length of every selected file. Above 30 MiB (31,457,280 bytes) the
			// last item, the photo just added, is removed again. For example, eight photos
			// totalling 28 MiB plus a 3 MiB capture gives 31 MiB and the capture is rejected.
			long sum = 0;
			for (ImageItem item : Bimp.tempSelectBitmap) {
				String path = item.getImagePath();
				File pFile = new File(path);
				// 取得文件总长度
				long filesize = pFile.length();
				sum += filesize;
			}
			if (sum > 1024 * 1024 * 30) {
				Bimp.tempSelectBitmap
						.remove(Bimp.tempSelectBitmap.size() - 1);
				ToastUtil.showShortToast(this, "图片尺寸不能超过30Mb");
				return;
			}
			if (adapterPhoto != null) {
				adapterPhoto.notifyDataSetChanged();
			}
		}
		switch (requestCode) {
		case SCANNING_REQUEST_CODE:
			if (resultCode == RESULT_OK) {
				Bundle bundle = data.getExtras();
				plancode.setText(bundle.getString("result"));
				splancode = bundle.getString("result");
				loaddata();

			}
			break;
		// Shows the hidden position row and fills it with the picked location; SaveRunnable sends
		// that text as Position.
		case MAP_REQUEST_CODE:
			if (resultCode == RESULT_OK) {
				positionLin.setVisibility(View.VISIBLE);
				Bundle bundle = data.getExtras();
				position.setText(bundle.getString("location"));
			}
			break;
		}
	}

	/**
	 * On a background thread, raises Bimp.max by one unless it already equals the number of
	 * selected photos, then asks hand to refresh the grid on the main thread.
	 */
	public void loading() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (Bimp.max == Bimp.tempSelectBitmap.size()) {
					Message message = new Message();
					message.what = 1;
					hand.sendMessage(message);
				} else {
					Bimp.max += 1;
					Message message = new Message();
					message.what = 1;
					hand.sendMessage(message);
				}
			}
		}).start();
	}

	/**
	 * No progress dialog is shown, so typing is not blocked. The query text is stored first
	 * because scanRunnable reads getplancode.
	 */
	public void Scan(String newText) {
		getplancode = newText;

		// 在子线程中查询匹配的单号
		HandlerThread htScan = new HandlerThread("scanThread", 4); // 实例化HandlerThread
		htScan.start(); // 启动HandlerThread
		mHandlerSave = new Handler(htScan.getLooper()); // 在子线程中实例化一个Handler，将该Handler的Looper传递给当前Handler
		mHandlerSave.post(scanRunnable);
	}

	/**
	 * 扫描的runnable
	 */
	private Runnable scanRunnable = new Runnable() {

		@SuppressLint("HandlerLeak")
		@Override
		public void run() {

			// Posts GetPreSaleNo with the login fields and the partial number, and passes the
			// reply text to handlerScan or the error to exceptionHandler.
			try {
				List<NameValuePair> requestParam = new ArrayList<NameValuePair>();
				requestParam.add(new BasicNameValuePair("Action", "GetPreSaleNo"));
				requestParam.add(new BasicNameValuePair("AccountCode",
						accountCode));
				requestParam.add(new BasicNameValuePair("UserCode",
						userCode));
				requestParam.add(new BasicNameValuePair("UserPassword",
						password));
				requestParam.add(new BasicNameValuePair("SessionKey",
						sessionKey));
				requestParam.add(new BasicNameValuePair("PreSaleNo",
						getplancode));

				String result = client.post("http://" + serverAddressIp + ":"
						+ serverAddressPort
						+ "/WebService/SMD/DKSMD.aspx", requestParam,
						NewPreSaleRegisterReceiptActivity.this);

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
			} finally {
				// Unlike the other runnables, this one stops its own looper in finally, because
				// handlerScan never stops the worker thread.
				Looper.myLooper().quit();
			}
		}
	};

	@SuppressLint("HandlerLeak")
	Handler exceptionHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				String message = msg.getData().getString("message");
				ProcessDialogUtils.closeProgressDilog();
				if (mHandlerSave != null) {
					mHandlerSave.removeCallbacksAndMessages(null);
					mHandlerSave.getLooper().quit();
				}
				ToastUtil.showShortToast(getApplicationContext(), message);
				break;
			}
		};
	};

	@SuppressLint("HandlerLeak")
	Handler handlerScan = new Handler() {
		@SuppressLint("HandlerLeak")
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				String result = msg.getData().getString("Result");
				try {
					JSONObject jo = new JSONObject(result);
					int status = jo.optInt("Status");
					String message = jo.getString("Message");
					if (status == 0) {
						JSONArray array = jo.getJSONArray("Result");
						listScan = new ArrayList<String>();
						for (int i = 0; i < array.length(); i++) {
							listScan.add(array.getJSONObject(i).getString(
									"PreSaleNo"));
						}

						aAdapterScan = new ArrayAdapter<String>(
								getApplicationContext(),
								R.layout.autocompeltetextview_item, listScan);
						plancode.setAdapter(aAdapterScan);
						aAdapterScan.notifyDataSetChanged();

					} else if (status == -4 || status == -990 || status == -3
							|| status == -2) {
						AlertAnimateUtil.showReLoginDialog(
								NewPreSaleRegisterReceiptActivity.this,
								"异常登录", message);
					} else {
						ToastUtil.showShortToast(
								NewPreSaleRegisterReceiptActivity.this, message);
					}
				} catch (Exception e) {
					ProcessDialogUtils.closeProgressDilog();
					e.printStackTrace();
					ToastUtil.showShortToast(
							NewPreSaleRegisterReceiptActivity.this, "网络异常");
				}

				break;
			}
		};

	};

	/**
	 * Shows the progress dialog, then fetches the payment methods on a new worker thread; the
	 * reply opens the chooser.
	 */
	protected void Payinfo() {
		// 在子线程中获取收款方式
		HandlerThread htPay = new HandlerThread("PayThread", 6); // 实例化HandlerThread
		htPay.start(); // 启动HandlerThread
		mHandlerSave = new Handler(htPay.getLooper()); // 在子线程中实例化一个Handler，将该Handler的Looper传递给当前Handler
		ProcessDialogUtils.showProcessDialog(this);
		mHandlerSave.post(PayRunnable);
	}

	/**
	 * 获取收款方式的Runnable
	 */
	private Runnable PayRunnable = new Runnable() {

		// GetReceivableWay carries only login fields, so the list does not depend on the loaded
		// order.
		@Override
		public void run() {

			try {
				requestParam = new ArrayList<NameValuePair>();
				requestParam.add(new BasicNameValuePair("Action",
						"GetReceivableWay"));
				requestParam.add(new BasicNameValuePair("AccountCode",
						accountCode));
				requestParam.add(new BasicNameValuePair("UserCode",
						userCode));
				requestParam.add(new BasicNameValuePair("UserPassword",
						password));
				requestParam.add(new BasicNameValuePair("SessionKey",
						sessionKey));

				String result = client.post("http://" + serverAddressIp + ":"
						+ serverAddressPort
						+ "/WebService/SMD/DKSMD.aspx", requestParam,
						NewPreSaleRegisterReceiptActivity.this);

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
		public void handleMessage(android.os.Message msg) {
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
						JSONArray array = jo
								.getJSONArray("Result");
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
							info.setEarnestFee(json
									.getDouble("EarnestFee"));
							info.setExistsHandlingFee(json
									.getBoolean("ExistsHandlingFee"));
							info.setRemarks(json
									.getString("Remarks"));
							info.setSalesID(json.getInt("SalesID"));
							info.setValueFlag(json
									.getInt("ValueFlag"));

							list.add(info);
						}
						Comment.payTypeInfoLists = list;

						showltDialog();
					} else if (status == -4 || status == -990 || status == -3
							|| status == -2) {
						AlertAnimateUtil.showReLoginDialog(
								NewPreSaleRegisterReceiptActivity.this,
								"异常登录", message);
					} else {
						ToastUtil.showShortToast(
								NewPreSaleRegisterReceiptActivity.this, message);
					}
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtil.showShortToast(
							NewPreSaleRegisterReceiptActivity.this, "网络异常");
				}

				break;

			}
		};

	};

	/**
	 * Shows the progress dialog and runs photo upload plus save on a new worker thread.
	 */
	protected void SaveInfo() {
		// 在子线程中保存回执
		HandlerThread htSave = new HandlerThread("SaveThread", 2); // 实例化HandlerThread
		htSave.start(); // 启动HandlerThread
		mHandlerSave = new Handler(htSave.getLooper()); // 在子线程中实例化一个Handler，将该Handler的Looper传递给当前Handler
		ProcessDialogUtils.showProcessDialog(this);
		mHandlerSave.post(SaveRunnable);
	}

	/**
	 * 保存Runnable
	 */
	private Runnable SaveRunnable = new Runnable() {

		// Builds SavePreSaleReceipt: a header array with one object, a detail array with one
		// object per loaded line, and an earnest array only when a payment method was chosen. The
		// photos are uploaded before the request is posted.
		@Override
		public void run() {

			try {
				requestParam = new ArrayList<NameValuePair>();
				requestParam.add(new BasicNameValuePair("Action",
						"SavePreSaleReceipt"));
				requestParam.add(new BasicNameValuePair("AccountCode",
						accountCode));
				requestParam.add(new BasicNameValuePair("UserCode",
						userCode));
				requestParam.add(new BasicNameValuePair("UserPassword",
						password));
				requestParam.add(new BasicNameValuePair("SessionKey",
						sessionKey));
				requestParam.add(new BasicNameValuePair("PreSaleID",
						PreSaleRegisterID));
				requestParam.add(new BasicNameValuePair("Position", position
						.getText().toString()));
				requestParam.add(new BasicNameValuePair("LicenseCode",
						licenseCode));

				JSONArray jsarrayHead = new JSONArray();
				JSONObject jsonHead = new JSONObject();
				jsonHead.put("ReceiptStatus", receipt_stateid + "");
				jsonHead.put("PreSaleID", PreSaleRegisterID);
				jsonHead.put("CustomerID", CustomerID);
				jsonHead.put("ReceivableSum", ReceivableSum + "");
				jsonHead.put("SettlementType", SettlementType + "");
				jsonHead.put("BusinessOrganization", BusinessOrganization);
				jsonHead.put("SalesMan", SalesMan);

				jsarrayHead.put(jsonHead);
				String ReceiptData = jsarrayHead.toString();
				requestParam.add(new BasicNameValuePair("ReceiptData",
						ReceiptData));

				JSONArray jsarrayDetail = new JSONArray();
				// One entry per row of the detail adapter; optional values that are empty are sent
				// as "" instead of being omitted.
				for (NewPreSaleRegisterReceiptInfo item : adapterDetail
						.getmList()) {
					JSONObject jsonDetail = new JSONObject();
					jsonDetail.put("DetailID", item.getDetailID());
					jsonDetail.put("PreSaleID", PreSaleRegisterID);

					if (StringUtils.isEmpty(item.getOrderDetailID())) {
						jsonDetail.put("OrderDetailID", "");
					} else {
						jsonDetail.put("OrderDetailID", item.getOrderDetailID());
					}
					if (StringUtils.isEmpty(item.getReceipResult())) {
						jsonDetail.put("ReceiptResults", "");
					} else {
						jsonDetail.put("ReceiptResults", item.getReceipResult());
					}
					if (StringUtils.isEmpty(item.getReceipremark())) {
						jsonDetail.put("ReceiptRemarks", "");
					} else {
						jsonDetail.put("ReceiptRemarks", item.getReceipremark());
					}

					jsarrayDetail.put(jsonDetail);
				}
				String ReceiptDetailData = jsarrayDetail.toString();
				requestParam.add(new BasicNameValuePair("ReceiptDetailData",
						ReceiptDetailData));

				if (SettlementType == null || SettlementType.length() == 0) {
					requestParam.add(new BasicNameValuePair(
							"ReceiptEarnestData", ""));
				} else {
					JSONArray jsarrayEarnestData = new JSONArray();
					JSONObject jsonEarnestData = new JSONObject();
					jsonEarnestData.put("SettlementType", SettlementType);
					jsonEarnestData.put("SettlementTypeName",
							SettlementTypeName);
					jsonEarnestData.put("ReceivableSum", ReceivableSum + "");
					jsonEarnestData.put("EarnestFee", earnestFee + "");
					jsonEarnestData.put("ExistsHandlingFee", ExistsHandlingFee
							+ "");
					jsonEarnestData.put("Remarks", Remarks + "");
					jsarrayEarnestData.put(jsonEarnestData);
					String ReceiptEarnestData = jsarrayEarnestData.toString();
					requestParam.add(new BasicNameValuePair(
							"ReceiptEarnestData", ReceiptEarnestData));
				}

				// Photos are uploaded one by one on this worker thread. If one fails, UploadImg
				// has already sent an error to exceptionHandler, so returning here skips the save.
				if (Bimp.tempSelectBitmap != null
						&& Bimp.tempSelectBitmap.size() > 0) {// 上传所有照片
					UploadImg();
					if (uploadFailed) {
						return;
					}
					String imageList = imagePathBufferList.toString();
					// Drops the trailing separator: "a.jpg,b.jpg," becomes "a.jpg,b.jpg".
					imageList = imageList.substring(0, imageList.length() - 1);
					requestParam
							.add(new BasicNameValuePair("ImagePath", imageList));
				}

				String result = client.post("http://" + serverAddressIp + ":"
						+ serverAddressPort
						+ "/WebService/SMD/DKSMD.aspx", requestParam,
						NewPreSaleRegisterReceiptActivity.this);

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
		public void handleMessage(android.os.Message msg) {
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

						// 保存完毕，清空界面
						imLayout.setVisibility(View.GONE);
						positionLin.setVisibility(View.GONE);

						position.setText("");
						// Clearing the code field also fires its watcher, which installs an empty
						// suggestion list.
						plancode.setText("");
						splancode = "";

						costomername.setText("");
						remarks.setText("");
						cast.setText("");
						preSaleRegisterstate.setText("");
						receipt_stateid = "";
						Comment.readStateFilterInfos.clear();
						Comment.readStateInfos.clear();

						receiptitemlist.setVisibility(View.GONE);

						paymenttype.setText("");
						paymentnumber.setText("");

						if (Bimp.tempSelectBitmap != null
								&& Bimp.tempSelectBitmap.size() > 0) {
							Bimp.tempSelectBitmap.clear();
							adapterPhoto.notifyDataSetChanged();
						}

						if (bundle != null) {
							plancode.setEnabled(true);
							Intent intent = new Intent();
							// This local bundle only builds the result extras; the field checked
							// above keeps the launch extras.
							Bundle bundle = new Bundle();
							bundle.putString("RESULT_CODE",
									String.valueOf(RESULT_CODE));
							intent.putExtras(bundle);
							setResult(RESULT_CODE, intent);
							finish();
						}

						ToastUtil.showShortToast(
								NewPreSaleRegisterReceiptActivity.this, message);
					} else if (status == -4 || status == -990 || status == -3
							|| status == -2) {
						AlertAnimateUtil.showReLoginDialog(
								NewPreSaleRegisterReceiptActivity.this,
								"异常登录", message);
					} else {
						ToastUtil.showShortToast(
								NewPreSaleRegisterReceiptActivity.this, message);
					}
				} catch (Exception e) {
					ProcessDialogUtils.closeProgressDilog();
					e.printStackTrace();
					ToastUtil.showShortToast(
							NewPreSaleRegisterReceiptActivity.this, "网络异常");
				}

				break;
			}
		};

	};

	/**
	 * Shows the progress dialog and loads the order named by splancode on a new worker thread.
	 */
	private void loaddata() {
		// 在子线程中加载单据数据
		HandlerThread htLoad = new HandlerThread("DataThread", 1); // 实例化HandlerThread
		htLoad.start(); // 启动HandlerThread
		mHandlerSave = new Handler(htLoad.getLooper()); // 在子线程中实例化一个Handler，将该Handler的Looper传递给当前Handler
		ProcessDialogUtils.showProcessDialog(this);
		mHandlerSave.post(DataRunnable);
	}

	/**
	 * 加载售前单信息
	 */
	private Runnable DataRunnable = new Runnable() {

		// GetPreSaleForNewReceipt sends splancode, so callers set it before loaddata.
		@Override
		public void run() {

			try {
				requestParam = new ArrayList<NameValuePair>();
				requestParam.add(new BasicNameValuePair("Action",
						"GetPreSaleForNewReceipt"));
				requestParam.add(new BasicNameValuePair("AccountCode",
						accountCode));
				requestParam.add(new BasicNameValuePair("UserCode",
						userCode));
				requestParam.add(new BasicNameValuePair("UserPassword",
						password));
				requestParam.add(new BasicNameValuePair("SessionKey",
						sessionKey));
				requestParam.add(new BasicNameValuePair("PreSaleNo",
						splancode));

				String result = client.post("http://" + serverAddressIp + ":"
						+ serverAddressPort
						+ "/WebService/SMD/DKSMD.aspx", requestParam,
						NewPreSaleRegisterReceiptActivity.this);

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
		public void handleMessage(android.os.Message msg) {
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
					String message = jo.getString("Message");
					if (status == 0) {

						loadcheck = false;

						JSONObject js = new JSONObject(jo.getString("Result"));
						String tString = js.getString("Table");
						String nString = js.getString("Table1");
						JSONArray arraytable = new JSONArray(tString);

						JSONArray arraytableDetail = new JSONArray(nString);

						String ReceiptFlag = "";
						// No header row means no arrangement exists for this order, so the user is
						// told and the form is cleared.
						if (arraytable == null || arraytable.length() == 0) {
							ToastUtil.showShortToast(
									NewPreSaleRegisterReceiptActivity.this,
									"该单未建安排单，请新建安排单");
							clearData();
						} else {
							// A header row with ReceiptFlag true stops the loop and marks the
							// order as already receipted. Otherwise each row overwrites the
							// fields, so the last row's values remain.
							for (int i = 0; i < arraytable.length(); i++) {
								JSONObject json = arraytable.getJSONObject(i);

								if (json.has("ReceiptFlag")
										&& json.getBoolean("ReceiptFlag")) {
									ReceiptFlag = String.valueOf(1);
									break;
								}
								ReceiptFlag = String.valueOf(0);

								// The final value comes from the boolean: true gives "1", false
								// gives "0", and a missing ReceiptStatus gives "". Below, anything
								// other than "0", including "", is shown as complete and stored as
								// "1".
								if (json.has("ReceiptStatus")) {
									receipt_stateid = json
											.optInt("ReceiptStatus") + "";
									if (json.getBoolean("ReceiptStatus")) {
										receipt_stateid = String.valueOf(1);
									} else {
										receipt_stateid = String.valueOf(0);
									}
								} else {
									receipt_stateid = "";
								}
								if (json.has("Remarks")) {
									Remarks = json.optString("Remarks") + "";
								}
								costomername.setText(json.optString("CustomerName"));
								// The receivable is parsed to a Double and reformatted by
								// NumberUtil; text that cannot be parsed ends in the generic
								// network toast.
								cast.setText(NumberUtil
										.DoubleToString(new Double(json
												.optString("Receivables"))));
								ServiceStaffName.setText(json
										.optString("ServiceStaffName"));

								// This setText fires the status watcher at once, using the
								// receipt_stateid value from above. The following lines then
								// decide again whether payment entry is enabled, based on the
								// receivable.
								if ("0".equals(receipt_stateid)) {
									preSaleRegisterstate.setText("在次安排");
									receipt_stateid = String.valueOf(0);
								} else {
									preSaleRegisterstate.setText("完成");
									receipt_stateid = String.valueOf(1);
								}

								if (cast.getText().toString() != null
										&& Double.parseDouble(cast.getText()
												.toString()) > 0) {
									paymenttype.setEnabled(true);
									paymentnumber.setEnabled(true);
									cleartwo.setEnabled(true);
								} else {
									paymenttype.setEnabled(false);
									paymentnumber.setEnabled(false);
									cleartwo.setEnabled(false);
								}
								// "0.00" passes the amount watcher, because the character after
								// the leading zero is a point.
								paymentnumber.setText("0.00");

								PreSaleRegisterID = String.valueOf(json
										.optInt("PreSaleID"));
								BusinessOrganization = json
										.optString("BusinessOrganization");
								SalesMan = json.optString("SalesMan");
								CustomerID = json.optString("CustomerID");

							}

							// An order that already has a receipt is refused. Otherwise the photo
							// section is shown and the detail lines are built into a new adapter.
							if (String.valueOf(1).equals(ReceiptFlag)) {
								ToastUtil.showShortToast(
										NewPreSaleRegisterReceiptActivity.this,
										"该单已经回执");
								clearData();
							} else {
								imLayout.setVisibility(View.VISIBLE);
								List<NewPreSaleRegisterReceiptInfo> listinfo = new ArrayList<NewPreSaleRegisterReceiptInfo>();
								for (int i = 0; i < arraytableDetail.length(); i++) {
									JSONObject json = arraytableDetail
											.getJSONObject(i);
									NewPreSaleRegisterReceiptInfo info = new NewPreSaleRegisterReceiptInfo();

									info.setDetailID(json.optString("DetailID"));
									info.setPreSaleID(json
											.optString("PreSaleID"));

									if (json.has("OrderDetailID")) {
										info.setOrderDetailID(json
												.getString("OrderDetailID"));
									}

									if (json.has("ReceiptRemarks")) {
										info.setReceipremark(json
												.getString("ReceiptRemarks"));
									}

									if (json.has("Code")) {
										info.setCode(json.getString("Code"));
									}
									if (json.has("OnlyCode")) {
										info.setOnlyCode(json
												.getString("OnlyCode"));
									}
									if (json.has("BrandName")) {
										info.setBrandName(json
												.getString("BrandName"));
									}
									if (json.has("BrandID")) {
										info.setBrandID(json.getInt("BrandID"));
									}
									if (json.has("KindName")) {
										info.setKindName(json
												.getString("KindName"));
									}
									if (json.has("VarietyName")) {
										info.setVarietyName(json
												.getString("VarietyName"));
									}
									if (json.has("SeriesName")) {
										info.setSeriesName(json
												.getString("SeriesName"));
									}
									if (json.has("UnitName")) {
										info.setUnitName(json
												.getString("UnitName"));
									}
									if (json.has("Package")) {
										info.setPackage(json
												.getString("Package"));
									}
									// Weight and Acreage are shown with six decimals, so "12.5"
									// becomes "12.500000". Empty values are left unset.
									if (json.has("Weight")) {
										String weight = json
												.getString("Weight");
										if (weight != null && weight.length() > 0) {
											weight = String.format(
													"%.6f",
													Double.parseDouble(weight));
											info.setWeight(weight);
										}
									}
									if (json.has("Acreage")) {
										String acreage = json
												.getString("Acreage");
										if (acreage != null && acreage.length() > 0) {
											acreage = String.format(
													"%.6f", Double
															.parseDouble(acreage));
											info.setAcreage(acreage);
										}
									}
									if (json.has("TelephoneDetail")) {
										info.setTelephoneDetail(json
												.getString("TelephoneDetail"));
									}
									if (json.has("Contacts")) {
										info.setContacts(json
												.getString("Contacts"));
									}
									if (json.has("GradeName")) {
										info.setGradeName(json
												.getString("GradeName"));
									}

									listinfo.add(info);
								}

								receiptitemlist.setVisibility(View.VISIBLE);
								// A new adapter replaces the previous one on every load;
								// SaveRunnable reads the rows from it.
								adapterDetail = new NewPreSaleRegisterReceiptAdapter(
										NewPreSaleRegisterReceiptActivity.this,
										listinfo);
								receiptitemlist.setAdapter(adapterDetail);
							}
						}

					} else if (status == -4 || status == -990 || status == -3
							|| status == -2) {
						AlertAnimateUtil.showReLoginDialog(
								NewPreSaleRegisterReceiptActivity.this,
								"异常登录", message);
					} else {
						// Any other error status also clears the form, so a number that fails to
						// load cannot be saved.
						ToastUtil.showShortToast(
								NewPreSaleRegisterReceiptActivity.this, message);
						clearData();
					}
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtil.showShortToast(
							NewPreSaleRegisterReceiptActivity.this, "网络异常");
				}

				break;
			}
		};

	};

	/**
	 * Runs on the save worker thread. Each photo is compressed by BitmapUtils.compressImage and
	 * posted with Action SaveImg. A null reply skips that photo without failing. Status 0 appends
	 * the returned path and a comma.
	 */
	protected void UploadImg() {
		// 获取选择照片的路径信息
		imagePathBufferList = new StringBuffer();
		uploadFailed = false;
		String localpath = null;
		for (ImageItem imageItem : Bimp.tempSelectBitmap) {
			localpath = imageItem.getImagePath();
			try {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("Action", "SaveImg");
				map.put("AccountCode", accountCode);
				map.put("UserCode", userCode);
				map.put("UserPassword", password);
				map.put("SessionKey", sessionKey);
				String jsonstr = client.postFile(
						BitmapUtils.compressImage(localpath).getAbsolutePath(),
						"http://" + serverAddressIp + ":" + serverAddressPort
								+ "/WebService/SMD/DKSMD.aspx",
						NewPreSaleRegisterReceiptActivity.this, map);
				if (jsonstr == null) {
					continue;
				}
				JSONObject jo = new JSONObject(jsonstr);
				int status = jo.optInt("Status");
				if (status == 0) {
					String imgpath = jo.optString("Result");
					if (imgpath != null) {
						imagePathBufferList.append(imgpath).append(",");
					}
					continue;
				} else {
					// A non-zero status or an exception sends a message to exceptionHandler, then
					// falls through to set uploadFailed and stop. The continue statements above
					// are the only way past that step.
					Bundle b = new Bundle();
					b.putString("message", "图片上传失败");
					Message m = new Message();
					m.what = 0;
					m.setData(b);
					exceptionHandler.sendMessage(m);
				}
			} catch (Exception e) {
				e.printStackTrace();
				Bundle b = new Bundle();
				b.putString("message", "网络异常");
				Message m = new Message();
				m.what = 0;
				m.setData(b);
				exceptionHandler.sendMessage(m);
			}
			// 上传出错时停止上传其余照片
			uploadFailed = true;
			break;
		}
	}

	/**
	 * Empties the visible fields and hides the detail, photo and position sections. The photo
	 * list, receipt_stateid and the payment method fields are left as they are. splancode is
	 * cleared first, so the watcher sees equal text and does not change loadcheck.
	 */
	private void clearData() {
		splancode = "";
		plancode.setText("");
		costomername.setText("");
		remarks.setText("");
		cast.setText("");
		preSaleRegisterstate.setText("");

		paymenttype.setText("");
		paymentnumber.setText("");

		receiptitemlist.setVisibility(View.GONE);
		imLayout.setVisibility(View.GONE);
		position.setText("");
		positionLin.setVisibility(View.GONE);
	}

	// 判断是否为数字的方法
	private boolean Formate(String s) {
		boolean bl;
		try {
			Double.parseDouble(s);
			bl = true;
		} catch (Exception e) {
			ToastUtil.showShortToast(NewPreSaleRegisterReceiptActivity.this,
					"数字格式错误，请重新输入");
			bl = false;
		}
		return bl;
	}

	// 收款方式
	// Dialog
	private void showltDialog() {
		final AlertDialog mDialog = new AlertDialog.Builder(this)
				.create();
		mDialog.setCanceledOnTouchOutside(false);
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_choose,
				null);
		// An AlertDialog sets up its own content when first shown, so the custom view is set after
		// show() for it to take effect.
		mDialog.show();
		mDialog.setContentView(view);
		mDialog.getWindow().setGravity(Gravity.CENTER);
		mDialog.getWindow()
				.setLayout(getWindowManager().getDefaultDisplay().getWidth(),
						getWindowManager().getDefaultDisplay().getHeight());
		mDialog.setCanceledOnTouchOutside(true);

		final ListView selectList = (ListView) view
				.findViewById(R.id.select_list);
		final EditText editText = (EditText) view
				.findViewById(R.id.et_search);
		mDialog.getWindow().setWindowAnimations(R.style.bottom_up_animation);
		// Clearing this flag lets the search box inside the dialog bring up the soft keyboard.
		mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

		// payTypeInfos always holds the list currently displayed, so a tapped position indexes the
		// right entry even after filtering.
		Comment.payTypeInfos = Comment.payTypeInfoLists;
		PayTypeInfoAdapter adapter = new PayTypeInfoAdapter(this,
                Comment.payTypeInfos);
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
				// An item is kept when the typed text occurs anywhere in its name, remarks,
				// receivable sum and earnest fee joined together as one string.
				List<PayTypeInfo> listPay = new ArrayList<PayTypeInfo>();
				for (int i = 0; i < Comment.payTypeInfoLists
						.size(); i++) {
					if ((Comment.payTypeInfoLists.get(i)
							.getSettlementTypeName().toString()
							+ Comment.payTypeInfoLists.get(i)
									.getRemarks().toString()
							+ Comment.payTypeInfoLists.get(i)
									.getReceivableSum().toString()
							+ Comment.payTypeInfoLists.get(i)
									.getEarnestFee().toString()).indexOf(
							editText.getText().toString()) >= 0) {
						listPay.add(Comment.payTypeInfoLists
								.get(i));
					}
				}
				Comment.payTypeInfos = listPay;
				PayTypeInfoAdapter adapter = new PayTypeInfoAdapter(
						NewPreSaleRegisterReceiptActivity.this, Comment.payTypeInfos);

				selectList.setAdapter(adapter);
			}
		});

		selectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				// Copies the chosen method into the fields read by SaveRunnable. ReceivableSum is
				// later replaced by the typed amount when saving.
				SettlementType = String.valueOf(Comment.payTypeInfos
						.get(position).getSettlementType());
				SettlementTypeName = Comment.payTypeInfos
						.get(position).getSettlementTypeName();
				paymenttype.setText(SettlementTypeName);
				ReceivableSum = String.valueOf(Comment.payTypeInfos
						.get(position).getReceivableSum());
				ExistsHandlingFee = String.valueOf(Comment.payTypeInfos
						.get(position).isExistsHandlingFee());
				earnestFee = String.valueOf(Comment.payTypeInfos
						.get(position).getEarnestFee());
				Remarks = Comment.payTypeInfos.get(position)
						.getRemarks();

				// Without a search, payTypeInfos is the same list object, so this empties both.
				// The next tap fetches the methods again through Payinfo.
				Comment.payTypeInfoLists.clear();
				mDialog.dismiss();

			}
		});
	}

	// 回执状态
	// Dialog
	private void showltDialog(final String str) {
		final String name = str;
		AlertDialog mDialog = new AlertDialog.Builder(this).create();
		mDialog.setCanceledOnTouchOutside(false);
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_choose,
				null);
		mDialog.show();
		mDialog.setContentView(view);
		mDialog.getWindow().setGravity(Gravity.CENTER);
		mDialog.getWindow()
				.setLayout(getWindowManager().getDefaultDisplay().getWidth(),
						getWindowManager().getDefaultDisplay().getHeight());
		mDialog.setCanceledOnTouchOutside(true);

		mDialog.getWindow().setWindowAnimations(R.style.bottom_up_animation);

		LinearLayout layoutBussiness = (LinearLayout) view
				.findViewById(R.id.ll_bussiness);
		ListView selectList = (ListView) view.findViewById(R.id.select_list);
		EditText editText = (EditText) view.findViewById(R.id.et_search);
		editText.setVisibility(View.GONE);
		layoutBussiness.setVisibility(View.GONE);
		if (name.equals("1")) {
			ReadStateAdapter adapter = new ReadStateAdapter(this,
                    Comment.readStateFilterInfos);
			selectList.setAdapter(adapter);
		}
		final AlertDialog dialog = mDialog;

		selectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				if (name.equals("1")) {

					// Ids above 2 leave the status unset. With the two choices built in
					// setonclick, the ids are 0 and 1 and are stored as "0" or "1". The label
					// setText that follows fires the status watcher.
					if (Comment.readStateFilterInfos.get(position).getStateid() > 2) {
						receipt_stateid = "";
					} else {
						receipt_stateid = String.valueOf(Comment.readStateFilterInfos.get(position).getStateid());
					}
					preSaleRegisterstate.setText(Comment.readStateFilterInfos.get(position).getState().toString());
					dialog.dismiss();
				}
			}
		});
	}

}
