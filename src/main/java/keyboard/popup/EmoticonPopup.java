/*
 * Two-button prompt over the keyboard that cannot be cancelled. The positive button hides the
 * input window, switches to the menu board, clears a red-dot preference and starts the activity
 * built by EntryActivity.newIntent, then dismisses; the negative button only dismisses. No
 * arguments are read, so bindData and onShown are empty.
 */
package keyboard.popup;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.keyboard.ui.KeyboardUtils;
import app.board.BoardType;
import com.android.inputmethod.latin.LatinIME;
import com.ikeyboard.theme.silver.pink.minny.R;
import com.bralerix.ui.entry.EntryActivity;
import com.bralerix.utils.app.PreferenceUtils2;

/**
 * 第三方含有表情商店的跳转提示
 */
public class EmoticonPopup extends BasePopup implements View.OnClickListener {
    public TextView positiveButton, negativeButton;

    @Override
    public final int getLayoutId() {
        return R.layout.view_popup_emoticon;
    }

    @Override
    public final void onInflated() {
        positiveButton = view.findViewById(R.id.positive_button);
        negativeButton = view.findViewById(R.id.negative_button);
        positiveButton.setTextColor(LatinIME.instance.getResources().getColor(R.color.accent_color));
        negativeButton.setTextColor(LatinIME.instance.getResources().getColor(R.color.accent_color));
        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);

        // Set on first inflation, which happens once per instance, so isCancelable stays false for
        // every show of this popup.
        cancelable = Boolean.FALSE;
    }

    @Override
    public final void bindData(@Nullable PopupArgs data) {
    }


    @Override
    public final void onShown(RelativeLayout container) {
    }

    @Override
    public final void onClick(View v) {
        if (v == positiveButton) {
            LatinIME.instance.hideWindow();
            KeyboardUtils.dispatch(BoardType.BOARD_MENU);
            PreferenceUtils2.setBoolean("display_reddot_emoticon", false);
            Intent stickerIntent = EntryActivity.newIntent(v.getContext(), "sticker_store_textface");
            stickerIntent.addFlags(335544320);
            stickerIntent.putExtra("from_third_emoticon", true);
            v.getContext().startActivity(stickerIntent);
            // Runs after the activity is started; dismiss removes the view only while it is still
            // attached.
            dismiss();
        } else if (v == negativeButton) {
            dismiss();
        }
    }
}
