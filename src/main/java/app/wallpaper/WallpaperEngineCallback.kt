/*
 * Handler callback with two roles chosen by kind. Kind 0 delivers pending iteration-finished
 * events to the player's listener holders. Any other kind logs each message for the wallpaper
 * engine and draws one frame when what is 2. Drawing locks the surface, lets the engine draw, then
 * unlocks and posts in finally; a failure at either step clears the engine's running flag.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.wallpaper

import android.graphics.Canvas
import android.os.Build
import android.os.Handler
import android.os.Message
import android.util.Log
import logging.LogUtils
import com.bralerix.selledor.service.AutoChangeWallpaperService
import com.google.android.exoplayer2.util.FlagSet as PlayerFlagSet
import com.google.android.exoplayer2.util.ListenerSet as PlayerListenerSet

class WallpaperEngineCallback(
    val owner: Any,
    val kind: Int,
) : Handler.Callback {

    /**
     * Returning true marks the message handled; returning false, as every non-zero kind does, lets
     * the Handler's own handleMessage run too.
     */
    override fun handleMessage(message: Message): Boolean =
        when (kind) {
            0 -> {
                // The player's listener set: the end of an iteration reaches each listener.
                val vm = owner as PlayerListenerSet<Any>
                for (entry in vm.listeners) {
                    val template = entry as PlayerListenerSet.ListenerHolder<Any>
                    // Released holders and holders with nothing pending are skipped.
                    if (!template.released && template.needsIterationFinishedEvent) {
                        val t = template.flagsBuilder.build()
                        // A fresh builder is installed before the listener is called, so flags
                        // from the next iteration are collected apart from the set just built.
                        template.flagsBuilder = PlayerFlagSet.Builder()
                        template.needsIterationFinishedEvent = false
                        vm.iterationFinishedEvent.invoke(template.listener, t)
                    }
                    // Checked after each holder, so the current holder always finishes before the
                    // loop stops: a new iteration-finished message (what 0) takes over.
                    if (vm.handler.hasMessages(0)) {
                        break
                    }
                }
                true
            }

            else -> {
                val engine = owner as AutoChangeWallpaperService.AutoChangeEngine
                LogUtils.logInt(
                    message.what,
                    "Engine: handler: callback: what: ",
                    "AutoWallpaperService",
                )
                if (message.what == 2) {
                    // Nothing is drawn while the surface is invalid.
                    if (engine.surfaceHolder.surface.isValid) {
                        // draw surface frame
                        var canvas: Canvas? = null
                        try {
                            // A hardware-accelerated canvas is used from API 26 (O) on.
                            canvas = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                engine.surfaceHolder.lockHardwareCanvas()
                            } else {
                                engine.surfaceHolder.lockCanvas()
                            }
                            if (canvas != null) {
                                engine.drawFrame(canvas)
                            }
                        } catch (e: Exception) {
                            engine.running = false
                            Log.e(
                                "AutoWallpaperService",
                                "Engine: lockCanvas failed: $e canvas $canvas ${engine}"
                            )
                        } finally {
                            // Only a canvas that was actually locked is unlocked; an exception
                            // here also stops the engine by clearing running.
                            if (canvas != null) {
                                try {
                                    engine.surfaceHolder.unlockCanvasAndPost(canvas)
                                } catch (e: Exception) {
                                    engine.running = false
                                    Log.e(
                                        "AutoWallpaperService",
                                        "Engine: unlockCanvasAndPost failed: $e canvas $canvas ${engine}"
                                    )
                                }
                            }
                        }
                    }
                }
                false
            }
        }
}
