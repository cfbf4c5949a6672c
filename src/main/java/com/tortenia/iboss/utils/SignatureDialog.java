/*
 * A dialog where the user signs with a finger; Clear wipes the drawing and OK hands the drawn
 * bitmap to the listener. The inner view keeps each finished stroke in a white bitmap and draws
 * the stroke in progress as a path on top of it; on lift the path is drawn into the bitmap. That
 * bitmap only exists once the view has been given a size.
 */
package com.tortenia.iboss.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;

import com.tortenia.iboss.R;

/**
 * 电子签名对话框：用手指签名，确定后把签名图片交给DialogListener
 */
public class SignatureDialog extends Dialog {
	private DialogListener mDialogListener;
	private PaintView mPaintView;

	public SignatureDialog(Context context, DialogListener dialogListener) {
		super(context);
		this.mDialogListener = dialogListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.signature);
		// Full width; the height follows the layout.
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		FrameLayout flSignature = (FrameLayout) findViewById(R.id.fl_signature);
		// The drawing view is made here and put into the frame from the layout.
		mPaintView = new PaintView(getContext());
		flSignature.addView(mPaintView);
		Button btnClear = (Button) findViewById(R.id.btn_signature_clear);
		Button btnOk = (Button) findViewById(R.id.btn_signature_ok);
		btnClear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPaintView.clear();
			}
		});
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hands over the view's own bitmap, not a copy: it is null if the view never got a
				// size, and later strokes or Clear change it.
				mDialogListener.refreshActivity(mPaintView.getBitmap());
			}
		});
	}

	/**
	 * 签名画板：手指移动的轨迹画在白底图片上
	 */
	class PaintView extends View {
		private Paint mPaint;
		private Path mPath;
		private Bitmap mBitmap;
		private Canvas mCanvas;
		/**
		 * Last touch point, used as the control point of the next curve piece.
		 */
		private float mX, mY;

		public PaintView(Context context) {
			super(context);
			mPaint = new Paint();
			mPaint.setAntiAlias(true);
			mPaint.setStrokeWidth(6);
			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setStrokeJoin(Paint.Join.ROUND);
			mPaint.setStrokeCap(Paint.Cap.ROUND);
			mPaint.setColor(Color.BLACK);
			mPath = new Path();
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			super.onSizeChanged(w, h, oldw, oldh);
			// createBitmap throws on a zero size; each size change makes a fresh white bitmap, so
			// earlier strokes are dropped.
			if (w > 0 && h > 0) {
				mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
				mCanvas = new Canvas(mBitmap);
				mCanvas.drawColor(Color.WHITE);
			}
		}

		@Override
		protected void onDraw(Canvas canvas) {
			if (mBitmap != null) {
				canvas.drawBitmap(mBitmap, 0, 0, null);
			}
			// The unfinished stroke is drawn over the saved ones.
			canvas.drawPath(mPath, mPaint);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			float x = event.getX();
			float y = event.getY();
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mPath.reset();
				mPath.moveTo(x, y);
				mX = x;
				mY = y;
				break;
			case MotionEvent.ACTION_MOVE:
				// Curves through the previous point and ends halfway to the new one, smoothing the
				// line: from (0,0) to (10,4) the piece ends at (5,2).
				mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
				mX = x;
				mY = y;
				break;
			case MotionEvent.ACTION_UP:
				// Ends the stroke at the lift point, burns it into the bitmap, then empties the
				// path so it is not drawn twice.
				mPath.lineTo(x, y);
				if (mCanvas != null) {
					mCanvas.drawPath(mPath, mPaint);
				}
				mPath.reset();
				break;
			default:
				break;
			}
			invalidate();
			// Returning true keeps the MOVE and UP events of this gesture coming here.
			return true;
		}

		public Bitmap getBitmap() {
			return mBitmap;
		}

		public void clear() {
			if (mCanvas != null) {
				// Painting white over the same bitmap also blanks one already handed to the
				// listener.
				mCanvas.drawColor(Color.WHITE);
			}
			mPath.reset();
			invalidate();
		}
	}
}
