/*
 * Holds a single mutable static String field that any code can read or overwrite.
 */
package app.constant;

public final class StringStore {

    public static String RECENT_USED_VALUE = "";

}
