/*
 * Stand-in for the ERP server: the Actions of [log-notice].
 */
package stubserver;

import java.util.Map;

public class LogNoticeActions {
    public static void register(Map<String, StubServer.Action> actions, Data data) {
    }
}
