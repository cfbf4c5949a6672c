/*
 * Shows the customer product records that have no receipt yet. It loads them page by page from the
 * DKSMD web service with the GetFixedNoReceipt action and filters them through a slide-out search
 * drawer. The paging state (mPage, mCurrentPage, isRefresh) and the filter strings are shared by
 * the drawer buttons, the XListViewNew pull callbacks and initData, which builds each request and
 * merges each response into mReceiptListInfos. Tapping a row or scanning a code opens
 * NewCustomProductsPreSaleSiteReceiptActivity with a FixedNo, and a row screen that returns result
 * code 60 triggers a full refresh. While the drawer is open it locks swiping on the host's pager.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseFragment;
import com.tortenia.iboss.activity.photo.CaptureActivity;
import com.tortenia.iboss.adapter.CustomerProductNoReceiptListAdapter;
import com.tortenia.iboss.constant.Constants;
import com.tortenia.iboss.model.CustomerProductNoReceiptListInfo;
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

public class CustomNoReceiptFragment extends IBossBaseFragment implements XListViewNew.IXListViewListener
{
    private ImageView ivScan;

    /**
     * True while a pull-to-refresh request is in flight; onRefresh ignores new pulls until a
     * response path in initData sets it back to false.
     */
    private boolean isRefresh = false;

    /**
     * onLoadMore only pages forward while this is true.
     */
    private boolean isLoadMore = true;

    private XListViewNew mListView;

    private CustomerProductNoReceiptListAdapter mReceiptListAdapter;

    /**
     * Backing list for the adapter; it is emptied and refilled in place and never reassigned after
     * setOnClick, followed by notifyDataSetChanged.
     */
    private List<CustomerProductNoReceiptListInfo> mReceiptListInfos;

    /**
     * Page number sent as PageNum, kept as the string form of mPage; onSuccess empties the list
     * only when it equals "1".
     */
    private String mCurrentPage = "1";

    /**
     * Request code for the row detail screen; onActivityResult refreshes when that screen returns
     * result code 60.
     */
    private int mRequestCode = 50;

    private RelativeLayout mFrameLayout;

    private String mCurrentDate;

    /**
     * Numeric page counter; geneItems increments it before a load-more and onFailure steps it back
     * when that load fails.
     */
    private int mPage = 1;

    /**
     * Set by the drawer callbacks only once the drawer has fully opened or fully closed, not at
     * the start of the animation.
     */
    private boolean isOpen;

    private GenericDrawerLayout mDrawerLayout;

    private LinearLayout llSearch;

    /**
     * Filter values sent with every request; an empty string means no filter on that field, and
     * initContentView and the reset button set them all to empty.
     */
    private String mFixedNo;

    private String mArrangementNo;

    private String mBeginTime;

    private String mEndTime;

    private String mCustomerName;

    private TimePickerInfo mTimePickerInfo;

    /**
     * Tell the shared date picker which text view receives the chosen date; the two date-row
     * listeners always set exactly one of them.
     */
    private boolean isStartDate, isEndDate;

    /**
     * Captured once in initDate and used as the picker's starting date every time it opens.
     */
    private long mCurrentTimeMillis;

    private TextView tvStartDate, tvEndDate;

    @Override
    protected int initContentView()
    {
        // Starts every filter empty so the first request carries no criteria, then supplies the
        // layout.
        mFixedNo = "";
        mBeginTime = "";
        mEndTime = "";
        mArrangementNo = "";
        mCustomerName = "";
        return R.layout.activity_customer_product_list;
    }

    @Override
    protected void findViewById()
    {
        ivScan = (ImageView) findView(R.id.ivScan);
        mListView = (XListViewNew) findView(R.id.FixedNoReceipt_listview);
        mFrameLayout = (RelativeLayout) findView(R.id.framFixedNoReceipt);
        llSearch = (LinearLayout) findView(R.id.ll_Search);
        // Also builds the date picker used by the drawer's date rows, through initDate.
        initDrawerLayout();
    }

    @Override
    protected void setOnClick()
    {
        ivScan.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent();
                intent.setClass(getActivity(), CaptureActivity.class);
                // Request code 102 routes the scan result to the branch in onActivityResult that
                // opens the receipt screen.
                startActivityForResult(intent, 102);
            }
        });
        llSearch.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The drawer is otherwise kept non-openable (initDrawerLayout and onEndClose
                // switch it off), so it is enabled here just before this toggle.
                mDrawerLayout.setOpennable(true);
                mDrawerLayout.requestDisallowInterceptTouchEvent(true);
                mDrawerLayout.switchStatus();
            }
        });
        // The list is created here, so the initData callbacks, onRefresh and onDestroy rely on
        // setOnClick having run first.
        mReceiptListInfos = new ArrayList<CustomerProductNoReceiptListInfo>();
        mListView.setXListViewListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            long lastClickTime;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Position 0 is the list header, so position n maps to element n - 1; for example,
                // tapping position 3 opens mReceiptListInfos.get(2).
                if (position != 0)
                {
                    // Ignores a tap that comes within Constants.MIN_CLICK_TIME of the last
                    // accepted one, so a double tap opens only one screen; Math.abs also covers a
                    // clock that moved backwards.
                    if (Math.abs((System.currentTimeMillis() - lastClickTime)) < Constants.MIN_CLICK_TIME)
                    {
                        return;
                    }
                    lastClickTime = System.currentTimeMillis();
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("FixedNo", mReceiptListInfos.get(position - 1).getFixedNo());
                    intent.putExtras(bundle);
                    intent.setClass(getActivity(), NewCustomProductsPreSaleSiteReceiptActivity.class);
                    startActivityForResult(intent, mRequestCode);
                }

            }

        });
    }

    @Override
    protected void setTitleBar()
    {

    }

    private void initDrawerLayout()
    {
        // Inflates the shared search panel into the drawer and relabels its two number fields as
        // arrangement number and pre-sale number. It then wires reset, confirm, cancel and the two
        // date rows.
        mDrawerLayout = (GenericDrawerLayout) findView(R.id.drawerlayout);
        View contentView = View.inflate(getActivity(), R.layout.drawerlayout_no_reciept_search, null);
        TextView title = (TextView) contentView.findViewById(R.id.title);
        final EditText etOrder = (EditText) contentView.findViewById(R.id.et_order_no);
        etOrder.setHint("请输入安排单号");
        title.setText("安排单号");
        TextView twoTitle = (TextView) contentView.findViewById(R.id.two_title);
        twoTitle.setText("售前单号");
        final EditText etTwoOrderNo = (EditText) contentView.findViewById(R.id.et_two_order_no);
        etTwoOrderNo.setHint("请输入售前单号");
        final EditText etCustomerName = (EditText) contentView.findViewById(R.id.et_customer_name);
        etCustomerName.setHint("请输入客户名称");
        RelativeLayout rlEndDate = (RelativeLayout) contentView.findViewById(R.id.rl_end_date);
        tvEndDate = (TextView) contentView.findViewById(R.id.tv_end_date);
        RelativeLayout rlStartDate = (RelativeLayout) contentView.findViewById(R.id.rl_start_date);
        tvStartDate = (TextView) contentView.findViewById(R.id.tv_start_date);
        TextView tvReset = (TextView) contentView.findViewById(R.id.btn_reset);
        TextView tvSure = (TextView) contentView.findViewById(R.id.btn_sure);
        TextView tvCancel = (TextView) contentView.findViewById(R.id.tv_close);
        tvReset.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Clears the filter fields and the visible inputs but sends no request; the list
                // keeps its current rows until confirm is tapped.
                mArrangementNo = "";
                etOrder.setText("");
                mFixedNo = "";
                etTwoOrderNo.setText("");
                mCustomerName = "";
                etCustomerName.setText("");
                mEndTime = "";
                mBeginTime = "";
                tvEndDate.setText("");
                tvStartDate.setText("");
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                mDrawerLayout.switchStatus();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // All inputs are stored before validation, so a rejected date range still leaves
                // the new values in the filter fields.
                mBeginTime = tvStartDate.getText().toString();
                mEndTime = tvEndDate.getText().toString();
                mArrangementNo = etOrder.getText().toString();
                mFixedNo = etTwoOrderNo.getText().toString();
                mCustomerName = etCustomerName.getText().toString();
                // The order of the dates is only checked when both are set; a range with one open
                // end is sent as is.
                if (!TextUtils.isEmpty(mBeginTime) && !TextUtils.isEmpty(mEndTime))
                {
                    // A false result from CommonUtil.CompareDate stops here and keeps the drawer
                    // open so the dates can be corrected.
                    boolean compareResult = CommonUtil.CompareDate(mBeginTime, mEndTime);
                    if (!compareResult)
                    {
                        ToastUtil.showShortToast(getActivity(), "开始日期不能大于结束日期");
                        return;
                    }
                }
                mDrawerLayout.switchStatus();
                // Resetting to page 1 makes onSuccess drop the old rows before adding the filtered
                // ones.
                mPage = 1;
                mCurrentPage = "1";
                initData();
            }
        });
        rlStartDate.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                isStartDate = true;
                isEndDate = false;
                // The picker opens at the time captured in initDate, not at the date already shown
                // in the row.
                mTimePickerInfo.show(new Date(mCurrentTimeMillis));
            }
        });

        rlEndDate.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                isEndDate = true;
                isStartDate = false;
                mTimePickerInfo.show(new Date(mCurrentTimeMillis));
            }
        });

        mDrawerLayout.setContentLayout(contentView);
        // dip2px converts these sizes to pixels; for example, 500 dp at density 2.0 becomes 1000
        // px.
        mDrawerLayout.setTouchSizeOfOpened(dip2px(getActivity(), 500));
        mDrawerLayout.setTouchSizeOfClosed(dip2px(getActivity(), 0));
        mDrawerLayout.setOpaqueWhenTranslating(true);
        mDrawerLayout.setOpennable(false);

        float density = getResources().getDisplayMetrics().density;
        // Uses the same rounding as dip2px: at density 3.0, 50 dp gives 150.5, which the cast
        // below stores as 150 px.
        float emptySize = 50 * density + 0.5f;
        mDrawerLayout.setDrawerEmptySize((int) emptySize);// 设置最小的侧滑宽度
        mDrawerLayout.setDrawerCallback(new GenericDrawerLayout.DrawerCallbackAdapter()
        {
            @Override
            public void onPreOpen()
            {
            }

            @Override
            public void onEndOpen()
            {
                // Assumes the host is CustomReceiptActivity, so any other host makes this cast
                // throw; swiping on the pager is disabled so drags inside the drawer do not switch
                // tabs.
                isOpen = true;
                CustomReceiptActivity activity = (CustomReceiptActivity) getActivity();
                activity.mViewPager.setNoScroll(true);
            }

            @Override
            public void onStartOpen()
            {
            }

            @Override
            public void onStartClose()
            {
            }

            @Override
            public void onEndClose()
            {
                // Turning openability off again means only the search button can reopen the
                // drawer.
                mDrawerLayout.setOpennable(false);
                isOpen = false;
                CustomReceiptActivity activity = (CustomReceiptActivity) getActivity();
                activity.mViewPager.setNoScroll(false);
            }

            @Override
            public void onTranslating(int gravity, float translation, float fraction)
            {
            }
        });
        initDate();
    }

    /**
     * 初始化日期选择
     */
    public void initDate()
    {
        // Builds the year-month-day picker once; its listener writes into whichever date view the
        // isStartDate/isEndDate flags choose.
        mCurrentTimeMillis = System.currentTimeMillis();
        mTimePickerInfo = new TimePickerInfo(getActivity(), TimePickerInfo.Type.YEAR_MONTH_DAY);
        mTimePickerInfo.setCyclic(true);
        mTimePickerInfo.setCancelable(true);
        mTimePickerInfo.setOnTimeSelectListener(new TimePickerInfo.OnTimeSelectListener()
        {

            @SuppressLint("SimpleDateFormat")
            @Override
            public void onTimeSelect(Date date)
            {
                // Produces a four-digit year, two-digit month and two-digit day joined by hyphens,
                // the text that confirm later reads back as BeginTime and EndTime.
                SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd");
                String strDate = dateFormater.format(date);
                if (isStartDate)
                {
                    tvStartDate.setText(strDate);
                }
                if (isEndDate)
                {
                    tvEndDate.setText(strDate);
                }
            }
        });
    }

    /**
     * 收起或展开
     */
    public void switchStatus()
    {
        // Closes one layer per call: the picker first if it is showing, otherwise the drawer if it
        // is open; if neither is open, nothing happens.
        if (mTimePickerInfo.isShowing())
        {
            mTimePickerInfo.dismiss();
        }
        else if (isOpen)
        {
            mDrawerLayout.switchStatus();
        }
    }

    public boolean isOpen()
    {
        // Counts a showing picker as open, so the back key and tab switches dismiss it before the
        // drawer.
        return isOpen || mTimePickerInfo.isShowing();
    }

    /**
     * 根据手机的分辨率从 dp(像素) 的单位 转成为像素
     */
    private int dip2px(Context context, float dpValue)
    {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before the int cast to round to the nearest pixel: 500 dp at density 2.0 gives
        // 1000.5, returned as 1000.
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    protected void initData()
    {
        // The progress dialog is shown for every request and closed on each response path.
        ProcessDialogUtils.showProcessDialog(getActivity());
        String size = String.valueOf(Constants.PAGE_SIZE);
        String pageNum = mCurrentPage;
        // A refresh always asks for page 1 and drops the adapter, so onSuccess builds a new one
        // and attaches it to the list.
        if (isRefresh)
        {
            pageNum = "1";
            mReceiptListAdapter = null;
        }

        RequestParams params = new RequestParams();
        params.put("Action", "GetFixedNoReceipt");
        params.put("AccountCode", mAccountCode);
        params.put("UserCode", mUserCode);
        params.put("UserPassword", mPassword);
        params.put("SessionKey", mSessionKey);
        params.put("FixedNo", mFixedNo);
        params.put("ArrangementNo", mArrangementNo);
        params.put("BeginTime", mBeginTime);
        params.put("EndTime", mEndTime);
        params.put("CustomerName", mCustomerName);
        params.put("PageSize", size);
        params.put("PageNum", pageNum);
        // Host and port come from the base class fields; every filter is sent, even when empty.
        client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort),
                params, new AsyncHttpResponseHandler(getActivity()) {

                    @Override
                    public void onSuccess(int statusCode, String content)
                    {
                        super.onSuccess(statusCode, content);
                        try
                        {
                            JSONObject jsonObject = new JSONObject(content);
                            // Status 0 means success; any other value goes to the error branch
                            // below.
                            if (jsonObject.getInt("Status") == 0)
                            {
                                // Page 1 replaces the list contents, and later pages are appended
                                // to them.
                                if (mCurrentPage.equals("1"))
                                {
                                    mReceiptListInfos.removeAll(mReceiptListInfos);
                                    if (mReceiptListAdapter != null)
                                    {
                                        mReceiptListAdapter.notifyDataSetChanged();
                                    }
                                }
                                JSONArray array = jsonObject.getJSONArray("Result");
                                // A page with rows appends them; an empty array is treated as the
                                // end of the data.
                                if (array != null && array.length() > 0)
                                {
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject jObject = array.getJSONObject(i);
                                        CustomerProductNoReceiptListInfo info = new CustomerProductNoReceiptListInfo();
                                        // optString gives an empty string for a missing key, so a
                                        // partial record still adds a row.
                                        info.setFixedNo(jObject.optString("FixedNo"));
                                        info.setFixedID(jObject.optString("FixedID"));
                                        info.setCustomerCode(jObject.optString("CustomerCode"));
                                        info.setCustomerName(jObject.optString("CustomerName"));
                                        info.setContacts(jObject.optString("Contacts"));
                                        info.setTelephone(jObject.optString("Telephone"));
                                        info.setArrangementDate(jObject.optString("ArrangementDate"));
                                        info.setAddress(jObject.optString("Address"));
                                        info.setAccountDate(jObject.optString("AccountDate"));
                                        info.setRemarks(jObject.optString("Remarks"));
                                        info.setArrangementNo(jObject.optString("ArrangementNo"));
                                        info.setArrangementID(jObject.optString("ArrangementID"));
                                        mReceiptListInfos.add(info);
                                    }
                                    // The adapter is created on the first non-empty page, or after
                                    // a refresh set it to null; after that it is only notified.
                                    if (mReceiptListAdapter == null) {
                                        mReceiptListAdapter = new CustomerProductNoReceiptListAdapter(getActivity());
                                        mReceiptListAdapter.setData(mReceiptListInfos);
                                        mListView.setAdapter(mReceiptListAdapter);
                                    } else {
                                        mReceiptListAdapter.notifyDataSetChanged();
                                    }
                                    // Load-more stays enabled only while pages keep returning
                                    // rows.
                                    mListView.setPullLoadEnable(true);
                                    mFrameLayout.setVisibility(View.GONE);
                                    isRefresh = false;
                                    onLoad();
                                } else {
                                    mListView.setPullLoadEnable(false);
                                    // The dialog is closed here because the return below skips the
                                    // final close; the empty view and the no-match alert appear
                                    // only when no rows are listed at all.
                                    ProcessDialogUtils.closeProgressDilog();
                                    isRefresh = false;
                                    onLoad();
                                    if (mReceiptListInfos != null && mReceiptListInfos.size() == 0) {
                                        mFrameLayout.setVisibility(View.VISIBLE);
                                        AlertAnimateUtil.alertShow(getActivity(), "提示", "未找到匹配结果");
                                        return;
                                    }
                                }
                            } else {
                                // These four status values open the re-login dialog with the
                                // server's message; any other error status shows that message as a
                                // toast.
                                if (jsonObject.getInt("Status") == -4 || jsonObject.getInt("Status") == -990
                                        || jsonObject.getInt("Status") == -3 || jsonObject.getInt("Status") == -2) {
                                    isRefresh = false;
                                    onLoad();
                                    AlertAnimateUtil.showReLoginDialog(getActivity(),
                                            "异常登录", jsonObject.getString("Message"));

                                } else {
                                    isRefresh = false;
                                    onLoad();
                                    ToastUtil.showShortToast(getActivity(), jsonObject.getString("Message"));
                                }
                            }
                        }
                        catch (JSONException e)
                        {
                            // A malformed body or a missing Result array lands here: the list
                            // stops its spinners but shows no message.
                            e.printStackTrace();
                            isRefresh = false;
                            onLoad();
                        }
                        ProcessDialogUtils.closeProgressDilog();
                    }

                    @Override
                    public void onFailure(Throwable error, String content)
                    {
                        super.onFailure(error, content);
                        ProcessDialogUtils.closeProgressDilog();
                        // A failed load-more steps the page back so the next pull asks for the
                        // same page again; for example, if page 3 fails, mPage returns to 2 and
                        // the next load-more requests 3 again. Refreshes and page 1 are left
                        // unchanged.
                        if (!isRefresh && mPage > 1)
                        {
                            mPage--;
                            mCurrentPage = String.valueOf(mPage);
                        }
                        isRefresh = false;
                        onLoad();
                        ToastUtil.showShortToast(getActivity(), "网络异常");
                    }
                });
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        mReceiptListInfos.clear();
    }

    @Override
    public void onRefresh()
    {
        // Ignored while a refresh is already in flight; every response path sets isRefresh back to
        // false.
        if (isRefresh == false)
        {
            isRefresh = true;
            mListView.setPullLoadEnable(false);
            mPage = 1;
            // The rows are cleared and shown empty at once, before the response arrives.
            mReceiptListInfos.clear();
            if (mReceiptListAdapter != null)
            {
                mReceiptListAdapter.notifyDataSetChanged();
            }
            initData();
        }
    }

    @Override
    public void onLoadMore()
    {
        // Clears the refresh flag so initData requests mCurrentPage rather than page 1.
        this.isRefresh = false;
        if (isLoadMore)
        {
            geneItems();
            initData();
        }

    }

    private void geneItems()
    {
        // Advances both page fields together so mCurrentPage stays the string form of mPage.
        mPage++;
        mCurrentPage = String.valueOf(mPage);
    }

    private void onLoad()
    {
        // Ends both pull indicators and stamps the header with the current time; initData's
        // response handlers call it whether the request succeeds or fails.
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mCurrentDate = CommonUtil.getCurrentDateTime();
        mListView.setRefreshTime(mCurrentDate);
    }

    /**
     * 扫描二维码
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 60 from the row detail screen reloads the list from page 1.
        if (requestCode == mRequestCode && resultCode == 60)
        {
            onRefresh();
        }
        if (requestCode == 102)
        {// 扫描二维码/条形码返回
            // Only a successful scan is used: its SCAN_RESULT text is passed as the FixedNo, and
            // the screen is opened with startActivity, so returning from it does not trigger a
            // refresh.
            if (resultCode == getActivity().RESULT_OK)
            {
                String id = data.getStringExtra("SCAN_RESULT");
                Intent intent = new Intent(getActivity(), NewCustomProductsPreSaleSiteReceiptActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("FixedNo", id);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }

}
