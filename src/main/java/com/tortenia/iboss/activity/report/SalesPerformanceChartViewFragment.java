/*
 * Draws a horizontal bar chart of sales ranking entries as absolutely positioned child views of a
 * RelativeLayout. refreshData clears the container, has weightCalculation store a bar fraction on
 * each model, then adds grid lines and, for each entry, a rank label, a HistogramView bar, a name
 * and an amount, stacked by top margin. With negatives, bars grow out from the screen centre,
 * leftward for negative amounts and rightward for the rest; otherwise they grow from a fixed rank
 * column on the left. All sizes derive from the screen size cached in findViewById.
 */
package com.tortenia.iboss.activity.report;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseFragment;
import com.tortenia.iboss.model.SalesPerformanceRankModel;
import com.tortenia.iboss.utils.ScreenUtils;
import com.tortenia.iboss.view.HistogramView;

import java.util.List;

@SuppressLint("RtlHardcoded")
public class SalesPerformanceChartViewFragment extends IBossBaseFragment {

	private RelativeLayout layout;
	private TextView tvTitle;
	/**
	 * Pixel screen size read once; every bar width and margin below is computed from it.
	 */
	private int screenWidth, screenHeight;
	// 高度
	int viewHeight;
	// 上下间距
	int spacingHeight = 30;
	// 文字左侧间距
	int txtLeftSpacing = 10;
	// 左侧间距
	int leftSpacing = 60;

	@Override
	protected int initContentView() {
		return R.layout.fragment_salespaymentrank_chatview;
	}

	@Override
	protected void findViewById() {
		layout = (RelativeLayout) findView(R.id.rl_content);
		tvTitle = (TextView) findView(R.id.tv_title);
		screenWidth = ScreenUtils.getScreenWidth(getActivity());
		screenHeight = ScreenUtils.getScreenHeight(getActivity());
		if (screenWidth >= 1080 && screenHeight >= 1920) {
			viewHeight = 110;
		} 
		else {
			viewHeight = 85;
		}
	}

	@Override
	protected void setOnClick() {

	}

	@Override
	protected void setTitleBar() {
		tvTitle.setText("销售业绩排行(单位:元)");
	}

	@Override
	protected void initData() {

	}
	
	/**
	 * Expects data sorted by amount descending, since weightCalculation takes the first entry as
	 * the maximum and, with negatives, the last as the minimum. An empty list leaves the chart
	 * blank.
	 */
	public void refreshData(List<SalesPerformanceRankModel> data, Boolean isHavaNegative){
		
		layout.removeAllViews();
		if (data.size() == 0) {
			return;
		}
		
		// Must run before drawing, because each bar's progress and, in the non-negative case, the
		// grid width read the weight it stores on the models.
		weightCalculation(data,0.95,isHavaNegative);

		
		if (isHavaNegative) {
			
			//画X轴
			if(data.size() > 2){
				// The grid is drawn only for three or more entries. The horizontal line spans 95%
				// of the width, offset by 2.5% so it is centred; on a 1080 wide screen it is 1026
				// wide and starts at 27.
				View xLine = new View(getActivity());
				int width = (int)(screenWidth * 0.95);
				LayoutParams xLayoutParams = new LayoutParams(width, 1);//横线的宽度和高度
				xLayoutParams.topMargin = 1;//顶部边距
				xLayoutParams.leftMargin = (int)(screenWidth / 2 * 0.05);
				xLine.setLayoutParams(xLayoutParams);
				xLine.setBackgroundColor(Color.parseColor("#EBEBEB"));//设置线条颜色
				layout.addView(xLine);
				
				//画Y轴
				for (int i = 0; i < 7; i++) { 	
					View yLine = new View(getActivity());
					int height = data.size() * (spacingHeight + viewHeight);
					LayoutParams yLayoutParams = new LayoutParams(1, height);//竖线的宽度和高度
					yLayoutParams.topMargin = 1;//顶部边距
					// Seven lines split the 95% span into six equal steps; at width 1080 they sit
					// at 27, 198, 369 and so on up to 1053, with the middle one at the centre.
					yLayoutParams.leftMargin = (int)(screenWidth / 2 * 0.05 + screenWidth * 0.95/6 *i);
					yLine.setLayoutParams(yLayoutParams);
					yLine.setBackgroundColor(Color.parseColor("#EBEBEB"));//设置线条颜色
					layout.addView(yLine);
				}
			}
		
			// Each bar is half the screen wide, so a weight of 0.95 nearly fills one side of the
			// centre.
			for ( int i  = 0; i < data.size(); i++ ) {
				
				SalesPerformanceRankModel item = data.get(i);
				
				HistogramView hv = new HistogramView(getActivity());
				
				// 传进去的进度条的宽度
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((screenWidth / 2),viewHeight);
				
				// Row i starts after i rows and i+1 gaps; with viewHeight 110 and spacing 30, row
				// 0 is at 30 and row 1 at 170.
				layoutParams.topMargin = (viewHeight *i ) + ((i + 1) * spacingHeight);
				hv.setProgress(data.get(i).getWeight());
				hv.setRateBackgroundColor(new int[] { Color.argb(255, 236, 134, 40), Color.argb(127, 236, 134, 40),
						Color.argb(255, 236, 134, 40) });
				hv.setOrientation(0);// 设置进度条的样式（水平）
				
				TextView tvName = new TextView(getActivity());
				tvName.setText(item.getObjectName());
				tvName.setTextSize(12);
				tvName.setTextColor(Color.BLACK);
				TextView tvAmount = new TextView(getActivity());
				tvAmount.setText("￥"+String.format("%.2f", item.getGoodsAmount()));
				tvAmount.setTextColor(Color.BLACK);
				tvAmount.setTextSize(12);
				
				TextView tvSort = new TextView(getActivity());
				tvSort.setText(String.valueOf(i + 1));
				tvSort.setTextColor(Color.BLACK);
				
				LayoutParams tvNameParams;
				LayoutParams tvAmountParams;
				LayoutParams tvSortParams;
				// Negative amounts go in the left half with right-aligned text and a bar animating
				// from the right, so they grow leftward from the centre; the rank label sits just
				// right of the centre.
				if (item.getGoodsAmount() < 0) {
					tvNameParams = new LayoutParams(screenWidth/2 - txtLeftSpacing, viewHeight/2);
					tvAmountParams = new LayoutParams(screenWidth/2 - txtLeftSpacing, viewHeight/2);
					hv.setIsRightAnim(true);
					
					layoutParams.leftMargin = 0;
					tvNameParams.leftMargin = 0;
					tvAmountParams.leftMargin = 0;
					
					tvName.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
					tvAmount.setGravity(Gravity.RIGHT | Gravity.TOP);
					
					tvSortParams = new LayoutParams(leftSpacing, viewHeight);
					tvSortParams.leftMargin = screenWidth / 2;
				}
				else{
					tvAmountParams = new LayoutParams(screenWidth/2, viewHeight/2);
					tvNameParams = new LayoutParams(screenWidth/2, viewHeight/2);
					tvSortParams = new LayoutParams(leftSpacing, viewHeight);

					// Non-negative amounts go in the right half, and the rank label fills the
					// leftSpacing wide slot that ends at the centre.
					tvSortParams.leftMargin = screenWidth/2 - leftSpacing;
					
					layoutParams.leftMargin = screenWidth / 2;
					tvNameParams.leftMargin = screenWidth/2 + txtLeftSpacing;
					tvAmountParams.leftMargin = screenWidth/2 + txtLeftSpacing;
					
					tvName.setGravity(Gravity.BOTTOM);
					tvAmount.setGravity(Gravity.TOP);
				}
				
				// The amount fills the lower half of the row and the name the upper half, matching
				// their TOP and BOTTOM gravities so both hug the row's midline.
				tvAmountParams.topMargin = (viewHeight * i) + ((i + 1) * spacingHeight) + (viewHeight/2);
				tvNameParams.topMargin = (viewHeight *i ) + ((i + 1) * spacingHeight);
				tvSortParams.topMargin = (viewHeight *i ) + ((i + 1) * spacingHeight);
				tvSort.setGravity(Gravity.CENTER);
				
				// Children added later are drawn on top, so adding the bar before the texts keeps
				// the name and amount visible over it.
				tvSort.setLayoutParams(tvSortParams);
				layout.addView(tvSort);
				
				hv.setLayoutParams(layoutParams);// 调用刚才的setLayoutParams（） 传参数进去
				layout.addView(hv);
				
				tvName.setLayoutParams(tvNameParams);
				layout.addView(tvName);
				
				tvAmount.setLayoutParams(tvAmountParams);
				layout.addView(tvAmount);
			}
		}else{
			
			if(data.size() > 2){
				View xLine = new View(getActivity());
				// The line is scaled by the top entry's weight, 0.95, so it ends where the longest
				// bar ends.
				int width = (int)((screenWidth - leftSpacing) * data.get(0).getWeight());
				LayoutParams xLayoutParams = new LayoutParams(width, 1);//横线的宽度和高度
				xLayoutParams.topMargin = 1;//顶部边距
				xLayoutParams.leftMargin = leftSpacing;
				xLine.setLayoutParams(xLayoutParams);
				xLine.setBackgroundColor(Color.parseColor("#EBEBEB"));//设置线条颜色
				layout.addView(xLine);
				
				//画Y轴
				for (int i = 0; i < 6; i++) { 	
					View yLine = new View(getActivity());
					int height = data.size() * (spacingHeight + viewHeight);
					LayoutParams yLayoutParams = new LayoutParams(1, height);//竖线的宽度和高度
					yLayoutParams.topMargin = 1;//顶部边距
					// Six lines split that span into five steps; at width 1080 the span is 969 and
					// the lines fall every 193.8 pixels starting from 60.
					yLayoutParams.leftMargin = (int)(leftSpacing + (screenWidth - leftSpacing) * data.get(0).getWeight()/5*i);
					yLine.setLayoutParams(yLayoutParams);
					yLine.setBackgroundColor(Color.parseColor("#EBEBEB"));//设置线条颜色
					layout.addView(yLine);
				}
			}
		
			for ( int i  = 0; i < data.size(); i++ ) {
				
				SalesPerformanceRankModel item = data.get(i);
				
				HistogramView hv = new HistogramView(getActivity());
				
				// 传进去的进度条的宽度
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth - leftSpacing,viewHeight);
				layoutParams.topMargin = (viewHeight *i ) + ((i + 1) * spacingHeight);
				hv.setProgress(data.get(i).getWeight());
			
				hv.setRateBackgroundColor(new int[] { Color.argb(255, 236, 134, 40), Color.argb(127, 236, 134, 40),
						Color.argb(255, 236, 134, 40) });
				hv.setOrientation(0);// 设置进度条的样式（水平）
				
				TextView tvName = new TextView(getActivity());
				tvName.setText(item.getObjectName());
				tvName.setTextSize(12);
				tvName.setTextColor(Color.BLACK);
				LayoutParams tvNameParams = new LayoutParams(screenWidth - leftSpacing - txtLeftSpacing, viewHeight/2);
				tvNameParams.topMargin = (viewHeight *i ) + ((i + 1) * spacingHeight);
				
				TextView tvAmount = new TextView(getActivity());
				tvAmount.setText("￥"+String.format("%.2f", item.getGoodsAmount()));
				tvAmount.setTextColor(Color.BLACK);
				tvAmount.setTextSize(12);
				tvName.setGravity(Gravity.BOTTOM);
				tvAmount.setGravity(Gravity.TOP);
				LayoutParams tvAmountParams = new LayoutParams(screenWidth - leftSpacing - txtLeftSpacing, viewHeight/2);
				tvAmountParams.topMargin = (viewHeight *i ) + ((i + 1) * spacingHeight) + (viewHeight/2);
				
				layoutParams.leftMargin = leftSpacing;
				tvNameParams.leftMargin = leftSpacing +  txtLeftSpacing;
				tvAmountParams.leftMargin = leftSpacing +  txtLeftSpacing;
				
				TextView tvSort = new TextView(getActivity());
				tvSort.setText(String.valueOf(i + 1));
				tvSort.setTextColor(Color.BLACK);
				LayoutParams tvSortParams = new LayoutParams(leftSpacing, viewHeight);
				tvSortParams.topMargin = (viewHeight *i ) + ((i + 1) * spacingHeight);
				tvSortParams.leftMargin = 0;
				tvSort.setGravity(Gravity.CENTER);
				
				tvSort.setLayoutParams(tvSortParams);
				layout.addView(tvSort);
				
				hv.setLayoutParams(layoutParams);// 调用刚才的setLayoutParams（） 传参数进去
				layout.addView(hv);
				
				tvName.setLayoutParams(tvNameParams);
				layout.addView(tvName);
				
				tvAmount.setLayoutParams(tvAmountParams);
				layout.addView(tvAmount);
			}
		}
	}
	
	/**
	 * Stores on each model the fraction of its bar to fill, so the largest magnitude gets exactly
	 * weight (0.95) and the others scale linearly. The divisions by the bar width cancel out; for
	 * example, amounts 2000, 500 and -1000 give 0.95, 0.2375 and 0.475.
	 */
	private void weightCalculation(List<SalesPerformanceRankModel> data, double weight, Boolean isHavaNegative){
		
		double max = data.get(0).getGoodsAmount();
		if (isHavaNegative) {
			double min = data.get(data.size()-1).getGoodsAmount();
			// The scale is set by whichever of the first and last entries lies further from zero,
			// so a large negative amount can set it.
			if (Math.abs(min) > max) {
				max = Math.abs(min);
			}
			max = max / ((screenWidth / 2) * weight);
			
			for (int i = 0; i < data.size(); i++) {
				// Absolute value because negative bars are drawn mirrored rather than with a
				// negative length.
				data.get(i).setWeight(Math.abs(data.get(i).getGoodsAmount()) / max /(screenWidth / 2));
			}
		}
		else{
			max = max / ((screenWidth - leftSpacing) * weight);
			
			for (int i = 0; i < data.size(); i++) {
				// Without negatives the first amount sets the scale, so the weight is the amount
				// times 0.95 divided by it; amounts of 1000 and 400 give 0.95 and 0.38.
				data.get(i).setWeight(data.get(i).getGoodsAmount() / max / (screenWidth - leftSpacing));
			}
		}
	}
}
