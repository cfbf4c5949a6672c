/*
 * Fragment that shows a paged list of log records fetched from a web service. Every load (first
 * show, pull to refresh, load more, filtered query, return from another screen) goes through
 * init(), which replaces the worker HandlerThread and posts readRunnable. That runnable builds the
 * request from shared fields (mCurrentPage, isRefresh, loadDataList) and posts either the response
 * or a failure message to one of two main-thread handlers. handler parses the JSON into
 * LogReadInfo objects that are appended to mLogReadInfos, which the static adapter displays. Both
 * handlers stop the current worker's looper, and on failure they restore the page number so the
 * same page can be requested again.
 */
package com.tortenia.iboss.activity.log;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseFragment;
import com.tortenia.iboss.adapter.LogQueryAdapter;
import com.tortenia.iboss.constant.Constants;
import com.tortenia.iboss.model.ImagePath;
import com.tortenia.iboss.model.LogAnswerInfo;
import com.tortenia.iboss.model.LogReadInfo;
import com.tortenia.iboss.model.ModeInfo;
import com.tortenia.iboss.model.SoundPath;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.CommonUtil;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.ToastUtil;
import com.tortenia.iboss.utils.XListViewNew;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 日志是部件Fragment
 * */
@SuppressLint("HandlerLeak")
public class LogFragment extends IBossBaseFragment implements XListViewNew.IXListViewListener {
    private XListViewNew mListViewNew; // 自定义日志列表控件
    /**
     * Static, so it is shared by every instance. readRunnable sets it to null on a refresh, so the
     * next successful response builds a fresh adapter instead of notifying the old one.
     */
    public static LogQueryAdapter mQueryAllAdapter; // 日志列表适配器
    private RelativeLayout mFrameLayout; // 提示布局
    private HandlerThread handlerThread;// 负责请求日志数据的子线程
    /**
     * String form of mPage that is sent as PageNum. geneItems and rollbackPage update both fields
     * together so they stay in step.
     */
    private String mCurrentPage = "1"; // 当前页面
    private int mPage = 1;                          // 页码
    /**
     * True while a reload from page 1 is pending. readRunnable forces page 1 when it is set,
     * onRefresh ignores pulls while it is set, and every response path clears it.
     */
    private boolean isRefresh = false;              // 是否刷新
    /**
     * Cleared when a page comes back with no rows, after which onLoadMore sends no further
     * requests until a later non-empty page sets it again.
     */
    private boolean isLoadMore = true;              //是否加载更多
    /**
     * Like photoList and mSoundList, this is replaced by a new list for each record that has
     * entries, so each record keeps its own list.
     */
    private List<LogAnswerInfo> mAnswerList;        // 读取日志的回复列表
    private List<LogReadInfo> mLogReadInfos;        // 日志读取列表
    private List<ImagePath> photoList;// 图片路径列表
    private List<SoundPath> mSoundList;// 音频路径列表
    private Handler mHandler;// 请求子线程的Handler
    private List<NameValuePair> mRequestParam;// 请求参数
    /**
     * Extra query parameters appended to each request; when null, four empty filter fields are
     * sent instead.
     */
    private List<NameValuePair> loadDataList;// 查询条件参数列表
    private String mCurrentDate;// 当前日期
    
    
    @Override
    protected int initContentView() {
        return R.layout.avtivity_log;
    }
    
    
    @Override
    protected void setTitleBar() {
        
    }
    
    
    @Override
    protected void findViewById() {
        mListViewNew = (XListViewNew) findView(R.id.listview);
        mFrameLayout = (RelativeLayout) findView(R.id.framelogread);
    }
    
    
    @Override
    protected void setOnClick() {
        mListViewNew.setXListViewListener(this);
    }
    
    
    @Override
    protected void initData() {
        // Setting isRefresh before init() makes the first request ask for page 1 and build the
        // adapter from scratch.
        ProcessDialogUtils.showProcessDialog(getActivity());
        mLogReadInfos = new ArrayList<LogReadInfo>();
        isRefresh = true;
        init();
    }
    
    
    @Override
    public void onActivityResult(int requestCode,
            int resultCode,Intent data) {
        // Only request code 100 together with result code 101 triggers a reload; any other result
        // is ignored.
        if (requestCode == 100
                    && resultCode == 101) {
            isRefresh = true;
            // Pull-to-load is disabled and the list is emptied and redrawn at once, so stale rows
            // are not shown while the reload runs.
            mListViewNew.setPullLoadEnable(false);
            mLogReadInfos.clear();
            if(mQueryAllAdapter != null) {
                mQueryAllAdapter.notifyDataSetChanged();
            }
            ProcessDialogUtils.showProcessDialog(getActivity());
            init();
         }
    }
    
    
    /**
     * 根据查询条件查询数据
     * */
    public void loadData(List<NameValuePair> list) {
        // isRefresh is not set here, so the existing adapter is kept and only notified, and the
        // page comes from mCurrentPage, which is reset to "1" below.
        mLogReadInfos.clear();
        mPage = 1;
        mCurrentPage = "1";
        loadDataList = list;
        ProcessDialogUtils.showProcessDialog(getActivity());
        init();
        
    }
    
    
    /**
     * 清空查询条件时，加载数据
     * */
    public void loadData() {
        // loadDataList is left as it is, so any filter list that was stored earlier is still sent
        // with this request.
        mPage = 1;
        mCurrentPage = "1";
        if(mLogReadInfos != null && mLogReadInfos.size() > 0) {
            mLogReadInfos.clear();
        }
        ProcessDialogUtils.showProcessDialog(getActivity());
        init();
    }
    
    
    /**
     * 进行下拉刷新的回调方法
     * */
    @Override
    public void onRefresh() {
        // Ignores further pulls until the pending refresh has been answered, since every response
        // path clears isRefresh.
        if(!isRefresh) {
            isRefresh = true;
            mListViewNew.setPullLoadEnable(false);
            mLogReadInfos.clear();
            if(mQueryAllAdapter != null) {
                mQueryAllAdapter.notifyDataSetChanged();
            }
            init();
        }
           
    }
    
    
    /**
     * 进行上拉加载更多的回调方法
     * */
    @Override
    public void onLoadMore() {
        // Clearing isRefresh makes readRunnable use mCurrentPage instead of forcing page 1;
        // rollbackPage also relies on this flag to know that a failure should undo the page step.
        isRefresh = false;
        if(isLoadMore) {
            geneItems();  
            init();
        }
    }
    
    
    /**
     * Moves to the next page before the request, e.g. mPage 2 becomes 3 and mCurrentPage becomes
     * "3".
     */
    private void geneItems(){
        
        mPage += 1;
        mCurrentPage = String.valueOf(mPage);
    }


    /**
     * Undoes geneItems after a failed load-more request so the next pull asks for the same page
     * again, e.g. a failure on page 3 sets both fields back to 2. It is skipped for refreshes and
     * never goes below 1, so the handlers must call it before they clear isRefresh.
     */
    private void rollbackPage() {
        if(!isRefresh && mPage > 1) {
            mPage -= 1;
            mCurrentPage = String.valueOf(mPage);
        }
    }


    /**
     * Ends both the refresh and the load-more indicators and stamps the list header with the
     * current time; every response path calls it.
     */
    private void onLoad(){
        
        mListViewNew.stopRefresh();
        mListViewNew.stopLoadMore();      
        mCurrentDate = CommonUtil.getCurrentDateTime();
        mListViewNew.setRefreshTime(mCurrentDate);  
    }
    
    
    /**
     * 启动子线程请求日志数据
     * */
    private void init() {
        // Only one worker is kept at a time. A message from a worker that was already replaced no
        // longer matches handlerThread, so the handlers leave the new worker's looper alone.
        if(handlerThread != null) {
            handlerThread.quit();
        }
        // The second argument is the thread priority passed to HandlerThread.
        handlerThread = new HandlerThread("uploadLogThread", 5);
        handlerThread.start();
        // Binding mHandler to the worker's looper makes readRunnable run off the main thread,
        // which the blocking network call below needs.
        mHandler = new Handler(handlerThread.getLooper());
        mHandler.post(readRunnable);
    }
    
    
    private Runnable readRunnable = new Runnable() {
        
        @Override
        public void run() {
            try {
                String size = String.valueOf(Constants.LOG_PAGE_SIZE);    // 每页显示多少条数据
                String page = mCurrentPage;                                          // 当前页面
                // A refresh always asks for the first page; resetting mPage and dropping the
                // adapter here means the response rebuilds the list from page 1.
                if(isRefresh) {
                    page = "1";              
                    mPage = 1;
                    mQueryAllAdapter = null;
                }
                mRequestParam = new ArrayList<NameValuePair>();
                mRequestParam.add(new BasicNameValuePair("Action",
                    "GetAllDailyRecordManager"));
                mRequestParam.add(new BasicNameValuePair("AccountCode", mAccountCode));
                mRequestParam.add(new BasicNameValuePair("UserCode", mUserCode));
                mRequestParam.add(new BasicNameValuePair("UserPassword", mPassword));
                mRequestParam.add(new BasicNameValuePair("SessionKey", mSessionKey));
                mRequestParam.add(new BasicNameValuePair("PageSize", size));
                mRequestParam.add(new BasicNameValuePair("PageNum", page));
                // Filter parameters are appended after the fixed account, session and paging
                // fields.
                if(loadDataList != null) {
                    mRequestParam.addAll(loadDataList);
                }else {
                    mRequestParam.add(new BasicNameValuePair("CreateTimeFrom", ""));
                    mRequestParam.add(new BasicNameValuePair("CreateTimeTo", ""));
                    mRequestParam.add(new BasicNameValuePair("CreateUserIDs", ""));
                    mRequestParam.add(new BasicNameValuePair("RecordStatus", ""));
                }
               
                // Blocking POST to the service on the configured server address and port; the raw
                // response text goes back to the main thread through handler.
                final String result = client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", 
                    mServerAddressIp, mServerAddressPort),
                    mRequestParam, getActivity());
                Bundle bundle = new Bundle();
                bundle.putString("Result", result);
                Message msg = new Message();
                // The worker thread itself is carried in obj so the handlers can tell whether the
                // reply belongs to the current handlerThread.
                msg.obj = Thread.currentThread();
                msg.what = 0;
                msg.setData(bundle);
                handler.sendMessage(msg);
            } catch (Exception e) {
                // Any exception, including a failure from the network call, is reported through
                // exceptionHandler with a fixed network-error text instead of a result.
                e.printStackTrace();
                Bundle bundle = new Bundle();
                bundle.putString("message", "网络异常");
                Message msg = new Message();
                msg.obj = Thread.currentThread();
                msg.what = 0;
                msg.setData(bundle);
                exceptionHandler.sendMessage(msg); 
            }
        }
    };
    
    
    @SuppressLint("HandlerLeak")
    private Handler exceptionHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Bundle b = msg.getData();
                    String message = b.getString("message");
                    ProcessDialogUtils.closeProgressDilog();
                    // Stops the worker's looper only when the message came from the current
                    // worker; a reply from a replaced worker skips this step.
                    if(mHandler != null && msg.obj == handlerThread) {
                        mHandler.removeCallbacksAndMessages(null);
                        mHandler.getLooper().quit();
                    }
                    // The page is rolled back before isRefresh is cleared, so a failed load-more
                    // request can be retried on the same page.
                    rollbackPage();
                    isRefresh = false;
                    onLoad();
                    ToastUtil.showShortToast(getActivity(), message);
                    break;
            }
        }
    };
    
    
    /**
     * Handles the response text on the UI thread: it closes the progress dialog, stops the worker,
     * then parses the JSON and chooses among success, re-login and error paths by Status.
     */
    private Handler handler = new Handler(){        
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    ProcessDialogUtils.closeProgressDilog();
                    Bundle b = msg.getData();
                    String result = b.getString("Result");
                    if(mHandler != null && msg.obj == handlerThread) {
                        mHandler.removeCallbacksAndMessages(null);
                        mHandler.getLooper().quit();
                    }
                    try {                          
                        // Status 0 means success; -4, -990, -3 and -2 open the re-login dialog,
                        // and any other value shows the server Message. Text that cannot be parsed
                        // as JSON falls into the catch block below.
                        JSONObject jo = new JSONObject(result);
                        int status = jo.optInt("Status");
                        String message = jo.optString("Message");
                        if(status == 0) {
                            JSONArray jarray = jo.optJSONArray("Result");
                            // A non-empty Result array adds rows; a missing or empty array is
                            // treated as the end of the data.
                            if(jarray != null && jarray.length() > 0) {
                                for(int i = 0 ; i < jarray.length() ; i++ ) {
                                    JSONObject jobj = jarray.optJSONObject(i);
                                    final LogReadInfo loginfo = new LogReadInfo();                                    
                                    // optInt gives 0 when a key is missing or not numeric, so
                                    // missing numeric fields are stored as "0".
                                    loginfo.setRecordId(String.valueOf(jobj.optInt(
                                        "RecordID")));                                 // 记录ID
                                    loginfo.setRecordStatus(String.valueOf(jobj.optInt(
                                        "RecordStatus")));                             // 记录状态
                                    loginfo.setRecordSource(String.valueOf(jobj.optInt(
                                        "RecordSource")));                             // 记录来源
                                    ModeInfo model = new ModeInfo();
                                    String logContent = jobj.optString("RecordContent");
                                    model.setContent(logContent);
                                    loginfo.setModel(model);                                           // 日志内容
                                    String recordlocation = jobj.optString(
                                        "RecordLocation");       
                                    loginfo.setRecordLocation(recordlocation);
                                    String userName = jobj.optString("UserName");          // 用户名
                                    loginfo.setUserName(userName);
                                    loginfo.setValueFlag(String.valueOf(jobj.optInt(
                                        "ValueFlag")));                                // 价值标志
                                    String createTime = jobj.optString("CreateTime");     // 创建时间
                                    loginfo.setCreateTime(createTime);
                                    loginfo.setCommentUserId(String.valueOf(jobj.optInt(
                                        "CommentUserID")));                           // 批注用户ID
                                    String checker = jobj.optString("Checker");            // 批注用户名
                                    loginfo.setChecker(checker);
                                    String commentUserCode = jobj.optString(
                                        "CommentUserCode");                                      // 批注用户代码
                                    loginfo.setCommentUserCode(commentUserCode);
                                    String remarks = jobj.optString("Remarks");            // 批注内容
                                    loginfo.setRemarks(remarks);
                                    String commentTime = jobj.optString("CheckUpdateTime");   // 批注用户时间
                                    loginfo.setCommentTime(commentTime);
                                    //批注、评论、回复
                                    JSONArray replyArray = jobj.optJSONArray("dailyRecordReplies");
                                    if(replyArray != null && replyArray.length() > 0) {
                                        mAnswerList = new ArrayList<LogAnswerInfo>();
                                        for(int j = 0; j < replyArray.length(); j++) {
                                            JSONObject object = replyArray.optJSONObject(j);
                                            LogAnswerInfo info = new LogAnswerInfo();
                                            String replyer = object.optString("RepliedUserName");  // 获取回复人
                                            info.setReplyer(replyer);
                                            String createUserName = object.optString("UserName"); //获取创建人
                                            info.setUserName(createUserName);
                                            int createUserId = object.optInt("CreateUserID");
                                            // The replier id is set only when the key is present;
                                            // otherwise it keeps whatever LogAnswerInfo starts
                                            // with.
                                            if(object.has("RepliedUserID")) {
                                                info.setReplyerId(String.valueOf(object.optInt("RepliedUserID")));
                                            }
                                            info.setRecordId(String.valueOf(object.optInt("RecordID")));  // 获取记录ID                         
                                            info.setCreateUserId(String.valueOf(createUserId));
                                            String replyContent = object.optString("ReplyContent");   // 获取回复、评论内容
                                            info.setAnswerContent(replyContent);
                                            mAnswerList.add(info);
                                        }
                                        loginfo.setLogAnswerList(mAnswerList);
                                    }
                                    //图片列表
                                    JSONArray photoArray = jobj.optJSONArray("dailyRecordPhotos");  //日志附件               
                                    if(photoArray != null && photoArray.length() > 0) {
                                        photoList = new ArrayList<ImagePath>();
                                        for(int t=0; t < photoArray.length(); t++) {
                                            JSONObject jsonObject = photoArray.optJSONObject(t);
                                            String sourcepath = jsonObject.optString("SourcePath");
                                            ImagePath ip = new ImagePath();
                                            // The photo URL is the server address and port, then
                                            // WebService, then the SourcePath from the response,
                                            // so a SourcePath of img/a.jpg is requested under
                                            // /WebService/img/a.jpg.
                                            String serverPath = String.format("http://%s:%s/WebService/%s", mServerAddressIp
                                                , mServerAddressPort, sourcepath);
                                            ip.setServerPath(serverPath);
                                            photoList.add(ip);
                                        }
                                        // Joins the local path of each new ImagePath with commas,
                                        // e.g. two photos give "p1,p2,", and the step below
                                        // removes the trailing comma.
                                        StringBuilder sb = new StringBuilder();
                                        for(ImagePath path : photoList) {
                                            String localpath = path.getLocalPath();
                                            sb.append(localpath + ",");
                                        }
                                        String imgPathArray = sb.toString();
                                        // photoList has at least one entry here, so the string
                                        // always ends with a comma and cutting the last character
                                        // removes only that comma.
                                        imgPathArray = imgPathArray.substring(0, imgPathArray.length() - 1);
                                        loginfo.setImgPathArray(imgPathArray);
                                        loginfo.setImageList(photoList);
                                    }
                                    //音频列表
                                    JSONArray soundArray = jobj.optJSONArray("dailyRecordSounds");
                                    if(soundArray != null && soundArray.length() > 0) {
                                        mSoundList = new ArrayList<SoundPath>();
                                        for(int j = 0; j < soundArray.length(); j++) {
                                            JSONObject jsonObject = soundArray.optJSONObject(j);
                                            String soundPath = jsonObject.optString(
                                                "SoundPath");
                                            int duration = jsonObject.optInt(
                                                "SoundTime");
                                            SoundPath sp  = new SoundPath();
                                            sp.setSoundPath(soundPath);
                                            sp.setDuration(duration);
                                            
                                            mSoundList.add(sp);          
                                        }
                                        loginfo.setSoundList(mSoundList);
                                    }
                                    
                                    // contains() relies on LogReadInfo.equals, so a record that
                                    // equals one already in the list is not added a second time.
                                    if(!mLogReadInfos.contains(loginfo)) {
                                        mLogReadInfos.add(loginfo);
                                    }
                                }
                                // The adapter is built the first time and after a refresh has set
                                // it to null; otherwise the existing adapter just redraws the
                                // grown list.
                                if(mQueryAllAdapter == null) {                                  
                                    mQueryAllAdapter = new LogQueryAdapter(getActivity(), mLogReadInfos);
                                    mListViewNew.setAdapter(mQueryAllAdapter);
                                }else {
                                    mQueryAllAdapter.notifyDataSetChanged();
                                }
                                //设置可以上拉加载更多
                                mListViewNew.setPullLoadEnable(true);
                                isLoadMore = true;
                                mFrameLayout.setVisibility(View.GONE);//消除提示布局
                                isRefresh = false;
                                onLoad();
                            }else {
                                // No rows means no further pages, so load-more is turned off. The
                                // empty-state layout and alert appear only when the whole list is
                                // empty, not when a later page is empty.
                                mListViewNew.setPullLoadEnable(false);
                                isLoadMore = false;
                                isRefresh = false;
                                onLoad();
                                if(mLogReadInfos.size() == 0) {
                                    mFrameLayout.setVisibility(View.VISIBLE);
                                    AlertAnimateUtil.alertShow(getActivity(), "提示", "未找到匹配结果");
                                }                               
                            }    
                        }else if (status == -4 || status == -990
                            || status == -3 || status == -2) {
                            // These statuses show the re-login dialog with the server message,
                            // after restoring the page number and resetting the refresh state like
                            // the other failure paths.
                            rollbackPage();
                            isRefresh = false;
                            onLoad();
                            AlertAnimateUtil.showReLoginDialog(getActivity(), "异常登录", message);
                        }else {
                            rollbackPage();
                            isRefresh = false;
                            onLoad();
                            ToastUtil.showShortToast(getActivity(), message);
                        }                                            
                    } catch (Exception e) {
                        // A parse failure ends the request like other failures: the page is rolled
                        // back, the refresh state is cleared, and the list indicators are stopped.
                        e.printStackTrace();
                        ProcessDialogUtils.closeProgressDilog();
                        rollbackPage();
                        isRefresh = false;
                        onLoad();
                    }
                    break;
            }
        }
    };
}
