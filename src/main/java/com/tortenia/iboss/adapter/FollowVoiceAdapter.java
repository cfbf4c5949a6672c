/*
 * Shows chat entries as left-side bubbles, each row with the entry's date. Entries with an aac
 * extension become voice bubbles with a duration label and a click that plays the file at the
 * entry's path. A long press on any row asks for confirmation, then removes that entry from the
 * list and refreshes. All rows share one MediaPlayer, one AnimationDrawable and the touchlist of
 * played bubbles. Starting any clip therefore stops the previous one and restores the earlier
 * bubbles' icons.
 */
package com.tortenia.iboss.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tortenia.iboss.R;
import com.tortenia.iboss.model.ChatMsgEntity;
import com.tortenia.iboss.view.TouchLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class FollowVoiceAdapter extends BaseAdapter {
    /**
     * One player for the whole adapter, so starting a clip from any row replaces the one playing;
     * it is reset before each new source.
     */
    public MediaPlayer mMediaPlayer = new MediaPlayer();
    public AnimationDrawable animationDrawable;
    ImageView tv;
    /**
     * Every bubble played so far, each added once and never removed; playMusic uses it to put all
     * of them back to the still icon.
     */
    List<TouchLinearLayout> touchlist = new ArrayList<>();
    /**
     * Overwritten by every getView call with the row being bound; the click listeners capture
     * their own values, not this field.
     */
    ChatMsgEntity entity = null;
    public ArrayList<Boolean> flaglist = new ArrayList<Boolean>();
    boolean flagnew;
    String pathname;
    private List<ChatMsgEntity> coll = new ArrayList<ChatMsgEntity>();
    private Context ctx;

    public FollowVoiceAdapter(Context context, List<ChatMsgEntity> coll,
                              ListView lv_comment) {
        ctx = context;
        // The caller's list is kept by reference, so a removal from the long-press dialog also
        // changes the caller's list.
        this.coll = coll;
    }

    public void setColl(List<ChatMsgEntity> coll) {
        this.coll = coll;
    }

    @Override
    public int getCount() {
        // No null check, so coll must be non-null before the list view asks for a count.
        return coll.size();
    }

    @Override
    public Object getItem(int position) {
        return coll.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Reports at least one view type, growing with the list size. getItemViewType is not
        // overridden, so every row still gets the BaseAdapter default type of 0.
        return Math.max(1, coll.size());
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        entity = coll.get(position);
        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(
                    R.layout.chatting_item_msg_text_left, null);
            viewHolder = new ViewHolder();
            viewHolder.tvSendTime = (TextView) convertView
                    .findViewById(R.id.tv_sendtime);
            viewHolder.tvContent = (TextView) convertView
                    .findViewById(R.id.tv_chatcontent);
            viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.ll_chatcontent = (TouchLinearLayout) convertView.findViewById(R.id.ll_chatcontent);
            viewHolder.iv_chataudio = (ImageView) convertView.findViewById(R.id.iv_chataudio);
            viewHolder.chattli = (LinearLayout) convertView.findViewById(R.id.chattlin);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        //tag--used
        viewHolder.tvContent.setTag(null);
        // Recycled views keep the previous row's tags, listeners and intercept flag, so they are
        // cleared first; otherwise a reused bubble could play another row's clip.
        viewHolder.ll_chatcontent.setTag(null);
        viewHolder.tvContent.setOnClickListener(null);
        viewHolder.ll_chatcontent.setOnClickListener(null);
        viewHolder.ll_chatcontent.setInterceptTouchEventValue(false);
        ImageView ivaudio= (ImageView) viewHolder.ll_chatcontent.findViewById(R.id.iv_chataudio);
        ivaudio.setOnClickListener(null);

        viewHolder.tvSendTime.setText(entity.getDate());

        // Content text and audio icon start hidden and the time label empty; only the aac branch
        // below shows the icon and time again.
        viewHolder.tvContent.setVisibility(View.GONE);
        viewHolder.iv_chataudio.setVisibility(View.GONE);
        // In this layout the bubble's parent is a RelativeLayout, so its params are cast to
        // RelativeLayout.LayoutParams; the width goes back to wrap_content for rows that are not
        // voice.
        RelativeLayout.LayoutParams layoutparamst = (RelativeLayout.LayoutParams) viewHolder.ll_chatcontent.getLayoutParams();
        layoutparamst.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        viewHolder.tvTime.setText("");
        //监听长按
        viewHolder.chattli.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new AlertDialog.Builder(ctx)
                        .setTitle("删除所选项")
                        .setMessage("是否要删除数据" + position)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // 删除数据
                                coll.remove(position);
                                notifyDataSetChanged();
                            }
                        })
                        .setNegativeButton("取消", null)
                        .create().show();
                // Returning false reports the long press as not consumed.
                return false;
            }
        });

        // The extension check ignores case, so "AAC" and "aac" both count as voice.
        if (!TextUtils.isEmpty(entity.getExtension())&& entity.getExtension().equalsIgnoreCase("aac")) {
            viewHolder.ll_chatcontent.setInterceptTouchEventValue(true);
            // Without a path, the bubble still intercepts touches but gets no click and no visible
            // icon.
            if (!TextUtils.isEmpty(entity.getPath())) {
                final String fname = entity.getPath();
                viewHolder.iv_chataudio.setImageResource(R.drawable.chatto_voice_playing1);
                viewHolder.ll_chatcontent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        playMusic(fname,v,touchlist,flaglist);
                    }
                });
                viewHolder.iv_chataudio.setVisibility(View.VISIBLE);



            }
            if (!TextUtils.isEmpty(entity.getTime())) {
                //layoutparams.width; 50秒对应200--100
                String time = entity.getTime() + "";
                time = time + "″";
                // Throws NumberFormatException, out of getView, if the time text is not a whole
                // number.
                int t=Integer.parseInt( entity.getTime());
                viewHolder.tvTime.setText(time);
                DisplayMetrics displayMetrics = new DisplayMetrics();
                ((Activity) ctx).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int pxwidth = displayMetrics.widthPixels;
                RelativeLayout.LayoutParams layoutparams= (RelativeLayout.LayoutParams) viewHolder.ll_chatcontent.getLayoutParams();
                // For a 1080 px screen and 10 s: 10 * (880 / 50) + 100 = 276 px. At 50 s the width
                // reaches 980, which is pxwidth - 100.
                layoutparams.width= (int) (t*((pxwidth-200.0)/50))+100;
                layoutparams.height=RelativeLayout.LayoutParams.WRAP_CONTENT;
                viewHolder.ll_chatcontent.setLayoutParams(layoutparams);
            }
        }

        return convertView;
    }

    /**
     * Stops the current clip, resets every bubble played so far to the still icon, prepares and
     * starts the new file, and animates the clicked bubble until completion. Errors are logged
     * and shown as a short message.
     */
    private void playMusic(String name, final View v, List<TouchLinearLayout> touchlist, List<Boolean> flaglist) {

        try {


            // Icons are restored here only while a clip is still playing; after a clip ends, the
            // completion listener has already reset its bubble.
            if (mMediaPlayer.isPlaying() ) {
                mMediaPlayer.stop();
                // animationDrawable still refers to the previous bubble's animation, set by the
                // earlier call that started this playback.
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
            // The clicked view is the TouchLinearLayout bubble; storing it once lets later
            // interruptions restore its icon.
            if (!touchlist.contains(v)) {
                touchlist.add((TouchLinearLayout) v);
            }
            final ImageView audioIcon;
            audioIcon= (ImageView) v.findViewById(R.id.iv_chataudio);
            audioIcon.setImageResource(R.drawable.animation_left_list);
            // The animation-list resource is read back from the icon so it can be started now and
            // stopped on completion.
            animationDrawable = (AnimationDrawable) audioIcon.getDrawable();
            animationDrawable.start();
            // Replaces the previous call's listener, so completion restores only the bubble
            // started last.
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    animationDrawable.stop();
                    audioIcon.setImageResource(R.drawable.chatto_voice_playing1);




                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(ctx, "语音播放失败", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * position and imgUserHead are never assigned in this adapter. position therefore stays null,
     * equals always returns false and toString returns an empty string.
     */
    class ViewHolder {
        public TextView tvSendTime;
        public TextView tvContent;
        public TextView tvTime;
        public ImageView imgUserHead;
        public ImageView iv_chataudio;
        public Integer position;
        public LinearLayout chattli;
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
