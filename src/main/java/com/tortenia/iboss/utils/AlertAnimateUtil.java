package com.tortenia.iboss.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.tortenia.iboss.activity.common.SysApplication;
import com.tortenia.iboss.activity.login.LoginActivity;

/**
 * 提示对话框
 */
public class AlertAnimateUtil {

	/**
	 * 显示提示，点确定关闭
	 */
	public static void alertShow(Context context, String title, String message) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton("确定", null).show();
	}

	/**
	 * 显示提示，点确定后返回上一界面
	 */
	public static void alertShowBack(final Activity activity, String title, String message) {
		new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setCancelable(false)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.finish();
					}
				}).show();
	}

	/**
	 * 登录信息失效：提示后关闭各界面，回到登录界面重新登录
	 */
	public static void showReLoginDialog(final Context context, String title, String message) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(false)
				.setPositiveButton("重新登录", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(context, LoginActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						context.startActivity(intent);
						SysApplication.getInstance().exit();
						if (context instanceof Activity) {
							((Activity) context).finish();
						}
					}
				}).show();
	}
}
