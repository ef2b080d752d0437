package com.bralerix.modularization;

import android.content.Context;
import android.text.TextUtils;

import com.bralerix.zallerio.model.ZalleRioResouce;

import zallerio.ui.handlers.ZalleRioFormatter;

/**
 * The keyboard's side of cool fonts: the font applied to typed text (kept by
 * {@link ZalleRioFormatter}), and the font a detail screen lets the user try.
 */
public final class ZalleRio {

    private static final ZalleRio INSTANCE = new ZalleRio();

    /** The font the cool-font detail screen is trying; set while it is open, else null. */
    public static ZalleRioResouce zalleRioDetailResource;

    public static ZalleRio getInstance() {
        return INSTANCE;
    }

    /** Cool fonts are plain Unicode letters, so every device this app runs on can show them. */
    public static boolean isSupport() {
        return true;
    }

    /** True while a detail screen tries a font: typed text then takes that font. */
    public static boolean isZalleRioDetailTry() {
        return zalleRioDetailResource != null;
    }

    /** True when the applied font is one of the user's fonts (the plain font counts too). */
    public static boolean isUseZalleRio() {
        return ZalleRioFormatter.getInstance().getCurrent() != null;
    }

    private ZalleRio() {
    }

    /**
     * Applies the font whose preview is {@code style}; null keeps the applied one and only loads the
     * added fonts, so the first key press does not read storage.
     */
    public void initZalleRioStyle(Context context, String style) {
        ZalleRioFormatter formatter = ZalleRioFormatter.getInstance();
        if (style == null) {
            formatter.getAddedFonts();
        } else {
            formatter.applyZalleRio(context, formatter.getResource(style));
        }
    }

    /** The applied font's preview; "" for the plain font. */
    public String getZalleRioStyle() {
        ZalleRioResouce current = ZalleRioFormatter.getInstance().getCurrent();
        return current == null || current.mPreview == null ? "" : current.mPreview;
    }

    /** The text written in the applied font. */
    public String getZalleRioString(String text) {
        return getZalleRioString(text, ZalleRioFormatter.getInstance().getCurrent());
    }

    /** The text written in {@code resource}; unchanged for no font. */
    public String getZalleRioString(String text, ZalleRioResouce resource) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        return ZalleRioFormatter.getInstance().format(text, resource);
    }
}
