package ui.theme;

import android.view.View;
import android.widget.TextView;

import com.ikeyboard.theme.silver.pink.minny.R;

import expandable.BaseViewHolder;

/** Group row of the local theme and wallpaper lists (theme_list_group_item): a title and an expand indicator. */
public class ExpandableViewHolder extends BaseViewHolder {

    public final TextView titleText;
    public final ExpandIndicatorView indicator;

    public ExpandableViewHolder(View itemView) {
        super(itemView);
        titleText = itemView.findViewById(R.id.group_title);
        indicator = itemView.findViewById(R.id.group_indicator);
    }
}
