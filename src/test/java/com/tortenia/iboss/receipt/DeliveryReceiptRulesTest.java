package com.tortenia.iboss.receipt;

import static com.tortenia.iboss.receipt.DeliveryReceiptTest.choose;
import static com.tortenia.iboss.receipt.DeliveryReceiptTest.rows;
import static com.tortenia.iboss.receipt.DeliveryReceiptTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.receipt.DeliveryReceiptAcitivity;
import com.tortenia.iboss.activity.receipt.DeliveryReceiptDetailActivity;
import com.tortenia.iboss.activity.receipt.NewDeliveryReceiptActivity;
import com.tortenia.iboss.photo.util.Bimp;
import com.tortenia.iboss.photo.util.ImageItem;
import com.tortenia.iboss.testing.TestLogin;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DeliveryReceiptRulesTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestLogin.startAndLogin("admin", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void searchOfTheNotReceivedListNarrowsItOrFindsNothing() throws Exception {
        Activity merge = Robolectric.buildActivity(DeliveryReceiptAcitivity.class).setup().get();
        ListView noReceipt = (ListView) merge.findViewById(R.id.receipt_task_listview);
        TestLogin.waitFor(() -> rows(noReceipt) == 2);

        ((EditText) merge.findViewById(R.id.et_customerName)).setText("陈女士");
        merge.findViewById(R.id.tv_delivery_unreceipt_drawer_layout_btn_sure).performClick();
        TestLogin.waitFor(() -> rows(noReceipt) == 1);
        assertEquals("PS20261202002", text(noReceipt.getAdapter().getView(1, null, noReceipt), R.id.tv_receiptsaleno));

        ((EditText) merge.findViewById(R.id.et_customerName)).setText("没有的客户");
        merge.findViewById(R.id.tv_delivery_unreceipt_drawer_layout_btn_sure).performClick();
        TestLogin.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("未找到匹配结果", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(View.VISIBLE, merge.findViewById(R.id.frametaskreceipt).getVisibility());
    }

    @Test
    public void aTypedNumberMustBeADeliveryNotYetReceived() throws Exception {
        DeliveryReceiptTest.grantReceiptOperation();
        NewDeliveryReceiptActivity receipt = Robolectric.buildActivity(NewDeliveryReceiptActivity.class).setup().get();
        TextView number = (TextView) receipt.findViewById(R.id.tv_anpaicode);

        number.setText("PS404");
        number.onEditorAction(EditorInfo.IME_ACTION_DONE);
        TestLogin.waitFor(() -> "该送货单未建安排单，请新建安排单".equals(ShadowToast.getTextOfLatestToast()));

        // A number of more than five characters first asks for the numbers that it begins.
        number.setText("PS20261203003");
        TestLogin.waitFor(() -> receipt.mStringList != null);
        assertTrue(receipt.mStringList.isEmpty());
        number.onEditorAction(EditorInfo.IME_ACTION_DONE);
        TestLogin.waitFor(() -> "该送货单已经回执".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", number.getText().toString());
    }

    @Test
    public void savingNeedsTheReceiptOperationRight() throws Exception {
        Intent intent = new Intent().putExtra("DeliveryNo", "PS20261201001");
        Activity receipt = Robolectric.buildActivity(NewDeliveryReceiptActivity.class, intent).setup().get();
        TextView customer = (TextView) receipt.findViewById(R.id.tv_costome_name);
        TestLogin.waitFor(() -> "陈先生".equals(customer.getText().toString()));

        receipt.findViewById(R.id.btnsure).performClick();
        assertEquals("用户没有配送回执操作权限", ShadowToast.getTextOfLatestToast());
        assertNull(server.data.find("DeliveryReceipts", "DeliveryID", "1"));
    }

    @Test
    public void signedAndPaidReceiptWithPictureAndPlaceIsShownInTheDetail() throws Exception {
        DeliveryReceiptTest.grantReceiptOperation();
        Intent intent = new Intent().putExtra("DeliveryNo", "PS20261202002");
        Activity receipt = Robolectric.buildActivity(NewDeliveryReceiptActivity.class, intent).setup().get();
        TextView customer = (TextView) receipt.findViewById(R.id.tv_costome_name);
        TestLogin.waitFor(() -> "陈女士".equals(customer.getText().toString()));

        receipt.findViewById(R.id.ll_click_signature).performClick();
        Dialog pad = ShadowDialog.getLatestDialog();
        View paper = ((FrameLayout) pad.findViewById(R.id.fl_signature)).getChildAt(0);
        paper.layout(0, 0, 400, 240);
        long now = SystemClock.uptimeMillis();
        paper.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        paper.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 60, 40, 0));
        paper.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 120, 80, 0));
        pad.findViewById(R.id.btn_signature_ok).performClick();
        assertFalse(pad.isShowing());
        assertEquals(View.VISIBLE, receipt.findViewById(R.id.ll_signature).getVisibility());

        // A picture picked from the album (the album puts it into Bimp) shows in the grid.
        receipt.findViewById(R.id.ll_receipt_pic).performClick();
        Intent album = shadowOf(receipt).getNextStartedActivityForResult().intent;
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "site.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ImageItem item = new ImageItem();
        item.setImagePath(picture.getAbsolutePath());
        Bimp.tempSelectBitmap.add(item);
        shadowOf(receipt).receiveResult(album, Activity.RESULT_OK, new Intent());
        assertEquals(1, ((GridView) receipt.findViewById(R.id.gv_new_delivery)).getAdapter().getCount());

        receipt.findViewById(R.id.ll_position).performClick();
        Intent map = shadowOf(receipt).getNextStartedActivityForResult().intent;
        shadowOf(receipt).receiveResult(map, Activity.RESULT_OK, new Intent().putExtra("location", "杭州市滨江区江南大道8号"));

        receipt.findViewById(R.id.tv_sign).performClick();
        choose("否");
        receipt.findViewById(R.id.tv_Distributions).performClick();
        TestLogin.waitFor(DeliveryReceiptTest::choicesShown);
        choose(DeliveryReceiptTest.firstChoice());
        receipt.findViewById(R.id.tv_goods).performClick();
        TestLogin.waitFor(DeliveryReceiptTest::choicesShown);
        choose(DeliveryReceiptTest.firstChoice());
        // The receivable way and the amount received on the spot.
        receipt.findViewById(R.id.tv_payment_type).performClick();
        TestLogin.waitFor(() -> DeliveryReceiptTest.choicesShown()
                && ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.select_list)).getAdapter()
                instanceof com.tortenia.iboss.adapter.PayTypeInfoAdapter);
        choose("现金");
        assertEquals("现金", ((TextView) receipt.findViewById(R.id.tv_payment_type)).getText().toString());
        ((EditText) receipt.findViewById(R.id.et_return_receipt)).setText("250");
        receipt.findViewById(R.id.btnsure).performClick();
        assertEquals("回执金额不能大于应收金额", ShadowToast.getTextOfLatestToast());
        ((EditText) receipt.findViewById(R.id.et_return_receipt)).setText("50");
        receipt.findViewById(R.id.btnsure).performClick();
        TestLogin.waitFor(receipt::isFinishing);

        JSONObject saved = server.data.find("DeliveryReceipts", "DeliveryID", "2");
        assertEquals(50, saved.getDouble("ReceiptAmount"), 0);
        assertEquals(1, saved.getInt("RecoverFlag"));
        assertEquals("杭州市滨江区江南大道8号", saved.getString("Position"));
        assertTrue(server.data.upload(saved.getString("ImagePath")).length > 0);
        String sign = saved.getString("HandWriteSign");
        assertTrue(server.data.upload(sign).length > 0);

        Intent open = new Intent().putExtra("ID", "2").putExtra("ArrangementID", "102").putExtra("RecReceiptNo", "null");
        Activity detail = Robolectric.buildActivity(DeliveryReceiptDetailActivity.class, open).setup().get();
        TextView place = (TextView) detail.findViewById(R.id.tv_location);
        TestLogin.waitFor(() -> "陈女士".equals(((TextView) detail.findViewById(R.id.tv_customer_name)).getText().toString()));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_handwritesign).getVisibility());
        assertEquals(1, ((GridView) detail.findViewById(R.id.gv_delivery_detail)).getAdapter().getCount());
        assertEquals("杭州市滨江区江南大道8号", place.getText().toString());
    }

    @Test
    public void aStaleLoginIsSentBackToLogIn() throws Exception {
        TestLogin.preferences().edit().putString("SessionKey", "stale").commit();
        Robolectric.buildActivity(DeliveryReceiptAcitivity.class).setup();
        TestLogin.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("登录信息已失效，请重新登录",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
