/*
 * Shows keyboard sounds in a grid split into two expandable groups and applies the one the user
 * picks as the keyboard's key sound. onCreate registers a result launcher, onCreateView inflates
 * the list and the ad container, and onViewCreated builds the expandable manager, the adapter and
 * its wrapper and wires them to the RecyclerView; onDestroy releases them. Picking a sound runs
 * selectSound, which either sets up the player, preferences and AudioHapticManager right away, or
 * opens the setup screen and keeps the pick in the selected fields until a successful result runs
 * it again. An ad is shown in the container and hidden while an ad cover is up.
 */
package app.soundlist;

import app.ui.ContentCallback;
import app.ui.TabSelectionListener;
import app.analytics2.ThemeBase;
import app.analytics2.ThemeManager;
import app.services.ServiceManager;
import app.services.ServiceType;
import app.sound.list.SoundAdapter;
import app.subtype.AudioHapticManager;
import app.tracking.KeyboardPrefs;
import app.util3.CompatUtilsKt;
import ad.manager.AdCoverManager;
import setup.SetupAnalytics;
import sound.player.RetryingSoundPlayer;
import sound.player.ScoreSoundPlayer;
import sound.player.SoundManager;
import sound.player.SoundPlayer;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;
import com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator;
import app.sound.transition.MineTfNaEvent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.android.inputmethod.latin.setup.SetupKeyboardActivity;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.ikeyboard.theme.silver.pink.minny.R;
import com.kika.kikaguide.moduleBussiness.sound.model.Sound;
import com.bralerix.manager.PermissionChecker;
import com.bralerix.sound.ui.KeyboardSoundTryActivity;
import com.bralerix.ui.BaseTrackedFragment;

import org.greenrobot.eventbus.EventBus;

public class SoundListFragment2 extends BaseTrackedFragment implements RecyclerViewExpandableItemManager.OnGroupExpandListener, ContentCallback {
    public RecyclerView recyclerView;
    public ViewGroup adContainer;
    public SoundAdapter soundAdapter;
    public RecyclerViewExpandableItemManager expandableManager;
    /**
     * Holds the pick across the setup screen so the result handlers can apply it again; once a
     * sound is applied and the try screen opened, this becomes null and both indexes become -1.
     */
    public Sound selectedSound;
    public int selectedIndex = 0;
    public int selectedPosition = 0;
    /**
     * Set through onContentChanged; it gets onTabSelected on each resume and onTabReselected on
     * each pause.
     */
    public TabSelectionListener listener = null;
    /**
     * The wrapper that expandableManager builds around soundAdapter; the RecyclerView holds this
     * rather than soundAdapter, and onDestroy releases it.
     */
    public RecyclerView.Adapter wrappedAdapter;

    @Override
    public final String getTrackName() {
        return null;
    }

    @Override
    public final void onGroupExpand(int groupPosition, boolean fromUser, Object payload) {
        // Only expansions the user triggers scroll the list, with 16 dp passed as both margins; at
        // density 3.0 that is 48 px.
        if (fromUser) {
            float scale = getActivity().getResources().getDisplayMetrics().density;
            int padding = (int) (16.0f * scale);
            expandableManager.scrollToGroup(groupPosition, 0, padding, padding);
        }
    }

    @Override
    public final void onVisibilityChanged(boolean isVisible) {
        if (soundAdapter != null) {
            // The adapter's editing flag follows visibility, and every row is rebound so the
            // change shows at once.
            soundAdapter.editing = isVisible;
            soundAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Checked in onDestroy to decide whether postEvent is called during teardown.
     */
    public boolean pendingRefresh;

    @Override
    public final void onContentChanged(@NonNull TabSelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Null picks are ignored. If PermissionChecker reports that setup is needed, the setup screen
     * is launched and the pick is stored; otherwise the sound is applied: a player is chosen by
     * type, the sound-on flag and key sound name are saved, the player goes to AudioHapticManager,
     * and the try screen opens.
     */
    public final void selectSound(Sound selectedSound, int selectedPosition, int selectedIndex) {
        if (selectedSound != null) {
            if (!PermissionChecker.needsSetup(requireContext())) {
                // When the previous pick was type 4 and the cached theme is animated, onDisplayed
                // is called on it before the new pick replaces the old one.
                if (this.selectedSound != null && this.selectedSound.type == 4) {
                    ThemeBase themeBase = ThemeManager.BelteTra.INSTANCE.cache;
                    if (themeBase != null && themeBase.isAnimated()) {
                        themeBase.onDisplayed();
                    }
                }
                this.selectedSound = selectedSound;
                // Mirrored into the adapter, which exists only after onViewCreated has run.
                if (soundAdapter != null) {
                    soundAdapter.selectedSound = selectedSound;
                }
                SoundPlayer soundPlayer = null;
                // The player stays null for unknown types, for type 1 whose pkgName ends with
                // "Sound Off" (the only case that turns sound off), and for type 1 when "Default"
                // does not end with pkgName. Types 2 and 5 build a player from the name, types 3
                // and 4 from pkgName.
                boolean isSoundOn = true;
                switch (selectedSound.type) {
                    case 1:
                        if (selectedSound.pkgName.endsWith("Sound Off")) {
                            isSoundOn = false;
                        } else if ("Default".endsWith(selectedSound.pkgName)) {
                            soundPlayer = new SoundPlayer("Default", selectedSound.type);
                        }
                        break;
                    case 2:
                        soundPlayer = new SoundPlayer(selectedSound.name, selectedSound.type);
                        break;
                    case 3:
                        soundPlayer = new ScoreSoundPlayer(selectedSound.pkgName);
                        break;
                    case 4:
                        soundPlayer = new RetryingSoundPlayer(selectedSound.pkgName);
                        break;
                    case 5:
                        soundPlayer = new SoundPlayer(selectedSound.name, selectedSound.type);
                        break;
                    default:
                        break;
                }
                // The sound-on flag is written for every applied pick, so choosing any other sound
                // after "Sound Off" turns sound back on.
                KeyboardPrefs prefs = (KeyboardPrefs) ServiceManager.get(ServiceType.SERVICE_SETTING);
                prefs.setSoundOn(isSoundOn);
                // Type 5 saves its name, and only once SoundManager reports it downloaded, so
                // otherwise the previous key sound name stays; every other type saves its pkgName.
                if (selectedSound.type == 5) {
                    if (SoundManager.getInstance().isSoundDownloaded(selectedSound)) {
                        getContext().getApplicationContext();
                        KeyboardPrefs.setKeySoundName(selectedSound.name);
                    }
                } else {
                    getContext().getApplicationContext();
                    KeyboardPrefs.setKeySoundName(selectedSound.pkgName);
                }
                // The new player, which may be null, is installed before preloadSounds runs.
                AudioHapticManager.getInstance().setSoundPlayer(soundPlayer);
                AudioHapticManager.getInstance().preloadSounds();
                // Any pick not named "Sound Off" opens the try screen; clearing the stored pick
                // and indexes afterwards keeps the result handlers from applying it a second time.
                // Without a context the pick stays stored.
                if (!"Sound Off".equals(selectedSound.name)) {
                    Context context = getContext();
                    if (context != null) {
                        context.startActivity(new Intent(context, KeyboardSoundTryActivity.class));
                        this.selectedIndex = -1;
                        this.selectedPosition = -1;
                        this.selectedSound = null;
                    }
                }
            } else {
                // A null name or package becomes an empty string before going into the setup
                // analytics bundle.
                String soundName = selectedSound.name == null ? "" : selectedSound.name;
                String soundPkg = selectedSound.pkgName == null ? "" : selectedSound.pkgName;
                Bundle extraData = SetupAnalytics.INSTANCE.buildSetupBundle("my", soundName, soundPkg, "sound", "other");
                Intent launchIntent = SetupKeyboardActivity.Companion.newIntent(requireActivity(), extraData);
                // The launcher is created in onCreate, so it is null only if this runs before
                // that.
                if (this.activityResultLauncher != null) {
                    CompatUtilsKt.launchSafely(this.activityResultLauncher, launchIntent);
                }
                // Stored so that a successful return from setup can call selectSound again with
                // the same arguments.
                this.selectedIndex = selectedIndex;
                this.selectedPosition = selectedPosition;
                this.selectedSound = selectedSound;
            }
        }
    }

    public ActivityResultLauncher<Intent> activityResultLauncher;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result path through onActivityResult: the stored pick is applied again only for request
        // code 9 with RESULT_OK, then the list is rebound to show the change.
        if (resultCode == Activity.RESULT_OK && 9 == requestCode && selectedSound != null) {
            selectSound(selectedSound, selectedPosition, selectedIndex);
            if (soundAdapter != null) {
                soundAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate because AndroidX requires result launchers to be registered
        // before the fragment is started. On RESULT_OK with a stored pick, selectSound runs again:
        // if setup is now done it applies the sound, otherwise it launches setup once more.
        activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == Activity.RESULT_OK && selectedSound != null) {
                selectSound(selectedSound, selectedPosition, selectedIndex);
                if (soundAdapter != null) {
                    soundAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; the RecyclerView and ad container are kept
        // in fields for onViewCreated and the ad cover callbacks.
        View rootView = inflater.inflate(R.layout.layout_local_recycler_view, container, false);
        recyclerView =  rootView.findViewById(R.id.recycler_view);
        adContainer = rootView.findViewById(R.id.adContainer);
        return rootView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Teardown order: the manager first, then the adapters wrapped around soundAdapter, then
        // the RecyclerView drops its adapter and the stored pick is cleared.
        if (expandableManager != null) {
            expandableManager.release();
        }
        if (wrappedAdapter != null) {
            WrapperAdapterUtils.releaseAll(wrappedAdapter);
        }
        if (pendingRefresh) {
            com.mbridge.msdk.video.bt.a.d.postEvent(37, null, EventBus.getDefault());
        }
        recyclerView.setAdapter(null);
        selectedSound = null;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Leaving the fragment reports onTabReselected to the listener, while coming back in
        // onResume reports onTabSelected.
        if (this.listener != null) {
            listener.onTabReselected(this);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (this.listener != null) {
            listener.onTabSelected(this);
        }
        // Sounds are reloaded on every resume, so the list is rebuilt after the try or setup
        // screen closes; the adapter is read while holding this fragment's lock.
        synchronized (this) {
            if (soundAdapter != null) {
                soundAdapter.reloadSounds();
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (expandableManager != null) {
            // Saved under the same key that onViewCreated reads, so the manager's state carries
            // over when the fragment is recreated.
            outState.putParcelable("RecyclerViewExpandableItemManager", expandableManager.getSavedState());
        }
    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The column count comes from an integer resource; the span lookup below gives each
        // non-group row one column.
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.recycler_view_grid_layout_manager_font_span_count));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        // With no saved bundle, the manager starts from a SavedState built from 0 and 1, the
        // positions of the two groups set up below.
        Parcelable expandableSavedInstanceState = savedInstanceState != null ? savedInstanceState.getParcelable("RecyclerViewExpandableItemManager") : null;
        if (expandableSavedInstanceState == null) {
            expandableSavedInstanceState = new RecyclerViewExpandableItemManager.SavedState(new long[]{0, 1});
        }
        // Group 0 takes its title from group_name_down and group 1 from group_name_pre_intalled;
        // the adapter receives them in this order.
        String[] groups = {getActivity().getResources().getString(R.string.group_name_down), getActivity().getResources().getString(R.string.group_name_pre_intalled)};
        // Must exist before the adapter, which takes it, and before the span lookup, which reads
        // this field whenever it is asked for a span size.
        expandableManager = new RecyclerViewExpandableItemManager(expandableSavedInstanceState);
        // This fragment is told when a group expands.
        expandableManager.setOnGroupExpandListener(this);
        soundAdapter = new SoundAdapter(groups, expandableManager);
        // The upper 32 bits of the value are read as the group part. A value of NO_POSITION (-1)
        // spans the full row, and anything else takes one cell. Before the list is attached, -1L >>> 32 is
        // 4294967295, which casts to -1, so every row is full width.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                long expandablePosition = expandableManager.getExpandablePosition(position);
                int groupPosition = (int) (expandablePosition >>> 32);
                return (groupPosition == RecyclerView.NO_POSITION) ? layoutManager.getSpanCount() : 1;
            }
        });
        soundAdapter.host = this;
        // The wrapper, not soundAdapter, goes to the RecyclerView; it is kept in wrappedAdapter so
        // onDestroy can release it.
        wrappedAdapter = expandableManager.createWrappedAdapter(soundAdapter);
        SimpleItemAnimator itemAnimator = new RefactoredDefaultItemAnimator();
        // With change animations off, rows rebound after notifyDataSetChanged are not animated.
        itemAnimator.setSupportsChangeAnimations(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(wrappedAdapter);
        recyclerView.setItemAnimator(itemAnimator);
        recyclerView.setHasFixedSize(false);
        // Attached last, once the layout manager, wrapped adapter and animator are in place.
        expandableManager.attachRecyclerView(recyclerView);
        MineTfNaEvent.MINE_NA.showIn(adContainer, requireActivity());
        // While an ad cover shows, the ad container is hidden, and it is shown again when the
        // cover goes away; both steps are skipped while this fragment is hidden, leaving its
        // container as it was.
        AdCoverManager.addCover(this, new AdCoverManager.CoverAdapter() {
            @Override
            public void onShow() {
                if (adContainer != null && !SoundListFragment2.this.isHidden()) {
                    adContainer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onHide() {
                if (adContainer != null && !SoundListFragment2.this.isHidden()) {
                    adContainer.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
