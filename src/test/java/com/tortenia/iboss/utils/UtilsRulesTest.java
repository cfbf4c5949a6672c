package com.tortenia.iboss.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tortenia.iboss.model.OrderGoodsDetailModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Rules the login, the date searches and the quantities of orders and receipts rest on. */
@RunWith(RobolectricTestRunner.class)
public class UtilsRulesTest {

    /** SMDLogin sends the MD5 the server keeps for the user: admin/123456 and sales/abc123. */
    @Test
    public void passwordDigestIsWhatTheServerKeeps() {
        assertEquals("E10ADC3949BA59ABBE56E057F20F883E", Md5Utils.encode("123456"));
        assertEquals("E99A18C428CB38D5F260853678922E03", Md5Utils.encode("abc123"));
    }

    /** A search from a day to the same day passes; a start after the end is refused. */
    @Test
    public void startDateMayNotFollowEndDate() {
        assertTrue(CommonUtil.CompareDate("2024-03-05", "2024-03-05"));
        assertTrue(CommonUtil.CompareDate("2024-02-28", "2024-03-01"));
        assertFalse(CommonUtil.CompareDate("2024-03-06", "2024-03-05"));
        assertEquals(32, CommonUtil.getIntervalDays("2024-01-31", "2024-03-03"));
        assertEquals("2024-03-05", CommonUtil.commonDateConverter("2024-03-05T10:20:00"));
    }

    /** Goods sold by area go out in whole pieces: 1.5 m2 of 0.36 m2 tiles is 5 tiles, 1.80 m2. */
    @Test
    public void areaQuantityRisesToWholePieces() {
        assertEquals("1.80", CommonUtil.calculateOrderQuantity(2, "2", "1.5", 0.36));
        assertEquals("1.44", CommonUtil.calculateOrderQuantity(2, "2", "1.44", 0.36));
        assertEquals("3", CommonUtil.calculateOrderQuantity(1, "0", "2.2", 0.36));
        assertEquals("2.500", CommonUtil.calculateOrderDetailQuantity(2, "3", "2.5", 0.36));
    }

    /** 23 pieces at 10 a box are 2 boxes and 3 pieces; 3.6 m2 of 0.36 m2 tiles, 6 a box, is 1 box 4. */
    @Test
    public void quantitySplitsIntoBoxesAndPieces() {
        OrderGoodsDetailModel units = new OrderGoodsDetailModel();
        units.setCirculateType(1);
        units.setPackageValue("10");
        CommonUtil.calculateBoxAndPiece("23", units);
        assertEquals("2", units.getBox());
        assertEquals("3", units.getPiece());

        OrderGoodsDetailModel area = new OrderGoodsDetailModel();
        area.setCirculateType(2);
        area.setPackageValue("6");
        area.setAcreage(0.36);
        CommonUtil.calculateBoxAndPiece("3.6", area);
        assertEquals("1", area.getBox());
        assertEquals("4", area.getPiece());
    }
}
