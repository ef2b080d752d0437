/*
 * Provides static bitmap helpers for decoding files and resources, brightness and blur filters,
 * drawable tinting, colorizing, and saving to JPEG or PNG. Each helper catches its own failures
 * and answers with null, with the input, or with nothing instead of throwing. An OutOfMemoryError
 * also triggers WorkSubmitter.submitBackgroundWork. decodeBitmapFile runs isValidImage before its
 * full decode, colorizeResource builds on decodeResourceSafe, and getTintedDrawable passes its
 * loaded drawable to tintDrawable.
 */
package com.bralerix.utils.app;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;

import blur.FastBlur;
import app.misc.WorkSubmitter;

public class BitmapUtils {

   public static final String TAG = ErrorReporter.createTag("BitmapUtils");
   /**
    * Created on the first call to getAntiAliasPaint and shared after that.
    */
   public static Paint sharedPaint;


   /**
    * Adds precent to the red, green and blue channels of every pixel through the matrix's last
    * column, leaving alpha unchanged. The offset is on the 0 to 255 scale, so 20 turns a red of
    * 100 into 120, and results clamp at 0 and 255. Returns a new bitmap of the same size and
    * config, or the original when none could be created.
    */
   public static Bitmap adjustBrightness(Bitmap original, float precent) {
      long start = SystemClock.elapsedRealtime();
      ColorMatrix cMatrix = new ColorMatrix(new float[]{1.0F, 0.0F, 0.0F, 0.0F, precent, 0.0F, 1.0F, 0.0F, 0.0F, precent, 0.0F, 0.0F, 1.0F, 0.0F, precent, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F});
      Bitmap bitmap = Bitmap.createBitmap(original.getWidth(), original.getHeight(), original.getConfig());
      if (bitmap == null) {
         return original;
      } else {
         Canvas canvas = new Canvas(bitmap);
         Paint paint = new Paint();
         paint.setColorFilter(new ColorMatrixColorFilter(cMatrix));
         canvas.drawBitmap(original, 0.0F, 0.0F, paint);
         // The time since start is logged only when verbose logging is on for this tag.
         String TAG = BitmapUtils.TAG;
         if (Log.isLoggable(TAG, Log.VERBOSE)) {
            Log.v(TAG, String.format("changeBitmapBrightnessJava, cost %1$s", new Object[]{Long.valueOf(SystemClock.elapsedRealtime() - start)}));
         }

         return bitmap;
      }
   }

   @ColorInt
   public static int colorWithAlpha(@IntRange(from = 0L, to = 255L) int alpha, @ColorInt int color) {
      return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
   }

   /**
    * Returns null when the path fails the bounds check or the decode throws; the stream is closed
    * on both the success and the failure paths.
    */
   public static Bitmap decodeBitmapFile(String path) {
      if (!isValidImage(path)) {
         return null;
      } else {
         BitmapFactory.Options opts = new BitmapFactory.Options();
         opts.inDither = false;

         Bitmap bitmap;
         FileInputStream ins = null;
         try {
            opts.inPurgeable = true;
            opts.inInputShareable = true;
            // RGB_565 stores two bytes per pixel with no alpha, so transparent areas lose their
            // transparency in the result.
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            ins = new FileInputStream(path);
            bitmap = BitmapFactory.decodeFileDescriptor(ins.getFD(), null, opts);
         } catch (Throwable e) {
            try {
               if (e instanceof OutOfMemoryError) {
                  WorkSubmitter.submitBackgroundWork();
               }

               return null;
            } finally {
               FileUtils.closeQuietly(ins);
            }
         }

         FileUtils.closeQuietly(ins);
         return bitmap;
      }
   }

   /**
    * A null resources object or a zero id returns null without decoding.
    */
   public static Bitmap decodeResourceSafe(Resources res, int resId) {
      if (res != null && resId != 0) {
         try {
            return BitmapFactory.decodeResource(res, resId);
         } catch (Throwable e) {
            if (e instanceof OutOfMemoryError) {
               WorkSubmitter.submitBackgroundWork();
            }

            return null;
         }
      } else {
         return null;
      }
   }

   /**
    * Caps radius at 25 but sets no lower bound, and truncates it to an int for FastBlur. The
    * source is first copied as a mutable bitmap, so FastBlur works on the copy.
    */
   @RequiresApi(17)
   public static Bitmap blurBitmap(@NonNull Bitmap sourceBitmap, @FloatRange(from = 1.0D, to = 25.0D) float radius) {
      if (sourceBitmap.isRecycled()) {
         return null;
      } else {
         if (radius > 25.0F) {
            radius = 25.0F;
         }

         try {
            Bitmap copy;
            copy = sourceBitmap.copy(sourceBitmap.getConfig(), true);
            return FastBlur.blur(copy, (int) radius);
         } catch (Throwable e) {
            if (e instanceof OutOfMemoryError) {
               WorkSubmitter.submitBackgroundWork();
            }

            String TAG = BitmapUtils.TAG;
            if (Log.isLoggable(TAG, Log.VERBOSE)) {
               Log.v(TAG, "getBlurBmp failed in FastBlur");
            }

            Throwable error = e;
            // Each failure is passed to ErrorReporter.report before the next step is tried.
            ErrorReporter.report(error);
            // Fall back to a plain downscale when the blur fails.
            float scale = 2.0F / radius;

            // If the blur throws, the fallback scales by 2 / radius: radius 8 gives 0.25, so a
            // 400x200 source becomes 100x50, while radius 1 gives 2 and enlarges it. If this step
            // also fails, the source itself is returned.
            try {
               int width = sourceBitmap.getWidth();
               int height = sourceBitmap.getHeight();
               Matrix matrix = new Matrix();
               matrix.postScale(scale, scale);
               return Bitmap.createBitmap(sourceBitmap, 0, 0, width, height, matrix, true);
            } catch (Throwable e1) {
               if (e1 instanceof OutOfMemoryError) {
                  WorkSubmitter.submitBackgroundWork();
               }

               error = e1;
               ErrorReporter.report(error);
               return sourceBitmap;
            }
         }
      }
   }

   /**
    * Returns null for a null context or when loading the drawable throws; otherwise returns the
    * result of tintDrawable.
    */
   public static Drawable getTintedDrawable(Context context, int resId, int color) {
      if (context == null) {
         return null;
      } else {
         Drawable originDrawable;
         try {
            originDrawable = context.getResources().getDrawable(resId);
         } catch (Throwable e) {
            if (e instanceof OutOfMemoryError) {
               WorkSubmitter.submitBackgroundWork();
            }

            originDrawable = null;
         }

         return tintDrawable(originDrawable, color);
      }
   }

   public static Drawable tintDrawable(Drawable drawable, int color) {
      if (drawable != null) {
         // mutate gives this drawable its own state, so the filter does not reach other drawables
         // loaded from the same resource. SRC_ATOP keeps the drawable's alpha shape and paints the
         // color over it.
         drawable.mutate();
         drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
         return drawable;
      } else {
         return null;
      }
   }

   /** Quick bound check. Not a full decode. */
   public static boolean isValidImage(String path) {
      if (TextUtils.isEmpty(path)) return false;
      BitmapFactory.Options opts = new BitmapFactory.Options();
      // inJustDecodeBounds reads only the header, so no pixel memory is allocated. outWidth and
      // outHeight stay at or below zero when the file is missing or cannot be decoded, which
      // returns false.
      opts.outHeight = 0;
      opts.inSampleSize = 1;
      opts.inJustDecodeBounds = true;
      try {
         BitmapFactory.decodeFile(path, opts);
      } catch (Throwable e) {
         if (e instanceof OutOfMemoryError) WorkSubmitter.submitBackgroundWork();
         return false;
      }
      return opts.outWidth > 0 && opts.outHeight > 0;
   }

   @Nullable
   public static File saveAsJpeg(@NonNull Bitmap bitmap, @NonNull File outFile, int quality) {
      Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
      OutputStream out = null;
      try {
         FileUtils.ensureParentExists(outFile);
         out = new FileOutputStream(outFile);
         if (!bitmap.compress(format, quality, out)) return null;
         out.flush();
         return outFile;
      } catch (Throwable t) {
         if (t instanceof OutOfMemoryError) WorkSubmitter.submitBackgroundWork();
         return null;
      } finally {
         if (out != null) {
            try {
               out.close();
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
      }
   }

   public static void savePng(Bitmap bm, String fileName) {
      // Returns silently for a null bitmap or an empty name. PNG is lossless, so the quality of 80
      // is ignored. Both the result of compress and any thrown error are discarded, so callers
      // cannot tell whether the file was written.
      if (bm == null || TextUtils.isEmpty(fileName)) {
         return;
      }

      FileOutputStream fileOutputStream = null;
      try {
         File file = new File(fileName);
         FileUtils.ensureParentExists(file);
         fileOutputStream = new FileOutputStream(file);
         bm.compress(Bitmap.CompressFormat.PNG, 80, fileOutputStream);
      } catch (Throwable e) {
         if (e instanceof OutOfMemoryError) {
            WorkSubmitter.submitBackgroundWork();
         }
      } finally {
         if (fileOutputStream != null) {
            try {
               fileOutputStream.close();
            } catch (Throwable e) {
               // Close failures are ignored.
            }
         }
      }
   }

   /**
    * A single shared instance. Settings a caller applies to it stay in place for later callers.
    */
   public static synchronized Paint getAntiAliasPaint() {
      // The method is synchronized on the class, so two threads cannot both create the paint.
      // Anti-alias, filtering and dither are set only when it is first built.
      if (sharedPaint == null) {
         sharedPaint = new Paint();
         sharedPaint.setAntiAlias(true);
         sharedPaint.setFilterBitmap(true);
         sharedPaint.setDither(true);
      }
      return sharedPaint;
   }

   /**
    * Returns null when the resource cannot be decoded or has no size.
    */
   public static final Bitmap colorizeResource(Resources resources, int resourceId, @ColorInt int newColor) {
      Bitmap useResource = decodeResourceSafe(resources, resourceId);
      Bitmap output = null;
      if (useResource != null && useResource.getWidth() > 0 && useResource.getHeight() > 0) {
         try {
            output = Bitmap.createBitmap(useResource.getWidth(), useResource.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
            // LightingColorFilter multiplies each channel by newColor's channel divided by 255,
            // then adds the color 1, which raises only blue by one. With newColor 0xFF8000, a
            // white pixel becomes red 255, green 128, blue 1. The paint's alpha then takes
            // newColor's alpha.
            paint.setColorFilter(new LightingColorFilter(newColor, 1));
            paint.setAlpha(Color.alpha(newColor));
            canvas.drawBitmap(useResource, 0, 0, paint);
         } catch (Throwable e) {
            if (e instanceof OutOfMemoryError) {
               WorkSubmitter.submitBackgroundWork();
            }
         }
      }

      return output;
   }
}
