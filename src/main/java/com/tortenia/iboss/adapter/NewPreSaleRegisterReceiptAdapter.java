/*
 * Binds pre-sale registration receipt rows into a list and lets the user fill in each row's
 * receipt result and remark. Tapping a row's result field posts a request on a fresh background
 * thread that fetches the visit items for that row's brand. The reply comes back through
 * handlerreceiptResult, which stores the parsed items in the shared Comment.listReceiptResultInfo
 * and opens a selection dialog. Confirming the dialog joins the chosen results and remarks into
 * the row's model and refreshes the list. currentPosition is the state these steps share, so it is
 * set before the request runs; setDelay(true) blocks taps and blanks both receipt fields.
 */
package com.tortenia.iboss.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.constant.Comment;
import com.tortenia.iboss.model.NewPreSaleRegisterReceiptInfo;
import com.tortenia.iboss.model.ReceiptResultInfo;
import com.tortenia.iboss.net.AsyncHttpCilentUtil;
import com.tortenia.iboss.net.AsyncHttpClient;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.StringUtils;
import com.tortenia.iboss.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class NewPreSaleRegisterReceiptAdapter extends BaseAdapter {
	private Context mContext;
	public List<NewPreSaleRegisterReceiptInfo> mList;
	public NewPreSaleRegisterReceiptInfo bean;
	/**
	 * Holder of the most recently bound row; it is reassigned on each getView call, so it only has
	 * meaning during that call.
	 */
	private ViewHold viewhold;
	private SharedPreferences preferences;
	/**
	 * The server address and credentials are read once in the constructor from the "user"
	 * preferences, so later changes to those preferences are not seen by this adapter.
	 */
	private String serverAddressIp = "";
	private String serverAddressPort = "";
	private AsyncHttpClient client;
	private String accountCode = "";
	private String password = "";
	private String sessionKey = "";
	public String userCode = "";
	/**
	 * Row index that the pending request and the dialog act on; the click listener writes it, and
	 * the background runnable and the handler read it later.
	 */
	public int currentPosition = 0;
	/**
	 * When true, receipt clicks are ignored and every bind wipes the row's receipt result and
	 * remark in both the view and the model.
	 */
	private boolean _isDelay = false;

	public NewPreSaleRegisterReceiptAdapter(Context pContext,
			List<NewPreSaleRegisterReceiptInfo> pList) {
		mContext = pContext;
		mList = pList;
		preferences = mContext.getSharedPreferences("user", Context.MODE_PRIVATE);
		userCode = preferences.getString("UserCode", "");
		accountCode = preferences.getString("AccountCode", "");
		password = preferences.getString("UserPassword", "");
		sessionKey = preferences.getString("SessionKey", "");
		serverAddressIp = preferences.getString("ServerAddressIp","");
		serverAddressPort = preferences.getString(
				"ServerAddressPort", "");

		client = AsyncHttpCilentUtil.getInstance(mContext);
	}

	public List<NewPreSaleRegisterReceiptInfo> getmList() {
		return mList;
	}

	public void setmList(List<NewPreSaleRegisterReceiptInfo> mList) {
		this.mList = mList;
	}

	@Override
	public int getCount() {
		return mList.size();
	}
	
	public void setDelay(boolean isDelayFlg){
		_isDelay = isDelayFlg;
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			viewhold = new ViewHold();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.new_presale_register_receipt_item, null);
			viewhold.ACode = (TextView) convertView.findViewById(R.id._Code);
			viewhold.AOnlyCode = (TextView) convertView
					.findViewById(R.id._OnlyCode);
			viewhold.ABrandName = (TextView) convertView
					.findViewById(R.id._BrandName);
			viewhold.AKindName = (TextView) convertView
					.findViewById(R.id._KindName);
			viewhold.AVarietyName = (TextView) convertView
					.findViewById(R.id._VarietyName);
			viewhold.TelephoneDetail = (TextView) convertView
					.findViewById(R.id._Telephone);
			viewhold.ASeriesName = (TextView) convertView
					.findViewById(R.id._SeriesName);
			viewhold.AUnitName = (TextView) convertView
					.findViewById(R.id._UnitName);
			viewhold.APackage = (TextView) convertView
					.findViewById(R.id._Package);
			viewhold.AContacts = (TextView) convertView
					.findViewById(R.id._Contacts);
			viewhold.AWeight = (TextView) convertView.findViewById(R.id._Weight);
			viewhold.AAcreage = (TextView) convertView
					.findViewById(R.id._Acreage);
			viewhold.AGradeName = (TextView) convertView
					.findViewById(R.id._GradeName);
			viewhold.AReceipResult = (TextView) convertView
					.findViewById(R.id.ReceiptResult);
			viewhold.AReceipremark = (TextView) convertView
					.findViewById(R.id.receipremark);

			// The tag is set here and again on reuse, so the single listener created with the view
			// reads whichever row is bound now.
			viewhold.AReceipResult.setTag(position);
			viewhold.AReceipResult.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if(!_isDelay){
						// the tag holds the row this recycled view currently shows
						currentPosition = (Integer) v.getTag();
						receiptResultInfo();
					}
				}
			});
			convertView.setTag(viewhold);
		} else {
			viewhold = (ViewHold) convertView.getTag();
			viewhold.AReceipResult.setTag(position);
		}

		viewhold.ACode.setText(mList.get(position).getCode());
		viewhold.AContacts.setText(mList.get(position).getContacts());
		viewhold.AOnlyCode.setText(mList.get(position).getOnlyCode());
		viewhold.TelephoneDetail.setText(mList.get(position)
				.getTelephoneDetail());
		viewhold.ABrandName.setText(mList.get(position).getBrandName());
		viewhold.AKindName.setText(mList.get(position).getKindName());
		viewhold.AVarietyName.setText(mList.get(position).getVarietyName());
		viewhold.ASeriesName.setText(mList.get(position).getSeriesName());
		viewhold.AUnitName.setText(mList.get(position).getUnitName());
		viewhold.APackage.setText(mList.get(position).getPackage());
		viewhold.AWeight.setText(mList.get(position).getWeight());
		viewhold.AAcreage.setText(mList.get(position).getAcreage());
		viewhold.AGradeName.setText(mList.get(position).getGradeName());
		// This text is set again below after the length check, which may also clear the model
		// value.
		viewhold.AReceipResult.setText(mList.get(position).getReceipResult());
		viewhold.AReceipremark.setText(mList.get(position).getReceipremark());

		String value = mList.get(position).getReceipResult();
		// A result over 500 characters is dropped from the model and the view with a toast. For
		// example, a 501 character result becomes an empty string, while exactly 500 is kept. The
		// remark follows the same rule with a limit of 255.
		if (value != null && value.length() > 500 ) {
			ToastUtil.showShortToast(mContext, "回执结果长度超过500");
			mList.get(position).setReceipResult("");
			viewhold.AReceipResult.setText("");
		} else {
			viewhold.AReceipResult.setText(value);
		}
		value = mList.get(position).getReceipremark();
		if (value != null && value.length() > 255 ) {
			ToastUtil.showShortToast(mContext, "回执备注长度超过255");
			mList.get(position).setReceipremark("");
			viewhold.AReceipremark.setText("");
		} else {
			viewhold.AReceipremark.setText(value);
		}
		
		// This runs after the length checks, so delay mode always ends with both fields empty in
		// the view and the model.
		if(_isDelay){
			viewhold.AReceipResult.setText("");
			mList.get(position).setReceipResult("");
			viewhold.AReceipremark.setText("");
			mList.get(position).setReceipremark("");
		}
		return convertView;
	}

	public class ViewHold {
		// 方案编号
		private TextView ACode;
		// 标识码
		private TextView AOnlyCode;
		// 品牌名称
		private TextView ABrandName;
		// 种类名称
		private TextView AKindName;
		// 品种名称
		private TextView AVarietyName;
		// 电话
		private TextView TelephoneDetail;
		// 系列名称
		private TextView ASeriesName;
		// 单位名称
		private TextView AUnitName;
		// 包装
		private TextView APackage;
		// 联系人
		private TextView AContacts;
		// 规格（净）
		private TextView AWeight;
		// 亩数
		private TextView AAcreage;
		//等级名称
		private TextView AGradeName;
		// 回执结果
		private TextView AReceipResult;
		// 回执备注
		private TextView AReceipremark;
	}
	
	// 弹出类型供选择框
	private void showltDialog(final int position, final String name) {
		final AlertDialog dialog = new AlertDialog.Builder(mContext).create();
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.dialog_receipt_result, null);
		// The dialog is shown before its content is set and the focus flags are cleared, so input
		// fields in the custom layout can take focus and raise the soft keyboard.
		dialog.show();
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		dialog.setContentView(view);
		dialog.getWindow().setGravity(Gravity.CENTER);
		// Sizes the dialog to the full display; the cast requires the adapter to have been built
		// with an Activity context.
		dialog.getWindow()
				.setLayout((((Activity) mContext)).getWindowManager()
						.getDefaultDisplay().getWidth(),(((Activity) mContext)).getWindowManager()
						.getDefaultDisplay().getHeight());
		dialog.getWindow().setWindowAnimations(R.style.bottom_up_animation);
		final ListView selectList = (ListView) view
				.findViewById(R.id.select_list);
		final ImageView imageview =  (ImageView) view
				.findViewById(R.id.btsure);
		ReadReceiptResultAdapter adapter = null;
		
		// Only the "receiptResult" name gets an adapter; any other name leaves the list without
		// one.
		if ("receiptResult".equals(name)) {
			adapter = new ReadReceiptResultAdapter(mContext,
					Comment.listReceiptResultInfo);
		}
		selectList.setAdapter(adapter);
		imageview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if ("receiptResult".equals(name)) {
					// Each non-empty result and remark is appended with a trailing semicolon.
					// Entries with results A, empty and B give "A;B;". If no entry is filled, an
					// empty string overwrites the row.
					StringBuilder sbResult = new StringBuilder(""); 
					StringBuilder sbRemark = new StringBuilder(""); 
					for(int i=0;i<Comment.listReceiptResultInfo.size();i++){
						String result = Comment.listReceiptResultInfo.get(i).getResult();
						String remark = Comment.listReceiptResultInfo.get(i).getRemark();
						if(!StringUtils.isEmpty(result)){
							sbResult.append(result + ";");
						}
						if(!StringUtils.isEmpty(remark)){
							sbRemark.append(remark + ";");
						}
					}
					mList.get(position).setReceipResult(sbResult.toString());
					mList.get(position).setReceipremark(sbRemark.toString());
				}
				dialog.dismiss();
				// Rebinding passes the joined strings through the length checks in getView.
				notifyDataSetChanged();
			}
		});
	}

	public void refeshNotifyDataSetChanged() {
		notifyDataSetChanged();
	}
	
	private void receiptResultInfo() {
		// A new handler thread starts for each click; the runnable quits its looper in the finally
		// block, so the thread ends after this one request.
		HandlerThread receiptResult = new HandlerThread("receiptResultThread",Process.THREAD_PRIORITY_BACKGROUND);
		receiptResult.start();
		 Handler mHandlerreceiptResult = new Handler(
				receiptResult.getLooper());

		// The progress dialog opened here is closed either by the handler when a reply arrives or
		// in the runnable's catch block.
		ProcessDialogUtils.showProcessDialog(mContext);
		mHandlerreceiptResult.post(receiptResultRunnable);
	}

	private Runnable receiptResultRunnable = new Runnable() {
		
		@Override
		public void run() {
			try {
				List<NameValuePair> requestParam = new ArrayList<NameValuePair>();
				requestParam.add(new BasicNameValuePair("Action", "GetVisitsItem"));
				requestParam.add(new BasicNameValuePair("AccountCode", accountCode));//系统帐套号
				requestParam.add(new BasicNameValuePair("UserCode", userCode));
				requestParam.add(new BasicNameValuePair("UserPassword", password));
				requestParam.add(new BasicNameValuePair("SessionKey", sessionKey));
				// Reads currentPosition as it stands when the runnable runs, so the brand comes
				// from the row tapped last.
				requestParam.add(new BasicNameValuePair("BrandID", String.valueOf(mList.get(currentPosition).getBrandID())));
				// The blocking post runs on the background thread, and its response text travels
				// to the handler in a Bundle under the key "Result".
				String result = client.post("http://" + serverAddressIp 
						+":" + serverAddressPort + "/WebService/SMD/DKSMD.aspx", requestParam,mContext);
				Bundle b = new Bundle();
				b.putString("Result", result);
				Message m = new Message();
				m.what = 0;
				m.setData(b);
				handlerreceiptResult.sendMessage(m);
			} catch (Exception e) {
				e.printStackTrace();
				ToastUtil.showShortToast(mContext, "网络异常");
				ProcessDialogUtils.closeProgressDilog();
			} finally {
				// myLooper is the handler thread's looper here, because the runnable is executing
				// on it.
				Looper.myLooper().quit();
			}
		}
	};
	
	@SuppressLint("HandlerLeak")
	Handler handlerreceiptResult = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0: {
				ProcessDialogUtils.closeProgressDilog();
				String result = msg.getData().getString("Result");
				try {
					JSONObject jo = new JSONObject(result);
					// Status defaults to 0 when absent, but a missing Message key throws and ends
					// in the catch with the parse-error toast.
					int status = jo.optInt("Status");
					String message = jo.getString("Message");
					if (status == 0) {
						// Only the id and name are filled from each item, and the new list
						// replaces the shared list that the dialog reads.
						JSONArray array = jo.getJSONArray("Result");
						List<ReceiptResultInfo> list = new ArrayList<ReceiptResultInfo>();
						JSONObject json;
						ReceiptResultInfo info;
						for (int i = 0; i < array.length(); i++) {
							json = array.getJSONObject(i);
							info = new ReceiptResultInfo();
							info.setId(json.optInt("VisitsItemID"));
							info.setName(json.optString("VisitsItemName"));
							list.add(info);
						}
						Comment.listReceiptResultInfo = list;
						// An empty list shows a toast instead of opening the dialog.
						if(list.size() == 0){
							ToastUtil.showShortToast(mContext, "该品牌没有设置回执项目");
						} else {
							showltDialog(currentPosition,"receiptResult");
						}
					} else if (status == -4
							|| status == -990
							|| status == -3
							|| status == -2) {
						ProcessDialogUtils.showReLoginDialog(mContext, message);
					} else {
						ToastUtil.showShortToast(mContext, message);
					}
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtil.showShortToast(mContext, "数据解析异常");
				}
				break;
			}
			}
		}
	};
}
