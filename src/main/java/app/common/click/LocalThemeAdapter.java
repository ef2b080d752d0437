/*
 * Lists the user's local themes as children of a single expandable group. loadItems rebuilds items
 * from ThemeManager's local theme list and always puts a creator entry (type 6) first; reload
 * reruns it, refreshes the list and expands every group. Each child row binds through
 * ThemeViewHolder and gets a ThemeActionClickListener for its delete and edit buttons and a
 * LocalThemeClickListener for taps. isBusy is passed to each bound row and blocks taps in
 * LocalThemeClickListener, while fragment and host give that listener the screens it starts
 * activities from.
 */
package app.common.click;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.ikeyboard.theme.silver.pink.minny.R;
import com.quaberia.diy.theme.create.CreateThemeActivity;
import com.bralerix.plugin.track.TrackSpec;
import com.bralerix.utils.app.PackageUtils;
import com.bralerix.utils.app.ExceptionLogger;
import com.bralerix.widget.SingleThemeView;

import java.util.ArrayList;
import java.util.ListIterator;

import app.analytics2.ThemeBase;
import app.analytics2.ThemeManager;
import app.theme.action.DiyTrackReporter;
import app.theme2.AppThemeItem;
import app.ui.DiyLocalFragment;
import app.ui.WrapperHolder;
import customtheme.CustomThemeInfo;
import keyboard.theme.KeyboardTheme;
import ui.theme.ThemeViewHolder;

public final class LocalThemeAdapter extends ExpandableAdapter {

    public DiyLocalFragment fragment;
    public boolean isBusy;

    public final RecyclerViewExpandableItemManager expandManager;
    public final ArrayList<CustomThemeInfo> items = new ArrayList<>();
    public WrapperHolder host;

    public LocalThemeAdapter(String[] strArr, RecyclerViewExpandableItemManager recyclerViewExpandableItemManager) {
        super(strArr);
        expandManager = recyclerViewExpandableItemManager;
        setHasStableIds(true);
        loadItems();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View view = android.support.v4.media.a_2.j(parent, R.layout.theme_local_lits_child_item, parent, false);
        final var holder = new ThemeViewHolder(view);
        return holder;
    }

    @Override
    public final void onBindChildViewHolder(RecyclerView.ViewHolder viewHolder, int groupPosition, int childPosition, int viewType) {
        ThemeViewHolder themeViewHolder = (ThemeViewHolder) viewHolder;
        // Children are indexed straight into items whatever the group, and loadItems only ever
        // records one group.
        ThemeBase item = items.get(childPosition);
        if (item == null) {
            return;
        }
        // The maker's entry has no picture of its own: it shows a plus.
        themeViewHolder.themeView.setPreviewHintImageRes(item.type == 6 ? R.drawable.ic_generic_plus_circle_dark : 0);
        themeViewHolder.bind(item, isBusy, childPosition);
        themeViewHolder.themeView.setOnActionClickListener(new ThemeActionClickListener(item));
        themeViewHolder.listener = new LocalThemeClickListener(this, childPosition);
    }

    @Override
    public final int getChildCount(int groupPosition) {
        // Every group reports the full items count, so the values stored in childCounts are not
        // used for children here.
        return items.size();
    }

    public final void loadItems() {
        childCounts.clear();
        items.clear();
        ThemeManager themeManager = ThemeManager.BelteTra.INSTANCE;
        // Type-6 entries are removed through this list's own iterator, so they leave
        // ThemeManager's localThemes field itself.
        ArrayList localThemes = themeManager.localThemes;
        // leading entry that opens the theme creator
        CustomThemeInfo customThemeInfo = new CustomThemeInfo();
        customThemeInfo.type = 6;
        ArrayList reversedThemes = new ArrayList();
        items.add(customThemeInfo);
        // With two or more themes, type-6 entries are dropped and the rest reversed, so [A, B, C]
        // becomes [creator, C, B, A]. With zero or one theme the list is copied as it is, so [A]
        // becomes [creator, A].
        if (localThemes.size() > 1) {
            ListIterator listIterator = localThemes.listIterator();
            while (listIterator.hasNext()) {
                CustomThemeInfo themeInfo = (CustomThemeInfo) listIterator.next();
                if (6 == themeInfo.type) {
                    listIterator.remove();
                } else {
                    reversedThemes.add(0, themeInfo);
                }
            }
            items.addAll(reversedThemes);
        } else {
            items.addAll(localThemes);
        }
        // Always true here because the creator entry was just added, so exactly one group is
        // recorded, with stored value 0.
        if (items.size() > 0) {
            childCounts.add(0);
        }
    }

    /**
     * Synchronized on the adapter, so two reload calls never rebuild items at the same time.
     */
    public final synchronized void reload() {
        loadItems();
        notifyDataSetChanged();
        // Runs once per group after the data change.
        for (int i = 0; i < childCounts.size(); i++) {
            expandManager.expandGroup(i);
        }
    }

    /**
     * Handles the action buttons of one theme row; the creator entry (type 6) ignores them.
     */
    public final class ThemeActionClickListener implements SingleThemeView.OnActionClickListener {

        public final ThemeBase item;

        public ThemeActionClickListener(ThemeBase themeBase) {
            item = themeBase;
        }

        @Override
        public final void onClick(View view) {
            if (6 != item.type) {
                int id = view.getId();
                // Any button other than delete acts only as edit, and only on a custom theme (type
                // 3): it reopens the theme creator with the "DIY" spec and
                // FLAG_ACTIVITY_CLEAR_TOP.
                if (id != R.id.delete_button_action) {
                    if (id == R.id.edit_button_action && item.type == 3) {
                        TrackSpec diyCreateSpec = DiyTrackReporter.INSTANCE.createDefaultSpec("DIY");
                        Intent intentCreateIntent = CreateThemeActivity.Starter.createIntent(view.getContext(), diyCreateSpec);
                        intentCreateIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        view.getContext().startActivity(intentCreateIntent);
                        return;
                    }
                    return;
                }
                int type = item.type;
                // Delete depends on type: 3 deletes a custom theme, 5 deletes a keyboard theme, 2
                // uninstalls the theme's app package, and 1 or any other type does nothing.
                if (type != 1 && type != 2) {
                    if (type == 3) {
                        try {
                            ThemeManager.BelteTra.INSTANCE.deleteCustomTheme((CustomThemeInfo) item);
                        } catch (NullPointerException exception) {
                            exception.printStackTrace();
                        } finally {
                            reload();
                        }
                        return;
                    }
                    if (type == 5) {
                        try {
                            ThemeManager.BelteTra.INSTANCE.deleteKeyboardTheme((KeyboardTheme) item);
                            return;
                        } catch (Exception e) {
                            ExceptionLogger.log(e);
                            return;
                        } finally {
                            // Runs after the return in try or catch too, so the list is reloaded
                            // whether the delete succeeded or failed.
                            reload();
                        }
                    }
                    return;
                }
                if (type == 2) {
                    PackageUtils.uninstallApp(view.getContext(), ((AppThemeItem) item).packageName);
                }
            }
        }
    }
}
