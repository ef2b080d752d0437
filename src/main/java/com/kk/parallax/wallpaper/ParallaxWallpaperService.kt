/*
 * Runs a live wallpaper that draws a saved parallax scene through a GL view bound to the wallpaper
 * engine's surface. On creation the engine reads the scene JSON from shared preferences and parses
 * it. If nothing is stored or parsing fails, no view is made and the engine draws nothing.
 * Visibility changes pause and resume the view, and destruction releases it and clears the
 * holder's service reference for the non-preview engine.
 */
package com.kk.parallax.wallpaper

import android.content.Context
import android.service.wallpaper.WallpaperService
import android.view.SurfaceHolder
import com.kk.parallax3d.gl.view.ParallaxSurfaceView
import com.kk.parallax3d.model.Parallax
import wallpaper.holder.WallpaperHolder

class ParallaxWallpaperService : WallpaperService() {

    override fun onCreateEngine(): Engine{
        return WallpaperEngine()
    }

    inner class WallpaperEngine : Engine(){

        var surfaceView: EngineSurfaceView? = null

        override fun onCreate(surfaceHolder: SurfaceHolder) {
            super.onCreate(surfaceHolder)

            val context = this@ParallaxWallpaperService
            val preferences = context.applicationContext.getSharedPreferences("parallax_wallpaper_setting", Context.MODE_PRIVATE)
            val value = preferences.getString("parallax_image", null)
            // A malformed stored string gives null instead of crashing the engine, the same as
            // having no stored value.
            val parallax: Parallax? = if(value != null){
                try{
                    WallpaperHolder.gson.fromJson(value,Parallax::class.java)
                } catch (e: Exception){
                    null
                }
            } else {
                null
            }

            if(parallax != null){
                surfaceView = EngineSurfaceView(context)
                surfaceView?.setParallax(parallax)
                // Only the live wallpaper, not the preview, is registered with the holder
                if(!isPreview) {
                    WallpaperHolder.service = this
                }
            }

        }

        override fun onDestroy() {
            surfaceView?.release2()
            if(!isPreview) {
                WallpaperHolder.service = null
            }
            super.onDestroy()
        }

        override fun onVisibilityChanged(visible: Boolean) {
            super.onVisibilityChanged(visible)
            if(visible){
                surfaceView?.onResume()
            } else {
                surfaceView?.onPause()
            }
        }

        /**
         * Overrides getHolder so the GL view draws into the wallpaper engine's surface, because
         * the view is created here without being added to any layout.
         */
        inner class EngineSurfaceView(context: Context) : ParallaxSurfaceView(context,null){

            override fun getHolder(): SurfaceHolder {
                return this@WallpaperEngine.surfaceHolder
            }

            /**
             * Calls onDetachedFromWindow by hand after freeing resources, so the GL thread stops
             * the way it would when a view leaves a window.
             */
            override fun release2() {
                super.release2()
                onDetachedFromWindow()
            }

        }
    }
}
