/*
 * Lists the attachments passed in under the "attachmentList" argument, showing each row as the
 * attachment's file name. findViewById reads the list view and the argument, and initData then
 * binds them, so initData needs both fields already set.
 */
package com.tortenia.iboss.activity.auditing;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseFragment;

import java.util.List;

public class AttachmentFragment extends IBossBaseFragment {

    /**
     * 附件控件
     */
    private ListView listView;

    /**
     * 附件数据
     */
    private List<AttachmentBean> list;

    @Override
    protected int initContentView() {
        return R.layout.fragment_attachment;
    }

    @Override
    protected void findViewById() {
        // The list view is looked up in the host activity's view hierarchy rather than in this
        // fragment's own view, so that id must be reachable through getActivity() when this runs.
        listView = (ListView) getActivity().findViewById(R.id.attachment_listview);
        list = (List<AttachmentBean>) getArguments().getSerializable("attachmentList");
    }

    @Override
    protected void setOnClick() {

    }

    @Override
    protected void setTitleBar() {

    }

    @Override
    protected void initData() {
        listView.setAdapter(new ArrayAdapter<AttachmentBean>(getActivity(), android.R.layout.simple_list_item_1, list) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // simple_list_item_1 has a TextView as its root, so the cast holds, and setText
                // replaces the toString text ArrayAdapter would otherwise show.
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setText(getItem(position).getFileName());
                return view;
            }
        });
    }

}
