/*
 * Holds the views of one preview row. The text view tvPreview and the delete image iv_del are
 * looked up once in the constructor and kept in final fields, so binding reuses them without
 * repeated lookups.
 */
package app.talletor;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.ikeyboard.theme.silver.pink.minny.R;

import app.common.BaseViewHolder;

public final class PreviewViewHolder extends BaseViewHolder {
    public final AppCompatImageView deleteButton;
    public final AppCompatTextView previewText;

    public PreviewViewHolder(View view) {
        super(view);
        AppCompatTextView tvPreview =
                (AppCompatTextView) view.findViewById(R.id.tvPreview);
        this.previewText = tvPreview;
        AppCompatImageView deleteButton =
                (AppCompatImageView) view.findViewById(R.id.iv_del);
        this.deleteButton = deleteButton;
    }
}
