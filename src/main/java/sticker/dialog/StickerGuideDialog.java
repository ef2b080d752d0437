/*
 * Guide dialog showing the create-sticker layout with one positive button whose listener does
 * nothing, so the button only closes the dialog as AlertDialog buttons do.
 */
package sticker.dialog;

import androidx.appcompat.app.AlertDialog;

import com.ikeyboard.theme.silver.pink.minny.R;

public class StickerGuideDialog extends BaseStickerDialog {
    @Override
    public final int getLayoutRes() {
        return R.layout.dialogfg_sticker2_create_sticker_guide;
    }

    @Override
    public final AlertDialog.Builder configureBuilder(AlertDialog.Builder builder) {
        return builder.setPositiveButton(resources.getString(R.string.sticker2_store_create_stickers_guide_btn), new NoopClickListener());
    }
}
