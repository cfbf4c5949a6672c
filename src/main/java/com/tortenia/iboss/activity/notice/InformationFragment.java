package com.tortenia.iboss.activity.notice;

import android.content.ContentValues;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseFragment;
import com.tortenia.iboss.adapter.InformationAdapter;
import com.tortenia.iboss.model.InformationBean;
import com.tortenia.iboss.net.AsyncHttpResponseHandler;
import com.tortenia.iboss.net.RequestParams;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.SharedPreferencesUtil;
import com.tortenia.iboss.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @类名:InformationFragment
 * @功能:日程公告
 */
public class InformationFragment extends IBossBaseFragment {
    private ListView listView;
    private InformationAdapter adapter;
    private ArrayList<InformationBean> mList;
    public DataBaseOpenHelper dataBaseOpenHelper;
    private NoticeActivity activity;
    private boolean hasUnread = false;

    @Override
    protected int initContentView() {
        return R.layout.informmation_fragment;
    }

    @Override
    protected void findViewById() {
        List<String> sqllist = new ArrayList<>();
        sqllist.add("create table if not exists information(id INTEGER PRIMARY KEY AUTOINCREMENT,NoticeID INTEGER," + "CreateTime VARCHAR,Title VARCHAR,Content VARCHAR,NoticeType VARCHAR," + "NoticeTypeName VARCHAR,Remarks VARCHAR,isFirst INTEGER)");
        dataBaseOpenHelper = DataBaseOpenHelper.getInstance(getActivity(), "db", 1, sqllist);

        activity = (NoticeActivity) getActivity();
        mList = new ArrayList<>();
        listView = (ListView) getActivity().findViewById(R.id.listview);
        listView.setDividerHeight(0);
        adapter = new InformationAdapter(getActivity());
        LoadInformation();
    }

    @Override
    protected void setTitleBar() {
    }

    @Override
    protected void setOnClick() {

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mList.get(position).getIsFirst() == 1) {
                    mList.get(position).setIsFirst(0);
                    adapter.notifyDataSetChanged();
                    ContentValues values = new ContentValues();
                    values.put("NoticeID", mList.get(position).getNoticeID());
                    values.put("CreateTime", mList.get(position).getCreateTime());
                    values.put("Title", mList.get(position).getTitle());
                    values.put("Content", mList.get(position).getContent());
                    values.put("NoticeType", mList.get(position).getNoticeType());
                    values.put("NoticeTypeName", mList.get(position).getNoticeTypeName());
                    values.put("Remarks", mList.get(position).getRemarks());
                    values.put("isFirst", mList.get(position).getIsFirst());
                    dataBaseOpenHelper.update("information", values, "id=" + mList.get(position).getId(), new String[0]);
                }
                // recompute whether any notice is still unread
                hasUnread = false;
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).getIsFirst() == 1) {
                        hasUnread = true;
                    }
                }

                if (hasUnread) {
                    activity.imageView_information.setVisibility(View.VISIBLE);
                } else {
                    activity.imageView_information.setVisibility(View.GONE);
                }
            }
        });


    }

    @Override
    protected void initData() {
    }

    public void LoadInformation() {
        ProcessDialogUtils.showProcessDialog(getActivity());
        RequestParams params = new RequestParams();
        params.put("Action", "GetDisplayNoticeAndroid");
        params.put("AccountCode", mAccountCode);
        params.put("UserCode", mUserCode);
        params.put("UserPassword", mPassword);
        params.put("SessionKey", mSessionKey);
        params.put("NoticeID", String.valueOf(SharedPreferencesUtil.getData(getActivity(), "NoticeID", 0)));
        client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort), params, new AsyncHttpResponseHandler(getActivity()) {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    if (jsonObject.getInt("Status") == 0) {
                        JSONObject result = jsonObject.getJSONObject("Result");
                        JSONArray array = result.getJSONArray("Table");
                        JSONObject jb;
                        ArrayList<InformationBean> list = new ArrayList<>();

                        for (int i = 0; i < array.length(); i++) {
                            jb = array.getJSONObject(i);
                            InformationBean bean = new InformationBean();
                            bean.setNoticeID(jb.optInt("NoticeID"));
                            bean.setCreateTime(jb.optString("CreateTime"));
                            bean.setTitle(jb.optString("Title"));
                            bean.setContent(jb.optString("Content"));
                            bean.setNoticeType(jb.optString("NoticeType"));
                            bean.setNoticeTypeName(jb.optString("NoticeTypeName"));
                            bean.setRemarks(jb.optString("Remarks"));
                            bean.setIsFirst(1);
                            list.add(bean);
                        }
                        if (list.size() > 0) {
                            SharedPreferencesUtil.saveData(getActivity(), "NoticeID", list.get(0).getNoticeID());
                            ContentValues values = new ContentValues();
                            for (int j = 0; j < list.size(); j++) {
                                values.put("NoticeID", list.get(j).getNoticeID());
                                values.put("CreateTime", list.get(j).getCreateTime());
                                values.put("Title", list.get(j).getTitle());
                                values.put("Content", list.get(j).getContent());
                                values.put("NoticeType", list.get(j).getNoticeType());
                                values.put("NoticeTypeName", list.get(j).getNoticeTypeName());
                                values.put("Remarks", list.get(j).getRemarks());
                                values.put("isFirst", list.get(j).getIsFirst());
                                dataBaseOpenHelper.insert("information", values);
                            }
                        }
                        Cursor cursor = dataBaseOpenHelper.query("information", new String[]{"id", "NoticeID", "CreateTime", "Title", "Content", "NoticeType", "NoticeTypeName", "Remarks", "isFirst"}, null, null, null, null, null);
                        int resultCounts = cursor.getCount();
                        if (resultCounts == 0 || !cursor.moveToFirst()) {
                            cursor.close();
                            ProcessDialogUtils.closeProgressDilog();
                            return;
                        }
                        for (int j = 0; j < resultCounts; j++) {
                            InformationBean bean = new InformationBean();
                            bean.setId(cursor.getInt(cursor.getColumnIndex("id")));
                            bean.setNoticeID(cursor.getInt(cursor.getColumnIndex("NoticeID")));
                            bean.setTitle(cursor.getString(cursor.getColumnIndex("Title")));
                            bean.setCreateTime(cursor.getString(cursor.getColumnIndex("CreateTime")));
                            bean.setContent(cursor.getString(cursor.getColumnIndex("Content")));
                            bean.setNoticeType(cursor.getString(cursor.getColumnIndex("NoticeType")));
                            bean.setNoticeTypeName(cursor.getString(cursor.getColumnIndex("NoticeTypeName")));
                            bean.setRemarks(cursor.getString(cursor.getColumnIndex("Remarks")));
                            bean.setIsFirst(cursor.getInt(cursor.getColumnIndex("isFirst")));
                            mList.add(bean);
                            cursor.moveToNext();
                        }
                        cursor.close();
                        for (int i = 0; i < mList.size(); i++) {
                            if (mList.get(i).getIsFirst() == 1) {
                                hasUnread = true;
                            }
                        }

                        if (hasUnread) {
                            activity.imageView_information.setVisibility(View.VISIBLE);
                        } else {
                            activity.imageView_information.setVisibility(View.GONE);
                        }

                        listView.setAdapter(adapter);
                        adapter.setData(mList);
                        adapter.notifyDataSetChanged();

                    } else if (jsonObject.getInt("Status") == -4 || jsonObject.getInt("Status") == -3 || jsonObject.getInt("Status") == -2 || jsonObject.getInt("Status") == -990) {
                        AlertAnimateUtil.showReLoginDialog(getActivity(), "异常登录", jsonObject.getString("Message"));
                    } else {
                        ToastUtil.showShortToast(getActivity(), jsonObject.getString("Message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ProcessDialogUtils.closeProgressDilog();
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                if (content != null && content.length() > 0) {
                    ToastUtil.showShortToast(getActivity(), content);
                } else {
                    ToastUtil.showShortToast(getActivity(), "网络异常");
                }
                ProcessDialogUtils.closeProgressDilog();
            }
        });
    }

}
