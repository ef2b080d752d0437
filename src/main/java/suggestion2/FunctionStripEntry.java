package suggestion2;

import app.feature.FeatureConfigManager;
import app.keyboard.ui.KeyboardUtils;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 功能栏入口配置
 * 构造时读取一次 "function_strip_entry_on_top" 配置项
 */
public final class FunctionStripEntry extends SuggestionBase {
    public final AtomicBoolean entryAdded = new AtomicBoolean(false);

    public boolean initialized;

    public FunctionStripEntry() {
        // Runs from the constructor. The compare-and-set in setupStripEntry makes any later call
        // return at once, so the config is read once per instance.
        setupStripEntry();
    }

    public final synchronized void checkKorean() {
        if (KeyboardUtils.equalsLocale(Locale.KOREAN.getLanguage())) {
            return;
        }
    }

    public final synchronized void setupStripEntry() {
        if (!this.entryAdded.compareAndSet(false, true)) {
            return;
        }
        FeatureConfigManager.InstanceHolder.INSTANCE.getInt("function_strip_entry_on_top", 0);
    }

    /** Lets setupStripEntry read its config again; the toolbar calls it as it rebuilds its entries. */
    public final synchronized void reset() {
        this.entryAdded.set(false);
    }

    /** Closes the strip entry before a board or subtype opens; the entry keeps no popup of its own, so nothing stays open. */
    public final void dismiss() {
    }
}
