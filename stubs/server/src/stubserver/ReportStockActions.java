/*
 * Stand-in for the ERP server: the Actions of [reports-stock].
 */
package stubserver;

import java.util.Map;

public class ReportStockActions {
    public static void register(Map<String, StubServer.Action> actions, Data data) {
    }
}
