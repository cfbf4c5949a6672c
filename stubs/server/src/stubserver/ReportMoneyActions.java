/*
 * Stand-in for the ERP server: the Actions of the reports on money, customers,
 * profit, purchases and staff. Each report is computed from its rows (stubs/server/data/Report*.json)
 * and the request's filters: dates compare on their first ten characters, codes and ids match
 * exactly (a comma list matches any of its items), names and addresses match when they hold the
 * search text; an empty filter takes all rows. Sums, groupings and rankings are made here.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReportMoneyActions {
    public static void register(Map<String, StubServer.Action> actions, Data data) {
        // 日结对账表: one row per department over the dates, with the totals.
        actions.put("GetNewDailyReconciliationList", request -> {
            List<JSONObject> bills = new ArrayList<>();
            for (JSONObject row : data.rows("ReportDailyBills")) {
                if (inDates(row, "AccountDate", request.get("AccountDateFrom"), request.get("AccountDateTo"))
                        && isIn(row, "OrganizationCode", request.get("OrganizationCode"))) {
                    bills.add(row);
                }
            }
            String[] amounts = {"ReceivableAmount", "ReceiptAmount", "EarnestAmount", "DepositAmount"};
            List<JSONObject> pivot = new ArrayList<>();
            for (List<JSONObject> group : groups(bills, "OrganizationID").values()) {
                JSONObject first = group.get(0);
                JSONObject row = new JSONObject()
                        .put("AccountDate", request.get("AccountDateFrom"))
                        .put("OrganizationID", first.optString("OrganizationID"))
                        .put("OrganizationName", first.optString("OrganizationName"));
                sums(row, group, amounts);
                pivot.add(row);
            }
            JSONArray total = new JSONArray();
            if (!bills.isEmpty()) {
                total.put(sums(new JSONObject(), bills, "ReceivableAmount", "ReceiptAmount"));
            }
            return Json.ok().put("Result", new JSONObject().put("TotalTable", total).put("PivotDataTable", Json.array(pivot)));
        });
        // 日结对账明细: one line of text per bill of the department over the dates.
        actions.put("GetNewDailyReconciliationDetail", request -> {
            JSONArray lines = new JSONArray();
            int n = 0;
            for (JSONObject row : data.rows("ReportDailyBills")) {
                if (row.optString("OrganizationID").equals(request.get("OrganizationID"))
                        && inDates(row, "AccountDate", request.get("AccountDateFr"), request.get("AccountDateTo"))) {
                    lines.put(++n + " " + row.optString("InvoiceTypeName") + " " + row.optString("InvoiceNo") + " "
                            + row.optString("Operation")
                            + " 销售货款总额：" + money(row.optDouble("ReceivableAmount"))
                            + " 结算方式：" + row.optString("SettlementTypeName")
                            + " 收款额：" + money(row.optDouble("ReceiptAmount"))
                            + " 使用定金：" + money(row.optDouble("EarnestAmount"))
                            + " 使用预存：" + money(row.optDouble("DepositAmount"))
                            + " 对象编码：" + row.optString("CustomerCode")
                            + " 对象名称：" + row.optString("CustomerName")
                            + " 联系电话：" + row.optString("Telephone")
                            + " 客户地址：" + row.optString("CustomerAddress")
                            + " 账务日期：" + day(row.optString("AccountDate")));
                }
            }
            return Json.ok().put("Result", lines);
        });
        // 客户往来余额表: one row per customer, or (SortType 2, 3) one row per department or salesman.
        actions.put("GetCustomerBalanceAndroid", request -> {
            boolean balanceOnly = "true".equalsIgnoreCase(request.get("IsBalanceFee"));
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject row : data.rows("ReportCustomerBalances")) {
                double balance = row.optDouble("AccountReceivable") - row.optDouble("DepositReceived") - row.optDouble("Earnest");
                if (isIn(row, "OrganizationID", request.get("OrganizationID"))
                        && isIn(row, "SalesMan", request.get("Reporter"))
                        && Json.matches(row, "Address", request.get("Address"))
                        && Json.matches(row, "CustomerCode", request.get("CustomerCode"))
                        && Json.matches(row, "CustomerName", request.get("CustomerName"))
                        && Json.matches(row, "SecondaryStaffArray", request.get("SecondaryStaff"))
                        && (!balanceOnly || Math.abs(balance) > 0.005)) {
                    found.add(new JSONObject(row.toString()).put("Balance", money(balance)));
                }
            }
            String by = "2".equals(request.get("SortType")) ? "OrganizationName" : "3".equals(request.get("SortType")) ? "SalesManName" : null;
            if (by == null) {
                found.sort(Comparator.comparing(row -> row.optString("CustomerCode")));
                return Json.ok().put("Result", Json.array(found));
            }
            List<JSONObject> totals = new ArrayList<>();
            for (Map.Entry<String, List<JSONObject>> group : groups(found, by).entrySet()) {
                JSONObject row = new JSONObject().put("CustomerID", "").put("CustomerName", group.getKey())
                        .put(by, group.getKey());
                sums(row, group.getValue(), "AccountReceivable", "DepositReceived", "Earnest");
                totals.add(row);
            }
            return Json.ok().put("Result", Json.array(totals));
        });
        // 客户报备报表: a page of filings, their counts, and one filing's ordered goods.
        actions.put("GetRoleMoneyHideItemTelByCode", request -> {
            List<String> codes = Arrays.asList(request.get("Code").replace("'", "").split(","));
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject row : data.rows("ReportRoleHideItems")) {
                if (row.optString("UserCode").equalsIgnoreCase(request.get("UserCode")) && codes.contains(row.optString("Code"))) {
                    found.add(row);
                }
            }
            return Json.ok().put("Result", Json.array(found));
        });
        actions.put("GetCustomersFilingSearchReport", request -> {
            List<JSONObject> found = filings(data, request, true);
            return Json.ok().put("Result", Json.array(Json.page(found, request.getInt("PageNum", 1), request.getInt("PageSize", 20), 1)));
        });
        actions.put("GetCustomersFilingSearchReportCount", request -> {
            List<JSONObject> found = filings(data, request, false);
            if (found.isEmpty()) {
                return Json.ok().put("Result", new JSONArray());
            }
            int done = 0;
            for (JSONObject row : found) {
                if ("1".equals(row.optString("TurnoverStatusID"))) {
                    done++;
                }
            }
            return Json.ok().put("Result", new JSONArray().put(new JSONObject()
                    .put("Total", found.size()).put("IsTurnoverStatus", done).put("NoTurnoverStatus", found.size() - done)));
        });
        actions.put("GetCustomersFilingDetailReport", request -> Json.ok()
                .put("Result", Json.array(where(data.rows("ReportFilingGoods"), "FilingID", request.get("FilingID")))));
        // 客户跟踪表: the orders of each department summed, the field names ending in Z.
        actions.put("GetCustomerTrackingAndroid", request -> {
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject row : data.rows("ReportCustomerTracking")) {
                if (inDates(row, "AccountDate", request.get("AccountDateFrom"), request.get("AccountDateTo"))
                        && inDates(row, "CreateDate", request.get("CreateDateFrom"), request.get("CreateDateTo"))
                        && isIn(row, "OrganizationCode", request.get("OrganizationCode"))) {
                    found.add(row);
                }
            }
            String[] amounts = {"EstimateAmount", "ManufactureSum", "SalesSum", "OutSum", "ReceivableAccountSum",
                    "ReturnMoneySum", "OrderGoodsSum", "OrderNoSalesSum", "SalesCostSum", "SalesNotOutSum",
                    "SubtractSum", "OutCostSum"};
            JSONArray result = new JSONArray();
            for (List<JSONObject> group : groups(found, "OrganizationCode").values()) {
                JSONObject sum = sums(new JSONObject(), group, amounts);
                JSONObject row = new JSONObject().put("OrganizationNameZ", group.get(0).optString("OrganizationName"));
                for (String amount : amounts) {
                    row.put(amount + "Z", sum.optDouble(amount));
                }
                row.put("SalesProfitSumZ", sum.optDouble("SalesSum") - sum.optDouble("SalesCostSum"))
                        .put("OutProfitSumZ", sum.optDouble("OutSum") - sum.optDouble("OutCostSum"))
                        .put("SalesNotReturnMoneySumZ", sum.optDouble("SalesSum") - sum.optDouble("ReturnMoneySum"))
                        .put("OutNotReturnMoneySumZ", sum.optDouble("OutSum") - sum.optDouble("ReturnMoneySum"));
                result.put(row);
            }
            return Json.ok().put("Result", result);
        });
        // 费用明细表
        actions.put("GetExpenseDetailAndroid", request -> {
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject row : data.rows("ReportExpenses")) {
                if (inDates(row, "AccountDate", request.get("AccountDateFrom"), request.get("AccountDateTo"))
                        && isIn(row, "AccountOrganizationCode", request.get("OrganizationCode"))
                        && Json.matches(row, "CustomerCode", request.get("CustomerCode"))
                        && Json.matches(row, "CustomerName", request.get("CustomerName"))
                        && Json.matches(row, "StaffName", request.get("StaffName"))) {
                    found.add(row);
                }
            }
            return Json.ok().put("Result", Json.array(found));
        });
        // 每单利润表: the invoices; 利润分析表: the invoices summed per department and type, or listed.
        actions.put("GetSingleProfitAndroid", request -> {
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject row : profits(data, request)) {
                if (Json.matches(row, "StaffName", request.get("StaffName"))
                        && Json.matches(row, "CustomerName", request.get("CustomerName"))
                        && Json.matches(row, "CustomerAddress", request.get("Address"))
                        && Json.matches(row, "CustomerCode", request.get("CustomerCode"))) {
                    found.add(row);
                }
            }
            return Json.ok().put("Result", Json.array(found));
        });
        actions.put("GetSingleProfitOrgAndroid", request -> {
            List<JSONObject> found = profits(data, request);
            if ("1".equals(request.get("IsSearchDetail"))) {
                for (JSONObject row : found) {
                    row.put("CustomerRebateAmount", row.optDouble("CustomerAmount"))
                            .put("RateOfMargin", rate(row.optDouble("MarginAmount"), row.optDouble("Amount")));
                }
                return Json.ok().put("Result", Json.array(found));
            }
            JSONArray result = new JSONArray();
            for (List<JSONObject> group : groups(found, "OrganizationCode", "InvoiceTypeName").values()) {
                JSONObject first = group.get(0);
                JSONObject row = new JSONObject().put("InvoiceTypeName", first.optString("InvoiceTypeName"))
                        .put("OrganizationCode", first.optString("OrganizationCode"))
                        .put("OrganizationName", first.optString("OrganizationName"))
                        .put("AccountDate", request.get("AccountDateFrom"));
                sums(row, group, "Amount", "CostAmount", "MarginAmount", "CustomerAmount", "ProfitAmount",
                        "ServiceAmount", "FeeAmount", "StaffAmount", "RebatesSum");
                row.put("CustomerRebateAmount", row.optDouble("CustomerAmount"))
                        .put("RateOfMargin", rate(row.optDouble("MarginAmount"), row.optDouble("Amount")));
                result.put(row);
            }
            return Json.ok().put("Result", result);
        });
        // 销售毛利表: the sales lines of the chosen types, sorted by the chosen field, each group
        // followed by its total line (SortNo 1).
        actions.put("GetOrderSalesType", request -> Json.ok()
                .put("Result", Json.array(where(data.rows("ReportOrderSalesTypes"), "OrderSalesType", request.get("OrderSalesType")))));
        actions.put("GetSalesProfitAndroid", request -> {
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject row : data.rows("ReportSalesProfits")) {
                if (inDates(row, "AccountDate", request.get("AccountDateFrom"), request.get("AccountDateTo"))
                        && isIn(row, "SalesType", request.get("SalesType"))
                        && isIn(row, "OrganizationCode", request.get("OrganizationCode"))
                        && Json.matches(row, "StaffName", request.get("StaffName"))
                        && Json.matches(row, "SalesNo", request.get("SalesNo"))
                        && Json.matches(row, "CustomerCode", request.get("CustomerCode"))
                        && Json.matches(row, "CustomerName", request.get("CustomerName"))) {
                    JSONObject line = new JSONObject(row.toString()).put("SortNo", "0");
                    profit(line);
                    found.add(line);
                }
            }
            String[] fields = {null, "SalesNo", "OrganizationName", "StaffName", "CustomerCode", "ChannelName",
                    "DistrictName", "BrandName", "Code", "KindName", "SeriesName", "SalesTypeName"};
            int sort = request.getInt("SortType", 0);
            JSONArray table = new JSONArray();
            if (sort < 1 || sort >= fields.length) {
                for (JSONObject line : found) {
                    table.put(line);
                }
            } else {
                found.sort(Comparator.comparing(row -> row.optString(fields[sort])));
                for (Map.Entry<String, List<JSONObject>> group : groups(found, fields[sort]).entrySet()) {
                    for (JSONObject line : group.getValue()) {
                        table.put(line);
                    }
                    JSONObject total = new JSONObject().put("SortNo", "1").put(fields[sort], group.getKey());
                    sums(total, group.getValue(), "SalesQuantity", "SalesAmount", "CostAmount");
                    profit(total);
                    table.put(total);
                }
            }
            return Json.ok().put("Result", new JSONObject().put("Table", table));
        });
        // 销售汇总表: the template names the fields to sum by (Table), the sums (Table1) and the
        // lines they come from (Table2).
        actions.put("GetCustomerReportTemplateAndroid", request -> Json.ok().put("Result", new JSONObject()
                .put("Table", Json.array(where(data.rows("ReportTemplates"), "ReportCode", request.get("ReportCode"))))));
        actions.put("GetSalesSummarysataAndroid", request -> {
            JSONObject template = data.find("ReportTemplates", "TemplateID", request.get("TemplateID"));
            if (template == null) {
                return Json.fail(-1, "报表模板不存在");
            }
            JSONArray objects = template.optJSONArray("Objects");
            String docTypes = "1".equals(request.get("InvoicesType")) ? "订单" : "2".equals(request.get("InvoicesType")) ? "销售单" : "订单,销售单";
            List<JSONObject> lines = new ArrayList<>();
            for (JSONObject row : data.rows("ReportSalesLines")) {
                if (inDates(row, "AccountDate", request.get("AccountDateFrom"), request.get("AccountDateTo"))
                        && isIn(row, "DocType", docTypes)) {
                    lines.add(row);
                }
            }
            String[] by = new String[objects.length()];
            for (int i = 0; i < by.length; i++) {
                by[i] = objects.getJSONObject(i).optString("ReportObjectCode");
            }
            JSONArray sums = new JSONArray();
            for (List<JSONObject> group : groups(lines, by).values()) {
                JSONObject row = new JSONObject();
                for (String field : by) {
                    row.put(field, group.get(0).optString(field));
                }
                sums.put(sums(row, group, "Amount", "Quantity", "FactSalesAmount", "ReturnQuantity", "FactToSalesQuantity",
                        "DeliveryQuantity", "FactOccupyQuantity", "OutQuantity", "InstallationQuantity", "CostAmount"));
            }
            return Json.ok().put("Result", new JSONObject().put("Table", objects).put("Table1", sums).put("Table2", Json.array(lines)));
        });
        // 阿米巴利润表: the income, costs and fixed costs of the amoeba units below the department summed;
        // its detail, one unit's items.
        actions.put("GetAMBOrganizationDataSource", request -> {
            boolean onlyEnd = "true".equalsIgnoreCase(request.get("IsOnlyDisplayEnd"));
            List<JSONObject> organizations = data.rows("Organizations");
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject row : organizations) {
                boolean end = true;
                for (JSONObject other : organizations) {
                    String code = other.optString("OrganizationCode");
                    end &= !(code.length() > row.optString("OrganizationCode").length() && code.startsWith(row.optString("OrganizationCode")));
                }
                if (Json.matches(row, "OrganizationCode", request.get("OrganizationCode"))
                        && Json.matches(row, "OrganizationName", request.get("OrganizationName"))
                        && (!onlyEnd || end)) {
                    found.add(row);
                }
            }
            return Json.ok().put("Result", Json.array(found));
        });
        actions.put("GetAmibaAnalysisReportAndroid", request -> {
            JSONArray result = new JSONArray();
            for (List<JSONObject> group : groups(amoeba(data, request), "ItemOrganizationCode").values()) {
                JSONObject first = group.get(0);
                double in = 0, cost = 0, fixed = 0;
                for (JSONObject item : group) {
                    String total = item.optString("total");
                    double amount = item.optDouble("Organization");
                    if (total.equals("收入合计")) {
                        in += amount;
                    } else if (total.equals("成本&费用合计")) {
                        cost += amount;
                    } else {
                        fixed += amount;
                    }
                }
                int staff = first.optInt("OrgStaffCount");
                double profit = in - cost - fixed;
                result.put(new JSONObject().put("OrganizationID", first.optString("ItemOrganizationID"))
                        .put("OrganizationCode", first.optString("ItemOrganizationCode"))
                        .put("OrganizationName", first.optString("ItemOrganizationName"))
                        .put("TotalInAmount", money(in)).put("TotalCostAndFee", money(cost))
                        .put("TotalFixedAndAmortization", money(fixed)).put("OrgProfit", money(profit))
                        .put("Breakeven", money(cost + fixed)).put("OrgStaffCount", String.valueOf(staff))
                        .put("OrgStaffProfit", money(staff == 0 ? 0 : profit / staff)));
            }
            return Json.ok().put("Result", result);
        });
        actions.put("GetAmibaAnalysisDetailReportAndroid", request -> {
            JSONArray result = new JSONArray();
            for (JSONObject item : amoeba(data, request)) {
                if (item.optString("ItemOrganizationCode").equals(request.get("ItemOrganizationCode"))) {
                    result.put(new JSONObject().put("total", item.optString("total")).put("Rproject", item.optString("Rproject"))
                            .put("Organization", money(item.optDouble("Organization"))).put("Rsubject", item.optString("Rsubject"))
                            .put("Number", item.optString("Number")));
                }
            }
            return Json.ok().put("Result", result);
        });
        // 订单审核记录: the audits; one audit's goods.
        actions.put("GetOrderSalesAuditAndroid", request -> {
            int function = request.getInt("SalesFunctionID", 0);
            int result = request.getInt("Result", 2);
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject row : data.rows("ReportOrderAudits")) {
                if (inDates(row, "CreateTime", request.get("AccountDateFrom"), request.get("AccountDateTo"))
                        && Json.matches(row, "CustomerCode", request.get("CustomerCode"))
                        && Json.matches(row, "CustomerName", request.get("CustomerName"))
                        && Json.matches(row, "InvoiceNo", request.get("InvoiceNo"))
                        && Json.matches(row, "ReviewerName", request.get("ReviewerName"))
                        && isIn(row, "StaffID", request.get("StaffID"))
                        && isIn(row, "OrganizationCode", request.get("OrganizationCode"))
                        && (function == 0 || row.optInt("SalesFunctionID") == function)
                        && (result == 2 || row.optInt("ResultID") == result)) {
                    found.add(row);
                }
            }
            return Json.ok().put("Result", Json.array(found));
        });
        actions.put("GetOrderSalesAuditDetailAndroid", request -> Json.ok()
                .put("Result", Json.array(where(data.rows("ReportOrderAuditGoods"), "InvoiceID", request.get("InvoiceID")))));
        // 请购单报表: a page of applications sorted by the chosen field; one application's goods.
        actions.put("GetProcurementApplyReportAndroid", request -> {
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject row : data.rows("ReportProcurementApplies")) {
                if (inDates(row, "AccountDate", request.get("AccountDateFrom"), request.get("AccountDateTo"))
                        && Json.matches(row, "ApplyNo", request.get("ApplyNo"))
                        && Json.matches(row, "ApplyTitle", request.get("ApplyTitle"))
                        && Json.matches(row, "CustomerCode", request.get("CustomerCode"))
                        && Json.matches(row, "CustomerName", request.get("CustomerName"))
                        && isIn(row, "OrganizationCode", request.get("ApplyOrganizationCode"))
                        && isIn(row, "Applicant", request.get("Applicant"))) {
                    found.add(row);
                }
            }
            String field = applyField(request.getInt("SortType", 0));
            if (field != null) {
                found.sort(Comparator.comparing(row -> firstGoods(data, row, field)));
            }
            List<JSONObject> page = Json.page(found, request.getInt("PageNum", 1), request.getInt("PageSize", 20), 1);
            for (int i = 0; i < page.size(); i++) {
                page.set(i, new JSONObject(page.get(i).toString()).put("RowNum", found.indexOf(page.get(i)) + 1));
            }
            return Json.ok().put("Result", new JSONObject().put("Table", Json.array(page)));
        });
        actions.put("GetProcurementApplyReportDetailAndroid", request -> {
            List<JSONObject> goods = where(data.rows("ReportProcurementGoods"), "ApplyID", request.get("ApplyID"));
            String field = applyField(request.getInt("SortType", 0));
            if (field == null) {
                return Json.ok().put("Result", new JSONObject().put("Table", Json.array(goods)));
            }
            // sorted by the field, each group followed by its subtotal line (OrderNo 小计)
            goods.sort(Comparator.comparing(row -> row.optString(field)));
            JSONArray table = new JSONArray();
            for (Map.Entry<String, List<JSONObject>> group : groups(goods, field).entrySet()) {
                for (JSONObject line : group.getValue()) {
                    table.put(line);
                }
                table.put(sums(new JSONObject().put("OrderNo", "小计").put(field, group.getKey()),
                        group.getValue(), "ApplyQuantity", "ApprovedQuantity", "ToOrderQuantity"));
            }
            return Json.ok().put("Result", new JSONObject().put("Table", table));
        });
        // 员工业绩表: the invoices of one kind of performance (salesman, intermediate customer, installer).
        actions.put("GetPerformanceDataAndroid", request -> {
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject row : data.rows("ReportPerformance")) {
                if (row.optString("PerformanceType").equals(request.get("PerformanceType"))
                        && inDates(row, "AccountDate", request.get("AccountDateFrom"), request.get("AccountDateTo"))
                        && isIn(row, "InvoiceTypeID", request.get("InvoiceType"))
                        && isIn(row, "ObjectID", request.get("ObjectID"))
                        && Json.matches(row, "MappingNo", request.get("OrderOrSalesNo"))
                        && Json.matches(row, "CustomerCode", request.get("CustomerCode"))
                        && Json.matches(row, "CustomerName", request.get("CustomerName"))
                        && Json.matches(row, "CustomerAddress", request.get("Address"))) {
                    found.add(row);
                }
            }
            return Json.ok().put("Result", new JSONObject().put("Table", Json.array(found)));
        });
    }

    /** The filings the filters take; with status, only those of the chosen turnover status. */
    private static List<JSONObject> filings(Data data, Request request, boolean status) throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject row : data.rows("ReportFilings")) {
            double estimate = row.optDouble("EstimateTransactionAmount");
            if (inDates(row, "CreateTime", request.get("CreateTimeFrom"), request.get("CreateTimeTo"))
                    && inDates(row, "FilingPeriodDate", request.get("StopTimeFrom"), request.get("StopTimeTo"))
                    && Json.matches(row, "Address", request.get("Address"))
                    && Json.matches(row, "Telephone", request.get("Telephone"))
                    && (request.get("EstimateTransactionAmountFrom").isEmpty() || estimate >= Double.parseDouble(request.get("EstimateTransactionAmountFrom")))
                    && (request.get("EstimateTransactionAmountTo").isEmpty() || estimate <= Double.parseDouble(request.get("EstimateTransactionAmountTo")))
                    && isIn(row, "OrganizationCode", request.get("OrganizationCode"))
                    && Json.matches(row, "StaffName", request.get("SalesManName"))
                    && isIn(row, "DistrictID", request.get("DeliveryArea"))
                    && (!status || isIn(row, "TurnoverStatusID", request.get("TurnoverStatus")))) {
                found.add(row);
            }
        }
        found.sort(Comparator.comparing((JSONObject row) -> row.optString("CreateTime")).reversed());
        return found;
    }

    /** The invoices of the profit reports over the department, dates and business type. */
    private static List<JSONObject> profits(Data data, Request request) throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject row : data.rows("ReportSingleProfits")) {
            if (inDates(row, "AccountDate", request.get("AccountDateFrom"), request.get("AccountDateTo"))
                    && isIn(row, "OrganizationCode", request.get("OrganizationCode"))
                    && isIn(row, "BusinessType", request.get("BusinessType"))) {
                JSONObject copy = new JSONObject(row.toString());
                double margin = copy.optDouble("Amount") - copy.optDouble("CostAmount");
                copy.put("MarginAmount", margin).put("ProfitAmount", margin - copy.optDouble("CustomerAmount")
                        - copy.optDouble("ServiceAmount") - copy.optDouble("FeeAmount") - copy.optDouble("StaffAmount"));
                found.add(copy);
            }
        }
        return found;
    }

    /** The amoeba items of the dates, below the chosen department. */
    private static List<JSONObject> amoeba(Data data, Request request) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject row : data.rows("ReportAmoebaItems")) {
            if (inDates(row, "AccountDate", request.get("StartDate"), request.get("EndDate"))
                    && row.optString("ItemOrganizationCode").startsWith(request.get("OrganizationCode").trim())) {
                found.add(row);
            }
        }
        return found;
    }

    /** The goods field a purchase report sorts by (SortTypeActivity's order), or null. */
    private static String applyField(int sortType) {
        String[] fields = {null, "ApplyNo", "OrderNo", "BrandName", "Specification", "Code", "KindName", "SeriesName", "ApplicantName"};
        return sortType > 0 && sortType < fields.length ? fields[sortType] : null;
    }

    private static String firstGoods(Data data, JSONObject apply, String field) {
        if (apply.has(field)) {
            return apply.optString(field);
        }
        for (JSONObject goods : where(data.rows("ReportProcurementGoods"), "ApplyID", apply.optString("ApplyID"))) {
            return goods.optString(field);
        }
        return "";
    }

    /** Sets ProfitAmount and ProfitMargin (percent) from SalesAmount and CostAmount. */
    private static void profit(JSONObject line) throws JSONException {
        double amount = line.optDouble("SalesAmount");
        double profit = amount - line.optDouble("CostAmount");
        line.put("ProfitAmount", money(profit)).put("ProfitMargin", amount == 0 ? "0.00%" : money(profit * 100 / amount) + "%");
    }

    private static List<JSONObject> where(List<JSONObject> rows, String field, String value) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject row : rows) {
            if (row.optString(field).equals(value)) {
                found.add(row);
            }
        }
        return found;
    }

    /** True when the filter is empty or the row's field equals one item of its comma list. */
    static boolean isIn(JSONObject row, String field, String filter) {
        if (filter == null || filter.trim().isEmpty()) {
            return true;
        }
        String value = row.optString(field);
        for (String item : filter.split(",")) {
            if (item.trim().equals(value)) {
                return true;
            }
        }
        return false;
    }

    /** True when the row's date (its first ten characters) lies within the bounds that are given. */
    static boolean inDates(JSONObject row, String field, String from, String to) {
        String date = day(row.optString(field));
        return (from == null || from.trim().isEmpty() || date.compareTo(day(from)) >= 0)
                && (to == null || to.trim().isEmpty() || date.compareTo(day(to)) <= 0);
    }

    private static String day(String date) {
        date = date.trim().replace('/', '-');
        return date.length() > 10 ? date.substring(0, 10) : date;
    }

    /** The rows grouped by the fields' values, in the order the groups first appear. */
    private static Map<String, List<JSONObject>> groups(List<JSONObject> rows, String... fields) {
        Map<String, List<JSONObject>> groups = new LinkedHashMap<>();
        for (JSONObject row : rows) {
            StringBuilder key = new StringBuilder();
            for (String field : fields) {
                key.append(key.length() == 0 ? "" : "/").append(row.optString(field));
            }
            groups.computeIfAbsent(key.toString(), k -> new ArrayList<>()).add(row);
        }
        return groups;
    }

    /** Puts into target the sum of each field over the rows. */
    private static JSONObject sums(JSONObject target, List<JSONObject> rows, String... fields) throws JSONException {
        for (String field : fields) {
            double sum = 0;
            for (JSONObject row : rows) {
                sum += row.optDouble(field, 0);
            }
            target.put(field, Math.round(sum * 100) / 100.0);
        }
        return target;
    }

    private static String rate(double part, double whole) {
        return whole == 0 ? "0" : money(part * 100 / whole);
    }

    private static String money(double value) {
        return String.format("%.2f", value);
    }
}
