/*
 * Holds the group-title text view of a list section header, which is looked up once when the
 * holder is built.
 */
package theme.customize;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import app.common.BaseViewHolder;

import com.ikeyboard.theme.silver.pink.minny.R;

public final class GroupTitleViewHolder extends BaseViewHolder {

    public final AppCompatTextView titleView;

    public GroupTitleViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.tv_group_title);
    }
}
