package core;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Stand-in for Firebase's app object (FirebaseApp), which no registry here serves: its name and the key that its stored values are kept under. */
public final class AppInfo {
    public static final String DEFAULT_APP_NAME = "[DEFAULT]";

    public final String name;
    private final String applicationId;

    public AppInfo(String name, String applicationId) {
        this.name = name;
        this.applicationId = applicationId;
    }

    /** An app here is never deleted, so it is always valid. */
    public void ensureValid() {
    }

    public String getStorageKey() {
        return encode(name) + "+" + encode(applicationId);
    }

    private static String encode(String value) {
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
