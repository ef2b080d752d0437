/*
 * Lists keyboard sounds in a five-column grid for the theme creator and applies or downloads the
 * tapped one. onViewCreated creates a SoundAdapter with an empty list, gathers local and built-in
 * sounds, and asks the sound service for the server list through a StickerListFragment callback.
 * updateSounds later puts local sounds and then online sounds into the grid. Tapping a sound
 * either downloads it, when it is an online type-5 sound not yet on the device, or selects it,
 * stores it in the activity's custom theme and plays it.
 */
package app.tortaren.sound;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ikeyboard.theme.silver.pink.minny.R;
import com.kika.kikaguide.moduleBussiness.sound.SoundService;
import com.kika.kikaguide.moduleBussiness.sound.model.Sound;
import com.kika.modulesystem.SystemContext;
import com.bralerix.tortaren.TortaRenActivity;
import com.bralerix.utils.app.AppConstants;
import com.bralerix.utils.app.FileUtils;

import tortaren.adapters.SoundAdapter;
import tortaren.adapters.ThemePagerAdapter;
import app.ContextHolder;
import app.sticker3.ItemSpacingDecoration;
import app.keyboard.ui.KeyboardUtils;
import app.sound.ThemeSoundManager;
import sound.player.SoundManager;
import transfer.DownloadRequest;
import theme.customize.ButtonEffectViewHolder;

import java.util.ArrayList;

public class SoundListFragment extends Priority {
    public RecyclerView recyclerView;
    public SoundAdapter adapter;
    public ThemePagerAdapter listener;
    /**
     * The backing list that updateSounds refills. The adapter is given this same list object, so
     * later refills change what the adapter shows.
     */
    public ArrayList sounds = new ArrayList();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.sounds = new ArrayList();
    }

    @Override
    @Nullable
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_custom_theme_button, container, false);
        this.recyclerView = rootView.findViewById(R.id.recycler_view);
        return rootView;
    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int screenWidth = AppConstants.getScreenWidth(this.getContext());
        int itemSize = this.getResources().getDimensionPixelSize(R.dimen.custom_theme_btn_item_size);
        // five columns with six equal gaps
        int itemOffset = (screenWidth - itemSize * 5) / 6;
        // With a 1080 px screen and 180 px items, the offset is (1080 - 900) / 6 = 30 px.
        ItemSpacingDecoration spacingDecoration = new ItemSpacingDecoration(itemOffset);
        this.recyclerView.addItemDecoration(spacingDecoration);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(view.getContext(), 5);
        this.recyclerView.setLayoutManager(gridLayoutManager);
        this.recyclerView.setItemAnimator(null);
        this.recyclerView.addOnScrollListener((new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Vertical scrolls notify the inherited updatable when one is set.
                if (dy != 0 && updatable != null) {
                    updatable.update();
                }
            }
        }));
        Sound sound = null;
        // Saved state takes priority over arguments. A saved bundle without key_sound_item leaves
        // no sound, and selectedName then falls back to the empty string.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("key_sound_item")) {
                sound = savedInstanceState.getParcelable("key_sound_item");
            }
        } else if (this.getArguments() != null && this.getArguments().containsKey("key_sound_item")) {
            sound = this.getArguments().getParcelable("key_sound_item");
        }
        String selectedName = sound == null ? "" : sound.name;

        // Selection is kept in the adapter as a sound name, which onSoundClick later replaces.
        SoundAdapter soundAdapter = new SoundAdapter();
        soundAdapter.sounds = new ArrayList();
        soundAdapter.selectedName = selectedName;
        this.adapter = soundAdapter;
        soundAdapter.host = this;
        this.recyclerView.setAdapter(soundAdapter);

        SoundService soundService = (SoundService) SystemContext.getInstance().getSystemService("kika_sound");
        ArrayList sounds = soundService.querySoundsFromLocal();
        ArrayList localDownloadedSounds = new ArrayList();
        ArrayList defaultSounds = new ArrayList();
        // Built-in sounds are appended to the local ones, and each sound gets vip_status 0 before
        // it goes into the default list.
        ArrayList builtIn = SoundManager.getInstance().getBuiltInSounds();
        sounds.addAll(builtIn);
        if (!sounds.isEmpty()) {
            for(int i = 0; i < sounds.size(); ++i) {
                Sound sound1 = (Sound)sounds.get(i);
                sound1.vip_status = 0;
                defaultSounds.add(sound1);
            }
        }
        // The callback receives this fragment, the default sounds and an empty list for downloaded
        // sounds. The adapter keeps its empty list until updateSounds fills it.
        soundService.querySoundsFromServer(new StickerListFragment(this, defaultSounds, localDownloadedSounds));
    }

    /**
     * Rebuilds the list as local sounds followed by online ones; e.g. 3 local and 5 online sounds
     * give 8 cells, with the local three first.
     */
    public static void updateSounds(SoundListFragment fragment, ArrayList localSounds, ArrayList onlineSounds) {
        fragment.sounds.clear();
        fragment.sounds.addAll(localSounds);
        fragment.sounds.addAll(onlineSounds);
        SoundAdapter adapter = fragment.adapter;
        ArrayList sounds = fragment.sounds;
        if (sounds == null) {
            sounds = new ArrayList();
        }
        adapter.sounds = sounds;
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.recyclerView.setAdapter(null);
    }

    public final void onSoundDownloaded(Sound sound, ButtonEffectViewHolder holder) {
        if (this.adapter != null) {
            // After a download the zip at the sound's zip path is deleted, the progress bar is
            // hidden and the downloading flag is cleared. Nothing happens if the adapter is gone.
            FileUtils.delete(SoundManager.getInstance().getZipPath(sound));
            if (holder != null && holder.progressLayout != null) {
                holder.progressLayout.setVisibility(View.GONE);
            }

            sound.isDownloading = false;
            this.adapter.notifyDataSetChanged();
        }

    }

    public final void onSoundClick(ButtonEffectViewHolder holder, Sound sound, int index) {
        // Taps on a sound that is already downloading are ignored, so a second tap cannot start a
        // second request.
        if (!sound.isDownloading) {
            // online sounds that are not on the device have to be downloaded first
            if (sound.type == 5 && !SoundManager.getInstance().isSoundDownloaded(sound)) {
                // With no network only a toast is shown and the flag stays false, so the user can
                // tap again to retry.
                if (!AppConstants.isNetworkAvailable(ContextHolder.getInstance().getContext())) {
                    KeyboardUtils.showToastRes(R.string.apply_failed_tip);
                } else {
                    // The flag is set before the request, so further taps are ignored until it is
                    // cleared, as onSoundDownloaded does.
                    sound.isDownloading = true;
                    DownloadRequest request = new DownloadRequest();
                    if (holder != null && holder.progressLayout != null) {
                        holder.progressLayout.setVisibility(View.VISIBLE);
                    }

                    request.url = sound.download_url;
                    request.path = SoundManager.getInstance().getZipPath(sound);
                    request.callback = new ApplySoundCallback(this, sound, holder, index);
                    request.execute();
                }
            } else {
                // Any other sound is selected by name and the grid is refreshed. With a listener,
                // the sound is also set on the activity's custom theme, the preview views are
                // refreshed and the sound is played.
                if (this.adapter != null) {
                    this.adapter.selectedName = sound.name;
                    this.adapter.notifyDataSetChanged();
                }

                if (this.listener != null) {
                    TortaRenActivity activity = this.listener.activity;
                    activity.customTheme.setSound(sound);
                    activity.views.refresh();
                    ThemeSoundManager.getInstance().play(sound);
                }

            }
        }
    }
}
