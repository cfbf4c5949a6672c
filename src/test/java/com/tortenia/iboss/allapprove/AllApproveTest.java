/*
 * Robolectric tests drive the approval summary screen against a stub server that is started and
 * logged in before each test. A business type is chosen through a chooser activity: its started
 * intent is captured, the chooser is built from it, and its result is fed back. An optional bill
 * type, status or bill number can also be set. The search button then queries one fixed month, and
 * tapping a result row yields an intent from which the matching detail activity is built. The
 * helpers share the activity, its decor view and the server, so a test must pick a business type
 * before it searches. Edits to the server's data made before the first search change what the
 * screens load.
 */
package com.tortenia.iboss.allapprove;

import static com.tortenia.iboss.testing.TestLogin.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.allapprove.AllApproveActivity;
import com.tortenia.iboss.activity.allapprove.BusinessFunctionActivity;
import com.tortenia.iboss.activity.allapprove.BussionTypeActivity;
import com.tortenia.iboss.activity.allapprove.CostDetailActivity;
import com.tortenia.iboss.activity.allapprove.InventoryDetailActivity;
import com.tortenia.iboss.activity.allapprove.PurchaseDetaileActivity;
import com.tortenia.iboss.activity.allapprove.SalesOrderDetailActivity;
import com.tortenia.iboss.activity.allapprove.WorkingDetailActivity;
import com.tortenia.iboss.testing.TestLogin;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** 审批汇总表: the audited bills of one business type and bill type, and each kind's detail screen. */
@RunWith(RobolectricTestRunner.class)
public class AllApproveTest {
    /**
     * Stub backend started in setUp and stopped in tearDown; the area-goods tests edit its data
     * tables directly before any search.
     */
    private StubServer server;
    private AllApproveActivity activity;
    /**
     * The window's decor view; the filter fields and buttons are looked up through it rather than
     * through the activity.
     */
    private View drawer;

    @Before
    public void setUp() throws Exception {
        server = TestLogin.startAndLogin("admin", "123456");
        // setup() takes the activity through create, start and resume, so its first load of bill
        // types begins here.
        activity = Robolectric.buildActivity(AllApproveActivity.class).setup().get();
        drawer = activity.getWindow().getDecorView();
        // the bill types load when the screen opens
        TestLogin.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @After
    public void tearDown() {
        // Runs after every test, failed or not, so each test gets a server of its own.
        server.stop();
    }

    /** Picks the business type on BussionTypeActivity, as a user taps it there. */
    private void pickBusinessType(int typeView) {
        drawer.findViewById(R.id.rl_business_type).performClick();
        // Robolectric does not launch the chooser itself, so the intent the screen would have
        // started is taken from its shadow and the chooser is built from that intent.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        BussionTypeActivity types = Robolectric.buildActivity(BussionTypeActivity.class, intent).setup().get();
        types.findViewById(typeView).performClick();
        // Hands the chooser's result code and intent back as the system would on return;
        // receiveResult needs the very intent that was started so the activity can match it to its
        // request.
        shadowOf(activity).receiveResult(intent, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
    }

    /** Searches the bills of December 2026. */
    private void search() {
        ((TextView) drawer.findViewById(R.id.tv_start_date)).setText("2026-12-01");
        ((TextView) drawer.findViewById(R.id.tv_end_date)).setText("2026-12-31");
        // Uses whatever business type, bill type, status and bill number are already set; without
        // a business type the search is refused with a toast, as the first test shows.
        drawer.findViewById(R.id.btn_sure).performClick();
    }

    /**
     * Builds the row's view fresh from the adapter, passes the position as both position and id,
     * and returns the intent the tap started, which is null if the tap started nothing.
     */
    private Intent clickRow(int listId, int position) {
        ListView list = (ListView) activity.findViewById(listId);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void salesBillsOfOneBillTypeAndTheirDetail() throws Exception {
        // no business type yet: refused
        drawer.findViewById(R.id.rl_bill_type).performClick();
        assertEquals("请选择业务类型", ShadowToast.getTextOfLatestToast());
        // The search button is refused with the same toast, so both paths check for a business
        // type first.
        drawer.findViewById(R.id.btn_sure).performClick();
        assertEquals("请选择业务类型", ShadowToast.getTextOfLatestToast());

        pickBusinessType(R.id.tv_sales);
        assertEquals(AllApproveActivity.SALES, text(drawer, R.id.tv_bussion_type));
        drawer.findViewById(R.id.rl_bill_type).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        BusinessFunctionActivity billTypes = Robolectric.buildActivity(BusinessFunctionActivity.class, intent).setup().get();
        ListView billTypeList = (ListView) billTypes.findViewById(R.id.listview);
        // For sales the chooser lists two bill types; tapping the second puts id 12 in its result
        // intent.
        assertEquals(2, billTypeList.getAdapter().getCount());
        billTypeList.performItemClick(billTypeList.getAdapter().getView(1, null, billTypeList), 1, 1);
        assertEquals("12", shadowOf(billTypes).getResultIntent().getStringExtra("id"));
        // Only after the result is received does the main screen show the chosen bill type's name.
        shadowOf(activity).receiveResult(intent, shadowOf(billTypes).getResultCode(), shadowOf(billTypes).getResultIntent());
        assertEquals("销售单", text(drawer, R.id.tv_bill_type));

        search();
        ListView sales = (ListView) activity.findViewById(R.id.sales_listview);
        // header + total row + one bill + footer
        TestLogin.waitFor(() -> sales.getAdapter().getCount() == 4);
        assertEquals("订单销售单审批报表", text(activity.getWindow().getDecorView(), R.id.tv_center));
        // Index 2 is the single bill; index 0 is the header and index 1 the total row.
        View bill = sales.getAdapter().getView(2, null, sales);
        assertEquals("XS20261205002", text(bill, R.id.tv_code));
        assertEquals("陈女士", text(bill, R.id.tv_customer_name));

        // Building the detail activity from the tapped row's intent starts its own load, so its
        // lines adapter stays null until the answer arrives.
        SalesOrderDetailActivity detail = Robolectric.buildActivity(SalesOrderDetailActivity.class, clickRow(R.id.sales_listview, 2)).setup().get();
        ListView lines = (ListView) detail.findViewById(R.id.listview);
        TestLogin.waitFor(() -> lines.getAdapter() != null);
        assertEquals("XS20261205002", text(detail.getWindow().getDecorView(), R.id.tv_code));
        assertEquals(1, lines.getAdapter().getCount());

        // another business type drops the bill type with its field
        pickBusinessType(R.id.tv_inventory);
        search();
        // The same activity is searched again, and the wait is on the inventory list, not the
        // sales list.
        TestLogin.waitFor(() -> ((ListView) activity.findViewById(R.id.inventory_listview)).getAdapter().getCount() == 5);
    }

    /** Lists the purchase bills not passed, the one bill CG20261112002, and opens its lines. */
    private PurchaseDetaileActivity openPurchaseBillNotPassed() throws InterruptedException {
        pickBusinessType(R.id.tv_AuditSummary);
        // The not-passed status is tapped before searching so that the query carries it.
        drawer.findViewById(R.id.tv_adopt_no).performClick();
        search();
        ListView purchases = (ListView) activity.findViewById(R.id.purchase_listview);
        // Three rows come back, with the one bill at index 1.
        TestLogin.waitFor(() -> purchases.getAdapter().getCount() == 3);
        assertEquals("CG20261112002", text(purchases.getAdapter().getView(1, null, purchases), R.id.tv_code));
        return Robolectric.buildActivity(PurchaseDetaileActivity.class, clickRow(R.id.purchase_listview, 1)).setup().get();
    }

    @Test
    public void purchaseBillsNotPassedAndTheirLines() throws Exception {
        PurchaseDetaileActivity detail = openPurchaseBillNotPassed();
        ListView purchases = (ListView) activity.findViewById(R.id.purchase_listview);
        ListView lines = (ListView) detail.findViewById(R.id.listview);
        // Both conditions are needed: the adapter is set only once the lines arrive, and a count
        // of 1 is this bill's single line.
        TestLogin.waitFor(() -> lines.getAdapter() != null && lines.getAdapter().getCount() == 1);

        // a bill number that matches nothing
        ((TextView) drawer.findViewById(R.id.et_code)).setText("CG-NONE");
        search();
        // An empty result shows the framekuchun placeholder and hides the list, instead of showing
        // an empty list.
        TestLogin.waitFor(() -> activity.findViewById(R.id.framekuchun).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, purchases.getVisibility());
    }

    /** Tiles of 0.36 m², 8 to a box: 10.8 m² approved are 30 pieces, 3 boxes and 6 pieces. */
    @Test
    public void purchaseLineOfAreaGoodsSplitIntoWholeBoxesAndPieces() throws Exception {
        // The stub data is edited before any search, so the added line is part of bill P2 when the
        // detail screen loads it.
        JSONArray details = server.data.find("AuditSummary", "InvoiceID", "P2").getJSONArray("Details");
        // The JSON round trip copies the first line, so the puts that follow leave the original
        // untouched; DetailID 2 keeps the copy distinct, and the other fields give the area,
        // pieces per box and approved area the split reads.
        details.put(new JSONObject(details.getJSONObject(0).toString()).put("DetailID", "2").put("OnlyCode", "CZ-600-001")
                .put("CirculateType", "2").put("Package", "8").put("Acreage", "0.36").put("ApprovedQuantity", "10.8"));
        PurchaseDetaileActivity detail = openPurchaseBillNotPassed();
        ListView lines = (ListView) detail.findViewById(R.id.listview);
        TestLogin.waitFor(() -> lines.getAdapter() != null && lines.getAdapter().getCount() == 2);
        View tiles = lines.getAdapter().getView(1, null, lines);
        assertEquals("CZ-600-001", text(tiles, R.id.tv_onlycode));
        // Trace: 10.8 / 0.36 = 30 pieces; 30 / 8 = 3 whole boxes, and 30 − 3 × 8 = 6 pieces left
        // over.
        assertEquals("3", text(tiles, R.id.tv_box));
        assertEquals("6", text(tiles, R.id.tv_piece));
    }

    /** Lists the inventory bills and opens the breakage bill BS20261202001 once its pages are shown. */
    private InventoryDetailActivity openBreakageBill() throws InterruptedException {
        pickBusinessType(R.id.tv_inventory);
        search();
        ListView inventory = (ListView) activity.findViewById(R.id.inventory_listview);
        TestLogin.waitFor(() -> inventory.getAdapter().getCount() == 5);
        // Index 2 of the inventory list is the breakage bill.
        InventoryDetailActivity stock = Robolectric.buildActivity(InventoryDetailActivity.class, clickRow(R.id.inventory_listview, 2)).setup().get();
        ViewPager pager = (ViewPager) stock.findViewById(R.id.vp_nav);
        // Waits for both the pager's adapter and the cost page's list, which exists only once the
        // pages are inflated, so callers can read fees without waiting again.
        TestLogin.waitFor(() -> pager.getAdapter() != null && stock.findViewById(R.id.listview_cost) != null);
        return stock;
    }

    @Test
    public void inventoryWorkingAndCostBillsOpenTheirDetails() throws Exception {
        InventoryDetailActivity stock = openBreakageBill();
        assertEquals("BS20261202001", text(stock.getWindow().getDecorView(), R.id.tv_code));
        ListView fees = (ListView) stock.findViewById(R.id.listview_cost);
        // The fee list has no header row, so its first fee is at index 0.
        assertEquals("运费", text(fees.getAdapter().getView(0, null, fees), R.id.tv_FeeItemName));

        // The same summary activity is reused; each pickBusinessType and search replaces the list
        // it shows.
        pickBusinessType(R.id.tv_working);
        search();
        ListView working = (ListView) activity.findViewById(R.id.working_listview);
        // Visibility is checked along with the count, so the wait ends only once the working list
        // itself is shown with its rows.
        TestLogin.waitFor(() -> working.getVisibility() == View.VISIBLE && working.getAdapter().getCount() == 5);
        WorkingDetailActivity work = Robolectric.buildActivity(WorkingDetailActivity.class, clickRow(R.id.working_listview, 2)).setup().get();
        assertEquals("精工木作", text(work.getWindow().getDecorView(), R.id.tv_CompanyName));

        pickBusinessType(R.id.tv_cost);
        search();
        ListView costs = (ListView) activity.findViewById(R.id.cost_listview);
        TestLogin.waitFor(() -> costs.getVisibility() == View.VISIBLE && costs.getAdapter().getCount() == 5);
        // Index 3 of the cost list is the bill whose fee item is checked.
        CostDetailActivity cost = Robolectric.buildActivity(CostDetailActivity.class, clickRow(R.id.cost_listview, 3)).setup().get();
        assertEquals("安装费", text(cost.getWindow().getDecorView(), R.id.tv_FeeItemName));
    }

    /** Tiles of 0.36 m², 8 to a box: 10.8 m² broken are 30 pieces, 3 boxes and 6 pieces. */
    @Test
    public void inventoryLineOfAreaGoodsSplitIntoWholeBoxesAndPieces() throws Exception {
        // Breakage bill I1 gains a second line, which carries BreakageQuantity where the purchase
        // test uses ApprovedQuantity.
        JSONArray details = server.data.find("AuditSummary", "InvoiceID", "I1").getJSONArray("Details");
        details.put(new JSONObject(details.getJSONObject(0).toString()).put("OnlyCode", "CZ-600-001")
                .put("CirculateType", "2").put("Package", "8").put("Acreage", "0.36").put("BreakageQuantity", "10.8"));
        InventoryDetailActivity stock = openBreakageBill();
        ListView lines = (ListView) stock.findViewById(R.id.listview);
        // No wait is needed here: openBreakageBill has already waited until the pages were built.
        assertEquals(2, lines.getAdapter().getCount());
        View tiles = lines.getAdapter().getView(1, null, lines);
        assertEquals("CZ-600-001", text(tiles, R.id.tv_onlycode));
        assertEquals("3", text(tiles, R.id.tv_box));
        assertEquals("6", text(tiles, R.id.tv_piece));
    }
}
