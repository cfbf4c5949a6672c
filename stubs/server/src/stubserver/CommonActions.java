/*
 * Stand-in for the ERP server: the Actions of the look-ups that many screens share.
 */
package stubserver;

import java.util.Map;

public class CommonActions {
    public static void register(Map<String, StubServer.Action> actions, Data data) {
    }
}
