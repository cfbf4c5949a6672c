/*
 * Stand-in for the ERP server: login and logout. A login names an account, a user and the MD5 of
 * the password; the user's row in Users holds that MD5, its Rights and its ids.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

public class LoginActions {
    public static void register(Map<String, StubServer.Action> actions, Data data) {
        actions.put("SMDLogin", request -> {
            JSONObject account = data.find("Accounts", "AccountCode", request.get("AccountCode"));
            if (account == null) {
                return Json.fail(-1, "帐套不存在");
            }
            JSONObject user = user(data, request);
            if (user == null || !user.optString("Password").equalsIgnoreCase(request.get("UserPassword"))) {
                return Json.fail(-1, "用户名或密码错误");
            }
            JSONArray rights = new JSONArray();
            for (String code : user.optString("Rights").split(",")) {
                if (!code.isEmpty()) {
                    rights.put(new JSONObject().put("FunctionCode", code));
                }
            }
            return Json.ok()
                    .put("Rights", rights)
                    .put("AccountID", account.optString("AccountID"))
                    .put("UserID", user.optString("UserID"))
                    .put("OrgID", user.optString("OrgID"))
                    .put("UserName", user.optString("UserName"))
                    .put("SessionKey", data.openSession(request.get("AccountCode"), request.get("UserCode")))
                    .put("LicenseCode", account.optString("LicenseCode"));
        });
        actions.put("SMDLogout", request -> {
            data.closeSession(request.get("AccountCode"), request.get("UserCode"));
            return Json.ok();
        });
    }

    /** The user that the request's AccountCode and UserCode name, or null. */
    static JSONObject user(Data data, Request request) {
        for (JSONObject row : data.rows("Users")) {
            if (row.optString("AccountCode").equalsIgnoreCase(request.get("AccountCode"))
                    && row.optString("UserCode").equalsIgnoreCase(request.get("UserCode"))) {
                return row;
            }
        }
        return null;
    }
}
