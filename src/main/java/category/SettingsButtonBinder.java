/*
 * Binds a settings icon tinted with the theme's emojiBaseContainerColor and makes the whole item
 * open the downloads screen. A click hides the keyboard window, dispatches the menu board, then
 * starts MyDownloadsActivity with a type string derived from funType.
 */
package category;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.graphics.drawable.DrawableCompat;

import app.ContextHolder;
import app.keyboard.ui.KeyboardUtils;
import app.analytics2.ThemeManager;
import app.board.BoardType;

import com.android.inputmethod.latin.LatinIME;
import com.ikeyboard.theme.silver.pink.minny.R;
import com.bralerix.inputmethod.keyboard.ui.model.fun.FunCategoryModel;
import com.bralerix.inputmethod.keyboard.ui.model.fun.FunModel;
import com.bralerix.ui.MyDownloadsActivity;

public final class SettingsButtonBinder extends FunCategoryBinder {
    /**
     * Read only at click time. FUN_TYPE_EMOTICON selects "emoticon", and every other value, null
     * included, selects "theme".
     */
    public FunModel.FunType funType;

    @Override
    public final void bindView(FunCategoryModel data) {
        AppCompatImageView settings = new AppCompatImageView(holder.getContext());
        int size = com.mbridge.msdk.video.bt.a.d.getScaledSize(24.0F);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(size, size);
        settings.setLayoutParams(layoutParams);
        settings.setImageResource(R.drawable.ic_kb_topbar_setting);
        // The drawable is wrapped before tinting so the tint works across API levels, and the
        // wrapped copy is set back so it is the one displayed.
        Drawable drawable = DrawableCompat.wrap(settings.getDrawable());
        DrawableCompat.setTint(drawable, ThemeManager.BelteTra.INSTANCE.theme.getColor("emojiBaseContainerColor"));
        settings.setImageDrawable(drawable);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                LatinIME.instance.hideWindow();
                KeyboardUtils.dispatch(BoardType.BOARD_MENU);
                String type = funType == FunModel.FunType.FUN_TYPE_EMOTICON ? "emoticon" : "theme";
                Intent intent = MyDownloadsActivity.newIntent(ContextHolder.getInstance().getContext(), type);
                // NEW_TASK is required when startActivity is called on a context that is not an
                // Activity. CLEAR_TOP drops activities above an existing instance instead of
                // stacking a new one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                ContextHolder.getInstance().getContext().startActivity(intent);
            }
        });
        holder.addView(settings);
    }

    @Override
    public final void onUnbind() {

    }
}
