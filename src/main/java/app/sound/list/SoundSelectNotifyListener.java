/*
 * Click listener that, outside edit mode, passes the tapped sound and its positions to the host's
 * selectSound and then redraws the list.
 */
package app.sound.list;

import android.view.View;

import com.kika.kikaguide.moduleBussiness.sound.model.Sound;

public final class SoundSelectNotifyListener implements View.OnClickListener {
  public final SoundAdapter adapter;
  public final Sound sound;
  public final int groupPosition;
  public final int childPosition;

  public SoundSelectNotifyListener(SoundAdapter adapter, Sound sound, int groupPosition, int childPosition) {
    this.adapter = adapter;
    this.sound = sound;
    this.groupPosition = groupPosition;
    this.childPosition = childPosition;
  }

  @Override public final void onClick(View view) {
    if (adapter.editing) {
      return;
    }
    adapter.host.selectSound(sound, groupPosition, childPosition);
    // The full refresh rebinds every row, so the indicator and click wiring follow the adapter's
    // selectedSound.
    adapter.notifyDataSetChanged();
  }
}
