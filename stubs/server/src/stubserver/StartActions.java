/*
 * Stand-in for the ERP server: the Actions of the start, home and settings screens: the app's version and install package, the
 * interface version, the hidden settings, a salesman's prestored returns and the password change.
 * The install package is a file of data/apk, kept as an upload and served like one.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Map;

public class StartActions {
    public static void register(Map<String, StubServer.Action> actions, Data data) {
        // The install package of each AppVersions row (File: a file of data/apk) is kept as an
        // upload, and the row names the path it is served under.
        File dir = new File(StubServer.findDataDir(), "apk");
        for (JSONObject row : data.rows("AppVersions")) {
            File file = new File(dir, row.optString("File"));
            if (file.isFile()) {
                try {
                    row.put("ApkPath", data.saveUpload("Apk", file.getName(), Files.readAllBytes(file.toPath())));
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        // "version,path" of the newest package
        actions.put("GetApkVersionAndApkPath", request -> {
            JSONObject newest = null;
            for (JSONObject row : data.rows("AppVersions")) {
                if (newest == null || row.optInt("VersionNo") > newest.optInt("VersionNo")) {
                    newest = row;
                }
            }
            if (newest == null) {
                return Json.fail(-1, "没有安装包");
            }
            return Json.ok().put("Result", newest.optString("Version") + "," + newest.optString("ApkPath"));
        });
        actions.put("GetInterfaceVersion", request -> {
            JSONObject row = data.rows("InterfaceVersion").isEmpty() ? null : data.rows("InterfaceVersion").get(0);
            return Json.ok().put("Result", row == null ? "" : row.optString("InterfaceVersion"));
        });
        actions.put("GetSystemHideSettingValuesByType", request ->
                Json.ok().put("Result", Json.array(data.rows("HideSettings"))));
        // The returns prestored for the login's staff
        actions.put("GetUserStaffPrestoreMess", request -> {
            JSONObject user = LoginActions.user(data, request);
            JSONArray result = new JSONArray();
            for (JSONObject row : data.rows("StaffPrestores")) {
                if (user != null && row.optString("StaffID").equals(user.optString("StaffID"))) {
                    result.put(row);
                }
            }
            return Json.ok().put("Result", result);
        });
        // The app sends both passwords as typed; the users' rows hold their MD5.
        actions.put("SaveUserPassWord", request -> {
            JSONObject user = LoginActions.user(data, request);
            if (user == null) {
                return Json.fail(-1, "用户不存在");
            }
            if (!user.optString("Password").equalsIgnoreCase(md5(request.get("OldUserPassWord")))) {
                return Json.fail(-1, "原密码错误");
            }
            synchronized (data) {
                user.put("Password", md5(request.get("NewUserPassword")));
            }
            return Json.ok();
        });
    }

    static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032X", new BigInteger(1, digest));
    }
}
