package settings;

/**
 * A setting that changed, posted on the event bus: its key and new value.
 */
public final class SettingValue {
    public final String key;
    public final String value;

    public SettingValue(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
