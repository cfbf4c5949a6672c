/*
 * Shows the chosen photos of a list of ImageItem in a grid, with a picture and a delete button in
 * each cell. setIsShowDelete flips one flag that all cells share and then rebinds them. The caller
 * runs shakeAnimation on a long-pressed view. A delete tap removes that cell's item from the same
 * list the caller passed in.
 */
package com.tortenia.iboss.adapter;

import java.util.List;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.photo.util.ImageItem;
import com.tortenia.iboss.utils.ViewUtil;

/**
 * 服务回执（安装、维修、售前登记）的图片列表：显示已选图片，长按后显示删除按钮
 */
public class ReceiptServicePhotoGridAdapter extends BaseAdapter {
	private Context context;
	private List<ImageItem> list;
	private boolean isShowDelete;

	public ReceiptServicePhotoGridAdapter(Context context, List<ImageItem> list) {
		this.context = context;
		this.list = list;
	}

	public void setIsShowDelete(boolean isShowDelete) {
		this.isShowDelete = isShowDelete;
		notifyDataSetChanged();
	}

	// 长按时抖动图片
	public void shakeAnimation(View view) {
		// Moves the view 10 pixels to the right and back, and CycleInterpolator(3) repeats the
		// swing three times within the 500 ms.
		Animation shake = new TranslateAnimation(0, 10, 0, 0);
		shake.setInterpolator(new CycleInterpolator(3));
		shake.setDuration(500);
		view.startAnimation(shake);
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
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.receipt_service_photo_item, null);
			holder = new ViewHolder();
			holder.pic = (ImageView) convertView.findViewById(R.id.pic);
			holder.delete = (ImageButton) convertView.findViewById(R.id.delete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The bitmap comes from ViewUtil.Compress, called with the item's path and 40000. When it
		// returns null, default_img is shown instead.
		Bitmap bm = ViewUtil.Compress(list.get(position).getImagePath(), 40000);
		if (bm != null) {
			holder.pic.setImageBitmap(bm);
		} else {
			holder.pic.setImageResource(R.drawable.default_img);
		}
		holder.delete.setVisibility(isShowDelete ? View.VISIBLE : View.GONE);
		holder.delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// position is the index captured when this cell was last bound. After the removal,
				// notifyDataSetChanged rebinds every cell, so each listener receives its new
				// index.
				list.remove(position);
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

	class ViewHolder {
		ImageView pic;
		ImageButton delete;
	}
}
