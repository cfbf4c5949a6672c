/*
 * Stand-in for the ERP server: the Actions of [shared].
 */
package stubserver;

import java.util.Map;

public class SharedActions {
    public static void register(Map<String, StubServer.Action> actions, Data data) {
    }
}
