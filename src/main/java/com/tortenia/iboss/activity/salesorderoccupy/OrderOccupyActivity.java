/*
 * Lets the user pick lines of a sales order that still lack reserved stock and submit them to the
 * server to reserve that stock. The order id, a status value and the line list arrive as intent
 * extras, and the list backs a ListView adapter. Each row's checked flag lives on its model, where
 * the check-all box and the save button both read it. Save copies the checked models into the
 * static submitOccupyList. A new HandlerThread then posts the request and passes the reply to the
 * main-thread handler, which acts on the returned Status.
 */
package com.tortenia.iboss.activity.salesorderoccupy;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseActivity;
import com.tortenia.iboss.adapter.SalesOrderNoOccupyAdapter;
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
 * 订单占库
 */
public class OrderOccupyActivity extends IBossBaseActivity {

	private ImageView ivLeft;
	private TextView tvCenter;
	private ListView noOccupyLst;
	private LinearLayout noData;
	// 提交到服务端的请求参数
	private List<NameValuePair> requestParam;

	// 后台线程
	private HandlerThread handlerThread;
	private Handler mHandler;
	public Button btnSave;
	public CheckBox btnCheckAll;
	private int orderId;
	private int status;
	private SalesOrderNoOccupyAdapter adapter;
	private List<SalesOrderNoOccupyModel> occupyList;
	public static List<SalesOrderNoOccupyModel> submitOccupyList;

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_order_occupy);
	}

	@Override
	protected void findViewById() {
		ivLeft = (ImageView) findViewById(R.id.iv_left);
		tvCenter = (TextView) findViewById(R.id.tv_center);
		noOccupyLst = (ListView) findViewById(R.id.order_occupy_lst);
		noData = (LinearLayout) findViewById(R.id.ll_no_data);
		btnSave = (Button) findViewById(R.id.btnSave);
		btnCheckAll = (CheckBox) findViewById(R.id.btnCheckall);

		ivLeft.setVisibility(View.VISIBLE);
		tvCenter.setVisibility(View.VISIBLE);
		tvCenter.setText("占库");

		Bundle b = getIntent().getExtras();
		// Both ints go back to the server unchanged, and getInt yields 0 for a missing key; the
		// launcher must supply extras, since a null Bundle makes this line throw.
		orderId = b.getInt("orderId");
		status = b.getInt("status");
		occupyList = (List<SalesOrderNoOccupyModel>) b
				.getSerializable("occupyList");

		// Built once with the list from the extras; any later call only asks the existing adapter
		// to redraw.
		if (adapter == null) {
			adapter = new SalesOrderNoOccupyAdapter(this);
			adapter.setData(occupyList);
			noOccupyLst.setAdapter(adapter);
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

		btnCheckAll.setOnClickListener(checkAllListener);
		btnSave.setOnClickListener(saveListener);

	}

	OnClickListener checkAllListener = new OnClickListener() {

		@Override
		public void onClick(View v) {

			// The box has already toggled when the click arrives, so isChecked gives the new
			// state. An empty or missing list changes nothing, not even the label; otherwise the
			// label shows the full list size or 0, e.g. 4 lines and checked gives 保存(4).
			boolean checkflag = btnCheckAll.isChecked();
			if (occupyList == null || occupyList.size() <= 0) {
				return;
			} else if (checkflag) {
				btnSave.setText("保存(" + occupyList.size() + ")");
			} else {
				btnSave.setText("保存(0)");
			}
			if (adapter != null) {
				if (occupyList != null && occupyList.size() > 0) {
					for (SalesOrderNoOccupyModel infoModel : occupyList) {
						infoModel.setCheckedStatus(checkflag);
					}
				}
				adapter.notifyDataSetChanged();
			}

		}
	};

	OnClickListener saveListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (occupyList == null || occupyList.size() == 0) {
				Toast.makeText(getApplicationContext(), "没有可提交的数据",
						Toast.LENGTH_SHORT).show();
				return;
			}

			int count = occupyList.size();
			if (count == 0) {
				ToastUtil.showShortToast(OrderOccupyActivity.this, "没有可提交的数据");
				return;
			}
			// Counts checked models only so that a save with none picked can be refused; e.g. 3
			// lines with 2 checked gives num 2, and the next loop copies those 2 in list order.
			int num = 0;
			for (int j = 0; j < count; j++) {
				if (occupyList.get(j).isCheckedStatus()) {
					num++;
				}
			}

			if (num == 0) {
				ToastUtil.showShortToast(OrderOccupyActivity.this,
						"至少选择一种商品！");
				return;
			}
			// A fresh list replaces the static one on every save, so it holds exactly the lines of
			// the latest submit and outlives this activity.
			submitOccupyList = new ArrayList<SalesOrderNoOccupyModel>();
			for (int i = 0; i < count; i++) {
				if (occupyList.get(i).isCheckedStatus()) {
					submitOccupyList.add(occupyList.get(i));
				}
			}
			saveData();
		}
	};

	private void saveData() {
		// Each save gets its own worker thread for the blocking network call; priority 1 is one
		// step below the default thread priority.
		handlerThread = new HandlerThread("saveThread", 1);
		handlerThread.start();
		mHandler = new Handler(handlerThread.getLooper());
		mHandler.post(saveRunnable);
	}

	private Runnable saveRunnable = new Runnable() {

		@Override
		public void run() {

			try {

				// Runs on the worker thread. The form carries the action, the inherited login
				// values, the order id and the status; the picked lines go as one JSON array
				// string under OrderDetailData, with ids turned into strings.
				requestParam = new ArrayList<NameValuePair>();
				requestParam
						.add(new BasicNameValuePair("Action", "SaveOrderOccupy"));
				requestParam.add(new BasicNameValuePair("AccountCode",
						mAccountCode));
				requestParam.add(new BasicNameValuePair("UserCode", mUserCode));
				requestParam.add(new BasicNameValuePair("UserPassword",
						mPassword));
				requestParam
						.add(new BasicNameValuePair("SessionKey", mSessionKey));
				requestParam.add(new BasicNameValuePair("OrderID", orderId
						+ ""));
				requestParam.add(new BasicNameValuePair("Status", status + ""));

				JSONArray jsarray = new JSONArray();
				for (int i = 0; i < submitOccupyList.size(); i++) {
					SalesOrderNoOccupyModel noOccupyModel = submitOccupyList
							.get(i);

					String onlyCode = noOccupyModel.getOnlyCode();
					String code = noOccupyModel.getCode();
					String noOccupyQuantity = noOccupyModel.getNoOccupyQuantity();
					String colorNumber = noOccupyModel.getColorNumber();
					int detailId = noOccupyModel.getDetailId();
					int inventoryId = noOccupyModel.getInventoryId();

					JSONObject jsonObject = new org.json.JSONObject();
					jsonObject.put("OnlyCode", onlyCode);
					jsonObject.put("Code", code);
					jsonObject.put("NoOccupyQuantity", noOccupyQuantity);
					jsonObject.put("DetailID", detailId + "");
					jsonObject.put("ColorNumber", colorNumber);
					jsonObject.put("InventoryID", inventoryId + "");
					jsarray.put(jsonObject);
				}
				String orderDetailData = jsarray.toString();
				requestParam.add(new BasicNameValuePair("OrderDetailData",
						orderDetailData));

				String url = String.format("http://%s:%s/WebService/SMD/DKSMD.aspx",
						mServerAddressIp, mServerAddressPort);

				String result = client.post(url, requestParam,
						OrderOccupyActivity.this);

				Bundle b = new Bundle();
				b.putString("Result", result);
				Message m = new Message();
				m.what = 0;
				m.setData(b);
				handler.sendMessage(m);
			} catch (Exception e) {
				e.printStackTrace();
				// Any failure, from JSON building or from the post, goes to the inherited
				// exceptionHandler with a network-error text instead of to the normal handler.
				Bundle b = new Bundle();
				b.putString("message", "网络异常");
				Message m = new Message();
				m.what = 0;
				m.setData(b);
				exceptionHandler.sendMessage(m);
			} finally {
				// Quits the worker's own looper after this single run, so the thread ends whether
				// or not the post succeeded; a later quit by the main handler has no further
				// effect.
				Looper.myLooper().quit();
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
				if (mHandler != null) {
					mHandler.removeCallbacksAndMessages(null);
					mHandler.getLooper().quit();
				}

				try {
					JSONObject jo = new JSONObject(result);
					// This local status is the server's result code, not the status field that was
					// sent. A code of 0 closes the screen with a success toast; -4, -990, -3 and
					// -2 open the re-login dialog with the server message; any other code just
					// shows the message.
					int status = jo.optInt("Status");
					String message = jo.getString("Message");
					if (status == 0) {
						finish();
						ToastUtil.showShortToast(OrderOccupyActivity.this,
								"保存成功");
					} else if (status == -4 || status == -990 || status == -3
							|| status == -2) {
						AlertAnimateUtil.showReLoginDialog(OrderOccupyActivity.this, "异常登录",
								message);
					} else {
						ToastUtil.showShortToast(OrderOccupyActivity.this,
								message);
					}
				} catch (Exception e) {
					// Reached when the reply cannot be parsed or has no Message field.
					ProcessDialogUtils.closeProgressDilog();
					e.printStackTrace();
					ToastUtil.showShortToast(
							OrderOccupyActivity.this, "网络异常");
				}
				break;
			}
		}
	};

}
