/*
 * Derives suggestion, auto-correct and completion flags from an editor's input type. Non-text
 * classes, including a null EditorInfo, turn every flag off. Text fields are checked against
 * password, email and private URI or filter variations to decide whether suggestions show.
 * isPrivateOptionSet separately tests whether a comma-separated private IME option list contains a
 * given option, which may be prefixed with a package name.
 */
package app.subtype;

import android.text.InputType;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

import app.ContextHolder;
import app.system.events.InputSession;
import app.common.ArrayMatcher;
import input.InputTypeUtils;

public final class InputTypeFlags {
    public final boolean showSuggestions;
    public final boolean noAutoCorrect;
    public final boolean completionOn;
    public final boolean isSpecialField;
    public final int inputType;

    public InputTypeFlags(final EditorInfo editorInfo, boolean completionFlag) {
        // A null EditorInfo is treated as input type 0, whose class is not text.
        final int inputType = (null != editorInfo) ? editorInfo.inputType : 0;
        final int inputClass = inputType & InputType.TYPE_MASK_CLASS;
        this.inputType = inputType;
        if (InputType.TYPE_CLASS_TEXT != inputClass) {
            // Not a text field: every flag is off
            this.showSuggestions = false;
            this.noAutoCorrect = false;
            this.completionOn = false;
            this.isSpecialField = false;
            return;
        }
        final int inputTypeModifiers = inputType & InputType.TYPE_MASK_VARIATION;
        final boolean noSuggestionsFromInputType =
                0 != (inputType & InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        final boolean isMultiLine = 0 != (inputType & InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        final boolean isAutoCorrect =
                0 != (inputType & InputType.TYPE_TEXT_FLAG_AUTO_CORRECT);
        final boolean flagAutoCompleted =
                0 != (inputType & InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE);

        // Password, visible-password, email address and web email address fields never show
        // suggestions.
        if (InputTypeUtils.isPasswordInputType(inputType)
                || (inputType & (InputType.TYPE_MASK_CLASS | InputType.TYPE_MASK_VARIATION))
                        == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
                || inputTypeModifiers == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                || inputTypeModifiers == InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS) {
            this.showSuggestions = false;
        } else {
            // URI and filter fields whose target package is this app's own are private; otherwise
            // suggestions show unless the field disables suggestions or requests auto-complete.
            final String packageName = ContextHolder.getInstance().getContext().getPackageName();
            final boolean inPrivateField =
                    packageName.equals(InputSession.instance.getTargetPackageName())
                            && (InputType.TYPE_TEXT_VARIATION_URI == inputTypeModifiers
                            || InputType.TYPE_TEXT_VARIATION_FILTER == inputTypeModifiers);

            this.showSuggestions = (!inPrivateField
                    && !noSuggestionsFromInputType
                    && !flagAutoCompleted);
        }
        // true unless the variation is one of the first four excluded variations
        boolean isSpecialField = InputType.TYPE_CLASS_TEXT == inputClass;
        if (isSpecialField) {
            // Only the first four entries of EXCLUDED_VARIATIONS are compared.
            for (int i = 0; i < 4; i++) {
                if (inputTypeModifiers == InputTypeUtils.EXCLUDED_VARIATIONS[i]) {
                    isSpecialField = false;
                    break;
                }
            }
        }
        this.isSpecialField = isSpecialField;
        // Auto-correct is off for a web edit text without the auto-correct flag, for any
        // no-suggestions field, and for any single-line field without the auto-correct flag.
        // Example: a plain single-line text field with no flags gets noAutoCorrect true.
        this.noAutoCorrect =
                (InputType.TYPE_TEXT_VARIATION_WEB_EDIT_TEXT == inputTypeModifiers
                        && !isAutoCorrect)
                        || noSuggestionsFromInputType
                        || (!isAutoCorrect && !isMultiLine);
        // Completion is on only when the field requests auto-complete and the caller's flag is
        // also set.
        this.completionOn = flagAutoCompleted && completionFlag;
    }

    public static boolean isPrivateOptionSet(final String packageName, final String optionOnStr,
            final EditorInfo editorInfo) {
        if(null == editorInfo) {
            return false;
        }
        // With a package name, the package name, a period and the option are combined by a helper;
        // without one the bare option is matched.
        final String option = packageName == null ? optionOnStr
                : android.support.v4.media.d.l(packageName, ".", optionOnStr);
        final String privateImeOptions = editorInfo.privateImeOptions;
        // Missing or empty private options give false; otherwise the option must match one of the
        // comma-separated entries.
        if (!TextUtils.isEmpty(privateImeOptions)) {
            return ArrayMatcher.contains(option, privateImeOptions.split(","));
        } else {
            return false;
        }
    }

    @Override
    public String toString() {
        // Debug text covering three of the five fields.
        return "\n mInputTypeNoAutoCorrect = " + noAutoCorrect
                + "\n mIsSettingsSuggestionStripOn = " + showSuggestions
                + "\n mApplicationSpecifiedCompletionOn = " + completionOn;
    }
}
