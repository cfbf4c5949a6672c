/*
 * Shows the receipt-handling workspace as a grid of tiles and opens the matching receipt screen
 * when a tile is tapped. findViewById sizes the header image, then builds one tile per receipt
 * type that the inherited mRights string allows, keeping them in the lists field in grid order.
 * onItemClick reads the tapped tile back from lists by position and picks the activity by
 * comparing its title text, so each label appears in both methods and must be kept identical in
 * both places. Taps are throttled through lastClickTime.
 */
package com.tortenia.iboss.activity.fragment;

import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseFragment;
import com.tortenia.iboss.activity.receipt.CustomReceiptActivity;
import com.tortenia.iboss.activity.receipt.DeliveryReceiptAcitivity;
import com.tortenia.iboss.activity.receipt.DeliveryRequirementActivity;
import com.tortenia.iboss.activity.receipt.InstallReceiptMergeAcitivity;
import com.tortenia.iboss.activity.receipt.PresaleReceiptActivity;
import com.tortenia.iboss.activity.receipt.RepairReceiptMergeAcitivity;
import com.tortenia.iboss.adapters.FragmentImageGridAdapter;
import com.tortenia.iboss.constant.Constants;
import com.tortenia.iboss.model.FragmentGridViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：回执处理
 */
public class ReceiptFragment extends IBossBaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Filled only in findViewById and handed to the adapter, so index i here is grid position i
     * that onItemClick receives.
     */
    List<FragmentGridViewModel> lists; //用户工作区数据
    private TextView tvNoReceipt, tvTitle;
    /**
     * Starts at 0, so the first tap is measured against the epoch and passes the throttle check.
     */
    private long lastClickTime;   //记录上一次单击的时间

    /**
     * 初始化布局
     */
    @Override
    protected int initContentView() {
        return R.layout.fragment_service_receipt;
    }

    /**
     * 设置按钮事件
     */
    @Override
    protected void setOnClick() {

    }

    /**
     * 设置页面信息
     */
    @Override
    protected void initData() {

    }

    /**
     * 绑定View
     */
    @Override
    protected void findViewById() {
        //设置标题背景
        ImageView iv = (ImageView) findView(R.id.iv_fragement_service_receipt_title);
        iv.setBackgroundResource(R.drawable.service_receipt_title);
        DisplayMetrics metric = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        // Screens 1080 pixels wide or narrower keep the layout's own sizes; wider screens get the
        // header scaled to keep a 1080:467 ratio.
        if (metric.widthPixels > 1080) {
            LinearLayout llImage = (LinearLayout) findView(R.id.ll_fragement_service_receipt_title);
            // Multiplying before dividing keeps integer precision: a 1440-pixel width gives 1440 *
            // 467 / 1080 = 622 pixels of height.
            llImage.setLayoutParams(new LinearLayout.LayoutParams(metric.widthPixels, metric.widthPixels * 467 / 1080));
            iv.setLayoutParams(new LinearLayout.LayoutParams(metric.widthPixels, metric.widthPixels * 467 / 1080));
        }

        //提示内容
        tvNoReceipt = (TextView) findView(R.id.tv_no_receipt);
        tvTitle = (TextView) findView(R.id.tv_center);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("iBOSS");

        //设置工作区
        GridView gv = (GridView) findView(R.id.gv_fragement_service_receipt);
        FragmentImageGridAdapter adapter = new FragmentImageGridAdapter(getActivity());
        lists = new ArrayList<FragmentGridViewModel>();
        // Created before the check but added to lists only when the delivery right is present; the
        // other tiles each get a fresh model.
        FragmentGridViewModel model = new FragmentGridViewModel();

        //配送回执
        if (mRights.equals("") || mRights.contains(Constants.FUNCTION_DISTRIBUTION_RECEIP_ANDROID)) {
            model.setImageID(R.drawable.service_receipt_delivery);
            model.setImageTitle("配送回执");
            lists.add(model);
        }
        //安装回执
        if (mRights.equals("") || mRights.contains(Constants.FUNCTION_CUSTOMER_SERVICE_INSTALLATIONMANAGE_ANDROID)) {
            FragmentGridViewModel model1 = new FragmentGridViewModel();
            model1.setImageID(R.drawable.service_receipt_install);
            model1.setImageTitle("安装回执");
            lists.add(model1);
        }
        //维修回执
        if (mRights.equals("") || mRights.contains(Constants.FUNCTION_CUSTOMER_SERVICE_REPAIR_ANDROID)) {
            FragmentGridViewModel model1 = new FragmentGridViewModel();
            model1.setImageID(R.drawable.service_receipt_repair);
            model1.setImageTitle("维修回执");
            lists.add(model1);
        }
        //售前回执
        if (mRights.equals("") || mRights.contains(Constants.FUNCTION_CUSTOMER_SERVICE_PRESALE_ANDROID)) {
            FragmentGridViewModel model1 = new FragmentGridViewModel();
            model1.setImageID(R.drawable.service_receipt_presale);
            model1.setImageTitle("售前回执");
            lists.add(model1);
        }
        //定制品回执
        if (mRights.equals("") || mRights.contains(Constants.FUNCTION_CUSTOMER_SERVICE_FIXEDMANAGE_ANDROID)) {
            FragmentGridViewModel model1 = new FragmentGridViewModel();
            model1.setImageID(R.drawable.service_receipt_fixed);
            model1.setImageTitle("定制品回执");
            lists.add(model1);
        }
        //送安一体回执
        if (mRights.equals("") || mRights.contains(Constants.FUNCTION_DELIVERY_REQUIREMENT_ANDROID)) {
            FragmentGridViewModel model1 = new FragmentGridViewModel();
            model1.setImageID(R.drawable.icon_delivery_requirement);
            model1.setImageTitle("送安一体回执");
            lists.add(model1);
        }

        // The adapter and onItemClick share the same list, so positions stay aligned as long as
        // lists is not changed after this.
        adapter.setData(lists);
        gv.setAdapter(adapter);
        gv.setOnItemClickListener(this);

        // The no-receipt hint appears only when no right matched, leaving the grid empty.
        if (lists.size() == 0) {
            tvNoReceipt.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 工作区条目点击
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Read before the throttle check, so an out-of-range position would fail even for a
        // throttled tap.
        FragmentGridViewModel model = lists.get(position);
        // Math.abs makes a clock set backwards count as elapsed time, so taps are not blocked
        // until the clock catches up. A tap within MIN_CLICK_TIME of the last accepted one is
        // ignored and does not reset the timer.
        if ((Math.abs(System.currentTimeMillis() - lastClickTime)) >= Constants.MIN_CLICK_TIME) {
            // Updated before the title is matched, so a title with no branch below still starts a
            // new throttle window.
            lastClickTime = System.currentTimeMillis();
            // Dispatch relies on the exact Chinese titles set in findViewById. Renaming a tile
            // there without changing the matching string here makes its tap do nothing.
            if (model.getImageTitle().equals("配送回执")) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), DeliveryReceiptAcitivity.class);
                startActivity(intent);
            } else if (model.getImageTitle().equals("售前回执")) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), PresaleReceiptActivity.class);
                startActivity(intent);
            } else if (model.getImageTitle().equals("定制品回执")) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), CustomReceiptActivity.class);
                startActivity(intent);
            } else if (model.getImageTitle().equals("安装回执")) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), InstallReceiptMergeAcitivity.class);
                startActivity(intent);
            } else if (model.getImageTitle().equals("维修回执")) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), RepairReceiptMergeAcitivity.class);
                startActivity(intent);
            } else if (model.getImageTitle().equals("送安一体回执")) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), DeliveryRequirementActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * 设置标题栏
     */
    @Override
    protected void setTitleBar() {

    }
}
