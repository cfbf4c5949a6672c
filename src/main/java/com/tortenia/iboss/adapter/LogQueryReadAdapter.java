/*
 * Shows a list of daily-log records that have already been read, and lets the user reply to a
 * record or leave a one-time review comment on it. getView fills a recycled row from a
 * LogReadInfo, including its content, review state, review block, replies, images, sounds and
 * location. Tapping reply or comment opens the input bar held in static LogActivity fields and
 * rebinds its send button to that row. Valid text is posted to a new HandlerThread, which makes a
 * blocking form POST. The result comes back through handler (what 1 for a comment, 2 for a reply),
 * or through exceptionHandler if the request throws, and a successful result updates the row model
 * in the shared static list and redraws. mHandler and mHandlerThread always refer to the latest
 * send, and the result handlers stop that looper.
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
 * 日志管理已读部分适配器
 */
@SuppressLint("HandlerLeak")
public class LogQueryReadAdapter extends BaseAdapter {
    /**
     * Used to inflate rows, show toasts and dialogs, get system services and pass to the HTTP
     * client, so it must stay valid for as long as the adapter is in use.
     */
    private Context mContext;
    // 存放日志管理已读列表
    public static List<LogReadInfo> mLogReadInfos;
    // 网络请求参数
    private List<NameValuePair> mRequestParam;
    /**
     * Taken from AsyncHttpCilentUtil in the constructor; SaveReadRunnable fetches it again before
     * each comment request and stores it back here.
     */
    private AsyncHttpClient client;
    // 用户信息
    private SharedPreferences preferences;
    /**
     * These login values are read once in the constructor and sent with every reply and comment
     * request, so later changes to the "user" preferences are not seen by an existing adapter.
     */
    private String mUserCode;
    private String mAccountCode;
    private String mPassword;
    private String mSessionKey;
    private String mStrIP;
    private String mServerAddressPort;
    // 用户标识
    private String loginUserName;
    /**
     * Defaults to "0" when no UserID is stored; it becomes the creator id of locally added
     * replies.
     */
    private String loginUserId;
    // 回复内容
    private String mReplyContent;
    // 输入法帮助类
    private InputMethodManager inputMethodManager;
    // handler线程
    private HandlerThread mHandlerThread;
    // 后台线程的handler
    private Handler mHandler;
    /**
     * 构造方法 传入上下文和数据集合并赋值
     *
     * @param context   上下文
     * @param listChaxun 日志集合
     */
    public LogQueryReadAdapter(Context context, List<LogReadInfo> listChaxun) {
        // The list is stored in a static field, so every instance and the result handlers read and
        // replace rows in the list passed to the most recently built adapter.
        mContext = context;
        mLogReadInfos = listChaxun;
        // Each value falls back to an empty string when missing, except UserID, so requests are
        // still sent with empty fields rather than failing here.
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
        // Kept only for the reply path; the comment path and the result handler fetch their own
        // InputMethodManager.
        inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
    @Override
    public int getCount() {
        // The row count follows the static list directly, so rows added to or removed from it show
        // up after notifyDataSetChanged.
        return mLogReadInfos.size();
    }
    @Override
    public Object getItem(int position) {
        return mLogReadInfos.get(position);
    }
    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable when the list changes.
        return position;
    }
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row reuses the ViewHolder stored in its tag, so every field set below must be
        // set on every bind or it keeps the previous row's value.
        if (view == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(mContext);
            // Inflated with no parent, so the layout's root layout parameters are not applied from
            // the ListView.
            view = layoutInflater.inflate(R.layout.logreadresult_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // These values are captured as finals so the click listeners below act on this row even
        // after the view is recycled for another one.
        final LogReadInfo log = mLogReadInfos.get(position);
        final String recordId = log.getRecordId();
        ModeInfo model = log.getModel();
        final String recordStatus = log.getRecordStatus();
        final String commentUserId = log.getCommentUserId();
        // 日志内容
        holder.tvLogContent.setText(model.getContent());
        // 日志是否已点评
        if (recordStatus.equals("0")) {
            // Only "0" and "1" are handled; any other status leaves the label and icon as a
            // recycled row had them, and a null status would throw on equals.
            holder.tvRecordStatus.setText("(未点评)");
            holder.tvRecordStatus.setTextColor(Color.parseColor("#999999"));
            holder.ivComment.setBackgroundResource(R.drawable.icon_dp);
        } else if (recordStatus.equals("1")) {
            holder.tvRecordStatus.setTextColor(Color.parseColor("#FF6526"));
            holder.tvRecordStatus.setText("(已点评)");
            holder.ivComment.setBackgroundResource(R.drawable.icon_pd);
        }
        // The divider shows only above the first row; the else branch is needed because a recycled
        // first-row view would otherwise keep it visible.
        if (position == 0) {
            holder.line.setVisibility(View.VISIBLE);
        }else{
            holder.line.setVisibility(View.GONE);
        }
        // 点评人
        String checker = log.getChecker();
        // 点评时间
        String commentTime = log.getCommentTime();
        // 点评内容
        String commentContent = log.getRemarks();
        // The review block appears only when remarks are non-empty; the reviewer name and time are
        // not checked and may show as "null" or blank.
        if (!TextUtils.isEmpty(commentContent)) {
            holder.llComment.setVisibility(View.VISIBLE);
            holder.tvChecker.setText("以下是" + checker + "的评论:");
            holder.tvComment.setText(commentContent);
            holder.tvCommentTime.setText(commentTime);
        } else {
            holder.llComment.setVisibility(View.GONE);
        }
        // 日志时间
        String logDate = log.getCreateTime();
        // 创建人名字
        String userName = log.getUserName();
        // 回复集合
        final List<LogAnswerInfo> replyList = log.getLogAnswerList();
        // 点评人userCode
        final String commentUserCode = log.getCommentUserCode();
        // 回复列表
        LogReplyAdapter replyAdapter = new LogReplyAdapter(
                mContext, replyList, position, log);
        // A new reply adapter is built on every bind; this same instance is later handed to
        // ReplyRunnable so the reply branch can refresh it.
        holder.lvAnswer.setAdapter(replyAdapter);
        // 定位
        final String location = log.getRecordLocation();
        // 图片集合
        final List<ImagePath> imagePathList = log.getImageList();
        // 图片
        NineGridViewClickAdapter imageadapater = new NineGridViewClickAdapter(
                mContext, imagePathList);
        holder.gvImage.setAdapter(imageadapater);
        // 语音集合
        List<SoundPath> soundPathList = log.getSoundList();
        // 语音
        final SoundListViewAdapter soundListViewAdapter = new SoundListViewAdapter(
                mContext, soundPathList);
        // Images and sounds also get a new adapter on every bind, over the record's own lists.
        holder.lvSound.setAdapter(soundListViewAdapter);
        // 日志时间
        holder.tvLogDate.setText(logDate);
        // 创建人
        holder.tvUserName.setText(userName);
        // 回复
        holder.llAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input bar and send button are static fields of LogActivity shared by all
                // rows, so opening them here takes them over for this row.
                LogActivity.rlSendMsg.setVisibility(View.VISIBLE);
                LogActivity.etComment.setFocusable(true);
                LogActivity.etComment.setFocusableInTouchMode(true);
                LogActivity.etComment.requestFocus();
                LogActivity.etComment.setHint(" 说点什么吧...");
                // showSoftInput and then a forced toggle are both used to bring up the keyboard
                // after focus is requested.
                inputMethodManager.showSoftInput(LogActivity.etComment, InputMethodManager.SHOW_FORCED);
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                // Replaces any earlier send listener, so only the row whose reply or comment was
                // tapped last is served by the send button.
                LogActivity.sendBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Empty text is rejected, and so is text longer than 255 UTF-16 chars: 255
                        // chars are sent and 256 are refused with a toast.
                        mReplyContent = LogActivity.etComment.getText().toString();
                        if (TextUtils.isEmpty(mReplyContent)){
                            ToastUtil.showShortToast(mContext, "回复信息不能为空");
                        }else {
                            if (mReplyContent.length() > 255){
                                ToastUtil.showShortToast(mContext, "回复信息不能超过255个字符");
                            }else{
                                // Each send starts a new HandlerThread and overwrites
                                // mHandlerThread and mHandler; the result handler later quits
                                // whichever looper mHandler holds.
                                mHandlerThread = new HandlerThread("replyThread", Thread.NORM_PRIORITY);
                                mHandlerThread.start();
                                mHandler = new Handler(mHandlerThread.getLooper());
                                LogAnswerInfo answerInfo = new LogAnswerInfo();
                                answerInfo.setRecordId(recordId);
                                // The replier fields are left empty, so RepliedUserID goes to the
                                // server as an empty string, and the local copy carries the
                                // logged-in user's name and id.
                                answerInfo.setReplyer("");
                                answerInfo.setReplyerId("");
                                answerInfo.setUserName(loginUserName);
                                answerInfo.setCreateUserId(loginUserId);
                                answerInfo.setAnswerContent(mReplyContent);
                                // The progress dialog is closed by handler case 2 on a result or
                                // by exceptionHandler on failure.
                                ProcessDialogUtils.showProcessDialog(mContext);
                                ReplyRunnable replyRunnable = new ReplyRunnable(answerInfo, position, log, replyList, replyAdapter);
                                mHandler.post(replyRunnable);
                            }
                        }
                    }
                });
            }
        });
        // 点评
        holder.llCommentLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an unreviewed record (status "0") whose commentUserCode matches mUserCode,
                // ignoring case, can be reviewed; for example "AB12" matches "ab12", while an
                // empty code or any other user gets the no-permission toast.
                if (recordStatus.equals("0")) {
                    if (TextUtils.isEmpty(commentUserCode)) {
                        ToastUtil.showShortToast(mContext, "该日志没有权限进行评论");
                    } else if (commentUserCode.equalsIgnoreCase(mUserCode)) {
                        LogActivity.rlSendMsg.setVisibility(View.VISIBLE);
                        LogActivity.etComment.setFocusable(true);
                        LogActivity.etComment.setHint("说点什么吧...");
                        LogActivity.etComment.setFocusableInTouchMode(true);
                        LogActivity.etComment.requestFocus();
                        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(LogActivity.etComment, InputMethodManager.SHOW_FORCED);
                        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                        LogActivity.sendBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mReplyContent = LogActivity.etComment.getText().toString();
                                if (TextUtils.isEmpty(mReplyContent)) {
                                    ToastUtil.showShortToast(mContext, "评论信息不能为空");
                                } else if (mReplyContent.length() > 255) {
                                    ToastUtil.showShortToast(mContext, "评论信息不能超过255个字符");
                                } else {
                                    // Same thread setup as the reply path; the result arrives in
                                    // handler case 1.
                                    mHandlerThread = new HandlerThread("sendCommentLogThread", Thread.NORM_PRIORITY);
                                    mHandlerThread.start();
                                    mHandler = new Handler(mHandlerThread.getLooper());
                                    ProcessDialogUtils.showProcessDialog(mContext);
                                    // commentUserId was captured from the record at bind time and
                                    // goes to the server as CommentUserID.
                                    SaveReadRunnable srRunnable = new SaveReadRunnable(recordId, mReplyContent, position, log, commentUserId);
                                    mHandler.post(srRunnable);
                                }
                            }
                        });
                    } else {
                        ToastUtil.showShortToast(mContext, "该日志没有权限进行评论");
                    }
                } else if (recordStatus.equals("1")) {
                    // A record with status "1" is already reviewed, so a second review is refused
                    // here before any request is made.
                    ToastUtil.showShortToast(mContext, "该日志已评论,不能进行重复评论");
                }
            }
        });
        // A null or empty location shows a blank icon and clears the text; both are set in each
        // branch because the row may be recycled.
        if (location == null || location.length() == 0) {
            holder.ivLocation.setImageDrawable(mContext.getResources().getDrawable(R.drawable.white));
            holder.tvLogLocation.setText("");
        } else {
            holder.tvLogLocation.setText(location);
            holder.ivLocation.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_dt));
        }
        return view;
    }
    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    private class ViewHolder {
        private TextView tvLogContent, tvRecordStatus, tvUserName, tvLogDate, tvLogLocation;
        private NineGridView gvImage;
        private ListView lvSound;
        private ImageView ivLocation;
        private LinearLayout llComment;
        private RelativeLayout llAnswer;
        private TextView tvComment;
        private ImageView ivComment;
        private TextView tvChecker;
        private TextView tvCommentTime;
        private NoScrollListView lvAnswer;
        private RelativeLayout llCommentLabel;
        private View line;
        public ViewHolder(View view) {
            tvLogContent = (TextView) view.findViewById(R.id.tv_article_item_content);
            tvRecordStatus = (TextView) view.findViewById(R.id.tv_record_status);
            tvUserName = (TextView) view.findViewById(R.id.tv_user_name);
            tvLogDate = (TextView) view.findViewById(R.id.tv_logdate);
            tvLogLocation = (TextView) view.findViewById(R.id.tv_logloc);
            gvImage = (NineGridView) view.findViewById(R.id.gv_img);
            lvSound = (ListView) view.findViewById(R.id.lv_sound);
            ivLocation = (ImageView) view.findViewById(R.id.iv_pos);
            llComment = (LinearLayout) view.findViewById(R.id.ll_comment_content);
            llAnswer = (RelativeLayout) view.findViewById(R.id.ll_answer);
            tvComment = (TextView) view.findViewById(R.id.tv_comment_result);
            ivComment = (ImageView) view.findViewById(R.id.iv_comment);
            tvChecker = (TextView) view.findViewById(R.id.tv_checker);
            tvCommentTime = (TextView) view.findViewById(R.id.tv_comment_time);
            lvAnswer = (NoScrollListView) view.findViewById(R.id.lv_answer);
            llCommentLabel = (RelativeLayout) view.findViewById(R.id.ll_reply);
            line = view.findViewById(R.id.line);
        }
    }
    /**
     * 提交回复的线程类
     */
    public class ReplyRunnable implements Runnable {
        /**
         * These fields carry the row state through to the main thread so the reply can be added to
         * the right record and list.
         */
        LogAnswerInfo answerInfo;
        int position;
        LogReadInfo log;
        List<LogAnswerInfo> replyList;
        LogReplyAdapter replyAdapter;
        public ReplyRunnable(LogAnswerInfo answerInfo, int position, LogReadInfo log, List<LogAnswerInfo> replyList, LogReplyAdapter replyAdapter) {
            this.answerInfo = answerInfo;
            this.position = position;
            this.log = log;
            this.replyList = replyList;
            this.replyAdapter = replyAdapter;
        }
        @Override
        public void run() {
            try {
                // This runs on the new HandlerThread, so quitting its looper here only stops it
                // after this runnable returns, which lets the thread end once the single request
                // is done.
                Looper.myLooper().quit();
                List<NameValuePair> mRequestParam = new ArrayList<>();
                mRequestParam.add(new BasicNameValuePair("Action", "SaveDailyRecordReplyManager"));
                mRequestParam.add(new BasicNameValuePair("AccountCode", mAccountCode));
                mRequestParam.add(new BasicNameValuePair("UserCode", mUserCode));
                mRequestParam.add(new BasicNameValuePair("UserPassword", mPassword));
                mRequestParam.add(new BasicNameValuePair("SessionKey", mSessionKey));
                mRequestParam.add(new BasicNameValuePair("ReplyContent", answerInfo.getAnswerContent()));
                mRequestParam.add(new BasicNameValuePair("RecordID", answerInfo.getRecordId()));
                mRequestParam.add(new BasicNameValuePair("RepliedUserID", answerInfo.getReplyerId()));
                // client.post returns the response body as a String and blocks this background
                // thread, not the UI thread.
                String result = client.post("http://" + mStrIP + ":" + mServerAddressPort + "/WebService/SMD/DKSMD.aspx", mRequestParam, mContext);
                // The row model, reply list, adapter and position travel in the Bundle so handler
                // case 2 can append the reply without looking it up again.
                Bundle b = new Bundle();
                b.putSerializable("log", log);
                b.putSerializable("answerInfo", answerInfo);
                b.putSerializable("replyList", (Serializable) replyList);
                b.putInt("position", position);
                b.putString("Result", result);
                b.putSerializable("replyAdapter", replyAdapter);
                Message m = new Message();
                // what 2 sends the message to the reply branch of handler.
                m.what = 2;
                m.setData(b);
                handler.sendMessage(m);
            } catch (Exception e) {
                e.printStackTrace();
                Bundle b = new Bundle();
                b.putString("message", "网络异常");
                Message m = new Message();
                m.what = 0;
                m.setData(b);
                exceptionHandler.sendMessage(m);
            }
        }
    }
    /**
     * 提交点评的线程类
     */
    public class SaveReadRunnable implements Runnable {
        private String recordId;
        private String remark;
        private int position;
        private LogReadInfo log;
        private String commentUserId;
        public SaveReadRunnable(String recordId, String remark, int position, LogReadInfo log, String commentUserId) {
            this.recordId = recordId;
            this.remark = remark;
            this.position = position;
            this.log = log;
            this.commentUserId = commentUserId;
        }
        @Override
        public void run() {
            try {
                // Same looper quit as in ReplyRunnable: the request below still runs to
                // completion, and the thread then ends.
                Looper.myLooper().quit();
                List<NameValuePair> mRequestParam = new ArrayList<>();
                mRequestParam.add(new BasicNameValuePair("Action", "UpdateDailyRecordCheckManager"));
                mRequestParam.add(new BasicNameValuePair("AccountCode", mAccountCode));
                mRequestParam.add(new BasicNameValuePair("UserCode", mUserCode));
                mRequestParam.add(new BasicNameValuePair("UserPassword", mPassword));
                mRequestParam.add(new BasicNameValuePair("SessionKey", mSessionKey));
                mRequestParam.add(new BasicNameValuePair("RecordID", recordId));
                mRequestParam.add(new BasicNameValuePair("Remarks", remark));
                mRequestParam.add(new BasicNameValuePair("CommentUserID", commentUserId));
                // Fetches the client again and stores it in the shared field before posting.
                client = AsyncHttpCilentUtil.getInstance(mContext);
                String result = client.post("http://" + mStrIP + ":" + mServerAddressPort + "/WebService/SMD/DKSMD.aspx", mRequestParam, mContext);
                Bundle b = new Bundle();
                b.putString("Result", result);
                b.putString("remark", remark);
                b.putInt("position", position);
                b.putSerializable("log", log);
                Message m = new Message();
                // what 1 sends the message to the comment branch of handler.
                m.what = 1;
                m.setData(b);
                handler.sendMessage(m);
            } catch (Exception e) {
                e.printStackTrace();
                Bundle b = new Bundle();
                b.putString("message", "网络异常");
                Message m = new Message();
                m.what = 0;
                m.setData(b);
                exceptionHandler.sendMessage(m);
            }
        }
    }
    /**
     * 处理网络请求结果
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        @SuppressLint("HandlerLeak")
        public void handleMessage(Message msg) {
            // Created with the no-argument Handler constructor, so it runs on the looper of the
            // thread that built the adapter; each branch reads the keys its sender put in the
            // Bundle.
            switch (msg.what) {
                case 0:
                    // 已阅回复及点评
                    Bundle bundle = msg.getData();
                    String result = bundle.getString("Result");
                    int position = bundle.getInt("position");
                    final String commentUserId = bundle.getString("commentUserId");
                    String recordStatus = bundle.getString("recordStatus");
                    String recordId = bundle.getString("recordId");
                    LogReadInfo info = (LogReadInfo) bundle.getSerializable("logInfo");
                    // Removes anything still pending on the latest background handler and quits
                    // its looper, so that thread ends; mHandler refers only to the most recent
                    // send.
                    if (null != mHandler){
                        mHandler.removeCallbacksAndMessages(null);
                        mHandler.getLooper().quit();
                    }
                    try {
                        JSONObject jo = new JSONObject(result);
                        int status = jo.optInt("Status");
                        String message = jo.optString("Message");
                        // With status 0 and an unreviewed record, this opens the input bar and
                        // binds send to post a SaveReadRunnable for the record in the Bundle; a
                        // reviewed record only gets a toast.
                        if (status == 0) {
                            // 未点评时弹出评论输入框
                            if (recordStatus.equals("0")) {
                                LogActivity.rlSendMsg.setVisibility(View.VISIBLE);
                                LogActivity.etComment.setFocusable(true);
                                LogActivity.etComment.setHint("说点什么吧...");
                                LogActivity.etComment.setFocusableInTouchMode(true);
                                LogActivity.etComment.requestFocus();
                                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.showSoftInput(LogActivity.etComment, InputMethodManager.SHOW_FORCED);
                                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                                LogActivity.sendBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // A new thread is started on each tap here, and the text
                                        // is checked after it starts.
                                        mHandlerThread = new HandlerThread("saveReadLogThread", Thread.NORM_PRIORITY);
                                        mHandlerThread.start();
                                        mHandler = new Handler(mHandlerThread.getLooper());
                                        mReplyContent = LogActivity.etComment.getText().toString();
                                        if (TextUtils.isEmpty(mReplyContent)) {
                                            ToastUtil.showShortToast(mContext, "评论信息不能为空");
                                        } else if (mReplyContent.length() > 255) {
                                            ToastUtil.showShortToast(mContext, "评论信息不能超过255个字符");
                                        } else {
                                            // 保存点评
                                            SaveReadRunnable srRunnable = new SaveReadRunnable(recordId, mReplyContent, position, info, commentUserId);
                                            mHandler.post(srRunnable);
                                            LogActivity.rlSendMsg.setVisibility(View.GONE);
                                        }
                                    }
                                });
                            } else if (recordStatus.equals("1")) {
                                ToastUtil.showShortToast(mContext, "已评论");
                            }
                        } else if (status == -4 || status == -990 || status == -3 || status == -2) {
                            AlertAnimateUtil.showReLoginDialog(mContext, "异常登录", message);
                        } else {
                            ToastUtil.showShortToast(mContext, message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 1:
                    // 点评
                    Bundle b = msg.getData();
                    String r = b.getString("Result");
                    final String remark = b.getString("remark");
                    LogReadInfo logInfo = (LogReadInfo) b.getSerializable("log");
                    // The dialog is closed before parsing, so it is gone even when the JSON is
                    // malformed.
                    ProcessDialogUtils.closeProgressDilog();
                    int p = b.getInt("position");
                    if (null != mHandler){
                        mHandler.removeCallbacksAndMessages(null);
                        mHandler.getLooper().quit();
                    }
                    try {
                        JSONObject jo = new JSONObject(r);
                        int state = jo.optInt("Status");
                        String mes = jo.optString("Message");
                        // On success the server's Result field is taken as the review time; status
                        // "1" makes the next bind show the reviewed label and refuse a second
                        // review.
                        if (state == 0) {
                            String commentTime = jo.optString("Result");
                            logInfo.setRecordStatus("1");
                            logInfo.setCommentInfo(remark);
                            logInfo.setChecker(loginUserName);
                            logInfo.setCommentTime(commentTime);
                            logInfo.setRemarks(remark);
                            // The stored position must still point to the same record; if the list
                            // changed while the request ran, another row is overwritten.
                            mLogReadInfos.set(p, logInfo);
                            LogActivity.rlSendMsg.setVisibility(View.GONE);
                            LogActivity.etComment.setText("");
                            LogActivity.etComment.setHint("");
                            // Rebinds all rows so the review block and status appear, and the hint
                            // and text are cleared first so the bar does not reopen with stale
                            // input.
                            notifyDataSetChanged();
                            InputMethodManager imm = (InputMethodManager) LogActivity.etComment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            // The keyboard is hidden only when the input method is active for the
                            // comment field's window.
                            if (imm.isActive()) {
                                imm.hideSoftInputFromWindow(LogActivity.etComment.getApplicationWindowToken(), 0);
                            }
                        } else if (state == -4 || state == -990 || state == -3 || state == -2) {
                            LogActivity.etComment.setText("");
                            LogActivity.etComment.setHint("");
                            AlertAnimateUtil.showReLoginDialog(mContext, "异常登录", mes);
                        } else {
                            LogActivity.etComment.setText("");
                            LogActivity.etComment.setHint("");
                            ToastUtil.showShortToast(mContext, mes);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtil.showShortToast(mContext, "网络异常");
                    }
                    break;
                case 2:
                    // 回复
                    Bundle bundle4 = msg.getData();
                    String result4 = bundle4.getString("Result");
                    int position4 = bundle4.getInt("position");
                    ProcessDialogUtils.closeProgressDilog();
                    if (null != mHandler){
                        mHandler.removeCallbacksAndMessages(null);
                        mHandler.getLooper().quit();
                    }
                    LogReadInfo readInfo = (LogReadInfo) bundle4.getSerializable("log");
                    // A record with no replies may have a null list, so a new one is used and then
                    // set on the record, so the appended reply is kept.
                    List<LogAnswerInfo> answerList = (List<LogAnswerInfo>) bundle4.getSerializable("replyList");
                    if (answerList == null) {
                        answerList = new ArrayList<>();
                    }
                    LogAnswerInfo answerInfo = (LogAnswerInfo) bundle4.getSerializable("answerInfo");
                    LogReplyAdapter replyAdapter = (LogReplyAdapter) bundle4.getSerializable("replyAdapter");
                    try {
                        JSONObject jo = new JSONObject(result4);
                        int status = jo.optInt("Status");
                        String message = jo.optString("Message");
                        if (status == 0) {
                            LogActivity.etComment.setText("");
                            LogActivity.rlSendMsg.setVisibility(View.GONE);
                            LogActivity.etComment.setHint("");
                            InputMethodManager imm = (InputMethodManager) LogActivity.etComment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (imm.isActive()) {
                                imm.hideSoftInputFromWindow(LogActivity.etComment.getApplicationWindowToken(), 0);
                            }
                            // The reply is appended locally with the logged-in user's name instead
                            // of reloading from the server.
                            answerList.add(answerInfo);
                            // The adapter from the Bundle may be null, so it is refreshed only
                            // when present; the full notifyDataSetChanged below rebinds the row
                            // anyway.
                            if (null != replyAdapter){
                                replyAdapter.notifyDataSetChanged();
                            }
                            readInfo.setLogAnswerList(answerList);
                            // Writes the updated record back at the sent position; the same rule
                            // holds as for comments, and the position must still index this
                            // record.
                            mLogReadInfos.set(position4, readInfo);
                            notifyDataSetChanged();
                        } else if (status == -4 || status == -990 || status == -3 || status == -2) {
                            LogActivity.etComment.setText("");
                            LogActivity.etComment.setHint("");
                            LogActivity.rlSendMsg.setVisibility(View.GONE);
                            AlertAnimateUtil.showReLoginDialog(
                                    mContext, "异常登录",
                                    message);
                        } else {
                            LogActivity.etComment.setText("");
                            LogActivity.etComment.setHint("");
                            LogActivity.rlSendMsg.setVisibility(View.GONE);
                            ToastUtil.showShortToast(mContext, message);
                        }
                    } catch (JSONException e) {
                        // A malformed response hides the input bar, unlike the comment branch, and
                        // shows the network-error toast.
                        e.printStackTrace();
                        LogActivity.rlSendMsg.setVisibility(View.GONE);
                        ToastUtil.showShortToast(mContext, "网络异常");
                    }
                    break;
            }
        }
    };
    /**
     * 异常处理
     */
    Handler exceptionHandler = new Handler() {
        @Override
        @SuppressLint("HandlerLeak")
        public void handleMessage(Message msg) {
            // Handles only what 0, sent by either runnable when its request throws, and ends the
            // background looper as the result path does.
            switch (msg.what) {
                case 0:
                    Bundle b = msg.getData();
                    String message = b.getString("message");
                    ProcessDialogUtils.closeProgressDilog();
                    if (null != mHandler){
                        mHandler.removeCallbacksAndMessages(null);
                        mHandler.getLooper().quit();
                    }
                    // The toast text comes from the Bundle so each runnable picks the message it
                    // shows.
                    ToastUtil.showShortToast(mContext, message);
                    break;
            }
        }
    };
}
