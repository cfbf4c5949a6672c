/*
 * Lets the user release stock that is already reserved for lines of a sales order. The lines
 * arrive as the releaseOccupyList intent extra and back a ListView adapter. Each model carries its
 * checked flag and, in its NoOccupyQuantity field, the amount to release. Save keeps the checked
 * lines in the static submitOccupyList and checks every amount against the reserved quantity. A
 * HandlerThread then posts the request, and the main-thread handler reads the returned Status.
 */
package com.tortenia.iboss.activity.salesorderoccupy;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseActivity;
import com.tortenia.iboss.adapter.SalesOrderOccupyAdapter;
import com.tortenia.iboss.model.SalesOrderNoOccupyModel;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 释放占库
 */
public class OrderReleaseOccupyActivity extends IBossBaseActivity {

	private ImageView ivLeft;
	private TextView tvCenter;
	private ListView releaseOccupyLst;
	private LinearLayout noData;
	// 提交到服务端的请求参数
	private List<NameValuePair> requestParam;

	// 后台线程
	private EditText focusEdt;
	private HandlerThread handlerThread;
	private Handler mHandler;

	public Button btnSave;
	public CheckBox btnCheckAll;
	private int orderId;

	private SalesOrderOccupyAdapter adapter;
	private List<SalesOrderNoOccupyModel> releaseOccupyList;
	/**
	 * Public and static, so it outlives this activity; each save replaces it with the lines picked
	 * at that moment.
	 */
	public static List<SalesOrderNoOccupyModel> submitOccupyList;

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_order_release_occupy);
	}

	@Override
	protected void findViewById() {
		ivLeft = (ImageView) findViewById(R.id.iv_left);
		tvCenter = (TextView) findViewById(R.id.tv_center);
		releaseOccupyLst = (ListView) findViewById(R.id.order_release_occupy_lst);
		noData = (LinearLayout) findViewById(R.id.ll_no_data);
		btnSave = (Button) findViewById(R.id.btnSave);
		btnCheckAll = (CheckBox) findViewById(R.id.btnCheckall);
		focusEdt = (EditText) findViewById(R.id.focus);

		ivLeft.setVisibility(View.VISIBLE);
		btnSave.setVisibility(View.VISIBLE);
		tvCenter.setVisibility(View.VISIBLE);
		tvCenter.setText("释放占库");

		Bundle b = getIntent().getExtras();
		// Only orderId and the list are read here; getExtras must not return null, or this line
		// throws.
		orderId = b.getInt("orderId");
		releaseOccupyList = (List<SalesOrderNoOccupyModel>) b
				.getSerializable("releaseOccupyList");

		// The adapter is created once with the extras list; any later call only asks it to redraw.
		if (adapter == null) {
			adapter = new SalesOrderOccupyAdapter(this);
			adapter.setData(releaseOccupyList);
			releaseOccupyLst.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}

	}

	@Override
	protected void setTitleBar() {
	}

	@Override
	protected void setOnclick() {
		ivLeft.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		btnSave.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Moves focus onto the focus view, away from the list rows, before any quantity is
				// read.
				focusEdt.requestFocus();
				if (adapter != null) {
					// Refuses the save when the list is empty or no line is checked; e.g. 5 lines
					// with 2 checked copies those 2, in list order, into the fresh static list.
					int count = releaseOccupyList.size();
					if (count == 0) {
						ToastUtil.showShortToast(
								OrderReleaseOccupyActivity.this, "没有提交商品！");
						return;
					}
					int num = 0;
					for (int j = 0; j < count; j++) {
						if (releaseOccupyList.get(j).isCheckedStatus()) {
							num++;
						}
					}

					if (num == 0) {
						ToastUtil.showShortToast(
								OrderReleaseOccupyActivity.this,
								"至少选择一种商品！");
						return;
					}
					submitOccupyList = new ArrayList<SalesOrderNoOccupyModel>();
					for (int i = 0; i < count; i++) {
						if (releaseOccupyList.get(i).isCheckedStatus()) {
							submitOccupyList.add(releaseOccupyList.get(i));
						}
					}
					if (submitOccupyList != null && submitOccupyList.size() > 0) {
						for (SalesOrderNoOccupyModel cinfo : submitOccupyList) {
							// Each picked line needs a quantity that is non-empty, not a bare dot,
							// above 0 and no larger than its FactOccupyQuantity. For example,
							// releasing 5 against 3 reserved shows the limit toast. The first
							// failing line stops the save, so nothing is sent unless every line
							// passes.
							if (TextUtils.isEmpty(cinfo.getNoOccupyQuantity())
									|| ".".equals(cinfo.getNoOccupyQuantity())
									|| Double.valueOf(cinfo
											.getNoOccupyQuantity()) <= 0) {
								ToastUtil.showShortToast(
										OrderReleaseOccupyActivity.this,
										"商品的数量不能为0！");
								return;
							}
							if (Double.valueOf(cinfo.getNoOccupyQuantity()) > Double
									.valueOf(cinfo.getFactOccupyQuantity())) {
								ToastUtil.showShortToast(
										OrderReleaseOccupyActivity.this,
										"商品的释放占库量不能超过实际占库量！");
								return;
							}
						}
					}
					saveData();
				}
			}
		});
		btnCheckAll.setOnClickListener(checkAllListener);
	}

	OnClickListener checkAllListener = new OnClickListener() {

		@Override
		public void onClick(View v) {

			// The box has toggled before this runs. When it is checked, the label counts the whole
			// list, because every model's flag is set below. An empty or missing list leaves the
			// label and the flags unchanged.
			boolean checkflag = btnCheckAll.isChecked();
			if (releaseOccupyList == null || releaseOccupyList.size() <= 0) {
				return;
			} else if (checkflag) {
				btnSave.setText("保存(" + releaseOccupyList.size() + ")");
			} else {
				btnSave.setText("保存(0)");
			}
			if (adapter != null) {
				if (releaseOccupyList != null && releaseOccupyList.size() > 0) {
					for (SalesOrderNoOccupyModel infoModel : releaseOccupyList) {
						infoModel.setCheckedStatus(checkflag);
					}
				}
				adapter.notifyDataSetChanged();
			}

		}
	};

	private void saveData() {
		// Stops any worker left from an earlier save before a new one starts at priority 1, one
		// step below the default.
		if (handlerThread != null) {
			handlerThread.quit();
		}
		handlerThread = new HandlerThread("saveThread", 1);
		handlerThread.start();
		mHandler = new Handler(handlerThread.getLooper());
		mHandler.post(saveRunnable);
	}

	private Runnable saveRunnable = new Runnable() {

		@Override
		public void run() {

			try {

				// Runs on the worker thread. The form holds the action and the inherited login
				// values, followed by the picked lines as one JSON array string under
				// OrderDetailData.
				requestParam = new ArrayList<NameValuePair>();
				requestParam.add(new BasicNameValuePair("Action",
						"SaveOrderReleaseOccupy"));
				requestParam.add(new BasicNameValuePair("AccountCode",
								mAccountCode));
				requestParam.add(new BasicNameValuePair("UserCode", mUserCode));
				requestParam.add(new BasicNameValuePair("UserPassword",
						mPassword));
				requestParam
						.add(new BasicNameValuePair("SessionKey", mSessionKey));

				JSONArray jsarray = new JSONArray();
				for (int i = 0; i < submitOccupyList.size(); i++) {
					SalesOrderNoOccupyModel noOccupyModel = submitOccupyList
							.get(i);
					String onlyCode = noOccupyModel.getOnlyCode();
					String code = noOccupyModel.getCode();
					// The release amount comes from the model's NoOccupyQuantity and is sent as
					// ReleaseOccupyQuantity beside the reserved FactOccupyQuantity; ids are sent
					// as strings.
					String releaseOccupyQuantity = noOccupyModel
							.getNoOccupyQuantity();
					String factOccupyQuantity = noOccupyModel
							.getFactOccupyQuantity();
					int detailId = noOccupyModel.getDetailId();
					int inventoryId = noOccupyModel.getInventoryId();

					JSONObject jsonObject = new org.json.JSONObject();
					jsonObject.put("OnlyCode", onlyCode);
					jsonObject.put("Code", code);
					jsonObject.put("FactOccupyQuantity", factOccupyQuantity);
					jsonObject.put("ReleaseOccupyQuantity", releaseOccupyQuantity);
					jsonObject.put("DetailID", detailId + "");
					jsonObject.put("InventoryID", inventoryId + "");
					jsarray.put(jsonObject);
				}
				String orderDetailData = jsarray.toString();
				requestParam.add(new BasicNameValuePair("OrderDetailData",
						orderDetailData));

				String url = String.format("http://%s:%s/WebService/SMD/DKSMD.aspx",
						mServerAddressIp, mServerAddressPort);

				// Blocking post on the worker thread; the reply text goes to the main handler
				// under the key Result.
				String result = client.post(url, requestParam,
						OrderReleaseOccupyActivity.this);

				Bundle b = new Bundle();
				b.putString("Result", result);
				Message m = new Message();
				m.what = 0;
				m.setData(b);
				handler.sendMessage(m);
			} catch (Exception e) {
				e.printStackTrace();
				// On failure the worker quits its own looper here; on success the main handler
				// does that. The inherited exceptionHandler then gets a network-error text.
				Looper.myLooper().quit();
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
				String result = msg.getData().getString("Result");
				// Clears anything still queued on the worker and stops its looper once the reply
				// is in hand.
				if (mHandler != null) {
					mHandler.removeCallbacksAndMessages(null);
					mHandler.getLooper().quit();
				}

				try {
					JSONObject jo = new JSONObject(result);
					// This local status is the server's code. A code of 0 closes the screen with a
					// success toast; -4, -990, -3 and -2 open the re-login dialog with the server
					// message; any other code is shown as a toast.
					int status = jo.optInt("Status");
					String message = jo.getString("Message");
					if (status == 0) {
						finish();
						ToastUtil.showShortToast(
								OrderReleaseOccupyActivity.this, "保存成功");
					} else if (status == -4 || status == -990 || status == -3
							|| status == -2) {
						AlertAnimateUtil
								.showReLoginDialog(OrderReleaseOccupyActivity.this,
										"异常登录", message);
					} else {
						ToastUtil.showShortToast(
										OrderReleaseOccupyActivity.this,
										message);
					}
				} catch (Exception e) {
					// Reached when the reply cannot be parsed or lacks a Message field.
					ProcessDialogUtils.closeProgressDilog();
					e.printStackTrace();
					ToastUtil.showShortToast(
							OrderReleaseOccupyActivity.this, "网络异常");
				}
				break;
			}
		}
	};

}
