/*
 * Plays one sound through the inherited pool and retries on a Handler when the pool reports no
 * stream. The last stream id and the retry count are static, so all instances share them, and a
 * call on one player can stop a stream another started.
 */
package sound.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;

public final class RetryingSoundPlayer extends SoundPlayer {
    public static int retryCount;
    public static int streamId;

    public RetryingSoundPlayer(String themeName) {
        this.volume = 0.1f;
        this.themeName = themeName;
    }

    public RetryingSoundPlayer(SoundPool soundPool,
                               Context context, String themeName) {
        super(soundPool, context, themeName);
    }

    public RetryingSoundPlayer(SoundPlayer soundPlayer,
                               Context context, SoundPool soundPool, AudioManager audioManager) {
        super(soundPlayer, context, soundPool, audioManager);
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof RetryingSoundPlayer) && this == obj;
    }

    public final void playWithRetry(final int soundId) {
        // Stopping the previous stream first keeps at most one sound from this class playing at a
        // time.
        if (streamId != 0) {
            this.soundPool.stop(streamId);
        }
        streamId = this.soundPool.play(soundId, this.volume, this.volume, 0, 0, 1.0f);
        if (streamId == 0) {
            // The sound may not be loaded yet; retry a limited number of times
            if (retryCount < 2) {
                retryCount++;
                // The Handler uses the calling thread's looper, so the retry runs on that thread
                // 200 ms later. Each retry comes back through this method and can schedule another
                // while retryCount is below 2. That allows at most two retries before a play
                // succeeds and resets the count.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        RetryingSoundPlayer.this.playWithRetry(soundId);
                    }
                }, 200L);
            }
            return;
        }
        retryCount = 0;
    }
}
