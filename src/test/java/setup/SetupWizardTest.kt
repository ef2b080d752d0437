package setup

import android.provider.Settings
import com.android.inputmethod.latin.setup.SetupWizardDialogActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.Host

/** The setup wizard's dialog (the bottom sheet, the default variant) while the keyboard is not enabled yet. */
@RunWith(RobolectricTestRunner::class)
class SetupWizardTest {
    @Test
    fun theSheetsFirstStepOpensTheKeyboardSettings() {
        val activity = Robolectric.buildActivity(SetupWizardDialogActivity::class.java).setup().get()
        Host.settle(300)
        assertFalse(activity.isFinishing)
        val sheet = activity.supportFragmentManager.findFragmentByTag("BottomSetUpDialog") as SetupBottomSheetDialog
        sheet.binding.llStep1.performClick()
        Host.settle(300)
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    }
}
