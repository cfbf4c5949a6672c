/*
 * Stand-in for the ERP server: the Actions of [sales-orders].
 */
package stubserver;

import java.util.Map;

public class SalesOrderActions {
    public static void register(Map<String, StubServer.Action> actions, Data data) {
    }
}
