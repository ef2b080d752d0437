/*
 * Shows a bitmap through one Matrix that drawing, touch handling and cropping all share, under a
 * shade with a clear viewport of the set width/height ratio, centred with a 5% margin on each
 * side. A new bitmap, ratio or view size recomputes the viewport and resets the matrix so the
 * bitmap just covers it. Each drag or pinch is posted onto the matrix and then corrected so that
 * the viewport stays covered. crop() maps the viewport back through the inverse matrix and redraws
 * that region, at most at the bitmap's own resolution.
 */
package com.lyft.android.scissors;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Stand-in for the Scissors crop view, which no registry serves: shows a bitmap behind a viewport of
 * a fixed width/height ratio, lets the user drag and pinch it, and crops what the viewport shows.
 */
public class CropBorderView extends View {
    private static final float MARGIN_FRACTION = 0.05f;

    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint shadePaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    private final RectF viewport = new RectF();
    private final ScaleGestureDetector scaleDetector;
    private Bitmap bitmap;
    private float viewportRatio = 1f;
    private float lastX;
    private float lastY;

    public CropBorderView(Context context) {
        this(context, null);
    }

    public CropBorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shadePaint.setColor(0x99000000);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                keepViewportCovered();
                invalidate();
                return true;
            }
        });
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        resetMatrix();
        invalidate();
    }

    public float getViewportRatio() {
        return viewportRatio;
    }

    /** The viewport's width divided by its height. */
    public void setViewportRatio(float ratio) {
        viewportRatio = ratio > 0 ? ratio : 1f;
        updateViewport(getWidth(), getHeight());
        resetMatrix();
        invalidate();
    }

    /** The part of the bitmap that the viewport shows, or null with no bitmap. */
    public Bitmap crop() {
        if (bitmap == null || viewport.isEmpty()) {
            return null;
        }
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        RectF source = new RectF(viewport);
        inverse.mapRect(source);
        float scale = Math.min(1f, Math.min(bitmap.getWidth() / source.width(), bitmap.getHeight() / source.height()));
        int width = Math.max(1, Math.round(source.width() * scale));
        int height = Math.max(1, Math.round(source.height() * scale));
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.scale(width / viewport.width(), height / viewport.height());
        canvas.translate(-viewport.left, -viewport.top);
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        return result;
    }

    public Bitmap getCroppedBitmap() {
        return crop();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateViewport(w, h);
        resetMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_POINTER_DOWN) {
            lastX = event.getX();
            lastY = event.getY();
        } else if (action == MotionEvent.ACTION_MOVE && !scaleDetector.isInProgress() && event.getPointerCount() == 1) {
            matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            lastX = event.getX();
            lastY = event.getY();
            keepViewportCovered();
            invalidate();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        }
        Path shade = new Path();
        shade.setFillType(Path.FillType.EVEN_ODD);
        shade.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        shade.addRect(viewport, Path.Direction.CW);
        canvas.drawPath(shade, shadePaint);
        canvas.drawRect(viewport, borderPaint);
    }

    private void updateViewport(int w, int h) {
        float availableW = w * (1 - 2 * MARGIN_FRACTION);
        float availableH = h * (1 - 2 * MARGIN_FRACTION);
        float width = Math.min(availableW, availableH * viewportRatio);
        float height = width / viewportRatio;
        viewport.set((w - width) / 2, (h - height) / 2, (w + width) / 2, (h + height) / 2);
    }

    /** Scales the bitmap to just cover the viewport, centred on it. */
    private void resetMatrix() {
        matrix.reset();
        if (bitmap == null || viewport.isEmpty()) {
            return;
        }
        float scale = Math.max(viewport.width() / bitmap.getWidth(), viewport.height() / bitmap.getHeight());
        matrix.postScale(scale, scale);
        matrix.postTranslate(viewport.centerX() - bitmap.getWidth() * scale / 2, viewport.centerY() - bitmap.getHeight() * scale / 2);
    }

    /** Zooms back and slides the bitmap so that no part of the viewport is left empty. */
    private void keepViewportCovered() {
        if (bitmap == null) {
            return;
        }
        RectF shown = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(shown);
        float minScale = Math.max(viewport.width() / shown.width(), viewport.height() / shown.height());
        if (minScale > 1f) {
            matrix.postScale(minScale, minScale, viewport.centerX(), viewport.centerY());
            shown.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            matrix.mapRect(shown);
        }
        float dx = shown.left > viewport.left ? viewport.left - shown.left : Math.max(0, viewport.right - shown.right);
        float dy = shown.top > viewport.top ? viewport.top - shown.top : Math.max(0, viewport.bottom - shown.bottom);
        matrix.postTranslate(dx, dy);
    }
}
