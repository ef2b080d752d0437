/*
 * Looks up drawables, bitmaps, colors, color state lists, raw files and strings in the app's own
 * package by building a fully qualified resource name from a base name plus a theme suffix. Every
 * lookup appends getSuffixedName, which is the constructor's prefix followed by variantSuffix when
 * that is set. A lookup returns null, 0 or the caller's fallback when the id is 0 or an exception
 * is caught. The constructor preloads one drawable per icon name into iconCache, using the suffix
 * as it stands at that moment.
 */
package app.theme2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ThemeResourceLoader {
    /**
     * Positions pair with iconCache; sym_keyboard_space appears twice, at index 4 and index 10,
     * and each slot is loaded separately.
     */
    public static final String[] iconNames = new String[]{
            "undefined", "sym_keyboard_shift", "sym_keyboard_delete", "sym_keyboard_settings", "sym_keyboard_space",
            "sym_keyboard_return", "sym_keyboard_search_keyboard", "sym_keyboard_tab",
            "sym_keyboard_mic", "sym_keyboard_label_mic", "sym_keyboard_space",
            "sym_keyboard_shift_locked", "sym_keyboard_voice_off", "sym_keyboard_feedback_tab", "sym_keyboard_language_switch",
            "sym_keyboard_zwnj", "sym_keyboard_zwj", "sym_keyboard_smiley", "sym_keyboard_arrow_key_up",
            "sym_keyboard_arrow_key_down", "sym_keyboard_arrow_key_left", "sym_keyboard_arrow_key_right",
            "sym_keyboard_voice_key", "sym_keyboard_shift_key_shifted_locked", "sym_keyboard_number_grid"
    };
    @NonNull
    public final String resourcePrefix;
    public final Context appContext;
    /**
     * Same length as iconNames, filled in the constructor; a slot is null when no drawable matches
     * its name.
     */
    public final Drawable[] iconCache = new Drawable[iconNames.length];
    public StateListDrawable stateDrawable;
    @Nullable
    public String variantSuffix = null;

    public ThemeResourceLoader(Context ctx, String prefix) {
        appContext = ctx;
        // A null prefix becomes empty so that string concatenation never inserts the text null.
        resourcePrefix = prefix == null ? "" : prefix;
        int i = 0;
        while (true) {
            Drawable[] d = this.iconCache;
            if (i >= d.length) {
                break;
            }
            // variantSuffix is still null here, so icons resolve with the bare prefix; for
            // example, sym_keyboard_shift with prefix _pink looks for sym_keyboard_shift_pink.
            d[i] = this.loadDrawable(iconNames[i]);
            i += 1;
        }

        String flag = this.getStringResource(ctx, "keyboard_toolbar_ad_flag");
        String adUrl;
        String pageTitle;
        if ("1".equalsIgnoreCase(flag)) {
            adUrl = this.getStringResource(ctx, "keyboard_toolbar_ad_url");
            TextUtils.isEmpty(adUrl);
        } else if ("2".equalsIgnoreCase(flag)) {
            adUrl = this.getStringResource(ctx, "keyboard_toolbar_ad_url");
            pageTitle = this.getStringResource(ctx, "keyboard_toolbar_webpage_title");
            if (!TextUtils.isEmpty(adUrl)) {
                TextUtils.isEmpty(pageTitle);
            }
        }
    }

    /** Suffix appended to every resource name: the prefix, followed by the variant suffix when set. */
    @NonNull
    public final String getSuffixedName() {
        // For prefix _pink and variant _dark the suffix is _pink_dark; with no variant it is
        // _pink.
        return this.variantSuffix != null
                ? this.resourcePrefix + this.variantSuffix
                : this.resourcePrefix;
    }

    public final Bitmap loadBitmap(String name) {
        Context context = appContext;
        if (context != null) {
            if (name == null) {
                return null;
            } else {
                int resId;
                try {
                    String packageName = context.getPackageName();
                    // Resources come from the package manager for the app's own package, and a
                    // lookup failure throws and is caught below.
                    Resources res = context
                            .getPackageManager()
                            .getResourcesForApplication(packageName);
                    // The name has the form <package>:drawable/<name><suffix>, so getIdentifier
                    // needs no separate type or package, and it returns 0 when nothing matches.
                    String uri = context.getPackageName()
                            + ":drawable/"
                            + name
                            + getSuffixedName();
                    resId = res.getIdentifier(uri, null, null);
                    if (resId != 0) {
                        return BitmapFactory.decodeResource(res, resId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Returns fallback for a null context or name, an unknown name with id 0, or any exception;
     * unlike the drawable lookups, it uses the context's own Resources.
     */
    public final int getColor(int fallback, String name) {
        Context context = appContext;
        if (context != null && name != null) {
            try {
                Resources res = context.getResources();
                int resId = res.getIdentifier(context.getPackageName() + ":color/" + name + getSuffixedName(), null, null);
                return resId != 0 ? res.getColor(resId) : fallback;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return fallback;
    }

    /**
     * appContext is not checked here, so a null context throws inside the try and the method
     * returns null, as it also does for a null or unknown name.
     */
    public final ColorStateList getColorStateList(String name) {
        if (name != null) {
            try {
                Context context = appContext;
                Resources res = context.getResources();
                int resId = res.getIdentifier(context.getPackageName() + ":color/" + name + getSuffixedName(), null, null);
                if (resId != 0) {
                    return res.getColorStateList(resId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Uses the context passed in rather than appContext and looks for keyboard_preview plus the
     * suffix, returning its id, or 0 when it is absent or the lookup fails.
     */
    public final int getPreviewResId(Context context) {
        if (context != null) {
            int resId;
            try {
                String packageName = context.getPackageName();
                Resources res = context
                        .getPackageManager()
                        .getResourcesForApplication(packageName);
                resId = res.getIdentifier(context.getPackageName() + ":drawable/keyboard_preview" + getSuffixedName(),
                        null,
                        null
                );
            } catch (Exception e) {
                resId = 0;
                e.printStackTrace();
            }

            return resId;
        } else {
            return 0;
        }
    }

    @Nullable
    public final Uri getRawUri(String name) {
        Context context = appContext;
        int resId = 0;

        try {
            String pkg = context.getPackageName();
            Resources res = context
                    .getPackageManager()
                    .getResourcesForApplication(pkg);
            resId = res.getIdentifier(context.getPackageName() + ":raw/" + name + getSuffixedName(),
                    null,
                    null
            );
        } catch (Exception e) {
            e.printStackTrace();
        }

        return resId > 0
                ? Uri.parse("android.resource://" + context.getPackageName() + "/" + resId)
                : null;
    }

    public final Drawable loadDrawable(String name) {
        Context context = appContext;
        if (context != null && name != null) {
            try {
                Resources res = context
                        .getPackageManager()
                        .getResourcesForApplication(context.getPackageName());
                int resId = res.getIdentifier(context.getPackageName()
                                + ":drawable/"
                                + name
                                + getSuffixedName(),
                        null,
                        null
                );
                // Only a non-zero id is resolved, so an unknown name returns null without
                // throwing.
                return resId != 0 ? res.getDrawable(resId) : null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Looks up name plus suffix in ctx's resources and returns null when the string is absent or
     * on any exception, including a null ctx.
     */
    public final String getStringResource(Context ctx, String name) {
        try {
            Resources res = ctx.getResources();
            String pkg = ctx.getPackageName();
            int resId = res.getIdentifier(pkg + ":string/" + name + getSuffixedName(), null, null);
            if (resId != 0) {
                return res.getString(resId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
