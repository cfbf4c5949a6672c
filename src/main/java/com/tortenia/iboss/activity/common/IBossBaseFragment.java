/*
 * Base for fragments that load data once per view. onCreateView reads saved server, login and
 * session values from the host's private preferences, gets the HTTP client and inflates the layout
 * id returned by initContentView. onViewCreated then runs findViewById, setOnClick and setTitleBar
 * and marks the view ready. isCanLoadData, called from onViewCreated and setUserVisibleHint, runs
 * initData the first time the view is ready while the user-visible hint is true. Background work,
 * result delivery and error toasts follow the same handler pattern as the activity bases.
 */
package com.tortenia.iboss.activity.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tortenia.iboss.constant.Constants;
import com.tortenia.iboss.net.AsyncHttpCilentUtil;
import com.tortenia.iboss.net.AsyncHttpClient;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.ToastUtil;

public abstract class IBossBaseFragment extends Fragment
{
	public SharedPreferences mPreferences;
	public String mServerAddressIp;
	public String mServerAddressPort;
	public String mAccountCode;
	public String mUserID;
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
	
	public Context mContext;
	
	/**
	 * isLoad means initData has already run for the current view; isInit means the view exists and
	 * the hooks have run.
	 */
	private boolean isLoad;
	private boolean isInit = false;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Values are read each time the view is created, so a recreated view sees updated
		// preferences.
		mPreferences = getActivity().getSharedPreferences(Constants.STR_SHARED_PRE_KEYS, Context.MODE_PRIVATE);
		mServerAddressIp = mPreferences.getString("ServerAddressIp", "");
		mServerAddressPort = mPreferences.getString("ServerAddressPort", "");
		mAccountCode = mPreferences.getString("AccountCode", "");
		mUserID = mPreferences.getString("UserID", "");
		mUserCode = mPreferences.getString("UserCode", "");
		mUserName = mPreferences.getString("UserName", "");
		mPassword = mPreferences.getString("UserPassword", "");
		mSessionKey = mPreferences.getString("SessionKey", "");
		mLicenseCode = mPreferences.getString("LicenseCode", "");
		mRights = mPreferences.getString("Rights", "");
		
		client = AsyncHttpCilentUtil.getInstance(getActivity());
		
		// Inflated without a parent, so the root element's layout_ attributes have no container to
		// apply to.
		return inflater.inflate(initContentView(), null);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		findViewById();
		setOnClick();
		setTitleBar();
		// isInit is set only after the hooks, so initData always sees bound views.
		isInit = true;
		// Covers the case where the hint turned true before the view existed.
		isCanLoadData();
	}
	
	@SuppressWarnings("unchecked")
	public <T extends View> T findView(View view, int ID)
	{
		// Unchecked cast: a mismatched T throws ClassCastException at the caller; the result is
		// null when no view has that ID.
		return (T) view.findViewById(ID);
	}
	
	@SuppressWarnings("unchecked")
	public <T extends View> T findView(int ID)
	{
		// Usable only while the view exists, because getView() is null before onCreateView returns
		// and after onDestroyView.
		return (T) getView().findViewById(ID);
	}
	
	//开启Activity的Handler
	public void setPostHandler(Runnable r)
	{
		ProcessDialogUtils.showProcessDialog(getActivity());
				
		// Each call starts a fresh thread, and mBasePostHander points at the newest one, so the
		// stop paths reach only that one.
		HandlerThread handlerThread = new HandlerThread(IBossBaseActivity.class.getName(), 1);
		handlerThread.start();
		
		//通过Looper创建mBasePostHander
		mBasePostHander = new IBossBasePostHandler(handlerThread.getLooper());
		
		if (r != null)
		{
			// r runs on the worker thread, not the UI thread.
			mBasePostHander.post(r);
		} 
	}
	
	//停止Activity中的Handler
	public void setPostQuitHandler() 
	{
		// Closes the dialog, drops queued Runnables and quits the current worker looper.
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
		Bundle b = new Bundle();
		b.putString("result", result);
		Message m = new Message();
		// what = 1 with the text under "result"; the message is dropped if no result handler is
		// set.
		m.what = 1;
		m.setData(b);
		if (mBaseResultHander != null)
			mBaseResultHander.sendMessage(m);
	}
	
	//对异步请求结果进行处理
	public void setResultHandler(IBossBaseResultHandler handler) 
	{
		mBaseResultHander = handler;
	}
	
	//初始化UI
	protected abstract int initContentView();
	//初始化数据
	protected abstract void initData();
	//查找控件根据ID
	protected abstract void findViewById();
	//设置控件的单击、双击、长按绑定事件
	protected abstract void setOnClick();
	//设置标题栏
	protected abstract void setTitleBar();
	
	/**************************************异常处理开始*************************************************/
	@SuppressLint("HandlerLeak")
	public Handler exceptionHandler = new Handler(){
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
				ToastUtil.showLongToast(getActivity(), message);
			} 
	    }
	};
	
	//异常
	public void setExceptionHandler(String message)
	{
		Bundle b = new Bundle();
		b.putString("message", message);
		Message m = new Message();
		m.what = 0;
		m.setData(b);
		exceptionHandler.sendMessage(m);
	}
	/**************************************异常处理结束*************************************************/
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) 
	{
		super.setUserVisibleHint(isVisibleToUser);
		// The hint can change before the view exists; isCanLoadData then returns early because
		// isInit is false.
		isCanLoadData();
	}
	
	/**
	 * Example: the hint turns true before the view exists, so this returns early; onViewCreated
	 * sets isInit, and with the hint true and isLoad false, initData runs and isLoad becomes true.
	 * Later hint changes skip the load until onDestroyView resets the flags.
	 */
	public void isCanLoadData() 
	{
		if (!isInit)
			return;
		
		if (this.getUserVisibleHint()) 
		{
			if (isLoad)
				return;
			initData();
			isLoad = true;
		}
	}
	
	@Override
	public void onDestroyView() 
	{
		super.onDestroyView();
		// Reset so that initData runs again once the view is recreated. isInit waits for onViewCreated.
		isLoad = false;
		isInit = false;
	}
}
