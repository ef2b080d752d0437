/*
 * Static forwards to Android calls added in API level 31: building content info, looking up a
 * display's rounded corner, and filling playback and track-change metric builders.
 */
package androidx.camera.camera2.internal.compat.quirk;

import android.content.ClipData;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.TrackChangeEvent;
import android.view.ContentInfo;
import android.view.Display;
import android.view.RoundedCorner;

public final class Api31Calls {
    /**
     * Always sets the same fixed player name and returns the builder so calls can be chained.
     */
    public static PlaybackMetrics.Builder setExoPlayerName(PlaybackMetrics.Builder builder) {
        return builder.setPlayerName("ExoPlayerLib");
    }

    public static ContentInfo.Builder newContentInfoBuilder(ClipData clipData, int source) {
        return new ContentInfo.Builder(clipData, source);
    }

    /**
     * Position comes first, then display. A null display throws NullPointerException before any
     * lookup.
     */
    public static RoundedCorner getRoundedCorner(int position, Display display) {
        // Returns null when the display has no rounded corner at that position, one of the
        // RoundedCorner POSITION constants.
        return display.getRoundedCorner(position);
    }

    /**
     * Unlike setExoPlayerName, these setters return nothing, so they cannot be chained; the
     * builder is changed in place.
     */
    public static void setNetworkTransferDurationMillis(PlaybackMetrics.Builder builder, long durationMillis) {
        builder.setNetworkTransferDurationMillis(durationMillis);
    }

    /**
     * Channel count, language region and codec name go to the track-change builder, not the
     * playback one.
     */
    public static void setChannelCount(TrackChangeEvent.Builder builder, int channelCount) {
        builder.setChannelCount(channelCount);
    }

    public static void setLanguageRegion(TrackChangeEvent.Builder builder, String languageRegion) {
        builder.setLanguageRegion(languageRegion);
    }

    /**
     * Like the network transfer time, this duration is in milliseconds.
     */
    public static void setMediaDurationMillis(PlaybackMetrics.Builder builder, long durationMillis) {
        builder.setMediaDurationMillis(durationMillis);
    }

    public static void setCodecName(TrackChangeEvent.Builder builder, String codecName) {
        builder.setCodecName(codecName);
    }
}
