/*
 * Forwards a tap on a sound row to the host fragment unless the row was selected when it was
 * bound.
 */
package tortaren.adapters;

import android.view.View;

import com.kika.kikaguide.moduleBussiness.sound.model.Sound;

import app.tortaren.sound.SoundListFragment;
import theme.customize.ButtonEffectViewHolder;

public final class SoundClickListener implements View.OnClickListener {

    public final SoundAdapter adapter;
    public final boolean selected;
    public final Sound sound;
    public final ButtonEffectViewHolder holder;
    public final int position;

    public SoundClickListener(SoundAdapter adapter, boolean selected, Sound sound, ButtonEffectViewHolder holder, int position) {
        this.adapter = adapter;
        this.selected = selected;
        this.sound = sound;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        SoundAdapter adapter = this.adapter;
        // Uses the flag captured at bind time, so repeated taps on the current sound do nothing; a
        // missing host also drops the tap.
        if (!this.selected) {
            SoundListFragment listener = adapter.host;
            if (listener != null) {
                listener.onSoundClick(holder, sound, position);
            }
        }
    }
}
