/*
 * Declares callbacks for engine teardown, locale and status changes, plus a factory that builds a
 * PageNavigator session from a composer, dictionary entry and input buffer.
 */
package app.engine;

import input.InputBuffer;
import app.subtype.DictionaryEntry;
import app.subtype.WordComposer;

import java.util.Locale;

public interface EngineListener {
    void onDestroy();

    void onLocaleChanged(Locale locale);

    void onStatusChanged(String status, String detail);

    PageNavigator createSession(WordComposer wordComposer, DictionaryEntry dictionaryEntry, InputBuffer inputBuffer);

    void setLocale(Locale locale);
}
