/*
 * Supplies a grid of image cells, one per ImagePath entry. Each getView reuses or inflates a cell
 * and resets it to a default drawable. It then passes the entry's server and local paths to the
 * ImageLoader obtained in the constructor. The load listener shows the returned bitmap, or the
 * default drawable when none arrives.
 */
package com.tortenia.iboss.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.model.ImagePath;

import java.util.Date;
import java.util.List;

public class DetailGridViewAdapter extends BaseAdapter {

	private Context mContext;
	private List<ImagePath> mList;
	private LayoutInflater inflater;

	private String imgPathArray;
	private ImageLoader mImageLoader;

	public DetailGridViewAdapter(Context mContext, List<ImagePath> list) {
		this.mContext = mContext;
		this.mList = list;
		// This loader instance serves every cell the adapter binds.
		mImageLoader=ImageLoader.getInstance(mContext);
		inflater = LayoutInflater.from(mContext);

		// 将本地图片路径拼接为逗号分隔的字符串
		if (mList.size()>0) {
			StringBuilder sb=new StringBuilder();
			for (ImagePath s : mList) {
				sb.append(s.getLocalPath());
				sb.append(",");
			}
			imgPathArray = sb.toString();
			imgPathArray=imgPathArray.substring(0, imgPathArray.length()-1);
		}
	}

	@Override
	public int getCount() {
		// A null or empty list yields a count of 0.
		return mList == null || mList.size() == 0 ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList == null || mList.size() == 0 ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A holder is created on every call, but a recycled view replaces it with the one from its
		// tag. The position field therefore keeps the value from when that view was first
		// inflated.
		ViewHolder viewHolder = new ViewHolder();
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listview_gridview_item,
					null);
			viewHolder.mImageView = (ImageView) convertView
					.findViewById(R.id.imageView_gridView);
			viewHolder.position = position;
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Resetting the background and clearing the drawable first means a recycled cell does not
		// keep showing the previous entry's image.
		viewHolder.mImageView.setBackgroundResource(R.drawable.default_img);
		viewHolder.mImageView.setImageDrawable(null);
		if (mList != null && mList.size() > 0) {
			ImagePath img=mList.get(position);
			final String serverPath=img.getServerPath();
			// The current time in milliseconds, as a string, tags the ImageView and is also passed
			// to displayImage.
			String timetemp = String.valueOf(new java.util.Date().getTime());
			// 用timetemp作为ImageView的标记
			viewHolder.mImageView.setTag(timetemp);
			String localpath = img.getLocalPath();
			mImageLoader.displayImage(0, null, mContext, null, null, null, null, 
					serverPath, timetemp,serverPath, viewHolder.mImageView, false,
					position, localpath, new ImageLoader.OnImageLoadListener() {
						@Override
						public void onImageLoad(int t, View view, Integer tag,
								String imagePath, Bitmap bitmap) {

							// A null view is ignored, and a null bitmap falls back to the default
							// drawable. onError does nothing.
							if (view != null) {
								ImageView imageView = (ImageView) view;
								if (bitmap != null) {
									imageView.setImageBitmap(bitmap);
								} else {
									imageView.setImageDrawable(mContext
											.getResources().getDrawable(
													R.drawable.default_img));
								}

							}

						}

						@Override
						public void onError(Integer tag) {
						}
					});
		} else {
			viewHolder.mImageView.setImageDrawable(mContext.getResources()
					.getDrawable(R.drawable.default_img));
		}
		return convertView;
	}

	class ViewHolder {
		public Integer position;
		ImageView mImageView;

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

		@Override
		public String toString() {
			return position == null ? "" : String.valueOf(position);
		}
	}

}
