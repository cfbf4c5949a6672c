/*
 * Shows up to nine images from an adapter in a three-column grid of square cells. setAdapter
 * rebuilds the child ImageViews, starts loading each image with Glide, and hides the whole view
 * when there are no images. onMeasure sizes the cells from the available width, and onLayout
 * places them row by row.
 */
package com.tortenia.iboss.viewscroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.tortenia.iboss.R;
import com.tortenia.iboss.adapter.NineGridViewAdapter;
import com.tortenia.iboss.model.ImagePath;

import java.util.List;

/**
 * 九宫格图片：最多九张，每行三张；点击一张时交给适配器的onImageItemClick
 */
public class NineGridView extends ViewGroup {
	private static final int MAX_SIZE = 9;
	private static final int COLUMNS = 3;
	private int gridSpacing;
	private NineGridViewAdapter mAdapter;

	public NineGridView(Context context) {
		this(context, null);
	}

	public NineGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A 3 dp gap between cells, rounded to pixels.
		gridSpacing = (int) (3 * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public void setAdapter(NineGridViewAdapter adapter) {
		mAdapter = adapter;
		// The old images are dropped on every call, so the view can be reused for another item.
		removeAllViews();
		final List<ImagePath> images = adapter.getImagePath();
		if (images == null || images.isEmpty()) {
			setVisibility(View.GONE);
			return;
		}
		setVisibility(View.VISIBLE);
		// Images past the ninth are not shown, but a click still passes the adapter's full list.
		int count = Math.min(images.size(), MAX_SIZE);
		for (int i = 0; i < count; i++) {
			ImageView imageView = adapter.generateImageView(getContext());
			// A final copy, so each click listener reports its own index.
			final int index = i;
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mAdapter.onImageItemClick(getContext(), NineGridView.this, index, mAdapter.getImagePath());
				}
			});
			addView(imageView);
			Glide.with(getContext()).load(images.get(i).getServerPath())
					.placeholder(R.drawable.ic_default_color).into(imageView);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Ceiling division: 4 images need 2 rows, and 9 need 3.
		int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
		// Example: width 330 with no padding and 3 px spacing gives (330 − 6) / 3 = 108 px per
		// cell.
		int cell = (width - getPaddingLeft() - getPaddingRight() - gridSpacing * (COLUMNS - 1)) / COLUMNS;
		// Clamped at 0, so a narrow width never produces a negative size.
		int cellSpec = MeasureSpec.makeMeasureSpec(Math.max(cell, 0), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(cellSpec, cellSpec);
		}
		// With no children the height is 0. Two rows of 108 px with 3 px spacing give 219 plus
		// padding.
		int height = rows == 0 ? 0 : cell * rows + gridSpacing * (rows - 1) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int cell = child.getMeasuredWidth();
			// Column is i % 3 and row is i / 3, so index 4 lands in column 1, row 1, at the
			// padding plus one cell plus one gap.
			int left = getPaddingLeft() + (i % COLUMNS) * (cell + gridSpacing);
			int top = getPaddingTop() + (i / COLUMNS) * (cell + gridSpacing);
			child.layout(left, top, left + cell, top + cell);
		}
	}
}
