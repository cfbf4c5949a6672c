/*
 * Shows frozen orders filtered through a slide-in drawer and lets the user open one for editing.
 * The drawer's text fields, a reason and a salesman chosen in a searchable dialog, and four date
 * labels that share one date picker supply the values that loadData posts as GetFreezeData. Rows
 * come back as UnfrozenInfoModel objects in unFrozenInfoList behind FrozenOrderListItemAdapter.
 * All three requests post to the same DKSMD.aspx endpoint with the inherited account and session
 * fields, open the re-login dialog for status -4, -990, -3 or -2, and toast any other error
 * message. The reason and staff lists pass through static fields of Comment, one holding the full
 * list and one the filtered list that taps in the dialog index; loadData only appends, so every
 * caller clears the result list first.
 */
package com.tortenia.iboss.activity.inventory;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseFragment;
import com.tortenia.iboss.adapter.CounterManAdapter;
import com.tortenia.iboss.adapter.FrozenReasonAdapter;
import com.tortenia.iboss.adapters.FrozenOrderListItemAdapter;
import com.tortenia.iboss.constant.Comment;
import com.tortenia.iboss.model.AchievementInfo;
import com.tortenia.iboss.model.FrozenReasonModel;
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 抬头菜单订单查询冻结查询页面
 */
public class InventoryFrozenOrderSearchFragment extends IBossBaseFragment {
    /**
     * Staff rows that match the current search text in the salesman dialog; rebuilt on every text
     * change and then published as Comment.achievementInfoLists.
     */
    private ArrayList<AchievementInfo> achievementList;
    /**
     * Reason rows that match the current search text in the reason dialog; rebuilt on every text
     * change and published as Comment.frozenReasonList.
     */
    private ArrayList<FrozenReasonModel> frozenList;
    /**
     * Full staff list from the latest GetStaffDataSource reply; a new list is created on each
     * successful reply and the same object is stored as Comment.achievementInfos.
     */
    private List<AchievementInfo> listDataAchievementInfos;
    /**
     * Full reason list from the latest GetFreezeReason reply; created anew in each success
     * callback and the same object is stored as Comment.frozenReason.
     */
    private List<FrozenReasonModel> frozenReasonList;
    /**
     * Bar in the fragment layout whose tap toggles the filter drawer.
     */
    private LinearLayout llOrderSearch;
    public GenericDrawerLayout mDrawerLayout;
    /**
     * Filter panel inflated on its own in findViewById, so every drawer widget below is looked up
     * on this view and not on the fragment layout.
     */
    private View mDrawerLayoutView;
    private TextView mDrawerLayoutClose;
    private TextView mBtnReset;
    private TextView mBtnSure;
    /**
     * Free-text filters that are read only when a query is sent; their text goes straight into the
     * GetFreezeData parameters.
     */
    private EditText edtCustomerName;
    private EditText edtTelephone;
    private EditText edtContacts;
    //业务主管（业务员）
    private TextView tvSalesMan;
    // 业务主管（业务员）名称
    private String mStaffName = "";
    // 核算结束日期
    private TextView tvAccountEndDate;
    // 核算开始日期
    private TextView tvAccountBeginDate;
    // 冻结期结束日期
    private TextView tvFreezeEndDate;
    // 冻结期开始日期
    private TextView tvFreezeBeginDate;
    // 冻结期区间, 开始时间
    private String mFreezeStartDate;
    // 冻结期区间，结束时间
    private String mFreezeEndDate;
    // 核算区间，开始时间
    private String mAccountStartDate;
    // 核算区间，结束时间
    private String mAccountEndDate;
    // 冻结原因
    private TextView tvFrozenReason;
    /**
     * Chosen reason name sent as FreezeReason; empty until a reason is picked and again after
     * reset.
     */
    private String mFrozenReason = "";
    // 日期选择器
    private TimePickerInfo mTimePickerInfo;
    /**
     * One dialog reused for both pickers; showDialog creates it lazily and gives it new content on
     * each call.
     */
    private AlertDialog mDialog;
    // 冻结期开始时间
    private Date freezeStartDate;
    // 冻结期结束时间
    private Date freezeEndDate;
    // 核算期开始时间
    private Date accountStartDate;
    // 核算期结束时间
    private Date accountEndDate;
    // 是否是冻结时间，true代表是冻结期的时间，false代表是核算期的时间
    private boolean freezeDateFlag;
    // 冻结期的开始结束时间选择的标志，true代表是冻结期的开始时间，false代表是冻结期的结束时间
    private boolean freezeStartOrEndDateFlag;
    // 核算区间的开始结束时间，true代表核算区间开始时间，false代表核算区间结束时间
    private boolean accountStartOrEndDateFlag;
    /**
     * Result list; it gets a new FrozenOrderListItemAdapter after each non-empty query.
     */
    private ListView unFrozenLst;
    private RelativeLayout noData;
    /**
     * Null until the first non-empty query, which is why the confirm and result handlers check it
     * before notifying.
     */
    private FrozenOrderListItemAdapter adapter;
    /**
     * Backing list for adapter; created once, cleared by callers before each query and appended to
     * by loadData.
     */
    private List<UnfrozenInfoModel> unFrozenInfoList;
    /**
     * Moment the picker was set up; any date label with no earlier pick opens the picker on this
     * moment rather than on the current time.
     */
    private long mTimeMillis;

    @Override
    protected int initContentView() {
        return R.layout.fragment_inventory_frozen_goods;
    }

    @Override
    protected void findViewById() {
        this.llOrderSearch = (LinearLayout) findView(R.id.orderSearchLin);
        this.unFrozenLst = (ListView) findView(R.id.result_lstView);
        this.noData = (RelativeLayout) findView(R.id.framekuchun);

        // Inflated with no parent and handed to the drawer in initDrawerLayout, so the child
        // lookups below go through this view.
        this.mDrawerLayoutView = View.inflate(getActivity(), R.layout.activity_inventory_frozen_drawer_layout, null);
        this.mDrawerLayout = (GenericDrawerLayout) findView(R.id.drawerlayout);
        this.mDrawerLayoutClose = (TextView) this.mDrawerLayoutView.findViewById(R.id.tv_inventory_frozen_list_drawer_layout_close);
        this.mBtnReset = (TextView) this.mDrawerLayoutView.findViewById(R.id.tv_inventory_frozen_list_drawer_layout_btn_reset);
        this.mBtnSure = (TextView) this.mDrawerLayoutView.findViewById(R.id.tv_inventory_frozen_list_drawer_layout_btn_sure);
        this.edtCustomerName = (EditText) this.mDrawerLayoutView.findViewById(R.id.et_inventory_frozen_list_drawer_layout_customerName);
        this.edtContacts = (EditText) this.mDrawerLayoutView.findViewById(R.id.et_inventory_frozen_list_drawer_layout_contacts);
        this.edtTelephone = (EditText) this.mDrawerLayoutView.findViewById(R.id.et_inventory_frozen_list_drawer_layout_contactTelephone);
        this.tvSalesMan = (TextView) this.mDrawerLayoutView.findViewById(R.id.tv_inventory_frozen_list_drawer_layout_salesman);
        this.tvFrozenReason = (TextView) this.mDrawerLayoutView.findViewById(R.id.tv_inventory_frozen_list_drawer_layout_frozen_reason);
        this.tvFreezeBeginDate = (TextView) this.mDrawerLayoutView.findViewById(R.id.tv_inventory_frozen_list_drawer_layout_frozen_begin_date);
        this.tvFreezeEndDate = (TextView) this.mDrawerLayoutView.findViewById(R.id.tv_inventory_frozen_list_drawer_layout_frozen_end_date);
        this.tvAccountBeginDate = (TextView) this.mDrawerLayoutView.findViewById(R.id.tv_inventory_frozen_list_drawer_layout_account_begin_date);
        this.tvAccountEndDate = (TextView) this.mDrawerLayoutView.findViewById(R.id.tv_inventory_frozen_list_drawer_layout_account_end_date);

        // Created once and kept for the fragment's life; each adapter built in loadData wraps this
        // same object.
        this.unFrozenInfoList = new ArrayList<UnfrozenInfoModel>();
        // initDrawerLayout reads mDrawerLayout and mDrawerLayoutView, so both must be assigned
        // above before it runs.
        initDate();
        initDrawerLayout();
    }

    /**
     * Creates the single date picker shared by the four date labels. The tap handlers in
     * setOnClick set freezeDateFlag and a start/end flag before showing it, and onTimeSelect reads
     * them to choose the target: the account end label sets freezeDateFlag false and
     * accountStartOrEndDateFlag false, so the chosen Date goes to accountEndDate and its text to
     * mAccountEndDate and tvAccountEndDate.
     */
    private void initDate() {
        // Captured once here, so a label opened much later still starts on this moment.
        this.mTimeMillis = System.currentTimeMillis();
        this.mTimePickerInfo = new TimePickerInfo(getActivity(), TimePickerInfo.Type.YEAR_MONTH_DAY);
        this.mTimePickerInfo.setCyclic(true);
        this.mTimePickerInfo.setCancelable(true);
        this.mTimePickerInfo.setOnTimeSelectListener(new TimePickerInfo.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // The formatted text is both shown in the label and sent as the matching date
                // parameter of GetFreezeData.
                SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd");
                // Each branch stores both the Date, used to reopen the picker on it, and its text,
                // used by the query, keeping the pair in step.
                if (!InventoryFrozenOrderSearchFragment.this.freezeDateFlag) {
                    if (InventoryFrozenOrderSearchFragment.this.accountStartOrEndDateFlag) {
                        InventoryFrozenOrderSearchFragment.this.accountStartDate = date;
                        InventoryFrozenOrderSearchFragment.this.mAccountStartDate = dateFormater.format(InventoryFrozenOrderSearchFragment.this.accountStartDate);
                        InventoryFrozenOrderSearchFragment.this.tvAccountBeginDate.setText(InventoryFrozenOrderSearchFragment.this.mAccountStartDate);
                    } else {
                        InventoryFrozenOrderSearchFragment.this.accountEndDate = date;
                        InventoryFrozenOrderSearchFragment.this.mAccountEndDate = dateFormater.format(InventoryFrozenOrderSearchFragment.this.accountEndDate);
                        InventoryFrozenOrderSearchFragment.this.tvAccountEndDate.setText(InventoryFrozenOrderSearchFragment.this.mAccountEndDate);
                    }
                } else {
                    if (InventoryFrozenOrderSearchFragment.this.freezeStartOrEndDateFlag) {
                        InventoryFrozenOrderSearchFragment.this.freezeStartDate = date;
                        InventoryFrozenOrderSearchFragment.this.mFreezeStartDate = dateFormater.format(InventoryFrozenOrderSearchFragment.this.freezeStartDate);
                        InventoryFrozenOrderSearchFragment.this.tvFreezeBeginDate.setText(InventoryFrozenOrderSearchFragment.this.mFreezeStartDate);
                    } else {
                        InventoryFrozenOrderSearchFragment.this.freezeEndDate = date;
                        InventoryFrozenOrderSearchFragment.this.mFreezeEndDate = dateFormater.format(InventoryFrozenOrderSearchFragment.this.freezeEndDate);
                        InventoryFrozenOrderSearchFragment.this.tvFreezeEndDate.setText(InventoryFrozenOrderSearchFragment.this.mFreezeEndDate);
                    }
                }

            }
        });
    }

    /**
     * Installs the filter panel as drawer content and sets its touch and size metrics in pixels
     * converted from dp.
     */
    private void initDrawerLayout() {
        this.mDrawerLayout.setContentLayout(this.mDrawerLayoutView);
        // 500dp at density 2.0 gives 500*2+0.5 = 1000.5, cut to 1000 px by the int cast; the
        // closed size of 0dp stays 0.
        this.mDrawerLayout.setTouchSizeOfOpened(this.dip2px(getActivity(), 500));
        this.mDrawerLayout.setTouchSizeOfClosed(this.dip2px(getActivity(), 0));
        this.mDrawerLayout.setOpaqueWhenTranslating(true);
        this.mDrawerLayout.setOpennable(false);
        // Same rounding as dip2px: 50dp at density 1.5 gives 75+0.5 = 75.5, cast to 75 px.
        float density = getResources().getDisplayMetrics().density;
        int drawerEmptySize = (int) (50 * density + 0.5f);
        this.mDrawerLayout.setDrawerEmptySize(drawerEmptySize);
        // Every callback is empty; the fragment does not react to drawer transitions.
        this.mDrawerLayout.setDrawerCallback(new GenericDrawerLayout.DrawerCallback() {
            @Override
            public void onTranslating(int status, float xTranslating, float yTranslating) {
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
            }

            @Override
            public void onEndClose() {
            }
        });
    }

    /**
     * Converts dp to pixels with the display density; adding 0.5 before the int cast rounds a
     * positive value to the nearest pixel, so 3dp at density 1.5 is 4.5+0.5 = 5.0, giving 5.
     */
    private int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * 冻结原因
     */
    private void frozenReason() {
        // Fetches the reason list and, when it is non-empty, opens the choice dialog in mode "1".
        // Every tap on the reason label refetches, so the list is not kept between picks.
        ProcessDialogUtils.showProcessDialog(getActivity());
        RequestParams params = new RequestParams();
        params.put("Action", "GetFreezeReason");
        // These credential fields, client and the server address used below are not declared in
        // this class and come from IBossBaseFragment or above.
        params.put("AccountCode", mAccountCode);
        params.put("UserCode", mUserCode);
        params.put("UserPassword", mPassword);
        params.put("SessionKey", mSessionKey);

        client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort), params, new AsyncHttpResponseHandler(getActivity()) {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // A new list per reply, so repeated taps never append to an older one. The spinner
                // closes before parsing, so a parse error leaves no spinner and shows nothing.
                frozenReasonList = new ArrayList<>();
                ProcessDialogUtils.closeProgressDilog();
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String message = jsonObject.optString("Message");
                    // getInt throws if Status is absent; the catch below then ends the callback
                    // with no dialog and no toast.
                    int status = jsonObject.getInt("Status");
                    if (status == 0) {
                        JSONObject resultObj = jsonObject.optJSONObject("Result");
                        // Rows come from Result.Table; each DictionaryID and DictionaryValue pair
                        // becomes one FrozenReasonModel, with optInt and optString giving 0 and
                        // empty text for missing keys.
                        JSONArray table = (JSONArray) resultObj.opt("Table");
                        // An empty or missing table opens no dialog, so the tap shows nothing
                        // further.
                        if (table != null && table.length() > 0) {
                            for (int i = 0; i < table.length(); i++) {
                                JSONObject item = table.optJSONObject(i);
                                int reasonId = item.optInt("DictionaryID");
                                String reasonName = item.optString("DictionaryValue");
                                FrozenReasonModel data = new FrozenReasonModel();
                                data.setFrozenReasonaId(reasonId);
                                data.setFrozenReasonaName(reasonName);
                                frozenReasonList.add(data);
                            }
                            // Stored in the shared static before showDialog, which reads the list
                            // from Comment and not from this field.
                            Comment.frozenReason = frozenReasonList;
                            showDialog("1");
                        }
                    } else if (status == -4 || status == -990
                            || status == -3 || status == -2) {
                        AlertAnimateUtil.showReLoginDialog(getActivity(), "异常登录", message);
                    } else {
                        ToastUtil.showShortToast(getActivity(), message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                ToastUtil.showShortToast(getActivity(), "网络异常");
                ProcessDialogUtils.closeProgressDilog();
            }
        });
    }

    /**
     * Loads the staff list for the salesman picker; only type "2" fills the parameters. Result is
     * read as a string and reparsed into a JSONArray, and each element is reparsed from its string
     * form in turn.
     */
    private void baseinfo(final String type) {
        ProcessDialogUtils.showProcessDialog(getActivity());

        RequestParams params = new RequestParams();

        if (type.equals("2")) {
            params.put("Action", "GetStaffDataSource");
            params.put("AccountCode", mAccountCode);
            params.put("UserCode", mUserCode);
            params.put("UserPassword", mPassword);
            params.put("SessionKey", mSessionKey);
            // Empty code and name are sent; narrowing by text happens locally in the dialog's
            // search box.
            params.put("StaffCode", "");
            params.put("StaffName", "");
        }
        client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort), params, new AsyncHttpResponseHandler(
                getActivity()) {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // Replaced per reply, so the full list always reflects the latest fetch.
                listDataAchievementInfos = new ArrayList<AchievementInfo>();
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    if (jsonObject.getInt("Status") == 0) {
                        JSONArray jsonArray = new JSONArray(jsonObject.getString("Result"));
                        if (type.equals("2")) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // getString and getInt throw on a missing key; the catch then
                                // skips both the assignment to Comment and the dialog.
                                JSONObject staffObj = new JSONObject(jsonArray.getString(i));
                                AchievementInfo info = new AchievementInfo();
                                info.setStaffCode(staffObj.getString("StaffCode"));
                                info.setStaffID(staffObj.getInt("StaffID"));
                                info.setOrganizationName(staffObj.getString("OrganizationName"));
                                info.setOrganizationID(staffObj.getInt("OrganizationID"));
                                info.setOrganizationCode(staffObj.getString("OrganizationCode"));
                                info.setStaffName(staffObj.getString("StaffName"));

                                listDataAchievementInfos.add(info);
                            }
                        }
                        // Published even when the array is empty, unlike the reason flow, so an
                        // empty reply still opens an empty dialog.
                        Comment.achievementInfos = listDataAchievementInfos;
                        showDialog(type);
                    } else if (jsonObject.getInt("Status") == -4
                            || jsonObject.getInt("Status") == -990
                            || jsonObject.getInt("Status") == -3
                            || jsonObject.getInt("Status") == -2) {
                        AlertAnimateUtil.showReLoginDialog(getActivity(), "异常登录", jsonObject.getString("Message"));
                    } else {

                        ToastUtil.showShortToast(getActivity(), jsonObject.getString("Message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Unlike frozenReason, the spinner closes after parsing, on every success path
                // including a caught JSON error.
                ProcessDialogUtils.closeProgressDilog();
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                ToastUtil.showShortToast(getActivity(), "网络异常");
                ProcessDialogUtils.closeProgressDilog();
            }
        });
    }

    /**
     * Shows the searchable choice dialog: type "1" lists reasons from Comment.frozenReason and
     * type "2" lists staff from Comment.achievementInfos. Each call inflates a fresh view with new
     * listeners, and picking a row copies its name into the drawer label and the field sent by
     * loadData.
     */
    @SuppressLint("InflateParams")
    private void showDialog(final String type) {
        if (mDialog == null) {
            mDialog = new AlertDialog.Builder(getActivity()).create();
        }
        mDialog.setCanceledOnTouchOutside(false);
        // New content view per call, so the listeners of an earlier opening go away with the old
        // view.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_choose, null);
        // setContentView comes after show because AlertDialog installs its own layout when first
        // shown, which would replace a view set earlier.
        mDialog.show();
        mDialog.setContentView(v);
        mDialog.getWindow().setGravity(Gravity.CENTER);
        // Window sized to the full display width and height.
        mDialog.getWindow().setLayout(getActivity().getWindowManager().getDefaultDisplay().getWidth(),
                getActivity().getWindowManager().getDefaultDisplay().getHeight());
        mDialog.setCanceledOnTouchOutside(true);

        final ListView lvSelect = (ListView) v.findViewById(R.id.select_list);
        final EditText edtSearch = (EditText) v.findViewById(R.id.et_search);

        mDialog.getWindow().setWindowAnimations(R.style.bottom_up_animation);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard open for edtSearch inside the
        // dialog.
        mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        // 每次加载时，主动赋值
        Comment.achievementInfoLists = Comment.achievementInfos;
        // Resets both visible lists to the full lists, so a filter typed in an earlier opening
        // does not carry over.
        Comment.frozenReasonList = Comment.frozenReason;

        // The adapter is given the same Comment list that onItemClick indexes, so positions line
        // up.
        if (type.equals("1")) {
            FrozenReasonAdapter adapter = new FrozenReasonAdapter(getActivity(), Comment.frozenReasonList);
            lvSelect.setAdapter(adapter);
        }
        if (type.equals("2")) {
            CounterManAdapter adapter = new CounterManAdapter(getActivity(), Comment.achievementInfoLists);
            lvSelect.setAdapter(adapter);
        }
        // 开启编辑框监听
        edtSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both result lists are rebuilt from the full lists on every edit; indexOf with
                // empty text returns 0, so clearing the box brings back every row.
                achievementList = new ArrayList<>();
                frozenList = new ArrayList<>();
                // Case-sensitive substring match on the reason name.
                if (type.equals("1")) {
                    for (int i = 0; i < Comment.frozenReason.size(); i++) {
                        if (Comment.frozenReason.get(i).getFrozenReasonName().indexOf(edtSearch.getText().toString()) >= 0) {
                            frozenList.add(Comment.frozenReason.get(i));
                        }
                    }
                    Comment.frozenReasonList = frozenList;
                    FrozenReasonAdapter adapter = new FrozenReasonAdapter(getActivity(), Comment.frozenReasonList );
                    lvSelect.setAdapter(adapter);
                }
                if (type.equals("2")) {
                    for (int i = 0; i < Comment.achievementInfos.size(); i++) {
                        // Staff rows match on name, code and organization joined with no
                        // separator, so text spanning a join also matches: for name AB, code S01
                        // and organization North the key is ABS01North, and the query 1No hits it.
                        String name = Comment.achievementInfos.get(i).getStaffName().toString()
                                + Comment.achievementInfos.get(i).getStaffCode() + Comment.achievementInfos.get(i).getOrganizationName();
                        if (name.indexOf(edtSearch.getText().toString()) >= 0) {
                            achievementList.add(Comment.achievementInfos.get(i));
                        }
                    }
                    // Republished so onItemClick resolves the tapped position against the filtered
                    // list rather than the full one.
                    Comment.achievementInfoLists = achievementList;
                    CounterManAdapter adapter = new CounterManAdapter(getActivity(), Comment.achievementInfoLists);
                    lvSelect.setAdapter(adapter);
                }

            }
        });

        // position refers to the adapter's list, which is the Comment list assigned just before
        // that adapter was set.
        lvSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (type.equals("1")) {
                    tvFrozenReason.setText(Comment.frozenReasonList.get(position).getFrozenReasonName());
                    mFrozenReason = Comment.frozenReasonList.get(position).getFrozenReasonName();
                    // frozenReasonList is the object stored in Comment.frozenReason, so these
                    // clears empty the full list as well as the shown one; the next pick goes
                    // through frozenReason() and refetches.
                    Comment.frozenReasonList.clear();
                    frozenReasonList.clear();
                    mDialog.dismiss();
                } else if (type.equals("2")) {
                    tvSalesMan.setText(Comment.achievementInfoLists.get(position).getStaffName());
                    mStaffName = Comment.achievementInfoLists.get(position).getStaffName();
                    // listDataAchievementInfos is the object stored in Comment.achievementInfos,
                    // so the full staff list is emptied too and the next pick refetches it.
                    Comment.achievementInfoLists.clear();
                    listDataAchievementInfos.clear();
                    mDialog.dismiss();
                }
            }
        });

    }

    /**
     * Wires the drawer and its fields. The four date labels differ only in the two flags they set
     * for onTimeSelect and in which Date the picker opens on.
     */
    @Override
    protected void setOnClick() {
        // The salesman label fetches staff on every tap.
        this.tvSalesMan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选择业务员
                baseinfo("2");
            }
        });
        this.mDrawerLayoutClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same switchStatus call serves the close label, the confirm button and the
                // search bar.
                mDrawerLayout.switchStatus();
            }
        });
        this.tvFreezeBeginDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flags must be set before show, because onTimeSelect reads them only when a date
                // is confirmed.
                freezeStartOrEndDateFlag = true;
                freezeDateFlag = true;
                // With no earlier pick the picker opens on mTimeMillis; otherwise it opens on the
                // last chosen start date.
                if (freezeStartDate == null) {
                    mTimePickerInfo.show(new Date(mTimeMillis));
                } else {
                    mTimePickerInfo.show(freezeStartDate);
                }
            }
        });
        this.tvFreezeEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                freezeStartOrEndDateFlag = false;
                freezeDateFlag = true;
                if (freezeEndDate == null) {
                    mTimePickerInfo.show(new Date(mTimeMillis));
                } else {
                    mTimePickerInfo.show(freezeEndDate);
                }
            }
        });
        this.tvAccountBeginDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // freezeDateFlag false routes the pick to the account pair, and
                // accountStartOrEndDateFlag true selects its start.
                accountStartOrEndDateFlag = true;
                freezeDateFlag = false;
                if (accountStartDate == null) {
                    mTimePickerInfo.show(new Date(mTimeMillis));
                } else {
                    mTimePickerInfo.show(accountStartDate);
                }
            }
        });
        this.tvAccountEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                accountStartOrEndDateFlag = false;
                freezeDateFlag = false;
                if (accountEndDate == null) {
                    mTimePickerInfo.show(new Date(mTimeMillis));
                } else {
                    mTimePickerInfo.show(accountEndDate);
                }
            }
        });
        this.mBtnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // loadData only appends, so old rows are cleared here and the adapter told first;
                // otherwise a new search would stack on the old results.
                if (unFrozenInfoList != null && unFrozenInfoList.size() > 0) {
                    unFrozenInfoList.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                // The drawer is switched before the request starts; results arrive later in the
                // callback.
                mDrawerLayout.switchStatus();
                loadData();
            }
        });
        this.mBtnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset clears labels and query strings but not the four Date fields, so a cleared
                // date label still opens the picker on the date chosen before; the date strings
                // become empty rather than their initial null.
                edtCustomerName.setText("");
                edtContacts.setText("");
                edtTelephone.setText("");
                tvSalesMan.setText("");
                mStaffName = "";
                tvFrozenReason.setText("");
                mFrozenReason = "";
                tvFreezeBeginDate.setText("");
                mFreezeStartDate = "";
                tvFreezeEndDate.setText("");
                mFreezeEndDate = "";
                tvAccountBeginDate.setText("");
                mAccountStartDate = "";
                tvAccountEndDate.setText("");
                mAccountEndDate = "";
            }
        });
        this.tvFrozenReason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap refetches the reason list from the server.
                frozenReason();
            }
        });
        this.llOrderSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.switchStatus();
            }
        });
    }

    /**
     * Queries frozen orders with every drawer filter and appends each row to unFrozenInfoList.
     * Unset text fields and choices are sent as empty strings; the date strings are null until a
     * date is picked or reset is pressed.
     */
    private void loadData() {
        ProcessDialogUtils.showProcessDialog(getActivity());
        RequestParams params = new RequestParams();
        params.put("Action", "GetFreezeData");
        params.put("AccountCode", mAccountCode);
        params.put("UserCode", mUserCode);
        params.put("UserPassword", mPassword);
        params.put("SessionKey", mSessionKey);
        params.put("Contacts", edtContacts.getText().toString());
        params.put("Telephone", edtTelephone.getText().toString());
        params.put("CustomerName", edtCustomerName.getText().toString());
        params.put("SalesmanName", mStaffName);
        params.put("FreezeReason", mFrozenReason);
        params.put("AccountDateFrom", mAccountStartDate);
        params.put("AccountDateEnd", mAccountEndDate);
        params.put("FreezePeriodFrom", mFreezeStartDate);
        params.put("FreezePeriodTo", mFreezeEndDate);

        client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort), params, new AsyncHttpResponseHandler(getActivity()) {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // Spinner closes before parsing, so a malformed reply ends with the list left as
                // the caller cleared it.
                ProcessDialogUtils.closeProgressDilog();
                try {
                    JSONObject obj = new JSONObject(content);
                    // optInt gives 0 when Status is absent, which this branch treats as success;
                    // optJSONArray then decides whether any rows follow.
                    int status = obj.optInt("Status");
                    String message = obj.optString("Message");
                    if (status == 0) {
                        JSONArray resultArray = obj.optJSONArray("Result");
                        // An empty Result leaves the old adapter in place; since callers cleared
                        // its list and notified it, the screen shows no rows.
                        if (resultArray != null && resultArray.length() > 0) {
                            for (int i = 0; i < resultArray.length(); i++) {
                                JSONObject resultObj = resultArray.optJSONObject(i);
                                String freezeNo = resultObj.optString("FreezeNo");
                                int customerId = resultObj.optInt("CustomerID");
                                String freezeId = resultObj.optString("FreezeID");
                                String customerCode = resultObj.optString("CustomerCode");
                                String customerName = resultObj.optString("CustomerName");
                                int salesmanId = resultObj.optInt("Salesman");
                                String salesmanName = resultObj.optString("StaffName");
                                // FreezePeriod and AccountDate pass through
                                // CommonUtil.commonDateConverter; other fields are stored as sent,
                                // with optString and optInt giving empty text or 0 when absent.
                                String freezePeriod = CommonUtil.commonDateConverter(resultObj.optString("FreezePeriod"));
                                String unFreezeStatusName = resultObj.optString("UnFreezeStatusName");
                                String accountDate = CommonUtil.commonDateConverter(resultObj.optString("AccountDate"));
                                String frozenReason = resultObj.optString("FreezeReason");
                                String invoiceStatusName = resultObj.optString("InvoiceStatusName");
                                // invoiceStatus reads the row's own Status key, not the
                                // reply-level Status checked above.
                                int invoiceStatus = resultObj.optInt("Status");

                                UnfrozenInfoModel unFrozenInfo = new UnfrozenInfoModel();
                                unFrozenInfo.setFreezeNo(freezeNo);
                                unFrozenInfo.setFreezeId(freezeId);
                                unFrozenInfo.setCustomerId(customerId);
                                unFrozenInfo.setCustomerCode(customerCode);
                                unFrozenInfo.setCustomerName(customerName);
                                unFrozenInfo.setSalesmanId(salesmanId);
                                unFrozenInfo.setSalesmanName(salesmanName);
                                unFrozenInfo.setFreezePeriod(freezePeriod);
                                unFrozenInfo.setUnFreezeStatusName(unFreezeStatusName);
                                unFrozenInfo.setAccountDate(accountDate);
                                unFrozenInfo.setFreezeReason(frozenReason);
                                unFrozenInfo.setInvoiceStatus(invoiceStatus);
                                unFrozenInfo.setInvoiceStatusName(invoiceStatusName);

                                unFrozenInfoList.add(unFrozenInfo);
                            }
                            // A new adapter and click listener per non-empty reply, both bound to
                            // the same unFrozenInfoList object.
                            adapter = new FrozenOrderListItemAdapter(getActivity(), unFrozenInfoList);
                            unFrozenLst.setAdapter(adapter);
                            adapter.setOnClickListener(new FrozenOrderListItemAdapter.OnClickListener() {
                                // Edit opens SubmitInventoryUnfrozenActivity in edit mode for the
                                // row's FreezeID; request code 100 is what onActivityResult
                                // checks.
                                @Override
                                public void goEdit(UnfrozenInfoModel infoModel) {
                                    Bundle b = new Bundle();
                                    b.putString("freezeId", infoModel.getFreezeId());
                                    b.putBoolean("editFlag", true);
                                    Intent intent = new Intent();
                                    intent.setClass(getActivity(), SubmitInventoryUnfrozenActivity.class);
                                    intent.putExtras(b);
                                    startActivityForResult(intent, 100);
                                }
                            });
                        }
                    } else if (status == -4 || status == -990
                            || status == -3 || status == -2) {
                        AlertAnimateUtil.showReLoginDialog(getActivity(), "异常登录", message);
                    } else {
                        ToastUtil.showShortToast(getActivity(), message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                // The result list stays empty after a failure, since callers cleared it before the
                // call.
                super.onFailure(error, content);
                ToastUtil.showShortToast(getActivity(), "网络异常");
                ProcessDialogUtils.closeProgressDilog();
            }
        });
    }

    @Override
    protected void setTitleBar() {

    }

    /**
     * Left empty; no rows load until the drawer's confirm button is pressed.
     */
    @Override
    protected void initData() {

    }

    /**
     * Reruns the query with the current drawer values when the edit screen returns 101 for request
     * 100; any other code, including a cancelled edit, changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100 && resultCode == 101) {
            // Same clear-then-notify as the confirm button, because loadData appends.
            if (unFrozenInfoList != null && unFrozenInfoList.size() > 0) {
                unFrozenInfoList.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
            loadData();
        }
    }
}
