package com.bralerix.inputmethod.keyboard.ui.view.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;

import com.ikeyboard.theme.silver.pink.minny.R;

import app.callback.dispatch.CallbackDispatcher;
import app.keyboard.ui.KeyboardUtils;
import background.BackgroundView;
import entry.GravityController;
import holder.EntryViewHolder;
import popup.FloatingPopup;
import popup.FloatingSizePopup;
import popup.PopupManager;
import ui.listener.InputRootClickListener;

/**
 * The keyboard window's root (layout kika_root_view). It holds the containers that the page
 * navigators fill (keyboard, secondary, extra, pop and float), the float-mode touch bar and the
 * float size icon, and the keyboard's background. The bottom system-bar inset becomes its bottom
 * padding.
 */
public class InputRootView extends RelativeLayout {

    private RelativeLayout keyboardContainer;
    private RelativeLayout secondaryContainer;
    private RelativeLayout extraContainer;
    private RelativeLayout popContainer;
    private RelativeLayout floatContainer;
    private RelativeLayout floatModeTouchBarContainer;
    public ImageView floatSizeIcon;

    /** The keyboard background (image, video, camera or parallax behind the keys). */
    public final BackgroundView backgroundView = new BackgroundView();
    /** Moves a gravity theme's layers with the device; null for other themes. */
    public GravityController tracker;

    private boolean hasOnApplyWindowInsetsListener;
    private int flavorBottomInsetHeight;

    public InputRootView(Context context) {
        this(context, null);
    }

    public InputRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewCompat.setOnApplyWindowInsetsListener(this, new CallbackDispatcher(this, 0));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        keyboardContainer = findViewById(R.id.keyboard_container);
        secondaryContainer = findViewById(R.id.secondary_container);
        extraContainer = findViewById(R.id.extra_container);
        popContainer = findViewById(R.id.pop_container);
        floatContainer = findViewById(R.id.float_container);
        floatModeTouchBarContainer = findViewById(R.id.float_mode_touch_bar_container);
        floatSizeIcon = findViewById(R.id.float_size_icon);
        floatSizeIcon.setOnClickListener(new InputRootClickListener(this));
        // The background item puts the theme's keyboard background behind the containers.
        new EntryViewHolder(this).addEntry(0, backgroundView);
    }

    /**
     * The keyboard and the boards that take its place (secondary, extra, pop) are as high as the
     * keyboard with its strip, as the boards' backgrounds are ({@link KeyboardUtils#getBottomInset()}).
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = KeyboardUtils.getBottomInset();
        for (View container : new View[] {keyboardContainer, secondaryContainer, extraContainer, popContainer}) {
            container.getLayoutParams().height = height;
        }
        // As high as the window gives, so that bottom margins place the floating board (a wrapping
        // RelativeLayout puts children aligned to its bottom there, whatever their margins).
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Shows the keyboard size popup over the keyboard view, reusing the one already tracked, and
     * marks the size icon as active until the icon closes it again.
     */
    public static void showSizePopup(InputRootView rootView, KeyboardView keyboardView) {
        FloatingPopup popup = null;
        for (FloatingPopup tracked : PopupManager.instance.popups) {
            if (tracked instanceof FloatingSizePopup) {
                popup = tracked;
                break;
            }
        }
        if (popup == null) {
            popup = new FloatingSizePopup(keyboardView.getContext(), keyboardView);
        }
        PopupManager.instance.show(keyboardView, popup);
        rootView.floatSizeIcon.setImageResource(R.drawable.img_float_size_active);
    }

    public RelativeLayout getKeyboardContainer() {
        return keyboardContainer;
    }

    public RelativeLayout getSecondaryContainer() {
        return secondaryContainer;
    }

    public RelativeLayout getExtraContainer() {
        return extraContainer;
    }

    public RelativeLayout getPopContainer() {
        return popContainer;
    }

    public RelativeLayout getFloatContainer() {
        return floatContainer;
    }

    public RelativeLayout getFloatModeTouchBarContainer() {
        return floatModeTouchBarContainer;
    }

    /** The background's controls: the same object as {@link #backgroundView}. */
    public BackgroundView getBackgroundController() {
        return backgroundView;
    }

    /** True while the background shows a parallax view. */
    public boolean isParallaxEnabled() {
        return backgroundView.parallaxView != null;
    }

    public boolean isHasOnApplyWindowInsetsListener() {
        return hasOnApplyWindowInsetsListener;
    }

    public void setHasOnApplyWindowInsetsListener(boolean has) {
        hasOnApplyWindowInsetsListener = has;
    }

    public int getFlavorBottomInsetHeight() {
        return flavorBottomInsetHeight;
    }

    public void setFlavorBottomInsetHeight(int height) {
        flavorBottomInsetHeight = height;
    }
}
