/*
 * Process-wide singleton holding a shown flag; reset clears the flag under the instance lock.
 */
package com.bralerix.ui;

public final class ImpressionGate {
    public static final ImpressionGate INSTANCE = new ImpressionGate();

    public boolean shown = false;

    public static synchronized ImpressionGate getInstance() {
        return INSTANCE;
    }

    public final synchronized void reset() {
        System.currentTimeMillis();
        this.shown = false;
    }
}
