/*
 * Plugin base whose onClose calls d.postEvent with 41, null and the default EventBus. The method
 * is marked CallSuper, so overriding subclasses must invoke it.
 */
package plugin;

import androidx.annotation.CallSuper;

import com.mbridge.msdk.video.bt.a.d;

import org.greenrobot.eventbus.EventBus;

public abstract class EventBasePlugin extends PluginBase {

    @Override
    @CallSuper
    public void onClose() {
        // notify listeners through the default EventBus
        d.postEvent(41, null, EventBus.getDefault());
    }
}
