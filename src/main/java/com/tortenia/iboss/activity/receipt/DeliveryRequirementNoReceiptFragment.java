/*
 * Shows a paged list of delivery requirements that have no receipt yet, loaded from a web service
 * with filters taken from a slide-out search drawer. Each request is built by init from the stored
 * filter fields and the current page, and its callbacks append parsed rows to mList, which backs
 * the list adapter. Confirming a search, pull-to-refresh and a result code of 60 from the detail
 * screen all clear mList and start again at page 1, while load-more first advances the page. The
 * flags isRefresh and isLoadMore, together with mPage and mCurrentPage, carry state between user
 * actions and the asynchronous responses.
 */
package com.tortenia.iboss.activity.receipt;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseFragment;
import com.tortenia.iboss.adapter.DeliveryRequirementNoReceiptAdapter;
import com.tortenia.iboss.constant.Constants;
import com.tortenia.iboss.model.IntelligentNoReceiptInfo;
import com.tortenia.iboss.model.TimePickerInfo;
import com.tortenia.iboss.net.AsyncHttpResponseHandler;
import com.tortenia.iboss.net.RequestParams;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.CommonUtil;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.ToastUtil;
import com.tortenia.iboss.utils.XListViewNew;
import com.tortenia.iboss.view.GenericDrawerLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeliveryRequirementNoReceiptFragment extends IBossBaseFragment implements XListViewNew.IXListViewListener {

    private LinearLayout deliveryDrawer;
    private XListViewNew mListView;
    private DeliveryRequirementNoReceiptAdapter mNoReceiptAdapter;
    private RelativeLayout mFrameLayout;
    public GenericDrawerLayout mDrawerLayout;
    private View contentView;
    private View mDrawerLayoutView;
    /**
     * Filter values sent with every request; they are copied from the drawer only when the user
     * confirms, so edits that are not yet confirmed do not affect refreshes or load-more.
     */
    private String mStartDate;
    private String mEndDate;
    private String mDeliveryNo;
    private String mReceiptArrangementNo;
    private String mReceiptCustomer;
    private EditText edtArrangementNo;
    private String mCurrentDate;
    private TextView tvSure;
    private RelativeLayout relStartDate;
    private RelativeLayout relEndDate;
    private TextView tvStartDate;
    private TextView tvEndDate;
    private EditText edtCustomerName;
    private EditText edtDeliveryNo;
    private TextView tvCancel;
    private TextView tvReset;
    /**
     * String copy of mPage sent as PageNum; geneItems and the failure rollbacks keep the two in
     * step.
     */
    private String mCurrentPage = "1";
    private int mPage = 1;
    /**
     * True while a refresh is under way: it blocks a second onRefresh, makes init request page 1
     * and discard the adapter, and is cleared on every response path.
     */
    private boolean isRefresh = false;
    /**
     * Matched against the literal 50 in onActivityResult to recognise the return from the detail
     * screen.
     */
    private int requestCode = 50;
    private List<IntelligentNoReceiptInfo> mList;
    private TimePickerInfo mTimePickerInfo;
    private long mCurrentTimeMillis;
    /**
     * The pair tells the shared picker callback which text view receives the chosen date; the
     * click handlers always set one true and the other false.
     */
    private boolean isStartDate;
    private boolean isEndDate;
    /**
     * Cleared when a page comes back empty, which makes onLoadMore do nothing until a later
     * non-empty page sets it again.
     */
    private boolean isLoadMore = true;
    /**
     * Set by the drawer callbacks only once an open or close animation has finished, so it lags
     * behind switchStatus calls.
     */
    public boolean mDrawerLayoutStatus;

    @Override
    protected int initContentView() {
        return R.layout.fragment_delivery_requirement_no_receipt;
    }

    @Override
    protected void findViewById() {
        deliveryDrawer = (LinearLayout) findView(R.id.deliveryUnreceiptSearchLin);
        mListView = (XListViewNew) findView(R.id.receipt_task_listview);
        mFrameLayout = (RelativeLayout) findView(R.id.frametaskreceipt);
        // The drawer content is inflated without a parent and attached in initDrawerLayout, so the
        // drawer's widgets below are looked up in this view rather than in the fragment's root.
        mDrawerLayoutView = View.inflate(getActivity(), R.layout.drawerlayout_delivery_requirement_no_receipt, null);
        mDrawerLayout = (GenericDrawerLayout) findView(R.id.delivery_unreceipt_fragment_drawerlayout);
        edtArrangementNo = (EditText) mDrawerLayoutView.findViewById(R.id.et_arrangement_no);
        edtDeliveryNo = (EditText) mDrawerLayoutView.findViewById(R.id.et_deliveryNo);
        relStartDate = (RelativeLayout) mDrawerLayoutView.findViewById(R.id.rel_startDate);
        relEndDate = (RelativeLayout) mDrawerLayoutView.findViewById(R.id.rel_endDate);
        tvStartDate = (TextView) mDrawerLayoutView.findViewById(R.id.tv_startDate);
        tvEndDate = (TextView) mDrawerLayoutView.findViewById(R.id.tv_endDate);
        edtCustomerName = (EditText) mDrawerLayoutView.findViewById(R.id.et_customerName);
        tvCancel = (TextView) mDrawerLayoutView.findViewById(R.id.tv_delivery_unreceipt_drawer_layout_close);
        tvReset = (TextView) mDrawerLayoutView.findViewById(R.id.tv_delivery_unreceipt_drawer_layout_btn_reset);
        tvSure = (TextView) mDrawerLayoutView.findViewById(R.id.tv_delivery_unreceipt_drawer_layout_btn_sure);

        // Creates the date picker here so it exists before the date-row click handlers can call
        // show on it.
        initDate();
    }

    @Override
    protected void setOnClick() {
        // 点击进入搜索抽屉
        deliveryDrawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // initDrawerLayout makes the drawer non-openable, and this handler enables it just
                // before toggling it open.
                mDrawerLayout.setOpennable(true);
                mDrawerLayout.switchStatus();
                mDrawerLayout.requestDisallowInterceptTouchEvent(true);
            }
        });

        // 搜索界面取消按钮
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.switchStatus();
            }
        });

        // 搜索界面重置按钮
        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clears only the visible inputs; the stored filters keep their old values until
                // the confirm button copies the inputs again.
                edtArrangementNo.setText("");
                edtDeliveryNo.setText("");
                tvStartDate.setText("");
                tvEndDate.setText("");
                edtCustomerName.setText("");
            }
        });

        // 搜索界面确认按钮
        tvSure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mStartDate = tvStartDate.getText().toString();
                mEndDate = tvEndDate.getText().toString();
                // The order check runs only when both dates are set, so a search with one date or
                // none goes ahead; if CompareDate returns false the drawer stays open and nothing
                // is sent.
                if (TextUtils.isEmpty(mStartDate) || TextUtils.isEmpty(mEndDate)) {

                } else {
                    boolean compareResult = CommonUtil.CompareDate(mStartDate, mEndDate);
                    if (compareResult == false) {
                        ToastUtil.showShortToast(getActivity(), "开始日期不能大于结束日期");
                        return;
                    }
                }
                mReceiptArrangementNo = edtArrangementNo.getText().toString();
                mReceiptCustomer = edtCustomerName.getText().toString();
                mDeliveryNo = edtDeliveryNo.getText().toString();

                mDrawerLayout.switchStatus();

                // Old rows are cleared and shown as gone before the request; isRefresh is not set
                // here, so the existing adapter is reused and the new rows are appended to the
                // now-empty list.
                if (mList != null && mList.size() > 0) {
                    mList.clear();
                    if (mNoReceiptAdapter != null) {
                        mNoReceiptAdapter.notifyDataSetChanged();
                    }
                }
                mPage = 1;
                mCurrentPage = "1";
                init();
            }
        });

        // 开始日期
        relStartDate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isStartDate = true;
                isEndDate = false;

                // The picker always opens at the time recorded when the fragment set it up, not at
                // the date already chosen.
                mTimePickerInfo.show(new Date(mCurrentTimeMillis));

            }
        });

        // 结束日期
        relEndDate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isEndDate = true;
                isStartDate = false;
                mTimePickerInfo.show(new Date(mCurrentTimeMillis));

            }
        });

        // 跳转下查单界面
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            private long lastClickTime;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is skipped and other positions are shifted down by one to index
                // mList, because the list shows one leading item before the data rows. Taps closer
                // together than Constants.MIN_CLICK_TIME ms are ignored, and abs keeps a backwards
                // clock change from blocking taps.
                if (position != 0) {
                    if (Math.abs((System.currentTimeMillis() - lastClickTime)) < Constants.MIN_CLICK_TIME) {
                        return;
                    } else {
                        lastClickTime = System.currentTimeMillis();

                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("DeliveryID", String.valueOf(mList.get(position - 1).getDeliveryID()));
                        bundle.putString("ArrangementID", mList.get(position - 1).getArrangementID());

                        intent.putExtras(bundle);
                        intent.setClass(getActivity(), NewDeliveryRequirementActivity.class);
                        // The reply comes back through onActivityResult, where a result code of 60
                        // reloads the list.
                        startActivityForResult(intent, requestCode);
                    }
                }
            }
        });
    }

    @Override
    protected void setTitleBar() {
        // Uses the title-bar hook to attach and configure the search drawer.
        initDrawerLayout();
    }

    @Override
    protected void initData() {
        // Filters start as empty strings, so the first request sends every filter parameter with
        // no value instead of null.
        mStartDate = "";
        mEndDate = "";
        mDeliveryNo = "";
        mReceiptArrangementNo = "";
        mReceiptCustomer = "";

        // The list has to exist before init, because the success callback appends to it.
        mList = new ArrayList<IntelligentNoReceiptInfo>();
        mListView.setXListViewListener(this);
        init();
    }

    @Override
    public void onRefresh() {
        // A refresh is ignored while another is still pending. Load-more is turned off and the
        // rows are cleared first; init then asks for page 1 whatever mCurrentPage holds and
        // rebuilds the adapter on success.
        if (!isRefresh) {
            mPage = 1;
            isRefresh = true;

            mListView.setPullLoadEnable(false);
            mList.clear();
            if (mNoReceiptAdapter != null)
                mNoReceiptAdapter.notifyDataSetChanged();
            init();

        }
    }

    @Override
    public void onLoadMore() {
        // geneItems moves to the next page before init reads mCurrentPage; for example, with mPage
        // at 1 the request asks for PageNum "2". The page number is stepped back if that request
        // fails.
        isRefresh = false;
        if (isLoadMore) {
            geneItems();
            init();
            if (mNoReceiptAdapter != null)
                mNoReceiptAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 初始化日期选择器
     */

    public void initDate() {
        mCurrentTimeMillis = System.currentTimeMillis();
        mTimePickerInfo = new TimePickerInfo(getActivity(), TimePickerInfo.Type.YEAR_MONTH_DAY);
        mTimePickerInfo.setCyclic(true);
        mTimePickerInfo.setCancelable(true);
        // 时间选择后回调
        mTimePickerInfo.setOnTimeSelectListener(new TimePickerInfo.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {
                // yyyy-MM-dd is the format the confirm handler passes to CommonUtil.CompareDate
                // and sends as BeginTime and EndTime.
                SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd");
                String strDate = dateFormater.format(date);

                if (isStartDate) {
                    tvStartDate.setText(strDate);
                }

                if (isEndDate) {
                    tvEndDate.setText(strDate);
                }

            }
        });
    }

    /**
     * 初始化数据
     */
    private void init() {

        // The progress dialog is closed on every response path: directly before the early returns,
        // and at the end of onSuccess or in onFailure.
        ProcessDialogUtils.showProcessDialog(getActivity());

        String pageSize = String.valueOf(Constants.PAGE_SIZE);
        String pageNum = mCurrentPage;
        // Discarding the adapter makes the success path build a fresh one and set it on the list,
        // rather than only notifying the old one.
        if (isRefresh) {
            pageNum = "1";
            mNoReceiptAdapter = null;
        }

        // Captured when the request is sent, because isRefresh and mPage can change before the
        // callback runs. It tells the callbacks whether to undo the page step: for example, a
        // failed request for page 3 puts mPage back to 2, so the next load-more asks for page 3
        // again.
        final boolean loadMoreRequest = !isRefresh && mPage > 1;
        RequestParams params = new RequestParams();
        params.put("Action", "GetDeliveryRequirementNoReceipt");
        params.put("AccountCode", mAccountCode);
        params.put("UserCode", mUserCode);
        params.put("UserPassword", mPassword);
        params.put("SessionKey", mSessionKey);
        params.put("DeliveryNo", mDeliveryNo);
        params.put("ArrangementNo", mReceiptArrangementNo);
        params.put("CustomerName", mReceiptCustomer);
        params.put("BeginTime", mStartDate);
        params.put("EndTime", mEndDate);
        // PageSize comes from Constants.PAGE_SIZE, and PageNum counts from 1.
        params.put("PageSize", pageSize); // 每页多少条数据，默认为20条
        params.put("PageNum", pageNum);

        client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort), params,
                new AsyncHttpResponseHandler(getActivity()) {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        super.onSuccess(statusCode, content);
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            // Status 0 means success. Codes -4, -990, -3 and -2 lead to the
                            // re-login dialog, and any other status shows the server's Message as
                            // a toast.
                            if (jsonObject.getInt("Status") == 0) {
                                // 获得未收货任务数据

                                JSONArray array = jsonObject.getJSONArray("Result");
                                if (array != null && array.length() > 0) {
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject jObject = array.getJSONObject(i);
                                        IntelligentNoReceiptInfo info = new IntelligentNoReceiptInfo();
                                        // optInt and optString turn missing fields into 0 or an
                                        // empty string instead of throwing, so one incomplete row
                                        // does not end parsing.
                                        info.setDeliveryID(jObject.optInt("DeliveryID"));
                                        info.setCustomerCode(jObject.optString("CustomerCode"));
                                        info.setArrangementNo(jObject.optString("ArrangementNo"));
                                        info.setArrangementID(jObject.optString("ArrangementID"));
                                        info.setDeliveryNo(jObject.optString("DeliveryNo"));// 提货单Code
                                        info.setCustomerName(jObject.optString("CustomerName"));
                                        info.setContacts(jObject.optString("Contacts"));
                                        info.setTelephone(jObject.optString("Telephone"));
                                        info.setDeliveryDate(jObject.optString("DeliveryDate"));
                                        info.setDeliveryAddress(jObject.optString("DeliveryAddress"));
                                        info.setAccountDate(jObject.optString("AccountDate"));
                                        info.setServiceStaffName(jObject.optString("ServiceStaffName"));
                                        info.setTruckName(jObject.optString("TruckName"));
                                        mList.add(info);
                                    }
                                    // 设置适配器
                                    if (mNoReceiptAdapter == null) {

                                        // The adapter is created once per list and given mList,
                                        // and later pages only need notifyDataSetChanged after
                                        // rows are appended.
                                        mNoReceiptAdapter = new DeliveryRequirementNoReceiptAdapter(getActivity());
                                        mNoReceiptAdapter.setData(mList);
                                        mListView.setAdapter(mNoReceiptAdapter);
                                    } else {
                                        mNoReceiptAdapter.notifyDataSetChanged();
                                    }
                                    // 能加载更多
                                    mListView.setPullLoadEnable(true);
                                    isLoadMore = true;
                                    // 缺省页面不显示
                                    mFrameLayout.setVisibility(View.GONE);
                                    isRefresh = false;
                                    onLoad();

                                } else {
                                    // 返回数据条数为0
                                    isLoadMore = false;
                                    mListView.setPullLoadEnable(false);
                                    if (mList != null && mList.size() == 0) {
                                        mFrameLayout.setVisibility(View.VISIBLE);
                                        AlertAnimateUtil.alertShow(getActivity(), "提示", "未找到匹配结果");
                                        ProcessDialogUtils.closeProgressDilog();
                                        isRefresh = false;
                                        onLoad();
                                        return;
                                    }
                                }
                            } else if (jsonObject.getInt("Status") == -4 || jsonObject.getInt("Status") == -990
                                    || jsonObject.getInt("Status") == -3 || jsonObject.getInt("Status") == -2) {
                                isRefresh = false;
                                onLoad();
                                AlertAnimateUtil.showReLoginDialog(getActivity(), "异常登录", jsonObject.getString("Message"));
                            } else {
                                isRefresh = false;
                                onLoad();

                                ToastUtil.showShortToast(getActivity(), jsonObject.getString("Message"));
                                ProcessDialogUtils.closeProgressDilog();
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A response that cannot be parsed is handled like a network failure:
                            // a load-more request gives back its page step.
                            if (loadMoreRequest) {
                                mPage -= 1;
                                mCurrentPage = String.valueOf(mPage);
                            }
                            ToastUtil.showShortToast(getActivity(), "数据异常");
                            isRefresh = false;
                            onLoad();
                        }
                        ProcessDialogUtils.closeProgressDilog();
                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        ProcessDialogUtils.closeProgressDilog();

                        ToastUtil.showShortToast(getActivity(), "网络异常");
                        // Rolls the page back only for load-more requests, since first-page and
                        // refresh requests already ask for page 1.
                        if (loadMoreRequest) {
                            mPage -= 1;
                            mCurrentPage = String.valueOf(mPage);
                        }
                        isRefresh = false;
                        onLoad();
                    }
                });
    }

    /**
     * 初始化侧滑菜单
     */
    private void initDrawerLayout() {
        mDrawerLayout.setContentLayout(mDrawerLayoutView);
        // Touch areas are given in dp and converted to pixels by dip2px.
        mDrawerLayout.setTouchSizeOfOpened(dip2px(getActivity(), 500));
        mDrawerLayout.setTouchSizeOfClosed(dip2px(getActivity(), 0));
        mDrawerLayout.setOpaqueWhenTranslating(true);
        // Keeps the drawer from opening until the search row's click handler enables it.
        mDrawerLayout.setOpennable(false);

        final float scale = getResources().getDisplayMetrics().density;
        float drawerEmptySize = 50;
        // Converts 50 dp to pixels and rounds half up when cast; at density 2.0, 50 × 2.0 + 0.5 =
        // 100.5, which becomes 100.
        drawerEmptySize = drawerEmptySize * scale + 0.5f;

        mDrawerLayout.setDrawerEmptySize((int) drawerEmptySize);

        mDrawerLayout.setDrawerCallback(new GenericDrawerLayout.DrawerCallback() {

            @Override
            public void onTranslating(int gravity, float translation, float fraction) {
            }

            @Override
            public void onStartOpen() {
            }

            @Override
            public void onStartClose() {
            }

            @Override
            public void onPreOpen() {
            }

            @Override
            public void onEndOpen() {
                // Only the end-of-animation callbacks update the open flag; the others are left
                // empty.
                mDrawerLayoutStatus = true;
            }

            @Override
            public void onEndClose() {
                mDrawerLayoutStatus = false;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the adapter means that, after the view is recreated, the next successful
        // response builds a new adapter for the new list view instead of notifying one bound to
        // the old view.
        mNoReceiptAdapter = null;
    }

    /** 设置页数，查询更多数据 */
    private void geneItems() {
        mPage += 1;
        mCurrentPage = String.valueOf(mPage);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a return from the detail screen with result code 60 reloads; other result codes
        // leave the list unchanged.
        if (requestCode == 50) {
            switch (resultCode) {
            case 60:
                // Setting isRefresh makes init request page 1 and rebuild the adapter, which
                // matches the cleared list and the reset of mPage.
                isRefresh = true;
                if (mList != null && mList.size() > 0) {
                    mList.clear();
                }
                if (mNoReceiptAdapter != null) {
                    mNoReceiptAdapter.notifyDataSetChanged();
                }
                mPage = 1;
                init();
                break;

            default:
                break;
            }
        }
    }

    private int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Standard dp-to-pixel conversion rounded half up: 500 dp at density 1.5 gives 750.5,
        // which becomes 750.
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * 停止刷新和加载
     */

    private void onLoad() {
        // Both indicators are stopped whichever kind of request finished, because the callbacks do
        // not track which one is showing.
        mListView.stopRefresh();
        mListView.stopLoadMore();

        // The time of the latest completed request is shown as the list's refresh time.
        mCurrentDate = CommonUtil.getCurrentDateTime();
        mListView.setRefreshTime(mCurrentDate);
    }

    private View.OnKeyListener backlistener = new View.OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Returning true consumes the back key so it goes no further; any other key returns
            // false and is handled normally.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return true;
            } else {
                return false;
            }
        }
    };

}
