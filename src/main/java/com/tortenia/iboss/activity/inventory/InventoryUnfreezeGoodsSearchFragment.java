/*
 * Shows a searchable list of unfreeze documents. Filters sit in a side drawer: three text fields,
 * plus start and end dates that share one date picker. Pressing the drawer's search button clears
 * the list, toggles the drawer and calls loadData. loadData posts the filters with the login
 * fields to the server, turns each result row into an UnfrozenInfoModel and binds them through a
 * new adapter. Tapping a row's edit action opens SubmitInventoryUnfreezeActivity. When that screen
 * returns result 104, the list is reloaded with the same filters. Data is fetched only on those
 * two paths.
 */
package com.tortenia.iboss.activity.inventory;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseFragment;
import com.tortenia.iboss.adapters.UnfreezeOrderListItemAdapter;
import com.tortenia.iboss.model.TimePickerInfo;
import com.tortenia.iboss.model.UnfrozenInfoModel;
import com.tortenia.iboss.net.AsyncHttpResponseHandler;
import com.tortenia.iboss.net.RequestParams;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.CommonUtil;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.ToastUtil;
import com.tortenia.iboss.view.GenericDrawerLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class InventoryUnfreezeGoodsSearchFragment extends IBossBaseFragment{
    /**
     * Rows from the latest search. loadData appends to it, and each new adapter is given this same
     * list, so callers clear it before every request to avoid mixing old and new rows.
     */
    private List<UnfrozenInfoModel> unFreezeList;
    /**
     * llOrderSearch : 右上角的搜索
     */
    private LinearLayout llOrderSearch;
    /**
     * unFreezeLst : 自定义的list
     */
    private ListView unFreezeLst;
    /**
     * Null until the first non-empty result, which is why the clearing code checks it before
     * calling notifyDataSetChanged.
     */
    private UnfreezeOrderListItemAdapter adapter;
    /**
     * noData : 为空时显示
     */
    private RelativeLayout noData;
    /**
     * drawerlayout : 搜索的布局
     */
    public GenericDrawerLayout mDrawerLayout;
    /**
     * 取消 : 点击后关闭搜索页面
     */
    private TextView mDrawerLayoutClose;
    /**
     * Search panel inflated on its own and handed to the drawer as its content, so all filter
     * views are looked up in it, not in the fragment layout.
     */
    private View mDrawerLayoutView;
    /**
     * 重置 : 点击重置已输入的条件
     */
    private TextView mBtnReset;
    /**
     * 搜索 : 以条件对数据进行搜索
     */
    private TextView mBtnSure;
    /**
     * edtUnfreezeNo : 单据号
     */
    private EditText edtUnfreezeNo;
    /**
     * edtFreezeNo : 冻结单号
     */
    private EditText edtFreezeNo;
    /**
     * edtReviewerName : 审核人名称
     */
    private EditText edtReviewerName;
    /**
     * tvStartDate : 开始时间
     */
    private TextView tvStartDate;
    /**
     * tvEndDate : 结束时间
     */
    private TextView tvEndDate;
    /**
     * Time captured once at setup; the picker opens on this day while no start or end date has
     * been chosen.
     */
    private long mTimeMillis;
    /**
     * One picker serves both date fields; mAccountStartOrEndDate tells its callback which field a
     * selected date belongs to.
     */
    private TimePickerInfo mTimePickerInfo;
    /**
     * Set to true by the start-date click and to false by the end-date click, just before the
     * picker is shown.
     */
    private boolean mAccountStartOrEndDate;
    /**
     * Text sent as AccountDateFrom; null until a start date is picked, and an empty string after
     * reset.
     */
    private String mAccountStartDate;
    /**
     * Last picked start date, used to reopen the picker on it; reset leaves it unchanged.
     */
    private Date mAccountDateStart;
    /**
     * Text sent as AccountDateEnd; follows the same null and empty rules as mAccountStartDate.
     */
    private String mAccountEndDate;
    private Date mAccountDateEnd;

    @Override
    protected int initContentView() {
        return R.layout.fragment_inventory_unfreeze_order;
    }

    @Override
    protected void findViewById() {
        llOrderSearch = (LinearLayout) findView(R.id.orderSearchLin);
        unFreezeLst = (ListView) findView(R.id.result_lstView);
        noData = (RelativeLayout) findView(R.id.framekuchun);

        // Inflated without a parent; initDrawerLayout attaches it through setContentLayout.
        mDrawerLayoutView = View.inflate(getActivity(), R.layout.fragment_inventory_unfreeze_drawer_layout, null);
        mDrawerLayout = (GenericDrawerLayout) findView(R.id.drawerlayout);
        mDrawerLayoutClose = (TextView) mDrawerLayoutView.findViewById(R.id.tv_inventory_unfreeze_list_drawer_layout_close);
        mBtnReset = (TextView) mDrawerLayoutView.findViewById(R.id.tv_inventory_unfreeze_list_drawer_layout_btn_reset);
        mBtnSure = (TextView) mDrawerLayoutView.findViewById(R.id.tv_inventory_unfreeze_list_drawer_layout_btn_sure);
        edtUnfreezeNo = (EditText) mDrawerLayoutView.findViewById(R.id.et_inventory_unfreeze_list_drawer_layout_unfreeze_no);
        edtFreezeNo = (EditText) mDrawerLayoutView.findViewById(R.id.edt_inventory_unfreeze_list_drawer_layout_forzen_no);
        edtReviewerName = (EditText) mDrawerLayoutView.findViewById(R.id.et_inventory_unfreeze_list_drawer_layout_reviewerName);
        tvStartDate = (TextView) mDrawerLayoutView.findViewById(R.id.tv_inventory_unfreeze_list_drawer_layout_account_start_date);
        tvEndDate = (TextView) mDrawerLayoutView.findViewById(R.id.tv_inventory_unfreeze_list_drawer_layout_account_end_date);
        // Created here so the search and result handlers always find a non-null list.
        unFreezeList = new ArrayList<>();

        // Both calls use the views found above, and initDrawerLayout needs mDrawerLayoutView, so
        // they must run after the lookups.
        initDate();
        initDrawerLayout();
    }

    private void initDate() {
        mTimeMillis = System.currentTimeMillis();
        mTimePickerInfo = new TimePickerInfo(this.getActivity(), TimePickerInfo.Type.YEAR_MONTH_DAY);
        mTimePickerInfo.setCyclic(true); // 选择器是否无限滚动选择
        mTimePickerInfo.setCancelable(true); // 选择器是否可以取消
        mTimePickerInfo.setOnTimeSelectListener(new TimePickerInfo.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) { // 获取时间选择器设定的时间
                // Formats the chosen day as yyyy-MM-dd, the same text shown in the field and sent
                // to the server.
                SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd");
                if (mAccountStartOrEndDate) {  // true为开始时间 false为结束时间
                    mAccountDateStart = date;
                    mAccountStartDate = dateFormater.format(mAccountDateStart);
                    tvStartDate.setText(mAccountStartDate);
                } else {
                    mAccountDateEnd = date;
                    mAccountEndDate = dateFormater.format(mAccountDateEnd);
                    tvEndDate.setText(mAccountEndDate);
                }
            }
        });
    }

    private void initDrawerLayout() {
        mDrawerLayout.setContentLayout(mDrawerLayoutView);
        // dip2px converts dp to pixels; at density 2.0, 500 dp gives (int)(1000 + 0.5) = 1000
        // pixels.
        mDrawerLayout.setTouchSizeOfOpened(dip2px(getActivity(), 500));
        mDrawerLayout.setTouchSizeOfClosed(dip2px(getActivity(), 0));
        mDrawerLayout.setOpaqueWhenTranslating(true);
        mDrawerLayout.setOpennable(false);
        // The same rounding as dip2px, written inline: 50 dp at density 3.0 gives 150.5, which the
        // cast turns into 150 pixels.
        float v = getResources().getDisplayMetrics().density * 50 + 0.5f;
        mDrawerLayout.setDrawerEmptySize((int) v);

        // All callbacks are empty, so nothing in this fragment reacts to drawer movement.
        mDrawerLayout.setDrawerCallback(new GenericDrawerLayout.DrawerCallback() {
            @Override
            public void onEndClose() {
            }

            @Override
            public void onEndOpen() {
            }

            @Override
            public void onPreOpen() {
            }

            @Override
            public void onStartClose() {
            }

            @Override
            public void onStartOpen() {
            }

            @Override
            public void onTranslating(int direction, float direction_percent, float position_percent) {
            }
        });
    }

    /**
     * Adds 0.5 before truncating so positive results round to the nearest pixel, e.g. 1.5 dp at
     * density 1.5 gives 2.25 + 0.5 = 2.75, which becomes 2.
     */
    private int dip2px(Context ctx, float dp) {
        final float dipScale = ctx.getResources().getDisplayMetrics().density;
        return (int) (dp * dipScale + 0.5f);
    }

    @Override
    protected void setOnClick() {
        mDrawerLayoutClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.switchStatus();
            }
        });
        mBtnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // loadData only appends, so old rows are cleared and the adapter notified first;
                // otherwise a new search would add to the previous result.
                if (unFreezeList != null && unFreezeList.size() > 0) {
                    unFreezeList.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                // Toggles the drawer that holds this button, then starts the request with the
                // filters as they now stand.
                mDrawerLayout.switchStatus();
                loadData();
            }
        });
        mBtnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the visible filters and the date strings sent to the server, but keeps
                // mAccountDateStart and mAccountDateEnd, so the picker still opens on the last
                // chosen days.
                edtReviewerName.setText("");
                edtFreezeNo.setText("");
                edtUnfreezeNo.setText("");
                tvStartDate.setText("");
                tvEndDate.setText("");
                mAccountStartDate = "";
                mAccountEndDate = "";
            }
        });
        tvStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Must be set before show, because the shared picker callback reads it to choose
                // which field to fill.
                mAccountStartOrEndDate = true;
                if (mAccountDateStart == null) {
                    mTimePickerInfo.show(new Date(mTimeMillis));
                } else {
                    mTimePickerInfo.show(mAccountDateStart);
                }
            }
        });
        tvEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAccountStartOrEndDate = false;
                if (mAccountDateEnd == null) {
                    mTimePickerInfo.show(new Date(mTimeMillis));
                } else {
                    mTimePickerInfo.show(mAccountDateEnd);
                }
            }
        });
        llOrderSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.switchStatus();
            }
        });
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // The dialog is closed in both onSuccess and onFailure.
        ProcessDialogUtils.showProcessDialog(getActivity());
        RequestParams params = new RequestParams();
        params.put("Action", "GetUnFreezeData");
        // Login fields from the base class go with every request alongside the search filters.
        params.put("AccountCode", mAccountCode);
        params.put("UserCode", mUserCode);
        params.put("UserPassword", mPassword);
        params.put("SessionKey", mSessionKey);
        params.put("UnFreezeNo", edtUnfreezeNo.getText().toString());
        params.put("ReviewerName", edtReviewerName.getText().toString());
        params.put("FreezeNo", edtFreezeNo.getText().toString());
        // Null here if no start date was ever picked; an empty string after reset.
        params.put("AccountDateFrom", mAccountStartDate);
        params.put("AccountDateEnd", mAccountEndDate);
        String url = String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort);
        client.post(url, params, new AsyncHttpResponseHandler(getActivity()) {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // Closed before parsing, so it is dismissed even if the parsing below throws.
                ProcessDialogUtils.closeProgressDilog();
                try {
                    JSONObject obj = new JSONObject(content);
                    int status = obj.optInt("Status");
                    String message = obj.optString("Message");
                    if (status == 0) {
                        JSONArray resultArray = obj.optJSONArray("Result");
                        // A missing or empty Result leaves the list as it was cleared before the
                        // request, and no message is shown.
                        if (resultArray != null && resultArray.length() > 0) {
                            for (int i = 0; i < resultArray.length(); i++) {
                                JSONObject resultObj = resultArray.optJSONObject(i);
                                String unfreezeNo = resultObj.optString("UnFreezeNo");
                                String unfreezeId = resultObj.optString("UnFreezeID");
                                String freezeNo = resultObj.optString("FreezeNo");
                                String unfreezeFlag = resultObj.optString("UnFreezeFlag");
                                String accountDate = resultObj.optString("AccountDate");
                                String approver = resultObj.optString("UserName");
                                // The raw AccountDate is converted by CommonUtil before it is
                                // stored in the model.
                                accountDate = CommonUtil.commonDateConverter(accountDate);
                                String invoiceStatusName = resultObj.optString("InvoiceStatusName");
                                String invoiceLayoutName = resultObj.optString("InvoiceLayoutName");
                                // Row-level Status, separate from the top-level Status checked
                                // above.
                                int invoiceStatus = resultObj.optInt("Status");
                                UnfrozenInfoModel unFrozenInfo = new UnfrozenInfoModel();
                                unFrozenInfo.setFreezeNo(freezeNo);
                                unFrozenInfo.setUnfreezeId(unfreezeId);
                                unFrozenInfo.setUnfreezeNo(unfreezeNo);
                                unFrozenInfo.setApprover(approver);
                                unFrozenInfo.setUnfreezeFlag(unfreezeFlag);
                                unFrozenInfo.setAccountDate(accountDate);
                                unFrozenInfo.setInvoiceStatus(invoiceStatus);
                                unFrozenInfo.setInvoiceStatusName(invoiceStatusName);
                                unFrozenInfo.setInvoiceStyle(invoiceLayoutName);
                                unFreezeList.add(unFrozenInfo);
                            }
                            // Each non-empty result builds a new adapter over the same list and
                            // replaces the previous one on the ListView.
                            adapter = new UnfreezeOrderListItemAdapter(getActivity(), unFreezeList);
                            unFreezeLst.setAdapter(adapter);
                            adapter.setOnClickListener(new UnfreezeOrderListItemAdapter.OnClickListener() {
                                @Override
                                public void goEdit(UnfrozenInfoModel infoModel) {
                                    Bundle b = new Bundle();
                                    String unfreezeId = infoModel.getUnfreezeId();
                                    b.putString("unfreezeId", unfreezeId);
                                    // editFlag true, together with the row's id, opens the submit
                                    // screen in edit mode for this document.
                                    b.putBoolean("editFlag", true);
                                    Intent intent = new Intent();
                                    intent.setClass(getActivity(), SubmitInventoryUnfreezeActivity.class);
                                    intent.putExtras(b);
                                    // Request code 100 is matched in onActivityResult, which
                                    // reloads only when the edit screen returns 104.
                                    startActivityForResult(intent, 100);
                                }
                            });
                            return;
                        }
                    } else if (status == -4 || status == -990 || status == -3 || status == -2) {
                        AlertAnimateUtil.showReLoginDialog(getActivity(), "异常登录", message);
                    } else {
                        ToastUtil.showShortToast(getActivity(), message);
                    }
                } catch (Exception e) {
                    // Parse errors are only printed, and the progress dialog was already closed
                    // above.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // Any network failure shows the same fixed toast; the server content is not shown
                // to the user.
                ToastUtil.showShortToast(getActivity(), "网络异常");
                ProcessDialogUtils.closeProgressDilog();
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request or result codes are ignored. On a match, the list is cleared and reloaded
        // with the filters still in the drawer.
        if (requestCode == 100 && resultCode == 104) {
            if (unFreezeList != null && unFreezeList.size() > 0) {
                unFreezeList.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
            loadData();
        }
    }

    @Override
    protected void setTitleBar() {
    }

    /**
     * Empty, so no request runs when the fragment opens; the list stays empty until the user
     * searches.
     */
    @Override
    protected void initData() {

    }
}
