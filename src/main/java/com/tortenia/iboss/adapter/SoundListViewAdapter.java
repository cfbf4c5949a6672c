/*
 * Lists voice clips as tappable bars whose width grows with the clip's duration. A tap builds a
 * download URL from the server address kept in shared preferences and maps the clip to a local
 * .aac cache file named by the MD5 of its path. It hands both to the image loader, which calls
 * back with a file path to play. A single MediaPlayer and a single AnimationDrawable are shared by
 * all rows. playMusic therefore stops any clip already playing and resets the icons of every row
 * that has played before starting the new one. That row is then added to touchlist so a later tap
 * can reset it too.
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
import android.widget.ProgressBar;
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

public class SoundListViewAdapter extends BaseAdapter {
	private List<SoundPath> soundlist;
	private Context mContext;
	private LayoutInflater inflater;
	private ImageLoader mImageLoader;
	/**播放音频的图典动画**/
	public AnimationDrawable animationDrawable;
	/**
	 * One player serves the whole list, so starting any clip interrupts whichever clip was
	 * playing.
	 */
	public MediaPlayer mMediaPlayer = new MediaPlayer();
	private SharedPreferences preferences;
	private int pxwidth;
	public ArrayList<Boolean> flaglist = new ArrayList<Boolean>();
	/**
	 * Every row view that has played a clip is collected here, so playMusic can restore all their
	 * icons to the static image when playback is interrupted.
	 */
	List<TouchLinearLayout> touchlist = new ArrayList<TouchLinearLayout>();
	/**
	 * mContext must be an Activity, because the screen width is read through its window manager.
	 * pxwidth is used later to scale each row's bar by clip duration.
	 */
	public SoundListViewAdapter(Context mContext,List<SoundPath> soundList){
		this.mContext = mContext;
		this.soundlist = soundList;
		//获取图片加载实例
		mImageLoader = ImageLoader.getInstance(mContext);
		inflater = LayoutInflater.from(mContext);
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) mContext).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		pxwidth = dm.widthPixels;
	}
	@Override
	public int getCount() {
		// Returns 0 for both a null list and an empty list.
		if(soundlist != null && soundlist.size() != 0){
			return soundlist.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		if(soundlist != null && soundlist.size() !=0){
			return soundlist.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Standard holder reuse: views are looked up once when a layout is inflated, and a
		// recycled view brings its holder back through the tag.
		if (convertView == null) {
			holder=new ViewHolder();
			convertView = inflater.inflate(R.layout.soundlistview_gridview_item, null);
			holder.ll_chatcontent = (TouchLinearLayout) convertView.findViewById(R.id.ll_chatcontent);
			holder.iv_chataudio = (ImageView) convertView.findViewById(R.id.iv_chataudio);
			holder.sendTime = (TextView) convertView.findViewById(R.id.duration);
			holder.progressBar = (ProgressBar) convertView.findViewById(R.id.ProgressBar);
			// Set only when the holder is created, so after recycling it still holds the position
			// the view was first built for. equals and toString both depend on it.
			holder.position = position;
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.progressBar.setIndeterminate(false);
		// The server IP and port are read on every bind and captured by the click listener below,
		// so a tap uses the values current when the row was last bound.
		preferences = mContext.getSharedPreferences("user",Context.MODE_PRIVATE);
		final String serverAddressIp = preferences.getString("ServerAddressIp", "");
		final String serverAddressPort = preferences.getString("ServerAddressPort", "");
		final ViewHolder thisholder = holder;
		// 设置宽高
		LinearLayout.LayoutParams sbl = (LinearLayout.LayoutParams) thisholder.ll_chatcontent.getLayoutParams();
		sbl.width=LinearLayout.LayoutParams.WRAP_CONTENT;
		if(soundlist != null && soundlist.size() >0){
			thisholder.iv_chataudio.setVisibility(View.VISIBLE);
			thisholder.iv_chataudio.setImageResource(R.drawable.chatto_voice_playing1);
			final ViewHolder holder2 = holder;
			// The tap prepares a local cache file, shows the spinner when no usable copy exists
			// yet, and lets the loader fetch or reuse the file before playing it.
			thisholder.ll_chatcontent.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					SoundPath sp = soundlist.get(position);
					String path = sp.getSoundPath();//相对地址
					holder2.ll_chatcontent.setInterceptTouchEventValue(true);
					String url= "http://"+serverAddressIp+":"+serverAddressPort+"/WebService/"+path;
					// The current time in milliseconds acts as a per-tap token: it is set as the
					// row view's tag and also passed to the loader with that view.
					String timetemp = String.valueOf(new Date().getTime());
					holder2.ll_chatcontent.setTag(timetemp);
					String pPath=CommonUtil.getRootFilePath();
					String fileDir = pPath+"/iboss/"+"record";
					
					//保存目录
					File file = new File(fileDir);
					if(!file.exists()){
						file.mkdirs();
					}
					// The cache name is the MD5 of the relative path plus .aac. The same clip
					// therefore always maps to the same file under iboss/record and is reused
					// across taps.
					String names = Md5Utils.encode(path); 
					String filename = names+ ".aac";//拼接加密的类型
					file=new File(file.getAbsolutePath(), filename);
					if(!file.exists()) {
						try {
							// An empty placeholder is created when the file is missing. Failure is
							// only logged, and the download call below still runs.
							file.createNewFile();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					String fa = file.getAbsolutePath();
					File fl = new File(fa);
					// A file longer than one byte counts as already downloaded, so the spinner is
					// hidden. An empty placeholder keeps the spinner visible until the loader
					// calls back.
					if(fl.exists() && fl.length() > 1){
						holder2.progressBar.setVisibility(View.GONE);
					}else{
						holder2.progressBar.setVisibility(View.VISIBLE);
					}
					mImageLoader.downloadAudioFile(timetemp,url, holder2.ll_chatcontent, fa,filename, 
							position,false, new ImageLoader.OnAudioLoadListener() {
						
						@Override
						public void onAudioLoad(boolean flag,View v, String path,Integer tag,boolean a) {
							// On success the spinner is hidden, and the clip at the returned path
							// is played inside the view the loader hands back.
							holder2.progressBar.setVisibility(View.GONE);
								ImageView iv = (ImageView) v.findViewById(R.id.iv_chataudio);
								iv.setVisibility(View.VISIBLE);
								playMusic(path, v, touchlist,flaglist);
						}
						
						@Override
						public void onError(Integer errorCode) {
							// On error the spinner is hidden and nothing is played or reported to
							// the user.
							holder2.progressBar.setVisibility(View.GONE);										
						}
					});
				}
			});
			SoundPath sp = soundlist.get(position);
			int duration = sp.getDuration();
			if(!TextUtils.isEmpty(String.valueOf(duration))){
				String time = duration+"″";
				thisholder.sendTime.setText(time);
				//元素大小随着内容发生变化 当前满屏最大时间为60秒
				LinearLayout.LayoutParams layoutparams = (LinearLayout.LayoutParams) thisholder.ll_chatcontent.getLayoutParams();
				// Example with pxwidth 1080: 1080 / 2.6 - 200 is about 215.4, divided by 60 gives
				// about 3.59 px per second. A 10 second clip gets (int) 35.9 + 120 = 155 px, and a
				// 60 second clip gets 215 + 120 = 335 px.
				layoutparams.width = (int) (duration * ((pxwidth/2.6-200)/60))+120;
				layoutparams.height=LinearLayout.LayoutParams.WRAP_CONTENT;
				thisholder.ll_chatcontent.setLayoutParams(layoutparams);
			}
			
		}
		return convertView;
	}
	/**
	 * 播放语音文件
	 * @param name
	 * @param v
	 * @param touchlist
	 * @param flaglist
	 */
	private void playMusic(String name,final View v,List<TouchLinearLayout> touchlist,List<Boolean> flaglist) {
		try {
			//判断测试 如果mMediaPlayer正在播放
			if (mMediaPlayer.isPlaying()) {
				mMediaPlayer.stop();//停止
				//播放动画停止
				animationDrawable.stop();
				//销毁创建过的播放背景
				for(int i = 0; i < touchlist.size(); i ++){
					((ImageView)touchlist.get(i).findViewById(R.id.iv_chataudio)).setImageResource(R.drawable.chatto_voice_playing1);
				}
			}
			// reset returns the player to its idle state, which setDataSource requires, whether or
			// not a clip was playing.
			mMediaPlayer.reset();//重置为初始状态
			mMediaPlayer.setDataSource(name);//设置资源地址
			// prepare is synchronous, so the file is loaded on the calling thread before start.
			mMediaPlayer.prepare();
			final ImageView audioIcon = (ImageView)v.findViewById(R.id.iv_chataudio);
			audioIcon.setImageResource(R.drawable.animation_left_list);
			// The icon's drawable is now the animation list just set, so the cast holds. Storing
			// it in the shared field lets the next call or the completion listener stop it.
			animationDrawable = (AnimationDrawable) audioIcon.getDrawable();
			mMediaPlayer.start();
			animationDrawable.start();
			// v is cast to TouchLinearLayout, so callers must pass a row's clickable container.
			// Duplicates are skipped so each row is reset once.
			if (!touchlist.contains(v)) {
				touchlist.add((TouchLinearLayout) v);
			}
			// The listener is replaced on every play and captures this row's icon, so only the
			// most recent clip's icon is restored on completion.
			mMediaPlayer
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						// 重写选取音频结束时候
						@Override
						public void onCompletion(MediaPlayer mp) {
							animationDrawable.stop();
							audioIcon.setImageResource(R.drawable.chatto_voice_playing1);
						}
					});
		} catch (Exception e) {
			// Any failure in stopping, loading or starting, such as a bad path, is logged and
			// shown to the user as a short toast.
			e.printStackTrace();
			Toast.makeText(mContext, "语音播放失败", Toast.LENGTH_SHORT).show();
		}
	}
	class ViewHolder{
		public TouchLinearLayout ll_chatcontent;
		public ImageView iv_chataudio;
		public Integer position;
	    public ProgressBar progressBar;
	    public TextView sendTime;
	    @Override
	    public boolean equals(Object o){
	        // Two holders are equal when their recorded positions match as text. o is compared
	        // through toString, so any object whose string form is the same number also counts as
	        // equal.
	        if (position==null||o==null){
	            return false;
	        }
	        if (String.valueOf(position).equals(o.toString()))
	            return true;
	        else return false;
	    }
	    @Override
	    public String toString(){
	        // An unset position yields an empty string instead of "null".
	        return position==null?"":String.valueOf(position);
	    }
	}

}
