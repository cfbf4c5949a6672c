/*
 * Stand-in for the ERP server: the Actions of the delivery receipt screens. Delivery receipts and delivery
 * requirement receipts are kept in DeliveryReceipts (Kind "Intelligent" or "Requirement") against
 * the deliveries of Deliveries and their goods in DeliveryDetails; customised products' site
 * receipts in FixedReceipts against Fixed and FixedDetails. A delivery or a customised product
 * order with a receipt is received; cancelling the receipt makes it not received again. The ways
 * of payment are the rows of ReceivableWays.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ReceiptDeliveryActions {
    static final String INTELLIGENT = "Intelligent";
    static final String REQUIREMENT = "Requirement";

    public static void register(Map<String, StubServer.Action> actions, Data data) {
        // 1. delivery receipts
        actions.put("GetIntelligentNoReceipt", request -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject delivery : deliveries(data, false)) {
                if (receiptOf(data, INTELLIGENT, delivery.optString("DeliveryID")) == null
                        && Json.matches(delivery, "DeliveryNo", request.get("DeliveryNo"))
                        && Json.matches(delivery, "ArrangementNo", request.get("ArrangementNo"))
                        && Json.matches(delivery, "CustomerName", request.get("CustomerName"))
                        && Json.matches(delivery, "DeliveryAddress", request.get("Address"))
                        && inDates(delivery, "DeliveryDate", request)) {
                    rows.add(delivery);
                }
            }
            return Json.ok().put("Result", Json.array(Json.page(rows, request)));
        });
        actions.put("GetIntelligentReceipt", request -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject receipt : data.rows("DeliveryReceipts")) {
                if (!INTELLIGENT.equals(receipt.optString("Kind"))) {
                    continue;
                }
                JSONObject row = withDelivery(data, receipt);
                if (Json.matches(row, "DeliveryNo", request.get("DeliveryNo"))
                        && Json.matches(row, "CustomerName", request.get("CustomerName"))
                        && Json.matches(row, "DeliveryAddress", request.get("Address"))
                        && Json.matches(row, "Telephone", request.get("Telephone"))
                        && choice(row, "ReceiptType", request.get("ReceiptType"), "3")
                        && choice(row, "RecoverFlag", request.get("RecoverFlag"), "2")
                        && inDates(row, "ReceiptTime", request)) {
                    rows.add(row);
                }
            }
            return Json.ok().put("Result", Json.array(Json.page(rows, request)));
        });
        actions.put("GetIntelligentReceiptDetail", request -> {
            JSONObject receipt = null;
            for (JSONObject row : data.rows("DeliveryReceipts")) {
                if (INTELLIGENT.equals(row.optString("Kind"))
                        && row.optString("DeliveryID").equals(request.get("DeliveryID"))
                        && (request.get("ArrangementID").isEmpty()
                        || row.optString("ArrangementID").equals(request.get("ArrangementID")))) {
                    receipt = row;
                }
            }
            if (receipt == null) {
                return Json.fail(-1, "回执单不存在");
            }
            return Json.ok().put("Result", detail(data, receipt));
        });
        actions.put("GetDeliveryNo", request -> {
            String text = request.get("DeliveryNo");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject delivery : data.rows("Deliveries")) {
                String kind = delivery.optBoolean("Requirement") ? REQUIREMENT : INTELLIGENT;
                if (!text.isEmpty() && delivery.optString("DeliveryNo").contains(text)
                        && receiptOf(data, kind, delivery.optString("DeliveryID")) == null) {
                    rows.add(new JSONObject().put("DeliveryNo", delivery.optString("DeliveryNo")));
                }
            }
            return Json.ok().put("Result", Json.array(rows));
        });
        actions.put("GetIntelligentReceiptByDeliveryNo", request -> {
            JSONArray head = new JSONArray();
            JSONArray details = new JSONArray();
            JSONObject delivery = data.find("Deliveries", "DeliveryNo", request.get("DeliveryNo"));
            if (delivery != null && !delivery.optBoolean("Requirement")) {
                head.put(new JSONObject(delivery.toString())
                        .put("ReceiptFlag", receiptOf(data, INTELLIGENT, delivery.optString("DeliveryID")) != null)
                        .put("ReceiptType", 1)
                        .put("ReceiptAmount", 0));
                for (JSONObject line : detailsOf(data, delivery.optString("DeliveryID"))) {
                    details.put(new JSONObject(line.toString()).put("ReceiptType", 1).put("ReceiptRemarks", ""));
                }
            }
            return Json.ok().put("Result", new JSONObject().put("Table", head).put("Table1", details));
        });
        actions.put("SaveIntelligentReceipt", request -> {
            JSONObject delivery = data.find("Deliveries", "DeliveryID", request.get("DeliveryID"));
            if (delivery == null || delivery.optBoolean("Requirement")) {
                return Json.fail(-1, "送货单不存在");
            }
            if (receiptOf(data, INTELLIGENT, delivery.optString("DeliveryID")) != null) {
                return Json.fail(-1, "该送货单已经回执");
            }
            JSONObject head = new JSONArray(request.get("ReceiptData")).getJSONObject(0);
            JSONObject receipt = newReceipt(data, INTELLIGENT, "PSHZ", delivery, request);
            for (String field : new String[] {"ReceiptType", "NextDeliveryDate", "Remarks", "IsSign", "GoodsAttribute",
                    "SendAttribute", "ReceiptAmount", "RecoverFlag"}) {
                receipt.put(field, head.opt(field) == null ? "" : head.opt(field));
            }
            receipt.put("ReceiptType", head.optInt("ReceiptType", 1))
                    .put("RecoverFlag", head.optInt("RecoverFlag"))
                    .put("ReceiptAmount", head.optDouble("ReceiptAmount", 0));
            data.insert("DeliveryReceipts", receipt);
            return Json.ok().put("Message", "保存成功");
        });
        actions.put("CancelDsbReceipt", request -> cancel(data, INTELLIGENT, request));

        // 2. delivery requirements
        actions.put("GetDeliveryRequirementNoReceipt", request -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject delivery : deliveries(data, true)) {
                if (receiptOf(data, REQUIREMENT, delivery.optString("DeliveryID")) == null
                        && Json.matches(delivery, "DeliveryNo", request.get("DeliveryNo"))
                        && Json.matches(delivery, "ArrangementNo", request.get("ArrangementNo"))
                        && Json.matches(delivery, "CustomerName", request.get("CustomerName"))
                        && inDates(delivery, "DeliveryDate", request)) {
                    rows.add(delivery);
                }
            }
            return Json.ok().put("Result", Json.array(Json.page(rows, request)));
        });
        actions.put("GetDeliveryRequirementReceipt", request -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject receipt : data.rows("DeliveryReceipts")) {
                if (!REQUIREMENT.equals(receipt.optString("Kind"))) {
                    continue;
                }
                JSONObject row = withDelivery(data, receipt);
                row.put("DeliveryReceiptType", row.optInt("ReceiptType"));
                if (Json.matches(row, "DeliveryNo", request.get("DeliveryNo"))
                        && choice(row, "ReceiptType", request.get("ReceiptType"), "3")
                        && inDates(row, "ReceiptTime", request)) {
                    rows.add(row);
                }
            }
            return Json.ok().put("Result", Json.array(Json.page(rows, request)));
        });
        actions.put("GetDeliveryRequirementReceiptDetail", request -> {
            JSONObject receipt = data.find("DeliveryReceipts", "ReceiptID", request.get("ReceiptID"));
            if (receipt == null || !REQUIREMENT.equals(receipt.optString("Kind"))) {
                return Json.fail(-1, "回执单不存在");
            }
            JSONObject result = detail(data, receipt);
            JSONObject head = result.getJSONArray("Table").getJSONObject(0);
            head.put("DeliveryReceiptType", receipt.optInt("ReceiptType"))
                    .put("DeliveryReceiptAmount", receipt.optDouble("ReceiptAmount", 0))
                    .put("CreateTime", receipt.optString("ReceiptTime"))
                    .put("RecReceiptType", "0");
            return Json.ok().put("Result", result);
        });
        actions.put("GetDeliveryRequirementForNewReceipt", request -> {
            JSONArray head = new JSONArray();
            JSONArray details = new JSONArray();
            JSONObject delivery = data.find("Deliveries", "DeliveryID", request.get("DeliveryID"));
            if (delivery != null && delivery.optBoolean("Requirement")
                    && (request.get("ArrangementID").isEmpty()
                    || delivery.optString("ArrangementID").equals(request.get("ArrangementID")))) {
                if (receiptOf(data, REQUIREMENT, delivery.optString("DeliveryID")) != null) {
                    return Json.fail(-1, "该送货单已经回执");
                }
                head.put(new JSONObject(delivery.toString()).put("DeliveryReceiptType", 1));
                for (JSONObject line : detailsOf(data, delivery.optString("DeliveryID"))) {
                    details.put(new JSONObject(line.toString()).put("DeliveryReceiptType", 1).put("ReceiptRemarks", ""));
                }
            }
            return Json.ok().put("Result", new JSONObject().put("Table", head).put("Table1", details));
        });
        actions.put("SaveDeliveryReceiptData", request -> {
            JSONObject delivery = data.find("Deliveries", "DeliveryID", request.get("DeliveryID"));
            if (delivery == null || !delivery.optBoolean("Requirement")) {
                return Json.fail(-1, "送货单不存在");
            }
            if (receiptOf(data, REQUIREMENT, delivery.optString("DeliveryID")) != null) {
                return Json.fail(-1, "该送货单已经回执");
            }
            JSONObject head = new JSONArray(request.get("ReceiptData")).getJSONObject(0);
            JSONObject receipt = newReceipt(data, REQUIREMENT, "SAHZ", delivery, request)
                    .put("ReceiptType", head.optInt("ReceiptType", 1))
                    .put("NextDeliveryDate", head.optString("NextDeliveryDate"))
                    .put("Remarks", head.optString("Remarks"))
                    .put("ReceiptAmount", head.optDouble("ReceivableSum", 0));
            data.insert("DeliveryReceipts", receipt);
            return Json.ok().put("Message", "保存成功");
        });
        actions.put("CancelDeliveryReceipt", request -> cancel(data, REQUIREMENT, request));

        // 3. customised products' site receipts
        actions.put("GetFixedNoReceipt", request -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject fixed : data.rows("Fixed")) {
                if (data.find("FixedReceipts", "FixedID", fixed.optString("FixedID")) == null
                        && Json.matches(fixed, "FixedNo", request.get("FixedNo"))
                        && Json.matches(fixed, "ArrangementNo", request.get("ArrangementNo"))
                        && Json.matches(fixed, "CustomerName", request.get("CustomerName"))
                        && inDates(fixed, "ArrangementDate", request)) {
                    rows.add(fixed);
                }
            }
            return Json.ok().put("Result", Json.array(Json.page(rows, request)));
        });
        actions.put("GetFixedReceipt", request -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject receipt : data.rows("FixedReceipts")) {
                JSONObject row = withFixed(data, receipt);
                if (Json.matches(row, "FixedNo", request.get("FixedNo"))
                        && Json.matches(row, "CustomerName", request.get("CustomerName"))
                        && Json.matches(row, "Address", request.get("Address"))
                        && Json.matches(row, "Telephone", request.get("Telephone"))
                        && choice(row, "ReceiptStatus", request.get("ReceiptStatus"), "2")
                        && inDates(row, "ReceiptTime", request)) {
                    rows.add(row);
                }
            }
            return Json.ok().put("Result", Json.array(Json.page(rows, request)));
        });
        actions.put("GetFixedReceiptDetail", request -> {
            JSONObject receipt = data.find("FixedReceipts", "ReceiptNo", request.get("ReceiptNo"));
            if (receipt == null) {
                return Json.fail(-1, "回执单不存在");
            }
            JSONObject head = withFixed(data, receipt)
                    .put("recReceiptType", false)
                    .put("CompleteReceivables", receipt.optDouble("ReceivableSum", 0))
                    .put("ReceiptAmount", receipt.optDouble("ReceivableSum", 0));
            JSONArray details = new JSONArray();
            JSONArray saved = receipt.optJSONArray("Details");
            for (JSONObject line : data.rows("FixedDetails")) {
                if (!line.optString("FixedID").equals(receipt.optString("FixedID"))) {
                    continue;
                }
                JSONObject row = new JSONObject(line.toString());
                for (int i = 0; saved != null && i < saved.length(); i++) {
                    JSONObject s = saved.getJSONObject(i);
                    if (s.optString("FixedDetailID").equals(line.optString("DetailID"))) {
                        row.put("ReceiptSpecification", s.optString("ReceiptSpecification"))
                                .put("ReceiptRemarks1", s.optString("ReceiptRemarks"));
                    }
                }
                details.put(row);
            }
            return Json.ok().put("Result", new JSONObject()
                    .put("Table", new JSONArray().put(head))
                    .put("Table1", details)
                    .put("ImagePath", paths(receipt.optString("ImagePath")))
                    .put("Position", new JSONArray().put(new JSONObject().put("Position", receipt.optString("Position")))));
        });
        actions.put("GetFixedNo", request -> {
            String text = request.get("FixedNo");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject fixed : data.rows("Fixed")) {
                if (!text.isEmpty() && fixed.optString("FixedNo").contains(text)
                        && data.find("FixedReceipts", "FixedID", fixed.optString("FixedID")) == null) {
                    rows.add(new JSONObject().put("FixedNo", fixed.optString("FixedNo")));
                }
            }
            return Json.ok().put("Result", Json.array(rows));
        });
        actions.put("GetFixedForNewReceipt", request -> {
            JSONArray head = new JSONArray();
            JSONArray details = new JSONArray();
            JSONObject fixed = data.find("Fixed", "FixedNo", request.get("FixedNo"));
            if (fixed == null) {
                return Json.fail(-1, "定制单不存在");
            }
            head.put(new JSONObject(fixed.toString())
                    .put("ReceiptFlag", data.find("FixedReceipts", "FixedID", fixed.optString("FixedID")) != null));
            for (JSONObject line : data.rows("FixedDetails")) {
                if (line.optString("FixedID").equals(fixed.optString("FixedID"))) {
                    details.put(line);
                }
            }
            return Json.ok().put("Result", new JSONObject().put("Table", head).put("Table1", details));
        });
        actions.put("SaveFixedReceipt", request -> {
            JSONObject fixed = data.find("Fixed", "FixedID", request.get("FixedID"));
            if (fixed == null) {
                return Json.fail(-1, "定制单不存在");
            }
            if (data.find("FixedReceipts", "FixedID", fixed.optString("FixedID")) != null) {
                return Json.fail(-1, "该单已经回执");
            }
            JSONObject head = new JSONArray(request.get("ReceiptData")).getJSONObject(0);
            int id = data.nextId("FixedReceipts", "ReceiptID");
            data.insert("FixedReceipts", new JSONObject()
                    .put("ReceiptID", id)
                    .put("ReceiptNo", "DZHZ" + today().replace("-", "") + String.format("%04d", id))
                    .put("FixedID", fixed.optInt("FixedID"))
                    .put("ArrangementID", fixed.optInt("ArrangementID"))
                    .put("ReceiptTime", Json.now())
                    .put("ReceiptStatus", "1".equals(head.optString("ReceiptStatus")))
                    .put("ReceivableSum", head.optDouble("ReceivableSum", 0))
                    .put("SettlementType", head.optString("SettlementType"))
                    .put("Remarks", head.optString("Remarks"))
                    .put("Position", request.get("Position"))
                    .put("ImagePath", request.get("ImagePath"))
                    .put("Details", new JSONArray(request.get("ReceiptDetailData"))));
            return Json.ok().put("Message", "保存成功");
        });

        actions.put("GetReceivableWay", request -> Json.ok().put("Result", Json.array(data.rows("ReceivableWays"))));
    }

    /** The deliveries of one kind: delivery requirements or the plain (intelligent) deliveries. */
    static List<JSONObject> deliveries(Data data, boolean requirement) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject delivery : data.rows("Deliveries")) {
            if (delivery.optBoolean("Requirement") == requirement) {
                rows.add(delivery);
            }
        }
        return rows;
    }

    static List<JSONObject> detailsOf(Data data, String deliveryId) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject line : data.rows("DeliveryDetails")) {
            if (line.optString("DeliveryID").equals(deliveryId)) {
                rows.add(line);
            }
        }
        return rows;
    }

    /** The receipt of the given kind that a delivery has, or null. */
    static JSONObject receiptOf(Data data, String kind, String deliveryId) {
        for (JSONObject receipt : data.rows("DeliveryReceipts")) {
            if (kind.equals(receipt.optString("Kind")) && receipt.optString("DeliveryID").equals(deliveryId)) {
                return receipt;
            }
        }
        return null;
    }

    /** A receipt row with the fields of its delivery beside its own. */
    static JSONObject withDelivery(Data data, JSONObject receipt) throws Exception {
        JSONObject delivery = data.find("Deliveries", "DeliveryID", receipt.optString("DeliveryID"));
        JSONObject row = new JSONObject(delivery == null ? "{}" : delivery.toString());
        for (Iterator<String> keys = receipt.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (!key.equals("Details")) {
                row.put(key, receipt.get(key));
            }
        }
        return row.put("ReceiptFlag", true).put("recReceiptType", "false");
    }

    static JSONObject withFixed(Data data, JSONObject receipt) throws Exception {
        JSONObject fixed = data.find("Fixed", "FixedID", receipt.optString("FixedID"));
        JSONObject row = new JSONObject(fixed == null ? "{}" : fixed.toString());
        for (Iterator<String> keys = receipt.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (!key.equals("Details")) {
                row.put(key, receipt.get(key));
            }
        }
        return row;
    }

    /** A new receipt of a delivery from the request's common fields: its details, pictures and place. */
    static JSONObject newReceipt(Data data, String kind, String prefix, JSONObject delivery, Request request)
            throws Exception {
        int id = data.nextId("DeliveryReceipts", "ReceiptID");
        return new JSONObject()
                .put("ReceiptID", id)
                .put("ReceiptNo", prefix + today().replace("-", "") + String.format("%04d", id))
                .put("Kind", kind)
                .put("DeliveryID", delivery.optInt("DeliveryID"))
                .put("ArrangementID", delivery.optInt("ArrangementID"))
                .put("ReceiptTime", Json.now())
                .put("Position", request.get("Position"))
                .put("ImagePath", request.get("ImagePath"))
                .put("HandWriteSign", request.get("HandWriteSign"))
                .put("Details", new JSONArray(request.get("ReceiptDetailData")));
    }

    /** A receipt's detail: its head with its delivery's fields, the delivery's goods with what the receipt says of each. */
    static JSONObject detail(Data data, JSONObject receipt) throws Exception {
        JSONObject head = withDelivery(data, receipt)
                .put("recReceiptType", "0")
                .put("CompleteReceivables", receipt.optDouble("ReceiptAmount", 0));
        JSONArray details = new JSONArray();
        JSONArray saved = receipt.optJSONArray("Details");
        for (JSONObject line : detailsOf(data, receipt.optString("DeliveryID"))) {
            JSONObject row = new JSONObject(line.toString()).put("ReceiptID", receipt.optInt("ReceiptID"));
            for (int i = 0; saved != null && i < saved.length(); i++) {
                JSONObject s = saved.getJSONObject(i);
                if (s.optString("DetailID").equals(line.optString("DetailID"))) {
                    for (Iterator<String> keys = s.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        row.put(key, s.get(key));
                    }
                }
            }
            details.put(row);
        }
        return new JSONObject()
                .put("Table", new JSONArray().put(head))
                .put("Table1", details)
                .put("ImagePath", paths(receipt.optString("ImagePath")))
                .put("HandWriteSign", paths(receipt.optString("HandWriteSign")))
                .put("Position", new JSONArray().put(new JSONObject().put("Position", receipt.optString("Position"))));
    }

    static JSONObject cancel(Data data, String kind, Request request) throws Exception {
        JSONObject receipt = data.find("DeliveryReceipts", "ReceiptID", request.get("ReceiptID"));
        if (receipt == null || !kind.equals(receipt.optString("Kind"))) {
            return Json.fail(-1, "回执单不存在");
        }
        data.delete("DeliveryReceipts", "ReceiptID", receipt.optString("ReceiptID"));
        return Json.ok().put("Message", "撤销成功");
    }

    /** [{"ImagePath": path}, ...] of a comma-separated list of uploaded paths. */
    static JSONArray paths(String list) throws Exception {
        JSONArray array = new JSONArray();
        for (String path : list.split(",")) {
            if (!path.isEmpty()) {
                array.put(new JSONObject().put("ImagePath", path));
            }
        }
        return array;
    }

    /** The request's BeginTime and EndTime (yyyy-MM-dd, either may be empty) hold the row's date. */
    static boolean inDates(JSONObject row, String field, Request request) {
        String date = row.optString(field);
        date = date.length() > 10 ? date.substring(0, 10) : date;
        String begin = request.get("BeginTime");
        String end = request.has("EndTime") ? request.get("EndTime") : request.get("endTime");
        return (begin.isEmpty() || date.compareTo(begin) >= 0) && (end.isEmpty() || date.compareTo(end) <= 0);
    }

    /** An empty choice, "null" or the value that stands for all takes every row; else the field must equal it. */
    static boolean choice(JSONObject row, String field, String value, String all) {
        if (value.isEmpty() || value.equals("null") || value.equals(all)) {
            return true;
        }
        String have = row.optString(field);
        if (have.equals("true")) {
            have = "1";
        } else if (have.equals("false")) {
            have = "0";
        }
        return have.equals(value);
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
}
