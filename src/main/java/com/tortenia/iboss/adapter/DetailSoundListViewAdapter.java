/*
 * Binds a list of SoundPath entries to voice bubbles, one per row, each with a duration label and
 * a play icon. For each row, getView builds a server URL from the saved IP and port and reserves
 * an .aac cache file named after the path. It then asks the image loader to fetch the clip, and
 * the loader's callback attaches the click that calls playMusic. One MediaPlayer, one
 * AnimationDrawable and the touchlist of bubbles already played are shared by all rows. Starting
 * any clip therefore stops the previous one and puts every earlier bubble back to the still icon.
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

public class DetailSoundListViewAdapter extends BaseAdapter {
    private Context mContext;
    private List<SoundPath> soundList;

    private ImageLoader mImageLoader;// 图片加载器
    private LayoutInflater inflater; // 视图容器
    private SharedPreferences preferences;
    public  ArrayList<Boolean> flaglist = new ArrayList<Boolean>();
    /**
     * Each bubble that has been played is added once and kept; playMusic walks the whole list to
     * restore icons when a new clip interrupts one still playing.
     */
    List<TouchLinearLayout> touchlist = new ArrayList<>();
    /**
     * One player for the whole adapter, so at most one clip plays at a time; it is reset before
     * each new source.
     */
    public MediaPlayer mMediaPlayer = new MediaPlayer();
    public AnimationDrawable animationDrawable;

    public DetailSoundListViewAdapter(Context context, List<SoundPath> soundList) {
        mContext = context;
        this.soundList = soundList;
        mImageLoader = ImageLoader.getInstance(mContext);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null or empty list counts as zero rows.
        if(soundList != null && soundList.size() != 0) return soundList.size();;
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if(soundList != null && soundList.size() != 0) return soundList.get(position);
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.soundlistview_gridview_item,
                    null);
            viewHolder.ll_chatcontent=(TouchLinearLayout) convertView.findViewById(R.id.ll_chatcontent);
            viewHolder.iv_chataudio=(ImageView) convertView.findViewById(R.id.iv_chataudio);
            viewHolder.sendTime = (TextView) convertView.findViewById(R.id.duration);
            // Records the position the holder was inflated for; it is not updated when the view is
            // recycled for another row, so equals and toString keep that first value.
            viewHolder.position = position;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //tag--used 初始化
        preferences = mContext.getSharedPreferences("user", Context.MODE_PRIVATE);
        String strIP  = preferences.getString("ServerAddressIp", "");
        String serverAddressPort = preferences.getString("ServerAddressPort", "");
        // Recycled views keep the previous row's width, tag, click listener and intercept flag, so
        // all are cleared first; otherwise a reused bubble could still play a clip bound to an
        // earlier row.
        LinearLayout.LayoutParams layoutparamst = (LinearLayout.LayoutParams) viewHolder.ll_chatcontent.getLayoutParams();
        layoutparamst.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        viewHolder.ll_chatcontent.setTag(null);
        viewHolder.ll_chatcontent.setOnClickListener(null);
        viewHolder.ll_chatcontent.setInterceptTouchEventValue(false);
        ImageView ivaudio= (ImageView) viewHolder.ll_chatcontent.findViewById(R.id.iv_chataudio);
        ivaudio.setOnClickListener(null);


        if(soundList != null && soundList.size() > 0) {
            final SoundPath sp = soundList.get(position);
            final int duration = sp.getDuration();
            String path = sp.getSoundPath();
            // Only rows with data become touch-intercepting bubbles; their click listener is
            // attached later, by the loader callback.
            viewHolder.ll_chatcontent.setInterceptTouchEventValue(true);
            viewHolder.iv_chataudio.setImageResource(R.drawable.chatto_voice_playing1);
            String url = "http://" + strIP + ":" + serverAddressPort + "/WebService/" + path;
            // The current time in milliseconds is stored on the bubble as its tag and passed to
            // the loader as its first argument, together with the same bubble.
            String timetemp = String.valueOf(new Date().getTime());
            viewHolder.ll_chatcontent.setTag(timetemp);//当前时间
            //创建缓存路径
            String pPath = CommonUtil.getRootFilePath();
            String fileDir = pPath + "/iboss/cache";
            File file = new File(fileDir);
            if (!file.exists()) {
                file.mkdirs();
            }
            // The file name depends only on the server path, so a given clip always maps to the
            // same file under iboss/cache.
            String md5 = Md5Utils.encode(path);
            String soundName = md5 + ".aac";
            File soundFile = new File(file.getAbsolutePath(), soundName);

            // An empty file is created if missing, so the file normally exists before any
            // download; a failed create is only logged.
            if (!soundFile.exists()) {
                try {
                    soundFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            String localpath1 = soundFile.getAbsolutePath();
            // The bubble becomes clickable only once the loader calls onAudioLoad, whatever its
            // succeed flag; the string handed back as url is what playMusic uses as the data
            // source.
            mImageLoader.downloadAudioFile(timetemp, url, viewHolder.ll_chatcontent, localpath1, soundName, position, false, new ImageLoader.OnAudioLoadListener() {
                @Override
                public void onAudioLoad(boolean succeed, View view, String url, Integer position, boolean fileExists) {
                    ImageView imageView = (ImageView) view.findViewById(R.id.iv_chataudio);
                    imageView.setVisibility(View.VISIBLE);
                    final  String absolutepath = url;

                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            playMusic(absolutepath,v,touchlist,flaglist);
                        }
                    });
                }

                @Override
                public void onError(Integer position) {

                }


            });
            // An int turned into text is never empty, so this branch runs for every row with data.
            if (!TextUtils.isEmpty(duration + "")) {
                String time = duration + "";
                time = time + "″";
                viewHolder.sendTime.setText(time);
                DisplayMetrics displayMetrics = new DisplayMetrics();
                ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

                int pxwidth = displayMetrics.widthPixels;
                LinearLayout.LayoutParams layoutparams= (LinearLayout.LayoutParams) viewHolder.ll_chatcontent.getLayoutParams();
                // Width grows linearly with seconds, from 100 px at zero to pxwidth - 100 at 60 s.
                // For a 1080 px screen and 30 s: 30 * (880 / 60) + 100 = 540 px. Clips longer than
                // 60 s get a bubble wider than the screen.
                layoutparams.width= (int) (duration*((pxwidth-200.0)/60))+100;
                viewHolder.ll_chatcontent.setLayoutParams(layoutparams);
            }
        }

        return convertView;
    }
    /**
     * Stops any current clip and returns every bubble played so far to the still icon. Then it
     * prepares the new source synchronously, plays it and animates the clicked bubble until
     * completion. Any exception is logged and shown as a short message.
     */
    private void playMusic(String name, final View v, List<TouchLinearLayout> touchlist, List<Boolean> flaglist) {

        try {


            // Icons are restored here only while a clip is still playing; after a clip ends, the
            // completion listener has already restored its bubble.
            if (mMediaPlayer.isPlaying() ) {
                mMediaPlayer.stop();
                animationDrawable.stop();
                for (int i=0;i<touchlist.size();i++) {
                    ImageView imageViewlast=(ImageView) touchlist.get(i).findViewById(R.id.iv_chataudio);
                    imageViewlast.setImageResource(R.drawable.chatto_voice_playing1);

                }
            }
            mMediaPlayer.reset();//把各项参数恢复到初始状态
            mMediaPlayer.setDataSource(name);
            mMediaPlayer.prepare(); //进行缓冲
            mMediaPlayer.start();//开始播放
            // The clicked view is the TouchLinearLayout bubble; storing it once lets a later
            // interruption restore its icon.
            if (!touchlist.contains(v)) {
                touchlist.add((TouchLinearLayout) v);
            }
            final ImageView audioIcon;
            audioIcon= (ImageView) v.findViewById(R.id.iv_chataudio);
            audioIcon.setImageResource(R.drawable.animation_left_list);
            animationDrawable = (AnimationDrawable) audioIcon.getDrawable();
            animationDrawable.start();
            // Replaces the listener set by the previous call, so only the latest bubble is
            // restored on completion.
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    animationDrawable.stop();
                    audioIcon.setImageResource(R.drawable.chatto_voice_playing1);




                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext, "语音播放失败", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Holds one row's views. equals compares the decimal text of position with o.toString(), so a
     * holder at position 3 equals the Integer 3 or the string "3".
     */
    class ViewHolder {
        public ImageView iv_chataudio;
        public TextView sendTime;
        public Integer position;
        public TouchLinearLayout ll_chatcontent;
        @Override
        public boolean equals(Object o) {
            boolean flag = false;
            if (position==null||o==null){
                flag = false;
            }else if (String.valueOf(position).equals(o.toString())){
                flag = true;
            }
            return flag;
        }

        @Override
        public String toString() {
            String value = "";
            if (position==null){
                value = "";
            }else {
                value = String.valueOf(position);
            }
            return value;
        }
    }
}
