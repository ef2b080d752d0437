/*
 * Hosts the board's menu panel as a plugin: onNewIntent makes a fresh MenuManager and fetches the
 * KeyboardSize entry from the state registry, and createView builds or reuses the menu view and
 * binds a NoOpBackground and a BackgroundView to it through an EntryViewHolder. onResume tears the
 * list down by dismissing each item, detaching the adapter and releasing the view, and it clears
 * GlobalFlags.ready. onClose sets the flag again, reattaches the adapter and shows the list.
 * createView needs the menuState set by onNewIntent, and onPause and onClose need the
 * adapterManager, pipeline and sizeService set up by those earlier calls.
 */
package app.board.module;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.bralerix.manager.GlobalFlags;

import java.lang.ref.Reference;
import java.util.ArrayList;

import holder.EntryViewHolder;
import background.BackgroundView;
import background.NoOpBackground;
import app.cache.PooledEntry;
import app.feature.FeatureConfigManager;
import app.keyboard.ui.KeyboardUtils;
import app.menu.MenuManager;
import app.menu.MenuView;
import app.keyboard.menu2.MenuItem2;
import perf.PerfTimer;
import plugin.PluginBase;
import app.services.ServiceManager;
import app.services.ServiceType;
import app.tracking.KeyboardPrefs;
import app.tracking.ServiceRegistry;

public class BoardMenuModule extends PluginBase {

    /**
     * Created in createView around the menu view; onPause unbinds it without a null check, so
     * createView must run before onPause.
     */
    public EntryViewHolder adapterManager;
    public MenuManager menuState;
    public BackgroundView pipeline;
    public PooledEntry sizeService;

    @Override
    public final int getViewType() {
        return 0;
    }

    @Override
    public final boolean isAvailable() {
        // Returns true only while a menu view is still referenced and attached to a parent; a
        // missing reference, a cleared reference or a detached view each yield false.
        MenuManager menuState = this.menuState;
        if (menuState != null) {
            Reference<MenuView> menuRef = menuState.menuRef;
            if (menuRef != null) {
                View view = menuRef.get();
                if (view != null && view.getParent() != null) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final void onNewIntent(Intent intent) {
        // A zero start time marks the shared timer as not started, so only the first intent after
        // that records the boot-relative clock, and later intents leave it unchanged.
        if (PerfTimer.instance.startTime == 0L) {
            PerfTimer perfTimer = PerfTimer.instance;
            perfTimer.startTime = SystemClock.elapsedRealtime();
        }
        // Each intent replaces the manager, so whatever the previous manager held is no longer
        // reachable from this module.
        menuState = new MenuManager();
        sizeService = ((ServiceRegistry) ServiceManager.get(ServiceType.SERVICE_STATE))
                .getEntry("BoardMenuModule", "KeyboardSize");
    }

    @Override
    public final View createView(RelativeLayout parent) {
        NoOpBackground cardBuilder = new NoOpBackground();
        MenuManager menuState = this.menuState;
        // The same NoOpBackground instance goes to the manager here and to the adapter below.
        menuState.cardBuilder = cardBuilder;
        Context context = KeyboardUtils.getContext();
        Reference<MenuView> menuRef = menuState.menuRef;
        MenuView menu = null;
        // Reuse the existing menu view while its items still carry the same titles
        if (menuRef != null && menuRef.get() != null) {
            MenuView existing = menuState.menuRef.get();
            // Fresh items are built only to compare titles by position; existing titles [A, B]
            // against new [A, C] differ at index 1, so a new menu is created, and a size mismatch
            // skips the loop entirely.
            ArrayList<MenuItem2> items = menuState.presenter.createMenuItems(context);
            ArrayList<MenuItem2> current = existing.items;
            if (current.size() == items.size()) {
                boolean sameTitles = true;
                for (int i = 0; i < current.size(); i++) {
                    if (!current.get(i).getTitle().equals(items.get(i).getTitle())) {
                        sameTitles = false;
                        break;
                    }
                }
                if (sameTitles) {
                    menu = existing;
                }
            }
        }
        // A new menu is created when there was no live reference, the counts differed or any title
        // differed.
        if (menu == null) {
            menu = menuState.createMenu(context, parent);
        }
        pipeline = new BackgroundView();
        EntryViewHolder adapter = new EntryViewHolder(menu);
        adapterManager = adapter;
        adapter.addItem(0, cardBuilder);
        adapter.addItem(0, pipeline);
        adapter.bind(null);
        return menu;
    }

    @Override
    public final void onResume() {
        MenuView menu;

        // A missing reference and a cleared one both skip the teardown.
        if (menuState.menuRef == null) {
            menu = null;
        } else {
            menu = (MenuView) menuState.menuRef.get();
        }

        if (menu != null) {
            // Cleared before teardown; onClose sets it back to true when it restores the list.
            GlobalFlags.ready = false;
            if (menu.items != null) {
                for (int i = 0; i < menu.items.size(); i++) {
                    menu.items.get(i).onDismiss();
                }
            }
            // onClose later reattaches menu.adapter to this same recyclerView.
            menu.recyclerView.setAdapter(null);
            menu.release();
        }
    }

    @Override
    public final void onPause() {
        adapterManager.unbind();
        // The entry is recycled only when its key is non-empty; a null or empty key keeps it, and
        // after recycling the field stays null until the next onNewIntent.
        if (sizeService != null && !TextUtils.isEmpty(sizeService.key)) {
            sizeService.recycle();
            sizeService = null;
        }
    }

    @Override
    public final void onClose() {
        // menuRef and sizeService are read without null checks, so onNewIntent must have run and
        // onPause must not have recycled the entry since then.
        MenuView menu = menuState.menuRef.get();

        if (menu != null) {
            GlobalFlags.ready = true;
            "1".equals(FeatureConfigManager.InstanceHolder.INSTANCE.getString("menu_login_test", "0"));
            View listView = menu.recyclerView;
            if (listView != null) {
                listView.setVisibility(View.VISIBLE);
                // onMenuShown is reported only when the list view exists.
                KeyboardPrefs.onMenuShown();
                menu.recyclerView.setAdapter(menu.adapter);
            }
            // The placeholder is hidden whenever the menu exists, even if it has no list view.
            View placeholderView = menu.placeholderView;
            if (placeholderView != null) {
                placeholderView.setVisibility(View.GONE);
            }
        }

        // A pending reset size first restores the pipeline's background height, and then null is
        // stored under reset_size_pipeline; refreshBackground runs on every close either way.
        if (sizeService.getResetSize() != null) {
            pipeline.resetBackgroundHeight();
            sizeService.putResetSize("reset_size_pipeline", null);
        }

        pipeline.refreshBackground();
    }
}
