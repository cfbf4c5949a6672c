/*
 * Builds an inventory-unfreeze document for a new or an existing record and saves it to the
 * server. A new record starts from the goods list passed in the launching intent. An existing one
 * is loaded by id through a detail request. The invoice layout is picked from a searchable dialog
 * filled by a separate request, and the list is shared with that dialog through static fields on
 * Comment. Saving checks every line's quantity and then posts synchronously on a short-lived
 * HandlerThread. The response goes back to the main-thread handler, which reports the outcome and
 * closes the screen on success.
 */
package com.tortenia.iboss.activity.inventory;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseActivity;
import com.tortenia.iboss.adapter.InvoiceStyleAdapter;
import com.tortenia.iboss.adapters.InventorySubmitUnfreezeProductListAdapter;
import com.tortenia.iboss.constant.Comment;
import com.tortenia.iboss.model.InventoryUnfrozenGoodsModel;
import com.tortenia.iboss.model.InvoiceStyleModel;
import com.tortenia.iboss.net.AsyncHttpResponseHandler;
import com.tortenia.iboss.net.RequestParams;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.CommonUtil;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.ToastUtil;
import com.tortenia.iboss.viewscroll.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubmitInventoryUnfreezeActivity extends IBossBaseActivity {
	/**
	 * Id of the unfreeze record being edited; it is read from the extras in both modes and is
	 * always sent with the save request.
	 */
	private String unfreezeId;
	/**
	 * Source freeze record id; it is only read and only sent when editFlag is false.
	 */
	private String freezeId;
	private String invoiceLayoutId;
	private String invoiceLayoutName;
	private String remarks;
	private Button btnSave;
	/**
	 * True when an existing unfreeze record is opened. This chooses between loading details from
	 * the server and using the goods list from the intent.
	 */
	private boolean editFlag;
	private NoScrollListView submitLst;
	private LinearLayout llInvoiceStyle;
	/**
	 * The lines shown and saved. It comes from the intent in create mode, or is rebuilt from
	 * Table1 in edit mode; it stays null if edit mode gets no detail rows.
	 */
	private List<InventoryUnfrozenGoodsModel> submitUnfreezeGoodsList;
	private InventorySubmitUnfreezeProductListAdapter adapter;
	private ImageView ivLeft;
	private TextView tvCenter;
	private EditText edtRemarks;
	private TextView tvInvoiceStyle;
	/**
	 * Form parameters for the blocking save post; a fresh list is built on every save run.
	 */
	private List<NameValuePair> requestParam;
	/**
	 * Layouts from the latest fetch. The same object is stored in Comment.invoiceStyle, so
	 * clearing it also clears the shared copy.
	 */
	private List<InvoiceStyleModel> invoiceStyleList;
	private List<InvoiceStyleModel> invoiceStyleFilterList;
	private AlertDialog mDialog;
	/**
	 * Layout id sent on save. It starts empty, is filled from the loaded header in edit mode, and
	 * is replaced when the user picks a layout.
	 */
	private String mInvoiceStyleId = "";
	/**
	 * A new worker thread is created per save click; its looper is quit both by the runnable and
	 * by the result handler.
	 */
	private HandlerThread handlerThread;
	private Handler mHandler;

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_submit_inventory_unfreeze);
	}

	@Override
	protected void findViewById() {
		ivLeft = (ImageView) findViewById(R.id.iv_left);
		tvCenter = (TextView) findViewById(R.id.tv_center);
		ivLeft.setVisibility(View.VISIBLE);
		tvCenter.setVisibility(View.VISIBLE);
		llInvoiceStyle = (LinearLayout) findViewById(R.id.llInvoiceStyle);
		tvInvoiceStyle = (TextView) findViewById(R.id.tvInvoiceStyle);
		btnSave = (Button) findViewById(R.id.submitOrder);
		edtRemarks = (EditText) findViewById(R.id.edtRemarks);
		submitLst = (NoScrollListView) findViewById(R.id.submit_orderLst);
		// Assumes the launching intent carries extras; editFlag and unfreezeId are read in both
		// modes.
		Bundle b = this.getIntent().getExtras();
		editFlag = b.getBoolean("editFlag");
		unfreezeId = b.getString("unfreezeId");

		// Edit mode fills the list asynchronously in loadDetailData. Create mode has its data at
		// once and binds it here.
		if (editFlag) {
			tvCenter.setText("编辑库存解冻");
			loadDetailData();
		} else {
			freezeId = b.getString("freezeId");
			tvCenter.setText("新建库存解冻");
			// The caller must put a serializable list under this key; a missing key leaves the
			// list null and a later save shows the no-goods toast.
			submitUnfreezeGoodsList = (List<InventoryUnfrozenGoodsModel>) b.getSerializable("unfreezeGoodsList");

			// In create mode this runs only once, from findViewById, so the adapter is normally
			// still null and gets created here.
			if (adapter == null) {
				adapter = new InventorySubmitUnfreezeProductListAdapter(this, submitUnfreezeGoodsList);
				submitLst.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Fetches the header and the detail rows of the unfreeze record. The progress dialog is closed
	 * before parsing, so a parse error still leaves the screen usable.
	 */
	private void loadDetailData() {
		ProcessDialogUtils.showProcessDialog(this);
		RequestParams params = new RequestParams();
		params.put("Action", "GetUnFreezeEditData");
		params.put("AccountCode", mAccountCode);
		params.put("UserCode", mUserCode);
		params.put("UserPassword", mPassword);
		params.put("SessionKey", mSessionKey);
		params.put("UnFreezeID", unfreezeId);

		// Asynchronous post; the callbacks below fill the fields, the views and the adapter once
		// the server replies.
		client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort), params,
				new AsyncHttpResponseHandler(this) {

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);

						ProcessDialogUtils.closeProgressDilog();
						try {
							JSONObject obj = new JSONObject(content);
							int status = obj.optInt("Status");
							String message = obj.optString("Message");

							// Status 0 carries Result with two tables: Table holds one header row
							// and Table1 holds one row per goods line.
							if (status == 0) {
								JSONObject resultObj = (JSONObject) obj.opt("Result");
								// 头信息
								JSONArray headArray = resultObj.optJSONArray("Table");
								if (headArray != null && headArray.length() > 0) {
									JSONObject headObj = (JSONObject) headArray.opt(0);
									// The loaded layout is also copied into mInvoiceStyleId, so
									// saving without picking a new layout keeps the current one.
									invoiceLayoutId = mInvoiceStyleId = headObj.optString("InvoiceLayoutID");
									invoiceLayoutName = headObj.optString("InvoiceLayoutName");
									remarks = headObj.optString("Remarks");

									if (!TextUtils.isEmpty(invoiceLayoutName)) {
										tvInvoiceStyle.setText(invoiceLayoutName);
									}

									if (!TextUtils.isEmpty(remarks)) {
										edtRemarks.setText(remarks);
									}
								}

								// 详细信息
								JSONArray detailArray = resultObj.optJSONArray("Table1");
								if (detailArray != null && detailArray.length() > 0) {
									// A new list replaces any earlier one, and a new adapter is
									// bound below instead of notifying the old one.
									submitUnfreezeGoodsList = new ArrayList<InventoryUnfrozenGoodsModel>();

									for (int i = 0; i < detailArray.length(); i++) {
										JSONObject detailObj = detailArray.optJSONObject(i);
										String code = detailObj.optString("Code");
										String codeId = detailObj.optString("CodeID");
										String onlyCode = detailObj.optString("OnlyCode");
										String brandName = detailObj.optString("BrandName");
										String kindName = detailObj.optString("KindName");
										String varietyName = detailObj.optString("VarietyName");
										String seriesName = detailObj.optString("SeriesName");
										String unitName = detailObj.optString("UnitName");
										String colorNumber = detailObj.optString("ColorNumber");
										// optInt and optDouble return 0 and NaN for missing keys,
										// so a missing DetailID becomes "0" and a missing Weight
										// becomes "NaN" after String.valueOf.
										int detailId = detailObj.optInt("DetailID");
										int freezeDetailId = detailObj.optInt("FreezeDetailID");
										int packageValue = detailObj.optInt("Package");
										double weight = detailObj.optDouble("Weight");
										double volume = detailObj.optDouble("Volume");
										int circulateType = detailObj.optInt("CirculateType");
										String circulateTypeName = detailObj.optString("GoodsCirculateTypeName");
										String gradeName = detailObj.optString("GradeName");
										String specification = detailObj.optString("Specification");
										double freezeQuantitys = detailObj.optDouble("FreezeQuantity");
										double unfreezeQuantity = detailObj.optDouble("UnFreezeQuantity");
										double allUnfreezeQuantity = detailObj.optDouble("ALLUnFreezeQuantity");
										int decimalPlaces = detailObj.optInt("DecimalPlaces");
										double acreage = detailObj.optDouble("Acreage");
										String remarks = detailObj.optString("Remarks");

										InventoryUnfrozenGoodsModel unfrozenGoodsModel = new InventoryUnfrozenGoodsModel();
										unfrozenGoodsModel.setDetailId(String.valueOf(detailId));
										unfrozenGoodsModel.setFreezeDetailId(String.valueOf(freezeDetailId));
										unfrozenGoodsModel.setCodeId(codeId);
										unfrozenGoodsModel.setCode(code);
										unfrozenGoodsModel.setOnlyCode(onlyCode);
										unfrozenGoodsModel.setBrandName(brandName);
										unfrozenGoodsModel.setKindName(kindName);
										unfrozenGoodsModel.setVarietyName(varietyName);
										unfrozenGoodsModel.setSeriesName(seriesName);
										unfrozenGoodsModel.setUnitName(unitName);
										unfrozenGoodsModel.setColorNumber(colorNumber);
										// Numbers are stored as strings. A double of 5 becomes
										// "5.0", and the save check parses it back with
										// Double.parseDouble.
										unfrozenGoodsModel.setPackageValue(String.valueOf(packageValue));
										unfrozenGoodsModel.setWeight(String.valueOf(weight));
										unfrozenGoodsModel.setVolume(String.valueOf(volume));
										unfrozenGoodsModel.setCirculateType(circulateType);
										unfrozenGoodsModel.setCirculateTypeName(circulateTypeName);
										unfrozenGoodsModel.setGradeName(gradeName);
										unfrozenGoodsModel.setVolume(String.valueOf(volume));
										unfrozenGoodsModel.setAcreage(String.valueOf(acreage));
										unfrozenGoodsModel.setSpecification(specification);
										// ALLUnFreezeQuantity is stored as the already-unfrozen
										// amount; the save check subtracts it from the frozen
										// amount.
										unfrozenGoodsModel.setOkUnfreezeQuantity(String.valueOf(allUnfreezeQuantity));
										unfrozenGoodsModel.setFreezeQuantity(String.valueOf(freezeQuantitys));
										unfrozenGoodsModel.setUnFreezeQuantity(String.valueOf(unfreezeQuantity));
										unfrozenGoodsModel.setDecimalPlaces(decimalPlaces);
										unfrozenGoodsModel.setRemarks(remarks);

										// 拆箱拆件
										CommonUtil.SetUnfreezeBoxAndPiece(
												Double.parseDouble(unfrozenGoodsModel.getUnFreezeQuantity()),
												unfrozenGoodsModel);

										submitUnfreezeGoodsList.add(unfrozenGoodsModel);
									}

									adapter = new InventorySubmitUnfreezeProductListAdapter(SubmitInventoryUnfreezeActivity.this,
											submitUnfreezeGoodsList);
									submitLst.setAdapter(adapter);
								}
							} else if (status == -4 || status == -990 || status == -3 || status == -2) {
								// These four status codes open the re-login dialog with the server
								// message; any other non-zero status only shows a toast.
								AlertAnimateUtil.showReLoginDialog(SubmitInventoryUnfreezeActivity.this, "异常登录", message);
							} else {
								ToastUtil.showShortToast(SubmitInventoryUnfreezeActivity.this, message);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						ToastUtil.showShortToast(SubmitInventoryUnfreezeActivity.this, "网络异常");
						ProcessDialogUtils.closeProgressDilog();
					}
				});
	}

	@Override
	protected void setTitleBar() {
	}

	@Override
	protected void setOnclick() {
		ivLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		btnSave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Each line must satisfy 0 < unfreeze <= frozen - already unfrozen. For example,
				// frozen 10 with 4 already unfrozen allows at most 6, so 7 is rejected with a
				// toast and nothing is sent.
				if (submitUnfreezeGoodsList != null && submitUnfreezeGoodsList.size() > 0) {
					for(int i=0;i<submitUnfreezeGoodsList.size();i++){
						InventoryUnfrozenGoodsModel unfrozenGoodsModel=submitUnfreezeGoodsList.get(i);
						String unfreezeQuantity=unfrozenGoodsModel.getUnFreezeQuantity();
						String freezeQuantity=unfrozenGoodsModel.getFreezeQuantity();
						String okUnfreezeQuantity=unfrozenGoodsModel.getOkUnfreezeQuantity();
						
						if(Double.parseDouble(unfreezeQuantity)<=0){
							Toast.makeText(getApplicationContext(), "解冻量不能小于等于0", Toast.LENGTH_SHORT).show();
							return;
						}
						if(Double.parseDouble(unfreezeQuantity)>(Double.parseDouble(freezeQuantity)-Double.parseDouble(okUnfreezeQuantity))){
							Toast.makeText(getApplicationContext(), "最大解冻量不能超过冻结数量-已解冻数量", Toast.LENGTH_SHORT).show();
							return;
						}
					}
				}
				
				// The empty check runs after the loop, which skips a null or empty list, so that
				// case reaches the no-goods toast here.
				if (submitUnfreezeGoodsList == null || submitUnfreezeGoodsList.size() == 0) {
					Toast.makeText(getApplicationContext(), "没有可解冻的商品", Toast.LENGTH_SHORT).show();
					return;
				}
				ProcessDialogUtils.showProcessDialog(SubmitInventoryUnfreezeActivity.this);
				// The second argument is the thread priority. The network call in saveRunnable
				// blocks, so it runs on this thread's looper and not on the UI thread.
				handlerThread=new HandlerThread("saveThread", 1);
				handlerThread.start();
				mHandler=new Handler(handlerThread.getLooper());
				mHandler.post(saveRunnable);
			}
		});

		llInvoiceStyle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				initInvoiceStyle();
			}
		});
	}
	
	/**
	 * Runs on the save HandlerThread. It builds the form with the goods lines serialized as a JSON
	 * array, posts it, and hands the raw reply to handler on the main thread.
	 */
	private Runnable saveRunnable=new Runnable() {
		
		@Override
		public void run() {
			try{
			requestParam = new ArrayList<>();
			requestParam.add(new BasicNameValuePair("Action", "SaveUnFreezeData"));
			requestParam.add(new BasicNameValuePair("AccountCode", mAccountCode));
			requestParam.add(new BasicNameValuePair("UserCode", mUserCode));
			requestParam.add(new BasicNameValuePair("UserPassword", mPassword));
			requestParam.add(new BasicNameValuePair("SessionKey", mSessionKey));
			// Only new records send FreezeID; edits send just UnFreezeID.
			if (!editFlag) {
				requestParam.add(new BasicNameValuePair("FreezeID", freezeId));
			}
			requestParam.add(new BasicNameValuePair("UnFreezeID", unfreezeId));
			requestParam.add(new BasicNameValuePair("InvoiceLayoutID", mInvoiceStyleId));
			requestParam.add(new BasicNameValuePair("Remarks", edtRemarks.getText().toString()));

			// The click handler has already made sure the list is non-empty, so this branch runs
			// and a message is always sent on success.
			JSONArray jsarray = new JSONArray();
			if (submitUnfreezeGoodsList != null && submitUnfreezeGoodsList.size() > 0) {
				for (int i = 0; i < submitUnfreezeGoodsList.size(); i++) {
					InventoryUnfrozenGoodsModel unfrozenGoodsModel = submitUnfreezeGoodsList.get(i);
					JSONObject jsonObject = new JSONObject();
					String codeId = unfrozenGoodsModel.getCodeId();
					String code = unfrozenGoodsModel.getCode();
					String freezeQuantity = unfrozenGoodsModel.getFreezeQuantity();
					String unfreezeQuantity = unfrozenGoodsModel.getUnFreezeQuantity();
					String remarks = unfrozenGoodsModel.getRemarks();
					String detailId = unfrozenGoodsModel.getDetailId();
					String freezeDetailId = unfrozenGoodsModel.getFreezeDetailId();

					jsonObject.put("FreezeQuantity", freezeQuantity);
					jsonObject.put("DetailID", detailId);
					jsonObject.put("FreezeDetailID", freezeDetailId);
					// The quantity to unfreeze now is sent under the OKUnFreezeQuantity key.
					jsonObject.put("OKUnFreezeQuantity", unfreezeQuantity);
					jsonObject.put("CodeID", codeId);
					jsonObject.put("Code", code);
					// A null line remark is sent as an empty string.
					jsonObject.put("Remarks", (remarks == null) ? "" : remarks);

					jsarray.put(jsonObject);
				}

				String freezeDetailData = jsarray.toString();
				requestParam.add(new BasicNameValuePair("FreezeDetailDataTable", freezeDetailData));

				String url = String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort);
				// Blocking overload that returns the response body as a string, which is why it
				// runs off the main thread.
				String result = client.post(url, requestParam, SubmitInventoryUnfreezeActivity.this);

				Bundle b = new Bundle();
				b.putString("Result", result);
				Message m = new Message();
				m.what = 0;
				m.setData(b);
				handler.sendMessage(m);
			}
			}catch(Exception e){
				e.printStackTrace();
				// Any failure while building or posting sends what 0 with a "message" key to
				// exceptionHandler, not to handler.
				Bundle b=new Bundle();
				b.putString("message", "网络异常");
				Message m=new Message();
				m.what=0;
				m.setData(b);
				exceptionHandler.sendMessage(m);
			}finally{
				// Stops this HandlerThread's looper after one run, whether the post worked or
				// failed, so each click's thread ends.
				Looper.myLooper().quit();
			}
			
		}
	};

	/**
	 * Created in a field initializer while the activity is built on the main thread, so
	 * handleMessage runs there and can touch views.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				ProcessDialogUtils.closeProgressDilog();
				String result = msg.getData().getString("Result");
				// Clears anything still queued for the save thread and quits its looper; this is
				// harmless if the runnable's finally already quit it.
				if(mHandler!=null){
					mHandler.removeCallbacksAndMessages(null);
					mHandler.getLooper().quit();
				}
				
				try {
					JSONObject jo = new JSONObject(result);
					int status = jo.optInt("Status");
					// getString throws JSONException when Message is absent; that case and a reply
					// that is not JSON both fall to the catch and show the network-error toast.
					String message = jo.getString("Message");

					if (status == 0) {
						ToastUtil.showShortToast(SubmitInventoryUnfreezeActivity.this, "保存成功");
						Intent intent = new Intent();
						// Result code 104 with an empty intent tells the caller the save
						// succeeded.
						setResult(104, intent);
						finish();
					} else if (status == -4 || status == -990 || status == -3 || status == -2) {
						AlertAnimateUtil.showReLoginDialog(SubmitInventoryUnfreezeActivity.this, "异常登录", message);
					} else {
						ToastUtil.showShortToast(SubmitInventoryUnfreezeActivity.this, message);
					}
				} catch (Exception e) {
					ProcessDialogUtils.closeProgressDilog();
					e.printStackTrace();
					ToastUtil.showShortToast(SubmitInventoryUnfreezeActivity.this, "网络异常");
				}
				break;
			}
		}
	};

	/**
	 * Fetches the invoice layouts on every click of the layout row and opens the picker; nothing
	 * is cached between clicks.
	 */
	private void initInvoiceStyle() {
		ProcessDialogUtils.showProcessDialog(this);
		RequestParams params = new RequestParams();
		params.put("Action", "GetInvoiceLayout");
		params.put("AccountCode", mAccountCode);
		params.put("UserCode", mUserCode);
		params.put("UserPassword", mPassword);
		params.put("SessionKey", mSessionKey);
		params.put("BeginLetterCode", "IVT016");

		client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort), params,
				new AsyncHttpResponseHandler(this) {

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						// Replaced on every fetch, so the picker always lists the latest server
						// data.
						invoiceStyleList = new ArrayList<InvoiceStyleModel>();

						try {
							JSONObject jsonObject = new JSONObject(content);
							if (jsonObject.getInt("Status") == 0) {
								JSONObject jsonResult = (JSONObject) jsonObject.opt("Result");
								JSONArray tableArray = (JSONArray) jsonResult.opt("Table");

								if (tableArray != null && tableArray.length() > 0) {
									for (int i = 0; i < tableArray.length(); i++) {
										JSONObject tableObj = tableArray.optJSONObject(i);
										int invoiceLayoutId = tableObj.optInt("InvoiceLayoutID");
										String invoiceLayoutName = tableObj.optString("InvoiceLayoutName");

										InvoiceStyleModel invoiceStyleModel = new InvoiceStyleModel();
										invoiceStyleModel.setInvoiceStyleId(String.valueOf(invoiceLayoutId));
										invoiceStyleModel.setInvoiceStyleName(invoiceLayoutName);
										invoiceStyleList.add(invoiceStyleModel);
									}

									// Published through the static Comment field, which showDialog
									// and its search filter read from.
									Comment.invoiceStyle = invoiceStyleList;
									// The picker opens only when the table has at least one row;
									// an empty table just closes the progress dialog.
									showDialog("1");
								}
							} else if (jsonObject.getInt("Status") == -4 || jsonObject.getInt("Status") == -990
									|| jsonObject.getInt("Status") == -3 || jsonObject.getInt("Status") == -2) {
								AlertAnimateUtil.showReLoginDialog(SubmitInventoryUnfreezeActivity.this, "异常登录",
										jsonObject.getString("Message"));
							} else {
								ToastUtil.showShortToast(SubmitInventoryUnfreezeActivity.this, jsonObject.getString("Message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Also reached after a JSONException, so the progress dialog closes on
						// every success callback.
						ProcessDialogUtils.closeProgressDilog();
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						ToastUtil.showShortToast(SubmitInventoryUnfreezeActivity.this, "网络异常");
						ProcessDialogUtils.closeProgressDilog();
					}
				});
	}

	@SuppressLint("InflateParams")
	private void showDialog(final String type) {
		// One dialog instance is reused, but a new view and new listeners are attached each time
		// it is shown.
		if (mDialog == null) {
			mDialog = new AlertDialog.Builder(this).create();
		}
		// The later call sets this to true, so a touch outside still cancels the dialog.
		mDialog.setCanceledOnTouchOutside(false);
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_choose, null);
		mDialog.show();
		mDialog.setContentView(view);
		mDialog.getWindow().setGravity(Gravity.CENTER);
		// Sets the dialog window to the full display width and height.
		mDialog.getWindow().setLayout(getWindowManager().getDefaultDisplay().getWidth(), getWindowManager().getDefaultDisplay().getHeight());
		mDialog.setCanceledOnTouchOutside(true);

		final ListView lvSelect = (ListView) view.findViewById(R.id.select_list);
		final EditText edtSearch = (EditText) view.findViewById(R.id.et_search);
		mDialog.getWindow().setWindowAnimations(R.style.bottom_up_animation);
		mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

		// Resets the shown list to the full fetched list, and also resets frozenReasonList, before
		// any filtering.
		Comment.invoiceStyleList = Comment.invoiceStyle;
		Comment.frozenReasonList = Comment.frozenReason;

		if (type.equals("1")) {
			InvoiceStyleAdapter invoiceAdapter = new InvoiceStyleAdapter(SubmitInventoryUnfreezeActivity.this, Comment.invoiceStyleList);
			lvSelect.setAdapter(invoiceAdapter);
		}

		edtSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				// Substring match on the layout name, case-sensitive through indexOf, always run
				// against the full Comment.invoiceStyle list.
				invoiceStyleFilterList = new ArrayList<InvoiceStyleModel>();
				if (type.equals("1")) {
					for (int i = 0; i < Comment.invoiceStyle.size(); i++) {
						if (Comment.invoiceStyle.get(i).getInvoiceStyleName().indexOf(edtSearch.getText().toString()) >= 0) {
							invoiceStyleFilterList.add(Comment.invoiceStyle.get(i));
						}
					}

					// The filtered list becomes Comment.invoiceStyleList, so a click position
					// below maps into the filtered list and not the full one.
					Comment.invoiceStyleList = invoiceStyleFilterList;
					InvoiceStyleAdapter invoiceAdapter = new InvoiceStyleAdapter(SubmitInventoryUnfreezeActivity.this,
							Comment.invoiceStyleList);
					lvSelect.setAdapter(invoiceAdapter);
				} 

			}
		});

		lvSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (type.equals("1")) {
					// The chosen name is shown and its id stored in mInvoiceStyleId, which
					// saveRunnable sends as InvoiceLayoutID.
					tvInvoiceStyle.setText(Comment.invoiceStyleList.get(position).getInvoiceStyleName());
					mInvoiceStyleId = Comment.invoiceStyleList.get(position).getInvoiceStyleId();
					// Both lists are emptied after a pick; without a filter they are the same
					// object. The next click on the layout row fetches again.
					Comment.invoiceStyleList.clear();
					invoiceStyleList.clear();
					mDialog.dismiss();
				}
			}
		});
	}
}
