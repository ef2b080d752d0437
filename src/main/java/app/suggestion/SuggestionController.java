package app.suggestion;

import app.themelist.ThemeListViewModel;

/** Ranks suggestion candidates against list entries. */
public final class SuggestionController {

    /** Scores a candidate: higher is a better match. */
    public interface Scorer {
        int getScore(Object param);
    }

    /** The name an entry is matched by. */
    public static String nameOf(ThemeListViewModel entry) {
        return entry.name;
    }
}
