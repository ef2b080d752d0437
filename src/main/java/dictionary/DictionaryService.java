package dictionary;

import android.content.Context;
import android.text.TextUtils;

import com.android.inputmethod.core.dictionary.internal.UserBinaryDictionary;
import com.android.inputmethod.core.dictionary.internal.Dictionary;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import dictionaries.BlockingDictionary;
import dictionaries.DictionaryCloseTask;
import dictionaries.HistoryDictionary;
import query.PageContext;
import query.SuggestionInput;
import suggestion.SuggestedWords.SuggestedWordInfo;

/**
 * Keeps the dictionaries of the current locale (config) and answers word questions across them.
 * A locale change builds a new config; its main dictionary loads, and the old config closes, on
 * executor.
 */
public final class DictionaryService {
    /** The types asked for suggestions, in order. */
    public static final String[] dictionaryTypes = {"main", "history", "user", "main_emoji"};

    public final Context context;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public volatile DictionaryConfig config = new DictionaryConfig();

    public DictionaryService(Context context) {
        this.context = context;
    }

    public void applyLocale(Locale locale) {
        DictionaryConfig old = config;
        if (locale == null || locale.equals(old.locale)) {
            return;
        }
        DictionaryConfig next = new DictionaryConfig(locale);
        next.dictionaries.put("history", new HistoryDictionary(context, locale));
        next.dictionaries.put("blocking", new BlockingDictionary(context, locale));
        next.dictionaries.put("user", new UserBinaryDictionary(context, locale));
        config = next;
        executor.execute(new DictionaryLoadTask(this, "", "main", locale, next));
        executor.execute(new DictionaryCloseTask(this, old));
    }

    /** Whether a dictionary other than the blocking one has the word (in any case, if asked). */
    public boolean isKnownWord(String word, boolean ignoreCase) {
        if (TextUtils.isEmpty(word)) {
            return false;
        }
        DictionaryConfig current = config;
        String lower = word.toLowerCase(current.locale == null ? Locale.ROOT : current.locale);
        for (Dictionary dictionary : current.dictionaries.values()) {
            if ("blocking".equals(dictionary.mDictType)) {
                continue;
            }
            if (dictionary.isInDictionary(word) || ignoreCase && dictionary.isInDictionary(lower)) {
                return true;
            }
        }
        return false;
    }

    /** The highest frequency of the word in the dictionaries of the given types, or -1. */
    public int getWordFrequency(String word, Set types) {
        int frequency = -1;
        for (Object type : types) {
            Dictionary dictionary = config.getDictionary((String) type);
            if (dictionary != null) {
                frequency = Math.max(frequency, dictionary.getFrequency(word));
            }
        }
        return frequency;
    }

    /** How many of the dictionaries of the given types have the word. */
    public int countWord(String word, Set types) {
        int count = 0;
        for (Object type : types) {
            Dictionary dictionary = config.getDictionary((String) type);
            if (dictionary != null && dictionary.isInDictionary(word)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Drops the history suggestions that do not begin with the typed word's first letter: with
     * touch points in use, the first letter is the one the user meant.
     */
    public static void filterHistorySuggestions(ArrayList<SuggestedWordInfo> suggestions, PageContext context,
            SuggestionInput input) {
        if (input == null || TextUtils.isEmpty(input.typedWord)) {
            return;
        }
        int first = Character.toLowerCase(input.typedWord.codePointAt(0));
        Iterator<SuggestedWordInfo> iterator = suggestions.iterator();
        while (iterator.hasNext()) {
            String word = iterator.next().word;
            if (word.isEmpty() || Character.toLowerCase(word.codePointAt(0)) != first) {
                iterator.remove();
            }
        }
    }
}
