/*
 * Fills the rows of a log list from a shared list of LogReadInfo records and lets the user post a
 * review comment or a reply on a row. Tapping a row's review label or answer area shows the input
 * bar held in static fields of LogActivity and sets a new send-button listener, so the row tapped
 * last decides where the next send goes. Sending starts a single-use HandlerThread whose runnable
 * posts form fields to the server and passes the raw response to `handler` (what 1 for a review, 2
 * for a reply), or to `exceptionHandler` (what 0) on any exception. The main-side handlers close
 * the progress dialog, stop the worker looper, parse Status, patch the record in mLogReadInfos and
 * call notifyDataSetChanged so getView redraws it. Credentials and the server address come from
 * the "user" preferences, read once in the constructor.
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
 日志查询界面列表Adapter
 */
@SuppressLint("HandlerLeak")
public class LogQueryAdapter extends BaseAdapter {

    /**
     * Used to inflate rows, read preferences, show toasts and dialogs, and as an argument to each
     * network post.
     */
    private Context mContext;

    /**
     * Static, so every adapter instance shares one list, and constructing a new adapter replaces
     * it for all of them. Result handlers overwrite entries by position, so the list must still
     * hold the tapped record at that index when a response arrives.
     */
    public static List<LogReadInfo> mLogReadInfos;

    /**
     * Holds only the sound adapter made by the latest getView call; each bind creates a new
     * instance for its row.
     */
    private SoundListViewAdapter soundListViewAdapter;

    private SharedPreferences preferences;

    /**
     * Snapshot of the login values read in the constructor; later changes to the preferences are
     * not seen here. Missing keys default to the empty string, except loginUserId, which defaults
     * to "0".
     */
    private String mAccountCode, mUserCode, mPassword, mSessionKey, mStrIP, mServerAddressPort, loginUserName, loginUserId;

    /**
     * Its post call returns the response body directly, so it is only invoked inside the two
     * runnables, which run on worker threads.
     */
    private AsyncHttpClient client;

    private List<NameValuePair> mRequestParam;

    /**
     * Last text read from the comment box, overwritten on every send tap. The runnables receive
     * the text as an argument, so they do not read this field again.
     */
    private String mReplyContent;

    /**
     * Cached at construction and used by the reply path; the review path fetches its own instance
     * from the context instead.
     */
    private InputMethodManager inputMethodManager;

    /**
     * 异常处理用handler
     */
    Handler exceptionHandler = new Handler() {
        // Runs on the looper of the thread that constructed the adapter. For what 0, which both
        // runnables send after any exception, it closes the progress dialog, drops the latest
        // worker's pending work, stops its looper, and then toasts the message from the bundle.
        // Other what values are ignored.
        @SuppressLint("HandlerLeak")
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    Bundle failureBundle = msg.getData();
                    String message = failureBundle.getString("message");
                    ProcessDialogUtils.closeProgressDilog();
                    // mHandler stays null until a send has been tapped; after that it refers to
                    // the most recently created worker.
                    if (mHandler != null) {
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
     * Receives worker results on the adapter's creating thread, where views may be touched. Each
     * case stops the worker looper and then parses the JSON body. Status 0 updates the list and
     * closes the input bar. The codes -4, -990, -3 and -2 open the re-login dialog with the
     * server's Message, and any other status shows that Message as a toast.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        @SuppressLint("HandlerLeak")
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    Bundle bundle = msg.getData();
                    String commentResult = bundle.getString("Result");
                    int position = bundle.getInt("position");
                    String commentUserId = bundle.getString("commentUserId");
                    String recordStatus = bundle.getString("recordStatus");
                    String recordId = bundle.getString("recordId");
                    LogReadInfo info = (LogReadInfo) bundle.getSerializable("logInfo");
                    if (mHandler != null) {
                        mHandler.removeCallbacksAndMessages(null);
                        mHandler.getLooper().quit();
                    }

                    JSONObject jo;
                    try {
                        jo = new JSONObject(commentResult);
                        int status = jo.optInt("Status");
                        String errMes = jo.optString("Message");

                        if (status == 0) {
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
                                        mReplyContent = LogActivity.etComment.getText().toString();
                                        if (TextUtils.isEmpty(mReplyContent)) {
                                            ToastUtil.showShortToast(mContext, "评论信息不能为空");
                                        } else if (mReplyContent.length() > 255) {
                                            ToastUtil.showShortToast(mContext, "评论信息不能超过255个字符");
                                        } else {
                                            //开启子线程处理 网络请求操作
                                            mHandlerThread = new HandlerThread("saveReadLogThread", 5); //参数2：优先级
                                            mHandlerThread.start();
                                            mHandler = new Handler(mHandlerThread.getLooper()); //实例Worker-handler
                                            /*
                                             * 修改日志评论方法
                                             */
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
                            AlertAnimateUtil.showReLoginDialog(mContext, "异常登录", errMes);
                        } else {
                            ToastUtil.showShortToast(mContext, errMes);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                case 1:
                    // Result of SaveReadRunnable. The bundle carries the raw response, the review
                    // text, the row position and the record that was tapped.
                    Bundle bundle1 = msg.getData();
                    String saveResult = bundle1.getString("Result");
                    String remark = bundle1.getString("remark");
                    LogReadInfo loginfo = (LogReadInfo) bundle1.getSerializable("log");
                    // Closes the dialog opened by the review send listener in getView.
                    ProcessDialogUtils.closeProgressDilog();
                    int position1 = bundle1.getInt("position");
                    if (mHandler != null) {
                        mHandler.removeCallbacksAndMessages(null);
                        mHandler.getLooper().quit();
                    }
                    JSONObject jo1;
                    try {
                        jo1 = new JSONObject(saveResult);
                        // optInt returns 0 when the Status key is absent, so a body without it
                        // takes the success branch.
                        int status1 = jo1.optInt("Status");
                        String errMes = jo1.optString("Message");

                        if (status1 == 0) {
                            // On success the server's Result field holds the review time. It is
                            // stored along with the text and the logged-in user's name as
                            // reviewer.
                            String commentTime = jo1.optString("Result");
                            // Status "1" makes getView show the reviewed label and icon, and the
                            // non-empty remarks make the review block visible. A later tap on the
                            // label then refuses a second review.
                            loginfo.setRecordStatus("1");
                            loginfo.setCommentInfo(remark);
                            loginfo.setChecker(loginUserName);
                            loginfo.setCommentTime(commentTime);
                            loginfo.setRemarks(remark);
                            // Replaces the entry at the position captured when the row was bound.
                            mLogReadInfos.set(position1, loginfo);
                            LogActivity.rlSendMsg.setVisibility(View.GONE);
                            LogActivity.etComment.setText("");
                            LogActivity.etComment.setHint("");
                            // Makes the list call getView again, which rebinds this row from the
                            // updated record.
                            notifyDataSetChanged();
                            InputMethodManager imm = (InputMethodManager) LogActivity.etComment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            // The keyboard is hidden only when the input method reports it is
                            // active.
                            if (imm.isActive()) {
                                imm.hideSoftInputFromWindow(LogActivity.etComment.getApplicationWindowToken(), 0);
                            }
                        } else if (status1 == -4 || status1 == -990 || status1 == -3 || status1 == -2) {
                            LogActivity.etComment.setText("");
                            LogActivity.etComment.setHint("");
                            AlertAnimateUtil.showReLoginDialog(mContext, "异常登录", errMes);
                        } else {
                            LogActivity.etComment.setText("");
                            LogActivity.etComment.setHint("");
                            ToastUtil.showShortToast(mContext, errMes);
                        }
                    } catch (JSONException e) {
                        // A parse failure shows a generic network toast and leaves the record
                        // unchanged.
                        e.printStackTrace();
                        ToastUtil.showShortToast(mContext, "网络异常");
                    }
                    break;

                case 2:
                    //回复日志
                    Bundle bundle2 = msg.getData();
                    // Result of ReplyRunnable. Besides the response, it carries the record, its
                    // reply list, the new LogAnswerInfo and the row's nested reply adapter.
                    String replyResult2 = bundle2.getString("Result");
                    int position2 = bundle2.getInt("position");
                    ProcessDialogUtils.closeProgressDilog();
                    if (mHandler != null) {
                        mHandler.removeCallbacksAndMessages(null);
                        mHandler.getLooper().quit();
                    }

                    JSONObject jo2;
                    try {
                        LogReadInfo readInfo = (LogReadInfo) bundle2.getSerializable("log");
                        List<LogAnswerInfo> answerList = (List<LogAnswerInfo>) bundle2.getSerializable("replyList");
                        // A record with no replies yet arrives with a null list, so a new one is
                        // made. The record receives that list below through setLogAnswerList.
                        if (answerList == null) {
                            answerList = new ArrayList<LogAnswerInfo>();
                        }
                        LogAnswerInfo answerInfo = (LogAnswerInfo) bundle2.getSerializable("answerInfo");
                        LogReplyAdapter replyAdapter = (LogReplyAdapter) bundle2.getSerializable("replyAdapter");
                        jo2 = new JSONObject(replyResult2);
                        int status2 = jo2.optInt("Status");
                        String errMes = jo2.optString("Message");
                        if (status2 == 0) {
                            LogActivity.etComment.setText("");
                            LogActivity.rlSendMsg.setVisibility(View.GONE);
                            LogActivity.etComment.setHint("");
                            InputMethodManager imm = (InputMethodManager) LogActivity.etComment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (imm.isActive()) {
                                imm.hideSoftInputFromWindow(LogActivity.etComment.getApplicationWindowToken(), 0);
                            }
                            // The reply is appended only after the server accepts it, so a failed
                            // request leaves the visible replies unchanged. For example, a record
                            // with two replies shows three after one successful send.
                            answerList.add(answerInfo);
                            // The nested reply list is refreshed directly. The outer list is
                            // refreshed after the record is written back into mLogReadInfos.
                            if (replyAdapter != null) {
                                replyAdapter.notifyDataSetChanged();
                            }
                            readInfo.setLogAnswerList(answerList);
                            mLogReadInfos.set(position2, readInfo);
                            LogQueryAdapter.this.notifyDataSetChanged();
                        } else if (status2 == -4 || status2 == -990 || status2 == -3 || status2 == -2) {
                            LogActivity.etComment.setText("");
                            LogActivity.etComment.setHint("");
                            LogActivity.rlSendMsg.setVisibility(View.GONE);
                            AlertAnimateUtil.showReLoginDialog(mContext, "异常登录", errMes);
                        } else {
                            LogActivity.etComment.setText("");
                            LogActivity.etComment.setHint("");
                            LogActivity.rlSendMsg.setVisibility(View.GONE);
                            ToastUtil.showShortToast(mContext, errMes);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // On this path a parse failure also hides the input bar.
                        LogActivity.rlSendMsg.setVisibility(View.GONE);
                        ToastUtil.showShortToast(mContext, "网络异常");
                    }
                    break;
            }
        }
    };

    /**
     * 保存数据用HandlerThread
     */
    private HandlerThread mHandlerThread;

    /**
     * 工作Handler
     */
    private Handler mHandler;

    /**
     * Stores the caller's list as the shared static list and reads credentials and server address
     * from the private "user" preferences. These values are reused by every request this adapter
     * sends.
     */
    public LogQueryAdapter(Context context,
                           List<LogReadInfo> listChaxun) {
        mContext = context;
        mLogReadInfos = listChaxun;
        preferences = mContext.getSharedPreferences("user", Context.MODE_PRIVATE);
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
        // The count follows the shared static list, so it reflects whichever list the most
        // recently constructed adapter set.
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

    /**
     * Binds one record to a row and reuses a recycled view's holder when one is given. Each shown
     * field is set on every call because a recycled row still holds the previous record's values.
     * It also installs new click listeners that capture this row's position, record, status and
     * reply list, so a later tap acts on the record as it was at bind time.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder viewhold;

        // A null convertView means there is nothing to recycle. The layout is inflated and its
        // holder is stored as the tag for reuse.
        if (convertView == null) {

            LayoutInflater layoutInflater = LayoutInflater.from(mContext);
            view = layoutInflater.inflate(R.layout.logreadresult_item, null);
            viewhold = new ViewHolder(view);
            view.setTag(viewhold);
        } else {
            view = convertView;
            viewhold = (ViewHolder) convertView.getTag();
        }

        LogReadInfo log = mLogReadInfos.get(position);
        final String recordId = log.getRecordId();
        ModeInfo model = log.getModel();
        final String recordStatus = log.getRecordStatus();
        final String commentUserId = log.getCommentUserId();
        viewhold.tvLogContent.setText(model.getContent());
        // "0" shows the not-yet-reviewed label and icon, and "1" shows the reviewed ones. Any
        // other value leaves what a recycled view last displayed.
        if (recordStatus.equals("0")) {
            viewhold.tvRecordStatus.setText("(未点评)");
            viewhold.tvRecordStatus.setTextColor(Color.parseColor("#999999"));
            viewhold.ivComment.setBackgroundResource(R.drawable.icon_dp);
        } else if (recordStatus.equals("1")) {
            viewhold.tvRecordStatus.setTextColor(Color.parseColor("#FF6526"));
            viewhold.tvRecordStatus.setText("(已点评)");
            viewhold.ivComment.setBackgroundResource(R.drawable.icon_pd);
        }

        // The divider line is shown only on the first row.
        if (position == 0) {
            viewhold.line.setVisibility(View.VISIBLE);
        } else {
            viewhold.line.setVisibility(View.GONE);
        }

        String checker = log.getChecker();
        String commentTime = log.getCommentTime();
        String commentContent = log.getRemarks();
        // The review block appears whenever remarks are non-empty. After a successful review the
        // result handler sets the remarks, so the block shows on the next bind.
        if (!TextUtils.isEmpty(commentContent)) {
            viewhold.llComment.setVisibility(View.VISIBLE);
            viewhold.tvChecker.setText("以下是" + checker + "的评论:");
            viewhold.tvComment.setText(commentContent);
            viewhold.tvCommentTime.setText(commentTime);
        } else {
            viewhold.llComment.setVisibility(View.GONE);
        }

        String logdate = log.getCreateTime();
        String userName = log.getUserName();
        final List<LogAnswerInfo> replyList = log.getLogAnswerList();
        final String commentUserCode = log.getCommentUserCode();
        // A new reply adapter is built on every bind. This is the instance handed to the reply
        // runnable, so the result handler refreshes this row's nested list.
        LogReplyAdapter replyAdapter = new LogReplyAdapter(mContext, replyList, position, log);
        viewhold.lvAnswer.setAdapter(replyAdapter);
        String location = log.getRecordLocation();
		List<ImagePath> imgpathList = log.getImageList();
        // The image grid also gets a fresh adapter on every bind, fed from the record's image
        // list.
        viewhold.gvImage.setAdapter(new NineGridViewClickAdapter(mContext, imgpathList));

		List<SoundPath> soundpathList = log.getSoundList();
		soundListViewAdapter = new SoundListViewAdapter(mContext, soundpathList);
        viewhold.lvSound.setAdapter(soundListViewAdapter);
        viewhold.tvLogDate.setText(logdate);
        viewhold.tvUserName.setText(userName);
        // Tapping the answer area opens the shared input bar and replaces the send button's
        // listener. Only the listener from the most recent tap stays attached, so the next send
        // replies to this row.
        viewhold.llAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogActivity.rlSendMsg.setVisibility(View.VISIBLE);
                LogActivity.etComment.setFocusable(true);
                LogActivity.etComment.setFocusableInTouchMode(true);

                LogActivity.etComment.requestFocus();
                LogActivity.etComment.setHint(" 说点什么吧...");
                // Both calls use SHOW_FORCED to bring the keyboard up for the focused comment box.
                inputMethodManager.showSoftInput(LogActivity.etComment, InputMethodManager.SHOW_FORCED);
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                LogActivity.sendBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //开启子线程处理 网络请求操作
                        mReplyContent = LogActivity.etComment.getText().toString();
                        // Empty text and text longer than 255 characters get a toast and nothing
                        // is sent. For example, 256 characters are refused while exactly 255 are
                        // accepted.
                        if (TextUtils.isEmpty(mReplyContent)) {
                            ToastUtil.showShortToast(mContext, "回复信息不能为空");
                        } else if (mReplyContent.length() > 255) {
                            ToastUtil.showShortToast(mContext, "回复信息不能超过255个字符");
                        } else {
                            // Each send creates and starts a new worker thread and handler. The
                            // fields keep only the latest pair, which the result handlers later
                            // stop.
                            mHandlerThread = new HandlerThread("replyThread", 5); //参数2：优先级
                            mHandlerThread.start();
                            mHandler = new Handler(mHandlerThread.getLooper()); //实例Worker-handler


                            // The reply is built locally with the logged-in user as author and
                            // empty replyer fields. The empty replyer id is what the runnable
                            // sends as RepliedUserID.
                            LogAnswerInfo answerInfo = new LogAnswerInfo();
                            answerInfo.setRecordId(recordId);
                            answerInfo.setReplyer("");
                            answerInfo.setReplyerId("");
                            answerInfo.setUserName(loginUserName);
                            answerInfo.setCreateUserId(loginUserId);
                            answerInfo.setAnswerContent(mReplyContent);
                            // This dialog is closed by either the result handler or the exception
                            // handler.
                            ProcessDialogUtils.showProcessDialog(mContext);
                            /**
                             * 回复日志接口开线程
                             */
                            ReplyRunnable replyRunnable = new ReplyRunnable(answerInfo, position, log, replyList, replyAdapter);
                            mHandler.post(replyRunnable);
                        }
                    }
                });
            }
        });
        // Checks permission before opening the input bar. The record must be unreviewed at bind
        // time, and its commentUserCode must equal the logged-in user code ignoring case; for
        // example, "ab1" matches "AB1". An empty or different code gets a no-permission toast, and
        // a reviewed record gets a toast refusing a second review.
        viewhold.llCommentLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                                    //开启子线程处理 网络请求操作
                                    mHandlerThread = new HandlerThread("sendCommentLogThread", 5); //参数2：优先级
                                    mHandlerThread.start();
                                    mHandler = new Handler(mHandlerThread.getLooper()); //实例Worker-handler
                                    /*
                                     * 发送评论方法
                                     */
                                    ProcessDialogUtils.showProcessDialog(mContext);
                                    // The record and position captured at bind time go with the
                                    // request, so the result handler can write the updated record
                                    // back into the same slot.
                                    SaveReadRunnable srRunnable = new SaveReadRunnable(recordId, mReplyContent, position, log, commentUserId);
                                    mHandler.post(srRunnable);
                                }
                            }
                        });
                    } else {
                        ToastUtil.showShortToast(mContext, "该日志没有权限进行评论");
                    }
                } else if (recordStatus.equals("1")) {
                    ToastUtil.showShortToast(mContext, "该日志已评论,不能进行重复评论");
                }

            }
        });
        // With a null or empty location the text is cleared and a blank drawable replaces the map
        // icon, so a recycled row does not keep the previous location.
        if (location != null && location.length() != 0) {
            viewhold.tvLogLocation.setText(location);
            viewhold.ivLocation.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_dt));
        } else {
            viewhold.ivLocation.setImageDrawable(mContext.getResources().getDrawable(R.drawable.white));
            viewhold.tvLogLocation.setText("");
        }
        return view;
    }

    /**
     * Worker job that sends one review and forwards the response to `handler` as what 1. Any
     * exception, including a failed post, goes to `exceptionHandler` as what 0 with a
     * network-error message.
     */
    public class SaveReadRunnable implements Runnable {

        private int position;

        private LogReadInfo log;

        private String recordId;

        private String remark;

        /**
         * 评论用户id
         */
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
                // Quitting its own looper first lets this job finish while the worker thread ends
                // once it returns, so each HandlerThread serves exactly one request.
                Looper.myLooper().quit();
                List<NameValuePair> mRequestParam = new ArrayList<NameValuePair>();
                // The Action value selects the server operation. The form also carries the stored
                // account, user, password and session values, plus the record id, the review text
                // and the reviewer id.
                mRequestParam.add(new BasicNameValuePair("Action", "UpdateDailyRecordCheckManager"));
                mRequestParam.add(new BasicNameValuePair("AccountCode", mAccountCode));
                mRequestParam.add(new BasicNameValuePair("UserCode", mUserCode));
                mRequestParam.add(new BasicNameValuePair("UserPassword", mPassword));
                mRequestParam.add(new BasicNameValuePair("SessionKey", mSessionKey));
                mRequestParam.add(new BasicNameValuePair("RecordID", recordId));
                mRequestParam.add(new BasicNameValuePair("Remarks", remark));
                mRequestParam.add(new BasicNameValuePair("CommentUserID", commentUserId));
                // Re-fetches the shared client from the utility before posting.
                client = AsyncHttpCilentUtil.getInstance(mContext);

                // The endpoint is built from the stored server host and port followed by the fixed
                // service path.
                String result = client.post("http://" + mStrIP + ":" + mServerAddressPort + "/WebService/SMD/DKSMD.aspx", mRequestParam, mContext);
                Bundle bundle = new Bundle();
                bundle.putString("Result", result);
                bundle.putString("remark", remark);
                bundle.putInt("position", position);
                // The record goes into the bundle so the handler can update it and store it at the
                // same position.
                bundle.putSerializable("log", log);
                android.os.Message message = new android.os.Message();
                message.what = 1;
                message.setData(bundle);
                handler.sendMessage(message); // Handler“发送”消息
            } catch (Exception e) {
                e.printStackTrace();
                Bundle bundle = new Bundle();
                bundle.putString("message", "网络异常");
                android.os.Message message = new android.os.Message();
                message.what = 0;
                message.setData(bundle);
                exceptionHandler.sendMessage(message); // Handler“发送”消息
            }

        }
    }

    /**
     * Holds the row's child views, looked up once at inflation, so rebinding a recycled row skips
     * repeated findViewById calls.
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

        private View line;

        private RelativeLayout llAnswer;

        private TextView tvComment;

        private ImageView ivComment;
        private TextView tvChecker;

        private TextView tvCommentTime;

        private NoScrollListView lvAnswer;

        private RelativeLayout llCommentLabel;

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
            line = view.findViewById(R.id.line);
            llAnswer = (RelativeLayout) view.findViewById(R.id.ll_answer);
            tvComment = (TextView) view.findViewById(R.id.tv_comment_result);
            ivComment = (ImageView) view.findViewById(R.id.iv_comment);
            tvChecker = (TextView) view.findViewById(R.id.tv_checker);
            tvCommentTime = (TextView) view.findViewById(R.id.tv_comment_time);
            lvAnswer = (NoScrollListView) view.findViewById(R.id.lv_answer);
            // llCommentLabel is bound to the ll_reply view, and getView attaches the review flow
            // to it.
            llCommentLabel = (RelativeLayout) view.findViewById(R.id.ll_reply);
        }
    }

    /**
     * Worker job that sends one reply. It returns the response together with the record, reply
     * list, new reply and row adapter to `handler` as what 2, so the reply is appended only on
     * success. Exceptions go to `exceptionHandler` as what 0.
     */
    public class ReplyRunnable implements Runnable {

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
                // Uses the same single-use looper pattern as SaveReadRunnable, ending the worker
                // thread after this request.
                Looper.myLooper().quit();
                List<NameValuePair> mRequestParam = new ArrayList<NameValuePair>();
                mRequestParam.add(new BasicNameValuePair("Action", "SaveDailyRecordReplyManager"));
                mRequestParam.add(new BasicNameValuePair("AccountCode", mAccountCode));
                mRequestParam.add(new BasicNameValuePair("UserCode", mUserCode));
                mRequestParam.add(new BasicNameValuePair("UserPassword", mPassword));
                mRequestParam.add(new BasicNameValuePair("SessionKey", mSessionKey));
                mRequestParam.add(new BasicNameValuePair("ReplyContent", answerInfo.getAnswerContent()));
                mRequestParam.add(new BasicNameValuePair("RecordID", answerInfo.getRecordId()));
                // Sends the replyer id set on the answer, which getView leaves empty.
                mRequestParam.add(new BasicNameValuePair("RepliedUserID", answerInfo.getReplyerId()));
                // Uses the client fetched in the constructor rather than re-fetching it.
                String replyResult = client.post("http://" + mStrIP + ":" + mServerAddressPort + "/WebService/SMD/DKSMD.aspx", mRequestParam, mContext);
                Bundle bundle = new Bundle();
                bundle.putSerializable("log", log);
                bundle.putSerializable("answerInfo", answerInfo);
                // If the list's runtime class is not Serializable, this cast throws, and the catch
                // reports it as a network error. A null list is stored as null and replaced in the
                // handler.
                bundle.putSerializable("replyList", (Serializable) replyList);
                bundle.putInt("position", position);
                bundle.putString("Result", replyResult);
                // The row's reply adapter travels with the result so the handler can refresh that
                // nested list after appending.
                bundle.putSerializable("replyAdapter", replyAdapter);
                android.os.Message message = new android.os.Message();
                message.what = 2;
                message.setData(bundle);
                handler.sendMessage(message); // Handler“发送”消息
            } catch (Exception e) {
                e.printStackTrace();
                Bundle bundle = new Bundle();
                bundle.putString("message", "网络异常");
                android.os.Message message = new android.os.Message();
                message.what = 0;
                message.setData(bundle);
                exceptionHandler.sendMessage(message); // Handler“发送”消息
            }

        }
    }
}
