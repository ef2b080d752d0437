/*
 * Prepared-listener for MediaPlayer that turns on looping and starts playback as soon as
 * preparation finishes.
 */
package background;

import android.media.MediaPlayer;

public final class LoopPreparedListener implements MediaPlayer.OnPreparedListener {
    public LoopPreparedListener() {
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.setLooping(true);
        mp.start();
    }
}
