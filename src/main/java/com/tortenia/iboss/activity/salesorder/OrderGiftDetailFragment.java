/*
 * Shows and edits the gift lines of a new sales order hosted by NewOrderActivity. A locked side
 * drawer holds the search criteria: goods code, unique code, name, brand, warehouse area and a
 * zero-stock filter. Confirming the drawer, or scanning a barcode that the server turns into a
 * unique code, opens InventoryGoodsSearchListActivity with request code 100. Brand and warehouse
 * choices come from a GetDataSource request, are cached in static fields of Comment, and are
 * picked from a filterable full-screen dialog. Goods returned with result code 101 are merged into
 * the static gift list, which raises quantities of lines already present and, in flag mode,
 * restores deleted lines; the adapter is then refreshed and the activity recalculates.
 */
package com.tortenia.iboss.activity.salesorder;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseFragment;
import com.tortenia.iboss.activity.photo.CaptureActivity;
import com.tortenia.iboss.adapter.InventoryAdapter;
import com.tortenia.iboss.adapters.OrderGiftDetailAdapter;
import com.tortenia.iboss.constant.Comment;
import com.tortenia.iboss.model.BrandInfo;
import com.tortenia.iboss.model.InventoryInfo;
import com.tortenia.iboss.model.OrderGoodsDetailModel;
import com.tortenia.iboss.net.AsyncHttpResponseHandler;
import com.tortenia.iboss.net.RequestParams;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.CommonUtil;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.ToastUtil;
import com.tortenia.iboss.view.GenericDrawerLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新建销售订单 —— 赠品界面
 */
public class OrderGiftDetailFragment extends IBossBaseFragment {

	/** 赠品商品显示列表 */
	private ListView giftDetailList;
	/**
	 * Static, so other classes can reach the adapter of the most recently built view; findViewById
	 * replaces it each time.
	 */
	public static OrderGiftDetailAdapter adapter;
	/**
	 * Current gift lines, static and recreated empty in findViewById, so building the view again
	 * drops lines held before; onActivityResult merges new picks into it.
	 */
	public static List<OrderGoodsDetailModel> orderGiftDetailList;
	/**
	 * Removed gift lines, handed to the adapter through setDeleteList; in flag mode
	 * onActivityResult moves a line back out when the same inventory id is picked again.
	 */
	public List<OrderGoodsDetailModel> orderGiftDeleteList;
	private EditText etGoodsCode;
	private EditText etOnlyCode;
	private EditText etGoodsName;
	private TextView tvWarehouseArea;
	private TextView tvBrand;
	private EditText etDialogSearch;
	private TextView tvSure;
	private ListView lvDialogSelect;
	private AlertDialog mDialog;
	private TextView tvReset;
	private TextView tvCancel;

	/**
	 * Search criteria passed to the search screen; the scan path reuses the values left by the
	 * last drawer confirmation and replaces only onlyCode.
	 */
	private String goodsCode;
	private String onlyCode;
	/**
	 * Set by a dialog pick, cleared by reset, and also cleared on confirm when the matching label
	 * is empty.
	 */
	private String brandId;
	private String warehouseCode;
	private String goodsName;
	public LinearLayout llSearch;
	public GenericDrawerLayout mDrawerLayout;
	private ImageView ivScan;// 扫描条码
	private RelativeLayout rlZeroInventory;
	private TextView tvZeroInventory; // 库存为零的标识
	/**
	 * Starts true in findViewById, is toggled by the zero-inventory row and is sent as a search
	 * extra.
	 */
	private boolean isFilterQuantityEqZero; // 是否过滤库存为空

	@Override
	protected int initContentView() {
		return R.layout.fragment_order_goods_detail;
	}

	/**
	 * Filtered views of the cached warehouse and brand lists, rebuilt on every keystroke in the
	 * choice dialog.
	 */
	private List<InventoryInfo> listData;
	private List<BrandInfo> brandListFilters;

	@Override
	protected void findViewById() {
		ivScan = (ImageView) findView(R.id.ivScan);
		giftDetailList = (ListView) findView(R.id.goodsDetailList);
		llSearch = (LinearLayout) findView(R.id.ll_search);
		// The drawer content is inflated on its own and attached through setContentLayout, so its
		// widgets are looked up on item rather than through findView.
		View item = View.inflate(getActivity(),
				R.layout.drawerlayout_order_goods_detail_search, null);
		etGoodsCode = (EditText) item.findViewById(R.id.et_goods_code);
		etOnlyCode = (EditText) item.findViewById(R.id.et_only_code);
		etGoodsName = (EditText) item.findViewById(R.id.et_goods_name);
		tvWarehouseArea = (TextView) item.findViewById(R.id.tv_warehouse_area);
		tvBrand = (TextView) item.findViewById(R.id.tv_brand);
		rlZeroInventory = (RelativeLayout) item
				.findViewById(R.id.rl_zero_inventory);
		tvZeroInventory = (TextView) item.findViewById(R.id.tv_zero_inventory);
		isFilterQuantityEqZero = true;
		tvSure = (TextView) item.findViewById(R.id.btn_sure);
		tvReset= (TextView) item.findViewById(R.id.btn_reset);
		tvCancel = (TextView) item.findViewById(R.id.tv_close);
		mDrawerLayout = (GenericDrawerLayout) findView(R.id.drawerlayout);
		mDrawerLayout.setContentLayout(item);
		// The touch area is 500dp when open and 0 when closed, so the closed drawer cannot be
		// dragged out; with setOpennable(false) it opens only through llSearch.
		mDrawerLayout.setTouchSizeOfOpened(CommonUtil.dip2px(getActivity(),
				500));
		mDrawerLayout.setTouchSizeOfClosed(CommonUtil.dip2px(getActivity(), 0));
		mDrawerLayout.setOpaqueWhenTranslating(true);
		mDrawerLayout.setOpennable(false);
		// 设置抽屉打开时预留给要显示的内容的宽度
		float scale = getResources().getDisplayMetrics().density;
		// Converts 50dp to pixels with rounding, e.g. density 1.5 gives 75.5, truncated to 75px.
		int drawerEmptySize = (int) (50 * scale + 0.5f);
		mDrawerLayout.setDrawerEmptySize(drawerEmptySize);
		mDrawerLayout.setDrawerCallback(new GenericDrawerLayout.DrawerCallback() {
			@Override
			public void onStartOpen() {
			}

			@Override
			public void onTranslating(int distance, float translate,
					float fraction) {
			}

			@Override
			public void onStartClose() {
			}

			@Override
			public void onPreOpen() {
			}

			// The casts in these callbacks require the host activity to be NewOrderActivity; the
			// bottom bar hides while the drawer is open and returns on close.
			@Override
			public void onEndOpen() {
				((NewOrderActivity) getActivity()).llBottom
						.setVisibility(View.GONE);
			}

			@Override
			public void onEndClose() {
				// Locks the drawer again after each close, so the next open must come through
				// llSearch.
				mDrawerLayout.setOpennable(false);
				((NewOrderActivity) getActivity()).llBottom
						.setVisibility(View.VISIBLE);
			}
		});

		// The delete list is created before the adapter so setDeleteList gets the same object
		// onActivityResult later reads.
		orderGiftDeleteList = new ArrayList<OrderGoodsDetailModel>();
		orderGiftDetailList = new ArrayList<OrderGoodsDetailModel>();
		adapter = new OrderGiftDetailAdapter(getActivity(), orderGiftDetailList);
		adapter.setDeleteList(orderGiftDeleteList);
		giftDetailList.setAdapter(adapter);
	}

	@Override
	protected void setOnClick() {
		ivScan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), CaptureActivity.class);
				// Request code 102 routes the scanner's result to the scan branch of
				// onActivityResult.
				startActivityForResult(intent, 102);
			}
		});
		rlZeroInventory.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Toggles between filtering (red "已过滤", red border) and not filtering (grey "未过滤",
				// plain border).
				if (isFilterQuantityEqZero) {
					tvZeroInventory.setText("未过滤");
					tvZeroInventory.setTextColor(Color.parseColor("#808080"));
					isFilterQuantityEqZero = false;
					rlZeroInventory
							.setBackgroundResource(R.drawable.background_line_shape);
				} else {
					isFilterQuantityEqZero = true;
					tvZeroInventory.setText("已过滤");
					tvZeroInventory.setTextColor(Color.parseColor("#ff0000"));
					rlZeroInventory
							.setBackgroundResource(R.drawable.background_line_red_shape);
				}

			}
		});
		llSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unlocks the drawer before toggling, since it is otherwise kept unopenable.
				mDrawerLayout.setOpennable(true);
				mDrawerLayout.switchStatus();
			}
		});
		tvReset.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//重置
				etGoodsCode.setText("");
				etOnlyCode.setText("");
				etGoodsName.setText("");
				tvBrand.setHint("请选择品牌");
				tvBrand.setText("");
				tvBrand.setTextColor(Color.parseColor("#808080"));
				brandId = "";
				warehouseCode = "";
				tvWarehouseArea.setHint("请选择库区");
				tvWarehouseArea.setText("");
				tvWarehouseArea.setTextColor(Color.parseColor("#808080"));
				
			}
		});
		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDrawerLayout.switchStatus();
			}
		});
		tvSure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goodsName = etGoodsName.getText().toString().trim();
				// Blank input, spaces included, ends up as an empty string.
				if (etGoodsCode.getText().toString().trim().length() == 0) {
					goodsCode = "";
				} else {
					goodsCode = etGoodsCode.getText().toString().trim();
				}
				if (etOnlyCode.getText().toString().trim().length() == 0) {
					onlyCode = "";
				} else {
					onlyCode = etOnlyCode.getText().toString().trim();
				}

				// An empty label means no selection, so any id left from an earlier pick is
				// dropped instead of sent.
				if (TextUtils.isEmpty(tvBrand.getText().toString())) {
					brandId = "";
				}
				if (TextUtils.isEmpty(tvWarehouseArea.getText().toString())) {
					warehouseCode = "";
				}
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("goodsCode", goodsCode);
				bundle.putString("onlyCode", onlyCode);
				bundle.putString("brandId", brandId);
				bundle.putString("warehouseCode", warehouseCode);
				bundle.putString("goodsName", goodsName);
				bundle.putBoolean("isFilterQuantityEqZero",
						isFilterQuantityEqZero);
				intent.setClass(getActivity(), InventoryGoodsSearchListActivity.class);
				intent.putExtras(bundle);
				// The search screen answers with result code 101, which onActivityResult merges;
				// the drawer is toggled shut afterwards.
				startActivityForResult(intent, 100);
				mDrawerLayout.switchStatus();
			}
		});

		tvWarehouseArea.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// loadData appends to this list, so clearing first keeps repeated taps from
				// duplicating entries.
				if (areaList != null) {
					areaList.clear();
				}
				loadData("T_MST_Warehouse");
			}
		});

		tvBrand.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (brandInfosList != null) {
					brandInfosList.clear();
				}
				loadData("T_MST_Goods_Brand");
			}
		});
	}

	@Override
	protected void setTitleBar() {
	}

	@Override
	protected void initData() {
	}

	/**
	 * Appended to by loadData and published by reference as Comment.list and Comment.brandInfos.
	 */
	private List<InventoryInfo> areaList = new ArrayList<InventoryInfo>();
	private List<BrandInfo> brandInfosList = new ArrayList<BrandInfo>();

	/**
	 * 获取库存相关的各个dialog选项信息
	 */
	private void loadData(final String dataCode) {
		// The progress dialog is closed at the end of both onSuccess, including after a JSON
		// error, and onFailure.
		ProcessDialogUtils.showProcessDialog(getActivity());
		RequestParams params = new RequestParams();
		params.put("Action", "GetDataSource");
		params.put("AccountCode", mAccountCode);
		params.put("UserCode", mUserCode);
		params.put("UserPassword", mPassword);
		params.put("SessionKey", mSessionKey);
		params.put("DataSourceCode", dataCode);
		String url = String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp,
				mServerAddressPort);
		client.post(url, params,
				new AsyncHttpResponseHandler(getActivity()) {
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						try {
							JSONObject jsonObject = new JSONObject(content);
							// Status 0 is success; Result holds the rows as a JSON array string
							// that is parsed a second time.
							if (jsonObject.getInt("Status") == 0) {
								JSONArray array = new JSONArray(
										jsonObject.getString("Result"));
								if (dataCode.equals("T_MST_Warehouse")) {
									for (int i = 0; i < array.length(); i++) {
										// Each array element is read as a string and parsed into
										// its own object.
										JSONObject jsonObjectWarehouse = new JSONObject(
												array.getString(i));
										InventoryInfo info = new InventoryInfo();
										info.setWarehouseID(jsonObjectWarehouse
												.getString("WarehouseCode"));
										info.setWarehouseName(jsonObjectWarehouse
												.getString("WarehouseName"));
										areaList.add(info);
									}
									// Publishes the cached list by reference; showltDialog reads
									// it from Comment.
									Comment.list = areaList;
									showltDialog(dataCode);
								}
								if (dataCode.equals("T_MST_Goods_Brand")) {
									for (int i = 0; i < array.length(); i++) {
										JSONObject jsonObjectBrand = new JSONObject(
												array.getString(i));
										BrandInfo info = new BrandInfo();
										info.setBrandID(jsonObjectBrand
												.getString("BrandID"));
										info.setBrandName(jsonObjectBrand
												.getString("BrandName"));
										brandInfosList.add(info);
									}
									Comment.brandInfos = brandInfosList;
									showltDialog(dataCode);
								}
							} else if (jsonObject.getInt("Status") == -4
									|| jsonObject.getInt("Status") == -3
									|| jsonObject.getInt("Status") == -990
									|| jsonObject.getInt("Status") == -2) {
								// These four status values open the re-login dialog; any other
								// non-zero status shows the server's message.
								AlertAnimateUtil.showReLoginDialog(getActivity(),
										"异常登录", jsonObject.getString("Message"));
							} else {
								ToastUtil.showShortToast(getActivity(),
										jsonObject.getString("Message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
							// A malformed response shows a parse-error toast, and the progress
							// dialog is still closed below.
							ToastUtil.showShortToast(getActivity(), "数据解析异常");
						}
						ProcessDialogUtils.closeProgressDilog();
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						// Shows the failure body when present, otherwise a generic network error.
						if (content != null && content.length() > 0) {
							ToastUtil.showShortToast(getActivity(), content);
						} else {
							ToastUtil.showShortToast(getActivity(), "网络异常");
						}
						ProcessDialogUtils.closeProgressDilog();
					}
				});
	}

	/**
	 * 展示筛选弹出窗
	 */
	private void showltDialog(final String code) {
		// The dialog object is reused across openings, but the view is inflated fresh each time,
		// giving an empty search box and a new list.
		if (mDialog == null) {
			mDialog = new AlertDialog.Builder(getActivity()).create();
		}
		mDialog.setCanceledOnTouchOutside(false);
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.dialog_choose, null);
		// show() runs first so the AlertDialog installs its own layout before setContentView
		// replaces it with the custom view.
		mDialog.show();
		mDialog.setContentView(view);
		mDialog.getWindow().setGravity(Gravity.CENTER);
		// Sizes the dialog window to the full display width and height.
		mDialog.getWindow().setLayout(
				getActivity().getWindowManager().getDefaultDisplay()
						.getWidth(),
				getActivity().getWindowManager().getDefaultDisplay()
						.getHeight());
		mDialog.getWindow().setWindowAnimations(R.style.bottom_up_animation);
		// Clearing FLAG_ALT_FOCUSABLE_IM lets the search EditText bring up the soft keyboard
		// inside the dialog.
		mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		mDialog.setCanceledOnTouchOutside(true);
		// Resets the displayed lists to the full cached lists, so a filter typed in an earlier
		// opening does not carry over.
		Comment.inventoryInfos = Comment.list;
		Comment.brandLists = Comment.brandInfos;
		lvDialogSelect = (ListView) view.findViewById(R.id.select_list);
		etDialogSearch = (EditText) view.findViewById(R.id.et_search);
		InventoryAdapter adapter = new InventoryAdapter(Comment.inventoryInfos,
				Comment.brandLists, Comment.varietyInfos, getActivity(),
				code);
		lvDialogSelect.setAdapter(adapter);
		// 搜索事件监听
		etDialogSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
				// Each change rebuilds the filtered list from the full cache by substring match;
				// empty text keeps every entry because indexOf("") is 0, and typing "A" keeps only
				// names containing "A".
				listData = new ArrayList<InventoryInfo>();
				brandListFilters = new ArrayList<BrandInfo>();
				if (code.equals("T_MST_Warehouse")) {
					for (int i = 0; i < Comment.list.size(); i++) {
						if (Comment.list.get(i).getWarehouseName().toString()
								.indexOf(etDialogSearch.getText().toString()) >= 0) {
							listData.add(Comment.list.get(i));
						}
					}
					// The filtered list is stored in Comment.inventoryInfos so the item click
					// reads the position from the same list the adapter shows.
					Comment.inventoryInfos = listData;
					InventoryAdapter adapter = new InventoryAdapter(
							Comment.inventoryInfos, Comment.brandLists,
							Comment.varietyInfos, getActivity(), code);
					lvDialogSelect.setAdapter(adapter);
				} else {
					// Brand filtering mirrors the warehouse case, using brand names and
					// Comment.brandLists.
					for (int i = 0; i < Comment.brandInfos.size(); i++) {
						if (Comment.brandInfos.get(i).getBrandName().toString()
								.indexOf(etDialogSearch.getText().toString()) >= 0) {
							brandListFilters.add(Comment.brandInfos.get(i));
						}
					}
					Comment.brandLists = brandListFilters;
					InventoryAdapter adapter = new InventoryAdapter(
							Comment.inventoryInfos, Comment.brandLists,
							Comment.varietyInfos, getActivity(), code);
					lvDialogSelect.setAdapter(adapter);
				}
			}
		});
		lvDialogSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The position indexes the list currently shown, filtered or full, so the label
				// and id come from the tapped row.
				if (code.equals("T_MST_Warehouse")) {
					tvWarehouseArea
							.setText(Comment.inventoryInfos.get(position)
									.getWarehouseName().toString());
					warehouseCode = Comment.inventoryInfos.get(position).getWarehouseID();
					tvWarehouseArea.setTextColor(Color.parseColor("#000000"));
				} else {
					tvBrand.setTextColor(Color.parseColor("#000000"));
					tvBrand.setText(Comment.brandLists.get(position).getBrandName()
							.toString());
					brandId = Comment.brandLists.get(position).getBrandID();
				}
				mDialog.dismiss();
			}
		});
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 101 from the search screen is merged; data is read without a null check
		// in this branch.
		if(requestCode == 100 && resultCode == 101) {
			List<OrderGoodsDetailModel> list = (List<OrderGoodsDetailModel>) data
					.getExtras().getSerializable("submitGoodsList");
			// A "flag" extra on the host activity's intent selects the mode that also consults the
			// deleted list.
			if (getActivity().getIntent().getBooleanExtra("flag", false)) {
				//先处理从list中得到的数据
				for(int i = 0 ; i < list.size(); i++){
					OrderGoodsDetailModel orderDetail = list.get(i); // 点击列表获取商品
					boolean exist = false;
	                //1.遍历列表1
					for(int j = 0 ; j < orderGiftDetailList.size() ; j ++){
						OrderGoodsDetailModel listedDetail = orderGiftDetailList.get(j);
						//看是否已存在当前商品
						if(orderDetail.getInventoryId().equals(listedDetail.getInventoryId())){
							listedDetail.setSalesQuantity(Double.valueOf(listedDetail.getSalesQuantity()) + 1 +"");
							CommonUtil.calculateBoxAndPiece(listedDetail.getSalesQuantity(), listedDetail);
							exist = true;
						}
						
					}//2.列表1中没有当前商品时，遍历列表2（已删除），找到则恢复到列表1中
					if(!exist) {
						// Walks backward so remove(k) never shifts an element not yet visited; a
						// restored line gets flag "2", the newly picked price and quantity "1".
						for(int k = orderGiftDeleteList.size() - 1; k >= 0; k--) {
							OrderGoodsDetailModel deletedDetail = orderGiftDeleteList.get(k);
							if(orderDetail.getInventoryId().equals(deletedDetail.getInventoryId())){
								orderGiftDeleteList.get(k).setFlag("2");
								orderGiftDeleteList.get(k).setSalesPrice(orderDetail.getSalesPrice());
								orderGiftDeleteList.get(k).setSalesQuantity("1");
								CommonUtil.calculateBoxAndPiece(orderGiftDeleteList.get(k).getSalesQuantity(), orderGiftDeleteList.get(k));
								//将列表2中的商品添加到列表1中
								orderGiftDetailList.add(orderGiftDeleteList.get(k));
								//将该商品在列表2中删除
								orderGiftDeleteList.remove(k);
								exist = true;
								
							}
						}//3.遍历列表2没有当前商品，则直接插入到列表1中
						if(!exist) {
							// A goods item found in neither list is added as a new line with flag
							// "1".
							orderDetail.setFlag("1");
							orderGiftDetailList.add(orderDetail);
						}
					}
				}
			} else {
				// Without the flag, matching lines gain one unit and unmatched picks are appended
				// as they are, with no deleted-list handling.
				for(int i = 0 ; i < list.size(); i++){
					OrderGoodsDetailModel orderDetail = list.get(i); // 点击列表获取商品
					boolean exist = false;
					for(int j = 0 ; j < orderGiftDetailList.size() ; j ++){
						OrderGoodsDetailModel listedDetail = orderGiftDetailList.get(j);
						if(orderDetail.getInventoryId().equals(listedDetail.getInventoryId())){
							listedDetail.setSalesQuantity(Double.valueOf(listedDetail.getSalesQuantity()) + 1 +"");
							CommonUtil.calculateBoxAndPiece(listedDetail.getSalesQuantity(), listedDetail);
							exist = true;
						}
					}
	                if(!exist)
	                	orderGiftDetailList.add(orderDetail);
				}
			}
			// Re-hands the same list object to the adapter and redraws, before the activity
			// recalculates.
			adapter.setOrderGiftDetailList(orderGiftDetailList);
			adapter.notifyDataSetChanged();
			// 计算

			((NewOrderActivity) getActivity()).calculate("orderDetail");

		}
		if (requestCode == 102) {
			if (resultCode == getActivity().RESULT_OK) {
				if (data != null) {
					// The scanned barcode goes to the server, which answers with the unique code
					// used as a search criterion.
					String scanResult = data.getStringExtra("SCAN_RESULT");
					ProcessDialogUtils.showProcessDialog(getActivity());
					RequestParams params = new RequestParams();
					params.put("Action", "GettOrderSalesInventoryGoodsByScan");
					params.put("AccountCode", mAccountCode);
					params.put("UserCode", mUserCode);
					params.put("UserPassword", mPassword);
					params.put("SessionKey", mSessionKey);
					params.put("Barcode", scanResult);
					// 扫到的唯一编码或者二维码作为搜索条件之一
					String url = String.format("http://%s:%s/WebService/SMD/DKSMD.aspx",
							mServerAddressIp, mServerAddressPort);
					client.post(url, params, new AsyncHttpResponseHandler(
							getActivity()) {
						@Override
						public void onSuccess(int statusCode, String content) {
							super.onSuccess(statusCode, content);
							try {
								JSONObject jsonObject = new JSONObject(content);
								if (jsonObject.getInt("Status") == 0) {
									// Replaces onlyCode with the server's result; the drawer
									// confirm re-reads it from the input field later.
									onlyCode = jsonObject.getString("Result");
									Intent intent = new Intent();
									Bundle bundle = new Bundle();
									bundle.putString("goodsCode", goodsCode);
									bundle.putString("onlyCode", onlyCode);
									bundle.putString("brandId", brandId);
									bundle.putString("warehouseCode", warehouseCode);
									bundle.putString("goodsName", goodsName);
									bundle.putBoolean("isFilterQuantityEqZero",
											isFilterQuantityEqZero);
									intent.setClass(getActivity(),
											InventoryGoodsSearchListActivity.class);
									intent.putExtras(bundle);
									startActivityForResult(intent,
											100);
								} else if (jsonObject.getInt("Status") == -4
										|| jsonObject.getInt("Status") == -3
										|| jsonObject.getInt("Status") == -990
										|| jsonObject.getInt("Status") == -2) {
									AlertAnimateUtil.showReLoginDialog(
											getActivity(), "异常登录", jsonObject.getString("Message"));
								} else {
									ToastUtil.showShortToast(getActivity(),
											jsonObject.getString("Message"));
								}
							} catch (JSONException e) {
								// Unlike loadData, a parse error here is only logged, with no
								// toast.
								e.printStackTrace();
							}
							ProcessDialogUtils.closeProgressDilog();
						}

						@Override
						public void onFailure(Throwable error, String content) {
							super.onFailure(error, content);
							if (content != null && content.length() > 0) {
								ToastUtil.showShortToast(getActivity(),
										content);
							} else {
								ToastUtil.showShortToast(getActivity(),
										"网络异常");
							}
							ProcessDialogUtils.closeProgressDilog();
						}
					});
				}
			}
		}
	}
}
