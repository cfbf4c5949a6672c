/*
 * Stand-in for the ERP server: the Actions of the customer filing screens. Customer filings are the rows of
 * CustomersFilings (their scene pictures in ScenePaths, their drawings in AttachmentPaths, the
 * deposits taken with them in FilingPrestores), their follow-ups the rows of FilingFollows. Names
 * (channel, status, salesman, ...) are looked up in the shared tables when a filing is answered.
 * FilingToolsUse holds the tools a follow-up may name; FilingHiddenItems which users may not see
 * a customer's telephone. Pictures of the rows given as images/NAME (files of data/images) are
 * kept as uploads at start and served like those sent later.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class FilingActions {
    static final String FILINGS = "CustomersFilings";
    static final String FOLLOWS = "FilingFollows";
    static final String PRESTORES = "FilingPrestores";
    static final String TOOLS = "FilingToolsUse";
    static final String HIDDEN = "FilingHiddenItems";

    public static void register(Map<String, StubServer.Action> actions, Data data) {
        keepImages(data, FILINGS, "ScenePaths");
        keepImages(data, FILINGS, "AttachmentPaths");
        keepImages(data, FOLLOWS, "ImagePaths");

        // Customer filing
        actions.put("GetRoleMoneyHideItemTel", request -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject row : data.rows(HIDDEN)) {
                if (row.optString("UserCode").equalsIgnoreCase(request.get("UserCode")) && row.optString("ItemCode").equals("Telephone")) {
                    rows.add(row);
                }
            }
            return Json.ok().put("Result", Json.array(rows));
        });
        actions.put("GetCustomersFilingListTotalCount", request -> {
            int total = 0, followed = 0;
            for (JSONObject filing : search(data, request)) {
                total++;
                if (followCount(data, filing) > 0) {
                    followed++;
                }
            }
            // No row when nothing matches: the list then says so.
            JSONArray result = new JSONArray();
            if (total > 0) {
                result.put(new JSONObject().put("Total", total).put("IsFollowed", followed).put("NoFollowed", total - followed));
            }
            return Json.ok().put("Result", result);
        });
        actions.put("GetCustomersFilingList", request -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject filing : page(search(data, request), request)) {
                rows.add(listRow(data, filing));
            }
            return Json.ok().put("Result", Json.array(rows));
        });
        actions.put("GetCustomersFilingDetail", request -> {
            JSONObject filing = data.find(FILINGS, "FilingID", request.get("FilingID"));
            if (filing == null) {
                return Json.fail(-1, "报备不存在");
            }
            JSONArray attachments = new JSONArray();
            for (String path : paths(filing.optString("AttachmentPaths"))) {
                attachments.put(new JSONObject().put("SourcePath", path));
            }
            JSONArray scene = new JSONArray();
            for (String path : paths(filing.optString("ScenePaths"))) {
                scene.put(new JSONObject().put("FilePath", path));
            }
            JSONObject result = new JSONObject()
                    .put("Table", new JSONArray().put(detailRow(data, filing)))
                    .put("Table1", new JSONArray())
                    .put("Table2", attachments)
                    .put("Table3", scene);
            // The screens read Result as the text of an object.
            return Json.ok().put("Result", result.toString());
        });
        actions.put("SaveCustomersFiling", request -> {
            String name = request.get("CustomerName").trim();
            String phone = request.get("Telephone").trim();
            String address = request.get("Address").trim();
            if ((name.isEmpty() ? 1 : 0) + (phone.isEmpty() ? 1 : 0) + (address.isEmpty() ? 1 : 0) > 1) {
                return Json.fail(-1, "客户名称、客户地址、电话任意两项不能为空");
            }
            if (request.get("SalesMan").isEmpty()) {
                return Json.fail(-1, "业务员不能为空");
            }
            int filingId = request.getInt("FilingID", 0);
            JSONObject filing = filingId > 0 ? data.find(FILINGS, "FilingID", filingId) : null;
            if (filingId > 0 && filing == null) {
                return Json.fail(-1, "报备不存在");
            }
            if (filing == null) {
                filing = new JSONObject()
                        .put("FilingID", data.nextId(FILINGS, "FilingID"))
                        .put("CreateUserID", userId(data, request))
                        .put("CreateTime", now())
                        .put("CheckStatus", false)
                        .put("TurnoverStatus", false)
                        .put("IsOverdue", 0)
                        .put("ScenePaths", "")
                        .put("AttachmentPaths", "");
                data.insert(FILINGS, filing);
            }
            for (String field : new String[] {"CustomerName", "Telephone", "Address", "DetailAddress", "Ban", "Unit", "Floor",
                    "HouseNumber", "Contacts", "OtherContact", "ChannelID", "CustomerType", "StatusID", "CustomersTypeID",
                    "DeliveryArea", "OrganizationID", "SalesMan", "UserID", "IntCustomer", "IntCustomerStaff", "Remarks",
                    "Acreage", "Household", "DecorationProcess", "FurnitureColor", "DecorationCompany", "ProductDisplay",
                    "EstimateStartDate", "EstimateDealDate", "EstimateTransactionAmount", "FilingAmount", "DiscussionResults",
                    "Gender", "Birthday", "Hobby", "Occupation", "Educational", "LoveStyle", "PhysicalCharacteristics",
                    "FocusPelple"}) {
                if (request.has(field)) {
                    filing.put(field, request.get(field));
                }
            }
            filing.put("ValueFlag", "false".equals(request.get("ValueFlag")) ? 0 : 1);
            // The form sends all of the filing's pictures again (those it had too), so they replace the kept ones.
            if (request.has("SceneTable")) {
                JSONArray scene = new JSONArray(request.get("SceneTable"));
                List<String> paths = new ArrayList<>();
                for (int i = 0; i < scene.length(); i++) {
                    paths.add(scene.getJSONObject(i).getString("FilePath"));
                }
                filing.put("ScenePaths", String.join(",", paths));
            }
            if (request.has("AttachmentPath")) {
                filing.put("AttachmentPaths", String.join(",", paths(request.get("AttachmentPath"))));
            }
            savePrestores(data, request, filing.getInt("FilingID"));
            return Json.ok().put("Message", "保存成功");
        });
        actions.put("SetCustomersFilingValueFlag", request -> {
            JSONObject filing = data.find(FILINGS, "FilingID", request.get("FilingID"));
            if (filing == null) {
                return Json.fail(-1, "报备不存在");
            }
            filing.put("ValueFlag", 0);
            return Json.ok().put("Message", "设置无效成功");
        });
        actions.put("DeleteCustomersFiling", request -> {
            String filingId = request.get("filingID");
            if (data.find(FILINGS, "FilingID", filingId) == null) {
                return Json.fail(-1, "报备不存在");
            }
            for (JSONObject follow : data.rows(FOLLOWS)) {
                if (follow.optString("FilingID").equals(filingId)) {
                    return Json.fail(-1, "该报备已有跟进记录，不能删除");
                }
            }
            data.delete(FILINGS, "FilingID", filingId);
            return Json.ok().put("Message", "删除成功");
        });
        actions.put("FilingCustomerSavePreStore", request -> {
            if (data.find(FILINGS, "FilingID", request.get("FilingID")) == null) {
                return Json.fail(-1, "报备不存在");
            }
            if (!request.has("SettlementTable")) {
                return Json.fail(-1, "请输入预存金额");
            }
            savePrestores(data, request, request.getInt("FilingID", 0));
            return Json.ok();
        });
        actions.put("GetSystemSettingValuesCustomer", request -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject row : data.rows("SystemSettings")) {
                if (row.optString("SettingType").equals("FilingAllowChangeAddress")) {
                    rows.add(row);
                }
            }
            return Json.ok().put("Result", Json.array(rows));
        });
        // The users that filings and follow-ups may name: creators to search by, and users to bill.
        StubServer.Action users = request -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject user : data.rows("Users")) {
                JSONObject organization = data.find("Organizations", "OrganizationID", user.optString("OrgID"));
                JSONObject row = new JSONObject()
                        .put("UserID", user.optInt("UserID"))
                        .put("UserCode", user.optString("UserCode"))
                        .put("UserName", user.optString("UserName"))
                        .put("OrganizationID", user.optInt("OrgID"));
                if (organization != null) {
                    row.put("OrganizationCode", organization.optString("OrganizationCode"))
                            .put("OrganizationName", organization.optString("OrganizationName"))
                            .put("OrganizationFullName", organization.optString("OrganizationFullName"));
                }
                rows.add(row);
            }
            return Json.ok().put("Result", Json.array(rows));
        };
        actions.put("GetDailyRecordReplyAndComment", users);
        actions.put("GetUserByCondition", users);

        // Filing review: unchecked filings wait for review (CheckStatus "" or "0"); "1" lists the checked ones.
        actions.put("GetCustomersFilingCheckList", request -> {
            boolean checked = "1".equals(request.get("CheckStatus"));
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject filing : search(data, request)) {
                if (filing.optBoolean("CheckStatus") == checked) {
                    found.add(filing);
                }
            }
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject filing : page(found, request)) {
                rows.add(listRow(data, filing).put("DetailAddress", filing.optString("Address"))
                        .put("CheckStatus", filing.optBoolean("CheckStatus")));
            }
            return Json.ok().put("Result", Json.array(rows));
        });
        // Passes the unchecked filings named and returns the checked ones to review.
        actions.put("SaveCustomersFilingCheck", request -> {
            List<JSONObject> filings = new ArrayList<>();
            for (String id : request.get("FilingIDs").split(",")) {
                JSONObject filing = data.find(FILINGS, "FilingID", id.trim());
                if (filing != null) {
                    filings.add(filing);
                }
            }
            if (filings.isEmpty()) {
                return Json.fail(-1, "请选择要审核的报备");
            }
            for (JSONObject filing : filings) {
                filing.put("CheckStatus", !filing.optBoolean("CheckStatus"))
                        .put("CheckUserID", userId(data, request))
                        .put("CheckTime", now());
            }
            return Json.ok();
        });

        // Filing follow-up
        actions.put("GetCustomerFilingFollow", request -> Json.ok().put("Result", Json.array(follows(data, request.get("FilingID"), false))));
        actions.put("GetCustomerFilingFollows", request -> Json.ok().put("Result", Json.array(follows(data, request.get("FilingID"), true))));
        actions.put("GetCustomerFilingFollowDetail", request -> {
            JSONObject follow = data.find(FOLLOWS, "FollowID", request.get("FollowID"));
            if (follow == null || !follow.optString("FilingID").equals(request.get("FilingID"))) {
                return Json.fail(-1, "跟进记录不存在");
            }
            JSONObject result = new JSONObject()
                    .put("Table", new JSONArray().put(followRow(data, follow)))
                    .put("Table1", photos(follow))
                    .put("Table2", follow.optJSONArray("Sounds") == null ? new JSONArray() : follow.getJSONArray("Sounds"));
            return Json.ok().put("Result", result.toString());
        });
        actions.put("GetToolsUse", request -> {
            List<JSONObject> required = new ArrayList<>();
            for (JSONObject row : data.rows("SystemSettings")) {
                if (row.optString("SettingType").equals("FilingToolsUseRequired")) {
                    required.add(row);
                }
            }
            JSONObject result = new JSONObject().put("Table", Json.array(data.rows(TOOLS))).put("Table1", Json.array(required));
            return Json.ok().put("Result", result.toString());
        });
        actions.put("SaveFilingFollow", request -> {
            JSONObject filing = data.find(FILINGS, "FilingID", request.get("FilingID"));
            if (filing == null) {
                return Json.fail(-1, "报备不存在");
            }
            if (request.get("Follower").isEmpty() || request.get("FollowStatus").isEmpty() || request.get("FollowDate").isEmpty()) {
                return Json.fail(-1, "跟进人、跟进状态、跟进日期不能为空");
            }
            JSONObject follow = new JSONObject().put("FollowID", data.nextId(FOLLOWS, "FollowID")).put("FilingID", filing.getInt("FilingID"));
            for (String field : new String[] {"FollowDate", "Follower", "DecorationProcess", "ToolsUse", "Telephone", "CallTime",
                    "FollowRemarks", "Remarks", "FollowStatus", "SelectUserID"}) {
                follow.put(field, request.get(field));
            }
            follow.put("ImagePaths", request.get("ImagePath")).put("Sounds", new JSONArray());
            data.insert(FOLLOWS, follow);
            savePrestores(data, request, filing.getInt("FilingID"));
            return Json.ok().put("Message", "保存成功");
        });
        actions.put("DeleteFilingFollow", request -> {
            JSONObject follow = data.find(FOLLOWS, "FollowID", request.get("FollowID"));
            if (follow == null || !follow.optString("FilingID").equals(request.get("filingID"))) {
                return Json.fail(-1, "跟进记录不存在");
            }
            data.delete(FOLLOWS, "FollowID", request.get("FollowID"));
            return Json.ok().put("Message", "删除成功");
        });
    }

    /** The filings the request's search fields pick, newest first. */
    static List<JSONObject> search(Data data, Request request) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject filing : data.rows(FILINGS)) {
            String created = filing.optString("CreateTime");
            String day = created.length() >= 10 ? created.substring(0, 10) : created;
            if (Json.matches(filing, "CustomerName", request.get("CustomerName"))
                    && Json.matches(filing, "Telephone", request.get("Telephone"))
                    && Json.matches(filing, "Address", request.get("Address"))
                    && (request.get("CreateUserID").isEmpty() || filing.optString("CreateUserID").equals(request.get("CreateUserID")))
                    && (request.get("IntCustomerName").isEmpty() || name(data, "IntCustomer", "IntCustomer", filing.optString("IntCustomer"), "IntCustomerName").contains(request.get("IntCustomerName")))
                    && (request.get("CreateTimeFrom").isEmpty() || day.compareTo(request.get("CreateTimeFrom")) >= 0)
                    && (request.get("CreateTimeTo").isEmpty() || day.compareTo(request.get("CreateTimeTo")) <= 0)
                    && (!request.has("ValueFlag") || filing.optInt("ValueFlag") == ("false".equals(request.get("ValueFlag")) ? 0 : 1))
                    && (!"1".equals(request.get("SceneAttached")) || !paths(filing.optString("ScenePaths")).isEmpty())
                    && (!"1".equals(request.get("DrawAttached")) || !paths(filing.optString("AttachmentPaths")).isEmpty())
                    && ("1".equals(request.get("Overdue")) || filing.optInt("IsOverdue") == 0)) {
                found.add(filing);
            }
        }
        found.sort((a, b) -> b.optString("CreateTime").compareTo(a.optString("CreateTime")) != 0
                ? b.optString("CreateTime").compareTo(a.optString("CreateTime"))
                : b.optInt("FilingID") - a.optInt("FilingID"));
        return found;
    }

    static List<JSONObject> page(List<JSONObject> rows, Request request) {
        return Json.page(rows, request.getInt("PageNum", 1), request.getInt("PageSize", 0), 1);
    }

    static JSONObject listRow(Data data, JSONObject filing) throws Exception {
        JSONObject row = new JSONObject()
                .put("FilingID", filing.getInt("FilingID"))
                .put("CustomerName", filing.optString("CustomerName"))
                .put("Address", filing.optString("Address"))
                .put("Telephone", filing.optString("Telephone"))
                .put("CreateTime", filing.optString("CreateTime"))
                .put("CreateUserName", userName(data, filing.optString("CreateUserID")))
                .put("OrganizationID", filing.optString("OrganizationID"))
                .put("SalesMan", filing.optString("SalesMan"))
                .put("SelectUserID", filing.optString("UserID"))
                .put("SelectUserName", userName(data, filing.optString("UserID")))
                .put("IsFollow", followCount(data, filing) > 0 ? 1 : 0);
        double deposit = depositSum(data, filing.getInt("FilingID"));
        if (deposit > 0) {
            row.put("DetailSum", deposit);
        }
        return row;
    }

    static JSONObject detailRow(Data data, JSONObject filing) throws Exception {
        JSONObject row = new JSONObject(filing.toString());
        row.remove("ScenePaths");
        row.remove("AttachmentPaths");
        String area = filing.optString("DeliveryArea");
        JSONObject district = dataSourceRow(data, "T_MST_DistrictNew", "DistrictID", area);
        row.put("IsCommunityFlag", district == null ? 0 : district.optInt("IsCommunityFlag"))
                .put("Status", name(data, "CustomerStatus", "StatusID", filing.optString("StatusID"), "StatusName"))
                .put("CustomersType", name(data, "CustomersTypeID", "CustomersTypeID", filing.optString("CustomersTypeID"), "CustomersTypeName"))
                .put("ChannelName", name(data, "T_MST_Channel", "ChannelID", filing.optString("ChannelID"), "ChannelName"))
                .put("CustomerTypeName", name(data, "CustomerType", "CustomerType", filing.optString("CustomerType"), "CustomerTypeName"))
                .put("DeliveryArea", district == null ? "" : district.optString("DistrictName"))
                .put("SalesManName", staffName(data, filing.optString("SalesMan")))
                .put("SelectUserID", filing.optString("UserID"))
                .put("SelectUserName", userName(data, filing.optString("UserID")))
                .put("IntCustomerName", name(data, "IntCustomer", "IntCustomer", filing.optString("IntCustomer"), "IntCustomerName"))
                .put("IntCustomerStaffName", name(data, "IntCustomerStaff", "IntCustomerStaff", filing.optString("IntCustomerStaff"), "IntCustomerStaffName"))
                .put("DecorationProcessName", name(data, "DecorationProcess", "DecorationProcess", filing.optString("DecorationProcess"), "DecorationProcessName"))
                .put("EducationalID", filing.optString("Educational"))
                .put("Educational", name(data, "T_SYS_Educational", "EducationalID", filing.optString("Educational"), "EducationalName"));
        if (!area.isEmpty()) {
            row.put("DeliveryAreaID", Integer.parseInt(area));
        }
        JSONObject organization = data.find("Organizations", "OrganizationID", filing.optString("OrganizationID"));
        row.put("OrganizationName", organization == null ? "" : organization.optString("OrganizationName"));
        double deposit = depositSum(data, filing.getInt("FilingID"));
        if (deposit > 0) {
            row.put("DetailSum", deposit);
        }
        // Whole numbers the screens read with getInt; a field left empty is not sent.
        for (String field : new String[] {"StatusID", "CustomersTypeID", "ChannelID", "CustomerType", "OrganizationID", "SalesMan",
                "IntCustomer", "IntCustomerStaff", "DecorationProcess", "EducationalID", "Acreage"}) {
            String value = row.optString(field);
            if (value.isEmpty()) {
                row.remove(field);
            } else if (!field.equals("Acreage")) {
                row.put(field, Integer.parseInt(value));
            }
        }
        return row;
    }

    static List<JSONObject> follows(Data data, String filingId, boolean withFiles) throws Exception {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject follow : data.rows(FOLLOWS)) {
            if (follow.optString("FilingID").equals(filingId)) {
                JSONObject row = followRow(data, follow);
                if (withFiles) {
                    row.put("FilingFollowPhotos", photos(follow))
                            .put("FilingFollowSounds", follow.optJSONArray("Sounds") == null ? new JSONArray() : follow.getJSONArray("Sounds"));
                }
                rows.add(row);
            }
        }
        rows.sort((a, b) -> b.optString("FollowDate").compareTo(a.optString("FollowDate")) != 0
                ? b.optString("FollowDate").compareTo(a.optString("FollowDate"))
                : b.optInt("FollowID") - a.optInt("FollowID"));
        return rows;
    }

    static JSONObject followRow(Data data, JSONObject follow) throws Exception {
        JSONObject row = new JSONObject(follow.toString());
        row.remove("ImagePaths");
        row.remove("Sounds");
        // A date with its time, as the server's dates are answered.
        String date = follow.optString("FollowDate");
        return row.put("FollowDate", date.contains(" ") ? date : date + " 00:00:00")
                .put("FollowID", follow.optInt("FollowID"))
                .put("FilingID", follow.optInt("FilingID"))
                .put("Follower", follow.optInt("Follower"))
                .put("FollowerName", staffName(data, follow.optString("Follower")))
                .put("DecorationProcess", follow.optInt("DecorationProcess"))
                .put("DecorationProcessName", name(data, "DecorationProcess", "DecorationProcess", follow.optString("DecorationProcess"), "DecorationProcessName"))
                .put("FollowStatus", follow.optInt("FollowStatus"))
                .put("FollowStatusName", name(data, "CustomerStatus", "StatusID", follow.optString("FollowStatus"), "StatusName"))
                .put("SelectUserName", userName(data, follow.optString("SelectUserID")));
    }

    static JSONArray photos(JSONObject follow) throws Exception {
        JSONArray photos = new JSONArray();
        for (String path : paths(follow.optString("ImagePaths"))) {
            photos.put(new JSONObject().put("SourcePath", path));
        }
        return photos;
    }

    static int followCount(Data data, JSONObject filing) {
        int count = 0;
        for (JSONObject follow : data.rows(FOLLOWS)) {
            if (follow.optString("FilingID").equals(filing.optString("FilingID"))) {
                count++;
            }
        }
        return count;
    }

    /** Keeps the deposits of the request's SettlementTable (settlement type, sum, remarks) for the filing. */
    static void savePrestores(Data data, Request request, int filingId) throws Exception {
        if (!request.has("SettlementTable")) {
            return;
        }
        JSONArray table = new JSONArray(request.get("SettlementTable"));
        for (int i = 0; i < table.length(); i++) {
            JSONObject line = table.getJSONObject(i);
            data.insert(PRESTORES, new JSONObject()
                    .put("PrestoreID", data.nextId(PRESTORES, "PrestoreID"))
                    .put("FilingID", filingId)
                    .put("SettlementType", line.optInt("SettlementType"))
                    .put("EarnestSum", line.optDouble("EarnestSum", 0))
                    .put("Remarks", line.optString("Remarks"))
                    .put("CreateUserID", userId(data, request)));
        }
    }

    static double depositSum(Data data, int filingId) {
        double sum = 0;
        for (JSONObject row : data.rows(PRESTORES)) {
            if (row.optInt("FilingID") == filingId) {
                sum += row.optDouble("EarnestSum", 0);
            }
        }
        return sum;
    }

    /** Keeps each picture a row names as images/NAME as an upload, and names the path it is served under instead. */
    static void keepImages(Data data, String table, String field) {
        File dir = new File(StubServer.findDataDir(), "images");
        for (JSONObject row : data.rows(table)) {
            List<String> served = new ArrayList<>();
            for (String path : paths(row.optString(field))) {
                if (path.startsWith("images/")) {
                    String name = path.substring("images/".length());
                    try {
                        path = data.saveUpload("Image", name, Files.readAllBytes(new File(dir, name).toPath()));
                    } catch (IOException e) {
                        throw new IllegalStateException(e);
                    }
                }
                served.add(path);
            }
            try {
                row.put(field, String.join(",", served));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    static List<String> paths(String joined) {
        List<String> paths = new ArrayList<>();
        for (String path : Arrays.asList(joined.split(","))) {
            if (!path.trim().isEmpty()) {
                paths.add(path.trim());
            }
        }
        return paths;
    }

    static JSONObject dataSourceRow(Data data, String code, String field, String value) {
        for (JSONObject row : CommonActions.dataSource(data, code)) {
            if (!value.isEmpty() && row.optString(field).equals(value)) {
                return row;
            }
        }
        return null;
    }

    static String name(Data data, String code, String field, String value, String nameField) {
        JSONObject row = dataSourceRow(data, code, field, value);
        return row == null ? "" : row.optString(nameField);
    }

    static String staffName(Data data, String staffId) {
        JSONObject staff = data.find("Staff", "StaffID", staffId);
        return staff == null ? "" : staff.optString("StaffName");
    }

    static String userName(Data data, String userId) {
        JSONObject user = data.find("Users", "UserID", userId);
        return user == null ? "" : user.optString("UserName");
    }

    static String userId(Data data, Request request) {
        for (JSONObject user : data.rows("Users")) {
            if (user.optString("UserCode").equalsIgnoreCase(request.get("UserCode"))) {
                return user.optString("UserID");
            }
        }
        return "";
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
