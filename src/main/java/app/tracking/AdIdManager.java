/*
 * Owns the analytics agent and feeds it device identity and event filtering. The constructor
 * initializes the shared analytics holder and keeps its agent. init copies the stored
 * authorization flag into AgentCore, and initInBackground looks up the advertising id.
 * isInBlocklist decides whether an event id is suppressed and routes lookup errors to the agent.
 */
package app.tracking;

import android.app.Application;
import android.content.Context;
import android.os.Message;

import analytics.settings.FeatureCache;
import analytics.settings.FeatureDefaultLoader;
import analytics.settings.RequestCache;

import app.ContextHolder;
import app.agent.AgentCore;
import app.analytics.AnalyticsAgent;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.bralerix.plugin.manager.App;
import com.bralerix.utils.app.PreferenceUtils2;

import reporting.AnalyticsHolder;
import app.util.ReportDispatcher;

public class AdIdManager implements ServiceLifecycle {
    public final AnalyticsAgent handler;

    public AdIdManager() {
        Context context = App.getContext();
        boolean initialized = ReportDispatcher.initialized;
        // Holds the ReportDispatcher class lock so holder setup does not interleave with other
        // code synchronized on that class.
        synchronized (ReportDispatcher.class) {
            AnalyticsHolder.init((Application) context.getApplicationContext(), context.getPackageName());
        }
        this.handler = AnalyticsHolder.getAgent();
    }

    @Override // app.tracking.ServiceLifecycle
    public void initInBackground() {
        String adId;
        try {
            // The advertising id lookup blocks and is rejected on the main thread, which is why it
            // runs in the background method.
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(ContextHolder.getInstance().getContext());
            if (adInfo != null && (adId = adInfo.getId()) != null) {
                PreferenceUtils2.putString("pref_ga_id", adId);
                AgentCore.clientName = adId;
            }
        } catch (Throwable th) {
            // The advertising id is optional; any failure is ignored.
        }
        // Runs even when no id was found or the lookup threw.
        this.handler.fetchAdvertisingId();
    }

    @Override // app.tracking.ServiceLifecycle
    public void init() {
        AgentCore.includeModel = PreferenceUtils2.getBoolean("authorization_status", false);
    }

    public boolean isInBlocklist(String eventId) {
        // While logging is enabled, every id counts as blocked without consulting the caches.
        if (!AgentCore.loggingEnabled) {
            try {
                RequestCache requestCache = RequestCache.getInstance();
                // Both caches are queried with the lowercased id, the primary cache first.
                String lowerCaseId = eventId.toLowerCase();
                if (((FeatureCache) requestCache.primary).contains(lowerCaseId)) {
                    return true;
                }
                if (((FeatureDefaultLoader) requestCache.secondary).features.containsKey(lowerCaseId)) {
                    return true;
                }
            } catch (Exception e) {
                AnalyticsAgent analyticsAgent = this.handler;
                Message message = analyticsAgent.handler.obtainMessage(1002);
                message.obj = e;
                analyticsAgent.handler.sendMessage(message);
            }
            return false;
        }
        return true;
    }
}
