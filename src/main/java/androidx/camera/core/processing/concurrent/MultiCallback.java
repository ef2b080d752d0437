/*
 * Holds three captured values and an int selector behind several callback interfaces, and each
 * interface method reads target, argument and extra and casts them its own way. The resolver path
 * forwards them with the completer to a DualSurfaceProcessor method, done() saves a serialized
 * list to a file, invoke() dispatches on kind, and then() decides whether fetched remote config
 * should be activated.
 */
package androidx.camera.core.processing.concurrent;

import app.util.PrivateCalls;

import androidx.camera.core.DynamicRange;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.applovin.exoplayer2.h.ad_2;
import com.applovin.exoplayer2.h.j_2;
import com.applovin.exoplayer2.h.m_2;
import com.applovin.exoplayer2.l.p_2;
import com.applovin.exoplayer2.v_2;
import com.bluelinelabs.logansquare.LoganSquare;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.kika.modulesystem.workman.WorkMan;
import com.bralerix.utils.app.ErrorReporter;
import com.bralerix.utils.app.FileUtils;
import app.ContextHolder;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.List;
import java.util.Map;

/**
 * One object serves four callback interfaces. Each method casts target, argument and extra to its own types, so
 * build it only for the callback that will actually fire; other casts throw ClassCastException.
 */
public final class MultiCallback implements CallbackToFutureAdapter.Resolver, p_2.a_2, WorkMan.WorkSubmitCallback, Continuation {
    // selects which call invoke() dispatches
    public final int kind;
    public final Object target;
    public final Object argument;
    public final Object extra;

    /**
     * kind comes third among the parameters but is stored first; all fields are final.
     */
    public MultiCallback(Object target, Object argument, int kind, Object extra) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.extra = extra;
    }

    /**
     * Requires argument to be a DynamicRange, extra a Map, and target the DualSurfaceProcessor
     * that receives the call.
     */
    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // The value returned here becomes the future's debug tag. Resolution happens later,
        // through the completer handed on with target, argument and extra.
        return PrivateCalls.call(DualSurfaceProcessor.class, this.target, "lambda$initGlRenderer$6",
                new Class<?>[] {DynamicRange.class, Map.class, CallbackToFutureAdapter.Completer.class},
                (DynamicRange) this.argument, (Map) this.extra, completer);
    }

    @Override
    public final void done(Object t) {
        // Here target is the list to save, argument its element class for LoganSquare, and extra
        // the file key.
        List list = (List) this.target;
        Class cls = (Class) this.argument;
        String key = (String) this.extra;
        // Serialization or write failures go to ErrorReporter and are swallowed, so no exception
        // reaches the caller.
        try {
            String json = LoganSquare.serialize(list, cls);
            FileUtils.saveString(ContextHolder.getInstance().getContext(), key, json);
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    @Override
    public final void invoke(Object event) {
        com.applovin.exoplayer2.a.b listener = (com.applovin.exoplayer2.a.b) event;
        // Only 1 and 2 have their own branches; any other kind, such as 0 or 3, takes the default
        // call.
        switch (this.kind) {
            case 1:
                com.applovin.exoplayer2.a.a_2.h0(
                        (com.applovin.exoplayer2.a.b.a_2) this.target,
                        (ad_2) this.argument,
                        (com.applovin.exoplayer2.j.h) this.extra,
                        listener);
                return;

            case 2:
                com.applovin.exoplayer2.a.a_2.v(
                        (com.applovin.exoplayer2.a.b.a_2) this.target,
                        (v_2) this.argument,
                        (com.applovin.exoplayer2.c.h) this.extra,
                        listener);
                return;

            default:
                com.applovin.exoplayer2.a.a_2.U(
                        (com.applovin.exoplayer2.a.b.a_2) this.target,
                        (j_2) this.argument,
                        (m_2) this.extra,
                        listener);
                return;
        }
    }

    @Override
    public Object then(Task task) {
        FirebaseRemoteConfig remoteConfig = (FirebaseRemoteConfig) this.target;

        Task fetchedTask = (Task) this.argument;
        // The && short-circuits, so getResult() is read only from a successful task; a failed or
        // null fetch resolves to FALSE.
        boolean hasFetched = fetchedTask.isSuccessful() && fetchedTask.getResult() != null;
        if (!hasFetched) {
            return Tasks.forResult(Boolean.FALSE);
        }

        com.google.firebase.remoteconfig.internal.b fetched = (com.google.firebase.remoteconfig.internal.b) fetchedTask.getResult();
        Task activatedTask = (Task) this.extra;
        // A failed activated task skips the comparison, and activation goes ahead. Example:
        // fetched {a=1} against activated {a=1} gives FALSE, while against {a=2} it goes on to the
        // put.
        if (activatedTask.isSuccessful()) {
            com.google.firebase.remoteconfig.internal.b activated = (com.google.firebase.remoteconfig.internal.b) activatedTask.getResult();
            // nothing new to activate
            if (activated != null && fetched.getConfigs().equals(activated.getConfigs())) {
                return Tasks.forResult(Boolean.FALSE);
            }
        }
        // Stores the fetched configs in the activated cache, then runs the OwnerListener
        // continuation on the config's executor.
        return remoteConfig.activatedCache.put(fetched).continueWith(remoteConfig.executor, new androidx.camera.core.impl.OwnerListener(remoteConfig, 13));
    }
}
