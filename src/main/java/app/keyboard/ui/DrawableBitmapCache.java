/*
 * Draws a drawable onto a canvas as an eraser: the drawable is rendered at the requested size and
 * drawn with the DST_OUT Porter-Duff mode, so its opaque pixels clear the matching area of what
 * the canvas already holds. Rendered bitmaps are kept in a sparse array keyed by an int built from
 * the drawable, its state set and the size, so repeat calls skip rendering. The paint, transfer
 * mode and cache are created on first use and reused afterwards.
 */
package app.keyboard.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

import androidx.annotation.NonNull;

/**
 * 为可绘制对象生成一份位图缓存，并以 DST_OUT 混合模式绘制到画布上
 */
public class DrawableBitmapCache {
    public PorterDuffXfermode xfermode = null; // 混合模式
    public Paint paint; // 画笔
    public SparseArray<Bitmap> bitmaps; // 用于key 缓存
    public boolean ready = false;
    public boolean cached = false;
    public boolean dirty = false;
    public boolean scaled = false;

    public final @NonNull Xfermode getXfermode() {
        if (xfermode == null) {
            xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
        }
        return xfermode;
    }

    public final void drawMasked(Drawable masked, Canvas canvas, int x, int y, int width, int height) {
        // 先进行位移
        canvas.translate(x, y);
        if (paint == null) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        }
        paint.setXfermode(getXfermode());

        if (bitmaps == null) {
            bitmaps = new SparseArray<>();
        }
        // Worked key: drawable hash 0, an empty state set, width 10 and height 20 give 31, then 31
        // * (31 * 31 + 10) + 20 = 30121; the arithmetic wraps on int overflow.
        int hashCode = 31 + masked.hashCode();
        int[] stateSet = masked.getState();
        for (int item : stateSet) {
            hashCode = hashCode * 31 + item;
        }
        hashCode = 31 * (hashCode * 31 + width) + height;
        Bitmap bitmap = bitmaps.get(hashCode);
        // With a zero or negative size nothing is rendered or cached, so the call draws nothing
        // and a later call tries again.
        if (bitmap == null) {
            if (width > 0 && height > 0) {
                Bitmap source;
                if (masked instanceof BitmapDrawable) {
                    source = ((BitmapDrawable) masked).getBitmap();
                } else {
                    source = null;
                }
                if (source != null) {
                    // Bitmap drawables are scaled without filtering; other drawables are rendered
                    // into an alpha-only bitmap, which holds the alpha that DST_OUT reads, and
                    // keep the requested bounds afterwards.
                    bitmap = Bitmap.createScaledBitmap(source, width, height, false);
                } else {
                    // 非位图资源时绘制到一张 ALPHA_8 位图上
                    bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
                    Canvas bitmapCanvas = new Canvas(bitmap);
                    masked.setBounds(0, 0, width, height);
                    masked.draw(bitmapCanvas);
                }
            }
            if (bitmap != null) {
                bitmaps.put(hashCode, bitmap);
            }
        }
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0.0F, 0.0F, paint);
        }
        // 解除xermode
        paint.setXfermode(null);
        canvas.translate(-x, -y);
    }
}
