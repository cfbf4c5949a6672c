/*
 * Signs a user in to a server whose IP and port are kept in shared preferences, and then starts
 * the follow-up requests and an optional app upgrade. A successful login saves the session values,
 * tags the device with JPush, and sends two requests side by side: a version check, which either
 * opens HomeActivity or offers an upgrade, and a fetch of hidden settings that are written into
 * preferences. An upgrade runs in UpdateThread, which writes the APK to external storage and posts
 * progress to mHandler. mHandler installs the file only once its package name and signatures match
 * this app's. Layout margins are chosen by screen-height bucket, both at creation and as the soft
 * keyboard shows or hides, and runtime permissions are requested on resume through reflection.
 */
package com.tortenia.iboss.activity.login;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.HomeActivity;
import com.tortenia.iboss.activity.common.IBossBaseActivity;
import com.tortenia.iboss.activity.common.IBossBasePopupWindow;
import com.tortenia.iboss.activity.setting.SetActivity;
import com.tortenia.iboss.constant.Constants;
import com.tortenia.iboss.interfaces.SoftKeyBoardListener;
import com.tortenia.iboss.model.HideSettingBean;
import com.tortenia.iboss.net.AsyncHttpCilentUtil;
import com.tortenia.iboss.net.AsyncHttpClient;
import com.tortenia.iboss.net.AsyncHttpResponseHandler;
import com.tortenia.iboss.net.RequestParams;
import com.tortenia.iboss.utils.CommonProgressDialog;
import com.tortenia.iboss.utils.Installation;
import com.tortenia.iboss.utils.Md5Utils;
import com.tortenia.iboss.utils.NetWorkUtils;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.ToastUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.http.conn.util.InetAddressUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class owns a non-static mHandler and a static handler, hence the lint suppression. Its
 * fields are shared between the UI thread, the network callbacks and UpdateThread.
 */
@SuppressLint("HandlerLeak")
public class LoginActivity extends IBossBaseActivity implements View.OnClickListener {

    private EditText etAccount;
    private EditText etUser;
    private EditText etPassword;
    private TextView tvVersion;
    private RelativeLayout llLogin;
    private AsyncHttpClient mClient;
    private SharedPreferences preferences;
    /**
     * Mirrors the auto-login checkbox; it is persisted as "selfmotionlogin" only when a login
     * succeeds.
     */
    private boolean mAuto = false;
    /**
     * Holds the result of the last CompareServerVersion call made in CheckUp.
     */
    private boolean check = false;
    /**
     * Server address parts read from preferences. They are read again in onResume, so values
     * changed in SetActivity apply when the user returns here.
     */
    private String strIP;
    /**
     * Top margin of llLogin picked by dynamicState. keyBoardHide and the short-screen keyBoardShow
     * branch reuse it to put the form back in place.
     */
    private int mHeight;
    private String strPort;
    private RelativeLayout rlLogin;
    private RelativeLayout rlSet;
    /**
     * Filled from the hidden-settings response; each entry becomes one preference key and value.
     */
    private ArrayList<HideSettingBean> hideSettingList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // preferences must be set before findView runs, because findView fills the three text
        // fields from it.
        super.onCreate(savedInstanceState);
        mClient = AsyncHttpCilentUtil.getInstance(this);
        preferences = getSharedPreferences(Constants.STR_SHARED_PRE_KEYS, MODE_PRIVATE);
        strIP = preferences.getString("ServerAddressIp", "");
        strPort = preferences.getString("ServerAddressPort", "");
        setContentView(R.layout.activity_login);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // findView has to come before dynamicState, which reads the layout params of llLogin,
        // rlLogin and rlSet. dynamicState also sets metric, which the keyboard listener reads
        // later.
        findView();
        dynamicState();
        // Puts each cursor after the prefilled text.
        etAccount.setSelection(etAccount.length());
        etUser.setSelection(etUser.length());
        etPassword.setSelection(etPassword.length());
        mAuto = preferences.getBoolean("selfmotionlogin", false);
        cbAutoPass.setChecked(mAuto);
        // Auto login sends the stored hashed password instead of the field text, so it works even
        // before the user touches the form.
        if (mAuto) {
            login(true);
        }
    }

    /**
     * Picks one of three exclusive height buckets (>=1920, 1280 to 1919, <1280) and sets the
     * margins (left, top, right, bottom, in pixels) of the form, the login button and the settings
     * button. For example, a display 1280 pixels tall falls in the middle bucket, so mHeight
     * becomes 366 and the form gets margins 23, 366, 23, 10.
     */
    private void dynamicState() {
        metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        if (metric.heightPixels >= 1920) {
            mHeight = 490;
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llLogin
                    .getLayoutParams();
            params.setMargins(57, mHeight, 57, 10);
            llLogin.setLayoutParams(params);
            RelativeLayout.LayoutParams paramsrlLogin = (RelativeLayout.LayoutParams) rlLogin
                    .getLayoutParams();
            paramsrlLogin.setMargins(160, 10, 160, 10);
            rlLogin.setLayoutParams(paramsrlLogin);

            RelativeLayout.LayoutParams paramsrlSet = (RelativeLayout.LayoutParams) rlSet
                    .getLayoutParams();
            paramsrlSet.setMargins(217, 10, 217, 10);
            rlSet.setLayoutParams(paramsrlSet);
        }
        if (metric.heightPixels >= 1280 && metric.heightPixels < 1920) {
            mHeight = 366;
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llLogin
                    .getLayoutParams();
            params.setMargins(23, mHeight, 23, 10);
            llLogin.setLayoutParams(params);
            RelativeLayout.LayoutParams paramsrlSet = (RelativeLayout.LayoutParams) rlSet
                    .getLayoutParams();
            paramsrlSet.setMargins(130, 10, 130, 10);
            rlSet.setLayoutParams(paramsrlSet);
            RelativeLayout.LayoutParams paramsrlLogin = (RelativeLayout.LayoutParams) rlLogin
                    .getLayoutParams();
            paramsrlLogin.setMargins(107, 10, 107, 10);
            rlLogin.setLayoutParams(paramsrlLogin);
        }
        if (metric.heightPixels < 1280) {
            mHeight = 170;
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llLogin
                    .getLayoutParams();
            params.setMargins(23, mHeight, 23, 10);
            llLogin.setLayoutParams(params);
            RelativeLayout.LayoutParams paramsrlSet = (RelativeLayout.LayoutParams) rlSet
                    .getLayoutParams();
            paramsrlSet.setMargins(103, 10, 103, 10);
            rlSet.setLayoutParams(paramsrlSet);
            RelativeLayout.LayoutParams paramsrlLogin = (RelativeLayout.LayoutParams) rlLogin
                    .getLayoutParams();
            paramsrlLogin.setMargins(80, 10, 80, 10);
            rlLogin.setLayoutParams(paramsrlLogin);
        }

    }

    @Override
    protected void onResume() {
        // Runtime permissions exist only from API 23 on and only for apps targeting it.
        // isNeedCheck turns false after a denial, so the denial dialog is not followed by another
        // request on each resume.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
            if (isNeedCheck) {
                checkPermissions(needPermissions);
            }
        }
        super.onResume();
        // Picks up an address or port saved in SetActivity while this screen was paused.
        strIP = preferences.getString("ServerAddressIp", "");
        strPort = preferences.getString("ServerAddressPort", "");
        // Listeners are attached on every resume, not just once in onCreate.
        setoncick();
    }

    private void findView() {
        llLogin = (RelativeLayout) findViewById(R.id.rl_login_center);
        etAccount = (EditText) findViewById(R.id.accountEditText);
        etUser = (EditText) findViewById(R.id.userEditText);
        etPassword = (EditText) findViewById(R.id.passwordEditText);
        rlSet = (RelativeLayout) findViewById(R.id.rl_set);
        rlLogin = (RelativeLayout) findViewById(R.id.rl_login);
        tvPrivacyPolicy = (TextView) findViewById(R.id.tvPrivacyPolicy);
        rlSet = (RelativeLayout) findViewById(R.id.rl_set);
        cbAutoPass = (CheckBox) findViewById(R.id.cb_autoPass);
        tvVersion = (TextView) findViewById(R.id.tv_version);
        // Masks the password characters.
        etPassword.setTransformationMethod(PasswordTransformationMethod
                .getInstance());
        // Prefills the form from the last successful login. "NoUserPassword" holds the trimmed
        // password text saved at that time, not its hash.
        etAccount.setText(preferences.getString("AccountCode", ""));
        etUser.setText(preferences.getString("UserCode", ""));
        etPassword.setText(preferences.getString("NoUserPassword", ""));
        // getVersionName declares a checked Exception. If it fails, the version label is simply
        // left unset.
        try {
            tvVersion.setText("版本:" + getVersionName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setoncick() {
        rlSet.setOnClickListener(this);
        rlLogin.setOnClickListener(this);
        tvPrivacyPolicy.setOnClickListener(this);
        etAccount.setOnFocusChangeListener(mOnFocusChangeListener);
        etUser.setOnFocusChangeListener(mOnFocusChangeListener);
        etPassword.setOnFocusChangeListener(mOnFocusChangeListener);
        // Changes only the in-memory flag; the choice is saved after the next successful login.
        cbAutoPass.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                mAuto = isChecked;
            }
        });
        SoftKeyBoardListener.setListener(this,
                new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
                    @Override
                    public void keyBoardShow(int height) {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llLogin
                                .getLayoutParams();
                        if (metric.heightPixels >= 1920) {
                            params.setMargins(57, metric.heightPixels -
                                    height - llLogin.getHeight()
                                    - 60 + getStatusBarHeight(), 57, 0);
                        } else if (metric.heightPixels >= 1280
                                && metric.heightPixels < 1920) {
                            params.setMargins(23, metric.heightPixels -
                                    height - llLogin.getHeight()
                                    - 40 + getStatusBarHeight(), 23, 0);
                        } else if (metric.heightPixels < 1280) {
                            params = (RelativeLayout.LayoutParams) llLogin.getLayoutParams();
                            params.setMargins(23, mHeight, 23, 10);
                        }
                        llLogin.setLayoutParams(params);
                    }

                    @Override
                    public void keyBoardHide(int height) {
                        if (metric.heightPixels >= 1920) {
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llLogin
                                    .getLayoutParams();
                            params.setMargins(57, mHeight, 57, 10);
                            llLogin.setLayoutParams(params);
                            RelativeLayout.LayoutParams paramsrlLogin = (RelativeLayout.LayoutParams) rlLogin
                                    .getLayoutParams();
                            paramsrlLogin.setMargins(160, 10, 160, 10);
                            rlLogin.setLayoutParams(paramsrlLogin);
                            RelativeLayout.LayoutParams paramsrlSet = (RelativeLayout.LayoutParams) rlSet
                                    .getLayoutParams();
                            paramsrlSet.setMargins(217, 10, 217, 10);
                            rlSet.setLayoutParams(paramsrlSet);
                        }
                        if (metric.heightPixels >= 1280
                                && metric.heightPixels < 1920) {
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llLogin
                                    .getLayoutParams();
                            params.setMargins(23, mHeight, 23, 10);
                            llLogin.setLayoutParams(params);
                            RelativeLayout.LayoutParams paramsrlSet = (RelativeLayout.LayoutParams) rlSet
                                    .getLayoutParams();
                            paramsrlSet.setMargins(130, 10, 130, 10);
                            rlSet.setLayoutParams(paramsrlSet);
                            RelativeLayout.LayoutParams paramsrlLogin = (RelativeLayout.LayoutParams) rlLogin
                                    .getLayoutParams();
                            paramsrlLogin.setMargins(107, 10, 107, 10);
                            rlLogin.setLayoutParams(paramsrlLogin);
                        }
                        if (metric.heightPixels < 1280) {
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llLogin
                                    .getLayoutParams();
                            params.setMargins(23, mHeight, 23, 10);
                            llLogin.setLayoutParams(params);
                            RelativeLayout.LayoutParams paramsrlSet = (RelativeLayout.LayoutParams) rlSet
                                    .getLayoutParams();
                            paramsrlSet.setMargins(103, 10, 103, 10);
                            rlSet.setLayoutParams(paramsrlSet);
                            RelativeLayout.LayoutParams paramsrlLogin = (RelativeLayout.LayoutParams) rlLogin
                                    .getLayoutParams();
                            paramsrlLogin.setMargins(80, 10, 80, 10);
                            rlLogin.setLayoutParams(paramsrlLogin);
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Debounce shared with the upgrade popup buttons through lastClickTime. Math.abs also lets
        // clicks through if the clock moves backwards.
        if (Math.abs(System.currentTimeMillis() - lastClickTime) >= Constants.MIN_CLICK_TIME) {
            lastClickTime = System.currentTimeMillis();
            switch (v.getId()) {
                case R.id.rl_login:
                    // Checks run in order and only the first missing item is reported: account
                    // set, user, password, then the stored IP and port. The IP and port are
                    // preference values, not form fields.
                    if (etAccount.getText().toString().equals("")) {
                        ToastUtil.showShortToast(this, "请输入帐套");
                    } else if (etUser.getText().toString().equals("")) {
                        ToastUtil.showShortToast(this, "请输入用户名");
                    } else if (etPassword.getText().toString().equals("")) {
                        ToastUtil.showShortToast(this, "请输入密码");
                    } else if ("".equals(strIP)) {
                        ToastUtil.showShortToast(this, "请输IP");
                    } else if ("".equals(strPort)) {
                        ToastUtil.showShortToast(this, "请输端口号");
                    } else {
                        // login is asynchronous, so the keyboard hides right away while the
                        // request is in flight.
                        login(false);
                        InputMethodManager im = (InputMethodManager) v.getContext().getSystemService(
                                Context. INPUT_METHOD_SERVICE );
                        im.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager. HIDE_NOT_ALWAYS );
                    }
                    break;
                // SetActivity is where the IP and port are edited. onResume reloads them when the
                // user comes back.
                case R.id.rl_set:
                    Intent intent = new Intent(LoginActivity.this, SetActivity.class);
                    startActivity(intent);
                    break;
                case R.id.tvPrivacyPolicy:
                    Intent intent1 = new Intent(LoginActivity.this, PrivacyPolicyActivity.class);
                    startActivity(intent1);
                    break;
            }
        }
    }

    private void login(final boolean isAuto) {
        // Without a network, nothing is sent and no progress dialog is shown.
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            ToastUtil.showShortToast(this, "网络出错，请检查网络");
        } else {
            try {
                // On the success path the dialog stays open until CheckUp's response closes it.
                ProcessDialogUtils.showProcessDialog(this);
                String VersionName = getVersionName();
                String Ip = getLocalIpAddress();
                // The MAC address comes from the interface that owns the chosen IP, so it depends
                // on getLocalIpAddress.
                String Mac = getLocalMacAddressFromIp(Ip);
                RequestParams params = new RequestParams();
                params.put("Action", "SMDLogin");
                // An automatic login replays the stored MD5 value, while a manual login hashes the
                // trimmed password typed now. Either way the server receives the same hash form.
                if (isAuto) {
                    params.put("AccountCode", preferences.getString("AccountCode", ""));
                    params.put("UserCode", preferences.getString("UserCode", ""));
                    params.put("UserPassword", preferences.getString("UserPassword", ""));
                } else {
                    params.put("AccountCode", etAccount.getText().toString());
                    params.put("UserCode", etUser.getText().toString());
                    params.put("UserPassword", Md5Utils.encode(etPassword.getText()
                            .toString().trim()));
                }
                params.put("MACAddress", Mac);
                params.put("IPAddress", Ip);
                params.put("PhoneCode", Installation.id(this));
                params.put("PhoneType", android.os.Build.MODEL);
                params.put("AppVersion", VersionName);
                params.put("SystemType", "1");
                params.put("SystemVersion", "Android " + Build.VERSION.RELEASE);
                // Every request in this activity goes to the same endpoint built from strIP and
                // strPort; the Action parameter selects the operation.
                mClient.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", strIP, strPort), params,
                        new AsyncHttpResponseHandler(LoginActivity.this) {

                            @Override
                            public void onSuccess(int statusCode, String content) {
                                super.onSuccess(statusCode, content);
                                try {
                                    JSONObject jsonObject = new JSONObject(content);
                                    // A Status of 0 means success. Any other value shows the
                                    // server's Message and closes the dialog.
                                    if (jsonObject.getInt("Status") == 0) {
                                        SharedPreferences.Editor editor = preferences.edit();
                                        // The form text is saved even on automatic login. In that
                                        // case the fields were prefilled from these same keys.
                                        editor.putString("AccountCode", etAccount.getText().toString());
                                        editor.putString("UserCode", etUser.getText().toString());
                                        editor.putString("UserPassword", Md5Utils.encode(etPassword.getText()
                                                .toString().trim()));
                                        String rights = "";
                                        // Rights are joined with a leading comma. For example,
                                        // codes A and B give ",A,B", and a missing or empty array
                                        // gives an empty string.
                                        JSONArray jsonArray = jsonObject.optJSONArray("Rights");
                                        if (jsonArray != null && jsonArray.length() > 0) {
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                String code = jsonArray.getJSONObject(i).getString("FunctionCode");
                                                rights += "," + code;
                                            }
                                        }
                                        editor.putString("Rights", rights);
                                        // getString throws JSONException when a key is missing.
                                        // The commit below is then skipped and the catch closes
                                        // the dialog. OrgID and LicenseCode use optString, so they
                                        // may be absent.
                                        editor.putString("AccountID", jsonObject.getString("AccountID"));
                                        editor.putString("UserID", jsonObject.getString("UserID"));
                                        editor.putString("OrganizationId", jsonObject.optString("OrgID"));
                                        editor.putString("UserName", jsonObject.getString("UserName"));
                                        editor.putString("SessionKey", jsonObject.getString("SessionKey"));
                                        editor.putString("LicenseCode", jsonObject.optString("LicenseCode"));
                                        editor.putString("NoUserPassword", etPassword.getText().toString().trim());
                                        editor.putBoolean("selfmotionlogin", mAuto);
                                        // A synchronous commit is needed here because CheckUp and
                                        // GetSystemHideSettingValuesByType read SessionKey and the
                                        // credentials back from preferences right after this.
                                        editor.commit();

                                        Set<String> set = new HashSet<String>();
                                        // The push tag is the lowercased account set followed by
                                        // the lowercased user. For example, "Acc" and "Bob" give
                                        // "accbob". Any character in the pattern is then replaced
                                        // with a dot.
                                        String tag = etAccount.getText().toString().trim().toLowerCase() + etUser.getText().toString().trim().toLowerCase();
                                        String pattern = "[ \\[ \\] \\^ \\-×――(^)%~…%￥—<>《》！??？:：•`·、。，；,;\"‘’“”-]";
                                        tag = tag.replaceAll(pattern, ".");
                                        set.add(tag);
                                        //调用JPush API设置Tag
                                        JPushInterface.setTags(LoginActivity.this, 0, set);

                                        // Both follow-up requests start at once. Their responses
                                        // may arrive in either order, and only CheckUp moves on to
                                        // HomeActivity.
                                        CheckUp();

                                        GetSystemHideSettingValuesByType();
                                    } else {
                                        ToastUtil.showShortToast(LoginActivity.this, jsonObject.getString("Message"));
                                        ProcessDialogUtils.closeProgressDilog();
                                    }
                                } catch (JSONException e) {
                                    ProcessDialogUtils.closeProgressDilog();
                                    e.printStackTrace();
                                } catch (Exception e) {
                                    // Exceptions other than JSONException are only printed here,
                                    // so the progress dialog is left as it is.
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(Throwable arg0, String arg1) {
                                super.onFailure(arg0, arg1);
                                // Transport failures close the dialog and show a generic network
                                // error.
                                ProcessDialogUtils.closeProgressDilog();
                                ToastUtil.showShortToast(LoginActivity.this, "网络异常");
                            }
                        });
            } catch (Exception e) {
                // Covers synchronous failures while building the request, such as getVersionName
                // throwing.
                e.printStackTrace();
                ProcessDialogUtils.closeProgressDilog();
                ToastUtil.showShortToast(this, "登录异常" + e.getMessage());
            }
        }
    }

    /**
     * What codes for messages from UpdateThread to mHandler: progress updates and completion.
     */
    private static final int DOWNLOAD = 1;
    private static final int DOWNLOAD_FINISH = 2;
    /**
     * Static, so the download thread and mHandler reach the same dialog. ShowDownloadDialog sets
     * it.
     */
    private static CommonProgressDialog mDialog = null;
    /**
     * Content length from the response header. HttpURLConnection reports -1 when the server sends
     * none.
     */
    private int length;
    // 下载包安装路径
    private static String mSavePath;
    /**
     * Checked after each chunk is written; the download loop stops once it is true.
     */
    private boolean cancelUpdate = false;
    private DisplayMetrics metric;
    /**
     * Shared by onClick and the popup buttons, so one debounce window covers them all.
     */
    private long lastClickTime;
    private CheckBox cbAutoPass;
    private TextView tvPrivacyPolicy;
    private IBossBasePopupWindow upgradeWindow;
    /**
     * Cleared after a denied permission request so onResume stops asking again.
     */
    private boolean isNeedCheck = true;
    /**
     * Matched in onRequestPermissionsResult to recognise this screen's own request.
     */
    private static final int PERMISSON_REQUESTCODE = 0;

    /**
     * 显示下载进度对话框
     */
    private void ShowDownloadDialog() {
        // 构造软件下载对话框
        mDialog = new CommonProgressDialog(this);
        // Determinate mode, so the max and progress values set from the download take effect.
        mDialog.setIndeterminate(false);
        mDialog.setCanceledOnTouchOutside(false);
        // The user cannot dismiss it. Only the download thread's completion or error path closes
        // it.
        mDialog.setCancelable(false);
        // 显示下载对话框
        mDialog.show();
        // 下载文件
        new UpdateThread().start();
    }

    private static final int REQUEST_CODE = 0; // 请求码

    /**
     * The same file name is used to write the download and to find it for installation.
     */
    private static String Downfile = "示例iboss.apk";

    /**
     * Downloads the APK from the path returned by CheckUp and reports progress through mHandler.
     */
    public class UpdateThread extends Thread {
        public void run() {
            // Gives this worker thread a Looper so that the toasts in the catch blocks can be
            // created here. Looper.loop at the end then runs this thread's queue.
            Looper.prepare();

            try {
                // 判断SD卡是否存在，并且是否具有读写权限
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    // Nothing happens unless external storage is mounted; the dialog then stays
                    // open with no download.
                    String sdpath = Environment.getExternalStorageDirectory()
                            + "/";
                    mSavePath = sdpath + "/sample/";
                    // path was URL-encoded in CheckUp, so it can be appended here directly.
                    String url = "http://" + strIP + ":" + strPort + "/WebService/" + path;
                    URL url1 = new URL(url);
                    // 创建连接
                    HttpURLConnection conn = (HttpURLConnection) url1
                            .openConnection();
                    conn.connect();
                    // 获取文件大小
                    length = conn.getContentLength();
                    // The bar's maximum is the reported byte count, so the progress values below
                    // are byte totals.
                    mDialog.mProgress.setMax(length);
                    // 创建输入流
                    InputStream is = conn.getInputStream();

                    File file = new File(mSavePath);
                    // 判断文件目录是否存在
                    if (!file.exists()) {
                        // mkdir creates only the last directory level.
                        file.mkdir();
                    }
                    File apkFile = new File(mSavePath, Downfile);
                    FileOutputStream fos = new FileOutputStream(apkFile);
                    int count = 0;
                    // 缓存
                    byte buf[] = new byte[1024];
                    int numread;
                    // 写入到文件中
                    do {
                        numread = is.read(buf);
                        count += numread;
                        // 发送消息
                        Message m = new Message();
                        Bundle b = new Bundle();
                        b.putInt("process", count);
                        m.setData(b);
                        m.what = DOWNLOAD;
                        mHandler.sendMessage(m);
                        if (numread <= 0) {
                            // 下载完成
                            mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
                            mDialog.dismiss();
                            break;
                        }
                        // 写入文件
                        fos.write(buf, 0, numread);
                    } while (!cancelUpdate);// 点击取消就停止下载.
                    fos.close();
                    is.close();
                }
            } catch (MalformedURLException e) {
                mDialog.dismiss();
                ToastUtil.showShortToast(LoginActivity.this, "下载失败！！！");
                e.printStackTrace();
            } catch (IOException e) {
                ToastUtil.showShortToast(LoginActivity.this, "下载失败！！！");
                mDialog.dismiss();
                e.printStackTrace();
            }
            Looper.loop();
        }
    }

    /**
     * Base-class hooks left empty. This activity does its setup in onCreate through findView,
     * dynamicState and setoncick.
     */
    @Override
    protected void initContentView() {

    }

    @Override
    protected void findViewById() {

    }

    @Override
    protected void setOnclick() {

    }

    @Override
    protected void setTitleBar() {

    }

    /**
     * 安装APK内容
     */
    private void installApk() {
        File apkfile = new File(mSavePath, Downfile);
        // Returns quietly if the download never produced a file.
        if (!apkfile.exists()) {
            return;
        }
        // Only an archive with this app's package name and signing certificates is handed to the
        // installer.
        if (!hasOwnPackageSignature(apkfile)) {
            ToastUtil.showShortToast(LoginActivity.this, "下载失败！！！");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= 24) {
            Uri contentUri = FileProvider.getUriForFile(this, "com.tortenia.iboss.fileprovider", apkfile);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            // Older releases accept a plain file URI.
            intent.setDataAndType(Uri.parse("file://" + apkfile.toString()),
                    "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startActivity(intent);

    }

    /**
     * 校验安装包的包名与签名是否与当前应用一致
     */
    private boolean hasOwnPackageSignature(File apkFile) {
        try {
            PackageManager pm = getPackageManager();
            // Reads the package name and signatures from the archive without installing it; null
            // means it could not be parsed.
            PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(),
                    PackageManager.GET_SIGNATURES);
            if (archiveInfo == null || !getPackageName().equals(archiveInfo.packageName)) {
                return false;
            }
            Signature[] archiveSignatures = archiveInfo.signatures;
            Signature[] ownSignatures = pm.getPackageInfo(getPackageName(),
                    PackageManager.GET_SIGNATURES).signatures;
            // If either side has no signatures, the check fails rather than treating two empty
            // sets as a match.
            if (archiveSignatures == null || archiveSignatures.length == 0
                    || ownSignatures == null || ownSignatures.length == 0) {
                return false;
            }
            // Compares the signatures as sets, so order is ignored but every certificate must
            // appear on both sides.
            return new HashSet<Signature>(Arrays.asList(archiveSignatures))
                    .equals(new HashSet<Signature>(Arrays.asList(ownSignatures)));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Removes dots and leading zeros, then compares the digit strings as longs. For example,
     * "1.0.5" against "1.0.6" gives 105 < 106, so the result is true. "0.9.1" becomes "91".
     * Anything other than digits after removing the dots makes Long.parseLong throw
     * NumberFormatException to the caller.
     */
    public static boolean CompareServerVersion(String localVersion, String ServerVersion) {
        boolean b = false;

        String localVersionNo = localVersion.replace(".", "");
        String serverVersionNo = ServerVersion.replace(".", "");
        if (localVersionNo.startsWith("0")) {
            localVersionNo = localVersionNo.replaceFirst("^0*", "");
        }
        if (serverVersionNo.startsWith("0")) {
            serverVersionNo = serverVersionNo.replaceFirst("^0*", "");
        }

        if (Long.parseLong(serverVersionNo) > Long.parseLong(localVersionNo))
            b = true;

        return b;
    }

    /**
     * Static values: CheckUp writes them and UpdateThread reads path to build the download URL.
     */
    private static String version = null;
    private static String path = null;

    // 解析服务端返回的版本号与安装包路径
    static Handler handler = new Handler() {
        // Handles what 0 by parsing a Result string of the form "version,path" into the static
        // fields and turning forward slashes into backslashes. Parse errors are ignored, and the
        // previous values stay in place.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    String result = msg.getData().getString("Result");
                    try {
                        JSONObject jo = new JSONObject(result);
                        int status = jo.optInt("Status");
                        if (status == 0) {
                            String[] arr = jo.getString("Result").split(",");
                            version = arr[0];
                            path = arr[1];
                            path = path.replace("/", "\\");
                        }
                    } catch (Exception e) {
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Asks the server for its APK version and path using the credentials and SessionKey that login
     * just committed. The response decides between the upgrade popup and HomeActivity.
     */
    private String CheckUp() {
        {
            RequestParams params = new RequestParams();
            params.put("Action", "GetApkVersionAndApkPath");
            params.put("AccountCode", preferences.getString("AccountCode", ""));
            params.put("UserCode", preferences.getString("UserCode", ""));
            params.put("UserPassword", preferences.getString("UserPassword", ""));
            params.put("SessionKey", preferences.getString("SessionKey", ""));
            mClient.post("http://" + strIP + ":" + strPort + "/WebService/SMD/DKSMD.aspx", params,
                    new AsyncHttpResponseHandler(LoginActivity.this) {
                        @Override
                        public void onSuccess(int statusCode, String content) {
                            super.onSuccess(statusCode, content);
                            try {
                                JSONObject jsonObject = new JSONObject(content);
                                // A non-zero Status stops here; the user stays on the login
                                // screen.
                                if (jsonObject.getInt("Status") != 0) {
                                    ToastUtil.showShortToast(LoginActivity.this, jsonObject.getString("Message"));
                                    ProcessDialogUtils.closeProgressDilog();
                                    return;
                                } else {
                                    // The Result is split on commas: the first part is the version
                                    // and the second the APK path.
                                    String[] arr = jsonObject.getString("Result").split(",");
                                    if (arr == null || arr.length == 0) {
                                        Intent intent = new Intent(LoginActivity.this,
                                                HomeActivity.class);
                                        startActivity(intent);
                                        finish();
                                        ProcessDialogUtils.closeProgressDilog();
                                    }
                                    version = arr[0];
                                    // Encoded as UTF-8 so that it can go into the URL that
                                    // UpdateThread builds.
                                    path = URLEncoder.encode(arr[1], "UTF-8");


                                    // Dots are removed here, so the removal inside
                                    // CompareServerVersion has no further effect on these strings.
                                    String localVersionNo = getVersionName().replace(".", "");
                                    String serverVersionNo = version.replace(".", "");

                                    check = CompareServerVersion(localVersionNo, serverVersionNo);
                                    if (check) {
                                        // A newer server version shows a popup and keeps the user
                                        // on this screen. Cancel just closes the popup, and
                                        // HomeActivity is not opened on that path.
                                        upgradeWindow = new IBossBasePopupWindow(LoginActivity.this, R.layout.popup_window_exit);
                                        upgradeWindow.setPopUpWindowCallBack(new IBossBasePopupWindow.IPopUpWindowCallBack() {
                                            @Override
                                            public void popUpWindowCallBack(View view) {
                                                TextView tvPopupWindowMessage = (TextView) view.findViewById(R.id.tv_popup_window_message);
                                                TextView tvPopupWindowTitile = (TextView) view.findViewById(R.id.tv_popup_window_title);
                                                tvPopupWindowTitile.setText("提示");
                                                tvPopupWindowMessage.setText("发现新版本，请立刻升级!!! ");
                                                RelativeLayout llCancel = (RelativeLayout) view.findViewById(R.id.ll_cancel);
                                                TextView tvPopupWindowCancel = (TextView) llCancel.findViewById(R.id.tv_popup_window_cancel);
                                                tvPopupWindowCancel.setText("取消");
                                                llCancel.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        if (Math.abs(System.currentTimeMillis() - lastClickTime) >= Constants.MIN_CLICK_TIME) {
                                                            lastClickTime = System.currentTimeMillis();
                                                            upgradeWindow.dismiss();
                                                        }
                                                    }
                                                });
                                                RelativeLayout llOK = (RelativeLayout) view.findViewById(R.id.ll_ok);
                                                TextView tvPopupWindowOK = (TextView) llOK.findViewById(R.id.tv_popup_window_ok);
                                                tvPopupWindowOK.setText("确定");
                                                llOK.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        if (Math.abs(System.currentTimeMillis() - lastClickTime) >= Constants.MIN_CLICK_TIME) {
                                                            lastClickTime = System.currentTimeMillis();
                                                            // Confirming starts the download dialog and
                                                            // UpdateThread.
                                                            ShowDownloadDialog();
                                                            upgradeWindow.dismiss();
                                                        }
                                                    }
                                                });
                                            }
                                        });
                                        // Anchored to the password field, with no offset.
                                        upgradeWindow.show(false, etPassword, 0, 0);

                                    } else {
                                        // If the server version is not newer, the login finishes:
                                        // HomeActivity opens and this activity closes, so Back
                                        // does not return here.
                                        Intent intent;
                                        intent = new Intent(LoginActivity.this,
                                                HomeActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }

                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Closes the login progress dialog on every path through onSuccess,
                            // including after the exceptions caught above.
                            ProcessDialogUtils.closeProgressDilog();
                        }

                        @Override
                        public void onFailure(Throwable arg0, String arg1) {
                            super.onFailure(arg0, arg1);
                            ProcessDialogUtils.closeProgressDilog();
                            ToastUtil.showShortToast(LoginActivity.this, "网络异常");
                        }
                    });
        }
        // The request is asynchronous, so the value returned is whatever path held before this
        // response, possibly null.
        return path;
    }

    /**
     * Created while the activity is constructed on the main thread, so messages from UpdateThread
     * run on the UI thread and may touch views.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 正在下载
                case DOWNLOAD:
                    // 设置进度条
                    int process = msg.getData().getInt("process");
                    // The progress value is a byte total, matching the maximum set from the
                    // content length.
                    mDialog.mProgress.setProgress(process);
                    mDialog.setProgressNumber();
                    mDialog.setProgressPercent();
                    break;
                case DOWNLOAD_FINISH:
                    // 安装文件
                    installApk();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 获取版本名称
     *
     * @return 当前版本名称
     * @throws PackageManager.NameNotFoundException
     */
    private String getVersionName() throws Exception {
        // Flag 0 is enough here, since only versionName is needed.
        PackageManager packageManager = getPackageManager();
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        return packInfo.versionName;
    }

    public static String getLocalMacAddressFromBusybox() {
        // Takes the first ifconfig line containing "HWaddr" and returns the text after that word,
        // minus the final character. When no line matches, callCmd returns null and a fixed error
        // message is returned.
        String result = callCmd("busybox ifconfig", "HWaddr");
        if (result == null) {
            return "网络出错，请检查网络";
        }
        if (result.length() > 0 && result.contains("HWaddr")) {
            result = result.substring(result.indexOf("HWaddr") + 6,
                    result.length() - 1);
        }
        return result;
    }

    private static String callCmd(String cmd, String filter) {
        String result = "";
        String line = "";
        try {
            // Output is read line by line. The loop stops at the first line containing filter, or
            // at end of stream, which leaves line null.
            Process proc = Runtime.getRuntime().exec(cmd);
            InputStreamReader is = new InputStreamReader(proc.getInputStream());
            BufferedReader br = new BufferedReader(is);

            while ((line = br.readLine()) != null && line.contains(filter) == false) {
            }

            // The result is null when no line matched and empty when exec or reading threw.
            result = line;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取ip地址
     */
    public String getLocalIpAddress() {
        // Returns the first non-loopback IPv4 address in interface enumeration order. If none is
        // found, or listing the interfaces fails, it falls back to 127.0.0.1.
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && InetAddressUtils.isIPv4Address(inetAddress.getHostAddress())) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
        }
        return "127.0.0.1";
    }

    /**
     * 获取手机mac地址
     */
    public static String getLocalMacAddressFromIp(String ip) {
        // Any failure, such as no interface for the IP or an interface with no hardware address,
        // returns the default string unchanged.
        String macAddress = "00:00:00:00:00:00";
        byte[] mac;
        try {
            NetworkInterface ne = NetworkInterface.getByInetAddress(InetAddress
                    .getByName(ip));
            mac = ne.getHardwareAddress();
            macAddress = byte2hex(mac);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return macAddress;
    }

    public static String byte2hex(byte[] b) {
        // Each byte becomes two lowercase hex digits with no separator. For example, {0x0A, 0xFF}
        // gives "0aff". The & 0xFF stops negative bytes from sign-extending into eight digits.
        StringBuffer hs = new StringBuffer(b.length);
        String stmp = "";
        int len = b.length;
        for (int n = 0; n < len; n++) {
            stmp = Integer.toHexString(b[n] & 0xFF);
            if (stmp.length() == 1)
                hs = hs.append("0").append(stmp);
            else {
                hs = hs.append(stmp);
            }
        }
        return String.valueOf(hs);
    }

    /**
     * Moves the hint into the view's tag while the field has focus and puts it back on blur. This
     * works only if focus was gained before it is lost, because the tag is set only then.
     */
    private View.OnFocusChangeListener mOnFocusChangeListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            EditText textView = (EditText) v;
            String tag;
            if (hasFocus) {
                tag = textView.getHint().toString();
                textView.setTag(tag);
                textView.setHint("");
            } else {
                tag = textView.getTag().toString();
                textView.setHint(tag);
            }
        }
    };

    /**
     * Reads the internal status-bar dimension through reflection. It returns 0 if the class or
     * field cannot be reached, which then shifts the keyboard-show margin.
     */
    private int getStatusBarHeight() {
        int statusBarHeight = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            int resourceId = Integer.parseInt(c.getField("status_bar_height").get(obj)
                    .toString());
            statusBarHeight = getBaseContext().getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return statusBarHeight;
    }

    /**
     * 获取系统隐藏值
     */
    public void GetSystemHideSettingValuesByType() {
        // Fetches server-side setting values and stores each SettingType as a preference key with
        // its SettingValues. For example, {"SettingType":"A","SettingValues":"1"} stores key A as
        // "1". A later duplicate type overwrites an earlier one, since the puts share one editor.
        // It reads mPreferences and posts with client, unlike login and CheckUp.
        RequestParams params = new RequestParams();
        params.put("Action", "GetSystemHideSettingValuesByType");
        params.put("AccountCode", mPreferences.getString("AccountCode", ""));
        params.put("UserCode", mPreferences.getString("UserCode", ""));
        params.put("UserPassword", mPreferences.getString("UserPassword", ""));
        params.put("SessionKey", mPreferences.getString("SessionKey", ""));
        client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", strIP, strPort),
                params, new AsyncHttpResponseHandler(LoginActivity.this) {

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        super.onSuccess(statusCode, content);
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            // A non-zero Status leaves the stored settings untouched. Failures are
                            // also silent and do not touch the progress dialog.
                            if (jsonObject.getInt("Status") == 0) {
                                hideSettingList = new ArrayList<HideSettingBean>();
                                JSONArray array = jsonObject.getJSONArray("Result");
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject jsonObj = new JSONObject(array.getString(i));
                                    HideSettingBean bean = new HideSettingBean();
                                    bean.setSettingType(jsonObj.optString("SettingType"));
                                    bean.setSettingValues(jsonObj.optString("SettingValues"));
                                    hideSettingList.add(bean);
                                }
                                SharedPreferences.Editor editor = preferences.edit();
                                for (int i = 0; i < hideSettingList.size(); i++) {
                                    editor.putString(hideSettingList.get(i).getSettingType(), hideSettingList.get(i).getSettingValues());
                                }
                                editor.commit();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Throwable arg0, String arg1) {
                        super.onFailure(arg0, arg1);
                    }
                });
    }

    /**
     * The permissions checked on each resume while isNeedCheck is true.
     */
    protected String[] needPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CALL_PHONE
    };

    /**
     * Calls requestPermissions through reflection with only the denied permissions, and only if
     * there is at least one. Any Throwable is swallowed, so a failure means no request.
     */
    private void checkPermissions(String... permissions) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
                List<String> needRequestPermissonList = findDeniedPermissions(permissions);
                if (null != needRequestPermissonList
                        && needRequestPermissonList.size() > 0) {
                    String[] array = needRequestPermissonList.toArray(new String[needRequestPermissonList.size()]);
                    Method method = getClass().getMethod("requestPermissions", new Class[]{String[].class, int.class});
                    method.invoke(this, array, PERMISSON_REQUESTCODE);
                }
            }
        } catch (Throwable e) {
        }
    }

    /**
     * 获取权限集中需要申请权限的列表
     *
     * @param permissions
     * @return
     */
    private List<String> findDeniedPermissions(String[] permissions) {
        List<String> needRequestPermissonList = new ArrayList<String>();
        if (Build.VERSION.SDK_INT >= 23) {
            int targetSdkVersion = getApplicationInfo().targetSdkVersion;
            try {
                if (targetSdkVersion >= Build.VERSION_CODES.M) {
                    for (String perm : permissions) {
                        Method checkSelfMethod = getClass().getMethod("checkSelfPermission", new Class[]{String.class});
                        Method shouldShowRequestPermissionRationaleMethod = getClass().getMethod("shouldShowRequestPermissionRationale", new Class[]{String.class});
                        // A permission is re-requested if it is not granted, or if the system says
                        // a rationale should be shown.
                        if ((Integer) checkSelfMethod.invoke(this, new Object[]{perm}) != PackageManager.PERMISSION_GRANTED
                                || (Boolean) shouldShowRequestPermissionRationaleMethod.invoke(this, new Object[]{perm})) {
                            needRequestPermissonList.add(perm);
                        }
                    }
                }
            } catch (Throwable e) {
            }
        }
        // The list is empty below API 23, when the target SDK is below 23, or when a reflection
        // call fails.
        return needRequestPermissonList;
    }

    /**
     * 检测是否所有的权限都已经授权
     *
     * @param grantResults
     * @return
     */
    private boolean verifyPermissions(int[] grantResults) {
        // An empty result array, as when the request is interrupted, counts as all granted.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A denial shows the dialog and stops further automatic requests on later resumes.
        if (requestCode == PERMISSON_REQUESTCODE && !verifyPermissions(grantResults)) {
            showMissingPermissionDialog();
            isNeedCheck = false;
        }
    }

    /**
     * 显示提示信息
     */
    private void showMissingPermissionDialog() {
        // Not cancelable, so the user must choose: Cancel finishes this activity, while Settings
        // opens this app's details page.
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(LoginActivity.this);
        builder.setTitle("权限申请");
        builder.setMessage("缺少相关权限");
        // 拒绝，退出应用
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
        builder.setPositiveButton("设置",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startAppSettings();
                    }
                });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * 启动应用的设置
     */
    private void startAppSettings() {
        // The package: URI opens the details page of this app itself.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }
}
