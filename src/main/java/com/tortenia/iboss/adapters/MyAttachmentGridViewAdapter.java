/*
 * Displays the images in the static list Bimp.tempAttachmentSelectBitmap as grid cells, one
 * ImageItem per cell. getView binds either a recycled view whose tag holds a ViewHolder or a newly
 * inflated gv_item_pic layout, and both paths run the same binding steps. Items flagged "local"
 * are decoded from their file path through ViewUtil.Compress. Items flagged "remote" go to
 * ImageLoader, with a progress bar shown until its callback runs. Deleting a cell edits the shared
 * list in place and calls notifyDataSetChanged, so the grid re-reads getCount and rebinds the
 * visible cells.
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
import com.tortenia.iboss.activity.photo.AttachmentGalleryActivity;
import com.tortenia.iboss.adapter.ImageLoader;
import com.tortenia.iboss.photo.util.Bimp;
import com.tortenia.iboss.photo.util.ImageItem;
import com.tortenia.iboss.utils.ViewUtil;

import java.util.Date;

public class MyAttachmentGridViewAdapter extends BaseAdapter {
	private Context context;
	private boolean isShowDelete;
	private ImageLoader mImageLoader;

	/**
	 * Setting the flag alone leaves cells already drawn unchanged; notifyDataSetChanged makes the
	 * grid call getView again, so every delete button picks up the new visibility.
	 */
	public void setIsShowDelete(boolean isShowDelete) {
		this.isShowDelete = isShowDelete;
		this.notifyDataSetChanged();
	}

	public MyAttachmentGridViewAdapter(Context context) {
		this.context = context;
		this.mImageLoader = ImageLoader.getInstance(context);
	}

	/**
	 * Both branches give the list size: a list of 9 items returns 9 from the second branch, any
	 * other size is returned directly, and an empty list yields no cells.
	 */
	public int getCount() {
		if (Bimp.tempAttachmentSelectBitmap.size() != 9) {
			return Bimp.tempAttachmentSelectBitmap.size();
		} else {
			return 9;
		}
	}

	public Object getItem(int position) {
		return Bimp.tempAttachmentSelectBitmap.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * The listeners below capture the position this cell was bound with; after a delete, the
	 * rebind replaces them with listeners that hold the new positions.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView != null) {
			// A recycled view without a ViewHolder tag falls through to the inflate path below.
			ViewHolder tagHolder = (ViewHolder) convertView.getTag();
			if (tagHolder != null) {
				viewHolder = (ViewHolder) convertView.getTag();
				viewHolder.deleteView.setVisibility(isShowDelete ? View.VISIBLE : View.GONE);

				final ImageItem imageitem = Bimp.tempAttachmentSelectBitmap.get(position);
				final String path = imageitem.getImagePath();
				// An item whose flag is neither "local" nor "remote" gets no new image, so a
				// recycled button keeps the picture from its previous binding.
				if (imageitem.getFlag().equals("local"))
				{
					Bitmap bm = ViewUtil.Compress(path,40000);
					viewHolder.imgbtButton.setImageBitmap(bm);
				}
				else if (imageitem.getFlag().equals("remote"))
				{
					viewHolder.progressBar.setIndeterminate(false);
					viewHolder.progressBar.setVisibility(View.VISIBLE);
					// Clearing the recycled button keeps the previous item's picture from showing
					// while the remote image loads.
					viewHolder.imgbtButton.setImageDrawable(null);
					String serverPath =imageitem.getServepath();
					// The current time in milliseconds, as a string, is both set as the button's
					// tag and passed to displayImage in the same call.
					String timestamp = String.valueOf(new Date().getTime());
					viewHolder.imgbtButton.setTag(timestamp);
					final ViewHolder holder = viewHolder;
					mImageLoader.displayImage(0, null, context, null, null, null, null, serverPath, timestamp, serverPath, viewHolder.imgbtButton, false, position, path, new ImageLoader.OnImageLoadListener() {

						public void onImageLoad(int t, View view, Integer id, String url, Bitmap bitmap) {
							holder.progressBar.setVisibility(View.GONE);
							// A null bitmap shows the default_img drawable instead; success and
							// failure both hide the progress bar first.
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

				// Returning false leaves the long press unconsumed.
				viewHolder.imgbtButton.setOnLongClickListener(new View.OnLongClickListener() {

					public boolean onLongClick(View v) {
						return false;
					}

				});
				viewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// Removal by index shifts every later item down one place;
						// notifyDataSetChanged then makes getCount and getView see the shorter
						// list.
						Bimp.tempAttachmentSelectBitmap.remove(position);
						System.gc();
						notifyDataSetChanged();
					}
				});
				viewHolder.imgbtButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// The gallery gets a fixed "position" of 1 and the tapped index under
						// "ID".
						Intent intent = new Intent(context, AttachmentGalleryActivity.class);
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
		// Reached when convertView is null or has no ViewHolder tag; storing the holder as the tag
		// lets later calls reuse the children without findViewById.
		viewHolder = new ViewHolder();
		convertView = View.inflate(context, R.layout.gv_item_pic, null);
		viewHolder.imgbtButton = (ImageButton) convertView.findViewById(R.id.pic);
		viewHolder.deleteView = (ImageButton) convertView.findViewById(R.id.delete);
		viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.ProgressBar);
		convertView.setTag(viewHolder);

		viewHolder.deleteView.setVisibility(isShowDelete ? View.VISIBLE : View.GONE);

		final ImageItem imageitem = Bimp.tempAttachmentSelectBitmap.get(position);
		final String path = imageitem.getImagePath();
		// Same binding as the recycled path, except that the remote branch does not clear the
		// button, because this cell has shown no earlier item.
		if (imageitem.getFlag().equals("local"))
		{
			Bitmap bm = ViewUtil.Compress(path,40000);
			viewHolder.imgbtButton.setImageBitmap(bm);
		}
		else if (imageitem.getFlag().equals("remote"))
		{
			viewHolder.progressBar.setIndeterminate(false);
			viewHolder.progressBar.setVisibility(View.VISIBLE);
			String serverPath =imageitem.getServepath();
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
				Bimp.tempAttachmentSelectBitmap.remove(position);
				System.gc();
				notifyDataSetChanged();
			}
		});
		viewHolder.imgbtButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(context, AttachmentGalleryActivity.class);
				Bundle b = new Bundle();
				b.putInt("position", 1);
				b.putInt("ID", position);
				intent.putExtras(b);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	class ViewHolder {
		ImageButton imgbtButton;
		ImageButton deleteView;
		ProgressBar progressBar;
	}
}
