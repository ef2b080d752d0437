/*
 * Keeps direct references to a tool row's title, icon, add and delete views. It resolves them once
 * in the constructor, so binding code can reach each view without searching the layout again. The
 * ids are drawn from several generated resource classes, so each lookup only finds a view if the
 * inflated row layout uses that same id.
 */
package app.emoticon2;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.media.R;

import app.recycler.BaseViewHolder;

public final class ToolViewHolder extends BaseViewHolder {
    public final AppCompatTextView titleView;
    public final AppCompatImageView iconView;
    public final AppCompatTextView addView;
    public final AppCompatImageView deleteView;

    public ToolViewHolder(View v) {
        super(v);
        titleView = v.findViewById(R.id.title);
        iconView = v.findViewById(R.id.icon);
        addView = v.findViewById(com.applovin.sdk.R.id.add);
        deleteView = v.findViewById(com.ikeyboard.theme.silver.pink.minny.R.id.iv_del);
    }
}
