/*
 * Tests taking promotions into a new sales order. The flow goes from the order form for customer
 * KH0001, to the promotions list, to one promotion's goods screen. Each screen is built separately
 * with Robolectric, so the test hands every result back by hand with receiveResult, innermost
 * screen first. openPromotions fills the shared fields form, toList, promotions and list, which
 * both tests then use.
 */
package com.tortenia.iboss.salesorder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.salesorder.NewOrderActivity;
import com.tortenia.iboss.activity.salesorder.OptionCombinationPromotionDetailHomeActivity;
import com.tortenia.iboss.activity.salesorder.OrderGoodsSinglePromotionDetailActivity;
import com.tortenia.iboss.activity.salesorder.PromotionOrderListActivity;
import com.tortenia.iboss.model.OrderGoodsDetailModel;
import com.tortenia.iboss.model.PromotionOrderModel;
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

/** Job 4: the promotions for an order's goods, one promotion's goods, taken into the order. */
@RunWith(RobolectricTestRunner.class)
public class PromotionTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestLogin.startAndLogin("admin", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Starts the screen the activity asked for and returns it, once it has been set up. */
    private static <T extends Activity> T next(Activity from, Class<T> type, Intent[] request) {
        // The started intent is stored in request[0] as an out parameter. receiveResult later
        // needs that same request intent to deliver the result. The assert fails if the screen
        // started next is of another type.
        request[0] = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), request[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, request[0]).setup().get();
    }

    private NewOrderActivity form;
    /**
     * Holds the intent from the form to the promotions list until the final receiveResult hands
     * the list's result to the form.
     */
    private final Intent[] toList = new Intent[1];
    private PromotionOrderListActivity promotions;
    private ListView list;

    /** From the order form of customer KH0001, the promotions searched with all grades. */
    private void openPromotions() throws Exception {
        form = Robolectric.buildActivity(NewOrderActivity.class).setup().get();
        NewOrderTest.enterCustomer(form, "KH0001");
        // The customer's name appears in the form only after the look-up returns; opening
        // promotions before that would search without a customer.
        TestLogin.waitFor(() -> "陈先生".equals(form.orderFragment.etCustomerName.getText().toString()));

        // The form's right-hand title button starts the promotions list.
        form.findViewById(R.id.tv_right).performClick();
        promotions = next(form, PromotionOrderListActivity.class, toList);
        list = promotions.findViewById(R.id.promotionLst);
        // the search needs grades: all are ticked when they load, and the picker confirms them
        promotions.findViewById(R.id.btn_sure).performClick();
        // The first search is refused because no grade has been chosen yet.
        assertEquals("请选择等级", ShadowToast.getTextOfLatestToast());
        // waitFor repeats the lambda, so the grade picker is reopened until its list has rows,
        // since the grades load asynchronously.
        TestLogin.waitFor(() -> {
            promotions.findViewById(R.id.rl_grade).performClick();
            ListView grades = ShadowDialog.getLatestDialog().findViewById(R.id.select_list);
            return grades.getAdapter() != null && grades.getAdapter().getCount() > 0;
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        promotions.findViewById(R.id.btn_sure).performClick();
        // Three promotions match; the combination is the third of them.
        TestLogin.waitFor(() -> NewOrderTest.wrapped(list) != null && NewOrderTest.wrapped(list).getCount() == 3);
    }

    @Test
    public void takesASinglePromotionIntoTheOrder() throws Exception {
        openPromotions();
        assertEquals("布艺沙发特价", ((PromotionOrderModel) list.getItemAtPosition(0)).getPromotionDetailName());

        // The first promotion is a single promotion, so it opens the single-promotion goods
        // screen.
        list.performItemClick(null, 0, 0);
        Intent[] toGoods = new Intent[1];
        OrderGoodsSinglePromotionDetailActivity goods = next(promotions, OrderGoodsSinglePromotionDetailActivity.class, toGoods);
        ListView goodsList = goods.findViewById(R.id.result_listview);
        TestLogin.waitFor(() -> NewOrderTest.wrapped(goodsList) != null && NewOrderTest.wrapped(goodsList).getCount() == 1);
        ((CheckBox) NewOrderTest.wrapped(goodsList).getView(0, null, goodsList).findViewById(R.id.promotionCheck)).setChecked(true);
        goods.findViewById(R.id.btnSure).performClick();

        // Results go innermost first. The goods screen's result reaches the promotions list, which
        // sets its own result, and that result is then passed to the form. In the other order the
        // form would get the list's result before the list had one.
        shadowOf(promotions).receiveResult(toGoods[0], shadowOf(goods).getResultCode(), shadowOf(goods).getResultIntent());
        shadowOf(form).receiveResult(toList[0], shadowOf(promotions).getResultCode(), shadowOf(promotions).getResultIntent());
        TestLogin.waitFor(() -> form.goodsDetailFragment.orderGoodsDetailList.size() == 1);
        OrderGoodsDetailModel line = form.goodsDetailFragment.orderGoodsDetailList.get(0);
        assertEquals("G1001", line.getGoodsCode());
        assertEquals("1", line.getPromotionDetailId());
        // The line carries the promotion's price, 2580, parsed from its string with a small
        // tolerance.
        assertEquals(2580.0, Double.parseDouble(line.getSalesPrice()), 0.001);
    }

    @Test
    public void takesACombinationIntoTheOrder() throws Exception {
        openPromotions();
        // Position 2 is the combination promotion, which opens the combination screen. Both of
        // that screen's lists must load before a goods line can be ticked.
        list.performItemClick(null, 2, 2);
        Intent[] toDetail = new Intent[1];
        OptionCombinationPromotionDetailHomeActivity detail = next(promotions, OptionCombinationPromotionDetailHomeActivity.class, toDetail);
        ListView goods = detail.findViewById(R.id.promotionCombinationGoodsDetailLst);
        ListView combination = detail.findViewById(R.id.optionCombinationDetailLst);
        TestLogin.waitFor(() -> goods.getAdapter() != null && goods.getAdapter().getCount() == 1
                && combination.getAdapter() != null && combination.getAdapter().getCount() == 1);
        ((CheckBox) goods.getAdapter().getView(0, null, goods).findViewById(R.id.promotionCheck)).setChecked(true);
        detail.findViewById(R.id.btn_save).performClick();

        shadowOf(promotions).receiveResult(toDetail[0], shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        shadowOf(form).receiveResult(toList[0], shadowOf(promotions).getResultCode(), shadowOf(promotions).getResultIntent());
        // A combination may add more than one line, so the wait is for any lines, and every line
        // must carry promotion detail id 3.
        TestLogin.waitFor(() -> form.goodsDetailFragment.orderGoodsDetailList.size() > 0);
        for (OrderGoodsDetailModel line : form.goodsDetailFragment.orderGoodsDetailList) {
            assertEquals("3", line.getPromotionDetailId());
        }
    }
}
