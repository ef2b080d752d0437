/*
 * Draws a panel of keys from its Keyboard as plain rectangles with centred labels, sized to the
 * keys' bounding box. attachTo places the panel's container relative to a parent view and asks the
 * listener to show it. moveTo then hit-tests pointer positions, keeps at most one key pressed and
 * redraws on each change. isShowing and dismiss both work through the container view.
 */
package com.bralerix.inputmethod.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import app.sticker3.ActionListener;
import app.sticker3.Key;
import app.sticker3.Keyboard;

/**
 * Shows a long-pressed key's more keys above it. The pointer that opened it keeps moving over it
 * (moveTo); the key under the pointer is highlighted.
 */
public class MoreKeysKeyboardView extends View implements MoreKeysPanel {
    /** Flags of the panel's keys' labels. */
    public static final int FLAGS = 0;

    public Keyboard keyboard;
    /**
     * anchorX and anchorY are relative to the parent view passed to attachTo, before its window
     * offset is added.
     */
    public int anchorX;
    public int anchorY;
    public int pointerId = -1;
    public ActionListener actionListener;
    private MoreKeysPanel.MoreKeysPanelListener listener;
    private Key currentKey;
    private final Paint keyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int[] location = new int[2];

    public MoreKeysKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20,
                getResources().getDisplayMetrics()));
    }

    /**
     * Requests a new layout because the measured size comes from the keys.
     */
    public void setKeyboard(Keyboard keyboard) {
        this.keyboard = keyboard;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size is the keys' bounding box plus padding. Two keys at x 0 and x 60, each 60 wide
        // and 40 high, give 120 by 40. Without a keyboard, the size is just the padding.
        int width = 0;
        int height = 0;
        if (keyboard != null) {
            for (Key key : keyboard.keys) {
                width = Math.max(width, key.x + key.width);
                height = Math.max(height, key.y + key.height);
            }
        }
        setMeasuredDimension(width + getPaddingLeft() + getPaddingRight(), height + getPaddingTop() + getPaddingBottom());
    }

    /** Shows the panel centred over (x, y) of parentView, its bottom at y. */
    public void attachTo(View parentView, MoreKeysPanel.MoreKeysPanelListener listener, int x, int y,
            ActionListener actionListener) {
        this.listener = listener;
        this.actionListener = actionListener;
        View container = getContainerView();
        parentView.getLocationInWindow(location);
        // The container must already be measured. For example, x 300 and y 500 with a 200 by 80
        // container give an anchor of (200, 420), which centres the panel over x with its bottom
        // at y.
        anchorX = x - container.getMeasuredWidth() / 2;
        anchorY = y - container.getMeasuredHeight();
        container.setTranslationX(location[0] + anchorX);
        container.setTranslationY(location[1] + anchorY);
        listener.showMorePanel(this);
    }

    /** The pointer moved to (x, y) of the panel: the key under it is highlighted. */
    public void moveTo(int x, int y, int pointerId) {
        Key key = null;
        if (keyboard != null) {
            for (Key candidate : keyboard.keys) {
                // Bounds are half-open, so a point on an edge shared by two keys belongs to the
                // right or lower key, and the first match in key order wins.
                if (x >= candidate.x && x < candidate.x + candidate.width
                        && y >= candidate.y && y < candidate.y + candidate.height) {
                    key = candidate;
                    break;
                }
            }
        }
        // The old key is released and the view redrawn only when the key changes, so repeated
        // moves within one key cause no redraw.
        if (key != currentKey) {
            if (currentKey != null) {
                currentKey.pressed = false;
            }
            if (key != null) {
                key.pressed = true;
            }
            currentKey = key;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (keyboard == null) {
            return;
        }
        for (Key key : keyboard.keys) {
            keyPaint.setColor(key.pressed ? 0xFF9FA8DA : Color.WHITE);
            canvas.drawRect(key.x, key.y, key.x + key.width, key.y + key.height, keyPaint);
            if (!TextUtils.isEmpty(key.label)) {
                labelPaint.setColor(0xFF212121);
                // Paint's ascent is negative and its descent positive, so subtracting half their
                // sum centres the text vertically on the key.
                float baseline = key.y + key.height / 2f - (labelPaint.descent() + labelPaint.ascent()) / 2;
                canvas.drawText(key.label.toString(), key.x + key.width / 2f, baseline, labelPaint);
            }
        }
    }

    @Override
    public boolean isShowing() {
        return getContainerView().getParent() != null;
    }

    @Override
    public void dismiss() {
        // Without attachTo there is no listener, and a panel that is not attached needs no
        // removal, so dismiss then does nothing.
        if (listener != null && isShowing()) {
            listener.dismissMorePanel(this);
        }
    }

    @Override
    public View getContainerView() {
        // Before the view is added anywhere its parent is null, so the view itself is returned.
        return getParent() instanceof View ? (View) getParent() : this;
    }
}
