/*
 * Watches for content changes and turns the music stream volume into a ratio from 0 to 1,
 * forwarding any change to every registered ad session's web view. onChange recomputes the ratio
 * and, only when it differs from lastVolume, stores it and calls pushVolume. pushVolume records
 * the value on the shared OmidSessionManager and fills in the singleton registry if none is set.
 * It then calls setDeviceVolume on each session's web view.
 */
package audio;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

import java.util.Collections;
import java.util.Iterator;

import app.volume.VolumeCallback;
import session.ViewSession;

import tracking.AdSessionRegistry;
import tracking.OmidSessionManager;
import tracking.WebViewBridge;

public final class VolumeObserver extends ContentObserver {
    public final AudioManager audioManager;
    public final Context context;
    public final VolumeCallback calculator;
    /**
     * Starts at 0, so the first change is pushed only when the ratio is nonzero.
     */
    public float lastVolume;
    public final OmidSessionManager volumeSink;

    public VolumeObserver(
            Handler handler,
            Context context,
            VolumeCallback calculator,
            OmidSessionManager volumeSink
    ) {
        super(handler);
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.calculator = calculator;

        this.volumeSink = volumeSink;
    }

    public final float currentVolumeRatio() {
        int v = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maximum = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // For example, volume 7 of maximum 15 gives about 0.467. A zero maximum or zero volume
        // yields 0, which also avoids dividing by zero.
        float volume = (maximum > 0 && v > 0) ? Math.min((float) v / maximum, 1.0f) : 0.f;
        return volume;
    }

    // Stores the volume and forwards it to the web view of every registered session.
    public final void pushVolume() {
        float volume = lastVolume;
        OmidSessionManager sink = volumeSink;
        sink.volume = volume;
        if (sink.sessionRegistry == null) {
            sink.sessionRegistry = AdSessionRegistry.INSTANCE;
        }
        for (Iterator iterator = Collections.unmodifiableCollection(sink.sessionRegistry.viewSessions).iterator(); iterator.hasNext();) {
            ViewSession session = (ViewSession) iterator.next();
            WebViewBridge.invokeBridge(session.adSession.getWebView(), "setDeviceVolume", volume);
        }
    }

    @Override
    public final void onChange(boolean selfChange) {
        super.onChange(selfChange);
        float rawVolume = currentVolumeRatio();
        // The exact float comparison means any recomputed difference, however small, triggers a
        // push.
        if (rawVolume != lastVolume) {
            lastVolume = rawVolume;
            pushVolume();
        }
    }
}
