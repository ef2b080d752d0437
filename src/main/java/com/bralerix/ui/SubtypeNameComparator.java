/*
 * Orders input subtypes by display name using String.compareTo, so the ordering is case-sensitive
 * and ignores locale.
 */
package com.bralerix.ui;

import com.bralerix.subtype.InputSubtype;

import java.util.Comparator;

public final class SubtypeNameComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return ((InputSubtype) obj).getDisplayName().compareTo(((InputSubtype) obj2).getDisplayName());
    }
}
