package com.bralerix.inputmethod.keyboard.ui.model.fun;

import android.view.MotionEvent;
import android.view.View;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.common.ArrayMatcher;
import app.emoji.EmojiPopup;
import app.emoji.FunSettingItem;
import app.emoji.SyneZoBinding;
import app.event.EventMessage;
import app.services.ServiceManager;
import app.services.ServiceType;
import app.tracking.EmojiKeyboardLoader;
import app.util.ViewHelpers;
import emoji.floating.FloatingEmojiManager;
import com.bralerix.utils.app.PreferenceUtils2;
import widgets.FunEventSender;

/**
 * The emoji tab of the fun panel: its categories and their emojis come from the emoji loader; a
 * tapped emoji becomes recent and is typed (event 17); a long press on one that takes a skin tone
 * opens the tone popup, on any other it types the emoji again and again, with its floating copy and
 * count, until the finger is lifted.
 */
public final class EmojiModel extends LanreNiaModel
        implements EmojiKeyboardLoader.OnLoadFinishListener, SyneZoModel.OnItemClickListener, View.OnClickListener,
        FloatingEmojiManager.EmojiClickListener, View.OnTouchListener {
    private OnFetchCategoriesFinishListener categoriesListener;
    private Map<String, ? extends List<FunSettingItem>> emojis = Collections.emptyMap();

    EmojiModel(FunModelBuilder builder) {
        super(builder);
    }

    private static EmojiKeyboardLoader loader() {
        return (EmojiKeyboardLoader) ServiceManager.get(ServiceType.SERVICE_EMOJI);
    }

    @Override
    public void fetchCategories(OnFetchCategoriesFinishListener listener) {
        categoriesListener = listener;
        loader().listenerRef = new WeakReference<>(this);
        loader().reload(false);
    }

    @Override
    public void onLoadFinish(List<? extends FunCategoryModel> categories,
            Map<String, ? extends List<FunSettingItem>> emojiMap) {
        emojis = emojiMap;
        if (categoriesListener != null) {
            categoriesListener.onFetchCategoryFinish(new ArrayList<>(categories));
        }
    }

    @Override
    public void cancelFetchCategories() {
        categoriesListener = null;
    }

    @Override
    public void fetchItems(FunCategoryModel category, OnItemFetchedListener listener) {
        deliver(category, emojis.get(category.getKey()), listener);
    }

    /** The end marker of a category is left out. */
    private void deliver(FunCategoryModel category, Iterable<FunSettingItem> emojis, OnItemFetchedListener listener) {
        List<SyneZoModel> items = new ArrayList<>();
        for (FunSettingItem emoji : emojis == null ? Collections.<FunSettingItem>emptyList() : emojis) {
            if (emoji.weight > 0) {
                SyneZoModel item = new SyneZoModel(category, emoji, 4);
                item.setOnItemClickListener(this);
                items.add(item);
            }
        }
        listener.onFetchFinish(items);
    }

    @Override
    public void cancelFetchItems() {
    }

    @Override
    public void fetchRecentData(FunCategoryModel category, OnItemFetchedListener listener) {
        deliver(category, new ArrayList<>(loader().getRecentEmojis()), listener);
    }

    @Override
    public FunEventSender getEventSender() {
        return null;
    }

    @Override
    public void onItemClick(View view, int position, SyneZoModel model) {
        onClick((FunSettingItem) model.getDataItem());
    }

    /** Each repeat of the floating emoji types it as a tap does. */
    @Override
    public void onClick(FunSettingItem emoji) {
        loader().addRecent(emoji);
        EventBus.getDefault().post(new EventMessage(17, EmojiKeyboardLoader.Companion.getEmojiText(emoji)));
    }

    /** An emoji that takes a skin tone opens the tone popup beside it; any other starts repeating. */
    @Override
    public boolean onItemLongClick(View view, int position, SyneZoModel model) {
        FunSettingItem emoji = (FunSettingItem) model.getDataItem();
        if (!emoji.isLocked || emoji.level < 0) {
            FloatingEmojiManager floating = FloatingEmojiManager.getInstance();
            floating.handler = view.getHandler();
            floating.currentItem = emoji;
            floating.anchorView = new WeakReference<>(view);
            floating.listener = this;
            floating.updateVisibility(true, true);
            floating.handler.post(floating.emojiTask);
            floating.handler.postDelayed(floating.shrinkTask, 300);
            view.setOnTouchListener(this);
            return true;
        }
        EmojiPopup.Companion.showPopup(view.getContext(), view, emoji, this, false);
        return true;
    }

    /** The held emoji let go (or its touch taken away): the repeating stops and its floating copy goes. */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            view.setOnTouchListener(null);
            FloatingEmojiManager.getInstance().updateVisibility(false, true);
        }
        return false;
    }

    /**
     * A tone picked in the popup: kept as the emoji's tone (the key the popup and the grid read it
     * under), and the toned emoji is typed; slot 0 is the emoji without a tone.
     */
    @Override
    public void onClick(View slot) {
        SyneZoBinding binding = (SyneZoBinding) slot.getTag();
        FunSettingItem emoji = binding.item;
        String text = EmojiKeyboardLoader.Companion.getEmojiText(emoji);
        int tone = binding.position;
        if (tone != EmojiPopup.Companion.getCODE_POINTS()[0]) {
            text = emoji.code != -4 ? text + ArrayMatcher.codePointToString(tone) : ViewHelpers.addSkinTone(tone, text);
        }
        int[] codePoints = EmojiPopup.Companion.getCodePoints();
        String key = emoji.level < codePoints.length ? String.valueOf(codePoints[emoji.level])
                : EmojiPopup.Companion.getTexts()[emoji.level - 10000];
        PreferenceUtils2.putInt("PREF_EMOJI_MASK_KEYS" + key, tone);
        EmojiPopup.dismissPopups();
        EventBus.getDefault().post(new EventMessage(17, text));
    }
}
