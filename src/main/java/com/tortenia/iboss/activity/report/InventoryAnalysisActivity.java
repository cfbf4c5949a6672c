/*
 * Inventory analysis screen with two tabs, a top-ten chart and a full list, both fed by one server
 * request that groups stock by kind or by brand. A side drawer holds a kind/brand toggle whose
 * state lives in the two buttons' view tags ("1" selected, "0" not). The confirm button turns that
 * toggle into strOperateType ("1" kind, "2" brand), closes the drawer and reloads. setTitleBar
 * selects kind by default and triggers the first load. initData sums inventory and saleable
 * quantities, computes each row's share of the inventory total, fills the two total labels, and
 * passes the first ten rows to the chart fragment and all rows to the list fragment. isOpen, set
 * by the drawer callbacks, decides whether Back closes the drawer or leaves the screen.
 */
package com.tortenia.iboss.activity.report;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.approve.ViewPagerIndicator;
import com.tortenia.iboss.activity.common.IBossBaseFragementActivity;
import com.tortenia.iboss.model.SalesPaymentRankModel;
import com.tortenia.iboss.net.AsyncHttpResponseHandler;
import com.tortenia.iboss.net.RequestParams;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.ToastUtil;
import com.tortenia.iboss.view.GenericDrawerLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 库存分析菜单
 */
public class InventoryAnalysisActivity extends IBossBaseFragementActivity {

    private LinearLayout llRight;
    /**
     * tvBrand and tvKind keep their selection in their tags as the strings "0" or "1"; the click
     * handlers and the confirm button read these tags.
     */
    private TextView tvCenter, tvBrand, tvKind, tvReset, tvSure, tvCancel, tvInventoryQuantity, tvTotalCanSaleQuantity;
    private ViewPager mViewPager;
    private ViewPagerIndicator mIndicator;
    private InventoryAnalysisDataListFragment inventoryAnalysisDataListFragment; // 全部列表数据
    private InventoryAnalysysChartViewFragment inventoryAnalysysChartViewFragment; // 图形数据
    private ArrayList<Fragment> mListFragment;
    private ImageView ivLeft;// 返回
    private GenericDrawerLayout mDrawerLayout;
    /**
     * Changed only by the drawer callbacks onEndOpen and onEndClose, so it turns true only once an
     * open animation has finished.
     */
    private boolean isOpen; // 侧滑菜单是否已拉出
    /**
     * Sent as OperateType and also read back in initData to pick the chart's axis label.
     */
    private String strOperateType; //1 种类 2 品牌

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_inventory_analysis);
    }

    @Override
    protected void findViewById() {
        tvCenter = (TextView) findViewById(R.id.tv_center);
        ivLeft = (ImageView) findViewById(R.id.iv_left);
        llRight = (LinearLayout) findViewById(R.id.ll_right);
        // 图表和明细数据
        mIndicator = (ViewPagerIndicator) findViewById(R.id.vpi_merger);
        mViewPager = (ViewPager) findViewById(R.id.vp_merger);
        // 可售数量合计
        tvTotalCanSaleQuantity = (TextView) findViewById(R.id.total_cansalequantity);
        // 库存数量合计
        tvInventoryQuantity = (TextView) findViewById(R.id.tv_inventoryquantity);
        // 筛选
        View menuLayout = View.inflate(this,
                R.layout.drawerlayout_inventoryanalysis, null);
        // 侧滑布局
        mDrawerLayout = (GenericDrawerLayout) findViewById(R.id.drawerlayout);
        // These filter controls come from the inflated drawer layout, not the activity layout, so
        // they must be looked up on menuLayout.
        tvBrand = (TextView) menuLayout.findViewById(R.id.tv_brand);
        tvKind = (TextView) menuLayout.findViewById(R.id.tv_kind);
        tvReset = (TextView) menuLayout.findViewById(R.id.btn_reset);
        tvSure = (TextView) menuLayout.findViewById(R.id.btn_sure);
        tvCancel = (TextView) menuLayout.findViewById(R.id.tv_close);

        mDrawerLayout.setContentLayout(menuLayout);
        // Converted with dip2px. For example, 500 dp at density 1.5 gives 750.5, which truncates
        // to 750 px.
        mDrawerLayout.setTouchSizeOfOpened(dip2px(this, 500));
        mDrawerLayout.setTouchSizeOfClosed(dip2px(this, 0));
        mDrawerLayout.setOpaqueWhenTranslating(true);
        // Starts as false; onEndClose sets it back to false after every close.
        mDrawerLayout.setOpennable(false);


        float density = this.getResources().getDisplayMetrics().density;

        float emptySizeDp = 50;
        // Rounds to the nearest pixel by adding 0.5 before truncating. For example, 50 dp at
        // density 2.75 gives 137.5 + 0.5 = 138.
        int drawerEmptySize = (int) (emptySizeDp * density + 0.5f);

        mDrawerLayout.setDrawerEmptySize(drawerEmptySize);

        GenericDrawerLayout.DrawerCallbackAdapter drawerCallback = new GenericDrawerLayout.DrawerCallbackAdapter() {

            @Override
            public void onTranslating(int paramInt, float paramFloat1,
                                      float paramFloat2) {

            }

            @Override
            public void onStartOpen() {

            }

            @Override
            public void onEndOpen() {
                isOpen = true;
            }

            @Override
            public void onStartClose() {

            }

            @Override
            public void onEndClose() {
                // Restores the non-openable setting and clears isOpen, so Back returns to normal
                // behavior after the drawer closes.
                mDrawerLayout.setOpennable(false);
                isOpen = false;
            }

            @Override
            public void onPreOpen() {

            }
        };

        mDrawerLayout.setDrawerCallback(drawerCallback);

        List<String> mDatas = new ArrayList<String>();
        mDatas.add("图形(前10条)");
        mDatas.add("全部列表数据");

        // The title order must match the fragment order added below: the chart at index 0 and the
        // full list at index 1.
        mIndicator.setTabItemTitles(mDatas);
        mIndicator.setQuadrangle(false); // 设置切换tab时是否移动
        mListFragment = new ArrayList<Fragment>();

        inventoryAnalysysChartViewFragment = new InventoryAnalysysChartViewFragment();
        mListFragment.add(inventoryAnalysysChartViewFragment);

        inventoryAnalysisDataListFragment = new InventoryAnalysisDataListFragment();
        mListFragment.add(inventoryAnalysisDataListFragment);

        // Binds the indicator to the pager starting on tab 0, the chart.
        mIndicator.setViewPager(mViewPager, 0);
        // The pager returns the same two fragment instances held in mListFragment, which initData
        // later refreshes directly.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mListFragment.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mListFragment.get(position);
            }
        });
    }

    @Override
    protected void setOnClick() {
        tvBrand.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Acts only when brand is not yet selected: it marks brand "1" in red and resets
                // kind to "0" in gray. getTag() must already hold a value, since toString() is
                // called on it.
                if (tvBrand.getTag().toString().equals("0")) {
                    tvBrand.setTag("1");
                    tvBrand.setTextColor(Color.RED);
                    tvBrand.setBackgroundResource(R.drawable.btn_red_corner_shape);
                    tvKind.setTag("0");
                    tvKind.setTextColor(Color.GRAY);
                    tvKind.setBackgroundResource(R.drawable.btn_gray_corner_shape);
                }
            }
        });

        tvKind.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Mirror of the brand handler: selects kind and deselects brand, and does nothing
                // when kind is already selected.
                if (tvKind.getTag().toString().equals("0")) {
                    tvKind.setTag("1");
                    tvKind.setTextColor(Color.RED);
                    tvKind.setBackgroundResource(R.drawable.btn_red_corner_shape);
                    tvBrand.setTag("0");
                    tvBrand.setTextColor(Color.GRAY);
                    tvBrand.setBackgroundResource(R.drawable.btn_gray_corner_shape);
                }
            }
        });

        // 点击重置恢复默认筛选条件
        tvReset.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Restores the kind selection but does not reload; the data changes only after the
                // confirm button is pressed.
                initPargms();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDrawerLayout.switchStatus();
            }
        });

        tvSure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Kind is checked first. If neither tag is "1", strOperateType keeps its previous
                // value.
                if (tvKind.getTag().toString().equals("1")) {
                    strOperateType = "1";
                } else if (tvBrand.getTag().toString().equals("1")) {
                    strOperateType = "2";
                }

                // The drawer is toggled and the data reloaded with the newly chosen type.
                mDrawerLayout.switchStatus();
                initData();

            }
        });

        llRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Toggles the drawer either way, unlike this class's switchStatus(), which only
                // closes it.
                mDrawerLayout.switchStatus();
            }
        });

        ivLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void setTitleBar() {

        tvCenter.setText("库存分析表");
        tvCenter.setVisibility(View.VISIBLE);
        ivLeft.setVisibility(View.VISIBLE);
        // Sets the default filter and then triggers the first load, so the first request always
        // uses OperateType "1". callOnClick runs tvKind's listener only if setOnClick has already
        // attached it.
        initPargms();
        initData();
    }

    private void initPargms() {

        strOperateType = "1";
        // Sends the kind button through its own click handler so the tags, colors and backgrounds
        // are switched together.
        tvKind.callOnClick();
    }

    @Override
    public void onBackPressed() {
        // While the drawer is open, Back closes it instead of finishing the activity.
        if (isOpen) {
            switchStatus();
        } else {
            super.onBackPressed();
        }
    }

    @SuppressLint({"SimpleDateFormat", "InflateParams"})
    private void initData() {

        // A new list is built per request, so rows from an earlier load are not carried over.
        List<SalesPaymentRankModel> list = new ArrayList<SalesPaymentRankModel>();
        ProcessDialogUtils.showProcessDialog(this);
        RequestParams params = new RequestParams();
        params.put("Action", "GetInventoryStatisticsAndroid");
        params.put("AccountCode", mAccountCode);
        params.put("UserCode", mUserCode);
        params.put("UserPassword", mPassword);
        params.put("SessionKey", mSessionKey);
        params.put("OperateType", strOperateType);

        client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort), params, new AsyncHttpResponseHandler(this) {

                    @Override
                    public void onSuccess(int statusCode, String results) {
                        super.onSuccess(statusCode, results);
                        try {

                            JSONObject obj = new JSONObject(results);
                            // Never changed in this method; the chart always receives false.
                            Boolean isHavaNegative = false;

                            if (obj.getInt("Status") == 0) {

                                JSONArray resultArray = new JSONArray(obj.getString("Result"));

                                double totalInventoryQuantity = 0, totalCanSaleQuantity = 0;

                                for (int i = 0; i < resultArray.length(); i++) {
                                    // A row without SUMInventoryQuantity counts as 0 in the total.
                                    double tempv = resultArray.getJSONObject(i).optDouble("SUMInventoryQuantity", 0);
                                    totalInventoryQuantity += tempv;
                                }
                                tvInventoryQuantity.setText(String.format("%.2f", totalInventoryQuantity));

                                for (int i = 0; i < resultArray.length(); i++) {
                                    double tempv = resultArray.getJSONObject(i).optDouble("SUMCanSaleQuantity");
                                    totalCanSaleQuantity += tempv;
                                }
                                tvTotalCanSaleQuantity.setText(String.format("%.2f", totalCanSaleQuantity));

                                for (int i = 0; i < resultArray.length(); i++) {
                                    JSONObject jobject = resultArray.getJSONObject(i);
                                    SalesPaymentRankModel saleManRankModel = new SalesPaymentRankModel();
                                    Double tempVal = jobject.optDouble("SUMInventoryQuantity", 0);
                                    saleManRankModel.setInventoryQuantity(String.format("%.2f", tempVal));
                                    // Share of the inventory total, for example 25 / 200 * 100 =
                                    // 12.50%. When the total is 0 the share is 0 rather than a
                                    // division by zero.
                                    double temp_proportion = totalInventoryQuantity == 0 ? 0 : tempVal / totalInventoryQuantity * 100;
                                    saleManRankModel.setProportion(String.format("%.2f", temp_proportion) + "%");
                                    saleManRankModel.setObjectName(jobject.optString("SUMName"));
                                    // Each row's saleable quantity is formatted to two decimals
                                    // like the other values.
                                    saleManRankModel.setCanSaleQuantity(String.format("%.2f", jobject.optDouble("SUMCanSaleQuantity")));
                                    list.add(saleManRankModel);
                                }

                                // The chart gets at most the first ten rows in server order: 4
                                // rows give all 4, and 15 rows give rows 0 to 9. subList returns a
                                // view backed by list.
                                List<SalesPaymentRankModel> list10 = null;
                                if (list.size() < 10) {
                                    list10 = list.subList(0, list.size());
                                } else {
                                    list10 = list.subList(0, 10);
                                }

                                String xTitle;
                                // Chooses the chart's x-axis label: the kind label for "1" and the
                                // brand label for any other value.
                                if (Integer.parseInt(strOperateType) == 1) {
                                    xTitle = "种类";
                                } else {
                                    xTitle = "品牌";
                                }

                                inventoryAnalysysChartViewFragment.refreshData(list10, isHavaNegative, xTitle);
                                inventoryAnalysisDataListFragment.refreshData(list);

                            } else if (obj.getInt("Status") == -4 || obj.getInt("Status") == -990
                                    || obj.getInt("Status") == -3 || obj.getInt("Status") == -2) {

                                // Statuses -4, -990, -3 and -2 open the re-login dialog. Other
                                // non-zero statuses show the server message as a toast.
                                AlertAnimateUtil.showReLoginDialog(InventoryAnalysisActivity.this, "异常登录", obj.getString("Message"));
                            } else {

                                ToastUtil.showShortToast(InventoryAnalysisActivity.this, obj.getString("Message"));
                            }
                        } catch (JSONException e) {

                            e.printStackTrace();
                            ToastUtil.showShortToast(InventoryAnalysisActivity.this, "数据解析异常");
                        }
                        // Closes the dialog opened at the start of initData on every path,
                        // including a parse error.
                        ProcessDialogUtils.closeProgressDilog();

                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        // Shows the failure body when it is non-empty, otherwise a generic
                        // network-error text.
                        if (content != null && content.length() > 0) {

                            ToastUtil.showShortToast(InventoryAnalysisActivity.this, content);

                        } else {

                            ToastUtil.showShortToast(InventoryAnalysisActivity.this, "网络异常");
                        }

                        ProcessDialogUtils.closeProgressDilog();
                    }
                }

        );

    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    private int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the cast rounds to the nearest pixel. For example, 10 dp at density
        // 2.625 gives 26.25 + 0.5, which truncates to 26.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 切换侧滑状态
     */
    public void switchStatus() {
        // Only closes the drawer: when isOpen is false nothing happens, so this never opens it.
        if (isOpen) {
            mDrawerLayout.switchStatus();
        }
    }
}
