/*
 * Keeps the clipboard history in memory, newest first and capped at 50, fed by the system
 * clipboard's primary-clip listener and persisted to storage. getInstance creates the single
 * instance, registers it with the clipboard service, builds four tip items and submits
 * ClipDataLoadCallback to load saved clips on an IO worker. addClip inserts a new clip, trims the
 * list, saves and notifies listeners, and saveHistory writes off the calling thread. The
 * pref_clip_switch preference, on by default, gates both capture and isClipAvailable.
 */
package com.bralerix.manager;

import app.ContextHolder;
import app.ui.ClipboardListener;
import clipboard.ClipboardPanel;
import com.bralerix.utils.app.ErrorReporter;
import com.bralerix.utils.app.FileUtils;
import com.bralerix.utils.app.PreferenceUtils2;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import com.ikeyboard.theme.silver.pink.minny.R;
import com.kika.modulesystem.workman.WorkMan;
import com.kika.modulesystem.workman.WorkMode;
import com.bralerix.model.app.ClipBoardItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ClipHistoryManager implements ClipboardManager.OnPrimaryClipChangedListener {
    public static ClipHistoryManager instance;
    /**
     * Copy-on-write, so the loop in addClip walks a fixed snapshot even if listeners are added or
     * removed meanwhile.
     */
    public CopyOnWriteArrayList listeners;
    /**
     * Holds ClipBoardItem objects with the newest at index 0; ClipDataLoadCallback replaces it
     * wholesale.
     */
    public LinkedList items;
    /**
     * SystemClock.elapsedRealtime of the last accepted clip. A value of 0 means none yet in this
     * process, which keeps isClipAvailable false.
     */
    public long lastCopyTime;
    /**
     * Tips added ahead of saved clips when no saved file exists.
     */
    public ArrayList tipItems;
    public ClipboardManager clipboardManager;
    public ClipboardListener panel;

    public ClipHistoryManager() {
        this.lastCopyTime = 0L;
    }

    public interface ClipItemListener {
        void onClipAdded(ClipBoardItem clipBoardItem);
    }

    public final void addClip(CharSequence charSequence) {
        // Null or empty text is ignored. So is a clip that indexOf already finds: it is not moved
        // to the front, saved, timed or announced.
        if (!TextUtils.isEmpty(charSequence)) {
            if (this.items == null) {
                this.items = new LinkedList();
            }
            String charSequence2 = charSequence.toString();
            ClipBoardItem clipItem = new ClipBoardItem();
            clipItem.setContent(charSequence2);
            clipItem.setTimestamp(System.currentTimeMillis());
            int indexOf = this.items.indexOf(clipItem);
            if (indexOf < 0) {
                this.items.add(0, clipItem);
                // Each pass sorts a copy by the items' natural order and removes from the list the
                // element that sorts last; 51 items lose one and end at 50.
                while(this.items.size() > 50) {
                    ArrayList arrayList = new ArrayList(this.items);
                    Collections.sort(arrayList);
                    this.items.remove(arrayList.remove(this.items.size() - 1));
                }
                saveHistory(false);
                // Set after the save is queued and before listeners run, so a listener calling
                // isClipAvailable sees this clip.
                this.lastCopyTime = SystemClock.elapsedRealtime();
                if (this.listeners != null) {
                    Iterator it = this.listeners.iterator();
                    while (it.hasNext()) {
                        ClipItemListener listener = (ClipItemListener) it.next();
                        if (listener != null) {
                            listener.onClipAdded(clipItem);
                        }
                    }
                }
            }
        }
    }

    /**
     * Clips loaded from disk alone never count, because lastCopyTime stays 0 until addClip accepts
     * one.
     */
    public final boolean isClipAvailable() {
        String content;
        if (this.lastCopyTime <= 0
                || this.items == null
                || this.items.isEmpty()
                || ((ClipBoardItem) this.items.get(0) == null)) {
            content = "";
        } else {
            ClipBoardItem clipItem = (ClipBoardItem) this.items.get(0);
            content = clipItem.getContent();
        }
        return !TextUtils.isEmpty(content) && PreferenceUtils2.getBoolean("pref_clip_switch", true);
    }

    /**
     * The write runs later on an IO worker and saves a copy of the list taken at the call. The item
     * count is posted to the panel's root view for the UI thread.
     */
    public final void saveHistory(final boolean immediate) {
        try {
            final List snapshot = this.items == null ? null : new LinkedList(this.items);
            WorkMan.getInstance()
                    .obtain(Void.class)
                    .submit(WorkMode.IO(), new WorkMan.WorkSubmitCallback() {
                @Override
                public final void done(Object o) {
                    List clips = snapshot;
                    // A null list is written as an empty one.
                    if (clips == null) {
                        clips = new LinkedList();
                    }
                    FileUtils.writeObject(ContextHolder.getInstance().getContext(),
                            "sClipDataFile", clips, immediate);
                    ClipboardListener clipboardListener = ClipHistoryManager.this.panel;
                    if (clipboardListener != null) {
                        int size = clips.size();
                        // The panel's owner is expected to be a ClipboardPanel; the count is
                        // posted only while its root view exists.
                        ClipboardPanel clipboardPanel = (ClipboardPanel) clipboardListener.owner;
                        View rootView = clipboardPanel.rootView;
                        if (rootView != null) {
                            rootView.post(() -> clipboardPanel.updateCount(size));
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Catches failures from scheduling only; an exception thrown inside done runs on the
            // worker, outside this block.
            ErrorReporter.logException(e);
        }
    }

    @Override
    public final void onPrimaryClipChanged() {
        // Only the first item of the primary clip is taken. Its text may be null, which addClip
        // ignores, and any exception while reading is dropped.
        if (this.clipboardManager != null
                && PreferenceUtils2.getBoolean("pref_clip_switch", true)) {
            try {
                ClipData primaryClip = this.clipboardManager.getPrimaryClip();
                if (primaryClip != null && primaryClip.getItemCount() > 0) {
                    ClipData.Item itemAt = primaryClip.getItemAt(0);
                    if (itemAt != null) {
                        addClip(itemAt.getText());
                    }
                }
            } catch (Exception exception) {
                // Ignore
            }
        }
    }

    public static ClipHistoryManager getInstance() {
        if (instance == null) {
            instance = new ClipHistoryManager();
            Context context = ContextHolder.getInstance().getContext();
            try {
                instance.clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            } catch (Exception e) {
                ErrorReporter.logException(e);
            }

            if (null != instance.clipboardManager) {
                try {
                    instance.clipboardManager.addPrimaryClipChangedListener(instance);
                } catch (Exception ignored) {
                    // If registration throws, the instance is returned without listeners, tips or
                    // a load. addClip still works because it creates items and skips null
                    // listeners.
                    return instance;
                }
                instance.listeners = new CopyOnWriteArrayList<ClipItemListener>();
                instance.tipItems = new ArrayList<ClipBoardItem>();

                ClipBoardItem welcomeTip = new ClipBoardItem();
                welcomeTip.setContent(context.getString(R.string.clipboard_welcome));
                instance.tipItems.add(welcomeTip);

                ClipBoardItem clipTip = new ClipBoardItem();
                clipTip.setContent(context.getString(R.string.clipboard_tap));
                instance.tipItems.add(clipTip);

                ClipBoardItem slideTip = new ClipBoardItem();
                slideTip.setContent(context.getString(R.string.clipboard_slide));
                instance.tipItems.add(slideTip);

                ClipBoardItem pinTip = new ClipBoardItem();
                pinTip.setContent(context.getString(R.string.clipboard_slide_pin));
                instance.tipItems.add(pinTip);

                // Submitted after tipItems is filled, since the callback reads it when no saved
                // file exists.
                WorkMan.getInstance().obtain(Void.class)
                        .submit(WorkMode.IO(), new ClipDataLoadCallback(instance));

            }

        }
        return instance;
    }
}
