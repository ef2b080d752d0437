package app.theme2;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.bralerix.plugin.keyboard.KeyboardLayout.KeyItem;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import app.analytics2.ThemeBase;
import app.sticker3.Key;

/**
 * The settings of a downloaded keyboard theme, read from its assets/keyboard.conf, a JSON object:
 * <pre>
 * { "name": "Neon", "animated": false, "keys_visible": true, "letter_images": false,
 *   "languages": ["en"], "sound_enabled": true, "key_press_feedback": false, "locked": false, "suffix": "",
 *   "key_flags": { "transparent": false, "long_press": false, "repeatable": false, "popup_enabled": true },
 *   "hidden_keys": [-11],
 *   "key_groups": { "-5": "func", "32": "space" },
 *   "styles": { "default": { "normal": { "background": "key_bg_normal", "label": "do_not_follow_default", "sound": "tap" } } },
 *   "parallax": { "name": "stars", "layers": [ { "name": "back", "image": "layer_0",
 *       "power": { "x": 0.2, "y": 0.2 }, "mask": { "image": "mask_0", "power": { "x": 0.1, "y": 0.1 } } } ] } }
 * </pre>
 * A style group maps a key state ("normal", "func", "mark") to the background, label and sound
 * names of the key in that state; "default" is used for any state or group it lacks.
 */
public final class ThemeSettings {
    public ArrayList<String> languages = new ArrayList<>();
    public HashMap<String, HashMap<String, KeyAppearance>> styleGroups = new HashMap<>();
    public HashMap<String, HashMap<String, KeyAppearance>> labelGroups = new HashMap<>();
    public HashMap<String, HashMap<String, KeyAppearance>> backgroundGroups = new HashMap<>();
    /** Keys of the current layout and the style group each one uses. */
    public HashMap<Key, String> keys = new HashMap<>();
    public HashMap<Key, KeyStyle> keyStyles = new HashMap<>();
    public HashMap<String, Drawable> drawableCache = new HashMap<>();
    /** Sound names of the theme and their ids in the sound pool, registered as they are loaded. */
    public HashMap<String, Integer> soundIds = new HashMap<>();
    public HashMap<String, String> extras = new HashMap<>();
    public String themeName = "";
    public String suffix = "";
    public boolean animated;
    public boolean keysVisible = true;
    public boolean letterImages;
    public Options options;
    public LockState lockState;
    public KeyFlags keyFlags;
    public ParallaxConfig parallax;
    private final HashSet<Integer> hiddenCodes = new HashSet<>();
    private final HashMap<String, String> groupOfCode = new HashMap<>();

    /** Reads keyboard.conf; a null or unreadable stream leaves the defaults. */
    public void load(InputStream in) {
        if (in == null) {
            return;
        }
        Conf conf;
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            conf = new Gson().fromJson(reader, Conf.class);
        } catch (Exception e) {
            return;
        }
        if (conf == null) {
            return;
        }
        if (conf.name != null) themeName = conf.name;
        if (conf.suffix != null) suffix = conf.suffix;
        animated = conf.animated;
        keysVisible = conf.keysVisible == null || conf.keysVisible;
        letterImages = conf.letterImages;
        if (conf.languages != null) languages.addAll(conf.languages);
        options = new Options();
        options.soundEnabled = conf.soundEnabled;
        options.keyPressFeedback = conf.keyPressFeedback;
        lockState = new LockState();
        lockState.locked = conf.locked;
        keyFlags = conf.keyFlags;
        parallax = conf.parallax;
        if (conf.hiddenKeys != null) hiddenCodes.addAll(conf.hiddenKeys);
        if (conf.keyGroups != null) groupOfCode.putAll(conf.keyGroups);
        if (conf.styles != null) styleGroups.putAll(conf.styles);
    }

    public boolean hasParallax() {
        return parallax != null && parallax.layers != null && !parallax.layers.isEmpty();
    }

    public boolean isHidden(Key key) {
        return key != null && hiddenCodes.contains(key.code);
    }

    /** The key's state: "func" for function keys, "mark" for a one-character symbol, else "normal". */
    public String stateOf(Key key) {
        return state(key.code, key.label);
    }

    public String stateOfItem(KeyItem keyItem) {
        return state(keyItem.code, keyItem.label);
    }

    private static String state(int code, CharSequence label) {
        if (ThemeBase.isFunctionKey(code)) {
            return "func";
        }
        if (label != null && label.length() == 1 && !Character.isLetterOrDigit(label.charAt(0))) {
            return "mark";
        }
        return "normal";
    }

    /** The style group of the key: its own, then the one named for its code, then "default". */
    public HashMap<String, KeyAppearance> getStyleMap(Key key) {
        return styleFor(keys.get(key), key.code);
    }

    public HashMap<String, KeyAppearance> getItemStyleMap(KeyItem keyItem) {
        return styleFor(null, keyItem.code);
    }

    private HashMap<String, KeyAppearance> styleFor(String group, int code) {
        if (group == null) {
            group = groupOfCode.get(String.valueOf(code));
        }
        HashMap<String, KeyAppearance> style = group == null ? null : styleGroups.get(group);
        return style != null ? style : styleGroups.get("default");
    }

    /**
     * The appearance for the state; when it lacks the part asked for ("Background", "Label" or
     * "Sound"), the group's "default" appearance.
     */
    public KeyAppearance lookup(Map style, String state, String kind) {
        if (style == null) {
            return null;
        }
        KeyAppearance a = (KeyAppearance) style.get(state);
        if (a != null && a.part(kind) != null) {
            return a;
        }
        KeyAppearance fallback = (KeyAppearance) style.get("default");
        return fallback != null ? fallback : a;
    }

    /** A drawable of the theme by name, kept once loaded. */
    public Drawable loadDrawable(String name, ThemeBase theme) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        Drawable d = drawableCache.get(name);
        if (d == null) {
            d = theme.loadDrawable(name);
            if (d != null) {
                drawableCache.put(name, d);
            }
        }
        return d;
    }

    public static final class KeyAppearance {
        public String background;
        public String label;
        public String sound;

        String part(String kind) {
            if ("Background".equals(kind)) return background;
            if ("Label".equals(kind)) return label;
            if ("Sound".equals(kind)) return sound;
            return null;
        }
    }

    public static final class KeyFlags {
        public boolean transparent;
        @SerializedName("long_press")
        public boolean longPress;
        public boolean repeatable;
        @SerializedName("popup_enabled")
        public boolean popupEnabled;
    }

    public static final class KeyStyle {
        public float hoverScale = 1.0f;
        public float pressedAlpha = 0.5f;
        public int alpha = 255;
        public float offsetX;
        public float offsetY;
        public float borderWidth;
        public float rippleAlpha = 0.5f;
        public float backgroundScale = 1.0f;
    }

    public static final class Options {
        public boolean soundEnabled;
        public boolean keyPressFeedback;
        public ArrayList<Object> items = new ArrayList<>();
    }

    public static final class LockState {
        public boolean locked;
    }

    public static final class ParallaxConfig {
        public String name;
        public ArrayList<LayerConfig> layers;
    }

    public static final class LayerConfig {
        public String name;
        @SerializedName("image")
        public String imagePath;
        public PowerConfig power;
        public MaskConfig mask;
    }

    public static final class MaskConfig {
        @SerializedName("image")
        public String imagePath;
        public PowerConfig power;
    }

    public static final class PowerConfig {
        public float x;
        public float y;
    }

    /** keyboard.conf as written. */
    private static final class Conf {
        String name;
        String suffix;
        boolean animated;
        @SerializedName("keys_visible")
        Boolean keysVisible;
        @SerializedName("letter_images")
        boolean letterImages;
        ArrayList<String> languages;
        @SerializedName("sound_enabled")
        boolean soundEnabled;
        @SerializedName("key_press_feedback")
        boolean keyPressFeedback;
        boolean locked;
        @SerializedName("key_flags")
        KeyFlags keyFlags;
        @SerializedName("hidden_keys")
        ArrayList<Integer> hiddenKeys;
        @SerializedName("key_groups")
        HashMap<String, String> keyGroups;
        HashMap<String, HashMap<String, KeyAppearance>> styles;
        ParallaxConfig parallax;
    }
}
