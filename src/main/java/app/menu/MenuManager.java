/*
 * Builds a themed menu panel: createMenu inflates the menu layout into a new MenuView, colors its
 * background, divider and buttons from the current theme, and wires the buttons back to that view.
 * Menu items come from a KeyboardMenuBuilder that the manager creates on first use and then
 * reuses. The items are shown in a RecyclerView grid through MenuView.MenuAdapter. The returned
 * view gets cardBuilder as its menu listener, and the manager keeps only a weak reference to the
 * last view built.
 */
package app.menu;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import app.analytics2.ThemeBase;
import app.analytics2.ThemeManager;
import app.keyboard.menu.KeyboardMenuBuilder;
import app.keyboard.menu2.MenuItem2;
import app.tracking.KeyboardPrefs;

import background.NoOpBackground;

import com.ikeyboard.theme.silver.pink.minny.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import popup2.ClipboardPopup;
import popup2.LayoutPopup;
import popup2.SelectorPopup;

public class MenuManager {
    /**
     * Weakly held so the manager can reach its latest menu without keeping a removed menu alive.
     */
    public WeakReference<MenuView> menuRef;
    public NoOpBackground cardBuilder;
    /**
     * Created lazily by createMenu and kept for later calls.
     */
    public KeyboardMenuBuilder presenter;

    /**
     * Marker type with no methods; MenuView only tests whether one is set.
     */
    public interface MenuListener {
    }

    public final MenuView createMenu(Context context, RelativeLayout anchor) {
        MenuView x = new MenuView(context);
        x.items = new ArrayList();
        // Grid column count: 4 by default, 6 when the split layout is allowed.
        int i = 4;
        x.inflater = LayoutInflater.from(context);
        // Set before inflating so the layout resolves against KBAppTheme; this changes the theme
        // of the passed context itself.
        context.setTheme(R.style.KBAppTheme);
        x.inflater.inflate(R.layout.layout_menu_main, x);
        View menu = x.findViewById(R.id.main_menu);
        ThemeManager tm = ThemeManager.InstanceHolder.INSTANCE;
        boolean isConcise = false;
        ThemeBase theme = tm.currentTheme;
        if (theme != null) {
            String themeName = theme.mName;
            // These three theme names get a fixed white tint with alpha 0x33 (about 20% opacity);
            // other themes read colorMenuBgMask, with 0x33000000 passed alongside the key.
            if ("Concise".equals(themeName) || "Dolomite".equals(themeName) || "Wind".equals(themeName)) {
                isConcise = true;
            }
        }
        if (isConcise) {
            menu.setBackgroundColor(0x33FFFFFF);
        } else {
            menu.setBackgroundColor(tm.currentTheme.getColor(0x33000000, "colorMenuBgMask"));
        }

        x.recyclerView = x.findViewById(R.id.recycler_view);

        x.popContainer = x.findViewById(R.id.pop_container);
        x.popContainer.setPopListener(x);
        int paddingTop = x.getResources().getDimensionPixelSize(R.dimen.menu_recyclerview_padding_top_login_new);
        int paddingBottom = x.getResources().getDimensionPixelSize(R.dimen.menu_recyclerview_padding_bottom_login_new);
        x.recyclerView.setPadding(0, paddingTop, 0, paddingBottom);

        int fontColor = tm.currentTheme.getColor(0x00000000, "colorSuggested");

        View divider = x.findViewById(R.id.divider);
        // Keeps the font color's RGB and forces its alpha to 0x33, so 0xFF202020 gives a faint
        // 0x33202020 divider.
        divider.setBackgroundColor(0x33000000 | (fontColor & 0x00FFFFFF));
        x.dismissButton = x.findViewById(R.id.dismiss_btn);
        Drawable keyBackgroundDrawable = tm.getDrawable("suggestionMainMenuBack");
        // A theme drawable replaces the dismiss icon; without one, the stock icon is tinted with
        // the font color.
        if (keyBackgroundDrawable != null) {
            x.dismissButton.setImageDrawable(keyBackgroundDrawable);
        } else {
            x.dismissButton.setColorFilter(fontColor, PorterDuff.Mode.MULTIPLY);
        }
        x.dismissButton.setOnClickListener(x);
        x.backButton = x.findViewById(R.id.back_btn);
        x.backButton.setColorFilter(fontColor, PorterDuff.Mode.MULTIPLY);
        x.backButton.setOnClickListener(x);

        x.titleView = x.findViewById(androidx.media.R.id.title);
        x.manageThemeButton = x.findViewById(R.id.manage_theme_iv);
        x.titleView.setTextColor(fontColor);
        x.manageThemeButton.setColorFilter(fontColor, PorterDuff.Mode.MULTIPLY);
        x.manageThemeButton.setOnClickListener(x);
        x.anchor = anchor;
        // Built only once per manager, so its container stays the pop container of the first menu
        // created, even for menus built later.
        if (this.presenter == null) {
            ViewGroup container = x.getPopContainer();
            KeyboardMenuBuilder builder = new KeyboardMenuBuilder();
            builder.clipboardPanel = new ClipboardPopup();
            builder.layoutPanel = new LayoutPopup();
            builder.selectorPanel = new SelectorPopup();
            builder.container = container;
            this.presenter = builder;
        }
        ArrayList<MenuItem2> items = this.presenter.createMenuItems(context);
        if (x.adapter != null) {
            ArrayList<MenuItem2> temp = x.adapter.items;
            temp.clear();
            temp.addAll(items);
            x.adapter.notifyDataSetChanged();
        } else {
            x.items = items;
            if (KeyboardPrefs.canUseSplitLayout()) {
                i = 6;
            }
            // The adapter gets its own list holding the items, so clearing it on a refresh leaves
            // x.items, the presenter's list, untouched.
            MenuView.MenuAdapter adapter = new MenuView.MenuAdapter();
            ArrayList<MenuItem2> adapterItems = new ArrayList<>();
            adapter.items = adapterItems;
            adapter.inflater = x.inflater;
            adapter.container = anchor;
            x.adapter = adapter;
            adapterItems.clear();
            adapterItems.addAll(items);
            adapter.notifyDataSetChanged();
            GridLayoutManager manager = new GridLayoutManager(x.getContext(), i);
            // Every cell spans one column, so the grid is i items wide.
            manager.setSpanSizeLookup(new MenuSpanLookup());
            x.recyclerView.setLayoutManager(manager);
        }
        // cardBuilder may still be null here; MenuView then skips the dismiss dispatch.
        x.setMenuListener(this.cardBuilder);
        this.menuRef = new WeakReference<>(x);
        return x;
    }
}
