/*
 * Stand-in for the ERP server: the Actions of [approvals].
 */
package stubserver;

import java.util.Map;

public class ApprovalActions {
    public static void register(Map<String, StubServer.Action> actions, Data data) {
    }
}
