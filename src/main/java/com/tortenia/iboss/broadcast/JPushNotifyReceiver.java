/*
 * On any broadcast it receives, this brings up the app's MainActivity as a launcher entry, but
 * only while SysApplication's mList holds at least one entry; otherwise the broadcast is ignored.
 */
package com.tortenia.iboss.broadcast;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tortenia.iboss.activity.common.SysApplication;

public class JPushNotifyReceiver extends BroadcastReceiver{
	@Override
	public void onReceive(Context context,Intent intent){
		Intent intentTop=new Intent(Intent.ACTION_MAIN);
		intentTop.addCategory(Intent.CATEGORY_LAUNCHER);
		if(SysApplication.getInstance().mList!=null&&SysApplication.getInstance().mList.size()!=0){
			// The class name is built as the package name plus ".MainActivity", so the activity
			// must sit directly in the app's root package.
			intentTop.setComponent(new ComponentName(context.getPackageName(),context.getPackageName()+"."+"MainActivity"));
			// NEW_TASK is required because a receiver's context is not an activity.
			intentTop.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			context.startActivity(intentTop);
		}
	}
}
