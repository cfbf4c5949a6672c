/*
 * Stand-in for the ERP server: the Actions of [receipts-service].
 */
package stubserver;

import java.util.Map;

public class ReceiptServiceActions {
    public static void register(Map<String, StubServer.Action> actions, Data data) {
    }
}
