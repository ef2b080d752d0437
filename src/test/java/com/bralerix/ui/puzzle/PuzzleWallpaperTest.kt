/*
 * Tests of the puzzle wallpaper flow. One opens the editor from a story template and runs a
 * picture through the pick and crop requests. The answer helper feeds each pending
 * request-for-result back as RESULT_OK and lets the looper run. The other writes a saved puzzle
 * PNG, opens its result page and follows Apply to the set-wallpaper sheet. It checks that the
 * shadow WallpaperManager now holds a system bitmap.
 */
package com.bralerix.ui.puzzle

import android.app.Activity
import android.app.WallpaperManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.View
import com.bralerix.ui.maker.data.InsStoryTemplate
import com.bralerix.ui.puzzle.create.PuzzleWallpaperActivity
import com.bralerix.ui.puzzle.result.PuzzleWallpaperResultActivity
import com.ikeyboard.theme.silver.pink.minny.R
import com.quaberia.diy.theme.crop.ImageCropActivity
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import start.Host
import sticker.BitmapSticker
import ui.binding2.PuzzleWallpaperResultBinding
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PuzzleWallpaperTest {

    /** Answers the screen's oldest open request for a result with the given data. */
    private fun answer(activity: Activity, data: Intent) {
        // nextStartedActivityForResult removes the request it returns, so each call answers the
        // next request that has not been answered yet.
        val request = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, data)
        // The settle lets the activity handle the result before the caller goes on.
        Host.settle(500)
    }

    /**
     * A story template opens in the puzzle editor with its background and picture layer from the
     * server; a tap on the layer picks a picture, the crop screen crops it, and it takes the layer's place.
     */
    @Test
    fun pickedPictureFillsTheTemplatesLayer() {
        val main = Host.startMain()
        // The template gives a background URL and one picture layer, each fetched from the test
        // server.
        val template = InsStoryTemplate("puzzle_sky", "Sky", null, "https://cdn.themes.example/res/wallpaper_sky.png",
            listOf(InsStoryTemplate.Layer("https://cdn.themes.example/res/sticker_star.png", 0.2f, 0.2f, 0.8f, 0.8f)))
        val puzzle = Robolectric.buildActivity(PuzzleWallpaperActivity::class.java,
            Intent(main, PuzzleWallpaperActivity::class.java).putExtra("extra_from_story_template", template)).setup().get()
        val maker = puzzle.binding.makerView
        // The editor is ready once its record holds two layers: the background plus the template's
        // one picture layer.
        Host.settleUntil { maker.storyRecord?.layers?.size == 2 }
        val layer = maker.selectedLayer as BitmapSticker
        // The layer's bitmap is kept so the test can later show that the crop put a new bitmap in
        // its place.
        val star = layer.bitmap

        // What a tap on the selected layer does: ask for a picture.
        maker.onLayerClick!!()
        val picture = File(puzzle.cacheDir, "picked.png")
        // Writes a 40 by 40 red PNG to stand in for the user's picked picture.
        picture.outputStream().use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        answer(puzzle, Intent().setData(Uri.fromFile(picture)))
        // The crop request is only peeked, not taken, so the answer call further down can take and
        // answer it.
        val crop = Robolectric.buildActivity(ImageCropActivity::class.java, shadowOf(puzzle).peekNextStartedActivityForResult().intent).setup().get()
        Host.settle(500)
        crop.binding.btnApply.performClick()
        // The crop screen's result intent is only read after it finishes.
        Host.settleUntil { crop.isFinishing }
        answer(puzzle, shadowOf(crop).resultIntent)

        // After the crop, the layer is frozen and holds a different bitmap from the template's
        // star.
        assertTrue(layer.frozen)
        assertNotSame(star, layer.bitmap)
    }

    /** The result page of a saved puzzle: Apply opens the set-wallpaper sheet, whose "home screen" sets the picture. */
    @Test
    fun resultPageSetsTheSavedPuzzleAsHomeScreen() {
        val main = Host.startMain()
        // The saved puzzle goes under the app's files directory. Its folders are created first,
        // since the write below does not make them.
        val saved = File(main.filesDir, "puzzle/wallpaper/wallpaper.png").apply { parentFile!!.mkdirs() }
        // A 40 by 70 blue PNG serves as the saved puzzle.
        saved.outputStream().use { Bitmap.createBitmap(40, 70, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val result = Robolectric.buildActivity(PuzzleWallpaperResultActivity::class.java,
            Intent(main, PuzzleWallpaperResultActivity::class.java).putExtra("key_make_result_uri", Uri.fromFile(saved))).setup().get()

        (result.binding as PuzzleWallpaperResultBinding).tvApply.performClick()
        Host.settle(300)
        // Apply shows the sheet as a fragment with this tag; the test fails here if it is missing.
        val sheet = result.supportFragmentManager.findFragmentByTag("PuzzleSetWallpaperFragment")!!
        (sheet.requireView().findViewById<View>(R.id.setAsWallpaperTV)).performClick()
        val manager = shadowOf(WallpaperManager.getInstance(main))
        // The wallpaper may be set after the click returns, so the test waits until the shadow
        // manager records a system bitmap.
        Host.settleUntil { manager.getBitmap(WallpaperManager.FLAG_SYSTEM) != null }
        assertNotNull(manager.getBitmap(WallpaperManager.FLAG_SYSTEM))
    }
}
