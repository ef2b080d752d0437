package com.kika.kikaguide.moduleBussiness.font;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.ContextHolder;

/**
 * The font module's service ("kika_font" in SystemContext): the keyboard font settings, kept in the
 * default preferences.
 */
public class FontService {

    /** Removes the settings under the keys in one edit. */
    public void removeMultiKeys(String... keys) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(
                ContextHolder.getInstance().getContext()).edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }
}
