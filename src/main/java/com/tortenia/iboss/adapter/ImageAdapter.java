/*
 * Shows the images picked for a new log entry and lets the user remove them. setIsShowDelete
 * switches every row between normal and delete mode by rebinding the list; in delete mode each row
 * shows a delete button, and shakeAnimation, called by the caller on a view, makes it wobble until
 * delete mode ends. Clicking delete removes the entry from the caller's own list and refreshes the
 * grid.
 */
package com.tortenia.iboss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.photo.util.ImageItem;
import com.tortenia.iboss.utils.ViewUtil;

import java.util.List;

/**
 * 新增日志里选好的图片；长按后每张显示删除按钮并晃动，点删除从列表去掉
 */
public class ImageAdapter extends BaseAdapter {
	/** 缩略图的像素数 */
	private static final int THUMB_PIXELS = 40000;
	private Context context;
	private List<ImageItem> list;
	/**
	 * Shared mode flag read by both getView and shakeAnimation; false until the caller turns it
	 * on.
	 */
	private boolean isShowDelete = false;

	public ImageAdapter(Context context, List<ImageItem> list) {
		this.context = context;
		this.list = list;
	}

	public void setIsShowDelete(boolean isShowDelete) {
		this.isShowDelete = isShowDelete;
		// Rebinding all visible rows is what makes every delete button appear or disappear at
		// once.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_log_add_image, null);
		}
		ImageView ivPicture = (ImageView) convertView.findViewById(R.id.iv_log_add_image);
		ImageView ivDelete = (ImageView) convertView.findViewById(R.id.iv_log_add_image_delete);
		// The thumbnail is built from the file path on each bind, bounded by THUMB_PIXELS.
		ivPicture.setImageBitmap(ViewUtil.Compress(list.get(position).getImagePath(), THUMB_PIXELS));
		ivDelete.setVisibility(isShowDelete ? View.VISIBLE : View.GONE);
		// A new listener is set on each bind so the captured position matches the entry now shown
		// in this recycled row.
		ivDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This removes from the list the caller passed in, so the caller sees the change;
				// later entries shift down one index and the rebind updates their rows.
				list.remove(position);
				notifyDataSetChanged();
			}
		});
		// A recycled row may still carry the shake from delete mode, so it is stopped whenever
		// delete mode is off.
		if (!isShowDelete) {
			convertView.clearAnimation();
		}
		return convertView;
	}

	/** 删除状态下让图片左右晃动，退出删除状态时停下 */
	public void shakeAnimation(View view) {
		if (!isShowDelete) {
			view.clearAnimation();
			return;
		}
		// Rotates between -2 and 2 degrees around the view's center, 80 ms each way, reversing
		// forever, which gives one full wobble every 160 ms until clearAnimation is called.
		RotateAnimation rotate = new RotateAnimation(-2, 2, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotate.setDuration(80);
		rotate.setRepeatMode(Animation.REVERSE);
		rotate.setRepeatCount(Animation.INFINITE);
		view.startAnimation(rotate);
	}
}
