/*
 * Shows the staff birthday-reminder records that the server returns for the
 * "GetHappyBrithIntermediateStaff" action. Each record is a checkable row, and a slide-in drawer
 * holds three filters: staff code, name and telephone. The field list is the same object the
 * adapter holds, so check flags set by row checkboxes or by the select-all box are seen by both,
 * and the "共N条" counter is recomputed by counting flagged beans. getList appends parsed rows into
 * list, so every refetch first swaps in a new empty list. The read button sends the checked
 * StaffIDs through save, and a successful save reloads the list with the current filters.
 */
package com.tortenia.iboss.activity.setting;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseActivity;
import com.tortenia.iboss.model.IntermediateStaffBean;
import com.tortenia.iboss.net.AsyncHttpResponseHandler;
import com.tortenia.iboss.net.RequestParams;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.ToastUtil;
import com.tortenia.iboss.utils.XListViewNew;
import com.tortenia.iboss.view.GenericDrawerLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BirthDayRemindActivity extends IBossBaseActivity {

    private Button btn_read;
    private ImageView iv_left;
    private TextView tv_center;
    private LinearLayout ll_right;
    private XListViewNew listview;
    private BirthDayRemindAdapter adapter;
    /**
     * Handed to the adapter by reference through setList, and filled by appending in getList.
     * Replace it with a new list before any refetch, or the old rows stay and the new ones are
     * added after them.
     */
    private List<IntermediateStaffBean> list;
    private GenericDrawerLayout mDrawerLayout;
    private TextView btnClose, btnReset, btnSure;
    private EditText edtstaffCode, edtstaffName, edtTelephone;
    private LinearLayout ll_button;
    private TextView checknum;
    /**
     * Sent with every getList request. They stay empty strings until the drawer's confirm button
     * copies the text fields into them.
     */
    private String staffCode = "", staffName = "", Telephone = "";
    private View mDrawerLayoutView;
    private RelativeLayout nodata;
    /**
     * Package-private because the adapter casts its context to this activity and sets this
     * checkbox directly to keep it in step with the rows.
     */
    CheckBox checkboxAll;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_birth_day_remind);
    }

    @Override
    protected void findViewById() {
        // Created before any fetch because getList appends into this list rather than creating its
        // own.
        list = new ArrayList<>();
        checknum = (TextView) findViewById(R.id.checknum);
        checknum.setText("共0条");
        checkboxAll = (CheckBox) findViewById(R.id.btnCheckall);
        btn_read = (Button) findViewById(R.id.btn_read);
        adapter = new BirthDayRemindAdapter(this);
        tv_center = (TextView) findViewById(R.id.tv_center);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        ll_right = (LinearLayout) findViewById(R.id.ll_right);
        listview = (XListViewNew) findViewById(R.id.listview);
        listview.setAdapter(adapter);
        listview.setFooterDividersEnabled(false);
        listview.setHeaderDividersEnabled(false);
        // Pull-to-load is off; the server returns the whole result in one response.
        listview.setPullLoadEnable(false);

        nodata = (RelativeLayout) findViewById(R.id.framekuchun);
        mDrawerLayout = (GenericDrawerLayout) findViewById(R.id.drawerlayout);

        // The drawer content is inflated on its own and given to the drawer in initDrawerLayout,
        // so its buttons and fields must be looked up on this view, not through the activity.
        mDrawerLayoutView = View.inflate(this, R.layout.birthday_drawerlayout,
                null);

        btnClose = (TextView) mDrawerLayoutView
                .findViewById(R.id.btn_close);
        btnSure = (TextView) mDrawerLayoutView.findViewById(R.id.btn_sure);
        btnReset = (TextView) mDrawerLayoutView.findViewById(R.id.btn_reset);
        edtstaffCode = (EditText) mDrawerLayoutView
                .findViewById(R.id.et_staff_code);
        edtstaffName = (EditText) mDrawerLayoutView
                .findViewById(R.id.et_staff_name);
        edtTelephone = (EditText) mDrawerLayoutView
                .findViewById(R.id.et_telephone);

        ll_button = (LinearLayout) findViewById(R.id.ll_button);
        // Runs only after mDrawerLayoutView has been inflated, since it installs that view as the
        // drawer's content.
        initDrawerLayout();
        // Rows passed in the launching intent under "list" are shown without a request. No extras,
        // a missing list or an empty list all fall through to a server fetch.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            getList();
        } else {
            List<IntermediateStaffBean> serializable = (List<IntermediateStaffBean>) bundle.getSerializable("list");

            if (serializable != null && serializable.size() != 0) {
                list = serializable;
                if (list.size() == 0) {
                    nodata.setVisibility(View.VISIBLE);
                    listview.setVisibility(View.GONE);
                } else {
                    nodata.setVisibility(View.GONE);
                    listview.setVisibility(View.VISIBLE);
                }
                // The adapter gets the same list object, so flags it writes are visible to the
                // counting loops here.
                adapter.setList(list);
                adapter.notifyDataSetChanged();
            } else {
                getList();
            }
        }
    }

    @Override
    protected void setOnclick() {
        // Copies the select-all box's new state onto every bean, redraws, then recounts. For
        // example, with 3 rows, checking it shows "共3条" and unchecking it shows "共0条".
        checkboxAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean checkflag = checkboxAll.isChecked();
                int j = 0;
                if (adapter != null) {
                    if (list != null && list.size() > 0) {
                        for (IntermediateStaffBean infoModel : list) {
                            infoModel.setCheck(checkflag);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isCheck()) {
                        j++;
                    }
                }
                checknum.setText("共" + j + "条");
            }
        });
        btn_read.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONArray jsarray = new JSONArray();
                // Builds a JSON array with one object per checked row, such as [{"StaffID":"12"}].
                // StaffID is turned into a string by the + "" concatenation.
                for (int i = 0; i < BirthDayRemindActivity.this.list.size(); i++) {
                    if (BirthDayRemindActivity.this.list.get(i).isCheck()) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("StaffID", BirthDayRemindActivity.this.list.get(i).getStaffID() + "");
                            jsarray.put(jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // With nothing checked, a toast asks for at least one row and no request is made.
                if (jsarray.length() == 0) {
                    ToastUtil.showShortToast(BirthDayRemindActivity.this, "至少选择1条");
                } else {
                    save(jsarray.toString());
                }


            }
        });
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BirthDayRemindActivity.this.finish();
            }
        });
        // Opening the drawer hides the bottom button bar; the close button toggles the drawer back
        // and shows the bar again.
        ll_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.switchStatus();
                ll_button.setVisibility(View.GONE);
            }
        });
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                mDrawerLayout.switchStatus();
                ll_button.setVisibility(View.VISIBLE);
            }
        });
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("NewApi")
            @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
            public void onClick(View v) {
                edtstaffCode.setText("");
                edtstaffName.setText("");
                edtTelephone.setText("");
            }
        });

        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts from a fresh list so the appending in getList does not add the filtered
                // rows after the old ones. The list stays empty until the asynchronous response
                // arrives.
                list = new ArrayList<>();
                staffCode = edtstaffCode.getText().toString();
                staffName = edtstaffName.getText().toString();
                Telephone = edtTelephone.getText().toString();
                getList();
                mDrawerLayout.switchStatus();
                ll_button.setVisibility(View.VISIBLE);
            }
        });
        // The adapter calls this from a row checkbox click. By then the checkbox's change listener
        // has already stored the new flag on the bean, because a CompoundButton toggles its state
        // before it runs its click listener. That is why the count here is current.
        adapter.setOnClickListener(new BirthDayRemindAdapter.onClickListener() {
            @Override
            public void goCheck(int position) {
                int j = 0;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isCheck()) {
                        j++;
                    }
                }
                checknum.setText("共" + j + "条");
            }
        });
        // 点击事件
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


            }

        });
    }

    @Override
    protected void setTitleBar() {
        tv_center.setVisibility(View.VISIBLE);
        tv_center.setText("生日提醒");
        iv_left.setVisibility(View.VISIBLE);
    }

    /**
     * Shows a progress dialog and posts the session credentials plus the three filters. Status 0
     * appends the rows of Result.Table to list and shows them. Status -4, -3, -2 or -990 opens the
     * re-login dialog. Any other status shows the server's Message as a toast.
     */
    public void getList() {
        ProcessDialogUtils.showProcessDialog(this);
        RequestParams params = new RequestParams();
        params.put("Action", "GetHappyBrithIntermediateStaff");
        params.put("AccountCode", this.mAccountCode);
        params.put("UserCode", this.mUserCode);
        params.put("UserPassword", this.mPassword);
        params.put("SessionKey", this.mSessionKey);
        params.put("StaffCode", staffCode);
        params.put("StaffName", staffName);
        params.put("Telephone", Telephone);
        // The endpoint is built from the base activity's server IP and port; save uses the same
        // one.
        client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx",
                this.mServerAddressIp, this.mServerAddressPort), params,
                new AsyncHttpResponseHandler(this) {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        super.onSuccess(statusCode, content);
                        try {
                            JSONObject result = new JSONObject(content);
                            if (result.getInt("Status") == 0) {
                                JSONArray array = result.getJSONObject("Result")
                                        .getJSONArray("Table");

                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject jb = array.getJSONObject(i);
                                    IntermediateStaffBean bean = new IntermediateStaffBean();
                                    // optInt and optString give 0 or an empty string for missing
                                    // keys instead of throwing, so a row with absent fields still
                                    // becomes a bean.
                                    bean.setStaffID(jb.optInt("StaffID"));
                                    bean.setStaffName(jb.optString("StaffName"));
                                    bean.setStaffCode(jb.optString("StaffCode"));
                                    bean.setYelephone(jb.optString("Telephone"));
                                    bean.setGender(jb.optString("Gender"));
                                    bean.setiDCardNo(jb.optString("IDCardNo"));
                                    bean.setBirthday(jb.optString("Birthday"));
                                    bean.setOrganizationName(jb
                                            .optString("OrganizationName"));
                                    bean.setSalesmanName(jb
                                            .optString("SalesmanName"));
                                    bean.setCustomerID(jb
                                            .optInt("CustomerID"));
                                    bean.setCustomerName(jb
                                            .optString("CustomerName"));
                                    // Appends to whatever list holds now; callers reset it before
                                    // calling.
                                    list.add(bean);
                                }
                                // An empty Table swaps the list for the no-data view.
                                if (list.size() == 0) {
                                    nodata.setVisibility(View.VISIBLE);
                                    listview.setVisibility(View.GONE);
                                } else {
                                    nodata.setVisibility(View.GONE);
                                    listview.setVisibility(View.VISIBLE);
                                }
                                adapter.setList(list);
                                adapter.notifyDataSetChanged();
                            } else if (result.getInt("Status") == -4
                                    || result.getInt("Status") == -3
                                    || result.getInt("Status") == -2
                                    || result.getInt("Status") == -990) {
                                AlertAnimateUtil.showReLoginDialog(
                                        BirthDayRemindActivity.this, "异常登录",
                                        result.getString("Message"));
                            } else {
                                ToastUtil
                                        .showShortToast(
                                                BirthDayRemindActivity.this,
                                                result.getString("Message"));
                            }
                        } catch (JSONException e) {
                            // Rows parsed before the failing one have already been appended, so
                            // they are still shown alongside the parse-error toast.
                            e.printStackTrace();
                            ToastUtil.showShortToast(
                                    BirthDayRemindActivity.this, "数据解析异常");
                            nodata.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
                            listview.setVisibility(list.size() == 0 ? View.GONE : View.VISIBLE);
                            adapter.setList(list);
                            adapter.notifyDataSetChanged();
                        }
                        // Reached after any status branch and after the JSON error handling, so
                        // the dialog shown at the start is closed in each of those cases.
                        ProcessDialogUtils.closeProgressDilog();
                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        // A non-empty failure body from the server is shown as it is; otherwise a
                        // generic network-error toast appears.
                        if (content != null && content.length() > 0)
                            ToastUtil.showShortToast(
                                    BirthDayRemindActivity.this, content);
                        else
                            ToastUtil.showShortToast(
                                    BirthDayRemindActivity.this, "网络异常");
                        ProcessDialogUtils.closeProgressDilog();
                    }
                });
    }

    /**
     * Posts the JSON array string built by the read button under "ReadIntermediateStaff". On
     * Status 0 it clears the rows, refetches with the current filters, resets the counter and
     * shows the server's Message. Re-login and error statuses are handled as in getList.
     */
    public void save(String staffids) {
        ProcessDialogUtils.showProcessDialog(this);
        RequestParams params = new RequestParams();
        params.put("Action", "ReadHappyBirthIntermediateStaff");
        params.put("AccountCode", this.mAccountCode);
        params.put("UserCode", this.mUserCode);
        params.put("UserPassword", this.mPassword);
        params.put("SessionKey", this.mSessionKey);
        params.put("ReadIntermediateStaff", staffids);
        client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx",
                this.mServerAddressIp, this.mServerAddressPort), params,
                new AsyncHttpResponseHandler(this) {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        super.onSuccess(statusCode, content);
                        try {
                            JSONObject result = new JSONObject(content);
                            if (result.getInt("Status") == 0) {
                                // Replaced before getList because getList appends. Without this,
                                // the reloaded rows would follow the rows just sent.
                                list = new ArrayList<IntermediateStaffBean>();
                                getList();
                                checknum.setText("共0条");
                                ToastUtil.showShortToast(
                                        BirthDayRemindActivity.this,
                                        result.getString("Message"));
                            } else if (result.getInt("Status") == -4
                                    || result.getInt("Status") == -3
                                    || result.getInt("Status") == -2
                                    || result.getInt("Status") == -990) {
                                AlertAnimateUtil.showReLoginDialog(
                                        BirthDayRemindActivity.this, "异常登录",
                                        result.getString("Message"));
                            } else {
                                ToastUtil
                                        .showShortToast(
                                                BirthDayRemindActivity.this,
                                                result.getString("Message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtil.showShortToast(
                                    BirthDayRemindActivity.this, "数据解析异常");
                        }
                        ProcessDialogUtils.closeProgressDilog();
                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        if (content != null && content.length() > 0)
                            ToastUtil.showShortToast(
                                    BirthDayRemindActivity.this, content);
                        else
                            ToastUtil.showShortToast(
                                    BirthDayRemindActivity.this, "网络异常");
                        ProcessDialogUtils.closeProgressDilog();
                    }

                });
    }

    /**
     * Installs the inflated filter view as the drawer content and sets its touch sizes, converted
     * from dp, for the opened and closed states. It also turns gesture opening off and sets a 50dp
     * empty size. The callback hides the bottom button bar when opening ends and shows it when
     * closing ends.
     */
    private void initDrawerLayout() {
        mDrawerLayout.setContentLayout(mDrawerLayoutView);
        mDrawerLayout.setTouchSizeOfOpened(dip2px(BirthDayRemindActivity.this,
                500));
        mDrawerLayout.setTouchSizeOfClosed(dip2px(BirthDayRemindActivity.this,
                0));
        mDrawerLayout.setOpaqueWhenTranslating(true);
        mDrawerLayout.setOpennable(false);
        float density = getResources().getDisplayMetrics().density;
        // Uses the same rounding as dip2px. For example, 50dp at density 1.5 gives (int)(75 + 0.5)
        // = 75 px, and at density 2.0 it gives 100 px.
        int emptySizeP = (int) (50f * density + 0.5f);
        mDrawerLayout.setDrawerEmptySize(emptySizeP);
        mDrawerLayout.setDrawerCallback(new GenericDrawerLayout.DrawerCallback() {
            @Override
            public void onTranslating(int gravity, float translation,
                                      float fraction) {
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
                ll_button.setVisibility(View.GONE);
            }

            @Override
            public void onEndClose() {
                // Turns opening off again after each close, so the drawer is opened only through
                // switchStatus from the title bar button.
                mDrawerLayout.setOpennable(false);
                ll_button.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Multiplies by the screen density and adds 0.5 before truncating, which rounds non-negative
     * values to the nearest pixel. For example, 500dp at density 3.0 gives 1500 px, and 0dp gives
     * 0.
     */
    private int dip2px(Context context, float dipValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * density + 0.5f);
    }
}
