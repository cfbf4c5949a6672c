/*
 * Fills a grid with one image cell per ImagePath, loading each entry's server path with Glide into
 * a recycled ImageView and falling back to a default drawable. The caller's list is held by
 * reference, and getCount and getItem treat a null list the same as an empty one. Each cell's
 * views are found once and cached in a ViewHolder stored on the cell's tag, then reused on later
 * binds.
 */
package com.tortenia.iboss.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.tortenia.iboss.R;
import com.tortenia.iboss.model.ImagePath;

import java.util.List;

@SuppressWarnings("rawtypes")
public class MyLogGridViewAdapter extends BaseAdapter {
    private Context mContext;
    private List<ImagePath> mList;
    private ImageLoader mImageLoader;

    private LayoutInflater inflater;

    public MyLogGridViewAdapter(Context context, List<ImagePath> list, String currentName) {
        super();
        this.mContext = context;
        this.mList = list;
        this.mImageLoader = ImageLoader.getInstance(mContext);
        this.inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // A null or empty list both give zero cells, so the grid shows nothing instead of failing
        // on the missing list.
        int size = 0;
        if (mList != null && mList.size() != 0) {
            size = mList.size();
        }
        return size;
    }

    @Override
    public Object getItem(int position) {
        // Only the empty-list case returns null; a position past the end of a non-empty list still
        // throws from List.get.
        if (mList != null && mList.size() != 0) {
            return mList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell is inflated and its views cached in the holder only when the grid offers no
        // recycled view; otherwise the holder comes back from the tag.
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.listview_gridview_item, null);
            viewHolder.mImageView = (ImageView) convertView.findViewById(R.id.imageView_gridView);
            viewHolder.progress = (ProgressBar) convertView.findViewById(R.id.ProgressBar);
            viewHolder.position = position;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The default image is set as the background, so it shows behind whatever Glide later
        // draws as the image.
        viewHolder.mImageView.setBackgroundResource(R.drawable.default_img);
        String imgUrl;
        if (mList != null && mList.size() > 0) {
            // 从服务端获取图片
            ImagePath imagePath = mList.get(position);
            imgUrl = imagePath.getServerPath();
            // Glide shows the placeholder until the load finishes, and loading into a recycled
            // ImageView replaces the request that view had for its earlier row.
            Glide.with(mContext).load(imgUrl).placeholder(R.drawable.default_img).into(viewHolder.mImageView);
        } else {
            viewHolder.mImageView
                    .setImageDrawable(mContext.getResources().getDrawable(R.drawable.default_img));
        }

        return convertView;
    }


    class ViewHolder {
        ImageView mImageView;
        ProgressBar progress;
        public Integer position;


        /**
         * Compares this holder's position, as decimal text, with o.toString(). For example, a
         * holder at position 3 equals another holder at 3, the Integer 3 or the string "3". A null
         * position or null argument is never equal.
         */
        @Override
        public boolean equals(Object o) {
            boolean result = false;
            if (this.position != null && o != null) {
                String comparestr = String.valueOf(this.position);
                String comparetostr = o.toString();

                if (comparestr.equals(comparetostr)) {
                    result = true;
                }
            }
            return result;
        }

        @Override
        public String toString() {
            String result = "";
            if (this.position != null) {
                result = String.valueOf(this.position);
            }
            return result;
        }
    }
}
