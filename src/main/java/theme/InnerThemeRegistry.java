/*
 * Maps the three built-in theme names listed in themeNames to their KeyboardTheme style resources,
 * the same three styles InnerTheme accepts.
 */
package theme;

import androidx.annotation.StyleRes;

import com.ikeyboard.theme.silver.pink.minny.R;

public class InnerThemeRegistry {
    public static final String[] themeNames
            = new String[]{"Default", "TestPos", "Wind"};

    @StyleRes
    public static int styleForName(String name) {
        // Unknown names throw IllegalArgumentException, and a null name throws at the string
        // switch.
        switch (name) {
            case "Default":
                return R.style.KeyboardTheme_GRAPHITE;
            case "Wind":
                return R.style.KeyboardTheme_WIND;
            case "TestPos":
                return R.style.KeyboardTheme_TESTPOS;
            default:
                throw new IllegalArgumentException("wrong inner theme name");
        }
    }
}
