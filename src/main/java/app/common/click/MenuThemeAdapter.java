/*
 * Feeds the theme cards in the keyboard's menu, using one card layout for every entry in items.
 * Online themes load their preview by URL through Glide and show the ad badge. Installed keyboard
 * themes use their own preview drawable and show a selected mark when current, and action items
 * bind themselves. Taps on keyboard themes go to MultiClickListener2, which plays a scale
 * animation and, through ScaleAnimatorListener, applies the theme at its end. onShow,
 * onThemeSelected and onHide do nothing here and can be overridden.
 */
package app.common.click;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.inputmethod.latin.LatinIME;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.ikeyboard.theme.silver.pink.minny.R;
import com.kika.kikaguide.moduleBussiness.theme.model.Theme;
import com.bralerix.menu.model.ActionItem;
import com.bralerix.menu.model.Item;
import com.bralerix.menu.model.KeyboardThemeItem;
import com.bralerix.menu.model.OnlineThemeItem;

import java.util.ArrayList;

import app.analytics2.ThemeBase;
import app.analytics2.ThemeManager;
import app.sticker.ActionClickListener;
import ui.theme.CardViewHolder;

public class MenuThemeAdapter extends RecyclerView.Adapter {
    /**
     * True while a card's scale animation runs. ScaleAnimatorListener sets and clears it, and
     * MultiClickListener2 checks it to ignore further taps.
     */
    public boolean isAnimating = false;

    public final LatinIME ime;
    /**
     * Raw list whose elements are cast to Item when bound; a null list gives zero rows.
     */
    public final ArrayList items;

    public MenuThemeAdapter(ArrayList arrayList, LatinIME latinIME) {
        items = arrayList;
        ime = latinIME;
    }

    @Override
    public final int getItemCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        CardViewHolder cardViewHolder = (CardViewHolder) viewHolder;
        Item item = (Item) items.get(i);
        if (item instanceof OnlineThemeItem) {
            Theme theme = ((OnlineThemeItem) item).getTheme();
            // Online themes hide the action icon and selected mark but show the ad
            // badge.
            cardViewHolder.actionIcon.setVisibility(View.GONE);
            cardViewHolder.selectedMark.setVisibility(View.GONE);
            cardViewHolder.adBadge.setVisibility(View.VISIBLE);
            // Both the placeholder and the failure image are the default item background colour.
            ImageView imageView = cardViewHolder.cardImage;
            ((RequestBuilder) ((RequestBuilder) Glide.with(imageView.getContext())
                    .load(theme.preview)
                    .placeholder(R.color.item_default_background))
                    .error(R.color.item_default_background))
                    .into(imageView);
            cardViewHolder.itemView.setOnClickListener(new MultiClickListener(0, this, theme));
            return;
        }
        if (item instanceof KeyboardThemeItem) {
            ThemeBase keyboardTheme = ((KeyboardThemeItem) item).getKeyboardTheme();
            cardViewHolder.actionIcon.setVisibility(View.GONE);
            cardViewHolder.adBadge.setVisibility(View.GONE);
            // The mark is set or cleared on every bind because holders are recycled between rows.
            if (ThemeManager.BelteTra.INSTANCE.isCurrentTheme(keyboardTheme)) {
                cardViewHolder.selectedMark.setVisibility(View.VISIBLE);
            } else {
                cardViewHolder.selectedMark.setVisibility(View.GONE);
            }
            Drawable drawable = keyboardTheme.getPreviewDrawable();
            ImageView imageView = cardViewHolder.cardImage;
            if (drawable != null) {
                imageView.setImageDrawable(drawable);
            } else {
                // Falls back to a generic theme image when the theme has no preview drawable.
                imageView.setImageResource(R.drawable.ic_generic_more_theme);
            }
            cardViewHolder.itemView.setOnClickListener(new MultiClickListener2(this, keyboardTheme, 0, cardViewHolder));
            return;
        }
        // An element of any other Item type is left as the recycled holder last showed it.
        if (item instanceof ActionItem) {
            ActionItem actionItem = ((ActionItem) item);
            actionItem.bind(cardViewHolder);
            cardViewHolder.itemView.setOnClickListener(new ActionClickListener(2, this, actionItem));
        }
    }

    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The inflater takes its context from LatinIME.instance rather than the parent, so that
        // instance must be set before rows are created.
        return new CardViewHolder(LayoutInflater.from(LatinIME.instance).inflate(R.layout.menu_theme_card_new, viewGroup, false));
    }

    public void onShow() {}

    public void onThemeSelected(ThemeBase themeBase) {}

    public void onHide() {}
}
