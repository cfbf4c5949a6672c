package com.tortenia.iboss.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.photo.util.ImageItem;

import java.util.List;

/**
 * 跟进拍照/相册图片的gridview适配器，长按时显示删除按钮
 */
public class FollowGrideViewAdapter extends BaseAdapter {
	private Context mContext;
	private List<ImageItem> mList;
	private boolean isShowDelete;

	public FollowGrideViewAdapter(Context context, List<ImageItem> list) {
		this.mContext = context;
		this.mList = list;
	}

	public void setIsShowDelete(boolean isShowDelete) {
		this.isShowDelete = isShowDelete;
		notifyDataSetChanged();
	}

	//长按时图片抖动
	public void shakeAnimation(View view) {
		if (view == null) {
			return;
		}
		RotateAnimation shake = new RotateAnimation(-3, 3, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		shake.setDuration(80);
		shake.setRepeatCount(5);
		shake.setRepeatMode(Animation.REVERSE);
		view.startAnimation(shake);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.follow_grid_pic_item, null);
			holder = new ViewHolder();
			holder.ivPicture = (ImageView) convertView.findViewById(R.id.iv_follow_grid_pic);
			holder.ibDelete = (ImageButton) convertView.findViewById(R.id.ib_follow_grid_delete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 4;
		holder.ivPicture.setImageBitmap(BitmapFactory.decodeFile(mList.get(position).getImagePath(), options));
		holder.ibDelete.setVisibility(isShowDelete ? View.VISIBLE : View.GONE);
		holder.ibDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mList.remove(position);
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	class ViewHolder {
		ImageView ivPicture;
		ImageButton ibDelete;
	}
}
