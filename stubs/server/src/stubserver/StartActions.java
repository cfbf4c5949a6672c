/*
 * Stand-in for the ERP server: the Actions of [start].
 */
package stubserver;

import java.util.Map;

public class StartActions {
    public static void register(Map<String, StubServer.Action> actions, Data data) {
    }
}
