package app.keyboard.ui;

import com.bralerix.inputmethod.keyboard.ui.model.fun.FunModel;
import com.bralerix.inputmethod.keyboard.ui.model.fun.LanreNiaModel;

import java.util.HashMap;

import app.analytics2.ThemeManager;

/**
 * Colours of the fun panel's bottom bar, from the current theme, and the content models of the
 * panel by fun type.
 */
public final class FunViewFactory {
    public static final HashMap<FunModel.FunType, LanreNiaModel> funCache = new HashMap<>();

    public static int getBottomIconColor() {
        return ThemeManager.BelteTra.instance.theme.getThemeColor(0xFF8A8A8A, "emojiBaseContainerColor");
    }

    public static int getPressedBgColor() {
        return ThemeManager.BelteTra.instance.theme.getThemeColor(0xFF3F51B5, "colorSuggested");
    }
}
