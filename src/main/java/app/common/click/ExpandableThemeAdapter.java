/*
 * Builds an expandable list of the user's themes grouped by section. Section 1 holds the other
 * installed theme apps followed by the pre-installed themes, or a single placeholder when both are
 * empty; section 2 holds this app's own theme followed by the manager's theme items. rebuildItems
 * copies these lists out of ThemeManager.BelteTra.instance and records in childCounts which
 * sections exist, one entry per visible group. childCountAt turns a group position into its
 * section, and getChildCount and onBindChildViewHolder use that section to pick the backing list.
 * Child action buttons delete, edit or open a store entry through ChildActionListener, and each
 * deletion calls refresh, which rebuilds the lists, redraws and re-expands every group.
 */
package app.common.click;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.theme2.AppThemeItem;
import expandable.BaseViewHolder;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.ikeyboard.theme.silver.pink.minny.R;
import com.quaberia.diy.theme.create.CreateThemeActivity;
import com.bralerix.plugin.manager.App;
import com.bralerix.plugin.track.TrackSpec;
import com.bralerix.utils.app.ErrorReporter;
import com.bralerix.utils.app.PackageUtils;
import com.bralerix.widget.SingleThemeView;
import customtheme.CustomThemeInfo;
import app.event.EventMessage;
import ui.theme.ExpandableViewHolder;
import ui.theme.ThemeViewHolder;
import keyboard.theme.KeyboardTheme;
import app.analytics2.NullTheme;
import app.analytics2.ThemeBase;
import app.analytics2.ThemeManager;
import app.theme.action.DiyTrackReporter;
import app.ui.ThemeLocalFragment;
import ui.ThemeStateListener;
import app.ui.WrapperHolder;
import theme.vip.VipThemeStore;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public final class ExpandableThemeAdapter extends ExpandableAdapter {
    /**
     * Indexed by section number; childCountAt clamps a section to the last index of this array.
     */
    public final String[] groupTitles = new String[]{"Custom", "downloaded", "Pre-installed"};
    public WrapperHolder themeFilter;
    public final ArrayList localThemes = new ArrayList();
    public final ArrayList customThemes = new ArrayList();
    public final ArrayList preinstalledThemes = new ArrayList();
    /**
     * Receives at most one type 8 entry, which is added only when section 1 would otherwise be
     * empty.
     */
    public final ArrayList placeholders = new ArrayList(1);
    /**
     * Backs section 0; rebuildItems clears it and adds nothing to it.
     */
    public final ArrayList<CustomThemeInfo> loadingItems = new ArrayList();
    public ThemeStateListener stateListener;
    public ThemeLocalFragment changeListener;
    /**
     * Passed to each child holder's bind call on every bind.
     */
    public boolean editMode = false;
    /**
     * refresh uses this to re-expand each group after the data is rebuilt.
     */
    public final RecyclerViewExpandableItemManager expandableManager;

    /**
     * Handles the action buttons of one child card, branching on the clicked view's id and on the
     * bound theme's type code.
     */
    public final class ChildActionListener implements SingleThemeView.OnActionClickListener {
        public final ThemeBase item;

        public ChildActionListener(ThemeBase themeBase) {
            this.item = themeBase;
        }

        @Override
        public final void onClick(View view) {
            ThemeBase themeBase = this.item;
            int id = view.getId();
            // Edit acts only on type 3 items, the same type that delete removes through
            // deleteCustomTheme; it opens the theme creator with a default track spec labelled
            // Mine.
            if (id != R.id.delete_button_action) {
                if (id == R.id.edit_button_action && themeBase.type == 3) {
                    Context context = view.getContext();
                    TrackSpec createTrackSpec = DiyTrackReporter.INSTANCE.createDefaultSpec("Mine");
                    int themeKey = CreateThemeActivity.KEY_CUSTOM_THEME;
                    Intent createIntent = CreateThemeActivity.Starter.createIntent(context, createTrackSpec);
                    createIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    view.getContext().startActivity(createIntent);
                }
            } else if (themeBase.type != 1) {
                if (themeBase.type == 2) {
                    PackageUtils.openStore(view.getContext(), ((AppThemeItem) themeBase).storeUrl);
                }
                // refresh runs in finally, so the list is rebuilt even when the deletion throws.
                if (themeBase.type == 3) {
                    try {
                        ThemeManager.BelteTra.instance.deleteCustomTheme((CustomThemeInfo) themeBase);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } finally {
                        ExpandableThemeAdapter.this.refresh();
                    }
                } else if (themeBase.type == 5) {
                    // For type 5, the theme is deleted, its bought record is dropped by themeId
                    // and an EventMessage with code 47 is posted; any exception is reported and
                    // the list still refreshes.
                    try {
                        ThemeManager.BelteTra.instance.deleteKeyboardTheme((KeyboardTheme) themeBase);
                        VipThemeStore.getInstance().removeBoughtTheme(((KeyboardTheme) themeBase).themeId);
                        EventBus.getDefault().post(new EventMessage(47, null));
                    } catch (Exception e2) {
                        ErrorReporter.report(e2);
                    } finally {
                        ExpandableThemeAdapter.this.refresh();
                    }
                }
                if (7 == themeBase.type && (themeBase instanceof NullTheme) && !TextUtils.isEmpty(null)) {
                    ExpandableThemeAdapter.this.refresh();
                }
            }
        }
    }

    public ExpandableThemeAdapter(String[] strArr, RecyclerViewExpandableItemManager recyclerViewExpandableItemManager) {
        super(strArr);
        VipThemeStore.getInstance().loadBoughtThemes();
        this.expandableManager = recyclerViewExpandableItemManager;
        setHasStableIds(true);
        // Stable ids are switched on before the first build, and rebuildItems fills the lists and
        // childCounts so the adapter has data from construction.
        rebuildItems();
    }

    @Override
    public final void onBindGroupViewHolder(RecyclerView.ViewHolder viewHolder, int i, int i2) {
        bindGroupView((ExpandableViewHolder) viewHolder, i, i2);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup viewGroup, int i) {
        View view = android.support.v4.media.a_2.j(viewGroup, R.layout.theme_local_lits_child_item, viewGroup, false);
        return new ThemeViewHolder(view);
    }

    @Override
    public final void onBindChildViewHolder(RecyclerView.ViewHolder viewHolder, int groupPosition, int childPosition, int viewType) {
        ThemeBase themeBase;
        int index;
        ThemeViewHolder themeViewHolder = (ThemeViewHolder) viewHolder;
        // Despite its name, childCountAt yields this group's section (0, 1 or 2), which selects
        // the list to read from.
        int section = childCountAt(groupPosition);
        if (section != 0) {
            themeBase = null;
            // Section 1 lists local themes first, then pre-installed ones. With 3 local and 2
            // pre-installed themes, child 4 falls past the local list, index becomes 4 - 3 = 1,
            // and preinstalledThemes.get(1) is bound.
            if (section == 1) {
                index = childPosition;
                if (index < this.localThemes.size()) {
                    themeBase = (ThemeBase) this.localThemes.get(index);
                } else {
                    index -= this.localThemes.size();
                }
                if (themeBase == null) {
                    if (!this.preinstalledThemes.isEmpty()) {
                        themeBase = (ThemeBase) this.preinstalledThemes.get(index);
                    }
                }
                // A placeholder exists only when the local and pre-installed lists are both empty,
                // so at this point index equals childPosition, which is 0.
                if (themeBase == null) {
                    if (!this.placeholders.isEmpty()) {
                        themeBase = (ThemeBase) this.placeholders.get(index);
                    }
                }
            } else if (section == 2) {
                themeBase = (ThemeBase) this.customThemes.get(childPosition);
            }
        } else {
            themeBase = this.loadingItems.get(childPosition);
        }
        if (themeBase != null) {
            if (7 == themeBase.type && (themeBase instanceof NullTheme)) {
                themeViewHolder.themeView.setPreviewHintImageRes(0);
            } else {
                themeViewHolder.themeView.setPreviewHintImageRes(0);
            }
            // Fresh action and click listeners are attached on each bind because a recycled holder
            // may have shown a different item or position.
            themeViewHolder.bind(themeBase, this.editMode, childPosition);
            ChildActionListener childActionListener = new ChildActionListener(themeBase);
            themeViewHolder.themeView.setOnActionClickListener(childActionListener);
            themeViewHolder.listener = new ThemeItemClickListener(this, groupPosition, childPosition);
        }
    }

    @Override
    public final int getChildCount(int i) {
        // These counts must match the lists that onBindChildViewHolder reads for the same section,
        // or a child position would index past its list.
        switch (childCountAt(i)) {
            case 0:
                return this.loadingItems.size();
            case 1:
                int size = this.localThemes.size();
                return (size + this.preinstalledThemes.size()) + this.placeholders.size();
            case 2:
                return this.customThemes.size();
            default:
                return 0;
        }
    }

    public final int getGroupCount2() {
        return 0;
    }

    @Override
    public final int getChildItemViewType(int i, int childPosition) {
        // Loading items in section 0 get view type 0, and every other section uses 1.
        return childCountAt(i) == 0 ? 0 : 1;
    }

    @Override
    public final boolean onCheckCanExpandOrCollapseGroup(RecyclerView.ViewHolder viewHolder, int i, int i2, int i3, boolean z) {
        ExpandableViewHolder expandableViewHolder = (ExpandableViewHolder) viewHolder;
        // A group toggles only when its header view is both enabled and clickable.
        return expandableViewHolder.itemView.isEnabled() && expandableViewHolder.itemView.isClickable();
    }

    // Section index of a group, clamped to the range of the group titles.
    @Override
    public final int childCountAt(int i) {
        // A group position beyond childCounts maps to section 0. A stored value of 5, for example,
        // is clamped to 2, and a negative value is clamped to 0.
        if (i >= this.childCounts.size()) {
            return 0;
        }
        i = ((Integer) this.childCounts.get(i)).intValue();
        String[] strArr = this.groupTitles;
        if (i >= strArr.length) {
            i = strArr.length - 1;
        }
        return Math.max(i, 0);
    }

    @Override
    public final void onBindGroupViewHolder(BaseViewHolder baseViewHolder, int i, int i2) {
        bindGroupView((ExpandableViewHolder) baseViewHolder, i, i2);
    }

    @Override
    public final boolean onCheckCanExpandOrCollapseGroup(BaseViewHolder baseViewHolder, int i, int i2, int i3, boolean z) {
        ExpandableViewHolder expandableViewHolder = (ExpandableViewHolder) baseViewHolder;
        return expandableViewHolder.itemView.isEnabled() && expandableViewHolder.itemView.isClickable();
    }

    public final void rebuildItems() {
        // Every list is cleared before refilling, so repeated calls never duplicate entries.
        this.childCounts.clear();
        this.localThemes.clear();
        this.customThemes.clear();
        this.preinstalledThemes.clear();
        this.loadingItems.clear();
        this.placeholders.clear();
        String packageName = App.getContext().getPackageName();
        int size = ThemeManager.BelteTra.instance.appThemes.size();
        AppThemeItem appThemeItem = null;
        // The app whose package name matches this app's goes to the custom section later; every
        // other app theme goes to localThemes in the manager's order.
        if (size > 0) {
            // This app's own theme is kept apart from the other installed themes.
            ArrayList arrayList = new ArrayList(ThemeManager.BelteTra.instance.appThemes.size() - 1);
            for (int i = 0; i < size; i++) {
                AppThemeItem appThemeItem2 = (AppThemeItem) ThemeManager.BelteTra.instance.appThemes.get(i);
                if (TextUtils.equals(packageName, appThemeItem2.packageName)) {
                    appThemeItem = appThemeItem2;
                } else {
                    arrayList.add(appThemeItem2);
                }
            }
            if (!arrayList.isEmpty()) {
                this.localThemes.addAll(arrayList);
            }
        }
        this.preinstalledThemes.addAll(ThemeManager.BelteTra.instance.preinstalledThemes);
        int size2 = this.localThemes.size() + this.preinstalledThemes.size();
        // When there are no local and no pre-installed themes, a single type 8 entry is added.
        // Section 1 therefore always has a child, and the check below always records it as the
        // first group.
        if (size2 == 0) {
            ThemeBase themeBase = new CustomThemeInfo();
            themeBase.type = 8;
            this.placeholders.add(themeBase);
        }
        if ((size2 + this.placeholders.size()) > 0) {
            this.childCounts.add(Integer.valueOf(1));
        }
        ArrayList themeItems = ThemeManager.BelteTra.instance.getThemeItems();
        // This app's own theme, if found, leads the custom section ahead of the manager's theme
        // items; section 2 is recorded only when that list is non-empty.
        if (appThemeItem != null) {
            this.customThemes.add(appThemeItem);
        }
        this.customThemes.addAll(themeItems);
        if (this.customThemes.size() > 0) {
            this.childCounts.add(Integer.valueOf(2));
        }
    }

    public final void bindGroupView(ExpandableViewHolder expandableViewHolder, int i, int i2) {
        // Every visible property is reset because group holders are recycled. The layout params
        // are read first and reapplied with zero margins after the base binding.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) expandableViewHolder.container.getLayoutParams();
        marginLayoutParams.setMargins(0, 0, 0, 0);
        expandableViewHolder.syncIcon.setVisibility(View.GONE);
        expandableViewHolder.syncText.setVisibility(View.GONE);
        expandableViewHolder.divider.setVisibility(View.GONE);
        expandableViewHolder.indicator.setVisibility(View.VISIBLE);
        expandableViewHolder.container.setBackgroundColor(0);
        expandableViewHolder.titleText.setTextColor(expandableViewHolder.titleText.getResources().getColor(R.color.white));
        expandableViewHolder.itemContainer.setOnClickListener(null);
        expandableViewHolder.titleText.setTextSize(16.0f);
        super.onBindGroupViewHolder(expandableViewHolder, i, i2);
        expandableViewHolder.container.setLayoutParams(marginLayoutParams);
    }

    public final void refresh() {
        rebuildItems();
        notifyDataSetChanged();
        // Every group is expanded after notifyDataSetChanged, so all sections stay open after a
        // deletion rebuilds the list.
        for (int i = 0; i < this.childCounts.size(); i++) {
            this.expandableManager.expandGroup(i);
        }
    }
}
