/*
 * Stand-in for the ERP server: the Actions of the sales order screens. Sales orders and their goods lines,
 * the customers (of the shared Customers table), barcodes, deposits, fees and promotions an order form picks from, invoice
 * layouts and prints, and the outsourcing suppliers. Its tables are the SalesOrder*.json files;
 * the barcodes and the search look-ups of goods are those of the shared stock table (StockGoods,
 * whose GetNewInventoryList the order form's goods search also reads); the order
 * form's prices come from GetOrderPriceAndroid and GetMarkedPriceAndroid of OrderingInventoryActions.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class SalesOrderActions {
    /** Status names of an order, by its Status. */
    static String statusName(int status) {
        switch (status) {
            case 4: return "确认";
            case 5: return "未完成";
            case 7: return "完成";
            case 10: return "冲正";
            case 11: return "部分完成";
            default: return "草稿";
        }
    }

    /** A 1x1 white PNG: the page image of a print. */
    private static final byte[] PAGE = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4//8/AAX+Av4N70a4AAAAAElFTkSuQmCC");

    public static void register(Map<String, StubServer.Action> actions, Data data) {
        actions.put("GetSalesOrderListAndroid", request -> {
            List<String> statuses = new ArrayList<>();
            for (String s : request.get("InvoiceStatus").split(",")) {
                if (!s.isEmpty()) {
                    statuses.add(s);
                }
            }
            String from = request.get("AccountDateFrom");
            String to = request.get("AccountDateTo");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject row : data.rows("SalesOrders")) {
                String date = row.optString("AccountDate");
                date = date.length() >= 10 ? date.substring(0, 10) : date;
                if (Json.matches(row, "OrderNo", request.get("OrderNo"))
                        && Json.matches(row, "CustomerName", request.get("CustomerName"))
                        && Json.matches(row, "CustomerCode", request.get("CustomerCode"))
                        && Json.matches(row, "Address", request.get("Address"))
                        && hasGoods(data, row, request.get("Code"))
                        && (statuses.isEmpty() || statuses.contains(row.optString("Status")))
                        && (from.isEmpty() || date.compareTo(from) >= 0)
                        && (to.isEmpty() || date.compareTo(to) <= 0)) {
                    rows.add(row);
                }
            }
            rows.sort((a, b) -> b.optString("AccountDate").compareTo(a.optString("AccountDate")));
            return Json.ok().put("Result", Json.array(Json.page(rows, request.getInt("PageNum", 1),
                    request.getInt("PageSize", 20), 1)));
        });

        actions.put("GetSalesOrderDataAndroid", request -> {
            JSONObject order = data.find("SalesOrders", "OrderID", request.get("OrderID"));
            if (order == null) {
                return Json.fail(-1, "订单不存在");
            }
            JSONArray details = new JSONArray();
            for (JSONObject row : data.rows("SalesOrderDetails")) {
                // goods (1) and outsourced (2) lines; gifts (3) the order form doesn't load
                if (row.optString("OrderID").equals(order.optString("OrderID")) && row.optInt("SalesDetailType") != 3) {
                    details.put(row);
                }
            }
            JSONObject result = new JSONObject()
                    .put("OrderDate", new JSONArray().put(order))
                    .put("OrderDetailDate", details)
                    .put("OrderOrg", order.optJSONArray("Organization") == null ? new JSONArray() : order.optJSONArray("Organization"))
                    .put("OrderStaff", order.optJSONArray("Staff") == null ? new JSONArray() : order.optJSONArray("Staff"))
                    .put("OrderIntermediateStaff", new JSONArray());
            return Json.ok().put("Result", result);
        });

        actions.put("SaveOrderForAndroid", request -> save(data, request));

        actions.put("SaveReverseOrderAndroid", request -> {
            JSONObject order = data.find("SalesOrders", "OrderID", request.get("OrderID"));
            if (order == null) {
                return Json.fail(-1, "订单不存在");
            }
            int status = order.optInt("Status");
            if (status != 4 && status != 11) {
                return Json.fail(-1, "订单状态为" + statusName(status) + "，不能冲正");
            }
            order.put("Status", 10).put("InvoiceStatusName", statusName(10))
                    .put("ReversedOrderNo", order.optString("OrderNo") + "-C")
                    .put("UpdateUser", request.get("UserCode")).put("UpdateTime", now());
            return Json.ok();
        });

        actions.put("SearchCustomerAndroid", request -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject customer : data.rows("Customers")) {
                if (customer.optString("CustomerCode").equalsIgnoreCase(request.get("CustomerCode").trim())) {
                    JSONObject district = source(data, "T_MST_District", "DistrictID", customer.optString("District"));
                    JSONObject organization = data.find("Organizations", "OrganizationID", customer.optString("OrganizationID"));
                    rows.add(new JSONObject(customer.toString())
                            .put("ChannelName", name(source(data, "T_MST_Channel", "ChannelID", customer.optString("ChannelID")), "ChannelName"))
                            .put("CustomerTypeName", name(source(data, "CustomerType", "CustomerType", customer.optString("CustomerType")), "CustomerTypeName"))
                            .put("DistrictID", customer.optInt("District"))
                            .put("DistrictCode", name(district, "DistrictCode"))
                            .put("DistrictName", name(district, "DistrictName"))
                            .put("StaffName", name(data.find("Staff", "StaffID", customer.optString("StaffID")), "StaffName"))
                            .put("OrganizationCode", name(organization, "OrganizationCode"))
                            .put("OrganizationName", name(organization, "OrganizationName"))
                            .put("PurviewFlag", 1));
                }
            }
            return Json.ok().put("Result", Json.array(rows).toString());
        });

        actions.put("GetEarnestAmountDataAndroid", request -> {
            JSONArray rows = new JSONArray();
            for (JSONObject type : data.rows("SettlementTypes")) {
                rows.put(new JSONObject().put("SettlementTypeID", type.optInt("SettlementType"))
                        .put("SettlementTypeName", type.optString("SettlementTypeName"))
                        .put("EarnestSum", 0).put("Remarks", "").put("ValueFlag", 1));
            }
            return Json.ok().put("Result", rows.toString());
        });

        actions.put("GetFeeItemInfo", request ->
                Json.ok().put("Result", Json.array(data.rows("SalesOrderFeeItems")).toString()));

        actions.put("GettOrderSalesInventoryGoodsByScan", request -> {
            JSONObject goods = data.find("StockGoods", "Barcode", request.get("Barcode").trim());
            if (goods == null) {
                return Json.fail(-1, "没有找到条码为" + request.get("Barcode") + "的商品");
            }
            return Json.ok().put("Result", goods.optString("OnlyCode"));
        });

        actions.put("GetPromotionDetailData", request -> {
            JSONObject result = new JSONObject();
            if (!request.get("DetailID").isEmpty()) {
                JSONArray goods = new JSONArray();
                JSONArray combination = new JSONArray();
                for (JSONObject row : data.rows("SalesOrderPromotionGoods")) {
                    if (row.optString("PromotionDetailID").equals(request.get("DetailID"))) {
                        (row.optInt("Table") == 1 ? combination : goods).put(row);
                    }
                }
                return Json.ok().put("Result", result.put("Table", goods).put("Table1", combination));
            }
            String type = request.get("PromotionsType");
            JSONArray promotions = new JSONArray();
            for (JSONObject row : data.rows("SalesOrderPromotions")) {
                if (Json.matches(row, "PromotionName", request.get("PromotionName"))
                        && Json.matches(row, "PromotionDetailName", request.get("PromotionDetailName"))
                        && (type.isEmpty() || type.equals("0") || row.optString("PromotionsTypeID").equals(type))
                        && promotionHasGoods(data, row, request)) {
                    promotions.put(row);
                }
            }
            return Json.ok().put("Result", result.put("Table", promotions));
        });

        actions.put("GetGradeDataSource", request -> Json.ok().put("Result",
                distinct(data, "GradeID", "GradeName")));
        actions.put("GetVarietyDataSource", request -> Json.ok().put("Result",
                distinct(data, "VarietyID", "VarietyName")));
        actions.put("GetSeriesDataSource", request -> Json.ok().put("Result",
                distinct(data, "SeriesID", "SeriesName")));
        actions.put("GetBrandDataSource", request -> Json.ok().put("Result",
                distinct(data, "BrandID", "BrandName")));
        actions.put("GetKindDataSource", request -> Json.ok().put("Result",
                distinct(data, "KindID", "KindName", "KindCode")));
        actions.put("GetWareHouseDataByCondition", request -> Json.ok().put("Result",
                new JSONObject().put("Table", distinct(data, "WarehouseID", "WarehouseName", "WarehouseCode")).toString()));
        actions.put("GetPromotionsTypeDataSource", request -> {
            JSONArray types = new JSONArray();
            List<String> seen = new ArrayList<>();
            for (JSONObject row : data.rows("SalesOrderPromotions")) {
                if (!seen.contains(row.optString("PromotionsTypeID"))) {
                    seen.add(row.optString("PromotionsTypeID"));
                    types.put(new JSONObject().put("PromotionsTypeID", row.optString("PromotionsTypeID"))
                            .put("PromotionsTypeName", row.optString("PromotionsType")));
                }
            }
            return Json.ok().put("Result", types);
        });

        actions.put("GetInvoiceLayoutsForInvoice", request -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject row : data.rows("SalesOrderInvoiceLayouts")) {
                if (row.optString("BusinessType").equals(request.get("BusinessType"))) {
                    rows.add(row);
                }
            }
            return Json.ok().put("Result", Json.array(rows));
        });

        actions.put("PrintInvoice", request -> {
            JSONObject layout = data.find("SalesOrderInvoiceLayouts", "InvoiceLayoutID", request.get("layoutID"));
            if (layout == null) {
                return Json.fail(-1, "请选择单据格式");
            }
            String path = data.saveUpload("Invoice", "page.png", PAGE);
            data.insert("SalesOrderPrints", new JSONObject()
                    .put("PrintID", data.nextId("SalesOrderPrints", "PrintID"))
                    .put("BusinessType", request.get("BusinessType"))
                    .put("InvoiceID", request.get("invoiceID"))
                    .put("LayoutID", request.get("layoutID"))
                    .put("UserCode", request.get("UserCode"))
                    .put("Path", path)
                    .put("PrintTime", now()));
            return Json.ok().put("Result", new JSONArray().put(path));
        });

        actions.put("GetOutSourcingSuppliersAndroid", request ->
                Json.ok().put("Result", Json.array(data.rows("SalesOrderSuppliers"))));
        actions.put("GetUsePositionDataAndroid", request ->
                Json.ok().put("Result", Json.array(data.rows("SalesOrderUsePositions")).toString()));
    }

    private static JSONObject save(Data data, Request request) throws Exception {
        if (request.get("CustomerCode").isEmpty() || request.get("CustomerName").isEmpty()) {
            return Json.fail(-1, "客户不能为空");
        }
        JSONArray detail = new JSONArray(request.get("OrderDetail").isEmpty() ? "[]" : request.get("OrderDetail"));
        if (detail.length() == 0) {
            return Json.fail(-1, "商品明细不能为空");
        }
        JSONArray gifts = new JSONArray(request.get("OrderDetailGifts").isEmpty() ? "[]" : request.get("OrderDetailGifts"));
        JSONObject order;
        double keptVolume = 0; // the M3 of the gift lines that an edit keeps
        String editId = request.get("OrderID");
        if (!editId.isEmpty() && !editId.equals("0")) {
            order = data.find("SalesOrders", "OrderID", editId);
            if (order == null) {
                return Json.fail(-1, "订单不存在");
            }
            for (JSONObject row : data.rows("SalesOrderDetails")) {
                if (!row.optString("OrderID").equals(editId)) {
                    continue;
                }
                // an edit replaces the goods and outsourced lines, and the gifts when it sends any
                if (row.optInt("SalesDetailType") != 3 || gifts.length() > 0) {
                    data.delete("SalesOrderDetails", "DetailID", row.optString("DetailID"));
                } else {
                    keptVolume += row.optDouble("M3");
                }
            }
        } else {
            int id = data.nextId("SalesOrders", "OrderID");
            String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
            order = new JSONObject().put("OrderID", id)
                    .put("OrderNo", String.format("DD%s%03d", day, id))
                    .put("Status", 4).put("InvoiceStatusName", statusName(4))
                    .put("AccountDate", now()).put("CreateTime", now())
                    .put("CreateUser", request.get("UserCode"))
                    .put("OrderType", 1).put("OrderTypeName", "销售订单")
                    .put("ToSalesAmount", 0).put("ReversedOrderNo", "");
            data.insert("SalesOrders", order);
        }
        for (String field : Arrays.asList("CustomerID", "CustomerCode", "CustomerName", "Contacts", "Telephone",
                "CustomerType", "Address", "ChannelID", "ContractNumber", "GoodsAmount", "DiscountAmount",
                "MarkedPriceAmount", "Discount", "FeeAmount", "EarnestAmount", "EarnestRate", "TotalAmount",
                "EstimateDeliveryDate", "EstimateInstallationDate", "DecorationProcess", "Weight", "DeliveryArea",
                "Floors", "Remarks", "OrganizationID", "OrganizationCode", "StaffID", "OtherContact",
                "AccountCategory", "CommissionOrganization", "CommissionStaff")) {
            order.put(field, request.get(field));
        }
        order.put("OrgCommission", request.getInt("CommissionOrganization", 100))
                .put("StaffCommission", request.getInt("CommissionStaff", 100))
                .put("TotalEarnestAmount", request.get("EarnestAmount"))
                .put("OrderEarnestSum", request.get("EarnestAmount"))
                .put("Organization", new JSONArray(request.get("Organization").isEmpty() ? "[]" : request.get("Organization")))
                .put("Staff", new JSONArray(request.get("Staff").isEmpty() ? "[]" : request.get("Staff")))
                .put("Earnest", new JSONArray(request.get("Earnest").isEmpty() ? "[]" : request.get("Earnest")))
                .put("FeeItem", new JSONArray(request.get("FeeItem").isEmpty() ? "[]" : request.get("FeeItem")))
                .put("UpdateUser", request.get("UserCode")).put("UpdateTime", now())
                .put("DeliveryFlag", true).put("InstallationFlag", true)
                .put("TotalVolume", keptVolume)
                .put("GoodsCount", "0");
        order.put("StaffName", name(data.find("Staff", "StaffID", request.get("StaffID")), "StaffName"))
                .put("OrganizationName", name(data.find("Organizations", "OrganizationID", request.get("OrganizationID")), "OrganizationName"))
                .put("ChannelName", name(source(data, "T_MST_Channel", "ChannelID", request.get("ChannelID")), "ChannelName"))
                .put("CustomerTypeName", name(source(data, "CustomerType", "CustomerType", request.get("CustomerType")), "CustomerTypeName"))
                .put("DeliveryAreaName", name(source(data, "T_MST_District", "DistrictID", request.get("DeliveryArea")), "DistrictName"));
        addDetails(data, order, detail, 1, "商品");
        addDetails(data, order, gifts, 3, "赠品");
        return Json.ok().put("Result", order.optString("OrderID"));
    }

    private static void addDetails(Data data, JSONObject order, JSONArray lines, int type, String typeName) throws Exception {
        for (int i = 0; i < lines.length(); i++) {
            JSONObject line = new JSONObject(lines.optJSONObject(i).toString());
            if ("3".equals(line.optString("flag"))) {
                continue; // a line deleted on an edit
            }
            // a line keeps the type it carries (2: outsourced)
            int kept = line.optInt("SalesDetailType", type);
            line.put("DetailID", data.nextId("SalesOrderDetails", "DetailID"))
                    .put("OrderID", order.opt("OrderID")).put("OrderNo", order.optString("OrderNo"))
                    .put("SalesDetailType", kept).put("SalesDetailTypeName", kept == 2 ? "外协" : typeName)
                    .put("FactToSalesQuantity", 0).put("FactOccupyQuantity", 0);
            JSONObject goods = data.find("StockGoods", "CodeID", line.optString("CodeID"));
            line.put("Acreage", goods == null ? 0 : goods.optDouble("Acreage")).put("Volume", goods == null ? 0 : goods.optDouble("Volume"));
            line.put("M2", line.optDouble("Acreage") * line.optDouble("OrderQuantity"))
                    .put("M3", line.optDouble("Volume") * line.optDouble("OrderQuantity"));
            order.put("TotalVolume", order.optDouble("TotalVolume") + line.optDouble("M3"));
            if (kept == 1) {
                order.put("GoodsCount", String.valueOf(order.optInt("GoodsCount") + 1));
            }
            if (goods != null) {
                line.put("GoodsName", goods.optString("GoodsName"))
                        .put("CanSaleQuantity", goods.optDouble("InventoryQuantity") - goods.optDouble("OccupyQuantity")
                                - goods.optDouble("FreezeQuantity"))
                        .put("InventoryQuantity", goods.opt("InventoryQuantity"));
            }
            data.insert("SalesOrderDetails", line);
        }
    }

    /** The row of the shared data source whose field holds the value, or null. */
    private static JSONObject source(Data data, String code, String field, String value) {
        for (JSONObject row : data.rows("DataSources")) {
            if (row.optString("DataSourceCode").equals(code) && row.optString(field).equals(value)) {
                return row;
            }
        }
        return null;
    }

    private static String name(JSONObject row, String field) {
        return row == null ? "" : row.optString(field);
    }

    /** True when the code is empty or one of the order's goods lines has it. */
    private static boolean hasGoods(Data data, JSONObject order, String code) {
        if (code.isEmpty()) {
            return true;
        }
        for (JSONObject row : data.rows("SalesOrderDetails")) {
            if (row.optString("OrderID").equals(order.optString("OrderID")) && row.optString("Code").contains(code)) {
                return true;
            }
        }
        return false;
    }

    /** True when the promotion has a goods line matching the request's goods fields. */
    private static boolean promotionHasGoods(Data data, JSONObject promotion, Request request) throws Exception {
        String grades = "^" + request.get("GradeIDs") + "^";
        for (JSONObject row : data.rows("SalesOrderPromotionGoods")) {
            if (row.optString("PromotionDetailID").equals(promotion.optString("DetailID"))
                    && Json.matches(row, "Code", request.get("Code"))
                    && Json.matches(row, "OnlyCode", request.get("OnlyCode"))
                    && Json.matches(row, "Specification", request.get("Specification"))
                    && Json.matches(row, "ColorNumber", request.get("ColorNumber"))
                    && idMatches(row, "BrandID", request.get("BrandID"))
                    && idMatches(row, "WarehouseID", request.get("WarehouseID"))
                    && idMatches(row, "VarietyID", request.get("VarietyID"))
                    && idMatches(row, "SeriesID", request.get("SeriesID"))
                    && (request.get("KindCode").isEmpty() || data.find("StockGoods", "CodeID", row.optString("CodeID")) != null
                        && data.find("StockGoods", "CodeID", row.optString("CodeID")).optString("KindCode").equals(request.get("KindCode")))
                    && (request.get("GradeIDs").isEmpty() || grades.contains("^" + row.optString("GradeID") + "^"))) {
                return true;
            }
        }
        return false;
    }

    private static boolean idMatches(JSONObject row, String field, String id) {
        return id.isEmpty() || id.equals("0") || row.optString(field).equals(id);
    }

    /** The distinct id/name pairs of the goods table. */
    private static JSONArray distinct(Data data, String id, String name, String... more) throws Exception {
        JSONArray out = new JSONArray();
        List<String> seen = new ArrayList<>();
        for (JSONObject row : data.rows("StockGoods")) {
            if (!seen.contains(row.optString(id))) {
                seen.add(row.optString(id));
                JSONObject item = new JSONObject().put(id, row.optString(id)).put(name, row.optString(name));
                for (String m : more) {
                    item.put(m, row.optString(m));
                }
                out.put(item);
            }
        }
        return out;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
    }
}
