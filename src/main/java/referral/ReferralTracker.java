/*
 * Reports the install referrer once as a "theme_install" event. A preference flag gates the
 * report, the referrer is URL-decoded and sent through ReportDispatcher, and the flag is set only
 * after that report, so later calls return early.
 */
package referral;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bralerix.plugin.manager.App;

import params.TrackBundles;
import app.util.ReportDispatcher;
import app.util3.Logger2;
import app.util3.PrefsFactory;

import referrer.ReferrerClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public final class ReferralTracker {

    public App app;
    public ReferrerClient client;

    public static void trackReferral(ReferralTracker pThis, App pContext, String referrer) {
        SharedPreferences preferences = PrefsFactory.getPreferences(pContext);

        // A set flag means an earlier call already reported, so nothing is sent again.
        if (preferences.getBoolean("PlayCampaignReceiver", false)) {
            Logger2.log("refer was pushed!", "PlayCampaignReceiver");
            return;
        }
        if (referrer != null) {
            try {
                // Malformed escapes such as a trailing "%" throw IllegalArgumentException, which
                // leaves the flag unset so a later call tries again. For example,
                // "utm_source%3Dplay" decodes to "utm_source=play".
                String decodedReferrer = URLDecoder.decode(referrer, "UTF-8");
                if (TextUtils.isEmpty(decodedReferrer)) {
                    decodedReferrer = "null";
                }
                TrackBundles.ParamsBuilder builder = new TrackBundles.ParamsBuilder();
                builder.put("refer", decodedReferrer);

                ReportDispatcher.report(pContext, "theme_install", "event", builder);
                preferences.edit().putBoolean("PlayCampaignReceiver", true).apply();
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            } catch (IllegalArgumentException e1) {
                e1.printStackTrace();
            }
        }
    }
}
