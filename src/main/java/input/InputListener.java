/*
 * Callbacks passed through InputController.postListener or postWeakListener for suggestions, text,
 * selection changes and keys.
 */
package input;

import suggestion.SuggestedWords;

public interface InputListener {
    void onSuggestions(SuggestedWords suggestions, boolean partialUpdate);

    boolean shouldHandle(String partialWord);

    void onText(String str);

    void onFinish();

    void onSelectionChanged(int start, int end);

    boolean onKey(int code);
}
