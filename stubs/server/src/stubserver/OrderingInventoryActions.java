/*
 * Stand-in for the ERP server: the Actions of phone ordering (goods in
 * stock, the user's shopping cart, customer and marked prices, phone orders) and inventory freeze
 * and unfreeze. Tables: StockGoods (the stock table that several handlers share: one row a stocked item; its
 * balance is the stock less the occupied and the frozen quantity), ShoppingCart, CustomerPrices,
 * ChannelPrices, PhoneOrders and PhoneOrderDetails, Freezes and FreezeDetails, Unfreezes and
 * UnfreezeDetails, FreezeReasons and StockInvoiceLayouts. Staff, organisations, data sources and the
 * goods pictures (GoodsCodeImages) are read from the shared tables.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class OrderingInventoryActions {
    /** The goods fields that every answer about a stocked item carries. */
    private static final String[] GOODS_FIELDS = {"InventoryID", "CodeID", "Code", "OnlyCode", "GoodsName", "BrandID", "BrandName",
            "KindID", "KindName", "VarietyID", "VarietyName", "SeriesID", "SeriesName", "ColorNumber", "Specification", "GradeID",
            "GradeName", "WarehouseID", "WarehouseName", "PositionNumber", "UnitID", "UnitName", "Package", "Weight", "Volume",
            "Acreage", "CirculateType", "GoodsCirculateTypeName", "DecimalPlaces", "InventoryQuantity", "OccupyQuantity",
            "FreezeQuantity", "NoDeliveryQuantity", "NoEnterQuantity", "ExpandAttribute", "ExpandAttribute2"};

    public static void register(Map<String, StubServer.Action> actions, Data data) {
        // ---- phone ordering: goods
        actions.put("GetInventoryAndroid", request -> {
            String text = request.get("OnlyCode");
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject row : data.rows("StockGoods")) {
                boolean hit = Json.matches(row, "OnlyCode", text) || Json.matches(row, "Code", text) || Json.matches(row, "GoodsName", text);
                if (hit && Json.matches(row, "Code", request.get("Code")) && Json.matches(row, "ColorNumber", request.get("ColorNumber"))
                        && Json.matches(row, "Specification", request.get("Specification"))) {
                    found.add(goods(row));
                }
            }
            return Json.ok().put("Result", Json.array(found));
        });
        actions.put("GetInventoryByScanAndroid", request -> {
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject row : data.rows("StockGoods")) {
                if (row.optString("OnlyCode").equals(request.get("OnlyCode"))) {
                    found.add(goods(row));
                }
            }
            return Json.ok().put("Result", Json.array(found));
        });
        actions.put("GetInventoryDetailAndroid", request -> {
            JSONObject row = data.find("StockGoods", "InventoryID", request.get("InventoryID"));
            if (row == null) {
                return Json.fail(-1, "商品不存在");
            }
            // the goods' first picture of the shared GoodsCodeImages, as Base64
            String photo = "";
            for (JSONObject image : data.rows("GoodsCodeImages")) {
                byte[] file = data.upload(image.optString("FilePath"));
                if (photo.isEmpty() && image.optString("CodeID").equals(row.optString("CodeID")) && file != null) {
                    photo = Base64.getEncoder().encodeToString(file);
                }
            }
            return Json.ok().put("Result", new JSONArray().put(goods(row).put("Photo", photo)));
        });

        // ---- phone ordering: the user's shopping cart
        actions.put("GetShoppingCartListAndroid", request -> {
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject cart : data.rows("ShoppingCart")) {
                JSONObject row = data.find("StockGoods", "InventoryID", cart.optString("InventoryID"));
                if (cart.optString("UserCode").equalsIgnoreCase(request.get("UserCode")) && row != null) {
                    found.add(goods(row).put("CartID", cart.optInt("CartID"))
                            .put("SalesQuantity", cart.optDouble("SalesQuantity"))
                            .put("SalesPrice", cart.optDouble("SalesPrice"))
                            .put("MarkedPrice", row.optDouble("StandardPrice"))
                            .put("Remarks", cart.optString("Remarks"))
                            .put("Discount", ""));
                }
            }
            return Json.ok().put("Result", Json.array(found));
        });
        actions.put("SaveOrderShoppingCartAndroid", request -> {
            JSONArray lines = new JSONArray(request.get("ShoppingCartData"));
            if (lines.length() == 0) {
                return Json.fail(-1, "没有要加入购物车的商品");
            }
            for (int i = 0; i < lines.length(); i++) {
                JSONObject line = lines.getJSONObject(i);
                if (data.find("StockGoods", "InventoryID", line.optString("InventoryID")) == null) {
                    return Json.fail(-1, "商品不存在");
                }
                JSONObject same = null;
                for (JSONObject cart : data.rows("ShoppingCart")) {
                    if (cart.optString("UserCode").equalsIgnoreCase(request.get("UserCode"))
                            && cart.optString("InventoryID").equals(line.optString("InventoryID"))) {
                        same = cart;
                    }
                }
                double quantity = line.optDouble("SalesQuantity", 0);
                if (same != null) {
                    same.put("SalesQuantity", same.optDouble("SalesQuantity") + quantity);
                } else {
                    data.insert("ShoppingCart", new JSONObject()
                            .put("CartID", data.nextId("ShoppingCart", "CartID"))
                            .put("UserCode", request.get("UserCode"))
                            .put("InventoryID", line.optInt("InventoryID"))
                            .put("SalesQuantity", quantity)
                            .put("SalesPrice", line.optDouble("SalesPrice", 0))
                            .put("Remarks", line.optString("Remarks")));
                }
            }
            return Json.ok();
        });
        actions.put("DeleteOrderShoppingCartAndroid", request -> {
            if (data.delete("ShoppingCart", "CartID", request.get("CartID")) == 0) {
                return Json.fail(-1, "购物车中没有这件商品");
            }
            return Json.ok();
        });

        // ---- prices, of the phone order and of the sales order form
        actions.put("GetOrderPriceAndroid", request -> {
            JSONArray lines = new JSONArray(request.get("OrderDetail").isEmpty() ? "[]" : request.get("OrderDetail"));
            JSONArray result = new JSONArray();
            for (int i = 0; i < lines.length(); i++) {
                JSONObject line = lines.getJSONObject(i);
                JSONObject answer = new JSONObject().put("CodeID", line.optInt("CodeID")).put("GradeID", line.optInt("GradeID"));
                for (JSONObject price : data.rows("CustomerPrices")) {
                    if (price.optString("CustomerID").equals(request.get("CustomerID")) && samePrice(price, line)) {
                        answer.put("OrderPrice", price.optDouble("OrderPrice"));
                    }
                }
                result.put(answer);
            }
            return Json.ok().put("Result", result);
        });
        actions.put("GetMarkedPriceAndroid", request -> {
            JSONArray lines = new JSONArray(request.get("OrderDetail").isEmpty() ? "[]" : request.get("OrderDetail"));
            JSONArray result = new JSONArray();
            for (int i = 0; i < lines.length(); i++) {
                JSONObject line = lines.getJSONObject(i);
                JSONObject answer = new JSONObject().put("CodeID", line.optInt("CodeID")).put("GradeID", line.optInt("GradeID"));
                for (JSONObject price : data.rows("ChannelPrices")) {
                    if (price.optString("ChannelID").equals(request.get("ChannelID")) && samePrice(price, line)) {
                        answer.put("ChannelPrice", price.optDouble("ChannelPrice"));
                    }
                }
                if (!answer.has("ChannelPrice")) {
                    for (JSONObject row : data.rows("StockGoods")) {
                        if (samePrice(row, line)) {
                            answer.put("StandardPrice", row.optDouble("StandardPrice"));
                        }
                    }
                }
                result.put(answer);
            }
            return Json.ok().put("Result", result);
        });

        // ---- phone ordering: orders
        actions.put("SaveIOrderAndroid", request -> {
            JSONObject account = data.find("Accounts", "AccountCode", request.get("AccountCode"));
            if (account == null || !account.optString("LicenseCode").equals(request.get("LicenseCode"))) {
                return Json.fail(-1, "授权码无效");
            }
            JSONArray lines = new JSONArray(request.get("ShoppingCartData"));
            if (lines.length() == 0) {
                return Json.fail(-1, "订单没有商品");
            }
            int orderId = data.nextId("PhoneOrders", "OrderID");
            double goodsAmount = 0;
            double markedAmount = 0;
            for (int i = 0; i < lines.length(); i++) {
                JSONObject line = lines.getJSONObject(i);
                if (data.find("StockGoods", "InventoryID", line.optString("InventoryID")) == null) {
                    return Json.fail(-1, "商品不存在");
                }
                goodsAmount += line.optDouble("SalesQuantity", 0) * line.optDouble("SalesPrice", 0);
                markedAmount += line.optDouble("SalesQuantity", 0) * line.optDouble("MarkedPrice", 0);
            }
            for (int i = 0; i < lines.length(); i++) {
                JSONObject line = lines.getJSONObject(i);
                data.insert("PhoneOrderDetails", new JSONObject()
                        .put("DetailID", data.nextId("PhoneOrderDetails", "DetailID"))
                        .put("OrderID", orderId)
                        .put("InventoryID", line.optInt("InventoryID"))
                        .put("SalesQuantity", line.optDouble("SalesQuantity", 0))
                        .put("SalesPrice", line.optDouble("SalesPrice", 0))
                        .put("MarkedPrice", line.optDouble("MarkedPrice", 0))
                        .put("Remarks", line.optString("Remarks")));
                data.delete("ShoppingCart", "CartID", line.optString("CartID"));
            }
            data.insert("PhoneOrders", new JSONObject()
                    .put("OrderID", orderId)
                    .put("OrderNo", number(data, "SJ", "PhoneOrders", "OrderNo"))
                    .put("CustomerID", request.get("CustomerID"))
                    .put("CustomerCode", request.get("CustomerCode"))
                    .put("CustomerName", request.get("CustomerName"))
                    .put("Telephone", request.get("Telephone"))
                    .put("Address", request.get("Address"))
                    .put("ChannelID", request.get("ChannelID"))
                    .put("ChannelName", sourceName(data, "T_MST_Channel", "ChannelID", request.get("ChannelID"), "ChannelName"))
                    .put("CustomerType", request.get("CustomerType"))
                    .put("CustomerTypeName", sourceName(data, "CustomerType", "CustomerType", request.get("CustomerType"), "CustomerTypeName"))
                    .put("OrganizationID", request.get("OrganizationID"))
                    .put("OrganizationName", name(data, "Organizations", "OrganizationID", request.get("OrganizationID"), "OrganizationName"))
                    .put("StaffID", request.get("StaffID"))
                    .put("StaffName", name(data, "Staff", "StaffID", request.get("StaffID"), "StaffName"))
                    .put("Discount", request.get("Discount"))
                    .put("GoodsAmount", goodsAmount)
                    .put("MarkedPriceAmount", markedAmount)
                    .put("Remarks", request.get("Remarks"))
                    .put("FilingID", request.get("FilingID"))
                    .put("CreateTime", Json.now()));
            return Json.ok().put("Message", "保存成功");
        });
        actions.put("GetOrderListAndroid", request -> {
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject order : data.rows("PhoneOrders")) {
                String day = order.optString("CreateTime").length() >= 10 ? order.optString("CreateTime").substring(0, 10) : "";
                if (Json.matches(order, "OrderNo", request.get("OrderNo"))
                        && Json.matches(order, "CustomerName", request.get("CustomerName"))
                        && Json.matches(order, "CustomerCode", request.get("CustomerCode"))
                        && Json.matches(order, "Address", request.get("Address"))
                        && inRange(day, request.get("CreateTimeFrom"), request.get("CreateTimeTo"))) {
                    found.add(order);
                }
            }
            return Json.ok().put("Result", Json.array(found));
        });
        actions.put("GetIOrderDetailSourceAndroid", request -> {
            if (data.find("PhoneOrders", "OrderID", request.get("OrderID")) == null) {
                return Json.fail(-1, "订单不存在");
            }
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject line : data.rows("PhoneOrderDetails")) {
                JSONObject row = data.find("StockGoods", "InventoryID", line.optString("InventoryID"));
                if (line.optString("OrderID").equals(request.get("OrderID")) && row != null) {
                    found.add(goods(row).put("SalesQuantity", line.optDouble("SalesQuantity"))
                            .put("SalesPrice", line.optDouble("SalesPrice"))
                            .put("MarkedPrice", line.optDouble("MarkedPrice"))
                            .put("Remarks", line.optString("Remarks")));
                }
            }
            return Json.ok().put("Result", Json.array(found));
        });
        actions.put("DeleteIOrderAndroidPad", request -> {
            int removed = 0;
            for (String id : request.get("OrderIDs").split(",")) {
                if (!id.trim().isEmpty()) {
                    removed += data.delete("PhoneOrders", "OrderID", id.trim());
                    data.delete("PhoneOrderDetails", "OrderID", id.trim());
                }
            }
            if (removed == 0) {
                return Json.fail(-1, "订单不存在");
            }
            return Json.ok();
        });

        // ---- inventory freeze
        actions.put("GetFreezeReason", request ->
                Json.ok().put("Result", new JSONObject().put("Table", Json.array(data.rows("FreezeReasons")))));
        actions.put("GetInvoiceLayout", request -> {
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject row : data.rows("StockInvoiceLayouts")) {
                if (request.get("BeginLetterCode").isEmpty() || row.optString("BeginLetterCode").equals(request.get("BeginLetterCode"))) {
                    found.add(row);
                }
            }
            return Json.ok().put("Result", new JSONObject().put("Table", Json.array(found)));
        });
        actions.put("GetInventoryGoods", request -> {
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject row : data.rows("StockGoods")) {
                if (Json.matches(row, "Code", request.get("Code")) && Json.matches(row, "OnlyCode", request.get("OnlyCode"))
                        && Json.matches(row, "GoodsName", request.get("GoodsName"))) {
                    found.add(goods(row));
                }
            }
            return Json.ok().put("Result", Json.array(found));
        });
        actions.put("GetFreezeData", request -> {
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject freeze : data.rows("Freezes")) {
                if (Json.matches(freeze, "Contacts", request.get("Contacts"))
                        && Json.matches(freeze, "Telephone", request.get("Telephone"))
                        && Json.matches(freeze, "CustomerName", request.get("CustomerName"))
                        && Json.matches(freeze, "StaffName", request.get("SalesmanName"))
                        && Json.matches(freeze, "FreezeReason", request.get("FreezeReason"))
                        && inRange(day(freeze, "AccountDate"), request.get("AccountDateFrom"), request.get("AccountDateEnd"))
                        && inRange(day(freeze, "FreezePeriod"), request.get("FreezePeriodFrom"), request.get("FreezePeriodTo"))) {
                    found.add(freeze);
                }
            }
            return Json.ok().put("Result", Json.array(found));
        });
        actions.put("GetFreezeDetailData", request -> {
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject line : freezeLines(data, request.get("FreezeID"))) {
                JSONObject row = goods(data.find("StockGoods", "InventoryID", line.optString("InventoryID")));
                found.add(row.put("DetailID", line.optInt("DetailID"))
                        .put("FreezeQuantitys", line.optDouble("FreezeQuantitys"))
                        .put("UnFreezeQuantity", line.optDouble("FreezeQuantitys") - line.optDouble("UnFreezeQuantity")));
            }
            return Json.ok().put("Result", Json.array(found));
        });
        actions.put("GetFreezeAll", request -> {
            JSONObject freeze = data.find("Freezes", "FreezeID", request.get("FreezeID"));
            if (freeze == null) {
                return Json.fail(-1, "冻结单不存在");
            }
            JSONArray lines = new JSONArray();
            for (JSONObject line : freezeLines(data, request.get("FreezeID"))) {
                JSONObject row = goods(data.find("StockGoods", "InventoryID", line.optString("InventoryID")));
                lines.put(row.put("DetailID", line.optInt("DetailID"))
                        .put("Status", line.optInt("Status"))
                        .put("FreezeQuantitys", line.optDouble("FreezeQuantitys"))
                        .put("FreezeQuantity", line.optDouble("FreezeQuantitys"))
                        .put("FreezeQuantitysDataSoure", line.optDouble("FreezeQuantitys"))
                        .put("UnFreezeQuantity", line.optDouble("UnFreezeQuantity"))
                        .put("Remarks", line.optString("Remarks")));
            }
            return Json.ok().put("Result", new JSONObject().put("Table", new JSONArray().put(freeze)).put("Table1", lines));
        });
        actions.put("SaveFreezeData", request -> {
            JSONArray lines = new JSONArray(request.has("FreezeDetailDataTable") ? request.get("FreezeDetailDataTable") : "[]");
            if (lines.length() == 0) {
                return Json.fail(-1, "没有要冻结的商品");
            }
            if (request.get("CustomerCode").isEmpty()) {
                return Json.fail(-1, "请选择客户");
            }
            String freezeId = request.get("freezeID");
            JSONObject freeze = freezeId.isEmpty() ? null : data.find("Freezes", "FreezeID", freezeId);
            if (!freezeId.isEmpty() && freeze == null) {
                return Json.fail(-1, "冻结单不存在");
            }
            if (freeze != null && freeze.optInt("Status") == 1) {
                return Json.fail(-1, "冻结单已审核，不能修改");
            }
            // the quantity each line freezes now, checked against what its stock can still give
            for (int i = 0; i < lines.length(); i++) {
                JSONObject line = lines.getJSONObject(i);
                JSONObject row = data.find("StockGoods", "InventoryID", line.optString("InventoryID"));
                if (row == null) {
                    return Json.fail(-1, "商品不存在");
                }
                double quantity = line.optDouble("FreezeQuantitys", 0);
                JSONObject old = line.optString("DetailID").isEmpty() ? null : data.find("FreezeDetails", "DetailID", line.optString("DetailID"));
                double before = old == null ? 0 : old.optDouble("FreezeQuantitys");
                if (quantity <= 0 || quantity > balance(row) + before) {
                    return Json.fail(-1, row.optString("Code") + " 冻结量不能大于可售量");
                }
            }
            if (freeze == null) {
                freeze = new JSONObject()
                        .put("FreezeID", data.nextId("Freezes", "FreezeID"))
                        .put("FreezeNo", number(data, "DJ", "Freezes", "FreezeNo"))
                        .put("AccountDate", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date()))
                        .put("Status", 0).put("StatusID", 0)
                        .put("InvoiceStatusName", "未审核")
                        .put("UnFreezeStatusName", "未解冻");
                data.insert("Freezes", freeze);
            }
            freeze.put("CustomerID", request.getInt("CustomerID", 0))
                    .put("CustomerCode", request.get("CustomerCode"))
                    .put("CustomerName", request.get("CustomerName"))
                    .put("Salesman", request.getInt("StaffID", 0))
                    .put("StaffName", name(data, "Staff", "StaffID", request.get("StaffID"), "StaffName"))
                    .put("FreezePeriod", request.get("FreezePeriod") + "T00:00:00")
                    .put("FreezeReason", request.get("FreezeReason"))
                    .put("InvoiceLayoutID", request.get("InvoiceLayoutID"))
                    .put("InvoiceLayoutName", name(data, "StockInvoiceLayouts", "InvoiceLayoutID", request.get("InvoiceLayoutID"), "InvoiceLayoutName"))
                    .put("Telephone", request.get("Telephone"))
                    .put("Contacts", request.get("Contacts"))
                    .put("Remarks", request.get("Remarks"));
            for (int i = 0; i < lines.length(); i++) {
                JSONObject line = lines.getJSONObject(i);
                JSONObject row = data.find("StockGoods", "InventoryID", line.optString("InventoryID"));
                double quantity = line.optDouble("FreezeQuantitys", 0);
                JSONObject detail = line.optString("DetailID").isEmpty() ? null : data.find("FreezeDetails", "DetailID", line.optString("DetailID"));
                if (detail == null) {
                    detail = new JSONObject().put("DetailID", data.nextId("FreezeDetails", "DetailID"))
                            .put("FreezeID", freeze.optInt("FreezeID")).put("InventoryID", row.optInt("InventoryID"))
                            .put("FreezeQuantitys", 0).put("UnFreezeQuantity", 0).put("Status", 0);
                    data.insert("FreezeDetails", detail);
                }
                row.put("FreezeQuantity", row.optDouble("FreezeQuantity") + quantity - detail.optDouble("FreezeQuantitys"));
                detail.put("FreezeQuantitys", quantity).put("Remarks", line.optString("Remarks"));
            }
            return Json.ok();
        });

        // ---- inventory unfreeze
        actions.put("GetFreezeDataSearch", request -> {
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject freeze : data.rows("Freezes")) {
                if (remaining(data, freeze.optString("FreezeID")) > 0
                        && Json.matches(freeze, "Contacts", request.get("Contacts"))
                        && Json.matches(freeze, "Telephone", request.get("Telephone"))
                        && Json.matches(freeze, "CustomerCode", request.get("CustomerCode"))
                        && Json.matches(freeze, "StaffName", request.get("SalesmanName"))
                        && Json.matches(freeze, "FreezeReason", request.get("FreezeReason"))) {
                    found.add(new JSONObject(freeze.toString()).put("UnFreezeID", ""));
                }
            }
            return Json.ok().put("Result", Json.array(found));
        });
        actions.put("GetFreezeDetailDataSearch", request -> {
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject line : freezeLines(data, request.get("FreezeID"))) {
                if (line.optDouble("FreezeQuantitys") > line.optDouble("UnFreezeQuantity")) {
                    JSONObject row = goods(data.find("StockGoods", "InventoryID", line.optString("InventoryID")));
                    found.add(row.put("DetailID", line.optInt("DetailID"))
                            .put("FreezeQuantity", line.optDouble("FreezeQuantitys"))
                            .put("ActUnFreezeQuantity", line.optDouble("UnFreezeQuantity")));
                }
            }
            return Json.ok().put("Result", Json.array(found));
        });
        actions.put("GetUnFreezeData", request -> {
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject unfreeze : data.rows("Unfreezes")) {
                if (Json.matches(unfreeze, "UnFreezeNo", request.get("UnFreezeNo"))
                        && Json.matches(unfreeze, "UserName", request.get("ReviewerName"))
                        && Json.matches(unfreeze, "FreezeNo", request.get("FreezeNo"))
                        && inRange(day(unfreeze, "AccountDate"), request.get("AccountDateFrom"), request.get("AccountDateEnd"))) {
                    found.add(unfreeze);
                }
            }
            return Json.ok().put("Result", Json.array(found));
        });
        actions.put("GetUnFreezeDetailData", request -> {
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject line : unfreezeLines(data, request.get("UnFreezeID"))) {
                found.add(unfreezeRow(data, line, false));
            }
            return Json.ok().put("Result", Json.array(found));
        });
        actions.put("GetUnFreezeEditData", request -> {
            JSONObject unfreeze = data.find("Unfreezes", "UnFreezeID", request.get("UnFreezeID"));
            if (unfreeze == null) {
                return Json.fail(-1, "解冻单不存在");
            }
            JSONArray lines = new JSONArray();
            for (JSONObject line : unfreezeLines(data, request.get("UnFreezeID"))) {
                lines.put(unfreezeRow(data, line, true));
            }
            return Json.ok().put("Result", new JSONObject().put("Table", new JSONArray().put(unfreeze)).put("Table1", lines));
        });
        actions.put("SaveUnFreezeData", request -> {
            JSONArray lines = new JSONArray(request.has("FreezeDetailDataTable") ? request.get("FreezeDetailDataTable") : "[]");
            if (lines.length() == 0) {
                return Json.fail(-1, "没有要解冻的商品");
            }
            JSONObject unfreeze = null;
            JSONObject freeze;
            if (request.get("FreezeID").isEmpty()) {
                unfreeze = data.find("Unfreezes", "UnFreezeID", request.get("UnFreezeID"));
                if (unfreeze == null) {
                    return Json.fail(-1, "解冻单不存在");
                }
                if (unfreeze.optInt("Status") == 1) {
                    return Json.fail(-1, "解冻单已审核，不能修改");
                }
                freeze = data.find("Freezes", "FreezeID", unfreeze.optString("FreezeID"));
            } else {
                freeze = data.find("Freezes", "FreezeID", request.get("FreezeID"));
            }
            if (freeze == null) {
                return Json.fail(-1, "冻结单不存在");
            }
            for (int i = 0; i < lines.length(); i++) {
                JSONObject line = lines.getJSONObject(i);
                JSONObject freezeLine = data.find("FreezeDetails", "DetailID", line.optString("FreezeDetailID"));
                if (freezeLine == null || !freezeLine.optString("FreezeID").equals(freeze.optString("FreezeID"))) {
                    return Json.fail(-1, "冻结明细不存在");
                }
                JSONObject old = unfreeze == null ? null : data.find("UnfreezeDetails", "DetailID", line.optString("DetailID"));
                double before = old == null ? 0 : old.optDouble("UnFreezeQuantity");
                double quantity = line.optDouble("OKUnFreezeQuantity", 0);
                if (quantity <= 0 || quantity > freezeLine.optDouble("FreezeQuantitys") - freezeLine.optDouble("UnFreezeQuantity") + before) {
                    return Json.fail(-1, "解冻量不能超过冻结数量-已解冻数量");
                }
            }
            if (unfreeze == null) {
                unfreeze = new JSONObject()
                        .put("UnFreezeID", data.nextId("Unfreezes", "UnFreezeID"))
                        .put("UnFreezeNo", number(data, "JD", "Unfreezes", "UnFreezeNo"))
                        .put("FreezeID", freeze.optInt("FreezeID"))
                        .put("FreezeNo", freeze.optString("FreezeNo"))
                        .put("AccountDate", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date()))
                        .put("UserName", "")
                        .put("Status", 0)
                        .put("InvoiceStatusName", "未审核");
                data.insert("Unfreezes", unfreeze);
            }
            if (!request.get("InvoiceLayoutID").isEmpty()) {
                unfreeze.put("InvoiceLayoutID", request.get("InvoiceLayoutID"))
                        .put("InvoiceLayoutName", name(data, "StockInvoiceLayouts", "InvoiceLayoutID", request.get("InvoiceLayoutID"), "InvoiceLayoutName"));
            }
            unfreeze.put("Remarks", request.get("Remarks"));
            for (int i = 0; i < lines.length(); i++) {
                JSONObject line = lines.getJSONObject(i);
                JSONObject freezeLine = data.find("FreezeDetails", "DetailID", line.optString("FreezeDetailID"));
                JSONObject row = data.find("StockGoods", "InventoryID", freezeLine.optString("InventoryID"));
                JSONObject detail = line.optString("DetailID").isEmpty() ? null : data.find("UnfreezeDetails", "DetailID", line.optString("DetailID"));
                if (detail == null) {
                    detail = new JSONObject().put("DetailID", data.nextId("UnfreezeDetails", "DetailID"))
                            .put("UnFreezeID", unfreeze.optInt("UnFreezeID"))
                            .put("FreezeDetailID", freezeLine.optInt("DetailID"))
                            .put("UnFreezeQuantity", 0);
                    data.insert("UnfreezeDetails", detail);
                }
                double change = line.optDouble("OKUnFreezeQuantity", 0) - detail.optDouble("UnFreezeQuantity");
                freezeLine.put("UnFreezeQuantity", freezeLine.optDouble("UnFreezeQuantity") + change);
                row.put("FreezeQuantity", row.optDouble("FreezeQuantity") - change);
                detail.put("UnFreezeQuantity", line.optDouble("OKUnFreezeQuantity", 0)).put("Remarks", line.optString("Remarks"));
            }
            boolean all = remaining(data, freeze.optString("FreezeID")) <= 0;
            unfreeze.put("UnFreezeFlag", all ? "全部解冻" : "部分解冻");
            freeze.put("UnFreezeStatusName", all ? "已解冻" : "部分解冻");
            return Json.ok();
        });
    }

    /** A copy of a stocked item's goods fields, with its balance. */
    static JSONObject goods(JSONObject row) throws Exception {
        JSONObject copy = new JSONObject();
        for (String field : GOODS_FIELDS) {
            copy.put(field, row.opt(field));
        }
        return copy.put("BalanceQuantity", balance(row));
    }

    /** What the stock can still give: in stock, less occupied and frozen. */
    static double balance(JSONObject row) {
        return row.optDouble("InventoryQuantity") - row.optDouble("OccupyQuantity") - row.optDouble("FreezeQuantity");
    }

    /** A price row is for the order line when its goods (CodeID) and grade match. */
    private static boolean samePrice(JSONObject price, JSONObject line) {
        return price.optString("CodeID").equals(line.optString("CodeID")) && price.optString("GradeID").equals(line.optString("GradeID"));
    }

    private static List<JSONObject> freezeLines(Data data, String freezeId) {
        List<JSONObject> lines = new ArrayList<>();
        for (JSONObject line : data.rows("FreezeDetails")) {
            if (line.optString("FreezeID").equals(freezeId)) {
                lines.add(line);
            }
        }
        return lines;
    }

    private static List<JSONObject> unfreezeLines(Data data, String unfreezeId) {
        List<JSONObject> lines = new ArrayList<>();
        for (JSONObject line : data.rows("UnfreezeDetails")) {
            if (line.optString("UnFreezeID").equals(unfreezeId)) {
                lines.add(line);
            }
        }
        return lines;
    }

    /** The quantity of a freeze not unfrozen yet. */
    private static double remaining(Data data, String freezeId) {
        double left = 0;
        for (JSONObject line : freezeLines(data, freezeId)) {
            left += line.optDouble("FreezeQuantitys") - line.optDouble("UnFreezeQuantity");
        }
        return left;
    }

    /**
     * One line of an unfreeze with its goods: the line's frozen quantity, this unfreeze's quantity
     * and all that is unfrozen of it; for editing, all that other unfreezes took.
     */
    private static JSONObject unfreezeRow(Data data, JSONObject line, boolean forEdit) throws Exception {
        JSONObject freezeLine = data.find("FreezeDetails", "DetailID", line.optString("FreezeDetailID"));
        JSONObject row = goods(data.find("StockGoods", "InventoryID", freezeLine.optString("InventoryID")));
        double all = freezeLine.optDouble("UnFreezeQuantity");
        return row.put("DetailID", line.optInt("DetailID"))
                .put("FreezeDetailID", freezeLine.optInt("DetailID"))
                .put("FreezeQuantity", freezeLine.optDouble("FreezeQuantitys"))
                .put("UnFreezeQuantity", line.optDouble("UnFreezeQuantity"))
                .put("ALLUnFreezeQuantity", forEdit ? all - line.optDouble("UnFreezeQuantity") : all)
                .put("Remarks", line.optString("Remarks"));
    }

    /** The day (yyyy-MM-dd) of a date field. */
    private static String day(JSONObject row, String field) {
        String value = row.optString(field);
        return value.length() >= 10 ? value.substring(0, 10) : value;
    }

    /** True when the day lies between from and to (yyyy-MM-dd), either bound empty meaning open. */
    private static boolean inRange(String day, String from, String to) {
        return (from == null || from.isEmpty() || day.compareTo(from) >= 0) && (to == null || to.isEmpty() || day.compareTo(to) <= 0);
    }

    /** A new document number: the prefix, today and a sequence of the day. */
    private static String number(Data data, String prefix, String table, String field) {
        String head = prefix + new SimpleDateFormat("yyyyMMdd").format(new Date());
        int count = 1;
        for (JSONObject row : data.rows(table)) {
            if (row.optString(field).startsWith(head)) {
                count++;
            }
        }
        return head + String.format("%03d", count);
    }

    private static String name(Data data, String table, String idField, String id, String nameField) {
        JSONObject row = data.find(table, idField, id);
        return row == null ? "" : row.optString(nameField);
    }

    private static String sourceName(Data data, String code, String idField, String id, String nameField) {
        for (JSONObject row : CommonActions.dataSource(data, code)) {
            if (row.optString(idField).equals(id)) {
                return row.optString(nameField);
            }
        }
        return "";
    }
}
