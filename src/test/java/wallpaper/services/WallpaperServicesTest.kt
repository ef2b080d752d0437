package wallpaper.services

import android.app.AlarmManager
import android.content.BroadcastReceiver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.service.wallpaper.WallpaperService
import app.physics.BaseRenderer
import app.physics.PhysicsRenderer
import app.selledor.AutoChangeSettings
import com.bralerix.selledor.data.SelleDorSetting
import com.bralerix.selledor.service.AutoChangeWallpaperService
import com.kk.parallax.wallpaper.ParallaxWallpaperService
import com.tallatro.gwp.GravityWallpaperService
import com.tallatro.videowallpaper.VideoWallpaperService
import java.io.File
import java.lang.reflect.Proxy
import javax.microedition.khronos.opengles.GL10
import org.jbox2d.common.Vec2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import start.Host

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WallpaperServicesTest {

    private fun <T : WallpaperService> start(type: Class<T>): T = Robolectric.buildService(type).create().get()

    companion object {
        /** Attaches the engine as the system does for a live (not preview) wallpaper, then creates it. */
        fun attach(engine: WallpaperService.Engine) {
            val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
            val wrapper = unsafe.javaClass.getMethod("allocateInstance", Class::class.java)
                .invoke(unsafe, Class.forName("android.service.wallpaper.WallpaperService\$IWallpaperEngineWrapper"))
            WallpaperService.Engine::class.java.getDeclaredField("mIWallpaperEngine").apply { isAccessible = true }.set(engine, wrapper)
            engine.onCreate(engine.surfaceHolder)
        }

        /** The colour in the middle of the engine's next frame. */
        fun frameOf(engine: AutoChangeWallpaperService.AutoChangeEngine): Int {
            val screen = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888)
            engine.drawFrame(Canvas(screen))
            return screen.getPixel(8, 8)
        }
    }

    /** A saved picture of one colour, as the wallpaper screens download them. */
    private fun picture(context: Context, name: String, color: Int): String {
        val file = File(context.filesDir, name)
        file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.absolutePath
    }

    /** GL calls do nothing in the JVM; the renderers' own work (physics, textures) still runs. */
    private val gl = Proxy.newProxyInstance(GL10::class.java.classLoader, arrayOf(GL10::class.java)) { _, _, _ -> null } as GL10

    /** The auto-change engine draws the first saved wallpaper; its alarm then moves it to the next one. */
    @Test
    fun autoChangeDrawsTheFirstWallpaperAndItsAlarmMovesToTheNext() {
        val service = start(AutoChangeWallpaperService::class.java)
        val red = picture(service, "red.png", Color.RED)
        val blue = picture(service, "blue.png", Color.BLUE)
        val interval = SelleDorSetting.intervalTimeItems[1].name
        File(service.filesDir, "auto_change.json").writeText(
            """{"setting":{"phoneUnlockEnable":false,"doubleTapEnable":false,"intervalName":"$interval","specificName":"Never"},
            "wallContent":{"key":"k","title":"t","url":"","list":[{"url":"$red"},{"url":"$blue"}]}}"""
        )
        AutoChangeSettings.setting = null // an earlier test's, kept for the JVM; a new process reads the file
        val engine = service.onCreateEngine() as AutoChangeWallpaperService.AutoChangeEngine
        attach(engine)
        engine.onSurfaceChanged(engine.surfaceHolder, 0, 16, 16)
        Host.settle(300)
        engine.onVisibilityChanged(true)
        Host.settle(500)
        assertEquals(Color.RED, frameOf(engine))

        val alarm = shadowOf(service.getSystemService(AlarmManager::class.java)).nextScheduledAlarm
        assertNotNull("no change scheduled", alarm)
        // The system delivers the alarm's broadcast to the receiver its intent names.
        val fired = shadowOf(alarm!!.operation).savedIntent
        (Class.forName(fired.component!!.className).getDeclaredConstructor().newInstance() as BroadcastReceiver).onReceive(service, fired)
        Host.settle(500)

        assertEquals(1, AutoChangeSettings.index)
        engine.onVisibilityChanged(false)
        engine.onVisibilityChanged(true)
        Host.settle(500)
        assertEquals(Color.BLUE, frameOf(engine))
    }

    /** The live gravity engine's renderer, with one saved element. */
    private fun gravityRenderer(): PhysicsRenderer {
        val service = start(GravityWallpaperService::class.java)
        val ground = picture(service, "ground.png", Color.GRAY)
        val ball = picture(service, "ball.png", Color.GREEN)
        service.getSharedPreferences("gravity_wallpaper_settings", 0).edit()
            .putString("gravity_wallpaper", """{"bgColor":"#000000","bgUrl":"$ground","elements":[{"url":"$ball","density":1.0,"shape":0}]}""").commit()
        val engine = service.onCreateEngine() as GravityWallpaperService.GravityEngine
        attach(engine)
        Host.settle(500)
        return engine.glView!!.renderer
    }

    /** The gravity engine builds its world from the saved elements, and each frame lets them fall. */
    @Test
    fun gravityEngineDropsItsElementsFrameByFrame() {
        val renderer = gravityRenderer()
        renderer.onSurfaceChanged(null, 400, 800)
        val body = renderer.bodies.values.single()!!
        val before = body.position.y

        repeat(10) { renderer.onDrawFrame(gl) }

        assertNotEquals(before, body.position.y)
    }

    /** On a landscape screen an element lying in the bottom right corner is drawn in that corner. */
    @Test
    fun gravityElementInALandscapeCornerIsDrawnInThatCorner() {
        val renderer = gravityRenderer()
        renderer.onSurfaceChanged(null, 800, 400)
        val element = renderer.elements.single()
        // The JVM's GL names no texture; a device's names one.
        element.texture = 1
        // 50 px make a meter: the element's centre half its size in from the right and bottom edges.
        renderer.bodies.values.single()!!.apply { setTransform(Vec2((800 - element.width / 2) / 50, (400 - element.height / 2) / 50), 0f); linearVelocity = Vec2(0f, 0f) }

        renderer.onDrawFrame(gl)

        val mvp = BaseRenderer::class.java.getDeclaredField("mvpMatrix").apply { isAccessible = true }.get(renderer) as FloatArray
        // The quad's corner (1, -1) in clip space, where the screen spans -1..1.
        assertEquals(1f, mvp[0] + mvp[12], 0.01f)
        assertEquals(-1f, -mvp[5] + mvp[13], 0.01f)
    }

    /** The parallax engine loads its saved layers and turns them into textures on the next frame. */
    @Test
    fun parallaxEngineUploadsItsLayersOnTheNextFrame() {
        val service = start(ParallaxWallpaperService::class.java)
        val layer = picture(service, "layer.png", Color.YELLOW)
        service.getSharedPreferences("parallax_wallpaper_setting", Context.MODE_PRIVATE).edit()
            .putString("parallax_image", """{"bgColor":"#000000","elements":[{"url":"$layer","tx":0.1,"ty":0.1}]}""").commit()
        val engine = service.onCreateEngine() as ParallaxWallpaperService.WallpaperEngine
        attach(engine)
        Host.settle(500)
        val renderer = engine.surfaceView!!.renderer
        assertEquals(1, renderer.bitmapElements.size)

        renderer.onDrawFrame(gl)

        assertEquals(1, renderer.textureElements.size)
    }

    /** The video engine plays the saved video, muted and looping, into its renderer's surface. */
    @Test
    fun videoEnginePlaysTheSavedVideo() {
        val service = start(VideoWallpaperService::class.java)
        val path = File(service.filesDir, "clip.mp4").toURI().toString()
        service.getSharedPreferences("video_wallpaper_setting", Context.MODE_PRIVATE).edit().putString("video_path", path).commit()
        val engine = service.onCreateEngine() as VideoWallpaperService.VideoEngine
        attach(engine)
        engine.onVisibilityChanged(true)
        Host.settle(300)

        val player = engine.player!!
        assertEquals(path, player.currentMediaItem!!.localConfiguration!!.uri.toString())
        assertEquals(0f, player.volume)
        assertTrue(player.playWhenReady)
    }
}
