/*
 * Stand-in for the ERP server: the Actions of the look-ups that many screens share. Their rows are
 * the tables DataSources (one row per entry, DataSourceCode naming its source), Staff,
 * Organizations, DataDictionary, SystemSettings and SettlementTypes; SaveImg keeps an upload and
 * answers the path it is served under, below WebService/.
 */
package stubserver;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CommonActions {
    public static void register(Map<String, StubServer.Action> actions, Data data) {
        actions.put("GetDataSource", request -> {
            String code = request.get("DataSourceCode");
            List<JSONObject> rows = dataSource(data, code);
            if (rows.isEmpty()) {
                return Json.fail(-1, "数据源不存在: " + code);
            }
            // IntCustomerStaff: the staff of the intermediate customer FatherCustomerID, all when empty.
            String father = request.get("FatherCustomerID");
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject row : rows) {
                if (father.isEmpty() || row.optString("FatherCustomerID").equals(father)) {
                    found.add(row);
                }
            }
            return Json.ok().put("Result", Json.array(found));
        });
        actions.put("GetStaffDataSource", request -> {
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject staff : data.rows("Staff")) {
                if (Json.matches(staff, "StaffCode", request.get("StaffCode"))
                        && Json.matches(staff, "StaffName", request.get("StaffName"))) {
                    JSONObject row = new JSONObject(staff.toString());
                    JSONObject organization = data.find("Organizations", "OrganizationID", staff.optString("OrganizationID"));
                    if (organization != null) {
                        row.put("OrganizationCode", organization.optString("OrganizationCode"))
                                .put("OrganizationName", organization.optString("OrganizationName"))
                                .put("OrganizationFullName", organization.optString("OrganizationFullName"));
                    }
                    found.add(row);
                }
            }
            return Json.ok().put("Result", Json.array(found));
        });
        actions.put("GetOrganizationDataSource", request -> {
            List<JSONObject> organizations = data.rows("Organizations");
            boolean onlyEnd = "true".equalsIgnoreCase(request.get("IsOnlyDisplayEnd"));
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject row : organizations) {
                if (Json.matches(row, "OrganizationCode", request.get("OrganizationCode"))
                        && Json.matches(row, "OrganizationName", request.get("OrganizationName"))
                        && (!onlyEnd || isEnd(row, organizations))) {
                    found.add(row);
                }
            }
            return Json.ok().put("Result", Json.array(found));
        });
        actions.put("GetDataDictionary", request -> {
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject row : data.rows("DataDictionary")) {
                if (row.optString("DictionaryType").equals(request.get("DictionaryType"))) {
                    found.add(row);
                }
            }
            return Json.ok().put("Result", new JSONObject().put("Table", Json.array(found)));
        });
        actions.put("GetSystemSettingValues", request -> {
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject row : data.rows("SystemSettings")) {
                if (row.optString("SettingType").equals(request.get("SettingType"))) {
                    found.add(row);
                }
            }
            return Json.ok().put("Result", Json.array(found));
        });
        actions.put("GetSettlementType", request -> Json.ok().put("Result", Json.array(data.rows("SettlementTypes"))));
        actions.put("SaveImg", request -> {
            if (request.file == null) {
                return Json.fail(-1, "没有上传的文件");
            }
            return Json.ok().put("Result", data.saveUpload("Image", request.fileName, request.file));
        });
    }

    /** The rows of one data source of the table DataSources. */
    public static List<JSONObject> dataSource(Data data, String code) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : data.rows("DataSources")) {
            if (row.optString("DataSourceCode").equals(code)) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** An organisation is an end one when no other's code lies below its own. */
    private static boolean isEnd(JSONObject organization, List<JSONObject> organizations) {
        String code = organization.optString("OrganizationCode");
        for (JSONObject other : organizations) {
            String otherCode = other.optString("OrganizationCode");
            if (otherCode.length() > code.length() && otherCode.startsWith(code)) {
                return false;
            }
        }
        return true;
    }
}
