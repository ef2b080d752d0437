package com.bralerix.ui

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ikeyboard.theme.silver.pink.minny.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.ContentServer
import start.Host
import sticker.dialog.StickerReportResultDialog
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class Sticker2UploadStickerActivityTest {

    /** A picture picked for a new pack goes up with the author and pack name; the pack is submitted, success shows and the store opens. */
    @Test
    fun aPackMadeFromPickedPicturesIsUploadedAndSubmitted() {
        ContentServer.ensureRunning()
        val picture = File.createTempFile("sticker", ".png")
        ImageIO.write(BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", picture)
        val create = Robolectric.buildActivity(Sticker2CreateStickerActivity::class.java).setup().get()
        val list = create.findViewById<RecyclerView>(R.id.create_sticker_list)
        Host.layout(list, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The album that the first cell opened answers with the picked picture's path.
        shadowOf(create).receiveResult(shadowOf(create).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().putStringArrayListExtra("selected_image_uris", arrayListOf(picture.path)))
        create.findViewById<View>(R.id.create_sticker_next).performClick()
        val upload = Robolectric.buildActivity(Sticker2UploadStickerActivity::class.java, shadowOf(create).nextStartedActivity).setup().get()
        upload.authorInput.setText("Ann")
        upload.groupInput.setText("Cats")
        upload.findViewById<View>(R.id.upload_submit).performClick()
        Host.settleUntil { upload.resultDialog != null }
        assertEquals(0, (upload.resultDialog as StickerReportResultDialog).iconRes)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(Sticker2StoreOptimizedActivity::class.java.name, shadowOf(upload).nextStartedActivity.component!!.className)
    }
}
