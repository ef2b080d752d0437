/*
 * Starts a prepared video on endless loop and then hides the KeyboardPluginView's loading
 * indicator, which therefore stays visible until playback can begin.
 */
package app.theme3;

import android.media.MediaPlayer;
import android.view.View;

import com.bralerix.plugin.keyboard.KeyboardPluginView;

public final class KeyboardVideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final KeyboardPluginView videoView;

    @Override
    public final void onPrepared(MediaPlayer mp) {
        mp.setLooping(true);
        mp.start();
        videoView.loadingView.setVisibility(View.GONE);
    }

    public KeyboardVideoPreparedListener(KeyboardPluginView view) {
        videoView = view;
    }
}
