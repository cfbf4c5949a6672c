/*
 * Shows a paged list of repair orders that still lack a receipt, fetched from the server's
 * GetRepairNoReceipt action. The list is reloaded from page 1 on pull-to-refresh, on a confirmed
 * search, and when the detail screen returns result code 60. Pull-up loading requests the next
 * page. A side drawer collects the search filters (arrangement number, repair number, customer
 * name, date range) into fields that every request sends. Paging is tracked twice, as mCountNum
 * (int) and mPageNum (string); addItems and revertPage keep them in step, and mIsRefresh and
 * mIsLoadMore decide how each response is merged into mList.
 */
package com.tortenia.iboss.activity.receipt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseFragment;
import com.tortenia.iboss.activity.photo.CaptureActivity;
import com.tortenia.iboss.adapter.RepairNoReceiptFragmentListAdapter;
import com.tortenia.iboss.constant.Constants;
import com.tortenia.iboss.model.NoRepairRceiptListInfo;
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

/**
 * Implements the list's refresh and load-more callbacks, which initData registers before the first
 * request.
 */
public class RepairNoReceiptFragment extends IBossBaseFragment implements XListViewNew.IXListViewListener {

    private XListViewNew mListView;
    /**
     * Page number sent to the server when not refreshing; onSuccess also checks it for "1" to
     * decide whether to clear old rows.
     */
    private String mPageNum = "1";// page num
    private List<NoRepairRceiptListInfo> mList;

    private RepairNoReceiptFragmentListAdapter mAdapter;
    private GenericDrawerLayout mDrawerLayout;// search
    /**
     * Integer copy of the page counter, incremented by addItems and decremented by revertPage,
     * with mPageNum rebuilt from it each time.
     */
    private int mCountNum = 1;
    private String mRepairNo; // two Order no.
    private String mBeginTime; // begin time
    private String mEndTime; // end time
    private String mArrangementNo; // sch Order no.
    private String mCustomerName; // customer name
    private FrameLayout mFrameLayout; // framelayout
    /**
     * True while a pull-to-refresh request is pending; it makes requestData send page 1 and drop
     * the adapter, and it blocks a second refresh.
     */
    private boolean mIsRefresh = false;
    /**
     * Cleared once a page comes back empty, so further pull-ups stop requesting until a successful
     * non-empty load sets it again.
     */
    private boolean mIsLoadMore = true;
    /**
     * Set and cleared only by the drawer callbacks, so it reflects a fully opened drawer, not one
     * still animating.
     */
    private boolean isOpen;
    private LinearLayout llSearch;
    private TimePickerInfo mTimePickerInfo;
    private TextView tvStartDate;
    private TextView tvEndDate;
    /**
     * Together with isEndDate this records which date row opened the shared picker, so
     * onTimeSelect writes to the right TextView.
     */
    private boolean isStartDate;
    private boolean isEndDate;
    private ImageView ivScan;
    private String mCurrentDate;
    /**
     * Captured once in initDate, so the picker always opens on the date the fragment was set up,
     * not on today's date.
     */
    private long mCurrentTimeMillis;
    /**
     * Request code for the detail screen; onActivityResult reloads the list only when that screen
     * answers with result code 60.
     */
    private int mRequestCode = 50;

    @Override
    protected int initContentView() {
        return R.layout.activity_repair_receipt_list_activity;
    }

    @Override
    protected void findViewById() {
        ivScan = (ImageView) findView(R.id.ivScan);
        llSearch = (LinearLayout) findView(R.id.ll_Search);
        mFrameLayout = (FrameLayout) findView(R.id.fl_repair_receipt_list_framerepair);
        mListView = (XListViewNew) findView(R.id.xlv_repair_receipt_list_view);//列表对象
        initDrawerLayout();

    }

    @Override
    protected void setOnClick() {

        ivScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(),
                        CaptureActivity.class);
                // Request code 102 is matched in onActivityResult, which reads the "SCAN_RESULT"
                // extra and opens the receipt screen.
                startActivityForResult(intent, 102);
            }
        });

        llSearch.setOnClickListener(new View.OnClickListener() { // 打开侧滑面板
                    @Override
                    public void onClick(View v) {
                        // The drawer is kept non-openable by swipe, so it is made openable just
                        // before switching and set back to non-openable in onEndClose.
                        mDrawerLayout.setOpennable(true);
                        mDrawerLayout.requestDisallowInterceptTouchEvent(true);
                        mDrawerLayout.switchStatus();

                    }
                }

        );

        // List ItemClick --> pass id, No
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Position 0 is treated as a non-data row, so data rows are read from mList at
                // position - 1; for example, tapping position 3 opens mList.get(2).
                if (position != 0) {
                    Intent intent = new Intent();
                    Bundle b = new Bundle();
                    b.putString("RepairID", String.valueOf(mList.get(position - 1).getRepairID()));// 返回主键ID
                    b.putString("RepairNo", String.valueOf(mList.get(position - 1).getRepairNo()));// 返回维修单号
                    intent.putExtras(b);
                    intent.setClass(getActivity(),
                            NewRepairReceiptActivity.class);
                    // Started for a result so a return with code 60 can reload the list from page
                    // 1.
                    startActivityForResult(intent, mRequestCode);
                }
            }
        });
    }

    @Override
    protected void setTitleBar() {
    }


    // 初始化 搜索界面控件
    private void initDrawerLayout() {
        mDrawerLayout = (GenericDrawerLayout) findView(R.id.drawerlayout);
        View view = View.inflate(getActivity(), R.layout.drawerlayout_no_reciept_search, null);
        TextView title = (TextView) view.findViewById(R.id.title);
        final EditText etOrder = (EditText) view.findViewById(R.id.et_order_no);
        etOrder.setHint("请输入安排单号");
        title.setText("安排单号");
        TextView twoTitle = (TextView) view.findViewById(R.id.two_title);
        twoTitle.setText("维修单号");
        final EditText etTwoOrderNo = (EditText) view.findViewById(R.id.et_two_order_no);
        etTwoOrderNo.setHint("请输入维修单号");
        final EditText etCustomerName = (EditText) view.findViewById(R.id.et_customer_name);
        RelativeLayout rlEndDate = (RelativeLayout) view.findViewById(R.id.rl_end_date);
        tvEndDate = (TextView) view.findViewById(R.id.tv_end_date);
        RelativeLayout rlStartDate = (RelativeLayout) view.findViewById(R.id.rl_start_date);
        tvStartDate = (TextView) view.findViewById(R.id.tv_start_date);
        tvEndDate.setHint("请选择维修结束日期");
        tvStartDate.setHint("请选择维修开始日期");
        TextView tvReset = (TextView) view.findViewById(R.id.btn_reset);
        TextView tvSure = (TextView) view.findViewById(R.id.btn_sure);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_close);
        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset clears both the stored filters and the visible inputs, but sends no
                // request; the old results stay until the user confirms.
                mArrangementNo = "";
                etOrder.setText("");
                mRepairNo = "";
                etTwoOrderNo.setText("");
                mCustomerName = "";
                etCustomerName.setText("");

                mEndTime = "";
                mBeginTime = "";
                tvEndDate.setText("");
                tvStartDate.setText("");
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
                // started time
                mBeginTime = tvStartDate.getText().toString();
                // end time
                mEndTime = tvEndDate.getText().toString();
                // Arr no.
                mArrangementNo = etOrder.getText().toString();
                // Two Order No.
                mRepairNo = etTwoOrderNo.getText().toString();
                // customer name
                mCustomerName = etCustomerName.getText().toString();
                // The dates are compared only when both are set; a single date passes straight
                // through. When CompareDate returns false, the drawer stays open and no request is
                // made.
                if (!TextUtils.isEmpty(mBeginTime) && !TextUtils.isEmpty(mEndTime)) {
                    boolean compareResult = CommonUtil.CompareDate(mBeginTime, mEndTime);
                    if (!compareResult) {
                        ToastUtil.showShortToast(getActivity(), "开始日期不能大于结束日期");
                        return;
                    }
                }
                // A confirmed search restarts paging at page 1. Because mPageNum is "1", onSuccess
                // clears the old rows before adding the new ones.
                mDrawerLayout.switchStatus();
                // initPageNum
                mPageNum = "1";
                mCountNum = 1;
                // search
                requestData();
            }
        });

        rlStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are set each time, so exactly one target is active when the picker
                // returns a date.
                isStartDate = true;
                isEndDate = false;
                mTimePickerInfo.show(new Date(mCurrentTimeMillis));
            }
        });

        rlEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isEndDate = true;
                isStartDate = false;
                mTimePickerInfo.show(new Date(mCurrentTimeMillis));
            }
        });

        mDrawerLayout.setContentLayout(view);
        // 500 dp becomes pixels through dip2px; for example, at density 3.0 it gives (int)(1500 +
        // 0.5) = 1500.
        mDrawerLayout.setTouchSizeOfOpened(dip2px(getActivity(), 500));
        mDrawerLayout.setTouchSizeOfClosed(dip2px(getActivity(), 0));
        mDrawerLayout.setOpaqueWhenTranslating(true);
        // Starts non-openable so the drawer cannot be swiped out, which would clash with the host
        // ViewPager's horizontal swipes.
        mDrawerLayout.setOpennable(false);  //默认不可划出

        // Converts 50 dp to pixels with rounding; at density 2.0 this gives 100.5, cast to 100.
        float emptySize = 50 * getResources().getDisplayMetrics().density + 0.5f;
        mDrawerLayout.setDrawerEmptySize((int) emptySize);

        mDrawerLayout.setDrawerCallback(new GenericDrawerLayout.DrawerCallbackAdapter() {
            @Override
            public void onStartOpen() {
            }

            @Override
            public void onEndOpen() {
                isOpen = true;
                // Assumes the host activity is RepairReceiptMergeAcitivity. Paging is frozen while
                // the drawer is open so swipes inside the drawer do not change tabs.
                RepairReceiptMergeAcitivity activity = (RepairReceiptMergeAcitivity) getActivity();
                activity.mViewPager.setNoScroll(true);
            }

            @Override
            public void onStartClose() {
            }

            @Override
            public void onEndClose() {
                // Restores the non-openable state that the search button lifted, and lets the
                // ViewPager swipe again.
                mDrawerLayout.setOpennable(false);
                isOpen = false;
                RepairReceiptMergeAcitivity activity = (RepairReceiptMergeAcitivity) getActivity();
                activity.mViewPager.setNoScroll(false);
            }

            @Override
            public void onPreOpen() {

            }

            @Override
            public void onTranslating(int gravity, float translation, float fraction) {

            }
        });
        // Must run here because the date rows' listeners call mTimePickerInfo, which initDate
        // creates.
        initDate();
    }


    public void initDate() {
        mCurrentTimeMillis = System.currentTimeMillis();
        mTimePickerInfo = new TimePickerInfo(getActivity(), TimePickerInfo.Type.YEAR_MONTH_DAY);
        mTimePickerInfo.setCyclic(true);
        mTimePickerInfo.setCancelable(true);
        //时间选择后回调
        mTimePickerInfo.setOnTimeSelectListener(new TimePickerInfo.OnTimeSelectListener() {

            @Override
            @SuppressLint("SimpleDateFormat")
            public void onTimeSelect(Date date) {
                // Formats as yyyy-MM-dd, the same text that tvSure later reads back as the begin
                // and end times sent to the server.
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
     * Closes one layer per call: a showing date picker is dismissed first, and only when none is
     * showing is an open drawer closed.
     */
    public void switchStatus() {
        if (mTimePickerInfo.isShowing()) {
            mTimePickerInfo.dismiss();
        } else {
            if (isOpen) {
                mDrawerLayout.switchStatus();
            }
        }
    }

    /**
     * Reports true while either the drawer or the date picker is up, which matches the layers that
     * switchStatus closes.
     */
    public boolean isOpen() {
        return isOpen || mTimePickerInfo.isShowing();
    }

    /**
     * Adds 0.5 before truncating, which rounds to the nearest pixel for positive values; for
     * example, 10 dp at density 1.5 gives 15.5, cast to 15.
     */
    private int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    @Override
    protected void initData() {
        mList = new ArrayList<>();
        // The listener must be set before the first request so pull and load gestures reach
        // onRefresh and onLoadMore.
        mListView.setXListViewListener(this);//初始化滑动控件监听事件
        requestData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mList != null) {
            mList.clear();
        }
    }

    @Override
    public void onRefresh() {
        // 下拉刷新
        if (!mIsRefresh) {
            // Load-more is disabled during a refresh so a pull-up cannot request a later page
            // while page 1 is pending.
            mIsRefresh = true;
            mListView.setPullLoadEnable(false);
            mCountNum = 1;// 页码
            // The list is emptied here, not in onSuccess, because onSuccess clears only when
            // mPageNum is "1", and a refresh resets just mCountNum.
            mList.clear();
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            requestData();
        }
    }

    // 上拉加载下一页
    @Override
    public void onLoadMore() {
        // Any load-more ends refresh mode, so requestData uses mPageNum rather than forcing page
        // 1.
        mIsRefresh = false;
        if (mIsLoadMore) {
            // Advances the counter before the request; if the request fails, revertPage undoes
            // this step.
            addItems();
            requestData();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == mRequestCode) {
            // Result code 60 from the detail screen triggers a full reload from page 1 with a new
            // adapter.
            if (resultCode == 60) {
                mIsRefresh = true;
                mPageNum = "1";
                mCountNum = 1;
                mList.clear();
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                requestData();
            }
        }
        if (requestCode == 102) {
            if (resultCode == getActivity().RESULT_OK) {
                // The scanned text is passed as RepairNo with no RepairID. The screen is started
                // without a result, so no reload follows.
                String id = data.getStringExtra("SCAN_RESULT");
                Intent intent = new Intent(getActivity(), NewRepairReceiptActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("RepairNo", id);
                intent.putExtras(bundle);
                this.startActivity(intent);
            }
        }
    }


    /**
     * 请求数据
     */
    private void requestData() {
        // The dialog is closed on every path of onSuccess and onFailure, including the early
        // return.
        ProcessDialogUtils.showProcessDialog(getActivity());
        String PageSize = String.valueOf(Constants.PAGE_SIZE);// 一页显示的条数
        String PageNum = mPageNum;
        // A refresh always asks for page 1 and drops the adapter, so onSuccess builds a new one
        // bound to mList.
        if (mIsRefresh) {
            PageNum = "1";
            mAdapter = null;
        }
        // Captured in the callbacks so a failed request can tell whether it was fetching a later
        // page. For example, a pull-up that advanced mPageNum to "3" gives true, while page 1 or a
        // refresh gives false.
        final boolean isLoadMore = !mIsRefresh && !PageNum.equals("1");

        RequestParams rp = new RequestParams();// 参数组建区域
        rp.put("Action", "GetRepairNoReceipt");
        rp.put("AccountCode", mAccountCode);
        rp.put("UserCode", mUserCode);
        rp.put("UserPassword", mPassword);
        rp.put("SessionKey", mSessionKey);
        rp.put("RepairNo", mRepairNo);
        rp.put("BeginTime", mBeginTime);
        rp.put("EndTime", mEndTime);
        rp.put("ArrangementNo", mArrangementNo);
        rp.put("CustomerName", mCustomerName);
        rp.put("PageSize", PageSize);
        rp.put("PageNum", PageNum);

        // The credentials and server address are not declared in this class, so they come from
        // IBossBaseFragment, as does client.
        String httpPath = String.format("http://%s:%s/WebService/SMD/DKSMD.aspx",
                mServerAddressIp, mServerAddressPort);
        client.post(httpPath, rp, new AsyncHttpResponseHandler(getActivity()) {
            @Override
            public void onSuccess(int status, String content) {
                super.onSuccess(status, content);
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    if (jsonObject.getInt("Status") == 0) {
                        // On page 1 the old rows are removed before parsing, so a search or reload
                        // replaces the list instead of adding to it.
                        if (mPageNum.equals("1")) {
                            mList.removeAll(mList);
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                        JSONArray array = jsonObject.getJSONArray("Result");
                        // A missing "Result" key makes getJSONArray throw, which the catch below
                        // handles. An empty array means no more pages.
                        if (array != null && array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonObjecti = array.getJSONObject(i);
                                NoRepairRceiptListInfo info = new NoRepairRceiptListInfo();
                                info.setRepairID(jsonObjecti.optString("RepairID"));
                                info.setRepairNo(jsonObjecti.optString("RepairNo"));
                                info.setCustomerCode(jsonObjecti
                                        .optString("CustomerCode"));
                                info.setContacts(jsonObjecti
                                        .optString("Contacts"));
                                info.setTelephone(jsonObjecti
                                        .optString("Telephone"));
                                info.setRepairDate(jsonObjecti
                                        .optString("RepairDate"));
                                info.setAddress(jsonObjecti
                                        .optString("Address"));
                                info.setAccountDate(jsonObjecti
                                        .optString("AccountDate"));
                                info.setArrangementNo(jsonObjecti.optString("ArrangementNo"));
                                info.setArrangementID(jsonObjecti.
                                        optString("ArrangementID"));  //索引ID;
                                info.setRemarks(jsonObjecti.optString("Remarks"));
                                info.setCustomerName(jsonObjecti
                                        .optString("CustomerName"));
                                info.setOrganizationName(jsonObjecti
                                        .optString("OrganizationName"));
                                info.setStaffName(jsonObjecti
                                        .optString("StaffName"));
                                mList.add(info);
                            }
                            // Hides the empty-state frame as soon as any row arrives.
                            mFrameLayout.setVisibility(View.GONE);
                            // After a refresh or on the first load the adapter is null, so it is
                            // created and attached; later pages only notify it, since it shares
                            // mList.
                            if (mAdapter == null) {
                                mAdapter = new RepairNoReceiptFragmentListAdapter(
                                        getActivity());
                                mAdapter.setData(mList);
                                mListView.setAdapter(mAdapter);
                            } else {
                                mAdapter.notifyDataSetChanged();
                            }
                            // Re-enables pull-up loading, which a refresh or an earlier empty page
                            // may have turned off.
                            mListView.setPullLoadEnable(true);
                            mIsLoadMore = true;
                            mIsRefresh = false;
                            onLoad();
                        } else {
                            // An empty page does not roll back mCountNum; instead, load-more is
                            // stopped, so the next pull-up is ignored.
                            mIsLoadMore = false;
                            mListView.setPullLoadEnable(false);
                            // The no-match alert and empty frame appear only when the list holds
                            // nothing at all, not when a later page simply ends.
                            if (mList.size() == 0) {
                                mFrameLayout.setVisibility(View.VISIBLE);
                                AlertAnimateUtil
                                        .alertShow(getActivity(), "提示",
                                                "未找到匹配结果");
                            }
                            mIsRefresh = false;
                            onLoad();

                        }

                    } else if (jsonObject.getInt("Status") == -4
                            || jsonObject.getInt("Status") == -990
                            || jsonObject.getInt("Status") == -3
                            || jsonObject.getInt("Status") == -2) {
                        // These four status codes are handled as a session problem: paging is
                        // undone and a re-login dialog is shown.
                        mIsRefresh = false;
                        revertPage(isLoadMore);
                        onLoad();
                        AlertAnimateUtil.showReLoginDialog(getActivity(),
                                "异常登录", jsonObject.getString("Message"));
                    } else {
                        mIsRefresh = false;
                        revertPage(isLoadMore);
                        onLoad();
                        // Any other non-zero status shows the server's Message text. The dialog is
                        // closed here because the return skips the shared close below.
                        ToastUtil.showShortToast(getActivity(),
                                jsonObject.getString("Message"));
                        ProcessDialogUtils.closeProgressDilog();
                        return;
                    }

                } catch (JSONException e) {
                    // On bad JSON the page counter is not reverted, unlike the failure paths, but
                    // the list indicators are still stopped.
                    e.printStackTrace();
                    mIsRefresh = false;
                    onLoad();
                }
                // Shared close for the success, session-error and parse-error paths.
                ProcessDialogUtils.closeProgressDilog();
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                mIsRefresh = false;
                // A network failure on a later page steps the counter back, so the next pull-up
                // asks for the same page again.
                revertPage(isLoadMore);
                onLoad();
                ProcessDialogUtils.closeProgressDilog();
                ToastUtil.showShortToast(getActivity(), "网络异常");
            }
        });
    }

    // 回退页码
    private void revertPage(boolean isLoadMore) {
        // Steps back only for load-more requests and never below 1. For example, a failed fetch of
        // page 3 sets mCountNum to 2, mPageNum to "2".
        if (isLoadMore && mCountNum > 1) {
            mCountNum--;
            mPageNum = String.valueOf(mCountNum);
        }
    }

    // 翻到下一页
    private void addItems() {
        // The int counter is the source of truth, and the string is rebuilt from it so the two
        // never drift.
        mCountNum++;
        mPageNum = String.valueOf(mCountNum);
    }

    // 停止刷新
    private void onLoad() {
        // Both indicators are stopped because the caller may be a refresh or a load-more, and the
        // header shows the time of this finish.
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mCurrentDate = CommonUtil.getCurrentDateTime();
        mListView.setRefreshTime(mCurrentDate);// 更新状态
    }
}
