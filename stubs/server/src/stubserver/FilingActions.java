/*
 * Stand-in for the ERP server: the Actions of [filing].
 */
package stubserver;

import java.util.Map;

public class FilingActions {
    public static void register(Map<String, StubServer.Action> actions, Data data) {
    }
}
