/*
 * Holds one public static int array with a single attribute id.
 */
package com.bralerix.tortaren.tab_layout;

public final class TabItemAttrs {
    public static final int[] attrs = {
            2130969017
    };
}
