/*
 * Pages through a fixed list of prebuilt photo views, one per PhotoBean, each showing a page
 * counter and a checkbox that marks the photo as selected. Checking or unchecking a page updates
 * its bean and keeps the select-all checkbox on the hosting PhotoActivity in step. imageViews and
 * imageList are matched by index, and getCount uses imageViews, so both lists need the same
 * length.
 */
package com.tortenia.iboss.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.salesorder.PhotoActivity;
import com.tortenia.iboss.model.PhotoBean;

import java.util.List;

public class PhotoPagerAdapter extends PagerAdapter {

    private Handler mHandler;
    private HandlerThread thread;
    private List<View> imageViews;
    private String string;
    private List<PhotoBean> imageList;
    private Context context;

    private ImageView imageView;


    /**
     * context must be a PhotoActivity, since the checkbox listener casts it to reach btnCheckall.
     */
    public PhotoPagerAdapter(List<View> imageViews,
                             final List<PhotoBean> imageList, Context context) {
        this.imageViews = imageViews;
        this.context = context;
        this.imageList = imageList;
    }

    @Override
    public int getCount() {
        return imageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Left empty, so pages stay attached to the container; instantiateItem therefore detaches a
     * view from any parent before adding it again.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }

    /**
     * Reuses the prebuilt view for this position; the page label is 1-based, e.g. position 0 of 5
     * photos shows 1/5.
     */
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = imageViews.get(position);
        ViewParent vp = view.getParent();
        if (vp != null) {
            ViewGroup parent = (ViewGroup) vp;
            parent.removeView(view);
        }
        final PhotoBean item = imageList.get(position);
        ImageView imgView = (ImageView) view.findViewById(R.id.viewpager_img);
        TextView pageNoTxt = (TextView) view.findViewById(R.id.pageNoTxt);
        pageNoTxt.setText((position + 1) + "/" + imageList.size());
        CheckBox imgCheck = (CheckBox) view.findViewById(R.id.imgCheck);
        imgCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                item.setCheckFlag(isChecked);
                imageList.set(position, item);
                // "select all" stays checked only while every photo is checked
                boolean checkflag = false;
                // Stops at the first unchecked photo, e.g. flags true, false, true leave checkflag
                // false; an empty list also leaves it false.
                for (int i = 0; i < imageList.size(); i++) {
                    checkflag = imageList.get(i).isCheckFlag();
                    if (!checkflag) {
                        break;
                    }
                }
                if (checkflag) {

                    ((PhotoActivity) context).btnCheckall.setChecked(true);
                } else {

                    ((PhotoActivity) context).btnCheckall.setChecked(false);
                }
            }
        });

        // Runs after the listener is attached, so if this changes the checkbox state the listener
        // fires and recomputes select-all.
        imgCheck.setChecked(item.isCheckFlag());
        container.addView(view);
        return view;

    }

    /**
     * POSITION_NONE makes the ViewPager treat every page as changed on notifyDataSetChanged and
     * instantiate them all again.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * View-based overload; removes the stored view for the position from the container, which must
     * be a ViewPager for the cast to succeed.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        View view = imageViews.get(position);

        if (view != null) {
            ((ViewPager) container).removeView(view);
        }

    }


}
