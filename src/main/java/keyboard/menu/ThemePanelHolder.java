/*
 * Builds the keyboard menu's theme panel with three horizontal rows: custom themes, the user's
 * themes, and an online row holding one store card. The constructor colours the titles, wires each
 * RecyclerView to its adapter, fills the rows and registers for theme changes. refreshItems
 * rebuilds the first two lists from ThemeManager and notifies their adapters. Each rebuilt row
 * starts with an action card, shows at most ten themes, and gains a trailing more card once ten
 * are shown. Themes also reload on an IO worker, followed by a refresh on the UI thread.
 */
package keyboard.menu;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.inputmethod.latin.LatinIME;
import com.ikeyboard.theme.silver.pink.minny.R;
import com.kika.modulesystem.workman.WorkMan;
import com.kika.modulesystem.workman.WorkMode;
import com.bralerix.menu.model.ActionItem;
import com.bralerix.menu.model.KeyboardThemeItem;

import app.analytics2.ThemeBase;
import app.analytics2.ThemeLoader;
import app.analytics2.ThemeManager;
import app.common.click.MenuThemeAdapter;
import app.integration.MultiCallbackAdapter;
import app.sticker2.SwitchRunnable;

import java.util.ArrayList;

public final class ThemePanelHolder extends MultiCallbackAdapter implements ThemeLoader.ThemesChangedListener {

    public final Context context;
    public final OpenThemeRunnable themeMoreAction;
    public final ArrayList customThemeItems = new ArrayList<>();
    public final CustomThemeAdapter customAdapter;
    public final ArrayList myThemeItems = new ArrayList<>();
    public final MyThemeAdapter myThemeAdapter;
    public final OnlineThemeAdapter onlineAdapter;

    public ThemePanelHolder(Context context, View itemView, LatinIME ime) {
        super(itemView);

        ArrayList items = new ArrayList<>();
        this.context = context;

        ThemeManager tm = ThemeManager.BelteTra.INSTANCE;

        // The colour is looked up under the colorSuggested name, and the same value is applied to
        // all three titles.
        int textColor = tm.valueParser.getResourceIdFor(0, "colorSuggested");

        TextView customThemeTv = (TextView) itemView.findViewById(R.id.customThemeTV);
        TextView myThemeTv = (TextView) itemView.findViewById(R.id.myThemeTV);
        TextView onlineThemeTv = (TextView) itemView.findViewById(R.id.onlineThemeTV);

        myThemeTv.setTextColor(textColor);
        customThemeTv.setTextColor(textColor);
        onlineThemeTv.setTextColor(textColor);


        // Kept as a field so each refreshItems call reuses the same add action at the head of the
        // my-themes row.
        themeMoreAction = new OpenThemeRunnable(this, 0);
        OpenThemeOrDownloadsRunnable moreThirdAction = new OpenThemeOrDownloadsRunnable(this, 0);
        items.add(new ActionItem(R.drawable.img_card_bg, false, R.drawable.ic_store, moreThirdAction));

        RecyclerView customThemesRv = (RecyclerView) itemView.findViewById(R.id.customizedThemesRV);
        this.customAdapter = new CustomThemeAdapter(this, customThemeItems, ime);
        setupRecycler(customThemesRv, customAdapter);

        RecyclerView myThemesRv = (RecyclerView) itemView.findViewById(R.id.myThemesRV);
        myThemeAdapter = new MyThemeAdapter(this, myThemeItems, ime);
        setupRecycler(myThemesRv, myThemeAdapter);

        RecyclerView onlineThemesRv = (RecyclerView) itemView.findViewById(R.id.onlineThemesRV);
        onlineAdapter = new OnlineThemeAdapter(this, items, ime);
        setupRecycler(onlineThemesRv, onlineAdapter);


        // Themes reload on an IO worker, and refreshItems runs on the UI thread once that
        // finishes.
        WorkMan.getInstance().obtain(Void.class)
                .next(WorkMode.IO(), h -> { ThemeManager.BelteTra.INSTANCE.refreshThemes(null); return null; })
                .submit(WorkMode.UI(), obj -> refreshItems());

        // Filling the rows now from what ThemeManager already holds keeps them from staying empty
        // until the worker completes.
        refreshItems();

        // After registration, onThemesChanged rebuilds both theme lists whenever the listener is
        // called.
        tm.registerListener(this);
        tm.refreshThemes(null);
    }

    @Override
    public void onThemesChanged() {
        refreshItems();
    }

    /**
     * Each row scrolls horizontally and gets its own ThemeScrollListener.
     */
    public void setupRecycler(RecyclerView rv, MenuThemeAdapter adapter) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(adapter);
        rv.addOnScrollListener(new ThemeScrollListener());
    }

    public void refreshItems() {
        ArrayList customThemes = ThemeManager.BelteTra.INSTANCE.customThemes;
        customThemeItems.clear();
        // The create-theme card, OpenThemeRunnable type 1, always comes first in this row.
        customThemeItems.add(new ActionItem(R.color.accent_color, true, R.drawable.ic_customize, new OpenThemeRunnable(this, 1)));
        int count = 0;
        for (Object o : customThemes) {
            // Only the first ten custom themes are added. For example, 14 themes give the create
            // card, ten themes and the more card, twelve items in all.
            if (count < 10) {
                ThemeBase t = (ThemeBase) o;
                customThemeItems.add(new KeyboardThemeItem(t));
                ++count;
            } else {
                break;
            }
        }

        // A count of ten is reached whenever at least ten themes exist, and it adds a card that
        // opens the downloads screen.
        if (count >= 10) {
            customThemeItems.add(new ActionItem(R.drawable.img_card_bg, false, R.drawable.ic_kb_menu_more, new OpenThemeOrDownloadsRunnable(this, 1)));
        }

        customAdapter.notifyDataSetChanged();

        ThemeManager tm = ThemeManager.BelteTra.INSTANCE;
        ArrayList installedThemes = tm.installedThemes;
        ArrayList onlineThemes = tm.onlineThemes;
        ArrayList imeSwitchThemes = tm.getSwitchThemes();

        myThemeItems.clear();
        myThemeItems.add(new ActionItem(R.drawable.img_card_bg, false, R.drawable.ic_kb_menu_add, themeMoreAction));
        // One counter spans the installed, online and switch lists, so the ten slots fill in that
        // order. For example, 6 installed and 7 online themes give all 6 installed, the first 4
        // online and no switch themes.
        count = 0;
        for (Object t : installedThemes) {
            if (count < 10) {
                myThemeItems.add(new KeyboardThemeItem((ThemeBase) t));
                ++count;
            } else {
                break;
            }
        }

        for (Object t : onlineThemes) {
            if (count < 10) {
                myThemeItems.add(new KeyboardThemeItem((ThemeBase) t));
                ++count;
            } else {
                break;
            }
        }

        for (Object t : imeSwitchThemes) {
            if (count < 10) {
                myThemeItems.add(new KeyboardThemeItem((ThemeBase) t));
                ++count;
            } else {
                break;
            }
        }

        // This row's more card runs a SwitchRunnable instead of opening the downloads screen.
        if (count >= 10) {
            myThemeItems.add(new ActionItem(R.drawable.img_card_bg, false, R.drawable.ic_kb_menu_more, new SwitchRunnable(this, 4)));
        }

        myThemeAdapter.notifyDataSetChanged();
    }
}
