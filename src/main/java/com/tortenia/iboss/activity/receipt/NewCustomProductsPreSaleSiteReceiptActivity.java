/*
 * Runs the receipt screen for a pre-sale custom-product order. The user enters or scans an order
 * number, the activity fetches the order header and detail lines from the DKSMD web service, then
 * the user picks a status, a payment method, a location and photos, and the receipt is posted
 * back. Each request kind (suggestions, load, payment methods, save) starts a new HandlerThread
 * whose Handler is stored in the shared mHandler field. The background Runnable sends its JSON
 * reply or an error to a main-thread Handler, which closes the progress dialog, quits mHandler's
 * looper and updates the views. The scancheck flag gates the save button and is set only by a load
 * that returns detail lines. clearData resets the form and the shared photo list
 * Bimp.tempSelectBitmap between orders.
 */
package com.tortenia.iboss.activity.receipt;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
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
import android.view.View.OnFocusChangeListener;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseActivity;
import com.tortenia.iboss.activity.photo.AlbumActivity;
import com.tortenia.iboss.activity.photo.CaptureActivity;
import com.tortenia.iboss.activity.photo.GalleryActivity;
import com.tortenia.iboss.adapter.NewCustomerProductPreGrideAdapter;
import com.tortenia.iboss.adapter.NewCustomerProductPreSaleLoadDataAdapter;
import com.tortenia.iboss.adapter.PayTypeInfoAdapter;
import com.tortenia.iboss.adapter.ReadStateAdapter;
import com.tortenia.iboss.constant.Comment;
import com.tortenia.iboss.map.NoMapLocationActivity;
import com.tortenia.iboss.model.NewCustomerProductPreSaleReceiptInfo;
import com.tortenia.iboss.model.PayTypeInfo;
import com.tortenia.iboss.model.StateInfo;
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
import com.tortenia.iboss.viewscroll.NoScrollGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 定制品售前网点回执
 *
 */
public class NewCustomProductsPreSaleSiteReceiptActivity extends IBossBaseActivity {

	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult. The scan
	 * button uses RESULT_SCAN_BARCODE and reads a "SCAN_RESULT" extra. A SCANNING_REQUEST_CODE
	 * result is read from a "result" extra instead.
	 */
	private static final int SCANNING_REQUEST_CODE = 1;
	private static final int MAP_REQUEST_CODE = 10;
	private static final int RESULT_LOAD_IMAGE = 100;
	private static final int RESULT_CAPTURE_IMAGE = 101;
	private static final int RESULT_SCAN_BARCODE = 102;

	private ImageView ivBack;
	private TextView tvTitle;
	private ImageView ivSure;

	private LinearLayout llScan;
	private LinearLayout llPosition;
	private LinearLayout llPicture;
	private LinearLayout llTakePhoto;
	private TextView locationview;
	private LinearLayout paresalebody;
	private NoScrollGridView gvPresaleReceipt;
	private TextView tCustomerName;
	private TextView tFixedNo;
	private TextView tReceivables;
	private TextView tReceiptedAmount;
	private EditText tReceiptSum;
	private TextView tstate;
    private LinearLayout prestatelin;
	private TextView tTelephone;
	private TextView tSalesMan;
	private LinearLayout prereceiptlayout;

	private LinearLayout preaccountslin;
	private TextView preaccounts;

	private MyListView prelistview;

	/**
	 * Absolute path of the most recent camera capture; onResume resets it to null.
	 */
	private String picturePath;
	/**
	 * Order number sent as FixedNo by DataRunnable. It is set from the text box, a scan result or
	 * the "FixedNo" intent extra before each loadData call.
	 */
	private String sproductpresalecode;
	/**
	 * Sent as ReceiptStatus on save. It becomes "1" after a successful load (shown as 完成) and "0"
	 * when 再次安排 is picked in the state dialog.
	 */
	private String stateId = "";
	/**
	 * One dialog shared by both showltDialog overloads. It is created on first use and gets fresh
	 * content each time it is shown.
	 */
	private AlertDialog mDialog;

	/**
	 * True while the photo grid shows delete marks. A long press toggles it, and the back key,
	 * picking photos or taking a photo turn it off.
	 */
	private boolean isShowDelete=false;

	/**
	 * Launch extras. When not null, a successful save returns a result to the caller and finishes
	 * instead of clearing for the next order.
	 */
	private Bundle bundle;

	/**
	 * Static detail lines of the loaded order. The list adapter wraps this same list, so clearing
	 * it and notifying the adapter empties the list view.
	 */
	public static List<NewCustomerProductPreSaleReceiptInfo> listinfo;

	private NewCustomerProductPreGrideAdapter adapterGrid;
	private NewCustomerProductPreSaleLoadDataAdapter adapterLoadData;

	/**
	 * Payment method fields filled by the payment dialog's item click. ReceivableSum is instead
	 * copied from tReceiptSum when the save button passes its checks.
	 */
	private String SettlementType = "";
	private String SettlementTypeName = "";
	private String ReceivableSum = "";
	private String ExistsHandlingFee = "";
	private String earnestFee = "";
	private String remarks = "";

	/**
	 * mHandler always refers to the looper of the thread started most recently. The result
	 * handlers quit that looper once a reply arrives.
	 */
	private HandlerThread saveHandler;
	private HandlerThread payHandler;
	private HandlerThread handlerThread;
	private Handler mHandler;

	/**
	 * Header values copied from the first table of the load reply. FixedID, ArrangementID,
	 * CustomerID, BusinessOrganization, Remarks and SalesMan are sent back on save.
	 */
	private String FixedID;
	private String FixedNo;
	private String ArrangementNo;
	private String ArrangementID;
	private String CustomerID;
	private String CustomerCode;
	private String CustomerName;
	private String Contacts;
	private String Telephone;
	private String Address;
	private String ContractNumber;
	private String BusinessOrganization;
	private String SalesMan;
	private String ReceiptFlag;//是否已回执
	private String ReceiptStatus;
	private String Receivables;
	private String ReceivablesType;
	private String ReceiptedAmount;
	private String ReceiptSum;
	private String Remarks;

	private EditText etSearch;
	private ListView listSearch;
	private String name;
	private HandlerThread scanThread;

	private List<StateInfo> stateList;
	private List<PayTypeInfo> listPayTypeInfos;
	private List<PayTypeInfo> payTypeInfos;

    /**
     * Comma-joined server paths returned by the image and file uploads. Each entry is followed by
     * a comma that SaveRunnable trims.
     */
    private StringBuffer imagePathBufferList;
	private StringBuffer filePathBufferListname;
	private StringBuffer filePathBufferList;
	private String licenseCode;
	public ArrayAdapter<String> aAdapter;
	private AutoCompleteTextView productpresalecode;
	public List<String> suggest;
	public String dataString;
	private List<NameValuePair> requestParam;
	/**
	 * Text sent as FixedNo by getJsonRunnable to fetch order-number suggestions.
	 */
	String getplancode;

	private String slocation;

	private boolean scancheck = false; // 是否扫码成功

	/**
	 * Returned to the caller as the result code, and also as the string extra "RESULT_CODE", after
	 * a successful save.
	 */
	private int RESULT_CODE = 60;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The views are used right after this call, so the overridden initContentView and
		// findViewById must already have run by this point.
		super.onCreate(savedInstanceState);
		Res.init(this);
		tvTitle.setVisibility(View.VISIBLE);
		tvTitle.setText("定制品售前回执");
		ivBack.setVisibility(View.VISIBLE);

		//初始化listview
		listinfo=new ArrayList<NewCustomerProductPreSaleReceiptInfo>();
		// A "FixedNo" extra fixes the order: the scan button and the text box are disabled and the
		// order is loaded at once.
		Intent intent=getIntent();
		bundle=intent.getExtras();
		if(bundle!=null){
			if(bundle.getString("FixedNo")!=null) {
				productpresalecode.setText(bundle.getString("FixedNo"));
				llScan.setEnabled(false);
				productpresalecode.setEnabled(false);
				sproductpresalecode = productpresalecode.getText().toString();
				loadData();
			}
		}
	}

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_new_customer_products_presale_receipt);
	}

	@Override
	protected void setTitleBar() {

	}

	@Override
	protected void findViewById() {
		ivBack = (ImageView) findViewById(R.id.iv_left);
		tvTitle = (TextView) findViewById(R.id.tv_center);
		ivSure = (ImageView) findViewById(R.id.prebtsure);

		llScan = (LinearLayout) findViewById(R.id.productpresale_scan);
		llPosition = (LinearLayout) findViewById(R.id.preposition);
		locationview = (TextView) findViewById(R.id.paresalepositionEdt);
		paresalebody = (LinearLayout) findViewById(R.id.paresalebody);
		llPicture = (LinearLayout) findViewById(R.id.PrePic);
		llTakePhoto = (LinearLayout) findViewById(R.id.PreCamera);
		productpresalecode = (AutoCompleteTextView) findViewById(R.id.productpresalecode);
		gvPresaleReceipt = (NoScrollGridView) findViewById(R.id.presalereceiptgrid);
		prelistview = (MyListView) findViewById(R.id.prereceiptitemlist);
		tCustomerName = (TextView) findViewById(R.id.tCustomerName);
		tFixedNo = (TextView) findViewById(R.id.tFixedNo);
		tReceivables = (TextView) findViewById(R.id.tReceivables);
		tReceiptedAmount = (TextView) findViewById(R.id.tReceiptedAmount);
		tReceiptSum = (EditText) findViewById(R.id.tReceiptSum);
		tstate = (TextView) findViewById(R.id.tstate);
		prestatelin = (LinearLayout) findViewById(R.id.prestatelin);
		tTelephone = (TextView) findViewById(R.id.tTelephone);
		tSalesMan = (TextView) findViewById(R.id.tSalesMan);
		preaccountslin=(LinearLayout) findViewById(R.id.preaccountslin);
		preaccounts = (TextView) findViewById(R.id.preaccounts);//收款方式
		//回执主体布局
		prereceiptlayout = (LinearLayout) findViewById(R.id.prereceiptlayout);
		// The receipt body stays hidden until a load reply has Status 0.
		prereceiptlayout.setVisibility(View.GONE);
	}

	@Override
	protected void setOnclick() {

		ivBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The shared photo list is cleared on leaving, so the next screen that uses
				// Bimp.tempSelectBitmap starts empty.
				finish();
				Bimp.tempSelectBitmap.clear();
			}
		});

		// "0" is a placeholder. It is removed when the field gains focus and put back when the
		// field loses focus while empty, so the field is never blank outside editing.
		tReceiptSum.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus && tReceiptSum.getText().toString().equals("0"))
					tReceiptSum.setText("");
				if (!hasFocus && tReceiptSum.getText().toString().equals(""))
					tReceiptSum.setText("0");
			}
		});

		tReceiptSum.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// Each edit is checked in order. Text that does not parse as a double is cleared.
				// More than six decimals are cut: for "1.1234567" the dot is at index 1 and
				// 9-1-1=7>6, so the text becomes subSequence(0,8), "1.123456". Every setText here
				// fires this listener again on the new text.
				if (!tReceiptSum.getText().toString().equals("")) {
					if (!Formate(s.toString())) {
						tReceiptSum.setText("");
					} else {
						if (s.toString().contains(".")) {
							if (s.length() - 1 - s.toString().indexOf(".") > 6) {
								s = s.toString()
										.subSequence(
												0,
												s.toString().indexOf(".") + 7);
								tReceiptSum.setText(s);
								tReceiptSum.setSelection(s.length());
							}
						}

						if (s.toString().trim().substring(0).equals(".")) {
							s = "0" + s;
							tReceiptSum.setText(s);
							tReceiptSum.setSelection(2);
						}
						// A leading zero not followed by a dot is reduced to a single zero, so
						// typing "05" leaves "0".
						if (s.toString().startsWith("0")
								&& s.toString().trim().length() > 1
								&& !s.toString().substring(1, 2).equals(".")) {
							tReceiptSum.setText(s.subSequence(0, 1));
							tReceiptSum.setSelection(1);
						} else {
							// Otherwise the amount is capped at the receivable shown. With
							// receivable "100", typing "150" sets the text to "100" and shows a
							// toast. A blank receivable counts as "0", so any positive input is
							// capped to "0".
							Double value1 = Double.valueOf(tReceiptSum
									.getText().toString());
							String stReceivables = tReceivables
							.getText().toString();

							if(tReceivables
							.getText().toString().equals("")){
								stReceivables="0";
							}

							if (value1 > Double
									.valueOf(stReceivables)) {
								tReceiptSum.setText(stReceivables);
								tReceiptSum.setSelection(tReceiptSum.length());
								ToastUtil.showShortToast(
										NewCustomProductsPreSaleSiteReceiptActivity.this,
										"输入的最大值不能大于收费金额("+tReceivables.getText().toString()+")");
							}
						}
					}
				}
			}
		});

		//收款方式点击事件
		preaccountslin.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Payment methods are fetched only when the receivable is present and non-zero.
				// PayRunnable runs on a new thread held in mHandler, and handlerPay opens the
				// picker when the reply arrives.
				if(!tReceivables.getText().toString().equals("") && Double.parseDouble(tReceivables.getText().toString())!=0){
					payHandler = new HandlerThread("PayThread", 6);
					payHandler.start();
					mHandler = new Handler(payHandler.getLooper());
					ProcessDialogUtils
							.showProcessDialog(NewCustomProductsPreSaleSiteReceiptActivity.this);
					mHandler.post(PayRunnable);
				}
			}
		});

		// The scan screen's result comes back under RESULT_SCAN_BARCODE and triggers a fresh load.
		llScan.setOnClickListener(new OnClickListener() {//扫码
			public void onClick(View v) {
				// 打开扫描界面扫描条形码或二维码
				Intent intent = new Intent();
				intent.setClass(NewCustomProductsPreSaleSiteReceiptActivity.this, CaptureActivity.class);
				startActivityForResult(intent,RESULT_SCAN_BARCODE);
			}
		});

		//搜索
        productpresalecode.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Clearing the box drops all suggestions. More than five characters triggers a
                // suggestion request with spaces removed; "AB 123" is six characters long, so
                // "AB123" is sent. The length test counts spaces.
                if ((s.toString() == null) || (s.toString().length() == 0)) {
                    aAdapter = new ArrayAdapter<String>(
                            NewCustomProductsPreSaleSiteReceiptActivity.this.getApplicationContext(),
                            R.layout.autocompeltetextview_item, new ArrayList<String>());
                    productpresalecode.setAdapter(aAdapter);
                    aAdapter.notifyDataSetChanged();
                }
                if (s.toString().length() > 5) {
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

		// The map screen returns a "location" extra, and onActivityResult shows it and reveals the
		// location row.
		llPosition.setOnClickListener(new OnClickListener() {//定位

			public void onClick(View v) {
				// 打开地图界面
				Intent openMapIntent = new Intent(
						NewCustomProductsPreSaleSiteReceiptActivity.this,
						NoMapLocationActivity.class);
				startActivityForResult(openMapIntent, MAP_REQUEST_CODE);
			}
		});

		llPicture.setOnClickListener(new OnClickListener() {//图片选择

			public void onClick(View v) {
				// 打开图片选择界面
				Intent intent = new Intent(NewCustomProductsPreSaleSiteReceiptActivity.this, AlbumActivity.class);
				
				// The same "position" value, 6, is also given to GalleryActivity when a grid cell
				// is tapped.
				Bundle b = new Bundle();
				b.putInt("position", 6);
				intent.putExtras(b);
				startActivityForResult(intent, RESULT_LOAD_IMAGE);
				overridePendingTransition(R.anim.activity_translate_in,
						R.anim.activity_translate_out);
				// Delete mode is turned off before leaving, so returning shows the grid without
				// delete marks.
				isShowDelete=false;
				adapterGrid.setIsShowDelete(isShowDelete);
			}
		});

		llTakePhoto.setOnClickListener(new OnClickListener() {//拍照

			public void onClick(View v) {
				// 打开拍照界面
				CameraImage.imageCaptureAction(
						NewCustomProductsPreSaleSiteReceiptActivity.this, RESULT_CAPTURE_IMAGE);
				isShowDelete=false;
				adapterGrid.setIsShowDelete(isShowDelete);
			}
		});
		
		
		prestatelin.setOnClickListener(new OnClickListener() {//状态
			
			@Override
			public void onClick(View v) {
				// The state picker opens only once an order number is present. It builds two
				// options whose stateid is their index, 0 for 再次安排 and 1 for 完成, and hands them to
				// the dialog through Comment.readStateFilterInfos.
				sproductpresalecode = productpresalecode.getText().toString();
				if (sproductpresalecode == null || sproductpresalecode.length() == 0) {
					return;
				}

				String[] data = {"再次安排","完成"};
				stateList = new ArrayList<StateInfo>();
				for(int i=0;i<data.length;i++){
					StateInfo info = new StateInfo();
					info.setState(data[i]);
					info.setStateid(i);
					stateList.add(info);
				}
				Comment.readStateFilterInfos = stateList;
				showltDialog("1");
			}
		});

		//编辑text
		productpresalecode.setOnEditorActionListener(new OnEditorActionListener() {
			// Done on the keyboard loads the typed order. Returning false leaves the event
			// unconsumed, so the default editor action still runs.
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					if(productpresalecode.getText().toString()==null || productpresalecode.getText().toString().equals("")){
						ToastUtil.showShortToast(NewCustomProductsPreSaleSiteReceiptActivity.this, "请输入或扫描条码");
					} else {
						sproductpresalecode = productpresalecode.getText().toString();
						// Previous detail lines are cleared first, because the load handler
						// appends to listinfo instead of replacing it.
						if(listinfo.size()!=0){
							clearData();
						}
						loadData();
					}
				}
				return false;
			}
		});


		// Tapping a photo opens GalleryActivity with the tapped index as "ID".
		gvPresaleReceipt.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				Intent intent = new Intent(NewCustomProductsPreSaleSiteReceiptActivity.this,
						GalleryActivity.class);
				Bundle b = new Bundle();
				b.putInt("position", 6);
				b.putInt("ID", position);
				intent.putExtras(b);
				startActivity(intent);
			}
		});
		
		// Returning true consumes the long press, so the item click that opens the gallery does
		// not also fire.
		gvPresaleReceipt.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
										   int position, long id) {
				isShowDelete = !isShowDelete;
				adapterGrid.setIsShowDelete(isShowDelete);
				adapterGrid.shakeAnimation(view);
				return true;
			}
		});

		// Saving needs a non-empty order number, scancheck set by a successful load, and a
		// non-blank ReceiptSpecification on every detail line. The first blank line stops the save
		// with a toast.
		ivSure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if(productpresalecode.getText().toString().equals("")){
					ToastUtil.showShortToast(NewCustomProductsPreSaleSiteReceiptActivity.this, "请输入或者扫描单号！！！");
				}else if(scancheck){

					for(NewCustomerProductPreSaleReceiptInfo item:adapterLoadData.getMlist()){
						if(item.getReceiptSpecification()==null || item.getReceiptSpecification().equals("")){
							ToastUtil.showShortToast(NewCustomProductsPreSaleSiteReceiptActivity.this, "回执规格不能为空！");
							return;
						}
					}
					ReceivableSum = tReceiptSum.getText().toString();
					SaveInfo();
				}else{
					ToastUtil.showShortToast(NewCustomProductsPreSaleSiteReceiptActivity.this, "请按回车加载条码数据！！！");
				}
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The grid adapter is created once over the shared Bimp.tempSelectBitmap list. Later
		// resumes only refresh it, so changes made to that list while away are shown.
		if (adapterGrid == null) {
			adapterGrid = new NewCustomerProductPreGrideAdapter(this, Bimp.tempSelectBitmap);
			gvPresaleReceipt.setAdapter(adapterGrid);
		} else {
			adapterGrid.notifyDataSetChanged();
		}
		picturePath = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press only leaves delete mode. A second one goes back as usual.
		if (keyCode == KeyEvent.KEYCODE_BACK && isShowDelete) {
			isShowDelete = false;
			adapterGrid.setIsShowDelete(isShowDelete);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onDestroy() {
		// Clears the shared photo list, so selected images do not carry over to a later instance.
		Bimp.tempSelectBitmap.clear();
		super.onDestroy();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// A cancelled result for request code 5 refreshes the detail list.
		if (resultCode == 0) {
			if (requestCode == 5) {
				adapterLoadData.notifyDataSetChanged();
			}
		}

		// A scanned code replaces the order number, clears any loaded order and starts a new load.
		if(requestCode==RESULT_SCAN_BARCODE && resultCode==RESULT_OK && data != null){
			String code=data.getStringExtra("SCAN_RESULT");
			productpresalecode.setText(code);
			//加载
			sproductpresalecode = code;
			if(listinfo.size()!=0){
				clearData();
			}
			loadData();
		}

		// A gallery pick only resets delete mode here. The grid itself is refreshed by onResume.
		if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && null != data) {
			if (adapterGrid != null){
				isShowDelete=false;
				adapterGrid.setIsShowDelete(isShowDelete);
			}
	    } else if (requestCode == RESULT_CAPTURE_IMAGE && resultCode == RESULT_OK) {
			if (adapterGrid != null){
				isShowDelete=false;
				adapterGrid.setIsShowDelete(isShowDelete);
			}
			File f = CameraImage.onActivityResult(NewCustomProductsPreSaleSiteReceiptActivity.this, 4);
			picturePath = f.getAbsolutePath();
			// At most nine photos are allowed. The check runs before the new capture is added, so
			// a tenth capture is dropped with a toast.
			if (Bimp.tempSelectBitmap.size() >= 9) {
				ToastUtil.showShortToast(this,"最多添加9张图片！！");
	            return;
	        }
        	if(!TextUtils.isEmpty(picturePath)){
				ImageItem takePhoto = new ImageItem();
		        takePhoto.setImagePath(picturePath);
		        Bimp.tempSelectBitmap.add(takePhoto);
        	}
			// Sums the byte sizes of all selected files, including the new capture. The limit
			// 31457280 is 30×1024×1024. If eight photos total 28 MB and a 3 MB capture brings the
			// sum to 31 MB, the capture, which is the last entry, is removed again.
			long sum = 0;
			for (ImageItem item : Bimp.tempSelectBitmap
					) {
				String path = item.getImagePath();
				File file = new File(path);
				long filesize = file.length();
				sum += filesize;
			}

			if (sum > 31457280) {
				Bimp.tempSelectBitmap.remove(Bimp.tempSelectBitmap.size() - 1);
				ToastUtil.showShortToast(this, "图片尺寸不能超过30Mb");
				return;
			}

        	if (adapterGrid != null) adapterGrid.notifyDataSetChanged();
	    }

		switch (requestCode) {
		case SCANNING_REQUEST_CODE:
			if (resultCode == RESULT_OK) {
				// This branch reads the result from the "result" extra and, like the barcode
				// branch, clears any previous order before loading.
				Bundle bundle = data.getExtras();
				// 显示扫描到的内容
				productpresalecode.setText(bundle.getString("result"));

				sproductpresalecode = bundle.getString("result");
				//加载
				if(listinfo.size()!=0){
					clearData();
				}
				loadData();

			}
			break;
		// The chosen location is shown, kept in slocation and revealed in paresalebody. Save sends
		// the text of locationview as Position.
		case MAP_REQUEST_CODE:
			if (resultCode == RESULT_OK) {
				Bundle bundle = data.getExtras();
				// 显示所选地址
				locationview.setText(bundle.getString("location"));
				slocation = locationview.getText().toString();
				paresalebody.setVisibility(View.VISIBLE);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 状态下拉框
	 * @param string
	 */
	private void showltDialog(String string) {
		// The mode string is kept in a field because the item click listener reads it later. Only
		// mode "1" (status) is handled.
		name = string;
		if (mDialog == null) {
			mDialog = new AlertDialog.Builder(this).create();
		}
		mDialog.setCanceledOnTouchOutside(false);
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_choose, null);

		mDialog.show();
		mDialog.setContentView(view);
		mDialog.getWindow().setGravity(Gravity.CENTER);
		// Sizes the dialog window to the full display width and height.
		mDialog.getWindow().setLayout(getWindowManager().getDefaultDisplay().getWidth(), getWindowManager().getDefaultDisplay().getHeight());
		mDialog.setCanceledOnTouchOutside(true);
		mDialog.getWindow().setWindowAnimations(R.style.bottom_up_animation);
		LinearLayout layoutbusiness = (LinearLayout) view.findViewById(R.id.ll_bussiness);
		listSearch = (ListView) view.findViewById(R.id.select_list);
		etSearch = (EditText) view.findViewById(R.id.et_search);
		// The search box and the business row of the shared dialog layout are hidden for the
		// status picker.
		etSearch.setVisibility(View.GONE);
		layoutbusiness.setVisibility(View.GONE);
		// 状态值
		if (name.equals("1")) {
			ReadStateAdapter adapter = new ReadStateAdapter(this, Comment.readStateFilterInfos);
			listSearch.setAdapter(adapter);
		}
		
		listSearch.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// With the list built by the state click handler, stateid is 0 or 1, so stateId
				// becomes "0" or "1". "1" (完成) calls setSlidelock(true) on the detail adapter and
				// "0" calls setSlidelock(false), and either way the list is redrawn.
				if (name.equals("1")) {//状态下拉框匹配
					if (Comment.readStateFilterInfos.get(position).getStateid() > 2)
						stateId = "";
					else
						stateId = String.valueOf(Comment.readStateFilterInfos.get(position).getStateid());

					if(Integer.valueOf(stateId)==1){
						if (adapterLoadData != null) {
							adapterLoadData.setSlidelock(true);
							adapterLoadData.notifyDataSetChanged();
						}
					}else{
						if (adapterLoadData != null) {
							adapterLoadData.setSlidelock(false);
							adapterLoadData.notifyDataSetChanged();
						}
					}

					tstate.setText(Comment.readStateFilterInfos.get(position).getState().toString());

					mDialog.dismiss();
				} 
			}
		});
	}

	/**
	 * 获取单号联想列表
	 * @param newText
	 */
	private void GetJson(String newText) {
		// Any earlier suggestion thread is quit before a new one starts. The new thread's Handler
		// replaces mHandler, and handlerScan later quits it.
		getplancode = newText;
		if (scanThread != null) {
			scanThread.quit();
		}
		scanThread = new HandlerThread("SaveThread", 3);
		scanThread.start();
		mHandler = new Handler(scanThread.getLooper());
		mHandler.post(getJsonRunnable);
	}

	/**
	 * Runs on the suggestion thread and sends the GetFixedNo request with the session fields and
	 * the prefix. The raw reply goes to handlerScan; any exception sends "网络异常" to
	 * exceptionHandler.
	 */
	private Runnable getJsonRunnable = new Runnable() {
		public void run() {
			try {
				requestParam = new ArrayList<NameValuePair>();
				requestParam.add(new BasicNameValuePair("Action",
						"GetFixedNo"));
				requestParam.add(new BasicNameValuePair("AccountCode",
						mAccountCode));
				requestParam.add(new BasicNameValuePair("UserCode", mUserCode));
				requestParam.add(new BasicNameValuePair("UserPassword",
						mPassword));
				requestParam.add(new BasicNameValuePair("SessionKey",
						mSessionKey));
				requestParam.add(new BasicNameValuePair("FixedNo",
						getplancode));

				String result = client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx",
						mServerAddressIp, mServerAddressPort), requestParam, NewCustomProductsPreSaleSiteReceiptActivity.this);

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
	 * Shared error path for every background request. It closes the progress dialog, clears and
	 * quits the looper in mHandler, and toasts the message from the "message" key.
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
				ToastUtil.showShortToast(getApplicationContext(), message);
				break;
			}
		}
	};

	/**
	 * Handles suggestion replies. On Status 0 the "Result" array of objects is mapped to their
	 * FixedNo strings and set as the auto-complete adapter. Status -4, -990, -3 or -2 opens the
	 * re-login dialog, and any other status toasts the server message.
	 */
	@SuppressLint("HandlerLeak")
	Handler handlerScan = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 0:
				Bundle b = msg.getData();
				String result = b.getString("Result");
				if (mHandler != null) {
					mHandler.removeCallbacksAndMessages(null);
					mHandler.getLooper().quit();
				}

				try {
					JSONObject jo = new JSONObject(result);
					int status = jo.optInt("Status");
					String message = jo.getString("Message");
					if (status == 0) {
						JSONArray array = jo.getJSONArray("Result");
						suggest = new ArrayList<String>();
						for (int i = 0; i < array.length(); i++) {
							suggest.add(array.getJSONObject(i).getString("FixedNo"));
						}
						aAdapter = new ArrayAdapter<String>(
								getApplicationContext(), R.layout.autocompeltetextview_item,
								suggest);
						productpresalecode.setAdapter(aAdapter);
						aAdapter.notifyDataSetChanged();
						tReceiptSum.setEnabled(true);
						// 重新登录
					} else if (status == -4 || status==-990 || status==-3 || status==-2) {
						AlertAnimateUtil.showReLoginDialog(NewCustomProductsPreSaleSiteReceiptActivity.this, "异常登录", message);
					} else {
						ToastUtil.showShortToast(
								NewCustomProductsPreSaleSiteReceiptActivity.this, message);
					}
				} catch (Exception e) {
					ProcessDialogUtils.closeProgressDilog();
					e.printStackTrace();
					ToastUtil.showShortToast(
							NewCustomProductsPreSaleSiteReceiptActivity.this, "网络异常");
				}
				break;
			}
		}
	};

	/**
	 * Handles the order-load reply posted by DataRunnable. It closes the progress dialog and quits
	 * the load thread's looper before parsing.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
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
					int status = jo.optInt("Status");
					String message = jo.getString("Message");
					if (status == 0) {
						prereceiptlayout.setVisibility(View.VISIBLE);

						// On Status 0, "Result" is itself a JSON string holding two arrays.
						// "Table" holds header rows and "Table1" holds detail lines.
						JSONObject js =  new JSONObject(jo.getString("Result"));
						String firsttable = js.getString("Table");
						String secoundtable = js.getString("Table1");
						JSONArray firstArraytable = new JSONArray (firsttable);
						JSONArray secoundArraytable = new JSONArray (secoundtable);

						if(!(firstArraytable==null || firstArraytable.length()==0)){

							// The header loop stops at the first row with ReceiptFlag true.
							// Otherwise each row overwrites the views and fields, so with several
							// rows the last one wins.
							boolean receipted = false;
							for(int i =0;i<firstArraytable.length();i++){
								JSONObject json = firstArraytable.getJSONObject(i);
								receipted = json.optBoolean("ReceiptFlag");
								if(receipted)break;

								tCustomerName.setText(json.optString("CustomerName"));
								tFixedNo.setText(json.optString("FixedNo"));

								// Amounts are shown only when present, parsed as doubles and
								// formatted through NumberUtil.DoubleToString.
								if(json.has("Receivables")){
									tReceivables.setText(NumberUtil.DoubleToString(new Double(json.optString("Receivables"))));
								}
								if(json.has("ReceiptedAmount")){
									tReceiptedAmount.setText(NumberUtil.DoubleToString(new Double(json.optString("ReceiptedAmount"))));
								}
								if(json.has("ReceiptSum")){
									tReceiptSum.setText(NumberUtil.DoubleToString(new Double(json.optString("ReceiptSum"))));
								}
								tTelephone.setText(json.optString("Telephone"));
								tSalesMan.setText(json.optString("SalesMan"));

								FixedID = json.optString("FixedID");
								FixedNo = json.optString("FixedNo");
								ArrangementNo = json.optString("ArrangementNo");
								ArrangementID = json.optString("ArrangementID");
								CustomerID = json.optString("CustomerID");
								CustomerCode = json.optString("CustomerCode");
								CustomerName = json.optString("CustomerName");
								Contacts = json.optString("Contacts");
								Telephone = json.optString("Telephone");
								Address = json.optString("Address");
								ContractNumber = json.optString("ContractNumber");
								BusinessOrganization = json.optString("BusinessOrganization");
								SalesMan = json.optString("SalesMan");
								Receivables = json.optString("Receivables");
								ReceivablesType = json.optString("ReceivablesType");
								ReceiptedAmount = json.optString("ReceiptedAmount");
								ReceiptSum = json.optString("ReceiptSum");
								Remarks = json.optString("Remarks");
							}
							// An order that already has a receipt is rejected. The number, the
							// flag and the body are reset, and nothing from Table1 is loaded.
							if(receipted){
								ToastUtil.showShortToast(
										NewCustomProductsPreSaleSiteReceiptActivity.this, "该单已经回执");
								scancheck = false;
								productpresalecode.setText("");
								sproductpresalecode = "";
								prereceiptlayout.setVisibility(View.GONE);
								clearData();
								return;
							}

							for(int i =0;i<secoundArraytable.length();i++){
								JSONObject jsonData =  secoundArraytable.getJSONObject(i);

								NewCustomerProductPreSaleReceiptInfo info = new NewCustomerProductPreSaleReceiptInfo();
								info.setDetailID(jsonData.optString("DetailID"));
								info.setFixedID(jsonData.optString("FixedID"));
								info.setOrderDetailID(jsonData.optString("OrderDetailID"));
								info.setCodeID(jsonData.optString("CodeID"));
								info.setCode(jsonData.optString("Code"));
								info.setCodeID(jsonData.optString("CodeID"));
								info.setOnlyCode(jsonData.optString("OnlyCode"));
								info.setBrandID(jsonData.optString("BrandID"));
								info.setBrandName(jsonData.optString("BrandName"));
								info.setKindID(jsonData.optString("KindID"));
								info.setKindName(jsonData.optString("KindName"));
								info.setVarietyID(jsonData.optString("VarietyID"));
								info.setVarietyName(jsonData.optString("VarietyName"));
								info.setSeriesID(jsonData.optString("SeriesID"));
								info.setSeriesName(jsonData.optString("SeriesName"));
								info.setUnitID(jsonData.optString("UnitID"));
								info.setUnitName(jsonData.optString("UnitName"));
								info.setPackage(jsonData.optString("Package"));

                                // Weight and area are re-formatted to six decimals, so "2.5"
                                // becomes "2.500000". An empty value makes parseDouble throw,
                                // which the catch below reports as "网络异常".
                                String weight = jsonData.optString("Weight");
                                weight = String.format("%.6f",Double.parseDouble(weight));
								info.setWeight(weight);

                                String acreage = jsonData.optString("Acreage");
								acreage = String.format("%.6f",Double.parseDouble(acreage));
								info.setAcreage(acreage);
								info.setGoodsName(jsonData.optString("GoodsName"));
								info.setExpandAttribute(jsonData.optString("ExpandAttribute"));
								info.setExpandAttribute2(jsonData.optString("ExpandAttribute2"));
								info.setReceiptSpecification(jsonData.optString("ReceiptSpecification"));
								info.setReceiptRemarks(jsonData.optString("ReceiptRemarks"));

								listinfo.add(info);
							}

							// Saving is allowed only when at least one detail line was loaded.
							if(listinfo.size()!=0){
								scancheck = true;
							}

							adapterLoadData = new NewCustomerProductPreSaleLoadDataAdapter(
									NewCustomProductsPreSaleSiteReceiptActivity.this, listinfo);
							prelistview.setAdapter(adapterLoadData);

							// A freshly loaded order defaults to 完成 with stateId "1" and the slide
							// lock on, matching what the state dialog sets for that choice.
							tstate.setText("完成");
							stateId="1";
							
							if (adapterLoadData != null) {
								adapterLoadData.setSlidelock(true);
								adapterLoadData.notifyDataSetChanged();
							}

							// The receipt amount can be edited only when the receivable is above
							// zero.
							if(Double.parseDouble(Receivables)>0){
								tReceiptSum.setEnabled(true);
							}else{
								tReceiptSum.setEnabled(false);
							}

						}else{
							// An empty or missing header table counts as a failed load and only
							// shows a toast.
							ToastUtil.showShortToast(
									NewCustomProductsPreSaleSiteReceiptActivity.this, "加载数据失败");
						}

						// 重新登录
					} else if (status == -4 || status==-990 || status==-3 || status==-2) {
						AlertAnimateUtil.showReLoginDialog(NewCustomProductsPreSaleSiteReceiptActivity.this, "异常登录", message);
					} else {
						ToastUtil.showShortToast(
								NewCustomProductsPreSaleSiteReceiptActivity.this, message);
					}
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtil.showShortToast(NewCustomProductsPreSaleSiteReceiptActivity.this,
							"网络异常");
				}

				break;
			}
		}
	};

	/**
	 * 判断数字格式是否错误
	 * @param s
	 * @return
	 */
	private boolean Formate(String s) {
		// Any string that Double.parseDouble accepts passes. Anything else shows a format toast
		// and returns false, and the caller then clears the field.
		try {
			Double.parseDouble(s);
			return true;
		} catch (Exception e) {
			ToastUtil.showShortToast(
					NewCustomProductsPreSaleSiteReceiptActivity.this,
					"数字格式错误，请重新输入");
			return false;
		}
	}

	/**
	 * 加载数据前清空全局变量
	 */
	private void clearData(){
		// Resets the location, every header field, the views and the payment choice before a new
		// order, after an already-receipted order and after a save.
		paresalebody.setVisibility(View.GONE);

		slocation = "";
		locationview.setText("");

		FixedID = "";
		FixedNo = "";
		ArrangementNo = "";
		ArrangementID = "";
		CustomerID = "";
		CustomerCode = "";
		CustomerName = "";
		Contacts = "";
		Telephone = "";
		Address = "";
		ContractNumber = "";
		BusinessOrganization = "";
		SalesMan = "";
		ReceiptFlag = "";
		ReceiptStatus = "";
		Receivables = "";
		ReceivablesType = "";
		ReceiptedAmount = "";
		ReceiptSum = "";
		Remarks = "";

		tCustomerName.setText("");
		tFixedNo.setText("");
		tReceivables.setText("");
		tReceiptedAmount.setText("");
		tReceiptSum.setText("");
		tstate.setText("");
		tTelephone.setText("");
		tSalesMan.setText("");
		preaccounts.setText("");

		SettlementType = "";
		SettlementTypeName = "";
		// The amount to send resets to "0" rather than empty, matching the placeholder used by the
		// amount box.
		ReceivableSum = "0";
		ExistsHandlingFee = "";
		earnestFee = "";
		remarks = "";

		// Detail lines are cleared only once an adapter exists, because the adapter is first
		// created by a successful load.
		if(adapterLoadData!=null) {
			listinfo.clear();
			adapterLoadData.notifyDataSetChanged();
		}

        // Selected photos are dropped together with the order, and the grid is refreshed to show
        // the empty list.
        if(Bimp.tempSelectBitmap != null && Bimp.tempSelectBitmap.size()>0) {
            Bimp.tempSelectBitmap.clear();
            adapterGrid.notifyDataSetChanged();
        }

	}

	/**
	 * Uploads the attachments of one detail line. Each map supplies "path" and "filename", and the
	 * file is compressed before the SaveImg post. A null reply is skipped. On Status 0 the
	 * returned path and the file name are appended with trailing commas. Another status shows a
	 * toast and stops the loop. An exception is rethrown, and SaveRunnable's catch turns it into a
	 * network error message.
	 */
	private void UploadFile(List<Map<String, Object>> list){
		filePathBufferList = new StringBuffer();
		filePathBufferListname = new StringBuffer();
		for (Map<String, Object> m : list) {
			String localpath = (String) m.get("path");
			String filename = (String) m.get("filename");
			try {
				HashMap<String, String> map = new HashMap<>();
				map.put("Action", "SaveImg");
				map.put("AccountCode", mAccountCode);
				map.put("UserCode", mUserCode);
				map.put("UserPassword", mPassword);
				map.put("SessionKey", mSessionKey);
				String jsonstr = client
						.postFile(
								BitmapUtils.compressImage(localpath).getAbsolutePath(),
								String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp,mServerAddressPort),
								NewCustomProductsPreSaleSiteReceiptActivity.this, map);
				
				if (jsonstr == null) {
					continue;
				}
				JSONObject jo = new JSONObject(jsonstr);
				int status = jo.optInt("Status");
				if (status == 0) {
					String fpath = jo.optString("Result");
					if (fpath != null) {
						filePathBufferList.append(fpath);
						filePathBufferList.append(",");
						filePathBufferListname.append(filename);
						filePathBufferListname.append(",");
					}
				} else {
					ToastUtil.showShortToast(NewCustomProductsPreSaleSiteReceiptActivity.this, "文件上传失败");

					ProcessDialogUtils.closeProgressDilog();
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * Uploads every selected photo from its original path with the SaveImg action and collects the
	 * returned paths comma-separated. On a bad status or an exception it reports through
	 * exceptionHandler and sets imagePathBufferList to null, which SaveRunnable checks to abort
	 * the save.
	 */
	private void upLoadImg() {
		imagePathBufferList = new StringBuffer();
		for (ImageItem imageItem : Bimp.tempSelectBitmap) {
			String localpath = imageItem.getImagePath();
			try {
				HashMap<String, String> map = new HashMap<>();
				map.put("Action", "SaveImg");
				map.put("AccountCode", mAccountCode);
				map.put("UserCode", mUserCode);
				map.put("UserPassword", mPassword);
				map.put("SessionKey", mSessionKey);
				String jsonstr = client.postFile(localpath,String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp,
						mServerAddressPort), NewCustomProductsPreSaleSiteReceiptActivity.this, map);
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
					Message m = new Message();
					m.what = 0;
					m.setData(b);
					exceptionHandler.sendMessage(m);
					imagePathBufferList = null;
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
				imagePathBufferList = null;
				break;
			}
		}
	}

	//加载数据
	private void loadData(){
		// Starts a new load thread, stores its Handler in mHandler and shows the progress dialog.
		// The dialog is closed by handler or exceptionHandler.
		handlerThread = new HandlerThread("DataThread",1);
		handlerThread.start();
		mHandler = new Handler(handlerThread.getLooper());
		ProcessDialogUtils.showProcessDialog(NewCustomProductsPreSaleSiteReceiptActivity.this);
		mHandler.post(DataRunnable);
	}

	/**
	 * 加载数据
	 */
	private Runnable DataRunnable = new Runnable() {
		// Sends GetFixedForNewReceipt for sproductpresalecode and forwards the raw reply to
		// handler with what 0. Failures go to exceptionHandler with "网络异常".
		public void run() {
			try {
				requestParam = new ArrayList<NameValuePair>();
				requestParam.add(new BasicNameValuePair("Action",
						"GetFixedForNewReceipt"));
				requestParam.add(new BasicNameValuePair("AccountCode",
						mAccountCode));
				requestParam.add(new BasicNameValuePair("UserCode", mUserCode));
				requestParam.add(new BasicNameValuePair("UserPassword",
						mPassword));
				requestParam.add(new BasicNameValuePair("SessionKey",
						mSessionKey));
				requestParam.add(new BasicNameValuePair("FixedNo",
						sproductpresalecode));
				String result = client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx",
						mServerAddressIp, mServerAddressPort), requestParam, NewCustomProductsPreSaleSiteReceiptActivity.this);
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
	 * 收款方式下拉列表
	 */
	private void showltDialog() {
		// Shows the payment-method picker. It reuses mDialog with the dialog_choose layout and
		// fills it from Comment.payTypeInfoLists, which handlerPay has just filled.
		if (mDialog == null) {
			mDialog = new AlertDialog.Builder(this).create();
		}

		mDialog.setCanceledOnTouchOutside(false);
		View view = LayoutInflater.from(this).inflate(
				R.layout.dialog_choose, null);

		mDialog.show();
		mDialog.setContentView(view);
		mDialog.getWindow().setGravity(Gravity.CENTER);
		mDialog.getWindow().setLayout(getWindowManager().getDefaultDisplay().getWidth(),getWindowManager().getDefaultDisplay().getHeight());
		mDialog.setCanceledOnTouchOutside(true);
		listSearch = (ListView) view.findViewById(R.id.select_list);
		etSearch = (EditText) view.findViewById(R.id.et_search);
		mDialog.getWindow().setWindowAnimations(R.style.bottom_up_animation);
		// Clearing FLAG_ALT_FOCUSABLE_IM lets the search box in the dialog bring up the soft
		// keyboard.
		mDialog.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

		// The list shown starts as the full list. Comment.payTypeInfos always holds the list
		// currently displayed.
		Comment.payTypeInfos = Comment.payTypeInfoLists;

		PayTypeInfoAdapter adapter = new PayTypeInfoAdapter(
				NewCustomProductsPreSaleSiteReceiptActivity.this, Comment.payTypeInfos);
		listSearch.setAdapter(adapter);

		etSearch.addTextChangedListener(new TextWatcher() {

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

				listPayTypeInfos = new ArrayList<PayTypeInfo>();

				// Each entry matches when the typed text occurs in its name, remarks, receivable
				// sum and earnest fee joined together. Empty text matches every entry, because
				// indexOf("") is 0.
				for (int i = 0; i < Comment.payTypeInfoLists.size(); i++) {

					String code = Comment.payTypeInfoLists.get(i)
							.getSettlementTypeName().toString()
							+ Comment.payTypeInfoLists.get(i).getRemarks()
									.toString()
							+ Comment.payTypeInfoLists.get(i).getReceivableSum()
									.toString()
							+ Comment.payTypeInfoLists.get(i).getEarnestFee().toString();

					if (code.indexOf(etSearch.getText().toString()) >= 0) {
						listPayTypeInfos.add(Comment.payTypeInfoLists.get(i));
					}
				}

				Comment.payTypeInfos = listPayTypeInfos;

				PayTypeInfoAdapter adapter = new PayTypeInfoAdapter(
						NewCustomProductsPreSaleSiteReceiptActivity.this, Comment.payTypeInfos);
				listSearch.setAdapter(adapter);
			}
		});

		listSearch.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				// The position is looked up in Comment.payTypeInfos, the filtered list on screen,
				// so it points to the row the user tapped even after a search.
				SettlementType = String.valueOf(Comment.payTypeInfos
						.get(position).getSettlementType());
				SettlementTypeName = Comment.payTypeInfos.get(position)
						.getSettlementTypeName();
				preaccounts.setText(SettlementTypeName);
				ExistsHandlingFee = String.valueOf(Comment.payTypeInfos
						.get(position).isExistsHandlingFee());
				earnestFee = String.valueOf(Comment.payTypeInfos.get(position)
						.getEarnestFee());
				remarks = Comment.payTypeInfos.get(position).getRemarks();

				// The fetched list is emptied after a choice, so the next tap on the payment row
				// fetches the methods again.
				Comment.payTypeInfoLists.clear();
				mDialog.dismiss();

			}
		});

	}

	/**
	 * 收款方式下拉列表
	 */
	private Runnable PayRunnable = new Runnable() {
		// Sends GetReceivableWay with the session fields and forwards the raw reply to handlerPay.
		// Failures go to exceptionHandler.
		public void run() {
			try {
				requestParam = new ArrayList<NameValuePair>();
				requestParam.add(new BasicNameValuePair("Action",
						"GetReceivableWay"));
				requestParam.add(new BasicNameValuePair("AccountCode",
						mAccountCode));
				requestParam.add(new BasicNameValuePair("UserCode", mUserCode));
				requestParam.add(new BasicNameValuePair("UserPassword",
						mPassword));
				requestParam.add(new BasicNameValuePair("SessionKey",
						mSessionKey));
				String result = client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx",
						mServerAddressIp, mServerAddressPort), requestParam, NewCustomProductsPreSaleSiteReceiptActivity.this);
				Bundle b = new Bundle();
				b.putString("Result", result);
				Message m = new Message();
				m.what = 0;
				m.setData(b);
				handlerPay.sendMessage(m);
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

	/**
	 * Parses the payment methods into PayTypeInfo objects. It uses strict getters, so a missing
	 * key makes the whole reply fail with "网络异常". On success the list goes into
	 * Comment.payTypeInfoLists and the picker opens.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handlerPay = new Handler() {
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
					int status = jo.optInt("Status");
					String message = jo.getString("Message");
					if (status == 0) {
						JSONArray array = jo.getJSONArray("Result");

						payTypeInfos = new ArrayList<PayTypeInfo>();
						for (int i = 0; i < array.length(); i++) {
							JSONObject json = array.getJSONObject(i);
							PayTypeInfo info = new PayTypeInfo();
							info.setSettlementType(json.getInt("SettlementType"));
							info.setSettlementTypeName(json
									.getString("SettlementTypeName"));
							info.setReceivableSum(json.getDouble("ReceivableSum"));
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

						// 重新登录
					} else if (status == -4 || status==-990 || status==-3 || status==-2) {
						AlertAnimateUtil.showReLoginDialog(NewCustomProductsPreSaleSiteReceiptActivity.this, "异常登录", message);
					} else {
						ToastUtil
								.showShortToast(
										NewCustomProductsPreSaleSiteReceiptActivity.this,
										message);
					}
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtil
							.showShortToast(
									NewCustomProductsPreSaleSiteReceiptActivity.this,
									"网络异常");
				}
				break;
			}
		}
	};

	//保存信息
	private void SaveInfo(){
		// Starts the save thread, stores its Handler in mHandler and shows the progress dialog.
		// handlerSave or exceptionHandler closes the dialog.
		saveHandler = new HandlerThread("SaveThread", 2);
		saveHandler.start();
		mHandler = new Handler(saveHandler.getLooper());
		ProcessDialogUtils.showProcessDialog(NewCustomProductsPreSaleSiteReceiptActivity.this);
		mHandler.post(SaveRunnable);
	}

	/**
	 * 保存数据
	 */
	private Runnable SaveRunnable = new Runnable() {
		// Runs on the save thread. It builds the SaveFixedReceipt request from the header fields,
		// one JSON object per detail line, optional earnest data and uploaded photos. Every upload
		// finishes before the final post is sent.
		public void run() {
			try {
				requestParam = new ArrayList<NameValuePair>();
				requestParam.add(new BasicNameValuePair("Action",
						"SaveFixedReceipt"));
				requestParam.add(new BasicNameValuePair("AccountCode",
						mAccountCode));
				requestParam.add(new BasicNameValuePair("UserCode", mUserCode));
				requestParam.add(new BasicNameValuePair("UserPassword",
						mPassword));
				requestParam.add(new BasicNameValuePair("SessionKey",
						mSessionKey));

				// 添加参数
				requestParam.add(new BasicNameValuePair("FixedID", FixedID));
				requestParam
						.add(new BasicNameValuePair("ArrangementID", ArrangementID));
				requestParam.add(new BasicNameValuePair("Position", locationview.getText().toString()));
				requestParam.add(new BasicNameValuePair("LicenseCode", licenseCode));
				// 回执单数据
				JSONArray aJsonArray = new JSONArray();
				// The receipt header is sent as a one-element JSON array under ReceiptData.
				JSONObject aJsonObject = new JSONObject();
				aJsonObject.put("CustomerID", CustomerID + "");
				aJsonObject
						.put("BusinessOrganization", BusinessOrganization);
				aJsonObject.put("Remarks", Remarks);
				aJsonObject.put("SalesMan", SalesMan);
				aJsonObject.put("ReceiptStatus", stateId);//服务状态
				aJsonObject.put("ReceivableSum", ReceivableSum);//收款合计金额
				aJsonObject.put("SettlementType", SettlementType);
				aJsonArray.put(aJsonObject);
				String ReceiptData = aJsonArray.toString();
				requestParam
						.add(new BasicNameValuePair("ReceiptData", ReceiptData));

				// 回执单明细数据
				JSONArray jsonArray = new JSONArray();
				// Reads the adapter's list, which is the same list as listinfo, so edits made in
				// the list rows are sent.
				for (NewCustomerProductPreSaleReceiptInfo item : adapterLoadData
						.getMlist()) {
					// 回执单明细数据
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("FixedDetailID", item.getDetailID());
					jsonObject.put("ReceiptSpecification", item.getReceiptSpecification());
					jsonObject.put("ReceiptRemarks", item.getReceiptRemarks());
					// A detail line with attachments uploads them first. If no upload returned a
					// path, the save stops and reports "文件上传失败" instead of posting.
					if (item.getListmap() != null) {

						UploadFile(item.getListmap());
						String pathList = filePathBufferList.toString();
						String nameList = filePathBufferListname.toString();
						if (pathList.length() == 0) {
							Bundle b = new Bundle();
							b.putString("message", "文件上传失败");
							Message m = new Message();
							m.what = 0;
							m.setData(b);
							exceptionHandler.sendMessage(m);
							return;
						}
						// Drops the trailing comma left by UploadFile, so "a,b," becomes "a,b".
						pathList = pathList.substring(0, pathList.length() - 1);
						nameList = nameList.substring(0, nameList.length() - 1);
						jsonObject.put("FilePath", pathList);
						jsonObject.put("FileName", nameList);
						requestParam.add(new BasicNameValuePair("FileName", pathList));
						requestParam.add(new BasicNameValuePair("FilePath", nameList));
					}

					jsonObject.put("SettlementType", SettlementType);
					jsonArray.put(jsonObject);
				}
				String ReceiptDetailData = jsonArray.toString();
				requestParam.add(new BasicNameValuePair("ReceiptDetailData",
						ReceiptDetailData));

				// 定金信息
				if (SettlementType == null || SettlementType.length() ==0) {
					// With no payment method chosen, ReceiptEarnestData is sent empty. Otherwise
					// it is a one-element array with the amount, the method, the fee and the
					// remarks.
					requestParam.add(new BasicNameValuePair(
							"ReceiptEarnestData", ""));
				} else {
					String ReceiptEarnestData = "";
					JSONArray jsarray3 = new JSONArray();
					JSONObject json3 = new JSONObject();
					json3.put("ReceivableSum", ReceivableSum);
					json3.put("SettlementType", SettlementType);
					json3.put("EarnestFee", earnestFee + "");
					json3.put("Remarks", remarks + "");

					jsarray3.put(json3);
					ReceiptEarnestData = jsarray3.toString();
					requestParam.add(new BasicNameValuePair(
							"ReceiptEarnestData", ReceiptEarnestData));
				}

				// 图片上传
				if (Bimp.tempSelectBitmap != null
						&& Bimp.tempSelectBitmap.size() > 0) {

					// Photos are uploaded last. A null buffer means upLoadImg already reported the
					// error, so the save returns without posting.
					upLoadImg();
					if (imagePathBufferList == null) {
						return;
					}
					String imageList = imagePathBufferList.toString();
					// Drops the trailing comma from the joined photo paths before sending them as
					// ImagePath.
					imageList = imageList.substring(0, imageList.length() - 1);

					requestParam.add(new BasicNameValuePair("ImagePath",
							imageList));
				}

				// The final post's raw reply goes to handlerSave. Any exception thrown above,
				// including a rethrown upload failure, ends in the catch and reports "网络异常".
				String result = client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx",
						mServerAddressIp, mServerAddressPort), requestParam, NewCustomProductsPreSaleSiteReceiptActivity.this);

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
	 * Handles the save reply. On Status 0 the form is reset for the next order, and a screen
	 * opened with extras returns RESULT_CODE and finishes. A re-login status leaves the form as it
	 * is, and any other status also resets the form before showing the server message.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handlerSave = new Handler() {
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
					int status = jo.optInt("Status");
					String message = jo.getString("Message");
					if (status == 0) {
						scancheck=false;

						productpresalecode.setText("");
						sproductpresalecode="";
						prereceiptlayout.setVisibility(View.GONE);

                        clearData();

						// The amount field stays disabled until the next load enables it for an
						// order with a positive receivable.
						tReceiptSum.setEnabled(false);

						// Only a screen launched with extras hands the result back. It re-enables
						// the number box and returns RESULT_CODE both as the result code and as a
						// string extra.
						if(bundle!=null) {
                            productpresalecode.setEnabled(true);
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("RESULT_CODE", String.valueOf(RESULT_CODE));
                            intent.putExtras(bundle);
                            setResult(RESULT_CODE, intent);
                            finish();
                        }

						ToastUtil.showShortToast(NewCustomProductsPreSaleSiteReceiptActivity.this,
								message);
						// 重新登录
					} else if (status == -4 || status==-990 || status==-3 || status==-2) {
						AlertAnimateUtil.showReLoginDialog(NewCustomProductsPreSaleSiteReceiptActivity.this, "异常登录", message);
					} else {
                        // A failed save also discards the loaded order, so the user must load it
                        // again before retrying.
                        scancheck=false;

                        productpresalecode.setText("");
                        sproductpresalecode="";
                        prereceiptlayout.setVisibility(View.GONE);

                        clearData();
                        ToastUtil
                                .showShortToast(
                                        NewCustomProductsPreSaleSiteReceiptActivity.this,
                                        message);
					}
				} catch (Exception e) {
					ProcessDialogUtils.closeProgressDilog();
					e.printStackTrace();
					ToastUtil.showShortToast(
							NewCustomProductsPreSaleSiteReceiptActivity.this, "网络异常");
				}

				break;
			}
		}
	};

}
