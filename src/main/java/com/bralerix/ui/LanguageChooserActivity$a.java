package com.bralerix.ui;

/**
 * Names the language whose dictionary is being fetched, for the download notification.
 */
public final class LanguageChooserActivity$a {

    public final String val$a;

    public LanguageChooserActivity$a(String languageName) {
        this.val$a = languageName;
    }
}
