package privacy;

import android.app.Dialog;

/**
 * The privacy dialog that MainActivity shows, shared with the listeners that dismiss it, and the log
 * tags or channels for which its disagree button is hidden (none).
 */
public final class PrivacyHelper {
    public static Dialog privacyDialog;

    public static final String[] logTags = {};

    private PrivacyHelper() {
    }
}
