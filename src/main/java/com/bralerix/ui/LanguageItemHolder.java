/*
 * Bundles a language chooser activity with a list position and an input subtype, all fixed at
 * construction, so they can be passed along together.
 */
package com.bralerix.ui;

import com.bralerix.subtype.InputSubtype;

public final class LanguageItemHolder {

    public final LanguageChooserActivity activity;
    public final int position;
    public final InputSubtype subtype;

    public LanguageItemHolder(LanguageChooserActivity languageChooserActivity, int position, InputSubtype inputSubtype) {
        this.activity = languageChooserActivity;
        this.position = position;
        this.subtype = inputSubtype;
    }
}
