/*
 * Backs a grid of the images in the static list Bimp.tempSelectBitmap, reading and deleting
 * entries of that list directly instead of keeping its own copy. getView either rebinds a recycled
 * cell whose tag already holds a ViewHolder, or inflates gv_item_pic and builds a holder. It then
 * applies one binding: "local" items are decoded from their path with ViewUtil.Compress, and
 * "remote" items are loaded through ImageLoader behind a progress bar. Tapping a picture opens
 * GalleryActivity at that index, and the delete button removes the entry and refreshes the grid.
 */
package com.tortenia.iboss.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.photo.GalleryActivity;
import com.tortenia.iboss.adapter.ImageLoader;
import com.tortenia.iboss.photo.util.Bimp;
import com.tortenia.iboss.photo.util.ImageItem;
import com.tortenia.iboss.utils.ViewUtil;

import java.util.Date;

public class MyGridViewAdapter extends BaseAdapter {
	private Context context;
	private boolean isShowDelete;
	private ImageLoader mImageLoader;

	/**
	 * Rebinding through notifyDataSetChanged is what applies the new visibility to cells already
	 * on screen.
	 */
	public void setIsShowDelete(boolean isShowDelete) {
		this.isShowDelete = isShowDelete;
		this.notifyDataSetChanged();
	}

	public MyGridViewAdapter(Context context) {
		this.context = context;
		this.mImageLoader = ImageLoader.getInstance(context);
	}

	/**
	 * Returns the list size on both branches: 9 gives 9, 3 gives 3, and 0 gives an empty grid.
	 */
	public int getCount() {
		if (Bimp.tempSelectBitmap.size() != 9) {
			return Bimp.tempSelectBitmap.size();
		} else {
			return 9;
		}
	}

	public Object getItem(int position) {
		return Bimp.tempSelectBitmap.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * The click listeners capture this position, and each bind replaces them, so they match the
	 * cell's current index.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView != null) {
			ViewHolder tagHolder = (ViewHolder) convertView.getTag();
			if (tagHolder != null) {
				viewHolder = (ViewHolder) convertView.getTag();
				viewHolder.deleteView.setVisibility(isShowDelete ? View.VISIBLE : View.GONE);

				final ImageItem imageitem = Bimp.tempSelectBitmap.get(position);
				final String path = imageitem.getImagePath();
				// Only the flags "local" and "remote" set an image; any other flag leaves the
				// button as it was.
				if (imageitem.getFlag().equals("local"))
				{
					Bitmap bm = ViewUtil.Compress(path,40000);
					viewHolder.imgbtButton.setImageBitmap(bm);
				}
				else if (imageitem.getFlag().equals("remote"))
				{
					viewHolder.progressBar.setIndeterminate(false);
					viewHolder.progressBar.setVisibility(View.VISIBLE);
					// Emptying the button here stops a reused cell from briefly showing another
					// item's picture during the download.
					viewHolder.imgbtButton.setImageDrawable(null);
					String serverPath =imageitem.getServepath();
					// The same millisecond timestamp string goes into the button's tag and into
					// displayImage.
					String timestamp = String.valueOf(new Date().getTime());
					viewHolder.imgbtButton.setTag(timestamp);
					final ViewHolder holder = viewHolder;
					mImageLoader.displayImage(0, null, context, null, null, null, null, serverPath, timestamp, serverPath, viewHolder.imgbtButton, false, position, path, new ImageLoader.OnImageLoadListener() {

						// The loader hands back the view; a null bitmap falls back to default_img,
						// and the spinner is hidden in every outcome.
						public void onImageLoad(int t, View view, Integer id, String url, Bitmap bitmap) {
							holder.progressBar.setVisibility(View.GONE);
							if (view != null) {
								ImageView h = (ImageView) view;
								if (bitmap != null) {
									h.setImageBitmap(bitmap);
								} else {
									h.setImageDrawable(context.getResources().getDrawable(R.drawable.default_img));
								}
							}
						}

						// Only the spinner is hidden here, which leaves the button empty on a
						// reused cell.
						public void onError(Integer id) {

							holder.progressBar.setVisibility(View.GONE);
						}

					});
				}

				viewHolder.imgbtButton.setOnLongClickListener(new View.OnLongClickListener() {

					// False means this listener does not consume the long press.
					public boolean onLongClick(View v) {
						return false;
					}

				});
				viewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// Deletes by index from the shared list, so every later entry moves down
						// one; the grid then redraws from the shorter list.
						Bimp.tempSelectBitmap.remove(position);
						System.gc();
						notifyDataSetChanged();
					}
				});
				viewHolder.imgbtButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// "position" is always 1, and "ID" carries the tapped index.
						Intent intent = new Intent(context, GalleryActivity.class);
						Bundle b = new Bundle();
						b.putInt("position", 1);
						b.putInt("ID", position);
						intent.putExtras(b);
						context.startActivity(intent);
					}
				});
				return convertView;
			}
		}
		// New cells come here when convertView is null or carries no ViewHolder; the holder saved
		// as the tag lets later binds skip findViewById.
		viewHolder = new ViewHolder();
		convertView = View.inflate(context, R.layout.gv_item_pic, null);
		viewHolder.imgbtButton = (ImageButton) convertView.findViewById(R.id.pic);
		viewHolder.deleteView = (ImageButton) convertView.findViewById(R.id.delete);
		viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.ProgressBar);
		convertView.setTag(viewHolder);

		viewHolder.deleteView.setVisibility(isShowDelete ? View.VISIBLE : View.GONE);

		final ImageItem imageitem = Bimp.tempSelectBitmap.get(position);
		final String path = imageitem.getImagePath();
		if (imageitem.getFlag().equals("local")) {
			Bitmap bm = ViewUtil.Compress(path,40000);
            viewHolder.imgbtButton.setImageBitmap(bm);
		} else if (imageitem.getFlag().equals("remote")) {
			// Unlike the recycled path, the button is not emptied first, since a new cell has
			// shown no earlier item.
			viewHolder.progressBar.setIndeterminate(false);
			viewHolder.progressBar.setVisibility(View.VISIBLE);
			String serverPath = imageitem.getServepath();
			String timestamp = String.valueOf(new Date().getTime());
			viewHolder.imgbtButton.setTag(timestamp);
			final ViewHolder holder = viewHolder;
			mImageLoader.displayImage(0, null, context, null, null, null, null, serverPath, timestamp, serverPath, viewHolder.imgbtButton, false, position, path, new ImageLoader.OnImageLoadListener() {

				public void onImageLoad(int t, View view, Integer id, String url, Bitmap bitmap) {
					holder.progressBar.setVisibility(View.GONE);
					if (view != null) {
						ImageView h = (ImageView) view;
						if (bitmap != null) {
							h.setImageBitmap(bitmap);
						} else {
							h.setImageDrawable(context.getResources().getDrawable(R.drawable.default_img));
						}
					}
				}

				public void onError(Integer id) {

					holder.progressBar.setVisibility(View.GONE);
				}

			});
		}

		viewHolder.imgbtButton.setOnLongClickListener(new View.OnLongClickListener() {

			public boolean onLongClick(View v) {
				return false;
			}

		});
		viewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Bimp.tempSelectBitmap.remove(position);
				System.gc();
				notifyDataSetChanged();
			}
		});
		viewHolder.imgbtButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(context, GalleryActivity.class);
				Bundle b = new Bundle();
				b.putInt("position", 1);
				b.putInt("ID", position);
				intent.putExtras(b);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * Children of one gv_item_pic cell, looked up once at inflation.
	 */
	class ViewHolder {
		ImageButton imgbtButton;
		ImageButton deleteView;
		ProgressBar progressBar;
	}

}
