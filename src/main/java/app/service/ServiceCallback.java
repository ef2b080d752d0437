package app.service;

import android.content.Context;
import android.os.Bundle;

/** What the analytics agent does for its service: start with the app's config, and fetch the advertising id in the background. */
public interface ServiceCallback {
    void init(Context appCtx, Bundle config);

    void fetchAdvertisingId();
}
