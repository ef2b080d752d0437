/*
 * Shows one sticker group as a grid and lets a long press be dragged across items.
 * setSticker2Group shows a group it is given, or fetches it by key when it has no stickers, or
 * shows the empty state when the key is empty. The fetch reports back through
 * StickerGroupCallback. While longPressing is set, dispatchTouchEvent consumes every event and
 * moves the long press to whichever visible child the finger enters. An up or cancel event ends it
 * through dismissPopup, which also runs on detach and when the view stops being visible.
 */
package app.sticker3;

import retrofit2.Call;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.inputmethod.latin.LatinIME;
import com.ikeyboard.theme.silver.pink.minny.R;
import com.bralerix.model.Sticker2;
import com.bralerix.model.app.ResultData;
import com.bralerix.request.RequestManager;
import com.bralerix.manager.StickerManager;
import com.bralerix.utils.app.BitmapUtils;
import app.tracking.KeyboardPrefs;
import app.subtype.SubtypeSwitcher;
import app.callback.dispatch.CallbackDispatcher;
import app.callback3.ResultCallback;

import java.lang.ref.WeakReference;

public final class StickerPanel extends SearchBaseView {
    public GridLayoutManager layoutManager;
    /**
     * Held weakly; onContentReady checks that it is still set.
     */
    public WeakReference<WallpaperDetailViewModel> trackCallback;
    public Sticker2.StickerGroup stickerGroup;
    /**
     * The in-flight group fetch, cancelled by clearAdapter.
     */
    public Call<ResultData<Sticker2.Stickers>> loadRequest;
    public PopupWindow popupWindow = null;
    /**
     * True while a long-press preview is active. dismissPopup clears it and lets the parent
     * intercept touches again.
     */
    public boolean longPressing = false;
    public String pendingKey = null;
    /**
     * Bounds of the child last long-pressed during a drag.
     */
    public final Rect hitRect = new Rect(0, 0, 0, 0);
    public final Drawable placeholderDrawable;

    public StickerPanel(Context context) {
        super(context);
        int iconColorHint = ContextCompat.getColor(context, R.color.text_color_secondary);
        placeholderDrawable = BitmapUtils.getTintedDrawable(context, R.drawable.keyboard_sticker_default, iconColorHint);
    }

    @Override
    public final GridLayoutManager createLayoutManager() {
        // Uses 5 columns with the split layout and 4 otherwise; setSticker2Group builds the same
        // counts again.
        if (KeyboardPrefs.canUseSplitLayout()) {
            return new GridLayoutManager(getContext(), 5, 1, false);
        }
        return new GridLayoutManager(getContext(), 4, 1, false);
    }

    @Override
    public final RecyclerView.Adapter<RecyclerView.ViewHolder> createAdapter(Context context) {
        int color = this.color;
        Sticker2.StickerGroup group = this.stickerGroup;
        Context applicationContext = context.getApplicationContext();
        InputMethodService inputMethodService = LatinIME.instance;
        String packageName = inputMethodService != null
                ? inputMethodService.getCurrentInputEditorInfo().packageName : "com.facebook.orca";
        getKAELayout();
        StickerAdapter.StickerShareInfo shareInfo = new StickerAdapter.StickerShareInfo(applicationContext, packageName);
        // This share callback makes the adapter attach long-click listeners to bound items.
        CallbackDispatcher shareCallback = new CallbackDispatcher(this, 26);
        return new StickerGridAdapter(color, group, shareInfo, shareCallback);
    }

    /**
     * Loads nothing; content arrives through setSticker2Group or setSticker2GroupKey.
     */
    @Override
    public final void loadContent() {

    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        if (longPressing) {
            // Until setSticker2Group has built the grid manager, events take the normal dispatch
            // path.
            if (layoutManager == null) {
                return super.dispatchTouchEvent(event);
            }
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                Rect hitRect = this.hitRect;
                // when the finger leaves the current item, long-press the item now under it
                if (y < hitRect.top || y > hitRect.bottom || x < hitRect.left || x > hitRect.right) {
                    int firstVisible = layoutManager.findFirstVisibleItemPosition();
                    int lastVisible = layoutManager.findLastVisibleItemPosition();
                    for (int position = firstVisible; position <= lastVisible; position++) {
                        // The child index is the position minus the first visible position.
                        View child = layoutManager.getChildAt(position - firstVisible);
                        int touchX = (int) event.getX();
                        int touchY = (int) event.getY();
                        if (child != null) {
                            int left = child.getLeft();
                            int top = child.getTop();
                            // Right and bottom are the measured size added to the left and top
                            // offsets.
                            int right = child.getMeasuredWidth() + left;
                            int bottom = child.getMeasuredHeight() + top;
                            if (touchY >= top && touchY <= bottom && touchX >= left && touchX <= right) {
                                hitRect.left = left;
                                hitRect.right = right;
                                hitRect.top = top;
                                hitRect.bottom = bottom;
                                // Fires the child's long-click listener as a real long press
                                // would, then consumes the event.
                                child.performLongClick();
                                return true;
                            }
                        }
                    }
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL) {
                // Lifting the finger or a cancelled gesture ends the preview.
                dismissPopup();
            }
            // While long-pressing, every event is consumed here, so the grid neither scrolls nor
            // receives clicks.
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public final void clearAdapter() {
        // Only cancels the pending fetch; clearData empties the list.
        if (loadRequest != null) {
            loadRequest.cancel();
        }
    }

    @Override
    public final void clearData() {
        StickerGridAdapter adapter = getAdapter();
        // Cleared under the adapter's lock, the same lock setStickers uses, then redrawn.
        synchronized (adapter.syncLock) {
            adapter.stickers.clear();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onContentReady() {
        if (trackCallback != null && trackCallback.get() != null) {
            getKAELayout();
        }
    }

    public final void dismissPopup() {
        // The longPressing guard makes repeated calls from up, detach and visibility changes do
        // nothing after the first.
        if (longPressing) {
            longPressing = false;
            getParent().requestDisallowInterceptTouchEvent(false);
            try {
                PopupWindow popup = popupWindow;
                if (popup != null) {
                    popup.dismiss();
                    popupWindow = null;
                }
            } catch (Exception e) {
                // the popup may already be detached
            }
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        // Closes the preview before the view detaches.
        dismissPopup();
        super.onDetachedFromWindow();
    }

    @Override
    public final void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility != View.VISIBLE) {
            dismissPopup();
        }
    }

    @Override
    public void setColor(int color) {
        super.setColor(color);
        // Keeps the adapter's tint in step with the panel; the adapter must already exist.
        getAdapter().color = color;
    }

    public void setOnTrackCallback(WallpaperDetailViewModel callback) {
        trackCallback = new WeakReference<>(callback);
    }

    @Override
    public String getKAELayout() {
        return "kb_sticker_content";
    }

    @Override
    public StickerGridAdapter getAdapter() {
        return (StickerGridAdapter) super.getAdapter();
    }

    public void setSticker2Group(@NonNull Sticker2.StickerGroup group) {
        hideProgress();
        // Rebuilds the grid on every call, with 5 or 4 columns and single-cell spans.
        int columnCount = KeyboardPrefs.canUseSplitLayout() ? 5 : 4;
        layoutManager = new GridLayoutManager(getContext(), columnCount);
        layoutManager.setSpanSizeLookup(new SingleSpanLookup());
        getRecyclerView().setLayoutManager(layoutManager);
        // Three cases: an empty key shows the empty state, a group without stickers is fetched by
        // key, and a filled group is shown at once and scrolled to the top.
        if (TextUtils.isEmpty(group.key)) {
            showEmpty();
        } else if (group.stickers == null || group.stickers.size() == 0) {
            setSticker2GroupKey(group.key);
        } else {
            stickerGroup = group;
            getAdapter().setStickers(stickerGroup.stickers);
            getRecyclerView().smoothScrollToPosition(0);
        }
    }

    public void setSticker2GroupKey(@NonNull String groupKey) {
        showLoading();
        // The request uses the current subtype's language code, for example "en" for an English
        // subtype.
        loadRequest = RequestManager.getInstance().getApi().fetchStickerGroup(groupKey, SubtypeSwitcher.INSTANCE.getLocale().getLanguage());
        loadRequest.enqueue(new StickerGroupCallback(this));
    }

    public static final class StickerGridAdapter extends StickerAdapter {
        public StickerGridAdapter(int color,
                           Sticker2.StickerGroup group,
                           StickerAdapter.StickerShareInfo listener,
                           ResultCallback shareCallback) {
            super(color, group, listener, shareCallback);
            // Forces the fixed no-title layout whatever the locale.
            this.isEnglish = false;
            this.layoutResId = R.layout.item_view_sticker2_content_no_title;
        }
    }

    public static final class StickerGroupLoadTask extends AsyncTask<Void, Void, Boolean> {
        public Sticker2.StickerGroup group;
        public WeakReference<Context> contextRef;

        @Override
        public final Boolean doInBackground(Void... voids) {
            // Returns false when no context reference was set or the context is gone; otherwise
            // returns StickerManager.updateGroup's result.
            if (contextRef != null) {
                Context context = contextRef.get();
                if (context != null) {
                    return StickerManager.getInstance().updateGroup(context, group);
                }
            }
            return false;
        }
    }
}
