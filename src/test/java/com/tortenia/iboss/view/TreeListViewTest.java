/*
 * Builds a TreeListView from two root nodes and two children of 001. Only the roots are expected
 * to show at first. Expanding row 0 should reveal its two children, and checking that parent
 * should select it together with its children.
 */
package com.tortenia.iboss.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.tortenia.iboss.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TreeListViewTest {

    @Test
    public void checkingAParentPicksItsChildrenToo() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<NodeResource> list = Arrays.asList(
                new NodeResource("", "001", "总部", "dfs"),
                new NodeResource("001", "001001", "一分部", "dfs"),
                new NodeResource("001", "001002", "二分部", "dfs"),
                new NodeResource("", "002", "外地", "dfs"));
        TreeListView tree = new TreeListView(activity, list);
        FrameLayout parent = new FrameLayout(activity);
        TreeAdapter adapter = (TreeAdapter) tree.getAdapter();
        // The test expects nodes with an empty first argument to be roots, so the collapsed tree
        // shows 2 rows.
        assertEquals(2, adapter.getCount());

        adapter.ExpandOrCollapse(0);
        assertEquals(4, adapter.getCount());

        View row = adapter.getView(0, null, parent);
        row.findViewById(R.id.tree_check).performClick();
        List<Node> picked = tree.get();
        // The three picks are the parent and its two children. Index 2 holding 001002 means the
        // children follow their parent in list order.
        assertEquals(3, picked.size());
        assertEquals("001002", picked.get(2).getCurId());
        assertEquals("二分部", picked.get(2).getTitle());
    }
}
