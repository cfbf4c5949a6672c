/*
 * Stand-in for the ERP server: the Actions of the approval screens. Its rows: Approvals (the bills waiting
 * for a user's approval, Auditor naming that user, Details the bill's lines), ApprovalHistory (the
 * approval steps taken), the orders to audit (SalesOrders, their goods SalesOrderDetails, their
 * SalesOrderFees, SalesOrderWorks and SalesOrderAttachments by OrderID), Prestores (pre-stored money with its Details), AuditSummary (the audited bills by
 * OperateType 1 purchase .. 5 cost, with their Details and Fees) and BusinessFunctions (the bill
 * types of each OperateType).
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ApprovalActions {
    /** Per OperateType, the totals of Table1: total's name, then the field it sums. */
    private static final Map<String, String[]> TOTALS = Map.of(
            "2", new String[] {"GoodsAmountTotal", "GoodsAmount", "FeeAmountTotal", "FeeAmount"},
            "3", new String[] {"FeeAmountTotal", "FeeAmount"},
            "4", new String[] {"SumTotal", "ManufactureSum"},
            "5", new String[] {"FeeSumTotal", "FeeSum", "ConfirmFeeSumTotal", "ConfirmFeeSum"});

    public static void register(Map<String, StubServer.Action> actions, Data data) {
        // 审批: the bills waiting for this user.
        actions.put("GetAuditList", request -> {
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject row : data.rows("Approvals")) {
                if (row.optString("Auditor").equalsIgnoreCase(request.get("UserCode")) && !row.optBoolean("Audited")) {
                    found.add(without(row, "Details", "Auditor", "Audited"));
                }
            }
            return Json.ok().put("Result", Json.array(found));
        });
        // One bill's lines (each a text of fields joined by !-#@%&), or with AuditDetailFlg its approval steps.
        actions.put("GetNewAuditDetail", request -> {
            String invoiceId = request.get("InvoiceID");
            if ("true".equalsIgnoreCase(request.get("AuditDetailFlg"))) {
                List<JSONObject> steps = new ArrayList<>();
                for (JSONObject row : data.rows("ApprovalHistory")) {
                    if (row.optString("InvoiceID").equals(invoiceId) && row.optString("FlowCode").equals(request.get("FlowCode"))) {
                        steps.add(row);
                    }
                }
                return Json.ok().put("Result", Json.array(steps));
            }
            JSONObject bill = bill(data, request);
            if (bill == null) {
                return Json.fail(-1, "单据不存在");
            }
            return Json.ok().put("Result", bill.optJSONArray("Details"));
        });
        actions.put("AuditInvoiceInfo", request -> {
            JSONObject bill = bill(data, request);
            if (bill == null || bill.optBoolean("Audited") || !bill.optString("Auditor").equalsIgnoreCase(request.get("UserCode"))) {
                return Json.fail(-1, "单据不存在或已审批");
            }
            if (request.get("Suggestion").trim().isEmpty()) {
                return Json.fail(-1, "请输入审批意见!");
            }
            JSONObject user = LoginActions.user(data, request);
            data.insert("ApprovalHistory", new JSONObject()
                    .put("InvoiceID", bill.optString("InvoiceID"))
                    .put("FlowCode", bill.optString("FlowCode"))
                    .put("StepNo", request.get("StepNo"))
                    .put("UserName", user == null ? request.get("UserCode") : user.optString("UserName"))
                    .put("Result", "1".equals(request.get("AuditResult")) ? "同意" : "不同意")
                    .put("Suggestion", request.get("Suggestion"))
                    .put("CreateTime", Json.now())
                    .put("Remarks", ""));
            bill.put("Audited", true);
            return Json.ok();
        });

        // 订单审核
        actions.put("GetExamineListAndroid", request -> {
            List<String> statuses = Arrays.asList(request.get("Status").split(","));
            String checkFlag = request.get("CheckFlag");
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject row : data.rows("SalesOrders")) {
                if (Json.matches(row, "OrderNo", request.get("OrderNo"))
                        && Json.matches(row, "CustomerCode", request.get("CustomerCode"))
                        && Json.matches(row, "CustomerName", request.get("CustomerName"))
                        && Json.matches(row, "Telephone", request.get("Telephone"))
                        && Json.matches(row, "Address", request.get("Address"))
                        && inDates(row.optString("AccountDate"), request.get("AccountDateFrom"), request.get("AccountDateEnd"))
                        && (request.get("Status").isEmpty() || statuses.contains(row.optString("Status")))
                        && ("2".equals(checkFlag) || row.optBoolean("CheckFlag") == "1".equals(checkFlag))) {
                    found.add(row);
                }
            }
            return Json.ok().put("Result", Json.array(Json.page(found, request)));
        });
        actions.put("GetExamineDetailAndroid", request -> {
            JSONObject order = data.find("SalesOrders", "OrderID", request.get("OrderID"));
            if (order == null) {
                return Json.fail(-1, "订单不存在");
            }
            JSONArray goods = new JSONArray();
            for (JSONObject line : ofOrder(data, "SalesOrderDetails", order)) {
                goods.put(new JSONObject(line.toString()).put("PriceDecimal", order.optInt("PriceDecimal"))
                        .put("GoodsAmount", line.optDouble("OrderQuantity", 0) * line.optDouble("OrderPrice", 0)));
            }
            return Json.ok().put("Result", new JSONObject()
                    .put("Table", goods)
                    .put("Table1", Json.array(ofOrder(data, "SalesOrderFees", order)))
                    .put("Table2", Json.array(ofOrder(data, "SalesOrderWorks", order)))
                    .put("Table3", Json.array(ofOrder(data, "SalesOrderAttachments", order))));
        });
        // IsAudits 1 passes the orders (CheckFlag set), 0 returns them (CheckFlag cleared).
        actions.put("SaveOrderCheckAndroid", request -> {
            List<JSONObject> orders = new ArrayList<>();
            for (String id : request.get("OrderID").split(",")) {
                JSONObject order = data.find("SalesOrders", "OrderID", id.trim());
                if (order == null) {
                    return Json.fail(-1, "订单不存在: " + id);
                }
                orders.add(order);
            }
            for (JSONObject order : orders) {
                order.put("CheckFlag", "1".equals(request.get("IsAudits")));
            }
            return Json.ok();
        });

        // 预存审核: the pre-stored money not yet audited; the organisation or the customer narrows it as ObjectTypeName says.
        actions.put("GetPrestoreManager", request -> {
            String type = request.get("ObjectTypeName");
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject row : data.rows("Prestores")) {
                if (!row.optBoolean("CheckFlag")
                        && Json.matches(row, "PrestoreNo", request.get("PrestoreNo"))
                        && Json.matches(row, "Telephone", request.get("Telephone"))
                        && Json.matches(row, "Address", request.get("Address"))
                        && inDates(row.optString("CreateDate"), request.get("CreateDateFrom"), request.get("CreateDateTo"))
                        && Json.same(row, "ObjectTypeName", request.get("ObjectTypeName"))
                        && Json.same(row, "OrganizationID", "组织结构".equals(type) ? request.get("OrganizationID") : "")
                        && Json.same(row, "CustomerID", "客户".equals(type) ? request.get("CustomerID") : "")) {
                    found.add(without(row, "Details"));
                }
            }
            return Json.ok().put("Result", new JSONObject().put("Table", Json.array(Json.page(found, request))));
        });
        actions.put("GetPrestoreManagerDetail", request -> {
            JSONObject prestore = data.find("Prestores", "PrestoreID", request.get("PrestoreID"));
            if (prestore == null) {
                return Json.fail(-1, "预存单不存在");
            }
            return Json.ok().put("Result", new JSONObject().put("Table", list(prestore, "Details")));
        });
        // PrestoreIDs: [{"PrestoreID":"1"}, ...]
        actions.put("SavePrestoreAudit", request -> {
            JSONArray ids = new JSONArray(request.get("PrestoreIDs"));
            List<JSONObject> prestores = new ArrayList<>();
            for (int i = 0; i < ids.length(); i++) {
                JSONObject prestore = data.find("Prestores", "PrestoreID", ids.getJSONObject(i).optString("PrestoreID"));
                if (prestore == null || prestore.optBoolean("CheckFlag")) {
                    return Json.fail(-1, "预存单不存在或已审核");
                }
                prestores.add(prestore);
            }
            for (JSONObject prestore : prestores) {
                prestore.put("CheckFlag", true).put("CheckFlagName", "已审核");
            }
            return Json.ok();
        });
        actions.put("GetOrganizationPrestore", request -> Json.ok().put("Result", Json.array(data.rows("Organizations"))));
        actions.put("GetCustomersByChannel", request -> {
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject customer : data.rows("Customers")) {
                if (Json.same(customer, "ChannelID", request.get("ChannelID"))) {
                    JSONObject row = new JSONObject(customer.toString());
                    JSONObject organization = data.find("Organizations", "OrganizationID", customer.optString("OrganizationID"));
                    row.put("OrganizationCode", organization == null ? "" : organization.optString("OrganizationCode"))
                            .put("OrganizationName", organization == null ? "" : organization.optString("OrganizationName"));
                    found.add(row);
                }
            }
            return Json.ok().put("Result", Json.array(found));
        });

        // 审批汇总: Table the bills of one OperateType (SearchType 1: one bill's lines), Table1 the totals (or the bill's fees).
        actions.put("GetSystemBusinessFunctionAndroid", request -> {
            JSONObject result = new JSONObject();
            String[] tables = {"Table", "Table1", "Table2", "Table3", "Table4"};
            for (int type = 1; type <= 5; type++) {
                List<JSONObject> found = new ArrayList<>();
                for (JSONObject row : data.rows("BusinessFunctions")) {
                    if (row.optString("OperateType").equals(String.valueOf(type))) {
                        found.add(row);
                    }
                }
                result.put(tables[type - 1], Json.array(found));
            }
            return Json.ok().put("Result", result);
        });
        actions.put("GetAuditSummaryAndroid", request -> {
            String type = request.get("OperateType");
            if ("1".equals(request.get("SearchType"))) {
                JSONObject bill = null;
                for (JSONObject row : data.rows("AuditSummary")) {
                    if (row.optString("OperateType").equals(type) && row.optString("InvoiceID").equals(request.get("InvoiceID"))) {
                        bill = row;
                    }
                }
                if (bill == null) {
                    return Json.fail(-1, "单据不存在");
                }
                List<JSONObject> lines = new ArrayList<>();
                JSONObject head = without(bill, "Details", "Fees");
                JSONArray details = list(bill, "Details");
                for (int i = 0; i < details.length(); i++) {
                    JSONObject line = new JSONObject(head.toString());
                    JSONObject detail = details.getJSONObject(i);
                    for (Iterator<String> keys = detail.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        line.put(key, detail.get(key));
                    }
                    lines.add(line);
                }
                return Json.ok().put("Result", new JSONObject().put("Table", Json.array(lines)).put("Table1", list(bill, "Fees")));
            }
            String result = request.get("Result");
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject row : data.rows("AuditSummary")) {
                if (row.optString("OperateType").equals(type)
                        && Json.same(row, "DocumentType", request.get("DocumentType"))
                        && Json.matches(row, "InvoiceNo", request.get("DocumentNo"))
                        && Json.matches(row, "ReviewerName", request.get("ReviewerName"))
                        && Json.matches(row, "Suggestion", request.get("Suggestion"))
                        && ("2".equals(result) || result.isEmpty() || row.optString("Result").equals(result))
                        && inDates(row.optString("AccountDate"), request.get("AccountDateFrom"), request.get("AccountDateTo"))) {
                    found.add(without(row, "Details", "Fees"));
                }
            }
            JSONObject totals = new JSONObject();
            String[] sum = TOTALS.getOrDefault(type, new String[0]);
            for (int i = 0; i < sum.length; i += 2) {
                double total = 0;
                for (JSONObject row : found) {
                    total += row.optDouble(sum[i + 1], 0);
                }
                totals.put(sum[i], String.format("%.2f", total));
            }
            return Json.ok().put("Result", new JSONObject()
                    .put("Table", Json.array(Json.page(found, request)))
                    .put("Table1", new JSONArray().put(totals)));
        });
    }

    /** The bill that the request's InvoiceID and FlowCode name, or null. */
    private static JSONObject bill(Data data, Request request) {
        for (JSONObject row : data.rows("Approvals")) {
            if (row.optString("InvoiceID").equals(request.get("InvoiceID")) && row.optString("FlowCode").equals(request.get("FlowCode"))) {
                return row;
            }
        }
        return null;
    }

    /** A copy of the row without the given fields. */
    private static JSONObject without(JSONObject row, String... fields) throws JSONException {
        JSONObject copy = new JSONObject(row.toString());
        for (String field : fields) {
            copy.remove(field);
        }
        return copy;
    }

    private static JSONArray list(JSONObject row, String field) {
        JSONArray array = row.optJSONArray(field);
        return array == null ? new JSONArray() : array;
    }

    /** The rows of the table that belong to the order. */
    private static List<JSONObject> ofOrder(Data data, String table, JSONObject order) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject row : data.rows(table)) {
            if (row.optString("OrderID").equals(order.optString("OrderID"))) {
                found.add(row);
            }
        }
        return found;
    }

    /** True when the search value is empty or equals the row's field. */
    /** True when the date (its yyyy-MM-dd part) lies within from..to; an empty bound is open. */
    private static boolean inDates(String date, String from, String to) {
        String day = date.length() > 10 ? date.substring(0, 10) : date;
        return (from.trim().isEmpty() || day.compareTo(from.trim()) >= 0) && (to.trim().isEmpty() || day.compareTo(to.trim()) <= 0);
    }
}
