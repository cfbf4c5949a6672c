/*
 * Shows a list of voice clips, sizing each bubble by its duration and playing the clip on tap. For
 * each row, getView clears the recycled view's state and makes sure a cache file named from
 * Md5Utils.encode of the clip path exists. It then asks ImageLoader to download the clip from the
 * configured server into that file, and when the download reports back, the play icon is shown and
 * a click listener is attached. One MediaPlayer and one animationDrawable are shared by all rows,
 * so starting a clip stops any clip that is playing and resets the icons of every bubble that has
 * played before.
 */
package com.tortenia.iboss.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tortenia.iboss.R;
import com.tortenia.iboss.model.SoundPath;
import com.tortenia.iboss.utils.CommonUtil;
import com.tortenia.iboss.utils.Md5Utils;
import com.tortenia.iboss.view.TouchLinearLayout;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 语音listview适配器
 */
public class LogSoundListViewAdapter extends BaseAdapter {

	private List<SoundPath> soundList;
	/**
	 * Animation of the clip currently or last playing; playMusic sets it whenever playback starts,
	 * so it is set whenever the player reports playing.
	 */
	public AnimationDrawable animationDrawable;
	public ArrayList<Boolean> flaglist = new ArrayList<Boolean>();
	/**
	 * Bubbles that have played at least once; their icons are reset when another clip starts.
	 */
	List<TouchLinearLayout> touchlist = new ArrayList<TouchLinearLayout>();

	private ImageLoader mImageLoader;
	/**
	 * A single player for all rows, so only one clip plays at a time.
	 */
	public MediaPlayer mMediaPlayer = new MediaPlayer();
	private Context mContext;

	private LayoutInflater inflater;

	private SharedPreferences preferences;

	public LogSoundListViewAdapter(Context mContext, List<SoundPath> list) {
		this.mContext = mContext;
		this.soundList = list;
		this.mImageLoader = ImageLoader.getInstance(mContext);
		inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		if (null != soundList && soundList.size() != 0) {
			return soundList.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		if (null != soundList && soundList.size() != 0) {
			return soundList.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.soundlistview_gridview_item,
					null);
			viewHolder.ll_chatcontent = (TouchLinearLayout) convertView
					.findViewById(R.id.ll_chatcontent);
			viewHolder.iv_chataudio = (ImageView) convertView
					.findViewById(R.id.iv_chataudio);
			viewHolder.sendTime = (TextView) convertView
					.findViewById(R.id.duration);
			viewHolder.position = position;
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The server address is read on every bind, so a changed address takes effect the next
		// time a row binds.
		preferences = mContext.getSharedPreferences("user", mContext.MODE_PRIVATE);
		String strIP = preferences.getString("ServerAddressIp", "");
		String serverAddressPort = preferences.getString("ServerAddressPort", "");
		// 设置内容布局的宽为自适应
		LinearLayout.LayoutParams layoutparamst = (LinearLayout.LayoutParams) viewHolder.ll_chatcontent
				.getLayoutParams();
		// A recycled row may carry a previous clip's width, tag, listener and visible icon. All of
		// these are cleared here, and the icon stays hidden until the download callback shows it.
		layoutparamst.width = LinearLayout.LayoutParams.WRAP_CONTENT;
		viewHolder.ll_chatcontent.setTag(null);
		viewHolder.ll_chatcontent.setOnClickListener(null);
		viewHolder.ll_chatcontent.setInterceptTouchEventValue(false);
		ImageView chatAudioView = (ImageView) viewHolder.ll_chatcontent
				.findViewById(R.id.iv_chataudio);
		chatAudioView.setOnClickListener(null);
		viewHolder.iv_chataudio.setVisibility(View.GONE);

		/**
		 * 获取时长和地址
		 */
		if (null != soundList && soundList.size() > 0) {
			SoundPath sp = soundList.get(position);
			int duration=sp.getDuration();
			final String path = sp.getSoundPath();
			// 设置触摸屏幕时播放和停止图片内容
			viewHolder.ll_chatcontent.setInterceptTouchEventValue(true);
			viewHolder.iv_chataudio
					.setImageResource(R.drawable.chatto_voice_playing1);

			// 获取音频
			String url = "http://" + strIP + ":"
					+ serverAddressPort + "/WebService/" + path;			
			// The current time in milliseconds becomes the bubble's tag and is passed with the
			// bubble to downloadAudioFile; a later bind of the same recycled view replaces it.
			final String timetemp = String
					.valueOf(new Date().getTime());

			viewHolder.ll_chatcontent.setTag(timetemp);

			/* 创建上下文缓存文件夹 */
			String rootPath = CommonUtil.getRootFilePath();
			String fileDir = rootPath + "/iboss/cache";
			File cacheDir = new File(fileDir);
			if (!cacheDir.exists()) {
				cacheDir.mkdirs();
			}

			// MD5加密
			String md5 = Md5Utils.encode(path);
			String soundName = md5 + ".aac";
			File audioFile = new File(cacheDir.getAbsolutePath(), soundName);
			// An empty file is created before any download; an IOException is only printed.
			if (!audioFile.exists()) {
				try {
					audioFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			final String localpath = audioFile.getAbsolutePath();
			mImageLoader.downloadAudioFile(timetemp, url,
					viewHolder.ll_chatcontent, localpath, soundName, position,
					false,  new ImageLoader.OnAudioLoadListener() {

				@Override
				public void onError(Integer t) {
				}

				@Override
				public void onAudioLoad(boolean result, View view,
						final String absolutepath, Integer integer,
						boolean audioPlay) {
					((ImageView) view.findViewById(R.id.iv_chataudio))
					.setVisibility(View.VISIBLE);
					// Playback is wired only after the load callback, so taps before that do
					// nothing because the listener was cleared above.
					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							playMusic(absolutepath, v, touchlist, flaglist);
						}
					});
				}
			});
			

			if (!TextUtils.isEmpty(duration + "")) {
				String time = null;
				time = duration + "″";

				viewHolder.sendTime.setText(time);
				DisplayMetrics displayMetrics = new DisplayMetrics();
				((Activity) mContext).getWindowManager().getDefaultDisplay()
						.getMetrics(displayMetrics);
				int pxwidth = displayMetrics.widthPixels;
				LinearLayout.LayoutParams layoutparams = (LinearLayout.LayoutParams) viewHolder.ll_chatcontent
						.getLayoutParams();
				// The width grows linearly with duration; on a 1080 px screen, a 30-second clip
				// gives 30 × 880 / 60 + 100 = 540 px and a 60-second clip gives 980 px.
				layoutparams.width = (int) (duration * ((pxwidth - 200.0) / 60))
						+ 100;
				layoutparams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
				viewHolder.ll_chatcontent.setLayoutParams(layoutparams);
			}
		}
		return convertView;
	}

	// 播放
	private void playMusic(String name, View v, List<TouchLinearLayout> tlist,
			List<Boolean> flaglist) {
		try {
			// Stopping first and resetting every tracked bubble's icon means only the new clip
			// animates.
			if (mMediaPlayer.isPlaying()) {
				mMediaPlayer.stop();
				animationDrawable.stop();
				for (int i = 0; i < tlist.size(); i++) {
					ImageView view = (ImageView) tlist.get(i).findViewById(
							R.id.iv_chataudio);
					view.setImageResource(R.drawable.chatto_voice_playing1);
				}
			}
			mMediaPlayer.reset();
			mMediaPlayer.setDataSource(name);
			// prepare is synchronous; a missing or unreadable file throws, and the catch below
			// shows a toast instead.
			mMediaPlayer.prepare();
			mMediaPlayer.start();
			// The contains check keeps each bubble in the list only once.
			if (!tlist.contains(v)) {
				tlist.add((TouchLinearLayout) v);
			}
			final ImageView audioIcon = (ImageView) v
					.findViewById(R.id.iv_chataudio);

			audioIcon.setImageResource(R.drawable.animation_left_list);
			animationDrawable = (AnimationDrawable) audioIcon.getDrawable();
			animationDrawable.start();

			mMediaPlayer
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							// On completion, only this clip's animation and icon are reset.
							animationDrawable.stop();
							audioIcon
									.setImageResource(R.drawable.chatto_voice_playing1);
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(mContext, "语音播放失败", Toast.LENGTH_SHORT).show();
		}
	}

	class ViewHolder {
		public TouchLinearLayout ll_chatcontent;
		public ImageView iv_chataudio;
		public TextView sendTime;
		public Integer position;

		@Override
		public boolean equals(Object o) {
			boolean result = false;
			if (position != null && o != null) {
				String comparestr = String.valueOf(position);
				String comparetostr = o.toString();
				if (comparestr.equals(comparetostr)) {
					result = true;
				}
			}
			return result;
		}

		// 判断相等的依据
		@Override
		public String toString() {
			return position == null ? "" : String.valueOf(position);
		}
	}

}
