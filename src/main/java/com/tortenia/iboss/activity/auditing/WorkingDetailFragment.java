/*
 * Shows the WorkingDetailBean list passed in its arguments under "workingDetailList" in a ListView
 * backed by WorkingDetailAdapter.
 */
package com.tortenia.iboss.activity.auditing;

import android.widget.ListView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseFragment;

import java.util.List;

public class WorkingDetailFragment extends IBossBaseFragment {
    private ListView listView;
    private List<WorkingDetailBean> list;

    @Override
    protected int initContentView() {
        return R.layout.fragment_working_detail;
    }

    @Override
    protected void findViewById() {
        // The ListView is looked up in the hosting activity's views, so the activity's layout must
        // contain working_listview by the time this runs.
        listView = (ListView) getActivity().findViewById(R.id.working_listview);
        list = (List<WorkingDetailBean>) getArguments().getSerializable("workingDetailList");
        WorkingDetailAdapter adapter = new WorkingDetailAdapter(list, getActivity());

        // A divider height of zero removes the lines between rows.
        listView.setDividerHeight(0);
        listView.setAdapter(adapter);
    }

    @Override
    protected void setTitleBar() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setOnClick() {

    }

}
