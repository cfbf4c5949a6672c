/*
 * Lists sales orders fetched page by page from the DKSMD web service, filtered by criteria the
 * user enters in a slide-out drawer. The drawer inputs are held as pending values until the
 * confirm button copies them into committed fields, clears the list and calls loadData. loadData
 * posts those fields with the current page number and appends each returned row to mList as a
 * SaleModel before refreshing the adapter. Pull-to-refresh, load-more, the manufacture-finish
 * toggle and a result returned from opened screens all reuse loadData, and all but load-more reset
 * pageNum and the list first. A second request fills a dictionary list shared through Comment,
 * which backs a searchable picker for the process name.
 */
package com.tortenia.iboss.activity.salesnew;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseActivity;
import com.tortenia.iboss.activity.salesorder.OrderGoodsListActivity;
import com.tortenia.iboss.activity.salesorder.PhotoActivity;
import com.tortenia.iboss.adapter.StateAdapter;
import com.tortenia.iboss.adapters.SaleListAdapter;
import com.tortenia.iboss.constant.Comment;
import com.tortenia.iboss.model.SaleModel;
import com.tortenia.iboss.model.StateAndRankInfo;
import com.tortenia.iboss.model.TimePickerInfo;
import com.tortenia.iboss.net.AsyncHttpResponseHandler;
import com.tortenia.iboss.net.RequestParams;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.CommonUtil;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.StringUtils;
import com.tortenia.iboss.utils.ToastUtil;
import com.tortenia.iboss.utils.XListViewNew;
import com.tortenia.iboss.view.GenericDrawerLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the XListViewNew listener so that, once registered in setOnclick, the list's
 * pull-down and pull-up gestures call onRefresh and onLoadMore.
 */
public class SaleListActivity extends IBossBaseActivity implements XListViewNew.IXListViewListener {

    /**
     * ListView inside the process-name picker dialog; its adapter is replaced whenever the search
     * text changes.
     */
    private ListView lvDailog;
    private SaleListAdapter mAdapter;
    /**
     * Rows shown by mAdapter. loadData appends to it, and each reset path replaces it with a new
     * list and hands that to the adapter before reloading, so the positions passed to the adapter
     * callbacks index into this list.
     */
    private ArrayList<SaleModel> mList;
    private EditText etText;
    /**
     * Created on first use and reused by every later showBaseInfoDialog call.
     */
    private AlertDialog mDialog;

    private ImageView iv_left;
    private TextView titleTxt;
    private XListViewNew mListView;

    private LinearLayout llSearch;

    private String name;

    /**
     * One-based page index sent as PageNum. Load-more increments it, and a failed request steps it
     * back.
     */
    private int pageNum = 1;

    private GenericDrawerLayout mDrawerLayout;
    private View mDrawerLayoutView;
    /**
     * True only between the drawer's onEndOpen and onEndClose callbacks; onBackPressed reads it to
     * close the drawer instead of leaving the screen.
     */
    private Boolean mDrawerLayoutStatus = false;
    private RelativeLayout rlStartDate, rlEndDate;
    private TextView tvStartDate, tvEndDate, tvManuProcessName,tvNodata;
    private EditText etAddress;
    private TextView btnClose, btnSure, btnReset;
    private EditText etOrderCode, etCustomerName;
    private LinearLayout llNoData;

    private TimePickerInfo mTimePickerInfo;// 选择日期
    /**
     * Tells the shared picker callback which date field the chosen date belongs to; the date row
     * that was clicked sets it just before the picker opens.
     */
    private boolean isStartDate = false;

    /**
     * Picker selections shown in the drawer but not yet used for queries; they become mStartDate
     * and mEndDate only when the confirm button is pressed. mTempStartDate starts null while
     * mTempEndDate starts empty, and reset sets both to empty.
     */
    private String mTempStartDate;
    private String mTempEndDate = "";
    /**
     * Filter values last committed by the confirm button and sent by loadData; typing in the
     * drawer alone does not change them.
     */
    private String mAddress = "";
    private String mCustomerName = "";
    private String mOrderCode = "";
    private String mStartDate = "";
    private String mEndDate = "";

    @Override
    protected void initContentView() {
        this.setContentView(R.layout.activity_sale_list);
        // Resets the page so the first request asks for page 1.
        pageNum = 1;
    }

    @Override
    protected void findViewById() {
        titleTxt = (TextView) this.findViewById(R.id.tv_center);
        iv_left = (ImageView) findViewById(R.id.iv_left);

        llNoData = (LinearLayout) findViewById(R.id.ll_no_data);
        tvNodata = (TextView) findViewById(R.id.tv_nodata);
        // Placeholder shown in the empty state until a query runs; loadData replaces it when a
        // query returns no rows at all.
        tvNodata.setText("请筛选后查询");
        mListView = (XListViewNew) findViewById(R.id.report_listview);
        mAdapter = new SaleListAdapter(this);
        // Row button callbacks from the adapter; each position indexes into mList.
        mAdapter.setOnClickListener(new SaleListAdapter.onClickListener() {
            @Override
            public void goEdit(int position) {

            }

            @Override
            public void goCorrect(int position) {

            }

            @Override
            public void goDetail(int position) {
                // Opens the goods list for the row. flag is false when the invoice status name
                // equals either of the two literals below and true otherwise. The request code
                // matches the item click so that onActivityResult can reload the list.
                Intent intent = new Intent(SaleListActivity.this, OrderGoodsListActivity.class);
                intent.putExtra("OrderID", mList.get(position).getOrderID());
                intent.putExtra("CustomerID", mList.get(position).getCustomerID());
                if (mList.get(position).getInvoiceStatusName().equals("完成") || mList.get(position).getInvoiceStatusName().equals("冲正")) {
                    intent.putExtra("flag", false);
                } else {
                    intent.putExtra("flag", true);
                }
                intent.putExtra("Status", mList.get(position).getStatus());
                startActivityForResult(intent, 123);
            }

            @Override
            public void goDigitalInvoice(final int position) {
                // Only rows with status 4, 5 or 7 react. The request sends "0" when the current
                // finish flag is the literal "是" and "1" otherwise, so rows whose flag arrived
                // empty (stored as "否" by loadData) send "1".
                if (mList.get(position).getStatus() == 4 || mList.get(position).getStatus() == 5 || mList.get(position).getStatus() == 7) {
                    toManuFinish(mList.get(position).getOrderID(), "是".equals(mList.get(position).getMenuFinishFlag()) ? "0" : "1");
                }
            }

            @Override
            public void goPhoto(int position) {
                Intent intent = new Intent(SaleListActivity.this, PhotoActivity.class);
                intent.putExtra("OrderID", mList.get(position).getOrderID());
                startActivity(intent);
            }
        });
        mListView.setAdapter(mAdapter);

        mDrawerLayout = (GenericDrawerLayout) findViewById(R.id.filing_list_activity_drawerlayout);
        // The drawer content is inflated detached and later handed to the drawer in
        // initDrawerLayout, so its child views must be looked up on mDrawerLayoutView rather than
        // on the activity.
        mDrawerLayoutView = View.inflate(this, R.layout.sale_list_drawerlayout, null);
        etOrderCode = (EditText) mDrawerLayoutView.findViewById(R.id.et_order_code);
        etCustomerName = (EditText) mDrawerLayoutView.findViewById(R.id.et_customer_name);
        rlStartDate = (RelativeLayout) mDrawerLayoutView.findViewById(R.id.rl_start_date);
        rlEndDate = (RelativeLayout) mDrawerLayoutView.findViewById(R.id.rl_end_date);
        tvStartDate = (TextView) mDrawerLayoutView.findViewById(R.id.tv_start_date);
        tvEndDate = (TextView) mDrawerLayoutView.findViewById(R.id.tv_end_date);
        etAddress = (EditText) mDrawerLayoutView.findViewById(R.id.et_address);
        tvManuProcessName = (TextView) mDrawerLayoutView.findViewById(R.id.tv_ManuProcessName);
        btnClose = (TextView) mDrawerLayoutView.findViewById(R.id.btn_close);
        btnSure = (TextView) mDrawerLayoutView.findViewById(R.id.btn_sure);
        btnReset = (TextView) mDrawerLayoutView.findViewById(R.id.btn_reset);

        llSearch = (LinearLayout) findViewById(R.id.ll_search);

        // initDrawerLayout needs mDrawerLayout and mDrawerLayoutView assigned above, and the
        // picker callback set up by initTimePickerInfo writes into tvStartDate and tvEndDate found
        // here.
        initDrawerLayout();
        initTimePickerInfo();
    }

    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
    @Override
    protected void setOnclick() {
        // Reset clears the drawer fields, the committed filters and the pending dates but does not
        // reload, so the list keeps its rows until the next confirm or refresh.
        btnReset.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
            @Override
            public void onClick(View arg0) {
                etAddress.setText("");
                etCustomerName.setText("");
                tvManuProcessName.setText("");
                etOrderCode.setText("");
                etAddress.setText("");
                tvStartDate.setText("");
                tvEndDate.setText("");
                mStartDate = "";
                mEndDate = "";
                mAddress = "";
                mCustomerName = "";
                mOrderCode = "";
                mTempEndDate = "";
                mTempStartDate = "";
            }
        });
        // Commits the drawer inputs as the active filters, restarts from page 1 with an empty
        // list, enables load-more and closes the drawer. The process name is not copied here;
        // loadData reads it from tvManuProcessName when it builds the request.
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                pageNum = 1;
                mStartDate = mTempStartDate;
                mEndDate = mTempEndDate;
                mAddress = etAddress.getText().toString();
                mCustomerName = etCustomerName.getText().toString();
                mOrderCode = etOrderCode.getText().toString();
                mListView.setPullLoadEnable(true);
                mList = new ArrayList<SaleModel>();
                mAdapter.setData(mList);
                mAdapter.notifyDataSetChanged();
                loadData();
                mDrawerLayout.switchStatus();
            }
        });
        btnClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                mDrawerLayout.switchStatus();
            }
        });
        // Each tap fetches the dictionary again before the picker dialog is shown.
        tvManuProcessName.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                getManuProcessName();
            }
        });
        // Both date rows open the same picker at today's date. isStartDate is set first so that
        // onTimeSelect writes to the matching field.
        rlEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                isStartDate = false;
                mTimePickerInfo.show(new Date());
            }
        });
        rlStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                isStartDate = true;
                mTimePickerInfo.show(new Date());
            }
        });

        mListView.setXListViewListener(this);

        // Row taps open the detail screen with the row's model. Request code 123 is shared with
        // goDetail, so either screen can ask for a reload through onActivityResult.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SaleListActivity.this, SalesInfoActivity.class);
                intent.putExtra("SaleModel", (SaleModel) parent.getItemAtPosition(position));
                startActivityForResult(intent, 123);
            }
        });
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        llSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                mDrawerLayout.switchStatus();
            }
        });
        // Load-more stays off until the confirm button runs the first filtered query.
        mListView.setPullLoadEnable(false);

    }

    @Override
    protected void setTitleBar() {
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("销售单列表");
        iv_left.setVisibility(View.VISIBLE);
        // mList starts here as an empty list. Without it, mList would be null until the first
        // confirm, and loadData appends to it directly.
        mList = new ArrayList<SaleModel>();
    }

    @Override
    public void onBackPressed() {
        // Back closes the date picker first, then an open drawer, and leaves the activity only
        // when neither is showing.
        if (!mTimePickerInfo.isShowing()) {
            if (!mDrawerLayoutStatus) {
                super.onBackPressed();
            } else {
                mDrawerLayout.switchStatus();
            }
        } else {
            mTimePickerInfo.dismiss();
        }
    }

    @Override
    public void onRefresh() {
        // Starts from page 1 with a fresh list. The refresh indicator is stopped as soon as the
        // request is posted, and the progress dialog opened by loadData covers the wait.
        pageNum = 1;
        mListView.setRefreshTime(CommonUtil.getCurrentDateTime());
        mList = new ArrayList<SaleModel>();
        mAdapter.setData(mList);
        mAdapter.notifyDataSetChanged();
        loadData();
        mListView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        // Appends the next page to the existing mList. If the request fails, loadData's onFailure
        // steps pageNum back so the next pull asks for the same page. For example, a pull from
        // page 2 raises it to 3, and a failure returns it to 2.
        pageNum++;
        loadData();
        mListView.stopLoadMore();
    }

    /**
     * Fetches data dictionary entries of type STO003 and, on success, rebuilds Comment.stateInfos
     * and opens the picker dialog. The shared list is cleared before parsing and is only replaced
     * when the Table array has entries. An empty result therefore leaves it empty, and the dialog
     * shows no choices.
     */
    private void getManuProcessName() {
        ProcessDialogUtils.showProcessDialog(this);
        RequestParams params = new RequestParams();
        params.put("Action", "GetDataDictionary");
        params.put("AccountCode", mAccountCode);
        params.put("UserCode", mUserCode);
        params.put("UserPassword", mPassword);
        params.put("SessionKey", mSessionKey);
        params.put("DictionaryType", "STO003");
        client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort), params,
                new AsyncHttpResponseHandler(this) {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        super.onSuccess(statusCode, content);
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            // Status 0 is success. The statuses -4, -3, -990 and -2 open the
                            // re-login dialog with the server message, and any other status shows
                            // that message as a toast.
                            if (jsonObject.getInt("Status") == 0) {
                                // Result is read as an object whose Table array holds the entries;
                                // each entry maps DictionaryID to the state id and DictionaryValue
                                // to the displayed name.
                                JSONObject dataobj = (JSONObject) jsonObject.opt("Result");
                                JSONArray array = (JSONArray) dataobj.opt("Table");
                                List<StateAndRankInfo> valueList = new ArrayList<StateAndRankInfo>();
                                Comment.stateInfos.clear();
                                if (array != null && array.length() > 0) {
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject jObject = array.optJSONObject(i);
                                        int dictionaryId = jObject.optInt("DictionaryID");
                                        String dictionaryValue = jObject.optString("DictionaryValue");
                                        StateAndRankInfo info = new StateAndRankInfo();
                                        info.setStateId(dictionaryId);
                                        info.setStateName(dictionaryValue);
                                        valueList.add(info);
                                    }
                                    Comment.stateInfos = valueList;
                                }
                                showBaseInfoDialog();
                            } else if (jsonObject.getInt("Status") == -4 || jsonObject.getInt("Status") == -3
                                    || jsonObject.getInt("Status") == -990 || jsonObject.getInt("Status") == -2) {
                                AlertAnimateUtil.showReLoginDialog(SaleListActivity.this, "异常登录", jsonObject.getString("Message"));
                            } else {
                                ToastUtil.showShortToast(SaleListActivity.this, jsonObject.getString("Message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtil.showShortToast(SaleListActivity.this, "加载数据失败");
                        }
                        // Placed after the catch, so the progress dialog closes after success, an
                        // error status or a parse failure alike.
                        ProcessDialogUtils.closeProgressDilog();
                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        ToastUtil.showShortToast(SaleListActivity.this, "网络异常");
                        ProcessDialogUtils.closeProgressDilog();
                    }
                });
    }

    /**
     * Shows a full-screen searchable list of Comment.stateInfos. Choosing an entry writes its name
     * into tvManuProcessName, which loadData then sends as ManuProcessName.
     */
    private void showBaseInfoDialog() {
        if (mDialog == null) {
            mDialog = new AlertDialog.Builder(this).create();

        }
        mDialog.setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_choose, null);
        // The content view is set after show() because an AlertDialog installs its own layout when
        // first shown, which would replace a view set earlier. The window size and animation are
        // likewise applied after showing.
        mDialog.show();
        mDialog.setContentView(view);
        mDialog.getWindow().setGravity(Gravity.CENTER);
        mDialog.getWindow().setLayout(this.getWindowManager().getDefaultDisplay().getWidth(), this.getWindowManager()
                .getDefaultDisplay().getHeight());
        // Only this later setting takes effect, so touching outside the dialog dismisses it.
        mDialog.setCanceledOnTouchOutside(true);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the search EditText in the dialog bring up the soft
        // keyboard.
        mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        mDialog.getWindow().setWindowAnimations(R.style.bottom_up_animation);
        // stateInfoLists holds the entries currently displayed, while stateInfos keeps the full
        // set. The item click reads from stateInfoLists so that positions match the filtered list.
        Comment.stateInfoLists = Comment.stateInfos;

        lvDailog = (ListView) view.findViewById(R.id.select_list);
        etText = (EditText) view.findViewById(R.id.et_search);
        StateAdapter adapter = new StateAdapter(this, Comment.stateInfoLists);
        lvDailog.setAdapter(adapter);
        etText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
                List<StateAndRankInfo> baseInfosList = new ArrayList<StateAndRankInfo>();
                for (int i = 0; i < Comment.stateInfos.size(); i++) {
                    if (Comment.stateInfos.get(i).getStateName().indexOf(etText.getText().toString()) >= 0) {
                        baseInfosList.add(Comment.stateInfos.get(i));
                    }
                    Comment.stateInfoLists = baseInfosList;
                    StateAdapter adapter = new StateAdapter(SaleListActivity.this, Comment.stateInfoLists);
                    lvDailog.setAdapter(adapter);
                }
            }
        });
        lvDailog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the name from the displayed, possibly filtered, list so the tapped
                // position lines up.
                tvManuProcessName.setText(Comment.stateInfoLists.get(position).getStateName());
                Comment.baseInfoLists.clear();
                mDialog.dismiss();
            }
        });
    }

    /**
     * Posts UpdateManuFinishFlag for one sales id with the given flag value. On status 0 it shows
     * a toast and calls onRefresh, which reloads from page 1 so the row shows the new flag.
     */
    private void toManuFinish(String salesId, String manuFinishFlag) {
        ProcessDialogUtils.showProcessDialog(this);
        RequestParams params = new RequestParams();
        params.put("Action", "UpdateManuFinishFlag");
        params.put("AccountCode", mAccountCode);
        params.put("UserCode", mUserCode);
        params.put("UserPassword", mPassword);
        params.put("SessionKey", mSessionKey);
        params.put("SalesID", salesId);
        params.put("ManuFinishFlag", manuFinishFlag);
        // This outer catch covers exceptions thrown while building or posting the request and
        // closes the progress dialog opened above. The handler's inner catch covers failures while
        // reading the response.
        try {
            client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort),
                    params, new AsyncHttpResponseHandler(this) {
                        @Override
                        public void onSuccess(int statusCode, String content) {
                            super.onSuccess(statusCode, content);
                            try {
                                JSONObject jo = new JSONObject(content);
                                if (jo.getInt("Status") == 0) {
                                    ToastUtil.showShortToast(SaleListActivity.this, "保存成功");
                                    SaleListActivity.this.onRefresh();
                                } else if (jo.getInt("Status") == -4 || jo.getInt("Status") == -3
                                        || jo.getInt("Status") == -990 || jo.getInt("Status") == -2) {
                                    AlertAnimateUtil.showReLoginDialog(SaleListActivity.this, "异常登录", jo.getString("Message"));
                                } else {
                                    ToastUtil.showShortToast(SaleListActivity.this, jo.getString("Message"));
                                }
                                ProcessDialogUtils.closeProgressDilog();
                            } catch (Exception e) {
                                ToastUtil.showShortToast(SaleListActivity.this, "加载数据失败");
                                ProcessDialogUtils.closeProgressDilog();
                            }
                        }

                        @Override
                        public void onFailure(Throwable error, String content) {
                            super.onFailure(error, content);
                            ProcessDialogUtils.closeProgressDilog();
                            ToastUtil.showShortToast(SaleListActivity.this, "加载数据失败");
                        }
                    });
        } catch (Exception e) {
            ProcessDialogUtils.closeProgressDilog();
            ToastUtil.showShortToast(this, "加载数据失败");
        }
    }

    /**
     * Wires the detached drawer content into the drawer, sets its touch areas and registers the
     * callback that tracks whether it is open.
     */
    private void initDrawerLayout() {
        mDrawerLayout.setContentLayout(mDrawerLayoutView); // 设置侧滑布局内容
        mDrawerLayout.setTouchSizeOfOpened(dip2px(this, 500));// opened状态下可滑动的区域
        mDrawerLayout.setTouchSizeOfClosed(dip2px(this, 0));// closed状态下可打开侧滑布局的区域大小
        mDrawerLayout.setOpaqueWhenTranslating(true);// 当遮罩消失时侧滑布局的透明与否
        mDrawerLayout.setOpennable(false);// 控制是否可打开侧滑
        // 50dp 转为 px,加 0.5f 用于四舍五入
        float emptyViewSize = 50 * getResources().getDisplayMetrics().density + 0.5f;
        // Worked example of the computation above: at density 3.0, 50 dp gives 150.5, which the
        // cast truncates to 150 px.
        mDrawerLayout.setDrawerEmptySize((int) emptyViewSize);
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
                // Lets onBackPressed know the drawer is open.
                mDrawerLayoutStatus = true;
            }

            @Override
            public void onEndClose() {
                // Re-applies setOpennable(false) after each close so that gestures still cannot
                // open the drawer afterwards.
                mDrawerLayoutStatus = false;
                mDrawerLayout.setOpennable(false);
            }
        });
    }

    /**
     * Builds one year-month-day picker shared by both date rows. A selection is formatted as
     * yyyy-MM-dd and stored as pending, so it only affects queries after the confirm button.
     */
    private void initTimePickerInfo() {
        mTimePickerInfo = new TimePickerInfo(this, TimePickerInfo.Type.YEAR_MONTH_DAY);
        mTimePickerInfo.setCyclic(true);
        mTimePickerInfo.setCancelable(true);
        // 时间选择后回调
        mTimePickerInfo.setOnTimeSelectListener(new TimePickerInfo.OnTimeSelectListener() {

            @SuppressLint("SimpleDateFormat")
            @Override
            public void onTimeSelect(Date date) {
                SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd");
                if (isStartDate) {
                    mTempStartDate = dateFormater.format(date);
                    tvStartDate.setText(mTempStartDate);
                } else {
                    mTempEndDate = dateFormater.format(date);
                    tvEndDate.setText(mTempEndDate);
                }
            }
        });
    }

    /**
     * Requests one page of sales orders using the committed filters and the process name currently
     * shown, then appends each row to mList. Callers decide whether the page starts a new list by
     * replacing mList first, or extends it, as onLoadMore does.
     */
    private void loadData() {
        ProcessDialogUtils.showProcessDialog(this);
        RequestParams params = new RequestParams();
        params.put("Action", "GetSalesList");
        params.put("AccountCode", mAccountCode);
        params.put("UserCode", mUserCode);
        params.put("UserPassword", mPassword);
        params.put("SessionKey", mSessionKey);
        params.put("SalesNo", mOrderCode);
        params.put("CustomerName", mCustomerName);
        params.put("CreateDateFrom", mStartDate);
        params.put("Address", mAddress);
        params.put("CreateDateTo", mEndDate);
        params.put("ManuProcessName", tvManuProcessName.getText().toString());
        // Page size is fixed at 20 rows; PageNum picks which block of 20 is returned.
        params.put("PageSize", "20");
        params.put("PageNum", pageNum + "");
        client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort),
                params, new AsyncHttpResponseHandler(this) {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        super.onSuccess(statusCode, content);
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            if (jsonObject.getInt("Status") == 0) {
                                JSONArray array = jsonObject.getJSONArray("Result");
                                if (array != null && array.length() > 0) {
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject jb = array.getJSONObject(i);
                                        SaleModel model = new SaleModel();
                                        model.setStatus(jb.optInt("Status"));
                                        model.setCustomerID(jb.optString("CustomerID"));
                                        model.setInvoiceStatusName(jb.optString("InvoiceStatusName"));
                                        model.setCustomerName(jb.optString("CustomerName"));
                                        model.setContractNumber(jb.optString("ContractNumber"));
                                        // optString yields an empty string for a missing key, in
                                        // which case the amount defaults to "0.00". Otherwise it
                                        // is formatted with four decimals in the default locale;
                                        // for example, 12.5 becomes "12.5000".
                                        if (!jb.optString("ToSalesAmount").equals("")) {
                                            model.setToOrderAmount(String.format("%.4f",
                                                    jb.optDouble("ToSalesAmount")));
                                        } else {
                                            model.setToOrderAmount("0.00");
                                        }
                                        if (!jb.optString("MarkedPriceAmount").equals("")) {
                                            model.setPriceTotal(String.format("%.4f",
                                                    jb.optDouble("MarkedPriceAmount")));
                                        } else {
                                            model.setPriceTotal("0.00");
                                        }
                                        model.setContactsInfo(jb.optString("OtherContact"));
                                        model.setIntermediateCustomersName(jb.optString("IntermediateCustomersName"));
                                        model.setCustomerCode(jb.optString("CustomerCode"));
                                        if (jb.optString("TotalAmount").equals("")) {
                                            model.setTotalAmount("0.00");
                                        } else {
                                            model.setTotalAmount(String.format("%.4f", jb.optDouble("TotalAmount")));
                                        }
                                        model.setOrderID(jb.optString("SalesID"));
                                        model.setChannelName(jb.optString("ChannelName"));
                                        model.setDeliveryFlag(jb.optBoolean("DeliveryFlag"));
                                        model.setInstallationFlag(jb.optBoolean("InstallationFlag"));
                                        // Date fields keep only their first ten characters, the
                                        // yyyy-MM-dd part. CreateTime is additionally kept whole
                                        // when it has ten characters or fewer.
                                        if (!jb.optString("EstimateDeliveryDate").equals("")) {
                                            model.setEstimateDeliveryDate(jb.optString("EstimateDeliveryDate")
                                                    .substring(0, 10));
                                        } else {
                                            model.setEstimateDeliveryDate("");
                                        }
                                        if (!jb.optString("EstimateInstallationDate").equals("")) {
                                            model.setEstimateInstallationDate(jb.optString("EstimateInstallationDate")
                                                    .substring(0, 10));
                                        } else {
                                            model.setEstimateInstallationDate("");
                                        }
                                        model.setDeliveryAreaName(jb.optString("DeliveryAreaName"));
                                        model.setFloorsName(jb.optString("FloorsName"));
                                        model.setReversedOrderNo(jb.optString("ReversedOrderNo"));
                                        model.setCreateUser(jb.optString("CreateUser"));
                                        model.setUpdateUser(jb.optString("UpdateUser"));
                                        if (!jb.optString("CreateTime").equals("")) {
                                            String createTime = jb.optString("CreateTime");
                                            model.setCreateTime(createTime.length() > 10 ? createTime.substring(0, 10) : createTime);
                                        } else {
                                            model.setCreateTime("");
                                        }
                                        if (!jb.optString("UpdateTime").equals("")) {
                                            model.setUpdateTime(jb.optString("UpdateTime").substring(0, 10));
                                        } else {
                                            model.setUpdateTime("");
                                        }
                                        model.setRemarks(jb.optString("Remarks"));
                                        model.setWeight(jb.optString("Weight"));
                                        // Volume is formatted with six decimals and, unlike the
                                        // amounts, has no empty-string default.
                                        model.setVolume(String.format("%.6f", jb.optDouble("TotalVolume")));
                                        model.setContacts(jb.optString("Contacts"));
                                        model.setOrderTypeName(jb.optString("SalesTypeName"));
                                        model.setOrderType(jb.optInt("SalesType"));
                                        model.setTelephone(jb.optString("Telephone"));
                                        model.setCustomerTypeName(jb.optString("CustomerTypeName"));
                                        model.setOrderNo(jb.optString("SalesNo"));
                                        if (!jb.optString("OrderEarnestSum").equals("")) {
                                            // Formatting with Locale.US guarantees a period as the
                                            // decimal separator, so Double.valueOf can parse the
                                            // rounded text. For example, 1234.567 becomes
                                            // "1234.57" and then 1234.57.
                                            model.setUseEarnest(Double.valueOf(String.format(Locale.US, "%.2f",
                                                    jb.optDouble("OrderEarnestSum"))));
                                        } else {
                                            model.setUseEarnest(0.00);
                                        }
                                        model.setChannelName(jb.optString("ChannelName"));
                                        if (!jb.optString("GoodsAmount").equals("")) {
                                            model.setGoodsAmount(Double.valueOf(String.format(Locale.US, "%.2f",
                                                    jb.optDouble("GoodsAmount"))));
                                        } else {
                                            model.setGoodsAmount(0.00);
                                        }
                                        if (jb.optString("DiscountAmount").equals("")) {
                                            model.setDiscountAmount("0.00");
                                        } else {
                                            model.setDiscountAmount(String.format("%.4f",
                                                    jb.optDouble("DiscountAmount")));
                                        }
                                        if (jb.optString("EarnestAmount").equals("")) {
                                            model.setEarnestAmount("0.00");
                                        } else {
                                            model.setEarnestAmount(String
                                                    .format("%.2f", jb.optDouble("EarnestAmount")));
                                        }
                                        if (jb.optString("TotalEarnestAmount").equals("")) {
                                            model.setSurplusEarnest("0.00");
                                        } else {
                                            model.setSurplusEarnest(String.format("%.4f",
                                                    jb.optDouble("TotalEarnestAmount")));
                                        }
                                        if (jb.optString("EarnestRate").equals("")) {
                                            model.setEarnestRate("0.00%");
                                        } else {
                                            // Rates are shown with two decimals and a percent
                                            // sign; for example, 8.5 becomes "8.50%". They default
                                            // to "0.00%" when empty.
                                            model.setEarnestRate(String.format("%.2f", jb.optDouble("EarnestRate")) + "%");
                                        }
                                        if (jb.optString("TotalEarnestRate").equals("")) {
                                            model.setSurplusEarnestRate("0.00%");
                                        } else {
                                            model.setSurplusEarnestRate(String.format("%.2f", jb.optDouble("TotalEarnestRate")) + "%");
                                        }
                                        model.setDiscount(String.format("%.2f", jb.optDouble("Discount")));
                                        model.setGoodsCount(jb.optString("GoodsCount"));
                                        model.setOrganizationName(jb.optString("OrganizationName"));
                                        model.setStaffName(jb.optString("StaffName"));
                                        model.setCreateUser(jb.optString("CreateUser"));
                                        if (!jb.optString("AccountDate").equals("")) {
                                            model.setAccountDate(jb.optString("AccountDate").substring(0, 10));
                                        } else {
                                            model.setAccountDate("");
                                        }
                                        if (!jb.optString("CreateTime").equals("")) {
                                            String createTime = jb.optString("CreateTime");
                                            model.setCreateTime(createTime.length() > 10 ? createTime.substring(0, 10) : createTime);
                                        } else {
                                            model.setCreateTime("");
                                        }
                                        // An empty flag is stored as "否", which goDigitalInvoice
                                        // treats as different from "是" and toggles by sending "1".
                                        model.setMenuFinishFlag(StringUtils.isEmpty(jb.optString("ManuFinishFlag")) ? "否"
                                                : jb.optString("ManuFinishFlag"));
                                        model.setManuFinishTime(jb.optString("ManuProcessTime"));
                                        model.setAddress(jb.optString("Address"));
                                        model.setManuProcessName(jb.optString("ManuProcessName"));
                                        mList.add(model);
                                    }
                                }
                                // The empty state depends on the whole accumulated list, so a
                                // load-more page with no rows keeps the earlier rows visible.
                                if (mList.size() == 0) {
                                    llNoData.setVisibility(View.VISIBLE);
                                    mListView.setVisibility(View.GONE);
                                    tvNodata.setText("无数据");
                                } else {
                                    llNoData.setVisibility(View.GONE);
                                    mListView.setVisibility(View.VISIBLE);
                                }
                                mAdapter.setData(mList);
                                mAdapter.notifyDataSetChanged();
                            } else if (jsonObject.getInt("Status") == -4 || jsonObject.getInt("Status") == -3
                                    || jsonObject.getInt("Status") == -2 || jsonObject.getInt("Status") == -990) {
                                AlertAnimateUtil.showReLoginDialog(SaleListActivity.this, "异常登录", jsonObject.getString("Message"));
                            } else {
                                ToastUtil.showShortToast(SaleListActivity.this, jsonObject.getString("Message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtil.showShortToast(SaleListActivity.this, "加载数据失败");
                        }
                        ProcessDialogUtils.closeProgressDilog();
                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        // Undoes the increment made by onLoadMore so the next attempt retries the
                        // failed page; page 1 is not reduced further. The failure content is shown
                        // when present, and a generic network message otherwise.
                        if (pageNum > 1) {
                            pageNum--;
                        }
                        if (content != null && content.length() > 0) {
                            ToastUtil.showShortToast(SaleListActivity.this, content);
                        } else {
                            ToastUtil.showShortToast(SaleListActivity.this, "网络异常");
                        }
                        ProcessDialogUtils.closeProgressDilog();
                    }
                });
    }

    /**
     * Converts dp to px, rounding to the nearest pixel. For example, 500 dp at density 2.0 gives
     * 1000.5, which the cast truncates to 1000.
     */
    public int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Both screens opened with request code 123 can return result 321 to make the list reload
        // from page 1 with the current committed filters.
        if (requestCode == 123 && resultCode == 321) {
            pageNum = 1;
            mList = new ArrayList<SaleModel>();
            mAdapter.setData(mList);
            mAdapter.notifyDataSetChanged();
            loadData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
