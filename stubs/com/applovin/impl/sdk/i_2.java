// Stand-in for an internal class of the AppLovin SDK (com.applovin.impl.sdk.i_2, an ad service not
// rebuilt here), written from its one caller (androidx.camera.core.imagecapture.IntValueRunnable): a listener
// (a_2) that is handed an int state, which it keeps.
package com.applovin.impl.sdk;

public final class i_2 {
    public static final class a_2 {
        public int state;
    }

    /** Hands the listener its new state. */
    public static void b(a_2 listener, int state) {
        listener.state = state;
    }
}
