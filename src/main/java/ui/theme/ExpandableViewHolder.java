package ui.theme;

import android.view.View;
import android.widget.TextView;

import com.ikeyboard.theme.silver.pink.minny.R;

import expandable.BaseViewHolder;

/** Group row of the local theme and wallpaper lists (theme_list_group_item): a title, an expand indicator, a sync hint and a divider. */
public class ExpandableViewHolder extends BaseViewHolder {

    public final TextView titleText;
    public final ExpandIndicatorView indicator;
    public final View container;
    public final View itemContainer;
    public final View syncIcon;
    public final View syncText;
    public final View divider;

    public ExpandableViewHolder(View itemView) {
        super(itemView);
        titleText = itemView.findViewById(R.id.group_title);
        indicator = itemView.findViewById(R.id.group_indicator);
        container = itemView.findViewById(R.id.group_container);
        itemContainer = itemView.findViewById(R.id.group_item_container);
        syncIcon = itemView.findViewById(R.id.group_sync_icon);
        syncText = itemView.findViewById(R.id.group_sync_text);
        divider = itemView.findViewById(R.id.group_divider);
    }
}
