/*
 * Stand-in for a merged runnable class under a library's short name (androidx.camera.camera2.interop.e),
 * which no served package holds; written from its callers. It waits in pending/ because kind 22
 * reaches PushNotifier.
 */
package androidx.camera.camera2.interop;

import java.util.List;

import push.PushNotifier;

import tasks.Operation;

/**
 * Runnable whose two fields mean different things for each kind.
 */
public final class e implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;

    public e(int kind, Object first, Object second) {
        this.a = kind;
        this.b = first;
        this.c = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.a) {
            case 11:
                // Runs the step, then tells its listener that it is done.
                ((Runnable) this.b).run();
                ((Operation.Listener) this.c).onComplete();
                return;
            case 22:
                // Keeps the messages pulled from the push server.
                ((PushNotifier) this.b).savePulledMessages((List) this.c);
                return;
        }
    }
}
