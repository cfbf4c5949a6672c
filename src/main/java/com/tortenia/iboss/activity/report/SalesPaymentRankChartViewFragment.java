/*
 * Draws a ranking of payment-back amounts as horizontal bars in a RelativeLayout, one row per
 * SalesPaymentRankModel, each row made of a rank number, a HistogramView bar, a name and a ¥
 * amount. findViewById must run before refreshData, since it sets the screen size, the row height
 * and the container. refreshData clears the container and has weightCalculation write each model's
 * bar fill ratio, so that the largest magnitude gets 0.95. It then places every view by absolute
 * margins. When negatives are present the bars grow both ways from the screen's centre line;
 * otherwise they all start after a fixed rank column on the left.
 */
package com.tortenia.iboss.activity.report;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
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
 * 进销存-回款排名(chatview)
 */
@SuppressLint("RtlHardcoded")
public class SalesPaymentRankChartViewFragment extends IBossBaseFragment {
    /**
     * Screen width in pixels, read once in findViewById; every horizontal size and margin below is
     * derived from it.
     */
    private int screenWidth;
    private int screenHeight;
    private RelativeLayout layout;
    /**
     * Row height in pixels, chosen in findViewById; each row splits it into a top half for the
     * name and a bottom half for the amount.
     */
    int viewHeight = 0;
    /**
     * Gap above each row, so row i starts at viewHeight*i + (i+1)*spacingHeight; with height 110,
     * row 2 starts at 220+90=310.
     */
    int spacingHeight = 30;
    /**
     * Inset in pixels between a bar's start edge and its name and amount text.
     */
    int txtLeftSpacing = 10;
    /**
     * Width of the rank-number column; in the positive chart the bars and grid start after it.
     */
    int leftSpacing = 60;

    @Override
    protected int initContentView() {
        return R.layout.fragment_salespaymentrank_chatview;
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void findViewById() {
        screenWidth = ScreenUtils.getScreenWidth(getActivity());
        screenHeight = ScreenUtils.getScreenHeight(getActivity());
        // Screens of at least 1080x1920 pixels get 110-pixel rows, all others 85.
        if (screenWidth >= 1080 && screenHeight >= 1920) {
            viewHeight = 110;
        } else {
            viewHeight = 85;
        }
        layout = (RelativeLayout) findView(R.id.rl_content);
    }

    @Override
    protected void setOnClick() {
    }

    @Override
    protected void setTitleBar() {
    }

    @Override
    protected void initData() {
    }

    /**
     * 加载数据
     *
     * @param dataList        数据
     * @param isHavaNegative 是否有负数
     */
    @SuppressWarnings("deprecation")
    public void refreshData(List<SalesPaymentRankModel> dataList, Boolean isHavaNegative) {
        // Clearing first makes each call replace the previous chart rather than stack on it; an
        // empty list leaves the area blank.
        layout.removeAllViews();
        if (dataList.size() == 0)
            return;
        // Must come before the rows are built, because setProgress reads the weights this call
        // writes into the models.
        weightCalculation(dataList, 0.95, isHavaNegative);

        if (isHavaNegative) {//打枪图
            //x轴
            if (dataList.size() > 2) {
                // With more than two rows a grey grid is drawn: a 1-pixel axis 95% of the screen
                // wide, indented by half the remaining 5%, so for width 1080 it runs from 27 to
                // 1053.
                View xline = new View(getActivity());
                RelativeLayout.LayoutParams xlineParams = new RelativeLayout.LayoutParams((int) ((screenWidth) * 0.95), 1);
                xlineParams.topMargin = 1;
                xlineParams.leftMargin = (int) (screenWidth / 2 * 0.05);
                xline.setLayoutParams(xlineParams);
                xline.setBackgroundColor(Color.parseColor("#EBEBEB"));
                layout.addView(xline);

                //竖线条
                for (int j = 0; j < 7; j++) {

                    View yline = new View(getActivity());
                    // The grid height n*(spacingHeight+viewHeight) ends exactly at the bottom of
                    // the last row.
                    RelativeLayout.LayoutParams ylineParams = new RelativeLayout.LayoutParams(1, dataList.size() * (spacingHeight + viewHeight));
                    ylineParams.topMargin = 1;
                    // Seven lines mark six equal columns across the axis; for width 1080 they sit
                    // at 27, 198, 369 and so on, up to 1053.
                    ylineParams.leftMargin = (int) ((screenWidth / 2 * 0.05) + (screenWidth * 0.95 / 6 * j));
                    yline.setLayoutParams(ylineParams);
                    yline.setBackgroundColor(Color.parseColor("#EBEBEB"));
                    layout.addView(yline);
                }
            }

            for (int i = 0; i < dataList.size(); i++) {
                SalesPaymentRankModel model = dataList.get(i);
                HistogramView histogramView = new HistogramView(getActivity());
                // Each bar box is half the screen wide; the sign of the amount below decides
                // whether it takes the left or the right half.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth / 2, viewHeight);
                layoutParams.topMargin = viewHeight * i + (i + 1) * spacingHeight;
                histogramView.setProgress(dataList.get(i).getWeight());
                histogramView.setRateBackgroundColor(new int[]{
                        Color.argb(255, 236, 134, 40),
                        Color.argb(127, 236, 134, 40),
                        Color.argb(255, 236, 134, 40)});
                histogramView.setOrientation(0);


                //款项名称
                TextView tvName = new TextView(getActivity());
                tvName.setText(model.getObjectName());

                tvName.setTextSize(12);
                tvName.setTextColor(Color.BLACK);


                RelativeLayout.LayoutParams nameParams;
                //金额
                TextView tvAmount = new TextView(getActivity());
                tvAmount.setText("￥" + String.format("%.2f", model.getBackAmount()));

                tvAmount.setTextColor(Color.BLACK);
                tvAmount.setTextSize(12);


                RelativeLayout.LayoutParams amountParams;

                //排名
                TextView tvSort = new TextView(getActivity());
                tvSort.setText((i + 1) + "");
                tvSort.setTextColor(Color.BLACK);

                RelativeLayout.LayoutParams tvSortParams;

                // Negative rows take the left half, with right-aligned text ending txtLeftSpacing
                // short of the centre and the flag setIsRightAnim set. Positive rows take the
                // right half, with text starting txtLeftSpacing past the centre.
                if (model.getBackAmount() < 0) {
                    nameParams = new RelativeLayout.LayoutParams(screenWidth / 2 - txtLeftSpacing, viewHeight / 2);
                    amountParams = new RelativeLayout.LayoutParams(screenWidth / 2 - txtLeftSpacing, viewHeight / 2);
                    histogramView.setIsRightAnim(true);
                    layoutParams.leftMargin = 0;
                    nameParams.leftMargin = 0;
                    amountParams.leftMargin = 0;
                    tvName.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
                    tvAmount.setGravity(Gravity.RIGHT | Gravity.TOP);


                    tvSortParams = new RelativeLayout.LayoutParams(leftSpacing, viewHeight);
                    // The rank label always sits on the opposite side of the centre from its bar:
                    // just right of it here, and leftSpacing pixels left of it for positive rows.
                    tvSortParams.leftMargin = screenWidth / 2;
                } else {
                    amountParams = new RelativeLayout.LayoutParams(screenWidth / 2, viewHeight / 2);
                    nameParams = new RelativeLayout.LayoutParams(screenWidth / 2, viewHeight / 2);
                    tvSortParams = new RelativeLayout.LayoutParams(leftSpacing, viewHeight);
                    tvSortParams.leftMargin = screenWidth / 2 - leftSpacing;
                    layoutParams.leftMargin = screenWidth / 2;
                    nameParams.leftMargin = screenWidth / 2 + txtLeftSpacing;
                    amountParams.leftMargin = screenWidth / 2 + txtLeftSpacing;
                    tvName.setGravity(Gravity.BOTTOM);
                    tvAmount.setGravity(Gravity.TOP);
                }
                // The name fills the row's top half with bottom gravity and the amount fills the
                // bottom half with top gravity, so both lines of text meet at the row's middle.
                amountParams.topMargin = viewHeight * i + (i + 1) * spacingHeight + viewHeight / 2;
                nameParams.topMargin = viewHeight * i + (i + 1) * spacingHeight;

                tvSortParams.topMargin = viewHeight * i + (i + 1) * spacingHeight;
                tvSort.setGravity(Gravity.CENTER);

                tvSort.setLayoutParams(tvSortParams);
                // Children are added as rank, bar, name, amount; later children draw over earlier
                // ones, so the text shows on top of the bar.
                layout.addView(tvSort);

                histogramView.setLayoutParams(layoutParams);
                layout.addView(histogramView);

                tvName.setLayoutParams(nameParams);
                layout.addView(tvName);

                tvAmount.setLayoutParams(amountParams);
                layout.addView(tvAmount);
            }
        } else {//正图
            //x轴
            if (dataList.size() > 2) {
                View xline = new View(getActivity());
                // The axis width matches the longest bar's fill, using the first row's weight; for
                // width 1080 that is (1080-60)*0.95 = 969 pixels.
                RelativeLayout.LayoutParams xlineParams = new RelativeLayout.LayoutParams((int) ((screenWidth - leftSpacing) * (dataList.get(0).getWeight())), 1);
                xlineParams.topMargin = 1;
                xlineParams.leftMargin = leftSpacing;
                xline.setLayoutParams(xlineParams);
                xline.setBackgroundColor(Color.parseColor("#EBEBEB"));
                layout.addView(xline);

                //竖线条
                for (int j = 0; j < 6; j++) {

                    View yline = new View(getActivity());
                    RelativeLayout.LayoutParams ylineParams = new RelativeLayout.LayoutParams(1, dataList.size() * (spacingHeight + viewHeight));
                    ylineParams.topMargin = 1;
                    // Six lines split that fill length into five equal steps, 193.8 pixels apart
                    // for width 1080, starting at the rank column's edge.
                    ylineParams.leftMargin = (int) ((leftSpacing) + ((screenWidth - leftSpacing) * (dataList.get(0).getWeight()) / 5 * j));
                    yline.setLayoutParams(ylineParams);
                    yline.setBackgroundColor(Color.parseColor("#EBEBEB"));
                    layout.addView(yline);
                }
            }

            for (int i = 0; i < dataList.size(); i++) {
                SalesPaymentRankModel model = dataList.get(i);
                HistogramView histogramView = new HistogramView(getActivity());
                // The bar box covers everything right of the rank column; its weight sets how much
                // of that box is filled.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth - leftSpacing, viewHeight);
                layoutParams.topMargin = viewHeight * i + (i + 1) * spacingHeight;
                histogramView.setProgress(dataList.get(i).getWeight());
                histogramView.setRateBackgroundColor(new int[]{
                        Color.argb(255, 236, 134, 40),
                        Color.argb(127, 236, 134, 40),
                        Color.argb(255, 236, 134, 40)});
                histogramView.setOrientation(0);


                //款项名称
                TextView tvName = new TextView(getActivity());
                tvName.setText(model.getObjectName());
                tvName.setGravity(Gravity.BOTTOM);
                tvName.setTextSize(12);
                tvName.setTextColor(Color.BLACK);
                RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(screenWidth - leftSpacing - txtLeftSpacing, viewHeight / 2);
                nameParams.topMargin = viewHeight * i + (i + 1) * spacingHeight;


                //金额
                TextView tvAmount = new TextView(getActivity());
                tvAmount.setText("￥" + String.format("%.2f", model.getBackAmount()));
                tvAmount.setGravity(Gravity.TOP);
                tvAmount.setTextColor(Color.BLACK);
                tvAmount.setTextSize(12);
                RelativeLayout.LayoutParams amountParams = new RelativeLayout.LayoutParams(screenWidth - leftSpacing - txtLeftSpacing, viewHeight / 2);
                amountParams.topMargin = viewHeight * i + (i + 1) * spacingHeight + viewHeight / 2;


                layoutParams.leftMargin = leftSpacing;
                nameParams.leftMargin = leftSpacing + txtLeftSpacing;
                amountParams.leftMargin = leftSpacing + txtLeftSpacing;

                //排名
                TextView tvSort = new TextView(getActivity());
                tvSort.setText((i + 1) + "");
                tvSort.setTextColor(Color.BLACK);
                RelativeLayout.LayoutParams tvSortParams = new RelativeLayout.LayoutParams(leftSpacing, viewHeight);
                tvSortParams.topMargin = viewHeight * i + (i + 1) * spacingHeight;
                // In the positive chart the rank column is pinned to the left edge, leftSpacing
                // pixels wide.
                tvSortParams.leftMargin = 0;
                tvSort.setGravity(Gravity.CENTER);
                tvSort.setLayoutParams(tvSortParams);
                layout.addView(tvSort);
                histogramView.setLayoutParams(layoutParams);
                layout.addView(histogramView);
                tvName.setLayoutParams(nameParams);
                layout.addView(tvName);
                tvAmount.setLayoutParams(amountParams);
                layout.addView(tvAmount);
            }
        }

    }

    /**
     * 计算柱状图填充百分比
     *
     * @param dataList            柱状图数据
     * @param wiedgetBeweenChart  最大一条的填充百分比
     * @param isHavaNegative     是否有负数
     */
    private void weightCalculation(List<SalesPaymentRankModel> dataList, double wiedgetBeweenChart,
                                   Boolean isHavaNegative) {
        // The first entry is taken as the largest amount and, for negatives, the last as the
        // smallest, so dataList is expected to be sorted by amount in descending order.
        double maxData = dataList.get(0).getBackAmount();
        // The first row starts at 0.95. Both branches below recompute every row from the final maximum.
        dataList.get(0).setWeight((wiedgetBeweenChart));//设置第一条的填充百分比
        double difference = 0.0;
        if (isHavaNegative) {//打枪图使用
            double minData = dataList.get(dataList.size() - 1).getBackAmount();//获取最小值
            // Scaling uses the larger magnitude of either end, so the longest bar may be a
            // negative one.
            if (Math.abs(minData) > maxData) { //取绝对值中最大的数
                maxData = Math.abs(minData);
            }
            //根据最大值计算出公司
            difference = (maxData / ((screenWidth / 2) * (wiedgetBeweenChart)));
            //根据公司和每个值计算出每一段的百分比
            for (int i = 0; i < dataList.size(); i++) {
                // The pixel factors cancel, leaving |amount|*0.95/maxData; with a maximum of 200,
                // an amount of -100 gives 0.475, so bar length depends only on magnitude.
                dataList.get(i).setWeight(Math.abs(dataList.get(i).getBackAmount()) / difference / (screenWidth / 2));
            }
        } else {//正图使用
            difference = (maxData / ((screenWidth - leftSpacing) * (wiedgetBeweenChart)));
            for (int i = 0; i < dataList.size(); i++) {
                // This reduces to amount*0.95/maxData; with a maximum of 500, a row of 250 gets
                // 0.475, and a zero maximum gives every row 0 rather than dividing by zero.
                dataList.get(i).setWeight(difference == 0 ? 0 : (dataList.get(i).getBackAmount()) / difference / (screenWidth - leftSpacing));
            }
        }
    }
}
