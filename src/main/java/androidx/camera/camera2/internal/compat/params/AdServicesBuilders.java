/*
 * Static helpers that create Android AdServices request builders for joining a custom audience,
 * registering web triggers and getting topics, and that set a fixed SDK name on a topics builder.
 */
package androidx.camera.camera2.internal.compat.params;

import android.adservices.customaudience.JoinCustomAudienceRequest;
import android.adservices.measurement.WebTriggerRegistrationRequest;
import android.adservices.topics.GetTopicsRequest;
import android.net.Uri;

import java.util.List;

public final class AdServicesBuilders {
    public static JoinCustomAudienceRequest.Builder newJoinCustomAudienceRequestBuilder() {
        return new JoinCustomAudienceRequest.Builder();
    }

    /**
     * The list and URI go straight to the platform builder's constructor.
     */
    public static WebTriggerRegistrationRequest.Builder newWebTriggerRegistrationRequestBuilder(List list, Uri uri) {
        return new WebTriggerRegistrationRequest.Builder(list, uri);
    }

    public static GetTopicsRequest.Builder newGetTopicsRequestBuilder() {
        return new GetTopicsRequest.Builder();
    }

    /**
     * Returns the result of setAdsSdkName, so the call can be chained onto further builder calls.
     */
    public static GetTopicsRequest.Builder setAppLovinSdkName(GetTopicsRequest.Builder builder) {
        return builder.setAdsSdkName("AppLovin");
    }

    public static void s() {
        // No-op.
    }
}
