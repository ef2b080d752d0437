/*
 * Implements every InputListener callback with an empty body; shouldHandle and onKey return false.
 * Only onSuggestions and onText are open for subclasses to override, as the other four methods are
 * final.
 */
package input;

import suggestion.SuggestedWords;

public class NoOpInputListener implements InputListener {
    public void onSuggestions(SuggestedWords suggestions, boolean partialUpdate) {
    }

    public final boolean shouldHandle(String partialWord) {
        return false;
    }

    public void onText(String text) {
    }

    public final void onFinish() {
    }

    public final void onSelectionChanged(int start, int end) {
    }

    public final boolean onKey(int code) {
        return false;
    }
}
