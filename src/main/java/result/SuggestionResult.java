package result;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import correction.DetailedSuggestionResult;
import suggestion.BoundedSuggestionSet;
import suggestion.SuggestedWords.SuggestedWordInfo;

/**
 * The suggestions of one request, grouped by dictionary type, with the next-word model's result
 * when there is one (detailed) and whether the word starts a sentence (isHistory).
 */
public final class SuggestionResult {
    /** The groups merged before the main dictionary's own corrections are added. */
    public static final Set<String> MAIN_ORDER = Collections.unmodifiableSet(new HashSet<>(Arrays.asList("history", "user")));
    /** The history group alone. */
    public static final Set<String> HISTORY_ORDER = Collections.singleton("history");

    public final Map<String, ArrayList<SuggestedWordInfo>> groups;
    public final boolean isHistory;
    public DetailedSuggestionResult detailed;

    public SuggestionResult(Map groups, boolean isHistory) {
        this.groups = groups;
        this.isHistory = isHistory;
    }

    /** The suggestions of the given dictionary types, merged. */
    public BoundedSuggestionSet collect(Set<String> types) {
        BoundedSuggestionSet result = new BoundedSuggestionSet();
        for (String type : types) {
            ArrayList<SuggestedWordInfo> group = groups.get(type);
            if (group != null) {
                result.addAll(group);
            }
        }
        return result;
    }
}
