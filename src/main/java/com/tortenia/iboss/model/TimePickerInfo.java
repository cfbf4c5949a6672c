/*
 * Builds a date wheel panel on top of the current activity's content and reports the picked date.
 * The constructor inflates the panel into a full-screen backdrop and wires three NumberPickers
 * that work in indexes 0..n−1, with NumericWheelAdapter mapping each index to a number. Whenever
 * the year or month changes, updateDays rebuilds the day wheel for that month's length and clamps
 * the chosen day. show attaches the backdrop and slides the panel in, dismiss slides it out and
 * detaches it afterwards, and the confirm button turns the wheels into a Date through getTime.
 */
package com.tortenia.iboss.model;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import com.tortenia.iboss.R;
import com.tortenia.iboss.adapters.WheelAdapter;
import com.tortenia.iboss.utils.PickerViewAnimateUtil;

import java.util.Calendar;
import java.util.Date;

/**
 * 时间选择器：从底部弹出的年、月、日滚轮，点确定后把选中的日期交给 OnTimeSelectListener。
 */
public class TimePickerInfo {

	/**
	 * 选择的内容：年月日，或年月
	 */
	public enum Type {
		YEAR_MONTH_DAY, YEAR_MONTH
	}

	public interface OnTimeSelectListener {
		public void onTimeSelect(Date date);
	}

	/**
	 * This year range is used until setRange is called with other bounds.
	 */
	private static final int DEFAULT_START_YEAR = 1990;
	private static final int DEFAULT_END_YEAR = 2100;

	private final Context mContext;
	private final Type mType;
	private final ViewGroup mDecorView;
	private final FrameLayout mRootView;
	private final View mContentContainer;
	private final NumberPicker mYearPicker;
	private final NumberPicker mMonthPicker;
	private final NumberPicker mDayPicker;
	private final Animation mInAnim;
	private final Animation mOutAnim;

	private NumericWheelAdapter mYearAdapter;
	private NumericWheelAdapter mDayAdapter;
	private final NumericWheelAdapter mMonthAdapter = new NumericWheelAdapter(1, 12);
	private int mStartYear = DEFAULT_START_YEAR;
	private int mEndYear = DEFAULT_END_YEAR;
	private boolean mCyclic;
	/**
	 * Tracks logical visibility. It becomes false as soon as dismiss starts, before the exit
	 * animation ends.
	 */
	private boolean mShowing;
	private OnTimeSelectListener mTimeSelectListener;

	public TimePickerInfo(Context context, Type type) {
		mContext = context;
		mType = type;
		// The context must be an Activity, or this cast throws. The panel is layered over that
		// activity's content view.
		mDecorView = (ViewGroup) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);

		mRootView = new FrameLayout(context);
		mRootView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		mRootView.setBackgroundColor(0x60000000);
		// A clickable backdrop swallows touches so they never reach the screen underneath, even
		// when it has no dismiss listener.
		mRootView.setClickable(true);
		mContentContainer = LayoutInflater.from(context).inflate(R.layout.pickerview_time, mRootView, false);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
		mRootView.addView(mContentContainer, params);
		// Making the panel clickable keeps taps on it from reaching the backdrop's dismiss
		// listener set by setCancelable.
		mContentContainer.setClickable(true);

		mInAnim = AnimationUtils.loadAnimation(context, PickerViewAnimateUtil.getAnimationResource(Gravity.BOTTOM, true));
		mOutAnim = AnimationUtils.loadAnimation(context, PickerViewAnimateUtil.getAnimationResource(Gravity.BOTTOM, false));

		mYearPicker = (NumberPicker) mContentContainer.findViewById(R.id.year);
		mMonthPicker = (NumberPicker) mContentContainer.findViewById(R.id.month);
		mDayPicker = (NumberPicker) mContentContainer.findViewById(R.id.day);
		if (type == Type.YEAR_MONTH) {
			// In YEAR_MONTH mode the day wheel is only hidden; its adapter is still kept up to
			// date, but getTime ignores it.
			mDayPicker.setVisibility(View.GONE);
		}
		// The month wheel must be ready before setRange runs, because setRange calls updateDays,
		// which reads the month value.
		setAdapter(mMonthPicker, mMonthAdapter, context.getString(R.string.pickerview_month));
		setRange(mStartYear, mEndYear);

		NumberPicker.OnValueChangeListener dayUpdater = new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				// The current day number is read before updateDays swaps adapters. For example,
				// Jan 31 changed to Feb 2023 gives index min(30, 27), which shows 28.
				updateDays(mDayAdapter == null ? 1 : mDayAdapter.getItem(mDayPicker.getValue()));
			}
		};
		mYearPicker.setOnValueChangedListener(dayUpdater);
		mMonthPicker.setOnValueChangedListener(dayUpdater);

		mContentContainer.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		mContentContainer.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mTimeSelectListener != null) {
					// The listener gets the date before dismiss starts; the cancel button never
					// calls it.
					mTimeSelectListener.onTimeSelect(getTime());
				}
				dismiss();
			}
		});
	}

	/**
	 * 年份的范围
	 */
	public void setRange(int startYear, int endYear) {
		mStartYear = startYear;
		mEndYear = endYear;
		// Keeps the currently picked year, or the current year on the first call. indexOf clamps
		// it, so 2024 under setRange(2000, 2010) lands on 2010.
		int year = mYearAdapter == null ? Calendar.getInstance().get(Calendar.YEAR) : mYearAdapter.getItem(mYearPicker.getValue());
		mYearAdapter = new NumericWheelAdapter(startYear, endYear);
		setAdapter(mYearPicker, mYearAdapter, mContext.getString(R.string.pickerview_year));
		mYearPicker.setValue(indexOf(mYearAdapter, year));
		// The year may have changed, so the days are recounted. For example, Feb 29 moved into a
		// non-leap year becomes Feb 28.
		updateDays(mDayAdapter == null ? 1 : mDayAdapter.getItem(mDayPicker.getValue()));
	}

	/**
	 * 是否循环滚动
	 */
	public void setCyclic(boolean cyclic) {
		// Stored so that adapters built later in setAdapter use the same wrap setting.
		mCyclic = cyclic;
		mYearPicker.setWrapSelectorWheel(cyclic);
		mMonthPicker.setWrapSelectorWheel(cyclic);
		mDayPicker.setWrapSelectorWheel(cyclic);
	}

	/**
	 * 点击外面是否关闭
	 */
	public void setCancelable(boolean cancelable) {
		if (cancelable) {
			mRootView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		} else {
			// The backdrop stays clickable, so outside taps are still swallowed but no longer
			// close the panel.
			mRootView.setOnClickListener(null);
		}
	}

	public void setOnTimeSelectListener(OnTimeSelectListener listener) {
		mTimeSelectListener = listener;
	}

	/**
	 * 弹出，滚轮停在给定的日期
	 */
	public void show(Date date) {
		Calendar calendar = Calendar.getInstance();
		if (date != null) {
			calendar.setTime(date);
		}
		// The wheels are positioned even when the panel is already showing, so a second show just
		// moves them; a null date means now.
		mYearPicker.setValue(indexOf(mYearAdapter, calendar.get(Calendar.YEAR)));
		mMonthPicker.setValue(indexOf(mMonthAdapter, calendar.get(Calendar.MONTH) + 1));
		updateDays(calendar.get(Calendar.DAY_OF_MONTH));

		if (mShowing) {
			return;
		}
		mShowing = true;
		// Removing the backdrop first avoids adding a view that still has a parent, which happens
		// when show is called during the exit animation.
		if (mRootView.getParent() != null) {
			mDecorView.removeView(mRootView);
		}
		mDecorView.addView(mRootView);
		mContentContainer.startAnimation(mInAnim);
	}

	public boolean isShowing() {
		return mShowing;
	}

	public void dismiss() {
		if (!mShowing) {
			return;
		}
		// Cleared at once so that a show during the exit animation can mark the panel visible
		// again.
		mShowing = false;
		mOutAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Removal is posted rather than done inside the animation callback, and it is
				// skipped if show ran in the meantime.
				mDecorView.post(new Runnable() {
					@Override
					public void run() {
						if (!mShowing) {
							mDecorView.removeView(mRootView);
						}
					}
				});
			}
		});
		mContentContainer.startAnimation(mOutAnim);
	}

	private Date getTime() {
		Calendar calendar = Calendar.getInstance();
		// clear() zeroes the time fields, so the result is midnight of the picked day.
		calendar.clear();
		// Calendar months are 0-based, hence the −1. Day 1 is set first so that getActualMaximum
		// reports the picked month's length.
		calendar.set(mYearAdapter.getItem(mYearPicker.getValue()), mMonthAdapter.getItem(mMonthPicker.getValue()) - 1, 1);
		if (mType != Type.YEAR_MONTH) {
			// 日不超过所选月份的天数
			int day = mDayAdapter.getItem(mDayPicker.getValue());
			calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
		}
		return calendar.getTime();
	}

	/**
	 * 按选中的年月设定天数，day 超出时取当月最后一天
	 */
	private void updateDays(int day) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(mYearAdapter.getItem(mYearPicker.getValue()), mMonthAdapter.getItem(mMonthPicker.getValue()) - 1, 1);
		int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		// Every day adapter starts at 1, so an equal count means the same list, and the existing
		// wheel is reused.
		if (mDayAdapter == null || mDayAdapter.getItemsCount() != maxDay) {
			mDayAdapter = new NumericWheelAdapter(1, maxDay);
			setAdapter(mDayPicker, mDayAdapter, mContext.getString(R.string.pickerview_day));
		}
		// Out-of-range days are clamped: 31 in a 30-day month gives index 29, which is day 30, and
		// 0 or less gives day 1.
		mDayPicker.setValue(indexOf(mDayAdapter, day));
	}

	private void setAdapter(NumberPicker picker, final NumericWheelAdapter adapter, final String label) {
		// Pickers work on indexes, and each label is the adapter's number followed by the unit
		// text.
		picker.setMinValue(0);
		// The old labels are dropped first so their array never mismatches the new range while min
		// and max change.
		picker.setDisplayedValues(null);
		picker.setMaxValue(adapter.getItemsCount() - 1);
		String[] values = new String[adapter.getItemsCount()];
		for (int i = 0; i < values.length; i++) {
			values[i] = adapter.getItem(i) + label;
		}
		picker.setDisplayedValues(values);
		// Keeps the picker's text field from taking focus, so the wheel can only be scrolled, not
		// typed into.
		picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		// Reapplied because changing the range can reset the picker's wrap setting.
		picker.setWrapSelectorWheel(mCyclic);
	}

	private static int indexOf(NumericWheelAdapter adapter, int item) {
		int index = adapter.indexOf(item);
		// The adapter's raw index can be negative or past the end; this clamps it to the range 0
		// to count−1.
		if (index < 0) {
			return 0;
		}
		return Math.min(index, adapter.getItemsCount() - 1);
	}

	/**
	 * 从 min 到 max 的整数
	 */
	private static class NumericWheelAdapter implements WheelAdapter<Integer> {
		private final int mMin;
		private final int mMax;

		NumericWheelAdapter(int min, int max) {
			mMin = min;
			mMax = max;
		}

		@Override
		public Integer getItem(int index) {
			// Index 0 maps to mMin, so in a 1990..2100 adapter index 34 is 2024.
			return mMin + index;
		}

		@Override
		public int getItemsCount() {
			// The count is inclusive, so 1..12 gives 12.
			return mMax - mMin + 1;
		}

		@Override
		public int indexOf(Integer item) {
			// There is no bounds check here; callers go through the clamping indexOf above.
			return item - mMin;
		}
	}
}
