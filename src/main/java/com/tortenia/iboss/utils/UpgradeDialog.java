/*
 * An upgrade prompt whose tip text and two buttons are public for the caller to fill in and wire
 * up. setDialog must run before those fields are used; showDialog keeps outside taps from closing
 * it.
 */
package com.tortenia.iboss.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import com.tortenia.iboss.R;

/**
 * 版本更新提示对话框：提示文字、升级、取消
 */
public class UpgradeDialog extends Dialog {
	public TextView tip;
	public Button ok;
	public Button cancel;

	public UpgradeDialog(Context context, int theme) {
		super(context, theme);
	}

	/** 设置对话框的布局，布局里有提示文字和两个按钮 */
	public void setDialog(int layoutResID) {
		setContentView(layoutResID);
		// These ids must be in the layout passed in, or the fields stay null.
		tip = (TextView) findViewById(R.id.tv_upgrade_tip);
		ok = (Button) findViewById(R.id.btn_upgrade_ok);
		cancel = (Button) findViewById(R.id.btn_upgrade_cancel);
	}

	public void showDialog() {
		setCanceledOnTouchOutside(false);
		show();
	}
}
