package net.upload;

import android.content.Context;

/** Caches one analytics packet of a type on the agent's serial thread. */
public class UploadTask implements Runnable {
    public final Context context;
    public final String type;
    public final String json;

    public UploadTask(Context context, String type, String json) {
        this.context = context;
        this.type = type;
        this.json = json;
    }

    @Override
    public void run() {
        EventUploader.save(context, type, json);
    }
}
