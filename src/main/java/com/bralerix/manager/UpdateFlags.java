/*
 * Static flags report an update as pending; markDirty sets one and calls postEvent with 41 and the
 * default EventBus.
 */
package com.bralerix.manager;

import org.greenrobot.eventbus.EventBus;

public class UpdateFlags {

    public static boolean pending;
    public static boolean dirty;

    public static boolean isUpdatePending() {
        return pending || dirty;
    }

    public static void markDirty() {
        dirty = true;
        com.mbridge.msdk.video.bt.a.d.postEvent(41, null, EventBus.getDefault());
    }

}
