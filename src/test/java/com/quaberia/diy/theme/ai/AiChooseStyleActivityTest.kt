package com.quaberia.diy.theme.ai

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import com.bralerix.plugin.track.TrackSpec
import com.quaberia.diy.theme.create.CreateThemeActivity
import app.diy.DiyAiHelper
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import server.ContentServer
import start.Host
import theme.ai.dialog.AiUnlockDialogFragment

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AiChooseStyleActivityTest {

    /**
     * Over the theme maker, the AI style screen lists the server's styles for the picked picture; a
     * tapped style is marked, chosen for it and opens the unlock sheet, whose action sends the picture
     * to the generator; once its picture is back, the sheet shows it and, closed, leaves it as the
     * maker's background.
     */
    @Test
    fun theTappedStyleIsGeneratedIntoTheMakersBackground() {
        ContentServer.ensureRunning()
        val app = RuntimeEnvironment.getApplication()
        val maker = Robolectric.buildActivity(CreateThemeActivity::class.java,
            CreateThemeActivity.Starter.createIntent(app, TrackSpec())).setup().get()
        Host.settle(2000)
        val file = File(app.cacheDir, "picked.png")
        file.outputStream().use { Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val picture = Uri.fromFile(file).toString()
        val intent = Intent(app, AiChooseStyleActivity::class.java).putExtra("download_url", picture)
        val screen = Robolectric.buildActivity(AiChooseStyleActivity::class.java, intent).setup().get()
        Host.settleUntil { screen.adapter.itemCount > 1 }

        val styles = screen.binding.rvStyle
        Host.layout(styles, 1080)
        styles.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        Host.settle(300)
        assertEquals(1, screen.adapter.selectIndex)
        val chosen = screen.viewModel.selectedStyleLiveData.value!!
        assertSame(screen.adapter.items[1], chosen.item)
        assertEquals(picture, chosen.originalUrl)

        val sheet = screen.supportFragmentManager.findFragmentByTag("aiUnlock") as AiUnlockDialogFragment
        sheet.binding.actionButton.performClick()
        Host.settleUntil { !DiyAiHelper.aiItemAlias.value?.promptId.isNullOrEmpty() }
        assertSame(chosen, DiyAiHelper.aiItemAlias.value)
        // As the rewarded unlock, once watched, asks for the result.
        DiyAiHelper.toggleRequest(true)
        Host.settleUntil { chosen.status == 2 }
        assertTrue(chosen.targetOnlineUrl!!.endsWith("/8x6/${chosen.promptId}.png"))

        styles.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        Host.settle(300)
        val result = screen.supportFragmentManager.findFragmentByTag("aiUnlock") as AiUnlockDialogFragment
        assertEquals(View.VISIBLE, result.binding.successLayout.visibility)
        result.binding.closeButton.performClick()
        Host.settleUntil { maker.viewModel.completeTheme.isAiTheme }
        assertTrue(screen.isFinishing)
        assertEquals(chosen.targetOnlineUrl, maker.viewModel.theme.downloadUrl)
    }
}
