/*
 * Stand-in for an ad SDK's viewability measurement internals (obfuscated names, which no served
 * package holds), written from MultiTypeWrapper.buildViewState: a view state as JSON, the device
 * category, and the UI mode manager it is read from.
 */
package a6;

import android.app.UiModeManager;

public final class d {
    /** The system's UI mode manager, set at start-up (app.startup2.AppStarter). */
    public static UiModeManager d_3;

}
