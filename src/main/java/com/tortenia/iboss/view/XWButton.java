/*
 * A press-and-hold recording button for a LogAddActivity host, which it drives through the host's
 * public fields and methods. mFlag gates the cycle: a press is acted on only at 1, and a release
 * or cancel only at 2. This keeps start and stop paired when events repeat. A press switches the
 * label and hints, names and starts a recording, arms the auto-stop and sets mFlag to 2. A release
 * restores the label, sets mFlag back to 1 and, by held time, resets, stops and sends, or leaves
 * it to mRunnable. mIsShosrt ties the too-short path to the delayed hint swap queued on press.
 */
package com.tortenia.iboss.view;

import android.content.Context;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.log.LogAddActivity;
import com.tortenia.iboss.utils.FileUtil;

public class XWButton extends Button {
	private Context con;

	public XWButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.con = context;
	}

	public XWButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.con = context;
	}

	public XWButton(Context con) {
		super(con);
		this.con = con;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// mFlag 1 is the idle state. A DOWN arriving while it is 2 falls through to plain Button
		// handling.
		if (event.getAction() == MotionEvent.ACTION_DOWN
				&& ((LogAddActivity) con).mFlag == 1) {
			// The start time is stored before the file name is built, because the name embeds it
			// as userCode_startMillis.aac. mRunnable is posted to run 60000 ms after the start time
			// and removed again on an earlier release.
			if (Environment.getExternalStorageDirectory().exists()) {
				setText("松开 结束");
				setTextColor(getResources().getColor(R.color.black));
				setBackgroundDrawable(getResources().getDrawable(
						R.drawable.sound_bt_bg_selector));
				// Keeps the parent from stealing the gesture, so the release reaches this button
				// and stops the recording.
				getParent().requestDisallowInterceptTouchEvent(true);
				((LogAddActivity) con).mNewLogAddRcChatPopup
						.setVisibility(View.VISIBLE);
				((LogAddActivity) con).mVoiceRcdHintLoading
						.setVisibility(View.VISIBLE);
				((LogAddActivity) con).mVoiceRcdHintRcding
						.setVisibility(View.GONE);
				((LogAddActivity) con).mVoiceRcdHintTooshort
						.setVisibility(View.GONE);
				((LogAddActivity) con).mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						// 300 ms after the press, the loading hint gives way to the recording
						// hint, unless a too-short release has set mIsShosrt in the meantime.
						if (!((LogAddActivity) con).mIsShosrt) {
							((LogAddActivity) con).mVoiceRcdHintLoading
									.setVisibility(View.GONE);
							((LogAddActivity) con).mVoiceRcdHintRcding
									.setVisibility(View.VISIBLE);
						}
					}
				}, 300);
				((LogAddActivity) con).mLogAddImageView
						.setVisibility(View.VISIBLE);
				((LogAddActivity) con).mCancelLinearLayout
						.setVisibility(View.GONE);

				((LogAddActivity) con).mStartVoiceT = System
						.currentTimeMillis();
				// 记录name
				((LogAddActivity) con).mVoiceName = ((LogAddActivity) con).mUserCode
						+ "_" + ((LogAddActivity) con).mStartVoiceT + ".aac";
				((LogAddActivity) con)
						.start(((LogAddActivity) con).mVoiceName);
				((LogAddActivity) con).mHandler.postDelayed(
						((LogAddActivity) con).mRunnable, 60000
								- (System.currentTimeMillis() - ((LogAddActivity) con).mStartVoiceT));
				
				((LogAddActivity) con).mFlag = 2;

			} else {
				Toast.makeText(con, "No SDCard", Toast.LENGTH_LONG).show();
				// Without external storage nothing starts and mFlag stays 1, so the matching
				// release is ignored.
				return false;
			}
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// Applied on every move, whatever mFlag is.
			getParent().requestDisallowInterceptTouchEvent(true);
		} else if (event.getAction() == MotionEvent.ACTION_UP
				&& ((LogAddActivity) con).mFlag == 2) {
			setText("按住 说话");
			setTextColor(getResources().getColor(R.color.black));
			setBackgroundDrawable(getResources().getDrawable(
					R.drawable.sound_bt_bg_selector));
			getParent().requestDisallowInterceptTouchEvent(true);
			((LogAddActivity) con).mRecordState = 2;
			((LogAddActivity) con).mEndVoiceT = System.currentTimeMillis();
			((LogAddActivity) con).mFlag = 1;
			// Held time in milliseconds. Under 1000 the recording is reset. From 1000 to 59999 it
			// is stopped and sent. At 60000 or more nothing is stopped or sent here: mRunnable,
			// due by then, is left to stop and send it.
			int time = (int) (((LogAddActivity) con).mEndVoiceT - ((LogAddActivity) con).mStartVoiceT);
			// The pending auto-stop is removed before branching, so both the too-short reset and
			// the normal send cancel it.
			if (time < 60000) {
				((LogAddActivity) con).mHandler
						.removeCallbacks(((LogAddActivity) con).mRunnable);
			}

			((LogAddActivity) con).mVoiceRcdHintRcding
					.setVisibility(View.GONE);
			// For example, 800 ms held gives the too-short path: the recording is discarded via
			// Reset() and the hint clears after 300 ms.
			if (time < 1000) {
				((LogAddActivity) con).mIsShosrt = true;
				((LogAddActivity) con).mVoiceRcdHintLoading
						.setVisibility(View.GONE);
				((LogAddActivity) con).mVoiceRcdHintRcding
						.setVisibility(View.GONE);
				((LogAddActivity) con).mVoiceRcdHintTooshort
						.setVisibility(View.VISIBLE);
				((LogAddActivity) con).Reset();
				((LogAddActivity) con).mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						((LogAddActivity) con).mVoiceRcdHintTooshort
								.setVisibility(View.GONE);
						((LogAddActivity) con).mNewLogAddRcChatPopup
								.setVisibility(View.GONE);
						((LogAddActivity) con).mIsShosrt = false;
					}
				}, 300);
				// Consuming the UP here skips super.onTouchEvent, so no click is performed for a
				// too-short press.
				return true;
			} else {
				if (time < 60000) {
					// 录音成功
					((LogAddActivity) con).stop();
					// Integer division truncates, so 2999 ms is sent as "2", in seconds.
					time = time / 1000;
					((LogAddActivity) con).send(FileUtil
							.getRecordFilePath(((LogAddActivity) con).mVoiceName), "audio",
							time + "");// 秒数
				}
			}
		} else if (event.getAction() == MotionEvent.ACTION_CANCEL
				&& ((LogAddActivity) con).mFlag == 2) {
			// The system took the gesture away: the recording is stopped, not sent.
			setText("按住 说话");
			((LogAddActivity) con).mHandler
					.removeCallbacks(((LogAddActivity) con).mRunnable);
			((LogAddActivity) con).mNewLogAddRcChatPopup
					.setVisibility(View.GONE);
			((LogAddActivity) con).mVoiceRcdHintRcding
					.setVisibility(View.GONE);
			((LogAddActivity) con).stop();
			((LogAddActivity) con).mFlag = 1;
		}

		// Every event not returned above, including ignored presses and releases, also gets the
		// Button's default handling.
		return super.onTouchEvent(event);
	}

}
