/*
 * Shows a list of order-detail lines: the caller supplies them as a Serializable argument, and
 * findViewById hands them to an OrderDetailAdapter on the list view.
 */
package com.tortenia.iboss.activity.auditing;

import android.widget.ListView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseFragment;

import java.util.List;

public class OrderDetailFragment extends IBossBaseFragment {

    private List<OrderDetailBean> list;
    private ListView listView;

    @Override
    protected void setTitleBar() {

    }

    @Override
    protected int initContentView() {
        return R.layout.fragment_order_detail;
    }

    @Override
    protected void findViewById() {
        // The list is looked up in the activity's view tree, not through the fragment's own root
        // view.
        listView = (ListView) getActivity().findViewById(R.id.listview);
        // The arguments must be set, or this throws. A missing key yields null, which the adapter
        // shows as an empty list.
        list = (List<OrderDetailBean>) this.getArguments().getSerializable("orderdetaillist");
        OrderDetailAdapter adapter = new OrderDetailAdapter(list, getActivity());
        listView.setDividerHeight(0);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setOnClick() {

    }
}
