package com.bralerix.inputmethod.keyboard.internal;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;

import gesture.PreviewDrawer;

/**
 * A transparent layer over the window, in which key previews, more-keys panels and gesture trails
 * are drawn. originCoordinates is the keyboard's position in the window; the drawers draw relative
 * to it.
 */
public final class PreviewPlacerView extends FrameLayout {
    public final int[] originCoordinates = new int[2];
    public final ArrayList<PreviewDrawer> drawers = new ArrayList<>();

    public PreviewPlacerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.translate(originCoordinates[0], originCoordinates[1]);
        for (int i = 0; i < drawers.size(); i++) {
            drawers.get(i).draw(canvas);
        }
        canvas.translate(-originCoordinates[0], -originCoordinates[1]);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        for (int i = 0; i < drawers.size(); i++) {
            drawers.get(i).clearState();
        }
    }
}
