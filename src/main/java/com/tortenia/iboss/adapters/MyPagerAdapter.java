/*
 * Pages through a fixed list of prebuilt views and pairs each one with the ImagePath at the same
 * index, so imageList needs at least as many entries as the view list. instantiateItem reuses the
 * stored view and wires its image tap, page label and checkbox before adding it to the pager. Each
 * checkbox writes its state into its ImagePath. It also sets the check-all box of the
 * DigitalInvoiceActivity passed in as context.
 */
package com.tortenia.iboss.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.salesorder.DigitalInvoiceActivity;
import com.tortenia.iboss.model.ImagePath;
import com.tortenia.iboss.utils.ViewUtil;

import java.util.List;

public class MyPagerAdapter extends PagerAdapter {
	private List<View> imageViews;
	private Context context;
	private List<ImagePath> imageList;

	public MyPagerAdapter(List<View> list, List<ImagePath> imageList, Context context) {
		this.imageViews = list;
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

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager recreate every page after notifyDataSetChanged, which
		// rebinds the labels and checkboxes.
		return POSITION_NONE;
	}

	/**
	 * Nothing is removed here. instantiateItem instead detaches a view from its old parent before
	 * adding it, because Android refuses to add a view that already has a parent.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		View view = imageViews.get(position);
		ViewParent vp = view.getParent();
		if (vp != null) {
			ViewGroup parent = (ViewGroup) vp;
			parent.removeView(view);
		}
		final ImagePath item = imageList.get(position);

		ImageView image = (ImageView) view.findViewById(R.id.viewpager_img);
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ViewUtil.imageBrower(position, imageList, context);
			}
		});

		TextView pageNoTxt = (TextView) view.findViewById(R.id.pageNoTxt);
		// Integer addition runs before concatenation, so position 0 of 5 images reads "1/5".
		pageNoTxt.setText(position + 1 + "/" + imageList.size());

		CheckBox checkBox = (CheckBox) view.findViewById(R.id.imgCheck);
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				item.setCheckFlag(isChecked);
				imageList.set(position, item);
				// Ends true only if every item is checked: the loop stops at the first unchecked
				// one, and an empty list leaves it false.
				boolean checkflag = false;
				for(int i=0;i<imageList.size();i++)
				{
					checkflag = imageList.get(i).isCheckFlag();
					if (!checkflag)
					{
						break;
					}
				}
				if (checkflag)
				{
					((DigitalInvoiceActivity)(context)).btnCheckall.setChecked(true);
				}
				else
				{
					((DigitalInvoiceActivity)(context)).btnCheckall.setChecked(false);
				}
			}
		});
		// The listener is attached before this call, so a restored state that differs from the
		// box's current state also runs it and updates the check-all box.
		checkBox.setChecked(item.isCheckFlag());
		container.addView(view);
		return view;
	}
}
