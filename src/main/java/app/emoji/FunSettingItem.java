/*
 * A keyboard key that carries a level, a lock flag and a weight starting at 1, and has no int or
 * string value of its own. Whether it shows an icon depends on the emoji package setting.
 */
package app.emoji;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.bralerix.inputmethod.keyboard.ui.model.fun.SyneZoModel;

import app.sticker3.Key;
import app.services.ServiceManager;
import app.services.ServiceType;
import app.tracking.KeyboardPrefs;
import gesture.KeyParams;
import ui.WallpaperDetailViewModel;

public final class FunSettingItem extends Key implements SyneZoModel.DataItem {
    public final int level;

    public final boolean isLocked;

    public int weight = 1;

    public FunSettingItem(String key, String code, int resId, int level, boolean locked) {
        super(null, key, 0, resId, code, 0, 0, 0, 0, 0, 0, null);
        this.level = level;
        this.isLocked = locked;
    }

    @Override
    public final int getInt() {
        return 0;
    }

    @Override
    public final String getString() {
        return null;
    }

    @Override
    public final Drawable getIcon(WallpaperDetailViewModel act, int width, KeyParams params) {
        String packageName = ((KeyboardPrefs) ServiceManager.get(ServiceType.SERVICE_SETTING)).getEmojiPackage();
        // A package setting of "System" or "1" yields no icon; any other value falls back to the
        // key's own icon lookup.
        if (TextUtils.equals(packageName, "System") || TextUtils.equals(packageName, "1")) {
            return null;
        }

        // The caller's KeyParams is not passed on; super receives null instead.
        return super.getIcon(act, width, null);
    }
}
