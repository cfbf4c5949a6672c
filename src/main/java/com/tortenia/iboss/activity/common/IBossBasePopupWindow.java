/*
 * Popup built from a layout id that covers the whole display by default. Before showing, show lets
 * a registered callback fill the content view, sizes the window from the given size or the saved
 * display size, then drops it below an anchor or centres it.
 */
package com.tortenia.iboss.activity.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class IBossBasePopupWindow extends PopupWindow
{

	private View contentView;
	private final int h;
	private final int w;

	private IPopUpWindowCallBack iPopUpWindowCallBack;
	private LayoutInflater inflater;

	public IBossBasePopupWindow(Activity context, int layout)
	{
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(layout, null);
		// Display height and width are taken once at construction; a later rotation does not
		// update them.
		h = context.getWindowManager().getDefaultDisplay().getHeight();
		w = context.getWindowManager().getDefaultDisplay().getWidth();

		setContentView(contentView);
		setFocusable(true);
		// Together with the non-null background set below, touches outside the popup dismiss it.
		setOutsideTouchable(true);
		update();
		// 设置空背景
		setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));

		setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
		// This call replaces the previous soft input mode, leaving adjust-pan in effect.
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setTouchInterceptor(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				// Returning false passes every touch on to normal handling.
				return false;
			}
		});
	}

	// 显示popwindow
	// View parent消息类型所在的父布局
	// int width布局的 宽度
	// int height 布局的 高度
	public void show(boolean isShowAsDropDown, View parent, int width, int height)
	{

		if (iPopUpWindowCallBack != null)
		{
			// Runs before sizing and showing, so the callback can bind data into the views first.
			iPopUpWindowCallBack.popUpWindowCallBack(contentView);
		}

		// Both sizes must be positive; for example (600, 0) falls back to the full w × h.
		if (width > 0 && height > 0)
		{
			setWidth(width);
			setHeight(height);
		} else
		{
			setWidth(w);
			setHeight(h);
		}

		if (isShowAsDropDown)
		{
			// The offset is measured from the anchor's bottom, so the top lands h/4 below the
			// anchor's top. With h 1920 and an anchor 100 tall, the offset is 380 and the top sits
			// 480 below the anchor's top.
			showAsDropDown(parent, 0, h / 4 - parent.getHeight());
		} else
		{
			showAtLocation(parent, Gravity.CENTER, 0, 0);
		}
	}

	public void setPopUpWindowCallBack(IPopUpWindowCallBack iPopUpWindowCallBack)
	{
		this.iPopUpWindowCallBack = iPopUpWindowCallBack;

	}

	// 显示前回调内容视图的接口
	public interface IPopUpWindowCallBack 
	{
		public void popUpWindowCallBack(View view);
	}

}
