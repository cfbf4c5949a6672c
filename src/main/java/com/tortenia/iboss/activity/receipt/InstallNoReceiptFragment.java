/*
 * Shows a paged, filterable list of installation orders without a receipt, fetched from the server
 * with the GetInstallationNoReceipt action. A side drawer collects the filters: arrangement
 * number, installation number, customer name and a date range. Pressing Sure stores them in
 * fields, and every later request sends them. Pull-to-refresh restarts at page 1, and load-more
 * advances a page counter. Each response is parsed into InstallNoReceiptInfo objects and appended
 * to one shared list that backs the adapter. Tapping a row or scanning a code opens
 * NewInstallReceiptActivity for that installation number, and returning from a row with result 60
 * reloads from page 1.
 */
package com.tortenia.iboss.activity.receipt;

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
import com.tortenia.iboss.adapter.InstallNoReceiptFragmentListAdapter;
import com.tortenia.iboss.constant.Constants;
import com.tortenia.iboss.model.InstallNoReceiptInfo;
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

public class InstallNoReceiptFragment extends IBossBaseFragment implements XListViewNew.IXListViewListener {
    private InstallNoReceiptFragmentListAdapter mAdapter;
    private XListViewNew mListView;
    /**
     * String form of mCountNum sent as PageNum; kept in step by addItems, the Sure button and the
     * failure rollback.
     */
    private String mPageNum = "1";
    /**
     * Numeric page counter; starts at 1 and is incremented before each load-more request.
     */
    private int mCountNum = 1;
    /**
     * Single list shared with the adapter through setData, so clearing or appending here changes
     * what the list view shows after notifyDataSetChanged.
     */
    private List<InstallNoReceiptInfo> mList;
    /**
     * True while a full reload is in flight; it makes requestData ask for page 1 and drop the
     * adapter, and it blocks a second onRefresh until a response or failure clears it.
     */
    private boolean mIsRefresh = false;
    private String mCurrentDate;
    /**
     * Request code for the receipt screen opened from a row; onActivityResult matches it against
     * this value.
     */
    private int mRequestCode = 50;
    private FrameLayout mFrameLayout;

    private LinearLayout installDrawer; // 打开筛选抽屉的按钮
    public GenericDrawerLayout mDrawerLayout; // 抽拉布局
    public boolean mDrawerLayoutStatus; // 抽拉布局的状态记录
    private View mDrawerLayoutView; // 关联布局

    private EditText edtArrangementNo; // 安装批次号
    private EditText edtInstallNo; // 安装单号
    private EditText edtCustomerName; // 客户名称
    private RelativeLayout relStartDate; // 开始日期图层
    private RelativeLayout relEndDate; // 结束日期图层
    private TextView tvStartDate; // 开始日期
    private TextView tvEndDate; // 结束日期
    private TextView tvCancel;
    private TextView tvReset;
    private TextView tvSure;
    private ImageView ivScan;
    /**
     * isStartDate and isEndDate are set by the two date rows just before the picker opens, so the
     * picker callback knows which TextView to fill.
     */
    private boolean isStartDate; // 是否是开始日期
    private boolean isEndDate;// 是否是结束日期
    private TimePickerInfo mTimePickerInfo; // 时间控件
    private long mCurrentTimeMillis;  // 当前日期的时间戳

    /**
     * Filter values copied from the drawer only when Sure is pressed; requestData sends these
     * fields, not the live drawer views.
     */
    private String mBeginTime;
    private String mEndTime;
    private String mArrangementNo;
    private String mCustomerName;
    private String mInstallationNo;
    /**
     * Cleared when the server returns an empty page, so further pull-ups stop requesting; set
     * again on any non-empty page.
     */
    private boolean IsLoadMore = true;

    @Override
    protected int initContentView() {
        return R.layout.activity_install_noreceipt_list;
    }

    @Override
    protected void findViewById() {
        ivScan = findView(R.id.ivScan);
        mListView = findView(R.id.install_noreceipt_listview);
        mFrameLayout = findView(R.id.frameinstallnoreceipt);
        installDrawer = findView(R.id.installUnreceiptSearchLin);
        mDrawerLayout = findView(R.id.install_unreceipt_fragment_drawerlayout); // 初始化抽拉布局
        // The drawer content is inflated here and only attached to mDrawerLayout later in
        // initDrawerLayout, so its child views can be looked up before that.
        mDrawerLayoutView = View.inflate(getActivity(), R.layout.fragment_install_unreceipt_drawer_layout, null);
        edtArrangementNo = mDrawerLayoutView.findViewById(R.id.et_arrangement_no);
        edtInstallNo = mDrawerLayoutView.findViewById(R.id.et_installNo);
        relStartDate = mDrawerLayoutView.findViewById(R.id.rel_startDate);
        relEndDate = mDrawerLayoutView.findViewById(R.id.rel_endDate);
        tvStartDate = mDrawerLayoutView.findViewById(R.id.tv_startDate);
        tvEndDate = mDrawerLayoutView.findViewById(R.id.tv_endDate);
        edtCustomerName = mDrawerLayoutView.findViewById(R.id.et_customerName);
        tvCancel = mDrawerLayoutView.findViewById(R.id.tv_install_unreceipt_drawer_layout_close);
        tvReset = mDrawerLayoutView.findViewById(R.id.tv_install_unreceipt_drawer_layout_btn_reset);
        tvSure = mDrawerLayoutView.findViewById(R.id.tv_install_unreceipt_drawer_layout_btn_sure);
        // Builds the date picker now, because the date-row click handlers call
        // mTimePickerInfo.show and would fail on a null picker.
        initDate();
    }

    @Override
    protected void setOnClick() {

        ivScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), CaptureActivity.class);
                // Request code 102 routes the scan result to the second branch of
                // onActivityResult.
                startActivityForResult(intent, 102);
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is ignored and each later position maps to mList index position - 1,
                // e.g. tapping position 3 opens mList.get(2).
                if (position != 0) {
                    Intent i = new Intent();
                    Bundle b = new Bundle();
                    b.putString("InstallationNo", String.valueOf(mList.get(position - 1).getInstallationNo()));
                    i.putExtras(b);
                    i.setClass(getActivity(), NewInstallReceiptActivity.class);
                    startActivityForResult(i, mRequestCode);
                }
            }
        });

        installDrawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Enables opening before switching, since initDrawerLayout sets the drawer to not
                // openable.
                mDrawerLayout.setOpennable(true);
                mDrawerLayout.switchStatus();
                mDrawerLayout.requestDisallowInterceptTouchEvent(true);
            }
        });

        relStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isStartDate = true;
                isEndDate = false;
                // Both rows open the picker at the time captured in initDate, not at the date
                // already shown in the field.
                mTimePickerInfo.show(new Date(mCurrentTimeMillis));
            }
        });
        relEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isEndDate = true;
                isStartDate = false;
                mTimePickerInfo.show(new Date(mCurrentTimeMillis));
            }
        });

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBeginTime = tvStartDate.getText().toString();
                mEndTime = tvEndDate.getText().toString();
                // Dates are compared only when both are filled; either one alone is sent as-is. A
                // failed comparison aborts with a toast and leaves the drawer open.
                if (!TextUtils.isEmpty(mBeginTime) && !TextUtils.isEmpty(mEndTime)) {
                    boolean compareResult = CommonUtil.CompareDate(mBeginTime, mEndTime);
                    if (!compareResult) {
                        ToastUtil.showShortToast(getActivity(), "开始日期不能大于结束日期");
                        return;
                    }
                }
                // A new filter always restarts paging at page 1, for example after scrolling to
                // page 4.
                mPageNum = "1";
                mCountNum = 1;
                mArrangementNo = edtArrangementNo.getText().toString();
                mCustomerName = edtCustomerName.getText().toString();
                mInstallationNo = edtInstallNo.getText().toString();
                mDrawerLayout.switchStatus();
                // Empties the shared list before the request so the new results replace the old
                // ones instead of being appended after them.
                if (mList != null && mList.size() > 0) {
                    mList.clear();
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
                requestData();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.switchStatus();
            }
        });
        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears only the drawer views; the stored filter fields keep their old values
                // until Sure is pressed.
                edtArrangementNo.setText("");
                edtInstallNo.setText("");
                tvStartDate.setText("");
                tvEndDate.setText("");
                edtCustomerName.setText("");
            }
        });
    }

    @Override
    protected void setTitleBar() {
        initDrawerLayout();
    }

    @Override
    protected void initData() {
        // The list must exist before requestData, because the success handler appends to it.
        mList = new ArrayList<>();
        mListView.setXListViewListener(this);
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
        if (!mIsRefresh) {
            mCountNum = 1;
            mIsRefresh = true;
            // Disables pull-up during a reload so a load-more cannot run alongside it; a non-empty
            // response enables it again.
            mListView.setPullLoadEnable(false);
            mList.clear();
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            requestData();
        }
    }

    @Override
    public void onLoadMore() {
        // Marks the call as a page append, so requestData keeps the adapter and sends mPageNum.
        mIsRefresh = false;
        if (IsLoadMore) {
            // addItems advances the counter before the request, e.g. from page 2 to page 3;
            // onFailure undoes this step.
            addItems();
            requestData();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 60 from the receipt screen opened by row tap triggers a full reload from
        // page 1, through the same flags that onRefresh sets.
        if (requestCode == mRequestCode && resultCode == 60) {
            mCountNum = 1;
            mIsRefresh = true;
            mList.clear();
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            requestData();
        }
        if (requestCode == 102) {
            // The scanned text is used directly as the installation number. This screen is started
            // without a request code, so returning from it does not reload the list.
            if (resultCode == getActivity().RESULT_OK) {
                String id = data.getStringExtra("SCAN_RESULT");
                Intent intent = new Intent(getActivity(), NewInstallReceiptActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("InstallationNo", id);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }

    /**
     * 获取未回执的安装单列表
     */
    private void requestData() {
        ProcessDialogUtils.showProcessDialog(getActivity());
        String PageSize = String.valueOf(Constants.PAGE_SIZE);
        String PageNum = mPageNum;
        // On a refresh the adapter is dropped, so the success handler builds a new one and sets it
        // on the list view.
        if (mIsRefresh) {
            PageNum = "1";
            mAdapter = null;
        }
        RequestParams params = new RequestParams();
        params.put("Action", "GetInstallationNoReceipt");
        params.put("AccountCode", mAccountCode);
        params.put("UserCode", mUserCode);
        params.put("UserPassword", mPassword);
        params.put("SessionKey", mSessionKey);
        params.put("InstallationNo", mInstallationNo);
        // Null filter fields, which hold before the first Sure press, are passed to RequestParams
        // as they are.
        params.put("BeginTime",  mBeginTime);
        params.put("EndTime", mEndTime);
        params.put("ArrangementNo", mArrangementNo);
        params.put("CustomerName", mCustomerName);
        params.put("PageSize", PageSize);
        params.put("PageNum", PageNum);

        // The server address and port come from fields of the base fragment; every request goes to
        // the same DKSMD.aspx endpoint.
        client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort), params,
                new AsyncHttpResponseHandler(getActivity()) {

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        super.onSuccess(statusCode, content);
                        try {
                            JSONObject jo = new JSONObject(content);
                            // Status 0 means success; the Result array may still be empty, which
                            // marks the end of the data.
                            if (jo.getInt("Status") == 0) {
                                JSONArray array = jo.getJSONArray("Result");
                                if (array != null && array.length() > 0) {
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject jsonObject = array.getJSONObject(i);
                                        InstallNoReceiptInfo info = new InstallNoReceiptInfo();
                                        // optString reads each field, so a missing key yields an
                                        // empty string instead of throwing; only the Status,
                                        // Result and Message reads can throw JSONException.
                                        info.setInstallationID(jsonObject.optString("InstallationID"));
                                        info.setInstallationNo(jsonObject.optString("InstallationNo"));
                                        info.setArrangementID(jsonObject.optString("ArrangementID"));
                                        info.setArrangementNo(jsonObject.optString("ArrangementNo"));
                                        info.setTelephone(jsonObject.optString("Telephone"));
                                        info.setCustomerName(jsonObject.optString("CustomerName"));
                                        info.setCustomerCode(jsonObject.optString("CustomerCode"));
                                        info.setContacts(jsonObject.optString("Contacts"));
                                        info.setAccountDate(jsonObject.optString("AccountDate"));
                                        info.setRemarks(jsonObject.optString("Remarks"));
                                        info.setInstallationDate(jsonObject.optString("InstallationDate"));
                                        info.setAddress(jsonObject.optString("Address"));
                                        info.setOrganizationName(jsonObject.optString("OrganizationName"));
                                        info.setStaffName(jsonObject.optString("StaffName"));
                                        // Rows are appended, so page N adds to the rows of pages 1
                                        // to N-1 already in the list.
                                        mList.add(info);
                                    }
                                    // A null adapter means this is the first load or a refresh;
                                    // otherwise the shared list already changed and a notify is
                                    // enough.
                                    if (mAdapter == null) {
                                        mAdapter = new InstallNoReceiptFragmentListAdapter(getActivity());
                                        mAdapter.setData(mList);
                                        mListView.setAdapter(mAdapter);
                                    } else {
                                        mAdapter.notifyDataSetChanged();
                                    }
                                    mListView.setPullLoadEnable(true);
                                    IsLoadMore = true;
                                    mIsRefresh = false;
                                    onLoad();
                                    // Hides the empty-result overlay once there is data.
                                    mFrameLayout.setVisibility(View.GONE);
                                } else {
                                    mListView.setPullLoadEnable(false);
                                    mIsRefresh = false;
                                    IsLoadMore = false;
                                    onLoad();
                                    // The empty-result overlay and alert appear only when nothing
                                    // at all is listed; an empty later page just stops load-more.
                                    if (mList.size() == 0) {
                                        mFrameLayout.setVisibility(View.VISIBLE);
                                        AlertAnimateUtil.alertShow(getActivity(), "提示","未找到匹配结果");
                                    }
                                }
                            } else {
                                // These four status codes open the re-login dialog with the server
                                // message; any other non-zero status only shows a toast.
                                if (jo.getInt("Status") == -4 || jo.getInt("Status") == -990
                                        || jo.getInt("Status") == -3 || jo.getInt("Status") == -2) {
                                    mIsRefresh = false;
                                    onLoad();
                                    AlertAnimateUtil.showReLoginDialog(getActivity(), "异常登录",
                                            jo.getString("Message"));
                                } else {
                                    mIsRefresh = false;
                                    onLoad();
                                    ToastUtil.showShortToast(getActivity(), jo.getString("Message"));
                                    // This branch closes the dialog and returns early; the other
                                    // paths close it at the end of the method.
                                    ProcessDialogUtils.closeProgressDilog();
                                    return;
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtil.showShortToast(getActivity(), "数据异常");
                            mIsRefresh = false;
                            onLoad();
                        }
                        ProcessDialogUtils.closeProgressDilog();
                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        ProcessDialogUtils.closeProgressDilog();
                        ToastUtil.showShortToast(getActivity(), "网络异常");
                        // Rolls back the page advanced by onLoadMore so the same page is asked for
                        // again, e.g. a failed page 3 sets the counter back to 2 and the next
                        // pull-up requests page 3 again. Refreshes and page 1 are not rolled back.
                        if (!mIsRefresh && mCountNum > 1) {
                            mCountNum--;
                            mPageNum = String.valueOf(mCountNum);
                        }
                        mIsRefresh = false;
                        onLoad();
                    }
                });
    }

    /**
     * Captures the current time once; both date rows open the picker at this moment for the rest
     * of the fragment's life.
     */
    public void initDate() {
        mCurrentTimeMillis = System.currentTimeMillis();
        mTimePickerInfo = new TimePickerInfo(getActivity(), TimePickerInfo.Type.YEAR_MONTH_DAY);
        mTimePickerInfo.setCyclic(true);
        mTimePickerInfo.setCancelable(true);
        //时间选择后回调
        mTimePickerInfo.setOnTimeSelectListener(new TimePickerInfo.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // Dates are formatted as yyyy-MM-dd; this text is what CommonUtil.CompareDate
                // receives and what is sent as BeginTime and EndTime.
                SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd");
                String strDate = dateFormater.format(date);
                // Only one flag is true at a time, because each row click sets one flag and clears
                // the other.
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
     * 初始化抽取布局
     */
    private void initDrawerLayout() {
        mDrawerLayout.setContentLayout(mDrawerLayoutView); // 设置抽拉布局
        // Sizes go through dip2px, e.g. at density 2.0, 500 dp becomes 1000 px; the closed size of
        // 0 dp gives 0 px.
        mDrawerLayout.setTouchSizeOfOpened(dip2px(getActivity(), 500)); // 设置打开的时候响应滑动事件的触摸大小
        mDrawerLayout.setTouchSizeOfClosed(dip2px(getActivity(), 0)); // 设置关闭的时候响应滑动事件的触摸大小
        mDrawerLayout.setOpaqueWhenTranslating(true); // 设置平移时对背景是否进行加遮罩处理
        // Kept not openable so the drawer opens only through the filter button, which enables it
        // first.
        mDrawerLayout.setOpennable(false);
        // Same rounding as dip2px: 50 dp at density 3.0 gives 150.5, truncated to 150 px.
        float emptySize = 50.0f * getResources().getDisplayMetrics().density + 0.5f;
        mDrawerLayout.setDrawerEmptySize((int) emptySize);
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
                // mDrawerLayoutStatus is public and is updated only when an open or close
                // animation ends, so it reads false while the drawer is still opening.
                mDrawerLayoutStatus = true;
            }

            @Override
            public void onEndClose() {
                mDrawerLayoutStatus = false;
            }
        });
    }

    private int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 10 dp at density 1.5
        // gives 15.5, which becomes 15.
        return (int) (dipValue * scale + 0.5f);
    }

    private void addItems() {
        // Page counter and its string form change together so requestData sends the new page.
        mCountNum++;
        mPageNum = String.valueOf(mCountNum);
    }

    private void onLoad() {
        // Stops both the refresh and the load-more indicators, whichever one is running, and
        // stamps the time of this update.
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mCurrentDate = CommonUtil.getCurrentDateTime();
        mListView.setRefreshTime(mCurrentDate);
    }
}
