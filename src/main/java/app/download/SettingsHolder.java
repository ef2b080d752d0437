/*
 * Holds a static instance slot and an enabled flag that starts false.
 */
package app.download;

public final class SettingsHolder {
    public static SettingsHolder instance;
    public boolean enabled = false;
}
