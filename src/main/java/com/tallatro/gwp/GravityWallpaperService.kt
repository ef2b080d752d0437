/*
 * Runs a live wallpaper whose engine builds a GL gravity view from the box elements held in
 * GravityWallpaperSettings. On create, a preview engine uses only the in-memory elements.
 * Otherwise, when none are cached, the engine reads JSON from shared preferences, parses it with
 * the shared Gson and caches the result. With no elements the engine creates no view. Visibility
 * changes pause or resume the view, and destroy releases the renderer's GL objects, physics bodies
 * and loader work before detaching the view.
 */
package com.tallatro.gwp

import android.content.Context
import android.opengl.GLES20
import android.service.wallpaper.WallpaperService
import android.view.SurfaceHolder
import com.tallatro.jbox2d.BoxElements
import com.tallatro.jbox2d.gl.GLGravityView
import java.util.concurrent.Future
import kotlinx.coroutines.Job
import wallpaper.gravity.GravityWallpaperSettings

class GravityWallpaperService : WallpaperService() {

    /**
     * Each call returns a new engine bound to this service.
     */
    override fun onCreateEngine(): Engine = GravityEngine(this)

    inner class GravityEngine(private val service: GravityWallpaperService) : Engine() {
        var glView: WallpaperGlView? = null

        override fun onCreate(surfaceHolder: SurfaceHolder) {
            super.onCreate(surfaceHolder)

            // The elvis return below leaves glView null when no elements exist, so the safe calls
            // in onVisibilityChanged and onDestroy then do nothing.
            val data = if (isPreview) {
                GravityWallpaperSettings.boxElements
            } else {
                val context: Context = this@GravityWallpaperService
                var elements = GravityWallpaperSettings.boxElements
                if (elements == null) {
                    val preferences = context.getSharedPreferences("gravity_wallpaper_settings", 0)
                    val json = preferences.getString("gravity_wallpaper", null)
                    if (json != null) {
                        // A parse failure yields null, and null is cached, so the next create
                        // reads preferences again.
                        elements = try {
                            GravityWallpaperSettings.gsonHolder.value.fromJson(json, BoxElements::class.java)
                        } catch (e: Exception) {
                            // 无法解析的数据按未设置处理
                            null
                        }
                        GravityWallpaperSettings.boxElements = elements
                    }
                }
                elements
            } ?: return

            glView = WallpaperGlView(service).apply {
                setBoxElements(data)
            }
            // Only non-preview engines register, so opening a preview does not overwrite the
            // running wallpaper's reference.
            if (!isPreview) {
                GravityWallpaperSettings.serviceRef = this
            }
        }

        override fun onDestroy() {
            // The identity check stops an older engine destroyed after a newer one registered from
            // clearing the newer reference.
            if (GravityWallpaperSettings.serviceRef === this) {
                GravityWallpaperSettings.serviceRef = null
            }
            glView?.releaseResources()
            super.onDestroy()
        }

        override fun onVisibilityChanged(visible: Boolean) {
            super.onVisibilityChanged(visible)
            if (visible) glView?.onResume() else glView?.onPause()
        }

        inner class WallpaperGlView(context: GravityWallpaperService) : GLGravityView(context, null) {
            /**
             * The GL view renders into the wallpaper engine's surface instead of a surface of its
             * own.
             */
            override fun getHolder(): SurfaceHolder = this@GravityEngine.surfaceHolder

            fun releaseResources() {
                val r = renderer
                r.clearScene()

                val textureId = r.textureId
                // Resetting the texture id to 0 after deletion makes a repeated release skip the
                // delete.
                if (textureId != 0) {
                    GLES20.glDeleteTextures(1, intArrayOf(textureId), 0)
                    r.textureId = 0
                }

                r.shaderProgram?.let { GLES20.glDeleteProgram(it.program) }
                r.elementShaderProgram?.let { GLES20.glDeleteProgram(it.program) }

                r.elementSource?.stop()
                r.elementSource?.impulseAction = null

                // Bodies are destroyed while holding the map's lock; null entries are skipped and
                // the map is emptied even when world is null.
                synchronized(r.bodies) {
                    r.world?.let { world -> r.bodies.values.forEach { it?.let { body -> world.destroyBody(body) } } }
                    r.bodies.clear()
                }
                r.world = null

                val loader = elementLoader
                // The loader's coroutine is cancelled only if still active, then each pending
                // Future is cancelled with interruption and the list emptied.
                val job = loader.messages as Job
                if (job.isActive) {
                    job.cancel(null)
                }
                @Suppress("UNCHECKED_CAST")
                val tasks = loader.type as ArrayList<Future<*>?>
                for (task in tasks) {
                    task?.cancel(true)
                }
                tasks.clear()

                // Detach runs last, after every renderer and loader resource above is released.
                onDetachedFromWindow()
            }
        }
    }
}
