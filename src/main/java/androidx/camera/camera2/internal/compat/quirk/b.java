package androidx.camera.camera2.internal.compat.quirk;

import android.content.ClipData;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.TrackChangeEvent;
import android.view.ContentInfo;
import android.view.Display;
import android.view.RoundedCorner;

public final class b {
    /**
     * Always sets the same fixed player name and returns the builder so calls can be chained.
     */
    public static PlaybackMetrics.Builder c(PlaybackMetrics.Builder builder) {
        return builder.setPlayerName("ExoPlayerLib");
    }

    public static ContentInfo.Builder h(ClipData clipData, int source) {
        return new ContentInfo.Builder(clipData, source);
    }

    /**
     * Position comes first, then display. A null display throws NullPointerException before any
     * lookup.
     */
    public static RoundedCorner j(int position, Display display) {
        return display.getRoundedCorner(position);
    }

    public static void n(PlaybackMetrics.Builder builder, long durationMillis) {
        builder.setNetworkTransferDurationMillis(durationMillis);
    }

    public static void p(TrackChangeEvent.Builder builder, int channelCount) {
        builder.setChannelCount(channelCount);
    }

    public static void q(TrackChangeEvent.Builder builder, String languageRegion) {
        builder.setLanguageRegion(languageRegion);
    }

    public static void t(PlaybackMetrics.Builder builder, long durationMillis) {
        builder.setMediaDurationMillis(durationMillis);
    }

    public static void u(TrackChangeEvent.Builder builder, String codecName) {
        builder.setCodecName(codecName);
    }
}
