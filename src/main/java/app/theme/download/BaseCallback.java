/*
 * Base class whose start, update and finish hooks do nothing.
 */
package app.theme.download;

public abstract class BaseCallback {
    public void onStart() {
    }

    public void onUpdate(Object o) {
    }

    public void onFinish() {
    }
}
