/*
 * Abstract base for portrait screens. onCreate tints the status bar on API 19 and later, copies
 * saved server, login and session values from private preferences into public fields, gets the
 * HTTP client, and then calls the four abstract setup hooks in order. setPostHandler shows a
 * progress dialog and runs a Runnable on a new HandlerThread, whose handler is kept in
 * mBasePostHander. The worker sends results through setResultMessageHandler to the handler given
 * to setResultHandler, or reports errors through setExceptionHandler. That path closes the dialog,
 * stops the worker looper and shows a toast; setPostQuitHandler and onDestroy also stop that
 * looper.
 */
package com.tortenia.iboss.activity.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;

import com.tortenia.iboss.R;
import com.tortenia.iboss.constant.Constants;
import com.tortenia.iboss.net.AsyncHttpCilentUtil;
import com.tortenia.iboss.net.AsyncHttpClient;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.ToastUtil;

public abstract class IBossBaseActivity extends Activity
{
	/**
	 * Filled once in onCreate; each field is "" when its key was never saved, and later changes to
	 * the preferences are not seen until the activity is created again.
	 */
	public SharedPreferences mPreferences;
	public String mServerAddressIp;
	public String mServerAddressPort;
	public String mAccountCode;
	public String mUserId;
	public String mUserCode;
	public String mUserName;
	public String mPassword;
	public String mSessionKey;
	public String mLicenseCode;
	public String mOrganizationId;
	public String mRights;
	
	/**
	 * Each stays "0" when its preference key is absent, both here and in onCreate.
	 */
	public String hideSettingCode = "0";
	public String hideSettingTel = "0";
	public String hideSettingAddress = "0";
	
	/**
	 * Set in onCreate from AsyncHttpCilentUtil.getInstance(this); it is null until then.
	 */
	public AsyncHttpClient client;
	
	//异步POST请求处理
	public IBossBasePostHandler mBasePostHander;
	//异步结果处理
	public IBossBaseResultHandler mBaseResultHander;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		//兼容Android4.4以上版本状态栏在每个界面都是红色的。
		if (Build.VERSION.SDK_INT >= 19)
		{
			// The translucent flag lets the colour set through tintManager show behind the status
			// bar.
			setTranslucentStatus(true);
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.oldred);
		}
		
		// The key strings below must match the ones used where these preferences are written.
		mPreferences = getSharedPreferences(Constants.STR_SHARED_PRE_KEYS, MODE_PRIVATE);
		
		mServerAddressIp = mPreferences.getString("ServerAddressIp", "");
		mServerAddressPort = mPreferences.getString("ServerAddressPort", "");
		mAccountCode = mPreferences.getString("AccountCode", "");
		mUserId=mPreferences.getString("UserID","");
		mUserCode = mPreferences.getString("UserCode", "");
		mUserName = mPreferences.getString("UserName", "");
		mPassword = mPreferences.getString("UserPassword", "");
		mSessionKey = mPreferences.getString("SessionKey", "");
		mLicenseCode = mPreferences.getString("LicenseCode", "");
		mOrganizationId = mPreferences.getString("OrganizationId", "");
		mRights = mPreferences.getString("Rights", "");
		
		hideSettingCode = mPreferences.getString("SS_CDS_11", "0");
		hideSettingTel = mPreferences.getString("SS_CDS_12", "0");
		hideSettingAddress = mPreferences.getString("SS_CDS_14", "0");
		
		client = AsyncHttpCilentUtil.getInstance(this);
		
		// The hooks run after the fields and client are set, so any hook can use them;
		// findViewById comes after initContentView so the views exist.
		initContentView();
		findViewById();
		setOnclick();
		setTitleBar();
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
	}
	
	@Override
	protected void onDestroy()
	{
		// quit discards undelivered messages, unlike quitSafely, so nothing queued runs once the
		// activity is gone.
		if (mBasePostHander != null)
		{
			mBasePostHander.removeCallbacksAndMessages(null);
			mBasePostHander.getLooper().quit();
		}
		super.onDestroy();
	}
	
	//开启Activity的Handler
	public void setPostHandler(Runnable r)
	{
		// The dialog stays up until setPostQuitHandler or an exception message closes it.
		ProcessDialogUtils.showProcessDialog(this);
		// Every call lets the previous thread finish its queued work and quit, starts a new one and
		// replaces mBasePostHander.
		if (mBasePostHander != null)
		{
			mBasePostHander.getLooper().quitSafely();
		}
		HandlerThread handlerThread = new HandlerThread(IBossBaseActivity.class.getName(), 1);
		// The thread must be started before getLooper, which waits until the thread's looper
		// exists.
		handlerThread.start();
		
		//通过Looper创建mBasePostHander
		mBasePostHander = new IBossBasePostHandler(handlerThread.getLooper());
		
		if (r != null)
		{
			// r runs on the worker thread, not the UI thread; results go back through
			// setResultMessageHandler.
			mBasePostHander.post(r);
		}
	}
	
	//停止Activity中的Handler
	public void setPostQuitHandler()
	{
		// Ends a job started by setPostHandler; after quit, later posts to this handler are not
		// run.
		ProcessDialogUtils.closeProgressDilog();
		if (mBasePostHander != null)
		{
			mBasePostHander.removeCallbacksAndMessages(null);
			mBasePostHander.getLooper().quit();
		}
	}
	
	//Activity发送消息
	public void setResultMessageHandler(String result)
	{
		// Packs the text under "result" with what = 1. It can be called from the worker because
		// sendMessage queues onto the result handler's own looper. The message is dropped if no
		// result handler was set.
		Bundle b = new Bundle();
		b.putString("result", result);
		Message m = new Message();
		m.what = 1;
		m.setData(b);
		if (mBaseResultHander != null)
		{
			mBaseResultHander.sendMessage(m);
		}
	}
	
	//对异步请求结果进行处理
	public void setResultHandler(IBossBaseResultHandler handler)
	{
		// Must be set before the worker sends results, otherwise setResultMessageHandler drops
		// them.
		mBaseResultHander = handler;
	}
	
	//初始化UI
	protected abstract void initContentView();
	
	//查找控件根据ID
	protected abstract void findViewById();
	
	//设置控件的单击、双击、长按绑定事件
	protected abstract void setOnclick();
	
	//设置标题栏
	protected abstract void setTitleBar();
	
	//使状态栏透明
	@SuppressLint("InlinedApi")
	private void setTranslucentStatus(boolean on)
	{
		// Only the translucent-status bit is set or cleared; the other window flags are kept, and
		// the attributes are then applied again.
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on)
		{
			winParams.flags |= bits;
		}
		else
		{
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}
		
	/**************************************异常处理开始*************************************************/
	@SuppressLint("HandlerLeak")
	public Handler exceptionHandler = new Handler(){
        // Only what == 0 is handled and other codes are ignored; the text comes from
        // setExceptionHandler under "message".
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
			case 0:
				String message = msg.getData().getString("message");
				//异常关闭ProgressDialog
				ProcessDialogUtils.closeProgressDilog();

				//异常停止线程
				if (mBasePostHander != null)
				{
					mBasePostHander.removeCallbacksAndMessages(null);
					mBasePostHander.getLooper().quit();
				}
				//弹出异常信息
				ToastUtil.showLongToast(IBossBaseActivity.this, message);
			} 
        }
    };
	
	//异常
	public void setExceptionHandler(String message)
	{
		// Safe to call from the worker thread: the dialog, looper and toast work happens on
		// exceptionHandler's own looper.
		Bundle b = new Bundle();
		b.putString("message", message);
		Message m = new Message();
		m.what = 0;
		m.setData(b);
		exceptionHandler.sendMessage(m);
	}
	/**************************************异常处理结束*************************************************/
	
	
	/**************************************广播注册开始*************************************************/
	BroadcastReceiver receiver = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
			
		}
	};
	/**************************************广播注册结束*************************************************/
}
