/*
 * Shows one follow-up record of a filing. It reads a follow ID and a filing ID from the launching
 * intent, then posts a GetCustomerFilingFollowDetail request. A successful response fills the text
 * fields, builds an image list with a local cache file for each image and a sound list, and binds
 * both to their adapters. Only after that does it chain initDetail, which fetches the filing
 * itself to fill the remarks field. A progress dialog is opened before the first request and
 * closed in the callbacks. Three rows are hidden or shown depending on the stored app name.
 */
package com.tortenia.iboss.activity.fillingfollow;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseActivity;
import com.tortenia.iboss.adapter.DetailGridViewAdapter;
import com.tortenia.iboss.adapter.DetailSoundListViewAdapter;
import com.tortenia.iboss.model.ImagePath;
import com.tortenia.iboss.model.ReportFollowInfo;
import com.tortenia.iboss.model.SoundPath;
import com.tortenia.iboss.net.AsyncHttpResponseHandler;
import com.tortenia.iboss.net.RequestParams;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.CommonUtil;
import com.tortenia.iboss.utils.Md5Utils;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.ToastUtil;
import com.tortenia.iboss.utils.ViewUtil;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报备跟进明细
 */
public class ReportFollowDetailActivity extends IBossBaseActivity {

    private ImageView imback;// 返回按钮
    private TextView title;// 跟进记录标题
    private TextView followperson;// 跟进人
    private TextView follewprogress;// 当前进度
    private TextView follewdate;// 本次跟进日期
    private TextView follewstate;// 跟进状态
    private TextView follewcontent;// 跟进内容
    private GridView imgrid;// 图片网格
    private ListView voicelist;// 语音列表
    /**
     * Rebuilt on each successful load and handed to the sound list adapter.
     */
    private List<SoundPath> soundList;// 语音列表
    /**
     * Kept as a field rather than a local because the grid's click listener reads it when a
     * thumbnail is tapped.
     */
    private List<ImagePath> imgpathListPhoto;// 图片集合
    /**
     * Taken from the "followID" intent extra and sent as FollowID.
     */
    private String followId;
    /**
     * Taken from the "fillingID" intent extra and sent as FilingID by both requests.
     */
    private String filingId;
    /**
     * Together with llTelephone and llDuration, these rows hold the tools-use, telephone and
     * call-time values that one app name hides.
     */
    private LinearLayout llPropsUse;
    private LinearLayout llTelephone;
    private LinearLayout llDuration;

    private TextView tvRemarks;
    /**
     * Remarks text from the filing-detail response, written only when the first row contains a
     * Remarks key.
     */
    private String remarks;
    private TextView propsuse;
    private TextView tvTelephone;
    private TextView tvCallTime;
    /**
     * Read from preferences with "" as the default, so a missing key counts as empty.
     */
    private String appName;

    /**
     * Left empty; the title text and back button are set up in findViewById instead.
     */
    @Override
    protected void setTitleBar() {

    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_report_follow_detail);
    }

    @Override
    protected void findViewById() {
        title = (TextView) this.findViewById(R.id.tv_center);
        imback = (ImageView) this.findViewById(R.id.iv_left);
        followperson = (TextView) this.findViewById(R.id.followperson);
        follewprogress = (TextView) this.findViewById(R.id.follewprogress);
        propsuse = (TextView) this.findViewById(R.id.propsuse);
        tvTelephone = (TextView) this.findViewById(R.id.tvTelephone);
        tvCallTime = (TextView) this.findViewById(R.id.tvCallTime);
        follewdate = (TextView) this.findViewById(R.id.follewdate);
        follewstate = (TextView) this.findViewById(R.id.follewstate);
        follewcontent = (TextView) this.findViewById(R.id.followcontent);
        tvRemarks = (TextView) this.findViewById(R.id.tvRemarks);

        imgrid = (GridView) this.findViewById(R.id.showgridview);
        voicelist = (ListView) this.findViewById(R.id.mvoice);

        llPropsUse = (LinearLayout) findViewById(R.id.llPropsUse);
        llTelephone = (LinearLayout) findViewById(R.id.llTelephone);
        llDuration = (LinearLayout) findViewById(R.id.llDuration);

        // The empty default means a missing key takes the "show all rows" branch below.
        appName = mPreferences.getString("appName", "");
        if (!TextUtils.isEmpty(appName)) {
            // Only an exact match hides the three rows; any other non-empty name leaves their
            // visibility as the layout defines it.
            if (appName.equals("顺城")) {
                llPropsUse.setVisibility(View.GONE);
                llTelephone.setVisibility(View.GONE);
                llDuration.setVisibility(View.GONE);
            }

        } else {
            llPropsUse.setVisibility(View.VISIBLE);
            llTelephone.setVisibility(View.VISIBLE);
            llDuration.setVisibility(View.VISIBLE);
        }


        // 获取Bundle对象
        Intent intent = getIntent();
        // getExtras can return null when the activity is started without extras; the IDs then stay
        // null and initData sends nothing.
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            followId = bundle.getString("followID");
            filingId = bundle.getString("fillingID");
        }
        title.setVisibility(View.VISIBLE);
        title.setText("报备跟进明细");
        imback.setVisibility(View.VISIBLE);
        // Loading starts only after every view is bound, because the response callbacks write
        // straight into these views.
        this.initData();
    }

    @Override
    protected void setOnclick() {
        imback.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ReportFollowDetailActivity.this.finish();
            }
        });
    }

    /**
     * 获取报备基本数据
     */
    private void initDetail() {
        // Called only from initData's success path, so remarks load only after the follow detail
        // succeeds. It sends the same credentials plus FilingID and reads only the first row of
        // Table.
        RequestParams params = new RequestParams();
        params.put("Action", "GetCustomersFilingDetail");
        params.put("AccountCode", mAccountCode);
        params.put("UserCode", mUserCode);
        params.put("UserPassword", mPassword);
        params.put("SessionKey", mSessionKey);
        params.put("FilingID", filingId);
        // Both requests use this endpoint; the Action parameter selects the operation.
        String url = String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort);
        client.post(url, params, new AsyncHttpResponseHandler(this) {

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    // Status 0 means success; the Result value is itself a JSON string and is
                    // parsed a second time.
                    if (jsonObject.getInt("Status") == 0) {
                        String result = jsonObject.getString("Result");
                        JSONObject jsonob = new JSONObject(result);
                        JSONArray arrayBaseData = jsonob.getJSONArray("Table"); //  获取报备基本信息

                        if (arrayBaseData != null && arrayBaseData.length() > 0) {
                            JSONObject jsonObjectDetail = arrayBaseData.getJSONObject(0);
                            if (jsonObjectDetail.has("Remarks")){
                                remarks = jsonObjectDetail.getString("Remarks");
                                tvRemarks.setText(remarks);
                            }
                        }

                    }else if (jsonObject.getInt("Status") == -4 || jsonObject.getInt("Status") == -990
                            || jsonObject.getInt("Status") == -3) {
                        // Statuses -4, -990 and -3, and -2 in the next branch, all open the
                        // re-login dialog with the server's Message.
                        AlertAnimateUtil.showReLoginDialog(ReportFollowDetailActivity.this, "异常登录",
                                jsonObject.getString("Message"));
                    } else if (jsonObject.getInt("Status") == -2) {
                        AlertAnimateUtil.showReLoginDialog(ReportFollowDetailActivity.this, "异常登录",
                                jsonObject.getString("Message"));
                    } else {
                        // Any other non-zero status only shows the server's Message.
                        ToastUtil.showShortToast(ReportFollowDetailActivity.this, jsonObject.getString("Message"));
                    }
                } catch (JSONException e) {
                    // Parse errors are only logged, so tvRemarks keeps whatever text it had.
                    e.printStackTrace();
                }
                // Runs after the try/catch, so the dialog is closed on every success-callback
                // path, including parse errors.
                ProcessDialogUtils.closeProgressDilog();
            }
            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                ProcessDialogUtils.closeProgressDilog();
                // The server's failure content is shown if present; otherwise a generic
                // network-error toast appears.
                if(content!=null&&content.length()>0){
                    ToastUtil.showShortToast(ReportFollowDetailActivity.this, content);
                }else{
                    ToastUtil.showShortToast(ReportFollowDetailActivity.this, "网络异常");
                }
            }
        });
    }

    /**
     * Normalises a date string to yyyy-MM-dd. For an empty input or a parse failure it returns "".
     */
    private String FormatDate(String datestring) {
        String returnDate = "";
        if (!datestring.equals("")) {
            Date parsedDate = new Date();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            try {
                // parse(String) reads the leading yyyy-MM-dd part and ignores trailing text, so a
                // value followed by a time comes back as the date alone.
                parsedDate = format.parse(datestring);
                returnDate = format.format(parsedDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return returnDate;
    }

    /**
     * 加载数据
     */
    private void initData() {
        // Both IDs must be non-null and non-empty; otherwise no request is sent and no dialog is
        // shown.
        if (filingId != null && filingId.length() != 0) {
            if (followId != null && followId.length() != 0) {
                // Shown before the post; both callbacks close it.
                ProcessDialogUtils.showProcessDialog(this);
                RequestParams params = new RequestParams();
                params.put("Action", "GetCustomerFilingFollowDetail");
                params.put("AccountCode", mAccountCode);
                params.put("UserCode", mUserCode);
                params.put("UserPassword", mPassword);
                params.put("SessionKey", mSessionKey);
                params.put("FilingID", filingId);
                params.put("FollowID", followId);
                String url = String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort);
                client.post(url, params, new AsyncHttpResponseHandler(this) {

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        super.onSuccess(statusCode, content);
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            if (jsonObject.getInt("Status") == 0) {
                                String result = jsonObject.getString("Result");
                                JSONObject jsonob = new JSONObject(result);
                                // getJSONArray throws if Table, Table1 or Table2 is absent, and
                                // the catch below turns that into the network-error toast.
                                JSONArray arrayBaseData = jsonob.getJSONArray("Table"); //  获取报备基本信息
                                // 获取报备照片
                                JSONArray arrayPhoto = jsonob.getJSONArray("Table1");
                                // 获取语音
                                JSONArray arraySound = jsonob.getJSONArray("Table2");
                                // info is local to this callback; its getters feed the text views,
                                // and it also receives the two lists.
                                ReportFollowInfo info = new ReportFollowInfo();
                                if (arrayBaseData != null && arrayBaseData.length() > 0) {
									// Only the first row is used. optInt and optString give 0 and
									// "" for missing keys, so an absent field shows as empty text.
									JSONObject arrayObject = arrayBaseData.getJSONObject(0);
                                    info.setFollowpersonid(arrayObject.optInt("Follower"));
                                    info.setFollowperson(arrayObject.optString("FollowerName"));
                                    info.setFollowprogress(arrayObject.optString("DecorationProcessName"));
                                    info.setFollowprogressid(arrayObject.optInt("DecorationProcess"));
                                    info.setPropsUse(arrayObject.optString("ToolsUse"));
                                    // FollowDate passes through FormatDate, so an unparseable
                                    // value displays as "".
                                    info.setFollowtime(FormatDate(arrayObject.optString("FollowDate")));
                                    info.setTelephone(arrayObject.optString("Telephone"));
                                    info.setCallTime(arrayObject.optString("CallTime"));
                                    info.setFollowstate(arrayObject.optString("FollowStatusName"));
                                    info.setFollowstateid(arrayObject.optInt("FollowStatus"));
                                    info.setFollowcontent(arrayObject.optString("FollowRemarks"));
                                    info.setFilingID(arrayObject.optInt("FilingID"));
                                    info.setFollowID(arrayObject.optInt("FollowID"));
                                    info.setUser(arrayObject.optString("SelectUserName"));

                                    followperson.setText(info.getFollowperson());
                                    follewprogress.setText(info.getFollowprogress());
                                    follewdate.setText(info.getFollowtime());
                                    follewstate.setText(info.getFollowstate());
                                    follewcontent.setText(info.getFollowcontent());

                                    // These are filled even when their rows are hidden for the
                                    // matching app name.
                                    propsuse.setText(info.getPropsUse());
                                    tvTelephone.setText(info.getTelephone());
                                    tvCallTime.setText(info.getCallTime());
                                }

                                // A fresh list on every response, so a reload never appends to old
                                // images.
                                imgpathListPhoto = new ArrayList<ImagePath>();
                                if (arrayPhoto != null && arrayPhoto.length() > 0) {
                                    for (int i = 0; i < arrayPhoto.length(); i++) {
                                        JSONObject jo = arrayPhoto.getJSONObject(i);
                                        String sourcepath = jo.getString("SourcePath");
                                        // Rows with an empty SourcePath are skipped, so grid
                                        // positions count only the images that were kept.
                                        if (!TextUtils.isEmpty(sourcepath)) {
                                            // Relative source paths are resolved against the same
                                            // server address and port used for the request, under
                                            // /WebService/.
                                            String serverPath = "http://" + mServerAddressIp + ":" + mServerAddressPort + "/WebService/" + sourcepath;
                                            ImagePath img = new ImagePath();
                                            img.setServerPath(serverPath);

                                            // The cache directory is created under the app's root
                                            // file path if it does not exist yet.
                                            String pPath = CommonUtil.getRootFilePath();
                                            pPath = pPath + "/iboss/cache";
                                            File file = new File(pPath);
                                            if (!file.exists()) {
                                                file.mkdirs();
                                            }

                                            // 本地缓存文件名取源路径的MD5
                                            String s = Md5Utils.encode(sourcepath);
                                            String imgName = s + ".jpg";

                                            // The same source path always maps to the same file,
                                            // so an existing file is reused. Otherwise an empty
                                            // file is created; an IOException is only logged and
                                            // the path is still recorded.
                                            File f = new File(file.getAbsolutePath(), imgName);
                                            if (!f.exists()) {
                                                try {
                                                    f.createNewFile();
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                            String localpath = f.getAbsolutePath();

                                            img.setLocalPath(localpath);
                                            imgpathListPhoto.add(img);
                                        }

                                    }
                                }
                                info.setImageList(imgpathListPhoto);
                                soundList = new ArrayList<SoundPath>();
                                if (arraySound != null && arraySound.length() > 0) {
                                    for (int i = 0; i < arraySound.length(); i++) {
                                        // A missing SoundPath gives "" and a missing SoundTime
                                        // gives 0.
                                        JSONObject jo = arraySound.optJSONObject(i);
                                        String soundPath = jo.optString("SoundPath");
                                        int duration = jo.optInt("SoundTime");
                                        SoundPath sp = new SoundPath();
                                        sp.setSoundPath(soundPath);
                                        sp.setDuration(duration);
                                        soundList.add(sp);
                                    }
                                }
                                info.setSoundList(soundList);

                                // 设置图片
                                DetailGridViewAdapter gridViewAdapter = new DetailGridViewAdapter(ReportFollowDetailActivity.this, imgpathListPhoto);
                                imgrid.setAdapter(gridViewAdapter);
                                // The listener reads the imgpathListPhoto field at click time and
                                // passes the tapped position to the image browser.
                                imgrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        ViewUtil.imageBrower(position, imgpathListPhoto, ReportFollowDetailActivity.this);
                                    }
                                });

                                // 设置语音
                                DetailSoundListViewAdapter soundListViewAdapter = new DetailSoundListViewAdapter(ReportFollowDetailActivity.this,
                                        soundList);
                                voicelist.setAdapter(soundListViewAdapter);

                                // The remarks request is chained here, so it is never sent when
                                // this request fails or returns a non-zero status.
                                ReportFollowDetailActivity.this.initDetail();

                            } else if (jsonObject.getInt("Status") == -4 || jsonObject.getInt("Status") == -990
                                    || jsonObject.getInt("Status") == -3) {
                                // Unlike initDetail, the re-login statuses here also show the
                                // Message as a toast after opening the dialog.
                                AlertAnimateUtil.showReLoginDialog(ReportFollowDetailActivity.this, "异常登录",
                                        jsonObject.getString("Message"));
                                ToastUtil.showShortToast(ReportFollowDetailActivity.this, jsonObject.getString("Message"));
                            } else if (jsonObject.getInt("Status") == -2) {
                                AlertAnimateUtil.showReLoginDialog(ReportFollowDetailActivity.this, "异常登录",
                                        jsonObject.getString("Message"));
                                ToastUtil.showShortToast(ReportFollowDetailActivity.this, jsonObject.getString("Message"));
                            } else {
                                ToastUtil.showShortToast(ReportFollowDetailActivity.this, jsonObject.getString("Message"));
                            }
                        } catch (Exception e) {
                            ToastUtil.showShortToast(ReportFollowDetailActivity.this, "网络异常");
                        }
                        // Closes the dialog whichever branch ran. The remarks request started
                        // above has already been posted and completes on its own.
                        ProcessDialogUtils.closeProgressDilog();
                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        // The dialog is closed before the toast, so the message is never left
                        // behind a spinner.
                        ProcessDialogUtils.closeProgressDilog();
                        if(content!=null&&content.length()>0){
                            ToastUtil.showShortToast(ReportFollowDetailActivity.this, content);
                        }else{
                            ToastUtil.showShortToast(ReportFollowDetailActivity.this, "网络异常");
                        }
                    }
                });
            }
        }
    }
}
