/*
 * Links a download to the task that receives its progress.
 */
package app.theme.download;

public final class CallbackHolder {

    public final BackgroundPreviewTask task;

    public CallbackHolder(BackgroundPreviewTask task) {
        this.task = task;
    }
}
