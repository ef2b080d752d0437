/*
 * Decides whether a suggested word should be shown, using an English word blacklist,
 * main-dictionary frequencies, a normalized score threshold and, when the engine is not loaded, an
 * edit-distance limit against the typed word.
 */
package app.keyboard.support;

import app.ContextHolder;
import app.blacklist.WordBlacklist;
import app.dictionary.WordFrequencyProvider;
import app.engine.EngineManager;
import suggestion.SuggestedWords.SuggestedWordInfo;

import com.android.inputmethod.latin.utils.BinaryDictionaryUtils;

import java.util.Locale;

public final class SuggestionFilter {
    public static boolean blacklistLoaded;

    /**
     * previousWord must be non-null for every suggestion that is raw input or lacks kind 3, since
     * its length is read on those paths. Suggestions with kind 3 skip all checks except the
     * blacklist.
     */
    public static boolean isValidSuggestion(SuggestedWordInfo info, String previousWord, float thres, boolean blacklistEnabled, Locale locale) {
        if (blacklistEnabled) {
            String word = info.word;
            // The blacklist applies only when the locale is null or English. The singleton is
            // created lazily with double-checked locking on WordBlacklist.class.
            if (locale == null || Locale.ENGLISH.getLanguage().equals(locale.getLanguage())) {
                WordBlacklist blackList = WordBlacklist.instance;
                if (blackList == null) {
                    // 懒加载黑名单单例
                    synchronized (WordBlacklist.class) {
                        blackList = WordBlacklist.instance;
                        if (blackList == null) {
                            ContextHolder.getInstance().getContext();
                            blackList = new WordBlacklist();
                            WordBlacklist.instance = blackList;
                        }
                    }
                }
                // 判断单词是否位于黑名单
                if (word != null && blackList.words.contains(word.toLowerCase()))
                    return false;
            }
        }

        // Frequencies are consulted only when the suggestion comes from a dictionary of type
        // "main". Otherwise d is null and the frequency-based conditions below see no dictionary.
        WordFrequencyProvider d = info.dictionary != null && info.dictionary.mDictType.equals("main") ? info.dictionary : null;
        if (info.isRawInput) {
            // 原始词
            if (info.word.length() <= previousWord.length() || !info.word.substring(0, previousWord.length()).equals(previousWord) || d == null || d.getFrequency(previousWord) >= 130) {
                if (!(info.weight >= 0.76)) {
                    return false;
                }
            }
        } else if (!info.hasKind(3)) {
            // Rejects a capitalized single-token word longer than one character whose
            // main-dictionary frequency is below 160. Independently, it rejects any word whose
            // normalized score is below thres or is NaN.
            if (d != null && !info.word.contains(" ") && info.word.length() > 1 && Character.isUpperCase(info.word.charAt(0)) && d.getFrequency(info.word) < 160
                    || !(BinaryDictionaryUtils.calcNormalizedScore(previousWord, info.word, info.score) >= thres))
                return false;
            if (!EngineManager.isLoaded()) {
                int len = previousWord.length();
                if (len < 4)
                    return false;
                // For example, a 4-letter previousWord gives maxDist 2 and allows an edit distance
                // up to 3, while 9 letters give 4 and allow up to 5.
                int maxDist = len >= 5 ? len / 2 : 2;
                if (BinaryDictionaryUtils.editDistance(previousWord, info.word) > maxDist + 1)
                    return false;
            }
        }
        return true;
    }
}
