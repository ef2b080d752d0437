package com.bralerix.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ikeyboard.theme.silver.pink.minny.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import server.ContentServer
import start.Host
import sticker.dialog.StickerReportResultDialog
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class Sticker2UploadStickerActivityTest {

    /** Picks [picture] on the create page, hands it on to the upload page and sends it as Ann's pack "Cats"; returns the page once its result shows. */
    private fun upload(picture: File, afterSend: (ActivityController<Sticker2UploadStickerActivity>) -> Unit = {}): Sticker2UploadStickerActivity {
        ContentServer.ensureRunning()
        val create = Robolectric.buildActivity(Sticker2CreateStickerActivity::class.java).setup().get()
        val list = create.findViewById<RecyclerView>(R.id.create_sticker_list)
        Host.layout(list, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The album that the first cell opened answers with the picked picture's path.
        shadowOf(create).receiveResult(shadowOf(create).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().putStringArrayListExtra("selected_image_uris", arrayListOf(picture.path)))
        create.findViewById<View>(R.id.create_sticker_next).performClick()
        val controller = Robolectric.buildActivity(Sticker2UploadStickerActivity::class.java, shadowOf(create).nextStartedActivity).setup()
        val upload = controller.get()
        shadowOf(create).clearNextStartedActivities()
        upload.authorInput.setText("Ann")
        upload.groupInput.setText("Cats")
        upload.findViewById<View>(R.id.upload_submit).performClick()
        afterSend(controller)
        Host.settleUntil { upload.resultDialog != null }
        return upload
    }

    /** The picture goes up, the pack is submitted, success shows and the sticker store opens. */
    @Test
    fun aPackMadeFromPickedPicturesIsUploadedAndSubmitted() {
        val picture = File.createTempFile("sticker", ".png")
        ImageIO.write(BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", picture)
        val upload = upload(picture)
        assertEquals(0, (upload.resultDialog as StickerReportResultDialog).iconRes)
        Host.settle(2000)
        assertEquals(Sticker2StoreOptimizedActivity::class.java.name, shadowOf(upload).nextStartedActivity.component!!.className)
    }

    /** A file that is no picture is refused: the failure shows and the page stays. */
    @Test
    fun aRefusedUploadShowsTheFailureAndStays() {
        val upload = upload(File.createTempFile("sticker", ".png").apply { writeText("no picture") })
        assertEquals(R.string.upload_failed, (upload.resultDialog as StickerReportResultDialog).titleRes)
        Host.settle(2000)
        assertNull(shadowOf(upload).nextStartedActivity)
    }

    /** The user leaves the app while the pack goes up: the result waits for them, and shows when they come back. */
    @Test
    fun anUploadEndingWhileTheAppIsAwayShowsItsResultOnReturn() {
        val picture = File.createTempFile("sticker", ".png")
        ImageIO.write(BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", picture)
        lateinit var page: ActivityController<Sticker2UploadStickerActivity>
        val upload = upload(picture) { page = it.pause().saveInstanceState(Bundle()).stop() }
        page.start().resume()
        Host.settle(500)
        assertTrue((upload.resultDialog as StickerReportResultDialog).isAdded)
        assertEquals(0, (upload.resultDialog as StickerReportResultDialog).iconRes)
    }
}
