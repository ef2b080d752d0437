/*
 * Cuts a shape out of what a canvas already holds: drawScaledBitmap draws a drawable at the given
 * offset and size with a DST_OUT paint, so destination pixels are erased in proportion to the
 * drawable's alpha. The mask bitmap for each drawable is cached and rebuilt only when the
 * requested size changes. The paint and transfer mode are created once and reused.
 */
package app.theme3;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

/**
 * qs主题中图标->alpha图->mask
 */
public class ThemeDrawer {
    // 本地图片着色模式
    public PorterDuffXfermode xfermode = null;
    // 画笔
    public Paint paint;

    public boolean clipEnabled = false;
    public boolean cacheEnabled = false;
    public boolean antialiasEnabled = false;
    // mask对象缓存，用于切割背景
    public ArrayMap bitmapCache;
    public boolean dimmed = false;


    /**
     * 获取图片着色模式DST_OUT
     */
    @NonNull
    public final Xfermode getXfermode() {
        if (xfermode == null) {
            xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
        }
        return xfermode;
    }

    /**
     * 根据alphamask和定型边距绘制图形
     */
    public final void drawScaledBitmap(Drawable drawable, Canvas canvas, int borderWidth, int borderHeight, int width, int height) {
        // 平移画布到边距偏移
        canvas.translate(borderWidth, borderHeight);
        // 获取或创建画笔
        if (paint == null) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        }
        final Paint paint = this.paint;
        // 设置图片着色模式为DST_OUT
        paint.setXfermode(getXfermode());
        if (bitmapCache == null) {
            bitmapCache = new ArrayMap();
        }
        final ArrayMap bitmapCache = this.bitmapCache;
        // 根据width，height读缓存
        Bitmap bm = (Bitmap) bitmapCache.get(drawable);
        // A cached 100x50 mask requested at 120x50 is rebuilt, and the new bitmap replaces the
        // cached one.
        if (bm == null || bm.getWidth() != width || bm.getHeight() != height) {
            Bitmap.Config config = Bitmap.Config.ALPHA_8;
            // A zero or negative size draws nothing and leaves the cache unchanged.
            if (width > 0 && height > 0) {
                Bitmap image = null;
                // Bitmap drawables are scaled directly; any other drawable is rendered into an
                // ALPHA_8 bitmap, which keeps only its alpha.
                if (drawable instanceof BitmapDrawable) {
                    image = ((BitmapDrawable) drawable).getBitmap();
                }
                if (image != null) {
                    // 当filter为true时，图像更清晰
                    bm = Bitmap.createScaledBitmap(image, width, height, false);
                } else {
                    // 获取并转换mask图成指定大小和格式
                    bm = Bitmap.createBitmap(width, height, config);
                    final Canvas maskCanvas = new Canvas(bm);
                    drawable.setBounds(0, 0, width, height);
                    drawable.draw(maskCanvas);
                }
            } else {
                bm = null;
            }
            if (bm != null) {
                // 缓存mask
                bitmapCache.put(drawable, bm);
            }
        }
        // 在边距偏移的画布上绘制背景
        if (bm != null) {
            canvas.drawBitmap(bm, 0F, 0F, paint);
        }
        // Clears the mode so the shared paint holds no DST_OUT between calls, and undoes the
        // translation so the caller's canvas is back at its original offset.
        paint.setXfermode(null);
        canvas.translate(-borderWidth, -borderHeight);
    }
}
