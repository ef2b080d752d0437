/*
 * Holds seventeen views of one layout: a keyboard preview, an ad container, two icons, a
 * ChatEditText, a FakeNavigationBarView, a FakeStatusBarView, three frames, a LinearLayout, a
 * RecyclerView, a TryToolBarLayout, a title, a divider and a second ConstraintLayout, all beneath
 * a root ConstraintLayout. The caller supplies every view to the constructor and reads the public
 * final fields afterwards, and getRoot returns the root.
 */
package ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bralerix.plugin.ad.AdContainerView;
import com.bralerix.plugin.view.KeyboardPreviewView2;
import com.bralerix.ui.tryout.TryToolBarLayout;
import com.bralerix.ui.tryout.chat.ChatEditText;
import com.bralerix.ui.weiget.FakeNavigationBarView;
import com.bralerix.ui.weiget.FakeStatusBarView;

public final class KeyboardPreviewBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Typed as KeyboardPreviewView2, a different class from the KeyboardPreviewView held by
     * PreviewBannerBinding.
     */
    @NonNull
    public final KeyboardPreviewView2 keyboardPreview;

    @NonNull
    public final AdContainerView adContainer;

    @NonNull
    public final AppCompatImageView leftIcon;

    @NonNull
    public final AppCompatImageView rightIcon;

    @NonNull
    public final ChatEditText chatInput;

    @NonNull
    public final FakeNavigationBarView navigationBar;

    @NonNull
    public final FakeStatusBarView statusBar;

    @NonNull
    public final FrameLayout frameOne;

    @NonNull
    public final FrameLayout frameTwo;

    @NonNull
    public final LinearLayout linearContainer;

    @NonNull
    public final RecyclerView recyclerList;

    /**
     * innerRoot is a second ConstraintLayout field apart from rootLayout, and getRoot never
     * returns it.
     */
    @NonNull
    public final ConstraintLayout innerRoot;

    @NonNull
    public final FrameLayout frameThree;

    @NonNull
    public final TryToolBarLayout toolBar;

    @NonNull
    public final AppCompatTextView titleText;

    /**
     * A plain View, so any view can fill this slot.
     */
    @NonNull
    public final View divider;

    /**
     * Seventeen positional parameters, where the compiler accepts any order among same-typed
     * arguments such as the two icons or the three FrameLayouts.
     */
    public KeyboardPreviewBinding(@NonNull ConstraintLayout rootLayout,
        @NonNull KeyboardPreviewView2 keyboardPreview, @NonNull AdContainerView adContainer,
        @NonNull AppCompatImageView leftIcon, @NonNull AppCompatImageView rightIcon,
        @NonNull ChatEditText chatInput, @NonNull FakeNavigationBarView navigationBar,
        @NonNull FakeStatusBarView statusBar, @NonNull FrameLayout frameOne,
        @NonNull FrameLayout frameTwo, @NonNull LinearLayout linearContainer,
        @NonNull RecyclerView recyclerList, @NonNull ConstraintLayout innerRoot,
        @NonNull FrameLayout frameThree, @NonNull TryToolBarLayout toolBar,
        @NonNull AppCompatTextView titleText, @NonNull View divider) {
        this.rootLayout = rootLayout;
        this.keyboardPreview = keyboardPreview;
        this.adContainer = adContainer;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.chatInput = chatInput;
        this.navigationBar = navigationBar;
        this.statusBar = statusBar;
        this.frameOne = frameOne;
        this.frameTwo = frameTwo;
        this.linearContainer = linearContainer;
        this.recyclerList = recyclerList;
        this.innerRoot = innerRoot;
        // frameThree comes after innerRoot, not beside frameOne and frameTwo, so its argument
        // position must be kept.
        this.frameThree = frameThree;
        this.toolBar = toolBar;
        this.titleText = titleText;
        this.divider = divider;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

}
