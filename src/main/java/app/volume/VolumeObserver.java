/*
 * Watches for content changes and works out the music stream volume as a fraction from 0 to 1.
 * Only when that fraction differs from the last one seen does it store it and send it to the
 * viewability tracker. The tracker passes it to every registered view session's WebView through
 * the "setDeviceVolume" JavaScript call.
 */
package app.volume;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.webkit.WebView;

import java.util.Collections;

import adsession.AdSession;
import session.ViewSession;
import app.visibility.OmidBridge;
import app.visibility.SessionRegistry;
import app.visibility.ViewabilityTracker;

public final class VolumeObserver extends ContentObserver {

    public float lastVolume;

    public final Context context;
    public final AudioManager audioManager;
    public final VolumeCallback callback;
    public final ViewabilityTracker sink;

    public VolumeObserver(Handler handler, Context context, VolumeCallback callback, ViewabilityTracker sink) {
        super(handler);
        this.context = context;
        // "audio" is the value of Context.AUDIO_SERVICE.
        this.audioManager = (AudioManager) context.getSystemService("audio");
        this.callback = callback;
        this.sink = sink;
    }

    public final float currentVolume() {
        // Stream 3 is AudioManager.STREAM_MUSIC.
        int streamVolume = audioManager.getStreamVolume(3);
        int streamMaxVolume = audioManager.getStreamMaxVolume(3);
        callback.getClass();
        // A muted stream, or a stream with no valid maximum, gives 0, which also avoids dividing
        // by zero. For example, 7 out of 15 gives about 0.467.
        if (streamMaxVolume <= 0 || streamVolume <= 0) {
            return 0.0f;
        }
        float f4 = streamVolume / (float) streamMaxVolume;
        // Kept at 1 in case the reported volume is above the maximum.
        if (f4 > 1.0f) {
            return 1.0f;
        }
        return f4;
    }

    public final void pushVolume() {
        // Sends the stored lastVolume, so onChange must update it before calling this.
        float currentVolume = lastVolume;
        ViewabilityTracker sink = this.sink;
        sink.visibilityRatio = currentVolume;
        // Falls back to the shared registry when the tracker has none set.
        if (sink.registry == null) {
            sink.registry = SessionRegistry.INSTANCE;
        }
        // Iterates over a read-only view of the registry's trackers.
        for (ViewSession session : Collections.unmodifiableCollection(sink.registry.viewTrackers)) {
            AdSession adSession = session.adSession;
            OmidBridge omidBridge = OmidBridge.INSTANCE;
            WebView webView = adSession.getWebView();
            omidBridge.invokeJsMethod(webView, "setDeviceVolume", currentVolume);
        }
    }

    @Override
    public final void onChange(boolean selfChange) {
        super.onChange(selfChange);
        float currentVolume = currentVolume();
        // Repeated change notifications at the same volume send nothing.
        if (currentVolume != lastVolume) {
            lastVolume = currentVolume;
            pushVolume();
        }
    }
}
