/*
 * Report result dialog that closes itself 2000 milliseconds after it appears, through the base
 * class's timed dismissal. bindViews fills the icon and title from iconRes and titleRes, where 0
 * selects the default success icon and string.
 */
package sticker.dialog;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.ikeyboard.theme.silver.pink.minny.R;

public class StickerReportResultDialog extends BaseStickerDialog {

    public int iconRes = 0;
    public int titleRes = 0;

    @Override
    public final boolean isDismissOnShow() {
        return true;
    }

    @Override
    public final int getDismissDelay() {
        return 2000;
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.dialogfg_sticker2_detail_report_result;
    }

    @Override
    public void bindViews(View view) {
        // The ids come from the androidx.media R class, so the inflated layout must define those
        // ids for these lookups to find views.
        AppCompatImageView icon = view.findViewById(androidx.media.R.id.icon);
        AppCompatTextView title = view.findViewById(androidx.media.R.id.title);

        icon.setImageResource(iconRes == 0 ? R.drawable.sticker_2_shop_add_sucessful : iconRes);
        title.setText(resources.getString(titleRes == 0 ? R.string.sticker2_store_sticker_detail_report_result_successful : titleRes));
    }
}
