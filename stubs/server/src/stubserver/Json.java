/*
 * Stand-in for the ERP server: the envelope of its answers, Status (0 = done) and Message, and
 * the filtering and paging that its lists share.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class Json {
    public static JSONObject ok() {
        return envelope(0, "");
    }

    public static JSONObject fail(int status, String message) {
        return envelope(status, message);
    }

    private static JSONObject envelope(int status, String message) {
        try {
            return new JSONObject().put("Status", status).put("Message", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static JSONArray array(List<JSONObject> rows) {
        JSONArray array = new JSONArray();
        for (JSONObject row : rows) {
            array.put(row);
        }
        return array;
    }

    /** True when the search text is empty or the row's field holds it. */
    public static boolean matches(JSONObject row, String field, String search) {
        return search == null || search.isEmpty() || row.optString(field).contains(search);
    }

    /** The rows of one page: pageIndex counts from firstIndex; a size under 1 takes all. */
    public static List<JSONObject> page(List<JSONObject> rows, int pageIndex, int pageSize, int firstIndex) {
        if (pageSize < 1) {
            return rows;
        }
        int from = Math.max(0, (pageIndex - firstIndex) * pageSize);
        return rows.subList(Math.min(from, rows.size()), Math.min(from + pageSize, rows.size()));
    }
}
