/*
 * Stand-in for the ERP server: its data, held in memory. Each file stubs/server/data/NAME.json is
 * loaded at start as the table NAME, a JSON array of rows; saves and deletes change these rows,
 * so later lists show them. Uploaded files are kept here too.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Data {
    private final Map<String, JSONArray> tables = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();

    public Data(File dir) throws IOException {
        File[] files = dir.listFiles((d, name) -> name.endsWith(".json"));
        if (files == null) {
            throw new IOException("no data folder: " + dir.getAbsolutePath());
        }
        for (File file : files) {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            try {
                tables.put(file.getName().substring(0, file.getName().length() - 5), new JSONArray(text));
            } catch (JSONException e) {
                throw new IOException(file + ": " + e.getMessage());
            }
        }
    }

    /** The rows of a table; an unknown table is created empty. */
    public synchronized JSONArray table(String name) {
        return tables.computeIfAbsent(name, n -> new JSONArray());
    }

    /** The rows of a table as a list. */
    public synchronized List<JSONObject> rows(String name) {
        JSONArray table = table(name);
        List<JSONObject> rows = new ArrayList<>();
        for (int i = 0; i < table.length(); i++) {
            rows.add(table.optJSONObject(i));
        }
        return rows;
    }

    /** The first row whose field equals value (compared as text), or null. */
    public synchronized JSONObject find(String name, String field, Object value) {
        for (JSONObject row : rows(name)) {
            if (row.optString(field).equals(String.valueOf(value))) {
                return row;
            }
        }
        return null;
    }

    /** One more than the largest number in the field over the table's rows. */
    public synchronized int nextId(String name, String field) {
        int max = 0;
        for (JSONObject row : rows(name)) {
            max = Math.max(max, row.optInt(field));
        }
        return max + 1;
    }

    public synchronized void insert(String name, JSONObject row) {
        table(name).put(row);
    }

    /** Removes the rows whose field equals value; the number removed. */
    public synchronized int delete(String name, String field, Object value) {
        JSONArray kept = new JSONArray();
        int removed = 0;
        for (JSONObject row : rows(name)) {
            if (row.optString(field).equals(String.valueOf(value))) {
                removed++;
            } else {
                kept.put(row);
            }
        }
        tables.put(name, kept);
        return removed;
    }

    /** Keeps an uploaded file and returns the path it is served under, below WebService/. */
    public synchronized String saveUpload(String folder, String fileName, byte[] content) {
        String ext = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : "";
        String path = "Upload/" + folder + "/" + UUID.randomUUID().toString().replace("-", "") + ext;
        uploads.put(path, content);
        return path;
    }

    public synchronized byte[] upload(String path) {
        return uploads.get(path);
    }

    /** A new session for the user; it replaces any earlier one. */
    public synchronized String openSession(String accountCode, String userCode) {
        String key = UUID.randomUUID().toString();
        sessions.put(accountCode.toLowerCase() + "/" + userCode.toLowerCase(), key);
        return key;
    }

    public synchronized void closeSession(String accountCode, String userCode) {
        sessions.remove(accountCode.toLowerCase() + "/" + userCode.toLowerCase());
    }

    /** A request that names a SessionKey must carry the one its user's last login got. */
    public synchronized boolean sessionValid(Request request) {
        if (!request.has("SessionKey")) {
            return true;
        }
        String key = sessions.get(request.get("AccountCode").toLowerCase() + "/" + request.get("UserCode").toLowerCase());
        return key != null && key.equals(request.get("SessionKey"));
    }
}
