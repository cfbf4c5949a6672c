/*
 * Records the microphone into an AAC file in the record folder, one recording at a time, and
 * reports loudness while recording. stop ends and frees the recorder; Reset also deletes the file
 * last recorded.
 */
package com.tortenia.iboss.utils;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

/**
 * 录音：start(name)把麦克风录到FileUtil.getRecordFilePath(name)（AAC），getAmplitude()给出当前音量
 */
public class SoundMeter {
	/** 音量换算：最大振幅除以它，得到0到12左右的档位 */
	private static final double AMPLITUDE_STEP = 2700.0;
	private MediaRecorder mRecorder = null;
	private String mPath;

	public void start(String name) {
		// A start while already recording is ignored.
		if (mRecorder != null) {
			return;
		}
		mPath = FileUtil.getRecordFilePath(name);
		mRecorder = new MediaRecorder();
		mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
		mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
		mRecorder.setOutputFile(mPath);
		try {
			mRecorder.prepare();
			mRecorder.start();
		} catch (IOException | RuntimeException e) {
			e.printStackTrace();
			// After a failed prepare or start the recorder is released and cleared, so
			// getAmplitude gives 0 and start can be tried again.
			mRecorder.release();
			mRecorder = null;
		}
	}

	public void stop() {
		if (mRecorder != null) {
			try {
				// stop can throw when too little was recorded; the recorder is released either
				// way.
				mRecorder.stop();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			mRecorder.release();
			mRecorder = null;
		}
	}

	/** 放弃这次录音：停下并删掉录到的文件 */
	public void Reset() {
		stop();
		if (mPath != null) {
			new File(mPath).delete();
		}
	}

	public double getAmplitude() {
		if (mRecorder != null) {
			// getMaxAmplitude gives the peak since its previous call, so each call measures a
			// fresh interval.
			return mRecorder.getMaxAmplitude() / AMPLITUDE_STEP;
		}
		return 0;
	}
}
