/*
 * Binds delivery receipt records from the adapter's data list mData to list rows, and lets the
 * user revoke a record that has no receipt number yet. The row's cancel control opens a
 * confirmation popup, and confirming calls LoadCancel. LoadCancel posts a CancelDsbReceipt request
 * built from the session values given to the constructor. A zero status removes the record and
 * refreshes the list; other results show a re-login dialog or a toast, and a progress dialog stays
 * open for the whole request.
 */
package com.tortenia.iboss.adapter;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBasePopupWindow;
import com.tortenia.iboss.activity.receipt.DeliveryReceiptAcitivity;
import com.tortenia.iboss.adapters.IBossBaseAdapter;
import com.tortenia.iboss.model.DeliveryReceiptInfo;
import com.tortenia.iboss.net.AsyncHttpClient;
import com.tortenia.iboss.net.AsyncHttpResponseHandler;
import com.tortenia.iboss.net.RequestParams;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.ToastUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Function 确认送货单
 */
 public class ReceiptAdapter extends IBossBaseAdapter<DeliveryReceiptInfo>{
	
	/**
	 * Credentials, session key and server address are fixed at construction and sent with every
	 * cancel request; the HTTP client is supplied by the caller.
	 */
	public AsyncHttpClient client;
	private String mAccountCode ;
	private String mUserCode ;
	private String mPassword;
	private String mSessionKey;
	private String mServerAddressIp;
	private String mServerAddressPort;
	public ReceiptAdapter(Context context, String aAccountCode,
			String aUserCode, String aPassword, String aSessionKey, 
			String aServerAddressIp, String aServerAddressPort, AsyncHttpClient cl) {
		super(context);
		this.mAccountCode = aAccountCode;
		this.mUserCode = aUserCode;
		this.mPassword = aPassword;
		this.mSessionKey = aSessionKey;
		this.mServerAddressIp = aServerAddressIp;
		this.mServerAddressPort = aServerAddressPort;
		this.client = cl;
	}
	/**
	 * @param datestring
	 * @return
	 * @Function 时间格式化
	 */
	private String FormatDate(String datestring) {
		// Empty input gives empty text and unparseable text is returned unchanged. Parsing reads
		// only the leading yyyy-MM-dd part, so any time after it is dropped. The format is
		// lenient, so a month of 13 rolls into January of the next year.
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

	@Override
	public int getItemViewType(int position) {
		return 0;
	}

	@Override
	public int getItemLayoutId(int getItemViewType) {
		return R.layout.activity_receipt_item;
	}

	@Override
	public void handleItem(int itemViewType, final int position,
			DeliveryReceiptInfo item, ViewHolder holder,boolean isRecycle) {
		TextView tvAddress, tvReceiptNo, tvReceiptDate, tvReceiptName, tvReceiptCode, tvReceiptState,tvCancel;
		TextView tvTelephone;
		TextView tvArrangementNo;
		// 绑定控件
		tvAddress = (TextView) holder.get(R.id.tv_address);
		tvReceiptNo = (TextView) holder.get(R.id.tv_receiptno);
		tvReceiptDate = (TextView) holder.get(R.id.tv_receiptdate);
		tvReceiptName = (TextView) holder.get(R.id.tv_receiptname);
		tvReceiptCode = (TextView) holder.get(R.id.tv_receiptcode);
		tvReceiptState = (TextView) holder.get(R.id.tv_receiptstate);
		tvCancel = (TextView) holder.get(R.id.tv_cancel);
		tvTelephone = (TextView) holder.get(R.id.tv_telephone);
		View line = holder.get(R.id.line);
		// Only the first row shows the divider; rows are recycled, so both branches must set
		// visibility.
		if(position == 0) {
			line.setVisibility(View.VISIBLE);
		}else {
			line.setVisibility(View.GONE);
		}
		tvArrangementNo = (TextView) holder.get(R.id.tv_arrangementNo);
		// Revoking is offered only while the receipt number is null or empty; the else branch
		// hides it again on recycled rows.
		if (mData.get(position).getRecReceiptNo() == null || mData.get(position).getRecReceiptNo().equals("")) {
			tvCancel.setVisibility(View.VISIBLE);
		}else {
			tvCancel.setVisibility(View.GONE);
		}
		tvCancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// mContext is cast to DeliveryReceiptAcitivity, so this adapter must be built with
				// that activity as its context or the click throws ClassCastException.
				final IBossBasePopupWindow iBossBasePopupWindowLogout = new IBossBasePopupWindow((DeliveryReceiptAcitivity)mContext, R.layout.popup_window_exit);
				iBossBasePopupWindowLogout.setPopUpWindowCallBack(new IBossBasePopupWindow.IPopUpWindowCallBack() {
					
					@Override
					public void popUpWindowCallBack(View view) {
						TextView tvPopupWindowMessage = (TextView) view.findViewById(R.id.tv_popup_window_message);
						TextView tvPopupWindowTitle = (TextView) view.findViewById(R.id.tv_popup_window_title);
						tvPopupWindowTitle.setText("提示");
						try{
							tvPopupWindowMessage.setText("确定要撤销吗？");
						}catch(Exception e){
							e.printStackTrace();
						}
						RelativeLayout llCancel = (RelativeLayout) view.findViewById(R.id.ll_cancel);
						
						llCancel.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {

								iBossBasePopupWindowLogout.dismiss();
								
							}
						});
						RelativeLayout llOK = (RelativeLayout) view.findViewById(R.id.ll_ok);
						llOK.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								// LoadCancel reads mData at the position captured when this row
								// was bound.
								LoadCancel(position);
								iBossBasePopupWindowLogout.dismiss();
							}
						});

					}
				});
				iBossBasePopupWindowLogout.show(false, holder.get(R.id.layout_content), 0, 0);						
			}
		});
		tvTelephone.setText(mData.get(position).getTelephone());
		tvAddress.setText(mData.get(position).getDeliveryAddress());
		tvReceiptNo.setText(mData.get(position).getRecReceiptNo());
		tvArrangementNo.setText(mData.get(position).getArrangementNo());
		tvReceiptDate.setText(FormatDate(mData.get(position)
				.getReceiptTime()));
		tvReceiptName.setText(mData.get(position).getCustomerName());
		tvReceiptCode.setText(mData.get(position).getDeliveryNo());
		// Type 1 shows the finished label and 2 the delayed-delivery label; any other value, 0
		// included, falls back to the all label.
		if (mData.get(position).getReceiptType() == 1) {
			tvReceiptState.setText("完成");
		} else if (mData.get(position).getReceiptType() == 2) {
			tvReceiptState.setText("推迟送货");
		}else{
			tvReceiptState.setText("全部");
		}

	}
	
	/**
	 * @Function 撤销签收回执单
	 */
	public void LoadCancel(final int position) {
		// Opened before the request is built; each response handler below closes it once.
		ProcessDialogUtils.showProcessDialog(mContext);
		// Kept by reference so the success handler removes this object, not whatever sits at
		// position when the response arrives.
		final DeliveryReceiptInfo cancelItem = mData.get(position);
		RequestParams params = new RequestParams();
		params.put("Action", "CancelDsbReceipt");
		params.put("AccountCode", mAccountCode);
		params.put("UserCode", mUserCode);
		params.put("UserPassword", mPassword);
		params.put("SessionKey", this.mSessionKey);
		// 签收回执单编号
		params.put("ReceiptID", this.mData.get(position).getReceiptID());
		// 配送单ID
		params.put("DeliveryID", String.valueOf(this.mData.get(position).getDeliveryID()));
		// 业务编号
		params.put("ArrangementID", String.valueOf(this.mData.get(position).getArrangementID()));
		client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort),
				params, new AsyncHttpResponseHandler(mContext) {

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(content);
							// Status 0 means the cancel succeeded: the record is dropped and
							// notifyDataSetChanged redraws the list.
							if (jsonObject.getInt("Status") == 0) {
								mData.remove(cancelItem);
								notifyDataSetChanged();
								ToastUtil.showShortToast(mContext, "撤销成功");
							}

							else if (jsonObject.getInt("Status") == -4 || jsonObject.getInt("Status") == -3 || jsonObject.getInt("Status") == -2 || jsonObject.getInt("Status") == -990) {
								// Statuses -4, -3, -2 and -990 are treated as a lost session and
								// show the re-login dialog with the server's Message; other
								// non-zero statuses are only toasted.
								AlertAnimateUtil.showReLoginDialog(mContext, "异常登录", jsonObject.getString("Message"));
							}
							
							else {
								ToastUtil.showShortToast(mContext, jsonObject.getString("Message"));
							}

						} catch (JSONException e) {
							// A body that is not JSON, or lacks Status or Message, ends here with
							// a generic data-error toast; the dialog is still closed below.
							e.printStackTrace();
							ToastUtil.showShortToast(mContext, "数据异常");
						}
						ProcessDialogUtils.closeProgressDilog();
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						// A non-empty body from the failed request is shown as it is; otherwise a
						// generic network-error toast is used.
						if (content != null && content.length() > 0) {
							ToastUtil.showShortToast(mContext, content);
						} else {
							ToastUtil.showShortToast(mContext, "网络异常");
						}
						ProcessDialogUtils.closeProgressDilog();
					}
				});
	}
}
