/*
 * Builds a three-word suggestion strip for the current input language and sends timing events for
 * statistics. getInstance lazily creates one shared generator, which holds one default tracker,
 * one strip entry and one suggestion tracker, plus a stroke list. buildSuggestionResult chooses a
 * fixed word group by the subtype locale's language code and draws one word at random from each of
 * three fixed, non-overlapping slices of that group. Both logging methods act only while the
 * emoji_word_trace config reads "1". logTimingForIndex goes through SuggestionTracker's time
 * throttle, while logTiming reports directly.
 */
package suggestion2;

import analytics.StatsLogger;
import app.subtype.SubtypeSwitcher;
import app.keyboard.ui.KeyboardUtils;

import suggestion.SuggestedWords;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Random;

public class SuggestionGenerator {
    /**
     * Shared instance, created on the first getInstance call; this class never replaces it
     * afterwards.
     */
    public static SuggestionGenerator instance;
    public final DefaultEventTracker defaultTracker = new DefaultEventTracker();
    /**
     * Constructing the strip entry runs its one-time config read, so that read happens when the
     * generator is first created.
     */
    public final FunctionStripEntry stripEntry = new FunctionStripEntry();
    public final SuggestionTracker suggestionTracker = new SuggestionTracker();
    /** Strokes collected for the current input; a long press on space drops them. */
    public final ArrayList<Object> strokeList = new ArrayList<>();

    /**
     * The outer null test skips the lock once the instance exists. The inner test under the class
     * lock stops two racing first callers from each building a generator.
     */
    public static SuggestionGenerator getInstance() {
        if (instance == null) {
            synchronized (SuggestionGenerator.class) {
                if (instance == null) {
                    instance = new SuggestionGenerator();
                }
            }
        }
        return instance;
    }

    /**
     * Each language code is tested for an exact match or for the code followed by an underscore,
     * and the outermost matching test wins. A language that matches none of the codes falls
     * through to the innermost branch. Every group is filled by two four-word calls and then two
     * single adds, in that order, so slice positions depend on that order.
     */
    public final SuggestedWords buildSuggestionResult() {
        SubtypeSwitcher switcher = SubtypeSwitcher.INSTANCE;
        suggestionTracker.getClass();
        Locale engine = switcher.getLocale();
        // A missing locale gives an empty code, which matches no test below and so selects the
        // default group.
        String localeLanguage = engine != null ? engine.getLanguage() : "";
        String language = localeLanguage;
        ArrayList<String> words = new ArrayList();
        // "in" is the legacy code that Locale.getLanguage returns for Indonesian on Android, so
        // this test does not look for "id". Likewise, "iw" further down stands for Hebrew.
        if (!"in".equals(language) && !language.startsWith("in_")) {
            if (!"es".equals(language) && !language.startsWith("es_")) {
                if (!"pt".equals(language) && !language.startsWith("pt_")) {
                    if (!"de".equals(language) && !language.startsWith("de_")) {
                        if (!"fr".equals(language) && !language.startsWith("fr_")) {
                            if (!"ru".equals(language) && !language.startsWith("ru_")) {
                                if (!"tl".equals(language) && !language.startsWith("tl_")) {
                                    if (!"ar".equals(language) && !language.startsWith("ar_")) {
                                        if (!"iw".equals(language) && !language.startsWith("iw_")) {
                                            if (!"fa".equals(language) && !language.startsWith("fa_")) {
                                                if (!"ur".equals(language) && !language.startsWith("ur_")) {
                                                    // Default group, used for every language not tested
                                                    // above, English included.
                                                    com.mbridge.msdk.dycreator.baseview.a_2.addFourStrings(words, "I", "ok", "I'm", "no");
                                                    com.mbridge.msdk.dycreator.baseview.a_2.addFourStrings(words, "yes", "lol", "oh", "you");
                                                    words.add("how");
                                                    words.add("hi");
                                                } else {
                                                    com.mbridge.msdk.dycreator.baseview.a_2.addFourStrings(words, "\u0627\u0646\u0627", "\u0644\u0627", "\u0645\u0634", "\u0627\u0644\u0644\u0647");
                                                    com.mbridge.msdk.dycreator.baseview.a_2.addFourStrings(words, "\u0645", "\u0627", "\u0627\u0646\u062a", "\u0628\u0633");
                                                    words.add("\u0637\u0628");
                                                    words.add("\u0647\u0648");
                                                }
                                            } else {
                                                com.mbridge.msdk.dycreator.baseview.a_2.addFourStrings(words, "\u0633\u0644\u0627\u0645", "\u0645\u0646", "\u0627\u0631\u0647", "\u0646\u0647");
                                                com.mbridge.msdk.dycreator.baseview.a_2.addFourStrings(words, "\u062a\u0648", "\u0628\u0627\u0634\u0647", "\u062e\u0628", "\u0646");
                                                words.add("\u0686\u0631\u0627");
                                                words.add("\u0627\u0632");
                                            }
                                        } else {
                                            com.mbridge.msdk.dycreator.baseview.a_2.addFourStrings(words, "\u05d0\u05e0\u05d9", "\u05dc\u05d0", "\u05de\u05d4", "\u05db\u05df");
                                            com.mbridge.msdk.dycreator.baseview.a_2.addFourStrings(words, "\u05d6\u05d4", "\u05d8\u05d5\u05d1", "\u05d0\u05ea", "\u05d0\u05d6");
                                            words.add("\u05d0\u05d1\u05dc");
                                            words.add("\u05d9\u05e9");
                                        }
                                    } else {
                                        com.mbridge.msdk.dycreator.baseview.a_2.addFourStrings(words, "\u0644\u0627", "\u0627\u0646\u0627", "\u0627\u064a", "\u0628\u0633");
                                        com.mbridge.msdk.dycreator.baseview.a_2.addFourStrings(words, "\u0645\u0634", "\u0627\u0647", "\u0648\u0627\u0644\u0644\u0647", "\u0627\u0644\u0644\u0647");
                                        words.add("\u0627\u0646\u062a");
                                        words.add("\u0627\u064a\u0647");
                                    }
                                } else {
                                    com.mbridge.msdk.dycreator.baseview.a_2.addFourStrings(words, "ok", "wala", "di", "ano");
                                    com.mbridge.msdk.dycreator.baseview.a_2.addFourStrings(words, "haha", "i", "sige", "sa");
                                    words.add("hindi");
                                    words.add("may");
                                }
                            } else {
                                com.mbridge.msdk.dycreator.baseview.a_2.addFourStrings(words, "\u044f", "\u0430", "\u043d\u0443", "\u0434\u0430");
                                com.mbridge.msdk.dycreator.baseview.a_2.addFourStrings(words, "\u043d\u0435", "\u0442\u044b", "\u044d\u0442\u043e", "\u043f\u0440\u0438\u0432\u0435\u0442");
                                words.add("\u0445\u043e\u0440\u043e\u0448\u043e");
                                words.add("\u0442\u0430\u043a");
                            }
                        } else {
                            com.mbridge.msdk.dycreator.baseview.a_2.addFourStrings(words, "oui", "ok", "je", "tu");
                            com.mbridge.msdk.dycreator.baseview.a_2.addFourStrings(words, "hhh", "et", "merci", "mais");
                            words.add("non");
                            words.add("c'est");
                        }
                    } else {
                        com.mbridge.msdk.dycreator.baseview.a_2.addFourStrings(words, "ja", "ich", "ok", "was");
                        com.mbridge.msdk.dycreator.baseview.a_2.addFourStrings(words, "und", "das", "du", "wie");
                        words.add("ne");
                        words.add("aber");
                    }
                } else {
                    com.mbridge.msdk.dycreator.baseview.a_2.addFourStrings(words, "eu", "e", "ta", "n\u00e3o");
                    com.mbridge.msdk.dycreator.baseview.a_2.addFourStrings(words, "oi", "vou", "sim", "to");
                    words.add("a");
                    words.add("bom");
                }
            } else {
                com.mbridge.msdk.dycreator.baseview.a_2.addFourStrings(words, "si", "y", "no", "ya");
                com.mbridge.msdk.dycreator.baseview.a_2.addFourStrings(words, "que", "hola", "yo", "pero");
                words.add("te");
                words.add("a");
            }
        } else {
            com.mbridge.msdk.dycreator.baseview.a_2.addFourStrings(words, "iya", "aku", "ya", "ok");
            com.mbridge.msdk.dycreator.baseview.a_2.addFourStrings(words, "oh", "di", "iyo", "y");
            words.add("gk");
            words.add("apa");
        }

        // 从前 3 个、中间 4 个、最后 3 个词中各随机取一个
        ArrayList<String> indices = new ArrayList();
        indices.add((String)words.get((new Random()).nextInt(3)));
        // nextInt(4) + 3 yields 3, 4, 5 or 6, which is the middle slice of four words.
        indices.add((String)words.get((new Random()).nextInt(4) + 3));
        // nextInt(3) + 7 yields 7, 8 or 9, so index 9 is the highest read and the last word of
        // each group can be drawn.
        indices.add((String)words.get((new Random()).nextInt(3) + 7));
        ArrayList<SuggestedWords.SuggestedWordInfo> picks = new ArrayList();
        Iterator<String> iterator = indices.iterator();

        while(iterator.hasNext()) {
            String str = (String)iterator.next();
            // Each pick gets the maximum int score, kind 6, the application-defined dictionary,
            // null as its second argument and -1 for its last two arguments. Picks are added in
            // slice order: first, middle, last.
            picks.add(new SuggestedWords.SuggestedWordInfo(str, (String)null, Integer.MAX_VALUE, 6,
                    com.android.inputmethod.core.dictionary.internal.Dictionary.DICTIONARY_APPLICATION_DEFINED, -1, -1));
        }

        // The result always holds exactly three entries, and the three false flags are the same
        // for every call.
        return new SuggestedWords(picks, false, false, false);
    }

    /**
     * Reports timing 1 or 2 straight away, bypassing the tracker's 220 ms throttle, and only while
     * the trace flag is on. Any other value does nothing. The flag is read from config on each
     * call.
     */
    public final void logTiming(int timing) {
        SuggestionTracker tracker = this.suggestionTracker;
        tracker.getClass();
        if (SuggestionTracker.isEmojiWordTraceEnabled()) {
            if (timing == 1) {
                StatsLogger.EventExtra extra = new StatsLogger.EventExtra();
                extra.put("timing", String.valueOf(1));
                KeyboardUtils.reportStats();

            } else if (timing == 2) {
                StatsLogger.EventExtra extra = new StatsLogger.EventExtra();
                extra.put("timing", String.valueOf(2));
                KeyboardUtils.reportStats();

            }
        }
    }

    /**
     * Forwards index 1 or 2 to the tracker's throttled logTiming when the trace flag is on. Other
     * indexes, or a disabled flag, send nothing.
     */
    public final void logTimingForIndex(int index) {
        SuggestionTracker tracker = this.suggestionTracker;
        tracker.getClass();
        if (SuggestionTracker.isEmojiWordTraceEnabled()) {
            if (index == 1) {
                tracker.logTiming(1);
                return;
            }
            if (index == 2) {
                tracker.logTiming(2);
                return;
            }
        }
    }
}
