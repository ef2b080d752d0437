// Stand-in for the Facebook SDK's profile manager (the SDK is not served here): holds the current
// user's profile for this process.
package com.facebook;

public final class ProfileManager {
    private static ProfileManager instance;

    private Profile currentProfile;

    private ProfileManager() {
    }

    public static synchronized ProfileManager getInstance() {
        if (instance == null) {
            instance = new ProfileManager();
        }
        return instance;
    }

    /** Sets the current profile; the stand-in keeps it in memory only, whatever writeToCache says. */
    public void setCurrentProfile(Profile profile, boolean writeToCache) {
        currentProfile = profile;
    }
}
