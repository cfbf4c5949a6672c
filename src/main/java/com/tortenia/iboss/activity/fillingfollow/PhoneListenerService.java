/*
 * Runs a started service that registers a call-state listener, times calls on a background thread
 * in whole seconds and broadcasts the elapsed count once the phone returns to idle. The service
 * owns the listener: onDestroy unregisters it, ends the timer loop and shuts down its executor.
 */
package com.tortenia.iboss.activity.fillingfollow;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * @description: 来电监听服务
 */
public class PhoneListenerService extends Service {
	private PhoneListen phoneListen;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// The null check stops repeated start commands from registering a second listener.
		if (phoneListen == null) {
			phoneListen = new PhoneListen(this);
			telephonyManager.listen(phoneListen,
					PhoneStateListener.LISTEN_CALL_STATE);
		}
		return Service.START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		if (phoneListen != null) {
			TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			telephonyManager.listen(phoneListen, PhoneStateListener.LISTEN_NONE);
			// The flag is set before shutdown because shutdown does not stop a task that is
			// already running; the loop has to see isFinish to exit.
			phoneListen.isFinish = true;
			phoneListen.service.shutdown();
			phoneListen = null;
		}
		super.onDestroy();
	}

	static final class PhoneListen extends PhoneStateListener {
		private final Context context;
		private ExecutorService service;
		volatile boolean isFinish;
		boolean isCalling;
		/**
		 * Written by the executor thread and read on the listener's thread.
		 */
		volatile int time = 0;

		public PhoneListen(Context context) {
			this.context = context;
			service = Executors.newSingleThreadExecutor();
		}

		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			switch (state) {
			case TelephonyManager.CALL_STATE_IDLE:
				// With isCalling, an idle event that has no off-hook before it, such as a missed
				// call, sends nothing.
				if (isCalling) {
					Intent intent = new Intent();
					// For example, a call that stays off-hook for about five seconds sends time 5,
					// and the count is then reset for the next call.
					intent.putExtra("time", time);
					intent.setAction("com.tortenia.iboss.activity.fillingfollow."
							+ PhoneListenerService.class.getSimpleName());
					context.sendBroadcast(intent);
					isCalling = false;
					isFinish = true;
					time = 0;
				}
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:
				time = 0;
				isCalling = true;
				// 去电不经过响铃状态，需在此重置结束标志
				isFinish = false;
				service.execute(new Runnable() {
					
					@Override
					public void run() {
						// Ticks once per second until idle or onDestroy sets isFinish. An
						// interrupt is only logged, and the loop keeps running.
						while(!isFinish){
							try {
								Thread.sleep(1000);
								time++;
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
						
					}
				});
				break;
			case TelephonyManager.CALL_STATE_RINGING:
				isFinish = false;
				break;
			default:
				break;
			}
		}
	}
}
