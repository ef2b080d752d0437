/*
 * Runs as a background work callback. It reads the advertising id through Google Play services,
 * using the context held by ContextHolder, saves the id under pref_ga_id and copies it into
 * AgentCore.clientName. With no context or no info, nothing is written, and any failure, errors
 * included, is swallowed.
 */
package app.startup;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.kika.modulesystem.workman.WorkMan;
import com.bralerix.utils.app.PreferenceUtils2;

import app.ContextHolder;
import app.agent.AgentCore;

public final class GaIdFetchCallback implements WorkMan.WorkSubmitCallback {
    @Override
    public final void done(Object workMan) {
        Class aClass = (Class) workMan;
        try {
            Context ctx = ContextHolder.getInstance().getContext();
            if (ctx != null) {
                AdvertisingIdClient.Info adInfo =
                        AdvertisingIdClient.getAdvertisingIdInfo(ctx);
                if (adInfo != null) {
                    String gaId = adInfo.getId();
                    PreferenceUtils2.putString("pref_ga_id", gaId);
                    AgentCore.clientName = gaId;
                }
            }
        } catch (Throwable ignored) {
        }
    }
}
