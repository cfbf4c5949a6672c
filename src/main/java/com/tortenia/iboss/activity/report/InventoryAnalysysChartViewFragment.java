/*
 * Draws a horizontal bar chart of inventory rows by adding plain views directly into a
 * RelativeLayout. findViewById sets the row height from the screen size. Each refreshData call
 * then clears the layout and has weightCalculation write a bar fraction into each model. It then
 * stacks, for every row, a rank label, a HistogramView bar and two text lines. When isHavaNegative
 * is true, bars are half the screen wide and meet at the centre, negative rows on the left and the
 * rest on the right; when it is false, they start after a fixed rank column.
 */
package com.tortenia.iboss.activity.report;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseFragment;
import com.tortenia.iboss.model.SalesPaymentRankModel;
import com.tortenia.iboss.utils.ScreenUtils;
import com.tortenia.iboss.view.HistogramView;

import java.util.List;

/**
 * 库存按种类进行统计分析
 */
@SuppressLint("RtlHardcoded")
public class InventoryAnalysysChartViewFragment extends IBossBaseFragment {

	private TextView tvTitle;
	private RelativeLayout layout;
	/**
	 * Height of one bar row in pixels, set to 110 or 90 in findViewById.
	 */
	int viewHeight=0;
	/**
	 * Gap above each row, so row i starts at viewHeight*i + (i+1)*spacingHeight.
	 */
	int spacingHeight=30;
	/**
	 * Gap between the bar's edge and its text lines.
	 */
	int txtLeftSpacing=10;
	/**
	 * Width of the rank label, and in the positive-only layout also where bars start.
	 */
	int leftSpacing = 60;
	private int screenWidth, screenHeight;
	@Override
	protected int initContentView() {
		return R.layout.fragment_salespaymentrank_chatview;
	}
	
	@Override
	protected void findViewById() {
		
		tvTitle = (TextView) findView(R.id.tv_title);
		
		tvTitle.setText("库存按种类进行统计分析的条形图");
		screenWidth = ScreenUtils.getScreenWidth(getActivity());
		screenHeight = ScreenUtils.getScreenHeight(getActivity());
		// Screens of at least 1080 by 1920 pixels get 110-pixel rows, and all others get 90.
		if (screenWidth >= 1080 && screenHeight >= 1920) {
			viewHeight=110;
		}else {
			viewHeight=90;
		}
		layout = (RelativeLayout) findView(R.id.rl_content);
	}

	@Override
	protected void setOnClick() {}

	@Override
	protected void setTitleBar() {}

	@Override
	protected void initData() {}
	
	/**
	 * 
	 * 设置数据
	 */
	public void refreshData(List<SalesPaymentRankModel> salesPaymentRankModels,Boolean isHavaNegative,String headerName) {
		
		tvTitle.setText("库存按"+headerName+"进行统计分析的条形图");
		// Every call adds new views, so the previous chart is removed first.
		layout.removeAllViews();
		// An empty list draws nothing, which also keeps weightCalculation from reading row 0 of an
		// empty list.
		if (salesPaymentRankModels.size()!=0) {
			
			// The weights must exist before the loops below, which read them through getWeight.
			weightCalculation(salesPaymentRankModels,0.95,isHavaNegative);
			
			if (isHavaNegative) {
				
				// Grid lines are drawn only when there are more than two rows.
				if (salesPaymentRankModels.size()>2) {
					
					View view = new View(getActivity());
					// The top line spans 95% of the width, and its left margin halves screenWidth
					// as an int first: at 1080 the margin is 27 px.
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int)(screenWidth*0.95), 1);
					layoutParams.topMargin=1;
					layoutParams.leftMargin=(int) (screenWidth/2*0.05);
					view.setLayoutParams(layoutParams);
					view.setBackgroundColor(Color.parseColor("#EBEBEB"));
					layout.addView(view);
					
					// Seven vertical lines split that span into six parts; at a width of 1080 they
					// sit 171 px apart from x=27 to x=1053, each as tall as all rows with their
					// gaps.
					for (int i = 0; i < 7; i++) {
						
						View viewV = new View(getActivity());
						RelativeLayout.LayoutParams layoutParamsV = new RelativeLayout.LayoutParams(1, salesPaymentRankModels.size()*(spacingHeight+viewHeight));
						layoutParamsV.topMargin=1;
						layoutParamsV.leftMargin=(int) (screenWidth/2*0.05+(screenWidth*0.95/6*i));
						viewV.setLayoutParams(layoutParamsV);
						viewV.setBackgroundColor(Color.parseColor("#EBEBEB"));
						layout.addView(viewV);
					}
				}
				
				for (int i = 0; i < salesPaymentRankModels.size(); i++) {
					
					SalesPaymentRankModel salesPaymentRankModel = salesPaymentRankModels.get(i);
					HistogramView histogramView = new HistogramView(this.getActivity());
					
					// Each bar is half the screen wide, and with heights of 110 and 30, row 1
					// starts at y=170.
					RelativeLayout.LayoutParams viewlayoutParams = new RelativeLayout.LayoutParams(screenWidth/2, viewHeight);
					viewlayoutParams.topMargin=viewHeight*i+(i+1)*spacingHeight;
					
					histogramView.setProgress(salesPaymentRankModels.get(i).getWeight());
					histogramView.setRateBackgroundColor(new int[] { Color.argb(255, 0xEC, 0x86, 0x28), Color.argb(127, 0xEC, 0x86, 0x28), Color.argb(255, 0xEC, 0x86, 0x28) });
					histogramView.setOrientation(0);

					TextView tvName = new TextView(getActivity()), tvAmount = new TextView(getActivity()), tvSort = new TextView(getActivity());
					RelativeLayout.LayoutParams nameLayoutParams,amountLayoutParams;
					
					tvName.setText(salesPaymentRankModel.getObjectName() + " 占比："  + salesPaymentRankModel.getProportion());
					
					tvName.setTextSize(12);
					tvName.setTextColor(Color.BLACK);
					
					tvAmount.setText("结存量：" + salesPaymentRankModel.getInventoryQuantity()+"  可售量："+salesPaymentRankModel.getCanSaleQuantity());
					tvAmount.setTextColor(Color.BLACK);
					tvAmount.setTextSize(12);
					tvSort.setText(i+1 + "");
					tvSort.setTextColor(Color.BLACK);
					RelativeLayout.LayoutParams sortLayoutParams = null;
					// A negative quantity puts the bar and both text lines on the left half, with
					// the text right-aligned toward the centre and the rank label just right of it
					// at screenWidth/2.
					if (Double.valueOf(salesPaymentRankModel.getInventoryQuantity())<0) {
						nameLayoutParams = new RelativeLayout.LayoutParams(screenWidth/2-txtLeftSpacing, viewHeight/2);
						amountLayoutParams = new RelativeLayout.LayoutParams(screenWidth/2-txtLeftSpacing, viewHeight/2);
						histogramView.setIsRightAnim(true);
						viewlayoutParams.leftMargin = 0;
						nameLayoutParams.leftMargin = 0;
						amountLayoutParams.leftMargin = 0;
						sortLayoutParams = new RelativeLayout.LayoutParams(leftSpacing, viewHeight);
						sortLayoutParams.leftMargin = screenWidth/2;
						
						tvName.setGravity(Gravity.BOTTOM|Gravity.RIGHT);
						tvAmount.setGravity(Gravity.TOP|Gravity.RIGHT);
					}else {
						nameLayoutParams = new RelativeLayout.LayoutParams(screenWidth/2, viewHeight/2);
						amountLayoutParams = new RelativeLayout.LayoutParams(screenWidth/2, viewHeight/2);
						sortLayoutParams = new RelativeLayout.LayoutParams(leftSpacing, viewHeight);
						sortLayoutParams.leftMargin = screenWidth/2-leftSpacing;
						viewlayoutParams.leftMargin = screenWidth/2;
						nameLayoutParams.leftMargin = screenWidth/2+txtLeftSpacing;
						amountLayoutParams.leftMargin = screenWidth/2+txtLeftSpacing;
						tvName.setGravity(Gravity.BOTTOM);
						tvAmount.setGravity(Gravity.TOP);
					}
					// The name fills the top half of the row and the amount the bottom half, so
					// the amount starts viewHeight/2 lower.
					amountLayoutParams.topMargin=viewHeight*i+(i+1)*spacingHeight+viewHeight/2;
					nameLayoutParams.topMargin=viewHeight*i+(i+1)*spacingHeight;
					sortLayoutParams.topMargin=viewHeight*i+(i+1)*spacingHeight;
					tvSort.setGravity(Gravity.CENTER);
					// Children are added rank, bar, name, amount, so the text draws over the bar.
					tvSort.setLayoutParams(sortLayoutParams);
					layout.addView(tvSort);
					histogramView.setLayoutParams(viewlayoutParams);
					layout.addView(histogramView);
					tvName.setLayoutParams(nameLayoutParams);
					layout.addView(tvName);
					tvAmount.setLayoutParams(amountLayoutParams);
					layout.addView(tvAmount);
					
				}
			}else {
				
				if (salesPaymentRankModels.size()>2) {
					
					View view = new View(getActivity());
					// The top line covers only row 0's bar: at a width of 1080 with weight 0.95 it
					// is 969 px long, starting at x=60.
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int)((screenWidth-leftSpacing)*salesPaymentRankModels.get(0).getWeight()), 1);
					layoutParams.topMargin=1;
					layoutParams.leftMargin=leftSpacing;
					view.setLayoutParams(layoutParams);
					view.setBackgroundColor(Color.parseColor("#EBEBEB"));
					layout.addView(view);
					
					// Six vertical lines mark fifths of that length, about 194 px apart from x=60
					// to about x=1029.
					for (int i = 0; i < 6; i++) {
						
						View viewV = new View(getActivity());
						RelativeLayout.LayoutParams layoutParamsV = new RelativeLayout.LayoutParams(1, salesPaymentRankModels.size()*(spacingHeight+viewHeight));
						layoutParamsV.topMargin=1;
						layoutParamsV.leftMargin=(int) (leftSpacing+((screenWidth-leftSpacing)*salesPaymentRankModels.get(0).getWeight()/5*i));
						viewV.setLayoutParams(layoutParamsV);
						viewV.setBackgroundColor(Color.parseColor("#EBEBEB"));
						layout.addView(viewV);
					}
				}
				
				for (int i = 0; i < salesPaymentRankModels.size(); i++) {
					SalesPaymentRankModel salesPaymentRankModel = salesPaymentRankModels.get(i);
					HistogramView histogramView = new HistogramView(this.getActivity());
					
					// Here the bar area spans the whole width after the rank column, and the bar's
					// length follows the row weight passed to setProgress.
					RelativeLayout.LayoutParams viewlayoutParams = new RelativeLayout.LayoutParams(screenWidth-leftSpacing, viewHeight);
					viewlayoutParams.topMargin=viewHeight*i+(i+1)*spacingHeight;
					histogramView.setProgress(salesPaymentRankModels.get(i).getWeight());
					histogramView.setRateBackgroundColor(new int[] { Color.argb(255, 0xEC, 0x86, 0x28), Color.argb(127, 0xEC, 0x86, 0x28), Color.argb(255, 0xEC, 0x86, 0x28) });
					histogramView.setOrientation(0);
					
					TextView tvName = new TextView(getActivity()), tvAmount = new TextView(getActivity()), tvSort = new TextView(getActivity());
					
					tvName.setText(salesPaymentRankModel.getObjectName() + " 占比："  + salesPaymentRankModel.getProportion());
					tvName.setTextSize(12);
					tvName.setTextColor(Color.BLACK);
					RelativeLayout.LayoutParams  nameLayoutParams = new RelativeLayout.LayoutParams(screenWidth-leftSpacing - txtLeftSpacing, viewHeight/2);
					nameLayoutParams.topMargin=viewHeight*i+(i+1)*spacingHeight;
					
					tvAmount.setText("结存量：" + salesPaymentRankModel.getInventoryQuantity()+"  可售量："+salesPaymentRankModel.getCanSaleQuantity());
					tvAmount.setTextColor(Color.BLACK);
					tvAmount.setTextSize(12);
					
					tvName.setGravity(Gravity.BOTTOM);
					tvAmount.setGravity(Gravity.TOP);
					
					RelativeLayout.LayoutParams amountLayoutParams = new RelativeLayout.LayoutParams(screenWidth-leftSpacing - txtLeftSpacing, viewHeight/2);
					amountLayoutParams.topMargin=viewHeight*i+(i+1)*spacingHeight+viewHeight/2;
					
					viewlayoutParams.leftMargin = leftSpacing;
					nameLayoutParams.leftMargin = leftSpacing+txtLeftSpacing;
					amountLayoutParams.leftMargin = leftSpacing+txtLeftSpacing;
					
					tvSort.setText(i+1 + "");
					tvSort.setTextColor(Color.BLACK);
					// The rank label sits in the fixed left column at x=0, level with its row.
					RelativeLayout.LayoutParams sortLayoutParams = new RelativeLayout.LayoutParams(leftSpacing, viewHeight);
					sortLayoutParams.topMargin=viewHeight*i+(i+1)*spacingHeight;
					sortLayoutParams.leftMargin=0;
					tvSort.setGravity(Gravity.CENTER);
					tvSort.setLayoutParams(sortLayoutParams);
					layout.addView(tvSort);
					
					histogramView.setLayoutParams(viewlayoutParams);
					layout.addView(histogramView);
					tvName.setLayoutParams(nameLayoutParams);
					layout.addView(tvName);
					tvAmount.setLayoutParams(amountLayoutParams);
					layout.addView(tvAmount);
					
				}
			}
		}
		

	}
	
	/**
	 * 权重计算
	 * 
	 * @param objects
	 * @param weight
	 */
	private void weightCalculation(List<SalesPaymentRankModel> objects, double weight,Boolean isHavaNegative) {
		
		// Row 0 is the sole reference in the positive-only mode and one of two scale candidates in
		// the negative mode.
		double firstQuantity = Double.valueOf(objects.get(0).getInventoryQuantity());
		// Row 0 starts with the full weight. Both branches below recompute every row, and the
		// weights are written back into the caller's models.
		objects.get(0).setWeight(weight);
		
		if(isHavaNegative){
			
			// Only the first and last rows are compared, and the larger of the last row's
			// magnitude and the first row's quantity becomes the scale: a first row of 300 and a
			// last row of -400 give 400.
			double lastNumber = Double.valueOf(objects.get(objects.size()-1).getInventoryQuantity());
			double scale;
			
			if (Math.abs(lastNumber)>firstQuantity) {
				scale=Math.abs(lastNumber);
			}else {
				scale=firstQuantity;
			}
			// The width factors cancel, so a row's weight is |quantity| * weight / scale. With a
			// scale of 400, a quantity of -100 gets 0.2375.
			double company = scale / ((screenWidth/2) * weight);
			// If the scale is zero, company is zero, and the double division gives infinity or NaN
			// rather than throwing.
			for (int i = 0; i < objects.size(); i++) {
				// Taking the absolute value keeps negative rows at a positive bar length, and
				// refreshData puts them on the left side.
				objects.get(i).setWeight(Math.abs(Double.valueOf(objects.get(i).getInventoryQuantity()))/company / (screenWidth/2));
			}

		}
		
		else {
			// Here a row's weight is quantity * weight / first quantity. A first quantity of 200
			// and a row of 100 give 0.475. A first quantity of zero makes company zero, and then
			// every row gets a weight of zero.
			double company = firstQuantity / ((screenWidth-leftSpacing) * weight);
			for (int i = 0; i < objects.size(); i++) {
				// No absolute value is taken here, so a negative quantity yields a negative
				// weight.
				objects.get(i).setWeight(company == 0 ? 0 : Double.valueOf(objects.get(i).getInventoryQuantity()) / company / (screenWidth-leftSpacing));
			}
		}
		
	}
}
