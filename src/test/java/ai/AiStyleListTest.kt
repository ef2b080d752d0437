package ai

import android.content.Intent
import com.quaberia.diy.theme.ai.AiChooseStyleActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import start.Host

@RunWith(RobolectricTestRunner::class)
class AiStyleListTest {

    /** A picture chosen for an AI background opens the style page, which lists the picture-to-picture styles the AI server offers. */
    @Test
    fun styleListComesFromTheAiServer() {
        val main = Host.startMain()
        val intent = Intent(main, AiChooseStyleActivity::class.java).putExtra("download_url", "file:///sdcard/photo.jpg")
        val page = Robolectric.buildActivity(AiChooseStyleActivity::class.java, intent).setup().get()
        Host.settleUntil { page.adapter.items.isNotEmpty() }
        assertEquals(listOf("anime" to 1, "oil" to 2), page.adapter.items.map { it.featureStyle to it.picFeatureType })
    }
}
