/*
 * Stand-in for the ERP server: the Actions of [ordering-inventory].
 */
package stubserver;

import java.util.Map;

public class OrderingInventoryActions {
    public static void register(Map<String, StubServer.Action> actions, Data data) {
    }
}
