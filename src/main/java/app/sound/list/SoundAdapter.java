/*
 * Backs an expandable sound picker with up to two groups: purchased sounds (group type 0) and
 * sample sounds (group type 1). reloadSounds gathers local and built-in sounds into sampleSounds
 * and locks a configured share of them. It then reads saved sounds from files into purchasedSounds
 * and narrows both lists through applyFilters and filterSounds before rebuilding childCounts and
 * expanding the groups. The constructor loads the bought names from preferences, and filterSounds
 * and SoundRemoveListener write them back. Binding draws each row from its type, the editing flag
 * and selectedSound, and wires the click listeners.
 */
package app.sound.list;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.ContextHolder;
import app.feature.FeatureConfigManager;
import app.common.click.ExpandableAdapter;
import app.tracking.KeyboardPrefs;
import app.soundlist.SoundListFragment2;
import sound.player.SoundManager;
import app.analytics2.ThemeBase;
import app.analytics2.ThemeManager;
import viewholder.SoundItemViewHolder;
import viewholder.SoundPreviewTransform;

import com.bluelinelabs.logansquare.LoganSquare;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.ikeyboard.theme.silver.pink.minny.R;
import com.kika.kikaguide.moduleBussiness.sound.SoundService;
import com.kika.kikaguide.moduleBussiness.sound.model.Sound;
import com.kika.modulesystem.SystemContext;
import com.bralerix.utils.app.ErrorReporter;
import com.bralerix.utils.app.FileUtils;
import com.bralerix.utils.app.PreferenceUtils2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;

public final class SoundAdapter extends ExpandableAdapter {
  public final RecyclerViewExpandableItemManager expandableManager;
  /**
   * Fragment that receives selections; while it is null, rows are bound without any click
   * listeners.
   */
  public SoundListFragment2 host;
  /**
   * Local and built-in sounds; after reloadSounds each one carries vip_status 0 for free or 1 for
   * locked.
   */
  public final ArrayList<Sound> sampleSounds = new ArrayList<>();
  /**
   * Sounds rebuilt from the stored JSON files named by the saved sound keys.
   */
  public final ArrayList<Sound> purchasedSounds = new ArrayList<>();
  /**
   * Edit mode hides the selection indicator, makes row taps do nothing and shows the remove button
   * on type 5 sounds.
   */
  public boolean editing;
  /**
   * Set by filterSounds from the current key sound name and compared with equals when rows are
   * bound.
   */
  public Sound selectedSound;
  /**
   * Names, or package names when the name is empty, that count as bought; saved as a JSON list
   * under pref_local_bought_sounds.
   */
  public final HashSet<String> boughtSoundNames = new HashSet<>();

  public SoundAdapter(String[] groupNames, RecyclerViewExpandableItemManager expandableManager) {
    super(groupNames);
    this.expandableManager = expandableManager;
    setHasStableIds(true);
    String boughtJson =
        PreferenceUtils2.getString("pref_local_bought_sounds", "");
    // A parse failure is printed and leaves the set empty; an empty parsed list also leaves it
    // untouched.
    try {
      List<String> boughtSounds = LoganSquare.parseList(boughtJson, String.class);
      if (boughtSounds != null && !boughtSounds.isEmpty()) {
        boughtSoundNames.clear();
        boughtSoundNames.addAll(boughtSounds);
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  @Override public final RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent,
                                                                          int viewType) {
    return new SoundItemViewHolder(
        android.support.v4.media.a_2.j(parent, R.layout.sound_local_item, parent, false));
  }

  @Override public final void onBindChildViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int childPosition, int viewType) {
    SoundItemViewHolder itemViewHolder = (SoundItemViewHolder) holder;
    Sound sound = null;
    // Group type 0 reads purchasedSounds and type 1 reads sampleSounds; any other type leaves
    // sound null, and the row keeps whatever it showed before.
    int groupType = childCountAt(groupPosition);
    if (groupType == 0) {
      sound = purchasedSounds.get(childPosition);
    }
    if (groupType == 1) {
      sound = sampleSounds.get(childPosition);
    }
    if (sound == null) {
      return;
    }
    // Even children use startMargin and endMargin as given, and odd children swap them, so
    // neighbouring positions get mirrored insets; the params are reassigned only when they differ,
    // because setLayoutParams requests a new layout.
    if (childPosition % 2 == 0) {
      FrameLayout.LayoutParams layoutParams =
          (FrameLayout.LayoutParams) itemViewHolder.contentView.getLayoutParams();
      if (layoutParams.getMarginStart() != itemViewHolder.startMargin
          || layoutParams.getMarginEnd() != itemViewHolder.endMargin) {
        layoutParams.setMarginStart(itemViewHolder.startMargin);
        layoutParams.setMarginEnd(itemViewHolder.endMargin);
        itemViewHolder.contentView.setLayoutParams(layoutParams);
      }
    } else {
      FrameLayout.LayoutParams layoutParams =
          (FrameLayout.LayoutParams) itemViewHolder.contentView.getLayoutParams();
      if (layoutParams.getMarginStart() != itemViewHolder.endMargin
          || layoutParams.getMarginEnd() != itemViewHolder.startMargin) {
        layoutParams.setMarginStart(itemViewHolder.endMargin);
        layoutParams.setMarginEnd(itemViewHolder.startMargin);
        itemViewHolder.contentView.setLayoutParams(layoutParams);
      }
    }
    // Type 3 sounds belong to an installed package, and the name becomes that app's label; if the
    // lookup fails, the stored name stays.
    if (sound.type == 3) {
      PackageManager pm = itemViewHolder.icon.getContext().getPackageManager();
      try {
        ApplicationInfo info = pm.getApplicationInfo(sound.pkgName, 0);
        sound.name = (String) pm.getApplicationLabel(info);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    // Type 4 shows the current theme's icon, falling back to ic_icon, and shows the theme badge.
    if (sound.type == 4) {
      ThemeBase currentTheme = ThemeManager.Holder.INSTANCE.currentTheme;
      Drawable themeIcon = currentTheme != null ? currentTheme.getIcon() : null;
      if (themeIcon == null) {
        itemViewHolder.icon.setImageResource(R.drawable.ic_icon);
      } else {
        itemViewHolder.icon.setImageDrawable(themeIcon);
      }
      itemViewHolder.themeBadge.setVisibility(View.VISIBLE);
    } else {
      itemViewHolder.themeBadge.setVisibility(View.GONE);
      if (sound.type == 5) {
        // Type 5 loads its preview through Glide with the preview transform.
        Glide.with(itemViewHolder.icon.getContext())
             .load(sound.preview)
             .transform(new SoundPreviewTransform())
             .into(itemViewHolder.icon);
      } else {
        Context context = itemViewHolder.icon.getContext();
        Resources res = context.getResources();
        int resId = 0;
        if (sound.type == 3) {
          try {
            // Preview icon shipped inside the sound package app.
            context = itemViewHolder.icon.getContext().createPackageContext(sound.pkgName,
                                                                            Context.CONTEXT_IGNORE_SECURITY);
            resId = context.getResources().getIdentifier("ic_preview", "drawable",
                                                         sound.pkgName);
          } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
          }
        }
        else {
          resId = res.getIdentifier(sound.icon, "drawable", context.getPackageName());
        }
        // A resource id from the sound's own package only resolves through that package's context,
        // so falling back to this app's default image also resets the context.
        if (resId == 0) {
          context = itemViewHolder.icon.getContext();
          resId = R.drawable.sound_item_img;
        }
        // If the drawable can't be loaded, the default image is set directly.
        try {
          Drawable drawable = ContextCompat.getDrawable(context, resId);
          itemViewHolder.icon.setImageDrawable(drawable);
        } catch (Exception e) {
          e.printStackTrace();
          itemViewHolder.icon.setImageResource(R.drawable.sound_item_img);
        }
      }
    }
    // The play button serves as the remove control, since it is wired to SoundRemoveListener
    // below.
    if (editing && sound.type == 5) {
      itemViewHolder.playButton.setVisibility(View.VISIBLE);
    } else {
      itemViewHolder.playButton.setVisibility(View.GONE);
    }
    if (itemViewHolder.badge != null) {
      itemViewHolder.badge.setVisibility(View.GONE);
    }
    boolean hasClick = false;
    // In edit mode no row shows the indicator, so hasClick stays false and every row gets the
    // notify listener, which ignores taps while editing.
    if (selectedSound != null && !editing) {
      if (sound.equals(selectedSound)) {
        itemViewHolder.selectedIndicator.setVisibility(View.VISIBLE);
        hasClick = true;
      } else {
        itemViewHolder.selectedIndicator.setVisibility(View.GONE);
      }
    } else {
      itemViewHolder.selectedIndicator.setVisibility(View.GONE);
    }
    if (host != null) {
      // The currently selected item takes no click.
      if (!hasClick) {
        itemViewHolder.itemView.setOnClickListener(
            new SoundSelectNotifyListener(this, sound, groupPosition, childPosition));
      } else if (hasClick) {
        itemViewHolder.itemView.setOnClickListener(null);
      } else {
        itemViewHolder.itemView.setOnClickListener(
            new SoundSelectListener(this, sound, groupPosition, childPosition));
      }
      itemViewHolder.playButton.setOnClickListener(
          new SoundRemoveListener(this, sound, groupPosition, childPosition));
    }
  }

  /**
   * Uses the same type mapping as binding; an unknown type reports an empty group.
   */
  @Override public final int getChildCount(int groupPosition) {
    switch (childCountAt(groupPosition)) {
      case 0:
        return purchasedSounds.size();
      case 1:
        return sampleSounds.size();
    }
    return 0;
  }

  /**
   * Clears both lists and the group table first, so calling this again replaces the contents
   * rather than appending to them.
   */
  public final void reloadSounds() {
    childCounts.clear();
    purchasedSounds.clear();
    sampleSounds.clear();
    SoundService service =
        (SoundService) SystemContext.getInstance().getSystemService("kika_sound");
    ArrayList<Sound> sounds = service.querySoundsFromLocal();
    // Built-in sounds follow the local ones, so locking by index reaches the end of the combined
    // list first.
    sounds.addAll(SoundManager.getInstance().getBuiltInSounds());
    if (!sounds.isEmpty()) {
      SoundManager.getInstance();
      ExecutorService executor = FeatureConfigManager.executor;
      // A missing or non-numeric setting counts as 0, which leaves every sound free once there are
      // more than three.
      String percentValue = FeatureConfigManager.InstanceHolder.INSTANCE.getString("sound_lock_percent", "0");
      int percent;
      try {
        percent = Integer.parseInt(percentValue);
      } catch (Exception e) {
        e.printStackTrace();
        percent = 0;
      }
      // The first sounds stay free; the configured percent of the rest is locked.
      int limitNumber = 3;
      int size = sounds.size();
      // For example, 10 sounds at 50 percent give ceil(7 × 0.5) = 4 locked, and limitNumber =
      // max(3, 6) = 6, so indices 0–5 are free and 6–9 locked; above 100 percent the max still
      // keeps 3 free, and a negative percent frees all.
      if (size > limitNumber) {
        float float_percent = (float) percent / 100.0f;
        float countF = (size - limitNumber) * float_percent;
        int count = (int) Math.ceil(countF);
        limitNumber = Math.max(limitNumber, size - count);
      }
      else {
        limitNumber = 0;
      }
      for (int i = 0; i < sounds.size(); i++) {
        Sound sound = sounds.get(i);
        if (i < limitNumber) {
          sound.vip_status = 0;
          sampleSounds.add(sound);
        } else {
          sound.vip_status = 1;
          sampleSounds.add(sounds.get(i));
        }
      }
    }
    // Each key names a file that holds one sound as JSON; an empty file or a read or parse failure
    // drops that key.
    List<String> list = SoundManager.getInstance().loadSoundKeys();
    if (list != null && !list.isEmpty()) {
      for (String soundName : list) {
        SoundManager.getInstance();
        Sound sound;
        try {
          String json = FileUtils.readString(ContextHolder.getInstance().getContext(), soundName);
          if (!TextUtils.isEmpty(json)) {
            try {
              sound = new Gson().fromJson(json, Sound.class);
            } catch (Exception e) {
              ErrorReporter.report(e);
              sound = null;
            }
          } else {
            sound = null;
          }
        } catch (Exception e) {
          e.printStackTrace();
          sound = null;
        }
        if (sound != null) {
          // A locked sound is kept only when its key is among the bought names.
          if (sound.vip_status == 1 && !boughtSoundNames.contains(soundName)) {
            continue;
          }
          purchasedSounds.add(sound);
        }
      }
    }
    // Filtering runs before the groups are built, so a list it empties gets no group, and
    // positions shift: with no purchased sounds, the sample group is position 0.
    applyFilters();
    if (purchasedSounds.size() > 0) {
      childCounts.add(0);
    }
    if (sampleSounds.size() > 0) {
      childCounts.add(1);
    }
    notifyDataSetChanged();
    // Expands every group the adapter now has, by position.
    for (int i = 0; i < childCounts.size(); i++) {
      expandableManager.expandGroup(i);
    }
  }

  // Keeps "Sound Off", "Default", bought sounds and the current sound; the current sound is stored as bought.
  public final void filterSounds(String currentName, ArrayList<Sound> sounds) {
    ArrayList<Sound> filteredSounds = new ArrayList<>();
    for (Sound sound : sounds) {
      // Later matches overwrite earlier ones, so the last sound whose name or package name ends
      // currentName wins; selectedSound is a field, so a match from an earlier call survives when
      // this list has none.
      if (!TextUtils.isEmpty(sound.name) && currentName.endsWith(sound.name)) {
        selectedSound = sound;
      } else if (!TextUtils.isEmpty(sound.pkgName) && currentName.endsWith(sound.pkgName)) {
          selectedSound = sound;
      }
      // The package name stands in as the bought key when the name is empty.
      String name = TextUtils.isEmpty(sound.name) ? sound.pkgName : sound.name;
      if (!"Sound Off".equals(sound.name)
          && !"Default".equals(sound.name)
          && !boughtSoundNames.contains(name)) {
        // Of the sounds not yet bought, only the selected one passes; it is recorded as bought and
        // the whole set is saved again, so it stays listed after the selection moves on.
        if (sound != selectedSound && !sound.equals(selectedSound)) {
          continue;
        }
        filteredSounds.add(sound);
        boughtSoundNames.add(name);
        try {
          String boughtJson = LoganSquare.serialize(new ArrayList<>(boughtSoundNames));
          PreferenceUtils2.putString("pref_local_bought_sounds", boughtJson);
        } catch (IOException ignored) {
        }
        continue;
      }
      filteredSounds.add(sound);
    }
    sounds.clear();
    sounds.addAll(filteredSounds);
  }

  public final void applyFilters() {
    String[] keys = new String[] {
        "Sound Off",
        "Default"
    };
    ThemeBase theme = ThemeManager.Holder.INSTANCE.currentTheme;
    ContextHolder.getInstance().getContext();
    // Reads the stored key sound name, with "Sound Off" as the default.
    String currentName = KeyboardPrefs.getKeySoundName(keys[0]);
    // Without an animated theme, a stored "Theme.Sound" choice is dropped: the preference becomes
    // "Default", while this pass filters against "Sound Off".
    if ((theme == null || !theme.isAnimated()) && "Theme.Sound".equals(currentName)) {
      currentName = keys[0];
      ContextHolder.getInstance().getContext();
      KeyboardPrefs.setKeySoundName("Default");
    }
    // Sample sounds are filtered first, then purchased ones, with the same currentName and a
    // shared selectedSound.
    filterSounds(currentName, sampleSounds);
    filterSounds(currentName, purchasedSounds);
  }
}
