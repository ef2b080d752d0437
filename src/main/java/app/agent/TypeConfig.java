/*
 * Holds per-type send settings in arrays indexed by position in typeNames and combines them with
 * network state to decide whether a type may send. checkSend returns 1 in debug mode, and
 * otherwise only when the network suits the type and its limit is nonzero.
 */
package app.agent;

import android.content.Context;

import app.agent2.DebugFlags;

public class TypeConfig {
    public static int initialized;
    public static final String[] typeNames = new String[]{"meta", "ad", "operate", "word", "error", "coredata"};
    public static final boolean[] disabledFlags = new boolean[]{false, false, false, false, false, false};
    public static final int[] sendCounts = new int[]{1, 1, 1, 1, 1, 1};

    public static int checkSend(Context context, String tp) {
        // && short-circuits, so getLimit, with its one-time first-call result, is reached only
        // when the network check passes.
        return DebugFlags.debug || (AgentCore.isNetworkActive(context, tp) && getLimit(tp) != 0) ? 1 : 0;
    }

    /**
     * Returns the value last passed to setEnabled for the type; an unknown type gives true.
     */
    public static boolean isEnabled(String tp) {
        for (int i = 0; i < 6; i++) {
            if (tp.equals(typeNames[i])) {
                return disabledFlags[i];
            }
        }
        return true;
    }

    // The first call always reports 1.
    public static int getLimit(String tp) {
        // setLimit also sets initialized, so after any setLimit even the first getLimit returns
        // the stored value, such as 0 after setLimit(0, ad). Unknown types report 1.
        if (initialized == 0) {
            initialized = 1;
            return 1;
        }
        for (int i = 0; i < 6; i++) {
            if (tp.equals(typeNames[i])) {
                return sendCounts[i];
            }
        }
        return 1;
    }

    public static void setLimit(int value, String key) {
        if (initialized == 0) {
            initialized = 1;
        }
        for (int i = 0; i < 6; i++) {
            if (key.equals(typeNames[i])) {
                sendCounts[i] = value;
            }
        }
    }

    public static void setEnabled(String type, boolean enabled) {
        for (int i = 0; i < 6; i++) {
            if (type.equals(typeNames[i])) {
                disabledFlags[i] = enabled;
            }
        }
    }
}
