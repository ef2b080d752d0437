/*
 * Sends suggestion statistics. A config switch gates emoji-word tracing, timing reports are
 * throttled by wall-clock time, and item reports go out on every call without checking that
 * switch.
 */
package suggestion2;

import analytics.StatsLogger;
import app.feature.FeatureConfigManager;
import app.keyboard.ui.KeyboardUtils;

public class SuggestionTracker extends SuggestionBase {
    public long lastTimingTime = 0;

    public static boolean isEmojiWordTraceEnabled() {
        return "1".equals(FeatureConfigManager.InstanceHolder.INSTANCE.getString("emoji_word_trace", "0"));
    }

    /**
     * The throttle is shared by all timing values and updates only on accepted calls. After a
     * report at time t, calls at t+100 and t+200 are dropped and the one at t+300 goes out. The
     * first call ever passes because the start time is 0.
     */
    public final void logTiming(int timing) {
        long now = System.currentTimeMillis();
        // 220 毫秒内的重复上报被忽略
        if (now - lastTimingTime < 220) {
            return;
        }
        lastTimingTime = now;

        StatsLogger.EventExtra ext = new StatsLogger.EventExtra();
        ext.put("timing", String.valueOf(timing));
        KeyboardUtils.reportStats();
    }

    public static void logSuggestWordItem(int suggest_word_item, int same_with_user_input) {
        StatsLogger.EventExtra ext = new StatsLogger.EventExtra();
        ext.put("suggest_word_item", String.valueOf(suggest_word_item));
        ext.put("same_with_user_input", String.valueOf(same_with_user_input));
        KeyboardUtils.reportStats();
    }
}
