/*
 * Shows locally available themes as three expandable groups, titled from string resources, in a
 * grid with an ad container. The fragment registers with the shared ThemeManager as a change
 * listener in onCreate and as the load callback in onViewCreated. Both events lead to showContent,
 * which replaces the progress bar with the list and refreshes the adapter. On resume, the progress
 * bar stays up while any of the shared loader's three tasks is pending or running. The editing and
 * user-visible flags decide whether the host MyDownloadsActivity's options menu is rebuilt.
 */
package app.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import ad.manager.AdCoverManager;
import ad.preload.AdPreloader;
import ad.theme.MineThemeNativeAd;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.analytics2.ThemeLoader;
import app.analytics2.ThemeManager;
import app.common.click.ExpandableThemeAdapter;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.ikeyboard.theme.silver.pink.minny.R;
import com.bralerix.ui.BaseTrackedFragment;
import com.bralerix.ui.MyDownloadsActivity;
import com.bralerix.utils.app.PreferenceUtils;
import sticker.online.OnlineStickerCallback;

public class ThemeLocalFragment extends BaseTrackedFragment implements RecyclerViewExpandableItemManager.OnGroupExpandListener, ThemeLoader.ThemesChangedListener, ThemeLoader.ThemesLoadedCallback, ContentCallback {
    public ViewGroup adContainer;
    public ExpandableThemeAdapter adapter;
    public GridLayoutManager layoutManager;
    public boolean editing;
    public RecyclerViewExpandableItemManager expandableManager;
    /**
     * True until the first onResume ends; that first resume skips showContent and leaves the
     * refresh to the load callback.
     */
    public boolean firstResume = true;
    public TabSelectionListener callback = null;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    /**
     * The expandable manager's wrapper around adapter, which is what the RecyclerView holds;
     * released in onDestroy.
     */
    public RecyclerView.Adapter wrappedAdapter;
    public boolean userVisible;
    /**
     * Registered in onCreate, before the fragment starts, as launcher registration requires.
     */
    public ActivityResultLauncher<Intent> resultLauncher;

    @Override
    public final void onThemesChanged() {
        // Both a theme change and a finished load go through showContent.
        showContent();
    }

    @Override
    public final void onGroupExpand(int groupPosition, boolean fromUser, Object payload) {
        if (fromUser) {
            // Runs only when fromUser is true. The value is 16 dp in pixels, for example 48 px at density
            // 3.0, and is passed as both arguments.
            int offset = (int) (16.0f * getActivity().getResources().getDisplayMetrics().density);
            this.expandableManager.scrollToGroup(groupPosition, 0, offset, offset);
        }
    }

    @Override
    public final void onContentChanged(@NonNull TabSelectionListener tabSelectionListener) {
        this.callback = tabSelectionListener;
    }

    @Override
    public final void onThemesLoaded() {
        showContent();
    }

    @Override
    public final void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Registered before any view exists; the null checks in showContent cover events that
        // arrive before onViewCreated.
        ThemeManager.Holder.INSTANCE.addListener(this);
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new OnlineStickerCallback());
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_theme_local, viewGroup, false);
    }

    @Override
    public final void onDestroy() {
        // The listener removal and the releases run before super.onDestroy; the task cancel and
        // the progress bar change run after it.
        ThemeManager themeManager = ThemeManager.Holder.INSTANCE;
        themeManager.loader.listeners.remove(this);
        if (this.expandableManager != null) {
            this.expandableManager.release();
        }
        if (this.wrappedAdapter != null) {
            com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils.releaseAll(this.wrappedAdapter);
        }
        super.onDestroy();
        // loadAllTask belongs to the shared loader, not to this fragment; cancel(true) also allows
        // interrupting it mid-run.
        AsyncTask loadAllTask = themeManager.loader.loadAllTask;
        if (loadAllTask != null) {
            loadAllTask.cancel(true);
        }
        this.progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // On pause the host listener gets onTabReselected; on resume it gets onTabSelected.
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
        ThemeLoader themeLoader = ThemeManager.Holder.INSTANCE.loader;
        // Each task counts as busy only while PENDING or RUNNING; a null or FINISHED task counts
        // as idle. For example, installedTask FINISHED, loadAllTask null and packThemeTask RUNNING
        // shows the progress bar, while all three FINISHED shows the list.
        if (themeLoader.installedTask == null || (themeLoader.installedTask.getStatus() != AsyncTask.Status.PENDING && themeLoader.installedTask.getStatus() != AsyncTask.Status.RUNNING)) {
            if (themeLoader.loadAllTask == null || (themeLoader.loadAllTask.getStatus() != AsyncTask.Status.PENDING && themeLoader.loadAllTask.getStatus() != AsyncTask.Status.RUNNING)) {
                if (themeLoader.packThemeTask == null || (themeLoader.packThemeTask.getStatus() != AsyncTask.Status.PENDING && themeLoader.packThemeTask.getStatus() != AsyncTask.Status.RUNNING)) {
                    this.progressBar.setVisibility(View.GONE);
                    this.recyclerView.setVisibility(View.VISIBLE);
                } else {
                    this.progressBar.setVisibility(View.VISIBLE);
                    this.recyclerView.setVisibility(View.GONE);
                }
            } else {
                this.progressBar.setVisibility(View.VISIBLE);
                this.recyclerView.setVisibility(View.GONE);
            }
        } else {
            this.progressBar.setVisibility(View.VISIBLE);
            this.recyclerView.setVisibility(View.GONE);
        }
        // The first resume follows the loadThemes request from onViewCreated, so its refresh comes
        // from the load callback. Later resumes refresh here to pick up changes made while the
        // fragment was paused.
        if (!this.firstResume) {
            showContent();
        }
        this.firstResume = false;
        // A resumed fragment is attached, so requireActivity does not throw.
        AdPreloader.INSTANCE.preload(requireActivity(), null);
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        if (this.expandableManager != null) {
            // Saved under the key that onViewCreated reads back.
            bundle.putParcelable("RecyclerViewExpandableItemManager", this.expandableManager.getSavedState());
        }
    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        // onResume and showContent rely on the progressBar and recyclerView found here.
        this.progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        this.adContainer = (ViewGroup) view.findViewById(R.id.adContainer);
        this.recyclerView.setNestedScrollingEnabled(false);
        // The ad is shown into adContainer at once; AdVisibilityCallback later toggles the same
        // container.
        MineThemeNativeAd.INSTANCE.show(this.adContainer, requireActivity());
        // The column count comes from a resource; HeaderSpanSizeLookup, set below, decides each
        // item's span.
        this.layoutManager = new GridLayoutManager(getContext(), getResources().getInteger(R.integer.recycler_view_grid_layout_manager_span_count));
        Parcelable parcelable = null;
        // Restores the saved expansion state. Without one, groups 0, 1 and 2 start expanded: an entry
        // is a group id (upper 32 bits) and the expanded flag (bit 31).
        if (bundle != null) {
            parcelable = bundle.getParcelable("RecyclerViewExpandableItemManager");
        }
        if (parcelable == null) {
            parcelable = new RecyclerViewExpandableItemManager.SavedState(new long[]{1L << 31, 1L << 32 | 1L << 31, 2L << 32 | 1L << 31});
        }
        this.expandableManager = new RecyclerViewExpandableItemManager(parcelable);
        this.expandableManager.setOnGroupExpandListener(this);
        // Three names for three groups, in the order of group ids 0, 1 and 2 used by the default
        // saved state.
        String[] strArr = new String[]{getActivity().getResources().getString(R.string.group_name_custom), getActivity().getResources().getString(R.string.group_name_down), getActivity().getResources().getString(R.string.group_name_pre_intalled)};
        this.adapter = new ExpandableThemeAdapter(strArr, this.expandableManager);
        this.adapter.changeListener = this;
        this.adapter.stateListener = new MultiplexCallback(this, 0);
        this.adapter.themeFilter = new WrapperHolder(this, 1);
        this.layoutManager.setSpanSizeLookup(new HeaderSpanSizeLookup(this));
        this.wrappedAdapter = this.expandableManager.createWrappedAdapter(this.adapter);
        SimpleItemAnimator supportsChangeAnimations = new com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator();
        // Change animations are off, so rebound rows redraw in place without a cross-fade.
        supportsChangeAnimations.setSupportsChangeAnimations(false);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.setAdapter(this.wrappedAdapter);
        this.recyclerView.setItemAnimator(supportsChangeAnimations);
        this.recyclerView.setHasFixedSize(false);
        this.expandableManager.attachRecyclerView(this.recyclerView);
        // Keyed to the view lifecycle owner rather than to the fragment itself.
        AdCoverManager.INSTANCE.addCover(getViewLifecycleOwner(), new AdVisibilityCallback(this));
        // Writes the current time under theme_count once more than 24 hours (86400000 ms) have
        // passed since the stored time. For example, a value stored 30 hours ago is replaced, and
        // one stored 1 hour ago is kept.
        long c = PreferenceUtils.getLong("theme_count");
        if (System.currentTimeMillis() - c > 86400000) {
            PreferenceUtils.putLong("theme_count", System.currentTimeMillis());
        }
        // Runs last, with this fragment as the ThemesLoadedCallback, so the adapter and list are
        // ready when showContent runs.
        ThemeManager.Holder.INSTANCE.loadThemes(this);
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
        // Copies the flag into adapter.editMode and rebinds every row. While it is true,
        // showContent also skips the menu rebuild.
        this.editing = editing;
        if (adapter != null) {
            adapter.editMode = editing;
            adapter.notifyDataSetChanged();
        }
    }

    public final void showContent() {
        // Events from the shared manager are dropped once the activity finishes or the fragment
        // detaches. A null view or adapter skips the list step but still allows the menu rebuild.
        if (getActivity() != null && !getActivity().isFinishing() && !isDetached()) {
            if (!(this.recyclerView == null || this.progressBar == null || this.adapter == null)) {
                this.recyclerView.setVisibility(View.VISIBLE);
                this.progressBar.setVisibility(View.GONE);
                this.adapter.refresh();
            }
            // The menu is rebuilt only for a MyDownloadsActivity host, outside edit mode, and
            // while this tab is visible.
            if (getActivity() != null && (getActivity() instanceof MyDownloadsActivity) && !this.editing && this.userVisible) {
                ((MyDownloadsActivity) getActivity()).invalidateOptionsMenu();
            }
        }
    }
}
