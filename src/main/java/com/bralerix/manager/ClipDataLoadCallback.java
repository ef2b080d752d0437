/*
 * Rebuilds the clip history from storage on an IO worker, after ClipHistoryManager.getInstance
 * submits it. Saved entries may be ClipBoardItem objects or plain strings from an older format;
 * strings become items stamped with the current time. A failed read keeps what was gathered,
 * deletes the stored object and logs. The rebuilt list puts the tip items first when no saved file
 * exists, then the valid items with repeated content dropped, and is saved back in some cases.
 */
package com.bralerix.manager;

import android.content.Context;

import com.kika.modulesystem.workman.WorkMan;
import com.bralerix.model.app.ClipBoardItem;
import com.bralerix.utils.app.ErrorReporter;
import com.bralerix.utils.app.FileUtils;

import app.ContextHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

public final class ClipDataLoadCallback implements WorkMan.WorkSubmitCallback<Class> {
    public final ClipHistoryManager history;

    public ClipDataLoadCallback(ClipHistoryManager history) {
        this.history = history;
    }

    @Override
    public final void done(Class clazz) {
        List<ClipBoardItem> items = null;
        // Items converted from the old plain-text format
        ArrayList<ClipBoardItem> items2 = null;
        LinkedList<ClipBoardItem> list1 = null;
        try {
            List<Object> list = (List<Object>) FileUtils.readObject(
                    ContextHolder.getInstance().getContext(), List.class, "sClipDataFile");
            if (list != null) {
                list1 = new LinkedList<ClipBoardItem>();
                for (Object aList : list) {
                    if (aList != null) {
                        if (aList instanceof ClipBoardItem) {
                            list1.add((ClipBoardItem) aList);
                        } else if (aList instanceof String) {
                            // Non-null only once a string has been converted, which later decides
                            // whether to save.
                            if (items2 == null) {
                                items2 = new ArrayList<ClipBoardItem>();
                            }
                            ClipBoardItem item = new ClipBoardItem();
                            item.setContent((String) aList);
                            item.setTimestamp(System.currentTimeMillis());
                            items2.add(item);
                            list1.add(item);
                        }
                    }
                }
                items = list1;
            }
        } catch (Exception e) {
            // Keep the items read before the failure
            items = list1;
            FileUtils.removeObject(ContextHolder.getInstance().getContext(), "sClipDataFile");
            ErrorReporter.logException(e);
        }
        HashSet<String> clipContents = new HashSet<>();
        if(items == null){
            items = new LinkedList<>();
        }
        // Replaces the list outright, so anything addClip put there before this runs is not kept.
        history.items = new LinkedList<>();
        String basePath =
            FileUtils.basePath;
        File cacheFile = new File(ContextHolder.getInstance().getContext().getDir("saved_objects", Context.MODE_PRIVATE).getAbsolutePath(),
            "sClipDataFile");
        boolean fileExists = FileUtils.fileExists(cacheFile);
        if (!fileExists) {
            history.items.addAll(history.tipItems);
        }
        for (ClipBoardItem item : items) {
            if (item != null && item.isValid()) {
                // Dedups on content and the first occurrence wins: saved "a", "b", "a" gives "a",
                // "b".
                if (!clipContents.contains(item.getContent())) {
                    history.items.add(item);
                    clipContents.add(item.getContent());
                } else {
                    item.getContent();
                }
            }
        }

        // Saves back only under 50 items, and only when strings were converted or the file was
        // missing. For example, 3 items from an existing file of ClipBoardItem objects are not
        // rewritten.
        if (history.items.size() < 50 && (items2 != null || !fileExists)) {
            history.saveHistory(false);
        }

    }
}
