/*
 * Stand-in for the ERP server: the Actions of [sales-tracking].
 */
package stubserver;

import java.util.Map;

public class SalesTrackingActions {
    public static void register(Map<String, StubServer.Action> actions, Data data) {
    }
}
