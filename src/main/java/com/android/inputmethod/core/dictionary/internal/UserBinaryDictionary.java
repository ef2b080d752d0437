/*
 * Fills the in-memory dictionary by querying the system's user dictionary provider once. It never
 * reports changed content or a need to reload, so the words stay as loaded until close clears
 * them.
 */
package com.android.inputmethod.core.dictionary.internal;

import android.content.Context;
import android.database.Cursor;
import android.provider.UserDictionary;

import java.util.Locale;

/**
 * The words the user added to the system's personal dictionary, for this locale and for all
 * locales.
 */
public final class UserBinaryDictionary extends ExpandableDictionary {
    /**
     * Set by each load: true when the provider gave a cursor, false when it gave none or the query
     * threw.
     */
    private boolean enabled;

    public UserBinaryDictionary(Context context, Locale locale) {
        super(context, "user", locale, null);
    }

    /** Whether the system's personal dictionary could be read. */
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public boolean hasContentChanged() {
        return false;
    }

    @Override
    public void loadDictionaryAsync() {
    }

    @Override
    public void loadInitialContentsLocked() {
        // Without a locale, the query matches only rows whose locale is empty, besides the rows
        // with no locale at all.
        String localeName = locale == null ? "" : locale.toString();
        // The projection puts the word in column 0 and its frequency in column 1, which the loop
        // reads. A null cursor is allowed here, and then there is nothing to close.
        try (Cursor cursor = context.getContentResolver().query(UserDictionary.Words.CONTENT_URI,
                new String[] {UserDictionary.Words.WORD, UserDictionary.Words.FREQUENCY},
                UserDictionary.Words.LOCALE + " IS NULL OR " + UserDictionary.Words.LOCALE + "=?",
                new String[] {localeName}, null)) {
            enabled = cursor != null;
            while (cursor != null && cursor.moveToNext()) {
                // A word stored both for all locales and for this one keeps the higher of its two
                // frequencies.
                addUnigramEntry(cursor.getString(0), cursor.getInt(1));
            }
        } catch (RuntimeException e) {
            // A query that throws, for example when access is refused, leaves whatever words were
            // added before the failure and marks the dictionary as not enabled.
            enabled = false;
        }
    }

    @Override
    public boolean needsToReloadBeforeWriting() {
        return false;
    }
}
