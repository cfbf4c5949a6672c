/*
 * Builds the screen for recording a delivery receipt against a delivery number. The number is
 * typed (with server suggestions once it has six or more characters), scanned, or passed in the
 * launch extras. The header and detail lines are then fetched and shown. The user sets the
 * delivery state, sign-off, attributes, payment option, amount, delay date, photos, location and a
 * hand-written signature, and the submit button validates them before posting. Network work runs
 * through client.post with async handlers or on short-lived HandlerThreads that report back to
 * main-thread Handlers, which share the fields mHandler and requestParam.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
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
import com.tortenia.iboss.adapter.NewDeliveryReceiptAdapter;
import com.tortenia.iboss.adapter.NewDeliveryReceiptGrideViewAdapter;
import com.tortenia.iboss.adapter.PayTypeInfoAdapter;
import com.tortenia.iboss.adapter.ReadStateAdapter;
import com.tortenia.iboss.adapter.StateAdapter;
import com.tortenia.iboss.constant.Comment;
import com.tortenia.iboss.constant.Constants;
import com.tortenia.iboss.map.NoMapLocationActivity;
import com.tortenia.iboss.model.NewDeliveryReceiptInfo;
import com.tortenia.iboss.model.PayTypeInfo;
import com.tortenia.iboss.model.StateAndRankInfo;
import com.tortenia.iboss.model.StateInfo;
import com.tortenia.iboss.model.TimePickerInfo;
import com.tortenia.iboss.model.TimePickerInfo.OnTimeSelectListener;
import com.tortenia.iboss.net.AsyncHttpResponseHandler;
import com.tortenia.iboss.net.RequestParams;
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
import com.tortenia.iboss.utils.ToastUtil;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @ClassName: NewDeliveryReceiptActivity
 * @Description: 新增配送回执
 * 
 */
@SuppressLint({ "HandlerLeak", "ShowToast", "InflateParams" })
public class NewDeliveryReceiptActivity extends IBossBaseActivity {

	/* 定位 请求码 */
	private static final int MAP_REQUEST_CODE = 10;
	/* 打开相机 请求码 */
	private static final int RESULT_CAPTURE_IMAGE = 101;
	/* 打开图库 请求码 */
	private static final int RESULT_LOAD_IMAGE = 100;
	/*扫描条码 请求码*/
	private static final int RESULT_SCAN_BARCODE = 102;
	/*二维码扫描回调的值*/
	private static final int SCANNING_REQUEST_CODE = 1;

	// 回执状态
	private String mReceiptStateId = "";
	// Server id of the delivery, copied from the last header row read in handler; it is sent as
	// DeliveryID when saving.
	private String mDeliveryID;
	private LinearLayout llScan,llState,llNumber,llDate,llCamera,llPicture,llPosition,llClickSignature;
	private ImageView ivBack,ivState,ivPayMentType,ivDate,btsure,ivSignature,ivSignatureDisplay;
	private HandlerThread handlerThread,saveThread;
	private HandlerThread mScanThread,mPayThread;
	// Text handed from GetJson to GetJsonRunnable, because the runnable runs later on the scan
	// worker thread and cannot take arguments.
	String getPlanCode;
	// Handler on whichever worker thread loadData, SaveInfo or Payinfo started last. Each of those
	// calls replaces it, and the main-thread result handlers quit its looper when they finish, so
	// only the newest worker's looper is stopped this way.
	private Handler mHandler;
	// Request body shared by the worker runnables; each runnable rebuilds it from scratch before
	// posting, so a runnable never reuses another's values.
	private List<NameValuePair> requestParam;
	public SignatureDialog mSignatureDialog;
	// Values collected from the pickers and form and written into the save request. mSign holds
	// the chosen sign label, mDistributions and mGoods hold dictionary ids, and the settlement
	// fields come from the chosen payment option.
	private String mSign = "", mDistributions = "", mGoods = "",mReceivables="",mCompleteReceivables="",receiptAmount="",mNextDeliveryDate = "" ,mSettlementType = "",SettlementTypeName = "" ,mReceivableSum = "", mExistsHandlingFee = "", earnestFee = "", mSecoundRemark = "";
	private TextView tvCenter,tvCostomerName,tvAmountReceivable,tvDeliveryState,tvPayMentType,tvDelayDate,tvSign,tvDistributions,tvGoods,position;
	private EditText etRemarks,etReturnReceipt,etText;
	private NewDeliveryReceiptAdapter newDeliveryReceiptAdapter;
	private NewDeliveryReceiptGrideViewAdapter adapter;
	private GridView mGridView;
	private ListView mListView,lvDailog;
	private AlertDialog mDialog;
	private LinearLayout imLayout,positionLin,llSignature;
	private List<NewDeliveryReceiptInfo> infoList;
	private EditText focusEdt;
	float mDensity;
	private List<StateAndRankInfo> valueInfoList;
	private String name,currentDate;
	public ArrayAdapter<String> mStringAdapter;
	public List<String> mStringList;
	// splancode is the delivery number currently loaded; empty or null makes the state, sign and
	// payment pickers do nothing. isSign and isDistributionAndGood stay null until the setting
	// requests answer, and only the value "1" turns on their required-field checks.
	private String splancode,isSign,isDistributionAndGood;
	private List<StateInfo> mStateList;
	private List<StateAndRankInfo> valueList;
	public AutoCompleteTextView tvPlanCode;
	private TimePickerInfo mTimePickerInfo;
	// Last date picked in the delay-date picker; it is passed back to the picker so it reopens on
	// that date.
	private Date mDeliveryDate;
	private List<PayTypeInfo> mPayTypeInfos,mTypeInfos;
	// Server paths of uploaded photos, each followed by a comma; UploadImg sets it to null to tell
	// SaveRunnable that an upload failed.
	private StringBuffer imagePathBufferList;  //图片字符串
	private String mPicturePath;
	private Bitmap mSignBitmap;
	// Local file of the signature image; when non-null, SaveRunnable uploads it and sends its
	// server path as HandWriteSign.
	private String mSignPath = null;
	private String mRemarks;
	// Whether the photo grid is in delete mode; a long press toggles it, and opening the camera or
	// album, a photo result or the back key turns it off.
	private boolean isShowDelete = false;
	
	// Launch extras. When non-null, a successful save returns a result to the caller and closes
	// the screen instead of resetting it for the next receipt.
	private Bundle bundle = null;
	
	// Result code (60) handed back to the caller after a save when the screen was started with
	// extras.
	private int RESULT_CODE = 60;

	// When the launcher passes DeliveryNo, the number field and scan button are locked and the
	// receipt loads at once. The two system settings are requested in any case, and their answers
	// arrive asynchronously.
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		bundle = intent.getExtras();

		// infoList must be non-null before loadData, because the result handler clears it before
		// filling it.
		if(bundle != null && bundle.getString("DeliveryNo")!=null) {
				tvPlanCode.setText(bundle.getString("DeliveryNo"));
				tvPlanCode.setEnabled(false);

				llScan.setEnabled(false);
				infoList=new ArrayList<NewDeliveryReceiptInfo>();
				splancode=tvPlanCode.getText().toString();
				currentDate = CommonUtil.getCurrentDate();
				loadData();
		}

		// Until these answers arrive, isSign and isDistributionAndGood are null, so a submit in
		// that window skips the sign and attribute checks.
		GetSystemSettingValues("SS_CTS_04"); // 是否启用签收
		GetSystemSettingValues("SS_CTS_03"); // 是否启用送货属性和货物属性
	}

	// Res.init is given this activity as context before the photo helpers are used.
	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_new_delivery_receipt);
		Res.init(this);
	}

	@Override
	protected void findViewById() {
		ivBack = (ImageView) findViewById(R.id.iv_left);/*返回键*/
		tvCenter = (TextView) findViewById(R.id.tv_center);/*标题*/

		tvPlanCode = (AutoCompleteTextView) findViewById(R.id.tv_anpaicode);/*配送安排单号*/
		llScan = (LinearLayout)findViewById(R.id.ll_scan);/*扫描*/

		tvCostomerName =(TextView)findViewById(R.id.tv_costome_name);/*客户名称*/
		etRemarks = (EditText)findViewById(R.id.et_remarks);/*备注*/
		tvDeliveryState = (TextView)findViewById(R.id.tv_delivery_state);/*配送状态*/
		tvAmountReceivable =  (TextView)findViewById(R.id.tv_amount_receivable);/*应收金额*/
		tvPayMentType = (TextView)findViewById(R.id.tv_payment_type);/*回执方式*/
		etReturnReceipt = (EditText)findViewById(R.id.et_return_receipt);/*回执金额*/
		tvDelayDate = (TextView)findViewById(R.id.tv_delaydate);/*推迟日期*/
		mListView = (ListView)  findViewById(R.id.lv_new_delivery);/*listview*/

		btsure = (ImageView)findViewById(R.id.btnsure);/*提交*/
		ivState = (ImageView)findViewById(R.id.iv_right);/*清除配送状态值*/
		ivPayMentType = (ImageView)findViewById(R.id.iv_gather_right);/*清除回执方式*/
		ivDate = (ImageView)findViewById(R.id.iv_date_right);/*清除推迟日期*/
		tvSign = (TextView)findViewById(R.id.tv_sign);/*是否签收*/
		tvDistributions = (TextView)findViewById(R.id.tv_Distributions);/*送货属性*/
		tvGoods = (TextView)findViewById(R.id.tv_goods);/*货物属性*/
		llState = (LinearLayout)findViewById(R.id.ll_clear_receipt_type);/*清除配送状态值*/
		llNumber = (LinearLayout)findViewById(R.id.ll_clear_gather_way);/*清除回执方式*/
		llDate = (LinearLayout)findViewById(R.id.ll_clear_date);/*清除推迟日期*/
		mGridView = (GridView) findViewById(R.id.gv_new_delivery);/*拍照的图片数据*/
		llCamera = (LinearLayout) findViewById(R.id.ll_receipt_camera);/*相机*/
		llPicture = (LinearLayout) findViewById(R.id.ll_receipt_pic);/*相册*/
		imLayout = (LinearLayout) findViewById(R.id.receiptlayout);
		llPosition = (LinearLayout)findViewById(R.id.ll_position);/*定位*/
		positionLin = (LinearLayout)findViewById(R.id.ll_body);/*地址区域*/
		position = (TextView)findViewById(R.id.tv_position);/*地址*/
		ivSignature = (ImageView)findViewById(R.id.iv_signature);/*电子签名*/
		ivSignatureDisplay= (ImageView)findViewById(R.id.iv_sign);/*电子签名图片*/
		llSignature = (LinearLayout) findViewById(R.id.ll_signature);
		llClickSignature = (LinearLayout)findViewById(R.id.ll_click_signature);/*电子签名*/
		focusEdt = (EditText) findViewById(R.id.focus);/*清除焦点*/
	}

	@Override
	protected void setOnclick() {
		
		// Drives the suggestion list for the delivery number as the user types.
		tvPlanCode.addTextChangedListener(new TextWatcher() {
		     @Override
		     public void onTextChanged(CharSequence s, int start, int before, int count) {
		    	 // Clearing the field installs an empty adapter so old suggestions no longer
		    	 // appear.
		    	 if ( s.toString() == null || s.toString().length() == 0)
		    	 {
		    		 List<String> mList = new ArrayList<String>();
		             mStringAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.autocompeltetextview_item, mList);
		             tvPlanCode.setAdapter(mStringAdapter);
		    		 mStringAdapter.notifyDataSetChanged();
		    	 }
		    	 // A lookup starts only once the raw text is longer than five characters, and
		    	 // spaces are stripped first; for example "DN 12345" becomes "DN12345". Every
		    	 // keystroke past that length starts a new lookup.
		    	 if (s.toString() != null && s.toString().length() > 5)
		    	 {
		    		 String newText = s.toString();
		    		 newText = newText.trim().replace(" ", "");
		    		 GetJson(newText);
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
		
		// Opens the album picker; position 4 is the same value the gallery and camera helpers
		// receive, and selected images are expected in Bimp.tempSelectBitmap, which onResume
		// redraws.
		llPicture.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(NewDeliveryReceiptActivity.this,
						AlbumActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("position", 4);
				intent.putExtras(bundle);
				startActivityForResult(intent, RESULT_LOAD_IMAGE);
				overridePendingTransition(R.anim.activity_translate_in,
						R.anim.activity_translate_out);
				// Delete mode is turned off so the grid shows plain thumbnails when this screen
				// comes back.
				isShowDelete = false;
				adapter.setIsShowDelete(isShowDelete);
			}
		});

		// Opens the location screen; its "location" extra is shown under the form in
		// onActivityResult.
		llPosition.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 Intent intent = new Intent(NewDeliveryReceiptActivity.this, NoMapLocationActivity.class);
				 startActivityForResult(intent, MAP_REQUEST_CODE);
			}
		});

		llCamera.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				CameraImage.imageCaptureAction(NewDeliveryReceiptActivity.this, RESULT_CAPTURE_IMAGE);
				isShowDelete = false;
				adapter.setIsShowDelete(isShowDelete);
			}
		});

		// Opens the gallery viewer at the tapped photo, passing the same position value 4 and the
		// index as ID.
		mGridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(NewDeliveryReceiptActivity.this,
						GalleryActivity.class);
				Bundle b = new Bundle();
				b.putInt("position", 4);
				b.putInt("ID", position);
				intent.putExtras(b);
				startActivity(intent);

			}
		});

		// A long press toggles delete mode for the whole grid and shakes the pressed cell;
		// returning true stops the normal click from also firing.
		mGridView.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				isShowDelete = !isShowDelete;
				adapter.setIsShowDelete(isShowDelete);
				adapter.shakeAnimation(view);
				return true;
			}
		});
		
		// The delay date can be picked only while the state id is "2" (postponed).
		tvDelayDate.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(String.valueOf(2).equals(mReceiptStateId))
				{
					mTimePickerInfo.show(mDeliveryDate);
				}
			}
		});
		
		 // Swaps the trailing icon between a clear icon when a date is set and an arrow when
		 // empty; the same pattern is used for the payment and state fields.
		 tvDelayDate.addTextChangedListener(new TextWatcher() {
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
		    	 if (!tvDelayDate.getText().toString().equals(""))
		    	 {
		    		 ivDate.setImageResource(R.drawable.cleardata);
		    	 } 
		    	 else
		    	 {
		    		 ivDate.setImageResource(R.drawable.right);
		    	 }
		     }
		});
		 
		 tvPayMentType.addTextChangedListener(new TextWatcher() {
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
		    	 if (!tvPayMentType.getText().toString().equals(""))
		    	 {
		    		 ivPayMentType.setImageResource(R.drawable.cleardata);
		    	 } 
		    	 else
		    	 {
		    		 ivPayMentType.setImageResource(R.drawable.right);
		    	 }
		     }
		});
		 
		 // Tapping the payment field first clears the chosen settlement type, so a dismissed
		 // picker leaves no settlement to send. It does nothing with no delivery loaded or in
		 // postponed state, and otherwise fetches the options through Payinfo.
		 tvPayMentType.setOnClickListener(new OnClickListener()
		    {
				@Override
				public void onClick(View v)
				{
					mSettlementType = "";
					if (splancode == null || splancode.length() == 0)
					{
						return;
					}
					
					if (String.valueOf(2).equals(mReceiptStateId))
					{
						return;
					}
					
					Payinfo();
				}
		    });
		 
		 // Enables or disables the money and date fields whenever the state text changes.
		 // mReceiptStateId is read here, so every caller must set it before setting the text.
		 tvDeliveryState.addTextChangedListener(new TextWatcher() {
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
		    	 if (!tvDeliveryState.getText().toString().equals(""))
		    	 {
		    		 ivState.setImageResource(R.drawable.cleardata);
		    	 } 
		    	 else
		    	 {
		    		 ivState.setImageResource(R.drawable.right);
		    	 }
		    	 Comment.readStateInfos.clear();
		    	 // Postponed: the receipt amount is forced to "0", the payment choice is cleared
		    	 // and locked, the detail adapter switches to delay mode, and the date becomes
		    	 // editable.
		    	 if (mReceiptStateId.equals("2")) {
		    		 etReturnReceipt.setEnabled(false);
		    		 etReturnReceipt.setText("0");
		    		 tvPayMentType.setText("");
		    		 mSettlementType = "";
		    		 tvPayMentType.setEnabled(false);
		    		 if (newDeliveryReceiptAdapter != null) {
		    			 newDeliveryReceiptAdapter.setDelay(true);
		    			 newDeliveryReceiptAdapter.notifyDataSetChanged();
		    		 }
		    		 tvDelayDate.setEnabled(true);
		    	 } else {
		    		 
		    		 tvDelayDate.setText("");
		    		 tvDelayDate.setEnabled(false);
		    		 // Not postponed: the date is cleared and locked, and amount and payment stay
		    		 // editable only when the receivable is above zero; for example, a receivable
		    		 // of "0.00" locks both.
		    		 if (tvAmountReceivable.getText().toString() != null && !"".equals(tvAmountReceivable.getText().toString()) && Double.parseDouble(tvAmountReceivable.getText().toString()) > 0) {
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

		// The state choices get ids 1 and 2 from their order, and those ids become
		// mReceiptStateId; 1 is complete and 2 is postponed everywhere else in this class.
		tvDeliveryState.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{

				if(splancode == null || splancode.length() == 0)
				{
					return;
				}

				String data[] = { "完成", "推迟送货" };

				mStateList = new ArrayList<StateInfo>();
				StateInfo info;
				for (int i = 0; i < data.length; i++)
				{
					info = new StateInfo();
					info.setState(data[i]);
					info.setStateid(i + 1);
					mStateList.add(info);
				}

				Comment.readStateFilterInfos = mStateList;
				showltDialog("1");
			}

		});

		// Same list building for the sign choice, whose ids are 1 and 2; showltDialog("2") stores
		// the picked label itself in mSign.
		tvSign.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if(splancode == null || splancode.length() == 0)
				{
					return;
				}

				String data[] = { "是", "否" };

				mStateList = new ArrayList<StateInfo>();
				StateInfo info;
				for (int i = 0; i < data.length; i++) {
					info = new StateInfo();
					info.setState(data[i]);
					info.setStateid(i + 1);
					mStateList.add(info);
				}
				Comment.readStateFilterInfos = mStateList;
				showltDialog("2");
			}

		});

		// "8" requests the send-attribute dictionary (CTS008) and "9" the goods-attribute
		// dictionary (CTS009).
		tvDistributions.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				getDistributionAndGoods("8");

			}
		});

		tvGoods.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getDistributionAndGoods("9");
			}
		});

		// The state clear button resets to complete (id 1) rather than blank; the id is set before
		// the text so the state watcher sees it.
		llState.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			    mReceiptStateId=String.valueOf(1);
				tvDeliveryState.setText("完成");

			}
		});

		// Clearing the payment also empties the amount and the settlement type, so no payment
		// detail is sent.
		llNumber.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				tvPayMentType.setText("");
				etReturnReceipt.setText("");
				mSettlementType = "";

			}
		});

		llDate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				 tvDelayDate.setText("");
			}
		});

		// Normalises the receipt amount as it is typed; each setText here re-enters this watcher
		// with the corrected text.
		etReturnReceipt.addTextChangedListener(new TextWatcher() {

			double maxvalue = Constants.MAXIMUM;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (!etReturnReceipt.getText().toString().equals("")) {
					// Text that does not parse as a number is wiped; Formate also shows the format
					// toast.
					if (!s.toString().trim().equals(".") && !Formate(s.toString())) {
						etReturnReceipt.setText("");

					} else {

						// Keeps at most six digits after the point: "1.1234567" has 7 decimals
						// (length 9, point at 1, 9-1-1=7), so it is cut to subSequence(0, 8) =
						// "1.123456".
						if (s.toString().contains(".")) {
							if (s.length() - 1 - s.toString().indexOf(".") > 6) {
								s = s.toString().subSequence(0,
										s.toString().indexOf(".") + 6 + 1);
								etReturnReceipt.setText(s);
								etReturnReceipt.setSelection(s.length());
							}
						}
						// A lone "." becomes "0." with the cursor after it.
						if (s.toString().trim().substring(0).equals(".")) {
							s = "0" + s;
							etReturnReceipt.setText(s);
							etReturnReceipt.setSelection(2);
						}

						// A leading zero not followed by a point is cut back to "0"; for example,
						// "05" becomes "0".
						if (s.toString().startsWith("0")
								&& s.toString().trim().length() > 1) {
							if (!s.toString().substring(1, 2).equals(".")) {
								etReturnReceipt.setText(s.subSequence(0, 1));
								etReturnReceipt.setSelection(1);
								return;
							}
						}

						// 限制最大值
						Double value = new Double(etReturnReceipt.getText()
								.toString());
						// Amounts above Constants.MAXIMUM are replaced by the largest allowed text
						// and a toast names that limit.
						if (value > maxvalue) {
							etReturnReceipt.setText("9999999999.999999");
							etReturnReceipt.setSelection(etReturnReceipt
									.length());
							ToastUtil.showShortToast(
									NewDeliveryReceiptActivity.this,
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

		// Submit runs every check in order and stops at the first failure with a toast; only when
		// all pass does SaveInfo post the receipt.
		btsure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Submitting needs the receipt operation right in mRights.
				if (mRights.contains(Constants.FUNCTION_DISTRIBUTION_RECEIP_OPERATION_ANDROID))
				{
					mRemarks = etRemarks.getText().toString();
					receiptAmount = etReturnReceipt.getText().toString();
					mNextDeliveryDate = tvDelayDate.getText().toString();
					focusEdt.requestFocus();
					
					// An empty amount is treated as 0 and written back, so SaveRunnable can always
					// parse receiptAmount.
					if (TextUtils.isEmpty(receiptAmount))
					{
						receiptAmount = "0";
						etReturnReceipt.setText("0");
					}
						
						// 单号栏
						if (tvPlanCode.getText().toString()!=""&&!tvPlanCode.getText().toString().equals(""))
						{
							
							// A number that was typed but not confirmed with Done leaves infoList
							// null or empty, so the user is told to press Enter. Next, the amount
							// may not exceed the receivable; for example, 120 against 100 is
							// refused.
							if (infoList==null)
							{
								ToastUtil.showShortToast(NewDeliveryReceiptActivity.this, "请按回车加载条码数据！！！");
								return;
								
							}else if(infoList.size()<=0)
							{
								ToastUtil.showShortToast(NewDeliveryReceiptActivity.this, "请按回车加载条码数据！！！");
								return;
								
							}else if (!TextUtils.isEmpty(etReturnReceipt.getText().toString()) 
									&& !TextUtils.isEmpty(tvAmountReceivable.getText().toString()) 
									&& Double.valueOf(etReturnReceipt.getText().toString()) > Double.valueOf(tvAmountReceivable.getText().toString())) {
								ToastUtil.showShortToast(NewDeliveryReceiptActivity.this, "回执金额不能大于应收金额");
								return;
							}
							
							if (etReturnReceipt.getText().toString() == null || etReturnReceipt.getText().toString().length() == 0) {
								mReceivableSum = "0";
							} else {
								mReceivableSum = etReturnReceipt.getText().toString();
							}
							
							// 如果推迟日期为空提示填写
							if (mReceiptStateId.equals("2") && (tvDelayDate.getText().toString() == null || (tvDelayDate.getText().toString().length() == 0)))
							{
								ToastUtil.showShortToast(NewDeliveryReceiptActivity.this, "请输入推迟日期");
								return;
							}

							// 签收不能为空
							if ("1".equals(isSign) && (tvSign.getText().toString() == null || tvSign.getText().toString().length() == 0))
							{
								ToastUtil.showShortToast(NewDeliveryReceiptActivity.this, "请选择签收");
								return;
							}

							// 送货属性判断是不为空
	        				if ("1".equals(isDistributionAndGood) && (tvDistributions.getText().toString() == null || tvDistributions.getText().toString().length() == 0))
							{
								ToastUtil.showShortToast(NewDeliveryReceiptActivity.this, "请选择送货属性");
								return;
							}

							// 货物属性不 能为空
	        				if ("1".equals(isDistributionAndGood) && (tvGoods.getText().toString() == null || tvGoods.getText().toString().length() == 0))
							{
								ToastUtil.showShortToast(NewDeliveryReceiptActivity.this, "请选择货物属性");
								return;
							}
	        				
	        				// For a postponed receipt the date must pass CommonUtil.CompareDate
	        				// against today; otherwise the next delivery date sent is empty.
	        				if (mReceiptStateId.equals("2"))
	        				{
	        					mNextDeliveryDate = tvDelayDate.getText().toString();
	        					currentDate = CommonUtil.getCurrentDate();
	        					
	        					boolean compareResult = CommonUtil.CompareDate(currentDate, mNextDeliveryDate);
							 
	        					if (!compareResult)
							 {
	        						ToastUtil.showShortToast(NewDeliveryReceiptActivity.this, "推迟日期不能小于当前日期");
	    							return;
							 }
	        				} else {
		        					mNextDeliveryDate = "";
		        			}
	        					
							//明细检测
							if(newDeliveryReceiptAdapter!=null)
							{

								// Each detail line is checked against the state; the rules below
								// apply only when the whole receipt is complete (state id "1").
								if (newDeliveryReceiptAdapter.getmList()!=null&&newDeliveryReceiptAdapter.getmList().size()>0)
								{
									for (NewDeliveryReceiptInfo item : newDeliveryReceiptAdapter.getmList()) {
										// Every line needs a receipt quantity, whatever the state.
										if (item.getReceiptnumber() == null || "".equals(item.getReceiptnumber()))
										{
											ToastUtil.showShortToast(NewDeliveryReceiptActivity.this, "请输入回执数量");
											return;
										}

										// 回执数量及出库数量判断
										// 完成
	        							if (mReceiptStateId.equals("1") && item.getReceipstate() == 1&&item.getSalesDetailType()!=2)
										{
											// 回执数量为0的提示
											String receiptQuantity = item.getReceiptnumber();
											// A completed line (item type 1) that is not sales
											// detail type 2 may not have a zero receipt quantity.
											if(Double.parseDouble(receiptQuantity)==0)
											{
												ToastUtil.showShortToast(NewDeliveryReceiptActivity.this, item.getProductnumber()+"回执数量不能为0");
												return;
											}

	        								// 出库单换货单不加验证
	        								if (item.getSalesDetailType() != 2 && !"4".equals(item.getSourceFrom()) && !"6".equals(item.getSourceFrom()) && Double.parseDouble(item.getOutQuantity()) == 0)
											{
												// Lines from source 4 or 6 skip the out-quantity
												// checks; other lines need a nonzero out quantity.
												ToastUtil.showShortToast(NewDeliveryReceiptActivity.this, item.getProductnumber()+"出库数量不能为0");
												return;
											}
	        								// With a nonzero out quantity the receipt quantity may
	        								// not exceed it; for example, receipt 5 against out 3
	        								// is refused.
	        								String outQuantity = item.getOutQuantity();
											//回执数量和出库数量比较
	        								if (!"4".equals(item.getSourceFrom()) && !"6".equals(item.getSourceFrom())&&Double.parseDouble(outQuantity)!=0&&Double.parseDouble(receiptQuantity)>Double.parseDouble(outQuantity))
											{
												ToastUtil.showShortToast(NewDeliveryReceiptActivity.this, item.getProductnumber()+"回执数量不能大于出库数量");
												return;
											}
										}

										// 再送，出库单的数量不能小于送货的数量
	        							if (mReceiptStateId.equals("1") && item.getReceipstate() == 2 && Double.parseDouble(item.getOutQuantity()) < Double.parseDouble(item.getGoodsnumber()) && item.getSalesDetailType() != 2 && !"4".equals(item.getSourceFrom()) && !"6".equals(item.getSourceFrom()))
										{

	        								// This branch is entered only when out quantity is
	        								// already below the delivered quantity, so any line
	        								// reaching it stops the save with one of the two
	        								// messages.
	        								String outQuantity = item.getOutQuantity();

											// 出库单不允许有0数量
	        								if (Double.parseDouble(outQuantity) == 0)
											{
												ToastUtil.showShortToast(NewDeliveryReceiptActivity.this, item.getProductnumber()+"出库数量为0，不能保存");
												return;
											}

											// 出库数量小于送货数量
	        								if (Double.parseDouble(outQuantity) < Double.parseDouble(item.getGoodsnumber()))
											{
												ToastUtil.showShortToast(NewDeliveryReceiptActivity.this, item.getProductnumber()+"出库数量为零不能保存,建议冲正对应送货单，按照出库数量重新开送货单");
												return;
											}
										}

										// 回执数量不能大于送货数量
										if (mReceiptStateId.equals("1") && item.getReceipstate() == 1)
										{
											// For completed lines the receipt quantity may not
											// exceed the delivered quantity.
											if(Double.parseDouble(item.getReceiptnumber())>Double.parseDouble(item.getGoodsnumber()))
											{
												ToastUtil.showShortToast(NewDeliveryReceiptActivity.this, item.getProductnumber()+"回执数量不能大于送货数量");
												return;
											}
										}

										// 再送
	        							if (mReceiptStateId.equals("1") && item.getReceipstate() == 2) {
	        								// Re-delivery lines (item type 2) need a receipt
	        								// quantity of zero or more, strictly below the
	        								// delivered quantity unless sourced from 4 or 6.
	        								if (Double.parseDouble(item.getReceiptnumber()) < 0) {
												ToastUtil.showShortToast(NewDeliveryReceiptActivity.this, item.getProductnumber()+"回执数量不能小于0");
	        									return;
	        								}

	        								if (!"4".equals(item.getSourceFrom()) && !"6".equals(item.getSourceFrom())) {
	        									if (Double.parseDouble(item.getReceiptnumber()) >= Double.parseDouble(item.getGoodsnumber())) {
													ToastUtil.showShortToast(NewDeliveryReceiptActivity.this, item.getProductnumber()+"回执数量不能大于或等于送货数量");
	        										return;
	        									}
	        								}

	        								if (item.getSalesDetailType() != 2 && !"4".equals(item.getSourceFrom()) && !"6".equals(item.getSourceFrom())) {
	        									// For those lines that are not sales detail type 2,
	        									// the receipt quantity must also stay strictly below
	        									// the out quantity.
	        									if (Double.parseDouble(item.getReceiptnumber()) >= Double.parseDouble(item.getOutQuantity())) {
													ToastUtil.showShortToast(NewDeliveryReceiptActivity.this, item.getProductnumber()+"回执数量不能大于或等于出库量");
	        										return;
	        									}
	        								}

	        								// The computed maximum must stay above the value
	        								// returned by getReceiptQuantity, or the line is
	        								// refused.
	        								if (Double.parseDouble(item.getMaximumPermitReceiptedQuantity()) <= Double.parseDouble(item.getReceiptQuantity())) {
												ToastUtil.showShortToast(NewDeliveryReceiptActivity.this, item.getProductnumber()+"配送明细类型为再送,送货量已超出最大允许配送回执量,请核对数据");
	        									return;
	        								}
	        							}
									}
								}
								// Reached only when every line passed; posts the receipt on a
								// worker thread.
								SaveInfo();//保存
							}
							else
							{
								ToastUtil.showShortToast(NewDeliveryReceiptActivity.this, "回执单明细不能为空");
								return;
							}
						} 
						else
						{
							ToastUtil.showShortToast(NewDeliveryReceiptActivity.this, "请输入或扫描条码");
							return;
						}
					
				}else{
					
					ToastUtil.showShortToast(NewDeliveryReceiptActivity.this,"用户没有配送回执操作权限");
				}
			}
		});

		ivBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Pressing Done with a number in the field starts a fresh load with an empty detail list;
		// an empty field only shows a toast.
		tvPlanCode.setOnEditorActionListener(new TextView.OnEditorActionListener()
		{
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
			{
				if (actionId == EditorInfo.IME_ACTION_DONE)
				{
					 if (tvPlanCode.getText().toString() != null && !tvPlanCode.getText().toString().equals(""))
					{
						infoList = new ArrayList<NewDeliveryReceiptInfo>();
						splancode = tvPlanCode.getText().toString();
						loadData();
					}
					else
					{
						ToastUtil.showShortToast(NewDeliveryReceiptActivity.this, "请输入或扫描条码");
					}
				}
				// Returning false lets the keyboard carry out its own Done handling as well.
				return false;
			}

		});

		// The scanner answers with SCAN_RESULT, which onActivityResult loads as the delivery
		// number.
		llScan.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent();
                intent.setClass(NewDeliveryReceiptActivity.this, CaptureActivity.class);
                startActivityForResult(intent, RESULT_SCAN_BARCODE);
			}
		});
		
		// Each tap opens a new signature dialog. Its callback stores the bitmap, writes it to a
		// file whose path becomes mSignPath, shows the preview and makes the preview tappable.
		llClickSignature.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				mSignatureDialog = new SignatureDialog(NewDeliveryReceiptActivity.this, new DialogListener()
				{
					@Override
					public void refreshActivity(Object object)
					{
						
						mSignBitmap = (Bitmap) object;
						llSignature.setVisibility(View.VISIBLE);
						ivSignatureDisplay.setImageBitmap(mSignBitmap);
						// Writing the file here is what makes SaveRunnable upload the signature;
						// without a path no HandWriteSign is sent.
						mSignPath = FileUtil.createFile(NewDeliveryReceiptActivity.this, mSignBitmap);
						mSignatureDialog.dismiss();
						
						
							// Tapping the preview opens the signature full screen in a focusable
							// popup; its button closes it.
							ivSignatureDisplay.setOnClickListener(new OnClickListener()
							{
								private PopupWindow mPopup;

								@Override
								public void onClick(View v)
								{
										
										View mainView = findViewById(R.id.include_fragment_title);
										View mView = View.inflate(
												NewDeliveryReceiptActivity.this,
												R.layout.show_signature,
												null);
										
										final ImageView mImageView = (ImageView)mView.findViewById(R.id.show_signature);
										Button mButton = (Button)mView.findViewById(R.id.send_button);
										mButton.setOnClickListener(new OnClickListener()
										{
											@Override
											public void onClick(View v) {
												mPopup.dismiss();
												
											}
										});

										mImageView.setImageBitmap(mSignBitmap);
										mPopup = new PopupWindow(mView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
										// Offsetting by minus the title's height places the
										// popup's top at the title bar's top, so the popup covers
										// it.
										mPopup.showAsDropDown(mainView, 0 , -(mainView.getHeight()));			
								}
							});
						
					}
				});
				
				mSignatureDialog.show();
				
			}
			
		});
	}

	// The photo area starts hidden and the date picker is created here, before any tap can reach
	// tvDelayDate.
	@Override
	protected void setTitleBar() {
		tvCenter.setVisibility(View.VISIBLE);
		tvCenter.setText("新增配送回执");
		ivBack.setVisibility(View.VISIBLE);
		imLayout.setVisibility(View.GONE);
		initDate();

	}
	
	
	  /**
     * 初始化
     */
    private void initDate() {
        //时间选择器
        mTimePickerInfo = new TimePickerInfo(this, TimePickerInfo.Type.YEAR_MONTH_DAY);
        //循环滚动
        mTimePickerInfo.setCyclic(true);
        //可以点击Back关闭滚轮
        mTimePickerInfo.setCancelable(true);
        //滚轮监听
        mTimePickerInfo.setOnTimeSelectListener(new OnTimeSelectListener() {

            @SuppressLint("SimpleDateFormat")
			@Override
            public void onTimeSelect(Date date) {
               // Formats the picked date as year-month-day, for example 2 March 2024 as
               // "2024-03-02", and keeps the Date so the picker reopens on it.
               SimpleDateFormat dateFormater = new SimpleDateFormat(
                       "yyyy-MM-dd");
               mDeliveryDate= date;
               tvDelayDate.setText(dateFormater.format(mDeliveryDate));
            }
        });
    }

	// Fetches one data dictionary and opens the selection dialog with its entries; only the types
	// "8" and "9" add request fields.
	private void getDistributionAndGoods(String type) {
		ProcessDialogUtils.showProcessDialog(this);
		RequestParams params = new RequestParams();

		if (type.equals("8")) {
			params.put("Action", "GetDataDictionary");
			params.put("AccountCode", mAccountCode);
			params.put("UserCode", mUserCode);
			params.put("UserPassword", mPassword);
			params.put("SessionKey", mSessionKey);
			params.put("DictionaryType", "CTS008");
		}
		if (type.equals("9")) {
			params.put("Action", "GetDataDictionary");
			params.put("AccountCode", mAccountCode);
			params.put("UserCode", mUserCode);
			params.put("UserPassword", mPassword);
			params.put("SessionKey", mSessionKey);
			params.put("DictionaryType", "CTS009");
		}
		// The async handler's callbacks update views directly, so they are expected to run on the
		// main thread.
		client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort), params, new AsyncHttpResponseHandler(this) {
			@Override public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {
					JSONObject jsonObject = new JSONObject(content);
					if (jsonObject.getInt("Status") == 0) {
							// Each row's DictionaryID and DictionaryValue become a
							// StateAndRankInfo id and name.
							JSONArray array = (JSONArray) ((JSONObject) jsonObject.opt("Result")).opt("Table");
							valueList = new ArrayList<StateAndRankInfo>();
							Comment.stateInfos.clear();
							if (array != null && array.length() > 0) {
								for (int i = 0; i < array.length(); i++) {
								JSONObject jObject = array.optJSONObject(i);
								int dictionaryId = jObject.optInt("DictionaryID");
								String dictionaryValue = jObject.optString("DictionaryValue");
								StateAndRankInfo info = new StateAndRankInfo();
								info.setStateId(dictionaryId);
								info.setStateName(dictionaryValue);
								valueList.add(info);
							 }
								// An empty Table leaves Comment.stateInfos just cleared, so the
								// dialog opens with no entries; otherwise it shares the same list
								// object as valueList.
								Comment.stateInfos = valueList;
							}
							showBaseInfoDialog(type);
					} else {
						// -990 服务器异常
		                // -2 用户密码错误
		                // -3 登录异常为空 
		                // -4 异常登录
						if (jsonObject.getInt("Status") == -4 || jsonObject.getInt("Status") == -3 || jsonObject.getInt("Status") == -990 || jsonObject.getInt("Status") == -2) {
							// The four session-related statuses open the relogin dialog with the
							// server message; other non-zero statuses only show a toast.
							AlertAnimateUtil.showReLoginDialog(NewDeliveryReceiptActivity.this, "异常登录", jsonObject.getString("Message"));
						} else {
							ToastUtil.showShortToast(NewDeliveryReceiptActivity.this, jsonObject.getString("Message"));
						}
					  }
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Placed after the catch so the progress dialog closes even when the response is
				// not valid JSON.
				ProcessDialogUtils.closeProgressDilog();
			}

			@Override public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				ToastUtil.showShortToast(NewDeliveryReceiptActivity.this, "网络异常");
				ProcessDialogUtils.closeProgressDilog();
			}
		});
	}

	/**
	 * 是否启用签收和送货属性
	 */
	private void GetSystemSettingValues(String value) {
		// Reads one system setting and stores its SettingValues string in the flag matching the
		// requested type. Failures are ignored, leaving the flag null and its submit check off.
		RequestParams params = new RequestParams();
		params.put("Action", "GetSystemSettingValues");
		params.put("AccountCode", mAccountCode);
		params.put("UserCode", mUserCode);
		params.put("UserPassword", mPassword);
		params.put("SessionKey", mSessionKey);
		params.put("SettingType", value);
		client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort), params, new AsyncHttpResponseHandler(this) {

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {
					JSONObject jsonObject = new JSONObject(content);
					if (jsonObject.getInt("Status") == 0) {
						JSONArray array = new JSONArray(
								jsonObject.getString("Result"));
						// Only the first row of Result is read.
						JSONObject jo = array.getJSONObject(0);
						if ("SS_CTS_04".equals(value)) {
							isSign = jo.getString("SettingValues");
						}
						if ("SS_CTS_03".equals(value)) {
							isDistributionAndGood = jo.getString("SettingValues");
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);

			}
		});
	}


   // 扫描、相册、拍照、定位等回调
	@Override
	@SuppressLint("ShowToast")
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Handles results from the scanner, album, camera, signature and location screens; one
		// request code can pass through both the if-chain and the switch below.
		super.onActivityResult(requestCode, resultCode, data);

		// A scan starts a fresh load for the scanned number.
		if (requestCode == RESULT_SCAN_BARCODE && resultCode == RESULT_OK) {
			if (data != null) {
				String code = data.getStringExtra("SCAN_RESULT"); // 获取扫描结果

				tvPlanCode.setText(code);
				splancode = code;
				infoList=new ArrayList<NewDeliveryReceiptInfo>();
				loadData();
			}
		} else if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && data != null) {
			// Album picks land in the shared image list; here only delete mode is reset, and
			// onResume redraws the grid.
			if (adapter != null) {
				isShowDelete = false;
				adapter.setIsShowDelete(isShowDelete);
			}
		} else if (requestCode == RESULT_CAPTURE_IMAGE && resultCode == RESULT_OK) {
			imLayout.setVisibility(View.VISIBLE);
			if (adapter != null) {
				isShowDelete = false;
				adapter.setIsShowDelete(isShowDelete);								
			}
			// The captured file is taken from CameraImage with the same position value 4.
			File file = CameraImage.onActivityResult(this, 4);
			mPicturePath = file.getAbsolutePath();
			// The count check runs before adding, so at most nine photos are kept.
			if (Bimp.tempSelectBitmap.size() >= 9) {
				ToastUtil.showShortToast(NewDeliveryReceiptActivity.this,
						"最多添加9张图片！！");
				return;
			}
			if (!TextUtils.isEmpty(mPicturePath)) {
				ImageItem item = new ImageItem();
				item.setImagePath(mPicturePath);
				Bimp.tempSelectBitmap.add(item);
			}
			// Sums the sizes of all selected files; 31457280 bytes is 30 × 1024 × 1024.
			long sum = 0;
			String path = "";
			for (ImageItem item : Bimp.tempSelectBitmap) {
				path = item.getImagePath();
				File tFile = new File(path);
				long fileSize = tFile.length();
				sum += fileSize;
			}
			// 图片总大小不超过30MB
			if (sum > 31457280L) {
				// Over the limit, the last list entry, normally the photo just added, is removed
				// again.
				Bimp.tempSelectBitmap.remove(Bimp.tempSelectBitmap
						.size() - 1);
				ToastUtil.showShortToast(NewDeliveryReceiptActivity.this, "图片尺寸不能超过30Mb");
				return;
			}
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		} else if (requestCode == RESULT_LOAD_IMAGE && resultCode == 101) {
			if (mSignPath!=null)
			{
				File f = new File(mSignPath);
				f.delete();
			}
			mSignPath = null;
			llSignature.setVisibility(View.GONE);
			ivSignatureDisplay.setImageBitmap(null);
		}
		// Request code 1 reads the scanned number from "result", the location screen fills the
		// position text, and result code 103 on the album request sets the delay date from
		// "selectedDate".
		switch (requestCode) {
			case SCANNING_REQUEST_CODE:
				if (resultCode == RESULT_OK) {
					Bundle bundle = data.getExtras();
					
					tvPlanCode.setText(bundle.getString("result"));
					splancode = bundle.getString("result");
					infoList=new ArrayList<NewDeliveryReceiptInfo>();
					loadData();
				}
				break;
			case MAP_REQUEST_CODE:
				if (resultCode == RESULT_OK) {
					positionLin.setVisibility(View.VISIBLE);
					Bundle bundle = data.getExtras();
					position.setText(bundle.getString("location"));
				}
				break;
			case RESULT_LOAD_IMAGE:
				if (resultCode == 103) {
	                String selectedDate = data.getExtras().getString("selectedDate");
	                tvDelayDate.setText(selectedDate);
	                
			}
			break;
		default:
			break;
		}

	}

	// The first resume clears the shared image list and builds the grid adapter over it; later
	// resumes only redraw, so photos added by other screens appear.
	@Override
	protected void onResume() {
		super.onResume();
		if (adapter == null) {
			Bimp.tempSelectBitmap.clear();
			adapter = new NewDeliveryReceiptGrideViewAdapter(this,
					Bimp.tempSelectBitmap);
			mGridView.setAdapter(adapter);

		} else {
			adapter.notifyDataSetChanged();
		}
		mPicturePath = null;
	}

	// Back first leaves photo delete mode; only when delete mode is off does the key reach the
	// default handling.
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isClosed = false;
		if (keyCode == KeyEvent.KEYCODE_BACK && isShowDelete) {
			isShowDelete = false;
			adapter.setIsShowDelete(isShowDelete);
			isClosed = true;
		} else {
			isClosed = super.onKeyDown(keyCode, event);
		}
		return isClosed;
	}

	// Clears the shared image list so the next screen using it starts empty.
	@Override
	protected void onDestroy() {
		Bimp.tempSelectBitmap.clear();
		super.onDestroy();
	}

	// Back closes an open date picker before it can leave the screen.
	@Override
	public void onBackPressed() {
		if (mTimePickerInfo.isShowing()) {
			mTimePickerInfo.dismiss();
		} else {
			super.onBackPressed();
		}
	}

	// 获取编号的json
	private void GetJson(String newText) {
		// Only one suggestion lookup runs at a time: the previous lookup thread is quit before a
		// new one starts, and the field getPlanCode carries the text to the runnable.
		getPlanCode = newText;
		if (mScanThread != null) {
			mScanThread.quit();
		}
		// The second argument is the thread's priority.
		mScanThread = new HandlerThread("SaveThread", 3);
		mScanThread.start();
		new Handler(mScanThread.getLooper()).post(GetJsonRunnable);
	}

	// Runs on the lookup thread: a blocking post for delivery numbers matching the typed text,
	// with the raw response handed to handlerScan.
	private Runnable GetJsonRunnable = new Runnable() {

		@Override
		public void run() {
			try {
				requestParam = new ArrayList<NameValuePair>();
				requestParam.add(new BasicNameValuePair("Action", "GetDeliveryNo"));
				requestParam.add(new BasicNameValuePair("AccountCode", mAccountCode));
				requestParam.add(new BasicNameValuePair("UserCode", mUserCode));
				requestParam.add(new BasicNameValuePair("UserPassword", mPassword));
				requestParam.add(new BasicNameValuePair("SessionKey", mSessionKey));
				requestParam.add(new BasicNameValuePair("DeliveryNo", getPlanCode));
				// Any failure, including the network call, ends in exceptionHandler with a generic
				// network message.
				String result = client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort), requestParam, NewDeliveryReceiptActivity.this);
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

	// Common error path for the worker runnables, run on the main thread: it closes the progress
	// dialog, stops the current worker looper and shows the message.
	private Handler exceptionHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				String message = msg.getData().getString("message");
				ProcessDialogUtils.closeProgressDilog();
				// Removing pending work before quitting keeps queued runnables from running on the
				// worker after an error.
				if (mHandler != null) {
					mHandler.removeCallbacksAndMessages(null);
					mHandler.getLooper().quit();
				}
				ToastUtil.showShortToast(NewDeliveryReceiptActivity.this, message);
				break;
			default:
				break;
			}
		}
	};

	// Turns the lookup response into suggestions for the number field, after quitting the lookup
	// thread.
	private Handler handlerScan = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				String result = msg.getData().getString("Result");
				if (mScanThread != null) {
					mScanThread.quit();
				}
				try {
					JSONObject jo = new JSONObject(result);
					int status = jo.optInt("Status");
					String message = jo.getString("Message");
					if (status == 0) {
						JSONArray array = jo.getJSONArray("Result"); // 主表数据
						mStringList = new ArrayList<String>();
						// Each Result row contributes its DeliveryNo; the new adapter replaces any
						// earlier suggestions.
						for (int i = 0; i < array.length(); i++) {
							mStringList.add(array.getJSONObject(i).getString("DeliveryNo"));
						}

						mStringAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.autocompeltetextview_item, mStringList);
						tvPlanCode.setAdapter(mStringAdapter);
						mStringAdapter.notifyDataSetChanged();

					} else {
						// -990 服务器异常
		                // -2 用户密码错误
		                // -3 登录异常为空 
		                // -4 异常登录
						if (status == -4 || status == -990 || status == -3 || status == -2)
						{
							AlertAnimateUtil.showReLoginDialog(NewDeliveryReceiptActivity.this, "异常登录", message);
						}
						else
						{
							ToastUtil.showShortToast(NewDeliveryReceiptActivity.this, message);
						}
					}
				} catch (Exception e) {
					ProcessDialogUtils.closeProgressDilog();
					e.printStackTrace();
					ToastUtil.showShortToast(NewDeliveryReceiptActivity.this, "网络异常");
				}
				break;
			default:
				break;
			}
		}
	};

	 // Returns true when the text parses as a Double, such as "12.5" or "1e3", and false with a
	 // toast for text such as "12a".
	 private boolean Formate(String s){
	    	
	    	try {
	    	new Double(s);    //判断是否可以转换为 double 类型
	    	return true;
	    	} catch (Exception e) {

	    	ToastUtil.showShortToast(NewDeliveryReceiptActivity.this, "数字格式错误，请重新输入");
	    	return false;
	    	}
			} 

	    
	
	// Starts a new worker thread for saving, makes it the current mHandler, shows progress and
	// posts SaveRunnable.
	private void SaveInfo() {
		saveThread = new HandlerThread("SaveThread", 2);
		saveThread.start();
		mHandler = new Handler(saveThread.getLooper());
		ProcessDialogUtils.showProcessDialog(this);
		mHandler.post(SaveRunnable);
	}

	// Same pattern for fetching payment options, posting PayRunnable.
	private void Payinfo()
    {
		mPayThread = new HandlerThread("PayThread", 6);
		mPayThread.start();
		mHandler = new Handler(mPayThread.getLooper());
		ProcessDialogUtils.showProcessDialog(this);
		mHandler.post(PayRunnable);
    }
        
	// Runs on the save thread. It builds the request, uploads photos and signature first, then
	// posts the receipt and passes the response to handlerSave. Any failure goes to
	// exceptionHandler.
	private Runnable SaveRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				requestParam = new ArrayList<NameValuePair>();
				requestParam.add(new BasicNameValuePair("Action","SaveIntelligentReceipt"));
				requestParam.add(new BasicNameValuePair("AccountCode", mAccountCode));
				requestParam.add(new BasicNameValuePair("UserCode",mUserCode));
				requestParam.add(new BasicNameValuePair("UserPassword", mPassword));
				requestParam.add(new BasicNameValuePair("SessionKey", mSessionKey));
				requestParam.add(new BasicNameValuePair("DeliveryID",mDeliveryID));

				requestParam.add(new BasicNameValuePair("Position",position.getText().toString()));
				requestParam.add(new BasicNameValuePair("LicenseCode",mLicenseCode));
				// 回执主表信息
				JSONArray jsonArray = new JSONArray();
				JSONObject jsonObject = new JSONObject();
				// The header goes as a one-element JSON array in ReceiptData.
				jsonObject.put("ReceiptType",mReceiptStateId);
				jsonObject.put("NextDeliveryDate", mNextDeliveryDate);

				jsonObject.put("Remarks", mRemarks);
				jsonObject.put("IsSign", mSign);
				jsonObject.put("GoodsAttribute", mGoods);
				jsonObject.put("SendAttribute", mDistributions);
				jsonObject.put("Receivables", mReceivables);
				jsonObject.put("ReceiptAmount", receiptAmount);
				
				// RecoverFlag is "1" only for a positive amount; for example, "12.5" gives "1" and
				// "0" gives "0".
				if (Double.valueOf(receiptAmount) > 0)
				{
					jsonObject.put("RecoverFlag","1");
				}
				else
				{
					jsonObject.put("RecoverFlag","0");
				}
				
				jsonObject.put("CompleteReceivables", mCompleteReceivables);

				jsonArray.put(jsonObject);
				String ReceiptData = jsonArray.toString();
				requestParam.add(new BasicNameValuePair("ReceiptData", ReceiptData));
				//回执明细数据
				JSONArray aJsonArray = new JSONArray();
				// One entry per detail line from the list adapter, which holds the user's edited
				// receipt quantities and remarks.
				for (NewDeliveryReceiptInfo item : newDeliveryReceiptAdapter.getmList()) {
					JSONObject aJsonObject = new JSONObject();
					aJsonObject.put("DetailID", item.getDetailID());
					aJsonObject.put("DeliveryQuantity",item.getDeliveryQuantity());
					aJsonObject.put("ReceiptQuantity", item.getReceiptnumber());
					aJsonObject.put("ReceiptType", item.getReceipstate());
					aJsonObject.put("SourceFrom", item.getSourceFrom());
					aJsonObject.put("InvoiceID", item.getInvoiceID());
					aJsonObject.put("InvoiceDetailID", item.getInvoiceDetailID());
					aJsonObject.put("ReceiptRemarks", String.valueOf(item.getReceipremark()));
					aJsonArray.put(aJsonObject);

				}
				String ReceiptDetailData = aJsonArray.toString();
				requestParam.add(new BasicNameValuePair(
						"ReceiptDetailData", ReceiptDetailData));
				
				// 回执收款明细数据
				if (mSettlementType == null || mSettlementType.length() == 0) {
					// With no payment option chosen, ReceiptEarnestData is sent empty; otherwise
					// it carries the chosen option with the entered amount as ReceivableSum.
					requestParam.add(new BasicNameValuePair("ReceiptEarnestData", ""));
				} else {
					JSONArray jArray = new JSONArray();
					JSONObject jObject = new JSONObject();
					jObject.put("SettlementType", mSettlementType);
					jObject.put("SettlementTypeName", SettlementTypeName);
					jObject.put("ReceivableSum", mReceivableSum);
					jObject.put("EarnestFee", earnestFee);
					jObject.put("ExistsHandlingFee", mExistsHandlingFee);
					jObject.put("Remarks", String.valueOf(mSecoundRemark));
					jArray.put(jObject);
					
					String ReceiptEarnestData = jArray.toString();
					requestParam.add(new BasicNameValuePair("ReceiptEarnestData", ReceiptEarnestData));
					

				}
				
				
				// 有照片时先上传照片
				if (Bimp.tempSelectBitmap != null&& Bimp.tempSelectBitmap.size() > 0)
				{
					// UploadImg posts any failure itself, so a null buffer here only needs to stop
					// the save.
					UploadImg();
					if (imagePathBufferList == null) {
						return;
					}
					String imageList = imagePathBufferList.toString();
					// Drops the trailing comma; for example, "a.jpg,b.jpg," becomes "a.jpg,b.jpg".
					imageList = imageList.substring(0, imageList.length() - 1);
					requestParam.add(new BasicNameValuePair("ImagePath", imageList));

				}
				// A failed signature upload stops the save, while a null response leaves
				// HandWriteSign out and the save goes on.
				if (mSignPath!=null)
				{
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("Action", "SaveImg");
					map.put("AccountCode", mAccountCode);
					map.put("UserCode", mUserCode);
					map.put("UserPassword", mPassword);
					map.put("SessionKey", mSessionKey);
					String jsonstr = client.postFile(mSignPath, String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort), NewDeliveryReceiptActivity.this, map);
					if (jsonstr != null) {
						JSONObject jo = new JSONObject(jsonstr);
						int status = jo.optInt("Status");
						if (status == 0) {
							 String serverSignaturePath = jo.optString("Result");
							 requestParam.add(new BasicNameValuePair("HandWriteSign", serverSignaturePath));
						} else {
							Bundle b = new Bundle();
							b.putString("message", "图片上传失败");
							Message m = new Message();
							m.what = 0;
							m.setData(b);
							exceptionHandler.sendMessage(m);
							return;
						}
					}
				}
				// The main save post runs only after the photo and signature uploads above have
				// completed.
				String result = client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort), requestParam,NewDeliveryReceiptActivity.this);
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

	// Handles the save response on the main thread; success resets the form for the next receipt.
	private Handler handlerSave = new Handler() {
		@SuppressLint({ "HandlerLeak", "ShowToast" })
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				ProcessDialogUtils.closeProgressDilog();
				String result = msg.getData().getString("Result");
				// Stops the save worker that mHandler points to.
				if (mHandler != null) {
					mHandler.removeCallbacksAndMessages(null);
					mHandler.getLooper().quit();
				}
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(result);
					int status = jsonObject.optInt("Status");
					String message = jsonObject.getString("Message");
					// Success clears every field, the detail list, the signature and the shared
					// photo list.
					if (status == 0) {
						
						llSignature.setVisibility(View.GONE);
						imLayout.setVisibility(View.GONE);
						positionLin.setVisibility(View.GONE);
						position.setText("");
						tvPlanCode.setText("");
						ivSignatureDisplay.setImageBitmap(null);
						mSignPath = null;
						splancode = "";
						infoList.clear();
						tvCostomerName.setText("");
						etRemarks.setText("");
						tvAmountReceivable.setText("");
						tvDeliveryState.setText("");
						mReceiptStateId = "";
						Comment.readStateFilterInfos.clear();
						mListView.setVisibility(View.GONE);
						tvPayMentType.setText("");
						etReturnReceipt.setText("");
						tvDelayDate.setText("");
						
						if (Bimp.tempSelectBitmap != null && Bimp.tempSelectBitmap.size() > 0) {

							Bimp.tempSelectBitmap.clear();
							adapter.notifyDataSetChanged();
						}

						// When the screen was started with extras, it returns RESULT_CODE with the
						// same value in the "RESULT_CODE" extra and closes.
						if(bundle != null){
							tvPlanCode.setEnabled(true);
							Intent intent = new Intent();
							Bundle bundle1 = new Bundle();
							bundle1.putString("RESULT_CODE",String.valueOf(RESULT_CODE));
							intent.putExtras(bundle1);
							setResult(RESULT_CODE,intent);
							finish();
						}
						
						ToastUtil.showShortToast(
								NewDeliveryReceiptActivity.this, message);

					} else {
						// -990 服务器异常
		                // -2 用户密码错误
		                // -3 登录异常为空 
		                // -4 异常登录
						if (status == -4 || status == -990 || status == -3 || status == -2)
						{
							AlertAnimateUtil.showReLoginDialog(NewDeliveryReceiptActivity.this, "异常登录", message);
						}
						else
						{
							ToastUtil.showShortToast(NewDeliveryReceiptActivity.this, message);
						}
					}
				} catch (Exception e) {
					ProcessDialogUtils.closeProgressDilog();
					e.printStackTrace();
					ToastUtil.showShortToast(NewDeliveryReceiptActivity.this, "网络异常");
				}
				break;
			default:
				break;
			}
		}
	};

	// Runs on the payment worker and fetches the receivable options; handlerPay reads the
	// response.
	private Runnable PayRunnable = new Runnable() {

		@Override
		public void run() {
			try {
				requestParam = new ArrayList<NameValuePair>();
				requestParam.add(new BasicNameValuePair("Action", "GetReceivableWay"));
				requestParam.add(new BasicNameValuePair("AccountCode", mAccountCode));
				requestParam.add(new BasicNameValuePair("UserCode",mUserCode));
				requestParam.add(new BasicNameValuePair("UserPassword", mPassword));
				requestParam.add(new BasicNameValuePair("SessionKey", mSessionKey));
				String result = client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp,mServerAddressPort), requestParam, NewDeliveryReceiptActivity.this);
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

	// Builds PayTypeInfo entries from the response and opens the payment dialog; a row missing any
	// of the read fields raises an exception and shows the network toast.
	private Handler handlerPay = new Handler() {

		@SuppressLint("HandlerLeak") public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				ProcessDialogUtils.closeProgressDilog();
				String result = msg.getData().getString("Result");
				if (mHandler != null) {
					mHandler.removeCallbacksAndMessages(null);
					mHandler.getLooper().quit();
				}
				JSONObject jObject;
				try {
					jObject = new JSONObject(result);
					int status = jObject.optInt("Status");
					String message = jObject.getString("Message");
					if (status == 0) {
						JSONArray array = jObject.getJSONArray("Result"); // 主表数据
						mTypeInfos = new ArrayList<PayTypeInfo>();
						for (int i = 0; i < array.length(); i++) {
							JSONObject json = array.getJSONObject(i);
			                PayTypeInfo info = new PayTypeInfo();
			                info.setSettlementType(json.getInt("SettlementType"));
			                info.setSettlementTypeName(json.getString("SettlementTypeName"));
			                info.setReceivableSum(json.getDouble("ReceivableSum"));
			                info.setEarnestFee(json.getDouble("EarnestFee"));
			                info.setExistsHandlingFee(json.getBoolean("ExistsHandlingFee"));
			                info.setRemarks(json.getString("Remarks"));
			                info.setSalesID(json.getInt("SalesID"));
			                info.setValueFlag(json.getInt("ValueFlag"));
			                mTypeInfos.add(info);

						}
						
						// The dialog reads the options from Comment.payTypeInfoLists.
						Comment.payTypeInfoLists = mTypeInfos;
						showltDialog();

					} else {
						// -990 服务器异常
		                // -2 用户密码错误
		                // -3 登录异常为空 
		                // -4 异常登录
						if (status == -4 || status == -990 || status == -3 || status == -2)
						{
							AlertAnimateUtil.showReLoginDialog(NewDeliveryReceiptActivity.this, "异常登录", message);
						}
						else
						{
							ToastUtil.showShortToast(NewDeliveryReceiptActivity.this, message);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtil.showShortToast(NewDeliveryReceiptActivity.this, "网络异常");
				}
				break;
			default:
				break;
			}
		}
	};
	
	
	
	// Uploads each selected photo in order after compressing it, appending the returned server
	// path and a comma. The first non-zero status or exception posts an error, sets the buffer to
	// null and stops.
	private void UploadImg()
	{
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
			// Runs on the save worker thread, since postFile returns the response text directly.
			String jsonstr = client.postFile(BitmapUtils
			.compressImage(localpath).getAbsolutePath(),
			String.format("http://%s:%s/WebService/SMD/DKSMD.aspx",
			mServerAddressIp, mServerAddressPort),
			this, map);

			// A null response skips that photo without error, so it is left out of ImagePath.
			if (jsonstr != null) {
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
				Message m = new Message();
				m.what = 0;
				m.setData(b);
				exceptionHandler.sendMessage(m);
				imagePathBufferList = null;
				return;
				}
			}
			} catch (Exception e) {
				e.printStackTrace();
				Bundle b = new Bundle();
				b.putString("message", "网络异常");
				Message m = new Message();
				m.what = 0;
				m.setData(b);
				exceptionHandler.sendMessage(m);
				imagePathBufferList = null;
			 return;
			 }	
		   }
		
	 }

	// Opens the payment-option dialog, reusing one AlertDialog. The search box narrows the list
	// and a tap copies the option's fields into the settlement values sent on save.
	private void showltDialog() {

		if (mDialog == null) {
			mDialog = new AlertDialog.Builder(this).create();

		}
		
		mDialog.setCanceledOnTouchOutside(false);
		View view = LayoutInflater.from(this).inflate(
				R.layout.dialog_choose, null);
		// The content view and window layout are set after show(), and the layout uses the full
		// display size.
		mDialog.show();
		mDialog.setContentView(view);
		mDialog.getWindow().setGravity(Gravity.CENTER);
		mDialog.getWindow().setLayout(
				getWindowManager().getDefaultDisplay().getWidth(),
				getWindowManager().getDefaultDisplay().getHeight());
		mDialog.setCanceledOnTouchOutside(true);

		lvDailog = (ListView) view.findViewById(R.id.select_list);
		etText = (EditText) view.findViewById(R.id.et_search);

		mDialog.getWindow().setWindowAnimations(R.style.bottom_up_animation);
		// 允许对话框中的输入框弹出软键盘
		mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		// payTypeInfos is the list the adapter and click handler index; it starts as the whole
		// fetched list.
		Comment.payTypeInfos = Comment.payTypeInfoLists;
		PayTypeInfoAdapter adapter = new PayTypeInfoAdapter(this,Comment.payTypeInfos);
		lvDailog.setAdapter(adapter);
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

				mPayTypeInfos = new ArrayList<PayTypeInfo>();
			for(int i=0;i<Comment.payTypeInfoLists.size();i++){
				
					// An option matches when the text occurs in its name, remarks, receivable sum
					// and earnest fee joined together; for example, "50" matches a sum of 50.0
					// because "50.0" contains it.
					if((Comment.payTypeInfoLists.get(i).getSettlementTypeName().toString()+
							Comment.payTypeInfoLists.get(i).getRemarks().toString()+
							Comment.payTypeInfoLists.get(i).getReceivableSum().toString()+
							Comment.payTypeInfoLists.get(i).getEarnestFee().toString())
							    .indexOf(etText.getText().toString())>=0){
						
							mPayTypeInfos.add(Comment.payTypeInfoLists
									.get(i));
				    }
				}
				
				Comment.payTypeInfos = mPayTypeInfos;
				PayTypeInfoAdapter adapter = new PayTypeInfoAdapter(
						NewDeliveryReceiptActivity.this, Comment.payTypeInfos);
				lvDailog.setAdapter(adapter);
			}
		});

		lvDailog.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				// position indexes the filtered list, so the picked option is the one shown.
				mSettlementType = String
						.valueOf(Comment.payTypeInfos.get(position).getSettlementType());
				SettlementTypeName = Comment.payTypeInfos.get(position).getSettlementTypeName();
				tvPayMentType.setText(SettlementTypeName);
				mReceivableSum = String.valueOf(Comment.payTypeInfos.get(position).getReceivableSum());
				mExistsHandlingFee = String.valueOf(Comment.payTypeInfos.get(position).isExistsHandlingFee());
				earnestFee = String.valueOf(Comment.payTypeInfos.get(position).getEarnestFee());
				mSecoundRemark = Comment.payTypeInfos.get(position).getRemarks();
				
				// Clears the fetched list after a pick; each tap on the payment field fetches the
				// options again.
				Comment.payTypeInfoLists.clear();
				
				mDialog.dismiss();
			}
		});
	}

	// Opens the dictionary selection dialog for type "8" or "9", filtered by name, and stores the
	// picked entry's name and id.
	private void showBaseInfoDialog(String type) {

		name = type;
		if (mDialog == null)
			mDialog = new AlertDialog.Builder(this).create();
		mDialog.setCanceledOnTouchOutside(false);
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_choose,
				null);
		mDialog.show();
		mDialog.setContentView(view);
		mDialog.getWindow().setGravity(Gravity.CENTER);
		mDialog.getWindow().setLayout(
				getWindowManager().getDefaultDisplay().getWidth(),
				getWindowManager().getDefaultDisplay().getHeight());
		mDialog.setCanceledOnTouchOutside(true);
		mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		mDialog.getWindow().setWindowAnimations(R.style.bottom_up_animation);

		// stateInfoLists starts as the whole fetched list and is what a tap indexes.
		Comment.stateInfoLists = Comment.stateInfos;

		lvDailog = (ListView) view.findViewById(R.id.select_list);
		etText = (EditText)view.findViewById(R.id.et_search);
		
		StateAdapter adapter = new StateAdapter(this, Comment.stateInfoLists);
		lvDailog.setAdapter(adapter);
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

				List<StateAndRankInfo> baseInfosList = new ArrayList<StateAndRankInfo>();
			// The filtered list and adapter are replaced on every pass, so the final shown list is
			// the one left after the last pass; an empty source list leaves the adapter unchanged.
			for(int i=0;i<Comment.stateInfos.size();i++){
				
					if(Comment.stateInfos.get(i).getStateName()
							.indexOf(etText.getText().toString())>=0){
						baseInfosList.add(Comment.stateInfos
									.get(i));
				    }
				
				Comment.stateInfoLists = baseInfosList;
				StateAdapter adapter = new StateAdapter(NewDeliveryReceiptActivity.this,
						Comment.stateInfoLists);
				lvDailog.setAdapter(adapter);
				
				}
			}
		});
		lvDailog.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				// "8" fills the send attribute and "9" the goods attribute, each storing the
				// entry's id as text.
				if (name.equals("8")) {
					tvDistributions.setText(Comment.stateInfoLists.get(position).getStateName());
					mDistributions = String.valueOf(Comment.stateInfoLists.get(position).getStateId());
					Comment.baseInfoLists.clear();
					// valueList is the same object as Comment.stateInfos when entries were
					// fetched, so the picked-from list is emptied; each tap fetches again.
					valueList.clear();
					mDialog.dismiss();
				}

				else if (name.equals("9")) {

					tvGoods.setText(Comment.stateInfoLists.get(position).getStateName());
					mGoods = String
							.valueOf(Comment.stateInfoLists.get(position).getStateId());
					Comment.baseInfoLists.clear();
					valueList.clear();
					mDialog.dismiss();
				}
			}
		});
	}
	
	// Starts a worker thread for loading the receipt, makes it the current mHandler, shows
	// progress and posts DataRunnable.
	private void loadData() {
		handlerThread = new HandlerThread("DataThread", 1);
		handlerThread.start();
		mHandler = new Handler(handlerThread.getLooper());
		ProcessDialogUtils.showProcessDialog(this);
		mHandler.post(DataRunnable);
	}

	// Runs on the data worker and fetches header and detail tables for splancode; handler reads
	// the response.
	private Runnable DataRunnable = new Runnable() {

		@Override
		public void run() {
			try {
				requestParam = new ArrayList<NameValuePair>();
				requestParam.add(new BasicNameValuePair("Action",
						"GetIntelligentReceiptByDeliveryNo"));
				requestParam.add(new BasicNameValuePair(
						"AccountCode", mAccountCode));
				requestParam.add(new BasicNameValuePair("UserCode",
						mUserCode));
				requestParam.add(new BasicNameValuePair(
						"UserPassword", mPassword));
				requestParam.add(new BasicNameValuePair(
						"SessionKey", mSessionKey));
				requestParam.add(new BasicNameValuePair(
						"DeliveryNo", splancode));

				String result = client.post(String.format(
						"http://%s:%s/WebService/SMD/DKSMD.aspx",
						mServerAddressIp, mServerAddressPort), requestParam,
						NewDeliveryReceiptActivity.this);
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

	// Fills the form from the load response: Table holds header rows and Table1 the detail lines.
	private Handler handler = new Handler() {
		@SuppressLint("HandlerLeak") public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				ProcessDialogUtils.closeProgressDilog();
				Bundle b = msg.getData();
				String result = b.getString("Result");
				// Stops the load worker before parsing.
				if (mHandler != null) {
					mHandler.removeCallbacksAndMessages(null);
					mHandler.getLooper().quit();
				}
				JSONObject jo;
				try {
					jo = new JSONObject(result);
					int status = jo.optInt("Status");
					String ReceiptFlag = "";
					// infoList must be non-null here; every caller sets it before loadData.
					infoList.clear();
					String message = jo.getString("Message");

					if (status == 0) {
						JSONObject js = new JSONObject(jo.getString("Result"));
						String firstTable = js.getString("Table");
						String secoundTable = js.getString("Table1");
						JSONArray arrayHead = new JSONArray(firstTable);
						JSONArray arrayDetail = new JSONArray(secoundTable);
						// 回执数据加载

						if(arrayHead==null||arrayHead.length()==0)
						{
							// No header rows means no receipt can be made, so the form is cleared.
							ToastUtil.showShortToast(NewDeliveryReceiptActivity.this, "该送货单未建安排单，请新建安排单");
							clearData();
							return;

						}else
						{
							int i;
							JSONObject json;
							// Stops at the first header row with ReceiptFlag true; otherwise every
							// row overwrites the form, so the last row's values stay.
							for (i = 0; i < arrayHead.length(); i++) {
								json = arrayHead.getJSONObject(i);
								if (json.has("ReceiptFlag") && json.getBoolean("ReceiptFlag"))
								{
									ReceiptFlag=String.valueOf(1);
									break;
								}
								ReceiptFlag=String.valueOf(0);
								
								// The state id is set before the state text so the state watcher
								// sees the new id.
								mReceiptStateId = String.valueOf(json
										.getInt("ReceiptType"));
								if (json.has("Remarks")) {
									mRemarks = json.getString("Remarks");
								}
								tvCostomerName
										.setText(json.getString("CustomerName"));
								tvAmountReceivable.setText(NumberUtil.DoubleToString(new Double(json.getString("Receivables"))));
								if (json.getString("ReceiptType").equals("2")) {
									tvDeliveryState.setText("推迟送货");
									tvDelayDate.setText(json
											.getString("NextDeliveryDate"));
									mReceiptStateId = String.valueOf(2);
								} else {
									tvDeliveryState.setText("完成");
									mReceiptStateId = String.valueOf(1);
								}

								// Amount and payment fields are editable only for a positive
								// receivable.
								if (tvAmountReceivable.getText().toString() != null && Double.parseDouble(tvAmountReceivable.getText().toString()) > 0)
								{
									tvPayMentType.setEnabled(true);
									etReturnReceipt.setEnabled(true);
								}
								else
								{
									tvPayMentType.setEnabled(false);
									etReturnReceipt.setEnabled(false);
								}
									// Set after the state text because the watcher forces "0" for
									// postponed receipts; this loaded amount overwrites it.
									etReturnReceipt.setText(NumberUtil.DoubleToString(new Double(json.getString("ReceiptAmount"))));
								
								if (json.has("Receivables")) {
									mReceivables = NumberUtil.DoubleToString(new Double(json.getString("Receivables")));
								}
								
								if (json.has("CompleteReceivables")) {
									mCompleteReceivables = json.getString("CompleteReceivables");
								}
								// The last header row read gives the DeliveryID used on save.
								mDeliveryID = String.valueOf(json.getInt("DeliveryID"));
								
							}
							// An already receipted delivery is refused and the form cleared.
							if(String.valueOf(1).equals(ReceiptFlag)) {
								ToastUtil.showShortToast(NewDeliveryReceiptActivity.this, "该送货单已经回执");
								clearData();
								return;
							}else
							{
							imLayout.setVisibility(View.VISIBLE);
							
								// Builds one NewDeliveryReceiptInfo per detail row, formatting
								// quantities to the row's DecimalPlaces and working out the most
								// that may be receipted.
								for (int j = 0; j < arrayDetail.length(); j++) {
									json = arrayDetail.getJSONObject(j);
									NewDeliveryReceiptInfo info = new NewDeliveryReceiptInfo();
									info.setOnlyCode(json.getString("OnlyCode"));
									info.setProductnumber(json.getString("Code"));
									int decimalPlaces = json.optInt("DecimalPlaces");
									String circulateType = json.optString("CirculateType");
									info.setCirculateType(circulateType);
									info.setAcreage(json.optDouble("Acreage"));
									int salesDetailType=json.optInt("SalesDetailType");
									info.setSalesDetailType(salesDetailType);
									info.setReceipstate(json.getInt("ReceiptType"));
									//送货数量格式化

									String deliveryQuantity = json.optString("DeliveryQuantity");

									if(deliveryQuantity!=null&&deliveryQuantity.length()>0)
									{
										// With zero decimal places the quantity is truncated to an
										// integer, "12.7" giving "12"; with 2 places it is
										// formatted as "12.70".
										if (decimalPlaces == 0)
										{
											info.setGoodsnumber(String.valueOf(new Double(deliveryQuantity).intValue()));
										}
										else
										{
											deliveryQuantity = String.format("%." + decimalPlaces + "f", Double.parseDouble(deliveryQuantity));
											info.setGoodsnumber(deliveryQuantity);
										}
									}

									info.setReceipremark(json.getString("ReceiptRemarks"));
									String outQuantity = json.optString("OutQuantity");

									if(outQuantity!=null&&outQuantity.length()>0)
									{
										if (decimalPlaces == 0)
										{
											info.setOutQuantity(String.valueOf(new Double(outQuantity).intValue()));
										}
										else
										{
											outQuantity = String.format("%." + decimalPlaces + "f", Double.parseDouble(outQuantity));
											info.setOutQuantity(outQuantity);
										}
									}

									//回执数量格式化
									String deliveryQuan = json.optString("DeliveryQuantity");

									// DeliveryQuantity is formatted a second time, the same way,
									// for the delivery quantity sent on save.
									if(deliveryQuan!=null&&deliveryQuan.length()>0)
									{
										if (decimalPlaces == 0)
										{
											info.setDeliveryQuantity(String.valueOf(new Double(deliveryQuan).intValue()));
										}
										else
										{
											deliveryQuan = String.format("%." + decimalPlaces + "f", Double.parseDouble(deliveryQuan));
											info.setDeliveryQuantity(deliveryQuan);
										}
									}


									// 计算最大允许回执数量，并作为回执数量默认值
									int sourceFrom = json.optInt("SourceFrom");
									// Source 1 uses the production and receipt counts below, and
									// other sources use MaxReceiptQuantity or the delivered and
									// out quantities.
									info.setSourceFrom(String.valueOf(sourceFrom));
									
									double mnfManufactureQuantity = json.optDouble("MNFManufactureQuantity");

									double receiptNotInQuantity = json.optDouble("ReceiptNotInQuantity");

									double completeReceiptQuantity = json.optDouble("CompleteReceiptQuantity");
									double returnQuantity = json.optDouble("ReturnQuantity");

									double sourceFromQuantity = json.optDouble("SourceFromQuantity");
									double noOutReturnQuantity = json.optDouble("NoOutReturnQuantity");
									
									double maximumPermitReceiptQuantity;

									if (sourceFrom == 1) {
										double permitReceiptedQuantity;
										
										// Produced quantity is subtracted only when out quantity
										// is not below it. For example, out 10, produced 4, not-in
										// 1, completed 2, returned 0 gives 10-4-1-2-0 = 3.
										if (Double.parseDouble(info.getOutQuantity()) < mnfManufactureQuantity)
										{
											permitReceiptedQuantity = Double.parseDouble(info.getOutQuantity()) - receiptNotInQuantity - completeReceiptQuantity - returnQuantity;
										} else {
											permitReceiptedQuantity = Double.parseDouble(info.getOutQuantity()) - mnfManufactureQuantity - receiptNotInQuantity - completeReceiptQuantity - returnQuantity;
										}

										// Except for sales detail type 2, the maximum is the
										// smaller of delivered and permitted, floored at 0;
										// delivered 5 and permitted 3 give 3.
										if (info.getSalesDetailType() != 2)
										{
											maximumPermitReceiptQuantity = Double.parseDouble(info.getDeliveryQuantity()) < permitReceiptedQuantity ? Double.parseDouble(info.getDeliveryQuantity()) : permitReceiptedQuantity;

	
	
											maximumPermitReceiptQuantity = maximumPermitReceiptQuantity < 0 ? 0 : maximumPermitReceiptQuantity;
										} else {
											// 允许回执量为来源数量减去已完成回执量和未出库退货量
											permitReceiptedQuantity = sourceFromQuantity - completeReceiptQuantity - noOutReturnQuantity;
											// Type 2 instead uses source quantity minus completed
											// and not-out returns, with no floor at zero.
											maximumPermitReceiptQuantity = Double.parseDouble(info.getDeliveryQuantity()) < permitReceiptedQuantity ? Double.parseDouble(info.getDeliveryQuantity()) : permitReceiptedQuantity;
										}
									} else {
										// Without a server MaxReceiptQuantity, the maximum is the
										// smaller of delivered and out quantity.
										if (!json.has("MaxReceiptQuantity"))
										{
											maximumPermitReceiptQuantity = Double.parseDouble(info.getDeliveryQuantity()) < Double.parseDouble(info.getOutQuantity()) ? Double.parseDouble(info.getDeliveryQuantity()) : Double.parseDouble(info.getOutQuantity());
										}
										else
										{
											maximumPermitReceiptQuantity = json.optDouble("MaxReceiptQuantity");
										}
									}

									// 流通类型为1时数量取整
									
									if (info.getCirculateType().equals("1")) {
										// Circulate type "1" rounds to a whole number, 2.5 giving
										// "3"; other types keep six decimals, such as "3.000000".
										info.setMaximumPermitReceiptedQuantity(String.valueOf(Math.round(maximumPermitReceiptQuantity)));
									} else {
										DecimalFormat dFormat = new DecimalFormat("0.000000");
										String maximumPermitQuan = dFormat.format(maximumPermitReceiptQuantity);
										info.setMaximumPermitReceiptedQuantity(maximumPermitQuan);
									}

									// The receipt quantity starts at the maximum, which the user
									// can then lower in the list.
									info.setReceiptnumber(info.getMaximumPermitReceiptedQuantity());
									
									info.setDetailID(json.getString("DetailID"));
									info.setInvoiceID(json.getString("InvoiceID"));
									info.setInvoiceDetailID(json.getString("InvoiceDetailID"));
									infoList.add(info);
								}
								// A new adapter over infoList replaces any earlier one, and submit
								// reads the lines from it.
								mListView.setVisibility(View.VISIBLE);
								newDeliveryReceiptAdapter = new NewDeliveryReceiptAdapter(
										NewDeliveryReceiptActivity.this,
										infoList);
								mListView.setAdapter(newDeliveryReceiptAdapter);
							}
						}

					} else {
						// -990 服务器异常
		                // -2 用户密码错误
		                // -3 登录异常为空 
		                // -4 异常登录
						if (status == -4 || status == -990 || status == -3 || status == -2)
						{
							AlertAnimateUtil.showReLoginDialog(NewDeliveryReceiptActivity.this, "异常登录", message);
						}
						else
						{
							ToastUtil.showShortToast(NewDeliveryReceiptActivity.this, message);
							// Other non-zero statuses clear the form; the session statuses leave
							// it as it was.
							clearData();
						}

					}
				}
				 catch (Exception e) {
					e.printStackTrace();
					ToastUtil.showShortToast(NewDeliveryReceiptActivity.this, "网络异常");

				}
				break;
			default:
				break;
			}
		}
	};

	// Resets the form fields and hides the list, photo and location areas; mReceiptStateId,
	// infoList, the signature and the photo list are left as they are.
	private void clearData() {
		splancode = "";
		tvPlanCode.setText("");
		tvCostomerName.setText("");
		etRemarks.setText("");
		tvAmountReceivable.setText("");
		tvDeliveryState.setText("");
		tvPayMentType.setText("");
		etReturnReceipt.setText("");
		tvDelayDate.setText("");
		mListView.setVisibility(View.GONE);
		imLayout.setVisibility(View.GONE);
		position.setText("");
		positionLin.setVisibility(View.GONE);

	}
	
	// Opens the fixed-choice dialog: "1" for delivery state and "2" for sign, with search and the
	// business area hidden.
	private void showltDialog(String type) {

		name = type;
		if (mDialog == null) {
			mDialog = new AlertDialog.Builder(this).create();
		}
		mDialog.setCanceledOnTouchOutside(false);
		View view = LayoutInflater.from(this).inflate(
				R.layout.dialog_choose, null);
		mDialog.show();
		mDialog.setContentView(view);
		mDialog.getWindow().setGravity(Gravity.CENTER);
		mDialog.getWindow().setLayout(
				getWindowManager().getDefaultDisplay().getWidth(),
				getWindowManager().getDefaultDisplay().getHeight());
		mDialog.setCanceledOnTouchOutside(true);
		mDialog.getWindow().setWindowAnimations(R.style.bottom_up_animation);
		LinearLayout layoutbusiness = (LinearLayout)view.findViewById(R.id.ll_bussiness);
		lvDailog = (ListView) view.findViewById(R.id.select_list);
		etText = (EditText)view.findViewById(R.id.et_search);
		etText.setVisibility(View.GONE);
		layoutbusiness.setVisibility(View.GONE);
		
		if (name.equals("1")){

			ReadStateAdapter adapter = new ReadStateAdapter(this,
						Comment.readStateFilterInfos);
				lvDailog.setAdapter(adapter);
		}
		if (name.equals("2")) {
			ReadStateAdapter adapter = new ReadStateAdapter(this,
						Comment.readStateFilterInfos);
				lvDailog.setAdapter(adapter);

		}
		
		lvDailog.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				if (name.equals("1")){
				
					// Ids above 2 give an empty value; the lists built in this class only use 1
					// and 2.
					if(Comment.readStateFilterInfos.get(position).getStateid() > 2)
					{
						mReceiptStateId = "";
					}
					else
					{
						// Stored before the text change so the state watcher acts on the new id.
						mReceiptStateId = String.valueOf(Comment.readStateFilterInfos.get(position).getStateid());
					}
					tvDeliveryState.setText(Comment.readStateFilterInfos.get(position).getState().toString());
					mDialog.dismiss();
				} 

				else if (name.equals("2")) {
						
						if(Comment.readStateFilterInfos.get(position).getStateid() > 2)
						{
							mSign = "";
						}
						else
						{
							// The sign value sent as IsSign is the label shown, not its id.
							mSign = Comment.readStateFilterInfos.get(position).getState();
						}
						
						tvSign.setText(Comment.readStateFilterInfos.get(position).getState().toString());
						mDialog.dismiss();
					}
			}
		});
	}

}
