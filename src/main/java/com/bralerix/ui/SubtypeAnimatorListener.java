/*
 * When the add animation ends, it activates the subtype and appends its locale to the
 * added-languages list if the locale is new. It then selects that locale, refreshes the list and
 * re-enables touches. Start, cancel and repeat are ignored, but a cancelled Animator still calls
 * onAnimationEnd.
 */
package com.bralerix.ui;

import android.animation.Animator;

import com.bralerix.subtype.InputSubtype;
import com.bralerix.subtype.SubtypeContainer;

import java.util.ArrayList;

public final class SubtypeAnimatorListener implements Animator.AnimatorListener {
    public final LanguageChooserActivity activity;
    public final InputSubtype subtype;

    public SubtypeAnimatorListener(LanguageChooserActivity activity, InputSubtype subtype) {
        this.activity = activity;
        this.subtype = subtype;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        LanguageChooserActivity activity = this.activity;
        InputSubtype inputSubtype = this.subtype;
        if (activity.subtypeContainer != null) {
            activity.subtypeContainer.addActiveSubtype(inputSubtype, true);
        }
        // The same container field is read again below and is checked before it is used.
        String locale = inputSubtype.locale;
        SubtypeContainer subtypeContainer = activity.subtypeContainer;
        ArrayList list = subtypeContainer != null ? subtypeContainer.addedLanguages : null;
        // A locale already in the list is neither added again nor saved again.
        if (list != null && !list.contains(locale)) {
            list.add(locale);
            subtypeContainer.saveAddedSubtypes();
        }
        // Selection, refresh and re-enabling touch run even without a container. languageState and
        // languageList must be non-null.
        activity.languageState.selectedLocale = locale;
        activity.updateList();
        activity.languageList.setTouchable(true);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
