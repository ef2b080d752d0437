package com.bralerix.inputmethod.keyboard.ui.view.fun;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ikeyboard.theme.silver.pink.minny.R;
import com.bralerix.inputmethod.keyboard.ui.model.fun.FunModel;
import com.bralerix.inputmethod.keyboard.ui.model.fun.LanreNiaModel;
import com.bralerix.inputmethod.keyboard.ui.view.fun.content.LanreNiaView;

import java.util.ArrayList;
import java.util.HashMap;

import app.keyboard.ui.FunViewFactory;
import base.BaseItem;
import holder.EntryViewHolder;
import lanrenia.LanreNiaPresenter;
import lanrenia.StickerFunPanel;

/**
 * The fun panel's content area, above its tab bar: one page per fun type, built the first time the
 * type is shown and kept until the panel is paused. The sticker page is run by a StickerFunPanel,
 * the pages of the content models in FunViewFactory.funCache by a LanreNiaPresenter; each is the
 * page's FunContainerListener, started when its page shows and stopped when another one does.
 */
public class FunContainerView extends FrameLayout {

    /** Kept by the container for the panel that shows it. */
    public interface OnFunTypeChangedListener {
    }

    public interface FunContainerListener {
        void onStart(Bundle bundle);

        void onStop();

        void onDestroy();

        /** Builds the page's content; the argument is the type's content model. */
        void createStickerLayout(Object model);
    }

    /** The type the panel opens on: the one last selected with remember set. */
    public static FunModel.FunType defaultFunType = FunModel.FunType.FUN_TYPE_EMOJI;

    public final HashMap<FunModel.FunType, FunContainerListener> listeners = new HashMap<>();
    public final ArrayList<EntryViewHolder> holders = new ArrayList<>();
    /** The built pages, by type. */
    public final HashMap<FunModel.FunType, View> cache = new HashMap<>();

    private FunModel.FunType funType = defaultFunType;
    /** True once initContainer has shown the pages, also when the type shown has none of its own (emoji). */
    private boolean opened;
    private Intent intent;
    private OnFunTypeChangedListener onFunTypeChangedListener;

    public FunContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FunModel.FunType getFunType() {
        return funType;
    }

    public void setFunType(FunModel.FunType funType) {
        this.funType = funType;
    }

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public void setOnFunTypeChangedListener(OnFunTypeChangedListener listener) {
        onFunTypeChangedListener = listener;
    }

    /** Keeps the intent; the sticker page reads it when it is built, or at once if it is. */
    public void bindIntent(FunModel.FunType type, Intent intent) {
        this.intent = intent;
        FunContainerListener listener = listeners.get(type);
        if (listener instanceof StickerFunPanel) {
            ((StickerFunPanel) listener).pendingIntent = intent;
        }
    }

    /**
     * Switches to the type. With remember set, the panel opens on it next time. While pages are
     * shown, the current page is stopped and the new one is built if needed, shown and started.
     */
    public void selectType(FunModel.FunType type, boolean remember) {
        if (remember) {
            defaultFunType = type;
        }
        if (type == funType) {
            return;
        }
        boolean shown = opened;
        FunContainerListener current = listeners.get(funType);
        if (current != null) {
            current.onStop();
        }
        funType = type;
        if (shown) {
            initContainer(getContext());
            FunContainerListener next = listeners.get(type);
            if (next != null) {
                next.onStart(null);
            }
        }
    }

    /** Builds the current type's page if it is not built yet, and shows it alone. */
    public void initContainer(Context context) {
        opened = true;
        if (cache.isEmpty()) {
            // Pages released by the panel's pause are dropped before any is built again.
            removeAllViews();
        }
        View page = cache.get(funType);
        if (page == null) {
            page = createPage(context, funType);
            if (page != null) {
                cache.put(funType, page);
                addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        }
        for (View view : cache.values()) {
            view.setVisibility(view == page ? VISIBLE : GONE);
        }
    }

    /** The page of the type, or null for a type with no content (no model, no stickers). */
    private View createPage(Context context, FunModel.FunType type) {
        LanreNiaModel model = FunViewFactory.funCache.get(type);
        if (model == null && (type == FunModel.FunType.FUN_TYPE_BRITENIX || type == FunModel.FunType.FUN_TYPE_QUOTE)) {
            // The kaomoji and quote pages have no tab; their try-out opens them.
            model = (LanreNiaModel) new FunModel.FunModelBuilder(type).build();
            FunViewFactory.funCache.put(type, model);
        }
        BaseItem item;
        if (type == FunModel.FunType.FUN_TYPE_STICKER) {
            StickerFunPanel panel = new StickerFunPanel();
            panel.pendingIntent = intent;
            item = panel;
        } else if (model != null) {
            item = new LanreNiaPresenter();
        } else {
            return null;
        }
        LanreNiaView page = new LanreNiaView(context);
        if (item instanceof LanreNiaPresenter) {
            // The presenter's tab strip and pager, which it finds by id.
            LayoutInflater.from(context).inflate(R.layout.fun_content_view, page.contentLayout, true);
        }
        EntryViewHolder holder = new EntryViewHolder(page);
        holder.addItem(0, item);
        holder.bind(model);
        FunContainerListener listener = (FunContainerListener) item;
        listener.createStickerLayout(model);
        holders.add(holder);
        listeners.put(type, listener);
        return page;
    }
}
