/*
 * Shows recently used stickers in a grid inside the keyboard, reusing the loading flow of
 * SearchBaseView. showContent attaches the adapter, building it lazily through createAdapter, and
 * then calls loadContent. loadContent submits two WorkMan chains. Each chain runs a step in IO
 * mode and then a callback that receives this panel in UI mode. The adapter's share info records
 * the package of the app currently being edited, and the tap path passes it on with each share
 * request.
 */
package app.sticker3;

import android.content.Context;
import android.content.res.Resources;
import android.inputmethodservice.InputMethodService;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.inputmethod.latin.LatinIME;
import com.ikeyboard.theme.silver.pink.minny.R;
import com.kika.modulesystem.workman.WorkMan;
import com.kika.modulesystem.workman.WorkMode;
import com.bralerix.plugin.track.TrackSpec;
import app.ContextHolder;
import app.progress.BackgroundTask;
import app.tracking.KeyboardPrefs;

public final class RecentStickerPanel extends SearchBaseView {

    /**
     * Replaced on every createAdapter call; it holds the context and target package used when a
     * sticker is tapped.
     */
    public StickerAdapter.StickerShareInfo shareInfo;
    public RecentStickerCache cache;

    public RecentStickerPanel(Context context) {
        super(context);
    }

    @Override
    public final RecyclerView.Adapter<RecyclerView.ViewHolder> createAdapter(Context context) {
        // Uses a fixed fallback package name when no input method instance is running.
        InputMethodService inputMethodService = LatinIME.instance;
        String packageName = inputMethodService != null
                ? inputMethodService.getCurrentInputEditorInfo().packageName : "com.facebook.orca";
        getKAELayout();
        shareInfo = new StickerAdapter.StickerShareInfo(context, packageName);
        // The share info also serves as the adapter's action listener. StickerViewHolder.onClick
        // casts it back to StickerShareInfo.
        StickerAdapter adapter = new RecentStickerAdapter(color, shareInfo);
        adapter.isEnglish = false;
        // A non-zero layoutResId makes onCreateViewHolder inflate this layout and skip its titled
        // and bare-image branches.
        adapter.layoutResId = R.layout.item_view_sticker2_content_no_title;
        return adapter;
    }

    @Override
    public final GridLayoutManager createLayoutManager() {
        // Vertical grid (orientation 1), not reversed, with getColumnCount spans.
        return new GridLayoutManager(getContext(), getColumnCount(), 1, false);
    }

    /**
     * Uses 6 columns when the split layout is allowed. Otherwise it reads the resource integer
     * through the ContextHolder context, and returns 3 only when no context or resources are
     * available.
     */
    public int getColumnCount() {
        if (KeyboardPrefs.canUseSplitLayout()) {
            return 6;
        }
        if (ContextHolder.getInstance().getContext() != null) {
            Resources resources = ContextHolder.getInstance().getContext().getResources();
            if (resources != null) {
                return resources.getInteger(R.integer.fun_sticker_column_count);
            }
        }
        return 3;
    }

    @Override
    public final void loadContent() {
        // Each chain runs its first step in IO mode and hands this panel to its callback in UI
        // mode.
        WorkMan.getInstance().obtain(Void.class).next(WorkMode.IO(), new BackgroundTask(26))
                .submit(WorkMode.UI(), new androidx.camera.core.ScreenResultCallback(this, 23));

        WorkMan.getInstance().obtain(Void.class).next(WorkMode.IO(), new com.google.gson.internal.StoredListReadStep(29))
                .submit(WorkMode.UI(), new androidx.camera.core.impl.OwnerListener(this, 26));
    }

    @Override
    public final void onContentReady() {
        TrackSpec spec = new TrackSpec();
        spec.putExtra("source", "sticker");
        BundleHelper.Companion.trackEvent("getContext(...)", spec, "top_recommend", "show");
    }

    @Override
    public final void showContent() {
        if (recyclerView != null && recyclerView.getAdapter() == null) {
            if (adapter == null) {
                adapter = createAdapter(getContext());
            }
            recyclerView.setAdapter(adapter);
        }
        // Both branches start loadContent. The loading state appears only when nothing is shown
        // yet, so a reload over existing items keeps them on screen.
        if (getAdapter().getItemCount() == 0) {
            showLoading();
            loadContent();
        } else {
            loadContent();
        }
        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String getKAELayout() {
        return "kb_sticker_recent";
    }

    /**
     * Does nothing with the callback, unlike StickerPanel, which keeps a weak reference to it.
     */
    public void setOnTrackCallback(WallpaperDetailViewModel callback) {
    }

    @Override
    public View.OnClickListener getRecentEmptyClickListener() {
        // Action 0 hides the keyboard and opens the main activity at tab 2, child tab 5.
        return new StickerEntryClickListener(0);
    }

    @Override
    public RecentStickerAdapter getAdapter() {
        // This cast holds only while the installed adapter is the RecentStickerAdapter built in
        // createAdapter.
        return (RecentStickerAdapter) super.getAdapter();
    }

    public static final class RecentStickerAdapter extends StickerAdapter {
        public RecentStickerAdapter(int color, StickerAdapter.OnStickerActionListener listener) {
            super(color, listener);
        }

        @Override
        public final int getItemCount() {
            return stickers.size();
        }
    }
}
