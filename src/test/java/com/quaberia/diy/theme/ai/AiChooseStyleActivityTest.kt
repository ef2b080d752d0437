package com.quaberia.diy.theme.ai

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.ContentServer
import start.Host

@RunWith(RobolectricTestRunner::class)
class AiChooseStyleActivityTest {

    /** The AI style screen lists the server's styles for the picked picture; a tapped style is marked and chosen for it. */
    @Test
    fun theTappedStyleIsChosenForThePicture() {
        ContentServer.ensureRunning()
        val picture = "https://cdn.themes.example/res/diy_bg_mint.png"
        val intent = Intent(RuntimeEnvironment.getApplication(), AiChooseStyleActivity::class.java).putExtra("download_url", picture)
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
    }
}
