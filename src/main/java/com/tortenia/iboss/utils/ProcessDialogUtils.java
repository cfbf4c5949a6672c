package com.tortenia.iboss.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The one "loading" dialog that a screen shows while its request runs.
 */
public class ProcessDialogUtils {
	private static ProgressDialog mProgressDialog;

	public static void showProcessDialog(Context context) {
		closeProgressDilog();
		mProgressDialog = new ProgressDialog(context);
		mProgressDialog.setMessage("加载中...");
		mProgressDialog.setCancelable(true);
		mProgressDialog.show();
	}

	public static void closeProgressDilog() {
		if (mProgressDialog != null) {
			if (mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
			mProgressDialog = null;
		}
	}

	/** Tells that the login no longer holds, as AlertAnimateUtil does. */
	public static void showReLoginDialog(Context context, String message) {
		AlertAnimateUtil.showReLoginDialog(context, "异常登录", message);
	}
}
