package com.bralerix.ui.tryout

import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.Host

@RunWith(RobolectricTestRunner::class)
class TryoutKeyboardActivityTest {
    /** Once the keyboard is set up, the try-out screen a theme opens shows that keyboard in its preview. */
    @Test
    fun theTryoutScreenPreviewsTheKeyboard() {
        Host.keyboardSetUp()
        val intent = TryoutKeyboardActivity.createIntentForKeyboard(RuntimeEnvironment.getApplication(), "", null, null)
        val screen = Robolectric.buildActivity(TryoutKeyboardActivity::class.java, intent).setup().get()
        Host.settle(500)
        assertNotNull(screen.binding.keyboardPreview.previewHolder)
    }
}
