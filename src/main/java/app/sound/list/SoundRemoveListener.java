/*
 * Handles the remove control on a sound row. For a type 5 sound, it switches the key sound off if
 * that sound is current and queues deletion of its key and file on the IO worker. It also drops
 * the name from the adapter's bought set and purchased list, then rebuilds groups, filtering and
 * expansion as reloadSounds does. A type 3 sound is uninstalled through the host fragment, and a
 * type 5 removal sets the host's pendingRefresh flag.
 */
package app.sound.list;

import android.text.TextUtils;
import android.view.View;

import com.bluelinelabs.logansquare.LoganSquare;
import com.kika.kikaguide.moduleBussiness.sound.model.Sound;
import com.kika.modulesystem.workman.WorkMan;
import com.kika.modulesystem.workman.WorkMode;
import com.bralerix.utils.app.PackageUtils;
import com.bralerix.utils.app.PreferenceUtils2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;

import app.ContextHolder;
import app.subtype.AudioHapticManager;
import app.services.ServiceManager;
import app.services.ServiceType;
import app.tracking.KeyboardPrefs;
import app.soundlist.SoundListFragment2;
import sound.player.SoundDeleter;
import sound.player.SoundKeysSaver;
import sound.player.SoundManager;

public final class SoundRemoveListener implements View.OnClickListener {
  public final SoundAdapter adapter;
  public final Sound sound;

  /**
   * The positions are accepted but not stored.
   */
  public SoundRemoveListener(SoundAdapter adapter, Sound sound, int groupPosition, int childPosition) {
    this.adapter = adapter;
    this.sound = sound;
  }

  @Override public final void onClick(View view) {
    if (sound.type == 5) {
      ContextHolder.getInstance().getContext();
      String name = KeyboardPrefs.getKeySoundName("Sound Off");
      if (!TextUtils.isEmpty(name) && name.equals(sound.name)) {
        // The removed sound is the current one: switch the key sound off.
        ContextHolder.getInstance().getContext();
        KeyboardPrefs.setKeySoundName("Sound Off");
        ((KeyboardPrefs) ServiceManager.get(ServiceType.SERVICE_SETTING)).setSoundOn(false);
        // Resets the player and preloads again, so playback follows the new Sound Off setting.
        AudioHapticManager.getInstance().setSoundPlayer(null);
        AudioHapticManager.getInstance().preloadSounds();
      }
      SoundManager soundManager = SoundManager.getInstance();
      String soundName = sound.name;
      try {
        ArrayList<String> keys = soundManager.loadSoundKeys();
        if (keys != null && !keys.isEmpty()) {
          // The key leaves the in-memory list before the delete and the save are queued on the IO
          // worker; the save is queued even when no keys were loaded.
          keys.remove(soundName);
          WorkMan.getInstance().obtain(Void.class).next(WorkMode.IO(), new SoundDeleter(soundManager, soundName))
              .submit(WorkMode.UI(), null);
        }
        WorkMan.getInstance().obtain(Void.class).next(WorkMode.IO(), new SoundKeysSaver(keys))
            .submit(WorkMode.UI(), null);
      } catch (Exception e) {
        e.printStackTrace();
      }
      // Only a non-empty name is removed; the set is then saved again, and a serialization failure
      // leaves the old preference value.
      if (!TextUtils.isEmpty(sound.name)) {
        HashSet<String> boughtSoundNames = adapter.boughtSoundNames;
        if (!boughtSoundNames.isEmpty()) {
          boughtSoundNames.remove(sound.name);
          try {
            PreferenceUtils2.putString("pref_local_bought_sounds",
                LoganSquare.serialize(new ArrayList<>(boughtSoundNames)));
          } catch (IOException ignored) {
          }
        }
      }
      adapter.purchasedSounds.remove(sound);
      // Groups are rebuilt from whichever lists are still non-empty before filtering and
      // redrawing.
      adapter.childCounts.clear();
      if (adapter.purchasedSounds.size() > 0) {
        adapter.childCounts.add(0);
      }
      if (adapter.sampleSounds.size() > 0) {
        adapter.childCounts.add(1);
      }
      adapter.applyFilters();
      adapter.notifyDataSetChanged();
      for (int i = 0; i < adapter.childCounts.size(); i++) {
        adapter.expandableManager.expandGroup(i);
      }
    }
    // The adapter wires this listener only when it has a host, so host was non-null at bind time.
    SoundListFragment2 host = adapter.host;
    if (sound.type == 3) {
      PackageUtils.uninstallApp(host.getContext(), sound.pkgName);
    }
    if (sound.type == 5) {
      host.pendingRefresh = true;
    }
  }
}
