/*
 * Same flow as IBossBaseActivity but on FragmentActivity. onCreate locks portrait, tints the
 * status bar on API 19 and later, copies saved server, login and session values from private
 * preferences, gets the HTTP client and calls initContentView, findViewById, setOnClick and
 * setTitleBar in that order. setPostHandler runs a Runnable on a new HandlerThread and opens no
 * progress dialog. Results go to the handler set by setResultHandler. setExceptionHandler closes
 * the dialog, stops the worker and shows a toast.
 */
package com.tortenia.iboss.activity.common;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.view.WindowManager;

import com.tortenia.iboss.R;
import com.tortenia.iboss.constant.Constants;
import com.tortenia.iboss.net.AsyncHttpCilentUtil;
import com.tortenia.iboss.net.AsyncHttpClient;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.ToastUtil;

public abstract class IBossBaseFragementActivity extends FragmentActivity
{
	/**
	 * Read once in onCreate, defaulting to "" for missing keys; this class keeps no user id,
	 * organisation or hide settings.
	 */
	public SharedPreferences mPreferences;
	public String mServerAddressIp;
	public String mServerAddressPort;
	public String mAccountCode;
	public String mUserCode;
	public String mUserName;
	public String mPassword;
	public String mSessionKey;
	public String mLicenseCode;
	public String mRights;
	
	public AsyncHttpClient client;
	
	//异步POST请求处理
	public IBossBasePostHandler mBasePostHander;
	//异步结果处理
	public IBossBaseResultHandler mBaseResultHander;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		//兼容Android4.4以上版本状态栏在每个界面都是红色的。
		if (Build.VERSION.SDK_INT >= 19) 
		{
			setTranslucentStatus(true);
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.oldred);
		}

		// These keys must match the ones used where the preferences are written.
		mPreferences = getSharedPreferences(Constants.STR_SHARED_PRE_KEYS, MODE_PRIVATE);
		mServerAddressIp = mPreferences.getString("ServerAddressIp", "");
		mServerAddressPort = mPreferences.getString("ServerAddressPort", "");
		mAccountCode = mPreferences.getString("AccountCode", "");
		mUserCode = mPreferences.getString("UserCode", "");
		mUserName = mPreferences.getString("UserName", "");
		mPassword = mPreferences.getString("UserPassword", "");
		mSessionKey = mPreferences.getString("SessionKey", "");
		mLicenseCode = mPreferences.getString("LicenseCode", "");
		mRights = mPreferences.getString("Rights", "");

		client = AsyncHttpCilentUtil.getInstance(this);

		// The hooks run after the fields and client are ready; views are looked up only after
		// initContentView has set the layout.
		initContentView();
		findViewById();
		setOnClick();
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
		if (mBasePostHander != null)
		{
			// quit drops any messages still queued, so pending work is not run after destruction.
			mBasePostHander.getLooper().quit();
		}
		super.onDestroy();
	}
	
	//开启Activity的Handler
	public void setPostHandler(Runnable r)
	{
		if (mBasePostHander != null)
		{
			// quitSafely lets messages already due run before the old thread ends; the new handler
			// then replaces the field, so later stop calls reach only the newest thread.
			mBasePostHander.getLooper().quitSafely();
		}
		// The thread is named after IBossBaseActivity, as in that class; the second argument is
		// the thread priority.
		HandlerThread handlerThread = new HandlerThread(IBossBaseActivity.class.getName(), 1);
		handlerThread.start();
		
		//通过Looper创建mBasePostHander
		mBasePostHander = new IBossBasePostHandler(handlerThread.getLooper());
		
		if (r != null)
		{
			// r runs on the worker thread, so results must come back through
			// setResultMessageHandler.
			mBasePostHander.post(r);
		} 
	}
	
	//停止Activity中的Handler
	public void setPostQuitHandler() 
	{
		// Closes the dialog, clears queued Runnables and quits the worker looper; later posts are
		// not run.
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
		// The result travels under "result" with what = 1 and is dropped when no result handler is
		// set.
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
		// Set this before the worker finishes, or its result is discarded.
		mBaseResultHander = handler;
	}
	
	//初始化UI
	protected abstract void initContentView();

	//查找控件根据ID
	protected abstract void findViewById();

	//设置控件的单击、双击、长按绑定事件
	protected abstract void setOnClick();

	//设置标题栏
	protected abstract void setTitleBar();
	
	//使状态栏透明
	@SuppressLint("InlinedApi")
	private void setTranslucentStatus(boolean on)
	{
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		// Only this one bit is toggled; the other window flags are kept.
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
        public void handleMessage(android.os.Message msg) {
            // Only what == 0 is acted on; the text comes from setExceptionHandler under "message".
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
				ToastUtil.showLongToast(IBossBaseFragementActivity.this, message);
			} 
        }
    };
	
	//异常
	public void setExceptionHandler(String message)
	{
		// Can be called from the worker; the UI work is done on exceptionHandler's looper.
		Bundle b = new Bundle();
		b.putString("message", message);
		Message m = new Message();
		m.what = 0;
		m.setData(b);
		exceptionHandler.sendMessage(m);
	}
	/**************************************异常处理结束*************************************************/ 
}
