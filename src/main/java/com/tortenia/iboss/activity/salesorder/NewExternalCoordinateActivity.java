/*
 * Screen for entering a new outsourced goods line on a sales order, or for viewing one that is
 * passed in as the "CartInfoModel" extra. On startup it fetches the outsourcing suppliers. Tapping
 * the position field fetches position numbers from the same web service, and each list is picked
 * from a searchable full-screen dialog. Text watchers cap the quantity and price values, and focus
 * changes derive the discount from the order price and the marked price. On save, the fields go
 * into a CartInfoModel returned with result 1001 for a passed-in line or 1000 for a new one.
 * loadData, run from setTitleBar, needs the views that findViewById binds.
 */
package com.tortenia.iboss.activity.salesorder;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseActivity;
import com.tortenia.iboss.adapter.StateAdapter;
import com.tortenia.iboss.constant.Comment;
import com.tortenia.iboss.model.CartInfoModel;
import com.tortenia.iboss.model.StateAndRankInfo;
import com.tortenia.iboss.net.AsyncHttpCilentUtil;
import com.tortenia.iboss.net.AsyncHttpResponseHandler;
import com.tortenia.iboss.net.RequestParams;
import com.tortenia.iboss.photo.util.EditInputFilter;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.ToastUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新增外协商品
 */

@SuppressLint("InflateParams")
public class NewExternalCoordinateActivity extends IBossBaseActivity {

	private ImageView ivBack;
	private TextView tvTitle;
	private RelativeLayout rlContent;

	private EditText etOnlyCode;// 唯一编码
	private EditText etGradeName;// 级别
	private EditText etSpecification;// 规格
	private EditText etColorNumber;// 色号
	/**
	 * tvSupplier shows the chosen supplier name; etPosition, despite its prefix, is a TextView
	 * holding the position number picked in the position dialog.
	 */
	private TextView tvSupplier, etPosition;// 供应商
	private EditText etGoodsCode;// 货品编码
	private EditText etGoodsBrand;// 品牌
	private EditText etGoodsType;// 种类
	private EditText etOrderNumber;// 订货数量
	private EditText etOrderPrice;// 订货金额单价
	private EditText etUnit;// 单位
	private EditText etPackage;// 包装
	private EditText etPrice;// 标价
	private EditText etGoodsVarieties;// 品种
	private EditText etGoodsSeries;// 系列
	private EditText etRemarks;// 备注
	private EditText etOrderCode;// 销售编码
	private EditText etDiscount;// 折扣
	private Button tvSave;// 保存

	/**
	 * Set only from the passed-in model in loadData; stays 0 for a new line and is copied
	 * unchanged into the saved model.
	 */
	private int CodeId;// 销售编码ID
	/**
	 * String form of the supplier id, seeded from preferences, then overwritten by the passed-in
	 * model or by a pick in the supplier dialog.
	 */
	private String mSupplierID;//供应商ID
	/**
	 * Stays 0 until a position is picked, so a line saved without a pick carries position id "0".
	 */
	private int mPositionID;//职位编号ID
	/**
	 * mSupplierList is filled by getSupplierList and backs the supplier dialog; mValueList is
	 * rebuilt by each loadUsePositions call.
	 */
	private ArrayList<StateAndRankInfo> mSupplierList, mValueList;// 供应商集合
	private ListView lvSelect;
	private EditText edtSearch;//职位编号 搜索
	/**
	 * Created once and reused each time the position dialog opens; only its content view is
	 * re-inflated.
	 */
	private AlertDialog mDialog;
	/**
	 * Holds the position entries matching the current search text, rebuilt on every keystroke.
	 */
	private ArrayList<StateAndRankInfo> valueInfoList;

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_new_external_coordinate);
	}

	@Override
	protected void findViewById() {
		ivBack = (ImageView) findViewById(R.id.iv_left);
		tvTitle = (TextView) findViewById(R.id.tv_center);
		rlContent = (RelativeLayout) findViewById(R.id.content);

		etOnlyCode = (EditText) findViewById(R.id.et_only_code);
		etGradeName = (EditText) findViewById(R.id.et_grade);
		etSpecification = (EditText) findViewById(R.id.et_specification);
		etColorNumber = (EditText) findViewById(R.id.et_color_number);
		tvSupplier = (TextView) findViewById(R.id.tv_supplier);
		// Restores the supplier saved by the last new-line save, so repeat entries default to it;
		// loadData overwrites this when a line is passed in.
		final String supplier = mPreferences.getString("supplier", "");
		tvSupplier.setText(supplier);
		mSupplierID = mPreferences.getString("supplierId", "");
		etGoodsCode = (EditText) findViewById(R.id.et_goods_code);
		etGoodsBrand = (EditText) findViewById(R.id.et_goods_brand);
		etGoodsType = (EditText) findViewById(R.id.et_goods_type);
		etOrderNumber = (EditText) findViewById(R.id.et_order_number);
		etOrderPrice = (EditText) findViewById(R.id.et_order_price);
		etUnit = (EditText) findViewById(R.id.et_unit);
		etPackage = (EditText) findViewById(R.id.et_package);
		etPrice = (EditText) findViewById(R.id.et_price);
		etPosition = (TextView) findViewById(R.id.et_position);
		etGoodsVarieties = (EditText) findViewById(R.id.et_goods_varieties);
		etGoodsSeries = (EditText) findViewById(R.id.et_goods_series);
		etRemarks = (EditText) findViewById(R.id.et_remarks);
		etOrderCode = (EditText) findViewById(R.id.et_order_code);
		// The sales code can't be typed; it only ever comes from the passed-in model.
		etOrderCode.setEnabled(false);
		etDiscount = (EditText) findViewById(R.id.et_discount);
		tvSave = (Button) findViewById(R.id.btn_save);
		// Quantity and discount use EditInputFilter(2) while both prices use EditInputFilter(4),
		// matching the 999999.99 and 999999.9999 caps the watchers below apply; every one is also
		// capped at 100 characters.
		etOrderNumber.setFilters(new InputFilter[]{new EditInputFilter(2),
				new InputFilter.LengthFilter(100)});
		etOrderPrice.setFilters(new InputFilter[]{new EditInputFilter(4),
				new InputFilter.LengthFilter(100)});
		etPrice.setFilters(new InputFilter[]{new EditInputFilter(4),
				new InputFilter.LengthFilter(100)});
		etDiscount.setFilters(new InputFilter[]{new EditInputFilter(2),
				new InputFilter.LengthFilter(100)});
		// Fetched once here, so the supplier dialog shows whatever has arrived by the time it is
		// opened.
		getSupplierList();
	}

	@Override
	protected void setOnclick() {
		tvSupplier.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showltDialog();
			}
		});
		etPosition.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadUsePositions();
			}
		});
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// When the unique code loses focus it is copied into the goods code, replacing anything
		// typed there before.
		etOnlyCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				if (!hasFocus) {
					etGoodsCode.setText(etOnlyCode.getText().toString());
				}
			}
		});
		etOrderNumber.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence charSequence, int arg1, int arg2, int arg3) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Values above the cap are replaced by the cap with the caret moved to the end.
				// The setText re-runs this watcher, but the cap itself is not above the limit, so
				// it stops after one pass.
				if (s != null && s.toString().length() > 0
						&& Double.valueOf(s.toString()) > 999999.99) {
					ToastUtil.showShortToast(NewExternalCoordinateActivity.this,
							"最大数量不能超过999999.99");
					etOrderNumber.setText("999999.99");
					etOrderNumber.setSelection("999999.99".length());
				}
			}
		});
		etPrice.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Same capping as the quantity watcher, but for the marked price with four
				// decimals.
				if (s != null && s.toString().length() > 0
						&& Double.valueOf(s.toString()) > 999999.9999) {
					ToastUtil.showShortToast(NewExternalCoordinateActivity.this,
							"最大金额不能超过999999.9999");
					etPrice.setText("999999.9999");
					etPrice.setSelection("999999.9999".length());
				}
			}
		});
		etOrderPrice.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Same four-decimal cap, applied to the order unit price.
				if (s != null && s.toString().length() > 0
						&& Double.valueOf(s.toString()) > 999999.9999) {
					ToastUtil.showShortToast(NewExternalCoordinateActivity.this,
							"最大金额不能超过999999.9999");
					etOrderPrice.setText("999999.9999");
					etOrderPrice.setSelection("999999.9999".length());
				}
			}
		});
		etOrderNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Once a quantity is entered and focus leaves, blank prices default to "0.00", so
				// the later price checks and discount math see a number.
				if (!hasFocus && !TextUtils.isEmpty(etOrderNumber.getText().toString())) {
					if (TextUtils.isEmpty(etPrice.getText().toString()))
						etPrice.setText("0.00");
					if (TextUtils.isEmpty(etOrderPrice.getText().toString()))
						etOrderPrice.setText("0.00");
				}
			}
		});
		etOrderPrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Discount is the order price over the marked price, as a percentage to two
				// places. For example, order price 80 and marked price 100 give 0.8, shown as
				// "80.00". A marked price of zero is skipped to avoid dividing by zero.
				if (!hasFocus && !TextUtils.isEmpty(etOrderPrice.getText())
						&& !TextUtils.isEmpty(etPrice.getText())
						&& Double.valueOf(etPrice.getText().toString()) != 0) {
					double result = Double.valueOf(etOrderPrice.getText().toString())
							/ Double.valueOf(etPrice.getText().toString());
					etDiscount.setText(String.format("%.2f", 100 * result));
				}
			}
		});
		etPrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Mirrors the order-price listener, so whichever of the two price fields loses
				// focus last sets the discount.
				if (!hasFocus && !TextUtils.isEmpty(etOrderPrice.getText())
						&& !TextUtils.isEmpty(etPrice.getText())
						&& Double.valueOf(etPrice.getText().toString()) != 0) {
					double result = Double.valueOf(etOrderPrice.getText().toString())
							/ Double.valueOf(etPrice.getText().toString());
					etDiscount.setText(String.format("%.2f", 100 * result));
				}
			}
		});
		tvSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Checks run in order and only the first failure is toasted. The order unit price
				// is not required, and quantity must parse above zero.
				if (TextUtils.isEmpty(tvSupplier.getText().toString())) {
					ToastUtil.showShortToast(NewExternalCoordinateActivity.this, "请选择供应商");
				} else if (TextUtils.isEmpty(etOnlyCode.getText().toString())) {
					ToastUtil.showShortToast(NewExternalCoordinateActivity.this, "请输入唯一编码");
				} else if (TextUtils.isEmpty(etOrderNumber.getText().toString())) {
					ToastUtil.showShortToast(NewExternalCoordinateActivity.this, "请输入订货数量");
				} else if (TextUtils.isEmpty(etPrice.getText().toString())) {
					ToastUtil.showShortToast(NewExternalCoordinateActivity.this, "请输入标价");
				} else if (Double.valueOf(etOrderNumber.getText().toString()) <= 0) {
					ToastUtil.showShortToast(NewExternalCoordinateActivity.this, "订单数量必须大于0");
				} else {
					// DetailID starts empty for a new line and is replaced below when a line was
					// passed in. OrginalOrderQuantity is always "0" here.
					CartInfoModel model = new CartInfoModel();
					model.setDetailID("");
					model.setSupplier(tvSupplier.getText().toString());
					model.setCode(etOrderCode.getText().toString());
					model.setCodeID(CodeId);
					model.setSupplierID(mSupplierID);
					model.setOrginalOrderQuantity("0");
					model.setOnlyCode(etOnlyCode.getText().toString());
					model.setGoodsCode(etGoodsCode.getText().toString());
					model.setBrandName(etGoodsBrand.getText().toString());
					model.setKindName(etGoodsType.getText().toString());
					model.setSalesQuantity(etOrderNumber.getText().toString());
					model.setSalesPrice(etOrderPrice.getText().toString());
					model.setSpecification(etSpecification.getText().toString());
					model.setColorNumber(etColorNumber.getText().toString());
					model.setGradeName(etGradeName.getText().toString());
					model.setUnitName(etUnit.getText().toString());
					model.setPackage(etPackage.getText().toString());
					model.setMarkedPrice(etPrice.getText().toString());
					// A blank discount, for example when no price pair was ever completed, is
					// stored as "0.0".
					if (!TextUtils.isEmpty(etDiscount.getText().toString())) {
						model.setDiscount(etDiscount.getText().toString());
					} else {
						model.setDiscount("0.0");
					}
					/* 职位编号赋值 */
					model.setPositionNumberID(String.valueOf(mPositionID));
					// The displayed position text is saved alongside mPositionID; when nothing was
					// picked the text is whatever loadData set, or empty.
					model.setPositionNumber(etPosition.getText().toString());
					model.setVarietyName(etGoodsVarieties.getText().toString());
					model.setSeriesName(etGoodsSeries.getText().toString());
					model.setRemarks(etRemarks.getText().toString());

					Intent intent = new Intent();
					// For a passed-in line, its ToSalesQuantity and DetailID carry over so the
					// caller can match the line, and it returns 1001. For a new line, the supplier
					// name and id are committed to preferences for findViewById to restore next
					// time, and it returns 1000.
					if (getIntent().getSerializableExtra("CartInfoModel") != null) {
						model.setToSalesQuantity(((CartInfoModel) getIntent().
								getSerializableExtra("CartInfoModel")).getToSalesQuantity());
						model.setDetailID(((CartInfoModel) getIntent().
								getSerializableExtra("CartInfoModel")).getDetailID());
						intent.putExtra("CartInfoModel", model);
						NewExternalCoordinateActivity.this.setResult(1001, intent);
					} else {
						SharedPreferences.Editor editor = mPreferences.edit();
						final String supplier = model.getSupplier();
						final String supplierId = model.getSupplierID();
						editor.putString("supplier", supplier);
						editor.putString("supplierId", supplierId);
						editor.commit();
						intent.putExtra("CartInfoModel", model);
						NewExternalCoordinateActivity.this.setResult(1000, intent);
					}
					// Finishing after setResult delivers the intent to the caller.
					NewExternalCoordinateActivity.this.finish();
				}
			}
		});
	}

	@Override
	protected void setTitleBar() {
		tvTitle.setVisibility(View.VISIBLE);
		if (getIntent().getSerializableExtra("CartInfoModel") != null) {
			tvTitle.setText("查看外协商品");
		} else {
			tvTitle.setText("新增外协商品");
		}
		ivBack.setVisibility(View.VISIBLE);
		loadData();

	}

	/**
	 * 数据细节显示
	 */
	private void loadData() {
		// Fills every field from the passed-in model. Nothing happens for a new line, which keeps
		// the preference-restored supplier.
		CartInfoModel model = (CartInfoModel) getIntent().getSerializableExtra("CartInfoModel");
		if (model != null) {
			tvSupplier.setText(model.getSupplier());
			etColorNumber.setText(model.getColorNumber());
			etDiscount.setText(model.getDiscount());
			etGoodsBrand.setText(model.getBrandName());
			etGoodsCode.setText(model.getGoodsCode());
			etGoodsSeries.setText(model.getSeriesName());
			etGoodsType.setText(model.getKindName());
			etGoodsVarieties.setText(model.getVarietyName());
			etGradeName.setText(model.getGradeName());
			etOnlyCode.setText(model.getOnlyCode());
			etOrderCode.setText(model.getCode());
			CodeId = model.getCodeID();
			mSupplierID = model.getSupplierID();
			etOrderNumber.setText(String.valueOf(model.getSalesQuantity()));
			etOrderPrice.setText(String.valueOf(model.getSalesPrice()));
			etPackage.setText(model.getPackage());
			etPosition.setText(model.getPositionNumber());
			etPrice.setText(String.valueOf(model.getMarkedPrice()));
			etRemarks.setText(model.getRemarks());
			etSpecification.setText(model.getSpecification());
			etUnit.setText(model.getUnitName());

			// Status 5 leaves quantity and remarks enabled, status 7 leaves only remarks, and
			// status 10 disables all of them. Any other status changes nothing in this block.
			int status = getIntent().getIntExtra("mStatus", 0);
			if (status == 5) {
				tvSupplier.setEnabled(false);
				etColorNumber.setEnabled(false);
				etDiscount.setEnabled(false);
				etGoodsBrand.setEnabled(false);
				etGoodsCode.setEnabled(false);
				etGoodsSeries.setEnabled(false);
				etGoodsType.setEnabled(false);
				etGoodsVarieties.setEnabled(false);
				etGradeName.setEnabled(false);
				etOnlyCode.setEnabled(false);
				etOrderCode.setEnabled(false);
				etOrderPrice.setEnabled(false);
				etPackage.setEnabled(false);
				etPosition.setEnabled(false);
				etPrice.setEnabled(false);
				etSpecification.setEnabled(false);
				etUnit.setEnabled(false);
			} else if (status == 7) {
				tvSupplier.setEnabled(false);
				etColorNumber.setEnabled(false);
				etDiscount.setEnabled(false);
				etGoodsBrand.setEnabled(false);
				etGoodsCode.setEnabled(false);
				etGoodsSeries.setEnabled(false);
				etGoodsType.setEnabled(false);
				etGoodsVarieties.setEnabled(false);
				etGradeName.setEnabled(false);
				etOnlyCode.setEnabled(false);
				etOrderCode.setEnabled(false);
				etOrderNumber.setEnabled(false);
				etOrderPrice.setEnabled(false);
				etPackage.setEnabled(false);
				etPosition.setEnabled(false);
				etPrice.setEnabled(false);
				etSpecification.setEnabled(false);
				etUnit.setEnabled(false);
			} else if (status == 10) {
				tvSupplier.setEnabled(false);
				etColorNumber.setEnabled(false);
				etDiscount.setEnabled(false);
				etGoodsBrand.setEnabled(false);
				etGoodsCode.setEnabled(false);
				etGoodsSeries.setEnabled(false);
				etGoodsType.setEnabled(false);
				etGoodsVarieties.setEnabled(false);
				etGradeName.setEnabled(false);
				etOnlyCode.setEnabled(false);
				etOrderCode.setEnabled(false);
				etOrderNumber.setEnabled(false);
				etOrderPrice.setEnabled(false);
				etPackage.setEnabled(false);
				etPosition.setEnabled(false);
				etPrice.setEnabled(false);
				etRemarks.setEnabled(false);
				etSpecification.setEnabled(false);
				etUnit.setEnabled(false);
			}
			// Since the model extra is present, closeFocus disables and clears the hint of every
			// EditText under rlContent, hides save, and locks the supplier and position fields.
			closeFocus(rlContent);
		}
	}

	/**
	 * Only defers to the base class; no result from a launched screen is handled here.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Posts the outsourcing-supplier action with the stored credentials. Status 0 fills the list,
	 * statuses -4, -3, -990 and -2 open the re-login dialog, and any other status toasts the
	 * server message. The progress dialog is closed on every path, including parse errors and
	 * network failure.
	 */
	private void getSupplierList() {
		// A fresh list is made before the request, so the dialog never shows entries from a
		// previous load.
		mSupplierList = new ArrayList<>();
		ProcessDialogUtils.showProcessDialog(this);
		RequestParams params = new RequestParams();
		params.put("Action", "GetOutSourcingSuppliersAndroid");
		params.put("AccountCode", mAccountCode);
		params.put("UserCode", mUserCode);
		params.put("UserPassword", mPassword);
		params.put("SessionKey", mSessionKey);
		try {
			client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort), params,
					new AsyncHttpResponseHandler(this) {
						@Override
						public void onSuccess(int statusCode, String content) {
							super.onSuccess(statusCode, content);
							try {
								JSONObject jo = new JSONObject(content);
								if (jo.getInt("Status") == 0) {
									JSONArray result = jo.getJSONArray("Result");
									for (int i = 0; i < result.length(); i++) {
										JSONObject ob = result.getJSONObject(i);
										StateAndRankInfo info = new StateAndRankInfo();
										// optInt and optString yield 0 and an empty name when a
										// key is missing, rather than throwing.
										info.setStateId(ob.optInt("SupplierID"));
										info.setStateName(ob.optString("SupplierName"));
										mSupplierList.add(info);
									}
								} else if (jo.getInt("Status") == -4
										|| jo.getInt("Status") == -3
										|| jo.getInt("Status") == -990
										|| jo.getInt("Status") == -2) {
									AlertAnimateUtil.showReLoginDialog(NewExternalCoordinateActivity.this,
											"异常登录", jo.getString("Message"));
								} else {
									ToastUtil.showShortToast(NewExternalCoordinateActivity.this,
											jo.getString("Message"));
								}
								ProcessDialogUtils.closeProgressDilog();
							} catch (Exception e) {
								ToastUtil.showShortToast(NewExternalCoordinateActivity.this, "加载数据失败");
								ProcessDialogUtils.closeProgressDilog();
							}
						}

						@Override
						public void onFailure(Throwable error, String content) {
							super.onFailure(error, content);
							ProcessDialogUtils.closeProgressDilog();
							ToastUtil.showShortToast(NewExternalCoordinateActivity.this, "加载数据失败");
						}

					});
		} catch (Exception e) {
			ProcessDialogUtils.closeProgressDilog();
			ToastUtil.showShortToast(this, "加载数据失败");
		}
	}

	/**
	 * Builds a new full-screen supplier picker on each tap, over mSupplierList as loaded so far.
	 */
	private void showltDialog() {
		final AlertDialog supplierDialog = new AlertDialog.Builder(this).create();
		supplierDialog.setCanceledOnTouchOutside(false);
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_choose, null);
		// The custom view is set after show(), once the alert has built its own layout, so that
		// layout doesn't replace it.
		supplierDialog.show();
		supplierDialog.setContentView(view);
		supplierDialog.getWindow().setGravity(Gravity.CENTER);
		supplierDialog.getWindow().setLayout(getWindowManager().getDefaultDisplay().getWidth(),
				getWindowManager().getDefaultDisplay().getHeight());
		// This overrides the earlier false, so touching outside does dismiss the dialog.
		supplierDialog.setCanceledOnTouchOutside(true);
		supplierDialog.getWindow().setWindowAnimations(R.style.bottom_up_animation);
		final EditText editText = (EditText) view.findViewById(R.id.et_search);
		final ListView lv = (ListView) view.findViewById(R.id.select_list);
		// Clearing FLAG_ALT_FOCUSABLE_IM lets the search box in the dialog bring up the soft
		// keyboard.
		supplierDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		StateAdapter supplierAdapter = new StateAdapter(NewExternalCoordinateActivity.this, mSupplierList);
		lv.setAdapter(supplierAdapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				// The item is read through the adapter, so a pick from a filtered list still maps
				// to the right supplier.
				StateAndRankInfo model = (StateAndRankInfo) parent.getItemAtPosition(position);
				tvSupplier.setText(model.getStateName());
				mSupplierID = String.valueOf(model.getStateId());
				supplierDialog.dismiss();
			}

		});
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				ArrayList<StateAndRankInfo> matchedSuppliers = new ArrayList<>();
				for (int i = 0; i < mSupplierList.size(); i++) {
					// Matches the search text as a substring of id and name joined together. For
					// example, id 12 with name "Acme" gives "12Acme", which "2A" matches. An empty
					// search matches every supplier.
					if ((mSupplierList.get(i).getStateId() + mSupplierList.get(i).getStateName()).
							indexOf(editText.getText().toString()) >= 0) {
						matchedSuppliers.add(mSupplierList.get(i));
					}
				}
				StateAdapter adapter = new StateAdapter(NewExternalCoordinateActivity.this, matchedSuppliers);
				lv.setAdapter(adapter);
			}

		});
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		hideKeyboard();
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Only acts when the input method is active and a focused view has a window token. closeFocus
	 * then also re-applies the view-mode lock.
	 */
	private void hideKeyboard() {
		// 拿到InputMethodManager
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// 如果window上view获取焦点 && view不为空
		if (imm.isActive() && getCurrentFocus() != null
				&& getCurrentFocus().getWindowToken() != null) {
			// 隐藏输入法键盘
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			closeFocus(rlContent);
		}
	}

	/**
	 * Walks the view tree depth-first. ViewGroups recurse into their children, and each EditText
	 * leaf loses focus. In view mode, each leaf is also disabled and has its hint cleared.
	 */
	private void closeFocus(View view) {
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View child = ((ViewGroup) view).getChildAt(i);
				closeFocus(child);
			}
		} else if (view instanceof EditText) {
			if (this.getIntent().getSerializableExtra("CartInfoModel") != null) {
				((EditText) view).setEnabled(false);
				((EditText) view).setHint("");
				tvSave.setVisibility(View.GONE);
				tvSupplier.setEnabled(false);
				etPosition.setEnabled(false);
				etPosition.setHint("");
			}
			if (((EditText) view).hasFocus()) {
				((EditText) view).clearFocus();
			}
		}
	}

	/*
	 * 职位编号获取数据
	 * */
	private void loadUsePositions() {
		ProcessDialogUtils.showProcessDialog(this);
		RequestParams params = new RequestParams();
		params.put("Action", "GetUsePositionDataAndroid");
		params.put("AccountCode", mAccountCode);
		params.put("UserCode", mUserCode);
		params.put("UserPassword", mPassword);
		params.put("SessionKey", mSessionKey);
		// The client field is replaced with the shared instance before posting.
		client = AsyncHttpCilentUtil.getInstance(this);
		client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort), params,
				new AsyncHttpResponseHandler(this) {
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						try {
							JSONObject jsonObject = new JSONObject(content);
							if (jsonObject.getInt("Status") == 0) {
								// Parsing through getString works whether Result arrives as a JSON
								// array or as a string holding one.
								JSONArray array = new JSONArray(jsonObject.getString("Result"));
								if (array != null && array.length() > 0) {
									mValueList = new ArrayList<>();
									for (int i = 0; i < array.length(); i++) {
										JSONObject jObject = array.optJSONObject(i);
										int dicId = jObject.optInt("DictionaryID");
										String dicValue = jObject.optString("DictionaryValue");
										StateAndRankInfo info = new StateAndRankInfo();
										info.setStateId(dicId);
										info.setStateName(dicValue);
										mValueList.add(info);
									}
									// Publishes the list through the static Comment.stateInfos,
									// which the dialog and its search read from.
									Comment.stateInfos = mValueList;
									showPositionInfoDialog();
								}
							} else if (jsonObject.getInt("Status") == -4
									|| jsonObject.getInt("Status") == -3
									|| jsonObject.getInt("Status") == -990
									|| jsonObject.getInt("Status") == -2) {
								AlertAnimateUtil.showReLoginDialog(NewExternalCoordinateActivity.this,
										"异常登录", jsonObject.getString("Message"));
							} else {
								ToastUtil.showShortToast(NewExternalCoordinateActivity.this, jsonObject.getString("Message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Runs after the try block, so the progress dialog closes even when
						// parsing fails.
						ProcessDialogUtils.closeProgressDilog();
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						ToastUtil.showShortToast(NewExternalCoordinateActivity.this, "网络异常");
						ProcessDialogUtils.closeProgressDilog();
					}
				});
	}

	/**
	 * Reuses mDialog but inflates a fresh view each time, so earlier search text and listeners
	 * don't carry over.
	 */
	private void showPositionInfoDialog() {
		if (mDialog == null) {
			mDialog = new AlertDialog.Builder(this).create();
		}
		mDialog.setCanceledOnTouchOutside(false);
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_choose, null);
		mDialog.show();
		mDialog.setContentView(view);
		mDialog.getWindow().setGravity(Gravity.CENTER);
		mDialog.getWindow().setLayout(getWindowManager().getDefaultDisplay().getWidth(),
				getWindowManager().getDefaultDisplay().getHeight());
		mDialog.setCanceledOnTouchOutside(true);
		mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		mDialog.getWindow().setWindowAnimations(R.style.bottom_up_animation);
		// stateInfoLists starts as the very same list object as stateInfos, until a search
		// replaces it.
		Comment.stateInfoLists = Comment.stateInfos;
		lvSelect = (ListView) view.findViewById(R.id.select_list);
		edtSearch = (EditText) view.findViewById(R.id.et_search);
		StateAdapter adapter = new StateAdapter(this, Comment.stateInfoLists);
		lvSelect.setAdapter(adapter);
		edtSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				valueInfoList = new ArrayList<>();
				// Unlike the supplier search, this matches the search text against the position
				// name only, as a substring.
				for (int i = 0; i < Comment.stateInfos.size(); i++) {
					if ((Comment.stateInfos.get(i).getStateName()).
							indexOf(edtSearch.getText().toString()) >= 0) {
						valueInfoList.add(Comment.stateInfos.get(i));
					}
					Comment.stateInfoLists = valueInfoList;
					StateAdapter adapter = new StateAdapter(NewExternalCoordinateActivity.this, Comment.stateInfoLists);
					lvSelect.setAdapter(adapter);
				}
			}
		});
		lvSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			@SuppressLint("InflateParams")
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The pick is read from stateInfoLists, which the adapter shows, so filtered
				// positions map correctly.
				String positionName = Comment.stateInfoLists.get(position).getStateName();
				etPosition.setText(positionName);
				mPositionID = Comment.stateInfoLists.get(position).getStateId();
				// With no search typed, stateInfoLists, stateInfos and mValueList are one list, so
				// these clears empty it; the next tap fetches it again anyway.
				Comment.stateInfoLists.clear();
				mValueList.clear();
				mDialog.dismiss();
			}
		});
	}
}
