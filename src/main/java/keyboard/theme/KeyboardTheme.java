/*
 * Adapts a theme unpacked on disk to the keyboard's theme interface. The constructor reads
 * assets/keyboard.conf under basePath into a ThemeSettings, and the getters answer from those
 * settings or from resourceSet, which must be assigned before any drawable, bitmap or color lookup
 * can succeed. Names listed in ThemeAttributeMap are resolved to resource names and loaded here.
 * Other names, and many lookups that come back empty, are handed to the current theme returned by
 * getKeyboard(). Drawables are kept in keyPreviewDrawable, suggestionDrawables and
 * settings.drawableCache, and none of these is cleared in this class.
 */
package keyboard.theme;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.media.SoundPool;
import android.net.Uri;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.annotation.Nullable;

import app.analytics2.ThemeBase;
import app.analytics2.ThemeManager;
import app.subtype.SubtypeSwitcher;
import app.sticker3.Key;
import app.theme.resources.ColorResourceReader;
import app.theme.resources.ThemeResources;
import app.theme2.ThemeAttributeMap;
import app.theme2.ThemeSettings;
import app.theme2.ThemeSettings.KeyAppearance;
import app.theme2.ThemeSettings.KeyFlags;
import app.theme2.ThemeSettings.KeyStyle;
import app.theme2.ThemeSettings.LayerConfig;
import app.theme2.ThemeSettings.MaskConfig;
import app.theme2.ThemeSettings.ParallaxConfig;
import app.theme2.ThemeSettings.PowerConfig;

import com.ikeyboard.theme.silver.pink.minny.R;
import com.kika.parallax.image.feature.parallax.model.Layer;
import com.kika.parallax.image.feature.parallax.model.Mask;
import com.kika.parallax.image.feature.parallax.model.ParallaxImage;
import com.kika.parallax.image.feature.parallax.model.Power;
import com.kika.parallax.image.feature.parallax.model.Resolution;
import com.bralerix.plugin.keyboard.KeyboardLayout.KeyItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import theme.InnerTheme;

import kotlin.Triple;

public final class KeyboardTheme extends ThemeBase {
  public static final String[] defaultIconNames = new String[] {
      "sym_keyboard_delete_normal", "keyboard_background", "sym_keyboard_return_normal"
  };
  public static final String[] symbolIconNames = new String[] {
      "undefined", "sym_keyboard_shift", "sym_keyboard_delete", "sym_keyboard_settings",
      "sym_keyboard_space", "sym_keyboard_return", "sym_keyboard_search_keyboard",
      "sym_keyboard_tab", "sym_keyboard_mic", "sym_keyboard_label_mic", "sym_keyboard_space",
      "sym_keyboard_shift_locked", "sym_keyboard_voice_off", "sym_keyboard_feedback_tab",
      "sym_keyboard_language_switch", "sym_keyboard_zwnj", "sym_keyboard_zwj",
      "sym_keyboard_smiley", "sym_keyboard_arrow_key_up", "sym_keyboard_arrow_key_down",
      "sym_keyboard_arrow_key_left", "sym_keyboard_arrow_key_right", "sym_keyboard_voice_key",
      "sym_keyboard_shift_key_shifted_locked", "sym_keyboard_number_grid"
  };

  /**
   * Null until assigned from outside this class. While it is null, or while themeId is empty,
   * loadDrawable3 and loadBitmap return null and the color lookups keep their fallback.
   */
  public ThemeResources resourceSet;
  /**
   * Built on the first getDrawableByName("keyPreviewBG") call that finds resources, then returned
   * as is on later calls.
   */
  public StateListDrawable keyPreviewDrawable;
  /**
   * Raw list indexed by icon id in getDrawableById. An id outside its bounds, or a null entry,
   * falls back to the current theme's icon.
   */
  public final ArrayList keyIcons = new ArrayList();
  public final String themeName;
  public final String basePath;
  /**
   * Returned by getPackPath. An empty id turns off every resource lookup in this class, even when
   * resourceSet is set.
   */
  public final String themeId;
  /**
   * Filled with all five suggestion button drawables at once by getDrawableByName, and only when
   * all four underlying drawables load.
   */
  public final HashMap<String, Drawable> suggestionDrawables;
  public final ThemeSettings settings;

  public KeyboardTheme(String name, String basePath, String id) {
    this.themeName = name;
    this.basePath = basePath;
    this.themeId = id;
    this.suggestionDrawables = new HashMap();
    File confFile = new File(this.basePath + "/assets/keyboard.conf");
    FileInputStream confStream = null;
    // The exists() check runs first, so this catch only sees a file that cannot be opened. The
    // exception is dropped and load receives a null stream.
    try {
      if (confFile.exists()) {
        confStream = new FileInputStream(confFile);
      }
    } catch (FileNotFoundException e) {
    }
    // Each collection starts as an empty instance before load runs, so getters that use them
    // without null checks, such as languages.isEmpty() and soundIds.clear(), have a value to start
    // from.
    this.settings = new ThemeSettings();
    // allocated but never kept
    new ArrayList<>();
    this.settings.languages = new ArrayList<>();
    this.settings.styleGroups = new HashMap<>();
    this.settings.labelGroups = new HashMap<>();
    this.settings.backgroundGroups = new HashMap<>();
    this.settings.keys = new HashMap<>();
    this.settings.keyStyles = new HashMap<>();
    new HashMap<>();
    new HashMap<>();
    this.settings.drawableCache = new HashMap<>();
    this.settings.soundIds = new HashMap<>();
    this.settings.extras = new HashMap<>();
    this.settings.themeName = "";
    this.settings.load(confStream);
  }

  @Override
  public Uri getPreviewUri() {
    // ThemeAttributeMap is static, so this checks the shared map rather than this theme's files.
    // buildVideoUri can still return null when the video file is absent.
    if (!ThemeAttributeMap.attributeMap.containsKey("keyboardBackgroundVideo")) {
      return null;
    }
    return buildVideoUri();
  }

  @Override
  public String getName() {
    // A null or empty name is reported as "".
    return TextUtils.isEmpty(this.themeName) ? "" : this.themeName;
  }

  @Override
  public String getPackPath() {
    return this.themeId;
  }

  @Override
  public int getType() {
    return 5;
  }

  @Override
  public boolean isSoundEnabled() {
    return this.settings.options != null && this.settings.options.soundEnabled;
  }

  @Override
  public void turnOffSound() {
    // Changes the loaded options in place, so isSoundEnabled returns false afterwards. Nothing
    // changes when no options were loaded.
    if (this.settings.options != null) {
      this.settings.options.soundEnabled = false;
    }
  }

  @Override
  public boolean isKeyPressFeedback() {
    return this.settings.options != null && this.settings.options.keyPressFeedback;
  }

  @Override
  public Drawable getIconDrawable() {
    return loadDrawable3("keyboard_preview");
  }

  @Override
  public Drawable loadDrawable(String name) {
    return loadDrawable3(name);
  }

  @Nullable
  public Bitmap loadBitmap(String name, boolean bc) {
    // The bc flag is passed to the bitmap loader unchanged.
    if (resourceSet != null && name != null && !TextUtils.isEmpty(themeId)) {
      return resourceSet.bitmapLoader.loadBitmap(name, bc);
    }
    return null;
  }

  @Override
  public Drawable getDrawable2(String name) {
    // Delegates to the settings and passes this theme along with the name.
    return settings.loadDrawable(name, this);
  }

  @Override
  @Nullable
  public ParallaxImage getParallaxImage() {
    // Builds one Layer per configured layer, in order. A missing layer bitmap or mask bitmap makes
    // the whole result null rather than a partial image.
    if (settings.hasParallax()) {
      ParallaxConfig config = settings.parallax;
      String name = config == null ? null : config.name;
      ArrayList<LayerConfig> configs = config == null ? null : config.layers;
      if (TextUtils.isEmpty(name) || configs == null) {
        return null;
      }
      ArrayList<Layer> layers = new ArrayList<>();
      for (LayerConfig lc : configs) {
        Bitmap bmp = loadBitmap(lc.imagePath, true);
        if (bmp == null) {
          return null;
        }
        // lc.power, and mask.power when a mask exists, are read without a null check, so each
        // layer config needs them.
        PowerConfig power = lc.power;
        MaskConfig mask = lc.mask;
        if (mask == null) {
          layers.add(new Layer(lc.name, bmp, new Power(power.x, power.y), null));
        } else {
          Bitmap maskBmp = loadBitmap(mask.imagePath, true);
          if (maskBmp == null) {
            return null;
          }
          layers.add(new Layer(lc.name, bmp, new Power(power.x, power.y),
              new Mask(maskBmp, new Power(mask.power.x, mask.power.y))));
        }
      }
      // At least one layer must be configured for get(0). The resolution comes only from the first
      // layer: a 1080x720 first bitmap gives Resolution(1080, 720), whatever size the later layers
      // are.
      Bitmap first = layers.get(0).getBitmap();
      return new ParallaxImage(new Resolution(first.getWidth(), first.getHeight()), name, layers);
    }
    return null;
  }

  @Override
  public boolean hasLongPress() {
    return settings.keyFlags != null && settings.keyFlags.longPress;
  }

  @Override
  public boolean isPopupEnabled() {
    return settings.keyFlags != null && settings.keyFlags.popupEnabled;
  }

  @Override
  public float getHoverScale(Key key) {
    // The per-key getters below share one pattern. They look the Key up in keyStyles, return that
    // KeyStyle's field, and otherwise return a fixed default, which is 1.0 for this one.
    if (settings.keyStyles != null) {
      KeyStyle ks = (KeyStyle) settings.keyStyles.get(key);
      if (ks != null) {
        return ks.hoverScale;
      }
    }
    return 1.0F;
  }

  @Override
  public boolean isAnimated() {
    return settings.animated;
  }

  @Override
  public boolean isRepeatable() {
    return settings.keyFlags != null && settings.keyFlags.repeatable;
  }

  @Override
  public boolean isTransparent() {
    return settings.keyFlags != null && settings.keyFlags.transparent;
  }

  @Override
  public boolean isHighlighted() {
    // Uses the same test that gates getParallaxImage, so this is true even when the parallax
    // bitmaps later fail to load.
    return settings.hasParallax();
  }

  @Nullable
  public Uri buildVideoUri() {
    // The path is basePath/res/raw/<resolved name>.mp4. For example, basePath /t with resolved
    // name bg gives /t/res/raw/bg.mp4.
    String videoName = ThemeAttributeMap.resolveResourceName("keyboardBackgroundVideo");
    File file = new File(basePath + "/res/raw/" + videoName + ".mp4");
    if (file.exists()) {
      return Uri.fromFile(file);
    }
    return null;
  }

  @Override
  public boolean isLocked() {
    return settings.lockState != null && settings.lockState.locked;
  }

  @Override
  public float getPressedAlpha(Key key) {
    if (settings.keyStyles != null) {
      KeyStyle ks = (KeyStyle) settings.keyStyles.get(key);
      if (ks != null) {
        return ks.pressedAlpha;
      }
    }
    // Keys without a style get 0.5 pressed alpha.
    return 0.5F;
  }

  @Override
  public int getAlpha(Key key) {
    if (settings.keyStyles != null) {
      KeyStyle ks = (KeyStyle) settings.keyStyles.get(key);
      if (ks != null) {
        return ks.alpha;
      }
    }
    // Keys without a style get alpha 255.
    return 255;
  }

  @Override
  public float getOffsetX(Key key) {
    if (settings.keyStyles != null) {
      KeyStyle ks = (KeyStyle) settings.keyStyles.get(key);
      if (ks != null) {
        return ks.offsetX;
      }
    }
    return 0.0F;
  }

  @Override
  public float getOffsetY(Key key) {
    if (settings.keyStyles != null) {
      KeyStyle ks = (KeyStyle) settings.keyStyles.get(key);
      if (ks != null) {
        return ks.offsetY;
      }
    }
    return 0.0F;
  }

  @Override
  public float getBorderWidth(Key key) {
    if (settings.keyStyles != null) {
      KeyStyle ks = (KeyStyle) settings.keyStyles.get(key);
      if (ks != null) {
        return ks.borderWidth;
      }
    }
    return 0.0F;
  }

  @Override
  public float getRippleAlpha(Key key) {
    if (settings.keyStyles != null) {
      KeyStyle ks = (KeyStyle) settings.keyStyles.get(key);
      if (ks != null) {
        return ks.rippleAlpha;
      }
    }
    // Keys without a style get 0.5 ripple alpha.
    return 0.5F;
  }

  @Override
  public float getBackgroundScale(Key key) {
    if (settings.keyStyles != null) {
      KeyStyle ks = (KeyStyle) settings.keyStyles.get(key);
      if (ks != null) {
        return ks.backgroundScale;
      }
    }
    return 1.0F;
  }

  @Override
  public boolean isShiftable() {
    // True only when options exist and hold at least one item.
    return this.settings.options != null && this.settings.options.items.size() > 0;
  }

  @Override
  public boolean isSticky() {
    KeyFlags flags = this.settings.keyFlags;
    // True if any one of the four key flags is set.
    return flags != null && (flags.transparent || flags.longPress || flags.repeatable || flags.popupEnabled);
  }

  @Override
  public ArrayList getThemeItems() {
    if (this.settings.options == null) {
      return new ArrayList();
    }
    // Returns the options list itself, so changes made by a caller alter the settings. A fresh
    // empty list is returned when options are missing.
    return this.settings.options.items;
  }

  @Override
  public void reload() {
    // Reloads the current theme from getKeyboard(), not this object.
    getKeyboard().reload();
  }

  @Override
  public int getColorIndex(String name) {
    return getResourceIdFor(0, name);
  }

  @Override
  public int getResourceIdFor(int fallback, String name) {
    // Names outside ThemeAttributeMap go straight to the current theme with a 0 fallback, ignoring
    // the caller's fallback. For mapped names, the theme's color replaces the fallback only when
    // resources are available.
    if (!ThemeAttributeMap.attributeMap.containsKey(name)) {
      return getKeyboard().getResourceIdFor(0, name);
    }
    int res = fallback;
    String resColorName = ThemeAttributeMap.resolveResourceName(name);
    if (resourceSet != null && resColorName != null && !TextUtils.isEmpty(themeId)) {
      res = resourceSet.colorReader.getColor(resColorName);
    }
    // When this theme cannot read colors, emojiBaseContainerColor uses the default color of the
    // emojiTabLabelColor list, taken from this theme first and the current theme second. Otherwise
    // it reads the same resolved color as above.
    if (name.equals("emojiBaseContainerColor")) {
      ColorStateList colorStateList = getColorStateList2("emojiTabLabelColor");
      if (colorStateList == null) {
        colorStateList = getKeyboard().getColorStateList("emojiTabLabelColor");
      }
      int defaultColor = colorStateList.getDefaultColor();
      String resColorName2 = ThemeAttributeMap.resolveResourceName(name);
      if (resourceSet == null || resColorName2 == null || TextUtils.isEmpty(themeId)) {
        return defaultColor;
      }
      return resourceSet.colorReader.getColor(resColorName2);
    } else if (!name.equals("gestureTrailColor")) {
      return res;
    } else {
      return getKeyboard().getResourceIdFor(0, name);
    }
  }

  @Override
  public ColorStateList getColorStateList(String name) {
    // Unmapped names come from the current theme. Mapped names are built by getColorStateList2.
    if (!ThemeAttributeMap.attributeMap.containsKey(name)) {
      return getKeyboard().getColorStateList(name);
    }
    return getColorStateList2(name);
  }

  /**
   * Only two resolved names produce a list, built from their _normal and _pressed colors, and
   * emoji_tab_label_color reuses the key text colors. Other names return null, and a null result
   * is not cached, so it is worked out again on each call.
   */
  public ColorStateList getColorStateList2(String name) {
    ColorStateList colorStateList = null;
    String resColorName = ThemeAttributeMap.resolveResourceName(name);
    if (resourceSet != null && resColorName != null && !TextUtils.isEmpty(themeId)) {
      // The second element of the Triple reads the colors. The third is the cache of built lists,
      // keyed by resolved name.
      Triple colorStates = resourceSet.colorStates;
      ArrayMap cache = (ArrayMap) colorStates.getThird();
      ColorStateList cached = (ColorStateList) cache.get(resColorName);
      if (cached != null) {
        return cached;
      }
      ColorResourceReader reader = (ColorResourceReader) colorStates.getSecond();
      switch (resColorName) {
        case "more_keyboard_key_text_color": {
          int normal = reader.getColor("more_keyboard_key_text_color_normal");
          int pressed = reader.getColor("more_keyboard_key_text_color_pressed");
          // A ColorStateList uses the first state set that matches. The pressed set therefore
          // comes before the empty set, which matches every state.
          colorStateList = new ColorStateList(new int[][] {new int[] {android.R.attr.state_pressed}, new int[0]},
              new int[] {pressed, normal});
          break;
        }
        case "key_text_color":
        case "emoji_tab_label_color": {
          int normal = reader.getColor("key_text_color_normal");
          int pressed = reader.getColor("key_text_color_pressed");
          colorStateList = new ColorStateList(new int[][] {new int[] {android.R.attr.state_pressed}, new int[0]},
              new int[] {pressed, normal});
          break;
        }
        default:
          break;
      }
      if (colorStateList != null) {
        cache.put(resColorName, colorStateList);
      }
    }
    return colorStateList;
  }

  @Override
  public Drawable getDrawableByName(String name) {
    if (!ThemeAttributeMap.attributeMap.containsKey(name)) {
      return  getKeyboard().getDrawableByName(name);
    }
    switch (name) {
      // With no resources this returns null and caches nothing. Once built, the same
      // StateListDrawable is reused.
      case "keyPreviewBG":
        if (resourceSet == null) {
          return null;
        }
        if (keyPreviewDrawable != null) {
          return keyPreviewDrawable;
        }
        keyPreviewDrawable = new StateListDrawable();
        Drawable left = loadDrawable3("keyboard_key_feedback_left_background");
        Drawable left2 = loadDrawable3("keyboard_key_feedback_left_more_background");
        Drawable right = loadDrawable3("keyboard_key_feedback_right_background");
        Drawable right2 = loadDrawable3("keyboard_key_feedback_right_more_background");
        // Edge variants are added only when both the plain and the more-keys drawable exist for
        // that side. StateListDrawable picks the first matching entry, so two-state sets come
        // before one-state sets, and the empty catch-all set is added last.
        if (!(left == null || left2 == null)) {
          keyPreviewDrawable.addState(new int[] { R.attr.state_left_edge, R.attr.state_has_morekeys}, loadDrawable3("keyboard_key_feedback_left_more_background"));
          keyPreviewDrawable.addState(new int[] { R.attr.state_left_edge}, loadDrawable3("keyboard_key_feedback_left_background"));
        }
        if (!(right2 == null || right == null)) {
          keyPreviewDrawable.addState(new int[] { R.attr.state_right_edge, R.attr.state_has_morekeys}, loadDrawable3("keyboard_key_feedback_right_more_background"));
          keyPreviewDrawable.addState(new int[] { R.attr.state_right_edge}, loadDrawable3("keyboard_key_feedback_right_background"));
        }
        keyPreviewDrawable.addState(new int[] { R.attr.state_has_morekeys}, loadDrawable3("keyboard_key_feedback_more_background"));
        keyPreviewDrawable.addState(new int[0], loadDrawable3("keyboard_key_feedback_background"));
        return keyPreviewDrawable;
      case "suggestionMenuButton":
      case "suggestionVoiceButton":
      case "suggestionMainMenuBack":
      case "suggestionStickerButton":
      case "suggestionMenuTheme":
        // The first request for any of these names loads all of them together. If any of the four
        // drawables is missing, this returns null and caches nothing, so the next request tries
        // again. suggestionMainMenuBack reuses the menu button drawable.
        if (suggestionDrawables.size() <= 0) {
          Drawable menuButton = loadDrawable3(ThemeAttributeMap.resolveResourceName("suggestionMenuButton"));
          Drawable theme = loadDrawable3(ThemeAttributeMap.resolveResourceName("suggestionMenuTheme"));
          Drawable voice = loadDrawable3(ThemeAttributeMap.resolveResourceName("suggestionVoiceButton"));
          Drawable sticker = loadDrawable3(ThemeAttributeMap.resolveResourceName("suggestionStickerButton"));
          Drawable back = menuButton;
          if (menuButton == null || theme == null || voice == null || sticker == null) {
            return null;
          }
          suggestionDrawables.put("suggestionMenuButton", menuButton);
          suggestionDrawables.put("suggestionMenuTheme", theme);
          suggestionDrawables.put("suggestionVoiceButton", voice);
          suggestionDrawables.put("suggestionStickerButton", sticker);
          suggestionDrawables.put("suggestionMainMenuBack", back);
        }
        return suggestionDrawables.get(name);
      case "suggestionMenuHide":
        // Loaded fresh on each call, with no fallback to the current theme.
        return loadDrawable3(ThemeAttributeMap.resolveResourceName(name));
      default:
        // Any other mapped name that this theme cannot supply falls back to the current theme.
        Drawable d = loadDrawable3(ThemeAttributeMap.resolveResourceName(name));
        if (d == null) {
          d = getKeyboard().getDrawableByName(name);
        }
        return d;
    }
  }

  @Override
  public int getVersion() {
    // Both branches return 1.
    if (resourceSet == null || TextUtils.isEmpty(themeId)) {
      return 1;
    }
    return 1;
  }

  @Override
  @SuppressLint("WrongConstant")
  public InnerTheme getKeyboard() {
    // The current theme from ThemeManager's shared instance. Every fallback in this class goes
    // through it.
    return ThemeManager.BelteTra.instance.getCurrentTheme();
  }

  @Override
  public Drawable getDrawableById(int id) {
    Drawable d = null;
    // Id 6 comes from the sym_keyboard_search drawable instead of keyIcons. Any id that yields
    // null falls back to the current theme.
    if (id == 6) {
      d = loadDrawable3("sym_keyboard_search");
    } else {
      d = (id < 0 || id >= keyIcons.size()) ? null : (Drawable) keyIcons.get(id);
    }
    if (d == null) {
      return getKeyboard().getDrawableById(id);
    }
    return d;
  }

  @Override
  public Set<Key> getKeys() {
    if (settings.keys != null) {
      // Returns the map's live key view, or null when no keys map exists.
      return settings.keys.keySet();
    }
    return null;
  }

  @Override
  public int getSoundId(Key key, SoundPool soundPool) {
    // Returns -1 when the key's Sound appearance is "none" and the registered id when its sound
    // name is in soundIds. Otherwise it returns 0, which covers hidden keys, a missing style or
    // pool, and do_not_follow_default.
    if (!settings.isHidden(key)) {
      HashMap style = settings.getStyleMap(key);
      if (!(soundPool == null || style == null)) {
        KeyAppearance a = settings.lookup(style, settings.stateOf(key), "Sound");
        if (!(a == null || a.sound == null || "do_not_follow_default".equals(a.sound))) {
          if ("none".equals(a.sound)) {
            return -1;
          }
          if (settings.soundIds.containsKey(a.sound)) {
            return ((Integer) settings.soundIds.get(a.sound)).intValue();
          }
        }
      }
    }
    return 0;
  }

  @Override
  public boolean isKeyVisible(Key key) {
    // A key shows only if it is not hidden and the theme-wide keysVisible flag is set.
    return !settings.isHidden(key) && settings.keysVisible;
  }

  @Override
  public void onDisplayed() {
    // After this clear, getSoundId returns 0 for every key whose sound is not "none", until ids
    // are registered again.
    settings.soundIds.clear();
  }

  @Override
  public Drawable decorateDrawable(KeyItem keyItem, Drawable source) {
    // Returns null for "none". It returns the themed drawable when one loads, and the source
    // unchanged when no usable background is set or the named drawable fails to load.
    Drawable drawable = source;
    Map style = settings.getItemStyleMap(keyItem);
    if (style != null) {
      KeyAppearance a = settings.lookup(style, settings.stateOfItem(keyItem), "Background");
      if (!(a == null || a.background == null || "do_not_follow_default".equals(a.background))) {
        if ("none".equals(a.background)) {
          return null;
        }
        String drawableName = a.background;
        // Pressable items switch to the pressed name: key_bg_normal becomes key_bg_pressed, and
        // key_bg also becomes key_bg_pressed. If that drawable is missing, the source is returned,
        // not the unpressed drawable.
        if (keyItem.pressable) {
          if (a.background.endsWith("_normal")) {
            drawableName = a.background.substring(0, a.background.lastIndexOf("_normal"));
          } else {
            drawableName = a.background;
          }
          drawableName = drawableName + "_pressed";
        }
        // Cached by final name in settings.drawableCache. Only drawables that load are stored, so
        // a missing name is looked up again next time.
        if (settings.drawableCache.containsKey(drawableName)) {
          drawable = (Drawable) settings.drawableCache.get(drawableName);
        } else {
          Drawable keyDrawable = loadDrawable3(drawableName);
          if (keyDrawable != null) {
            settings.drawableCache.put(drawableName, keyDrawable);
            return keyDrawable;
          }
        }
      }
    }
    return drawable;
  }

  @Override
  public Drawable decorateKeyDrawable(Key key, Drawable keyIcon) {
    // Same resolution as decorateDrawable, but for a Key. Hidden keys, and keys without a usable
    // Background, keep keyIcon.
    if (!settings.isHidden(key)) {
      Map style = settings.getStyleMap(key);
      if (style != null) {
        KeyAppearance a = settings.lookup(style, settings.stateOf(key), "Background");
        if (!(a == null || a.background == null || "do_not_follow_default".equals(a.background))) {
          if ("none".equals(a.background)) {
            return null;
          }
          String drawableName = a.background;
          if (key.pressable) {
            String newDrawableName = a.background;
            if (a.background.endsWith("_normal")) {
              newDrawableName = a.background.substring(0, a.background.lastIndexOf("_normal"));
            }
            drawableName = newDrawableName + "_pressed";
          }
          if (settings.drawableCache.containsKey(drawableName)) {
            return (Drawable) settings.drawableCache.get(drawableName);
          }
          Drawable keyDrawable = loadDrawable3(drawableName);
          if (keyDrawable != null) {
            settings.drawableCache.put(drawableName, keyDrawable);
            return keyDrawable;
          }
        }
      }
    }
    return keyIcon;
  }

  @Override
  public Drawable getBackgroundDrawable(KeyItem keyItem) {
    // Picks a label image for the item. Cursor keys get nothing. Letter images are used when the
    // theme has them; otherwise the Label appearance of the item's style is used.
    if (isCursorKey(keyItem.code)) {
      return null;
    }
    String labelName = null;
    String label;
    // Letter images apply only to one-character labels, so label "A" becomes letter_img_a. A
    // lowercased first character with code 241 maps to letter_img_n_with_tilde instead. If the
    // theme lists languages and the current locale's language is not among them, the item gets no
    // image at all rather than a style label.
    if (settings.letterImages && !TextUtils.isEmpty(label = keyItem.label.toString()) && label.length() == 1) {
      if (!settings.languages.isEmpty()) {
        Locale locale = SubtypeSwitcher.INSTANCE.getLocale();
        if (locale != null && !settings.languages.contains(locale.getLanguage())) {
          return null;
        }
      }
      labelName = "letter_img_" + (label.toLowerCase().charAt(0) == 241 ? "n_with_tilde" : label.toLowerCase());
    }
    if (TextUtils.isEmpty(labelName)) {
      Map style = settings.getItemStyleMap(keyItem);
      if (style != null) {
        String state;
        // Code -3 items other than ?123 and ABC use the "func" state. Any item whose state is
        // "mark" gets no image.
        if (keyItem.code != -3 || "?123".equals(keyItem.label.toString()) || "ABC".equals(keyItem.label.toString())) {
          state = settings.stateOfItem(keyItem);
        } else {
          state = "func";
        }
        if ("mark".equals(state)) {
          return null;
        }
        KeyAppearance a = settings.lookup(style, state, "Label");
        if (!(a == null || a.label == null || "do_not_follow_default".equals(a.label))) {
          labelName = a.label;
        }
      }
    }
    if (!TextUtils.isEmpty(labelName)) {
      // For pressable items the _pressed variant is tried first, for example key_a_normal becomes
      // key_a_pressed. The plain name is used only if that variant fails to load.
      if (keyItem.pressable) {
        String pressedLabelName = labelName;
        if (labelName.endsWith("_normal")) {
          pressedLabelName = labelName.substring(0, labelName.lastIndexOf("_normal"));
        }
        Drawable pressedLabelDrawable = loadDrawable3(pressedLabelName + "_pressed");
        if (pressedLabelDrawable != null) {
          return pressedLabelDrawable;
        }
      }
      return loadDrawable3(labelName);
    }
    return null;
  }

  @Override
  public Drawable getKeyIcon(Key key) {
    // Resolves an icon for a Key the same way getBackgroundDrawable does for a KeyItem. Hidden
    // keys and cursor keys get null.
    if (settings.isHidden(key) || isCursorKey(key.code)) {
      return null;
    }
    String labelName = null;
    if (settings.letterImages && !TextUtils.isEmpty(key.label) && key.label.length() == 1) {
      String label = key.label;
      if (!settings.languages.isEmpty()) {
        Locale locale = SubtypeSwitcher.INSTANCE.getLocale();
        if (locale != null && !settings.languages.contains(locale.getLanguage())) {
          return null;
        }
      }
      labelName = "letter_img_" + (label.toLowerCase().charAt(0) == 241 ? "n_with_tilde" : label.toLowerCase());
    }
    if (TextUtils.isEmpty(labelName)) {
      HashMap map = settings.getStyleMap(key);
      if (map != null) {
        String state;
        if (key.code != -3 || "?123".equals(key.label) || "ABC".equals(key.label)) {
          state = settings.stateOf(key);
        } else {
          state = "func";
        }
        if ("mark".equals(state)) {
          return null;
        }
        KeyAppearance a = settings.lookup(map, state, "Label");
        if (!(a == null || a.label == null || "do_not_follow_default".equals(a.label))) {
          labelName = a.label;
        }
      }
    }
    if (!TextUtils.isEmpty(labelName)) {
      if (key.pressable) {
        String newLabelName = labelName;
        if (labelName.endsWith("_normal")) {
          newLabelName = labelName.substring(0, labelName.lastIndexOf("_normal"));
        }
        Drawable d = loadDrawable3(newLabelName + "_pressed");
        if (d != null) {
          return d;
        }
      }
      return loadDrawable3(labelName);
    }
    return null;
  }

  @Nullable
  public Drawable loadDrawable3(String name) {
    // Shared gate for theme drawables. It returns null when resources are not set, the name is
    // null or the theme id is empty, and most drawable lookups in this class pass through it.
    if (resourceSet == null || name == null || TextUtils.isEmpty(themeId)) {
      return null;
    }
    return resourceSet.drawableLoader.loadDrawable(name);
  }
}
