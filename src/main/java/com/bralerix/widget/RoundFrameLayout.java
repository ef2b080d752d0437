/*
 * Rounds the frame's corners by giving it an outline provider that reports a rounded rectangle the
 * view's size, then clipping to that outline, so children drawn past the corners are cut off.
 */
package com.bralerix.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

/**
 * A frame whose corners are rounded: its children are clipped to a rounded rectangle (8dp).
 */
public class RoundFrameLayout extends FrameLayout {
    public RoundFrameLayout(Context context) {
        this(context, null);
    }

    public RoundFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The 8dp radius is turned into pixels once; at density 2 it is 16px.
        final float radius = 8 * getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        // Without this the outline only shapes the shadow; clipping to it is what trims the
        // children.
        setClipToOutline(true);
    }
}
