/*
 * Stand-in for the ERP server: the Actions of the stock and sales reports and the
 * stocktaking. Its rows: StockGoods (the stock table that several handlers share: one row per goods in one
 * warehouse, with its quantities, prices and age in days; a CodeID is one goods), StockSales (order
 * and sales lines; DaysAgo dates each line relative to today, so the reports' default periods
 * always hold some), StockChecks (stocktaking lines, DaysAgo likewise) and StockShortageReasons. Each report is computed from these rows and the request's
 * filters.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ReportStockActions {
    public static void register(Map<String, StubServer.Action> actions, Data data) {
        // 库存查询, and the order form's goods search: one page of the stock rows that match the filters.
        actions.put("GetNewInventoryList", request -> {
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject row : data.rows("StockGoods")) {
                if (Json.matches(row, "Code", request.get("GoodsCode"))
                        && Json.matches(row, "OnlyCode", request.get("OnlyCode"))
                        && Json.matches(row, "GoodsName", request.get("GoodsName"))
                        && Json.matches(row, "Specification", request.get("Specification"))
                        && equalsOrEmpty(row, "WarehouseCode", request.get("WarehouseCode"))
                        && equalsOrEmpty(row, "BrandID", request.get("BrandID"))
                        && equalsOrEmpty(row, "PositionNumber", request.get("PositionNumber"))
                        && ceaseFlagMatches(row, request.get("CeaseFlag"))
                        && inRange(canSale(row), request.get("CanSaleQuantityBegin"), request.get("CanSaleQuantityEnd"))
                        && !("true".equals(request.get("isfilterQuantityEqZero")) && row.optDouble("InventoryQuantity") == 0)) {
                    found.add(inventoryRow(row));
                }
            }
            return Json.ok().put("Result", Json.array(Json.page(found, request)));
        });
        actions.put("GetNewInventoryDetailAndroid", request -> {
            JSONObject row = data.find("StockGoods", "InventoryID", request.get("InventoryID"));
            if (row == null) {
                return Json.fail(-1, "库存记录不存在");
            }
            return Json.ok().put("Result", new JSONObject().put("Table", new JSONArray().put(inventoryRow(row))));
        });
        // 仓位号: the position numbers the stock rows hold, as a dictionary.
        actions.put("GetPositionNumber", request -> {
            Set<String> seen = new HashSet<>();
            JSONArray table = new JSONArray();
            for (JSONObject row : data.rows("StockGoods")) {
                String position = row.optString("PositionNumber");
                if (!position.isEmpty() && seen.add(position)) {
                    table.put(new JSONObject().put("DictionaryID", seen.size()).put("DictionaryValue", position));
                }
            }
            return Json.ok().put("Result", new JSONObject().put("Table", table));
        });
        // 库存即时成本: rows with their amounts, and the sum of the same filter.
        actions.put("GetInventoryCostData", request -> {
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject row : costRows(data, request)) {
                found.add(costRow(row));
            }
            return Json.ok().put("Result", Json.array(Json.page(found, request)));
        });
        actions.put("GetInventoryCostSumData", request -> {
            double quantity = 0;
            double amount = 0;
            for (JSONObject row : costRows(data, request)) {
                quantity += row.optDouble("InventoryQuantity");
                amount += row.optDouble("InventoryQuantity") * row.optDouble("CostPrice");
            }
            return Json.ok().put("Result", new JSONArray().put(new JSONObject()
                    .put("InventoryQuantity", quantity).put("InventoryAmount", amount)));
        });
        // 库存统计: stock summed by kind (OperateType 1) or brand (2), largest first.
        actions.put("GetInventoryStatisticsAndroid", request -> {
            String key = "2".equals(request.get("OperateType")) ? "BrandName" : "KindName";
            Map<String, double[]> sums = new LinkedHashMap<>();
            for (JSONObject row : data.rows("StockGoods")) {
                double[] sum = sums.computeIfAbsent(row.optString(key), k -> new double[2]);
                sum[0] += row.optDouble("InventoryQuantity");
                sum[1] += canSale(row);
            }
            List<JSONObject> found = new ArrayList<>();
            for (Map.Entry<String, double[]> entry : sums.entrySet()) {
                found.add(new JSONObject().put("SUMName", entry.getKey())
                        .put("SUMInventoryQuantity", entry.getValue()[0]).put("SUMCanSaleQuantity", entry.getValue()[1]));
            }
            found.sort(Comparator.comparingDouble((JSONObject r) -> r.optDouble("SUMInventoryQuantity")).reversed());
            return Json.ok().put("Result", Json.array(found));
        });
        // 库龄分析: the stock rows no older than InventoryAge days, their quantity in its age band.
        actions.put("InventoryAgeReportAndroid", request -> {
            int maxAge = request.getInt("InventoryAge", Integer.MAX_VALUE);
            int[] bands = {30, 60, 90, 180, 365, Integer.MAX_VALUE};
            String[] names = {"one", "two", "three", "four", "five", "six"};
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject row : data.rows("StockGoods")) {
                int age = row.optInt("InventoryAge");
                if (Json.matches(row, "GoodsName", request.get("GoodsName"))
                        && Json.matches(row, "OnlyCode", request.get("OnlyCode"))
                        && Json.matches(row, "ColorNumber", request.get("ColorNumber"))
                        && Json.matches(row, "Specification", request.get("Specification"))
                        && equalsOrEmpty(row, "WarehouseID", request.get("WarehouseID"))
                        && age <= maxAge) {
                    JSONObject out = pick(row, "GoodsName", "OnlyCode", "InventoryAge", "GradeName", "ColorNumber",
                            "Specification", "WarehouseName", "InventoryQuantity");
                    for (int i = 0; i < bands.length; i++) {
                        boolean inBand = age <= bands[i] && (i == 0 || age > bands[i - 1]);
                        double quantity = inBand ? row.optDouble("InventoryQuantity") : 0;
                        out.put("Quantity" + names[i], quantity).put("Amount" + names[i], quantity * row.optDouble("CostPrice"));
                    }
                    found.add(out);
                }
            }
            return Json.ok().put("Result", Json.array(found));
        });
        // 商品畅滞销: sales lines of the period grouped by goods (and by the attributes flagged).
        actions.put("BestsellersAnalysisAndroid", request -> {
            Map<String, JSONObject> groups = new LinkedHashMap<>();
            for (JSONObject sale : salesIn(data, request.get("OperateDateFrom"), request.get("OperateDateTo"))) {
                JSONObject goods = data.find("StockGoods", "OnlyCode", sale.optString("OnlyCode"));
                if (sale.optInt("OperateType") != 2 || goods == null
                        || !Json.matches(goods, "GoodsName", request.get("GoodsName"))
                        || !Json.matches(goods, "OnlyCode", request.get("OnlyCode"))
                        || !equalsOrEmpty(goods, "BrandID", request.get("BrandID"))) {
                    continue;
                }
                String color = "1".equals(request.get("ColorNoFlag")) ? goods.optString("ColorNumber") : "";
                String grade = "1".equals(request.get("GradeFlag")) ? goods.optString("GradeName") : "";
                String spec = "1".equals(request.get("SpecificationFlag")) ? goods.optString("Specification") : "";
                String channel = "1".equals(request.get("ChannelFlag")) ? sale.optString("ChannelName") : "";
                String key = goods.optString("Code") + "|" + color + "|" + grade + "|" + spec + "|" + channel;
                JSONObject group = groups.get(key);
                if (group == null) {
                    group = pick(goods, "GoodsName", "OnlyCode", "BrandName", "KindName")
                            .put("ColorNumber", color).put("GradeName", grade).put("Specification", spec)
                            .put("ChannelName", channel).put("SalesNumber", 0.0).put("SalesAmount", 0.0).put("SalesTimes", 0);
                    groups.put(key, group);
                }
                group.put("SalesNumber", group.optDouble("SalesNumber") + sale.optDouble("Quantity"))
                        .put("SalesAmount", group.optDouble("SalesAmount") + sale.optDouble("GoodsAmount"))
                        .put("SalesTimes", group.optInt("SalesTimes") + 1);
            }
            String sortKey = "2".equals(request.get("SortType")) ? "SalesAmount" : "3".equals(request.get("SortType")) ? "SalesTimes" : "SalesNumber";
            List<JSONObject> found = new ArrayList<>(groups.values());
            found.sort(Comparator.comparingDouble((JSONObject r) -> r.optDouble(sortKey)).reversed());
            return Json.ok().put("Result", Json.array(found));
        });
        // 均价监控: order (OperateType 1) or sales (2) lines of the period by department and kind.
        actions.put("GetOrderSaleMonitorDataAndroid", request -> {
            List<String> kinds = list(request.get("KindList"));
            List<String> organizations = list(request.get("OrganizationCodeList"));
            Map<String, JSONObject> groups = new LinkedHashMap<>();
            for (JSONObject sale : salesIn(data, request.get("AccountDateFrom"), request.get("AccountDateTo"))) {
                JSONObject goods = data.find("StockGoods", "OnlyCode", sale.optString("OnlyCode"));
                JSONObject organization = data.find("Organizations", "OrganizationID", sale.optString("OrganizationID"));
                if (goods == null || organization == null
                        || !sale.optString("OperateType").equals(request.get("OperateType"))
                        || (sale.optBoolean("IsGift") && !"1".equals(request.get("SalesDetailType")))
                        || (sale.optBoolean("IsToSales") && !"1".equals(request.get("IsToSales")))
                        || (!kinds.isEmpty() && !kinds.contains(goods.optString("KindID")))
                        || (!organizations.isEmpty() && !organizations.contains(organization.optString("OrganizationCode")))) {
                    continue;
                }
                String key = organization.optString("OrganizationID") + "|" + goods.optString("KindID");
                JSONObject group = groups.get(key);
                if (group == null) {
                    group = pick(organization, "OrganizationID", "OrganizationCode", "OrganizationName")
                            .put("KindID", goods.optString("KindID")).put("KindName", goods.optString("KindName"))
                            .put("Quantity", 0.0).put("GoodsAmount", 0.0).put("CostAmount", 0.0);
                    groups.put(key, group);
                }
                group.put("Quantity", group.optDouble("Quantity") + sale.optDouble("Quantity"))
                        .put("GoodsAmount", group.optDouble("GoodsAmount") + sale.optDouble("GoodsAmount"))
                        .put("CostAmount", group.optDouble("CostAmount") + sale.optDouble("Quantity") * goods.optDouble("CostPrice"));
            }
            for (JSONObject group : groups.values()) {
                double quantity = group.optDouble("Quantity");
                group.put("AveragePrice", quantity == 0 ? 0 : group.optDouble("GoodsAmount") / quantity)
                        .put("CostAveragePrice", quantity == 0 ? 0 : group.optDouble("CostAmount") / quantity)
                        .put("Profit", group.optDouble("GoodsAmount") - group.optDouble("CostAmount"));
            }
            return Json.ok().put("Result", Json.array(new ArrayList<>(groups.values())));
        });
        // 月销售额: sales of the month, the month before and the same month a year before, by
        // department (ObjectType 1) or salesman (2).
        actions.put("SalesAnalysisByMonthAndroid", request -> {
            LocalDate month = LocalDate.of(request.getInt("Year", LocalDate.now().getYear()), request.getInt("Month", LocalDate.now().getMonthValue()), 1);
            LocalDate lastMonth = month.minusMonths(1);
            LocalDate lastYear = month.minusYears(1);
            boolean byStaff = "2".equals(request.get("ObjectType"));
            Map<String, double[]> sums = new LinkedHashMap<>();
            for (JSONObject sale : data.rows("StockSales")) {
                if (sale.optInt("OperateType") != 2) {
                    continue;
                }
                JSONObject object = byStaff ? data.find("Staff", "StaffID", sale.optString("StaffID"))
                        : data.find("Organizations", "OrganizationID", sale.optString("OrganizationID"));
                if (object == null || !Json.matches(object, byStaff ? "StaffName" : "OrganizationName",
                        request.get(byStaff ? "StaffName" : "OrganizationName"))) {
                    continue;
                }
                LocalDate first = date(sale).withDayOfMonth(1);
                int slot = first.equals(month) ? 0 : first.equals(lastMonth) ? 1 : first.equals(lastYear) ? 2 : -1;
                if (slot >= 0) {
                    sums.computeIfAbsent(object.optString(byStaff ? "StaffName" : "OrganizationName"), k -> new double[3])[slot]
                            += sale.optDouble("GoodsAmount");
                }
            }
            double total = 0;
            for (double[] sum : sums.values()) {
                total += sum[0];
            }
            List<JSONObject> found = new ArrayList<>();
            for (Map.Entry<String, double[]> entry : sums.entrySet()) {
                double[] sum = entry.getValue();
                found.add(new JSONObject().put("ObjectName", entry.getKey()).put("SalesSum", sum[0])
                        .put("LastMonthSalesSum", sum[1]).put("LastSalesSum", sum[2])
                        .put("Proportion", total == 0 ? 0 : sum[0] / total * 100));
            }
            found.sort(Comparator.comparingDouble((JSONObject r) -> r.optDouble("SalesSum")).reversed());
            return Json.ok().put("Result", Json.array(found));
        });
        // 回款排名 and 业绩排名: the period's sales lines summed by department (SortType 1) or
        // salesman (2), largest first.
        actions.put("SalesBackAmountRankingAndroid", request -> ranking(data, request, "BackAmount"));
        actions.put("SalesPerformanceRankingAndroid", request -> ranking(data, request, "GoodsAmount"));
        // 库存盘点
        actions.put("GetInventoryByOnlyCode", request -> {
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject row : data.rows("StockGoods")) {
                if (row.optString("OnlyCode").equalsIgnoreCase(request.get("OnlyCode").trim())) {
                    found.add(pick(row, "InventoryID", "CodeID", "Code", "OnlyCode", "GradeID", "GradeName", "Specification",
                            "ColorNumber", "WarehouseID", "WarehouseName", "PositionNumber", "InventoryQuantity")
                            .put("BalanceQuantity", canSale(row)));
                }
            }
            return Json.ok().put("Result", Json.array(found));
        });
        actions.put("GetInventoyCheckInitData", request -> {
            JSONArray persons = new JSONArray();
            for (JSONObject staff : data.rows("Staff")) {
                persons.put(pick(staff, "StaffID", "StaffCode", "StaffName"));
            }
            return Json.ok().put("Result", new JSONObject()
                    .put("ShortageReason", Json.array(data.rows("StockShortageReasons")))
                    .put("ResponsiblePerson", persons));
        });
        actions.put("GetInventoryCheckData", request -> {
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject check : data.rows("StockChecks")) {
                JSONObject row = checkRow(data, check);
                if ((request.get("DetailID").isEmpty() || check.optString("DetailID").equals(request.get("DetailID")))
                        && Json.matches(row, "OnlyCode", request.get("OnlyCode"))
                        && Json.matches(row, "WarehouseName", request.get("WarehouseName"))
                        && Json.matches(row, "CheckNo", request.get("CheckNo"))) {
                    found.add(row);
                }
            }
            found.sort(Comparator.comparingInt((JSONObject r) -> r.optInt("DetailID")).reversed());
            return Json.ok().put("Result", Json.array(Json.page(found, request)));
        });
        actions.put("SaveCheckData", request -> {
            JSONArray details = new JSONArray(request.get("CheckDetailData"));
            if (details.length() == 0) {
                return Json.fail(-1, "没有盘点明细");
            }
            List<JSONObject> saved = new ArrayList<>();
            for (int i = 0; i < details.length(); i++) {
                JSONObject detail = details.getJSONObject(i);
                if (data.find("StockGoods", "InventoryID", detail.optString("InventoryID")) == null) {
                    return Json.fail(-1, "库存记录不存在");
                }
                if (data.find("Staff", "StaffID", detail.optString("ResponsiblePerson")) == null) {
                    return Json.fail(-1, "请选择责任人");
                }
                double checkQuantity = Double.parseDouble(detail.optString("CheckQuantity"));
                double inventoryQuantity = Double.parseDouble(detail.optString("InventoryQuantity"));
                if (checkQuantity < inventoryQuantity && detail.optString("ShortageReason").isEmpty()) {
                    return Json.fail(-1, "请选择盘亏原因");
                }
                saved.add(new JSONObject().put("InventoryID", detail.optInt("InventoryID"))
                        .put("InventoryQuantity", inventoryQuantity).put("CheckQuantity", checkQuantity)
                        .put("ShortageReason", detail.optString("ShortageReason"))
                        .put("ResponsiblePerson", detail.optInt("ResponsiblePerson"))
                        .put("UserCode", request.get("UserCode")).put("Remarks", detail.optString("Remarks")));
            }
            int id = data.nextId("StockChecks", "DetailID");
            String checkNo = String.format("PD%04d", id);
            for (JSONObject row : saved) {
                data.insert("StockChecks", row.put("DetailID", id++).put("CheckNo", checkNo)
                        .put("CreateTime", Json.now()));
            }
            return Json.ok().put("Message", "保存成功，盘点单号：" + checkNo);
        });
    }

    private static JSONObject ranking(Data data, Request request, String amountField) throws Exception {
        boolean byStaff = "2".equals(request.get("SortType"));
        Map<String, JSONObject> groups = new LinkedHashMap<>();
        Map<String, Set<String>> customers = new LinkedHashMap<>();
        Map<String, Set<String>> orders = new LinkedHashMap<>();
        for (JSONObject sale : salesIn(data, request.get("AccountDateFrom"), request.get("AccountDateTo"))) {
            if (sale.optInt("OperateType") != 2) {
                continue;
            }
            JSONObject object = byStaff ? data.find("Staff", "StaffID", sale.optString("StaffID"))
                    : data.find("Organizations", "OrganizationID", sale.optString("OrganizationID"));
            if (object == null) {
                continue;
            }
            String code = object.optString(byStaff ? "StaffCode" : "OrganizationCode");
            JSONObject group = groups.get(code);
            if (group == null) {
                group = new JSONObject().put("ObjectCode", code)
                        .put("ObjectName", object.optString(byStaff ? "StaffName" : "OrganizationName"))
                        .put("ObjectFullName", object.optString(byStaff ? "StaffName" : "OrganizationFullName"))
                        .put(amountField, 0.0);
                groups.put(code, group);
                customers.put(code, new HashSet<>());
                orders.put(code, new HashSet<>());
            }
            group.put(amountField, group.optDouble(amountField) + sale.optDouble(amountField));
            customers.get(code).add(sale.optString("CustomerName"));
            orders.get(code).add(sale.optString("OrderNo"));
        }
        List<JSONObject> found = new ArrayList<>(groups.values());
        found.sort(Comparator.comparingDouble((JSONObject r) -> r.optDouble(amountField)).reversed());
        double total = 0;
        for (JSONObject row : found) {
            total += row.optDouble(amountField);
        }
        for (int i = 0; i < found.size(); i++) {
            JSONObject row = found.get(i);
            String code = row.optString("ObjectCode");
            row.put("OrderSort", String.valueOf(i + 1)).put("ObjectCustomerCount", customers.get(code).size())
                    .put("ObjectNoCount", orders.get(code).size()).put("TotalAmount", total);
        }
        return Json.ok().put("Result", Json.array(found));
    }

    /** The stock rows that the cost report's filters keep. */
    private static List<JSONObject> costRows(Data data, Request request) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject row : data.rows("StockGoods")) {
            if (Json.matches(row, "GoodsName", request.get("GoodsName"))
                    && Json.matches(row, "Code", request.get("Code"))
                    && Json.matches(row, "OnlyCode", request.get("OnlyCode"))
                    && Json.matches(row, "Specification", request.get("Specification"))
                    && equalsOrEmpty(row, "WarehouseID", request.get("WarehouseID"))
                    && equalsOrEmpty(row, "BrandID", request.get("BrandID"))
                    && !("1".equals(request.get("IsFilterZero")) && row.optDouble("InventoryQuantity") == 0)) {
                found.add(row);
            }
        }
        return found;
    }

    private static JSONObject costRow(JSONObject row) throws Exception {
        double cost = row.optDouble("CostPrice");
        JSONObject out = pick(row, "InventoryID", "Code", "GoodsName", "OnlyCode", "WarehouseName", "Specification", "BrandName",
                "GradeName", "KindName", "VarietyName", "SeriesName", "ColorNumber", "ExpandAttribute", "ExpandAttribute2",
                "StandardProcurementPrice", "GoodsRemarks", "PositionNumber", "Package", "CostPrice", "InventoryQuantity",
                "OccupyQuantity", "NoDeliveryQuantity", "NoBookOccupyQuantity", "LastInventoryQuantity", "ThisInventoryQuantity");
        out.put("DecimalPlaces", 2).put("Acreage", 0)
                .put("InventoryAmount", row.optDouble("InventoryQuantity") * cost)
                .put("TimelyCost", cost).put("InventoryTimelyAmount", row.optDouble("InventoryQuantity") * cost)
                .put("LastInventoryAmount", row.optDouble("LastInventoryQuantity") * cost)
                .put("ThisInventoryAmount", row.optDouble("ThisInventoryQuantity") * cost)
                .put("BalanceQuantity", canSale(row)).put("BalanceAmount", canSale(row) * cost)
                .put("LastCarryoverCost", cost)
                .put("OccupyQuantityAmount", row.optDouble("OccupyQuantity") * cost)
                .put("NoDeliveryQuantityAmount", row.optDouble("NoDeliveryQuantity") * cost)
                .put("NoBookOccupyQuantityAmount", row.optDouble("NoBookOccupyQuantity") * cost);
        return out;
    }

    /**
     * A stock row as the inventory lists (this report's and the order form's goods search) and the
     * detail read it: all its goods and stock fields, with what can be sold and its prices.
     */
    private static JSONObject inventoryRow(JSONObject row) throws Exception {
        return new JSONObject(row.toString()).put("CanSaleQuantity", canSale(row))
                .put("jzj", row.optDouble("StandardPrice")).put("EnterPrice", row.optDouble("CostPrice"));
    }

    /** A stocktaking line with its goods, reason, responsible person and user. */
    private static JSONObject checkRow(Data data, JSONObject check) throws Exception {
        JSONObject row = new JSONObject(check.toString());
        JSONObject goods = data.find("StockGoods", "InventoryID", check.optString("InventoryID"));
        if (goods != null) {
            for (String field : Arrays.asList("CodeID", "Code", "OnlyCode", "GradeID", "GradeName", "Specification", "ColorNumber",
                    "WarehouseID", "WarehouseName", "PositionNumber", "KindName", "BrandName", "SeriesName", "VarietyName")) {
                row.put(field, goods.opt(field));
            }
            row.put("SaleQuantity", canSale(goods));
        }
        JSONObject reason = data.find("StockShortageReasons", "DictionaryID", check.optString("ShortageReason"));
        row.put("ShortageReasonName", reason == null ? "" : reason.optString("DictionaryValue"));
        JSONObject staff = data.find("Staff", "StaffID", check.optString("ResponsiblePerson"));
        row.put("StaffName", staff == null ? "" : staff.optString("StaffName"));
        JSONObject user = data.find("Users", "UserCode", check.optString("UserCode"));
        row.put("UserName", user == null ? check.optString("UserCode") : user.optString("UserName"));
        if (!row.has("CreateTime")) {
            row.put("CreateTime", date(check).toString() + " 10:00:00");
        }
        return row;
    }

    private static double canSale(JSONObject row) {
        return row.optDouble("InventoryQuantity") - row.optDouble("OccupyQuantity") - row.optDouble("FreezeQuantity");
    }

    /** The sales lines dated within from..to (yyyy-MM-dd; an empty end is open). */
    private static List<JSONObject> salesIn(Data data, String from, String to) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject sale : data.rows("StockSales")) {
            LocalDate date = date(sale);
            if ((from.isEmpty() || !date.isBefore(LocalDate.parse(from)))
                    && (to.isEmpty() || !date.isAfter(LocalDate.parse(to)))) {
                found.add(sale);
            }
        }
        return found;
    }

    /** A row's date: DaysAgo days before today. */
    private static LocalDate date(JSONObject row) {
        return LocalDate.now().minusDays(row.optInt("DaysAgo"));
    }

    private static boolean equalsOrEmpty(JSONObject row, String field, String value) {
        return value == null || value.isEmpty() || "null".equals(value) || row.optString(field).equals(value);
    }

    /** CeaseFlag 0: in production, 1: ceased, 2 or empty: all. */
    private static boolean ceaseFlagMatches(JSONObject row, String flag) {
        return !("0".equals(flag) || "1".equals(flag)) || row.optBoolean("CeaseFlag") == "1".equals(flag);
    }

    private static boolean inRange(double value, String min, String max) {
        return (min.isEmpty() || value >= Double.parseDouble(min)) && (max.isEmpty() || value <= Double.parseDouble(max));
    }

    private static List<String> list(String commaSeparated) {
        List<String> items = new ArrayList<>();
        for (String item : commaSeparated.split(",")) {
            if (!item.trim().isEmpty()) {
                items.add(item.trim());
            }
        }
        return items;
    }

    private static JSONObject pick(JSONObject row, String... fields) throws Exception {
        JSONObject out = new JSONObject();
        for (String field : fields) {
            if (row.has(field)) {
                out.put(field, row.get(field));
            }
        }
        return out;
    }
}
