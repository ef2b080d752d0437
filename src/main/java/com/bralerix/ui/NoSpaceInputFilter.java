/*
 * An input filter that rejects an insertion equal to exactly one space or one newline.
 */
package com.bralerix.ui;

import android.text.InputFilter;
import android.text.Spanned;

public final class NoSpaceInputFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Returning "" drops the insertion and null keeps it. So a pasted "a b" passes, because
        // the whole source is compared rather than each character.
        return (source.toString().contentEquals(" ") || source.toString().contentEquals("\n")) ? "" : null;
    }
}
