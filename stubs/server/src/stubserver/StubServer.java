/*
 * Stand-in for the ERP server that the app talks to; the real back end can't be had here. It
 * serves the one endpoint the app posts to, http://IP:PORT/WebService/SMD/DKSMD.aspx, from data
 * held in memory and loaded from stubs/server/data/, and serves uploaded files back under
 * http://IP:PORT/WebService/<path>.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubServer {
    /** One Action's answer, built from the data and the request. */
    public interface Action {
        JSONObject handle(Request request) throws Exception;
    }

    public static final String ENDPOINT = "/WebService/SMD/DKSMD.aspx";

    private final HttpServer http;
    public final Data data;
    private final Map<String, Action> actions = new HashMap<>();

    public StubServer(int port, File dataDir) throws IOException {
        data = new Data(dataDir);
        // The table of Actions: one handler class per group of screens.
        LoginActions.register(actions, data);
        CommonActions.register(actions, data);
        SharedActions.register(actions, data);
        OrderingInventoryActions.register(actions, data);
        SalesOrderActions.register(actions, data);
        SalesTrackingActions.register(actions, data);
        ReceiptDeliveryActions.register(actions, data);
        ReceiptServiceActions.register(actions, data);
        ReportMoneyActions.register(actions, data);
        ReportStockActions.register(actions, data);
        ApprovalActions.register(actions, data);
        FilingActions.register(actions, data);
        LogNoticeActions.register(actions, data);
        StartActions.register(actions, data);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/WebService/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
    }

    /** Starts a server on 127.0.0.1 at the given port (0: a free one) with the data of stubs/server/data. */
    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port, findDataDir());
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in ERP server on http://127.0.0.1:" + server.port() + ENDPOINT);
    }

    static File findDataDir() {
        File dir = new File("stubs/server/data");
        return dir.isDirectory() ? dir : new File("data");
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.equals(ENDPOINT)) {
                Request request = Request.parse(exchange);
                byte[] body = answer(request).toString().getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                send(exchange, 200, body);
            } else {
                byte[] file = data.upload(path.substring("/WebService/".length()));
                if (file == null) {
                    send(exchange, 404, new byte[0]);
                } else {
                    send(exchange, 200, file);
                }
            }
        } finally {
            exchange.close();
        }
    }

    JSONObject answer(Request request) {
        String name = request.get("Action");
        Action action = actions.get(name);
        if (action == null) {
            return Json.fail(-1, "未知的Action: " + name);
        }
        try {
            if (!"SMDLogin".equals(name) && !data.sessionValid(request)) {
                return Json.fail(-4, "登录信息已失效，请重新登录");
            }
            return action.handle(request);
        } catch (Exception e) {
            return Json.fail(-1, String.valueOf(e.getMessage()));
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
