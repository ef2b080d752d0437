package themedata;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The gravity layer of a theme: the images that fall and bounce over the keyboard, as the "gravity"
 * object of a theme's keyboard.conf:
 * <pre>
 * "gravity": { "align_strip_top": false, "above_keyboard": false,
 *     "layers": [ { "name": "star", "circle": true, "density": 1.0 } ] }
 * </pre>
 * Each layer's name is the drawable shown; circle and density shape its body.
 */
public class GravityConfig {
    public ArrayList<Item> layers = new ArrayList<>();
    /** The layer starts at the top of the suggestion strip instead of below it. */
    @SerializedName("align_strip_top")
    public boolean alignStripTop;
    /** The layer is drawn over the keys instead of under them. */
    @SerializedName("above_keyboard")
    public boolean aboveKeyboard;

    public static class Item {
        public String name;
        public boolean circle;
        public float density = 1f;
    }
}
