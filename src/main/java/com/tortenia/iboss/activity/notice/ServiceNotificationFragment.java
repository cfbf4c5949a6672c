/*
 * Lists service notices kept in a local SQLite table and adds new ones that arrive as custom push
 * messages. findViewById creates the table if needed, binds list to the adapter and loads every
 * stored row. setOnClick then registers a receiver that appends each valid message to that same
 * list and inserts it into the table. onDestroyView unregisters the receiver. The receiver uses
 * list, adapter and the database helper, so findViewById must run before any message is handled.
 */
package com.tortenia.iboss.activity.notice;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.widget.ListView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseFragment;
import com.tortenia.iboss.adapter.ServiceNoticeAdapter;
import com.tortenia.iboss.model.ServiceNoticeBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务通知
 */
public class ServiceNotificationFragment extends IBossBaseFragment {
    private ListView listView;
    private ServiceNoticeAdapter adapter;
    private ArrayList<ServiceNoticeBean> list;
    public DataBaseOpenHelper dataBaseOpenHelper;
    private JpushReceiver jpushReceiver;

    @Override
    protected int initContentView() {
        return R.layout.service_notification_fragment;
    }

    @Override
    protected void findViewById() {
        List<String> sqllist = new ArrayList<String>();
        // id autoincrements, so inserts from the receiver need not supply it; the receiver stores
        // 1 in isFirst for each pushed notice.
        String sqlString = "create table if not exists servicenotice("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "title VARCHAR,"
                + "content VARCHAR,"
                + "time VARCHAR,"
                + "isFirst INTEGER)";
        sqllist.add(sqlString);
        // The helper gets the database name, version 1 and the creation statements; because the
        // table uses "if not exists", running this again keeps the stored rows.
        dataBaseOpenHelper = DataBaseOpenHelper
                .getInstance(getActivity(), "servicebd", 1, sqllist);

        list = new ArrayList<ServiceNoticeBean>();

        listView = (ListView) findView(R.id.listview);
        adapter = new ServiceNoticeAdapter(getActivity());
        adapter.setData(list);
        listView.setAdapter(adapter);
        // No selection or ordering is given, so every stored notice is read in whatever order the
        // database returns.
        Cursor cursor = dataBaseOpenHelper.query("servicenotice",
                new String[]{"id", "title", "content", "time", "isFirst"},
                null, null, null, null, null);
        int resultCounts = cursor.getCount();
        // An empty table, or a cursor that cannot move to its first row, leaves the list empty and
        // skips notifyDataSetChanged.
        if (resultCounts == 0 || !cursor.moveToFirst()) {
            cursor.close();
            return;
        }
        // The loop count comes from getCount, and moveToNext runs at the end of each pass, so each
        // row is read exactly once.
        for (int i = 0; i < resultCounts; i++) {
            ServiceNoticeBean bean = new ServiceNoticeBean();
            bean.setId(cursor.getInt(cursor.getColumnIndex("id")));
            bean.setTitle(cursor
                    .getString(cursor.getColumnIndex("title")));
            bean.setTime(cursor
                    .getString(cursor.getColumnIndex("time")));
            bean.setContent(cursor
                    .getString(cursor.getColumnIndex("content")));
            bean.setIsFirst(cursor.getInt(cursor.getColumnIndex("isFirst")));
            list.add(bean);
            cursor.moveToNext();
        }
        cursor.close();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setOnClick() {
        // 推送来的自定义消息存为服务通知
        jpushReceiver = new JpushReceiver();
        // Only message-received broadcasts that carry this app's package name as a category reach
        // the receiver.
        IntentFilter filter = new IntentFilter("cn.jpush.android.intent.MESSAGE_RECEIVED");
        filter.addCategory(getActivity().getPackageName());
        // On API 33 and later the receiver is registered with RECEIVER_NOT_EXPORTED; older
        // versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= 33) {
            getActivity().registerReceiver(jpushReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(jpushReceiver, filter);
        }
    }

    @Override
    public void onDestroyView() {
        // Undoes the registration made in setOnClick, so the receiver no longer touches list or
        // the adapter once the view is gone.
        getActivity().unregisterReceiver(jpushReceiver);
        super.onDestroyView();
    }

    @Override
    protected void setTitleBar() {

    }

    /**
     * Handles the custom-message broadcast by turning its extras JSON into a notice shown at the
     * end of the list and persisted in the table; any exception is caught and ignored.
     */
    class JpushReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                Bundle bundle = intent.getExtras();
                if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                    bundle.getString("cn.jpush.android.REGISTRATION_ID");

                } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent
                        .getAction())) {
                    bundle.getString("cn.jpush.android.MESSAGE");
                    final String extras = bundle
                            .getString("cn.jpush.android.EXTRA");

                    // Extras must be non-empty and parse as a JSON object with at least one key;
                    // otherwise nothing is shown or stored, and a parse error is swallowed.
                    if (!ExampleUtil.isEmpty(extras)) {
                        try {
                            JSONObject extraJson = new JSONObject(extras);
                            if (extraJson.length() > 0) {
                                ServiceNoticeBean bean = new ServiceNoticeBean();
                                bean.setTitle("");
                                // The raw extras JSON text becomes the content; the title is empty
                                // and the time is never set here.
                                bean.setContent(extras);
                                bean.setIsFirst(1);
                                // The in-memory list and adapter are updated first, and then the
                                // same values are inserted, with the table assigning the id.
                                list.add(bean);
                                adapter.setData(list);
                                adapter.notifyDataSetChanged();

                                // 将数据插入到数据库
                                ContentValues contentValues = new ContentValues();
                                contentValues.put("title", bean.getTitle());
                                contentValues.put("content", bean.getContent());
                                contentValues.put("time", bean.getTime());
                                contentValues.put("isFirst", bean.getIsFirst());
                                dataBaseOpenHelper.insert("servicenotice", contentValues);
                            }
                        } catch (JSONException e) {
                        }
                    }

                } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED"
                        .equals(intent.getAction())) {
                    bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                    intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                }
            } catch (Exception e) {

            }
        }

    }
}
