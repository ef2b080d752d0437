/*
 * A merged runnable written from its callers; its kind picks the step.
 */
package androidx.camera.camera2.interop;

import java.util.List;

import push.PushNotifier;

import tasks.Operation;

/**
 * Runnable whose two fields mean different things for each kind.
 */
public final class TwoArgRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public TwoArgRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 11:
                // Runs the step, then tells its listener that it is done.
                ((Runnable) this.first).run();
                ((Operation.Listener) this.second).onComplete();
                return;
            case 22:
                // Keeps the messages pulled from the push server.
                ((PushNotifier) this.first).savePulledMessages((List) this.second);
                return;
        }
    }
}
