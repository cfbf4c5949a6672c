/*
 * Drives the new customer filing form against a stub server, from the list's add button through
 * validation to the saved row and the refreshed list. open holds the server's data lock while
 * forcing the first layout, pick taps a row in the selection dialog that a line opens, and save
 * clicks save and waits for a given toast. The first test attaches a local picture through Bimp's
 * static selection lists, which tearDown clears. The second shows which picks make more fields
 * required and in what order the form asks for them.
 */
package com.tortenia.iboss.filing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.filling.NewFillingActivity;
import com.tortenia.iboss.activity.filling.ReportListActivity;
import com.tortenia.iboss.photo.util.Bimp;
import com.tortenia.iboss.photo.util.ImageItem;
import com.tortenia.iboss.testing.TestLogin;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import stubserver.StubServer;

/** Customer filing: a new filing, from the list's add button to the list that shows it. */
@RunWith(RobolectricTestRunner.class)
public class NewFilingTest {
    private StubServer server;

    @Before
    public void login() throws Exception {
        server = TestLogin.startAndLogin("admin", "123456");
    }

    @After
    public void stopServer() {
        server.stop();
        // The Bimp lists are static, so pictures added by one test would still be selected in the
        // next unless cleared.
        Bimp.tempSelectBitmap.clear();
        Bimp.tempAttachmentSelectBitmap.clear();
    }

    /** Taps a line of the form and picks a row of the selection dialog its look-up opens. */
    static void pick(Activity activity, int lineId, int position) throws Exception {
        activity.findViewById(lineId).performClick();
        // The dialog's rows come from the server, so it waits until the list holds more than
        // position rows; for position 2 that means at least three.
        TestLogin.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.select_list) != null
                && ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.select_list)).getAdapter().getCount() > position);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.select_list)).performItemClick(null, position, 0);
    }

    /**
     * Opens the form. Its pager makes its five pages on the first layout pass, which a phone runs
     * before any answer arrives; here the server's data is held (its Actions wait for it) until
     * that pass has run.
     */
    static NewFillingActivity open(StubServer server, Intent intent) throws Exception {
        NewFillingActivity filing;
        // Holding the monitor on server.data keeps the server's actions from answering until the
        // layout pass below has run.
        synchronized (server.data) {
            filing = Robolectric.buildActivity(NewFillingActivity.class, intent).setup().get();
            View decor = filing.getWindow().getDecorView();
            // Exact 480 by 800 specs give a fixed screen size; measure must come before layout,
            // which uses the measured sizes.
            decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 480, 800);
        }
        // Ready when the settings it checks have arrived and it has read its extras (the title says which form).
        TestLogin.waitFor(() -> filing.isTelephoneNumber != null
                && !((TextView) filing.findViewById(R.id.tv_center)).getText().toString().isEmpty());
        return filing;
    }

    static void save(NewFillingActivity filing, String toast) throws Exception {
        // Clearing the toasts first means only a toast raised by this click can match, not one
        // left from an earlier save.
        ShadowToast.reset();
        filing.findViewById(R.id.btn_save).performClick();
        TestLogin.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aNewFilingWithAPictureIsSavedAndListed() throws Exception {
        ReportListActivity list = FilingListTest.open("filling");
        // The add button starts the form; the captured intent is then used to build it, as the
        // list would.
        list.findViewById(R.id.iv_right).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(NewFillingActivity.class.getName(), intent.getComponent().getClassName());
        NewFillingActivity filing = open(server, intent);

        // Nothing entered: two of name, address and telephone are wanted.
        save(filing, "基本信息(客户名称，客户地址，电话信息)任意两项不能为空");
        ((TextView) filing.findViewById(R.id.et_customer_name)).setText("吴先生");
        ((TextView) filing.findViewById(R.id.et_contact_phone)).setText("13905140099");
        ((TextView) filing.findViewById(R.id.et_address)).setText("秦淮区中华路1号");
        // Each save reports only the first rule broken, so the expected toasts follow the form's
        // order of checks: the basic fields, then customer status, then salesman.
        save(filing, "请选择基本信息(客户状态)");
        pick(filing, R.id.customerStatusLin, 0);
        pick(filing, R.id.channelLin, 1);
        pick(filing, R.id.customerTypeLin, 0);
        pick(filing, R.id.customerLevelLin, 1);
        save(filing, "请选择业绩信息(业务员)");
        pick(filing, R.id.staffLin, 2);
        assertEquals("李娜", ((TextView) filing.findViewById(R.id.tv_staff)).getText().toString());

        File picture = File.createTempFile("scene", ".png");
        // createTempFile has already made the file, so the copy needs REPLACE_EXISTING; without it
        // Files.copy would fail on the existing target.
        Files.copy(new File("stubs/server/data/images/goods-101-a.png").toPath(), picture.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        ImageItem item = new ImageItem();
        // One item for each selection list, both pointing at the same copied file.
        item.setFlag("local");
        item.setImagePath(picture.getAbsolutePath());
        Bimp.tempSelectBitmap.add(item);
        ImageItem drawing = new ImageItem();
        drawing.setFlag("local");
        drawing.setImagePath(picture.getAbsolutePath());
        Bimp.tempAttachmentSelectBitmap.add(drawing);
        save(filing, "保存成功");
        // A successful save closes the form.
        assertTrue(filing.isFinishing());

        JSONObject saved = server.data.find("CustomersFilings", "CustomerName", "吴先生");
        assertEquals("13905140099", saved.getString("Telephone"));
        // The picks are stored as IDs, not positions: channel row 1 is saved as 2 and staff row 2
        // as salesman 3.
        assertEquals("2", saved.getString("ChannelID"));
        assertEquals("3", saved.getString("SalesMan"));
        assertEquals("1", saved.getString("CreateUserID"));
        String scene = saved.getString("ScenePaths");
        assertTrue(scene, scene.startsWith("Upload/Image/"));
        // The stored path is read back from the server's uploads, so a non-empty result shows the
        // picture itself was sent.
        assertTrue(server.data.upload(scene).length > 0);
        assertTrue(server.data.upload(saved.getString("AttachmentPaths")).length > 0);

        // The list loads again and shows the new filing first.
        shadowOf(list).receiveResult(intent, 101, shadowOf(filing).getResultIntent());
        // The form's result was handed to the list with result code 101 as the answer to the
        // request that started it; the reload is awaited until six rows show.
        TestLogin.waitFor(() -> FilingListTest.adapter(list).getCount() == 6);
        assertEquals("吴先生", FilingListTest.text(FilingListTest.row(list, 0), R.id.customerkehu));
    }

    @Test
    public void theStatusAndTheCustomerTypeNameMoreRequiredFields() throws Exception {
        // Opened straight from an intent with flag 0, without going through the list.
        NewFillingActivity filing = open(server, new Intent().putExtra("flag", "0"));
        ((TextView) filing.findViewById(R.id.et_customer_name)).setText("钱女士");
        ((TextView) filing.findViewById(R.id.et_contact_phone)).setText("13905140098");
        // 意向客户 wants a contact and an area; 设计师推荐 an intermediate customer.
        pick(filing, R.id.customerStatusLin, 1);
        pick(filing, R.id.channelLin, 0);
        pick(filing, R.id.customerTypeLin, 2);
        pick(filing, R.id.customerLevelLin, 0);
        pick(filing, R.id.staffLin, 1);
        // With status row 1 and type row 2 picked, the contact person is the first field asked
        // for, then area, intermediate customer and its staff.
        save(filing, "基本信息(联系人)不能为空");
        ((TextView) filing.findViewById(R.id.et_contact_person)).setText("钱女士");
        save(filing, "请选择基本信息(客户区域)");
        pick(filing, R.id.customerAreaLin, 0);
        save(filing, "请选择业绩信息(中间客户)");
        pick(filing, R.id.middleCustomerLin, 1);
        save(filing, "请选择业绩信息(中间客户员工)");
        // Only the staff of the customer picked are offered.
        pick(filing, R.id.middleCustomerStaffLin, 0);
        assertEquals("郑设计师", ((TextView) filing.findViewById(R.id.tv_middle_customer_staff)).getText().toString());
        save(filing, "保存成功");
        JSONObject saved = server.data.find("CustomersFilings", "CustomerName", "钱女士");
        // Status row 1 is saved as 2, intermediate customer row 1 as 2, and its first staff row as
        // 3, so positions in the filtered staff list are not IDs.
        assertEquals("2", saved.getString("StatusID"));
        assertEquals("2", saved.getString("IntCustomer"));
        assertEquals("3", saved.getString("IntCustomerStaff"));
    }
}
