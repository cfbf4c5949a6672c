/*
 * Shows log records from a static shared list as list rows, each with its content, comment status,
 * any existing comment, replies, image grid, sound list and location. Tapping a row's reply area
 * or comment label opens the input bar held in LogActivity's static fields and rebinds its send
 * button to that row. Sending checks the text, starts a new HandlerThread and posts a
 * ReplyRunnable or SaveReadRunnable, which calls the server synchronously with the session values
 * read from preferences in the constructor. The runnable hands the server's JSON to handler (what
 * 2 for replies, what 1 for comments), or on any exception to exceptionHandler. Those handlers
 * close the progress dialog, stop the worker looper, write the changed record back into
 * mLogReadInfos by position and refresh the list.
 */
package com.tortenia.iboss.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.log.LogActivity;
import com.tortenia.iboss.model.ImagePath;
import com.tortenia.iboss.model.LogAnswerInfo;
import com.tortenia.iboss.model.LogReadInfo;
import com.tortenia.iboss.model.ModeInfo;
import com.tortenia.iboss.model.SoundPath;
import com.tortenia.iboss.net.AsyncHttpCilentUtil;
import com.tortenia.iboss.net.AsyncHttpClient;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.ToastUtil;
import com.tortenia.iboss.viewscroll.NineGridView;
import com.tortenia.iboss.viewscroll.NoScrollListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志查询(未读)适配器
 */

public class LogQueryNoReadAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Static, so every instance shares one list and each new adapter replaces it; the handlers
	 * write updated records back into it by row position.
	 */
	public static List<LogReadInfo> mLogReadInfos;
	private SharedPreferences preferences;
	/**
	 * Points at the worker thread's looper from the most recent send; each send overwrites it, and
	 * the result handlers quit only that looper.
	 */
	private Handler mHandler; 
	private HandlerThread mHandlerThread;
	private InputMethodManager inputMethodManager;
	
	private String mAccountCode;
	private String mUserCode;
	private String mPassword;
	private String mSessionKey;
	private String mStrIP;
	private String mServerAddressPort;
	/**
	 * Shared by every send listener: it holds the text read from the input bar when the latest
	 * send was pressed.
	 */
	private String mReplyContent;
	private String loginUserName;
	private String loginUserId;
	private AsyncHttpClient client;

	private List<NameValuePair> mRequestParam;
	
	public LogQueryNoReadAdapter(Context context,
			List<LogReadInfo> listChaxun) {
		this.mContext = context;
		mLogReadInfos = listChaxun;
		
		// Session and server values are read once here, so later changes to the "user" preferences
		// are not seen by this adapter; a missing UserID defaults to "0" and the others to "".
		preferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
		mUserCode = preferences.getString("UserCode", "");
		mAccountCode = preferences.getString("AccountCode", "");
		mPassword = preferences.getString("UserPassword", "");
		mSessionKey = preferences.getString("SessionKey", "");
		
		mStrIP = preferences.getString("ServerAddressIp", "");
		mServerAddressPort = preferences.getString("ServerAddressPort", "");
		loginUserName = preferences.getString("UserName", "");
		loginUserId = preferences.getString("UserID", "0");
		client = AsyncHttpCilentUtil.getInstance(context);
		inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	@Override
	public int getCount() {
		return mLogReadInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return mLogReadInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		// Rows are recycled, so every view that a branch below can change must be set again on
		// each call, or the previous row's state shows through.
		ViewHolder viewhold;
		if (view == null) {
			LayoutInflater inflater = LayoutInflater.from(mContext);
			view = inflater.inflate(R.layout.logreadresult_item, null);
			viewhold = new ViewHolder(view);
			view.setTag(viewhold);
		} else {
			viewhold = (ViewHolder) view.getTag();
		}
		final LogReadInfo log = mLogReadInfos.get(position);
		final String recordId = log.getRecordId();
		ModeInfo model = log.getModel();
		final String recordStatus = log.getRecordStatus();
		final String commentUserId = log.getCommentUserId();
		viewhold.tvLogContent.setText(model.getContent());
		// recordStatus must not be null. Only "0" (not yet commented) and "1" (commented) are
		// styled; any other value leaves the status text, color and icon the recycled row already
		// had.
		if (recordStatus.equals("0")) {
			viewhold.tvRecordStatus.setText("(未点评)");
			viewhold.tvRecordStatus.setTextColor(Color.parseColor("#999999"));
			viewhold.ivComment.setBackgroundResource(R.drawable.icon_dp);
		} else if(recordStatus.equals("1")) {
			viewhold.tvRecordStatus.setTextColor(Color.parseColor("#FF6526"));
			viewhold.tvRecordStatus.setText("(已点评)");
			viewhold.ivComment.setBackgroundResource(R.drawable.icon_pd);
		}
		final String checker = log.getChecker();
		final String commentTime = log.getCommentTime();
		final String commentContent = log.getRemarks();
		// The comment block appears only when remarks are non-empty, with the checker's name in
		// its header, for example "以下是" + checker + "的评论:".
		if(!TextUtils.isEmpty(commentContent)) {
			viewhold.llComment.setVisibility(View.VISIBLE);
			viewhold.tvChecker.setText("以下是" + checker + "的评论:");
			viewhold.tvComment.setText(commentContent);
			viewhold.tvCommentTime.setText(commentTime);
		} else {
			viewhold.llComment.setVisibility(View.GONE);
		}
		String logdate = log.getCreateTime();
		// The divider line shows only above the first row.
		if (position == 0) {
			viewhold.line.setVisibility(View.VISIBLE);
		} else {
			viewhold.line.setVisibility(View.GONE);
		}
		final String userName = log.getUserName();
		final List<LogAnswerInfo> replyList = log.getLogAnswerList();
		final String commentUserCode = log.getCommentUserCode();
		
		// A new reply adapter is built on each bind; the listener below captures it and replyList
		// so that a successful reply can append to the same list and refresh this adapter.
		final LogReplyAdapter replyAdapter = new LogReplyAdapter(mContext,replyList,position,log);
		viewhold.lvAnswer.setAdapter(replyAdapter);
		String location = log.getRecordLocation();
		final List<ImagePath> imgpathList = log.getImageList();
		NineGridViewClickAdapter imgAdapter = new NineGridViewClickAdapter(mContext,imgpathList);
		viewhold.gvImage.setAdapter(imgAdapter);
		final List<SoundPath> soundpathList = log.getSoundList();
		final SoundListViewAdapter soundListViewAdapter = new SoundListViewAdapter(mContext,soundpathList);
		viewhold.lvSound.setAdapter(soundListViewAdapter);
		viewhold.tvLogDate.setText(logdate);
		viewhold.tvUserName.setText(userName);
		
		// Opening the input bar uses LogActivity's static rlSendMsg, etComment and sendBtn, so
		// that activity must have set them first. Each tap replaces sendBtn's listener, so the
		// send button acts on the row tapped last.
		viewhold.llAnswer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				LogActivity.rlSendMsg.setVisibility(View.VISIBLE);
				LogActivity.etComment.setFocusable(true);
				LogActivity.etComment.setFocusableInTouchMode(true);
				LogActivity.etComment.requestFocus();
				LogActivity.etComment.setHint(" 说点什么吧...");
				inputMethodManager.showSoftInput(LogActivity.etComment, InputMethodManager.SHOW_FORCED);
				inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,InputMethodManager.HIDE_IMPLICIT_ONLY);
				LogActivity.sendBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mReplyContent = LogActivity.etComment.getText().toString();
						// Empty text and text over 255 characters are both rejected with a toast:
						// 255 characters are sent, 256 are not.
						if (TextUtils.isEmpty(mReplyContent)) {
							ToastUtil.showShortToast(mContext, "回复信息不能为空");
						} else if(mReplyContent.length() > 255) {
							ToastUtil.showShortToast(mContext, "回复信息不能超过255个字符");
						} else {
							// A fresh thread with priority 5 is started for each send, and the
							// blocking server call runs on it, off the thread that drives the
							// views.
							mHandlerThread = new HandlerThread("replyThread", 5);
							mHandlerThread.start();
							mHandler = new Handler(mHandlerThread.getLooper());
							LogAnswerInfo answerInfo = new LogAnswerInfo();
							answerInfo.setRecordId(recordId);
							// Empty replyer fields mean RepliedUserID is sent empty in
							// ReplyRunnable.
							answerInfo.setReplyer("");
							answerInfo.setReplyerId("");
							answerInfo.setUserName(loginUserName);
							answerInfo.setCreateUserId(loginUserId);
							answerInfo.setAnswerContent(mReplyContent);
							// The progress dialog opened here is closed by handler case 2 on a
							// result or by exceptionHandler on failure.
							ProcessDialogUtils.showProcessDialog(mContext);
							ReplyRunnable replyRunnable = new ReplyRunnable(answerInfo,position,log,replyList,replyAdapter);
							mHandler.post(replyRunnable);
						}
					}
				});
			}
		});
		
		// A comment is allowed only while the record is uncommented ("0") and the log's
		// commentUserCode equals the logged-in user code, ignoring case. An empty code or a
		// different user gets the permission toast, and "1" gets the already-commented toast.
		viewhold.llCommentLabel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(recordStatus.equals("0")) {
					if(TextUtils.isEmpty(commentUserCode)) {
						ToastUtil.showShortToast(mContext, "该日志没有权限进行评论");
					} else {
						if(commentUserCode.equalsIgnoreCase(mUserCode)) {
							LogActivity.rlSendMsg.setVisibility(View.VISIBLE);
							LogActivity.etComment.setFocusable(true);
							LogActivity.etComment.setHint("说点什么吧...");
							LogActivity.etComment.setFocusableInTouchMode(true);
							LogActivity.etComment.requestFocus();
							InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.showSoftInput(LogActivity.etComment, InputMethodManager.SHOW_FORCED);
							imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,InputMethodManager.HIDE_IMPLICIT_ONLY);
							LogActivity.sendBtn.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									mReplyContent = LogActivity.etComment.getText().toString();
									if (TextUtils.isEmpty(mReplyContent)) {
										ToastUtil.showShortToast(mContext, "评论信息不能为空");
									} else if(mReplyContent.length() > 255) {
										ToastUtil.showShortToast(mContext, "评论信息不能超过255个字符");
									} else {
										mHandlerThread = new HandlerThread("sendCommentLogThread", 5);
										mHandlerThread.start();
										mHandler = new Handler(mHandlerThread.getLooper());
										ProcessDialogUtils.showProcessDialog(mContext);
										// The result comes back as what 1, which marks this record
										// as commented.
										SaveReadRunnable srRunnable = new SaveReadRunnable(recordId,mReplyContent,position,log,commentUserId);
										mHandler.post(srRunnable);
									}
								}
							});
						} else {
							ToastUtil.showShortToast(mContext, "该日志没有权限进行评论");
						}
					}
					
				} else if(recordStatus.equals("1")) {
					ToastUtil.showShortToast(mContext, "该日志已评论,不能进行重复评论");
				}
			}
		});
		
		// With no location the row shows a blank drawable and empty text instead of the map icon.
		if (location == null || location.length() == 0) {
			viewhold.ivLocation.setImageDrawable(mContext.getResources().getDrawable(R.drawable.white));
			viewhold.tvLogLocation.setText("");
		} else {
			viewhold.tvLogLocation.setText(location);
			viewhold.ivLocation.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_dt));
		}

		return view;
	}

	/**
	 * Bound to the looper of the thread that builds the adapter. handleMessage changes views, so
	 * it relies on that being the UI thread.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {

		@SuppressLint("HandlerLeak")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:// 保存阅读状态
				Bundle bundle = msg.getData();
				String result = bundle.getString("Result");
				final int position = bundle.getInt("position");
				final String commentUserId = bundle.getString("commentUserId");
				String recordStatus = bundle.getString("recordStatus");
				final String recordId = bundle.getString("recordId");
				final LogReadInfo info = (LogReadInfo) bundle.getSerializable("logInfo");
				if(mHandler != null) {
					mHandler.removeCallbacksAndMessages(null);
					mHandler.getLooper().quit();
				}
				try {
					JSONObject jo = new JSONObject(result);
					int status = jo.optInt("Status");
					String message = jo.optString("Message");
					if (status == 0) {
						if(recordStatus.equals("0")) {
							LogActivity.rlSendMsg.setVisibility(View.VISIBLE);
							LogActivity.etComment.setFocusable(true);
							LogActivity.etComment.setHint("说点什么吧...");
							LogActivity.etComment.setFocusableInTouchMode(true);
							LogActivity.etComment.requestFocus();
							InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
				    		imm.showSoftInput(LogActivity.etComment, InputMethodManager.SHOW_FORCED);
				    		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,InputMethodManager.HIDE_IMPLICIT_ONLY);
				    		LogActivity.sendBtn.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									mHandlerThread = new HandlerThread("saveReadLogThread", 5);
									mHandlerThread.start();
									mHandler = new Handler(mHandlerThread.getLooper());
									mReplyContent = LogActivity.etComment.getText().toString();
									if (TextUtils.isEmpty(mReplyContent)) {
										ToastUtil.showShortToast(mContext, "评论信息不能为空");
									} else if(mReplyContent.length() > 255) {
										ToastUtil.showShortToast(mContext, "评论信息不能超过255个字符");
									} else {
										SaveReadRunnable srRunnable = new SaveReadRunnable(recordId,mReplyContent,position,info,commentUserId);
										mHandler.post(srRunnable);
										LogActivity.rlSendMsg.setVisibility(View.GONE);
									}
								}
							});
						} else if(recordStatus.equals("1")) {
							ToastUtil.showShortToast(mContext, "已评论");
						}
					} else if (status == -4 || status == -990 ||status == -3 || status == -2) {
						AlertAnimateUtil.showReLoginDialog(mContext,
								"异常登录", message);
					} else {
						ToastUtil.showShortToast(mContext, message);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

				break;
			case 1:// 保存评论
				Bundle b = msg.getData();
				String result1 = b.getString("Result");
				String remark = b.getString("remark");
				LogReadInfo loginfo = (LogReadInfo) b.getSerializable("log");
				// The progress dialog is closed before the JSON is parsed, so it closes whether
				// the call succeeded, failed or returned malformed JSON.
				ProcessDialogUtils.closeProgressDilog();
				int position1 = b.getInt("position");
				// Stops the worker thread's looper and drops anything still queued on it.
				if(mHandler != null) {
					mHandler.removeCallbacksAndMessages(null);
					mHandler.getLooper().quit();
				}
				try {
					JSONObject jo = new JSONObject(result1);
					int status = jo.optInt("Status");
					String message = jo.optString("Message");
					// On success the record is marked "1", its remarks and comment info become the
					// sent text, the checker becomes the logged-in user name, and the comment time
					// is the server's Result string. The record is then put back at its position
					// and the list is refreshed so the row shows the comment block.
					if (status == 0) {
						String commentTime = jo.optString("Result");
						loginfo.setRecordStatus("1");
						loginfo.setCommentInfo(remark);
						loginfo.setChecker(loginUserName);
						loginfo.setCommentTime(commentTime);
						loginfo.setRemarks(remark);
						mLogReadInfos.set(position1, loginfo);
						LogActivity.rlSendMsg.setVisibility(View.GONE);
						LogActivity.etComment.setText("");
						LogActivity.etComment.setHint("");
						LogQueryNoReadAdapter.this.notifyDataSetChanged();
						InputMethodManager imm=(InputMethodManager)LogActivity.etComment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
						// The keyboard is hidden only while the input method manager reports it is
						// active.
						if(imm.isActive()){
							imm.hideSoftInputFromWindow(LogActivity.etComment.getApplicationWindowToken(), 0);
						}
					} else {
						LogActivity.etComment.setText("");
						LogActivity.etComment.setHint("");
						if (status == -4 || status == -990 ||status == -3 || status == -2) {
							AlertAnimateUtil.showReLoginDialog(mContext,
									"异常登录", message);
						} else {
							ToastUtil.showShortToast(mContext, message);
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtil.showShortToast(mContext, "网络异常");
				}

				break;
			case 2:// 回复
				Bundle b1 = msg.getData();
				String result2 = b1.getString("Result");
				int position2 = b1.getInt("position");
				ProcessDialogUtils.closeProgressDilog();
				if(mHandler != null) {
					mHandler.removeCallbacksAndMessages(null);
					mHandler.getLooper().quit();
				}
				LogReadInfo readInfo = (LogReadInfo) b1.getSerializable("log");
				List<LogAnswerInfo> answerList = (List<LogAnswerInfo>) b1.getSerializable("replyList");
				// A record with no reply list gets a new list. setLogAnswerList below attaches it,
				// and the next bind builds a reply adapter over it.
				if(answerList == null) {
					answerList = new ArrayList<LogAnswerInfo>();
				}
				LogAnswerInfo answerInfo = (LogAnswerInfo) b1.getSerializable("answerInfo");
				LogReplyAdapter replyAdapter = (LogReplyAdapter) b1.getSerializable("replyAdapter");
					
				try {
					JSONObject j = new JSONObject(result2);
					int status = j.optInt("Status");
					String message = j.optString("Message");
					// On success the input bar closes, the new answer is appended, the captured
					// reply adapter is refreshed, and the record with its updated list is stored
					// at its position before the whole list is refreshed.
					if (status == 0) {
						LogActivity.etComment.setText("");
						LogActivity.rlSendMsg.setVisibility(View.GONE);
						LogActivity.etComment.setHint("");
						InputMethodManager imm=(InputMethodManager)LogActivity.etComment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
						if(imm.isActive()){
							imm.hideSoftInputFromWindow(LogActivity.etComment.getApplicationWindowToken(), 0);
						}
						answerList.add(answerInfo);
						if(replyAdapter != null) {
							replyAdapter.notifyDataSetChanged();
						}
						readInfo.setLogAnswerList(answerList);
						mLogReadInfos.set(position2, readInfo);
						LogQueryNoReadAdapter.this.notifyDataSetChanged();
					} else {
						LogActivity.etComment.setText("");
						LogActivity.etComment.setHint("");
						LogActivity.rlSendMsg.setVisibility(View.GONE);
						if (status == -4 || status == -990 ||status == -3 || status == -2) {
							AlertAnimateUtil.showReLoginDialog(mContext,
									"异常登录", message);
						} else {
							ToastUtil.showShortToast(mContext, message);
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
					LogActivity.rlSendMsg.setVisibility(View.GONE);
					ToastUtil.showShortToast(mContext, "网络异常");
				}

				break;
			default:
				break;
			}

		}

	};
	
	/**
	 * Takes failures from both runnables as what 0 with a "message" string. It closes the progress
	 * dialog, stops the current worker looper and shows the message.
	 */
	Handler exceptionHandler = new Handler() {
		@Override
		@SuppressLint("HandlerLeak")
		public void handleMessage(Message msg) {
			switch(msg.what) {
			case 0:
				Bundle b = msg.getData();
				String message = b.getString("message");
				ProcessDialogUtils.closeProgressDilog();
				if(mHandler != null) {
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

	/**
	 * Holds the row's child views, looked up once when the row is inflated and reused each time
	 * the row is recycled.
	 */
	private class ViewHolder {

		private TextView tvLogContent;
		private TextView tvRecordStatus;
		private TextView tvUserName;
		private TextView tvLogDate;
		private TextView tvLogLocation;
		private NineGridView gvImage;
		private ListView lvSound;
		private ImageView ivLocation;
		private LinearLayout llComment;
		private RelativeLayout llAnswer;
		private View line;
		private TextView tvComment;
		private ImageView ivComment;
		private TextView tvChecker;
		private TextView tvCommentTime;
		private NoScrollListView lvAnswer;
		private RelativeLayout llCommentLabel;

		public ViewHolder(View view) {

			tvLogContent = (TextView) view
					.findViewById(R.id.tv_article_item_content);
			tvRecordStatus = (TextView) view.findViewById(R.id.tv_record_status);
			tvUserName = (TextView) view.findViewById(R.id.tv_user_name);
			tvLogDate = (TextView) view.findViewById(R.id.tv_logdate);
			tvLogLocation = (TextView) view.findViewById(R.id.tv_logloc);
			gvImage = (NineGridView) view.findViewById(R.id.gv_img);
			lvSound = (ListView) view.findViewById(R.id.lv_sound);
			ivLocation = (ImageView) view.findViewById(R.id.iv_pos);
			llComment = (LinearLayout) view.findViewById(R.id.ll_comment_content);
			llAnswer = (RelativeLayout) view.findViewById(R.id.ll_answer);
			line = view.findViewById(R.id.line);
			tvComment = (TextView) view.findViewById(R.id.tv_comment_result);
			ivComment = (ImageView) view.findViewById(R.id.iv_comment);
			tvChecker = (TextView) view.findViewById(R.id.tv_checker);
			tvCommentTime = (TextView) view.findViewById(R.id.tv_comment_time);
			lvAnswer = (NoScrollListView) view.findViewById(R.id.lv_answer);
			llCommentLabel = (RelativeLayout) view.findViewById(R.id.ll_reply);
		}

	}
	
	/**
	 * Sends one reply for a log record on the worker thread, carrying the record, its position,
	 * the new answer, the reply list and its adapter so that handler case 2 can update them.
	 */
	public class ReplyRunnable implements Runnable {
		LogReadInfo log;
		int position;
		LogAnswerInfo answerInfo;
		List<LogAnswerInfo> replyList;
		LogReplyAdapter replyAdapter;
		
		public ReplyRunnable(LogAnswerInfo answerInfo,int position,LogReadInfo log,List<LogAnswerInfo> replyList,LogReplyAdapter replyAdapter) {
			this.answerInfo = answerInfo;
			this.position = position;
			this.log = log;
			this.replyList = replyList;
			this.replyAdapter = replyAdapter;
		}

		@Override
		public void run() {
			try {
				// Quits this worker's looper first. The current run still finishes, and the thread
				// ends once it returns, so each HandlerThread serves exactly one post.
				Looper.myLooper().quit();
				List<NameValuePair> mRequestParam = new ArrayList<NameValuePair>();
				mRequestParam.add(new BasicNameValuePair("Action",
						"SaveDailyRecordReplyManager"));
				mRequestParam
						.add(new BasicNameValuePair("AccountCode", mAccountCode));
				mRequestParam.add(new BasicNameValuePair("UserCode", mUserCode));
				mRequestParam.add(new BasicNameValuePair("UserPassword",
						mPassword));
				mRequestParam.add(new BasicNameValuePair("SessionKey", mSessionKey));
				mRequestParam.add(new BasicNameValuePair("ReplyContent",answerInfo.getAnswerContent()));
				mRequestParam.add(new BasicNameValuePair("RecordID",answerInfo.getRecordId()));
				mRequestParam.add(new BasicNameValuePair("RepliedUserID",answerInfo.getReplyerId()));
				
				String result = client.post("http://" + mStrIP + ":" + mServerAddressPort+ "/WebService/SMD/DKSMD.aspx",mRequestParam,mContext);
				Bundle b = new Bundle();
				b.putSerializable("log", log);
				b.putSerializable("answerInfo", answerInfo);
				b.putSerializable("replyList", (Serializable) replyList);
				b.putInt("position", position);
				b.putString("Result",result);
				// Casting a value back from this bundle requires the same object types on the
				// handler side, so the keys here must match those read in case 2.
				b.putSerializable("replyAdapter", replyAdapter);
				Message m = new Message();
				m.what = 2;
				m.setData(b);
				handler.sendMessage(m);
			} catch (Exception e) {
				e.printStackTrace();
				Bundle b = new Bundle();
				b.putString("message","网络异常");
				Message m = new Message();
				m.what = 0;
				m.setData(b);
				exceptionHandler.sendMessage(m);
			}
		}
	}
	
	/**
	 * Sends a comment (Remarks) for a record, together with the commenting user's id, and reports
	 * the outcome to handler case 1 with the text, position and record so that the row can be
	 * marked as commented.
	 */
	public class SaveReadRunnable implements Runnable {
		private String recordId;
		private String remark;
		private int position;
		private LogReadInfo log;
		private String commentUserId;

		public SaveReadRunnable(String recordId,String remark,int position,LogReadInfo log,String commentUserId) {
			this.recordId = recordId;
			this.remark = remark;
			this.position = position;
			this.log = log;
			this.commentUserId = commentUserId;
		}

		@Override
		public void run() {
			try {
				// As in ReplyRunnable, quitting here lets the worker thread finish after this
				// single request.
				Looper.myLooper().quit();
				List<NameValuePair> mRequestParam = new ArrayList<NameValuePair>();
				mRequestParam
						.add(new BasicNameValuePair("Action", "UpdateDailyRecordCheckManager"));
				mRequestParam
						.add(new BasicNameValuePair("AccountCode",mAccountCode));
				mRequestParam.add(new BasicNameValuePair("UserCode", mUserCode));
				mRequestParam.add(new BasicNameValuePair("UserPassword", mPassword));
				mRequestParam.add(new BasicNameValuePair("SessionKey", mSessionKey));
				mRequestParam.add(new BasicNameValuePair("RecordID", recordId));
				mRequestParam.add(new BasicNameValuePair("Remarks", remark));
				mRequestParam.add(new BasicNameValuePair("CommentUserID", commentUserId));
				// The client is fetched again from AsyncHttpCilentUtil before the call and stored
				// in the shared field that ReplyRunnable also uses.
				client = AsyncHttpCilentUtil.getInstance(mContext);
				String result = client.post("http://" + mStrIP+ ":" + mServerAddressPort+ "/WebService/SMD/DKSMD.aspx",mRequestParam,mContext);
				Bundle b = new Bundle();
				b.putString("Result",result);
				b.putString("remark",remark);
				b.putInt("position", position);
				b.putSerializable("log", log);
				Message m = new Message();
				m.what = 1;
				m.setData(b);
				handler.sendMessage(m);

				
			} catch (Exception e) {
				e.printStackTrace();
				Bundle b = new Bundle();
				b.putString("message","网络异常");
				Message m = new Message();
				m.what = 0;
				m.setData(b);
				exceptionHandler.sendMessage(m);
			}

		}

	}

}
