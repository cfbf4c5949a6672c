/*
 * Tests rules of a new order form that setUp builds fresh after logging into the stub server. It
 * covers deposits and fees entered through PaymentActivity and FeeAmountActivity, and barcode
 * scans from the form and from the goods tab. It also covers the salesman picker dialog: its
 * main-salesman position rule, and its ticked state after the department picker is backed out of.
 * tapRow clicks the row around a field, pick fills and confirms a picker activity and returns its
 * answer, and tick toggles one salesman row.
 */
package com.tortenia.iboss.salesorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.salesorder.FeeAmountActivity;
import com.tortenia.iboss.activity.salesorder.InventoryGoodsSearchListActivity;
import com.tortenia.iboss.activity.salesorder.NewOrderActivity;
import com.tortenia.iboss.activity.salesorder.PaymentActivity;
import com.tortenia.iboss.testing.TestLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The order form's deposits, fees and scanned goods. */
@RunWith(RobolectricTestRunner.class)
public class OrderFormRulesTest {
    /**
     * This server is started with a login in setUp and stopped in tearDown.
     */
    private StubServer server;
    /**
     * Built in setUp after the login, so every test gets a new form connected to the stub server.
     */
    private NewOrderActivity form;

    @Before
    public void setUp() throws Exception {
        server = TestLogin.startAndLogin("admin", "123456");
        form = Robolectric.buildActivity(NewOrderActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Clicks the row that holds the view, as the user taps it. */
    private static void tapRow(View inRow) {
        View view = inRow;
        // Walks up from the given view to the first ancestor that has a click listener; that
        // ancestor is the row the user would tap.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Types a sum into the picker's row and confirms; the form gets the picker's answer. */
    private void pick(Class<? extends Activity> type, int row, String sum) {
        // pick must come right after the tap that opened the picker, since it takes the next
        // started intent and checks its class.
        Intent request = shadowOf(form).getNextStartedActivity();
        assertEquals(type.getName(), request.getComponent().getClassName());
        Activity picker = Robolectric.buildActivity(type, request).setup().get();
        ListView list = picker.findViewById(R.id.select_list);
        ((EditText) list.getAdapter().getView(row, null, list).findViewById(R.id.et_sum)).setText(sum);
        picker.findViewById(R.id.tv_right).performClick();
        shadowOf(form).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void depositsAndFeesAddUp() throws Exception {
        // earnestList loads from the server, so the test waits for its five entries before
        // tapping.
        TestLogin.waitFor(() -> form.orderFragment.earnestList != null && form.orderFragment.earnestList.size() == 5);
        tapRow(form.orderFragment.paymentTxt);
        pick(PaymentActivity.class, 1, "500");
        // The form shows the 500 with four decimals, 500.0000. Row 1 of the payment picker is 刷卡,
        // the first selected entry.
        assertEquals("500.0000", form.orderFragment.paymentTxt.getText().toString());
        assertEquals("刷卡", form.orderFragment.earnestSelectedList.get(0).getSettlementTypeName());

        tapRow(form.orderFragment.feeAmountTxt);
        pick(FeeAmountActivity.class, 0, "80");
        assertEquals("80.0000", form.orderFragment.feeAmountTxt.getText().toString());
        // The form has no goods, so the total amount equals the 80 fee, 80.0000.
        assertEquals("80.0000", form.orderFragment.totalAmountTxt.getText().toString());
    }

    @Test
    public void scannedBarcodeFindsItsGoodsOrSaysItIsUnknown() throws Exception {
        form.findViewById(R.id.ivScan).performClick();
        Intent scan = shadowOf(form).getNextStartedActivity();

        // The scan result is delivered directly as RESULT_OK with SCAN_RESULT. An unknown code
        // gives a toast naming the code.
        shadowOf(form).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "123"));
        TestLogin.waitFor(() -> "没有找到条码为123的商品".equals(ShadowToast.getTextOfLatestToast()));

        form.findViewById(R.id.ivScan).performClick();
        Intent again = shadowOf(form).getNextStartedActivity();
        shadowOf(form).receiveResult(again, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "6900000003"));
        // A known barcode is looked up on the server before the goods search starts, so the test
        // waits for the started intent. The search gets onlyCode BD-SM-001.
        TestLogin.waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        Intent search = shadowOf(form).getNextStartedActivity();
        assertEquals(InventoryGoodsSearchListActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("BD-SM-001", search.getStringExtra("onlyCode"));
    }

    @Test
    public void goodsScannedOnTheGoodsTabAreAddedAsGoodsNotGifts() throws Exception {
        form.goodsDetailFragment.getView().findViewById(R.id.ivScan).performClick();
        Intent scan = shadowOf(form).getNextStartedActivity();
        shadowOf(form).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "6900000003"));
        TestLogin.waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        NewOrderTest.pickFirstGoods(form, shadowOf(form).getNextStartedActivity());
        // The wait ends once the latest dialog is no longer showing; the lists are checked only
        // after that.
        TestLogin.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, form.goodsDetailFragment.orderGoodsDetailList.size());
        assertEquals(0, form.giftDetailFragment.orderGiftDetailList.size());
    }

    /** Ticks or unticks the salesman of that row in the picker. */
    private static void tick(ListView list, int row) {
        // Each call builds the row view again and clicks its checkbox, so calling it twice on the
        // same row unticks that salesman.
        list.getAdapter().getView(row, null, list).findViewById(R.id.salesmanCheck).performClick();
    }

    @Test
    public void salesmenNeedAMainOneOfAnotherPosition() throws Exception {
        // the staff arrive from the server; until then the picker is empty
        TestLogin.waitFor(() -> {
            tapRow(form.orderFragment.salesmanTv);
            ListView shown = ShadowDialog.getLatestDialog().findViewById(R.id.select_list);
            return shown.getAdapter() != null && shown.getAdapter().getCount() == 6;
        });
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView staff = picker.findViewById(R.id.select_list);
        View confirm = picker.findViewById(R.id.tv_right);

        // Confirming with nobody ticked is refused.
        confirm.performClick();
        assertEquals("请选择业务员", ShadowToast.getTextOfLatestToast());
        // 张三 first, so he is the main salesman; 李娜 holds the same position
        tick(staff, 1);
        tick(staff, 2);
        confirm.performClick();
        assertEquals("主业务员和从业务员不能有同样的职务", ShadowToast.getTextOfLatestToast());
        // Row 2 is unticked and row 0 ticked. The text then reads 王伟,张三 and mStaffId is "2".
        tick(staff, 2);
        tick(staff, 0);
        confirm.performClick();
        assertEquals("王伟,张三", form.orderFragment.salesmanTv.getText().toString());
        assertEquals("2", form.orderFragment.mStaffId);
    }

    @Test
    public void backingOutOfTheDepartmentPickerKeepsTheConfirmedSalesman() throws Exception {
        TestLogin.waitFor(() -> {
            tapRow(form.orderFragment.salesmanTv);
            ListView shown = ShadowDialog.getLatestDialog().findViewById(R.id.select_list);
            return shown.getAdapter() != null && shown.getAdapter().getCount() == 6;
        });
        tick(ShadowDialog.getLatestDialog().findViewById(R.id.select_list), 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        assertEquals("张三", form.orderFragment.salesmanTv.getText().toString());

        tapRow(form.orderFragment.businessDeptTv);
        // A back key sent to the department dialog closes it without making a choice.
        ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // the salesman picker opens again with 张三 still ticked
        tapRow(form.orderFragment.salesmanTv);
        ListView staff = ShadowDialog.getLatestDialog().findViewById(R.id.select_list);
        // Row 1 is 张三, the salesman confirmed earlier; his checkbox must still be ticked.
        assertTrue(((CheckBox) staff.getAdapter().getView(1, null, staff).findViewById(R.id.salesmanCheck)).isChecked());
    }
}
