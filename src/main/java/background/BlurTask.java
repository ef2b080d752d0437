/*
 * Builds a blurred copy of the background on an executor thread. It draws the drawable into a
 * bitmap one third the size of the view, blurs that bitmap with radius 25 and caches the result in
 * blurredDrawable. It always posts a BlurResultRunnable back to the view, even when nothing was
 * produced.
 */
package background;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import app.keyboard.ui.KeyboardUtils;

import com.bralerix.utils.app.BitmapUtils;

public final class BlurTask implements Runnable {

    public final BackgroundView backgroundView;

    public BlurTask(BackgroundView view) {
        this.backgroundView = view;
    }

    @Override
    public void run() {
        // An existing cache is not rebuilt, but the result is still posted below so it gets
        // applied.
        if (this.backgroundView.blurredDrawable == null) {
            if (this.backgroundView.backgroundDrawable != null) {

                Drawable drawable = this.backgroundView.backgroundDrawable;

                // Other drawable types, such as colors, are not blurred, so the cache stays null
                // and the posted runnable does nothing.
                if (drawable instanceof BitmapDrawable || drawable instanceof NinePatchDrawable) {

                    int w = this.backgroundView.itemView.getWidth();
                    int h = this.backgroundView.itemView.getHeight();
                    // A view not yet laid out reports 0, so fallback sizes from KeyboardUtils are
                    // used instead.
                    if (w == 0 || h == 0) {
                        w = KeyboardUtils.getOneHandOffset();
                        h = KeyboardUtils.getBottomInset();
                    }
                    // Blur a copy scaled down to a third of the size
                    float temp = 0.33333334f;
                    // Compound assignment truncates back to int: for example 1080 x 900 becomes
                    // 360 x 300. A size that truncates to 0 makes createBitmap throw, and the
                    // catch below handles it.
                    w *= temp;
                    h *= temp;

                    try {

                        Bitmap bg = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bg);

                        if (drawable instanceof BitmapDrawable) {
                            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                            if (bitmap != null) {
                                // A null source rectangle draws the whole bitmap, stretched to
                                // fill the destination.
                                Rect src = null;
                                RectF dst = new RectF(0, 0, bg.getWidth(), bg.getHeight());
                                canvas.drawBitmap(bitmap, src, dst, null);
                            }
                        } else {
                            // The drawable is shared with the background view, so a separate
                            // instance is drawn at the small size.
                            Drawable copy = drawable.getConstantState().newDrawable(this.backgroundView.itemView.getResources());
                            copy.setBounds(0, 0, bg.getWidth(), bg.getHeight());
                            copy.draw(canvas);
                        }

                        this.backgroundView.itemView.getContext();

                        float radius = 25.0f;
                        Bitmap result = BitmapUtils.blurBitmap(bg, radius);
                        // The field is written from the executor thread and read on the view
                        // thread by the posted runnable.
                        this.backgroundView.blurredDrawable = new BitmapDrawable(this.backgroundView.itemView.getResources(), result);

                        // The intermediate bitmap is recycled unless blurBitmap returned the same
                        // instance.
                        if (bg != result) {
                            bg.recycle();
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        this.backgroundView.itemView.post(new BlurResultRunnable(this));
    }

		
}
