/*
 * Collects a customer's private details on a form page. Free-text fields are typed in directly,
 * while birthday, sex and education are picked. The birthday comes from a year-month-day
 * TimePickerInfo that initDate builds once. Sex and education each send a GetDataSource POST in
 * baseinfo; the parsed rows are cached in the static lists of Comment, then showltDialog shows
 * them in a full-screen list dialog with a search box. The shared key field tells that dialog's
 * search and click listeners which list is active, and the chosen item is written back into tvSex
 * or tvEducation, with mEducationName and mEducationId for education.
 */
package com.tortenia.iboss.activity.filling;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseFragment;
import com.tortenia.iboss.adapter.EducationAdapter;
import com.tortenia.iboss.adapter.SexAdapter;
import com.tortenia.iboss.constant.Comment;
import com.tortenia.iboss.model.EducationInfo;
import com.tortenia.iboss.model.SexInfo;
import com.tortenia.iboss.model.TimePickerInfo;
import com.tortenia.iboss.net.AsyncHttpResponseHandler;
import com.tortenia.iboss.net.RequestParams;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrivacyInfoFragment extends IBossBaseFragment {

    /**
     * Views bound in findViewById; they stay null until it has run.
     */
    public TextView tvBirthdayTitle;
    public TextView tvBirthday;
    public TextView tvSexTitle;
    public TextView tvSex;
    public TextView tvProfessionTitle;
    public EditText etProfession;
    public TextView tvHobbyTitle;
    public EditText etHobby;
    public TextView tvLikeStyleTitle;
    public EditText etLikeStyle;
    public TextView tvCharacteristicTitle;
    public EditText etCharacteristic;
    public TextView tvEducationTitle;
    public TextView tvEducation;
    public TextView tvLiveCrowdTitle;
    public EditText etLiveCrowd;
    public TextView tvOtherContactTitle;
    public EditText edtOtherContact;
    /**
     * Set once in initDate; every opening of the birthday picker starts at this moment, not at a
     * previously chosen date.
     */
    private long mCurrentTimeMillis;
    private LinearLayout llBirthday;
    private LinearLayout llSex;
    private LinearLayout llEducation;
    /**
     * One dialog object shared by the gender and education choosers; created on first use in
     * showltDialog and given new content on each call.
     */
    private AlertDialog mdAlertDialog;
    private ListView lvChoose;
    private EditText etSearch;
    /**
     * Birthday as yyyy-MM-dd text, set only when the picker's confirm listener fires; null until
     * then.
     */
    public String strBirthday;
    public String mEducationName;
    public String mEducationId;
    private Date mBirthday;
    /**
     * Gender rows from the last successful GetDataSource reply; replaced by a new list on every
     * successful reply, whichever source was requested.
     */
    private List<SexInfo> sexInfosList;
    private List<EducationInfo> educationInfosList;
    /**
     * Data source code of the chooser now shown, either "T_SYS_Gender" or "T_SYS_Educational"; the
     * search and click listeners read it when they fire.
     */
    private String key;
    /**
     * This list and sexInfosLists below hold filtered rows, rebuilt from scratch on each change in
     * the search box.
     */
    private List<EducationInfo> educationInfoList;
    private List<SexInfo> sexInfosLists;
    /**
     * Created in initDate and shown by the birthday row's click handler.
     */
    private TimePickerInfo mTimePickerInfo;

    @Override
    protected int initContentView() {
        return R.layout.activity_customer_privacyinfo;
    }

    @Override
    protected void setTitleBar() {
    }

    @Override
    protected void findViewById() {
        tvBirthday = (TextView) findView(R.id.tv_birthday);
        tvBirthdayTitle = (TextView) findView(R.id.birthdayTitle);
        llBirthday = (LinearLayout) findView(R.id.birthdayLin);

        tvSex = (TextView) findView(R.id.tv_sex);
        tvSexTitle = (TextView) findView(R.id.sexTitle);
        llSex = (LinearLayout) findView(R.id.sexLin);

        etProfession = (EditText) findView(R.id.professionEdt);
        tvProfessionTitle = (TextView) findView(R.id.professionTitle);

        etHobby = (EditText) findView(R.id.hobbyEdt);
        tvHobbyTitle = (TextView) findView(R.id.hobbyTitle);

        etLikeStyle = (EditText) findView(R.id.likeStyleEdt);

        etCharacteristic = (EditText) findView(R.id.phisicalCharactisticsEdt);

        tvEducation = (TextView) findView(R.id.tv_education);
        tvEducationTitle = (TextView) findView(R.id.educationTitle);
        llEducation = (LinearLayout) findView(R.id.educationLin);

        etLiveCrowd = (EditText) findView(R.id.crowdEdt);
        edtOtherContact = (EditText) findView(R.id.otherContactEdt);
        tvOtherContactTitle = (TextView) findView(R.id.otherContactTitle);
        tvLikeStyleTitle = (TextView) findView(R.id.likeStyleTitle);
        tvCharacteristicTitle = (TextView) findView(R.id.phisicalCharactisticsTitle);
        tvLiveCrowdTitle = (TextView) findView(R.id.crowdTitle);
        // The picker is built here, so it exists before any tap on the birthday row can reach it.
        initDate();
    }

    public void initDate() {
        mCurrentTimeMillis = System.currentTimeMillis();
        //时间选择器
        mTimePickerInfo = new TimePickerInfo(getActivity(), TimePickerInfo.Type.YEAR_MONTH_DAY);
        mTimePickerInfo.setCyclic(true);
        mTimePickerInfo.setRange(1900, 2100);
        mTimePickerInfo.setCancelable(true);

        //监听确定选择按钮
        mTimePickerInfo.setOnTimeSelectListener(new TimePickerInfo.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {
                // Formats the confirmed date as year-month-day. For example, 5 March 1990 becomes
                // "1990-03-05", which is stored in strBirthday and shown in tvBirthday.
                SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd");
                mBirthday = date;
                strBirthday = dateFormater.format(mBirthday);
                tvBirthday.setText(strBirthday);
            }
        });
    }

    @Override
    protected void setOnClick() {
        llBirthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens at mCurrentTimeMillis, so the wheel starts at the time initDate ran rather
                // than at mBirthday.
                mTimePickerInfo.show(new Date(mCurrentTimeMillis));
            }
        });
        llEducation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides any soft keyboard a text field left open, using the tapped row's window
                // token, before the request and the list dialog start.
                InputMethodManager im = (InputMethodManager) tvEducation.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                baseinfo("T_SYS_Educational");
            }
        });
        llSex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager im = (InputMethodManager) tvSex.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                baseinfo("T_SYS_Gender");
            }
        });
    }

    @Override
    protected void initData() {
    }

    /**
     * Fetches the rows of one data source and opens the chooser for it. Each tap sends a new
     * request instead of reusing the lists in Comment. The account, user, password and session
     * values are inherited fields.
     */
    private void baseinfo(final String dataSourceCode) {
        ProcessDialogUtils.showProcessDialog(getActivity());
        RequestParams params = new RequestParams();
        params.put("Action", "GetDataSource");
        params.put("AccountCode", mAccountCode);
        params.put("UserCode", mUserCode);
        params.put("UserPassword", mPassword);
        params.put("SessionKey", mSessionKey);
        params.put("DataSourceCode", dataSourceCode);
        client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort), params,
                new AsyncHttpResponseHandler(getActivity()) {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        super.onSuccess(statusCode, content);
                        // Reset before parsing on every successful reply, including education
                        // replies.
                        sexInfosList = new ArrayList<SexInfo>();
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            // Status 0 means rows are present. Result is read as text and parsed
                            // into an array, and each element is likewise parsed from its text
                            // form.
                            if (jsonObject.getInt("Status") == 0) {
                                JSONArray jsonArray = new JSONArray(jsonObject.getString("Result"));
                                // Only the branch matching the requested code runs. The list is
                                // stored in Comment before the dialog opens, because showltDialog
                                // reads it from there and not from this field.
                                if (dataSourceCode.equals("T_SYS_Gender")) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject2 = new JSONObject(jsonArray.getString(i));
                                        SexInfo sexInfo = new SexInfo();
                                        sexInfo.setGenderCode(jsonObject2.getString("GenderCode"));
                                        sexInfo.setGenderName(jsonObject2.getString("GenderName"));
                                        sexInfosList.add(sexInfo);
                                    }
                                    Comment.sexInfos = sexInfosList;
                                    showltDialog(dataSourceCode);
                                }
                                if (dataSourceCode.equals("T_SYS_Educational")) {
                                    educationInfosList = new ArrayList<EducationInfo>();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject2 = new JSONObject(jsonArray.getString(i));
                                        EducationInfo educationInfo = new EducationInfo();
                                        // EducationalID is read as an int. Parsing stops at the
                                        // first element missing a field; the JSONException is
                                        // printed and no dialog opens.
                                        educationInfo.setEducationalID(jsonObject2.getInt("EducationalID"));
                                        educationInfo.setEducationalName(jsonObject2.getString("EducationalName"));
                                        educationInfosList.add(educationInfo);
                                    }
                                    Comment.educationInfos = educationInfosList;
                                    showltDialog(dataSourceCode);
                                }
                            } else if (jsonObject.getInt("Status") == -4 || jsonObject.getInt("Status") == -990 || jsonObject.getInt("Status") == -3 || jsonObject.getInt("Status") == -2) {
                                // These four statuses bring up the re-login dialog with the
                                // server's Message; any other status only shows it as a toast.
                                AlertAnimateUtil.showReLoginDialog(getActivity(), "异常登录", jsonObject.getString("Message"));
                            } else {
                                ToastUtil.showShortToast(getActivity(), jsonObject.getString("Message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs after the catch, so the progress dialog closes even when parsing
                        // fails.
                        ProcessDialogUtils.closeProgressDilog();
                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        // On transport failure only a toast appears; no chooser opens and the
                        // cached lists stay as they were.
                        ToastUtil.showShortToast(getActivity(), "网络异常");
                        ProcessDialogUtils.closeProgressDilog();
                    }
                });
    }

    /**
     * Shows the chooser for dataSourceCode over the list already stored in Comment. A fresh layout
     * is inflated on each call, so the search box and list view, with their listeners, are new
     * every time while the dialog object is reused.
     */
    private void showltDialog(String dataSourceCode) {
        key = dataSourceCode;
        if (mdAlertDialog == null) {
            mdAlertDialog = new AlertDialog.Builder(getActivity()).create();
        }
        mdAlertDialog.setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_choose, null);
        mdAlertDialog.show();
        mdAlertDialog.setContentView(view);
        // Centred and stretched to the display's full width and height.
        mdAlertDialog.getWindow().setGravity(Gravity.CENTER);
        mdAlertDialog.getWindow().setLayout(getActivity().getWindowManager().getDefaultDisplay().getWidth()
                , getActivity().getWindowManager().getDefaultDisplay().getHeight());
        // Final setting: a touch outside cancels the dialog, replacing the false set before
        // show().
        mdAlertDialog.setCanceledOnTouchOutside(true);
        lvChoose = (ListView) view.findViewById(R.id.select_list);
        etSearch = (EditText) view.findViewById(R.id.et_search);
        mdAlertDialog.getWindow().setWindowAnimations(R.style.bottom_up_animation);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard open for etSearch inside the
        // AlertDialog.
        mdAlertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        // The first listing shows every cached row, because the display list in Comment points at
        // the full list. Item clicks read by index from that display list.
        if (key.equals("T_SYS_Gender")) {
            Comment.sexInfoListsInfos = Comment.sexInfos;
            SexAdapter sexAdapter = new SexAdapter(getActivity(), Comment.sexInfoListsInfos);
            lvChoose.setAdapter(sexAdapter);
        }
        if (key.equals("T_SYS_Educational")) {
            Comment.educationInfoLists = Comment.educationInfos;
            EducationAdapter educationAdapter = new EducationAdapter(getActivity(), Comment.educationInfoLists);
            lvChoose.setAdapter(educationAdapter);
        }
        // Each change rebuilds a filtered list from the full cached list and sets a new adapter.
        // Empty search text matches every row, since indexOf("") returns 0.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (key.equals("T_SYS_Gender")) {
                    sexInfosLists = new ArrayList<SexInfo>();
                    for (int i = 0; i < Comment.sexInfos.size(); i++) {
                        // A gender row matches when its name followed by its code contains the
                        // typed text. For name "Female" and code "F", the joined text "FemaleF"
                        // matches "leF" as well as "Fem".
                        if ((new StringBuilder(String.valueOf(Comment.sexInfos.get(i).getGenderName().toString())).append(Comment.sexInfos.get(i).getGenderCode().toString()).toString()).indexOf(etSearch.getText().toString()) >= 0) {
                            sexInfosLists.add(Comment.sexInfos.get(i));
                        }
                    }
                    // The filtered list becomes the display list, so positions in the click
                    // listener line up with the adapter just set.
                    Comment.sexInfoListsInfos = sexInfosLists;
                    SexAdapter sexAdapter = new SexAdapter(getActivity(), Comment.sexInfoListsInfos);
                    lvChoose.setAdapter(sexAdapter);
                }
                if (key.equals("T_SYS_Educational")) {
                    educationInfoList = new ArrayList<EducationInfo>();
                    for (int i = 0; i < Comment.educationInfos.size(); i++) {
                        // Education rows are matched on name only, and the ID is not searched.
                        // Matching is case-sensitive.
                        if (Comment.educationInfos.get(i).getEducationalName().toString().indexOf(etSearch.getText().toString()) >= 0) {
                            educationInfoList.add(Comment.educationInfos.get(i));
                        }
                    }
                    Comment.educationInfoLists = educationInfoList;
                    EducationAdapter educationAdapter = new EducationAdapter(getActivity(), Comment.educationInfoLists);
                    lvChoose.setAdapter(educationAdapter);
                }
            }
        });
        // position refers to the adapter set last, which was built from Comment.sexInfoListsInfos
        // or Comment.educationInfoLists, so those lists are read at the same index.
        lvChoose.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (key.equals("T_SYS_Gender")) {
                    tvSex.setText(Comment.sexInfoListsInfos.get(position).getGenderName().toString());
                    // sexInfosList is the same object as Comment.sexInfos, so the cached genders
                    // are emptied too; the next tap on the sex row fetches them again.
                    Comment.sexInfoListsInfos.clear();
                    sexInfosList.clear();
                    mdAlertDialog.dismiss();
                } else if (key.equals("T_SYS_Educational")) {
                    tvEducation.setText(Comment.educationInfoLists.get(position).getEducationalName().toString());
                    mEducationName = Comment.educationInfoLists.get(position).getEducationalName().toString();
                    // The int ID is kept as text, e.g. 3 becomes "3", alongside the name; the sex
                    // choice keeps only the displayed name.
                    mEducationId = String.valueOf(Comment.educationInfoLists.get(position).getEducationalID());
                    Comment.educationInfoLists.clear();
                    mdAlertDialog.dismiss();
                }
            }
        });
    }
}
