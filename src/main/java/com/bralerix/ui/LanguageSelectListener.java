/*
 * Dialog callback that adds the stored subtype for the stored language item to the chooser
 * activity.
 */
package com.bralerix.ui;

import app.dialog2.DialogAction;
import app.dialog2.DialogBuilder;

import androidx.annotation.NonNull;

import com.bralerix.subtype.InputSubtype;

public final class LanguageSelectListener implements DialogBuilder.DialogCallback {
    public final LanguageChooserActivity activity;
    public final LanguageChooserActivity.LanguageItem item;
    public final InputSubtype subtype;

    public LanguageSelectListener(LanguageChooserActivity languageChooserActivity, LanguageChooserActivity.LanguageItem languageItem, InputSubtype inputSubtype) {
        this.activity = languageChooserActivity;
        this.item = languageItem;
        this.subtype = inputSubtype;
    }

    @Override
    public final void onAction(@NonNull DialogBuilder dialog, @NonNull DialogAction action) {
        // The dialog and action arguments are ignored, so any button wired to this callback
        // performs the add.
        this.activity.addSubtype(this.item, this.subtype);
    }
}
