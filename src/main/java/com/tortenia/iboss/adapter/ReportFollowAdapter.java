/*
 * Shows a list of follow-up records for a filing and lets the user open or delete each one. Server
 * address, account and session values are read from shared preferences once, in the constructor,
 * and reused for every delete request. Tapping a row starts the detail screen with the filing and
 * follow IDs. The delete button opens a confirmation popup whose OK runs Delete, which posts to
 * the server and, on success, removes the record, redraws the list and closes the popup. The popup
 * is kept in a field so the request callback can close the one the user confirmed in.
 */
package com.tortenia.iboss.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBasePopupWindow;
import com.tortenia.iboss.activity.fillingfollow.ReportFollowActivity;
import com.tortenia.iboss.activity.fillingfollow.ReportFollowDetailActivity;
import com.tortenia.iboss.constant.Constants;
import com.tortenia.iboss.model.ReportFollowInfo;
import com.tortenia.iboss.net.AsyncHttpCilentUtil;
import com.tortenia.iboss.net.AsyncHttpClient;
import com.tortenia.iboss.net.AsyncHttpResponseHandler;
import com.tortenia.iboss.net.RequestParams;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportFollowAdapter extends BaseAdapter {
	private Context context;
	private List<ReportFollowInfo> reportFollowList;
	private LayoutInflater inflater;
	private SharedPreferences preferences;
	private AsyncHttpClient mClient;
	private String mServerAddressIp;
	private String mServerAddressPort;
	private String mAccountCode;
	private String mUserCode;
	private String mPassword;
	private String mSessionKey;
	private String appName;
	/**
	 * Holds the popup from the latest delete tap. Delete dismisses it after a successful request,
	 * so a tap must have set it before Delete runs.
	 */
	private IBossBasePopupWindow iBossBasePopupWindowDelete;

	public ReportFollowAdapter(Context context,
                               List<ReportFollowInfo> reportFollowList) {
		this.context = context;
		this.reportFollowList = reportFollowList;
		inflater = LayoutInflater.from(context);

		// These values are read only here, so a later change to the stored preferences is not seen
		// by this adapter instance.
		preferences = context.getSharedPreferences(Constants.STR_SHARED_PRE_KEYS,
				Context.MODE_PRIVATE);
		appName = preferences.getString("appName", "");
		mServerAddressIp = preferences.getString("ServerAddressIp", "");
		mServerAddressPort = preferences.getString("ServerAddressPort", "");
		mAccountCode = preferences.getString("AccountCode", "");
		mUserCode = preferences.getString("UserCode", "");
		mPassword = preferences.getString("UserPassword", "");
		mSessionKey = preferences.getString("SessionKey", "");

		mClient = AsyncHttpCilentUtil.getInstance(context);

	}

	@Override
	public int getCount() {
		return reportFollowList.size();
	}

	@Override
	public Object getItem(int position) {
		return reportFollowList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * The holder is kept in a field and overwritten on each getView, so it refers only to the row
	 * bound last.
	 */
	ViewHold viewhold;


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ReportFollowInfo bean;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.report_follow_item, parent, false);
			viewhold = new ViewHold();

			viewhold.parentLin = (LinearLayout) convertView.findViewById(R.id.parentLin);
			viewhold.person = (TextView) convertView.findViewById(R.id.followpeople);
			viewhold.progress= (TextView) convertView.findViewById(R.id.decorationProgress);
			viewhold.time= (TextView) convertView.findViewById(R.id.followDate);
			viewhold.state= (TextView) convertView.findViewById(R.id.followStatus);
			viewhold.propsUse= (TextView) convertView.findViewById(R.id.propsUse);

			viewhold.llPropsUse = (LinearLayout) convertView.findViewById(R.id.llPropsUse);
			viewhold.llTelephone = (LinearLayout) convertView.findViewById(R.id.llTelephone);
			viewhold.llDuration = (LinearLayout) convertView.findViewById(R.id.llDuration);
			// The props-use, telephone and duration sections are hidden for one particular app
			// name and shown when no name is stored. For any other name the layout's own
			// visibility stands. This runs only when a row is first inflated, not on rebinds.
			if (!TextUtils.isEmpty(appName)) {
				if (appName.equals("顺城")) {
					viewhold.llPropsUse.setVisibility(View.GONE);
					viewhold.llTelephone.setVisibility(View.GONE);
					viewhold.llDuration.setVisibility(View.GONE);
				}
			} else {
				viewhold.llPropsUse.setVisibility(View.VISIBLE);
				viewhold.llTelephone.setVisibility(View.VISIBLE);
				viewhold.llDuration.setVisibility(View.VISIBLE);
			}


			viewhold.telephoneTv = (TextView) convertView.findViewById(R.id.customerTelTv);
			viewhold.callTimeTv = (TextView) convertView.findViewById(R.id.callTimeTv);
			viewhold.content= (TextView) convertView.findViewById(R.id.followContent);
			viewhold.deleteFollow = (Button) convertView.findViewById(R.id.btn_delete_follow);

			convertView.setTag(viewhold);
		} else {
			viewhold = (ViewHold) convertView.getTag();
		}
		// The tag and the listener both carry this position and are replaced together on every
		// bind, so a reused button refers to its current row.
		viewhold.deleteFollow.setTag(position);
		viewhold.deleteFollow.setOnClickListener(new BtnDeleteFollowClickListener(position));

		bean = reportFollowList.get(position);

		// A new listener is made on each bind and captures this row's record, whose IDs go to the
		// detail screen as string extras.
		viewhold.parentLin.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent();
				Bundle b = new Bundle();
				b.putString("fillingID",String.valueOf( bean.getFilingID()));
				b.putString("followID",String.valueOf( bean.getFollowID()));
				i.putExtras(b);
				i.setClass(context,ReportFollowDetailActivity.class);
				context.startActivity(i);
			}
		});

		viewhold.telephoneTv.setText(bean.getTelephone());
		viewhold.callTimeTv.setText(bean.getCallTime());
		// The person, progress and time values must not be null, since toString is called on them.
		// The other fields go straight to setText.
		viewhold.person.setText(bean.getFollowperson().toString());
		viewhold.progress.setText(bean.getFollowprogress().toString());
		viewhold.propsUse.setText(bean.getPropsUse());
		viewhold.time.setText(bean.getFollowtime().toString());
		viewhold.state.setText(String.valueOf(bean.getFollowstate()));
		viewhold.content.setText(bean.getFollowcontent());


		return convertView;
	}

	public class ViewHold {
		public TextView person;
		public TextView progress;
		public TextView time;
		public TextView state;
		public TextView content;
		public TextView telephoneTv;
		public TextView callTimeTv;
		public Button deleteFollow;
		public LinearLayout parentLin;
		public TextView propsUse;
		public LinearLayout llPropsUse;
		public LinearLayout llTelephone;
		public LinearLayout llDuration;

	}

	/**
	 * 删除跟进
	 *
	 * @param filingID
	 * @param followID
	 * @param position
	 */
	private void Delete(final int filingID, final int followID, final int position) {
		// The progress dialog opened here is closed on every path of the response handler,
		// including a JSON error and a network failure.
		ProcessDialogUtils.showProcessDialog(context);

		RequestParams params = new RequestParams();
		params.put("Action", "DeleteFilingFollow");
		params.put("AccountCode", mAccountCode);
		params.put("UserCode", mUserCode);
		params.put("UserPassword", mPassword);
		params.put("SessionKey", mSessionKey);
		params.put("filingID", String.valueOf(filingID));
		params.put("FollowID", String.valueOf(followID));

		// The endpoint is built from the stored host and port strings, so an empty preference
		// yields a URL with an empty host or port.
		String url = String.format("http://%s:%s/WebService/SMD/DKSMD.aspx",
				mServerAddressIp, mServerAddressPort);
		mClient.post(url, params, new AsyncHttpResponseHandler(context) {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(content);

					// Status 0 means deleted: the record is removed by the position captured when
					// its row was bound, the list is redrawn, the activity is told when no records
					// remain, and the popup closes. Statuses -4, -990, -3 and -2 open the re-login
					// dialog instead.
					if (jsonObject.getInt("Status") == 0) {

						reportFollowList.remove(position);
						notifyDataSetChanged();
						if (reportFollowList.size()==0) {
							ReportFollowActivity.setView();
						}
						iBossBasePopupWindowDelete.dismiss();
					} else if (jsonObject.getInt("Status") == -4 || jsonObject.getInt("Status")==-990 || jsonObject.getInt("Status")==-3  || jsonObject.getInt("Status")==-2) {
						// Token异常
						AlertAnimateUtil.showReLoginDialog(context, "异常登录", jsonObject.getString("Message"));
					} else {
						// Any other status shows the server's message and closes the dialog before
						// returning. The popup and the list stay as they are.
						ToastUtil.showShortToast(context, jsonObject.getString("Message"));
						ProcessDialogUtils.closeProgressDilog();
						return;
					}
				} catch (JSONException e) {
					// A reply that is not valid JSON, or that lacks a Status or Message field, is
					// only logged. The dialog is still closed below.
					e.printStackTrace();
				}

				ProcessDialogUtils.closeProgressDilog();
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				// On a network failure the list and popup are left unchanged, and a network error
				// toast is shown.
				ProcessDialogUtils.closeProgressDilog();
				ToastUtil.showShortToast(context, "网络异常");
			}
		});
	}


	/**
	 * Built on each bind with the row position. On a tap it opens the confirmation popup for that
	 * row's record.
	 */
	private class BtnDeleteFollowClickListener implements View.OnClickListener {
		private int position;

		public BtnDeleteFollowClickListener (int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			int deletePosition = (Integer) v.getTag();
			if (position == deletePosition) {
				// The IDs are read now, so the OK handler deletes the record that was in this row
				// when the popup opened.
				final int filingId = reportFollowList.get(position).getFilingID();
				final int followId = reportFollowList.get(position).getFollowID();
				// The adapter's context must be a ReportFollowActivity, or this cast throws.
				iBossBasePopupWindowDelete = new IBossBasePopupWindow((ReportFollowActivity)context, R.layout.popup_window_exit);
				iBossBasePopupWindowDelete.setPopUpWindowCallBack(new IBossBasePopupWindow.IPopUpWindowCallBack() {
					@Override
					public void popUpWindowCallBack(View view) {
						TextView tvPopupWindowMessage = (TextView) view.findViewById(R.id.tv_popup_window_message);
						TextView tvPopupWindowTitle = (TextView) view.findViewById(R.id.tv_popup_window_title);
						tvPopupWindowTitle.setText("提示");
						try {
							tvPopupWindowMessage.setText("是否要删除跟进？ ");
						} catch (Exception ex) {
							ex.printStackTrace();
						}
						RelativeLayout llCancel = (RelativeLayout) view.findViewById(R.id.ll_cancel);
						llCancel.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								iBossBasePopupWindowDelete.dismiss();
							}
						});
						RelativeLayout llOK = (RelativeLayout) view.findViewById(R.id.ll_ok);
						llOK.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Delete leaves the popup open when the request fails or the
								// server refuses it, so the user can still cancel or press OK
								// again.
								Delete(filingId, followId, position);
							}
						});
					}
				});

				iBossBasePopupWindowDelete.show(false, v, 0, 0);
			}
		}
	}
}
