/*
 * Shows a paged list of stock-check records fetched from a web service and filtered by three text
 * fields in a slide-out search drawer. Every fetch goes through getInventoryListbyCode, which
 * reads the shared page, stringPage and refresh fields, posts the filter text, and appends the
 * parsed rows to mListDatas, the list the adapter displays. Pull-to-refresh sets refresh so the
 * next request reloads from page 1 in one larger page and rebuilds the adapter; load-more advances
 * the page before requesting; confirming the drawer clears the list and restarts at page 1. Drawer
 * callbacks track whether it is open, so Back closes it before leaving, and tapping a row opens a
 * detail screen keyed by that row's DetailID.
 */
package com.tortenia.iboss.activity.report;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseActivity;
import com.tortenia.iboss.adapters.StockingCheckedAdapter;
import com.tortenia.iboss.constant.Constants;
import com.tortenia.iboss.model.StockChecksInfo;
import com.tortenia.iboss.net.AsyncHttpResponseHandler;
import com.tortenia.iboss.net.RequestParams;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.CommonUtil;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.ToastUtil;
import com.tortenia.iboss.utils.XListViewNew;
import com.tortenia.iboss.view.GenericDrawerLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 查询盘点列表
 */
public class StockingCheckedSearchActivity extends IBossBaseActivity implements XListViewNew.IXListViewListener{
    private XListViewNew lvStock;//盘点列表
    private StockingCheckedAdapter mCheckedAdapter;
    /**
     * One-based number of the last page requested; it is sent as stringPage, which every page
     * change rewrites so the two stay equal.
     */
    private int page=1;//页码
    /**
     * True while a pull-to-refresh request is pending; it makes getInventoryListbyCode reload from
     * page 1, and onRefresh ignores new pulls until a response resets it.
     */
    private boolean refresh = false;
    private LinearLayout llSearch,llNoData,llRight;
    private GenericDrawerLayout mDawerLayout;
    /**
     * Rows accumulated across pages; the adapter is built over this same list instance, so
     * clearing or appending here followed by notifyDataSetChanged updates the screen.
     */
    private List<StockChecksInfo> mListDatas;
    private EditText etOnlycode,etArea,etInventory;//二维码，仓库，盘点单号
    private TextView tvClose;//取消
    private TextView tvSure;//确定
    private TextView btnReset;//重置
    private TextView tvTitle;
    private ImageView ivBack;
    private ImageView ivRight;
    /**
     * Set only by the drawer's end-of-open and end-of-close callbacks, so it changes when an
     * animation finishes, not when it starts.
     */
    private boolean isOpen;//滑动菜单是否是出开的
    private RelativeLayout rlOnlycode,rlArea,rlInventory;
    private String currentDate;
    private String stringPage="1";
    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_stocking_checked_search);
    }

    @Override
    protected void findViewById() {
       // The drawer's content is inflated separately with no parent and handed to the drawer, so
       // the search fields and buttons are looked up in this view, while the title bar and list
       // are looked up in the activity layout.
       View view= LayoutInflater.from(this).inflate(R.layout.drawerlayout_stock, null);
       mDawerLayout = (GenericDrawerLayout) StockingCheckedSearchActivity.this.findViewById(R.id.drawerlayout);
        mDawerLayout.setContentLayout(view);
       tvClose = (TextView) view.findViewById(R.id.tv_close);
        tvSure = (TextView) view.findViewById(R.id.btn_sure);
        btnReset= (TextView) view.findViewById(R.id.btn_reset);
        etOnlycode= (EditText) view.findViewById(R.id.et_onlycode);
        etArea= (EditText) view.findViewById(R.id.et_area);
        etInventory= (EditText) view.findViewById(R.id.et_inventory);
        rlOnlycode= (RelativeLayout) view.findViewById(R.id.rl_onlycode);
        rlArea= (RelativeLayout) view.findViewById(R.id.rl_area);
        rlInventory= (RelativeLayout) view.findViewById(R.id.rl_inventory);
        tvTitle=(TextView)findViewById(R.id.tv_center);
        ivBack= (ImageView) findViewById(R.id.iv_left);
        llNoData=(LinearLayout)findViewById(R.id.ll_no_data);
        lvStock= (XListViewNew) findViewById(R.id.lv_stock);
        llSearch= (LinearLayout) findViewById(R.id.ll_search);
        ivRight= (ImageView) findViewById(R.id.iv_right);
        llRight= (LinearLayout) findViewById(R.id.layout_right);
    }

    @Override
    protected void setOnclick() {
        //输入事件监听
        etOnlycode.setOnFocusChangeListener(mOnFocusChangeListener);
        etInventory.setOnFocusChangeListener(mOnFocusChangeListener);
        etArea.setOnFocusChangeListener(mOnFocusChangeListener);

        // Tapping anywhere on a field's row moves focus and toggles the soft keyboard;
        // toggleSoftInput shows it if hidden and hides it if shown.
        rlOnlycode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlOnlycode.requestFocus();
                InputMethodManager imm = (InputMethodManager) getBaseContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        });
        rlInventory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etInventory.requestFocus();
                InputMethodManager imm = (InputMethodManager) getBaseContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        });
        rlArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlArea.requestFocus();
                InputMethodManager imm = (InputMethodManager) getBaseContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        });

        // Runs a fresh search: results are appended to mListDatas, so the old rows must be cleared
        // first or the new matches would be added after them.
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //清空dataList的数据
                if(mCheckedAdapter != null){
                    if(mListDatas != null){
                        mListDatas.clear();
                        mCheckedAdapter.notifyDataSetChanged();
                    }
                }
                //收起软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                //重置页码
                page=1;
                stringPage=String.valueOf(page);

                getInventoryListbyCode();
                // Switches the drawer so the list is visible while the request runs.
                mDawerLayout.switchStatus();
            }
        });
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDawerLayout.switchStatus();
            }
        });
        // Only empties the filter fields; the list keeps its rows until the next search.
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etArea.setText("");
                etInventory.setText("");
                etOnlycode.setText("");
            }
        });

        //=========下拉==========

        mDawerLayout.setTouchSizeOfOpened(dip2px(StockingCheckedSearchActivity.this, 500));
        mDawerLayout.setTouchSizeOfClosed(dip2px(StockingCheckedSearchActivity.this, 0));
        mDawerLayout.setOpaqueWhenTranslating(true);
        mDawerLayout.setOpennable(false);

        // Same rounding as dip2px: 50 dp at density 3.0 gives (int)(150 + 0.5) = 150 px.
        float density = getResources().getDisplayMetrics().density;
        int emptySize=(int)(50 * density + 0.5f);
        mDawerLayout.setDrawerEmptySize(emptySize);
        // Only the end-of-open and end-of-close events are used, to keep isOpen in step with the
        // drawer for onBackPressed.
        mDawerLayout.setDrawerCallback(new GenericDrawerLayout.DrawerCallbackAdapter() {
            @Override
            public void onPreOpen() {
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
                isOpen = false;
            }

            @Override
            public void onTranslating(int gravity, float translation, float fraction) {
            }
        });

        // Enables the list's load-more footer, which calls onLoadMore through the listener set
        // below.
        lvStock.setPullLoadEnable(true);

        lvStock.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0,View arg1,int position,long arg3) {

                //位置0为头布局，不响应
                if(position!=0){
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("DetailID", String.valueOf(mListDatas.get(position-1).getDetailID()));
                    intent.putExtras(bundle);
                    intent.setClass(StockingCheckedSearchActivity.this, StockingCheckedDetailActivity.class);
                    startActivity(intent);
                }

            }
        });

        llSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDawerLayout.switchStatus();
            }
        });
        // Opens the stock-check entry screen with request code 100; the layout_right container
        // below opens the same screen without asking for a result.
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进入盘点界面
                Intent intent=new Intent();
                intent.setClass(StockingCheckedSearchActivity.this, StockingChecksActivity.class);
                startActivityForResult(intent,100);
            }
        });
        lvStock.setXListViewListener(this);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StockingCheckedSearchActivity.this.finish();
            }
        });
        llRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent=new Intent();
                intent.setClass(StockingCheckedSearchActivity.this, StockingChecksActivity.class);
                startActivity(intent);
            }
        });
        // getInventoryListbyCode adds to this list, and onRefresh clears it, so it has to exist
        // before any request or pull-to-refresh runs.
        mListDatas = new ArrayList<>();

    }

    @Override
    protected void setTitleBar() {
        // Besides showing the title bar, this issues the first request with page 1 and the empty
        // filter fields.
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("\u5e93\u5b58\u76d8\u70b9");
        ivBack.setVisibility(View.VISIBLE);
        llRight.setVisibility(View.VISIBLE);
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setBackgroundResource(R.drawable.title_add);
       getInventoryListbyCode();
    }
    /**
     * Builds and posts one page request from the filter fields and the paging state, then in the
     * callback appends the parsed rows, switches between the empty view and the list, and stops
     * the list's loading indicators.
     */
    private void getInventoryListbyCode() {
        ProcessDialogUtils.showProcessDialog(this);
        // Normal requests ask for one page of PAGE_SIZE rows at page stringPage.
        String pageSize = String.valueOf(Constants.PAGE_SIZE);
        String pageNum=stringPage;
        // A refresh reloads every page loaded so far in one request starting at page 1; with a
        // page size of 10 and page 3 it asks for 30 rows. If that exceeds MAX_REFRESH_PAGE_SIZE,
        // the size is capped and page is set to 2, so the next load-more requests page 3.
        if(refresh){
            pageSize = String.valueOf(page * Constants.PAGE_SIZE);
            if(page*Constants.PAGE_SIZE>Constants.MAX_REFRESH_PAGE_SIZE){
                pageSize = String.valueOf(Constants.MAX_REFRESH_PAGE_SIZE);
                page=2;
                stringPage=String.valueOf(page);
            }
            pageNum="1";
            // Clearing the adapter makes the success path create a new adapter and call
            // setAdapter, instead of only notifying the old one.
            mCheckedAdapter = null;
        }
        RequestParams requestParams = new RequestParams();
        requestParams.put("Action", "GetInventoryCheckData");
        requestParams.put("AccountCode", mAccountCode);
        requestParams.put("UserCode", mUserCode);
        requestParams.put("UserPassword", mPassword);
        requestParams.put("SessionKey", mSessionKey);

        // Filter values go as typed, so empty fields are sent as empty strings.
        requestParams.put("OnlyCode", etOnlycode.getText().toString());
        requestParams.put("WarehouseName", etArea.getText().toString());
        requestParams.put("CheckNo", etInventory.getText().toString());
        requestParams.put("PageSize", pageSize);
        requestParams.put("PageNum",pageNum);
        // Captured before the call because refresh and page may change before the response
        // arrives; it marks requests that load-more advanced past page 1, so the failure path can
        // undo that step.
        final boolean isLoadMore = !refresh && page > 1;

        try {

            // The URL is built from the server IP and port fields plus a fixed service path.
            client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort), requestParams, new AsyncHttpResponseHandler(this) {
                @Override
                public void onSuccess(int statusCode, String content) {
                    super.onSuccess(statusCode, content);
                    try {
                        JSONObject jo = new JSONObject(content);
                        if (jo.getInt("Status") == 0) {//请求成功
                            JSONArray results = jo.getJSONArray("Result");
                            // Each result object becomes one StockChecksInfo; keys that are
                            // missing leave that property unset, while a present key of the wrong
                            // type throws and lands in the catch below.
                            for (int i = 0; i < results.length(); i++) {
                                JSONObject jsonObject = results.getJSONObject(i);
                                StockChecksInfo stockChecksInfo = new StockChecksInfo();
                                if (jsonObject.has("DetailID"))
                                    stockChecksInfo.setDetailID(jsonObject.getInt("DetailID"));
                                if (jsonObject.has("InventoryID"))
                                    stockChecksInfo.setInventoryID(jsonObject.getInt("InventoryID"));
                                if (jsonObject.has("CodeID"))
                                    stockChecksInfo.setCodeID(jsonObject.getInt("CodeID"));
                                if (jsonObject.has("Code"))
                                    stockChecksInfo.setCode(jsonObject.getString("Code"));
                                if (jsonObject.has("OnlyCode"))
                                    stockChecksInfo.setOnlyCode(jsonObject.getString("OnlyCode"));
                                if (jsonObject.has("GradeID"))
                                    stockChecksInfo.setGradeID(jsonObject.getInt("GradeID"));
                                if (jsonObject.has("Specification"))
                                    stockChecksInfo.setSpecification(jsonObject.getString("Specification"));
                                if (jsonObject.has("ColorNumber"))
                                    stockChecksInfo.setColorNumber(jsonObject.getString("ColorNumber"));
                                if (jsonObject.has("WarehouseID"))
                                    stockChecksInfo.setWarehouseID(jsonObject.getInt("WarehouseID"));
                                if (jsonObject.has("PositionNumber"))
                                    stockChecksInfo.setPositionNumber(jsonObject.getString("PositionNumber"));
                                if (jsonObject.has("InventoryQuantity"))
                                    stockChecksInfo.setInventoryQuantity(String.format("%.6f",jsonObject.getDouble("InventoryQuantity")));
                                if (jsonObject.has("SaleQuantity"))
                                    stockChecksInfo.setSaleQuantity(String.format("%.6f",jsonObject.getDouble("SaleQuantity")));
                                if (jsonObject.has("GradeName"))
                                    stockChecksInfo.setGradeName(jsonObject.getString("GradeName"));
                                if (jsonObject.has("WarehouseName"))
                                    stockChecksInfo.setWarehouseName(jsonObject.getString("WarehouseName"));
                                if (jsonObject.has("CheckNo"))
                                    stockChecksInfo.setCheckNo(jsonObject.getString("CheckNo"));
                                if (jsonObject.has("UserName"))
                                    stockChecksInfo.setUserName(jsonObject.getString("UserName"));
                                if (jsonObject.has("CreateTime"))
                                    stockChecksInfo.setUserTime(jsonObject.getString("CreateTime"));
                                mListDatas.add(stockChecksInfo);

                            }
                            // The empty view is based on the whole accumulated list, not on this
                            // page, so a load-more that returns no rows still shows the list.
                            if(mListDatas != null && mListDatas.size()<=0){
                                llNoData.setVisibility(View.VISIBLE);
                                lvStock.setVisibility(View.GONE);
                            }else {
                                llNoData.setVisibility(View.GONE);
                                lvStock.setVisibility(View.VISIBLE);
                            }

                            // The adapter is null on the first load and after a refresh; otherwise
                            // the same list was appended to and a notify is enough.
                            if (mCheckedAdapter == null) {
                                mCheckedAdapter = new StockingCheckedAdapter(StockingCheckedSearchActivity.this, mListDatas);
                                lvStock.setAdapter(mCheckedAdapter);
                            } else {
                                mCheckedAdapter.notifyDataSetChanged();
                            }

                            // Clearing refresh here lets onRefresh accept the next pull and makes
                            // later requests use normal paging.
                            refresh = false;
                            onLoad();
                            // Shows an alert when the search, including all pages loaded so far,
                            // has no matches.
                            if(mListDatas.size()==0){
                                AlertAnimateUtil.alertShow(StockingCheckedSearchActivity.this,"\u63d0\u793a", "\u672a\u627e\u5230\u5339\u914d\u7ed3\u679c");

                            }
                        }else{
                            // These four status values open the re-login dialog with the server's
                            // message; any other non-zero status shows the message as a toast.
                            if (jo.getInt("Status") == -4 || jo.getInt("Status") == -990 || jo.getInt("Status") == -3 || jo.getInt("Status") == -2) {
                                AlertAnimateUtil.showReLoginDialog(StockingCheckedSearchActivity.this, "\u5f02\u5e38\u767b\u5f55", jo.getString("Message"));
                            } else {
                                refresh = false;
                                onLoad();
                                ToastUtil.showShortToast(StockingCheckedSearchActivity.this, jo.getString("Message"));
                            }
                        }
                        ProcessDialogUtils.closeProgressDilog();
                    } catch (Exception e) {
                        refresh = false;
                        onLoad();
                        ToastUtil.showShortToast(StockingCheckedSearchActivity.this, "\u7f51\u7edc\u5f02\u5e38");
                        ProcessDialogUtils.closeProgressDilog();
                    }
                }

                @Override
                public void onFailure(Throwable error, String content) {
                    super.onFailure(error, content);
                    // Undoes the increment made by onLoadMore, so the next load-more retries the
                    // same page; for example, page 3 goes back to 2.
                    if (isLoadMore) {
                        page--;
                        stringPage=String.valueOf(page);
                    }
                    refresh = false;
                    onLoad();
                    ProcessDialogUtils.closeProgressDilog();
                    ToastUtil.showShortToast(StockingCheckedSearchActivity.this, "\u7f51\u7edc\u5f02\u5e38");
                }
            });
        } catch (Exception e) {
            ProcessDialogUtils.closeProgressDilog();
            ToastUtil.showShortToast(StockingCheckedSearchActivity.this, "\u7f51\u7edc\u5f02\u5e38");
        }

    }
    //============下拉菜单==========
    @Override
    public void onBackPressed() {
        // When the drawer is open, Back closes it instead of finishing the activity.
        if (isOpen) {
            mDawerLayout.switchStatus();
        } else {
            super.onBackPressed();
        }
    }
    private int dip2px(Context context, float dipValue) {
        // Adding 0.5 before the cast rounds to the nearest pixel instead of truncating.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }
    //===========加载更多数据>>>>>>>>>>>
    private void geneItems() {
        // Advances to the next page before the request; on a network failure the request's
        // callback moves it back.
        page++;
        stringPage=String.valueOf(page);
    }
    /**
     * 输入事件监听(光标变化)
     */
    private View.OnFocusChangeListener mOnFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            EditText e = ((EditText) v);
            if (hasFocus) {
                String str = e.getHint().toString();
                e.setTag(str);
                e.setHint("");
            } else {
                String strTag = e.getTag().toString();
                e.setHint(strTag);
            }
        }

    };
    /**
     * 加载完毕
     */
    private void onLoad() {
        lvStock.stopRefresh();
        lvStock.stopLoadMore();
        currentDate=CommonUtil.getCurrentDateTime();
        lvStock.setRefreshTime(currentDate);
    }

    @Override
    public void onRefresh() {
        // Ignores a pull while a refresh is still pending; otherwise it clears the rows and
        // notifies the adapter so the list empties before the reload.
        if(!refresh){
            refresh = true;
            mListDatas.clear();
            if(mCheckedAdapter != null){
                mCheckedAdapter.notifyDataSetChanged();
            }
            getInventoryListbyCode();
        }
    }

    @Override
    public void onLoadMore() {
        // A load-more always uses normal paging, so any pending refresh flag is dropped before the
        // page is advanced and requested.
        refresh = false;
        geneItems();
        getInventoryListbyCode();
        // Runs right after the request is sent, before any response, so it only redraws the rows
        // already in the list.
        if(mCheckedAdapter!=null){
            mCheckedAdapter.notifyDataSetChanged();
        }
    }
}
