/*
 * Stand-in for the ERP server: the Actions of [receipts-delivery].
 */
package stubserver;

import java.util.Map;

public class ReceiptDeliveryActions {
    public static void register(Map<String, StubServer.Action> actions, Data data) {
    }
}
