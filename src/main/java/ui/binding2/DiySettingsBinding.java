/*
 * Collects the views of one screen in a single object: an ad container, five Diy option layouts,
 * two frames, a close icon, a KeyboardViewLayout and a LinearLayoutCompat, all under a
 * ConstraintLayout root. Callers construct it with every view already found, then use the public
 * final fields directly, and getRoot gives the root to attach.
 */
package ui.binding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quaberia.diy.theme.preview.KeyboardViewLayout;
import com.quaberia.diy.theme.preview.layout.DiyBgBlurLayout;
import com.quaberia.diy.theme.preview.layout.DiyButtonAlphaLayout;
import com.quaberia.diy.theme.preview.layout.DiyFontAlphaLayout;
import com.quaberia.diy.theme.preview.layout.DiyFontColorLayout;
import com.quaberia.diy.theme.preview.layout.DiySoundLayout;
import com.bralerix.plugin.ad.AdContainerView;

public final class DiySettingsBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final AdContainerView adContainer;

    @NonNull
    public final DiyButtonAlphaLayout buttonAlphaLayout;

    @NonNull
    public final DiyBgBlurLayout bgBlurLayout;

    @NonNull
    public final DiyFontAlphaLayout fontAlphaLayout;

    @NonNull
    public final DiyFontColorLayout fontColorLayout;

    @NonNull
    public final DiySoundLayout soundLayout;

    /**
     * firstFrame and secondFrame share a type, so only argument position tells them apart.
     */
    @NonNull
    public final FrameLayout firstFrame;

    @NonNull
    public final FrameLayout secondFrame;

    @NonNull
    public final AppCompatImageView closeIcon;

    @NonNull
    public final KeyboardViewLayout keyboardView;

    @NonNull
    public final LinearLayoutCompat optionsList;

    /**
     * All twelve parameters are positional, so swapping two of the same type, such as the two
     * FrameLayouts, compiles but wires each field to the other view.
     */
    public DiySettingsBinding(@NonNull ConstraintLayout rootLayout,
        @NonNull AdContainerView adContainer, @NonNull DiyButtonAlphaLayout buttonAlphaLayout,
        @NonNull DiyBgBlurLayout bgBlurLayout, @NonNull DiyFontAlphaLayout fontAlphaLayout,
        @NonNull DiyFontColorLayout fontColorLayout, @NonNull DiySoundLayout soundLayout,
        @NonNull FrameLayout firstFrame, @NonNull FrameLayout secondFrame,
        @NonNull AppCompatImageView closeIcon, @NonNull KeyboardViewLayout keyboardView,
        @NonNull LinearLayoutCompat optionsList) {
        // Fields are assigned in declaration order with no null checks, so a null argument
        // surfaces only when that field is later used.
        this.rootLayout = rootLayout;
        this.adContainer = adContainer;
        this.buttonAlphaLayout = buttonAlphaLayout;
        this.bgBlurLayout = bgBlurLayout;
        this.fontAlphaLayout = fontAlphaLayout;
        this.fontColorLayout = fontColorLayout;
        this.soundLayout = soundLayout;
        this.firstFrame = firstFrame;
        this.secondFrame = secondFrame;
        this.closeIcon = closeIcon;
        this.keyboardView = keyboardView;
        this.optionsList = optionsList;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the outer ConstraintLayout, and none of the inner layouts is ever returned.
        return rootLayout;
    }

}
