/*
 * Holds an ad container, an apply button, two LinearLayouts, a title, a preview frame, an icon, a
 * KeyboardViewLayout and a ProgressBarBinding object under a ConstraintLayout root. Every
 * reference is passed to the constructor and kept in a public final field, and getRoot returns the
 * root.
 */
package ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quaberia.diy.theme.preview.KeyboardViewLayout;
import com.bralerix.plugin.ad.AdContainerView;

public final class ThemePreviewBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final AdContainerView adContainer;

    @NonNull
    public final AppCompatButton applyButton;

    /**
     * optionsLayout and bottomBar are both LinearLayouts, matched to fields only by argument
     * position.
     */
    @NonNull
    public final LinearLayout optionsLayout;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final FrameLayout previewFrame;

    @NonNull
    public final AppCompatImageView iconImage;

    /**
     * The same KeyboardViewLayout type appears in DiySettingsBinding.
     */
    @NonNull
    public final KeyboardViewLayout keyboardView;

    @NonNull
    public final LinearLayout bottomBar;

    /**
     * Holds a ProgressBarBinding object under the name toolbar, so code reaching it must use that
     * type.
     */
    @NonNull
    public final ProgressBarBinding toolbar;

    public ThemePreviewBinding(@NonNull ConstraintLayout rootLayout,
        @NonNull AdContainerView adContainer, @NonNull AppCompatButton applyButton,
        @NonNull LinearLayout optionsLayout, @NonNull AppCompatTextView titleText,
        @NonNull FrameLayout previewFrame, @NonNull AppCompatImageView iconImage,
        @NonNull KeyboardViewLayout keyboardView, @NonNull LinearLayout bottomBar,
        @NonNull ProgressBarBinding toolbar) {
        this.rootLayout = rootLayout;
        this.adContainer = adContainer;
        this.applyButton = applyButton;
        this.optionsLayout = optionsLayout;
        this.titleText = titleText;
        this.previewFrame = previewFrame;
        this.iconImage = iconImage;
        this.keyboardView = keyboardView;
        this.bottomBar = bottomBar;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

}
