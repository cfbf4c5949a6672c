package com.tortenia.iboss.shared;

import org.json.JSONObject;

import stubserver.StubServer;

/** Puts the goods lines of an order in the stand-in's SalesOrderDetails, as a saved sales order holds them. */
final class OrderLines {
    static final String ORDER_ID = "9001";

    private OrderLines() {
    }

    static void add(StubServer server, int detailId, int codeId, String goodsName, double quantity) throws Exception {
        server.data.insert("SalesOrderDetails", new JSONObject()
                .put("OrderID", Integer.parseInt(ORDER_ID)).put("OrderNo", "DD20269001").put("DetailID", detailId)
                .put("CodeID", codeId).put("Code", "G" + codeId).put("OnlyCode", "OC" + codeId).put("GoodsName", goodsName)
                .put("SalesDetailType", 1).put("SalesDetailTypeName", "商品").put("BrandName", "雅居").put("KindName", "沙发")
                .put("UnitName", "套").put("WarehouseName", "总仓").put("OrderQuantity", quantity).put("OrderPrice", "880.00")
                .put("FactOccupyQuantity", 0).put("FactToSalesQuantity", 0).put("DecimalPlaces", 0));
    }

    /** Two lines of order ORDER_ID, of the goods codes 101 and 103. */
    static void addTwo(StubServer server) throws Exception {
        add(server, 9001, 101, "三人位布艺沙发", 2);
        add(server, 9002, 103, "真皮单人沙发", 1);
    }
}
