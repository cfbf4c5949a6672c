/*
 * Stand-in for the ERP server: the envelope of its answers, Status (0 = done) and Message, and
 * the filtering and paging that its lists share.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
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

    /** True when the value is empty or the row's field equals it. */
    public static boolean same(JSONObject row, String field, String value) {
        return value == null || value.isEmpty() || row.optString(field).equals(value);
    }

    /** The page that the request's PageNum (from 1) and PageSize ask for; no PageSize takes all. */
    public static List<JSONObject> page(List<JSONObject> rows, Request request) {
        return page(rows, request.getInt("PageNum", 1), request.getInt("PageSize", 0), 1);
    }

    /** The rows of one page: pageIndex counts from firstIndex; a size under 1 takes all. */
    public static List<JSONObject> page(List<JSONObject> rows, int pageIndex, int pageSize, int firstIndex) {
        if (pageSize < 1) {
            return rows;
        }
        int from = Math.max(0, (pageIndex - firstIndex) * pageSize);
        return rows.subList(Math.min(from, rows.size()), Math.min(from + pageSize, rows.size()));
    }

    /** The current time as the rows hold it: yyyy-MM-dd HH:mm:ss. */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
