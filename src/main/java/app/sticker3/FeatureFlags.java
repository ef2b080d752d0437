/*
 * Holds two process-wide static switches; enabled starts false, and visible has the default false.
 */
package app.sticker3;

public class FeatureFlags {
    public static boolean enabled = false;
    public static boolean visible;
}
