package app.blacklist;

import java.util.HashSet;

/**
 * Words, in lower case, that are never offered as suggestions when offensive words are blocked.
 */
public final class WordBlacklist {
    public static volatile WordBlacklist instance;

    public final HashSet<String> words = new HashSet<>();
}
