/*
 * Watches an input field's text and enables the dialog's positive button only while the text is
 * non-empty. When the dialog has a counter view, the watcher also hides that view and tints the
 * input field. The tint is the builder's widget color, or 0 when the text is empty.
 */
package app.dialog2;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import tint.TintHelper;

public final class InputTextWatcher implements TextWatcher {
    public final DialogBuilder dialog;

    public InputTextWatcher(DialogBuilder dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Length is taken from the full current text. One typed character gives 1, which enables
        // the button and picks the widget color below.
        int length = charSequence.toString().length();
        boolean emptyDisabled = length == 0;

        dialog.positiveButton.setEnabled(!emptyDisabled);

        TextView textView = dialog.counterView;
        if (textView != null) {
            textView.setVisibility(View.GONE);
            boolean label = false;
            if (length == 0)
                label = true;

            int color = label ? 0 : dialog.builder.widgetColor;

            TintHelper.setTint(dialog.input, color);
            dialog.positiveButton.setEnabled(!emptyDisabled);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
