/*
 * Stand-in for the ERP server: the Actions of the installation, repair and pre-sale receipt screens. Installations, repairs and
 * pre-sale registrations (tables Installations, Repairs, PreSales; each row holds its goods in
 * Details) are received by receipts kept in InstallationReceipts, RepairReceipts and
 * PreSaleReceipts (each holding its lines in Details, its pictures in ImagePath and its Position).
 * An order with a receipt is received; cancelling an installation receipt makes the installation
 * not received again. Paving styles are the rows of PaveStyles, visit items those of VisitsItems.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ReceiptServiceActions {
    /** One kind of order and its receipts. */
    static class Kind {
        final String orders;
        final String receipts;
        final String id;
        final String no;
        final String date;

        Kind(String orders, String receipts, String id, String no, String date) {
            this.orders = orders;
            this.receipts = receipts;
            this.id = id;
            this.no = no;
            this.date = date;
        }
    }

    static final Kind INSTALL = new Kind("Installations", "InstallationReceipts", "InstallationID", "InstallationNo",
            "InstallationDate");
    static final Kind REPAIR = new Kind("Repairs", "RepairReceipts", "RepairID", "RepairNo", "RepairDate");
    static final Kind PRESALE = new Kind("PreSales", "PreSaleReceipts", "PreSaleID", "PreSaleNo", "PreSaleDate");

    public static void register(Map<String, StubServer.Action> actions, Data data) {
        // Orders not yet received, the numbers a typed text matches, one order for a new receipt.
        actions.put("GetInstallationNoReceipt", request -> notReceived(data, INSTALL, request));
        actions.put("GetRepairNoReceipt", request -> notReceived(data, REPAIR, request));
        actions.put("GetPreSaleNoReceipt", request -> notReceived(data, PRESALE, request));
        actions.put("GetInstallationNo", request -> numbers(data, INSTALL, request));
        actions.put("GetRepairNo", request -> numbers(data, REPAIR, request));
        actions.put("GetPreSaleNo", request -> numbers(data, PRESALE, request));
        actions.put("GetInstallationForNewReceipt", request -> forNewReceipt(data, INSTALL, request));
        actions.put("GetRepairForNewReceipt", request -> forNewReceipt(data, REPAIR, request));
        actions.put("GetPreSaleForNewReceipt", request -> forNewReceipt(data, PRESALE, request));

        // Saving a receipt.
        actions.put("SaveInstallationReceipt", request -> {
            JSONObject head = new JSONArray(request.get("ReceiptData")).getJSONObject(0);
            JSONObject receipt = newReceipt(data, INSTALL, request);
            if (receipt.has("Status")) {
                return receipt;
            }
            int type = head.optInt("ReceiptType", 1);
            if (type == 3 && head.optString("NextInstallDate").isEmpty()) {
                return Json.fail(-1, "请输入推迟日期");
            }
            receipt.put("ReceiptType", type).put("NextInstallDate", head.optString("NextInstallDate"));
            return save(data, INSTALL, receipt, head, request);
        });
        actions.put("SaveRepairReceipt", request -> {
            JSONObject head = new JSONArray(request.get("ReceiptData")).getJSONObject(0);
            JSONObject receipt = newReceipt(data, REPAIR, request);
            if (receipt.has("Status")) {
                return receipt;
            }
            int type = head.optInt("ReceiptType", 1);
            receipt.put("ReceiptType", type).put("ReceiptStatus", type)
                    .put("NextInstallDate", head.optString("NextRepairDate"));
            return save(data, REPAIR, receipt, head, request);
        });
        actions.put("SavePreSaleReceipt", request -> {
            JSONObject head = new JSONArray(request.get("ReceiptData")).getJSONObject(0);
            JSONObject receipt = newReceipt(data, PRESALE, request);
            if (receipt.has("Status")) {
                return receipt;
            }
            receipt.put("ReceiptStatus", "1".equals(head.optString("ReceiptStatus")))
                    .put("SettlementType", head.optString("SettlementType"));
            return save(data, PRESALE, receipt, head, request);
        });

        // Received lists.
        actions.put("GetInstallationReceipt", request -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject row : received(data, INSTALL, request, "endTime")) {
                if (choice(row.optString("ReceiptType"), request.get("ReceiptType"), "4")) {
                    rows.add(row.put("address", row.optString("Address")));
                }
            }
            return Json.ok().put("Result", Json.array(Json.page(rows, request)));
        });
        actions.put("GetRepairReceipt", request -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject row : received(data, REPAIR, request, "endTime")) {
                if (choice(row.optString("ReceiptType"), request.get("ReceiptType"), "2")) {
                    rows.add(row.put("recReceiptType", row.optInt("ReceiptType") == 1 ? 1 : 0));
                }
            }
            return Json.ok().put("Result", Json.array(Json.page(rows, request)));
        });
        actions.put("GetPreSaleReceipt", request -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject row : received(data, PRESALE, request, "EndTime")) {
                String status = row.optBoolean("ReceiptStatus") ? "1" : "0";
                if (choice(status, request.get("ReceiptStatus"), "2")) {
                    rows.add(row);
                }
            }
            return Json.ok().put("Result", Json.array(Json.page(rows, request)));
        });

        // A receipt's detail.
        actions.put("GetInstallationReceiptDetail", request -> detail(data, INSTALL, request));
        actions.put("GetRepairReceiptDetail", request -> detail(data, REPAIR, request));
        actions.put("GetPreSaleReceiptDetail", request -> detail(data, PRESALE, request));

        actions.put("CancelInstallationReceipt", request -> {
            JSONObject receipt = receiptOf(data, INSTALL, request.get("InstallationID"));
            if (receipt == null || !receipt.optString("ArrangementID").equals(request.get("ArrangementID"))) {
                return Json.fail(-1, "回执单不存在");
            }
            data.delete(INSTALL.receipts, "ReceiptID", receipt.optString("ReceiptID"));
            return Json.ok().put("Message", "撤销成功");
        });

        actions.put("GetPaveStyle", request -> Json.ok().put("Result", Json.array(data.rows("PaveStyles"))));
        actions.put("GetVisitsItem", request -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject row : data.rows("VisitsItems")) {
                if (row.optString("BrandID").equals(request.get("BrandID"))) {
                    rows.add(row);
                }
            }
            return Json.ok().put("Result", Json.array(rows));
        });
    }

    static JSONObject notReceived(Data data, Kind kind, Request request) throws Exception {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject order : data.rows(kind.orders)) {
            if (receiptOf(data, kind, order.optString(kind.id)) == null
                    && Json.matches(order, kind.no, request.get(kind.no))
                    && Json.matches(order, "ArrangementNo", request.get("ArrangementNo"))
                    && Json.matches(order, "CustomerName", request.get("CustomerName"))
                    && inDates(order.optString(kind.date), request.get("BeginTime"), request.get("EndTime"))) {
                rows.add(head(order));
            }
        }
        return Json.ok().put("Result", Json.array(Json.page(rows, request)));
    }

    static JSONObject numbers(Data data, Kind kind, Request request) throws Exception {
        String text = request.get(kind.no);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject order : data.rows(kind.orders)) {
            if (!text.isEmpty() && order.optString(kind.no).contains(text)
                    && receiptOf(data, kind, order.optString(kind.id)) == null) {
                rows.add(new JSONObject().put(kind.no, order.optString(kind.no)));
            }
        }
        return Json.ok().put("Result", Json.array(rows));
    }

    /** Table: the order's head (none when the number is unknown), Table1: its goods. */
    static JSONObject forNewReceipt(Data data, Kind kind, Request request) throws Exception {
        JSONArray head = new JSONArray();
        JSONArray details = new JSONArray();
        JSONObject order = data.find(kind.orders, kind.no, request.get(kind.no));
        if (order != null) {
            boolean received = receiptOf(data, kind, order.optString(kind.id)) != null;
            JSONObject row = head(order).put("ReceiptFlag", received);
            if (kind == INSTALL) {
                row.put("ReceiptType", 1);
            } else if (kind == REPAIR) {
                row.put("ReceivableSum", row.optDouble("Receivables") - row.optDouble("ReceiptedAmount"));
            } else {
                row.put("ReceiptStatus", true);
            }
            head.put(row);
            JSONArray lines = order.optJSONArray("Details");
            for (int i = 0; lines != null && i < lines.length(); i++) {
                JSONObject line = new JSONObject(lines.getJSONObject(i).toString()).put(kind.id, order.opt(kind.id));
                if (kind == INSTALL) {
                    line.put("ReceiptType", 1);
                }
                details.put(line);
            }
        }
        return Json.ok().put("Result", new JSONObject().put("Table", head).put("Table1", details));
    }

    /** A new receipt for the order the request names, or the refusal. */
    static JSONObject newReceipt(Data data, Kind kind, Request request) throws Exception {
        JSONObject order = data.find(kind.orders, kind.id, request.get(kind.id));
        if (order == null) {
            return Json.fail(-1, "单据不存在");
        }
        if (receiptOf(data, kind, order.optString(kind.id)) != null) {
            return Json.fail(-1, "该单已经回执");
        }
        JSONArray images = new JSONArray();
        for (String path : request.get("ImagePath").split(",")) {
            if (!path.isEmpty()) {
                images.put(new JSONObject().put("ImagePath", path));
            }
        }
        return new JSONObject()
                .put("ReceiptID", data.nextId(kind.receipts, "ReceiptID"))
                .put("ReceiptNo", "")
                .put(kind.id, order.opt(kind.id))
                .put("ArrangementID", order.opt("ArrangementID"))
                .put("ReceiptTime", Json.now())
                .put("recReceiptType", false)
                .put("ImagePath", images)
                .put("Position", request.get("Position"));
    }

    static JSONObject save(Data data, Kind kind, JSONObject receipt, JSONObject head, Request request) throws Exception {
        JSONArray lines = new JSONArray(request.get("ReceiptDetailData"));
        if (lines.length() == 0) {
            return Json.fail(-1, "回执单明细不能为空");
        }
        double amount = head.optDouble("ReceivableSum", 0);
        if (Double.isNaN(amount)) {
            amount = 0;
        }
        receipt.put("ReceiptAmount", amount).put("Remarks", head.optString("Remarks")).put("Details", lines);
        data.insert(kind.receipts, receipt);
        return Json.ok().put("Message", "保存成功");
    }

    /** The receipts joined with their orders, filtered by the fields the lists search. */
    static List<JSONObject> received(Data data, Kind kind, Request request, String endField) throws Exception {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject receipt : data.rows(kind.receipts)) {
            JSONObject order = data.find(kind.orders, kind.id, receipt.optString(kind.id));
            if (order == null) {
                continue;
            }
            JSONObject row = receiptHead(order, receipt);
            if (Json.matches(row, kind.no, request.get(kind.no))
                    && Json.matches(row, "CustomerName", request.get("CustomerName"))
                    && Json.matches(row, "Address", request.get("Address"))
                    && Json.matches(row, "Telephone", request.get("Telephone"))
                    && inDates(row.optString("ReceiptTime"), request.get("BeginTime"), request.get(endField))) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** Table: the receipt's head, Table1: its lines with their goods, ImagePath, Position. */
    static JSONObject detail(Data data, Kind kind, Request request) throws Exception {
        JSONObject receipt = receiptOf(data, kind, request.get(kind.id));
        JSONObject order = data.find(kind.orders, kind.id, request.get(kind.id));
        if (receipt == null || order == null) {
            return Json.fail(-1, "回执单不存在");
        }
        JSONObject head = receiptHead(order, receipt);
        if (kind == PRESALE) {
            head.put("ReceiptStatus", receipt.optBoolean("ReceiptStatus") ? "1" : "0");
        }
        JSONArray details = new JSONArray();
        JSONArray goods = order.optJSONArray("Details");
        JSONArray lines = receipt.optJSONArray("Details");
        for (int i = 0; lines != null && i < lines.length(); i++) {
            JSONObject line = lines.getJSONObject(i);
            JSONObject row = null;
            for (int j = 0; goods != null && j < goods.length(); j++) {
                JSONObject g = goods.getJSONObject(j);
                String lineKey = kind == REPAIR ? line.optString("RepairDetailID") : line.optString("DetailID");
                if (g.optString("DetailID").equals(lineKey)) {
                    row = new JSONObject(g.toString());
                }
            }
            if (row == null) {
                continue;
            }
            row.put("ReceiptID", receipt.optInt("ReceiptID"))
                    .put(kind.no, order.optString(kind.no))
                    .put("ReceiptRemarks", line.optString("ReceiptRemarks"));
            if (kind == INSTALL) {
                row.put("InstallationDetailID", row.optInt("DetailID"))
                        .put("ReceiptQuantity", line.optString("ReceiptQuantity"))
                        .put("ReceiptType", line.optInt("ReceiptType", 1));
            } else if (kind == REPAIR) {
                row.put("RepairDetailID", row.optInt("DetailID"))
                        .put("ReceiptQuantity", line.optDouble("ReceiptQuantity", 0))
                        .put("FinishQuantity", line.optDouble("FinishQuantity", 0))
                        .put("CustomerCode", order.optString("CustomerCode"))
                        .put("Address", order.optString("Address"));
            } else {
                row.put("PresaleRegisterDetailID", row.optInt("DetailID"))
                        .put("ReceiptResults", line.optString("ReceiptResults"))
                        .put("ReceiptType", 1);
            }
            details.put(row);
        }
        JSONArray position = new JSONArray().put(new JSONObject().put("Position", receipt.optString("Position")));
        return Json.ok().put("Result", new JSONObject().put("Table", new JSONArray().put(head)).put("Table1", details)
                .put("ImagePath", receipt.optJSONArray("ImagePath") == null ? new JSONArray() : receipt.optJSONArray("ImagePath"))
                .put("Position", position));
    }

    static JSONObject receiptOf(Data data, Kind kind, String orderId) {
        return data.find(kind.receipts, kind.id, orderId);
    }

    /** An order's row without its goods. */
    static JSONObject head(JSONObject order) throws Exception {
        JSONObject row = new JSONObject(order.toString());
        row.remove("Details");
        return row;
    }

    static JSONObject receiptHead(JSONObject order, JSONObject receipt) throws Exception {
        JSONObject row = head(order);
        for (Iterator<String> fields = receipt.keys(); fields.hasNext(); ) {
            String field = fields.next();
            if (!field.equals("Details") && !field.equals("ImagePath") && !field.equals("Position")) {
                row.put(field, receipt.get(field));
            }
        }
        double receivables = order.optDouble("Receivables", 0);
        row.put("ReceiptFlag", true)
                .put("CompleteReceivables", order.optDouble("ReceiptedAmount", 0) + receipt.optDouble("ReceiptAmount", 0))
                .put("ReceivablesType", receivables > 0 ? 1 : 0);
        return row;
    }

    /** True when no choice was made, the choice is "all", or the value is the one chosen. */
    static boolean choice(String value, String chosen, String all) {
        return chosen.isEmpty() || chosen.equals(all) || chosen.equals(value);
    }

    /** True when the date (yyyy-MM-dd...) lies between the given days, each bound optional. */
    static boolean inDates(String date, String begin, String end) {
        String day = date.length() >= 10 ? date.substring(0, 10) : date;
        return (begin.isEmpty() || day.compareTo(begin) >= 0) && (end.isEmpty() || day.compareTo(end) <= 0);
    }
}
