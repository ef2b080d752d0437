/*
 * Turns user drags of the sound seek bar into a key-press volume fraction, stores it in MMKV and
 * sets it on the settings service, so the new volume takes effect at once.
 */
package theme.customize;

import android.widget.SeekBar;

import com.bralerix.utils.app.MmkvHolder;
import com.tencent.mmkv.MMKV;

import app.services.ServiceManager;
import app.services.ServiceType;
import app.tracking.KeyboardPrefs;

public final class SoundVolumeListener implements SeekBar.OnSeekBarChangeListener {

    public final SoundPanel panel;

    public SoundVolumeListener(final SoundPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onStartTrackingTouch(final SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(final SeekBar seekBar) {
    }

    @Override
    public final void onProgressChanged(final SeekBar seekBar,
                                        final int progress,
                                        final boolean fromUser) {
        // Programmatic progress changes are skipped, so setting the bar from a stored value does
        // not write the value back.
        if (fromUser) {
            // Scaled by the bar's max to a value from 0 to 1: progress 40 of a max of 100 gives
            // 0.4.
            float progress2 = progress * 1.0f / this.panel.soundSeekBar.getMax();
            KeyboardPrefs service = (KeyboardPrefs) ServiceManager.get(ServiceType.SERVICE_SETTING);
            try {
                MMKV b = MmkvHolder.getMmkv();
                if (b != null) {
                    b.encode("pref_keypress_sound_volume", progress2);
                }
            } catch (Throwable e) {
                // a failed write only skips persisting the volume
            }
            // Set even when MMKV was null or the write threw, so the in-memory volume changes
            // either way; the service lookup must return a non-null KeyboardPrefs.
            service.keypressVolume = progress2;
        }

    }

}
