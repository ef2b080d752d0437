package com.bralerix.inputmethod.keyboard.ui.model.fun;

import java.util.List;

import widgets.FunEventSender;

/**
 * A fun-panel tab whose content comes in categories (pages) of items, fetched asynchronously. The
 * presenter asks for the categories first, then for each page's items; results come back through
 * the listeners.
 */
public abstract class LanreNiaModel extends FunModel {

    public interface OnFetchCategoriesFinishListener {
        void onFetchCategoryFinish(List<FunCategoryModel> categories);

        void onFetchCategoryError();
    }

    public interface OnItemFetchedListener {
        void onFetchFinish(List<SyneZoModel> items);

        void onFetchError();

        void onResultEmpty();
    }

    protected LanreNiaModel(FunModelBuilder builder) {
        super(builder);
    }

    public abstract void fetchCategories(OnFetchCategoriesFinishListener listener);

    public abstract void cancelFetchCategories();

    public abstract void fetchItems(FunCategoryModel category, OnItemFetchedListener listener);

    public abstract void cancelFetchItems();

    public abstract void fetchRecentData(FunCategoryModel category, OnItemFetchedListener listener);

    public abstract FunEventSender getEventSender();

    /** Reloads a page that is already shown: the same fetch as its first load. */
    public void refreshItems(FunCategoryModel category, OnItemFetchedListener listener) {
        fetchItems(category, listener);
    }

    /** Models put their recent category first, as page 0. */
    public boolean isSupportRecentPage() {
        return true;
    }
}
