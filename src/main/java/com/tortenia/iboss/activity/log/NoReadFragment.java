package com.tortenia.iboss.activity.log;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseFragment;
import com.tortenia.iboss.adapter.LogQueryReadAdapter;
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
 * 未点评的日志
 */
@SuppressLint("HandlerLeak")
public class NoReadFragment extends IBossBaseFragment implements XListViewNew.IXListViewListener{

    /**查询出的日志结果*/
    private List<LogReadInfo> mLogReadInfos;
    
    /**查询结果*/
    private XListViewNew mListViewNew;
    
    /**日志查询适配器*/
    public static LogQueryReadAdapter mQueryAdapter;
    
    /**搜索不到结果时显示的FrameLayout*/
    private RelativeLayout mFrameLayout;
    
    private HandlerThread handlerThread;
    
    /**获取日志请求的参数*/
    private List<NameValuePair> mRequestParam;
    
    /**刷新提示时间*/
    private String mCurrentDate;
    
    /**当前请求的页数*/
    private String mCurrentPage = "1";
    
    /**开始设置为1*/
    private int mPage = 1;
    
    /**日志回复信息集合*/
    private List<LogAnswerInfo> mAnswerList;
    
    /**照片列表对象*/
    private List<ImagePath> photoList;

    /**刷新时连带的查询条件*/
    private List<NameValuePair> loadDataList;

    /**是否需要刷新*/
    private boolean isRefresh = false;

    /**是否可以加载更多数据*/
    private boolean isLoadMore = true;
    
    /**录音列表*/
    private List<SoundPath> mSoundList;
    
    private Handler mHandler;
    
    private Runnable readRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                String size = String.valueOf(Constants.LOG_PAGE_SIZE);
                String page = mCurrentPage;
                if(isRefresh) {
                    page = "1";
                    mPage = 1;
                    mQueryAdapter = null;
                }
                mRequestParam = new ArrayList<NameValuePair>();
                
                mRequestParam.add(new BasicNameValuePair("Action", "GetAllDailyRecordManager"));
                mRequestParam.add(new BasicNameValuePair("AccountCode", mAccountCode));
                mRequestParam.add(new BasicNameValuePair("UserCode", mUserCode));
                mRequestParam.add(new BasicNameValuePair("UserPassword", mPassword));
                mRequestParam.add(new BasicNameValuePair("SessionKey", mSessionKey));
                mRequestParam.add(new BasicNameValuePair("PageSize", size));
                mRequestParam.add(new BasicNameValuePair("PageNum", page));
                if(loadDataList != null) {
                    mRequestParam.addAll(loadDataList);
                }else {
                    mRequestParam.add(new BasicNameValuePair("CreateTimeFrom", ""));
                    mRequestParam.add(new BasicNameValuePair("CreateTimeTo", ""));
                    mRequestParam.add(new BasicNameValuePair("CreateUserIDs", ""));
                    mRequestParam.add(new BasicNameValuePair("RecordStatus", "0"));
                }
                String result = client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx",
                        mServerAddressIp, mServerAddressPort),
                        mRequestParam, getActivity());
                Bundle bundle = new Bundle();
                bundle.putString("Result", result);
                Message msg = new Message();
                msg.what = 0;
                msg.setData(bundle);
                handler.sendMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
                Bundle bundle = new Bundle();
                bundle.putString("message", "网络异常");
                Message msg = new Message();
                msg.what = 0;
                msg.setData(bundle);
                exceptionHandler.sendMessage(msg);
            }
        }
    };
    
    @SuppressLint("HandlerLeak")
    private Handler exceptionHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
            case 0:
                String message = msg.getData().getString("message");
                ProcessDialogUtils.closeProgressDilog();
                if(mHandler != null) {
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler.getLooper().quit();
                }
                isRefresh = false;
                onLoad();
                ToastUtil.showShortToast(getActivity(), message);
                break;
            }
        }
    };
    
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
            case 0:
                ProcessDialogUtils.closeProgressDilog();
                Bundle b = msg.getData();
                String result = b.getString("Result");
                if(mHandler != null) {
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler.getLooper().quit();
                }
                try {
                    JSONObject jo = new JSONObject(result);
                    int status = jo.optInt("Status");
                    String message = jo.optString("Message");
                    if(status == 0) {
                        // 获取日志查询JSON信息数组
                        JSONArray jarray = jo.optJSONArray("Result");
                        if(jarray != null && jarray.length() > 0) {
                            for(int i = 0; i< jarray.length(); i++) {
                                JSONObject jobj = jarray.optJSONObject(i);
                                LogReadInfo loginfo = new LogReadInfo();
                                //记录ID
                                loginfo.setRecordId(String.valueOf(jobj.optInt("RecordID")));
                                //日志状态
                                loginfo.setRecordStatus(String.valueOf(jobj.optInt("RecordStatus")));
                                //日志来源
                                loginfo.setRecordSource(String.valueOf(jobj.optInt("RecordSource")));
                                //日志内容
                                ModeInfo model = new ModeInfo();
                                String logContent = jobj.optString("RecordContent");
                                model.setContent(logContent);
                                loginfo.setModel(model);
                                //日志定位
                                String recordlocation = jobj.optString("RecordLocation");
                                loginfo.setRecordLocation(recordlocation);
                                //日志创建者
                                String userName = jobj.optString("UserName");
                                loginfo.setUserName(userName);
                                //点赞数 Number of likes
                                loginfo.setValueFlag(String.valueOf(jobj.optInt("ValueFlag")));
                                //日志创建时间
                                String createTime = jobj.optString("CreateTime");
                                loginfo.setCreateTime(createTime);
                                //评论人的ID
                                loginfo.setCommentUserId(String.valueOf(jobj.optInt("CommentUserID")));
                                //评论人的名字
                                String checker = jobj.optString("Checker");
                                loginfo.setChecker(checker);
                                //评论人的职务
                                String commentUserCode = jobj.optString("CommentUserCode");
                                loginfo.setCommentUserCode(commentUserCode);
                                //评论
                                String remarks = jobj.optString("Remarks");
                                loginfo.setRemarks(remarks);
                                //评论时间
                                String commentTime = jobj.optString("CheckUpdateTime");
                                loginfo.setCommentTime(commentTime);
                                // 获取日志回复JSON信息数组
                                JSONArray replyArray = jobj.optJSONArray("dailyRecordReplies");
                                if(replyArray != null && replyArray.length() > 0) {
                                    mAnswerList = new ArrayList<LogAnswerInfo>();
                                    for(int j = 0; j< replyArray.length(); j++) {
                                        JSONObject jsonObject = replyArray.optJSONObject(j);
                                        LogAnswerInfo info =  new LogAnswerInfo();
                                        //被回复人
                                        String replyer = jsonObject.optString("RepliedUserName");
                                        info.setReplyer(replyer);
                                        //处理日志信息用户名
                                        String createUserName = jsonObject.optString("UserName");
                                        info.setUserName(createUserName);
                                        //处理日志信息用户Id
                                        int createUserId = jsonObject.optInt("CreateUserID");
                                        //被回复人ID
                                        if(jsonObject.has("RepliedUserID")){
                                            info.setReplyerId(String.valueOf(jsonObject.optInt("RepliedUserID")));
                                        }
                                        //日志ID
                                        info.setRecordId(String.valueOf(jsonObject.optInt("RecordID")));
                                        //回复日志信息的回复人Id
                                        info.setCreateUserId(String.valueOf(createUserId));
                                        //回复内容
                                        String replyContent = jsonObject.optString("ReplyContent");
                                        info.setAnswerContent(replyContent);
                                        mAnswerList.add(info);
                                    }
                                    loginfo.setLogAnswerList(mAnswerList);
                                }
                                // 获取日志图片JSON信息数组
                                JSONArray photoArray = jobj.optJSONArray("dailyRecordPhotos");
                                if(photoArray != null && photoArray.length() > 0) {
                                    photoList = new ArrayList<ImagePath>();
                                    for(int t = 0; t< photoArray.length(); t++) {
                                        JSONObject jsonObject = photoArray.optJSONObject(t);
                                        String sourcepath = jsonObject.optString("SourcePath");
                                        ImagePath ip = new ImagePath();
                                        String serverPath = String.format("http://%s:%s/WebService/%s",
                                                mServerAddressIp, mServerAddressPort, sourcepath);
                                        ip.setServerPath(serverPath);
                                        photoList.add(ip);
                                    }
                                    //生成返回图片Path
                                    StringBuilder sb = new StringBuilder();
                                    for (ImagePath path : photoList) {
                                        String localpath = path.getLocalPath();
                                        sb.append(localpath).append(",");
                                    }
                                    String imgPathArray = sb.toString();
                                    imgPathArray = imgPathArray.substring(0, imgPathArray.length() - 1);
                                    loginfo.setImgPathArray(imgPathArray);
                                    loginfo.setImageList(photoList);
                                }
                                // 获取日志声音JSON信息数组
                                JSONArray soundArray = jobj.optJSONArray("dailyRecordSounds");
                                if(soundArray != null && soundArray.length() > 0) {
                                    mSoundList = new ArrayList<SoundPath>();
                                    for(int j = 0; j< soundArray.length(); j++) {
                                        JSONObject jsonObject = soundArray.optJSONObject(j);
                                        String soundPath = jsonObject.optString("SoundPath");
                                        int duration = jsonObject.optInt("SoundTime");
                                        SoundPath sp = new SoundPath();
                                        sp.setSoundPath(soundPath);
                                        sp.setDuration(duration);
                                        mSoundList.add(sp);
                                    }
                                    loginfo.setSoundList(mSoundList);
                                }
                                if(!mLogReadInfos.contains(loginfo)) {
                                    mLogReadInfos.add(loginfo);
                                }
                            }
                            if(mQueryAdapter == null) {
                                mQueryAdapter = new LogQueryReadAdapter(getActivity(),mLogReadInfos);
                                mListViewNew.setAdapter(mQueryAdapter);
                            }else {
                                mQueryAdapter.notifyDataSetChanged();
                            }
                            mListViewNew.setPullLoadEnable(true);
                            isLoadMore = true;
                            mFrameLayout.setVisibility(View.GONE);
                            isRefresh = false;
                            onLoad();
                        }else{
                            mListViewNew.setPullLoadEnable(false);
                            isLoadMore = false;
                            isRefresh = false;
                            onLoad();
                            if(mLogReadInfos.size() == 0) {
                                mFrameLayout.setVisibility(View.VISIBLE);
                                AlertAnimateUtil.alertShow(getActivity(), "提示", "未找到匹配结果");
                            }
                        }
                    }else {
                        if(status == -4 || status == -990 || status == -3 || status == -2) {
                            isRefresh = false;
                            onLoad();
                            AlertAnimateUtil.showReLoginDialog(getActivity(), "异常登录", message);
                        }else {
                            isRefresh = false;
                            onLoad();
                            ToastUtil.showShortToast(getActivity(), message);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ProcessDialogUtils.closeProgressDilog();
                }
                break;
            }
        }
    };

    @Override
    protected int initContentView() {
        return R.layout.avtivity_log;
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
    protected void setTitleBar() {
        
    }

    @Override
    protected void initData() {
        mLogReadInfos = new ArrayList<LogReadInfo>();
        isRefresh = true;
        init();
    }
    
    @Override
    public void onRefresh() {
        if(!isRefresh) {
            isRefresh = true;
            mListViewNew.setPullLoadEnable(false);
            mLogReadInfos.clear();
            if(mQueryAdapter != null){
                mQueryAdapter.notifyDataSetChanged();
            }
            init();
        }
    }
    
    @Override
    public void onLoadMore() {
        isRefresh = false;
        if(isLoadMore){
            geneItems();
            init();
        }
    }
    
    /**
     * 加载数据
     * @param list
     */
    public void loadData(List<NameValuePair> list) {
        mLogReadInfos.clear();
        mPage = 1;
        mCurrentPage = "1";
        loadDataList = list;
        ProcessDialogUtils.showProcessDialog(getActivity());
        init();
    }
    
    /**
     * 加载数据
     */
    public void loadData() {
        mPage = 1;
        mCurrentPage = "1";
        mLogReadInfos.clear();
        ProcessDialogUtils.showProcessDialog(getActivity());
        init();
    }
    
    private void init(){
        handlerThread = new HandlerThread("uploadLogThread", Thread.NORM_PRIORITY);
        handlerThread.start();
        mHandler = new Handler(handlerThread.getLooper());
        mHandler.post(readRunnable);
    }
    
    private void geneItems(){
        mPage += 1;
        mCurrentPage = String.valueOf(mPage);
    }
    
    private void onLoad() {
        mListViewNew.stopRefresh();
        mListViewNew.stopLoadMore();
        //设置刷新提示当前时间
        mCurrentDate = CommonUtil.getCurrentDateTime();
        mListViewNew.setRefreshTime(mCurrentDate);
    }
}
