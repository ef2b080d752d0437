/*
 * Report result dialog variant that loads the icon as a drawable through the view's context. It
 * ignores any exception while loading a custom iconRes, which leaves the icon unchanged. The title
 * still falls back to the success string when titleRes is 0.
 */
package sticker.dialog;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.media.R;

public class StickerReportResultFallbackDialog extends StickerReportResultDialog {
    @Override
    public final void bindViews(View view) {
        AppCompatImageView icon = view.findViewById(R.id.icon);
        AppCompatTextView title = view.findViewById(R.id.title);

        if (iconRes == 0)
            icon.setImageDrawable(view.getContext().getResources().getDrawable(com.ikeyboard.theme.silver.pink.minny.R.drawable.sticker_2_shop_add_sucessful));
        else {
            try {
                icon.setImageDrawable(view.getContext().getResources().getDrawable(iconRes));
            } catch (Exception e) {
            }
        }

        title.setText(resources.getString(titleRes == 0 ? com.ikeyboard.theme.silver.pink.minny.R.string.sticker2_store_sticker_detail_report_result_successful : titleRes));
    }
}
