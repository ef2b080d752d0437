/*
 * Stand-in for an ad SDK's viewability measurement internals (obfuscated names, which no served
 * package holds), written from MultiTypeWrapper.buildViewState: a view state as JSON, the device
 * category, and the UI mode manager it is read from.
 */
package up;

import android.app.UiModeManager;

public final class j_2 {
    /** The system's UI mode manager; the measurement SDK, which is not rebuilt here, sets it. */
    public static UiModeManager c;

}
