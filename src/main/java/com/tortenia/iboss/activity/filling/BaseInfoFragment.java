/*
 * Drives the basic-information page of a customer filing form. It binds the input views and keeps
 * the composed contact address in step with the area and building fields. It also lets the user
 * pick status, channel, customer type, level and area from server lists. Each selector tap goes
 * through baseinfo, which posts a GetDataSource request, parses the JSON into lists held in static
 * fields on Comment, and then opens a searchable list dialog; the shared key field tells that
 * dialog's item listener which field to fill. Choosing a status calls Limits, and choosing a
 * customer type may call CustomerTypeLimits; both fetch attribute rules and turn required-field
 * titles red across sibling fragments of the NewFillingActivity host.
 */
package com.tortenia.iboss.activity.filling;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseFragment;
import com.tortenia.iboss.adapter.AeroAdapter;
import com.tortenia.iboss.adapter.BbaseAdapter;
import com.tortenia.iboss.adapter.PropertyAdapter;
import com.tortenia.iboss.adapter.RankAdapter;
import com.tortenia.iboss.adapter.StateAdapter;
import com.tortenia.iboss.constant.Comment;
import com.tortenia.iboss.model.BaseInfo;
import com.tortenia.iboss.model.LimitesInfo;
import com.tortenia.iboss.model.StateAndRankInfo;
import com.tortenia.iboss.net.AsyncHttpResponseHandler;
import com.tortenia.iboss.net.RequestParams;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.CommonUtil;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Selected ids are stored as strings built with String.valueOf, so a channel id of 7 is held as
 * "7"; an id field stays null until its selector has been used on this fragment instance.
 */
public class BaseInfoFragment extends IBossBaseFragment {
    /**
     * 客户名称
     */
    public EditText etCustomer;
    /**
     * 联系地址
     */
    public EditText etCustomerAddress;
    /**
     * 客户状态
     */
    public TextView tvCustomerState, tvCustomerStateTitle;
    /**
     * 客户渠道
     */
    public TextView tvChannel, tvChannelTitle;
    /**
     * 联系人
     */
    public EditText edtContactPerson;
    /**
     * 联系电话
     */
    public EditText edtPhoneNumber;
    /**
     * 客户类别
     */
    public TextView tvCustomerType, tvCustomerTypeTitle;
    /**
     * 客户等级
     */
    public TextView tvCustomerLevel, tvCustomerLevelTitle;
    /**
     * 所在区域
     */
    public TextView tvCustomerArea;

    /**
     * 详细地址Title
     */
    public TextView tvDetailAddressTitle;
    /**
     * 详细地址
     */
    public EditText etDetailAddress;

    /**
     * 客户所在区域ID
     */
    public String mCustomerAreaId;
    /**
     * Read once from preferences with an empty default. An empty value picks the T_MST_DistrictNew
     * source and turns on CustomerTypeLimits after a type is chosen; any other value picks
     * T_MST_District and skips the type rules.
     */
    private String appName;

    /**
     * 客户状态ID
     */
    public String mCustomerStateId;
    /**
     * 客户渠道ID
     */
    public String mChannelId;
    /**
     * 等级ID
     */
    public String mRankId;
    /**
     * 小类ID
     */
    public String mCustomerTypeId;
    /**
     * Display names of the chosen customer type and channel, plus mCustomerArea, the area prefix
     * for the contact address cut from the chosen district name. mCustomerArea stays null until an
     * area is picked, which keeps the address watchers and the detail-address focus listener idle.
     */
    public String
            mCustomerType,
            mCustomerArea,
            mChannel;

    /**
     * 延展项是否关联详细地址
     */
    public String isConnectAddress;

    public String sIsAllowChangeAddress;

    /**
     * 延展项，为1时校验联系电话格式
     */
    public String isTelephoneNumber;

    /**
     * 是否更改了联系电话
     */
    public boolean isEdited = false;

    /**
     * Data source code of the dialog now open. It is set at the top of each show method and read
     * later by the item and search listeners to decide which field a tap fills.
     */
    private String key;
    /**
     * One dialog instance is created lazily and reused by all three show methods. Each open
     * inflates fresh content and sets new listeners, so only the latest list is live.
     */
    private AlertDialog mDialog;
    private EditText etSearch;
    private ListView lvSelect;
    /**
     * Last list parsed by baseinfo; it is replaced on every successful fetch, whatever the data
     * source type.
     */
    public List<StateAndRankInfo> stateAndRankInfo;
    /**
     * Filtered rows from the status or level search box; rebuilt on every keystroke and then
     * published through Comment.
     */
    public List<StateAndRankInfo> stateAndRankInfoLists;
    /**
     * First holds the fetched channel, type or district rows, then is reassigned to each search's
     * filtered result, so after a search it no longer holds the full fetch.
     */
    private List<BaseInfo> baseInfosList;
    /* 等级 */
    private LinearLayout llCustomerLevel;
    /* 小类 */
    private LinearLayout llCustomerType;
    /* 区域 */
    public LinearLayout llCustomerArea;
    /* 状态 */
    private LinearLayout llCustomerStatus;
    /* 渠道 */
    private LinearLayout llChannel;
    /**
     * Flag of the last chosen district. A value of 0, which is also what optInt gives when the key
     * is missing, switches to free detail-address entry; any other value switches to the building,
     * unit, floor and room fields.
     */
    public int isCommunityFlag;

    private StringBuilder detailAddressSb;

    /** 是否有固定代码 */
    public CheckBox ckValid;
    /** 楼栋 */
    public LinearLayout llBuilding;
    /** 楼层 */
    public LinearLayout llFloor;
    /** 楼栋EditText */
    public EditText edtBuilding;
    /** 单元/梯EditText */
    public EditText edtUnit;
    /** 楼层EditText */
    public EditText edtFloor;
    /** 房号EditText */
    public EditText edtRoomNo;
    /** 详细地址布局 */
    public RelativeLayout relDetailAddress;
    /** 客户状态限制条件 */
    public List<LimitesInfo> limitsList;
    /** 客户小类限制条件 */
    public List<LimitesInfo> customerTypeLimitsList;
    /** 联系人Title */
    private TextView tvContactPersonTitle;
    /** 客户区域Title */
    private TextView tvCustomerAreaTitle;
    /** 是否是设置了客户小类 */
    public boolean isSetCustomerType = false;

    /**
     * Inflates the shared new-report layout; every view bound in findViewById comes from it.
     */
    @Override
    protected int initContentView() {
        return R.layout.activity_new_report;
    }

    /**
     * Binds every view this fragment touches. The click, watcher and network callbacks dereference
     * these fields, so they must be bound before any of those run.
     */
    @Override
    protected void findViewById() {
        tvContactPersonTitle = (TextView) findView(R.id.contactPersonTitle);
        tvCustomerAreaTitle = (TextView) findView(R.id.customerAreaTitle);
        etCustomer = (EditText) findView(R.id.et_customer_name);
        edtContactPerson = (EditText) findView(R.id.et_contact_person);
        relDetailAddress = (RelativeLayout) findView(R.id.detailAddressRel);
        edtPhoneNumber = (EditText) findView(R.id.et_contact_phone);
        // Limits the soft keyboard to digits for the contact phone.
        edtPhoneNumber.setInputType(InputType.TYPE_CLASS_NUMBER);
        etCustomerAddress = (EditText) findView(R.id.et_address);
        tvCustomerState = (TextView) findView(R.id.tv_customer_status);
        tvCustomerStateTitle = (TextView) findView(R.id.customerStatusTitle);
        // Status, channel, type and level titles are marked red from the start. The other titles
        // turn red only through the attribute rules that Limits and CustomerTypeLimits fetch.
        tvCustomerStateTitle.setTextColor(Color.RED);
        tvChannel = (TextView) findView(R.id.tv_channel);
        tvChannelTitle = (TextView) findView(R.id.channelTitle);
        tvChannelTitle.setTextColor(Color.RED);
        tvCustomerType = (TextView) findView(R.id.tv_customer_type);
        tvCustomerTypeTitle = (TextView) findView(R.id.customerTypeTitle);
        tvCustomerTypeTitle.setTextColor(Color.RED);
        tvCustomerLevel = (TextView) findView(R.id.tv_customer_level);
        tvCustomerLevelTitle = (TextView) findView(R.id.customerLevelTitle);
        tvCustomerLevelTitle.setTextColor(Color.RED);
        llCustomerLevel = (LinearLayout) findView(R.id.customerLevelLin);
        tvCustomerArea = (TextView) findView(R.id.tv_customer_area);
        tvDetailAddressTitle = (TextView) findView(R.id.detailAddressTitle);
        etDetailAddress = (EditText) findView(R.id.et_detail_address);
        llCustomerArea = (LinearLayout) findView(R.id.customerAreaLin);
        llCustomerStatus = (LinearLayout) findView(R.id.customerStatusLin);
        llChannel = (LinearLayout) findView(R.id.channelLin);
        llCustomerType = (LinearLayout) findView(R.id.customerTypeLin);
        /* 是否有固定代码 */
        ckValid = (CheckBox) findView(R.id.flagCheck);
        /* 楼栋 */
        llBuilding = (LinearLayout) findView(R.id.buildingLin);
        /* 楼层 */
        llFloor = (LinearLayout) findView(R.id.floorLin);
        edtBuilding = (EditText) findView(R.id.et_buiding);
        edtUnit = (EditText) findView(R.id.et_unit);
        edtFloor = (EditText) findView(R.id.et_floor);
        edtRoomNo = (EditText) findView(R.id.et_number);
        detailAddressSb = new StringBuilder();
        // A missing preference gives an empty string, which selects the newer district source and
        // enables the customer-type rules.
        appName = mPreferences.getString("appName", "");
    }

    @Override
    protected void setOnClick() {
        // Overrides the delete key. When the number contains "*", one press wipes the whole field
        // instead of one character, and returning true consumes the event so the default deletion
        // does not also run. Without a "*" it returns false and deletion proceeds normally. Only
        // ACTION_DOWN is tested, so the matching key-up is left to the default handling.
        edtPhoneNumber.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // 删除键按下时，若号码含掩码字符则整体清空
                boolean flagDel = false;
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (edtPhoneNumber.getText().toString().contains("*")) {
                        edtPhoneNumber.setText("");
                        flagDel = true;
                    }
                }
                return flagDel;
            }
        });

        edtPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // Set on any change, including the wipe done by the delete-key listener and text
                // put in by code. It is never reset to false in this class.
                isEdited = true;
            }
        });

        edtPhoneNumber.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Validation runs only when focus leaves the field, and only when
                // isTelephoneNumber is "1" and the text is not empty. A bad number only produces a
                // toast and the text is kept, so the check does not block further input.
                if(!hasFocus){
                    String phoneNumber = edtPhoneNumber.getText().toString();
                    if ("1".equals(isTelephoneNumber) && (!TextUtils.isEmpty(phoneNumber))) {
                        if (!CommonUtil.IsValidMobilePhone(phoneNumber)) {
                            ToastUtil.showShortToast(getActivity(), "基本信息(联系电话)格式不正确");
                        }
                    }
                }
            }
        });

        etDetailAddress.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On leaving the detail address field, the contact address is rebuilt, but only
                // once an area has been chosen. With isConnectAddress "1" the result is area, a
                // space, then the detail, e.g. "Park" and "Rd 5" give "Park Rd 5"; otherwise the
                // detail text is used alone.
                if (!hasFocus) {
                    if (mCustomerArea != null && mCustomerArea.length() > 0) {
                        if (isConnectAddress.equals("1")) {
                            etCustomerAddress.setText(mCustomerArea + " " + etDetailAddress.getText().toString());
                        } else {
                            etCustomerAddress.setText(etDetailAddress.getText().toString());
                        }
                    }
                }
            }
        });

        // The four watchers below share one job. After any change to room, building, unit or
        // floor, each reads the other three fields, takes the changed one from the Editable, and
        // passes all four to ChangeBuildingNo. They stay idle until an area is chosen, so typing
        // before that leaves the contact address untouched.
        edtRoomNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mCustomerArea != null && mCustomerArea.length() > 0) {
                    String building = edtBuilding.getText().toString();
                    String unit = edtUnit.getText().toString();
                    String floor = edtFloor.getText().toString();
                    // Read from the Editable; at afterTextChanged it holds the same text as
                    // edtRoomNo.
                    String roomNo = s.toString();
                    ChangeBuildingNo(building, unit, floor, roomNo);
                }
            }
        });

        // Same rebuild, triggered by the building field.
        edtBuilding.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mCustomerArea != null && mCustomerArea.length() > 0) {
                    String building = s.toString();
                    String unit = edtUnit.getText().toString();
                    String floor = edtFloor.getText().toString();
                    String roomNo = edtRoomNo.getText().toString();
                    ChangeBuildingNo(building, unit, floor, roomNo);
                }
            }
        });

        // Same rebuild, triggered by the unit field.
        edtUnit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mCustomerArea != null && mCustomerArea.length() > 0) {
                    String building = edtBuilding.getText().toString();
                    String unit = s.toString();
                    String floor = edtFloor.getText().toString();
                    String roomNo = edtRoomNo.getText().toString();
                    ChangeBuildingNo(building, unit, floor, roomNo);
                }
            }
        });

        // Same rebuild, triggered by the floor field.
        edtFloor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mCustomerArea != null && mCustomerArea.length() > 0) {
                    String building = edtBuilding.getText().toString();
                    String unit = edtUnit.getText().toString();
                    String floor = s.toString();
                    String roomNo = edtRoomNo.getText().toString();
                    ChangeBuildingNo(building, unit, floor, roomNo);
                }
            }
        });

        // Tapping the area row first hides the soft keyboard so it does not sit over the
        // full-screen dialog, then fetches the districts.
        llCustomerArea.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String customerAreaName = "";
                InputMethodManager im = (InputMethodManager) tvCustomerArea.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // An empty appName selects T_MST_DistrictNew, whose rows are shown and searched by
                // full name; any other value selects T_MST_District, whose rows use the short
                // name.
                if (appName.equals("")) {
                    customerAreaName = "T_MST_DistrictNew";
                } else {
                    customerAreaName = "T_MST_District";
                }
                baseinfo(customerAreaName);
            }
        });

        // The channel, type, level and status rows follow the same pattern: hide the keyboard,
        // then call baseinfo with the data source code whose response decides which dialog opens.
        llChannel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager im = (InputMethodManager) tvChannel.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                baseinfo("T_MST_Channel");
            }
        });

        llCustomerType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager im = (InputMethodManager) tvCustomerType.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                baseinfo("CustomerType");
            }
        });

        llCustomerLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager im = (InputMethodManager) tvCustomerLevel.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // CustomersTypeID feeds the level selector, not the type selector; baseinfo routes
                // it to showDialog and RankAdapter.
                baseinfo("CustomersTypeID");
            }
        });

        llCustomerStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager im = (InputMethodManager) tvCustomerState.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // Status choices go through showltDialog, whose item tap then calls Limits.
                baseinfo("CustomerStatus");
            }
        });
    }

    /**
     * 由区域和楼栋、单元/梯、楼层、房号拼接联系地址
     */
    private void ChangeBuildingNo(String building, String unit, String floor, String roomNo) {
        // Each non-empty part gets a leading space and its suffix, and empty parts are skipped.
        // Example: area "Garden", building "3", unit "", floor "12", room "1201" gives "Garden 3栋
        // 12楼 1201号". With all four empty, the address becomes the area alone. The result
        // overwrites the contact address, so a manual edit of it is lost on the next keystroke in
        // these fields.
        String detailAddress = "";
        if (!TextUtils.isEmpty(building)) {
            detailAddress += " ";
            detailAddress += building + "栋";
        }
        if (!TextUtils.isEmpty(unit)) {
            detailAddress += " ";
            detailAddress += unit + "单元/梯";
        }
        if (!TextUtils.isEmpty(floor)) {
            detailAddress += " ";
            detailAddress += floor + "楼";
        }
        if (!TextUtils.isEmpty(roomNo)) {
            detailAddress += " ";
            detailAddress += roomNo + "号";
        }
        etCustomerAddress.setText(mCustomerArea + detailAddress);
    }

    /**
     * Left empty: this fragment sets up no title bar of its own.
     */
    @Override
    protected void setTitleBar() {

    }

    /**
     * Left empty: no list is loaded up front; each one is fetched when its selector row is tapped.
     */
    @Override
    protected void initData() {

    }

    /**
     * 显示提示弹出状态列表Dialog
     */
    private void showltDialog(String type) {
        // Records the source so the item listener serves the status list. It is called only from
        // baseinfo, after Comment.stateInfos has been filled.
        key = type;
        if (mDialog == null) {
            mDialog = new AlertDialog.Builder(getActivity()).create();
        }
        // Outside-touch cancel is switched off here and switched on again after layout, so in the
        // end a tap outside closes the dialog.
        mDialog.setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_choose, null);

        // The custom layout is set after show(), replacing the content the AlertDialog installs
        // when first shown. The window is then sized to the full display width and height.
        mDialog.show();
        mDialog.setContentView(view);
        mDialog.getWindow()
                .setGravity(Gravity.CENTER);
        mDialog.getWindow().setLayout(getActivity().getWindowManager().getDefaultDisplay().getWidth(),
                getActivity().getWindowManager().getDefaultDisplay().getHeight());
        mDialog.setCanceledOnTouchOutside(true);// 设置点击Dialog外部任意区域关闭Dialog
        lvSelect = (ListView) view.findViewById(R.id.select_list);
        etSearch = (EditText) view.findViewById(R.id.et_search);
        mDialog.getWindow().setWindowAnimations(R.style.bottom_up_animation);
        // AlertDialog sets FLAG_ALT_FOCUSABLE_IM when its own content has no text entry, which
        // would keep the keyboard from serving the search box; clearing the flag lets etSearch
        // take input.
        mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // This is a reference assignment, not a copy. Until the user types, the shown list and the
        // fetched list are the same object, so the clear() after a tap empties both. Each open
        // refetches through baseinfo, so the next dialog is not left empty.
        Comment.stateAndRankInfoLists = Comment.stateInfos;
        StateAdapter adapter = new StateAdapter(getActivity(),
                Comment.stateAndRankInfoLists);
        lvSelect.setAdapter(adapter);
        etSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filtering is a case-sensitive substring test on the state name, and an empty
                // search matches every row because indexOf of an empty string is 0. Example: names
                // "New", "Renewed", "Lost" with search "new" keep only "Renewed".
                stateAndRankInfoLists = new ArrayList<>();

                for (int i = 0; i < Comment.stateInfos.size(); i++) {

                    if (Comment.stateInfos.get(i).getStateName()
                            .toString()
                            .indexOf(etSearch.getText().toString()) >= 0) {
                        stateAndRankInfoLists.add(Comment.stateInfos
                                .get(i));
                    }
                }
                // Published before the adapter swap, so the item listener indexes the same list
                // that is on screen and a tapped position refers to the filtered list.
                Comment.stateAndRankInfoLists = stateAndRankInfoLists;
                StateAdapter adapter = new StateAdapter(getActivity(),
                        Comment.stateAndRankInfoLists);
                lvSelect.setAdapter(adapter);

            }
        });

        lvSelect.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Only the status key is handled here; the position indexes the current filtered
                // list.
                if (key.equals("CustomerStatus")) {
                    int Stateid;
                    tvCustomerState.setText(Comment.stateAndRankInfoLists
                            .get(position).getStateName().toString());
                    mCustomerStateId = String
                            .valueOf(Comment.stateAndRankInfoLists.get(
                                    position).getStateId());
                    // The string id is parsed back to an int for Limits, which fetches the
                    // required-field rules for this status.
                    Stateid = Integer.valueOf(mCustomerStateId);
                    Limits(Stateid);

                    Comment.stateAndRankInfoLists.clear();

                    mDialog.dismiss();
                }
            }
        });
    }

    /**
     * Fetches the TypeWithAttribute rules and keeps the rows whose TypeID equals typeId, which
     * must parse as an integer. On success it sets isSetCustomerType and recolors the two
     * intermediate titles on the achievement fragment: both go black, then red for each matching
     * rule named 中间客户 or 中间员工. The host activity must be a NewFillingActivity with its
     * achievementInfoFragment views bound.
     */
    public void CustomerTypeLimits(final String typeId) {
        // A fresh list on each call, so rules from a previous type do not linger, even if this
        // request fails.
        customerTypeLimitsList = new ArrayList<>();
        // The progress dialog is closed first thing on success and also in onFailure.
        ProcessDialogUtils.showProcessDialog(getActivity());
        RequestParams params = new RequestParams();
        // These are the same credentials and action as the other requests; only DataSourceCode
        // differs.
        params.put("Action", "GetDataSource");
        params.put("AccountCode", mAccountCode);
        params.put("UserCode", mUserCode);
        params.put("UserPassword", mPassword);
        params.put("SessionKey", mSessionKey);
        params.put("DataSourceCode", "TypeWithAttribute");

        // The endpoint is built from the stored server address and port.
        String url = String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp,
                mServerAddressPort);
        client.post(url, params, new AsyncHttpResponseHandler(getActivity()) {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                ProcessDialogUtils.closeProgressDilog();
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    // Status 0 means success. The listed negative status values open a re-login
                    // dialog with the server message, and any other status shows that message as a
                    // toast.
                    if (jsonObject.getInt("Status") == 0) {
                        // Result is cast to a JSONArray directly, whereas Limits and baseinfo
                        // re-parse it from its string form.
                        JSONArray array = (JSONArray) jsonObject.opt("Result");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jsonObj = array.optJSONObject(i);
                            // typeId is parsed again for every row. A non-numeric id would throw
                            // NumberFormatException, which the catch-all below turns into the
                            // parse-error toast.
                            if (Integer.parseInt(typeId) == jsonObj.getInt("TypeID")) {
                                LimitesInfo info = new LimitesInfo();
                                // TypeID goes into the status id slot of LimitesInfo and TypeName
                                // into the status name, reusing the model that Limits fills.
                                info.setStatusID(jsonObj.getInt("TypeID"));
                                info.setAttributeID(jsonObj.getInt("AttributeID"));
                                if (jsonObj.has("AttributeName")) {
                                    info.setAttributeName(jsonObj.getString("AttributeName"));
                                }
                                info.setStatusName(jsonObj.getString("TypeName"));
                                customerTypeLimitsList.add(info);
                            }
                        }

                        // Both intermediate titles are reset to black before the rules are
                        // applied, so a previously chosen type leaves no red mark.
                        NewFillingActivity newFillingActivity = (NewFillingActivity)getActivity();
                        newFillingActivity.achievementInfoFragment.tvIntermidiateCustomerTitle.setTextColor(Color.BLACK);
                        newFillingActivity.achievementInfoFragment.tvIntermidiateCustomerStaffTitle.setTextColor(Color.BLACK);

                        /* 是否设置了客户小类 */
                        isSetCustomerType = true;

                        // isSetCustomerType is set just above, even when no rule matched. It stops
                        // Limits from touching these two titles afterwards, so once a type is
                        // chosen the type rules alone decide them.
                        if (customerTypeLimitsList != null && customerTypeLimitsList.size() > 0) {
                            for (int i = 0; i < customerTypeLimitsList.size(); i++) {
                                if (!TextUtils.isEmpty(customerTypeLimitsList.get(i).getAttributeName())) {
                                    if (customerTypeLimitsList.get(i).getAttributeName().equals("中间客户")) {
                                        newFillingActivity.achievementInfoFragment.tvIntermidiateCustomerTitle.setTextColor(Color.RED);
                                    }
                                    if (customerTypeLimitsList.get(i).getAttributeName().equals("中间员工")) {
                                        newFillingActivity.achievementInfoFragment.tvIntermidiateCustomerStaffTitle.setTextColor(Color.RED);
                                    }
                                }
                            }
                        }
                    } else if (jsonObject.getInt("Status") == -4 || jsonObject.getInt("Status") == -990
                            || jsonObject.getInt("Status") == -3 || jsonObject.getInt("Status") == -2) {
                        AlertAnimateUtil.showReLoginDialog(getActivity(), "异常登录", jsonObject.getString("Message"));
                    } else {
                        ToastUtil.showShortToast(getActivity(), jsonObject.getString("Message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showShortToast(getActivity(), "数据解析异常");
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                // super runs first, then a network-error toast is shown, then the progress dialog
                // is closed.
                super.onFailure(error, content);
                ToastUtil.showShortToast(getActivity(), "网络异常");
                ProcessDialogUtils.closeProgressDilog();
            }
        });
    }

    /**
     * Fetches the StatusWithAttribute rules for the chosen status and keeps the rows whose
     * StatusID equals statusId. On success it resets the titles it controls, here and in the
     * achievement, decoration, privacy and image fragments of the host, to black. It then turns
     * red each title whose attribute name matches a kept rule. The host must be a
     * NewFillingActivity with those fragments' views bound.
     */
    public void Limits(final int statusId) {
        // A fresh list on each call, so rules from the previous status are dropped before the
        // request.
        limitsList = new ArrayList<>();
        ProcessDialogUtils.showProcessDialog(getActivity());
        RequestParams params = new RequestParams();
        params.put("Action", "GetDataSource");
        params.put("AccountCode", mAccountCode);
        params.put("UserCode", mUserCode);
        params.put("UserPassword", mPassword);
        params.put("SessionKey", mSessionKey);
        params.put("DataSourceCode", "StatusWithAttribute");

        String url = String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp,
                mServerAddressPort);
        client.post(url, params, new AsyncHttpResponseHandler(getActivity()) {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    if (jsonObject.getInt("Status") == 0) {
                        // Result is read as a string and re-parsed, and each element is re-parsed
                        // from its string form too.
                        JSONArray array = new JSONArray(jsonObject.getString("Result"));
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jsonObj = new JSONObject(array.getString(i));
                            if (statusId == jsonObj.getInt("StatusID")) {
                                LimitesInfo info = new LimitesInfo();
                                info.setStatusID(jsonObj.getInt("StatusID"));
                                info.setAttributeID(jsonObj.getInt("AttributeID"));
                                if (jsonObj.has("AttributeName")) {
                                    info.setAttributeName(jsonObj.getString("AttributeName"));
                                }
                                info.setStatusName(jsonObj.getString("StatusName"));
                                limitsList.add(info);
                            }
                        }

                        // Titles are reset to black first, so a title required by a previously
                        // chosen status loses its red mark when the new status does not require
                        // it.
                        NewFillingActivity newFillingActivity = (NewFillingActivity)getActivity();
                        tvContactPersonTitle.setTextColor(Color.BLACK);
                        tvCustomerAreaTitle.setTextColor(Color.BLACK);
                        tvDetailAddressTitle.setTextColor(Color.BLACK);

                        newFillingActivity.achievementInfoFragment.tvDepartmentTitle.setTextColor(Color.BLACK);
                        newFillingActivity.achievementInfoFragment.tvUserTitle.setTextColor(Color.BLACK);
                        newFillingActivity.achievementInfoFragment.tvDepositAmountTitle.setTextColor(Color.BLACK);
                        // The two intermediate titles are skipped once a customer type has been
                        // set, leaving them to CustomerTypeLimits.
                        if (!isSetCustomerType) {
                            newFillingActivity.achievementInfoFragment.tvIntermidiateCustomerTitle.setTextColor(Color.BLACK);
                            newFillingActivity.achievementInfoFragment.tvIntermidiateCustomerStaffTitle.setTextColor(Color.BLACK);
                        }
                        newFillingActivity.achievementInfoFragment.tvTransactionDateTitle.setTextColor(Color.BLACK);
                        newFillingActivity.achievementInfoFragment.tvTransactionAmountTitle.setTextColor(Color.BLACK);
                        newFillingActivity.achievementInfoFragment.tvFillingFeesTitle.setTextColor(Color.BLACK);
                        newFillingActivity.achievementInfoFragment.tvDiscussResultTitle.setTextColor(Color.BLACK);
                        newFillingActivity.achievementInfoFragment.tvUserTitle.setTextColor(Color.BLACK);

                        newFillingActivity.decorationInfoFragment.tvRoomAreaTitle.setTextColor(Color.BLACK);
                        newFillingActivity.decorationInfoFragment.tvDecorationProgressTitle.setTextColor(Color.BLACK);
                        newFillingActivity.decorationInfoFragment.tvFurnitureColorTitle.setTextColor(Color.BLACK);
                        newFillingActivity.decorationInfoFragment.tvHouseTypeTitle.setTextColor(Color.BLACK);
                        newFillingActivity.decorationInfoFragment.tvDecorationCompanyTitle.setTextColor(Color.BLACK);
                        newFillingActivity.decorationInfoFragment.tvShowWayTitle.setTextColor(Color.BLACK);
                        newFillingActivity.decorationInfoFragment.tvStartDateTitle.setTextColor(Color.BLACK);

                        newFillingActivity.privacyInfoFragment.tvBirthdayTitle.setTextColor(Color.BLACK);
                        newFillingActivity.privacyInfoFragment.tvOtherContactTitle.setTextColor(Color.BLACK);
                        newFillingActivity.privacyInfoFragment.tvSexTitle.setTextColor(Color.BLACK);
                        newFillingActivity.privacyInfoFragment.tvProfessionTitle.setTextColor(Color.BLACK);
                        newFillingActivity.privacyInfoFragment.tvHobbyTitle.setTextColor(Color.BLACK);
                        newFillingActivity.privacyInfoFragment.tvLikeStyleTitle.setTextColor(Color.BLACK);
                        newFillingActivity.privacyInfoFragment.tvCharacteristicTitle.setTextColor(Color.BLACK);
                        newFillingActivity.privacyInfoFragment.tvEducationTitle.setTextColor(Color.BLACK);
                        newFillingActivity.privacyInfoFragment.tvLiveCrowdTitle.setTextColor(Color.BLACK);

                        newFillingActivity.imageInfoFragment.tvSceneTakePhotoTitle.setTextColor(Color.BLACK);
                        newFillingActivity.imageInfoFragment.tvScenePhotoTitle.setTextColor(Color.BLACK);
                        newFillingActivity.imageInfoFragment.tvDrawingTakePhotoTitle.setTextColor(Color.BLACK);
                        newFillingActivity.imageInfoFragment.tvDrawingPhotoTitle.setTextColor(Color.BLACK);

                        // Matching is exact on the attribute name, except for 开单用户, which only has
                        // to appear within the name. One rule may color several titles; for
                        // example a rule named 现场附件 turns both scene photo titles red. Names that
                        // match no branch are ignored.
                        if (limitsList != null && limitsList.size() > 0) {
                            for (int i = 0; i < limitsList.size(); i++) {
                                if (!TextUtils.isEmpty(limitsList.get(i).getAttributeName())) {
                                    if (limitsList.get(i).getAttributeName().equals("联系人")) {
                                        tvContactPersonTitle.setTextColor(Color.RED);
                                    }
                                    if (limitsList.get(i).getAttributeName().equals("详细地址")) {
                                        tvDetailAddressTitle.setTextColor(Color.RED);
                                    }
                                    if (limitsList.get(i).getAttributeName().equals("客户区域")) {
                                        tvCustomerAreaTitle.setTextColor(Color.RED);
                                    }
                                    if (limitsList.get(i).getAttributeName().equals("业务部门")) {
                                        newFillingActivity.achievementInfoFragment.tvDepartmentTitle.setTextColor(Color.RED);
                                    }
                                    if (limitsList.get(i).getAttributeName().contains("开单用户")) {
                                        newFillingActivity.achievementInfoFragment.tvUserTitle.setTextColor(Color.RED);
                                    }
                                    // Same guard as above: with a customer type set, status rules
                                    // do not recolor the intermediate titles.
                                    if (!isSetCustomerType) {
                                        if (limitsList.get(i).getAttributeName().equals("中间客户")) {
                                            newFillingActivity.achievementInfoFragment.tvIntermidiateCustomerTitle.setTextColor(Color.RED);
                                        }
                                        if (limitsList.get(i).getAttributeName().equals("中间员工")) {
                                            newFillingActivity.achievementInfoFragment.tvIntermidiateCustomerStaffTitle.setTextColor(Color.RED);
                                        }
                                    }
                                    if (limitsList.get(i).getAttributeName().equals("预计成交时间")) {
                                        newFillingActivity.achievementInfoFragment.tvTransactionDateTitle.setTextColor(Color.RED);
                                    }
                                    if (limitsList.get(i).getAttributeName().equals("预计成交金额")) {
                                        newFillingActivity.achievementInfoFragment.tvTransactionAmountTitle.setTextColor(Color.RED);
                                    }
                                    if (limitsList.get(i).getAttributeName().equals("报备费用")) {
                                        newFillingActivity.achievementInfoFragment.tvFillingFeesTitle.setTextColor(Color.RED);
                                    }
                                    if (limitsList.get(i).getAttributeName().equals("预存金额")) {
                                        newFillingActivity.achievementInfoFragment.tvDepositAmountTitle.setTextColor(Color.RED);
                                    }
                                    if (limitsList.get(i).getAttributeName().equals("洽谈结果")) {
                                        newFillingActivity.achievementInfoFragment.tvDiscussResultTitle.setTextColor(Color.RED);
                                    }
                                    if (limitsList.get(i).getAttributeName().equals("室内面积")) {
                                        newFillingActivity.decorationInfoFragment.tvRoomAreaTitle.setTextColor(Color.RED);
                                    }
                                    if (limitsList.get(i).getAttributeName().equals("装修进度")) {
                                        newFillingActivity.decorationInfoFragment.tvDecorationProgressTitle.setTextColor(Color.RED);
                                    }
                                    if (limitsList.get(i).getAttributeName().equals("家具颜色")) {
                                        newFillingActivity.decorationInfoFragment.tvFurnitureColorTitle.setTextColor(Color.RED);
                                    }
                                    if (limitsList.get(i).getAttributeName().equals("户型")) {
                                        newFillingActivity.decorationInfoFragment.tvHouseTypeTitle.setTextColor(Color.RED);
                                    }
                                    if (limitsList.get(i).getAttributeName().equals("装饰公司")) {
                                        newFillingActivity.decorationInfoFragment.tvDecorationCompanyTitle.setTextColor(Color.RED);
                                    }
                                    if (limitsList.get(i).getAttributeName().equals("展示方式")) {
                                        newFillingActivity.decorationInfoFragment.tvShowWayTitle.setTextColor(Color.RED);
                                    }
                                    if (limitsList.get(i).getAttributeName().equals("预计开工时间")) {
                                        newFillingActivity.decorationInfoFragment.tvStartDateTitle.setTextColor(Color.RED);
                                    }
                                    if (limitsList.get(i).getAttributeName().equals("出生日期")) {
                                        newFillingActivity.privacyInfoFragment.tvBirthdayTitle.setTextColor(Color.RED);
                                    }
                                    if (limitsList.get(i).getAttributeName().equals("其他联系")) {
                                        newFillingActivity.privacyInfoFragment.tvOtherContactTitle.setTextColor(Color.RED);
                                    }
                                    if (limitsList.get(i).getAttributeName().equals("性别")) {
                                        newFillingActivity.privacyInfoFragment.tvSexTitle.setTextColor(Color.RED);
                                    }
                                    if (limitsList.get(i).getAttributeName().equals("职业")) {
                                        newFillingActivity.privacyInfoFragment.tvProfessionTitle.setTextColor(Color.RED);
                                    }
                                    if (limitsList.get(i).getAttributeName().equals("兴趣爱好")) {
                                        newFillingActivity.privacyInfoFragment.tvHobbyTitle.setTextColor(Color.RED);
                                    }
                                    if (limitsList.get(i).getAttributeName().equals("喜好风格")) {
                                        newFillingActivity.privacyInfoFragment.tvLikeStyleTitle.setTextColor(Color.RED);
                                    }
                                    if (limitsList.get(i).getAttributeName().equals("体貌特征")) {
                                        newFillingActivity.privacyInfoFragment.tvCharacteristicTitle.setTextColor(Color.RED);
                                    }
                                    if (limitsList.get(i).getAttributeName().equals("学历")) {
                                        newFillingActivity.privacyInfoFragment.tvEducationTitle.setTextColor(Color.RED);
                                    }
                                    if (limitsList.get(i).getAttributeName().equals("居住人群")) {
                                        newFillingActivity.privacyInfoFragment.tvLiveCrowdTitle.setTextColor(Color.RED);
                                    }
                                    if (limitsList.get(i).getAttributeName().equals("现场附件")) {
                                        newFillingActivity.imageInfoFragment.tvSceneTakePhotoTitle.setTextColor(Color.RED);
                                        newFillingActivity.imageInfoFragment.tvScenePhotoTitle.setTextColor(Color.RED);
                                    }
                                    if (limitsList.get(i).getAttributeName().equals("图纸附件")) {
                                        newFillingActivity.imageInfoFragment.tvDrawingTakePhotoTitle.setTextColor(Color.RED);
                                        newFillingActivity.imageInfoFragment.tvDrawingPhotoTitle.setTextColor(Color.RED);
                                    }
                                }
                            }
                        }
                    } else if (jsonObject.getInt("Status") == -4 || jsonObject.getInt("Status") == -990
                            || jsonObject.getInt("Status") == -3 || jsonObject.getInt("Status") == -2) {
                        AlertAnimateUtil.showReLoginDialog(getActivity(), "异常登录", jsonObject.getString("Message"));
                    } else {
                        ToastUtil.showShortToast(getActivity(), jsonObject.getString("Message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Placed after the try, so it runs both on success and after a JSON error.
                ProcessDialogUtils.closeProgressDilog();
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // The toast comes before the progress dialog is closed.
                ToastUtil.showShortToast(getActivity(), "网络异常");
                ProcessDialogUtils.closeProgressDilog();
            }
        });
    }

    /**
     * 获取基础数据并弹出对应的选择Dialog
     */
    private void baseinfo(final String type) {

        // Shows progress, then posts a GetDataSource request with type as the data source code.
        // The branch matching type fills its list, stores it on Comment and opens the matching
        // dialog. A code with no branch closes the progress dialog and opens nothing.
        ProcessDialogUtils.showProcessDialog(getActivity());
        RequestParams params = new RequestParams();

        params.put("Action", "GetDataSource");
        params.put("AccountCode", mAccountCode);
        params.put("UserCode", mUserCode);
        params.put("UserPassword", mPassword);
        params.put("SessionKey", mSessionKey);
        params.put("DataSourceCode", type);

        String url = String.format("http://%s:%s/WebService/SMD/DKSMD.aspx",
                mServerAddressIp, mServerAddressPort);
        client.post(url, params, new AsyncHttpResponseHandler(getActivity()) {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // Replaced on every success, whatever the type; only the status and level branches
                // fill it.
                stateAndRankInfo = new ArrayList<StateAndRankInfo>();
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    if (jsonObject.getInt("Status") == 0) {
                        JSONArray array = new JSONArray(jsonObject.getString("Result"));
                        // type is fixed by the caller, so at most one of these branches runs.
                        if (type.equals("CustomerStatus")) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonData = new JSONObject(array
                                        .getString(i));
                                StateAndRankInfo info = new StateAndRankInfo();
                                info.setStateId(jsonData.getInt("StatusID"));
                                info.setStateName(jsonData.getString("StatusName"));
                                stateAndRankInfo.add(info);
                            }
                            // Stored on Comment before showltDialog, which reads
                            // Comment.stateInfos.
                            Comment.stateInfos = stateAndRankInfo;
                            showltDialog(type);
                        }
                        // Level rows go into the rank fields of the same StateAndRankInfo model
                        // and are shown by showDialog.
                        if (type.equals("CustomersTypeID")) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonData = new JSONObject(array.getString(i));
                                StateAndRankInfo info = new StateAndRankInfo();
                                info.setRankId(jsonData.getInt("CustomersTypeID"));
                                info.setRankName(jsonData.getString("CustomersTypeName"));
                                stateAndRankInfo.add(info);
                            }
                            Comment.stateInfoLists = stateAndRankInfo;
                            showDialog(type);
                        }
                        if (type.equals("T_MST_Channel")) {
                            baseInfosList = new ArrayList<BaseInfo>();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonData = new JSONObject(array
                                        .getString(i));
                                BaseInfo info = new BaseInfo();
                                info.setChannelId(jsonData.getInt("ChannelID"));
                                info.setChannelName(jsonData
                                        .getString("ChannelName"));
                                baseInfosList.add(info);
                            }
                            // Channel, type and district rows all share Comment.baseInfos and
                            // showBaseInfoDialog; the dialog picks its adapter from the key.
                            Comment.baseInfos = baseInfosList;
                            showBaseInfoDialog(type);
                        }
                        if(type.equals("CustomerType")){
                            baseInfosList = new ArrayList<>();
                            for(int i = 0;i<array.length();i++){
                                JSONObject jsonObjectCustomerType = new JSONObject(array.getString(i));
                                BaseInfo info = new BaseInfo();
                                // The customer type id and name are held in the property fields of
                                // BaseInfo.
                                info.setPropertyId(jsonObjectCustomerType.getInt("CustomerType"));
                                info.setPropertyName(jsonObjectCustomerType.getString("CustomerTypeName"));
                                baseInfosList.add(info);
                            }
                            Comment.baseInfos = baseInfosList;
                            showBaseInfoDialog(type);
                        }
                        if (type.equals("T_MST_DistrictNew")
                                || type.equals("T_MST_District")) {
                            baseInfosList = new ArrayList<BaseInfo>();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonData = new JSONObject(array
                                        .getString(i));
                                BaseInfo info = new BaseInfo();
                                info.setAeroId(jsonData.getInt("DistrictID"));
                                // optString and optInt give an empty full name and a flag of 0
                                // when those keys are absent. getInt and getString on the other
                                // keys throw instead, which aborts the whole parse, so the dialog
                                // does not open.
                                info.setAeroFullName(jsonData.optString("DistrictFullName"));
                                info.setAeroName(jsonData.getString("DistrictName"));
                                info.setDistrictCode(jsonData.getString("DistrictCode"));
                                info.setIsCommunityFlag(jsonData.optInt("IsCommunityFlag"));
                                baseInfosList.add(info);
                            }
                            Comment.baseInfos = baseInfosList;
                            showBaseInfoDialog(type);
                        }

                    } else if (jsonObject.getInt("Status") == -4 || jsonObject.getInt("Status") == -990
                            || jsonObject.getInt("Status") == -3 || jsonObject.getInt("Status") == -2) {
                        AlertAnimateUtil.showReLoginDialog(getActivity(), "异常登录", jsonObject.getString("Message"));
                    } else {
                        ToastUtil.showShortToast(getActivity(), jsonObject.getString("Message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Closed on every success path, including after a logged JSON error.
                ProcessDialogUtils.closeProgressDilog();
            }

            @Override
            public void onFailure(Throwable error, String content) {
                // Same failure handling as the other requests: toast, then the progress dialog is
                // closed.
                super.onFailure(error, content);
                ToastUtil.showShortToast(getActivity(), "网络异常");
                ProcessDialogUtils.closeProgressDilog();
            }
        });

    }

    /**
     * 显示渠道、客户类别、区域选择Dialog
     */
    private void showBaseInfoDialog(final String type) {
        // Dialog setup matches showltDialog. The adapter depends on the key: BbaseAdapter for
        // channels, PropertyAdapter for types, AeroAdapter for either district source.
        key = type;
        if (mDialog == null) {
            mDialog = new AlertDialog.Builder(getActivity()).create();
        }
        mDialog.setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.dialog_choose, null);

        mDialog.show();
        mDialog.setContentView(view);
        mDialog.getWindow()
                .setGravity(Gravity.CENTER);
        mDialog.getWindow().setLayout(getActivity().getWindowManager().getDefaultDisplay().getWidth(),
                getActivity().getWindowManager().getDefaultDisplay().getHeight());
        mDialog.setCanceledOnTouchOutside(true);// 设置点击Dialog外部任意区域关闭Dialog
        mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        mDialog.getWindow().setWindowAnimations(R.style.bottom_up_animation);
        // Reference assignment: the shown list starts out as the fetched list itself.
        Comment.baseInfoLists = Comment.baseInfos;
        lvSelect = (ListView) view.findViewById(R.id.select_list);
        etSearch = (EditText) view.findViewById(R.id.et_search);

        if (key.equals("T_MST_Channel")) {
            BbaseAdapter adapter = new BbaseAdapter(getActivity(),
                    Comment.baseInfoLists);
            lvSelect.setAdapter(adapter);
        }
        if(key.equals("CustomerType")){
            PropertyAdapter adapter = new PropertyAdapter(getActivity(),
                    Comment.baseInfoLists);
            lvSelect.setAdapter(adapter);
        }
        if (key.equals("T_MST_DistrictNew")
                || key.equals("T_MST_District")) {
            AeroAdapter adapter = new AeroAdapter(getActivity(),
                    Comment.baseInfoLists);
            lvSelect.setAdapter(adapter);
        }
        etSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each keystroke rebuilds the filtered list from the full fetch in
                // Comment.baseInfos. District rows are matched against the name and district code
                // joined with no separator, so a code search finds its row; for name "East" and
                // code "101", the search "t1" also matches "East101". Types match on property name
                // and channels on channel name, case-sensitively.
                baseInfosList = new ArrayList<BaseInfo>();
                for (int i = 0; i < Comment.baseInfos.size(); i++) {
                    if (key.equals("T_MST_DistrictNew")
                            || key.equals("T_MST_District")) {
                        String customerAddressName;
                        if (key.equals("T_MST_DistrictNew")) {
                            customerAddressName = Comment.baseInfos.get(i).getAeroFullName().toString()
                                    + Comment.baseInfos.get(i).getDistrictCode().toString();
                            if (customerAddressName.indexOf(etSearch.getText().toString()) >= 0) {
                                baseInfosList
                                        .add(Comment.baseInfos.get(i));
                            }
                        }
                        if (key.equals("T_MST_District")) {
                            customerAddressName = Comment.baseInfos.get(i).getAeroName().toString()
                                    + Comment.baseInfos.get(i).getDistrictCode().toString();
                            if (customerAddressName.indexOf(etSearch.getText().toString()) >= 0) {
                                baseInfosList
                                        .add(Comment.baseInfos.get(i));
                            }
                        }
                        // The published list and adapter are refreshed inside the loop, once per
                        // row; the adapter set on the last pass holds every match. With no fetched
                        // rows the loop does not run and the old list stays on screen.
                        Comment.baseInfoLists = baseInfosList;
                        AeroAdapter adapter = new AeroAdapter(getActivity(),
                                Comment.baseInfoLists);
                        lvSelect.setAdapter(adapter);
                    } if(key.equals("CustomerType")) {
                        if (Comment.baseInfos.get(i).getPropertyName()
                                .toString()
                                .indexOf(etSearch.getText().toString()) >= 0) {
                            baseInfosList.add(Comment.baseInfos.get(i));
                        }

                        Comment.baseInfoLists = baseInfosList;
                        PropertyAdapter adapter = new PropertyAdapter(getActivity(),
                                Comment.baseInfoLists);
                        lvSelect.setAdapter(adapter);
                    } if (key.equals("T_MST_Channel")) {
                        if (Comment.baseInfos.get(i).getChannelName()
                                .toString()
                                .indexOf(etSearch.getText().toString()) >= 0) {
                            baseInfosList.add(Comment.baseInfos.get(i));
                        }

                        Comment.baseInfoLists = baseInfosList;
                        BbaseAdapter adapter = new BbaseAdapter(getActivity(),
                                Comment.baseInfoLists);
                        lvSelect.setAdapter(adapter);
                    }
                }

            }
        });
        lvSelect.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each branch fills its text view and id from the filtered list at the tapped
                // position, then clears the shown and working lists and dismisses the dialog.
                if (key.equals("T_MST_Channel")) {
                    tvChannel.setText(Comment.baseInfoLists
                            .get(position).getChannelName().toString());
                    mChannel = Comment.baseInfoLists.get(position).getChannelName().toString();
                    mChannelId = String.valueOf(Comment.baseInfoLists.get(position).getChannelId());

                    Comment.baseInfoLists.clear();
                    baseInfosList.clear();
                    mDialog.dismiss();
                } else if (key.equals("CustomerType")) {
                    tvCustomerType.setText(Comment.baseInfoLists.get(position).getPropertyName().toString());
                    mCustomerType = Comment.baseInfoLists.get(position).getPropertyName().toString();
                    mCustomerTypeId = String.valueOf(Comment.baseInfoLists.get(position).getPropertyId());
                    // Type rules are fetched only when appName is empty; otherwise
                    // isSetCustomerType keeps its previous value.
                    if (appName.equals("")) {
                        CustomerTypeLimits(mCustomerTypeId);//显示对应的限制条件
                    }

                    Comment.baseInfoLists.clear();
                    baseInfosList.clear();
                    mDialog.dismiss();
                } else if (key.equals("T_MST_DistrictNew")
                        || key.equals("T_MST_District")) {
                    if (key.equals("T_MST_DistrictNew")) {
                        tvCustomerArea.setText(Comment.baseInfoLists.get(position).getAeroFullName().toString());
                    }
                    if (key.equals("T_MST_District")) {
                        tvCustomerArea.setText(Comment.baseInfoLists.get(position).getAeroName().toString());

                    }
                    // The area prefix comes from the chosen name split on '-'. With more than
                    // three parts, the parts from the fourth on are joined with no separator, e.g.
                    // "P-C-D-Street-Lane" gives "StreetLane". With three or fewer, only the last
                    // part is kept, e.g. "C-D" gives "D". A name without '-' is kept whole, and an
                    // empty name leaves the prefix empty, which skips the address update below.
                    String fullname = "";
                    if (key.equals("T_MST_DistrictNew")) {
                        fullname = Comment.baseInfoLists.get(position).getAeroFullName();
                    }
                    if (key.equals("T_MST_District")) {
                        fullname = Comment.baseInfoLists.get(position).getAeroName();
                    }
                    String[] fullNameArr;
                    fullNameArr = fullname.split("-");
                    mCustomerArea = "";
                    if(fullNameArr.length > 3){
                        for(int j = 3;j<fullNameArr.length;j++){
                            mCustomerArea += fullNameArr[j];
                        }
                    } else{
                        mCustomerArea = fullNameArr[fullNameArr.length-1];
                    }
                    // Flag and id are saved before the check below, so they change even when the
                    // prefix is empty.
                    isCommunityFlag = Comment.baseInfoLists.get(position).getIsCommunityFlag();
                    mCustomerAreaId = String.valueOf(Comment.baseInfoLists.get(position).getAeroId());

                    if (mCustomerArea != null
                            && mCustomerArea.length() > 0) {
                        // With flag 0, the free detail-address box is shown, the building and
                        // floor rows are hidden, and the address is rebuilt as in the detail
                        // field's focus listener. Otherwise the building and floor rows are shown,
                        // the detail box is hidden, and the address is built from the four fields.
                        if (isCommunityFlag == 0) {
                            relDetailAddress.setVisibility(View.VISIBLE);

                            if (isConnectAddress.equals("1")) {
                                etCustomerAddress.setText(mCustomerArea
                                        + " "
                                        + etDetailAddress.getText()
                                        .toString());
                            } else {
                                etCustomerAddress.setText(etDetailAddress
                                        .getText().toString());
                            }
                            llBuilding.setVisibility(View.GONE);
                            llFloor.setVisibility(View.GONE);
                        } else {
                            String building = edtBuilding.getText().toString();
                            String unit = edtUnit.getText().toString();
                            String floor = edtFloor.getText().toString();
                            String roomNo = edtRoomNo.getText().toString();

                            // Unlike ChangeBuildingNo, the parts are appended here only when all
                            // four are filled. Building "3", unit "2", floor "12", room "1201"
                            // with prefix "Lane" gives "Lane 3栋 2单元/梯 12楼 1201号", while any empty
                            // field leaves just "Lane". The next edit to any of the four fields
                            // replaces this through ChangeBuildingNo.
                            if (!TextUtils.isEmpty(building) && !TextUtils.isEmpty(unit) && !TextUtils.isEmpty(floor)
                                    && !TextUtils.isEmpty(roomNo)) {
                                String detailAddress = " " + building
                                        + "栋 " + unit + "单元/梯 " + floor
                                        + "楼 " + roomNo + "号";
                                etCustomerAddress.setText(mCustomerArea + detailAddress);
                            } else {
                                etCustomerAddress.setText(mCustomerArea);
                            }

                            llBuilding.setVisibility(View.VISIBLE);
                            llFloor.setVisibility(View.VISIBLE);
                            relDetailAddress.setVisibility(View.GONE);
                        }
                    }

                    // When no search was typed, these names refer to one list, so clearing also
                    // empties the fetched data; the next tap refetches it.
                    Comment.baseInfoLists.clear();
                    baseInfosList.clear();
                    mDialog.dismiss();
                }
            }
        });
    }

    /**
     * 显示提示弹出等级列表Dialog
     */
    private void showDialog(final String type) {
        // Level dialog, set up like the others but with focus moved to the search box. It filters
        // Comment.stateInfoLists by rank name, publishes the matches to Comment.stateAndRankInfos
        // and shows them with RankAdapter.
        key = type;
        if (mDialog == null) {
            mDialog = new AlertDialog.Builder(getActivity()).create();
        }
        mDialog.setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_choose, null);

        mDialog.show();
        mDialog.setContentView(view);
        mDialog.getWindow()
                .setGravity(Gravity.CENTER);
        mDialog.getWindow().setLayout(getActivity().getWindowManager().getDefaultDisplay().getWidth(),
                getActivity().getWindowManager().getDefaultDisplay().getHeight());
        mDialog.setCanceledOnTouchOutside(true);// 设置点击Dialog外部任意区域关闭Dialog
        mDialog.getWindow().setWindowAnimations(R.style.bottom_up_animation);
        mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Reference assignment, so the clear after a pick also empties Comment.stateInfoLists when
        // no search was typed.
        Comment.stateAndRankInfos = Comment.stateInfoLists;
        lvSelect = (ListView) view.findViewById(R.id.select_list);
        etSearch = (EditText) view.findViewById(R.id.et_search);
        // The search box gets focus at once; the other two dialogs do not request it.
        etSearch.setFocusable(true);
        etSearch.requestFocus();
        RankAdapter adapter = new RankAdapter(
                getActivity(), Comment.stateAndRankInfos);
        lvSelect.setAdapter(adapter);
        etSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Case-sensitive substring test on rank name; an empty search brings back every
                // level.
                stateAndRankInfoLists = new ArrayList<StateAndRankInfo>();

                for (int i = 0; i < Comment.stateInfoLists.size(); i++) {

                    if (Comment.stateInfoLists.get(i).getRankName()
                            .toString()
                            .indexOf(etSearch.getText().toString()) >= 0) {
                        stateAndRankInfoLists.add(Comment.stateInfoLists
                                .get(i));
                    }
                }

                Comment.stateAndRankInfos = stateAndRankInfoLists;
                RankAdapter adapter = new RankAdapter(
                        getActivity(), Comment.stateAndRankInfos);
                lvSelect.setAdapter(adapter);

            }
        });
        lvSelect.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Sets the level text and mRankId from the filtered list at the tapped position;
                // no rule fetch follows a level pick.
                if (key.equals("CustomersTypeID")) {
                    tvCustomerLevel.setText(Comment.stateAndRankInfos.get(position).getRankName().toString());
                    mRankId = String.valueOf(Comment.stateAndRankInfos.get(position).getRankId());

                    Comment.stateAndRankInfos.clear();

                    mDialog.dismiss();
                }
            }
        });
    }

}
