/*
 * Stand-in for the ERP server: the Actions of the work log and notice screens. The work log (DailyRecords with their
 * DailyRecordReplies, pictures kept by SaveImg and voice notes by SaveSound), the notices
 * (Notices), the deliveries waiting (BacklogOrders, BacklogSales), the salesmen's monthly tasks
 * (SalesmanTasks) and the birthday reminders of intermediate customers' staff (BirthdayReminders).
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class LogNoticeActions {
    public static void register(Map<String, StubServer.Action> actions, Data data) {
        // Work log: the logs the user wrote, was shown or is to comment, and those of the users of
        // the organisations below theirs; newest first.
        actions.put("GetAllDailyRecordManager", request -> {
            JSONObject user = requester(data, request);
            String userId = user.optString("UserID");
            String orgCode = organizationCode(data, user.optString("OrgID"));
            List<String> creators = ids(request.get("CreateUserIDs"));
            String from = request.get("CreateTimeFrom");
            String to = request.get("CreateTimeTo");
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject record : data.rows("DailyRecords")) {
                String day = record.optString("CreateTime").substring(0, 10);
                if ((record.optString("CreateUserID").equals(userId)
                        || ids(record.optString("PreviewUserIDs")).contains(userId)
                        || record.optString("CommentUserID").equals(userId)
                        || below(organizationCode(data, userField(data, record.optString("CreateUserID"), "OrgID")), orgCode))
                        && (creators.isEmpty() || creators.contains(record.optString("CreateUserID")))
                        && (from.isEmpty() || day.compareTo(from) >= 0)
                        && (to.isEmpty() || day.compareTo(to) <= 0)
                        && (request.get("RecordStatus").isEmpty() || record.optString("RecordStatus").equals(request.get("RecordStatus")))) {
                    found.add(record);
                }
            }
            found.sort(Comparator.comparing((JSONObject r) -> r.optString("CreateTime")).reversed());
            List<JSONObject> answer = new ArrayList<>();
            for (JSONObject record : Json.page(found, request)) {
                answer.add(recordAnswer(data, record));
            }
            return Json.ok().put("Result", Json.array(answer));
        });
        // The users a log may be shown to or commented by; filing's answer is the same when it has one.
        actions.putIfAbsent("GetDailyRecordReplyAndComment", request -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject user : data.rows("Users")) {
                JSONObject row = new JSONObject()
                        .put("UserID", user.optInt("UserID"))
                        .put("UserCode", user.optString("UserCode"))
                        .put("UserName", user.optString("UserName"))
                        .put("OrganizationID", user.optInt("OrgID"));
                JSONObject organization = data.find("Organizations", "OrganizationID", user.optString("OrgID"));
                if (organization != null) {
                    row.put("OrganizationCode", organization.optString("OrganizationCode"))
                            .put("OrganizationName", organization.optString("OrganizationName"))
                            .put("OrganizationFullName", organization.optString("OrganizationFullName"));
                }
                rows.add(row);
            }
            return Json.ok().put("Result", Json.array(rows));
        });
        actions.put("SaveDailyRecordManager", request -> {
            JSONObject user = requester(data, request);
            if (request.get("RecordContent").trim().isEmpty()) {
                return Json.fail(-1, "日志内容不能为空");
            }
            if (request.get("CommentUserID").isEmpty() || data.find("Users", "UserID", request.get("CommentUserID")) == null) {
                return Json.fail(-1, "请选择点评人");
            }
            int id = data.nextId("DailyRecords", "RecordID");
            data.insert("DailyRecords", new JSONObject()
                    .put("RecordID", id)
                    .put("CreateUserID", user.optString("UserID"))
                    .put("RecordStatus", request.get("RecordStatus").isEmpty() ? "0" : request.get("RecordStatus"))
                    .put("RecordSource", request.get("RecordSource"))
                    .put("RecordContent", request.get("RecordContent"))
                    .put("RecordLocation", request.get("RecordLocation"))
                    .put("CreateTime", request.get("CreateTime").isEmpty() ? Json.now() : request.get("CreateTime"))
                    .put("PreviewUserIDs", request.get("PreviewUserIDs"))
                    .put("CommentUserID", request.get("CommentUserID"))
                    .put("Remarks", "")
                    .put("CheckUpdateTime", "")
                    .put("ValueFlag", 0)
                    .put("ImagePath", request.get("ImagePath"))
                    .put("SoundPath", request.get("SoundPath"))
                    .put("SoundTime", request.get("SoundTime")));
            return Json.ok().put("Result", id);
        });
        actions.put("SaveDailyRecordReplyManager", request -> {
            JSONObject user = requester(data, request);
            if (data.find("DailyRecords", "RecordID", request.get("RecordID")) == null) {
                return Json.fail(-1, "日志不存在");
            }
            if (request.get("ReplyContent").trim().isEmpty()) {
                return Json.fail(-1, "回复信息不能为空");
            }
            int id = data.nextId("DailyRecordReplies", "ReplyID");
            data.insert("DailyRecordReplies", new JSONObject()
                    .put("ReplyID", id)
                    .put("RecordID", request.get("RecordID"))
                    .put("CreateUserID", user.optString("UserID"))
                    .put("RepliedUserID", request.get("RepliedUserID"))
                    .put("ReplyContent", request.get("ReplyContent"))
                    .put("CreateTime", Json.now()));
            return Json.ok().put("Result", id);
        });
        // The comment of the log's reviewer; a log is commented once.
        actions.put("UpdateDailyRecordCheckManager", request -> {
            JSONObject user = requester(data, request);
            JSONObject record = data.find("DailyRecords", "RecordID", request.get("RecordID"));
            if (record == null) {
                return Json.fail(-1, "日志不存在");
            }
            if (!record.optString("CommentUserID").equals(user.optString("UserID"))) {
                return Json.fail(-1, "该日志没有权限进行评论");
            }
            if ("1".equals(record.optString("RecordStatus"))) {
                return Json.fail(-1, "该日志已评论,不能进行重复评论");
            }
            if (request.get("Remarks").trim().isEmpty()) {
                return Json.fail(-1, "评论信息不能为空");
            }
            String time = Json.now();
            record.put("RecordStatus", "1").put("Remarks", request.get("Remarks")).put("CheckUpdateTime", time);
            return Json.ok().put("Result", time);
        });
        actions.put("SaveSound", request -> {
            if (request.file == null) {
                return Json.fail(-1, "没有上传的文件");
            }
            return Json.ok().put("Result", data.saveUpload("Sound", request.fileName, request.file));
        });
        // Notices newer than the last one the phone has (NoticeID), newest first.
        actions.put("GetDisplayNoticeAndroid", request -> {
            int after = request.getInt("NoticeID", 0);
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject notice : data.rows("Notices")) {
                if (notice.optInt("NoticeID") > after) {
                    found.add(notice);
                }
            }
            found.sort(Comparator.comparingInt((JSONObject n) -> n.optInt("NoticeID")).reversed());
            return Json.ok().put("Result", new JSONObject().put("Table", Json.array(found)));
        });
        // Orders (Table) and sales (Table1) waiting for delivery; overdue ones only when asked for,
        // those overdue by overdueFrom to overdueTo days.
        actions.put("GetOrderForDeliveryAndroid", request -> {
            boolean overdue = "1".equals(request.get("isLoadOverdue"));
            int overdueFrom = request.getInt("overdueFrom", 0);
            int overdueTo = request.getInt("overdueTo", 0);
            JSONObject result = new JSONObject();
            for (String[] table : new String[][] {{"Table", "BacklogOrders"}, {"Table1", "BacklogSales"}}) {
                List<JSONObject> found = new ArrayList<>();
                for (JSONObject row : data.rows(table[1])) {
                    long days = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(row.optString("EstimateDeliveryDate")));
                    if (days >= 0 || overdue && -days >= overdueFrom && -days <= overdueTo) {
                        found.add(new JSONObject(row.toString()).put("DistanceDeliveryDate", String.valueOf(days)));
                    }
                }
                result.put(table[0], Json.array(found));
            }
            return Json.ok().put("Result", result);
        });
        // The salesmen's tasks of one month and what they completed, best completion first.
        actions.put("SalesmanTaskCompleteStatisticsAndroid", request -> {
            int year = request.getInt("TaskAnnual", -1);
            int month = request.getInt("TaskMonth", -1);
            List<String> staffIds = ids(request.get("StaffIDList"));
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject task : data.rows("SalesmanTasks")) {
                if (task.optInt("TaskAnnual") == year && task.optInt("TaskMonth") == month
                        && (staffIds.isEmpty() || staffIds.contains(task.optString("StaffID")))) {
                    JSONObject staff = data.find("Staff", "StaffID", task.optString("StaffID"));
                    double taskAmount = task.optDouble("StaffTask");
                    double complete = task.optDouble("StaffComplete");
                    found.add(new JSONObject()
                            .put("StaffID", task.optString("StaffID"))
                            .put("StaffName", staff == null ? "" : staff.optString("StaffName"))
                            .put("TaskAnnual", String.valueOf(year))
                            .put("TaskMonth", String.valueOf(month))
                            .put("StaffTask", String.format("%.2f", taskAmount))
                            .put("StaffComplete", String.format("%.2f", complete))
                            .put("StaffTax", taskAmount > 0 ? String.format("%.2f%%", complete * 100 / taskAmount) : "0.00%")
                            .put("rate", taskAmount > 0 ? complete / taskAmount : 0));
                }
            }
            found.sort(Comparator.comparingDouble((JSONObject r) -> r.optDouble("rate")).reversed());
            for (JSONObject row : found) {
                row.remove("rate");
            }
            return Json.ok().put("Result", new JSONObject().put("Table", Json.array(found)));
        });
        // The staff the user answers for: their own and those of the organisations below theirs.
        actions.put("GetStaffRelations", request -> {
            JSONObject user = requester(data, request);
            String code = organizationCode(data, user.optString("OrgID"));
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject staff : data.rows("Staff")) {
                if (staff.optString("StaffID").equals(user.optString("StaffID"))
                        || below(organizationCode(data, staff.optString("OrganizationID")), code)) {
                    found.add(new JSONObject()
                            .put("StaffID", staff.optString("StaffID"))
                            .put("StaffCode", staff.optString("StaffCode"))
                            .put("StaffName", staff.optString("StaffName")));
                }
            }
            return Json.ok().put("Result", Json.array(found));
        });
        // Birthday reminders not yet read, by staff code, name and telephone.
        actions.put("GetHappyBrithIntermediateStaff", request -> {
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject row : data.rows("BirthdayReminders")) {
                if (!row.optBoolean("Read")
                        && Json.matches(row, "StaffCode", request.get("StaffCode"))
                        && Json.matches(row, "StaffName", request.get("StaffName"))
                        && Json.matches(row, "Telephone", request.get("Telephone"))) {
                    found.add(row);
                }
            }
            return Json.ok().put("Result", new JSONObject().put("Table", Json.array(found)));
        });
        actions.put("ReadHappyBirthIntermediateStaff", request -> {
            JSONArray read = new JSONArray(request.get("ReadIntermediateStaff").isEmpty() ? "[]" : request.get("ReadIntermediateStaff"));
            if (read.length() == 0) {
                return Json.fail(-1, "至少选择1条");
            }
            for (int i = 0; i < read.length(); i++) {
                JSONObject row = data.find("BirthdayReminders", "StaffID", read.getJSONObject(i).optString("StaffID"));
                if (row == null) {
                    return Json.fail(-1, "提醒不存在");
                }
                row.put("Read", true);
            }
            return Json.ok().put("Message", "操作成功");
        });
    }

    /** The user the request names; its session was checked before. */
    private static JSONObject requester(Data data, Request request) {
        JSONObject user = LoginActions.user(data, request);
        if (user == null) {
            throw new IllegalArgumentException("用户不存在");
        }
        return user;
    }

    /** The ids of a comma list, none when empty. */
    private static List<String> ids(String list) {
        List<String> ids = new ArrayList<>();
        for (String id : Arrays.asList(list.split(","))) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    private static String organizationCode(Data data, String organizationId) {
        JSONObject organization = data.find("Organizations", "OrganizationID", organizationId);
        return organization == null ? "" : organization.optString("OrganizationCode");
    }

    /** True when the organisation of the code lies below the other's. */
    private static boolean below(String code, String other) {
        return !other.isEmpty() && code.length() > other.length() && code.startsWith(other);
    }


    private static String userField(Data data, String userId, String field) {
        JSONObject user = data.find("Users", "UserID", userId);
        return user == null ? "" : user.optString(field);
    }

    /** A log as the list shows it: its writer and reviewer, replies, pictures and voice notes. */
    private static JSONObject recordAnswer(Data data, JSONObject record) throws JSONException {
        JSONObject answer = new JSONObject(record.toString());
        String commentUserId = record.optString("CommentUserID");
        answer.put("UserName", userField(data, record.optString("CreateUserID"), "UserName"))
                .put("Checker", userField(data, commentUserId, "UserName"))
                .put("CommentUserCode", userField(data, commentUserId, "UserCode"));
        JSONArray replies = new JSONArray();
        for (JSONObject reply : data.rows("DailyRecordReplies")) {
            if (reply.optString("RecordID").equals(record.optString("RecordID"))) {
                JSONObject row = new JSONObject()
                        .put("RecordID", record.optInt("RecordID"))
                        .put("CreateUserID", reply.optInt("CreateUserID"))
                        .put("UserName", userField(data, reply.optString("CreateUserID"), "UserName"))
                        .put("ReplyContent", reply.optString("ReplyContent"));
                if (!reply.optString("RepliedUserID").isEmpty()) {
                    row.put("RepliedUserID", reply.optInt("RepliedUserID"))
                            .put("RepliedUserName", userField(data, reply.optString("RepliedUserID"), "UserName"));
                }
                replies.put(row);
            }
        }
        answer.put("dailyRecordReplies", replies);
        JSONArray photos = new JSONArray();
        for (String path : ids(record.optString("ImagePath"))) {
            photos.put(new JSONObject().put("SourcePath", path));
        }
        answer.put("dailyRecordPhotos", photos);
        JSONArray sounds = new JSONArray();
        List<String> times = ids(record.optString("SoundTime"));
        List<String> paths = ids(record.optString("SoundPath"));
        for (int i = 0; i < paths.size(); i++) {
            sounds.put(new JSONObject().put("SoundPath", paths.get(i)).put("SoundTime", i < times.size() ? Integer.parseInt(times.get(i)) : 0));
        }
        answer.put("dailyRecordSounds", sounds);
        return answer;
    }
}
