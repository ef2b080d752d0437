/*
 * Shows the user's custom (DIY) themes as one expandable group laid out in a grid, plus an ad
 * container. onCreateView finds the views, then onViewCreated wires the expandable item manager,
 * the LocalThemeAdapter and its wrapper, and registers for theme changes and ad cover events. A
 * theme change reloads the adapter. The host tab listener, set through onContentChanged, is
 * notified on each resume and pause. The editing and user-visible flags decide whether the host
 * MyDownloadsActivity's options menu is rebuilt.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import diy.event.DiyDetailEvent;
import ad.manager.AdCoverManager;
import ad.preload.AdPreloader;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.analytics2.ThemeLoader;
import app.analytics2.ThemeManager;
import app.common.click.LocalThemeAdapter;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.ikeyboard.theme.silver.pink.minny.R;
import com.bralerix.ui.BaseTrackedFragment;
import com.bralerix.ui.MyDownloadsActivity;
import com.bralerix.utils.app.PreferenceUtils;
import sticker.online.OnlineStickerCallback;

import java.util.ArrayList;

public class DiyLocalFragment extends BaseTrackedFragment implements RecyclerViewExpandableItemManager.OnGroupExpandListener, ThemeLoader.ThemesChangedListener, ContentCallback {
    public ViewGroup adContainer;
    public LocalThemeAdapter adapter;
    /**
     * Set by the host through onContentChanged; while it is null, resume and pause skip the
     * notification.
     */
    public TabSelectionListener callback = null;
    public RecyclerViewExpandableItemManager expandableManager;
    public RecyclerView recyclerView;
    public ActivityResultLauncher<Intent> resultLauncher;
    /**
     * The adapter actually given to the RecyclerView: the expandable manager's wrapper around
     * adapter, released through WrapperAdapterUtils in onDestroy.
     */
    public RecyclerView.Adapter wrappedAdapter;
    /**
     * True while the host is in edit mode; it blocks the options menu rebuild and is copied into
     * adapter.isBusy.
     */
    public boolean editing;
    /**
     * Last value from setUserVisibleHint; the options menu is rebuilt only while this tab is
     * visible.
     */
    public boolean userVisible;

    @Override
    public final void onThemesChanged() {
        // Theme events come from the shared ThemeManager and can arrive after the activity
        // finishes or the fragment detaches; those events are dropped. A null recyclerView means
        // no view exists, so only the menu step can run.
        if (getActivity() != null && !getActivity().isFinishing() && !isDetached()) {
            if (this.recyclerView != null) {
                this.recyclerView.setVisibility(View.VISIBLE);
                this.adapter.reload();
            }
            // The menu is rebuilt only outside edit mode, only when the host is
            // MyDownloadsActivity, and only for the visible tab.
            if (!this.editing && getActivity() != null && (getActivity() instanceof MyDownloadsActivity) && this.userVisible) {
                ((MyDownloadsActivity) getActivity()).invalidateOptionsMenu();
            }
        }
    }

    @Override
    public final void onGroupExpand(int groupPosition, boolean fromUser, Object payload) {
        if (fromUser) {
            // Runs only when fromUser is true. The value is 16 dp in pixels, for example 32 px at density
            // 2.0, and is passed as both arguments.
            int offset = (int) (16.0f * getActivity().getResources().getDisplayMetrics().density);
            this.expandableManager.scrollToGroup(groupPosition, 0, offset, offset);
        }
    }

    @Override
    public final void onContentChanged(@NonNull TabSelectionListener tabSelectionListener) {
        this.callback = tabSelectionListener;
    }

    @Override
    public final void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Registered in onCreate because activity result launchers must be registered before the
        // fragment reaches the started state.
        this.resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new OnlineStickerCallback());
    }

    @Override
    @Nullable
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The two views are looked up here so that onViewCreated can configure them.
        View inflate = layoutInflater.inflate(R.layout.layout_local_recycler_view, viewGroup, false);
        this.recyclerView = (RecyclerView) inflate.findViewById(R.id.recycler_view);
        this.adContainer = (ViewGroup) inflate.findViewById(R.id.adContainer);
        return inflate;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Undoes the addListener call from onViewCreated so the shared loader stops calling back
        // into a destroyed fragment.
        ThemeLoader themeLoader = ThemeManager.Holder.INSTANCE.loader;
        themeLoader.listeners.remove(this);
        // The manager and the wrapper are null when onViewCreated never ran, hence the checks.
        if (this.expandableManager != null) {
            this.expandableManager.release();
        }
        if (this.wrappedAdapter != null) {
            com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils.releaseAll(this.wrappedAdapter);
        }
        // Unbinds the released wrapper from the RecyclerView.
        this.recyclerView.setAdapter(null);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // On pause the host listener gets onTabReselected with this fragment; on resume it gets
        // onTabSelected.
        if (this.callback != null) {
            this.callback.onTabReselected(this);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (this.callback != null) {
            this.callback.onTabSelected(this);
        }
        // A resumed fragment is always attached, so requireActivity does not throw here.
        AdPreloader.INSTANCE.preload(requireActivity(), null);
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        if (this.expandableManager != null) {
            // Saves the expanded and collapsed groups under the key that onViewCreated reads back.
            bundle.putParcelable("RecyclerViewExpandableItemManager", this.expandableManager.getSavedState());
        }
    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Paired with the listener removal in onDestroy.
        ThemeManager.Holder.INSTANCE.addListener(this);
        this.recyclerView.setNestedScrollingEnabled(false);
        // The column count comes from a resource, so it can vary by configuration; the span size
        // lookup set below decides how many columns each item takes.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), getResources().getInteger(R.integer.recycler_view_grid_layout_manager_emoji_local_span_count));
        Parcelable parcelable = null;
        if (bundle != null) {
            parcelable = bundle.getParcelable("RecyclerViewExpandableItemManager");
        }
        // Without saved state, group 0 opens expanded: an entry is a group id (upper 32 bits) and the expanded flag (bit 31).
        if (parcelable == null) {
            parcelable = new RecyclerViewExpandableItemManager.SavedState(new long[]{1L << 31});
        }
        this.expandableManager = new RecyclerViewExpandableItemManager(parcelable);
        this.expandableManager.setOnGroupExpandListener(this);
        // One group name gives the adapter a single group, matching the single default saved-state
        // entry above.
        String[] strArr = new String[]{getActivity().getResources().getString(R.string.group_name_custom)};
        this.adapter = new LocalThemeAdapter(strArr, this.expandableManager);
        this.adapter.fragment = this;
        gridLayoutManager.setSpanSizeLookup(new StickerSpanSizeLookup(this, gridLayoutManager));
        this.adapter.host = new WrapperHolder(this, 0);
        // The manager wraps the adapter to map flat positions to group and child positions; this
        // wrapper, not adapter, goes to the RecyclerView.
        this.wrappedAdapter = this.expandableManager.createWrappedAdapter(this.adapter);
        SimpleItemAnimator supportsChangeAnimations = new com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator();
        // Change animations are off, so rows updated by notifyDataSetChanged redraw in place
        // without a cross-fade.
        supportsChangeAnimations.setSupportsChangeAnimations(false);
        this.recyclerView.setLayoutManager(gridLayoutManager);
        this.recyclerView.setAdapter(this.wrappedAdapter);
        this.recyclerView.setItemAnimator(supportsChangeAnimations);
        this.recyclerView.setHasFixedSize(false);
        this.expandableManager.attachRecyclerView(this.recyclerView);
        // Writes the current time under diy_count once more than 24 hours (86400000 ms) have
        // passed since the stored time. For example, a value stored 25 hours ago is replaced, and
        // one stored 2 hours ago is kept.
        long c = PreferenceUtils.getLong("diy_count");
        if (System.currentTimeMillis() - c > 86400000) {
            PreferenceUtils.putLong("diy_count", System.currentTimeMillis());
        }
        DiyDetailEvent.Companion.getMINE_CUSTOM().show(this.adContainer, requireActivity());
        ArrayList callbacks = AdCoverManager.covers;
        // Registered with the fragment itself as owner. The callback toggles adContainer the same
        // way as AdVisibilityCallback, skipping a missing container or a hidden fragment.
        AdCoverManager.INSTANCE.addCover(this, new AdCoverManager.CoverAdapter() {
            @Override
            public final void onShow() {
                if (adContainer != null && !isHidden()) {
                    adContainer.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public final void onHide() {
                if (adContainer != null && !isHidden()) {
                    adContainer.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        this.userVisible = isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public final String getTrackName() {
        return null;
    }

    @Override
    public final void onVisibilityChanged(boolean editing) {
        // Copies the flag into adapter.isBusy and rebinds every row so bound items pick it up. If
        // the adapter does not exist yet, the flag is still kept for the menu check.
        this.editing = editing;
        if (adapter != null) {
            adapter.isBusy = editing;
            adapter.notifyDataSetChanged();
        }
    }
}
