/*
 * A base fragment that owns lifecycle-bound Retrofit calls and RxJava disposables, and times how
 * long its page is shown. onCreate creates the handler and both lists, addCall registers calls,
 * and onDestroy disposes and cancels everything before nulling the lists. A visible hint with a
 * non-empty track name sets tracking and passes the name to StatsLogger.recordFragmentShow.
 * trackHide later takes the start time out of StatsLogger.fragmentShowTimes. onStart and onStop
 * repeat that record and hide while tracking is set, so each start/stop cycle of a visible page is
 * timed on its own.
 */
package com.bralerix.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import analytics.StatsLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public abstract class BaseTrackedFragment extends ResumeVisibilityFragment {
    /**
     * Retrofit calls added through addCall. They are cancelled and the list is set to null in
     * onDestroy.
     */
    public ArrayList calls;
    public Handler handler;
    public ArrayList disposables;
    /**
     * Set true by the first visible hint and never reset here. onActivityCreated uses it to replay
     * onVisibleToUser for a hint that arrived before a context existed.
     */
    public boolean userVisible = false;
    /**
     * True from a visible hint with a track name until the matching hidden hint. onStart and
     * onStop report only while it is set.
     */
    public boolean tracking = false;

    public final void addCall(retrofit2.Call call) {
        // The list is created lazily, so a call added before onCreate or after onDestroy nulled
        // the list is still stored.
        if (this.calls == null) {
            this.calls = new ArrayList();
        }
        this.calls.add(call);
    }

    public final void disposeAll() {
        // A null or empty list is a no-op. Clearing after disposing makes a second call do
        // nothing.
        if (this.disposables != null && this.disposables.size() > 0) {
            Iterator it = this.disposables.iterator();
            while (it.hasNext()) {
                ((io.reactivex.disposables.Disposable) it.next()).dispose();
            }
            this.disposables.clear();
        }
    }

    public final void cancelCalls() {
        if (this.calls != null && this.calls.size() > 0) {
            Iterator it = this.calls.iterator();
            while (it.hasNext()) {
                retrofit2.Call call = (retrofit2.Call) it.next();
                // Only calls that have been executed and are not yet cancelled get cancel(), and
                // null entries are skipped.
                if (!(call == null || !call.isExecuted() || call.isCanceled())) {
                    call.cancel();
                }
            }
            this.calls.clear();
        }
    }

    public void onVisibleToUser() {
    }

    // Reports how long the fragment was shown since it was tracked as visible.
    public final void trackHide() {
        String activityName;
        // BaseActivity pages are named by getPageName, and other pages by the activity's simple
        // class name. getActivity is dereferenced, so the fragment must be attached.
        if (getActivity() instanceof BaseActivity) {
            activityName = ((BaseActivity) getActivity()).getPageName();
        } else {
            activityName = getActivity().getClass().getSimpleName();
        }
        String tag = StatsLogger.logTag;
        new StatsLogger.EventExtra();
        getContext();
        Object[] args = new Object[1];
        String trackName = getTrackName();
        args[0] = trackName;
        // The key is built from the track name, e.g. "home" gives "fragment_activity_home", and a
        // null name gives "fragment_activity_null".
        String key = String.format("fragment_activity_%1$s", args);
        HashMap startTimes = StatsLogger.fragmentShowTimes;
        if (startTimes.containsKey(key)) {
            long startTime = (Long) startTimes.get(key);
            // Both values are elapsedRealtime milliseconds, e.g. start 10000 and now 13500 give
            // 3500. Removing the key sends a second hide into the "without start" branch.
            long duration = SystemClock.elapsedRealtime() - startTime;
            startTimes.remove(key);
            new Bundle().putLong("t", duration);
            if (Log.isLoggable("TRACK_PV", Log.VERBOSE)) {
                Log.v("TRACK_PV",
                        String.format("Fragment[%1$s] hide in Activity[%2$s] time[%3$s]", trackName, activityName, String.valueOf(duration)));
                return;
            }
        } else if (Log.isLoggable("TRACK_PV", Log.VERBOSE)) {
            Log.d("TRACK_PV", String.format("Fragment[%1$s] hide in Activity[%2$s] without start", trackName, activityName));
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Replays the visible callback that setUserVisibleHint skipped while getContext was still
        // null.
        if (this.userVisible) {
            onVisibleToUser();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Needs an attached activity, because the handler is bound to that activity's main looper.
        // The lists are ready before super.onCreate runs.
        this.handler = new Handler(getActivity().getMainLooper());
        this.calls = new ArrayList();
        this.disposables = new ArrayList();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Disposables are released before calls are cancelled, and both lists end as null.
        disposeAll();
        this.disposables = null;
        cancelCalls();
        this.calls = null;
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Starts a new timing window each time a tracked page starts again, which onStop closes.
        if (this.tracking) {
            StatsLogger.recordFragmentShow(getTrackName());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (this.tracking) {
            trackHide();
        }
    }

    @Override
    public void onUserVisibilityChanged(boolean visible) {
    }

    /**
     * Subclasses return the name used in the stats key. The default null turns off hint-based
     * tracking, because TextUtils.isEmpty(null) is true.
     */
    public String getTrackName() {
        return null;
    }

    public void onPageVisibilityChanged(boolean visible) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            this.userVisible = true;
            if (getContext() != null) {
                onVisibleToUser();
            }
        }
        if (!TextUtils.isEmpty(getTrackName())) {
            // A hide is reported only with a context and while tracking. It clears tracking, so
            // repeated hidden hints report once.
            if (getContext() != null && !isVisibleToUser && this.tracking) {
                this.tracking = false;
                trackHide();
            } else if (isVisibleToUser) {
                this.tracking = true;
                StatsLogger.recordFragmentShow(getTrackName());
            }
        }
    }
}
