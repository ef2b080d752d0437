package com.bralerix.inputmethod.keyboard.ui.model.fun;

import android.content.res.Resources;
import android.util.Pair;
import android.view.View;

import com.bralerix.inputmethod.keyboard.ui.model.EmoticonEntity;
import com.ikeyboard.theme.silver.pink.minny.R;
import com.kika.modulesystem.workman.WorkMan;
import com.kika.modulesystem.workman.WorkMode;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ContextHolder;
import app.emoticon.EmoticonStore;
import app.event.EventMessage;
import app.ui.MultiplexCallback;
import widgets.FunEventSender;

/**
 * The emoticon tab of the fun panel: the built-in emoticon groups, then the groups added from the
 * emoticon store (EmoticonStore), then the tab of the emoticon downloads, which the presenter keeps
 * off the pages. A group's emoticons are read off the main thread and handed back through
 * {@link #deliverFetchedItems}; a tapped emoticon is typed (event 17).
 */
public final class EmoticonModel extends LanreNiaModel implements SyneZoModel.OnItemClickListener {
    /** The built-in groups: title, tab icon and emoticons, as the emoticon store lists them. */
    private static final int[][] GROUPS = {
            {R.string.gif_face, R.drawable.emoticon_face, R.array.emoticon_face},
            {R.string.gif_angry, R.drawable.emoticon_angry, R.array.emoticon_angry},
            {R.string.gif_sad, R.drawable.emoticon_sad, R.array.emoticon_sad},
            {R.string.gif_animal, R.drawable.emoticon_animal, R.array.emoticon_animal},
            {R.string.gif_kissing, R.drawable.emoticon_kiss, R.array.emoticon_kissing},
    };

    EmoticonModel(FunModelBuilder builder) {
        super(builder);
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

    /** The categories are read off the main thread (the added groups are files) and handed back on it. */
    @Override
    public void fetchCategories(OnFetchCategoriesFinishListener listener) {
        WorkMan.getInstance().obtain(Void.class).next(WorkMode.IO(), input -> readCategories())
                .submit(WorkMode.UI(), categories -> listener.onFetchCategoryFinish((List<FunCategoryModel>) categories));
    }

    private List<FunCategoryModel> readCategories() {
        Resources res = ContextHolder.getInstance().getContext().getResources();
        List<FunCategoryModel> categories = new ArrayList<>();
        for (int[] group : GROUPS) {
            String key = res.getString(group[0]).toUpperCase();
            categories.add(new FunCategoryModel(FunCategoryModel.PresentType.RES_IMAGE, categories.size(), key, group[1], 3));
        }
        ArrayList<String> keys = EmoticonStore.loadKeys(false);
        for (String key : keys == null ? new ArrayList<String>() : keys) {
            EmoticonEntity entity = EmoticonStore.loadEmoticon(key);
            if (entity != null && !containsKey(categories, key)) {
                categories.add(new FunCategoryModel(FunCategoryModel.PresentType.TEXT, categories.size(), key, entity.title, 3));
            }
        }
        FunCategoryModel downloads = new FunCategoryModel(FunCategoryModel.PresentType.RES_IMAGE, categories.size(),
                "setting", R.drawable.ic_kb_topbar_setting, 3);
        downloads.needColored = true;
        categories.add(downloads);
        return categories;
    }

    private static boolean containsKey(List<FunCategoryModel> categories, String key) {
        for (FunCategoryModel category : categories) {
            if (key.equals(category.getKey())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void cancelFetchCategories() {
    }

    @Override
    public void fetchItems(final FunCategoryModel category, OnItemFetchedListener listener) {
        WorkMan.getInstance().obtain(category).next(WorkMode.IO(), input -> new Pair<>(readItems(category), category))
                .submit(WorkMode.UI(), new MultiplexCallback(listener, 8));
    }

    /** A built-in group's emoticons come from the app's resources, an added group's from its stored file. */
    private List<SyneZoModel> readItems(FunCategoryModel category) {
        Resources res = ContextHolder.getInstance().getContext().getResources();
        List<String> emoticons = null;
        for (int[] group : GROUPS) {
            if (res.getString(group[0]).toUpperCase().equals(category.getKey())) {
                emoticons = Arrays.asList(res.getStringArray(group[2]));
            }
        }
        if (emoticons == null) {
            EmoticonEntity entity = EmoticonStore.loadEmoticon(category.getKey());
            emoticons = entity == null || entity.arr == null ? new ArrayList<>() : entity.arr;
        }
        List<SyneZoModel> items = new ArrayList<>();
        for (String emoticon : emoticons) {
            SyneZoModel item = new SyneZoModel(category, new Text(emoticon), 1);
            item.setOnItemClickListener(this);
            items.add(item);
        }
        return items;
    }

    @Override
    public void cancelFetchItems() {
    }

    /** Emoticons keep no recent page. */
    @Override
    public boolean isSupportRecentPage() {
        return false;
    }

    @Override
    public void fetchRecentData(FunCategoryModel category, OnItemFetchedListener listener) {
        fetchItems(category, listener);
    }

    @Override
    public FunEventSender getEventSender() {
        return null;
    }

    @Override
    public void onItemClick(View view, int position, SyneZoModel model) {
        EventBus.getDefault().post(new EventMessage(17, model.getDataItem().getString()));
    }

    @Override
    public boolean onItemLongClick(View view, int position, SyneZoModel model) {
        return false;
    }

    /** One emoticon. */
    static final class Text implements SyneZoModel.DataItem {
        private final String text;

        Text(String text) {
            this.text = text;
        }

        @Override
        public String getString() {
            return text;
        }

        @Override
        public int getInt() {
            return -1;
        }
    }
}
