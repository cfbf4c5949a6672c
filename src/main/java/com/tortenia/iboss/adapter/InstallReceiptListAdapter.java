/*
 * Binds one install receipt row for each InstallReceiptInfo in the base adapter's data list and
 * lets the user cancel a receipt that has no receipt number yet. The constructor keeps the
 * account, user, password, session key, server address and port along with a shared
 * AsyncHttpClient, and only the cancel request uses them. handleItem fills the row. For a record
 * with an empty receipt number it also wires a cancel button to a confirmation popup whose OK
 * button calls LoadCancel. LoadCancel posts the cancel request, and when the server reports status
 * 0 it removes that record from the data list and refreshes the list.
 */
package com.tortenia.iboss.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBasePopupWindow;
import com.tortenia.iboss.activity.receipt.InstallReceiptMergeAcitivity;
import com.tortenia.iboss.adapters.IBossBaseAdapter;
import com.tortenia.iboss.model.InstallReceiptInfo;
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

public class InstallReceiptListAdapter extends IBossBaseAdapter<InstallReceiptInfo>{
    private String mAccountCode;
    private String mUserCode;
    private String mPassword;
    private String mSessionKey;
    private String mServerAddressIp;
    private String mServerAddressPort;
    /**
     * The HTTP client is supplied by the caller and used for every cancel request.
     */
    public AsyncHttpClient client;
    public InstallReceiptListAdapter(Context context,String accCode,String userCode,String pwd,String sessionKey,
                                     String serverAddressIp,String serverAddressPort,AsyncHttpClient httpClient) {
        super(context);
        mAccountCode = accCode;
        mUserCode = userCode;
        mPassword = pwd;
        mSessionKey = sessionKey;
        mServerAddressIp = serverAddressIp;
        mServerAddressPort = serverAddressPort;
        client = httpClient;
    }

    /**
     * Reduces a date string to its yyyy-MM-dd part. SimpleDateFormat.parse reads from the start
     * and ignores trailing text, so a value with a time after the date comes back as the date
     * alone. The empty string returns empty, and text that fails to parse is returned unchanged.
     * The parser is lenient by default, so out-of-range fields roll over instead of failing.
     */
    private String FormatDate(String datestring)
    {
        String returnDate = "";
        if (datestring.equals(""))
            return returnDate;
        Date parsedDate = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            parsedDate = simpleDateFormat.parse(datestring);
        } catch (ParseException e) {
            e.printStackTrace();
            return datestring;
        }

        returnDate = simpleDateFormat.format(parsedDate);
        return returnDate;
    }

    /**
     * Every row uses view type 0 and the single layout below.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemLayoutId(int getItemViewType) {
        return R.layout.activity_install_receipt_list_item;
    }

    @Override
    public void handleItem(int itemViewType, final int position,
                           InstallReceiptInfo item, ViewHolder holder, boolean isRecycle) {
        TextView tv_address = holder.get(R.id.tv_address);
        TextView receiptno=holder.get(R.id.tv_install_receipt_list_item_receiptno);
        TextView receiptdate=holder.get(R.id.tv_install_receipt_list_item_receiptdate);
        TextView receiptname=holder.get(R.id.tv_install_receipt_list_item_receiptname);
        TextView receiptcode=holder.get(R.id.tv_install_receipt_list_item_receiptcode);
        TextView receiptstate=holder.get(R.id.tv_install_receipt_list_item_receiptstate);
        TextView mtvTelephone = holder.get(R.id.tv_telephone);
        View line=holder.get(R.id.v_install_receipt_list_item_line);
        TextView tvCancel = holder.get(R.id.tv_cancel);
        // Only records without a receipt number get the cancel button. Both branches set the
        // visibility, so the row reflects this record alone.
        if(mData.get(position).getRecReceiptNo()==null||mData.get(position).getRecReceiptNo().equals("")){
            tvCancel.setVisibility(View.VISIBLE);
            tvCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The popup is built with mContext cast to InstallReceiptMergeAcitivity, so
					// the adapter must be created with that activity as its context, or the click
					// throws ClassCastException.
					final IBossBasePopupWindow iBossBasePopupWindowLogout = new IBossBasePopupWindow((InstallReceiptMergeAcitivity)mContext, R.layout.popup_window_exit);
					iBossBasePopupWindowLogout.setPopUpWindowCallBack(new IBossBasePopupWindow.IPopUpWindowCallBack() {
						@Override
						public void popUpWindowCallBack(View view) {
							TextView tvPopupWindowMessage = (TextView) view.findViewById(R.id.tv_popup_window_message);
							TextView tvTitle = (TextView) view.findViewById(R.id.tv_popup_window_title);
							tvTitle.setText("提示");
							try {
								tvPopupWindowMessage.setText("确定要撤销吗？");
							} catch (Exception e) {
								e.printStackTrace();
							}
							RelativeLayout llCancel = (RelativeLayout) view.findViewById(R.id.ll_cancel);
							llCancel.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									iBossBasePopupWindowLogout.dismiss();
								}
							});
							RelativeLayout llOK = (RelativeLayout) view.findViewById(R.id.ll_ok);
							llOK.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
                                    // LoadCancel gets the position this row was bound with and
                                    // runs before the popup closes.
                                    LoadCancel(position);
									iBossBasePopupWindowLogout.dismiss();
								}
							});

						}
					});
					// The popup is anchored to the row's content layout with zero offsets.
					iBossBasePopupWindowLogout.show(false, holder.get(R.id.layout_content), 0, 0);
				}

			});
        }else {
            tvCancel.setVisibility(View.GONE);
        }

        // Only the first row shows the divider line.
        if(position==0){
            line.setVisibility(View.VISIBLE);
        }else{
            line.setVisibility(View.GONE);
        }
        TextView _ArrangementNo=holder.get(R.id.tv_install_receipt_list_item_arrangementNo);
        tv_address.setText(mData.get(position).getAddress());
        receiptno.setText(mData.get(position).getRecReceiptNo());
        _ArrangementNo.setText(mData.get(position).getArrangementNo());

        // The receipt time goes through FormatDate, which trims it to its date part.
        receiptdate.setText(FormatDate(mData.get(position).getReceiptTime()));
        receiptname.setText(mData.get(position).getCustomerName());
        receiptcode.setText(mData.get(position).getInstallNo());
        mtvTelephone.setText(mData.get(position).getTelephone());
        // Type 1 shows 完成 and type 3 shows 推迟安装; any other type clears the label.
        if(mData.get(position).getReceiptType()==1){
            receiptstate.setText("完成");
        }else if(mData.get(position).getReceiptType()==3){
            receiptstate.setText("推迟安装");
        }else{
            receiptstate.setText("");
        }

    }

    //撤销请求
    public void LoadCancel(final int position)
    {
        // The progress dialog opened here is closed in both onSuccess and onFailure.
        ProcessDialogUtils.showProcessDialog(mContext);
        // The record object is captured now, so a successful response removes that object from
        // mData even if positions shift while the request is in flight.
        final InstallReceiptInfo cancelItem = mData.get(position);
        RequestParams params = new RequestParams();
        params.put("Action", "CancelInstallationReceipt");
        params.put("AccountCode", mAccountCode);
        params.put("UserCode", mUserCode);
        params.put("UserPassword", mPassword);
        params.put("SessionKey", mSessionKey);
        // ReceiptID is sent empty; the record is identified by its installation and arrangement
        // ids.
        params.put("ReceiptID", "");
        params.put("InstallationID", String.valueOf(mData.get(position).getInstallID()));
        params.put("ArrangementID", String.valueOf(mData.get(position).getArrangementID()));
        // The URL is built from the stored server address and port, and the Action parameter names
        // the cancel operation at that endpoint.
        client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx",
                        mServerAddressIp, mServerAddressPort),
                params, new AsyncHttpResponseHandler(mContext) {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        super.onSuccess(statusCode, content);
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            // Status 0 means the cancel succeeded: the captured record is removed
                            // and the list is redrawn. Statuses -2, -3, -4 and -990 open a
                            // re-login dialog with the server's Message, and any other status
                            // shows Message as a toast.
                            if (jsonObject.getInt("Status") == 0) {
                                mData.remove(cancelItem);
                                notifyDataSetChanged();
                                ToastUtil.showShortToast(mContext, "撤销成功");
                            }else if(jsonObject.getInt("Status")==-4 || jsonObject.getInt("Status")==-3 || jsonObject.getInt("Status")==-2 || jsonObject.getInt("Status")==-990) {
                                //登陆异常
                                AlertAnimateUtil.showReLoginDialog(mContext,"异常登录",jsonObject.getString("Message"));
                            }else {
                                ToastUtil.showShortToast(mContext, jsonObject.getString("Message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtil.showShortToast(mContext, "数据异常");
                        }
                        ProcessDialogUtils.closeProgressDilog();
                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        // The failure body is shown when it has text; otherwise a generic
                        // network-error message appears.
                        if(content != null && content.length() > 0) {
                            ToastUtil.showShortToast(mContext, content);
                        }else {
                            ToastUtil.showShortToast(mContext, "网络异常");
                        }
                        ProcessDialogUtils.closeProgressDilog();
                    }
                });

    }
}
