package com.bralerix.inputmethod.keyboard.ui.model.fun;

import android.util.Pair;

import java.util.List;

/** The emoticon page of the fun panel: hands a finished item fetch to its listener. */
public final class EmoticonModel {
    private EmoticonModel() {
    }

    /**
     * The pair holds the fetched items first; without them the fetch failed and the listener hears
     * an error.
     */
    @SuppressWarnings("unchecked")
    public static void deliverFetchedItems(LanreNiaModel.OnItemFetchedListener listener, Pair<?, ?> result) {
        List<SyneZoModel> items = (List<SyneZoModel>) result.first;
        if (items != null) {
            listener.onFetchFinish(items);
        } else {
            listener.onFetchError();
        }
    }
}
