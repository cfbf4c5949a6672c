package com.tortenia.iboss.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tortenia.iboss.R;

/**
 * 下载进度对话框：进度条，已下载/总大小，百分比
 */
public class CommonProgressDialog extends Dialog {
	public ProgressBar mProgress;
	private TextView mProgressNumber;
	private TextView mProgressPercent;

	public CommonProgressDialog(Context context) {
		super(context);
		setContentView(R.layout.common_progress_dialog);
		mProgress = (ProgressBar) findViewById(R.id.pb_common_progress);
		mProgressNumber = (TextView) findViewById(R.id.tv_progress_number);
		mProgressPercent = (TextView) findViewById(R.id.tv_progress_percent);
	}

	public void setIndeterminate(boolean indeterminate) {
		mProgress.setIndeterminate(indeterminate);
	}

	/** 显示已下载/总大小（KB） */
	public void setProgressNumber() {
		mProgressNumber.setText(mProgress.getProgress() / 1024 + "K/" + mProgress.getMax() / 1024 + "K");
	}

	/** 显示百分比 */
	public void setProgressPercent() {
		int max = mProgress.getMax();
		mProgressPercent.setText((max > 0 ? mProgress.getProgress() * 100L / max : 0) + "%");
	}
}
