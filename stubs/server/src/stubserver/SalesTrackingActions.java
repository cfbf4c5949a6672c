/*
 * Stand-in for the ERP server: the Actions of the order tracking screens. The order tracking report reads
 * the sales orders (SalesOrders, SalesOrderDetails: the one set of orders that SalesOrderActions keeps)
 * and the sales (TrackingSales, TrackingSalesDetails); the processing confirmation marks sales, and
 * the stock occupation occupies and releases the order lines. TrackingOrganizationAudits holds which
 * organisations audit orders. The goods screens of a sale and of an order occupy and release their
 * lines here (SaveOrderOccupyAndroid, SaveReleaseOccupyAndroid); SharedActions lists an order's lines.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SalesTrackingActions {
    static final String ORDERS = "SalesOrders";
    static final String ORDER_DETAILS = "SalesOrderDetails";
    static final String SALES = "TrackingSales";
    static final String SALES_DETAILS = "TrackingSalesDetails";
    static final String AUDITS = "TrackingOrganizationAudits";

    public static void register(Map<String, StubServer.Action> actions, Data data) {
        // Order tracking report
        actions.put("GetOrderSalesReportTotal", request -> {
            List<JSONObject> rows = reportRows(data, request);
            JSONArray result = new JSONArray();
            if (!rows.isEmpty()) {
                double goods = 0, discount = 0, total = 0, out = 0;
                for (JSONObject row : rows) {
                    goods += row.optDouble("GoodsAmount", 0);
                    discount += row.optDouble("DiscountAmount", 0);
                    total += row.optDouble("TotalAmount", 0);
                    out += row.optDouble("OutAmount", 0);
                }
                result.put(new JSONObject().put("GoodsAmount", goods).put("DiscountAmount", discount)
                        .put("TotalAmount", total).put("OutAmount", out));
            }
            return Json.ok().put("Result", result);
        });
        actions.put("GetOrderSalesReportList", request -> Json.ok().put("Result", Json.array(reportRows(data, request))));
        actions.put("GetOrderSalesReportListDetail", request -> {
            String invoiceNo = request.get("InvoiceNo");
            JSONArray result = new JSONArray();
            if (invoiceNo.isEmpty()) {
                return Json.ok().put("Result", result);
            }
            JSONObject order = data.find(ORDERS, "OrderNo", invoiceNo);
            JSONObject sale = data.find(SALES, "SalesNo", invoiceNo);
            if (order != null) {
                for (JSONObject line : data.rows(ORDER_DETAILS)) {
                    if (line.optString("OrderID").equals(order.optString("OrderID"))) {
                        result.put(reportLine(line, invoiceNo, "订单", order.optString("OrderSalesTypeName"),
                                line.optDouble("OrderQuantity", 0), line.optDouble("FactToSalesQuantity", 0)));
                    }
                }
            } else if (sale != null) {
                for (JSONObject line : data.rows(SALES_DETAILS)) {
                    if (line.optString("SalesID").equals(sale.optString("SalesID"))) {
                        result.put(reportLine(line, invoiceNo, "销售单", sale.optString("OrderSalesTypeName"),
                                line.optDouble("SalesQuantity", 0), line.optDouble("SalesQuantity", 0)));
                    }
                }
            }
            return Json.ok().put("Result", result);
        });

        // Processing confirmation
        actions.put("GetSalesList", request -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject sale : data.rows(SALES)) {
                if (Json.matches(sale, "SalesNo", request.get("SalesNo"))
                        && Json.matches(sale, "CustomerName", request.get("CustomerName"))
                        && Json.matches(sale, "Address", request.get("Address"))
                        && (request.get("ManuProcessName").isEmpty() || sale.optString("ManuProcessName").equals(request.get("ManuProcessName")))
                        && inDates(sale.optString("CreateTime"), request.get("CreateDateFrom"), request.get("CreateDateTo"))) {
                    rows.add(sale);
                }
            }
            return Json.ok().put("Result", Json.array(Json.page(rows, request)));
        });
        actions.put("GetSalesDetail", request -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject line : data.rows(SALES_DETAILS)) {
                if (line.optString("SalesID").equals(request.get("SalesID"))) {
                    rows.add(line);
                }
            }
            return Json.ok().put("Result", Json.array(rows));
        });
        actions.put("UpdateManuFinishFlag", request -> {
            JSONObject sale = data.find(SALES, "SalesID", request.get("SalesID"));
            if (sale == null) {
                return Json.fail(-1, "销售单不存在");
            }
            int status = sale.optInt("Status");
            if (status != 4 && status != 5 && status != 7) {
                return Json.fail(-1, "当前单据状态不允许加工确认");
            }
            boolean finished = "1".equals(request.get("ManuFinishFlag"));
            sale.put("ManuFinishFlag", finished ? "是" : "否")
                    .put("ManuProcessTime", finished ? Json.now() : "")
                    .put("UpdateUser", request.get("UserCode"));
            return Json.ok();
        });
        // The goods screens of a sale and of an order occupy or release their lines with the same
        // two Actions: OrderID is the SalesID of a sale, the OrderID of an order.
        actions.put("SaveOrderOccupyAndroid", request -> {
            List<JSONObject> lines = new ArrayList<>();
            for (String id : request.get("DetailIDList").replaceAll("[()\\s]", "").split(",")) {
                JSONObject line = ownLine(data, request.get("OrderID"), id);
                if (line == null) {
                    return Json.fail(-1, "未找到要占库的明细: " + id);
                }
                lines.add(line);
            }
            // Occupies what is ordered or sold and not yet turned into sales.
            for (JSONObject line : lines) {
                line.put("FactOccupyQuantity", line.optDouble(line.has("SalesID") ? "SalesQuantity" : "OrderQuantity", 0)
                        - line.optDouble("FactToSalesQuantity", 0));
            }
            return Json.ok();
        });
        actions.put("SaveReleaseOccupyAndroid", request -> {
            JSONObject line = ownLine(data, request.get("OrderID"), request.get("DetailID"));
            if (line == null) {
                return Json.fail(-1, "未找到要释放占库的明细: " + request.get("DetailID"));
            }
            line.put("FactOccupyQuantity", 0);
            return Json.ok();
        });

        // Stock occupation
        actions.put("GetNewOrderList", request -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject order : data.rows(ORDERS)) {
                if (Json.matches(order, "CustomerName", request.get("CustomerName"))
                        && Json.matches(order, "Address", request.get("Address"))
                        && Json.matches(order, "Telephone", request.get("Telephone"))
                        && Json.matches(order, "OrderNo", request.get("OrderNo"))
                        && Json.matches(order, "ContractNumber", request.get("ContractNumber"))
                        && Json.same(order, "OrganizationID", request.get("OrganizationID"))
                        && Json.same(order, "StaffID", request.get("StaffID"))
                        && inDates(order.optString("AccountDate"), request.get("AccountDateFrom"), request.get("AccountDateTo"))
                        && inDates(order.optString("CreateTime"), request.get("CreateDateFrom"), request.get("CreateDateTo"))) {
                    rows.add(order);
                }
            }
            return Json.ok().put("Result", Json.array(Json.page(rows, request)));
        });
        actions.put("GetOrganizationAudit", request -> {
            JSONObject audit = data.find(AUDITS, "OrganizationCode", request.get("OrganizationCode"));
            return Json.ok().put("Result", audit == null ? 0 : audit.optInt("AuditFlag"));
        });
        actions.put("GetOrderOccupy", request -> {
            if (data.find(ORDERS, "OrderID", request.get("OrderID")) == null) {
                return Json.fail(-1, "订单不存在");
            }
            JSONArray result = new JSONArray();
            for (JSONObject line : orderLines(data, request.get("OrderID"))) {
                double rest = unoccupied(line);
                if (rest > 0) {
                    result.put(new JSONObject().put("DetailID", line.optInt("DetailID")).put("InventoryID", line.optInt("InventoryID"))
                            .put("OnlyCode", line.optString("OnlyCode")).put("Code", line.optString("Code"))
                            .put("ColorNumber", line.optString("ColorNumber")).put("NoOccupyQuantity", rest));
                }
            }
            return Json.ok().put("Result", result);
        });
        actions.put("GetOrderReleaseOccupy", request -> {
            if (data.find(ORDERS, "OrderID", request.get("OrderID")) == null) {
                return Json.fail(-1, "订单不存在");
            }
            JSONArray result = new JSONArray();
            for (JSONObject line : orderLines(data, request.get("OrderID"))) {
                if (line.optDouble("FactOccupyQuantity", 0) > 0) {
                    result.put(new JSONObject().put("DetailID", line.optInt("DetailID")).put("InventoryID", line.optInt("InventoryID"))
                            .put("OnlyCode", line.optString("OnlyCode")).put("Code", line.optString("Code"))
                            .put("DecimalPlaces", line.optInt("DecimalPlaces"))
                            .put("FactOccupyQuantity", line.optDouble("FactOccupyQuantity", 0)));
                }
            }
            return Json.ok().put("Result", result);
        });
        actions.put("SaveOrderOccupy", request -> changeOccupied(data, request, "NoOccupyQuantity", 1));
        actions.put("SaveOrderReleaseOccupy", request -> changeOccupied(data, request, "ReleaseOccupyQuantity", -1));
    }

    /** A line of the sale or order with the given id, or null. */
    private static JSONObject ownLine(Data data, String invoiceId, String detailId) {
        JSONObject line = data.find(SALES_DETAILS, "DetailID", detailId);
        if (line != null && line.optString("SalesID").equals(invoiceId)) {
            return line;
        }
        line = data.find(ORDER_DETAILS, "DetailID", detailId);
        return line != null && line.optString("OrderID").equals(invoiceId) ? line : null;
    }

    /** The orders and sales that the report's search fields select, as report rows. */
    private static List<JSONObject> reportRows(Data data, Request request) throws Exception {
        int type = request.getInt("InvoiceType", 0);
        List<JSONObject> rows = new ArrayList<>();
        if (type == 0 || type == 1) {
            for (JSONObject order : data.rows(ORDERS)) {
                if (reportMatches(order, request)) {
                    rows.add(reportRow(order, "OrderID", "OrderNo", "订单"));
                }
            }
        }
        if (type == 0 || type == 2 || type == 3) {
            for (JSONObject sale : data.rows(SALES)) {
                // 2: sales made directly; 3: also the sales turned from orders.
                if ((type != 2 || !sale.optBoolean("FromOrderFlag")) && reportMatches(sale, request)) {
                    rows.add(reportRow(sale, "SalesID", "SalesNo", "销售单"));
                }
            }
        }
        return rows;
    }

    private static boolean reportMatches(JSONObject row, Request request) {
        // Status 1: reversed documents are left out.
        return Json.matches(row, "CustomerName", request.get("CustomerName"))
                && Json.matches(row, "Address", request.get("Address"))
                && Json.matches(row, "Telephone", request.get("Telephone"))
                && Json.same(row, "OrganizationCode", request.get("OrganizationCode"))
                && Json.same(row, "StaffID", request.get("StaffID"))
                && inDates(row.optString("AccountDate"), request.get("BeginTime"), request.get("EndTime"))
                && !("1".equals(request.get("Status")) && "冲正".equals(row.optString("InvoiceStatusName")));
    }

    private static JSONObject reportRow(JSONObject row, String idField, String noField, String typeName) throws Exception {
        return new JSONObject(row.toString()).put("InvoiceID", row.optInt(idField)).put("InvoiceNo", row.optString(noField)).put("InvoicesTypeName", typeName);
    }

    private static JSONObject reportLine(JSONObject line, String invoiceNo, String typeName, String salesTypeName,
                                         double orderQuantity, double salesQuantity) throws Exception {
        double price = line.optDouble("SalesPrice", 0);
        double out = line.optDouble("OutQuantity", 0);
        double occupied = line.optDouble("FactOccupyQuantity", 0);
        String state = occupied <= 0 ? "未占库" : occupied < orderQuantity - line.optDouble("FactToSalesQuantity", 0) ? "部分占库" : "已占库";
        return new JSONObject(line.toString()).put("DetailInvoiceNo", invoiceNo).put("InvoiceTypeName", typeName)
                .put("OrderSalesTypeName", salesTypeName).put("OrderQuantity", orderQuantity).put("SalesQuantity", salesQuantity)
                .put("GoodsSettlementPrice", price).put("GoodsSettlementAmount", price * orderQuantity)
                .put("Amount", price * orderQuantity).put("OutQuantity", out).put("OutAmount", price * out)
                .put("StatusDetail", state);
    }

    private static List<JSONObject> orderLines(Data data, String orderId) {
        List<JSONObject> lines = new ArrayList<>();
        for (JSONObject line : data.rows(ORDER_DETAILS)) {
            if (line.optString("OrderID").equals(orderId)) {
                lines.add(line);
            }
        }
        return lines;
    }

    private static double unoccupied(JSONObject line) {
        return line.optDouble("OrderQuantity", 0) - line.optDouble("FactOccupyQuantity", 0) - line.optDouble("FactToSalesQuantity", 0);
    }

    /**
     * Occupies (sign 1) or releases (sign -1) the quantities that OrderDetailData gives the order
     * lines (of the order OrderID, where the request names one); nothing changes unless every
     * quantity fits.
     */
    private static JSONObject changeOccupied(Data data, Request request, String quantityField, int sign) throws Exception {
        String orderId = request.get("OrderID");
        if (!orderId.isEmpty() && data.find(ORDERS, "OrderID", orderId) == null) {
            return Json.fail(-1, "订单不存在");
        }
        JSONArray items = new JSONArray(request.get("OrderDetailData").isEmpty() ? "[]" : request.get("OrderDetailData"));
        if (items.length() == 0) {
            return Json.fail(-1, "没有可提交的数据");
        }
        List<JSONObject> lines = new ArrayList<>();
        List<Double> quantities = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            JSONObject line = data.find(ORDER_DETAILS, "DetailID", item.optString("DetailID"));
            if (line == null || !orderId.isEmpty() && !line.optString("OrderID").equals(orderId)) {
                return Json.fail(-1, "订单明细不存在: " + item.optString("DetailID"));
            }
            double quantity = item.optDouble(quantityField, 0);
            double limit = sign > 0 ? unoccupied(line) : line.optDouble("FactOccupyQuantity", 0);
            if (!(quantity > 0) || quantity > limit) {
                return Json.fail(-1, line.optString("Code") + (sign > 0 ? " 占库数量超过未占库数量" : " 释放数量超过实际占库数量"));
            }
            lines.add(line);
            quantities.add(quantity);
        }
        for (int i = 0; i < lines.size(); i++) {
            lines.get(i).put("FactOccupyQuantity", lines.get(i).optDouble("FactOccupyQuantity", 0) + sign * quantities.get(i));
        }
        return Json.ok();
    }

    /** True when the date part (yyyy-MM-dd) of value lies within from..to; an empty bound is open. */
    private static boolean inDates(String value, String from, String to) {
        String day = value.length() >= 10 ? value.substring(0, 10) : value;
        return (from == null || from.isEmpty() || day.compareTo(from) >= 0) && (to == null || to.isEmpty() || day.compareTo(to) <= 0);
    }
}
