package customtheme;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bralerix.model.CustomTheme2;
import com.kika.kikaguide.moduleBussiness.sound.model.Sound;

import app.services.ServiceManager;
import app.services.ServiceType;
import app.subtype.AudioHapticManager;
import app.tracking.KeyboardPrefs;
import sound.player.SoundManager;
import sound.player.SoundPlayer;

import app.ContextHolder;
import app.analytics2.ThemeBase;
import app.analytics2.ThemeManager;
import theme.InnerTheme;

/**
 * A keyboard theme made in the DIY editor (type 3): it draws the keyboard from its
 * {@link CustomTheme2}. Lists also use a bare instance as a placeholder row (type 6, 8).
 */
public class CustomThemeInfo extends ThemeBase implements Comparable<CustomThemeInfo> {
    public CustomTheme2 customTheme;

    public CustomThemeInfo() {
        type = 3;
    }

    public CustomThemeInfo(CustomTheme2 customTheme) {
        this();
        this.customTheme = customTheme;
        this.version = customTheme.version;
        // equals and hashCode compare mName; a DIY theme is named by its key.
        this.mName = getKey();
    }

    /** The custom theme this info draws; null for a placeholder row. */
    public CustomTheme2 getTheme() {
        return customTheme;
    }

    /** A DIY theme is known by the time it was made; "" for a placeholder row. */
    public String getKey() {
        return customTheme != null ? String.valueOf(customTheme.timeStamp) : "";
    }

    /**
     * Applied, the theme's key sound becomes the keyboard's, as the sound page's Apply makes a sound
     * the keyboard's ("Sound Off" switches key sounds off); a theme without one keeps the current sound.
     */
    public void applySound() {
        Sound sound = customTheme != null ? customTheme.sound : null;
        if (sound == null) return;
        SoundPlayer player = SoundManager.createPlayer(sound);
        KeyboardPrefs.setKeySoundName(sound.type == 5 ? sound.name : sound.pkgName);
        AudioHapticManager.getInstance().setSoundPlayer(player);
        ((KeyboardPrefs) ServiceManager.get(ServiceType.SERVICE_SETTING)).setSoundOn(player != null);
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public int getVersion() {
        return customTheme != null ? customTheme.version : version;
    }

    @Override
    public void reload() {
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public InnerTheme getKeyboard() {
        return ThemeManager.BelteTra.instance.getCurrentTheme();
    }

    @Override
    public String getPackPath() {
        return customTheme != null ? customTheme.originalImagePath : null;
    }

    /** The keyboard preview that the maker saved with the theme (diy_theme/preview_<key>.png). */
    @Override
    public Drawable getIconDrawable() {
        if (icon == null && customTheme != null) {
            icon = Drawable.createFromPath(new java.io.File(context.getFilesDir(), "diy_theme/preview_" + getKey() + ".png").getPath());
        }
        return icon;
    }

    @Override
    public int getResourceIdFor(int resType, String resName) {
        return 0;
    }

    @Override
    public int getColorIndex(String resName) {
        return 0;
    }

    /** The keyboard, key and strip backgrounds come from the custom theme; other names have none. */
    @Override
    public Drawable getDrawableByName(String resName) {
        if (customTheme == null) return null;
        android.content.Context context = ContextHolder.getInstance().getContext();
        switch (resName) {
            case "keyboardBackground":
                return customTheme.createKeyboardBackground(context);
            case "keyBackground":
                return customTheme.createKeyBackground(context);
            case "suggestionStripBackground":
                return new ColorDrawable(0);
            default:
                return null;
        }
    }

    @Override
    public Drawable getDrawableById(int resId) {
        return null;
    }

    @Override
    public ColorStateList getColorStateList(String resName) {
        if (customTheme == null) return null;
        return "keyTextColor".equals(resName) ? ColorStateList.valueOf(customTheme.textColor) : null;
    }

    /** The background video, which the keyboard and the try-out preview play; a DIY theme's background is a picture. */
    @Override
    public Uri getPreviewUri() {
        return null;
    }

    /** Saved themes list newest first, where ThemeManager.addTheme puts a new one. */
    @Override
    public int compareTo(CustomThemeInfo other) {
        return Long.compare(other.customTheme.timeStamp, customTheme.timeStamp);
    }
}
