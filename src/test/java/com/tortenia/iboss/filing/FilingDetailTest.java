/*
 * Drives the filing list, detail and change screens against a stub server logged in as admin, then
 * checks both the views and the server's stored data. Each screen is built by Robolectric from the
 * intent the previous screen started, and waits poll until asynchronous answers have filled the
 * views. The second test runs invalidation, a deposit and two deletions one after another on the
 * same list. Each step therefore depends on the row order the step before left behind.
 */
package com.tortenia.iboss.filing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.filling.DepositAmountActivity;
import com.tortenia.iboss.activity.filling.NewFillingActivity;
import com.tortenia.iboss.activity.filling.ReportDetailActivity;
import com.tortenia.iboss.activity.filling.ReportListActivity;
import com.tortenia.iboss.photo.util.Bimp;
import com.tortenia.iboss.testing.TestLogin;
import com.tortenia.iboss.utils.CommonUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stubserver.StubServer;

/** Customer filing: one filing's detail, its change, its value flag, its deposit and its deletion. */
@RunWith(RobolectricTestRunner.class)
public class FilingDetailTest {
    /**
     * Replaced by a new server logged in before each test and stopped after it, so each test
     * starts from the server's starting data.
     */
    private StubServer server;

    @Before
    public void login() throws Exception {
        server = TestLogin.startAndLogin("admin", "123456");
    }

    @After
    public void stopServer() {
        server.stop();
        // The picture selection lists are static and outlive a test; clearing them keeps pictures
        // the change form picked out of the next test.
        Bimp.tempSelectBitmap.clear();
        Bimp.tempAttachmentSelectBitmap.clear();
    }

    /**
     * Reads a view's text by id; a view that is not a TextView fails the cast.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aFilingIsOpenedAndChanged() throws Exception {
        ReportListActivity list = FilingListTest.open("filling");
        // Row 3 holds the filing stored as FilingID 1, whose record is read back below.
        FilingListTest.row(list, 3).findViewById(R.id.ll_content).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(ReportDetailActivity.class.getName(), intent.getComponent().getClassName());
        ReportDetailActivity detail = Robolectric.buildActivity(ReportDetailActivity.class, intent).setup().get();
        // The detail arrives asynchronously, so the customer name is awaited before any other
        // field is read.
        TestLogin.waitFor(() -> "陈先生".equals(text(detail, R.id.CustomerName)));
        assertEquals("13905140001", text(detail, R.id.Telephone));
        assertEquals("意向客户", text(detail, R.id.Status));
        assertEquals("已审核", text(detail, R.id.checkstatus));
        assertEquals("有效", text(detail, R.id.valueflag));
        assertEquals("张三", text(detail, R.id.counterman2));
        assertEquals("水电阶段", text(detail, R.id.progress2));
        assertEquals(1, ((GridView) detail.findViewById(R.id.detailview)).getAdapter().getCount());
        // The stored ScenePaths names the grid's one picture, and the server must also hold an
        // upload under that name.
        String picture = server.data.find("CustomersFilings", "FilingID", 1).getString("ScenePaths");
        assertNotNull(server.data.upload(picture));
        // Its follow-ups open under their heading.
        detail.findViewById(R.id.followinfo).performClick();
        // Follow-ups load only after their heading is clicked, so the adapter is awaited before it
        // is counted.
        TestLogin.waitFor(() -> ((ListView) detail.findViewById(R.id.dlistview)).getAdapter() != null);
        assertEquals(2, ((ListView) detail.findViewById(R.id.dlistview)).getAdapter().getCount());

        // 修改 opens the form filled with the filing.
        detail.findViewById(R.id.tv_right).performClick();
        // The started intent carries the filing, and NewFilingTest.open builds the form from it.
        Intent change = shadowOf(detail).getNextStartedActivity();
        // The form sends the filing's pictures again from the phone's picture cache.
        new File(CommonUtil.getRootFilePath(), "iboss/cache").mkdirs();
        NewFillingActivity form = NewFilingTest.open(server, change);
        TestLogin.waitFor(() -> "陈先生".equals(text(form, R.id.et_customer_name)));
        assertEquals("修改报备", text(form, R.id.tv_center));
        assertEquals("意向客户", text(form, R.id.tv_customer_status));
        assertEquals("张三", text(form, R.id.tv_staff));
        ((TextView) form.findViewById(R.id.et_address)).setText("鼓楼区中山路20号");
        NewFilingTest.save(form, "修改保存成功");
        // The form ends with result code 202 after a successful change.
        assertEquals(202, shadowOf(form).getResultCode());
        assertEquals("鼓楼区中山路20号", server.data.find("CustomersFilings", "FilingID", 1).getString("Address"));
        // Fields left alone keep their stored values through the save: the telephone and the value
        // flag 1.
        assertEquals("13905140001", server.data.find("CustomersFilings", "FilingID", 1).getString("Telephone"));
        assertEquals(1, server.data.find("CustomersFilings", "FilingID", 1).getInt("ValueFlag"));
        // Its picture, sent again, is still its one picture.
        assertEquals(1, server.data.find("CustomersFilings", "FilingID", 1).getString("ScenePaths").split(",").length);
    }

    /** Confirms the popup the row's button opened. */
    private static void confirm(String message) {
        // The latest popup is the one the click just opened, so confirm must be called right after
        // that click.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(message, ((TextView) popup.getContentView().findViewById(R.id.tv_popup_window_message)).getText().toString());
        popup.getContentView().findViewById(R.id.ll_ok).performClick();
    }

    @Test
    public void aFilingIsMarkedInvalidGivenADepositAndDeleted() throws Exception {
        // Set before the list opens so its rows are built with these rights; with admin's own
        // rights FilingListTest finds the delete button gone.
        TestLogin.preferences().edit().putString("Rights", ",13020249,13020259").commit();
        ReportListActivity list = FilingListTest.open("filling");

        // 无效 on 赵先生 (filing 4): it leaves the valid list.
        FilingListTest.row(list, 0).findViewById(R.id.btn_filling_invalid).performClick();
        confirm("是否要报备无效？ ");
        // The valid-only list drops from 5 rows to 4 once filing 4 is invalid.
        TestLogin.waitFor(() -> FilingListTest.adapter(list).getCount() == 4);
        assertEquals("设置无效成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.data.find("CustomersFilings", "FilingID", 4).getInt("ValueFlag"));
        // The header's total follows the list: it read (5) before the change.
        assertEquals("(4)", FilingListTest.text(list.getWindow().getDecorView(), R.id.tv_all_follow));

        // A deposit for 金陵装饰工程公司 (filing 3, now first) through the deposit screen, once the
        // settlement types have arrived.
        TestLogin.waitFor(() -> FilingListTest.adapter(list).depositAmountList != null);
        // With filing 4 gone, row 0 is filing 3.
        FilingListTest.row(list, 0).findViewById(R.id.btn_deposit_amount).performClick();
        Intent deposit = shadowOf(list).getNextStartedActivity();
        assertEquals(DepositAmountActivity.class.getName(), deposit.getComponent().getClassName());
        DepositAmountActivity amounts = Robolectric.buildActivity(DepositAmountActivity.class, deposit).setup().get();
        ListView lines = (ListView) amounts.findViewById(R.id.select_list);
        // Only the first settlement line gets an amount.
        TextView amount = (TextView) lines.getChildAt(0).findViewById(R.id.edt_amount);
        // The amount is typed last: its field still has the focus when 确定 is tapped.
        amount.requestFocus();
        amount.setText("1500");
        amounts.findViewById(R.id.tv_right).performClick();
        // Robolectric does not pass results between activities, so the deposit screen's result is
        // handed to the list by hand; the save follows from it.
        shadowOf(list).receiveResult(deposit, shadowOf(amounts).getResultCode(), shadowOf(amounts).getResultIntent());
        TestLogin.waitFor(() -> "预存款保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // A delta of 0 asks for exactly 1500.0.
        assertEquals(1500.0, server.data.find("FilingPrestores", "FilingID", 3).getDouble("EarnestSum"), 0);

        // 金陵 has a follow-up: its deletion is refused; 刘女士 (filing 2) has none and goes.
        FilingListTest.row(list, 0).findViewById(R.id.btn_delete).performClick();
        confirm("是否要删除报备？ ");
        TestLogin.waitFor(() -> "该报备已有跟进记录，不能删除".equals(ShadowToast.getTextOfLatestToast()));
        // The refused deletion leaves the record on the server.
        assertNotNull(server.data.find("CustomersFilings", "FilingID", 3));
        // Row 1 is checked by name before its delete is pressed, so a change in order fails here
        // rather than deleting another filing.
        assertEquals("刘女士", FilingListTest.text(FilingListTest.row(list, 1), R.id.customerkehu));
        FilingListTest.row(list, 1).findViewById(R.id.btn_delete).performClick();
        confirm("是否要删除报备？ ");
        // The count alone could match too early; 4 rows minus filing 2 gives 3, and the toast
        // shows the server answered.
        TestLogin.waitFor(() -> FilingListTest.adapter(list).getCount() == 3 && "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(server.data.find("CustomersFilings", "FilingID", 2));
    }
}
