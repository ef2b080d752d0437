/*
 * Live wallpaper that shows a video, whose path is read from shared preferences, through an OpenGL
 * VideoRenderer. On creation each engine builds the renderer and a GLSurfaceView that draws into
 * the engine's own surface holder. It then creates a SurfaceTexture on the renderer's first
 * texture id, passes a Surface over it into a player from PlayerBuilder, and prepares the media
 * item. Visibility changes pause and resume the GL view. Surface destruction detaches the view and
 * releases the player, surface and texture on a posted handler, and only a non-preview engine
 * registers itself in ServiceHolder while alive.
 */
package com.tallatro.videowallpaper

import android.content.Context
import android.graphics.SurfaceTexture
import android.net.Uri
import android.opengl.GLSurfaceView
import android.os.Handler
import android.service.wallpaper.WallpaperService
import android.view.Surface
import android.view.SurfaceHolder
import h4.c0_2
import h4.o0_2
import video.FrameListener
import video.PlayerBuilder
import video.ServiceHolder
import video.VideoRenderer

class VideoWallpaperService : WallpaperService() {
    override fun onCreateEngine(): Engine {
        return VideoEngine(this)
    }

    inner class VideoEngine(private val service: VideoWallpaperService) : Engine() {

        var player: c0_2? = null

        private var surfaceView: WallpaperGLSurfaceView? = null
        private var renderer: VideoRenderer? = null
        private var videoSurface: Surface? = null

        override fun onCreate(surfaceHolder: SurfaceHolder) {
            onSurfaceCreated(surfaceHolder)

            val sp = service.getSharedPreferences("video_wallpaper_setting", Context.MODE_PRIVATE)
            val videoPath = sp.getString("video_path", null)
            // With no stored path, renderer stays null, so onSurfaceChanged and
            // onVisibilityChanged do nothing and onSurfaceDestroyed finds no player to release.
            if (videoPath != null) {
                val uri = Uri.parse(videoPath)
                val videoRenderer = VideoRenderer(service)
                renderer = videoRenderer
                val glSurfaceView = WallpaperGLSurfaceView(service)
                glSurfaceView.setEGLContextClientVersion(2)
                // Asks to keep the EGL context, and with it the video texture, across the onPause
                // and onResume calls made on visibility changes.
                glSurfaceView.preserveEGLContextOnPause = true
                glSurfaceView.setRenderer(videoRenderer)
                glSurfaceView.renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY
                surfaceView = glSurfaceView

                val newPlayer = PlayerBuilder(this@VideoWallpaperService).build()

                // Recreate the renderer's surface texture and route the player's video output into it
                videoRenderer.surfaceTexture?.let {
                    it.release()
                    videoRenderer.surfaceTexture = null
                }
                videoRenderer.firstFrameTime = 0L
                videoRenderer.lastFrameTime = 0L
                val texture = SurfaceTexture(videoRenderer.textureIds[0])
                // The buffer size uses the renderer's videoWidth and videoHeight as they stand at
                // this point.
                texture.setDefaultBufferSize(videoRenderer.videoWidth, videoRenderer.videoHeight)
                texture.setOnFrameAvailableListener(FrameListener(videoRenderer))
                videoRenderer.surfaceTexture = texture
                val surface = Surface(videoRenderer.surfaceTexture)
                videoSurface = surface
                newPlayer.g0()
                newPlayer.W()
                newPlayer.a0(surface)
                newPlayer.V(-1, -1)
                newPlayer.l.add(videoRenderer)
                player = newPlayer

                val mediaItemBuilder = o0_2.a_2()
                mediaItemBuilder.b = uri
                newPlayer.F(mediaItemBuilder.a())
                newPlayer.prepare()
                // Only the non-preview engine is published, and onDestroy clears it under the same
                // condition, so a preview engine never overwrites or clears ServiceHolder.
                if (!isPreview) {
                    ServiceHolder.service = this
                }
            }
        }

        override fun onDestroy() {
            if (!isPreview) {
                ServiceHolder.service = null
            }
        }

        override fun onSurfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            super.onSurfaceChanged(holder, format, width, height)
            val videoRenderer = renderer
            // The viewport is recomputed only when the size differs; for example, going from
            // 1080x2340 to 2340x1080 calls updateViewport, while a repeat of 1080x2340 does not.
            if (videoRenderer != null &&
                (videoRenderer.viewWidth != width || videoRenderer.viewHeight != height)
            ) {
                videoRenderer.viewWidth = width
                videoRenderer.viewHeight = height
                videoRenderer.updateViewport()
            }
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder?) {
            super.onSurfaceDestroyed(holder)
            // For a GLSurfaceView, onDetachedFromWindow stops its GL thread; this view is not
            // added to any window here, so detach triggers it directly.
            surfaceView?.detach()
            val currentPlayer = player
            if (currentPlayer != null) {
                // The release runs in a block posted through a Handler built from the player's s.
                // player, videoSurface and the texture therefore stay set until that block runs.
                Handler(currentPlayer.s).post {
                    currentPlayer.release()
                    player = null
                    videoSurface?.release()
                    videoSurface = null
                    renderer?.surfaceTexture?.release()
                    renderer?.surfaceTexture = null
                }
            }
        }

        override fun onVisibilityChanged(visible: Boolean) {
            super.onVisibilityChanged(visible)
            if (renderer == null) {
                return
            }

            // The player's Z call is made only when the current thread is the thread of the
            // player's s; on any other thread, only the GL view is paused or resumed.
            val currentThread = player?.s?.thread == Thread.currentThread()
            if (visible) {
                if (currentThread) {
                    player?.Z(true)
                }
                surfaceView?.onResume()
            } else {
                if (currentThread) {
                    player?.Z(false)
                }
                surfaceView?.onPause()
            }
        }

        inner class WallpaperGLSurfaceView(context: VideoWallpaperService) :
            GLSurfaceView(context) {
            /**
             * Returning the engine's surfaceHolder makes the GL thread render straight onto the
             * wallpaper surface rather than onto a surface of its own.
             */
            override fun getHolder(): SurfaceHolder {
                return this@VideoEngine.surfaceHolder
            }

            fun detach() {
                onDetachedFromWindow()
            }
        }
    }
}
