package com.android.billingclient.api;

import android.content.Context;

import net.upload.EventUploader;

/**
 * One of the app's merged runnables, by kind. Kind 1: the analytics agent sends the packets it
 * has cached, of every report type; mode "force" sends whatever the network, "normal" honours
 * each type's network setting.
 */
public final class SendCachedEventsTask implements Runnable {
    private static final String[] TYPES = {"meta", "operate", "ad", "error", "word", "coredata"};

    public final int kind;
    public final Context context;
    public final String mode;

    public SendCachedEventsTask(int kind, Context context, String mode) {
        this.kind = kind;
        this.context = context;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (kind == 1) {
            boolean force = "force".equals(mode);
            for (String type : TYPES) {
                EventUploader.sendCached(context, type, force);
            }
        }
    }
}
