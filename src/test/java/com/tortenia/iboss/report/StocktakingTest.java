/*
 * Tests the stocktaking screens against a stub server that each test starts logged in as admin and
 * stops afterwards. One test lists stocktakings, filters them by code, opens one, and then finds
 * nothing for an unknown code. Another looks goods up by typed code, relays the chosen goods back,
 * and saves a count only once the person and the shortage reason are set. It then checks the
 * stored row and the list of that goods' stocktakings. The last test passes a scanned code into
 * the goods lookup. The pick helper chooses from the latest selection dialog.
 */
package com.tortenia.iboss.report;

import static com.tortenia.iboss.testing.TestLogin.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.photo.CaptureActivity;
import com.tortenia.iboss.activity.report.StockingCheckedDataListActivity;
import com.tortenia.iboss.activity.report.StockingCheckedDetailActivity;
import com.tortenia.iboss.activity.report.StockingCheckedSearchActivity;
import com.tortenia.iboss.activity.report.StockingChecksActivity;
import com.tortenia.iboss.activity.report.StockingChecksListActivity;
import com.tortenia.iboss.testing.TestLogin;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import stubserver.StubServer;

/** 库存盘点: find stocktakings, open one, take stock of a goods and save it; the count then shows. */
@RunWith(RobolectricTestRunner.class)
public class StocktakingTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestLogin.startAndLogin("admin", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void pick(int index) throws Exception {
        // The dialog and its list can appear after a response arrives, so the helper waits for
        // both before it taps the item at the index.
        TestLogin.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.select_list) != null);
        ListView list = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.select_list);
        shadowOf(list).performItemClick(index);
    }

    @Test
    public void findsStocktakingsAndOpensOne() throws Exception {
        StockingCheckedSearchActivity search = Robolectric.buildActivity(StockingCheckedSearchActivity.class).setup().get();
        ListView list = search.findViewById(R.id.lv_stock);
        // The wait ends at the first row and the count is checked on its own, so a wrong count
        // fails at once instead of timing out.
        TestLogin.waitFor(() -> list.getAdapter() != null && rows(list) > 0);
        assertEquals(3, rows(list));

        search.findViewById(R.id.ll_search).performClick();
        // Runs the main looper for one second of clock time, so the work posted by the search tap
        // is done before the code field is used.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        EditText onlyCode = search.findViewById(R.id.et_onlycode);
        onlyCode.setText("BD-SM-001");
        search.findViewById(R.id.btn_sure).performClick();
        TestLogin.waitFor(() -> rows(list) == 1);
        // The item tap starts the detail screen, whose intent is checked and then used to build
        // it.
        shadowOf(list).performItemClick(1);
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(StockingCheckedDetailActivity.class.getName(), next.getComponent().getClassName());

        StockingCheckedDetailActivity detail = Robolectric.buildActivity(StockingCheckedDetailActivity.class, next).setup().get();
        TextView checkNo = detail.findViewById(R.id.checkno);
        TestLogin.waitFor(() -> checkNo.getText().length() > 0);
        assertEquals("PD0002", checkNo.getText().toString());
        assertEquals("丢失", ((TextView) detail.findViewById(R.id.reason)).getText().toString());
        assertEquals("刘洋", ((TextView) detail.findViewById(R.id.personName)).getText().toString());

        // The search screen is still open, so its code field is filled again for a second query,
        // which finds nothing and shows ll_no_data.
        onlyCode.setText("NO-SUCH-CODE");
        search.findViewById(R.id.btn_sure).performClick();
        TestLogin.waitFor(() -> search.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);
    }

    @Test
    public void takesStockAndSavesIt() throws Exception {
        StockingCheckedSearchActivity search = Robolectric.buildActivity(StockingCheckedSearchActivity.class).setup().get();
        search.findViewById(R.id.layout_right).performClick();
        Intent take = shadowOf(search).getNextStartedActivity();
        ActivityController<StockingChecksActivity> controller = Robolectric.buildActivity(StockingChecksActivity.class, take).setup();
        StockingChecksActivity checks = controller.get();

        AutoCompleteTextView code = checks.findViewById(R.id.scanCode);
        code.setText("BD-SM-001");
        // The GO action looks the code up and starts the goods list for a result instead of
        // filling the form.
        code.onEditorAction(EditorInfo.IME_ACTION_GO);
        Intent choose = shadowOf(checks).getNextStartedActivityForResult().intent;
        assertEquals(StockingChecksListActivity.class.getName(), choose.getComponent().getClassName());
        StockingChecksListActivity goods = Robolectric.buildActivity(StockingChecksListActivity.class, choose).setup().get();
        ListView goodsList = goods.findViewById(R.id.listview_stock_check);
        TestLogin.waitFor(() -> goodsList.getAdapter() != null && goodsList.getAdapter().getCount() == 1);
        shadowOf(goodsList).performItemClick(0);
        // Tapping the single goods sets the list's result, which is handed back with RESULT_OK.
        // The stock quantity then shows with six decimals.
        shadowOf(checks).receiveResult(choose, Activity.RESULT_OK, shadowOf(goods).getResultIntent());
        assertEquals("8.000000", ((TextView) checks.findViewById(R.id.inventoryQuantity)).getText().toString());

        ((EditText) checks.findViewById(R.id.stockCheckQuantity)).setText("7");
        checks.findViewById(R.id.btn_save).performClick();
        // Saving with a count but no responsible person is refused with a toast before any
        // request.
        assertEquals("请选择责任人", ShadowToast.getTextOfLatestToast());
        checks.findViewById(R.id.personName).performClick();
        // The person at index 5 is 刘洋, stored as ResponsiblePerson 6.
        pick(5);
        assertEquals("刘洋", ((TextView) checks.findViewById(R.id.personName)).getText().toString());
        checks.findViewById(R.id.btn_save).performClick();
        // counted fewer than the stock holds: the shortage needs its reason
        assertEquals("请选择盘亏原因", ShadowToast.getTextOfLatestToast());
        checks.findViewById(R.id.reason).performClick();
        // The reason at index 0 is stored as ShortageReason "1".
        pick(0);
        checks.findViewById(R.id.btn_save).performClick();
        // String.valueOf turns a missing toast into "null", so the check waits instead of failing
        // on null. After a successful save the stock field is cleared.
        TestLogin.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("保存成功"));
        assertEquals("", ((TextView) checks.findViewById(R.id.inventoryQuantity)).getText().toString());

        List<JSONObject> saved = server.data.rows("StockChecks");
        // The last row of StockChecks is the one just saved.
        JSONObject last = saved.get(saved.size() - 1);
        assertEquals(4, last.getInt("InventoryID"));
        assertEquals(7.0, last.getDouble("CheckQuantity"), 0);
        assertEquals(6, last.getInt("ResponsiblePerson"));
        assertEquals("1", last.getString("ShortageReason"));

        // the new stocktaking shows among those of its goods
        Intent byCode = new Intent(checks, StockingCheckedDataListActivity.class).putExtra("OnlyCode", "BD-SM-001");
        StockingCheckedDataListActivity found = Robolectric.buildActivity(StockingCheckedDataListActivity.class, byCode).setup().get();
        ListView foundList = found.findViewById(R.id.listview_stock_check);
        // The goods now has two stocktakings, and the new one is the first data row, so it carries
        // the saved CheckNo.
        TestLogin.waitFor(() -> foundList.getAdapter() != null && rows(foundList) == 2);
        View first = foundList.getAdapter().getView(foundList.getHeaderViewsCount(), null, foundList);
        assertNotNull(first);
        assertEquals(last.getString("CheckNo"), ((TextView) first.findViewById(R.id.checkno)).getText().toString());
    }

    @Test
    public void scannedCodeLooksTheGoodsUp() throws Exception {
        StockingChecksActivity checks = Robolectric.buildActivity(StockingChecksActivity.class).setup().get();
        checks.findViewById(R.id.ll_stock_checks_scan).performClick();
        Intent scan = shadowOf(checks).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // Stands in for the scanner's answer: a RESULT_OK intent whose SCAN_RESULT holds the code.
        shadowOf(checks).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "SF-BY-001"));
        Intent choose = shadowOf(checks).getNextStartedActivityForResult().intent;
        // The scanned code is passed on unchanged as OnlyCode to the goods list.
        assertEquals("SF-BY-001", choose.getStringExtra("OnlyCode"));
        // one goods in two warehouses
        StockingChecksListActivity goods = Robolectric.buildActivity(StockingChecksListActivity.class, choose).setup().get();
        ListView goodsList = goods.findViewById(R.id.listview_stock_check);
        TestLogin.waitFor(() -> goodsList.getAdapter() != null && goodsList.getAdapter().getCount() == 2);
    }
}
