/*
 * Stand-in for the ERP server: the Actions on customers, order lines and goods pictures that many screens share. Customers are the table Customers (their
 * channel, type, district, salesman and department named from the look-up tables); an order's goods
 * are the rows of SalesOrderDetails (the sales orders' lines) with its OrderID, or a sale's rows of
 * TrackingSalesDetails where the OrderID is a sale's SalesID (occupying and
 * releasing them is done by SalesTrackingActions, which also does it for sales); the pictures of a
 * goods code are the table GoodsCodeImages, whose files (data/images) are kept at start the way
 * SaveImg keeps an upload and served back from there.
 */
package stubserver;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SharedActions {
    public static void register(Map<String, StubServer.Action> actions, Data data) {
        keepImages(data);
        actions.put("GetCutomersDataSource", request -> {
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject customer : data.rows("Customers")) {
                if (Json.matches(customer, "CustomerCode", request.get("CustomerCode"))
                        && Json.matches(customer, "CustomerName", request.get("CustomerName"))
                        && Json.same(customer, "ChannelID", request.get("ChannelID"))
                        && Json.same(customer, "CustomerType", request.get("CustomerType"))) {
                    found.add(customer(data, customer));
                }
            }
            return Json.ok().put("Result", Json.array(found));
        });
        actions.put("GetSalesOrderDetailListAndroid", request ->
                Json.ok().put("Result", Json.array(orderLines(data, request.get("OrderID")))));
        actions.put("GetOrderGoodsCodeImagesAndroid", request -> {
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject line : orderLines(data, request.get("OrderID"))) {
                for (JSONObject image : data.rows("GoodsCodeImages")) {
                    if (image.optString("CodeID").equals(line.optString("CodeID"))) {
                        found.add(new JSONObject().put("CodeID", image.optInt("CodeID"))
                                .put("FilePath", image.optString("FilePath")));
                    }
                }
            }
            return Json.ok().put("Result", new JSONObject().put("Table", Json.array(found)));
        });
    }

    /** Keeps each picture of GoodsCodeImages as an upload and notes the path it is served under. */
    private static void keepImages(Data data) {
        File dir = new File(StubServer.findDataDir(), "images");
        for (JSONObject image : data.rows("GoodsCodeImages")) {
            String name = image.optString("FileName");
            try {
                byte[] content = Files.readAllBytes(new File(dir, name).toPath());
                image.put("FilePath", data.saveUpload("Image", name, content));
            } catch (IOException | JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** True when the search value is empty or the row's field equals it. */
    /** A customer row with the names of its channel, type, district, salesman and department. */
    private static JSONObject customer(Data data, JSONObject customer) throws JSONException {
        JSONObject row = new JSONObject(customer.toString());
        row.put("ChannelName", lookUp(data, "T_MST_Channel", "ChannelID", customer.optString("ChannelID"), "ChannelName"));
        row.put("CustomerTypeName", lookUp(data, "CustomerType", "CustomerType", customer.optString("CustomerType"), "CustomerTypeName"));
        row.put("DistrictName", lookUp(data, "T_MST_District", "DistrictID", customer.optString("District"), "DistrictName"));
        JSONObject staff = data.find("Staff", "StaffID", customer.optString("StaffID"));
        row.put("StaffName", staff == null ? "" : staff.optString("StaffName"));
        JSONObject organization = data.find("Organizations", "OrganizationID", customer.optString("OrganizationID"));
        row.put("OrganizationCode", organization == null ? "" : organization.optString("OrganizationCode"));
        row.put("OrganizationName", organization == null ? "" : organization.optString("OrganizationName"));
        return row;
    }

    private static String lookUp(Data data, String source, String field, String value, String name) {
        for (JSONObject row : CommonActions.dataSource(data, source)) {
            if (row.optString(field).equals(value)) {
                return row.optString(name);
            }
        }
        return "";
    }

    private static List<JSONObject> orderLines(Data data, String orderId) throws JSONException {
        List<JSONObject> lines = new ArrayList<>();
        if (data.find("TrackingSales", "SalesID", orderId) != null) {
            // the goods screen of a sale hands on its SalesID as OrderID
            for (JSONObject line : data.rows("TrackingSalesDetails")) {
                if (line.optString("SalesID").equals(orderId)) {
                    double quantity = line.optDouble("SalesQuantity", 0);
                    lines.add(new JSONObject(line.toString()).put("OrderQuantity", quantity)
                            .put("M2", line.optDouble("Acreage", 0) * quantity).put("M3", line.optDouble("Volume", 0) * quantity));
                }
            }
            return lines;
        }
        for (JSONObject line : data.rows("SalesOrderDetails")) {
            if (line.optString("OrderID").equals(orderId)) {
                lines.add(line);
            }
        }
        return lines;
    }
}
