/*
 * Lists the replies of one log entry, with each row showing the author, an optional @ target and
 * the text, and lets the user answer a reply. Tapping a row opens the send bar on LogActivity with
 * an @ hint and rebinds its send button. Sending builds a LogAnswerInfo and posts a ReplyRunnable
 * to a new HandlerThread, which POSTs the reply using the credentials that the constructor read
 * from the "user" preferences. The result goes to handler, or to exceptionHandler on failure; both
 * run on the thread that created the adapter. They quit the worker looper, and on success they
 * append the reply, refresh this list and write the updated entry back into
 * LogQueryAdapter.mLogReadInfos so LogFragment's list refreshes too. mHandler, handlerThread and
 * commentInfo are shared adapter fields, so each send replaces the previous ones.
 */
package com.tortenia.iboss.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.log.LogActivity;
import com.tortenia.iboss.activity.log.LogFragment;
import com.tortenia.iboss.model.LogAnswerInfo;
import com.tortenia.iboss.model.LogReadInfo;
import com.tortenia.iboss.net.AsyncHttpCilentUtil;
import com.tortenia.iboss.net.AsyncHttpClient;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class LogReplyAdapter extends BaseAdapter implements Serializable {
	private static final long serialVersionUID = 1L;
	private LayoutInflater inflater;
	private List<LogAnswerInfo> replylist;
	private List<NameValuePair> requestParam;
	private Context mContext;
	private SharedPreferences preferences;
	/**
	 * The credentials and server address are read once, in the constructor, so later changes to
	 * the preferences are not seen by this adapter.
	 */
	public String userCode;
	private String accountCode;
	private String password;
	private String sessionKey;
	private String strIP;
	private String serverAddressPort;
	private String loginUserName;
	/**
	 * Handler on the current send's worker thread; both result handlers quit its looper once the
	 * request has finished.
	 */
	private Handler mHandler;
	private HandlerThread handlerThread;
	private AsyncHttpClient client;
	private String commentInfo;
	/**
	 * Index of this log in LogQueryAdapter.mLogReadInfos, used by handler to replace that entry
	 * after a successful reply; it is not the row index that getView receives.
	 */
	private int position;
	private LogReadInfo readInfo;

	public LogReplyAdapter(Context mContext, List<LogAnswerInfo> mList,
			int position, LogReadInfo readInfo) {
		this.mContext = mContext;
		this.replylist = mList;
		inflater = LayoutInflater.from(mContext);
		preferences = mContext.getSharedPreferences("user",
				mContext.MODE_PRIVATE);
		userCode = preferences.getString("UserCode", "");
		accountCode = preferences.getString("AccountCode", "");
		password = preferences.getString("UserPassword", "");
		sessionKey = preferences.getString("SessionKey", "");
		strIP = preferences.getString("ServerAddressIp", "");
		serverAddressPort = preferences.getString("ServerAddressPort", "");
		loginUserName = preferences.getString("UserName", "");
		this.position = position;
		this.readInfo = readInfo;
	}

	@Override
	public int getCount() {
		// A null or empty list reports zero rows, so the list shows nothing instead of failing.
		if (null != replylist && replylist.size() != 0) {
			return replylist.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {

		// A null or empty list yields null; otherwise List.get throws for a position outside
		// 0..size-1.
		if (null != replylist && replylist.size() != 0) {
			return replylist.get(position);
		} else {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		// Rows are inflated only when no recycled view is offered; a recycled view brings its
		// cached lookups back through the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.log_reply_item, null);
			viewHolder.position = position;
			viewHolder.item = convertView;
			viewHolder.userNameView = (TextView) convertView
					.findViewById(R.id.userId);
			viewHolder.atUserNameView = (TextView) convertView
					.findViewById(R.id.atUserId);
			viewHolder.logReplyContentView = (TextView) convertView
					.findViewById(R.id.replyContent);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Reached only for positions below getCount, so replylist is non-null here.
		LogAnswerInfo replyInfo = replylist.get(position);
		final String recordId = replyInfo.getRecordId();
		final String replierId = replyInfo.getCreateUserId();
		final String replierName = replyInfo.getReplyer();
		String UserName = replyInfo.getUserName();
		String replyContent = replyInfo.getAnswerContent();

		viewHolder.userNameView.setText(UserName + ":");
		viewHolder.item
				.setBackgroundResource(R.drawable.bg_list_item);
		viewHolder.item.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LogActivity.rlSendMsg.setVisibility(View.VISIBLE);
				// Here position is getView's row index, not the adapter field, so the @ target is
				// the author of the tapped row.
				LogAnswerInfo replyInfo = replylist.get(position);
				final String atUserName = replyInfo.getUserName();
				LogActivity.etComment.setFocusable(true);
				LogActivity.etComment.setFocusableInTouchMode(true);
				LogActivity.etComment.requestFocus();
				LogActivity.etComment.setHint("@" + atUserName);
				InputMethodManager imm2 = (InputMethodManager) mContext
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm2.toggleSoftInput(
						InputMethodManager.SHOW_FORCED,
						InputMethodManager.HIDE_IMPLICIT_ONLY);
				// Every row tap installs a new listener on the shared send button, replacing the
				// old one, so a send always uses the last tapped row's record and author.
				LogActivity.sendBtn
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								commentInfo = LogActivity.etComment.getText()
										.toString();
								// 回复信息为空时，不执行发送事件
								if (TextUtils.isEmpty(commentInfo)) {
									ToastUtil.showShortToast(mContext,
											"回复信息不能为空");
								} else {

									// 不为空，执行回复事件
									final LogAnswerInfo answerInfo = new LogAnswerInfo();
									answerInfo.setRecordId(recordId);
									answerInfo.setReplyer(atUserName);
									answerInfo.setReplyerId(replierId);
									answerInfo.setUserName(loginUserName);
									answerInfo.setAnswerContent(commentInfo);

									// A fresh worker thread at priority 5 is made for each send.
									// It must be started before getLooper, which waits until its
									// looper exists.
									handlerThread = new HandlerThread(
											"replyThread", 5);
									handlerThread.start();
									mHandler = new Handler(handlerThread.getLooper());
									ReplyRunnable replyRunnable = new ReplyRunnable(
											answerInfo, recordId, replierId,
											commentInfo);
									mHandler.post(replyRunnable);
								}
							}
						});
			}
		});

		if (!TextUtils.isEmpty(replierName)) {
			viewHolder.atUserNameView.setVisibility(View.VISIBLE);
			viewHolder.atUserNameView.setText("@" + replierName);
		} else {
			viewHolder.atUserNameView.setVisibility(View.GONE);
		}
		viewHolder.logReplyContentView.setText(replyContent);

		return convertView;
	}

	/**
	 * Holds the values captured when send was pressed, so later edits to the input box do not
	 * change the request.
	 */
	public class ReplyRunnable implements Runnable {
		public ReplyRunnable(LogAnswerInfo answerInfo, String recordId,
				String repliedUserId, String replyContent) {
			this.recordId = recordId;
			this.repliedUserId = repliedUserId;
			this.replyContent = replyContent;
			this.answerInfo = answerInfo;
		}

		String recordId;
		String repliedUserId;
		String replyContent;
		LogAnswerInfo answerInfo;
		int position;

		@Override
		public void run() {
			// The form fields for the save-reply action are rebuilt on each run.
			requestParam = new ArrayList<NameValuePair>();
			requestParam.add(new BasicNameValuePair("Action",
					"SaveDailyRecordReplyManager"));
			requestParam.add(new BasicNameValuePair("AccountCode", accountCode));
			requestParam.add(new BasicNameValuePair("UserCode", userCode));
			requestParam.add(new BasicNameValuePair("UserPassword", password));
			requestParam.add(new BasicNameValuePair("SessionKey", sessionKey));
			requestParam.add(new BasicNameValuePair("ReplyContent",
					replyContent));
			requestParam.add(new BasicNameValuePair("RecordID", recordId));
			requestParam.add(new BasicNameValuePair("RepliedUserID",
					repliedUserId));
			client = AsyncHttpCilentUtil.getInstance(mContext);
			try {
				// The post runs synchronously on the worker thread and blocks until the server
				// answers; any exception is routed to exceptionHandler instead.
				String result = client.post("http://" + strIP + ":"
						+ serverAddressPort + "/WebService/SMD/DKSMD.aspx",
						requestParam, mContext);
				Bundle bundle = new Bundle();
				bundle.putString("Result", result);
				bundle.putSerializable("answerInfo", answerInfo);

				Message m = new Message();
				// what = 0 is the only case either handler acts on.
				m.what = 0;
				m.setData(bundle);
				handler.sendMessage(m);

			} catch (Exception e) {
				e.printStackTrace();
				// 网络异常
				Bundle b = new Bundle();
				b.putString("message", "网络异常");
				Message m = new Message();
				m.what = 0;
				m.setData(b);
				exceptionHandler.sendMessage(m);
			}
		}

	}

	@SuppressLint("HandlerLeak")
	Handler exceptionHandler = new Handler() {
		@Override
		@SuppressLint("HandlerLeak")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Bundle b = msg.getData();
				String message = b.getString("message");
				ProcessDialogUtils.closeProgressDilog();
				if (null != mHandler) {
					// Pending posts are dropped before quit, so the worker thread ends with
					// nothing left queued.
					mHandler.removeCallbacksAndMessages(null);
					mHandler.getLooper().quit();
				}
				ToastUtil.showShortToast(mContext, message);
				break;

			default:
				break;
			}
		}
	};

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Bundle data = msg.getData();
				String result = data.getString("Result");
				String message = data.getString("Message");
				if (null != mHandler) {
					mHandler.removeCallbacksAndMessages(null);
					mHandler.getLooper().quit();
				}
				LogAnswerInfo answerInfo = (LogAnswerInfo) data
						.getSerializable("answerInfo");
				try {
					// If result is not valid JSON, the JSONException is only printed, so the input
					// bar stays open and nothing is updated.
					JSONObject mJsonObject = new JSONObject(result);
					// optInt gives 0 when Status is absent or not a number, so such a response
					// takes the success branch.
					int status = mJsonObject.optInt("Status");
					if (status == 0) {
						// 回复成功
						// 清空输入数据
						LogActivity.etComment.setText("");
						LogActivity.etComment.setHint("");
						LogActivity.rlSendMsg.setVisibility(View.GONE);
						InputMethodManager imm = (InputMethodManager) LogActivity.etComment
								.getContext().getSystemService(
										Context.INPUT_METHOD_SERVICE);

						// 隐藏软键盘
						if (imm.isActive()) {

							imm.hideSoftInputFromWindow(
									LogActivity.etComment
											.getApplicationWindowToken(), 0);
						}
						// 更新回复列表信息
						replylist.add(answerInfo);
						LogReplyAdapter.this.notifyDataSetChanged();
						readInfo.setLogAnswerList(replylist);
						LogQueryAdapter.mLogReadInfos.set(position, readInfo);
						LogFragment.mQueryAllAdapter.notifyDataSetChanged();
					} else if (status==-4||status==-990||status==-3||status==-2) {
						LogActivity.etComment.setText("");
						LogActivity.etComment.setHint("");
						LogActivity.rlSendMsg.setVisibility(View.GONE);
						AlertAnimateUtil.showReLoginDialog(mContext, "异常登录", message);
					}else {
						LogActivity.etComment.setText("");
						LogActivity.etComment.setHint("");
						LogActivity.rlSendMsg.setVisibility(View.GONE);
						ToastUtil.showShortToast(mContext, message);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}
	};

	public class ViewHolder {
		View item;
		Integer position;
		TextView userNameView;
		TextView atUserNameView;
		TextView logReplyContentView;

		@Override
		public boolean equals(Object o) {
			boolean result = false;
			if (position != null && o != null) {
				String comparestr = String.valueOf(position);
				String comparetostr = o.toString();
				if (comparestr.equals(comparetostr)) {
					result = true;
				}
			}
			return result;
		}

		// 判断相等的依据
		@Override
		public String toString() {
			return position == null ? "" : String.valueOf(position);
		}
	}

}
