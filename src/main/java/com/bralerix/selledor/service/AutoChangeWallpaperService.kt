/*
 * Runs a live wallpaper that shows one image at a time from the list in the shared
 * AutoChangeSettings, chosen by its index. Each engine registers itself as an update listener.
 * Becoming visible, an update notice or an enabled double tap calls startChangeWallpaper, which
 * checks the index, loads the bitmap in a coroutine and posts a what = 2 message to a main-looper
 * handler. drawFrame scales the loaded frameBitmap to cover the surface size recorded in
 * onSurfaceChanged. Non-preview engines also restart the alarm, and onDestroy clears pending
 * messages and sets destroyed so that a late load posts nothing.
 */
package com.bralerix.selledor.service

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import android.service.wallpaper.WallpaperService
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.SurfaceHolder
import app.selledor.AutoChangeSettings
import app.selledor.loadUserSetting
import selledor.SelleDorRegistrar
import com.bralerix.utils.app.PreferenceUtils
import app.util3.MainCoroutineScope
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import app.wallpaper.WallpaperEngineCallback
import app.util5.ImageHelpers

class AutoChangeWallpaperService : WallpaperService() {
    /**
     * There is one instance per wallpaper surface, and all instances share AutoChangeSettings, so
     * index and listener changes made by one are seen by the others.
     */
    inner class AutoChangeEngine(private val context: Context) : Engine(),
        AutoChangeSettings.UpdateListener {

        private var surfaceWidth = 0
        private var surfaceHeight = 0
        var frameBitmap: Bitmap? = null

        @Volatile
        var running = false

        @Volatile
        private var destroyed = false

        /**
         * Holds the URL last handed to startChangeWallpaper by a non-preview engine; it starts as
         * null, so the first call counts as a change.
         */
        var lastUrl: String? = null

        override fun onUpdate() {
            Log.d("AutoWallpaperService", "Engine: onUpdate")
            // Preview engines ignore update notices and change only on visibility.
            if (!isPreview) {
                startChangeWallpaper(0)
            }
        }


        override fun onVisibilityChanged(visible: Boolean) {
            super.onVisibilityChanged(visible)
            Log.i("AutoWallpaperService", "Engine: onVisibilityChanged: visible: $visible")

            if (visible) {
                AutoChangeSettings.apply {
                    // Removing by identity before adding keeps each engine in the list at most
                    // once, however often it becomes visible.
                    listeners.removeAll { it === this@AutoChangeEngine }
                    listeners.add(this@AutoChangeEngine)
                }

                if (running) {
                    Log.w("AutoWallpaperService", "Engine: start: already running")
                    return
                }
                running = true

                if (!isPreview) {
                    AutoChangeSettings.run {
                        AutoChangeSettings.startAlarm(true)
                    }
                }

                startChangeWallpaper(0)
                SelleDorRegistrar.register()
            } else {
                // what = 2 is the draw-wallpaper message
                handler.removeMessages(2)
                running = false
            }
        }


        override fun onCreate(surfaceHolder: SurfaceHolder) {
            super.onCreate(surfaceHolder)
            Log.i("AutoWallpaperService", "Engine: onCreate: surfaceHolder: $surfaceHolder")
            AutoChangeSettings.apply {
                listeners.removeAll { item -> item === this@AutoChangeEngine }
                listeners.add(this@AutoChangeEngine)
                // Restores the persisted position; startChangeWallpaper resets it if it is out of
                // range for the loaded list.
                index = PreferenceUtils.getInt("pref_auto_wall_index", 0)
                if (setting == null) {
                    MainCoroutineScope.launch {
                        loadUserSetting()
                    }
                    Log.d(
                        "AutoChangeSettings",
                        "attach: loadWallpapers size: ${setting?.wallContent?.list?.size}"
                    )
                }
            }
        }

        override fun onDestroy() {
            super.onDestroy()
            Log.i("AutoWallpaperService", "Engine: onDestroy: ")
            running = false
            destroyed = true

            // A null token removes every pending callback and message, including queued draws.
            handler.removeCallbacksAndMessages(null)

            AutoChangeSettings.apply {
                listeners.removeAll { item -> item === this@AutoChangeEngine }
            }

        }

        /**
         * All draw messages go through this main-looper handler, and removeMessages(2) before each
         * send keeps at most one draw pending.
         */
        private val handler = Handler(Looper.getMainLooper(), WallpaperEngineCallback(this, 1))

        override fun onSurfaceCreated(holder: SurfaceHolder) {
            super.onSurfaceCreated(holder)
            Log.i("AutoWallpaperService", "Engine: onSurfaceCreated: holder: $holder")
        }

        override fun onSurfaceChanged(
            holder: SurfaceHolder,
            format: Int,
            width: Int,
            height: Int
        ) {
            super.onSurfaceChanged(holder, format, width, height)
            Log.i(
                "AutoWallpaperService",
                "Engine: onSurfaceChanged: holder: $holder, format: $format, width: $width, height: $height"
            )
            this.surfaceWidth = width
            this.surfaceHeight = height
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder) {
            super.onSurfaceDestroyed(holder)
            Log.i("AutoWallpaperService", "Engine: onSurfaceDestroyed: holder: $holder")
        }

        private val gestureDetector =
            GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
                override fun onDoubleTap(e: MotionEvent): Boolean {
                    val doubleTapEnable = AutoChangeSettings.setting?.setting?.doubleTapEnable
                    Log.d("AutoWallpaperService", "Gesture: onDoubleTapEnable:  $doubleTapEnable")
                    // Advances the shared index before loading, then draws after a 1 ms delay;
                    // previews never advance.
                    if (doubleTapEnable == true && !isPreview) {
                        AutoChangeSettings.nextWallpaper()
                        startChangeWallpaper(1)
                    }
                    // Returning true consumes the double tap even when switching on double tap is
                    // disabled.
                    return true
                }
            })

        override fun onTouchEvent(event: MotionEvent) {
            super.onTouchEvent(event)
            Log.i("AutoWallpaperService", "Engine: onTouchEvent: action: ${event.action}")
            gestureDetector.onTouchEvent(event)
        }

        private val matrix = Matrix()
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

        fun drawFrame(canvas: Canvas) {
            val frameBitmap = frameBitmap ?: run {
                Log.w("AutoWallpaperService", "drawFrame: frameBitmap is null")
                return
            }

            matrix.reset()

            // Before onSurfaceChanged both sizes are 0, and the bitmap is then drawn at its own
            // size.
            if (surfaceWidth > 0 && surfaceHeight > 0) {
                // Scale so the bitmap covers the whole surface
                val scaleWidth = surfaceWidth.toFloat() / frameBitmap.width
                val scaleHeight = surfaceHeight.toFloat() / frameBitmap.height
                // Taking the larger factor fills both dimensions. A 1000x1000 bitmap on a
                // 1080x1920 surface gives factors of 1.08 and 1.92, so scaling by 1.92 yields
                // 1920x1920. The extra 840 pixels of width fall off the right edge, because the
                // matrix only scales from the top-left origin.
                val scale: Float = scaleWidth.coerceAtLeast(scaleHeight)
                scale.let {
                    matrix.postScale(it, it)
                }
                Log.d(
                    "AutoWallpaperService",
                    "Engine: drawFrame: scaleWidth: $scaleWidth, scaleHeight: $scaleHeight, scale: $scale"
                )
            }

            canvas.drawBitmap(frameBitmap, matrix, paint)
        }

        fun startChangeWallpaper(delay: Long) {
            val wallpaper = AutoChangeSettings.setting?.wallContent?.list?.let { wallpapers ->
                if (AutoChangeSettings.index < 0 || AutoChangeSettings.index >= wallpapers.size) {
                    AutoChangeSettings.index = 0
                    PreferenceUtils.putInt(
                        "pref_auto_wall_index",
                        AutoChangeSettings.index
                    )
                }

                wallpapers.getOrNull(AutoChangeSettings.index)?.url.also {
                    Log.d(
                        "AutoChangeSettings",
                        "getIndexAndIncrement: indexWallpaper: ${AutoChangeSettings.index}, wallpapers.size: ${wallpapers.size}, url: $it"
                    )
                }
            }

            // A missing setting, an empty list or an empty URL stops the cycle and drops any
            // pending draw.
            if (wallpaper.isNullOrEmpty()) {
                running = false
                handler.removeMessages(2)
                Log.e("AutoWallpaperService", "Engine: startChangeWallpaper: wallpaper is null")
                return
            }

            // Stays false for previews; otherwise it is true only when the URL differs from
            // lastUrl, and the value is passed to startAlarm after the load.
            val isWallpaperChanged = Ref.BooleanRef().also {
                if (!isPreview) {
                    it.element = wallpaper != lastUrl
                    lastUrl = wallpaper
                }
            }

            MainCoroutineScope.launch {
                // The bitmap is replaced before the destroyed check, so the field changes even
                // when nothing is drawn afterwards.
                frameBitmap = ImageHelpers.loadBitmap(wallpaper, context)
                if (destroyed) return@launch
                // Drops any older pending draw so that only the newest message remains; delay is 0
                // from visibility and update notices, and 1 from a double tap.
                handler.removeMessages(2)
                val message = handler.obtainMessage(2)
                handler.sendMessageDelayed(message, delay)

                Log.i("AutoWallpaperService", "Engine: sendDrawWallpaperMessage, delay: $delay")

                if (!isPreview) {
                    AutoChangeSettings.run {
                        AutoChangeSettings.startAlarm(isWallpaperChanged.element)
                    }
                }

                Log.i("AutoWallpaperService", "Engine: startChangeWallpaper: frameBitmap: $frameBitmap")
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        Log.i("AutoWallpaperService", "onCreate: ")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.i("AutoWallpaperService", "onStartCommand: flags: $flags, startId: $startId")
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.i("AutoWallpaperService", "onDestroy: ")
    }

    override fun onCreateEngine(): Engine {
        // Each engine gets the application context rather than the service itself.
        return AutoChangeEngine(applicationContext)
    }
}
