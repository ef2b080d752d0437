/*
 * Holds a static instance slot and an enabled flag that starts false.
 */
package app.download;

public final class ConfigHolder {
    public static ConfigHolder instance;
    public boolean enabled = false;
}
