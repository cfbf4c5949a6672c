/*
 * A touch-driven TextView that ends a voice recording for a LogAddActivity host and sends it when
 * it is long enough. It works only while that activity's mBtnVoice is set; otherwise touches fall
 * through to normal TextView handling. The work happens on release. It restores the colours, hides
 * the popup and recording hint, calls stop(), stamps mEndVoiceT and sets mFlag back to 1. It then
 * measures the duration against mStartVoiceT, which this class reads but never sets. The context
 * must be a LogAddActivity, or the casts throw ClassCastException.
 */
package com.tortenia.iboss.view;

import android.content.Context;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.log.LogAddActivity;
import com.tortenia.iboss.utils.FileUtil;

public class MyTextView extends TextView {
	private Context con;

	public MyTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.con = context;
	}

	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.con = context;
	}

	public MyTextView(Context con) {
		super(con);
		this.con = con;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = false;
		if (Environment.getExternalStorageDirectory().exists()) {
			if (((LogAddActivity) con).mBtnVoice) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					if (Environment.getExternalStorageDirectory().exists()) {
						// Stops the parent from intercepting later MOVE and UP events, so the
						// release still reaches this view while it sits inside a scrolling
						// container.
						getParent().requestDisallowInterceptTouchEvent(true);
						Toast.makeText(con, "点击", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(con, "No SDCard", Toast.LENGTH_LONG)
								.show();
						return false;
					}
					break;
				case MotionEvent.ACTION_UP:
					getParent().requestDisallowInterceptTouchEvent(true);
					Toast.makeText(con, "离开", Toast.LENGTH_SHORT).show();
					// 设置背景
					setBackgroundColor(getResources().getColor(R.color.btback));
					// 文字设置白色
					setTextColor(getResources().getColor(R.color.white));
					// 舍弃popupwindow
					((LogAddActivity) con).mNewLogAddRcChatPopup
							.setVisibility(View.GONE);
					// 舍弃imageview
					((LogAddActivity) con).mVoiceRcdHintRcding
							.setVisibility(View.GONE);
					((LogAddActivity) con).stop();
					((LogAddActivity) con).mEndVoiceT = System
							.currentTimeMillis();
					((LogAddActivity) con).mFlag = 1;
					// Elapsed milliseconds, narrowed to int. For example, a start of 1000 and an
					// end of 2200 gives 1200, which is below 1500 and takes the too-short branch.
					int time = (int) (((LogAddActivity) con).mEndVoiceT - ((LogAddActivity) con).mStartVoiceT);
					if (time < 1500) {
						((LogAddActivity) con).mIsShosrt = true;
						((LogAddActivity) con).mVoiceRcdHintLoading
								.setVisibility(View.GONE);
						((LogAddActivity) con).mVoiceRcdHintRcding
								.setVisibility(View.GONE);
						((LogAddActivity) con).mVoiceRcdHintTooshort
								.setVisibility(View.VISIBLE);
						((LogAddActivity) con).mHandler.postDelayed(
								new Runnable() {
									@Override
									public void run() {
										((LogAddActivity) con).mVoiceRcdHintTooshort
												.setVisibility(View.GONE);
										((LogAddActivity) con).mNewLogAddRcChatPopup
												.setVisibility(View.GONE);
										((LogAddActivity) con).mIsShosrt = false;
									}
								}, 500);
						// Returning here skips super.onTouchEvent, so the TextView's own release
						// handling never sees this UP.
						return false;

					} else {
						// The limit is 300000 ms. A recording of five minutes or more has already
						// been stopped above but is never sent. The duration goes out in
						// milliseconds, so 2500 is sent as "2500".
						if (time < 60000 * 5) {
							((LogAddActivity) con).send(
									FileUtil
											.getRecordFilePath(((LogAddActivity) con).mVoiceName),
									"audio", time + "");// 毫秒
						}
					}

					break;
				// A cancelled gesture resets the view and stops recording like a release, but
				// sends nothing and skips the duration check.
				case MotionEvent.ACTION_CANCEL:
					setBackgroundColor(getResources().getColor(R.color.btback));
					setTextColor(getResources().getColor(R.color.white));
					((LogAddActivity) con).mNewLogAddRcChatPopup
							.setVisibility(View.GONE);
					((LogAddActivity) con).mVoiceRcdHintRcding
							.setVisibility(View.GONE);
					((LogAddActivity) con).stop();
					((LogAddActivity) con).mFlag = 1;
					break;
				case MotionEvent.ACTION_MOVE:
					getParent().requestDisallowInterceptTouchEvent(true);
					break;

				}
				// Every event on the voice path that did not return early still reaches the
				// TextView's default handling.
				handled = super.onTouchEvent(event);
			} else {
				handled = super.onTouchEvent(event);
			}
		} else {
			// With no external storage, the event is reported unhandled and no LogAddActivity
			// field is touched.
			Toast.makeText(con, "No SDCard", Toast.LENGTH_LONG).show();
			handled = false;
		}
		return handled;

	}

}
