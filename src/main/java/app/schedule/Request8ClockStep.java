/*
 * Middle step of the daily pull chain: start checks the active network through the app-wide
 * context and hands off to the next step only when one is connected.
 */
package app.schedule;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.ContextHolder;

/** Second step of the push pull: goes on only while a network is connected. */
public final class Request8ClockStep {
    public final Request9ClockStep next;

    public Request8ClockStep(Request9ClockStep next) {
        this.next = next;
    }

    public void start() {
        Context context = ContextHolder.getInstance().getContext();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service leaves info null, which ends the chain like no network.
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        if (info != null && info.isConnected() && next != null) {
            next.start();
        }
    }
}
