/*
 * Fills a grid with one image cell per ImagePath, loading each cell's server path through Glide.
 * The default_img drawable serves as both placeholder and error image. The list arrives later
 * through setmList and may be null, in which case the grid shows no cells.
 */
package com.tortenia.iboss.adapter;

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

public class GridViewAdapter extends BaseAdapter {
    private Context mContext;
    private List<ImagePath> mList;

    private LayoutInflater inflater; // 视图容器

    public GridViewAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    public List<ImagePath> getmList() {
        return mList;
    }

    /**
     * Only replaces the reference; it does not call notifyDataSetChanged itself.
     */
    public void setmList(List<ImagePath> mList) {
        this.mList = mList;
    }

    @Override
    public int getCount() {
        // A null or empty list counts as zero cells.
        if(mList != null && mList.size() != 0) return mList.size();;
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if(mList != null && mList.size() != 0) return mList.get(position);
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.listview_gridview_item,
                    null);
            viewHolder.mImageView = (ImageView) convertView.findViewById(R.id.imageView_gridView);
            // Set only when the cell is first inflated; recycled views keep this first value.
            viewHolder.position = position;
            viewHolder.progressBar = (ProgressBar) convertView
                    .findViewById(R.id.ProgressBar);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Any exception while binding is swallowed, and the cell is returned without a new load.
        try {
            if(mList != null && mList.size() > 0) {

                ImagePath imgpath = mList.get(position);
                final String serverPath = imgpath.getServerPath();
                // Glide binds the request to the ImageView, so the request from the view's earlier
                // row is replaced by this one.
                Glide.with(mContext).load(serverPath).placeholder(R.drawable.default_img).error(R.drawable.default_img).into(viewHolder.mImageView);
            }
        }catch (Exception e ){

        }


        return convertView;

    }



    /**
     * equals holds when o.toString() matches the decimal text of position; with a null position it
     * is always false.
     */
    class ViewHolder {
        ImageView mImageView;
        ProgressBar progressBar;
        public Integer position;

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
