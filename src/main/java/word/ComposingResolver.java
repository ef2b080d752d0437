package word;

import android.text.TextUtils;

/**
 * Joins the text before and after the cursor into the word being edited, keeping any styling.
 */
public final class ComposingResolver {

    public static CharSequence join(CharSequence before, CharSequence after) {
        return TextUtils.concat(before, after);
    }
}
