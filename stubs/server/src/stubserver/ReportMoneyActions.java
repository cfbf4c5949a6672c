/*
 * Stand-in for the ERP server: the Actions of [reports-money].
 */
package stubserver;

import java.util.Map;

public class ReportMoneyActions {
    public static void register(Map<String, StubServer.Action> actions, Data data) {
    }
}
