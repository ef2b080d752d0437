/*
 * Matcher that accepts every file it is given, without checking it.
 */
package com.bralerix.ui;

import java.io.File;

public final class AcceptAllCacheFilter implements DeveloperOptionsActivity.FileMatcher {
    @Override
    public final boolean matches(File file) {
        return true;
    }
}
