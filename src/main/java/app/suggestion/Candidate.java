package app.suggestion;

import app.themelist.ThemeListViewModel;

/** A suggestion candidate: its text. */
public final class Candidate {
    public final String text;

    public Candidate(String text) {
        this.text = text;
    }

    /** Whether the text stands for the entry, by its label or name; prefix allows a start of either. */
    public boolean matches(ThemeListViewModel entry, boolean prefix) {
        if (prefix) {
            return (entry.label != null && entry.label.startsWith(text))
                    || (entry.name != null && entry.name.startsWith(text));
        }
        return text.equals(entry.label) || text.equals(entry.name);
    }
}
