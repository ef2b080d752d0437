package com.bralerix.ui;

/**
 * Names the language whose dictionary is being fetched, for the download notification.
 */
public final class DictLanguageName {

    public final String languageName;

    public DictLanguageName(String languageName) {
        this.languageName = languageName;
    }
}
