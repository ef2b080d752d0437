/*
 * Holds the views of the new-theme panel's layout, built once and then read through the public
 * final fields and getRoot. Every field is set in the constructor and never changes afterwards, so
 * a holder of the binding reaches each child view directly without looking it up by id. The views
 * come already found; this class makes none of them.
 */
package binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.bralerix.widget.RatioCardView;
import com.bralerix.widget.RatioFrameLayout;

/**
 * Binds R.layout.board_new_theme_module (built by ZenviViaModule): the keyboard panel of new
 * themes, with its title bar, the current keyboard card and the theme list.
 */
public final class BoardNewThemeModuleBinding implements ViewBinding {
    /**
     * The layout's root stays private and is reached only through getRoot.
     */
    @NonNull private final RelativeLayout rootView;
    @NonNull public final AppCompatImageView backBtn;
    @NonNull public final RatioCardView cardKeyboard;
    @NonNull public final View divider;
    @NonNull public final View divider2;
    @NonNull public final RatioFrameLayout flAction;
    @NonNull public final FrameLayout flContent;
    @NonNull public final AppCompatImageView ivKeyboard;
    @NonNull public final ProgressBar loadingBar;
    @NonNull public final RecyclerView recyclerView;
    @NonNull public final AppCompatTextView title;

    public BoardNewThemeModuleBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView backBtn,
            @NonNull RatioCardView cardKeyboard, @NonNull View divider, @NonNull View divider2,
            @NonNull RatioFrameLayout flAction, @NonNull FrameLayout flContent,
            @NonNull AppCompatImageView ivKeyboard, @NonNull ProgressBar loadingBar,
            @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView title) {
        this.rootView = rootView;
        this.backBtn = backBtn;
        this.cardKeyboard = cardKeyboard;
        this.divider = divider;
        this.divider2 = divider2;
        this.flAction = flAction;
        this.flContent = flContent;
        this.ivKeyboard = ivKeyboard;
        this.loadingBar = loadingBar;
        this.recyclerView = recyclerView;
        this.title = title;
    }

    /**
     * Gives the RelativeLayout root, the view that is put into a window or parent.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
