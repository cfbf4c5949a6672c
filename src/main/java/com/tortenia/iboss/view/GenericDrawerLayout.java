/*
 * Shows a drawer sliding in from the right over the layout's own children, with a darkening mask
 * behind it, and opens or closes it by calls or by horizontal drags. A single value, mFraction (0
 * closed, 1 open), drives the drawer's translation and alpha and the mask's alpha through
 * applyFraction. animateTo moves that value over time, and the touch handlers move it with the
 * finger. mOpening records the chosen direction and is set by startOpen and cleared by startClose.
 * mIsOpened changes only when an animation finishes, and the callback hears the start events
 * before onTranslating and the end events after it.
 */
package com.tortenia.iboss.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 抽屉布局：布局里的子View是主界面，setContentLayout 给的View是抽屉，从右边滑出，盖住除左边
 * drawerEmptySize 以外的部分；点左边的空白或向右拖动收起。
 */
public class GenericDrawerLayout extends FrameLayout {

	private static final int DURATION = 300;
	private static final float MASK_ALPHA = 0.6f;
	private static final int GRAVITY = Gravity.RIGHT;

	/**
	 * Full-size black layer under the drawer; a click on it closes the drawer, and its alpha
	 * reaches 0.6 when the drawer is fully open.
	 */
	private final View mMaskView;
	/**
	 * Holds the view given to setContentLayout. It is clickable, so taps on the drawer stop there
	 * instead of reaching the mask.
	 */
	private final FrameLayout mContentLayout;
	private final int mTouchSlop;

	private DrawerCallback mDrawerCallback;
	private int mTouchSizeOfOpened;
	private int mTouchSizeOfClosed;
	private int mDrawerEmptySize;
	private boolean mOpaqueWhenTranslating;
	private boolean mOpennable = true;

	/**
	 * True only after an open animation finishes and false after a close animation finishes. A
	 * drag alone never changes it.
	 */
	private boolean mIsOpened;
	// 打开中或已打开
	private boolean mOpening;
	/**
	 * 0 means pushed fully off the right edge and 1 means fully shown. It is kept so onLayout can
	 * reapply it when the size changes.
	 */
	private float mFraction;
	private ValueAnimator mAnimator;

	private float mDownX;
	private float mDownY;
	/**
	 * Fraction at the press, used as the base the finger movement is added to during a drag.
	 */
	private float mDownFraction;
	/**
	 * True once a horizontal drag has been accepted. The rest of the gesture then goes to
	 * onTouchEvent instead of the children.
	 */
	private boolean mDragging;

	public GenericDrawerLayout(Context context) {
		this(context, null);
	}

	public GenericDrawerLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GenericDrawerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Smallest movement in pixels before a move can count as a drag.
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		mMaskView = new View(context);
		mMaskView.setBackgroundColor(Color.BLACK);
		mMaskView.setVisibility(View.GONE);
		mMaskView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				close();
			}
		});
		addView(mMaskView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		mContentLayout = new FrameLayout(context);
		mContentLayout.setClickable(true);
		mContentLayout.setVisibility(View.GONE);
		addView(mContentLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, GRAVITY));
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// 布局里的子View在下面，遮罩和抽屉在最上面
		bringChildToFront(mMaskView);
		bringChildToFront(mContentLayout);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// The translation depends on the drawer's width, which is known only after layout, so the
		// current fraction is reapplied here without calling back.
		applyFraction(mFraction, false);
	}

	/**
	 * 抽屉里显示的View
	 */
	public void setContentLayout(View contentView) {
		mContentLayout.removeAllViews();
		mContentLayout.addView(contentView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setDrawerCallback(DrawerCallback callback) {
		mDrawerCallback = callback;
	}

	/**
	 * 打开时，从抽屉边缘起多宽的范围内可拖动收起
	 */
	public void setTouchSizeOfOpened(int size) {
		mTouchSizeOfOpened = size;
	}

	/**
	 * 关闭时，从右边缘起多宽的范围内可拖出抽屉
	 */
	public void setTouchSizeOfClosed(int size) {
		mTouchSizeOfClosed = size;
	}

	/**
	 * 移动时抽屉是否保持不透明
	 */
	public void setOpaqueWhenTranslating(boolean opaque) {
		mOpaqueWhenTranslating = opaque;
	}

	/**
	 * 打开后左边留出的空白宽度
	 */
	public void setDrawerEmptySize(int size) {
		mDrawerEmptySize = size;
		// A left margin on the match-parent drawer narrows it, so a strip of this many pixels
		// stays uncovered even when the drawer is fully open.
		LayoutParams lp = (LayoutParams) mContentLayout.getLayoutParams();
		lp.leftMargin = size;
		mContentLayout.setLayoutParams(lp);
	}

	/**
	 * 是否可用手势拖出抽屉
	 */
	public void setOpennable(boolean opennable) {
		mOpennable = opennable;
	}

	public boolean isOpened() {
		return mIsOpened;
	}

	public void open() {
		// Does nothing when an open is already underway or done, so the open callbacks are not
		// repeated.
		if (mOpening) {
			return;
		}
		startOpen();
		animateTo(1f);
	}

	public void close() {
		// Does nothing unless an open is underway or done.
		if (!mOpening) {
			return;
		}
		startClose();
		animateTo(0f);
	}

	/**
	 * 打开的收起，收起的打开
	 */
	public void switchStatus() {
		if (mOpening) {
			close();
		} else {
			open();
		}
	}

	private void startOpen() {
		// The direction flag is set first. onPreOpen runs before the views become visible and
		// onStartOpen runs after.
		mOpening = true;
		if (mDrawerCallback != null) {
			mDrawerCallback.onPreOpen();
		}
		mMaskView.setVisibility(View.VISIBLE);
		mContentLayout.setVisibility(View.VISIBLE);
		if (mDrawerCallback != null) {
			mDrawerCallback.onStartOpen();
		}
	}

	private void startClose() {
		mOpening = false;
		if (mDrawerCallback != null) {
			mDrawerCallback.onStartClose();
		}
	}

	private void animateTo(final float target) {
		if (mAnimator != null) {
			mAnimator.cancel();
		}
		mAnimator = ValueAnimator.ofFloat(mFraction, target);
		// Duration scales with the remaining distance: going from fraction 0.4 to 1 takes about
		// 300 × 0.6 = 180 ms, and a fraction already at the target gives 0.
		mAnimator.setDuration((long) (DURATION * Math.abs(target - mFraction)));
		mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				applyFraction((Float) animation.getAnimatedValue(), true);
			}
		});
		mAnimator.addListener(new AnimatorListenerAdapter() {
			// Set when this animator is cancelled by a newer animateTo or by a drag. ValueAnimator
			// still calls onAnimationEnd after onAnimationCancel, and this flag keeps that call
			// from marking the drawer open or closed or hiding its views.
			private boolean mCanceled;

			@Override
			public void onAnimationCancel(Animator animation) {
				mCanceled = true;
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				if (mCanceled) {
					return;
				}
				// Cleared first, so the drag check that needs mAnimator == null sees no running
				// animation.
				mAnimator = null;
				applyFraction(target, true);
				if (target == 1f) {
					mIsOpened = true;
					if (mDrawerCallback != null) {
						mDrawerCallback.onEndOpen();
					}
				} else {
					mIsOpened = false;
					mMaskView.setVisibility(View.GONE);
					mContentLayout.setVisibility(View.GONE);
					if (mDrawerCallback != null) {
						mDrawerCallback.onEndClose();
					}
				}
			}
		});
		mAnimator.start();
	}

	private void applyFraction(float fraction, boolean notify) {
		mFraction = fraction;
		// Example: a drawer 600 px wide at fraction 0.25 is moved 450 px right, leaving 150 px of
		// it showing.
		float translation = (1f - fraction) * mContentLayout.getWidth();
		mContentLayout.setTranslationX(translation);
		// Unless the opaque option is set, the drawer fades in as the fraction grows.
		mContentLayout.setAlpha(mOpaqueWhenTranslating ? 1f : fraction);
		mMaskView.setAlpha(MASK_ALPHA * fraction);
		if (notify && mDrawerCallback != null) {
			mDrawerCallback.onTranslating(GRAVITY, translation, fraction);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			// Captured at every press, so a drag that starts during an animation continues from
			// where the drawer is.
			mDownFraction = mFraction;
			mDragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - mDownX;
			float dy = ev.getY() - mDownY;
			// A drag is decided at most once per gesture, and only after the horizontal movement
			// passes the slop and outweighs the vertical movement.
			if (!mDragging && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
				// For an open drawer, a rightward drag is accepted when the press was within
				// mTouchSizeOfOpened of the drawer's left edge, which sits at mDrawerEmptySize.
				// Presses on the uncovered strip give a negative difference and also qualify.
				if (mIsOpened && dx > 0 && mDownX - mDrawerEmptySize <= mTouchSizeOfOpened) {
					// 打开时向右拖
					mDragging = true;
					// Stops any running animation so the finger takes over; that animator's end
					// listener then sees the cancel and does nothing.
					if (mAnimator != null) {
						mAnimator.cancel();
						mAnimator = null;
					}
					if (mOpening) {
						startClose();
					}
				} else if (!mOpening && mAnimator == null && mOpennable && dx < 0
						&& mDownX >= getWidth() - mTouchSizeOfClosed) {
					// 关闭时从右边缘向左拖
					mDragging = true;
					// startOpen makes the drawer and mask visible before the first move is
					// applied.
					startOpen();
				}
			}
			break;
		default:
			break;
		}
		// Once dragging has started, returning true sends ACTION_CANCEL to the children and routes
		// the rest of the gesture to onTouchEvent.
		return mDragging || super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!mDragging) {
			return super.onTouchEvent(ev);
		}
		int width = mContentLayout.getWidth();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			// Width is 0 before layout, and this check avoids dividing by it.
			if (width > 0) {
				// Moving right lowers the fraction. With a 600 px drawer, starting from 1 and
				// moving 150 px right gives 1 − 0.25 = 0.75, and the result is clamped to 0–1.
				float fraction = mDownFraction - (ev.getX() - mDownX) / width;
				applyFraction(Math.max(0f, Math.min(1f, fraction)), true);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mDragging = false;
			// On release the drawer settles toward the nearer end, and exactly 0.5 closes it. The
			// startOpen and startClose calls keep mOpening and the callbacks in line with the
			// final direction.
			if (mFraction > 0.5f) {
				if (!mOpening) {
					startOpen();
				}
				animateTo(1f);
			} else {
				if (mOpening) {
					startClose();
				}
				animateTo(0f);
			}
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * 抽屉打开、关闭、移动的回调
	 */
	public interface DrawerCallback {
		void onStartOpen();

		void onEndOpen();

		void onStartClose();

		void onEndClose();

		void onPreOpen();

		void onTranslating(int gravity, float translation, float fraction);
	}

	/**
	 * Empty implementations, so a caller overrides only the callbacks it needs.
	 */
	public static class DrawerCallbackAdapter implements DrawerCallback {
		@Override
		public void onStartOpen() {
		}

		@Override
		public void onEndOpen() {
		}

		@Override
		public void onStartClose() {
		}

		@Override
		public void onEndClose() {
		}

		@Override
		public void onPreOpen() {
		}

		@Override
		public void onTranslating(int gravity, float translation, float fraction) {
		}
	}
}
