/*
 * Base for expandable lists whose group rows all share one title-and-indicator layout. childCounts
 * does double duty: its size is the group count, and each entry is what getChildCount returns for
 * that group, while titles supplies the group labels. Binding a group sets its title, makes the
 * row clickable, and swaps the indicator icon according to the holder's expand-state flags. A
 * group can expand or collapse only while its row is both enabled and clickable, and binding takes
 * care of the clickable part.
 */
package app.common.click;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ikeyboard.theme.silver.pink.minny.R;

import java.util.ArrayList;

import expandable.BaseViewHolder;
import expandable.ExpandableAdapterBase;
import ui.theme.ExpandableViewHolder;

public abstract class ExpandableAdapter<GVH extends BaseViewHolder, CVH extends RecyclerView.ViewHolder> extends ExpandableAdapterBase<GVH, CVH> {

    public final String[] titles;

    public final ArrayList<Integer> childCounts = new ArrayList<>();

    public ExpandableAdapter(String[] ts) {
        titles = ts;
    }

    @Override
    public int getChildCount(int groupPosition) {
        // Throws IndexOutOfBoundsException for a group past the end of childCounts, where
        // childCountAt returns 0 instead.
        return childCounts.get(groupPosition);
    }

    @Override
    public final GVH onCreateGroupViewHolder(ViewGroup viewGroup, int viewType) {
        View view = android.support.v4.media.a_2.j(viewGroup, R.layout.theme_list_group_item, viewGroup, false);
        return (GVH) new ExpandableViewHolder(view);
    }

    public int childCountAt(int groupPosition) {
        return groupPosition < childCounts.size() ? childCounts.get(groupPosition) : 0;
    }

    @Override
    public void onBindGroupViewHolder(GVH gvh, int groupPosition, int viewType) {
        if (gvh instanceof ExpandableViewHolder) {
            ExpandableViewHolder groupHolder = (ExpandableViewHolder) gvh;
            // The title index is the group's stored child count, not its position: with
            // childCounts [0], group 0 shows titles[0]. An index beyond titles leaves the previous
            // text in place.
            int titleIndex = childCountAt(groupPosition);
            if (titles != null && titleIndex < titles.length) {
                groupHolder.titleText.setText(titles[titleIndex]);
            }
            groupHolder.itemView.setClickable(true);
            int flags = gvh.getExpandStateFlags();
            // the indicator is only refreshed when the high flag bit is set; bit 4 selects the expanded icon
            if ((0x80000000 & flags) != 0) {
                boolean expanded = (flags & 4) != 0;
                ImageView imageView = groupHolder.indicator.binding.indicatorImage;
                if (expanded) {
                    imageView.setImageDrawable(imageView.getContext().getResources().getDrawable(R.drawable.menu_mine_down));
                } else {
                    imageView.setImageDrawable(imageView.getContext().getResources().getDrawable(R.drawable.menu_mine_receive));
                }
            }
        }
    }

    /**
     * Packs both positions into one id, so group 2, child 5 gives 2 * 1024 + 5 = 2053. Ids stay
     * distinct while every group has fewer than 1024 children.
     */
    @Override
    public final long getChildId(int groupPosition, int childPosition) { return (groupPosition * 1024) + childPosition; }

    @Override
    public final long getGroupId(int groupPosition) { return groupPosition; }

    @Override
    public final int getGroupCount() {
        return childCounts.size();
    }

    @Override
    public boolean onCheckCanExpandOrCollapseGroup(GVH gvh, int groupPosition, int x, int y, boolean expand) {
        return gvh.itemView.isEnabled() && gvh.itemView.isClickable();
    }
}
