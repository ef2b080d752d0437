/*
 * Accepts a file unless its name ends with ".dict" or "Cache"; the suffix check is case-sensitive.
 */
package com.bralerix.ui;

import java.io.File;

public final class CacheFileFilter implements DeveloperOptionsActivity.FileMatcher {
    @Override
    public final boolean matches(File pathname) {
        String lowerCase = pathname.getName();
        return !lowerCase.endsWith(".dict") && !lowerCase.endsWith("Cache");
    }
}
