package common;

import app.agent.AgentCore;

/** The id that an error report carries: the hash of its stack trace, as the agent ids its other error strings. */
public final class ErrorFormatter {
    private ErrorFormatter() {
    }

    public static String format(Throwable t) {
        return String.valueOf(AgentCore.stackTraceToString(t).hashCode());
    }
}
