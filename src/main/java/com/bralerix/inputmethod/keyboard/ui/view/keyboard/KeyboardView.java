/*
 * Draws the keys of the keyboard given to setKeyboard and measures itself to the full offered
 * width and the height kept in KeyboardPrefs. setKeyboard stores the keyboard, finds its space key
 * for keyAnimator, then asks for layout and a redraw. onDraw insets each key, paints the theme's
 * key drawable or a flat rounded rectangle, and centres the label, fading only the space label by
 * keyAnimator's alpha. The three controllers are registered with an EntryViewHolder when the view
 * is built. getPointer records every tracker it hands out by pointer id.
 */
package com.bralerix.inputmethod.keyboard.ui.view.keyboard;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;

import app.analytics2.ThemeBase;
import app.analytics2.ThemeManager;
import app.keyboard.controls.KeyPreviewController;
import app.keyboard.controls.KeyRepeatController;
import app.keyboard.controls.TouchEventController;
import app.keyboard.ui.KeyboardAnimator;
import app.sticker3.ActionListener;
import app.sticker3.KeyActionHandler;
import app.sticker3.Key;
import app.sticker3.Keyboard;
import app.sticker3.PointerTracker;
import app.sticker3.PopupController;
import app.tracking.KeyboardPrefs;
import com.bralerix.modularization.Font;
import gesture.KeyParams;
import holder.EntryViewHolder;

/**
 * Draws the keys of the current keyboard and hands touches to its controllers: key previews,
 * touch handling and key repeat. The space key's label takes the alpha of keyAnimator.
 */
public class KeyboardView extends View {
    /**
     * Assigning this field directly skips setKeyboard, so keyAnimator.spaceKey is not updated and
     * no layout or redraw is requested.
     */
    public Keyboard keyboard;
    public final KeyPreviewController keyPreviewController = new KeyPreviewController();
    public final TouchEventController touchController = new TouchEventController();
    public final KeyRepeatController repeatController = new KeyRepeatController();
    /**
     * Read once at construction from touchController, which already exists because field
     * initialisers run in declaration order.
     */
    public final PopupController popupController = touchController.popupController;
    public final KeyboardAnimator keyAnimator = new KeyboardAnimator();
    /** Marks the first keyboard shown by this view; the space label fades only then. */
    public final ValueAnimator spaceAnimator = ValueAnimator.ofInt(0, 1).setDuration(0L);
    public boolean spaceAnimationStarted;
    public ActionListener actionListener = new KeyActionHandler();

    /**
     * Holds the label and preview text sizes and the typeface set in the constructor; other
     * classes reach it through getKeyParams.
     */
    private final KeyParams keyParams = new KeyParams();
    /**
     * Filled by getPointer; asking again for the same id replaces the earlier entry.
     */
    private final SparseArray<PointerTracker> trackers = new SparseArray<>();
    private final EntryViewHolder entries;
    private final Paint keyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF keyRect = new RectF();
    /**
     * Inset in pixels on every side of each key, also used as its corner radius.
     */
    private final float keyGap;

    public KeyboardView(Context context) {
        this(context, null);
    }

    public KeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The cast truncates: 20sp at a scaled density of 2.625 gives 52.5, stored as 52.
        keyParams.labelTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20,
                getResources().getDisplayMetrics());
        keyParams.previewTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 32,
                getResources().getDisplayMetrics());
        // For example, at density 3 the 3dp gap becomes 9 pixels.
        keyGap = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        // Centre alignment makes the x given to drawText the middle of the label, so onDraw can
        // pass keyRect.centerX().
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(keyParams.labelTextSize);
        // The keyboard's font: a DIY theme's own, an APK theme's, else the user's keyboard font.
        keyParams.typeface = Font.getInstance().getFontType(context);
        labelPaint.setTypeface(keyParams.typeface);
        entries = new EntryViewHolder(this);
        entries.addEntry(0, keyPreviewController);
        entries.addEntry(0, touchController);
        entries.addEntry(0, repeatController);
        // The controllers are registered only after the paints and key params are set; attrs is
        // null when the one-argument constructor is used.
        entries.setListener(attrs);
    }

    public Keyboard getKeyboard() {
        return keyboard;
    }

    public void setKeyboard(Keyboard keyboard) {
        this.keyboard = keyboard;
        // With no keyboard the space key is cleared, so no key's label takes the animator's alpha.
        keyAnimator.spaceKey = keyboard == null ? null : keyboard.findKey(' ');
        requestLayout();
        invalidate();
    }

    public void invalidateKey(Key key) {
        if (key == null) {
            invalidate();
            return;
        }
        // Redraws only the key's box; key coordinates are in view pixels, as onDraw uses them. A
        // null key redraws the whole view.
        invalidate(key.x, key.y, key.x + key.width, key.y + key.height);
    }

    public PointerTracker getPointer(int pointerId) {
        PointerTracker tracker = PointerTracker.getPointerTracker(pointerId);
        // Stored so getPointerTracker can list every tracker this view has handed out.
        trackers.put(pointerId, tracker);
        return tracker;
    }

    /** The pointer trackers this view has handed out, by pointer id. */
    public SparseArray<PointerTracker> getPointerTracker() {
        return trackers;
    }

    public KeyParams getKeyParams() {
        return keyParams;
    }

    public ActionListener getActionListener() {
        return actionListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is taken as offered whatever the spec's mode; the height ignores the spec.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), KeyboardPrefs.getKeyboardHeight(getContext()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (keyboard == null) {
            return;
        }
        // The applied theme's key background and text colour (a DIY theme's keys and font colour).
        ThemeBase theme = ThemeManager.BelteTra.INSTANCE.currentTheme;
        // Read on every draw, so a theme change shows on the next frame; with no theme, flat
        // colours are used.
        Drawable keyBackground = theme != null ? theme.getDrawableByName("keyBackground") : null;
        ColorStateList keyTextColor = theme != null ? theme.getColorStateList("keyTextColor") : null;
        for (Key key : keyboard.keys) {
            // For example, a key at x 0 and width 100 with a gap of 9 gets left 9 and right 91.
            keyRect.set(key.x + keyGap, key.y + keyGap, key.x + key.width - keyGap, key.y + key.height - keyGap);
            // Pressed and disabled keys skip the theme drawable, so pressed feedback shows even
            // under a theme.
            if (keyBackground != null && key.enabled && !key.pressed) {
                keyBackground.setBounds((int) keyRect.left, (int) keyRect.top, (int) keyRect.right, (int) keyRect.bottom);
                keyBackground.draw(canvas);
            } else {
                // The disabled colour wins over the pressed one.
                keyPaint.setColor(!key.enabled ? 0xFFBDBDBD : key.pressed ? 0xFF9FA8DA : Color.WHITE);
                canvas.drawRoundRect(keyRect, keyGap, keyGap, keyPaint);
            }
            if (!TextUtils.isEmpty(key.label)) {
                labelPaint.setColor(!key.enabled ? 0xFF757575 : keyTextColor != null ? keyTextColor.getDefaultColor() : 0xFF212121);
                // setAlpha must follow setColor, which resets the alpha from the colour's own
                // alpha.
                labelPaint.setAlpha(key == keyAnimator.spaceKey ? keyAnimator.alpha : 255);
                // Ascent is negative and descent positive: with ascent -40 and descent 10 the
                // baseline is 15 pixels below the centre, so the text sits vertically centred.
                float baseline = keyRect.centerY() - (labelPaint.descent() + labelPaint.ascent()) / 2;
                canvas.drawText(key.label.toString(), keyRect.centerX(), baseline, labelPaint);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Previews are cleared before the view leaves the window.
        keyPreviewController.clearPreviews();
        super.onDetachedFromWindow();
    }
}
