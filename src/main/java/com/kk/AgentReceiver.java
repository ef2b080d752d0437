/*
 * Handles connectivity broadcasts: when the active network is connected, it sends message 1007 to
 * the analytics agent's handler.
 */
package com.kk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.analytics.AnalyticsAgent;
import reporting.AnalyticsHolder;

/** The analytics agent's connectivity receiver: once a network is up, the agent sends its cache. */
public class AgentReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without the connectivity service there is no network info, so nothing is sent.
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        AnalyticsAgent agent = AnalyticsHolder.getAgent();
        // The agent is dereferenced here, so it must be non-null. The message is skipped while its
        // handler is null.
        if (info != null && info.isConnected() && agent.handler != null) {
            agent.handler.sendEmptyMessage(1007);
        }
    }
}
