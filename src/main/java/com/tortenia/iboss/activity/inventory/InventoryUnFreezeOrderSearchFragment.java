/*
 * Fragment for picking frozen inventory goods to unfreeze. A side drawer collects filters:
 * customer code, contact, phone, a staff name and a freeze reason. The staff name and reason are
 * chosen in a searchable dialog filled from server calls, and those lists are cached in static
 * fields on Comment. Confirming the drawer opens InventoryFrozenOrderListActivity with request
 * 100. Its result 101 supplies freezeId and unfreezeId, and getFreezeDetail then loads that
 * freeze's goods into unfreezeGoodsList. The user ticks rows, possibly with check-all, and the
 * save button sends the ticked rows to SubmitInventoryUnfreezeActivity with request 103; result
 * 104 empties the list.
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseFragment;
import com.tortenia.iboss.adapter.CounterManAdapter;
import com.tortenia.iboss.adapter.FrozenReasonAdapter;
import com.tortenia.iboss.adapters.InventoryUnfreezeProductListAdapter;
import com.tortenia.iboss.constant.Comment;
import com.tortenia.iboss.model.AchievementInfo;
import com.tortenia.iboss.model.FrozenReasonModel;
import com.tortenia.iboss.model.InventoryUnfrozenGoodsModel;
import com.tortenia.iboss.net.AsyncHttpResponseHandler;
import com.tortenia.iboss.net.RequestParams;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.ToastUtil;
import com.tortenia.iboss.view.GenericDrawerLayout;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * setOnClick registers listeners on views that findViewById assigns, so those views must be looked
 * up before any listener is set.
 */
public class InventoryUnFreezeOrderSearchFragment extends IBossBaseFragment{
    private LinearLayout llOrderSearch;

    private ListView unFreezeLst;

    private RelativeLayout noData;

    /**
     * Public, so code outside this fragment can open or close the filter drawer.
     */
    public GenericDrawerLayout mDrawerLayout;

    private TextView mDrawerLayoutClose, mBtnReset, mBtnSure, tvSalesMan, tvFrozenReason;
    private EditText edtCustomerCode, edtContacts, edtTelephone;


    /**
     * The filter panel, inflated separately in findViewById and installed as the drawer's content,
     * so its widgets are looked up on this view rather than through findView.
     */
    private View mDrawerLayoutView;

    /*
     * 开单人
     */
    private ArrayList<AchievementInfo> achievementList;
    /**
     * Staff list from the latest GetStaffDataSource response; rebuilt on every response and
     * cleared once a staff member is picked.
     */
    private List<AchievementInfo> listDataAchievementInfos;
    /**
     * One dialog instance, created on first use and reused for both the reason picker and the
     * staff picker.
     */
    private AlertDialog mDialog;

    /**
     * Stays null until the first successful getFreezeDetail; the save and check-all handlers do
     * nothing while it is null.
     */
    private InventoryUnfreezeProductListAdapter adapter;
    /**
     * This same list object is handed to the adapter, so the code adds to or clears it in place
     * and then calls notifyDataSetChanged instead of replacing it.
     */
    private List<InventoryUnfrozenGoodsModel> unfreezeGoodsList;//解冻商品列表
    /**
     * Rebuilt on each save from the ticked rows of unfreezeGoodsList and passed to the submit
     * screen.
     */
    private List<InventoryUnfrozenGoodsModel> submitUnFreezeGoodsList;//提交解冻商品列表
    public Button btnSave;//操作按钮
    public CheckBox btnCheckAll;//全选按钮

    /**
     * Set from the request 100 result and sent as FreezeID by getFreezeDetail; it stays null until
     * that result arrives.
     */
    private String freezeId;//冻结ID
    /**
     * Comes back from the order list screen and is only passed on to the submit screen.
     */
    private String unfreezeId;//解冻ID


    /**
     * Freeze reasons parsed from the latest GetFreezeReason response; the same list object is
     * stored in Comment.frozenReason.
     */
    private List<FrozenReasonModel> frozenReasonList;
    /**
     * Reasons that match the dialog's search text; rebuilt on every text change.
     */
    private List<FrozenReasonModel> frozenList;
    /**
     * 开单人姓名
     */
    private String mStaffName = "";

    /**
     * 冻结原因
     */
    private String mFrozenReason = "";

    /**
     * Uses US symbols so the decimal separator is always '.', whatever the device locale. For
     * example, 2.5 becomes "2.500000", which Double.parseDouble in the check-all handler can read
     * back.
     */
    private DecimalFormat df=new DecimalFormat("0.000000", new DecimalFormatSymbols(Locale.US));

    @Override
    protected int initContentView() {
        return R.layout.fragment_inventory_unfreeze_goods;
    }

    @Override
    protected void findViewById() {
        // The filter bar that toggles the drawer.
        llOrderSearch = (LinearLayout) findView(R.id.orderSearchLin);
        unFreezeLst = (ListView) findView(R.id.result_lstView);
        noData = (RelativeLayout) findView(R.id.framekuchun);
        // Inflated with a null parent because setContentLayout in initDrawerLayout attaches it to
        // the drawer.
        mDrawerLayoutView = View.inflate(getActivity(), R.layout.activity_inventory_unfreeze_drawer_layout, null);
        mDrawerLayout = (GenericDrawerLayout) findView(R.id.drawerlayout);
        mDrawerLayoutClose = (TextView) mDrawerLayoutView.findViewById(R.id.tv_inventory_unfreeze_list_drawer_layout_close);
        mBtnReset = (TextView) mDrawerLayoutView.findViewById(R.id.tv_inventory_unfreeze_list_drawer_layout_btn_reset);
        mBtnSure = (TextView) mDrawerLayoutView.findViewById(R.id.tv_inventory_unfreeze_list_drawer_layout_btn_sure);
        edtCustomerCode = (EditText) mDrawerLayoutView.findViewById(R.id.et_inventory_unfreeze_list_drawer_layout_customerCode);
        edtContacts = (EditText) mDrawerLayoutView.findViewById(R.id.et_inventory_unfreeze_list_drawer_layout_contacts);
        edtTelephone = (EditText) mDrawerLayoutView.findViewById(R.id.et_inventory_unfreeze_list_drawer_layout_contactTelephone);
        tvSalesMan = (TextView) mDrawerLayoutView.findViewById(R.id.tv_inventory_unfreeze_list_drawer_layout_salesman);
        tvFrozenReason = (TextView) mDrawerLayoutView.findViewById(R.id.tv_inventory_unfreeze_list_drawer_layout_frozen_reason);
        // Created here, before any network callback or click can use it, so the handlers only see
        // an empty list, never null.
        this.unfreezeGoodsList = new ArrayList<InventoryUnfrozenGoodsModel>();
        btnSave = (Button) findView(R.id.btnSave);
        btnCheckAll = (CheckBox) findView(R.id.btnCheckall);
        // Must run after mDrawerLayout and mDrawerLayoutView are assigned above, because
        // initDrawerLayout uses both.
        initDrawerLayout();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setTitleBar() {

    }

    private void initDrawerLayout() {

        mDrawerLayout.setContentLayout(mDrawerLayoutView);
        // Touch sizes are given in dp and converted by dip2px; for the closed state, 0 dp converts
        // to 0 px.
        mDrawerLayout.setTouchSizeOfOpened(dip2px(getActivity(), 500));
        mDrawerLayout.setTouchSizeOfClosed(dip2px(getActivity(), 0));
        mDrawerLayout.setOpaqueWhenTranslating(true);
        mDrawerLayout.setOpennable(false);
        float scale = getResources().getDisplayMetrics().density;
        // Converts 50 dp with the same rounding as dip2px. For example, at density 3.0 it gives
        // 150.5, truncated to 150.
        int dpAsPixels = (int) (50 * scale + 0.5f);
        mDrawerLayout.setDrawerEmptySize(dpAsPixels);
        // Every drawer callback is left empty, so opening and closing the drawer changes no state
        // in this fragment.
        mDrawerLayout.setDrawerCallback(new GenericDrawerLayout.DrawerCallback() {

            @Override
            public void onTranslating(int gravity, float fractionSplit, float realSplit) {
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
     * Adds 0.5 before the int cast, which rounds positive values to the nearest pixel. For
     * example, 500 dp at density 1.5 is 750.5, which becomes 750.
     */
    private int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }


    /**
     * 冻结原因
     */
    private void frozenReason() {
        // The progress dialog is closed at the start of onSuccess or in onFailure, so it never
        // stays up after a reply.
        ProcessDialogUtils.showProcessDialog(getActivity());
        RequestParams params = new RequestParams();
        params.put("Action", "GetFreezeReason");
        params.put("AccountCode", mAccountCode);
        params.put("UserCode", mUserCode);
        params.put("UserPassword", mPassword);
        params.put("SessionKey", mSessionKey);

        // The server host and port come from fields not declared in this file; every request here
        // posts to this same endpoint and differs only in Action.
        client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort), params, new AsyncHttpResponseHandler(getActivity()) {

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // A new list on each reply, so reasons from an earlier fetch are never mixed in.
                frozenReasonList = new ArrayList<FrozenReasonModel>();
                // Closed before parsing so that a parse exception, which the catch below only
                // logs, does not leave the spinner on screen.
                ProcessDialogUtils.closeProgressDilog();
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String message = jsonObject.optString("Message");
                    if (jsonObject.getInt("Status") == 0) {
                        JSONObject ret = jsonObject.optJSONObject("Result");
                        // Reasons sit under Result.Table. If Result is missing, the null
                        // dereference is caught by the catch (Exception) below and no dialog
                        // opens.
                        JSONArray table = (JSONArray) ret.opt("Table");
                        // With an empty or missing table, Comment.frozenReason keeps its previous
                        // value and the picker does not open.
                        if (table != null && table.length() > 0) {
                            for (int i = 0; i < table.length(); i++) {
                                JSONObject table_json = table.optJSONObject(i);
                                //{"DictionaryID":1,"DictionaryValue":"编码修改"}
                                int DictionaryID = table_json.optInt("DictionaryID");
                                // optString and optInt give "" and 0 for missing keys, so a
                                // malformed row still produces a model and does not abort the
                                // loop.
                                String DictionaryValue = table_json.optString("DictionaryValue");

                                FrozenReasonModel frozenReasonModel = new FrozenReasonModel();
                                frozenReasonModel.setFrozenReasonaId(DictionaryID);
                                frozenReasonModel.setFrozenReasonaName(DictionaryValue);
                                frozenReasonList.add(frozenReasonModel);
                            }
                            Comment.frozenReason = frozenReasonList;
                            // Key "1" makes showDialog list and filter freeze reasons.
                            showDialog("1");
                        }
                    } else if (jsonObject.getInt("Status") == -4
                            || jsonObject.getInt("Status") == -990 || jsonObject.getInt("Status") == -3 || jsonObject.getInt("Status") == -2) {
                        // Statuses -4, -990, -3 and -2 trigger the re-login dialog with the
                        // server's message; any other non-zero status only shows a toast.
                        AlertAnimateUtil.showReLoginDialog(getActivity(), "异常登录", message);

                    } else {
                        ToastUtil.showShortToast(getActivity(),message);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // The spinner is also closed on network failure, since onSuccess never runs then.
                ToastUtil.showShortToast(getActivity(),"网络异常");
                ProcessDialogUtils.closeProgressDilog();
            }


        });
    }

    /**
     * 开单人
     *
     * @param info
     */
    private void baseinfo(final String info) {
        // Only info "2" fills in the request; for any other value an empty parameter set is
        // posted. The shown code calls it only with "2".
        ProcessDialogUtils.showProcessDialog(getActivity());
        RequestParams params = new RequestParams();
        if (info.equals("2")) {
            params.put("Action", "GetStaffDataSource");
            params.put("AccountCode", mAccountCode);
            params.put("UserCode", mUserCode);
            params.put("UserPassword", mPassword);
            params.put("SessionKey", mSessionKey);
            // StaffCode and StaffName are sent as empty strings, so no staff filter is applied on
            // the client side.
            params.put("StaffCode", "");
            params.put("StaffName", "");
        }
        client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort), params, new AsyncHttpResponseHandler(getActivity()) {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // Rebuilt on every reply, so the staff list always reflects the latest fetch.
                listDataAchievementInfos = new ArrayList<AchievementInfo>();
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    if (jsonObject.getInt("Status") == 0) {
                        // Here Result is a JSON array (or its string form), parsed straight into
                        // the array; the freeze-reason call instead reads an object holding a
                        // Table array.
                        JSONArray jsonArray = new JSONArray(jsonObject.getString("Result"));
                        if (info.equals("2")) {

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject json = new JSONObject(jsonArray.getString(i));
                                AchievementInfo achievementInfo = new AchievementInfo();
                                // getString and getInt throw if a field is missing. That aborts
                                // the whole loop, skips showDialog, and the catch below only logs
                                // the error.
                                achievementInfo.setStaffCode(json.getString("StaffCode"));
                                achievementInfo.setStaffID(json.getInt("StaffID"));
                                achievementInfo.setOrganizationName(json.getString("OrganizationName"));
                                achievementInfo.setOrganizationID(json.getInt("OrganizationID"));
                                achievementInfo.setOrganizationCode(json.getString("OrganizationCode"));
                                achievementInfo.setStaffName(json.getString("StaffName"));
                                listDataAchievementInfos.add(achievementInfo);
                            }

                        }
                        // Unlike the reason picker, the staff dialog opens even when the list is
                        // empty.
                        Comment.achievementInfos = listDataAchievementInfos;
                        showDialog(info);
                    } else if (jsonObject.getInt("Status") == -4
                            || jsonObject.getInt("Status") == -990 || jsonObject.getInt("Status") == -3 || jsonObject.getInt("Status") == -2) {
                        AlertAnimateUtil.showReLoginDialog(getActivity(), "异常登录", jsonObject.getString("Message"));

                    } else {
                        ToastUtil.showShortToast(getActivity(),jsonObject.getString("Message"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Sits after the try/catch, so the spinner closes whether or not parsing threw a
                // JSONException.
                ProcessDialogUtils.closeProgressDilog();
            }


            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                ToastUtil.showShortToast(getActivity(),"网络异常");
                ProcessDialogUtils.closeProgressDilog();
            }

        });

    }

    /**
     * The key selects the content: "1" lists freeze reasons and "2" lists staff, both read from
     * the static lists on Comment.
     */
    @SuppressLint("InflateParams")
    private void showDialog(final String key) {
        // Created lazily and reused; each call inflates a fresh content view and sets new list and
        // search listeners on it.
        if (mDialog == null) {
            mDialog = new AlertDialog.Builder(getActivity()).create();
        }
        mDialog.setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_choose, null);
        // show() runs before setContentView and the window calls, so the custom layout replaces
        // the built-in alert content of the shown dialog.
        mDialog.show();
        mDialog.setContentView(view);
        mDialog.getWindow().setGravity(Gravity.CENTER);
        // 设置弹出框的长宽
        mDialog.getWindow().setLayout(getActivity().getWindowManager().getDefaultDisplay().getWidth(), getActivity().getWindowManager().getDefaultDisplay().getHeight());
        // This later call overrides the false set above, so a tap outside does dismiss the dialog.
        mDialog.setCanceledOnTouchOutside(true);
        ListView lvSelect = (ListView) view.findViewById(R.id.select_list);
        EditText edtSearch = (EditText) view.findViewById(R.id.et_search);
        mDialog.getWindow().setWindowAnimations(R.style.bottom_up_animation);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the search EditText inside the AlertDialog bring up
        // the soft keyboard.
        mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // The working lists are reset to the full cached lists each time the dialog opens, so a
        // filter typed earlier does not carry over.
        Comment.achievementInfoLists = Comment.achievementInfos;
        Comment.frozenReasonList = Comment.frozenReason;
        if (key.equals("1")) {
            FrozenReasonAdapter frozenReasonAdapter = new FrozenReasonAdapter(getActivity(), Comment.frozenReasonList);
            lvSelect.setAdapter(frozenReasonAdapter);

        }
        if (key.equals("2")) {
            CounterManAdapter counterManAdapter = new CounterManAdapter(getActivity(), Comment.achievementInfoLists);
            lvSelect.setAdapter(counterManAdapter);
        }
        // After every edit, the text rebuilds the filtered list from the full cache and sets a new
        // adapter on the list view.
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                achievementList = new ArrayList<AchievementInfo>();
                frozenList = new ArrayList<FrozenReasonModel>();
                if (key.equals("1")) {
                    for (int k = 0; k < Comment.frozenReason.size(); k++) {
                        // Plain substring match with indexOf, so it is case-sensitive and empty
                        // text keeps every reason. For example, "ab" keeps "xaby" but not "AB".
                        if (Comment.frozenReason.get(k).getFrozenReasonName().indexOf(edtSearch.getText().toString()) >= 0) {
                            frozenList.add(Comment.frozenReason.get(k));
                        }
                    }
                    // The filtered list replaces Comment.frozenReasonList, so click positions map
                    // onto what the adapter now shows.
                    Comment.frozenReasonList = frozenList;

                    FrozenReasonAdapter frozenReasonAdapter = new FrozenReasonAdapter(getActivity(), Comment.frozenReasonList);
                    lvSelect.setAdapter(frozenReasonAdapter);
                }
                if (key.equals("2")) {
                    for (int k = 0; k < Comment.achievementInfos.size(); k++) {
                        // Name, code and organization are joined with no separator. For example,
                        // "Li", "007" and "East" become "Li007East", so the search text "i00"
                        // matches across the name/code boundary.
                        if ((Comment.achievementInfos.get(k).getStaffName().toString() + Comment.achievementInfos.get(k).getStaffCode() + Comment.achievementInfos.get(k).getOrganizationName()).indexOf(edtSearch.getText().toString()) >= 0) {
                            achievementList.add(Comment.achievementInfos.get(k));
                        }
                    }
                    Comment.achievementInfoLists = achievementList;
                    CounterManAdapter counterManAdapter = new CounterManAdapter(getActivity(), Comment.achievementInfoLists);
                    lvSelect.setAdapter(counterManAdapter);
                }
            }
        });
        // position indexes the current filtered list, the same list the adapter was built from, so
        // the clicked row and the picked entry agree.
        lvSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (key.equals("1")) {
                    tvFrozenReason.setText(Comment
                            .frozenReasonList.get(position).getFrozenReasonName());
                    // mFrozenReason, not the TextView text, is what the confirm button sends.
                    mFrozenReason = Comment.frozenReasonList.get(position).getFrozenReasonName();
                    // Comment.frozenReasonList is normally the same object as frozenReasonList, so
                    // after a pick the cached reasons are emptied and the next tap fetches them
                    // again.
                    Comment.frozenReasonList.clear();
                    frozenReasonList.clear();
                    mDialog.dismiss();
                } else if (key.equals("2")) {
                    tvSalesMan.setText(Comment.achievementInfoLists.get(position).getStaffName());
                    // mStaffName, not the TextView text, is what the confirm button sends.
                    mStaffName = Comment.achievementInfoLists.get(position).getStaffName();
                    // Empties the picked list and the fetched list after a pick; the next tap on
                    // the staff field runs a fresh GetStaffDataSource call anyway.
                    Comment.achievementInfoLists.clear();
                    listDataAchievementInfos.clear();
                    mDialog.dismiss();
                }
            }
        });
    }

    @Override
    protected void setOnClick() {
        tvSalesMan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fetches the staff list anew on every tap, then opens the picker with key "2".
                baseinfo("2");
            }
        });

        // 点击隐藏 DrawerLayout 按钮
        mDrawerLayoutClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDrawerLayout.switchStatus();
            }
        });
        /**
         * 确定按钮
         */
        mBtnSure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Filter values are read at tap time, so any edit made before pressing confirm is
                // included.
                String contacts = edtContacts.getText().toString();
                String telephone = edtTelephone.getText().toString();
                String customerCode = edtCustomerCode.getText().toString();

                Bundle b = new Bundle();
                b.putString("contacts", contacts);
                b.putString("telephone", telephone);
                b.putString("customerCode", customerCode);
                // Staff name and freeze reason come from the fields set by the picker dialogs, so
                // they are "" until something is picked or after a reset.
                b.putString("staffName", mStaffName);
                b.putString("freezeReason", mFrozenReason);

                Intent intent = new Intent();
                intent.putExtras(b);
                intent.setClass(getActivity(), InventoryFrozenOrderListActivity.class);
                // Request 100 is matched in onActivityResult, which reloads goods when the result
                // code is 101.
                startActivityForResult(intent, 100);
                // Toggles the drawer; this assumes it is open, since the confirm button lives
                // inside it.
                mDrawerLayout.switchStatus();
            }
        });

        /**
         * 重置
         */
        mBtnReset.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reset clears both the visible texts and the backing fields mStaffName and
                // mFrozenReason, since those fields are what confirm sends.
                edtCustomerCode.setText("");
                edtContacts.setText("");
                edtTelephone.setText("");
                tvSalesMan.setText("");
                mStaffName = "";
                tvFrozenReason.setText("");
                mFrozenReason = "";
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until the first goods load has created the adapter.
                if (adapter != null) {
                    int count = unfreezeGoodsList.size();
                    if (count != 0) {
                        // First counts the ticked rows and shows a toast when none are ticked. For
                        // example, with 5 rows and 2 ticked, num is 2 and the submit list gets
                        // those 2 models in list order.
                        int num = 0;
                        for (int j = 0; j < count; j++) {
                            if (unfreezeGoodsList.get(j).isChecked() == true) {
                                num = num + 1;
                            }
                        }
                        if (num == 0) {
                            ToastUtil.showShortToast(getActivity(),"至少选择一种商品！");
                            return;
                        } else {
                            submitUnFreezeGoodsList = new ArrayList<InventoryUnfrozenGoodsModel>();
                            for (int i = 0; i < count; i++) {
                                if (unfreezeGoodsList.get(i).isChecked()) {
                                    InventoryUnfrozenGoodsModel m = unfreezeGoodsList.get(i);
                                    // The submit list holds the same model objects as the
                                    // displayed list, not copies.
                                    submitUnFreezeGoodsList.add(m);
                                }
                            }
                            Intent intent = new Intent();
                            Bundle b = new Bundle();
                            // The ArrayList is Serializable, but the bundle can only serialize it
                            // if every model in it is Serializable too.
                            b.putSerializable("unfreezeGoodsList", (Serializable) submitUnFreezeGoodsList);
                            b.putString("unfreezeId", unfreezeId);
                            b.putString("freezeId", freezeId);
                            intent.putExtras(b);
                            intent.setClass(getActivity(), SubmitInventoryUnfreezeActivity.class);
                            // Request 103 is matched in onActivityResult, which empties the goods
                            // list when the result code is 104.
                            startActivityForResult(intent, 103);
                        }
                    } else {
                        ToastUtil.showShortToast(getActivity(),"没有可提交的商品！");
                    }
                }

            }
        });

        //全选
        btnCheckAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read after the click has toggled the box, so this is the new state to apply.
                boolean checkflag = btnCheckAll.isChecked();
                if (unfreezeGoodsList != null && unfreezeGoodsList.size() > 0) {
                    if (adapter != null) {
                        int count = 0;
                        if (unfreezeGoodsList != null && unfreezeGoodsList.size() > 0) {
                            for (int i = 0; i < unfreezeGoodsList.size(); i++) {
                                InventoryUnfrozenGoodsModel infoModel = unfreezeGoodsList.get(i);
                                // Only rows whose freeze quantity exceeds the already-unfrozen
                                // quantity follow the box; the rest are forced off. For example,
                                // freeze "10.000000" and unfrozen "10.0" are not greater, so that
                                // row is unticked, while freeze 10 with unfrozen 4 follows
                                // checkflag.
                                if(Double.parseDouble(infoModel.getFreezeQuantity()) > Double.parseDouble(infoModel.getOkUnfreezeQuantity())){
                                    infoModel.setChecked(checkflag);
                                }
                                else {
                                    infoModel.setChecked(false);
                                }
                            }
                        }
                        // Redraws the rows so the ticks match the models before the label is
                        // updated.
                        adapter.notifyDataSetChanged();

                        for (int i = 0; i < unfreezeGoodsList.size(); i++) {
                            InventoryUnfrozenGoodsModel infoModel = unfreezeGoodsList.get(i);
                            if (infoModel.isChecked()) {
                                count++;
                            }
                        }
                        // The count in the label covers only the eligible rows that got ticked.
                        // For example, 3 rows with one fully unfrozen show 2.
                        if (checkflag) {
                            btnSave.setText("确定(" + String.valueOf(count) + ")");
                        }
                        else
                        {
                            btnSave.setText("确定(0)");
                        }
                    }
                }
            }
        });


        tvFrozenReason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fetches the freeze reasons on every tap; the picker opens only if the reply has
                // at least one row.
                frozenReason();
            }
        });

        /**
         * 订单信息筛选按钮
         */
        llOrderSearch.setOnClickListener(new View.OnClickListener() {

            // The same filter bar both opens and closes the drawer.
            @Override
            public void onClick(View v) {
                // 实现DrawerLayout的展开或关闭
                mDrawerLayout.switchStatus();
            }
        });
    }


    //获取冻结商品资料
    private void getFreezeDetail() {
        // Needs freezeId from the request 100 result. Rows are appended, so callers clear
        // unfreezeGoodsList first.
        ProcessDialogUtils.showProcessDialog(getActivity());
        RequestParams params = new RequestParams();
        params.put("Action", "GetFreezeDetailDataSearch");
        params.put("AccountCode", mAccountCode);
        params.put("UserCode", mUserCode);
        params.put("UserPassword", mPassword);
        params.put("SessionKey", mSessionKey);
        params.put("FreezeID", freezeId);

        client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort), params, new AsyncHttpResponseHandler(getActivity()) {

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                ProcessDialogUtils.closeProgressDilog();
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    int status = jsonObject.getInt("Status");
                    String message = jsonObject.optString("Message");
                    if (status == 0) {
                        // For this action Result itself is the row array; if it is missing or
                        // empty, the list stays as it was and the adapter is not touched.
                        JSONArray table = (JSONArray) jsonObject.opt("Result");
                        if (table != null && table.length() > 0) {
                            for (int i = 0; i < table.length(); i++) {
                                JSONObject table_json = table.optJSONObject(i);
                                String CodeID = table_json.optString("CodeID");
                                String Code = table_json.optString("Code");
                                int DetailID = table_json.optInt("DetailID");
                                String OnlyCode = table_json.optString("OnlyCode");
                                String BrandID = table_json.optString("BrandID");
                                String BrandName = table_json.optString("BrandName");//品牌名称
                                String ColorNumber = table_json.optString("ColorNumber");
                                String Specification = table_json.optString("Specification");//规格
                                String GradeID = table_json.optString("GradeID");
                                String GradeName = table_json.optString("GradeName");
                                String KindID = table_json.optString("KindID");
                                String KindName = table_json.optString("KindName");
                                String VarietyID = table_json.optString("VarietyID");
                                String VarietyName = table_json.optString("VarietyName");
                                String SeriesID = table_json.optString("SeriesID");
                                String SeriesName = table_json.optString("SeriesName");
                                String WarehouseID = table_json.optString("WarehouseID");
                                String WarehouseName = table_json.optString("WarehouseName");
                                String PositionNumber = table_json.optString("PositionNumber");
                                String UnitID = table_json.optString("UnitID");
                                String UnitName = table_json.optString("UnitName");
                                int Package = table_json.optInt("Package");
                                double Weight = table_json.optDouble("Weight");
                                int CirculateType = table_json.optInt("CirculateType");
                                int DecimalPlaces = table_json.optInt("DecimalPlaces");
                                double Acreage = table_json.optDouble("Acreage");
                                double Volume = table_json.optDouble("Volume");
                                String InventoryID = table_json.optString("InventoryID");
                                // optDouble returns NaN for a missing key, which turns into "NaN";
                                // in the check-all comparison NaN is never greater, so such a row
                                // stays unticked.
                                double FreezeQuantity= table_json.optDouble("FreezeQuantity");
                                double AllUnfreezeQuantity = table_json.optDouble("ActUnFreezeQuantity");

                                InventoryUnfrozenGoodsModel info = new InventoryUnfrozenGoodsModel();
                                // The unfreeze detail id starts empty, and the freeze row's
                                // DetailID is kept separately as the freeze detail id.
                                info.setDetailId("");
                                info.setFreezeDetailId(String.valueOf(DetailID));
                                info.setInventoryId(InventoryID);
                                info.setCodeId(CodeID);
                                info.setFreezeQuantity(String.valueOf(FreezeQuantity));
                                // Box, piece, m2 and the unfreeze quantity all start at "0" for
                                // the user to fill in.
                                info.setBox("0");
                                info.setPiece("0");
                                info.setM2("0");
                                info.setChecked(false);//是否选中
                                info.setCode(Code);//商品代码
                                info.setOnlyCode(OnlyCode);//条码
                                info.setBrandId(BrandID);//品牌
                                info.setBrandName(BrandName);//品牌名称
                                info.setUnFreezeQuantity("0");//解冻数量
                                info.setColorNumber(ColorNumber);//颜色编号
                                info.setSpecification(Specification);//规格
                                info.setGradeId(GradeID);//等级
                                info.setGradeName(GradeName);
                                info.setKindId(KindID);
                                info.setKindName(KindName);
                                info.setVarietyId(VarietyID);
                                info.setVarietyName(VarietyName);
                                info.setSeriesId(SeriesID);
                                info.setSeriesName(SeriesName);
                                info.setUnitId(UnitID);
                                info.setUnitName(UnitName);
                                info.setPackageValue(String.valueOf(Package));
                                info.setWeight(String.valueOf(Weight));
                                info.setCirculateType(CirculateType);
                                info.setDecimalPlaces(DecimalPlaces);
                                info.setAcreage(df.format(Acreage));//面积
                                info.setVolume(df.format(Volume));//体积
                                info.setInventoryId(InventoryID);
                                // Stored with String.valueOf (4.0 becomes "4.0") and compared with
                                // the freeze quantity in the check-all handler.
                                info.setOkUnfreezeQuantity(String.valueOf(AllUnfreezeQuantity));
                                // Overwrites the value set a few lines above, so the stored freeze
                                // quantity is the six-decimal text, e.g. 12.5 becomes "12.500000".
                                info.setFreezeQuantity(df.format(FreezeQuantity));//冻结数量
                                info.setWarehouseId(WarehouseID);
                                info.setWarehouseArea(WarehouseName);
                                info.setPositionNumber(PositionNumber);
                                // Each row starts unticked, so a fresh load always begins with
                                // nothing selected.
                                unfreezeGoodsList.add(info);
                            }
                            // The adapter is created once around unfreezeGoodsList; later loads
                            // refill that same list and only notify.
                            if (adapter == null) {
                                adapter = new InventoryUnfreezeProductListAdapter(getActivity(), unfreezeGoodsList);
                                unFreezeLst.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } else if (status == -4 || status == -990 || status == -3 || status == -2) {
                        // Same status codes as the other calls, showing the re-login dialog
                        // instead of a toast.
                        AlertAnimateUtil.showReLoginDialog(getActivity(), "异常登录", message);
                    } else {
                        ToastUtil.showShortToast(getActivity(), message);
                    }
                } catch (Exception e) {
                    // Any parse error is only logged; rows added before the failure stay in the
                    // list, but the adapter is not created or notified.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                ToastUtil.showShortToast(getActivity(),"网络异常");
                // Without a reply, the list keeps whatever it held after the caller's clear.
                ProcessDialogUtils.closeProgressDilog();
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent param) {
        super.onActivityResult(requestCode, resultCode, param);
        // Result 101 from the order list screen carries the chosen freezeId and unfreezeId in its
        // extras; a missing Intent or extras would throw here.
        if (requestCode == 100 && resultCode == 101) {
            Bundle b = param.getExtras();
            freezeId = b.getString("freezeId");
            unfreezeId = b.getString("unfreezeId");
            // Goods from a previously chosen order are cleared and redrawn first, because
            // getFreezeDetail appends.
            if (unfreezeGoodsList != null && unfreezeGoodsList.size() > 0) {
                unfreezeGoodsList.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
            getFreezeDetail();
        }

        // Result 104 from the submit screen empties the goods; freezeId and unfreezeId keep their
        // values, and nothing is reloaded until a new order is chosen.
        if (requestCode == 103 && resultCode == 104) {

            if (unfreezeGoodsList != null && unfreezeGoodsList.size() > 0) {
                unfreezeGoodsList.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

        }


    }


}
