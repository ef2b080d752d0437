package app.engine;

import java.util.Locale;

import app.ContextHolder;
import app.subtype.SubtypeSwitcher;

/**
 * Made when the keyboard is created: it starts the typing engine, whose native library is loaded
 * at once, and for Hindi the RNN next-word library, which EngineManager loads a little later.
 */
public final class EngineSettings {
    public EngineSettings() {
        Locale locale = SubtypeSwitcher.INSTANCE.getLocale();
        boolean loadRnn = locale != null && "hi".equals(locale.getLanguage());
        EngineManager.loadKikaEngine(ContextHolder.getInstance().getContext(), loadRnn);
    }
}
