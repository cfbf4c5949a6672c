/*
 * Pages through pictures one full-screen ImageView at a time. initContentView fixes paths once:
 * the EXTRA_IMAGE_PATHS array if it is given, otherwise one path per ImageItem from selected().
 * That is the server path for "remote" items and the local path for the rest. Paths starting with
 * "http" load through Glide, and others are decoded from the file through ViewUtil.Compress. The
 * counter follows the page, starting at the "ID" extra.
 */
package com.tortenia.iboss.activity.photo;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseActivity;
import com.tortenia.iboss.photo.util.Bimp;
import com.tortenia.iboss.photo.util.ImageItem;
import com.tortenia.iboss.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Looks through pictures one by one, starting at the extra "ID": the pictures picked so far
 * (Bimp), or those handed in as EXTRA_IMAGE_PATHS (files on the phone or addresses on the server).
 */
public class GalleryActivity extends IBossBaseActivity {

	public static final String EXTRA_IMAGE_PATHS = "imagePaths";

	/** Pixels of a picture as shown. */
	private static final int SHOW_PIXELS = 1024 * 1024;

	private TextView tvBack;
	private TextView tvIndex;
	private ViewPager vpPictures;
	private final List<String> paths = new ArrayList<String>();

	@Override
	protected void initContentView() {
		setContentView(R.layout.plugin_camera_gallery);
		// A handed array takes precedence; selected() is read only when none is present.
		String[] handed = getIntent().getStringArrayExtra(EXTRA_IMAGE_PATHS);
		if (handed != null) {
			for (String path : handed) {
				paths.add(path);
			}
		} else {
			for (ImageItem item : selected()) {
				// An item flagged "remote" contributes getServepath(); any other flag contributes
				// getImagePath().
				paths.add("remote".equals(item.getFlag()) ? item.getServepath() : item.getImagePath());
			}
		}
	}

	@Override
	protected void findViewById() {
		tvBack = (TextView) findViewById(R.id.gallery_back);
		tvIndex = (TextView) findViewById(R.id.gallery_index);
		vpPictures = (ViewPager) findViewById(R.id.gallery_pager);
		vpPictures.setAdapter(new PicturePagerAdapter());
		vpPictures.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showIndex(position);
			}
		});
		int start = getIntent().getIntExtra("ID", 0);
		// A negative or too large ID falls back to the first picture; for example, ID 5 with 3
		// paths starts at 0.
		if (start < 0 || start >= paths.size()) {
			start = 0;
		}
		vpPictures.setCurrentItem(start);
		showIndex(start);
	}

	@Override
	protected void setOnclick() {
		tvBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void setTitleBar() {
	}

	private void showIndex(int position) {
		// The counter is 1-based, so position 0 of 3 reads "1/3"; an empty list shows the no_photo
		// text instead.
		tvIndex.setText(paths.isEmpty() ? getString(R.string.no_photo) : (position + 1) + "/" + paths.size());
	}

	private class PicturePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return paths.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the ImageView itself as the key, so a page matches its
			// object by identity.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = new ImageView(GalleryActivity.this);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			String path = paths.get(position);
			// Only the "http" prefix decides how a path loads; a null path leaves the page blank.
			if (path != null && path.startsWith("http")) {
				Glide.with(GalleryActivity.this).load(path).into(imageView);
			} else if (path != null) {
				imageView.setImageBitmap(ViewUtil.Compress(path, SHOW_PIXELS));
			}
			container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removing the view on destroy keeps in the container only the pages the ViewPager
			// still holds.
			container.removeView((View) object);
		}
	}

	/**
	 * The picked pictures looked through when none are handed in.
	 */
	protected List<ImageItem> selected() {
		// Subclasses return another list to page through it instead.
		return Bimp.tempSelectBitmap;
	}
}
