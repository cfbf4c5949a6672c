/*
 * Holds one pre-order line keyed by a unique code, with the requested quantity, the unit price and
 * the quantity still to order, all held as Strings.
 */
package com.tortenia.iboss.model;

import java.io.Serializable;

public class PreOrderInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    //唯一码
    private String onlyCode;
    //预定数量
    private String applyQuantity;
    //预定单价
    private String orderPrice;
    //待预定
    private String toOrderQuantity;

    public String getOnlyCode() {
        return onlyCode;
    }

    public void setOnlyCode(String onlyCode) {
        this.onlyCode = onlyCode;
    }

    /**
     * Quantities and price are not parsed or checked here, so nothing keeps the remaining quantity
     * within the requested one; callers must convert the text before computing.
     */
    public String getApplyQuantity() {
        return applyQuantity;
    }

    public void setApplyQuantity(String applyQuantity) {
        this.applyQuantity = applyQuantity;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public String getToOrderQuantity() {
        return toOrderQuantity;
    }

    public void setToOrderQuantity(String toOrderQuantity) {
        this.toOrderQuantity = toOrderQuantity;
    }

}
