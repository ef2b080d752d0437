package app.tortaren.sound;

import com.kika.kikaguide.moduleBussiness.sound.model.Sound;

import java.util.ArrayList;

import app.callback2.Listener;
import app.network.NetworkException;
import io.reactivex.disposables.Disposable;

/**
 * The server's sound list for the custom theme's sound tab: the fragment shows its default sounds
 * first, then the server's. When the request fails, the default sounds show alone.
 */
public final class StickerListFragment extends Listener<Sound> {
    public final SoundListFragment fragment;
    public final ArrayList defaultSounds;
    public final ArrayList onlineSounds;

    public StickerListFragment(SoundListFragment fragment, ArrayList defaultSounds, ArrayList onlineSounds) {
        this.fragment = fragment;
        this.defaultSounds = defaultSounds;
        this.onlineSounds = onlineSounds;
    }

    @Override
    public void onStatus(NetworkException e) {
        SoundListFragment.updateSounds(fragment, defaultSounds, onlineSounds);
    }

    @Override
    public void onFailure(Disposable t) {
    }

    @Override
    public void onData(Sound data) {
        if (data.sound_list != null) {
            onlineSounds.addAll(data.sound_list);
        }
        SoundListFragment.updateSounds(fragment, defaultSounds, onlineSounds);
    }
}
