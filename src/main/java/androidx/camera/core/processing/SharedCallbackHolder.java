/*
 * Holds three untyped objects that serve whichever of five callback interfaces a caller needs:
 * aggregating dropped-event counts into client metrics, resolving a GL-renderer future, handling
 * an activity creation, relaying a task's outcome to a completion source, and saving a fresh
 * messaging token. Each method casts the same three fields to its own types, so an instance is
 * only usable through the interface its constructor arguments were chosen for.
 */
package androidx.camera.core.processing;

import app.util.PrivateCalls;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import androidx.camera.core.DynamicRange;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import broadcast.IntentDispatcher;

import com.applovin.mediation.MaxDebuggerWaterfallKeywordsActivity;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

import core.AppInfo;

import eventstore.EventStore;
import eventstore.StoreConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import logging.Logger;

import metrics.ClientMetrics;
import metrics.GlobalMetrics;
import metrics.LogEventDropped;
import metrics.LogSourceMetrics;
import metrics.StorageMetrics;
import metrics.TimeWindow;

public final class SharedCallbackHolder implements CallbackToFutureAdapter.Resolver, com.applovin.impl.sdk.utils.b.a_2, EventStore.Function, SuccessContinuation, Continuation {
    public final Object first;
    public final Object second;
    public final Object third;

    public SharedCallbackHolder(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override // eventstore.EventStore.Function
    public final Object apply(Object obj) {
        // Each cursor row is read as the log source in column 0, the reason code in column 1 and
        // the dropped count in column 2. The map in second is filled in place and keeps any
        // entries it already held.
        Cursor cursor = (Cursor) obj;
        EventStore store = (EventStore) this.first;
        HashMap hashMap = (HashMap) this.second;
        while (cursor.moveToNext()) {
            String logSource = cursor.getString(0);
            LogEventDropped.Reason reason = LogEventDropped.Reason.REASON_UNKNOWN;
            int i = cursor.getInt(1);
            // Code 0 stays REASON_UNKNOWN silently, and 1 to 6 map to named reasons. Any other
            // code, negative ones included, is logged and also stays REASON_UNKNOWN, so code 7
            // logs once and yields REASON_UNKNOWN.
            if (i != 0) {
                if (i == 1) {
                    reason = LogEventDropped.Reason.MESSAGE_TOO_OLD;
                } else if (i == 2) {
                    reason = LogEventDropped.Reason.CACHE_FULL;
                } else if (i == 3) {
                    reason = LogEventDropped.Reason.PAYLOAD_TOO_BIG;
                } else if (i == 4) {
                    reason = LogEventDropped.Reason.MAX_RETRIES_REACHED;
                } else if (i == 5) {
                    reason = LogEventDropped.Reason.INVALID_PAYLOD;
                } else if (i != 6) {
                    Logger.log("SQLiteEventStore", "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN", Integer.valueOf(i));
                } else {
                    reason = LogEventDropped.Reason.SERVER_ERROR;
                }
            }
            long droppedCount = cursor.getLong(2);
            // Repeated sources share one list, so rows ("a", 2, 5) and ("a", 3, 1) give "a" two
            // entries: 5 with CACHE_FULL and 1 with PAYLOAD_TOO_BIG.
            if (!hashMap.containsKey(logSource)) {
                hashMap.put(logSource, new ArrayList());
            }
            ((List) hashMap.get(logSource)).add(new LogEventDropped(droppedCount, reason));
        }
        ClientMetrics.Builder builder = (ClientMetrics.Builder) this.third;
        Iterator iterator = hashMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            int typeCode = LogSourceMetrics.typeCode;
            new ArrayList();
            // Each source becomes one LogSourceMetrics wrapping its list as unmodifiable, appended
            // to the builder's existing list.
            builder.logSourceMetrics.add(new LogSourceMetrics((String) entry.getKey(), Collections.unmodifiableList((List) entry.getValue())));
        }
        long now = store.clock.getTime();
        SQLiteDatabase database = store.getDatabase();
        database.beginTransaction();
        TimeWindow window;
        try {
            // The window runs from the stored last upload time to the clock's current time. The
            // state table must hold a row, because moveToNext's result is not checked before
            // getLong.
            Cursor rawQuery = database.rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", new String[0]);
            try {
                rawQuery.moveToNext();
                window = new TimeWindow(rawQuery.getLong(0), now);
            } finally {
                rawQuery.close();
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        builder.window = window;
        // Storage used is page count times page size, so 10 pages of 4096 bytes report 40960
        // bytes, compared against the default maximum storage size.
        builder.globalMetrics = new GlobalMetrics(new StorageMetrics(store.getDatabase().compileStatement("PRAGMA page_count").simpleQueryForLong() * store.getDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong(), StoreConfig.DEFAULT.maxStorageSizeInBytes));
        builder.clientName = store.clientNameProvider.get();
        return new ClientMetrics(builder.window, Collections.unmodifiableList(builder.logSourceMetrics), builder.globalMetrics, builder.clientName);
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // The completer is added as the last argument, after the dynamic range and map stored in
        // second and third, and the private step's return value becomes the resolver's result.
        return PrivateCalls.call(DefaultSurfaceProcessor.class, this.first, "lambda$initGlRenderer$10", new Class<?>[] {DynamicRange.class, Map.class, CallbackToFutureAdapter.Completer.class}, (DynamicRange) this.second, (Map) this.third, completer);
    }

    @Override // com.applovin.impl.sdk.utils.b.a_2
    public final void onActivityCreated(Activity activity) {
        // The activity is cast to MaxDebuggerWaterfallKeywordsActivity, so creation of any other
        // activity type throws.
        com.applovin.impl.mediation.debugger.ui.a.c_2.c((com.applovin.impl.mediation.debugger.b.a.a_2) this.first, (com.applovin.impl.mediation.debugger.ui.d.a_2) this.second, (com.applovin.impl.sdk.n_2) this.third, (MaxDebuggerWaterfallKeywordsActivity) activity);
    }

    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) {
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.first;
        // Success copies the result and failure copies the exception, both with try-set, so a
        // source that is already complete is left unchanged. A task with neither result nor
        // exception cancels the token only if the flag was already true before this call. The
        // returned task is always a completed one with a null result.
        if (task.isSuccessful()) {
            taskCompletionSource.trySetResult(task.getResult());
        } else if (task.getException() != null) {
            taskCompletionSource.trySetException(task.getException());
        } else if (((AtomicBoolean) this.second).getAndSet(true)) {
            ((CancellationTokenSource) this.third).cancel();
        }
        return Tasks.forResult(null);
    }

    @Override // com.google.android.gms.tasks.SuccessContinuation
    public final Task then(Object obj) {
        FirebaseMessaging messaging = (FirebaseMessaging) this.first;
        String scope = (String) this.second;
        com.google.firebase.messaging.a_2.a_3 cachedToken = (com.google.firebase.messaging.a_2.a_3) this.third;
        String str = (String) obj;
        com.google.firebase.messaging.a_2 store = FirebaseMessaging.d(messaging.c);
        AppInfo firebaseApp = messaging.a;
        firebaseApp.ensureValid();
        // The default app uses no prefix and other apps use their storage key, so with scope "*"
        // the token is stored under prefix + "|T|*|*".
        String keyPrefix = "[DEFAULT]".equals(firebaseApp.name) ? "" : firebaseApp.getStorageKey();
        String appVersion = messaging.i.a();
        synchronized (store) {
            // Encoding and the commit happen under the store's lock, and nothing is written when
            // the encoder returns null.
            String encodedToken = com.google.firebase.messaging.a_2.a_3.a(System.currentTimeMillis(), str, appVersion);
            if (encodedToken != null) {
                SharedPreferences.Editor edit = store.a.edit();
                edit.putString(keyPrefix + "|T|" + scope + "|*", encodedToken);
                edit.commit();
            }
        }
        // The new-token broadcast fires only when no token was cached or the cached one differs,
        // and only for the default app. The debug log is guarded by isLoggable at level 3.
        if (cachedToken == null || !str.equals(cachedToken.a)) {
            AppInfo firebaseApp2 = messaging.a;
            firebaseApp2.ensureValid();
            if ("[DEFAULT]".equals(firebaseApp2.name)) {
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    firebaseApp2.ensureValid();
                    Log.d("FirebaseMessaging", "Invoking onNewToken for app: " + firebaseApp2.name);
                }
                Intent intent = new Intent("com.google.firebase.messaging.NEW_TOKEN");
                intent.putExtra("token", str);
                new IntentDispatcher(messaging.c).dispatch(intent);
            }
        }
        // The returned task completes with the new token whether or not it was stored or
        // broadcast.
        return Tasks.forResult(str);
    }
}
