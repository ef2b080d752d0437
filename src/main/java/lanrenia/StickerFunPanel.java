/*
 * Keyboard panel item that hosts the sticker container. createStickerLayout builds the layout,
 * hands it the pending intent and adds it to the holder's view. onStart and onStop refresh and
 * clean up transient state. onDestroy stops the layout's loader job, unregisters its broadcast
 * receiver and clears image caches. pendingIntent is read at creation and on start and cleared on
 * every stop, so it applies to one showing.
 */
package lanrenia;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.ContextHolder;
import java.util.concurrent.CancellationException;
import kotlinx.coroutines.Job;

import com.bumptech.glide.Glide;
import com.bralerix.inputmethod.keyboard.Sticker2ContainerLayout;
import com.bralerix.inputmethod.keyboard.ui.view.fun.FunContainerView;
import com.bralerix.inputmethod.keyboard.ui.view.fun.content.LanreNiaView;
import com.bralerix.widget.bubble.BubbleLayout;

import gesture.KeyboardHost;

import java.util.HashMap;

import app.keyboard.ui.KeyboardUtils;
import sticker.repository.StickerKbRepository;
import panel.BaseItem;
import app.sticker3.RecentStickerPanel;
import app.sticker3.StickerAdapter;

public class StickerFunPanel extends BaseItem implements FunContainerView.FunContainerListener {

    /**
     * Null until createStickerLayout runs; every lifecycle method checks it first.
     */
    public Sticker2ContainerLayout stickerLayout;

    public Intent pendingIntent;

    @Override
    public final void onDestroy() {
        // The drawable cache is static on StickerAdapter, so this clears it for the whole process,
        // not only for this panel.
        HashMap<String, HashMap<String, Drawable>> map = StickerAdapter.drawableCache;
        if (map != null) {
            map.clear();
        }
        if (stickerLayout != null) {
            stickerLayout.release();
            Sticker2ContainerLayout layout = stickerLayout;
            StickerKbRepository loader = layout.repository;
            if (loader != null) {
                // The listener is detached before the job is cancelled, so a late result has
                // nowhere to be delivered.
                loader.listener = null;
                Job job = loader.job;
                if (job != null) {
                    // Cancels with no specific cause, which the coroutine library treats as a
                    // plain cancellation.
                    job.cancel((CancellationException) null);
                }
            }
            Sticker2ContainerLayout.StickerReceiver receiver = layout.stickerReceiver;
            if (receiver != null) {
                LocalBroadcastManager.getInstance(ContextHolder.getInstance().getContext()).unregisterReceiver(receiver);
            }
            try {
                // Any failure while clearing Glide's memory cache is swallowed so teardown still
                // completes.
                Glide.get(layout.getContext().getApplicationContext()).clearMemory();
            } catch (Throwable ignored) {
            }
        }
    }

    @Override
    public final void onStart(Bundle bundle) {
        if (pendingIntent != null) {
            KeyboardHost keyboard = KeyboardUtils.getKeyboardLayout();
            if (keyboard != null) {
                keyboard.autoRestore = false;
            }
        }
        if (stickerLayout != null) {
            // The first start only marks the layout as shown. Later starts refresh the page at
            // index 0 when it is a RecentStickerPanel.
            if (stickerLayout.shown) {
                Sticker2ContainerLayout.StickerPageAdapter adapter = stickerLayout.pageAdapter;
                if (adapter != null) {
                    View view = adapter.getPageView(0);
                    if (view != null && (view instanceof RecentStickerPanel)) {
                        ((RecentStickerPanel) view).showContent();
                    }
                }
            }
            stickerLayout.shown = true;
        }
    }

    @Override
    public final void onStop() {
        if (stickerLayout != null) {
            ViewGroup layout = stickerLayout.bubbleLayout;
            // Acts only when the bubble holds children: its pending runnable is removed, then the
            // bubble is hidden and emptied.
            if (layout != null && layout.getChildCount() > 0) {
                stickerLayout.bubbleLayout.removeCallbacks(stickerLayout.bubbleRunnable);
                BubbleLayout bubbleLayout = stickerLayout.bubbleLayout;
                bubbleLayout.setVisibility(View.GONE);
                bubbleLayout.removeAllViews();
            }
        }
        // Cleared so a later showing does not reuse this intent.
        pendingIntent = null;
    }

    @Override
    public final void createStickerLayout(Object obj) {
        Context context = KeyboardUtils.getContext();
        Intent intent = pendingIntent;
        Sticker2ContainerLayout layout = new Sticker2ContainerLayout(context);
        layout.bubbleRunnable = null;
        layout.pageIndex = 0;
        layout.stickerReceiver = new Sticker2ContainerLayout.StickerReceiver(layout);
        // The layout keeps its own reference, so clearing pendingIntent in onStop does not change
        // it.
        layout.launchIntent = intent;
        layout.setup();
        stickerLayout = layout;

        // holder.view must be a LanreNiaView. Any other type throws ClassCastException.
        LanreNiaView view = (LanreNiaView) holder.view;
        view.addView(layout);
    }
}
