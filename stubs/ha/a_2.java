/*
 * Stand-in for an ad SDK's viewability measurement internals (obfuscated names, which no served
 * package holds), written from MultiTypeWrapper.buildViewState: a view state as JSON, the device
 * category, and the UI mode manager it is read from.
 */
package ha;

import android.view.WindowManager;

import org.json.JSONException;
import org.json.JSONObject;

public final class a_2 {
    /** The screen's density and window manager, set once at start-up (app.startup2.AppStarter). */
    public static float density;
    public static WindowManager windowManager;

    /** A view state: its position and size. */
    public static JSONObject a(int x, int y, int width, int height) {
        JSONObject state = new JSONObject();
        try {
            state.put("x", x);
            state.put("y", y);
            state.put("width", width);
            state.put("height", height);
        } catch (JSONException ignored) {
        }
        return state;
    }
}
