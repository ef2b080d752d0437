/*
 * Static one-line wrappers around Android 12 framework calls for media metrics, media
 * capabilities, window insets and content info, so callers reach these APIs through one class.
 * Each void setter changes the builder it is given, and the methods that return a builder return
 * the framework's result.
 */
package androidx.camera.video.internal.compat.quirk;

import android.content.ClipData;
import android.media.ApplicationMediaCapabilities;
import android.media.metrics.LogSessionId;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.TrackChangeEvent;
import android.os.OutcomeReceiver;
import android.view.ContentInfo;
import android.view.RoundedCorner;
import android.view.WindowInsets;

public final class Api31Calls {
    public static ApplicationMediaCapabilities.Builder addHdr10Type(ApplicationMediaCapabilities.Builder builder) {
        // Adds HDR10 to the supported HDR types, keyed by the framework feature string.
        return builder.addSupportedHdrType("android.media.feature.hdr.hdr10");
    }

    public static PlaybackErrorEvent.Builder newPlaybackErrorEventBuilder() {
        return new PlaybackErrorEvent.Builder();
    }

    public static PlaybackMetrics.Builder newPlaybackMetricsBuilder() {
        return new PlaybackMetrics.Builder();
    }

    public static PlaybackMetrics.Builder setPlayerVersion(PlaybackMetrics.Builder builder) {
        return builder.setPlayerVersion("1.1.0-beta01");
    }

    public static OutcomeReceiver asOutcomeReceiver(Object obj) {
        // Unchecked cast: any object that does not implement OutcomeReceiver throws
        // ClassCastException here.
        return (OutcomeReceiver) obj;
    }

    public static RoundedCorner getTopLeftRoundedCorner(WindowInsets windowInsets) {
        // Position 0 is RoundedCorner.POSITION_TOP_LEFT; the result is null when the display has
        // no rounded corner there.
        return windowInsets.getRoundedCorner(0);
    }

    public static void o() {
    }

    public static void setAudioUnderrunCount(PlaybackMetrics.Builder builder, int i) {
        builder.setAudioUnderrunCount(i);
    }

    public static void setVideoFrameRate(TrackChangeEvent.Builder builder, float f) {
        builder.setVideoFrameRate(f);
    }

    public static void setTrackChangeReason(TrackChangeEvent.Builder builder, int i) {
        builder.setTrackChangeReason(i);
    }

    public static void setClip(ContentInfo.Builder builder, ClipData clipData) {
        builder.setClip(clipData);
    }

    public static boolean isNoLogSession(LogSessionId logSessionId) {
        // equals is called on the argument, so a null session id throws NullPointerException
        // rather than returning false.
        return logSessionId.equals(LogSessionId.LOG_SESSION_ID_NONE);
    }

    public static void setStreamSource(PlaybackMetrics.Builder builder, int i) {
        builder.setStreamSource(i);
    }
}
